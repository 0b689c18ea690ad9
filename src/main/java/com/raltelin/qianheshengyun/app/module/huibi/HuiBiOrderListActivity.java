/*
 * Shows a paged list of ApiForQueryHbAgentOrderInfo orders in a RecyclerView. onCreate finds the
 * views and wires no-network retry, refresh and load-more to httpHuiBiOrderListPost. It then calls
 * initView to set up the layout manager and adapter, and requests the first page. The shared
 * requestListener replaces or appends to mDataList, which the adapter was built with. It uses
 * countPage to tell the refresh layout whether more pages remain, and shows the no-data layout
 * when page 1 comes back empty.
 */
package com.raltelin.qianheshengyun.app.module.huibi;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtaren.ANSAutoPageTracker;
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
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.huibi.adapter.HuiBiOrderAdapter;
import com.raltelin.qianheshengyun.app.module.huibi.entity.ApiForQueryHbAgentOrderInfo;
import com.raltelin.qianheshengyun.app.module.huibi.entity.HuiBiOrderEntityRequest;
import com.raltelin.qianheshengyun.app.module.huibi.entity.HuiBiOrderEntityResp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 类描述：我的叠加券订单信息。
 */
public class HuiBiOrderListActivity extends BaseActivity implements ANSAutoPageTracker {

    RecyclerView recyclerView;

    TextView tv_nodata;

    LinearLayout no_data_layout;

    RelativeLayout no_net_layout;

    HuiBiOrderAdapter mAdapter;

    TwoBallRotationProgressBar twoball_loading;

    /**
     * This is the page number for the next request. Refresh and the no-network retry reset it to
     * 1, and each response with result code 1 increases it by one.
     */
    public int curPage = 1;

    private SmartRefreshLayout smartRefreshLayout;

    /**
     * This same list instance is handed to the adapter. The listener changes it in place and then
     * calls notifyDataSetChanged.
     */
    private List<ApiForQueryHbAgentOrderInfo> mDataList = new ArrayList<ApiForQueryHbAgentOrderInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_huibi_order_list);
        setHeadTiltil(R.id.title_head, 0, "订单明细", this,"");
        recyclerView =  (RecyclerView) findViewById(R.id.recyclerView);
        twoball_loading = (TwoBallRotationProgressBar) findViewById(R.id.twoball_loading);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        no_data_layout = (LinearLayout) findViewById(R.id.no_data_layout);
        no_net_layout = (RelativeLayout) findViewById(R.id.no_net_layout);
        no_net_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                curPage = 1;
                httpHuiBiOrderListPost(curPage);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                curPage = 1;
                httpHuiBiOrderListPost(curPage);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                httpHuiBiOrderListPost(curPage);
            }
        });
        // initView uses recyclerView, so it runs after the findViewById calls above and before the
        // first request.
        initView();
        httpHuiBiOrderListPost(curPage);
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The recycled-view pool keeps up to 10 views of view type 1.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(1, 10);
        recyclerView.setItemViewCacheSize(10);
        // The adapter is built around mDataList, so later changes to that list show up after
        // notifyDataSetChanged.
        mAdapter = new HuiBiOrderAdapter<ApiForQueryHbAgentOrderInfo>(this,mDataList);
        mAdapter.setOnViewItemClickListener(new HuiBiOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }

            @Override
            public void onLongItemClick(View view) {

            }
        });
        recyclerView.setAdapter(mAdapter);
    }


    /**
     * When there is no network, this shows the no-network layout and ends refresh and load-more as
     * failed without sending a request. Otherwise it hides that layout and posts the page number
     * as nextPage.
     */
    public void httpHuiBiOrderListPost(int pageNum){

        // If no_net_layout is still unassigned, the network check is skipped and the request goes
        // out.
        if (no_net_layout != null) {
            if (!NetUtil.checkNetWork(this)) {
                // 显示无网络提醒
                no_net_layout.setVisibility(View.VISIBLE);
                smartRefreshLayout.finishRefresh(false);
                smartRefreshLayout.finishLoadMore(false);
                return;
            }
            no_net_layout.setVisibility(View.GONE);

        }
        HttpHelper helper = new HttpHelper(this);
        HuiBiOrderEntityRequest entity = new HuiBiOrderEntityRequest();
        entity.setNextPage(pageNum);
        RequestParams params = JYHttpHandler.getRequest(this, entity, "com_cmall_familyhas_api_ApiHdOrderList");
        helper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiHdOrderList", params, HuiBiOrderEntityResp.class, requestListener);
    }

    /**
     * This one listener handles every order request and decides between replacing and appending
     * from curPage at response time.
     */
    RequestListener requestListener = new RequestListener(){
        @Override
        public void onHttpRequestBegin(String url) {
            super.onHttpRequestBegin(url);
            // The full-screen loading indicator appears only for page-1 requests. Load-more shows
            // the layout's footer instead.
            if (curPage == 1){
                twoball_loading.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onHttpRequestComplete(String url, HttpContext httpContext) {
            // Hidden on completion, whether the request succeeded or failed.
            twoball_loading.setVisibility(View.GONE);
        }

        @Override
        public void onHttpRequestSuccess(String url, HttpContext mHttpContext) {
            super.onHttpRequestSuccess(url, mHttpContext);
            HuiBiOrderEntityResp entity = (HuiBiOrderEntityResp) mHttpContext.getResponseObject();
            if (entity != null){
                if (entity.getResultCode() == 1){
                    // For page 1, an empty result shows the no-data layout and keeps whatever is
                    // already in the list. A non-empty result replaces the list.
                    if (curPage == 1){
                        if (entity.getSellerOrderList().size() == 0){
                            showNodata();
                        }else {
                            mDataList.clear();
                            mDataList.addAll(entity.getSellerOrderList());
                        }
                    }else {
                        mDataList.addAll(entity.getSellerOrderList());
                    }
                    mAdapter.notifyDataSetChanged();
                    // countPage is an int. With countPage 3, curPage 2 finishes load-more after
                    // 1000 ms with more data left, while curPage 3 sets noMoreData. A countPage of
                    // 0 or 1 makes page 1 the last page.
                    if (curPage < entity.getCountPage()) {
                        smartRefreshLayout.finishLoadMore(1000, true, false);
                    }else {
                        smartRefreshLayout.finishLoadMore(1000, true, true);
                    }
                    // Only a result code of 1 moves on, so a failed page is asked for again.
                    curPage++;
                }else {
                    // A result code other than 1 shows the server's message and ends load-more as
                    // failed, leaving curPage unchanged.
                    ToastUtils.showToast(HuiBiOrderListActivity.this, entity.getResultMessage());
                    smartRefreshLayout.finishLoadMore(false);
                }
            } else {
                smartRefreshLayout.finishLoadMore(false);
            }
            // Ends a pull-to-refresh in every success callback, whatever the entity or result
            // code.
            smartRefreshLayout.finishRefresh();
        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext httpContext) {
            // A transport failure stops both indicators as failed and keeps curPage, so the next
            // load-more retries the same page.
            super.onHttpRequestFailed(url, httpContext);
            twoball_loading.setVisibility(View.GONE);
            smartRefreshLayout.finishRefresh(false);
            smartRefreshLayout.finishLoadMore(false);
        }
    };

    /**
     * Shows the no-data layout with bold text. It is called only when page 1 returns no orders.
     */
    private void showNodata() {
        tv_nodata.setText("暂无订单");
        tv_nodata.getPaint().setFakeBoldText(true);
        no_data_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        // Page properties for tracking are looked up by this class's simple name.
        return RecordAgent2FZ.getInstance().getPageProperties(HuiBiOrderListActivity.class.getSimpleName());
    }

    @Override
    public String registerPageUrl() {
        return null;
    }
}
