package com.raltelin.qianheshengyun.app.common.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.dalsaza.libs.core.view.dialog.JYDialog;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.OrderParams;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.AppEnvironmentCompareUtils;
import com.raltelin.qianheshengyun.app.common.util.OrderStateTransform;
import com.raltelin.qianheshengyun.app.common.util.TextImgRankUtils;
import com.raltelin.qianheshengyun.app.common.view.ActionSheet;
import com.raltelin.qianheshengyun.app.common.view.OrderExpandableLayoutBaseAdapter;
import com.raltelin.qianheshengyun.app.common.view.PayPwdPopView;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.entity.CancelReasonPopItemBean;
import com.raltelin.qianheshengyun.app.entity.OrderButton;
import com.raltelin.qianheshengyun.app.entity.OrderGoodsInfoEntity;
import com.raltelin.qianheshengyun.app.entity.OrderGoodsProperty;
import com.raltelin.qianheshengyun.app.entity.OrderInfoEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.CancelShipRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.OrderCommentReqEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.OrderOptionRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.CancelShipResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderCancelEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderCommentRspEntity;
import com.raltelin.qianheshengyun.app.module.aftersale.AfterSaleListActivity;
import com.raltelin.qianheshengyun.app.module.aftersale.CancelResultActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;
import com.raltelin.qianheshengyun.app.module.groupbuying.GroupBuyingDetailsActivity;
import com.raltelin.qianheshengyun.app.module.groupbuying.GroupBuyingInviteActivity;
import com.raltelin.qianheshengyun.app.module.order.ConfirmReceiptSuccessedActivity;
import com.raltelin.qianheshengyun.app.module.order.OrderCommentActivity;
import com.raltelin.qianheshengyun.app.module.order.OrderDetailActivity;
import com.raltelin.qianheshengyun.app.module.order.refund.RefundProgressActivity;
import com.raltelin.qianheshengyun.app.module.order.utils.OrderListUtils;
import com.raltelin.qianheshengyun.app.module.order.utils.RemoveZeroUtils;
import com.raltelin.qianheshengyun.app.module.person.CancelResaonPop;
import com.raltelin.qianheshengyun.app.module.person.UserCenterFragment;
import com.raltelin.qianheshengyun.app.module.person.cilentservice.GoodsOrOderGoodsData;
import com.raltelin.qianheshengyun.app.module.person.photo.PhoneUtils;
import com.kf5.sdk.system.utils.ToastUtil;
import com.umeng.share.ShareUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @类说明:实现可展开列表的关键处理类
 */
public class OrderListExpandableLayoutAdapter implements OrderExpandableLayoutBaseAdapter,
        ActionSheet.OnActionSheetSelected, OrderListUtils.OrderItemDialogClickListener,
        CancelResaonPop.OnItemClickCancelReasonListener {

    /**
     * Host activity; it is the context for views, HTTP helpers and dialogs and the activity that
     * starts or finishes screens in every flow below.
     */
    private Activity activity;
    /**
     * Overwritten on every getFooterView call, so the remind-delivery response redraws the buttons
     * of whichever footer was bound last, not necessarily the one whose button was tapped.
     */
    private LinearLayout mLayoutForButton;
    private HorizontalScrollView mHorizontalScrollView;
    /**
     * Click listeners keyed by index in buttonList, filled while the footer is built and read back
     * by index when the remind-delivery response rebuilds the buttons without recreating the
     * listeners.
     */
    private SparseArray<View.OnClickListener> mButtonListeners = new SparseArray<>();
    /**
     * Progress dialog for the cancel-shipment request only; it is created lazily on the first
     * request and reused afterwards, unlike mLoadingDialog, which serves the buy-again request.
     */
    protected ProgressDialog dialog;
    // 按钮信息
    private ArrayList<OrderButton> buttonList;
    // 取消订单信息
    private OrderCancelEntity cancelEntity;
    // 订单信息实体
    private OrderInfoEntity orderInfoEntity;
    // 订单删除监听
    private OrderListSplitedAdapter.OnDeleteOrederListener mOnDeleteOrederListener;

    /**
     * Fragment manager used only to show the cancel-reason pop for the cancel-shipment button.
     */
    private FragmentManager mChildFragmentManager;
    /**
     * Reasons handed to the cancel-reason pop as a Serializable argument; when null or empty the
     * cancel-shipment button does nothing on click.
     */
    private List<CancelReasonPopItemBean> mReasonList;
    private int remindButtonPosition;//保存点击发货状态的标记位置
    /**
     * Created once in the constructor and shown by the buy-again request; its completion callback
     * closes it whatever the outcome.
     */
    private ProgressDialog mLoadingDialog;//网络请求时的等待框
    /**
     * Set by itemClick before the cancel-shipment request is sent, so the success handler can pass
     * the chosen reason text to the result screen.
     */
    private String mCancelReason;
    private String mCancelCode;
    /**
     * The three values compared against result_status of the buy-again response: 0 sends the user
     * to the cart, 1 and 2 show the two message dialogs.
     */
    private int ALL_SUCCESS=0;
    private int SOME_SUCCESS=1;
    private int ALL_FAIL=2;
    /**
     * Notified after a successful cancel-shipment response; it may be null, which the handler
     * checks before calling it.
     */
    private OrderListSplitedAdapter.OnCancelDeliveryListener mOnCancelDeliveryListener;

    // =======初始化信息========
    public OrderListExpandableLayoutAdapter(Activity activity,
                                            OrderListSplitedAdapter.OnDeleteOrederListener deleteListener,
                                            OrderInfoEntity orderInfoEntity, FragmentManager childFragmentManager,
                                            List<CancelReasonPopItemBean> reasonList,OrderListSplitedAdapter.OnCancelDeliveryListener mOnCancelDeliveryListener) {
        super();
        this.activity = activity;
        this.mOnDeleteOrederListener = deleteListener;
        this.orderInfoEntity = orderInfoEntity;
        this.mChildFragmentManager = childFragmentManager;
        this.mReasonList = reasonList;
        this.mOnCancelDeliveryListener=mOnCancelDeliveryListener;
        OrderListUtils orderListUtils=new OrderListUtils();
        orderListUtils.setmDialogClickListener(this);
        // Built once here so repeated buy-again taps reuse the same dialog instead of creating a
        // new one each time.
        mLoadingDialog = ProgressDialogUtils.getProgressDialog(activity.getString(R.string.loading),
                activity, true);
    }

    /**
     * 初始化头部填充数据
     */
    @Override
    public View getHeaderView(final Context context, View convertView) {
        // A recycled convertView keeps whatever an earlier binding set; only the branches below
        // overwrite it, and nothing is touched when orderInfoEntity is null.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_orderlist_head, null);
        }
        TextView orderlistitemOrdername = (TextView) ViewHolder.get(convertView,
                R.id.tv_orderlistitem_ordername);
        TextView orderlistitemOrdernum = (TextView) ViewHolder.get(convertView,
                R.id.tv_orderlistitem_ordernum);
        TextView orderlistietmOrderstatus = (TextView) ViewHolder.get(convertView,
                R.id.tv_orderlistietm_orderstatus);
        ImageView ivExchange = (ImageView) ViewHolder
                .get(convertView, R.id.iv_exchange);
        ImageView ivDeleteOrder = (ImageView) ViewHolder.get(convertView, R.id.iv_delete_order);

        if (orderInfoEntity != null) {
            // When the order status equals this literal code, the order name and number are drawn
            // in the lighter 666666 grey; every other status uses the darker 333333.
            if (orderInfoEntity.getOrder_status().equals("4497153900010006")) {
                orderlistitemOrdername.setTextColor(context.getResources().getColor(
                        R.color.text_color_666666));
                orderlistitemOrdernum.setTextColor(context.getResources().getColor(
                        R.color.text_color_666666));
            } else {
                orderlistitemOrdername.setTextColor(context.getResources().getColor(
                        R.color.text_color_333333));
                orderlistitemOrdernum.setTextColor(context.getResources().getColor(
                        R.color.text_color_333333));
            }
            orderlistitemOrdernum.setText(orderInfoEntity.getOrder_code());
            String orderType = orderInfoEntity.getOrder_type();
            String buyState;
            // A non-empty order type equal to 449715200026 makes the header show the group-buying
            // state instead of the mapped order state; an empty type and any other type both take
            // the mapped-state path, which has identical colouring rules.
            if (!TextUtils.isEmpty(orderType)) {
                if ("449715200026".equals(orderType)) {
                    buyState = orderInfoEntity.getGroup_buying_status();
                    orderlistietmOrderstatus.setTextColor(context.getResources().getColor(
                            R.color.color_d10e4c));
                    if ("449748300002".equals(buyState)) {//拼团成功
                        orderlistietmOrderstatus.setText("拼团成功");
                    } else if ("449748300003".equals(buyState)) {//拼团失败
                        orderlistietmOrderstatus.setText("拼团失败");
                    } else {
                        // Any group-buying status other than the two handled above counts as still
                        // gathering; for example a need count of 2 gives the text 拼团中、差2人.
                        orderlistietmOrderstatus.setText("拼团中、差"+
                                orderInfoEntity.getNeedCount()+"人");//拼团中的状态显示拼团还差几人
                    }
                } else {
                    String stateName = OrderStateTransform.getOrderStateName(orderInfoEntity.getOrder_status());
                    // The state name is matched by suffix, so any name ending in 交易成功 or 已取消 is
                    // greyed and every other name, including an empty one, gets the highlight
                    // colour d10e4c.
                    if(stateName.endsWith("交易成功")||stateName.endsWith("已取消")) {
                        orderlistietmOrderstatus.setTextColor(context.getResources().getColor(
                                R.color.text_color_666666));
                    } else {
                        orderlistietmOrderstatus.setTextColor(context.getResources().getColor(
                                R.color.color_d10e4c));
                    }
                    orderlistietmOrderstatus.setText(stateName);
                }
            } else {
                String stateName = OrderStateTransform.getOrderStateName(orderInfoEntity.getOrder_status());
                if(stateName.endsWith("交易成功")||stateName.endsWith("已取消")) {
                    orderlistietmOrderstatus.setTextColor(context.getResources().getColor(
                            R.color.text_color_666666));
                } else {
                    orderlistietmOrderstatus.setTextColor(context.getResources().getColor(
                            R.color.color_d10e4c));
                }
                orderlistietmOrderstatus.setText(stateName);
            }

            // Only the value 1 shows the delete icon; the status text's right margin grows from
            // 10dp to 40dp so the text stays clear of the icon.
            if (orderInfoEntity.getIsDeleteOrder() == 1) {
                ivDeleteOrder.setVisibility(View.VISIBLE);
                ViewUtil.setMargins(orderlistietmOrderstatus, 0, 0, ViewUtil.dip2px(activity, 40f), 0);
                ivDeleteOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
						 // Records the analytics event before handing the order to
						 // OrderListUtils.DeleteOrder; the icon listener is replaced on each
						 // binding, so a recycled header never deletes a previous order.
						 RecordAgent.onEvent(activity,"1962");
                        OrderListUtils.DeleteOrder(activity, orderInfoEntity);
                    }
                });
            } else {
                ivDeleteOrder.setVisibility(View.GONE);
                ViewUtil.setMargins(orderlistietmOrderstatus, 0, 0, ViewUtil.dip2px(activity, 10f), 0);
            }

            // The exchange flag is used directly as an image URL: any non-empty value shows and
            // loads the icon, an empty or null value hides it.
            String iscChangeGoods = orderInfoEntity.getIsChangeGoods();
            if (!TextUtils.isEmpty(iscChangeGoods)) {
                ivExchange.setVisibility(View.VISIBLE);
                ImageLoadManager.getInstance().getFrame()
                        .loadImage((Activity) context, iscChangeGoods, ivExchange,
                                R.drawable.icon_default);
            } else {
                ivExchange.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * 返回列表中子条目的数量
     */
    @Override
    public int getContentViewCount() {
        // Returns the goods count when the list has entries; otherwise it returns 1 so the group
        // still has one child, which getContentView then renders with its content hidden.
        if (orderInfoEntity != null) {
            if((null != orderInfoEntity.getApiSellerList())&&(orderInfoEntity.getApiSellerList().size()>0)) {
                return orderInfoEntity.getApiSellerList().size();
            }else{
                //订单返回列表为0时，默认显示1个占位的ITEM
                return 1;
            }
        } else {
            return 1;
        }
    }

    /**
     * 初始化子条目数据
     *
     * @param context
     * @param convertView
     * @param groupPostion
     * @return
     */
    @Override
    public View getContentView(final Context context, int groupPostion,
                               View convertView) {
        // The same layout serves real rows and the placeholder row, so visibility of the content
        // block is set explicitly in both branches.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.order_item_new, null);
        }
        final LinearLayout contentLayout = (LinearLayout) ViewHolder.get(convertView,
                R.id.ll_content);
        // The same condition as getContentViewCount; when it fails, groupPostion is the lone
        // placeholder index 0 and no list access happens.
        if((orderInfoEntity != null) && (orderInfoEntity.getApiSellerList() != null) && (orderInfoEntity.getApiSellerList().size() > 0)) {
            contentLayout.setVisibility(View.VISIBLE);
            ImageView orderlistitemGoodsIcon = (ImageView) ViewHolder.get(convertView,
                    R.id.iv_orderlistitem_goodsicon);
            TextView orderlistitemGoodsName = (TextView) ViewHolder.get(convertView,
                    R.id.tv_orderlistitem_goodsname);
            PriceTextView orderlistitemGoodsPrice = (PriceTextView) ViewHolder.get(convertView,
                    R.id.tv_orderlistitem_goodsprice);
            TextView orderTvNumber = (TextView) ViewHolder.get(convertView,
                    R.id.order_tv_number);
            TextView orderTvStyle = (TextView) ViewHolder.get(convertView,
                    R.id.order_tv_style);
            TextView orderTvSize = (TextView) ViewHolder.get(convertView,
                    R.id.order_tv_size);
            ImageView validIdNumberImage = (ImageView) ViewHolder.get(convertView, R.id.valid_Id_number_image);
            TextView tvPromoteMoney = (TextView) ViewHolder.get(convertView, R.id.tv_promote_money);
            LinearLayout llpromote = (LinearLayout) ViewHolder.get(convertView, R.id.ll_promote);
            RelativeLayout rlFollowPic = (RelativeLayout) ViewHolder.get(convertView, R.id.rl_pic);
            LinearLayout llLabel = (LinearLayout) ViewHolder.get(convertView, R.id.ll_label);
            ImageView ivIndicator = (ImageView) ViewHolder.get(convertView, R.id.iv_indicator);

            // groupPostion is in range here because getContentViewCount returned exactly the list
            // size for this branch.
            final OrderGoodsInfoEntity goodInfo = orderInfoEntity.getApiSellerList().get(groupPostion);
            // The promote bar appears only when the goods item's first button carries this code,
            // and its title becomes the bar's text; an empty button list hides the bar.
            if (goodInfo.getButtonList().size() > 0 && "4497477800080026".equals(goodInfo.getButtonList().get(0).getButtonCode())) {
                llpromote.setVisibility(View.VISIBLE);
                tvPromoteMoney.setText(goodInfo.getButtonList().get(0).getButtonTitle());
            } else {
                llpromote.setVisibility(View.GONE);
            }

            // The position is stored on the view so the click reads the goods item at click time
            // rather than capturing a variable from this binding.
            llpromote.setTag(groupPostion);
            llpromote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares the product name, main picture and the first button's link and
                    // wxlink, passing the current app version from AppEnvironmentCompareUtils.
                    int position = (int) v.getTag();
                    OrderGoodsInfoEntity goodsInfo = orderInfoEntity.getApiSellerList().get(position);
                    ShareUtils.openWeChatMiniShare(AppEnvironmentCompareUtils.getCurVersion(), activity,
                            goodsInfo.getProduct_name(), goodsInfo.getMainpic_url(), goodsInfo.getProduct_name(),
                            goodsInfo.getButtonList().get(0).getLink(), goodsInfo.getButtonList().get(0).getWxlink());
                }
            });

            if (goodInfo != null) {
                String imageUrl = goodInfo.getMainpic_url();
                if (!TextUtils.isEmpty(imageUrl)) {
                    ImageLoadManager.getInstance().getFrame()
                            .loadImage((Activity) context, imageUrl, orderlistitemGoodsIcon,
                                    R.drawable.icon_default);
                } else {
                    orderlistitemGoodsIcon.setImageResource(R.drawable.icon_default);
                }

                // Only the exact string 1 in noPassCustom shows the ID-number image; null or any
                // other value hides it.
                boolean needRealNameAuth = ("1".equals(goodInfo.noPassCustom));
                ViewUtil.setViewVisibility(needRealNameAuth ? View.VISIBLE : View.GONE, validIdNumberImage);

                String proClassifyTag = goodInfo.getProClassifyTag();
                // With a classify tag the name is rendered by TextImgRankUtils, which receives the
                // tag, the name and the target text view; without one the name is set as plain
                // text.
                if (!TextUtils.isEmpty(proClassifyTag)) {
                    TextImgRankUtils utils = new TextImgRankUtils();
                    utils.loadLableImage((Activity) context, proClassifyTag, goodInfo.getProduct_name(), orderlistitemGoodsName);
                } else {
                    orderlistitemGoodsName.setText(goodInfo.getProduct_name());
                }
                orderTvNumber.setText("x " + goodInfo.getProduct_number());
                List<OrderGoodsProperty> standardAndStyleList = goodInfo
                        .getStandardAndStyleList();
                // Both property views are cleared first because a recycled row could still hold
                // another product's style or size.
                orderTvStyle.setText("");
                orderTvSize.setText("");
                if (standardAndStyleList != null && standardAndStyleList.size() > 0) {
                    // The first property goes to the style view and every later one overwrites the
                    // size view, so with three properties the size view shows only the third.
                    for (int i = 0; i < standardAndStyleList.size(); i++) {
                        OrderGoodsProperty orderGoodsProperty = standardAndStyleList.get(i);
                        String key = orderGoodsProperty.getStandardAndStyleKey();
                        String value = orderGoodsProperty.getStandardAndStyleValue();
                        if (i == 0) {
                            orderTvStyle.setText(key + " : " + value);
                        } else {
                            orderTvSize.setText(key + " : " + value);
                        }
                    }
                }

                // If the points value is not a whole number the price is left empty.
                orderlistitemGoodsPrice.setText("");
                // Worked cases: integral 0 with price 9.90 shows ¥ plus RemoveZeroUtils output for
                // 9.90; integral 200 with price 0 shows 200积分; integral 200 with price 9.90 shows
                // the yuan part, a plus sign and 200积分.
                if (isCanParseInt(goodInfo.getIntegral())) {
                    if (Integer.parseInt(goodInfo.getIntegral()) == 0) {
                        orderlistitemGoodsPrice.setText("¥" + RemoveZeroUtils.removeZero(goodInfo.getSell_price()));
                    } else {
                        if (Double.parseDouble(goodInfo.getSell_price()) == 0) {
                            orderlistitemGoodsPrice.setText(goodInfo.getIntegral() + "积分");
                        } else {
                            orderlistitemGoodsPrice.setText("¥" + RemoveZeroUtils.removeZero(goodInfo.getSell_price())
                                    + "+" + goodInfo.getIntegral() + "积分");
                        }
                    }
                }
            }
        }else{//订单返回列表为0时，隐藏内容视图
            contentLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Returns true only when Integer.parseInt accepts the string; null, empty text, decimals such
     * as 1.5 and values beyond int range all raise NumberFormatException and give false, while 007
     * gives true.
     */
    boolean isCanParseInt(String strNum) {
        try {
            Integer.parseInt(strNum);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 初始化孩子标签
     */
    @Override
    public View getFooterView(final Context context, View convertView) {
        // Unlike the header and content views, the footer also writes shared fields, so its
        // binding order decides which footer later callbacks act on.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_orderlist_footer, null);
        }
        final Button orderOption = (Button) ViewHolder.get(convertView, R.id.order_optionorder);
        TextView orderNumber = (TextView) ViewHolder.get(convertView, R.id.order_number2);
        PriceTextView orderTVpaymoney = (PriceTextView) ViewHolder
                .get(convertView, R.id.order_tv_paymoney);
        String code;//保存接口获取的状态码

        // These two fields are replaced on every binding; the remind-delivery listener uses
        // whatever they hold when the response arrives.
        mLayoutForButton = (LinearLayout) convertView.findViewById(R.id.order_list_footer_button_layout);
        mHorizontalScrollView = (HorizontalScrollView) convertView.findViewById(R.id.order_list_footer_button_scroll);
        LinearLayout llDeadline = (LinearLayout) convertView.findViewById(R.id.ll_aftersale_deadline);
        TextView tvDeadline = (TextView) convertView.findViewById(R.id.tv_aftersale_deadline);

        if (orderInfoEntity != null) {
            // The status number, state name and due money are written on every binding, so
            // recycled footers never keep another order's values.
            orderNumber.setText(orderInfoEntity.getOrderStatusNumber() + "");
            code = orderInfoEntity.getOrder_status();
            String stateName = OrderStateTransform.getOrderStateName(code);
            orderOption.setText(stateName + "");
            orderTVpaymoney.setTextContent(orderInfoEntity.getDue_money());
            // The deadline row exists only when the server sends cue words; its click opens a
            // two-button pop whose right button leads to customer service.
            if (TextUtils.isEmpty(orderInfoEntity.getCue_words())) {
                llDeadline.setVisibility(View.GONE);
            } else {
                llDeadline.setVisibility(View.VISIBLE);
                tvDeadline.setText(orderInfoEntity.getCue_words());
                llDeadline.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Activity activity = (Activity) context;
                        String title = context.getString(R.string.application_sale_outofdate);
                        // The pop reports isOpen as true for the cancel button, which just closes
                        // it; any other result starts the contact flow below.
                        PayPwdPopView.Callback callback=new PayPwdPopView.Callback() {
                            @Override
                            public void success(boolean isOpen) {
                                if(isOpen){//点击取消按钮，取消弹窗即可
                                    return;
                                }
                                // When the customer-service preference is exactly 1 the online
                                // service is opened with the order code and, if present, the first
                                // goods item's picture, name and price; otherwise the service
                                // phone is dialled.
                                if (!TextUtils.isEmpty(MyPreferences.getIsSupportCustomService(context)) && MyPreferences.getIsSupportCustomService(context).equals("1")) { //联系在线客服
                                    GoodsOrOderGoodsData data = new GoodsOrOderGoodsData();
                                    data.orderId = orderInfoEntity.getOrder_code();
                                    List<OrderGoodsInfoEntity> goodsInfoList = orderInfoEntity.getApiSellerList();
                                    if (goodsInfoList != null && goodsInfoList.size() > 0) {
                                        OrderGoodsInfoEntity goodsInfo = goodsInfoList.get(0);
                                        data.productPic = goodsInfo.getMainpic_url();
                                        data.productName = goodsInfo.getProduct_name();
                                        data.price = goodsInfo.getSell_price();
                                    }
                                    PhoneUtils.CallLineService(context, "orders", data);
									RecordAgent.onEvent(context,"1884");
                                } else {
									RecordAgent.onEvent(OrderListExpandableLayoutAdapter.this.activity,"1580");
                                    // An empty service number does nothing; otherwise an
                                    // ACTION_DIAL intent is routed through IntentBus, and any
                                    // exception there is reported with the no-call-permission
                                    // toast.
                                    String tel = MyPreferences.getServiceTel(OrderListExpandableLayoutAdapter.this.activity);
                                    if (!TextUtils.isEmpty(tel)) {
                                        try {
                                            tel = "tel:" + tel;
                                            Intent intent = new Intent(Intent.ACTION_DIAL,
                                                    Uri.parse(tel));
                                            DalsazaIntent mIntent = new DalsazaIntent(
                                                    UserCenterFragment.class.getName(), intent, null);
                                            IntentBus.getInstance().startActivity(OrderListExpandableLayoutAdapter.this.activity, mIntent);
                                        } catch (Exception e) {
                                            ToastUtils.showToast(OrderListExpandableLayoutAdapter.this.activity,
                                                    OrderListExpandableLayoutAdapter.this.activity.getResources()
                                                    .getString(R.string.permission_nocall));
                                        }
                                    }
                                }
                            }
                        };
                        // The pop is anchored to the tapped deadline row.
                        PayPwdPopView pop = new PayPwdPopView(activity, title, "取消", "联系客服", callback);
                        pop.show(v);
                    }
                });
            }
            // 底部按钮逻辑处理
            buttonList = orderInfoEntity.orderButtonList;
            // A null or empty button list hides the whole scroll view; otherwise the container is
            // cleared so recycled footers do not accumulate buttons from earlier bindings.
            if (buttonList != null && buttonList.size() > 0) {//代表该接口返回了按钮状态，显示按钮主视图
                ViewUtil.setViewVisibility(View.VISIBLE, mHorizontalScrollView);
                mLayoutForButton.removeAllViews();//清空视图，再添加新的视图
                // Buttons are added from the last index down, so for a list A, B, C the container
                // receives C, B, A and A, the first entry, ends up rightmost.
                for (int i = buttonList.size() - 1; i >= 0; i--) {//反序排列，数组的第0位为显示在最右边
                    final String buttonCode = buttonList.get(i).buttonCode;
                    TextView button = getTextView(buttonList, i);
                    // Each listener captures its own buttonCode, so the switch acts on the code of
                    // the button that was built, even after the loop has moved on.
                    View.OnClickListener clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (buttonCode) {
                                case "4497477800080003"://选择支付方式
								  RecordAgent.onEvent(activity,"1207");
                                    OrderListUtils.chosePayMethod(activity, orderInfoEntity);
                                    break;
                                case "4497477800080007"://确认订单
								  RecordAgent.onEvent(activity,"1208");
                                    OrderListUtils.ConfirmOrder(activity, orderInfoEntity);
                                    break;
                                case "4497477800080002"://取消订单
                                    OrderListUtils.cancelOrder(activity,orderInfoEntity);
                                    break;
                                case "4497477800080006"://申请售后，现在是申请退货
								  RecordAgent.onEvent(activity,"1209");
                                    // The three after-sale codes all open the same ActionSheet
                                    // with this adapter as listener; the choice comes back through
                                    // onClick(int).
                                    ActionSheet.getInstance(activity).showSheet(OrderListExpandableLayoutAdapter.this, null);
                                    break;
                                case "4497477800080015"://申请售后-换货
								  RecordAgent.onEvent(activity,"1137");
                                    ActionSheet.getInstance(activity).showSheet(OrderListExpandableLayoutAdapter.this, null);
                                    break;
                                case "4497477800080014"://申请售后-退货
								  RecordAgent.onEvent(activity,"1137");
                                    ActionSheet.getInstance(activity).showSheet(OrderListExpandableLayoutAdapter.this, null);
                                    break;
                                case "4497477800080005"://查看物流
								  RecordAgent.onEvent(activity,"1226");
                                    OrderListUtils.startLogictisAcitivity(activity, orderInfoEntity);
                                    break;
                                case "4497477800080009"://订单评价
								  RecordAgent.onEvent(activity,"1963");
                                    comment();
                                    break;
                                case "4497477800080012"://提醒发货
								  RecordAgent.onEvent(activity,"1965");
                                    sendRemindDeliveryRequest();
                                    break;
                                case "4497477800080013"://再次购买
								  RecordAgent.onEvent(activity,"1964");
                                    sendProductBuyAgain();
                                    break;
                                case "4497477800080016"://去拼团
								  RecordAgent.onEvent(activity,"2025");
                                    // Both group-buying buttons forward the order's collage code,
                                    // but under different extra keys: collageCode for the details
                                    // screen and groupCode for the invite screen.
                                    if(orderInfoEntity != null){
                                        String collageCode = orderInfoEntity.getCollageCode();
                                        Intent toGroupDetail = new Intent(activity, GroupBuyingDetailsActivity.class);
                                        toGroupDetail.putExtra("collageCode", collageCode);
                                        activity.startActivity(toGroupDetail);
                                    }
                                    break;
                                case "4497477800080017"://邀请好友
								  RecordAgent.onEvent(activity,"2024");
                                    if(orderInfoEntity != null){
                                        String collageCode = orderInfoEntity.getCollageCode();
                                        Intent toGroupInvite = new Intent(activity, GroupBuyingInviteActivity.class);
                                        toGroupInvite.putExtra("groupCode", collageCode);
                                        activity.startActivity(toGroupInvite);
                                    }
                                    break;
                                case "4497477800080008"://去退
                                    // The analytics event depends on whether the current screen is
                                    // the after-sale list, read from the class name of the
                                    // activity's launch intent.
                                    String name = activity.getIntent().getComponent().getClassName();
                                    if ("com.raltelin.qianheshengyun.app.module.aftersale.AfterSaleListActivity".equals(name)) {
										 RecordAgent.onEvent(activity,"2063");
                                    } else {
										 RecordAgent.onEvent(activity,"2052");
                                    }
                                    //去退(一单多品时进入订单详情，一单一品直接进申请售后)
                                    if (orderInfoEntity.getApiSellerList().size() > 1) {
                                        Intent intent = new Intent(activity, OrderDetailActivity.class);
                                        intent.putExtra("ordercode", orderInfoEntity.getOrder_code());
                                        activity.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent();
                                        intent.putExtra("orderCode", orderInfoEntity.getOrder_code());
                                        if (orderInfoEntity.getApiSellerList().size() > 0) {
                                            intent.putExtra("productCode", orderInfoEntity.getApiSellerList().get(0).getSku_code());
                                            intent.putExtra("orderSeq", orderInfoEntity.getApiSellerList().get(0).getOrderSeq());
                                        }
                                        intent.putExtra("isChangeGoods", orderInfoEntity.getIsChangeGoods());

                                        // The intent travels inside OrderParams as an
                                        // ORDER_MANAGER / APPLICATION_AFTER_SALE task; EventSubBus
                                        // delivers it to the order-manager handler instead of this
                                        // code starting an activity.
                                        DalsazaIntent dalsazaIntent = new DalsazaIntent(OrderDetailAdapter.class.getName(),
                                                intent, null);
                                        OrderParams params = new OrderParams(
                                                "ORDER_MANAGER", "APPLICATION_AFTER_SALE",
                                                activity, null);
                                        params.setDalsazaIntent(dalsazaIntent);
                                        EventSubBus.getInstance().postTask("ORDER_MANAGER", params);
                                    }
                                    break;
                                case "4497477800080022"://售后列表
                                    if (orderInfoEntity != null) {
                                        Intent intent = new Intent(activity, AfterSaleListActivity.class);
                                        intent.putExtra("order_code", orderInfoEntity.getOrder_code());
                                        activity.startActivity(intent);
                                    }
                                    break;
                                case "4497477800080004"://取消发货
                                    // Without reasons the tap is ignored; with them the pop is
                                    // shown, given the list as a Bundle argument and told to
                                    // report the selection back to itemClick.
                                    if((null!=mReasonList)&&(mReasonList.size()>0)) {
                                        CancelResaonPop pop = new CancelResaonPop();
                                        pop.show(mChildFragmentManager, null);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("reasonList", (Serializable) mReasonList);
                                        pop.setArguments(bundle);
                                        pop.setOnItemClickCancelReasonListener(OrderListExpandableLayoutAdapter.this);
                                    }
                                    break;
                                case "4497477800080025"://退款中
                                    // Opens the refund progress screen for this order code with no
                                    // null check on the order, unlike the group-buying and
                                    // after-sale-list cases.
                                    Intent intent = new Intent(activity, RefundProgressActivity.class);
                                    intent.putExtra("orderCode",orderInfoEntity.getOrder_code());
                                    activity.startActivity(intent);
                                    break;
                                default:
                                    break;
                            }
                        }
                    };
                    button.setOnClickListener(clickListener);
                    // Stored under the list index, the same index the remind-delivery rebuild uses
                    // when it looks listeners up again.
                    mButtonListeners.put(i, clickListener);
                    // Pay-method, confirm, review and buy-again buttons are always highlighted;
                    // the remaining branches style by code together with button status, and
                    // anything unmatched falls to the grey default.
                    if (buttonCode.equals("4497477800080003") || buttonCode.equals("4497477800080007") || buttonCode.equals("4497477800080009")
                            || buttonCode.equals("4497477800080013")) {
                        //当按钮是选择支付/确认订单/订单评价/再次购买时执行其中代码
                        button.setTextColor(activity.getResources().getColor(R.color.color_d10e4c));
                        button.setBackgroundResource(R.drawable.order_btn_pink_corner_20);
                        button.setText(buttonList.get(i).buttonTitle);
                    } else if (buttonCode.equals("4497477800080012") && buttonList.get(i).getButtonStatus() == 1) {
                        remindButtonPosition = i;
                        LogUtils.e("提醒发货位置",i+"---------------------------");
                        button.setTextColor(activity.getResources().getColor(R.color.color_d10e4c));
                        button.setBackgroundResource(R.drawable.order_btn_pink_corner_20);
                        button.setText(buttonList.get(i).buttonTitle);
                        button.setClickable(true);
                    } else if (buttonCode.equals("4497477800080012") && buttonList.get(i).getButtonStatus() == 2) {
                        button.setTextColor(activity.getResources().getColor(R.color.text_color_999999));
                        button.setBackgroundResource(R.drawable.order_btn_shade_corner_20);
                        button.setText("已提醒");
                        button.setClickable(false);
                    } else if (buttonCode.equals("4497477800080017") && buttonList.get(i).getButtonStatus() == 1) {
                        button.setTextColor(activity.getResources().getColor(R.color.color_d10e4c));
                        button.setBackgroundResource(R.drawable.order_btn_pink_corner_20);
                        button.setText(buttonList.get(i).buttonTitle);
                        button.setClickable(true);
                    }else if (buttonCode.equals("4497477800080022") && buttonList.get(i).getButtonStatus() == 1) {
                        button.setTextColor(activity.getResources().getColor(R.color.color_d10e4c));
                        button.setBackgroundResource(R.drawable.order_btn_pink_corner_20);
                        button.setText(buttonList.get(i).buttonTitle);
                        button.setClickable(true);
                    } else if (buttonCode.equals("4497477800080008") && buttonList.get(i).getButtonStatus() == 1) {
                        button.setTextColor(activity.getResources().getColor(R.color.color_d10e4c));
                        button.setBackgroundResource(R.drawable.order_btn_pink_corner_20);
                        button.setText(buttonList.get(i).buttonTitle);
                        button.setClickable(true);
                    } else if (buttonCode.equals("4497477800080008") && buttonList.get(i).getButtonStatus() == 2) {
                        button.setTextColor(activity.getResources().getColor(R.color.color_d10e4c_down));
                        button.setBackgroundResource(R.drawable.order_btn_pink_down_corner_20);
                        button.setText(buttonList.get(i).buttonTitle);
                        button.setClickable(false);
                    } else if (buttonCode.equals("4497477800080025") && buttonList.get(i).getButtonStatus() == 1) {
                        button.setTextColor(activity.getResources().getColor(R.color.text_color_666666));
                        button.setBackgroundResource(R.drawable.order_btn_shade_corner_20);
                        button.setText(buttonList.get(i).buttonTitle);
                        button.setClickable(true);
                    }else {
                        //其他情况，按钮背景默认为深灰色
                        button.setTextColor(activity.getResources().getColor(R.color.text_color_666666));
                        button.setBackgroundResource(R.drawable.order_btn_shade_corner_20);
                        button.setText(buttonList.get(i).buttonTitle);
                    }
                    // A button with status 3 is built and its listener stored, but it is never
                    // added to the container, so it stays invisible.
                    if(buttonList.get(i).getButtonStatus() != 3) {//隐藏状态为3时，不显示该按钮
                        mLayoutForButton.addView(button);
                    }
                }
            } else {//该接口并没有返回按钮状态，隐藏按钮主视图
                ViewUtil.setViewVisibility(View.GONE, mHorizontalScrollView);
            }
        }
        return convertView;
    }

    /**
     * 订单评价点击回调
     */
    private void comment() {
        // Fetches the review data; the screen width in pixels is sent as a string with the
        // request, and the result is handled by the listener field below.
        HttpHelper helper = new HttpHelper(activity);
        OrderCommentReqEntity entity = new OrderCommentReqEntity("1", "1", DeviceUtil.getWindowWidth(activity) + "");
        RequestParams requestParams = JYHttpHandler.getRequest(activity, entity, "com_cmall_familyhas_api_ApiForOrderComment");
        helper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForOrderComment", requestParams, OrderCommentRspEntity.class, listener);
    }

    /**
     * 订单评价网络请求回调
     */
    private RequestListener listener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String url, HttpContext context) {
            super.onHttpRequestSuccess(url, context);
            OrderCommentRspEntity responseObject = (OrderCommentRspEntity) context.getResponseObject();
            // On result code 1 the returned integral and buyer-show integral are copied onto every
            // goods item of this order, which also changes the price text getContentView shows if
            // the row is bound again.
            if (responseObject != null && responseObject.getResultCode() == 1) {
                List<OrderGoodsInfoEntity> apiSellerList = orderInfoEntity.getApiSellerList();
                for (int i = 0; i < apiSellerList.size(); i++) {
                    apiSellerList.get(i).setIntegral(responseObject.getIntegral());
                    apiSellerList.get(i).setBuyerShowIntegral(responseObject.getBuyerShowIntegral());
                }

                Intent intent = new Intent(activity, OrderCommentActivity.class);
                intent.putExtra(OrderInfoEntity.class.getName(), orderInfoEntity);
                intent.putExtra("confirmReceipt", "1");
                intent.putExtra("hint", "hint");
                // Request code 1 lets the host activity recognise the return from the review
                // screen in onActivityResult.
                activity.startActivityForResult(intent, 1);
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
    };

    /**
     * 再次购买点击回调
     */
    private void sendProductBuyAgain() {
        // Without network a toast is shown and no request is made; a null activity skips the check
        // and continues.
        if ((null != activity) && !NetUtil.checkNetWork(activity)) {
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.net_exception));
            return;
        }
        mLoadingDialog.show();
        OrderOptionRequestEntity requestEntity = new OrderOptionRequestEntity();
        requestEntity.setOrder_code(orderInfoEntity.getOrder_code());
        RequestParams params = JYHttpHandler.getRequest(activity, requestEntity, "com_cmall_familyhas_api_ApiProductToBuy");
        HttpHelper helper = new HttpHelper(activity);
        helper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiProductToBuy", params, BaseResponse.class, new RequestListener() {
            @Override
            public void onHttpRequestSuccess(String url, HttpContext context) {
                super.onHttpRequestSuccess(url, context);
                BaseResponse baseResponse = (BaseResponse) context.getResponseObject();
                if (baseResponse != null && baseResponse.getResultCode() == 1) {
                    // Result status 0 opens the home screen on the cart and finishes the current
                    // activity; 1 offers to add the remaining goods to the cart; 2 only reports
                    // that the goods are sold out.
                    if (baseResponse.getResult_status()==ALL_SUCCESS) {
                        Intent intent = new Intent(activity, HomeActivity.class);
                        intent.putExtra("choosecart", true);//进入首页，跳转到购物车页面
                        activity.startActivity(intent);
                        activity.finish();
                    } else if (baseResponse.getResult_status()==SOME_SUCCESS) {
                        showMsgDialog("订单中部分商品已下架，其他商品将加入购物车？", true);
                    } else if (baseResponse.getResult_status()==ALL_FAIL) {
                        showMsgDialog("商品已卖光，再逛逛看！", false);
                    }
                } else if (baseResponse != null) {
                    // A non-1 result code shows the server message with the kf5 ToastUtil rather
                    // than ToastUtils used elsewhere.
                    ToastUtil.showToast(activity, baseResponse.getResultMessage());
                }
            }

            @Override
            public void onHttpRequestComplete(String url, HttpContext context) {
                super.onHttpRequestComplete(url, context);
                // Closing the dialog here rather than in the success handler makes it disappear on
                // failed requests too.
                ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
            }
        });
    }

    /**
     * 展示再次购买的提示框(购物车提示)
     *
     * @param message 提示消息
     */
    private void showMsgDialog(String message, final boolean isGoToCart) {
        // Only the cancel-side button labelled 确定 is shown, since the OK button and title are
        // hidden.
        final JYDialog myDialog = new JYDialog(activity, null, false);
        myDialog.setContent(message);
        myDialog.setTitleIsVisible(false);
        myDialog.setShowOk(false);
        myDialog.setRightButtonTextColor(activity.getResources().getColor(R.color.color_d10e4c));
        myDialog.setRightButtonTextStyle();
        myDialog.setCancelText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When going to the cart, HomeActivity's flag is set to 3, RESULT_OK is set and
                // the activity finishes; in the sold-out case the dialog just closes.
                if (isGoToCart) {
                    //进入购物车，购物车位置值为3
                    HomeActivity.setGoShoppingFlag(3);
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
                myDialog.dismiss();
            }
        }).show();
    }

    /**
     * 返回文本：联系客服/提醒发货
     *
     * @return
     */
    private TextView getTextView(ArrayList<OrderButton> buttonList, int i) {
        // Creates an unattached text view sized for the footer button row; the caller sets text,
        // colours, background and listener.
        TextView textView = new TextView(activity);
        textView.setTextSize(11f);
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // Titles shorter than five characters get a fixed 72dp width so short buttons line up; for
        // example a four-character title is 72dp wide, while a five-character one wraps its
        // content.
        int width = buttonList.get(i).buttonTitle.length() <5 ? DensityUtil.dip2px(activity, 72f) : LinearLayout.LayoutParams.WRAP_CONTENT;

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, DensityUtil.dip2px(activity, 26f));
        lp.leftMargin = DensityUtil.dip2px(activity, 5f);
        textView.setLayoutParams(lp);
        return textView;
    }

    /**
     * 发送提醒发货请求
     */
    private void sendRemindDeliveryRequest() {
        // Posts the remind-shipment request for this order; the response is handled by
        // requestlistener, which redraws the footer buttons instead of refetching the order.
        OrderOptionRequestEntity entity = new OrderOptionRequestEntity();
        entity.setOrder_code(orderInfoEntity.getOrder_code());

        RequestParams params = JYHttpHandler.getRequest(activity, entity,
                "com_cmall_familyhas_api_ApiRemindOrderShipment");

        HttpHelper httpHelper = new HttpHelper(activity);
        httpHelper.doPost(ServiceConfig.ERP_URL
                        + "com_cmall_familyhas_api_ApiRemindOrderShipment", params,
                BaseResponse.class, requestlistener);
    }

    /**
     * On result code 1 it rebuilds the buttons from the unchanged buttonList, now drawing the
     * remind button with status 1 as already reminded; on any other code it shows the server
     * message.
     */
    private RequestListener requestlistener = new RequestListener() {

        @Override
        public void onHttpRequestSuccess(String url, HttpContext context) {
            super.onHttpRequestSuccess(url, context);
            BaseResponse baseResponse = (BaseResponse) context
                    .getResponseObject();
            if (baseResponse.getResultCode() == 1) {
                ToastUtils.showToast(activity, activity.getString(R.string.has_remind_delivered));
                // 直接修改按钮状态，避免再次网络请求
                mLayoutForButton.removeAllViews();
                // Same reverse order as the footer build, reusing the stored listeners by index;
                // here the 0022, 0008 and 0025 codes have no special style and fall to the grey
                // default.
                for (int i = buttonList.size() - 1; i >= 0; i--) {
                    final String buttonCode = buttonList.get(i).buttonCode;
                    // With a single button whose code is cancel-shipment or 去退, the scroll view is
                    // hidden and the rebuild stops, leaving the container empty.
                    if(buttonList.size()==1){
                        if((buttonCode.equals("4497477800080004"))||(buttonCode.equals("4497477800080008"))) {
                            ViewUtil.setViewVisibility(View.GONE, mHorizontalScrollView);
                            return;
                        }
                    }
                    TextView button = getTextView(buttonList, i);
                    button.setOnClickListener(mButtonListeners.get(i));
                    if (buttonCode.equals("4497477800080003") || buttonCode.equals("4497477800080007")
                            || buttonCode.equals("4497477800080009") || buttonCode.equals("4497477800080013")) {
                        button.setTextColor(activity.getResources().getColor(R.color.color_d10e4c));
                        button.setBackgroundResource(R.drawable.order_btn_pink_corner_20);
                        button.setText(buttonList.get(i).buttonTitle);
                    } else if (buttonCode.equals("4497477800080012") && buttonList.get(i).getButtonStatus() == 1) {
                        button.setTextColor(activity.getResources().getColor(R.color.text_color_999999));
                        button.setBackgroundResource(R.drawable.order_btn_shade_corner_20);
                        button.setText("已提醒");
                        button.setClickable(false);
                    } else if (buttonCode.equals("4497477800080012") && buttonList.get(i).getButtonStatus() == 2) {
                        button.setTextColor(activity.getResources().getColor(R.color.text_color_999999));
                        button.setBackgroundResource(R.drawable.order_btn_shade_corner_20);
                        button.setText("已提醒");
                        button.setClickable(false);
                    } else if (buttonCode.equals("4497477800080017") && buttonList.get(i).getButtonStatus() == 1) {
                        button.setTextColor(activity.getResources().getColor(R.color.color_d10e4c));
                        button.setBackgroundResource(R.drawable.order_btn_pink_corner_20);
                        button.setText(buttonList.get(i).buttonTitle);
                        button.setClickable(true);
                    }else {
                        //其他情况，按钮背景默认为深灰色
                        button.setTextColor(activity.getResources().getColor(R.color.text_color_666666));
                        button.setBackgroundResource(R.drawable.order_btn_shade_corner_20);
                        button.setText(buttonList.get(i).buttonTitle);
                    }
                    // As in the footer build, status 3 buttons are never added.
                    if(buttonList.get(i).getButtonStatus() != 3) {//隐藏状态为3时，不显示该按钮
                        mLayoutForButton.addView(button);
                    }
                }
            } else {
                ToastUtils.showToast(activity,
                        baseResponse.getResultMessage());
            }
        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext context) {
            super.onHttpRequestFailed(url, context);
        }
    };

    /**
     * 订单服务弹窗
     *
     * @param isSure
     */
    @Override
    public void onDialogClick(final OrderInfoEntity orderInfoEntity,
                              final String url, int isSure) {
        // Status 1 only records analytics for the cancel and delete dialogs; status 2 performs the
        // action.
        if (isSure == 1) {
            if (url.equals("com_cmall_familyhas_api_ApiCancelOrderForFamily")) {
				RecordAgent.onEvent(activity,"1205");
            } else if (url.equals("com_cmall_familyhas_api_ApiForOrderDelete")) {
				RecordAgent.onEvent(activity,"1583");
            }
        } else if (isSure == 2) {
            // Cancel and confirm-receipt go through sendRequest with the same analytics event,
            // while delete is passed to the list's delete listener without a request here.
            if ("com_cmall_familyhas_api_ApiCancelOrderForFamily".equals(url)) {
                sendRequest(orderInfoEntity, url);
				RecordAgent.onEvent(activity,"1206");
            } else if ("com_cmall_familyhas_api_ApiConfirmReceiveForFamily".equals(url)) {
				RecordAgent.onEvent(activity,"1206");
                sendRequest(orderInfoEntity, url);
            } else if (url.equals("com_cmall_familyhas_api_ApiForOrderDelete")) {
				RecordAgent.onEvent(activity,"1584");
                mOnDeleteOrederListener.onCloseOrderDelete(orderInfoEntity);
            }
        }
    }

    /**
     * 拨打客服电话
     */
    @Override
    public void onClick(int which) {
        // Only choice 0 of the ActionSheet is handled: it dials the stored service number,
        // skipping empty numbers and showing the no-call-permission toast if starting the dialler
        // throws.
        switch (which) {
            case 0:
                String tel = MyPreferences
                        .getServiceTel(activity.getApplicationContext());
                if (!TextUtils.isEmpty(tel)) {
                    try {
                        tel = "tel:" + tel;
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse(tel));
                        DalsazaIntent mIntent = new DalsazaIntent(
                                OrderListExpandableLayoutAdapter.class.getName(), intent, null);
                        IntentBus.getInstance().startActivity(activity, mIntent);
                    } catch (Exception e) {
                        ToastUtils.showToast(
                                activity.getApplicationContext(),
                                activity.getResources().getString(
                                        R.string.permission_nocall));
                    }
                }
                break;
        }
    }


    /**
     * Shared by cancel-order and confirm-receipt: the action name selects both the endpoint and
     * the success handling, and the buyer code comes from the current login.
     */
    private void sendRequest(final OrderInfoEntity orderInfoEntity, final String action) {
        OrderOptionRequestEntity entity = new OrderOptionRequestEntity();
        entity.setBuyer_code(LoginUtils.getLoginMsg(activity).getMem_code());
        entity.setOrder_code(orderInfoEntity.getOrder_code());

        HttpHelper httpHelper = new HttpHelper(activity);
        RequestParams params = JYHttpHandler.getRequest(activity, entity, action);
        httpHelper.doPost(ServiceConfig.ERP_URL + action, params, OrderCancelEntity.class, new RequestListener() {
            @Override
            public void onHttpRequestBegin(String url) {
                super.onHttpRequestBegin(url);
                // Only cancellation shows a progress toast when the request starts.
                if (action.equals("com_cmall_familyhas_api_ApiCancelOrderForFamily")) {
                    ToastUtils.showToast(activity, activity.getResources().getString(R.string.order_is_canceling));
                }
            }

            @Override
            public void onHttpRequestSuccess(String url, HttpContext context) {
                super.onHttpRequestSuccess(url, context);
                // The parsed response is kept in the cancelEntity field before its result code is
                // checked.
                cancelEntity = (OrderCancelEntity) context.getResponseObject();
                // On success both actions ask the list to remove the order through onDelete,
                // labelled 取消订单 or 确认收货; failures show the server message.
                if (cancelEntity.getResultCode() == 1) {
                    if (action.equals("com_cmall_familyhas_api_ApiCancelOrderForFamily")) {
                        mOnDeleteOrederListener.onDelete("取消订单", orderInfoEntity);
                        ToastUtils.showToast(activity, activity.getResources().getString(R.string.order_cancel_success));
                    } else {
                        mOnDeleteOrederListener.onDelete("确认收货", orderInfoEntity);
                        // Confirm receipt opens the success screen with request code 102 so the
                        // host activity can react on return.
                        Intent intent = new Intent(activity, ConfirmReceiptSuccessedActivity.class);
                        intent.putExtra("orderInfoEntity", orderInfoEntity);
                        activity.startActivityForResult(intent, 102);
                        ToastUtils.showToast(activity, activity.getResources().getString(R.string.you_have_conform_receive_goods));
                    }
                } else {
                    ToastUtils.showToast(activity, cancelEntity.getResultMessage());
                }
            }
        });
    }

    @Override
    public void itemClick(String mSelectedCode, String reASON) {
        // Stores the chosen code and reason, then sends the cancel-shipment request with the
        // reason text for this adapter's order.
        mCancelCode=mSelectedCode;
        mCancelReason=reASON;
        cancelShipRequest(orderInfoEntity.getOrder_code(),reASON);
    }

    private void cancelShipRequest(String orderCode, String reason) {
        // The dialog is created on first use and shown again on later requests.
        if(null==dialog){
            dialog=ProgressDialogUtils.getProgressDialog("加载中..",activity,false);
            dialog.show();
        }else{
            dialog.show();
        }
        HttpHelper httpHelper = new HttpHelper(activity);
        CancelShipRequestEntity requestEntity=new CancelShipRequestEntity();
        requestEntity.orderCode=orderCode;
        requestEntity.reason=reason;

        RequestParams params = JYHttpHandler.getRequest(activity, requestEntity,
                "com_cmall_familyhas_api_ApiForCancelShipments");
        httpHelper.doPost(ServiceConfig.ERP_URL
                        + "com_cmall_familyhas_api_ApiForCancelShipments", params,
                CancelShipResponseEntity.class, requestListener);

    }

    /**
     * Handles only the cancel-shipment URL; success opens the result screen with the stored reason
     * and notifies mOnCancelDeliveryListener when set.
     */
    RequestListener requestListener = new RequestListener() {

        @Override
        public void onHttpRequestBegin(String url) {
            super.onHttpRequestBegin(url);
        }

        @Override
        public void onHttpRequestSuccess(String url, HttpContext context) {
            super.onHttpRequestSuccess(url, context);
            // A missing URL, context or response object skips all handling, leaving only the
            // completion callback to close the dialog.
            if ((!TextUtils.isEmpty(url) && (null != context) && (null != context.getResponseObject()))) {
                if (url.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForCancelShipments")) {
                    if(null!=dialog) {
                        dialog.dismiss();
                    }
                    CancelShipResponseEntity cancelShipResponse = (CancelShipResponseEntity) context.getResponseObject();
                    if (cancelShipResponse.getResultCode() == 1) {
                        Intent intent = new Intent(activity, CancelResultActivity.class);
                        intent.putExtra("reason", mCancelReason);
                        intent.putExtra("orderCode", orderInfoEntity.getOrder_code());
                        activity.startActivity(intent);
                        if(null!=mOnCancelDeliveryListener) {
                            mOnCancelDeliveryListener.onCancel();
                        }
                    }else{
                        ToastUtils.showToast(activity,cancelShipResponse.getResultMessage());
                    }
                }
            }
        }

        @Override
        public void onHttpRequestComplete(String url, HttpContext context) {
            super.onHttpRequestComplete(url, context);
            // The completion step shows the server message whenever a response object exists,
            // whatever its result code.
            if (url.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForCancelShipments")) {
                CancelShipResponseEntity cancelShipResponse = (CancelShipResponseEntity) context.getResponseObject();
                if (null != cancelShipResponse) {
                    ToastUtils.showToast(activity,cancelShipResponse.getResultMessage());
                }
            }
            // The dialog is closed only while the activity is not finishing.
            if (!activity.isFinishing()) {
                ProgressDialogUtils.CloseProgressDialog(dialog);
            }
        }

    };

}
