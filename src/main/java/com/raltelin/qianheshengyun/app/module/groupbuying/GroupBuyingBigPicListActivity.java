/*
 * Lists group-buy products page by page in a RecyclerView inside a SmartRefreshLayout, and opens a
 * product's detail page on tap. The shared curPage and mDataList drive paging. Pull-to-refresh and
 * a tap on the no-network view clear the list and request page 1, load-more requests curPage, and
 * a successful response appends its items and moves curPage on. The list is handed to the adapter
 * at construction, and each change to it is followed by notifyDataSetChanged. initView must run
 * before intData because the first request touches the refresh and loading views.
 */
package com.raltelin.qianheshengyun.app.module.groupbuying;

import android.content.Intent;
import android.os.Bundle;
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
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.library.view.TwoBallRotationProgressBar;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.groupbuying.adapter.GroupBuyingBigPicItemAdapter;
import com.raltelin.qianheshengyun.app.module.groupbuying.entity.GroupBuyingListRequest;
import com.raltelin.qianheshengyun.app.module.groupbuying.entity.GroupBuyingListResp;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class GroupBuyingBigPicListActivity extends BaseActivity {

    private RecyclerView group_buy_recyclerview;

    private GroupBuyingBigPicItemAdapter mAdapter;
    /**
     * The 1-based page to request next; refresh and the no-network retry reset it to 1.
     */
    private int curPage = 1;
    /**
     * Items of every page loaded so far, in server order; item clicks also index into it by
     * adapter position.
     */
    private List<HomeRowContentEntity> mDataList = new ArrayList<HomeRowContentEntity>();
    private SmartRefreshLayout refreshLayout;
    TwoBallRotationProgressBar twoball_loading;
    LinearLayout no_data_layout;
    RelativeLayout no_net_layout;
    TextView tv_nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_buying_list_new);
        setHeadTiltil(R.id.group_buy_title, 0,"拼团列表",this);
        initView();
        intData();
    }

    private void intData() {
        LinearLayoutManager simpleLayoutManager = new LinearLayoutManager(this);
        simpleLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        group_buy_recyclerview.setLayoutManager(simpleLayoutManager);
        // The call below overrides this cache size, leaving 10 views cached offscreen.
        group_buy_recyclerview.setItemViewCacheSize(20);
        group_buy_recyclerview.setDrawingCacheEnabled(true);
        group_buy_recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Keeps up to 10 recycled views of view type 1 in the pool.
        group_buy_recyclerview.getRecycledViewPool().setMaxRecycledViews(1, 10);
        group_buy_recyclerview.setItemViewCacheSize(10);
        mAdapter = new GroupBuyingBigPicItemAdapter(this, mDataList);
        mAdapter.setOnViewItemClickListener(new GroupBuyingBigPicItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // The clicked view's adapter position doubles as the index into mDataList, since
                // the adapter was built from that list.
                int position = group_buy_recyclerview.getChildAdapterPosition(view);
                HomeRowContentEntity entity = mDataList.get(position);
                // Records the tap with event code 2012 and the product code, then opens the detail
                // page with the same code as goodsNum.
                RecordAgent.recode_5004(GroupBuyingBigPicListActivity.this, "2012", entity.getProductInfo().getProductCode());
                Intent intent = new Intent(GroupBuyingBigPicListActivity.this, BaseProductDetailActivity.class);
                intent.putExtra("goodsNum",entity.getProductInfo().getProductCode());
                startActivity(intent);
            }
            @Override
            public void onLongItemClick(View view) {

            }
        });
        group_buy_recyclerview.setAdapter(mAdapter);
        httpPost(curPage);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records the visit with page code 1122 each time the screen resumes.
        RecordAgent.onResume(this, "1122");
    }
    private void httpPost(int page) {
        // With no network the no-net layout is shown and nothing is sent, so curPage is left as it
        // was and any running refresh or load more is finished.
        if (!NetUtil.checkNetWork(this)) {
            no_net_layout.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
            return;
        }
        no_net_layout.setVisibility(View.GONE);
        HttpHelper httpHelper = new HttpHelper(this);
        GroupBuyingListRequest request = new GroupBuyingListRequest();
        request.setPage(page);
        // The request carries only the page number; the API name is used both in the parameters
        // and on ERP_URL.
        com.raltelin.library.common.entity.RequestParams params = JYHttpHandler.getRequest(this,request, "com_cmall_familyhas_api_ApiCollageDataList");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiCollageDataList", params, GroupBuyingListResp.class, requestListener);
    }
    RequestListener requestListener = new RequestListener() {
        @Override
        public void onHttpRequestBegin(String url) {
            super.onHttpRequestBegin(url);
            // The full-screen loading spinner shows only for the first page; later pages show no
            // spinner here.
            if (curPage == 1) {
                twoball_loading.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onHttpRequestComplete(String uri, HttpContext context) {
            // Hides the spinner when the helper reports completion; the failure callback hides it
            // as well.
            twoball_loading.setVisibility(View.GONE);
        }


        @Override
        public void onHttpRequestSuccess(String url, HttpContext context) {
            super.onHttpRequestSuccess(url, context);
            GroupBuyingListResp mResponse = (GroupBuyingListResp) context.getResponseObject();
            if (mResponse != null && mResponse.getResultCode() == 1) {
                if (curPage == 1) {
                    // An empty first page shows the no-data view; no_data_layout is hidden only
                    // when a first page has items.
                    if (mResponse.getContentList().size()==0) {
                        showNodata();
                    }else{
                        no_data_layout.setVisibility(View.GONE);
                        mDataList.addAll(mResponse.getContentList());
                    }
                } else {
                    mDataList.addAll(mResponse.getContentList());
                }
                mAdapter.notifyDataSetChanged();
                // Example: with getPageNum() 3, pages 1 and 2 finish load-more with more data
                // still to come. Page 3 sets noMoreData so load-more stops, and curPage then
                // becomes 4.
                if (curPage < mResponse.getPageNum()) {
                    refreshLayout.finishLoadMore(1000, true, false);
                } else {
                    refreshLayout.finishLoadMore(1000, true, true);
                }
                curPage++;

            } else if (mResponse != null) {
                // A code other than 1 shows the server message and ends load-more as failed,
                // leaving curPage and the list untouched.
                ToastUtils.showToast(GroupBuyingBigPicListActivity.this, mResponse.getResultMessage());
                refreshLayout.finishLoadMore(false);
            }
            // curPage advances only when the result code is 1, so the next load asks for the
            // following page.
            refreshLayout.finishRefresh();

        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext context) {
            super.onHttpRequestFailed(url, context);
            twoball_loading.setVisibility(View.GONE);
            // A failed request ends both refresh and load-more as unsuccessful, so neither
            // indicator keeps spinning.
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }

    };

    private void showNodata() {
        tv_nodata.setText("暂无拼团活动");
        // Fake bold draws the no-data text in bold without needing a bold font.
        tv_nodata.getPaint().setFakeBoldText(true);
        no_data_layout.setVisibility(View.VISIBLE);
    }

    private void initView() {
        group_buy_recyclerview = (RecyclerView) findViewById(R.id.group_buy_listview);
        twoball_loading = (TwoBallRotationProgressBar) findViewById(R.id.twoball_loading);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        no_data_layout = (LinearLayout) findViewById(R.id.no_data_layout);
        no_net_layout = (RelativeLayout) findViewById(R.id.no_net_layout);
        // Tapping the no-network view retries from scratch, the same as a pull-to-refresh.
        no_net_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is emptied before the request so page 1 is not appended after stale
                // items.
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
                curPage = 1;
                httpPost(curPage);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
                curPage = 1;
                httpPost(curPage);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for curPage, which already points past the last page loaded.
                httpPost(curPage);
            }
        });
    }
}
