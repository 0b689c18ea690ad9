package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.adapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.raltelin.library.constants.GlobalValue;
import com.raltelin.library.guide.ScreenUtils;
import com.raltelin.library.params.ProductParams;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.VideoPlay;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.common.view.RightTwoFlashBuyTimerView;
import com.raltelin.qianheshengyun.app.common.view.autoviewpager.AutoScrollViewPager;
import com.raltelin.qianheshengyun.app.entity.HomeGoodsEntity;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.AutoHeightViewPager;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupAdapterHomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.BaseViewPagerAdapter;
import com.raltelin.qianheshengyun.app.module.video.UrlParser;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerWindowStandard;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefreshHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private HomeNavListBeanEntity homeNavListBean;
    private GroupAdapterHomeFragment groupAdapterHomeFragment;
    int oldPosition = 0;
    String mVideoUrlTVBuy = "";


    private void createImageTopBanner(final BaseViewPagerAdapter adapter,
                                      final int idPosition, final int position, final HomeRowContentEntity mEntity, final HomeModelEntity data, List<View> list) {
        View view = View.inflate(mContext, R.layout.item_headviewpager, null);
        ImageView img_viewpager = view.findViewById(R.id.img_viewpager);
        LogUtils.e("zhb", "首页轮播图" + "url" + mEntity.getPicture());
        ImageLoadManager.getInstance().getFrame().loadImage(groupAdapterHomeFragment,
                mEntity.getPicture(), img_viewpager, R.drawable.default_big_bg);
        img_viewpager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This type code marks a product link. The recorded rank name gets the
                // product-click suffix, and the map is also stored as the source info for the next
                // page.
                String mNmae = mEntity.getShowmoreLinktype().equals("4497471600020004") ? "_商品点击" : "_点击";
                HashMap<String, Object> map = new ResourceClick.Builder().page_name("首页").resource_rank_name(data.getColumnTypeName() + mNmae).resource_name(data.getColumnName())
                        .location(String.valueOf(idPosition + 1)).resource_rank(String.valueOf(position + 1))
                        .navigation_name(TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName())
                        .resource_type(data.getColumnTypeName()).product_name(mEntity.getProductInfo().getProductName())
                        .product_id(mEntity.getProductInfo().getProductCode()).product_present_price(mEntity.getProductInfo().getSellPrice())
                        .resource_id(data.getColumnID()).url(RefreshHeaderAdapter.class.getSimpleName())
                        .activityPnm(mEntity.getActivityPnm())
                        .ygActivityName(mEntity.getYgActivityName())
                        .buildMap();

                // The target URL is recorded only for this link type.
                if (TextUtils.equals(mEntity.getShowmoreLinktype(), "4497471600020001")) {
                    map.put("location_url", mEntity.getShowmoreLinkvalue());
                }
                RecordAgent2FZ.getInstance().resourceClick(mContext, map);
                if (mEntity.getShowmoreLinktype().equals("4497471600020004")) {
                    RecordAgent2FZ.getInstance().setFromPageResourceMsg(map);
                }
                HomePageSectionView.setNextPageInfo(mEntity, mContext, null);
                // idPosition and position are passed 0-based here, while the resource-click map
                // above uses them 1-based.
                RecordAgent.collectAgent(mContext, "1269", idPosition, mEntity.getShowmoreLinktype(), mEntity.getShowmoreLinkvalue(), data.getColumnType(), data.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), position);
            }
        });
        // Each created page is appended and the adapter is notified immediately, so a banner of N
        // images triggers N refreshes.
        list.add(view);
        adapter.notifyDataSetChanged();
    }
    /**
     * 初始化View
     *
     * @param mAutoScrollViewPager
     * @param adapter
     * @param mViewPageIntercepet
     */
    private void initPagerInfo(AutoScrollViewPager mAutoScrollViewPager, BaseViewPagerAdapter adapter, final LinearLayout mViewPageIntercepet) {
        mAutoScrollViewPager.setAdapter(adapter);
        // The pager must be restored before startAutoScroll, so scrolling continues from the
        // remembered page rather than page 0.
        mAutoScrollViewPager.setCurrentItem(oldPosition);
        // The auto-scroll interval is in milliseconds: one page every 3 seconds, paused while
        // touched.
        mAutoScrollViewPager.setInterval(3000);
        mAutoScrollViewPager.setStopScrollWhenTouch(true);
        mAutoScrollViewPager.startAutoScroll();
        mAutoScrollViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int picture) {
                if (mViewPageIntercepet.getChildCount() > 0) {
                    // The pager position can exceed the dot count, so it is reduced modulo the
                    // number of indicator children. For example, position 7 with 3 dots selects
                    // dot 1. The modulo only runs when there is at least one child, so it never
                    // divides by zero.
                    int position = picture % mViewPageIntercepet.getChildCount();
                    for (int i = 0; i < mViewPageIntercepet.getChildCount(); i++) {
                        if (i == position) {
                            // oldPosition keeps the last selected dot index, and initPagerInfo
                            // restores the pager to it on the next bind.
                            oldPosition = position;
                            mViewPageIntercepet.getChildAt(i).setEnabled(true);
                        } else
                            mViewPageIntercepet.getChildAt(i).setEnabled(false);
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Hides the alarm and note, then starts counting from the entity's start, end and server
     * times. Passing the server time avoids relying on the device clock.
     */
    private void setTimerView(HomeModelEntity data, RightTwoFlashBuyTimerView mFlashBuyTimerView) {
        mFlashBuyTimerView.setAlarmVisible(false);
        mFlashBuyTimerView.setNoteVisible(false);
        mFlashBuyTimerView.setTimeBackground(R.drawable.background_flashbuy_timer);
        mFlashBuyTimerView.setTime(
                data.getStartTime(),
                data.getEndTime(),
                data.getSysTime());
        mFlashBuyTimerView.start();
    }

    private long startTime = 0;

    /**
     * 商品展示  重用布局
     */

    private void setCommodityData(final HomeModelEntity data, final int IdPosition, final String type, ImageView ivSingleCommodityPicture, TextView tvSingleCommodityTitle, TextView tvSingleCommodityDescription, RelativeLayout relatMagHomeGoods, final HomeRowContentEntity mEntity, final String typeCode, final String columnName, final String tabName, final int position, String eventCount) {

        ImageLoadManager.getInstance().getFrame().loadImage(groupAdapterHomeFragment, mEntity.getPicture(),
                ivSingleCommodityPicture, R.drawable.bg_loading_index);

        tvSingleCommodityTitle.setText(mEntity.getTitle());
        // An unparsable or empty color string is logged and skipped, and the view keeps its
        // existing text color.
        try {
            tvSingleCommodityTitle.setTextColor(Color.parseColor(mEntity.getTitleColor()));
        } catch (Exception e) {
            Log.e("color wrong", "setCommodityData:color wrong ");
        }
        tvSingleCommodityDescription.setText(mEntity.getDescription());
        try {
            tvSingleCommodityDescription.setTextColor(Color.parseColor(mEntity.getDescriptionColor()));
        } catch (Exception e) {
            Log.e("color wrong", "setCommodityData:color wrong ");
        }

        relatMagHomeGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomePageSectionView.setNextPageInfo(mEntity, mContext, null);
                RecordAgent.collectAgent(mContext, typeCode, IdPosition,
                        mEntity.getShowmoreLinktype(),
                        mEntity.getShowmoreLinkvalue(), type, columnName, tabName, position);
                // Each click is reported to both tracking systems, after navigation has been
                // triggered.
                upLoadFZResourceClick(data, IdPosition, position, false);
            }
        });
    }

    /**
     * 创建 TV购
     *
     * @param list
     * @param mAdapter
     * @param index
     * @param data
     */
    private void createImageTvBuy(List<View> list, BaseViewPagerAdapter mAdapter, final int index, final HomeRowContentEntity homeRowContentEntity, final HomeModelEntity data, final int parentPosition, AutoHeightViewPager mAutoScrollViewPager) {
        View view = View.inflate(mContext, R.layout.item_home_goodsviewpager_play_new, null);
        RelativeLayout mLl_info = ViewHolder.get(view, R.id.rl_info);
        RelativeLayout mRl_video = ViewHolder.get(view, R.id.rl_video);
        LinearLayout mll_discount = ViewHolder.get(view, R.id.ll_discount);
        TextView mTv_discount = ViewHolder.get(view, R.id.tv_discount);
        LinearLayout mll_save = ViewHolder.get(view, R.id.ll_save);
        TextView mTv_saveValue = ViewHolder.get(view, R.id.tv_saveValue);
        TextView mTv_saveTitle = ViewHolder.get(view, R.id.tv_saveTitle);
        PriceTextView mTv_TVPrice = ViewHolder.get(view, R.id.tv_TVPrice);
        PriceTextView mTv_phonePrice = ViewHolder.get(view, R.id.tv_phonePrice);
        TextView mTv_productName = ViewHolder.get(view, R.id.tv_productName);
        TextView mTv_saleNum = ViewHolder.get(view, R.id.tv_saleNum);
        JCVideoPlayerWindowStandard mJc_video = ViewHolder.get(view, R.id.jv_video);
        mJc_video.widthRatio = 16;
        mJc_video.heightRatio = 9;
        mJc_video.setOnClickFullScreenListener(new JCVideoPlayer.OnClickFullScreenListener() {
            @Override
            public void click() {
                RecordAgent.onEvent(mContext, "2082");
                // All players are released before opening the full-screen page, and auto scroll is
                // resumed, so the inline player does not keep playing behind it.
                JCVideoPlayer.releaseAllVideos();
                mAutoScrollViewPager.startAutoScroll();
                openVideoActivity(homeRowContentEntity.getVideoUrlTV(), data.getColumnID());
            }
        });
        mJc_video.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoadManager.getInstance().getFrame().loadImage(groupAdapterHomeFragment, homeRowContentEntity.getPicUrl(), mJc_video.thumbImageView,
                R.drawable.tv);
        // The parsed URL is written to a field rather than a local variable, so the last callback
        // to run wins for all pages.
        UrlParser.parserUrl(mContext, homeRowContentEntity.getVideoUrlTV(), new UrlParser.ParserHandler() {
            @Override
            public void onParser(String url) {
                mVideoUrlTVBuy = url;
            }
        });
        // setUp reads mVideoUrlTVBuy as it stands when this line runs. If parserUrl reports its
        // result later, this player gets the value left by an earlier call, which is shared by
        // every TV-buy page built by this adapter.
        mJc_video.setUp(mVideoUrlTVBuy, 0, "", "", "", "");
        if (mVideoUrlTVBuy != null && mVideoUrlTVBuy.length() > 0) {
            mJc_video.start.setVisibility(View.VISIBLE);
        } else {
            mJc_video.start.setVisibility(View.GONE);
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRl_video.getLayoutParams();
        int width = ScreenUtils.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 20);
        layoutParams.width = width;// 控件的宽设为屏幕宽减去20dp
        // Fixed 16:9 box: height is 0.5625 of the width, matching the player's widthRatio 16 and
        // heightRatio 9. For example, a 1080px screen with 20dp at density 3 gives a width of
        // 1020px and a height of 573px after truncation.
        layoutParams.height = (int) (width * 0.5625);// 控件的高强制设成宽的0.5625
        mRl_video.setLayoutParams(layoutParams);
        // Auto scroll starts on each page build. The state listener below stops it while a video
        // is active.
        mAutoScrollViewPager.startAutoScroll();
        mJc_video.setOnStateChangeListenerr(new JCVideoPlayer.OnStateChangeListener() {
            private boolean isPlaying;

            @Override
            public void currentState(int state) {
                // States 1, 2 and 3 pause the carousel so the video is not scrolled away while it
                // plays. Any other state resumes auto scroll.
                if (state == 2 || state == 3 || state == 1) {
                    mAutoScrollViewPager.stopAutoScroll();
                } else {
                    mAutoScrollViewPager.startAutoScroll();
                }
                // getProductInfo is dereferenced here without a null check, although the product
                // block further down does check it.
                HomeGoodsEntity info = homeRowContentEntity.getProductInfo();
                Map<String, Object> map = new VideoPlay.Builder().page_name("首页").product_id(info.getProductCode()).product_name(info.getProductName()).resource_name(data.getColumnName())
                        .resource_type(data.getColumnTypeName()).resource_id(data.getColumnID()).compere(info.getHostNames())
                        .is_live(true).tv_price(info.getMarkPrice()).phone_price(info.getSellPrice()).buildMap();
                switch (state) {
                    case 2:
                        // isPlaying lets a play event be reported once per play session. Repeated
                        // state-2 callbacks are ignored until an end state resets the flag.
                        if (!isPlaying) {
                            isPlaying = true;
                            // startTime is a field shared by all players this adapter creates. A
                            // second video starting before the first ends overwrites it, and the
                            // first one's duration is then measured from the wrong start.
                            startTime = System.currentTimeMillis();
                            map.put("play_time", TimeUtils.stampToDate24(startTime));
                            RecordAgent2FZ.getInstance().videoPlayClick(mContext, map);
                        }
                        break;
                    // States 0 and 5 both end a session, but only if one was started. A play that
                    // never reached state 2 reports no end event.
                    case 0:
                    case 5:
                        if (isPlaying) {
                            map.put("play_time", TimeUtils.stampToDate24(startTime));
                            // Duration is in seconds, kept as a fractional value by dividing by
                            // 1000.0. For example, 12,340 ms gives 12.34.
                            map.put("video_duration", (System.currentTimeMillis() - startTime) / 1000.);
                            RecordAgent2FZ.getInstance().videoPlayEndClick(mContext, map);
                            isPlaying = false;
                        }
                        break;
                }
            }
        });
        /**
         * 切换viewpager时,停止别的视频播放
         */
        mAutoScrollViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // This releases every video on any scroll movement, including small drags, because
                // onPageScrolled fires continuously while the pager moves.
                if (mJc_video != null) {
                    JCVideoPlayer.releaseAllVideos();
                }
            }

            @Override
            public void onPageSelected(int arg0) {
            }
        });
        final HomeGoodsEntity goodsEntity = homeRowContentEntity.getProductInfo();
        if (goodsEntity != null) {
            // 商品标题
            String productName = goodsEntity.getProductName();
            if (!TextUtils.isEmpty(productName)) {
                mTv_productName.setVisibility(View.VISIBLE);
                mTv_productName.setText(productName);
            } else {
                mTv_productName.setVisibility(View.GONE);
            }
            // 电视价
            String markPrice = goodsEntity
                    .getMarkPrice();
            if (!TextUtils.isEmpty(markPrice)) {
                mTv_TVPrice.setVisibility(View.VISIBLE);
                mTv_TVPrice.setText(markPrice);
                mTv_TVPrice.setPriceText(markPrice, DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 14), DensityUtil.dip2px(mContext, 14), true);
            } else {
                mTv_TVPrice.setVisibility(View.GONE);
            }

            // 手机价
            String sellPrice = goodsEntity.getSellPrice();
            if (!TextUtils.isEmpty(sellPrice)) {
                mTv_phonePrice.setVisibility(View.VISIBLE);
                mTv_phonePrice.setPriceText(sellPrice, DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 18), DensityUtil.dip2px(mContext, 18), false);
            } else {
                mTv_phonePrice.setVisibility(View.GONE);
            }
            // 节省
            String eventType = goodsEntity.getEventType();
            if (!TextUtils.isEmpty(eventType)) {
                // These event types are recognised but change nothing in the view. The save and
                // discount views keep their layout defaults.
                if ("4497472600010018".equals(eventType) || "4497472600010030"
                        .equals(eventType)) { //"节目节省金额"
                } else if ("4497472600010024".equals(eventType)) { //"节目折扣"
                }
            }
        }
        mLl_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upLoadFZResourceClick(data, parentPosition, index, false);
                Intent intent = new Intent();
                // goodsEntity may be null here, because the null check above only guards the
                // display block.
                intent.putExtra("goodsNum", goodsEntity.getProductCode());
                intent.putExtra("from", GlobalValue.FROM_HOME);
                ProductParams productParams = (ProductParams) new ProductParams("PRODUCT_DETAIL_MANAGER",
                        "OPEN_GOODS_DETAIL", mContext, null);
                productParams.setDalsazaIntent(new DalsazaIntent(
                        HomePageSectionView.class.getName(), intent, data.getShowmoreLinkvalue()));
                EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER",
                        productParams);
                RecordAgent.collectAgent(mContext, "1299", parentPosition, homeRowContentEntity.getShowmoreLinktype(),
                        homeRowContentEntity.getShowmoreLinkvalue(), data.getColumnType(), data.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), index);
            }
        });
        String endTime = homeRowContentEntity.getEndTime();
        // The TV timer is scheduled 2 seconds after the end time, so it fires after the programme
        // has ended.
        String timerTime = TimeUtils.addSecond(endTime, 2);
        groupAdapterHomeFragment.startTVTimer(timerTime);
        list.add(view);
        mAdapter.notifyDataSetChanged();
    }

}
