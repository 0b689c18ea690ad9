/*
 * Saves viewed goods into DB_GOODS and reads back the latest twenty. insertItem first removes any
 * row with the same product code, so each code is stored once, and inserting it again moves it to
 * the newest position, which queryAll returns first.
 */
package com.raltelin.qianheshengyun.app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.raltelin.qianheshengyun.app.entity.GoodsDB;
import com.raltelin.qianheshengyun.app.entity.GoodsResponseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 数据库操作类
 */
public class GoodsDataAccess {

	private String TAG=GoodsDataAccess.class.toString();
	public long insertItem(SQLiteDatabase db , GoodsResponseEntity goodsResponseEntity ) {

		// An empty or null product code is never found or deleted, so goods with such a code are
		// added again on each insert.
		if(queryItemById(db, goodsResponseEntity.getProductCode())){
			delItem(db, goodsResponseEntity.getProductCode());
		}

		ContentValues values = new ContentValues();
		values.put("goods_name", goodsResponseEntity.getProductName());
		values.put("goods_num", goodsResponseEntity.getProductCode());
		values.put("market_price", goodsResponseEntity.getMarketPrice());
		values.put("vipuser_price", goodsResponseEntity.getSellPrice());
		values.put("tag", goodsResponseEntity.getTagsToString());
		// Without a main picture, img_url is left out of the values and stored as NULL.
		if (goodsResponseEntity.getMainpicUrl()!=null) {
			values.put("img_url",goodsResponseEntity.getMainpicUrl().getPicNewUrl() );
		}

		values.put("sales_volume",goodsResponseEntity.getSaleNum());
		values.put("activities",goodsResponseEntity.getActivites());
		values.put("flag_stock",goodsResponseEntity.getFlagStock());
		return db.insert("DB_GOODS", null, values);
	}

	public void delItem(SQLiteDatabase db, String goodsNum) {

		if(TextUtils.isEmpty(goodsNum)){
			return;
		}
		db.delete("DB_GOODS", " goods_num=?", new String[] { goodsNum });
	}

	public void delAll( SQLiteDatabase db ) {

		db.delete("DB_GOODS", null, null);
	}

	// 按插入顺序倒序取最近的20条
	public List<GoodsDB> queryAll(SQLiteDatabase db ) {

		// The limit is appended to the order clause, so SQLite returns at most 20 rows with the
		// highest id first. With ids 1 to 25 it returns 25 down to 6.
		Cursor cursor = db.query("DB_GOODS",
				new String[] { "goods_name", "goods_num","market_price","vipuser_price" ,"tag" ,"img_url","sales_volume","activities","flag_stock"  }, null , null, null, null, "id desc limit 20"
			);

		List<GoodsDB> list = new ArrayList<GoodsDB>();
		GoodsDB item;
		if (cursor.moveToFirst() == true) {
			do {

				item = new GoodsDB();
				// The first six columns are read by their position in the projection, and the
				// three columns added in version 5 are looked up by name.
				item.setGoods_name(cursor.getString(0));
				item.setGoods_num(cursor.getString(1));
				item.setMarket_price(cursor.getString(2));
				item.setVipuser_price(cursor.getString(3));
				item.setTag(cursor.getString(4));
				item.setImg_url(cursor.getString(5));
				item.setSales_volume(cursor.getInt(cursor.getColumnIndex("sales_volume")));
				item.setActivityList(cursor.getString(cursor.getColumnIndex("activities")));
				item.setFlag_stock(cursor.getString(cursor.getColumnIndex("flag_stock")));

				list.add(item);
			} while (cursor.moveToNext() == true);
		}
		cursor.close();
		return list;
	}

	public boolean queryItemById(SQLiteDatabase db, String goodsNum) {
		// TextUtils.isEmpty treats both null and the empty string as empty, so either one returns
		// false without a query.
		if(TextUtils.isEmpty(goodsNum)){
			return false;
		}
			String[] projection = {"goods_name", "goods_num","market_price","vipuser_price" ,"tag" ,"img_url"};

			if (goodsNum == null) {
				return false;
			}else{
				Cursor cursor = db.query("DB_GOODS",
						projection, "goods_num= ? ", new String[] { goodsNum }, null, null, "id asc"
						);
				// Only whether a row exists matters here, and the projected columns are never
				// read.
				boolean isHave = cursor.moveToFirst();
				cursor.close();
				return isHave;
			}



	}
}
