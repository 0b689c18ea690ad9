/*
 * Shows a paged list of group-buying products and opens a product's detail page when an item is
 * tapped. onCreate wires views and listeners in initView, then intData builds the RecyclerView
 * over mDataList and requests page 1 through httpPost. Pull-to-refresh and the no-network layout
 * both clear mDataList and restart at page 1, while load-more requests curPage. The request
 * listener appends each successful page, updates the no-more-data state and advances curPage.
 * curPage and mDataList are shared by all these listeners, and every path that resets one also
 * resets the other.
 */
package com.raltelin.qianheshengyun.app.module.groupbuying;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.library.view.TwoBallRotationProgressBar;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.groupbuying.adapter.GroupBuyingRecycleViewAdapter;
import com.raltelin.qianheshengyun.app.module.groupbuying.entity.GroupBuyingListRequest;
import com.raltelin.qianheshengyun.app.module.groupbuying.entity.GroupBuyingListResp;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * description：拼团列表
 */
public class GroupBuyingListActivity extends BaseActivity implements ANSAutoPageTracker {
    private RecyclerView group_buy_recyclerview;
    TextView tv_nodata;
    LinearLayout no_data_layout;
    /**
     * 页号
     */
    private int curPage = 1;
    /**
     * 列表
     */
    private List<HomeRowContentEntity> mDataList = new ArrayList<HomeRowContentEntity>();
    private GroupBuyingRecycleViewAdapter mAdapter;
    RelativeLayout no_net_layout;
    private SmartRefreshLayout refreshLayout;
    /**
     * 加载动画
     */
    TwoBallRotationProgressBar twoball_loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_buying_list_new);
        setHeadTiltil(R.id.group_buy_title, 0, "拼团列表", this);
        initView();
        intData();
    }

    private void intData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // setItemViewCacheSize is called twice below, and the later value, 10, is the one left in
        // effect.
        group_buy_recyclerview.setLayoutManager(linearLayoutManager);
        //====================优化================
        group_buy_recyclerview.setItemViewCacheSize(20);
        // 开启绘制缓存
        group_buy_recyclerview.setDrawingCacheEnabled(true);
        // 高质量绘制缓存
        group_buy_recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // 复用;
        group_buy_recyclerview.getRecycledViewPool().setMaxRecycledViews(1, 10);
        // 设置缓存大小
        group_buy_recyclerview.setItemViewCacheSize(10);
        mAdapter = new GroupBuyingRecycleViewAdapter(GroupBuyingListActivity.this, mDataList);
        mAdapter.setOnViewItemClickListener(new GroupBuyingRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // The tapped view's adapter position indexes mDataList, which relies on the
                // adapter showing that list in the same order.
                int position = group_buy_recyclerview.getChildAdapterPosition(view);
                HomeRowContentEntity productEntity = mDataList.get(position);
                // The product code goes to the click record and, as the goodsNum extra, to
                // BaseProductDetailActivity.
                RecordAgent.recode_5004(GroupBuyingListActivity.this, "2012", productEntity.getProductInfo().getProductCode());
                Intent intent = new Intent(GroupBuyingListActivity.this, BaseProductDetailActivity.class);
                intent.putExtra("goodsNum", productEntity.getProductInfo().getProductCode());
                startActivity(intent);
            }

            @Override
            public void onLongItemClick(View view) {

            }
        });
        group_buy_recyclerview.setAdapter(mAdapter);
        // The first request uses curPage, which is still 1 at this point.
        httpPost(curPage);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reports this page to RecordAgent on every resume under the page code "1122".
        RecordAgent.onResume(this, "1122");
    }

    /**
     * The parameter shadows the field. Every caller passes the field, and the listener reads the
     * field when it decides how to treat the first page.
     */
    private void httpPost(int curPage) {
        // With no network, both indicators end as failed and curPage and mDataList stay unchanged,
        // so a later retry asks for the same page.
        if (!NetUtil.checkNetWork(this)) {//如果无网络，则显示无网络状态
            no_net_layout.setVisibility(View.VISIBLE);//显示无网络状态
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
            return;
        }
        no_net_layout.setVisibility(View.GONE);//不显示无网络状态
        HttpHelper httpHelper = new HttpHelper(this);
        GroupBuyingListRequest mParams = new GroupBuyingListRequest();
        mParams.setPage(curPage);
        RequestParams params = JYHttpHandler.getRequest(GroupBuyingListActivity.this, mParams, "com_cmall_familyhas_api_ApiCollageDataList");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiCollageDataList", params, GroupBuyingListResp.class, requestListener);
    }

    /**
     * 访问请求回调
     **/
    RequestListener requestListener = new RequestListener() {
        @Override
        public void onHttpRequestBegin(String requestURL) {
            super.onHttpRequestBegin(requestURL);
            // Only the first page shows twoball_loading; later pages rely on the refresh layout's
            // own load-more indicator.
            if (curPage == 1) {//只有第一次加载时候
                twoball_loading.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onHttpRequestComplete(String requestURL, HttpContext httpContext) {
            // Hides the spinner once the request completes, whatever the result.
            twoball_loading.setVisibility(View.GONE);
        }

        @Override
        public void onHttpRequestSuccess(String requestURL, HttpContext httpContext) {
            super.onHttpRequestSuccess(requestURL, httpContext);
            GroupBuyingListResp mResponse = (GroupBuyingListResp) httpContext.getResponseObject();
            if (mResponse != null && mResponse.getResultCode() == 1) {
                if (curPage == 1) {//第一页时候
                    // An empty first page shows the no-data layout; a first page with data hides it.
                    if (mResponse.getContentList().size() == 0) {//且获取到的页面数据为空
                        showNodata();
                    } else {//第一页，但是数据有数据
                        no_data_layout.setVisibility(View.GONE);
                        // Refresh and retry clear mDataList before requesting page 1, so this
                        // addAll starts from an empty list and does not duplicate rows.
                        mDataList.addAll(mResponse.getContentList());
                    }
                } else {
                    mDataList.addAll(mResponse.getContentList());
                }
                mAdapter.notifyDataSetChanged();
                // getPageNum is compared as the total page count. With 3 pages, load-more stays
                // enabled after page 2 because 2 < 3, and after page 3 the third argument marks
                // that there is no more data. Both calls finish after a 1000 ms delay with success
                // true.
                if (curPage < mResponse.getPageNum()) {//是否可以上拉加载更多
                    refreshLayout.finishLoadMore(1000, true, false);
                } else {
                    refreshLayout.finishLoadMore(1000, true, true);
                }
                // curPage advances only when the result code is 1.
                curPage++;
            } else if (mResponse != null) {
                // Any other result code shows the server message and fails the load-more without
                // moving curPage, so the next load-more asks for the same page again.
                ToastUtils.showToast(GroupBuyingListActivity.this, mResponse.getResultMessage());
                refreshLayout.finishLoadMore(false);
            }
            // A failed request ends the refresh and load-more in onHttpRequestFailed.
            refreshLayout.finishRefresh();
        }

        @Override
        public void onHttpRequestFailed(String requestURL, HttpContext httpContext) {
            super.onHttpRequestFailed(requestURL, httpContext);
            twoball_loading.setVisibility(View.GONE);
            // Both indicators end as unsuccessful; curPage is unchanged, so the next attempt
            // requests the same page.
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
    };

    private void showNodata() {
        tv_nodata.setText("暂无拼团活动");
        // setFakeBoldText makes the message bold through the text paint rather than through a bold
        // typeface.
        tv_nodata.getPaint().setFakeBoldText(true);
        no_data_layout.setVisibility(View.VISIBLE);
    }

    private void initView() {
        group_buy_recyclerview = (RecyclerView) findViewById(R.id.group_buy_listview);
        twoball_loading = (TwoBallRotationProgressBar) findViewById(R.id.twoball_loading);

        refreshLayout = findViewById(R.id.refreshLayout);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        no_data_layout = (LinearLayout) findViewById(R.id.no_data_layout);
        no_net_layout = (RelativeLayout) findViewById(R.id.no_net_layout);

        // Tapping the no-network layout acts as a retry and follows the same steps as a
        // pull-to-refresh: clear the rows, notify the adapter and restart at page 1.
        no_net_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
                curPage = 1;
                httpPost(curPage);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
                curPage = 1;
                httpPost(curPage);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // curPage already points at the next page, because the success handler increments
                // it after every successful response.
                httpPost(curPage);
            }
        });
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        // Page properties are looked up by this class's simple name, so renaming the class changes
        // the key used.
        return RecordAgent2FZ.getInstance().getPageProperties(GroupBuyingListActivity.class.getSimpleName());
    }

    @Override
    public String registerPageUrl() {
        // Returning null gives the page tracker no page URL.
        return null;
    }
}
