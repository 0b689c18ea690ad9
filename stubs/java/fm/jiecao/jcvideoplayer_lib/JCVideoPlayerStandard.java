package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Stand-in for the standard player of the app's JieCaoVideoPlayer fork (fm.jiecao.jcvideoplayer_lib),
 * not served: the base player with a top bar, a bottom bar holding the full-screen button, a
 * loading spinner and a bottom progress line, whose visibilities setAllControlsVisible sets. A tap
 * on the video goes to the VideoClickListener, the end of the video to the AutoCompleteListener.
 * With setNeedResetSize(true) the view takes the video's own aspect ratio once it is known.
 */
public class JCVideoPlayerStandard extends JCVideoPlayer {

    public interface AutoCompleteListener {
        void onAutoComplete();
    }

    public interface VideoClickListener {
        void onVideoClick();
    }

    /** The start button, under the name some callers use. */
    public ImageView start;
    protected final LinearLayout topContainer;
    protected final LinearLayout bottomContainer;
    protected final ProgressBar loadingProgressBar;
    protected final ProgressBar bottomProgressBar;
    protected final ImageView fullscreenButton;
    private AutoCompleteListener autoCompleteListener;
    private VideoClickListener videoClickListener;
    private boolean needResetSize;

    public JCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        topContainer = new LinearLayout(context);
        addView(topContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        bottomContainer = new LinearLayout(context);
        bottomContainer.setGravity(Gravity.END);
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullScreenListener != null) {
                    fullScreenListener.click();
                }
            }
        });
        bottomContainer.addView(fullscreenButton);
        addView(bottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        loadingProgressBar = new ProgressBar(context);
        loadingProgressBar.setVisibility(INVISIBLE);
        addView(loadingProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        bottomProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bottomProgressBar.setVisibility(INVISIBLE);
        addView(bottomProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, 4, Gravity.BOTTOM));
        startButton.bringToFront();
        start = startButton;
        textureView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoClickListener != null) {
                    videoClickListener.onVideoClick();
                }
            }
        });
    }

    /** Sets the visibility of the top bar, bottom bar, start button, spinner, picture, cover and bottom line. */
    public void setAllControlsVisible(int topCon, int bottomCon, int startBtn, int loadingPro,
                                      int thumbImg, int coverImg, int bottomPro) {
        topContainer.setVisibility(topCon);
        bottomContainer.setVisibility(bottomCon);
        startButton.setVisibility(startBtn);
        loadingProgressBar.setVisibility(loadingPro);
        thumbImageView.setVisibility(thumbImg == VISIBLE || coverImg == VISIBLE ? VISIBLE : thumbImg);
        bottomProgressBar.setVisibility(bottomPro);
    }

    public void setIsShowPlayButton(int visibility) {
        startButton.setVisibility(visibility);
    }

    public void setNeedResetSize(boolean needResetSize) {
        this.needResetSize = needResetSize;
    }

    public void setThumbImageScaleType(ImageView.ScaleType scaleType) {
        thumbImageView.setScaleType(scaleType);
    }

    public void setAutoCompleteListener(AutoCompleteListener listener) {
        autoCompleteListener = listener;
    }

    public void setVideoClickListener(VideoClickListener listener) {
        videoClickListener = listener;
    }

    @Override
    protected void setState(int state) {
        super.setState(state);
        loadingProgressBar.setVisibility(state == CURRENT_STATE_PREPARING ? VISIBLE : INVISIBLE);
    }

    @Override
    protected void onVideoSize(int width, int height) {
        if (needResetSize && width > 0 && height > 0) {
            widthRatio = width;
            heightRatio = height;
            requestLayout();
        }
    }

    @Override
    protected void onAutoCompletion() {
        super.onAutoCompletion();
        if (autoCompleteListener != null) {
            autoCompleteListener.onAutoComplete();
        }
    }
}
