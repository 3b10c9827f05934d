package com.prinera.plugin.activerecord;

import java.util.Map;

/**
 * Record: one row as a map of column name to value.
 */
public class Record {
	
	private Map<String, Object> columns;
	
	void setColumnsMap(Map<String, Object> columns) {
		this.columns = columns;
	}
	
	public Map<String, Object> getColumns() {
		if (columns == null) {
			DbConfig config = DbKit.getConfig();
			columns = (config != null ? config : DbKit.brokenConfig).containerFactory.getColumnsMap();
		}
		return columns;
	}
}
