/*
 * Shows the signed-in buyer's product browse history as a paged list fetched from the server, with
 * pull-to-refresh, a "clear" button in the title bar and an empty-state layout. List and clear
 * requests both report to one shared RequestListener, which tells them apart by full URL and then
 * updates the adapter, the empty view and the clear button. Paging is driven by the adapter: its
 * next-page callback and a pull-to-refresh both call requestHistoryList. Tapping a row hands the
 * product code to the product-detail handler over the event bus.
 */
package com.raltelin.qianheshengyun.app.module.person;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.ProductParams;
import com.raltelin.library.utils.LoadingAnimDialog;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.library.utils.UserManager;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.adapter.BrowseHistoryAdapter;
import com.raltelin.qianheshengyun.app.common.view.pullheader.PullHeaderView;
import com.raltelin.qianheshengyun.app.entity.GetBrowseHistory;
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

/**
 * Discription:浏览历史
 */
public class BrowseHistoryActivity extends BaseFrameSwipBackActivity implements View.OnClickListener, DialogUtils.DialogClickListener {

    private TextView mClearTextView;
    private ListView mListView;
    private PtrClassicFrameLayout mPtrFrame;
    private BrowseHistoryAdapter mAdapter;
    private LoadingAnimDialog mLoadingDialog;
    private LinearLayout mNoDataLinearLayout;//没有数据时显示的布局
    private TextView mTextNoData;//没有数据时显示的文字提示

    /**
     * Stays true until the first pull-to-refresh; while true, a list request shows the loading
     * dialog, and after that the pull header is the only progress indicator.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, since its findViewById lookups rely on the content view
        // already being set.
        init();
        logic();
        setListener();
    }

    private void init() {
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.history_list_pulllayout);
        mListView = (ListView) findViewById(R.id.history_listview);
        mNoDataLinearLayout = (LinearLayout) findViewById(R.id.history_no_data);
        mTextNoData = (TextView) findViewById(R.id.notice_text);
        mTextNoData.setText(R.string.no_browsing_history);
    }

    private void logic() {
        // Registers this activity so that onDialogClick receives dialog button presses; the
        // DialogUtils instance itself is not kept.
        new DialogUtils().setmDialogClickListener(this);
        mClearTextView = (TextView) View.inflate(this, R.layout.browsehistory_clear_textview, null);
        mClearTextView.setText(getString(R.string.clear));
        navigationController.setRightButton(mClearTextView);
        navigationController.setTitle(getString(R.string.browse_history_title));
        mLoadingDialog = new LoadingAnimDialog(this);
        mAdapter = new BrowseHistoryAdapter(this, null);
        mListView.setAdapter(mAdapter);
        // Pages are 1-based; page 1 is what the success handler treats as "replace data" rather
        // than "append".
        mAdapter.setStartPage(1);
        mAdapter.setOnPagingListener(new BasePagingFrameAdapter.PagingListener<GetBrowseHistory>() {

            @Override
            public void onNextPageRequest(BasePagingFrameAdapter<GetBrowseHistory> adapter, int nextPageNo) {
                requestHistoryList(nextPageNo);
            }
        });

        PullHeaderView header = new PullHeaderView(this);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resets the adapter to page 1 before requesting, so the success handler replaces
                // the list instead of appending to it.
                mAdapter.setStartPage(1);
                isFirst = false;
                requestHistoryList(1);
            }
        });
    }

    private void setListener() {
        mClearTextView.setOnClickListener(this);
        findViewById(R.id.go).setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a non-null item leads anywhere; a null item still records the click event
                // but opens nothing.
                GetBrowseHistory history = mAdapter.getItem(position);
                RecordAgent.onEvent(getApplicationContext(), "1074");
                Intent intent = new Intent();
                if (history != null) {
                    intent.putExtra("goodsNum", history.getProductCode());
                    DalsazaIntent dalsazaIntent = new DalsazaIntent(BrowseHistoryActivity.class.getName(), intent,
                            history.getProductCode());
                    ProductParams productParams = new ProductParams("PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL", BrowseHistoryActivity.this, null);
                    productParams.setDalsazaIntent(dalsazaIntent);
                    // The product code travels both as the "goodsNum" extra and as the
                    // DalsazaIntent argument, and the task is posted to the PRODUCT_DETAIL_MANAGER
                    // topic rather than started directly.
                    EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", productParams);
                }
            }
        });
    }

    /**
     * One listener serves both the list and the clear requests, so each callback branches on the
     * full URL; any other URL is ignored.
     */
    RequestListener listener = new RequestListener() {
        @Override
        public void onHttpRequestBegin(String url) {

            if (url.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiGetBrowesHistory")) {
                // Disables the clear button while a list load is in flight; onHttpRequestComplete
                // re-enables it.
                mClearTextView.setClickable(false);
                if (isFirst) {
                    mLoadingDialog.show();
                }
            }
        }

        @Override
        public void onHttpRequestSuccess(String url, HttpContext context) {
            // Skips all handling when the URL is empty or no response object was parsed, leaving
            // the complete callback to fix up the visible state.
            if (!TextUtils.isEmpty(url) && context != null && context.getResponseObject() != null) {
                if (url.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiGetBrowesHistory")) {
                    BrowseHistoryResponseEntity responseEntity = (BrowseHistoryResponseEntity) context.getResponseObject();
                    if (responseEntity == null) {
                        return;
                    }
                    // On a good page the data replaces the list on page 1 and is appended on later
                    // pages; a failed or empty first page only hides the clear button.
                    if (responseEntity.getResultCode() == 1 && responseEntity.getGetBrowseHistory() != null) {
                        if (mAdapter.getPage() == 1) {
                            mAdapter.resetData(responseEntity.getGetBrowseHistory());
                        } else {
                            mAdapter.addData(responseEntity.getGetBrowseHistory());
                        }
                    } else {
                        if (mAdapter.getPage() == 1) {
                            mClearTextView.setVisibility(View.GONE);
                        }
                    }
                    // For example, on page 2 with a pagination of 3, the adapter may still ask for
                    // a next page; on page 3 of 3 it is told there are no more.
                    if (mAdapter.getPage() < responseEntity.getPagination()) {
                        mAdapter.mayHaveNextPage();
                    } else {
                        mAdapter.noMorePage();
                    }
                } else if (url.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForBrowesHistoryClear")) {
                    BaseResponse response = (BaseResponse) context.getResponseObject();
                    int code = response.getResultCode();
                    if (code == 1) {
                        ToastUtils.showToast(BrowseHistoryActivity.this, getString(R.string.clear_success));
                        // Empties the adapter, hides the list frame and clear button, and shows
                        // the no-data layout, as the empty case in onHttpRequestComplete would.
                        mAdapter.resetData(new ArrayList<GetBrowseHistory>());
                        mClearTextView.setVisibility(View.GONE);
                        mNoDataLinearLayout.setVisibility(View.VISIBLE);
                        mPtrFrame.setVisibility(View.GONE);
                    } else {
                        ToastUtils.showToast(BrowseHistoryActivity.this, getString(R.string.clear_failed));
                    }
                }
            }

        }

        @Override
        public void onHttpRequestComplete(String url, HttpContext context) {

            // Runs for list requests whether or not they succeeded. It ends the pull animation,
            // re-enables the clear button and closes the loading dialog. It then picks the list or
            // the empty layout purely from the adapter's item count.
            if (url.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiGetBrowesHistory")) {
                mPtrFrame.refreshComplete();
                mClearTextView.setClickable(true);
                ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
                if (mAdapter.getCount() == 0) {//如果数据为空的时候，显示提示类容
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

    /**
     * Sends one page of history for the current buyer type, with isPurchase fixed at 1. The
     * response is parsed as BrowseHistoryResponseEntity and delivered to the shared listener. Each
     * call makes a new HttpHelper.
     */
    private void requestHistoryList(int page) {
        HttpHelper httpHelper = new HttpHelper(this);
        BrowseHistoryRequestEntity requestEntity = new BrowseHistoryRequestEntity();
        requestEntity.setBuyerType(UserManager.getInstance().getBuyerType());// 买家类型
        requestEntity.setPageNum(page);
        requestEntity.setIsPurchase(1);
        RequestParams params = JYHttpHandler.getRequest(this, requestEntity,
                "com_cmall_familyhas_api_ApiGetBrowesHistory");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiGetBrowesHistory", params,
                BrowseHistoryResponseEntity.class, listener);
    }

    /**
     * Sends the clear request with an empty request entity; the result is parsed as a plain
     * BaseResponse and handled by the clear branch of the shared listener.
     */
    private void requestClearHistoryRecord() {
        HttpHelper httpHelper = new HttpHelper(this);
        BrowseHistoryRequestEntity requestEntity = new BrowseHistoryRequestEntity();
        RequestParams params = JYHttpHandler.getRequest(this, requestEntity,
                "com_cmall_familyhas_api_ApiForBrowesHistoryClear");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForBrowesHistoryClear", params,
                BaseResponse.class, listener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A click on the view with id tv_text records an event and sends the clear request at
            // once, with no confirmation step.
            case R.id.tv_text:
                RecordAgent.onEvent(getApplicationContext(), "1572");
                requestClearHistoryRecord();
                break;
            case R.id.go:
                RecordAgent.onEvent(BrowseHistoryActivity.this, "1526");
                // CLEAR_TOP with SINGLE_TOP returns to an existing HomeActivity on the back stack,
                // closing the activities above it, instead of stacking a new one; the "flag" extra
                // is handed to it as given.
                Intent intent = new Intent(BrowseHistoryActivity.this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("flag", 66);
                startActivity(intent);
                break;
        }

    }

    @Override
    public void onDialogClick(String tag, int buttonIndex) {
        // The tag is ignored and only the button index matters. Index 1 just records an event,
        // index 2 records an event and clears the history, and any other index does nothing.
        switch (buttonIndex) {
            case 1:
                RecordAgent.onEvent(getApplicationContext(), "1574");

                break;
            case 2:
                RecordAgent.onEvent(getApplicationContext(), "1573");

                requestClearHistoryRecord();
                break;
            default:
                break;
        }
    }

    @Override
    protected int onLayoutInflate() {
        // Layout that the base activity uses for this screen; it must hold every view id looked up
        // in init and setListener.
        return R.layout.activity_browsehistory_list;
    }

    @Override
    protected String initPageCode() {
        // Page code supplied to the base activity for this screen.
        return "1016";
    }
}
