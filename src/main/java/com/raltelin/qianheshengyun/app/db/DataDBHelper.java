/*
 * Defines the app's SQLite schema and hands out one shared SQLiteOpenHelper for it. On a fresh
 * install onCreate builds the goods, search and contacts tables at version 5. On an older install
 * onUpgrade applies each step whose version that database has not reached. The access classes take
 * the SQLiteDatabase this helper opens and run their own queries on these tables.
 */
package com.raltelin.qianheshengyun.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataDBHelper extends SQLiteOpenHelper {
	/***** ALL TABLE START *****/
	/**
	 * 联系人表
	 */
	public static final String DB_CONTACTS = "DB_CONTACTS";

	/**
	 * 城市表
	 */
	public static final String DB_CITYS = "DB_CITYS";

	/**
	 * 商品表
	 */
	public static final String DB_GOODS = "DB_GOODS";


	/**
	 * 记录搜索内容表
	 */
	public static final String TB_SERACH = "TB_SERACH";
	/***** ALL TABLE END *****/



	/**
	 * 图片表
	 */

	public static final String TABLE_IMAGE = "IMAGE_DATA";
	//ID
	public static final String T_ID = "_ID";
	//image blob
	public static final String T_BLOB = "T_BLOB";
	/**
	 * Only the goods, search and contacts tables are created in onCreate; this statement and the
	 * cities statement are never run here.
	 */
	private String TABLE_IMAGE_CREATE = "Create table IMAGE_DATA"
			+ "(" + "_ID INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT"
			// ID
			+ " ," + "T_BLOB BLOB "
			// image
			+ ");";
	/***** 图片表 END *****/


	private static final String DATABASE_NAME = "APP_RALTELIN_DB";
	//清空搜索记录
	private static final int VERSION_CLEAR_TBSERARCH=4;
	//新增销量、库存、活动字段的版本
	private static final int VERSION_ADDCOLUMN_ACTIVITIS_SALEVOLUME_FLAGSTOCK=5;
	/**
	 * Raising this above an installed database's version makes the framework call onUpgrade, so
	 * any new schema step needs its own version constant and a matching branch there.
	 */
	private static final int DATABASE_VERSION = 5;
	/**
	 * This is the single instance built by getInstance, and it keeps the Context passed on the
	 * first call.
	 */
	private static DataDBHelper db = null;

	/**
	 * 联系人表 创建
	 */
	private static final String SQL_CREATE_CONTACTS_INFO = "CREATE TABLE IF NOT EXISTS "
			+ DB_CONTACTS
			+ " (" + "id INTEGER PRIMARY KEY autoincrement"
			+ ",contacts_num VARCHAR" // 联系人号码
			+ ")";

	/**
	 * 城市表 创建
	 */
	private static final String SQL_CREATE_CITYS_INFO = "CREATE TABLE IF NOT EXISTS"
			+ DB_CITYS
			+ "(" + "id INTEGER PRIMARY KEY autoincrement"
			+ ",name VARCHAR" //名称
			+ ",pcode VARCHAR" //编号
			+ ")";

	/**
	 * 存储商品表
	 */
	private static final String SQL_CREATE_GOODS_INFO = "CREATE TABLE IF NOT EXISTS "
			+ DB_GOODS
			+ " (" + "id INTEGER PRIMARY KEY autoincrement"
			+ ",goods_name VARCHAR"  //商品名称
			+ ",goods_num VARCHAR"   //商品ID
			+ ",market_price VARCHAR" //商品市场价
			+ ",vipuser_price VARCHAR" //商品会员价
			+ ",img_url VARCHAR" //商品图片地址
			+ ",tag VARCHAR" //商品标签
			+ ",sales_volume INTEGER"//销量
			+ ",activities VARCHAR"//活动标识
			+ ",flag_stock VARCHAR"//库存标识
			+ ")";

	/**
	 * 存储商品搜索数据表
	 */

	private static final String SQL_CREATE_SERACH="CREATE TABLE IF NOT EXISTS "+TB_SERACH+" ("
			+ "_id Integer primary key autoincrement" // ID
			+ ", serach_key varchar" // 搜索key
			+ ", serach_time long" // 搜索时间
			+ ")";
	/**
	 * These add the three columns that version 5 brought to the goods table. They run only on
	 * upgrade, because onCreate already includes them and adding a column twice would fail.
	 */
	private static final String SQL_ALTER_GOODS_DB_SALES_VOLUME = "ALTER TABLE "+ DB_GOODS +" ADD sales_volume INTEGER";
	private static final String SQL_ALTER_GOODS_DB_FLAG_STOCK = "ALTER TABLE "+ DB_GOODS +" ADD flag_stock VARCHAR";
	private static final String SQL_ALTER_GOODS_DB_ACTIVITIES = "ALTER TABLE "+ DB_GOODS +" ADD activities VARCHAR";
	private DataDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);


	}

	/**
	 * The first caller builds the helper, and every later caller gets that same object whatever
	 * Context it passes.
	 */
	public static DataDBHelper getInstance(Context context) {
		if (db == null) {
			db = new DataDBHelper(context);
		}
		return db;
	}

	/**
	 * Getting the writable database creates or upgrades it if needed, and the database is then
	 * closed straight away.
	 */
	public void Close() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.close();
	}

	public void CreateTable(SQLiteDatabase sqLiteDatabase, String sql) {
		sqLiteDatabase.execSQL(sql);
	}

	public void dropTable(SQLiteDatabase sqLiteDatabase, int i, int j, String tableName) {
		sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + tableName);
	}
	public void alertTable(SQLiteDatabase sqLiteDatabase, String sql) {
		sqLiteDatabase.execSQL(sql);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		CreateTable(db, SQL_CREATE_GOODS_INFO);
		CreateTable(db, SQL_CREATE_SERACH);
		CreateTable(db, SQL_CREATE_CONTACTS_INFO);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (newVersion > oldVersion) {
			// Each check compares with strict less-than against the version that brought the
			// change. A version 3 database gets both steps in order, and a version 4 database gets
			// only the new columns.
			if (oldVersion<VERSION_CLEAR_TBSERARCH) {
				// Dropping and recreating the table discards all stored search history.
				db.execSQL(" DROP TABLE  IF EXISTS "+TB_SERACH);
				CreateTable(db, SQL_CREATE_SERACH);
			}
			if (oldVersion<VERSION_ADDCOLUMN_ACTIVITIS_SALEVOLUME_FLAGSTOCK) {
				alertTable(db, SQL_ALTER_GOODS_DB_SALES_VOLUME);
				alertTable(db, SQL_ALTER_GOODS_DB_FLAG_STOCK);
				alertTable(db, SQL_ALTER_GOODS_DB_ACTIVITIES);
			}


		}

	}
}
