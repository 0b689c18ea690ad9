/*
 * Shows a paged list of HbDetailInfo entries under a header that holds the total from the latest
 * successful response. onCreate sets the title bar, whose right-hand action opens a web page, then
 * calls initView to wire retry, refresh and load-more to getHuiBiListDetails. It then calls
 * initData, which attaches the header and adapter and fetches page 1. Every request reports to the
 * one shared requestListener, which fills mDataList and advances curPage. Both methods read
 * curPage when a response arrives, not when the request was sent.
 */
package com.raltelin.qianheshengyun.app.module.huibi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.view.TwoBallRotationProgressBar;
import com.raltelin.qianheshengyun.app.ApplicationSettingController;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.huibi.adapter.HuiBiIncomeExpensesAdapter;
import com.raltelin.qianheshengyun.app.module.huibi.entity.HbDetailInfo;
import com.raltelin.qianheshengyun.app.module.huibi.entity.HuiBiIncomeResp;
import com.raltelin.qianheshengyun.app.module.huibi.entity.HuiBiRequest;
import com.raltelin.qianheshengyun.app.module.wap.NormalWebViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 类描述：我的叠加券。
 */
public class HuiBiIncomeExpensesActivity extends BaseActivity implements ANSAutoPageTracker {

    ListView listView;

    TextView tv_nodata;

    LinearLayout no_data_layout;

    RelativeLayout no_net_layout;

    TextView tv_huibi_total_account;

    View headerView;

    TwoBallRotationProgressBar twoball_loading;

    HuiBiIncomeExpensesAdapter huiBiIncomeExpensesAdapter;

    private SmartRefreshLayout smartRefreshLayout;

    /**
     * Page number for the next request. Page 1 makes a successful response replace the list, and
     * any higher page appends to it.
     */
    private int curPage = 1;

    /**
     * This same list instance is handed to the adapter. The listener changes it in place and then
     * calls notifyDataSetChanged.
     */
    private List<HbDetailInfo> mDataList = new ArrayList<HbDetailInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_huibi_incomeexpenses);;
        // The right-hand title action opens NormalWebViewActivity with a "url" extra. A BETA
        // package_mode selects one page and any other mode selects the second.
        setHeadTiltilAndRight(R.id.title_head, 0, "我的叠加券", "叠加券说明", this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HuiBiIncomeExpensesActivity.this, NormalWebViewActivity.class);
                intent.putExtra("url",ApplicationSettingController.package_mode == ApplicationSettingController.PackMode.BETA?
                        "https://test-wx.mall.example/huibi566/hbDetailGZ.html":"https://vue-wxshop.mall.example/pages/app/userGuideForCouponOfDieJia/");
                startActivity(intent);
            }
        });
        // initView must run first, because initData uses listView and the first fetch uses
        // no_net_layout and smartRefreshLayout, which are all assigned there.
        initView();
        initData();

    }


    private void initView() {
        listView = (ListView) findViewById(R.id.listView);
        twoball_loading = (TwoBallRotationProgressBar) findViewById(R.id.twoball_loading);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        no_data_layout = (LinearLayout) findViewById(R.id.no_data_layout);
        no_net_layout = (RelativeLayout) findViewById(R.id.no_net_layout);
        // Tapping the no-network layout retries from page 1, so a successful response replaces the
        // list rather than appending to it.
        no_net_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                curPage = 1;
                getHuiBiListDetails(curPage);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                curPage = 1;
                getHuiBiListDetails(curPage);
            }
        });
        // Load-more leaves curPage as it is and uses the value already advanced by the last
        // successful response. For example, after page 1 succeeds, curPage is 2 and page 2 is
        // requested.
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getHuiBiListDetails(curPage);
            }
        });
    }

    private void showNodata() {
        tv_nodata.setText("暂无数据");
        tv_nodata.getPaint().setFakeBoldText(true);
        no_data_layout.setVisibility(View.VISIBLE);
    }


    private void initData() {
        // The header is inflated with no parent and added before setAdapter, an order that older
        // ListView versions require for header views.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_huibi_list_header,null);
        tv_huibi_total_account = (TextView) headerView.findViewById(R.id.tv_huibi_total_account);
        listView.addHeaderView(headerView);
        huiBiIncomeExpensesAdapter = new HuiBiIncomeExpensesAdapter<HbDetailInfo>(this,mDataList);
        listView.setAdapter(huiBiIncomeExpensesAdapter);
        getHuiBiListDetails(curPage);
    }

    /**
     * When there is no network, this shows the no-network layout and ends both refresh and
     * load-more as failed so the indicators stop. It returns without a request and leaves curPage
     * unchanged. The page number goes to the request as a string.
     */
    public void getHuiBiListDetails(int pageNum){
        // If no_net_layout has not been assigned yet, the network check is skipped and the request
        // is sent anyway.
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
        HuiBiRequest entity = new HuiBiRequest();
        entity.setPageNum(""+pageNum);
        RequestParams params = JYHttpHandler.getRequest(this, entity, "com_cmall_familyhas_api_ApiHbDetails");
        helper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiHbDetails", params, HuiBiIncomeResp.class, requestListener);
    }

    /**
     * This one listener serves every request, and each callback reads curPage as it is when the
     * response arrives.
     */
    RequestListener requestListener = new RequestListener(){
        @Override
        public void onHttpRequestBegin(String url) {
            super.onHttpRequestBegin(url);
            // The full-screen loading indicator appears only for page-1 requests. Load-more relies
            // on the refresh layout's own footer.
            if (curPage == 1){
                twoball_loading.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onHttpRequestComplete(String url, HttpContext httpContext) {
            // Hidden when the request completes, whatever the outcome.
            twoball_loading.setVisibility(View.GONE);
        }

        @Override
        public void onHttpRequestSuccess(String url, HttpContext mHttpContext) {
            super.onHttpRequestSuccess(url, mHttpContext);
            HuiBiIncomeResp entity = (HuiBiIncomeResp) mHttpContext.getResponseObject();
            if (entity != null){
                if (entity.getResultCode() == 1){
                    // For page 1, the list is replaced only when the response has items, so an
                    // empty first page leaves the current items on screen.
                    if (curPage == 1){
                        if (entity.getList().size() != 0){
                            mDataList.clear();
                            mDataList.addAll(entity.getList());
                        }
                    }else {
                        mDataList.addAll(entity.getList());
                    }
                    // The header total is overwritten by every successful response, including
                    // appended pages.
                    tv_huibi_total_account.setText(entity.getHbTotal());
                    huiBiIncomeExpensesAdapter.notifyDataSetChanged();
                    // totalPage is a string. When it is empty, this branch makes no finishLoadMore
                    // call. Otherwise, with totalPage "3": curPage 2 gives 2 < 3, so load-more
                    // finishes after 1000 ms with more data left, while curPage 3 finishes it with
                    // noMoreData true.
                    if (!TextUtils.isEmpty(entity.getTotalPage())) {
                        if (curPage < Integer.parseInt(entity.getTotalPage())){
                            smartRefreshLayout.finishLoadMore(1000, true, false);
                        }else {
                            smartRefreshLayout.finishLoadMore(1000, true, true);
                        }
                    }
                    curPage++;
                }else {
                    ToastUtils.showToast(HuiBiIncomeExpensesActivity.this, entity.getResultMessage());
                    smartRefreshLayout.finishLoadMore(false);
                }
            } else {
                smartRefreshLayout.finishLoadMore(false);
            }
            // curPage advances only for a result code of 1. After a null entity or another result
            // code, the next load-more asks for the same page again.

            smartRefreshLayout.finishRefresh();
        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext httpContext) {
            // A transport failure ends both indicators as failed and leaves curPage as it is, so
            // the next load-more asks for the same page.
            super.onHttpRequestFailed(url, httpContext);
            twoball_loading.setVisibility(View.GONE);
            smartRefreshLayout.finishRefresh(false);
            smartRefreshLayout.finishLoadMore(false);
        }
    };

    @Override
    public Map<String, Object> registerPageProperties() {
        // Page properties for tracking are looked up by this class's simple name.
        return RecordAgent2FZ.getInstance().getPageProperties(HuiBiIncomeExpensesActivity.class.getSimpleName());
    }

    @Override
    public String registerPageUrl() {
        return null;
    }
}
