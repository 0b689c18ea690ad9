package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * Stand-in for DBFlow's Operator (com.raizlabs.android.dbflow 4.x), not served: column = value, as a
 * condition (IS NULL for a null value) or as an assignment in an update.
 */
public class Operator<T> implements SQLOperator {

    private final String column;
    private final T value;

    public Operator(String column, T value) {
        this.column = column;
        this.value = value;
    }

    @Override
    public void appendConditionTo(StringBuilder sql, List<Object> args) {
        if (value == null) {
            sql.append(column).append(" IS NULL");
        } else {
            sql.append(column).append("=?");
            args.add(value);
        }
    }

    void appendAssignmentTo(StringBuilder sql, List<Object> args) {
        sql.append(column).append("=?");
        args.add(value);
    }
}
