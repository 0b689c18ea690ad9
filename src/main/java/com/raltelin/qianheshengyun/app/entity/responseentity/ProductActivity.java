package com.raltelin.qianheshengyun.app.entity.responseentity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class ProductActivity implements Serializable {
	public String eventName;
	public String eventType;

	public String getEventName() {
		return eventName;
	}

	public String getEventType() {
		return eventType;
	}

	/**
	 * Declared after the getters, but Gson matches by name, so field order has no effect.
	 */
	public String productEventPic;

	public String getProductEventPic() {
		return productEventPic;
	}
}
