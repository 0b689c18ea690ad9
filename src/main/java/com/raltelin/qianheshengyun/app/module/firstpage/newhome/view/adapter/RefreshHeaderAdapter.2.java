package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.tabs.TabLayout;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.dalsaza.libs.core.view.ScalePageTransformer;
import com.raltelin.library.guide.ScreenUtils;
import com.raltelin.library.utils.DateUtil;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtils;
import com.raltelin.qianheshengyun.app.common.util.FontUtil;
import com.raltelin.qianheshengyun.app.common.util.IntentUtil;
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.RxLoadingMessage;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.common.view.GroupBuyingFreeCountDownTimerView;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionViewLeft;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.common.view.SeckillCountDownTimerView;
import com.raltelin.qianheshengyun.app.common.view.autoviewpager.AutoScrollViewPager;
import com.raltelin.qianheshengyun.app.common.view.danmu.IDanmakuItem;
import com.raltelin.qianheshengyun.app.entity.BeforeTwoContentEntity;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomePageMaybeLoveEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.PicInfo;
import com.raltelin.qianheshengyun.app.entity.RecommendTitleEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.TvAreaEntityResponse;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupAdapterHomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupHomeListFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.ThreeColumnContentListActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.AutoVideoListAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.BaseViewPagerAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.FlashBuyGalleryAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.GalleryAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.GroupBookingGoodsAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.GroupBuyingListBigPicAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.MultipleColumnADAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.OneColumnCommonItemAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.OneColumnMutiCrowsGoodsAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.SeckillGalleryAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.VideoListAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.BuyerShowActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.customview.PopAreaListView;
import com.raltelin.qianheshengyun.app.module.firstpage.group.ModelBuyerShowNavigationTwo;
import com.raltelin.qianheshengyun.app.module.firstpage.group.ModelThreeCommoditiesEachRow;
import com.raltelin.qianheshengyun.app.module.firstpage.group.ModelTwoCommoditiesEachRow;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.fragment.FloatNavigationFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.view.NestedScrollingParent2LayoutImpl3;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.BuyShowOneViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.BuyShowTwoViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.CustomRightTwoHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.FlashBuyViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.GroupBookingGoodsListViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.GroupBuyingBigPicListViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.GroupBuyingFreeViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.GuessYouLikeViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.HotCategoryViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.LeftTwoViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.ModelSeckillViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.NavigationTempleteHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.NoticeModelHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.NotificationViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.OneColumnCommentListViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.OneColumnMutiCrowsViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.OneImageViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.OneLineADViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.OneLinesMutiColumnsViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.PicCarouselHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.ProductSellerViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.RightTwoFlashBuyViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.RightTwoSeckillHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.RightTwoTvBuyHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.RightTwoViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.ThreeCommoditiesEachRowViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.TopBannerViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.TvBuyHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.TvBuyNewViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.TvOnlineViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.TwoColumnRecommendViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.TwoCommoditiesEachRowHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.VideoAutoPlayListViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.VideoListViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.ViewPagerViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.scaleLayoutManager.CenterSnapHelper;
import com.raltelin.qianheshengyun.app.module.firstpage.scaleLayoutManager.DataAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.scaleLayoutManager.ScaleLayoutManager;
import com.raltelin.qianheshengyun.app.module.firstpage.scaleLayoutManager.ScrollHelper;
import com.raltelin.qianheshengyun.app.module.firstpage.scaleLayoutManager.Util;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;
import com.raltelin.qianheshengyun.app.module.groupbuying.GroupBuyingListActivity;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;
import com.raltelin.qianheshengyun.app.module.product.JayCommonUtil;

import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Adapter for the home page modules. Adapter position 0 is a header row, so module i of mLists is
 * bound at adapter position i + 1. Each branch below matches one holder type and rebuilds its
 * views from the HomeModelEntity on every bind.
 */
public class RefreshHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public FloatNavigationGoodsAdapter floatNavigationGoodsAdapter;
    int oldPosition = 0;
    int oldPositionGroupBuy = 0;
    int oldIndex = 0;
    ModelBuyerShowNavigationTwo.CallBackRefreshListner callBackRefreshListner;
    private TvAreaEntityResponse tvAreaEntityResponse;
    private Context mContext;
    private List<HomeModelEntity> mLists;
    private List<HomeRowContentEntity> mArrayListShow = new ArrayList<>();
    private long startTime = 0;
    private GroupAdapterHomeFragment groupAdapterHomeFragment;
    private HomeNavListBeanEntity homeNavListBean;
    private String title;
    private GroupHomeListFragment groupHomeListFragment;
    private NestedScrollingParent2LayoutImpl3 nestedScrollingParent2Layout;
    private Handler myHandler;
    private int OneColumnBigImgIndex = 0;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position0) {
        // Position 0 is the header row and has no entry in mLists, so nothing is bound there.
        // Every later step relies on this shift by one.
        if (position0 == 0) {
            return;
        }
        if (mLists == null || mLists.size() == 0) {
            return;
        }
        // position indexes mLists and is what most click records report, as position + 1 for
        // "location". position0 is the raw adapter position and is passed on only by a few record
        // calls, so keep the two apart when editing analytics.
        final int position = position0 - 1;
        final HomeModelEntity entity = mLists.get(position);
        if (holder == null) {
            return;
        }
        if (holder instanceof OneColumnCommentListViewHolder) {
            // Vertical scrolling is turned off so the outer list does all the scrolling and the
            // inner list lays out every row.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            // Copy the counter now, before the increment at the end of this branch, so the click
            // listener reports the value this bind saw. The field grows on every bind of this
            // holder type, rebinds included, so it counts binds, not distinct modules.
            final int index = OneColumnBigImgIndex;
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            OneColumnCommentListViewHolder oneColumnCommentListViewHolder = (OneColumnCommentListViewHolder) holder;
            oneColumnCommentListViewHolder.mRecyclerView.setLayoutManager(layoutManager);
            ModelSettingsUtil.settingModelTopEdge(entity, oneColumnCommentListViewHolder.modeVideoPlayEdge);
            if (entity != null && entity.getContentList() != null && entity.getContentList().size() > 0) {
                ModelSettingsUtil.settingModelTitleVisible(entity, oneColumnCommentListViewHolder.sectionView, null);
                oneColumnCommentListViewHolder.sectionView.showMoreDetailView(false);
                oneColumnCommentListViewHolder.sectionView
                        .setSectionListener(new HomePageSectionView.SectionViewListener() {
                            @Override
                            public void onMoreViewClicked() {
                                // The navigation label falls back to the remark when the nav name
                                // is empty. The same fallback is repeated in every record call in
                                // this method.
                                RecordAgent.collectAgent(mContext, "1977", position, entity.getShowmoreLinktype(), entity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName());
                                upLoadFZResourceClick(entity, position);
                            }
                        });
                ViewUtil.setViewVisibility(View.VISIBLE, oneColumnCommentListViewHolder.mModelVideoPlayListLayout);
                // Only the first content entry is handed to the inner adapter. The non-empty check
                // just above guarantees that get(0) exists.
                OneColumnCommonItemAdapter adapter = new OneColumnCommonItemAdapter(mContext, entity.getContentList().get(0), myHandler, groupAdapterHomeFragment, entity);
                oneColumnCommentListViewHolder.mRecyclerView.setAdapter(adapter);
                adapter.setOnRecyclerItemClickListener(new OneColumnCommonItemAdapter.RecyclerItemClickListener() {
                    @Override
                    public void onItemClick(View view, int mposition, HomeRowContentEntity data) {
                        if (data != null) {
                            // Message 5 goes to the owner's handler before navigation, on every
                            // item click that carries data.
                            myHandler.sendEmptyMessage(5);
                            String titleText = "";
                            // The link type picks the suffix of the resource_rank_name. Only this
                            // same code also stores the params as the from-page message further
                            // down.
                            if (TextUtils.equals(entity.getContentList().get(0).getShowmoreLinktype(), "4497471600020004")) {
                                titleText = "_商品点击";
                            } else {
                                titleText = "_点击";
                            }
                            HashMap<String, Object> params = new ResourceClick.Builder()
                                    .page_name("首页")
                                    .resource_name(entity.getColumnName())
                                    .resource_rank_name(entity.getColumnTypeName() + titleText)
                                    .location(String.valueOf(position + 1))
                                    .resource_rank(String.valueOf(index + 1))
                                    .navigation_name(TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName())
                                    .resource_type(entity.getColumnTypeName())
                                    .product_name(entity.getContentList().get(0).getProductInfo().getProductName())
                                    .product_id(entity.getContentList().get(0).getProductInfo().getProductCode())
                                    .product_present_price(entity.getContentList().get(0).getProductInfo().getSellPrice())
                                    .resource_id(entity.getColumnID())
                                    .url(RefreshHeaderAdapter.class.getSimpleName())
                                    .activityPnm(entity.getContentList().get(0).getActivityPnm())
                                    .ygActivityName(entity.getContentList().get(0).getYgActivityName())
                                    .buildMap();
                            // location_url is added only for this one link type. All other types
                            // send the map without it.
                            if (TextUtils.equals(entity.getContentList().get(0).getShowmoreLinktype(), "4497471600020001")) {
                                params.put("location_url", entity.getContentList().get(0).getShowmoreLinkvalue());
                            }
                            RecordAgent2FZ.getInstance().resourceClick(mContext, params);
                            //传递页面链接数据统计使用
                            if (TextUtils.equals(entity.getContentList().get(0).getShowmoreLinktype(), "4497471600020004")) {
                                RecordAgent2FZ.getInstance().setFromPageResourceMsg(params);
                            }
                            HomePageSectionView.setNextPageInfo(data, mContext, null);
                            RecordAgent.collectAgent(mContext, "2099", position, data.getShowmoreLinktype(), data.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), mposition);
                        }
                    }

                    @Override
                    public void onItemMoreClick(View view, int mposition) {
                        upLoadFZResourceClick(entity, position);
                    }
                });
            } else {
                ViewUtil.setViewVisibility(View.GONE, oneColumnCommentListViewHolder.mModelVideoPlayListLayout);
            }
            // Incremented for empty modules too, because this line sits outside the content check.
            OneColumnBigImgIndex++;
        } else if (holder instanceof TvBuyNewViewHolder) {
            // Both lists are new on each bind, so pages from an earlier bind never leak into this
            // pager.
            List<View> newList = new ArrayList<View>();
            List<View> pagerViews = new ArrayList<View>();
            pagerViews.clear();
            if (entity != null && entity.getContentList() != null && entity.getContentList().size() > 0) {
                ((TvBuyNewViewHolder) holder).sectionView.setVisibility(View.VISIBLE);
                ((TvBuyNewViewHolder) holder).modeTvBuyEdge.setVisibility(View.VISIBLE);
                ((TvBuyNewViewHolder) holder).tv_mode.setVisibility(View.VISIBLE);
                ModelSettingsUtil.settingModelTitleVisible(entity, ((TvBuyNewViewHolder) holder).sectionView, null);
                ModelSettingsUtil.settingModelTopEdge(entity, ((TvBuyNewViewHolder) holder).modeTvBuyEdge);
                List<HomeRowContentEntity> list = entity.getContentList();
                BaseViewPagerAdapter baseViewPagerAdapter = new BaseViewPagerAdapter(pagerViews, mContext);
                ((TvBuyNewViewHolder) holder).mLayoutPoint.removeAllViews();
                newList.clear();
                int vWidth = DensityUtil.dip2px(mContext, 11);
                int vHeight = DensityUtil.dip2px(mContext, 11);
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(vWidth, vHeight);
                // The 10 here is raw pixels, not dp, while the dot size above is 11dp.
                params.leftMargin = 10;
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        HomeRowContentEntity homeRowContentEntity = list.get(i);
                        // One page and one indicator dot are built per content entry. Every dot
                        // starts disabled, and setViewPagerInfo is expected to mark the current
                        // one.
                        createImage(pagerViews, baseViewPagerAdapter, i, homeRowContentEntity, entity, position, ((TvBuyNewViewHolder) holder).mAutoScrollViewPager);
                        ImageView emptyPoint = new ImageView(mContext);
                        emptyPoint.setBackgroundResource(R.drawable.point_background);
                        emptyPoint.setLayoutParams(params);
                        emptyPoint.setEnabled(false);
                        // A single entry gets no visible dot, because there is nothing to page
                        // between.
                        if (list.size() == 1) {
                            ViewUtil.setViewVisibility(View.GONE, emptyPoint);
                        }
                        ((TvBuyNewViewHolder) holder).mLayoutPoint.addView(emptyPoint);
                    }
                    // With exactly two entries the two pages are created a second time, so the
                    // pager holds four views in the order 0, 1, 0, 1 while the indicator keeps two
                    // dots. Any change to page creation has to keep this 2-to-4 mapping in step
                    // with the dot count.
                    if (list.size() == 2) {
                        createImage(pagerViews, baseViewPagerAdapter, 0, list.get(0), entity, position, ((TvBuyNewViewHolder) holder).mAutoScrollViewPager);
                        createImage(pagerViews, baseViewPagerAdapter, 1, list.get(1), entity, position, ((TvBuyNewViewHolder) holder).mAutoScrollViewPager);
                    }
                    setViewPagerInfo(baseViewPagerAdapter, ((TvBuyNewViewHolder) holder).mAutoScrollViewPager,
                            ((TvBuyNewViewHolder) holder).mLayoutPoint);
                }
            } else {
                ((TvBuyNewViewHolder) holder).sectionView.setVisibility(View.GONE);
                ((TvBuyNewViewHolder) holder).modeTvBuyEdge.setVisibility(View.GONE);
                ((TvBuyNewViewHolder) holder).tv_mode.setVisibility(View.GONE);
            }
        } else if (holder instanceof FlashBuyViewHolder) {
            // Tracks whether a column background was loaded, and this picks the timer's background
            // style at the end of the branch.
            boolean isHasPic = false;
            FlashBuyViewHolder flashBuyViewHolder = (FlashBuyViewHolder) holder;
            // The timer takes start, end and server time as strings from the entity and is
            // restarted on every bind.
            flashBuyViewHolder.flash_buy_timer.setTime(entity.getStartTime(), entity.getEndTime(), entity.getSysTime());
            flashBuyViewHolder.flash_buy_timer.start();
            // The application context is used here, unlike the other layout managers, which use
            // mContext.
            LinearLayoutManager mLayouManager = new LinearLayoutManager(AppApplication.instance, LinearLayoutManager.HORIZONTAL, false);
            flashBuyViewHolder.recyclerView_goods.setLayoutManager(mLayouManager);
            final List<HomeRowContentEntity> mList = entity.getContentList();
            FlashBuyGalleryAdapter galleryAdapter = new FlashBuyGalleryAdapter(mContext, mList, entity.getShowmoreLinkvalue(), groupAdapterHomeFragment);
            flashBuyViewHolder.recyclerView_goods.setAdapter(galleryAdapter);
            // The top edge is shown only for this one edge-distance code. A null value leaves the
            // edge view as it was, possibly from an earlier bind.
            if (entity != null && entity.getHasEdgeDistance() != null) {
                if (entity.getHasEdgeDistance().equals("4497479100010002")) {
                    flashBuyViewHolder.modeFlashBuyEdge.setVisibility(View.VISIBLE);
                } else {
                    flashBuyViewHolder.modeFlashBuyEdge.setVisibility(View.GONE);
                }
            }
            PicInfo columnBgpic = entity.getColumnBgpic();
            if (columnBgpic != null) {
                String picNewUrl = columnBgpic.getPicNewUrl();
                if (!TextUtils.isEmpty(picNewUrl)) {
                    isHasPic = true;
                    Glide.with(mContext).load(picNewUrl).into(flashBuyViewHolder.iv_bg);
                    // Measuring with 0, 0 (UNSPECIFIED) yields the content height before layout
                    // has run. The background is then sized to that height plus 20dp, so a content
                    // height of 600px on a density of 3 gives 660px.
                    flashBuyViewHolder.rl_root.measure(0, 0);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) flashBuyViewHolder.iv_bg.getLayoutParams();
                    layoutParams.height = flashBuyViewHolder.rl_root.getMeasuredHeight() + DensityUtil.dip2px(mContext, 20);
                    flashBuyViewHolder.iv_bg.setLayoutParams(layoutParams);
                } else {
                    // Loading an empty string clears any image left in the recycled view from an
                    // earlier bind.
                    Glide.with(mContext).load("").into(flashBuyViewHolder.iv_bg);
                }
            } else {
                Glide.with(mContext).load("").into(flashBuyViewHolder.iv_bg);
            }
            String columnNameColor = entity.getColumnNameColor();
            if (!TextUtils.isEmpty(columnNameColor)) {
                // A colour that Color.parseColor cannot read throws IllegalArgumentException. The
                // catch then falls back to the default title and "more" colours.
                try {
                    ((FlashBuyViewHolder) holder).tv_title.setTextColor(Color.parseColor(columnNameColor));
                    ((FlashBuyViewHolder) holder).tv_more.setTextColor(Color.parseColor(columnNameColor));
                } catch (Exception e) {
                    Log.e("颜色值出错！！！！", "颜色值出错:");
                    flashBuyViewHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.text_color_222222));
                    flashBuyViewHolder.tv_more.setTextColor(Color.parseColor("#A1A1A1"));
                }
            } else {
                flashBuyViewHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.text_color_222222));
                flashBuyViewHolder.tv_more.setTextColor(Color.parseColor("#A1A1A1"));
            }
            setSectionName(flashBuyViewHolder.tv_title, entity.getColumnName());
            setMoreDetailText(entity, "1080", flashBuyViewHolder.tv_more, position);
            // Both the item click and the "more" click open the module-level target, not the
            // tapped item's own link. Only the record call tells the tapped index apart.
            galleryAdapter.setOnItemClickListener(new FlashBuyGalleryAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position0, HomeRowContentEntity data) {
                    HomePageSectionView.setNextPageInfo(entity, mContext, null);
                    upLoadFZResourceClick(entity, position, position0, true);
                }

                @Override
                public void onMoreItemClick(int mposition) {
                    HomePageSectionView.setNextPageInfo(entity, mContext, null);
                    upLoadFZResourceClick(entity, position, "节目表");
                }

                @Override
                public void onScrolled(View view, int position) {
                }
            });
            flashBuyViewHolder.flash_buy_timer.setTimerBg(isHasPic);


        } else if (holder instanceof OneColumnMutiCrowsViewHolder) {
            LinearLayoutManager linearlayout = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            linearlayout.setOrientation(LinearLayoutManager.VERTICAL);
            OneColumnMutiCrowsViewHolder viewHolder = (OneColumnMutiCrowsViewHolder) holder;
            viewHolder.mRecyclerView.setLayoutManager(linearlayout);
            if (entity != null && entity.getContentList() != null && entity.getContentList().size() > 0) {
                ModelSettingsUtil.settingModelTopEdge(entity, viewHolder.modeVideoPlayEdge);
                // "2010" is passed through to the section view unchanged.
                ModelSettingsUtil.settingModelTitleVisibleLeft(entity, viewHolder.sectionView, "2010", false);
                viewHolder.sectionView.setBackGround(false);
                viewHolder.sectionView
                        .setSectionListener(new HomePageSectionViewLeft.SectionViewListener() {
                            @Override
                            public void onMoreViewClicked() {
                                upLoadFZResourceClick(entity, position);
                            }
                        });
                ViewUtil.setViewVisibility(View.VISIBLE, viewHolder.mModelVideoPlayListLayout);
                OneColumnMutiCrowsGoodsAdapter oneColumnMutiCrowsGoodsAdapter = new OneColumnMutiCrowsGoodsAdapter(mContext, entity.getContentList(), groupAdapterHomeFragment, homeNavListBean);
                viewHolder.mRecyclerView.setAdapter(oneColumnMutiCrowsGoodsAdapter);
                oneColumnMutiCrowsGoodsAdapter.setOnItemClickListener(new OneColumnMutiCrowsGoodsAdapter.OnItemClickListener() {
                    @Override
                    public void clickItem(int mposition) {
                        // mposition indexes the full content list, so it must stay within
                        // entity.getContentList().
                        HomeRowContentEntity data = entity.getContentList().get(mposition);
                        upLoadFZResourceClick(entity, position, mposition, false);
                        Intent intent = new Intent(mContext, BaseProductDetailActivity.class);
                        // The product code is read again from the list, not from data. Both come
                        // from the same index.
                        intent.putExtra("goodsNum", entity.getContentList().get(mposition).getProductInfo().getProductCode());
                        mContext.startActivity(intent);
                        RecordAgent.collectAgent(mContext, "2062", mposition, data.getShowmoreLinktype(), data.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), mposition);
                    }
                });
            } else {
                ViewUtil.setViewVisibility(View.GONE, viewHolder.mModelVideoPlayListLayout);
            }
        } else if (holder instanceof ViewPagerViewHolder) {
            // position0 is logged, not position.
            LogUtils.e("ViewPagerViewHolder", position0 + "--------");
            // Without a recommend column list the branch returns before the pager and tabs are
            // touched.
            final List<RecommendTitleEntity> recommendColumn = entity.getRecommendColumnList();
            if (recommendColumn == null) {
                return;
            }
            // One fragment is built per recommend column, and tab i, fragment i and
            // recommendColumn.get(i) share the same index.
            final List<FloatNavigationFragment> viewList = new ArrayList<>();
            for (int i = 0; i < recommendColumn.size(); i++) {
                FloatNavigationFragment floatNavigationFragment = new FloatNavigationFragment();
                floatNavigationFragment.setIndex(i);
                floatNavigationFragment.setNestedParentLayout(nestedScrollingParent2Layout);
                floatNavigationFragment.setHomeNavBean(homeNavListBean);
                floatNavigationFragment.setGroupAdapterHome(groupAdapterHomeFragment);
                floatNavigationFragment.setModePosition(position);
                Bundle bundle = new Bundle();
                // The column entity is put into the Bundle as Serializable, so it must implement
                // Serializable at run time or the cast fails.
                bundle.putSerializable("data", (Serializable) recommendColumn.get(i));
                floatNavigationFragment.setArguments(bundle);
                // A copy of the loop index is needed because the listener runs later and must
                // report its own tab, 1-based, as resource_rank.
                final int finalI = i;
                floatNavigationFragment.setOnItemClickListener(new FloatNavigationGoodsAdapter.OnItemClickListener() {
                    @Override
                    public void ItemClickListener(int mposition, HomePageMaybeLoveEntity data) {
                        HashMap<String, Object> params = new ResourceClick.Builder()
                                .page_name("首页")
                                .resource_rank(String.valueOf(finalI + 1))
                                .resource_type(entity.getColumnTypeName())
                                .resource_id(entity.getColumnID())
                                .location(String.valueOf(position + 1))
                                .navigation_name(TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName())
                                .product_name(data.getProductNameString())
                                .product_id(data.getProcuctCode())
                                .product_present_price(data.getProductPrice())
                                .url(RefreshHeaderAdapter.class.getSimpleName())
                                .buildMap();
                        // The "maybe love" code switches both resource names to the fixed
                        // guess-you-like labels. Other columns use the module's own type and name.
                        if (TextUtils.equals(recommendColumn.get(finalI).getMaybeLove(), "4497480100020001")) {
                            params.put("resource_rank_name", "首页猜你喜欢商品_点击");
                            params.put("resource_name", "首页猜你喜欢商品_点击");
                        } else {
                            params.put("resource_rank_name", entity.getColumnTypeName() + "_商品点击");
                            params.put("resource_name", entity.getColumnName());
                        }
                        RecordAgent2FZ.getInstance().resourceClick(mContext, params);
                        //传递页面数据，数据统计使用
                        RecordAgent2FZ.getInstance().setFromPageResourceMsg(params);
                    }
                });
                viewList.add(floatNavigationFragment);
            }
            // Fragments are managed by the host list fragment's FragmentManager, so
            // groupHomeListFragment must be set before this holder binds.
            final HomePagerAdapter homePagerAdapter = new HomePagerAdapter(groupHomeListFragment.getFragmentManager(), recommendColumn, viewList);
            ViewPagerViewHolder viewPagerViewHolder = (ViewPagerViewHolder) holder;
            viewPagerViewHolder.viewPager.setAdapter(homePagerAdapter);
            // The offscreen limit equals the number of pages, so every fragment stays alive while
            // the user switches tabs. With 5 columns, 5 pages stay created.
            viewPagerViewHolder.viewPager.setOffscreenPageLimit(viewList.size());
            // setupWithViewPager creates the tabs from the adapter, so getTabAt(i) below is valid
            // only for i < recommendColumn.size().
            viewPagerViewHolder.tab.setupWithViewPager(viewPagerViewHolder.viewPager);
            viewPagerViewHolder.tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (tab != null) {
                        View view = tab.getCustomView();
                        if (view != null) {
                            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                            TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
                            tv_title.setTextColor(mContext.getResources().getColor(R.color.group_booking_text_color));
                            tv_desc.setTextColor(mContext.getResources().getColor(R.color.white));
                            tv_desc.setBackgroundResource(R.drawable.shape_float_title_selected);
                        }
                        int tabPosition = tab.getPosition();
                        // Only when the pager item is not already at the top of its parent is the
                        // header re-shown and the chosen page scrolled back to its top.
                        if (((ViewPagerViewHolder) holder).itemView.getTop() != 0 && nestedScrollingParent2Layout != null) {
                            nestedScrollingParent2Layout.showHead();
                            viewList.get(tabPosition).scrollToTop();
                        }
                        // The default "0" is used only when the column entry is null. In that case
                        // no record is sent at all.
                        String maybeLove = "0";
                        RecommendTitleEntity recommendTitleEntity = recommendColumn.get(tabPosition);
                        if (recommendTitleEntity != null) {
                            maybeLove = recommendTitleEntity.getMaybeLove();
                            upLoadFZResourceClick(entity, position, recommendTitleEntity.getTitle());
                            // For the "maybe love" column the record has no link value. Other
                            // columns send their recommend code in that slot.
                            if ("4497480100020001".equals(maybeLove)) {
                                RecordAgent.collectAgent(mContext, "2102", position, "", "", entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), position0);
                            } else {
                                RecordAgent.collectAgent(mContext, "2102", position, "", recommendTitleEntity.getRecoCode(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), position0);
                            }
                        }
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    if (tab != null) {
                        View view = tab.getCustomView();
                        if (view != null) {
                            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                            TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
                            tv_title.setTextColor(mContext.getResources().getColor(R.color.text_color_222222));
                            tv_desc.setTextColor(mContext.getResources().getColor(R.color.text_color_666666));
                            // Clearing the background undoes the selected-state drawable set in
                            // onTabSelected.
                            tv_desc.setBackground(null);
                        }
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // Custom tab views are set after the listener is attached, so the first selection
            // callback may find a tab with no custom view yet and skip the colouring.
            for (int i = 0; i < recommendColumn.size(); i++) {
                View tabView = getTabView(recommendColumn.get(i), i);
                if (tabView != null) {
                    viewPagerViewHolder.tab.getTabAt(i).setCustomView(tabView);
                }
            }
            LogUtils.e("onGlobalLayout", "setLastItem =====" + title + "----- " + ((ViewPagerViewHolder) holder).itemView.getTop() + "======nestedScrollingParent2Layout ==" + nestedScrollingParent2Layout);
            // The nested parent learns which item view is the last one, the pager, so it can hand
            // scrolling over to the inner pages.
            if (nestedScrollingParent2Layout != null) {
                nestedScrollingParent2Layout.setLastItem(((ViewPagerViewHolder) holder).itemView);
            }
        } else if (holder instanceof TwoCommoditiesEachRowHolder) {
            final List<HomeRowContentEntity> mColumnList = entity.getContentList();
            // Single-element arrays let the click listener change these counters. They are
            // recreated at 0 on every bind, so paging state and the click count reset whenever the
            // item is rebound.
            final int[] clickCount = {0};
            final int[] startIndex = {0};
            // Content is grouped four at a time, and each tap on "换一换" shows the next group.
            final List<List<HomeRowContentEntity>> mListsTWo = JayCommonUtil.splitColumnList(mColumnList, 4);
            ModelSettingsUtil.settingModelTopEdge(entity, ((TwoCommoditiesEachRowHolder) holder).modelThreeCommoditiesEachRowEdge);

            final List<HomeRowContentEntity> mArrayList = entity.getContentList();
            if (mArrayList != null) {
                int commodity_Size = mArrayList.size();  // 当前商品大小
                ((TwoCommoditiesEachRowHolder) holder).mLayoutParent.setVisibility(View.VISIBLE);
                String title = entity.getColumnName();
                // 此为两栏两行商品展示
                String twoCrows = "449746250001";
                // The title row is shown only for this show-name code. Any other value hides the
                // title, the exchange link and the column name together.
                if (entity.getShowName().equals(twoCrows)) {
                    ViewUtil.setViewVisibility(View.VISIBLE, ((TwoCommoditiesEachRowHolder) holder).mLayoutTitle);
                    // The exchange link appears only with more than four items, that is, with more
                    // than one group.
                    if (commodity_Size > 4) {
                        String text = ((TwoCommoditiesEachRowHolder) holder).mTextExchange.getText().toString().trim();
                        // clickCount is always 0 at this point because it was just created, so the
                        // label is always reset to "换一换" on bind.
                        if (clickCount[0] == 0) {
                            ((TwoCommoditiesEachRowHolder) holder).mTextExchange.setText("换一换");
                        }
                        ViewUtil.setViewVisibility(View.VISIBLE, ((TwoCommoditiesEachRowHolder) holder).mTextExchange);
                    } else {
                        ViewUtil.setViewVisibility(View.GONE, ((TwoCommoditiesEachRowHolder) holder).mTextExchange);
                    }
                    if (TextUtils.isEmpty(title)) {
                        ViewUtil.setViewVisibility(View.GONE, ((TwoCommoditiesEachRowHolder) holder).mTextTitle);
                    } else {
                        ViewUtil.setViewVisibility(View.VISIBLE, ((TwoCommoditiesEachRowHolder) holder).mTextTitle);
                        ((TwoCommoditiesEachRowHolder) holder).mTextTitle.setText(title);
                    }
                } else {
                    ViewUtil.setViewVisibility(View.GONE, ((TwoCommoditiesEachRowHolder) holder).mLayoutTitle);
                }

                // startIndex was created as 0 just above, so this block always runs on bind and
                // always shows the first group.
                if (startIndex[0] == 0) {
                    if (mListsTWo != null && mListsTWo.size() > 0) {
                        // mArrayListShow is a field shared with the three-column branch and with
                        // the listeners, so it holds whichever group was shown last by any module.
                        mArrayListShow = mListsTWo.get(0);
                    }
                    ((TwoCommoditiesEachRowHolder) holder).mLayoutCommodities.removeAllViews();
                    notifyUi(position, entity, mArrayListShow, ((TwoCommoditiesEachRowHolder) holder).mLayoutCommodities, 2, ModelTwoCommoditiesEachRow.class.getName(), "两栏两行推荐商品_点击");
                }
            } else {
                ((TwoCommoditiesEachRowHolder) holder).mLayoutCommodities.removeAllViews();
                ((TwoCommoditiesEachRowHolder) holder).mLayoutParent.setVisibility(View.GONE);
            }
            ((TwoCommoditiesEachRowHolder) holder).mTextExchange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String textBack = ((TwoCommoditiesEachRowHolder) holder).mTextExchange.getText().toString().trim();
                    if ("换一换".equals(textBack)) {
                        if (mArrayList != null && mArrayList.size() > 0) {
                            startIndex[0]++;
                            // After the last group the index wraps back to the first. With 3
                            // groups the index runs 0, 1, 2, 0.
                            if (startIndex[0] > mListsTWo.size() - 1) {
                                startIndex[0] = 0;
                            }
                            mArrayListShow = mListsTWo.get(startIndex[0]);
                            ((TwoCommoditiesEachRowHolder) holder).mLayoutCommodities.removeAllViews();
                            notifyUi(position, entity, mArrayListShow, ((TwoCommoditiesEachRowHolder) holder).mLayoutCommodities, 2, ModelTwoCommoditiesEachRow.class.getName(), "两栏两行推荐换一换_点击");
                            upLoadFZResourceClick(entity, position, "换一换");

                        }
                    } else if ("更多 >".equals(textBack)) {
                        upLoadFZResourceClick(entity, position, "更多");
                        Intent intent = new Intent(mContext, ThreeColumnContentListActivity.class);
                        intent.putExtra("columnID", entity.getColumnID());
                        intent.putExtra("columnName", entity.getColumnName());
                        mContext.startActivity(intent);
                    }
                    // The check runs before the increment. Taps 1 to 3 see a count of 0 to 2 and
                    // keep "换一换", and tap 4 sees 3 and switches the label to "更多 >", so the fifth
                    // tap opens the full list.
                    if (clickCount[0] > 2) {
                        ((TwoCommoditiesEachRowHolder) holder).mTextExchange.setText("更多 >");
                    } else {
                        ((TwoCommoditiesEachRowHolder) holder).mTextExchange.setText("换一换");
                    }
                    clickCount[0]++;
                    RecordAgent.onEvent(mContext, "1621");
                }
            });
        } else if (holder instanceof GuessYouLikeViewHolder) {
            LogUtils.e("更新猜你喜欢", "更新猜你喜欢");
            GuessYouLikeViewHolder guessYouLikeViewHolder = (GuessYouLikeViewHolder) holder;
            // The inner list is kept from taking focus, and it lays out two staggered columns.
            guessYouLikeViewHolder.recyclerView.setFocusableInTouchMode(true);
            guessYouLikeViewHolder.recyclerView.setFocusable(false);
            guessYouLikeViewHolder.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            // The public field is replaced on every bind, so outside code that holds it must
            // re-read it after a rebind.
            floatNavigationGoodsAdapter = new FloatNavigationGoodsAdapter(mContext);
            guessYouLikeViewHolder.recyclerView.setAdapter(floatNavigationGoodsAdapter);
            floatNavigationGoodsAdapter.setOnItemClickListener(new FloatNavigationGoodsAdapter.OnItemClickListener() {
                @Override
                public void ItemClickListener(int position, HomePageMaybeLoveEntity entity) {
                    //首页猜你喜欢商品点击埋点
                    HashMap<String, Object> params = new ResourceClick.Builder()
                            .page_name("首页")
                            .resource_rank_name("首页猜你喜欢商品_点击")
                            .resource_rank(String.valueOf(position + 1))
                            .resource_name("首页猜你喜欢商品_点击")
                            .navigation_name(TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName())
                            .product_name(entity.getProductNameString())
                            .product_id(entity.getProcuctCode())
                            .product_present_price(entity.getProductPrice())
                            .url(RefreshHeaderAdapter.class.getSimpleName())
                            .buildMap();
                    RecordAgent2FZ.getInstance().resourceClick(mContext, params);
                    //传递页面数据，数据统计使用
                    RecordAgent2FZ.getInstance().setFromPageResourceMsg(params);
                }
            });
        } else if (holder instanceof NoticeModelHolder) {
            NoticeModelHolder noticeModelHolder = (NoticeModelHolder) holder;
            // The danmaku items are sized from the view's current width, which may still be 0 if
            // the view has not been laid out yet.
            List<IDanmakuItem> items = initItems(noticeModelHolder.danmakuView.getWidth(), entity.getNoticeMessage());
            noticeModelHolder.danmakuView.addItem(items, true);
            noticeModelHolder.danmakuView.show();
            ModelSettingsUtil.settingModelTopEdge(entity, noticeModelHolder.modeColumnEdge);
        } else if (holder instanceof PicCarouselHolder) {
            ScaleLayoutManager mLayoutManager = new ScaleLayoutManager(mContext, Util.Dp2px(mContext, 10));
            PicCarouselHolder picCarouselHolder = (PicCarouselHolder) holder;
            // The layout manager is configured against the RecyclerView before it is attached to
            // it.
            initLayoutManagerSetting(picCarouselHolder.mRecyclerView, mLayoutManager);
            picCarouselHolder.mRecyclerView.setLayoutManager(mLayoutManager);

            // The page label is rebuilt from scratch on every bind, so only one label ever sits in
            // rl_page.
            picCarouselHolder.rl_page.removeAllViews();
            TextView tv_current_page = new TextView(mContext);
            tv_current_page.setPadding(DensityUtil.dip2px(mContext, 20), DensityUtil.dip2px(mContext, 2), DensityUtil.dip2px(mContext, 20), DensityUtil.dip2px(mContext, 2));
            tv_current_page.setBackgroundResource(R.drawable.black_trans_corners_bg_20);
            tv_current_page.setTextColor(mContext.getResources().getColor(R.color.white));
            RelativeLayout.LayoutParams params_text = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_text.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params_text.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params_text.setMargins(0, 0, 0, DensityUtil.dip2px(mContext, 10));
            tv_current_page.setLayoutParams(params_text);
            picCarouselHolder.rl_page.addView(tv_current_page);

            ModelSettingsUtil.settingModelTopEdge(entity, picCarouselHolder.modeColumnEdge);

            // The carousel needs at least three pictures. Fewer hide the whole module, and no
            // adapter is set.
            if (entity == null || entity.getContentList() == null || entity.getContentList().size() < 3) {
                ViewUtil.setViewVisibility(View.GONE, picCarouselHolder.llItemAll);
            } else {
                ViewUtil.setViewVisibility(View.VISIBLE, picCarouselHolder.llItemAll);
                List<String> strList = new ArrayList<>();
                for (int i = 0; i < entity.getContentList().size(); i++) {
                    strList.add(entity.getContentList().get(i).getPicture());
                }
                // A new snap helper is attached on every bind that has content.
                CenterSnapHelper mSnapHelper = new CenterSnapHelper();
                mSnapHelper.attachToRecyclerView(picCarouselHolder.mRecyclerView);
                final DataAdapter mLayoutAdapter = new DataAdapter(mContext, mSnapHelper, strList);
                picCarouselHolder.mRecyclerView.setAdapter(mLayoutAdapter);
                mLayoutAdapter.setOnItemClickListener(new DataAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position0) {
                        upLoadFZResourceClick(entity, position, position0, false);

                        HomePageSectionView.setNextPageInfo(entity.getContentList().get(position0), mContext, null);
                        ScrollHelper.smoothScrollToTargetView(((PicCarouselHolder) holder).mRecyclerView, view);
                        // The event id is 3000 plus the tapped index, so index 2 sends "3002".
                        int v = Integer.parseInt("3000") + position0;
                        RecordAgent.collectAgent(mContext, v + "", position0, entity.getShowmoreLinktype(), entity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), position0);
                    }

                    @Override
                    public void onCallPosition(int mposition) {
                        // 滑动后返回的当前位置
                        tv_current_page.setText((mposition + 1) + "/" + entity.getContentList().size());
                    }
                });

                // The label starts at page 1 before any scroll callback arrives.
                tv_current_page.setText("1/" + entity.getContentList().size());
            }
        } else if (holder instanceof NavigationTempleteHolder) {
            //首页导航模板
            NavigationTempleteHolder navigationTemplteHolder = (NavigationTempleteHolder) holder;
            ModelSettingsUtil.settingModelTopEdge(entity, navigationTemplteHolder.modeNavigationTemplateEdge);
            if (entity.columnBgpic != null) {
                // The background height comes from a string and is used as raw pixels. A value
                // that is not an integer makes Integer.parseInt throw.
                navigationTemplteHolder.bgImage.getLayoutParams().height = Integer.parseInt(entity.columnBgpic.getHeight());
                ImageLoadManager.getInstance().getFrame().loadImage(groupAdapterHomeFragment, entity.columnBgpic.getPicNewUrl(), navigationTemplteHolder.bgImage, R.drawable.bg_loading_index);
            }
            List<HomeRowContentEntity> contentList = entity.getContentList();
            // Only these two codes lay out the navigation grid, with 5 or 4 cells per row. Any
            // other value leaves the grid without an adapter from this bind.
            switch (entity.getColumnsPerRow()) {
                case "4497480100030002":
                    //一行5栏
                    setNavigationItem(5, position, entity, navigationTemplteHolder.navigationRecyclerView, contentList);
                    break;
                case "4497480100030001":
                    //一行4栏
                    setNavigationItem(4, position, entity, navigationTemplteHolder.navigationRecyclerView, contentList);
                    break;
            }


        } else if (holder instanceof TvBuyHolder) {

            int vWidth = DensityUtil.dip2px(mContext, 11);
            int vHeight = DensityUtil.dip2px(mContext, 11);
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(vWidth, vHeight);
            params.leftMargin = 10;
            if (entity != null && entity.getContentList() != null && entity.getContentList().size() > 0) {

                ((TvBuyHolder) holder).ll_title.setVisibility(View.VISIBLE);
                ((TvBuyHolder) holder).modeTvBuyEdge.setVisibility(View.VISIBLE);
                ((TvBuyHolder) holder).tv_mode.setVisibility(View.VISIBLE);
                ModelSettingsUtil.settingModelTopEdge(entity, ((TvBuyHolder) holder).modeTvBuyEdge);

                ((TvBuyHolder) holder).ll_title.setVisibility(View.VISIBLE);

                List<View> newList = new ArrayList<View>();
                if (entity != null) {
                    // With a "more" title set, the title text is stored but tv_more is hidden.
                    // ll_programme is visible in both branches.
                    if (!TextUtils.isEmpty(entity.getShowmoreTitle())) {
                        ((TvBuyHolder) holder).ll_programme.setVisibility(View.VISIBLE);
                        ((TvBuyHolder) holder).tv_more.setVisibility(View.GONE);
                        ((TvBuyHolder) holder).tv_more.setText(entity.getShowmoreTitle());
                    } else {
                        ((TvBuyHolder) holder).ll_programme.setVisibility(View.VISIBLE);
                    }
                    ((TvBuyHolder) holder).tv_columnName.setText(entity.getColumnName());
                }
                ((TvBuyHolder) holder).ll_programme.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mContext != null && entity != null) {
                            Log.i("TAG", "TvBuyHolder tv 节目表");
                            HomePageSectionView.setNextPageInfo(entity, mContext, null);
                            upLoadFZResourceClick(entity, position, entity.getShowmoreTitle());
                        }
                    }
                });
                // With area data present the picker row is still hidden, but its texts and click
                // handler are set and the current area name is saved.
                if (tvAreaEntityResponse != null) {
                    ((TvBuyHolder) holder).ll_pop.setVisibility(View.GONE);
                    ((TvBuyHolder) holder).tv_area.setText(tvAreaEntityResponse.getAreaName());
                    ((TvBuyHolder) holder).tv_channel.setText(tvAreaEntityResponse.getChannelName());

                    SPUtil.putString("selectAreaSp", "selectAreaName", tvAreaEntityResponse.getAreaName());
                    ((TvBuyHolder) holder).ll_pop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RecordAgent.onEvent(mContext, "2093");
                            PopAreaListView popAreaListView = new PopAreaListView(mContext, tvAreaEntityResponse.getArea_channel());
                            popAreaListView.show();
                            popAreaListView.setOnSureListener(new PopAreaListView.OnSureListener() {
                                @Override
                                public void clickSure(TvAreaEntityResponse.TvChannelBean area_channelBean) {

                                    ((TvBuyHolder) holder).tv_area.setText(area_channelBean.getAreaName());
                                    ((TvBuyHolder) holder).tv_channel.setText(area_channelBean.getChannelName());

                                    // The chosen area is saved as a new object that keeps the full
                                    // area list from the field. The adapter field itself is not
                                    // replaced, so a rebind shows the earlier area again.
                                    TvAreaEntityResponse tvAreaEntityResponse = new TvAreaEntityResponse();
                                    tvAreaEntityResponse.setAreaName(area_channelBean.getAreaName());
                                    tvAreaEntityResponse.setChannelName(area_channelBean.getChannelName());
                                    tvAreaEntityResponse.setArea_channel(RefreshHeaderAdapter.this.tvAreaEntityResponse.getArea_channel());
                                    SPUtil.putString("selectAreaSp", "selectAreaName", area_channelBean.getAreaName());
                                    SPUtil.putObject("gps_area", tvAreaEntityResponse);

                                }
                            });
                        }
                    });
                } else {
                    ((TvBuyHolder) holder).ll_pop.setVisibility(View.GONE);
                }

                PicInfo columnBgpic = entity.getColumnBgpic();
                if (columnBgpic != null) {
                    String picNewUrl = columnBgpic.getPicNewUrl();
                    if (!TextUtils.isEmpty(picNewUrl)) {
                        // The background arrives asynchronously as a Bitmap and is set on
                        // ll_tv_online when ready. A recycled holder can receive an image that was
                        // requested for an earlier entity.
                        Glide.with(mContext)
                                .asBitmap()
                                .load(picNewUrl)
                                .into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        ((TvBuyHolder) holder).ll_tv_online.setBackground(new BitmapDrawable(resource));
                                    }

                                    @Override
                                    public void onLoadCleared(Drawable placeholder) {

                                    }
                                });

                    } else {
                        ((TvBuyHolder) holder).ll_tv_online.setBackground(null);
                    }
                } else {
                    ((TvBuyHolder) holder).ll_tv_online.setBackground(null);
                }
                //画点
                final List<HomeRowContentEntity> list = entity.getContentList();
                // newList is filled by createImageTvBuy and shared with this adapter, so pages
                // must be added to the list before setViewPagerInfo runs.
                final BaseViewPagerAdapter baseViewPagerAdapter = new BaseViewPagerAdapter(newList, mContext);
                ((TvBuyHolder) holder).mLayoutPoint.removeAllViews();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        HomeRowContentEntity homeRowContentEntity = list.get(i);
                        createImageTvBuy(newList, baseViewPagerAdapter, i, homeRowContentEntity, entity, position, ((TvBuyHolder) holder).mAutoScrollViewPager);
                        ImageView emptyPoint = new ImageView(mContext);
                        emptyPoint.setBackgroundResource(R.drawable.point_background);
                        emptyPoint.setLayoutParams(params);
                        emptyPoint.setEnabled(false);
                        if (list.size() == 1) {
                            ViewUtil.setViewVisibility(View.GONE, emptyPoint);
                        }
                        ((TvBuyHolder) holder).mLayoutPoint.addView(emptyPoint);
                    }
                    // Same 2-to-4 page duplication as the other banner branches: two entries
                    // become four pages and two dots.
                    if (list.size() == 2) {
                        createImageTvBuy(newList, baseViewPagerAdapter, 0, list.get(0), entity, position, ((TvBuyHolder) holder).mAutoScrollViewPager);
                        createImageTvBuy(newList, baseViewPagerAdapter, 1, list.get(1), entity, position, ((TvBuyHolder) holder).mAutoScrollViewPager);
                    }

                    setViewPagerInfo(baseViewPagerAdapter, ((TvBuyHolder) holder).mAutoScrollViewPager,
                            ((TvBuyHolder) holder).mLayoutPoint);
                }
            } else {
                ((TvBuyHolder) holder).ll_title.setVisibility(View.GONE);
                ((TvBuyHolder) holder).modeTvBuyEdge.setVisibility(View.GONE);
                ((TvBuyHolder) holder).tv_mode.setVisibility(View.GONE);
            }

        } else if (holder instanceof RightTwoTvBuyHolder) {
            int vWidth = DensityUtil.dip2px(mContext, 11);
            int vHeight = DensityUtil.dip2px(mContext, 11);
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(vWidth, vHeight);
            params.leftMargin = 10;
            //精选商品
            if (entity != null && entity.getBeforeTowProduct() != null && entity.getBeforeTowProduct().size() > 0) {
                // Always true after the check just above, so the first product slot is filled
                // whenever any product exists.
                if (entity.getBeforeTowProduct().size() > 0) {
                    ((RightTwoTvBuyHolder) holder).ll_first.setVisibility(View.VISIBLE);
                    ((RightTwoTvBuyHolder) holder).ll_second.setVisibility(View.INVISIBLE);
                    List<BeforeTwoContentEntity> beforeTowProductList = entity.getBeforeTowProduct();
                    final BeforeTwoContentEntity beforeTwoContentEntity = beforeTowProductList.get(0);
                    RelativeLayout.LayoutParams params_imagview = (RelativeLayout.LayoutParams) ((RightTwoTvBuyHolder) holder).iv_first.getLayoutParams();
                    // Square thumbnail side: (screen width − 45dp) × 0.23076923 (3/13) − 10dp. On
                    // a 1080px screen at density 3 this is (1080 − 135) × 3/13 − 30 ≈ 188px.
                    int v_imagview_wh = (int) ((ScreenUtils.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 45)) * 0.23076923f) - DensityUtil.dip2px(mContext, 10);
                    params_imagview.width = v_imagview_wh;
                    params_imagview.height = v_imagview_wh;
                    ((RightTwoTvBuyHolder) holder).iv_first.setLayoutParams(params_imagview);
                    Glide.with(mContext).load(beforeTwoContentEntity.getProductMainPic()).error(R.drawable.defaulticon_mid).placeholder(R.drawable.defaulticon_mid).into(((RightTwoTvBuyHolder) holder).iv_first);
                    ((RightTwoTvBuyHolder) holder).tv_first.setText(beforeTwoContentEntity.getProductName());
                    String beginTime = beforeTwoContentEntity.getBeginTime();
                    try {
                        ((RightTwoTvBuyHolder) holder).ll_clockFirst.setVisibility(View.VISIBLE);
                        // beginTime must be "yyyy-MM-dd HH:mm:ss". Only hour and minute are shown.
                        // A ParseException hides the clock row, and a null string makes parse
                        // throw an exception this catch does not handle.
                        Date beginDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(beginTime);
                        SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm");
                        String formattedTime = timeFormatter.format(beginDate);
                        ((RightTwoTvBuyHolder) holder).tv_clockFirst.setText(formattedTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        ((RightTwoTvBuyHolder) holder).ll_clockFirst.setVisibility(View.GONE);
                    }
                    ((RightTwoTvBuyHolder) holder).ll_first.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position0 is used as the record position here, unlike the FZ params,
                            // which use position + 1.
                            RecordAgent.collectAgent(mContext, "2108", position0, entity.getShowmoreLinktype(), entity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), 0);
                            HashMap<String, Object> params = new ResourceClick.Builder()
                                    .page_name("首页")
                                    .resource_rank_name(entity.getColumnTypeName() + "_商品点击")
                                    .resource_name(entity.getColumnName())
                                    .navigation_name(TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName())
                                    .location(String.valueOf(position + 1))
                                    .resource_rank("1")
                                    .resource_type(entity.getColumnTypeName())
                                    .product_name(beforeTwoContentEntity.getProductName())
                                    .product_id(beforeTwoContentEntity.getProductCode())
                                    .resource_id(entity.getColumnID())
                                    .url(RefreshHeaderAdapter.class.getSimpleName())
                                    .buildMap();
                            RecordAgent2FZ.getInstance().resourceClick(mContext, params);
                            //传递页面数据，数据统计使用
                            RecordAgent2FZ.getInstance().setFromPageResourceMsg(params);
                            String productCode = beforeTwoContentEntity.getProductCode();
                            // Product detail opens only when the product code is non-empty, but
                            // the click is recorded either way.
                            if (!TextUtils.isEmpty(productCode)) {
                                IntentUtil.startGoodDetail(mContext, productCode, "", beforeTwoContentEntity.getPlaybackUrl());
                            }
                        }
                    });

                    // The second slot reuses the first slot's computed side length, so both
                    // thumbnails stay the same size.
                    if (entity.getBeforeTowProduct().size() > 1) {
                        ((RightTwoTvBuyHolder) holder).ll_first.setVisibility(View.VISIBLE);
                        ((RightTwoTvBuyHolder) holder).ll_second.setVisibility(View.VISIBLE);
                        final BeforeTwoContentEntity beforeTwoContentEntitySecond = beforeTowProductList.get(1);
                        RelativeLayout.LayoutParams params_imagview_second = (RelativeLayout.LayoutParams) ((RightTwoTvBuyHolder) holder).iv_second.getLayoutParams();
                        params_imagview_second.width = v_imagview_wh;
                        params_imagview_second.height = v_imagview_wh;
                        ((RightTwoTvBuyHolder) holder).iv_second.setLayoutParams(params_imagview_second);
                        Glide.with(mContext).load(beforeTwoContentEntitySecond.getProductMainPic()).error(R.drawable.defaulticon_mid).placeholder(R.drawable.defaulticon_mid).into(((RightTwoTvBuyHolder) holder).iv_second);

                        ((RightTwoTvBuyHolder) holder).tv_second.setText(beforeTwoContentEntitySecond.getProductName());
                        ((RightTwoTvBuyHolder) holder).ll_second.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RecordAgent.collectAgent(mContext, "2109", position0, entity.getShowmoreLinktype(), entity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), 1);
                                HashMap<String, Object> params = new ResourceClick.Builder()
                                        .page_name("首页")
                                        .resource_rank_name(entity.getColumnTypeName() + "_商品点击")
                                        .resource_name(entity.getColumnName())
                                        .navigation_name(TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName())
                                        .location(String.valueOf(position + 1))
                                        .resource_rank("2")
                                        .resource_type(entity.getColumnTypeName())
                                        .product_name(beforeTwoContentEntitySecond.getProductName())
                                        .product_id(beforeTwoContentEntitySecond.getProductCode())
                                        .resource_id(entity.getColumnID())
                                        .url(RefreshHeaderAdapter.class.getSimpleName())
                                        .buildMap();
                                RecordAgent2FZ.getInstance().resourceClick(mContext, params);
                                //传递页面数据，数据统计使用
                                RecordAgent2FZ.getInstance().setFromPageResourceMsg(params);
                                String productCode = beforeTwoContentEntitySecond.getProductCode();
                                if (!TextUtils.isEmpty(productCode)) {
                                    IntentUtil.startGoodDetail(mContext, productCode, "", beforeTwoContentEntitySecond.getPlaybackUrl());
                                }
                            }
                        });
                        // beginTime is reused for the second product. The same format rule and the
                        // same fallback of hiding the clock apply.
                        beginTime = beforeTwoContentEntitySecond.getBeginTime();
                        try {
                            ((RightTwoTvBuyHolder) holder).ll_clockSecond.setVisibility(View.VISIBLE);
                            Date beginDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(beginTime);
                            SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm");
                            String formattedTime = timeFormatter.format(beginDate);
                            ((RightTwoTvBuyHolder) holder).tv_clockSecond.setText(formattedTime);
                        } catch (ParseException e) {
                            e.printStackTrace();
                            ((RightTwoTvBuyHolder) holder).ll_clockSecond.setVisibility(View.GONE);
                        }

                    }
                }
            } else {
                ((RightTwoTvBuyHolder) holder).ll_first.setVisibility(View.INVISIBLE);
                ((RightTwoTvBuyHolder) holder).ll_second.setVisibility(View.INVISIBLE);
            }
            // The content list drives the title, the pager and the background. The before-two
            // products above are handled independently, so either part can show without the other.
            if (entity != null && entity.getContentList() != null && entity.getContentList().size() > 0) {

                ((RightTwoTvBuyHolder) holder).ll_title.setVisibility(View.VISIBLE);
                ((RightTwoTvBuyHolder) holder).modeTvBuyEdge.setVisibility(View.VISIBLE);
                ((RightTwoTvBuyHolder) holder).tv_mode.setVisibility(View.VISIBLE);
                List<View> newList = new ArrayList<View>();

                if (entity != null) {

                    // Font sizes go up by one step when the system font is scaled.
                    if (FontUtil.isScaled(mContext)) {
                        ((RightTwoTvBuyHolder) holder).tv_more.setTextSize(16);
                        ((RightTwoTvBuyHolder) holder).tv_columnName.setTextSize(20);
                    } else {
                        ((RightTwoTvBuyHolder) holder).tv_more.setTextSize(15);
                        ((RightTwoTvBuyHolder) holder).tv_columnName.setTextSize(19);
                    }

                    if (!TextUtils.isEmpty(entity.getShowmoreTitle())) {
                        ((RightTwoTvBuyHolder) holder).ll_programme.setVisibility(View.VISIBLE);
                        ((RightTwoTvBuyHolder) holder).tv_more.setText(entity.getShowmoreTitle());
                    } else {
                        ((RightTwoTvBuyHolder) holder).ll_programme.setVisibility(View.GONE);
                    }
                    ((RightTwoTvBuyHolder) holder).tv_columnName.setText(entity.getColumnName());
                }


                ((RightTwoTvBuyHolder) holder).ll_programme.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null == mContext || null == entity) {
                            return;
                        }
                        upLoadFZResourceClick(entity, position);

                        HomePageSectionView.setNextPageInfo(entity, mContext, null);

                    }
                });
                // Unlike TvBuyHolder, this branch shows the area picker when area data exists.
                if (tvAreaEntityResponse != null) {
                    ((RightTwoTvBuyHolder) holder).ll_pop.setVisibility(View.VISIBLE);
                    ((RightTwoTvBuyHolder) holder).tv_area.setText(tvAreaEntityResponse.getAreaName());
                    ((RightTwoTvBuyHolder) holder).tv_channel.setText(tvAreaEntityResponse.getChannelName());

                    SPUtil.putString("selectAreaSp", "selectAreaName", tvAreaEntityResponse.getAreaName());
                    ((RightTwoTvBuyHolder) holder).ll_pop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PopAreaListView popAreaListView = new PopAreaListView(mContext, tvAreaEntityResponse.getArea_channel());
                            popAreaListView.show();
                            popAreaListView.setOnSureListener(new PopAreaListView.OnSureListener() {
                                @Override
                                public void clickSure(TvAreaEntityResponse.TvChannelBean area_channelBean) {

                                    ((RightTwoTvBuyHolder) holder).tv_area.setText(area_channelBean.getAreaName());
                                    ((RightTwoTvBuyHolder) holder).tv_channel.setText(area_channelBean.getChannelName());

                                    TvAreaEntityResponse tvAreaEntityResponse = new TvAreaEntityResponse();
                                    tvAreaEntityResponse.setAreaName(area_channelBean.getAreaName());
                                    tvAreaEntityResponse.setChannelName(area_channelBean.getChannelName());
                                    tvAreaEntityResponse.setArea_channel(RefreshHeaderAdapter.this.tvAreaEntityResponse.getArea_channel());
                                    SPUtil.putString("selectAreaSp", "selectAreaName", area_channelBean.getAreaName());
                                    SPUtil.putObject("gps_area", tvAreaEntityResponse);

                                }
                            });
                        }
                    });
                } else {
                    ((RightTwoTvBuyHolder) holder).ll_pop.setVisibility(View.GONE);
                }

                //画点
                final List<HomeRowContentEntity> list = entity.getContentList();
                final BaseViewPagerAdapter baseViewPagerAdapter = new BaseViewPagerAdapter(newList, mContext);
                ((RightTwoTvBuyHolder) holder).mLayoutPoint.removeAllViews();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        HomeRowContentEntity homeRowContentEntity = list.get(i);
                        // Each page also receives ll_lastTwoProgramme, so the page builder can
                        // update that row.
                        createImageTvBuyRightTwo(newList, baseViewPagerAdapter, i, homeRowContentEntity, entity, position, ((RightTwoTvBuyHolder) holder).mAutoScrollViewPager,
                                ((RightTwoTvBuyHolder) holder).ll_lastTwoProgramme);
                        ImageView emptyPoint = new ImageView(mContext);
                        emptyPoint.setBackgroundResource(R.drawable.point_background);
                        emptyPoint.setLayoutParams(params);
                        emptyPoint.setEnabled(false);
                        if (list.size() == 1) {
                            ViewUtil.setViewVisibility(View.GONE, emptyPoint);
                        }
                        ((RightTwoTvBuyHolder) holder).mLayoutPoint.addView(emptyPoint);
                    }
                    if (list.size() == 2) {
                        createImageTvBuyRightTwo(newList, baseViewPagerAdapter, 0, list.get(0), entity, position, ((RightTwoTvBuyHolder) holder).mAutoScrollViewPager,
                                ((RightTwoTvBuyHolder) holder).ll_lastTwoProgramme);
                        createImageTvBuyRightTwo(newList, baseViewPagerAdapter, 1, list.get(1), entity, position, ((RightTwoTvBuyHolder) holder).mAutoScrollViewPager,
                                ((RightTwoTvBuyHolder) holder).ll_lastTwoProgramme);
                    }


                    setViewPagerInfo(baseViewPagerAdapter, ((RightTwoTvBuyHolder) holder).mAutoScrollViewPager,
                            ((RightTwoTvBuyHolder) holder).mLayoutPoint);
                }

                boolean isHasPic = false;
                if (entity != null) {
                    PicInfo columnBgpic = entity.getColumnBgpic();
                    if (columnBgpic != null) {
                        String picNewUrl = columnBgpic.getPicNewUrl();
                        if (!TextUtils.isEmpty(picNewUrl)) {
                            Glide.with(mContext)
                                    .asBitmap()
                                    .load(picNewUrl)
                                    .into(new CustomTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                            ((RightTwoTvBuyHolder) holder).ll_tv_online.setBackground(new BitmapDrawable(resource));
                                        }

                                        @Override
                                        public void onLoadCleared(Drawable placeholder) {

                                        }
                                    });
                            // The flag is set when the request starts, not when the image arrives,
                            // so the spacer views show even if loading fails.
                            isHasPic = true;
                        } else {
                            ((RightTwoTvBuyHolder) holder).ll_tv_online.setBackground(null);
                        }
                    } else {
                        ((RightTwoTvBuyHolder) holder).ll_tv_online.setBackground(null);
                    }
                }
                ModelSettingsUtil.settingModelTopEdge(entity, ((RightTwoTvBuyHolder) holder).modeTvBuyEdge);
                // Without a background picture the top and bottom spacers are hidden and the edge
                // falls back to the plain divider drawable.
                if (!isHasPic) {
                    ((RightTwoTvBuyHolder) holder).view_modeTvBuyBottom.setVisibility(View.GONE);

                    ((RightTwoTvBuyHolder) holder).view_modeTvBuyTop.setVisibility(View.GONE);
                    ((RightTwoTvBuyHolder) holder).modeTvBuyEdge.setBackgroundResource(R.drawable.list_divider_bg);
                } else {
                    ((RightTwoTvBuyHolder) holder).view_modeTvBuyBottom.setVisibility(View.VISIBLE);
                    ((RightTwoTvBuyHolder) holder).view_modeTvBuyTop.setVisibility(View.VISIBLE);
                }
            } else {
                ((RightTwoTvBuyHolder) holder).ll_title.setVisibility(View.GONE);
                ((RightTwoTvBuyHolder) holder).modeTvBuyEdge.setVisibility(View.GONE);
                ((RightTwoTvBuyHolder) holder).tv_mode.setVisibility(View.GONE);
            }
        } else if (holder instanceof ThreeCommoditiesEachRowViewHolder) {//3*2商品展示
            final int[] clickCount = {0};
            final int[] startIndex = {0};
            final List<HomeRowContentEntity> mArrayList = entity.getContentList();
            // The local mLists hides the adapter field of the same name in this branch. Here it
            // holds the content split into groups of six.
            final List<List<HomeRowContentEntity>> mLists = JayCommonUtil.splitColumnList(mArrayList, 6);
            ModelSettingsUtil.settingModelTopEdge(entity, ((ThreeCommoditiesEachRowViewHolder) holder).view_ModelThreeCommoditiesEachRowEdge);
            if (mArrayList != null) {
                int commodity_Size = mArrayList.size();  // 当前商品大小
                ((ThreeCommoditiesEachRowViewHolder) holder).item_model_three_commodities_layout.setVisibility(View.VISIBLE);
                String title = entity.getColumnName();
                // 此为三栏两行商品展示
                String threeCrows = "449746250001";
                // This uses the same show-name code as the two-column branch. When it does not
                // match, the whole commodities layout is hidden, not just the title.
                if (entity.getShowName().equals(threeCrows)) {
                    ViewUtil.setViewVisibility(View.VISIBLE, ((ThreeCommoditiesEachRowViewHolder) holder).item_model_three_commodities_title_layout);
                    // The exchange link appears only with more than six items, that is, with more
                    // than one group.
                    if (commodity_Size > 6) {
                        if (clickCount[0] == 0) {
                            ((ThreeCommoditiesEachRowViewHolder) holder).item_model_three_commodities_exchange.setText("换一换");
                        }
                        ((ThreeCommoditiesEachRowViewHolder) holder).item_model_three_commodities_exchange.setVisibility(View.VISIBLE);
                    } else {
                        ((ThreeCommoditiesEachRowViewHolder) holder).item_model_three_commodities_exchange.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(title)) {
                        ViewUtil.setViewVisibility(View.GONE, ((ThreeCommoditiesEachRowViewHolder) holder).item_model_three_commodities_title);
                    } else {
                        ViewUtil.setViewVisibility(View.VISIBLE, ((ThreeCommoditiesEachRowViewHolder) holder).item_model_three_commodities_title);
                        ((ThreeCommoditiesEachRowViewHolder) holder).item_model_three_commodities_title.setText(title);
                    }
                } else {
                    ViewUtil.setViewVisibility(View.GONE, ((ThreeCommoditiesEachRowViewHolder) holder).item_model_three_commodities_layout);
                }

                // startIndex was just created as 0, so the first group is always drawn on bind.
                if (startIndex[0] == 0) {
                    if (mLists != null && mLists.size() > 0) {
                        mArrayListShow = mLists.get(0);
                    }
                    ((ThreeCommoditiesEachRowViewHolder) holder).item_model_three_commodities_layout.removeAllViews();
                    notifyUi(position, entity, mArrayListShow, ((ThreeCommoditiesEachRowViewHolder) holder).item_model_three_commodities_layout, 3, ModelThreeCommoditiesEachRow.class.getName(), "三栏两行推荐商品_点击");
                }
            } else {
                ((ThreeCommoditiesEachRowViewHolder) holder).item_model_three_commodities_layout.removeAllViews();
                ((ThreeCommoditiesEachRowViewHolder) holder).item_model_three_commodities_layout.setVisibility(View.GONE);
            }
            ((ThreeCommoditiesEachRowViewHolder) holder).item_model_three_commodities_exchange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String textBack = ((ThreeCommoditiesEachRowViewHolder) holder).item_model_three_commodities_exchange.getText().toString().trim();
                    if ("换一换".equals(textBack)) {
                        // After the last group the index wraps to 0. With 2 groups the index
                        // alternates between 0 and 1.
                        startIndex[0]++;
                        if (startIndex[0] > mLists.size() - 1) {
                            startIndex[0] = 0;
                        }
                        mArrayListShow = mLists.get(startIndex[0]);
                        ((ThreeCommoditiesEachRowViewHolder) holder).item_model_three_commodities_layout.removeAllViews();
                        notifyUi(position, entity, mArrayListShow, ((ThreeCommoditiesEachRowViewHolder) holder).item_model_three_commodities_layout, 3, ModelThreeCommoditiesEachRow.class.getName(), "三栏两行推荐换一换_点击");
                        upLoadFZResourceClick(entity, position, "换一换");
                    } else if ("更多 >".equals(textBack)) {
                        upLoadFZResourceClick(entity, position, "更多");
                        Intent intent = new Intent(mContext, ThreeColumnContentListActivity.class);
                        intent.putExtra("columnID", entity.getColumnID());
                        intent.putExtra("columnName", entity.getColumnName());
                        mContext.startActivity(intent);
                    }

                    RecordAgent.onEvent(mContext, "1614");
                    // As in the two-column module, the fourth tap turns the label into "更多 >",
                    // because the count is checked before it is incremented.
                    if (clickCount[0] > 2) {
                        ((ThreeCommoditiesEachRowViewHolder) holder).item_model_three_commodities_exchange.setText("更多 >");
                    } else {
                        ((ThreeCommoditiesEachRowViewHolder) holder).item_model_three_commodities_exchange.setText("换一换");
                    }
                    clickCount[0]++;

                }
            });
        } else if (holder instanceof OneImageViewHolder) {
            ModelSettingsUtil.settingModelTopEdge(entity, ((OneImageViewHolder) holder).view_modeOneImage);
            final List<HomeRowContentEntity> mArrayList1 = entity.getContentList();
            if (mArrayList1 != null && mArrayList1.size() > 0) {
                ViewUtil.setViewVisibility(View.VISIBLE, ((OneImageViewHolder) holder).modelTwoViewLayout);
                HomeRowContentEntity homeRowContentEntity = mArrayList1.get(0);
                if (homeRowContentEntity != null) {
                    // A positive picture height is applied in raw pixels at full width. Otherwise
                    // the image keeps its layout height.
                    if (homeRowContentEntity.getPicHeight() > 0) {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, homeRowContentEntity.getPicHeight());
                        ((OneImageViewHolder) holder).gif_imageview.setLayoutParams(lp);
                    }
                    // The picture loads only when product info is present, even though it is the
                    // picture, not the product, that is shown.
                    if (homeRowContentEntity.getProductInfo() != null) {
                        final GifDrawable[] mGifDrawable = {null};
                        // GIFs are loaded as Glide GIF data and rewrapped from their buffer into a
                        // pl.droidsonroids GifDrawable. An IOException while rewrapping leaves the
                        // view as it was.
                        if (homeRowContentEntity.getPicture().endsWith(".gif")) {
                            LogUtils.e("devtag", "refresh one big pic url " + homeRowContentEntity.getPicture());
                            // The load is tied to the host fragment's activity, so
                            // groupAdapterHomeFragment must be attached when this binds.
                            Glide.with(groupAdapterHomeFragment.getActivity())
                                    .asGif()
                                    .load(homeRowContentEntity.getPicture())
                                    .into(new CustomTarget<com.bumptech.glide.load.resource.gif.GifDrawable>() {
                                        @Override
                                        public void onResourceReady(com.bumptech.glide.load.resource.gif.GifDrawable resource,
                                                Transition<? super com.bumptech.glide.load.resource.gif.GifDrawable> transition) {
                                            try {
                                                mGifDrawable[0] = new GifDrawable(resource.getBuffer());
                                                ((OneImageViewHolder) holder).gif_imageview
                                                        .setImageDrawable(mGifDrawable[0]);
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onLoadCleared(Drawable placeholder) {
                                        }
                                    });
                        } else {
                            // Pictures taller than 50px get the large placeholder, and shorter
                            // strips get a plain white one.
                            if (homeRowContentEntity.getPicHeight() > 50) {
                                Glide.with(groupAdapterHomeFragment.getActivity()).load(homeRowContentEntity.getPicture()).placeholder(R.drawable.default_big_bg).into(((OneImageViewHolder) holder).gif_imageview);
                            } else {
                                Glide.with(groupAdapterHomeFragment.getActivity()).load(homeRowContentEntity.getPicture()).placeholder(R.drawable.white).into(((OneImageViewHolder) holder).gif_imageview);
                            }
                        }
                    }
                }
            } else {
                ViewUtil.setViewVisibility(View.GONE, ((OneImageViewHolder) holder).modelTwoViewLayout);
            }
            ((OneImageViewHolder) holder).gif_imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click always uses the first content entry. The listener is set even when
                    // the list is empty, and it then calls get(0) on that empty list.
                    HomePageSectionView.setNextPageInfo(entity.getContentList().get(0), mContext, null);
                    RecordAgent.collectAgent(mContext, "1335", position, entity.getContentList().get(0).getShowmoreLinktype(), entity.getContentList().get(0).getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), 0);
                    upLoadFZResourceClick(entity, position, 0, false);
                }
            });
        } else if (holder instanceof HotCategoryViewHolder) {
            int windowWidth = DeviceUtil.getWindowWidth(mContext);
            // Top images are half the window wide at 7:9, so a 1080px window gives 540 × 420.
            int image_wh = windowWidth / 2;
            int image_height = image_wh * 7 / 9;
            ((HotCategoryViewHolder) holder).mImageViewTopLeft.setLayoutParams(new RelativeLayout.LayoutParams(image_wh, image_height));
            ((HotCategoryViewHolder) holder).mImageViewTopRight.setLayoutParams(new RelativeLayout.LayoutParams(image_wh, image_height));

            int[] ids_title = {R.id.textview_top_left_name, R.id.textview_top_right_name};
            int[] ids_desc = {R.id.textview_top_left_detail, R.id.textview_top_right_detail};
            TextView[] topTitles = new TextView[ids_title.length];
            TextView[] decribles = new TextView[ids_title.length];
            //两个上面的左图右图
            for (int i = 0; i < ids_title.length; i++) {
                // The two-element arrays fix index 0 as the left cell and index 1 as the right
                // cell for titles, descriptions and bottom images.
                topTitles[i] = (TextView) ViewHolder.get((((HotCategoryViewHolder) holder).itemView), ids_title[i]);
            }
            for (int i = 0; i < ids_title.length; i++) {
                decribles[i] = (TextView) ViewHolder.get((((HotCategoryViewHolder) holder).itemView), ids_desc[i]);
            }
            if (((HotCategoryViewHolder) holder).childViewGroup != null) {
                ((HotCategoryViewHolder) holder).childViewGroup.removeAllViews();
            }
            //虚线内容种类
            LinearLayout.LayoutParams child_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (image_wh / 2.5f));
            // The group was just cleared above, so its count is 0 here and all ten row and divider
            // pairs are inflated again on each bind.
            if (((HotCategoryViewHolder) holder).childViewGroup.getChildCount() < 20) {
                for (int j = 0; j < 10; j++) {
                    View child_view = LayoutInflater.from(mContext).inflate(R.layout.item_homepage_model_item, null);
                    ((LinearLayout) child_view.findViewById(R.id.layout_child)).setLayoutParams(child_params);
                    // Rows use ids 56645456–56645465 and dividers use 56645500–56645509. The
                    // ranges do not overlap, so the lookups by id below find the right views.
                    child_view.setId(56645456 + j);
                    ((HotCategoryViewHolder) holder).childViewGroup.addView(child_view);
                    View line_view = new View(mContext);
                    line_view.setId(56645500 + j);
                    RelativeLayout.LayoutParams layoutParams_line = new RelativeLayout.LayoutParams(windowWidth, 1);
                    line_view.setLayoutParams(layoutParams_line);
                    line_view.setBackgroundColor(mContext.getResources().getColor(R.color.line_bg));
                    ((HotCategoryViewHolder) holder).childViewGroup.addView(line_view);
                }
            }
            // Cell images are half the window wide with a 218:540 height, so 540px wide gives
            // 218px high.
            RelativeLayout.LayoutParams imageViews_bottom_params = new RelativeLayout.LayoutParams(image_wh, image_wh * 218 / 540);
            ImageView[] imageViews_bottom = {(ImageView) ViewHolder.get((((HotCategoryViewHolder) holder).itemView), R.id.imageview_left_botom), (ImageView) ViewHolder.get((((HotCategoryViewHolder) holder).itemView), R.id.imageview_right)};
            ModelSettingsUtil.settingModelTopEdge(entity, ((HotCategoryViewHolder) holder).modeHotCateGoryEdge);
            ModelSettingsUtil.settingModelTitleVisible(entity, ((HotCategoryViewHolder) holder).sectionView, null);
            List<HomeRowContentEntity> hotCategoryDetailEntityList;
            //还原子控件的显示状态
            for (int j = 0; j < 10; j++) {
                View child_view = ((HotCategoryViewHolder) holder).childViewGroup.findViewById(56645456 + j);
                View line_view = ((HotCategoryViewHolder) holder).childViewGroup.findViewById(56645500 + j);
                ViewUtil.setViewVisibility(View.GONE, child_view, line_view);
            }
            //  顶部推荐的数据源
            hotCategoryDetailEntityList = entity.getContentList();
            // The lower grid shows only with more than two entries. The first two fill the top
            // pair.
            ViewUtil.setViewVisibility(hotCategoryDetailEntityList.size() > 2 ? View.VISIBLE : View.GONE, ((HotCategoryViewHolder) holder).childViewGroup);
            if (hotCategoryDetailEntityList.size() > 0) {
                ViewUtil.setViewVisibility(View.VISIBLE, ((HotCategoryViewHolder) holder).mModelNineViewLayout);
                for (int k = 0; k < hotCategoryDetailEntityList.size(); k++) {
                    final HomeRowContentEntity categoryDetailEntity = hotCategoryDetailEntityList.get(k);
                    // Item k uses row and divider number (int)(k / 2 + 1). Items 2 and 3 share row
                    // 2, items 4 and 5 share row 3, and items 0 and 1 point at divider 1. Ten rows
                    // cover items up to 17, and item 18 maps to id +10, where no view exists.
                    final View line_view = ((HotCategoryViewHolder) holder).childViewGroup.findViewById(56645500 + (int) (k / 2f + 1));
                    // The last item hides the divider of its row.
                    ViewUtil.setViewVisibility(k == hotCategoryDetailEntityList.size() - 1 ? View.GONE : View.VISIBLE, line_view);
                    // The first two items go to the fixed top views. Both their colour parses are
                    // allowed to fail silently, leaving the previous colour.
                    if (k < 2) {
                        ImageLoadManager.getInstance().getFrame().loadImage(groupAdapterHomeFragment, categoryDetailEntity.getPicture(), imageViews_bottom[k], R.drawable.bg_loading_index);
                        topTitles[k].setText(categoryDetailEntity.getTitle());
                        decribles[k].setText(categoryDetailEntity.getDescription());
                        try {
                            topTitles[k].setTextColor(Color.parseColor(categoryDetailEntity.getTitleColor()));
                        } catch (Exception e) {

                        }
                        try {
                            decribles[k].setTextColor(Color.parseColor(categoryDetailEntity.getDescriptionColor()));
                        } catch (Exception e) {

                        }
                        final int index = k;
                        imageViews_bottom[k].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HomePageSectionView.setNextPageInfo(entity.getContentList().get(index), mContext, null);
                                RecordAgent.collectAgent(mContext, "1336", position, categoryDetailEntity.getShowmoreLinktype(), categoryDetailEntity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), index);
                                upLoadFZResourceClick(entity, position, index, false);
                            }
                        });
                    } else {
                        View child_touch;
                        View child_view = ((HotCategoryViewHolder) holder).childViewGroup.findViewById(56645456 + (int) (k / 2f + 1));
                        ViewUtil.setViewVisibility(View.VISIBLE, child_view);
                        // Even indices fill the left half of the row and odd indices fill the
                        // right half.
                        if (k % 2 == 0) {
                            child_touch = child_view.findViewById(R.id.view_left_touch);
                            ImageView imageView_left = (ImageView) child_view.findViewById(R.id.imageview_left);
                            TextView textView_left_name = (TextView) child_view.findViewById(R.id.textview_left_name);
                            TextView textView_left_detail = (TextView) child_view.findViewById(R.id.textview_left_detail);
                            imageView_left.setLayoutParams(imageViews_bottom_params);
                            textView_left_name.setText(categoryDetailEntity.getTitle());
                            textView_left_detail.setText(categoryDetailEntity.getDescription());
                            try {
                                textView_left_name.setTextColor(Color.parseColor(categoryDetailEntity.getTitleColor()));
                            } catch (Exception e) {
                                Log.e("color wrong", "onGroupViewAttach: color wrong");
                            }
                            try {
                                textView_left_detail.setTextColor(Color.parseColor(categoryDetailEntity.getDescriptionColor()));
                            } catch (Exception e) {
                                Log.e("color wrong", "onGroupViewAttach: color wrong");
                            }
                            ImageLoadManager.getInstance().getFrame().loadImage(groupAdapterHomeFragment, categoryDetailEntity.getPicture(), imageView_left, R.drawable.bg_loading_index);

                            final int index = k;
                            child_touch.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HomePageSectionView.setNextPageInfo(categoryDetailEntity, mContext, null);
                                    RecordAgent.collectAgent(mContext, "1336", position, categoryDetailEntity.getShowmoreLinktype(), categoryDetailEntity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), index);
                                    upLoadFZResourceClick(entity, position, index, false);
                                }
                            });
                        } else {
                            child_touch = child_view.findViewById(R.id.view_right_touch);
                            ImageView imageView_right = (ImageView) child_view.findViewById(R.id.imageview_right);
                            TextView textView_right_name = (TextView) child_view.findViewById(R.id.textview_right_name);
                            TextView textView_right_detail = (TextView) child_view.findViewById(R.id.textview_right_detail);
                            imageView_right.setLayoutParams(imageViews_bottom_params);
                            textView_right_name.setText(categoryDetailEntity.getTitle());
                            textView_right_detail.setText(categoryDetailEntity.getDescription());
                            try {
                                textView_right_name.setTextColor(Color.parseColor(categoryDetailEntity.getTitleColor()));
                            } catch (Exception e) {
                                Log.e("color wrong", "onGroupViewAttach: color wrong");
                            }
                            try {
                                textView_right_detail.setTextColor(Color.parseColor(categoryDetailEntity.getDescriptionColor()));
                            } catch (Exception e) {
                                Log.e("color wrong", "onGroupViewAttach: color wrong");
                            }
                            // The right cell loads with mContext cast to Activity, while the left
                            // cell loads with the fragment. mContext must be an Activity here or
                            // the cast fails.
                            ImageLoadManager.getInstance().getFrame().loadImage((Activity) mContext, categoryDetailEntity.getPicture(), imageView_right, R.drawable.bg_loading_index);

                            final int index = k;
                            child_touch.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HomePageSectionView.setNextPageInfo(categoryDetailEntity, mContext, null);
                                    RecordAgent.collectAgent(mContext, "1336", position, categoryDetailEntity.getShowmoreLinktype(), categoryDetailEntity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), index);
                                    upLoadFZResourceClick(entity, position, index, false);
                                }
                            });
                        }
                    }
                }
            } else {
                ViewUtil.setViewVisibility(View.GONE, ((HotCategoryViewHolder) holder).mModelNineViewLayout);
            }
            //点击更多按钮
            ((HotCategoryViewHolder) holder).sectionView.setSectionListener(new HomePageSectionView.SectionViewListener() {
                @Override
                public void onMoreViewClicked() {
                    RecordAgent.collectAgent(mContext, "1356", position, entity.getShowmoreLinktype(), entity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName());
                    upLoadFZResourceClick(entity, position);
                }
            });
        } else if (holder instanceof VideoAutoPlayListViewHolder) {
            LinearLayoutManager linearlayout = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            linearlayout.setOrientation(LinearLayoutManager.VERTICAL);
            VideoAutoPlayListViewHolder viewHolder = (VideoAutoPlayListViewHolder) holder;
            viewHolder.mRecyclerView.setLayoutManager(linearlayout);
            ModelSettingsUtil.settingModelTopEdge(entity, viewHolder.modeVideoPlayEdge);

            if (entity != null && entity.getContentList() != null && entity.getContentList().size() > 0) {
                ModelSettingsUtil.settingModelTitleVisible(entity, viewHolder.sectionView, null);
                viewHolder.sectionView
                        .setSectionListener(new HomePageSectionView.SectionViewListener() {
                            @Override
                            public void onMoreViewClicked() {
                                RecordAgent.collectAgent(mContext, "1977", position, entity.getShowmoreLinktype(), entity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName());
                                upLoadFZResourceClick(entity, position);
                            }
                        });
                ViewUtil.setViewVisibility(View.VISIBLE, viewHolder.mModelVideoPlayListLayout);
                // As in the one-column list, only the first content entry is handed to the inner
                // adapter.
                AutoVideoListAdapter autoVideoListAdapter = new AutoVideoListAdapter(mContext, entity.getContentList().get(0), myHandler, groupAdapterHomeFragment);
                viewHolder.mRecyclerView.setAdapter(autoVideoListAdapter);
                autoVideoListAdapter.setOnRecyclerItemClickListener(new AutoVideoListAdapter.RecyclerItemClickListener() {
                    @Override
                    public void onItemClick(View view, int mposition, HomeRowContentEntity data) {
                        if (data != null) {
                            myHandler.sendEmptyMessage(5);
                            HomePageSectionView.setNextPageInfo(data, mContext, null);
                            RecordAgent.collectAgent(mContext, "1971", position, data.getShowmoreLinktype(), data.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), mposition);
                            upLoadFZResourceClick(entity, position, mposition, false);
                        }
                    }
                });
            } else {
                ViewUtil.setViewVisibility(View.GONE, viewHolder.mModelVideoPlayListLayout);
            }
        } else if (holder instanceof OneLinesMutiColumnsViewHolder) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            OneLinesMutiColumnsViewHolder aDviewHolder = (OneLinesMutiColumnsViewHolder) holder;
            aDviewHolder.mRecyclerView.setLayoutManager(layoutManager);
            ModelSettingsUtil.settingModelTopEdge(entity, aDviewHolder.modeMultipleColumnEdge);
            aDviewHolder.modeMultipleColumnSection.setSectionListener(new HomePageSectionView.SectionViewListener() {

                @Override
                public void onMoreViewClicked() {
                    RecordAgent.collectAgent(mContext, "1976", position, entity.getShowmoreLinktype(), entity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName());
                }
            });
            if (entity != null && entity.getContentList() != null && entity.getContentList().size() > 0) {
                ViewUtil.setViewVisibility(View.VISIBLE, aDviewHolder.mModelMultipleColumnLayout);
                int number = 0;
                // The column-count code maps to 1–4. If that number differs from the number of
                // entries, the branch returns without setting an adapter, so the recycler keeps
                // whatever it showed before. An unknown code gives 0, which also returns for any
                // non-empty list.
                if (!entity.getNumLan().equals("0") && !TextUtils.isEmpty(entity.getNumLan())) {

                    if (entity.getNumLan().equals("4497471600360001")) {
                        number = 1;
                    } else if (entity.getNumLan().equals("4497471600360002")) {
                        number = 2;
                    } else if (entity.getNumLan().equals("4497471600360003")) {
                        number = 3;
                    } else if (entity.getNumLan().equals("4497471600360004")) {
                        number = 4;
                    }
                    if (number != entity.getContentList().size()) {
                        return;
                    }
                }

                MultipleColumnADAdapter multipleColumnADAdaptor = new MultipleColumnADAdapter(mContext, entity.getContentList(), groupAdapterHomeFragment);
                aDviewHolder.mRecyclerView.setAdapter(multipleColumnADAdaptor);
                multipleColumnADAdaptor.setOnItemClickListener(new MultipleColumnADAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int mposition, HomeRowContentEntity data) {
                        if (data != null) {
                            HomePageSectionView.setNextPageInfo(data, mContext, null);
                            RecordAgent.collectAgent(mContext, "1975", position, data.getShowmoreLinktype(), data.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), mposition);
                            upLoadFZResourceClick(entity, position, mposition, false);
                        }
                    }
                });

            } else {
                ViewUtil.setViewVisibility(View.GONE, aDviewHolder.mModelMultipleColumnLayout);
            }
        } else if (holder instanceof RightTwoFlashBuyViewHolder) {
            int image_wh = DeviceUtil.getWindowWidth(mContext) / 2;
            // The left block is half the window wide with a 375:540 height, and each right block
            // gets half that height. At 540px wide: left 540 × 375, right 540 × 187.
            int image_height = image_wh * 375 / 540;
            ((RightTwoFlashBuyViewHolder) holder).mLayoutLeft.setLayoutParams(new RelativeLayout.LayoutParams(image_wh, image_height));
            ((RightTwoFlashBuyViewHolder) holder).mLayoutRightTop.setLayoutParams(new RelativeLayout.LayoutParams(image_wh, image_height / 2));
            ((RightTwoFlashBuyViewHolder) holder).mLayoutRightBottom.setLayoutParams(new RelativeLayout.LayoutParams(image_wh, image_height / 2));

            int[] ids_image = {R.id.image_view_left, R.id.image_view_right_top, R.id.image_view_right_bottom};
            int[] ids_title = {R.id.tv_title_left, R.id.tv_title_right_top, R.id.tv_title_right_bottom};
            int[] ids_desc = {R.id.tv_time_describe_left, R.id.tv_desc_right_top, R.id.tv_desc_right_bottom};
            int[] ids_layout = {R.id.rl_left, R.id.rl_right_top, R.id.rl_right_bottom};
            ImageView[] imageViews = new ImageView[ids_image.length];
            TextView[] titleTexts = new TextView[ids_title.length];
            TextView[] descTexts = new TextView[ids_desc.length];
            RelativeLayout[] relativeLayouts = new RelativeLayout[ids_layout.length];
            //ModelId 数组
            String[] moduleIds = {"1933", "1934", "1935"};
            for (int k = 0; k < ids_image.length; k++) {
                imageViews[k] = (ImageView) ViewHolder.get((((RightTwoFlashBuyViewHolder) holder).itemView), ids_image[k]);
            }
            for (int j = 0; j < ids_title.length; j++) {
                titleTexts[j] = (TextView) ViewHolder.get((((RightTwoFlashBuyViewHolder) holder).itemView), ids_title[j]);
            }
            for (int j = 0; j < ids_desc.length; j++) {
                descTexts[j] = (TextView) ViewHolder.get((((RightTwoFlashBuyViewHolder) holder).itemView), ids_desc[j]);
            }
            for (int j = 0; j < ids_layout.length; j++) {
                relativeLayouts[j] = (RelativeLayout) ViewHolder.get((((RightTwoFlashBuyViewHolder) holder).itemView), ids_layout[j]);
            }

            //设置上下边距的背景图片
            ModelSettingsUtil.settingModelTopEdge(entity, ((RightTwoFlashBuyViewHolder) holder).modeTopEdge);

            //限时抢购的数据加载
            if (entity != null && entity.getContentList() != null) {
                ViewUtil.setViewVisibility(View.VISIBLE, ((RightTwoFlashBuyViewHolder) holder).mLayoutMain);
                ModelSettingsUtil.settingModelTitleVisible(entity, ((RightTwoFlashBuyViewHolder) holder).sectionView, null);
                ((RightTwoFlashBuyViewHolder) holder).sectionView.setSectionListener(new HomePageSectionView.SectionViewListener() {
                    @Override
                    public void onMoreViewClicked() {
                        RecordAgent.collectAgent(mContext, "1941", position, entity.getShowmoreLinktype(), entity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName());
                        upLoadFZResourceClick(entity, position);
                    }
                });
                final List<HomeRowContentEntity> contentList = entity.getContentList();
                // The timer is set only when there is content. An empty list leaves the earlier
                // timer state.
                if (contentList.size() > 0) {
                    setTimerView(entity, ((RightTwoFlashBuyViewHolder) holder).mTimerView);
                }
                for (int k = 0; k < imageViews.length; k++) {
                    // Slots with no entry are cleared to a white image and empty texts, so a
                    // recycled view shows no stale item.
                    if (k < contentList.size()) {
                        HomeRowContentEntity homeRowContentEntity = contentList.get(k);
                        setCommodityData(entity, position, entity.getColumnType(), imageViews[k],
                                titleTexts[k], descTexts[k], relativeLayouts[k], homeRowContentEntity, moduleIds[k],
                                entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), k, "右两栏闪购_点击");
                    } else {
                        ImageLoadManager.getInstance().getFrame().loadImage(groupAdapterHomeFragment, "", imageViews[k], R.drawable.white);
                        titleTexts[k].setText("");
                        descTexts[k].setText("");

                    }
                }
            } else {
                ViewUtil.setViewVisibility(View.GONE, ((RightTwoFlashBuyViewHolder) holder).mLayoutMain);
            }
        } else if (holder instanceof VideoListViewHolder) {

            LinearLayoutManager linearlayout = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            linearlayout.setOrientation(LinearLayoutManager.VERTICAL);
            ((VideoListViewHolder) holder).mRecyclerView.setLayoutManager(linearlayout);
            ModelSettingsUtil.settingModelTopEdge(entity, ((VideoListViewHolder) holder).modeVideoPlayEdge);

            ModelSettingsUtil.settingModelTitleVisible(entity, ((VideoListViewHolder) holder).sectionView, null);

            if (entity != null && entity.getContentList() != null && entity.getContentList().size() > 0) {
                ViewUtil.setViewVisibility(View.VISIBLE, ((VideoListViewHolder) holder).mModelVideoPlayListLayout);
                VideoListAdapter videoListAdapter = new VideoListAdapter(mContext, entity.getContentList(), groupAdapterHomeFragment);
                ((VideoListViewHolder) holder).mRecyclerView.setAdapter(videoListAdapter);
                videoListAdapter.setOnRecyclerItemClickListener(new VideoListAdapter.RecyclerItemClickListener() {
                    @Override
                    public void onItemClick(View view, int mposition, HomeRowContentEntity data) {
                        if (data != null) {
                            HomePageSectionView.setNextPageInfo(data, mContext, null);
                            RecordAgent.collectAgent(mContext, "1940", position, data.getShowmoreLinktype(), data.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), mposition);
                            // The FZ record always reports index 0, while the collectAgent call
                            // reports mposition.
                            upLoadFZResourceClick(entity, position, 0, false);

                        }
                    }
                });
            } else {
                ViewUtil.setViewVisibility(View.GONE, ((VideoListViewHolder) holder).mModelVideoPlayListLayout);

            }
        } else if (holder instanceof TopBannerViewHolder) {
            final List<View> newList = new ArrayList<View>();
            final BaseViewPagerAdapter baseViewPagerAdapter = new BaseViewPagerAdapter(newList, mContext);
            ModelSettingsUtil.settingModelTopEdge(entity, ((TopBannerViewHolder) holder).modeTopEdge);

            int vWidth = DensityUtil.dip2px(mContext, 11);
            int vHeight = DensityUtil.dip2px(mContext, 11);

            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(vWidth, vHeight);
            params.leftMargin = 10;
            int windowWidth = DeviceUtils.getWindowWidth(mContext);
            // Banner height is the first picture's height when positive, else width × 29/54. A
            // 1080px window gives 580px.
            int ViewPagerHeight = entity != null && entity.getContentList() != null && entity.getContentList().size() > 0
                    && entity.getContentList().get(0).getPicHeight() > 0
                    ? entity.getContentList().get(0).getPicHeight() : windowWidth * 29 / 54;
            LinearLayout.LayoutParams auto_lp = new LinearLayout.LayoutParams(windowWidth, ViewPagerHeight);
            ((TopBannerViewHolder) holder).mLayoutAuto.setLayoutParams(auto_lp);
            ((TopBannerViewHolder) holder).mViewPageIntercepet.removeAllViews();
            // One dot is added per entry. This loop reads the content list before the null check
            // further down, so the list must be non-null here.
            for (int i = 0; i < entity.getContentList().size(); i++) {
                ImageView emptyPoint = new ImageView(mContext);
                emptyPoint.setBackgroundResource(R.drawable.point_background);
                emptyPoint.setLayoutParams(params);
                emptyPoint.setEnabled(false);
                ((TopBannerViewHolder) holder).mViewPageIntercepet.addView(emptyPoint);
            }
            // oldPosition, kept across binds, re-highlights the last shown dot. If it is past the
            // new dot count, no dot is highlighted.
            if (((TopBannerViewHolder) holder).mViewPageIntercepet.getChildAt(oldPosition) != null) {
                ((TopBannerViewHolder) holder).mViewPageIntercepet.getChildAt(oldPosition).setEnabled(true);
            }
            newList.clear();
            // The list is emptied and the adapter notified before new pages are added, so the
            // pager never holds pages from an earlier bind.
            baseViewPagerAdapter.notifyDataSetChanged();
            if (entity != null && entity.getContentList() != null && entity.getContentList().size() > 0) {
                for (int i = 0; i < entity.getContentList().size(); i++) {
                    HomeRowContentEntity homeRowContentEntity = entity.getContentList().get(i);
                    createImageTopBanner(baseViewPagerAdapter,
                            position, i, homeRowContentEntity, entity, newList);
                }
                // Two banners are added a second time, giving four pages for two dots, the same as
                // the other banner modules.
                if (entity.getContentList().size() == 2) {
                    createImageTopBanner(baseViewPagerAdapter, position, 0, entity.getContentList().get(0), entity, newList);
                    createImageTopBanner(baseViewPagerAdapter, position, 1, entity.getContentList().get(1), entity, newList);
                }
                initPagerInfo(((TopBannerViewHolder) holder).mAutoScrollViewPager,
                        baseViewPagerAdapter, ((TopBannerViewHolder) holder).mViewPageIntercepet);
            }

        } else if (holder instanceof TwoColumnRecommendViewHolder) {
            int image_wh = DeviceUtils.getWindowWidth(mContext) / 2;
            // Images are half the window wide with a 109:270 height, so 540 wide gives 218.
            int image_height = image_wh * 109 / 270;
            ((TwoColumnRecommendViewHolder) holder).mImageLeft.setLayoutParams(new LinearLayout.LayoutParams(image_wh, image_height));
            ((TwoColumnRecommendViewHolder) holder).mImageRight.setLayoutParams(new LinearLayout.LayoutParams(image_wh, image_height));
            //设置上下边距的背景图片
            ModelSettingsUtil.settingModelTopEdge(entity, ((TwoColumnRecommendViewHolder) holder).modeTwoColumnsRecommendedEdge);
            ImageView[] imageViews = {(ImageView) ViewHolder.get((((TwoColumnRecommendViewHolder) holder).itemView), R.id.model_two_columns_recommended_left),
                    (ImageView) ViewHolder.get((((TwoColumnRecommendViewHolder) holder).itemView), R.id.model_two_columns_recommended_right)};
            List<HomeRowContentEntity> RecommendList = entity.getContentList();
            String[] moduleIds = {"1284", "1285"};
            if (RecommendList != null) {
                // Exactly one entry hides the whole module and ends the bind. An empty list keeps
                // it visible with no images set.
                if (RecommendList.size() == 1) {
                    ((TwoColumnRecommendViewHolder) holder).layout.setVisibility(View.GONE);
                    return;
                }
                for (int i = 0; i < imageViews.length; i++) {
                    // Both images take the first entry's original height, falling back to the
                    // ratio height when it is 0, so the two always match.
                    int original_height = entity.getContentList().get(0).getPicOriginHeight();
                    original_height = original_height == 0 ? image_height : original_height;
                    imageViews[i].setLayoutParams(new LinearLayout.LayoutParams(image_wh, original_height));
                    if (i < RecommendList.size()) {
                        HomeRowContentEntity homeRowContentEntity = RecommendList.get(i);
                        setImageData(position, moduleIds[i], entity, imageViews[i], homeRowContentEntity, i);
                    }
                }


            }
        } else if (holder instanceof OneLineADViewHolder) {

            int screen_wh = DeviceUtils.getWindowWidth(mContext);
            ((OneLineADViewHolder) holder).mImageview.setLayoutParams(new RelativeLayout.LayoutParams(screen_wh, screen_wh * 540 / 1080));
            //设置上下边距的背景图片
            ModelSettingsUtil.settingModelTopEdge(entity, ((OneLineADViewHolder) holder).modeOneLinesADEdge);
            ModelSettingsUtil.settingModelTitleVisible(entity, ((OneLineADViewHolder) holder).sectionView, null);
            ((OneLineADViewHolder) holder).sectionView.setSectionListener(new HomePageSectionView.SectionViewListener() {
                @Override
                public void onMoreViewClicked() {
                    RecordAgent.collectAgent(mContext, "1306", position, entity.getShowmoreLinktype(), entity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName());
                    upLoadFZResourceClick(entity, position);
                }
            });

            ((OneLineADViewHolder) holder).mTouchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (entity != null && entity.getContentList() != null && entity.getContentList().size() > 0) {
                        HomePageSectionView.setNextPageInfo(entity.getContentList().get(0), mContext, null);
                        RecordAgent.collectAgent(mContext, "1305", position, entity.getContentList().get(0).getShowmoreLinktype(), entity.getContentList().get(0).getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), 0);
                        upLoadFZResourceClick(entity, position, 0, false);
                    }
                }
            });
            final List<HomeRowContentEntity> mArrayList = entity.getContentList();
            if (mArrayList != null && mArrayList.size() > 0) {
                ViewUtil.setViewVisibility(View.VISIBLE, ((OneLineADViewHolder) holder).mModelFiveViewLayout);
                HomeRowContentEntity homeRowContentEntity = mArrayList.get(0);
                // Texts and picture are set only when product info exists. Otherwise the layout
                // stays visible with the previous content.
                if (homeRowContentEntity != null && homeRowContentEntity.getProductInfo() != null) {
                    ImageLoadManager.getInstance().getFrame().loadImage(groupAdapterHomeFragment, homeRowContentEntity.getPicture(), ((OneLineADViewHolder) holder).mImageview, R.drawable.default_big_bg);
                    ((OneLineADViewHolder) holder).mLableTextView.setText(homeRowContentEntity.getTitle());
                    ((OneLineADViewHolder) holder).mDetailTextView.setText(homeRowContentEntity.getDescription());
                    try {
                        ((OneLineADViewHolder) holder).mLableTextView.setTextColor(Color.parseColor(homeRowContentEntity.getTitleColor()));
                    } catch (Exception e) {
                        Log.e("color wrong", "onGroupViewAttach: color wrong");
                    }

                    try {
                        ((OneLineADViewHolder) holder).mDetailTextView.setTextColor(Color.parseColor(homeRowContentEntity.getDescriptionColor()));
                    } catch (Exception e) {
                        Log.e("color wrong", "onGroupViewAttach: color wrong");
                    }
                }
            } else {
                ViewUtil.setViewVisibility(View.GONE, ((OneLineADViewHolder) holder).mModelFiveViewLayout);
            }
        } else if (holder instanceof RightTwoViewHolder) {
            int image_wh = DeviceUtil.getWindowWidth(mContext) / 2;
            ImageView[] imageViews = new ImageView[3];
            imageViews[0] = (ImageView) ViewHolder.get((((RightTwoViewHolder) holder).itemView), R.id.imageview_left);
            imageViews[1] = (ImageView) ViewHolder.get((((RightTwoViewHolder) holder).itemView), R.id.imageview_right_top);
            imageViews[2] = (ImageView) ViewHolder.get((((RightTwoViewHolder) holder).itemView), R.id.imageview_right_bottom);

            int[] ids_title = {R.id.tv_title_left, R.id.tv_title_right_top, R.id.tv_title_right_bottom};
            int[] ids_desc = {R.id.tv_desc_left, R.id.tv_desc_right_top, R.id.tv_desc_right_bottom};
            int[] ids_layout = {R.id.rl_left, R.id.rl_right_top, R.id.rl_right_bottom};
            TextView[] titleTexts = new TextView[ids_title.length];
            TextView[] descTexts = new TextView[ids_desc.length];
            RelativeLayout[] relativeLayouts = new RelativeLayout[ids_layout.length];
            //ModelId 数组
            String[] moduleIds = {"1311", "1312", "1313"};
            for (int i = 0; i < ids_title.length; i++) {
                titleTexts[i] = ((TextView) ViewHolder.get((((RightTwoViewHolder) holder).itemView), ids_title[i]));
            }
            for (int j = 0; j < ids_desc.length; j++) {
                descTexts[j] = ((TextView) ViewHolder.get((((RightTwoViewHolder) holder).itemView), ids_desc[j]));
            }
            for (int j = 0; j < ids_layout.length; j++) {
                relativeLayouts[j] = ((RelativeLayout) ViewHolder.get((((RightTwoViewHolder) holder).itemView), ids_layout[j]));
            }
            //设置上下边距的背景图片
            ModelSettingsUtil.settingModelTopEdge(entity, ((RightTwoViewHolder) holder).modeRightTwoEdge);

            if (entity != null && entity.getContentList() != null) {
                ViewUtil.setViewVisibility(View.VISIBLE, ((RightTwoViewHolder) holder).mLayoutMain);
                ModelSettingsUtil.settingModelTitleVisible(entity, ((RightTwoViewHolder) holder).sectionView, null);
                ((RightTwoViewHolder) holder).sectionView.setSectionListener(new HomePageSectionView.SectionViewListener() {
                    @Override
                    public void onMoreViewClicked() {
                        RecordAgent.collectAgent(mContext, "1314", position, entity.getShowmoreLinktype(), entity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName());
                        upLoadFZResourceClick(entity, position);
                    }
                });
                List<HomeRowContentEntity> mArrayList = entity.getContentList();
                // The first entry's original height drives the whole block: the left image gets
                // the full height and the two right images get half each. A height of 400 gives
                // 400, 200 and 200.
                int right_top_height = mArrayList.get(0).getPicOriginHeight();
                LogUtils.e("TAG", "右两栏取第一张图片高度：" + right_top_height);
                for (int i = 0; i < imageViews.length; i++) {
                    ViewGroup.LayoutParams img_lp = imageViews[i].getLayoutParams();
                    img_lp.width = image_wh;
                    //如果后台返回有图片高度，则按照返回高度设置，
                    if (right_top_height > 0) {
                        switch (i) {
                            case 0:
                                img_lp.height = right_top_height;
                                break;
                            case 1:
                                img_lp.height = right_top_height / 2;
                                break;
                            case 2:
                                img_lp.height = right_top_height / 2;
                                break;
                            default:
                                break;
                        }

                    } else {
                        //如果后台没有返回高度，则按照产品比例设计好的尺寸设置
                        int ratio_wh = image_wh * 428 / 540;
                        switch (i) {
                            case 0:
                                img_lp.height = ratio_wh;
                                break;
                            case 1:
                                img_lp.height = ratio_wh / 2;
                                break;
                            case 2:
                                img_lp.height = ratio_wh / 2;
                                break;
                            default:
                                break;
                        }

                    }
                    imageViews[i].setLayoutParams(img_lp);
                    LogUtils.e("TAG", "宽：" + img_lp.width + "高：" + img_lp.height);
                    if (i < mArrayList.size()) {
                        HomeRowContentEntity homeRowContentEntity = mArrayList.get(i);
                        setCommodityData(entity, position, entity.getColumnType(), imageViews[i],
                                titleTexts[i], descTexts[i], relativeLayouts[i], homeRowContentEntity, moduleIds[i],
                                entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), i, "右两栏推荐_点击");
                    } else {
                        ImageLoadManager.getInstance().getFrame().loadImage(groupAdapterHomeFragment, "", imageViews[i], R.drawable.white);
                        titleTexts[i].setText("");
                        descTexts[i].setText("");
                    }
                }
            }
        } else if (holder instanceof LeftTwoViewHolder) {
            int image_wh = DeviceUtil.getWindowWidth(mContext) / 2;
            String[] moduleIds = {"1307", "1308", "1309"};

            ImageView[] imageViews = new ImageView[3];
            imageViews[0] = (ImageView) ViewHolder.get((((LeftTwoViewHolder) holder).itemView), R.id.imageview_left_top);
            imageViews[1] = (ImageView) ViewHolder.get((((LeftTwoViewHolder) holder).itemView), R.id.imageview_left_bottom);
            imageViews[2] = (ImageView) ViewHolder.get((((LeftTwoViewHolder) holder).itemView), R.id.imageview_right);

            int[] ids_title = {R.id.tv_title_left_top, R.id.tv_title_left_bottom, R.id.tv_title_right};
            int[] ids_desc = {R.id.tv_descrip_left_top, R.id.tv_descrip_left_bottom, R.id.tv_descrip_right};
            int[] ids_layout = {R.id.rl_left_top, R.id.rl_left_bottom, R.id.rl_right};
            TextView[] titleTexts = new TextView[ids_title.length];
            TextView[] descTexts = new TextView[ids_desc.length];
            RelativeLayout[] relativeLayouts = new RelativeLayout[ids_layout.length];

            for (int i = 0; i < ids_title.length; i++) {
                titleTexts[i] = (TextView) ViewHolder.get((((LeftTwoViewHolder) holder).itemView), ids_title[i]);
            }
            for (int j = 0; j < ids_desc.length; j++) {
                descTexts[j] = (TextView) ViewHolder.get((((LeftTwoViewHolder) holder).itemView), ids_desc[j]);
            }
            for (int j = 0; j < ids_layout.length; j++) {

                relativeLayouts[j] = (RelativeLayout) ViewHolder.get((((LeftTwoViewHolder) holder).itemView), ids_layout[j]);
            }
            //设置上下边距的背景图片
            ModelSettingsUtil.settingModelTopEdge(entity, ((LeftTwoViewHolder) holder).modeLeftTwoEdge);
            if (entity != null && entity.getContentList() != null) {
                ViewUtil.setViewVisibility(View.VISIBLE, ((LeftTwoViewHolder) holder).mLayoutMain);
                ModelSettingsUtil.settingModelTitleVisible(entity, ((LeftTwoViewHolder) holder).sectionView, null);
                ((LeftTwoViewHolder) holder).sectionView.setSectionListener(new HomePageSectionView.SectionViewListener() {
                    @Override
                    public void onMoreViewClicked() {
                        RecordAgent.collectAgent(mContext, "1310", position, entity.getShowmoreLinktype(), entity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName());
                        upLoadFZResourceClick(entity, position);
                    }
                });
                List<HomeRowContentEntity> mArrayList = entity.getContentList();
                // Left-two is the mirror layout. The third entry, the right image, sets the full
                // height, and the two left images get half of it. With fewer than three entries
                // the ratio fallback is used.
                int right_height = 0;
                if (mArrayList.size() > 2) {
                    right_height = mArrayList.get(2).getPicOriginHeight();
                }
                for (int i = 0; i < imageViews.length; i++) {
                    ViewGroup.LayoutParams imageParams = imageViews[i].getLayoutParams();
                    imageParams.width = image_wh;
                    if (right_height > 0) {
                        switch (i) {
                            case 0:
                                imageParams.height = right_height / 2;
                                break;
                            case 1:
                                imageParams.height = right_height / 2;
                                break;
                            case 2:
                                imageParams.height = right_height;
                                break;
                            default:
                                break;
                        }
                    } else {
                        //如果后台没有返回高度，则按照产品比例设计好的尺寸设置
                        int ratio_wh = image_wh * 428 / 540;
                        switch (i) {
                            case 0:
                                imageParams.height = ratio_wh / 2;
                                break;
                            case 1:
                                imageParams.height = ratio_wh / 2;
                                break;
                            case 2:
                                imageParams.height = ratio_wh;
                                break;
                            default:
                                break;
                        }

                    }
                    imageViews[i].setLayoutParams(imageParams);

                    if (i < mArrayList.size()) {
                        HomeRowContentEntity homeRowContentEntity = mArrayList.get(i);
                        setCommodityData(entity, position, entity.getColumnType(), imageViews[i],
                                titleTexts[i], descTexts[i], relativeLayouts[i], homeRowContentEntity, moduleIds[i],
                                entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), i, "左两栏推荐_点击");
                    } else {
                        ImageLoadManager.getInstance().getFrame().loadImage(groupAdapterHomeFragment, "", imageViews[i], R.drawable.white);
                        titleTexts[i].setText("");
                        descTexts[i].setText("");
                    }
                }
            }
        } else if (holder instanceof ProductSellerViewHolder) {

            LinearLayoutManager linearlayout = new LinearLayoutManager(mContext);
            linearlayout.setOrientation(LinearLayoutManager.HORIZONTAL);
            ((ProductSellerViewHolder) holder).mRecyclerView.setLayoutManager(linearlayout);

            ModelSettingsUtil.settingModelTopEdge(entity, ((ProductSellerViewHolder) holder).modeProductSellerEdge);
            // The two booleans are passed straight to the section view.
            ModelSettingsUtil.settingModelTitleVisibleLeft(entity, ((ProductSellerViewHolder) holder).sectionView, null, true, false);
            ((ProductSellerViewHolder) holder).sectionView.setSectionListener(new HomePageSectionView.SectionViewListener() {
                @Override
                public void onMoreViewClicked() {
                    RecordAgent.collectAgent(mContext, "1542", position, entity.getShowmoreLinktype(), entity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName());
                    upLoadFZResourceClick(entity, position);
                }
            });
            if (entity != null && entity.getContentList() != null && entity.getContentList().size() > 0) {


                ViewUtil.setViewVisibility(View.VISIBLE, ((ProductSellerViewHolder) holder).mModelEightViewLayout);
                GalleryAdapter galleryAdapter = new GalleryAdapter(mContext, entity.getContentList(), entity.getShowmoreLinkvalue(), groupAdapterHomeFragment);
                ((ProductSellerViewHolder) holder).mRecyclerView.setAdapter(galleryAdapter);
                galleryAdapter.setOnItemClickListener(new GalleryAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int mposi, HomeRowContentEntity data) {
                        if (data != null) {
                            HomePageSectionView.setNextPageInfo(data, mContext, null);
                            RecordAgent.collectAgent(mContext, "1315", position, data.getShowmoreLinktype(), data.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), mposi);
                            upLoadFZResourceClick(entity, position, mposi, false);
                        }
                    }

                    @Override
                    public void onMoreItemClick(int mposition) {
                        // The "more" cell records the module click before navigating to the module
                        // link.
                        upLoadFZResourceClick(entity, position);
                        HomePageSectionView.setNextPageInfo(entity, mContext, null);
                        RecordAgent.collectAgent(mContext, "1939", position, entity.getShowmoreLinktype(), entity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), mposition);
                    }

                    @Override
                    public void onScrolled(View view, int position) {
                    }
                });
            } else {
                ViewUtil.setViewVisibility(View.GONE, ((ProductSellerViewHolder) holder).mModelEightViewLayout);
            }

        } else if (holder instanceof NotificationViewHolder) {
            ModelSettingsUtil.settingModelTopEdge(entity, ((NotificationViewHolder) holder).modeNotificationEdge);
            // A missing or non-positive interval defaults to 3 seconds.
            int intervalTime = entity.getIntervalSecond() > 0 ? entity.getIntervalSecond() : 3;
            ((NotificationViewHolder) holder).mVerticalPager.setDuration(intervalTime);
            ((NotificationViewHolder) holder).mVerticalPager.removeAllViews();
            // With several messages the first is appended again after the last, giving n + 1
            // children; three messages become A, B, C, A, so the loop ends on a view that matches
            // the start. Either branch calls get(0), so at least one message is required.
            if (entity.getContentList().size() > 1) {
                for (int i = 0; i < entity.getContentList().size() + 1; i++) {
                    addChildView(i == entity.getContentList().size() ? entity.getContentList().get(0) : entity.getContentList().get(i), i, entity, position, ((NotificationViewHolder) holder).mVerticalPager, ((NotificationViewHolder) holder).modeNotificationEdge);
                }
            } else {
                addChildView(entity.getContentList().get(0), 0, entity, position, ((NotificationViewHolder) holder).mVerticalPager, ((NotificationViewHolder) holder).modeNotificationEdge);
            }
        } else if (holder instanceof TvOnlineViewHolder) {
            // Both are new on every bind. flags is empty at the check below, so setPagerData
            // always runs from the else branch on bind.
            final int[] currPosition = {0};
            final Map<Integer, Boolean> flags = new HashMap<>();
            //设置上下边距的背景图片
            ModelSettingsUtil.settingModelTopEdge(entity, ((TvOnlineViewHolder) holder).modeTvBuyEdge);
            //对ViewPager设置切换动画
            ((TvOnlineViewHolder) holder).mViewPager.setPageTransformer(true, new ScalePageTransformer());
            //把容器的触摸事件交给ViewPager处理
            ViewHolder.get(((TvOnlineViewHolder) holder).itemView, R.id.page_container).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Touches on the wider container are passed to the ViewPager, so swipes beside
                    // the centre page still move it.
                    return ((TvOnlineViewHolder) holder).mViewPager.dispatchTouchEvent(event);
                }
            });
            if (entity != null && entity.getContentList() != null && entity.getContentList().size() > 0) {
                ModelSettingsUtil.settingModelTitleVisible(entity, ((TvOnlineViewHolder) holder).mHomePageSectionView, null);
                ((TvOnlineViewHolder) holder).mHomePageSectionView.setSectionListener(new HomePageSectionView.SectionViewListener() {
                    @Override
                    public void onMoreViewClicked() {
                        upLoadFZResourceClick(entity, position, entity.getShowmoreTitle());
                        HomePageSectionView.setNextPageInfo(entity, mContext, null);
                        RecordAgent.collectAgent(mContext, "1938", position, entity.getShowmoreLinktype(), entity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName());
                    }
                });
                ((TvOnlineViewHolder) holder).mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        currPosition[0] = position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                if (flags.get(position) != null && flags.get(position)) {
                    if (((TvOnlineViewHolder) holder).mViewPager.findViewWithTag(currPosition[0]) == null) {
                        setPagerData(position, entity, ((TvOnlineViewHolder) holder).mViewPager, currPosition[0], flags);
                    }
                } else {
                    setPagerData(position, entity, ((TvOnlineViewHolder) holder).mViewPager, currPosition[0], flags);
                }
            }
        } else if (holder instanceof ModelSeckillViewHolder) {
            ModelSeckillViewHolder modelSeckillViewHolder = (ModelSeckillViewHolder) holder;
            modelSeckillViewHolder.countDown.setAlarmVisible(false);
            modelSeckillViewHolder.countDown.setTimeBackground(R.drawable.background_homepage_timer_red);
            modelSeckillViewHolder.countDown.setNoteVisible(false);
            modelSeckillViewHolder.countDown.setMescInvisiable();

            String startTime = entity.getStartTime();
            String sysTime = entity.getSysTime();
            long acrossday = 0;
            // Milliseconds from server time to start. Before the start the timer counts down this
            // gap, and after it the timer counts to the end time.
            acrossday = DateUtil.getTime(startTime) - DateUtil.getTime(sysTime);
            if (DateUtil.getTime(sysTime) < DateUtil.getTime(startTime)) {
                modelSeckillViewHolder.countDown.setTime(acrossday);
                modelSeckillViewHolder.tv_clockState.setText("距开始");
            } else {
                modelSeckillViewHolder.tv_clockState.setText("距离结束");
                modelSeckillViewHolder.countDown.setTime(entity.getStartTime(), entity.getEndTime(), entity.getSysTime());
            }
            modelSeckillViewHolder.countDown.start();
            modelSeckillViewHolder.countDown.setCountDownComplete(new SeckillCountDownTimerView.CountDownComplete() {
                @Override
                public void completeCountDown() {
                    // When the countdown finishes, a message is posted on the bus with these
                    // codes. The same codes are used by the free group-buy timer below.
                    RxBus.getInstance().send(222, new RxLoadingMessage(818, true));
                }
            });
            if (entity != null) {
                String sectionName = entity.getColumnName();
                //设置标题
                modelSeckillViewHolder.tv_column.setText(sectionName);
                if (entity.getHasEdgeDistance() != null) {
                    if (entity.getHasEdgeDistance().equals("4497479100010002")) {
                        modelSeckillViewHolder.view_modeFlashBuyEdge.setVisibility(View.VISIBLE);
                    } else {
                        modelSeckillViewHolder.view_modeFlashBuyEdge.setVisibility(View.GONE);
                    }
                }
                LinearLayoutManager linearlayout = new LinearLayoutManager(mContext);
                linearlayout.setOrientation(LinearLayoutManager.HORIZONTAL);
                modelSeckillViewHolder.rv_seckillList.setLayoutManager(linearlayout);

                final List<HomeRowContentEntity> mList = entity.getContentList();
                SeckillGalleryAdapter galleryAdapter = new SeckillGalleryAdapter(mContext, mList, entity.getShowmoreLinkvalue(), groupAdapterHomeFragment);
                modelSeckillViewHolder.rv_seckillList.setAdapter(galleryAdapter);
                galleryAdapter.setOnItemClickListener(new SeckillGalleryAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int mposi, HomeRowContentEntity data) {

                        upLoadFZResourceClick(entity, position, mposi, true);
                        RecordAgent.collectAgent(mContext, "2008", position, entity.getShowmoreLinktype(), entity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), 0);
                        HomePageSectionView.setNextPageInfo(entity, mContext, null);

                    }

                    @Override
                    public void onMoreItemClick(int mposition) {
                        upLoadFZResourceClick(entity, position);
                        HomePageSectionView.setNextPageInfo(entity, mContext, null);
                        RecordAgent.collectAgent(mContext, "2009", position, entity.getShowmoreLinktype(), entity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), 0);
                    }

                    @Override
                    public void onScrolled(View view, int position) {
                    }
                });
                modelSeckillViewHolder.ll_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        upLoadFZResourceClick(entity, position, 0, true);
                        RecordAgent.collectAgent(mContext, "2007", position, entity.getShowmoreLinktype(), entity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), 0);
                        HomePageSectionView.setNextPageInfo(entity, mContext, null);
                    }
                });
                PicInfo columnBgpic = entity.getColumnBgpic();
                boolean isHasPic = false;
                if (columnBgpic != null) {
                    String picNewUrl = columnBgpic.getPicNewUrl();
                    if (!TextUtils.isEmpty(picNewUrl)) {
                        isHasPic = true;
                        // The background height is the root's unspecified-measure height plus 10dp
                        // here, compared with 20dp in the flash-buy branch.
                        Glide.with(mContext).load(picNewUrl).into(modelSeckillViewHolder.iv_bg);
                        modelSeckillViewHolder.ll_root.measure(0, 0);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) modelSeckillViewHolder.iv_bg.getLayoutParams();
                        LogUtils.e("ll_root", modelSeckillViewHolder.ll_root.getMeasuredHeight() + "------");
                        layoutParams.height = modelSeckillViewHolder.ll_root.getMeasuredHeight() + DensityUtil.dip2px(mContext, 10);
                        modelSeckillViewHolder.iv_bg.setLayoutParams(layoutParams);
                    } else {
                        Glide.with(mContext).load("").into(modelSeckillViewHolder.iv_bg);
                    }
                } else {
                    Glide.with(mContext).load("").into(modelSeckillViewHolder.iv_bg);
                }
                String columnNameColor = entity.getColumnNameColor();
                if (!TextUtils.isEmpty(columnNameColor)) {
                    try {
                        ((ModelSeckillViewHolder) holder).tv_column.setTextColor(Color.parseColor(columnNameColor));
                        ((ModelSeckillViewHolder) holder).tv_clockState.setTextColor(Color.parseColor(columnNameColor));
                    } catch (Exception e) {
                        // An unreadable colour falls back to the 333 and 222 defaults, the same as
                        // an empty colour.
                        Log.e("颜色值出错！！！！", "颜色值出错:");
                        modelSeckillViewHolder.tv_column.setTextColor(mContext.getResources().getColor(R.color.text_color_333333));
                        modelSeckillViewHolder.tv_clockState.setTextColor(mContext.getResources().getColor(R.color.text_color_222222));
                    }
                } else {
                    modelSeckillViewHolder.tv_column.setTextColor(mContext.getResources().getColor(R.color.text_color_333333));
                    modelSeckillViewHolder.tv_clockState.setTextColor(mContext.getResources().getColor(R.color.text_color_222222));
                }
                modelSeckillViewHolder.countDown.setHasBg(isHasPic);
            }

        } else if (holder instanceof GroupBookingGoodsListViewHolder) {
            LinearLayoutManager linearlayout = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            linearlayout.setOrientation(LinearLayoutManager.VERTICAL);
            ((GroupBookingGoodsListViewHolder) holder).mRecyclerView.setLayoutManager(linearlayout);
            ModelSettingsUtil.settingModelTopEdge(entity, ((GroupBookingGoodsListViewHolder) holder).modeVideoPlayEdge);


            ModelSettingsUtil.settingModelTitleVisible(entity, ((GroupBookingGoodsListViewHolder) holder).sectionView, "2010", true);
            ((GroupBookingGoodsListViewHolder) holder).sectionView
                    .setSectionListener(new HomePageSectionView.SectionViewListener() {
                        @Override
                        public void onMoreViewClicked() {
                            upLoadFZResourceClick(entity, position);
                        }
                    });

            if (entity != null && entity.getContentList() != null && entity.getContentList().size() > 0) {
                ViewUtil.setViewVisibility(View.VISIBLE, ((GroupBookingGoodsListViewHolder) holder).mModelVideoPlayListLayout);
                GroupBookingGoodsAdapter videoListAdapter = new GroupBookingGoodsAdapter(mContext, entity.getContentList(), groupAdapterHomeFragment);
                ((GroupBookingGoodsListViewHolder) holder).mRecyclerView.setAdapter(videoListAdapter);
                videoListAdapter.setOnRecyclerItemClickListener(new GroupBookingGoodsAdapter.RecyclerItemClickListener() {
                    @Override
                    public void onItemClick(View view, int mposition, HomeRowContentEntity data) {
                        if (data != null) {
                            upLoadFZResourceClick(entity, position, mposition, false);
                            Intent intent = new Intent(mContext, BaseProductDetailActivity.class);
                            // data.getProductInfo() must be non-null, because only data itself is
                            // checked.
                            intent.putExtra("goodsNum", data.getProductInfo().getProductCode());
                            mContext.startActivity(intent);
                        }
                    }
                });
            } else {
                ViewUtil.setViewVisibility(View.GONE, ((GroupBookingGoodsListViewHolder) holder).mModelVideoPlayListLayout);
            }
        } else if (holder instanceof GroupBuyingFreeViewHolder) {
            String endTime = entity.getEndTime();
            String sysTime = entity.getSysTime();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {

                // l is the whole-day interval from server time to end time. Subtracting that many
                // days from the end time gives the target passed to the countdown. With l = 2,
                // 172,800,000 ms are taken off.
                long l = TimeUtils.caculateIntervalTime(sysTime, endTime);
                Date endTimeDate = format.parse(endTime);
                long time = endTimeDate.getTime();
                // l is a long, so the product is computed in long arithmetic and does not overflow
                // for large day counts.
                long pickTime = time - l * 24 * 60 * 60 * 1000;
                Date pickDate = new Date(pickTime);
                String duringTime = format.format(pickDate);
                LogUtils.e("duringTime", duringTime);
                ((GroupBuyingFreeViewHolder) holder).tv_restDay.setText(l + "天");
                //可以根据endtime 减去天数*24*3600*1000来得到 结束时间，然后设置setTime
                ((GroupBuyingFreeViewHolder) holder).countDown.setTime("", duringTime, sysTime);
                ((GroupBuyingFreeViewHolder) holder).countDown.start();
            } catch (ParseException e) {

            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Raw pixels, not dp.
            layoutParams.leftMargin = 18;
            GroupBuyingFreeViewHolder groupBuyingFreeViewHolder = (GroupBuyingFreeViewHolder) holder;
            ModelSettingsUtil.settingModelTopEdge(entity, groupBuyingFreeViewHolder.view_ModelThreeCommoditiesEachRowEdge);

            if (entity != null) {
                if (entity.getShowName().equals("449746250001")) {
                    groupBuyingFreeViewHolder.rl_title.setVisibility(View.VISIBLE);
                    String title = entity.getColumnName();
                    if (TextUtils.isEmpty(title)) {
                        groupBuyingFreeViewHolder.tv_column.setVisibility(View.GONE);
                    } else {
                        groupBuyingFreeViewHolder.tv_column.setVisibility(View.VISIBLE);
                        groupBuyingFreeViewHolder.tv_column.setText(title);
                    }

                    String showMoreTitle = entity.getShowmoreTitle();

                    if (!TextUtils.isEmpty(showMoreTitle)) {
                        groupBuyingFreeViewHolder.ll_detail.setVisibility(View.VISIBLE);
                        groupBuyingFreeViewHolder.item_model_three_commodities_exchange.setText(showMoreTitle);
                        groupBuyingFreeViewHolder.ll_detail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                upLoadFZResourceClick(entity, position);
                                mContext.startActivity(new Intent(mContext, GroupBuyingListActivity.class));
                            }
                        });
                    } else {
                        groupBuyingFreeViewHolder.ll_detail.setVisibility(View.GONE);
                    }
                } else {
                    groupBuyingFreeViewHolder.rl_title.setVisibility(View.GONE);
                    groupBuyingFreeViewHolder.ll_detail.setVisibility(View.GONE);
                }
                List<View> newList = new ArrayList<View>();
                final BaseViewPagerAdapter baseViewPagerAdapter = new BaseViewPagerAdapter(newList, mContext);
                int windowWidth = DeviceUtils.getWindowWidth(mContext);
                newList.clear();
                baseViewPagerAdapter.notifyDataSetChanged();
                //画点
                final List<HomeRowContentEntity> mList = entity.getContentList();
                int count = mList.size();
                //有几页
                int pageCount = (int) Math.ceil(count % 4 == 0 ? mList.size() / 4 : mList.size() / 4 + 1);
                groupBuyingFreeViewHolder.ll_goodsdetail_points.removeAllViews();
                // The pager area is 160dp with dots when there are several pages, and 150dp
                // without dots for one page or none.
                if (pageCount > 1) {
                    int autoLayoutHeight = 0;
                    if (entity.getContentList() != null && entity.getContentList().size() > 0) {
                        autoLayoutHeight = DensityUtil.dip2px(mContext, 160);
                    }
                    groupBuyingFreeViewHolder.rl_autoLayout.setLayoutParams(new LinearLayout.LayoutParams(windowWidth, autoLayoutHeight));
                    groupBuyingFreeViewHolder.ll_goodsdetail_points.setVisibility(View.VISIBLE);
                    for (int i = 0; i < pageCount; i++) {
                        ImageView emptyPoint = new ImageView(mContext);
                        emptyPoint.setBackgroundResource(R.drawable.details_circle);
                        emptyPoint.setLayoutParams(layoutParams);
                        emptyPoint.setEnabled(false);
                        groupBuyingFreeViewHolder.ll_goodsdetail_points.addView(emptyPoint);
                    }
                    // oldPositionGroupBuy restores the highlighted dot across binds. Highlighting
                    // here swaps the drawable instead of toggling enabled.
                    if (groupBuyingFreeViewHolder.ll_goodsdetail_points.getChildAt(oldPositionGroupBuy) != null) {
                        groupBuyingFreeViewHolder.ll_goodsdetail_points.getChildAt(oldPositionGroupBuy).setBackgroundResource(R.drawable.details_rec);
                    }
                } else {
                    int autoLayoutHeight = 0;
                    if (entity.getContentList() != null && entity.getContentList().size() > 0) {
                        autoLayoutHeight = DensityUtil.dip2px(mContext, 150);
                    }
                    groupBuyingFreeViewHolder.rl_autoLayout.setLayoutParams(new LinearLayout.LayoutParams(windowWidth, autoLayoutHeight));
                    groupBuyingFreeViewHolder.ll_goodsdetail_points.setVisibility(View.GONE);
                }
                //分组
                final List<List<HomeRowContentEntity>> lists = JayCommonUtil.splitColumnList(mList, 4);
                initPagerInfoGroupBuyFree(groupBuyingFreeViewHolder.vp_autoScroll, baseViewPagerAdapter, groupBuyingFreeViewHolder.ll_goodsdetail_points, pageCount);
                if (entity != null && entity.getContentList() != null && entity.getContentList().size() > 0) {
                    // With zero pages neither branch builds a page, so the pager stays empty.
                    if (pageCount == 1) {
                        createScrollView(baseViewPagerAdapter, position, 0, lists.get(0), entity, newList);
                    } else
                        for (int i = 0; i < pageCount; i++) {
                            createScrollView(baseViewPagerAdapter, position, i, lists.get(i), entity, newList);
                        }

                }
            }
            // The completion listener is attached after start() was called above.
            groupBuyingFreeViewHolder.countDown.setCountDownComplete(new GroupBuyingFreeCountDownTimerView.CountDownComplete() {
                @Override
                public void completeCountDown() {
                    RxBus.getInstance().send(222, new RxLoadingMessage(818, true));
                }
            });
        } else if (holder instanceof BuyShowOneViewHolder) {
            BuyShowOneViewHolder buyShowOneViewHolder = (BuyShowOneViewHolder) holder;
            ModelSettingsUtil.settingModelTopEdge(entity, buyShowOneViewHolder.view_modeNotificationEdge);
            // The buyer show list is read without a null check, so the entity must always carry a
            // list.
            if (null != entity && entity.getBuyerShowList().size() > 0) {
                ViewUtil.setViewVisibility(View.VISIBLE, buyShowOneViewHolder.rl_item_all);
                buyShowOneViewHolder.rl_item_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, BuyerShowActivity.class));
                        upLoadFZResourceClick(entity, position);
                        RecordAgent.onEvent(mContext, "2111");
                    }
                });
                buyShowOneViewHolder.viewFlipper.removeAllViews();
                showViewFlipper(entity.getBuyerShowList(), buyShowOneViewHolder.viewFlipper);
                // One entry or none shows a static flipper. Only two or more flip automatically.
                if (entity.getBuyerShowList().size() <= 1) {
                    buyShowOneViewHolder.viewFlipper.setAutoStart(false);
                    buyShowOneViewHolder.viewFlipper.stopFlipping();
                } else {
                    buyShowOneViewHolder.viewFlipper.setAutoStart(true);
                    buyShowOneViewHolder.viewFlipper.startFlipping();
                }
            } else {
                ViewUtil.setViewVisibility(View.GONE, buyShowOneViewHolder.rl_item_all);
            }
        } else if (holder instanceof BuyShowTwoViewHolder) {
            BuyShowTwoViewHolder buyShowTwoViewHolder = (BuyShowTwoViewHolder) holder;
            ModelSettingsUtil.settingModelTopEdge(entity, buyShowTwoViewHolder.view_modeNotificationEdge);
            // The content list is checked for null, but visibility depends on the avatar list
            // size.
            if (null != entity && entity.getContentList() != null && entity.getBuyerShowAvatarList().size() > 0) {
                ViewUtil.setViewVisibility(View.VISIBLE, buyShowTwoViewHolder.rl_item_all);
                if (AppApplication.isHaveNewBuyerShow) {
                    buyShowTwoViewHolder.tv_red_circle.setVisibility(View.VISIBLE);
                } else {
                    buyShowTwoViewHolder.tv_red_circle.setVisibility(View.GONE);
                }

                Glide.with(AppApplication.instance)
                        .load(entity.getBuyerShowIcon())
                        .placeholder(R.drawable.icon_default)
                        .error(R.drawable.icon_default)
                        .into(buyShowTwoViewHolder.iv_ad);


                buyShowTwoViewHolder.rl_item_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The new-content flag is cleared before the refresh callback, so a
                        // refresh triggered by it renders without the red dot.
                        AppApplication.isHaveNewBuyerShow = false;
                        if (null != callBackRefreshListner) {
                            callBackRefreshListner.refresh();
                        }
                        mContext.startActivity(new Intent(mContext, BuyerShowActivity.class));
                        upLoadFZResourceClick(entity, position);
                        RecordAgent.onEvent(mContext, "2111");
                    }
                });
                buyShowTwoViewHolder.rl_head.setVisibility(View.VISIBLE);
                // Up to three avatars are shown. Entries past the third are ignored, and an empty
                // list hides the whole avatar row.
                if (entity.getBuyerShowAvatarList().size() >= 3) {
                    buyShowTwoViewHolder.circle_header_one.setVisibility(View.VISIBLE);
                    buyShowTwoViewHolder.circle_header_two.setVisibility(View.VISIBLE);
                    buyShowTwoViewHolder.circle_header_three.setVisibility(View.VISIBLE);

                    Glide.with(AppApplication.instance)
                            .load(entity.getBuyerShowAvatarList().get(0))
                            .placeholder(R.drawable.icon_default)
                            .error(R.drawable.icon_default)
                            .into(buyShowTwoViewHolder.circle_header_one);

                    Glide.with(AppApplication.instance)
                            .load(entity.getBuyerShowAvatarList().get(1))
                            .placeholder(R.drawable.icon_default)
                            .error(R.drawable.icon_default)
                            .into(buyShowTwoViewHolder.circle_header_two);

                    Glide.with(AppApplication.instance)
                            .load(entity.getBuyerShowAvatarList().get(2))
                            .placeholder(R.drawable.icon_default)
                            .error(R.drawable.icon_default)
                            .into(buyShowTwoViewHolder.circle_header_three);
                } else if (entity.getBuyerShowAvatarList().size() == 2) {
                    buyShowTwoViewHolder.circle_header_one.setVisibility(View.VISIBLE);
                    buyShowTwoViewHolder.circle_header_two.setVisibility(View.VISIBLE);
                    buyShowTwoViewHolder.circle_header_three.setVisibility(View.GONE);

                    Glide.with(AppApplication.instance)
                            .load(entity.getBuyerShowAvatarList().get(0))
                            .placeholder(R.drawable.icon_default)
                            .error(R.drawable.icon_default)
                            .into(buyShowTwoViewHolder.circle_header_one);

                    Glide.with(AppApplication.instance)
                            .load(entity.getBuyerShowAvatarList().get(1))
                            .placeholder(R.drawable.icon_default)
                            .error(R.drawable.icon_default)
                            .into(buyShowTwoViewHolder.circle_header_two);
                } else if (entity.getBuyerShowAvatarList().size() == 1) {
                    buyShowTwoViewHolder.circle_header_one.setVisibility(View.VISIBLE);
                    buyShowTwoViewHolder.circle_header_two.setVisibility(View.GONE);
                    buyShowTwoViewHolder.circle_header_three.setVisibility(View.GONE);
                    Glide.with(AppApplication.instance)
                            .load(entity.getBuyerShowAvatarList().get(0))
                            .placeholder(R.drawable.icon_default)
                            .error(R.drawable.icon_default)
                            .into(buyShowTwoViewHolder.circle_header_one);
                } else {
                    buyShowTwoViewHolder.rl_head.setVisibility(View.GONE);
                }

            } else {
                ViewUtil.setViewVisibility(View.GONE, buyShowTwoViewHolder.rl_item_all);
            }
        } else if (holder instanceof GroupBuyingBigPicListViewHolder) {//大图组团商品列表
            LinearLayoutManager linearlayout = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            linearlayout.setOrientation(LinearLayoutManager.VERTICAL);
            ((GroupBuyingBigPicListViewHolder) holder).mRecyclerView.setLayoutManager(linearlayout);
            ModelSettingsUtil.settingModelTopEdge(entity, ((GroupBuyingBigPicListViewHolder) holder).modeVideoPlayEdge);

            if (entity != null && entity.getContentList() != null && entity.getContentList().size() > 0) {
                String s = entity.getIsShowmore();// 449746250001：显示
                if (TextUtils.isEmpty(s)) {
                    ((GroupBuyingBigPicListViewHolder) holder).ll_lookMore.setVisibility(View.GONE);
                } else if ("449746250001".equals(s)) {
                    ((GroupBuyingBigPicListViewHolder) holder).ll_lookMore.setVisibility(View.VISIBLE);
                    ((GroupBuyingBigPicListViewHolder) holder).btn_lookMore.setText(entity.getShowmoreTitle());
                    ((GroupBuyingBigPicListViewHolder) holder).btn_lookMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            upLoadFZResourceClick(entity, position);
                            RecordAgent.collectAgent(mContext, "2092", position, entity.getShowmoreLinktype(), entity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), position);
                            HomePageSectionView.setNextPageInfo(entity, mContext, "2010");
                        }
                    });
                } else {
                    ((GroupBuyingBigPicListViewHolder) holder).ll_lookMore.setVisibility(View.GONE);
                }

                ModelSettingsUtil.settingModelTitleVisible(entity, ((GroupBuyingBigPicListViewHolder) holder).sectionView, null);
                ((GroupBuyingBigPicListViewHolder) holder).sectionView.getDetailView().setVisibility(View.INVISIBLE);
                GroupBuyingListBigPicAdapter videoListAdapter = new GroupBuyingListBigPicAdapter(entity, mContext, entity.getContentList());
                ((GroupBuyingBigPicListViewHolder) holder).mRecyclerView.setAdapter(videoListAdapter);
                videoListAdapter.setOnItemClickListener(new GroupBuyingListBigPicAdapter.OnItemClickListener() {
                    @Override
                    public void clickItem(int position0, HomeRowContentEntity homeRowContentEntity) {
                        upLoadFZResourceClick(entity, position, position0, false);
                        RecordAgent.collectAgent(mContext, "2091", position, homeRowContentEntity.getShowmoreLinktype(), homeRowContentEntity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), position0);
                        Intent intent = new Intent(mContext, BaseProductDetailActivity.class);
                        intent.putExtra("goodsNum", entity.getContentList().get(position0).getProductInfo().getProductCode());
                        mContext.startActivity(intent);
                    }
                });
            }
        } else if (holder instanceof RightTwoSeckillHolder) {
            RightTwoSeckillHolder rightTwoSeckillHolder = (RightTwoSeckillHolder) holder;
            ModelSettingsUtil.settingModelTopEdge(entity, ((RightTwoSeckillHolder) holder).view_modeNotificationEdge);
            List<View> newList = new ArrayList<View>();
            final BaseViewPagerAdapter baseViewPagerAdapter = new BaseViewPagerAdapter(newList, mContext);
            AutoScrollViewPager autoScrollViewPager = rightTwoSeckillHolder.viewPager;
            LinearLayout ll_points = rightTwoSeckillHolder.ll_points;
            final ImageView iv_first = rightTwoSeckillHolder.iv_first;
            final ImageView iv_second = rightTwoSeckillHolder.iv_second;

            //画点
            ll_points.removeAllViews();
            int vWidth = DensityUtil.dip2px(mContext, 8);
            int vHeight = DensityUtil.dip2px(mContext, 8);
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(vWidth, vHeight);
            params.leftMargin = 10;
            // One dot per entry, read before the null check below, so the content list must be
            // non-null.
            for (int i = 0; i < entity.getContentList().size(); i++) {
                ImageView emptyPoint = new ImageView(mContext);
                emptyPoint.setBackgroundResource(R.drawable.point_background);
                emptyPoint.setLayoutParams(params);
                emptyPoint.setEnabled(false);
                ll_points.addView(emptyPoint);
            }
            // oldIndex is shared with the custom right-two module, so both restore whichever dot
            // index was last selected in either of them.
            if (ll_points.getChildAt(oldIndex) != null) {
                ll_points.getChildAt(oldIndex).setEnabled(true);
            }
            newList.clear();
            baseViewPagerAdapter.notifyDataSetChanged();
            if (entity.getBeforeTwoProductForContent() != null) {
                if (entity.getBeforeTwoProductForContent().size() > 0) {
                    Glide.with(mContext).load(entity.getBeforeTwoProductForContent().get(0).getPicture()).into(iv_first);
                }
                if (entity.getBeforeTwoProductForContent().size() > 1) {
                    Glide.with(mContext).load(entity.getBeforeTwoProductForContent().get(1).getPicture()).into(iv_second);
                }

                iv_first.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecordAgent.collectAgent(mContext, "2131", position, entity.getBeforeTwoProductForContent().get(0).getShowmoreLinktype(), entity.getBeforeTwoProductForContent().get(0).getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName());
                        // This overload takes the tapped before-two entity and its slot, 0 or 1.
                        upLoadFZResourceClick(entity, entity.getBeforeTwoProductForContent().get(0), position, 0);
                        HomePageSectionView.setNextPageInfo(entity.getBeforeTwoProductForContent().get(0), mContext);
                    }
                });
                iv_second.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecordAgent.collectAgent(mContext, "2132", position, entity.getBeforeTwoProductForContent().get(1).getShowmoreLinktype(), entity.getBeforeTwoProductForContent().get(1).getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName());
                        upLoadFZResourceClick(entity, entity.getBeforeTwoProductForContent().get(1), position, 1);
                        HomePageSectionView.setNextPageInfo(entity.getBeforeTwoProductForContent().get(1), mContext);
                    }
                });


            }

            if (entity != null && entity.getContentList() != null && entity.getContentList().size() > 0) {
                for (int i = 0; i < entity.getContentList().size(); i++) {
                    HomeRowContentEntity bean = entity.getContentList().get(i);
                    final View view = View.inflate(mContext, R.layout.item_right_two_seckill_viewpager, null);
                    ImageView iv_left_first = (ImageView) view.findViewById(R.id.iv_left_first);
                    TextView tv_goods_introduce = (TextView) view.findViewById(R.id.tv_goods_introduce);
                    PriceTextView tv_groupbuy_price = (PriceTextView) view.findViewById(R.id.tv_groupbuy_price);
                    PriceTextView tv_product_price = (PriceTextView) view.findViewById(R.id.tv_product_price);
                    ImageLoadManager.getInstance().getFrame().loadImage(groupAdapterHomeFragment, bean.getPicture(), iv_left_first);
                    Glide.with(mContext)
                            .load(bean.getPicture())
                            .into(iv_left_first);
                    // Product info is dereferenced here before the null check on the next line, so
                    // it must be present.
                    tv_goods_introduce.setText(bean.getProductInfo().getProductName());
                    if (bean.getProductInfo() != null) {
                        tv_groupbuy_price.setPriceText(bean.getProductInfo().getSellPrice(), DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 14), DensityUtil.dip2px(mContext, 14), false);
                        tv_product_price.setPriceText(bean.getProductInfo().getMarkPrice(), DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 10), true);
                    }

                    newList.add(view);
                    final int i1 = i;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RecordAgent.collectAgent(mContext, "2130", position, entity.getShowmoreLinktype(), entity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), i1);
                            upLoadFZResourceClick(entity, position, i1, true);
                            HomePageSectionView.setNextPageInfo(entity.getContentList().get(i1), mContext, null);
                        }
                    });
                }

                autoScrollViewPager.setAdapter(baseViewPagerAdapter);
                // Resumes at the last selected index before auto-scroll starts, with a 3-second
                // interval that pauses while the view is touched.
                autoScrollViewPager.setCurrentItem(oldIndex);
                autoScrollViewPager.setInterval(3000);
                autoScrollViewPager.setStopScrollWhenTouch(true);
                autoScrollViewPager.startAutoScroll();
                autoScrollViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        if (ll_points.getChildCount() > 0) {
                            // The pager position is reduced modulo the dot count, so any position
                            // maps onto a dot. With 3 dots, page 4 lights dot 1.
                            int newposition = position % ll_points.getChildCount();
                            for (int i = 0; i < ll_points.getChildCount(); i++) {
                                if (i == newposition) {
                                    oldIndex = newposition;
                                    ll_points.getChildAt(i).setEnabled(true);
                                } else {
                                    ll_points.getChildAt(i).setEnabled(false);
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
        } else if (holder instanceof CustomRightTwoHolder) {
            CustomRightTwoHolder customRightTwoHolder = (CustomRightTwoHolder) holder;
            ModelSettingsUtil.settingModelTopEdge(entity, ((CustomRightTwoHolder) holder).view_modeNotificationEdge);
            ModelSettingsUtil.settingModelTitleVisibleLeft(entity, ((CustomRightTwoHolder) holder).sectionView, null, false, true);
            boolean isHasPic = false;
            if (entity != null) {
                PicInfo columnBgpic = entity.getColumnBgpic();
                if (columnBgpic != null) {
                    String picNewUrl = columnBgpic.getPicNewUrl();
                    if (!TextUtils.isEmpty(picNewUrl)) {

                        Glide.with(mContext)
                                .asBitmap()
                                .load(picNewUrl)
                                .into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        ((CustomRightTwoHolder) holder).rl_root_right_two_seckill.setBackground(new BitmapDrawable(resource));
                                    }

                                    @Override
                                    public void onLoadCleared(Drawable placeholder) {

                                    }
                                });

                        // The flag is set when the request starts, so the spacers show even if the
                        // image never loads.
                        isHasPic = true;
                    } else {
                        ((CustomRightTwoHolder) holder).rl_root_right_two_seckill.setBackground(null);
                    }
                } else {
                    ((CustomRightTwoHolder) holder).rl_root_right_two_seckill.setBackground(null);
                }
            }
            // Without a background the spacers are hidden and the edge gets the plain divider
            // drawable, the same as RightTwoTvBuyHolder.
            if (!isHasPic) {
                ((CustomRightTwoHolder) holder).view_modeBottomView.setVisibility(View.GONE);
                ((CustomRightTwoHolder) holder).view_modeTopView.setVisibility(View.GONE);
                ((CustomRightTwoHolder) holder).view_modeNotificationEdge.setBackgroundResource(R.drawable.list_divider_bg);
            } else {
                ((CustomRightTwoHolder) holder).view_modeBottomView.setVisibility(View.VISIBLE);
                ((CustomRightTwoHolder) holder).view_modeTopView.setVisibility(View.VISIBLE);
            }

            List<View> newList = new ArrayList<View>();
            final BaseViewPagerAdapter baseViewPagerAdapter = new BaseViewPagerAdapter(newList, mContext);
            AutoScrollViewPager autoScrollViewPager = customRightTwoHolder.viewPager;
            LinearLayout ll_points = customRightTwoHolder.ll_points;
            //画点
            ll_points.removeAllViews();
            int vWidth = DensityUtil.dip2px(mContext, 8);
            int vHeight = DensityUtil.dip2px(mContext, 8);
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(vWidth, vHeight);
            params.leftMargin = 10;
            // As in the seckill variant, the dot loop runs before the content list null check.
            for (int i = 0; i < entity.getContentList().size(); i++) {
                ImageView emptyPoint = new ImageView(mContext);
                emptyPoint.setBackgroundResource(R.drawable.point_background);
                emptyPoint.setLayoutParams(params);
                emptyPoint.setEnabled(false);
                ll_points.addView(emptyPoint);
            }
            if (ll_points.getChildAt(oldIndex) != null) {
                ll_points.getChildAt(oldIndex).setEnabled(true);
            }
            newList.clear();
            baseViewPagerAdapter.notifyDataSetChanged();

            if (entity != null && entity.getContentList() != null && entity.getContentList().size() > 0) {
                for (int i = 0; i < entity.getContentList().size(); i++) {
                    HomeRowContentEntity bean = entity.getContentList().get(i);
                    final View view = View.inflate(mContext, R.layout.item_right_two_new_viewpager, null);
                    ImageView iv_left_first = (ImageView) view.findViewById(R.id.iv_left_first);
                    ImageLoadManager.getInstance().getFrame().loadImage(groupAdapterHomeFragment, bean.getPicture(), iv_left_first);
                    LogUtils.e("devtag", "左一右二url" + bean.getPicture());
                    Glide.with(mContext)
                            .load(bean.getPicture())
                            .into(iv_left_first);
                    newList.add(view);
                    final int i1 = i;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RecordAgent.collectAgent(mContext, "3036", position, entity.getShowmoreLinktype(), entity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), i1);
                            HomePageSectionView.setNextPageInfo(entity.getContentList().get(i1), mContext, null);
                        }
                    });
                }

                autoScrollViewPager.setAdapter(baseViewPagerAdapter);
                autoScrollViewPager.setCurrentItem(oldIndex);
                autoScrollViewPager.setInterval(3000);
                autoScrollViewPager.setStopScrollWhenTouch(true);
                autoScrollViewPager.startAutoScroll();
                autoScrollViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        if (ll_points.getChildCount() > 0) {
                            int newposition = position % ll_points.getChildCount();
                            for (int i = 0; i < ll_points.getChildCount(); i++) {
                                if (i == newposition) {
                                    oldIndex = newposition;
                                    ll_points.getChildAt(i).setEnabled(true);
                                } else {
                                    ll_points.getChildAt(i).setEnabled(false);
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
            // Entry 0 fills the left block and entry 1 the right. Each block shows its title, a
            // fallback banner drawable when the picture is null, and up to two nested products
            // with prices.
            List<HomeRowContentEntity> rightTwoProductForContent = entity.getRightTwoProductForContent();
            if (rightTwoProductForContent != null && rightTwoProductForContent.size() != 0) {
                //左
                if (rightTwoProductForContent.get(0) != null) {
                    final HomeRowContentEntity homeRowContentEntity = rightTwoProductForContent.get(0);
                    ImageView iv_limited_time_flash_kill = customRightTwoHolder.iv_limited_time_flash_kill;
                    TextView tv_limited_time_flash_kill_title = customRightTwoHolder.tv_limited_time_flash_kill_title;
                    final ImageView iv_first = customRightTwoHolder.iv_first;
                    ImageView iv_second = customRightTwoHolder.iv_second;
                    final PriceTextView tv_first_amount = customRightTwoHolder.tv_first_amount;
                    PriceTextView tv_second_amount = customRightTwoHolder.tv_second_amount;
                    if (homeRowContentEntity.getPicture() != null) {
                        Glide.with(mContext).load(rightTwoProductForContent.get(0).getPicture()).into(iv_limited_time_flash_kill);
                    } else {
                        Glide.with(mContext).load(R.drawable.bg_limited_time_flash_kill).into(iv_limited_time_flash_kill);
                    }
                    iv_limited_time_flash_kill.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RecordAgent.collectAgent(mContext, "3037", position, homeRowContentEntity.getShowmoreLinktype(), homeRowContentEntity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName());
                            HomePageSectionView.setNextPageInfo(homeRowContentEntity, mContext, null);
                        }
                    });

                    tv_limited_time_flash_kill_title.setText(homeRowContentEntity.getTitle());
                    // The title colour is parsed without a catch, so an unreadable colour string
                    // throws here.
                    tv_limited_time_flash_kill_title.setTextColor(Color.parseColor(homeRowContentEntity.getTitleColor()));
                    //首图
                    if (homeRowContentEntity.getContentList() != null && homeRowContentEntity.getContentList().size() > 0 && homeRowContentEntity.getContentList().get(0) != null) {
                        HomeRowContentEntity homeRowContentEntity1 = homeRowContentEntity.getContentList().get(0);
                        // Nested entries must carry product info, because getProductInfo() is
                        // dereferenced directly.
                        Glide.with(mContext).load(homeRowContentEntity1.getProductInfo().getMainpicUrl()).into(iv_first);
                        setPriceLabe(homeRowContentEntity1.getProductInfo(), tv_first_amount);
                    }
                    //次图
                    if (homeRowContentEntity.getContentList() != null && homeRowContentEntity.getContentList().size() > 1 && homeRowContentEntity.getContentList().get(1) != null) {
                        HomeRowContentEntity homeRowContentEntity2 = homeRowContentEntity.getContentList().get(1);
                        Glide.with(mContext).load(homeRowContentEntity2.getProductInfo().getMainpicUrl()).into(iv_second);
                        setPriceLabe(homeRowContentEntity2.getProductInfo(), tv_second_amount);

                    }
                }
                //右
                if (rightTwoProductForContent.size() > 1 && rightTwoProductForContent.get(1) != null) {
                    final HomeRowContentEntity homeRowContentEntity = rightTwoProductForContent.get(1);
                    ImageView iv_limited_time_flash_kill2 = customRightTwoHolder.iv_limited_time_flash_kill2;
                    TextView tv_limited_time_flash_kill_title2 = customRightTwoHolder.tv_limited_time_flash_kill_title2;
                    final ImageView iv_three = customRightTwoHolder.iv_three;
                    final ImageView iv_fourth = customRightTwoHolder.iv_fourth;
                    PriceTextView tv_three_amount = customRightTwoHolder.tv_three_amount;
                    PriceTextView tv_fourth_amount = customRightTwoHolder.tv_fourth_amount;
                    if (rightTwoProductForContent.get(1).getPicture() != null) {
                        Glide.with(mContext).load(homeRowContentEntity.getPicture()).into(iv_limited_time_flash_kill2);
                    } else {
                        Glide.with(mContext).load(R.drawable.bg_limited_time_flash_kill).into(iv_limited_time_flash_kill2);
                    }
                    iv_limited_time_flash_kill2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RecordAgent.collectAgent(mContext, "3038", position, homeRowContentEntity.getShowmoreLinktype(), homeRowContentEntity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName());
                            HomePageSectionView.setNextPageInfo(homeRowContentEntity, mContext, null);
                        }
                    });

                    tv_limited_time_flash_kill_title2.setText(homeRowContentEntity.getTitle());
                    tv_limited_time_flash_kill_title2.setTextColor(Color.parseColor(homeRowContentEntity.getTitleColor()));
                    //首图
                    if (homeRowContentEntity.getContentList() != null && homeRowContentEntity.getContentList().size() > 0 && homeRowContentEntity.getContentList().get(0) != null) {
                        HomeRowContentEntity homeRowContentEntity1 = homeRowContentEntity.getContentList().get(0);
                        Glide.with(mContext).load(homeRowContentEntity1.getProductInfo().getMainpicUrl()).into(iv_three);
                        setPriceLabe(homeRowContentEntity1.getProductInfo(), tv_three_amount);
                    }
                    //次图
                    if (homeRowContentEntity.getContentList() != null && homeRowContentEntity.getContentList().size() > 1 && homeRowContentEntity.getContentList().get(1) != null) {
                        HomeRowContentEntity homeRowContentEntity2 = homeRowContentEntity.getContentList().get(1);
                        Glide.with(mContext).load(homeRowContentEntity2.getProductInfo().getMainpicUrl()).into(iv_fourth);
                        setPriceLabe(homeRowContentEntity2.getProductInfo(), tv_fourth_amount);

                    }
                }
            }
        }
    }

}
