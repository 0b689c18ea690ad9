/*
 * Builds one home-page group that shows TV shopping items in an auto-scrolling pager, with a
 * header for picking the area and channel. onModelCreate must run first, because it sets mContext
 * and the indicator-dot layout params. getGroupViewCreate then inflates the group and wires the
 * area picker, and onGroupViewAttach rebuilds the pages. It calls createImage once per item to
 * build a page with a video player, prices and buy actions, adds one dot per item, and calls
 * setViewPagerInfo to start the carousel and keep the dots in sync. mJc_video, mVideoUrls and
 * oldPosition carry state between these calls, and navigation is posted as tasks on EventSubBus.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.group;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.dalsaza.libs.core.view.adapter.group.AdapterGroupModel;
import com.raltelin.library.constants.GlobalValue;
import com.raltelin.library.guide.ScreenUtils;
import com.raltelin.library.params.ProductParams;
import com.raltelin.library.params.VideoParams;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtils;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.entity.HomeGoodsEntity;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.TvAreaEntityResponse;
import com.raltelin.qianheshengyun.app.module.firstpage.AutoHeightViewPager;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupAdapterHomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.BaseViewPagerAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.customview.PopAreaListView;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;
import com.raltelin.qianheshengyun.app.module.video.UrlParser;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerWindowStandard;

import java.util.ArrayList;
import java.util.List;

/**
 *TV购
 */

public class ModelTvBuy implements AdapterGroupModel<HomeModelEntity> {
    private static final String TAG = "ModelTvBuy";
    /**
     * The same key that clickSure uses to store the picked area with SPUtil.putObject, where it is
     * written as a literal.
     */
    public static final String GPS_AREA_INFO = "gps_area";

    /**
     * The area and channel shown in the header. When it is null, the picker is hidden. clickSure
     * replaces it with a new object after each pick and keeps the original area_channel list.
     */
    private TvAreaEntityResponse tvAreaEntityResponse;

    private GroupAdapterHomeFragment mGroupAdapterHomeFragment;
    private Context mContext;

    /**
     * Pages handed to the pager adapter. The list is recreated on each attach and filled by
     * createImage, so its order is the page order.
     */
    private List<View> mListViewPagerContaier;
    private BaseViewPagerAdapter pagerAdapter;
    private List<HomeRowContentEntity> homeRowContentEntities;
    private HomeModelEntity data;// model数据
    private int mDeveiceWidth;

    /**
     * Reassigned by every createImage call, so after an attach it holds the player of the last
     * page built, not necessarily the page on screen.
     */
    private JCVideoPlayerWindowStandard mJc_video;

    private String mVideoUrl;
    /**
     * Parsed video URLs. The list is cleared at each attach and filled in the order the UrlParser
     * callbacks run.
     */
    List<String> mVideoUrls = new ArrayList<>();
    boolean hasUpdate  = false;

    public int count = 0;
    boolean showdAnim = false;
    private HomeNavListBeanEntity homeNavListBean;



    public void setHasShownReact(boolean hasShown) {
        if (hasShown) {
            showdAnim = true;
        } else {
            showdAnim = false;
        }
    }


    public JCVideoPlayerWindowStandard getJCVideoPlayerWindowStandard() {
        return mJc_video;
    }

    /**
     * Returns the first collected URL, or an empty string if none has arrived yet. With two items
     * the duplicated pages also add URLs, so the list can hold four entries.
     */
    public String getVideoUrl() {
        if(mVideoUrls != null && mVideoUrls.size()> 0){
            return mVideoUrls.get(0);
        }
        return "";

    }

    /**
     * @param homeNavListBeanEntity 主页的navnamelist信息
     */
    public ModelTvBuy(HomeNavListBeanEntity homeNavListBeanEntity, GroupAdapterHomeFragment groupAdapterHomeFragment, TvAreaEntityResponse tvAreaEntityResponse) {
        this.homeNavListBean = homeNavListBeanEntity;
        mGroupAdapterHomeFragment = groupAdapterHomeFragment;
        // A null response here makes getGroupViewCreate hide the whole area picker.
        this.tvAreaEntityResponse = tvAreaEntityResponse;
        hasUpdate =false;
    }

    @Override
    public void onModelCreate(Context context) {
        mContext = context;
        mDeveiceWidth = DeviceUtils.getWindowWidth(context);
        int width = DensityUtil.dip2px(context, 11f);
        // The dot size is 11dp converted to pixels, and these params are shared by every dot built
        // in onGroupViewAttach.
        params = new LinearLayout.LayoutParams(width, width);
        // 设置图片原点的左间距
        params.leftMargin = 10;

    }

    private LinearLayout.LayoutParams params;
    /**
     * Holds a dot index, not a page index. setViewPagerInfo reads it as the page to reopen on the
     * next attach.
     */
    private int oldPosition;

    @Override
    public View getGroupViewCreate(final int position, final HomeModelEntity data, LayoutInflater inflater, ViewGroup parent) {
        View convertView = inflater.inflate(R.layout.item_model_eight, null);
        LinearLayout ll_pop = ViewHolder.get(convertView, R.id.ll_pop);

        final TextView tv_area = ViewHolder.get(convertView, R.id.tv_area);
        final TextView tv_channel = ViewHolder.get(convertView, R.id.tv_channel);

        if(tvAreaEntityResponse != null){
            tv_area.setText(tvAreaEntityResponse.getAreaName());
            tv_channel.setText(tvAreaEntityResponse.getChannelName());

            // Records the initial area name under the same preference keys that a later pick
            // overwrites.
            SPUtil.putString("selectAreaSp", "selectAreaName", tvAreaEntityResponse.getAreaName());

            ll_pop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    RecordAgent.onEvent(mContext, "2093");

                    //切换地区
                    PopAreaListView popAreaListView = new PopAreaListView(mContext, tvAreaEntityResponse.getArea_channel());
                    // The popup lists the area_channel entries of the current response. clickSure
                    // below only runs once the user confirms a choice.
                    popAreaListView.show();

                    popAreaListView.setOnSureListener(new PopAreaListView.OnSureListener() {
                        @Override
                        public void clickSure(TvAreaEntityResponse.TvChannelBean data) {
                            tv_area.setText(data.getAreaName());
                            tv_channel.setText(data.getChannelName());

                            // Builds a new response instead of editing the shown one, and copies
                            // the full area_channel list so the next popup still offers every
                            // choice.
                            TvAreaEntityResponse tv = new TvAreaEntityResponse();
                            tv.setAreaName(data.getAreaName());
                            tv.setChannelName(data.getChannelName());
                            tv.setArea_channel(tvAreaEntityResponse.getArea_channel());

                            //保存到sp
                            SPUtil.putString("selectAreaSp", "selectAreaName", data.getAreaName());
                            SPUtil.putObject("gps_area", tv);
                            // Replacing the field makes the next popup and any later
                            // getGroupViewCreate call show the picked area and channel.
                            tvAreaEntityResponse = tv;

                        }
                    });
                }
            });
        }else{
            ll_pop.setVisibility(View.GONE);
        }


        return convertView;
    }

    @Override
    public void onGroupViewAttach(final int position, final HomeModelEntity data, final View convertView) {
        // Also kept on the field, but the click handlers below use the data parameter captured at
        // this attach.
        this.data = data;
        // 数据
        mListViewPagerContaier = new ArrayList<>();
        mListViewPagerContaier.clear();
        // model上边沿样式View
        View modeEightEdgeView = ViewHolder.get(convertView, R.id.view_modeTvBuyEdge);
        // 查看更多布局
        LinearLayout ll_showMore = ViewHolder.get(convertView, R.id.ll_programme);
        // 查看更多标题
        TextView tv_showMoreTitle = ViewHolder.get(convertView, R.id.tv_more);
        //栏目名称
        TextView tv_columnName = ViewHolder.get(convertView, R.id.tv_columnName);
        if (data != null) {
            // 显示更多标题
            if (!TextUtils.isEmpty(data.getShowmoreTitle())) {
                ll_showMore.setVisibility(View.VISIBLE);
                tv_showMoreTitle.setText(data.getShowmoreTitle());
            } else {
                ll_showMore.setVisibility(View.GONE);
            }
            tv_columnName.setText(data.getColumnName());
        }

        // The click does nothing until onModelCreate has set mContext, or when this attach had no
        // data.
        ll_showMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext != null && data != null) {
                    // 设置下一要跳转页面的对象信息（类型以及跳转）
                    HomePageSectionView.setNextPageInfo(data, mContext, null);
                }
            }
        });
        //页面可左右滑动
        final AutoHeightViewPager mAutoScrollViewPager = ViewHolder.get(convertView, R.id.viewpager_hometitle);
        final LinearLayout mLl_goodsDetailPoints = ViewHolder.get(convertView, R.id.ll_goodsdetail_points);

        // Applies the group's top-edge style. It is called even when data is null.
        ModelSettingsUtil.settingModelTopEdge(data, modeEightEdgeView);


        if (data != null && data.getContentList() != null && data.getContentList().size() > 0) {
            if (data != null && data.getContentList() != null && data.getContentList().size() > 0) {
                homeRowContentEntities = data.getContentList();
                // A fresh adapter is made on each attach, built over the page list that
                // createImage fills.
                pagerAdapter = new BaseViewPagerAdapter(mListViewPagerContaier, mContext);
                mLl_goodsDetailPoints.removeAllViews();
                // Cleared before the pages are rebuilt, so getVideoUrl reflects the URLs parsed
                // for this attach.
                mVideoUrls.clear();

//2个时也无限轮播

                if (homeRowContentEntities != null && homeRowContentEntities.size() > 0) {
                    // Each item yields one page and one dot, so page i matches dot i. Dots start
                    // disabled, and setViewPagerInfo enables the current one.
                    for (int i = 0; i < homeRowContentEntities.size(); i++) {

                        HomeRowContentEntity rc = homeRowContentEntities.get(i);
                        createImage(pagerAdapter, i, rc, data, position, mAutoScrollViewPager);
                        ImageView imageView = new ImageView(mContext);
                        imageView.setBackgroundResource(R.drawable.point_background);
                        imageView.setLayoutParams(params);
                        imageView.setEnabled(false);
                        // 当只有一个轮播条目时，不要显示轮播点
                        if (homeRowContentEntities.size() == 1) {
                            ViewUtil.setViewVisibility(View.GONE, imageView);
                        }
                        mLl_goodsDetailPoints.addView(imageView);
                    }
                        // With exactly two items, pages for items 0 and 1 are built a second time,
                        // giving four pages over two dots. onPageSelected maps page 3 to dot 3 % 2
                        // = 1. The duplicates also add URLs, listeners and TV timer calls.
                        if (homeRowContentEntities.size() == 2) {
                            createImage(pagerAdapter, 0, homeRowContentEntities.get(0), data, position, mAutoScrollViewPager);
                            createImage(pagerAdapter, 1, homeRowContentEntities.get(1), data, position, mAutoScrollViewPager);
                        }
                    // Runs only after every page has been appended, so the pager gets the full
                    // list.
                    setViewPagerInfo(pagerAdapter, mAutoScrollViewPager, mLl_goodsDetailPoints, mJc_video);

                }
            }
        }

    }

    /**
     * 配置轮播
     */
    private void setViewPagerInfo(BaseViewPagerAdapter adapter, AutoHeightViewPager mAutoScrollViewPager, final LinearLayout mViewPageIntercepet, JCVideoPlayerWindowStandard convertView) {
        mAutoScrollViewPager.setAdapter(adapter);
        // Reopens on the dot index saved by the last onPageSelected. With two items that can be 1,
        // which is the first copy of the second item.
        mAutoScrollViewPager.setCurrentItem(oldPosition);
        // The null check covers a saved index beyond the current dot count, such as 2 left over
        // after the list shrank to two items.
        if (mViewPageIntercepet.getChildAt(oldPosition) != null) {
            mViewPageIntercepet.getChildAt(oldPosition).setEnabled(true);
        }

        // Auto-advance every 3000 ms. Scrolling pauses while the user is touching the pager.
        mAutoScrollViewPager.setInterval(3000);
        mAutoScrollViewPager.setStopScrollWhenTouch(true);
        mAutoScrollViewPager.startAutoScroll();

        // 页码改变事件
        mAutoScrollViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The guard avoids a modulo by zero when no dots exist.
                if (mViewPageIntercepet.getChildCount() > 0) {
                    // Folds the page index onto a dot: with 3 dots, page 4 gives dot 1.
                    int dotIndex = position % mViewPageIntercepet.getChildCount();
                    for (int j = 0; j < mViewPageIntercepet.getChildCount(); j++) {
                        if (j == dotIndex) {
                            // Only the folded dot index is saved, and setViewPagerInfo reuses it
                            // as a page index.
                            oldPosition = dotIndex;
                            mViewPageIntercepet.getChildAt(j).setEnabled(true);
                        } else {
                            mViewPageIntercepet.getChildAt(j).setEnabled(false);
                        }
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    // 创建轮播页
    private void createImage(BaseViewPagerAdapter pagerAdapter, int pageIndex, final HomeRowContentEntity rc, final HomeModelEntity data, final int position, final AutoHeightViewPager mAutoScrollViewPager) {

        // Each call inflates a separate page view with its own player.
        View view = View.inflate(mContext, R.layout.item_home_goodsviewpager_play, null);
        RelativeLayout rl_info = (RelativeLayout) ViewHolder.get(view, R.id.rl_info);
        final RelativeLayout rl_video = ViewHolder.get(view, R.id.rl_video);
        LinearLayout ll_discount = ViewHolder.get(view, R.id.ll_discount);
        TextView tv_discount = ViewHolder.get(view, R.id.tv_discount);
        LinearLayout ll_save = ViewHolder.get(view, R.id.ll_save);
        TextView tv_saveValue = ViewHolder.get(view, R.id.tv_saveValue);
        TextView tv_saveTitle = ViewHolder.get(view, R.id.tv_saveTitle);
        TextView tv_TVPrice = ViewHolder.get(view, R.id.tv_TVPrice);
        LinearLayout ll_tvPrice = ViewHolder.get(view, R.id.ll_tvPrice);
        TextView tv_phonePrice = ViewHolder.get(view, R.id.tv_phonePrice);
        LinearLayout ll_phonePrice = ViewHolder.get(view, R.id.ll_phonePrice);

        TextView tv_productName = ViewHolder.get(view, R.id.tv_productName);
        TextView tv_buyNow = ViewHolder.get(view, R.id.tv_buyNow);

        mJc_video = ViewHolder.get(view, R.id.jv_video);
        // Sets a 16:9 ratio on the player, matching the 0.5625 height factor applied to rl_video
        // below.
        mJc_video.widthRatio = 16;
        mJc_video.heightRatio = 9;
        // A full-screen tap stops every player, resumes the carousel, and opens the video screen
        // with this item's raw TV video URL, not the parsed one.
        mJc_video.setOnClickFullScreenListener(new JCVideoPlayer.OnClickFullScreenListener() {
            @Override
            public void click() {
                RecordAgent.onEvent(mContext, "2082");
                JCVideoPlayer.releaseAllVideos();
                mAutoScrollViewPager.startAutoScroll();
                openVideoActivity(rc.getVideoUrlTV());
            }
        });

        mJc_video.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoadManager.getInstance().getFrame().loadImage(mGroupAdapterHomeFragment, rc.getPicUrl(), mJc_video.thumbImageView, R.drawable.tv);

        // The local copy pins this page's player. If the parse callback runs after a later
        // createImage call, mJc_video will already point to another page's player.
        final JCVideoPlayerWindowStandard jcVideo = mJc_video;
        UrlParser.parserUrl(mContext, rc.getVideoUrlTV(), new UrlParser.ParserHandler() {
            @Override
            public void onParser(String url) {
                mVideoUrl = url;
                mVideoUrls.add(mVideoUrl);
                // The player of this page is set up with this page's parsed URL.
                jcVideo.setUp(url, 0, "", "", "", "");
            }
        });
        // The cast requires rl_video's params to be FrameLayout params.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rl_video.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        // Width is the screen width minus 20dp, and the height is 9/16 of that, truncated. A 1080
        // px screen at density 3 gives 1080 - 60 = 1020 wide and 573 high (1020 * 0.5625 =
        // 573.75).
        int width = screenWidth - DensityUtil.dip2px(mContext, 20);
        layoutParams.width = width;
        layoutParams.height = (int) ((float) width * 0.5625);
        rl_video.setLayoutParams(layoutParams);

        /**
         * 窗口变量设置
         */
        mAutoScrollViewPager.startAutoScroll();
        // Every page's player gets this listener, so a state change on any player pauses or
        // resumes the shared carousel.
        mJc_video.setOnStateChangeListenerr(new JCVideoPlayer.OnStateChangeListener() {
            @Override
            public void currentState(int currentState) {
                // 准备或播放中停止轮播，其余状态恢复轮播
                if ((currentState == 1 || currentState == 2 || currentState == 3)) {
                    mAutoScrollViewPager.stopAutoScroll();
                } else {
                    mAutoScrollViewPager.startAutoScroll();
                }
            }
        });


        // One such listener is added per page built and again on every attach. Each one releases
        // all videos while the pager moves, so swiping or auto-advancing stops playback.
        mAutoScrollViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Reads the field, which by now holds the last built player, but the release acts
                // on every player.
                if (mJc_video != null) {
                    //滑动时停止播放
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

        // Without product info, the name, price and promotion views keep their layout defaults and
        // the buy button gets no click handler.
        final HomeGoodsEntity goodsEntity = rc.getProductInfo();
        if (goodsEntity != null) {
            String productName = goodsEntity.getProductName();
            if (!TextUtils.isEmpty(productName)) {
                tv_productName.setVisibility(View.VISIBLE);
                tv_productName.setText(productName);
            } else {
                tv_productName.setVisibility(View.GONE);
            }

            // The market price goes in the TV price row and the sell price in the phone price row.
            // Each row hides when its value is empty.
            String marketPrice = goodsEntity.getMarkPrice();
            if (!TextUtils.isEmpty(marketPrice)) {
                ll_tvPrice.setVisibility(View.VISIBLE);
                tv_TVPrice.setText(marketPrice);
            } else {
                ll_tvPrice.setVisibility(View.GONE);
            }

            String sinPrice = goodsEntity.getSellPrice();
            if (!TextUtils.isEmpty(sinPrice)) {
                ll_phonePrice.setVisibility(View.VISIBLE);
                tv_phonePrice.setText(sinPrice);
            } else {
                ll_phonePrice.setVisibility(View.GONE);
            }

            // An empty event type leaves the save and discount rows as inflated. Two codes show
            // the discount and hide savings, one code labels savings with the first title below,
            // and any other code uses the second title.
            String promotype = goodsEntity.getEventType();
            if (TextUtils.isEmpty(promotype)) {
            } else if ("4497472600010018".equals(promotype)
                    || "4497472600010030".equals(promotype)) {// 不显示省
                ll_save.setVisibility(View.GONE);

                String showStr = goodsEntity.getDiscount();
                if (!TextUtils.isEmpty(showStr)) {
                    ll_discount.setVisibility(View.VISIBLE);
                    tv_discount.setText(goodsEntity.getDiscount());
                } else {
                    ll_discount.setVisibility(View.GONE);
                }
            } else if ("4497472600010024".equals(promotype)) {
                String saveShow = goodsEntity.getSaveValue();
                if (!TextUtils.isEmpty(saveShow)) {
                    tv_saveTitle.setText("拼团省");
                    ll_save.setVisibility(View.VISIBLE);
                    tv_saveValue.setText(saveShow);
                } else {
                    ll_save.setVisibility(View.GONE);
                }
            } else {
                String saveShow = goodsEntity.getSaveValue();
                if (!TextUtils.isEmpty(saveShow)) {
                    tv_saveTitle.setText("立省");
                    ll_save.setVisibility(View.VISIBLE);
                    tv_saveValue.setText(saveShow);
                } else {
                    ll_save.setVisibility(View.GONE);
                }
            }

            tv_buyNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //立即购买,跳转详情
                    Intent intent = new Intent();
                    // Opens product detail by posting a task to the bus. The DalsazaIntent carries
                    // the group's show-more link value, taken from the data captured for this
                    // page.
                    intent.putExtra("goodsNum", goodsEntity.getProductCode());
                    intent.putExtra("from", GlobalValue.FROM_HOME);
                    ProductParams params = new ProductParams("PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL", mContext, null);
                    params.setDalsazaIntent(new DalsazaIntent(HomePageSectionView.class.getName(), intent, data.getShowmoreLinkvalue()));
                    EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", params);
                }

            });
        }

        // Navigates like the buy button when product info exists, and records event 1299 either
        // way. This requires homeNavListBean to be non-null.
        rl_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //立即购买,跳转详情
                if (goodsEntity != null) {
                Intent intent = new Intent();
                intent.putExtra("goodsNum", goodsEntity.getProductCode());
                intent.putExtra("from", GlobalValue.FROM_HOME);
                ProductParams params = new ProductParams("PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL", mContext, null);
                params.setDalsazaIntent(new DalsazaIntent(HomePageSectionView.class.getName(), intent, data.getShowmoreLinkvalue()));
                EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", params);
                }

                // The tracking label uses the nav name, falling back to the nav remark when the
                // name is empty. pageIndex is reported along with the group position.
                RecordAgent.collectAgent(mContext, "1299", position, rc.getShowmoreLinktype(),
                        rc.getShowmoreLinkvalue(), data.getColumnType(), data.getColumnName(),
                        TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark()
                                : homeNavListBean.getNavName(), pageIndex);
            }
        });

// tv点击事件处理终止时间
        String handleStopTime = TimeUtils.addSecond(rc.getEndTime(), 2);

        // Passes the item's end time plus two seconds to the fragment's TV timer. It runs per
        // page, so twice for each item when two items are duplicated.
        mGroupAdapterHomeFragment.startTVTimer(handleStopTime);
        // Appends to the list given to the adapter in onGroupViewAttach, then notifies it, so the
        // pager grows by one page per call.
        mListViewPagerContaier.add(view);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Posts to the video manager on the bus, with the URL both as an extra and as the
     * DalsazaIntent value, plus type 1, tagged with HomeActivity's class name.
     */
    private void openVideoActivity(String url) {
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.putExtra("type", 1);

        DalsazaIntent dalsazaIntent = new DalsazaIntent(HomeActivity.class.getName(), intent, url);
        VideoParams params = new VideoParams("VIDEO_MANAGER", "OPEN_VIDEO_ACTIVITY", mContext, null);
        params.setDalsazaIntent(dalsazaIntent);
        EventSubBus.getInstance().postTask("VIDEO_MANAGER", params);
    }

    @Override
    public String getGroupModelID() {

        // A constant, so every instance reports the same group ID.
        return "4497471600010010";
    }


}
