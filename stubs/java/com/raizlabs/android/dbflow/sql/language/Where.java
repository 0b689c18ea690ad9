package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for DBFlow's From / Set / Where chain (com.raizlabs.android.dbflow 4.x), not served: one
 * statement on a model's table, built with ? placeholders and run on its database. Selects load
 * rows through the table's generated adapter.
 */
public class Where<T> {

    enum Kind { SELECT, COUNT, UPDATE, DELETE }

    private final Class<T> table;
    private final Kind kind;
    private final String columns;
    private final List<Operator<?>> assignments = new ArrayList<>();
    private final OperatorGroup conditions = OperatorGroup.clause();
    private boolean hasConditions;

    Where(Class<T> table, Kind kind, String columns) {
        this.table = table;
        this.kind = kind;
        this.columns = columns;
    }

    /**
     * Only Operator values are accepted here; any other SQLOperator throws ClassCastException,
     * while DBFlow's set takes any.
     */
    public Where<T> set(SQLOperator... values) {
        for (SQLOperator value : values) {
            assignments.add((Operator<?>) value);
        }
        return this;
    }

    public Where<T> where(SQLOperator... operators) {
        for (SQLOperator operator : operators) {
            conditions.and(operator);
            hasConditions = true;
        }
        return this;
    }

    private String sql(List<Object> args) {
        String tableName = FlowManager.getModelAdapter(table).getTableName();
        StringBuilder sql = new StringBuilder();
        switch (kind) {
            case SELECT:
                sql.append("SELECT ").append(columns).append(" FROM ").append(tableName);
                break;
            case COUNT:
                sql.append("SELECT COUNT(*) FROM ").append(tableName);
                break;
            case UPDATE:
                sql.append("UPDATE ").append(tableName).append(" SET ");
                for (int i = 0; i < assignments.size(); i++) {
                    sql.append(i > 0 ? "," : "");
                    assignments.get(i).appendAssignmentTo(sql, args);
                }
                break;
            default:
                sql.append("DELETE FROM ").append(tableName);
                break;
        }
        if (hasConditions) {
            sql.append(" WHERE ");
            conditions.appendConditionTo(sql, args);
        }
        return sql.toString();
    }

    private Cursor query(DatabaseWrapper db) {
        List<Object> args = new ArrayList<>();
        String sql = sql(args);
        String[] strings = new String[args.size()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = String.valueOf(args.get(i));
        }
        return db.rawQuery(sql, strings);
    }

    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<T> rows = new ArrayList<>();
        FlowCursor cursor = new FlowCursor(query(FlowManager.getWritableDatabaseForTable(table)));
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                rows.add(model);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    /** The first row, or null when none matches. */
    public T querySingle() {
        List<T> rows = queryList();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public boolean hasData() {
        return hasData(FlowManager.getWritableDatabaseForTable(table));
    }

    /** Whether a row matches (for a count, whether the count is above 0). */
    public boolean hasData(DatabaseWrapper db) {
        Cursor cursor = query(db);
        try {
            if (kind == Kind.COUNT) {
                return cursor.moveToFirst() && cursor.getLong(0) > 0;
            }
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public void execute() {
        List<Object> args = new ArrayList<>();
        String sql = sql(args);
        FlowManager.getWritableDatabaseForTable(table).execSQL(sql, args.toArray());
    }
}
