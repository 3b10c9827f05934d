package com.prinera.plugin.activerecord;

import java.math.BigDecimal;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Static facade in which every call goes to the one DbPro held in dbPro. init() must run first;
 * until then dbPro is null and every method throws NullPointerException.
 */
public class Db {
	private static DbPro dbPro = null;
	
	/**
	 * This method is package-private, so only code in this package can set up dbPro.
	 */
	static void init() {
		dbPro = DbPro.use();
	}
	
	public static List<Map<String, Object>> queryReturnMap(DbConfig config, String sql, Object... paras) {
		return dbPro.queryReturnMap(config, sql, paras);
	}
	
	/**
	 * Overloads without a DbConfig leave the choice of config to DbPro.
	 */
	public static List<Map<String, Object>> queryReturnMap(String sql, Object... paras) {
		return dbPro.queryReturnMap(sql, paras);
	}
	
	public static Map<String, Object> queryFirstReturnMap(String sql, Object... paras) {
		return dbPro.queryFirstReturnMap(sql, paras);
	}
	
	public static <T> List<T> query(DbConfig config, String sql, Object... paras) {
		return dbPro.query(config, sql, paras);
	}
	
	/**
	 * Execute sql query.
	 * @param sql an SQL statement
	 * @param paras the parameters of sql
	 */
	public static <T> List<T> query(String sql, Object... paras) {
		return dbPro.query(sql, paras);
	}
	
	/**
	 * Execute sql query and return the first Object.
	 * @param sql an SQL statement
	 * @param paras the parameters of sql
	 * @return <T> T
	 */
	public static <T> T queryFirst(String sql, Object... paras) {
		return dbPro.queryFirst(sql, paras);
	}
	
	/**
	 * Execute sql query just return one column.
	 * @param sql an SQL statement that may contain one or more '?' IN parameter placeholders
	 * @param paras the parameters of sql
	 * @return <T> T
	 */
	public static <T> T queryColumn(String sql, Object... paras) {
		return dbPro.queryColumn(sql, paras);
	}
	
	public static String queryStr(String sql, Object... paras) {
		return dbPro.queryStr(sql, paras);
	}
	
	public static Integer queryInt(String sql, Object... paras) {
		return dbPro.queryInt(sql, paras);
	}
	
	public static Long queryLong(String sql, Object... paras) {
		return dbPro.queryLong(sql, paras);
	}
	
	public static Double queryDouble(String sql, Object... paras) {
		return dbPro.queryDouble(sql, paras);
	}
	
	public static Float queryFloat(String sql, Object... paras) {
		return dbPro.queryFloat(sql, paras);
	}
	
	public static BigDecimal queryBigDecimal(String sql, Object... paras) {
		return dbPro.queryBigDecimal(sql, paras);
	}
	
	public static byte[] queryBytes(String sql, Object... paras) {
		return dbPro.queryBytes(sql, paras);
	}
	
	public static java.util.Date queryDate(String sql, Object... paras) {
		return dbPro.queryDate(sql, paras);
	}
	
	public static java.sql.Time queryTime(String sql, Object... paras) {
		return dbPro.queryTime(sql, paras);
	}
	
	public static Timestamp queryTimestamp(String sql, Object... paras) {
		return dbPro.queryTimestamp(sql, paras);
	}
	
	public static Boolean queryBoolean(String sql, Object... paras) {
		return dbPro.queryBoolean(sql, paras);
	}
	
	public static Number queryNumber(String sql, Object... paras) {
		return dbPro.queryNumber(sql, paras);
	}
	
	/**
	 * Execute update, insert or delete sql statement.
	 * @param config the DbConfig object
	 * @param sql an SQL statement
	 * @param paras the parameters of sql
	 */
	public static void update(DbConfig config, String sql, Object... paras) {
		dbPro.update(config, sql, paras);
	}
	
	/**
	 * Execute update, insert or delete sql statement.
	 * @param sql an SQL statement
	 * @param paras the parameters of sql
	 */
	public static void update(String sql, Object... paras) {
		dbPro.update(sql, paras);
	}
	
	/**
	 * Java picks this fixed-arity overload over update(String, Object...) whenever the call passes
	 * only the sql.
	 */
	public static void update(String sql) {
		dbPro.update(sql);
	}
	
	/**
	 * @param config the DbConfig object
	 * @param sql an SQL statement that may contain one or more '?' placeholders
	 * @param paras the parameters of sql
	 */
	public static List<Record> find(DbConfig config, String sql, Object... paras) {
		return dbPro.find(config, sql, paras);
	}
	
	/**
	 * @see #find(DbConfig, String, Object...)
	 * @param sql an SQL statement that may contain one or more '?' placeholders
	 * @param paras the parameters of sql
	 */
	public static List<Record> find(String sql, Object... paras) {
		return dbPro.find(sql, paras);
	}
	
	/**
	 * @param sql an SQL statement that may contain one or more '?' placeholders
	 * @param paras the parameters of sql
	 */
	public static Record findFirst(String sql, Object... paras) {
		return dbPro.findFirst(sql, paras);
	}
	
	/**
	 * @see #findById
	 * @param tableName the table name of the table
	 * @param primaryKey the primary key of the table
	 * @param paras the id values of the record
	 */
	public static Record findById(String tableName, String primaryKey, Object... paras) {
		return dbPro.findById(tableName, primaryKey, paras);
	}
	
	/**
	 * Find Record by id with default primary key.
	 * <pre>
	 * Example:
	 * Record user = Db.findById("user", 15);
	 * </pre>
	 * @param tableName the table name of the table
	 * @param idValue the id value of the record
	 */
	public static Record findById(String tableName, Object idValue) {
		// Java picks fixed-arity overloads before varargs ones. So findById("user", "user_id")
		// binds here and treats "user_id" as the id value, not as the primary key name. To name
		// the key, also pass an id, as in findById("user", "user_id", 15).
		return dbPro.findById(tableName, idValue);
	}
	
	/**
	 * Delete Record by id.
	 * <pre>
	 * Example:
	 * Db.deleteById("user", "user_id", 15);
	 * </pre>
	 * @param tableName the table name of the table
	 * @param primaryKey the primary key of the table
	 * @param idValue the id value of the record
	 */
	public static void deleteById(String tableName, String primaryKey, Object... idValue) {
		dbPro.deleteById(tableName, primaryKey, idValue);
	}
	
	/**
	 * @see #deleteById
	 * @param tableName the table name of the table
	 * @param idValue the id value of the record
	 */
	public static void deleteById(String tableName, Object idValue) {
		// The same overload rule applies here: deleteById("user", "user_id") binds here and
		// deletes by the id value "user_id".
		dbPro.deleteById(tableName, idValue);
	}
	
	/**
	 * Delete record.
	 * <pre>
	 * Example:
	 * Db.delete("user", "user_id", user);
	 * </pre>
	 * @param tableName the table name of the table
	 * @param primaryKey the primary key of the table, composite primary key is separated by comma character: ","
	 * @param record the record
	 */
	public static void delete(String tableName, String primaryKey, Record record) {
		dbPro.delete(tableName, primaryKey, record);
	}
	
	/**
	 * @see #delete(String, String, Record)
	 * @param tableName the table name of the table
	 * @param record the record
	 */
	public static void delete(String tableName, Record record) {
		// The primary key is not passed here, so DbPro decides which key to delete by.
		dbPro.delete(tableName, record);
	}
	
	/**
	 * Delete record by sql.
	 * @param sql the sql statement
	 * @param params the parameters of sql
	 */
	public static void deleteBySql(String sql, Object... params) {
		dbPro.deleteBySql(sql, params);
	}
	
	public static void save(DbConfig config, String tableName, String primaryKey, Record record) {
		dbPro.save(config, tableName, primaryKey, record);
	}
	
	/**
	 * @see #save
	 */
	public static void save(String tableName, String primaryKey, Record record) {
		dbPro.save(tableName, primaryKey, record);
	}
	
	/**
	 * @see #save(DbConfig, String, String, Record)
	 * @param tableName the table name of the table
	 * @param record the record will be saved
	 */
	public static void save(String tableName, Record record) {
		// With no primary key argument, DbPro decides which key is used for the insert.
		dbPro.save(tableName, record);
	}
	
	public static void update(DbConfig config, String tableName, String primaryKey, Record record) {
		dbPro.update(config, tableName, primaryKey, record);
	}
	
	/**
	 * @see #update
	 */
	public static void update(String tableName, String primaryKey, Record record) {
		dbPro.update(tableName, primaryKey, record);
	}
	
	/**
	 * @see #update(DbConfig, String, String, Record)
	 * @param tableName the table name of the table
	 * @param record the record will be saved
	 */
	public static void update(String tableName, Record record) {
		// update("user", record) binds here and not to update(String sql, Object...), because
		// fixed-arity overloads win. A Record passed as an sql parameter therefore never reaches
		// the varargs form with this shape.
		dbPro.update(tableName, record);
	}

}
