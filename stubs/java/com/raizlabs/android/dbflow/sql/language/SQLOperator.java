package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** Stand-in for DBFlow's SQLOperator (com.raizlabs.android.dbflow 4.x), not served: a condition. */
public interface SQLOperator {

    /** Appends the condition with ? placeholders, and its values to args. */
    void appendConditionTo(StringBuilder sql, List<Object> args);
}
