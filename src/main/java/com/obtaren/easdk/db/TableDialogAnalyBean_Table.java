/*
 * Maps TableDialogAnalyBean objects to their SQLite table through DBFlow's ModelAdapter. Each
 * column gets a static typed Property, and the adapter moves a model's values into ContentValues
 * or numbered statement placeholders and back out of a cursor. It also returns the fixed INSERT,
 * UPDATE, DELETE and CREATE strings whose placeholders those binders fill. Binding order and SQL
 * column order must stay in step, since placeholders are matched only by position. All lookups of
 * a single row key on id.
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

public final class TableDialogAnalyBean_Table extends ModelAdapter<TableDialogAnalyBean> {
  /**
   * Primary Key;
   */
  public static final Property<String> id = new Property<String>(TableDialogAnalyBean.class, "id");

  public static final Property<String> impTime = new Property<String>(TableDialogAnalyBean.class, "impTime");

  public static final Property<Integer> count = new Property<Integer>(TableDialogAnalyBean.class, "count");

  public static final Property<String> closeImpTime = new Property<String>(TableDialogAnalyBean.class, "closeImpTime");

  public static final Property<Integer> closeCount = new Property<Integer>(TableDialogAnalyBean.class, "closeCount");

  /**
   * Same order as the columns in the insert, update and create SQL strings.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,impTime,count,closeImpTime,closeCount};

  public TableDialogAnalyBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<TableDialogAnalyBean> getModelClass() {
    return TableDialogAnalyBean.class;
  }

  @Override
  public final TableDialogAnalyBean newInstance() {
    return new TableDialogAnalyBean();
  }

  @Override
  public final Property getProperty(String name) {
    // A bare "count" becomes "`count`" here, so callers may pass names with or without backticks.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`impTime`": {
        return impTime;
      }
      case "`count`": {
        return count;
      }
      case "`closeImpTime`": {
        return closeImpTime;
      }
      case "`closeCount`": {
        return closeCount;
      }
      // Unknown column names raise an exception instead of returning null.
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
  public final void bindToInsertValues(ContentValues values,
      TableDialogAnalyBean model) {
    // Keys include backticks to match the quoted column names of the creation query.
    values.put("`id`",model.getId());
    values.put("`impTime`",model.getImpTime());
    values.put("`count`",model.getCount());
    values.put("`closeImpTime`",model.getCloseImpTime());
    values.put("`closeCount`",model.getCloseCount());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      TableDialogAnalyBean model, int start) {
    // start offsets all five slots; with start 0, id fills placeholder 1 and closeCount fills
    // placeholder 5.
    statement.bindStringOrNull(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getImpTime());
    // Both counters are INTEGER columns and are bound as longs.
    statement.bindLong(3 + start, model.getCount());
    statement.bindStringOrNull(4 + start, model.getCloseImpTime());
    statement.bindLong(5 + start, model.getCloseCount());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      TableDialogAnalyBean model) {
    statement.bindStringOrNull(1 , model.getId());
    statement.bindStringOrNull(2 , model.getImpTime());
    statement.bindLong(3 , model.getCount());
    statement.bindStringOrNull(4 , model.getCloseImpTime());
    statement.bindLong(5 , model.getCloseCount());
    // Placeholder 6 belongs to the WHERE clause and repeats the model's id, so the update targets
    // the row keyed by that id.
    statement.bindStringOrNull(1 + 5, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
      TableDialogAnalyBean model) {
    // Fills the only placeholder of getDeleteStatementQuery.
    statement.bindStringOrNull(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor,
      TableDialogAnalyBean model) {
    model.setId(cursor.getStringOrDefault("id"));
    model.setImpTime(cursor.getStringOrDefault("impTime"));
    // If count is missing or null in the row, the model gets 0 rather than an error; closeCount
    // below works the same way.
    model.setCount(cursor.getIntOrDefault("count",0));
    model.setCloseImpTime(cursor.getStringOrDefault("closeImpTime"));
    model.setCloseCount(cursor.getIntOrDefault("closeCount",0));
  }

  @Override
  public final boolean exists(TableDialogAnalyBean model, DatabaseWrapper wrapper) {
    // Builds a SELECT COUNT restricted by the id clause; it returns true when at least one row
    // matches.
    return SQLite.selectCountOf()
    .from(TableDialogAnalyBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(TableDialogAnalyBean model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `TableDialogAnalyBean`(`id`,`impTime`,`count`,`closeImpTime`,`closeCount`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS keeps a repeated run harmless; id is the primary key, so a second plain insert
    // with the same id breaks the constraint.
    return "CREATE TABLE IF NOT EXISTS `TableDialogAnalyBean`(`id` TEXT, `impTime` TEXT, `count` INTEGER, `closeImpTime` TEXT, `closeCount` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `TableDialogAnalyBean` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`TableDialogAnalyBean`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // id appears in both SET and WHERE, and both slots are bound from the same model value.
    return "UPDATE `TableDialogAnalyBean` SET `id`=?,`impTime`=?,`count`=?,`closeImpTime`=?,`closeCount`=? WHERE `id`=?";
  }
}
