/*
 * Shows an order whose goods ship in several parcels. On creation it attaches a parcel adapter to
 * the inherited order list and then, if the network check passes, posts an order-details request
 * built from the logged-in member code and the "ordercode" intent extra. On success the listener
 * hands the response to parseProductData, which fills the inherited view state and appends each
 * parcel to the list the adapter shares; on completion it closes the progress dialog. The adapter
 * can ask for a notice dialog, and the back-key handler uses that dialog's reference to choose
 * between closing the notice and finishing.
 */
package com.raltelin.qianheshengyun.app.module.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.view.dialog.JYDialog;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.adapter.TakeApartOrdersAdapter;
import com.raltelin.qianheshengyun.app.common.view.ActionSheet;
import com.raltelin.qianheshengyun.app.entity.OrderDetailRequestEntity;
import com.raltelin.qianheshengyun.app.entity.OrderDetailResponseEntity;
import com.raltelin.qianheshengyun.app.entity.TakeApartOrdersEntity;

import java.util.ArrayList;
import java.util.List;

public class TakeApartOrdersDetailActivity extends OrderDetailActivity implements ActionSheet.OnActionSheetSelected {

    /**
     * Backing list handed to mAdapter by reference; parseProductData adds to it, and rows appear
     * only after notifyDataSetChanged.
     */
    private ArrayList<TakeApartOrdersEntity> mArrayList;
    private OrderDetailResponseEntity mOrderDetailEntity;
    private TakeApartOrdersAdapter mAdapter;
    private String mProductPrompt;
    private String mIsProductSync;
    /**
     * Last notice dialog built by the alert callback; while non-null, the back key dismisses it
     * instead of finishing.
     */
    private JYDialog mCancleDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArrayList=new ArrayList<TakeApartOrdersEntity>();
        mAdapter=new TakeApartOrdersAdapter(this, mArrayList);
        // The adapter must exist and be attached before sendRequest, because the response path
        // writes into it.
        orderList.setAdapter(mAdapter);

        // Without network no request is sent, so the progress dialog is never shown and the
        // no-network state stays in place.
        if (NetUtil.checkNetWork(this)) {
            if (dialog != null) {
                dialog.show();
            }
            sendRequest();
        } else {
            ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.net_exception));
            showNoNet();
        }
        mAdapter.setOnAlertClickListener(new TakeApartOrdersAdapter.OnAlertClickListener() {
            @Override
            public void alert(String mIsProductSyncs) {
                // A new dialog is built on every alert, replacing the reference that the back key
                // checks.
                mCancleDialog = new JYDialog(TakeApartOrdersDetailActivity.this, null, true);
                // The title is the mIsProductSyncs argument, kept in mProductPrompt.
                mProductPrompt = mIsProductSyncs;
                mCancleDialog.setTitle(mProductPrompt);
                mCancleDialog.setContentAble(false);
                mCancleDialog.setCancelText("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       // Only dismisses; the field keeps its reference, so a later back press
                       // first clears it and a second press finishes.
                       mCancleDialog.dismiss();
                    }
                });
                mCancleDialog.show();
            }
        });
    }

    private void sendRequest() {
        HttpHelper httpHelper = new HttpHelper(getApplicationContext());
        OrderDetailRequestEntity mRequestEntity = new OrderDetailRequestEntity();
        mRequestEntity.buyer_code = LoginUtils.getLoginMsg(TakeApartOrdersDetailActivity.this).getMem_code();
        // order_code comes from the "ordercode" extra set by the caller; if the extra is absent,
        // getStringExtra gives null and null is sent.
        mRequestEntity.order_code = getIntent().getStringExtra("ordercode");
        RequestParams mParams = JYHttpHandler.getRequest(getApplicationContext(), mRequestEntity, "com_cmall_familyhas_api_ApiOrderDetails");
        // The same endpoint string is rebuilt in both listener callbacks to match this request by
        // URL, so all three must stay equal.
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiOrderDetails", mParams, OrderDetailResponseEntity.class, requestListener);
    }

    RequestListener requestListener = new RequestListener() {

        @Override
        public void onHttpRequestSuccess(String url, HttpContext httpContext) {
            super.onHttpRequestSuccess(url, httpContext);
            // An empty URL or a missing response object skips parsing and also skips showHaveNet.
            if (TextUtils.isEmpty(url) || null == httpContext || null == httpContext.getResponseObject()) {
                return;
            }
            if (url.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiOrderDetails")) {
                mOrderDetailEntity = (OrderDetailResponseEntity) httpContext.getResponseObject();
                if (null != mOrderDetailEntity) {
                    parseProductData(mOrderDetailEntity);
                }
                showHaveNet();
            }
        }

        @Override
        public void onHttpRequestComplete(String url, HttpContext httpContext) {
            super.onHttpRequestComplete(url, httpContext);
            if (url.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiOrderDetails")) {
                // Closing is skipped once the activity is finishing, so the dialog isn't touched
                // after the screen has begun to go away.
                if (!isFinishing()) {
                    ProgressDialogUtils.CloseProgressDialog(dialog);
                }
            }
        }

    };

    //处理返回数据
    private void parseProductData(OrderDetailResponseEntity mOrderDetailEntity) {
        // Copies into the inherited orderDetailEntity field, which setViewState and the base class
        // read.
        orderDetailEntity = mOrderDetailEntity;
        mAdapter.setOrderCode(orderDetailEntity.order_code);
        mAdapter.setIsChangeGoods(orderDetailEntity.isChangeGoods);
        if (null != orderDetailEntity) {
            setViewState(orderDetailEntity);
            List<TakeApartOrdersEntity> apiOrderKjtParcelResult = orderDetailEntity.apiOrderKjtParcelResult;
            if (apiOrderKjtParcelResult != null) {
                for (int i = 0; i < apiOrderKjtParcelResult.size(); i++) {
                    TakeApartOrdersEntity mTakeApartOrdersEntity = apiOrderKjtParcelResult.get(i);
                    // Parcels are appended after any existing items; a response with three parcels
                    // grows the list by three and notifies the adapter after each one.
                    mArrayList.add(mTakeApartOrdersEntity);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mCancleDialog != null) {
                mCancleDialog.dismiss();
                mCancleDialog = null;
            } else {
                finish();
            }
        }
        // Returns false for every key, including back after it has been handled above.
        return false;
    }
}
