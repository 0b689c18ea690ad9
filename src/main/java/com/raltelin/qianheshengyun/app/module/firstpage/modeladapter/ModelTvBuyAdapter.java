/*
 * Builds one home-page section as a swiping pager of TV pages, each with a video player over a
 * thumbnail, a price, a product name and a start-to-end time, plus a row of dots marking the
 * current page. onBindViewHolder calls createImage once per content row and adds one dot per row,
 * then setViewPagerInfo attaches the pager adapter and links page changes to the dots. Pages are
 * appended to mListViewPagerContaier, and pageAdapter, built over that list, is notified after
 * each append. Auto scroll and playback are tied together: player states 0 to 3 stop auto scroll,
 * any pager scroll releases all players, and full screen posts the video URL to a video screen
 * through the event bus.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.modeladapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.raltelin.library.params.VideoParams;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtils;
import com.raltelin.qianheshengyun.app.common.util.TextImgRankUtils;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.entity.DateStyle;
import com.raltelin.qianheshengyun.app.entity.HomeGoodsEntity;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.AutoHeightViewPager;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.BaseViewPagerAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;
import com.raltelin.qianheshengyun.app.module.video.UrlParser;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerWindowStandard;

import java.util.ArrayList;
import java.util.List;

public class ModelTvBuyAdapter extends DelegateAdapter.Adapter<ModelTvBuyAdapter.ModelTvBuyViewHolder> {
    private static final String TAG = "ModelTvBuyAdapter";
    private Context mContext;
    private SingleLayoutHelper mLayoutHelper;
    /**
     * Returned as the item count, so the section shows this many items, each bound from the same
     * mHomeModelEntity.
     */
    private int mCount;
    private HomeModelEntity mHomeModelEntity;
    /**
     * Page views of the current build, filled by createImage; a new list is made on each first
     * bind of a holder, so pages from an earlier build are not mixed in.
     */
    private List<View> mListViewPagerContaier;
    /**
     * Index of the selected dot; the page listener updates it and setViewPagerInfo restores it as
     * the pager's current item, so it outlasts a rebuild of the pager.
     */
    private int oldPosition;//原始的位置
    /**
     * Holder of the last bind; null before the first. Later binds of the same holder leave the
     * pager and dots as they were.
     */
    private ModelTvBuyViewHolder mBoundHolder;
    /**
     * Section index in the home page, sent with every RecordAgent event from this adapter.
     */
    private int mPosition;
    private int mDeveiceWidth;
    private HomeNavListBeanEntity mHomeNavListBean;
    /**
     * One LayoutParams instance shared by every dot: 11dp square, with a left margin of 10 raw
     * pixels rather than dp.
     */
    private LinearLayout.LayoutParams params;
    /**
     * Player of the most recently created page; createImage overwrites it for each page, so after
     * a build it holds the last page's player.
     */
    private JCVideoPlayerWindowStandard mJc_video;
    private HomeFragment mHomeFragment;
    public ModelTvBuyAdapter(Context context, SingleLayoutHelper layoutHelper, int count
            , HomeModelEntity homeModelEntity, int position, HomeNavListBeanEntity mToppageNavlist, HomeFragment HomeFragment) {
        mContext = context;
        mLayoutHelper = layoutHelper;
        mCount = count;
        mHomeModelEntity = homeModelEntity;
        mPosition = position;
        mDeveiceWidth = DeviceUtils.getWindowWidth(context);
        mHomeNavListBean = mToppageNavlist;
        mHomeFragment = HomeFragment;
        //轮播点的大小
        int size = DensityUtil.dip2px(mContext, 11);
        params = new LinearLayout.LayoutParams(size, size);
        params.leftMargin = 10;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public ModelTvBuyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_model_eight, parent, false);
        return new ModelTvBuyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ModelTvBuyViewHolder holder, int position) {

        // Later binds of the same holder skip this block, so changes to mHomeModelEntity after the
        // first bind are not shown.
        if (holder != mBoundHolder) {
            mListViewPagerContaier = new ArrayList<>();
            List<HomeRowContentEntity> lstContentEnter;
            //设置模块顶部边距
            ModelSettingsUtil.settingModelTopEdge(mHomeModelEntity, holder.modeTvBuyEdge);

            // The section body is built only when there is at least one content row; otherwise the
            // pager and dots keep whatever they held before.
            if (mHomeModelEntity != null && mHomeModelEntity.getContentList() != null &&
                    mHomeModelEntity.getContentList().size() > 0) {
                //标题
                ModelSettingsUtil.settingModelTitleVisible(mHomeModelEntity, holder.mHomePageSectionView, null);
                holder.mHomePageSectionView.setSectionListener(new HomePageSectionView.SectionViewListener() {
                    @Override
                    public void onMoreViewClicked() {
                        //更多跳转
                        HomePageSectionView.setNextPageInfo(mHomeModelEntity, mContext, null);
                        // The nav label falls back to the nav remark when the nav name is empty.
                        RecordAgent.collectAgent(mContext, "1304", mPosition,
                                mHomeModelEntity.getShowmoreLinktype(),
                                mHomeModelEntity.getShowmoreLinkvalue(),
                                mHomeModelEntity.getColumnType(),
                                mHomeModelEntity.getColumnName(),
                                TextUtils.isEmpty(mHomeNavListBean.getNavName()) ? mHomeNavListBean.getRemark() : mHomeNavListBean.getNavName());
                    }
                });

                if (mHomeModelEntity.getContentList() != null && mHomeModelEntity.getContentList().size() > 0) {
                    lstContentEnter = mHomeModelEntity.getContentList();
                    BaseViewPagerAdapter pageAdapter = new BaseViewPagerAdapter(mListViewPagerContaier, mContext);
                    // Dots from a previous build are cleared first, so the dot count always equals
                    // the row count.
                    holder.mLayoutPoint.removeAllViews();

                    if (lstContentEnter != null && lstContentEnter.size() > 0) {
                        for (int i = 0; i < lstContentEnter.size(); i++) {
                            HomeRowContentEntity contentEntity = lstContentEnter.get(i);
                            createImage(pageAdapter, i, contentEntity, mHomeModelEntity, mPosition, holder.mAutoScrollViewPager);
                            ImageView imageView = new ImageView(mContext);
                            imageView.setBackgroundResource(R.drawable.point_background);
                            imageView.setLayoutParams(params);
                            // Every dot starts disabled; setViewPagerInfo and the page listener
                            // enable only the selected one.
                            imageView.setEnabled(false);
                            //只有一张时不显示轮播点
                            if (lstContentEnter.size() == 1) {
                                ViewUtil.setViewVisibility(View.GONE, imageView);
                            }
                            holder.mLayoutPoint.addView(imageView);
                        }
                    }
                    //如果里面只有两张图片，那时候复制这两张图片到第三张和第四张图片的位置
                    if (lstContentEnter.size() == 2) {
                        // With rows A and B the pager holds A, B, A, B but only two dots exist;
                        // onPageSelected maps page 3 to dot 3 % 2 = 1.
                        createImage(pageAdapter, 0, lstContentEnter.get(0), mHomeModelEntity, mPosition, holder.mAutoScrollViewPager);
                        createImage(pageAdapter, 1, lstContentEnter.get(1), mHomeModelEntity, mPosition, holder.mAutoScrollViewPager);
                    }
                    // Runs only after all pages and dots exist, so the initial dot at oldPosition
                    // can be found and enabled.
                    setViewPagerInfo(pageAdapter, holder.mAutoScrollViewPager, holder.mLayoutPoint,mJc_video);
                }

            }
        }
        // Recorded even when the content list was empty, so an empty bind of the same holder is
        // never retried.
        mBoundHolder = holder;
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    @Override
    public int getItemViewType(int position) {
        return 10;
    }


    /**
     * Holds the views found in item_model_eight: section title, top edge spacer, the pager and the
     * dot row.
     */
    public class ModelTvBuyViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout tv_mode;
        public HomePageSectionView mHomePageSectionView;
        public View modeTvBuyEdge;
        public AutoHeightViewPager mAutoScrollViewPager;
        public LinearLayout mLayoutPoint;

        public ModelTvBuyViewHolder(View itemView) {
            super(itemView);
            tv_mode = (RelativeLayout) itemView.findViewById(R.id.tv_mode);
            mHomePageSectionView = (HomePageSectionView) itemView.findViewById(R.id.view_section);
            modeTvBuyEdge = itemView.findViewById(R.id.view_modeTvBuyEdge);
            mAutoScrollViewPager = (AutoHeightViewPager) itemView.findViewById(R.id.viewpager_hometitle);
            mLayoutPoint = (LinearLayout) itemView.findViewById(R.id.ll_goodsdetail_points);
        }
    }

    /**
     * 添加一页轮播view
     */
    private void createImage(BaseViewPagerAdapter pageAdapter, final int index, final HomeRowContentEntity homeRowContentEntity
            , final HomeModelEntity data, final int _position, final AutoHeightViewPager mAutoScrollViewPager) {
        // Each call inflates a fresh page, so pages never share views, even the repeated copies in
        // the two-row case.
        View inflate = View.inflate(mContext, R.layout.item_home_goodsviewpager_play, null);
        PriceTextView tv_goodsprice = (PriceTextView) ViewHolder.get(inflate, R.id.textview_goodsprice);
        TextView mTvName = (TextView) ViewHolder.get(inflate, R.id.textview_hometvname);
        TextView tv_time = (TextView) ViewHolder.get(inflate, R.id.textview_hometvtime);
        final RelativeLayout rlInfo = (RelativeLayout) ViewHolder.get(inflate, R.id.rl_info);
        // Reassigning the field here is what leaves it pointing at the last page's player once the
        // loop ends.
        mJc_video = (JCVideoPlayerWindowStandard) ViewHolder.get(inflate, R.id.jv_video);
        mJc_video.widthRatio = 2;
        mJc_video.heightRatio = 1;
        // Full screen releases every player and restarts auto scroll before passing the row's raw
        // TV URL, not the parsed one, to openVideoActivity.
        mJc_video.setOnClickFullScreenListener(new JCVideoPlayer.OnClickFullScreenListener() {
            @Override
            public void click() {
                //点击全屏时打开视频界面
                JCVideoPlayer.releaseAllVideos();
                mAutoScrollViewPager.startAutoScroll();
                openVideoActivity(homeRowContentEntity.getVideoUrlTV());
            }
        });
        mJc_video.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoadManager.getInstance().getFrame().loadImage(mHomeFragment, homeRowContentEntity.getPicUrl(),
                mJc_video.thumbImageView, R.drawable.tv);

        // The callback sets up the player of this page with the parsed URL.
        final JCVideoPlayerWindowStandard jcVideo = mJc_video;
        // The local jcVideo is used because by callback time mJc_video may already point at a
        // later page's player.
        UrlParser.parserUrl(mContext, homeRowContentEntity.getVideoUrlTV(), new UrlParser.ParserHandler() {
            @Override
            public void onParser(String url) {
                LogUtils.e("TAG", "视频链接： " + url);
                jcVideo.setUp(url, 0, "", "", "", "");
            }
        });

        // Started once per page built; the state listener below stops it again while this page's
        // player is in states 0 to 3.
        mAutoScrollViewPager.startAutoScroll();
        // Any state outside 0 to 3 restarts auto scroll.
        mJc_video.setOnStateChangeListenerr(new JCVideoPlayer.OnStateChangeListener() {
            @Override
            public void currentState(int mCurrentState) {
                // 视频准备或播放时停止轮播，其余状态恢复轮播
                if (mCurrentState == 2 ||
                        mCurrentState == 3 ||
                        mCurrentState == 1
                        || mCurrentState == 0) {
                    mAutoScrollViewPager.stopAutoScroll();
                } else {
                    mAutoScrollViewPager.startAutoScroll();
                }
            }
        });

        // Each call adds one more listener to the shared pager, and any scroll, even a partial
        // drag, releases all players; these sit beside the single dot listener that
        // setViewPagerInfo sets with setOnPageChangeListener.
        mAutoScrollViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mJc_video != null){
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

        // Without product info the price and name views keep their layout defaults; the time and
        // click handler are still set below.
        HomeGoodsEntity product = homeRowContentEntity.getProductInfo();
        if (product != null) {
            tv_goodsprice.setPriceText(product.getSellPrice(), DensityUtil.dip2px(mContext, 12),
                    DensityUtil.dip2px(mContext, 16), DensityUtil.dip2px(mContext, 16), false);
            // With a classify tag, the name is drawn with a label image by TextImgRankUtils, which
            // needs mContext to be an Activity for the cast.
            if (!TextUtils.isEmpty(product.getProClassifyTag())) {
                TextImgRankUtils textImgRankUtils = new TextImgRankUtils();
                textImgRankUtils.loadLableImage((Activity) mContext, product.getProClassifyTag(),
                        product.getProductName(), mTvName);
            } else {
                mTvName.setText(product.getProductName());
            }

        }

        rlInfo.setOnClickListener(new View.OnClickListener() {//跳转
            @Override
            public void onClick(View v) {
                HomePageSectionView.setNextPageInfo(homeRowContentEntity, mContext, null);
                // Unlike the more link, this event uses the nav name with no remark fallback and
                // appends the page index, which for repeated pages is the original row index 0 or
                // 1.
                RecordAgent.collectAgent(mContext, "1299", _position, homeRowContentEntity.getShowmoreLinktype(),
                        homeRowContentEntity.getShowmoreLinkvalue(),
                        data.getColumnType(),
                        data.getColumnName(),
                        mHomeNavListBean.getNavName(), index);
            }
        });
        tv_time.setText(TimeUtils.getDate(homeRowContentEntity.getStartTime(),
                DateStyle.HH_MM) + "-" + TimeUtils.getDate(homeRowContentEntity.getEndTime(),
                DateStyle.HH_MM));
        // Pages are appended in call order, so the pager shows the rows in list order, followed by
        // any repeated copies.
        mListViewPagerContaier.add(inflate);
        pageAdapter.notifyDataSetChanged();
    }


    /**
     * 进入视频界面
     */
    private void openVideoActivity(String videoUrl) {
        // The URL and a type of 1 go into the extras; the intent is wrapped with HomeActivity's
        // class name and posted to the VIDEO_MANAGER channel as an OPEN_VIDEO_ACTIVITY task rather
        // than started directly.
        Intent intent = new Intent();
        intent.putExtra("url", videoUrl);
        intent.putExtra("type", 1);
        DalsazaIntent dalsazaIntent = new DalsazaIntent(HomeActivity.class.getName(), intent, videoUrl);
        VideoParams videoParams = new VideoParams("VIDEO_MANAGER",
                "OPEN_VIDEO_ACTIVITY", mContext, null);
        videoParams.setDalsazaIntent(dalsazaIntent);
        EventSubBus.getInstance().postTask("VIDEO_MANAGER", videoParams);
    }

    private void setViewPagerInfo(final BaseViewPagerAdapter goodsAdapter, final AutoHeightViewPager mAutoScrollViewPager,
                                  final LinearLayout mViewPageIntercepet,JCVideoPlayerWindowStandard PlayerWindowStandard) {
        // 设置Adapter
        mAutoScrollViewPager.setAdapter(goodsAdapter);
        // 设置当前显示的位置
        mAutoScrollViewPager.setCurrentItem(oldPosition);

        //一开始进入第一个位置
        if (mViewPageIntercepet.getChildAt(oldPosition)!=null){
            mViewPageIntercepet.getChildAt(oldPosition).setEnabled(true);//默认
        }

        // 循环播放间隔时间
        mAutoScrollViewPager.setInterval(3000);

        // 是否在触摸后停止滚动
        mAutoScrollViewPager.setStopScrollWhenTouch(true);

        // 设置ViewPaer滑动的监听
        mAutoScrollViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int selected) {
                // This guard keeps the modulo below from dividing by zero when there are no dots.
                if (mViewPageIntercepet.getChildCount() > 0) {
                    int pos = selected % mViewPageIntercepet.getChildCount();
                    for (int i = 0; i < mViewPageIntercepet.getChildCount(); i++) {
                        // 选中对应的点，其余取消选中
                        if (i == pos) {
                            // Storing pos here makes the next pager build start on this page.
                            oldPosition = pos;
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
    /**
     * Returns the last page's player, or null before any build has created a page.
     */
    public  JCVideoPlayerWindowStandard getJCVideoPlayerWindowStandard() {
        return mJc_video;
    }
}
