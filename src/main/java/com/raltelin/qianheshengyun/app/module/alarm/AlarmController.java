/*
 * Keeps a time-ordered map from start-time strings to lists of seckill beans and drives one
 * java.util.Timer through it, with one pending task at a time. addAlarm files a bean under a key
 * within one minute of its start time, or under a new key. judgeSchedule arms the timer only when
 * that key is earlier than the pending task. When a task fires, it hands that key's list to the
 * listener, and moveToNextTask arms the next higher key and drops the fired one. Keys are compared
 * as strings, so their format must sort in time order.
 */
package com.raltelin.qianheshengyun.app.module.alarm;

import android.text.TextUtils;

import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.entity.SeckillStateBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

/** 闹钟控制中心，统一管理闹钟事件，通过时间获取数据 */
public class AlarmController {
	private static final String TAG = AlarmController.class.getSimpleName();

	private static AlarmController instance;

	/**
	 * String order stands in for time order in higherKey and compareTo, so every key needs the
	 * same fixed-width format; clear() sets this to null.
	 */
	private TreeMap<String, ArrayList<SeckillStateBean>> mTimeTree = new TreeMap<String, ArrayList<SeckillStateBean>>();

	/**
	 * All AlermTimerTasks run on this timer's single thread.
	 */
	Timer mTimer = new Timer();

	/**
	 * The pending task, or null when nothing is armed; its time is the key it will fire for.
	 */
	private AlermTimerTask mTask;

	private AlarmController() {
	}

	/**
	 * Lazy creation with a second check under the lock; clear() resets instance, so the next call
	 * builds a fresh controller with a new Timer.
	 */
	public static AlarmController getInstance() {
		if (instance == null) {
			synchronized (AlarmController.class) {
				if (instance == null) {
					instance = new AlarmController();
				}
			}
		}
		return instance;
	}

	/**
	 * 执行下一个倒计时任务
	 * */
	public void moveToNextTask(String time) {
		LogUtils.e(TAG, "---取下一个任务");
		// 取出下一个时间轴，当当前最新的时间
		String nextTime = mTimeTree.higherKey(time);
		// higherKey gives the smallest key strictly after time, e.g. keys 10:00 and 10:30 with
		// time 10:00 give 10:30; a null result closes the pending task, and the fired key is
		// removed below in either case.
		if (TextUtils.isEmpty(nextTime)) {
			LogUtils.i(TAG, "---没有下一个任务啦");
			closeCurrentTask();
		} else {
			LogUtils.i(TAG, "---开启下一个任务");
			this.schedule(nextTime);
		}
		// 结束的任务从treeMap中移除
		mTimeTree.remove(time);
	}

	/** 清空，释放数据 */
	public void clear() {
		// The pending task is cancelled before the timer itself; every field is then dropped, so
		// callers must fetch a new instance through getInstance instead of reusing this one.
		closeCurrentTask();
		mTimer.cancel();
		instance = null;
		mTimeTree = null;
		mTimer = null;
		System.gc();
	}

	/** 添加一个闹钟事件 */
	public void addAlarm(SeckillStateBean seckillBean) {
		// 添加进时间轴
		String startTime = seckillBean.startTimeLocal;
		// 当前包含的时间
		String time = AlarmUtils.containsTime(seckillBean.startTimeLocal, mTimeTree);
		// With no key within one minute, the bean starts a new list under its own time; otherwise
		// it joins the neighbouring key (10:01 joins an existing 10:00), and scheduling is judged
		// against that key.
		if (TextUtils.isEmpty(time)) {
			ArrayList<SeckillStateBean> arrayList = new ArrayList<SeckillStateBean>();
			arrayList.add(seckillBean);
			mTimeTree.put(seckillBean.startTimeLocal, arrayList);
			judgeSchedule(startTime);
		} else {
			mTimeTree.get(time).add(seckillBean);
			judgeSchedule(time);
		}
	}

	/**
	 * 比较时间，看是否应该启动闹钟，时间小于正在进行的闹钟事件则启动执行；
	 * 如果时间大于或等于正在进行的闹钟事件，则不需要做处理，因为处理完这点时间后会自动执行下一个；
	 * 
	 * */
	private void judgeSchedule(String startTime) {
		if (mTask == null) {
			schedule(startTime);
		} else {
			// Positive means the pending task's time string sorts after startTime.
			int isSmallOf = mTask.getTime().compareTo(startTime);
			// A new time earlier than the running task takes over mTask, and the earlier TimerTask
			// is cancelled first.
			if (isSmallOf > 0) {
				schedule(startTime);
				LogUtils.e(TAG, "---时间小于正在进行的时间，切换事件");
			} else if (isSmallOf == 0) {
				LogUtils.i(TAG, "---和正在进行的任务时间相同");
			} else {
				LogUtils.i(TAG, "---添加进任务列表");
			}
		}
	}

	/**
	 * 启动闹钟
	 * 
	 * */
	private void schedule(String time) {
		LogUtils.e("执行闹钟 倒计时", time + "-------------");
		// The running task is cancelled even when the new time fails to parse and nothing
		// replaces it.
		closeCurrentTask();
		try {
			// A null date leaves mTask null, so nothing is armed for this time; a date already
			// past makes Timer run the task at once.
			Date date = TimeUtils.StringToDate(time);
			if (date != null) {
				mTask = new AlermTimerTask();
				mTask.setTime(time);
				mTimer.schedule(mTask, date);
			}
		} catch (Exception e) {
			LogUtils.e(TAG, "----------开始任务的时间，转化异常，没有成功开启倒计时任务");
		}
	}

	private void closeCurrentTask() {
		if (mTask != null) {
			mTask.cancel();
			mTask = null;
		}
	}

	/**
	 * Removes the first bean whose productCode matches, from the list filed within one minute of
	 * the model's start time; beans with an empty productCode never match.
	 */
	public void removeAlarm(SeckillStateBean model) {
		if (null == model) {
			return;
		}
		String timeKey = AlarmUtils.containsTime(model.startTimeLocal, mTimeTree);
		if (TextUtils.isEmpty(timeKey)) {
			return;
		}
		ArrayList<SeckillStateBean> all = mTimeTree.get(timeKey);
		if (null == all) {
			return;
		}
		for (Iterator<SeckillStateBean> iterator = all.iterator(); iterator.hasNext();) {
			SeckillStateBean bean = iterator.next();
			if (bean != null && !TextUtils.isEmpty(bean.productCode) && bean.productCode.equals(model.productCode)) {
				iterator.remove();
				break;
			}
		}
		// An emptied list that is not the pending key stays in the map and later fires with an
		// empty list; only the pending key advances through moveToNextTask.
		if (all.size() == 0) {
			if (mTask != null && timeKey.equals(mTask.getTime())) {
				// 当前正在进行的时间
				moveToNextTask(timeKey);
			}
		}
	}

	/**
	 * 
	 * 删除某一个点闹钟
	 * 
	 * 
	 * */
	public void removeOnTime(String time) {
		String timeKey = AlarmUtils.containsTime(time, mTimeTree);
		if (TextUtils.isEmpty(timeKey)) {
			return;
		}
		// The pending key goes through moveToNextTask so the timer moves on; any other key is only
		// removed.
		if (mTask != null && timeKey.equals(mTask.getTime())) {
			// 当前正在进行的时间
			moveToNextTask(timeKey);
		} else {
			mTimeTree.remove(timeKey);
		}
	}

	/**
	 * 删除过期时间轴
	 * 
	 * @param currentTime
	 *            当前时间
	 * */
	public void removeObsolete(String currentTime) {
		if (TextUtils.isEmpty(currentTime)) {
			return;
		}
		// When currentTime is at or past the pending key, moveToNextTask arms the first key after
		// currentTime, which the loop below keeps.
		if (mTask != null && currentTime.compareTo(mTask.getTime()) >= 0) {
			// 当前正在进行的时间
			moveToNextTask(currentTime);
		}

		// Keys up to and including currentTime are dropped through the key-set iterator, which
		// writes through to the map.
		for (Iterator iterator = mTimeTree.keySet().iterator(); iterator.hasNext();) {
			String time = (String) iterator.next();
			int comp = currentTime.compareTo(time);
			if (comp >= 0) {
				// 当前时间大于某个时间轴，大于或者等于就删除
				iterator.remove();
			}
		}

	}

	/** 倒计时任务 */
	class AlermTimerTask extends TimerTask {
		private String time;

		@Override
		public void run() {
			LogUtils.e(TAG, "闹钟到点拉！！！！！");
			// Runs on the Timer thread; the list is null if its key has left the map, and the next
			// key is armed afterwards, so the controller chains through the remaining keys in
			// order.
			if (onTimeEndListener != null) {
				// 时间点到拉，把这个时间的数据取出来；
				ArrayList<SeckillStateBean> all = mTimeTree.get(time);
				onTimeEndListener.ontimeEnd(all);
			}
			moveToNextTask(time);
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}
	}

	public interface OnTimeEndListener {
		void ontimeEnd(ArrayList<SeckillStateBean> all);
	}

	/**
	 * A single listener; a later set replaces it, and with null the timer still advances without
	 * reporting.
	 */
	private OnTimeEndListener onTimeEndListener;

	public void setOnTimeEndListener(OnTimeEndListener onTimeEndListener) {
		this.onTimeEndListener = onTimeEndListener;
	}
}
