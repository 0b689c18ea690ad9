package com.raizlabs.android.dbflow.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for DBFlow's DatabaseHolder (com.raizlabs.android.dbflow 4.x), not served: the base of
 * a generated holder, which adds its databases in its constructor.
 */
public abstract class DatabaseHolder {

    final List<DatabaseDefinition> databases = new ArrayList<>();

    protected void addDatabase(DatabaseDefinition database) {
        databases.add(database);
    }
}
