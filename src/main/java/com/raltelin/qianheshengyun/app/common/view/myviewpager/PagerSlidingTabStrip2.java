package com.raltelin.qianheshengyun.app.common.view.myviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;

import java.util.HashMap;

/**
 * The channel tabs of the home tab: one tab per page of the pager (its page title, or the
 * channel's icon where one is given), the selected tab in its own colour over an underline.
 * Tapping a tab shows its page and tells IClickCurrentItem2.
 */
public class PagerSlidingTabStrip2 extends HorizontalScrollView {

    public interface IClickCurrentItem2 {
        void onClick(int position, View v, String eventId);
    }

    public interface TabScrollChanged {
        void onScroll();
    }

    private final LinearLayout tabsContainer;
    private final Paint underlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int underLineHeight;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private IClickCurrentItem2 clickCurrentItem;
    private TabScrollChanged tabScrollChanged;
    private HashMap<Integer, HomeNavListBeanEntity> imgs = new HashMap<>();
    private int textColor = Color.parseColor("#222222");
    private int selectedTextColor = Color.parseColor("#F03C3C");
    private int currentPosition;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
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

    public PagerSlidingTabStrip2(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        underlinePaint.setColor(selectedTextColor);
        underLineHeight = (int) (2 * context.getResources().getDisplayMetrics().density);
    }

    public void setImgs(HashMap<Integer, HomeNavListBeanEntity> imgs) {
        this.imgs = imgs == null ? new HashMap<Integer, HomeNavListBeanEntity>() : imgs;
    }

    public void setViewPager(ViewPager viewPager) {
        if (pager != null) {
            pager.removeOnPageChangeListener(pageListener);
        }
        pager = viewPager;
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    public void setOnClickCurrentItem(IClickCurrentItem2 clickCurrentItem) {
        this.clickCurrentItem = clickCurrentItem;
    }

    public void setOnTabScrollChangedListener(TabScrollChanged tabScrollChanged) {
        this.tabScrollChanged = tabScrollChanged;
    }

    /** The selected tab's text colour, as a colour resource. */
    public void setSelectedTextColor(int colorRes) {
        selectedTextColor = getResources().getColor(colorRes);
        updateTabs();
    }

    public void setTextColor(int color) {
        textColor = color;
        updateTabs();
    }

    public void setUnderlineColor(int color) {
        underlinePaint.setColor(color);
        invalidate();
    }

    /** Selects the tab at index and scrolls it into view, as a page change would. */
    public void setScrollPosition(int index) {
        if (pager != null && index >= 0 && index < tabsContainer.getChildCount()) {
            pager.setCurrentItem(index, false);
        }
        select(index);
    }

    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            tabsContainer.addView(createTab(i, adapter.getPageTitle(i)),
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        select(pager == null ? 0 : pager.getCurrentItem());
    }

    private View createTab(final int position, CharSequence title) {
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        HomeNavListBeanEntity icon = imgs.get(position);
        View tab;
        if (icon != null && !TextUtils.isEmpty(icon.getIcon())) {
            ImageView image = new ImageView(getContext());
            image.setAdjustViewBounds(true);
            Glide.with(getContext()).load(icon.getIcon()).into(image);
            tab = image;
        } else {
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(title);
            tab = text;
        }
        tab.setPadding(padding, 0, padding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pager != null) {
                    pager.setCurrentItem(position, false);
                }
                if (clickCurrentItem != null) {
                    clickCurrentItem.onClick(position, v, null);
                }
            }
        });
        return tab;
    }

    private void select(int position) {
        currentPosition = position;
        updateTabs();
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
        invalidate();
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            tab.setSelected(i == currentPosition);
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(i == currentPosition ? selectedTextColor : textColor);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (tabScrollChanged != null) {
            tabScrollChanged.onScroll();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        canvas.drawRect(tab.getLeft(), getHeight() - underLineHeight, tab.getRight(), getHeight(), underlinePaint);
    }
}
