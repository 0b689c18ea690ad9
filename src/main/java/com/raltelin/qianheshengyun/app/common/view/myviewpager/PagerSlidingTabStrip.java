package com.raltelin.qianheshengyun.app.common.view.myviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager 顶部的页签条：每页一个页签（标题取适配器的 getPageTitle），选中页签文字变色并在下面画一条下划线，
 * 选中页签滚到中间；点页签切到那一页并回调 IClickCurrentItem
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    public interface IClickCurrentItem {
        void onClick(int tag, View item);
    }

    /**
     * One child per page in page order, so a child's index equals its page position; select and
     * onDraw rely on this.
     */
    protected final LinearLayout tabsContainer;
    private final Paint underlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private IClickCurrentItem clickCurrentItem;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private int radioButtonWidth;
    private int underLineWidth;
    private final int underLineHeight;
    private int currentPosition;
    private boolean smooth = true;
    private int textColor = Color.parseColor("#333333");
    private int selectedTextColor = Color.parseColor("#F03C3C");
    /**
     * Registered on the pager itself. setOnPageChangeListener only sets the delegate that this
     * listener forwards to, so tab highlighting keeps working whatever the caller installs.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Updates the tabs before forwarding, so the delegate already sees the new
            // currentPosition.
            select(position);
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the container to the strip's width when the tabs are narrower, so weight-1
        // tabs share the full width.
        setFillViewport(true);
        // ViewGroups skip onDraw by default; without this the underline is never drawn.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        underlinePaint.setColor(selectedTextColor);
        // 2dp in pixels, e.g. density 3 gives 6px.
        underLineHeight = (int) (2 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnClickCurrentItem(IClickCurrentItem clickCurrentItem) {
        this.clickCurrentItem = clickCurrentItem;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    /**
     * Layout params are set only when a tab is added, so a new width needs a full rebuild.
     */
    public void setRadioButtonWidth(int width) {
        radioButtonWidth = width;
        notifyDataSetChanged();
    }

    public void setUnderLineWidth(int width) {
        underLineWidth = width;
        invalidate();
    }

    public void setUnderlineColor(int color) {
        underlinePaint.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        // Reapplies both colors to the existing tabs.
        select(currentPosition);
    }

    protected void setSelectedColor(int color) {
        selectedTextColor = color;
        select(currentPosition);
    }

    public ViewPager getViewPager() {
        return pager;
    }

    /**
     * @param startIndex 开始显示的页
     * @param tabCount   调用方的页数（页签按适配器的页数建立）
     * @param smooth     切页时是否带滑动动画
     */
    public void setViewPager(ViewPager viewPager, int startIndex, int tabCount, boolean smooth) {
        // Detach from the previous pager so its page changes no longer move this strip.
        if (pager != null) {
            pager.removeOnPageChangeListener(pageListener);
        }
        pager = viewPager;
        this.smooth = smooth;
        viewPager.addOnPageChangeListener(pageListener);
        currentPosition = startIndex;
        // Tabs are built first, so the select inside already highlights startIndex even when
        // setCurrentItem below does not fire onPageSelected.
        notifyDataSetChanged();
        PagerAdapter adapter = viewPager.getAdapter();
        // The pager is only moved for an index inside the adapter's range. currentPosition keeps
        // the given value and is clamped when the tabs are selected.
        if (adapter != null && startIndex >= 0 && startIndex < adapter.getCount()) {
            viewPager.setCurrentItem(startIndex, false);
        }
    }

    /** 按适配器重建页签 */
    public void notifyDataSetChanged() {
        // With no pager or no adapter the strip ends up with no tabs.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            CharSequence title = adapter.getPageTitle(i);
            // A missing title falls back to the 1-based page number, e.g. page 0 shows "1".
            View tab = createTab(i, title == null ? String.valueOf(i + 1) : title.toString());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the page changes, onPageSelected re-highlights the tab. onTabClick fires
                    // even when the tab is already current.
                    pager.setCurrentItem(position, smooth);
                    onTabClick(position, v);
                }
            });
            // A positive radioButtonWidth gives every tab that fixed width. Otherwise tabs wrap
            // their text and split the leftover width by weight 1.
            tabsContainer.addView(tab, radioButtonWidth > 0
                    ? new LinearLayout.LayoutParams(radioButtonWidth, LayoutParams.MATCH_PARENT)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        // Clamps into the tab range, e.g. 5 with 3 tabs gives 2. With no tabs it gives 0 and
        // nothing is highlighted.
        select(Math.min(currentPosition, Math.max(0, count - 1)));
    }

    protected View createTab(int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tab.setPadding(pad, 0, pad, 0);
        tab.setText(formatTitle(title));
        return tab;
    }

    protected CharSequence formatTitle(String title) {
        return title;
    }

    protected void onTabClick(int position, View tab) {
        if (clickCurrentItem != null) {
            clickCurrentItem.onClick(position, tab);
        }
    }

    /**
     * No range check: an out-of-range position is still stored, but it highlights no tab and draws
     * no underline.
     */
    protected void select(int position) {
        currentPosition = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            tab.setSelected(i == position);
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(i == position ? selectedTextColor : textColor);
            }
        }
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Centers the tab, e.g. left 600, tab width 200, strip width 1000 gives 600 - 400 =
            // 200. Tabs near the start clamp to 0. Before layout, left and widths are 0, so it
            // scrolls to the start.
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The underline jumps on select and does not follow onPageScrolled offsets. It is drawn in
        // content coordinates, so it scrolls with the tabs.
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        // A positive underLineWidth is capped at the tab width and centered, e.g. 40 on a 120px
        // tab starts 40px into the tab.
        int width = underLineWidth > 0 ? Math.min(underLineWidth, tab.getWidth()) : tab.getWidth();
        int left = tab.getLeft() + (tab.getWidth() - width) / 2;
        // Drawn before the children, so an opaque tab background covers it.
        canvas.drawRect(left, getHeight() - underLineHeight, left + width, getHeight(), underlinePaint);
    }
}
