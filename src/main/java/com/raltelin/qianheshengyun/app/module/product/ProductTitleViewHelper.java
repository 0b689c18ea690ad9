/*
 * Drives the top title bar of a product detail screen: the constructor looks up the bar's views in
 * the given activity, sizes the bar below the status bar and starts it transparent with sharing
 * disabled. The host screen then passes product data through setDate, which builds the share
 * entity and chooses whether the bar shows a price, a points amount or both. The host also sets
 * transparency through the alpha setters. Clicks on back, cart and share are forwarded to
 * listeners the host registers, and openShare posts a share task to the event bus only after
 * setDate has supplied data. A separate dialog asks the user to note the product number before
 * opening the phone dialer.
 */
package com.raltelin.qianheshengyun.app.module.product;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.view.dialog.JYDialog;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.ActivityBuyingMinPriceUtils;
import com.raltelin.qianheshengyun.app.common.util.StatusBarHeightUtils;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.entity.GoodsResponseEntity;
import com.raltelin.qianheshengyun.app.entity.ShareEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.SKUGoodsResponseEntity;
import com.raltelin.qianheshengyun.app.module.login.LoginParams;
import com.raltelin.qianheshengyun.app.module.share.ShareParams;

/**
 * 商品详情页面的标题Helper
 *
 */
public class ProductTitleViewHelper {

    /**
     * Host activity; every view lookup, dimension conversion, string resource and dialog here goes
     * through it.
     */
    Activity mActivity;
    /**
     * Product code taken from the goods response in setDate; the share URL is built from
     * mFromDeta.productCode instead.
     */
    String netProjectCode;
    /**
     * 商品详情其他接口返回的参数
     */
    FromDeta mFromDeta;
    /**
     * 分享需要的参数
     */
    ShareEntity mShareEntity;
    /**
     * 返回按钮
     */
    private ImageView mBackImageView;
    /**
     * 分享按钮
     */
    private ImageView mShareImageView;
    /**
     * 购物车
     */
    public ImageView iv_shopcar;
    /**
     * 团购商品购物车
     */
    public ImageView iv_shopcar_groupbuy;
    /**
     * 顶部标题栏根布局
     */
    private RelativeLayout mTitleBarLayout;
    /**
     * 标题栏显示的价格
     */
    private PriceTextView priceText;
    /**
     * 标题栏需要显示的积分
     */
    private TextView tv_integral_num;
    /**
     * 分享点击事件监听
     */
    private OnClickListener mShareClickListenter;
    /**
     * 购物车点击事件监听
     */
    private OnClickListener mShopCarClickListenter;
    /**
     * 返回按钮点击事件监听
     */
    private OnClickListener mBackClickListenter;
    /**
     * 标题栏价格是否已经赋值
     */
    private boolean isTitlePriceShow = false;

    /**
     * 标题部分的构造
     *
     * @param activity
     */
    public ProductTitleViewHelper(Activity activity) {
        // init looks views up at once, so the activity's content view, holding the title bar ids,
        // must already be set when this constructor runs.
        this.mActivity = activity;
        init();
    }

    /**
     * 初始化控件
     */
    private void init() {
        mBackImageView = (ImageView) mActivity.findViewById(R.id.iv_back);
        mShareImageView = (ImageView) mActivity.findViewById(R.id.iv_share);
        iv_shopcar_groupbuy = (ImageView) mActivity
                .findViewById(R.id.iv_shopcar_groupbuying);
        iv_shopcar = (ImageView) mActivity.findViewById(R.id.iv_shopcar);
        mTitleBarLayout = (RelativeLayout) mActivity
                .findViewById(R.id.layout_title_bar);

        // Bar height is the status bar height plus 50dp, which keeps the bar's content below the
        // status bar; e.g. a 72px status bar at density 3 gives 72 + 150 = 222px.
        int titleheight = StatusBarHeightUtils.getStatusBarHeight(mActivity)
                + DensityUtil.dip2px(mActivity, 50);
        // setLayoutParams swaps in these new params, so only the MATCH_PARENT width and the
        // computed height apply to the bar.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, titleheight);
        mTitleBarLayout.setLayoutParams(layoutParams);

        // Price and points views in the bar; setDate fills them and setTitlePriceAlpha fades them.
        priceText = (PriceTextView) mActivity.findViewById(R.id.iv_price);
        tv_integral_num = (TextView) mActivity.findViewById(R.id.tv_title_integral_num);

        // Starting state: share stays disabled until setDate has both inputs, and the bar
        // background, price and points start fully transparent so the alpha setters can fade them
        // in.
        mShareImageView.setEnabled(false);
        mTitleBarLayout.getBackground().setAlpha(0);
        priceText.setAlpha(0);
        tv_integral_num.setAlpha(0);

        // Each wrapper reads its listener field at click time, so the setters may be called at any
        // point after construction; a null listener makes the click do nothing.
        mBackImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != mBackClickListenter) {
                    mBackClickListenter.onClick(v);
                }
            }
        });
        // The group-buy cart and the normal cart both forward to mShopCarClickListenter; the
        // listener can tell them apart only by the view it receives.
        iv_shopcar_groupbuy.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != mShopCarClickListenter) {
                    mShopCarClickListenter.onClick(v);
                }
            }
        });
        iv_shopcar.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != mShopCarClickListenter) {
                    mShopCarClickListenter.onClick(v);
                }
            }
        });

        mShareImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != mShareClickListenter) {
                    mShareClickListenter.onClick(v);
                }
            }
        });
    }

    /**
     * 设置标题需要的数据以及Ui
     *
     * @param fromDeta
     */
    public void setDate(FromDeta fromDeta, GoodsResponseEntity responseEntity, SKUGoodsResponseEntity goodsEntity, String integralFlag) {

        // A null fromDeta keeps the previously stored one, so openShare can still use data from an
        // earlier call.
        if (null != fromDeta) {
            this.mFromDeta = fromDeta;
        }

        // Sharing is enabled and the share entity rebuilt only when both the detail data and the
        // goods response are present; otherwise any earlier entity stays.
        if (null != fromDeta && null != responseEntity) {
            // 分享可用
            setShareEnabled(true);
            netProjectCode = responseEntity.getProductCode();
            String imageUrl = responseEntity.getMainpicUrl().getPicNewUrl();
            // 商品分享实体
            mShareEntity = getShareDate(responseEntity.getProductName(),
                    imageUrl, mFromDeta.productCode);
        }


        // When goodsEntity is null the price and points views are left as they are.
        if (goodsEntity != null) {
            // A non-empty integralFlag marks a points product; this branch always returns, so the
            // event pricing below never applies to it.
            if (!TextUtils.isEmpty(integralFlag)) {
                // Double.parseDouble throws NumberFormatException on a non-numeric sell price.
                double integralPrice = Double.parseDouble(goodsEntity.getSellPrice());
                // A sell price of exactly 0.0 means points only: e.g. sell price "0" with 500
                // points shows "500积分" and hides the price, while a sell price of "9.9" shows the
                // first SKU's price plus "+500积分".
                if (0.0 == integralPrice) {
                    if (responseEntity.getSkuList().size() > 0) {
                        tv_integral_num.setText(goodsEntity.getSkus().get(0).getIntegral()
                                + "积分");
                    }
                    priceText.setVisibility(View.GONE);
                    tv_integral_num.setVisibility(View.VISIBLE);
                } else {
                    // The price here comes from the first SKU rather than the goods-level sell
                    // price, so getSkus() must hold at least one entry.
                    priceText.setPriceText(goodsEntity.getSkus().get(0).getSellPrice().trim(),
                            DensityUtil.dip2px(mActivity, 13),
                            DensityUtil.dip2px(mActivity, 18),
                            DensityUtil.dip2px(mActivity, 18), false);
                    if (responseEntity.getSkuList().size() > 0) {
                        tv_integral_num.setText("+" + goodsEntity.getSkus().get(0).getIntegral() + "积分");
                    }
                    tv_integral_num.setVisibility(View.VISIBLE);
                    priceText.setVisibility(View.VISIBLE);
                }
                return;
            }

            // Regular product: start from the goods-level sell price, which the event check below
            // may overwrite.
            priceText.setPriceText(goodsEntity.getSellPrice().trim(),
                    DensityUtil.dip2px(mActivity, 13),
                    DensityUtil.dip2px(mActivity, 18),
                    DensityUtil.dip2px(mActivity, 18), false);

            // With no events the method returns before hiding tv_integral_num, so its visibility
            // stays as it was.
            if (goodsEntity.getEvents().size() <= 0) {
                // 如果该商品不参与活动
                return;
            }

            // Only the first event's type is compared with these four codes; any other event type
            // keeps the regular sell price.
            if ("4497472600010024".equals(goodsEntity.getEvents().get(0).getEventType())
                    || "4497472600010005".equals(goodsEntity.getEvents().get(0).getEventType())
                    || "4497472600010001".equals(goodsEntity.getEvents().get(0).getEventType())
                    || "4497472600010035".equals(goodsEntity.getEvents().get(0).getEventType())) {
                // 活动商品显示活动最低价
                if (goodsEntity.getBuyStatus() == 6) {
                    // A buy status of 6 keeps the regular sell price and also skips hiding the
                    // points text below.
                    return;
                }
                // Replaces the displayed price with the lowest sell price
                // ActivityBuyingMinPriceUtils computes for this event type, turned into text with
                // String.valueOf.
                priceText.setPriceText(String.valueOf(ActivityBuyingMinPriceUtils.getMinSellPrice(goodsEntity, goodsEntity.getEvents().get(0).getEventType())),
                        DensityUtil.dip2px(mActivity, 13),
                        DensityUtil.dip2px(mActivity, 18),
                        DensityUtil.dip2px(mActivity, 18), false);
            }
            // Reached for matching events whose buy status isn't 6 and for non-matching event
            // types alike, so a regular product with events shows no points text.
            tv_integral_num.setVisibility(View.GONE);
        }


    }


    /**
     * 初始化分享需要的数据
     *
     * @return
     */
    private ShareEntity getShareDate(String mFromGoodsName, String imageUrl,
                                     String mFromGoodsNum) {

        // A new entity is built on each call; setDate stores it in the field.
        ShareEntity mShareEntity = new ShareEntity();

        // The URL takes the form SHARE_URL?pid=<code>&fromshare=1&_r=<current millis>; the
        // timestamp is fixed when setDate builds the entity, not when the user shares, and makes
        // each built URL differ.
        String url = ServiceConfig.SHARE_URL + "?" + "pid=" + mFromGoodsNum
                + "&" + "fromshare=1" + "&" + "_r="
                + System.currentTimeMillis();

        mShareEntity.setPicUrl(imageUrl);
        mShareEntity.setContentUrl(url);
        mShareEntity.setShareContent(mFromGoodsName);
        return mShareEntity;
    }

    /**
     * 分享是否可点击
     *
     * @param enabled
     */
    public void setShareEnabled(boolean enabled) {
        // A disabled view gets no clicks, so mShareClickListenter isn't reached until this is set
        // true.
        mShareImageView.setEnabled(enabled);
    }

    public void setTitleAlpha(int alpha) {
        // Drawable alpha runs from 0 (transparent) to 255 (opaque); only the bar background fades,
        // not the back, share or cart icons.
        mTitleBarLayout.getBackground().setAlpha(alpha);
    }

    public void setTitlePriceAlpha(int alpha, boolean isDepartGroupbuy) {
        // For group-buy the price and points stay hidden whatever alpha the caller passes;
        // otherwise the value goes to View.setAlpha, whose scale is a float from 0 to 1.
        if (isDepartGroupbuy) {
            priceText.setAlpha(0);
            tv_integral_num.setAlpha(0);
        } else {
            priceText.setAlpha(alpha);
            tv_integral_num.setAlpha(alpha);
        }
    }

    public void setTitleColor(String color) {
        try {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws on
            // anything else; the exception is swallowed, so a bad string leaves the current
            // background. setBackgroundColor replaces the background drawable, so later
            // setTitleAlpha calls act on the new color drawable.
            mTitleBarLayout.setBackgroundColor(Color.parseColor(color));
        } catch (Exception e) {
        }
    }

    /**
     * Returns the same layout whose params init replaced.
     */
    public RelativeLayout getTitleRelativeLayout() {
        return mTitleBarLayout;
    }

    public void setShareClickListenter(OnClickListener shareClickListenter) {
        this.mShareClickListenter = shareClickListenter;
    }

    public void setShopCarClickListenter(OnClickListener shopCarClickListenter) {
        this.mShopCarClickListenter = shopCarClickListenter;
    }

    public void setBackClickListenter(OnClickListener backClickListenter) {
        this.mBackClickListenter = backClickListenter;
    }

    /**
     * 打开分享
     */
    public void openShare() {
        // 判断有没有数据，有才分享
        if (null != mFromDeta && null != mShareEntity) {
            // mShareEntity is set only when setDate received both fromDeta and responseEntity, so
            // any call before that does nothing.
            showShare();
        }
    }

    /**
     * 分享
     */
    private void showShare() {
            // The share module is reached through EventSubBus under the "SHARE_MANAGER" key; the
            // event name selects the open-share action, and the goods code from mFromDeta travels
            // with the entity.
            ShareParams params = new ShareParams("SHARE_MANAGER", "SHAREMANAGER_SHAREEVENT_OPENSHARE", mActivity, null);
            params.setmShareListenter(null);
            params.setGoodsSkuCode(mFromDeta.productCode);
            params.setShareEntity(mShareEntity);
            EventSubBus.getInstance().postTask("SHARE_MANAGER", params);
    }

    /**
     * 未登录的分享
     *
     * @param mFromGoodsNum 分享商品的编号
     * @param mShareEntity  分享相关数据的实体
     */
    private void showUnLoginShareDialog(final String mFromGoodsNum,
                                        final ShareEntity mShareEntity) {
        final JYDialog mShareDialog = new JYDialog(mActivity, null, true);
        mShareDialog.setContent(mActivity.getString(R.string.unlogin_share_tip));
        mShareDialog.setOkText(mActivity.getString(R.string.share_go_on),
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        RecordAgent.recode_5003(mActivity.getApplicationContext(),
                                "1252", mFromGoodsNum);
                        mShareDialog.dismiss();
                        ShareParams params = new ShareParams("SHARE_MANAGER", "SHAREMANAGER_SHAREEVENT_NOLOGIN_OPENSHARE", mActivity, null);
                        params.setShareEntity(mShareEntity);
                        EventSubBus.getInstance().postTask("SHARE_MANAGER", params);
                    }
                }).setCancelText(mActivity.getString(R.string.go_to_login),
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        RecordAgent.recode_5003(mActivity.getApplicationContext(),
                                "1251", mFromGoodsNum);
                        mShareDialog.dismiss();
                        LoginParams params = new LoginParams("LOGIN_MANAGER", "OPEN_LOGIN", mActivity, null);
                        params.setRequestCode(1001);
                        params.setLoginDalsazaIntent(new DalsazaIntent(
                                BaseProductDetailActivity.class.getName(),
                                new Intent(), null));
                        EventSubBus.getInstance().postTask("LOGIN_MANAGER", params);
                    }
                }).show();
    }

    /**
     * 拨打电话
     */
    public void showDialBuyDialog(final String goodsNum) {
        View inflate = LayoutInflater.from(mActivity).inflate(
                R.layout.common_dailog_layout, null);
        TextView textView = (TextView) inflate.findViewById(R.id.textv_content);
        String tel_call_phone = "为节省您的时间,请告知客服此产品的编号  " + goodsNum;
        SpannableStringBuilder style = new SpannableStringBuilder(
                tel_call_phone);
        // The prefix before the goods number is 21 characters, so offset 20 lands on the second of
        // its two spaces: the color and the 60px size (AbsoluteSizeSpan defaults to pixels) cover
        // that space and the whole goods number.
        style.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.color_d10e4c)), 20, tel_call_phone.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);// 设置指定位置文字的颜色
        style.setSpan(new AbsoluteSizeSpan(60), 20, tel_call_phone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(style);

        // The OK button only logs and closes; the cancel button is the one that opens the dialer.
        final JYDialog mDialBuyDialog = new JYDialog(mActivity, null, true);
        mDialBuyDialog.setTitleIsVisible(false);
        mDialBuyDialog.setContent(style);
        mDialBuyDialog.setOkText(mActivity.getString(R.string.stroll_again),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Logs this choice together with the goods number before closing the
                        // dialog.
                        RecordAgent.recode_5003(mActivity.getApplicationContext(),
                                "1039", goodsNum);
                        mDialBuyDialog.dismiss();
                    }
                }).setCancelText(
                mActivity.getString(R.string.dial_right_now),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        RecordAgent.recode_5003(mActivity.getApplicationContext(),
                                "1038", goodsNum);
                        // The service number comes from stored preferences; if it is empty nothing
                        // is launched and the dialog just closes.
                        String tel = MyPreferences
                                .getServiceTel(mActivity.getApplicationContext());
                        if (!TextUtils.isEmpty(tel)) {
                            try {
                                String url = "tel:" + tel;
                                // ACTION_DIAL opens the dialer with the number filled in and
                                // doesn't place the call itself; the launch goes through
                                // IntentBus, tagged with the product detail activity's class name.
                                Intent intent = new Intent(Intent.ACTION_DIAL,
                                        Uri.parse(url));
                                DalsazaIntent dalsaza = new DalsazaIntent(
                                        BaseProductDetailActivity.class.getName(),
                                        intent, null);
                                IntentBus.getInstance().startActivity(mActivity,
                                        dalsaza);
                            } catch (Exception e) {
                                // Any exception while starting the dialer shows the no-call toast
                                // instead.
                                ToastUtils.showToast(
                                        mActivity,
                                        mActivity.getResources().getString(
                                                R.string.permission_nocall));
                            }
                        }
                        // Runs whether the dial succeeded, failed or was skipped, so the dialog
                        // always closes after this button.
                        mDialBuyDialog.dismiss();
                    }
                }).show();
    }

}
