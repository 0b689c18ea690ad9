package com.dalsaza.sdk.pay.factory;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.dalsaza.sdk.pay.PayCallBackEvent;
import com.dalsaza.sdk.pay.bean.PayParams;
import com.dalsaza.sdk.pay.bean.WeChatpaymentResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 描述:微信支付实现类。调起微信后结果由微信回调页面处理；
 * 微信未安装或无法调起时通过 handler 返回对应的 PayCallBackEvent
 */
public class WeiChatImpl implements PayInterface {

	@Override
	public void pay(PayParams params, Activity activity, Handler handler) {
		// The WeChat request is read without a null check, so params must carry one.
		WeChatpaymentResult result = params.getWeiChatPayReq();
		IWXAPI api = WXAPIFactory.createWXAPI(activity, result.getAppid());
		// This is checked before registerApp and sendReq, so nothing is sent when WeChat is
		// missing. The handler gets WEICAHT_NO_INSTALL instead.
		if (!api.isWXAppInstalled()) {
			send(handler, PayCallBackEvent.WEICAHT_NO_INSTALL);
			return;
		}
		// Registers the same app id that the request carries.
		api.registerApp(result.getAppid());
		PayReq req = new PayReq();
		req.appId = result.getAppid();
		req.partnerId = result.getMch_id();
		req.prepayId = result.getPrepay_id();
		req.nonceStr = result.getNonce_str();
		req.timeStamp = result.getTimestamp();
		// Fixed package value used for WeChat app payment.
		req.packageValue = "Sign=WXPay";
		req.sign = result.getSign();
		// Only a failed launch is reported here. When sendReq succeeds, this method sends nothing
		// to the handler.
		if (!api.sendReq(req)) {
			send(handler, PayCallBackEvent.WXIPAY_NO_STIR_UP);
		}
	}

	private static void send(Handler handler, int what) {
		// handler must not be null. The message is handled on the thread that owns the handler.
		Message msg = new Message();
		msg.what = what;
		handler.sendMessage(msg);
	}
}
