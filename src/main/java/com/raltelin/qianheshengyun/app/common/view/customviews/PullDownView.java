/*
 * Wraps a list in a vertical layout with a pull-to-refresh header above it and a load-more footer
 * inside it, and drives both from the list's overscroll and touch callbacks. Pulling down at the
 * top grows the header's pixel height by half the finger travel and switches its label once the
 * height reaches DEFAULT_HEADER_VIEW_HEIGHT. On release, a java.util.Timer task steps the height
 * by 10 px every 10 ms, either down to zero or down to that threshold, where it starts a refresh.
 * Timer threads change only mHeaderIncremental and the flags, and send message codes to
 * mUIHandler, which applies layout and text changes on the thread that built the view. The caller
 * gets the list from getListView, which also posts the first refresh state. It answers onRefresh
 * with lodingComplete and onMore with checkHasNextPage or setHideFooter, because a finished
 * refresh re-enables loading more.
 */
package com.raltelin.qianheshengyun.app.common.view.customviews;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.PullRefreshAnimView;
import com.raltelin.qianheshengyun.app.entity.ViewWrapper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Receives top and bottom overscroll and raw touch events from the inner ScrollOverListView
 * through the listener interface it implements.
 */
public class PullDownView extends LinearLayout implements ScrollOverListView.OnScrollOverListener {
	private static final String TAG = PullDownView.class.getSimpleName();
	/**
	 * checkHeaderViewState moves between the two non-idle states only on a crossing, so each label
	 * is set once per crossing rather than on every move.
	 */
	private static final int HEADER_VIEW_STATE_IDLE = 0; // 初始
	private static final int HEADER_VIEW_STATE_NOT_OVER_HEIGHT = 1; // 没超过头headerView高
	private static final int HEADER_VIEW_STATE_OVER_HEIGHT = 2; // 超过headerView高

	/**
	 * Message codes handled by mUIHandler; timer tasks and public methods send them so that view
	 * changes run on the handler's thread.
	 */
	private static final int WHAT_ON_REFRESH = 2;
	private static final int WHAT_DID_REFRESH = 3;
	private static final int WHAT_SET_HEADER_HEIGHT = 4;
	private static final int WHAT_DID_MORE = 5;

	/**
	 * Pixels removed per 10 ms timer tick after release; a 100 px header collapses in 10 ticks,
	 * about 100 ms.
	 */
	private static final int AUTO_INCREMENTAL = 10;

	/** 下拉开始偏移距离 50px */
	private static final int START_PULL_DEVIATION = 50;
	/**
	 * Refresh threshold in pixels; init replaces it with 80 dp, and setFrameAnim replaces it with
	 * 61 dp, before any pull reads it.
	 */
	private int DEFAULT_HEADER_VIEW_HEIGHT = 120;

	/** 刷新时间格式 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("今天 HH:mm");

	private ScrollOverListView mListView;
	private PulllistStateListenter mPulllistStateListenter;
	private OnPullDownListener mOnPullDownListener;
	/**
	 * A single params object shared by every resize; its height is what onMotionMove, onMotionUp
	 * and checkHeaderViewState read as the visible header height.
	 */
	private LinearLayout.LayoutParams mHeaderViewParams;

	/** 是否允许自动获取更多 默认允许 */
	private boolean mEnableAutoFetchMore = true;
	/** 自动获取更多index */
	private int autoFetchMoreIndex = 1;
	/** pullDownView 头View */
	private View mHeaderView;
	/** 是否允许获取更多 */
	private boolean canLoadMore = true;
	/** 已经全部加载完了 */
	private boolean loadComplete = false;
	/** 第一次进入是否自动显示 刷新进度条 */
	private boolean autoShowLoading = true;
	/** pullDownView 脚View */
	private View mFooterView;
	private View mFooterLoadingView;
	private TextView mFooterTextView;
	/** header文字 */
	private TextView mHeaderTextView;
	/** header日期文字 */
	private TextView mHeaderViewDateView;
	private PullRefreshAnimView mRoundProgressBar;

	/** 实际下拉增量(高度) */
	private int mHeaderIncremental;
	/** 是否是第一次获取更多完成回调 */
	private boolean mIsFirstOnRefresh = true;
	/** 手指是否按住状态 */
	private boolean mIsDown;
	/** 正在获取更多 */
	private boolean mIsFetchMoreing;
	/** 正在刷新 */
	private boolean mIsRefreshing;
	/** 往回拉时Header已完全收起 */
	private boolean mIsPullUpDone;
	/**
	 * Raw screen Y at touch down, from which onMotionMove measures the total finger travel.
	 */
	private float mMotionDownLastY;
	private int mHeaderViewState = HEADER_VIEW_STATE_IDLE;
	/**
	 * Progress value fed to the header's progress view, scaled so that a pull of exactly the
	 * threshold height gives 360.
	 */
	private int mProgress = 0;
	/**
	 * Set while mRunnable is posted, so a second touch down does not post it again.
	 */
	private boolean mIsRunning = false;

	/**
	 * setHeaderHeight reports true when the header gets a positive height and false when it
	 * collapses to zero.
	 */
	public interface PulllistStateListenter {
		/** 列表开始滚动-滚动停止 true-开始,false-停止 */
		public void onstatechange(boolean isbeging);
	}

	/**
	 * 重新刷新加载，获取更多发起回调
	 */
	public interface OnPullDownListener {
		/**
		 * 重新加载回调
		 */
		public void onRefresh();

		/**
		 * 获取更多回调
		 */
		public void onMore();
	}

	/**
	 * 通知刷新完成，收起header并更新刷新时间
	 */
	public void lodingComplete() {
		// Goes through the handler, so it may be called from any thread; the header collapses and
		// the time stamp updates when the message is handled.
		mUIHandler.sendEmptyMessage(WHAT_DID_REFRESH);
	}

	/**
	 * 刷新复用PullDownView
	 * 
	 * <h1>这里只通常当面板中只有PullDownView使用该方法</h1>
	 * 
	 * @param listViewAdapter
	 *            ListViewAdapter
	 */
	public void lodingComplete(BaseAdapter listViewAdapter) {
		// Precondition: the adapter must be non-null; it is notified before the collapse message
		// is queued.
		if (listViewAdapter == null) {
			throw new NullPointerException("adapter must not null！");
		} else {
			listViewAdapter.notifyDataSetChanged();
		}
		mUIHandler.sendEmptyMessage(WHAT_DID_REFRESH);
	}

	/**
	 * 说明:是否在第一次进入的时候自动显示进度条 <默认自动显示>
	 * 
	 * @return
	 */
	public boolean isAutoShowLoading() {
		return autoShowLoading;
	}

	/**
	 * 说明:第一次进入是否显示刷新进度条
	 * 
	 * @param autoShowLoading
	 *            true||false
	 */
	public void setAutoShowLoading(boolean autoShowLoading) {
		this.autoShowLoading = autoShowLoading;
	}

	/**
	 * 设置下拉刷新|获取更多回调
	 * 
	 * @param onPullDownListener
	 *            OnPullDownListener
	 */
	public void setOnPullDownListener(OnPullDownListener onPullDownListener) {
		// Replaces the no-op listener installed at construction; it must not be null, since
		// onRefresh and onMore are called without a check.
		mOnPullDownListener = onPullDownListener;
	}

	/**
	 * 注意:这里通常只被调用一次,第一次进入的时候设置ListView
	 * 
	 * @return ListView
	 */
	public ListView getListView() {
		// If a refresh is running, the first refresh has already been handled, or auto loading is
		// off, the header is simply collapsed. Otherwise the refresh state is entered, and
		// WHAT_ON_REFRESH completes it at once without calling onRefresh, because
		// mIsFirstOnRefresh is still true. Each call queues one of these messages, and
		// setAutoShowLoading only has an effect if it is called first.
		if (mIsRefreshing || !mIsFirstOnRefresh || !isAutoShowLoading()) {
			mUIHandler.sendEmptyMessage(WHAT_DID_REFRESH);
		} else {
			mIsRefreshing = true; // 第一次获取手动操作下拉刷新
			mIsPullUpDone = false;
			mUIHandler.sendEmptyMessage(WHAT_ON_REFRESH);
		}
		return mListView;
	}

	/**
	 * 是否允许自动操作加载更多，默认允许
	 * 
	 * @param enableAutoFetchMore
	 *            是否允许自动操作
	 * @param index
	 *            当前集合最大的可视下标
	 */
	public void enableAutoFetchMore(boolean enableAutoFetchMore, int index) {
		// True hands the index to the list and hides the footer, so loading is triggered by
		// scrolling; false shows the footer with the tap-to-reload label, so loading waits for a
		// tap.
		if (enableAutoFetchMore) {
			mListView.setBottomPosition(index);
			mFooterView.setVisibility(View.GONE);
		} else {
			mFooterTextView.setText(getContext().getString(R.string.click_reload));
			mFooterView.setVisibility(View.VISIBLE);
		}
		mEnableAutoFetchMore = enableAutoFetchMore;
		autoFetchMoreIndex = index;
	}

	/**
	 * PullDownView构造方法
	 * 
	 * @param context
	 *            Context
	 * @param attrs
	 *            AttributeSet
	 */
	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHeaderViewAndFooterViewAndListView(context);
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            Context
	 */
	public PullDownView(Context context) {
		super(context);
		initHeaderViewAndFooterViewAndListView(context);
	}

	/**
	 * 初始化 header foot 以及ListView相关参数
	 * 
	 * @param context
	 *            Context
	 */
	private void initHeaderViewAndFooterViewAndListView(Context context) {
		// Vertical so the header sits above the list; the header is added at child index 0, which
		// WHAT_ON_REFRESH checks.
		setOrientation(LinearLayout.VERTICAL);
		setDrawingCacheEnabled(false);
		DEFAULT_HEADER_VIEW_HEIGHT = DensityUtil.dip2px(context, 80);

		// PullDownView中的HeaderView
		mHeaderView = LayoutInflater.from(context).inflate(R.layout.pulldown_header, null);
		// Height starts as WRAP_CONTENT; the first setHeaderHeight call with a positive value
		// replaces it with an exact pixel height.
		mHeaderViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LogUtils.i(TAG, "mHeaderViewParams.width=" + mHeaderViewParams.width);
		LogUtils.i(TAG, "mHeaderViewParams.height=" + mHeaderViewParams.height);
		// The header has not been laid out yet, so its height is 0 here and is only logged.
		int measuredheight = mHeaderView.getHeight();
		LogUtils.i(TAG, "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxmeasuredheight=" + measuredheight);
		this.addView(mHeaderView, 0, mHeaderViewParams);
		mHeaderTextView = (TextView) mHeaderView.findViewById(R.id.pulldown_header_text);
		mHeaderViewDateView = (TextView) mHeaderView.findViewById(R.id.pulldown_header_date);
		mHeaderViewDateView.setText("最后更新：" + dateFormat.format(new Date(System.currentTimeMillis())));
		mRoundProgressBar = (PullRefreshAnimView) mHeaderView.findViewById(R.id.head_roundProgressBa);

		// PullDownView中的FooterView
		mFooterView = LayoutInflater.from(context).inflate(R.layout.pulldown_footer, null);
		mFooterTextView = (TextView) mFooterView.findViewById(R.id.pulldown_footer_text);
		mFooterLoadingView = mFooterView.findViewById(R.id.pulldown_footer_loading);

		// The guard keeps a tap during a pending fetch from calling onMore a second time.
		mFooterView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!mIsFetchMoreing) {
					onLoadeMore();
				}
			}
		});
		// PullDownView中的ScrollOverListView
		mListView = new ScrollOverListView(context);
		mListView.setOnScrollOverListener(this);
		// Zero is a transparent cache colour hint, so scrolling does not paint a solid background.
		mListView.setCacheColorHint(0);
		mListView.addFooterView(mFooterView);
		// Passes back whatever adapter the list itself reports; a subclass can override
		// getListViewAdapter to supply another one.
		mListView.setAdapter(getListViewAdapter(mListView));
		addView(mListView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// 设置listener
		mOnPullDownListener = new OnPullDownListener() {
			@Override
			public void onRefresh() {

			}

			@Override
			public void onMore() {

			}
		};

	}

	/**
	 * 获取列表的adapter
	 * 
	 * @param lsitView
	 *            ListView
	 * @return ListView对应的Adapter
	 */
	protected ListAdapter getListViewAdapter(ListView lsitView) {
		if (lsitView != null) {
			return lsitView.getAdapter();
		}
		return null;
	}

	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_ON_REFRESH:
				setRoundProgressBarSpin();
				mHeaderTextView.setText(getContext().getResources().getString(R.string.pull_down_refresh_refreshing_label));
				// 首次进入或header已被移除时直接完成刷新
				if (mIsFirstOnRefresh || getChildCount() <= 0 || getChildAt(0) != mHeaderView) {
					mIsFirstOnRefresh = false;
					lodingComplete();
				} else {
					// 非首次且header存在时回调刷新
					mOnPullDownListener.onRefresh();
				}
				break;
			// Clears the refresh flags and collapses the header through setHeaderHeight(0).
			case WHAT_DID_REFRESH:
				mIsRefreshing = false;
				mIsFirstOnRefresh = false;
				mHeaderViewState = HEADER_VIEW_STATE_IDLE;
				mHeaderTextView.setText("刷新完成..");
				// 恢复初始状态
				mHeaderViewDateView.setText("最后更新：" + dateFormat.format(new Date(System.currentTimeMillis())));
				setHeaderHeight(0);
				mIsRunning = false;
				// 未全部加载时结束获取更多状态
				if (!loadComplete) {
					mUIHandler.sendEmptyMessage(WHAT_DID_MORE);
				}
				loadComplete = false;
				canLoadMore = true;
				break;
			// Applies the height the timer tasks last wrote to mHeaderIncremental, keeping layout
			// changes on the handler thread.
			case WHAT_SET_HEADER_HEIGHT:
				LogUtils.i(TAG, "111111mHeaderIncremental=" + mHeaderIncremental);
				setHeaderHeight(mHeaderIncremental);
				break;
			case WHAT_DID_MORE:
				// The footer is cleared only for a pending fetch that did not end in the
				// all-loaded state, so the text from setFooterComplete stays.
				if (!loadComplete && mIsFetchMoreing) {
					mFooterTextView.setText("");
					mFooterLoadingView.setVisibility(View.GONE);
				}
				mIsFetchMoreing = false;
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Posted 2000 ms after onMore, it shows the footer spinner only if the fetch is still pending
	 * then. If WHAT_DID_MORE arrives at 500 ms, mIsFetchMoreing is already false and nothing
	 * shows.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			if (!loadComplete && mIsFetchMoreing) {
				mFooterTextView.setText("");
				mFooterView.setVisibility(View.VISIBLE);
				mFooterTextView.setVisibility(View.VISIBLE);
				mFooterLoadingView.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * 根据下拉距离刷新头文件
	 * 
	 * @param height
	 *            高度
	 */
	private void setHeaderHeight(int height) {
		LogUtils.i(TAG, "height=" + height);
		// Collapse path: mHeaderIncremental is passed as the animation's start height before it is
		// cleared, so the animation begins at the current pull height. Below API 14 only the
		// stored height is cleared here. If the 10 ms sleep is interrupted, mHeaderIncremental
		// keeps its old value.
		if (height == 0) {// 隐藏headerview时候会走这里，通过动画把高度收为0
			if (mPulllistStateListenter != null) {
				mPulllistStateListenter.onstatechange(false);
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				performAnimate(mHeaderView, mHeaderIncremental);
			}
			try {
				Thread.sleep(10);
				mHeaderIncremental = 0;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} else {
			if (mPulllistStateListenter != null) {
				mPulllistStateListenter.onstatechange(true);
			}
			// Growth path: the stored pull height and the layout height are set to the same exact
			// pixel value.
			mHeaderIncremental = height;// 重置mHeaderIncremental
			mHeaderViewParams.height = height;
			mHeaderView.setLayoutParams(mHeaderViewParams);
			mHeaderView.measure(mHeaderViewParams.width, mHeaderViewParams.height);
		}
	}

	/**
	 * api >= 14动画隐藏Header
	 * 
	 * @param v
	 *            View
	 * @param h
	 *            Header高度
	 */
	private void performAnimate(View v, int h) {
		// Animates the wrapper's height from h to 0 over h minus 25 ms, never below zero; for
		// example h = 160 gives 135 ms, and h = 20 gives 0 ms.
		ObjectAnimator a = ObjectAnimator.ofInt(new ViewWrapper(v), "height", new int[] { h, 0 });
		long l = h - 25 > 0 ? h - 25 : 0;
		a.setDuration(l).start();
	}

	/**
	 * 重置headerViewState的状态 判断是否超过headerView高
	 */
	private void checkHeaderViewState() {
		// Reaching the threshold fixes mProgress at 360 and shows the release label; the early
		// return keeps these from being set again while the pull stays over the threshold.
		if (mHeaderViewParams.height >= DEFAULT_HEADER_VIEW_HEIGHT) {
			if (mHeaderViewState == HEADER_VIEW_STATE_OVER_HEIGHT) {
				return;
			}
			mProgress = 360;// 当超过高度刷新
			mHeaderViewState = HEADER_VIEW_STATE_OVER_HEIGHT;
			mHeaderTextView.setText(getContext().getResources().getString(R.string.pull_down_refresh_release_label));

		} else if (mHeaderViewState != HEADER_VIEW_STATE_NOT_OVER_HEIGHT) {
			mHeaderViewState = HEADER_VIEW_STATE_NOT_OVER_HEIGHT;
			mHeaderTextView.setText("下拉刷新");
		}
	}

	/**
	 * Posted once per touch down; it pushes mProgress into the progress view, treating negative
	 * values as 0. Once mProgress is 361 or more it only removes pending posts. It clears
	 * mIsRunning so the next touch down can post it again.
	 */
	Runnable mRunnable = new Runnable() {
		@Override
		public void run() {

			if (mProgress < 361) {
				if (mProgress <= 0) {
					mProgress = 0;
				}
				mRoundProgressBar.setProgress(mProgress);
				mRoundProgressBar.incrementProgress();
			} else {
				mUIHandler.removeCallbacks(mRunnable);
			}

			mIsRunning = false;
		}
	};

	// ScrollOverListView 的事件回调处理
	// //////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public boolean onListViewTopAndPullDown(int delta) {
		// 如果正在刷新或者listView内没有数据则不记下拉效果
		if (mIsRefreshing || ((mListView.getCount() - mListView.getFooterViewsCount()) == 0)) {
			// Declined while a refresh runs or when the list has no rows besides the footer, so
			// the event is left to the list.
			return false;
		}

		// The header grows by half the finger delta, rounded up; a delta of 7 adds ceil(3.5) = 4
		// px.
		int deviation = (int) Math.ceil(Math.abs(delta) / 2.0);
		mHeaderIncremental += deviation;

		if (mHeaderIncremental >= 0) {
			LogUtils.i(TAG, "111111mHeaderIncremental=" + mHeaderIncremental);
			setHeaderHeight(mHeaderIncremental);
			checkHeaderViewState();
		}
		// Returning true consumes the event so the list does not scroll while the header grows.
		return true;
	}

	@Override
	public boolean onListViewBottomAndPullUp(int delta) {

		// Auto fetch needs no pending fetch, auto fetch enabled, loading more allowed and not
		// everything loaded; otherwise the event is left to the list.
		if (!mIsFetchMoreing && mEnableAutoFetchMore && canLoadMore && !loadComplete) {
			onLoadeMore();
			return true;
		} else {
			return false;
		}
	}

	private void onLoadeMore() {
		// The flag is set before onMore, so re-entrant triggers and footer taps are ignored.
		// Removing the pending runnable first means only one delayed spinner is ever queued.
		mIsFetchMoreing = true;
		mOnPullDownListener.onMore();// 触发获取更多操作
		mUIHandler.removeCallbacks(runnable);
		mUIHandler.postDelayed(runnable, 2000);
	}

	@Override
	public boolean onMotionDown(MotionEvent ev) {
		LogUtils.i(TAG, "onMotionDown");
		// mIsDown makes any running Hide or Show task cancel itself on its next tick. Returning
		// false lets the list handle the down event too.
		mIsDown = true;
		mIsPullUpDone = false;
		mMotionDownLastY = ev.getRawY();
		setRoundProgressBarIncrement();
		return false;
	}

	@Override
	public boolean onMotionMove(MotionEvent ev, int delta) {
		LogUtils.i(TAG, "onMotionMove");
		if (!mIsRefreshing) {
			// Maps the pull height onto 0..360; with a 160 px threshold, an 80 px pull gives 180.
			// During a refresh the last value is kept.
			mProgress = (int) (mHeaderIncremental * (360.0 / DEFAULT_HEADER_VIEW_HEIGHT));
		}
		mRoundProgressBar.setProgress(mProgress);
		int absMotionY = (int) Math.abs(ev.getRawY() - mMotionDownLastY);
		LogUtils.i(TAG, "absMotionY=" + absMotionY);
		int absDelta = Math.abs(delta);
		LogUtils.i(TAG, "onMotionMove absDelta=" + absDelta);
		LogUtils.i(TAG, "onMotionMove delta=" + delta);
		int deviation = (int) Math.ceil(absDelta / 2.0);
		// 如果往回拉的时候并且mHeaderViewParams.height大于0
		if (mHeaderViewParams.height > 0 && delta < 0) {
			LogUtils.i(TAG, "onMotionMove delta小于零啦");
			mHeaderIncremental -= deviation;
			if (mHeaderIncremental > 0) {
				setHeaderHeight(mHeaderIncremental);
				checkHeaderViewState();
			} else {
				// At zero or below, the header collapses and returns to idle, and mIsPullUpDone
				// records that the upward drag closed it.
				mHeaderViewState = HEADER_VIEW_STATE_IDLE;
				mHeaderIncremental = 0;
				setHeaderHeight(mHeaderIncremental);
				mIsPullUpDone = true;
			}
			return true;
		}
		return false;
	}

	// 如果正在下拉滚动状态,使以下拉动画往回拉
	@Override
	public boolean onMotionUp(MotionEvent ev) {
		mIsDown = false;

		// 放手时header仍有高度则自动收起或展开
		if (mHeaderViewParams.height > 0) {
			// With a 160 px threshold, a 200 px pull gives offset 40: the show task steps 190,
			// 180, 170, then snaps to 160 and refreshes. A 100 px pull gives -60: the hide task
			// steps down to 0.
			int offset = mHeaderIncremental - DEFAULT_HEADER_VIEW_HEIGHT;
			// 超过DEFAULT_HEADER_VIEW_HEIGHT则恢复到DEFAULT_HEADER_VIEW_HEIGHT大小并刷新,否则隐藏
			Timer timer = new Timer(true);
			if (offset < 0) {// 在这里给出是否隐藏的标识
				timer.scheduleAtFixedRate(new HideHeaderViewTask(), 0, 10);
			} else {
				timer.scheduleAtFixedRate(new ShowHeaderViewTask(), 0, 10);
			}
			return true;
		}
		return false;
	}

	/** 放手后逐步隐藏HeaderView */
	class HideHeaderViewTask extends TimerTask {
		@Override
		public void run() {
			// 如果用户又重新进行了下拉则停止任务
			if (mIsDown) {
				this.cancel();
				return;
			}
			mHeaderIncremental -= AUTO_INCREMENTAL;
			if (mHeaderIncremental > 0) {
				mUIHandler.sendEmptyMessage(WHAT_SET_HEADER_HEIGHT);
			} else {
				// Clamps a step that would go below zero, so the last message takes the
				// zero-height collapse path in setHeaderHeight.
				mHeaderIncremental = 0;
				mUIHandler.sendEmptyMessage(WHAT_SET_HEADER_HEIGHT);
				this.cancel();
			}
		}
	}

	/** 放手后收回到默认高度并触发刷新 */
	class ShowHeaderViewTask extends TimerTask {
		@Override
		public void run() {
			// 如果用户又重新进行了下拉则停止任务
			if (mIsDown) {
				this.cancel();
				return;
			}
			mHeaderIncremental -= AUTO_INCREMENTAL;
			if (mHeaderIncremental > DEFAULT_HEADER_VIEW_HEIGHT) {
				mUIHandler.sendEmptyMessage(WHAT_SET_HEADER_HEIGHT);
			} else {
				// Clamps the last step so the header rests exactly at the threshold height while
				// refreshing.
				mHeaderIncremental = DEFAULT_HEADER_VIEW_HEIGHT;
				mUIHandler.sendEmptyMessage(WHAT_SET_HEADER_HEIGHT);
				if (!mIsRefreshing) {
					mIsRefreshing = true;
					mIsPullUpDone = false;
					mUIHandler.sendEmptyMessage(WHAT_ON_REFRESH);
				}
				this.cancel();
			}
		}
	}

	/**
	 * 隐藏footer并设置无获取更多
	 * 
	 */
	public void setHideFooter() {
		// Stops both auto fetch and footer taps from loading. Because WHAT_DID_REFRESH resets
		// loadComplete and canLoadMore, this must be called again after a refresh if there are
		// still no more pages.
		loadComplete = true;
		canLoadMore = false;
		mIsFetchMoreing = false;
		mFooterView.setVisibility(View.GONE);
		mFooterTextView.setVisibility(View.GONE);
		mFooterLoadingView.setVisibility(View.GONE);
	}

	/**
	 * 设置隐藏header，<br/>
	 * 注：强行隐藏掉header，状态无法恢复，谨慎操作
	 */
	public void setHideHeader() {
		// Afterwards child 0 is the list, so every WHAT_ON_REFRESH completes at once without
		// calling onRefresh.
		if (mHeaderView != null) {
			this.removeView(mHeaderView);
		}
	}

	/**
	 * 获取网络后，检查是否有下一页 无间隙滚动用
	 * 
	 * <h1>典型应用,网络数据分页,去掉获取更多按钮,并带加载网络无间确缝滚动</h1>
	 * 
	 * @param currentPageNum
	 *            当前页数
	 * @param totalPageNum
	 *            总页数
	 */
	public void checkHasNextPage(int currentPageNum, int totalPageNum) {
		// 第一页,后面没有数据了
		if ((currentPageNum == 1) && ((totalPageNum == 0) || (totalPageNum == 1))) {
			// The first page with a total of 0 or 1 has nothing more to load, so the footer is
			// hidden and loading more is disabled.
			setHideFooter();
		} else if (currentPageNum < totalPageNum) {// 正常分页
			// For example, page 2 of 5 keeps automatic loading enabled.
			setShowFooter();
		} else {
			// Covers every remaining case where the current page is not below the total, such as
			// page 5 of 5.
			setFooterComplete(); // showfooter集合,最后一条数据
		}
	}

	/**
	 * 设置加载全部
	 */
	private void setFooterComplete() {
		// loadComplete blocks auto fetch in onListViewBottomAndPullUp; the footer stays visible
		// with the all-loaded text, which WHAT_DID_MORE leaves in place.
		loadComplete = true;
		mIsFetchMoreing = false;
		mFooterView.setVisibility(View.VISIBLE);
		mFooterTextView.setVisibility(View.VISIBLE);
		mFooterTextView.setText("已加载全部");
		mFooterLoadingView.setVisibility(View.GONE);
	}

	/** 设置显示footer空间, this.setHideFooter()设置无获取更多(禁止自动加载更多) */
	private void setShowFooter() {
		// Coming from the all-loaded state, the footer text switches to the tap-to-reload label;
		// otherwise the whole footer is hidden. Either way loadComplete is cleared, so auto fetch
		// works again.
		mIsFetchMoreing = false;
		mFooterLoadingView.setVisibility(View.GONE);
		if (loadComplete) {
			mFooterTextView.setText(getContext().getString(R.string.click_reload));
			mFooterTextView.setVisibility(View.VISIBLE);
		} else {
			mFooterView.setVisibility(View.GONE);
			mFooterTextView.setVisibility(View.GONE);
			mFooterLoadingView.setVisibility(View.GONE);
		}
		loadComplete = false;
	}

	/**
	 * 获取更多时,判断填满屏实际显示Item条数
	 * 
	 * @return ListView存在时总是返回true
	 */
	private boolean isFillScreenItem() {
		if (mListView == null)
			return false;
		int firstVisiblePosition = mListView.getFirstVisiblePosition(); // 第一个显示Item
		// The footer is subtracted so it is not counted as an item; first 0, last 9 and one footer
		// give 8 - 0 + 1 = 9 visible rows.
		int lastVisiblePosition = mListView.getLastVisiblePosition() - mListView.getFooterViewsCount(); // 需要减去底部的数量
		int showItemCount = lastVisiblePosition - firstVisiblePosition + 1; // item数量包括第一个显示item条数
		if (showItemCount <= mListView.getCount() - mListView.getFooterViewsCount()) {
		}
		return true;
	}

	// #progress
	private void setRoundProgressBarIncrement() {
		// Runs only when no post is pending and no refresh is running; stale posts are removed
		// before one fresh post, so the progress restarts from zero on each touch down.
		if (!mIsRunning && !mIsRefreshing) {
			mIsRunning = true;
			mProgress = 0;
			mRoundProgressBar.resetCount();
			mUIHandler.removeCallbacks(mRunnable);
			mUIHandler.post(mRunnable);
		}
	}

	// #progress
	private void setRoundProgressBarSpin() {
		// Stopping first means a restart always begins from a reset count rather than joining a
		// spin already in progress.
		if (mRoundProgressBar.isSpinning) {
			mRoundProgressBar.stopSpinning();
		}
		mRoundProgressBar.resetCount();
		mRoundProgressBar.startSpinning();
	}

	public void setPulllistStateListenter(PulllistStateListenter pulllistStateListenter) {
		this.mPulllistStateListenter = pulllistStateListenter;
	}

	/**
	 * 设置帧动画 1.设置下拉高度 2.设置progressbar 3.设置文字
	 */
	public void setFrameAnim() {
		// Sizes the progress view to 75 by 61 dp, places the label to its right, and makes the 61
		// dp height the refresh threshold instead of 80 dp. Call it before the user pulls, because
		// the threshold also scales mProgress.
		if (mRoundProgressBar != null) {
			int dip2px = ViewUtil.dip2px(getContext(), 61);
			// 设置图片高度
			RelativeLayout.LayoutParams bmpLp = new RelativeLayout.LayoutParams(ViewUtil.dip2px(getContext(), 75), dip2px);
			mRoundProgressBar.setLayoutParams(bmpLp);
			// 设置文字
			RelativeLayout.LayoutParams textLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			textLp.addRule(RelativeLayout.RIGHT_OF, mRoundProgressBar.getId());
			textLp.leftMargin = ViewUtil.dip2px(getContext(), 20);
			textLp.topMargin = ViewUtil.dip2px(getContext(), 25);
			mHeaderTextView.setLayoutParams(textLp);
			mRoundProgressBar.setFrameAnim();
			// 设置下拉高度
			DEFAULT_HEADER_VIEW_HEIGHT = dip2px;
		}
	}

}
