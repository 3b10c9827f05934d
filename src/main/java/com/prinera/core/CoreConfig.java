/*
 * Holds the process-wide Constants and Plugins that an AppConfig fills in, then starts each
 * registered plugin in list order. configApp fills the constants first, then the plugins, and only
 * then starts the plugins.
 */
package com.prinera.core;

import android.util.Log;

import com.prinera.config.AppConfig;
import com.prinera.config.Constants;
import com.prinera.plugin.IPlugin;
import com.prinera.plugin.Plugins;

import java.util.List;
import java.util.logging.Logger;

public class CoreConfig {
	private static final String THIS_FILE = "CorConfig";
	private static Logger log;
	private static final Constants constants = new Constants();
	private static final Plugins plugins = new Plugins();
	private CoreConfig(){}
	
	static void configApp(AppConfig config){
		config.configConstant(constants);
		config.configPlugin(plugins);
		startPlugins();
	}
	
	public static Logger getLog() {
		return log;
	}
	
	public static Constants getConstants() {
		return constants;
	}
	
	public static Plugins getPlugins() {
		return plugins;
	}
	
	private static void startPlugins() {
		List<IPlugin> pluginList = plugins.getPluginList();
		if (pluginList != null) {
			Log.e(THIS_FILE, "start plugins..");
			for (int i=0; i<pluginList.size(); i++) {
				IPlugin p = pluginList.get(i);
				try {
					// A false result throws here, and the catch just below catches that exception
					// and wraps it again, so any failure reaches the caller as a RuntimeException
					// carrying the first error as its cause; later plugins are not started.
					if (p.start() == false) {
						String msg = "Plugin start error:" + p.getClass().getName();
						Log.e(THIS_FILE, msg);
						throw new RuntimeException(msg);
					}
				}catch (Exception e) {
					String msg = "Plugin start error: " + p.getClass().getName() + ". \n" + e.getMessage();
					Log.e(THIS_FILE, msg);
					throw new RuntimeException(msg, e);
				}
			}
		}
	}
	
}
