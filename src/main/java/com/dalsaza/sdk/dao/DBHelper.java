/*
 * Queues events in SQLite until they are uploaded. saveNode serializes a map to JSON and inserts
 * it with a timestamp, getNodes reads up to a given number of the oldest rows, and deleteEventNode
 * removes rows by id after the caller has sent them. Every operation opens its own DAOHelper and
 * closes it before returning, so no connection is held between calls. Saving and reading are
 * synchronized on the shared instance.
 */
package com.dalsaza.sdk.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dalsaza.sdk.common.helper.JSONHelper;
import com.dalsaza.sdk.common.utils.LogHelper;
import com.dalsaza.sdk.model.DBNodeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 数据库的操作注意每一次都要调用close()方法
 */

public class DBHelper {

    private DBHelper() {
    }

    private static DBHelper instance;

    /**
     * Creates the one shared instance on the first call.
     */
    public static DBHelper getInstance() {
        if (instance == null) {
            instance = new DBHelper();
        }

        return instance;
    }

    /**
     * 保存记录
     *
     * @param context
     * @param name
     * @param map
     */

    public synchronized void saveNode(Context context, String name, HashMap<String, Object> map) {

        //将map转换成Json字符串
        String value = JSONHelper.toJSON(map);
        // ret is the new row id, or -1 if the insert failed, and it is only logged.
        long ret = saveEventNode(context, value);
        LogHelper.log("datebase===>>> saveNode " + " result: " + ret + " events: " + value);

    }

    /**
     * 向数据库中获取log 每次请求count条log
     *
     * @param context
     */
    public synchronized List<DBNodeModel> getNodes(Context context, int count) {
        // Returns null rather than an empty list when the table holds no rows.
        return getEventNode(context, count);
    }

    /**
     * 保存事件到数据库
     * 返回插入的行id
     *
     * @param value
     */
    private long saveEventNode(Context context, String value) {
        String eventData = value;
        long time = System.currentTimeMillis();
        // The ext column is always written as an empty string.
        String typeExt = "";

        ContentValues values = new ContentValues();
        values.put(DAOHelper.COLUMN_EVENT_DATA, eventData);
        // The millisecond timestamp goes into a VARCHAR column, so it reads back as a decimal
        // string.
        values.put(DAOHelper.COLUMN_SAVE_TIME, time);
        values.put(DAOHelper.COLUMN_EXT, typeExt);

        DAOHelper dao = new DAOHelper(context);
        SQLiteDatabase db = dao.getWritableDatabase();
        long ret = db.insert(DAOHelper.TABLE_NODE, null, values);
        dao.close();
        db.close();

        return ret;
    }

    /**
     * 从数据库获取指定条数的事件
     *
     * @param context
     * @param countOneTime
     */
    private List<DBNodeModel> getEventNode(Context context, int countOneTime) {

        //查询的列
        String[] colunms = {
                DAOHelper.COLUMN_ID,
                DAOHelper.COLUMN_EVENT_DATA,
                DAOHelper.COLUMN_SAVE_TIME,
                DAOHelper.COLUMN_EXT
        };

        DAOHelper dao = new DAOHelper(context);
        SQLiteDatabase db = dao.getReadableDatabase();
        //按id 先进先出的原则
        Cursor cursor = db.query(DAOHelper.TABLE_NODE, colunms,
                null, null,
                null, null,
                DAOHelper.COLUMN_ID + " asc limit " + countOneTime + " offset 0");

        int count = cursor.getCount();

        LogHelper.log("datebase===>>> begin read event from database, count: " + count);

        List<DBNodeModel> models = null;

        // models stays null when no row matched.
        if (cursor.moveToFirst()) {
            models = new ArrayList<DBNodeModel>();
            do {
                DBNodeModel model = new DBNodeModel();
                // Ids are read as strings so they can be joined straight into the delete clause.
                model.id = cursor.getString(cursor.getColumnIndex(DAOHelper.COLUMN_ID));
                model.data = cursor.getString(cursor.getColumnIndex(DAOHelper.COLUMN_EVENT_DATA));
                model.time = cursor.getString(cursor.getColumnIndex(DAOHelper.COLUMN_SAVE_TIME));
                model.ext = cursor.getString(cursor.getColumnIndex(DAOHelper.COLUMN_EXT));

                models.add(model);
                LogHelper.log("datebase===>>> getNode " + " eventData is :" + model.data);

            } while (cursor.moveToNext());
        }

        // The cursor is closed before the database so that its resources are released first.
        cursor.close();
        dao.close();
        db.close();

        return models;
    }

    /**
     * 从数据库删除
     * 注意必须要 数据成功发送到服务端才可以删除
     *
     * @param context
     * @param models
     */
    public void deleteEventNode(Context context, List<DBNodeModel> models) {

        // Null or empty input returns without opening the database.
        if (models == null || models.isEmpty()) {
            return;
        }

        StringBuffer ids = new StringBuffer();
        StringBuffer events = new StringBuffer();

        for (int i = 0; i < models.size(); i++) {
            // A separator goes before every id except the first, so the ids 3, 4 and 7 become "3,
            // 4, 7".
            if (!TextUtils.isEmpty(ids)) {
                ids.append(", ");
            }
            ids.append(models.get(i).id);

            // Event data is gathered only for the log line below.
            events.append(" [" + models.get(i).data + "]");
        }

        DAOHelper dao = new DAOHelper(context);
        SQLiteDatabase db = dao.getWritableDatabase();
        // Runs DELETE with WHERE _id in(3, 4, 7). Ids that are not present are ignored, and ret
        // counts only the rows actually removed.
        int ret = db.delete(DAOHelper.TABLE_NODE,
                DAOHelper.COLUMN_ID + " in(" + ids + ")",
                null);

        LogHelper.log("DataBabse===>>> deleteEvent " +
                "<<<======\n" + "[_id:]" + DAOHelper.COLUMN_ID + " in(" + ids + ")\n" +
                "[event:]" + events + "\n" +
                "[result:]" + ret);

        dao.close();
        db.close();

    }
}
