/*
 * Static helpers for the product detail screens. They read activity type, price label, sale state,
 * video availability and stock from goods and SKU responses, persist a cart count file and read a
 * chosen delivery city, and build the cart entry and the checkout Intent for the selected SKU. The
 * cart helper also changes the selection flags of items held by the passed ShoppingCartManager and
 * reports them to ShopCarAsynchronizationDao. The class keeps no state of its own; getBuyData
 * reads the shared BaseProductDetailActivity.isOriginal flag, and methods that cast the Context to
 * Activity need an Activity whose launch Intent may carry tgzShowCode and isNCSpecial extras.
 */
package com.raltelin.qianheshengyun.app.module.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.dalsaza.libs.core.utils.FileUtil;
import com.dalsaza.sdk.common.helper.JSONHelper;
import com.raltelin.library.common.entity.ShoppingCarItem;
import com.raltelin.library.common.entity.SkuCodeEntity;
import com.raltelin.library.common.entity.SkuGoodsInfoEntity;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.PreferencesUtils;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtils;
import com.raltelin.qianheshengyun.app.common.util.DgUtils;
import com.raltelin.qianheshengyun.app.db.DataDBHelper;
import com.raltelin.qianheshengyun.app.db.GoodsDataAccess;
import com.raltelin.qianheshengyun.app.entity.City;
import com.raltelin.qianheshengyun.app.entity.GoodsResponseEntity;
import com.raltelin.qianheshengyun.app.entity.PlusModelSkuInfo;
import com.raltelin.qianheshengyun.app.entity.PropertyInfoForProtuct;
import com.raltelin.qianheshengyun.app.entity.ShareEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.SKUGoodsResponseEntity;
import com.raltelin.qianheshengyun.app.module.shoptrolley.ShopCarAsynchronizationDao;
import com.raltelin.qianheshengyun.app.module.shoptrolley.ShoppingCartManager;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ProductHelper {

	/**
	 * Sale-state code that isSale compares against; any other value, including null, counts as not
	 * on sale.
	 */
	private static final String IS_SALE = "4497153900060002";

	/**
	 * 保存购物车商品数量到File内存
	 */
	public static void saveGoodsNumInFile(String num) {
		// Writes the count as text to a fixed file under external storage, only when an SD card is
		// reported and the value is non-empty; otherwise nothing is written.
		if (FileUtil.isSdCard() && !TextUtils.isEmpty(num)) {
			String filePath = Environment.getExternalStorageDirectory()
					+ "/huijiayou/goods.txt";
			FileUtil.saveString(num, filePath);
		}
	}

	/**
	 * 清除File购物车商品数量内存
	 */
	public static void clearGoodNumInFile() {
		// Overwrites the same file with an empty string rather than deleting it, and only when an
		// SD card is reported.
		if (FileUtil.isSdCard()) {
			String filePath = Environment.getExternalStorageDirectory()
					+ "/huijiayou/goods.txt";
			FileUtil.saveString("", filePath);
		}
	}

	/**
	 * 返回订单类型
	 */
	public static String getOrderType(SKUGoodsResponseEntity mSkuDate) {
		// Starts from the default order type and replaces it only for activity types 6, 5 and 4; a
		// null SKU response or no events gives type 0 and keeps the default.
		String mOrderType = "449715200005";

		int activityType = getProductType(mSkuDate);
		if (activityType == 6) {
			mOrderType = "449715200007";
		} else if (activityType == 5) {
			mOrderType = "449715200004";
		} else if (activityType == 4) {
			mOrderType = "449715200010";
		}

		return mOrderType;
	}

	/**
	 * 获得本地设定的送货地址
	 * 
	 * @param mContext
	 * @return
	 */
	public static City getLocalAddress(Context mContext) {
		// Returns null when no city was stored or the stored JSON fails to parse, because parse
		// errors are swallowed, so callers must handle null.
		String popCityStr = PreferencesUtils.getString(mContext,
				"gooddetail_popview_choose_address", "");
		City popCity = null;
		if (!TextUtils.isEmpty(popCityStr)) {
			try {
				popCity = JSONHelper.parseObject(popCityStr, City.class);
			} catch (JSONException e) {
			}
		}
		return popCity;
	}

	/**
	 * 获得商品的活动类型
	 *
	 * @return
	 */
	public static int getProductType(SKUGoodsResponseEntity mSkuDate) {
		int type = 0;
		// Only the first event decides the type; null data, null events or an empty list give 0.
		if (mSkuDate != null && mSkuDate.getEvents() != null
				&& mSkuDate.getEvents().size() > 0) {
			type = ActivityStateTransform.transform((mSkuDate.getEvents()
					.get(0)).getEventType());
		}

		return type;
	}

	/**
	 * 特色检查是否有超过2个的分类
	 *
	 * @return
	 */
	public static boolean checkPropertyIfOverTow(
			List<PropertyInfoForProtuct> propertyInfoForProtucts) {

		// True as soon as any property has two or more values, so a property with exactly 2 values
		// already counts; null entries and null value lists are skipped, and a null or empty list
		// gives false.
		if (propertyInfoForProtucts != null) {
			for (int i = 0; i < propertyInfoForProtucts.size(); i++) {
				if (propertyInfoForProtucts.get(i) != null
						&& propertyInfoForProtucts.get(i)
								.getPropertyValueList() != null
						&& propertyInfoForProtucts.get(i)
								.getPropertyValueList().size() >= 2) {
					return true;
				}
			}
		}
		return false;
	}

	public static String getProductPriceLable(SKUGoodsResponseEntity mSkuDate) {
		// Uses the first event's name as the label, or an empty string when there is no event.
		String price = "";

		if (mSkuDate != null && mSkuDate.getEvents() != null
				&& mSkuDate.getEvents().size() > 0) {
			price = mSkuDate.getEvents().get(0).getEventName();
		}

		return price;
	}

	/**
	 * 判断是否是跨境购商品
	 *
	 * @param goodsData
	 * @return
	 */
	public static boolean isFlagTheSea(GoodsResponseEntity goodsData) {
		if (goodsData != null) {
			// True only for the exact string "1"; null data or any other flag gives false.
			return "1".equals(goodsData
					.getFlagTheSea());
		}
		return false;
	}

	public static boolean videoIsExist(GoodsResponseEntity mGoodsData) {
		// Needs the video flag to be exactly 1 and at least one of the live or video addresses
		// non-empty; e.g. flag 1 with only a live address gives true, flag 0 with both addresses
		// gives false.
		if (mGoodsData != null) {
			if (mGoodsData.getExitVideo() == 1
					&& (!TextUtils.isEmpty(mGoodsData.getLiveUrl()) || !TextUtils
							.isEmpty(mGoodsData.getVideoUrl()))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 计算规格建议容量总和
	 */
	public static int computeStockNumSum(SKUGoodsResponseEntity mSkuDate) {
		// Delegates to the list overload; mSkuDate must be non-null here.
		return computeStockNumSum(mSkuDate.getSkus());
	}

	/**
	 * 计算规格建议容量总和
	 */
	public static int computeStockNumSum(List<PlusModelSkuInfo> skuInfos) {
		// Adds each SKU's limitStock and skips negative values; e.g. limits 3, -1 and 5 sum to 8,
		// and a null or empty list gives 0.
		int stockNumSum = 0;
		if (skuInfos != null && skuInfos.size() > 0) {
			for (int i = 0; i < skuInfos.size(); i++) {
				PlusModelSkuInfo plusModelSkuInfo = skuInfos.get(i);
				if (plusModelSkuInfo.limitStock >= 0)
					stockNumSum += plusModelSkuInfo.limitStock;
			}
		}

		return stockNumSum;
	}

	/**
	 * false-Stop_Sale
	 */
	public static boolean isSale(String saleState) {
		// Calling equals on the constant makes a null state simply return false.
		if (IS_SALE.equals(saleState)) {
			return true;
		} else {
			return false;
		}
	}

	public static void addReadHistory(Context mContext, GoodsResponseEntity data) {
		// Stores the viewed goods in the local database only for users who are not logged in;
		// logged-in users get no local record.
		if (!LoginUtils.isLoginIn(mContext)) {
			DataDBHelper mDataDBHelper = DataDBHelper.getInstance(mContext);
			GoodsDataAccess goodsDataAccess = new GoodsDataAccess();
			goodsDataAccess.insertItem(mDataDBHelper.getWritableDatabase(),
					data);
		}
	}

	public static ShareEntity getShareDate(GoodsResponseEntity data,
			String productId) {

		ShareEntity shareEntity = new ShareEntity();
		String productName = data.getProductName();
		// The current time in the _r parameter makes each generated share link differ between
		// calls; data and its main picture must be non-null for the lines below.
		String shareUrl = ServiceConfig.SHARE_URL + "?pid=" + productId
				+ "&fromshare=1&_r=" + System.currentTimeMillis();
		shareEntity.setPicUrl(data.getMainpicUrl().getPicNewUrl());
		shareEntity.setContentUrl(shareUrl);
		shareEntity.setShareContent(productName);
		return shareEntity;
	}

	/**
	 * 购物车数据
	 * 
	 * @param mContext
	 * @param mCurrentSkuData
	 * @param options
	 * @return
	 */
	public static SkuGoodsInfoEntity getShoppingCarDataNew(Context mContext,
			PlusModelSkuInfo mCurrentSkuData, int options,
			ShoppingCartManager mCartManager) {
		// Returns null when no SKU is selected or the quantity is 0.
		if (mCurrentSkuData == null || options == 0) {
			return null;
		}
		boolean isLocalSpecial = false;
		boolean isAddButSpecial = false;
		// 添加购物车数据
		SkuGoodsInfoEntity skuInfo = new SkuGoodsInfoEntity();
		skuInfo.setSku_num(options);
		// 检查购物车有没有特殊商品
		out: for (ShoppingCarItem cartGroup : mCartManager.getAbleListAndNoZero()) {
			if ("1".equals(cartGroup.chooseFlag)) {
				for (SkuGoodsInfoEntity goodsEntity : cartGroup.goods) {
					if ("Y".equals(goodsEntity.getIsSpecialCrossProduct())) {
						isAddButSpecial = true;
						isLocalSpecial = true;
						break out;
					}
				}
				isAddButSpecial = true;
			}
		}
		// When something is chosen and the new item's flag differs from the cart's (cart has a "Y"
		// item and the new one is "N", or the cart has none and the new one is "Y"), every cart
		// item is unchecked locally and through the DAO with option set to 1, leaving the new,
		// checked item as the only selection; a flag that is neither "Y" nor "N" leaves the cart
		// as it is.
		if (isAddButSpecial) {
			skuInfo.setChooseFlag("1");// 添加到购物车默认勾选
			// 如果购物车里有特殊商品，而当前是非特殊商品，反选全部
			if (isLocalSpecial && "N".equals(mCurrentSkuData.getIsSpecialCrossProduct())) {
				for(ShoppingCarItem cartGroup : mCartManager.getAbleListAndNoZero()){
					for(SkuGoodsInfoEntity goodsEntity :cartGroup.goods){
						goodsEntity.setChooseFlag("0");
						goodsEntity.setOption(1);
						ShopCarAsynchronizationDao.getInstance().setGoodsChooseFlag(goodsEntity.getSku_code(), "0");
					}
				}
			}
			// 如果当前是特殊商品，并且购物车里面没有特殊商品，则先反选购物车全部商品
			if (!isLocalSpecial&& "Y".equals(mCurrentSkuData.getIsSpecialCrossProduct())) {
				for(ShoppingCarItem cartGroup : mCartManager.getAbleListAndNoZero()){
					for(SkuGoodsInfoEntity goodsEntity :cartGroup.goods){
						goodsEntity.setChooseFlag("0");
						goodsEntity.setOption(1);
						ShopCarAsynchronizationDao.getInstance().setGoodsChooseFlag(goodsEntity.getSku_code(), "0");
					}
				}
			}
		} else {
			// With nothing chosen in the cart, the new item is just checked.
			skuInfo.setChooseFlag("1");// 添加到购物车默认勾选
		}

		skuInfo.setFlag_product("1");// 普通商品标识
		skuInfo.setSku_code(mCurrentSkuData.skuCode);
		skuInfo.setProduct_code(mCurrentSkuData.productCode);
		// mContext must be an Activity; both extras come from its launch Intent and are null when
		// absent.
		skuInfo.setTgzShowCode(((Activity) mContext).getIntent()
				.getStringExtra("tgzShowCode"));
		skuInfo.setIsNCSpecial(((Activity) mContext).getIntent().getStringExtra(
				"isNCSpecial"));
		DgUtils.addCart(mCurrentSkuData.productCode);

		return skuInfo;
	}

	/**
	 * 购买数据
	 * 
	 * @param mContext
	 * @param mCurrentSkuData
	 * @param options
	 * @param productCode
	 * @return
	 */
	public static Intent getBuyData(Context mContext, String mOrderType,
			PlusModelSkuInfo mCurrentSkuData, int options, String productCode) {

		// Returns null when no SKU is selected; productCode must be non-null for the prefix test
		// below.
		if (mCurrentSkuData == null)
			return null;
		List<SkuCodeEntity> data = new ArrayList<SkuCodeEntity>();

		{
			SkuCodeEntity skuCodeEntity = new SkuCodeEntity();
			// With an event type set and a product code starting with "IC", the SKU's itemCode is
			// sent in place of its skuCode.
			skuCodeEntity.product_code = productCode;
			// 有活动且编码以IC开头时传itemCode
			if (!TextUtils.isEmpty(mCurrentSkuData.getEventType())
					&& (productCode.startsWith("IC") || productCode
							.startsWith("IC_SMG"))) {
				skuCodeEntity.sku_code = mCurrentSkuData.itemCode;
			} else {
				skuCodeEntity.sku_code = mCurrentSkuData.skuCode;
			}
			skuCodeEntity.sku_num = options + "";
			skuCodeEntity.tgzShowCode = ((Activity) mContext).getIntent()
					.getStringExtra("tgzShowCode");
			skuCodeEntity.isNCSpecial = ((Activity) mContext).getIntent()
					.getStringExtra("isNCSpecial");
			data.add(skuCodeEntity);
		}

		Intent buyIntent = new Intent();

		// MaxBuy and LimitBuy are added only when maxBuy is 0; otherwise the Intent carries
		// neither.
		if (mCurrentSkuData.maxBuy == 0) {
			buyIntent.putExtra("MaxBuy", mCurrentSkuData.maxBuy);
			buyIntent.putExtra("LimitBuy", mCurrentSkuData.limitBuy);
		}
		buyIntent.putExtra("goods", (Serializable) data);
		buyIntent.putExtra("order_type", mOrderType);

		double price;
		// The total is unit price times quantity computed in BigDecimal, using skuPrice when the
		// shared isOriginal flag is "1" and sellPrice otherwise; e.g. a price of 20.5 and 3 items
		// gives 61.5.
		if ("1".equals(BaseProductDetailActivity.isOriginal)) {
			price = new BigDecimal(mCurrentSkuData.skuPrice).multiply(
					BigDecimal.valueOf(options)).doubleValue();
		} else {
			price = new BigDecimal(mCurrentSkuData.sellPrice).multiply(
					BigDecimal.valueOf(options)).doubleValue();
		}
		buyIntent.putExtra("total_price", price);

		return buyIntent;
	}
	
	/**
	 * 获取自定义中间View高度
	 * @param cx
	 * @param topView
	 * @param middleView
	 * @param buttonView
	 * @return
	 */
	public static int getContainerHeight(Context cx,View topView,View middleView,View buttonView) {

		// Takes the window height minus the status bar, bottom view and middle view heights, also
		// minus the top view on models other than "HM NOTE" and minus the navigation bar when a
		// permanent menu key is reported; e.g. window 1920, status 60, bottom 150, middle 100 and
		// top 200 without a menu key gives 1410. Any exception inside the try leaves 0, and the
		// three views' layout params are read before it and must be non-null.
		int intDeviceScreenH = DeviceUtils.getWindowHeight(cx);
		int navigationBarHeight = DeviceUtils.getNavigationBarHeight(cx);
		int stateBarHeight = DeviceUtils.getStateBarHeight(cx);
		int topContentHeight = topView.getLayoutParams().height;
		int middleContentHeight = middleView.getLayoutParams().height;
		int bottomContentHeight = buttonView.getLayoutParams().height;
		int height = 0;

		try {
			if (Build.MODEL.contains("HM NOTE")) {
				if (ViewConfiguration.get(cx.getApplicationContext())
						.hasPermanentMenuKey()) {
					height = intDeviceScreenH - stateBarHeight
							- navigationBarHeight - bottomContentHeight
							- middleContentHeight;
				} else {
					height = intDeviceScreenH - stateBarHeight
							- bottomContentHeight
							- middleContentHeight;
				}
			} else {
				if (ViewConfiguration.get(cx.getApplicationContext())
						.hasPermanentMenuKey()) {
					height = intDeviceScreenH - navigationBarHeight
							- stateBarHeight - bottomContentHeight
							- topContentHeight - middleContentHeight;
				} else {
					height = intDeviceScreenH - stateBarHeight - bottomContentHeight
							- topContentHeight - middleContentHeight;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return height;
	}
	
}
