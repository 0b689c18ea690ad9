package com.raizlabs.android.dbflow.sql;

/** Stand-in for DBFlow's SQLiteType (com.raizlabs.android.dbflow 4.x), not served: a column type. */
public enum SQLiteType {
    TEXT
}
