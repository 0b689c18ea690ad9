package com.dalsaza.sdk.handler;

import android.content.Context;

import com.dalsaza.sdk.common.helper.JSONHelper;
import com.dalsaza.sdk.common.helper.NodeHelper;
import com.dalsaza.sdk.config.Constant;
import com.dalsaza.sdk.config.Node;
import com.dalsaza.sdk.model.DBNodeModel;
import com.dalsaza.sdk.model.SendObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 把一次事件（类型和扩展内容）连同设备信息组成发往 Constant.URL 的 SendObject；
 * 设备信息还没有时内容为空
 */
public class EventBuilder {

	private final Context context;
	private final String appId;

	public EventBuilder(Context context, String appId) {
		// The application context is kept, so a passed-in Activity is not held.
		this.context = context.getApplicationContext();
		this.appId = appId;
	}

	public Context getContext() {
		return context;
	}

	public SendObject build(String type, Map<String, String> extraParams) {
		SendObject sendObject = new SendObject();
		sendObject.url = Constant.URL;
		sendObject.apiName = Constant.UPLOAD_DATA_ANALY;
		HashMap<String, Object> device = NodeHelper.getDeviceNode(new HashMap<String, Object>());
		// Without device info, json stays unset, and EventFilter.filter turns the object into an
		// empty SendObject.
		if (device == null) {
			return sendObject;
		}
		HashMap<String, Object> event = NodeHelper.getEventNode(type);
		// Set after getEventNode, so these values win over any it put under the same keys.
		event.put(Node.NODE_EVENT, type);
		event.put(Node.NODE_APP_ID, appId);
		if (extraParams != null && !extraParams.isEmpty()) {
			// Copied, so later changes to the caller's map don't reach the event. An empty map
			// adds no key.
			event.put(Node.NODE_DIC_EVENT, new HashMap<String, String>(extraParams));
		}
		DBNodeModel node = new DBNodeModel();
		node.data = JSONHelper.toJSON(event);
		node.time = String.valueOf(System.currentTimeMillis());
		sendObject.list = new ArrayList<DBNodeModel>();
		sendObject.list.add(node);

		HashMap<String, Object> dataString = new HashMap<String, Object>();
		dataString.put(Node.NODE_DIC_INFO, device);
		ArrayList<Object> params = new ArrayList<Object>();
		params.add(event);
		dataString.put(Node.NODE_DIC_PARAM, params);
		try {
			JSONObject obj = new JSONObject();
			// The body is JSON carried as a string inside JSON, then URL-encoded as UTF-8.
			obj.put("dataString", JSONHelper.toJSON(dataString));
			sendObject.json = URLEncoder.encode(obj.toString(), "UTF-8");
		} catch (Exception e) {
			SdkCommon.Logger.log("build event failed: " + e.getMessage());
			// json is assigned last, so it stays unset on failure and the filter discards this
			// object too.
			sendObject.list = null;
		}
		return sendObject;
	}
}
