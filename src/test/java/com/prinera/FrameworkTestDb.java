package com.prinera;

import com.prinera.plugin.activerecord.DbKit;
import com.prinera.plugin.activerecord.TableMapping;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Robolectric keeps static fields from test to test but gives each test new app storage, and
 * DbKit keeps the first "main" DbConfig for good: forget it so the next plugin start registers
 * the test's own database.
 */
public final class FrameworkTestDb {

	public static void forgetConfigs() throws Exception {
		Field config = DbKit.class.getDeclaredField("config");
		config.setAccessible(true);
		config.set(null, null);
		Field byName = DbKit.class.getDeclaredField("configNameToConfig");
		byName.setAccessible(true);
		((Map<?, ?>) byName.get(null)).clear();
	}

	/** Forgets every model's table and config, as before any plugin started. */
	public static void forgetTables() throws Exception {
		Field tables = TableMapping.class.getDeclaredField("modelToTableMap");
		tables.setAccessible(true);
		((Map<?, ?>) tables.get(TableMapping.me())).clear();
		Field configs = DbKit.class.getDeclaredField("modelToConfig");
		configs.setAccessible(true);
		((Map<?, ?>) configs.get(null)).clear();
	}
}
