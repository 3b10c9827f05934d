/*
 * A plugin that opens the main DbConfig on the SQLite dialect and registers it with DbKit, then
 * initialises Db. Each table added with addMapping is put into TableMapping, and its model class
 * is bound to that config. stop only clears the started flag.
 */
package com.prinera.plugin.activerecord;

import android.content.Context;

import com.prinera.plugin.IPlugin;
import com.prinera.plugin.activerecord.dialect.Sqlite3Dialect;

import java.util.ArrayList;
import java.util.List;

/**
 * ActiveRecordPlugin: opens the SQLite database as the "main" DbConfig, sets up Db and registers the tables
 * added with addMapping.
 */
public class ActiveRecordPlugin implements IPlugin {
	
	private Context context;
	private DbConfig config;
	private List<Table> tableList = new ArrayList<Table>();
	private boolean isStarted = false;
	
	public ActiveRecordPlugin(Context context) {
		this.context = context;
	}
	
	public ActiveRecordPlugin addMapping(Table table) {
		tableList.add(table);
		return this;
	}
	
	public List<Table> getMapping() {
		return tableList;
	}
	
	public DbConfig getConfig() {
		return config;
	}
	
	public boolean start() {
		// A repeated start returns at once, so no second config is made.
		if (isStarted)
			return true;
		DbKit.setContext(context);
		config = new DbConfig(DbKit.MAIN_CONFIG_NAME, new Sqlite3Dialect());
		DbKit.addConfig(config);
		Db.init();
		// Tables added after start are registered only by a later start that follows stop.
		for (Table table : tableList) {
			TableMapping.me().putTable(table);
			DbKit.addModelToConfigMapping(table.getModelClass(), config);
		}
		isStarted = true;
		return true;
	}
	
	public boolean stop() {
		isStarted = false;
		return true;
	}
}
