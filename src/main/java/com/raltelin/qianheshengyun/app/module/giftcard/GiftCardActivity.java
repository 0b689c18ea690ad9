/*
 * Shows the gift-card balance and binds a new card by its numeric password. onCreate finds the
 * views before anything else, then reads the source page from the intent, sets the button listener
 * and fires the balance query. A bind posts the password, and a bind with result code 1 reruns the
 * balance query. The balance listener finishes the screen on any successful load after the first,
 * but only when the caller passed OrderConfirmActivity as the source page.
 */
package com.raltelin.qianheshengyun.app.module.giftcard;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.BindingGiftCardRequestEntity;
import com.raltelin.library.common.entity.GiftCardResponseEntity;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.BaseActivity;

/**
 * 我的礼品卡/礼品卡绑定
 *
 */
public class GiftCardActivity extends BaseActivity {


    /**
     * Intent extra key naming the page that opened this screen; its value lands in mFormPage.
     */
    public static String FORM_PAGE = "form_page";
    private String mFormPage;
    private TextView tvGiftCardTotalNumber;
    private EditText etGiftCardEtPassword;
    private TextView tvToast;
    private Button btnBinding;
    /**
     * Count of successful balance loads; zero means the load started in onCreate has not yet
     * succeeded.
     */
    private int requestNumber = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_card_bind);
        initView();
        initData();
        initListener();
        requestData();
    }

    private void initListener() {
        btnBinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty password is caught here with a toast, so no bind request is sent
                // without text.
                if (TextUtils.isEmpty(etGiftCardEtPassword.getText().toString())) {
                    ToastUtils.showToast(GiftCardActivity.this, "请输入礼品卡密码");
                } else {
                    requestBind();
                }
            }
        });
    }

    /**
     * 礼品卡绑定
     */
    private void requestBind() {
        HttpHelper httpHelper = new HttpHelper(this);
        BindingGiftCardRequestEntity bindingGiftCardRequestEntity = new BindingGiftCardRequestEntity();
        bindingGiftCardRequestEntity.setPsswd(etGiftCardEtPassword.getText().toString());
        // The same API name goes into the request parameters and onto ERP_URL to form the
        // endpoint.
        RequestParams params = JYHttpHandler.getRequest(this, bindingGiftCardRequestEntity, "com_cmall_familyhas_api_ApiForOpenLpk");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForOpenLpk", params, BaseResponse.class, bindingRequestListener);
    }

    /**
     * 查询礼品卡剩余金额
     */
    private void requestData() {
        HttpHelper httpHelper = new HttpHelper(this);
        // The balance query passes no request entity, only the API name.
        RequestParams params = JYHttpHandler.getRequest(this, null, "com_cmall_familyhas_api_ApiForGetRelAmt");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForGetRelAmt", params, GiftCardResponseEntity.class, requestListener);
    }

    private void initData() {
        setHeadTiltilAndRight(R.id.activity_gift_card_title_layout, 0, "我的礼品卡", "", GiftCardActivity.this, null);
        if (getIntent() != null) {
            mFormPage = getIntent().getStringExtra(FORM_PAGE);
        }

    }

    private void initView() {
        tvGiftCardTotalNumber = (TextView) findViewById(R.id.tv_gift_card_total_number);
        etGiftCardEtPassword = (EditText) findViewById(R.id.et_gift_card_password);
        //设置只能输入数字
        etGiftCardEtPassword.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        tvToast = (TextView) findViewById(R.id.tv_toast);
        tvToast.setVisibility(View.GONE);
        btnBinding = (Button) findViewById(R.id.btn_binding);

    }

    RequestListener bindingRequestListener = new RequestListener() {
        @Override
        public void onHttpRequestBegin(String url) {
            super.onHttpRequestBegin(url);
        }

        @Override
        public void onHttpRequestSuccess(String url, HttpContext context) {
            super.onHttpRequestSuccess(url, context);
            BaseResponse response = (BaseResponse) context.getResponseObject();
            if (null != response) {
                // Only result code 1 refreshes the balance. The server message is toasted for
                // success and failure alike, but nothing is shown if the response is null.
                if (response.getResultCode() == 1) {
                    requestData();
                }
                ToastUtils.showToast(GiftCardActivity.this, response.getResultMessage());
            }

        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext context) {
            super.onHttpRequestFailed(url, context);
        }
    };

    RequestListener requestListener = new RequestListener() {
        @Override
        public void onHttpRequestBegin(String url) {
            super.onHttpRequestBegin(url);
        }

        @Override
        public void onHttpRequestSuccess(String url, HttpContext context) {
            super.onHttpRequestSuccess(url, context);
            GiftCardResponseEntity response = (GiftCardResponseEntity) context.getResponseObject();
            // Any other code, or a null response, leaves the balance text and requestNumber
            // unchanged.
            if (null != response && response.getResultCode() == 1) {
                tvGiftCardTotalNumber.setText(response.getPossLpkAmt());
                // Example: when opened from OrderConfirmActivity, the first load runs with
                // requestNumber 0 and the screen stays; after a successful bind the reload sees 1
                // and closes the screen. From any other page the screen never closes here.
                if (requestNumber != 0 && TextUtils.equals(mFormPage, "OrderConfirmActivity")) {
                    finish();
                }
                requestNumber++;
            }

        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext context) {
            super.onHttpRequestFailed(url, context);

        }
    };


}
