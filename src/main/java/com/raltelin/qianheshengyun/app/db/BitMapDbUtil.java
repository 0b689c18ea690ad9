/*
 * Stores bitmaps as PNG blobs in the IMAGE_DATA table and reads them all back as id/bitmap maps.
 * Each method gets the shared DataDBHelper, opens the database, does one operation and closes it
 * again.
 */
package com.raltelin.qianheshengyun.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bitmap存入数据库
 */
public class BitMapDbUtil {
	/**
	 * getData reads this projection by position, so T_ID must stay at index 0 and T_BLOB at index
	 * 1.
	 */
	private String[] col = new String[] { DataDBHelper.T_ID,
			DataDBHelper.T_BLOB };

	public BitMapDbUtil() {
	}

	/*
	 * 添加图片（PNG格式），返回插入的行ID
	 */
	public Long createData(Context context, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect, and the whole encoded image
        // is held in memory before the insert.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] pngBytes = baos.toByteArray();
        values.put(DataDBHelper.T_BLOB, pngBytes);
        DataDBHelper datadb = DataDBHelper.getInstance(context);
        SQLiteDatabase sdb = datadb.getWritableDatabase();
        // insert returns -1 when the row cannot be written, so a failure reaches the caller as -1
        // rather than as an exception.
        Long rowId = sdb.insert(DataDBHelper.TABLE_IMAGE, null, values);
        sdb.close();
        return rowId;
    }

	/**
	 * 读取图片表中的所有图片，每项包含ID和解码后的Bitmap
	 */
	public List<Map<String, Object>> getData(Context context) {
        DataDBHelper datadb = DataDBHelper.getInstance(context);
        SQLiteDatabase sd = datadb.getReadableDatabase();
        Cursor cursor = sd.query(DataDBHelper.TABLE_IMAGE, col, null, null, null,
                null, null);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        // On an empty table moveToFirst fails and isAfterLast is already true, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Map<String, Object> map = new HashMap<String, Object>();
            long id = cursor.getLong(0);
            map.put(DataDBHelper.T_ID, id);
            byte[] blob = cursor.getBlob(1);
            Bitmap bitmap = BitmapFactory.decodeByteArray(blob, 0, blob.length);
            map.put(DataDBHelper.T_BLOB, bitmap);
            list.add(map);
            cursor.moveToNext();
        }
        cursor.close();
        sd.close();
        return list;
    }

}
