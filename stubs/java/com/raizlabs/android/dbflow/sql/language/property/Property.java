package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

/**
 * Stand-in for DBFlow's Property (com.raizlabs.android.dbflow 4.x), not served: a typed column that
 * makes conditions and assignments.
 */
public class Property<T> implements IProperty {

    private final String name;

    /**
     * Ignores the table, unlike DBFlow's Property, which keeps it (getTable).
     */
    public Property(Class<?> table, String name) {
        this.name = name;
    }

    @Override
    public String getQuotedName() {
        return QueryBuilder.quoteIfNeeded(name);
    }

    public Operator<T> eq(T value) {
        return new Operator<>(getQuotedName(), value);
    }

    public Operator<T> is(T value) {
        return eq(value);
    }
}
