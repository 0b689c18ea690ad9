/*
 * Fills the header of a product detail screen with product, SKU, recommendation and coupon data,
 * and wires up the clicks in that header. The constructor looks up every header view once, stores
 * it in a ContentViewSet holder and starts the picture carousel. updateView then takes the loaded
 * entities and calls one setter per section. Each setter shows or hides its section, fills it and
 * attaches click handlers. updateHeaderView reloads the carousel pictures and their dots on its
 * own, apart from the other sections. Some clicks are handled here: login redirects, popups, web
 * pages, a mini-program launch and a network request. Others go to listener objects the host
 * registers. productPrice is shared state that several price setters overwrite in turn, and
 * getProductPrice returns it.
 */
package com.raltelin.qianheshengyun.app.module.product;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalsaza.libs.core.imageload.ImageLoadListener;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.ColorUtils;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.view.VerticalImageSpan;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.common.entity.SkuCodeEntity;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.PreferencesUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.adapter.MyViewPagerAdapter;
import com.raltelin.qianheshengyun.app.common.util.ActivityBuyingMinPriceUtils;
import com.raltelin.qianheshengyun.app.common.util.AppEnvironmentCompareUtils;
import com.raltelin.qianheshengyun.app.common.util.BaseViewHolder;
import com.raltelin.qianheshengyun.app.common.util.DensityUtils;
import com.raltelin.qianheshengyun.app.common.util.DisplayUtil;
import com.raltelin.qianheshengyun.app.common.util.GlideRoundTransform;
import com.raltelin.qianheshengyun.app.common.util.IntentUtil;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;
import com.raltelin.qianheshengyun.app.common.view.FirendHelpRedGiftPopView;
import com.raltelin.qianheshengyun.app.common.view.FluidLayout;
import com.raltelin.qianheshengyun.app.common.view.GetCouponsPopView;
import com.raltelin.qianheshengyun.app.common.view.GroupBuyingCountDownView;
import com.raltelin.qianheshengyun.app.common.view.HelpRedGiftRemindPopView;
import com.raltelin.qianheshengyun.app.common.view.MyListView;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.common.view.SeckillButtonNewPerf;
import com.raltelin.qianheshengyun.app.common.view.ShowMoreGroupBuyingPopView;
import com.raltelin.qianheshengyun.app.common.view.UnionPayPopView;
import com.raltelin.qianheshengyun.app.common.view.autoviewpager.AutoScrollViewPager;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.ExpandTagView;
import com.raltelin.qianheshengyun.app.common.view.popup.GoodsSeverPopup;
import com.raltelin.qianheshengyun.app.entity.ActivitySell;
import com.raltelin.qianheshengyun.app.entity.City;
import com.raltelin.qianheshengyun.app.entity.GoodsResponseEntity;
import com.raltelin.qianheshengyun.app.entity.PicInfo;
import com.raltelin.qianheshengyun.app.entity.NewAdvertiseColumn;
import com.raltelin.qianheshengyun.app.entity.PcAuthorityLogoModel;
import com.raltelin.qianheshengyun.app.entity.ProductSkuInfoForApi;
import com.raltelin.qianheshengyun.app.entity.PropertyInfoForProtuct;
import com.raltelin.qianheshengyun.app.entity.Province;
import com.raltelin.qianheshengyun.app.entity.responseentity.FullCutMessageEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.ProductActivity;
import com.raltelin.qianheshengyun.app.entity.responseentity.RecProductInfoResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.SKUGoodsResponseEntity;
import com.raltelin.qianheshengyun.app.module.groupbuying.adapter.ProductGroupBuyingListAdapter;
import com.raltelin.qianheshengyun.app.module.login.LoginNativeActivity;
import com.raltelin.qianheshengyun.app.module.order.OrderConfirmOrangeCardActivity;
import com.raltelin.qianheshengyun.app.module.order.utils.RemoveZeroUtils;
import com.raltelin.qianheshengyun.app.module.product.address.ChooseAddressDialog;
import com.raltelin.qianheshengyun.app.module.product.address.ChooseAddressDialogListenter;
import com.raltelin.qianheshengyun.app.module.product.comment.ProductCommentAdapter;
import com.raltelin.qianheshengyun.app.module.product.entity.HelpRedGiftReq;
import com.raltelin.qianheshengyun.app.module.product.entity.HelpRedGiftResp;
import com.raltelin.qianheshengyun.app.module.product.entity.ProductEnableCouponsResp;
import com.raltelin.qianheshengyun.app.module.wap.NormalWebViewActivity;
import com.lxj.xpopup.XPopup;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.share.ShareUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * The fan-li, ji-fen, hui-bi and promotions click handlers call their listener fields without a
 * null check, so the host must register those listeners through the setters near the end of the
 * class before the user can tap those rows. Otherwise the tap throws a NullPointerException.
 */
public class ProductHeaderHelper {
    private static final String TAG = ProductHeaderHelper.class.getSimpleName();
    /**
     * Holds every header view reference. init fills it once, and every setter below reads views
     * through it instead of calling findViewById again.
     */
    ContentViewSet mContentViewSet = new ContentViewSet();
    private MyViewPagerAdapter.PageItemClickListenter mPageItemClickListenter;
    /**
     * Raw index of the last page selected in the top carousel. updateHeaderView uses it to
     * re-highlight a dot after the adapter is reloaded, and getSmallViewPagerPosition returns it
     * to the host.
     */
    private int pointPosition = 0;
    private ProductRecommandFragmentAdapter mMyAdapter;
    /**
     * Set by the constructor. When it is non-empty, setPriceClockOrdertype shows the integral line
     * next to the price; when it is empty, that line is hidden.
     */
    private String integralDetailId = "";
    private PromotionsClickListener mPromotionsClickListener;
    private HuiBiLayoutClickListener mHuiBiLayoutClickListener;
    private FanLiLayoutClickListener mFanLiLayoutClickListener;
    private JiFenLayoutClickListener mJiFenLayoutClickListener;
    private View.OnClickListener mmPlayClickListenter;
    private List<Fragment> listFragments = new ArrayList<Fragment>();
    private FragmentActivity mActivity;
    /**
     * Fragment pages for the recommendation pager. setMeybeLoveViews clears it and refills it on
     * every call, then hands it to a new ProductRecommandFragmentAdapter.
     */
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    /**
     * Guards the product-name title so that it is built only on the first setBaseView call. Later
     * updateView calls leave the name and its label images as they are, which also stops the
     * asynchronous label downloads from being started again.
     */
    private boolean isLoadOnce = true;

    private RecProductInfoResponseEntity mMaybeLoveDate;
    /**
     * Shared between the two label loaders. loadLableImageMulti builds a new spannable, and
     * loadLableImage then adds a second image span onto that same object before it is shown. If a
     * loader's download fails, it replaces the field with plain product-name text.
     */
    SpannableString spannable;
    private MyViewPagerAdapter pagerAdapter;

    /**
     * Number of six-product pages in the recommendation pager, set by setMeybeLoveViews. It is
     * read modulo by the pager's page-change listener. For example, 14 products give 3 pages.
     */
    private int pagerCount;

    /**
     * init has to run here, because every setter assumes the view holder is already filled.
     * playIntegralID switches the price area into integral mode later on.
     */
    public ProductHeaderHelper(FragmentActivity activity, View rootView, String playIntegralID) {
        mActivity = activity;
        integralDetailId = playIntegralID;
        init(rootView);

    }

    /**
     * 商品或sku信息
     */
    GoodsResponseEntity mGoodsBean;

    /**
     * Looks up each header view under rootView through BaseViewHolder and casts it into the
     * holder. It also sets up the carousel (interval value 3000, pauses while touched) and starts
     * it scrolling before any adapter is set. Last, it adds the two page-change listeners that
     * keep the page counter and both dot rows in step.
     */
    private void init(View rootView) {
        mContentViewSet.mPointsLayout = (LinearLayout) BaseViewHolder.get(rootView, R.id.ll_goodsdetail_points);
        mContentViewSet.tv_page_count=BaseViewHolder.get(rootView, R.id.tv_page_count);
        mContentViewSet.downSale = (TextView) BaseViewHolder.get(rootView, R.id.tv_head_downsale);

        mContentViewSet.autoPlayViewPager = (AutoScrollViewPager) BaseViewHolder.get(rootView, R.id.asvp_goodsdetail_header);
        mContentViewSet.autoPlayViewPager.setSelected(false);
        mContentViewSet.autoPlayViewPager.setInterval(3000);
        mContentViewSet.autoPlayViewPager.setStopScrollWhenTouch(true);
        mContentViewSet.autoPlayViewPager.startAutoScroll();
        mContentViewSet.up_down_lert = (TextView) BaseViewHolder.get(rootView, R.id.up_down_leart);
        mContentViewSet.img_activity = (ImageView) BaseViewHolder.get(rootView, R.id.img_activity);
        mContentViewSet.img_activity_ll = (LinearLayout) BaseViewHolder.get(rootView, R.id.img_activity_ll);
        mContentViewSet.rl_get_redgift = (RelativeLayout) BaseViewHolder.get(rootView, R.id.rl_get_redgift);
        mContentViewSet.tv_redgift_txt = (TextView) BaseViewHolder.get(rootView, R.id.tv_redgift_txt);
        mContentViewSet.priceLayoutInside = (LinearLayout) BaseViewHolder.get(rootView, R.id.tv_goodsdetail_inside_price_layout);
        mContentViewSet.priceOfInsideTextview = (PriceTextView) BaseViewHolder.get(rootView, R.id.tv_goodsdetail_inside_price);
        mContentViewSet.ll_get_coupons = (LinearLayout) BaseViewHolder.get(rootView, R.id.ll_get_coupons);
        mContentViewSet.rl_get_coupons = (RelativeLayout) BaseViewHolder.get(rootView, R.id.rl_get_coupons);

        mContentViewSet.priceOfSaleTextview = (PriceTextView) BaseViewHolder.get(rootView, R.id.tv_goodsdetail_saleprice);
        mContentViewSet.ll_common_price = (LinearLayout) BaseViewHolder.get(rootView, R.id.ll_common_price);
        mContentViewSet.tv_integral_num = (TextView) BaseViewHolder.get(rootView, R.id.tv_integral_num);
        mContentViewSet.ll_goodsdetail_activitylable = (LinearLayout) BaseViewHolder.get(rootView, R.id.ll_goodsdetail_activitylable);
        mContentViewSet.marketOrInlandPrice = (PriceTextView) BaseViewHolder.get(rootView, R.id.tv_goodsdetail_marketorland_price);

        mContentViewSet.goodsNameLayout = (LinearLayout) BaseViewHolder.get(rootView, R.id.ll_goodsdetail_goodsname_layout);
        mContentViewSet.tv_vip_level = (TextView) BaseViewHolder.get(rootView, R.id.tv_vip_level);
        mContentViewSet.goodsName = (TextView) BaseViewHolder.get(rootView, R.id.tv_goodsdetail_goodsname);

        mContentViewSet.ll_price_all_control=(LinearLayout)BaseViewHolder.get(rootView,R.id.ll_price_all_control);
        mContentViewSet.view_price_gap=BaseViewHolder.get(rootView,R.id.view_price_gap);

        mContentViewSet.tv_union_pay_title = (TextView) BaseViewHolder.get(rootView, R.id.tv_union_pay_title);
        mContentViewSet.rl_union_pay = (RelativeLayout) BaseViewHolder.get(rootView, R.id.rl_union_pay);
        mContentViewSet.rl_orange_card = (RelativeLayout) BaseViewHolder.get(rootView, R.id.rl_orange_card);
        mContentViewSet.tv_discount_money = (TextView) BaseViewHolder.get(rootView, R.id.tv_discount_money);
        mContentViewSet.tv_discount_tips = (TextView) BaseViewHolder.get(rootView, R.id.tv_discount_tips);
        mContentViewSet.tv_open_card = (TextView) BaseViewHolder.get(rootView, R.id.tv_open_card);

        //拼团相关
        mContentViewSet.group_buying_countdown_view = (GroupBuyingCountDownView) BaseViewHolder.get(rootView, R.id.group_buying_countdown_view);
        mContentViewSet.rl_groupbuying_countdown = (RelativeLayout) BaseViewHolder.get(rootView, R.id.rl_groupbuying_countdown);
        mContentViewSet.rl_show_more_groupbuying = (RelativeLayout) BaseViewHolder.get(rootView, R.id.rl_show_more_groupbuying);
        mContentViewSet.view_gap = BaseViewHolder.get(rootView, R.id.view_gap);
        mContentViewSet.lv_groupbuying = (MyListView) BaseViewHolder.get(rootView, R.id.lv_groupbuying);
        mContentViewSet.ll_groupbuying = (LinearLayout) BaseViewHolder.get(rootView, R.id.ll_groupbuying);
        mContentViewSet.rl_groupbuying_rule = (RelativeLayout) BaseViewHolder.get(rootView, R.id.rl_groupbuying_rule);
        mContentViewSet.tv_join_group_num = (TextView) BaseViewHolder.get(rootView, R.id.tv_join_group_num);
        mContentViewSet.tv_groupbuying_rule = (TextView) BaseViewHolder.get(rootView, R.id.tv_groupbuying_rule);
        mContentViewSet.iv_groupbuying_rule = (ImageView) BaseViewHolder.get(rootView, R.id.iv_groupbuying_rule);
        mContentViewSet.ll_seckill_price = (LinearLayout) BaseViewHolder.get(rootView, R.id.ll_seckill_price);

        mContentViewSet.rl_forenotice = (RelativeLayout) BaseViewHolder.get(rootView, R.id.rl_forenotice);
        mContentViewSet.tv_forenotice_time_one = (TextView) BaseViewHolder.get(rootView, R.id.tv_forenotice_time_one);
        mContentViewSet.tv_forenotice_time_two = (TextView) BaseViewHolder.get(rootView, R.id.tv_forenotice_time_two);
        mContentViewSet.tv_forenotice_name = (TextView) BaseViewHolder.get(rootView, R.id.tv_forenotice_name);
        mContentViewSet.ll_forenotice_new = (LinearLayout) BaseViewHolder.get(rootView, R.id.ll_forenotice_new);
        mContentViewSet.forenotice_ptv = (PriceTextView) BaseViewHolder.get(rootView, R.id.forenotice_ptv);
        mContentViewSet.seckill_sale_price = (PriceTextView) BaseViewHolder.get(rootView, R.id.seckill_sale_price);
        mContentViewSet.seckill_original_price = (PriceTextView) BaseViewHolder.get(rootView, R.id.seckill_original_price);
        mContentViewSet.seckill_sku_price = (PriceTextView) BaseViewHolder.get(rootView, R.id.seckill_sku_price);
        mContentViewSet.tv_type_name = (TextView) BaseViewHolder.get(rootView, R.id.tv_type_name);

        mContentViewSet.bt_seckill = (SeckillButtonNewPerf) BaseViewHolder.get(rootView, R.id.bt_seckill);
        mContentViewSet.rl_seckill_or_flashbuy = (RelativeLayout) BaseViewHolder.get(rootView, R.id.rl_seckill_or_flashbuy);
        mContentViewSet.ptv_sale_price = (PriceTextView) BaseViewHolder.get(rootView, R.id.ptv_sale_price);
        mContentViewSet.ptv_original_price = (PriceTextView) BaseViewHolder.get(rootView, R.id.ptv_original_price);

        mContentViewSet.thirdPriceLayout = (RelativeLayout) BaseViewHolder.get(rootView, R.id.rl_goodsdetail_third_price_layout);
        mContentViewSet.thirdPrice = (PriceTextView) BaseViewHolder.get(rootView, R.id.tv_goodsdetail_third_price);
        mContentViewSet.thirdPriceBg = (ImageView) BaseViewHolder.get(rootView, R.id.iv_goodsdetail_third_price_bg);

        mContentViewSet.pointText = (TextView) BaseViewHolder.get(rootView, R.id.tv_goodsdetail_salepoint);
        mContentViewSet.propertyContent = (TextView) BaseViewHolder.get(rootView, R.id.tv_goodsdetail_tagsname);
        mContentViewSet.propertyLay = (RelativeLayout) BaseViewHolder.get(rootView, R.id.rl_goodsdetail_tagslay);
        mContentViewSet.insideHintTextview = (TextView) BaseViewHolder.get(rootView, R.id.tv_goodsdetail_inside_hint);
        //活动标签
        mContentViewSet.expandSaleLayout = (RelativeLayout) BaseViewHolder.get(rootView, R.id.ll_expand_sale);
        mContentViewSet.expandSaleContent = (ExpandTagView) BaseViewHolder.get(rootView, R.id.etv_salecontent);
        mContentViewSet.authorityLayout = (RelativeLayout) BaseViewHolder.get(rootView, R.id.ll_goodsdetail_authority_layout);
        mContentViewSet.fluidlayout_goods_tag = (FluidLayout) BaseViewHolder.get(rootView, R.id.fluidlayout_goods_tag);
        mContentViewSet.mCommentLayout = (LinearLayout) BaseViewHolder.get(rootView, R.id.layout_product_comment);
        mContentViewSet.mCommentHint = (TextView) BaseViewHolder.get(rootView, R.id.productcomment_hint);
        mContentViewSet.mRatingText = (TextView) BaseViewHolder.get(rootView, R.id.productcomment_rating);
        mContentViewSet.mCommentCount = (TextView) BaseViewHolder.get(rootView, R.id.productcomment_count);
        mContentViewSet.product_comment_lv = (MyListView) BaseViewHolder.get(rootView, R.id.product_comment_lv);
        mContentViewSet.recomentTitle = (TextView) BaseViewHolder.get(rootView, R.id.product_recoment_title);
        mContentViewSet.vp_commandGoods = (LeftAndRightFlingViewPager) BaseViewHolder.get(rootView, R.id.vp_commandGoods);
        mContentViewSet.ll_recommandProductIndicator = (LinearLayout) BaseViewHolder.get(rootView, R.id.ll_recommandProductIndicator);
        // The recommendation dot row is enabled here once; its dots are rebuilt later by
        // updateRecommandProductPoint.
        mContentViewSet.ll_recommandProductIndicator.setEnabled(true);
        mContentViewSet.mModelEightViewLayout = (LinearLayout) BaseViewHolder.get(rootView, R.id.item_model_two_layout);
        mContentViewSet.addressLayout = (RelativeLayout) BaseViewHolder.get(rootView, R.id.rl_address_layout);
        mContentViewSet.addressChoosedTextview = (TextView) BaseViewHolder.get(rootView, R.id.tv_address_choosed);
        mContentViewSet.addressLeartTextview = (TextView) BaseViewHolder.get(rootView, R.id.tv_address_leart);
        mContentViewSet.expandJiFenLayout = (RelativeLayout) BaseViewHolder.get(rootView, R.id.ll_expand_ji_fen);
        mContentViewSet.tv_jifen_count = (TextView) BaseViewHolder.get(rootView, R.id.tv_jifen_count);
        mContentViewSet.expandFanLiLayout = (RelativeLayout) BaseViewHolder.get(rootView, R.id.ll_expand_fan_li);
        mContentViewSet.tv_fanli_count = (TextView) BaseViewHolder.get(rootView, R.id.tv_fanli_count);
        mContentViewSet.rl_expand_huibi = (RelativeLayout) BaseViewHolder.get(rootView, R.id.rl_expand_huibi);
        mContentViewSet.tv_huibi_count = (TextView) BaseViewHolder.get(rootView, R.id.tv_huibi_count);

        mContentViewSet.rl_tvmobile_price=(RelativeLayout)BaseViewHolder.get(rootView,R.id.rl_tvmobile_price);
        mContentViewSet.tv_discount_num=BaseViewHolder.get(rootView,R.id.tv_discount_num);
        mContentViewSet.tv_tvprice=BaseViewHolder.get(rootView,R.id.tv_tvprice);
        mContentViewSet.tv_mobileprice=BaseViewHolder.get(rootView,R.id.tv_mobileprice);

        mContentViewSet.ll_active_special=BaseViewHolder.get(rootView,R.id.ll_active_special);
        mContentViewSet.ll_product_detail_bottom_active=BaseViewHolder.get(rootView,R.id.ll_product_detail_bottom_active);

        // The carousel adapter is created once and reused. updateHeaderView loads each new picture
        // list into this same instance instead of creating a new one.
        pagerAdapter = new MyViewPagerAdapter(mActivity);

        mContentViewSet.autoPlayViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Stores the selected page so that updateHeaderView can restore the highlighted
                // dot after a reload.
                pointPosition = position;
                changePoidt(position);
                // Shows the page counter as position modulo picture count plus one. For example,
                // position 7 with 5 pictures displays "3/5". It reads mGoodsBean, which updateView
                // sets before any page can be selected.
                mContentViewSet.tv_page_count.setText(position%mGoodsBean.getPcPicList().size()+1+"/"+mGoodsBean.getPcPicList().size());
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }
        });
        mContentViewSet.vp_commandGoods.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The recommendation adapter can hold up to 100 fragments that cycle through the
                // real pages, so the index is wrapped. For example, position 60 with pagerCount 3
                // highlights dot 0.
                changeRecommandProductPoint(position % pagerCount);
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
     * 更新商品数据
     */
    public void updateView(final GoodsResponseEntity goodsBean, SKUGoodsResponseEntity skuData, RecProductInfoResponseEntity recData, ProductEnableCouponsResp resp) {
        // A null goodsBean keeps the previous mGoodsBean and leaves the base section as it was.
        if (goodsBean != null) {
            this.mGoodsBean = goodsBean;
            setBaseView(goodsBean);
        }
        // setTagList has to run before setPromotionsTag. It replaces the first SKU's activity
        // list, which setPromotionsTag then reads to build the promotion rows.
        if (goodsBean != null && skuData!=null) {//需要SKUGoodsResponseEntity，所以放在了后面
            setTagList(goodsBean, skuData);
            setPromotionsTag(goodsBean);
            // Writes productPrice. setTvOrMobilePrice runs later and overwrites it when the event
            // discount is non-zero, so the order of these calls decides what getProductPrice
            // returns.
            setPriceClockOrdertype(goodsBean, skuData);
            updateAddressView(goodsBean);
            setJiFenLayout(skuData);
            setFanLiLayout(skuData);
            setHuiBiLayout(skuData);//惠币
            setGroupBuyingView(goodsBean, skuData);
            setTvOrMobilePrice(skuData);
            setOrangeCard(skuData);
            setActiveContent(goodsBean);
        }
        if (goodsBean != null && recData != null) {
            // Needs mGoodsBean, which is set above, because each recommendation fragment receives
            // the current product code in its arguments.
            setMeybeLoveViews(recData);
        }
        if(resp!=null&&goodsBean!=null&&skuData!=null){
            // The coupon row needs all three entities: the response supplies the chip names and
            // the popup list, and skuData and goodsBean go into the popup and the click
            // statistics.
            setCouponsView(skuData,resp,goodsBean,goodsBean.getProductCode());
        }
        if(skuData!=null&&goodsBean!=null){
            // Runs last, so the help red-bag row's visibility and click handler reflect the
            // current SKU on every update.
            setHelpRedGift(skuData,goodsBean);
        }
    }

    //活动专区的内容
    private void setActiveContent(GoodsResponseEntity goodsBean) {
        // A null or empty list hides the whole activity section and leaves any previously added
        // images in the hidden container.
        if(goodsBean.eventAdverList==null||goodsBean.eventAdverList.size()==0){
            mContentViewSet.ll_active_special.setVisibility(View.GONE);
            return;
        }
        mContentViewSet.ll_active_special.setVisibility(View.VISIBLE);
        // Clears the old images so that repeated updateView calls do not stack duplicates.
        mContentViewSet.ll_product_detail_bottom_active.removeAllViews();
        addAdView(goodsBean.eventAdverList);
    }

    /**
     * Adds the ads as one row of images with equal widths. Each image is loaded with rounded
     * corners, and a click on it opens that ad's jump target.
     */
    private void addAdView(final List<NewAdvertiseColumn> list) {
        int listSize=list.size();
        for(int i=0;i<list.size();i++){
        ImageView imageView=new ImageView(mActivity);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The aspect ratio comes from the first ad only, so every image in the row uses the first
        // ad's proportions.
        double bigRatio=list.get(0).imgWidth/list.get(0).imgHeight;
        // Takes the screen width, subtracts an 11dp outer margin on each side and an 11dp gap
        // between each pair of images, then divides the rest equally. For example, at density 3
        // (11dp = 33px), a 1080px screen with 3 ads gives (1080 - 66 - 66) / 3 = 316px per image.
        int imgWidth=(DisplayUtil.getScreenWidth()- DensityUtil.dip2px(mActivity, 11)*2-DensityUtil.dip2px(mActivity, 11)*(list.size()-1)  )/list.size();
        // The height follows from the shared ratio. For example, width 316 with ratio 2.0 gives
        // height 158.
        int imgHeight= (int) ((imgWidth)/bigRatio);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(imgWidth,imgHeight);
            // Only the last image gets a right margin, which gives the row 11dp on both outer
            // edges. Every image gets a 20dp bottom margin.
            if(i==listSize-1){
                layoutParams.setMargins(DensityUtil.dip2px(AppApplication.instance,11),0,DensityUtil.dip2px(AppApplication.instance,11),DensityUtil.dip2px(AppApplication.instance,20));
            }else {
                layoutParams.setMargins(DensityUtil.dip2px(AppApplication.instance,11),0,0,DensityUtil.dip2px(AppApplication.instance,20));
            }
        imageView.setLayoutParams(layoutParams);
        //加载数据
        Glide.with(AppApplication.instance)
                .load(list.get(i).imgUrl)
                .transform(new GlideRoundTransform(AppApplication.instance,5))
                .placeholder(R.drawable.default_big_corner_bg)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .error(R.drawable.default_big_corner_bg)
                .override(imgWidth, imgHeight)
                .into(imageView);
        mContentViewSet.ll_product_detail_bottom_active.addView(imageView);
            //点击事件
            final int finalI = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jumpPage(list.get(finalI),finalI);
                }
            });
    }}

    /**
     * Records both click events first and then turns the ad's jumpType string into an internal
     * choice: the "…0002" code opens a web page and the "…0001" code launches a WeChat mini
     * program. Any other code leaves -1, so nothing opens after the click is reported.
     */
    private void jumpPage(NewAdvertiseColumn newAdvertiseColumn,int i) {
        RecordAgent.onEventDetailActive(mActivity);
        upLoadFZResourceClick(newAdvertiseColumn,i);
        int jumpType=-1;
        switch (newAdvertiseColumn.jumpType){
            case "4497471600640001":
                jumpType=1;
                break;
            case "4497471600640002":
                jumpType=0;
                break;
        }
        switch (jumpType){
            case 0:
                String url = newAdvertiseColumn.urlLink;
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                // The empty check above ensures there is a first character to take. URLs that
                // start with "#" are treated as in-page anchors and are not opened.
                String mark = url.substring(0, 1);
                if (TextUtils.equals(mark, "#")) {//锚点的话不跳转
                    return;
                }
                Intent intent = new Intent(mActivity, NormalWebViewActivity.class);
                intent.putExtra("url", url);
                mActivity.startActivity(intent);
                break;
            case 1:
                // Uses the WeChat OpenSDK to build a launch request for a mini program and send it
                // to the WeChat app.
                IWXAPI api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                // getCurVersion chooses the mini-program type: 1 selects the test build, 2 the
                // preview build, and any other value the release build.
                if (AppEnvironmentCompareUtils.getCurVersion() == 1) {
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST;
                } else if (AppEnvironmentCompareUtils.getCurVersion() == 2) {
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
                } else {
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                }
                // Uses the ad's own originalId when it has one and falls back to the fixed id
                // otherwise. The ad's path then selects the page inside the mini program.
                req.userName = TextUtils.isEmpty(newAdvertiseColumn.originalId) ? "YOUR_MINI_PROGRAM_ORIGINAL_ID" : newAdvertiseColumn.originalId; // 填小程序原始id
                req.path = newAdvertiseColumn.path;
                api.sendReq(req);
                break;
        }
    }

    /**
     * 活动专区的方法
     */
    private void upLoadFZResourceClick(NewAdvertiseColumn newAdvertiseColumn,int i) {
        // Location is the 1-based ad position, so the first image reports "1". The map gets one
        // extra entry: the plain URL for the web-page code, or "appId:path" for the mini-program
        // code. Other codes add no location_url.
        HashMap mCurrent_map = new ResourceClick.Builder()
                .page_name("商品详情")
                .resource_name("活动专区_点击")
                .location(String.valueOf(i+1))
                .url(ProductHeaderHelper.class.getSimpleName())
                .activityPnm(newAdvertiseColumn.activityPnm)
                .ygActivityName(newAdvertiseColumn.ygActivityName)

                .buildMap();
        if (TextUtils.equals(newAdvertiseColumn.jumpType, "4497471600640002")) {//如果是href
            mCurrent_map.put("location_url", newAdvertiseColumn.urlLink);
        } else {
            if (TextUtils.equals(newAdvertiseColumn.jumpType, "4497471600640001")) {
                mCurrent_map.put("location_url", newAdvertiseColumn.appId + ":" + newAdvertiseColumn.path);
            }
        }
        RecordAgent2FZ.getInstance().resourceClick(mActivity,mCurrent_map);

    }

    /**
     * 设置邀请好友助力配置
     * @param skuData
     */
    private void setHelpRedGift(SKUGoodsResponseEntity skuData, final GoodsResponseEntity goodsBean) {

        // An empty red-bag code hides the row and stops. Otherwise the row is shown, and the
        // red-bag type below picks its text.
        if(TextUtils.isEmpty(skuData.getHelpRedBagCode())){
            mContentViewSet.rl_get_redgift.setVisibility(View.GONE);
            return;
        }else {
            mContentViewSet.rl_get_redgift.setVisibility(View.VISIBLE);
        }
            int i=-1;
            // Turns the type string into a case index: "1" gives the integral wording, and "2" or
            // "3" give the coupon wording. Any other type leaves the text from the previous call.
            switch (skuData.getHelpRedBagType()){
                case "1":
                    i=0;
                    break;
                case "2":
                    i=1;
                    break;
                case "3":
                    i=2;
                    break;
            }
        switch (i){
            case 0:
                // The HTML font tag colours only the value between the fixed words, and
                // Html.fromHtml turns it into styled text for the TextView.
                String str="邀请好友助力得<font color='#FFEC00'>"+skuData.getHelpRedBagValue()+"</font>积分";
                mContentViewSet.tv_redgift_txt.setText(Html.fromHtml(str));
                break;
            case 1:
            case 2:
                str="邀请好友助力得<font color='#FFEC00'>"+skuData.getHelpRedBagValue()+"</font>优惠券";
                mContentViewSet.tv_redgift_txt.setText(Html.fromHtml(str));
                break;
        }
        // A user who is not logged in is sent to the login screen and nothing else happens. Only a
        // logged-in tap starts the request and records both statistics events.
        mContentViewSet.rl_get_redgift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!LoginUtils.isLoginIn(mActivity)){
                    mActivity.startActivity(new Intent(mActivity, LoginNativeActivity.class));
                    return;
                }
                getHelpRedGift(goodsBean,skuData,view);

                RecordAgent.onEventDetailRedPackage(mActivity,goodsBean.getProductCode());
                upLoadResourceClick("商品详情助力领红包_点击",skuData,goodsBean);
            }
        });
    }

    /**
     * 请求助力红包邀请信息，成功时弹出分享弹层，否则弹出提示
     */
    public void getHelpRedGift(GoodsResponseEntity goodsBean,SKUGoodsResponseEntity skuData,View v) {
        // Posts the red-bag code and product code to the invite-info API. A response with
        // resultCode 1 opens the share popup. Any other response, including a null one, opens a
        // reminder popup showing the server message, or an empty string when there is no response.
        // A failed request shows nothing.
        HttpHelper httpHelper = new HttpHelper(AppApplication.instance);
        HelpRedGiftReq helpRedGiftReq = new HelpRedGiftReq();
        helpRedGiftReq.setHelpRedBagCode(skuData.getHelpRedBagCode());
        helpRedGiftReq.setProductCode(goodsBean.getProductCode());
        RequestParams requsestParams = JYHttpHandler.getRequest(AppApplication.instance, helpRedGiftReq, "com_cmall_familyhas_api_ApiForHelpRedBagInviteInfo");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForHelpRedBagInviteInfo",
                requsestParams, HelpRedGiftResp.class, new RequestListener() {
                    @Override
                    public void onHttpRequestBegin(String url) {
                        super.onHttpRequestBegin(url);

                    }

                    @Override
                    public void onHttpRequestSuccess(String url, HttpContext context) {
                        super.onHttpRequestSuccess(url, context);
                        final HelpRedGiftResp responseEntity = (HelpRedGiftResp) context.getResponseObject();
                        if(responseEntity!=null&&responseEntity.getResultCode()==1){
                            // The share sheet opens only when the popup reports a click, and it
                            // uses the invite picture, description and URL from the response.
                            new FirendHelpRedGiftPopView(mActivity,responseEntity,new FirendHelpRedGiftPopView.Callback() {
                                @Override
                                public void success(boolean isClick) {
                                    if(isClick){

                                        ShareUtils.openShare(mActivity,"来帮我助力赢红包",responseEntity.getInvitePicurl(),responseEntity.getInviteDesc(),responseEntity.getInviteUrl());

                                    }
                                }
                            }
                            ).show(v);
                        }else {
                            new HelpRedGiftRemindPopView(mActivity,
                                    responseEntity != null ? responseEntity.getResultMessage() : "",
                                    new HelpRedGiftRemindPopView.Callback() {
                                        @Override
                                        public void success(boolean isClick) {

                                        }
                                    }
                            ).show(v);
                        }
                    }

                    @Override
                    public void onHttpRequestFailed(String url, HttpContext context) {
                        super.onHttpRequestFailed(url, context);
                        //http失败
                    }

                    @Override
                    public void onHttpRequestComplete(String url, HttpContext context) {
                    }
                });

    }

    /**
     * 设置 tv mobile price
     */

    private void setTvOrMobilePrice(SKUGoodsResponseEntity skuData) {
        // A zero event discount hides the TV/mobile price row and its divider and shows the normal
        // price block. A non-zero discount swaps the two and shows the discount value.
        if(skuData.getEventDiscount()==0){
            mContentViewSet.rl_tvmobile_price.setVisibility(View.GONE);
            mContentViewSet.view_price_gap.setVisibility(View.GONE);
            mContentViewSet.ll_price_all_control.setVisibility(View.VISIBLE);
        }else {
            mContentViewSet.rl_tvmobile_price.setVisibility(View.VISIBLE);
            mContentViewSet.view_price_gap.setVisibility(View.VISIBLE);
            mContentViewSet.ll_price_all_control.setVisibility(View.GONE);
            mContentViewSet.tv_discount_num.setText(String.valueOf(skuData.getEventDiscount()));
            /**
             * 有-说明是区间，只取第一个数字
             */
            if(skuData.getSellPrice().contains("-")){
                mContentViewSet.tv_mobileprice.setPriceText(skuData.getSellPrice().split("-")[0],
                        DensityUtil.dip2px(mActivity, 12),
                        DensityUtil.dip2px(mActivity, 18),
                        DensityUtil.dip2px(mActivity, 12),false);
            }else {
                mContentViewSet.tv_mobileprice.setPriceText(skuData.getSellPrice(),
                        DensityUtil.dip2px(mActivity, 12),
                        DensityUtil.dip2px(mActivity, 18),
                        DensityUtil.dip2px(mActivity, 12),false);
            }
            if(skuData.getSkuPrice().contains("-")){
                // The TV price follows the same rule with the SKU price, for example "120-240"
                // shows "120".
                mContentViewSet.tv_tvprice.setPriceText(skuData.getSkuPrice().split("-")[0],
                        DensityUtil.dip2px(mActivity, 12),
                        DensityUtil.dip2px(mActivity, 18),
                        DensityUtil.dip2px(mActivity, 12),false);
            }else {
                mContentViewSet.tv_tvprice.setPriceText(skuData.getSkuPrice(),
                        DensityUtil.dip2px(mActivity, 12),
                        DensityUtil.dip2px(mActivity, 18),
                        DensityUtil.dip2px(mActivity, 12),false);
            }
            // Overwrites the productPrice set earlier by setPriceClockOrdertype with the full sell
            // price string, including any range. This only happens when the discount is non-zero.
            productPrice = skuData.getSellPrice();
        }
    }

    /**
     * 橙意卡优惠产品
     */
    private void setOrangeCard(final SKUGoodsResponseEntity skuData) {
        // Only visibility depends on ifShow == 1. The text and the click handler are set in either
        // case, and getCykInfo() must not be null here.
        if(skuData.getCykInfo().getIfShow() == 1){
            mContentViewSet.rl_orange_card.setVisibility(View.VISIBLE);
        }else{
            mContentViewSet.rl_orange_card.setVisibility(View.GONE);
        }
        mContentViewSet.tv_discount_tips.setText("开橙意卡预计可省");
        mContentViewSet.tv_discount_money.setText("¥" + skuData.getCykInfo().getCykDiscountAmount());
        //点击橙意卡优惠
        mContentViewSet.rl_orange_card.setOnClickListener(view -> {
            String ga_type = "2083";
            if(LoginUtils.isLoginIn(mActivity)){
                Intent intent = new Intent(mActivity, OrderConfirmOrangeCardActivity.class);
                List<SkuCodeEntity> skuCodeList = new ArrayList<>();
                SkuCodeEntity skuCode = new SkuCodeEntity();
                skuCode.sku_code = skuData.getCykInfo().getCykSkuCode();
                skuCode.product_code = skuData.getCykInfo().getCykProductCode();
                skuCode.sku_num = "1";
                skuCodeList.add(skuCode);
                // The list is an ArrayList, which is Serializable, so the cast lets putExtra take
                // the whole list as one extra.
                intent.putExtra("goods", (Serializable) skuCodeList);
                intent.putExtra("order_type", "449715200005");
                mActivity.startActivity(intent);
            }else{
                Intent intent = new Intent(mActivity, LoginNativeActivity.class);
                intent.putExtra("from", "ProductDetailOrangeCard");
                mActivity.startActivityForResult(intent, ((BaseProductDetailActivity) mActivity).ORANGECARD_REQUESTCODE_LOGIN);
            }
            RecordAgent.onEvent(mActivity, ga_type);
            upLoadResourceClick("商品详情橙意卡购买_点击",skuData,mGoodsBean);
        });
    }

    /**
     * 设置优惠券展示
     *
     * @param skuData
     * @param productEnableCouponsResp
     */
    private void setCouponsView(final SKUGoodsResponseEntity skuData,ProductEnableCouponsResp productEnableCouponsResp,final GoodsResponseEntity goodsBean,final String productCode) {
        // couponForGetList must be non-null. An empty list hides the coupon row and skips building
        // the chips.
        if(productEnableCouponsResp.couponForGetList.size()<=0){
            mContentViewSet.rl_get_coupons.setVisibility(View.GONE);
            return;
        }
        mContentViewSet.rl_get_coupons.setVisibility(View.VISIBLE);
        //领取优惠券
        mContentViewSet.rl_get_coupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecordAgent.onEvent(mActivity,"2036");
                upLoadResourceClick("商品详情领取优惠券_点击",skuData,goodsBean);

                // The popup receives the full coupon list for this product, while the row itself
                // shows only the chips that fit.
                new GetCouponsPopView(mActivity,productCode,productEnableCouponsResp.couponForGetList,skuData,goodsBean, new GetCouponsPopView.Callback() {
                    @Override
                    public void success(boolean isClick) {

                    }
                }).show(view);
            }
        });
        //删除之前所有的view，重新添加
        mContentViewSet.ll_get_coupons.removeAllViews();
        // The width is read from the current layout. Before the view is laid out it is 0, so the
        // chips are built once the row has been laid out.
        int viewAllWidth=mContentViewSet.ll_get_coupons.getWidth();
        // The layout callback can fire many times. It waits for a positive width, removes itself
        // so the rebuild happens only once, and then runs this whole method again with the same
        // arguments.
        if(viewAllWidth==0){
            mContentViewSet.ll_get_coupons.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if(mContentViewSet.ll_get_coupons.getWidth()>0){
                        mContentViewSet.ll_get_coupons.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        setCouponsView(skuData,productEnableCouponsResp,goodsBean,productCode);
                    }
                }
            });
            return;
        }
        // Fits chips greedily from left to right. Each chip takes its measured text width plus 8dp
        // of padding on each side plus a 5dp margin. Counting stops at the first chip whose
        // running total reaches the row width. For example, with a 300px row and chips of 100, 100
        // and 110px, the totals are 100, 200 and 310, so showNum is 2.
        int allTextWidth=0;int showNum=0;
        for(int i=0;i<productEnableCouponsResp.couponNames.size();i++){
            allTextWidth=allTextWidth+(int)getTxtWidth(productEnableCouponsResp.couponNames.get(i))+DensityUtils.dp2px(mActivity,8)*2+DensityUtils.dp2px(mActivity,5);
            if(allTextWidth>=viewAllWidth){
                showNum=i;
                break;
            }
            // Set after each chip that fits, so when every chip fits, showNum ends equal to the
            // number of names.
            showNum=i+1;//默认全部显示
        }
        for(int j=0;j<showNum;j++){
            // Chip text is 13sp on a single ellipsized line. getTxtWidth measures at the same
            // size, so the two must change together.
            TextView textView=new TextView(mActivity);
            textView.setText(productEnableCouponsResp.couponNames.get(j));
            textView.setTextSize(13);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(mActivity.getResources().getColor(R.color.white));
            textView.setGravity(Gravity.CENTER);
            Drawable drawable=mActivity.getResources().getDrawable(R.drawable.icon_get_coupon_bg);
            textView.setBackground(drawable);

            // The view is added before its layout params are read, because LinearLayout assigns
            // default params in addView. A fresh TextView has none until then.
            mContentViewSet.ll_get_coupons.addView(textView);
            LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)textView.getLayoutParams();
            layoutParams.setMargins(0,0,DensityUtils.dp2px(mActivity,5),0);
            textView.setLayoutParams(layoutParams);
        }
    }
    //商品详情资源点击统计
    private void upLoadResourceClick(String name, SKUGoodsResponseEntity skuData,
                                     GoodsResponseEntity goodsBean) {
        // Joins every event name with a trailing slash, for example "A/B/", for the desc field. It
        // stays empty when there are no events.
        StringBuilder desc = new StringBuilder();
        if (skuData != null && skuData.getEvents() != null) {
            Iterator it = (skuData.getEvents()).iterator();
            while (it.hasNext()) {
                ProductActivity ps = (ProductActivity) it.next();
                desc.append(ps.getEventName() + "/");
            }
        }
        // goodsBean and its getArgInfo() must be non-null, because the product id, name and
        // category fields are read from them. skuData supplies the present and original prices.
        RecordAgent2FZ.getInstance().resourceClick(mActivity,new ResourceClick.Builder()
                .page_name("商品详情")
                .resource_name(name)
                .product_id(goodsBean.getProductCode())
                .product_name(goodsBean.getProductName())
                .desc(desc.toString())
                .product_type(goodsBean.getArgInfo().getProduct_type())
                .product_first(goodsBean.getArgInfo().getProduct_first())
                .product_second(goodsBean.getArgInfo().getProduct_second())
                .product_third(goodsBean.getArgInfo().getProduct_third())
                .product_present_price(skuData.getSellPrice())
                .product_original_price(skuData.getSkuPrice())

                .url(ProductHeaderHelper.class.getSimpleName())
                .buildMap());

    }

    /**
     * Measures text with a throwaway TextView set to 13sp so that the width matches the chips
     * built in setCouponsView.
     */
    private float getTxtWidth(String str){
        TextView textView=new TextView(mActivity);
        float textSize=13;
        textView.setTextSize(textSize);
        TextPaint textPaint=textView.getPaint();
        return textPaint.measureText(str);
    }

    /**
     * 拼团
     */
    private void setGroupBuyingView(GoodsResponseEntity goodsBean, final SKUGoodsResponseEntity skuData) {
        // Only the first event decides whether the group-buying section appears. getEvents() must
        // be non-null. When the first event has another type, nothing in this section changes.
        List<ProductActivity> events = skuData.getEvents();
        if (events.size() > 0) {
            if ("4497472600010024".equals(events.get(0).getEventType())) {
                mContentViewSet.rl_groupbuying_countdown.setVisibility(View.VISIBLE);
                mContentViewSet.ll_groupbuying.setVisibility(View.VISIBLE);
                mContentViewSet.rl_groupbuying_rule.setVisibility(View.VISIBLE);
                mContentViewSet.propertyLay.setVisibility(View.GONE);
                //拼团结束，刷新页面
                mContentViewSet.group_buying_countdown_view.setTimeEndListener(new GroupBuyingCountDownView.TimeEndListener() {
                    @Override
                    public void onTimeEnd() {
                        mActivity.finish();
                        Intent intent = mActivity.getIntent();
                        intent.setClass(mActivity, BaseProductDetailActivity.class);
                        mActivity.startActivity(intent);
                    }
                });
                // Replaces the public adapter field on every call, so the host always sees the
                // adapter for the latest SKU's member list.
                adapter = new ProductGroupBuyingListAdapter(mActivity, skuData.getCollagePersonList());
                mContentViewSet.lv_groupbuying.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                int windowsSizeWidth = DeviceUtil.getWindowWidth(mActivity);
                // Sizes the rule image to the window width with a 181:750 height ratio. For
                // example, a 1080px window gives 1080 * 181 / 750 = 260px in integer arithmetic.
                int gruopByingPictureHeight = 181 * windowsSizeWidth / 750;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(windowsSizeWidth, gruopByingPictureHeight);
                mContentViewSet.iv_groupbuying_rule.setLayoutParams(layoutParams);
                if (!TextUtils.isEmpty(skuData.getCollagePlayWay())) {
                    Glide.with(AppApplication.instance)
                            .load(skuData.getCollagePlayWay())
                            .placeholder(R.drawable.default_big_corner_bg)
                            .centerCrop()
                            .transform(new GlideRoundTransform(mActivity, 5))
                            .into(mContentViewSet.iv_groupbuying_rule);
                }
                mContentViewSet.tv_groupbuying_rule.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RecordAgent.onEvent(mActivity, "2014");
                        Intent intent = new Intent(mActivity, NormalWebViewActivity.class);
                        intent.putExtra("url", skuData.getCollageRuleUrl());
                        mActivity.startActivity(intent);
                    }
                });
                mContentViewSet.tv_join_group_num.setText(skuData.getCollagePersonCount());
                String endTime = skuData.getCollageEndTime();
                long endTimeToLong = TimeUtils.getStringDateToTime(endTime, "yyyy-MM-dd HH:mm:ss");
                long currenttime=System.currentTimeMillis();
                // Converts the remaining time to whole seconds. For example, an end time 90,000 ms
                // after now gives 90. An end time already in the past gives a negative value.
                long countdown = (endTimeToLong - currenttime) / 1000;
                mContentViewSet.group_buying_countdown_view.setEndTime(countdown);
                // More than two members shows the "more" row and its divider. This method never
                // hides them again when the count is two or fewer.
                if (skuData.getCollagePersonList().size() > 2) {
                    mContentViewSet.rl_show_more_groupbuying.setVisibility(View.VISIBLE);
                    mContentViewSet.view_gap.setVisibility(View.VISIBLE);
                }
                mContentViewSet.rl_show_more_groupbuying.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The popup gets the full member list, while the inline list shows the
                        // adapter built above.
                        ShowMoreGroupBuyingPopView moreGroupBuyingPopView = new ShowMoreGroupBuyingPopView(mActivity, skuData.getCollagePersonList(), new ShowMoreGroupBuyingPopView.Callback() {
                            @Override
                            public void success(boolean isClick) {

                            }
                        });
                        moreGroupBuyingPopView.show(view);
                    }
                });
            }
        }
    }

    /**
     * 返利相关设置
     *
     * @param skuData
     */
    private void setFanLiLayout(final SKUGoodsResponseEntity skuData) {
        if (skuData == null || mActivity == null) {
            return;
        }
        // The row is visible only for exactly "Y". The amount and the click handler are set either
        // way, and getShowFanli() must not be null.
        if (skuData.getShowFanli().equals("Y")) {
            mContentViewSet.expandFanLiLayout.setVisibility(View.VISIBLE);
        } else {
            mContentViewSet.expandFanLiLayout.setVisibility(View.GONE);
        }
        mContentViewSet.tv_fanli_count.setText(skuData.getFanliMoney());
        mContentViewSet.expandFanLiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes a fixed explanatory text to the host listener, which decides how to show
                // it.
                mFanLiLayoutClickListener.onFanLiLayoutClick(
                        "获得返利：\n\n购买并签收后，即可获得返利。\n\n\n\n返利如何使用：\n\n所返利的金额，在每月的" +
                                "25日，即可提现您的微信账户内。"
                );
            }
        });
    }

    /**
     * 积分相关设置
     */
    private void setJiFenLayout(final SKUGoodsResponseEntity skuData) {
        if (skuData == null || mActivity == null) {
            return;
        }
        // The row is hidden only when there are no tips and the integral is zero. Either one on
        // its own shows the row.
        if (TextUtils.isEmpty(skuData.getIntegralTips()) && skuData.getIntegral() == 0) {
            mContentViewSet.expandJiFenLayout.setVisibility(View.GONE);
        } else {
            mContentViewSet.expandJiFenLayout.setVisibility(View.VISIBLE);
            mContentViewSet.tv_jifen_count.setText(skuData.getIntegral()+"");
            mContentViewSet.expandJiFenLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecordAgent.onEvent(mActivity,"2034");
                    // The click event is recorded on every tap, but the host listener is called
                    // only when there are tips to show.
                    if (!TextUtils.isEmpty(skuData.getIntegralTips())) {
                        mJiFenLayoutClickListener.onJiFenLayoutClick(skuData.getIntegralTips());
                    }
                }
            });
        }
    }
    /**
     * 惠币相关设置
     */
    private void setHuiBiLayout(final SKUGoodsResponseEntity skuData) {
        if (skuData == null || mActivity == null) {
            return;
        }
        // The row shows when there are tips or the coin amount is non-zero. The amount is turned
        // into text through RemoveZeroUtils before display.
        if (!TextUtils.isEmpty(skuData.getHjycoinTips())||skuData.getHjycoin()!=0.0f) {
            mContentViewSet.rl_expand_huibi.setVisibility(View.VISIBLE);
            mContentViewSet.tv_huibi_count.setText(RemoveZeroUtils.removeZero(String.valueOf(skuData.getHjycoin())));
            mContentViewSet.rl_expand_huibi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the same event code as the integral row, then forwards to the host
                    // only when there are tips.
                    RecordAgent.onEvent(mActivity,"2034");
                    if (!TextUtils.isEmpty(skuData.getHjycoinTips())) {
                        mHuiBiLayoutClickListener.onHuiBiLayoutClick(skuData.getHjycoinTips());
                    }
                }
            });
        } else {
            mContentViewSet.rl_expand_huibi.setVisibility(View.GONE);
        }
    }

    /**
     * 地址相关设置
     *
     * @param productDate
     */
    private void updateAddressView(final GoodsResponseEntity productDate) {
        // Chooses which address to display. A saved choice in preferences wins if any of its four
        // fields is non-empty. Otherwise the product's default address is used when it has a city
        // id. Failing both, the first province's first city is used. A warning appears when the
        // chosen city is not among the product's deliverable cities.
        if (null != productDate
                && null != productDate.addressList
                && productDate.addressList.size() > 0) {
            mContentViewSet.addressLayout.setVisibility(View.VISIBLE);
            final List<Province> addressList = productDate.addressList;
            // The four preference keys read here are the same ones that onChoose writes below, so
            // the user's last pick carries over to later products.
            City lastChoosedAddress = new City();
            String provinceName = PreferencesUtils
                    .getString(mActivity, "lastProvinceName", "");
            String provinceID = PreferencesUtils
                    .getString(mActivity, "lastProvinceId", "");
            String cityName = PreferencesUtils
                    .getString(mActivity, "lastCityName", "");
            String cityID = PreferencesUtils
                    .getString(mActivity, "lastCityId", "");
            lastChoosedAddress.setProvinceName(provinceName);
            lastChoosedAddress.setProvinceID(provinceID);
            lastChoosedAddress.setCityName(cityName);
            lastChoosedAddress.setCityID(cityID);

            City productAddress = new City();
            City currentAddress = new City();

            if (null != productDate && null != productDate.defaultAddress) {
                productAddress = productDate.defaultAddress;
            }

            if (!TextUtils.isEmpty(lastChoosedAddress.getCityID())
                    || !TextUtils.isEmpty(lastChoosedAddress.getCityName())
                    || !TextUtils.isEmpty(lastChoosedAddress.getProvinceID())
                    || !TextUtils.isEmpty(lastChoosedAddress.getProvinceName())) {
                currentAddress = lastChoosedAddress;
            } else if (null != productAddress && !TextUtils.isEmpty(productAddress.getCityID())) {
                currentAddress = productAddress;
            }
            // isFind becomes true only when the current city id matches some city in addressList.
            // The inner break ends just that province's loop.
            boolean isFind = false;
            if (null != currentAddress && !TextUtils.isEmpty(currentAddress.getCityID())) {
                for (int i = 0; i < addressList.size(); i++) {
                    if (null != addressList.get(i)) {
                        List<City> cityList = addressList.get(i).getCityList();
                        for (int j = 0; j < cityList.size(); j++) {
                            City city = cityList.get(j);
                            if (currentAddress.getCityID().equals(city.getCityID())) {
                                isFind = true;
                                break;
                            }
                        }
                    }
                }
            } else {
                // This branch runs only when no city id is known. It takes the first province's
                // first city and counts it as found, so no warning appears.
                if (addressList.get(0).getCityList() != null
                        && null != addressList.get(0)
                        && addressList.get(0).getCityList() != null
                        && addressList.get(0).getCityList().size() > 0) {
                    isFind = true;
                    currentAddress.setCityName(addressList.get(0).getCityList().get(0).getCityName());
                    currentAddress.setCityID(addressList.get(0).getCityList().get(0).getCityName());
                    currentAddress.setProvinceName(addressList.get(0).getProvinceName());
                    currentAddress.setProvinceID(addressList.get(0).getProvinceID());
                }
            }
            mContentViewSet.addressChoosedTextview.setText(currentAddress.getProvinceName() + "  " + currentAddress.getCityName());
            // Shows the warning text only when the chosen city is missing from the deliverable
            // list.
            if (isFind == false) {
                mContentViewSet.addressLeartTextview.setVisibility(View.VISIBLE);
            } else {
                mContentViewSet.addressLeartTextview.setVisibility(View.GONE);
            }
            mContentViewSet.addressLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecordAgent.onEvent(mActivity, "1900");
                    ChooseAddressDialog chooseAddressDialog = new ChooseAddressDialog(mActivity,
                            null, productDate.addressList,
                            new ChooseAddressDialogListenter() {
                                @Override
                                public void onChoose(Province province, City city) {
                                    // A pick with both parts present saves all four preference
                                    // values and then re-runs this method, which reads the new
                                    // pick back as lastChoosedAddress. A null province or city
                                    // leaves everything unchanged.
                                    if (null != province && null != city) {
                                        PreferencesUtils.putString(mActivity, "lastProvinceName", province.getProvinceName());
                                        PreferencesUtils.putString(mActivity, "lastProvinceId", province.getProvinceID());
                                        PreferencesUtils.putString(mActivity, "lastCityName", city.getCityName());
                                        PreferencesUtils.putString(mActivity, "lastCityId", city.getCityID());
                                        updateAddressView(productDate);
                                    }
                                }

                                @Override
                                public void onClose() {
                                }
                            });
                    chooseAddressDialog.showPopWindow();

                }
            });
        } else {
            mContentViewSet.addressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 基础初始化赋值
     *
     * @param goodsBean
     */
    private void setBaseView(final GoodsResponseEntity goodsBean) {
        // Does nothing when the activity is gone or finishing, so late updates do not touch views
        // of a closing screen.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if(isLoadOnce){
            // Picks one of four title layouts: neither label gives plain text; only labelsPic or
            // only proClassifyTag downloads one label image; both download proClassifyTag first
            // and then chain labelsPic.
            if (TextUtils.isEmpty(goodsBean.proClassifyTag) && TextUtils.isEmpty(goodsBean.labelsPic)) {
                mContentViewSet.goodsName.setText(goodsBean.getProductName());
            } else if (TextUtils.isEmpty(goodsBean.proClassifyTag) && !TextUtils.isEmpty(goodsBean.labelsPic)) {
                loadLableImageMulti(mActivity, goodsBean.labelsPic, goodsBean.getProductName(), mContentViewSet.goodsName, goodsBean, false);
            } else if (!TextUtils.isEmpty(goodsBean.proClassifyTag) && TextUtils.isEmpty(goodsBean.labelsPic)) {
                loadLableImageMulti(mActivity, goodsBean.proClassifyTag, goodsBean.getProductName(), mContentViewSet.goodsName, goodsBean, false);
            } else if (!TextUtils.isEmpty(goodsBean.proClassifyTag) && !TextUtils.isEmpty(goodsBean.labelsPic)) {
                loadLableImageMulti(mActivity, goodsBean.proClassifyTag, goodsBean.getProductName(), mContentViewSet.goodsName, goodsBean, true);
            }
            isLoadOnce=false;
        }
        // An empty selling point hides its line and clears the text, so the previous product's
        // text does not remain.
        if (!TextUtils.isEmpty(goodsBean.sellingPoint)) {
            mContentViewSet.pointText.setVisibility(View.VISIBLE);
            mContentViewSet.pointText.setText(goodsBean.sellingPoint);
        } else {
            mContentViewSet.pointText.setVisibility(View.GONE);
            mContentViewSet.pointText.setText("");
        }
        if (goodsBean.eventLabelPic != null) {
            String picUrl = goodsBean.eventLabelPic.getPicNewUrl();
            // Missing sizes become "0" before parsing, and a width of 0 then selects wrap_content
            // below. Non-numeric strings would make parseInt throw NumberFormatException.
            String heightStr = TextUtils.isEmpty(goodsBean.eventLabelPic.getHeight()) ? "0" : goodsBean.eventLabelPic.getHeight();
            final String widthStr = TextUtils.isEmpty(goodsBean.eventLabelPic.getWidth()) ? "0" : goodsBean.eventLabelPic.getWidth();
            final String eventLabelActivityValue = goodsBean.eventLabelPicSkip;

            int height = Integer.parseInt(heightStr);
            int width = Integer.parseInt(widthStr);
            if (!TextUtils.isEmpty(picUrl)) {
                mContentViewSet.goodsNameLayout.setBackgroundResource(R.drawable.write_bg);
                // The height keeps the image's proportions at full window width, width × h / w.
                // For example, a 1080px window with a 750×200 image gives 288px.
                LinearLayout.LayoutParams lllayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        width == 0 ? LinearLayout.LayoutParams.WRAP_CONTENT : DeviceUtil.getWindowWidth(mActivity) * height / width);
                mContentViewSet.img_activity.setLayoutParams(lllayoutParams);
                mContentViewSet.img_activity_ll.setVisibility(View.VISIBLE);
                mContentViewSet.img_activity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecordAgent.onEvent(mActivity, "1849");

                        // Opens the event label's target through IntentUtil, passing
                        // eventLabelPicSkip as the value. The tap is recorded first.
                        IntentUtil.startGeneral(mActivity, ProductHeaderHelper.class.getName(), "4497471600280002", eventLabelActivityValue);
                    }
                });
                ImageLoadManager.getInstance().getFrame().loadImage(mActivity, goodsBean.eventLabelPic.getPicNewUrl(), mContentViewSet.img_activity, R.drawable.bg_loading_index);
            } else {
                mContentViewSet.img_activity_ll.setVisibility(View.GONE);
            }
        }
        //没有权威标签则隐藏
        if (goodsBean.getAuthorityLogo() != null && goodsBean.getAuthorityLogo().size() > 0) {
            mContentViewSet.authorityLayout.setVisibility(View.VISIBLE);
            mContentViewSet.authorityLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {//显示商品服务弹层
                    // Opens the goods-service popup with outside touches ignored, so it closes
                    // only through its own controls.
                    new XPopup.Builder(mActivity).dismissOnTouchOutside(false).asCustom(new GoodsSeverPopup(mActivity)).show();
                }
            });
            if (mActivity != null && !mActivity.isFinishing()) {
                // Clears the old logo rows before adding the current product's logos, which keeps
                // repeated updates from duplicating them. Null entries are skipped.
                mContentViewSet.fluidlayout_goods_tag.removeAllViews();

                for (int i = 0; i < goodsBean.getAuthorityLogo().size(); i++) {
                    PcAuthorityLogoModel logo = goodsBean.getAuthorityLogo().get(i);
                    if (logo != null) {
                        View view = View.inflate(mActivity, R.layout.goodsdetail_item_authority, null);
                        ImageView logoImageView = (ImageView) view.findViewById(R.id.imageview_hometagico);
                        ImageLoadManager.getInstance().getFrame().loadImage(mActivity, logo.getLogoPic(), logoImageView, R.drawable.bg_loading_index);
                        TextView textView = (TextView) view.findViewById(R.id.textview_hometagname);
                        textView.setText(logo.getLogoContent());
                        mContentViewSet.fluidlayout_goods_tag.addView(view);
                    }
                }
            }
        } else {
            mContentViewSet.authorityLayout.setVisibility(View.GONE);
        }
        // Returns the names of properties with more than one value. An empty result hides the
        // property row.
        String tagName = getTagLayName(goodsBean);

        if (!TextUtils.isEmpty(tagName)) {
            mContentViewSet.propertyLay.setVisibility(View.VISIBLE);
            mContentViewSet.propertyContent.setText(tagName);
        } else {
            mContentViewSet.propertyLay.setVisibility(View.GONE);
        }
        //评论
        setComment(goodsBean);
    }

    /**
     * 根据商品的sku信息更新
     */
    public void updateHeaderView(GoodsResponseEntity goodsBean, SKUGoodsResponseEntity skuData) {
        // goodsBean.getPcPicList() must be non-null, because its size drives both the dots and the
        // page counter.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        List<PicInfo> piclist = goodsBean.getPcPicList();
        // One picture gives no dots; several give one dot each, all starting unselected.
        updatePoint(piclist.size());
        // 赋值参数
        if (ProductHelper.videoIsExist(goodsBean)) {
            if (!TextUtils.isEmpty(goodsBean.getLiveUrl())) {
                pagerAdapter.setDate(piclist, true, true, mmPlayClickListenter);
            } else if (!TextUtils.isEmpty(goodsBean.getVideoUrl())) {
                pagerAdapter.setDate(piclist, true, false, mmPlayClickListenter);
            }
        } else {
            pagerAdapter.setDate(piclist, false, false, null);
        }
        pagerAdapter.setBigViewPagerItemClickListenter(mPageItemClickListenter);
        // Setting the adapter again makes the pager show the reloaded list, and the counter below
        // is reset to page one to match.
        mContentViewSet.autoPlayViewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        // Highlights the dot for the stored pointPosition, wrapped by the current dot count inside
        // changePoidt.
        changePoidt(pointPosition);
        mContentViewSet.tv_page_count.setText("1/"+piclist.size());
    }

    /**
     * 判断商品原价和积分是否展示在可视区域内
     *
     * @return false 不可视 true可视
     */
    public boolean isPirceShow() {
        // Returns true while the top of the sale-price view is more than 49dp below the top of the
        // window. At 49dp or less, it counts as scrolled out of view.
        int[] pricelocation = new int[2];
        mContentViewSet.priceOfSaleTextview.getLocationInWindow(pricelocation);
        int priceX = pricelocation[0];
        int priceY = pricelocation[1];

        if (priceY <= DensityUtil.dip2px(mActivity, 49)) {
            return false;
        }
        return true;
    }

    /**
     * 展示商品SKU相关信息,价格,积分等。
     *
     * @param goodsBean
     * @param skuData
     */
    public void setPriceClockOrdertype(GoodsResponseEntity goodsBean,
                                       SKUGoodsResponseEntity skuData) {
        // Returns early when the screen is closing or either entity is missing.
        if (mActivity == null || mActivity.isFinishing()
                || goodsBean == null
                || skuData == null
                ) {
            return;
        }
        // A non-empty picture on the first event switches the non-inside branch below to the
        // third-party price layout, with this picture as its background.
        String thirdPriceBgStr = "";
        if (skuData.getEvents() != null && skuData.getEvents().size() > 0) {
            thirdPriceBgStr = skuData.getEvents().get(0).getProductEventPic();
        }
        String memberLevel = skuData.getMemberLevel();
        if (!TextUtils.isEmpty(memberLevel)) {
            mContentViewSet.tv_vip_level.setVisibility(View.VISIBLE);
            mContentViewSet.tv_vip_level.setText(memberLevel + ":");
        } else {
            mContentViewSet.tv_vip_level.setVisibility(View.GONE);
        }
        int productType = ProductHelper.getProductType(skuData);

        String activityPriceLabelPic = ProductHelper.getProductPriceLable(skuData);
        // A product type of 6 uses the inside-price layout: the sell price in red, the SKU price
        // view hidden, and productPrice set to the SKU price.
        if (productType == 6) {
            mContentViewSet.priceLayoutInside.setVisibility(View.VISIBLE);
            mContentViewSet.thirdPriceLayout.setVisibility(View.GONE);
            mContentViewSet.priceOfSaleTextview.setPriceText(skuData.getSellPrice(),
                    DensityUtil.dip2px(mActivity, 14),
                    DensityUtil.dip2px(mActivity, 20),
                    DensityUtil.dip2px(mActivity, 20), false);
            mContentViewSet.priceOfSaleTextview.setTextColor(mActivity.getResources().getColor(R.color.color_d10e4c));
//---------------隐藏skuprice-------------
            mContentViewSet.priceOfInsideTextview.setPriceText(
                    skuData.getSkuPrice(),
                    DensityUtil.dip2px(mActivity, 16),
                    DensityUtil.dip2px(mActivity, 16),
                    DensityUtil.dip2px(mActivity, 16), true);
            mContentViewSet.priceOfInsideTextview.setVisibility(View.GONE);
            productPrice = skuData.getSkuPrice();
            /**
             * 增加vip专享提示语
             */
            String viptip = goodsBean.getVipSpecialTip();
            if (!TextUtils.isEmpty(viptip)) {
                mContentViewSet.insideHintTextview.setVisibility(View.VISIBLE);
                mContentViewSet.insideHintTextview.setText(viptip);
            } else {
                mContentViewSet.insideHintTextview.setVisibility(View.VISIBLE);
            }
            // The inside-price branch always shows the event labels, unlike the other branch,
            // which depends on the label picture.
            mContentViewSet.ll_goodsdetail_activitylable.setVisibility(View.VISIBLE);
            this.setActivityLables(skuData);
        } else {
            mContentViewSet.priceLayoutInside.setVisibility(View.GONE);
            mContentViewSet.insideHintTextview.setVisibility(View.GONE);
            productPrice = skuData.getSellPrice();
            // With a third-party picture, the main price line shows the SKU price in grey, and the
            // sell price moves into the third-party layout over the picture.
            if (!TextUtils.isEmpty(thirdPriceBgStr)) {
                mContentViewSet.priceOfSaleTextview.setTextColor(mActivity.getResources().getColor(R.color.text_color_666666));
                mContentViewSet.priceOfSaleTextview.setPriceText(skuData.getSkuPrice(),
                        DensityUtil.dip2px(mActivity, 16),
                        DensityUtil.dip2px(mActivity, 16),
                        DensityUtil.dip2px(mActivity, 16), true);
                mContentViewSet.thirdPriceLayout.setVisibility(View.VISIBLE);
                // A range price uses a 20dp figure instead of 27dp, so text like "99-199" fits in
                // the same space.
                if (!skuData.getSellPrice().contains("-")) {
                    mContentViewSet.thirdPrice.setPriceText(skuData.getSellPrice(), DensityUtil.dip2px(mActivity, 14), DensityUtil.dip2px(mActivity, 27), DensityUtil.dip2px(mActivity, 27), false);
                } else {
                    mContentViewSet.thirdPrice.setPriceText(skuData.getSellPrice(), DensityUtil.dip2px(mActivity, 14), DensityUtil.dip2px(mActivity, 20), DensityUtil.dip2px(mActivity, 20), false);
                }
                ImageLoadManager.getInstance().getFrame().loadImage(mActivity, thirdPriceBgStr, mContentViewSet.thirdPriceBg,0);
            } else {
                mContentViewSet.thirdPriceLayout.setVisibility(View.GONE);
                mContentViewSet.priceOfSaleTextview.setPriceText(skuData.getSellPrice().trim(),
                        DensityUtil.dip2px(mActivity, 14),
                        DensityUtil.dip2px(mActivity, 20),
                        DensityUtil.dip2px(mActivity, 20), false);
                mContentViewSet.priceOfSaleTextview.setTextColor(mActivity.getResources().getColor(R.color.color_d10e4c));
            }
            // Event labels show only when a price-label picture exists and no third-party picture
            // is in use.
            if (TextUtils.isEmpty(activityPriceLabelPic) || !TextUtils.isEmpty(thirdPriceBgStr)) {
                mContentViewSet.ll_goodsdetail_activitylable.setVisibility(View.GONE);
            } else {
                mContentViewSet.ll_goodsdetail_activitylable.setVisibility(View.VISIBLE);
                this.setActivityLables(skuData);
            }
        }
        // The group-buying event overrides the layout above. It hides the third-party block and
        // shows the minimum sell price for that event type in red as both the sale price and
        // productPrice.
        if (skuData.getEvents().size() > 0) {
            if ("4497472600010024".equals(skuData.getEvents().get(0).getEventType())) {
                //拼团活动,将第三方活动标记去掉
                mContentViewSet.thirdPriceLayout.setVisibility(View.GONE);
                productPrice = String.valueOf(ActivityBuyingMinPriceUtils.getMinSellPrice(skuData, "4497472600010024"));
                mContentViewSet.priceOfSaleTextview.setPriceText(productPrice, DensityUtil.dip2px(mActivity, 14), DensityUtil.dip2px(mActivity, 20), DensityUtil.dip2px(mActivity, 20), false);
                mContentViewSet.priceOfSaleTextview.setTextColor(mActivity.getResources().getColor(R.color.color_d10e4c));//拼团价变为红色
            }
        }
        //市场价和内购价显示
        if (skuData.getEvents().size() > 0) {
            String type = skuData.getEvents().get(0).getEventType();
            // For these four event types, the struck-through market price shows the minimum SKU
            // price. productPrice is overwritten again here, so for the group-buying type it ends
            // as the minimum SKU price rather than the sell price set just above.
            if (type.equals("4497472600010002") || type.equals("4497472600010018")
                    || type.equals("4497472600010024") || type.equals("4497472600010034")) {
                mContentViewSet.marketOrInlandPrice.setVisibility(View.VISIBLE);
                productPrice = String.valueOf(ActivityBuyingMinPriceUtils.getMinSkuPrice(skuData, type));

                /**
                 * 设置skuprice
                 */
                if (productPrice.contains("-")) {
                    mContentViewSet.marketOrInlandPrice.setTextContent(productPrice);
                    mContentViewSet.marketOrInlandPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    mContentViewSet.marketOrInlandPrice.setTextContent(productPrice);
                    mContentViewSet.marketOrInlandPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }


            }
        }
        //秒杀 闪购显示积分和价格
        if (skuData.getEvents().size() > 0) {
            String type = skuData.getEvents().get(0).getEventType();
            // These three event types replace the normal price block with the seckill/flash
            // layout. productPrice becomes the minimum sell price for that type, and the same
            // minimums fill the sale, original and curve price views.
            if ("4497472600010001".equals(type) || "4497472600010005".equals(type) ||
                    "4497472600010035".equals(type)) {
                productPrice = String.valueOf(ActivityBuyingMinPriceUtils.getMinSellPrice(skuData, type));
                mContentViewSet.rl_seckill_or_flashbuy.setVisibility(View.VISIBLE);
                mContentViewSet.ll_common_price.setVisibility(View.GONE);
                mContentViewSet.ptv_sale_price.setPriceText(String.valueOf(ActivityBuyingMinPriceUtils.getMinSellPrice(skuData, type)), DensityUtil.dip2px(mActivity, 14), DensityUtil.dip2px(mActivity, 24), DensityUtil.dip2px(mActivity, 24), false);
                mContentViewSet.ptv_sale_price.setTextColor(mActivity.getResources().getColor(R.color.white));
                mContentViewSet.ptv_original_price.setPriceText(String.valueOf(ActivityBuyingMinPriceUtils.getMinSkuPrice(skuData, type)), DensityUtil.dip2px(mActivity, 11), DensityUtil.dip2px(mActivity, 11), DensityUtil.dip2px(mActivity, 11), false);
                mContentViewSet.ptv_original_price.setTextColor(mActivity.getResources().getColor(R.color.light_red));
                mContentViewSet.ptv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                mContentViewSet.ll_seckill_price.setVisibility(View.VISIBLE);
                mContentViewSet.seckill_sale_price.setPriceText(String.valueOf(ActivityBuyingMinPriceUtils.getMinSellPrice(skuData, type)), DensityUtil.dip2px(mActivity, 12), DensityUtil.dip2px(mActivity, 16), DensityUtil.dip2px(mActivity, 16), false);
                mContentViewSet.seckill_sale_price.setTextColor(mActivity.getResources().getColor(R.color.text_color_333333));
                mContentViewSet.seckill_sku_price.setPriceText(String.valueOf(ActivityBuyingMinPriceUtils.getMinSkuPrice(skuData, type)), DensityUtil.dip2px(mActivity, 12), DensityUtil.dip2px(mActivity, 14), DensityUtil.dip2px(mActivity, 14), false);
                mContentViewSet.seckill_sku_price.setTextColor(mActivity.getResources().getColor(R.color.text_color_333333));
                mContentViewSet.seckill_original_price.setPriceText(String.valueOf(ActivityBuyingMinPriceUtils.getMinSkuPrice(skuData, type)), DensityUtil.dip2px(mActivity, 12), DensityUtil.dip2px(mActivity, 14), DensityUtil.dip2px(mActivity, 14), false);
                mContentViewSet.seckill_original_price.setTextColor(mActivity.getResources().getColor(R.color.text_color_333333));
                // The price-curve row is hidden only for exactly "N" and shown for any other
                // value.
                if ("N".equals(skuData.getShowPriceCurve())) {
                    mContentViewSet.ll_seckill_price.setVisibility(View.GONE);
                } else {
                    mContentViewSet.ll_seckill_price.setVisibility(View.VISIBLE);
                }
                // When the button's countdown ends, the page reloads through a fresh
                // BaseProductDetailActivity start for every type except "…0035", which keeps the
                // current page.
                mContentViewSet.bt_seckill.setEndTime(new SeckillButtonNewPerf.CallBackTimeEndListenter() {
                    @Override
                    public void timeEnd() {
                        if (type.equals("4497472600010035") == false) {
                            mActivity.finish();
                            Intent intent = mActivity.getIntent();
                            intent.setClass(mActivity, BaseProductDetailActivity.class);
                            mActivity.startActivity(intent);
                        }
                    }
                });
                if ("4497472600010001".equals(type)) {
                    mContentViewSet.tv_type_name.setText("秒杀价");
                }
                if ("4497472600010005".equals(type)) {
                    mContentViewSet.tv_type_name.setText("闪购价");
                    // For the flash type, the button gets its limit time, text and status only
                    // when the buy status is not 6. The pre-notice branch below handles status 6.
                    if (6 != skuData.getBuyStatus()) {
                        int second = skuData.getLimitSecond();
                        mContentViewSet.bt_seckill.setDate(((long) second) * 10, skuData.getButtonText(), skuData.getBuyStatus());

                    }
                }
                if ("4497472600010035".equals(type)) {
                    mContentViewSet.tv_type_name.setText("品类秒杀");
                }
                // Buy status 6 switches to the pre-notice layout and hides all three price areas.
                // The pre-notice block itself shows only when there is no event discount, since
                // setTvOrMobilePrice shows its own row in that case.
                if (6 == skuData.getBuyStatus()) {
                    mContentViewSet.rl_seckill_or_flashbuy.setVisibility(View.GONE);
                    mContentViewSet.ll_common_price.setVisibility(View.GONE);
                    mContentViewSet.ll_seckill_price.setVisibility(View.GONE);
                    if(skuData.getEventDiscount()==0){
                        mContentViewSet.rl_forenotice.setVisibility(View.VISIBLE);
                    }else {
                        mContentViewSet.rl_forenotice.setVisibility(View.GONE);
                    }
                    mContentViewSet.forenotice_ptv.setTextColor(mActivity.getResources().getColor(R.color.group_booking_text_color));
                    if (!TextUtils.isEmpty(skuData.getNoticeStartTime())) {
                        // noticeStartTime is split on the first space into a date part and a time
                        // part. It must contain a space, or reading index 1 throws
                        // ArrayIndexOutOfBoundsException.
                        mContentViewSet.tv_forenotice_time_one.setText(skuData.getNoticeStartTime().split(" ")[0]);
                        mContentViewSet.tv_forenotice_time_two.setText(skuData.getNoticeStartTime().split(" ")[1]);
                        mContentViewSet.ll_forenotice_new.setVisibility(View.VISIBLE);
                    }else {
                        mContentViewSet.ll_forenotice_new.setVisibility(View.GONE);
                    }


                    // The seckill and category-seckill types share the seckill pre-notice title,
                    // and the flash type gets its own title. All three show the sell price at the
                    // same sizes.
                    if ("4497472600010001".equals(type) || "4497472600010035".equals(type)) {
                        mContentViewSet.tv_forenotice_name.setText("秒杀预告");
                        mContentViewSet.forenotice_ptv.setPriceText(skuData.getSellPrice(),
                                DensityUtil.dip2px(mActivity, 17),
                                DensityUtil.dip2px(mActivity, 29),
                                DensityUtil.dip2px(mActivity, 17),
                                false);
                    } else if ("4497472600010005".equals(type)) {
                        mContentViewSet.tv_forenotice_name.setText("闪购预告");
                        mContentViewSet.forenotice_ptv.setPriceText(skuData.getSellPrice(),
                                DensityUtil.dip2px(mActivity, 17),
                                DensityUtil.dip2px(mActivity, 29),
                                DensityUtil.dip2px(mActivity, 17),
                                false);
                    }
                }
            }
        }
        // Integral mode reads the lower bound of the sell price. If it is 0 (for example "0-10"),
        // the price is hidden and only "N积分" is shown. Otherwise the first SKU's price is shown
        // followed by "+N积分". The integral line stays visible in both cases.
        if (!TextUtils.isEmpty(integralDetailId)) {
            if (0 == Double.parseDouble(skuData.getSellPrice().split("-")[0])) {
                mContentViewSet.priceOfSaleTextview.setVisibility(View.GONE);
                if (goodsBean.getSkuList().size() > 0) {
                    String integral = skuData.getSkus().get(0).getIntegral() + "";
                    mContentViewSet.tv_integral_num.setText("  " + integral + "积分");
                }
            } else {
                if (goodsBean.getSkuList().size() > 0) {
                    mContentViewSet.priceOfSaleTextview.setPriceText(skuData.getSkus().get(0).getSellPrice().trim(), DensityUtil.dip2px(mActivity, 14), DensityUtil.dip2px(mActivity, 20), DensityUtil.dip2px(mActivity, 20), false);
                    mContentViewSet.tv_integral_num.setText("+" + skuData.getSkus().get(0).getIntegral() + "积分");
                }
            }
            mContentViewSet.tv_integral_num.setVisibility(View.VISIBLE);
        } else {
            mContentViewSet.tv_integral_num.setVisibility(View.GONE);
        }

        // An empty installment title hides the row. The click handler is set either way and checks
        // its own content first.
        if (!TextUtils.isEmpty(skuData.getInstallmentTitle())) {
            mContentViewSet.tv_union_pay_title.setText(skuData.getInstallmentTitle());
            mContentViewSet.rl_union_pay.setVisibility(View.VISIBLE);
        } else {
            mContentViewSet.rl_union_pay.setVisibility(View.GONE);
        }
        mContentViewSet.rl_union_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap does nothing until there is installment content and a title to show in the
                // popup.
                if (skuData.getInstallmentContent().size() == 0 || TextUtils.isEmpty(skuData.getInstallmentContentTitle())) {
                    return;
                }
                new UnionPayPopView(mActivity, skuData.getInstallmentContentTitle(), skuData.getInstallmentContent(), new UnionPayPopView.Callback() {
                    @Override
                    public void success(boolean isClick) {
                        // When the popup's buy button is tapped, the two static flags are set
                        // before calling buyRightNow, so that method sees the same state as a
                        // direct buy from the detail page. The host activity must be a
                        // BaseProductDetailActivity.
                        if (isClick) {
                            //点击立即购买，相当于在详情页点击了立即购买，所以要加上这个变量
                            BaseProductDetailActivity.collageFlag = "0";
                            BaseProductDetailActivity.isOriginal = "1";
                            ((BaseProductDetailActivity) mActivity).buyRightNow(); //调用立即购买方法
                        }
                    }
                }).show(view);
            }
        });
    }

    /**
     * Collects event names into a HashSet, which removes duplicates and gives no fixed order, then
     * adds one red chip per name. An empty name ends the method, so names after it in iteration
     * order are not shown.
     */
    private void setActivityLables(SKUGoodsResponseEntity skuData) {
        HashSet<String> labels = new HashSet<>();
        for (ProductActivity pa : skuData.getEvents()) {
            labels.add(pa.getEventName());
        }
        mContentViewSet.ll_goodsdetail_activitylable.removeAllViews();
        if (labels.size() > 0) {
            Iterator iterator = labels.iterator();
            while (iterator.hasNext()) {
                String eventName = (String) iterator.next();
                if (TextUtils.isEmpty(eventName)) {
                    return;
                }
                TextView textView = new TextView(mActivity);
                textView.setPadding(DensityUtil.dip2px(mActivity, 3), 0, DensityUtil.dip2px(mActivity, 3), 0);
                textView.setTextColor(mActivity.getResources().getColor(R.color.white));
                textView.setTextSize(11);
                textView.setBackgroundResource(R.color.color_ff5050);
                textView.setText(eventName);
                textView.setGravity(Gravity.CENTER);
                mContentViewSet.ll_goodsdetail_activitylable.addView(textView);
                // As in setCouponsView, the default LinearLayout params exist only after addView,
                // so the margin is set afterwards.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.setMargins(0, 0, DensityUtils.dp2px(mActivity, 5), 0);
                textView.setLayoutParams(layoutParams);
            }
        }

    }

    /**
     * 获取标签本来应该展示的文字
     *
     * @param goodsBean
     * @return
     */
    private String getTagLayName(GoodsResponseEntity goodsBean) {
        // Joins the names of properties with more than one value, each followed by two spaces. For
        // example, colour with 3 values and size with 1 value gives "colour  ". It returns an
        // empty string when the activity is closing.
        StringBuffer tagBuffer = new StringBuffer();//商品标签
        if (mActivity == null || mActivity.isFinishing()) {
            return tagBuffer.toString();
        }
        List<PropertyInfoForProtuct> propertyList = goodsBean.getPropertyList();
        if (propertyList != null && propertyList.size() > 0) {
            for (int i = 0; i < propertyList.size(); i++) {
                if (propertyList.get(i) == null ||
                        propertyList.get(i).getPropertyValueList() == null
                        || propertyList.get(i).getPropertyValueList().size() <= 1) {
                    continue;
                }
                tagBuffer.append(propertyList.get(i).getPropertyKeyName());
                tagBuffer.append("  ");
            }
        }
        return tagBuffer.toString();
    }

    /**
     * 放置所有标签
     */
    private void setTagList(GoodsResponseEntity goodsBean, SKUGoodsResponseEntity skuData) {
        // Rebuilds the first SKU's activity list from the SKU's sale messages, then adds a gift
        // entry when the gift flag is 1. The old entries are replaced, not merged, and nothing
        // changes when the first SKU has no activity list.
        if (skuData == null || goodsBean == null) {
            return;
        }
        if (goodsBean.getSkuList() != null && goodsBean.getSkuList().size() > 0) {
            if (goodsBean.getSkuList().get(0).getActivityInfo() != null) {
                List<ActivitySell> activityInfo = new ArrayList<>();
                List<FullCutMessageEntity> saleMessage = skuData.saleMessage;  //新增全品优惠信息
                List<ActivitySell> gotActivityInfo = goodsBean.getSkuList().get(0).getActivityInfo();  //原有活动信息
                if (saleMessage != null && saleMessage.size() > 0) {
                    for (int i = 0; i < saleMessage.size(); i++) {
                        ActivitySell activitySell = new ActivitySell();
                        activitySell.setActivityName(saleMessage.get(i).eventName);
                        activitySell.setRemark(saleMessage.get(i).saleMessage);
                        if (gotActivityInfo != null) {
                            // Index i always equals the list's current size at this point, so
                            // add(i, …) appends. The event type, times, codes, forward data and
                            // colour are then copied across.
                            activityInfo.add(i, activitySell);
                            activityInfo.get(i).eventType = saleMessage.get(i).eventType;
                            activityInfo.get(i).setStartTime(saleMessage.get(i).beginTime);
                            activityInfo.get(i).setEndTime(saleMessage.get(i).endTime);
                            activityInfo.get(i).setActivityCode(saleMessage.get(i).eventCode);
                            activityInfo.get(i).setForwardType(saleMessage.get(i).forwardType);
                            activityInfo.get(i).setForwardVal(saleMessage.get(i).forwardVal);
                            activityInfo.get(i).setEventNameColor(saleMessage.get(i).eventNameColor);  //新增标签显示颜色
                        }
                    }
                }
                if (goodsBean.getFlagIncludeGift() == 1) {
                    ActivitySell activitySell = new ActivitySell();
                    activitySell.setActivityName("赠品");
                    activitySell.setRemark(goodsBean.getGift());
                    activityInfo.add(activitySell);
                }
                goodsBean.getSkuList().get(0).setActivityInfo(activityInfo);
            }
        }
    }

    private void setMeybeLoveViews(RecProductInfoResponseEntity meybeLoveDate) {
        // The data is stored before the lifecycle check, so mMaybeLoveDate is updated even when
        // the views are not.
        this.mMaybeLoveDate = meybeLoveDate;
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (meybeLoveDate == null
                || meybeLoveDate.productMaybeLove == null
                || meybeLoveDate.productMaybeLove.size() <= 0) {
            mContentViewSet.mModelEightViewLayout.setVisibility(View.GONE);
        } else {
            mContentViewSet.mModelEightViewLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(meybeLoveDate.recBarName)) {
                mContentViewSet.recomentTitle.setText(meybeLoveDate.recBarName);
                mContentViewSet.recomentTitle.setVisibility(View.VISIBLE);
            } else {
                mContentViewSet.recomentTitle.setText(mActivity.getString(R.string.related_recommendation));
                mContentViewSet.recomentTitle.setVisibility(View.VISIBLE);
            }
            // Works out ceil(size / 6) with integer arithmetic. For example, 12 products give 2
            // pages and 13 give 3.
            pagerCount = (int) Math.ceil(meybeLoveDate.productMaybeLove.size() % 6 == 0 ? (meybeLoveDate.productMaybeLove.size() / 6) : (meybeLoveDate.productMaybeLove.size() / 6 + 1)); //6个商品为一页
            int size = meybeLoveDate.productMaybeLove.size();
            if (size == 0 && null == meybeLoveDate.productMaybeLove) {
                mContentViewSet.recomentTitle.setVisibility(View.GONE);
                mContentViewSet.vp_commandGoods.setVisibility(View.GONE);
            } else {
                mContentViewSet.recomentTitle.setVisibility(View.VISIBLE);
                mContentViewSet.vp_commandGoods.setVisibility(View.VISIBLE);
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentViewSet.vp_commandGoods.getLayoutParams();
            // Up to three products fit in one row, so the pager is 150dp tall. Larger lists get
            // 310dp.
            if (size <= 3) {
                params.height = DensityUtil.dip2px(mActivity, 150);
            } else
                params.height = DensityUtil.dip2px(mActivity, 310);
            mContentViewSet.vp_commandGoods.setLayoutParams(params);

            mFragments.clear();
            // Six or fewer products fit on a single fragment page with no indicator. More than six
            // get 100 fragments that cycle through the real pages by i % pagerCount, so the user
            // can keep swiping in either direction.
            if (size <= 6) {
                mContentViewSet.ll_recommandProductIndicator.setVisibility(View.GONE);
                RecommandProductFragment fragment = new RecommandProductFragment();
                Bundle mBundle = new Bundle();
                // 0 % pagerCount is always 0, so the single page is page "0".
                mBundle.putString("page", 0 % pagerCount + "");
                mBundle.putString("productCode", mGoodsBean.getProductCode());
                mBundle.putSerializable("data", (Serializable) meybeLoveDate.productMaybeLove);
                fragment.setArguments(mBundle);
                // mFragments is cleared above, so each call starts from an empty list.
                mFragments.add(fragment);
            } else {
                mContentViewSet.ll_recommandProductIndicator.setVisibility(View.VISIBLE);
                for (int i = 0; i < 100; i++) {
                    RecommandProductFragment fragment = new RecommandProductFragment();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("page", i % pagerCount + "");
                    mBundle.putString("productCode", mGoodsBean.getProductCode());
                    mBundle.putSerializable("data", (Serializable) meybeLoveDate.productMaybeLove);
                    fragment.setArguments(mBundle);
                    mFragments.add(fragment);
                }
            }
            mMyAdapter = new ProductRecommandFragmentAdapter(mActivity.getSupportFragmentManager(), mFragments, pagerCount, meybeLoveDate.productMaybeLove);
            mContentViewSet.vp_commandGoods.setAdapter(mMyAdapter);
            // The large list starts at item 60, in the middle of the 100 fragments, leaving room
            // to swipe both ways.
            if (meybeLoveDate.productMaybeLove.size() <= 6)
                mContentViewSet.vp_commandGoods.setCurrentItem(1);
            else
                mContentViewSet.vp_commandGoods.setCurrentItem(60);
            // Rebuilds one dot per real page and highlights the first.
            updateRecommandProductPoint(pagerCount);
            changeRecommandProductPoint(0);
        }
    }


    /**
     * 更新小圆点
     *
     * @param position
     */
    private void changePoidt(int position) {
        // Enables only the dot at position modulo the dot count and disables the rest. With no
        // dots, for example a single picture, it does nothing. Any exception is printed and
        // ignored.
        try {
            if (mContentViewSet.mPointsLayout.getChildCount() > 0) {
                int currentItem = position % mContentViewSet.mPointsLayout.getChildCount();
                for (int i = 0; i < mContentViewSet.mPointsLayout.getChildCount(); i++) {
                    if (i == currentItem) {
                        mContentViewSet.mPointsLayout.getChildAt(i).setEnabled(true);
                    } else {
                        mContentViewSet.mPointsLayout.getChildAt(i).setEnabled(false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same wrapping as changePoidt, but it marks the selected page by swapping background
     * drawables instead of toggling enabled state.
     */
    private void changeRecommandProductPoint(int position) {
        try {
            if (mContentViewSet.ll_recommandProductIndicator.getChildCount() > 0) {
                int currentItem = position % mContentViewSet.ll_recommandProductIndicator.getChildCount();
                for (int i = 0; i < mContentViewSet.ll_recommandProductIndicator.getChildCount(); i++) {
                    if (i == currentItem) {
                        mContentViewSet.ll_recommandProductIndicator.getChildAt(i).setBackgroundResource(R.drawable.details_rec);
                    } else {
                        mContentViewSet.ll_recommandProductIndicator.getChildAt(i).setBackgroundResource(R.drawable.details_circle);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置点
     */
    private void updatePoint(int size) {
        // Clears the old dots before returning for a single picture, so one picture leaves the row
        // empty. Each dot is a 12dp square with a 10-pixel left margin. That margin is raw pixels
        // and is not converted from dp.
        if (null == mActivity || mActivity.isFinishing()) {
            return;
        }
        mContentViewSet.mPointsLayout.removeAllViews();
        int padding = 12;
        padding = DensityUtil.dip2px(mActivity.getApplicationContext(), padding);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(padding, padding);
        layoutParams.leftMargin = 10;
        if (size == 1) {
            return;
        }
        for (int i = 0; i < size; i++) {
            ImageView oval = new ImageView(mActivity);
            oval.setBackgroundResource(R.drawable.point_background);
            oval.setLayoutParams(layoutParams);
            oval.setEnabled(false);
            mContentViewSet.mPointsLayout.addView(oval);
        }
    }

    /**
     * One wrap-content dot per page with an 18-pixel left margin. padding is computed here but not
     * applied to the dots.
     */
    private void updateRecommandProductPoint(int size) {
        if (null == mActivity || mActivity.isFinishing()) {
            return;
        }
        mContentViewSet.ll_recommandProductIndicator.removeAllViews();
        int padding = 12;

        padding = DensityUtil.dip2px(mActivity.getApplicationContext(), padding);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = 18;
        for (int i = 0; i < size; i++) {
            ImageView oval = new ImageView(mActivity);
            oval.setBackgroundResource(R.drawable.details_circle);
            oval.setLayoutParams(layoutParams);
            mContentViewSet.ll_recommandProductIndicator.addView(oval);
        }
    }

    /**
     * Holds the most recently downloaded label image and is shared by both label loaders.
     */
    private Drawable lableDrawable = null;

    /**
     * Promotion rows with this event type get a coloured name tag and two lines of content. The
     * same value is passed to the host's promotions listener.
     */
    private final String activitiesEventType = "4497472600010008";
    /**
     * The last price written by the price setters, or an empty string before any update.
     * getProductPrice returns it to the host.
     */
    String productPrice = "";

    /**
     * Downloads a label image and, on success, puts it over characters 0 to 6 of the spannable
     * that loadLableImageMulti already built, then shows the result. On failure it shows the plain
     * product name instead.
     */
    private void loadLableImage(Activity activity, String url, final String productName, final TextView text) {

        ImageLoadManager manager = ImageLoadManager.getInstance();
        manager.getFrame().downLoadImage(activity, url, new ImageLoadListener() {
            @Override
            public void onLoadingFailed(String imageUri, Object view, String failReason) {
                if (!TextUtils.isEmpty(productName)) {
                    spannable = new SpannableString(productName);
                    text.setText(spannable);
                }

            }

            @Override
            public void onLoadingComplete(String imageUri, Object view, Bitmap loadedImage) {
                lableDrawable = new BitmapDrawable(loadedImage);
                // The two divisions by 3 cancel, so ratio is simply width / height. The label is
                // drawn 15dp tall and 15 × ratio dp wide. For example, a 90×30 image gives a ratio
                // of 3 and a width of 45dp.
                float ratio = ((float) lableDrawable.getIntrinsicWidth() / 3) / ((float) lableDrawable.getIntrinsicHeight() / 3);
                float result = 15 * ratio;
                // This span starts 5dp in, while the other loader starts at 0, which leaves a
                // small gap before this label.
                lableDrawable.setBounds(DensityUtil.dip2px(mActivity, 5),
                        0, DensityUtil.dip2px(mActivity, result),
                        DensityUtil.dip2px(mActivity, 15));
                VerticalImageSpan verticalImageSpan = new VerticalImageSpan(lableDrawable);
                spannable.setSpan(verticalImageSpan, 0, 6, spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                text.setText(spannable);
            }
        });

    }

    /**
     * Builds the title as text placeholders followed by the product name and places the downloaded
     * label image over a placeholder. When isloadNextTag is true, it chains loadLableImage for the
     * second label before showing anything.
     */
    private void loadLableImageMulti(final Activity activity, final String url, final String productName, final TextView text, final GoodsResponseEntity goodsBean, final boolean isloadNextTag) {
        ImageLoadManager manager = ImageLoadManager.getInstance();
        manager.getFrame().downLoadImage(activity, url, new ImageLoadListener() {
            @Override
            public void onLoadingFailed(String imageUri, Object view, String failReason) {
                if (!TextUtils.isEmpty(productName)) {
                    spannable = new SpannableString(productName);
                    text.setText(spannable);
                }

            }

            @Override
            public void onLoadingComplete(String imageUri, Object view, Bitmap loadedImage) {
                lableDrawable = new BitmapDrawable(loadedImage);
                float ratio = ((float) lableDrawable.getIntrinsicWidth() / 3) / ((float) lableDrawable.getIntrinsicHeight() / 3);
                float result = 15 * ratio;
                lableDrawable.setBounds(0,
                        0, DensityUtil.dip2px(mActivity, result),
                        DensityUtil.dip2px(mActivity, 15));

                // "[活动标签] " is 7 characters and "[自营标签] [自营标签]" is 13, so this span covers
                // characters 7 to 13, the second placeholder. loadLableImage later covers
                // characters 0 to 6 with the other label.
                if (isloadNextTag) {
                    spannable = new SpannableString("[活动标签] [自营标签] " + productName);
                    VerticalImageSpan verticalImageSpan = new VerticalImageSpan(lableDrawable);
                    spannable.setSpan(verticalImageSpan, ("[活动标签] ").length(), ("[自营标签] [自营标签]").length(), spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    spannable = new SpannableString("[活动标签] " + productName);
                    VerticalImageSpan verticalImageSpan = new VerticalImageSpan(lableDrawable);
                    spannable.setSpan(verticalImageSpan, 0, ("[活动标签]").length(), spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                // When chaining, the text is set only inside loadLableImage. If that second
                // download fails, the title shows the plain name without either label.
                if (!TextUtils.isEmpty(goodsBean.proClassifyTag) && isloadNextTag) {
                    loadLableImage(mActivity, goodsBean.labelsPic, productName, mContentViewSet.goodsName);
                } else {
                    text.setText(spannable);
                }
            }
        });
    }

    /**
     * Sets the text of the hint view near the carousel; the host supplies the wording.
     */
    public void setSlidHide(String text) {
        mContentViewSet.up_down_lert.setText(text);
    }

    /**
     * Inflates the same logo row layout that setBaseView uses, once per non-null logo. It returns
     * the views without attaching them, or an empty list when the activity is closing.
     */
    private List<View> getAuthorityList(List<PcAuthorityLogoModel> lists) {
        List<View> views = new ArrayList<View>();
        if (mActivity == null || mActivity.isFinishing()) {
            return views;
        }
        for (int i = 0; i < lists.size(); i++) {
            PcAuthorityLogoModel logo = lists.get(i);
            if (logo != null) {
                View view = View.inflate(mActivity, R.layout.goodsdetail_item_authority, null);
                ImageView logoImageView = (ImageView) view.findViewById(R.id.imageview_hometagico);
                ImageLoadManager.getInstance().getFrame().loadImage(mActivity, logo.getLogoPic(), logoImageView, R.drawable.bg_loading_index);
                TextView textView = (TextView) view.findViewById(R.id.textview_hometagname);
                textView.setText(logo.getLogoContent());
                views.add(view);
            }
        }
        return views;
    }

    /**
     * Inflates one sales-tag row with the given text. The returned view is not attached to any
     * parent.
     */
    private View getTagText(String tag) {
        LayoutInflater from = LayoutInflater.from(mActivity);
        View view = from.inflate(R.layout.sales_tag_layout, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_tag);
        tv.setText(tag);
        return view;
    }

    /**
     * 设置评论信息
     */
    private void setComment(GoodsResponseEntity goodsBean) {
        // A null or empty comment list shows a grey "暂无评论" hint and hides the rating, count and
        // list. Otherwise it shows the rating as a percentage (only when it is non-empty), the
        // total count in full-width brackets, and a fresh adapter.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (null == goodsBean || null == goodsBean.getProductComment() || goodsBean.getProductComment().size() == 0) {
            mContentViewSet.mCommentHint.setText("暂无评论");
            mContentViewSet.mCommentHint.setTextColor(mActivity.getResources().getColor(R.color.text_color_999999));
            mContentViewSet.mRatingText.setVisibility(View.GONE);
            mContentViewSet.mCommentCount.setVisibility(View.GONE);
            mContentViewSet.product_comment_lv.setVisibility(View.GONE);
            return;
        } else {
            mContentViewSet.mCommentHint.setText("好评度");
            mContentViewSet.mRatingText.setVisibility(View.VISIBLE);
            mContentViewSet.mCommentCount.setVisibility(View.VISIBLE);
            mContentViewSet.product_comment_lv.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(goodsBean.getHighPraiseRate())) {
            mContentViewSet.mRatingText.setText(goodsBean.getHighPraiseRate() + "%");
        }
        mContentViewSet.mCommentCount.setText("（" + goodsBean.getCommentSumCounts() + "）");
        ProductCommentAdapter commentAdapter = new ProductCommentAdapter(mActivity, goodsBean.getProductComment());
        mContentViewSet.product_comment_lv.setAdapter(commentAdapter);
    }

    /**
     * Plain holder for the header views. Its fields are filled once in init and then read by every
     * setter of the outer class.
     */
    class ContentViewSet {
        private AutoScrollViewPager autoPlayViewPager;//顶部图片
        SeckillButtonNewPerf bt_seckill;
        private LinearLayout mPointsLayout;//点滑动区域
        private TextView downSale;//弃用
        private TextView up_down_lert;//点顶部图片警告
        private ImageView img_activity;//活动图片
        private LinearLayout img_activity_ll;
        private RelativeLayout rl_get_redgift;//领取红包
        private TextView tv_redgift_txt;
        private PriceTextView priceOfInsideTextview;//内部零售价（V享价）
        private PriceTextView marketOrInlandPrice;//市场价或内陆价
        public RelativeLayout rl_union_pay;//银联支付
        public TextView tv_union_pay_title;
        public RelativeLayout rl_orange_card;//橙意卡优惠
        public TextView tv_discount_money;
        public TextView tv_discount_tips;
        public TextView tv_open_card;
        private LinearLayout priceLayoutInside;//内部零售价层
        private GroupBuyingCountDownView group_buying_countdown_view;//拼团倒计时
        private RelativeLayout rl_groupbuying_countdown;//拼团倒计时Layout
        private RelativeLayout rl_show_more_groupbuying;//拼团查看更多
        private View view_gap;//拼团横线
        private MyListView lv_groupbuying;//拼团成员列表
        private LinearLayout ll_groupbuying;
        private RelativeLayout rl_groupbuying_rule;
        private TextView tv_join_group_num;
        private TextView tv_groupbuying_rule;
        private ImageView iv_groupbuying_rule;

        private LinearLayout ll_seckill_price;

        private RelativeLayout rl_forenotice;
        private TextView tv_forenotice_time_one;
        private TextView tv_forenotice_time_two;
        private TextView tv_forenotice_name;

        private LinearLayout ll_forenotice_new;
        private PriceTextView forenotice_ptv;
        private PriceTextView seckill_sale_price;
        private PriceTextView seckill_original_price;
        private PriceTextView seckill_sku_price;
        private TextView tv_type_name;
        private PriceTextView ptv_sale_price;
        private PriceTextView ptv_original_price;
        private RelativeLayout rl_seckill_or_flashbuy;

        private PriceTextView priceOfSaleTextview;//原价
        private LinearLayout ll_common_price;
        private TextView tv_integral_num;
        private LinearLayout ll_goodsdetail_activitylable;
        private LinearLayout goodsNameLayout;
        private TextView tv_vip_level;
        private TextView goodsName;
        private TextView insideHintTextview;//提示信息
        private RelativeLayout thirdPriceLayout;
        private PriceTextView thirdPrice;//第三方专用的价格
        private ImageView thirdPriceBg;
        private TextView pointText;//商品卖点
        private TextView propertyContent;//属性标签内容
        private RelativeLayout propertyLay;//属性标签列表布局
        private RelativeLayout expandSaleLayout;//标签列表布局
        private ExpandTagView expandSaleContent;//所有标签列表
        private RelativeLayout addressLayout;//地址布局
        private TextView addressChoosedTextview;//地址内容
        private TextView addressLeartTextview;
        private RelativeLayout expandJiFenLayout;//获得积分布局
        private TextView tv_jifen_count;//获得的积分数
        private RelativeLayout expandFanLiLayout;//获得返利布局
        private TextView tv_fanli_count;//获得的返利数
        private RelativeLayout rl_expand_huibi;//获得惠币布局
        private TextView tv_huibi_count;//获得的惠币数

        private RelativeLayout authorityLayout;
        private FluidLayout fluidlayout_goods_tag;
        private LinearLayout mCommentLayout;
        private TextView mCommentHint;
        private TextView mRatingText;//好评度
        private TextView mCommentCount; //后面括号里的数字
        public MyListView product_comment_lv; //评论listview

        private LeftAndRightFlingViewPager vp_commandGoods;//看了还看的ViewPager
        private TextView recomentTitle;//看了还看题目
        private LinearLayout ll_recommandProductIndicator;//看了还看的点
        private LinearLayout mModelEightViewLayout;//看了还看布局

        public RelativeLayout rl_get_coupons;//领取优惠券
        private LinearLayout ll_get_coupons;

        public RelativeLayout rl_tvmobile_price;
        public TextView tv_discount_num;
        public PriceTextView tv_tvprice;
        public PriceTextView tv_mobileprice;
        public LinearLayout ll_price_all_control;//所有价格控制布局
        public View view_price_gap;//价格区分线

        private TextView tv_page_count;//页码数

        public LinearLayout ll_active_special;
        public LinearLayout ll_product_detail_bottom_active;
    }

    /**
     * The group-buying member adapter. setGroupBuyingView replaces it each time the group section
     * is shown.
     */
    public ProductGroupBuyingListAdapter adapter;

    public void setViewPagerVisable(int visable) {
        mContentViewSet.autoPlayViewPager.setVisibility(visable);
    }

    public void setViewPagerPosition(int position) {
        mContentViewSet.autoPlayViewPager.setCurrentItem(position);
    }

    /**
     * Returns the dot count, which is 0 for a single picture because updatePoint adds no dots
     * then. For two or more pictures it equals the picture count.
     */
    public int getPiclistSize(){
        return mContentViewSet.mPointsLayout.getChildCount();
    }

    /**
     * Implemented by the host. It receives the rebuilt activity list and the event type that marks
     * the coloured rows.
     */
    public interface PromotionsClickListener {
        void onPromotionsClick(List<ActivitySell> sells, String evenType);
    }

    /**
     * Receives the coin tips text when the coin row is tapped and tips exist.
     */
    public interface HuiBiLayoutClickListener {
        void onHuiBiLayoutClick(String str);
    }

    /**
     * Receives the fixed rebate explanation when the rebate row is tapped.
     */
    public interface FanLiLayoutClickListener {
        void onFanLiLayoutClick(String str);
    }

    /**
     * Receives the integral tips text when the integral row is tapped and tips exist.
     */
    public interface JiFenLayoutClickListener {
        void onJiFenLayoutClick(String str);
    }


    public void setPageItemClickListenter(MyViewPagerAdapter.PageItemClickListenter pageItemClickListenter) {
        mPageItemClickListenter = pageItemClickListenter;
    }

    /**
     * Returns the raw last-selected carousel index, which the host can pass back to
     * setViewPagerPosition.
     */
    public int getSmallViewPagerPosition() {
        return pointPosition;
    }


    /**
     * Returns true only when the product's sea flag is exactly "1". A null product or any other
     * value gives false.
     */
    private boolean issea(GoodsResponseEntity goodsBean) {
        if (goodsBean != null) {
            if ("1".equals(goodsBean.getFlagTheSea())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置标签
     */
    private void setPromotionsTag(GoodsResponseEntity goodsBean) {
        // Builds the promotion rows from the first SKU's activity list. That list is the one
        // setTagList just rebuilt.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        List<ProductSkuInfoForApi> skuList = goodsBean.getSkuList();
        if (skuList == null || skuList.size() == 0) {
            return;
        }
        final List<ActivitySell> tagList = skuList.get(0).getActivityInfo();
        if (tagList == null) {
            return;
        }
        // An empty list hides the section. A non-empty one expands the tag view and shows it.
        if (tagList.size() < 1) {
            mContentViewSet.expandSaleLayout.setVisibility(View.GONE);
        } else if (tagList.size() >= 1) {
            mContentViewSet.expandSaleContent.expand();
            mContentViewSet.expandSaleLayout.setVisibility(View.VISIBLE);
        }

        mContentViewSet.expandSaleContent.removeAllViews();
        LinearLayout view = new LinearLayout(mActivity);
        view.setOrientation(LinearLayout.VERTICAL);
        // Finds the index of the first row with activitiesEventType, or the last index when no row
        // has it.
        int bigActivityTagNum=0;
        for (int j=0;j<tagList.size();j++){
            ActivitySell sell = tagList.get(j);
            if(activitiesEventType.equals(sell.eventType)){
                bigActivityTagNum=j;
                break;
            }
            bigActivityTagNum=j;
        }
        for (int i = 0; i < tagList.size(); i++) {
            final ActivitySell sell = (ActivitySell) tagList.get(i);
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.sales_tag_content, null);
            if (null != linearLayout) {
                TextView tag_name = (TextView) linearLayout.findViewById(R.id.tv_tagname);
                TextView tag_content = (TextView) linearLayout.findViewById(R.id.tv_tagcontent);
                tag_name.setText(sell.getActivityName());
                tag_content.setText(sell.getRemark());
                // The tag background is expected to be a GradientDrawable. Its colour is set per
                // row: the event's own colour for activitiesEventType rows when one is given,
                // white otherwise.
                GradientDrawable drawable=(GradientDrawable) tag_name.getBackground();
                if(activitiesEventType.equals(sell.eventType)){
                    tag_content.setMaxLines(2);
                    if(!TextUtils.isEmpty(sell.getEventNameColor())){
                        // Color.parseColor accepts forms like "#RRGGBB" and throws
                        // IllegalArgumentException on text it cannot parse.
                        drawable.setColor(Color.parseColor(sell.getEventNameColor()));
                    }else {
                        drawable.setColor(ColorUtils.getColor(mActivity,R.color.white));
                    }
                }else{
                    drawable.setColor(ColorUtils.getColor(mActivity,R.color.white));
                }
                view.addView(linearLayout);
            }
            // The content view and click handler are set again on every pass of the loop. The
            // state after the last pass is the same as setting them once after the loop.
            mContentViewSet.expandSaleContent.setContentView(view);
            mContentViewSet.expandSaleContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecordAgent.onEvent(mActivity, "2033");
                    // Forwards the full rebuilt list and the highlighted event type to the host.
                    // The host must have registered this listener.
                    mPromotionsClickListener.onPromotionsClick(tagList,activitiesEventType);
                }
            });
        }
    }

    /**
     * Attaches the host's handler to the property row. setBaseView only changes that row's
     * visibility and text.
     */
    public void setPropertyLayClickListenter(View.OnClickListener l) {
        mContentViewSet.propertyLay.setOnClickListener(l);
    }

    /**
     * Attaches the host's handler to the whole comment block.
     */
    public void setCommentClickListenter(View.OnClickListener l) {
        mContentViewSet.mCommentLayout.setOnClickListener(l);
    }

    /**
     * Stores the play handler for updateHeaderView to pass into the carousel adapter. It takes
     * effect on the next updateHeaderView call.
     */
    public void setPlayClickListenter(View.OnClickListener l) {
        mmPlayClickListenter = l;
    }

    public void setPromotionsClickListener(PromotionsClickListener l) {
        mPromotionsClickListener = l;
    }

    public void setHuiBiLayoutClickListener(HuiBiLayoutClickListener l) {
        mHuiBiLayoutClickListener = l;
    }

    public void setOnFanLiLayoutClickListener(FanLiLayoutClickListener l) {
        mFanLiLayoutClickListener = l;
    }

    public void setOnJiFenLayoutClickListener(JiFenLayoutClickListener l) {
        mJiFenLayoutClickListener = l;
    }

    /**
     * Stops the carousel scrolling that init started.
     */
    public void stopAutoScroll() {
        mContentViewSet.autoPlayViewPager.stopAutoScroll();
    }

    /**
     * Returns whichever price the latest updateView call wrote last. The order of
     * setPriceClockOrdertype and setTvOrMobilePrice decides which one that is.
     */
    public String getProductPrice() {
        return productPrice;
    }
}
