package com.raizlabs.android.dbflow.sql.language;

/** Stand-in for DBFlow's Delete (com.raizlabs.android.dbflow 4.x), not served: deletes a table's rows. */
public class Delete {

    /** Deletes the rows that match all conditions (every row without one). */
    public static <T> void table(Class<T> table, SQLOperator... conditions) {
        SQLite.delete(table).where(conditions).execute();
    }
}
