package com.raltelin.qianheshengyun.app.common.view.fullscreenviewpager;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 商品头图的全屏大图浏览：showBigImage 从点中的小图处淡入到第 position 张，单击大图 hideBigImage 淡出；
 * 显示/隐藏动画的开始和结束回调 PhotoViewListenter（隐藏时带当前大图下标）
 */
public class FullScreeViewPagerView extends FrameLayout {

    public interface PhotoViewListenter {
        void onShowAnimationStart();

        void onHideAnimationStart(int position);

        void onHideAnimationEnd(int position);
    }

    private static final long ANIM_MILLIS = 250;

    private final ViewPager viewPager;
    private PhotoViewListenter listener;
    private boolean show;

    public FullScreeViewPagerView(Context context) {
        this(context, null);
    }

    public FullScreeViewPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager(context);
        // A fragment pager adapter adds its pages into the container by id, so the pager needs an
        // id.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Hidden until showBigImage.
        setVisibility(GONE);
    }

    public void setBigImageViewListenter(PhotoViewListenter listener) {
        this.listener = listener;
    }

    /**
     * One hide listener is shared by every page. A null array gives zero pages, so getItem is
     * never reached.
     */
    public void setDate(FragmentManager fragmentManager, final String[] urls) {
        final OnClickListener hide = new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBigImage();
            }
        };
        viewPager.setAdapter(new FragmentStatePagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return ImageDetailFragment.newInstance(urls[position], hide, null);
            }

            @Override
            public int getCount() {
                return urls == null ? 0 : urls.length;
            }
        });
    }

    public boolean isShow() {
        return show;
    }

    /**
     * Does nothing when there are no pages. The page is selected before the fade so the chosen
     * image appears at once.
     */
    public void showBigImage(View from, int position) {
        if (viewPager.getAdapter() == null || viewPager.getAdapter().getCount() == 0) {
            return;
        }
        // Set at the start of the fade, so a tap while fading in can already hide the view.
        show = true;
        viewPager.setCurrentItem(position, false);
        if (listener != null) {
            listener.onShowAnimationStart();
        }
        // Alpha goes to 0 before the view becomes visible so it never appears at full opacity
        // first.
        setAlpha(0f);
        setVisibility(VISIBLE);
        animate().alpha(1f).setDuration(ANIM_MILLIS).start();
    }

    public void hideBigImage() {
        // Repeated taps during or after a hide are ignored.
        if (!show) {
            return;
        }
        show = false;
        // Saved before the fade, so both hide callbacks report the same page even if the pager
        // moves.
        final int position = viewPager.getCurrentItem();
        if (listener != null) {
            listener.onHideAnimationStart(position);
        }
        animate().alpha(0f).setDuration(ANIM_MILLIS).withEndAction(new Runnable() {
            @Override
            public void run() {
                // GONE only after the fade, so the image stays on screen while it fades.
                setVisibility(GONE);
                if (listener != null) {
                    listener.onHideAnimationEnd(position);
                }
            }
        }).start();
    }
}
