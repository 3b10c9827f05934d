package com.prinera.plugin.activerecord;

import com.prinera.kit.StrKit;
import com.prinera.plugin.activerecord.anatation.TableColumn;
import com.prinera.plugin.activerecord.anatation.TableId;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a Model class's columns from its @TableColumn and @TableId fields.
 */
public class TableKit {
	
	/**
	 * Column name to Java type, for every @TableColumn field and every @TableId field.
	 */
	public static Map<String, Class<?>> getTebleColumn(Class<?> clazz) {
		Map<String, Class<?>> columns = new LinkedHashMap<String, Class<?>>();
		for (Field f : clazz.getDeclaredFields()) {
			if (f.isAnnotationPresent(TableColumn.class) || f.isAnnotationPresent(TableId.class))
				columns.put(getColumnName(f), f.getType());
		}
		return columns;
	}
	
	/**
	 * The column of the one @TableId field, or null when there is none or more than one.
	 */
	public static String getSinglePrimaryKeyField(Class<?> clazz) {
		List<String> ids = new ArrayList<String>();
		for (Field f : clazz.getDeclaredFields()) {
			if (f.isAnnotationPresent(TableId.class))
				ids.add(getColumnName(f));
		}
		return ids.size() == 1 ? ids.get(0) : null;
	}
	
	private static String getColumnName(Field f) {
		TableColumn tc = f.getAnnotation(TableColumn.class);
		return tc == null || StrKit.isBlank(tc.name()) ? f.getName() : tc.name();
	}
}
