/*
 * Handles product events sent over the central bus: opening a goods detail page, opening a seckill
 * goods detail page, and the buy-now step. onEvent reads the manager and function keys from
 * ProductParams and routes to one handler; other params, managers or function names are ignored.
 * Each handler retargets the intent inside the caller's DalsazaIntent and starts it through
 * IntentBus, and buy-now sends the user through login first when not logged in.
 */
package com.raltelin.qianheshengyun.app.module.product;

import android.app.Activity;
import android.content.Intent;

import com.dalsaza.libs.core.centerbus.CenterManager;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.centerbus.Params;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.raltelin.library.params.ProductParams;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.qianheshengyun.app.module.login.LoginParams;
import com.raltelin.qianheshengyun.app.module.order.OrderConfirmActivity;
import com.raltelin.qianheshengyun.app.module.order.OrderConfirmOrangeCardActivity;

/**
 * 商品管理类
 */
public class ProductManager extends CenterManager {

	@Override
	public void onEvent(Params param) {
		if (param instanceof ProductParams) {
			ProductParams productParams = (ProductParams) param;
			String keyManager = productParams.getKeyManager();
			String keyFunction = productParams.getKeyFunction();
			if ("PRODUCT_DETAIL_MANAGER".equals(keyManager)) {
				// A switch on a String throws NullPointerException if keyFunction is null, so
				// senders must always set it.
				switch (keyFunction) {
				case "OPEN_GOODS_DETAIL":
					openGoodsDetail(productParams);
					break;
				case "OPEN_SECONDS_KILL_GOODS_DETAIL":
					openSecondsKillGoodsDetail(productParams);
					break;
				case "PRODUCTMANAGER_PRODUCTEVENT_BUY_NOW":
					buyNowAction(productParams);
					break;
				}
			}
		}
	}

	/** 打开商品详情 */
	private void openGoodsDetail(ProductParams productParams) {
		int requestCode = productParams.getRequestCode();
		productParams.getDalsazaIntent().getIntent()
				.setClass(productParams.getContext(), BaseProductDetailActivity.class);
		// -1 means no result is wanted; any other code needs the context to be an Activity, or the
		// cast fails.
		if (requestCode == -1) {
			IntentBus.getInstance().startActivity(productParams.getContext(), productParams.getDalsazaIntent());
		} else {
			IntentBus.getInstance().startActivityForResult((Activity) productParams.getContext(),
					productParams.getDalsazaIntent(), requestCode);
		}
	}

	/** 打开秒杀商品详情 */
	private void openSecondsKillGoodsDetail(ProductParams productParams) {
		productParams.getDalsazaIntent().getIntent()
				.setClass(productParams.getContext(), BaseProductDetailActivity.class);
		IntentBus.getInstance().startActivity(productParams.getContext(), productParams.getDalsazaIntent());
	}

	/** 立即购买活动 */
	private void buyNowAction(ProductParams productParams) {
		Intent intent = productParams.getDalsazaIntent().getIntent();
		// A missing plusFlag reads as 0 and goes to the normal order confirm page; any non-zero
		// value opens the orange card page.
		int isPlus = intent.getIntExtra("plusFlag", 0);
		if (isPlus == 0) {
			intent.setClass(productParams.getContext(), OrderConfirmActivity.class);
		} else {
			intent.setClass(productParams.getContext(), OrderConfirmOrangeCardActivity.class);
		}
		// 登录了
		if (LoginUtils.isLoginIn(productParams.getContext())) {
			// The confirm page result returns to the calling Activity under request code 555.
			IntentBus.getInstance().startActivityForResult((Activity) productParams.getContext(),
					productParams.getDalsazaIntent(), 555);
		} else {
			// 先登录
			Intent loginIntent = new Intent();
			DalsazaIntent loginDalsazaIntent = new DalsazaIntent(ProductManager.class.getName(),
					loginIntent, null);
			LoginParams loginParams = new LoginParams("LOGIN_MANAGER",
					"OPEN_LOGIN_AND_WANT_VIEW",
					productParams.getContext(), null);
			loginParams.setLoginDalsazaIntent(loginDalsazaIntent);
			// The target class was set before the login check, so the wanted intent handed to the
			// login manager already points at the chosen confirm page, along with the caller's
			// request code.
			loginParams.setWantDalsazaIntent(productParams.getDalsazaIntent());
			loginParams.setRequestCode(productParams.getRequestCode());
			EventSubBus.getInstance().postTask("LOGIN_MANAGER", loginParams);
		}
	}

}
