package com.prinera.plugin.activerecord;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * Static shortcuts over Db. A config name picks the DbConfig by name; with no name the call uses
 * the default from DbKit.getConfig().
 */
public abstract class CPI {
	/**
	 * Get attrs from model
	 */
	public static final Map<String, Object> getAttrs(Model model) {
		return model.getAttrs();
	}
	
	public static <T> List<T> query(String sql, Object... paras) throws SQLException {
		return Db.query(DbKit.getConfig(), sql, paras);
	}
	
	/**
	 * Execute sql query with the named config.
	 * @param configName the name of the DbConfig
	 * @param sql an SQL statement
	 * @param paras the parameters of sql
	 */
	public static <T> List<T> query(String configName, String sql, Object... paras) throws SQLException {
		// An unknown configName yields a null config from DbKit.getConfig(String), and that null
		// is passed on to Db unchanged.
		return Db.query(DbKit.getConfig(configName), sql, paras);
	}
	
	/**
	 * Execute sql query and return the records.
	 * @param sql an SQL statement
	 * @param paras the parameters of sql
	 */
	public static List<Record> find(String sql, Object... paras) throws ActiveRecordException {
		return Db.find(DbKit.getConfig(), sql, paras);
	}
	
	public static List<Record> find(String configName, String sql, Object... paras) throws ActiveRecordException {
		return Db.find(DbKit.getConfig(configName), sql, paras);
	}
	
	/**
	 * Execute update, insert or delete sql statement.
	 * @param sql an SQL statement
	 * @param paras the parameters of sql
	 */
	public static void update(String sql, Object... paras) throws ActiveRecordException {
		Db.update(DbKit.getConfig(), sql, paras);
	}
	
	/**
	 * Execute update, insert or delete sql statement.
	 * @param configName the name of the DbConfig
	 * @param sql an SQL statement
	 * @param paras the parameters of sql
	 */
	public static void update(String configName, String sql, Object... paras) throws ActiveRecordException {
		Db.update(DbKit.getConfig(configName), sql, paras);
	}
}
