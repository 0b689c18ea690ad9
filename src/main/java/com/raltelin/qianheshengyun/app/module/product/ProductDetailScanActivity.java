/*
 * Shows a product detail screen limited to one SKU, reusing the parent activity's loading and
 * views. Once the parent's load completes, it posts a second request for SKU info keyed by
 * goodsCode, which SkuInfoHandler receives. The seckill pop-up is built from the first loaded
 * goods and seckillResult, and buildIntent passes that same pop-up on with the fixed productCode.
 */
package com.raltelin.qianheshengyun.app.module.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import client.ApiClient;
import config.ApiConfig;
import util.JsonUtil;

import com.raltelin.qianheshengyun.app.entity.Goods;
import com.raltelin.qianheshengyun.app.entity.requestentity.ScekillRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.SeckillResult;
import com.loopj.android.http.RequestParams;

/**
 * 只显示某一个sku 
 * 
 */
public class ProductDetailScanActivity extends ProductDetailActivity {

	public static String TAG = ProductDetailScanActivity.class
			.getSimpleName();
	
	private final String productCode="449715200010";
	
	public ProductDetailScanActivity() {
	}
	   
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	

	@Override
	public void showSkuState() {
		// Buy stays visible but starts disabled, and the cart button is hidden.
		skuView.setVisibility(View.VISIBLE);
		buyButton.setVisibility(View.VISIBLE);
		cartButton.setVisibility(View.GONE);
	    buyButton.setEnabled(false);
	}


	@Override
	public String getApiName() {
		return "com_cmall_familyhas_api_ApiGetEventSkuInfo";
	}

	@Override
	protected Intent buildIntent() {
		// Uses the first loaded goods, so goodsList must be non-empty; seckillPopView is null
		// until showSeckillPop has run once.
		return intentHelper.createIntent(this, goodsList.get(0),productCode,seckillPopView);
	}
	@Override
	protected void onLoadComplete() {
		super.onLoadComplete();
		// The parent's completion work runs first, so the SKU request starts only after the main
		// load is done.
		requestSkuInfo();
	}

	@Override
	protected void showSeckillPop(int state_sku) {
		seckillPopView = new ProductDetailSeckillPopView(this, 4);
		// A state equal to seckillRequestCode (11) picks one record key; every other state picks
		// the other.
		if (state_sku == seckillRequestCode) {
			seckillPopView.setRecordEventKey("1532");
		} else {
			seckillPopView.setRecordEventKey("1533");
		}
		seckillPopView.setDatas(goodsList.get(0));
		seckillPopView.setSKUDate(seckillResult);
		seckillPopView.setPopViewListener(this);
		popViewManager.show(seckillPopView);
	}

	private void requestSkuInfo() {
		ScekillRequestEntity entity = new ScekillRequestEntity();
		entity.setCode(goodsCode);
		RequestParams request = ApiClient.buildParams(
				"com_srnpr_xmasproduct_api_ApiSkuInfo",
				JsonUtil.toJson(entity), this);
		 
		SkuInfoHandler listener = new SkuInfoHandler(this, this);
		// The request times out after 25 * 1000 = 25000 ms.
		ApiClient.post(ApiConfig.baseUrl + "com_srnpr_xmasproduct_api_ApiSkuInfo", request,
				listener,25*1000);

	}

	@Override
	public void onGoodsLoaded(Goods goods) {
		
	}

 
	private static final int seckillRequestCode=11;
    ProductDetailSeckillPopView seckillPopView;
    SeckillResult seckillResult;

}
