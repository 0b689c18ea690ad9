/*
 * Keeps three URL strings in a private SharedPreferences file named "share" and shares them
 * through a ContentProvider, with one content URI and one preference key per value. Writers call
 * the static write methods, which send a ContentValues holding the key and value to update().
 * update() saves the value only if that key matches the URI. Readers call the static read methods,
 * which query the URI and get back a one-column cursor. clearAll() overwrites all three with empty
 * strings, and query() treats an empty string as no value.
 */
package com.raltelin.qianheshengyun.app.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

/**
 * comment:用于管理限时抢购和秒杀的导入码
 */

public class HJYProvider extends ContentProvider{
    private static final String SHAREDPREFERENCE_NAME = "share";
    private static final String AUTHORITY = "com.huijiayou.qianheshengyun";
    private static final int FLASH_SALES_CODE = 1;
    private static final int SECKILL_CODE = 2;
    private static final int WAP_CODE= 3;
    private static final String KEY = "key";
    private static final String VALUE = "value";
    private static final String FLASH_SALES = "flash_sales";
    private static final String SECKILL = "seckill";
    /**
     * The WAP path and key is "seckill_code", not "seckill", so it is stored separately from the
     * SECKILL value.
     */
    private static final String WAP = "seckill_code";

    public static final Uri CONTENT_URL_FLASH_SALES = Uri.parse("content://" + AUTHORITY + "/" + FLASH_SALES);
    public static final Uri CONTENT_URL_SECKILL = Uri.parse("content://" + AUTHORITY + "/" + SECKILL);
    public static final Uri CONTENT_URL_WAP = Uri.parse("content://" + AUTHORITY + "/" + WAP);

    /**
     * Maps each of the three single-segment paths under AUTHORITY to its code; any other URI
     * matches NO_MATCH (-1) and reaches the default branches.
     */
    private static UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        sUriMatcher.addURI(AUTHORITY, FLASH_SALES,FLASH_SALES_CODE);
        sUriMatcher.addURI(AUTHORITY,SECKILL,SECKILL_CODE);
        sUriMatcher.addURI(AUTHORITY,WAP,WAP_CODE);
    }


    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Each matched case reads the key that has the same name as its path and uses that name as
        // the only cursor column.
        SharedPreferences preferences = getSharedPreference(SHAREDPREFERENCE_NAME);
        MatrixCursor cursor = null;
        switch (sUriMatcher.match(uri)){
            case FLASH_SALES_CODE:{
                cursor = new MatrixCursor(new String[]{FLASH_SALES});
                String url = preferences.getString(FLASH_SALES,"");
                // Only a non-empty value becomes a row, so a missing or cleared value gives a
                // cursor with the column but zero rows. The read helpers then find moveToFirst()
                // false and return "".
                if (!TextUtils.isEmpty(url)){
                    cursor.addRow(new String[]{url});
                }
                return cursor;
            }
            case SECKILL_CODE:{
                cursor = new MatrixCursor(new String[]{SECKILL});
                String url = preferences.getString(SECKILL,"");
                if (!TextUtils.isEmpty(url)){
                    cursor.addRow(new String[]{url});
                }
                return cursor;
            }
            case WAP_CODE:{
                cursor = new MatrixCursor(new String[]{WAP});
                String url = preferences.getString(WAP,"");
                if (!TextUtils.isEmpty(url)){
                    cursor.addRow(new String[]{url});
                }
                return cursor;
            }

            default:
                break;
        }

        // An unmatched URI yields a null cursor, which the read helpers also turn into "".
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // values must not be null here. A missing KEY gives null, which never equals the expected
        // key, so nothing is written.
        String key = values.getAsString(KEY);
        String expectedKey = keyForUri(uri);
        // The key must belong to the URI being updated. For example, an update of
        // CONTENT_URL_SECKILL with key "flash_sales" writes nothing, and an unknown URI gives a
        // null expected key.
        if (expectedKey == null || !expectedKey.equals(key)) {
            return 0;
        }
        SharedPreferences preferences = getSharedPreference(SHAREDPREFERENCE_NAME);
        String value = values.getAsString(VALUE);
        saveData(preferences.edit(),key,value);
        // Returns 0 both after a write and after a rejection, so the count does not show whether
        // anything was saved.
        return 0;
    }

    /**
     * Returns the preference key and column name for a URI, the same names that query() uses, or
     * null if the URI is unknown.
     */
    private static String keyForUri(Uri uri) {
        switch (sUriMatcher.match(uri)) {
            case FLASH_SALES_CODE:
                return FLASH_SALES;
            case SECKILL_CODE:
                return SECKILL;
            case WAP_CODE:
                return WAP;
            default:
                return null;
        }
    }

    private void saveData(SharedPreferences.Editor editor,String key,String value){
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a later query in the same process sees the new value.
        editor.putString(key,value)
                .apply();
    }

    private SharedPreferences getSharedPreference(String name) {
        return getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }


    /**
     * Builds the key and value pair that update() checks for this URI. The returned row count is
     * ignored.
     */
    public static void writeFlashSalesUrl(Context mContext,String url){
        ContentValues values = new ContentValues();
        values.put(KEY,FLASH_SALES);
        values.put(VALUE,url);
        mContext.getContentResolver().update(CONTENT_URL_FLASH_SALES,values,null,null);
    }

    public static void writeSeckillUrl(Context mContext,String url){
        ContentValues values = new ContentValues();
        values.put(KEY,SECKILL);
        values.put(VALUE,url);
        mContext.getContentResolver().update(CONTENT_URL_SECKILL,values,null,null);
    }

    public static void writeWapUrl(Context mContext,String url){
        ContentValues values = new ContentValues();
        values.put(KEY,WAP);
        values.put(VALUE,url);
        mContext.getContentResolver().update(CONTENT_URL_WAP,values,null,null);
    }

    /**
     * Returns "" when the cursor is null, has no row, or lacks the column. Otherwise it returns
     * the stored URL.
     */
    public static String readFlashSalesUrl(Context mContext){
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URL_FLASH_SALES,null,null,null,null);
        String url = "";
        if (null != cursor){
            if (cursor.moveToFirst()){
                int index = cursor.getColumnIndex(FLASH_SALES);
                if (-1 != index){
                    url = cursor.getString(index);
                }
            }
            // The cursor is closed whether or not a row was read.
            cursor.close();
        }
        return url;
    }

    public static String readSeckillUrl(Context mContext){
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URL_SECKILL,null,null,null,null);
        String url = "";
        if (null != cursor){
            if (cursor.moveToFirst()){
                int index = cursor.getColumnIndex(SECKILL);
                if (-1 != index){
                    url = cursor.getString(index);
                }
            }
            cursor.close();
        }
      return url;
    }

    public static String readWapUrl(Context mContext){
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URL_WAP,null,null,null,null);
        String url = "";
        if (null != cursor){
            if (cursor.moveToFirst()){
                int index = cursor.getColumnIndex(WAP);
                if (-1 != index){
                    url = cursor.getString(index);
                }
            }
            cursor.close();
        }
        return url;
    }


    /**
     * Writes "" instead of removing the keys. query() returns no row for an empty value, so every
     * read method then returns "".
     */
    public static void clearAll(Context context) {
        writeFlashSalesUrl(context,"");
        writeSeckillUrl(context,"");
        writeWapUrl(context,"");
    }

}
