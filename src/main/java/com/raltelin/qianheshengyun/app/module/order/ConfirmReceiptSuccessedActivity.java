/*
 * Shows the screen after receipt is confirmed: a header with the comment integral and a paged grid
 * of recommended products. onCreate reads the order from the intent, asks the server for the
 * comment integral, and binds listView. Only a response with result code 1 copies the integral
 * onto every goods item, adds the header and attaches the adapter. After that the adapter asks for
 * pages through onNextPageRequest, which sends one of two recommendation requests.
 * mRequestListener then fills or appends the grid and records whether more pages exist. Tapping
 * the comment link opens OrderCommentActivity for a result.
 */
package com.raltelin.qianheshengyun.app.module.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.UserManager;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.adapter.RecommendCommodityAdapter;
import com.raltelin.qianheshengyun.app.common.util.BfdUtil;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.entity.OrderGoodsInfoEntity;
import com.raltelin.qianheshengyun.app.entity.OrderInfoEntity;
import com.raltelin.qianheshengyun.app.entity.RecommendProduce;
import com.raltelin.qianheshengyun.app.entity.requestentity.OrderCommentReqEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.RecProductInfoRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderCommentRspEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.RecProductInfoResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.evaluation.adapter.GoodsCommentAdapter;
import com.raltelin.qianheshengyun.app.module.order.utils.RecommendedUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 确认收货成功界面
 *
 */
@SuppressLint("InflateParams")
public class ConfirmReceiptSuccessedActivity extends BaseActivity implements BasePagingFrameAdapter.PagingListener<RecommendedUtils.GridItemBean>,ANSAutoPageTracker {

    /**
     * Created only in initData, so it stays null until the integral request succeeds;
     * mRequestListener reads its page number.
     */
    private RecommendCommodityAdapter mAdapter;

    private ListView listView;

    private TextView tv_go_comment;

    private RelativeLayout mLayoutLike;

    private TextView mTextLikeTitle;

    /**
     * Comes from the "orderInfoEntity" intent extra. The integral response edits its goods items
     * in place, and the comment link then passes this updated object on.
     */
    private OrderInfoEntity orderInfoEntity;

    private TextView tv_integral;
    private GoodsCommentAdapter goodsCommentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_receipt_successed_activity);
        setHeadTiltil(R.id.confirm_receipt_title, 0, getString(R.string.confirm_receipt_successed), this);
        orderInfoEntity = (OrderInfoEntity) getIntent().getSerializableExtra("orderInfoEntity");
        // The request starts before initView, but the success callback needs listView, which
        // initView assigns.
        requestCommentIntegral();
        initView();
    }

    public void requestCommentIntegral(){
        HttpHelper httpHelper=new HttpHelper(this);
        // The window width is sent as a decimal string; for example, 1080 becomes "1080".
        OrderCommentReqEntity orderCommentReqEntity=new OrderCommentReqEntity("1","1",""+ DeviceUtil.getWindowWidth(this));
        RequestParams requestParams= JYHttpHandler.getRequest(this,orderCommentReqEntity,"com_cmall_familyhas_api_ApiForOrderComment");
        httpHelper.doPost(ServiceConfig.ERP_URL+"com_cmall_familyhas_api_ApiForOrderComment",requestParams,OrderCommentRspEntity.class,listener);
    }

    private RequestListener listener=new RequestListener(){
        @Override
        public void onHttpRequestSuccess(String url, HttpContext context) {
            super.onHttpRequestSuccess(url, context);

                // A null response ends the callback without a header or an adapter, so the list
                // stays empty.
                OrderCommentRspEntity orderCommentRspEntity = (OrderCommentRspEntity) context.getResponseObject();
                if(orderCommentRspEntity == null){
                    return;
                }
                //错误码1:成功
                if(orderCommentRspEntity.getResultCode() == 1){
                    
                    // Every goods item gets the same two integral strings from the response,
                    // overwriting the entity's values, which iniHeaderView then adds up.
                    List<OrderGoodsInfoEntity> apiSellerList = orderInfoEntity.getApiSellerList();
                    for (int i = 0; i < apiSellerList.size(); i++) {
                    	apiSellerList.get(i).setIntegral(orderCommentRspEntity.getIntegral());
                        apiSellerList.get(i).setBuyerShowIntegral(orderCommentRspEntity.getBuyerShowIntegral());
                    }
                    // The header is added before initData sets the adapter. On Android versions
                    // before 4.4, ListView rejects addHeaderView after setAdapter.
                    iniHeaderView(orderInfoEntity);
                    initData(orderInfoEntity);
                    
                }
        }

        // Failure does nothing beyond super, so neither the header nor the recommendations appear.
        @Override
        public void onHttpRequestFailed(String url, HttpContext context) {
            super.onHttpRequestFailed(url, context);
        }

        @Override
        public void onHttpRequestComplete(String url, HttpContext context) {
            super.onHttpRequestComplete(url, context);
        }
    };

    /**
     * The adapter starts empty on page 1. mRequestListener compares its page with 1 to choose
     * between reset and append, and the adapter asks for each page through onNextPageRequest.
     */
    private void initData(OrderInfoEntity orderInfoEntity) {
    	mAdapter = new RecommendCommodityAdapter(this, null);
    	mAdapter.setFragmentName(getClass().getName());
    	listView.setAdapter(mAdapter);
    	mAdapter.setStartPage(1);
    	mAdapter.setOnPagingListener(this);
    }

    /**
     * Inflates the header, wires the comment link, and shows the integral total computed from the
     * order's goods items.
     */
    private void iniHeaderView(final OrderInfoEntity orderInfoEntity) {
        View v = LayoutInflater.from(this).inflate(R.layout.confirm_receipt_successed_header, null);
        tv_go_comment = (TextView) v.findViewById(R.id.tv_go_comment);
        mLayoutLike = (RelativeLayout) v.findViewById(R.id.order_result_success_like_layout);
        mTextLikeTitle = (TextView) v.findViewById(R.id.order_result_success_like_title);

        tv_integral = (TextView) v.findViewById(R.id.tv_integral);
        listView.addHeaderView(v);
        tv_go_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConfirmReceiptSuccessedActivity.this, OrderCommentActivity.class);
                intent.putExtra(OrderInfoEntity.class.getName(), orderInfoEntity);
                intent.putExtra("confirmReceipt", "confirmReceipt");
                intent.putExtra("hint", "tishi");
                // Request code 10002 is the one onActivityResult checks.
                startActivityForResult(intent, 10002);
            }
        });
        // The total stays 0 if the order is null, the list is null, or the first item's strings
        // fail to parse, because the catch keeps whatever value was last assigned.
        int intJiFen=0;
        if (orderInfoEntity!=null){
        	try{
        		int size = orderInfoEntity.getApiSellerList().size();//订单里商品数量
                for (int i = 0; i < size; i++) {
                OrderGoodsInfoEntity orderGoodsInfoEntity = orderInfoEntity.getApiSellerList().get(i);
                String strJiFen = orderGoodsInfoEntity.getIntegral();
                String strJiFenRu = orderGoodsInfoEntity.getBuyerShowIntegral();
                int integralAdd = Integer.parseInt(strJiFen)+ Integer.parseInt(strJiFenRu);
            	// Each pass overwrites the total instead of adding to it, so the result is the
            	// last item's sum times the item count. Every item carries the same values, so
            	// this equals the full total. Example: "5" and "10" with 3 items gives 15 × 3 =
            	// 45.
            	intJiFen=integralAdd*size;
                }
        	}catch (Exception e){
        		
        	}
        }
        tv_integral.setText(intJiFen+"");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 10002 together with result 102 passes 11110 back to the caller and closes
        // this screen; other results leave it open.
        if (requestCode == 10002 && resultCode == 102) {
            setResult(11110);
            this.finish();
        }
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.lv_confirm_receipt_successed);
    }

    /**
     * Handles responses for both recommendation endpoints, since getDataFromNetwork sends each of
     * them to this listener with the same response class.
     */
    RequestListener mRequestListener = new RequestListener() {

        @Override
        public void onHttpRequestBegin(String url) {
            super.onHttpRequestBegin(url);
        }

        @Override
        public void onHttpRequestSuccess(String url, HttpContext context) {
            super.onHttpRequestSuccess(url, context);
            RecProductInfoResponseEntity response = (RecProductInfoResponseEntity) context.getResponseObject();
            if (response == null) {
                return;
            }

            if (response.getResultCode() == 1) {
                List<RecommendProduce> dataResult = response.productMaybeLove;
                // A missing product list is handled as an empty one.
                if (dataResult == null) {
                    dataResult = new ArrayList<RecommendProduce>();
                }
                // An empty page hides the "like" section on any page, later pages included.
                if (dataResult.size() == 0) {
                    ViewUtil.setViewVisibility(View.GONE, mLayoutLike);
                } else {
                    ViewUtil.setViewVisibility(View.VISIBLE, mLayoutLike);
                }
                // Page 1 replaces the grid and takes the server's title if it is non-empty; later
                // pages append. list2Grid turns the product list into grid rows first.
                if (mAdapter.getPage() == 1) {
                    String recBarName = response.recBarName;
                    if (!TextUtils.isEmpty(recBarName)) {
                        mTextLikeTitle.setText(recBarName);
                    }
                    mAdapter.resetData(RecommendedUtils.list2Grid(dataResult));
                } else {
                    mAdapter.addData(RecommendedUtils.list2Grid(dataResult));
                }

                int pagination = response.pagination;

                // Example: with pagination 3, pages 1 and 2 allow a next page and page 3 stops
                // paging. A pagination of 0 stops paging right after page 1.
                if (mAdapter.getPage() >= pagination) {
                    mAdapter.noMorePage();
                } else {
                    mAdapter.mayHaveNextPage();
                }
            } else {
                // A non-success code hides the section only on the first page, so items already
                // loaded stay visible; the server's message is shown as a toast either way.
                if (mAdapter.getPage() == 1) {
                    ViewUtil.setViewVisibility(View.GONE, mLayoutLike);
                }
                ToastUtils.showToast(ConfirmReceiptSuccessedActivity.this, response.getResultMessage());
            }
        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext context) {
            super.onHttpRequestFailed(url, context);
            // As with an error code, a failed request hides the section only when it was the first
            // page.
            if (mAdapter.getPage() == 1) {
                ViewUtil.setViewVisibility(View.GONE, mLayoutLike);
            }
        }

        @Override
        public void onHttpRequestComplete(String url, HttpContext context) {
        }
    };

    /**
     * Builds and posts one recommendation request for the given page. The stored config picks the
     * endpoint and its fields, and both endpoints answer into mRequestListener.
     */
    private void getDataFromNetwork(int page) {

    	RecProductInfoRequestEntity recProductInfoRequestEntity = new RecProductInfoRequestEntity();
        // When SPUtil returns "dg_get" for this key, the request uses the ApiDgGetRecommend
        // endpoint with 30 items per page. Any other value takes the ApiRecProductInfo branch.
        if(SPUtil.getString("HJY_REC_CONFIG","getConfig","dg_get").equals("dg_get")){
            recProductInfoRequestEntity.imei= AppUtils.getDeviceUuidFactory(this);
            recProductInfoRequestEntity.pageSize=30;
            recProductInfoRequestEntity.navCode="";
            recProductInfoRequestEntity.isPurchase=1;
            recProductInfoRequestEntity.operFlag="paysuccess";
            if (LoginUtils.isLoginIn(this)) {
                // Logged-in users get recommendType "1"; everyone else gets "3".
                recProductInfoRequestEntity.recommendType="1";
            } else {
                recProductInfoRequestEntity.recommendType="3";
            }
            recProductInfoRequestEntity.pageIndex=page;
            recProductInfoRequestEntity.version=AppUtils.getAppVersionCode(this);
            HttpHelper httpHelper = new HttpHelper(this);
            RequestParams requestParams= JYHttpHandler.getRequest(this,recProductInfoRequestEntity,"com_cmall_familyhas_api_ApiDgGetRecommend");
            httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiDgGetRecommend", requestParams, RecProductInfoResponseEntity.class, mRequestListener);
        }else{
            // This branch identifies the user by uid, channel and sequence number, and asks for 10
            // items per page.
            recProductInfoRequestEntity.uid = BfdUtil.getUid(this);
            recProductInfoRequestEntity.channelNO = AppUtils.getChannel(this);
            recProductInfoRequestEntity.operFlag = "paysuccess";
            recProductInfoRequestEntity.sequenceNO = AppUtils.getConfigValue("sqNum", this);
            recProductInfoRequestEntity.version = AppUtils.getAppVersionCode(this);
            // buyerType is set only when non-empty, so an empty value is left off the request.
            if (!TextUtils.isEmpty(UserManager.getInstance().getBuyerType())) {
                recProductInfoRequestEntity.buyerType = UserManager.getInstance().getBuyerType();
            }
            recProductInfoRequestEntity.pageIndex = page;
            recProductInfoRequestEntity.pageSize = 10;
            recProductInfoRequestEntity.isPurchase = 1;

            HttpHelper httpHelper = new HttpHelper(this);
            RequestParams requestParams = JYHttpHandler.getRequest(this, recProductInfoRequestEntity,
                    "com_cmall_familyhas_api_ApiRecProductInfo");
            httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiRecProductInfo", requestParams,
                    RecProductInfoResponseEntity.class, mRequestListener);
        }
    }

    @Override
    public void onNextPageRequest(BasePagingFrameAdapter<RecommendedUtils.GridItemBean> adapter, int page) {
        // The page number comes from the adapter, which counts from the start page set in
        // initData.
        getDataFromNetwork(page);
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        // The page properties are looked up by this activity's simple class name.
        return RecordAgent2FZ.getInstance().getPageProperties(ConfirmReceiptSuccessedActivity.class.getSimpleName());
    }

    @Override
    public String registerPageUrl() {
        return null;
    }
}
