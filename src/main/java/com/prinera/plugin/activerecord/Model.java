package com.prinera.plugin.activerecord;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Model: one row of the table bound to its class, kept as attributes; set() marks what update() writes.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class Model<M extends Model> {
	
	private Map<String, Object> attrs = getConfigOrBroken().containerFactory.getAttrsMap();
	
	private Set<String> modifyFlag = getConfigOrBroken().containerFactory.getModifyFlagSet();
	
	private DbConfig getConfigOrBroken() {
		DbConfig config = getConfig();
		return config != null ? config : DbKit.brokenConfig;
	}
	
	private DbConfig getConfig() {
		return DbKit.getConfig(DbKit.getUsefulClass(getClass()));
	}
	
	private Table getTable() {
		return TableMapping.me().getTable(DbKit.getUsefulClass(getClass()));
	}
	
	protected Map<String, Object> getAttrs() {
		return attrs;
	}
	
	public M set(String attr, Object value) {
		attrs.put(attr, value);
		modifyFlag.add(attr);
		return (M) this;
	}
	
	/**
	 * The value as text; numbers read from INTEGER or REAL columns come back as their digits.
	 */
	public String getStr(String attr) {
		Object value = attrs.get(attr);
		return value != null ? value.toString() : null;
	}
	
	public Integer getInt(String attr) {
		Object value = attrs.get(attr);
		if (value == null || value instanceof Integer)
			return (Integer) value;
		return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(value.toString());
	}
	
	public List<M> find(String sql, Object... paras) {
		DbConfig config = getConfig();
		Cursor cursor = config.getConnection().rawQuery(sql, config.getDialect().fillStatement(paras));
		try {
			return ModelBuilder.build(cursor, DbKit.getUsefulClass(getClass()));
		} finally {
			cursor.close();
		}
	}
	
	public M findFirst(String sql, Object... paras) {
		List<M> result = find(sql, paras);
		return result.size() > 0 ? result.get(0) : null;
	}
	
	/**
	 * Insert this model's columns as a new row.
	 */
	public boolean save() {
		Table table = getTable();
		long id = getConfig().getConnection().insert(table.getName(), null, ModelBuilder.buildCV(table, attrs));
		modifyFlag.clear();
		return id != -1;
	}
	
	/**
	 * Write the columns changed by set() to the row with this model's primary key.
	 */
	public boolean update() {
		DbConfig config = getConfig();
		StringBuilder sql = new StringBuilder();
		List<Object> paras = new ArrayList<Object>();
		config.getDialect().forModelUpdate(getTable(), attrs, modifyFlag, sql, paras);
		if (paras.size() <= 1)	// only the primary key, nothing to update
			return false;
		config.getConnection().execSQL(sql.toString(), paras.toArray());
		modifyFlag.clear();
		return true;
	}
}
