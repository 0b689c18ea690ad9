/*
 * Seckill variant of the goods detail screen. On creation it posts an SKU info request for
 * goodsNum, and it shows a dedicated seckill button in the bottom bar. When an action popup is
 * requested, it builds a seckill pop view and wires that view as the button's listener and as the
 * seckill result listener. The buy intent is built from that same pop view. Teardown stops the
 * button timer and drops any pending refresh callback.
 */
package com.raltelin.qianheshengyun.app.module;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.NetworkUtil;
import com.raltelin.qianheshengyun.app.common.view.SeckillButton;
import com.raltelin.qianheshengyun.app.common.view.SeckillGoodsdetailPopView;
import com.raltelin.qianheshengyun.app.entity.Goods;
import com.raltelin.qianheshengyun.app.entity.requestentity.ScekillRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.SeckillResult;
import com.loopj.android.http.RequestParams;
import http.ApiClient;
import config.ApiConfig;
import utils.JsonUtil;

/**
 * 秒杀商品详情
 */
public class GoodsDetailSeckillActivity extends GoodsDetailActivity{

	public static final int SECKILL_REQUEST_CODE = 10;

	SeckillButton seckillButton;
	
	/**
	 * Queue for refreshRunnable; onDestroy removes that runnable from it.
	 */
	private Handler handler = new Handler();
	
	private Runnable refreshRunnable;
	
	long startTime;
	
	boolean started = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		clearGoodsLog();
	}
	
	@Override
	public void showBottomViews() {
		// seckillButton is assigned only here, and updateGoodsInfo, showPopupForAction and
		// onDestroy all dereference it, so this has to run before them.
		seckillButton = (SeckillButton) findViewById(R.id.btn_seckill);
		bottomLayout.setVisibility(View.VISIBLE);
		seckillButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void updateGoodsInfo(Goods goods) {
			// The goods argument is not read; a click only marks every cached goods entry as
			// selected.
			seckillButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					//设置所有商品选中
					goodsCache.setAllSelected(true);
				}
			});
	}

	@Override
	public String getSkuInfoApi() {
		// Example: goodsNum "IC001" uses the event SKU API, while a null number or any other
		// prefix falls back to the base API.
		return goodsNum != null && goodsNum.startsWith("IC") ? "com_cmall_familyhas_api_ApiGetEventSkuInfo" : super.getSkuInfoApi();
	}

	private SeckillGoodsdetailPopView seckillPopView;
	@Override
	protected void showPopupForAction(int action) {
		seckillPopView = new SeckillGoodsdetailPopView(GoodsDetailSeckillActivity.this);
		if (action == 10) {
			seckillPopView.setRecordEventKey("1532");
		} else {
			seckillPopView.setRecordEventKey("1533");
		}
		// Takes the first goods entry, so goodsList must be non-empty; the pop view must also
		// implement SeckillResultListener for the cast below to succeed.
		seckillPopView.setDatas(goodsList.get(0));
		seckillPopView.setPopViewListener(GoodsDetailSeckillActivity.this);
		setSeckillResultListener((SeckillResultListener) seckillPopView);
		this.seckillButton.setSeckillListenter(seckillPopView);
		actionController.show(seckillPopView);
	}
	
	@Override
	protected Intent createBuyIntent() {
		// seckillPopView stays null until showPopupForAction has run at least once.
		return goodsCache.buildBuyIntent(GoodsDetailSeckillActivity.this,
				goodsList.get(0), adapter.getSelection(),seckillPopView);
	}

	@Override
	protected void reloadGoodsDetail() {
	}

	@Override
	protected void onDestroy() {
		// Stops the button timer and removes any pending refresh before the base teardown runs.
		seckillButton.stopTimer();
		handler.removeCallbacks(refreshRunnable);
		super.onDestroy();
	}
	
	/**
	 * 根据code获取商品信息
	 * 
	 */
	final void clearGoodsLog() {
		startTime = System.currentTimeMillis();
		// Without a network nothing is sent and no message is shown.
		if (NetworkUtil.isNetworkAvailable(this)) {
			ScekillRequestEntity goodsRequest = new ScekillRequestEntity();
			goodsRequest.setCode(goodsNum);
			String parmaString = JsonUtil.toJson(goodsRequest);
			RequestParams params = ApiClient
					.buildParams("com_srnpr_xmasproduct_api_ApiSkuInfo",
							parmaString,
							GoodsDetailSeckillActivity.this);

			// This local handler shadows the Handler field; it gets this activity in both
			// constructor slots and receives the SKU info response.
			SeckillSkuInfoHandler handler = new SeckillSkuInfoHandler(
					GoodsDetailSeckillActivity.this, GoodsDetailSeckillActivity.this);
			ApiClient.post(ApiConfig.BASE_URL
					+ "com_srnpr_xmasproduct_api_ApiSkuInfo", params, handler, 5000);
		}
	}

	private void scheduleRefresh(long startTime, final long currentTime) {
		if (!started) {
			started = true;
			refreshRunnable = new Runnable() {
				@Override
				public void run() {
					scheduleRefresh(currentTime, System.currentTimeMillis());
				}
			};
		}
		if (currentTime - startTime >= 1000L) {
			clearGoodsLog();
		} else {
			handler.postDelayed(refreshRunnable, 1000);
		}
	}

	private boolean isIntervalExceeded(long startTime, long currentTime) {
		return (startTime - currentTime) > 3;
	}
	
	public interface SeckillResultListener{
		void onSeckillResult(SeckillResult seckillResult);
	}
	
	SeckillResultListener seckillResultListener;
	
	/**
	 * Holds a single listener; each call replaces the previous one.
	 */
	public void setSeckillResultListener(SeckillResultListener listener){
		this.seckillResultListener = listener;
	}

}
