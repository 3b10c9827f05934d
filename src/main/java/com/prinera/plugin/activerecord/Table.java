package com.prinera.plugin.activerecord;

import java.util.Map;

/**
 * Table: a model class's table name, primary key (null when it has none of its own) and column types.
 */
public class Table {
	
	private String name;
	private String primaryKey;
	private Class<? extends Model> modelClass;
	private Map<String, Class<?>> columnTypeMap;
	
	public Table(String name, Class<? extends Model> modelClass) {
		this(name, null, modelClass);
	}
	
	public Table(String name, String primaryKey, Class<? extends Model> modelClass) {
		this.name = name;
		this.primaryKey = primaryKey;
		this.modelClass = modelClass;
	}
	
	public String getName() {
		return name;
	}
	
	public String getPrimaryKey() {
		return primaryKey;
	}
	
	public Class<? extends Model> getModelClass() {
		return modelClass;
	}
	
	public Map<String, Class<?>> getColumnTypeMap() {
		return columnTypeMap;
	}
	
	public void setColumnTypeMap(Map<String, Class<?>> columnTypeMap) {
		this.columnTypeMap = columnTypeMap;
	}
}
