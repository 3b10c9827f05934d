/*
 * Finds Model subclasses in the app, describes each one as a Table, and registers that Table with
 * this plugin, with TableMapping and with DbKit. TableBuilder then creates any missing table or
 * adds missing columns, all within start().
 */
package com.prinera.plugin.activerecord;

import android.content.Context;
import android.util.Log;

import com.prinera.kit.ClassSearcherKit;
import com.prinera.kit.StrKit;
import com.prinera.plugin.activerecord.anatation.TableBind;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class AutoTableBindPlugin extends ActiveRecordPlugin {
	private Context context;
	public AutoTableBindPlugin(Context context) {
		super(context);
		this.context = context;
	}
	
	@Override
	public boolean start() {
		// The base plugin starts before the scan. A failed scan is printed and makes start()
		// report false.
		boolean result = super.start();
		try {
			this.scan();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return result;
	}
	
	@Override
	public boolean stop() {
		return super.stop();
	}

	public void scan() throws IOException {
		
		Log.e("scan", "scan");
		
		// Each class found maps to one Table. Without @TableBind, the table name is the simple
		// class name and there is no primary key. With it, the annotation's name is used, and a
		// primary key is set only when TableKit returns a non-blank single key field.
		List<Class> classes = ClassSearcherKit.findClasses(context, Model.class);
		TableMapping tableMapping = TableMapping.me();
		Table table;
		
		for(int i=0; i<classes.size(); i++){
			Class clazz = classes.get(i);
			TableBind tb = (TableBind) clazz.getAnnotation(TableBind.class);
			Map<String, Class<?>> columnTypeMap = TableKit.getTebleColumn(clazz);
			if(tb == null) {
				table = new Table(clazz.getSimpleName(), clazz);
			}else {
				String pk = TableKit.getSinglePrimaryKeyField(clazz);
				if(pk != null && !StrKit.isBlank(pk)) {
					table = new Table(tb.name(), pk, clazz);
				}else {
					table = new Table(tb.name(), clazz);
				}	
			}
			// The same Table object goes to this plugin's mapping, the global TableMapping, and
			// DbKit's model-to-config map, all tied to this plugin's config.
			table.setColumnTypeMap(columnTypeMap);
			addMapping(table);
			tableMapping.putTable(table);
			DbKit.addModelToConfigMapping(table.getModelClass(), super.getConfig());
		}
		// Schema work runs once, after every class is registered, over the whole mapping list.
		TableBuilder.build(getMapping(), super.getConfig());
	}
}
