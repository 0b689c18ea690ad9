package com.raltelin.qianheshengyun.app.common.view.myviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager 顶部的页签条：每页一个页签（标题取适配器的 getPageTitle），选中页签下画一条下划线；
 * 点页签切到那一页并回调 IClickCurrentItem
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    public interface IClickCurrentItem {
        void onClick(int tag, View item);
    }

    private final RadioGroup tabsContainer;
    private final Paint underlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private IClickCurrentItem clickCurrentItem;
    private int radioButtonWidth;
    private int underLineWidth;
    private final int underLineHeight;
    private int currentPosition;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        tabsContainer = new RadioGroup(context);
        tabsContainer.setOrientation(RadioGroup.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        underlinePaint.setColor(Color.parseColor("#F03C3C"));
        underLineHeight = (int) (2 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnClickCurrentItem(IClickCurrentItem clickCurrentItem) {
        this.clickCurrentItem = clickCurrentItem;
    }

    public void setRadioButtonWidth(int width) {
        radioButtonWidth = width;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).getLayoutParams().width = width;
        }
        tabsContainer.requestLayout();
    }

    public void setUnderLineWidth(int width) {
        underLineWidth = width;
        invalidate();
    }

    /**
     * @param startIndex 开始显示的页
     * @param tabCount   调用方的页数（页签按适配器的页数建立）
     * @param smooth     切页时是否带滑动动画
     */
    public void setViewPager(ViewPager viewPager, int startIndex, int tabCount, final boolean smooth) {
        pager = viewPager;
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        tabsContainer.removeAllViews();
        for (int i = 0; i < count; i++) {
            final int position = i;
            RadioButton tab = new RadioButton(getContext());
            tab.setId(View.generateViewId());
            tab.setButtonDrawable(null);
            tab.setGravity(Gravity.CENTER);
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? String.valueOf(i + 1) : title);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position, smooth);
                    if (clickCurrentItem != null) {
                        clickCurrentItem.onClick(position, v);
                    }
                }
            });
            RadioGroup.LayoutParams lp = radioButtonWidth > 0
                    ? new RadioGroup.LayoutParams(radioButtonWidth, LayoutParams.MATCH_PARENT)
                    : new RadioGroup.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            tabsContainer.addView(tab, lp);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        if (startIndex >= 0 && startIndex < count) {
            viewPager.setCurrentItem(startIndex, false);
            select(startIndex);
        }
    }

    private void select(int position) {
        currentPosition = position;
        View tab = tabsContainer.getChildAt(position);
        if (tab instanceof RadioButton) {
            ((RadioButton) tab).setChecked(true);
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        int width = underLineWidth > 0 ? Math.min(underLineWidth, tab.getWidth()) : tab.getWidth();
        int left = tab.getLeft() + (tab.getWidth() - width) / 2;
        canvas.drawRect(left, getHeight() - underLineHeight, left + width, getHeight(), underlinePaint);
    }
}
