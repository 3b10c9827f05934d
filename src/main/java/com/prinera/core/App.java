/*
 * Keeps one shared instance that starts the app by handing its AppConfig to CoreConfig, and stops
 * the configured plugins in the reverse of their list order.
 */
package com.prinera.core;

import android.util.Log;

import com.prinera.config.AppConfig;
import com.prinera.plugin.IPlugin;

import java.util.List;

public class App {
	private static final String THIS_FILE = "App";
	private static final App me = new App();
	
	private App(){}

	public static App me() {
		return me;
	}
	
	public boolean start(AppConfig config) {
		CoreConfig.configApp(config);
		return true;
	}

	public void stopPlugins() {
		List<IPlugin> pluginList = CoreConfig.getPlugins().getPluginList();
		if (pluginList != null) {
			// Walking backwards stops plugins in reverse start order; the first one that reports
			// false throws, so plugins earlier in the list are left unstopped.
			for (int i = pluginList.size() - 1; i >= 0; i --) {
				IPlugin p = pluginList.get(i);
				if (p.stop() == false) {
					String msg = "Plugin stop error:" + p.getClass().getName();
					Log.e(THIS_FILE, msg);
					throw new RuntimeException(msg);
				}
			}
		}
	}
}
