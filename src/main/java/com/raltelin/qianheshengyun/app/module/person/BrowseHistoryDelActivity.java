/*
 * Shows the user's browse history as a paged, pull-to-refresh list in which single entries can be
 * deleted and the whole history cleared after a confirm dialog. List pages come from the
 * ApiGetBrowesHistory endpoint and deletes go to ApiForBrowesHistoryClear. Both post through one
 * shared RequestListener, which tells them apart by URL. Rows live in the adapter and are mirrored
 * in browseList, which the item callbacks index by position, so both must change together. Delete
 * state (clearAll, productCode, mDelPosition) is set before the clear request and read back when
 * its reply arrives, and the handlers then toggle the list, no-data and no-network views and the
 * clear button.
 */
package com.raltelin.qianheshengyun.app.module.person;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.ProductParams;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.library.utils.UserManager;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.adapter.BrowseHistorySwipeDelAdapter;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.view.pullheader.PullHeaderView;
import com.raltelin.qianheshengyun.app.entity.GetBrowseHistory;
import com.raltelin.qianheshengyun.app.entity.requestentity.BrowseHistoryRequestDelEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.BrowseHistoryRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.BrowseHistoryResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseFrameSwipBackActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;
import com.raltelin.qianheshengyun.app.module.order.utils.DialogUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 浏览历史
 */
public class BrowseHistoryDelActivity extends BaseFrameSwipBackActivity implements View.OnClickListener, BrowseHistorySwipeDelAdapter.OnItemClickListener,
        DialogUtils.DialogClickListener, ANSAutoPageTracker {
    private ListView mListView;
    private LinearLayout mNoDataLinearLayout;
    private TextView mGoText;
    private TextView mTextNoData;
    private RecyclerView recyclerView;
    private ProgressDialog mLoadingDialog;
    private BrowseHistorySwipeDelAdapter mAdapter;
    private PtrClassicFrameLayout mPtrFrame;
    private View mNoNetView;
    private TextView mNoNetText;
    private ImageView mNonetImg;
    /**
     * True until the first list request begins, so only that request opens the blocking loading
     * dialog; pull-to-refresh sets it false so the pull header alone shows progress.
     */
    private boolean isFirst = true;
    /**
     * Mirror of the adapter's rows in the same order; clickItem and delGoods index it with adapter
     * positions, so every reset, append and removal on the adapter is repeated here.
     */
    private List<GetBrowseHistory> browseList = new ArrayList<GetBrowseHistory>();
    private static final String TAG = "BrowseHistoryDelActivit";
    /**
     * Chooses, when a clear reply succeeds, between wiping every row and removing only the row at
     * mDelPosition; delGoods sets it false and the dialog's confirm sets it true.
     */
    private boolean clearAll = false;
    /**
     * Product code sent with a single-entry delete; it is not put on the request when clearAll is
     * true.
     */
    private String productCode = "";
    private int mPagination;
    private boolean isRefresh = true;
    private TextView mClearTextView;
    private int currentPage = 1;// 当前页
    private boolean hasMore = true;
    /**
     * Row index of the entry being deleted, kept until the clear reply arrives so the same index
     * is removed from both the adapter and browseList.
     */
    private int mDelPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views and the adapter are built first, then the navigation bar button, and listeners
        // last, because initListener attaches to objects created by both earlier calls.
        initView();
        logic();
        this.initListener();
    }

    private void initListener() {
        mClearTextView.setOnClickListener(this);
        mNoNetView.setOnClickListener(this);
        mGoText.setOnClickListener(this);
        mAdapter.setOnItemClickListener(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting the start page makes the adapter report page 1, so
                // onHttpRequestSuccess replaces the rows instead of appending to them.
                mAdapter.setStartPage(1);
                isFirst = false;
                requestHistoryList(1);
            }
        });
    }

    private void logic() {
        // Hands this activity to DialogUtils as its click listener, so that button presses in the
        // clear-all dialog can reach onDialogClick.
        new DialogUtils().setmDialogClickListener(this);
        // 清空
        mClearTextView = (TextView) View.inflate(this, R.layout.browsehistory_clear_textview, null);
        mClearTextView.setText(getString(R.string.clear));
        navigationController.setRightButton(mClearTextView);
        // 设置标题
        navigationController.setTitle(getString(R.string.browse_history_title));
        navigationController.setBackgroundColor(Color.WHITE);
        mLoadingDialog = ProgressDialogUtils.getProgressDialog("加载中...", this, true);

    }


    private void initView() {
        mListView = findViewById(R.id.history_listview);
        // The adapter starts without data; rows arrive through resetData and addData in the
        // request listener.
        mAdapter = new BrowseHistorySwipeDelAdapter(this, null);
        mListView.setAdapter(mAdapter);
        mAdapter.setStartPage(1);
        // When the adapter asks for another page, its page number goes straight into the request;
        // the reply is appended unless the adapter then reports page 1.
        mAdapter.setOnPagingListener(new BasePagingFrameAdapter.PagingListener<GetBrowseHistory>() {

            @Override
            public void onNextPageRequest(BasePagingFrameAdapter<GetBrowseHistory> adapter, int nextPage) {
                requestHistoryList(nextPage);
            }
        });
        mPtrFrame = findViewById(R.id.history_list_pulllayout);

        // The same header view is drawn by the frame and registered as its UI handler, so it can
        // follow the pull and refresh states.
        PullHeaderView view = new PullHeaderView(this);
        // 给pulltofresh加头布局
        mPtrFrame.setHeaderView(view);
        // 设置监听
        mPtrFrame.addPtrUIHandler(view);
        mNoNetView = findViewById(R.id.nonet_layout);
        mNonetImg = mNoNetView.findViewById(R.id.tv_account_icon);
        mNoNetText = mNoNetView.findViewById(R.id.tv_nonet_text);
        mNoDataLinearLayout = findViewById(R.id.history_no_data);
        mTextNoData = findViewById(R.id.notice_text);
        mTextNoData.setText(R.string.no_browsing_history);
        mGoText = mNoDataLinearLayout.findViewById(R.id.go);
        // 清空
        mClearTextView = (TextView) View.inflate(this, R.layout.browsehistory_clear_textview, null);
        mClearTextView.setText(getString(R.string.clear));
        navigationController.setRightButton(mClearTextView);
    }


    /**
     * 获取浏览历史列表
     *
     * @param nextPage 页码
     */
    private void requestHistoryList(int nextPage) {
        // Without a network the request is skipped and the no-network view is shown; tapping that
        // view retries from page 1.
        if (NetUtil.checkNetWork(this)) {
            HttpHelper httpHelper = new HttpHelper(this);
            BrowseHistoryRequestEntity requestEntity = new BrowseHistoryRequestEntity();
            requestEntity.setBuyerType(UserManager.getInstance().getBuyerType());
            requestEntity.setPageNum(nextPage);
            requestEntity.setIsPurchase(1);
            // The method name is used both to build the request parameters and as the suffix of
            // the URL; the listener compares against that same full URL to route the reply.
            RequestParams params = JYHttpHandler.getRequest(this, requestEntity, "com_cmall_familyhas_api_ApiGetBrowesHistory");
            httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiGetBrowesHistory", params, BrowseHistoryResponseEntity.class, listener);
        } else {
            showNoNet();
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Tapping the no-network layout reloads the first page.
        if (id == R.id.nonet_layout) {
            requestHistoryList(1);
        } else if (id == R.id.tv_text) {
            RecordAgent.onEvent(getApplicationContext(), "1572");
            DialogUtils.showConfirmDialog(this, getResources().getString(R.string.clear_hint), "取消", "确定", "", "com_cmall_familyhas_api_ApiForOrderDelete");
        } else if (id == R.id.go) {
            RecordAgent.onEvent(this, "1526");
            Intent intent = new Intent(this, HomeActivity.class);
            // CLEAR_TOP together with SINGLE_TOP finishes the activities above an existing
            // HomeActivity and delivers this intent to that instance instead of recreating it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("flag", 66);
            startActivity(intent);
        }
    }

    /**
     * 清空历史记录
     */
    private void requestClearHistoryRecord() {
        HttpHelper httpHelper = new HttpHelper(this);
        BrowseHistoryRequestDelEntity requestEntity = new BrowseHistoryRequestDelEntity();
        if (!clearAll) {
            // 清除单条
            requestEntity.productCode = productCode;
        }
        LogUtils.e("请求清除历史记录", productCode);
        RequestParams params = JYHttpHandler.getRequest(this, requestEntity, "com_cmall_familyhas_api_ApiForBrowesHistoryClear");
        // The reply is parsed as a plain BaseResponse and handled by the shared listener, which
        // reads clearAll and mDelPosition to update the list.
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForBrowesHistoryClear", params, BaseResponse.class, listener);
    }

    private void showNoNet() {
        mNoNetView.setVisibility(View.VISIBLE);
        mNoNetText.setText(getResources().getString(R.string.no_net));
        // The clear button stays unclickable while offline; the next successful list reply makes
        // it clickable again.
        mClearTextView.setClickable(false);
        ToastUtils.showToast(this, getString(R.string.net_exception));
    }

    @Override
    protected String initPageCode() {
        // Fixed page code this activity reports to its base class.
        return "1016";
    }

    /**
     * 浏览历史列表item点击
     *
     * @param position
     */
    @Override
    public void clickItem(int position) {
        // position indexes browseList, which is kept in step with the adapter rows.
        GetBrowseHistory goods = browseList.get(position);
        RecordAgent.onEvent(getApplicationContext(), "1074");
        Intent intent = new Intent();
        if (goods != null) {
            // The product code travels both as the goodsNum extra and as the intent bus key. The
            // detail page is opened by posting a PRODUCT_DETAIL_MANAGER task to EventSubBus rather
            // than by starting an activity here.
            intent.putExtra("goodsNum", goods.getProductCode());
            DalsazaIntent dalsazaIntent = new DalsazaIntent(BrowseHistoryDelActivity.class.getName(), intent, goods.getProductCode());
            ProductParams params = new ProductParams("PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL", this, null);
            params.setDalsazaIntent(dalsazaIntent);
            EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", params);
        }
    }

    /**
     * 清除浏览历史单条item
     *
     * @param position
     */
    @Override
    public void delGoods(int position) {
        clearAll = false;
        // Reads the product code for the delete request from the row at this position.
        productCode = browseList.get(position).getProductCode();
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
        // The local list entry and the adapter row both stay until the server confirms, using
        // mDelPosition.
        mDelPosition = position;
        requestClearHistoryRecord();
    }

    /**
     * 清空历史记录
     * type  1:取消  2：确定
     *
     * @param action
     * @param type
     */
    @Override
    public void onDialogClick(String action, int type) {
        switch (type) {
            case 2:
                clearAll = true;
                RecordAgent.onEvent(getApplicationContext(), "1573");
                // With clearAll true the request entity gets no product code, so resetting it here
                // only keeps the log and the state free of a stale single-item code.
                productCode = "";
                LogUtils.e(TAG, productCode);
                if (mLoadingDialog != null) {
                    mLoadingDialog.show();
                }
                requestClearHistoryRecord();
                break;
            case 1:
                RecordAgent.onEvent(getApplicationContext(), "1574");
                break;
        }
    }

    @Override
    protected int onLayoutInflate() {
        // Layout the base activity inflates; it must contain every id that initView looks up.
        return R.layout.activity_browsehistory_del;
    }

    /**
     * One listener serves both endpoints, and each callback tells them apart by comparing the full
     * URL.
     */
    RequestListener listener = new RequestListener() {
        @Override
        public void onHttpRequestBegin(String url) {
            if (url.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiGetBrowesHistory")) {
                // Only list requests touch the clear button and loading dialog here; the button
                // stays unclickable until the reply arrives, so a clear cannot start during a
                // load.
                mClearTextView.setClickable(false);
                if (isFirst) {
                    isFirst = false;
                    mLoadingDialog.show();
                }
            }
        }

        @Override
        public void onHttpRequestSuccess(String url, HttpContext httpContext) {
            // Replies without a URL, a context or a parsed object are dropped here; the
            // list-request cleanup in onHttpRequestComplete does not depend on this method.
            if (TextUtils.isEmpty(url) || httpContext == null) {
                return;
            }
            if (httpContext.getResponseObject() == null) {
                return;
            }
            // Cleanup shared by both endpoints runs before branching: it closes the loading
            // dialog, ends the pull refresh, re-enables the clear button and hides the no-network
            // view.
            if (mLoadingDialog != null) {
                ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
            }
            mPtrFrame.refreshComplete();
            mClearTextView.setClickable(true);
            mNoNetView.setVisibility(View.GONE);

            if (url.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiGetBrowesHistory")) {
                // 浏览历史列表
                BrowseHistoryResponseEntity response = (BrowseHistoryResponseEntity) httpContext.getResponseObject();
                if (response == null) {
                    return;
                }
                if (response != null) {
                    if (response.getResultCode() == 1 && response.getGetBrowseHistory() != null) {
                        // Page 1 replaces the adapter rows and empties browseList, later pages
                        // append, and in both cases browseList then receives the same entries so
                        // indices stay aligned.
                        if (mAdapter.getPage() == 1) {
                            mAdapter.resetData(response.getGetBrowseHistory());
                            browseList.clear();
                        } else {
                            mAdapter.addData(response.getGetBrowseHistory());
                        }
                        browseList.addAll(response.getGetBrowseHistory());
                    } else {
                        // A failed or empty first page hides the clear button, since there is
                        // nothing to clear.
                        if (mAdapter.getPage() == 1) {
                            mClearTextView.setVisibility(View.GONE);
                        }
                    }
                    // The adapter's current page is compared with the server's page count: with
                    // pagination 3, pages 1 to 3 allow a further request and page 4 stops paging.
                    if (mAdapter.getPage() <= response.getPagination()) {
                        mAdapter.mayHaveNextPage();
                    } else {
                        mAdapter.noMorePage();
                    }
                }
            } else if (url.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForBrowesHistoryClear")) {
                // 清空、清除浏览历史记录
                BaseResponse response = (BaseResponse) httpContext.getResponseObject();
                // A result code of 1 means the delete succeeded; any other code leaves the list
                // untouched and shows the failure toast.
                if (response.getResultCode() == 1) {
                    // 删除成功
                    ToastUtils.showToast(BrowseHistoryDelActivity.this, getString(R.string.clear_success));
                    // A full clear empties the adapter; a single delete removes mDelPosition from
                    // both the adapter and browseList.
                    if (clearAll) {
                        mAdapter.resetData(new ArrayList<GetBrowseHistory>());
                    } else {
                        mAdapter.removeData(mDelPosition);
                        browseList.remove(mDelPosition);
                    }
                    // When the last row is gone, the list area and clear button are hidden and the
                    // no-data view with its go link is shown.
                    if (mAdapter.getCount() == 0) {
                        mClearTextView.setVisibility(View.GONE);
                        mNoDataLinearLayout.setVisibility(View.VISIBLE);
                        mPtrFrame.setVisibility(View.GONE);
                    } else {
                        mNoDataLinearLayout.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.showToast(BrowseHistoryDelActivity.this, getString(R.string.clear_failed));
                }
            }
        }

        @Override
        public void onHttpRequestComplete(String url, HttpContext httpContext) {
            // For list requests this repeats the loading and refresh cleanup, then picks between
            // the list and the no-data view by the adapter's row count.
            if (url.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiGetBrowesHistory")) {
                mPtrFrame.refreshComplete();
                mClearTextView.setClickable(true);
                ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
                // An empty adapter, as after a failed first page, shows the no-data view; any rows
                // bring back the list and the clear button.
                if (mAdapter.getCount() == 0) {
                    mNoDataLinearLayout.setVisibility(View.VISIBLE);
                    mPtrFrame.setVisibility(View.GONE);
                    mClearTextView.setVisibility(View.GONE);
                } else {
                    mNoDataLinearLayout.setVisibility(View.GONE);
                    mPtrFrame.setVisibility(View.VISIBLE);
                    mClearTextView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    public String registerPageUrl() {
        // No page URL is registered; the page properties come from RecordAgent2FZ, keyed by the
        // simple class name.
        return null;
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        return RecordAgent2FZ.getInstance().getPageProperties(BrowseHistoryDelActivity.class.getSimpleName());
    }
}
