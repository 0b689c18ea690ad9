/*
 * Shows the user's coupons as two swipeable pages, unused at index 0 and history at index 1, held
 * in a ViewPager and kept by the activity as two fragment fields. onCreate wires the header, the
 * two tab buttons and a page-change listener, then builds the adapter once through setupViewPager.
 * The pages can be switched by the tab buttons or by a local broadcast whose "option" extra names
 * a page. When a started activity returns result code 10, which ExchangeCouponActivity sets after
 * a successful exchange, both fragments are flagged and reloaded. Page views are reported to
 * RecordAgent in onResume and onPause under this page's id.
 */
package com.raltelin.qianheshengyun.app.module.coupon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表页
 */

public class CouponActivity extends BaseActivity implements View.OnClickListener {

    CouponListFragment f_UnUsed;
    CouponListFragment f_History;
    private TabFragmentPagerAdapter mAdapter;
    private ViewPager vp_mycoupon;
    private final int requestCode = 1001;
    View[] lines = new View[2];
    /**
     * Identifier passed to RecordAgent in onResume and onPause; ExchangeCouponActivity uses its
     * own id.
     */
    private String pageId = "1064";
    private OrderOptionReceiver mOrderOptionReceiver;

    /**
     * 注册广播接收者
     */
    private void registerOrderOptionReceiver() {
        // 将接收者注册到本地广播
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("com.action.couponoption");
        // A new receiver is registered on every onCreate and is unregistered in onDestroy.
        mOrderOptionReceiver = new OrderOptionReceiver();
        // Registration uses the activity as context; onDestroy must unregister with the same
        // manager, or the receiver keeps a reference to this activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(mOrderOptionReceiver, iFilter);
    }

    /**
     * 广播接收者
     */
    public class OrderOptionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Text matching selects the page: "可使用" goes to page 0, "历  史" (with two spaces) goes
            // to page 1, and any other value or a missing extra leaves the pager unchanged.
            String option = intent.getStringExtra("option");
            if ("可使用".equals(option)) {
                vp_mycoupon.setCurrentItem(0);

            } else if ("历  史".equals(option)) {
                vp_mycoupon.setCurrentItem(1);
            }
        }
    }

    /**
     * The fragments are also kept in fields, so onActivityResult and refreshFragments can reach
     * them without asking the FragmentManager; list order fixes the page index.
     */
    private List<Fragment> createFragments() {
        List<Fragment> mFragmentList = new ArrayList<>();
        f_UnUsed = CouponListFragment.getInStance(0);
        mFragmentList.add(f_UnUsed);
        f_History = CouponListFragment.getInStance(1);
        mFragmentList.add(f_History);
        return mFragmentList;
    }

    private void refreshFragments() {
        if (f_UnUsed != null) {
            f_UnUsed.reload();
        }
        if (f_History != null) {
            f_History.reload();
        }
    }

    /**
     * Serves a fixed fragment list; titles are indexed in parallel, so titles must have at least
     * as many entries as fragments, or getPageTitle throws.
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        private String[] titles;

        public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments,
                                       String[] strings_title) {
            super(fm);
            this.fragments = fragments;
            this.titles = strings_title;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // The inherited default reports every page as unchanged, so notifyDataSetChanged keeps
            // the existing fragments instead of recreating them.
            return super.getItemPosition(object);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    private void setupViewPager() {
        // Only the first call builds the adapter; later calls reuse the one already set on the
        // pager.
        if (mAdapter == null) {
            String[] strings_title = new String[]{"未使用", "历  史"};
            mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), createFragments(),
                    strings_title);
        } else {
            mAdapter = (TabFragmentPagerAdapter) vp_mycoupon.getAdapter();
        }
        // A limit of 2 with two pages keeps both fragments alive, so a reload can reach the page
        // that is not on screen.
        vp_mycoupon.setOffscreenPageLimit(2);
        vp_mycoupon.setAdapter(mAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so any child activity that returns 10 triggers the
        // refresh of both lists.
        if (resultCode == 10) {
            if (f_UnUsed != null) {
                f_UnUsed.setNeedsReload(true);
            }
            if (f_History != null) {
                f_History.setNeedsReload(true);
            }
            refreshFragments();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycoupon);
        registerOrderOptionReceiver();
        findListeners(this, new int[]{R.id.button_left, R.id.button_right});
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        lines[0] = findViewById(R.id.view_line_left);
        lines[1] = findViewById(R.id.view_line_right);
        vp_mycoupon = (ViewPager) findViewById(R.id.vp_mycoupon);
        setHeadTiltilAndRight(R.id.order_dialog, 0, getResources().getString(R.string.my_coupons), getResources().getString(R.string.exchange_coupons), this, new ExchangeCouponClickListener(this));
        vp_mycoupon.setOnPageChangeListener(new CouponPageChangeListener(this, radioGroup));
        setupViewPager();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_left:
                vp_mycoupon.setCurrentItem(0);
                break;
            case R.id.button_right:
                vp_mycoupon.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        RecordAgent.onPause(this, this.pageId);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        RecordAgent.onResume(this, this.pageId);
    }

    @Override
    protected void onDestroy() {
        // Clearing the field after unregistering makes a second onDestroy pass skip the unregister
        // call.
        if (mOrderOptionReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mOrderOptionReceiver);
            mOrderOptionReceiver = null;
        }
        super.onDestroy();
    }
}
