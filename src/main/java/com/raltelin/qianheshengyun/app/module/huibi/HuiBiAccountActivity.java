/*
 * Screen that shows an account balance card above a paged two-column grid of recommended products.
 * initView puts a single RecyclerView on a VirtualLayoutManager whose DelegateAdapter stacks three
 * adapters in order: the account card, a recommendation title and the product grid. It then
 * requests page 1 of the recommendations. onResume re-queries the balance, and requestListener
 * pushes the result into the account card. Pulling up for more increments currMBLIndex and fetches
 * the next page, and recomendListener appends to the shared maybeloveList and sets the title and
 * load-more footer.
 */
package com.raltelin.qianheshengyun.app.module.huibi;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.view.TapTopView;
import com.raltelin.library.common.entity.BaseRequest;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.UserManager;
import com.raltelin.library.view.TwoBallRotationProgressBar;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.BfdUtil;
import com.raltelin.qianheshengyun.app.common.util.DgUtils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.entity.HomePageMaybeLoveEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.RecProductInfoRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomePageMaybeLoveResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.huibi.adapter.HuiBiAccountInfoAdapter;
import com.raltelin.qianheshengyun.app.module.huibi.adapter.HuibiMayBeLikeAdapter;
import com.raltelin.qianheshengyun.app.module.huibi.entity.HuibiInfoEntityResp;
import com.raltelin.qianheshengyun.app.module.person.adapter.PersonMayBeLikeTitleAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 慧币账户
 */
public class HuiBiAccountActivity extends BaseActivity implements ANSAutoPageTracker {
    /**
     * Bound by findViewById in initView; the listeners below use these views, so they rely on
     * onCreate having run first.
     */
    RecyclerView baseRecyclerView;
    SmartRefreshLayout refreshLayout;
    ImageView iv_back_top;
    TwoBallRotationProgressBar twoball_loading;
    //为你推荐信息
    List<HomePageMaybeLoveEntity> maybeloveList = new ArrayList<>();
    /**
     * Current recommendation page, starting at 1. onLoadMore increments it before each request,
     * and recomendListener compares it with getPagination and clears the list only when it is 1.
     */
    private int currMBLIndex = 1;

    HuiBiAccountInfoAdapter huiBiAccountInfoAdapter;
    PersonMayBeLikeTitleAdapter guessYouLikeTitleAdapter;
    HuibiMayBeLikeAdapter personMaybeLoveAdapter;
    /**
     * Empty response handed to the account adapter at construction so the card has an object to
     * bind before huibiQuery returns; a successful query replaces it through resetData.
     */
    HuibiInfoEntityResp huibiInfoEntityResp = new HuibiInfoEntityResp();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huibi_account);
        setHeadTiltil(R.id.title_head, 0, "叠加券账户", this, "");
        // Must come after setContentView, because initView looks up views from that layout.
        initView();
    }

    private void initView() {
        baseRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_all);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        iv_back_top = (ImageView) findViewById(R.id.iv_back_top);
        twoball_loading = (TwoBallRotationProgressBar) findViewById(R.id.twoball_loading);

        // The page number is advanced before the request is sent; the footer is released later by
        // recomendListener, or by the no-network branch of sendMayBeLoveRequst.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                currMBLIndex++;
                sendMayBeLoveRequst(currMBLIndex);
            }
        });
        iv_back_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseRecyclerView.scrollToPosition(0);
            }
        });

        // One pool keeps up to 30 recycled views for each of view types 0 to 3, so views are
        // reused rather than recreated while scrolling a long grid.
        final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        viewPool.setMaxRecycledViews(0, 30);
        viewPool.setMaxRecycledViews(1, 30);
        viewPool.setMaxRecycledViews(2, 30);
        viewPool.setMaxRecycledViews(3, 30);
        baseRecyclerView.setRecycledViewPool(viewPool);
        mLayoutManager = new VirtualLayoutManager(this);
        baseRecyclerView.setLayoutManager(mLayoutManager);
        // Passing false lets DelegateAdapter assign its own view type to each sub-adapter instead
        // of relying on their item types being consistent.
        mDelegateAdapter = new DelegateAdapter(mLayoutManager, false);
        // Both are emptied before the adapters are added, so each adapter is registered once and
        // in the order below.
        adaptersList.clear();
        mDelegateAdapter.clear();
        baseRecyclerView.setAdapter(mDelegateAdapter);
        // linerOnScrollListener is a field initializer, so it already exists when onCreate runs
        // even though it is declared further down.
        baseRecyclerView.addOnScrollListener(linerOnScrollListener);
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        // The account and title adapters below each get their own single helper.
        singleLayoutHelper.setBgColor(0xFFFFFFFF);
        SingleLayoutHelper titleLayoutHelper = new SingleLayoutHelper();
        titleLayoutHelper.setBgColor(0xFFFFFFFF);

        // The order of adapters in adaptersList is the on-screen order: account card, title, then
        // grid.
        huiBiAccountInfoAdapter = new HuiBiAccountInfoAdapter(this, singleLayoutHelper, 1, huibiInfoEntityResp);
        adaptersList.add(huiBiAccountInfoAdapter);
        // The title adapter is shown or hidden later through resetData, depending on whether a
        // page returned items.
        guessYouLikeTitleAdapter = new PersonMayBeLikeTitleAdapter(this, titleLayoutHelper, 1, false, "");
        adaptersList.add(guessYouLikeTitleAdapter);
        // Two columns with a 5dp gap between them and 5dp left and right margins, converted to
        // pixels for the screen density.
        final GridLayoutHelper mayBeLovelayoutHelper = new GridLayoutHelper(2);
        mayBeLovelayoutHelper.setSpanCount(2);
        mayBeLovelayoutHelper.setHGap(DensityUtil.dip2px(this, 5));
        mayBeLovelayoutHelper.setMargin(DensityUtil.dip2px(this, 5), 0, DensityUtil.dip2px(this, 5), 0);
        // The grid gets the same maybeloveList instance that recomendListener fills. That list
        // must therefore be changed in place with clear and addAll, not replaced, and then
        // followed by notifyDataSetChanged.
        personMaybeLoveAdapter = new HuibiMayBeLikeAdapter(this, mayBeLovelayoutHelper, maybeloveList);
        adaptersList.add(personMaybeLoveAdapter);
        mDelegateAdapter.setAdapters(adaptersList);
        // First page request; later pages come only from onLoadMore.
        sendMayBeLoveRequst(currMBLIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying here rather than in onCreate refreshes the balance whenever the screen comes
        // back; the first resume after onCreate covers the initial load.
        huibiQuery();
    }

    /**
     * Used only by huibiQuery. It shows the loading indicator while the request runs and feeds a
     * successful response to the account card.
     */
    RequestListener requestListener = new RequestListener() {
        @Override
        public void onHttpRequestBegin(String url) {
            super.onHttpRequestBegin(url);
            twoball_loading.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHttpRequestComplete(String url, HttpContext httpContext) {
            // The indicator is hidden here and again in onHttpRequestFailed, so it goes away
            // whichever callback ends the request.
            twoball_loading.setVisibility(View.GONE);
        }

        @Override
        public void onHttpRequestSuccess(String url, HttpContext httpContext) {
            super.onHttpRequestSuccess(url, httpContext);

            // The cast matches the HuibiInfoEntityResp class that huibiQuery passes to doPost.
            HuibiInfoEntityResp resp = (HuibiInfoEntityResp) httpContext.getResponseObject();
            if (resp != null) {
                // A result code of 1 updates the card; any other code shows the server's message
                // as a toast; a null response is ignored.
                if (resp.getResultCode() == 1) {
                    HuiBiAccountActivity.this.huiBiAccountInfoAdapter.resetData(resp);
                    HuiBiAccountActivity.this.huiBiAccountInfoAdapter.notifyDataSetChanged();

                } else {
                    ToastUtils.showToast(HuiBiAccountActivity.this, resp.getResultMessage());
                }
            }
        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext httpContext) {
            super.onHttpRequestFailed(url, httpContext);
            twoball_loading.setVisibility(View.GONE);
        }
    };

    /**
     * 查询叠加券余额
     */

    public void huibiQuery() {
        HttpHelper httpHelper = new HttpHelper(this);
        BaseRequest baseRequest = new BaseRequest();
        // The same API name is used to build the RequestParams from an empty BaseRequest and,
        // appended to ServiceConfig.ERP_URL, to form the POST address.
        RequestParams httpParams = JYHttpHandler.getRequest(this, baseRequest, "com_cmall_familyhas_api_ApiPersonHb");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiPersonHb", httpParams, HuibiInfoEntityResp.class, requestListener);

    }

    /**
     * Assigned in initView and read by nothing outside it.
     */
    VirtualLayoutManager mLayoutManager;
    DelegateAdapter mDelegateAdapter;
    private List<DelegateAdapter.Adapter> adaptersList = new LinkedList<>();

    /**
     * Requests one page of recommendations from one of two endpoints, chosen by the string stored
     * under getConfig in HJY_REC_CONFIG (default dg_get). dg_get asks for 30 items per page and
     * bfd_get for 10; any other stored value sends no request.
     */
    private void sendMayBeLoveRequst(final int pagetIndex) {
        if (!NetUtil.checkNetWork(this)) {
            ToastUtils.showToast(this, getResources().getString(R.string.net_exception));
            // Closes the load-more footer as failed before returning, so the pull-up spinner stops
            // without a request.
            refreshLayout.finishLoadMore(false);

            return;
        }

        RecProductInfoRequestEntity recommendRequestEntity = new RecProductInfoRequestEntity();
        if (SPUtil.getString("HJY_REC_CONFIG", "getConfig", "dg_get").equals("dg_get")) {
            recommendRequestEntity.imei = AppUtils.getDeviceUuidFactory(this);
            recommendRequestEntity.pageSize = 30;
            recommendRequestEntity.navCode = "";
            recommendRequestEntity.isPurchase = 1;//商品类型（1 商城 2 跨境 3全球汇商品）根据此参数选择商品的类型
            // Logged-in users send recommendType "1" and guests "3".
            if (LoginUtils.isLoginIn(this))
                recommendRequestEntity.recommendType = "1";
            else
                recommendRequestEntity.recommendType = "3";


            recommendRequestEntity.pageIndex = pagetIndex;
            recommendRequestEntity.operFlag = "myhome";
            recommendRequestEntity.version = AppUtils.getAppVersionCode(this);


            HttpHelper httpHelper = new HttpHelper(this);
            final RequestParams httpParams = JYHttpHandler.getRequest(this, recommendRequestEntity, "com_cmall_familyhas_api_ApiDgGetRecommend");

            // Both branches parse into HomePageMaybeLoveResponseEntity and share recomendListener,
            // so the result is handled the same way whichever endpoint is used.
            httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiDgGetRecommend", httpParams, HomePageMaybeLoveResponseEntity.class,
                    recomendListener);
        } else if (SPUtil.getString("HJY_REC_CONFIG", "getConfig", "dg_get").equals("bfd_get")) {
            recommendRequestEntity.uid = BfdUtil.getUid(this);

            recommendRequestEntity.channelNO = AppUtils.getChannel(this);

            recommendRequestEntity.operFlag = "myhome";
            recommendRequestEntity.sequenceNO = AppUtils.getConfigValue("sqNum", this);
            recommendRequestEntity.version = AppUtils.getAppVersionCode(this);
            // buyerType is set only when non-empty, so an empty value leaves the entity's default.
            if (!TextUtils.isEmpty(UserManager.getInstance().getBuyerType())) {
                recommendRequestEntity.buyerType = UserManager.getInstance().getBuyerType();
            }
            recommendRequestEntity.pageIndex = pagetIndex;
            recommendRequestEntity.pageSize = 10;
            recommendRequestEntity.isPurchase = 1;

            HttpHelper httpHelper = new HttpHelper(this);
            final RequestParams httpParams = JYHttpHandler.getRequest(this, recommendRequestEntity, "com_cmall_familyhas_api_ApiRecProductInfo");
            httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiRecProductInfo", httpParams, HomePageMaybeLoveResponseEntity.class,
                    recomendListener);

        }
    }

    /**
     * Shows the back-to-top button once the scroll offset passes three times the height from
     * DeviceUtil.getWindowHeight, and hides it otherwise; for example, with a 2000-pixel height it
     * appears past 6000 pixels. This check runs on every scroll event.
     */
    RecyclerView.OnScrollListener linerOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (recyclerView.computeVerticalScrollOffset() > DeviceUtil.getWindowHeight(baseRecyclerView.getContext()) * 3) {
                TapTopView.startShowTapViewAnimation(iv_back_top, recyclerView);
            } else {
                TapTopView.startHideTapViewAnimation(iv_back_top, recyclerView);
            }
        }
    };

    /**
     * Handles every recommendation page, from both endpoints and from both the first load and
     * load-more.
     */
    RequestListener recomendListener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String url, HttpContext httpContext) {
            super.onHttpRequestSuccess(url, httpContext);
            HomePageMaybeLoveResponseEntity responseEntity = (HomePageMaybeLoveResponseEntity) httpContext.getResponseObject();
            if (responseEntity != null && responseEntity.getResultCode() == 1) {
                // finishLoadMore takes a delay in milliseconds, a success flag and a no-more-data
                // flag. With 5 pages and currMBLIndex 3, paging stays enabled; at page 5 the last
                // argument true marks the end of the data.
                if (HuiBiAccountActivity.this.currMBLIndex < responseEntity.getPagination()) {
                    HuiBiAccountActivity.this.refreshLayout.setEnableLoadMore(true);
                    HuiBiAccountActivity.this.refreshLayout.finishLoadMore(1000, true, false);
                } else {
                    HuiBiAccountActivity.this.refreshLayout.finishLoadMore(1000, true, true);
                }
                // Page 1 replaces the list and later pages append, so a first load never stacks on
                // old items.
                if (currMBLIndex == 1) {
                    HuiBiAccountActivity.this.maybeloveList.clear();
                }
                HuiBiAccountActivity.this.maybeloveList.addAll(responseEntity.getProductMaybeLove());
                // The title follows only this page: an empty later page hides it even though
                // earlier items remain in the grid.
                if (responseEntity.getProductMaybeLove().size() == 0) {
                    HuiBiAccountActivity.this.guessYouLikeTitleAdapter.resetData(false);
                } else {
                    HuiBiAccountActivity.this.guessYouLikeTitleAdapter.resetData(true);
                }
                HuiBiAccountActivity.this.guessYouLikeTitleAdapter.notifyDataSetChanged();
                // The grid is notified after the shared list changes, so it re-reads
                // maybeloveList.
                personMaybeLoveAdapter.notifyDataSetChanged();
                //大公为你推荐接口调用成功
                DgUtils.browseRecResult(responseEntity.getProductMaybeLove());
            } else {
                // A null response or a result code other than 1 hides the title and closes the
                // footer with no more data, which stops further paging.
                HuiBiAccountActivity.this.guessYouLikeTitleAdapter.resetData(false);
                HuiBiAccountActivity.this.guessYouLikeTitleAdapter.notifyDataSetChanged();
                HuiBiAccountActivity.this.refreshLayout.finishLoadMore(1000, true, true);
            }
        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext httpContext) {
            super.onHttpRequestFailed(url, httpContext);
            // A failed page is also closed as having no more data, so paging stops after a network
            // error.
            HuiBiAccountActivity.this.refreshLayout.finishLoadMore(1000, true, true);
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

    /**
     * Page properties for the tracker are looked up in RecordAgent2FZ by this class's simple name.
     */
    @Override
    public Map<String, Object> registerPageProperties() {
        return RecordAgent2FZ.getInstance().getPageProperties(HuiBiAccountActivity.class.getSimpleName());
    }

}
