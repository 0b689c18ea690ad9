package com.raltelin.qianheshengyun.app.common.view.autoviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * 循环自动轮播：AutoScrollViewPager 加底部圆点；setAdapter 给出循环适配器、翻页间隔和圆点视图
 */
public class CYRollPagerView extends FrameLayout {

    private final AutoScrollViewPager viewPager;
    private CYLoopPagerAdapter<?> adapter;
    private CYColorPointHintView hintView;

    public CYRollPagerView(Context context) {
        this(context, null);
    }

    public CYRollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new AutoScrollViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Maps the page back to an item index for the dots. The count check avoids a modulo by
        // zero on empty data.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView != null && adapter != null && adapter.getRealCount() > 0) {
                    hintView.setCurrent(position % adapter.getRealCount());
                }
            }
        });
    }

    /**
     * Replaces any earlier dot view so two dot rows are never stacked. The adapter must be on the
     * pager before onDataChanged, or that call returns early.
     */
    public void setAdapter(CYLoopPagerAdapter<?> adapter, long interval, CYColorPointHintView hintView) {
        this.adapter = adapter;
        if (this.hintView != null) {
            removeView(this.hintView);
        }
        this.hintView = hintView;
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        lp.bottomMargin = (int) (6 * getResources().getDisplayMetrics().density);
        addView(hintView, lp);
        viewPager.setInterval(interval);
        viewPager.setAdapter(adapter);
        onDataChanged();
    }

    /** 数据变了：重建圆点，从中间开始以便两边都能滑，多于一项时自动轮播 */
    void onDataChanged() {
        // Ignores change notices from an adapter that is no longer on the pager.
        if (adapter == null || viewPager.getAdapter() != adapter) {
            return;
        }
        int real = adapter.getRealCount();
        if (hintView != null) {
            // Dots are shown only with two or more items.
            hintView.initView(real > 1 ? real : 0);
        }
        // Scrolling stays stopped for zero or one item. Otherwise it restarts from the new start
        // page.
        viewPager.stopAutoScroll();
        if (real > 1) {
            // Starts on a multiple of the item count near the middle, so item 0 and dot 0 come
            // first. Example: 3 items → page 1500.
            viewPager.setCurrentItem(adapter.getCount() / 2 - (adapter.getCount() / 2) % real, false);
            viewPager.startAutoScroll();
        }
    }
}
