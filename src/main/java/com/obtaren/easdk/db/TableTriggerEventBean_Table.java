/*
 * Maps TableTriggerEventBean objects to a four-column SQLite table for DBFlow's ModelAdapter, with
 * id, event, startTime and endTime all stored as TEXT. The column order of ALL_COLUMN_PROPERTIES
 * is repeated in the insert text, the bind indexes and the update SET list. id alone identifies a
 * row for update, delete and exists.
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

public final class TableTriggerEventBean_Table extends ModelAdapter<TableTriggerEventBean> {
  public static final Property<String> id = new Property<String>(com.obtaren.easdk.db.TableTriggerEventBean.class, "id");

  public static final Property<String> event = new Property<String>(com.obtaren.easdk.db.TableTriggerEventBean.class, "event");

  public static final Property<String> startTime = new Property<String>(com.obtaren.easdk.db.TableTriggerEventBean.class, "startTime");

  public static final Property<String> endTime = new Property<String>(com.obtaren.easdk.db.TableTriggerEventBean.class, "endTime");

  /**
   * Same order as the INSERT column list, so with start 0, element i here goes to placeholder i +
   * 1.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,event,startTime,endTime};

  public TableTriggerEventBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<TableTriggerEventBean> getModelClass() {
    return TableTriggerEventBean.class;
  }

  @Override
  public final String getTableName() {
    return "`TableTriggerEventBean`";
  }

  @Override
  public final TableTriggerEventBean newInstance() {
    return new TableTriggerEventBean();
  }

  /**
   * After quoteIfNeeded, "event" and "`event`" both return the event Property. Any other name
   * throws, including the columns of other tables.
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
      case "`startTime`": {
        return startTime;
      }
      case "`endTime`": {
        return endTime;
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

  /**
   * The ContentValues keys carry backticks to match the quoted names in the SQL strings; null
   * fields are written as NULL.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, com.obtaren.easdk.db.TableTriggerEventBean model) {
    values.put("`id`", model.getId());
    values.put("`event`", model.getEvent());
    values.put("`startTime`", model.getStartTime());
    values.put("`endTime`", model.getEndTime());
  }

  /**
   * With start 0 the four fields fill placeholders 1 to 4. A caller that has already bound earlier
   * parameters passes their count as start.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, com.obtaren.easdk.db.TableTriggerEventBean model,
      int start) {
    statement.bindStringOrNull(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getEvent());
    statement.bindStringOrNull(3 + start, model.getStartTime());
    statement.bindStringOrNull(4 + start, model.getEndTime());
  }

  /**
   * Fills the four SET placeholders in column order, before the key.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, com.obtaren.easdk.db.TableTriggerEventBean model) {
    statement.bindStringOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getEvent());
    statement.bindStringOrNull(3, model.getStartTime());
    statement.bindStringOrNull(4, model.getEndTime());
    // Placeholder 5 is the WHERE key and reuses the model's current id, so the row updated is the
    // one stored under that id.
    statement.bindStringOrNull(5, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, com.obtaren.easdk.db.TableTriggerEventBean model) {
    statement.bindStringOrNull(1, model.getId());
  }

  /**
   * Reads by column name, so a cursor that selected only some columns leaves the others at the
   * cursor's default value.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, com.obtaren.easdk.db.TableTriggerEventBean model) {
    model.setId(cursor.getStringOrDefault("id"));
    model.setEvent(cursor.getStringOrDefault("event"));
    model.setStartTime(cursor.getStringOrDefault("startTime"));
    model.setEndTime(cursor.getStringOrDefault("endTime"));
  }

  /**
   * True when at least one row has the model's id.
   */
  @Override
  public final boolean exists(com.obtaren.easdk.db.TableTriggerEventBean model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(com.obtaren.easdk.db.TableTriggerEventBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * Equality on id only; the event and time fields do not take part in matching.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(com.obtaren.easdk.db.TableTriggerEventBean model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `TableTriggerEventBean`(`id`,`event`,`startTime`,`endTime`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Created only if absent. The times are kept as TEXT, so any query compares startTime and
    // endTime as strings.
    return "CREATE TABLE IF NOT EXISTS `TableTriggerEventBean`(`id` TEXT, `event` TEXT, `startTime` TEXT, `endTime` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `TableTriggerEventBean` WHERE `id`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Five placeholders, in the order bindToUpdateStatement fills them.
    return "UPDATE `TableTriggerEventBean` SET `id`=?,`event`=?,`startTime`=?,`endTime`=? WHERE `id`=?";
  }
}
