/*
 * Keeps a keyword search history in the TB_SERACH table, each row holding a key and its insertion
 * time in milliseconds. Inserting reads all rows first, then deletes an earlier row with the same
 * key, or the oldest row when exactly ten exist, and then adds the key with the current time. Rows
 * are deleted by timestamp, so the time column serves as the row identifier.
 */
package com.raltelin.qianheshengyun.app.db.serach;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raltelin.qianheshengyun.app.entity.SerachHistory;

import java.util.ArrayList;
import java.util.List;

public class SerachDao {

	public long insertItem(SQLiteDatabase mReadableDatabase,
			SQLiteDatabase db, String key) {

		// Returns 0 without writing when either database handle is null or the key is empty.
		if (mReadableDatabase == null || db == null || key.length() == 0) {
			return 0;
		}

		List<SerachHistory> entitys = queryAll(db);

		int replaceIndex = -1;
		if (entitys.size() == 10) {
			for (int i = 0; i < entitys.size(); i++) {
				if (entitys.get(i).getName().equals(key)) {
					replaceIndex = i;
					break;
				}
			}

			// 历史已满且无重复项时，替换时间最早的一条
			if (replaceIndex < 0) {
				// Rows arrive newest first, so this scan for the smallest time normally ends at
				// the last index; for example, times 50, 45, ..., 5 select index 9.
				replaceIndex = 0;
				for (int i = 1; i < entitys.size(); i++) {
					if (entitys.get(i).getTime() < entitys.get(replaceIndex)
							.getTime()) {
						replaceIndex = i;
					}
				}
			}

		} else {
			for (int i = 0; i < entitys.size(); i++) {
				if (entitys.get(i).getName().equals(key)) {
					replaceIndex = i;
					break;
				}
			}
		}
		if (replaceIndex > -1) {
			// Deleting by time removes every row that shares that timestamp, not only the matched
			// one.
			deleteItem(db, entitys.get(replaceIndex).getTime());
		}

		ContentValues values = new ContentValues();
		values.put("serach_key", key);
		values.put("serach_time", System.currentTimeMillis());

		return db.insert("TB_SERACH", null, values);
	}

	public long deleteItem(SQLiteDatabase db, long time) {
		if (db == null) {
			throw new IllegalStateException("db is null");
		}
		long result = db.delete("TB_SERACH", "serach_time = ?",
				new String[] { time + "" });

		return result;
	}

	public List<SerachHistory> queryAll(SQLiteDatabase db) {

		List<SerachHistory> history = new ArrayList<SerachHistory>();

		Cursor cursor = db.query("TB_SERACH", new String[] {
				"serach_key", "serach_time" }, null, null,
				null, null, " serach_time desc");
		if (cursor.moveToFirst()) {
			do {
				SerachHistory item = new SerachHistory();
				item.setName(cursor.getString(cursor
						.getColumnIndex("serach_key")));
				item.setTime(cursor.getLong(cursor
						.getColumnIndex("serach_time")));
				history.add(item);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return history;
	}

	public boolean clearSerachHistory(SQLiteDatabase db) {
		if (db == null) {
			throw new IllegalStateException("db is null");
		}

		// True only when at least one row was removed.
		return db.delete("TB_SERACH", null, null) != 0;
	}
}
