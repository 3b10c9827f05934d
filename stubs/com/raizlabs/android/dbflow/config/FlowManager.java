// Replaces DBFlow 2's FlowManager, which no registry here serves: sets up the app's databases and hands out
// their adapters and the Date and Boolean type converters.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FlowManager {

    private static final Map<Class<?>, TypeConverter> typeConverters = new HashMap<>();
    private static volatile DatabaseHolder holder = new DatabaseHolder();
    private static Context context;

    /** What the library's generated holder did: registers the type converters and the PrilaNix database. */
    public static synchronized void init(Context context) {
        FlowManager.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        typeConverters.put(Date.class, new DateConverter());
        typeConverters.put(Boolean.class, new BooleanConverter());
        DatabaseHolder databaseHolder = new DatabaseHolder();
        new PrilaNix$Database(databaseHolder);
        holder = databaseHolder;
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init has not run");
        }
        return context;
    }

    public static BaseDatabaseDefinition getDatabase(String databaseName) {
        BaseDatabaseDefinition database = holder.databaseByName.get(databaseName);
        if (database == null) {
            throw new IllegalArgumentException("No database named " + databaseName + "; has FlowManager.init run?");
        }
        return database;
    }

    public static BaseDatabaseDefinition getDatabaseForTable(Class<?> table) {
        BaseDatabaseDefinition database = holder.databaseForTable.get(table);
        if (database == null) {
            throw new IllegalArgumentException("No database holds " + table.getName() + "; has FlowManager.init run?");
        }
        return database;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Model> ModelAdapter<T> getModelAdapter(Class<?> table) {
        return getDatabaseForTable(table).getModelAdapter(table);
    }

    /**
     * Only the Date and Boolean converters are registered in init, so any other type gives null
     * here, unlike DBFlow, which also registers its further built-in converters, such as the one
     * for Calendar.
     */
    public static TypeConverter getTypeConverterForClass(Class<?> type) {
        return typeConverters.get(type);
    }
}
