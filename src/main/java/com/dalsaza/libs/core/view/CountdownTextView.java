/*
 * A TextView that counts a number down and shows it between a prefix and a suffix. The start
 * methods format and show the first value, then post a Runnable on the view. Each run of that
 * Runnable shows the pending text, lowers time by the step for the current mode, reformats it and
 * posts itself again after a matching delay. When time is no longer positive, it marks the view
 * closed and calls the listener's end(). Fields are shared between the setters and the running
 * chain, so changing mode or time mid-run affects the next tick.
 */
package com.dalsaza.libs.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountdownTextView extends TextView{
	
	/**时分模式 **/
	public final static int MINUTE_MODE = 5;
	/**秒模式 **/
	public final static int SECOND_MODE = 4;
	/**分秒0.1秒模式**/
	public final static int ONE_TENTH_SECOND_MODE = 3;
	/**分秒1/60秒模式**/
	public final static int SIXTIETH_ECOND_MODE = 2;
	/**秒毫秒模式**/
	public final static int MILLISECOND_MODE = 1;
	/** 前缀字**/
	private String prefixText;
	/** 后缀字**/
	private String suffixText;
	/** 是否停止**/
	private boolean isClose;
	/** 倒计时时间**/
	private long time;
	/** 时间显示模式**/
	private int mode = SECOND_MODE;
	/** 倒计时回调**/
	private CountdownListener countdownListener;
	/** 格式化后的返回时间**/
	private String formatTime;
	
	public CountdownTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public CountdownTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CountdownTextView(Context context) {
		super(context);
	}
	
	/**
	 * 开始倒计时
	 * @param prefixText 前缀字
	 * @param time 计时的时间（单位随显示模式而定）
	 * @param suffixText 后缀字
	 * @param mode 时间显示模式  1:秒毫秒模式   2:分秒1/60秒模式  3:分秒0.1秒模式 4:秒模式  5:时分模式
	 */
	public void start(String prefixText, long time, String suffixText, int mode, CountdownListener countdownListener){
		this.prefixText = prefixText;
		this.time = time;
		this.suffixText = suffixText;
		this.mode = mode;
		this.countdownListener = countdownListener;
		startCountdown();
	}
	
	/**
	 * 从新开始计时前请改变前缀字或者时间
	 */
	public void start(){
		startCountdown();
	}
	
	private void startCountdown() {
		this.formatTime = formatTime(time);
		// String concatenation turns a null prefix or suffix into the text "null".
		this.setText(prefixText + formatTime + suffixText);
		if(null != countdownListener){
			countdownListener.start();
		}
		// Must be cleared before posting, or the first tick would return at once.
		isClose = false;
		// Removing any pending run first keeps a restart from leaving two chains that each
		// decrement time.
		removeCallbacks(runnable);
		postDelayed(runnable, 0);
	}
	
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// setClose(true) stops the chain here at its next tick, without calling end().
			if (isClose()){
				return;
			}
			if(time > 0){
				CountdownTextView.this.setText(prefixText + formatTime + suffixText);
				// For a mode outside 1 to 5, nothing is posted, so the chain stops silently with
				// time still positive.
				switch (mode) {
				case MINUTE_MODE:
					time--;
					formatTime = formatTime(time);
					postDelayed(runnable, 60 * 1000);
					break;
				case SECOND_MODE:
					time--;
					formatTime = formatTime(time);
					postDelayed(runnable, 1000);
					break;
				case ONE_TENTH_SECOND_MODE:
					time -= 100;
					formatTime = formatTime(time);
					postDelayed(runnable, 100);
					break;
				case SIXTIETH_ECOND_MODE:
					// For example 1000 ms takes about 63 ticks of 16 ms.
					time -= 16;
					formatTime = formatTime(time);
					postDelayed(runnable, 16);
					break;
				case MILLISECOND_MODE:
					time--;
					formatTime = formatTime(time);
					postDelayed(runnable, 1);
					break;
				default:
					break;
				}
			}else{
				isClose = true;
				if(countdownListener != null){
					countdownListener.end();
				}
				CountdownTextView.this.removeCallbacks(this);
			}
		}
	};
	
	/**
	 * Builds the string right to left by inserting at index 0. SECOND_MODE with 75 gives "1:15",
	 * and with 3725 gives "1:02:05". ONE_TENTH_SECOND_MODE with 12300 ms puts ".3" first and then
	 * "12", giving "12.3". Any other mode returns "".
	 */
	private String formatTime(long time){
		StringBuffer result = new StringBuffer();
		switch (mode) {
		case MINUTE_MODE:
			formatminutes(time, result);
			break;
		case SECOND_MODE:
			formatSeconds(result, time);
			break;
		case ONE_TENTH_SECOND_MODE:
			int tSecond =(int) (time % 1000) / 100;
			result.insert(0, "." + tSecond);
			time = time / 1000;
			formatSeconds(result, time);
			break;
		case SIXTIETH_ECOND_MODE:
			int second = (int) (time % 1000) / 16;
			result.insert(0, ":" + second);
			time = time / 1000;
			formatSeconds(result, time);
			break;
		case MILLISECOND_MODE:
			result.insert(0, "." + (int) time % 1000);
			time = time / 1000;
			formatSeconds(result, time);
			break;
		}
		return result.toString();
	}
	
	/**
	 * Takes a count of minutes and prepends minutes, hours and days. For example 90 gives "1:30:",
	 * and 1500 gives "1天01:00:". The minute part is zero-padded only when an hour part follows it.
	 */
	private void formatminutes(long time, StringBuffer result){
		// 这部分是分钟秒
		int minute = (int) time % 60;
		time = time / 60;
		if (time > 0) {
			if (minute >= 10) {
				result.insert(0, minute + ":");
			} else {
				result.insert(0, "0" + minute + ":");
			}
			// 折算为小时
			int hour = (int) time % 24;
			time = time / 24;
			if (time > 0) { // 天数
				if (hour >= 10) {
					result.insert(0, hour + ":");
				} else {
					result.insert(0, "0" + hour + ":");
				}
				result.insert(0, time + "天");
			} else {
				result.insert(0, hour + ":");
			}
		} else {
			result.insert(0, minute + ":");
		}
	}
	
	/**
	 * Takes whole seconds. Below one minute it prepends the bare second count ("45"), or "0" for
	 * zero. Otherwise it prepends two-digit seconds and passes the remaining minutes to
	 * formatminutes.
	 */
	private void formatSeconds(StringBuffer result, long time){
		if (time > 0) {
			int second = (int) time % 60;
			time = time / 60;
			if (time > 0) {// 分钟数
				if (second >= 10) {
					result.insert(0, "" + second);
				} else {
					result.insert(0, "0" + second);
				}
				formatminutes(time, result);
			} else {
				result.insert(0, "" + second);
			}
		} else {
			result.insert(0, "0");
		}
	}
	
	public int getMode() {
		return mode;
	}
	
	public void setMode(int mode) {
		this.mode = mode;
	}
	
	public String getPrefixText() {
		return prefixText;
	}
	
	public void setPrefixText(String prefixText) {
		this.prefixText = prefixText;
	}
	
	public String getSuffixText() {
		return suffixText;
	}
	
	public void setSuffixText(String suffixText) {
		this.suffixText = suffixText;
	}
	
	public long getTime() {
		return time;
	}
	
	public void setTime(long time) {
		this.time = time;
	}
	
	public CountdownListener getCountdownListener() {
		return countdownListener;
	}
	
	public void setCountdownListener(CountdownListener countdownListener) {
		this.countdownListener = countdownListener;
	}
	
	public boolean isClose() {
		return isClose;
	}
	
	public void setClose(boolean isClose) {
		this.isClose = isClose;
	}
	
	/**
	 * start() fires each time a countdown begins; end() fires once time runs out.
	 */
	public static interface CountdownListener {
		public void start();

		public void end();
	}
}
