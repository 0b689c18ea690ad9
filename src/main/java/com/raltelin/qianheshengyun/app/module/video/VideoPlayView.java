/*
 * A LinearLayout that inflates a video player layout (SurfaceView, playback SeekBar, vertical
 * volume bar, buttons) and passes user actions to two callback interfaces, logging an analytics
 * event through RecordAgent for most of them. The host pushes state in: setTottleTime sets the
 * seek bar maximum, setCurrentTime and setVoiceProgress move the bars, and setType and
 * setViewOrientation reshape the controls and the parent layout. The shared Handler message 0 is
 * an auto-hide timer. hiddenContrallerView posts it now or after 5 seconds, and touch and drag
 * paths remove it first so the timer restarts. The constructor casts its Context to Activity, and
 * the orientation methods cast the parent to RelativeLayout.
 */
package com.raltelin.qianheshengyun.app.module.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtils;
import com.raltelin.qianheshengyun.app.common.util.StatusBarHeightUtils;
import com.raltelin.qianheshengyun.app.common.view.VerticalSeekBar;

/**
 * One onClick handles every button, switching on the view id; seek bar and surface touch events
 * use anonymous listeners set in setListener.
 */
public class VideoPlayView extends LinearLayout implements OnClickListener {
	/**
	 * 默认状态
	 */
	private final int NORMAL = 0;
	/**
	 * 调节视频状态
	 */
	private final int VIDEO = 1;
	/**
	 * 调节音量状态
	 */
	private final int VOICE = 2;
	private RelativeLayout progressbar;
	private ImageView closeBtn;
	private TextView mTottleTime;
	private TextView mShowTime;
	private TextView forwardCurrentTime, forwardTottleTime;
	private SeekBar mVideoSeekBar;
	private VerticalSeekBar mSoundSeekBar;
	private LinearLayout videoFrowardlay;
	private RelativeLayout voiceControllerLay;
	private RelativeLayout bottomControllerLay;
	private RelativeLayout mProgressLay;
	private CheckBox playBtn;
	private SurfaceView mSurfaceView;
	private Button mBtnVideoviewRightBottom;
	private ImageView mBtnVideoviewRightbottomFull;
	private ImageView soundImage, forwardImage;
	/**
	 * 判断是否是触摸SurFaceView
	 */
	private boolean isSurfaceTouchUp;
	/**
	 * 记录左右滑动
	 */
	private int touchType = NORMAL;
	/**
	 * 最小的音频seekbar改变偏移值
	 */
	private float minSoundOffset;
	/**
	 * 最小的视频seekbar改变偏移值
	 */
	private int minVideoOffset;
	/**
	 * Window size read once in init; windowWidth later sizes the parent and this view in both
	 * orientations.
	 */
	private int windowHeight;
	private int windowWidth;
	/**
	 * Total duration in milliseconds (getFormatTime divides by 1000); also the video seek bar's
	 * max, so progress values share this unit.
	 */
	private int tottleTime;
	private VideoType type=VideoType.NET_VOD;
	private VideoViewOrientation viewOrientation=VideoViewOrientation.VERTICAL;
	boolean isShowBuyRightNow = true;
	private VideoPlayViewCallBack mVideoPlayViewCallBack;
	private VideoPlayViewBtnCallBack mVideoPlayViewBtnCallBack;
	/**
	 * Display size from the Activity's metrics; setSeekBarProgress scales drag distances against
	 * it.
	 */
	private int mScreenWidth;
	private int mScreenHeight;
	
	/**
	 * 视频Seek的变化率
	 */
	private float rate = 1.5f;
	private ImageView iv_gif_float;
	private RelativeLayout rl_react;
	/**
	 * When true, times and the seek bar stay hidden and the Handler's timer hides the controls.
	 */
	private boolean isLive;
	/**
	 * Last non-zero volume, restored when the sound icon unmutes.
	 */
	int temporaryProgress;
	private Context context;
	/**
	 * Accepted alongside fromUser in the video seek bar's onProgressChanged; cleared after each
	 * handled change and by setCurrentTime.
	 */
	private boolean isFromUser;

	/**
	 * Applies visibility at once; showHorizontalView reapplies this flag, while showVerticalView
	 * always hides the button.
	 */
	public void setIsShowBuyRightNow(boolean isShow) {
		LogUtils.i("Test", "222222222222222222");
		isShowBuyRightNow = isShow;
		if (isShowBuyRightNow) {
				mBtnVideoviewRightBottom.setVisibility(View.VISIBLE);
		} else {
			mBtnVideoviewRightBottom.setVisibility(View.GONE);

		}

	}

	public VideoPlayView(Context context) {
		super(context);
		this.context = context;
		init(context);

	}

	public VideoPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(context);
	}

	public VideoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		init(context);
	}

	/**
	 * Sizes are read before inflating; the Activity cast throws ClassCastException for any other
	 * Context.
	 */
	private void init(Context context) {
		windowWidth = DeviceUtils.getWindowWidth(context);
		windowHeight = DeviceUtils.getWindowHeight(context);
		DisplayMetrics dm = AppUtils.getScreenDisplay((Activity) context);
		mScreenHeight = dm.heightPixels;
		mScreenWidth = dm.widthPixels;
		minVideoOffset = DensityUtil.dip2px(context, 10);
		// One percent of screen height, e.g. 19.2 px on a 1920 px screen.
		minSoundOffset = mScreenHeight * 1.0f / 100;
		// The layout is attached to this view, so this.findViewById and view.findViewById find the
		// same children.
		View view = View.inflate(context, R.layout.view_videoplay, this);
		mShowTime = (TextView) view.findViewById(R.id.tv_videoview_showtime);
		mSurfaceView = (SurfaceView) view.findViewById(R.id.sfv_videoview);
		mTottleTime = (TextView) view.findViewById(R.id.tv_videoview_tottletime);
		mVideoSeekBar = (SeekBar) view.findViewById(R.id.sb_videoview_seekbar);
		mSoundSeekBar = (VerticalSeekBar) view.findViewById(R.id.sb_videoview_voiceseekbar);
		mProgressLay = (RelativeLayout) findViewById(R.id.rl_videoview_progresslay);
		progressbar = (RelativeLayout) findViewById(R.id.progressbar);

		playBtn = (CheckBox) view.findViewById(R.id.cb_videoview_play);
		setPlayButtonStatus(false);
		videoFrowardlay = (LinearLayout) view.findViewById(R.id.ll_videoview_videoforwardlay);
		forwardImage = (ImageView) view.findViewById(R.id.iv_videoview_forwardimage);
		forwardCurrentTime = (TextView) view.findViewById(R.id.tv_videotips_currenttime);
		forwardTottleTime = (TextView) view.findViewById(R.id.tv_videotips_tottletime);
		soundImage = (ImageView) view.findViewById(R.id.iv_voidview_soundview);
		closeBtn = (ImageView) findViewById(R.id.im_videoview_righttop);
		mBtnVideoviewRightbottomFull = (ImageView) findViewById(R.id.btn_videoview_rightbottom_full);
		mBtnVideoviewRightBottom = (Button) findViewById(R.id.btn_videoview_rightbottom);
		bottomControllerLay = (RelativeLayout) findViewById(R.id.rl_videoview_bottomprogresslay);
		voiceControllerLay = (RelativeLayout) findViewById(R.id.rl_videoview_voicecontrallerview);
		rl_react = (RelativeLayout) findViewById(R.id.rl_react);
		iv_gif_float = (ImageView) findViewById(R.id.iv_gif_float);
		// hiddenProgressBar makes closeBtn visible, which the surface tap toggle reads as
		// "controls shown"; the 5-second hide timer then starts before listeners are attached.
		hiddenProgressBar();
		hiddenContrallerView(false);
		setListener();

	}

	private void setListener() {
		closeBtn.setOnClickListener(this);
		playBtn.setOnClickListener(this);
		mBtnVideoviewRightBottom.setOnClickListener(this);
		mBtnVideoviewRightbottomFull.setOnClickListener(this);
		soundImage.setOnClickListener(this);
		mSoundSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Cancel the pending hide, report the final volume, then restart the 5-second
				// timer.
				handler.removeMessages(0);
				if (mVideoPlayViewCallBack != null) {
					mVideoPlayViewCallBack.onVoiceProgressChange(seekBar.getProgress());
				}
				hiddenContrallerView(false);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Keeps the last non-zero level: dragging to 40 then 0 leaves temporaryProgress at
				// 40 for the mute toggle.
				if (progress != 0) {
					temporaryProgress = progress;
				}
				handler.removeMessages(0);
				if (progress == 0) {
					soundImage.setBackgroundResource(R.drawable.icon_sound_off);
				} else {
					soundImage.setBackgroundResource(R.drawable.icon_sound_on);
				}
				// Fires for every change, including setProgress calls from setVoiceProgress and
				// setSeekBarProgress, not only user drags.
				if (mVideoPlayViewCallBack != null) {
					mVideoPlayViewCallBack.onVoiceProgressChange(progress);
				}

			}
		});
		mVideoSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Marks the drag as finished so the final call passes isTouchUp true with the
				// release position.
				isSurfaceTouchUp = true;
				if (mVideoPlayViewCallBack != null) {
					mVideoPlayViewCallBack.onVideoProgressChange(seekBar.getProgress(), true);
				}
				hiddenVideoForwardView();
				hiddenContrallerView(false);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Cancel auto-hide for the whole drag and mark it in progress so intermediate
				// changes report isTouchUp false.
				handler.removeMessages(0);
				isSurfaceTouchUp = false;
				showVideoForwardView();
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Programmatic setProgress from setVideoProgress is filtered out here; the
				// analytics event fires only for a non-drag change of a NET_VOD video, with the id
				// picked by orientation.
				if (fromUser||isFromUser) {
					showContrallerView();
					isFromUser=false;
					if (mVideoPlayViewCallBack != null) {
						mVideoPlayViewCallBack.onVideoProgressChange(progress, isSurfaceTouchUp);
						if (isSurfaceTouchUp) {
							if (type == VideoType.NET_VOD) {
								if (viewOrientation == VideoViewOrientation.HORIZONTAL) {
									RecordAgent.onEvent(context, "1601");
								} else {
									RecordAgent.onEvent(context, "1650");
								}
							}
						}
					}
				}
			}
		});

		// Consumes every event (returns true); a press cancels the hide timer, and release or
		// cancel toggles the controls.
		mSurfaceView.setOnTouchListener(new OnTouchListener() {
			float x = 0.0f;
			float y = 0.0f;
			long downTimeMillis = 0l;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					handler.removeMessages(0);
					downTimeMillis = System.currentTimeMillis();
					x = event.getX();
					y = event.getY();
					touchType = NORMAL;
					break;

				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// closeBtn visibility stands in for "controls shown": visible hides them at
					// once, otherwise they are shown and scheduled to hide in 5 seconds.
					if (closeBtn.getVisibility() == View.VISIBLE) {
						hiddenContrallerView(true);
					} else {
						showContrallerView();
						hiddenContrallerView(false);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});

	}

	/**
	 * 设置视频的缓存
	 */
	public void setVideoCacheProgress(int value) {
		// Secondary progress draws the buffered amount in the same units as the seek bar max.
		if (mVideoSeekBar != null) {
			mVideoSeekBar.setSecondaryProgress(value);
			requestLayout();// 及时刷新
		}
	}

	/**
	 * 设置音量
	 */

	public void setVoiceProgress(int voiceProgress) {
		// Setting the bar also triggers its onProgressChanged, so onVoiceProgressChange fires as
		// well; the 5-second hide timer is restarted at the end.
		handler.removeMessages(0);
		showVoiceControllerView();
		mSoundSeekBar.setProgress(voiceProgress);
		if (voiceProgress > 0) {
			soundImage.setBackgroundResource(R.drawable.icon_sound_on);
		} else {
			soundImage.setBackgroundResource(R.drawable.icon_sound_off);
		}
		hiddenContrallerView(false);
	}

	public void showVideoForwardView() {
		videoFrowardlay.setVisibility(View.VISIBLE);
	}

	/**
	 * INVISIBLE keeps the overlay's layout space.
	 */
	public void hiddenVideoForwardView() {
		videoFrowardlay.setVisibility(View.INVISIBLE);

	}

	/**
	 * Does not cancel an earlier pending message; paths that need a fresh timer call
	 * removeMessages(0) first.
	 */
	public void hiddenContrallerView(boolean isImmediately) {
		if (isImmediately) {
			handler.sendEmptyMessage(0);
		} else {
			handler.sendEmptyMessageDelayed(0, 5 * 1000);
		}
	}

	/**
	 * Removing the pending message first keeps the just-shown controls from being hidden by an
	 * older timer.
	 */
	private void showContrallerView() {
		handler.removeMessages(0);
		showVoiceControllerView();
		showBottomAndRightTopControllerView();
	}

	public void showBottomAndRightTopControllerView() {
		closeBtn.setVisibility(View.VISIBLE);
		bottomControllerLay.setVisibility(View.VISIBLE);
		playBtn.setVisibility(View.VISIBLE);
		bottomControllerLay.setBackgroundColor(Color.parseColor("#aa000000"));
		mProgressLay.setVisibility(View.VISIBLE);
		// For LIVE_M3U8 the elapsed time is written into mTottleTime by setVideoProgress, so that
		// field stays visible while the seek bar hides.
		if (type == VideoType.LIVE_M3U8) {
			mShowTime.setVisibility(View.INVISIBLE);
			mTottleTime.setVisibility(View.VISIBLE);
			mVideoSeekBar.setVisibility(View.INVISIBLE);
		} else {
			mShowTime.setVisibility(View.VISIBLE);
		}
		// Checked after the type branch so isLive overrides it and hides all three.
		if (isLive) {
			mShowTime.setVisibility(View.INVISIBLE);
			mTottleTime.setVisibility(View.INVISIBLE);
			mVideoSeekBar.setVisibility(View.INVISIBLE);
		}
		requestLayout();
	}

	private void showVoiceControllerView() {
		if (viewOrientation == VideoViewOrientation.VERTICAL) {
		}
	}

	/**
	 * Ignored for LIVE_M3U8; a value of 0 or less shows "00:00", e.g. 125000 shows "02:05".
	 */
	public void setTottleTime(int tottleTime) {
		if (type != VideoType.LIVE_M3U8) {
			mVideoSeekBar.setMax(tottleTime);
			this.tottleTime = tottleTime;
			if (tottleTime > 0) {
				mTottleTime.setText(getFormatTime(tottleTime));
				forwardTottleTime.setText("/" + getFormatTime(tottleTime));
			} else {
				mTottleTime.setText("00:00");
				forwardTottleTime.setText("/00:00");

			}
		}

	}

	/**
	 * Milliseconds to mm:ss, or hh:mm:ss from one hour: 3725000 gives time 3725, min 62, sec 5,
	 * hour 1, min wrapped to 2, so "01:02:05".
	 */
	private String getFormatTime(int currentTime) {
		int time = currentTime / 1000;
		int min = time / 60;
		int sec = time % 60;
		int hour = min / 60;
		if (hour != 0) {
			min = min % 60;
		}
		String strSec = sec + "";
		if (sec < 10) {
			strSec = "0" + sec;
		}
		String strTime = strSec;
		if (min == 0) {
			strTime = "00:" + strSec;
		} else if (min < 10 && min > 0) {
			strTime = "0" + min + ":" + strSec;
		} else if (min >= 10) {
			strTime = min + ":" + strSec;
		}
		if (hour > 0 && hour < 10) {
			strTime = "0" + hour + ":" + strTime;
		} else if (hour >= 10) {
			strTime = hour + ":" + strTime;
		}

		return strTime;
	}

	/**
	 * Clears isFromUser before the update so the seek bar listener treats it as programmatic.
	 */
	public void setCurrentTime(int currentTime) {
		isFromUser=false;
		setVideoProgress(currentTime);
	}

	public void setPlayButtonStatus(boolean isPlay) {
		playBtn.setChecked(isPlay);
	}

	/**
	 * Clamps to 0..tottleTime; with tottleTime 60000, 65000 becomes 60000. While tottleTime is 0
	 * there is no upper clamp and only the text changes, not the bar.
	 */
	public void setVideoProgress(int currentTime) {
		int currentProgress = currentTime;
		if (currentTime > tottleTime && tottleTime != 0) {
			currentProgress = tottleTime;
		} else if (currentProgress <0) {
			currentProgress = 0;
		}
		if (currentProgress > 0) {
			if (type == VideoType.LIVE_M3U8) {
				mTottleTime.setText(getFormatTime(currentProgress));
			} else {
				mShowTime.setText(getFormatTime(currentProgress));
			}
			forwardCurrentTime.setText(getFormatTime(currentProgress));
			if (tottleTime != 0 && mVideoSeekBar!=null) {
				mVideoSeekBar.setProgress(currentProgress);
			}
		} else {
			mShowTime.setText("00:00");
			forwardCurrentTime.setText("00:00");
			if (mVideoSeekBar!=null) {
				mVideoSeekBar.setProgress(0);
			}
		}
	}

	public void setShowReact(boolean isShowReact) {
		if (isShowReact) {
			rl_react.setVisibility(View.VISIBLE);
		} else {
			rl_react.setVisibility(View.GONE);
		}
	}

	public enum VideoType {
		LIVE_M3U8, NET_VOD, NATIVE_VIDEO
	}

	/**
	 * Reapplies controller visibility now, since it depends on both type and isLive.
	 */
	public void setType(VideoType type, boolean isLive) {
		this.type = type;
		this.isLive = isLive;
		showBottomAndRightTopControllerView();
	}

	public SurfaceHolder getSurfaceHolder() {
		return mSurfaceView.getHolder();
	}

	public SurfaceView getSurfaceView() {
		return mSurfaceView;
	}

	/**
	 * 监听调整进度，调整音量，点击视频
	 */
	public interface VideoPlayViewCallBack {
		public void onVideoProgressChange(int progress, boolean isTouchUp);

		public void onVoiceProgressChange(int progress);

		public void onVideoViewClick(View v);
	}

	public interface VideoPlayViewBtnCallBack {
		public void onRightBuyBottomClickListener(View v);

		public void onRightFullBottomClickListener(View v);

		public void onRightTopClickListener(View v);

		public void onLeftBottomClickListener(View v);
		
		public void onClickLiveReactListener();
	}

	public void setVideoPlayBtnCallBack(VideoPlayViewBtnCallBack videoPlayViewBtnCallBack) {
		this.mVideoPlayViewBtnCallBack = videoPlayViewBtnCallBack;
	}

	public void setVideoPlayViewCallBack(VideoPlayViewCallBack videoPlayViewCallBack) {
		this.mVideoPlayViewCallBack = videoPlayViewCallBack;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_videoview_righttop:
			if (mVideoPlayViewBtnCallBack != null) {
				mVideoPlayViewBtnCallBack.onRightTopClickListener(v);
			}
			if (type == VideoType.LIVE_M3U8) {
				RecordAgent.onEvent(context, "1596");
			} else {
				if (viewOrientation == VideoViewOrientation.HORIZONTAL) {
					RecordAgent.onEvent(context, "1604");
				} else {
					RecordAgent.onEvent(context, "1651");
				}

			}
			break;
		case R.id.btn_videoview_rightbottom:
			if (mVideoPlayViewBtnCallBack != null) {
				mVideoPlayViewBtnCallBack.onRightBuyBottomClickListener(v);
			}
			if (type == VideoType.LIVE_M3U8) {
				RecordAgent.onEvent(context, "1594");
			} else {
				RecordAgent.onEvent(context, "1602");
			}
			break;
		case R.id.btn_videoview_rightbottom_full:
			if (mVideoPlayViewBtnCallBack != null) {
				mVideoPlayViewBtnCallBack.onRightFullBottomClickListener(v);
			}
			RecordAgent.onEvent(context, "1647");
			break;
		case R.id.cb_videoview_play:
			if (mVideoPlayViewBtnCallBack != null) {
				mVideoPlayViewBtnCallBack.onLeftBottomClickListener(v);
			}
			// CompoundButton toggles before the click is dispatched, so isChecked is already the
			// new state.
			if (playBtn.isChecked()) {
				if (type == VideoType.LIVE_M3U8) {
					RecordAgent.onEvent(context, "1592");
				} else {
					if (viewOrientation == VideoViewOrientation.HORIZONTAL) {
						RecordAgent.onEvent(context, "1599");
					} else {
						RecordAgent.onEvent(context, "1649");
					}
				}
			} else {
				if (type == VideoType.LIVE_M3U8) {
					RecordAgent.onEvent(context, "1591");
				} else {
					if (viewOrientation == VideoViewOrientation.HORIZONTAL) {
						RecordAgent.onEvent(context, "1598");
					} else {
						RecordAgent.onEvent(context, "1648");
					}
				}
			}
			break;
		// Mute toggle: at 0 restore temporaryProgress, otherwise set 0; if no non-zero level was
		// seen it stays at 0.
		case R.id.iv_voidview_soundview:
			if (mSoundSeekBar!=null&&mSoundSeekBar.getProgress() == 0) {
				setVoiceProgress(temporaryProgress);
			} else {
				setVoiceProgress(0);
			}
			break;
		}
	}

	/**
	 * Turns a drag distance in pixels into a bar change. Video: tottleTime 600000, width 1080,
	 * value 108 gives ceil(1.5*60000) = 90000 ms forward. Volume: value 192 on a 1920 px height
	 * gives 15, subtracted, so a positive value lowers volume.
	 */
	private void setSeekBarProgress(float value, int type) {
		if (type == VIDEO && !isLive) {
			int offset = (int) Math.ceil(rate * (tottleTime * value / mScreenWidth));
			int progress = mVideoSeekBar.getProgress();
			setVideoProgress(progress + offset);
		} else {
			int offset = (int) Math.ceil(rate * (100 * value / mScreenHeight));
			mSoundSeekBar.setProgress(mSoundSeekBar.getProgress() - offset);
			if (mSoundSeekBar.getProgress() == 0) {
				soundImage.setBackgroundResource(R.drawable.icon_sound_off);
			} else {
				soundImage.setBackgroundResource(R.drawable.icon_sound_on);
			}
		}
	}

	/**
	 * Hiding closeBtn here also makes the next surface tap take the "show controls" branch.
	 */
	public void showProgressBar() {
		progressbar.setVisibility(View.VISIBLE);
		closeBtn.setVisibility(View.INVISIBLE);
	}

	public void hiddenProgressBar() {
		progressbar.setVisibility(View.GONE);
		closeBtn.setVisibility(View.VISIBLE);
	}

	/**
	 * The no-argument Handler binds to the constructing thread's Looper. For live video, vertical
	 * hides the whole bottom bar; horizontal hides only the play button, time and progress area.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (isLive) {
				bottomControllerLay.setBackgroundColor(getResources().getColor(R.color.transparent));
				closeBtn.setVisibility(View.INVISIBLE);
				if (VideoViewOrientation.VERTICAL == viewOrientation) {
					bottomControllerLay.setVisibility(View.INVISIBLE);
				} else {
					playBtn.setVisibility(View.INVISIBLE);
					mShowTime.setVisibility(View.INVISIBLE);
					mProgressLay.setVisibility(View.INVISIBLE);
				}
			}
		};
	};

	public enum VideoViewOrientation {
		VERTICAL, HORIZONTAL
	}
	public enum MYColor {
		TRANSPARENCY, BLACK
	}

	/**
	 * The stored orientation also selects analytics ids and what the hide timer hides.
	 */
	public void setViewOrientation(VideoViewOrientation orientation) {
		viewOrientation = orientation;
		changeViewOnOrientation(orientation);
	}

	public VideoViewOrientation getViewOrientation() {
		return viewOrientation;
	}

	public void changeViewOnOrientation(VideoViewOrientation orientation) {
		switch (orientation) {
		case VERTICAL:
			showVerticalView();
			break;
		case HORIZONTAL:
			showHorizontalView();
			break;

		default:
			break;
		}

	}

	/**
	 * Starts BLACK, so a first setSurfaceViewBackground(BLACK) returns early without touching the
	 * view.
	 */
	private MYColor surfaceBgColor = MYColor.BLACK;

	public void setSurfaceViewBackground(MYColor color) {
		if (surfaceBgColor == color)
			return;

		surfaceBgColor = color;
		if (mSurfaceView != null) {
			switch (surfaceBgColor) {
			case TRANSPARENCY:
				mSurfaceView.setBackgroundColor(getResources().getColor(R.color.transparent));
				break;

			case BLACK:
				mSurfaceView.setBackgroundColor(getResources().getColor(R.color.black));
				break;
			}
		}
	}

	/**
	 * The parent is read now but changed 200 ms later on a new Handler; showVerticalView runs at
	 * once, so a vertical switch inside that window is overwritten.
	 */
	private void showHorizontalView() {
		final RelativeLayout parentRelativeLayout = (RelativeLayout) getParent();
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				RelativeLayout.LayoutParams parentLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

				parentLp.setMargins(0, 0, 0, 0);

				parentRelativeLayout.setLayoutParams(parentLp);
				// Setting any click listener makes the parent clickable, so full-screen taps
				// outside the player stop at it.
				parentRelativeLayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});
				parentRelativeLayout.setBackgroundColor(getResources().getColor(R.color.black));

				parentRelativeLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
				// The window width captured at construction becomes this view's height, centred
				// horizontally.
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, windowWidth);
				lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
				lp.setMargins(0, 0, 0, 0);
				setLayoutParams(lp);
				closeBtn.setBackgroundResource(R.drawable.icon_video_close);
				playBtn.setBackgroundResource(R.drawable.videoplay_button_selector);
				mBtnVideoviewRightbottomFull.setVisibility(View.GONE);
				if (isShowBuyRightNow) {
					LogUtils.i("Test", "11111111111111");
					mBtnVideoviewRightBottom.setVisibility(View.VISIBLE);
				} else {
					mBtnVideoviewRightBottom.setVisibility(View.GONE);
				}
			}
		}, 200);

	}

	/**
	 * Parent height is the 16:9 video area plus 50dp and the status bar: with windowWidth 1080,
	 * 150 px for 50dp and a 72 px bar, 607 + 150 + 72 = 829.
	 */
	public void showVerticalView() {

		RelativeLayout parentRelativeLayout = (RelativeLayout) getParent();

		int height = windowWidth * 9 / 16 + DensityUtil.dip2px(context, 50) + StatusBarHeightUtils.getStatusBarHeight(context);
		RelativeLayout.LayoutParams parentLp = new RelativeLayout.LayoutParams(windowWidth, height);
		parentLp.setMargins(0, 0, 0, 0);
		parentRelativeLayout.setLayoutParams(parentLp);
		parentRelativeLayout.setBackgroundColor(context.getResources().getColor(R.color.black));
		parentRelativeLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The top margin equals that 50dp plus status bar, so the view sits under the same strip
		// the parent added.
		lp3.setMargins(0, DensityUtil.dip2px(context, 50) + StatusBarHeightUtils.getStatusBarHeight(context), 0, 0);
		setLayoutParams(lp3);
		closeBtn.setBackgroundResource(R.drawable.icon_video_close1);
		playBtn.setBackgroundResource(R.drawable.videoplay_button_small_selector);
		mBtnVideoviewRightbottomFull.setVisibility(View.VISIBLE);
		mBtnVideoviewRightBottom.setVisibility(View.GONE);
	}
}
