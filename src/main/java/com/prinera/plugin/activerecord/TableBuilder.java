package com.prinera.plugin.activerecord;

import android.annotation.SuppressLint;
import android.database.Cursor;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Build table mapping.
 */
public class TableBuilder {
	
	/**
	 * Maps Java class names to their classes; "[B" is the JVM name of byte[].
	 */
	private static final Map<String, Class<?>> strToType = new HashMap<String,Class<?>>(){
		private static final long serialVersionUID = -8651755311062618532L;
		{  
		    put("java.lang.String", String.class); 
		    put("java.lang.Integer", Integer.class);
		    put("java.lang.Long", Long.class);
		    put("java.sql.Date", Date.class);
		    put("java.lang.Double", Double.class);
		    put("java.lang.Float", Float.class);
		    put("java.lang.Boolean", Boolean.class);
		    put("java.sql.Time", Time.class);
		    put("java.sql.Timestamp", Timestamp.class);
		    put("java.math.BigDecimal", BigDecimal.class);
		    put("[B", byte[].class);
		}};  
	
	public static void build(List<Table> tableList, DbConfig config) {
		for(Table table : tableList) {
			// An existing table is never dropped or recreated here; only the columns it lacks are
			// handled.
			if(!tableIsExist(table.getName(), config)) {
				String sql = config.getDialect().forTableCreate(table);
				config.getConnection().execSQL(sql);
			}else{
				updateColumn(table, config);
			}
		}
	}

	/**
	 * 仅仅是为column新增
	 * @param table
	 * @param config
	 */
	private static void updateColumn(Table table, DbConfig config) {
		Cursor cursor = null;
		try {
			// Column 1 of each table_info row holds the column name. Names are compared exactly
			// with equals, so a difference in case counts as missing. For example, with mapped
			// columns id, name and age and existing columns id and name, only age is altered in.
			String sql = "PRAGMA table_info(" + table.getName() + ")";
			cursor = config.getConnection().rawQuery(sql, null);
			Map<String, Class<?>> noExist = new HashMap<String, Class<?>>();
			List<String> columns = new ArrayList<String>();
			while(cursor.moveToNext()) {
				columns.add(cursor.getString(1));
			}
			
			for(Map.Entry<String, Class<?>> e : table.getColumnTypeMap().entrySet()) {
				boolean isExist = false;
				for(String column : columns) {
					if(column.equals(e.getKey())) {
						isExist = true;
						break;
					}
				}
				if(!isExist) {
					// 表明数据库表中没有了，需要新增
					noExist.put(e.getKey(), e.getValue());
				}
			}
			
			for(Map.Entry<String, Class<?>> e : noExist.entrySet()) {
				String alterSql = config.getDialect().forAlterColumn(table.getName(), e.getKey(), e.getValue());
				config.getConnection().execSQL(alterSql);
			}
			
		} catch (Exception e) {
			// Errors are printed, not thrown, so build goes on to the next table.
			e.printStackTrace();
		}finally {
			if(cursor != null) {
				cursor.close();
			}
		}
	}

	private static boolean tableIsExist(String tableName, DbConfig config){
		boolean result = false;
		Cursor cursor = null;
		try {
			// The name is bound as a parameter, and a count above zero means a table of that name
			// exists. Any exception is printed and treated as the table being absent, which sends
			// build down the create path.
			String sql = "SELECT COUNT(*) AS c FROM sqlite_master WHERE type =" +
					"'table' AND name = ? ";
			cursor = config.getConnection().rawQuery(sql, new String[] { tableName });
			while(cursor != null && cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if(count > 0){
					result = true;
				}
			}
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return result;
	}
	
	/**
	 * Read the column value by its SQLite type; null columns give "".
	 */
	@SuppressLint("NewApi")
	public static Object getCursorValue(Cursor cursor, int index){
		// Cursor.getType needs API level 11. INTEGER columns come back as Integer when the value fits,
		// else as Long; REAL columns come back as Float when exact, else as Double.
		int t = cursor.getType(index);
		// Example: a stored 3000000000 fails the int round trip and comes back as Long, while 42
		// comes back as Integer. Likewise 0.5 survives the float cast and comes back as Float, but
		// 0.1 comes back as Double.
		if (t == Cursor.FIELD_TYPE_INTEGER) {
			long v = cursor.getLong(index);
			return v == (int) v ? (Object) Integer.valueOf((int) v) : Long.valueOf(v);
		}
		if (t == Cursor.FIELD_TYPE_FLOAT) {
			double d = cursor.getDouble(index);
			return d == (float) d ? (Object) Float.valueOf((float) d) : Double.valueOf(d);
		}
		return t == Cursor.FIELD_TYPE_STRING ? cursor.getString(index) : t == Cursor.FIELD_TYPE_BLOB ? cursor.getBlob(index) : "";
	}
	
}
