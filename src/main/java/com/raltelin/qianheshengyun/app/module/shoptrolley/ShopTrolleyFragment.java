/*
 * Shows the shopping cart: an expandable list of purchasable goods held by the ShoppingCartManager
 * singleton, a list footer with the expired-goods link, the empty state and a paged two-column
 * recommendation grid, and a bottom bar whose button either checks out or deletes. User actions,
 * lifecycle callbacks and connectivity changes mostly call syncNetAndDataBase on the manager. The
 * manager answers through mShopCarEventListener, which turns its events into integer codes for the
 * Handler, and the Handler's cases redraw totals, the empty state, the expired count and the list
 * adapter. adapter.status is the shared mode flag (0 normal checkout, 1 edit) that onClick,
 * refreshPayInfo and updateTrolleyStatus all read. Views are bound in onCreateView by
 * initFootView, initHeadView, initData and initListener, in that order, before any other method
 * touches them.
 */
package com.raltelin.qianheshengyun.app.module.shoptrolley;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.view.TapTopView;
import com.dalsaza.libs.core.view.dialog.JYDialog;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.common.entity.ShoppingCarItem;
import com.raltelin.library.common.entity.SkuCodeEntity;
import com.raltelin.library.common.entity.SkuGoodsInfoEntity;
import com.raltelin.library.common.inter.ShopCarEventListener;
import com.raltelin.library.constants.GlobalValue;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.OrderParams;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.library.utils.UserManager;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.BfdUtil;
import com.raltelin.qianheshengyun.app.common.util.DgUtils;
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.RxBusBaseMessage;
import com.raltelin.qianheshengyun.app.common.util.exposure.ShopTrolleyExposure;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.common.view.BaseRecyclerView;
import com.raltelin.qianheshengyun.app.common.view.NumberCountView;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.common.view.ShoppingcarTipsPopView;
import com.raltelin.qianheshengyun.app.common.view.SwipeExpandableListView;
import com.raltelin.qianheshengyun.app.constant.ShopTrolleyConstants;
import com.raltelin.qianheshengyun.app.entity.HomePageMaybeLoveEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.RecProductInfoRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomePageMaybeLoveResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.RepurchaseEvent;
import com.raltelin.qianheshengyun.app.module.BaseCommonFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;
import com.raltelin.qianheshengyun.app.module.login.LoginConstants;
import com.raltelin.qianheshengyun.app.module.shoptrolley.adapter.MayBeLoveAdapter;
import com.raltelin.qianheshengyun.app.module.shoptrolley.adapter.NEWshopCarAdapter;
import com.raltelin.qianheshengyun.app.module.shoptrolley.adapter.OneDollarBuyAdapter;
import com.raltelin.qianheshengyun.app.receiver.ConnectionChangeReceiver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implementing the connectivity receiver callback lets registerReceiver hand this fragment to the
 * receiver, so network changes arrive in onConnectChange.
 */
public class ShopTrolleyFragment extends BaseCommonFragment implements OnClickListener, ConnectionChangeReceiver.MyConnectChangeReceiver {
    private static final String TAG = ShopTrolleyFragment.class.getSimpleName();
    public static final String JUMP_FROM_HOME = "intent_jump_from_home";
    private Activity mActivity;
    private boolean isNeedBackMenu = true;//是否需要显示后退
    /**
     * Sent unchanged as the "order_type" extra on every checkout intent built in onClick.
     */
    private final String orederType = "449715200005";
    private RelativeLayout llBottomLayout;
    private SwipeExpandableListView shopTrolleyList;
    private ImageView ivBack;
    private TextView tvEdit;
    private TextView explore;
    private boolean isEditStatus = false;//是否是编辑状态
    private TextView tvExpierdGoods;//失效商品
    private CheckBox cbCheckAll;//全选
    private RelativeLayout rlPayInfo;
    private TextView tvPayOrDelete;//结算
    private LinearLayout llResultCodeError;//异常显示页面

    private ImageView mAutoScrollToTopImageView;//快速回到页面顶部的浮动按钮

    private SmartRefreshLayout refreshLayout;//上下拉刷新控件
    private LinearLayout llBaozhang;

    private RelativeLayout root_view;
    private RelativeLayout rlNet;
    private LinearLayout llEmpty;
    private TextView tv_show_loadmore_over;
    private View disableLayout;//失效商品和猜你喜欢整体的布局

    private BaseRecyclerView recyclerMayBeLove;//猜你喜欢容器
    private MayBeLoveAdapter mayBeLoveAdapter;
    private List<HomePageMaybeLoveEntity> mListEntitys;//猜你喜欢数据源
    /**
     * One-based page of the recommendation feed. Load-more increments it before requesting,
     * pull-to-refresh resets it to 1, and checkShowMayBeLove compares it with the server's page
     * count.
     */
    private int currMBLIndex = 1;//猜你喜欢当前请求页数
    private LinearLayout llMayBeLove;//猜你喜欢容器

    private ShoppingCartManager shoppingCartManager = ShoppingCartManager.getInstance();

    private ConnectionChangeReceiver myConnectionReceiver;
    private NEWshopCarAdapter adapter;
    private PriceTextView tvTotal;//合计
    /**
     * One-shot flag: setNeedInput sets it, and the next onResume clears it after calling
     * syncNetAndDataBaseNoInput.
     */
    private boolean isNeedInput = false;

    private PriceTextView tvOriginalTotal; //原价
    private TextView tvOriginalTotalLab;
    private PriceTextView tvReduceTotal; //优惠金额
    private TextView tvReduceTotalLab;

    private PopupWindow mPopupWindowAbove = null;
    private boolean isShowingPop = false; // 判断弹层是否显示

    /**
     * Both are filled by refreshPayInfo from the manager's net data; totalOriginalPrice is also
     * passed as "total_price" into the checkout intent.
     */
    private double totalOriginalPrice, totalPrice;

    private int deviceHeight = 0;// 设备高度的三倍
    private JYDialog deleteDialog;
    private View mView;
    private boolean isRefreshing = false;
    /**
     * Becomes true when the user closes the price-drop banner, keeping it hidden through later
     * refreshNum callbacks until onResume resets it.
     */
    private boolean isClickDeleteSubNum = false;

    /**
     * Toast text shown by Handler cases 15 and 17.
     */
    final String FAIL_REQ_TAG = "同步购物车失败";

    ListView lv_onedollar_buy;
    private OneDollarBuyAdapter oneDollarBuyAdapter;
    /**
     * The same list instance is handed to OneDollarBuyAdapter in initData, and Handler case 11
     * clears and refills it in place, so the adapter reads the new entries after
     * notifyDataSetChanged.
     */
    List<RepurchaseEvent> repurchaseEventList = new ArrayList<>();

    /**
     * Position and screen Y of the last list child seen at the bottom on an idle scroll; the
     * scroll listener compares them to decide whether to show the scroll-to-top button.
     */
    private int getLastVisiblePosition = 0, lastVisiblePositionY = 0;

    private ShopTrolleyExposure shopTrolleyExposure;
    /**
     * Stays true until the first non-empty recommendation page triggers exposure tracking; after
     * that, onResume starts tracking instead.
     */
    private boolean isFirstExposure = true;

    RelativeLayout rl_sub_shopping, rl_shopping_sub_all, rl_home_head;
    TextView tv_shopping_sub_prompt;
    ImageView iv_shopping_sub_delete;
    LinearLayout ll_refresh_layout;
    /**
     * isFirstLoad and the stored font-scale flag decide whether onCreateView binds the views again
     * or reuses the cached mView as it is.
     */
    boolean isFirstLoad = true, isFontScaled = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds the price-drop banner views and pushes the title bar down by the status bar height
     * saved in preferences; a missing value gives a 0 margin.
     */
    private void initHeadView() {
        rl_sub_shopping = (RelativeLayout) mView.findViewById(R.id.rl_sub_shopping);
        rl_shopping_sub_all = (RelativeLayout) mView.findViewById(R.id.rl_shopping_sub_all);
        tv_shopping_sub_prompt = (TextView) mView.findViewById(R.id.tv_shopping_sub_prompt);
        iv_shopping_sub_delete = (ImageView) mView.findViewById(R.id.iv_shopping_sub_delete);
        rl_home_head = (RelativeLayout) mView.findViewById(R.id.rl_home_head);
        int statusBarHeight = (Integer) SPUtil.get("statusBarHeight", 0);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_home_head.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        rl_home_head.setLayoutParams(layoutParams);
    }

    /**
     * Inflates and binds the list footer and the bottom bar, wires pull-to-refresh and load-more,
     * and creates the cart list through initPullDownView.
     */
    private void initFootView() {
        root_view = (RelativeLayout) mView.findViewById(R.id.shop_trolley_root);
        llResultCodeError = (LinearLayout) mView.findViewById(R.id.ll_result_code_error);
        refreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request, so the first load-more asks for page 2.
                currMBLIndex += 1;
                sendMayBeLoveRequst(currMBLIndex);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Offline, the spinner is closed at once and nothing is cleared, so the current
                // list stays on screen.
                if (!NetUtil.checkNetWork(getActivity())) {
                    refreshCompleted();
                    ToastUtils.showToast(getActivity(), getContext().getResources().getString(R.string.net_exception));
                    return;
                }
                // refreshCompleted enables it again once the cart sync reports back, depending on
                // whether any goods remain.
                tvEdit.setEnabled(false);//下拉刷新的时候禁用编辑按钮
                currMBLIndex = 1;
                // Dropping the loaded recommendations and notifying the adapter keeps the grid
                // from showing stale rows while page 1 is fetched again.
                mListEntitys.clear();
                if (mayBeLoveAdapter != null) {
                    mayBeLoveAdapter.notifyDataSetChanged();
                }
                sendMayBeLoveRequst(currMBLIndex);
                RecordAgent.onEvent(mActivity, "1150");
                // The spinner is not closed here; it is closed by refreshCompleted when the sync
                // result reaches the Handler as code 11, 14, 15 or 17.
                shoppingCartManager.syncNetAndDataBase(mActivity.getApplication(), 0);

            }
        });
        rlNet = (RelativeLayout) mView.findViewById(R.id.rl_net);
        // On a font-scale rebuild the adapter reference is dropped so that checkShowMayBeLove
        // builds a new one bound to the newly inflated recyclerMayBeLove.
        if (disableLayout != null && shopTrolleyList != null) {
            shopTrolleyList.removeFooterView(disableLayout);
            mayBeLoveAdapter = null;
        }
        // The footer views below are looked up in disableLayout rather than mView, because they
        // live in this separately inflated layout.
        disableLayout = View.inflate(mActivity, R.layout.label_trolley_expired_goods, null);
        recyclerMayBeLove = (BaseRecyclerView) disableLayout.findViewById(R.id.main_recycler);//猜你喜欢数据容器
        llEmpty = (LinearLayout) disableLayout.findViewById(R.id.shop_trolley_empty);
        explore = (TextView) disableLayout.findViewById(R.id.explore);
        tv_show_loadmore_over = (TextView) disableLayout.findViewById(R.id.tv_show_loadmore_over);
        llBaozhang = (LinearLayout) disableLayout.findViewById(R.id.ll_baozhang);
        llMayBeLove = (LinearLayout) disableLayout.findViewById(R.id.main_maybelove_ll);
        tvExpierdGoods = (TextView) disableLayout.findViewById(R.id.tv_expired_goods);
        ivBack = (ImageView) mView.findViewById(R.id.iv_back);
        tvEdit = (TextView) mView.findViewById(R.id.tv_edit);
        llBottomLayout = (RelativeLayout) mView.findViewById(R.id.bottom_bar);
        lv_onedollar_buy = (ListView) mView.findViewById(R.id.lv_onedollar_buy);
        ll_refresh_layout = (LinearLayout) mView.findViewById(R.id.ll_refresh_layout);

        rlPayInfo = (RelativeLayout) mView.findViewById(R.id.rl_pay_info);
        tvTotal = (PriceTextView) mView.findViewById(R.id.tv_total);
        tvOriginalTotal = (PriceTextView) mView.findViewById(R.id.tv_original_total);
        tvOriginalTotalLab = (TextView) mView.findViewById(R.id.tv_original_total_lab);
        tvReduceTotal = (PriceTextView) mView.findViewById(R.id.tv_reduce_total);
        tvReduceTotalLab = (TextView) mView.findViewById(R.id.tv_reduce_total_lab);

        tvPayOrDelete = (TextView) mView.findViewById(R.id.tv_pay_or_delete);


        /**
         * 全选
         */
        cbCheckAll = (CheckBox) mView.findViewById(R.id.check_all);

        //快速回到页面顶部的浮动按钮
        mAutoScrollToTopImageView = (ImageView) mView.findViewById(R.id.shoptrolley_iv_auto_scroll_to_top);

        // Two columns per row, scrolling vertically.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerMayBeLove.setLayoutManager(layoutManager);
        DividerLine dividerLine = new DividerLine(1, mActivity);
        dividerLine.setColor(mActivity.getResources().getColor(R.color.color_background));
        dividerLine.setSize(DensityUtil.dip2px(mActivity, 4));
        dividerLine.setNeedControl(false);
        recyclerMayBeLove.addItemDecoration(dividerLine);
        recyclerMayBeLove.setHasFixedSize(true);
        // With nested scrolling off, the grid inside the list footer leaves scrolling to the outer
        // list and the refresh layout.
        recyclerMayBeLove.setNestedScrollingEnabled(false);
        // Stays hidden until refreshPayInfo finds a non-zero discount.
        tvReduceTotal.setVisibility(View.GONE);
        tvReduceTotalLab.setVisibility(View.GONE);
        // isNeedBackMenu must already be set through setNeedBackMenu by this point, because it is
        // only applied here.
        ivBack.setVisibility(isNeedBackMenu ? View.VISIBLE : View.GONE);
        // Must run after disableLayout is inflated, because initPullDownView adds it as the list
        // footer.
        initPullDownView(mView);
        // Built after initPullDownView so it receives the created list and the recommendation
        // grid.
        shopTrolleyExposure = new ShopTrolleyExposure(getActivity(), shopTrolleyList, recyclerMayBeLove);
    }

    /**
     * Seeds the bottom bar from the manager's current state and sends the first recommendation
     * request.
     */
    private void initData() {
        tvPayOrDelete.setText(String.format(getString(R.string.pay), "" + shoppingCartManager.getAllCheckedGoodsNumber()));
        tvTotal.setTextContent("" + totalPrice);
        shopTrolleyList.setAdapter(adapter);
        adapter.status = 0;

        // An empty cart also passes (0 equals 0). refreshPayInfo, called next, sets the box again
        // from the per-item check flags.
        if(shoppingCartManager.getAllCheckedGoodsNumber() == shoppingCartManager.getAllAbleGoodsNumber()){
            cbCheckAll.setChecked(true);
        }

        refreshPayInfo();
        checkShowEmptyView();
        sendMayBeLoveRequst(currMBLIndex);
        showUnableGoodsNum();
        // Starts with a total of 0.0; Handler case 11 supplies the real amount through
        // notifyTotalPrice.
        oneDollarBuyAdapter = new OneDollarBuyAdapter<>(mActivity, repurchaseEventList, 0.0);
        lv_onedollar_buy.setAdapter(oneDollarBuyAdapter);
    }

    /**
     * 加载事件注册
     */
    private void initListener() {
        // Every listener here is this fragment, and onClick tells them apart by view id.
        rlNet.setOnClickListener(this);
        llResultCodeError.setOnClickListener(this);
        cbCheckAll.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        tvPayOrDelete.setOnClickListener(this);
        explore.setOnClickListener(this);
        tvExpierdGoods.setOnClickListener(this);
        mAutoScrollToTopImageView.setOnClickListener(this);
        shopTrolleyList.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 滑动时通过 RxBus 发送滑动事件
                if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || scrollState == OnScrollListener.SCROLL_STATE_FLING) {
                    // Any drag or fling is broadcast on RxBus under those fixed channel and
                    // message codes.
                    RxBus.getInstance().send(20001, new RxBusBaseMessage(102, ""));
                }
                // When the list comes to rest, the scroll-to-top button is shown only if the last
                // item (the footer) is in view.
                if (scrollState == SCROLL_STATE_IDLE) {
                    shopTrolleyExposure.scrollEventCallBack();
                    // getCount includes the footer, so this is true only when the footer row is
                    // visible.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        View childView = view.getChildAt(view.getChildCount() - 1);
                        int[] location = new int[2];
                        childView.getLocationOnScreen(location);
                        int y = location[1];
                        LogUtils.i("zhb", "x" + location[0] + "y" + location[1]);

                        // 第一次滑动到最底部 || 滑动到最底部的最后一项
                        if (view.getLastVisiblePosition() != getLastVisiblePosition && lastVisiblePositionY != y) {
                            getLastVisiblePosition = view.getLastVisiblePosition();
                            lastVisiblePositionY = y;

                            TapTopView.startShowTapViewAnimation(mAutoScrollToTopImageView, root_view);
                            return;
                        } else if (view.getLastVisiblePosition() == getLastVisiblePosition && lastVisiblePositionY == y) {
                            TapTopView.startShowTapViewAnimation(mAutoScrollToTopImageView, root_view);
                        }
                    } else {
                        TapTopView.startHideTapViewAnimation(mAutoScrollToTopImageView, root_view);
                    }
                    getLastVisiblePosition = 0;
                    lastVisiblePositionY = 0;

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // Redraws the price-drop banner whenever ShopTrolleyDataManager reports a change in its
        // count.
        ShopTrolleyDataManager.getInstance().setCallBackSubNumListerner(new ShopTrolleyDataManager.CallBackSubNumListerner() {
            @Override
            public void refreshNum() {
                showShopTrolleySubNum();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached and returned on later calls, so the view tree and the bound
        // fields survive the fragment's view being recreated.
        if (mView == null) {
            mView = inflateLayout(R.layout.fragment_shop_trolley, null, false);
        }
        isFontScaled = SPUtil.getBoolean("HJY_FONTSCALE", "isfontscaled_shoptrolley", false);
        // Binding runs on the first call, or again when the font-scale flag is set in preferences.
        // The flag is cleared straight away, so one font change causes one rebuild.
        if ((isFirstLoad || isFontScaled)) {
            isFirstLoad = false;
            SPUtil.putBoolean("HJY_FONTSCALE", "isfontscaled_shoptrolley", false);

            mActivity = getActivity();
            deviceHeight = DeviceUtil.getWindowHeight(mActivity) * 3;
            mListEntitys = new ArrayList<>();

            initFootView();//初始化加载上拉列表
            initHeadView();
            initData();
            initListener();
        }
        // 如果Fragment已经被展示过并且正处于该情况，那需要将该View从父视图中抽离
        reMoveParentView(mView, this);

        LogUtils.i("txc", "ShopTrolleyFragment onCreateView 注测购物车通知事件");
        // Registered on every onCreateView and unregistered in onDetach. Until then, manager
        // events are turned into Handler messages.
        shoppingCartManager.registerShopCartEventListener(mShopCarEventListener);
        return mView;
    }

    @Override
    public void onDetach() {
        LogUtils.i("txc", "ShopTrolleyFragment onDetach 注销购物车通知事件");
        shoppingCartManager.unRegisterShopCartEventListener(mShopCarEventListener);
        // Nulled after unregistering, so the instance passed to the manager earlier is no longer
        // referenced here.
        mShopCarEventListener = null;
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        showUnableGoodsNum();
        refreshPayInfo();

        adapter.notifyDataSetChanged();

        hideCollectLayer();
        registerReceiver();

        RecordAgent.onResume(mActivity, "1045");
        RecordAgent2FZ.getInstance().pageView(getActivity(), ShopTrolleyFragment.class.getSimpleName());
        if (isNeedInput) {
            isNeedInput = false;
            shoppingCartManager.syncNetAndDataBaseNoInput(mActivity.getApplication(), 0);
        }
        // This text check is how edit mode is detected here. Forcing status to 1 and calling
        // updateTrolleyStatus runs its case 1, which sets status back to 0, restores the edit
        // label and syncs, so returning to the page always leaves edit mode.
        if (tvEdit.getText().toString().equals("完成")) {
            adapter.status = 1;
            updateTrolleyStatus();
        }
        if (null != refreshLayout) {
            ((ClassicsHeader) refreshLayout.getRefreshHeader()).onFinish(refreshLayout, true);
        }
        // Resetting this lets showShopTrolleySubNum, called below, bring back a banner the user
        // closed earlier.
        isClickDeleteSubNum = false;
        if (!LoginUtils.isLoginIn(mActivity)) {
            lv_onedollar_buy.setVisibility(View.GONE);
        }
        showShopTrolleySubNum();
        // The first start of exposure tracking happens in checkShowMayBeLove when recommendations
        // arrive; from then on each resume restarts it here.
        if (shopTrolleyExposure != null && !isFirstExposure) {
            shopTrolleyExposure.onPageResume();
        }
    }

    /**
     * subStatisticsList holds flat list positions of price-dropped goods: they are passed to
     * setSelection here and to getItem in upLoadFZEvent. The banner shows their count and stays
     * hidden when the list is empty.
     */
    private void showShopTrolleySubNum() {
        if (ShopTrolleyDataManager.subStatisticsList.size() == 0) {
            rl_shopping_sub_all.setVisibility(View.GONE);
        } else if (!isClickDeleteSubNum) {
            rl_shopping_sub_all.setVisibility(View.VISIBLE);
        }
        tv_shopping_sub_prompt.setText("购物车有" + ShopTrolleyDataManager.subStatisticsList.size() + "件商品降价，点击查看");
        iv_shopping_sub_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isClickDeleteSubNum = true;
                rl_shopping_sub_all.setVisibility(View.GONE);
            }
        });
        // A one-element array lets the anonymous listener change the counter. With 3 positions,
        // taps jump to entries 0, 1, 2, then 0 again. Each call to this method installs a new
        // listener, so the cycle restarts from the first entry.
        int clickIndex[] = {0};
        rl_sub_shopping.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = clickIndex[0] % ShopTrolleyDataManager.subStatisticsList.size();
                shopTrolleyList.setSelection(ShopTrolleyDataManager.subStatisticsList.get(index));
                clickIndex[0]++;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.e(TAG, "onPause-------------");
        unRegisterReceiver();
        RecordAgent.onPause(mActivity, "1045");
        shoppingCartManager.syncNetAndDataBase(mActivity.getApplication(), 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases NumberCountView's static state and closes any open delete dialog before the
        // fragment goes away.
        NumberCountView.release();
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
    }

    /**
     * Public way to resync the cart; the UI updates when the result arrives as a manager event.
     */
    public void refresh() {
        shoppingCartManager.syncNetAndDataBase(mActivity.getApplication(), 0);
    }

    /**
     * 初始化购物车列表
     */
    private void initPullDownView(View view) {
        // Builds the cart list and its NEWshopCarAdapter over the list returned by
        // getAbleListAndNoZero, starting in normal mode (status 0).
        shopTrolleyList = (SwipeExpandableListView) view.findViewById(R.id.main_expandablelistview);
        shopTrolleyList.setGroupIndicator(null);
        shopTrolleyList.setSelector(android.R.color.transparent);
        adapter = new NEWshopCarAdapter(mActivity, shoppingCartManager.getAbleListAndNoZero(), shopTrolleyList);
        shopTrolleyList.setAdapter(adapter);
        adapter.status = 0;
        shopTrolleyList.setDividerHeight(0);
        shopTrolleyList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true marks the tap as handled, so tapping a group header never
                // collapses or expands it.
                return true;
            }
        });
        // Only one footer is ever in the list: on a font-scale rebuild initFootView removes the
        // old footer before disableLayout is re-inflated.
        shopTrolleyList.addFooterView(disableLayout);
    }

    /**
     * Only edit mode triggers a sync here; onClick calls it before finishing on back.
     */
    public void sync() {
        if (isEditStatus) {   // 编辑状态下同步购物车
            shoppingCartManager.syncNetAndDataBase(mActivity.getApplication(), 0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:   // 后退
                if (null != mActivity) {
                    sync();
                    mActivity.finish();
                }
                break;
            case R.id.explore:   // 逛一逛
                RecordAgent.onEvent(mActivity, "1160");
                Intent intent = new Intent(mActivity, HomeActivity.class);
                // CLEAR_TOP together with SINGLE_TOP brings an existing HomeActivity instance
                // forward and delivers the intent to it, instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  //设置不要刷新将要跳到的界面
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("flag", 60);
                DalsazaIntent shopCarIntent = new DalsazaIntent(ShopTrolleyFragment.class.getName(), intent, null);
                IntentBus.getInstance().startActivity(mActivity, shopCarIntent);
                // The hosting activity is closed only when the page shows a back button.
                if (isNeedBackMenu) {
                    mActivity.finish();
                }
                hideCollectLayer();
                break;
            case R.id.tv_expired_goods:   // 失效商品
                if (null != mActivity) {
                    RecordAgent.onEvent(mActivity, "1159");
                    Intent intentDisableList = new Intent(mActivity, ShopTrolleyDisableActivity.class);
                    DalsazaIntent shopTrolleyIntent = new DalsazaIntent(ShopTrolleyFragment.class.getName(), intentDisableList, null);
                    IntentBus.getInstance().startActivity(mActivity, shopTrolleyIntent);
                }
                hideCollectLayer();
                break;
            case R.id.check_all:
                if (adapter != null) {
                    if (adapter.status == 0) {
                        RecordAgent.onEvent(mActivity, "1156");
                    } else {
                        RecordAgent.onEvent(mActivity, "1142");
                    }
                    if (shoppingCartManager.getAbleListAndNoZero() == null) {
                        return;
                    }
                    // The CheckBox has already toggled by the time onClick runs, so isChecked is
                    // the new state. "1" or "0" is written to every good, and the sync result
                    // redraws the list.
                    if (cbCheckAll.isChecked()) {
                        // 选中所有商品
                        shoppingCartManager.setAllGoodsforChekedState("1");
                    } else {
                        // 取消选中所有商品
                        shoppingCartManager.setAllGoodsforChekedState("0");
                    }
                    shoppingCartManager.syncNetAndDataBase(mActivity.getApplication(), 0);
                }
                hideCollectLayer();
                break;
            case R.id.tv_edit:   // 编辑点击按钮
                if (adapter != null) {
                    if (adapter.status == 0) {
                        RecordAgent.onEvent(mActivity, "1152");
                    } else {
                        RecordAgent.onEvent(mActivity, "1144");
                    }
                    updateTrolleyStatus();
                }
                hideCollectLayer();
                break;
            case R.id.tv_pay_or_delete:   // 结算或删除
                // A tap within 1000 ms of the last accepted tap on this button is ignored.
                if (interceptFastClick(view))
                    return;
                if (adapter != null) {
                    if (adapter.status == 0) {// 结算
                        if (NetUtil.checkNetWork(mActivity)) {
                            if (!NetUtil.checkNetWork(mActivity)) {
                                ToastUtils.showToast(mActivity.getApplicationContext(), R.string.net_exception);
                                return;
                            }
                            if (shoppingCartManager.getAllCheckedGoodsNumber() == 0) {
                                ToastUtils.showToast(mActivity.getApplicationContext(), R.string.please_select_pay_goodss);
                                return;
                            }
                            // Each checked, purchasable good is copied into a SkuCodeEntity, then
                            // sorted by dlrCharge.
                            List<SkuGoodsInfoEntity> abHasGoodses = shoppingCartManager.getAllAbleCheckedListNoZero();//所有选中的可购买商品
                            if (abHasGoodses == null || abHasGoodses.isEmpty()) {
                                return;
                            }
                            List<SkuCodeEntity> nomalGoodsList = new ArrayList<>(), ldGoodsList = new ArrayList<>();
                            // 按 dlrCharge 区分普通商品和其他商品
                            for (SkuGoodsInfoEntity entity : abHasGoodses) {
                                SkuCodeEntity skuCodeEntity = new SkuCodeEntity();
                                skuCodeEntity.area_code = entity.getArea_code();
                                skuCodeEntity.product_code = entity.getProduct_code();
                                skuCodeEntity.sku_code = entity.getSku_code();
                                skuCodeEntity.sku_num = String.valueOf(entity.getSku_num());
                                skuCodeEntity.dlrCharge = entity.getDlrCharge();
                                skuCodeEntity.sku_name = entity.getSku_name();
                                skuCodeEntity.tgzUserCode = entity.getTgzUserCode();
                                skuCodeEntity.tgzShowCode = entity.getTgzShowCode();

                                // 是否为 拼购 / 砍价 / 众筹 。 "Y" 是，"N" 否
                                skuCodeEntity.isNCSpecial = entity.getIsNCSpecial();

                                // Only an exact "N" counts as a normal good; null or any other
                                // value goes to ldGoodsList.
                                if ("N".equals(entity.getDlrCharge())) {
                                    nomalGoodsList.add(skuCodeEntity);
                                } else {
                                    ldGoodsList.add(skuCodeEntity);
                                }
                            }
                            // 结算的全部是 dlrCharge 不为 "N" 的商品
                            if (ldGoodsList.size() == abHasGoodses.size()) {
                                Intent intent2 = getIntentForConfirmActivity(ldGoodsList, orederType, totalOriginalPrice);
                                recode_5003("1153", ldGoodsList);
                                upLoadFZEvent();
                                dealWithIntent(intent2);
                            } else if (ldGoodsList.size() > 0 && ldGoodsList.size() < abHasGoodses.size()) {
                                // One name is shown on its own; several names are joined with "、"
                                // after each, so goods A and B give "A、B、".
                                String ifNameString = "";
                                if (ldGoodsList.size() == 1) {
                                    ifNameString = ldGoodsList.get(0).sku_name;
                                } else {
                                    for (SkuCodeEntity skuCodeEntity : ldGoodsList) {
                                        ifNameString = ifNameString + skuCodeEntity.sku_name + "、";
                                    }
                                }
                                final List<SkuCodeEntity> finalLDGoodsList = ldGoodsList;
                                final List<SkuCodeEntity> finalNomalGoodsList = nomalGoodsList;
                                new ShoppingcarTipsPopView(mActivity, "重要提示", "确定", "结算其他商品", ifNameString, new ShoppingcarTipsPopView.Callback() {
                                    @Override
                                    public void success(boolean isCheck) {
                                        // Only the answer with isCheck false goes on to checkout,
                                        // and it carries just the normal goods; any other answer
                                        // leaves the cart page as it is.
                                        if (!isCheck) {
                                            Intent intent1 = getIntentForConfirmActivity(finalNomalGoodsList, orederType, totalOriginalPrice);
                                            recode_5003("1153", finalLDGoodsList);
                                            upLoadFZEvent();
                                            dealWithIntent(intent1);
                                        }
                                    }
                                }).show(root_view);
                            } else if (ldGoodsList.size() == 0) {
                                // 结算的全部是 dlrCharge 为 "N" 的商品
                                Intent intent3 = getIntentForConfirmActivity(nomalGoodsList, orederType, totalOriginalPrice);
                                recode_5003("1153", nomalGoodsList);
                                upLoadFZEvent();
                                dealWithIntent(intent3);
                            }
                        } else {
                            if (mActivity != null) {
                                ToastUtils.showToast(mActivity, this.getResources().getString(R.string.net_exception));
                            }
                        }
                    } else {  //删除
                        // Delete mode: nothing checked shows a toast; otherwise the confirm dialog
                        // is shown, and its buttons come back to this method as
                        // footer_close_button and footer_confirm_button.
                        if (shoppingCartManager.getAllCheckedGoodsNumber() == 0) {
                            ToastUtils.showToast(mActivity.getApplicationContext(), R.string.select_delete_goods);
                            return;
                        }
                        showDeleteDialog();
                        RecordAgent.onEvent(mActivity, "1143");
                    }
                }
                hideCollectLayer();
                break;

            case R.id.rl_net:   // 网络不通显示，请求数据。
                if (NetUtil.checkNetWork(mActivity.getApplicationContext())) {
                    shoppingCartManager.syncNetAndDataBase(mActivity.getApplication(), 0);
                } else {
                    showToast(getResources().getString(R.string.net_exception));
                }
                break;
            case R.id.ll_result_code_error:  // 异常显示，请求数据。
                if (NetUtil.checkNetWork(mActivity.getApplicationContext())) {
                    shoppingCartManager.syncNetAndDataBase(mActivity.getApplication(), 0);
                } else {
                    showToast(getResources().getString(R.string.net_exception));
                }
                break;
            case R.id.footer_close_button: //删除选中商品
                if (deleteDialog != null) {
                    deleteDialog.dismiss();
                    deleteDialog = null;
                }
                RecordAgent.onEvent(mActivity, "1148");
                // The checked goods are removed from the manager and the change is synced. If the
                // cart is now empty, the adapter goes back to normal mode; the edit label is reset
                // later by checkShowEmptyView when the sync event is handled.
                shoppingCartManager.deleteGoodsInAbleList(shoppingCartManager.getAllAbleCheckedListNoZero());
                shoppingCartManager.syncNetAndDataBase(mActivity.getApplication(), 0);
                if (shoppingCartManager.getAbleListAndNoZero().size() == 0) {
                    adapter.status = 0;
                    rlPayInfo.setVisibility(View.VISIBLE);

                }
                break;
            case R.id.footer_confirm_button://关闭删除弹窗
                if (deleteDialog != null) {
                    deleteDialog.dismiss();
                    deleteDialog = null;
                }
                RecordAgent.onEvent(mActivity, "1149");

                break;
            case R.id.shoptrolley_iv_auto_scroll_to_top:
                /**
                 * 点击快速回到顶部按钮是先隐藏自己，然后列表滑动到顶部
                 */
                TapTopView.startHideTapViewAnimation(mAutoScrollToTopImageView, root_view);
                // Jumps straight to the first row, without a smooth scroll.
                shopTrolleyList.setSelection(0);
                break;
            default:
                break;
        }

    }

    /**
     * Checks whether any price-drop position in the list holds a checked good, then reports the
     * checkout to RecordAgent2FZ with that result, the manager's discount and original totals, the
     * select-all state and the checked count.
     */
    public void upLoadFZEvent() {
        boolean hasGoodsInFZSub = false;
        boolean hasGoodsAndChange = false;
        for (int subNum : ShopTrolleyDataManager.subStatisticsList) {
            if (shopTrolleyList.getAdapter().getItem(subNum) instanceof SkuGoodsInfoEntity && ((SkuGoodsInfoEntity) shopTrolleyList.getAdapter().getItem(subNum)).getChooseFlag().equals("1")) {
                hasGoodsAndChange = true;
                break;
            }
        }
        hasGoodsInFZSub = hasGoodsAndChange;
        RecordAgent2FZ.getInstance().settlement(mActivity, ShopTrolleyDataManager.subStatisticsList.size() != 0 ? true : false, hasGoodsInFZSub, shoppingCartManager.getNewSetNetData().allDerateMoney, shoppingCartManager.getNewSetNetData().allNormalMoney, cbCheckAll.isChecked(), shoppingCartManager.getAllCheckedGoodsNumber());
    }

    /**
     * The confirm page is not started here. The intent is wrapped in OrderParams and posted to
     * EventSubBus under the "ORDER_MANAGER" key.
     */
    private void dealWithIntent(Intent intent) {
        DalsazaIntent dalsazaIntent = new DalsazaIntent(ShopTrolleyFragment.class.getName(), intent, null);
        OrderParams orderParams = new OrderParams("ORDER_MANAGER", "ORDERMANAGER_ORDEREVENT_ORDERCONFIRM", mActivity, null);
        orderParams.setDalsazaIntent(dalsazaIntent);
        orderParams.setContext(mActivity);
        EventSubBus.getInstance().postTask("ORDER_MANAGER", orderParams);
    }

    // 隐藏收藏面板
    private void hideCollectLayer() {
        if (null != mayBeLoveAdapter)
            mayBeLoveAdapter.hideLongClickLayout();
    }

    /**
     * 所有点击提交的地方，使用这个方法。防止快速点击多次
     *
     * @return true 本次按钮点击无效就返回true ，否者返回false
     */
    private boolean interceptFastClick(View v) {
        long currentTimeMS = System.currentTimeMillis();
        boolean isFastClick = false;
        try {
            long beforetime = Long.valueOf((String) v.getTag());
            long difClickTime = currentTimeMS - beforetime;
            if (difClickTime < 1000) {
                isFastClick = true;
            } else {
                v.setTag(currentTimeMS + "");
            }
        } catch (Exception e) {
            v.setTag(currentTimeMS + "");
        }
        return isFastClick;
    }

    /**
     * 检查是否显示空购物车，并显示或隐藏底部栏
     */
    private void checkShowEmptyView() {
        // Offline, the views are left as they were, so the empty page is not shown while cart data
        // may simply be unavailable.
        if (!NetUtil.checkNetWork(getActivity())) {
            return;
        }
        if (shoppingCartManager.getAllAbleGoodsNumber() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            // When recommendations are enabled, the empty block wraps its content so the grid fits
            // below it; otherwise it fills the footer.
            if (shoppingCartManager.isShowMayBeLove()) {
                ViewGroup.LayoutParams params = llEmpty.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                llEmpty.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = llEmpty.getLayoutParams();
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                llEmpty.setLayoutParams(params);
            }
            tvEdit.setText(R.string.edit);
            tvEdit.setTextColor(mActivity.getResources().getColor(R.color.text_color_999999));
            tvEdit.setEnabled(false);
            llBottomLayout.setVisibility(View.GONE);
        } else {
            tvEdit.setTextColor(mActivity.getResources().getColor(R.color.text_color_333333));
            tvEdit.setEnabled(true);
            llEmpty.setVisibility(View.GONE);
            llBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 请求为你推荐商品
     */
    private void sendMayBeLoveRequst(int pageIndex) {

        // Offline, load-more is stopped and turned off; a later successful page turns it back on
        // in checkShowMayBeLove.
        if (!NetUtil.checkNetWork(getActivity())) {
            refreshLayout.finishLoadMore(1000);
            refreshLayout.setEnableLoadMore(false);
            ToastUtils.showToast(getActivity(), this.getContext().getResources().getString(R.string.net_exception));
            return;
        }

        RecProductInfoRequestEntity entity = new RecProductInfoRequestEntity();
        // A stored config value picks the recommendation backend, and "dg_get" is the default when
        // nothing is stored. Any other stored value sends no request at all.
        String dg_getRec = SPUtil.getString("HJY_REC_CONFIG", "getConfig", "dg_get");
        if (dg_getRec.equals("dg_get")) {
            entity.imei = AppUtils.getDeviceUuidFactory(getActivity());
            // This backend asks for 30 items per page, the other one for 10.
            entity.pageSize = 30;
            entity.navCode = "";
            entity.isPurchase = 1;
            if (LoginUtils.isLoginIn(getActivity())) {
                entity.recommendType = "1";
            } else {
                entity.recommendType = "3";
            }
            entity.pageIndex = pageIndex;
            entity.operFlag = "shopcart";
            entity.version = AppUtils.getAppVersionCode(mActivity);
            HttpHelper httpHelper = new HttpHelper(mActivity);
            RequestParams nparams = JYHttpHandler.getRequest(mActivity, entity, "com_cmall_familyhas_api_ApiDgGetRecommend");
            httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiDgGetRecommend", nparams, HomePageMaybeLoveResponseEntity.class, recomendListener);
        } else if (SPUtil.getString("HJY_REC_CONFIG", "getConfig", "dg_get").equals("bfd_get")) {
            entity.uid = BfdUtil.getUid(mActivity);
            entity.channelNO = AppUtils.getChannel(mActivity);
            entity.operFlag = "shopcart";
            entity.sequenceNO = AppUtils.getConfigValue("sqNum", mActivity);
            entity.version = AppUtils.getAppVersionCode(mActivity);
            if (!TextUtils.isEmpty(UserManager.getInstance().getBuyerType())) {
                entity.buyerType = UserManager.getInstance().getBuyerType();
            }
            entity.pageIndex = pageIndex;
            entity.pageSize = 10;
            entity.isPurchase = 1;
            String iids = "";
            // Only the first cart group's product codes are sent, each followed by "|": codes P1
            // and P2 give "P1|P2|", and an empty cart sends "".
            List<ShoppingCarItem> list = shoppingCartManager.getAbleListAndNoZero();
            if (list.size() > 0 && list.get(0).goods.size() > 0) {
                for (SkuGoodsInfoEntity goodsInfoEntity : list.get(0).goods) {
                    iids = iids + goodsInfoEntity.getProduct_code() + "|";
                }
            }
            entity.iid = iids;
            HttpHelper httpHelper = new HttpHelper(mActivity);
            RequestParams nparams = JYHttpHandler.getRequest(mActivity, entity, "com_cmall_familyhas_api_ApiRecProductInfo");
            httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiRecProductInfo", nparams, HomePageMaybeLoveResponseEntity.class, recomendListener);
        }
    }

    /**
     * Appends a successful page (resultCode 1) through checkShowMayBeLove; any other result or a
     * failed request stops and turns off load-more. On completion the collect panel is hidden.
     */
    RequestListener recomendListener = new RequestListener() {

        @Override
        public void onHttpRequestSuccess(String jsonString, HttpContext context) {
            super.onHttpRequestSuccess(jsonString, context);
            HomePageMaybeLoveResponseEntity bean = (HomePageMaybeLoveResponseEntity) context.getResponseObject();
            if (bean != null && bean.getResultCode() == 1) {
                List<HomePageMaybeLoveEntity> list = bean.getProductMaybeLove();
                checkShowMayBeLove(list, bean.getPagination());
                DgUtils.browseRecResult(bean.getProductMaybeLove());
            } else {
                refreshLayout.finishLoadMore(1000);
                refreshLayout.setEnableLoadMore(false);
            }
        }

        @Override
        public void onHttpRequestFailed(String jsonString, HttpContext context) {
            super.onHttpRequestFailed(jsonString, context);
            refreshLayout.finishLoadMore(1000);
            refreshLayout.setEnableLoadMore(false);
        }

        @Override
        public void onHttpRequestComplete(String jsonString, HttpContext context) {
            hideCollectLayer();
            super.onHttpRequestComplete(jsonString, context);
        }
    };

    /**
     * 检查是否显示为你推荐模块，并显示列表
     */
    private void checkShowMayBeLove(List<HomePageMaybeLoveEntity> mayBeLoveList, int totalPage) {
        if (shoppingCartManager.isShowMayBeLove()) {
            if (mayBeLoveList != null && mayBeLoveList.size() > 0) {
                mListEntitys.addAll(mayBeLoveList);
                if (mayBeLoveAdapter == null) {
                    mayBeLoveAdapter = new MayBeLoveAdapter(mListEntitys, mActivity, null);
                    recyclerMayBeLove.setAdapter(mayBeLoveAdapter);
                } else {
                    mayBeLoveAdapter.notifyDataSetChanged();
                }
                llMayBeLove.setVisibility(View.VISIBLE);
                // Exposure tracking receives the whole list loaded so far, not just the new page.
                shopTrolleyExposure.setData(mListEntitys);
                if (isFirstExposure) {
                    shopTrolleyExposure.onPageResume();
                    isFirstExposure = false;
                }
            } else {
                llMayBeLove.setVisibility(View.GONE);
            }

            if (currMBLIndex < totalPage) {
                refreshLayout.setEnableLoadMore(true);
                llBaozhang.setVisibility(View.GONE);
            } else {
                refreshLayout.setEnableLoadMore(false);
                llBaozhang.setVisibility(View.VISIBLE);
            }

            refreshLayout.finishLoadMore(1000);
        } else {
            llMayBeLove.setVisibility(View.GONE);
            refreshLayout.finishLoadMore(1000);
            refreshLayout.setEnableLoadMore(false);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == LoginConstants.LOGIN_REQUEST_SHOP_TROLLEY_MAYBE_LIKE_COLLECT && resultCode == Activity.RESULT_OK) {
            if (mayBeLoveAdapter != null)
                mayBeLoveAdapter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 购物车状态变化的回调，转发给 handler 刷新界面
     */
    ShopCarEventListener mShopCarEventListener = new ShopCarEventListener() {


        @Override
        public void onEvent(int what) {
            if (mActivity == null) {
                LogUtils.i(TAG, "activity挂掉了");
                return;
            }
            LogUtils.i("zhb", " 购物车code=" + what);
            switch (what) {
                case ShopTrolleyConstants.EVENT_LOCAL_COMPLATE:   //内存算一次价格逻辑，然后更新到adpater
                    handler.sendEmptyMessage(13);
                    break;
                case ShopTrolleyConstants.EVENT_CHECK_CHANGE:   // 添加按钮执行成功
                    handler.sendEmptyMessage(16);
                    break;
                case ShopTrolleyConstants.EVENT_NUM_NO_UP:
                case ShopTrolleyConstants.EVENT_NUM_NO_DOWN:
                    handler.sendEmptyMessage(20);
                    break;
                case ShopTrolleyConstants.EVENT_KIND_NO_UP:   // 地址错误

                    break;
                case ShopTrolleyConstants.EVENT_CLEAR_ALL:   //编辑页面同时存在活动信息改变
                    handler.sendEmptyMessage(14);
                    break;
                case ShopTrolleyConstants.EVENT_SYNC_SUCCESS:
                    handler.sendEmptyMessage(11);
                    break;
                case ShopTrolleyConstants.EVENT_SYNC_FAIL:   //同步的时候，数据错误了
                    handler.sendEmptyMessage(15);
                    break;
                case ShopTrolleyConstants.EVENT_CODE_ERROR:   //失效商品处理
                    handler.sendEmptyMessage(17);
                    break;
                case ShopTrolleyConstants.EVENT_SNYC_COMPLETE:
                case ShopTrolleyConstants.EVENT_ADD_SUCCESS:
                case ShopTrolleyConstants.EVENT_ADD_FAIL:
                    handler.sendEmptyMessage(11);
                    break;
                case ShopTrolleyConstants.EVENT_BECOME_HAS_NET:
                    handler.sendEmptyMessage(18);
                    break;
                case ShopTrolleyConstants.EVENT_BECOME_NO_NET:
                    handler.sendEmptyMessage(19);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Shows the expired-goods link with its count only when at least one good is unavailable; at 0
     * the text is reset to a zero count and the link is hidden.
     */
    private void showUnableGoodsNum() {
        int unableGoodsNum = shoppingCartManager.getAllUnableGoodsNumber();
        if (unableGoodsNum > 0) {
            tvExpierdGoods.setVisibility(View.VISIBLE);
            tvExpierdGoods.setText(String.format(mActivity.getString(R.string.expired_goods_notice), unableGoodsNum));
        } else {
            tvExpierdGoods.setText(String.format(mActivity.getString(R.string.expired_goods_notice), 0));
            tvExpierdGoods.setVisibility(View.GONE);
        }
    }

    /**
     * 5003统计商品有关的数据
     */
    private void recode_5003(String eventKey, List<SkuCodeEntity> list) {
        if (list != null && list.size() > 0) {
            Map<String, String> map = new HashMap<>();
            StringBuffer sb = new StringBuffer();
            sb.append("[");
            for (int i = 0; i < list.size(); i++) {
                if (list.size() == i + 1) {
                    sb.append(list.get(i).product_code);
                } else {
                    sb.append(list.get(i).product_code + ",");
                }
            }
            sb.append("]");
            map.put("24", sb.toString());
            RecordAgent.onEvent(getActivity(), eventKey, map);
        } else {
            RecordAgent.onEvent(getActivity(), eventKey);
        }
    }

    /**
     * 返回选中的商品
     */
    private List<SkuCodeEntity> getPaySkuGoods() {

        if (!NetUtil.checkNetWork(mActivity)) {
            ToastUtils.showToast(mActivity.getApplicationContext(), R.string.net_exception);
            return null;
        }

        if (shoppingCartManager.getAllCheckedGoodsNumber() == 0) {
            ToastUtils.showToast(mActivity.getApplicationContext(), R.string.please_select_pay_goodss);
            return null;
        }
        List<SkuCodeEntity> goods = new ArrayList<>();
        for (SkuGoodsInfoEntity entity : shoppingCartManager.getAllAbleCheckedListNoZero()) {
            SkuCodeEntity skuCodeEntity = new SkuCodeEntity();
            skuCodeEntity.area_code = entity.getArea_code();
            skuCodeEntity.product_code = entity.getProduct_code();
            skuCodeEntity.sku_code = entity.getSku_code();
            skuCodeEntity.sku_num = String.valueOf(entity.getSku_num());
            goods.add(skuCodeEntity);
        }
        return goods;
    }

    /**
     * 需要传递的商品参数、订单类型和总价
     *
     * @param goods 结算的商品
     * @return 跳转确认订单用的 Intent
     */
    private Intent getIntentForConfirmActivity(List<SkuCodeEntity> goods, String type, double total_original_price) {

        Intent intent = new Intent();
        intent.putExtra("goods", (Serializable) goods);
        intent.putExtra("order_type", type);
        intent.putExtra("total_price", total_original_price);
        intent.putExtra("ifFromShopCar", "1");
        intent.putExtra(GlobalValue.ORDER_FROM_PAGE, GlobalValue.ORDER_FROM_SHOPPINGCAT);
        return intent;
    }

    /**
     * Switches between normal mode (0) and edit mode (1), then redraws the bottom bar through
     * refreshPayInfo.
     */
    private void updateTrolleyStatus() {
        if (adapter != null) {
            switch (adapter.status) {
                case 0:
                    isEditStatus = true;
                    adapter.status = 1;
                    // Entering edit mode only clears the box; the goods' own check flags are left
                    // unchanged here.
                    cbCheckAll.setChecked(false);
                    tvEdit.setText(R.string.complete);
                    rlPayInfo.setVisibility(View.INVISIBLE);
                    tvPayOrDelete.setText(R.string.delete);
                    adapter.notifyDataSetChanged();
                    break;
                case 1:
                    isEditStatus = false;
                    adapter.status = 0;
                    tvEdit.setText(R.string.edit);
                    rlPayInfo.setVisibility(View.VISIBLE);
                    tvPayOrDelete.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);     // 清除结算按钮的图标
                    // The sync is sent before the label is rebuilt, so the label uses the count
                    // held in memory; refreshPayInfo redraws it again once the sync event arrives.
                    shoppingCartManager.syncNetAndDataBase(mActivity.getApplication(), 0);//由编辑状态转化为正常状态的时候需要同步全部商品
                    tvPayOrDelete.setText(String.format(getString(R.string.pay), "" + shoppingCartManager.getAllCheckedGoodsNumber()));
                    break;
            }
            refreshPayInfo();   // 刷新界面
        }
    }


    /**
     * Does nothing while the fragment is detached or before the manager has any net data.
     * Otherwise it recomputes the select-all box, draws the three totals from the net data, and in
     * normal mode rebuilds the pay button label.
     */
    private void refreshPayInfo() {
        if (!isAdded()) {
            return;
        }
        if (shoppingCartManager.getNewSetNetData() == null) {
            return;
        }

        totalPrice = 0;
        totalOriginalPrice = 0;
        Log.i("zhb", "adapter is null " + (adapter == null));
        if (adapter == null) {
            return;
        }

        List<SkuGoodsInfoEntity> gmyx = new ArrayList<>();//所有的非跨界商品
        List<SkuGoodsInfoEntity> gmyxSelsect = new ArrayList<>();//所有的选中的非跨界商品
        List<SkuGoodsInfoEntity> kj = new ArrayList<>();//所有的跨界商品
        List<SkuGoodsInfoEntity> kjSelect = new ArrayList<>();//所有的选中的跨界商品
        boolean hasKJGoods = false;
        boolean kjIsSelect = false;
        boolean byIsSelect = false;

        // Flattens the cart groups into a single list of goods, so the checks below look at every
        // item.
        List<SkuGoodsInfoEntity> skuGoodsInfoEntities = shoppingCartManager.expandToGoodsList(shoppingCartManager.getAbleListAndNoZero());

        for (SkuGoodsInfoEntity entity : skuGoodsInfoEntities) {


            /** 跨境商品相关 */
            if ("Y".equals(entity.getIsSpecialCrossProduct())) {
                hasKJGoods = true;
            }
            // Goods marked "Y" are cross-border, and anything else is counted with the others.
            // Only an exact "N" can count as a checked other good, so another value keeps
            // gmyxSelsect smaller than gmyx.
            if ("Y".equals(entity.getIsSpecialCrossProduct()) && "1".equals(entity.getChooseFlag())) {
                kjSelect.add(entity);
                kjIsSelect = true;
            }
            if ("N".equals(entity.getIsSpecialCrossProduct()) && "1".equals(entity.getChooseFlag())) {
                gmyxSelsect.add(entity);
                byIsSelect = true;
            }

            if ("Y".equals(entity.getIsSpecialCrossProduct())) {
                kj.add(entity);
            } else {
                gmyx.add(entity);
            }

        }


        boolean isSelectAll = true;

        for (SkuGoodsInfoEntity informationEntity :
                skuGoodsInfoEntities) {
            // A good with a null flag or any value other than "1" counts as unchecked. An empty
            // cart leaves isSelectAll true.
            if (informationEntity.getChooseFlag() == null || !informationEntity.getChooseFlag().equals("1")) {
                isSelectAll = false;
            } else {
                LogUtils.i(TAG, "skuGoodsInfoEntity.getSku_price()=" + informationEntity.getSku_price());
            }
        }
        cbCheckAll.setChecked(isSelectAll);

        // When cross-border goods exist and a whole class (all cross-border, or all others) is
        // fully checked, the box is checked, as select-all in a mixed cart checks one whole class.
        if (hasKJGoods && kjIsSelect && kjSelect.size() == kj.size()) {
            cbCheckAll.setChecked(true);
        }

        if (hasKJGoods && byIsSelect && gmyxSelsect.size() == gmyx.size()) {
            cbCheckAll.setChecked(true);
        }


        // The paid total, the original total and the discount all come from the manager's last net
        // result; none are computed from the list.
        totalPrice = shoppingCartManager.getNewSetNetData().allPayMoney;
        tvTotal.setTextContent("" + totalPrice);
        totalOriginalPrice = shoppingCartManager.getNewSetNetData().allNormalMoney;
        tvOriginalTotal.setTextContent("" + totalOriginalPrice);
        // The original-price label and the discount label are hidden while their amount is exactly
        // 0.
        if (totalOriginalPrice != 0) {
            tvOriginalTotal.setVisibility(View.VISIBLE);
            tvOriginalTotalLab.setVisibility(View.VISIBLE);
        } else {
            tvOriginalTotal.setVisibility(View.GONE);
            tvOriginalTotalLab.setVisibility(View.GONE);
        }

        double reduceTotal = shoppingCartManager.getNewSetNetData().allDerateMoney;
        tvReduceTotal.setTextContent("" + reduceTotal);
        if (reduceTotal != 0) {
            tvReduceTotal.setVisibility(View.VISIBLE);
            tvReduceTotalLab.setVisibility(View.VISIBLE);
        } else {
            tvReduceTotal.setVisibility(View.GONE);
            tvReduceTotalLab.setVisibility(View.GONE);
        }


        if (adapter.status == 0) {
            String commitNum = "";
            // The count shown is capped: 120 checked goods are shown as "99+".
            if (shoppingCartManager.getAllCheckedGoodsNumber() > 99) {
                commitNum = 99 + "+";
            } else {
                commitNum = "" + shoppingCartManager.getAllCheckedGoodsNumber();
            }
            tvPayOrDelete.setText(String.format(getString(R.string.pay), commitNum));
        }
    }

    /**
     * Closes the pull-to-refresh header right away and allows editing only while the cart has
     * purchasable goods.
     */
    private void refreshCompleted() {
        refreshLayout.finishRefresh(0);
        if (shoppingCartManager.getAllAbleGoodsNumber() != 0) {
            tvEdit.setEnabled(true);
        } else {
            tvEdit.setEnabled(false);
        }
    }

    /**
     * 主要实现刷新
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.i("ZHB", "msg.what " + msg.what);
            switch (msg.what) {
                case 20:
                    Log.i("ZHB", "添加按钮执行了");
                    refreshPayInfo();
                    adapter.notifyDataSetChanged();
                    hideCollectLayer();
                    break;
                case 11:  //请求成功刷新界面
                    refreshCompleted();
                    refreshPayInfo();
                    checkShowEmptyView();
                    showUnableGoodsNum();
                    adapter.notifyDataSetChanged();
                    repurchaseEventList.clear();
                    // If the net data or its list is null, the exception is swallowed and the
                    // one-dollar list stays empty.
                    try {
                        repurchaseEventList.addAll(shoppingCartManager.getNewSetNetData().repurchaseEventList);
                    } catch (Exception e) {
                    }

                    RelativeLayout.LayoutParams layoutParams2;
                    // More than two entries cap the list at 74 dp; two or fewer wrap their
                    // content.
                    if (repurchaseEventList.size() > 2) {
                        layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mActivity, 74));
                    } else {
                        layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    }

                    // The list is placed under the price-drop banner when it is visible, otherwise
                    // under the title bar.
                    if (rl_shopping_sub_all.getVisibility() == View.VISIBLE) {
                        layoutParams2.addRule(RelativeLayout.BELOW, rl_shopping_sub_all.getId());
                    } else {
                        layoutParams2.addRule(RelativeLayout.BELOW, rl_home_head.getId());
                    }
                    lv_onedollar_buy.setLayoutParams(layoutParams2);
                    // Shown only for a logged-in user while the bottom bar is visible, which
                    // checkShowEmptyView above has already decided from the cart count.
                    if (LoginUtils.isLoginIn(mActivity) && llBottomLayout.getVisibility() == View.VISIBLE) {
                        if (repurchaseEventList.size() > 0) {
                            lv_onedollar_buy.setVisibility(View.VISIBLE);
                        } else {
                            lv_onedollar_buy.setVisibility(View.GONE);
                        }
                    } else {
                        lv_onedollar_buy.setVisibility(View.GONE);
                    }
                    if (shoppingCartManager.getNewSetNetData() != null) {
                        oneDollarBuyAdapter.notifyTotalPrice(shoppingCartManager.getNewSetNetData().excludeJJGMoney);
                        oneDollarBuyAdapter.notifyDataSetChanged();
                    }
                    break;
                case 12:
                case 14:
                    refreshCompleted();
                    refreshPayInfo();
                    checkShowEmptyView();
                    showUnableGoodsNum();
                    adapter.notifyDataSetChanged();
                    break;
                case 13:
                case 16:
                    refreshPayInfo();
                    adapter.notifyDataSetChanged();
                    hideCollectLayer();
                    break;
                case 15:
                case 17:
                    refreshCompleted();
                    refreshPayInfo();
                    checkShowEmptyView();
                    showUnableGoodsNum();
                    adapter.notifyDataSetChanged();
                    ToastUtils.showToast(mActivity, FAIL_REQ_TAG);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Both buttons use this fragment as their listener, so the choice is handled in onClick under
     * the footer button ids.
     */
    private void showDeleteDialog() {
        if (mActivity == null) {
            return;
        }
        deleteDialog = new JYDialog(mActivity, null, true);
        deleteDialog.setContent(getString(R.string.delete_notice_choose_good_info));
        deleteDialog.setTitleIsVisible(false);
        deleteDialog.setRightButtonTextColor(getResources().getColor(R.color.color_d10e4c));
        deleteDialog.setCancelText(getString(R.string.is_positive), this)
                .setOkText(getString(R.string.is_negative), this).show();
    }

    /**
     * Must be called before the view is first built, because initFootView applies it only once.
     */
    public void setNeedBackMenu(boolean isNeedBackMenu) {
        this.isNeedBackMenu = isNeedBackMenu;
    }

    /**
     * A new receiver is registered on the application context on every onResume and paired with
     * the unregister in onPause; this fragment becomes its callback after registration.
     */
    private void registerReceiver() {
        LogUtils.d(TAG, "registerReceiver  ");
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        myConnectionReceiver = new ConnectionChangeReceiver();
        mActivity.getApplicationContext().registerReceiver(myConnectionReceiver, filter);
        myConnectionReceiver.setMyConnectionChangeReceiver(this);
    }

    private void unRegisterReceiver() {
        if (myConnectionReceiver != null) {
            mActivity.getApplicationContext().unregisterReceiver(myConnectionReceiver);
        }
    }

    @Override
    public void onConnectChange(boolean isConnected) {
        LogUtils.d(TAG, "onConnectChange  " + isConnected);
        if (isConnected) {
            shoppingCartManager.syncNetAndDataBase(mActivity.getApplication(), 0);
        } else {
            ToastUtils.showToast(mActivity, this.getResources().getString(R.string.net_exception));
        }
    }

    // 显示上浮层（购物车）
    private void showFloatingLayer(View parent) {
        if (mActivity == null)
            return;
        if (MyPreferences.getFloatingLayerFlag(mActivity, "ShopTrolleyFragment_floatingLayer") != 1 && AppUtils.getAppVersion(mActivity).equals("5.0.6")) {

            mPopupWindowAbove = makePopupWindow(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.user_center_floating_layer_above, null));
            mPopupWindowAbove.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /**
     * Builds a popup the size of the window with a 378 dp top area and a translucent background; a
     * tap anywhere on the layer closes it.
     */
    private PopupWindow makePopupWindow(Context context, View layer) {
        PopupWindow window = new PopupWindow(context);
        // 设置上浮层的顶部布局高度
        RelativeLayout topLayout = (RelativeLayout) layer.findViewById(R.id.user_center_layer_top_layout);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 378));
        topLayout.setLayoutParams(params);

        window.setContentView(layer);
        // 菜单背景色
        window.setHeight(DeviceUtil.getWindowHeight(context));
        window.setBackgroundDrawable(context.getResources().getDrawable(R.color.color_dialog_99000000));
        window.setWidth(DeviceUtil.getWindowWidth(context));
        layer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 隐藏上浮层
                dismissPopupWindow();
                isShowingPop = false;
            }
        });
        return window;
    }

    /**
     * Stores the flag only if the popup was actually showing, so a closed guide layer is not shown
     * again.
     */
    private void dismissPopupWindow() {
        if (mPopupWindowAbove.isShowing()) {
            mPopupWindowAbove.dismiss();
            MyPreferences.setFloatingLayerFlag(mActivity, 1, "ShopTrolleyFragment_floatingLayer");
        }
    }

    /**
     * The next onResume will call syncNetAndDataBaseNoInput once instead of leaving the data as it
     * is.
     */
    public void setNeedInput() {
        isNeedInput = true;
    }
}
