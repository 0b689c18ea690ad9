/*
 * Shows a full-screen popup that lists the coupons available for one product, lets the user claim
 * or use each one, and records click analytics. The constructor stores the product code plus the
 * SKU and goods data, then `init` builds the list adapter and the non-focusable popup. `show`
 * subscribes to an `RxBus` stream before displaying. The dismiss listener disposes that
 * subscription, so at most one subscription is alive per show/dismiss cycle. A successful claim
 * and a matching bus message both call `refreshList`, which queries again and replaces the
 * adapter's rows.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.ColorUtils;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.RxBusBaseMessage;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;
import com.raltelin.qianheshengyun.app.entity.GoodsResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.ProductActivity;
import com.raltelin.qianheshengyun.app.entity.responseentity.SKUGoodsResponseEntity;
import com.raltelin.qianheshengyun.app.module.login.LoginNativeActivity;
import com.raltelin.qianheshengyun.app.module.product.ProductHttpHelpter;
import com.raltelin.qianheshengyun.app.module.product.entity.ProductEnableCouponEntity;
import com.raltelin.qianheshengyun.app.module.product.entity.ProductEnableCouponsResp;
import com.raltelin.qianheshengyun.app.module.search.SearchActivity;
import com.raltelin.qianheshengyun.app.module.wap.NormalWebViewActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class GetCouponsPopView {

    private PopupWindow popWindow;
    private View view;
    private Context mContext;
    ProductHttpHelpter httpHelpter;
    /**
     * Product code sent with every `refreshList` query.
     */
    private String productCode = "";
    /**
     * SKU data used only for the click record. It may be null, and the click handler checks for
     * that before reading events and prices.
     */
    private final SKUGoodsResponseEntity skuData;
    /**
     * Supplies the product id, name and category fields of the click record.
     */
    private final GoodsResponseEntity goodsBean;
    CouponListAdapter adapter;
    /**
     * Non-null only between `show` subscribing and the popup being dismissed.
     */
    private Disposable refreshDisposable;

    public GetCouponsPopView(Context mContext, String code, List<ProductEnableCouponEntity> enableCouponsDatas, SKUGoodsResponseEntity skuData, GoodsResponseEntity goodsBean, Callback callback) {
        this.mContext = mContext;
        httpHelpter = new ProductHttpHelpter();
        this.productCode = code;
        this.skuData = skuData;
        this.goodsBean = goodsBean;
        init(mContext, enableCouponsDatas, callback);
    }

    public void init(Context context, final List<ProductEnableCouponEntity> dataList, Callback callback) {
        view = LayoutInflater.from(context).inflate(R.layout.get_coupons_pop_view,null);
        LinearLayout llBg = (LinearLayout) view.findViewById(R.id.ll_background);
        ListView couponsList = (ListView) view.findViewById(R.id.listView);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        llBg.getBackground().setAlpha(180);

        // The adapter keeps the initial list it is given. Later refreshes replace its data through
        // `resetData`.
        adapter = new CouponListAdapter(mContext, dataList);
        adapter.setStartPage(1);
        couponsList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setAnimationStyle(R.style.search_filter_pop_anni);
        // 若为false则点击外部不会消失
        popWindow.setOutsideTouchable(false);
        // 若为false则点返回键不会消失
        popWindow.setFocusable(false);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        // 弹窗关闭后停止接收刷新优惠券的消息
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The null check covers a dismiss that comes without an active subscription.
                // Resetting to null lets the next `show` subscribe again.
                if (refreshDisposable != null) {
                    refreshDisposable.dispose();
                    refreshDisposable = null;
                }
            }
        });
    }

    public interface Callback {
        void success(boolean isSetting);
    }

    public void show(View view) {
        // Calling `show` twice without a dismiss in between does not stack a second subscription.
        if (refreshDisposable == null) {
            // 收到刷新优惠券的消息后重新拉取列表
            refreshDisposable = RxBus.getInstance().tObservable(33333,RxBusBaseMessage.class)
                    .subscribe(new Consumer<RxBusBaseMessage>() {
                        @Override
                        public void accept(RxBusBaseMessage msg) throws Exception {
                            // Messages on this channel with any other code are ignored.
                            if (msg.getCode() == 102) {
                                refreshList();
                            }
                        }
                    });
        }
        popWindow.showAtLocation(view, Gravity.CENTER,0,0);
    }

    /**
     * An inner, non-static class, so each row can reach the outer popup's context, SKU and goods
     * data, HTTP helper and `refreshList`.
     */
    public class CouponListAdapter extends BasePagingFrameAdapter<ProductEnableCouponEntity> {
        private Context context;

        public CouponListAdapter(Context context, List<ProductEnableCouponEntity> list) {
            super(context, list);
            this.context = context;
        }

        @Override
        protected View onViewCreate(int type, LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.coupon_list_pop_layout, parent, false);
        }

        @Override
        protected void onViewAttach(final int position, final ProductEnableCouponEntity data, final View view) {
            PriceTextView tvPrice = ViewHolder.get(view, R.id.coupons_item_price);//优惠券多少钱
            TextView tvTitle = ViewHolder.get(view, R.id.coupons_item_title);//优惠券抬头
            TextView tvContent = ViewHolder.get(view, R.id.coupons_item_content);//优惠券满减
            TextView tvTime = ViewHolder.get(view, R.id.coupons_item_time);//优惠券能用的时间范围
            TextView tvState = ViewHolder.get(view, R.id.coupons_item_state);//优惠券状态提醒
            ShadowContainer container = ViewHolder.get(view, R.id.shadow_layout);
            TextView tvCouponType = ViewHolder.get(view, R.id.tv_coupons_type);
            LinearLayout llCouponLeft = ViewHolder.get(view, R.id.ll_coupons_left);
            ImageView ivStatus = ViewHolder.get(view, R.id.iv_coupons_status);
            RelativeLayout rlCoupon = ViewHolder.get(view, R.id.rl_item_coupon);
            TextView tvGotoUse = ViewHolder.get(view, R.id.tv_goto_use);
            // This block is hidden for every row, whatever the coupon data.
            rlCoupon.setVisibility(View.GONE);
            // A row with null data or a null money type gets nothing bound apart from the hidden
            // block above.
            if (data != null && data.getMoneyType() != null) {
                // The first and third money types draw the amount with `setPriceText` at 17/36/17
                // dp sizes. The second appends "折" to the money text, so "8.5" shows as "8.5折".
                // Any other type changes neither the price nor the type label.
                switch (data.getMoneyType()) {
                    case "449748120001":
                        if (!TextUtils.isEmpty(data.getMoney())) {
                            tvPrice.setPriceText(data.getMoney(),DensityUtil.dip2px(mContext,17),DensityUtil.dip2px(mContext,36),DensityUtil.dip2px(mContext,17),false);
                        }
                        tvCouponType.setText("金额券");
                        break;
                    case "449748120002":
                        if (!TextUtils.isEmpty(data.getMoney())) {
                            tvPrice.setText(data.getMoney() + "折");
                        }
                        tvCouponType.setText("折扣券");
                        break;
                    case "449748120003":
                        if (!TextUtils.isEmpty(data.getMoney())) {
                            tvPrice.setPriceText(data.getMoney(),DensityUtil.dip2px(mContext,17),DensityUtil.dip2px(mContext,36),DensityUtil.dip2px(mContext,17),false);
                        }
                        tvCouponType.setText("礼金券");
                        break;
                }
                //判断优惠券的状态
                if (data.getStatus() == 1) {//已经领取了
                    ivStatus.setBackground(mContext.getResources().getDrawable(R.drawable.icon_coupons_getted));
                    ivStatus.setVisibility(View.VISIBLE);
                } else if (data.getIfStore() == 1) {//有货但是未领取
                    ivStatus.setVisibility(View.GONE);
                } else {//无货并且未领取
                    ivStatus.setBackground(mContext.getResources().getDrawable(R.drawable.icon_coupons_sale_out));
                    ivStatus.setVisibility(View.VISIBLE);
                }
                final List<ProductEnableCouponEntity.Button> buttonList = data.getButtons();
                // Only the first button is used. Its code chooses white text on red or orange text
                // with an orange stroke. Any other code keeps the current colors but still shows
                // the title.
                if (buttonList.size() > 0) {
                    tvGotoUse.setVisibility(View.VISIBLE);
                    if (buttonList.get(0).buttonCode.equals("4497477800080018")) {
                        tvGotoUse.setTextColor(mContext.getResources().getColor(R.color.white));
                        tvGotoUse.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.red_corners_bg_20));
                    } else if (buttonList.get(0).buttonCode.equals("4497477800080019")) {
                        tvGotoUse.setTextColor(mContext.getResources().getColor(R.color.group_booking_text_color));
                        tvGotoUse.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.orange_stroke_bg_20));
                    }
                    tvGotoUse.setText(buttonList.get(0).buttonTitle);
                } else {
                    tvGotoUse.setVisibility(View.GONE);
                }
                tvTitle.setText(data.getLimitScope());
                tvContent.setText(data.getLimitCondition());
                // Dates are written as "start-end" only when both are non-empty. Otherwise the
                // time text is left as it was.
                if (!TextUtils.isEmpty(data.getStartTime()) && !TextUtils.isEmpty(data.getEndTime())) {
                    tvTime.setText(data.getStartTime() + "-" + data.getEndTime());
                    tvTime.setTextColor(ColorUtils.getColor(context, R.color.text_color_999999));
                }
                // Only status 5 shows the shadow container with the pending-activation notice.
                if (data.getStatus() == 5) {
                    tvState.setText("待激活●确认收货后可以使用");
                    tvState.setTextColor(ColorUtils.getColor(context, R.color.color_f37121));
                    container.setVisibility(View.VISIBLE);
                } else {
                    container.setVisibility(View.GONE);
                }
                // The click record is built before any action, and it is sent last. That way the
                // `location_url` added by the use branch is included. The not-logged-in path
                // returns early and sends no record.
                tvGotoUse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every event name is followed by "/", so events A and B give "A/B/". No
                        // events give an empty string.
                        StringBuilder sb = new StringBuilder();
                        if(skuData!=null){
                            if(skuData.getEvents()!=null) {
                                for (ProductActivity productActivity : skuData.getEvents()) {
                                    sb.append(productActivity.getEventName()+"/");
                                }
                            }
                        }
                        // The rank is one-based: the row at position 0 is recorded as "1".
                        ResourceClick.Builder clickBuilder = new ResourceClick.Builder()//商品页-优惠券 RecordAgent
                                .page_name("商品详情")
                                .resource_name("优惠券领取_点击")
                                .resource_rank(String.valueOf(position + 1))
                                .product_id(goodsBean.getProductCode())
                                .product_name(goodsBean.getProductName())
                                .desc(sb.toString())
                                .product_type(goodsBean.getArgInfo().getProduct_type())
                                .product_first(goodsBean.getArgInfo().getProduct_first())
                                .product_second(goodsBean.getArgInfo().getProduct_second())
                                .product_third(goodsBean.getArgInfo().getProduct_third());
                        // Current and original prices are added only when SKU data is present.
                        if (skuData != null) {
                            clickBuilder.product_present_price(skuData.getSellPrice())
                                    .product_original_price(skuData.getSkuPrice());
                        }
                        HashMap<String, Object> stringObjectHashMap = clickBuilder
                                .url(GetCouponsPopView.class.getSimpleName())
                                .buildMap();

                        if (buttonList.size() > 0) {
                            if (buttonList.get(0).buttonCode.equals("4497477800080018")) {//可以领卷
                                //商品详情页面用户点击领券，其中包括显示指定优惠券和可领取优惠券
                                RecordAgent.onEvent(mContext,"2037");
                                // A user who is not logged in is sent to the login screen with a
                                // "from" marker. The claim request is not made.
                                if (!LoginUtils.isLoginIn(mContext)) {
                                    Intent intent = new Intent(mContext, LoginNativeActivity.class);
                                    intent.putExtra("from", "ProductDetailsForGetCoupons");
                                    mContext.startActivity(intent);
                                    return;
                                }
                                // Claims with the coupon's uid and type code.
                                httpHelpter.getCoupons(mContext, data.getUid(), data.couponTypeCode, new RequestListener() {
                                    @Override
                                    public void onHttpRequestBegin(String request) {
                                        super.onHttpRequestBegin(request);
                                    }

                                    @Override
                                    public void onHttpRequestSuccess(String request, HttpContext context) {
                                        super.onHttpRequestSuccess(request, context);
                                        BaseResponse respEntity = (BaseResponse) context.getResponseObject();
                                        // A null response ends quietly, with no refresh and no
                                        // toast.
                                        if (respEntity == null) {
                                            return;
                                        }
                                        // Only result code 1 refreshes the list.
                                        if (respEntity.getResultCode() == 1) {
                                            refreshList();
                                        }
                                        // The server message is shown whatever the result code
                                        // was.
                                        ToastUtils.showToast(mContext, respEntity.getResultMessage());
                                    }

                                    @Override
                                    public void onHttpRequestFailed(String request, HttpContext context) {
                                        super.onHttpRequestFailed(request, context);
                                    }

                                    @Override
                                    public void onHttpRequestComplete(String request, HttpContext context) {
                                        super.onHttpRequestComplete(request, context);
                                    }
                                });

                            } else if (buttonList.get(0).buttonCode.equals("4497477800080019")) {//去使用
                                RecordAgent.onEvent(mContext,"2038");
                                // The web action opens the coupon's URL. The other listed action
                                // opens search filtered by the coupon type code. An unlisted
                                // action type opens nothing, and the record is still sent, without
                                // a `location_url`.
                                switch (data.getActionType()) {
                                    case "4497471600280002"://打开web
                                        String actionValue = data.getActionValue();
                                        Intent intent = new Intent(mContext, NormalWebViewActivity.class);
                                        intent.putExtra("url", actionValue);
                                        mContext.startActivity(intent);
                                        stringObjectHashMap.put("location_url", actionValue);
                                        break;
                                    case "4497471600280001":
                                        String couponTypeCode = data.getCouponTypeCode();
                                        Intent intentSearch = new Intent(mContext, SearchActivity.class);
                                        intentSearch.putExtra("couponTypeCode", couponTypeCode);
                                        mContext.startActivity(intentSearch);
                                        stringObjectHashMap.put("location_url", SearchActivity.class.getSimpleName());
                                        break;
                                }
                            }
                        }
                        RecordAgent2FZ.getInstance().resourceClick(mContext, stringObjectHashMap);//商品页-优惠券 RecordAgent
                    }
                });
                // An empty listener on the row itself takes the tap, so tapping the row does
                // nothing while the button still works.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

            }
        }
    }

    /**
     * Queries the claimable coupons for `productCode`, passing an empty second argument. Only
     * result code 1 replaces the adapter data with `couponForGetList`. A null response, any other
     * code or a failed request leaves the list as it is.
     */
    private void refreshList() {
        httpHelpter.queryCouponEnable(mContext, productCode, "",new RequestListener() {
            @Override
            public void onHttpRequestBegin(String request) {
                super.onHttpRequestBegin(request);
            }

            @Override
            public void onHttpRequestSuccess(String request, HttpContext context) {
                super.onHttpRequestSuccess(request, context);
                ProductEnableCouponsResp respEntity = (ProductEnableCouponsResp) context.getResponseObject();
                if (respEntity == null) {
                    return;
                }
                if (respEntity.getResultCode() == 1) {
                    adapter.resetData(respEntity.couponForGetList);
                }
            }

            @Override
            public void onHttpRequestFailed(String request, HttpContext context) {
                super.onHttpRequestFailed(request, context);
            }

            @Override
            public void onHttpRequestComplete(String request, HttpContext context) {
                super.onHttpRequestComplete(request, context);
            }
        });
    }

}
