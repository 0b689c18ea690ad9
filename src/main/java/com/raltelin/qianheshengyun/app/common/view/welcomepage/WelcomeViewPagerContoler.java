package com.raltelin.qianheshengyun.app.common.view.welcomepage;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.raltelin.qianheshengyun.app.R;

import java.util.List;

/**
 * 引导页控制：把页面放进 activity 布局里的 ViewPager（R.id.view_pager），在 R.id.ll_points 里为每页画一个指示块，
 * 当前页用选中形状；翻页事件转给 OnViewPagerScrolledChangeListener
 */
public class WelcomeViewPagerContoler {

    public interface OnViewPagerScrolledChangeListener {
        void onPageSelected(int position);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
    }

    /** 指示块尺寸和间距（dp） */
    public final int MPARAMS_WIDTH_RECTANGLE = 16;
    public final int MPARAMS_HEIGHT_RECTANGLE = 3;
    public final int MMARGINS_LEFT_RECTANGLE = 3;
    public final int MMARGINS_TOP_RECTANGLE = 0;
    public final int MMARGINS_RIGHT_RECTANGLE = 3;
    public final int MMARGINS_BOTTOM_RECTANGLE = 0;
    /** 指示块颜色：选中为白色，未选中为半透明白 */
    public final int MSHAPE_SELECT_RECTANGLE = Color.WHITE;
    public final int MSHAPE_UNSELECT__RECTANGLE = 0x66FFFFFF;

    private final Activity activity;
    private final ViewPager viewPager;
    private final LinearLayout points;
    private OnViewPagerScrolledChangeListener listener;
    private LinearLayout.LayoutParams pointParams;
    private int selectColor;
    private int unselectColor;

    /**
     * Create this only after the activity's content view holds R.id.view_pager and R.id.ll_points.
     * Otherwise findViewById returns null for them.
     */
    public WelcomeViewPagerContoler(Activity activity) {
        this.activity = activity;
        viewPager = (ViewPager) activity.findViewById(R.id.view_pager);
        points = (LinearLayout) activity.findViewById(R.id.ll_points);
    }

    public void setOnViewPagerScrolledChangeListener(OnViewPagerScrolledChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Sizes are in dp: at density 2, a width of 16 becomes 32 px. init copies pointParams, so this
     * must be called first.
     */
    public void initLayoutParams(int width, int height, int left, int top, int right, int bottom) {
        float density = activity.getResources().getDisplayMetrics().density;
        pointParams = new LinearLayout.LayoutParams((int) (width * density), (int) (height * density));
        pointParams.setMargins((int) (left * density), (int) (top * density), (int) (right * density),
                (int) (bottom * density));
    }

    /**
     * An empty page list gives no indicators and an empty pager.
     */
    public void init(final List<View> pages, int selectColor, int unselectColor) {
        this.selectColor = selectColor;
        this.unselectColor = unselectColor;
        points.removeAllViews();
        for (int i = 0; i < pages.size(); i++) {
            // Each indicator gets its own copy of the params rather than sharing one object.
            points.addView(new View(activity), new LinearLayout.LayoutParams(pointParams));
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                // A view can have only one parent, so each page is added when it comes into range
                // and removed again in destroyItem.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (listener != null) {
                    listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                markPoint(position);
                if (listener != null) {
                    listener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // ViewPager does not report the first page as selected, so the first indicator is marked
        // here.
        markPoint(0);
    }

    private void markPoint(int position) {
        for (int i = 0; i < points.getChildCount(); i++) {
            // Each child gets its own shape, because one shared drawable would show a single color
            // on every indicator.
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(i == position ? selectColor : unselectColor);
            points.getChildAt(i).setBackground(shape);
        }
    }
}
