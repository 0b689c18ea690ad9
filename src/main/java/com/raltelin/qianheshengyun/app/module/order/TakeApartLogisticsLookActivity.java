/*
 * Shows the logistics of one order package by package. onCreate reads the order code from the
 * launching intent and calls loadOrderTrace, which either posts a trace request or switches to the
 * no-network layout. requestOrderTrace sends the order code to the KJT order-trace API and hands
 * the parsed KJTOrderTraceBaseInfo to the shared listener. buildFragments turns a list of trace
 * records into one PackageLogisticsFragment per package for the tab pager. activity and
 * progressDialog are set in onCreate and must exist before any request is sent.
 */
package com.raltelin.qianheshengyun.app.module.order;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.NetUtil;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.ToastUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.myviewpager.PagerSlidingTabStrip;
import com.raltelin.qianheshengyun.app.entity.requestentity.LogisticaMsgRequestEntity;
import com.raltelin.qianheshengyun.app.entity.trace.KJTOrderTraceBaseInfo;
import com.raltelin.qianheshengyun.app.entity.trace.OrderTraceInfo;
import com.raltelin.qianheshengyun.app.module.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分包裹物流查看
 */
public class TakeApartLogisticsLookActivity extends BaseActivity {
	
	ViewPager viewPager;
	ProgressDialog progressDialog;
	Activity activity;
	KJTOrderTraceBaseInfo traceInfo;
	TabFragmentPagerAdapter pagerAdapter;
	private String orderCode;
	ArrayList<String> pageTitles;
	View noNetLayout;
	RelativeLayout tabLayout;
	ImageView noNetIcon;
	TextView noNetText;
	PagerSlidingTabStrip tabStrip;
	int currentPage = 0;
	/**
	 * Number of package pages; buildFragments creates exactly this many fragments, so it must be
	 * set before that call and must not exceed the size of the trace list.
	 */
	int pageCount = 0;
	
	/**
	 * Builds one fragment per package and passes its index as a string ("0", "1", ...); with
	 * pageCount 0 the list is empty, and orderTraceInfos.get throws if the list holds fewer than
	 * pageCount items.
	 */
	private List<Fragment> buildFragments(List<OrderTraceInfo> orderTraceInfos) {
		List<Fragment> tempFragments = new ArrayList<Fragment>();
		for (int i = 0; i < pageCount; i++) {
			PackageLogisticsFragment fragment = PackageLogisticsFragment
					.newInstance("" + i, orderTraceInfos.get(i));
			// A single package is shown without multi-package marking; with two or more, e.g.
			// pageCount 3, every fragment is marked as multi-package.
			if(pageCount == 1){
				
				fragment.setMultiPackage(false);
			}else{
				
				fragment.setMultiPackage(true);
			}
			tempFragments.add(fragment);
		}
		return tempFragments;
	}
	
	/**
	 * As a field initializer the listener exists before onCreate runs, and one instance serves
	 * every trace request of this activity.
	 */
	RequestListener listener = new TraceResponseListener(this);
	
	final void loadOrderTrace() {
		// Without a connection no request is made; the tab strip is hidden and the no-network
		// layout is shown instead.
		if (NetUtil.checkNetWork(activity)) {
			requestOrderTrace(orderCode);
			noNetLayout.setVisibility(View.GONE);
		} else {
			ToastUtils.showToast(activity, getResources().getString(R.string.net_exception));
			noNetLayout.setVisibility(View.VISIBLE);
			tabLayout.setVisibility(View.GONE);
		}
	}

	private void requestOrderTrace(String order_code) {
		// The dialog is shown here, but this method does not close it.
		progressDialog.show();
		HttpHelper hh = new HttpHelper(activity);
		LogisticaMsgRequestEntity entity = new LogisticaMsgRequestEntity();
		entity.setOrder_code(order_code);
		// The same API name signs the request params and forms the endpoint URL, so both must
		// change together.
		RequestParams params = JYHttpHandler.getRequest(activity, entity,"com_cmall_familyhas_api_ApiKJTOrderTrace");
		hh.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiKJTOrderTrace",params, KJTOrderTraceBaseInfo.class, listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.take_apart_logistics);
		
		// Must be assigned before loadOrderTrace, which passes activity to the network check and
		// the HTTP helper.
		activity = this;
		setHeadTiltil(R.id.take_apart_logistics_head, 0, getResources().getString(R.string.logistics_details_title), this);
		// Created before loadOrderTrace below, because requestOrderTrace shows it at once.
		progressDialog = ProgressDialogUtils.getProgressDialog(getResources().getString(R.string.searching),activity, false);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.order_tabs);
		viewPager = (ViewPager) findViewById(R.id.take_apart_logistics_mViewPager);
		noNetLayout = findViewById(R.id.in_home_nonte);
		noNetIcon = (ImageView) findViewById(R.id.tv_account_icon);
		noNetText = (TextView) findViewById(R.id.tv_nonet_text);
		tabLayout = (RelativeLayout) findViewById(R.id.take_apart_logistics_tab);
		pageTitles = new ArrayList<String>();
		Intent intent = getIntent();
		// With no intent there is no order code, so no request is made and the no-network layout
		// is reused as an empty state with the coupon icon and a no-logistics message.
		if (intent == null) {
			noNetLayout.setVisibility(View.VISIBLE);
			noNetIcon.setBackgroundResource(R.drawable.icon_coupon);
			noNetText.setText(getResources().getString(R.string.no_logistics_info));
		} else {
			orderCode = intent.getStringExtra("ordercode");
			loadOrderTrace();
			// Tapping the no-network layout is the retry path after a failed connectivity check.
			noNetLayout.setOnClickListener(new NoNetClickListener(this));
		}
	}

}
