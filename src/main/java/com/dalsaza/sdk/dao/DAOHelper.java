/*
 * Opens the SDK's local SQLite database and creates its single event table when the database file
 * is first made. The column names are public so that DBHelper builds its inserts, queries and
 * deletes against the same names.
 */
package com.dalsaza.sdk.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.dalsaza.sdk.common.utils.LogHelper;

/**
 * 数据库的创建
 */
public class DAOHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "sdk_collectdata.db";

    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade, which leaves the schema as it is.
     */
    private static final int DB_VERSION = 1;

    public static final String TABLE_NODE = "table_send_node";

    public static final String COLUMN_EVENT_DATA = "send_data";

    public static final String COLUMN_SAVE_TIME = "time";

    public static final String COLUMN_EXT = "event_ext";

    public static final String COLUMN_FROM_EVENT = "event_from";

    public static final String COLUMN_FROM_PARENT = "event_parent";

    public static final String COLUMN_ID = BaseColumns._ID;

    public DAOHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs only when the database does not exist yet.
        String sql = createTable(TABLE_NODE);

        LogHelper.log("sql: createTable sql: " + sql);

        sqLiteDatabase.execSQL(sql);
    }

    private String createTable(String tableName) {
        // The _id primary key autoincrements, so ids grow with insertion order. DBHelper relies on
        // this to read the oldest rows first. IF NOT EXISTS keeps the statement harmless if the
        // table is already there.
        return "CREATE TABLE IF NOT EXISTS " + tableName + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY autoincrement ,"
                + COLUMN_EVENT_DATA + " VARCHAR ,"
                + COLUMN_SAVE_TIME + " VARCHAR ,"
                + COLUMN_EXT + " VARCHAR"
                + ")";
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
