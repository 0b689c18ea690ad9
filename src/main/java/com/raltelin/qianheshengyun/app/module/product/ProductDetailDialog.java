/*
 * Wraps one AlertDialog, created in the constructor, that shows product pop views anchored to the
 * bottom of the screen. showPopWindow fills it with a ProductDetailSeckillPopView and keeps that
 * view for later event-key setters and data refreshes. The showPopView overloads fill it with a
 * ProductInfoView instead. Each show sizes the window to the full display width and the display
 * height minus the status bar, with a bottom animation. A single dismiss listener forwards every
 * dismissal to the optional callback, and clearPopDialog drops the dialog for the rest of this
 * object's life.
 */
package com.raltelin.qianheshengyun.app.module.product;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.dalsaza.libs.core.utils.DeviceUtil;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.entity.ActivitySell;
import com.raltelin.qianheshengyun.app.entity.PopviewInitPartEntity;
import com.raltelin.qianheshengyun.app.entity.PopviewRefreshPartEntity;

import java.util.List;

/**
 * 描述:商品详情页弹框
 *
 */
public class ProductDetailDialog {
	private Context mContext;
	private Activity mActivity;
	private AlertDialog mPopDialog;
	/**
	 * Share of the display height given to the seckill pop view, before it is clamped between
	 * minHeight and maxHeight pixels.
	 */
	private final float scale = 0.65f;// 缩放比例
	private final int maxHeight = 1400;
	private final int minHeight = 400;
	public ProductDetailSeckillPopView mPopView;
	
	private ProductDialogCallBack mCallBack;
	public interface ProductDialogCallBack {
		public void dissMissCallBack();
	}
	
	public ProductDetailDialog(Context mContext) {
		super();
		this.mContext = mContext;
		// mContext must be an Activity, because it is cast here and its window manager is read on
		// every show; any other Context throws ClassCastException.
		mActivity=(Activity) mContext;
		init();
	}
	
	private void init(){
		// Every show call reuses this one dialog, so new content replaces the previous view
		// instead of opening a second dialog.
		mPopDialog=new AlertDialog.Builder(mContext).create();
		mPopDialog.setCanceledOnTouchOutside(true);
		setPopDialogListener();
	}

	/**
	 * 方法描述: 商品详情展示带秒杀活动的弹框<br>
	 */
	public void showPopWindow(Context context,PopviewInitPartEntity productDetails,
			PopviewRefreshPartEntity productBuyInfoResponseEntity, ProductDetailSeckillPopView.TYPE TYPE,
			GoodsDeta goodsDeta, ProductDetailSeckillPopView.onButtonClickListener onButtonClickListener) {
		Display display = mActivity.getWindowManager().getDefaultDisplay();
		int screenHeight = (int) (display.getHeight() * scale);
		// Clamped to 400..1400 px. A 2400 px display gives 1560, lowered to 1400, and the pop view
		// receives 2400 - 1400 = 1000. A 500 px display gives 325, raised to 400, and the view
		// receives 100.
		screenHeight = screenHeight > maxHeight ? maxHeight : screenHeight;
		screenHeight = screenHeight < minHeight ? minHeight : screenHeight;
		// The view is built on every call, even when the stored flag below keeps the dialog
		// hidden, so onDataChange and the setters still reach it.
		mPopView=new ProductDetailSeckillPopView(context, productDetails, productBuyInfoResponseEntity, TYPE, goodsDeta, onButtonClickListener, display.getHeight()-screenHeight);
		// Default event keys; the public setters can replace them afterwards.
		mPopView.setSeckillButEventKey("1532");
		mPopView.setProvinceEventKey("1703");
		mPopView.setCityEventKey("1702");
		// The stored flag defaults to true. When it is false the dialog is not shown this time,
		// and the write after the block sets it back to true, so a stored false skips only one
		// call.
		if (SPUtil.getBoolean("huijiayou_goods_details", "isShowPop", true)) {
			// show comes before setContentView because AlertDialog installs its own layout when
			// first created, which would replace a content view set earlier.
			mPopDialog.show();
			mPopDialog.setContentView(mPopView);
			Window dialogWindow = mPopDialog.getWindow();
			if(dialogWindow != null){
				WindowManager.LayoutParams attr = dialogWindow.getAttributes();
				attr.width = display.getWidth();
				attr.height = display.getHeight() - DeviceUtil.getStatusHeight(mActivity);
				dialogWindow.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
				// Gravity fills the width and anchors the window to the bottom; the changed
				// attributes take effect only when written back here.
				dialogWindow.setAttributes(attr);
				dialogWindow.setWindowAnimations(R.style.AnimBottom);
			}
		}
		SPUtil.setValue("huijiayou_goods_details", "isShowPop", true);

	}

	public void showPopView(List<ActivitySell> activitySellList, String activityCode,
	                        int activityState, ProductInfoView.CloseClickListener closeClickListener) {
		Display display = mActivity.getWindowManager().getDefaultDisplay();
		int screenHeight = (int) (display.getHeight() * scale);
		screenHeight = screenHeight > maxHeight ? maxHeight : screenHeight;
		// This overload does not store its view, so the event-key setters and onDataChange still
		// act on the last seckill view from showPopWindow.
		ProductInfoView mPopTipView=new ProductInfoView(mActivity, activitySellList, activityCode,
				activityState, closeClickListener);
		mPopDialog.show();
		mPopDialog.setContentView(mPopTipView);
		Window dialogWindow = mPopDialog.getWindow();
		mPopDialog.setCanceledOnTouchOutside(true);
		if(dialogWindow != null) {
			WindowManager.LayoutParams attr = dialogWindow.getAttributes();
			attr.width = display.getWidth();
			attr.height = display.getHeight()- DeviceUtil.getStatusHeight(mActivity);
			dialogWindow.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
			dialogWindow.setAttributes(attr);
			dialogWindow.setWindowAnimations(R.style.AnimBottom);
		}
	}

	/**
	 * Same window setup as the overload above, but builds ProductInfoView without an activity-sell
	 * list.
	 */
	public void showPopView(String activityCode,int activityState,ProductInfoView.CloseClickListener closeClickListener) {
		Display display = mActivity.getWindowManager().getDefaultDisplay();
		int screenHeight = (int) (display.getHeight() * scale);
		screenHeight = screenHeight > maxHeight ? maxHeight : screenHeight;
		ProductInfoView mPopTipView=new ProductInfoView(mActivity,activityCode,activityState,closeClickListener);
		mPopDialog.show();
		mPopDialog.setContentView(mPopTipView);
		Window dialogWindow = mPopDialog.getWindow();
		mPopDialog.setCanceledOnTouchOutside(true);
		if(dialogWindow != null) {
			WindowManager.LayoutParams attr = dialogWindow.getAttributes();
			attr.width = display.getWidth();
			attr.height = display.getHeight()- DeviceUtil.getStatusHeight(mActivity);
			dialogWindow.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
			dialogWindow.setAttributes(attr);
			dialogWindow.setWindowAnimations(R.style.AnimBottom);
		}
	}

	public void dismissPopDialog() {
		// Checks both null and showing, so this does nothing after clearPopDialog or when the
		// dialog is already hidden.
		if (null != mPopDialog && mPopDialog.isShowing()) {
			mPopDialog.dismiss();
		}
	}
	
	/**
	 * 描述: 设置弹框消失监听<br>
	 */
	private void setPopDialogListener() {
		// mCallBack is read only when the dialog closes, so a callback set after construction
		// still receives outside-touch, back-key and programmatic dismissals.
		mPopDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				if (mCallBack != null) {
					mCallBack.dissMissCallBack();
				}
			}
		});
	}
	
	/**
	 * 描述: 清除dialog资源<br>
	 */
	public void clearPopDialog() {
		if (mPopDialog != null) {
			mPopDialog.dismiss();
			// After this the show methods cannot be used on this instance, since they call
			// mPopDialog without a null check.
			mPopDialog = null;
		}
	}

	/**
	 * 描述: 点击商品dialog消失回调.<br>
	 */
	public void setDialogCallBack(ProductDialogCallBack callBack) {
		this.mCallBack = callBack;
	}

	/**
	 * 方法描述: 设置秒杀购买事件Key<br>
	 */
	public void setSeckillButEventKey(String eventKey){
		// mPopView is assigned only by showPopWindow, so this and the two setters below must
		// follow at least one showPopWindow call.
		mPopView.setSeckillButEventKey(eventKey);
	}
	
	/**
	 * 方法描述: 设置选择地址事件Key<br>
	 */
	public void setProvinceEventKey(String eventKey){
		mPopView.setProvinceEventKey(eventKey);
	}
	
	/**
	 * 方法描述: 设置选择地址事件Key<br>
	 */
	public void setCityEventKey(String eventKey){
		mPopView.setCityEventKey(eventKey);
	}
	
	public void onDataChange(PopviewRefreshPartEntity productBuyInfoResponseEntity){
		// The null check lets a refresh arrive before any seckill view exists.
		if(mPopView != null){
			mPopView.onDataChange(productBuyInfoResponseEntity);
		}
	}
}
