package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.adapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.VideoPlay;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.GoodsListTags;
import com.raltelin.qianheshengyun.app.entity.HomeGoodsEntity;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomePageMaybeLoveEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.TagListInfoBean;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.TvAreaEntityResponse;
import com.raltelin.qianheshengyun.app.module.firstpage.AutoHeightViewPager;
import com.raltelin.qianheshengyun.app.module.firstpage.GridUIView;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupAdapterHomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.BaseViewPagerAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.NavigationTemplateAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.scaleLayoutManager.ScaleLayoutManager;
import com.raltelin.qianheshengyun.app.module.person.utils.FullyGridLayoutManager;
import com.raltelin.qianheshengyun.app.module.video.UrlParser;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerWindowStandard;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RefreshHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private HomeNavListBeanEntity homeNavListBean;
    private TvAreaEntityResponse tvAreaEntityResponse;
    private Context mContext;
    private List<HomeModelEntity> mLists;
    public FloatNavigationGoodsAdapter floatNavigationGoodsAdapter;
    private GroupAdapterHomeFragment groupAdapterHomeFragment;
    String mVideoUrlTVBuy = "";
    private long startTime = 0;//视频开始播放时间

    //创建电视购大屏
    private void createImageTvBuyRightTwo(final List<View> list,
                                          BaseViewPagerAdapter mNormalBaseViewPagerAdapter,
                                          final int column, final HomeRowContentEntity homeRowContentEntity,
                                          final HomeModelEntity s, final int position,
                                          final AutoHeightViewPager mAutoScrollViewPager,
                                          LinearLayout viewPagerLayout) {

        View view = View.inflate(mContext, R.layout.item_right_two_tvbuy_goodsviewpager_play, null);

        RelativeLayout mViewInfo = ViewHolder.get(view, R.id.rl_info);
        RelativeLayout rlVideo = ViewHolder.get(view, R.id.rl_video);
        final PriceTextView tvSellPrice = ViewHolder.get(view, R.id.tv_sellPrice);
        final PriceTextView tvMarketPrice = ViewHolder.get(view, R.id.tv_marketPrice);
        final TextView tvProductName = ViewHolder.get(view, R.id.tv_productName);
        final GoodsListTags tagView = ViewHolder.get(view, R.id.goods_list_tag);
        final LinearLayout rl_root_auto_video = ViewHolder.get(view, R.id.ll_root_auto_video);
        final JCVideoPlayerWindowStandard mJc_video = ViewHolder.get(view, R.id.jv_video);
        mJc_video.widthRatio = 16;
        mJc_video.heightRatio = 9;
        mJc_video.setOnClickFullScreenListener(new JCVideoPlayer.OnClickFullScreenListener() {
            @Override
            public void click() {
                RecordAgent.onEvent(mContext, "2082");
                //全屏前暂停播放
                JCVideoPlayer.releaseAllVideos();
                mAutoScrollViewPager.startAutoScroll();
                openVideoActivity(homeRowContentEntity.getVideoUrlTV(), s.getColumnID());
            }
        });
        mJc_video.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoadManager.getInstance().getFrame().loadImage(groupAdapterHomeFragment, homeRowContentEntity.getPicUrl(), mJc_video.thumbImageView, R.drawable.tv);
        UrlParser.parserUrl(mContext, homeRowContentEntity.getVideoUrlTV(), new UrlParser.ParserHandler() {
            @Override
            public void onParser(String url) {
                LogUtils.e("TAG", "视频链接： " + url);
                // The parsed URL is kept in a field shared by the whole adapter. It is not stored
                // per page.
                mVideoUrlTVBuy = url;
            }
        });
        // setUp takes whatever mVideoUrlTVBuy holds at this moment. The start button's visibility
        // below follows the same value.
        mJc_video.setUp(mVideoUrlTVBuy, 0, "", "", "", "");
        if (mVideoUrlTVBuy != null && mVideoUrlTVBuy.length() > 0) {
            mJc_video.start.setVisibility(View.VISIBLE);
        } else {
            mJc_video.start.setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlVideo.getLayoutParams();
        int w = ScreenUtils.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 30);
        // Subtracts a slice proportional to the screen width, 75/325 of it, so the video keeps the
        // same share of the row on any screen. For example, on a 1080px screen at density 3, w =
        // 1080 - 90 = 990, left = 249.23, and the video width is 990 - 249 = 741.
        float left = ScreenUtils.getScreenWidth(mContext) * 75f / 325f;
        int multiW = w - ((int)left);
        params.width = multiW;
        // Integer truncation applies here: a width of 741 gives 741 / 16 * 9 = 416.8, which
        // becomes 416px.
        params.height = (int) (multiW / 16.0 * 9);//按16:9计算视频区域高度
        rlVideo.setLayoutParams(params);
        mAutoScrollViewPager.startAutoScroll();
        mJc_video.setOnStateChangeListenerr(new JCVideoPlayer.OnStateChangeListener() {
            private boolean isPlaying=false;
            @Override
            public void currentState(int currentState) {
                HomeGoodsEntity goodsInfo = homeRowContentEntity.getProductInfo();
                // The report map is rebuilt on every state change. Because of this, values put
                // into it in one state are not carried over to the next.
                Map<String,Object> params=new VideoPlay.Builder().page_name("首页")
                        .product_id(goodsInfo.getProductCode())
                        .product_name(goodsInfo.getProductName())
                        .resource_name(s.getColumnName())
                        .resource_type(s.getColumnTypeName())
                        .resource_id(s.getColumnID())
                        .compere(goodsInfo.getHostNames())
                        .is_live(true)
                        .tv_price(goodsInfo.getMarkPrice())
                        .phone_price(goodsInfo.getSellPrice())
                        .buildMap();
                // isPlaying keeps start and end events paired. State 2 opens a play session only
                // once, and states 0 and 5 close it only if one is open, so repeated callbacks
                // never double-report.
                switch (currentState) {
                    case 0:
                        if(isPlaying) {
                            // play_time here is the session's start time, not the moment the video
                            // stopped.
                            params.put("play_time", TimeUtils.stampToDate24(startTime));
                            // Duration is measured in seconds with a fractional part, counted from
                            // the startTime recorded in state 2.
                            params.put("video_duration",((double)(System.currentTimeMillis()-startTime)/1000));
                            RecordAgent2FZ.getInstance().videoPlayEndClick(mContext,params);//结束视频
                            isPlaying=false;
                        }
                        break;
                    case 1:
                        break;
                    case 2:
                        if(!isPlaying) {
                            isPlaying=true;
                            // startTime is a field of the adapter, not of this listener. Every TV
                            // player built by this adapter shares it, so a second player starting
                            // would overwrite the first one's start time.
                            startTime = System.currentTimeMillis();
                            params.put("play_time", TimeUtils.stampToDate24(startTime));
                            RecordAgent2FZ.getInstance().videoPlayClick(mContext, params);//开始视频
                        }
                        break;
                    case 3:
                        break;
                    case 5:
                        if(isPlaying) {
                            params.put("play_time", TimeUtils.stampToDate24(startTime));
                            params.put("video_duration",((double)(System.currentTimeMillis()-startTime)/1000));
                            RecordAgent2FZ.getInstance().videoPlayEndClick(mContext,params);//结束视频
                            isPlaying=false;
                        }
                        break;
                }
                // Auto-scroll pauses in states 1, 2 and 3, so the pager does not slide the video
                // away while it runs. Every other state, including the ones not listed in the
                // switch, resumes scrolling.
                if (currentState == 2 || currentState == 3 || currentState == 1) {
                    mAutoScrollViewPager.stopAutoScroll();
                } else {
                    mAutoScrollViewPager.startAutoScroll();
                }
            }
        });
        mAutoScrollViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Any page movement, even a partial drag, releases every video player, not only
                // this one.
                if (mJc_video != null) {
                    JCVideoPlayer.releaseAllVideos();
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //设置商品信息
        final HomeGoodsEntity goodsEntity = homeRowContentEntity.getProductInfo();
        if (goodsEntity != null) {
            String productName = goodsEntity.getProductName();
            if (!TextUtils.isEmpty(productName)) {
                tvProductName.setVisibility(View.VISIBLE);
                tvProductName.setText(productName);
            } else {
                // INVISIBLE rather than GONE keeps the layout space, so the rows stay aligned when
                // the name or a price is missing.
                tvProductName.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(goodsEntity.getMarkPrice())) {
                tvMarketPrice.setVisibility(View.VISIBLE);
                tvMarketPrice.setHasDistance(false);
                //第一个参数是价格,第二个是小数点文字大小,第三个是整数文字大小,第四个是小数文字大小
                tvMarketPrice.setPriceText(goodsEntity.getMarkPrice(), DensityUtil.dip2px(mContext, 9), DensityUtil.dip2px(mContext, 15), DensityUtil.dip2px(mContext, 15), true);
            } else {
                tvMarketPrice.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(goodsEntity.getSellPrice())) {
                tvSellPrice.setVisibility(View.VISIBLE);
                tvSellPrice.setHasDistance(false);
                tvSellPrice.setPriceText(goodsEntity.getSellPrice(), DensityUtil.dip2px(mContext, 14), DensityUtil.dip2px(mContext, 24), DensityUtil.dip2px(mContext, 24), false);
            } else {
                tvSellPrice.setVisibility(View.INVISIBLE);
            }

            List<TagListInfoBean> tagInfoList = goodsEntity.getTagInfoList();
            // With a null or empty tag list, tagView is left as inflated and setTags is not
            // called.
            if (tagInfoList != null && tagInfoList.size() > 0) {
                tagView.setTags(getTagView(LayoutInflater.from(mContext), tagInfoList), false);
            }
        }
        mViewInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // goodsEntity is read here without a null check, although it may be null in the
                // block above.
                intent.putExtra("goodsNum", goodsEntity.getProductCode());
                intent.putExtra("from", GlobalValue.FROM_HOME);
                ProductParams productParams = new ProductParams("PRODUCT_DETAIL_MANAGER",
                        "OPEN_GOODS_DETAIL", mContext, null);
                DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionView.class.getName(),
                        intent, s.getShowmoreLinkvalue());
                productParams.setDalsazaIntent(dalsazaIntent);
                EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", productParams);
                //埋点，点击了策略商品
                RecordAgent.collectAgent(mContext, "2107", position,
                        homeRowContentEntity.getShowmoreLinktype(),
                        homeRowContentEntity.getShowmoreLinkvalue(),
                        s.getColumnType(),
                        s.getColumnName(),
                        TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), column);
                upLoadFZResourceClick(s, position, column, false);
            }
        });
        //计算2秒后去请求商品带标签
        String endTime = TimeUtils.addSecond(homeRowContentEntity.getEndTime(), 2);
        groupAdapterHomeFragment.startTVTimer(endTime);//开启定时刷新TV
        // The page is appended to the caller's list, and the pager adapter is notified right after
        // so that the new page is shown.
        list.add(view);
        mNormalBaseViewPagerAdapter.notifyDataSetChanged();
    }

    /**
     * 根据结果得到标签
     */
    private List<View> getTagView(LayoutInflater inflater, List<TagListInfoBean> tags) {
        List<View> tabs = new ArrayList<>();
        if (tags == null) {
            return tabs;
        }
        for (int i = 0; i < tags.size(); i++) {
            TagListInfoBean tagInfo = tags.get(i);
            if (!TextUtils.isEmpty(tagInfo.name)) {
                View view = inflater.inflate(R.layout.item_goods_tag_tvbuy, null);
                TextView tv = (TextView) view.findViewById(R.id.textview_label);
                // Style "1" and style "0" have their own backgrounds and colours. Any other value,
                // including null, falls back to the white-text style.
                if ("1".equals(tagInfo.style)) {
                    tv.setBackgroundResource(R.drawable.shape_right_two_tvbuy_tag);
                    tv.setTextColor(Color.parseColor("#E33131"));
                } else if ("0".equals(tagInfo.style)) {
                    tv.setBackgroundResource(R.drawable.shape_right_two_tvbuy);
                    tv.setTextColor(Color.parseColor("#ff5510"));
                } else {
                    tv.setBackgroundResource(R.drawable.shape_tv_buy_right_two);
                    tv.setTextColor(Color.parseColor("#ffffff"));
                }
                tv.setText(tagInfo.name);
                tabs.add(view);
            }
        }
        return tabs;
    }


    public void setTvBuyAreaData(TvAreaEntityResponse tvAreaEntityResponse) {
        this.tvAreaEntityResponse = tvAreaEntityResponse;
    }


    /**
     * 顶部导航
     */
    private void setNavigationItem(int itemTypeSpan, final int position, final HomeModelEntity s, final RecyclerView mRecyclerViewNavigation, List<HomeRowContentEntity> homeContentRowsList) {
        // Vertical scrolling is turned off so the navigation grid does not take touch scrolls from
        // the outer list.
        final FullyGridLayoutManager fullyGridLayoutManager1 = new FullyGridLayoutManager(mContext, itemTypeSpan) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        fullyGridLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewNavigation.setLayoutManager(fullyGridLayoutManager1);
        // Clears the previous child views because the RecyclerView is set up again each time this
        // is called.
        mRecyclerViewNavigation.removeAllViews();
        //根据不同模版显示item
        if (itemTypeSpan == 4) {//4个数据
            mRecyclerViewNavigation.setPadding(33, 0, 33, 0);
            final NavigationTemplateAdapter mNavigationAdapter = new NavigationTemplateAdapter(mContext, homeContentRowsList, itemTypeSpan, groupAdapterHomeFragment);
            mRecyclerViewNavigation.setAdapter(mNavigationAdapter);
            mNavigationAdapter.setOnRecyclerItemClickListener(new NavigationTemplateAdapter.NavigationItemClickListener() {
                @Override
                public void onNavigationItemClick(HomeRowContentEntity rowsBean, final int adapterPosition) {
                    if (rowsBean != null) {
                        // The page code is 1072 plus the clicked index. For example, item 2 gives
                        // "1074".
                        HomePageSectionView.setNextPageInfo(rowsBean, mContext, String.valueOf(1072 + adapterPosition));

                        // The event id separates the two templates: "1286" for four columns and
                        // "1936" for the others.
                        RecordAgent.collectAgent(mContext, "1286", position,
                                rowsBean.getShowmoreLinktype(),
                                rowsBean.getShowmoreLinkvalue(),
                                s.getColumnType(),
                                s.getColumnName(),
                                TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), adapterPosition);
                        upLoadFZResourceClick(s, position, adapterPosition, false);
                    }
                }
            });
        } else {
            mRecyclerViewNavigation.setPadding(0, 0, 0, 0);
            final NavigationTemplateAdapter mNavigationAdapter = new NavigationTemplateAdapter(mContext, homeContentRowsList, itemTypeSpan, null);
            mRecyclerViewNavigation.setAdapter(mNavigationAdapter);
            mNavigationAdapter.setOnRecyclerItemClickListener(new NavigationTemplateAdapter.NavigationItemClickListener() {
                @Override
                public void onNavigationItemClick(HomeRowContentEntity rowsBean, final int adapterPosition) {
                    if (rowsBean != null) {
                        HomePageSectionView.setNextPageInfo(rowsBean, mContext, String.valueOf(1072 + adapterPosition));

                        RecordAgent.collectAgent(mContext, "1936", position,
                                rowsBean.getShowmoreLinktype(),
                                rowsBean.getShowmoreLinkvalue(),
                                s.getColumnType(),
                                s.getColumnName(),
                                TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), adapterPosition);
                        upLoadFZResourceClick(s, position, adapterPosition, false);
                    }
                }
            });
        }
    }

    /**
     * Scrolls to 0 before switching on infinite mode, so the wheel starts from the first item.
     */
    private void initLayoutManagerSetting(RecyclerView mRecycler, ScaleLayoutManager mLayoutManager) {
        mRecycler.scrollToPosition(0);
        mLayoutManager.setInfinite(true);                   //无限滚轮
        mLayoutManager.setMoveSpeed(1f);                  //移动速率
        // Items away from the centre shrink down to 85% of full size.
        mLayoutManager.setMinScale(0.85f);               //最小区域的比值
        mLayoutManager.setItemSpace(0);
    }

    /**
     * 设置加载更多
     */
    public void setLoadMore(final List<HomePageMaybeLoveEntity> mHomeList, final int page) {
        // These calls do nothing until floatNavigationGoodsAdapter has been assigned.
        if (floatNavigationGoodsAdapter != null) {
            floatNavigationGoodsAdapter.setNewData(mHomeList, page);
        }
    }

    /**
     * 猜你喜欢loading
     */
    public void setMayBeLikeLoading() {
        if (floatNavigationGoodsAdapter != null) {
            floatNavigationGoodsAdapter.loadMoreLoading();
        }
    }

    /**
     * 猜你喜欢加载完成
     */
    public void setLoadMaybeLikeComplete() {
        if (floatNavigationGoodsAdapter != null) {
            floatNavigationGoodsAdapter.loadMoreComplete();
        }
    }

    /**
     * 模版的ui
     */
    private void notifyUi(final int position, final HomeModelEntity s, final List<HomeRowContentEntity> homeContentRowsList, LinearLayout mLinearLayout, int templateType, String title, String subTitle) {
        GridUIView ui = new GridUIView(mContext);
        ui.initUI(homeContentRowsList, templateType, title, groupAdapterHomeFragment);
        mLinearLayout.addView(ui);
        ui.setListener(new GridUIView.onItemClickListener() {
            @Override
            public void onItemClick(HomeRowContentEntity homeContentBean, int column) {
                // Reporting is skipped when s is null, but navigation below still happens.
                if (s != null) {
                    // The event id is 1622 plus the column, made into a string. For example,
                    // column 3 gives "1625".
                    RecordAgent.collectAgent(mContext, 1622 + column + "", position,
                            homeContentBean.getShowmoreLinktype(),
                            homeContentBean.getShowmoreLinkvalue(),
                            s.getColumnType(),
                            s.getColumnName(),
                            TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), column);
                    upLoadFZResourceClick(s, position, column, false);
                }
                HomePageSectionView.setNextPageInfo(homeContentBean, mContext, String.valueOf(1072 + column));
            }
        });
    }

    @Override
    public int getItemCount() {
        // One position is always reserved beyond the model list. With a null or empty list the
        // count is 1, and with 5 models it is 6.
        if (mLists != null && mLists.size() != 0) {
            return 1 + mLists.size();
        } else {
            return 1;
        }
    }

}
