/*
 * Turns page, action and custom events into maps and saves them through DBHelper on the thread
 * pool, then uploads them in batches. init stores the key, resets the last-event trackers,
 * registers a timer whose tick calls tryToPostEvent, and sends a configuration request whose reply
 * sets the timer interval. Each upload reads up to 300 stored nodes, wraps them with the device
 * node and sends them from the main looper. When the status code is 1 it deletes the sent rows and
 * starts another batch. lastEvent and lastPageEvent are shared by all stored events to fill their
 * from fields.
 */
package com.dalsaza.sdk.common.helper;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalsaza.sdk.common.utils.LogHelper;
import com.dalsaza.sdk.common.utils.ThreadPoolUtil;
import com.dalsaza.sdk.config.Constant;
import com.dalsaza.sdk.config.Node;
import com.dalsaza.sdk.dao.DBHelper;
import com.dalsaza.sdk.model.DBNodeModel;
import com.dalsaza.sdk.model.EventAction;
import com.dalsaza.sdk.model.ReceiveObject;
import com.dalsaza.sdk.model.SendObject;
import com.dalsaza.sdk.net.http.HttpUtils;
import com.dalsaza.sdk.net.http.SenderProcessor;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 事件上传辅助类
 * 
 * 
 */
public class EventSenderHelper {
	/**
	 * Begin/end and page start/end reuse the values 1 and 2, and any type other than the start
	 * value is treated as an end.
	 */
	public static final int EVENT_BEGIN = 1;
	public static final int EVENT_END = 2;
	public static final int PAGE_EVENT_PAGE_START = 1;
	public static final int PAGE_EVENT_PAGE_END = 2;

	/**
	 * Changed only inside onEvent's background task; these supply the from fields of each later
	 * event.
	 */
	private EventAction lastPageEvent;
	private EventAction lastEvent;

	private Context context;
	private String apiKey;

	private Handler mUiThreadHandler;

	/**
	 * Stays null until the first addDeveiceExtMap and is passed as is to NodeHelper.getDeviceNode.
	 */
	private HashMap<String, Object> deviceExtMap;

	public EventSenderHelper(Context context) {
		this.context = context;
	}

	/**
	 * 初始化,获取上传间隔
	 * 
	 * @param key
	 */
	public void init(String key) {
		apiKey = key;

		final SendObject sendObject = new SendObject();
		sendObject.url = Constant.URL;
		sendObject.apiName = "com_cmall_groupcenter_account_api_ApiTemporaryConfig";

		// 初始化上次操作
		lastPageEvent = new EventAction();
		lastEvent = new EventAction();
		TimerHelper.getInstace().init(new TimerHelper.TimerHandler() {

			@Override
			public void onTimerSchedule(int timestemp) {
				tryToPostEvent();
			}
		});
		// The reply is handled in postEvent, where its duretion value resets the timer interval.
		postEvent(key, sendObject);
	}

	/**
	 * 保存事件
	 * 
	 * @param saveObject
	 *            事件动作
	 */
	public void onEvent(final HashMap<String, Object> saveObject) {

		ThreadPoolUtil.start(new Runnable() {

			@Override
			public void run() {
				// The from fields are read before the trackers change, so after a page end for
				// page A, a later event records A's code as frompage.
				saveObject.put("frompage", lastPageEvent.getEventCode());
				saveObject.put("fromevent", lastEvent.getEventCode());
				saveObject.put("fromparent", getLastParent().getEventCode());

				// Trackers change only when the map has a customevent or pageend entry; pagestart
				// maps never change them.
				if (saveObject.get("customevent") != null) {
					lastEvent.setEvent((String) saveObject.get("customevent"));
				}
				if (saveObject.get("pageend") != null) {
					lastPageEvent.setEvent((String) saveObject.get("pageend"));
				}
				DBHelper.getInstance().saveNode(context, apiKey, saveObject);
			}
		});

	}

	/**
	 * Runs on each timer tick, on destory and after each successful batch upload.
	 */
	public void tryToPostEvent() {
		ThreadPoolUtil.start(runnable);
	}

	private Runnable runnable = new Runnable() {

		@Override
		public void run() {

			SendObject sendObject = new SendObject();

			HashMap<String, Object> dataString = new HashMap<String, Object>();
			dataString.put(Node.NODE_DIC_INFO, NodeHelper.getDeviceNode(deviceExtMap));
			// With no device node the whole run is skipped, and the stored rows wait for a later
			// tick.
			if (dataString.get(Node.NODE_DIC_INFO) == null)
				return;

			// At most 300 nodes go out per request; a null list ends the run without sending.
			List<DBNodeModel> listNode = DBHelper.getInstance().getNodes(context, 300);

			if (listNode != null) {
				ArrayList<HashMap<String, Object>> listJSON = new ArrayList<HashMap<String, Object>>();

				sendObject.list = new ArrayList<DBNodeModel>();
				for (DBNodeModel item : listNode) {
					// Each stored data string is parsed back into a map so it nests as JSON;
					// sendObject.list keeps the rows for deletion after success.
					listJSON.add(JSONHelper.getMapForJson(item.data));
					sendObject.list.add(item);
				}

				dataString.put(Node.NODE_DIC_PARAM, listJSON);
			} else {
				return;
			}
			try {
				sendObject.url = Constant.URL;
				sendObject.apiName = "com_cmall_groupcenter_account_api_ApiTemporaryCount";

				JSONObject obj = new JSONObject();
				obj.put("dataString", JSONHelper.toJSON(dataString));

				// The body is the JSON object with a single dataString field, URL-encoded as
				// UTF-8; if building it throws, the trace is printed and the isEmpty check decides
				// whether to send.
				sendObject.json = URLEncoder.encode(obj.toString(), "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (!sendObject.isEmpty()) {
				postEvent(apiKey, sendObject);
			}
		}
	};

	/**
	 * Synchronized because it is reached both from init and from pool threads, which all share the
	 * lazily created handler and the stored send time.
	 */
	private synchronized void postEvent(final String apiKey, final SendObject sendObject) {
		if (mUiThreadHandler == null) {
			mUiThreadHandler = new Handler(Looper.getMainLooper());
		}
		// When canSendEvent refuses, nothing is sent and no stored rows are removed.
		if (!NodeHelper.canSendEvent(context))
			return;

		printSendLog(sendObject);

		// The send time is recorded before the request and reset to 0 when any reply arrives.
		NodeHelper.saveNodeSendTime(context, System.currentTimeMillis());

		mUiThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
					new SenderProcessor(apiKey, sendObject.url, new HttpUtils.HttpCallBack() {

						@Override
						public void onRequest(int statusCode, ReceiveObject receiveObj) {
							NodeHelper.saveNodeSendTime(context, 0L);
							if (sendObject.apiName.equals("com_cmall_groupcenter_account_api_ApiTemporaryConfig")) {
								if (receiveObj != null && !TextUtils.isEmpty(receiveObj.duretion)) {
									// duretion is in seconds, so "30" becomes 30000 ms; a
									// non-numeric value makes parseInt throw
									// NumberFormatException.
									int value = Integer.parseInt(receiveObj.duretion) * 1000;
									TimerHelper.getInstace().setTimeDuration(value);
								}
								// Every configuration reply restarts the timer, even one without a
								// duration, so the interval starts again from zero.
								TimerHelper.getInstace().pasueTimer();
								TimerHelper.getInstace().restartTimer();
							}
							if (statusCode == 1) {
								// Only status 1 deletes the sent rows; any other code keeps them
								// for a retry, and count uploads keep going in batches of 300
								// until getNodes returns null or the send is refused.
								DBHelper.getInstance().deleteEventNode(context, sendObject.list);
								if ("com_cmall_groupcenter_account_api_ApiTemporaryCount".equals(sendObject.apiName)) {
									tryToPostEvent();
								}
							}
						}
					}).execute(sendObject.json, sendObject.apiName);
				}
			}
		});
	}

	private void printSendLog(SendObject dataString) {
		String log = dataString.json;
		if(!TextUtils.isEmpty(log)){
			// Removes backslashes and double quotes and then the first and last characters; this
			// changes only the log text, not what is sent.
			log= dataString.json.replace("\\", "").replace("\"", "");
			log=log.substring(1,log.length()-1);
		}
		LogHelper.log("触发onEventSender，发送内容:"+log);
	}

	public void destory() {
		// Only pauses the timer; stored rows stay for a later upload.
		TimerHelper.getInstace().pasueTimer();
	}

	/**
	 * 获取时间最近的上级事件code
	 * 
	 * @return 最近的上级事件
	 */
	private EventAction getLastParent() {
		EventAction action;
		// Only a strictly newer lastEvent wins, and a tie goes to the page event.
		if (lastEvent.getTime() > lastPageEvent.getTime()) {
			action = lastEvent;
		} else {
			action = lastPageEvent;
		}
		return action;
	}

	/**
	 * 记录页面事件
	 * 
	 * @param type
	 * @param page
	 */
	public void onPageEvent(int type, String page) {
		HashMap<String, Object> map = NodeHelper.getNode();
		// Any type other than PAGE_EVENT_PAGE_START records a page end.
		if (type == PAGE_EVENT_PAGE_START) {
			map.put("pagestart", page);
			map.put(Node.NODE_EVENT, "pagestart");
		} else {
			map.put("pageend", page);
			map.put(Node.NODE_EVENT, "pageend");
		}
		onEvent(map);
	}

	/**
	 * 记录事件
	 * 
	 * @param type
	 * @param key
	 */
	public void onActionEvent(int type, String key) {
		HashMap<String, Object> eventMap = NodeHelper.getEventNode(key);
		if (type == EVENT_BEGIN) {
			eventMap.put(Node.NODE_EVENT, "eventstart");
		} else {
			eventMap.put(Node.NODE_EVENT, "eventend");
		}
		onEvent(eventMap);
	}

	/**
	 * 记录事件
	 * 
	 * @param type
	 * @param key
	 * @param eventMap
	 */
	public void onActionEvent(int type, String key, Map<String, Object> eventMap) {
		HashMap<String, Object> map = NodeHelper.getEventNode(key);
		// The caller's map is nested under NODE_DIC_EVENT.
		map.put(Node.NODE_DIC_EVENT, eventMap);
		if (type == EVENT_BEGIN) {
			map.put(Node.NODE_EVENT, "eventstart");
		} else {
			map.put(Node.NODE_EVENT, "eventend");
		}
		onEvent(map);

	}

	/**
	 * 记录自定义事件
	 * 
	 * @param key
	 */
	public void onPostEvent(String key) {
		HashMap<String, Object> map = NodeHelper.getEventNode(key);
		map.put(Node.NODE_EVENT, "customevent");
		onEvent(map);
	}

	/**
	 * 记录自定义事件
	 * 
	 * @param key
	 */
	public void onPostEvent(String key, Map<String, String> extParam) {
		HashMap<String, Object> map = NodeHelper.getEventNode(key);
		map.put(Node.NODE_EVENT, "customevent");

		// Null extras are left out of the node.
		if (extParam != null)
			map.put(Node.NODE_DIC_EVENT, extParam);
		onEvent(map);
	}

	/**
	 * 记录自定义事件
	 * 
	 * @param key
	 */
	public void onPostEvent(String key, String extParam) {
		HashMap<String, Object> map = NodeHelper.getEventNode(key);
		map.put(Node.NODE_EVENT, "customevent");

		// Null or empty string extras are left out, and a non-empty string is stored as is rather
		// than as a map.
		if (!TextUtils.isEmpty(extParam))
			map.put(Node.NODE_DIC_EVENT, extParam);
		onEvent(map);
	}

	/**
	 * 增加，修改设备的扩展属性
	 * 
	 * @param key
	 * @param value
	 */
	public void addDeveiceExtMap(String key, String value) {
		if (deviceExtMap == null) {
			deviceExtMap = new HashMap<String, Object>();
		}
		deviceExtMap.put(key, value);
	}

	/**
	 * 移除设别的扩展属性
	 * 
	 * @param key
	 */
	public void removeDeveiceExtMap(String key) {
		if (deviceExtMap != null) {
			// A missing key or a map that was never created makes this a no-op.
			if (deviceExtMap.containsKey(key)) {
				deviceExtMap.remove(key);
			}
		}
	}
}
