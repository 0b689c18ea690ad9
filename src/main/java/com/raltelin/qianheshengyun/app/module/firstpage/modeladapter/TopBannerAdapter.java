/*
 * Renders the home page's top banner: a carousel of ad images that scrolls on its own, with one
 * dot per image marking the current page. onBindViewHolder sizes the banner, rebuilds the dots,
 * clears the shared page list and refills it through createImage. initPagerInfo then attaches the
 * adapter and starts auto-scroll. The page-change listener keeps oldPosition in step with the
 * shown page, so a later bind restores both the page and its dot, and tapping an image hands its
 * entry to the navigation helper and records an analytics event.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.modeladapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtils;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.common.view.autoviewpager.AutoScrollViewPager;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.BaseViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @title 功能及用途：首页顶部banner广告
 */
public class TopBannerAdapter extends DelegateAdapter.Adapter<TopBannerAdapter.TopBannerAdapterViewHolder> {

    Context mContext;
    private LayoutHelper mLayoutHelper;
    private int mCount = 0;
    private HomeModelEntity mHomeModelEntity;
    /**
     * Page views for the carousel, shared with each BaseViewPagerAdapter built on bind. The list
     * is cleared and refilled on every bind.
     */
    private List<View> mListViewPagerContaier = new ArrayList<>();
    /**
     * One layout params object reused for every dot: an 11 dp square with a 10 px left margin.
     */
    private LinearLayout.LayoutParams params;
    /**
     * Index of the selected page and dot. The page-change listener writes it, and each bind reads
     * it to restore the selection.
     */
    private int oldPosition = 0;
    /**
     * Screen width in pixels, used as the banner width.
     */
    private int mWidth;
    int count = 0;
    private final int mPosition;
    private final HomeNavListBeanEntity mHomeNavListBean;
    /**
     * Banner height computed by the most recent bind.
     */
    int picHeight;
    private HomeFragment mHomeFragment;

    public TopBannerAdapter(Context context, LayoutHelper layoutHelper, int count, final HomeModelEntity mHomeModelEntity, int position, HomeNavListBeanEntity mHomeNavListBean, HomeFragment mHomeFragment) {
        mContext = context;
        this.mLayoutHelper = layoutHelper;
        this.mCount = count;
        this.mHomeModelEntity = mHomeModelEntity;
        mPosition = position;
        this.mHomeNavListBean = mHomeNavListBean;
        this.mHomeFragment = mHomeFragment;
        int dotSize = DensityUtil.dip2px(mContext, 11f);
        params = new LinearLayout.LayoutParams(dotSize, dotSize);
        params.leftMargin = 10;
        mWidth = DeviceUtils.getWindowWidth(mContext);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public TopBannerAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtils.e("TopBannerAdapterViewHolder", "TopBannerAdapterViewHolder");
        return new TopBannerAdapterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_model_topbanner, parent, false));
    }

    @Override
    public void onBindViewHolder(final TopBannerAdapterViewHolder holder, int position) {
        LogUtils.e("onBindViewHolder", "onBindViewHolder");

        // A new pager adapter is created on each bind, backed by the same mListViewPagerContaier
        // list.
        final BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(mListViewPagerContaier, mContext);
        //动态设置广告的宽度
        if (mHomeModelEntity != null
                && mHomeModelEntity.getContentList() != null
                && mHomeModelEntity.getContentList().size() > 0
                && mHomeModelEntity.getContentList().get(0).getPicHeight() > 0) {
            // The first entry's picture height is used when it is positive; the other entries are
            // not checked.
            picHeight = mHomeModelEntity.getContentList().get(0).getPicHeight();
        } else {
            // The fallback height keeps a 54:29 width-to-height ratio. For example, a width of
            // 1080 gives 1080 * 29 / 54 = 580.
            picHeight = mWidth * 29 / 54;//高度按比例宽度
        }
        holder.auto_layout.setLayoutParams(new LinearLayout.LayoutParams(mWidth, picHeight));

        // Removing the old dots first keeps exactly one dot per content entry, even on a recycled
        // holder.
        holder.ll_goodsdetail_points.removeAllViews();
        if (mHomeModelEntity != null && mHomeModelEntity.getContentList() != null) {
            for (int i = 0; i < mHomeModelEntity.getContentList().size(); i++) {
                ImageView imageView = new ImageView(mContext);
                imageView.setBackgroundResource(R.drawable.point_background);
                imageView.setLayoutParams(params);
                // Every dot starts disabled; the selected one is enabled just below and later by
                // the page listener.
                imageView.setEnabled(false);
                holder.ll_goodsdetail_points.addView(imageView);
            }
        }

        // Re-enables the dot of the last selected page. The null check covers an oldPosition
        // beyond the current dot count.
        if (holder.ll_goodsdetail_points.getChildAt(oldPosition) != null) {
            holder.ll_goodsdetail_points.getChildAt(oldPosition).setEnabled(true);
        }
        // The shared page list is emptied before createImage refills it, so pages from the
        // previous bind are not duplicated.
        if (mListViewPagerContaier != null) {
            mListViewPagerContaier.clear();
            adapter.notifyDataSetChanged();
        } else {
            this.mListViewPagerContaier = new ArrayList<View>();
            adapter.notifyDataSetChanged();
        }
        holder.viewpager_hometitle.startAutoScroll();
        // With a null or empty content list, no pages are created and this bind's adapter is never
        // attached to the pager.
        if (mHomeModelEntity != null && mHomeModelEntity.getContentList() != null && mHomeModelEntity.getContentList().size() > 0) {
            for (int i = 0; i < mHomeModelEntity.getContentList().size(); i++) {
                createImage(adapter, i, mHomeModelEntity.getContentList().get(i), mHomeModelEntity);
            }
            //设置ViewPage的内容
            initPagerInfo(holder.viewpager_hometitle, adapter, holder.ll_goodsdetail_points);
        }
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    static class TopBannerAdapterViewHolder extends RecyclerView.ViewHolder {
        public AutoScrollViewPager viewpager_hometitle;

        public RelativeLayout auto_layout;
        public LinearLayout ll_goodsdetail_points;
        public View view_modeTopEdge;

        public TopBannerAdapterViewHolder(View itemView) {
            super(itemView);
            auto_layout = (RelativeLayout) itemView.findViewById(R.id.auto_layout);
            view_modeTopEdge = itemView.findViewById(R.id.view_modeTopEdge);
            viewpager_hometitle = (AutoScrollViewPager) itemView.findViewById(R.id.viewpager_hometitle);
            // 图片选中下标
            ll_goodsdetail_points = (LinearLayout) itemView.findViewById(R.id.ll_goodsdetail_points);

        }
    }

    /**
     * Inflates one carousel page for a content entry, loads its picture with default_big_bg as the
     * placeholder, wires the tap and appends the page to the shared list. pagerPostion is the
     * entry's index and is reported to analytics.
     */
    private void createImage(final BaseViewPagerAdapter adapterv, final int pagerPostion, final HomeRowContentEntity homeRowContentEntity, final HomeModelEntity homeModelEntity) {
        View item_headviewpager = View.inflate(mContext, R.layout.item_headviewpager, null);
        ImageView img_viewpager = (ImageView) item_headviewpager.findViewById(R.id.img_viewpager);
        // 广告的图片
        ImageLoadManager.getInstance().getFrame().loadImage(mHomeFragment,
                homeRowContentEntity.getPicture(),
                img_viewpager,
                R.drawable.default_big_bg);
        // 对广告图片的点击事件
        img_viewpager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation receives null as the third argument here. Event "1269" is then
                // recorded with the module position and the tapped page index.
                HomePageSectionView.setNextPageInfo(homeRowContentEntity, mContext, null);
                RecordAgent.collectAgent(mContext, "1269", mPosition,
                        homeRowContentEntity.getShowmoreLinktype(), homeRowContentEntity.getShowmoreLinkvalue(),
                        homeModelEntity.getColumnType(), homeModelEntity.getColumnName(), mHomeNavListBean.getNavName(), pagerPostion);
            }
        });
        mListViewPagerContaier.add(item_headviewpager);
        adapterv.notifyDataSetChanged();
    }

    private void initPagerInfo(AutoScrollViewPager mViewPager,
                               BaseViewPagerAdapter adapter, final LinearLayout mViewPageIntercepet) {
        // The adapter is set before setCurrentItem so that oldPosition selects a page that exists.
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(oldPosition);
        // Pages advance every 3000 ms and stop while the user touches the pager.
        mViewPager.setInterval(3000);//设置轮播时间
        mViewPager.setStopScrollWhenTouch(true);
        mViewPager.startAutoScroll();
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (mViewPageIntercepet.getChildCount() > 0) {
                    // The modulo maps any pager position onto a dot index. For example, 4 dots and
                    // position 5 give dot 1.
                    int newPosition = position % (mViewPageIntercepet.getChildCount());
                    for (int i = 0; i < mViewPageIntercepet.getChildCount(); i++) {
                        if (i == newPosition) {
                            // Stored so that the next bind selects this page and dot again.
                            oldPosition = newPosition;
                            mViewPageIntercepet.getChildAt(i).setEnabled(true);
                        } else {
                            mViewPageIntercepet.getChildAt(i).setEnabled(false);
                        }
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same view type.
        return 1;
    }


}
