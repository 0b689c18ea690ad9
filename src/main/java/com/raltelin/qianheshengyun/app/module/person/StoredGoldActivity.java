/*
 * Shows a paged, pull-to-refresh list of stored-gold detail records, with a total shown both on
 * the page and in the list header. onCreate binds the views, then initData wires the adapter, the
 * pull handler and the paging listener, then page 1 is requested. Every load path in the class
 * goes through getFirstPageData, which checks connectivity before sendJiFenDetailRequest posts the
 * page number. The shared requestListener reads the adapter's current page to decide whether a
 * reply replaces or appends rows, and whether to show the full-screen loading, empty or no-network
 * view or leave the list alone. The button opens card activation, and tapping the empty view
 * retries only in the no-network state.
 */
package com.raltelin.qianheshengyun.app.module.person;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.dalsaza.libs.core.utils.ViewUtil;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;
import com.raltelin.library.common.entity.QueryJiFenRequestEntity;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.common.entity.StoredMoneyResponseEntity;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.adapter.StoredMoenyListAdapter;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.view.pullheader.PullHeaderView;
import com.raltelin.qianheshengyun.app.module.BaseActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.Map;

/**
 * 存金明细
 *
 */

public class StoredGoldActivity extends BaseActivity implements View.OnClickListener, ANSAutoPageTracker {

    private ListView mListView;
    /**
     * Holds the list. The empty and no-network states hide it, and it is shown again only when a
     * non-empty page arrives.
     */
    private PtrClassicFrameLayout mPullLayout;
    private StoredMoenyListAdapter mAdapter;
    private Button btn_exchange;
    /**
     * Looked up in the activity layout under the same id as mJiFenTotalNumber, which lives in the
     * list header; both receive the same total.
     */
    private TextView mTotal_number;
    private LinearLayout mLayoutNoNet; // 无网络或者是网络错误的当前view
    private LinearLayout mLayoutNoDataHeader;
    /**
     * Also the retry target: onClick reloads page 1 from here when the no-network text is showing.
     */
    private RelativeLayout mLayoutNoData; // 没有记录或出错的view
    private LinearLayout mLayoutLoading;//进度加载的view
    /**
     * Both error states use this view, so its text doubles as the flag onClick checks before
     * retrying.
     */
    private TextView mTextNoNetWarn;// 无网络或者网络错误提示
    private ImageView mImageNoData;
    private View footView;
    private TextView mJiFenTotalNumber;//积分总额
    private View headerView;


    /**
     * Shared by every page request, so each decision is keyed on mAdapter.getPage(). mAdapter must
     * exist before the first request, which onCreate ensures by running initData first.
     */
    RequestListener requestListener = new RequestListener() {

        @Override
        public void onHttpRequestBegin(String tag) {
            super.onHttpRequestBegin(tag);
            // Only a first-page load covers the screen with the loading view; later pages load
            // beneath the rows already shown.
            if (mAdapter.getPage() == 1) {
                ViewUtil.setViewVisibility(View.VISIBLE, mLayoutLoading, mLayoutNoDataHeader, mLayoutNoData);
                ViewUtil.setViewVisibility(View.GONE, mLayoutNoNet);
            }

        }

        @Override
        public void onHttpRequestSuccess(String tag, HttpContext context) {
            super.onHttpRequestSuccess(tag, context);
            // Stops the pull indicator on every reply, whether or not a pull started the request.
            mPullLayout.refreshComplete();
            ViewUtil.setViewVisibility(View.GONE, mLayoutNoDataHeader, mLayoutNoData);
            StoredMoneyResponseEntity response = (StoredMoneyResponseEntity) context.getResponseObject();
            // A null parsed body changes nothing further and leaves the listed rows as they are.
            if (response == null) {
                return;
            }
            // A result code of 1 is treated as success. Any other code, on any page, swaps the
            // list for the empty view and toasts the server message if there is one.
            if (response.getResultCode() == 1) {
                // A blank total keeps the previous value instead of clearing it.
                if (!TextUtils.isEmpty(response.getIntegralTotal())) {
                    mJiFenTotalNumber.setText(response.getIntegralTotal());
                    mTotal_number.setText(response.getIntegralTotal());
                }
                if (response.getList() != null && response.getList().size() > 0) {
                    ViewUtil.setViewVisibility(View.VISIBLE, mPullLayout);
                    // Page 1 replaces the rows and re-attaches the adapter. Later pages append, so
                    // page 2's records follow page 1's.
                    if (mAdapter.getPage() == 1) {
                        mAdapter.resetData(response.getList());
                        mListView.setAdapter(mAdapter);
                    } else {
                        mAdapter.addData(response.getList());
                    }
                    // A page flag of Y marks the last page: the adapter stops asking for more and
                    // shows its completion text with a bottom margin. Otherwise mayHaveNextPage
                    // lets it fire onNextPageRequest, so a page 2 reply with flag N can lead to a
                    // request for page 3.
                    if (response.getPageFlag().equals("Y")) {
                        mAdapter.setLoadCompleteText("仅显示最近三个月明细");
                        mAdapter.setMarginBottom(true);
                        mAdapter.noMorePage();
                    } else {
                        mAdapter.mayHaveNextPage();
                    }
                } else {
                    // 没有信息
                    if (mAdapter.getPage() == 1) {
                        showNoCoupon();
                    }
                }
            } else {
                showNoCoupon();
                if (!TextUtils.isEmpty(response.getResultMessage())) {
                    ToastUtils.showToast(StoredGoldActivity.this, response.getResultMessage());
                }
            }
        }

        @Override
        public void onHttpRequestFailed(String tag, HttpContext context) {
            super.onHttpRequestFailed(tag, context);
            mPullLayout.refreshComplete();
            ViewUtil.setViewVisibility(View.GONE, mLayoutNoDataHeader, mLayoutNoData);
            Object response = context.getResponseObject();
            // A failure with no response body is treated as a network problem. Only a first-page
            // failure swaps in the no-network view, and a failed later page keeps the current
            // rows.
            if (response == null) {
                if (mAdapter.getPage() == 1) {
                    showNoNet();
                }
            }
        }
    };

    /**
     * initView must run before initData, which uses the list and header views. initData must run
     * before the first request because it creates mAdapter, which the listener reads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stored_gold);
        initView();
        initData();
        requestFirstPageData();
    }

    private void initData() {
        setHeadTiltilAndRight(R.id.title_layout, 0, getResources().getString(R.string.storage_money), "", this, null);

        // The header is added before setAdapter, an order that older ListView versions require.
        mListView.addHeaderView(headerView);
        mAdapter = new StoredMoenyListAdapter(StoredGoldActivity.this, null);
        mListView.setAdapter(mAdapter);

        final PullHeaderView header = new PullHeaderView(this);
        mPullLayout.setHeaderView(header);
        mPullLayout.addPtrUIHandler(header);

        mPullLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting the start page makes getPage report 1, so the listener handles the
                // reply as a fresh first page.
                mAdapter.setStartPage(1);
                getFirstPageData(true, 1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only while the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mAdapter.setStartPage(1);
        mAdapter.setOnPagingListener(new BasePagingFrameAdapter.PagingListener<StoredMoneyResponseEntity.PPcInfoBean>() {
            @Override
            public void onNextPageRequest(BasePagingFrameAdapter<StoredMoneyResponseEntity.PPcInfoBean> adapter, int startPage) {
                // Page 1 always comes from onCreate, a pull or a retry, so the paging listener
                // handles only later pages.
                if (startPage > 1) {
                    getFirstPageData(false, startPage);
                }
            }
        });
        // Both empty views get click handling, but onClick reacts only to the no-record layout's
        // id.
        ViewUtil.setViewListener(this, mLayoutNoData, mLayoutNoDataHeader);
    }

    private void initView() {
        mTotal_number = (TextView) findViewById(R.id.ji_fen_total_number);
        mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.activity_ji_fen_pull_layout);
        mListView = (ListView) findViewById(R.id.activity_ji_fen_list_view);
        mLayoutNoNet = (LinearLayout) findViewById(R.id.view_message);
        mLayoutNoDataHeader = (LinearLayout) findViewById(R.id.no_ji_fen_header);
        mLayoutNoData = (RelativeLayout) findViewById(R.id.no_ji_fen_layout);
        mTextNoNetWarn = (TextView) findViewById(R.id.tv_nonet_text);
        mImageNoData = (ImageView) findViewById(R.id.tv_account_icon);
        mLayoutLoading = (LinearLayout) findViewById(R.id.view_loading);
        // Inflated without a parent so it can be added as a list header. Its total text view is
        // looked up inside it, not in the activity layout.
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_stored_gold_header, null);
        mJiFenTotalNumber = (TextView) headerView.findViewById(R.id.ji_fen_total_number);
        btn_exchange = (Button) findViewById(R.id.btn_exchange);
        btn_exchange.setText("家有卡兑换");
        btn_exchange.setOnClickListener(this);
        footView = LayoutInflater.from(this).inflate(R.layout.activity_stored_gold_footer,null);

    }

    /**
     * Loads any page, not just the first. When offline, page 1 shows the no-network view. A pull
     * also gets a toast and a manual refreshComplete, because no reply will arrive to stop the
     * indicator. For example, losing the network while scrolling to page 3, with no pull, changes
     * nothing on screen.
     */
    private void getFirstPageData(boolean isFromPull, int startPage) {
        if (NetUtil.checkNetWork(StoredGoldActivity.this)) {
            sendJiFenDetailRequest(startPage);
        } else {
            if (startPage == 1) {
                showNoNet();
            }
            if (isFromPull) {
                ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.net_exception));
                mPullLayout.refreshComplete();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_exchange:
                Intent intent = new Intent(this,ActivateRalteLinCardActivity.class);
                startActivity(intent);
                break;
            case R.id.no_ji_fen_layout:
                //网络出现问题的链接
                if (mTextNoNetWarn.getText().toString().equals(getResources().getString(R.string.no_net))) {
                    requestFirstPageData();
                }
                break;
        }
    }

    @Override
    public String registerPageUrl() {
        return null;
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        // Page properties are looked up by this class's simple name.
        return RecordAgent2FZ.getInstance().getPageProperties(StoredGoldActivity.class.getSimpleName());
    }

    /***
     * 存金明细 请求接口
     */
    public void sendJiFenDetailRequest(int startPage) {
        // The page number is sent as a string. The same method name goes into the request
        // parameters and is appended to the base URL, and the reply is parsed into
        // StoredMoneyResponseEntity and handed to requestListener.
        HttpHelper httpHelper = new HttpHelper(this);
        QueryJiFenRequestEntity requestEntity = new QueryJiFenRequestEntity();
        requestEntity.setPageNum(startPage + "");
        RequestParams requestParams = JYHttpHandler.getRequest(this, requestEntity, "com_cmall_familyhas_api_ApiPpcDetails");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiPpcDetails", requestParams, StoredMoneyResponseEntity.class, requestListener);
    }

    private void requestFirstPageData() {
        // Resets the adapter's start page first, so the reply is handled as page 1.
        mAdapter.setStartPage(1);
        getFirstPageData(false, 1);
    }

    /**
     * Hides the list and the loading view, and sets the no-network text that onClick checks to
     * allow a retry.
     */
    private void showNoNet() {
        mImageNoData.setImageResource(R.drawable.icon_no_network);
        ViewUtil.setViewVisibility(View.GONE, mPullLayout, mLayoutLoading);
        ViewUtil.setViewVisibility(View.VISIBLE, mLayoutNoData, mLayoutNoNet);
        mTextNoNetWarn.setText(getResources().getString(R.string.no_net));
    }

    /**
     * Unlike showNoNet, it also shows the empty header. It sets the no-record text, so a tap on
     * the empty view does not retry.
     */
    private void showNoCoupon() {
        ViewUtil.setViewVisibility(View.GONE, mLayoutLoading, mPullLayout);
        ViewUtil.setViewVisibility(View.VISIBLE, mLayoutNoDataHeader, mLayoutNoData, mLayoutNoNet);
        mImageNoData.setImageResource(R.drawable.image_no_data);
        mTextNoNetWarn.setText(getString(R.string.no_ji_fen_record));

    }
}
