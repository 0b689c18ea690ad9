/*
 * Handles the action buttons of an order-list row: paying, viewing logistics, cancelling,
 * confirming receipt and deleting. Paying and logistics build an Intent and wrap it in a
 * DalsazaIntent tagged with the list adapter's class name and the order code. Paying posts that
 * intent on the event bus, while logistics starts an activity through the intent bus. Cancelling,
 * confirming and deleting only open a yes/no dialog. The chosen button, the order and an API
 * method name are reported to the single static listener, which must be registered beforehand or
 * the choice is dropped.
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
import com.raltelin.qianheshengyun.app.common.adapter.OrderListExpandableLayoutAdapter;
import com.raltelin.qianheshengyun.app.entity.OrderGoodsDetailInfo;
import com.raltelin.qianheshengyun.app.entity.OrderGoodsInfoEntity;
import com.raltelin.qianheshengyun.app.entity.OrderInfoEntity;
import com.raltelin.qianheshengyun.app.module.logistics.LogisticsLookActivity;
import com.raltelin.qianheshengyun.app.module.logistics.TakeApartLogisticsLookActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *  订单列表中支付，物流，确认收货，取消订单，删除的监听类
 * 
 */
public class OrderListUtils {
	
	/**
	 * Shared by every dialog this class opens and set through setmDialogClickListener, so one
	 * registration replaces the previous one for all callers; while it is null the dialog buttons
	 * only dismiss.
	 */
	private static OrderItemDialogClickListener mDialogClickListener;
			
	
	/**
	 * 订单列表中多种支付方式，点击事件
	 * @param act
	 * @param orderEntity
	 */
	public static void chosePayMethod(Activity act,OrderInfoEntity orderEntity){
		
		// Extras carried to the payment list are the amount due, the order code, the default pay
		// type, a goods summary from parseMethod and a fixed "from" value of "2".
		Intent intent = new Intent();
		//添加值
		intent.putExtra("price",orderEntity.getDue_money());
		intent.putExtra("orderCode",orderEntity.getOrder_code());
		intent.putExtra("defultType", orderEntity.getDefault_Pay_type());
		intent.putExtra("orderDetail",parseMethod(orderEntity));
		intent.putExtra("from", "2");
		// The adapter class name and order code label the wrapped intent for whoever consumes it
		// on the bus.
		DalsazaIntent ichsyintent = new DalsazaIntent(OrderListExpandableLayoutAdapter.class.getName(), intent, orderEntity.getOrder_code());
		
		// A manager key and a function key route the request, and the same manager key is the
		// topic the request is posted under below.
		OnlinePayParams payparams = new OnlinePayParams("ONLINEPAY_MANAGER","ORDER_LIST_OPEN_PAY_LIST",act,null);
		payparams.setDalsazaIntent(ichsyintent);
		
		EventSubBus.getInstance().postTask("ONLINEPAY_MANAGER",payparams);
		
	}

	
	/**
	 * 获取商品详情列表
	 * @param unPayInfo
	 * @return
	 */
	private static OrderGoodsDetailInfo parseMethod(OrderInfoEntity unPayInfo) {
		// A null order yields null instead of a summary.
		if (unPayInfo != null) {
			OrderGoodsDetailInfo resultInfo = new OrderGoodsDetailInfo();
			List<SkuGoodsInfoEntity> sodInfos = new ArrayList<>();
			// With no seller list the summary still gets an empty goods list and the total.
			if (unPayInfo.getApiSellerList() != null) {
				for (int i = 0; i < unPayInfo.getApiSellerList().size(); i++) {

					OrderGoodsInfoEntity goodsInfo = unPayInfo.getApiSellerList()
							.get(i);
					SkuGoodsInfoEntity item = new SkuGoodsInfoEntity();

					// String fields are parsed here, so "59.90" and "2" become 59.9 and 2, and a
					// non-numeric sell price or product number throws NumberFormatException before
					// the summary is built.
					item.setSku_price(Double.parseDouble(goodsInfo
							.getSell_price()));
					item.setSku_num(Integer.parseInt(goodsInfo
							.getProduct_number()));
					item.setSku_code(goodsInfo.getProduct_code());

					sodInfos.add(item);
				}
			}

			resultInfo.setGoodsInfos(sodInfos);
			// The total comes from the amount due, not from summing price times quantity.
			resultInfo.setTotle(Double.parseDouble(unPayInfo.getDue_money()));
			return resultInfo;
		} else {
			return null;
		}
	}
	
	/**
	 * 查看物流点击事件
	 * @param act
	 * @param orderEntity
	 */
	public static void startLogictisAcitivity(Activity act,OrderInfoEntity orderEntity){
		Intent intent = null;
		// Only an isSeparateOrder value of exactly "0" opens the split-shipment logistics screen;
		// null, empty, "1" or any other value opens the single logistics screen.
		if(!TextUtils.isEmpty(orderEntity.getIsSeparateOrder())&&orderEntity.getIsSeparateOrder().equals("0")){
			intent = new Intent(act,TakeApartLogisticsLookActivity.class);
		}else{
			intent = new Intent(act,LogisticsLookActivity.class);
		}
		intent.putExtra("ordercode", orderEntity.getOrder_code());
		
		// Started through the intent bus, with the same adapter-name and order-code labelling as
		// the pay flow.
		DalsazaIntent ichintent = new DalsazaIntent(OrderListExpandableLayoutAdapter.class.getName(),intent,orderEntity.getOrder_code());
		IntentBus.getInstance().startActivity(act,ichintent);
	}
	
	/**
	 * 取消订单
	 * @param activity
	 * @param orderEntity
	 */
	public static void cancelOrder(Activity activity,OrderInfoEntity orderEntity){
		// Only cancellation checks connectivity first; without a network it shows a toast and
		// opens no dialog.
		if (NetUtil.checkNetWork(activity)) {
			// The analytics event is recorded before the dialog opens, so it counts taps, not
			// confirmed cancellations.
			RecordAgent.onEvent(activity, "1204");
			// The method name travels with the dialog and comes back as the task argument of
			// onDialogClick, letting the listener pick the API to call.
			String method = "com_cmall_familyhas_api_ApiCancelOrderForFamily";
			String strTitle = "取消订单提示";
			String strOk = "否";
			String strConfirm = "是";
			String strMessage = "订单取消，将一并取消本单所有优惠，确认取消？";
			showConfirmDialog(activity, strTitle, strOk, strConfirm, strMessage, orderEntity, method);
		} else {
			ToastUtils.showToast(activity,activity.getString(R.string.net_exception));
		}
	}
	
	/**
	 * 确认收货
	 * @param activity
	 * @param orderEntity
	 */
	public static void ConfirmOrder(Activity activity,OrderInfoEntity orderEntity){
		// Unlike cancellation there is no network check, and the dialog highlights the right-hand
		// button instead of the left.
		String method = "com_cmall_familyhas_api_ApiConfirmReceiveForFamily";
		String strTitle = "确认收货提示";
		String strOk = "否";
		String strConfirm = "是";
		String strMessage = "您确认收到货了么？";
		showRightHighlightedConfirmDialog(activity, strTitle, strOk, strConfirm, strMessage, orderEntity, method);
	}
	
	/**
	 * 删除订单 开始的接口
	 * @param activity
	 * @param orderEntity
	 */
	public static void DeleteOrder(Activity activity,OrderInfoEntity orderEntity){
		//点击弹出dialog
		String method = "com_cmall_familyhas_api_ApiForOrderDelete";
		String strTitle = "提示";
		String strOk = "否";
		String strConfirm = "是";
		String strMessage = "确定删除该订单？";
		// Deletion reuses the left-highlighted dialog, also without a network check.
		showConfirmDialog(activity, strTitle, strOk, strConfirm, strMessage, orderEntity, method);
	}

	
	/**
	 *  弹出确认取消的弹出框
	 * @param strTitle    标题
	 * @param strOk    不用
	 * @param strCancel  用
	 * @param message 内容
	 */
	private static void showConfirmDialog(final Activity activity, String strTitle, String strOk, String strCancel, String message, final OrderInfoEntity orderInfoData, final String task) {
		final JYDialog myDialog = new JYDialog(activity, null, true);
		// 设置显示内容
		myDialog.setContent(message);
		// 设置标题
		myDialog.setTitle(strTitle);
		// 设置标题不可见
		myDialog.setTitleIsVisible(false);


		// The left button gets the accent colour and a text style; the variant below does the same
		// to the right button instead.
		myDialog.setLeftButtonTextColor(activity.getResources().getColor(R.color.color_d10e4c));
		myDialog.setLeftButtonTextStyle();

		// 设置底部按钮
		myDialog.setOkText(strOk, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDialogClickListener != null) {
					mDialogClickListener.onDialogClick(orderInfoData, task, 1);
				}
				// The dialog is dismissed after notifying, whether or not a listener exists.
				myDialog.dismiss();
			}
		}).setCancelText(strCancel, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDialogClickListener != null) {
					mDialogClickListener.onDialogClick(orderInfoData, task, 2);
				}
				myDialog.dismiss();
			}
		}).show();
	}

	/**
	 *  弹出确认取消的弹出框
	 * @param strTitle    标题
	 * @param strOk    不用
	 * @param strCancel  用
	 * @param message 内容
	 */
	private static void showRightHighlightedConfirmDialog(final Activity activity, String strTitle, String strOk, String strCancel, String message, final OrderInfoEntity orderInfoData, final String task) {
		// Matches showConfirmDialog except for which button is highlighted; result codes 1 and 2
		// map the same way.
		final JYDialog myDialog = new JYDialog(activity, null, true);
		// 设置显示内容
		myDialog.setContent(message);
		// 设置标题
		myDialog.setTitle(strTitle);
		// 设置标题不可见
		myDialog.setTitleIsVisible(false);

		myDialog.setRightButtonTextColor(activity.getResources().getColor(R.color.color_d10e4c));
		myDialog.setRightButtonTextStyle();
		// 设置底部按钮
		myDialog.setOkText(strOk, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDialogClickListener != null) {
					mDialogClickListener.onDialogClick(orderInfoData, task, 1);
				}
				myDialog.dismiss();
			}
		}).setCancelText(strCancel, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDialogClickListener != null) {
					mDialogClickListener.onDialogClick(orderInfoData, task, 2);
				}
				myDialog.dismiss();
			}
		}).show();
	}


	/**
	 * This instance method writes the static field, so a listener set through any instance applies
	 * to every static call.
	 */
	public void setmDialogClickListener(OrderItemDialogClickListener mDialogClickListener) {
		OrderListUtils.mDialogClickListener = mDialogClickListener;
	}

	/**
	 * Receives the order, the API method name passed to the dialog, and 1 or 2 for the button
	 * pressed.
	 */
	public interface OrderItemDialogClickListener{
		public void  onDialogClick(OrderInfoEntity orderInfoData, String task, int resultCode);
	}
}
