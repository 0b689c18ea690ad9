package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;
import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class FeedbackRequestEntity extends BaseRequest implements Serializable {
	/**
	 * Both fields stay null until set, and Gson then leaves their keys out of the request.
	 */
	public String serialNumber;
	public String suggestionFeedback;

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public void setSuggestionFeedback(String suggestionFeedback) {
		this.suggestionFeedback = suggestionFeedback;
	}
}
