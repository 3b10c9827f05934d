/*
 * One shared registry from each model class to its Table, filled by AutoTableBindPlugin's scan.
 */
package com.prinera.plugin.activerecord;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * TableMapping
 */
public class TableMapping {
	
	private static TableMapping me = new TableMapping();
	
	private final Map<Class<? extends Model<?>>, Table> modelToTableMap = new HashMap<Class<? extends Model<?>>, Table>();
	
	private TableMapping() {}
	
	public static TableMapping me() {
		return me;
	}
	
	@SuppressWarnings("unchecked")
	public void putTable(Table table) {
		Log.e("table", table.getModelClass() + "");
		// A later Table for the same class replaces the earlier one; getTable returns null for a
		// class that was never put.
		modelToTableMap.put((Class<? extends Model<?>>) table.getModelClass(), table);
	}
	
	public Table getTable(Class<? extends Model> modelClass) {
		Table table = modelToTableMap.get(modelClass);
		return table;
	}
	
}
