/*
 * Opens the dalsaza.db SQLite file at schema version 4 and builds its tables. onCreate creates the
 * alarm table, then runs the upgrade path from version 1, so new installs and upgraded ones go
 * through the same later steps.
 */
package com.dalsaza.libs.core.dao.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper{
	
	public interface CacheFields {
		public static final String TABLE_CACHE_NAME = "net_data_cache";
		/**
		 * The cache key column shares the _id name with TABLE_ID, which DAOSupport uses to match
		 * rows in update and delete.
		 */
		public static final String TABLE_CACHE_KEY = TABLE_ID;
		public static final String TABLE_CACHE_TIMESTAMP = "timestamp";
		public static final String TABLE_CACHE_JSON_DATA = "data";
	}
	
	public interface AlarmFields {
		public static final String TABLE_ALARM_NAME = "alarm";// 商品闹铃表
		public static final String TABLE_GOODS_ID = "goods_id";// 商品goodsid
		public static final String TABLE_GOODS_TYPE = "table_goods_type";// 商品类型
		public static final String TABLE_START_TIME = "start_time";// 闹钟时间
		public static final String TABLE_START_TIME_LOCAL = "start_time_local";// 实际时间点
	}

	private static final String NAME = "dalsaza.db";
	
	private static final int START_VERSION = 1;
	private static final int SECOND_VERSION = 2;
	private static final int THIRD_VERSION = 3;
	private static final int FOURTH_VERSION = 4;
	private static final int CURRENT_VERSION = FOURTH_VERSION;
	
	private final static String SQL_ALTER_DB_GOOODS_TYPE = "ALTER TABLE "
			+ AlarmFields.TABLE_ALARM_NAME + " ADD "
			+ AlarmFields.TABLE_GOODS_TYPE + " varchar";
	
	private final static String SQL_CREATE_TABLE_NET_CACHE =  "CREATE TABLE "
			+ CacheFields.TABLE_CACHE_NAME 
			+ " ("
			+ CacheFields.TABLE_CACHE_KEY + " varchar(50) primary key, "
			+ CacheFields.TABLE_CACHE_TIMESTAMP + " varchar(200), "
			+ CacheFields.TABLE_CACHE_JSON_DATA + " varchar(200)"
			+ ")";
	
	public static final String TABLE_ID											= "_id";
	
	public DBHelper(Context context) {
		super(context, NAME, null, CURRENT_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE "+AlarmFields.TABLE_ALARM_NAME+" ("
				+ DBHelper.TABLE_ID + " integer primary key autoincrement, "
				+ AlarmFields.TABLE_GOODS_ID + " varchar(50), "
				+ AlarmFields.TABLE_START_TIME + " VARCHAR(200), "
				+ AlarmFields.TABLE_START_TIME_LOCAL + " varchar(200)" + ")");
		onUpgrade(db, START_VERSION, CURRENT_VERSION);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Each case runs every step from its starting version up to 4 by itself, with no
		// fall-through. Version 1 adds the alarm goods-type column and creates the cache table,
		// version 2 only creates the cache table, and version 3 or any other value runs nothing.
		// newVersion is not read.
		switch (oldVersion) {
		case SECOND_VERSION:
			db.execSQL(SQL_CREATE_TABLE_NET_CACHE);
			break;
		case START_VERSION:
			db.execSQL(SQL_ALTER_DB_GOOODS_TYPE);
			db.execSQL(SQL_CREATE_TABLE_NET_CACHE);
			break;
		default:
			break;
		}
	}
}
