package com.prinera.plugin;

import java.util.ArrayList;
import java.util.List;

/**
 * The plugins in the order they are added, which is the order they start in.
 */
public class Plugins {
	
	private final List<IPlugin> pluginList = new ArrayList<IPlugin>();
	
	public Plugins add(IPlugin plugin) {
		pluginList.add(plugin);
		return this;
	}
	
	public List<IPlugin> getPluginList() {
		return pluginList;
	}
}
