package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * Stand-in for DBFlow's SQLite query starts (com.raizlabs.android.dbflow 4.x), not served: select,
 * count, update and delete on a model's table.
 */
public class SQLite {

    public static Select select(IProperty... columns) {
        return new Select(columns, false);
    }

    /**
     * The columns are ignored (the count is always COUNT(*)), while DBFlow counts the given
     * columns.
     */
    public static Select selectCountOf(IProperty... columns) {
        return new Select(columns, true);
    }

    public static <T> Where<T> update(Class<T> table) {
        return new Where<>(table, Where.Kind.UPDATE, null);
    }

    public static <T> Where<T> delete(Class<T> table) {
        return new Where<>(table, Where.Kind.DELETE, null);
    }
}
