package com.prinera;

import com.prinera.plugin.activerecord.DbKit;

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
}
