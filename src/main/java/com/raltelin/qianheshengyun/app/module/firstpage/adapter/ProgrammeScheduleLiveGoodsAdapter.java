/*
 * Feeds a RecyclerView with a schedule of TV programme products, optionally led by one advertising
 * image row. The ad row exists only while mResponse carries advert column info with a non-empty
 * image URL. getItemViewType, getItemCount and onBindViewHolder each repeat that test, so with an
 * ad every product index is the adapter position minus one. A product row shows its picture, a
 * 16:9 player area three quarters of the screen wide, a state label chosen from the play status,
 * and badge and price rows; taps on the player go to OnClickItemVideoListener. Taps on the ad or
 * on a product's detail area build a ResourceClick map for RecordAgent2FZ, then open a web page, a
 * WeChat mini program or, through EventSubBus, the product detail.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dueeeke.videocontroller.component.PrepareView;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.utils.ColorUtils;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.raltelin.library.guide.ScreenUtils;
import com.raltelin.library.params.ProductParams;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.AppEnvironmentCompareUtils;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.entity.DateStyle;
import com.raltelin.qianheshengyun.app.entity.TodayProduct;
import com.raltelin.qianheshengyun.app.entity.responseentity.TvLiveListResponseEntity;
import com.raltelin.qianheshengyun.app.module.tv.TvLiveListFragment;
import com.raltelin.qianheshengyun.app.module.wap.NormalWebViewActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;

/**
 * Only two layouts exist: TYPE_AD inflates the ad image layout, while TYPE_ITEM and TYPE_NORMAL
 * share the product layout and differ only in whether an ad row precedes them.
 */
@SuppressWarnings("ALL")
public class ProgrammeScheduleLiveGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * When fromType equals this value, click tracking takes its resource fields from resourceClick
     * and labels the page "首页"; any other value gets fixed TV-list labels and empty resource
     * fields.
     */
    public static final String FROM_TYPE_HOME = "1001";
    /**
     * When fromType equals this value, an ad tap also calls RecordAgent.onEventDetailRedPackage
     * with the ad's link type and URL before anything else happens.
     */
    public static final String FROM_TYPE_DETAIL = "1002";

    /**
     * Held by reference, not copied, so the caller must notify the adapter after changing it;
     * index i maps to adapter position i, or to i + 1 while the ad row is shown.
     */
    private final List<TodayProduct> products;
    private Context context;
    /**
     * Picks the RecordAgent event code that a detail tap reports: 2097 when true, 2096 when false.
     */
    private boolean isHostList;
    /**
     * May be null; when it is null or has no ad image URL, no ad row is counted, typed or bound.
     */
    private TvLiveListResponseEntity mResponse;
    private String fromType;
    /**
     * Stays null when the five-argument constructor is used, yet its getters are called on every
     * tap when fromType equals FROM_TYPE_HOME, so home callers need the six-argument constructor.
     */
    private ResourceClick resourceClick;
    //广告位
    public static final int TYPE_AD = 1;
    //普通item
    public static final int TYPE_ITEM = 2;
    /**
     * Returned for every position when there is no ad; onCreateViewHolder treats it exactly like
     * TYPE_ITEM.
     */
    public static final int TYPE_NORMAL = 3;
    //点击listener
    public OnClickItemVideoListener onClickItemVideoListener;

    /**
     * Optional; while no listener is set, the null check in the player click handler makes taps on
     * the player area do nothing.
     */
    public void setOnClickItemVideoListener(OnClickItemVideoListener onClickItemVideoListener) {
        this.onClickItemVideoListener = onClickItemVideoListener;
    }


    /**
     * Leaves resourceClick null, which only works for callers whose fromType is not
     * FROM_TYPE_HOME.
     */
    public ProgrammeScheduleLiveGoodsAdapter(Context context, List<TodayProduct> products, boolean isHostList, TvLiveListResponseEntity mResponse, String fromType) {
        this.context = context;
        this.products = products;
        this.isHostList = isHostList;
        this.mResponse = mResponse;
        this.fromType = fromType;
    }

    public ProgrammeScheduleLiveGoodsAdapter(Context context, List<TodayProduct> products, boolean isHostList, TvLiveListResponseEntity mResponse, String fromType, ResourceClick resourceClick) {
        this.context = context;
        this.products = products;
        this.isHostList = isHostList;
        this.mResponse = mResponse;
        this.fromType = fromType;
        this.resourceClick = resourceClick;
    }

    /**
     * Any view type other than TYPE_AD gets the product layout, so TYPE_ITEM and TYPE_NORMAL
     * holders come from the same layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_programme_list_ad_img, parent, false);
            return new ProgrammeAdViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_programme_schedule_live_goods, parent, false);
            return new ProgrammeScheduleLiveGoodsViewHolder(view);

        }
    }

    /**
     * Only position 0 can be the ad. This test must stay identical to the ones in getItemCount and
     * onBindViewHolder, or product indices shift by one in the wrong places.
     */
    @Override
    public int getItemViewType(int position) {
        if (mResponse != null && mResponse.getAdvertColumnInfo() != null && !TextUtils.isEmpty(mResponse.getAdvertColumnInfo().getImg_url())) {
            if (position == 0) {
                return TYPE_AD;
            } else {
                return TYPE_ITEM;
            }
        } else {
            return TYPE_NORMAL;
        }
    }

    /**
     * Adds one slot for the ad row; for example, five products with an ad image give six rows, and
     * without one they give five.
     */
    @Override
    public int getItemCount() {
        if (mResponse != null && mResponse.getAdvertColumnInfo() != null && !TextUtils.isEmpty(mResponse.getAdvertColumnInfo().getImg_url())) {
            return products.size() + 1;
        } else {
            return products.size();
        }
    }

    /**
     * Ad binding and product binding sit in separate blocks, each guarded by its holder type, so a
     * position-0 ad holder never enters the product branch and a product holder never enters the
     * ad branch.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mResponse != null) {
            TvLiveListResponseEntity.AdvertColumnInfo advertColumnInfo = mResponse.getAdvertColumnInfo();
            if (advertColumnInfo != null && !TextUtils.isEmpty(advertColumnInfo.getImg_url())) {
                if (position == 0) {
                    String imgUrl = advertColumnInfo.getImg_url();
                    String img_width = advertColumnInfo.getImg_width();
                    String img_height = advertColumnInfo.getImg_height();
                    if (holder instanceof ProgrammeAdViewHolder) {
                        // Casts context to Activity, so the adapter must be built with an Activity
                        // context whenever an ad is shown; the product picture load further down
                        // makes the same cast.
                        ImageLoadManager.getInstance().getFrame().loadImage((Activity) context, imgUrl, ((ProgrammeAdViewHolder) holder).iv_ad, R.drawable.default_big_bg);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((ProgrammeAdViewHolder) holder).iv_ad.getLayoutParams();
                        // The ad is three quarters of the screen wide, the same width the product
                        // player area gets below.
                        double screenWidth = (float) ScreenUtils.getScreenWidth(context) * 0.75;
                        // The height keeps the image's declared aspect ratio at that width. On a
                        // 1080-pixel screen the width is 810.0, so an ad declared 750 wide and 300
                        // high gets (300 / 750) × 810 = 324. Both size strings must parse as
                        // floats, or Float.parseFloat throws.
                        int actualHeight = (int) ((Float.parseFloat(img_height) / Float.parseFloat(img_width)) * screenWidth);
                        Log.e("screenWidth", "screenWidth: "+screenWidth+"----img_height =="+img_height+",,,,,img_width ==" + img_width+",,,,actualHeight =="+actualHeight);
                        // The cast drops the fractional part of the width. The params are cast to
                        // LinearLayout params, so iv_ad's parent in the ad layout must be a
                        // LinearLayout.
                        params.width = (int) screenWidth;
                        params.height = actualHeight;
                        ((ProgrammeAdViewHolder) holder).iv_ad.setLayoutParams(params);
                        // Copied into a final local so the anonymous listener can read it;
                        // advertColumnInfo is read from its enclosing local when the tap happens.
                        final String link_type = advertColumnInfo.getLink_type();
                        ((ProgrammeAdViewHolder) holder).iv_ad.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The map is built at tap time. For callers other than the home
                                // page, the resource name is the fixed ad label, and the id, rank
                                // name and type are empty. Both navigation branches below add a
                                // location_url entry before the map is sent.
                                HashMap<String, Object> params = new ResourceClick.Builder()
                                        .page_name(TextUtils.equals(fromType, FROM_TYPE_HOME) ? "首页" : "TV直播列表")
                                        .resource_id(TextUtils.equals(fromType, FROM_TYPE_HOME) ? resourceClick.getResource_id() : "")
                                        .resource_name(TextUtils.equals(fromType, FROM_TYPE_HOME) ? resourceClick.getResource_name() : "节目表页广告_点击")
                                        .resource_rank_name(TextUtils.equals(fromType, FROM_TYPE_HOME) ? resourceClick.getResource_rank_name()+"_点击" : "")
                                        .resource_type(TextUtils.equals(fromType, FROM_TYPE_HOME) ? resourceClick.getResource_type() : "")
                                        .url(ProgrammeScheduleLiveGoodsAdapter.class.getSimpleName())
                                        .activityPnm(advertColumnInfo.getActivityPnm())
                                        .ygActivityName(advertColumnInfo.getYgActivityName())
                                        .buildMap();
                                // Sent in addition to, and before, the resource click map.
                                if (TextUtils.equals(fromType,FROM_TYPE_DETAIL)){
                                    RecordAgent.onEventDetailRedPackage(context, link_type, advertColumnInfo.getLink_url());
                                }
                                // Only two link type values lead anywhere. Any other value still
                                // records the click, but opens nothing and sends no location_url.
                                if ("4497471600640002".equals(link_type)) {
                                    // H5
                                    Intent intentToWebView = new Intent(context, NormalWebViewActivity.class);
                                    // The same link URL is passed both as the page to load and as
                                    // the share link.
                                    intentToWebView.putExtra("url", advertColumnInfo.getLink_url());
                                    intentToWebView.putExtra("isShare", advertColumnInfo.getIs_share());
                                    intentToWebView.putExtra("shareTitle", advertColumnInfo.getShare_title());
                                    intentToWebView.putExtra("shareLink", advertColumnInfo.getLink_url());
                                    intentToWebView.putExtra("sharePic", advertColumnInfo.getShare_img_url());
                                    intentToWebView.putExtra("shareContent", advertColumnInfo.getShare_content());
                                    context.startActivity(intentToWebView);
                                    // Records the same URL the web page was given.
                                    params.put("location_url",advertColumnInfo.getLink_url());
                                } else if ("4497471600640001".equals(link_type)) {
                                    // 小程序
                                    IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();

                                    // The mini program type follows the app's current environment:
                                    // the TEST value and the value 2 each pick their own
                                    // non-release type, and every other value opens the release
                                    // type.
                                    if (AppEnvironmentCompareUtils.getCurVersion() == AppEnvironmentCompareUtils.TEST) {
                                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST;// 可选打开 开发版，体验版和正式版
                                    } else if (AppEnvironmentCompareUtils.getCurVersion() == 2) {
                                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;// 可选打开 开发版，体验版和正式版
                                    } else {
                                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                                    }


                                    // Default program id, replaced whenever the ad supplies a
                                    // non-empty xcx_id.
                                    req.userName = "YOUR_MINI_PROGRAM_ID";// 小程序原始id
                                    if (!TextUtils.isEmpty(advertColumnInfo.getXcx_id())) {
                                        req.userName = advertColumnInfo.getXcx_id();
                                    }
                                    // Default page path, replaced by the ad's link URL when that
                                    // is non-empty, so for this link type link_url serves as the
                                    // mini program path.
                                    req.path = "pages/account/account";                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                                    if (!TextUtils.isEmpty(advertColumnInfo.getLink_url())) {
                                        req.path = advertColumnInfo.getLink_url();
                                    }

                                    api.sendReq(req);
                                    // Records the target as "id:path"; for example, program id abc
                                    // and path pages/a give "abc:pages/a".
                                    params.put("location_url",req.userName +":"+req.path);
                                }
                                // Runs for every ad tap, whatever the link type.
                                RecordAgent2FZ.getInstance().resourceClick(context, params);
                            }
                        });
                    }

                }
            }
        }

        // Both TYPE_ITEM and TYPE_NORMAL rows arrive here.
        if (holder instanceof ProgrammeScheduleLiveGoodsViewHolder) {
            if (mResponse != null && mResponse.getAdvertColumnInfo() != null && !TextUtils.isEmpty(mResponse.getAdvertColumnInfo().getImg_url())) {
                // Turns the adapter position into a product index, so with an ad, position 1 is
                // product 0. The parameter itself is changed, so every later use of position in
                // this block means the product index.
                position -= 1;
            }
            // Throws if the index is out of range, which happens when products changes without the
            // adapter being notified.
            TodayProduct product = products.get(position);
            // For a null entry none of the views are touched, so the row keeps whatever it showed
            // at its previous binding.
            if (product != null) {
                final String pic = product.getProductPic();
                // A null or empty productPic shows the placeholder. Otherwise the product's adPic
                // is loaded into iv_goods, with default_big_bg passed as the fallback drawable.
                if (pic == null || "".equals(product.getProductPic())) {
                    ((ProgrammeScheduleLiveGoodsViewHolder) holder).iv_goods.setImageResource(R.drawable.default_big_bg);
                } else {
                    ImageLoadManager.getInstance().getFrame().loadImage((Activity) context, product.getAdPic(), ((ProgrammeScheduleLiveGoodsViewHolder) holder).iv_goods, R.drawable.default_big_bg);
                }
                // The player area is three quarters of the screen wide, the same width as the ad.
                int players = (int) (ScreenUtils.getScreenWidth(context) * 0.75);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((ProgrammeScheduleLiveGoodsViewHolder) holder).player_container.getLayoutParams();
                layoutParams.width = players;
                // The height is 9/16 of the width; a 1080-pixel screen gives 810 × 455, with
                // 455.625 truncated.
                layoutParams.height = (int) (players * 0.5625);
                ((ProgrammeScheduleLiveGoodsViewHolder) holder).player_container.setLayoutParams(layoutParams);

                // The thumbnail inside the PrepareView also shows adPic, loaded here with the
                // plain context rather than an Activity cast.
                ImageLoadManager.getInstance().getFrame().loadImage(context, product.getAdPic(), ((ProgrammeScheduleLiveGoodsViewHolder) holder).mThumb, R.drawable.icon_default_new);
                // Holds the product index, not the adapter position, so both the video listener
                // and the tracking rank refer to products; with an ad, tapping the first product
                // reports 0.
                final int finalPosition = position;
                ((ProgrammeScheduleLiveGoodsViewHolder) holder).player_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onClickItemVideoListener != null) {
                            onClickItemVideoListener.clickItem(finalPosition);
                        }
                    }
                });
                // Stays empty when the status matches none of the three branches, so the time line
                // then shows only the range.
                String playFlag = "";
                // A PLAYING or PLAYED row hides its play button and state label and turns off
                // player clicks when its stream URL is empty. isEmpty is called on that URL, so
                // the getter must not return null here.
                if (product.getPlayStatus() == TodayProduct.PLAYING) {
                    ((ProgrammeScheduleLiveGoodsViewHolder) holder).rb_time_play.setTextColor(context.getResources().getColor(R.color.group_booking_text_color));
                    ((ProgrammeScheduleLiveGoodsViewHolder) holder).iv_state.setBackgroundResource(R.drawable.icon_living);
                    ((ProgrammeScheduleLiveGoodsViewHolder) holder).tv_liveState.setText("正在直播");
                    ((ProgrammeScheduleLiveGoodsViewHolder) holder).start_play.setBackgroundResource(R.drawable.ico_start);
                    ((ProgrammeScheduleLiveGoodsViewHolder) holder).mPrepareView.setShowIndicator(true);
                    if (product.getVideoUrlTV().isEmpty()) {
                        ((ProgrammeScheduleLiveGoodsViewHolder) holder).start_play.setVisibility(View.GONE);
                        ((ProgrammeScheduleLiveGoodsViewHolder) holder).tv_liveState.setVisibility(View.GONE);
                        ((ProgrammeScheduleLiveGoodsViewHolder) holder).player_container.setClickable(false);
                    } else {
                        ((ProgrammeScheduleLiveGoodsViewHolder) holder).start_play.setVisibility(View.VISIBLE);
                        ((ProgrammeScheduleLiveGoodsViewHolder) holder).tv_liveState.setVisibility(View.VISIBLE);
                        ((ProgrammeScheduleLiveGoodsViewHolder) holder).player_container.setClickable(true);
                    }
                    playFlag = "正在播出: ";
                } else if (product.getPlayStatus() == TodayProduct.WILLPLAY) {
                    ((ProgrammeScheduleLiveGoodsViewHolder) holder).rb_time_play.setTextColor(ColorUtils.getColor(context, R.color.color_cff5050));
                    ((ProgrammeScheduleLiveGoodsViewHolder) holder).iv_state.setBackgroundResource(R.drawable.tv_online_at_once);
                    ((ProgrammeScheduleLiveGoodsViewHolder) holder).mPrepareView.setShowIndicator(true);
                    playFlag = "即将播出: ";
                } else if (product.getPlayStatus() == TodayProduct.PLAYED) {
                    ((ProgrammeScheduleLiveGoodsViewHolder) holder).rb_time_play.setTextColor(context.getResources().getColor(R.color.tv_offline));
                    ((ProgrammeScheduleLiveGoodsViewHolder) holder).iv_state.setBackgroundResource(R.drawable.tv_outdate);
                    ((ProgrammeScheduleLiveGoodsViewHolder) holder).tv_liveState.setText("直播回放");
                    ((ProgrammeScheduleLiveGoodsViewHolder) holder).start_play.setBackgroundResource(R.drawable.icon_replay);
                    ((ProgrammeScheduleLiveGoodsViewHolder) holder).mPrepareView.setShowIndicator(true);
                    // Replay rows depend on playbackUrl, whereas live rows use videoUrlTV.
                    if (product.getPlaybackUrl().isEmpty()) {
                        ((ProgrammeScheduleLiveGoodsViewHolder) holder).start_play.setVisibility(View.GONE);
                        ((ProgrammeScheduleLiveGoodsViewHolder) holder).tv_liveState.setVisibility(View.GONE);
                        ((ProgrammeScheduleLiveGoodsViewHolder) holder).player_container.setClickable(false);
                    } else {
                        ((ProgrammeScheduleLiveGoodsViewHolder) holder).start_play.setVisibility(View.VISIBLE);
                        ((ProgrammeScheduleLiveGoodsViewHolder) holder).tv_liveState.setVisibility(View.VISIBLE);
                        ((ProgrammeScheduleLiveGoodsViewHolder) holder).player_container.setClickable(true);
                    }
                    playFlag = "播出时间: ";
                } else {
                    ((ProgrammeScheduleLiveGoodsViewHolder) holder).tv_liveState.setVisibility(View.GONE);
                    ((ProgrammeScheduleLiveGoodsViewHolder) holder).start_play.setVisibility(View.GONE);
                    ((ProgrammeScheduleLiveGoodsViewHolder) holder).mPrepareView.setShowIndicator(false);
                }


                // Runs after the status branches and overrides their indicator setting: with
                // neither a live nor a playback URL, the indicator is hidden even for PLAYING or
                // PLAYED rows.
                if (TextUtils.isEmpty(product.getVideoUrlTV())&&TextUtils.isEmpty(product.getPlaybackUrl())){
                    ((ProgrammeScheduleLiveGoodsViewHolder) holder).mPrepareView.setShowIndicator(false);
                }

                // Both times are reformatted to HH:mm and joined after the status prefix, giving
                // for example "正在播出: 20:00 - 21:00".
                String time = TimeUtils.StringToString(product.getPlayTime(),
                        DateStyle.HH_MM) + " - " + TimeUtils.StringToString(product.getEndTime(), DateStyle.HH_MM);
                ((ProgrammeScheduleLiveGoodsViewHolder) holder).rb_time_play.setText(playFlag + time);
                ((ProgrammeScheduleLiveGoodsViewHolder) holder).has_video.setVisibility(View.GONE);
                ((ProgrammeScheduleLiveGoodsViewHolder) holder).tv_productName.setText(product.getName());
                //活动类型
                String eventType = product.getEventType();
                // An empty event type hides both badge rows. The two listed type values show the
                // discount row, and any other value shows the save row; both rows take their text
                // from saveValue and are hidden when it is empty.
                if (!TextUtils.isEmpty(eventType)) {
                    if (!"4497472600010018".equals(eventType) && !"4497472600010030".equals(eventType)) {
                        ((ProgrammeScheduleLiveGoodsViewHolder) holder).ll_discount.setVisibility(View.GONE);
                        ((ProgrammeScheduleLiveGoodsViewHolder) holder).ll_save.setVisibility(View.VISIBLE);
                        String saleEventValue = product.getSaveValue();
                        if (!TextUtils.isEmpty(saleEventValue)) {
                            ((ProgrammeScheduleLiveGoodsViewHolder) holder).ll_save.setVisibility(View.VISIBLE);
                            ((ProgrammeScheduleLiveGoodsViewHolder) holder).tv_saveValue.setText(saleEventValue);
                        } else {
                            ((ProgrammeScheduleLiveGoodsViewHolder) holder).ll_save.setVisibility(View.GONE);
                        }
                    } else {
                        ((ProgrammeScheduleLiveGoodsViewHolder) holder).ll_discount.setVisibility(View.VISIBLE);
                        ((ProgrammeScheduleLiveGoodsViewHolder) holder).ll_save.setVisibility(View.GONE);
                        String saleEventValue = product.getSaveValue();
                        if (!TextUtils.isEmpty(saleEventValue)) {
                            ((ProgrammeScheduleLiveGoodsViewHolder) holder).ll_discount.setVisibility(View.VISIBLE);
                            ((ProgrammeScheduleLiveGoodsViewHolder) holder).tv_discount.setText(saleEventValue);
                        } else {
                            ((ProgrammeScheduleLiveGoodsViewHolder) holder).ll_discount.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ((ProgrammeScheduleLiveGoodsViewHolder) holder).ll_discount.setVisibility(View.GONE);
                    ((ProgrammeScheduleLiveGoodsViewHolder) holder).ll_save.setVisibility(View.GONE);
                }


                // markPrice fills the TV price row and salePrice fills the phone price row, and
                // each row is hidden when its string is empty. The 12 and 18 dp sizes are
                // converted to pixels before they reach PriceTextView.
                String markPrice = product.getMarkPrice();
                if (!TextUtils.isEmpty(markPrice)) {
                    ((ProgrammeScheduleLiveGoodsViewHolder) holder).ll_tvPrice.setVisibility(View.VISIBLE);
                    ((ProgrammeScheduleLiveGoodsViewHolder) holder).tv_TVPrice.setPriceText(
                            markPrice,
                            DensityUtil.dip2px(context, 12),
                            DensityUtil.dip2px(context, 18),
                            DensityUtil.dip2px(context, 18),
                            false);
                } else {
                    ((ProgrammeScheduleLiveGoodsViewHolder) holder).ll_tvPrice.setVisibility(View.GONE);
                }

                String salePrice = product.getSalePrice();
                if (!TextUtils.isEmpty(salePrice)) {
                    ((ProgrammeScheduleLiveGoodsViewHolder) holder).ll_phonePrice.setVisibility(View.VISIBLE);
                    ((ProgrammeScheduleLiveGoodsViewHolder) holder).tv_phonePrice.setPriceText(
                            salePrice,
                            DensityUtil.dip2px(context, 12),
                            DensityUtil.dip2px(context, 18),
                            DensityUtil.dip2px(context, 18),
                            false);
                } else {
                    ((ProgrammeScheduleLiveGoodsViewHolder) holder).ll_phonePrice.setVisibility(View.GONE);
                }
                ((ProgrammeScheduleLiveGoodsViewHolder) holder).ll_goToGoodsDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The collectAgent event is sent first, then the RecordAgent2FZ map, and
                        // only then is the detail opened.
                        if (isHostList) {
                            //点击了主播页节目列表商品
                            RecordAgent.collectAgent(context, "2097", 0, "", "", "", product.getId(), "");
                        } else {
                            //点击了直播节目表
                            RecordAgent.collectAgent(context, "2096", 0, "", "", "", product.getId(), "");
                        }
                        // resource_rank is the one-based product index, so product index 2 is
                        // reported as "3". When fromType is FROM_TYPE_HOME, resourceClick supplies
                        // the id, name, type and navigation name.
                        HashMap<String, Object> params = new ResourceClick.Builder()
                                .page_name(TextUtils.equals(fromType, FROM_TYPE_HOME) ? "首页" : "TV直播列表")
                                .resource_id(TextUtils.equals(fromType, FROM_TYPE_HOME) ? resourceClick.getResource_id() : "")
                                .resource_name(TextUtils.equals(fromType, FROM_TYPE_HOME) ? resourceClick.getResource_name(): "节目表页商品_点击")
                                .resource_rank_name(TextUtils.equals(fromType, FROM_TYPE_HOME) ? resourceClick.getResource_type()+"_商品点击" : "")
                                .resource_type(TextUtils.equals(fromType, FROM_TYPE_HOME) ? resourceClick.getResource_type() : "")
                                .resource_rank(String.valueOf(finalPosition +1))
                                .product_name(product.getName())
                                .product_id(product.getId())
                                .location("1")
                                .product_present_price(product.getMarkPrice())
                                .product_original_price(product.getSalePrice())
                                .url(ProgrammeScheduleLiveGoodsAdapter.class.getSimpleName())
                                .navigation_name(TextUtils.equals(fromType, FROM_TYPE_HOME) ? resourceClick.getNavigation_name(): "")
                                .buildMap();
                        RecordAgent2FZ.getInstance().resourceClick(context, params);
                        // The same map object is also handed to setFromPageResourceMsg, right
                        // after it has been reported.
                        RecordAgent2FZ.getInstance().setFromPageResourceMsg(params);
                        Intent mIntent = new Intent();
                        mIntent.putExtra("goodsNum", product.getId());
                        // The wrapper carries TvLiveListFragment's class name, the intent holding
                        // goodsNum, and the product id.
                        DalsazaIntent mDalsazaIntent = new DalsazaIntent(TvLiveListFragment.class.getName(), mIntent, product.getId());
                        // Addresses "PRODUCT_DETAIL_MANAGER" with action "OPEN_GOODS_DETAIL";
                        // postTask below uses the same manager key.
                        ProductParams mProductParams = new ProductParams("PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL", context, null);
                        mProductParams.setDalsazaIntent(mDalsazaIntent);
                        // The detail page is opened through the event bus instead of a direct
                        // intent. The product id is passed both as the "goodsNum" extra and as the
                        // DalsazaIntent key.
                        EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", mProductParams);
                    }
                });
            }
        }

    }


    /**
     * mThumb, tv_liveState and start_play are looked up inside the PrepareView rather than in
     * itemView, so they must be children of prepare_view in the product layout.
     */
    public static class ProgrammeScheduleLiveGoodsViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_pic;
        ImageView iv_goods;
        RelativeLayout rl_icon;
        TextView rb_time_play;
        ImageView iv_state;
        RelativeLayout rl_react;
        ImageView iv_gif_float;
        LinearLayout ll_state;
        ImageView has_video;
        ImageView sales_status;
        TextView tv_sales_status;
        TextView tv_productName;
        LinearLayout ll_discount;
        TextView tv_discount;
        LinearLayout ll_tvPrice;
        PriceTextView tv_TVPrice;
        LinearLayout ll_phonePrice;
        PriceTextView tv_phonePrice;
        LinearLayout ll_save;
        TextView tv_saveValue;
        public FrameLayout player_container;
        public PrepareView mPrepareView;
        ImageView mThumb;
        public TextView tv_liveState;
        ImageView start_play;
        public LinearLayout ll_goToGoodsDetail;

        public ProgrammeScheduleLiveGoodsViewHolder(View itemView) {
            super(itemView);
            rl_pic = (RelativeLayout) itemView.findViewById(R.id.rl_pic);
            iv_goods = (ImageView) itemView.findViewById(R.id.iv_goods);
            rl_icon = (RelativeLayout) itemView.findViewById(R.id.rl_icon);
            rb_time_play = (TextView) itemView.findViewById(R.id.rb_time_play);
            iv_state = (ImageView) itemView.findViewById(R.id.iv_state);
            rl_react = (RelativeLayout) itemView.findViewById(R.id.rl_react);
            iv_gif_float = (ImageView) itemView.findViewById(R.id.iv_gif_float);
            ll_state = (LinearLayout) itemView.findViewById(R.id.ll_state);
            has_video = (ImageView) itemView.findViewById(R.id.has_video);
            sales_status = (ImageView) itemView.findViewById(R.id.sales_status);
            tv_sales_status = (TextView) itemView.findViewById(R.id.tv_sales_status);
            tv_productName = (TextView) itemView.findViewById(R.id.tv_productName);
            ll_discount = (LinearLayout) itemView.findViewById(R.id.ll_discount);
            tv_discount = (TextView) itemView.findViewById(R.id.tv_discount);
            ll_tvPrice = (LinearLayout) itemView.findViewById(R.id.ll_tvPrice);
            tv_TVPrice = (PriceTextView) itemView.findViewById(R.id.tv_TVPrice);
            ll_phonePrice = (LinearLayout) itemView.findViewById(R.id.ll_phonePrice);
            tv_phonePrice = (PriceTextView) itemView.findViewById(R.id.tv_phonePrice);
            ll_save = (LinearLayout) itemView.findViewById(R.id.ll_save);
            tv_saveValue = (TextView) itemView.findViewById(R.id.tv_saveValue);
            player_container = (FrameLayout) itemView.findViewById(R.id.player_container);
            mPrepareView = (PrepareView) itemView.findViewById(R.id.prepare_view);
            mThumb = (ImageView) mPrepareView.findViewById(R.id.thumb);
            tv_liveState = (TextView) mPrepareView.findViewById(R.id.tv_liveState);
            start_play = (ImageView) mPrepareView.findViewById(R.id.start_play);
            ll_goToGoodsDetail = (LinearLayout) itemView.findViewById(R.id.ll_goToGoodsDetail);
            // Stores the holder as the item view's tag, so code that has only the view can get the
            // holder back with getTag.
            itemView.setTag(this);

        }
    }


    /**
     * Holds the single ad row, which is only ever at position 0.
     */
    public static class ProgrammeAdViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_ad;

        public ProgrammeAdViewHolder(View itemView) {
            super(itemView);
            iv_ad = (ImageView) itemView.findViewById(R.id.iv_ad);
        }
    }

    /**
     * Receives the product index with the ad row already subtracted, not the raw adapter position.
     */
    public interface OnClickItemVideoListener {
        void clickItem(int position);
    }

}
