package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for DBFlow's FlowManager (com.raizlabs.android.dbflow 4.x), not served: init creates the
 * configured holders and opens their databases; the queries find each table's adapter and
 * database here.
 */
public class FlowManager {

    private static final Map<Class<?>, DatabaseDefinition> sDatabases = new HashMap<>();

    public static synchronized void init(FlowConfig config) {
        // Only holders added to the config are loaded; DBFlow's init also loads its generated
        // default holder.
        for (Class<? extends DatabaseHolder> holderClass : config.holders) {
            DatabaseHolder holder;
            try {
                holder = holderClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + holderClass.getName(), e);
            }
            for (DatabaseDefinition database : holder.databases) {
                database.open(config.context);
                for (Class<?> table : database.adapters.keySet()) {
                    sDatabases.put(table, database);
                }
            }
        }
    }

    private static synchronized DatabaseDefinition databaseOf(Class<?> table) {
        DatabaseDefinition database = sDatabases.get(table);
        if (database == null) {
            throw new IllegalStateException("no database holds " + table.getName() + "; call FlowManager.init first");
        }
        return database;
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return (ModelAdapter<T>) databaseOf(table).adapters.get(table);
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return databaseOf(table).getWritableDatabase();
    }
}
