/*
 * Lists the packages of a split order. Each row shows a numbered package title, a status label
 * from getPackageStatus, and a vertical stack of goods views that is rebuilt on every bind.
 * addViewToLinerout builds one goods view for either a commodity entity or a gift entity. A
 * commodity view can get one action button and a tap handler, and both post work to EventSubBus or
 * start an activity. The handlers read orderCode, mIsChangeGoods and onAlertClickListener when the
 * click happens, so callers should set these through their setters before the user taps.
 */
package com.raltelin.qianheshengyun.app.common.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.dalsaza.libs.core.view.adapter.BaseFrameAdapter;
import com.raltelin.library.params.OrderParams;
import com.raltelin.library.params.ProductParams;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.CommonUtils;
import com.raltelin.qianheshengyun.app.common.util.LableUtils;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.entity.OrderButton;
import com.raltelin.qianheshengyun.app.entity.OrderDetailGiftEntity;
import com.raltelin.qianheshengyun.app.entity.OrderGoodsProperty;
import com.raltelin.qianheshengyun.app.entity.TakeApartOrdersCommodityEntity;
import com.raltelin.qianheshengyun.app.entity.TakeApartOrdersEntity;
import com.raltelin.qianheshengyun.app.module.aftersale.AfterSaleExamineDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class TakeApartOrdersAdapter extends BaseFrameAdapter<TakeApartOrdersEntity> {
    /**
     * Held as an Activity rather than a plain Context because the after-sale button calls
     * startActivity on it; it is also used to inflate and to read resources.
     */
    private Activity activity;
    private boolean isFirst;
    /**
     * Passed through unchanged as the "isChangeGoods" extra when the after-sale application task
     * is posted.
     */
    private String mIsChangeGoods;
    /**
     * Read only inside the after-sale button's click handler, so the value current at click time
     * is sent, not the value at bind time.
     */
    private String orderCode;
    private int visibleSingle;

    public void setIsChangeGoods(String isChangeGoods) {
        mIsChangeGoods = isChangeGoods;
    }

    /**
     * The same Activity goes to the base adapter as its context and is kept for the inflation and
     * navigation that the base class does not do.
     */
    public TakeApartOrdersAdapter(Activity context, ArrayList<TakeApartOrdersEntity> data) {
        super(context, data);
        activity = context;
    }

    @Override
    protected View onViewCreate(int position, LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.take_apart_orders_item, parent, false);
    }

    @Override
    protected void onViewAttach(final int position, final TakeApartOrdersEntity item, View view) {
        TextView packageName = ViewHolder.get(view, R.id.take_apart_orders_item_package_name);
        TextView packageStatus = ViewHolder.get(view, R.id.take_apart_orders_item_package_status);
        View bottomHeight = ViewHolder.get(view, R.id.take_apart_orders_item_package_bottom_height);
        LinearLayout commodityLayout = ViewHolder.get(view, R.id.take_apart_orders_item_package_commodity_layout);
        // The title number is 1-based: position 0 is converted from 1 by
        // CommonUtils.numbetChangeToChinese and put into the package_name format string.
        packageName.setText(String.format(getContext().getString(R.string.package_name), CommonUtils.numbetChangeToChinese(position + 1)));
        packageStatus.setText(getPackageStatus(item.getLocalStatus()));
        if (commodityLayout != null) {
            // The row view may be reused, so the old goods views are removed first; without this,
            // each bind would append another full set of goods.
            commodityLayout.removeAllViews();
            // getApiOrderKjtDetailsList must be non-null, because its size is read without a
            // check.
            int size = item.getApiOrderKjtDetailsList().size();
            for (int i = 0; i < size; i++) {
                // A separator goes before every commodity except the first, and before every gift.
                // For commodities A (with one gift) and B, the stack is A, line, gift, line, B.
                if (i != 0) {
                    setLine(commodityLayout);
                }
                commodityLayout.addView(addViewToLinerout(item.getApiOrderKjtDetailsList().get(i)));
                List<OrderDetailGiftEntity> detailsListKJT = item.getApiOrderKjtDetailsList().get(i).getDetailsListKJT();
                if (null != detailsListKJT && detailsListKJT.size() > 0) {
                    for (int j = 0; j < detailsListKJT.size(); j++) {
                        setLine(commodityLayout);
                        commodityLayout.addView(addViewToLinerout(detailsListKJT.get(j)));
                    }
                }
            }
        }

        // The bottom spacer separates packages, so only the last package hides it.
        if (getCount() - 1 == position) {
            bottomHeight.setVisibility(View.GONE);
        } else {
            bottomHeight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends one full-width separator view in the line_bg color, with its height taken from
     * DensityUtil.px2dip(activity, 10).
     */
    private void setLine(LinearLayout layout) {
        View view = new View(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.px2dip(activity, 10));
        view.setLayoutParams(params);
        view.setBackgroundColor(activity.getResources().getColor(R.color.line_bg));
        layout.addView(view);
    }

    /**
     * Inflates a new order_item view on every call, with no reuse, and fills it according to the
     * runtime type of item. The two instanceof checks are independent. An object of any other type
     * returns the inflated view unfilled.
     */
    private LinearLayout addViewToLinerout(final Object item) {
        LinearLayout contentLinear;
        visibleSingle = View.GONE;
        isFirst = true;

        contentLinear = (LinearLayout) View.inflate(activity,
                R.layout.order_item, null);

        ImageView goodsIcon = (ImageView) contentLinear
                .findViewById(R.id.iv_orderlistitem_goodsicon);
        ImageView overseasPurcheIcon = (ImageView) contentLinear
                .findViewById(R.id.iv_orderlistitem_overseas_purchase);
        TextView goodsName = (TextView) contentLinear
                .findViewById(R.id.tv_orderlistitem_goodsname);
        TextView orderGiftLabel = (TextView) contentLinear
                .findViewById(R.id.order_giftlabel);
        PriceTextView goodsPrice = (PriceTextView) contentLinear
                .findViewById(R.id.tv_orderlistitem_goodsprice);
        TextView productNumTV = (TextView) contentLinear
                .findViewById(R.id.order_tv_number);
        TextView productStyleTv = (TextView) contentLinear
                .findViewById(R.id.order_tv_style);
        TextView productSizeTv = (TextView) contentLinear
                .findViewById(R.id.order_tv_size);
        ImageView validIdNumberImage = ViewHolder.get(contentLinear,
                R.id.valid_Id_number_image);

        LinearLayout buttonLayout = ViewHolder.get(contentLinear,
                R.id.button_layout);

        if (isFirst) {
            isFirst = false;
        }

        if (item instanceof TakeApartOrdersCommodityEntity) {
            final TakeApartOrdersCommodityEntity entity = (TakeApartOrdersCommodityEntity) item;

            // Only the first entry of buttonListKJT is turned into a button; any further entries
            // are ignored.
            final ArrayList<OrderButton> buttonList = entity.buttonListKJT;
            if (null != buttonList && buttonList.size() > 0) {
                ViewUtil.setViewVisibility(View.VISIBLE, buttonLayout);
                buttonLayout.removeAllViews();

                TextView button = new TextView(activity);
                button.setTextSize(11);
                button.setGravity(Gravity.CENTER);
                // The button whose code also opens the after-sale detail screen gets the highlight
                // text color, and every other code gets gray.
                if (buttonList.get(0).buttonCode.equals("4497477800080011")) {
                    button.setTextColor(activity.getResources().getColor(
                            R.color.color_d10e4c));
                } else {
                    button.setTextColor(activity.getResources().getColor(
                            R.color.text_color_666666));
                }
                button.setBackgroundResource(R.drawable.order_goods_btn_selector);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        DensityUtil.dip2px(activity, 61),
                        DensityUtil.dip2px(activity, 23));
                params.leftMargin = DensityUtil.dip2px(activity, 10);
                button.setLayoutParams(params);
                button.setText(buttonList.get(0).buttonTitle);

                // Dispatch is by the first button's code. One code starts
                // AfterSaleExamineDetailActivity with afterCode. A second code posts an
                // APPLICATION_AFTER_SALE task to ORDER_MANAGER carrying orderCode, productCode and
                // isChangeGoods. Any other code does nothing on click.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        if (buttonList.get(0).buttonCode.equals("4497477800080011")) {
                            intent.putExtra("afterCode", entity.afterCode);
                            intent.setClass(activity,
                                    AfterSaleExamineDetailActivity.class);
                            activity.startActivity(intent);
                        } else if (buttonList.get(0).buttonCode.equals("4497477800080008")) {
                            intent.putExtra("orderCode", orderCode);
                            intent.putExtra("productCode", entity.getProductCodeKJT());
                            intent.putExtra("isChangeGoods", mIsChangeGoods);
                            DalsazaIntent viewIntent = new DalsazaIntent(TakeApartOrdersAdapter.class.getName(), intent, null);
                            OrderParams params = new OrderParams("ORDER_MANAGER", "APPLICATION_AFTER_SALE", activity, null);
                            params.setDalsazaIntent(viewIntent);
                            EventSubBus.getInstance().postTask("ORDER_MANAGER", params);
                        }
                    }
                });
                buttonLayout.addView(button);
            } else {
                ViewUtil.setViewVisibility(View.GONE, buttonLayout);
            }
            // Commodity views always hide the gift label; only gift views show it.
            orderGiftLabel.setVisibility(View.GONE);
            // Each tap records event "1133". If isProductSync is empty or "1", the tap opens the
            // product detail through PRODUCT_DETAIL_MANAGER. Any other non-empty value passes
            // productPrompt to onAlertClickListener instead, and nothing happens if no listener is
            // set.
            contentLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecordAgent.onEvent(activity, "1133");
                    String isProductSync = entity.isProductSync;
                    String productPrompt = entity.productPrompt;
                    if (!TextUtils.isEmpty(isProductSync)) {
                        if ("1".equals(isProductSync)) {
                            Intent intent = new Intent();
                            intent.putExtra("goodsNum", entity.getProductCodeKJT());
                            intent.putExtra("from", OrderDetailAdapter.class.getName());
                            DalsazaIntent viewIntent = new DalsazaIntent(OrderDetailAdapter.class.getName(),
                                    intent, entity.getProductCodeKJT());
                            ProductParams params = new ProductParams(
                                    "PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL", getContext(),
                                    null);
                            params.setDalsazaIntent(viewIntent);
                            EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", params);
                        } else if (onAlertClickListener != null) {
                            onAlertClickListener.alert(productPrompt);
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("goodsNum", entity.getProductCodeKJT());
                        intent.putExtra("from", OrderDetailAdapter.class.getName());
                        DalsazaIntent viewIntent = new DalsazaIntent(OrderDetailAdapter.class.getName(),
                                intent, entity.getProductCodeKJT());
                        final ProductParams params = new ProductParams(
                                "PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL", getContext(), null);
                        params.setDalsazaIntent(viewIntent);
                        EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", params);
                    }
                }
            });

            // An empty picture URL shows icon_default directly, without calling the image loader.
            if (!TextUtils.isEmpty(((TakeApartOrdersCommodityEntity) item)
                    .getMainpicUrlKJT())) {
                ImageLoadManager.getInstance().getFrame()
                        .loadImage(
                                activity,
                                ((TakeApartOrdersCommodityEntity) item)
                                        .getMainpicUrlKJT(), goodsIcon,
                                R.drawable.icon_default);
            } else {
                goodsIcon.setImageResource(R.drawable.icon_default);
            }
            // The ID image is shown only when noPassCustom is exactly "1".
            ViewUtil.setViewVisibility("1".equals(entity.noPassCustom)
                            ? View.VISIBLE : View.GONE,
                    validIdNumberImage);

            LableUtils.setLablePic(activity,
                    ((TakeApartOrdersCommodityEntity) item).labelsPic,
                    overseasPurcheIcon, 24);

            goodsName.setText(((TakeApartOrdersCommodityEntity) item)
                    .getProductNameKJT());
            goodsPrice
                    .setTextContent(((TakeApartOrdersCommodityEntity) item)
                            .getPriceKJT());
            productNumTV.setText("x "
                    + ((TakeApartOrdersCommodityEntity) item).getNumberKJT());
            List<OrderGoodsProperty> standardStyleList = ((TakeApartOrdersCommodityEntity) item)
                    .getStandardAndStyleListKJT();
            // The first property goes to the style text and every later one to the size text. With
            // three properties, the third overwrites the second, so only the first and the last
            // are shown.
            if (standardStyleList != null && standardStyleList.size() > 0) {
                for (int i = 0; i < standardStyleList.size(); i++) {
                    String proSpec = standardStyleList.get(i)
                            .getStandardAndStyleKey()
                            + " : "
                            + standardStyleList.get(i)
                            .getStandardAndStyleValue();
                    if (i == 0) {
                        productStyleTv.setText(proSpec);
                    } else {
                        productSizeTv.setText(proSpec);
                    }
                }
            }
        }

        // Gift views get a picture, a name and a count only; no click listener or action button is
        // attached here.
        if (item instanceof OrderDetailGiftEntity) {
            orderGiftLabel.setVisibility(View.VISIBLE);
            final OrderDetailGiftEntity entity = (OrderDetailGiftEntity) item;

            if (!TextUtils.isEmpty(entity.getPictureUrl())) {
                ImageLoadManager.getInstance().getFrame()
                        .loadImage(activity, entity.getPictureUrl(), goodsIcon,
                                R.drawable.icon_default);
            } else {
                goodsIcon.setImageResource(R.drawable.icon_default);
            }
            goodsName.setText(entity.getDetailsName());

            // The count is filled into the shop_trolley_count_string format rather than the "x "
            // prefix used for commodities.
            productNumTV.setText(String.format(getContext().getResources()
                    .getString(R.string.shop_trolley_count_string), entity
                    .getDetailsNumber()));

        }
        return contentLinear;
    }

    /**
     * Public and possibly null; the row tap handler checks it before calling alert.
     */
    public OnAlertClickListener onAlertClickListener;

    public interface OnAlertClickListener {
        void alert(String productPrompt);
    }

    public void setOnAlertClickListener(
            OnAlertClickListener onAlertClickListener) {
        this.onAlertClickListener = onAlertClickListener;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    /**
     * Returns a fixed label for each known status code, with two codes sharing the same label, and
     * an empty string for any other code. A null status throws NullPointerException, because a
     * switch on a String dereferences it.
     */
    private String getPackageStatus(String status) {
        switch (status) {
            case "4497153900010001":
                return "等待支付";
            case "4497153900010002":
                return "等待出库";
            case "4497153900010003":
                return "配送路上";
            case "4497153900010004":
            case "4497153900010005":
                return "收到包裹";
            case "4497153900010006":
                return "已退/换货";
            default:
                return "";
        }
    }
}
