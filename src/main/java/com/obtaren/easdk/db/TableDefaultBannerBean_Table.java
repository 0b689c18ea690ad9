/*
 * Maps TableDefaultBannerBean objects to a SQLite table through DBFlow's ModelAdapter. It declares
 * one typed Property per column, writes a model's five values into ContentValues or positional
 * statement slots, reads them back from a cursor, and supplies the SQL text those slots belong to.
 * Every binding method must follow the column order of the SQL strings below, because values are
 * matched by position, not by name. Row identity for exists, delete and the update's WHERE clause
 * rests only on locationId, the table's primary key.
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

public final class TableDefaultBannerBean_Table extends ModelAdapter<TableDefaultBannerBean> {
  /**
   * Primary Key;
   */
  public static final Property<String> locationId = new Property<String>(TableDefaultBannerBean.class, "locationId");

  public static final Property<Integer> style = new Property<Integer>(TableDefaultBannerBean.class, "style");

  public static final Property<String> clickEvent = new Property<String>(TableDefaultBannerBean.class, "clickEvent");

  public static final Property<String> content = new Property<String>(TableDefaultBannerBean.class, "content");

  public static final Property<String> resource = new Property<String>(TableDefaultBannerBean.class, "resource");

  /**
   * Listed in the same order as the columns in the insert, update and create SQL strings.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{locationId,style,clickEvent,content,resource};

  public TableDefaultBannerBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<TableDefaultBannerBean> getModelClass() {
    return TableDefaultBannerBean.class;
  }

  @Override
  public final TableDefaultBannerBean newInstance() {
    return new TableDefaultBannerBean();
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps a bare name in backticks, so both "style" and "`style`" reach the same
    // case below.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`locationId`": {
        return locationId;
      }
      case "`style`": {
        return style;
      }
      case "`clickEvent`": {
        return clickEvent;
      }
      case "`content`": {
        return content;
      }
      case "`resource`": {
        return resource;
      }
      // Any name outside these five columns, including a mistyped one, ends here rather than
      // returning null.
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
      TableDefaultBannerBean model) {
    // Keys carry the same backticks as the creation query, so they name the real columns; this
    // path fills a ContentValues map instead of a compiled statement.
    values.put("`locationId`",model.getLocationId());
    values.put("`style`",model.getStyle());
    values.put("`clickEvent`",model.getClickEvent());
    values.put("`content`",model.getContent());
    values.put("`resource`",model.getResource());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      TableDefaultBannerBean model, int start) {
    // start shifts every slot; with start 0 the five values land in placeholders 1 to 5 of the
    // INSERT from getCompiledStatementQuery.
    statement.bindStringOrNull(1 + start, model.getLocationId());
    // style is an INTEGER column, so it is bound as a long rather than a string.
    statement.bindLong(2 + start, model.getStyle());
    statement.bindStringOrNull(3 + start, model.getClickEvent());
    statement.bindStringOrNull(4 + start, model.getContent());
    statement.bindStringOrNull(5 + start, model.getResource());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      TableDefaultBannerBean model) {
    statement.bindStringOrNull(1 , model.getLocationId());
    statement.bindLong(2 , model.getStyle());
    statement.bindStringOrNull(3 , model.getClickEvent());
    statement.bindStringOrNull(4 , model.getContent());
    statement.bindStringOrNull(5 , model.getResource());
    // Slot 6 is the WHERE placeholder of getUpdateStatementQuery and takes the same locationId as
    // slot 1, so the row updated is the one whose key equals the model's current locationId.
    statement.bindStringOrNull(1 + 5, model.getLocationId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
      TableDefaultBannerBean model) {
    // Fills the single placeholder of getDeleteStatementQuery.
    statement.bindStringOrNull(1, model.getLocationId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor,
      TableDefaultBannerBean model) {
    model.setLocationId(cursor.getStringOrDefault("locationId"));
    // The one-argument form falls back to a default when the column is absent or null instead of
    // failing.
    model.setStyle(cursor.getIntOrDefault("style"));
    model.setClickEvent(cursor.getStringOrDefault("clickEvent"));
    model.setContent(cursor.getStringOrDefault("content"));
    model.setResource(cursor.getStringOrDefault("resource"));
  }

  @Override
  public final boolean exists(TableDefaultBannerBean model, DatabaseWrapper wrapper) {
    // Counts rows matching the primary-key clause; hasData is true when that count is above zero.
    return SQLite.selectCountOf()
    .from(TableDefaultBannerBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(TableDefaultBannerBean model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(locationId.eq(model.getLocationId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `TableDefaultBannerBean`(`locationId`,`style`,`clickEvent`,`content`,`resource`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run again on an existing database without error; with locationId as
    // primary key, a plain insert of a locationId already stored breaks the key constraint.
    return "CREATE TABLE IF NOT EXISTS `TableDefaultBannerBean`(`locationId` TEXT, `style` INTEGER, `clickEvent` TEXT, `content` TEXT, `resource` TEXT, PRIMARY KEY(`locationId`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `TableDefaultBannerBean` WHERE `locationId`=?";
  }

  @Override
  public final String getTableName() {
    return "`TableDefaultBannerBean`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The SET list rewrites locationId too, with the same value that is bound to the WHERE slot.
    return "UPDATE `TableDefaultBannerBean` SET `locationId`=?,`style`=?,`clickEvent`=?,`content`=?,`resource`=? WHERE `locationId`=?";
  }
}
