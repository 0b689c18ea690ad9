/*
 * Process-wide singleton that queues shopping-cart database writes onto one background thread.
 * init must run before any write method, because it sets both the executor and the context that
 * every task uses. Each queued task opens a fresh ShopCarDao on the application context. A
 * single-thread executor runs the tasks one at a time in the order they were submitted, so an add
 * followed by a setGoodsNum for the same SKU is applied in that order. The write methods return at
 * once with no result; only clearAllGoods reports back, through its callback.
 */
package com.raltelin.qianheshengyun.app.module.shoptrolley;

import android.content.Context;

import com.raltelin.library.common.entity.SkuGoodsInfoEntity;
import com.raltelin.qianheshengyun.app.db.trolley.ShopCarDao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 对数据库操作。异步进行
 * 
 */
public class ShopCarAsynchronizationDao {

	private static ShopCarAsynchronizationDao	instance;
	private Context mContext;
	private ExecutorService newSingleThreadExecutor;
	private ShopCarAsynchronizationDao(){}
	/**
	 * Creates the single instance lazily, with a second null check inside the class lock so that
	 * two racing callers build only one object.
	 */
	public static ShopCarAsynchronizationDao getInstance(){
		if(instance==null){
			synchronized(ShopCarAsynchronizationDao.class){
				if(instance==null){
					instance = new ShopCarAsynchronizationDao();
				}
			}
		}
		return instance;
	}
	/**
	 * Keeps the application context so that the queued tasks hold no reference to the caller's
	 * activity. Calling init again puts a new executor in place for later submissions.
	 */
	public void init(Context context){
		mContext = context.getApplicationContext();
		newSingleThreadExecutor = Executors.newSingleThreadExecutor();
	}
	
	
	/**
	 * 删除商品
	 */
	public void deleteSingleGoods(String skucode){
		// A single delete is a queued quantity-to-zero write, ordered with every other pending
		// write.
		setGoodsNum(skucode, 0);
	}
	
	/**
	 * 删除多个商品
	 */
	private void deleteGoods(final List<String> skuCodes){
		newSingleThreadExecutor.submit(new Runnable() {
			
			@Override
			public void run() {
				ShopCarDao dao = new ShopCarDao(mContext);
				dao.setGoodsNum(skuCodes, 0);
			}
		});
	}
	
	/**
	 * Collects each item's SKU code and queues one batch write that sets them all to 0. An empty
	 * list still queues a write with no codes.
	 */
	public void deleteGoodsOnSkuGoodsList(List<SkuGoodsInfoEntity> data){
		List<String> skuCodes = new ArrayList<String>();
		for(SkuGoodsInfoEntity e:data){
			skuCodes.add(e.getSku_code());
		}
		deleteGoods(skuCodes);
	}
	
	/**
	 * 更改商品数量(自动加减)
	 */
	public void changeGoodsNum(final String skucode,final int num){
		newSingleThreadExecutor.submit(new Runnable() {
			
			@Override
			public void run() {
				ShopCarDao dao = new ShopCarDao(mContext);
				dao.changeGoodsNum(skucode, num);
			}
		});
	}
	
	/**
	 * 更改商品数量和选中标志
	 */
	public void changeGoodsNum(final String skucode,final int num,final boolean isnotChoosed){
		newSingleThreadExecutor.submit(new Runnable() {
			
			@Override
			public void run() {
				ShopCarDao dao = new ShopCarDao(mContext);
				dao.changeGoodsNum(skucode, num,isnotChoosed);
			}
		});
	}
	
	/**
	 * 直接设置商品数量
	 */
	public void setGoodsNum(final String skucode, final int num){
		newSingleThreadExecutor.submit(new Runnable() {
			
			@Override
			public void run() {
				ShopCarDao dao = new ShopCarDao(mContext);
				dao.setGoodsNum(skucode, num);
			}
		});
	}


	/**
	 * 直接设置商品数量和选择标志
	 */
	public void setGoodsNumAndChooseFlag(final String skucode, final int num){
		// Always stores the choose flag as "1" together with the new quantity.
		newSingleThreadExecutor.submit(new Runnable() {

			@Override
			public void run() {
				ShopCarDao dao = new ShopCarDao(mContext);
				dao.setGoodsNumAndChooseFlag(skucode, num,"1");
			}
		});
	}

	/**
	 * 改变商品选择标志
	 */
	public void setGoodsChooseFlag(final String skucode, final String flag){
		newSingleThreadExecutor.submit(new Runnable() {

			@Override
			public void run() {
				ShopCarDao dao = new ShopCarDao(mContext);
				dao.setGoodsChooseFlag(skucode, flag);
			}
		});
	}

	public void setGoodsNum(final String skucode, final int num, final boolean isAble){
		newSingleThreadExecutor.submit(new Runnable() {

			@Override
			public void run() {
				ShopCarDao dao = new ShopCarDao(mContext);
				dao.setGoodsNum(skucode, num);
			}
		});
	}
	/**
	 * 添加商品
	 */
	public void addGoods(final SkuGoodsInfoEntity skuGoodsInfoEntity){
		newSingleThreadExecutor.submit(new Runnable() {
			
			@Override
			public void run() {
				ShopCarDao dao = new ShopCarDao(mContext);
				dao.insertGoods(skuGoodsInfoEntity);
			}
		});
	}
	
	/**
	 * 全部购物车商品数添加到数据库
	 * @param list 全部商品数据
	 */
	public void replaceAllGoods(final List<SkuGoodsInfoEntity> list) {
		newSingleThreadExecutor.submit(new Runnable() {
			
			@Override
			public void run() {
				ShopCarDao dao = new ShopCarDao(mContext);
				dao.replaceAllGoods(list);
			}
		});
	}
	/**
	 * 清空购物车商品数据
	 * @param simpleCallBack 清空结果回调
	 */
	public void clearAllGoods(final SimpleCallBack simpleCallBack) {
		// The callback is relayed from inside the worker task, so callers should not assume it
		// runs on the main thread before touching views.
		newSingleThreadExecutor.submit(new Runnable() {

			@Override
			public void run() {
				ShopCarDao dao = new ShopCarDao(mContext);
				dao.clearShopCar(new ShopCarDao.SimpleCallBack() {
					@Override
					public void callBackData(boolean isChange) {
						simpleCallBack.callBackData(isChange);
					}
				});
			}
		});
	}

	public interface SimpleCallBack{
		void callBackData(boolean isChange);
	}
}
