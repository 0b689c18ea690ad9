/*
 * Shows the user's after-sale records as three swipeable tabs: an order fragment and two
 * AfterSaleFragment pages built with indexes 0 and 1. onCreate calls init, logic and listener in
 * that order, because logic and listener use the views that init looks up. Selecting a tab moves
 * the pager by matching the tab's text, and the second and third tabs also send an analytics
 * event; reselecting sends the same event without moving. Resume and pause report the page under
 * one id, and each creation sets a shared-preference flag.
 */
package com.raltelin.qianheshengyun.app.module.aftersale;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obtaren.ANSAutoPageTracker;
import com.androidkun.xtablayout.XTabLayout;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.module.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @des : 我的售后
 */
public class AfterSaleListActivity extends BaseFragmentActivity implements View.OnClickListener, ANSAutoPageTracker {
    private ImageView mButtonBack;
    private TextView mTextTitle;
    // 存放标题，适配器绑定的集合
    private List<String> titleList = new ArrayList<String>();
    // 存放Fragment适配器绑定的集合
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    /**
     * Set in logic and handed to the adapter, which manages the three pages through it.
     */
    FragmentManager fm;
    private XTabLayout tablayout_shouye;
    private ViewPager view_pager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.after_sale_list);
        init();
        logic();
        listener();
        // Written after the pages are set up, on every creation, including recreation.
        SPUtil.putBoolean("HJY_AFTERSALE",  "isFromAftersaleList", true);
    }


    private void init() {
        mButtonBack = (ImageView) findViewById(R.id.tittle_back);
        mTextTitle = (TextView) findViewById(R.id.tv_optionName);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        tablayout_shouye = (XTabLayout) findViewById(R.id.xTablayout);
    }


    private void logic() {
        mTextTitle.setText(getResources().getString(R.string.after_sale));
        fm = getSupportFragmentManager();
        // Page order here must match the title order below, because the adapter pairs both lists
        // by index.
        fragmentList.add(AfterSaleOrderFragment.getOrderInstance("4497153900010005"));
        fragmentList.add(AfterSaleFragment.getInStance(0));
        fragmentList.add(AfterSaleFragment.getInStance(1));
        titleList.add("售后申请");
        titleList.add("处理中");
        titleList.add("已完成");
        MyAdapter adapter = new MyAdapter(fm, fragmentList, titleList);
        // Keeps one page on each side alive, so with three pages all of them stay loaded while the
        // middle one is shown.
        view_pager.setOffscreenPageLimit(1);
        view_pager.setAdapter(adapter);
        // With the three titles added above, the size is 3, so the tabs are fixed and the
        // scrollable branch is not taken.
        if (titleList.size() <= 4) {
            tablayout_shouye.setTabMode(XTabLayout.MODE_FIXED);
        } else {
            tablayout_shouye.setTabMode(XTabLayout.MODE_SCROLLABLE);// 设置tab的模式
        }
        tablayout_shouye.setupWithViewPager(view_pager);// 让tablayout和viewpager联动
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the tab indicator with the swipe. For example, position 0 with offset 0.5
                // places it halfway between the first and second tabs.
                tablayout_shouye.setScrollPosition(position, positionOffset, true);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tablayout_shouye.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // The tab text comes from getPageTitle, so these literals must stay equal to the
                // titles in titleList. A renamed title matches no branch, and its tab would
                // neither move the pager nor send an event.
                String selectTabTitle = (String) tab.getText();
                if ("售后申请".equals(selectTabTitle)) {
                    view_pager.setCurrentItem(0);
                } else if ("处理中".equals(selectTabTitle)) {
                    view_pager.setCurrentItem(1);
                    // Only the second and third tabs send an event, and the first tab sends none.
                    RecordAgent.onEvent(AfterSaleListActivity.this, "1995");
                } else if ("已完成".equals(selectTabTitle)) {
                    view_pager.setCurrentItem(2);
                    RecordAgent.onEvent(AfterSaleListActivity.this, "1996");
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
                // A tab tapped again while already selected only repeats the event, since the
                // pager is already on that page.
                String selectTabTitle = (String) tab.getText();
                if ("售后申请".equals(selectTabTitle)) {
                } else if ("处理中".equals(selectTabTitle)) {
                    RecordAgent.onEvent(AfterSaleListActivity.this, "1995");
                } else if ("已完成".equals(selectTabTitle)) {
                    RecordAgent.onEvent(AfterSaleListActivity.this, "1996");
                }
            }
        });
    }

    private void listener() {
        // Only the back button is registered, so onClick handles just that id.
        ViewUtil.setViewListener(this, mButtonBack);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tittle_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause, using the same page id, so every visit is reported from start to
        // finish.
        RecordAgent.onResume(this, "1100");
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecordAgent.onPause(this, "1100");
    }

    @Override
    public String registerPageUrl() {
        return null;
    }


    @Override
    public Map<String, Object> registerPageProperties() {
        // Page properties are looked up by the simple class name, so renaming the class changes
        // the key that is used.
        return RecordAgent2FZ.getInstance().getPageProperties(AfterSaleListActivity.class.getSimpleName());
    }

    /**
     * Keeps the activity's own list references, so getCount follows fragmentList. The title list
     * needs at least as many entries as the fragment list, or getPageTitle throws
     * IndexOutOfBoundsException.
     */
    class MyAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;
        private List<String> mTitleList;

        public MyAdapter(FragmentManager fm, List<Fragment> list, List<String> titleList) {
            super(fm);
            this.fragmentList = list;
            this.mTitleList = titleList;
        }

        @Override
        public Fragment getItem(int i) {//顶部标签标签栏选择按钮实现页面跳转
            return fragmentList.get(i);
        }

        @Override
        public int getCount() {//顶部标签栏标签个数
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }
    }
}
