/*
 * Cycles a TextView through a list of texts, fading each one in and out in a loop while the view
 * is attached to a window. Attaching sets isShown and calls start, which shows the current text,
 * plays the fade-in and posts animRunnable after duration milliseconds. The runnable plays the
 * fade-out, and when that ends it advances textPosition and calls start again. Detaching calls
 * stop, which cancels the running animation, clears isShown and removes the pending runnable,
 * ending the loop.
 */
package com.raltelin.qianheshengyun.app.common.util.update;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;

/**
 * 文字淡入淡出轮播组件
 */

public class FadingTextView extends TextView {

    private final int DEFAULT_DURATION = 3000; //默认动画间隔时间为3 秒

    private CharSequence[] textContents; //需要切换的文字集合

    private int duration; //间隔时间

    private int textPosition = 0; //文字显示游标
    private boolean isShown; //是否可显示
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;

    public FadingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //初始化动画对象
        fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out);

        //获取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FadingTextView);
        //获取动画间隔时长
        duration = typedArray.getInteger(R.styleable.FadingTextView_text_duration, DEFAULT_DURATION);
        //获取需要轮播的文字
        textContents = typedArray.getTextArray(R.styleable.FadingTextView_texts);
        typedArray.recycle();
    }

    public FadingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FadingTextView(Context context) {
        this(context, null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isShown = true;
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    /**
     * 设置需要轮播的文字集合
     *
     * @param textContents 文字集合
     */
    public void setTexts(String... textContents) {
        if (textContents.length < 1)
            throw new IllegalArgumentException("This TextView's contents' length must more than 1");

        this.textContents = textContents;
        // Resetting to 0 keeps the index inside the new array, which may be shorter than the old
        // one. The new texts appear at the next start call.
        textPosition = 0;
    }


    /**
     * 设置需要轮播的文字集合
     *
     * @param resId 文字集合资源id
     */
    public void setTexts(int resId) {
        String[] texts = getContext().getResources().getStringArray(resId);
        // Setting a different set while running resets textPosition to the first text.
        if (texts != null) {
            if (texts.length < 1)
                throw new IllegalArgumentException("This TextView's contents' length must more than 1");
            this.textContents = texts;
            textPosition = 0;
        }
    }

    /**
     * 设置动画间隔时长
     *
     * @param duration 动画间隔时长
     */
    public void setDuration(int duration) {
        // The new value applies from the next postDelayed; a delay already pending keeps the old
        // one.
        if (duration < 1) throw new IllegalArgumentException("duration must more than 1");
        this.duration = duration;
    }

    /**
     * 获取文字集合
     *
     * @return
     */
    public CharSequence[] getTextContents() {
        return textContents;
    }

    private void start() {
        //开始轮播文字
        setText(textContents[textPosition]);
        startAnimation(fadeInAnimation);
        // The delay counts from the start of the fade-in. Each text therefore stays visible for
        // duration ms plus the fade-out time before the next text fades in.
        postDelayed(animRunnable, duration);
    }

    private void stop() {
        if (getAnimation() != null)
            getAnimation().cancel();
        // Checked by the fade-out listener, so an animation end reported after detaching neither
        // advances nor restarts the cycle.
        isShown = false;
        removeCallbacks(animRunnable);
    }

    //自定义动画
    private final Runnable animRunnable = new Runnable() {
        @Override
        public void run() {
            startAnimation(fadeOutAnimation);
            // Attaches a fresh listener to the fade-out just started on each run; only its end
            // callback moves the cycle forward.
            getAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (!isShown)
                        return;
                    // Wraps to the first text after the last; with three texts the index goes 0,
                    // 1, 2, 0.
                    textPosition = textPosition == textContents.length - 1 ? 0 : textPosition + 1;
                    start();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    };
}
