/*
 * Static registry that links database configs to names and to model classes, and keeps the Android
 * Context used to open databases. The default config is chosen during registration and is what
 * getConfig() returns.
 */
package com.prinera.plugin.activerecord;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * DbKit.
 */
public final class DbKit {
	
	public static final String MAIN_CONFIG_NAME = "main";
	
	private static Context context = null;
	private static DbConfig config = null;
	/**
	 * Built with the no-argument DbConfig constructor, so it has no name and no connection.
	 */
	public static DbConfig brokenConfig = new DbConfig();
	
	/**
	 * modelToConfig. Map<Model.class, DbConfig> ：a mapping of model to DbConfig.
	 */
	private static Map<Class<? extends Model>, DbConfig> modelToConfig = new HashMap<Class<? extends Model>, DbConfig>();
	
	/**
	 * configName To DbConfig ：Map<DbConfig.name, DbConfig>
	 */
	private static Map<String, DbConfig> configNameToConfig = new HashMap<String, DbConfig>();
	
	static final Object[] NULL_PARA_ARRAY = new Object[0];
	
	private DbKit() {}
	
	public static void addConfig(DbConfig config) {
		if (config == null)
			throw new IllegalArgumentException("Config can not be null");
		
		// A name that is already registered is ignored, so the first config under a name wins. The
		// default becomes the config named "main" whenever one is added, otherwise the first
		// config added: adding "a" then "main" ends with "main", and adding "main" then "b" keeps
		// "main".
		if (configNameToConfig.containsKey(config.getName()) == false) {
			configNameToConfig.put(config.getName(), config);
			
			if (MAIN_CONFIG_NAME.equals(config.getName()))
				DbKit.config = config;
			if (DbKit.config == null)			// 在未配置Config.name为"main"的情况下第一个DbConfig为默认DbConfig
				DbKit.config = config;
		}
	}
	
	static void addModelToConfigMapping(Class<? extends Model> modelClass, DbConfig config) {
		modelToConfig.put(modelClass, config);
	}
	
	public static Context getContext(){
		return context;
	}
	
	public static void setContext(Context context){
		DbKit.context = context;
	}
	
	public static DbConfig getConfig() {
		return config;
	}
	
	/**
	 * Get DbConfig by configName
	 */
	public static DbConfig getConfig(String configName) {
		return configNameToConfig.get(configName);
	}
	
	/**
	 * Get DbConfig with model.
	 * @param modelClass Class<? extends Model>
	 */
	public static DbConfig getConfig(Class<? extends Model> modelClass) {
		return modelToConfig.get(modelClass);
	}
	
	public static DbConfig removeConfig(String configName) {
		// The default config cannot be removed; an unknown name returns null because the map has
		// no entry for it.
		if (config != null && config.getName().equals(configName))
			throw new RuntimeException("Can not remove the main config.");
		return configNameToConfig.remove(configName);
	}
	
	/**
	 * Return useful class. 由于CGLib的使用而new出Model类的子类，返回其真正的Model类
	 */
	public static Class<? extends Model> getUsefulClass(Class<? extends Model> modelClass) {
		// A class whose name contains EnhancerByCGLIB is replaced by its direct superclass; any
		// other class is returned unchanged.
		return modelClass.getName().indexOf("EnhancerByCGLIB") != -1 ? (Class<? extends Model>)modelClass.getSuperclass() : modelClass;
	}
}
