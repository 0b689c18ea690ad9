package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Stand-in for DBFlow's ModelAdapter (com.raizlabs.android.dbflow 4.x), not served: the generated
 * *_Table classes fill in the SQL and the binding of one model class; save, insert, update and
 * delete run them against the table's database.
 */
public abstract class ModelAdapter<T> {

    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    public abstract T newInstance();

    public abstract Property getProperty(String name);

    public abstract IProperty[] getAllColumnProperties();

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToUpdateStatement(DatabaseStatement statement, T model);

    public abstract void bindToDeleteStatement(DatabaseStatement statement, T model);

    public abstract void loadFromCursor(FlowCursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract OperatorGroup getPrimaryConditionClause(T model);

    public abstract String getCompiledStatementQuery();

    public abstract String getCreationQuery();

    public abstract String getDeleteStatementQuery();

    public abstract String getTableName();

    public abstract String getUpdateStatementQuery();

    private DatabaseWrapper database() {
        return FlowManager.getWritableDatabaseForTable(getModelClass());
    }

    /** Updates the model's row when it exists, else inserts it. */
    public boolean save(T model) {
        DatabaseWrapper db = database();
        // An update that changes no row is not followed by an insert here, unlike DBFlow, which
        // then inserts.
        return exists(model, db) ? update(model, db) : insert(model, db) >= 0;
    }

    private long insert(T model, DatabaseWrapper db) {
        DatabaseStatement statement = db.compileStatement(getCompiledStatementQuery());
        try {
            bindToInsertStatement(statement, model, 0);
            // The row id is not written back into an auto-increment key, as DBFlow does.
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    private boolean update(T model, DatabaseWrapper db) {
        DatabaseStatement statement = db.compileStatement(getUpdateStatementQuery());
        try {
            bindToUpdateStatement(statement, model);
            return statement.executeUpdateDelete() > 0;
        } finally {
            statement.close();
        }
    }

    public boolean delete(T model) {
        DatabaseStatement statement = database().compileStatement(getDeleteStatementQuery());
        try {
            bindToDeleteStatement(statement, model);
            return statement.executeUpdateDelete() > 0;
        } finally {
            statement.close();
        }
    }
}
