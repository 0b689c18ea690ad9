/*
 * Shows a paged list of the user's collected products, or of price-drop products when the "ifAll"
 * argument is nonzero. It supports pull-to-refresh, load-more, an edit mode for choosing rows to
 * remove, and shared empty and no-network views. Refresh, load-more, first visibility and the
 * no-network retry all set curPage and isRefresh and then call getDataFromNetwork. Each reply
 * reaches the shared requestListener, which also handles the remove-collection reply and tells the
 * two apart by service URL. Rows chosen for removal gather in sellectList, are sent in one
 * request, and leave productList only after the server reports success.
 */
package com.raltelin.qianheshengyun.app.module.person;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.view.dialog.JYDialog;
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
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.LazyLoadFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.customview.CustomRefreshHeader;
import com.raltelin.qianheshengyun.app.module.person.adapter.CollectionGoodsAdapter;
import com.raltelin.qianheshengyun.app.module.person.utils.MyRefreshCollectionFooter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName:CollectionFragment
 * <p>
 * @Description: 收藏记录和降价提醒fragment
 */
public class CollectionFragment extends LazyLoadFragment implements CollectionGoodsAdapter.OnItemClickListener {
    /**
     * 没有网络
     */
    private RelativeLayout mLayoutNoNet;
    /**
     * Inflated once in onCreateView and returned on later calls, so views, adapter and listeners
     * are set up only the first time.
     */
    private View view;
    private SmartRefreshLayout smartRefresh;
    private RecyclerView recyclerView;
    /**
     * Row-tap modes held in state: in STATE_EDIT a tap toggles the row's selection, and in
     * STATE_NORMAL it opens the product detail.
     */
    public static final int STATE_EDIT = 1;
    public static final int STATE_NORMAL = 2;
    //主要用来区分收藏和降价的
    private int ifAll = 0;
    //是否是第一次加载
    private boolean isFirstLoad = true;
    //默认加载页
    private int curPage = 1;
    private TextView tv_get_coupon;
    private ImageView mImageEmpty;
    private TextView mTextEmpty;
    private CollectionGoodsAdapter mAdapter;
    private boolean mIsEdit;
    private ProgressDialog mLoadingDialog;
    private String order_code = "";
    private int state = STATE_NORMAL;
    /**
     * Tagged onto the detail launch; onActivityResult acts on this code only when the result is
     * RESULT_CENCLE_COLLECT.
     */
    private static final int REQUEST_COLLECT_TO_DETAIL = 1003;
    public static final int RESULT_CENCLE_COLLECT = 1004;
    /**
     * Last product opened in detail from STATE_NORMAL; deleteGood removes it from productList when
     * the detail reports that the collection was cancelled.
     */
    private CollectProduct jumpGood = new CollectProduct();
    /**
     * 编辑状态下，选中的收藏记录
     **/
    private List<CollectProduct> sellectList = new ArrayList<CollectProduct>();
    /**
     * Rows shown in the list: a refresh reply clears it, each successful page appends to it, and
     * removals take items out by equality.
     */
    private List<CollectProduct> productList = new ArrayList<>();
    /**
     * True for a first-page load and false for load-more; decides whether a successful reply
     * clears productList before appending.
     */
    private boolean isRefresh = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments Bundle from getInStance. The value is sent as isReduce with each
        // page request, and showEmpty uses it to pick its message (0 for collections, any other
        // value for price drops).
        ifAll = getArguments().getInt("ifAll", 0);
        // Created once and reused; shown for the first page load and for removal requests, then
        // closed in onHttpRequestComplete.
        mLoadingDialog = ProgressDialogUtils.getProgressDialog(getActivity().getString(R.string.loading), getActivity(), true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_collection, container, false);
            mLayoutNoNet = (RelativeLayout) view.findViewById(R.id.no_net);
            mImageEmpty = (ImageView) view.findViewById(R.id.tv_account_icon);
            mTextEmpty = (TextView) view.findViewById(R.id.tv_nonet_text);
            tv_get_coupon = (TextView) view.findViewById(R.id.tv_get_coupon);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            smartRefresh = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
            smartRefresh.setDisableContentWhenLoading(true);//是否在加载的时候禁止内容的拖动
            smartRefresh.setEnableLoadMore(true);//是否开启上拉加载
            smartRefresh.setRefreshHeader(new CustomRefreshHeader(container.getContext()));
            smartRefresh.setEnableFooterFollowWhenLoadFinished(true);//加载完成后Footer跟随内容
            smartRefresh.setRefreshFooter(new MyRefreshCollectionFooter(getActivity()));
            // 创建布局管理
            recyclerView.setLayoutManager(new LinearLayoutManager(container.getContext()));
            mAdapter = new CollectionGoodsAdapter(getActivity(), productList);
            recyclerView.setAdapter(mAdapter);
            // initListener uses smartRefresh and mAdapter, so it has to run after both are
            // created.
            initListener();
        }
        return view;
    }

    public void initListener() {
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1 and marks the reply to replace the current
                // rows.
                curPage = 1;
                isRefresh = true;
                getDataFromNetwork(curPage);
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is raised before the request is sent and lowered again if the
                // request fails. Offline, it stays and getDataFromNetwork closes the footer.
                if (NetUtil.checkNetWork(getActivity())) {
                    curPage += 1;
                }
                isRefresh = false;
                getDataFromNetwork(curPage);
            }
        });
        // Row taps and single deletes from the adapter come back to clickItem and delGoods.
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        curPage = 1;
        isRefresh = true;
        getDataFromNetwork(curPage);
    }

    /**
     * The system recreates fragments through this no-argument constructor; ifAll survives that
     * because it lives in the arguments Bundle.
     */
    public CollectionFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_COLLECT_TO_DETAIL:
                if (resultCode == RESULT_CENCLE_COLLECT) {//取消收藏
                    /** 从商详界面取消收藏回来，先在数据源中模拟删除该商品*/
                    deleteGood();
                }
                break;
        }
    }

    /**
     * Puts ifAll in the arguments so onCreate can read it, including after the system recreates
     * the fragment.
     */
    public static CollectionFragment getInStance(int ifAll) {
        CollectionFragment fragment = new CollectionFragment();
        Bundle args = new Bundle();
        args.putInt("ifAll", ifAll);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With no network, the no-network view is shown and nothing is sent; a load-more footer is
     * closed as failed, while the refresh indicator is not closed here.
     */
    public void getDataFromNetwork(int pageNum) {
        LogUtils.e("getDataFromNetwork", pageNum + ".............");
        if (!NetUtil.checkNetWork(getActivity())) {
            showNoNet();
            smartRefresh.finishLoadMore(false);
            return;
        }
        // Hides the no-network view and shows the list before each request, so a retry from that
        // view brings the list back.
        mLayoutNoNet.setVisibility(View.GONE);
        smartRefresh.setVisibility(View.VISIBLE);
        HttpHelper httpHelper = new HttpHelper(getActivity());
        // The page request carries purchase flag 1, the page number, ifAll as isReduce, and the
        // app version; buyer type is added only when the user has one.
        CollectionPageEntry params = new CollectionPageEntry();
        params.setIsPurchase(1);
        params.setPageNum(pageNum);
        params.isReduce = ifAll;
        params.app_vision = AppUtils.getAppVersion(getActivity());
        if (!TextUtils.isEmpty(UserManager.getInstance().getBuyerType())) {
            params.setBuyerType(UserManager.getInstance().getBuyerType());
        }
        RequestParams apiParams = JYHttpHandler.getRequest(getActivity(), params, "com_cmall_familyhas_api_APiGetMyCollectionProduct");
        // The reply's serviceCode is this full URL, which requestListener compares against to
        // route the reply.
        httpHelper.doPost(ServiceConfig.ERP_URL
                + "com_cmall_familyhas_api_APiGetMyCollectionProduct", apiParams, CollectProductResponse.class, requestListener);
    }

    RequestListener requestListener = new RequestListener() {

        @Override
        public void onHttpRequestBegin(String serviceCode) {
            // The blocking dialog appears only for page 1 while isFirstLoad is set, so load-more
            // shows just the footer.
            if (curPage == 1 && isFirstLoad) {
                if (!mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
            }
        }

        @Override
        public void onHttpRequestSuccess(String serviceCode, HttpContext context) {
            if (serviceCode.equals(ServiceConfig.ERP_URL
                    + "com_cmall_familyhas_api_APiGetMyCollectionProduct")) {
                CollectProductResponse response = (CollectProductResponse) context.getResponseObject();
                if (response != null) {
                    // Result code 1 counts as success; any other code shows the server message and
                    // leaves the rows as they are.
                    if (response.getResultCode() == 1) {
                        // The list is cleared only when a refresh succeeds, so a refresh that fails
                        // on the server side keeps the rows already shown.
                        if (isRefresh) {
                            productList.clear();
                        }
                        // On page 1, an empty list switches to the empty view and disables
                        // editing. Later pages append even when they are empty.
                        if (curPage == 1) {
                            if (response.getCollectionProductList().size() == 0) {
                                showEmpty();
                                canNotEdit(false);
                            } else {
                                canNotEdit(true);
                                productList.addAll(response.getCollectionProductList());
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            canNotEdit(true);
                            productList.addAll(response.getCollectionProductList());
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.showToast(getActivity(), response.getResultMessage());
                    }
                    // getPagination is taken as the total page count: with 3 pages, the reply for
                    // page 3 marks the footer as having no more data, so load-more stops.
                    int totalPage = response.getPagination();
                    if (curPage >= totalPage) {
                        smartRefresh.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // A null response object is treated like a network failure.
                    showNoNet();
                }
                // Both indicators are closed on every list reply, whichever action started it.
                smartRefresh.finishLoadMore();//关闭加载加载
                smartRefresh.finishRefresh();//关闭刷新
            } else if (serviceCode.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiCollectionProduct")) {
                BaseResponse mCancleResult = (BaseResponse) context.getResponseObject();

                // On success, the rows in sellectList are removed locally without reloading the
                // page.
                if (mCancleResult.getResultCode() == 1) {
                    clearSellectGoods();
                } else {
                    ToastUtils.showToast(getActivity(), mCancleResult.getResultMessage());
                }
            }
        }

        @Override
        public void onHttpRequestFailed(String serviceCode, HttpContext context) {
            // Any failed request while curPage is 1 shows the no-network view. For a later list
            // page, the number is rolled back: if load-more from 2 to 3 fails, curPage returns to
            // 2 and the next load-more asks for page 3 again.
            if ((curPage == 1)) {
                showNoNet();
            }
            if ((ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiGetMyCollectionProduct").equals(serviceCode) && curPage > 1) {
                curPage--;
            }
            smartRefresh.finishLoadMore();//关闭加载加载
            smartRefresh.finishRefresh();//关闭刷新
        }

        @Override
        public void onHttpRequestComplete(String serviceCode, HttpContext context) {
            // Runs after both success and failure, so the dialog closes for list and removal
            // requests alike.
            ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
        }
    };

    private void showNoNet() {
        ToastUtils.showToast(getActivity(), getResources().getString(R.string.net_exception));
        mLayoutNoNet.setVisibility(View.VISIBLE);
        mImageEmpty.setImageResource(R.drawable.icon_no_network);
        mTextEmpty.setText(getString(R.string.no_net));
        tv_get_coupon.setVisibility(View.GONE);
        // The same layout doubles as the empty view, so the tap reloads only while its text is the
        // no-network message; in the empty state the tap does nothing.
        mLayoutNoNet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String emptyText = mTextEmpty.getText().toString().trim();
                if (emptyText.equals(getResources().getString(R.string.no_net))) {
                    curPage = 1;
                    isRefresh = true;
                    getDataFromNetwork(curPage);
                }
            }
        });
    }

    /**
     * 有数据之后才能进行编辑操作 无数据不能编辑
     */
    private void canNotEdit(boolean isTrue) {
        // The cast requires the host to be MyCollectionActivity; the result is null only while the
        // fragment is detached.
        MyCollectionActivity activity = (MyCollectionActivity) getActivity();
        if (null != activity) {
            if (isTrue) {
                activity.canEditText(true);
            } else {
                activity.canEditText(false);
            }
        }
    }

    /**
     * 从集合中删除被点击的数据 刷新列表
     */
    private void clearSellectGoods() {
        // Items are matched between sellectList and productList by equality. The selection is
        // cleared, the adapter reset and the cancelled toast shown even when productList is empty.
        if (null != productList && productList.size() > 0) {
            for (CollectProduct item : sellectList) {
                productList.remove(item);
            }
            mAdapter.notifyDataSetChanged();
        }
        checkIsNoDoods();
        sellectList.clear();
        mAdapter.clear();
        ToastUtils.showToast(getActivity(), getResources().getString(R.string.cancel_collect));
    }

    /**
     * 判断有没有商品
     */
    private void checkIsNoDoods() {
        // Uses the adapter's count after a removal, so the empty view appears once the last row is
        // gone.
        if (mAdapter.getItemCount() == 0) {
            showEmpty();
        }
    }

    private void showEmpty() {
        mLayoutNoNet.setVisibility(View.VISIBLE);
        // The list is hidden so only the empty message and the go-shopping button remain.
        smartRefresh.setVisibility(View.GONE);
        tv_get_coupon.setVisibility(View.VISIBLE);
        tv_get_coupon.setText("去逛逛");
        mImageEmpty.setImageResource(R.drawable.image_no_data);
        if (ifAll == 0) {
            mTextEmpty.setText("暂无收藏商品");
        } else {
            mTextEmpty.setText("暂无降价商品");
        }
        tv_get_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去逛逛
                RecordAgent.onEvent(getActivity(), "1514");
                // CLEAR_TOP with SINGLE_TOP reuses a HomeActivity already in the task and drops
                // the screens above it, instead of creating a new one; the launch goes through
                // IntentBus.
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("flag", 65);
                DalsazaIntent dalsazaIntent = new DalsazaIntent(CollectionFragment.class.getName(), intent, null);
                IntentBus.getInstance().startActivity(getActivity(), dalsazaIntent);
            }
        });

        canNotEdit(false);
    }

    /**
     * Called by the host to switch modes; state decides what clickItem does, and the adapter
     * redraws every row for the new mode.
     */
    public void setIsEdit(boolean isEdit) {
        mIsEdit = isEdit;
        if (mIsEdit) {
            mAdapter.setCollectStatus(STATE_EDIT);
            state = STATE_EDIT;
        } else {
            mAdapter.setCollectStatus(STATE_NORMAL);
            state = STATE_NORMAL;
        }
        mAdapter.notifyDataSetChanged();
    }

    /** 处理点击事件*/
    @Override
    public void clickItem(int position, ImageView mImage) {
        CollectProduct good = productList.get(position);
        String productCode = good.getProductCode();
        switch (state) {
            case STATE_EDIT:
                // The adapter keeps chosen positions as strings and sellectList keeps the
                // products, and both are toggled together. For example, a first tap on row 3 adds
                // "3" and the product with the pressed icon; a second tap removes both and
                // restores the normal icon.
                if (mAdapter.getPositions().contains(position + "")) {//包含position
                    RecordAgent.onEvent(getActivity(), "1513");
                    mImage.setVisibility(View.VISIBLE);
                    mImage.setImageResource(R.drawable.icon_collection_normal);
                    mAdapter.delNumber(position + "");
                    sellectList.remove(productList.get(position));
                } else {
                    RecordAgent.onEvent(getActivity(), "1512");
                    mImage.setVisibility(View.VISIBLE);
                    mImage.setImageResource(R.drawable.icon_collection_pressed);
                    mAdapter.addNumber(position + "");
                    sellectList.add(productList.get(position));
                }
                break;
            case STATE_NORMAL:
                //只有这两种商品状态可以进入商详，否则提示商品不存在
                if ("4497153900060002".equals(good.getProductStatus()) || "4497471600050002".equals(good.getProductStatus())) {
                    RecordAgent.onEvent(getActivity(), "1508");
                    // Remembered so that a cancel reported back from the detail can remove this
                    // row.
                    jumpGood = productList.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("goodsNum", productCode);//商品编号
                    intent.putExtra("from", GlobalValue.FROM_COLLECT);
                    DalsazaIntent dalsazaIntent = new DalsazaIntent(CollectActivity.class.getName(), intent, productCode);
                    ProductParams productParams = new ProductParams("PRODUCT_DETAIL_MANAGER",
                            "OPEN_GOODS_DETAIL", getActivity(), null);
                    productParams.setDalsazaIntent(dalsazaIntent);
                    productParams.setRequestCode(REQUEST_COLLECT_TO_DETAIL);
                    // The detail is opened through an event-bus task that carries
                    // REQUEST_COLLECT_TO_DETAIL.
                    EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER",productParams);
                } else {
                    ToastUtils.showToast(getActivity(), getResources().getString
                            (R.string.collect_goods_non_existent));
                }
                break;
        }
    }

    /** 删除】点击事件*/
    @Override
    public void delGoods(int position) {
        // The row joins sellectList and the whole list is sent, so rows already chosen in edit
        // mode are removed along with it.
        sellectList.add(productList.get(position));
        deleteCollectProductsRequest();
    }

    /**
     * 数据源中模拟删除跳转商品详情取消收藏的数据
     */
    private void deleteGood() {
        // The remembered product is removed by equality, and the empty view is shown if no rows
        // remain.
        if (jumpGood == null) {
            return;
        }
        if (null != productList && productList.size() > 0) {
            productList.remove(jumpGood);
            mAdapter.notifyDataSetChanged();
        }
        checkIsNoDoods();
    }

    /**
     * 取消收藏网络请求
     */
    private void deleteCollectProductsRequest() {
        // Offline, nothing is sent and the current selection is kept.
        if (!NetUtil.checkNetWork(getActivity())) {
            ToastUtils.showToast(getActivity(), getResources().getString(R.string.net_exception));
            return;
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
        GoodsDetailCollectEntity requestParams = new GoodsDetailCollectEntity();
        // Sends operate type "0" with the codes of every product in sellectList, in selection
        // order.
        requestParams.setOperateType(String.valueOf(0));
        requestParams.setProductCode(getProductCodeList());
        HttpHelper httpHelper = new HttpHelper(getActivity());
        RequestParams params = JYHttpHandler.getRequest(getActivity(), requestParams, "com_cmall_familyhas_api_APiCollectionProduct");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiCollectionProduct", params, BaseResponse.class,
                requestListener);
    }

    private List<String> getProductCodeList() {
        List<String> list = new ArrayList<>();
        for (CollectProduct item : sellectList) {
            list.add(item.getProductCode());
        }
        return list;
    }


    /**
     * 取消收藏记录
     */
    public void setCancelCollection() {
        LogUtils.e("取消收藏", sellectList.size() + "---------------" + ifAll);
        // An empty selection or a missing network ends with a toast, and no dialog is shown.
        if (sellectList.isEmpty()) {
            ToastUtils.showToast(getActivity(), getResources().getString(R.string.please_choose_goods));
            return;
        }
        if (NetUtil.checkNetWork(getActivity())) {
            final JYDialog myDialog = new JYDialog(getActivity(), null, true);
            myDialog.setTitle("确认取消收藏记录？");
            // The button labelled 取消 only dismisses the dialog; the 确定 button, set through
            // setCancelText, sends the removal request.
            myDialog.setOkText("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecordAgent.onEvent(getActivity(), "1574");
                    myDialog.dismiss();
                }
            }).setCancelText("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecordAgent.onEvent(getActivity(), "1510");
                    LogUtils.e("取消收藏  onDialogClick", sellectList.size() + "---------------" + ifAll);
                    deleteCollectProductsRequest();
                    myDialog.dismiss();
                }
            }).show();
        } else {
            ToastUtils.showToast(getActivity(), getResources().getString(R.string.net_exception));
        }
    }
}
