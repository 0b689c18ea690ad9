/*
 * Builds the header, goods rows and footer of one order in an expandable order list, and runs the
 * actions behind the order's footer buttons. The footer is built from the order's button list in
 * reverse, with one click listener per button index. The remind-shipment response later reuses
 * those listeners and the footer views saved by the last getFooterView call, so a footer must be
 * built before that response arrives. Other actions post requests through HttpHelper and report
 * back through toasts, started activities or the delete listener from the constructor. The
 * ActionSheet result and the OrderListUtils dialog clicks also come back to this object.
 */
package com.raltelin.qianheshengyun.app.common.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.dalsaza.libs.core.view.dialog.JYDialog;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.OrderStateTransform;
import com.raltelin.qianheshengyun.app.common.view.ActionSheet;
import com.raltelin.qianheshengyun.app.common.view.OrderExpandableLayoutBaseAdapter;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.entity.OrderButton;
import com.raltelin.qianheshengyun.app.entity.OrderGoodsInfoEntity;
import com.raltelin.qianheshengyun.app.entity.OrderGoodsProperty;
import com.raltelin.qianheshengyun.app.entity.OrderInfoEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.OrderCommentReqEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.OrderOptionRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderCancelEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderCommentRspEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;
import com.raltelin.qianheshengyun.app.module.groupbuying.GroupBuyingDetailsActivity;
import com.raltelin.qianheshengyun.app.module.groupbuying.GroupBuyingInviteActivity;
import com.raltelin.qianheshengyun.app.module.order.OrderCommentActivity;
import com.raltelin.qianheshengyun.app.module.order.OrderDailogFragment;
import com.raltelin.qianheshengyun.app.module.order.OrderDetailActivity;
import com.raltelin.qianheshengyun.app.module.order.TakeApartOrdersDetailActivity;
import com.raltelin.qianheshengyun.app.module.order.utils.OrderListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One adapter holds one order; it is the expandable-layout adapter, the receiver of ActionSheet
 * choices and the listener for the order dialogs at the same time.
 */
public class CouponRelatedOrderItemAdapter implements OrderExpandableLayoutBaseAdapter,
        ActionSheet.OnActionSheetSelected, OrderListUtils.OrderItemDialogClickListener {

    /**
     * The order shown; every view and request here reads from it, and a null order gives zero
     * goods rows.
     */
    private OrderInfoEntity orderInfoEntity;
    /**
     * Scroll container of the last footer built; getFooterView shows, hides or makes it invisible,
     * and the remind response can hide it.
     */
    private HorizontalScrollView mHorizontalScrollView;
    /**
     * Button row inside the last footer built; getFooterView and the remind response both clear it
     * and refill it.
     */
    private LinearLayout mLayoutForButton;
    /**
     * Same list as the order's orderButtonList, kept so the remind response can rebuild the row
     * with the same indexes.
     */
    private ArrayList<OrderButton> buttonList;
    /**
     * Created once in the constructor and shown only around the buy-again request.
     */
    private ProgressDialog mLoadingDialog;
    /**
     * Holds the response of the most recent cancel or confirm-receipt request sent by sendRequest.
     */
    private OrderCancelEntity cancelEntity;
    /**
     * Compared with the result_status of the buy-again response: 0 means every item was added to
     * the cart.
     */
    private int ALL_SUCCESS = 0;
    /**
     * Buy-again result_status 1: some items failed and the rest can still be added.
     */
    private int SOME_SUCCESS = 1;
    /**
     * Buy-again result_status 2: no item could be added.
     */
    private int ALL_FAIL = 2;
    private int remindButtonPosition;
    /**
     * Maps a button's index in buttonList to the listener made for it, so the remind response can
     * attach the same listener to the rebuilt view at the same index.
     */
    private final SparseArray<View.OnClickListener> buttonClickListeners = new SparseArray<>();
    private Activity activity;
    /**
     * Gets told when an order is cancelled, confirmed as received, or confirmed for deletion.
     */
    private CouponRelatedOrderAdapter.OnDeleteOrederListener mOnDeleteOrederListener;

    /**
     * The activity is used as context for every dialog, toast, request and launch, so it must be
     * non-null.
     */
    public CouponRelatedOrderItemAdapter(Activity activity, CouponRelatedOrderAdapter.OnDeleteOrederListener mOnDeleteOrederListener, OrderInfoEntity orderInfoEntity) {
        this.activity = activity;
        this.mOnDeleteOrederListener = mOnDeleteOrederListener;
        this.orderInfoEntity = orderInfoEntity;
        // Registers this adapter as the listener for the order dialogs, which are answered in
        // onDialogClick.
        new OrderListUtils().setmDialogClickListener(this);
        // The loading dialog is built up front with the shared "loading" string and reused for
        // each buy-again request.
        mLoadingDialog = ProgressDialogUtils
                .getProgressDialog(this.activity.getString(R.string.loading), activity,
                        true);
    }

    /**
     * One content view per seller list entry; getContentView uses this position as the list index.
     */
    @Override
    public int getContentViewCount() {
        // A null order or a null seller list both give 0, so no content rows are asked for.
        return orderInfoEntity == null || orderInfoEntity.getApiSellerList() == null ? 0 : orderInfoEntity.getApiSellerList().size();
    }

    /**
     * Header row: order code, status text and colour, the delete icon and the exchange badge.
     */
    @Override
    public View getHeaderView(final Context context, View convertView) {

        // Reuses the recycled view when given one; the lookups below go through ViewHolder.get on
        // that view.
        if (convertView == null) {

            convertView = View.inflate(context, R.layout.item_orderlist_head, null);

        }

        TextView number = ViewHolder.get(convertView, R.id.tv_orderlistitem_ordername);

        TextView numerCouponl = ViewHolder.get(convertView, R.id.tv_orderlistitem_ordernum);

        TextView statusCoupon = ViewHolder.get(convertView, R.id.tv_orderlistietm_orderstatus);

        ImageView exchange = ViewHolder.get(convertView, R.id.iv_exchange);

        ImageView deleteOrderCoupon = ViewHolder.get(convertView, R.id.iv_delete_order);

        if (orderInfoEntity != null) {
            // Order number and code turn grey for this one status value and dark grey otherwise.
            if (orderInfoEntity.getOrder_status().equals("4497153900010006")) {
                int colorCoupon2 = context.getResources().getColor(R.color.text_color_666666);
                number.setTextColor(colorCoupon2);
                numerCouponl.setTextColor(colorCoupon2);
            } else {
                int colorCoupon1 = context.getResources().getColor(R.color.text_color_333333);
                number.setTextColor(colorCoupon1);
                numerCouponl.setTextColor(colorCoupon1);
            }

            numerCouponl.setText(orderInfoEntity.getOrder_code());

            // A group-buying order type takes the first branch; an empty or any other type falls
            // back to the generic state name.
            String orderType = orderInfoEntity.getOrder_type();
            if (!TextUtils.isEmpty(orderType)) {

                // Group-buying status text: success, failure, or the default "in progress" text
                // that includes getNeedCount, so an unknown status shows the needed count.
                if ("449715200026".equals(orderType)) {//拼团订单
                    String group_buying_status = orderInfoEntity.getGroup_buying_status();
                    statusCoupon.setTextColor(context.getResources().getColor(R.color.color_d10e4c));
                    if ("449748300002".equals(group_buying_status)) {
                        statusCoupon.setText("拼团成功");
                    } else if ("449748300003".equals(group_buying_status)) {
                        statusCoupon.setText("拼团失败");
                    } else {
                        statusCoupon.setText("拼团中、差" + orderInfoEntity.getNeedCount() + "人");
                    }

                } else {
                    // A state name ending in either of the two closing phrases is drawn grey; any
                    // other name is drawn in the highlight colour.
                    String status = OrderStateTransform.getOrderStateName(orderInfoEntity.getOrder_status());
                    if (status.endsWith("交易成功") || status.endsWith("交易关闭")) {
                        statusCoupon.setTextColor(context.getResources().getColor(R.color.text_color_666666));
                    } else {
                        statusCoupon.setTextColor(context.getResources().getColor(R.color.color_d10e4c));
                    }
                    statusCoupon.setText(status);
                }
            } else {
                String status = OrderStateTransform.getOrderStateName(orderInfoEntity.getOrder_status());
                if (status.endsWith("交易成功") || status.endsWith("交易关闭")) {
                    statusCoupon.setTextColor(context.getResources().getColor(R.color.text_color_666666));
                } else {
                    statusCoupon.setTextColor(context.getResources().getColor(R.color.color_d10e4c));
                }
                statusCoupon.setText(status);
            }
            // Only getIsDeleteOrder equal to 1 shows the delete icon; any other value hides it.
            if (orderInfoEntity.getIsDeleteOrder() == 1) {
                deleteOrderCoupon.setVisibility(View.VISIBLE);

                // The status text gets a 40dp right margin so it clears the delete icon, against
                // 10dp when the icon is hidden.
                ViewUtil.setMargins(statusCoupon, 0, 0, ViewUtil.dip2px(activity, 40), 0);

                deleteOrderCoupon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecordAgent.onEvent(activity, "1962");
                        // Opens the delete flow; the confirm or cancel choice comes back through
                        // onDialogClick with the delete service method code.
                        OrderListUtils.DeleteOrder(activity, orderInfoEntity);
                    }
                });
            } else {
                deleteOrderCoupon.setVisibility(View.GONE);
                ViewUtil.setMargins(statusCoupon, 0, 0, ViewUtil.dip2px(activity, 10), 0);
            }


            // isChangeGoods holds the image address of the exchange badge; an empty value hides
            // the badge.
            String isChangeGoods = orderInfoEntity.getIsChangeGoods();
            //置换商品
            if (!TextUtils.isEmpty(isChangeGoods)) {
                exchange.setVisibility(View.VISIBLE);

                // The context must be an Activity here because it is cast before loading the
                // image.
                ImageLoadManager.getInstance().getFrame().loadImage((Activity) context, isChangeGoods, exchange, R.drawable.icon_default);
            } else {
                exchange.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Goods row for one entry of the seller list: picture, name, price, quantity and up to two
     * property lines.
     */
    @Override
    public View getContentView(final Context context, int position, View convertView) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.order_item_new, null);
        }

        // Reading getApiSellerList().get(position) is guarded only by the list being non-empty, so
        // position must stay below getContentViewCount.
        if (orderInfoEntity != null && orderInfoEntity.getApiSellerList() != null &&
                orderInfoEntity.getApiSellerList().size() > 0) {

            ImageView ivGoodIcon = ViewHolder.get(convertView, R.id.iv_orderlistitem_goodsicon);

            TextView tvGoodName = ViewHolder.get(convertView, R.id.tv_orderlistitem_goodsname);

            PriceTextView tvGoodPrice = ViewHolder.get(convertView, R.id.tv_orderlistitem_goodsprice);

            TextView orderNumber = ViewHolder.get(convertView, R.id.order_tv_number);

            TextView style = ViewHolder.get(convertView, R.id.order_tv_style);

            TextView size = ViewHolder.get(convertView, R.id.order_tv_size);

            //订单列表身份证标示
            ImageView validIdNumberImg = ViewHolder.get(convertView, R.id.valid_Id_number_image);

            // position indexes the seller list directly; a null entry leaves the row's fields
            // untouched.
            OrderGoodsInfoEntity ordergoodsItem = orderInfoEntity.getApiSellerList().get(position);
            if (ordergoodsItem != null) {
                String url = ordergoodsItem.getMainpic_url();
                if (!TextUtils.isEmpty(url)) {
                    // A goods item with no picture address shows the loading placeholder instead
                    // of loading an image.
                    ImageLoadManager.getInstance().getFrame().loadImage((Activity) context, url, ivGoodIcon, R.drawable.bg_loading_index);
                } else {
                    ivGoodIcon.setImageResource(R.drawable.bg_loading_index);
                }

                // Only the exact string "1" in noPassCustom shows the ID-number mark; null or any
                // other value hides it.
                boolean IdNumberImgFlag = "1".equals(ordergoodsItem.noPassCustom);
                ViewUtil.setViewVisibility(IdNumberImgFlag ? View.VISIBLE : View.GONE, validIdNumberImg);

                // color2 is the same dark grey used in the else branch, so only the price colour
                // changes between the two status cases.
                int color2 = context.getResources().getColor(R.color.text_color_333333);
                if (orderInfoEntity.getOrder_status().equals("4497153900010006")) {
                    tvGoodName.setTextColor(color2);
                    tvGoodPrice.setTextColor(context.getResources().getColor(R.color.text_color_999999));
                } else {
                    tvGoodName.setTextColor(context.getResources().getColor(R.color.text_color_333333));
                    tvGoodPrice.setTextColor(color2);
                }

                tvGoodName.setText(ordergoodsItem.getProduct_name());

                tvGoodPrice.setTextContent(ordergoodsItem.getSell_price());

                orderNumber.setText("x " + ordergoodsItem.getProduct_number());

                List<OrderGoodsProperty> standardAndStyleList = ordergoodsItem
                        .getStandardAndStyleList();

                // The first property is written to the style line. Each later property overwrites
                // the size line, so with three or more properties only the last one remains. Both
                // lines are cleared first, so a recycled view shows no old text.
                style.setText("");
                size.setText("");
                if (standardAndStyleList != null && standardAndStyleList.size() > 0) {
                    for (int i = 0; i < standardAndStyleList.size(); i++) {
                        OrderGoodsProperty orderGoodsProperty = standardAndStyleList.get(i);
                        String key = orderGoodsProperty.getStandardAndStyleKey();
                        String value = orderGoodsProperty.getStandardAndStyleValue();
                        if (i == 0) {
                            style.setText(key + " : " + value);
                        } else {
                            size.setText(key + " : " + value);
                        }
                    }
                }

            }
        }


        // The click listener is set on every call, even when the order or its list is empty, and
        // checks the order again when clicked.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderInfoEntity == null) {
                    return;
                }
                RecordAgent.onEvent(context, "1211");
                Intent mIntent;
                // An isSeparateOrder ending in "0", for example "10", opens the split-order detail
                // page; null or any other ending opens the normal order detail page.
                if (orderInfoEntity.getIsSeparateOrder() != null && orderInfoEntity.getIsSeparateOrder().endsWith("0")) {
                    mIntent = new Intent(context, TakeApartOrdersDetailActivity.class);
                } else {
                    mIntent = new Intent(context, OrderDetailActivity.class);
                }
                mIntent.putExtra("ordercode", orderInfoEntity.getOrder_code());
                mIntent.putExtra(OrderInfoEntity.class.getName(), orderInfoEntity);

                // Started through IntentBus with request code 469. The order code is passed both
                // in the intent extras and to DalsazaIntent.
                DalsazaIntent intent = new DalsazaIntent(OrderDailogFragment.class.getName(), mIntent,
                        orderInfoEntity.getOrder_code());
                //进入订单详情界面
                IntentBus.getInstance().startActivityForResult((Activity) context, intent, 469);
            }
        });


        return convertView;
    }

    /**
     * Footer: item count, amount due, a state label and the row of action buttons made from
     * orderButtonList.
     */
    @Override
    public View getFooterView(final Context context, View convertView) {

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_orderlist_footer, null);
        }

        Button btnApplyDeal = ViewHolder.get(convertView, R.id.order_optionorder);

        TextView tvNumber = ViewHolder.get(convertView, R.id.order_number2);
        PriceTextView tvPrice = ViewHolder.get(convertView, R.id.order_tv_paymoney);

        // These two views are kept in fields because the remind-shipment response rebuilds the
        // buttons inside them later.
        mLayoutForButton = convertView.findViewById(R.id.order_list_footer_button_layout);

        mHorizontalScrollView = convertView.findViewById(R.id.order_list_footer_button_scroll);

        if (orderInfoEntity != null) {
            // Count and price turn light grey for this status value and dark grey otherwise.
            if (orderInfoEntity.getOrder_status().equals("4497153900010006")) {
                int color2 = context.getResources().getColor(R.color.text_color_999999);
                tvNumber.setTextColor(color2);
                tvPrice.setTextColor(color2);
            } else {
                int color1 = context.getResources().getColor(R.color.text_color_333333);
                tvNumber.setTextColor(color1);
                tvPrice.setTextColor(color1);
            }

            // The empty-string concatenation turns the count into text, so a null count shows as
            // "null".
            tvNumber.setText(orderInfoEntity.getOrderStatusNumber() + "");

            btnApplyDeal.setText(OrderStateTransform.getOrderStateName(orderInfoEntity.getOrder_status()) + "");

            tvPrice.setTextContent(orderInfoEntity.getDue_money());

            // Takes a reference to the order's own list, not a copy.
            buttonList = orderInfoEntity.orderButtonList;
            if (buttonList != null && buttonList.size() > 0) {
                ViewUtil.setViewVisibility(View.VISIBLE, mHorizontalScrollView);
                // Old buttons are removed before the loop, so even the early return below leaves
                // an empty row.
                mLayoutForButton.removeAllViews();
                // Walks the list from the end, so the last button is added first; buttons [A, B,
                // C] appear as C, B, A from left to right.
                for (int j = buttonList.size() - 1; j >= 0; j--) {
                    final String code = buttonList.get(j).buttonCode;
                    // With exactly one button, and that button one of these two codes, the whole
                    // button area is hidden and the method returns before any listener is made.
                    if (buttonList.size() == 1 && (code.equals("4497477800080004") || code.equals("4497477800080008"))) {
                        ViewUtil.setViewVisibility(View.GONE, mHorizontalScrollView);
                        return convertView;
                    }
                    // Each button gets a new TextView sized by getTextView from its title.
                    TextView textView = getTextView(buttonList, j);
                    // code is final and captured, so each listener runs the action of its own
                    // button.
                    View.OnClickListener clickListener = new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            switch (code) {
                                case "4497477800080003":
                                    //支付
                                    RecordAgent.onEvent(activity, "1207");
                                    OrderListUtils.chosePayMethod(activity, orderInfoEntity);
                                    break;
                                case "4497477800080002":
                                    //取消订单
                                    OrderListUtils.cancelOrder(activity, orderInfoEntity);
                                    break;
                                case "4497477800080007":
                                    //确认收货
                                    RecordAgent.onEvent(activity, "1208");
                                    OrderListUtils.ConfirmOrder(activity, orderInfoEntity);
                                    break;
                                case "4497477800080006":
                                    //申请退货
                                    RecordAgent.onEvent(activity, "1209");
                                    // All three after-sale style buttons open the same
                                    // ActionSheet; the chosen item comes back through
                                    // onClick(int).
                                    ActionSheet.getInstance(activity).showSheet(CouponRelatedOrderItemAdapter.this, null);
                                    break;
                                case "4497477800080009":
                                    //评价
                                    RecordAgent.onEvent(activity, "1963");
                                    comment();
                                    break;
                                case "4497477800080012":
                                    //提醒发货
                                    RecordAgent.onEvent(activity, "1965");
                                    sendRemindDeliveryRequest();
                                    break;
                                case "4497477800080013":
                                    //再来一单
                                    RecordAgent.onEvent(activity, "1964");
                                    sendProductBuyAgain();
                                    break;
                                case "4497477800080005":
                                    //查看物流
                                    RecordAgent.onEvent(activity, "1226");
                                    OrderListUtils.startLogictisAcitivity(activity, orderInfoEntity);
                                    break;
                                case "4497477800080014":
                                    //申请售后
                                    RecordAgent.onEvent(activity, "1137");
                                    ActionSheet.getInstance(activity).showSheet(CouponRelatedOrderItemAdapter.this, null);
                                    break;
                                case "4497477800080015":
                                    //申请退款
                                    RecordAgent.onEvent(activity, "1137");
                                    ActionSheet.getInstance(activity).showSheet(CouponRelatedOrderItemAdapter.this, null);
                                    break;
                                case "4497477800080016":
                                    //拼团详情
                                    RecordAgent.onEvent(activity, "2025");

                                    // Both group-buying buttons send getCollageCode, but under
                                    // different extra keys: "collageCode" for the details page and
                                    // "groupCode" for the invite page.
                                    if (orderInfoEntity != null) {
                                        String collageCode = orderInfoEntity.getCollageCode();
                                        Intent intent = new Intent(activity, GroupBuyingDetailsActivity.class);
                                        intent.putExtra("collageCode", collageCode);
                                        activity.startActivity(intent);
                                    }
                                    break;
                                case "4497477800080017":
                                    //邀请好友
                                    RecordAgent.onEvent(activity, "2024");

                                    if (orderInfoEntity != null) {
                                        String collageCode = orderInfoEntity.getCollageCode();
                                        Intent intent = new Intent(activity, GroupBuyingInviteActivity.class);
                                        intent.putExtra("groupCode", collageCode);
                                        activity.startActivity(intent);
                                    }
                                    break;
                            }
                        }

                    };
                    textView.setOnClickListener(clickListener);
                    // Stored by index j so the remind-shipment response can hand the same action
                    // to a rebuilt view at that index.
                    buttonClickListeners.put(j, clickListener);


                    // These four codes are drawn pink with their server title; the remind code
                    // depends on its status: 1 is pink and clickable, 2 is grey, unclickable and
                    // shows the reminded text.
                    if (code.equals("4497477800080003") || code.equals("4497477800080007") || code.equals("4497477800080009") || code.equals("4497477800080013")) {
                        textView.setTextColor(activity.getResources().getColor(R.color.color_d10e4c));
                        textView.setBackgroundResource(R.drawable.order_btn_pink_corner_20);
                        textView.setText(buttonList.get(j).buttonTitle);
                    } else if (code.equals("4497477800080012") && buttonList.get(j).getButtonStatus() == 1) {
                        remindButtonPosition = j;
                        textView.setTextColor(activity.getResources().getColor(R.color.color_d10e4c));
                        textView.setBackgroundResource(R.drawable.order_btn_pink_corner_20);
                        textView.setText(buttonList.get(j).buttonTitle);
                        textView.setClickable(true);

                    } else if (code.equals("4497477800080012") && buttonList.get(j).getButtonStatus() == 2) {
                        textView.setTextColor(activity.getResources().getColor(R.color.text_color_999999));
                        textView.setBackgroundResource(R.drawable.order_btn_shade_corner_20);
                        textView.setText("已提醒");
                        textView.setClickable(false);

                    } else if (code.equals("4497477800080017") && buttonList.get(j).getButtonStatus() == 1) {
                        //邀请好友
                        textView.setTextColor(activity.getResources().getColor(R.color.color_d10e4c));
                        textView.setBackgroundResource(R.drawable.order_btn_pink_corner_20);
                        textView.setText(buttonList.get(j).buttonTitle);
                        textView.setClickable(true);

                    } else {
                        textView.setTextColor(activity.getResources().getColor(R.color.text_color_666666));
                        textView.setBackgroundResource(R.drawable.order_btn_shade_corner_20);
                        textView.setText(buttonList.get(j).buttonTitle);
                    }
                    // A button with status 3 gets a view and a stored listener but is never added
                    // to the row.
                    if (buttonList.get(j).getButtonStatus() != 3) {
                        mLayoutForButton.addView(textView);
                    }
                }
            } else {
                // INVISIBLE, not GONE, so the footer keeps the space of the button area when the
                // order has no buttons.
                ViewUtil.setViewVisibility(View.INVISIBLE, mHorizontalScrollView);
            }
        }


        return convertView;
    }


    /**
     * 申请评价
     */
    private void comment() {
        // Posts the order-comment request; its result is handled by the listener field below,
        // which opens the comment page.
        HttpHelper httpHelper = new HttpHelper(activity);
        //获取屏幕的宽度


        OrderCommentReqEntity entity = new OrderCommentReqEntity("1", "1", DeviceUtil.getWindowWidth(activity) + "");

        // The service method name passed to JYHttpHandler.getRequest is the same one appended to
        // ERP_URL, so the two must be changed together.
        RequestParams params = JYHttpHandler.getRequest(activity, entity,
                "com_cmall_familyhas_api_ApiForOrderComment");
        httpHelper.doPost(ServiceConfig.ERP_URL
                        + "com_cmall_familyhas_api_ApiForOrderComment", params,
                OrderCommentRspEntity.class, listener);
    }

    /**
     * Handles the order-comment response; failure and completion only call the base class.
     */
    private RequestListener listener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String response, HttpContext context) {
            super.onHttpRequestSuccess(response, context);
            OrderCommentRspEntity entity = (OrderCommentRspEntity) context
                    .getResponseObject();
            // A null response or a resultCode other than 1 does nothing, so no page opens and no
            // message is shown.
            if (entity != null && entity.getResultCode() == 1) {
                // Copies the integral and buyer-show integral from the response onto every goods
                // item before the order is passed to the comment page.
                List<OrderGoodsInfoEntity> sellerList = orderInfoEntity.getApiSellerList();
                for (int i = 0; i < sellerList.size(); i++) {
                    sellerList.get(i).setIntegral(entity.getIntegral());
                    sellerList.get(i).setBuyerShowIntegral(entity.getBuyerShowIntegral());
                }
                // Started with request code 1 from the activity, so its result goes to that
                // activity's onActivityResult.
                final Intent intent = new Intent(activity, OrderCommentActivity.class);
                intent.putExtra(OrderInfoEntity.class.getName(), orderInfoEntity);
                intent.putExtra("confirmReceipt", "1");
                intent.putExtra("hint", "hint");
                activity.startActivityForResult(intent, 1);
            }
        }

        @Override
        public void onHttpRequestFailed(String content, HttpContext context) {
            super.onHttpRequestFailed(content, context);
        }

        @Override
        public void onHttpRequestComplete(String response, HttpContext context) {
            super.onHttpRequestComplete(response, context);
        }

    };

    /**
     * 再来一单
     */
    private void sendProductBuyAgain() {
        // With no network a toast is shown and no request or loading dialog starts.
        if (activity != null && !NetUtil.checkNetWork(activity)) {
            ToastUtils.showToast(activity,
                    activity.getResources().getString(R.string.net_exception));
            return;
        }
        // The dialog shown here is closed in onHttpRequestComplete, which runs for the request
        // whether it succeeds or not.
        mLoadingDialog.show();
        OrderOptionRequestEntity entity = new OrderOptionRequestEntity();
        entity.setOrder_code(orderInfoEntity.getOrder_code());
        RequestParams params = JYHttpHandler.getRequest(activity, entity,
                "com_cmall_familyhas_api_ApiProductToBuy");
        HttpHelper mPaymentHttpHelper = new HttpHelper(activity);

        mPaymentHttpHelper.doPost(ServiceConfig.ERP_URL
                + "com_cmall_familyhas_api_ApiProductToBuy", params,
                BaseResponse.class, new RequestListener() {
                    @Override
                    public void onHttpRequestSuccess(String content, HttpContext context) {
                        super.onHttpRequestSuccess(content, context);

                        BaseResponse orderProductBuyResEntity = (BaseResponse) context
                                .getResponseObject();
                        if (orderProductBuyResEntity != null && orderProductBuyResEntity.getResultCode() == 1) {

                            // result_status picks the outcome: 0 opens HomeActivity with
                            // choosecart set and finishes the current activity, 1 asks before
                            // finishing, 2 only informs; any other value does nothing.
                            if (orderProductBuyResEntity.getResult_status() == ALL_SUCCESS) {
                                //所有商品都加入成功
                                Intent mIntent3 = new Intent(activity,
                                        HomeActivity.class);
                                mIntent3.putExtra("choosecart", true);
                                activity.startActivity(mIntent3);
                                activity.finish();

                            } else if (orderProductBuyResEntity.getResult_status() == SOME_SUCCESS) {
                                //部分商品失败
                                showMsgDialog("订单中部分商品已下架，其他商品将加入购物车？", true);
                            } else if (orderProductBuyResEntity.getResult_status() == ALL_FAIL) {
                                //所有商品失败
                                showMsgDialog("商品已卖光，再逛逛看！", false);
                            }
                        }
                    }

                    @Override
                    public void onHttpRequestComplete(String content, HttpContext context) {
                        super.onHttpRequestComplete(content, context);
                        // Closing the dialog here instead of in the success callback ensures it
                        // also closes when the request fails.
                        ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
                    }
                });

    }

    /**
     * 显示再来一单的提示框
     *
     * @param message         提示的消息内容
     * @param finishOnConfirm 点击确定后是否关闭当前页面
     */
    private void showMsgDialog(String message, final boolean finishOnConfirm) {
        // A single-button message dialog built for the buy-again outcomes.
        final JYDialog myDialog = new JYDialog(activity, null, false);
        myDialog.setContent(message);
        myDialog.setTitleIsVisible(false);
        myDialog.setShowOk(false);
        myDialog.setRightButtonTextColor(activity.getResources().getColor(R.color.color_d10e4c));
        myDialog.setRightButtonTextStyle();
        myDialog.setCancelText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When finishOnConfirm is true, RESULT_OK is set and the activity is finished.
                // When it is false, the dialog is just closed.
                if (finishOnConfirm) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }

                myDialog.dismiss();
            }
        }).show();
    }

    /**
     * Creates one footer button view: 13sp text, centred, 30dp high, with an 8dp left gap.
     */
    private TextView getTextView(ArrayList<OrderButton> buttonList, int i) {
        TextView mTv = new TextView(activity);
        mTv.setTextSize(13f);
        mTv.setGravity(Gravity.CENTER);
        //少于5个字时使用固定宽度
        int width = buttonList.get(i).buttonTitle.length() < 5 ? DensityUtil.dip2px(activity, 83) : LinearLayout.LayoutParams.WRAP_CONTENT;
        // Titles under five characters get a fixed 83dp width and longer ones wrap their text; a
        // four-character title gives 83dp, a five-character title wraps.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                width, DensityUtil.dip2px(activity, 30));
        params.leftMargin = DensityUtil.dip2px(activity, 8);
        mTv.setLayoutParams(params);
        return mTv;
    }

    /**
     * 提醒发货申请
     */
    private void sendRemindDeliveryRequest() {
        // Sends only the order code; the response is handled by requestlistener, which redraws the
        // button row.
        OrderOptionRequestEntity entity = new OrderOptionRequestEntity();
        entity.setOrder_code(orderInfoEntity.getOrder_code());
        RequestParams params = JYHttpHandler.getRequest(activity, entity, "com_cmall_familyhas_api_ApiRemindOrderShipment");

        HttpHelper mHttpHelper = new HttpHelper(activity);
        mHttpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiRemindOrderShipment", params, BaseResponse.class, requestlistener);
    }

    /**
     * On success it rebuilds the footer buttons into the views saved by the last getFooterView,
     * drawing the remind button as already reminded.
     */
    private RequestListener requestlistener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String content, HttpContext context) {
            super.onHttpRequestSuccess(content, context);
            // The response object is read without a null check, so a null response fails at
            // getResultCode.
            BaseResponse notArrivedResultEntity = (BaseResponse) context.getResponseObject();
            if (notArrivedResultEntity.getResultCode() == 1) {//成功
                ToastUtils.showToast(activity, activity.getString(R.string.has_remind_delivered));
                // Clears and refills the saved row instead of calling getFooterView again.
                mLayoutForButton.removeAllViews();
                // Same reverse order and single-button early exit as in getFooterView. The rebuilt
                // views reuse the click listeners created in getFooterView.
                for (int j = buttonList.size() - 1; j >= 0; j--) {
                    final String code = buttonList.get(j).buttonCode;
                    if (buttonList.size() == 1 && (code.equals("4497477800080004") || code.equals("4497477800080008"))) {
                        ViewUtil.setViewVisibility(View.GONE, mHorizontalScrollView);
                        return;
                    }
                    TextView textView = getTextView(buttonList, j);
                    // Reuses the listener stored for index j; because the same list and indexes
                    // are walked, each rebuilt view gets the action of the same button.
                    textView.setOnClickListener(buttonClickListeners.get(j));

                    if (code.equals("4497477800080003") || code.equals("4497477800080007") || code.equals("4497477800080009") || code.equals("4497477800080013")) {
                        textView.setTextColor(activity.getResources().getColor(R.color.color_d10e4c));
                        textView.setBackgroundResource(R.drawable.order_btn_pink_corner_20);
                        textView.setText(buttonList.get(j).buttonTitle);
                    } else if (code.equals("4497477800080012") && buttonList.get(j).getButtonStatus() == 1) {
                        textView.setTextColor(activity.getResources().getColor(R.color.text_color_999999));
                        textView.setBackgroundResource(R.drawable.order_btn_shade_corner_20);
                        textView.setText("已提醒");
                        textView.setClickable(false);

                    } else if (code.equals("4497477800080012") && buttonList.get(j).getButtonStatus() == 2) {
                        textView.setTextColor(activity.getResources().getColor(R.color.text_color_999999));
                        textView.setBackgroundResource(R.drawable.order_btn_shade_corner_20);
                        textView.setText("已提醒");
                        textView.setClickable(false);

                    } else if (code.equals("4497477800080017") && buttonList.get(j).getButtonStatus() == 1) {
                        //邀请好友
                        textView.setTextColor(activity.getResources().getColor(R.color.color_d10e4c));
                        textView.setBackgroundResource(R.drawable.order_btn_pink_corner_20);
                        textView.setText(buttonList.get(j).buttonTitle);
                        textView.setClickable(true);

                    } else {
                        textView.setTextColor(activity.getResources().getColor(R.color.text_color_666666));
                        textView.setBackgroundResource(R.drawable.order_btn_shade_corner_20);
                        textView.setText(buttonList.get(j).buttonTitle);
                    }
                    // Status 3 buttons are still left out, as in getFooterView.
                    if (buttonList.get(j).getButtonStatus() != 3) {
                        mLayoutForButton.addView(textView);
                    }
                }

            } else {//失败
                ToastUtils.showToast(activity, notArrivedResultEntity.getResultMessage());
            }
        }

        @Override
        public void onHttpRequestFailed(String content, HttpContext context) {
            super.onHttpRequestFailed(content, context);
        }
    };

    /**
     * Receives the choice from an order dialog; flag 1 is the dismissing choice and flag 2 the
     * confirming one, and serviceMethodCode tells which dialog it came from.
     */
    @Override
    public void onDialogClick(OrderInfoEntity entity, String serviceMethodCode, int flag) {

        // Any flag other than 1 or 2 is ignored.
        switch (flag) {
            case 1://取消
                // Choosing cancel only records an event for the cancel-order and delete dialogs;
                // nothing is sent.
                if (serviceMethodCode.equals("com_cmall_familyhas_api_ApiCancelOrderForFamily")) {
                    RecordAgent.onEvent(activity, "1205");
                } else if (serviceMethodCode.equals("com_cmall_familyhas_api_ApiForOrderDelete")) {

                    RecordAgent.onEvent(activity, "1583");
                }
                break;
            case 2://确定
                if ("com_cmall_familyhas_api_ApiCancelOrderForFamily".equals(serviceMethodCode)) {
                    // Cancel and confirm-receipt both go through sendRequest with the service
                    // method code as the method name.
                    sendRequest(entity, serviceMethodCode);
                    RecordAgent.onEvent(activity, "1206");
                } else if ("com_cmall_familyhas_api_ApiConfirmReceiveForFamily".equals(serviceMethodCode)) {
                    RecordAgent.onEvent(activity, "1206");
                    sendRequest(entity, serviceMethodCode);
                } else if (serviceMethodCode.equals("com_cmall_familyhas_api_ApiForOrderDelete")) {

                    RecordAgent.onEvent(activity, "1584");

                    // Deleting sends no request here; the delete listener handles it with the
                    // order entity from the dialog.
                    mOnDeleteOrederListener.onCloseOrderDelete(entity);

                }
                break;

        }
    }

    /**
     * ActionSheet choice index; only index 0 is handled and any other index does nothing.
     */
    @Override
    public void onClick(int whichButton) {
        switch (whichButton) {

            case 0:
                // The service phone number comes from preferences; an empty number does nothing.
                String phone = MyPreferences.getServiceTel(activity.getApplicationContext());

                if (!TextUtils.isEmpty(phone)) {
                    try {
                        // ACTION_DIAL opens the dialer with the number filled in; an exception
                        // while starting it shows the no-call-permission toast.
                        String uri = "tel:" + phone;
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse(uri));
                        DalsazaIntent mDalsazaIntent = new DalsazaIntent(CouponRelatedOrderItemAdapter.class.getName(), intent, null);
                        IntentBus.getInstance().startActivity(activity, mDalsazaIntent);
                    } catch (Exception e) {
                        ToastUtils.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.permission_nocall));
                    }
                }
                break;
        }
    }

    /**
     * 发送网络请求，取消订单或确认收货
     *
     * @param orderInfoEntity
     * @param method
     */
    private void sendRequest(final OrderInfoEntity orderInfoEntity, final String method) {
        // Sends the logged-in member code and the order code to the service method named by
        // method.
        final OrderOptionRequestEntity clEntityDeleteOrderCoupon = new OrderOptionRequestEntity();
        clEntityDeleteOrderCoupon.setBuyer_code(LoginUtils.getLoginMsg(activity).getMem_code());

        clEntityDeleteOrderCoupon.setOrder_code(orderInfoEntity.getOrder_code());

        final HttpHelper mHttpHelper = new HttpHelper(activity);

        // method is both the service method name in the request parameters and the path appended
        // to ERP_URL.
        RequestParams params = JYHttpHandler.getRequest(activity, clEntityDeleteOrderCoupon, method);

        mHttpHelper.doPost(ServiceConfig.ERP_URL
                        + method,
                params, OrderCancelEntity.class,
                new RequestListener() {
                    @Override
                    public void onHttpRequestBegin(String content) {
                        super.onHttpRequestBegin(content);
                        // Only the cancel method shows the in-progress toast when the request
                        // begins.
                        if (method.equals("com_cmall_familyhas_api_ApiCancelOrderForFamily"))
                            ToastUtils.showToast(activity, activity.getResources().getString(R.string.order_is_canceling));
                    }

                    @Override
                    public void onHttpRequestSuccess(String content, HttpContext context) {
                        super.onHttpRequestSuccess(content, context);
                        // Keeps the response in the field and reads resultCode from it without a
                        // null check.
                        cancelEntity = (OrderCancelEntity) context.getResponseObject();
                        // resultCode 1 tells the delete listener which action ended, with the
                        // matching toast; any other code shows the server's result message.
                        if (cancelEntity.getResultCode() == 1) {
                            if (method.equals("com_cmall_familyhas_api_ApiCancelOrderForFamily")) {
                                mOnDeleteOrederListener.onDelete("取消订单", orderInfoEntity);
                                ToastUtils.showToast(activity, activity.getResources().getString(R.string.order_cancel_success));
                            } else {
                                // Any method other than cancel is reported as confirm-receipt, so
                                // new methods passed here would take this branch.
                                mOnDeleteOrederListener.onDelete("确认收货", orderInfoEntity);
                                ToastUtils.showToast(activity, activity.getResources().getString(R.string.you_have_conform_receive_goods));
                            }

                        } else {
                            ToastUtils.showToast(activity, cancelEntity.getResultMessage());
                        }


                    }

                });
    }
}
