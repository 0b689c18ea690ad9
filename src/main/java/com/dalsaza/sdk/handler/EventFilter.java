package com.dalsaza.sdk.handler;

import android.text.TextUtils;

import com.dalsaza.sdk.config.Constant;
import com.dalsaza.sdk.model.SendObject;

/**
 * 过滤没有内容的事件，并给出启动时的缺省事件（向服务端取采集配置）
 */
public class EventFilter {

	/**
	 * 有内容时原样返回，否则返回空的 SendObject
	 */
	public SendObject filter(SendObject sendObject) {
		if (sendObject == null || sendObject.isEmpty() || TextUtils.isEmpty(sendObject.json)) {
			// Never returns null.
			return new SendObject();
		}
		return sendObject;
	}

	public SendObject createDefaultEvent() {
		// This object has no json, so passing it through filter would discard it.
		SendObject sendObject = new SendObject();
		sendObject.url = Constant.URL;
		sendObject.apiName = Constant.GET_DATA_CONFIG;
		return sendObject;
	}
}
