package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for DBFlow's OperatorGroup (com.raizlabs.android.dbflow 4.x), not served: conditions joined with AND. */
public class OperatorGroup implements SQLOperator {

    private final List<SQLOperator> conditions = new ArrayList<>();

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    public OperatorGroup and(SQLOperator condition) {
        conditions.add(condition);
        return this;
    }

    @Override
    public void appendConditionTo(StringBuilder sql, List<Object> args) {
        if (conditions.isEmpty()) {
            sql.append("1");
            return;
        }
        sql.append('(');
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) {
                sql.append(" AND ");
            }
            conditions.get(i).appendConditionTo(sql, args);
        }
        sql.append(')');
    }
}
