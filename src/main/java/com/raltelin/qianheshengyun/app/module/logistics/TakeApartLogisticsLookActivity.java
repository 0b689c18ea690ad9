/*
 * Loads the logistics trace of one order and shows each package in its own tab of a pager.
 * onCreate takes the order code from the launching intent and calls checkNetwork, which posts the
 * request when a connection exists and otherwise shows a placeholder; tapping that placeholder
 * runs the check again. The listener turns a response with result code 1 into one
 * PackageLogisticsFragment per package, with numbered tab titles and a tab width chosen by package
 * count. Failed, empty or unsuccessful responses show the no-information placeholder instead.
 */
package com.raltelin.qianheshengyun.app.module.logistics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.CommonUtils;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtils;
import com.raltelin.qianheshengyun.app.common.view.myviewpager.PagerSlidingTabStrip;
import com.raltelin.qianheshengyun.app.entity.requestentity.LogisticaMsgRequestEntity;
import com.raltelin.qianheshengyun.app.entity.trace.KJTOrderTraceBaseInfo;
import com.raltelin.qianheshengyun.app.entity.trace.OrderTraceInfo;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.logistics.entity.LogisticaMsgResponseEntity;
import com.raltelin.qianheshengyun.app.module.order.adapter.TabFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TakeApartLogisticsLookActivity extends BaseActivity {
	private Activity instance;
	/** Tab栏容器 **/
	private PagerSlidingTabStrip mTabs;
	private ViewPager mViewPager;
	private String ordercode;
	private TabFragmentPagerAdapter mAdapter;
	private ArrayList<String> mTabName;
	private View mViewNoNet;
	private RelativeLayout mLayoutTab;
	/**
	 * Index of the tab selected when the strip is bound to the pager.
	 */
	private int mStartId = 0;
	/**
	 * Number of packages in the latest successful response; setFragmentView relies on it being set
	 * before it is called.
	 */
	private int mTabCount = 0;
	private ImageView mImageNoInfo;
	private TextView mTextNoInfoName;
	protected LogisticaMsgResponseEntity logisticaMsgEntities;
	private KJTOrderTraceBaseInfo mKJTOrderTraceBaseInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.take_apart_logistics);
		instance = this;
		setHeadTiltil(R.id.take_apart_logistics_head, 0,
				getResources().getString(R.string.logistics_details_title),
				this);

		mTabs = (PagerSlidingTabStrip) findViewById(R.id.order_tabs);
		mViewPager = (ViewPager) findViewById(R.id.take_apart_logistics_mViewPager);
		mViewNoNet = findViewById(R.id.in_home_nonte);
		mImageNoInfo = (ImageView) findViewById(R.id.tv_account_icon);
		mTextNoInfoName = (TextView) findViewById(R.id.tv_nonet_text);
		mLayoutTab = (RelativeLayout) findViewById(R.id.take_apart_logistics_tab);
		mTabName = new ArrayList<String>();

		// 获取上一个页面传入的订单编号。
		Intent intent = getIntent();
		// Without an intent there is no order code, so the placeholder is shown and no request is
		// sent.
		if (intent != null) {
			ordercode = intent.getStringExtra("ordercode");
		} else {
			mViewNoNet.setVisibility(View.VISIBLE);
			mImageNoInfo.setImageResource(R.drawable.image_no_data);
			mTextNoInfoName.setText(getResources().getString(
					R.string.no_logistics_info));
			return;
		}

		checkNetwork();
		// The placeholder also serves as a retry button.
		mViewNoNet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkNetwork();
			}
		});

	}

	/**
	 * The placeholder is hidden only when a request is actually sent; with no connection the tab
	 * strip is hidden too, leaving just the placeholder.
	 */
	private void checkNetwork() {
		if (NetUtil.checkNetWork(instance)) {
			sendRequest(ordercode);
			mViewNoNet.setVisibility(View.GONE);
		} else {
			ToastUtils.showToast(instance,
					getResources().getString(R.string.net_exception));
			mViewNoNet.setVisibility(View.VISIBLE);
			mLayoutTab.setVisibility(View.GONE);
		}
	}

	/**
	 * 监听对象
	 */
	RequestListener listener = new RequestListener() {

		@Override
		public void onHttpRequestSuccess(String result, HttpContext context) {
			super.onHttpRequestSuccess(result, context);
			mKJTOrderTraceBaseInfo = (KJTOrderTraceBaseInfo) context
					.getResponseObject();

			// Only result code 1 is handled here; other codes and a null response are covered by
			// onHttpRequestComplete.
			if (mKJTOrderTraceBaseInfo.getResultCode() == 1) {
				mTabCount = mKJTOrderTraceBaseInfo.getOrderTraceInfos()
						.size();
				if (mTabCount == 0) {
					mLayoutTab.setVisibility(View.GONE);
					mViewNoNet.setVisibility(View.VISIBLE);
					mImageNoInfo
							.setImageResource(R.drawable.image_no_data);
					mTextNoInfoName.setText(getResources().getString(
							R.string.no_logistics_info));

				} else {
					mLayoutTab.setVisibility(View.VISIBLE);
					List<OrderTraceInfo> orderTraceInfos = mKJTOrderTraceBaseInfo
							.getOrderTraceInfos();

					// Titles follow package order: the title at index i formats the package_name
					// string with i + 1 converted by numbetChangeToChinese.
					for (int i = 0; i < mTabCount; i++) {

						mTabName.add(String.format(
								getString(R.string.package_name),
								CommonUtils.numbetChangeToChinese(i + 1)));
					}

					// The first response builds the adapter with new fragments; on later responses
					// the adapter already on the pager is reused, so its fragments are not
					// rebuilt.
					if (mAdapter == null) {
						mAdapter = new TabFragmentPagerAdapter(
								getSupportFragmentManager(),
								setFragmentView(orderTraceInfos), mTabName);
					} else {
						mAdapter = (TabFragmentPagerAdapter) mViewPager
								.getAdapter();
					}
					mViewPager.setAdapter(mAdapter);
					// Tab width is a share of the window width. With a 1080 px window, two tabs
					// get 540 px each and three get 360 px. Four or more get 360 px minus 8 dp in
					// pixels, which is 336 px where 8 dp is 24 px, so their total exceeds the
					// window width.
					if (mTabCount <= 1) {
						// 只有一个包裹时隐藏Tab栏
						mLayoutTab.setVisibility(View.GONE);
					} else if(mTabCount == 2){
						mLayoutTab.setVisibility(View.VISIBLE);
						mTabs.setRadioButtonWidth(DeviceUtils.getWindowWidth(instance)/2);
					} else if(mTabCount == 3){
						mLayoutTab.setVisibility(View.VISIBLE);
						mTabs.setRadioButtonWidth(DeviceUtils.getWindowWidth(instance)/3);
					}else {
						mLayoutTab.setVisibility(View.VISIBLE);
						mTabs.setRadioButtonWidth(DeviceUtils.getWindowWidth(instance)/3-DensityUtil.dip2px(instance, 8.0F));
					}
					mTabs.setViewPager(mViewPager, mStartId, mTabCount,
							true);

				}
			}
		}

		@Override
		public void onHttpRequestFailed(String result, HttpContext context) {
			// Any failed request hides the tabs and shows the no-information placeholder, which
			// also accepts taps to retry.
			super.onHttpRequestFailed(result, context);
			mViewNoNet.setVisibility(View.VISIBLE);
			mLayoutTab.setVisibility(View.GONE);
			mImageNoInfo.setImageResource(R.drawable.image_no_data);
			mTextNoInfoName.setText(getResources().getString(
					R.string.no_logistics_info));

		}

		@Override
		public void onHttpRequestComplete(String result, HttpContext context) {
			super.onHttpRequestComplete(result, context);
			// Reads the response into a local variable rather than the field, so this check does
			// not depend on the success handler having run.
			KJTOrderTraceBaseInfo mKJTOrderTraceBaseInfo = (KJTOrderTraceBaseInfo) context
					.getResponseObject();
			if (mKJTOrderTraceBaseInfo == null
					|| mKJTOrderTraceBaseInfo.getResultCode() != 1) {
				// Covers a missing response or any result code other than 1, which the success
				// handler leaves untouched.
				mViewNoNet.setVisibility(View.VISIBLE);
				mLayoutTab.setVisibility(View.GONE);
				mImageNoInfo.setImageResource(R.drawable.image_no_data);
				mTextNoInfoName.setText(getResources().getString(
						R.string.no_logistics_info));
			}
		}
	};

	/**
	 * 发送异步请求
	 */
	private void sendRequest(String ordercode) {
		// The API name is used both to build the request parameters and as the path appended to
		// ERP_URL. The response is parsed into KJTOrderTraceBaseInfo and delivered to listener.
		HttpHelper mHelper = new HttpHelper(instance);
		LogisticaMsgRequestEntity mEntity = new LogisticaMsgRequestEntity();
		mEntity.setOrder_code(ordercode);
		RequestParams params = JYHttpHandler.getRequest(instance,
				mEntity,
				"com_cmall_familyhas_api_ApiKJTOrderTrace");
		mHelper.doPost(ServiceConfig.ERP_URL
				+ "com_cmall_familyhas_api_ApiKJTOrderTrace", params,
				KJTOrderTraceBaseInfo.class, listener);
	}

	/**
	 * 设置所有物流使用的界面。
	 * @param orderTraceInfos
	 * @return Fragment集合
	 */
	private List<Fragment> setFragmentView(
			List<OrderTraceInfo> orderTraceInfos) {
		List<Fragment> fragments = new ArrayList<Fragment>();

		// Builds one fragment per package, in the same order as the tab titles; the index string
		// becomes the fragment's type argument.
		for (int i = 0; i < mTabCount; i++) {
			OrderTraceInfo orderTraceInfo = orderTraceInfos.get(i);

			PackageLogisticsFragment fragment2 = PackageLogisticsFragment
					.getOrderInstance(i + "", orderTraceInfo);
			// The header divider is hidden only for a single package, matching the hidden tab
			// strip in that case.
			if(mTabCount == 1){
				fragment2.setViewShow(false);
			}else{
				fragment2.setViewShow(true);
			}
			fragments.add(fragment2);


		}
		return fragments;
	}
}
