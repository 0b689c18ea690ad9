/*
 * Hosts the user's orders as five tabs in a ViewPager with a tab strip, each tab an
 * OrderDailogFragment filtered by its own status string. The opening tab comes from a numeric
 * jumpId extra. A local broadcast receiver, registered in onCreate and removed in onDestroy, hears
 * the order actions the fragments send and moves the pager to the tab where the order now belongs.
 * The header action places a call to customer service.
 */
package com.raltelin.qianheshengyun.app.module.person;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;

import navigation.Navigator;
import utils.LogUtil;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.AnalyticsUtil;
import com.raltelin.qianheshengyun.app.common.util.ServicePhoneUtil;
import com.raltelin.qianheshengyun.app.common.util.ToastUtil;
import com.raltelin.qianheshengyun.app.common.view.HeaderBar;
import com.raltelin.qianheshengyun.app.common.view.myviewpager.PagerSlidingTabStrip;
import com.raltelin.qianheshengyun.app.module.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity implements HeaderBar.ActionListener{

    private PagerSlidingTabStrip tabStrip;
    private OrderOptionReceiver mOrderOptionReceiver;
    private ViewPager viewPager;

    private com.raltelin.qianheshengyun.app.module.person.OrderActivity.OrderPagerAdapter pagerAdapter;
    private String[] tabTitles = {"全  部", "待付款", "待发货", "待收货", "交易成功"};
    private static final String TAG = OrderActivity.class.getSimpleName();
    
    /**
     * Index of the tab to open first; stays 0 when the jumpId extra is absent.
     */
    private int jumpId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registerOptionReceiver();
        
        // The extra must be a String holding a number; any failure, including no extras at all, is
        // swallowed and jumpId stays 0, opening the first tab.
        try {
        	jumpId = Integer.parseInt((String)getIntent().getExtras().get("jumpId"));
        	LogUtil.d(TAG, "startId =" + jumpId);
        } catch (Exception e) {

        }

        setContentView(R.layout.order_dialogfragment);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.order_tabs);
        viewPager = (ViewPager) findViewById(R.id.mViewPager);
        initHeaderWithAction(R.id.order_dialog, 0, "我的订单", "订单咨询", this, new OrderHeaderClickListener(this));
       
        refreshPager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtil.onPageStart(this, "1043");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsUtil.onPageEnd(this, "1043");
    }

    private void refreshPager() {

        // The first call builds the adapter; later calls reuse the one already attached to
        // viewPager, so the fragment list is built only once.
        if (pagerAdapter == null) {
            pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager(), createFragments(), tabTitles);
        } else {
            pagerAdapter = (OrderPagerAdapter) viewPager.getAdapter();
        }

        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager, jumpId, 5, false);
    }

    /**
     * Order must match tabTitles, since getPageTitle and getItem use the same position; the first
     * tab, 全部, gets the empty status string.
     */
    private List<Fragment> createFragments() {

        List<Fragment> fragments = new ArrayList<Fragment>();

        fragments.add(OrderDailogFragment.newInstance(""));
        fragments.add(OrderDailogFragment.newInstance("4497153900010001"));
        fragments.add(OrderDailogFragment.newInstance("4497153900010002"));
        fragments.add(OrderDailogFragment.newInstance("4497153900010003"));
        fragments.add(OrderDailogFragment.newInstance("4497153900010005"));

        return fragments;
    }

    /**
     * Uses the app-local broadcast manager; OrderDailogFragment.onOrderOption sends this action.
     */
    private void registerOptionReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.action.orderoption");
        mOrderOptionReceiver = new OrderOptionReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(mOrderOptionReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mOrderOptionReceiver);
        super.onDestroy();
    }

    public class OrderOptionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            
            // Payment moves to the 待发货 tab (index 2) and confirmed receipt to 交易成功 (index 4); a
            // cancel only shows a toast, and an unknown or missing option does nothing.
            String option = intent.getStringExtra("option");
            
            if ("取消订单".equals(option)) {
                ToastUtil.show(getApplicationContext(), "取消订单成功");
            } else if ("支付成功".equals(option)) {
                viewPager.setCurrentItem(2);
            } else if ("确认收货".equals(option)) {
                viewPager.setCurrentItem(4);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	LogUtil.d("txc", "OrderActivity onActivityResult requestCode =" + requestCode + " resultCode =" + resultCode);
        // Result code 102 returns to the 全部 tab whatever the request code; OrderDailogFragment
        // also reacts to 102 by scrolling to the top and reloading.
        switch (resultCode) {
        case 102:
            viewPager.setCurrentItem(0);
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public class OrderPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;
        private String[] titles;

        public OrderPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // titles must hold at least as many entries as fragments, or a position would go out
            // of range.
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

	@Override
	public void onCallAction(int index) {
		
		// Index 0 calls customer service: a stored number gets a tel: prefix, while the fallback
		// string resource is parsed as given. Other indexes do nothing.
		switch (index) {
			case 0:
			{
				String to_page = ServicePhoneUtil.getServicePhone(getApplicationContext());
				if (TextUtils.isEmpty(to_page)) {
					to_page = getString(R.string.buy_goods_phonenumber);
				}
				else {
					to_page = "tel:" + to_page;
				}
				Intent localIntent = new Intent("android.intent.action.CALL",
						Uri.parse(to_page));
				Navigator.getInstance().startActivity((Context) this, localIntent);
			}
				
				break;

			default:
				break;
		}
	}
}
