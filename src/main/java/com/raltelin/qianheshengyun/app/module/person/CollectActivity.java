/*
 * Shows the signed-in user's collected products in a paged grid and lets the user pick products
 * and delete them. onCreate builds the views and listeners, then asks the server for the first
 * page. Each successful list response is appended to productList, which backs the adapter. It also
 * advances currentPage while more pages remain and refreshes the empty-list, no-network and
 * edit-button states. Scrolling drives the auto-load callback, which asks for the next page only
 * while isMore is set. In edit state, taps toggle products in sellectList, and a successful delete
 * removes them locally.
 */
package com.raltelin.qianheshengyun.app.module.person;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.utils.ViewHolder;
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
import com.raltelin.qianheshengyun.app.common.adapter.CollectAdapter;
import com.raltelin.qianheshengyun.app.common.view.AutoLoadDataListener;
import com.raltelin.qianheshengyun.app.common.view.GridViewWithHeaderAndFooter;
import com.raltelin.qianheshengyun.app.entity.requestentity.CollectionPageEntry;
import com.raltelin.qianheshengyun.app.entity.requestentity.GoodsDetailCollectEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.CollectProduct;
import com.raltelin.qianheshengyun.app.entity.responseentity.CollectProductResponse;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 收藏界面
 **/
@SuppressWarnings("unchecked")
public class CollectActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * log 标签
     */
    private static final String TAG = CollectActivity.class.getSimpleName();
    /**
     * 跳转详情请求码
     */
    private static final int REQUEST_COLLECT_TO_DETAIL = 1003;
    /**
     * 取消收藏结果码
     */
    public static final int RESULT_CENCLE_COLLECT = 1004;
    /**
     * 当前页码
     */
    private int currentPage = 1;
    /**
     * 总页数
     */
    private int mTotalPage = 1;
    /**
     * 状态编辑
     */
    public static final int STATE_EDIT = 1;
    /**
     * 状态普通
     */
    public static final int STATE_NORMAL = 2;
    /**
     * 承载商品
     */
    private GridViewWithHeaderAndFooter mGridview;
    /**
     * 无商品页面
     */
    private View mNoGoodsView;
    /**
     * 更改状态
     */
    private int state = STATE_NORMAL;
    /**
     * 编辑标识
     */
    private boolean isEdit = true;
    /**
     * 是否有更多
     */
    private boolean isMore = false;
    /**
     * 商品适配器
     */
    private CollectAdapter collectAdapter;
    /**
     * 商品集合
     */
    private List<CollectProduct> productList = new ArrayList<CollectProduct>();
    /**
     * 已选商品
     */
    private List<CollectProduct> sellectList = new ArrayList<CollectProduct>();

    /**
     * 无网络页面
     */
    private View mNoNetView;

    /**
     * 无网络显示文字
     */
    private TextView mNoNetText;

    /**
     * 上下文
     */
    private Activity mActivity;

    /**
     * 编辑完成
     */
    private TextView mTextEdit;

    /**
     * 删除按钮
     */
    private LinearLayout mDeleteText;

    /**
     * 底部视图
     */
    private View mGridViewFooterView;

    /**
     * 无网络刷新按钮
     */
    private ImageView mNonetImg;

    /**
     * 去购物按钮
     */
    private TextView mGoText;

    /**
     * 刷新进度条
     */
    private ProgressDialog mLoadingDialog;

    /**
     * 选中商品
     */
    private CollectProduct jumpGood = new CollectProduct();

    /**
     * 自动加载
     */
    private AutoLoadDataListener autoLoadListener;

    /**
     * 请求监听
     */
    RequestListener requestListener = new RequestListener() {
        // Both the list request and the delete request report here, so each response is routed by
        // comparing the full URL with each endpoint. A response with an empty URL, a null context
        // or a null response object updates nothing.
        @Override
        public void onHttpRequestSuccess(String url, HttpContext context) {
            super.onHttpRequestSuccess(url, context);

            if (!TextUtils.isEmpty(url) && context != null
                    && context.getResponseObject() != null) {
                if (url.equals(ServiceConfig.ERP_URL
                        + "com_cmall_familyhas_api_APiGetMyCollectionProduct")) {
                    CollectProductResponse mResponse = (CollectProductResponse) context
                            .getResponseObject();
                    // 解析商品响应结果
                    if (mResponse.getResultCode()==1) {
                        // Pagination is used as the total page count. With 3 pages and currentPage
                        // 1, isMore becomes true and currentPage moves to 2, so the next call
                        // fetches page 2. Once a response arrives while currentPage is already 3,
                        // isMore becomes false and currentPage stays put.
                        mTotalPage = mResponse.getPagination();
                        if (mTotalPage > currentPage) {
                            isMore = true;
                            currentPage++;
                            isFirst = false;
                        } else {
                            isMore = false;
                        }
                        // Pages are appended, not swapped in, so productList grows with every
                        // loaded page. An empty or null page list leaves it as it was.
                        if (mResponse.getCollectionProductList() != null
                                && mResponse.getCollectionProductList().size() > 0) {
                            productList.addAll(mResponse.getCollectionProductList());
                        }
                        // Any good list response hides the no-network overlay, including one that
                        // follows the retry button.
                        mNoNetView.setVisibility(View.GONE);
                        collectAdapter.notifyDataSetChanged();
                        // These run after notifyDataSetChanged, so the empty-view check and the
                        // edit button both reflect the newly appended products.
                        checkIsNoDoods();
                        resetEditText();
                    } else {
                        ToastUtils.showToast(mActivity, mResponse.getResultMessage());
                    }
                    // The loading dialog is closed whether the result code was good or not, but
                    // only for the list endpoint.
                    dismissDialog();
                } else if(url.equals(ServiceConfig.ERP_URL
                        + "com_cmall_familyhas_api_APiCollectionProduct")){
                    // 删除收藏商品请求
                    BaseResponse mResponse = (BaseResponse) context
                            .getResponseObject();
                    // 解析响应结果
                    if (mResponse.getResultCode()==1) {
                        // Local removal happens only after the server confirms. A rejected delete
                        // keeps the selection and shows the server's message instead.
                        clearSellectGoods();
                    } else {
                        ToastUtils.showToast(getApplicationContext(),
                                mResponse.getResultMessage());
                    }
                }
            }
        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext context) {
            super.onHttpRequestFailed(url, context);
            // Only a failed list request closes the dialog here. A failed delete request changes
            // nothing on screen.
            if (url.equals(ServiceConfig.ERP_URL
                    + "com_cmall_familyhas_api_APiGetMyCollectionProduct")) {
                dismissDialog();
            }
        }
    };

    /**
     * 首次请求标志
     */
    private boolean isFirst = true;

    /**
     * 自动加载回调
     */
    AutoLoadDataListener.AutoLoadDataCallBack callback = new AutoLoadDataListener.AutoLoadDataCallBack() {
        @Override
        public void execute() {
            // While more pages remain, the next page is fetched with a dialog. Otherwise the "all
            // loaded" footer appears only for lists of at least 6 products: with 4 products it
            // stays hidden, and with 6 it shows.
            if (isMore) {
                sendRequest(true);
            } else {
                if (productList.size() < 6) {
                    mGridViewFooterView.setVisibility(View.GONE);
                } else {
                    mGridViewFooterView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come before initListener because the listeners attach to views found
        // there. getGoods must come last because the response handler touches mNoNetView,
        // collectAdapter and mTextEdit.
        this.setContentView(R.layout.activity_sollect);

        mActivity = this;

        setHeadTiltilAndVisibility(R.id.sollect_titlebar,
                View.VISIBLE,
                getResources().getString(R.string.collect_title),
                this,
                getResources().getString(R.string.edit));

        initView();
        initListener();
        getGoods();
    }

    @Override
    protected void onResume() {
        LogUtils.i(TAG, "onResume");
        super.onResume();
        // The same page identifier is passed to the paired onResume and onPause calls so the two
        // records match.
        RecordAgent.onResume(this, "1068");
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecordAgent.onPause(this, "1068");
    }

    /**
     * 获取商品
     */
    private void getGoods() {
        // The first load shows no dialog. Without a network, the no-network view is shown and no
        // request is made.
        if (NetUtil.checkNetWork(mActivity)) {
            sendRequest(false);
        } else {
            showNoNet();
        }
    }

    /**
     * 展示无网络情况
     */
    private void showNoNet() {
        // Loaded products are dropped so that resetEditText sees an empty list and disables the
        // edit button.
        mNoNetView.setVisibility(View.VISIBLE);
        mNoNetText.setText(getResources().getString(R.string.no_net));
        if (productList != null && productList.size() > 0) {
            productList.clear();
        }
        resetEditText();
    }

    /**
     * 设置无商品页面显示
     */
    private void checkIsNoDoods() {
        // The adapter's count decides the empty view. INVISIBLE rather than GONE keeps the layout
        // space reserved when products exist.
        if (collectAdapter.getCount() == 0) {
            mNoGoodsView.setVisibility(View.VISIBLE);
        } else {
            mNoGoodsView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 实例化各个对象
     */
    private void initView() {
        mGridview = (GridViewWithHeaderAndFooter) findViewById(R.id.sollect_gridview);
        // The footer stays hidden until the auto-load callback finds no more pages and enough
        // products to show it.
        mGridViewFooterView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pulldown_footer, null);
        TextView footerTextView = ((TextView) mGridViewFooterView.findViewById(R.id.pulldown_footer_text));
        footerTextView.setText(getResources().getString(R.string.had_all_loading));
        mGridview.addFooterView(mGridViewFooterView);
        mGridViewFooterView.setVisibility(View.GONE);

        mNoGoodsView = findViewById(R.id.nogoods_layout);

        // The adapter is built once over productList, and the grid later refreshes through
        // notifyDataSetChanged after that list changes.
        if (collectAdapter == null) {
            collectAdapter = new CollectAdapter(mActivity, productList);
        }
        mGridview.setAdapter(collectAdapter);

        // The callback is handed to the listener here, and the listener is installed as the grid's
        // scroll listener in initListener.
        autoLoadListener = new AutoLoadDataListener(mActivity, callback);

        mNoNetView = findViewById(R.id.nonet_layout);
        mNonetImg = (ImageView) mNoNetView.findViewById(R.id.tv_account_icon);
        mNoNetText = (TextView) mNoNetView.findViewById(R.id.tv_nonet_text);
        mGoText = (TextView) mNoGoodsView.findViewById(R.id.go);
        mDeleteText = (LinearLayout) findViewById(R.id.ll_delete);
        mTextEdit = (TextView) findViewById(R.id.title_save);
        // The dialog is created up front, and sendRequest only recreates it if it is null.
        mLoadingDialog = ProgressDialogUtils.getProgressDialog(
                getString(R.string.loading), this, true);
        // productList is still empty at this point, so the edit button starts grey and unclickable
        // until the first page arrives.
        resetEditText();

    }

    /**
     * 监听各个点击事件
     */
    private void initListener() {
        mGoText.setOnClickListener(this);
        mGridview.setOnItemClickListener(this);
        mTextEdit.setOnClickListener(this);
        mDeleteText.setOnClickListener(this);
        mNonetImg.setOnClickListener(this);
        mGridview.setOnScrollListener(autoLoadListener);
    }

    /**
     * 重置编辑按钮
     */
    private void resetEditText() {
        // With no products, the button reads "edit" again, the delete bar is hidden and taps are
        // ignored. With products, it only regains its colour and clickability, and its text is
        // left as it was.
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

    /**
     * 发送网络请求
     *
     */
    private void sendRequest(boolean isShowDlg) {
        // When offline, a toast is shown and nothing is sent, so no dialog is opened that would
        // need closing.
        if (!NetUtil.checkNetWork(this)) {
            ToastUtils.showToast(getApplicationContext(),
                    getResources().getString(R.string.net_exception));
            return;
        }
        // 进度条
        if (isShowDlg) {
            if (mLoadingDialog == null) {
                mLoadingDialog = ProgressDialogUtils.getProgressDialog(getString(R.string.loading), this, true);
            }
            mLoadingDialog.show();
        }
        // 请求收藏商品
        HttpHelper httpHelper = new HttpHelper(getApplicationContext());
        CollectionPageEntry entry = new CollectionPageEntry();
        // Each request asks for currentPage, which the success handler advances. The buyer type is
        // attached only when UserManager holds a non-empty value.
        entry.setIsPurchase(1);
        entry.setPageNum(currentPage);
        if (!TextUtils.isEmpty(UserManager.getInstance().getBuyerType())) {
            entry.setBuyerType(UserManager.getInstance().getBuyerType());
        }
        // The same method-name string builds both the request body and the URL. The success and
        // failure handlers match on exactly this URL, so all these strings must stay identical.
        RequestParams params = JYHttpHandler.getRequest(getApplicationContext(),entry,"com_cmall_familyhas_api_APiGetMyCollectionProduct");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiGetMyCollectionProduct", params, CollectProductResponse.class,requestListener);
    }

    /**
     * 删除收藏
     *
     */
    private void deleteCollectProductsRequest() {
        if (!NetUtil.checkNetWork(this)) {
            ToastUtils.showToast(getApplicationContext(),
                    getResources().getString(R.string.net_exception));
            return;
        }
        // The request carries the operate type as the string form of 0, together with the codes of
        // every selected product.
        GoodsDetailCollectEntity detailCollectEntity = new GoodsDetailCollectEntity();
        detailCollectEntity.setOperateType(String.valueOf(0));
        detailCollectEntity.setProductCode(getProductCodeList());
        HttpHelper httpHelper = new HttpHelper(getApplicationContext());
        RequestParams params = JYHttpHandler.getRequest(getApplicationContext(),detailCollectEntity,"com_cmall_familyhas_api_APiCollectionProduct");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiCollectionProduct", params, BaseResponse.class, requestListener);
    }

    /**
     * 关闭进度条
     */
    private void dismissDialog() {
        // Checking isShowing lets this be called whether or not a dialog was opened; the first
        // load, for example, never shows one.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go:
                // 首页事件
                RecordAgent.onEvent(this, "1514");
                // CLEAR_TOP with SINGLE_TOP reuses an existing home activity and closes the
                // activities above it. The flag extra tells it which view to open.
                Intent intent = new Intent(mActivity, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("flag", 65);
                DalsazaIntent dalsazaIntent = new DalsazaIntent(CollectActivity.class.getName(), intent, null);
                IntentBus.getInstance().startActivity(this, dalsazaIntent);
                break;
            case R.id.title_save:
                // 重置位置
                autoLoadListener.setPositionZero();
                // 编辑完成操作
                if (isEdit) {
                    RecordAgent.onEvent(this, "1509");
                    state = STATE_EDIT;
                    mDeleteText.setVisibility(View.VISIBLE);
                    mTextEdit.setText(getResources().getString(R.string.complete));
                    isEdit = false;
                } else {
                    RecordAgent.onEvent(this, "1511");
                    state = STATE_NORMAL;
                    mDeleteText.setVisibility(View.GONE);
                    // 清理已选商品
                    collectAdapter.clear();
                    sellectList.clear();
                    mTextEdit.setText(getResources().getString(R.string.edit));
                    isEdit = true;
                }
                collectAdapter.setCollectStatus(state);
                collectAdapter.notifyDataSetChanged();
                break;
            case R.id.ll_delete:
                // 重置位置
                autoLoadListener.setPositionZero();
                // 删除收藏商品
                if (sellectList.isEmpty()) {
                    ToastUtils.showToast(mActivity, getResources().getString(
                            R.string.please_choose_goods));
                    return;
                }
                if (NetUtil.checkNetWork(mActivity)) {
                    RecordAgent.onEvent(this, "1510");
                    deleteCollectProductsRequest();
                } else {
                    ToastUtils.showToast(mActivity, getResources()
                            .getString(R.string.net_exception));
                }
                break;
            case R.id.tv_account_icon:
                // 网络异常刷新按钮
                sendRequest(true);
                break;
            default:
                break;
        }
    }

    /**
     * 清除选中商品
     */
    private void clearSellectGoods() {
        // The products are removed before resetEditText and checkIsNoDoods run, so both see the
        // shortened list. The selection is cleared only afterwards, because deleteGoods iterates
        // over sellectList. Edit mode itself stays on.
        deleteGoods(sellectList);
        resetEditText();
        checkIsNoDoods();
        sellectList.clear();
        collectAdapter.clear();
        ToastUtils.showToast(mActivity,
                getResources().getString(R.string.collect_delete_success));
    }

    /**
     * 移除商品
     */
    private void deleteGood() {
        // jumpGood is the product last opened from the grid. After it is removed, it is replaced
        // by a new empty instance rather than null.
        deleteGood(jumpGood);
        jumpGood = new CollectProduct();
        resetEditText();
        checkIsNoDoods();
    }

    /**
     * 删除收藏商品
     *
     * @param goods 商品集合
     */
    public void deleteGoods(List<CollectProduct> goods) {
        // Each product is removed with List.remove(Object), which drops the first element that
        // equals it. Nothing happens when productList is empty.
        if (productList != null && productList.size() > 0) {
            for (CollectProduct good : goods) {
                productList.remove(good);
            }
            collectAdapter.notifyDataSetChanged();
        }
    }

    /*
     * 删除指定的收藏商品
     */
    public void deleteGood(CollectProduct good) {
        // A null product is ignored, so the adapter is not refreshed needlessly.
        if (good == null) {
            return;
        }
        if (productList != null && productList.size() > 0) {
            productList.remove(good);
            collectAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int pos, long id) {
        CollectProduct mGoods = collectAdapter.getItem(pos);
        String goodsNumStr = mGoods.getProductCode();
        switch (state) {
            // 普通状态下进入详情
            case STATE_NORMAL:
                // Only products whose status matches one of these two codes can be opened. Any
                // other status shows a "no longer exists" toast.
                if ("4497153900060002".equals(mGoods.getProductStatus()) || "4497471600050002".equals(mGoods.getProductStatus())) {
                    RecordAgent.onEvent(this, "1508");
                    // The product is kept so that onActivityResult can drop it if the detail
                    // screen reports that the collection was cancelled.
                    jumpGood = collectAdapter.getItem(pos);
                    Intent intent = new Intent();
                    intent.putExtra("goodsNum", goodsNumStr);
                    intent.putExtra("from", GlobalValue.FROM_COLLECT);
                    DalsazaIntent dalsazaIntent = new DalsazaIntent(CollectActivity.class.getName(), intent, goodsNumStr);
                    // The detail screen is opened by posting a task on the event bus, and
                    // REQUEST_COLLECT_TO_DETAIL is attached so its result comes back to
                    // onActivityResult.
                    ProductParams productParams = new ProductParams("PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL",this,null);
                    productParams.setDalsazaIntent(dalsazaIntent);
                    productParams.setRequestCode(CollectActivity.REQUEST_COLLECT_TO_DETAIL);
                    EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER",productParams);

                } else {
                    ToastUtils.showToast(mActivity,
                            getResources().getString(
                                    R.string.collect_goods_non_existent)
                    );
                }
                break;
            // 编辑状态下选择要删除的商品
            case STATE_EDIT:
                ImageView mImageView = (ImageView) ViewHolder.get(itemView, R.id.imageview_sellect);
                // The adapter stores selected positions as strings. Tapping position 3 adds "3"
                // and that product to sellectList, and tapping it again removes both. The icon is
                // set directly on the tapped cell, so the change shows without a full refresh.
                if (collectAdapter.getPositions().contains("" + pos)) {
                    RecordAgent.onEvent(this, "1513");
                    mImageView.setVisibility(View.VISIBLE);
                    mImageView
                            .setImageResource(R.drawable.icon_collection_normal);
                    collectAdapter.delNumber("" + pos);
                    sellectList.remove(collectAdapter.getItem(pos));
                } else {
                    RecordAgent.onEvent(this, "1512");
                    mImageView.setVisibility(View.VISIBLE);
                    mImageView
                            .setImageResource(R.drawable.icon_collection_pressed);
                    collectAdapter.addNumber("" + pos);
                    sellectList.add(collectAdapter.getItem(pos));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取已选商品编码集合
     *
     * @return 商品编码集合
     */
    private List<String> getProductCodeList() {
        // Codes are collected in the order the products were selected, and the list is empty when
        // nothing is selected.
        List<String> productCodeList = new ArrayList<String>();
        for (CollectProduct goods : sellectList) {
            productCodeList.add(goods.getProductCode());
        }
        return productCodeList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a cancel result from the detail request removes a product. Every result is still
        // passed on to super.
        if (requestCode == REQUEST_COLLECT_TO_DETAIL
                && resultCode == RESULT_CENCLE_COLLECT) {
            // 移除已取消收藏的商品
            deleteGood();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
