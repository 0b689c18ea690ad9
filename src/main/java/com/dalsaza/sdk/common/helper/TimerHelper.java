/*
 * Keeps one shared repeating timer that calls a handler with a running tick count, first after 5
 * seconds and then every mTimeDuration ms. init sets the handler, resets the count and starts the
 * timer, and restartTimer replaces any timer already running.
 */
package com.dalsaza.sdk.common.helper;

import com.dalsaza.sdk.common.utils.LogHelper;

import java.util.Timer;
import java.util.TimerTask;

public class TimerHelper {
	
	private Timer mTimer;
	
	/**
	 * Period in milliseconds, 10 s by default; zero makes restartTimer do nothing.
	 */
	private long mTimeDuration = 10 * 1000;
	
	private TimerHandler timerHandler;
	static TimerHelper instance;
	
	private int count ;
	
	private TimerHelper(){
		
		
	}
	
	public static TimerHelper getInstace(){
		if (instance == null) {
			instance = new TimerHelper();
		}
		return instance;
	}
	
	public void init(TimerHandler timerHandler){
		this.timerHandler = timerHandler;
		count = 0;
		this.restartTimer();
	}
	
	/**
	 * Takes effect only on the next restartTimer call; a running timer keeps its old period.
	 */
	public void setTimeDuration(int timeDuration){
		mTimeDuration = timeDuration;
	}

	public void pasueTimer(){
		if (mTimer != null) {
			// A cancelled Timer cannot be scheduled again, so restartTimer always creates a new
			// one.
			mTimer.cancel();
		}
	}
	
	public void restartTimer(){
		if (mTimeDuration == 0) {
			return;
		}
		LogHelper.log("restartTimer：" + mTimeDuration);
		this.pasueTimer();
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (timerHandler != null) {
					// The count is not reset by restartTimer, so ticks continue from the last
					// value until init runs again.
					timerHandler.onTimerSchedule(++count);
				}
			}
		}, 5000,mTimeDuration);
	}
	
	public interface TimerHandler{
		public void onTimerSchedule(int count);
	}
	
}
