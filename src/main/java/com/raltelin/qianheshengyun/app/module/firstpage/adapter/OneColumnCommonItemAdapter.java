/*
 * Binds one product tile for a home-page row: a single card with a video area, product name,
 * corner labels and a price block whose layout depends on the product's event type.
 * onCreateViewHolder inflates the card and MyViewHolder looks up its views. onBindViewHolder then
 * fills the "more" button from data, sizes and loads the video area from contentEntity, and routes
 * the price block to one of four show*Event helpers. Clicks go out through the optional
 * RecyclerItemClickListener, and the end of auto-play is reported by sending a message to the
 * Handler passed in. The mVideoUrl field is shared between binds and between the bind and the
 * video click callback.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.CornerLableUtil;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.entity.HomeGoodsEntity;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.LabelsInfoBean;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupAdapterHomeFragment;
import com.raltelin.qianheshengyun.app.module.video.UrlParser;
import com.luck.picture.lib.tools.ScreenUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandardAutoPlay;

import java.util.List;

/**
 * Adapter that shows at most one item, the single row content given to the constructor, so every
 * bound position is 0.
 */
public class OneColumnCommonItemAdapter extends RecyclerView.Adapter<OneColumnCommonItemAdapter.MyViewHolder> {


    /**
     * Used to inflate views, to measure the screen and to parse the video link; it is also cast to
     * Activity for the corner labels, so it must be an Activity.
     */
    private Context mContext;

    /**
     * RecyclerView的数据源
     */
    private HomeRowContentEntity contentEntity;

    private LayoutInflater mInflater;

    /**
     * Optional, and null until setOnRecyclerItemClickListener is called; each call site checks it
     * for null before use.
     */
    private RecyclerItemClickListener mRecyclerItemClickListener;
    /**
     * Receives message 4 when the auto-play video completes; what that message triggers is decided
     * by the handler's owner.
     */
    private Handler mHandler;
    /**
     * Passed to the image loader as the owner of the thumbnail load.
     */
    private GroupAdapterHomeFragment mGroupAdapterHomeFragment;
    /**
     * Set by the UrlParser callback and read both in onBindViewHolder and later in the video click
     * callback, so the click sees whatever URL was last parsed.
     */
    private String mVideoUrl;
    /**
     * Module-level data that controls the "more" button; onBindViewHolder dereferences it without
     * a null check, so it must be non-null.
     */
    private HomeModelEntity data;

    /**
     * Callbacks for taps on the card (with its row content) and on the "more" button.
     */
    public interface RecyclerItemClickListener {
        void onItemClick(View itemView, int position, HomeRowContentEntity rowContent);

        void onItemMoreClick(View itemView, int position);
    }

    /**
     * Holds the card's views so a rebind only updates their text and visibility.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        JCVideoPlayerStandardAutoPlay videoPlayer;
        LinearLayout ll_discount, ll_phonePrice, ll_tvPrice, ll_save, ll_groupCount, ll_root, ll_bottom, ll_label;
        TextView tv_discount, tv_TVPrice, tv_phonePrice, tv_productName, tv_groupCount, tv_saleNum,
                tv_saveTitle, tv_saveValue, tv_tips, tv_tvPriceTitle, tv_phonePriceTitle, tv_invite_new;
        Button btn_lookMore;
        ImageView iv_indicator;
        RelativeLayout rl_video;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Every lookup is cast without a check, so each id must exist in
            // item_one_column_common with the matching view type.
            videoPlayer = (JCVideoPlayerStandardAutoPlay) itemView.findViewById(R.id.videoPlayer);
            ll_discount = (LinearLayout) itemView.findViewById(R.id.ll_discount);
            tv_discount = (TextView) itemView.findViewById(R.id.tv_discount);
            ll_tvPrice = (LinearLayout) itemView.findViewById(R.id.ll_tvPrice);
            tv_TVPrice = (TextView) itemView.findViewById(R.id.tv_TVPrice);
            ll_phonePrice = (LinearLayout) itemView.findViewById(R.id.ll_phonePrice);
            tv_phonePrice = (TextView) itemView.findViewById(R.id.tv_phonePrice);
            tv_productName = (TextView) itemView.findViewById(R.id.tv_productName);
            rl_video = (RelativeLayout) itemView.findViewById(R.id.rl_video);
            ll_root = (LinearLayout) itemView.findViewById(R.id.ll_root_auto_video);
            ll_bottom = (LinearLayout) itemView.findViewById(R.id.ll_bottom);
            ll_label = (LinearLayout) itemView.findViewById(R.id.ll_label);
            iv_indicator = (ImageView) itemView.findViewById(R.id.iv_indicator);
            ll_groupCount = (LinearLayout) itemView.findViewById(R.id.ll_groupCount);
            tv_groupCount = (TextView) itemView.findViewById(R.id.tv_groupCount);

            ll_save = (LinearLayout) itemView.findViewById(R.id.ll_save);
            tv_saveTitle = (TextView) itemView.findViewById(R.id.tv_saveTitle);
            tv_tips = (TextView) itemView.findViewById(R.id.tv_tips);
            tv_saveValue = (TextView) itemView.findViewById(R.id.tv_saveValue);
            tv_saleNum = (TextView) itemView.findViewById(R.id.tv_saleNum);
            tv_tvPriceTitle = (TextView) itemView.findViewById(R.id.tv_tvPriceTitle);
            tv_phonePriceTitle = (TextView) itemView.findViewById(R.id.tv_phonePriceTitle);
            tv_invite_new = (TextView) itemView.findViewById(R.id.tv_invite_new);
            btn_lookMore = (Button) itemView.findViewById(R.id.btn_lookMore);
        }
    }

    /**
     * 构造函数，初始化需要的内容
     */
    public OneColumnCommonItemAdapter(Context mContext, HomeRowContentEntity rowEntity, Handler mHandler, GroupAdapterHomeFragment mGroupAdapterHomeFragment, HomeModelEntity data) {
        // Only stores references; nothing is loaded until the adapter is bound.
        this.mContext = mContext;
        this.contentEntity = rowEntity;
        this.mHandler = mHandler;
        this.mGroupAdapterHomeFragment = mGroupAdapterHomeFragment;
        this.data = data;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public OneColumnCommonItemAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                                      int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = mInflater.inflate(R.layout.item_one_column_common, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * 绑定控件
     */
    @Override
    public void onBindViewHolder(final OneColumnCommonItemAdapter.MyViewHolder holder, final int position) {

        // The button shows only when isShowmore equals the one code tested below; an empty value
        // or any other code hides it.
        if (TextUtils.isEmpty(data.getIsShowmore())) {
            holder.btn_lookMore.setVisibility(View.GONE);
        } else if ("449746250001".equals(data.getIsShowmore())) {
            holder.btn_lookMore.setVisibility(View.VISIBLE);
            holder.btn_lookMore.setText(data.getShowmoreTitle());
            holder.btn_lookMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mRecyclerItemClickListener) {
                        mRecyclerItemClickListener.onItemMoreClick(holder.itemView, position);
                    }
                    // Runs after the listener, whether or not a listener is set, so the page
                    // navigation happens even with no listener.
                    HomePageSectionView.setNextPageInfo(data, mContext, "2010");
                }
            });
        } else {
            holder.btn_lookMore.setVisibility(View.GONE);
        }
        // With no row content nothing below runs, and getItemCount returns 0 in that case anyway.
        if (this.contentEntity != null) {

            final HomeGoodsEntity homeGoodsEntity = contentEntity.getProductInfo();
            if (homeGoodsEntity != null) {
                // Sets the player's aspect ratio to 16:9, which matches the 0.5625 factor used for
                // the container height.
                holder.videoPlayer.widthRatio = 16;
                holder.videoPlayer.heightRatio = 9;
                //商品名称
                String productName = homeGoodsEntity.getProductName();
                if (!TextUtils.isEmpty(productName)) {
                    holder.tv_productName.setVisibility(View.VISIBLE);
                    holder.tv_productName.setText(productName);
                } else {
                    holder.tv_productName.setVisibility(View.GONE);
                }

                //视频广告语
                String videoAd = homeGoodsEntity.getVideoAd();
                if (!TextUtils.isEmpty(videoAd)) {
                    holder.tv_tips.setVisibility(View.VISIBLE);
                    holder.tv_tips.setText("[ " + videoAd + " ]");
                } else {
                    holder.tv_tips.setVisibility(View.GONE);
                }

                //视频尺寸
                int width = ScreenUtils.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 20);
                // Height is 9/16 of the width: on a 1080 px screen where 20 dp is 60 px, width is
                // 1020 and height is (int) 573.75 = 573.
                int height = (int) (width * 0.5625);
                // The cast requires rl_video's parent in the layout to be a FrameLayout, otherwise
                // it throws ClassCastException.
                FrameLayout.LayoutParams video_params = (FrameLayout.LayoutParams) holder.rl_video.getLayoutParams();
                video_params.height = height;
                holder.rl_video.setLayoutParams(video_params);
                // Labels are laid out against the same width and height as the video, and the
                // Activity cast fails if mContext is not an Activity.
                CornerLableUtil.setColumnLabels((Activity) mContext, homeGoodsEntity.getLabelsInfo(), holder.ll_label, holder.iv_indicator, width, height);

                //加载缩略图
                holder.videoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Falls back to default_big_bg as the placeholder or error image for the
                // thumbnail.
                ImageLoadManager.getInstance().getFrame().loadImage(mGroupAdapterHomeFragment,
                        contentEntity.getPicUrl(),
                        holder.videoPlayer.thumbImageView, R.drawable.default_big_bg);

                //解析视频
                UrlParser.parserUrl(mContext, contentEntity.getVideoLink(), new UrlParser.ParserHandler() {
                    @Override
                    public void onParser(String url) {
                        LogUtils.e("TAG", "视频链接： " + url);
                        // Stored in the field rather than a local because the video click callback
                        // registered later also reads it.
                        mVideoUrl = url;
                    }
                });
                // A non-empty URL enables playback; otherwise the start button is hidden and every
                // player is released.
                if (mVideoUrl != null && mVideoUrl.length() > 0) {
                    //视频地址
                    holder.videoPlayer.setUp(mVideoUrl, 1, "", "", "", "");
                    holder.videoPlayer.setAllControlsVisible(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.GONE, View.INVISIBLE);
                    // When auto-play finishes, the adapter reports it only through the handler and
                    // does not update the views itself.
                    holder.videoPlayer.setAutoCompleteListener(new JCVideoPlayerStandardAutoPlay.AutoCompleteListener() {
                        @Override
                        public void onAutoComplete() {
                            mHandler.sendEmptyMessage(4);
                        }
                    });
                    holder.videoPlayer.setOnStateChangeListenerr(new JCVideoPlayer.OnStateChangeListener() {
                        @Override
                        public void currentState(int currentState) {
                            // State 2 hides the corner indicator and labels, and every other state
                            // shows them again, so they reappear when playback stops.
                            switch (currentState) {
                                // 播放中隐藏角标
                                case 2:
                                    holder.iv_indicator.setVisibility(View.GONE);
                                    holder.ll_label.setVisibility(View.GONE);
                                    break;
                                default:
                                    holder.iv_indicator.setVisibility(View.VISIBLE);
                                    holder.ll_label.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }
                    });
                    // The start control shows only when a playable URL is set up.
                    holder.videoPlayer.start.setVisibility(View.VISIBLE);
                } else {
                    holder.videoPlayer.start.setVisibility(View.GONE);
                    // Releasing every player stops any video that is still playing from an earlier
                    // bind that had a URL.
                    JCVideoPlayer.releaseAllVideos();
                }
            } else {
                // Without product info the player view is hidden, but the click listeners below
                // are still attached.
                ViewUtil.setViewVisibility(View.GONE, holder.videoPlayer);
            }

            holder.videoPlayer.setVideoClickListener(new JCVideoPlayerStandardAutoPlay.VideoClickListener() {
                @Override
                public void onVideoClick() {
                    // With a URL the tap is left to the player, so nothing is reported; without
                    // one the tap counts as a card click.
                    if (!TextUtils.isEmpty(mVideoUrl)) {
                        //点击播放
                    } else {
                        //跳转到商详
                        if (null != mRecyclerItemClickListener) {
                            mRecyclerItemClickListener.onItemClick(holder.itemView, position, contentEntity);
                        }
                    }
                }
            });

            //跳转到商详
            if (null != mRecyclerItemClickListener) {
                // Attached only when a listener exists at bind time; a listener set later takes
                // effect after the next bind.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != mRecyclerItemClickListener) {
                            mRecyclerItemClickListener.onItemClick(holder.itemView, position, contentEntity);
                        }
                    }
                });
            }

            // Event type picks one price layout; each branch hides the rows its helper does not
            // manage, because views keep their old visibility across binds.
            if (homeGoodsEntity != null) {
                String eventType = homeGoodsEntity.getEventType();
                //优惠活动
                if (!TextUtils.isEmpty(eventType)) {
                    //折扣优惠、满减优惠
                    if ("4497472600010030".equals(eventType) || "4497472600010018".equals(eventType)) {
                        // The two discount-style codes share one layout that hides the savings row
                        // and shows the discount badge.
                        holder.ll_save.setVisibility(View.GONE);
                        //显示折扣价格
                        showDiscountEvent(holder, homeGoodsEntity);
                    }
                    //拼团优惠
                    else if ("4497472600010024".equals(eventType)) {
                        // The group-buy layout hides the discount badge; only this path sets the
                        // group-count row and the invite tag.
                        holder.ll_discount.setVisibility(View.GONE);
                        //显示跟团信息
                        showGroupBugEvent(holder, homeGoodsEntity, contentEntity);
                    }
                    //其他
                    else {
                        // Any other non-empty event type uses the TV price plus savings layout
                        // without a discount badge.
                        holder.ll_discount.setVisibility(View.GONE);
                        //显示其他优惠
                        showOtherEvent(holder, homeGoodsEntity);
                    }
                } else {
                    // With no event type only the phone price and sales count stay, so the
                    // discount, savings and TV-price rows are hidden here.
                    holder.ll_discount.setVisibility(View.GONE);
                    holder.ll_save.setVisibility(View.GONE);
                    holder.ll_tvPrice.setVisibility(View.GONE);
                    //显示无优惠
                    showNoEvent(holder, homeGoodsEntity);
                }
            }
        }
    }

    /**
     * 显示其他优惠
     */
    private void showOtherEvent(OneColumnCommonItemAdapter.MyViewHolder holder, HomeGoodsEntity homeGoodsEntity) {
        // Titles are reset on every call because the group-buy layout writes different titles into
        // the same views.
        holder.tv_tvPriceTitle.setText("TV价");
        holder.tv_phonePriceTitle.setText("手机价");
        //TV价
        String tvPrice = homeGoodsEntity.getMarkPrice();
        if (!TextUtils.isEmpty(tvPrice)) {
            holder.ll_tvPrice.setVisibility(View.VISIBLE);
            holder.tv_TVPrice.setText(tvPrice);
        } else {
            holder.ll_tvPrice.setVisibility(View.GONE);
        }
        //手机价
        String phonePrice = homeGoodsEntity.getSellPrice();
        if (!TextUtils.isEmpty(phonePrice)) {
            holder.ll_phonePrice.setVisibility(View.VISIBLE);
            holder.tv_phonePrice.setText(phonePrice);
        } else {
            holder.ll_phonePrice.setVisibility(View.GONE);
        }

        //立省
        holder.tv_saveTitle.setText("立省");
        String saveValue = homeGoodsEntity.getSaveValue();
        if (!TextUtils.isEmpty(saveValue)) {
            holder.ll_save.setVisibility(View.VISIBLE);
            holder.tv_saveValue.setText(saveValue);
        } else {
            holder.ll_save.setVisibility(View.GONE);
        }

        //已售xxx件
        int salesNums = homeGoodsEntity.getSalesNums();
        // Zero hides the sales line; for 12 the text reads 已售12件.
        if (salesNums == 0) {
            holder.tv_saleNum.setVisibility(View.GONE);
        } else {
            holder.tv_saleNum.setVisibility(View.VISIBLE);
            holder.tv_saleNum.setText("已售" + salesNums + "件");
        }
    }

    /**
     * 显示跟团优惠
     */
    private void showGroupBugEvent(OneColumnCommonItemAdapter.MyViewHolder holder, HomeGoodsEntity homeGoodsEntity, HomeRowContentEntity contentEntity) {
        // Reuses the TV-price and phone-price rows for the single-buy price (mark price) and the
        // group price (sell price).
        holder.tv_tvPriceTitle.setText("单买价");
        holder.tv_phonePriceTitle.setText("拼团价");
        //单买价
        String signSellPrice = homeGoodsEntity.getMarkPrice();
        if (!TextUtils.isEmpty(signSellPrice)) {
            holder.ll_tvPrice.setVisibility(View.VISIBLE);
            holder.tv_TVPrice.setText(signSellPrice);
        } else {
            holder.ll_tvPrice.setVisibility(View.GONE);
        }
        //拼团价
        String firstGroupPrice = homeGoodsEntity.getSellPrice();
        if (!TextUtils.isEmpty(firstGroupPrice)) {
            holder.ll_phonePrice.setVisibility(View.VISIBLE);
            holder.tv_phonePrice.setText(firstGroupPrice);
        } else {
            holder.ll_phonePrice.setVisibility(View.GONE);
        }

        //拼团人数（该位置已有标签时不显示）
        List<LabelsInfoBean> labelsInfos = homeGoodsEntity.getLabelsInfo();
        // Set if any label has the tested position; the loop keeps going after a match, which does
        // not change the result.
        boolean isLevelThreeLabel = false;
        if (labelsInfos != null) {
            for (int i = 0; i < labelsInfos.size(); i++) {
                LabelsInfoBean infoBean = labelsInfos.get(i);
                String labelPosition = infoBean.getLabelPosition();
                if (!TextUtils.isEmpty(labelPosition)) {
                    if ("449748430005".equals(labelPosition)) {
                        isLevelThreeLabel = true;
                    }
                }
            }
        }

        // The group-count row shows only when no label takes that position and manyCollage is
        // non-empty.
        if (!isLevelThreeLabel) {
            String manyCount = contentEntity.getManyCollage();
            if (!TextUtils.isEmpty(manyCount)) {
                holder.ll_groupCount.setVisibility(View.VISIBLE);
                holder.tv_groupCount.setText(manyCount);
            } else {
                holder.ll_groupCount.setVisibility(View.GONE);
            }
        } else {
            holder.ll_groupCount.setVisibility(View.GONE);
        }

        //拼团省
        holder.tv_saveTitle.setText("拼团省");
        String saveValue = homeGoodsEntity.getSaveValue();
        if (!TextUtils.isEmpty(saveValue)) {
            holder.ll_save.setVisibility(View.VISIBLE);
            holder.tv_saveValue.setText(saveValue);
        } else {
            holder.ll_save.setVisibility(View.GONE);
        }

        //已拼几件
        int salesNums = homeGoodsEntity.getSalesNums();
        if (salesNums == 0) {
            holder.tv_saleNum.setVisibility(View.GONE);
        } else {
            holder.tv_saleNum.setVisibility(View.VISIBLE);
            holder.tv_saleNum.setText("已拼" + salesNums + "件");
        }

        // Read from the row content, not the product info; only the one tested type shows the
        // invite tag.
        String collage_type = contentEntity.collageType;

        if (!TextUtils.isEmpty(collage_type)) {
            //拉新团
            if ("4497473400050002".equals(collage_type)) {
                holder.tv_invite_new.setVisibility(View.VISIBLE);
            } else {
                holder.tv_invite_new.setVisibility(View.GONE);
            }
        } else {
            holder.tv_invite_new.setVisibility(View.GONE);
        }
    }

    /**
     * 显示折扣优惠
     */
    private void showDiscountEvent(OneColumnCommonItemAdapter.MyViewHolder holder, HomeGoodsEntity homeGoodsEntity) {
        // Same price rows as showOtherEvent, plus the discount badge and without the savings row.
        holder.tv_tvPriceTitle.setText("TV价");
        holder.tv_phonePriceTitle.setText("手机价");
        //几折
        String discount = homeGoodsEntity.getDiscount();
        // Shows the discount text as it is; null or empty hides the badge, which matches
        // TextUtils.isEmpty.
        if (discount != null && discount.length() > 0) {
            holder.ll_discount.setVisibility(View.VISIBLE);
            holder.tv_discount.setText(discount);
        } else {
            holder.ll_discount.setVisibility(View.GONE);
        }

        //TV价
        String tvPrice = homeGoodsEntity.getMarkPrice();
        if (!TextUtils.isEmpty(tvPrice)) {
            holder.ll_tvPrice.setVisibility(View.VISIBLE);
            holder.tv_TVPrice.setText(tvPrice);
        } else {
            holder.ll_tvPrice.setVisibility(View.GONE);
        }
        //手机价
        String phonePrice = homeGoodsEntity.getSellPrice();
        if (!TextUtils.isEmpty(phonePrice)) {
            holder.ll_phonePrice.setVisibility(View.VISIBLE);
            holder.tv_phonePrice.setText(phonePrice);
        } else {
            holder.ll_phonePrice.setVisibility(View.GONE);
        }

        //已售几件
        int salesNums = homeGoodsEntity.getSalesNums();
        if (salesNums == 0) {
            holder.tv_saleNum.setVisibility(View.GONE);
        } else {
            holder.tv_saleNum.setVisibility(View.VISIBLE);
            holder.tv_saleNum.setText("已售" + salesNums + "件");
        }
    }

    /**
     * 显示无折扣
     */
    private void showNoEvent(OneColumnCommonItemAdapter.MyViewHolder holder, HomeGoodsEntity homeGoodsEntity) {
        // Only the phone-price title is set because the caller has already hidden the TV-price
        // row.
        holder.tv_phonePriceTitle.setText("手机价");
        //手机价
        String firstGroupPrice = homeGoodsEntity.getSellPrice();
        if (!TextUtils.isEmpty(firstGroupPrice)) {
            holder.ll_phonePrice.setVisibility(View.VISIBLE);
            holder.tv_phonePrice.setText(firstGroupPrice);
        } else {
            holder.ll_phonePrice.setVisibility(View.GONE);
        }

        //已售几件
        int salesNums = homeGoodsEntity.getSalesNums();
        if (salesNums == 0) {
            holder.tv_saleNum.setVisibility(View.GONE);
        } else {
            holder.tv_saleNum.setVisibility(View.VISIBLE);
            holder.tv_saleNum.setText("已售" + salesNums + "件");
        }
    }


    @Override
    public int getItemCount() {
        // One item when row content exists, else none, which is why every listener reports
        // position 0.
        return contentEntity == null ? 0 : 1;
    }

    /**
     * 设置回调监听
     */
    public void setOnRecyclerItemClickListener(RecyclerItemClickListener listener) {
        // Takes effect for clicks only after the next bind, because onBindViewHolder decides
        // whether to attach the card click handler.
        this.mRecyclerItemClickListener = listener;
    }

}
