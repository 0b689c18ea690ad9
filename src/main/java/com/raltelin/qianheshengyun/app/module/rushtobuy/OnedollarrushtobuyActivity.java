/*
 * Shows a paged product list that the user browses to reach a repurchase threshold, starting from
 * the total price and repurchase event passed in the launching Intent. onCreate binds the views,
 * reads the extras, registers a cart listener and then calls intData, which builds the adapter and
 * sends the first request through httpPost. Sort buttons, the category panel and the price chips
 * change sortType, sortFlag, categoryCode and priceChooseObjUpload, then call refreshData, which
 * clears the list and requests page 1 again, while load-more asks for curPage as it stands. The
 * shared requestListener appends each page to mDataList, advances curPage, sets the load-more
 * state, builds the price chips after the first successful response, and updates the total and tip
 * texts. Cart add events replace totalPrice with the cart manager's value and reload the list, but
 * only while the page is resumed.
 */
package com.raltelin.qianheshengyun.app.module.rushtobuy;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.view.TapTopView;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.common.inter.ShopCarEventListener;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.library.utils.UserManager;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.ShopCatAnimUtil;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;
import com.raltelin.qianheshengyun.app.common.view.OnedollarSortFilterView;
import com.raltelin.qianheshengyun.app.common.view.roundimage.CircularImageView;
import com.raltelin.qianheshengyun.app.constant.ShopTrolleyConstants;
import com.raltelin.qianheshengyun.app.entity.CategoryInfo;
import com.raltelin.qianheshengyun.app.entity.responseentity.EventListGoodsEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.RepurchaseEvent;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.modeladapter.SeckillListMayBeLikeItemDataAdapter;
import com.raltelin.qianheshengyun.app.module.order.utils.RemoveZeroUtils;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;
import com.raltelin.qianheshengyun.app.module.product.ProductDetailSeckillPopView;
import com.raltelin.qianheshengyun.app.module.rushtobuy.adapter.OnedollarRushTobuyAdapter;
import com.raltelin.qianheshengyun.app.module.rushtobuy.entity.OneDollarReq;
import com.raltelin.qianheshengyun.app.module.rushtobuy.entity.OneDollarResp;
import com.raltelin.qianheshengyun.app.module.rushtobuy.entity.PriceChooseObj;
import com.raltelin.qianheshengyun.app.module.shoptrolley.ShoppingCartManager;
import com.networkbench.agent.impl.NBSAppAgent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 ************************************************
 * @desc 初始化至少一元抢购页面
 ************************************************
 */
public class OnedollarrushtobuyActivity extends BaseActivity implements OnClickListener, ANSAutoPageTracker {

    /**
     * Floating jump-to-top button; the scroll listener below shows or hides it, and its click
     * handler is set in onCreate.
     */
    ImageView autoScrollToTop;
    /**
     * Attached to the list in intData, so it runs on every scroll step of the product list.
     */
    RecyclerView.OnScrollListener linerOnScrollListener  = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // computeVerticalScrollOffset is the total number of pixels scrolled from the top of
            // the list, not the change in this step.
            int lastTop = recyclerView.computeVerticalScrollOffset();//滑动距离

            int maxHeight = DeviceUtil.getWindowHeight(recyclerView.getContext());
            // The button appears only after the user scrolls more than three window heights; for
            // example, with a 2000 px window it shows beyond 6000 px and hides again at 6000 px or
            // less.
            if (lastTop > maxHeight * 3) {

                TapTopView.startShowTapViewAnimation(autoScrollToTop, recyclerView);


            } else {
                TapTopView.startHideTapViewAnimation(autoScrollToTop, recyclerView);

            }


            // Both values are logged on every scroll callback, so this output repeats many times
            // during one fling.
            LogUtils.i(OnedollarrushtobuyActivity.class.getSimpleName(), "LinearLayoutManager的滑动方向" + lastTop);
            LogUtils.i(OnedollarrushtobuyActivity.class.getSimpleName(), "recyclerView初始高度" + maxHeight);
        }

    };

    /**
     * 商品列表recyclerview
     */
    private RecyclerView group_buy_recyclerview;
    /**
     * Created in intData over mDataList, so any change to mDataList must be followed by a notify
     * call on this adapter; the add-to-cart animation also reads its mGoodsDetailDialog and
     * picUrl.
     */
    private OnedollarRushTobuyAdapter mAdapter;
    /**
     * 下拉刷新上拉加载控制器
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * 商品类型筛选
     */
    OnedollarSortFilterView sort_filterview;
    /**
     * 加载失败
     */
    RelativeLayout no_net_layout;
    /**
     * Label inside no_data_layout; showNodata fills it.
     */
    TextView tv_nodata;
    /**
     * 无数据页面
     */
    LinearLayout no_data_layout;
    /**
     * 商品筛选（综合，价格）布局
     */
    RelativeLayout rl_all_sort,rl_price;
    /**
     * 商品筛选（销量）
     */
    Button btn_sale;
    /**
     * 商品升价降序图标
     */
    ImageView iv_allsort,iv_sortflag;

    /**
     * 文字链：去选购
     */
    TextView tv_gobuy;
    /**
     * tv_price小标题：综合排序;价格排序
     */
    TextView tv_all_sort, tv_price;
    /**
     * 总金额
     */
    TextView tv_total_money;
    /**
     * tips提示信息
     */
    TextView tv_tips;
    /**
     * tips提示信息附言：去购物车
     */
    TextView tv_goback_shoppiingcar;
    /**
     * Holds the price-range chips; setPriceSelection removes and re-adds every child each time it
     * runs.
     */
    LinearLayout ll_price_section;

    /**
     * 页码
     */
    private int curPage = 1;
    /**
     * 数据源
     */
    private List<EventListGoodsEntity> mDataList=new ArrayList<>();
    /**
     * 商品类型
     */
    String  categoryCode="";
    /**
     * 排序类型（默认0，销量1，价格3）
     */
    int sortType = 0;
    /**
     * 商品（升序1，降序2）
     */
    int sortFlag = 1;
    /**
     * 是否首次加载（价格筛选列表只初始化一次）
     */
    private boolean isFirstLoad = true;
    /**
     * 总金额
     */
    double totalPrice;
    /**
     * 购物车管理器
     */
    private ShoppingCartManager shoppingCartManager = ShoppingCartManager.getInstance();
    /**
     * 一元购活动bean
     */
    RepurchaseEvent repurchaseEvent;
    /**
     * Assigned near the end of onCreate; the request callbacks call it directly, which is why
     * intData, and with it the first request, runs only after this field is set.
     */
    ProgressDialog mLoadingDialog;
    /**
     * 添加购物车右上角图标View
     */
    View topCatView;
    /**
     * Registered with the cart manager in onCreate and unregistered in onDestroy, so it only
     * receives events while this activity exists.
     */
    ShopCarEventListener mShopCarEventListener = new ShopCarEventListener() {
        @Override
        public void onEvent(int what) {
            switch (what) {
                // The local-complete and kind-no-up events are received but ignored.
                case ShopTrolleyConstants.EVENT_LOCAL_COMPLATE:
                    break;
                case ShopTrolleyConstants.EVENT_ADD_SUCCESS:
                    //加入购物车
                    if (!isPause) {
                        ToastUtils.showToast(getApplicationContext(), getString(R.string.add_to_shoppingcar_success));
                        //刷新已选商品总价格
                        totalPrice = shoppingCartManager.getNewSetNetData().excludeJJGMoney;
                        refreshData();
                    }
                    break;
                case ShopTrolleyConstants.EVENT_ADD_FAIL:
                    //加入购物车失败
                    if (!isPause) {
                        ToastUtils.showToast(getApplicationContext(), getString(R.string.net_exception));
                    }
                    break;
                // Unlike the success and failure cases, this toast is not guarded by isPause and
                // is skipped only when the cart manager holds no error message.
                case ShopTrolleyConstants.EVENT_CODE_ERROR:
                    //加入购物车错误
                    if (shoppingCartManager.getReturnErrorMessage() != null)
                        ToastUtils.showToast(getApplicationContext(), shoppingCartManager.getReturnErrorMessage().resultMessage);
                    break;
                case ShopTrolleyConstants.EVENT_KIND_NO_UP:
                    break;
            }
        }
    };
    /**
     * 页面是否处于暂停状态
     */
    private boolean isPause = true;

    /**
     * 至少一元抢购
     */
    RequestListener requestListener = new RequestListener() {
        // Shows the loading dialog when a request starts; if it is already showing, it is closed
        // instead of being shown a second time.
        @Override
        public void onHttpRequestBegin(String requestName) {
            super.onHttpRequestBegin(requestName);
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            } else {
                ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
            }
        }

        @Override
        public void onHttpRequestComplete(String requestName, HttpContext respContext) {
            // Closes the dialog once the request finishes, whatever the outcome.
            ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
        }

        @Override
        public void onHttpRequestSuccess(String requestName, final HttpContext httpContext) {
            super.onHttpRequestSuccess(requestName, httpContext);
            // The response is cast to OneDollarResp because httpPost registers that class as the
            // response type.
            OneDollarResp mResponseModel = (OneDollarResp) httpContext.getResponseObject();
            if (mResponseModel != null && mResponseModel.getResultCode() == 1) {
                // Only page 1 decides between the empty view and the list: an empty first page
                // shows "no goods", and a non-empty one hides the empty view before its items are
                // added.
                if (curPage == 1) {
                    if (mResponseModel.getProductList().size()==0) {
                        showNodata();
                    } else {
                        mDataList.addAll(mResponseModel.getProductList());
                        showRefreshDataUI();
                    }
                } else {
                    // Later pages are appended as they arrive; an empty later page changes nothing
                    // on screen.
                    mDataList.addAll(mResponseModel.getProductList());

                }
                // The server's event replaces the one from the Intent; it is sent with later
                // requests and passed on to the repurchase page.
                repurchaseEvent=mResponseModel.getRepurchaseEvent();
                mAdapter.notifyDataSetChanged();
                // pageNum is compared as the total page count: with curPage 2 and pageNum 3 more
                // data remains, while with curPage 3 the footer is marked as having no more data.
                // Both paths close the load-more after a 500 ms delay.
                if (curPage < mResponseModel.getPageNum()) {
                    refreshLayout.setNoMoreData(false);
                    refreshLayout.finishLoadMore(500, true, false);
                } else {
                    refreshLayout.finishLoadMore(500, true, true);
                }
                // Load-more is enabled again after every successful response.
                refreshLayout.setEnableLoadMore(true);
                // The price chips come from the first successful response only; later responses
                // keep the chips and their selection state as they are.
                if (isFirstLoad) {
                    priceChooseObjList.clear();
                    priceChooseObjList .addAll(mResponseModel.getPriceList());
                    // This marks the first price range as checked when the first response
                    // carries at least one price entry.
                    if (!priceChooseObjList.isEmpty()) {
                        priceChooseObjList.get(0).setCheck(true);
                    }
                    setPriceSelection();
                    isFirstLoad=false;
                }
                // The total is shown as returned by the server, passed through
                // RemoveZeroUtils.removeZero, not computed from totalPrice.
                tv_total_money.setText("¥" + RemoveZeroUtils.removeZero(mResponseModel.getTotalMoney()));
                // A flag of "1" shows the ready-to-repurchase tip; any other value shows the
                // remaining amount taken from the event's value. Both branches read the response's
                // repurchase event directly.
                if ("1".equals(mResponseModel.getRepurchaseEvent().getFlag())){
                    tv_tips.setText("已满足条件，快去换购吧!");
                }else {
                    tv_tips.setText("还差" + RemoveZeroUtils.removeZero(String.valueOf(mResponseModel.getRepurchaseEvent().getValue())) +"元可以换购!");

                }
                // curPage advances only when the result code is 1, so the next load-more asks for
                // the following page even when this one returned no products.
                curPage++;
            } else if (mResponseModel != null) {
                // A non-1 result code shows the server message and marks the load-more as failed;
                // curPage is not advanced, so the same page is requested again on retry. A null
                // response skips both branches.
                ToastUtils.showToast(OnedollarrushtobuyActivity.this, mResponseModel.getResultMessage());
                refreshLayout.finishLoadMore(false);
            }
            // Ends the pull-to-refresh state after each success callback, including the error-code
            // case.
            refreshLayout.finishRefresh();
        }

        @Override
        public void onHttpRequestFailed(String requestName, HttpContext httpContext) {
            // On a transport failure the dialog is closed and both refresh and load-more end as
            // failed; curPage stays the same.
            super.onHttpRequestFailed(requestName, httpContext);
            ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
    };


    /**
     * 价格筛选list
     */
    List<PriceChooseObj> priceChooseObjList = new ArrayList<>();
    /**
     * 选中的筛选价格obj
     */
    PriceChooseObj priceChooseObjUpload;
    /**
     * 分类筛选箭头状态（展开/收起）
     */
    final boolean[] isClick = {false};
    /**
     * 首次点击[得]商品价格标识符【是否需要显示升序orn降序图标】
     */
    boolean isFirstClickPrice = true;
    /**
     * 首次点击[筛选】商品价格标识符【是否需要显示升序orn降序图标】
     */
    boolean isFirstClickSort = true;

    /**
     * Order matters here: views are bound first, then the extras are read, the title is built from
     * the event, the cart listener and loading dialog are set up, and intData sends the first
     * request last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onedollarrushtobuy);
        ll_price_section = (LinearLayout) findViewById(R.id.ll_price_section);
        tv_all_sort = (TextView) findViewById(R.id.tv_all_sort);
        iv_allsort = (ImageView) findViewById(R.id.iv_allsort);
        // The price sort label is bound to the btn_price id.
        tv_price = (TextView) findViewById(R.id.btn_price);
        //跳转到顶部
        autoScrollToTop = (ImageView) findViewById(R.id.iv_auto_scroll_to_top);
        // The scroll is posted to the main looper with a 100 ms delay rather than run at once.
        autoScrollToTop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) { //Handler 绑定主线程的消息队列，所派发的任务都会在 UI 线程执行
                Handler handler = new Handler(Looper.getMainLooper());

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        group_buy_recyclerview.scrollToPosition(0);
                    }
                }, 100);

            }
        });

        tv_total_money = (TextView) findViewById(R.id.tv_total_money);
        tv_goback_shoppiingcar = (TextView) findViewById(R.id.tv_goback_shoppiingcar);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        iv_sortflag = (ImageView) findViewById(R.id.iv_sortflag);
        tv_gobuy = (TextView) findViewById(R.id.tv_gobuy);
        // Handled by this activity's onClick, which opens the repurchase page.
        tv_gobuy.setOnClickListener(this);
        //返回购物车
        tv_goback_shoppiingcar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back to the cart only records the event and closes this page; nothing is
                // passed back.
                RecordAgent.onEvent(OnedollarrushtobuyActivity.this, "2069");
                finish();
            }
        });

        // initView binds the list, refresh layout and filter views, which intData and httpPost use
        // later.
        initView();
        // Defaults to 0.0 when the extra is missing; this value is sent as allPay in every request
        // until a cart event replaces it.
        totalPrice = getIntent().getDoubleExtra("totalPrice", 0.00);
        // The caller must provide this extra, because its event name is read straight away for the
        // title.
        repurchaseEvent = (RepurchaseEvent) getIntent().getSerializableExtra("repurchaseEvent");

        /*设置标题及右侧购物车图标*/
        setHeadTiltilAndRight(R.id.title_layout, repurchaseEvent.getEvent_name() + "凑单页", R.drawable.icon_cart_details_car,
                this, new OnClickListener() {
                    // The right-hand cart icon in the title bar behaves like the go-back-to-cart
                    // text: it records the same event and finishes.
                    @Override
                    public void onClick(View view) {
                        RecordAgent.onEvent(OnedollarrushtobuyActivity.this, "2069");
                        finish();
                    }
                });
        //注册购物车事件监听
        shoppingCartManager.registerShopCartEventListener(mShopCarEventListener);
        //加载loading
        mLoadingDialog = ProgressDialogUtils.getProgressDialog(getString(R.string.loading), this, false);
        // Runs last, after mLoadingDialog and the title view exist, because the first request's
        // begin callback shows the dialog and the adapter takes the title's right view.
        intData();
    }

    /**
     * Unregisters the same listener instance that was registered in onCreate, before the base
     * class tears down.
     */
    @Override
    protected void onDestroy() {
        // 取消订阅购物车事件
        shoppingCartManager.unRegisterShopCartEventListener(mShopCarEventListener);

        super.onDestroy();
    }

    /**
     * Flies the product image from the detail dialog's add button to the title-bar cart icon, then
     * pulses the icon and dismisses the dialog. It returns without doing anything if the dialog or
     * any view it needs is absent.
     */
    public void showAddToShopCartAnim() {
        NBSAppAgent.leaveBreadcrumb("EventListActivity showAddToShopCartAnim");
        if (mAdapter.mGoodsDetailDialog == null) {
            return;
        }
        if (mAdapter.mGoodsDetailDialog.mPopView == null) {
            return;
        }
        ProductDetailSeckillPopView mPopView = mAdapter.mGoodsDetailDialog.mPopView;
        // Each view used below must exist, so the method stops on the first missing one instead of
        // starting a partial animation.
        if (mPopView.conView == null || mPopView.botView == null || mPopView.rootView == null || mPopView.conView.addToCar == null || mPopView.botView.okButton == null || mPopView.conView.cancle == null) {
            return;
        }

        final CircularImageView animView = mPopView.conView.addToCar;
        final Button okButton =  mPopView.botView.okButton;
        final LinearLayout cancle = mPopView.conView.cancle;
        final View rootView = mPopView.rootView;
        animView.setVisibility(View.VISIBLE);
        //加载动画所用的商品图片
        ImageLoadManager
                .getInstance()
                .getFrame()
                .loadImage(
                        (Activity) animView.getContext(),mAdapter.picUrl,
                        animView, R.drawable.bg_loading_index);
        // Both positions are window coordinates, so the start point in the dialog and the end
        // point in the title bar use the same frame.
        int[] start_location = new int[2];
        animView.getLocationInWindow(start_location);

        int[] end_location = new int[2];
        topCatView.getLocationInWindow(end_location);

        Animation animation = ShopCatAnimUtil.setPutInCarAnimation(
                OnedollarrushtobuyActivity.this, animView,
                start_location, end_location);
        // While the image is flying, the OK button, cancel area and root view cannot be clicked,
        // so the dialog cannot be closed or submitted in the middle of the animation.
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                //不可点击
                okButton.setClickable(false);
                cancle.setClickable(false);
                rootView.setClickable(false);


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // When the flight ends, the image is hidden, the cart icon is scaled, and the
                // dialog is dismissed 20 ms later through a Handler on the current thread.
                animView.setVisibility(View.INVISIBLE);
                scale(topCatView);

                new Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.mGoodsDetailDialog.dismissPopDialog();
                            }
                        }, 20);

                //可点击
                okButton.setClickable(true);
                cancle.setClickable(true);
                rootView.setClickable(true);

            }
        });

    }
    /*
    * 给view加一个缩放动画
    * */
    public void scale(final View view){
        //以自身中心为基准从1.0倍放大到1.2倍
        ScaleAnimation sa = new ScaleAnimation(1.0f,1.2f,1.0f,1.2f
                ,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        // Scales the view from 1.0 to 1.2 about its center over 200 ms and plays once; fill-after
        // is not set, so the view returns to its normal size afterwards.
        sa.setDuration(200);
        sa.setRepeatCount(0);//设置重复次数
        sa.setFillBefore(true);
        view.startAnimation(sa);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // While this flag is true, cart success and failure events are ignored. It starts as true,
        // so events that arrive before the first onResume are dropped as well.
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // From here on, cart add events show their toast and reload the list.
        isPause = false;
    }

    /**
     * @Description:初始化列表（首次进入页面加载）
     * @return: void
     */
    private void intData() {
        // A vertical linear layout gives a single-column list.
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        group_buy_recyclerview.setLayoutManager(gridLayoutManager);
        // The cache size is set twice; the later call to 10 is the value that remains in effect.
        group_buy_recyclerview.setItemViewCacheSize(20);
        group_buy_recyclerview.setDrawingCacheEnabled(true);
        group_buy_recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Caps the recycled-view pool at 10 for view type 1.
        group_buy_recyclerview.getRecycledViewPool().setMaxRecycledViews(1, 10);
        group_buy_recyclerview.setItemViewCacheSize(10);

        // The title's right view was created by setHeadTiltilAndRight in onCreate; it is the
        // target of the add-to-cart flight and is also handed to the adapter.
        topCatView = getTitleRightView();
        mAdapter = new OnedollarRushTobuyAdapter(this,mDataList, topCatView);
        mAdapter.setOnViewItemClickListener(new OnedollarRushTobuyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // The adapter position doubles as an index into mDataList, because the adapter was
                // built directly on that list.
                final int position = group_buy_recyclerview.getChildAdapterPosition(v);
                EventListGoodsEntity goodsEntity = mDataList.get(position);
                // Builds the click-tracking map; resource_rank is 1-based, so the first row
                // (position 0) is reported as "1".
                HashMap<String, Object> obj = new ResourceClick.Builder()
                        .page_name("凑单列表")
                        .resource_name("凑单列表商品_点击")
                        .resource_rank(String.valueOf(position + 1))
                        .product_id(goodsEntity.commodityCode)
                        .product_name(goodsEntity.commodityName)
                        .product_present_price(goodsEntity.currentPrice)
                        .product_original_price(goodsEntity.originalPrice)
                        .url(SeckillListMayBeLikeItemDataAdapter.class.getSimpleName())
                        .buildMap();
                RecordAgent2FZ.getInstance().resourceClick(OnedollarrushtobuyActivity.this, obj);
                // Stored as the source-page data for the product detail page opened next.
                RecordAgent2FZ.getInstance().setFromPageResourceMsg(obj);

                Intent intent = new Intent(OnedollarrushtobuyActivity.this, BaseProductDetailActivity.class);
                // The detail page receives the product's commodityCode under the goodsNum key.
                intent.putExtra("goodsNum", goodsEntity.commodityCode);
                startActivity(intent);
            }

            @Override
            public void onLongItemClick(View v) {

            }
        });
        group_buy_recyclerview.addOnScrollListener(linerOnScrollListener);
        group_buy_recyclerview.setAdapter(mAdapter);
        //初始化数据（第一页，20一页）
        httpPost(curPage,categoryCode,sortType, sortFlag,null);
    }

    /**
     * @param pageNo 页码
     * @param categoryCode 商品类型
     * @param sortType 排序类型
     * @param sortFlag 升降序
     * @param priceChooseObj 选中的价格区间
     * @return: void
     * @Description:至少一元抢购（凑单）
     */
    private void httpPost(int pageNo,String categoryCode, int sortType,int sortFlag,PriceChooseObj priceChooseObj) {

        // Without a network, no request is sent: the offline layout is shown and both refresh and
        // load-more end as failed. Tapping that layout retries through refreshData.
        if (!NetUtil.checkNetWork(this)) {
            no_net_layout.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
            return;
        } else {
            no_net_layout.setVisibility(View.GONE);
        }
        HttpHelper mHttpHelper = new HttpHelper(this);
        OneDollarReq paramsModel = new OneDollarReq();
        paramsModel.setPageNo(pageNo);
        // Page size is fixed at 20, matching the page count the server returns as pageNum.
        paramsModel.setPageSize(20);
        paramsModel.setCategoryCode(categoryCode);
        paramsModel.setSortType(sortType);
        paramsModel.setRepurchaseEvent(repurchaseEvent);
        // The total is sent as the string form of the double, for example 58.5 becomes "58.5" and
        // the default 0.0 becomes "0.0".
        paramsModel.setAllPay(String.valueOf(totalPrice));
        paramsModel.setPriceChooseObj(priceChooseObj);
        paramsModel.setSortFlag(sortFlag);
        paramsModel.setBuyerType(UserManager.getInstance().getBuyerType());
        // Every request from this page sets isPurchase to 1.
        paramsModel.setIsPurchase(1);
        // The same API name is used both to build the request parameters and as the suffix of the
        // POST URL; change both together.
        RequestParams entiRequestParams = JYHttpHandler.getRequest(this, paramsModel, "com_cmall_familyhas_api_ApiSearchForCollectBill");

        mHttpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiSearchForCollectBill",
                entiRequestParams, OneDollarResp.class, requestListener);
    }

    /**
     * desc： 设置商品价格选择icon
     * method：setPriceSelection
     * param：[]
     * return：void
     */
    private void setPriceSelection() {
        // An empty list leaves the existing chips in place. Otherwise every chip is rebuilt from
        // priceChooseObjList, so its check flags alone decide which chip is highlighted.
        if (priceChooseObjList.size() > 0) {
            ll_price_section.removeAllViews();
            for (int i = 0; i < priceChooseObjList.size(); i++) {
                final PriceChooseObj obj = priceChooseObjList.get(i);
                final TextView tv = new TextView(this);
                // Labels depend on the string forms of the prices: a minimum of "0.0" gives
                // "<max>元以下"; a maximum printed in scientific notation (such as 1.0E8, which
                // appears for very large doubles) gives "<min>元以上"; any other pair gives
                // "<min>-<max>元". Each number passes through RemoveZeroUtils.removeZero.
                if ("0.0".equals(String.valueOf(obj.getMinPrice()))) {
                    tv.setText(RemoveZeroUtils.removeZero(String.valueOf(obj.getMaxPrice()))+ "元以下");
                } else {
                    if (String.valueOf(obj.getMaxPrice()).contains("E")) {
                        tv.setText(RemoveZeroUtils.removeZero(String.valueOf(obj.getMinPrice()))+ "元以上");
                    } else {
                        tv.setText(RemoveZeroUtils.removeZero(String.valueOf(obj.getMinPrice())) + "-" + RemoveZeroUtils.removeZero(String.valueOf(obj.getMaxPrice())) + "元");
                    }
                }
                // A checked range gets white text on an orange background; the others get gray
                // text on a gray background.
                if (obj.isCheck()) {
                    tv.setTextColor(getResources().getColor(R.color.white));
                    tv.setBackground(getResources().getDrawable(R.drawable.orange_corners_bg_20));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.text_color_999999));
                    tv.setBackground(getResources().getDrawable(R.drawable.graydown_corners_bg_20));
                }
                // The tag stores the chip's index, which the click handler uses to find the chosen
                // range.
                tv.setTag(i);
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Checks the tapped range, unchecks all others, keeps the tapped object as
                        // priceChooseObjUpload for this and later requests, then rebuilds the
                        // chips and reloads page 1.
                        int index = (int) view.getTag();
                        priceChooseObjUpload =new PriceChooseObj();
                        for (int j = 0; j < priceChooseObjList.size(); j++) {
                            if (j == index) {
                                priceChooseObjUpload=priceChooseObjList.get(j);
                                priceChooseObjList.get(j).setCheck(true);
                            } else {
                                priceChooseObjList.get(j).setCheck(false);
                            }
                        }
                        setPriceSelection();
                        refreshData();
                    }
                });
                tv.setTextSize(13);
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(DensityUtil.dip2px(this, 10), 0, DensityUtil.dip2px(this, 10), 0);
                // Each chip is 26 dp high with a 10 dp left margin; only the last one also gets a
                // 10 dp right margin, so the row ends with the same spacing.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(this, 26));

                layoutParams.leftMargin = DensityUtil.dip2px(this, 10);
                if (i == priceChooseObjList.size() - 1) {
                    layoutParams.rightMargin = DensityUtil.dip2px(this, 10);
                }
                tv.setLayoutParams(layoutParams);
                ll_price_section.addView(tv);
            }
        }
    }
    /**
     * Shown only when page 1 comes back empty; showRefreshDataUI is the only place that hides it
     * again.
     */
    private void showNodata() {
        tv_nodata.setText("暂无商品");
        tv_nodata.getPaint().setFakeBoldText(true);
        no_data_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Only hides the empty view; the list itself is updated by the adapter notify in the success
     * callback.
     */
    private void showRefreshDataUI() {
        no_data_layout.setVisibility(View.GONE);
    }

    /**
     * Binds the list, refresh layout and filter views, and connects the sort buttons, category
     * callback, offline retry, pull-to-refresh and load-more.
     */
    private void initView() {
        group_buy_recyclerview = (RecyclerView) findViewById(R.id.group_buy_listview);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        sort_filterview = (OnedollarSortFilterView) findViewById(R.id.sort_filterview);
        rl_all_sort = (RelativeLayout) findViewById(R.id.rl_all_sort);
        rl_price= (RelativeLayout) findViewById(R.id.rl_price);
        btn_sale = (Button) findViewById(R.id.btn_sale);

        // All three sort controls go through this activity's onClick.
        rl_price.setOnClickListener(this);
        btn_sale.setOnClickListener(this);
        rl_all_sort.setOnClickListener(this);
        /////商品分类选择回调
        sort_filterview.setSimpleCallback(new OnedollarSortFilterView.Callback() {

            @Override
            public void success(boolean isCollapse, CategoryInfo info) {
                // Only when the callback reports isCollapse is the chosen category applied and the
                // list reloaded. In every case the click on rl_all_sort then runs onClick, which
                // toggles the panel's open state.
                if (isCollapse) {
                    tv_all_sort.setText(info.getCategoryName());
                    categoryCode = info.categoryCode;
                    refreshData();

                }
                rl_all_sort.performClick();
            }

        });

        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        no_data_layout = (LinearLayout) findViewById(R.id.no_data_layout);
        no_net_layout = (RelativeLayout) findViewById(R.id.no_net_layout);
        // Tapping the offline layout retries from page 1.
        no_net_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshData();
            }
        });
        // Pull-to-refresh restarts from page 1 with the current filters.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests curPage, which the last success has already advanced. Unlike
                // refreshData, it passes sortFlag unchanged for every sortType.
                httpPost(curPage,categoryCode,sortType, sortFlag,priceChooseObjUpload);

            }
        });
    }

    /**
     * desc：设置图片翻转动画
     * method：setRotateAnim
     * param：[view, num]
     * return：void
     */
    private void setRotateAnim(View view, int num) {
        ObjectAnimator animator;
        // num 0 rotates the arrow from 0 to 180 degrees and any other value rotates it from 180 to
        // 360, each over 600 ms; the panel's close and open calls pair up in this way.
        if (num == 0) {
            //从0度旋转到180度
            animator = ObjectAnimator.ofFloat(view, "rotation",0,180);
        } else {
            //从180度旋转到360度
            animator = ObjectAnimator.ofFloat(view, "rotation",180,360);
        }
        animator.setDuration(600);
        animator.start();
    }

    /**
     * @Description:下拉刷新重置数据条件
     * @return: void
     */
    private void refreshData() {
        // Clearing the list and notifying the adapter before the request keeps the adapter and
        // mDataList in step while page 1 loads.
        mDataList.clear();
        mAdapter.notifyDataSetChanged();
        curPage = 1;
        // Only price sorting (sortType 3) sends the stored sortFlag; every other sort sends 2. For
        // example, sales sort with sortFlag 1 still requests flag 2.
        if (sortType==3){
            httpPost(curPage,categoryCode,sortType,sortFlag,priceChooseObjUpload);
        }else {
            httpPost(curPage,categoryCode,sortType,2,priceChooseObjUpload);
        }

    }

    /**
     * @param
     * @Description:隐藏动画
     * @return: void
     */
    private void hiddenAnimation(View view) {
        // A view that is already gone is left as it is, so the fade-out does not replay.
        if (view.getVisibility() == View.GONE) {

        } else {
            view.setVisibility(View.GONE);
            //隐藏动画
            view.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out));
        }
    }
    /**
     * @param
     * @Description:展示刷新动画
     * @return: void
     */
    private void showAnimationVisibility(View view) {
        // Returns at once when the view is already visible, so the fade-in is not repeated.
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        //显示动画
        view.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
    }
    @Override
    public void onClick(View view) {
        // Handles the sales, category, price and go-buy controls registered in onCreate and
        // initView.
        switch (view.getId()) {
            case R.id.btn_sale:
                // Sales sorting sets sortType to 1, highlights the sales label and shows the
                // neutral price arrow for the current sortFlag.
                sortType = 1;
                btn_sale.setTextColor(getResources().getColor(R.color.color_d10e4c));
                tv_price.setTextColor(getResources().getColor(R.color.text_color_000000));
                setDefaultPriceIcon(sortFlag);
                // An open category panel is closed by clicking its header, which runs the
                // rl_all_sort case below and toggles isClick back.
                if (sort_filterview.getVisibility() == View.VISIBLE) {
                    rl_all_sort.performClick();
                }
                refreshData();
                break;
            case R.id.rl_all_sort:
                tv_all_sort.setTextColor(getResources().getColor(R.color.color_f37121));
                // isClick[0] tracks whether the category panel is open; every click on the header
                // flips it.
                isClick[0] =!isClick[0];
                if(isClick[0]){
                    //开启展开动画
                    showAnimationVisibility(sort_filterview);
                    //首次点击直接设置箭头图片，不旋转
                    if (isFirstClickSort) {
                        // The first opening only sets the down-arrow image; later openings rotate
                        // the arrow from 180 to 360 degrees, and closings rotate it from 0 to 180
                        // degrees.
                        iv_allsort.setImageResource(R.drawable.btn_down);
                        isFirstClickSort=false;
                    } else {
                        setRotateAnim(iv_allsort, 1);
                    }

                }else{
                    //开启隐藏动画
                    hiddenAnimation(sort_filterview);
                    setRotateAnim(iv_allsort, 0);
                }
                //tv_price，btn_sale颜色归位
                btn_sale.setTextColor(getResources().getColor(R.color.text_color_000000));
                tv_price.setTextColor(getResources().getColor(R.color.text_color_000000));
                // Shows the neutral price arrow that matches the current sortFlag.
                setDefaultPriceIcon(sortFlag);
                break;
            case R.id.rl_price:
                // The first price click always selects ascending; each later click swaps the
                // order, so clicks one, two and three give sortFlag 1, 2 and 1 with the matching
                // arrow.
                sortType = 3;
                btn_sale.setTextColor(getResources().getColor(R.color.text_color_000000));
                tv_price.setTextColor(getResources().getColor(R.color.color_d10e4c));
                //首次点击，默认显示升序
                if (isFirstClickPrice){
                    sortFlag = 1;
                    iv_sortflag.setImageResource(R.drawable.btn_up);
                    isFirstClickPrice=false;
                }else {
                    //升序切换为降序
                    if (sortFlag == 1) {
                        sortFlag = 2;
                        iv_sortflag.setImageResource(R.drawable.btn_down);
                    } else if(sortFlag == 2) {
                        //降序切换为升序
                        sortFlag =1;
                        iv_sortflag.setImageResource(R.drawable.btn_up);
                    }
                }
                // Closes an open category panel before reloading, through the same header click
                // used elsewhere.
                if (sort_filterview.getVisibility() == View.VISIBLE) {
                    //tv_all_sort颜色归位 && 归位箭头方向
                    rl_all_sort.performClick();
                }
                refreshData();
                break;
            case R.id.tv_gobuy:
                // 跳转换购页面
                Intent intent = new Intent(this, OnedollarRepurchaseActivity.class);
                // The repurchase page receives the current total and event; 10002 is the request
                // code that onActivityResult matches.
                intent.putExtra("totalPrice", totalPrice);
                intent.putExtra("repurchaseEvent", repurchaseEvent);
                startActivityForResult(intent, 10002);
                RecordAgent.onEvent(this, "2070");
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the repurchase page also closes this page; any other result, or any
        // other request code, keeps it open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10002:
                    finish();
                    break;
            }
        }
    }

    /**
     * desc： 恢复收起默认样式
     * method：setDefaultPriceIcon
     * param：[sortFlag]
     * return：void
     */
    private void setDefaultPriceIcon(int sortFlag) {
        /*价格排序显示默认箭头图标*/
        switch (sortFlag) {
            // The neutral arrow matches the sort direction: 1 gives the up image and 2 the down
            // image. Any other value leaves the image unchanged.
            case 1:
                iv_sortflag.setImageResource(R.drawable.btn_up_normal);
                break;
            case 2:
                iv_sortflag.setImageResource(R.drawable.btn_down_normal);
                break;
        }


    }


    @Override
    public Map<String, Object> registerPageProperties() {
        // Page tracking properties are looked up by this activity's simple class name.
        return RecordAgent2FZ.getInstance().getPageProperties(OnedollarrushtobuyActivity.class.getSimpleName());
    }

    @Override
    public String registerPageUrl() {
        // This page reports no page URL to the tracker.
        return null;
    }

}
