/*
 * Shows the user's collected products as a paged list fetched from the server, with an edit mode
 * for picking items and removing them with a second request. onCreate builds the views, attaches
 * listeners and asks for page 1; load-more raises currentPage and goes through getGoods and
 * sendRequest. Both endpoints report to the one requestListener, which tells them apart by URL. A
 * list response appends to productList, the list the adapter shows, and sets isMore; a delete
 * response removes every product in sellectList. Deletion runs in order: delete button, confirm
 * dialog, onDialogClick, deleteCollectProductsRequest, then clearSellectGoods on success.
 */
package com.raltelin.qianheshengyun.app.module.person;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.GlobalValue;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.ProductParams;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.library.utils.UserManager;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.requestentity.CollectionPageEntry;
import com.raltelin.qianheshengyun.app.entity.requestentity.GoodsDetailCollectEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.CollectProduct;
import com.raltelin.qianheshengyun.app.entity.responseentity.CollectProductResponse;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;
import com.raltelin.qianheshengyun.app.module.order.utils.DialogUtils;
import com.raltelin.qianheshengyun.app.module.person.adapter.CollectionGoodsAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class MyCollectionActivityDel extends BaseActivity implements View.OnClickListener, CollectionGoodsAdapter.OnItemClickListener, DialogUtils.DialogClickListener {
    private static final String TAG = "MyCollectionActivity";


    /**
     * Page number of the latest list request, starting at 1; onLoadMore raises it before a request
     * and onHttpRequestFailed lowers it again, so it names the last page that loaded.
     */
    private int currentPage = 1;
    /**
     * Page count from the last successful list response; it is compared with currentPage to decide
     * isMore.
     */
    private int mTotalPage = 1;
    private ProgressDialog loadingDialog;//加载进度条


    private RecyclerView recyclerView;//商品列表
    private CollectionGoodsAdapter collectAdapter;//列表适配器
    /**
     * The same list object is handed to the adapter, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private List<CollectProduct> productList = new ArrayList<>();//商品数据列表
    /**
     * Products chosen for removal, kept in step with the adapter's selected positions;
     * getProductCodeList turns it into the codes sent to the server.
     */
    private List<CollectProduct> sellectList = new ArrayList<>();
    private SmartRefreshLayout smartRefresh;
    /**
     * Set only by a successful list response; onLoadMore reads it to choose between fetching and
     * showing "no more data".
     */
    private boolean isMore = false;//是否有更多数据
    private boolean isFirst = true;//是否是第一次进入界面


    private TextView mTextEdit; //编辑按钮


    private View mNoGoodsView; //无商品提示
    private TextView mGoText; //去逛逛按钮


    // 商品状态标识
    public static final int STATE_EDIT = 1; //编辑
    /**
     * The state is passed to the adapter through setCollectStatus, and clickItem switches on it.
     */
    public static final int STATE_NORMAL = 2; //正常


    private int state = STATE_NORMAL; //当前状态标识
    /**
     * True means the next click on the title button enters edit mode; it flips together with
     * state.
     */
    private boolean isEdit = true;


    static {
        // A static field, so this text becomes the default for every ClassicsFooter once the class
        // loads, not just this screen's.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "已加载全部";//设置全局默认‘没有更多数据’显示文字
    }

    private LinearLayout mDeleteText; //删除按钮
    private View mNoNetView;//断网
    private ImageView mNonetImg;//断网
    private TextView mNoNetText;//断网


    /**
     * Sent with the detail-page task and matched in onActivityResult.
     */
    private static final int REQUEST_COLLECT_TO_DETAIL = 1003;
    /**
     * 商品详情取消收藏回调
     */
    public static final int RESULT_CENCLE_COLLECT = 1004;


    /**
     * The product last opened in the detail page; it is removed from the list if the detail page
     * reports cancelled collection, then replaced with an empty instance.
     */
    private CollectProduct jumpGood = new CollectProduct();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycollection_del);
        setHeadTiltilAndVisibility(R.id.collect_title, View.VISIBLE, getResources().getString(R.string.collect_title), this, getResources().getString(R.string.edit));
        // initView must run before initListener, because the listeners are attached to views found
        // there.
        initView();
        initListener();
        loadingDialog = ProgressDialogUtils.getProgressDialog("加载中...", this, false);
        // The first load always asks for page 1; the result arrives in requestListener.
        getGoods(1);
    }

    private void initListener() {
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                getGoods(currentPage);
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // isMore is false until the first list response arrives, so an early load-more
                // only shows the no-more-data footer.
                if (isMore) {
                    // The page number is increased before the request, and the success handler
                    // compares the total page count against this value.
                    // Offline the page number stays and getGoods closes the footer.
                    if (NetUtil.checkNetWork(MyCollectionActivityDel.this)) {
                        currentPage++;
                    }
                    getGoods(currentPage);
                } else {
                    // 到最后一页时，显示暂无更多数据
                    smartRefresh.finishLoadMoreWithNoMoreData();
                }


            }
        });
        mTextEdit.setOnClickListener(this);
        mDeleteText.setOnClickListener(this);
        mNoNetView.setOnClickListener(this);
        mGoText.setOnClickListener(this);
        collectAdapter.setOnItemClickListener(this);


    }


    private void initView() {
        DialogUtils dialogUtils = new DialogUtils();

        dialogUtils.setmDialogClickListener(this);

        mNoGoodsView = findViewById(R.id.nogoods_layout);
        mGoText = mNoGoodsView.findViewById(R.id.go);
        recyclerView = findViewById(R.id.recyclerView);
        smartRefresh = findViewById(R.id.smartRefresh);
        // Pull-to-refresh is switched off here, so the list grows through load-more only.
        smartRefresh.setEnableRefresh(false);

        mNoNetView = findViewById(R.id.nonet_layout);
        mNonetImg = mNoNetView.findViewById(R.id.tv_account_icon);
        mNoNetText = mNoNetView.findViewById(R.id.tv_nonet_text);


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        collectAdapter = new CollectionGoodsAdapter(this, productList);//初始化数据列表


        recyclerView.setAdapter(collectAdapter);//设置适配器


        mTextEdit = findViewById(R.id.title_save);
        mDeleteText = findViewById(R.id.ll_delete);
        // The list is still empty at this point, so this leaves the edit button greyed and
        // unclickable until data arrives.
        resetEditText();
    }

    /**
     * 根据列表是否为空重置编辑按钮状态
     */
    private void resetEditText() {
        // Empty list: the edit button is grey, shows "edit" and cannot be clicked, and the delete
        // bar is hidden; isEdit and state are left as they are.
        if (productList.isEmpty()) {
            mTextEdit.setTextColor(getResources().getColor(R.color.line_bg));
            mTextEdit.setText(getResources().getString(R.string.edit));
            mDeleteText.setVisibility(View.GONE);
            mTextEdit.setClickable(false);
        } else {
            mTextEdit.setClickable(true);
            mTextEdit.setTextColor(getResources().getColor(R.color.text_color_333333));
        }
    }


    /***
     * 数据商品列表
     */
    private void getGoods(int currentPage) {
        // Offline, finishLoadMore(false) stops the footer spinner and marks the load as failed,
        // since no listener callback will come.
        if (NetUtil.checkNetWork(this)) {
            sendRequest(true, currentPage);
        } else {
            showNoNet();
            smartRefresh.finishLoadMore(false);
        }
    }


    /**
     * 发送请求获取商品列表
     */
    private void sendRequest(boolean needShowTip, int currentPage) {
        // Checks the network again because the no-network view's click calls this directly, not
        // through getGoods.
        if (!NetUtil.checkNetWork(this)) {
            ToastUtils.showToast(this.getApplicationContext(), getResources().getString(R.string.net_exception));
            return;
        }
        HttpHelper httpHelper = new HttpHelper(this.getApplicationContext());
        CollectionPageEntry collectionPageEntry = new CollectionPageEntry();
        collectionPageEntry.setIsPurchase(1);
        collectionPageEntry.setPageNum(currentPage);
        collectionPageEntry.app_vision = AppUtils.getAppVersion(this);
        // Buyer type is sent only when non-empty; otherwise the entry keeps its default.
        if (!TextUtils.isEmpty(UserManager.getInstance().getBuyerType())) {
            collectionPageEntry.setBuyerType(UserManager.getInstance().getBuyerType());
        }
        RequestParams requestParams = JYHttpHandler.getRequest(this.getApplicationContext(), collectionPageEntry, "com_cmall_familyhas_api_APiGetMyCollectionProduct");
        // The listener matches responses on this exact URL string, so the endpoint name here and
        // in requestListener must stay identical.
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiGetMyCollectionProduct", requestParams, CollectProductResponse.class, requestListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same page id as in onPause, so the resume and pause records pair up.
        RecordAgent.onResume(MyCollectionActivityDel.this, "1068");
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecordAgent.onPause(MyCollectionActivityDel.this, "1068");
    }

    /**
     * Clears the list so stale items are not shown under the no-network view, then resetEditText
     * disables editing for the empty list.
     */
    private void showNoNet() {
        // 无网络
        mNoNetView.setVisibility(View.VISIBLE);
        mNoNetText.setText(getResources().getString(R.string.no_net));
        // 清空列表
        if (productList != null && productList.size() > 0) {
            productList.clear();
            collectAdapter.notifyDataSetChanged();
        }
        resetEditText();
    }

    /**
     * 取消商品收藏
     */
    private void deleteCollectProductsRequest() {
        // Offline, only a toast is shown and neither the dialog nor the request starts.
        if (!NetUtil.checkNetWork(this)) {
            ToastUtils.showToast(this.getApplicationContext(), getResources().getString(R.string.net_exception));
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        GoodsDetailCollectEntity goodsDetailCollectEntity = new GoodsDetailCollectEntity();
        // Operate type "0" combined with the selected codes makes up this removal request.
        goodsDetailCollectEntity.setOperateType(String.valueOf(0));
        goodsDetailCollectEntity.setProductCode(getProductCodeList());

        HttpHelper httpHelper = new HttpHelper(this.getApplicationContext());
        RequestParams requestParams = JYHttpHandler.getRequest(this.getApplicationContext(), goodsDetailCollectEntity, "com_cmall_familyhas_api_APiCollectionProduct");
        // Parsed as a plain BaseResponse; success is handled by clearSellectGoods.
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiCollectionProduct", requestParams, BaseResponse.class, requestListener);
    }

    /**
     * Keeps selection order; with nothing selected it returns an empty list.
     */
    private List<String> getProductCodeList() {
        List<String> list = new ArrayList<>();
        for (CollectProduct product : sellectList) {
            list.add(product.getProductCode());
        }
        return list;
    }

    private void clearSellectGoods() {
        // deleteGoods walks sellectList, so it has to run before sellectList.clear; resetEditText
        // and checkIsNoDoods then reflect the smaller list.
        deleteGoods(sellectList);
        resetEditText();
        checkIsNoDoods();
        sellectList.clear();
        // The adapter's selection marks are cleared together with sellectList, matching what
        // leaving edit mode does.
        collectAdapter.clear();
        ToastUtils.showToast(this, getResources().getString(R.string.cancel_collect));
    }


    /**
     * One listener for both endpoints; each callback branches on the URL.
     */
    RequestListener requestListener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String url, HttpContext context) {
            super.onHttpRequestSuccess(url, context);
            // Loaders and the dialog are closed before the null checks, so the UI does not stay
            // busy when a response carries no object.
            smartRefresh.finishLoadMore();
            smartRefresh.finishRefresh();
            if (loadingDialog != null) {
                ProgressDialogUtils.CloseProgressDialog(loadingDialog);
            }
            // A missing URL, context or response object ends handling here, with the list left
            // unchanged.
            if (TextUtils.isEmpty(url) || context == null || context.getResponseObject() == null) {
                return;
            }
            if (url.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiGetMyCollectionProduct")) {
                CollectProductResponse collectProductResponse = (CollectProductResponse) context.getResponseObject();
                if (collectProductResponse.getResultCode() == 1) {
                    // For example, pagination 3: after page 2 isMore becomes true, after page 3 it
                    // becomes false.
                    mTotalPage = collectProductResponse.getPagination();
                    if (mTotalPage > currentPage) {
                        isMore = true;
                    } else {
                        isMore = false;
                    }
                    if (collectProductResponse.getCollectionProductList() != null && collectProductResponse.getCollectionProductList().size() > 0) {
                        // Pages are appended, not replaced; the no-network retry in onClick
                        // empties the list before asking for page 1 again.
                        productList.addAll(collectProductResponse.getCollectionProductList());
                    }
                    mNoNetView.setVisibility(View.GONE);
                    collectAdapter.notifyDataSetChanged();
                    checkIsNoDoods();
                    resetEditText();
                } else {
                    // A result code other than 1 shows the clickable no-network view as a retry,
                    // plus the server message.
                    mNoNetView.setVisibility(View.VISIBLE);
                    ToastUtils.showToast(MyCollectionActivityDel.this, collectProductResponse.getResultMessage());
                }
            } else if (url.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiCollectionProduct")) {
                BaseResponse baseResponse = (BaseResponse) context.getResponseObject();
                if (baseResponse.getResultCode() == 1) {
                    clearSellectGoods();
                } else {
                    ToastUtils.showToast(getApplicationContext(), baseResponse.getResultMessage());
                }
            }
        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext context) {
            super.onHttpRequestFailed(url, context);
            // Only the list endpoint rolls the page back, and never below 1. For example, if page
            // 2 fails, currentPage returns to 1 and the next load-more asks for page 2 again.
            smartRefresh.finishLoadMore(false);
            if ((ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiGetMyCollectionProduct").equals(url) && currentPage > 1) {
                currentPage--;
            }
            if (loadingDialog != null) {
                ProgressDialogUtils.CloseProgressDialog(loadingDialog);
            }

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go: //购物去
                RecordAgent.onEvent(MyCollectionActivityDel.this, "1514");
                // 直接跳转到首页
                Intent intent = new Intent(this, HomeActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing home screen in the back stack
                // instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("flag", 65);
                DalsazaIntent dalsazaIntent = new DalsazaIntent(CollectActivity.class.getName(), intent, null);
                IntentBus.getInstance().startActivity(this, dalsazaIntent);
                break;
            case R.id.ll_delete: // 删除
                // The request is not sent here: the confirm dialog is tagged with the endpoint
                // name, and the deletion starts in onDialogClick.
                if (sellectList.isEmpty()) {
                    ToastUtils.showToast(MyCollectionActivityDel.this, getResources().getString(R.string.please_choose_goods));
                } else {
                    if (NetUtil.checkNetWork(MyCollectionActivityDel.this)) {
                        DialogUtils.showConfirmDialog(MyCollectionActivityDel.this, "确认取消收藏记录？", "取消", "确定", "", "com_cmall_familyhas_api_APiCollectionProduct");

                    } else {
                        ToastUtils.showToast(MyCollectionActivityDel.this, getResources().getString(R.string.net_exception));
                    }
                }
                break;
            case R.id.title_save: //编辑
                // Entering edit mode shows the delete bar and changes the button text to
                // "complete".
                if (isEdit) {
                    RecordAgent.onEvent(MyCollectionActivityDel.this, "1509");
                    state = STATE_EDIT;
                    mDeleteText.setVisibility(View.VISIBLE);
                    mTextEdit.setText(getResources().getString(R.string.complete));
                    isEdit = false;
                } else {
                    RecordAgent.onEvent(MyCollectionActivityDel.this, "1511");
                    state = STATE_NORMAL;
                    mDeleteText.setVisibility(View.GONE);
                    // Leaving edit mode drops the adapter's marks and sellectList together, so no
                    // earlier selection carries into the next edit session.
                    collectAdapter.clear();
                    sellectList.clear();
                    mTextEdit.setText(getResources().getString(R.string.edit));
                    isEdit = true;
                }
                collectAdapter.setCollectStatus(state);
                // The adapter gets the new state and redraws every row.
                collectAdapter.notifyDataSetChanged();
                break;
            case R.id.nonet_layout:  //断网加载
                // Starting over from page 1 requires emptying the list first, because successful
                // responses append.
                currentPage = 1;
                if (!productList.isEmpty()) {
                    productList.clear();
                    collectAdapter.notifyDataSetChanged();
                }
                sendRequest(true, currentPage);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request code with RESULT_CENCLE_COLLECT removes a product; any other result
        // leaves the list as it is.
        if (requestCode == REQUEST_COLLECT_TO_DETAIL) {
            switch (resultCode) {
                case RESULT_CENCLE_COLLECT:
                    deleteGood();
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 删除详情中选定的商品
     */
    private void deleteGood() {
        // Removes by equality with the stored product, then resets jumpGood so a later result
        // cannot remove it twice.
        deleteGood(jumpGood);
        jumpGood = new CollectProduct();
        resetEditText();
        checkIsNoDoods();

    }

    /**
     * 列表项点击：编辑状态下切换选中，正常状态下跳转到商品详情
     */
    @Override
    public void clickItem(int position, ImageView collectImg) {
        // The position indexes productList, the same list the adapter shows.
        CollectProduct collectProduct = productList.get(position); //收藏的商品
        String productCode = collectProduct.getProductCode();
        switch (state) {
            // 编辑状态
            case STATE_EDIT:
                // Selections are stored as position strings, e.g. position 3 as "3". The row's own
                // ImageView is updated at once, without redrawing the list.
                if (collectAdapter.getPositions().contains("" + position)) {//如果已选中,去选
                    RecordAgent.onEvent(MyCollectionActivityDel.this, "1513");
                    collectImg.setVisibility(View.VISIBLE);
                    collectImg.setImageResource(R.drawable.icon_collection_normal);
                    collectAdapter.delNumber("" + position);
                    // Removed by object, not index, so sellectList order does not matter.
                    sellectList.remove(productList.get(position)); //取消收藏集合
                } else { // 未选中 去选择
                    RecordAgent.onEvent(MyCollectionActivityDel.this, "1512");
                    collectImg.setVisibility(View.VISIBLE);
                    collectImg.setImageResource(R.drawable.icon_collection_pressed);
                    collectAdapter.addNumber("" + position);
                    sellectList.add(productList.get(position));
                }
                break;
            // 正常状态
            case STATE_NORMAL:
                // Only products whose status equals one of these two codes open the detail page;
                // any other status shows a toast.
                if ("4497153900060002".equals(collectProduct.getProductStatus()) || "4497471600050002".equals(collectProduct.getProductStatus())) {
                    RecordAgent.onEvent(MyCollectionActivityDel.this, "1508");
                    // Remembered so onActivityResult knows which product to drop.
                    jumpGood = productList.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("goodsNum", productCode);
                    intent.putExtra("from", GlobalValue.FROM_COLLECT);

                    DalsazaIntent dalsazaIntent = new DalsazaIntent(CollectActivity.class.getName(), intent, productCode);
                    // The detail page is opened through an event-bus task that carries the request
                    // code, so its result comes back through onActivityResult.
                    ProductParams paramsTask = new ProductParams("PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL", MyCollectionActivityDel.this, null);
                    paramsTask.setDalsazaIntent(dalsazaIntent);
                    paramsTask.setRequestCode(REQUEST_COLLECT_TO_DETAIL);
                    EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", paramsTask);
                } else {
                    ToastUtils.showToast(this, getResources().getString(R.string.collect_goods_non_existent));
                }
                break;
        }
    }

    @Override
    public void delGoods(int position) {
        // Appends this row to sellectList and sends the same removal request, so any products
        // already selected are removed along with it.
        sellectList.add(productList.get(position));
        deleteCollectProductsRequest();
    }


    /**
     * 从列表中移除单个商品
     */
    public void deleteGood(CollectProduct collectProduct) {
        // Null is ignored; a product not in the list leaves it unchanged, though the adapter is
        // still notified.
        if (collectProduct == null) {
            return;
        }
        if (productList != null && productList.size() > 0) {
            productList.remove(collectProduct);
            collectAdapter.notifyDataSetChanged();
        }

    }

    public void deleteGoods(List<CollectProduct> collectProducts) {

        // Removes each product by equality and notifies the adapter once, after the loop.
        if (productList != null && productList.size() > 0) {
            for (CollectProduct collectProduct : collectProducts) {
                productList.remove(collectProduct);
            }
            collectAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 检查是否需要显示无商品提示
     */
    private void checkIsNoDoods() {
        // Decided from the adapter's count. The empty view is made INVISIBLE rather than GONE when
        // there are items.
        if (collectAdapter.getItemCount() == 0) {
            mNoGoodsView.setVisibility(View.VISIBLE);
            smartRefresh.setVisibility(View.GONE);
        } else {
            mNoGoodsView.setVisibility(View.INVISIBLE);
            smartRefresh.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDialogClick(String tag, int which) {
        // which 1 only records an event; which 2 sends the deletion. Other values and the tag are
        // ignored.
        switch (which) {
            case 1:
                RecordAgent.onEvent(getApplicationContext(), "1574");
                break;
            case 2:
                RecordAgent.onEvent(MyCollectionActivityDel.this, "1510");

                deleteCollectProductsRequest();
                break;
        }
    }
}
