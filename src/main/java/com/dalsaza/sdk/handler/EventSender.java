package com.dalsaza.sdk.handler;

import com.dalsaza.sdk.model.SendObject;

/**
 * 事件的提交、构造与发送
 */
public interface EventSender {

	void postEvent(EventController.SendMode mode, String eventName, String eventExt, Object extraParams);

	void dispatchEvent(EventController.SendMode mode, SendObject sendObject);

	/**
	 * Sends with the parameters already added to the controller; EventTask calls this last, after
	 * setting the name and parameters.
	 */
	void triggerEvent(EventController.SendMode mode);
}
