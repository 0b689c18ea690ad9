/*
 * Builds a full-screen PopupWindow holding a ViewPager with one PhotoView per image URL, opened on
 * the page whose URL equals the given string. A row of dots under the pager marks the current page
 * and is kept in step from the pager's scroll callback. The status bar is turned black through
 * ImmersionBar during init and torn down when the popup is dismissed, either by code or by tapping
 * a photo. Callers construct it, which does all setup, then call show with an anchor view.
 */
package com.raltelin.qianheshengyun.app.common.view.photoview;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 全屏图片查看view
 */
public class PhotoViewPopView {

    /**
     * Holds one dot per page; child index equals page index, which changePoint relies on.
     */
    LinearLayout pointGroup;
    private PopupWindow popWindow;
    /**
     * Bound to the Activity, so the context passed in must be an Activity or the cast in init
     * throws ClassCastException.
     */
    private ImmersionBar mImmersionBar;
    private Context mContext;
    private View endView;


    public PhotoViewPopView(Context context, String bitmap, HashSet<String> imageUrlList) {
        this.mContext = context;
        init(context, bitmap, imageUrlList);
    }

    public void init(Context context, String bitmap, HashSet<String> imageUrlList) {


        this.endView = LayoutInflater.from(context).inflate(R.layout.photo_view_layout, null);
        ViewPager viewPager = (ViewPager) endView.findViewById(R.id.viewPager);
        pointGroup = (LinearLayout) endView.findViewById(R.id.full_pointlayout);
        mImmersionBar = ImmersionBar.with((Activity) context);
        mImmersionBar
                .statusBarColor(R.color.black);
        mImmersionBar.init();

        // Copying the set gives stable indexes for pages and dots; page order is whatever order
        // the HashSet iterates in, and the set rules out duplicate URLs.
        List<String> imageUrlList_2 = new ArrayList<String>(imageUrlList);
        List<PhotoView> imageViewList = new ArrayList<PhotoView>();

        // Stays 0, the first page, when no URL matches; since the set has no duplicates at most
        // one index can match. Example: list a, b, c with bitmap b gives position 1, so dot 1 is
        // enabled and the pager opens on the second page.
        int position = 0;

        for (int i = 0; i < imageUrlList.size(); i++) {
            // A null bitmap would throw NullPointerException here.
            if (bitmap.equals(imageUrlList_2.get(i))) {
                position = i;
            }
            // All PhotoViews are created up front; the adapter reuses these same instances instead
            // of inflating new ones.
            PhotoView photoView = new PhotoView(context);

            imageViewList.add(photoView);
        }
        initPoint(imageUrlList_2.size(), position);
        viewPager.setAdapter(new ViewAdapter(imageViewList, imageUrlList_2));
        viewPager.setCurrentItem(position);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int selectedPosition) {

            }

            // onPageScrolled reports the page at the left edge of the current offset, so the dot
            // moves while the user is still dragging rather than waiting for onPageSelected.
            @Override
            public void onPageScrolled(int scrolledPosition, float positionOffset, int positionOffsetPixels) {
                changePoint(scrolledPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        popWindow = new PopupWindow(endView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popWindow.setAnimationStyle(R.style.search_filter_pop_anni);
        popWindow.setOutsideTouchable(false);
        popWindow.setFocusable(false);
        // Dismissal, including the photo-tap dismiss in the adapter, releases the ImmersionBar set
        // up above.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (null != mImmersionBar) {
                    mImmersionBar.destroy();
                }
            }
        });
    }

    /**
     * 加载点
     */
    private void initPoint(int size, int positon) {

        // Clearing first keeps repeated calls from stacking extra dots.
        pointGroup.removeAllViews();
        int radis = DensityUtil.dip2px(mContext, 12);
        // Each dot is 12dp square converted to pixels, while the 15 left margin is raw pixels; one
        // params object is shared by every dot.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(radis, radis);
        params.leftMargin = 15;
        for (int i = 0; i < size; i++) {
            ImageView view = new ImageView(mContext);
            view.setBackgroundResource(R.drawable.point_background);
            view.setLayoutParams(params);
            // Only the dot at the starting page is enabled, marking it as current.
            if (i == positon) {
                view.setEnabled(true);
            } else {
                view.setEnabled(false);
            }
            pointGroup.addView(view);
        }
    }

    /**
     * 切换点的背景
     */
    private void changePoint(int newPosition) {
        // Any exception while updating the dots is printed and swallowed, so the pager keeps
        // working.
        try {
            if (pointGroup.getChildCount() > 0) {
                for (int j = 0; j < pointGroup.getChildCount(); j++) {
                    if (j == newPosition) {
                        pointGroup.getChildAt(j).setEnabled(true);
                    } else {
                        pointGroup.getChildAt(j).setEnabled(false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void show(View view) {
        // Centers the full-screen popup in the anchor view's window with no offset.
        popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    class ViewAdapter extends PagerAdapter {


        private List<PhotoView> datas;
        private List<String> imageUrlList;

        public ViewAdapter(List<PhotoView> datas, List<String> imageUrlList) {
            this.datas = datas;
            this.imageUrlList = imageUrlList;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) { // 这个方法用来实例化页卡

            // Each time a page is instantiated, its prebuilt PhotoView reloads the URL through
            // Glide with the application context, showing the placeholder until the image arrives.
            PhotoView photoView = datas.get(position);
            Glide.with(AppApplication.instance).load(imageUrlList.get(position)).placeholder(
                    R.drawable.default_big_bg).into(photoView);
            photoView.setOnPhotoTapListener(new OnPhotoTapListener() {

                @Override
                public void onPhotoTap(ImageView view, float x, float y) {
                    if (popWindow != null) {
                        popWindow.dismiss();
                    }
                }
            });
            // The PhotoView is both the page and its key, matching the identity check in
            // isViewFromObject.
            container.addView(photoView);

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // Only detaches the view; the instance stays in datas and is added again if the page
            // is re-created.
            container.removeView(datas.get(position));
        }

    }
}
