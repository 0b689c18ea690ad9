/*
 * Shows the user's coupons as three swipeable tab pages and a banner that asks the user to turn on
 * notifications. Each page is a CouponListFragment built with its own int argument. onCreate sets
 * the layout and a title-bar icon that opens a disclaimer web page, then intView wires the
 * ViewPager, the adapter and the tabs. onResume checks notification permission again each time the
 * screen comes back, unless the user has closed the banner, a choice kept in the
 * "coupon_notice_open" preference. The banner's button opens the app's system settings page.
 */
package com.raltelin.qianheshengyun.app.module.coupon;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obtaren.ANSAutoPageTracker;
import com.androidkun.xtablayout.XTabLayout;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.PrefUtils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.wap.NormalWebViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 优惠券
 */
public class CouponListActivity extends BaseActivity implements View.OnClickListener, ANSAutoPageTracker {
    FragmentManager fm;
    private XTabLayout tablayout_shouye;
    private ViewPager view_pager;
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private RelativeLayout rl_remind_coupon;
    private TextView tv_open_notice;
    private ImageView iv_delete_remind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_list_mycoupon);
        // The right icon's listener logs event 1488, then opens ServiceConfig.COUPON_DISCLAIMER in
        // NormalWebViewActivity through IntentBus, with this class's name as the source.
        setHeadTiltilAndRightPic(R.id.activity_coupon_title_layout, getString(R.string.my_coupons), R.drawable.icon_coupon_question, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordAgent.onEvent(CouponListActivity.this, "1488");
                Intent intent = new Intent(CouponListActivity.this, NormalWebViewActivity.class);
                intent.putExtra("url", ServiceConfig.COUPON_DISCLAIMER);
                DalsazaIntent mIntent = new DalsazaIntent(CouponListActivity.class.getName(), intent, null);
                IntentBus.getInstance().startActivity(CouponListActivity.this, mIntent);

            }
        });
        // onResume reads rl_remind_coupon, so the views must be looked up here; the lifecycle runs
        // onCreate before onResume.
        intView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        RecordAgent.onResume(CouponListActivity.this, "1064");
        // The preference becomes true only when the close icon is tapped, and after that this
        // check is skipped. Because the check runs in onResume, turning notifications on in system
        // settings and coming back hides the banner.
        if (!PrefUtils.getBoolean(CouponListActivity.this, "coupon_notice_open", false)) {
            // 判断notification是否可用  true为开启  如果不可用 显示提示界面 否则隐藏
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(CouponListActivity.this);
            boolean isOpen = notificationManagerCompat.areNotificationsEnabled();
            rl_remind_coupon.setVisibility(isOpen ? View.GONE : View.VISIBLE);
        }


    }

    private void intView() {
        tablayout_shouye = (XTabLayout) findViewById(R.id.couopn_xTablayout);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        rl_remind_coupon = findViewById(R.id.rl_remind_coupon);
        tv_open_notice = findViewById(R.id.tv_open_notice);
        iv_delete_remind = findViewById(R.id.iv_delete_remind);
        tv_open_notice.setOnClickListener(this);
        iv_delete_remind.setOnClickListener(this);
        fm = getSupportFragmentManager();
        // Index i of fragmentList pairs with index i of titleList. Page 0 is built with argument 0
        // and gets the first title, page 1 with 2, and page 2 with 3.
        fragmentList.add(CouponListFragment.getInStance(0));
        fragmentList.add(CouponListFragment.getInStance(2));
        fragmentList.add(CouponListFragment.getInStance(3));
        titleList.add("\u672a\u4f7f\u7528");
        titleList.add("\u5df2\u4f7f\u7528");
        titleList.add("\u5df2\u8fc7\u671f");
        MyAdapter myAdapter = new MyAdapter(fm, fragmentList, titleList);
        // Keeps one page on each side of the current page attached while swiping.
        view_pager.setOffscreenPageLimit(1);
        view_pager.setAdapter(myAdapter);
        // With the three titles added above this always picks fixed mode; scrollable mode is used
        // only when there are more than four tabs.
        if (titleList.size() <= 4) {
            tablayout_shouye.setTabMode(XTabLayout.MODE_FIXED);
        } else {
            tablayout_shouye.setTabMode(XTabLayout.MODE_SCROLLABLE);
        }
        // Tab labels come from the adapter's getPageTitle, so the adapter must be set before this
        // call.
        tablayout_shouye.setupWithViewPager(view_pager);
        // onPageScrolled runs many times during a drag. Each call logs the event for position,
        // which is the page on the left of the visible pair, and passes the drag offset to the tab
        // indicator.
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                switch (position) {
                    case 0:
                        RecordAgent.onEvent(CouponListActivity.this, "2028");
                        break;
                    case 1:
                        RecordAgent.onEvent(CouponListActivity.this, "2029");
                        break;
                    case 2:
                        RecordAgent.onEvent(CouponListActivity.this, "2030");
                        break;
                }
                tablayout_shouye.setScrollPosition(position, positionOffset, true
                );
            }

            @Override
            public void onPageSelected(final int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Serves pages and titles straight from the lists it is given, which are the activity's own
     * fields. Position must be below fragmentList.size().
     */
    class MyAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragmentList;
        private List<String> mTitleList;

        public MyAdapter(FragmentManager fm, List<Fragment> list, List<String> titleList) {
            super(fm);
            fragmentList = list;
            mTitleList = titleList;

        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return mTitleList.get(position);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Storing true makes every later onResume skip the notification check, so the banner
            // stays closed.
            case R.id.iv_delete_remind:
                //点击删除 记录状态 消失view

                PrefUtils.putBoolean(CouponListActivity.this, "coupon_notice_open", true);
                rl_remind_coupon.setVisibility(View.GONE);
                break;
            // Logs event 2032, then leaves the app for the system settings screen.
            case R.id.tv_open_notice:
                RecordAgent.onEvent(this, "2032");
                gotoNotificationSetting();
                break;
        }
    }

    /**
     * With SDK_INT at GINGERBREAD or above, it uses APPLICATION_DETAILS_SETTINGS with a "package:"
     * URI for this app. The other branch names the settings app's InstalledAppDetails class and
     * passes the package name as an extra. FLAG_ACTIVITY_NEW_TASK puts the settings screen in its
     * own task.
     */
    private void gotoNotificationSetting() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(intent);
    }

    @Override
    public String registerPageUrl() {
        // No page URL is registered; the tracker gets only the properties below.
        return null;
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        // Properties are looked up by the simple class name "CouponListActivity".
        return RecordAgent2FZ.getInstance().getPageProperties(CouponListActivity.class.getSimpleName());
    }
}
