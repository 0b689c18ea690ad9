/*
 * Shows a buyer's orders in six tabs of a ViewPager (all, awaiting payment, awaiting shipment,
 * awaiting receipt, completed, closed). Each tab is a DispersedOrderFragment built with a status
 * string and an optional today date. Start and end dates come from DateSelectedView callbacks and
 * are stored on the activity. The search button checks both dates, copies them into the fragment
 * of the currently selected page, and has it re-request with that page's status. Launching with
 * "isTodayOrder" true presets both dates to today.
 */
package com.raltelin.qianheshengyun.app.module.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obtaren.ANSAutoPageTracker;
import com.androidkun.xtablayout.XTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.view.DateSelectedView;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.order.adapter.TabFragmentPagerAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class DispersedOrderActivity extends BaseActivity implements ANSAutoPageTracker {
    private XTabLayout tablayout_shouye;
    private ViewPager pager;
    private List<Fragment> listFragment;
    private TabFragmentPagerAdapter adapter;
    private ArrayList<String> tags = new ArrayList<>();
    private ImageView imageViewBack;
    private DateSelectedView date_select_view;
    private ImageView iv_search;
    private String mStarDate;
    private String mEndDate;
    /**
     * Unboxed from getBooleanExtra, which defaults to false when the extra is absent.
     */
    private Boolean isTodayOrder;
    /**
     * Starts at 0 to match setCurrentItem(0). Only onPageSelected updates it, and it picks which
     * fragment and status the search uses.
     */
    private int mPagePosition;
    private List<Fragment> fragments;
    /**
     * Stays null unless isTodayOrder is set. It is handed to every fragment as it is created.
     */
    private String todayDate;
    private ArrayList<String> orderStateList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispersed_order);
        isTodayOrder = getIntent().getBooleanExtra("isTodayOrder", false);
        // Must be computed before initView(), because setFragmentView passes todayDate to each
        // fragment.
        if (isTodayOrder) {
            todayDate = getStringDate(new Date());
        }
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .init();
        initView();
        initListener();
    }

    private void initListener() {
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        date_select_view.setOnDateSelectListener(new DateSelectedView.OnDateSelectListener() {
            @Override
            public void OnStartDateSelectListener(String startDate) {
                mStarDate = startDate;
            }

            @Override
            public void OnEndDateBeforeSelectListener(String endDate) {
                mEndDate = endDate;
            }
        });

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks in order: both dates empty, then start, then end, each with its own
                // toast. Only when both are set does it write them into the fragment at
                // mPagePosition and call sendRequest with the status at the same index. The casts
                // hold because setFragmentView fills the list only with DispersedOrderFragment.
                if (TextUtils.isEmpty(mStarDate) && TextUtils.isEmpty(mEndDate)) {
                    Toast.makeText(mContext, "请选择时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(mStarDate)) {
                    Toast.makeText(mContext, "请选择起始时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(mEndDate)) {
                    Toast.makeText(mContext, "请选择结束时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                ((DispersedOrderFragment) fragments.get(mPagePosition)).mStartDate = mStarDate;
                ((DispersedOrderFragment) fragments.get(mPagePosition)).mEndDate = mEndDate;
                ((DispersedOrderFragment) fragments.get(mPagePosition)).sendRequest(orderStateList.get(mPagePosition));
            }
        });
    }

    private void initView() {
        tags.add("全  部");
        tags.add("待付款");
        tags.add("待发货");
        tags.add("待收货");
        tags.add("已完成");
        tags.add("已关闭");
        tablayout_shouye = (XTabLayout) findViewById(R.id.dispersed_order_tabs);
        pager = (ViewPager) findViewById(R.id.mViewPager);
        imageViewBack = (ImageView) findViewById(R.id.tittle_back);
        date_select_view = (DateSelectedView) findViewById(R.id.date_select_view);
        if (isTodayOrder) {
            // In today mode, both picker views and both stored dates are set to today in
            // yyyy-MM-dd form, so search works without picking dates.
            date_select_view.setStartDateView(new Date());
            mStarDate = getStringDate(new Date());
            mEndDate = getStringDate(new Date());
            date_select_view.setEndDateView(new Date());
        }
        iv_search = (ImageView) findViewById(R.id.iv_search);
        setViewPager();
    }

    private void setViewPager() {
        // On the first call the adapter is null, so the fragments and their status list are built.
        // Otherwise the pager's existing adapter is reused.
        if (null == adapter) {
            listFragment = setFragmentView();

            adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), listFragment, tags);
        } else {
            adapter = (TabFragmentPagerAdapter) pager.getAdapter();
        }
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);
        tablayout_shouye.setupWithViewPager(pager);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the tab indicator in step with the swipe offset, not only on page change.
                tablayout_shouye.setScrollPosition(position, positionOffset, true);
            }

            @Override
            public void onPageSelected(int position) {
                mPagePosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private List<Fragment> setFragmentView() {

        // 创建要在viewPager里显示的界面，放在一个数组里
        fragments = new ArrayList<>();
        orderStateList = new ArrayList<>();
        // Index-aligned with tags and fragments, six entries each; the first entry is an empty
        // string. Adding a tab means adding to all three in the same position.
        orderStateList.add("");
        orderStateList.add("4497153900010001");  //待付款
        orderStateList.add("4497153900010002");  //待发货
        orderStateList.add("4497153900010003");   //待收货
        orderStateList.add("4497153900010005");  //已完成
        orderStateList.add("4497153900010006");  //已关闭
        // Each fragment gets the same status string as its orderStateList entry, plus todayDate,
        // which is null outside today mode.
        fragments.add(DispersedOrderFragment.getOrderInstance("", todayDate));
        fragments.add(DispersedOrderFragment.getOrderInstance("4497153900010001", todayDate));
        fragments.add(DispersedOrderFragment.getOrderInstance("4497153900010002", todayDate));
        fragments.add(DispersedOrderFragment.getOrderInstance("4497153900010003", todayDate));
        fragments.add(DispersedOrderFragment.getOrderInstance("4497153900010005", todayDate));
        fragments.add(DispersedOrderFragment.getOrderInstance("4497153900010006", todayDate));

        return fragments;
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        // Page properties are looked up by this class's simple name.
        return RecordAgent2FZ.getInstance().getPageProperties(DispersedOrderActivity.class.getSimpleName());
    }

    @Override
    public String registerPageUrl() {
        return null;
    }

    private String getStringDate(Date currentTime) {
        // A new formatter is made on every call and uses the default locale and time zone. The
        // result has the form year-month-day with zero padding.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

}
