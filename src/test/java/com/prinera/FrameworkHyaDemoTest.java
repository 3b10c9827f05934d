/*
 * Runs the hya demo's MainActivity twice on a fresh database. The first start is expected to
 * create the user table. A row for id 1 is then inserted with "old" values, and the second start
 * is expected to set its name and password to "123".
 */
package com.prinera;

import static org.junit.Assert.assertEquals;

import com.gardevia.hya.MainActivity;
import com.prinera.plugin.activerecord.Db;
import com.prinera.plugin.activerecord.Record;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hya demo binds the user table and updates user 1. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkHyaDemoTest {

	@Test
	public void mainActivityCreatesUserTableAndUpdatesUser1() throws Exception {
		FrameworkTestDb.forgetConfigs();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(Integer.valueOf(1), Db.queryInt("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?", "user"));
		Db.update("INSERT INTO user(id, name, password) VALUES(?, ?, ?)", 1, "old", "old");

		Robolectric.buildActivity(MainActivity.class).setup();
		Record user = Db.findById("user", 1);
		assertEquals("123", user.getColumns().get("name"));
		assertEquals("123", user.getColumns().get("password"));
	}
}
