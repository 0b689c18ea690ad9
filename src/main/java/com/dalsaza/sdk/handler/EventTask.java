package com.dalsaza.sdk.handler;

import java.util.Map;

/**
 * 后台执行的一次事件：记下事件名，把扩展内容加入参数，然后按模式触发发送
 */
public class EventTask implements Runnable {

	private final EventController controller;
	private final String eventName;
	private final Object extraParams;
	private final EventController.SendMode mode;
	private final String eventExt;

	public EventTask(EventController controller, String eventName, Object extraParams, EventController.SendMode mode,
			String eventExt) {
		this.controller = controller;
		this.eventName = eventName;
		this.extraParams = extraParams;
		this.mode = mode;
		this.eventExt = eventExt;
	}

	@Override
	public void run() {
		// The name is set first and triggerEvent runs last, so the send carries both the name and
		// every parameter added in between.
		controller.primaryAction.setEvent(eventName);
		// Only a Map is read; any other non-null extraParams is ignored. String.valueOf turns a
		// null key or value into the text "null".
		if (extraParams instanceof Map) {
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) extraParams).entrySet()) {
				controller.addParam(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
			}
		}
		if (eventExt != null) {
			controller.addParam("eventext", eventExt);
		}
		// The mode is passed through unchanged; this task does not choose it.
		controller.triggerEvent(mode);
	}
}
