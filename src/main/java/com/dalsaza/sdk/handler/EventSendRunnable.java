package com.dalsaza.sdk.handler;

import com.dalsaza.sdk.model.ReceiveObject;
import com.dalsaza.sdk.model.SendObject;
import com.dalsaza.sdk.net.http.HttpUtils;
import com.dalsaza.sdk.net.http.SenderProcessor;

/**
 * 把 SendObject 发到它的地址；取配置的回答带有发送间隔时，按它重启计时器
 */
public class EventSendRunnable implements Runnable {

	private final EventController controller;
	private final SendObject sendObject;
	private final EventController.SendMode mode;

	public EventSendRunnable(EventController controller, SendObject sendObject, EventController.SendMode mode) {
		this.controller = controller;
		this.sendObject = sendObject;
		this.mode = mode;
	}

	@Override
	public void run() {
		new SenderProcessor(controller.appId, sendObject.url, new HttpUtils.HttpCallBack() {
			@Override
			public void onRequest(int statusCode, ReceiveObject receiveObj) {
				SdkCommon.Logger.log("(" + mode.getType() + ") 发送结果: " + statusCode);
				if (receiveObj != null && receiveObj.duretion != null && !receiveObj.duretion.isEmpty()) {
					// duretion is in seconds as a plain integer string, so "30" gives 30000 ms.
					// The long multiplication avoids int overflow. A duretion in any mode's reply
					// restarts the timer.
					controller.interval = Integer.parseInt(receiveObj.duretion) * 1000L;
					controller.restartTimer();
				}
			}
		}).execute(sendObject.json, sendObject.apiName);
	}
}
