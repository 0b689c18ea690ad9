package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for DBFlow's DatabaseDefinition (com.raizlabs.android.dbflow 4.x), not served: one SQLite
 * file (name + ".db") at a version, with the model adapters of its tables and its migrations. On
 * creation each table's creation query runs; on an upgrade the creation queries run again (they
 * create only missing tables) and then the migrations of each version above the old one.
 */
public class DatabaseDefinition {

    private final String name;
    private final int version;
    final Map<Class<?>, ModelAdapter<?>> adapters = new LinkedHashMap<>();
    private final TreeMap<Integer, List<AlterTableMigration<?>>> migrations = new TreeMap<>();
    private SQLiteOpenHelper helper;

    public DatabaseDefinition(String name, int version) {
        this.name = name;
        this.version = version;
    }

    public <T> void addModelAdapter(ModelAdapter<T> adapter) {
        adapters.put(adapter.getModelClass(), adapter);
    }

    public void addMigration(int version, AlterTableMigration<?> migration) {
        List<AlterTableMigration<?>> list = migrations.get(version);
        if (list == null) {
            list = new ArrayList<>();
            migrations.put(version, list);
        }
        list.add(migration);
    }

    synchronized void open(Context context) {
        if (helper != null) {
            return;
        }
        helper = new SQLiteOpenHelper(context, name + ".db", null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Runs no migrations here, while DBFlow's creation also runs every migration up to
                // the version.
                createTables(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                createTables(db);
                DatabaseWrapper wrapper = new DatabaseWrapper(db);
                for (Map.Entry<Integer, List<AlterTableMigration<?>>> e : migrations.subMap(oldVersion, false, newVersion, true).entrySet()) {
                    for (AlterTableMigration<?> migration : e.getValue()) {
                        // onPostMigrate is never called here, while DBFlow calls it after each
                        // migrate.
                        migration.onPreMigrate();
                        migration.migrate(wrapper);
                    }
                }
            }
        };
    }

    private void createTables(SQLiteDatabase db) {
        for (ModelAdapter<?> adapter : adapters.values()) {
            db.execSQL(adapter.getCreationQuery());
        }
    }

    public DatabaseWrapper getWritableDatabase() {
        if (helper == null) {
            throw new IllegalStateException("FlowManager.init was not called");
        }
        return new DatabaseWrapper(helper.getWritableDatabase());
    }
}
