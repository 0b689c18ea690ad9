package com.raizlabs.android.dbflow.sql;

/** Stand-in for DBFlow's QueryBuilder (com.raizlabs.android.dbflow 4.x), not served: quotes SQL names. */
public class QueryBuilder {

    /** Wraps a column or table name in backticks unless it already is. */
    public static String quoteIfNeeded(String name) {
        // Backticks inside the name are dropped and dots kept, unlike DBFlow, which quotes each
        // dotted part.
        if (name != null && !(name.startsWith("`") && name.endsWith("`") && name.length() > 1)) {
            return "`" + name.replace("`", "") + "`";
        }
        return name;
    }
}
