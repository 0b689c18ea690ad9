/*
 * Collects app events and sends them at most once per 5000 ms window, keeping the last send time
 * in shared preferences so the window holds across calls. postEvent hands work to an executor,
 * triggerEvent builds and filters an event, and dispatchEvent checks the window before posting an
 * EventSendRunnable to the handler. restartTimer runs a DurationTimerTask repeatedly, and params
 * added here go into each build in triggerEvent.
 */
package com.dalsaza.sdk.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.dalsaza.sdk.model.EventAction;
import com.dalsaza.sdk.model.SendObject;

import java.util.HashMap;
import java.util.Timer;

public class EventController implements EventSender {

	public enum SendMode {
		START, DURATION, END;

		/**
		 * 获取类型。
		 * 
		 * @return
		 */
		public String getType() {
			// Each of the three constants overrides this start value, so DEFAULT is never returned
			// for them.
			String type = SdkCommon.EventTypes.DEFAULT;
			switch (this) {
			case START:
				type = SdkCommon.EventTypes.START;
				break;
			case DURATION:
				type = SdkCommon.EventTypes.DURATION;
				break;
			case END:
				type = SdkCommon.EventTypes.END;
				break;
			default:
				break;
			}
			return type;
		}
	}

	private Handler handler;
	private EventAction pendingAction;

	/**
	 * The same id is passed to the EventBuilder at construction.
	 */
	String appId; // 应用的标示
	EventBuilder eventBuilder; // 事件的构造器
	private EventFilter eventFilter; //用于判断事件的内容是否为空
	
	private HashMap<String, String> extraParams; // 可扩展的事件内容
	private Timer refreshTimer;

	/**
	 * Zero means no repeating timer, since restartTimer does nothing while it stays zero.
	 */
	long interval = 0; // 计时器的时间间隔
	
	 //两份action，取时间较新的一份
	EventAction primaryAction;
	EventAction backupAction;

	public EventController(Context context, String appId) {
		this.appId = appId;

		eventBuilder = new EventBuilder(context,appId);
		eventFilter = new EventFilter();
		extraParams = new HashMap<String, String>();
		// A Handler made this way uses the Looper of the thread that builds the controller, so
		// posted runnables run on that thread.
		handler = new Handler();
		primaryAction = new EventAction();
		backupAction = new EventAction();
	
		
		this.primaryAction = new EventAction();
		
	}

	/**
	 * 提交事件任务
	 * 
	 * @param mode
	 * @param eventName
	 * @param eventExt
	 * @param extraParams
	 */
	@Override
	public void postEvent(SendMode mode, String eventName, String eventExt, Object extraParams) {
		// Here extraParams is the Object parameter, not the map field; the call returns at once
		// and the task runs on SdkCommon.TaskExecutor.
		EventTask eventTask = new EventTask(EventController.this, eventName, extraParams,mode, eventExt);
		SdkCommon.TaskExecutor.execute(eventTask);
	}

	/**
	 * Returns backupAction only when its time is strictly newer; on a tie primaryAction wins.
	 */
	final EventAction currentAction() {
		// 取最近的Action
		EventAction latest = primaryAction;
		if (backupAction.getTime() > primaryAction.getTime()) {
			latest = backupAction;
		}
		return latest;		
	}

	/**
	 * 发送消息
	 * 
	 * @param mode
	 * @param sendObject
	 */
	@Override
	public void dispatchEvent(final SendMode mode ,SendObject sendObject) {
		if (canSendEvent()) {
			// 如果发送的内容不为空，则去掉转义和引号后用于日志
			String realXML = sendObject.json;
			if (!TextUtils.isEmpty(realXML)) {
				// For {"a":"b"} the escapes and quotes are dropped to {a:b}, then the outer
				// characters are cut to a:b; the stripped text needs at least two characters or
				// substring throws.
				realXML = sendObject.json.replace("\\", "").replace("\"", "");
				realXML = realXML.substring(1, realXML.length() - 1);
			}
			SdkCommon.Logger.log("("+mode.getType()+")" + " 触发onEventSender，发送内容:" + realXML);
			
			// Saving before posting is what lets triggerEvent see that a send happened and blocks
			// a second send within the window.
			saveSendTime(System.currentTimeMillis());
			handler.post(new EventSendRunnable(this, sendObject, mode));
		}
	}

	/**
	 * 触发事件
	 * 
	 * @param mode
	 */
	@Override
	public void triggerEvent(final SendMode mode) {
		SendObject sendObject = eventBuilder.build(mode.getType(), extraParams);

		// 判断事件的内容是否为空，如果为空，则不发送，则过滤可以采集事件
		SendObject filteredObject = eventFilter.filter(sendObject);
		// Read before dispatching, so a changed value afterwards shows this call sent the first
		// event.
		long lastSendTime = getSendTime();
		if (!filteredObject.isEmpty()) {
			dispatchEvent(mode ,filteredObject);
		}
		
		// 如果是START事件，则额外发送缺省事件
		if (mode == SendMode.START) {
			// When the first event was just sent, the default event goes with it without the
			// 5000 ms check.
			if (getSendTime() != lastSendTime) {
				// Posting directly skips canSendEvent, which would otherwise refuse it because the
				// send time was just saved.
				handler.post(new EventSendRunnable(this, eventFilter.createDefaultEvent(), mode));
			} else {
				dispatchEvent(mode ,eventFilter.createDefaultEvent());
			}
		}

	}

	
	/**
	 * 保存发送时间
	 * @param sendTime
	 */
	private void saveSendTime(long sendTime) {
		// Both this and getSendTime must use the same file and key, or the window check reads a
		// stale time.
		SharedPreferences collectSettings = this.eventBuilder.getContext().getSharedPreferences("dalsaza_collect_setting", Context.MODE_PRIVATE);
		// commit writes synchronously, so the next getSendTime already sees the new value.
		collectSettings.edit().putLong("sendtime", sendTime).commit();
		SdkCommon.Logger.log("(save event time) : " + sendTime);
	}

	/**
	 * 取上一次发送的时间
	 * @return
	 */
	private long getSendTime() {
		// 取上次发送的时间
		SharedPreferences collectSettings = this.eventBuilder.getContext().getSharedPreferences("dalsaza_collect_setting", Context.MODE_PRIVATE);
		long sendTime = collectSettings.getLong("sendtime", 0);
		SdkCommon.Logger.log("(get event time) : " + sendTime);
		return sendTime;
	}
	
	private final static int EVENT_SPACE_TIME = 5000;
	
	/**
	 * 是否能发送，如果在限定时间范围内则不能发送。
	 * @return
	 */
	private boolean canSendEvent() {
		boolean canSend = true;
		long sendTime = getSendTime();
		long now = System.currentTimeMillis();
		long ts = now - sendTime;
		// Zero means nothing sent yet; with a last send at 10000 and now 14000, ts is 4000 and the
		// send is refused, while at 15001 or with a clock moved backwards it is allowed.
		if (sendTime != 0 && ts <= EVENT_SPACE_TIME && ts>=0) {
			//在这个时间范围内不发送事件。
			canSend = false;
			SdkCommon.Logger.log("(canSendEvent) : "+canSend);
		}else{
			SdkCommon.Logger.log("(canSendEvent) : "+canSend);
		}
		return canSend;
	}
	
	public void cancelTimer() {
		if (refreshTimer != null) {
			// A cancelled Timer cannot be scheduled again, which is why restartTimer creates a new
			// one.
			refreshTimer.cancel();
		}
	}

	final void restartTimer() {
		if (interval != 0) {
			System.out.println( "restartTimer：" + interval);
			// Cancelling first keeps only one timer running after each restart.
			cancelTimer();
			refreshTimer = new Timer();
			// First run comes after 5000 ms, then every interval ms.
			refreshTimer.schedule(new DurationTimerTask(this), EVENT_SPACE_TIME , interval);
		}
	}

	/**
	 * 实际添加扩展内容的方法
	 * 
	 * @param key
	 * @param value
	 */
	public void addParam(String key, String value) {
		if (extraParams != null) {
			extraParams.put(key, value);
		}
	}

	public void removeParam(String key) {
		if (extraParams != null) {
			extraParams.remove(key);
		}
	}

	
	
}
