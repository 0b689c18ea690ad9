/*
 * Creates and migrates the local SQLite database that stores the shopping trolley.
 * SQLiteOpenHelper calls onCreate when the database file does not exist yet, and onUpgrade when
 * the stored version is below CURRENT_VERSION. onCreate builds the base table and then runs the
 * same upgrade path from version 1, so a fresh install and an upgraded install end with the same
 * columns. The nested ShopCarMetaData holds the table and column names and some column values, and
 * the CREATE statement is assembled from those names.
 */
package com.raltelin.qianheshengyun.app.db.trolley;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalsaza.libs.core.utils.LogUtils;

/**
 * 本地购物车表创建和表结构变更
 */
public class ShopCarHelper extends SQLiteOpenHelper {

    private static final String TAG = ShopCarHelper.class.getSimpleName();

    /**
     * File name of the database; changing it makes the app open a new, empty database instead of
     * the existing trolley data.
     */
    private static final String NAME = "huijiayou_shop_trolley.db";
    private static final int FIRST_VERSION = 1;
    private static final int SENCOND_VERSION = 2;
    private static final int THREE_VERSION = 3;
    private static final int FOUR_VERSION = 4;
    /**
     * Version handed to SQLiteOpenHelper; when it exceeds the stored version the framework calls
     * onUpgrade with the stored value as oldVersion, so raising it needs a matching case in
     * onUpgrade.
     */
    private static final int CURRENT_VERSION = FOUR_VERSION;

    /**
     * Each statement adds one column that the CREATE in onCreate lacks; adding a column that
     * already exists makes execSQL throw, so each must run at most once per database.
     */
    private static final String SQL_ALTER_DB_SHOW_OTHER = "ALTER TABLE trolley ADD other_show varchar";
    private static final String SQL_ALTER_DB_FLAG_THE_SEA = "ALTER TABLE trolley ADD flag_the_sea varchar";
    private static final String SQL_ALTER_DB_CHOOSE_FLAG = "ALTER TABLE trolley ADD choose_flag varchar";


    public ShopCarHelper(Context context) {
        super(context, NAME, null, CURRENT_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SKU_CODE is UNIQUE, so the table holds at most one row per SKU code and a second insert
        // of the same code violates that constraint.
        db.execSQL("create table " +
                ShopCarMetaData.TROLLEY +
                "(" +
                ShopCarMetaData.SHOPTROLLEY_TABLE_ID +
                " Integer primary key autoincrement," +
                ShopCarMetaData.SKU_CODE + " varchar UNIQUE," +
                ShopCarMetaData.SKU_NAME + " varchar," +
                ShopCarMetaData.AREA_CODE + " varchar," +
                ShopCarMetaData.LIMIT_ORDER_NUM + " integer," +
                ShopCarMetaData.PIC_URL + " varchar," +
                ShopCarMetaData.PRODUCE_CODE + " varchar," +
                ShopCarMetaData.SALES_INFO + " varchar," +
                ShopCarMetaData.SALES_TYPE + " varchar," +
                ShopCarMetaData.SKU_NUM + " integer," +
                ShopCarMetaData.SKU_PRICE + " double," +
                ShopCarMetaData.SKU_PROPERTY + " varchar," +
                ShopCarMetaData.ACTIVITYS + " varchar," +
                ShopCarMetaData.OPTION + " integer," +
                ShopCarMetaData.FLAG_PRODUCT + " char," +
                ShopCarMetaData.TIME_STAMP + " long," +
                ShopCarMetaData.FLAG_STOCK + " char," +
                ShopCarMetaData.SKU_STOCK + " integer" +
                ");");
        // Replays every upgrade step from version 1, so the new table gets other_show,
        // flag_the_sea and choose_flag; without this call a fresh install would lack those three
        // columns.
        onUpgrade(db, FIRST_VERSION, CURRENT_VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // newVersion is only logged; the switch always runs every step from oldVersion up to the
        // newest.
        LogUtils.i(TAG,"onUpgrade oldVersion="+oldVersion+" newVersion="+newVersion);
        // 逐级穿透执行，旧版本依次补齐之后各版本新增的列
        switch (oldVersion) {
            // No case has a break before FOUR_VERSION: oldVersion 2 adds flag_the_sea and then
            // choose_flag, oldVersion 3 adds only choose_flag, and oldVersion 1 adds all three.
            case FIRST_VERSION:
                db.execSQL(SQL_ALTER_DB_SHOW_OTHER);
            case SENCOND_VERSION:
                db.execSQL(SQL_ALTER_DB_FLAG_THE_SEA);
            case THREE_VERSION:
                db.execSQL(SQL_ALTER_DB_CHOOSE_FLAG);
            // Already current, nothing to add; a later version's ALTER goes here before the break,
            // together with a new constant and a raised CURRENT_VERSION.
            case FOUR_VERSION:
                break;
            default:
                break;
        }
    }

    /**
     * Column names shared by the CREATE statement and by code that reads or writes the trolley
     * table, plus values stored in flag_product and option.
     */
    public class ShopCarMetaData {

        public static final String TROLLEY = "trolley";
        public static final String SHOPTROLLEY_TABLE_ID = "_id";//Integer primary key autoincrement，
        public static final String SKU_CODE = "sku_code";//sku编码 varchar UNIQUE
        public static final String SKU_NAME = "sku_name";//商品标题 varchar
        public static final String AREA_CODE = "area_code";
        public static final String LIMIT_ORDER_NUM = "limit_order_num";//当前商品限购购买数量限制
        public static final String PIC_URL = "pic_url";//商品图片地址 varchar
        public static final String PRODUCE_CODE = "product_code";//商品编码 varchar
        public static final String SALES_INFO = "sales_info";//包邮，自营等活动文字描述 varchar
        public static final String SALES_TYPE = "sales_type";//包邮，自营等活动 varchar
        public static final String SKU_NUM = "sku_num";//购物车中存储数量
        public static final String SKU_PRICE = "sku_price";//价格double
        public static final String SKU_PROPERTY = "sku_property";//商品属性对应多属性的值 varchar
        public static final String FLAG_PRODUCT_YES = "1";//商品是否下架，0为没下架，1为下架，选择之后不能再继续下订单flag_product
        public static final String FLAG_PRODUCT_NO = "0";//商品没下架
        public static final String FLAG_PRODUCT = "flag_product";// 商品是否下架，0为没下架，1为下架，选择之后不能再继续下订单flag_product
        public static final String ACTIVITYS = "activitys";// 商品参与活动列表标签，如果多个，后面依次加';' varchar
        public static final String OPTION = "option";//商品可选属性，默认普通属性选择，当ifbs_new=1属于新人专享 int
        public static final String FLAG_STOCK = "flag_stock";
        public static final String SKU_STOCK = "sku_stock";
        public static final String TIME_STAMP = "time_stamp";//加入购物车的时间戳 long：long类型
        /**
         * Values for the option column: OPTION_NORMAL for the ordinary choice, OPTION_NEW for the
         * new-user case.
         */
        public static final int OPTION_NORMAL = 0;
        public static final int OPTION_NEW = 1;
        /**
         * 其他处理
         */
        public static final String OTHER_SHOW = "other_show";
        /**
         * 是否为海淘商品  "Y" or "N"
         */
        public static final String FLAG_THE_SEA = "flag_the_sea";
        /**
         * 是否选中(Y/N)
         */
        public static final String CHOOSE_FLAG = "choose_flag";
    }
}
