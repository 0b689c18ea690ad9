/*
 * Keeps contact numbers in DB_CONTACTS so that each number appears once. queryAll returns the
 * number inserted most recently.
 */
package com.raltelin.qianheshengyun.app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 *
 * 数据库操作类
 */
public class ContactsAccess {
	/**
	 * 插入联系人号码，已存在时先删除旧记录
	 * @param db 数据库实例
	 */
	public long insertItem(SQLiteDatabase db , String contacts ) {

		// Deleting before inserting moves a repeated number to a new, higher id. After inserting
		// A, B, A the rows are B and A, and queryAll returns A.
		if(queryItemById(db,contacts)){
			delItem(db, contacts);
		}

		ContentValues values = new ContentValues();
		values.put("contacts_num", contacts);
		return db.insert("DB_CONTACTS", null, values);
	}

	public void delItem(SQLiteDatabase db, String id) {
		if (id == null) {
			return;
		}
		db.delete("DB_CONTACTS", " contacts_num=?", new String[] { id });
	}

	public void delAll( SQLiteDatabase db ) {
		db.delete("DB_CONTACTS", null, null);
	}

	// 返回最后一条记录的号码，无记录时返回空串
	public String queryAll(SQLiteDatabase db ) {
		Cursor cursor = db.query("DB_CONTACTS",
				new String[] { "contacts_num" }, null , null, null, null, " id asc");
		String lastNumber="";
		// Rows are walked in ascending id order and each one overwrites lastNumber, so the highest
		// id wins. With no rows the empty string is returned.
		if (cursor.moveToFirst() == true) {
			do {
				lastNumber = cursor.getString(0);
			} while (cursor.moveToNext() == true);
		}
		cursor.close();
		return lastNumber;
	}

	public boolean queryItemById(SQLiteDatabase db, String goodsNum) {
		String[] projection = {"contacts_num"};

		// A null number is never looked up and counts as absent, which matches delItem ignoring
		// null.
		if (goodsNum == null) {
			return false;
		}else{
			Cursor cursor = db.query("DB_CONTACTS",
					projection, "  contacts_num=?", new String[] { goodsNum }, null, null, " id asc");
			boolean isHave = cursor.moveToFirst();
			cursor.close();
			return isHave;
		}


	}
}
