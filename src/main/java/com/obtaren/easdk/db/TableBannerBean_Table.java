/*
 * DBFlow model adapter for TableBannerBean. It maps each of ten columns between the bean,
 * ContentValues, prepared statements and cursors, and supplies the SQL text for creating the table
 * and for inserting, updating and deleting rows. One column order is shared by
 * ALL_COLUMN_PROPERTIES, both bind methods, loadFromCursor and the statement strings, so adding or
 * moving a column means changing all of them together. The id column is the primary key, and it
 * drives the delete and update WHERE clauses and the exists check. DaoManager builds its where and
 * set clauses from the static Property fields.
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

public final class TableBannerBean_Table extends ModelAdapter<TableBannerBean> {

    /**
     * Primary Key;
     */
    public static final Property<String> id = new Property<>(TableBannerBean.class, "id");

    /**
     * 样式
     */
    public static final Property<Integer> style = new Property<>(TableBannerBean.class, "style");


    /**
     * 广告位id
     */
    public static final Property<String> locationId = new Property<>(TableBannerBean.class, "locationId");

    /**
     * 开始时间
     */
    public static final Property<String> startTime = new Property<>(TableBannerBean.class, "startTime");

    /**
     * 结束时间
     */
    public static final Property<String> endTime = new Property<>(TableBannerBean.class, "endTime");

    /**
     * 展示事件
     */
    public static final Property<String> events = new Property<>(TableBannerBean.class, "events");

    /**
     * 展示事件md5
     */
    public static final Property<String> eventsMD5 = new Property<>(TableBannerBean.class, "eventsMD5");

    /**
     * 点击事件
     */
    public static final Property<String> clickEvent = new Property<>(TableBannerBean.class, "clickEvent");
    /**
     * 内容
     */
    public static final Property<String> content = new Property<>(TableBannerBean.class, "content");

    /**
     * 广告资源图
     */
    public static final Property<String> resource = new Property<>(TableBannerBean.class, "resource");


    /**
     * The order matches the insert statement's column list, so position n here pairs with
     * placeholder n.
     */
    public final static IProperty[] ALL_COLUMN_PROPERTIES = {id, style, locationId, startTime
            , endTime, events, eventsMD5, clickEvent, content, resource};

    public TableBannerBean_Table(DatabaseDefinition definition) {
        super(definition);
    }


    @Override
    public final Class<TableBannerBean> getModelClass() {
        return TableBannerBean.class;
    }


    @Override
    public final TableBannerBean newInstance() {
        return new TableBannerBean();
    }

    /**
     * Each name is first passed through quoteIfNeeded so that both plain and backticked forms
     * match; for example, "style" becomes "`style`" and returns the style property. Any other name
     * throws IllegalArgumentException.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final Property getProperty(String name) {
        final String quoteIfNeeded = QueryBuilder.quoteIfNeeded(name);
        switch (quoteIfNeeded) {
            case "`id`":
                return id;
            case "`style`":
                return style;
            case "`locationId`":
                return locationId;
            case "`startTime`":
                return startTime;
            case "`endTime`":
                return endTime;
            case "`events`":
                return events;
            case "`eventsMD5`":
                return eventsMD5;
            case "`clickEvent`":
                return clickEvent;
            case "`content`":
                return content;
            case "`resource`":
                return resource;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Keys are the backticked column names; style goes in as the number from getStyle, and every
     * other column goes in as a string.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, TableBannerBean model) {

        values.put("`id`", model.getId());
        values.put("`style`", model.getStyle());
        values.put("`locationId`", model.getLocationId());
        values.put("`startTime`", model.getStartTime());
        values.put("`endTime`", model.getEndTime());
        values.put("`events`", model.getEvents());
        values.put("`eventsMD5`", model.getEventsMD5());
        values.put("`clickEvent`", model.getClickEvent());
        values.put("`content`", model.getContent());
        values.put("`resource`", model.getResource());
    }

    /**
     * The start offset shifts every index, so with start 0 the ten columns fill placeholders 1 to
     * 10 of getCompiledStatementQuery, and with start 2 they fill 3 to 12.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, TableBannerBean model, int start) {

        statement.bindStringOrNull(1 + start, model.getId());
        // Style is bound as an integer to match its INTEGER column, while every other column is
        // bound as a string or NULL.
        statement.bindLong(2 + start, model.getStyle());
        statement.bindStringOrNull(3 + start, model.getLocationId());
        statement.bindStringOrNull(4 + start, model.getStartTime());
        statement.bindStringOrNull(5 + start, model.getEndTime());
        statement.bindStringOrNull(6 + start, model.getEvents());
        statement.bindStringOrNull(7 + start, model.getEventsMD5());
        statement.bindStringOrNull(8 + start, model.getClickEvent());
        statement.bindStringOrNull(9 + start, model.getContent());
        statement.bindStringOrNull(10 + start, model.getResource());
    }

    /**
     * Indexes 1 to 10 fill the SET list of getUpdateStatementQuery and index 11 fills WHERE id=?.
     * Both come from the same getId, so this statement can never change a row's primary key.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, TableBannerBean model) {

        statement.bindStringOrNull(1, model.getId());
        statement.bindLong(2, model.getStyle());
        statement.bindStringOrNull(3, model.getLocationId());
        statement.bindStringOrNull(4, model.getStartTime());
        statement.bindStringOrNull(5, model.getEndTime());
        statement.bindStringOrNull(6, model.getEvents());
        statement.bindStringOrNull(7, model.getEventsMD5());
        statement.bindStringOrNull(8, model.getClickEvent());
        statement.bindStringOrNull(9, model.getContent());
        statement.bindStringOrNull(10, model.getResource());
        statement.bindStringOrNull(11, model.getId());
    }

    /**
     * The only placeholder in the delete query is the id.
     */
    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, TableBannerBean model) {
        statement.bindStringOrNull(1, model.getId());
    }

    /**
     * Reads each column by name into the bean; a missing or NULL column sets the cursor's default
     * value instead of throwing.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, TableBannerBean model) {
        model.setId(cursor.getStringOrDefault("id"));
        model.setStyle(cursor.getIntOrDefault("style"));
        model.setLocationId(cursor.getStringOrDefault("locationId"));
        model.setStartTime(cursor.getStringOrDefault("startTime"));
        model.setEndTime(cursor.getStringOrDefault("endTime"));
        model.setEvents(cursor.getStringOrDefault("events"));
        model.setEventsMD5(cursor.getStringOrDefault("eventsMD5"));
        model.setClickEvent(cursor.getStringOrDefault("clickEvent"));
        model.setContent(cursor.getStringOrDefault("content"));
        model.setResource(cursor.getStringOrDefault("resource"));
    }

    /**
     * Counts rows that match the primary key clause and reports true if there is at least one;
     * DBFlow save uses this to choose between insert and update.
     */
    @Override
    public final boolean exists(TableBannerBean model, DatabaseWrapper wrapper) {
        return SQLite.selectCountOf()
                .from(TableBannerBean.class)
                .where(getPrimaryConditionClause(model))
                .hasData(wrapper);
    }

    /**
     * The clause is just id = model id, so a bean with no id set matches no existing row.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(TableBannerBean model) {

        final OperatorGroup operatorGroup = OperatorGroup.clause();
        operatorGroup.and(id.eq(model.getId()));
        return operatorGroup;
    }

    /**
     * Ten placeholders, filled by bindToInsertStatement in the same column order.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `TableBannerBean`(`id`,`style`,`locationId`,`startTime`,`endTime`,`events`,`eventsMD5`,`clickEvent`,`content`,`resource`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }


    /**
     * IF NOT EXISTS makes running this again on an existing table harmless; id is the TEXT primary
     * key.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `TableBannerBean`(`id` TEXT, `style` INTEGER, `locationId` TEXT, `startTime` TEXT, `endTime` TEXT, `events` TEXT, `eventsMD5` TEXT, `clickEvent` TEXT, `content` TEXT, `resource` TEXT, PRIMARY KEY(`id`))";
    }


    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `TableBannerBean` WHERE `id`=?";
    }


    /**
     * Returned already backticked, in the same form the other query strings use.
     */
    @Override
    public final String getTableName() {
        return "`TableBannerBean`";
    }


    /**
     * Eleven placeholders: ten SET columns in adapter order, then the id used in the WHERE clause.
     */
    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `TableBannerBean` SET `id`=?,`style`=?,`locationId`=?,`startTime`=?,`endTime`=?,`events`=?,`eventsMD5`=?,`clickEvent`=?,`content`=?,`resource`=? WHERE `id`=?";
    }
}
