package com.prinera.plugin.activerecord;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Build Record.
 */
public class RecordBuilder {
	
	public static ContentValues buildCV(Record record) {
		ContentValues cv = new ContentValues();
		for(Map.Entry<String, Object> e : record.getColumns().entrySet()) {
			// Every value other than a byte array is written as its toString() text, so numbers reach
			// ContentValues as strings; byte arrays stay blobs; null stays SQL NULL.
			if (e.getValue() instanceof byte[]) {
				cv.put(e.getKey(), (byte[]) e.getValue());
			} else {
				cv.put(e.getKey(), e.getValue() == null ? null : e.getValue().toString());
			}
		}
		return cv;
	}
	
	/**
	 * Build Record list from the cursor rows.
	 */
	public static final List<Record> build(DbConfig config, Cursor cursor) {
		List<Record> result = new ArrayList<Record>();
		Record record;
		Object ab;
		int columnCount = cursor.getColumnCount();
		String[] columnNames = cursor.getColumnNames();
		// Each row gets its own column map from the config's containerFactory. The cursor is read
		// from its current position and is left open.
		while (cursor.moveToNext()) {
			
			record = new Record();
			
			record.setColumnsMap(config.containerFactory.getColumnsMap());
			
			Map<String, Object> columns = record.getColumns();
			for (int i=0; i<columnCount; i++) {
				ab = TableBuilder.getCursorValue(cursor, i);
				columns.put(columnNames[i], ab);
			}
			result.add(record);
		}
		
		return result;
	}
	
}
