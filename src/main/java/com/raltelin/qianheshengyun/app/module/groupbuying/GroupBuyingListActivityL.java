/*
 * Shows a pull-to-refresh list of group-buying entries, loaded page by page from one server API.
 * Pull-down refresh and a tap on the no-network layout both set curPage to 1 and call httpPost.
 * The paging adapter asks for later pages through onNextPageRequest. Every response goes to the
 * shared requestListener, which replaces the adapter's rows for page 1, appends them for later
 * pages, and tells the adapter whether another page exists by comparing curPage with the
 * response's page count. curPage and isFristLoad are the state that the request triggers share
 * with the listener.
 */
package com.raltelin.qianheshengyun.app.module.groupbuying;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.view.pullheader.PullHeaderView;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.groupbuying.adapter.GroupBuyingListAdapter;
import com.raltelin.qianheshengyun.app.module.groupbuying.entity.GroupBuyingListRequest;
import com.raltelin.qianheshengyun.app.module.groupbuying.entity.GroupBuyingListResp;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.Map;

/**
 * 拼团活动
 */
public class GroupBuyingListActivityL extends BaseActivity implements
        BasePagingFrameAdapter.PagingListener<HomeRowContentEntity>, ANSAutoPageTracker {

    private PtrClassicFrameLayout mPtrFrame;
    private ListView group_buy_listview;
    private GroupBuyingListAdapter mAdapter;
    private ProgressDialog mLoadingDialog;
    /**
     * Page number of the request being sent or last answered; 1 means the list is being rebuilt,
     * which decides both whether the loading dialog shows and whether rows replace or append.
     */
    private int curPage = 1;

    TextView tv_nodata;
    LinearLayout no_data_layout;
    RelativeLayout no_net_layout;

    /**
     * 首次进入不重复加载下一页
     */
    private boolean isFristLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_buying_list);
        setHeadTiltil(R.id.group_buy_title, 0, "拼团列表", this);
        mLoadingDialog = ProgressDialogUtils.getProgressDialog(getString(R.string.loading), this, true);
        // initView must run before intData, because intData attaches the adapter to the list view
        // that initView looks up.
        initView();
        intData();
    }

    private void intData() {
        mAdapter = new GroupBuyingListAdapter(this, null);
        group_buy_listview.setAdapter(mAdapter);
        // Start page 1 lines up with curPage's initial value; the first onNextPageRequest sends
        // page 1 unchanged because isFristLoad is still true.
        mAdapter.setStartPage(1);
        // onNextPageRequest is the only place that moves curPage past 1, so paging depends on this
        // registration.
        mAdapter.setOnPagingListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        RecordAgent.onResume(this, "1122");
    }

    /**
     * Sends one page request. Without network it shows the retry layout, completes the refresh
     * header and returns, so no listener callback runs.
     */
    private void httpPost(int page) {
        if (!NetUtil.checkNetWork(this)) {
            no_net_layout.setVisibility(View.VISIBLE);
            mPtrFrame.refreshComplete();
            return;
        }
        no_net_layout.setVisibility(View.GONE);
        HttpHelper helper = new HttpHelper(this);
        GroupBuyingListRequest req = new GroupBuyingListRequest();
        req.setPage(page);
        // The API name goes both into the request parameters and onto the end of the base URL, so
        // both strings must change together.
        RequestParams param = JYHttpHandler.getRequest(this, req, "com_cmall_familyhas_api_ApiCollageDataList");
        String url = ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiCollageDataList";
        helper.doPost(url, param, GroupBuyingListResp.class, requestListener);

    }

    RequestListener requestListener = new RequestListener() {
        @Override
        public void onHttpRequestBegin(String requestUrl) {
            super.onHttpRequestBegin(requestUrl);
            // Only page 1 shows the blocking dialog, so loading later pages does not cover the
            // list already shown.
            if (curPage == 1)
                mLoadingDialog.show();
        }

        @Override
        public void onHttpRequestComplete(String requestUrl, HttpContext context) {

            // The dialog is closed here and nowhere else in this class.
            ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);

        }

        @Override
        public void onHttpRequestFailed(String requestUrl, HttpContext context) {
            super.onHttpRequestFailed(requestUrl, context);
            // curPage and isFristLoad are left unchanged, so after a failed first load the next
            // page request resends the same page.
            mPtrFrame.refreshComplete();
        }

        @Override
        public void onHttpRequestSuccess(String requestUrl, HttpContext context) {
            super.onHttpRequestSuccess(requestUrl, context);

            GroupBuyingListResp resObj = (GroupBuyingListResp) context.getResponseObject();

            // Rows are applied only when the result code is 1; any other code only shows the
            // server message, and a null response object does neither.
            if (resObj != null && resObj.getResultCode() == 1) {

                // Page 1 replaces the list, and an empty page 1 also shows the empty-data layout.
                // Later pages append. An empty later page appends nothing.
                if (curPage == 1) {
                    mAdapter.resetData(resObj.getContentList());
                    if (resObj.getContentList().size() == 0) {
                        showNodata();
                    } else {
                        no_data_layout.setVisibility(View.GONE);
                    }


                } else {
                    mAdapter.addData(resObj.getContentList());
                }
                // Example: with pageNum 3, pages 1 and 2 call mayHaveNextPage and page 3 calls
                // noMorePage; a pageNum of 0 or 1 ends paging after page 1.
                if (curPage < resObj.getPageNum()) {
                    mAdapter.mayHaveNextPage();
                } else {
                    mAdapter.noMorePage();
                }
            } else if (resObj != null) {
                ToastUtils.showToast(GroupBuyingListActivityL.this, resObj.getResultMessage());
            }
            // Cleared after any successful HTTP response, including a result code other than 1, so
            // from then on each onNextPageRequest advances curPage before sending.
            isFristLoad = false;
            mPtrFrame.refreshComplete();

        }

    };

    private void showNodata() {
        tv_nodata.setText("暂无拼团活动");
        // Fake bold makes the paint draw the text as bold without switching to a bold typeface.
        tv_nodata.getPaint().setFakeBoldText(true);
        no_data_layout.setVisibility(View.VISIBLE);
    }

    private void initView() {

        mPtrFrame = findViewById(R.id.ptr_pulllayout);
        group_buy_listview = findViewById(R.id.group_buy_listview);
        tv_nodata = findViewById(R.id.tv_nodata);
        no_data_layout = findViewById(R.id.no_data_layout);
        no_net_layout = findViewById(R.id.no_net_layout);
        no_net_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts from page 1 so that the answer replaces the list instead of
                // appending to it.
                curPage = 1;
                httpPost(curPage);
            }
        });
        final PullHeaderView mPullHeaderView = new PullHeaderView(this);
        mPtrFrame.setHeaderView(mPullHeaderView);
        mPtrFrame.addPtrUIHandler(mPullHeaderView);

        mPtrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                curPage = 1;
                httpPost(curPage);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the content can no longer scroll up, as judged by
                // the library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        content, header);
            }
        });
    }

    /**
     * The offset argument is ignored and the page comes from curPage. Trace: the first call sends
     * page 1; once that succeeds the next call sends 2, then 3, and so on.
     */
    @Override
    public void onNextPageRequest(BasePagingFrameAdapter<HomeRowContentEntity> adapter, int offset) {
        // 避免首次加载出现两次请求

        if (!isFristLoad)
            curPage++;

        httpPost(curPage);
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        // Page properties for the auto page tracker are looked up by this class's simple name.
        return RecordAgent2FZ.getInstance().getPageProperties(GroupBuyingListActivityL.class.getSimpleName());
    }

    @Override
    public String registerPageUrl() {
        // No page URL is reported to the tracker.
        return null;
    }
}
