package com.raltelin.qianheshengyun.app.common.view.myviewpager;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;

import java.util.HashMap;

/**
 * 首页导航页签：有图标的导航显示图标（按给出的 dp 宽高），其余显示文字；页签条滚动时回调 TabScrollChanged
 */
public class PagerSlidingTabStrip2 extends PagerSlidingTabStrip {

    public interface IClickCurrentItem2 {
        void onClick(int position, View v, String eventId);
    }

    public interface TabScrollChanged {
        void onScroll();
    }

    /**
     * Keyed by page position and read only in createTab. setImgs affects only tabs built
     * afterwards.
     */
    private HashMap<Integer, HomeNavListBeanEntity> images = new HashMap<>();
    private IClickCurrentItem2 clickCurrentItem2;
    private TabScrollChanged tabScrollChanged;

    public PagerSlidingTabStrip2(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImgs(HashMap<Integer, HomeNavListBeanEntity> images) {
        this.images = images == null ? new HashMap<Integer, HomeNavListBeanEntity>() : images;
    }

    public void setViewPager(ViewPager viewPager) {
        // Starts at the pager's current page, with animated page switches on tab clicks.
        setViewPager(viewPager, viewPager.getCurrentItem(), 0, true);
    }

    /** 选中文字颜色（颜色资源 id） */
    public void setSelectedTextColor(int colorRes) {
        // Converts the color resource id to a color and reapplies it to the existing tabs.
        setSelectedColor(getResources().getColor(colorRes));
    }

    public void setOnClickCurrentItem(IClickCurrentItem2 listener) {
        clickCurrentItem2 = listener;
    }

    public void setOnTabScrollChangedListener(TabScrollChanged listener) {
        tabScrollChanged = listener;
    }

    /** 选中并滚到第 index 个页签 */
    public void setScrollPosition(int index) {
        // Only moves the highlight and the scroll; the pager's page is not changed. No range
        // check.
        select(index);
    }

    @Override
    protected View createTab(int position, String title) {
        HomeNavListBeanEntity nav = images.get(position);
        // Without an entry or an icon URL, the tab shows the page title as text.
        if (nav == null || TextUtils.isEmpty(nav.getIcon())) {
            return super.createTab(position, title);
        }
        float density = getResources().getDisplayMetrics().density;
        ImageView icon = new ImageView(getContext());
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Sizes are in dp and set only when both are positive, e.g. 30x20 at density 2 gives a
        // 60x40px minimum. They are minimums, so the view can be larger.
        if (nav.getIconWith() > 0 && nav.getIconHeight() > 0) {
            icon.setMinimumWidth((int) (nav.getIconWith() * density));
            icon.setMinimumHeight((int) (nav.getIconHeight() * density));
        }
        // Loads asynchronously; the tab is shown empty until the image arrives.
        Glide.with(getContext()).load(nav.getIcon()).into(icon);
        return icon;
    }

    @Override
    protected void onTabClick(int position, View tab) {
        super.onTabClick(position, tab);
        if (clickCurrentItem2 != null) {
            // Runs after the base listener; the event id is always null here.
            clickCurrentItem2.onClick(position, tab, null);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Fires only for horizontal scroll changes.
        if (tabScrollChanged != null && l != oldl) {
            tabScrollChanged.onScroll();
        }
    }
}
