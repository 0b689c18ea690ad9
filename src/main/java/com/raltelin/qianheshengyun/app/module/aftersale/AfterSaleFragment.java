/*
 * Shows a pull-to-refresh, paged list of after-sale records. The list is filtered by a status
 * taken from the fragment arguments and, optionally, by an order code read from the host
 * activity's intent. Every reload path resets curPage to 1 and calls getDataFromNetwork:
 * pull-down, a tap on the no-network panel, a returned result from the logistics or detail
 * screens, a successful cancel, and lazyLoad after the first load. getDataFromNetwork posts to the
 * aftermarket list API with the fragment's requestListener. That listener switches between the
 * list and the shared empty/no-network panel and tells the inner adapter whether another page
 * exists. The adapter asks onNextPageRequest for further pages and renders each record's goods and
 * its server-supplied buttons.
 */
package com.raltelin.qianheshengyun.app.module.aftersale;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;
import com.dalsaza.libs.core.view.basicview.ExpandBasicView;
import com.dalsaza.libs.core.view.dialog.JYDialog;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.library.view.TwoBallRotationProgressBar;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DensityUtils;
import com.raltelin.qianheshengyun.app.common.util.LableUtils;
import com.raltelin.qianheshengyun.app.common.util.TextImgRankUtils;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.common.view.pullheader.PullHeaderView;
import com.raltelin.qianheshengyun.app.entity.AfterSaleGoods;
import com.raltelin.qianheshengyun.app.entity.OrderButton;
import com.raltelin.qianheshengyun.app.entity.OrderGoodsProperty;
import com.raltelin.qianheshengyun.app.entity.ProductListResult;
import com.raltelin.qianheshengyun.app.entity.requestentity.AfterSaleCancleRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.AfterSaleRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.AfterSaleResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseDialogFragment;
import com.raltelin.qianheshengyun.app.module.logistics.LogisticsActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 售后Fragment
 */
public class AfterSaleFragment extends BaseDialogFragment
        implements BasePagingFrameAdapter.PagingListener<AfterSaleGoods> {
    /**
     * Status filter sent as a string in every list request; onCreate reads it from the arguments
     * and defaults to 0.
     */
    private int asale_status = 0;
    TwoBallRotationProgressBar twoball_loading;
    private ExpandBasicView mBasicView;
    private View view;
    private PtrClassicFrameLayout mPtrFrame;
    private AfterSaleAdapter mAdapter;
    private RelativeLayout mLayoutNoNet;
    private ListView mListView;
    private ImageView mImageEmpty;
    private TextView mTextEmpty;
    /**
     * Stays true until the first successful list response. While it is true, lazyLoad sends
     * nothing and onNextPageRequest fetches the adapter's page index instead of incrementing
     * curPage.
     */
    private boolean isFirstLoad = true;
    /**
     * The page last requested, counted from 1. The success handler compares it with 1 to choose
     * between replacing and appending rows, and with countPage to decide whether more pages
     * remain.
     */
    private int curPage = 1;
    /**
     * onCreate overwrites this with the intent extra, which may be null. getDataFromNetwork puts
     * it on the request only when it is non-empty.
     */
    private String order_code = "";
    /**
     * Set in onCreateView to a listener that reloads page 1. The adapter calls it after a cancel
     * succeeds.
     */
    private CallBackRefreshAfterSaleList callBackRefreshAfterSaleList;
    /**
     * Request codes for startActivityForResult. onActivityResult reloads page 1 only when one of
     * these comes back with RESULT_OK.
     */
    private final int AFTER_SALE_LIST_LOGISTICS = 911;
    private final int AFTER_SALE_LIST_DETAILS = 912;

    public AfterSaleFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment needs the bundle that
        // getInStance sets. Without it this line throws.
        asale_status = getArguments().getInt("asale_status", 0);
        // The order code comes from the host activity's intent, so every instance of this fragment
        // in the same activity filters by the same code.
        order_code = getActivity().getIntent().getStringExtra("order_code");
    }

    /**
     * Builds an ExpandBasicView from a loading layout and two copies of the empty/error layout.
     * One copy shows the no-network icon and text, the other the no-data icon and the
     * no-such-order text.
     */
    private void initExpandBasicView() {
        mBasicView = new ExpandBasicView(getActivity());
        View loading = View.inflate(getActivity(), R.layout.progress_towball, null);
        View error = View.inflate(getActivity(), R.layout.empty_and_error_page, null);
        ImageView iv_account_icon = (ImageView) error.findViewById(R.id.tv_account_icon);
        iv_account_icon.setImageResource(R.drawable.icon_no_network);
        final TextView tv_nonet_text = (TextView) error.findViewById(R.id.tv_nonet_text);
        tv_nonet_text.setText(getResources().getString(R.string.no_net));
        View empty = View.inflate(getActivity(), R.layout.empty_and_error_page, null);
        ImageView iv_account_icon2 = (ImageView) empty.findViewById(R.id.tv_account_icon);
        iv_account_icon2.setImageResource(R.drawable.image_no_data);
        final TextView tv_nonet_text2 = (TextView) empty.findViewById(R.id.tv_nonet_text);
        tv_nonet_text2.setText(getResources().getString(R.string.order_nosuchorder));
        mBasicView.setLoadingView(loading);
        mBasicView.setErrorView(error);
        mBasicView.setEmptyView(empty);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // While isFirstLoad is still true this only resets the page number. Once a load has
        // succeeded, each call reloads page 1.
        curPage = 1;
        if (!isFirstLoad)
            getDataFromNetwork(curPage, order_code, asale_status);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in a field. Later calls return the same view, and the list,
        // adapter and handlers below are set up once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_after_sale, container, false);
            mListView = (ListView) view.findViewById(R.id.after_sale_listview);
            mLayoutNoNet = (RelativeLayout) view.findViewById(R.id.no_net);
            twoball_loading = (TwoBallRotationProgressBar) view.findViewById(R.id.twoball_loading);
            mImageEmpty = (ImageView) view.findViewById(R.id.tv_account_icon);
            mTextEmpty = (TextView) view.findViewById(R.id.tv_nonet_text);
            //初始化PTR（下拉刷新）
            mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_pulllayout);
            PullHeaderView header = new PullHeaderView(getActivity());
            mPtrFrame.setHeaderView(header);
            mPtrFrame.addPtrUIHandler(header);
            // A pull-down reloads from page 1. checkCanDoRefresh lets PtrDefaultHandler decide
            // whether the content can be pulled down at its current scroll position.
            mPtrFrame.setPtrHandler(new PtrHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    curPage = 1;
                    getDataFromNetwork(curPage, order_code, asale_status);
                }

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }
            });
            // The adapter starts with no data and is filled later through resetData or addData. A
            // start page of 1 matches curPage numbering, and its next-page requests are routed to
            // onNextPageRequest.
            mAdapter = new AfterSaleAdapter(getActivity(), null);
            mListView.setAdapter(mAdapter);
            mAdapter.setStartPage(1);
            mAdapter.setOnPagingListener(this);
            mLayoutNoNet.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The panel is shared by the no-network and no-data states. Only the
                    // no-network text triggers a retry, so tapping the "no after-sale data" panel
                    // does nothing.
                    if (mTextEmpty.getText().toString().trim().equals(getString(R.string.no_net))) {
                        curPage = 1;
                        getDataFromNetwork(curPage, order_code, asale_status);
                    }

                }
            });
            // Stores the reload listener in callBackRefreshAfterSaleList; the adapter's cancel
            // handler calls it to reload page 1.
            setRefreshDataListener(new CallBackRefreshAfterSaleList() {
                @Override
                public void callbackRefresh() {
                    curPage = 1;
                    getDataFromNetwork(curPage, order_code, asale_status);
                }
            });
        }

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result that is not RESULT_OK, leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK && (requestCode == AFTER_SALE_LIST_LOGISTICS || requestCode == AFTER_SALE_LIST_DETAILS)) {
            curPage = 1;
            getDataFromNetwork(curPage, order_code, asale_status);
        }
    }

    /**
     * 数据从此处回调
     */
    RequestListener requestListener = new RequestListener() {
        @Override
        public void onHttpRequestBegin(String method) {
            // Shows the overlay spinner; onHttpRequestComplete hides it again.
            twoball_loading.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHttpRequestSuccess(String method, HttpContext context) {
            AfterSaleResponseEntity responseEntity = (AfterSaleResponseEntity) context.getResponseObject();
            // A result code of 1 updates the list. Any other code only toasts the server's message
            // and leaves the rows as they were. A null response object changes nothing except
            // ending the pull refresh.
            if (responseEntity != null && responseEntity.getResultCode() == 1) {
                // A missing orderList is treated as empty, so a first page with no records reaches
                // the empty-state branch.
                if (responseEntity.orderList == null) {
                    responseEntity.orderList = new ArrayList<>();
                }
                // Page 1 replaces the adapter's rows, and later pages append to them. An empty
                // page 1 shows the panel with a no-data text that differs from no_net, so tapping
                // it does not retry.
                if (curPage == 1) {
                    if (responseEntity.orderList.size() == 0) {
                        showEmpty(true);
                        mImageEmpty.setImageResource(R.drawable.image_no_data);
                        mTextEmpty.setText("暂无相关售后数据");
                    } else {
                        showEmpty(false);
                        mAdapter.resetData(responseEntity.orderList);
                    }
                } else {
                    showEmpty(false);
                    mAdapter.addData(responseEntity.orderList);
                }
                // From here on, lazyLoad reloads page 1 and onNextPageRequest advances curPage.
                isFirstLoad=false;
                // With countPage 3, curPage 2 calls mayHaveNextPage and curPage 3 calls
                // noMorePage. A countPage of 0 also ends paging.
                if (curPage < responseEntity.countPage) {
                    mAdapter.mayHaveNextPage();
                } else {
                    mAdapter.noMorePage();
                }
            } else if (responseEntity != null) {
                ToastUtils.showToast(getActivity(), responseEntity.getResultMessage());
            }
            // refreshComplete runs on both success and failure so the pull header always collapses
            // after a response.
            mPtrFrame.refreshComplete();
        }

        @Override
        public void onHttpRequestFailed(String method, HttpContext context) {
            // Only a failure on page 1 switches to the no-network panel and toasts; rows from
            // earlier pages stay on screen. isAdded() guards getString, which needs an attached
            // fragment.
            if (isAdded() && curPage == 1) {
                showEmpty(true);
                mImageEmpty.setImageResource(R.drawable.icon_no_network);
                mTextEmpty.setText(getString(R.string.no_net));
                ToastUtils.showToast(AppApplication.instance, R.string.net_exception);
            }
            mPtrFrame.refreshComplete();
        }

        @Override
        public void onHttpRequestComplete(String method, HttpContext context) {
            twoball_loading.setVisibility(View.GONE);
        }
    };

    /**
     * Factory that stores the status in the arguments bundle that onCreate reads back.
     */
    public static AfterSaleFragment getInStance(int asale_status) {
        AfterSaleFragment afterSaleFragment = new AfterSaleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("asale_status", asale_status);
        afterSaleFragment.setArguments(bundle);
        return afterSaleFragment;
    }

    /**
     * The parameters shadow the fields of the same names, so this method never updates the curPage
     * field. The success handler reads the field, not the page actually sent.
     */
    public void getDataFromNetwork(int curPage, String orderCode, int asale_status) {
        boolean isNetWork = NetUtil.checkNetWork(getActivity());

        // When offline, this shows the no-network panel and returns without sending a request.
        if (!isNetWork) {
            showEmpty(true);
            mImageEmpty.setImageResource(R.drawable.icon_no_network);
            mTextEmpty.setText(getString(R.string.no_net));
            return;
        }
        // Hides the panel before posting. The list frame becomes visible only when a non-empty
        // response arrives.
        mLayoutNoNet.setVisibility(View.GONE);
        AfterSaleRequestEntity reqEntiy = new AfterSaleRequestEntity();
        reqEntiy.page = curPage;
        if (!TextUtils.isEmpty(orderCode))
            reqEntiy.order_code = orderCode;
        // Status is sent as its decimal string; for example, 2 becomes "2".
        reqEntiy.asale_status = asale_status + "";
        // The same API name is used to build the request parameters and as the suffix of the post
        // URL.
        RequestParams request =
                JYHttpHandler.getRequest(getActivity(),
                        reqEntiy, "com_cmall_familyhas_api_ApiForAftermarketList");
        HttpHelper httpHelper = new HttpHelper(getActivity());
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForAftermarketList", request, AfterSaleResponseEntity.class, requestListener);
    }

    /**
     * Shows exactly one of two views: the pull-to-refresh list or the shared empty/no-network
     * panel.
     */
    private void showEmpty(boolean isEmpty) {
        if (isEmpty) {
            mPtrFrame.setVisibility(View.GONE);
            mLayoutNoNet.setVisibility(View.VISIBLE);
        } else {
            mPtrFrame.setVisibility(View.VISIBLE);
            mLayoutNoNet.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNextPageRequest(BasePagingFrameAdapter<AfterSaleGoods> adapter, int pageIndex) {
        // The two branches never both run. Before the first success with curPage at 1, the
        // adapter's pageIndex is fetched and curPage is left unchanged. After a success, curPage
        // is incremented first; for example, page 1 is shown, the adapter asks, and page 2 is
        // requested.
        if (isFirstLoad && curPage == 1)
            getDataFromNetwork(pageIndex, order_code, asale_status);
        if (!isFirstLoad) {
            curPage++;
            getDataFromNetwork(curPage, order_code, asale_status);
        }

    }

    /**
     * 刷新售后列表的回调
     */
    public interface CallBackRefreshAfterSaleList {
        /**
         * Called to reload the list from page 1.
         */
        void callbackRefresh();
    }

    public void setRefreshDataListener(final CallBackRefreshAfterSaleList callbackRefresh) {
        this.callBackRefreshAfterSaleList = callbackRefresh;
    }

    /**
     * An inner, non-static class, so clicks use the fragment's startActivityForResult and refresh
     * callback. Results are delivered to the fragment's onActivityResult.
     */
    public class AfterSaleAdapter extends BasePagingFrameAdapter<AfterSaleGoods> {


        /**
         * Holds the divider of the product view being built and is used only inside the product
         * loop.
         */
        private View itemDeliver;
        private ProgressDialog mLoadingDialog;
        private Activity activity;

        public AfterSaleAdapter(Activity activity, List<AfterSaleGoods> list) {
            super(activity, list);
            this.activity = activity;
            // One progress dialog per adapter, shown while a cancel request runs.
            mLoadingDialog = ProgressDialogUtils.getProgressDialog(
                    activity.getString(R.string.loading), activity, true);
        }

        @Override
        protected View onViewCreate(int position, LayoutInflater inflater,
                                    ViewGroup parent) {
            return inflater.inflate(R.layout.after_sale_list_item,
                    parent, false);
        }

        /**
         * @param index 可从 getItem 方法中取得对应数据
         */
        @Override
        protected void onViewAttach(int index, AfterSaleGoods data, View item) {
            TextView afterSaleCode = ViewHolder.get(item, R.id.after_sale_list_item_code);
            TextView afterSaleStatus = ViewHolder.get(item, R.id.after_sale_list_item_status);
            LinearLayout afterSaleGoodsLayout = ViewHolder.get(item, R.id.after_sale_list_item_Layout);
            View line = ViewHolder.get(item, R.id.after_sale_list_item_line);
            RelativeLayout buttonScrollView = ViewHolder.get(item, R.id.button_scrollView);
            LinearLayout footerButtonLayout = ViewHolder.get(item, R.id.footer_button_layout);
            LinearLayout ll_aftersale_deadline = ViewHolder.get(item, R.id.ll_aftersale_deadline);
            afterSaleCode.setText("售后编号：" + data.afterCode);
            afterSaleStatus.setText(data.afterStatus);
            ArrayList<ProductListResult> productLists = data.productList;
            // Row views are reused, so the goods container is cleared before each bind and
            // refilled with a freshly inflated view per product.
            afterSaleGoodsLayout.removeAllViews();
            if (productLists != null) {
                for (int i = 0; i < productLists.size(); i++) {
                    ProductListResult productListResult = productLists
                            .get(i);
                    View aftersale_item = View.inflate(activity, R.layout.aftersale_item, null);
                    ImageView iv_orderlistitem_goodsicon = ViewHolder.get(aftersale_item, R.id.iv_orderlistitem_goodsicon);
                    ImageView iv_orderlistitem_overseas_purchase = ViewHolder.get(aftersale_item, R.id.iv_orderlistitem_overseas_purchase);
                    TextView tv_orderlistitem_goodsname = ViewHolder.get(aftersale_item, R.id.tv_orderlistitem_goodsname);
                    TextView order_tv_number = ViewHolder.get(aftersale_item, R.id.order_tv_number);
                    PriceTextView tv_orderlistitem_goodsprice = ViewHolder.get(aftersale_item, R.id.tv_orderlistitem_goodsprice);
                    TextView order_tv_style = ViewHolder.get(aftersale_item, R.id.order_tv_style);
                    TextView order_tv_size = ViewHolder.get(aftersale_item, R.id.order_tv_size);
                    itemDeliver = ViewHolder.get(aftersale_item, R.id.item_deliver);
                    ImageLoadManager.getInstance().getFrame().loadImage(activity, productListResult.mainpic_url, iv_orderlistitem_goodsicon, R.drawable.bg_loading_index); //商品主图
                    LableUtils.setLablePic(activity, productListResult.labelsPic, iv_orderlistitem_overseas_purchase, 24);   //角标|保税等
                    // When a classify tag is present, the tagged name is drawn into
                    // the name view instead of the plain name; the quantity is always set.
                    if (!TextUtils.isEmpty(productListResult.proClassifyTag)) {
                        new TextImgRankUtils().loadLableImage(activity, productListResult.proClassifyTag, productListResult.product_name, tv_orderlistitem_goodsname);
                    } else {
                        tv_orderlistitem_goodsname.setText(productListResult.product_name);
                    }
                    order_tv_number.setText("x " + productListResult.product_number);
                    tv_orderlistitem_goodsprice.setTextContent(productListResult.sell_price);
                    //标准规格
                    if (productListResult.standardAndStyleList != null) {
                        // Only the first two spec entries are shown: index 0 goes to the style
                        // view and index 1 to the size view. With three entries, the third is
                        // ignored.
                        for (int j = 0; j < productListResult.standardAndStyleList.size(); j++) {
                            OrderGoodsProperty orderGoodsProperty = productListResult.standardAndStyleList.get(j);
                            String key = orderGoodsProperty.getStandardAndStyleKey();
                            String value = orderGoodsProperty.getStandardAndStyleValue();
                            if (j == 0) {
                                order_tv_style.setText(key + ":" + value);
                            } else if (j == 1) {
                                order_tv_size.setText(key + ":" + value);
                            }
                        }
                    }

                    if (i == (productLists.size() - 1)) {//最后一个商品底部不显示分割线
                        itemDeliver.setVisibility(View.GONE);
                    } else {
                        itemDeliver.setVisibility(View.VISIBLE);
                    }
                    afterSaleGoodsLayout.addView(aftersale_item);
                }
            }

            final ArrayList<OrderButton> orderButtonList = data.orderButtonList;
            if (orderButtonList != null && orderButtonList.size() > 0) {
                ViewUtil.setViewVisibility(View.VISIBLE,buttonScrollView);
                ViewUtil.setViewVisibility(View.VISIBLE,line);
                // Buttons are rebuilt on every bind. The loop adds them from last to first, so a
                // list [A, B, C] appears in the layout as C, B, A.
                footerButtonLayout.removeAllViews();
                for (int i = orderButtonList.size() - 1; i >= 0; i--) {
                    final OrderButton orderButton = orderButtonList.get(i);
                    final String code = orderButton.buttonCode;
                    TextView textView = getTextView(orderButtonList, i);
                    textView.setText(orderButton.buttonTitle);
                    footerButtonLayout.addView(textView);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the logistics and cancel codes are handled; a button with any
                            // other code does nothing when clicked.
                            switch (code) {
                                case "4497477800080001"://查看物流
                                    RecordAgent.onEvent(activity, "1831");//统计查看物流
                                    Intent intent = new Intent(activity, LogisticsActivity.class);
                                    // The record is looked up through getItem(index) at click
                                    // time, not taken from the data passed to this bind.
                                    intent.putExtra("afterCode", getItem(index).afterCode);
                                    startActivityForResult(intent, AFTER_SALE_LIST_LOGISTICS);
                                    break;
                                case "4497477800050011"://取消售后申请
                                    RecordAgent.onEvent(activity, "1994");
                                    // As wired, the "确定" button passed to setCancelText sends the
                                    // cancel request, and the "取消" button passed to setOkText only
                                    // dismisses the dialog.
                                    JYDialog jyDialog = new JYDialog(activity, null,false);
                                    jyDialog.setTitleIsVisible(false)
                                            .setContentGravity("您确定要取消本次售后申请吗!")
                                            .setRightButtonTextColor(activity.getResources().getColor(R.color.color_d10e4c))
                                            .setRightButtonTextStyle().setShowCancle(true)
                                            .setCancelText("确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    cancleAfterSale(getItem(index).afterCode);
                                                    jyDialog.dismiss();
                                                }
                                            }).setOkText("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            jyDialog.dismiss();
                                        }
                                    });
                                    jyDialog.show();
                            }
                        }
                    });
                }
            } else {
                ViewUtil.setViewVisibility(View.GONE,buttonScrollView);
                ViewUtil.setViewVisibility(View.GONE,line);

            }

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecordAgent.onEvent(activity, "1832");
                    // A code containing "CGS" opens the examine-detail screen with a plain
                    // startActivity, so returning from it does not reload the list. Every other
                    // code opens the detail screen with a request code that reloads on RESULT_OK.
                    if (getItem(index).afterCode.contains("CGS")) {//跳转售后审核详情界面
                        Intent intent = new Intent(getActivity(), AfterSaleExamineDetailActivity.class);
                        intent.putExtra("afterCode", getItem(index).afterCode);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), AfterSaleDetailActivity.class);
                        intent.putExtra("afterCode", getItem(index).afterCode);
                        startActivityForResult(intent, AFTER_SALE_LIST_DETAILS);
                    }

                }
            });
        }
        /**
         * Posts the cancel request with the adapter's own requestListener and parses the reply as
         * an AfterSaleResponseEntity.
         */
        private void cancleAfterSale(final String afterSaleCode) {

            AfterSaleCancleRequestEntity reqEntity = new AfterSaleCancleRequestEntity();
            reqEntity.afterSaleCode = afterSaleCode;
            RequestParams request =
                    JYHttpHandler.getRequest(activity, reqEntity, "com_cmall_familyhas_api_ApiForCancelReturn");
            HttpHelper httpHelper = new HttpHelper(activity);
            httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForCancelReturn", request, AfterSaleResponseEntity.class, requestListener);

        }
        /**
         * Inside the adapter, this field shadows the fragment's listener of the same name. A
         * result code of 1 reloads page 1 through the refresh callback and toasts success; other
         * codes toast the server message. The dialog is closed on completion.
         */
        RequestListener requestListener = new RequestListener() {
            @Override
            public void onHttpRequestBegin(String method) {
                mLoadingDialog.show();
            }
            @Override
            public void onHttpRequestSuccess(String method, HttpContext context) {

                AfterSaleResponseEntity responseEntity = (AfterSaleResponseEntity) context.getResponseObject();
                if (responseEntity != null && responseEntity.getResultCode() == 1) {
                    callBackRefreshAfterSaleList.callbackRefresh();//取消售后申请成功
                    ToastUtils.showToast(activity, "取消申请成功");
                } else if (responseEntity != null) {
                    ToastUtils.showToast(activity, responseEntity.getResultMessage());
                }
            }
            @Override
            public void onHttpRequestFailed(String method, HttpContext context) {
                ToastUtils.showToast(activity, R.string.net_exception);
            }
            @Override
            public void onHttpRequestComplete(String method, HttpContext context) {
                ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
            }
        };
    }

    /**
     * Builds a rounded button label: 12 sp orange text on a pink rounded background, 14 dp
     * horizontal padding, 26 dp height, wrapped width and a 5 dp right margin.
     */
    private TextView getTextView(ArrayList<OrderButton> orderButtonList, int i) {
        TextView textView = new TextView(getActivity());
        textView.setTextSize(12);
        textView.setTextColor(getResources().getColor(R.color.color_f37121));
        textView.setGravity(Gravity.CENTER);
        textView.setBackground(getResources().getDrawable(R.drawable.order_btn_pink_corner_20));
        textView.setPadding(DensityUtils.dp2px(getActivity(), 14), 0, DensityUtils.dp2px(getActivity(), 14), 0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(getActivity(), 26));
        layoutParams.setMargins(0, 0, DensityUtils.dp2px(getActivity(), 5), 0);
        textView.setLayoutParams(layoutParams);
        return textView;
    }
}
