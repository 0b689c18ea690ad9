/*
 * Routes order-module events from the event bus to screens. onEvent accepts only OrderParams
 * addressed to "ORDER_MANAGER" and picks a screen by function key, ignoring unknown keys. Each
 * opener first points the carried intent at its target class. It then starts that intent if the
 * user is logged in, or otherwise hands the same intent to the login manager to be opened after
 * login.
 */
package com.raltelin.qianheshengyun.app.module.order.utils;

import android.app.Activity;
import android.content.Intent;

import com.dalsaza.libs.core.centerbus.CenterManager;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.centerbus.Params;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.raltelin.library.params.OrderParams;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.qianheshengyun.app.module.aftersale.AfterSaleDetailActivity;
import com.raltelin.qianheshengyun.app.module.aftersale.ApplicationSaleActivity;
import com.raltelin.qianheshengyun.app.module.login.LoginParams;
import com.raltelin.qianheshengyun.app.module.logistics.LogisticsActivity;
import com.raltelin.qianheshengyun.app.module.order.OrderActivity;
import com.raltelin.qianheshengyun.app.module.order.OrderConfirmActivity;

/**
 * 订單模塊管理者
 * 
 */
public class OrderManager extends CenterManager {
	/**
	 * Request codes passed to startActivityForResult for the write-logistics and confirm-order
	 * screens; the order screen uses 107 inline.
	 */
	private static final int REQUEST_WRITE_LOGISTICS = 1;
	private static final int REQUEST_CONFIRM_ORDER = 0;

	@Override
	public void onEvent(Params params) {
		if (params instanceof OrderParams) {
			OrderParams orderParams = (OrderParams) params;
			String keyManage = orderParams.getKeyManager();
			String keyFunction = orderParams.getKeyFunction();
			// keyManager must be non-null here, and keyFunction too for the switch, or a
			// NullPointerException is thrown.
			if (keyManage.equals("ORDER_MANAGER")) {
				switch (keyFunction) {
				case "ORDERMANAGER_ORDEREVENT_ORDERMODULE":
					OpenOrderActivity(orderParams, OrderActivity.class);
					break;
				case "ORDERMANAGER_ORDEREVENT_ORDERCONFIRM":
					OpenOrderConfirmActivity(orderParams);
					break;
				case "WRITE_LOGISTICS":
					OpenWriteLogisticsActivity(orderParams);
					break;
				case "COMPLETE_LOGISTICS":
					// Completing logistics opens the same LogisticsActivity as WRITE_LOGISTICS,
					// but without waiting for a result.
					OpenActivity(orderParams,LogisticsActivity.class);
					break;
				case "AFTER_SALE_DETAILS":
					OpenActivity(orderParams,AfterSaleDetailActivity.class);
					break;
				case "APPLICATION_AFTER_SALE":
					OpenActivity(orderParams,ApplicationSaleActivity.class);
					break;
				}
			}
		}

	}
	
	private void OpenActivity(OrderParams orderParams,Class<?> mClass){
		// The class is set before the login check so that the intent forwarded by
		// openLoginThenWant already targets this screen.
		orderParams.getDalsazaIntent().getIntent().setClass(orderParams.getContext(), mClass);
		if (LoginUtils.isLoginIn(orderParams.getContext())) {
			IntentBus.getInstance().startActivity(orderParams.getContext(), orderParams.getDalsazaIntent());
		} else {
			openLoginThenWant(orderParams);
		}
	}
	
	private void OpenOrderActivity(OrderParams orderParams,Class<?> mClass){
		orderParams.getDalsazaIntent().getIntent().setClass(orderParams.getContext(), mClass);
		if (LoginUtils.isLoginIn(orderParams.getContext())) {
			// The context is cast to Activity for a result-based start, so this key needs an
			// Activity context.
			IntentBus.getInstance().startActivityForResult((Activity)orderParams.getContext(), orderParams.getDalsazaIntent(), 107);
		} else {
			openLoginThenWant(orderParams);
		}
	}
	
	/**
	 * 打开确认订单页
	 * 
	 * @param orderParams
	 */
	private void OpenOrderConfirmActivity(OrderParams orderParams) {
		orderParams.getDalsazaIntent().getIntent().setClass(orderParams.getContext(), OrderConfirmActivity.class);
		if (!LoginUtils.isLoginIn(orderParams.getContext())) {
			openLoginThenWant(orderParams);
		} else {
			IntentBus.getInstance().startActivityForResult(((Activity) orderParams.getContext()), orderParams.getDalsazaIntent(), REQUEST_CONFIRM_ORDER);
		}
	}

	/**
	 * 打开填写物流
	 * 
	 * @param orderParams
	 */
	private void OpenWriteLogisticsActivity(OrderParams orderParams) {
		orderParams.getDalsazaIntent().getIntent().setClass(orderParams.getContext(), LogisticsActivity.class);
		if (!LoginUtils.isLoginIn(orderParams.getContext())) {
			openLoginThenWant(orderParams);
		} else {
			IntentBus.getInstance().startActivityForResult(((Activity) orderParams.getContext()), orderParams.getDalsazaIntent(), REQUEST_WRITE_LOGISTICS);
		}
	}

	/**
	 * Builds an empty login intent tagged with this manager's class name and attaches the original
	 * request as the wanted view; the login manager is reached only by posting on the event bus.
	 */
	private void openLoginThenWant(OrderParams orderParams) {
		LoginParams loginParams = new LoginParams("LOGIN_MANAGER",
				"OPEN_LOGIN_AND_WANT_VIEW", orderParams.getContext(), null);
		Intent loginIntent = new Intent();
		loginParams.setLoginDalsazaIntent(new DalsazaIntent(OrderManager.class.getName(), loginIntent, null));
		loginParams.setWantDalsazaIntent(orderParams.getDalsazaIntent());
		EventSubBus.getInstance().postTask("LOGIN_MANAGER", loginParams);
	}

}
