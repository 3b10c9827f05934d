/*
 * Checks App.me().start with anonymous AppConfig objects. The first test checks that
 * configConstant receives the Constants that CoreConfig holds and that configPlugin's plugins are
 * started: HttpKit becomes usable and the cart, member and user tables exist. The second checks
 * that a plugin whose start returns false makes start throw a RuntimeException mentioning the
 * plugin start error. The plugin list is static CoreConfig state, so it is cleared after each
 * test.
 */
package com.prinera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prinera.config.AppConfig;
import com.prinera.config.Constants;
import com.prinera.core.App;
import com.prinera.core.CoreConfig;
import com.prinera.plugin.IPlugin;
import com.prinera.plugin.Plugins;
import com.prinera.plugin.activerecord.AutoTableBindPlugin;
import com.prinera.plugin.activerecord.Db;
import com.prinera.plugin.http.HttpKit;
import com.prinera.plugin.http.HttpPlugin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** App.start configures constants and starts the plugins; a failing plugin makes it throw. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkAppTest {

	@After
	public void forgetPlugins() {
		CoreConfig.getPlugins().getPluginList().clear();
	}

	@Test
	public void startRunsHttpAndTablePlugins() throws Exception {
		FrameworkTestDb.forgetConfigs();
		// A one-slot array lets the anonymous config hand the Constants it received back to the
		// test.
		final Constants[] handed = new Constants[1];
		assertTrue(App.me().start(new AppConfig() {
			public void configConstant(Constants me) {
				handed[0] = me;
			}
			public void configPlugin(Plugins me) {
				me.add(new HttpPlugin()).add(new AutoTableBindPlugin(RuntimeEnvironment.getApplication()));
			}
		}));
		assertSame(CoreConfig.getConstants(), handed[0]);
		HttpKit.setTimeout(3000);	// throws unless HttpPlugin started HttpKit
		// The count is 3 only if all three tables were created by AutoTableBindPlugin.
		assertEquals(Integer.valueOf(3), Db.queryInt("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name IN ('cart', 'member', 'user')"));
		App.me().stopPlugins();	// throws if a plugin fails to stop
	}

	@Test
	public void pluginThatFailsToStartMakesStartThrow() {
		try {
			App.me().start(new AppConfig() {
				public void configConstant(Constants me) {
				}
				public void configPlugin(Plugins me) {
					me.add(new IPlugin() {
						public boolean start() {
							return false;
						}
						public boolean stop() {
							return true;
						}
					});
				}
			});
			fail("a plugin that fails to start must make start throw");
		} catch (RuntimeException expected) {
			assertTrue(expected.getMessage().contains("Plugin start error"));
		}
	}
}
