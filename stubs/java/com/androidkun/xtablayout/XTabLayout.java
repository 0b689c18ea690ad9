package com.androidkun.xtablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for XTabLayout (com.androidkun.xtablayout), which the registry does not serve: a row of
 * tabs made from a ViewPager's page titles. Tapping a tab selects it and turns the pager to its
 * page; turning the pager selects its tab. The selected tab is drawn in red with an underline.
 * MODE_FIXED shares the width among the tabs, MODE_SCROLLABLE lets the row scroll.
 */
public class XTabLayout extends HorizontalScrollView {

    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    private static final int COLOR_NORMAL = Color.rgb(0x33, 0x33, 0x33);
    private static final int COLOR_SELECTED = Color.rgb(0xE6, 0x1E, 0x3C);

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /** One tab: its title and place. */
    public final class Tab {
        private final CharSequence text;
        private final int position;
        private final TextView view;

        Tab(CharSequence text, int position, TextView view) {
            this.text = text;
            this.position = position;
            this.view = view;
        }

        public CharSequence getText() {
            return text;
        }

        public int getPosition() {
            return position;
        }
    }

    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private int mode = MODE_FIXED;
    private int selected = -1;
    private ViewPager viewPager;
    private final DataSetObserver pagerObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateFromPager();
        }
    };

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        // Layout attributes such as tab mode and colors are ignored in this stub; XTabLayout reads
        // them from the layout.
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        applyMode();
    }

    public void setTabMode(int mode) {
        this.mode = mode;
        applyMode();
    }

    private void applyMode() {
        setFillViewport(mode == MODE_FIXED);
        for (int i = 0; i < strip.getChildCount(); i++) {
            strip.getChildAt(i).setLayoutParams(tabParams());
        }
    }

    private LinearLayout.LayoutParams tabParams() {
        return mode == MODE_FIXED
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    public void setupWithViewPager(ViewPager pager) {
        if (viewPager != null && viewPager.getAdapter() != null) {
            viewPager.getAdapter().unregisterDataSetObserver(pagerObserver);
        }
        viewPager = pager;
        if (pager == null) {
            return;
        }
        if (pager.getAdapter() != null) {
            pager.getAdapter().registerDataSetObserver(pagerObserver);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                setScrollPosition(position, positionOffset, false);
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position, false);
            }
        });
        populateFromPager();
    }

    private void populateFromPager() {
        strip.removeAllViews();
        tabs.clear();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setPadding(24, 0, 24, 0);
            final Tab tab = new Tab(adapter.getPageTitle(i), i, view);
            view.setText(tab.text);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(tab.position, true);
                }
            });
            strip.addView(view, tabParams());
            tabs.add(tab);
        }
        selected = -1;
        if (count > 0) {
            selectTab(Math.min(viewPager.getCurrentItem(), count - 1), false);
        }
    }

    private void selectTab(int position, boolean fromUser) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        Tab tab = tabs.get(position);
        if (position == selected) {
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                l.onTabReselected(tab);
            }
            return;
        }
        int old = selected;
        selected = position;
        markSelected(position);
        if (fromUser && viewPager != null) {
            viewPager.setCurrentItem(position);
        }
        for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
            if (old >= 0) {
                l.onTabUnselected(tabs.get(old));
            }
            l.onTabSelected(tab);
        }
    }

    private void markSelected(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            TextView view = tabs.get(i).view;
            boolean on = i == position;
            view.setTextColor(on ? COLOR_SELECTED : COLOR_NORMAL);
            // An underline marks the selection here, where XTabLayout draws an indicator line
            // under the tab.
            view.setPaintFlags(on ? view.getPaintFlags() | android.graphics.Paint.UNDERLINE_TEXT_FLAG
                    : view.getPaintFlags() & ~android.graphics.Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    /** Scrolls the row to a tab (plus the pager's offset toward the next); marks it when asked. */
    public void setScrollPosition(int position, float positionOffset, boolean updateSelectedText) {
        if (position < 0 || position >= strip.getChildCount()) {
            return;
        }
        View tab = strip.getChildAt(position);
        int x = tab.getLeft() + (int) (tab.getWidth() * positionOffset) - (getWidth() - tab.getWidth()) / 2;
        scrollTo(Math.max(0, x), 0);
        if (updateSelectedText) {
            markSelected(Math.round(position + positionOffset));
        }
    }

    public int getSelectedTabPosition() {
        return selected;
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    /** Replaces the listeners added before with this one. */
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.clear();
        if (listener != null) {
            listeners.add(listener);
        }
    }
}
