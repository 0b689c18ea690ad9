/*
 * Helpers for the order detail screen: they open payment, open logistics, and confirm the cancel,
 * receive and delete actions. chosePayMethod packs the order amount, code and default pay type,
 * plus a goods summary from parseMethod, into an intent. It then posts that intent on the event
 * bus to the online-pay manager. The dialog helpers show a two-button prompt and pass the order,
 * an API action name and the pressed button to one static listener.
 */
package com.raltelin.qianheshengyun.app.module.order.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.view.dialog.JYDialog;
import com.raltelin.library.common.entity.SkuGoodsInfoEntity;
import com.raltelin.library.params.OnlinePayParams;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.OrderDetailGoodsInfoEntity;
import com.raltelin.qianheshengyun.app.entity.OrderDetailResponseEntity;
import com.raltelin.qianheshengyun.app.entity.OrderGoodsDetailInfo;
import com.raltelin.qianheshengyun.app.module.logistics.LogisticsLookActivity;
import com.raltelin.qianheshengyun.app.module.logistics.TakeApartLogisticsLookActivity;
import com.raltelin.qianheshengyun.app.module.logistics.entity.LogisticaMsgResponseEntity;
import com.raltelin.qianheshengyun.app.module.order.OrderDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsUtils {

    public static void chosePayMethod(Activity activity,OrderDetailResponseEntity entity){
        // A null entity makes this a no-op, so no payment screen opens.
        if(entity == null)
            return;
        Intent intent = new Intent();
        // Concatenating with an empty string sends the amount as a String extra rather than as a
        // number.
        intent.putExtra("price", "" + entity.order_money);
        intent.putExtra("orderCode", entity.order_code);
        intent.putExtra("defultType",entity.default_Pay_type);
        intent.putExtra("orderDetail", parseMethod(entity));
        intent.putExtra("from", "1");
        // Wraps the intent with the order code as the key passed to DalsazaIntent.
        DalsazaIntent mIntent = new DalsazaIntent(OrderDetailActivity.class.getName(), intent, entity.order_code);
        // The params name the pay manager and its open-pay-list function; the same manager key is
        // the bus channel used below.
        OnlinePayParams onlinePayParams = new OnlinePayParams("ONLINEPAY_MANAGER",
                "ORDER_DETAILS_OPEN_PAY_LIST", activity, null);
        onlinePayParams.setDalsazaIntent(mIntent);
        EventSubBus
                .getInstance()
                .postTask(
                        "ONLINEPAY_MANAGER",
                        onlinePayParams);
    }

    /**
     * Turns each seller line into a SkuGoodsInfoEntity with price, quantity and product code, and
     * adds the order total. Price and number are strings read with parseDouble and parseInt, so a
     * non-numeric value throws NumberFormatException. A null orderSellerList gives an empty goods
     * list.
     */
    private static OrderGoodsDetailInfo parseMethod(OrderDetailResponseEntity entity) {
        if (entity != null) {
            OrderGoodsDetailInfo orderInfo = new OrderGoodsDetailInfo();
            List<SkuGoodsInfoEntity> mList = new ArrayList<SkuGoodsInfoEntity>();
            if (entity.orderSellerList != null) {
                for (int m = 0; m < entity.orderSellerList.size(); m++) {
                    OrderDetailGoodsInfoEntity orderSellerList = entity.orderSellerList.get(m);
                    SkuGoodsInfoEntity mEntity = new SkuGoodsInfoEntity();
                    mEntity.setSku_price(Double.parseDouble(orderSellerList.getPrice()));//售价
                    mEntity.setSku_num(Integer.parseInt(orderSellerList.getNumber()));//数量
                    mEntity.setSku_code(orderSellerList.getProductCode());
                    mList.add(mEntity);
                }
            }
            orderInfo.setGoodsInfos(mList);
            orderInfo.setTotle(entity.order_money);
            return orderInfo;
        }
        return null;
    }

    /**
     * entity must be non-null. Only an isSeparateOrder of "0" opens the split-shipment view and
     * records event 1589; null, empty or any other value opens the standard view and records event
     * 1228.
     */
    public static void startLogictisAcitivity(Activity activity, OrderDetailResponseEntity entity, LogisticaMsgResponseEntity logisticaMsgResponseEntity) {
        Intent mIntent;
        if (!TextUtils.isEmpty(entity.isSeparateOrder) && entity.isSeparateOrder.equals("0")) {//物流拆单
            mIntent = new Intent(activity, TakeApartLogisticsLookActivity.class);
            RecordAgent.onEvent(activity, "1589");
        } else {
            mIntent = new Intent(activity, LogisticsLookActivity.class);
            RecordAgent.onEvent(activity, "1228");
        }
        mIntent.putExtra("ordercode", entity.order_code);
        mIntent.putExtra("logtisentity", logisticaMsgResponseEntity);

        // Wrapped in a DalsazaIntent tagged with the detail screen's class name and the order
        // code, then started through IntentBus.
        DalsazaIntent dalsazaIntent = new DalsazaIntent(OrderDetailActivity.class.getName(), mIntent, entity.order_code);
        IntentBus.getInstance().startActivity(activity, dalsazaIntent);
    }

    public static void cancelOrder(Activity activity,OrderDetailResponseEntity entity){
        // Of these order actions, only cancelling checks the network first; without a connection a
        // toast is shown and no dialog opens.
        if (NetUtil.checkNetWork(activity)) {
            RecordAgent.onEvent(activity, "1135");
            // The ok button is labelled 否 and reports index 1, and the cancel button is labelled 是
            // and reports index 2, so a listener reads 2 as the user agreeing.
            showConfirmDialog(activity, "取消订单提示", "否", "是", "订单取消，将一并取消本单所有优惠，确认取消？",entity, "com_cmall_familyhas_api_ApiCancelOrderForFamily");
        } else {
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.net_exception));
        }

    }

    public static void ConfirmOrder(Activity activity,OrderDetailResponseEntity entity){
        // Uses the same labels as cancelling, but with the right-highlighted dialog and no network
        // check.
        showRightHighlightedConfirmDialog(activity, "确认收货提示", "否", "是", "您确认收到货了么？",entity, "com_cmall_familyhas_api_ApiConfirmReceiveForFamily");

    }

    public static void DeleteOrder(Activity activity,OrderDetailResponseEntity entity){
        // No network check; uses the left-highlighted dialog, as cancelling does.
        showConfirmDialog(activity, "提示", "否", "是", "确定删除该订单？", entity,"com_cmall_familyhas_api_ApiForOrderDelete");
    }

    /**
     * Hides the title and gives the left button the accent color and style. It passes the entity
     * and action back with index 1 for the ok button and 2 for the cancel button, and both buttons
     * then dismiss. With no listener set, the buttons only close the dialog.
     */
    private static void showConfirmDialog(final Activity activity, String title, String ok, String cancel, String content, final OrderDetailResponseEntity entity, final String action) {
        final JYDialog myDialog = new JYDialog(activity, null, true);
        myDialog.setContent(content);
        myDialog.setTitle(title);
        myDialog.setTitleIsVisible(false);
        myDialog.setLeftButtonTextColor(activity.getResources().getColor(R.color.color_d10e4c));
        myDialog.setLeftButtonTextStyle();
        myDialog.setOkText(ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogClickListener != null) {
                    mDialogClickListener.onDialogClick(entity, action, 1);
                }
                myDialog.dismiss();
            }
        }).setCancelText(cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogClickListener != null)
                    mDialogClickListener.onDialogClick(entity, action, 2);
                myDialog.dismiss();
            }
        }).show();
    }

    /**
     * Works like showConfirmDialog, except that the accent color and style go on the right button.
     */
    private static void showRightHighlightedConfirmDialog(final Activity activity, String title, String ok, String cancel, String content, final OrderDetailResponseEntity entity, final String action) {
        final JYDialog myDialog = new JYDialog(activity, null, true);
        myDialog.setContent(content);
        myDialog.setTitle(title);
        myDialog.setTitleIsVisible(false);
        myDialog.setRightButtonTextColor(activity.getResources().getColor(R.color.color_d10e4c));
        myDialog.setRightButtonTextStyle();
        myDialog.setOkText(ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogClickListener != null) {
                    mDialogClickListener.onDialogClick(entity, action, 1);
                }
                myDialog.dismiss();
            }
        }).setCancelText(cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogClickListener != null)
                    mDialogClickListener.onDialogClick(entity, action, 2);
                myDialog.dismiss();
            }
        }).show();
    }

    /**
     * Static, so a listener set through any instance serves every dialog from this class until it
     * is replaced.
     */
    private static OrderDetailsDialogClickListener mDialogClickListener;

    public void setmDialogClickListener(OrderDetailsDialogClickListener mDialogClickListener) {
        OrderDetailsUtils.mDialogClickListener = mDialogClickListener;
    }

    public interface OrderDetailsDialogClickListener {
        void onDialogClick(OrderDetailResponseEntity entity, String action, int index);
    }
}
