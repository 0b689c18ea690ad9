/*
 * Shows a paged list of withdrawal detail records with pull-to-refresh, load-more, a loading
 * spinner, an empty view and a no-network retry view. onCreate binds the views, attaches the
 * adapter to mDataList and requests page 1. getHuiBiWithDrawDetails checks the network and posts
 * the page number. The shared requestListener then replaces or appends to mDataList, updates the
 * refresh footer from totalPage and advances curPage. Refresh and the retry view reset curPage to
 * 1 before calling, while load-more reuses curPage as the callbacks left it.
 */
package com.raltelin.qianheshengyun.app.module.huibi;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.view.TwoBallRotationProgressBar;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.huibi.adapter.HuiBiWithDrawAdapter;
import com.raltelin.qianheshengyun.app.module.huibi.entity.HbTxDetailInfo;
import com.raltelin.qianheshengyun.app.module.huibi.entity.HuiBiRequest;
import com.raltelin.qianheshengyun.app.module.huibi.entity.HuiBiWithDrawResp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class HuiBiWithDrawActivity extends BaseActivity {

    RecyclerView recyclerView;
    HuiBiWithDrawAdapter huiBiWithDrawAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Next page to request, starting at 1. After page 1 succeeds it becomes 2, so the next
     * load-more asks for page 2.
     */
    private int curPage = 1;
    /**
     * The same list instance is handed to the adapter, so the callbacks change it in place with
     * clear and addAll and then call notifyDataSetChanged.
     */
    private List<HbTxDetailInfo> mDataList = new ArrayList<>();
    TextView tv_nodata;
    LinearLayout no_data_layout;
    TwoBallRotationProgressBar twoball_loading;
    RelativeLayout no_net_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huibi_withdraw);
        setHeadTiltil(R.id.title_head, 0, "提现明细", this, "");
        // initView must run first: initData uses recyclerView, and its first request uses
        // no_net_layout and smartRefreshLayout.
        initView();
        initData();
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        twoball_loading = (TwoBallRotationProgressBar) findViewById(R.id.twoball_loading);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        no_data_layout = (LinearLayout) findViewById(R.id.no_data_layout);
        no_net_layout = (RelativeLayout) findViewById(R.id.no_net_layout);
        // Tapping the retry view restarts from the first page, as a pull-to-refresh does.
        no_net_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curPage = 1;
                getHuiBiWithDrawDetails(curPage);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                curPage = 1;
                getHuiBiWithDrawDetails(curPage);
            }
        });
        // Load-more does not touch curPage; it relies on the success callback having already
        // advanced it past the last loaded page.
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getHuiBiWithDrawDetails(curPage);
            }
        });
    }

    /**
     * Called only when page 1 comes back with an empty list; the current rows are left as they
     * are.
     */
    private void showNodata() {
        tv_nodata.setText("暂无明细");
        tv_nodata.getPaint().setFakeBoldText(true);
        no_data_layout.setVisibility(View.VISIBLE);
    }

    private void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        huiBiWithDrawAdapter = new HuiBiWithDrawAdapter(this, mDataList);
        recyclerView.setAdapter(huiBiWithDrawAdapter);

        // First load, with curPage still 1.
        getHuiBiWithDrawDetails(curPage);
    }


    /**
     * One listener serves every request. It reads curPage when the callback runs, not when the
     * request was sent, to choose between replacing and appending.
     */
    RequestListener requestListener = new RequestListener() {

        @Override
        public void onHttpRequestBegin(String url) {
            super.onHttpRequestBegin(url);
            // Only the first page shows the full-screen spinner; later pages rely on the load-more
            // footer.
            if (curPage == 1) {
                twoball_loading.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onHttpRequestComplete(String url, HttpContext httpContext) {
            // Hides the spinner that onHttpRequestBegin showed for page 1.
            twoball_loading.setVisibility(View.GONE);
        }

        @Override
        public void onHttpRequestSuccess(String url, HttpContext httpContext) {
            super.onHttpRequestSuccess(url, httpContext);
            // The cast matches HuiBiWithDrawResp.class, which getHuiBiWithDrawDetails passes to
            // doPost.
            HuiBiWithDrawResp huiBiWithDrawResp = (HuiBiWithDrawResp) httpContext.getResponseObject();
            if (huiBiWithDrawResp != null) {
                if (huiBiWithDrawResp.getResultCode() == 1) {
                    // Page 1 replaces the whole list, so a refresh drops older rows; later pages
                    // are appended.
                    if (curPage == 1) {
                        if (huiBiWithDrawResp.getHbs().size() == 0) {
                            showNodata();
                        } else {
                            mDataList.clear();
                            mDataList.addAll(huiBiWithDrawResp.getHbs());
                        }
                    } else {
                        mDataList.addAll(huiBiWithDrawResp.getHbs());
                    }
                    huiBiWithDrawAdapter.notifyDataSetChanged();
                    // totalPage arrives as a string; when it is empty, the footer is not finished
                    // on this path. With curPage 2 and totalPage "3", 2 < 3 keeps load-more open.
                    // With curPage 3, the footer finishes with noMoreData true after a 1000 ms
                    // delay.
                    if (!TextUtils.isEmpty(huiBiWithDrawResp.getTotalPage())) {
                        if (curPage < Integer.parseInt(huiBiWithDrawResp.getTotalPage())) {
                            //刷新换页
                            smartRefreshLayout.finishLoadMore(1000, true, false);
                        } else {
                            //没有更多页了
                            smartRefreshLayout.finishLoadMore(1000, true, true);
                        }
                    }
                    // Increments only when resultCode is 1, so a failed page is requested again
                    // on the next load-more.
                    curPage++;
                } else {
                    // Shows the server's message and marks the load-more as failed.
                    ToastUtils.showToast(HuiBiWithDrawActivity.this, huiBiWithDrawResp.getResultMessage());
                    smartRefreshLayout.finishLoadMore(false);
                }
            } else {
                smartRefreshLayout.finishLoadMore(false);
            }
            // Runs on every success path, so the refresh header always closes.
            smartRefreshLayout.finishRefresh();
        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext httpContext) {
            super.onHttpRequestFailed(url, httpContext);
            twoball_loading.setVisibility(View.GONE);
            // Closes both the refresh header and the load-more footer as failed; curPage is left
            // unchanged.
            smartRefreshLayout.finishRefresh(false);
            smartRefreshLayout.finishLoadMore(false);
        }
    };

    /**
     * 获取惠币提现明细列表
     */
    public void getHuiBiWithDrawDetails(int curPage) {
        if (no_net_layout != null) {
            // Offline: shows the retry view, sends nothing and stops the refresh header and
            // footer here, since no callback runs.
            if (!NetUtil.checkNetWork(this)) {
                no_net_layout.setVisibility(View.VISIBLE);
                smartRefreshLayout.finishRefresh(false);
                smartRefreshLayout.finishLoadMore(false);
                return;
            } else {
                no_net_layout.setVisibility(View.GONE);
            }
        }
        HttpHelper requestHandler = new HttpHelper(this);
        HuiBiRequest huiBiRequest = new HuiBiRequest();
        // The page number is sent as a string, e.g. 2 becomes "2".
        huiBiRequest.setNowPage(curPage + "");
        // The same API name is passed to JYHttpHandler.getRequest and appended to
        // ServiceConfig.ERP_URL to form the request URL.
        RequestParams requestParams = JYHttpHandler.getRequest(this, huiBiRequest, "com_cmall_familyhas_api_ApiHbTxDetails");
        requestHandler.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiHbTxDetails", requestParams, HuiBiWithDrawResp.class, requestListener);
    }
}
