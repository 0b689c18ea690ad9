/*
 * Shows the user's orders in a five-tab pager. Each tab holds an OrderDailogFragment built with a
 * status code, and the first tab shown comes from the "jumpId" extra. After setup, several
 * channels can move or rebuild the view: a local "com.action.orderoption" broadcast switches tabs
 * or shows a toast, an RxBus event relaunches the activity at a saved tab, and activity results
 * are passed to the visible fragment or change the tab. The customer-service button opens either
 * PhoneUtils or an ActionSheet, whose choice comes back through onClick(int). Listeners registered
 * in onCreate are removed in onDestroy.
 */
package com.raltelin.qianheshengyun.app.module.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.obtaren.ANSAutoPageTracker;
import com.androidkun.xtablayout.XTabLayout;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.RxBusBaseMessage;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.common.view.ActionSheet;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.order.adapter.TabFragmentPagerAdapter;
import com.raltelin.qianheshengyun.app.module.person.photo.PhoneUtils;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的订单（包含所有状态）
 */
public class OrderActivity extends BaseActivity implements ActionSheet.OnActionSheetSelected, ANSAutoPageTracker {

    private static final String TAG = OrderActivity.class.getSimpleName();
    private XTabLayout tablayout_shouye;
    private ViewPager pager;
    private TabFragmentPagerAdapter adapter;
    private OrderOptionReceiver mOrderOptionReceiver;
    private Disposable mOrderDisposable;
    /**
     * Tab titles; index i labels the fragment at index i from setFragmentView, so both lists must
     * keep the same order and length.
     */
    private ArrayList<String> tags = new ArrayList<String>();
    private TextView mTextMsgTips;
    private RelativeLayout rl_onlineService;
    /**
     * Tab index to select; 0 is the first ("全  部") tab.
     */
    private int startId = 0;
    /**
     * Red dot shown while the unread count of the customer-service chat is above zero.
     */
    private View view_cirlce;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        registerBoradcastReceiver();
        try {
            Bundle bundle = getIntent().getExtras();
            // jumpId must be a String holding digits. A missing bundle, missing key or non-numeric
            // text throws, is caught, and leaves startId at 0. For example, "3" selects the 待收货
            // tab.
            Object jumpId = bundle.get("jumpId");//根据标号跳转页面
            startId = Integer.parseInt((String) jumpId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.order_dialogfragment);
        tags.add("全  部");
        tags.add("待付款");
        tags.add("待发货");
        tags.add("待收货");
        tags.add("已完成");
        tablayout_shouye = findViewById(R.id.order_tabs);
        pager = findViewById(R.id.mViewPager);
        mTextMsgTips = findViewById(R.id.order_list_message_tips);
        rl_onlineService = findViewById(R.id.rl_onlineService);
        ImageView tittle_back = findViewById(R.id.tittle_back);
        view_cirlce = findViewById(R.id.view_cirlce);
        rl_onlineService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordAgent.onEvent(getApplicationContext(), "1522");
                //记录
                String isSupportCustomService = MyPreferences.getIsSupportCustomService(OrderActivity.this);
                // Only the exact value "1" opens PhoneUtils. Anything else, including an empty
                // value, shows the ActionSheet, and the user's choice arrives in onClick(int).
                if (!TextUtils.isEmpty(isSupportCustomService) && isSupportCustomService.equals("1")) {
                    PhoneUtils.initView(OrderActivity.this, true, true, null, null);
                } else {
                    ActionSheet actionSheet = ActionSheet.getInstance(OrderActivity.this);
                    actionSheet.showSheet(OrderActivity.this, null);
                }


            }
        });
        tittle_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //qiyu
        Unicorn.addUnreadCountChangeListener(mUnreadCountListener, true);
        PhoneUtils phoneUtils = new PhoneUtils();
        // Hides the unread dot as soon as the online-service button is tapped, before any new
        // count arrives.
        phoneUtils.setOnClickOnlineButton(new PhoneUtils.OnClickOnlineButton() {
            @Override
            public void clickOnline() {
                if (view_cirlce.getVisibility() == View.VISIBLE) {
                    view_cirlce.setVisibility(View.GONE);
                }
            }
        });
        // Must run after tags and startId are set, because the adapter and the first selected item
        // are built from them.
        setView();
        mOrderDisposable = RxBus.getInstance().tObservable(30002, RxBusBaseMessage.class).subscribe(new Consumer<RxBusBaseMessage>() {
            @Override
            public void accept(RxBusBaseMessage value) throws Exception {
                // Only code 102 acts. The activity finishes and starts a fresh copy at the tab
                // saved under HJY_ORDER_POSITION/position. If nothing is saved, the default "0"
                // opens the first tab.
                if (value.getCode() == 102) {
                    finish();
                    String order_position = SPUtil.getString("HJY_ORDER_POSITION", "position", "0");
                    Intent intent_receive = new Intent(OrderActivity.this, OrderActivity.class);
                    intent_receive.putExtra("jumpId", order_position);
                    startActivity(intent_receive);
                }
            }
        });
        //标记售后列表更新
        SPUtil.putBoolean("HJY_AFTERSALE", "isFromAftersaleList", false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        //打点统计
        RecordAgent.onResume(this, "1043");
    }

    @Override
    protected void onPause() {
        super.onPause();
        //打点统计
        RecordAgent.onPause(this, "1043");
    }


    private UnreadCountChangeListener mUnreadCountListener = new UnreadCountChangeListener() {
        @Override
        public void onUnreadCountChange(int i) {
            // A count of zero or less hides the dot.
            if (i > 0) {
                view_cirlce.setVisibility(View.VISIBLE);
            } else {
                view_cirlce.setVisibility(View.GONE);
            }
        }
    };


    /**
     * 设置订单界面
     */
    private void setView() {
        // The first call builds the adapter. Later calls, from onNewIntent, reuse the pager's
        // adapter, so the fragments are kept and only the selected item and tab wiring are redone.
        if (null == adapter) {
            adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), setFragmentView(), tags);
        } else {
            adapter = (TabFragmentPagerAdapter) pager.getAdapter();
        }
        pager.setAdapter(adapter);
        pager.setCurrentItem(startId);
        tablayout_shouye.setTabMode(XTabLayout.MODE_FIXED);
        tablayout_shouye.setupWithViewPager(pager);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Makes the tab indicator follow a swipe. For example, position 1 with offset 0.5
                // places it halfway between 待付款 and 待发货.
                tablayout_shouye.setScrollPosition(position, positionOffset, true);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

        });

    }

    /**
     * 添加页面
     */
    private List<Fragment> setFragmentView() {
        List<Fragment> list = new ArrayList<Fragment>();
        // The empty code is for the all-orders tab. Each of the other four codes pairs with the
        // tag at the same index.
        list.add(OrderDailogFragment.getOrderInstance(""));
        list.add(OrderDailogFragment.getOrderInstance("4497153900010001"));
        list.add(OrderDailogFragment.getOrderInstance("4497153900010002"));
        list.add(OrderDailogFragment.getOrderInstance("4497153900010003"));
        list.add(OrderDailogFragment.getOrderInstance("4497153900010005"));
        return list;
    }

    private void registerBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Senders must use this exact action string for onReceive to fire.
        intentFilter.addAction("com.action.orderoption");
        mOrderOptionReceiver = new OrderOptionReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(mOrderOptionReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // false removes the listener. Disposing the RxBus subscription and unregistering the
        // receiver stop callbacks that would otherwise touch views after the activity is
        // destroyed.
        Unicorn.addUnreadCountChangeListener(mUnreadCountListener, false);
        if (mOrderDisposable != null) {
            mOrderDisposable.dispose();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mOrderOptionReceiver);
        super.onDestroy();
    }

    public class OrderOptionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Exact text match. A missing or unknown option does nothing. "取消订单" only shows a
            // toast and leaves the tab unchanged. "支付成功" moves to index 2 (待发货), and "确认收货" moves
            // to index 4 (已完成).
            String option = intent.getStringExtra("option");
            if ("取消订单".equals(option)) {
                ToastUtils.showToast(getApplicationContext(), getString(R.string.cancel_order_success));
            } else if ("支付成功".equals(option)) {
                pager.setCurrentItem(2);
            } else if ("确认收货".equals(option)) {
                pager.setCurrentItem(4);
            }
        }
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        return RecordAgent2FZ.getInstance().getPageProperties(OrderActivity.class.getSimpleName());
    }

    @Override
    public String registerPageUrl() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.e("OrderActivityonActivityResult", resultCode + "------------");
        // Dispatch depends on resultCode, not requestCode. Codes 1 and 100 are passed on to the
        // visible fragment, and 102 moves to the first tab and refreshes it. 11110 relaunches the
        // activity with jumpId "4", which is the 已完成 tab. Every code still reaches super
        // afterwards.
        switch (resultCode) {
            case 1:
                ((OrderDailogFragment) getVisibleFragment()).onActivityResult(requestCode, resultCode, data);
                break;
            case 100:
                ((OrderDailogFragment) getVisibleFragment()).onActivityResult(requestCode, resultCode, data);
                break;
            case 102:
                pager.setCurrentItem(0);
                ((OrderDailogFragment) getVisibleFragment()).refresh();
                break;
            case 11110:
                finish();
                Intent intent_receive = new Intent(this, OrderActivity.class);
                intent_receive.putExtra("jumpId", "4");
                startActivity(intent_receive);
                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * This returns the attached fragment of the selected tab, or null if none is visible.
     */
    public Fragment getVisibleFragment() {
        // Returns the first fragment in the manager's list that is both visible and marked with
        // the user-visible hint.
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible() && fragment.getUserVisibleHint()) {
                return fragment;
            }
        }
        return null;
    }

    //确认其他按钮回调
    @Override
    public void onClick(int index) {
        // Only index 0 acts, and only when a service number is stored. ACTION_DIAL opens the
        // dialer with "tel:" plus that number prefilled; it does not place the call. Any exception
        // during the IntentBus launch shows the permission toast.
        if (index == 0) {
            String serviceTel = MyPreferences.getServiceTel(getApplicationContext());
            if (!TextUtils.isEmpty(serviceTel)) {
                try {
                    String telStr = "tel:" + serviceTel;
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(telStr));
                    DalsazaIntent dalsazaIntent = new DalsazaIntent(OrderActivity.class.getName(), intent, null);
                    IntentBus.getInstance().startActivity(this, dalsazaIntent);
                } catch (Exception e) {
                    //权限被拒绝
                    ToastUtils.showToast(this, getResources().getString(R.string.permission_nocall));
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so getIntent below reads the new extras instead of those
        // from the first launch.
        setIntent(intent);
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        String jumpPosition = (String) getIntent().getExtras().get("jumpId");
        // An empty or missing jumpId keeps the current tab. Otherwise setView reselects, for
        // example "2" moves to 待发货.
        if (!TextUtils.isEmpty(jumpPosition)) {
            startId = Integer.parseInt(jumpPosition);
            setView();
        }
    }

}
