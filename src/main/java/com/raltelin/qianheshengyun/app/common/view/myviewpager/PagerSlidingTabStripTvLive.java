package com.raltelin.qianheshengyun.app.common.view.myviewpager;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * The day tabs of the TV programme: tabs as in PagerSlidingTabStrip, each title ("label\nMM-dd")
 * drawn through the given ITextStyle.
 */
public class PagerSlidingTabStripTvLive extends PagerSlidingTabStrip {

    public interface ITextStyle {
        SpannableString setTextStyle(String title);
    }

    private ITextStyle textStyle;
    private ViewPager viewPager;
    private boolean smooth;

    public PagerSlidingTabStripTvLive(Context context) {
        super(context);
    }

    public PagerSlidingTabStripTvLive(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTnter(ITextStyle textStyle) {
        this.textStyle = textStyle;
        styleTitles();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void setViewPager(ViewPager viewPager, int startIndex, int tabCount, boolean smooth) {
        this.viewPager = viewPager;
        this.smooth = smooth;
        super.setViewPager(viewPager, startIndex, tabCount, smooth);
        styleTitles();
    }

    /** Rebuilds the tabs from the pager's pages, keeping the page shown. */
    public void notifyDataSetChanged() {
        if (viewPager != null && viewPager.getAdapter() != null) {
            setViewPager(viewPager, viewPager.getCurrentItem(), viewPager.getAdapter().getCount(), smooth);
        }
    }

    private void styleTitles() {
        if (textStyle == null || getChildCount() == 0) {
            return;
        }
        ViewGroup tabs = (ViewGroup) getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i) instanceof TextView) {
                TextView tab = (TextView) tabs.getChildAt(i);
                tab.setText(textStyle.setTextStyle(tab.getText().toString()));
            }
        }
    }
}
