/*
 * Keeps the shopping cart in a local SQLite table named trolley, one row per sku_code, opened
 * writable once in the constructor and shared by every method through the db field. Entities
 * become rows through obtainContentValues and are read back through obtainSkuGoodsInfoEntity,
 * which also turn the property, activity and other-show lists into JSON text and back. Single-item
 * changes read the row by sku_code, change fields on that entity, then write every mapped column
 * back with an update keyed on sku_code. When no row is found, the null entity makes updateGoods
 * return false. Batch methods wrap their steps in a transaction, and replaceAllGoods nests
 * insertGoodsList's transaction inside its own. Most failures are caught and logged, and come back
 * as false, FAILURE or null rather than exceptions.
 */
package com.raltelin.qianheshengyun.app.db.trolley;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dalsaza.libs.core.utils.JsonParseUtils;
import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.library.common.entity.GoodsPropertyEntity;
import com.raltelin.library.common.entity.DalsazaActivityInfo;
import com.raltelin.library.common.entity.SkuGoodsInfoEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车数据管理类
 *
 */

public class ShopCarDao {

    private static final String TAG = ShopCarDao.class.getSimpleName();
    /**
     * Result codes returned by updateGoodsList and deleteGoodsList.
     */
    private static final int SUCCESS = 1, FAILURE = 0;
    /**
     * Opened once in the constructor and not closed in this class; the private overloads that take
     * a db parameter are given this same object by their callers.
     */
    private SQLiteDatabase db;

    public ShopCarDao(Context context) {
        ShopCarHelper shopCarHelper = new ShopCarHelper(context);
        db = shopCarHelper.getWritableDatabase();
    }

    /**
     * 添加单个商品------对外接口
     *
     * @param info
     * @return true or false
     */
    public boolean insertGoods(SkuGoodsInfoEntity info) {
        LogUtils.i(TAG, "insertGoods");
        boolean isSuccess = false;
        try {
            // A null info throws here, and the catch below turns that into false as well.
            if (TextUtils.isEmpty(info.getSku_code())) {
                return false;
            }
            // Forces option to 1 before the row is built; the private overload stores option as
            // the entity already has it.
            info.setOption(1);
            ContentValues values = obtainContentValues(info, true);
            long rowId = db.insert("trolley", null,
                    values);
            // insert returns -1 on failure; any other value is the new row id.
            isSuccess = rowId == -1 ? false : true;
        } catch (Exception e) {
            LogUtils.i(TAG, "添加单个商品失败");
        }
        return isSuccess;
    }

    /**
     * 内部调用，插入单个商品，传入db
     *
     * @param db   database
     * @param info 数据
     * @return true or false
     */
    private boolean insertGoods(SQLiteDatabase db,
                                SkuGoodsInfoEntity info) {
        boolean isSuccess = false;
        // Called by insertGoodsList inside its transaction, where a false result makes the loop
        // throw and roll the batch back.
        if (db == null || info == null) {
            return isSuccess;
        }
        try {
            if (TextUtils.isEmpty(info.getSku_code())) {
                return false;
            }
            // Unlike the public insert, option is not forced to 1 here; time_stamp is still set to
            // the current time.
            ContentValues values = obtainContentValues(info, true);
            long rowId = db.insert("trolley", null,
                    values);
            isSuccess = rowId == -1 ? false : true;
        } catch (Exception e) {
            LogUtils.i(TAG, "添加单个商品失败");
        }
        return isSuccess;
    }

    /**
     * 将购物车某个商品的数量设置为 num
     *
     * @param sku_code 商品sku_code
     * @param num      商品数量
     * @return 更新结果
     */
    public boolean changeGoodsNum(String sku_code, int num) {
        // Replaces the stored quantity outright and refreshes time_stamp; the other columns are
        // rewritten from the row just read, so they keep their values.
        SkuGoodsInfoEntity original = querySkuBySkuCode(sku_code);
        if (original != null)
            original.setSku_num(num);
        // If no row has this sku_code, original is null, updateGoods throws on it internally and
        // returns false, so the caller sees false rather than an exception.
        return updateGoods(original, true);
    }

    /**
     * 改变购物车某个商品的数量 num 是商品数量变化值
     *
     * @param sku_code 商品sku_code
     * @param num      商品增加数量，为负表示删除相应数量
     * @param flagProduct 为true时flag_product设为"1"，否则为"0"
     * @return 更新结果
     */
    public boolean changeGoodsNum(String sku_code, int num, boolean flagProduct) {
        SkuGoodsInfoEntity original = querySkuBySkuCode(sku_code);
        if (original != null)
            original.setSku_num(original.getSku_num() + num);
        // flagProduct also overwrites flag_product with "1" or "0" in the same update.
        return updateGoods(original, true, flagProduct);
    }

    /**
     * @param num 设置某个商品的数量
     */
    public boolean setGoodsNum(String sku_code, int num) {
        // Same effect as changeGoodsNum(String, int), with the row logged first.
        SkuGoodsInfoEntity original = querySkuBySkuCode(sku_code);

        if (original != null) {
            LogUtils.i(TAG, "original=" + original.toString());
        } else {
            LogUtils.i(TAG, "original=null");
        }

        if (original != null)
            original.setSku_num(num);
        return updateGoods(original, true);
    }

    /**
     * @param num 设置某个商品的数量和状态
     */
    public boolean setGoodsNumAndChooseFlag(String sku_code, int num, String chooseFalg) {
        // Quantity and choose_flag are written in one update, so both change together and
        // time_stamp is refreshed.
        SkuGoodsInfoEntity original = querySkuBySkuCode(sku_code);

        if (original != null) {
            LogUtils.i(TAG, "original=" + original.toString());
        } else {
            LogUtils.i(TAG, "original=null");
        }

        if (original != null) {
            original.setSku_num(num);
            original.setChooseFlag(chooseFalg);
        }
        return updateGoods(original, true);
    }

    /**
     * @param chooseFlag 设置某个商品的状态
     */
    public boolean setGoodsChooseFlag(String sku_code, String chooseFlag) {
        // Only choose_flag changes, yet time_stamp is still refreshed because updateGoods is
        // called with true.
        SkuGoodsInfoEntity original = querySkuBySkuCode(sku_code);

        if (original != null) {
            LogUtils.i(TAG, "original=" + original.toString());
        } else {
            LogUtils.i(TAG, "original=null");
        }

        if (original != null) {
            original.setChooseFlag(chooseFlag);
        }
        return updateGoods(original, true);
    }

    /**
     * 设置购物车某个商品的数量
     *
     * @param sku_code 商品sku_code
     * @param num      商品数量
     * @param flagProduct 为true时flag_product设为"1"，否则为"0"
     * @return 更新结果
     */
    public boolean setGoodsNum(String sku_code, int num, boolean flagProduct) {
        SkuGoodsInfoEntity original = querySkuBySkuCode(sku_code);
        if (original != null)
            original.setSku_num(num);
        return updateGoods(original, true, flagProduct);
    }

    /**
     * 添加多个商品------内部调用
     *
     * @return true or false
     */
    private boolean insertGoodsList(List<SkuGoodsInfoEntity> infos) {
        boolean isSuccess = false;
        // A null or empty list returns false before any transaction starts, so under
        // replaceAllGoods the preceding clear still commits.
        if (infos == null || infos.isEmpty()) {
            return isSuccess;
        }
        db.beginTransaction();
        try {
            int size = infos.size();
            // Walks from the last entry to the first, so rows are inserted in reverse list order,
            // e.g. [A, B, C] inserts C, then B, then A.
            for ( int i = size - 1; i >= 0; i-- ) {
                SkuGoodsInfoEntity info = infos.get(i);
                if (info != null) {
                    // Entries with quantity 0 are skipped and do not count as failures.
                    if (info.getSku_num() == 0) {
                        continue;
                    }
                    // isSuccess holds only the latest insert; if every entry is skipped it stays
                    // false even though the transaction is still marked successful.
                    isSuccess = insertGoods(db, info);
                    LogUtils.i(TAG, "insertGoodsList isSuccess=" + isSuccess);
                    if (!isSuccess) {
                        // Throwing jumps past setTransactionSuccessful, so endTransaction rolls
                        // back every row inserted in this call.
                        throw new IllegalStateException("插入失败!");
                    }
                }
            }
            db.setTransactionSuccessful();// 标记事务成功
        } catch (Exception e) {
            LogUtils.i(TAG, "e=" + e);
            e.printStackTrace();
            isSuccess = false;
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        LogUtils.i(TAG, "isSuccess=" + isSuccess);
        return isSuccess;
    }

    /**
     * 修改单个商品
     *
     * @return true or false
     */
    private boolean updateGoods(SkuGoodsInfoEntity info,
                                boolean updateTimeStamp) {
        boolean isSuccess = false;
        try {
            // Forces option to 1 before writing; a null info throws here and is caught, giving
            // false.
            info.setOption(1);
            ContentValues values = obtainContentValues(info, updateTimeStamp);
            String[] args = {info.getSku_code()};
            long updatedRows = db.update("trolley", values,
                    "sku_code=?", args);
            // update returns the count of changed rows, so a count of 0, for a sku_code with no
            // row, still counts as success.
            isSuccess = updatedRows == -1 ? false : true;
        } catch (Exception e) {
            LogUtils.i(TAG, "修改单个商品失败");
        }
        return isSuccess;
    }

    /**
     * 修改单个商品
     *
     * @return true or false
     */
    private boolean updateGoods(SkuGoodsInfoEntity info,
                                boolean updateTimeStamp, boolean flagProduct) {
        boolean isSuccess = false;
        try {
            info.setOption(1);

            // Same as updateGoods(info, updateTimeStamp), except flag_product is overwritten from
            // the boolean before the values are built.
            if (flagProduct) {
                info.setFlag_product("1");
            } else {
                info.setFlag_product("0");
            }

            ContentValues values = obtainContentValues(info, updateTimeStamp);
            String[] args = {info.getSku_code()};
            long updatedRows = db.update("trolley", values,
                    "sku_code=?", args);
            isSuccess = updatedRows == -1 ? false : true;
        } catch (Exception e) {
            LogUtils.i(TAG, "修改单个商品失败");
        }
        return isSuccess;
    }

    /**
     * 修改单个商品内部调用传入db
     *
     * @param db   database
     * @param info 参数
     * @return true or false
     */
    private boolean updateGoods(SQLiteDatabase db,
                                SkuGoodsInfoEntity info, boolean updateTimeStamp) {
        boolean isSuccess = false;
        try {
            info.setOption(1);
            // Writes through the passed db so the update runs inside the caller's transaction, as
            // setGoodsNum(List, int) uses it.
            ContentValues values = obtainContentValues(info, updateTimeStamp);
            String[] args = {info.getSku_code()};
            long updatedRows = db.update("trolley", values,
                    "sku_code=?", args);
            isSuccess = updatedRows == -1 ? false : true;
        } catch (Exception e) {
            LogUtils.i(TAG, "修改单个商品失败");
        }
        return isSuccess;
    }

    /**
     * 批量修改商品，返回成功失败标识，遇到修改失败即停止
     *
     * @param infos 修改后的商品信息
     * @return 修改失败：0,否则：1
     */
    public int updateGoodsList(
            List<SkuGoodsInfoEntity> infos) {
        if (infos == null || infos.isEmpty()) {
            return FAILURE;
        }
        // Starts as SUCCESS and drops to FAILURE on the first failed update or on any exception.
        int resultCode = SUCCESS;
        db.beginTransaction();
        try {
            List<SkuGoodsInfoEntity> newInfos = new ArrayList<SkuGoodsInfoEntity>();
            Iterator<SkuGoodsInfoEntity> it = infos.iterator();
            while ( it.hasNext() ) {
                boolean isSuccess;
                SkuGoodsInfoEntity skuInfo = it.next();
                // Each entity is written as given, with option forced to 1 and time_stamp left
                // unchanged because false is passed.
                skuInfo.setOption(1);
                ContentValues values = obtainContentValues(skuInfo, false);
                String[] args = {skuInfo.getSku_code()};
                long updatedRows = db.update("trolley", values,
                        "sku_code=?", args);
                // A sku_code with no matching row updates 0 rows and is still treated as success,
                // so the loop goes on.
                isSuccess = updatedRows == -1 ? false : true;
                if (isSuccess) {
                    SkuGoodsInfoEntity newSkuInfo = querySkuBySkuCode(db,
                            skuInfo.getSku_code());
                    newInfos.add(newSkuInfo);
                } else {
                    resultCode = FAILURE;
                    // After this break the transaction is still marked successful, so updates made
                    // before the failure stay committed.
                    break;
                }
            }
            db.setTransactionSuccessful();// 标记事务成功
        } catch (Exception e) {
            // An exception, for example from the lookup below or a null entry, skips
            // setTransactionSuccessful, so every update from this call is rolled back.
            resultCode = FAILURE;
            LogUtils.i(TAG, "修改多个商品失败");
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        return resultCode;
    }

    /**
     * 删除单个商品(从本地商品数量中减去传入的数量)
     *
     * @param info 传入的参数（用户商品信息）
     * @return true or false
     */
    public boolean deleteGoods(SkuGoodsInfoEntity info) {

        if (info != null) {
            LogUtils.i(TAG, "将单个商品的option设置为delte info="
                    + info.toString());
        }

        // If no row has this sku_code, original stays null and updateGoods returns false.
        SkuGoodsInfoEntity original = querySkuBySkuCode(info.getSku_code());
        if (original != null) {
            // Subtracts the passed quantity and clamps at 0, e.g. stored 5 minus 2 writes 3 and
            // stored 2 minus 5 writes 0; the row itself is kept, not removed.
            int num = original.getSku_num() - info.getSku_num();
            original.setSku_num(num <= 0 ? 0 : num);
            original.setOption(1);
        }
        // Passing false leaves time_stamp as it was.
        return updateGoods(original, false);
    }

    /**
     * 删除单个商品(从本地商品数量中减去传入的数量)，传入db
     *
     * @param db   database
     * @param info 传入的参数（用户商品信息）
     * @return true or false
     */
    private boolean deleteGoods(SQLiteDatabase db,
                                SkuGoodsInfoEntity info) {
        if (info != null) {
            LogUtils.i(TAG, "将单个商品的option设置为delte info="
                    + info.toString());
        }

        // db is only checked for null; the lookup and update below go through the db field, which
        // is the object deleteGoodsList passes in.
        if (db == null) {
            throw new IllegalStateException("db is null");
        }
        SkuGoodsInfoEntity original = querySkuBySkuCode(info.getSku_code());
        if (original != null) {
            int num = original.getSku_num() - info.getSku_num();
            original.setSku_num(num <= 0 ? 0 : num);
            original.setOption(1);
        }
        return updateGoods(original, false);
    }

    /**
     * 批量删除本地商品列表
     *
     * @param infos 商品列表
     * @return 删除失败：0,否则：1
     */
    public int deleteGoodsList(List<SkuGoodsInfoEntity> infos) {
        if (infos == null || infos.isEmpty()) {
            return FAILURE;
        }
        int resultCode = FAILURE;
        db.beginTransaction();
        try {
            List<SkuGoodsInfoEntity> newInfos = new ArrayList<SkuGoodsInfoEntity>();
            // resultCode is set to SUCCESS before the loop. It is set back to FAILURE if an
            // exception is thrown or the loop reaches the else branch. On those paths the
            // transaction is also not marked successful.
            resultCode = SUCCESS;
            for (SkuGoodsInfoEntity info : infos) {
                // deleteGoods returns false when the sku_code has no row, which ends the loop and
                // rolls back every earlier subtraction in this batch; a null entry throws and is
                // rolled back through the catch.
                boolean isSuccess = deleteGoods(db, info);
                if (isSuccess) {
                    SkuGoodsInfoEntity newSkuInfo = querySkuBySkuCode(db,
                            info.getSku_code());
                    newInfos.add(newSkuInfo);
                } else {
                    resultCode = FAILURE;
                    break;
                }
            }
            if (resultCode == SUCCESS) {
                db.setTransactionSuccessful();// 标记事务成功
            }
        } catch (Exception e) {
            resultCode = FAILURE;
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }

        if (infos != null)
            LogUtils.i(TAG, "删除多个商品infos.size=" + infos.size() + " resultCode="
                    + resultCode);

        return resultCode;
    }

    /**
     * 查询数据表中所有商品信息
     *
     * @return List<SkuGoodsInfoEntity>，表为空时为null
     */
    public List<SkuGoodsInfoEntity> queryAll() {
        LogUtils.i(TAG, "queryAll");
        // Stays null unless moveToFirst succeeds, so an empty table returns null rather than an
        // empty list, and callers must check for null.
        List<SkuGoodsInfoEntity> infos = null;
        try {
            Cursor cursor = db.query("trolley", null, null,
                    null, null, null, null);
            List<SkuGoodsInfoEntity> found = new ArrayList<SkuGoodsInfoEntity>();
            if (cursor.moveToFirst()) {
                // infos refers to the list being filled, so an exception part way through returns
                // the rows read so far.
                infos = found;
                do {
                    SkuGoodsInfoEntity info = obtainSkuGoodsInfoEntity(cursor);
                    found.add(info);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (infos != null) {
            LogUtils.i(TAG, "queryAll infos=" + infos.size());
        } else {
            LogUtils.i(TAG, "queryAll infos=null");
        }

        return infos;
    }

    /**
     * 从游标中解析出商品对象
     *
     * @param cursor 从query中获得的游标
     * @return 商品对象
     */
    private SkuGoodsInfoEntity obtainSkuGoodsInfoEntity(Cursor cursor) {
        // Reads only the row the cursor is currently on; callers position it first. time_stamp is
        // not read back into the entity.
        SkuGoodsInfoEntity info = new SkuGoodsInfoEntity();
        info.setSku_num(cursor.getInt(cursor
                .getColumnIndex("sku_num")));
        info.setArea_code(cursor.getString(cursor
                .getColumnIndex("area_code")));
        info.setLimit_order_num(cursor.getInt(cursor
                .getColumnIndex("limit_order_num")));
        info.setPic_url(cursor.getString(cursor
                .getColumnIndex("pic_url")));
        info.setProduct_code(cursor.getString(cursor
                .getColumnIndex("product_code")));
        info.setSales_info(cursor.getString(cursor
                .getColumnIndex("sales_info")));
        info.setSales_type(cursor.getString(cursor
                .getColumnIndex("sales_type")));
        info.setSku_code(cursor.getString(cursor
                .getColumnIndex("sku_code")));
        info.setSku_stock(cursor.getInt(cursor.getColumnIndex("sku_stock")));
        info.setSku_name(cursor.getString(cursor
                .getColumnIndex("sku_name")));
        info.setSku_price(cursor.getDouble(cursor
                .getColumnIndex("sku_price")));
        info.setOption(cursor.getInt(cursor
                .getColumnIndex("option")));
        info.setFlagTheSea(cursor.getString(cursor.getColumnIndex("flag_the_sea")));
        info.setChooseFlag(cursor.getString(cursor.getColumnIndex("choose_flag")));
        info.setFlag_product(cursor.getString(cursor.getColumnIndex("flag_product")));
        info.setFlag_stock(cursor.getString(cursor.getColumnIndex("flag_stock")));

        // 规格属性json 解析
        String json = cursor.getString(cursor
                .getColumnIndex("sku_property"));
        List<GoodsPropertyEntity> sku_property = null;
        // A null or empty column leaves the entity's property list unset.
        if (json != null && !json.isEmpty()) {
            try {
                JSONArray jary = new JSONArray(json);
                // The list exists before the loop, so a JSONException midway keeps the properties
                // parsed so far; getJSONObject throws on any element that is not an object.
                sku_property = new ArrayList<GoodsPropertyEntity>();
                for ( int i = 0; i < jary.length(); i++ ) {
                    JSONObject jobj = jary.getJSONObject(i);
                    if (jobj != null) {
                        GoodsPropertyEntity skuProperry = JsonParseUtils
                                .json2Obj(jobj.toString(),
                                        GoodsPropertyEntity.class);
                        sku_property.add(skuProperry);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // An empty list is not set, so a stored [] reads back the same as a null column.
        if (sku_property != null && !sku_property.isEmpty()) {
            info.setSku_property(sku_property);
        }
        // 商品活动JSON解析
        List<DalsazaActivityInfo> activitys = null;
        String activity = cursor.getString(cursor
                .getColumnIndex("activitys"));
        if (activity != null && !activity.isEmpty()) {
            try {
                JSONArray jary = new JSONArray(activity);
                // Parsed the same way as sku_property: partial results survive a JSONException,
                // and an empty list is not set.
                activitys = new ArrayList<DalsazaActivityInfo>();
                for ( int i = 0; i < jary.length(); i++ ) {
                    JSONObject jobj = jary.getJSONObject(i);
                    if (jobj != null) {
                        DalsazaActivityInfo act = JsonParseUtils
                                .json2Obj(jobj.toString(),
                                        DalsazaActivityInfo.class);
                        activitys.add(act);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (activitys != null && !activitys.isEmpty()) {
            info.setActivitys(activitys);
        }

        LogUtils.i(TAG, "obtainSkuGoodsInfoEntity info"
                + info.toString());

        // Other show parseJson
        String otherShowJson = cursor.getString(cursor.getColumnIndex("other_show"));
        // Unlike the two lists above, other_show is always set, to an empty list when the column
        // is null or not a valid JSON array.
        List<String> otherShowList = new ArrayList<>();

        if (otherShowJson != null) try {
            JSONArray jary = new JSONArray(otherShowJson);
            for ( int i = 0; i < jary.length(); i++ ) {
                Object element = jary.get(i);
                if (element != null) {
                    // Each element is kept as a string: a string element as is, an object as its
                    // JSON text.
                    otherShowList.add(element.toString());
                }
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        info.setOtherShow(otherShowList);

        return info;
    }

    /**
     * 通过sku_code查找商品
     *
     * @param sku_code sku_code
     * @return 商品信息
     */
    public SkuGoodsInfoEntity querySkuBySkuCode(String sku_code) {
        SkuGoodsInfoEntity info = null;
        try {
            // A null or empty sku_code returns null without running a query.
            if (sku_code == null || sku_code.isEmpty()) {
                return info;
            }
            String sql = "select * from trolley where sku_code=?";
            Cursor cursor = db.rawQuery(sql, new String[]{sku_code});
            // If several rows share the sku_code, only the first is read.
            if (cursor.moveToFirst()) {
                info = obtainSkuGoodsInfoEntity(cursor);
            }
            cursor.close();
        } catch (Exception e) {
            // Any exception is swallowed and gives null, the same result as no matching row.
            e.printStackTrace();
        }
        return info;
    }

    /**
     * 通过sku_code查找商品
     *
     * @param sku_code sku_code
     * @return 商品信息
     */
    private SkuGoodsInfoEntity querySkuBySkuCode(SQLiteDatabase db,
                                                 String sku_code) {
        // Unlike the public lookup, nothing is caught here, so a failure propagates to the calling
        // batch method's catch and its transaction is rolled back.
        if (db == null) {
            throw new IllegalStateException("db is null");
        }
        SkuGoodsInfoEntity info = null;
        if (sku_code == null || sku_code.isEmpty()) {
            return info;
        }
        String sql = "select * from trolley where sku_code=?";
        Cursor cursor = db.rawQuery(sql, new String[]{sku_code});
        if (cursor.moveToFirst()) {
            info = obtainSkuGoodsInfoEntity(cursor);
        }
        cursor.close();

        if (info != null) {
            LogUtils.i(TAG, "通过sku_code查找商品 sku_code=" + sku_code + " info="
                    + info.toString());
        }

        return info;
    }

    /**
     * 清空购物车
     */
    public boolean clearShopCar(SimpleCallBack simpleCallBack) {
        LogUtils.i(TAG, "清空本地购物车列表 clearShopTrolley");
        // A null where clause deletes every row, and delete returns how many rows were removed.
        int deletedRows = db.delete("trolley", null, null);
        LogUtils.i(TAG, "清空本地购物车列表 clearShopTrolley temp=" + deletedRows);
        // An already empty table deletes 0 rows and reports false, though the cart ends up empty
        // either way; the callback runs synchronously before the return and must not be null.
        if (deletedRows == 0) {
            simpleCallBack.callBackData(false);
            return false;
        } else {
            simpleCallBack.callBackData(true);
            return true;
        }
    }

    /**
     * 将SkuGoodsInfoEntity封装成ContentValues
     *
     * @param info 数据
     * @param updateTimeStamp 是否更新time_stamp
     * @return ContentValues
     */
    private ContentValues obtainContentValues(SkuGoodsInfoEntity info,
                                              boolean updateTimeStamp) {
        // The null check only guards the log; a null info throws at the first put, and the
        // callers' catch blocks turn that into a failure.
        if (info != null) {
            LogUtils.i(TAG, "将SkuGoodsInfoEntity封装成ContentValues info="
                    + info.toString() + "  flag=" + updateTimeStamp);
        }
        ContentValues values = new ContentValues();
        values.put("area_code", info.getArea_code());
        values.put("limit_order_num",
                info.getLimit_order_num());
        values.put("pic_url", info.getPic_url());
        values.put("product_code", info.getProduct_code());
        values.put("sales_info", info.getSales_info());
        values.put("sales_type", info.getSales_type());
        values.put("sku_code", info.getSku_code());
        values.put("sku_name", info.getSku_name());
        values.put("sku_num", info.getSku_num());
        values.put("sku_price", info.getSku_price());
        values.put("flag_product", info.getFlag_product());
        values.put("flag_stock", info.getFlag_stock());
        values.put("sku_stock", info.getSku_stock());
        values.put("flag_the_sea", info.getFlagTheSea());
        values.put("choose_flag", info.getChooseFlag());

        // Both insert paths pass true; among the update paths, deleteGoods and updateGoodsList
        // pass false and keep the stored time_stamp.
        if (updateTimeStamp) {
            values.put("time_stamp",
                    System.currentTimeMillis());
        }
        // option is always written, so every update path that sets it to 1 first stores 1.
        values.put("option", info.getOption());
        // SKU JSON序列化
        List<GoodsPropertyEntity> sku_property = info.getSku_property();
        // A null list writes SQL NULL, which clears the column on update; reading it back then
        // leaves the entity's list unset.
        if (sku_property != null) {
            String skuJsons = JsonParseUtils.obj2Json(sku_property);
            values.put("sku_property", skuJsons);
        } else {
            values.put("sku_property", (String) null);
        }
        // 活动 JSON序列化
        List<DalsazaActivityInfo> activitys = info.getActivitys();
        if (activitys != null) {
            String actJsons = JsonParseUtils.obj2Json(activitys);
            values.put("activitys", actJsons);
        } else {
            values.put("activitys", (String) null);
        }

        // otherShowJson序列化
        List<String> otherShowList = info.getOtherShow();
        // A null other-show list is stored as NULL, which obtainSkuGoodsInfoEntity reads back as
        // an empty list, not null.
        if (otherShowList != null) {
            String otherShowJson = JsonParseUtils.obj2Json(otherShowList);
            values.put("other_show", otherShowJson);
        } else {
            values.put("other_show", (String) null);
        }

        return values;
    }

    /**
     * @param skus 商品id  num 修改数量
     */
    public boolean setGoodsNum(List<String> skus, int num) {
        boolean isSuccess = false;
        try {
            // A null skus list throws at the loop and is caught, returning false.
            db.beginTransaction();

            for (String sku_code : skus) {
                SkuGoodsInfoEntity original = querySkuBySkuCode(db, sku_code);
                if (original == null) {
                    // Returning inside the try still runs finally, and because
                    // setTransactionSuccessful was not reached, updates for earlier skus are
                    // rolled back, e.g. [A, missing] leaves A unchanged.
                    return false;
                }
                original.setSku_num(num);
                original.setOption(1);
                // isSuccess keeps only the last update's result; an empty list returns false while
                // committing an empty transaction.
                isSuccess = updateGoods(db, original, true);
            }

            //标记事务成功
            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        } finally {
            //结束事务
            if (db != null) {
                db.endTransaction();
            }
        }
        return isSuccess;
    }

    /**
     * Receives clearShopCar's result on the calling thread, before clearShopCar returns.
     */
    public interface SimpleCallBack {
        void callBackData(boolean isSuccess);
    }

    /**
     * 更新所有的商品信息
     *
     * @param infos
     */
    public void replaceAllGoods(List<SkuGoodsInfoEntity> infos) {

        LogUtils.i(TAG, "replaceAllGoods");
        // The outer transaction makes the clear and the reinsert one unit; insertGoodsList opens a
        // nested transaction inside it.
        db.beginTransaction();
        try {
            // The callback does nothing, and the clear's result is ignored, so an already empty
            // cart is not treated as an error here.
            clearShopCar(new SimpleCallBack() {
                @Override
                public void callBackData(boolean isSuccess) {

                }
            });

            // If the nested insert fails it ends unmarked, and Android's SQLiteDatabase then rolls
            // back the whole outer transaction, clear included, despite setTransactionSuccessful
            // below. A null or empty infos starts no nested transaction, so the clear commits and
            // the cart is left empty.
            boolean isSuccess = insertGoodsList(infos);
            LogUtils.i(TAG, "insertGoodsList =" + isSuccess);
            db.setTransactionSuccessful();
        } finally {
            // There is no catch, so an exception from the clear or the logging reaches the caller
            // after endTransaction rolls back.
            db.endTransaction();
        }


    }

}
