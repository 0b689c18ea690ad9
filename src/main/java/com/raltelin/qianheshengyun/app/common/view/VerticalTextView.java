package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向轮播的提示词（搜索框）：每条停留 stillTime 毫秒后向上滚到下一条；显示某条时回调 OnItemSelectListener，
 * 点击回调当前下标给 OnItemClickListener
 */
public class VerticalTextView extends TextSwitcher {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemSelectListener {
        void onItemSelectListener(int position);
    }

    private final List<String> textList = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private float textSize = 13;
    private int padding;
    private int textColor = 0xFF999999;
    private long stillTime = 3000;
    /**
     * -1 means nothing is shown yet, and the first showNext moves it to 0. It only grows, and
     * every use takes it modulo the list size.
     */
    private int currentId = -1;
    private boolean scrolling;
    private boolean paused;
    private OnItemClickListener onItemClickListener;
    private OnItemSelectListener onItemSelectListener;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // stillTime is reread on every round, so a new value applies from the next post.
            showNext(true);
            handler.postDelayed(this, stillTime);
        }
    };

    public VerticalTextView(Context context) {
        this(context, null);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(new ViewFactory() {
            @Override
            public View makeView() {
                TextView t = new TextView(getContext());
                t.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                t.setMaxLines(1);
                t.setEllipsize(TextUtils.TruncateAt.END);
                t.setPadding(padding, padding, padding, padding);
                t.setTextColor(textColor);
                t.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                t.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignores clicks before any item is shown or after the list is emptied.
                        if (onItemClickListener != null && !textList.isEmpty() && currentId >= 0) {
                            onItemClickListener.onItemClick(currentId % textList.size());
                        }
                    }
                });
                return t;
            }
        });
        // Default 300 ms slide, which setAnimTime can replace.
        setAnimTime(300);
    }

    /** 字号（sp）、内边距（像素）、颜色，须在 setTextList 前设置 */
    public void setText(float textSize, int padding, int textColor) {
        this.textSize = textSize;
        this.padding = padding;
        this.textColor = textColor;
        // The factory reads these fields only when it builds a view, so views already created are
        // updated here. This overload takes no text and does not switch items.
        for (int i = 0; i < getChildCount(); i++) {
            TextView t = (TextView) getChildAt(i);
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            t.setPadding(padding, padding, padding, padding);
            t.setTextColor(textColor);
        }
    }

    public void setAnimTime(long animDuration) {
        // Incoming text rises from one own height below, and outgoing text leaves one height
        // upward.
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        in.setDuration(animDuration);
        TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setTextStillTime(long stillTime) {
        this.stillTime = stillTime;
    }

    public void setTextList(List<String> list) {
        textList.clear();
        if (list != null) {
            textList.addAll(list);
        }
        // Reset so the new list starts at index 0.
        currentId = -1;
        if (!textList.isEmpty()) {
            // The first item appears at once without animation, and the select listener gets 0.
            // Auto scroll is not started here.
            showNext(false);
        }
    }

    private void showNext(boolean animate) {
        if (textList.isEmpty()) {
            return;
        }
        currentId++;
        int index = currentId % textList.size();
        if (animate) {
            // TextSwitcher.setText animates to the other child. setCurrentText replaces the shown
            // one in place.
            setText(textList.get(index));
        } else {
            setCurrentText(textList.get(index));
        }
        if (onItemSelectListener != null) {
            onItemSelectListener.onItemSelectListener(index);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        onItemSelectListener = listener;
    }

    public void startAutoScroll() {
        // Clearing first keeps repeated starts from running two chains.
        handler.removeCallbacks(next);
        scrolling = true;
        paused = false;
        // The first switch comes after a full stillTime, not immediately.
        handler.postDelayed(next, stillTime);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(next);
        scrolling = false;
        // After a stop, isScroll is false and isPause is true. Before any start, both are false.
        paused = true;
    }

    /** 正在轮播 */
    public boolean isScroll() {
        return scrolling;
    }

    /** 轮播被 stopAutoScroll 停下（可恢复） */
    public boolean isPause() {
        return paused;
    }
}
