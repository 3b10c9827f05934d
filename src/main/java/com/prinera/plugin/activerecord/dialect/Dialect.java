/*
 * Defines the contract each database dialect fills in to produce SQL for model and record
 * operations, table creation, column changes and paging. Builders write into the caller's
 * StringBuilder and parameter list rather than returning values. Shared helpers match and trim
 * primary key names and turn parameter lists into String arrays for execution.
 */
package com.prinera.plugin.activerecord.dialect;

import com.prinera.plugin.activerecord.Record;
import com.prinera.plugin.activerecord.Table;

import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class Dialect {

	public abstract String forTableBuilderDoBuild(String tableName);
	
	/**
	 * Subclasses that don't override this use "id" as the primary key.
	 */
	public String getDefaultPrimaryKey() {
		return "id";
	}
	
	public abstract void forModelSave(Table table, Map<String, Object> attrs, StringBuilder sql, List<Object> paras);
		
	public abstract void forModelUpdate(Table table, Map<String, Object> attrs, Set<String> modifyFlag, StringBuilder sql, List<Object> paras);
		
	public abstract String forModelDeleteById(Table table);
	
	public abstract String forModelFindById(Table table, String columns);
	
	public abstract void forDbSave(StringBuilder sql, List<Object> paras, String tableName, String[] pKeys, Record record);
	
	public abstract void forDbUpdate(String tableName, String[] pKeys, Object[] ids, Record record, StringBuilder sql, List<Object> paras);
	
	public abstract String forDbFindById(String tableName, String[] pKeys);
	
	public abstract String forDbDeleteById(String tableName, String[] pKeys);
	
	public abstract String forDbDeleteAll(String tableName);
	
	public abstract void forPaginate(StringBuilder sql, int pageNumber, int pageSize, String select, String sqlExceptSelect);
	
	public abstract String forTableCreate(Table table);
	
	public abstract String forAlterColumn(String tableName, String colName, Class<?> type);
	
	/**
	 * Compares without regard to case, so "ID" matches the key "id". An empty pKeys array always
	 * yields false.
	 */
	protected boolean isPrimaryKey(String colName, String[] pKeys) {
		boolean found = false;
		for (String pKey : pKeys) {
			if (colName.equalsIgnoreCase(pKey)) {
				found = true;
				break;
			}
		}
		return found;
	}
	
	/**
	 * Trims in place, so the caller's array itself changes, for example " id " becomes "id". A
	 * null element throws.
	 */
	protected void trimPrimaryKeys(String[] pKeys) {
		for (int i=0; i< pKeys.length; i++) {
			pKeys[i] = pKeys[i].trim();
		}
	}
	
	/**
	 * Each value goes through String.valueOf, so [1, null] becomes {"1", "null"}. A null or empty
	 * list returns null rather than an empty array.
	 */
	public String[] fillStatement(List<Object> list) {
		String[] params = null;
		if (null != list && list.size() >= 1) {
			params = new String[list.size()];
			for (int i = 0; i < list.size(); i++) {
				params[i] = String.valueOf(list.get(i));
			}
		}
		return params;
	}
	
	/** 
     *拼接数组
     */
    public  String[] fillStatement(Object... paras) {
    	// Uses the same conversion as the list version. Calling it with no arguments returns null.
    	String[] params = null;
		if (null != paras && paras.length >= 1) {
			params = new String[paras.length];
			for (int i = 0; i < paras.length; i++) {
				params[i] = String.valueOf(paras[i]);
			}
		}
		return params;
    }
}
