/*
 * Shows a paged list of repurchase products for one event, lets the user pick items, and submits
 * the picks to the shopping cart. onCreate reads the event from the intent, wires the views, and
 * requests page 1. An RxBus subscription rebuilds the selected SKU string and the running
 * repurchase price from each selection message. httpPost and requestListener page the list in and
 * update the footer text and load-more state, and the buy button posts the selection and closes
 * with RESULT_OK when the server accepts it.
 */
package com.raltelin.qianheshengyun.app.module.rushtobuy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.FastDoubleClickUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.view.TapTopView;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.library.view.TwoBallRotationProgressBar;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.RxBusBaseMessage;
import com.raltelin.qianheshengyun.app.entity.responseentity.RepurchaseEvent;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.order.utils.RemoveZeroUtils;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;
import com.raltelin.qianheshengyun.app.module.rushtobuy.adapter.OnedollarRepurchaseAdapter;
import com.raltelin.qianheshengyun.app.module.rushtobuy.entity.ApiGetRepurchaseProductResult;
import com.raltelin.qianheshengyun.app.module.rushtobuy.entity.JjgouGoBuyEntityReq;
import com.raltelin.qianheshengyun.app.module.rushtobuy.entity.OneDollarRepurchaseReq;
import com.raltelin.qianheshengyun.app.module.rushtobuy.entity.OneDollarRepurchaseResponse;
import com.kf5.sdk.system.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 换购页
 */
public class OnedollarRepurchaseActivity extends BaseActivity {
    /**
     * Next page number to request. It starts at 1 and is incremented at the end of every
     * onHttpRequestSuccess call, whatever the result code; the retry click resets it to 1.
     */
    private int curPage = 1;
    /**
     * Backing list handed to the adapter, so appends here show after notifyDataSetChanged. Only
     * the no-network retry click clears it.
     */
    private List<ApiGetRepurchaseProductResult> mDataList = new ArrayList<>();
    LinearLayout no_data_layout;
    private SmartRefreshLayout refreshLayout;

    TwoBallRotationProgressBar twoball_loading;
    double totalPrice;
    ImageView autoScrollToTop;
    private Disposable busDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onedollar_repurchase);
        initView();
        // The event must be passed as a Serializable extra; without it the getFlag call below
        // throws.
        totalPrice = getIntent().getDoubleExtra("totalPrice", 0.00);
        repurchaseEvent = (RepurchaseEvent) getIntent().getSerializableExtra("repurchaseEvent");
        flag = repurchaseEvent.getFlag();
        setHeadTiltilAndRight(R.id.title_layout, repurchaseEvent.getEvent_name() + "换购页", 0, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // intData needs the views from initView and the event read above, so it runs after both.
        intData();
        // Listens on bus tag 25800 for selection changes. The subscription is kept so onDestroy
        // can dispose it.
        busDisposable = RxBus.getInstance().tObservable(25800, RxBusBaseMessage.class).subscribe(new Consumer<RxBusBaseMessage>() {
            @Override
            public void accept(RxBusBaseMessage rxBusBaseMessage) throws Exception {
                // Code 102 carries the full current list of selected SKU codes, so the string and
                // the price are rebuilt from scratch, not adjusted.
                if (rxBusBaseMessage.getCode() == 102) {
                    selectSkuCode = "";
                    jjgPrice = 0.00;
                    List<String> skuList = (List<String>) rxBusBaseMessage.getObject();
                    // Example: SKUs "A" and "B" with jjg prices "1" and "2.5" give selectSkuCode
                    // "A,B," (trailing comma kept) and jjgPrice 3.5. A SKU not present in
                    // mDataList adds its code but no price.
                    for (int i = 0; i < skuList.size(); i++) {
                        selectSkuCode = selectSkuCode + skuList.get(i) + ",";
                        for (ApiGetRepurchaseProductResult result : mDataList) {
                            if (skuList.get(i).equals(result.getSku_code())) {
                                jjgPrice += Double.parseDouble(result.getJjg_price());
                                break;
                            }
                        }
                    }
                    // removeZero trims the decimal text of the double before it is displayed.
                    tv_repurchase_money.setText("换购金额：¥ " + RemoveZeroUtils.removeZero(String.valueOf(jjgPrice)));
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    TextView tv_gobuy, tv_repurchase_money, tv_repurchase_count, tv_nodata;
    RelativeLayout no_net_layout;
    /**
     * Replaced by the event returned in each successful page response, so flag checks use the
     * server's latest state.
     */
    RepurchaseEvent repurchaseEvent;
    TextView tv_tips;

    RecyclerView group_buy_recyclerview;
    private OnedollarRepurchaseAdapter mAdapter;

    /**
     * Copied from the intent event in onCreate; later checks read repurchaseEvent.getFlag()
     * instead.
     */
    String flag = "";

    /**
     * Sets up the vertical list, attaches the adapter and scroll listener, then requests the first
     * page.
     */
    private void intData() {
        LinearLayoutManager mLinearLayouManager = new LinearLayoutManager(this);
        mLinearLayouManager.setOrientation(LinearLayoutManager.VERTICAL);
        group_buy_recyclerview.setLayoutManager(mLinearLayouManager);

        group_buy_recyclerview.setItemViewCacheSize(20);

        group_buy_recyclerview.setDrawingCacheEnabled(true);
        group_buy_recyclerview.setDrawingCacheQuality(1048576);

        // View type 1 may keep up to ten recycled holders in the shared pool.
        group_buy_recyclerview.getRecycledViewPool().setMaxRecycledViews(1, 10);
        // Replaces the size of 20 set above, so ten off-screen items are cached.
        group_buy_recyclerview.setItemViewCacheSize(10);
        mAdapter = new OnedollarRepurchaseAdapter<>(OnedollarRepurchaseActivity.this, mDataList, repurchaseEvent);
        mAdapter.setOnViewItemClickListener(new OnedollarRepurchaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Maps the clicked child back to its adapter position, which indexes mDataList
                // directly because the adapter was built on that list.
                int postion = group_buy_recyclerview.getChildAdapterPosition(view);
                ApiGetRepurchaseProductResult result = mDataList.get(postion);
                Intent grpDetailIntent = new Intent(OnedollarRepurchaseActivity.this, BaseProductDetailActivity.class);
                grpDetailIntent.putExtra("goodsNum", result.getProduct_code());
                startActivity(grpDetailIntent);
            }

            @Override
            public void onLongItemClick(View view) {

            }
        });
        group_buy_recyclerview.addOnScrollListener(linerOnScrollListener);
        group_buy_recyclerview.setAdapter(mAdapter);
        httpPost(curPage);
    }

    /**
     * Without network it shows the retry layout and ends the pending load-more as failed, so no
     * request is sent and curPage stays unchanged.
     */
    private void httpPost(int curPage) {
        if (!NetUtil.checkNetWork(this)) {
            no_net_layout.setVisibility(View.VISIBLE);
            refreshLayout.finishLoadMore(false);
            return;
        } else {
            no_net_layout.setVisibility(View.GONE);
        }
        HttpHelper httpHelper = new HttpHelper(this);
        OneDollarRepurchaseReq jjgouRushH5ApiListReq = new OneDollarRepurchaseReq();
        jjgouRushH5ApiListReq.setPage(curPage);
        jjgouRushH5ApiListReq.setPageSize(20);
        jjgouRushH5ApiListReq.setIsPurchase(1);
        // The current selection goes with every page request, comma-joined as built by the bus
        // handler.
        jjgouRushH5ApiListReq.setSelectedSkuCodes(selectSkuCode);
        jjgouRushH5ApiListReq.setEventCode(repurchaseEvent.getEvent_code());
        // The same method name is used to sign the request parameters and as the path suffix on
        // ERP_URL.
        RequestParams requestParams = JYHttpHandler.getRequest(this, jjgouRushH5ApiListReq, "com_cmall_familyhas_api_ApiGetRepurchaseProduct");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiGetRepurchaseProduct", requestParams, OneDollarRepurchaseResponse.class, requestListener);
    }

    String selectSkuCode = "";
    double jjgPrice;//已经挑选商品的总价格


    /**
     * One listener shared by all page requests; it reads and advances curPage.
     */
    RequestListener requestListener = new RequestListener() {
        @Override
        public void onHttpRequestBegin(String url) {
            super.onHttpRequestBegin(url);
            // The full-screen spinner appears only for the first page; later pages rely on the
            // load-more footer.
            if (curPage == 1) {
                twoball_loading.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onHttpRequestComplete(String url, HttpContext context) {
            twoball_loading.setVisibility(View.GONE);
        }

        @Override
        public void onHttpRequestSuccess(String url, HttpContext context) {
            super.onHttpRequestSuccess(url, context);
            OneDollarRepurchaseResponse jjgouRushH5ApiListResponse = (OneDollarRepurchaseResponse) context.getResponseObject();
            // A null response or a result code other than 1 adds nothing to the list; a message
            // toast appears only when a response object exists.
            if (jjgouRushH5ApiListResponse == null || jjgouRushH5ApiListResponse.getResultCode() != 1) {
                if (jjgouRushH5ApiListResponse != null) {
                    ToastUtils.showToast(OnedollarRepurchaseActivity.this, jjgouRushH5ApiListResponse.getResultMessage());
                }
            } else {
                // An empty first page shows the no-data view. Empty later pages simply append
                // nothing.
                if (curPage == 1) {
                    if (jjgouRushH5ApiListResponse.getProductList().size() == 0) {
                        showNodata();
                    } else {
                        mDataList.addAll(jjgouRushH5ApiListResponse.getProductList());
                    }
                } else {
                    mDataList.addAll(jjgouRushH5ApiListResponse.getProductList());
                }
                // The adapter receives the refreshed event, just this page's products and the
                // server's selected count before the full redraw.
                repurchaseEvent = jjgouRushH5ApiListResponse.getRepurchaseEvent();
                mAdapter.notifyRepurchaseEvent(repurchaseEvent, jjgouRushH5ApiListResponse.getProductList(), jjgouRushH5ApiListResponse.getSelectCount());
                mAdapter.notifyDataSetChanged();
                // Example: pageNum 3 and curPage 3 ends load-more with no more data; with curPage
                // 2 the footer stays active. Both finish after a 500 ms delay.
                if (curPage >= jjgouRushH5ApiListResponse.getPageNum()) {
                    refreshLayout.finishLoadMore(500, true, true);//传入false表示加载失败
                } else {
                    refreshLayout.setNoMoreData(false);
                    refreshLayout.finishLoadMore(500, true, false);
                }
                refreshLayout.setEnableLoadMore(true);
                tv_repurchase_count.setText("可换购" + jjgouRushH5ApiListResponse.getRepurchaseEvent().getRepurchase_num() + "件商品");
                // Flag "1" means the event's threshold is met; otherwise the tip shows the
                // remaining amount from the event value.
                if ("1".equals(repurchaseEvent.getFlag())) {
                    tv_tips.setText("已满足换购条件！");
                } else {
                    tv_tips.setText("还差" + RemoveZeroUtils.removeZero(String.valueOf(jjgouRushH5ApiListResponse.getRepurchaseEvent().getValue())) + "元可以参加" + jjgouRushH5ApiListResponse.getRepurchaseEvent().getEvent_name());
                }
            }
            curPage++;
            // Refresh is disabled in initView, so this only clears any refresh state the layout
            // holds.
            refreshLayout.finishRefresh();
        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext context) {
            super.onHttpRequestFailed(url, context);
            // Hides the spinner on failure; the load-more footer is not finished here.
            twoball_loading.setVisibility(View.GONE);
        }

    };

    /**
     * Bold "no products" text over the empty list.
     */
    private void showNodata() {
        tv_nodata.setText("暂无商品");
        tv_nodata.getPaint().setFakeBoldText(true);
        no_data_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Binds every view and listener; the other methods assume these fields are set, so it runs
     * first in onCreate.
     */
    private void initView() {
        group_buy_recyclerview = (RecyclerView) findViewById(R.id.group_buy_listview);
        twoball_loading = (TwoBallRotationProgressBar) findViewById(R.id.twoball_loading);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        no_data_layout = (LinearLayout) findViewById(R.id.no_data_layout);
        no_net_layout = (RelativeLayout) findViewById(R.id.no_net_layout);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        tv_repurchase_money = (TextView) findViewById(R.id.tv_repurchase_money);
        tv_repurchase_count = (TextView) findViewById(R.id.tv_repurchase_count);
        autoScrollToTop = (ImageView) findViewById(R.id.iv_auto_scroll_to_top);
        autoScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls to the top on the main looper after a 100 ms delay rather than inside
                // the click.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        group_buy_recyclerview.scrollToPosition(0);
                    }
                }, 100);
            }
        });
        tv_gobuy = (TextView) findViewById(R.id.tv_gobuy);
        tv_gobuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps that come too soon after the previous one, so one press sends one
                // cart request.
                if (FastDoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                // Flag "0" means the event threshold is not yet met, so no request is sent.
                if ("0".equals(repurchaseEvent.getFlag())) {
                    ToastUtil.showToast(OnedollarRepurchaseActivity.this, "您还没有凑单成功,不能换购");
                    return;
                }

                HttpHelper httpHelper = new HttpHelper(OnedollarRepurchaseActivity.this);
                JjgouGoBuyEntityReq req = new JjgouGoBuyEntityReq();
                // The total is sent as the double's decimal text, for example 3.5 becomes "3.5".
                req.setSumRepurchaseMoney(String.valueOf(jjgPrice));
                req.setSkuCodes(selectSkuCode);
                req.setJjgEventCode(repurchaseEvent.getEvent_code());
                req.setChannelId("449747430001");

                RequestParams requestParams = JYHttpHandler.getRequest(OnedollarRepurchaseActivity.this, req, "com_cmall_familyhas_api_APiUpdateJJGProductForShopCart");
                httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiUpdateJJGProductForShopCart", requestParams, BaseResponse.class, new RequestListener() {

                    @Override
                    public void onHttpRequestBegin(String url) {
                        super.onHttpRequestBegin(url);

                    }

                    @Override
                    public void onHttpRequestSuccess(String url, HttpContext context) {
                        super.onHttpRequestSuccess(url, context);
                        BaseResponse jjgouRushH5ApiPayResponse = (BaseResponse) context.getResponseObject();
                        // Result code 1 records the analytics event, reports success to the caller
                        // through RESULT_OK and closes the page.
                        if (jjgouRushH5ApiPayResponse.getResultCode() == 1) {
                            RecordAgent.onEvent(OnedollarRepurchaseActivity.this, "2071");
                            ToastUtils.showToast(OnedollarRepurchaseActivity.this, "换购成功！");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.showToast(OnedollarRepurchaseActivity.this, jjgouRushH5ApiPayResponse.getResultMessage());
                        }
                    }

                    @Override
                    public void onHttpRequestFailed(String url, HttpContext context) {
                        super.onHttpRequestFailed(url, context);
                    }

                    @Override
                    public void onHttpRequestComplete(String url, HttpContext context) {
                        super.onHttpRequestComplete(url, context);

                    }
                });


            }
        });
        // Retry restarts paging from page 1 with an emptied list so the earlier pages aren't
        // appended twice.
        no_net_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDataList.clear();
                curPage = 1;
                httpPost(curPage);
            }
        });
        // Pull-to-refresh is off; new data comes only from load-more, which requests curPage as it
        // stands.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                httpPost(curPage);
            }
        });
    }


    /**
     * Hides the view with a fade-out, doing nothing if it is already gone so the animation isn't
     * replayed.
     */
    private void hiddenAnimation(View view) {
        if (view.getVisibility() == View.GONE) return;
        view.setVisibility(View.GONE);
        view.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out));
    }

    /**
     * Shows the view with a fade-in, doing nothing if it is already visible.
     */
    private void showAnimationVisibility(View view) {
        if (view.getVisibility() == View.VISIBLE) return;
        view.setVisibility(View.VISIBLE);
        view.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
    }

    boolean isFristLoad = true;

    /**
     * Toggles the back-to-top button from the list's total vertical scroll offset.
     */
    RecyclerView.OnScrollListener linerOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int length = recyclerView.computeVerticalScrollOffset();
            int height = DeviceUtil.getWindowHeight(recyclerView.getContext());
            // Example: with a window height of 1920 px the button appears once the offset passes
            // 5760 px and hides again below that.
            if (length > height * 3) {
                //滑动距离超过三屏时 显示回到顶部按钮
                TapTopView.startShowTapViewAnimation(autoScrollToTop, recyclerView);

            } else {
                //小于时 隐藏
                TapTopView.startHideTapViewAnimation(autoScrollToTop, recyclerView);

            }
            LogUtils.i(OnedollarrushtobuyActivity.class.getSimpleName(), "LinearLayoutManager的滑动方向" + length);
            LogUtils.i(OnedollarrushtobuyActivity.class.getSimpleName(), "recyclerView初始高度" + height);
        }
    };

    @Override
    protected void onDestroy() {
        // Disposing ends the bus subscription so its handler can't touch this activity's views
        // after it is destroyed.
        if (busDisposable != null && !busDisposable.isDisposed()) {
            busDisposable.dispose();
        }
        super.onDestroy();
    }

}
