package com.raltelin.qianheshengyun.app.common.view.myviewpager;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;

/**
 * 电视节目单的日期页签：标题（如“今天\n12-05”）交给 ITextStyle 排版
 */
public class PagerSlidingTabStripTvLive extends PagerSlidingTabStrip {

    public interface ITextStyle {
        SpannableString setTextStyle(String title);
    }

    private ITextStyle textStyle;

    public PagerSlidingTabStripTvLive(Context context) {
        super(context);
    }

    public PagerSlidingTabStripTvLive(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTnter(ITextStyle textStyle) {
        this.textStyle = textStyle;
        // Rebuilds the tabs so existing titles pick up the new style.
        notifyDataSetChanged();
    }

    @Override
    protected CharSequence formatTitle(String title) {
        // With no style set, the plain title is shown.
        return textStyle == null ? title : textStyle.setTextStyle(title);
    }
}
