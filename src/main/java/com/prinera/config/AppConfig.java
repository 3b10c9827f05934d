package com.prinera.config;

import com.prinera.plugin.Plugins;

/**
 * The app's configuration for App.start: constants first, then the plugins to start.
 */
public abstract class AppConfig {
	
	public abstract void configConstant(Constants me);
	
	public abstract void configPlugin(Plugins me);
}
