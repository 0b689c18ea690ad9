/*
 * Maps TableUploadEventBean objects to a two-column SQLite table for DBFlow's ModelAdapter: a TEXT
 * id that is the primary key and a TEXT event. Save, update, delete and existence checks all find
 * a row by id. The event text is copied as it stands in both directions.
 */
package com.obtaren.easdk.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class TableUploadEventBean_Table extends ModelAdapter<TableUploadEventBean> {
  public static final Property<String> id = new Property<String>(TableUploadEventBean.class, "id");

  public static final Property<String> event = new Property<String>(TableUploadEventBean.class, "event");

  /**
   * The order matches the insert column list and bind positions: id first, then event.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,event};

  public TableUploadEventBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<TableUploadEventBean> getModelClass() {
    return TableUploadEventBean.class;
  }

  @Override
  public final String getTableName() {
    return "`TableUploadEventBean`";
  }

  @Override
  public final TableUploadEventBean newInstance() {
    return new TableUploadEventBean();
  }

  /**
   * Takes the name with or without backticks, because "event" becomes "`event`" before the switch.
   * Unknown names throw IllegalArgumentException.
   */
  @Override
  public final Property getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch(columnName) {
      case "`id`": {
        return id;
      }
      case "`event`": {
        return event;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, TableUploadEventBean model) {
    values.put("`id`", model.getId());
    values.put("`event`", model.getEvent());
  }

  /**
   * start offsets both indexes: with start 0, id binds to 1 and event to 2; with start 2, they
   * bind to 3 and 4.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, TableUploadEventBean model,
      int start) {
    statement.bindStringOrNull(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getEvent());
  }

  /**
   * Binds SET id, SET event, then the WHERE key, matching getUpdateStatementQuery.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, TableUploadEventBean model) {
    statement.bindStringOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getEvent());
    // The key is the model's current id, the same value written to placeholder 1, so the stored id
    // is kept.
    statement.bindStringOrNull(3, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, TableUploadEventBean model) {
    statement.bindStringOrNull(1, model.getId());
  }

  /**
   * Overwrites both fields of the given model from the current cursor row.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, TableUploadEventBean model) {
    model.setId(cursor.getStringOrDefault("id"));
    model.setEvent(cursor.getStringOrDefault("event"));
  }

  /**
   * Counts the rows whose id equals the model's id; any count above zero means the row exists.
   */
  @Override
  public final boolean exists(TableUploadEventBean model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(TableUploadEventBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(TableUploadEventBean model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `TableUploadEventBean`(`id`,`event`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // id is the primary key, so a plain INSERT of an id that is already present fails the
    // constraint. IF NOT EXISTS leaves an existing table untouched.
    return "CREATE TABLE IF NOT EXISTS `TableUploadEventBean`(`id` TEXT, `event` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `TableUploadEventBean` WHERE `id`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `TableUploadEventBean` SET `id`=?,`event`=? WHERE `id`=?";
  }
}
