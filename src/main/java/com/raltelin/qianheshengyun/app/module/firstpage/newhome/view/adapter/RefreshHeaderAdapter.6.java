package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.adapter;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.raltelin.library.constants.GlobalValue;
import com.raltelin.library.guide.ScreenUtils;
import com.raltelin.library.params.ProductParams;
import com.raltelin.library.params.VideoParams;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.VideoPlay;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.entity.HomeGoodsEntity;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.AutoHeightViewPager;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupAdapterHomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.ProgrammeScheduleActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.BaseViewPagerAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.inter.IRefreshHeader;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.view.NestedScrollingParent2LayoutImpl3;
import com.raltelin.qianheshengyun.app.module.video.UrlParser;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerWindowStandardTvNew;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefreshHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    private HomeNavListBeanEntity homeNavListBean;
    private GroupAdapterHomeFragment groupAdapterHomeFragment;

    //位置对应的条目类型
    HashMap<Integer, Integer> mModelMap;


    /**
     * RefreshHeaderView
     */
    private IRefreshHeader mRefreshHeader;
    private NestedScrollingParent2LayoutImpl3 nestedScrollingParent2Layout;


    /**
     * Position 0 is always the refresh header and gets its own view type, 1000. Every later
     * position maps to mModelMap at index position - 1, so the map is keyed from 0 for the first
     * content row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1000;
        }
        if (mModelMap != null && mModelMap.size() >= 1) {
            // This unboxes the map value. A position with no entry in a non-empty map gives null
            // here, so every content position needs a key.
            return mModelMap.get(position - 1);
        }
        return super.getItemViewType(position);
    }





    public void setNestedParentLayout(NestedScrollingParent2LayoutImpl3 parent){
        nestedScrollingParent2Layout = parent;
    }
    /**
     * A null header is ignored, so the previous header stays in place.
     */
    public void setRefreshHeader(IRefreshHeader header) {
        if (header != null) {
            this.mRefreshHeader = header;

        }
    }

    /**
     * 设置板块名字
     *
     * @param mSectionName
     * @param sectionName
     */
    public void setSectionName(TextView mSectionName, CharSequence sectionName) {
        // Both null and empty text hide the title. The text is still assigned, so a hidden view
        // never shows stale text when made visible again.
        if (TextUtils.isEmpty(sectionName)) {
            mSectionName.setVisibility(View.GONE);
        } else {
            mSectionName.setVisibility(View.VISIBLE);
        }
        mSectionName.setText(sectionName);
    }

    /**
     * 设置更多文字
     *
     * @param data
     * @param mTvMore
     */
    public void setMoreDetailText(HomeModelEntity data, String uMPageCode, final TextView mTvMore, final int parentPos) {
        // With no "more" title, the link is hidden and no click listener is attached. A recycled
        // view can therefore keep an older listener while it is hidden.
        if (TextUtils.isEmpty(data.getShowmoreTitle())) {
            showMoreDetailView(false, mTvMore);
        } else {
            showMoreDetailView(true, mTvMore);
            mTvMore.setText(data.getShowmoreTitle() + " >");
            mTvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    upLoadFZResourceClick(data, parentPos);
                    HomePageSectionView.setNextPageInfo(data, mContext, uMPageCode);
                    // The navigation name is used for reporting, and the remark is used when the
                    // name is empty. homeNavListBean must already be set before any click, or this
                    // throws.
                    RecordAgent.collectAgent(mContext, "1297", parentPos, data.getShowmoreLinktype(), data.getShowmoreLinkvalue(), data.getColumnType(), data.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName());
                }
            });
        }
    }

    /**
     * 更多详情是否显示
     *
     * @param isShowMore
     * @param mTvMore
     */
    public void showMoreDetailView(boolean isShowMore, final TextView mTvMore) {
        mTvMore.setVisibility(isShowMore ? View.VISIBLE : View.GONE);
    }

    //当前指示器位置
    int oldPosition = 0;

    /**
     * 设置首页的焦点图
     */
    private void setViewPagerInfo(final BaseViewPagerAdapter adapter, final AutoHeightViewPager pager, final LinearLayout mViewPageIntercepet) {
        pager.setAdapter(adapter);
        // This restores the last selected page before auto scroll starts. It relies on oldPosition
        // from the listener below, so the page and the dot stay in step.
        pager.setCurrentItem(oldPosition);
        if (mViewPageIntercepet.getChildAt(oldPosition) != null) {
            // Only the restored dot is enabled here. The others keep whatever state they had until
            // the first page change.
            mViewPageIntercepet.getChildAt(oldPosition).setEnabled(true);// //让第一个点可以点
        }

        //当界面切换的时候，增加指示器的监听，使当前的指示器可以点击
        pager.setInterval(3000);
        // Touching the pager pauses auto scroll. Playback states also start and stop it through
        // the listener below.
        pager.setStopScrollWhenTouch(true);
        pager.startAutoScroll();

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mViewPageIntercepet.getChildCount() > 0) {
                    // The modulo keeps the dot index inside the indicator count even when the
                    // pager reports positions past the dot count. For example, with 4 dots,
                    // position 9 lights dot 1.
                    int i = position % mViewPageIntercepet.getChildCount();
                    for (int j = 0; j < mViewPageIntercepet.getChildCount(); j++) {
                        if (j == i) {//判断哪个点被点中
                            // The selected dot is remembered in oldPosition so the next
                            // setViewPagerInfo call restores the same page and dot instead of
                            // going back to the first one.
                            oldPosition = i;
                            mViewPageIntercepet.getChildAt(j).setEnabled(true);//设置成可以点的状态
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
    /**
     * 创建图片
     */
    String mVideoUrlTVBuyNew = "";//缓存视频url，TvBuyNewViewHolder
    /**
     * This builds one carousel page for a TV shopping row and appends it to list. It then notifies
     * the pager adapter, so the caller owns list and the adapter shown on the pager.
     */
    private void createImage(List<View> list, BaseViewPagerAdapter adapter, final int rowPosition, final HomeRowContentEntity homeRowContentEntity, final HomeModelEntity data, final int parentPosition,final AutoHeightViewPager mAutoScrollViewPager) {
        //轮播图
        View imageView = View.inflate(mContext, R.layout.item_home_tv_buy_new, null);
        final ImageView iv_online = (ImageView) ViewHolder.get(imageView, R.id.iv_online);
        final RelativeLayout rl_video = (RelativeLayout) ViewHolder.get(imageView, R.id.rl_video);
        final PriceTextView tv_marketPrice = (PriceTextView) ViewHolder.get(imageView, R.id.tv_marketPrice);
        final PriceTextView tv_sellPrice = (PriceTextView) ViewHolder.get(imageView, R.id.tv_sellPrice);


        final TextView tv_productName = (TextView) ViewHolder.get(imageView, R.id.tv_productName);
        final TextView tv_buyNow = (TextView) ViewHolder.get(imageView, R.id.tv_buyNow);
        final LinearLayout ll_programme = (LinearLayout) ViewHolder.get(imageView, R.id.ll_programme);
        final LinearLayout ll_bottomContent = (LinearLayout) ViewHolder.get(imageView, R.id.ll_bottomContent);

        RequestBuilder<GifDrawable> drawable = Glide.with(mContext)
                .asGif()
                .load(R.drawable.tv_online_playing)
                .centerCrop();
        drawable.into(iv_online);

        final JCVideoPlayerWindowStandardTvNew mJc_video = (JCVideoPlayerWindowStandardTvNew) ViewHolder.get(imageView, R.id.jc_video);
        //设置比列大小：
        mJc_video.widthRatio = 16;
        mJc_video.heightRatio = 9;
        mJc_video.setOnClickFullScreenListener(new JCVideoPlayer.OnClickFullScreenListener() {
            @Override
            public void click() {
                // The full-screen click stops all inline playback and resumes the carousel before
                // the separate video screen opens. Without this, audio would continue behind it.
                RecordAgent.collectAgent(mContext, "2082", parentPosition, homeRowContentEntity.getShowmoreLinktype(), homeRowContentEntity.getShowmoreLinkvalue(), data.getColumnType(), data.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), rowPosition);
                JCVideoPlayer.releaseAllVideos();//停止所有视频
                //开始自动轮播
                mAutoScrollViewPager.startAutoScroll();
                openVideoActivity(homeRowContentEntity.getVideoUrlTV(), data.getColumnID());

            }
        });
        // FIT_XY stretches the thumbnail to fill the 16:9 area, so it is not letterboxed.
        mJc_video.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoadManager.getInstance().getFrame().loadImage(groupAdapterHomeFragment, homeRowContentEntity.getPicUrl(), mJc_video.thumbImageView, R.drawable.tv);//加载图片

        //解析视频地址
        UrlParser.parserUrl(mContext, homeRowContentEntity.getVideoUrlTV(), new UrlParser.ParserHandler() {
            @Override
            public void onParser(String url                         // 参一：解析后的url
            ) {
                LogUtils.e("TAG", "视频链接： " + url);
                // The parsed URL is cached in a field shared by all slides. A later slide can
                // overwrite the value an earlier slide used.
                mVideoUrlTVBuyNew = url;

            }
        });

        // The player is set up with whatever URL is cached at this moment. The start button below
        // is shown only when that URL is non-empty.
        mJc_video.setUp(mVideoUrlTVBuyNew, 0, "", "", "", "");

        if (mVideoUrlTVBuyNew != null && mVideoUrlTVBuyNew.length() > 0) {
            mJc_video.start.setVisibility(View.VISIBLE);
        } else {
            mJc_video.start.setVisibility(View.GONE);
        }

        //视频大小设置为16：9
        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) rl_video.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(mContext);// 屏幕宽  
        para.width = screenWidth;
        // 0.5625 is 9/16, which gives a 16:9 box from the screen width. For example, a width of
        // 1080 px gives a height of 607 px after truncation.
        para.height = (int) (screenWidth * 0.5625);
        rl_video.setLayoutParams(para);

        //开始自动轮播
        mAutoScrollViewPager.startAutoScroll();

        mJc_video.setOnStateChangeListenerr(new JCVideoPlayer.OnStateChangeListener() {
            // The flag lives in this listener, one per inflated slide. It pairs each start event
            // with at most one end event, even if a state repeats.
            private boolean isPlaying;

            @Override
            public void currentState(int newState) {
                // 1、2、3 为准备、播放、缓冲中
                if (newState != 2 && newState != 3 && newState != 1) {
                    //开始自动轮播
                    mAutoScrollViewPager.startAutoScroll();
                    //显示底部内容
                    ll_bottomContent.setVisibility(View.VISIBLE);
                } else {
                    //停止自动轮播
                    mAutoScrollViewPager.stopAutoScroll();
                    //隐藏底部内容
                    ll_bottomContent.setVisibility(View.GONE);
                }


                HomeGoodsEntity productInfo = homeRowContentEntity.getProductInfo();
                Map<String, Object> params = new VideoPlay.Builder()
                        .page_name("首页")
                        .product_id(productInfo.getProductCode())
                        .product_name(productInfo.getProductName())
                        .resource_name(data.getColumnName())
                        .resource_type(data.getColumnTypeName())
                        .resource_id(data.getColumnID())
                        .compere(productInfo.getHostNames())
                        .is_live(true)
                        .tv_price(productInfo.getMarkPrice())
                        .phone_price(productInfo.getSellPrice())
                        .buildMap();

                // Only state 2 (playing) opens a play record, and states 0 and 5 close it. Other
                // states, such as preparing or buffering, report nothing, so a buffering pause
                // does not split one play into two records.
                switch (newState) {
                    case 0:
                    case 5:
                        if (isPlaying) {
                            //视频播放结束
                            params.put("play_time", TimeUtils.stampToDate24(startTime));
                            // The duration is in seconds with a fraction, from the milliseconds
                            // since start. For example, 4500 ms becomes 4.5.
                            params.put("video_duration", (System.currentTimeMillis() - startTime) / 1000.0);
                            RecordAgent2FZ.getInstance().videoPlayEndClick(mContext,params);
                            isPlaying = false;
                        }
                        break;
                    case 2:
                        if (!isPlaying) {
                            isPlaying = true;
                            //视频开始播放
                            startTime = System.currentTimeMillis();
                            params.put("play_time", TimeUtils.stampToDate24(startTime));
                            RecordAgent2FZ.getInstance().videoPlayClick(mContext,params);
                        }
                        break;
                }

            }
        });
        // This adds a listener rather than replacing one. Each created slide adds another listener
        // to the same pager.
        mAutoScrollViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mJc_video != null) {
                    // Any drag on the carousel stops every playing video, so a clip never keeps
                    // playing on a page that is scrolling away.
                    JCVideoPlayer.releaseAllVideos();//停止所有视频
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ll_programme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("TAG", "TvBuyNewViewHolder tv 节目表");
                //查看节目表
                RecordAgent.collectAgent(mContext, "2095", parentPosition, data.getShowmoreLinktype(), data.getShowmoreLinkvalue(), data.getColumnType(), data.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), parentPosition);
                upLoadFZResourceClick(data, parentPosition, data.getShowmoreTitle() + "节目表");
                //跳转节目单
                final Intent intent = new Intent(mContext, ProgrammeScheduleActivity.class);
                // The schedule screen receives the upcoming programme data and the column ID from
                // the section data, not from the row.
                intent.putExtra("futureProgram", data.getFutureProgram());
                intent.putExtra("columnId", data.getColumnID());
                mContext.startActivity(intent);
            }
        });
        //商品信息
        final HomeGoodsEntity goodsEntity = homeRowContentEntity.getProductInfo();
        // Without product info, the name and price views keep their layout defaults, but the buy
        // button is still wired. That click reads goodsEntity, so it needs the product to be
        // present.
        if (goodsEntity != null) {

            String productName = goodsEntity.getProductName();
            // 商品名称
            if (!TextUtils.isEmpty(productName)) {
                tv_productName.setVisibility(View.VISIBLE);
                tv_productName.setText(productName);
            } else {
                tv_productName.setVisibility(View.GONE);
            }

            // 市场价
            String markPrice = goodsEntity.getMarkPrice();
            if (!TextUtils.isEmpty(markPrice)) {
                tv_marketPrice.setVisibility(View.VISIBLE);

                // The market price uses 12dp for all three sizes and passes true. The sell price
                // below uses larger 18dp parts and passes false.
                tv_marketPrice.setPriceText(markPrice, DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 12), true);

            } else {
                tv_marketPrice.setVisibility(View.GONE);
            }

            //售价
            String sellPrice = goodsEntity.getSellPrice();
            if (!TextUtils.isEmpty(sellPrice)) {
                tv_sellPrice.setVisibility(View.VISIBLE);
                tv_sellPrice.setPriceText(sellPrice, DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 18), DensityUtil.dip2px(mContext, 18), false);
            } else {
                tv_sellPrice.setVisibility(View.GONE);
            }

        }
        //立即购买
        tv_buyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordAgent.collectAgent(mContext, "2094", parentPosition, data.getShowmoreLinktype(), data.getShowmoreLinkvalue(), data.getColumnType(), data.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), parentPosition);
                upLoadFZResourceClick(data, parentPosition, 0, false);
                Intent intent = new Intent();
                intent.putExtra("goodsNum", goodsEntity.getProductCode());
                intent.putExtra("from", GlobalValue.FROM_HOME);
                ProductParams params = new ProductParams("PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL", mContext, null);
                params.setDalsazaIntent(new DalsazaIntent(HomePageSectionView.class.getName(), intent, data.getShowmoreLinkvalue()));
                EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", params);
                RecordAgent.collectAgent(mContext, "1299", parentPosition, homeRowContentEntity.getShowmoreLinktype(), homeRowContentEntity.getShowmoreLinkvalue(), data.getColumnType(), data.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), rowPosition);
            }
        });

        //直播结束两秒后启动定时器
        String time = TimeUtils.addSecond(homeRowContentEntity.getEndTime(), 2);
        // The TV timer is started two seconds after the live segment's end time. This lets the
        // fragment refresh the slot once the programme has ended.
        groupAdapterHomeFragment.startTVTimer(time);

        list.add(imageView);
        adapter.notifyDataSetChanged();
    }

    /**
     * This holds the play start timestamp in epoch milliseconds. It is shared by all slides built
     * by this adapter, so only the latest started play is measured.
     */
    private long startTime = 0;

    /**
     * This opens the full video screen through the event bus instead of a direct activity start.
     * The type value of 1 and the first-level column ID go along as extras.
     */
    private void openVideoActivity(String videoUrl, String columnId) {
        Intent intent1 = new Intent();
        intent1.putExtra("url", videoUrl);
        intent1.putExtra("type", 1);
        //一级栏目ID
        intent1.putExtra("columnId", columnId);
        DalsazaIntent dalsazaIntent1 = new DalsazaIntent(HomeActivity.class.getName(), intent1, videoUrl);
        VideoParams videoParams = new VideoParams("VIDEO_MANAGER", "OPEN_VIDEO_ACTIVITY", mContext, null);
        videoParams.setDalsazaIntent(dalsazaIntent1);
        EventSubBus.getInstance().postTask("VIDEO_MANAGER", videoParams);
    }


}
