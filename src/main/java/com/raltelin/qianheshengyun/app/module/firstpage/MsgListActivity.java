/*
 * Shows a paged list of messages for the classification code passed in the launching Intent,
 * loaded by POST request into a RecyclerView inside a pull-to-refresh layout. onCreate reads the
 * extras, builds the views, requests page 0 and then attaches the refresh and load-more listeners.
 * Each listener sets isRefresh and currentPage before calling initData, and the shared
 * msgListListener reads those same fields when a response arrives to decide whether to clear or
 * append to allData. Page views are also reported to analytics in onResume.
 */
package com.raltelin.qianheshengyun.app.module.firstpage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.sdk.agent.CollectAgentHelper;
import com.raltelin.library.common.entity.MsgListResponseEntity;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.view.TwoBallRotationProgressBar;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.entity.requestentity.MsgListRequestEntity;
import com.raltelin.qianheshengyun.app.module.BaseFragmentActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.MsgListItemAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.customview.CustomRefreshHeaderListStyle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 首页对应的消息列表
 */
public class MsgListActivity extends BaseFragmentActivity implements View.OnClickListener, ANSAutoPageTracker {

    private String mClassifyCode;
    private String mClassTitle;
    private ImageView tittle_back;
    private TextView tv_optionName;
    private LinearLayout no_msg;

    private RecyclerView recyclerView;
    private TwoBallRotationProgressBar loading;
    private SmartRefreshLayout smartRefreshLayout;
    private MsgListItemAdapter mMsgListItemAdapter;

    /**
     * Zero-based page index: load-more increments it before requesting, and the failure paths step
     * it back so the next pull asks for the same page again.
     */
    private int currentPage = 0;
    private List<MsgListResponseEntity.MsgItemBean> allData = new ArrayList<>();
    /**
     * Copied from each successful response and compared against currentPage on load-more; before
     * any success it is 0, so a load-more would make currentPage 1, find 1 > 0 and report no more
     * data.
     */
    private int mPageNum;
    /**
     * True for the first load and for pull-to-refresh, false for load-more; it decides whether the
     * spinner shows, whether allData is cleared and whether a failure rolls the page back.
     */
    private boolean isRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_list);
        mClassifyCode = getIntent().getStringExtra("classifyCode");
        mClassTitle = getIntent().getStringExtra("classTitle");
        // Without a classification code the activity stops here: no views are looked up, no
        // request is sent and no listeners are attached.
        if (TextUtils.isEmpty(mClassifyCode))
            return;
        initView();
        initData(currentPage);
        initListener();

    }

    private void initListener() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                // Going back to page 0 with isRefresh set makes the success handler replace
                // allData instead of appending to it.
                currentPage = 0;
                initData(currentPage);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                currentPage += 1;

                isRefresh = false;
                // Example: with pageNum 3, pulls load pages 1, 2 and 3; the fourth pull makes
                // currentPage 4, which fails this test and marks the list as having no more data.
                if (currentPage <= mPageNum) {
                    smartRefreshLayout.setEnableLoadMore(true);
                    initData(currentPage);
                } else {
                    //数据全部加载完毕
                    smartRefreshLayout.finishLoadMore();
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    private void initData(int page) {
        // The centre spinner shows only for full reloads; load-more relies on the layout's own
        // footer indicator.
        if (isRefresh)
            loading.setVisibility(View.VISIBLE);

        MsgListRequestEntity msgListRequestEntity = new MsgListRequestEntity();
        msgListRequestEntity.pageNo = page;
        // Pages are fixed at 10 items.
        msgListRequestEntity.pageSize = 10;
        msgListRequestEntity.classifyCode = mClassifyCode;
        // The same API name is used to build the signed parameters and as the suffix of the
        // request URL.
        RequestParams params = JYHttpHandler.getRequest(this, msgListRequestEntity, "com_cmall_groupcenter_account_api_ApiHomeMessageInfo");
        new HttpHelper(this).doPost(ServiceConfig.ERP_URL + "com_cmall_groupcenter_account_api_ApiHomeMessageInfo", params, MsgListResponseEntity.class, msgListListener);
    }

    RequestListener msgListListener = new RequestListener() {
        @Override
        public void onHttpRequestBegin(String apiCode) {
            super.onHttpRequestBegin(apiCode);
        }

        @Override
        public void onHttpRequestSuccess(String apiCode, HttpContext httpContext) {
            super.onHttpRequestSuccess(apiCode, httpContext);
            // Both indicators are closed and the spinner hidden before any validity check, so an
            // early return still leaves the screen usable.
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
            loading.setVisibility(View.GONE);

            if (TextUtils.isEmpty(apiCode) || httpContext == null || httpContext.getResponseObject() == null)
                return;

            MsgListResponseEntity listResponseEntity = (MsgListResponseEntity) httpContext.getResponseObject();
            if (listResponseEntity == null)
                return;

            // A result code of 1 means success; any other code shows the server's message instead.
            if (listResponseEntity.getResultCode() == 1) {
                // A refresh clears the old rows first; a load-more appends to what is already
                // there.
                if (isRefresh)
                    allData.clear();
                List<MsgListResponseEntity.MsgItemBean> currentPageData = listResponseEntity.apiHomeCustTrackingListResult;
                mPageNum = listResponseEntity.pageNum;
                // An empty or null page changes nothing in the list, but mPageNum above is still
                // updated.
                if (null != currentPageData && currentPageData.size() > 0) {
                    allData.addAll(currentPageData);
                    mMsgListItemAdapter.notifyDataSetChanged();
                }

                // The empty-state view follows the total list, so an empty later page does not
                // hide rows already shown.
                if (allData.size() > 0) {
                    no_msg.setVisibility(View.GONE);
                } else {
                    no_msg.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtils.showToast(MsgListActivity.this, listResponseEntity.getResultMessage());
                // On a server-side error during load-more the page counter is stepped back, so the
                // same page is asked for next time.
                if (!isRefresh)
                    currentPage -= 1;
            }

        }

        @Override
        public void onHttpRequestFailed(String apiCode, HttpContext context) {
            super.onHttpRequestFailed(apiCode, context);
            // A transport failure rolls back the page the same way, then closes the indicators.
            if (!isRefresh)
                currentPage -= 1;
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
            loading.setVisibility(View.GONE);
        }
    };

    private void initView() {
        this.loading = (TwoBallRotationProgressBar) findViewById(R.id.loading);

        this.smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setRefreshHeader(new CustomRefreshHeaderListStyle(this));
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is built over allData and refreshed with notifyDataSetChanged after each
        // append; it also receives the classification code.
        mMsgListItemAdapter = new MsgListItemAdapter(this, allData, mClassifyCode);
        recyclerView.setAdapter(mMsgListItemAdapter);
        tittle_back = (ImageView) findViewById(R.id.tittle_back);
        tittle_back.setOnClickListener(this);
        tv_optionName = (TextView) findViewById(R.id.tv_optionName);
        if (!TextUtils.isEmpty(mClassTitle)) {
            tv_optionName.setText(mClassTitle);
        }
        no_msg = (LinearLayout) findViewById(R.id.no_msg);
        TextView mGo = (TextView) findViewById(R.id.go);
        TextView mText = (TextView) findViewById(R.id.notice_text);
        // Sets up the shared empty-state layout for this screen: its action button is hidden and
        // the notice says there are no messages.
        mGo.setVisibility(View.GONE);
        mText.setText("暂无消息");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tittle_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same page identifier is reported to both analytics agents on each resume.
        MobclickAgent.onPageStart("101129");
        MobclickAgent.onResume(this);
        CollectAgentHelper.instance().onResume(this, "101129");
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        // Page properties are looked up by this class's simple name.
        return RecordAgent2FZ.getInstance().getPageProperties(MsgListActivity.class.getSimpleName());
    }

    @Override
    public String registerPageUrl() {
        // No page URL is registered for this page.
        return null;
    }
}
