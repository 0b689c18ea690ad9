/*
 * Builds an image pager that scrolls without end. setDate inflates one FrameLayout per picture
 * once, starts a Glide load into each, and keeps the views in a list. instantiateItem then hands
 * out these same views by position modulo the list size. Because views are reused and never
 * recreated per page, destroyItem leaves them alone and instantiateItem detaches a view from its
 * old parent before adding it again. The item click listener is read only when a page is
 * instantiated, so it must be set before the pages it should cover are built.
 */
package com.raltelin.qianheshengyun.app.common.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.PicInfo;

import java.util.ArrayList;
import java.util.List;

public class MyViewPagerAdapter extends PagerAdapter {

    private Activity activity;

    public MyViewPagerAdapter(Activity activity) {
        this.activity = activity;
    }

    private List<View> item;

    private android.view.View.OnClickListener mPlayClickListenter;

    /**
     * A null or empty list returns at once and leaves the earlier views and play listener in
     * place. The play overlay is shown only on the first picture, and only when isAddPlay is true;
     * isVideo merely swaps its drawable.
     */
    public void setDate(List<PicInfo> imgUrls, boolean isAddPlay, boolean isVideo, android.view.View.OnClickListener mPlayClickListenter) {
        if (imgUrls == null || imgUrls.size() <= 0) {
            return;
        }
        this.mPlayClickListenter = mPlayClickListenter;

        // The list object is kept and cleared, but every view in it is newly inflated, so views
        // handed out before this call are no longer reached through the list.
        if (item != null) {
            item.clear();
        } else {
            item = new ArrayList<View>();
        }

        for (int i = 0; i < imgUrls.size(); i++) {
            FrameLayout view = (FrameLayout) View.inflate(activity, R.layout.goodsdetail_viewpager, null);
            ImageView img = (ImageView) view.findViewById(R.id.img_viewpager);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageView playImg = (ImageView) view.findViewById(R.id.img_viewpager_paly);
            // A null entry or a null URL skips the load, so that page keeps whatever the layout
            // shows by default.
            if (imgUrls.get(i) != null && imgUrls.get(i).getPicNewUrl() != null) {
                RequestOptions options = new RequestOptions();
                // The request waits up to 10000 ms, and override(600, 600) asks Glide to decode
                // the picture at that size before FIT_XY stretches it to the view.
                options.timeout(10000);
                Glide.with(AppApplication.instance)
                        .load(imgUrls.get(i).getPicNewUrl())                 //load方法里可以接受图片地址，资源ID，File文件，图片的字节数组等
                        .error(R.drawable.defaulticon_big)                   //error方法里可以接受Drawable，资源ID
                        .placeholder(R.drawable.defaulticon_big)            //placeholder方法里可以接受Drawable，资源ID
                        .override(600, 600)
                        .apply(options)
                        .into(img);                                         //into方法里可以接受ImageView，Target等，并且必须在主线程调运
            }


            if (i == 0 && isAddPlay) {
                if (isVideo) {
                    playImg.setImageDrawable(activity.getResources().getDrawable(
                            R.drawable.icon_video_living_play_button));
                }
                playImg.setVisibility(View.VISIBLE);
                if (null != mPlayClickListenter) {
                    playImg.setOnClickListener(mPlayClickListenter);
                }
            }
            item.add(view);
        }
    }


    public interface PageItemClickListenter {
        public void onItemClick(View v, int pos);
    }

    private PageItemClickListenter mPageItemClickListenter;

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // A single picture gives a single page with no wrapping; any other count reports
        // Integer.MAX_VALUE pages, and with three pictures page 7 shows picture 7 % 3 = 1.
        if (item != null && item.size() == 1) {
            return 1;
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // A NullPointerException from the superclass restore is caught and only printed. Because
        // saveState returns null, the adapter keeps no pager state of its own across restarts.
        try {
            super.restoreState(state, loader);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (item != null && item.size() > 0) {


            // The wrapped index is captured as a final so that the click callback reports the
            // picture index, not the virtual page position.
            final int item_index = (position) % item.size();

            View view = item.get((position) % item.size());
            // The click listener is replaced each time the view is instantiated, so a listener set
            // later reaches only pages built after that.
            if (mPageItemClickListenter != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mPageItemClickListenter.onItemClick(view, item_index);
                    }
                });
            }
            // The same view object is reused for every position with the same index, so it is
            // detached from any current parent before being added here.
            try {
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                ((ViewPager) container).addView(view, 0);

            } catch (Exception e) {
            }
            return view;
        } else {
            return null;
        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public void finishUpdate(View container) {
    }


    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged rebuild every page, which is how
        // views made by a new setDate call reach the pager.
        return POSITION_NONE;
    }

    @Override
    public void startUpdate(View container) {
    }


    /**
     * 设置viewpager 每一项的点击事件
     *
     * @param imageOnClickListener
     */
    public void setBigViewPagerItemClickListenter(
            PageItemClickListenter imageOnClickListener) {
        mPageItemClickListenter = imageOnClickListener;
    }

}
