/*
 * Like-button layout that sends floating heart views up on tap or in timed bursts. Each add method
 * builds a HeartView, makes a fresh animator from the styled attributes and the sizes found in
 * initView and onMeasure, then starts it on this layout. scheduleHearts spreads a count over time
 * through a static BeatTask and BeatHandler pair shared by every instance: the task re-posts
 * itself on this view and messages the handler, which calls addHeart. release nulls the pair,
 * which ends the chain.
 */
package com.raltelin.qianheshengyun.app.module.live.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.live.animator.DefaultHeartAnimator;
import com.raltelin.qianheshengyun.app.module.live.animator.HeartAnimator;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;
import java.util.Random;

/**
 * 点赞控件
 */
@NBSInstrumented
public class HeartLayout extends RelativeLayout implements View.OnClickListener{

	/**
	 * Checked on each click; returning false blocks the heart.
	 */
	public interface OnHeartLayoutListener{
		boolean canAddHeart();
	}

	private OnHeartLayoutListener listener;

	private static int[] heartDrawables = new int[] {
		R.drawable.heart0,R.drawable.heart1,R.drawable.heart2,
		R.drawable.heart3, R.drawable.heart4,R.drawable.heart5,
		R.drawable.heart6, R.drawable.heart7,R.drawable.heart8 };

	/**
	 * Inclusive maxima for 1 to 9 digits; the last entry is Integer.MAX_VALUE so the getDigitCount
	 * loop always stops inside the array.
	 */
	static final int countThresholds[] = {
		9,
		99,
		999,
		9999,
		99999,
		999999,
		9999999,
		99999999,
		999999999,
		Integer.MAX_VALUE};

	private HeartAnimator animator;

	/**
	 * 心控件绘制区域-高度
     */
	private int viewHeight;
	/**
	 * 心控件绘制区域-宽度
     */
	private int viewWidth;

	/**
	 * 爱心-x坐标偏移
     */
	private int iconOffsetX;
	/**
	 * 心控件绘制区域-爱心y坐标偏移
     */
	private int offsetY;
	/**
	 * 点赞图标宽度
     */
	private int iconWidth;
	/**
	 * 点赞图标高度
     */
	private int iconHeight;
	/**
	 * 左右飘的差距
     */
	private int travelRange;
	/**
	 * 点赞图标bitmap
     */
	private Bitmap iconBitmap;
	private AttributeSet attributeSet = null;
	private int defStyleAttr = 0;
	private Random random = new Random();
    /**
     * Static, so one burst queue serves whichever layout used scheduleHearts last.
     */
    private static BeatTask beatTask;
    private static BeatHandler handler;
    private long currentTime;
    private long lastTapTime;

	public HeartLayout(Context context) {
		super(context);
		initView(context);
	}

	public HeartLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.attributeSet = attrs;
		initView(context);
	}

	public HeartLayout(Context context, AttributeSet attrs,int defStyleAttr){
		super(context, attrs, defStyleAttr);
		this.attributeSet = attrs;
		this.defStyleAttr = defStyleAttr;
		initView(context);
	}

	public void setOnHearLayoutListener(OnHeartLayoutListener listener){
		this.listener = listener;
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.heart_view,this);
		// The icon is decoded only to read its size, then recycled at once.
		iconBitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.icon_like_png);
		iconWidth = iconBitmap.getWidth();
		iconHeight = iconBitmap.getHeight();
		// Example: 20 dp at scaledDensity 3.0 is 60 px; with a 48 px icon the offset is 84.
		iconOffsetX = dpToPx(getContext(), 20) + iconWidth / 2;
		offsetY = iconHeight;
		iconBitmap.recycle();
	}
	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 rounds to the nearest pixel, e.g. 20 dp at 2.75 gives 55.5, which truncates
		// to 55.
		return (int) (dp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}
	/** @param attrs 自定义参数
	 * @param defStyleAttr 默认属性
	 */
	private void createAnimator(AttributeSet attrs,int defStyleAttr) {
		TypedArray a = this.getContext().obtainStyledAttributes(attrs,
				R.styleable.HeartLayout, defStyleAttr, 0);
		// offsetY carries over between hearts. With travelRange 100 and offsetY 60 it goes 50, 40,
		// ... 0, then swings between -10 and 0. Before onMeasure travelRange is 0, so a positive
		// offsetY is set to 0.
		if(offsetY <= travelRange && offsetY >= 0){
			offsetY =  offsetY - 10;
		}else if(offsetY >= -travelRange && offsetY <=0){
			offsetY =  offsetY + 10;
		}else{
			offsetY = travelRange;
		}
		animator = new DefaultHeartAnimator(HeartAnimator.AnimatorFactory.create(a,travelRange,iconOffsetX,offsetY,iconHeight,iconWidth));
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();
		// Example: a 300 px wide layout with a 40 px icon gives a range of 130.
		travelRange = viewWidth / 2 - iconHeight / 2;
	}

	/**得到当前的动画
	 */
	public HeartAnimator getAnimator() {
		return animator;
	}

	/**
	 * 设置动画(如果你不想用默认的0_0)
	 */
	public void setAnimator(HeartAnimator animator) {
		// Removes every child first. The add methods call createAnimator, which replaces whatever
		// animator is set here.
		this.clearAnimation();
		this.animator = animator;
	}
	@Override
	public void clearAnimation() {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).clearAnimation();
		}
		// Also removes the children, so the floating hearts disappear instead of only stopping.
		removeAllViews();
	}

	/**
	 * 增加一个默认配置的心
     */
	public void addHeart() {
		HeartView heartView = new HeartView(getContext());
		// nextInt(8) gives an index from 0 to 7.
		heartView.setDrawable(heartDrawables[random.nextInt(8)]);
		createAnimator(attributeSet,defStyleAttr);
		animator.start(heartView, this);
	}

	public static int getDigitCount(int number) {
		int count = 0;
		// Example: 250 exceeds 9 and 99 but not 999, so count ends at 2 and 3 is returned. Zero
		// and negative numbers return 1.
		while (number > countThresholds[count])
			count++;

		return count + 1;

	}
	public void scheduleHearts(int nHearts) {

		int nHeartsM;
		// A one-digit count is kept as is (7 stays 7); a longer one keeps its last two digits (235
		// gives 35, 300 gives 0, and nothing is scheduled).
		switch (getDigitCount(nHearts)){
			case 1:
				nHeartsM = nHearts % (10);
				break;
			default:
				nHeartsM = nHearts % 100;
				break;
		}
		if (nHeartsM == 0)
			return;

		currentTime = System.currentTimeMillis();

		// The first burst uses 2000 ms; later ones use the time since the previous call.
		long delay = lastTapTime == 0 ? 2000 : currentTime - lastTapTime;
		// Example: 35 hearts with 1000 ms since the last call gives an interval of 1000 / 50 = 20
		// ms.
		delay /= (nHeartsM + 15);

		// beatTask and handler are static, so all HeartLayout instances share one queue. A
		// different layout takes the queue over from the previous one.
		if (null != handler && handler.layoutRef.get() != this) {
			release();
		}
		if (null == beatTask) {
			beatTask = new BeatTask();
		}
		if (null == handler) {
			handler = new BeatHandler(this);
			// Only a newly created handler posts the task, so the self-reposting chain starts once
			// per handler.
			handler.post(beatTask);
		}
		beatTask.addBeats(delay, nHeartsM);
		lastTapTime = currentTime;

	}
	/**
	 * 增加一个自定义颜色的心
	 */
	public void addColoredHeart(int color) {
		HeartView heartView = new HeartView(getContext());
		heartView.setColor(color);
		createAnimator(attributeSet,defStyleAttr);
		animator.start(heartView, this);
	}
	/**
	 * 增加一个自定义颜色的心
	 */
	public void addCustomHeart(int color, int mask, int body) {
		HeartView heartView = new HeartView(getContext());
		heartView.updateColor(color, mask, body);
		createAnimator(attributeSet,defStyleAttr);
		animator.start(heartView, this);
	}

	public class BeatTask implements Runnable {
		private long interval = 0;
		private int nHeartsM = 0;
		public void addBeats(long delay, int nHeartsM) {
			this.interval = delay;
			// The interval is replaced but the count adds up, so new taps lengthen the pending
			// burst and set its pace.
			this.nHeartsM += nHeartsM;
		}
		public void resetBeats() {
			this.nHeartsM = 0;
		}
		@Override
		public void run() {
			// Stops when release() has nulled handler or a newer task has taken its place.
			if (null != handler && beatTask == this) {
				if (nHeartsM > 0) {
					handler.sendEmptyMessage(BeatHandler.MSG_ADD_HEART);
					nHeartsM--;
				}
				// Re-posts itself even when no hearts are queued; it stops once release() has
				// nulled handler or another task has replaced it.
				HeartLayout.this.postDelayed(this, interval);
			}
		}
	};
	public class BeatHandler extends Handler {
		public static final int MSG_ADD_HEART = 1;
		WeakReference<HeartLayout> layoutRef;
		public BeatHandler(HeartLayout layout) {
			layoutRef = new WeakReference<HeartLayout>(layout);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The weak reference only guards the call; the heart goes to the layout that created
			// this handler.
			HeartLayout layout = layoutRef.get();
			if (null != layout)
				switch (msg.what) {
					case MSG_ADD_HEART:
						HeartLayout.this.addHeart();
						break;
					default:
						break;
				}
		}
	};


	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Reacts only to the view with id img, and only if a listener exists and allows it.
		if (v.getId() == R.id.img && listener != null && listener.canAddHeart()) {
			addHeart();

		}
		NBSEventTraceEngine.onClickEventExit();
	}

	public void stopBeating() {
		if (null != beatTask) {
			// Clears pending hearts; the task keeps re-posting itself at its last interval until
			// release().
			beatTask.resetBeats();
		}
	}
	public void release() {
		if (null != handler) {
			// Nulling both statics makes the next run of the task fail its check and stop.
			handler.removeCallbacks(beatTask);
			beatTask = null;
			handler = null;
		}
	}

}
