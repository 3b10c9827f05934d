/*
 * Converts between model attributes and SQLite rows: buildCV writes a model's attributes as
 * ContentValues, and build turns each cursor row into a new model instance.
 */
package com.prinera.plugin.activerecord;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ModelBuilder {
	public static ContentValues buildCV(Table table, Map<String, Object> attrs) {
		ContentValues cv = new ContentValues();
		// Only keys in the table's column type map are written, so extra attributes are dropped.
		// Each value is stored as its toString() text, and a null or missing value as an empty
		// string.
		for(Map.Entry<String, Class<?>> e : table.getColumnTypeMap().entrySet()) {
			Object o = attrs.get(e.getKey());
			cv.put(e.getKey(), o == null ? "" : o.toString());
		}
		return cv;
	}
	
	/**
	 * Build model list from the cursor rows.
	 */
	@SuppressWarnings("unchecked")
	public static final <T> List<T> build(Cursor cursor, Class<? extends Model> modelClass) {
		List<T> result = new ArrayList<T>();
		Object ab;
		Model<?> model;
		int columnCount = cursor.getColumnCount();
		String[] columnNames = cursor.getColumnNames();
		try {
			while (cursor.moveToNext()) {
				
				// Needs an accessible no-argument constructor; any failure here or while reading a
				// value becomes an ActiveRecordException. The cursor is read from its current
				// position and is not closed here.
				model = modelClass.newInstance();
				Map<String, Object> attrs = model.getAttrs();
				
				for (int i=0; i<columnCount; i++) {
					ab = TableBuilder.getCursorValue(cursor, i);
					attrs.put(columnNames[i], ab);
				}
				result.add((T)model);
			}
		} catch (Exception e) {
			throw new ActiveRecordException(e);
		}
		return result;
	}
}
