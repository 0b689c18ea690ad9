/*
 * Maps TableDialogBean objects to and from rows of an SQLite table through DBFlow's ModelAdapter,
 * which calls these overrides when it saves, updates, deletes, loads or checks for rows. The
 * eighteen static Property fields name the columns for queries. One column order runs through
 * ALL_COLUMN_PROPERTIES, the insert statement text, the positional binding in both bind methods
 * and the update SET list. Rows are keyed by the text column id alone: delete, the WHERE part of
 * update, exists and getPrimaryConditionClause all match on it. Adding or renaming a column
 * therefore means changing the field, the array, the getProperty switch, every bind and load
 * method and all four SQL strings together.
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

public final class TableDialogBean_Table extends ModelAdapter<TableDialogBean> {
  /**
   * Primary key column; getPrimaryConditionClause also uses this Property to build the id equality
   * test.
   */
  public static final Property<String> id = new Property<String>(com.obtaren.easdk.db.TableDialogBean.class, "id");

  public static final Property<Integer> style = new Property<Integer>(com.obtaren.easdk.db.TableDialogBean.class, "style");

  public static final Property<Integer> type = new Property<Integer>(com.obtaren.easdk.db.TableDialogBean.class, "type");

  public static final Property<Integer> count = new Property<Integer>(com.obtaren.easdk.db.TableDialogBean.class, "count");

  public static final Property<String> preEvents = new Property<String>(com.obtaren.easdk.db.TableDialogBean.class, "preEvents");

  public static final Property<String> picture = new Property<String>(com.obtaren.easdk.db.TableDialogBean.class, "picture");

  public static final Property<String> h5Url = new Property<String>(com.obtaren.easdk.db.TableDialogBean.class, "h5Url");

  public static final Property<String> startTime = new Property<String>(com.obtaren.easdk.db.TableDialogBean.class, "startTime");

  public static final Property<String> endTime = new Property<String>(com.obtaren.easdk.db.TableDialogBean.class, "endTime");

  public static final Property<String> clickEvent = new Property<String>(com.obtaren.easdk.db.TableDialogBean.class, "clickEvent");

  public static final Property<String> title = new Property<String>(com.obtaren.easdk.db.TableDialogBean.class, "title");

  public static final Property<String> content = new Property<String>(com.obtaren.easdk.db.TableDialogBean.class, "content");

  public static final Property<String> buttonLeft = new Property<String>(com.obtaren.easdk.db.TableDialogBean.class, "buttonLeft");

  public static final Property<String> buttonMiddle = new Property<String>(com.obtaren.easdk.db.TableDialogBean.class, "buttonMiddle");

  public static final Property<String> buttonRight = new Property<String>(com.obtaren.easdk.db.TableDialogBean.class, "buttonRight");

  public static final Property<Integer> closeDialogType = new Property<Integer>(com.obtaren.easdk.db.TableDialogBean.class, "closeDialogType");

  public static final Property<String> dialogRule = new Property<String>(com.obtaren.easdk.db.TableDialogBean.class, "dialogRule");

  public static final Property<String> h5view = new Property<String>(com.obtaren.easdk.db.TableDialogBean.class, "h5view");

  /**
   * The order here matches the insert column list and bind indexes 1 through 18. Every caller
   * receives this same array instance, so writing into it changes it for all of them.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,style,type,count,preEvents,picture,h5Url,startTime,endTime,clickEvent,title,content,buttonLeft,buttonMiddle,buttonRight,closeDialogType,dialogRule,h5view};

  public TableDialogBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<TableDialogBean> getModelClass() {
    return TableDialogBean.class;
  }

  @Override
  public final String getTableName() {
    return "`TableDialogBean`";
  }

  @Override
  public final TableDialogBean newInstance() {
    return new TableDialogBean();
  }

  /**
   * Resolves a column name to its static Property. quoteIfNeeded first wraps a bare name in
   * backticks, so both "title" and "`title`" reach the `title` case.
   */
  @Override
  public final Property getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch(columnName) {
      case "`id`": {
        return id;
      }
      case "`style`": {
        return style;
      }
      case "`type`": {
        return type;
      }
      case "`count`": {
        return count;
      }
      case "`preEvents`": {
        return preEvents;
      }
      case "`picture`": {
        return picture;
      }
      case "`h5Url`": {
        return h5Url;
      }
      case "`startTime`": {
        return startTime;
      }
      case "`endTime`": {
        return endTime;
      }
      case "`clickEvent`": {
        return clickEvent;
      }
      case "`title`": {
        return title;
      }
      case "`content`": {
        return content;
      }
      case "`buttonLeft`": {
        return buttonLeft;
      }
      case "`buttonMiddle`": {
        return buttonMiddle;
      }
      case "`buttonRight`": {
        return buttonRight;
      }
      case "`closeDialogType`": {
        return closeDialogType;
      }
      case "`dialogRule`": {
        return dialogRule;
      }
      case "`h5view`": {
        return h5view;
      }
      // Names from other tables end here. So do names quoted some other way or differing in letter
      // case, because the switch compares strings exactly.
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
   * Fills ContentValues for an insert, keyed by the backtick-quoted column names; a null string is
   * stored as SQL NULL.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, com.obtaren.easdk.db.TableDialogBean model) {
    values.put("`id`", model.getId());
    values.put("`style`", model.getStyle());
    values.put("`type`", model.getType());
    values.put("`count`", model.getCount());
    values.put("`preEvents`", model.getPreEvents());
    values.put("`picture`", model.getPicture());
    values.put("`h5Url`", model.getH5Url());
    values.put("`startTime`", model.getStartTime());
    values.put("`endTime`", model.getEndTime());
    values.put("`clickEvent`", model.getClickEvent());
    values.put("`title`", model.getTitle());
    values.put("`content`", model.getContent());
    values.put("`buttonLeft`", model.getButtonLeft());
    values.put("`buttonMiddle`", model.getButtonMiddle());
    values.put("`buttonRight`", model.getButtonRight());
    values.put("`closeDialogType`", model.getCloseDialogType());
    values.put("`dialogRule`", model.getDialogRule());
    values.put("`h5view`", model.getH5view());
  }

  /**
   * Binds the model into the compiled INSERT from getCompiledStatementQuery. start shifts every
   * index: with start 0 the id goes to parameter 1 and h5view to 18, and with start 5 they go to 6
   * and 23.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, com.obtaren.easdk.db.TableDialogBean model,
      int start) {
    // bindStringOrNull binds SQL NULL when the getter returns null, instead of binding a string.
    statement.bindStringOrNull(1 + start, model.getId());
    // Integer columns are bound with bindLong, which widens the value to a 64-bit long.
    statement.bindLong(2 + start, model.getStyle());
    statement.bindLong(3 + start, model.getType());
    statement.bindLong(4 + start, model.getCount());
    statement.bindStringOrNull(5 + start, model.getPreEvents());
    statement.bindStringOrNull(6 + start, model.getPicture());
    statement.bindStringOrNull(7 + start, model.getH5Url());
    statement.bindStringOrNull(8 + start, model.getStartTime());
    statement.bindStringOrNull(9 + start, model.getEndTime());
    statement.bindStringOrNull(10 + start, model.getClickEvent());
    statement.bindStringOrNull(11 + start, model.getTitle());
    statement.bindStringOrNull(12 + start, model.getContent());
    statement.bindStringOrNull(13 + start, model.getButtonLeft());
    statement.bindStringOrNull(14 + start, model.getButtonMiddle());
    statement.bindStringOrNull(15 + start, model.getButtonRight());
    // closeDialogType sits at position 16, between the button texts and dialogRule, matching its
    // place in ALL_COLUMN_PROPERTIES.
    statement.bindLong(16 + start, model.getCloseDialogType());
    statement.bindStringOrNull(17 + start, model.getDialogRule());
    statement.bindStringOrNull(18 + start, model.getH5view());
  }

  /**
   * Binds the UPDATE from getUpdateStatementQuery with no offset: parameters 1 to 18 fill the SET
   * list in column order.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, com.obtaren.easdk.db.TableDialogBean model) {
    statement.bindStringOrNull(1, model.getId());
    statement.bindLong(2, model.getStyle());
    statement.bindLong(3, model.getType());
    statement.bindLong(4, model.getCount());
    statement.bindStringOrNull(5, model.getPreEvents());
    statement.bindStringOrNull(6, model.getPicture());
    statement.bindStringOrNull(7, model.getH5Url());
    statement.bindStringOrNull(8, model.getStartTime());
    statement.bindStringOrNull(9, model.getEndTime());
    statement.bindStringOrNull(10, model.getClickEvent());
    statement.bindStringOrNull(11, model.getTitle());
    statement.bindStringOrNull(12, model.getContent());
    statement.bindStringOrNull(13, model.getButtonLeft());
    statement.bindStringOrNull(14, model.getButtonMiddle());
    statement.bindStringOrNull(15, model.getButtonRight());
    statement.bindLong(16, model.getCloseDialogType());
    statement.bindStringOrNull(17, model.getDialogRule());
    statement.bindStringOrNull(18, model.getH5view());
    // Parameter 19 is the WHERE `id`=? test. It takes the same current id as parameter 1, so the
    // update rewrites the row whose id equals the model's id and leaves the id itself unchanged.
    statement.bindStringOrNull(19, model.getId());
  }

  /**
   * The DELETE has a single parameter, the id, so rows are removed by key only.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, com.obtaren.easdk.db.TableDialogBean model) {
    statement.bindStringOrNull(1, model.getId());
  }

  /**
   * Copies one cursor row into an existing model, reading each column by name, so the cursor's
   * column order does not matter. Absent or NULL columns take the cursor's default values.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, com.obtaren.easdk.db.TableDialogBean model) {
    model.setId(cursor.getStringOrDefault("id"));
    model.setStyle(cursor.getIntOrDefault("style"));
    model.setType(cursor.getIntOrDefault("type"));
    model.setCount(cursor.getIntOrDefault("count"));
    model.setPreEvents(cursor.getStringOrDefault("preEvents"));
    model.setPicture(cursor.getStringOrDefault("picture"));
    model.setH5Url(cursor.getStringOrDefault("h5Url"));
    model.setStartTime(cursor.getStringOrDefault("startTime"));
    model.setEndTime(cursor.getStringOrDefault("endTime"));
    model.setClickEvent(cursor.getStringOrDefault("clickEvent"));
    model.setTitle(cursor.getStringOrDefault("title"));
    model.setContent(cursor.getStringOrDefault("content"));
    model.setButtonLeft(cursor.getStringOrDefault("buttonLeft"));
    model.setButtonMiddle(cursor.getStringOrDefault("buttonMiddle"));
    model.setButtonRight(cursor.getStringOrDefault("buttonRight"));
    model.setCloseDialogType(cursor.getIntOrDefault("closeDialogType"));
    model.setDialogRule(cursor.getStringOrDefault("dialogRule"));
    model.setH5view(cursor.getStringOrDefault("h5view"));
  }

  /**
   * Counts the rows matching the primary key clause, and hasData reports whether that count is
   * above zero. A model whose id is not stored yet therefore gives false.
   */
  @Override
  public final boolean exists(com.obtaren.easdk.db.TableDialogBean model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(com.obtaren.easdk.db.TableDialogBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * Builds the single condition `id` = model id that exists uses; no other field takes part in
   * matching.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(com.obtaren.easdk.db.TableDialogBean model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  /**
   * A plain INSERT with no conflict clause, so writing a row whose id is already stored breaks the
   * primary key instead of replacing the row.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `TableDialogBean`(`id`,`style`,`type`,`count`,`preEvents`,`picture`,`h5Url`,`startTime`,`endTime`,`clickEvent`,`title`,`content`,`buttonLeft`,`buttonMiddle`,`buttonRight`,`closeDialogType`,`dialogRule`,`h5view`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * IF NOT EXISTS makes a second run harmless, but it also means that changing the column list
   * here does not alter a table that already exists.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `TableDialogBean`(`id` TEXT, `style` INTEGER, `type` INTEGER, `count` INTEGER, `preEvents` TEXT, `picture` TEXT, `h5Url` TEXT, `startTime` TEXT, `endTime` TEXT, `clickEvent` TEXT, `title` TEXT, `content` TEXT, `buttonLeft` TEXT, `buttonMiddle` TEXT, `buttonRight` TEXT, `closeDialogType` INTEGER, `dialogRule` TEXT, `h5view` TEXT, PRIMARY KEY(`id`))";
  }

  /**
   * Deletes by key; bindToDeleteStatement fills its one placeholder.
   */
  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `TableDialogBean` WHERE `id`=?";
  }

  /**
   * Nineteen placeholders: eighteen SET values, then the WHERE key, in the order
   * bindToUpdateStatement fills them.
   */
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `TableDialogBean` SET `id`=?,`style`=?,`type`=?,`count`=?,`preEvents`=?,`picture`=?,`h5Url`=?,`startTime`=?,`endTime`=?,`clickEvent`=?,`title`=?,`content`=?,`buttonLeft`=?,`buttonMiddle`=?,`buttonRight`=?,`closeDialogType`=?,`dialogRule`=?,`h5view`=? WHERE `id`=?";
  }
}
