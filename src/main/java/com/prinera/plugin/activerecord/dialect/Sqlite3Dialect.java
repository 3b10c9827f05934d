/*
 * Builds SQLite statements as strings with "?" placeholders for the active-record layer. Saves and
 * updates fill a caller's StringBuilder and parameter list, while finds, deletes and schema
 * changes return a finished string. Model methods take their keys and columns from a Table and
 * fall back to the inherited default key when the table has none. Db methods take explicit key
 * arrays and a Record. Parameters are added in placeholder order, so the SQL must run with the
 * list exactly as filled.
 */
package com.prinera.plugin.activerecord.dialect;

import com.prinera.plugin.activerecord.Record;
import com.prinera.plugin.activerecord.Table;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The SQL of SQLite. A table without a primary key of its own uses the default "id".
 */
public class Sqlite3Dialect extends Dialect {
	
	public String forTableBuilderDoBuild(String tableName) {
		// The condition is never true, so the query returns no rows and only exposes the table's
		// columns.
		return "select * from " + tableName + " where 1 = 2";
	}
	
	private String primaryKey(Table table) {
		return table.getPrimaryKey() != null ? table.getPrimaryKey() : getDefaultPrimaryKey();
	}
	
	/**
	 * Columns and placeholders grow side by side, and a non-null columns map drops keys the table
	 * lacks. The comma test reads paras.size(), so paras must arrive empty. For values {name, age}
	 * this builds "insert into t(name, age) values(?, ?)".
	 */
	private void appendInsert(StringBuilder sql, List<Object> paras, String tableName, Map<String, Object> values, Map<String, Class<?>> columns) {
		StringBuilder marks = new StringBuilder();
		sql.append("insert into ").append(tableName).append("(");
		for (Map.Entry<String, Object> e : values.entrySet()) {
			if (columns == null || columns.containsKey(e.getKey())) {
				if (paras.size() > 0) {
					sql.append(", ");
					marks.append(", ");
				}
				sql.append(e.getKey());
				marks.append("?");
				paras.add(e.getValue());
			}
		}
		sql.append(") values(").append(marks).append(")");
	}
	
	private String whereKeys(String[] pKeys) {
		// For {"a", "b"} this yields " where a = ? and b = ?"; the leading space lets it follow a
		// table name directly.
		StringBuilder sql = new StringBuilder(" where ");
		for (int i=0; i<pKeys.length; i++) {
			if (i > 0)
				sql.append(" and ");
			sql.append(pKeys[i]).append(" = ?");
		}
		return sql.toString();
	}
	
	public void forModelSave(Table table, Map<String, Object> attrs, StringBuilder sql, List<Object> paras) {
		appendInsert(sql, paras, table.getName(), attrs, table.getColumnTypeMap());
	}
	
	public void forModelUpdate(Table table, Map<String, Object> attrs, Set<String> modifyFlag, StringBuilder sql, List<Object> paras) {
		String pKey = primaryKey(table);
		sql.append("update ").append(table.getName()).append(" set ");
		for (Map.Entry<String, Object> e : attrs.entrySet()) {
			String colName = e.getKey();
			// A column is set only if it is not the key (compared ignoring case), was flagged as
			// modified and exists in the table.
			if (!colName.equalsIgnoreCase(pKey) && modifyFlag.contains(colName) && table.getColumnTypeMap().containsKey(colName)) {
				if (paras.size() > 0)
					sql.append(", ");
				sql.append(colName).append(" = ?");
				paras.add(e.getValue());
			}
		}
		sql.append(whereKeys(new String[] {pKey}));
		// The key's value comes last to match the where clause's single placeholder.
		paras.add(attrs.get(pKey));
	}
	
	public String forModelDeleteById(Table table) {
		return "delete from " + table.getName() + whereKeys(new String[] {primaryKey(table)});
	}
	
	public String forModelFindById(Table table, String columns) {
		return "select " + columns + " from " + table.getName() + whereKeys(new String[] {primaryKey(table)});
	}
	
	public void forDbSave(StringBuilder sql, List<Object> paras, String tableName, String[] pKeys, Record record) {
		appendInsert(sql, paras, tableName, record.getColumns(), null);
	}
	
	public void forDbUpdate(String tableName, String[] pKeys, Object[] ids, Record record, StringBuilder sql, List<Object> paras) {
		trimPrimaryKeys(pKeys);
		sql.append("update ").append(tableName).append(" set ");
		for (Map.Entry<String, Object> e : record.getColumns().entrySet()) {
			if (!isPrimaryKey(e.getKey(), pKeys)) {
				if (paras.size() > 0)
					sql.append(", ");
				sql.append(e.getKey()).append(" = ?");
				paras.add(e.getValue());
			}
		}
		sql.append(whereKeys(pKeys));
		// The ids follow the set values and must be in pKeys order, one per key.
		for (Object id : ids)
			paras.add(id);
	}
	
	public String forDbFindById(String tableName, String[] pKeys) {
		trimPrimaryKeys(pKeys);
		return "select * from " + tableName + whereKeys(pKeys);
	}
	
	public String forDbDeleteById(String tableName, String[] pKeys) {
		trimPrimaryKeys(pKeys);
		return "delete from " + tableName + whereKeys(pKeys);
	}
	
	public String forDbDeleteAll(String tableName) {
		return "delete from " + tableName;
	}
	
	public void forPaginate(StringBuilder sql, int pageNumber, int pageSize, String select, String sqlExceptSelect) {
		sql.append(select).append(" ").append(sqlExceptSelect);
		// Pages count from 1: page 3 of size 10 gives "limit 10 offset 20".
		sql.append(" limit ").append(pageSize).append(" offset ").append((pageNumber - 1) * pageSize);
	}
	
	/**
	 * One column per entry of the column type map; the table's primary key, if any, is PRIMARY KEY.
	 */
	public String forTableCreate(Table table) {
		StringBuilder sql = new StringBuilder("create table ").append(table.getName()).append(" (");
		int i = 0;
		for (Map.Entry<String, Class<?>> e : table.getColumnTypeMap().entrySet()) {
			if (i++ > 0)
				sql.append(", ");
			sql.append(e.getKey()).append(" ").append(getColumnType(e.getValue()));
			// Only an explicit primary key is declared, so a table relying on the default key gets
			// no primary key column here.
			if (e.getKey().equals(table.getPrimaryKey()))
				sql.append(" primary key");
		}
		return sql.append(")").toString();
	}
	
	public String forAlterColumn(String tableName, String colName, Class<?> type) {
		return "alter table " + tableName + " add column " + colName + " " + getColumnType(type);
	}
	
	private String getColumnType(Class<?> type) {
		// Whole-number and boolean types become INTEGER, float, double and other Numbers become
		// REAL, byte[] becomes BLOB, and anything else becomes TEXT. The integer test must come
		// first because Integer and Long are Numbers too.
		if (type == int.class || type == long.class || type == short.class || type == byte.class || type == boolean.class
				|| type == Integer.class || type == Long.class || type == Short.class || type == Byte.class || type == Boolean.class)
			return "INTEGER";
		if (type == float.class || type == double.class || Number.class.isAssignableFrom(type))
			return "REAL";
		return type == byte[].class ? "BLOB" : "TEXT";
	}
}
