/*
 * Hosts a two-tab screen whose pager shows a SmartVideoFragment and a LivePlayingFragment, with a
 * back button and an avatar button above it. onCreate reads the starting tab from the intent,
 * binds the views and then builds the pager. Each onResume reloads the avatar for a logged-in user
 * and asks the server whether the user may publish video, which shows or hides the first
 * fragment's publish bar and the avatar. The network callbacks and onActivityResult share
 * fragmentList with the pager adapter and reach fragments by index 0 and 1. Avatar clicks open
 * either the user center or login, and returning from any started activity reloads the live list
 * from page 1.
 */
package com.raltelin.qianheshengyun.app.module.videoliveplaying;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obtaren.ANSAutoPageTracker;
import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.raltelin.library.common.entity.BaseRequest;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.view.roundimage.CircularImageView;
import com.raltelin.qianheshengyun.app.entity.requestentity.UserInfoRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.UserInfoResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.event.IntentUtils;
import com.raltelin.qianheshengyun.app.module.login.LoginNativeActivity;
import com.raltelin.qianheshengyun.app.module.videoliveplaying.entity.GetVideoAuthorizeResp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoLivePlayingActivity extends BaseActivity implements View.OnClickListener, ANSAutoPageTracker {
    private ViewPager view_pager;
    private XTabLayout tablayout_shouye;
    private CircularImageView circleview_head;
    private List<String> titleList = new ArrayList<>();
    /**
     * Pager pages in tab order. Index 0 must be a SmartVideoFragment and index 1 a
     * LivePlayingFragment, because onResume and onActivityResult cast by those positions.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    FragmentManager fragmentManager;
    /**
     * Tab to open first, taken from the intent extra "curItem"; it is 0 when the extra is absent
     * and is passed to setCurrentItem in logic.
     */
    int curItem = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_liveplaying);
        ImmersionBar.with(this).keyboardEnable(true).statusBarDarkFont(true).navigationBarColor(R.color.white).init();
        curItem = getIntent().getIntExtra("curItem", 0);
        // initView must run before logic, which uses view_pager and tablayout_shouye. Both run
        // before the first onResume, so fragmentList is filled before any response callback reads
        // it.
        initView();
        logic();
    }

    private void initView() {
        view_pager = findViewById(R.id.view_pager);
        tablayout_shouye = findViewById(R.id.xTablayout);
        circleview_head = findViewById(R.id.circleview_head);
        findViewById(R.id.iv_back).setOnClickListener(this);
        circleview_head.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so an avatar changed elsewhere shows up. A
        // logged-out user gets the default personal_picture drawable instead of a request.
        if (LoginUtils.isLoginIn(this)) {
            UserInfoRequestEntity userInfoRequestEntity = new UserInfoRequestEntity();
            userInfoRequestEntity.headPhoto = "";
            userInfoRequestEntity.nickName = "";
            RequestParams requestParams = JYHttpHandler.getNativeRequest(this, userInfoRequestEntity, ServiceConfig.GET_NICK_HEAD);
            new HttpHelper(this).doPost(ServiceConfig.LOGIN_URL , requestParams, UserInfoResponseEntity.class, requestlistener);
        } else {
            Glide.with(this).load("").
                    placeholder(R.drawable.personal_picture).dontAnimate().error(R.drawable.personal_picture).into(circleview_head);
        }

        // 查询视频发布权限
        HttpHelper httpHelper = new HttpHelper(this);
        // The authorization request is sent whether or not the user is logged in.
        RequestParams requestParams = JYHttpHandler.getRequest(this, new BaseRequest(), "com_cmall_familyhas_api_video_ApiGetVideoAuthorize");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_video_ApiGetVideoAuthorize", requestParams, GetVideoAuthorizeResp.class, new RequestListener() {
            @Override
            public void onHttpRequestBegin(String url) {
                super.onHttpRequestBegin(url);
            }

            @Override
            public void onHttpRequestSuccess(String url, HttpContext httpContext) {
                super.onHttpRequestSuccess(url, httpContext);
                GetVideoAuthorizeResp getVideoAuthorizeResp = (GetVideoAuthorizeResp) httpContext.getResponseObject();
                // Only a non-null response with result code 1 changes anything. Failures and other
                // codes leave visibility as it was.
                if (getVideoAuthorizeResp != null && getVideoAuthorizeResp.getResultCode() == 1) {
                    SmartVideoFragment smartVideoFragment = (SmartVideoFragment) fragmentList.get(0);
                    // If the fragment's publish bar or the avatar view is still null, the response
                    // is dropped with no visibility change.
                    if (smartVideoFragment != null && smartVideoFragment.ll_video_publish != null && circleview_head != null) {
                        if ("Y".equals(getVideoAuthorizeResp.getIsAuthorize())) {
                            smartVideoFragment.ll_video_publish.setVisibility(View.VISIBLE);
                            circleview_head.setVisibility(View.VISIBLE);
                        } else {
                            smartVideoFragment.ll_video_publish.setVisibility(View.GONE);
                            // INVISIBLE rather than GONE keeps the avatar's space in the header,
                            // while the publish bar collapses fully.
                            circleview_head.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onHttpRequestFailed(String url, HttpContext httpContext) {
                super.onHttpRequestFailed(url, httpContext);
            }

            @Override
            public void onHttpRequestComplete(String url, HttpContext httpContext) {
                super.onHttpRequestComplete(url, httpContext);
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops this activity's Glide loads while it is not in the foreground.
        Glide.with(this).pauseRequests();
    }

    private void logic() {
        fragmentManager = getSupportFragmentManager();
        // FragmentPagerAdapter only calls getItem when no fragment with its tag exists. After
        // recreation, reusing the restored fragments keeps fragmentList pointing at the instances
        // the pager actually shows, so the index casts elsewhere reach live fragments.
        Fragment smartVideoFragment = findPagerFragment(0);
        fragmentList.add(smartVideoFragment != null ? smartVideoFragment : SmartVideoFragment.getInStance(0));
        Fragment livePlayingFragment = findPagerFragment(1);
        fragmentList.add(livePlayingFragment != null ? livePlayingFragment : LivePlayingFragment.getInStance(1));
        titleList.add("看一看");
        titleList.add("直播");
        MyAdapter myAdapter = new MyAdapter(fragmentManager, fragmentList, titleList);
        //设置预加载几个页面
        view_pager.setOffscreenPageLimit(1);
        // The offscreen limit of 1 with two pages keeps both fragments alive while either one is
        // shown.
        view_pager.setAdapter(myAdapter);
        view_pager.setCurrentItem(curItem);
        // With the two titles added above, tabs are fixed. Five or more would make them scroll.
        if (titleList.size() <= 4) {
            //tab是否可以滑动  XTabLayout.MODE_FIXED不能滑动
            tablayout_shouye.setTabMode(XTabLayout.MODE_FIXED);
        } else {
            //tab是否可以滑动  XTabLayout.MODE_SCROLLABLE能滑动
            tablayout_shouye.setTabMode(XTabLayout.MODE_SCROLLABLE);
        }
        //将tablayout和viewpager关联在一起
        tablayout_shouye.setupWithViewPager(view_pager);

        // Moves the tab indicator along with the finger during a swipe. The other two callbacks
        // are left empty.
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tablayout_shouye.setScrollPosition(position, positionOffset, true);
            }

            @Override
            public void onPageSelected(int position) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    private Fragment findPagerFragment(int position) {
        // Builds the same tag FragmentPagerAdapter gives each page, e.g. "android:switcher:" +
        // pager id + ":0" for the first tab. That is how logic finds fragments restored by the
        // FragmentManager.
        return fragmentManager.findFragmentByTag("android:switcher:" + view_pager.getId() + ":" + position);
    }

    /**
     * Serves the shared lists by reference, so page count and titles follow fragmentList and
     * titleList.
     */
    class MyAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;
        private List<String> mTitleList;

        public MyAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> mTitleList) {
            super(fm);
            this.fragmentList = fragmentList;
            this.mTitleList = mTitleList;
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

    /**
     * Handles the nickname and head-photo response sent from onResume. Only result code 1 updates
     * the avatar, and failures are ignored.
     */
    RequestListener requestlistener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String url, HttpContext httpContext) {
            UserInfoResponseEntity entity = (UserInfoResponseEntity) httpContext.getResponseObject();
            if (entity == null || entity.getResultCode() != 1) return;
            // Skips the load once the activity is destroyed, since Glide rejects a destroyed
            // activity.
            if (isDestroyed()) return;
            Glide.with(VideoLivePlayingActivity.this).load(entity.headPhoto).
                    placeholder(R.drawable.personal_picture).dontAnimate().error(R.drawable.personal_picture).into(circleview_head);
        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext httpContext) {
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.circleview_head:
                // A logged-in user goes to the video user center with their member code. Otherwise
                // login is started for a result, which lands in onActivityResult.
                if (LoginUtils.isLoginIn(VideoLivePlayingActivity.this)) {
                    // jump to 我
                    IntentUtils.jumpVideoUserCenterActivity(this, LoginUtils.getLoginMsg(
                            this).getMem_code());
                } else {
                    Intent goLogin = new Intent(this, LoginNativeActivity.class);
                    startActivityForResult(goLogin, LOGIN_REQEUST_CODE);
                }

                break;
        }
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        // Page properties for the ANS page tracker are looked up by this class's simple name.
        return RecordAgent2FZ.getInstance().getPageProperties(VideoLivePlayingActivity.class.getSimpleName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, whatever the request and result codes. It resets the live
        // fragment to page 1 and reloads its list, e.g. after returning from login.
        LivePlayingFragment livePlayingFragment = ((LivePlayingFragment) fragmentList.get(1));
        livePlayingFragment.curPage = 1;
        livePlayingFragment.httpBuyerShowListPost(livePlayingFragment.curPage);
    }

    /**
     * An instance field, so it is already set by the time onClick reads it, even though it is
     * declared below.
     */
    int LOGIN_REQEUST_CODE = 999;
    @Override
    public String registerPageUrl() {
        return null;
    }
}
