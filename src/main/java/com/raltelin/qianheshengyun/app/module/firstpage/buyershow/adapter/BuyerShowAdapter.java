/*
 * Binds a list of buyer-show posts to rows in an Android list. Each row shows the author, post
 * time, text, linked products, a grid of images or videos, counts, and a follow, praise and
 * comment bar. getView reuses inflated rows through a ViewHolder kept in the view tag. It rebuilds
 * the product and media children on every bind and stores the row position in clickable views'
 * tags, so listeners can look up the current entity. Follow and praise clicks run through
 * buyerShowOperation, which updates the entity in mDataList and calls notifyDataSetChanged when
 * the server confirms. Comment clicks fetch a page of comments and open a popup, and most clicks
 * also post a read record and a tracking map built by upLoadFZResourceClick.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.buyershow.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DisplayUtil;
import com.raltelin.qianheshengyun.app.common.util.GlideRoundTransform;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;
import com.raltelin.qianheshengyun.app.common.view.CircleImageView;
import com.raltelin.qianheshengyun.app.common.view.CommonPopView;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.BuyerShowCommentPopWindow;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity.BuyerShowCommentRep;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity.BuyerShowEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity.BuyerShowOperationEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity.BuyerShowOperationRequest;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity.BuyerShowRequest;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity.EvaluationImgEntity;
import com.raltelin.qianheshengyun.app.module.login.LoginNativeActivity;
import com.raltelin.qianheshengyun.app.module.order.utils.RemoveZeroUtils;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;
import com.raltelin.qianheshengyun.app.module.video.UrlParser;
import com.kf5.sdk.system.utils.SPUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * T is cast to BuyerShowEntity everywhere it is read, so the list must hold BuyerShowEntity items;
 * any other element type throws ClassCastException in getView or in a click or network callback.
 */
public class BuyerShowAdapter<T> extends BaseAdapter {
    private List<T> mDataList;
    private Context mContext;
    /**
     * Row index of the latest follow click. It is written before the request is sent and read
     * later in the asynchronous success callback of buyerShowOperation to pick which entity to
     * update.
     */
    int curAttentionPosition = 0;
    /**
     * Row index of the latest praise click, used the same way as curAttentionPosition but by the
     * praise branch of the response handler.
     */
    int curPraisePosition = 0;
    /**
     * Style handed to PictureSelector each time a media preview is opened from a row.
     */
    int themeId = R.style.picture_default_style;

    private LayoutInflater inflater;
    /**
     * Only forwarded to BuyerShowCommentPopWindow. It is set by the third constructor and stays
     * null with the other two.
     */
    private String mTaskCode;
    /**
     * When non-null, its resource id, type and navigation name are added to every tracking map
     * built by upLoadFZResourceClick. Only the second constructor sets it.
     */
    private ResourceClick resourceClick;

    /**
     * Every constructor keeps the caller's list object itself. Entity updates made after follow or
     * praise responses therefore write into that same list, and changes the caller makes appear
     * after notifyDataSetChanged.
     */
    public BuyerShowAdapter(Context mContext, List<T> dataList) {
        this.mContext = mContext;
        mDataList = dataList;
        inflater = LayoutInflater.from(mContext);
    }

    public BuyerShowAdapter(Context mContext, List<T> dataList, ResourceClick resourceClick) {
        this.mContext = mContext;
        mDataList = dataList;
        inflater = LayoutInflater.from(mContext);
        this.resourceClick = resourceClick;
    }

    public BuyerShowAdapter(Context mContext, List<T> dataList, String mTaskCode) {
        this.mContext = mContext;
        mDataList = dataList;
        inflater = LayoutInflater.from(mContext);
        this.mTaskCode = mTaskCode;
    }

    @Override
    public int getCount() {
        // The count is read straight from the list, so the list must not be null.
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are not used by this adapter; every position returns 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A row is inflated only when the list offers no recycled view. The ViewHolder is stored
        // in the view's tag so later binds skip the findViewById lookups.
        if (null == view) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.item_buyer_show, null);
            viewHolder.iv_header = view.findViewById(R.id.iv_header);
            viewHolder.ll_image_video = view.findViewById(R.id.ll_image_video);
            viewHolder.rl_goods_info = view.findViewById(R.id.rl_goods_info);
            viewHolder.ll_goodsinfo = view.findViewById(R.id.ll_goodsinfo);
            viewHolder.tv_comment_time = view.findViewById(R.id.tv_comment_time);
            viewHolder.tv_comment_content = view.findViewById(R.id.tv_comment_content);
            viewHolder.iv_top_essence = view.findViewById(R.id.iv_top_essence);
            viewHolder.iv_toTop = view.findViewById(R.id.iv_toTop);
            viewHolder.tv_read_num = view.findViewById(R.id.tv_read_num);
            viewHolder.tv_comment_num = view.findViewById(R.id.tv_comment_num);
            viewHolder.tv_attention = view.findViewById(R.id.tv_attention);
            viewHolder.tv_praise = view.findViewById(R.id.tv_praise);
            viewHolder.tv_name = view.findViewById(R.id.tv_name);
            viewHolder.view_bottom = view.findViewById(R.id.view_bottom);
            viewHolder.rl_total_income = view.findViewById(R.id.rl_total_income);
            viewHolder.tv_total_income = view.findViewById(R.id.tv_total_income);
            viewHolder.ll_all = view.findViewById(R.id.ll_all);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // All row content below comes from this entity. The click listeners created here also
        // capture it, alongside the position they read back from their view's tag.
        BuyerShowEntity buyerShowEntity = (BuyerShowEntity) mDataList.get(i);
        Glide.with(AppApplication.instance)
                .load(buyerShowEntity.getAvatar())
                .placeholder(R.drawable.personal_picture)
                .error(R.drawable.personal_picture)
                .into(viewHolder.iv_header);
        viewHolder.tv_name.setText(buyerShowEntity.getNickname());

        // Any non-zero sortNum shows the top marker; only 0 hides it.
        if (buyerShowEntity.getSortNum() == 0) {
            viewHolder.iv_toTop.setVisibility(View.GONE);
        } else {
            viewHolder.iv_toTop.setVisibility(View.VISIBLE);
        }
        String createTime = buyerShowEntity.getCreateTime();
        // createTime must start with a four-digit year, or parseInt throws. For a value shaped
        // like YYYY-MM-DD hh:mm:ss, cutting the last three characters drops :ss. A post from an
        // earlier year keeps the full date, while one from the current year also starts at index
        // 5, which drops the YYYY- prefix.
        if (!TextUtils.isEmpty(createTime)) {
            Calendar calendar = Calendar.getInstance();
            int curYear = calendar.get(Calendar.YEAR);
            int createYear = Integer.parseInt(createTime.substring(0, 4));
            if (curYear > createYear) {//年月日 时：分
                viewHolder.tv_comment_time.setText(createTime.substring(0, createTime.length() - 3));
            } else {//月日 时：分
                viewHolder.tv_comment_time.setText(createTime.substring(5, createTime.length() - 3));
            }
        }

        viewHolder.tv_comment_content.setText(buyerShowEntity.getOrderAssessment());
        // Only the exact string "1" counts as already followed. Null or any other value shows the
        // orange follow button.
        if ("1".equals(buyerShowEntity.getIsFollow())) {
            viewHolder.tv_attention.setText("已关注");
            viewHolder.tv_attention.setTextColor(mContext.getResources().getColor(R.color.text_color_999999));
            viewHolder.tv_attention.setBackgroundResource(R.drawable.gray_ee_corners_bg_20);
        } else {
            viewHolder.tv_attention.setText("关注");
            viewHolder.tv_attention.setTextColor(mContext.getResources().getColor(R.color.white));
            viewHolder.tv_attention.setBackgroundResource(R.drawable.orange_corners_bg_20);
        }

        Drawable praise_drawable;
        // The praise icon follows the same rule: only "1" shows the praised drawable.
        if ("1".equals(buyerShowEntity.getIsApprove())) {
            praise_drawable = mContext.getResources().getDrawable(R.drawable.icon_praise_successed);
        } else {
            praise_drawable = mContext.getResources().getDrawable(R.drawable.icon_praise_default);
        }
        viewHolder.tv_praise.setCompoundDrawablesWithIntrinsicBounds(praise_drawable, null, null, null);
        viewHolder.tv_praise.setCompoundDrawablePadding(DensityUtil.dip2px(mContext, 5));
        // A count of exactly "0" shows the word label instead of a number. Other values, including
        // "999+", are shown as sent.
        if ("0".equals(buyerShowEntity.getApproveNum())) {
            viewHolder.tv_praise.setText("赞");
        } else {
            viewHolder.tv_praise.setText(buyerShowEntity.getApproveNum());
        }
        if ("0".equals(buyerShowEntity.getEvaluationNum())) {
            viewHolder.tv_comment_num.setText("评论");
        } else {
            viewHolder.tv_comment_num.setText(buyerShowEntity.getEvaluationNum());
        }
        viewHolder.tv_read_num.setText(buyerShowEntity.getReadNum() + "阅读");
        // The row position is stored in the tag because this view is recycled; the listener reads
        // the position back from the tag when clicked.
        viewHolder.rl_goods_info.setTag(i);
        viewHolder.rl_goods_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int mPosition = (int) v.getTag();
                // The tracking map is both recorded and handed to setFromPageResourceMsg before
                // the product page starts, so the next page receives the source details.
                HashMap<String, Object> parameMap = upLoadFZResourceClick(buyerShowEntity,"买家秀列表商品_点击",mPosition,"");
                RecordAgent2FZ.getInstance().setFromPageResourceMsg(parameMap);
                Intent intent = new Intent(mContext, BaseProductDetailActivity.class);
                // This block links to the single product from getEvaProduct and also passes the
                // post uid, unlike the per-product entries below, which pass only their own
                // product code.
                intent.putExtra("goodsNum", ((BuyerShowEntity) mDataList.get(mPosition)).getEvaProduct().getProductCode());
                intent.putExtra("tgzShowCode", ((BuyerShowEntity) mDataList.get(mPosition)).getBuyerShowUid());
                mContext.startActivity(intent);
                RecordAgent.onEvent(mContext, "2114");
            }
        });

        // Recycled rows still hold the product views from their previous binding. Clearing them
        // first keeps products from piling up across binds.
        viewHolder.ll_goodsinfo.removeAllViews();

        // One child view is inflated per linked product, and its tag holds the product index j.
        for (int j = 0; j < buyerShowEntity.getEvaProductList().size(); j++) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.buyershow_goods_info_layout, null);
            ImageView iv_goods = inflate.findViewById(R.id.iv_goods);
            TextView tv_goods_name = inflate.findViewById(R.id.tv_goods_name);
            PriceTextView ptv_sale_price = inflate.findViewById(R.id.ptv_sale_price);
            PriceTextView ptv_original_price = inflate.findViewById(R.id.ptv_original_price);
            tv_goods_name.setText(buyerShowEntity.getEvaProductList().get(j).getProductName());
            // The rounded-corner radius 10 is passed to GlideRoundTransform, and the image is
            // center-cropped first.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .transform(new GlideRoundTransform(AppApplication.instance, 10));
            Glide.with(AppApplication.instance)
                    .load(buyerShowEntity.getEvaProductList().get(j).getMainpicUrl())
                    .placeholder(R.drawable.icon_default)
                    .error(R.drawable.icon_default)
                    .apply(options)
                    .into(iv_goods);
            ptv_sale_price.setPriceText(buyerShowEntity.getEvaProductList().get(j).getSellPrice(),
                    DensityUtil.dip2px(mContext, 14),
                    DensityUtil.dip2px(mContext, 17),
                    DensityUtil.dip2px(mContext, 17),
                    false);
            // An empty or null mark price hides the original-price view; otherwise it is shown and
            // filled.
            if (TextUtils.isEmpty(buyerShowEntity.getEvaProductList().get(j).getMarkPrice())) {
                ptv_original_price.setVisibility(View.GONE);
            } else {
                ptv_original_price.setVisibility(View.VISIBLE);
                ptv_original_price.setPriceText(buyerShowEntity.getEvaProductList().get(j).getMarkPrice(),
                        DensityUtil.dip2px(mContext, 13),
                        DensityUtil.dip2px(mContext, 13),
                        DensityUtil.dip2px(mContext, 13),
                        true);
            }
            inflate.setTag(j);
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int mPosition = (int) v.getTag();
                    // Here the position passed for tracking is the product index within the post,
                    // not the row index, so location becomes j+1.
                    HashMap<String, Object> parameMap = upLoadFZResourceClick(buyerShowEntity,"买家秀列表商品_点击",mPosition,"");
                    RecordAgent2FZ.getInstance().setFromPageResourceMsg(parameMap);
                    Intent intent = new Intent(mContext, BaseProductDetailActivity.class);
                    intent.putExtra("goodsNum", buyerShowEntity.getEvaProductList().get(mPosition).getProductCode());
                    mContext.startActivity(intent);
                }
            });
            viewHolder.ll_goodsinfo.addView(inflate);
        }
        //动态添加图片布局
        int item_width = 0;
        // Cells are square and their width depends on how many media items the post has. For
        // example, with a 1080 px screen at density 3, the dp values 10, 58 and 5 become 30, 174
        // and 15 px. Three or more items give (1080-60-174-30)/3 = 272 px. One or two items give
        // (1080-60-174-15)/2 = 415 px after integer division. With no items the width stays 0.
        int image_video_size = buyerShowEntity.getEvaluationImgList().size();
        if (image_video_size >= 3) {
            //(屏幕宽度-左右各10dp-58dp-2个5dp间距)/3
            item_width = (DisplayUtil.getScreenWidth() - DensityUtil.dip2px(mContext, 10) * 2 - DensityUtil.dip2px(mContext, 58) - DensityUtil.dip2px(mContext, 5) * (2)) / 3;
        } else if (image_video_size == 2 || image_video_size == 1) {
            item_width = (DisplayUtil.getScreenWidth() - DensityUtil.dip2px(mContext, 10) * 2 - DensityUtil.dip2px(mContext, 58) - DensityUtil.dip2px(mContext, 5) * (1)) / 2;
        }
        // Cleared for the same reason as the product list, since a recycled row keeps its previous
        // media cells.
        viewHolder.ll_image_video.removeAllViews();
        for (int j = 0; j < buyerShowEntity.getEvaluationImgList().size(); j++) {
            View item_grid_img = inflater.inflate(R.layout.item_grid_img, null);
            final JCVideoPlayerStandard videoPlayer = item_grid_img.findViewById(R.id.videoPlayer);
            videoPlayer.setThumbImageScaleType(ImageView.ScaleType.FIT_CENTER);
            final ImageView img_commentphoto = item_grid_img.findViewById(R.id.img_commentphoto);
            View view_place_hold = item_grid_img.findViewById(R.id.view_place_hold);
            TextView tv_total_page = item_grid_img.findViewById(R.id.tv_total_page);
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(item_width, item_width);
            // With more than three items, every cell gets a 5dp right margin. The third cell
            // (index 2) also shows the total count label, for example "5图" for five items. With
            // three or fewer, only the last cell drops its margin and no count label is shown.
            if (image_video_size > 3) {
                layoutParams.setMargins(0, 0, DensityUtil.dip2px(mContext, 5), 0);
                if (j == 2) {
                    RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    relativeParams.setMargins(0, 0, DensityUtil.dip2px(mContext, 5), DensityUtil.dip2px(mContext, 5));
                    tv_total_page.setLayoutParams(relativeParams);
                    tv_total_page.setText(image_video_size + "图");
                    tv_total_page.setVisibility(View.VISIBLE);
                } else {
                    tv_total_page.setVisibility(View.GONE);
                }
            } else {
                if (j == image_video_size - 1) {
                    layoutParams.setMargins(0, 0, 0, 0);
                } else {
                    layoutParams.setMargins(0, 0, DensityUtil.dip2px(mContext, 5), 0);
                }
                tv_total_page.setVisibility(View.GONE);
            }
            // One params object sizes the player, the image and the placeholder, so all three
            // share the same square size and margins.
            videoPlayer.setLayoutParams(layoutParams);
            img_commentphoto.setLayoutParams(layoutParams);
            view_place_hold.setLayoutParams(layoutParams);
            // A non-empty ccvid takes priority over video_url. Both cases show the player with
            // evaluationImgUrl as its thumbnail, and an entry with neither is shown as a plain
            // image.
            if (!TextUtils.isEmpty(buyerShowEntity.getEvaluationImgList().get(j).getCcvid())) {
                img_commentphoto.setVisibility(View.GONE);
                videoPlayer.setVisibility(View.VISIBLE);
                Glide.with(AppApplication.instance)
                        .load(buyerShowEntity.getEvaluationImgList().get(j).getEvaluationImgUrl())
                        .placeholder(R.drawable.icon_default)
                        .error(R.drawable.icon_default)
                        .into(videoPlayer.thumbImageView);
            } else {
                if (!TextUtils.isEmpty(buyerShowEntity.getEvaluationImgList().get(j).getVideo_url())) {
                    img_commentphoto.setVisibility(View.GONE);
                    videoPlayer.setVisibility(View.VISIBLE);
                    Glide.with(AppApplication.instance)
                            .load(buyerShowEntity.getEvaluationImgList().get(j).getEvaluationImgUrl())
                            .placeholder(R.drawable.icon_default)
                            .error(R.drawable.icon_default)
                            .into(videoPlayer.thumbImageView);
                } else {
                    img_commentphoto.setVisibility(View.VISIBLE);
                    videoPlayer.setVisibility(View.GONE);
                    Glide.with(AppApplication.instance)
                            .load(buyerShowEntity.getEvaluationImgList().get(j).getEvaluationImgUrl())
                            .placeholder(R.drawable.icon_default)
                            .error(R.drawable.icon_default)
                            .into(img_commentphoto);
                }
            }
            // Copied into a final local so the anonymous listener can capture this loop index.
            final int finalJ = j;
            videoPlayer.setVideoClickListener(new JCVideoPlayerStandard.VideoClickListener() {
                @Override
                public void onVideoClick() {
                    // Inline playback is released before the preview opens. The preview starts at
                    // the tapped index of the converted list, and mContext must be an Activity for
                    // the cast to succeed.
                    JCVideoPlayer.releaseAllVideos();
                    SPUtils.putBoolean("isOpenVolume", true);
                    PictureSelector.create((Activity) mContext)
                            .themeStyle(themeId)
                            .openExternalPreview(finalJ, convertData(buyerShowEntity.getEvaluationImgList()));
                    buyerShowRead(buyerShowEntity.getBuyerShowUid());
                    RecordAgent.onEvent(mContext, "2112");
                    // Tracking uses the row index for location and the one-based media index as
                    // rank; for example, the second cell of row 0 gives location "1" and rank "2".
                    upLoadFZResourceClick(buyerShowEntity,"买家秀列表晒图_点击",i,String.valueOf(finalJ+1));
                }
            });
            if (!TextUtils.isEmpty(buyerShowEntity.getEvaluationImgList().get(j).getCcvid())) {
                // A ccvid entry is resolved asynchronously through UrlParser with a "ccvid:"
                // prefix. The player is set up only if a non-empty URL comes back; otherwise the
                // cell keeps only its thumbnail.
                UrlParser.parserUrl(mContext,"ccvid:"+buyerShowEntity.getEvaluationImgList().get(j).getCcvid(),new UrlParser.ParserHandler() {
                    @Override
                    public void onParser(String cloudUrl) {
                        if (!TextUtils.isEmpty(cloudUrl)) {
                            videoPlayer.setUp(cloudUrl, 2, "", "", "", "");
                            videoPlayer.setAllControlsVisible(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE);
                            videoPlayer.setIsShowPlayButton(View.VISIBLE);
                            videoPlayer.setNeedResetSize(true);
                        }
                    }
                });
            } else {
                // A direct video URL needs no resolving and is handed to the player at once, with
                // the same control visibility as the ccvid case.
                if (!TextUtils.isEmpty(buyerShowEntity.getEvaluationImgList().get(j).getVideo_url())) {
                    videoPlayer.setUp(buyerShowEntity.getEvaluationImgList().get(j).getVideo_url(), 2, "", "", "", "");
                    videoPlayer.setAllControlsVisible(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE);
                    videoPlayer.setIsShowPlayButton(View.VISIBLE);
                    videoPlayer.setNeedResetSize(true);
                }
            }

            // Captured separately for the image-only click path; it holds the same index as
            // finalJ.
            final int imagePosition = j;
            img_commentphoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JCVideoPlayer.releaseAllVideos();
                    SPUtils.putBoolean("isOpenVolume", true);
                    PictureSelector.create((Activity) mContext)
                            .themeStyle(themeId)
                            .openExternalPreview(imagePosition, convertData(buyerShowEntity.getEvaluationImgList()));
                    buyerShowRead(buyerShowEntity.getBuyerShowUid());
                    RecordAgent.onEvent(mContext, "2112");
                    upLoadFZResourceClick(buyerShowEntity,"买家秀列表晒图_点击",i,String.valueOf(imagePosition+1));
                }
            });
            viewHolder.ll_image_video.addView(item_grid_img);
        }


        // The comment count view doubles as the button that opens the comment popup for this row.
        viewHolder.tv_comment_num.setTag(i);
        viewHolder.tv_comment_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int mPosition = (int) v.getTag();
                BuyerShowEntity mBuyerShowEntity = (BuyerShowEntity) mDataList.get(mPosition);
                // commentListPost disables this view until the popup reports a successful click,
                // which blocks repeated requests while one is pending.
                commentListPost(mBuyerShowEntity, v, mPosition);
                buyerShowRead(mBuyerShowEntity.getBuyerShowUid());
                RecordAgent.onEvent(mContext, "2116");
                upLoadFZResourceClick(mBuyerShowEntity,"买家秀列表评论_点击",mPosition,"");
            }
        });

        viewHolder.tv_attention.setTag(i);
        viewHolder.tv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved into the shared field before the request, because the response handler
                // looks up the entity by this field rather than by the clicked view.
                curAttentionPosition = (int) v.getTag();
                BuyerShowEntity mBuyerShowEntity = (BuyerShowEntity) mDataList.get(curAttentionPosition);
                // Touch type "3" matches the follow branch of the response switch; the author's
                // member code is attached only when the user is logged in.
                buyerShowOperation(mBuyerShowEntity.getBuyerShowUid(), "3", mBuyerShowEntity.getMemberCode(),v);
                buyerShowRead(mBuyerShowEntity.getBuyerShowUid());

            }
        });

        viewHolder.tv_praise.setTag(i);
        viewHolder.tv_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curPraisePosition = (int) v.getTag();
                BuyerShowEntity mBuyerShowEntity = (BuyerShowEntity) mDataList.get(curPraisePosition);
                // Touch type "2" matches the praise branch of the response switch.
                buyerShowOperation(mBuyerShowEntity.getBuyerShowUid(), "2", mBuyerShowEntity.getMemberCode(),v);
                buyerShowRead(mBuyerShowEntity.getBuyerShowUid());
                RecordAgent.onEvent(mContext, "2115");
                upLoadFZResourceClick(mBuyerShowEntity,"买家秀列表点赞_点击",curPraisePosition,"");
            }
        });

        // Only the last row shows the bottom spacer.
        if (i == mDataList.size() - 1) {
            viewHolder.view_bottom.setVisibility(View.VISIBLE);
        } else {
            viewHolder.view_bottom.setVisibility(View.GONE);
        }

        // Fresh params are built on every bind, so a recycled row never keeps margins from a row
        // with a different income state.
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Income is shown only when the amount is non-empty and not exactly "0". In that case the
        // card uses a bottom-half rounded background with no top margin, so it meets the income
        // bar. Otherwise the card is fully rounded with a 10dp top margin.
        if (!TextUtils.isEmpty(buyerShowEntity.getBuyerShowMoney()) && !"0".equals(buyerShowEntity.getBuyerShowMoney())) {
            viewHolder.rl_total_income.setVisibility(View.VISIBLE);
            viewHolder.ll_all.setBackgroundResource(R.drawable.white_corners_bottomhalf_5);
            viewHolder.tv_total_income.setText("累计收入¥ " + RemoveZeroUtils.removeZero(buyerShowEntity.getBuyerShowMoney()));
            relativeParams.setMargins(DensityUtil.dip2px(mContext, 10), 0, DensityUtil.dip2px(mContext, 10), 0);
        } else {
            viewHolder.rl_total_income.setVisibility(View.GONE);
            viewHolder.ll_all.setBackgroundResource(R.drawable.white_corners_5);
            relativeParams.setMargins(DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 10), 0);
        }
        // The card is always placed below the income bar, whether or not that bar is visible.
        relativeParams.addRule(RelativeLayout.BELOW, viewHolder.rl_total_income.getId());
        viewHolder.ll_all.setLayoutParams(relativeParams);

        return view;
    }

    /**
     * 转换媒体数据用于预览
     */
    private List<LocalMedia> convertData(List<EvaluationImgEntity> mSelectList) {
        // One LocalMedia is produced per entry, in list order, so the index passed to
        // openExternalPreview lines up with the tapped cell.
        List<LocalMedia> localMediaList = new ArrayList<>();
        LocalMedia localMedia = null;
        for (EvaluationImgEntity mEntity : mSelectList) {
            localMedia = new LocalMedia();
            // The branch order matches getView: ccvid first, then video_url, then image. Only the
            // video_url branch is marked as a video and given a separate thumbnail path. The ccvid
            // branch stores the thumbnail as its path and puts the prefixed id in the picture
            // type.
            if (!TextUtils.isEmpty(mEntity.getCcvid())) {
                localMedia.setPictureType("ccvid:" + mEntity.getCcvid());
                localMedia.setPath(mEntity.getEvaluationImgUrl());
                localMedia.setTxVideo(false);
            } else if(!TextUtils.isEmpty(mEntity.getVideo_url())){
                localMedia.setPictureType("video/mp4");
                localMedia.setPath(mEntity.getVideo_url());
                localMedia.setTxVideo(true);
                localMedia.setTxVideoImagePath(mEntity.getEvaluationImgUrl());
            }else{
                localMedia.setPictureType("image/jpeg");
                localMedia.setPath(mEntity.getEvaluationImgUrl());
                localMedia.setTxVideo(false);
            }
            // These fields are fixed for every entry, including the 1080 by 1920 size, and are not
            // read from the media itself.
            localMedia.setMimeType(0);
            localMedia.setNum(1);
            localMedia.setCompressed(false);
            localMedia.setCut(false);
            localMedia.setChecked(false);
            localMedia.setDuration(0);
            localMedia.setWidth(1080);
            localMedia.setHeight(1920);
            localMedia.setPosition(0);
            localMediaList.add(localMedia);
        }
        return localMediaList;
    }

    OperationClickCallBackListner mCommentClickCallBackListner;

    public void setOperationClickCallBackListner(OperationClickCallBackListner listner) {
        mCommentClickCallBackListner = listner;
    }

    public interface OperationClickCallBackListner {
        void callBackBuyerShowOpenComment(String buyerShowCode, BuyerShowCommentRep buyerShowCommentRep);
    }

    /**
     * Holds the row's child views found at inflate time so a recycled row can be rebound without
     * new lookups.
     */
    class ViewHolder {
        CircleImageView iv_header;
        ImageView iv_goods;
        PriceTextView ptv_sale_price;
        PriceTextView ptv_original_price;
        RelativeLayout rl_goods_info;
        LinearLayout ll_image_video, ll_goodsinfo;
        TextView tv_comment_time;
        TextView tv_comment_content;
        ImageView iv_top_essence;
        ImageView iv_toTop;
        TextView tv_read_num;
        TextView tv_comment_num;
        TextView tv_attention;
        TextView tv_praise;
        TextView tv_name;
        View view_bottom;

        RelativeLayout rl_total_income;
        TextView tv_total_income;
        LinearLayout ll_all;
    }

    /**
     * If the user is not logged in, this opens the login screen and returns without a request,
     * leaving the view clickable. If the user is logged in, the view is disabled until the success
     * callback re-enables it.
     */
    private void buyerShowOperation(String buyerShowCode, String touchType, String authorMemberCode,View view) {
        HttpHelper httpHelper = new HttpHelper(mContext);
        BuyerShowOperationRequest buyerShowOperationRequest = new BuyerShowOperationRequest();
        buyerShowOperationRequest.setBuyerShowUid(buyerShowCode);
        buyerShowOperationRequest.setTouchType(touchType);
        if (LoginUtils.isLoginIn(mContext)) {
            buyerShowOperationRequest.setEvaMemberCode(authorMemberCode);
            view.setClickable(false);
        } else {
            mContext.startActivity(new Intent(mContext, LoginNativeActivity.class));
            return;
        }
        // The same API name selects the request handler and forms the endpoint path appended to
        // ServiceConfig.ERP_URL.
        RequestParams params = JYHttpHandler.getRequest(mContext, buyerShowOperationRequest, "com_cmall_familyhas_api_ApiForBuyerShowAbout");
        String loginUrl = ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForBuyerShowAbout";
        httpHelper.doPost(loginUrl, params, BuyerShowOperationEntity.class, new RequestListener() {
            @Override
            public void onHttpRequestBegin(String url) {
                super.onHttpRequestBegin(url);
            }

            @Override
            public void onHttpRequestSuccess(String url, HttpContext context) {
                super.onHttpRequestSuccess(url, context);
                BuyerShowOperationEntity responseObject = (BuyerShowOperationEntity) context.getResponseObject();
                // The branch is chosen by the touch type echoed in the response, not the one sent.
                // Within it, cancelOrApprove "1" means the action is now on, and any other value
                // means it is now off.
                if (responseObject != null && responseObject.getResultCode() == 1) {
                    switch (responseObject.getBackTouchType()) {
                        case "3"://关注
                            BuyerShowEntity entity = (BuyerShowEntity) mDataList.get(curAttentionPosition);
                            if ("1".equals(responseObject.getCancelOrApprove())) {
                                entity.setIsFollow("1");
                            } else {
                                entity.setIsFollow("0");
                            }
                            // The same entity object is written back, and notifyDataSetChanged
                            // rebinds the visible rows so the button text and icon change.
                            mDataList.set(curAttentionPosition, (T) entity);
                            notifyDataSetChanged();
                            break;
                        case "2"://点赞
                            entity = (BuyerShowEntity) mDataList.get(curPraisePosition);
                            if ("1".equals(responseObject.getCancelOrApprove())) {
                                entity.setIsApprove("1");
                                // A count of "999+" is left as is; any other value must parse as
                                // an integer. For example, "12" becomes "13" when praised and "11"
                                // when the praise is removed.
                                if (!"999+".equals(entity.getApproveNum())){
                                    entity.setApproveNum("" + (Integer.parseInt(entity.getApproveNum()) + 1));
                                }
                            } else {
                                entity.setIsApprove("0");
                                if (!"999+".equals(entity.getApproveNum())){
                                    entity.setApproveNum("" + (Integer.parseInt(entity.getApproveNum()) - 1));
                                }
                            }
                            mDataList.set(curPraisePosition, (T) entity);
                            notifyDataSetChanged();
                            break;
                    }
                }
                // The clicked view is re-enabled on every success callback, including responses
                // with a result code other than 1.
                view.setClickable(true);
            }

            @Override
            public void onHttpRequestFailed(String url, HttpContext context) {
                super.onHttpRequestFailed(url, context);
            }

            @Override
            public void onHttpRequestComplete(String url, HttpContext context) {
                super.onHttpRequestComplete(url, context);
            }
        });
    }

    /**
     * Posts a read record for the post and ignores the response; each callback only defers to the
     * base listener.
     */
    private void buyerShowRead(String buyerShowUid) {
        HttpHelper httpHelper = new HttpHelper(mContext);
        BuyerShowRequest buyerShowRequest = new BuyerShowRequest();
        buyerShowRequest.setBuyerShowUid(buyerShowUid);
        RequestParams params = JYHttpHandler.getRequest(mContext, buyerShowRequest, "com_cmall_familyhas_api_ApiForBuyerShowRead");
        String loginUrl = ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForBuyerShowRead";
        httpHelper.doPost(loginUrl, params, BaseResponse.class, new RequestListener() {
            @Override
            public void onHttpRequestBegin(String url) {
                super.onHttpRequestBegin(url);
            }

            @Override
            public void onHttpRequestSuccess(String url, HttpContext context) {
                super.onHttpRequestSuccess(url, context);
            }

            @Override
            public void onHttpRequestFailed(String url, HttpContext context) {
                super.onHttpRequestFailed(url, context);
            }

            @Override
            public void onHttpRequestComplete(String url, HttpContext context) {
                super.onHttpRequestComplete(url, context);
            }
        });
    }

    /**
     * Page number sent with every comment list request; it starts at 1.
     */
    int commentCurPage = 1;

    /**
     * The clicked view stays disabled until the popup's callback reports clickSucceed as true.
     * When no popup is shown, whether from a non-1 result, which toasts the server message, or
     * from a null response, nothing here re-enables it.
     */
    private void commentListPost(BuyerShowEntity buyerShowEntityString, View view, int curPosition) {
        final String buyerShowUid = buyerShowEntityString.getBuyerShowUid();
        view.setClickable(false);
        HttpHelper httpHelper = new HttpHelper(mContext);
        BuyerShowRequest buyerShowRequest = new BuyerShowRequest();
        buyerShowRequest.setBuyerShowUid(buyerShowUid);
        buyerShowRequest.setPage(commentCurPage);
        RequestParams params = JYHttpHandler.getRequest(mContext, buyerShowRequest, "com_cmall_familyhas_api_ApiForGetBuyerShowEvaList");
        String loginUrl = ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForGetBuyerShowEvaList";
        httpHelper.doPost(loginUrl, params, BuyerShowCommentRep.class, new RequestListener() {
            @Override
            public void onHttpRequestBegin(String url) {
                super.onHttpRequestBegin(url);
            }

            @Override
            public void onHttpRequestSuccess(String url, HttpContext context) {
                super.onHttpRequestSuccess(url, context);
                BuyerShowCommentRep responseObject = (BuyerShowCommentRep) context.getResponseObject();
                if (responseObject != null) {
                    if (responseObject.getResultCode() == 1) {
                        // The popup receives the fetched first page, the post uid and mTaskCode,
                        // and its callback is the only place that restores the view's
                        // clickability.
                        BuyerShowCommentPopWindow buyerShowCommentPopWindow = new BuyerShowCommentPopWindow(mContext, buyerShowUid, responseObject,mTaskCode,
                                new CommonPopView.Callback() {
                                    @Override
                                    public void success(boolean clickSucceed) {
                                        if (clickSucceed) {
                                            view.setClickable(true);
                                        }
                                    }
                                });
                        buyerShowCommentPopWindow.setOnSendClickListener(new BuyerShowCommentPopWindow.onSendClickListener() {
                            @Override
                            public void sendClickListener(String content) {
                                // Each send from the popup records a tracking event with the row
                                // position captured when the popup was opened.
                                upLoadFZResourceClick(buyerShowEntityString,"买家秀列表评论发送_点击",curPosition,"");
                            }
                        });
                        buyerShowCommentPopWindow.show(view);
                    } else {
                        ToastUtils.showToast(mContext, responseObject.getResultMessage());
                    }
                }
            }

            @Override
            public void onHttpRequestFailed(String url, HttpContext context) {
                super.onHttpRequestFailed(url, context);
            }

            @Override
            public void onHttpRequestComplete(String url, HttpContext context) {
                super.onHttpRequestComplete(url, context);

            }
        });
    }

    /**
     * Builds the click-tracking map, records it, and also returns it. location is the one-based
     * pos, and rank is passed through as the resource rank. For example, pos 0 gives location "1".
     */
    public HashMap<String, Object> upLoadFZResourceClick(BuyerShowEntity entity, String resource_rank_name,int pos,String rank) {
        // Product name, code and price always come from getEvaProduct, the single product, even
        // when the click was on an entry of getEvaProductList. The page name is fixed and url is
        // this adapter's simple class name.
        HashMap<String, Object> parameMap = new ResourceClick.Builder().page_name("首页").resource_rank_name(resource_rank_name).resource_rank(rank)
                .product_name(entity.getEvaProduct().getProductName())
                .product_id(entity.getEvaProduct().getProductCode())
                .product_present_price(entity.getEvaProduct().getSellPrice())
                .location(String.valueOf(pos+1))
                .url(BuyerShowAdapter.class.getSimpleName()).buildMap();
        // Extra resource fields are added only when the second constructor supplied a
        // ResourceClick.
        if (null != resourceClick) {
            parameMap.put("resource_id", resourceClick.getResource_id());
            parameMap.put("resource_type", resourceClick.getResource_type());
            parameMap.put("navigation_name", resourceClick.getNavigation_name());
        }
        // The map is recorded here before being returned, so callers that also pass it to
        // setFromPageResourceMsg reuse the same map for both purposes.
        RecordAgent2FZ.getInstance().resourceClick(mContext, parameMap);
        return parameMap;
    }
}
