/*
 * Shows a member page made of a header, filled from a plus-center request, and a two-column
 * product grid that loads 20 items per page. onCreate builds the loading dialog and calls
 * initView, which sets up the grid, the footer and the listeners, then sends the plus-center
 * request. When that request's result code is 1, its listener sends the first product request.
 * recomendListener then fills maybeloveList, passes the plus-center response to the adapter and
 * decides whether more pages remain. currentPage is shared by onLoadMore and recomendListener, and
 * the refresh layout stays hidden until a response listener shows it.
 */
package com.raltelin.qianheshengyun.app.module.person;

import android.app.ProgressDialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtaren.ANSAutoPageTracker;
import com.bumptech.glide.Glide;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.view.TapTopView;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.entity.requestentity.PlusProductRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.PlusCenterResponse;
import com.raltelin.qianheshengyun.app.entity.responseentity.PlusProductResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.person.adapter.OrangeCardHintAdapter;
import com.raltelin.qianheshengyun.app.module.person.utils.HeaderSpanSizeLookup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrangeCardHintActivity extends BaseActivity implements ANSAutoPageTracker {
    private ImageView iv_back_top;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * The adapter holds this same list object, which is cleared and appended to in place, so
     * notifyDataSetChanged is enough to refresh the grid.
     */
    List<PlusProductResponseEntity.PlusSaleProduct> maybeloveList = new ArrayList<>();
    private RelativeLayout longClickLayout;
    private OrangeCardHintAdapter orangeCardHintAdapter;
    private PlusCenterResponse plusResponse;
    /**
     * Page number of the latest product request, starting at 1. Page 1 replaces the list and later
     * pages are appended to it.
     */
    private int currentPage=1;
    private ProgressDialog mLoadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orange_card_hint);
        // Built once here. requestPlusCenter shows it, and the response listeners close it.
        mLoadingDialog = ProgressDialogUtils.getProgressDialog(this.getString(R.string.loading), this, true);

        setHeadTiltil(R.id.order_detail, 0, "橙意卡会员", this);
        initView();
    }

    private void initView() {
        iv_back_top= (ImageView) findViewById(R.id.iv_back_top);
        refreshLayout = (SmartRefreshLayout)findViewById(R.id.refreshLayout);
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        refreshLayout.setRefreshFooter(new MyRefreshFooter(this));
        // Kept hidden until one of the response listeners makes it visible. If the plus-center
        // request fails, it stays hidden.
        refreshLayout.setVisibility(View.GONE);
        recyclerView =  findViewById(R.id.recyclerView);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);

        // Span sizes come from HeaderSpanSizeLookup, and the decoration below reads them back from
        // each view's layout params.
        gridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(gridLayoutManager));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                int spanSize = lp.getSpanSize();
                int spanIndex = lp.getSpanIndex();
                int mSpanCount = gridLayoutManager.getSpanCount();
                // 整行的条目不加间距，其余按所在列设置左右间距
                if (spanSize == mSpanCount) return;
                // For example, in the two-column grid an item in span 0 gets 5dp on its left and
                // an item in span 1 gets 4dp on each side. dip2px converts these values to pixels
                // for the screen density.
                switch (spanIndex) {
                    case 0:
                        outRect.left = DensityUtil.dip2px(OrangeCardHintActivity.this,5);
                        break;
                    case 1:
                        outRect.left = DensityUtil.dip2px(OrangeCardHintActivity.this,4);
                        outRect.right =DensityUtil.dip2px(OrangeCardHintActivity.this,4);
                        break;
                    case 2:
                        outRect.right = DensityUtil.dip2px(OrangeCardHintActivity.this,5);
                        break;
                }
            }

        });
        orangeCardHintAdapter = new OrangeCardHintAdapter(this, maybeloveList);
        recyclerView.setAdapter(orangeCardHintAdapter);
        recyclerView.addOnScrollListener(linerOnScrollListener);
        // The plus-center request goes out before any product request. The first product request
        // is sent only from its success listener.
        requestPlusCenter();
        iv_back_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends any load-more in progress before jumping to the top of the list.
                refreshLayout.finishLoadMore();
                recyclerView.scrollToPosition(0);

            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number goes up before the request is sent. Offline, it stays and
                // sendMayBeLoveRequst closes the footer.
                if (NetUtil.checkNetWork(OrangeCardHintActivity.this)) {
                    currentPage++;
                }
                sendMayBeLoveRequst(currentPage);
            }
        });

    }

    private void requestPlusCenter(){
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
        // The same service name forms both the URL suffix and the request's method name.
        // requestListener compares the URL against it to recognise the response.
        HttpHelper httpHelper = new HttpHelper(this);
        RequestParams httpParams = JYHttpHandler.getRequest(this, null, "com_cmall_familyhas_api_ApiForPlusCenter");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForPlusCenter", httpParams, PlusCenterResponse.class, requestListener);
    }

    /**
     * 获取猜你喜欢
     */
    private void sendMayBeLoveRequst(int page) {
        // When offline, nothing is sent, and finishLoadMore(false) makes MyRefreshFooter show its
        // load-failed text.
        if (!NetUtil.checkNetWork(this)) {
            ToastUtils.showToast(this, getResources().getString(R.string.net_exception));
            refreshLayout.finishLoadMore(false);
            return;
        }

        PlusProductRequestEntity requestEntity = new PlusProductRequestEntity();
        requestEntity.currentPage=page;
        // Asks for the given page with 20 items. recomendListener compares currentPage, not this
        // argument, against the total page count.
        requestEntity.pageNum=20;

        HttpHelper httpHelper = new HttpHelper(this);
        RequestParams httpParams = JYHttpHandler.getRequest(this, requestEntity, "com_cmall_familyhas_api_ApiForPlusProducts");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForPlusProducts", httpParams, PlusProductResponseEntity.class, recomendListener);
    }
    RecyclerView.OnScrollListener linerOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // 根据滑动距离的大小 控制回顶部按钮的显示隐藏
            if (recyclerView.computeVerticalScrollOffset() > DeviceUtil.getWindowHeight(recyclerView.getContext()) * 3) {
                TapTopView.startShowTapViewAnimation(iv_back_top, recyclerView);
            } else {
                TapTopView.startHideTapViewAnimation(iv_back_top, recyclerView);
            }

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    RequestListener requestListener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String url, HttpContext httpContext) {
            super.onHttpRequestSuccess(url, httpContext);
            // Only the plus-center URL is handled here. A response for any other URL is ignored.
            if (url.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForPlusCenter")) {
                plusResponse = (PlusCenterResponse) httpContext.getResponseObject();
                // With any result code other than 1, no product request is sent, so the dialog
                // is closed here and the list is shown.
                if (plusResponse.getResultCode()==1){
                    sendMayBeLoveRequst(currentPage);
                } else {
                    ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext httpContext) {
            // On failure the refresh layout is not made visible, so only the toast and the closed
            // dialog remain.
            super.onHttpRequestFailed(url, httpContext);
            ToastUtils.showToast(OrangeCardHintActivity.this, "网络错误，请稍后再试");
            if (mLoadingDialog != null) {
                ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
            }
        }
    };
    RequestListener recomendListener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String url, HttpContext httpContext) {
            super.onHttpRequestSuccess(url, httpContext);
            ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
            PlusProductResponseEntity responseEntity = (PlusProductResponseEntity) httpContext.getResponseObject();
            // A null response, or any result code other than 1, goes to the else branch. That
            // branch still refreshes the header info over the current list.
            if (responseEntity != null && responseEntity.getResultCode() == 1) {

                // For example, on page 1 of 3 load-more stays enabled and noMoreData is false. On
                // page 3 of 3, noMoreData is true, which switches the footer to its no-more-data
                // view. The 1000 is the delay in milliseconds before loading finishes.
                if (currentPage < responseEntity.getTotalPage()) {
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.finishLoadMore(1000, true, false);
                } else {
                    refreshLayout.finishLoadMore(1000, true, true);

                }
                // Page 1 replaces the list, so loading the first page again does not duplicate
                // items.
                if (currentPage == 1) {


                    maybeloveList.clear();
                }
                 orangeCardHintAdapter.setPlusInfo(plusResponse);
                maybeloveList.addAll(responseEntity.getProducts());
                orangeCardHintAdapter.notifyDataSetChanged();
                refreshLayout.setVisibility(View.VISIBLE);
                // If the list is still empty after appending, load-more is disabled.
                if (maybeloveList == null || maybeloveList.size()==0) {
                    refreshLayout.setEnableLoadMore(false);
                }

            } else {
                orangeCardHintAdapter.setPlusInfo(plusResponse);
                orangeCardHintAdapter.notifyDataSetChanged();
                refreshLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext httpContext) {
            super.onHttpRequestFailed(url, httpContext);
            ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);

            // A failed product request finishes with noMoreData set, so the footer shows its
            // end-of-list view. currentPage keeps the value that onLoadMore raised.
            refreshLayout.finishLoadMore(1000, true, true);
        }

        @Override
        public void onHttpRequestComplete(String url, HttpContext httpContext) {

            super.onHttpRequestComplete(url, httpContext);

        }
    };

    @Override
    public String registerPageUrl() {
        return null;
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        // Page properties come from RecordAgent2FZ.getPageProperties, called with this class's
        // simple name.
        return RecordAgent2FZ.getInstance().getPageProperties(OrangeCardHintActivity.class.getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the Glide image requests tied to this activity while it is paused.
        Glide.with(this).pauseRequests();
    }
}
