/*
 * Runs SQL on the SQLite connection of a DbConfig and converts the results. query and its typed
 * variants return plain column values, and find returns Records built by RecordBuilder. save,
 * update and delete build their SQL through the config's dialect from a table name, a primary key
 * and a Record. Each method without a DbConfig argument passes the config this DbPro was made
 * with. Cursors are closed in finally blocks, so a failing conversion still releases them.
 */
package com.prinera.plugin.activerecord;

import android.database.Cursor;

import java.math.BigDecimal;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * DbPro: runs the SQL behind Db on a DbConfig's SQLite database. Calls without a DbConfig use the
 * one this DbPro was made with.
 */
@SuppressWarnings("unchecked")
public class DbPro {
	
	private final DbConfig config;
	
	private DbPro(DbConfig config) {
		this.config = config;
	}
	
	/**
	 * A DbPro on the default config, DbKit.getConfig().
	 */
	public static DbPro use() {
		// The config is taken when use is called, so a DbPro kept across a change of DbKit's
		// default config keeps the old one.
		return new DbPro(DbKit.getConfig());
	}
	
	public List<Map<String, Object>> queryReturnMap(DbConfig config, String sql, Object... paras) {
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		for (Record record : find(config, sql, paras))
			result.add(record.getColumns());
		return result;
	}
	
	public List<Map<String, Object>> queryReturnMap(String sql, Object... paras) {
		return queryReturnMap(config, sql, paras);
	}
	
	public Map<String, Object> queryFirstReturnMap(String sql, Object... paras) {
		List<Map<String, Object>> result = queryReturnMap(sql, paras);
		// An empty result gives null.
		return result.size() > 0 ? result.get(0) : null;
	}
	
	/**
	 * One column gives a list of its values; more columns give a list of Object[].
	 */
	public <T> List<T> query(DbConfig config, String sql, Object... paras) {
		List result = new ArrayList();
		// rawQuery binds its selection arguments as strings, so the dialect's fillStatement turns
		// paras into that array first.
		Cursor cursor = config.getConnection().rawQuery(sql, config.getDialect().fillStatement(paras));
		try {
			int colAmount = cursor.getColumnCount();
			while (cursor.moveToNext()) {
				// SELECT id, name over two rows gives two Object[2]; SELECT count(*) gives one
				// plain value; a statement with no columns adds nothing.
				if (colAmount > 1) {
					Object[] temp = new Object[colAmount];
					for (int i=0; i<colAmount; i++)
						temp[i] = TableBuilder.getCursorValue(cursor, i);
					result.add(temp);
				} else if (colAmount == 1) {
					result.add(TableBuilder.getCursorValue(cursor, 0));
				}
			}
		} finally {
			cursor.close();
		}
		return result;
	}
	
	public <T> List<T> query(String sql, Object... paras) {
		return query(config, sql, paras);
	}
	
	public <T> T queryFirst(String sql, Object... paras) {
		List<T> result = query(sql, paras);
		return result.size() > 0 ? result.get(0) : null;
	}
	
	public <T> T queryColumn(String sql, Object... paras) {
		T result = queryFirst(sql, paras);
		// Only the first row's type is checked: an Object[] means several columns. No rows gives
		// null rather than an error.
		if (result instanceof Object[])
			throw new ActiveRecordException("Only ONE COLUMN can be queried.");
		return result;
	}
	
	public String queryStr(String sql, Object... paras) {
		Object result = queryColumn(sql, paras);
		return result != null ? result.toString() : null;
	}
	
	public Integer queryInt(String sql, Object... paras) {
		Number result = queryNumber(sql, paras);
		return result != null ? result.intValue() : null;
	}
	
	public Long queryLong(String sql, Object... paras) {
		Number result = queryNumber(sql, paras);
		return result != null ? result.longValue() : null;
	}
	
	public Double queryDouble(String sql, Object... paras) {
		Number result = queryNumber(sql, paras);
		return result != null ? result.doubleValue() : null;
	}
	
	public Float queryFloat(String sql, Object... paras) {
		Number result = queryNumber(sql, paras);
		return result != null ? result.floatValue() : null;
	}
	
	public BigDecimal queryBigDecimal(String sql, Object... paras) {
		Number result = queryNumber(sql, paras);
		// Built from the number's text, so a Double 0.1 gives 0.1 and not its exact binary value.
		return result != null ? new BigDecimal(result.toString()) : null;
	}
	
	public byte[] queryBytes(String sql, Object... paras) {
		// A value that is not a byte array fails this cast with ClassCastException.
		return (byte[]) queryColumn(sql, paras);
	}
	
	/**
	 * SQLite keeps dates as milliseconds or as text "yyyy-mm-dd[ hh:mm:ss]".
	 */
	public java.util.Date queryDate(String sql, Object... paras) {
		Object result = queryColumn(sql, paras);
		if (result == null)
			return null;
		if (result instanceof Number)
			return new java.util.Date(((Number) result).longValue());
		String s = result.toString();
		// Text exactly ten characters long is parsed as a date alone by java.sql.Date.valueOf.
		// Other text must match Timestamp.valueOf's yyyy-mm-dd hh:mm:ss[.f] form, or an
		// IllegalArgumentException is thrown.
		return s.length() == 10 ? java.sql.Date.valueOf(s) : Timestamp.valueOf(s);
	}
	
	public Time queryTime(String sql, Object... paras) {
		Object result = queryColumn(sql, paras);
		if (result == null)
			return null;
		if (result instanceof Number)
			return new Time(((Number) result).longValue());
		// Text must be in hh:mm:ss form.
		return Time.valueOf(result.toString());
	}
	
	public Timestamp queryTimestamp(String sql, Object... paras) {
		Object result = queryColumn(sql, paras);
		if (result == null)
			return null;
		if (result instanceof Number)
			return new Timestamp(((Number) result).longValue());
		return Timestamp.valueOf(result.toString());
	}
	
	public Boolean queryBoolean(String sql, Object... paras) {
		Object result = queryColumn(sql, paras);
		if (result == null)
			return null;
		// Any non-zero number is true; text is true only for "true" in any case, so the text "1"
		// gives false.
		if (result instanceof Number)
			return ((Number) result).intValue() != 0;
		return Boolean.valueOf(result.toString());
	}
	
	public Number queryNumber(String sql, Object... paras) {
		// A value that is not a Number, such as text, fails this cast with ClassCastException.
		return (Number) queryColumn(sql, paras);
	}
	
	/**
	 * Execute update, insert or delete sql statement.
	 */
	public void update(DbConfig config, String sql, Object... paras) {
		// execSQL binds paras directly, without the dialect's fillStatement used for queries.
		config.getConnection().execSQL(sql, paras);
	}
	
	public void update(String sql, Object... paras) {
		update(config, sql, paras);
	}
	
	public void update(String sql) {
		update(config, sql, DbKit.NULL_PARA_ARRAY);
	}
	
	public List<Record> find(DbConfig config, String sql, Object... paras) {
		Cursor cursor = config.getConnection().rawQuery(sql, config.getDialect().fillStatement(paras));
		try {
			return RecordBuilder.build(config, cursor);
		} finally {
			cursor.close();
		}
	}
	
	public List<Record> find(String sql, Object... paras) {
		return find(config, sql, paras);
	}
	
	public Record findFirst(String sql, Object... paras) {
		List<Record> result = find(sql, paras);
		return result.size() > 0 ? result.get(0) : null;
	}
	
	/**
	 * @param primaryKey the primary key, a composite one separated by ","
	 */
	public Record findById(String tableName, String primaryKey, Object... idValues) {
		// A composite key such as "id,type" names two columns, and idValues must follow the same
		// order.
		String sql = config.getDialect().forDbFindById(tableName, primaryKey.split(","));
		return findFirst(sql, idValues);
	}
	
	public Record findById(String tableName, Object idValue) {
		return findById(tableName, config.getDialect().getDefaultPrimaryKey(), idValue);
	}
	
	public void deleteById(String tableName, String primaryKey, Object... idValues) {
		String sql = config.getDialect().forDbDeleteById(tableName, primaryKey.split(","));
		update(sql, idValues);
	}
	
	public void deleteById(String tableName, Object idValue) {
		deleteById(tableName, config.getDialect().getDefaultPrimaryKey(), idValue);
	}
	
	public void delete(String tableName, String primaryKey, Record record) {
		// Each key column's value is read from the record; a column the record lacks passes null.
		deleteById(tableName, primaryKey, ids(primaryKey.split(","), record));
	}
	
	public void delete(String tableName, Record record) {
		delete(tableName, config.getDialect().getDefaultPrimaryKey(), record);
	}
	
	public void deleteBySql(String sql, Object... paras) {
		update(sql, paras);
	}
	
	private Object[] ids(String[] pKeys, Record record) {
		Object[] ids = new Object[pKeys.length];
		for (int i=0; i<pKeys.length; i++)
			ids[i] = record.getColumns().get(pKeys[i].trim());
		return ids;
	}
	
	/**
	 * Insert the record; a single primary key it lacks is set to the new row id.
	 */
	public void save(DbConfig config, String tableName, String primaryKey, Record record) {
		// insertOrThrow raises SQLException on failure rather than returning -1.
		long id = config.getConnection().insertOrThrow(tableName, null, RecordBuilder.buildCV(record));
		// Only a single-column key that is absent or null in the record gets the returned row id.
		// Saving a record without "id" under the key "id" sets id to the new row id. Composite
		// keys and key values already given are left as they are.
		if (primaryKey.indexOf(',') == -1 && record.getColumns().get(primaryKey) == null)
			record.getColumns().put(primaryKey, id);
	}
	
	public void save(String tableName, String primaryKey, Record record) {
		save(config, tableName, primaryKey, record);
	}
	
	public void save(String tableName, Record record) {
		save(config, tableName, config.getDialect().getDefaultPrimaryKey(), record);
	}
	
	/**
	 * Update the row with the record's primary key values to the record's other columns.
	 */
	public void update(DbConfig config, String tableName, String primaryKey, Record record) {
		String[] pKeys = primaryKey.split(",");
		StringBuilder sql = new StringBuilder();
		List<Object> paras = new ArrayList<Object>();
		config.getDialect().forDbUpdate(tableName, pKeys, ids(pKeys, record), record, sql, paras);
		// The statement runs only when paras holds more entries than there are key columns. A
		// count no larger than the key count is taken as nothing to set besides the key, and no
		// statement runs.
		if (paras.size() > pKeys.length)
			update(config, sql.toString(), paras.toArray());
	}
	
	public void update(String tableName, String primaryKey, Record record) {
		update(config, tableName, primaryKey, record);
	}
	
	public void update(String tableName, Record record) {
		// Uses the dialect's default primary key, as the other overloads without a key do.
		update(config, tableName, config.getDialect().getDefaultPrimaryKey(), record);
	}
}
