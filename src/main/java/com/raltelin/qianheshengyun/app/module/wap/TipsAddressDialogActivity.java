/*
 * Dialog screen that asks whether the address of an order can still be changed, using the order
 * code from the "ordercode" extra. "Go to use" posts that code to an ERP API. A reply with result
 * code 1 and flag set opens the address manager through the event bus, chained to
 * OrderConfirmActivity, and closes the dialog. "Cancel" toasts that customer service will call and
 * closes. Every close path suppresses the transition animation.
 */
package com.raltelin.qianheshengyun.app.module.wap;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.AddressParams;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.requestentity.ScanCodeAddAddressRequest;
import com.raltelin.qianheshengyun.app.entity.responseentity.ScanCodeAddAddressResponse;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.order.OrderConfirmActivity;

public class TipsAddressDialogActivity extends BaseActivity {

    private TextView tv_cancel;
    private TextView tv_go_to_use;
    private TextView tv_message;
    private TextView tv_title;
    private String mOrderCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_dialog);
        setSwipeBackEnable(false);
        setStartTranslucent(true);
        ImmersionBar.with(this).transparentBar().init();
        Intent intent = getIntent();
        // Without an ordercode extra, mOrderCode stays null and the request is sent with a null
        // order code.
        if(intent != null){
            mOrderCode = intent.getStringExtra("ordercode");

        }
        initView();
        initListener();
    }

    private void initListener()
    {
        tv_go_to_use.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The dialog stays open while the request runs; only a successful reply with flag
                // set closes it.
                addressRequest();
            }
        });


        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tells the user customer service will contact them, then closes with no
                // transition animation.
                Toast.makeText(mContext,"稍后会有客服联系您!",Toast.LENGTH_SHORT).show();
                finish();
                overridePendingTransition(0, 0);
            }
        });
    }

    private void initView() {
        tv_cancel = (TextView)findViewById(R.id.tv_cancel);
        tv_go_to_use = (TextView)findViewById(R.id.tv_go_to_use);
        tv_message = (TextView)findViewById(R.id.tv_message);
        tv_title = (TextView)findViewById(R.id.tv_title);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Drops the exit animation so back closes the dialog the same way the buttons do.
        overridePendingTransition(0,0);
    }

    RequestListener addAddressRequestListener = new RequestListener()
    {
        @Override
        public void onHttpRequestSuccess(String code, HttpContext context)
        {
            super.onHttpRequestSuccess(code, context);
            // An empty code or a missing response object ends handling, with the dialog still open
            // and no message shown.
            if (TextUtils.isEmpty(code))
                return;
            if (context == null || context.getResponseObject() == null)
                return;
            if (context.getResponseObject() == null)
                return;
            ScanCodeAddAddressResponse mResponse = (ScanCodeAddAddressResponse) context
                    .getResponseObject();
            if (mResponse == null)
                return;
            // Only result code 1 with flag true acts. Any other code, or flag false, leaves the
            // dialog open without feedback.
            switch (mResponse.getResultCode())
            {
                case 1:

                    if(mResponse.isFlag()){
                        // Builds the follow-up intent to OrderConfirmActivity, carrying
                        // address_status 0, the order code and the origin tag
                        // FORM_PAY_RESULT_TO_ADDRESS. It is wrapped in a DalsazaIntent and
                        // attached to the address-manager request.
                        Intent intent =new Intent();
                        intent.putExtra("address_status", 0);
                        intent.putExtra("order_code", mOrderCode);
                        intent.putExtra("FORM_WHERE_TO_ADDRESS", "FORM_PAY_RESULT_TO_ADDRESS");
                        DalsazaIntent dalsazaIntent = new DalsazaIntent(OrderConfirmActivity.class.getName(), intent, String.valueOf(0));
                        AddressParams addressParams = new AddressParams("ADDRESS_MANAGER", "OPEN_ADDRESS", mContext, null);
                        addressParams.setRequestCode(114);
                        addressParams.setDalsazaIntent(dalsazaIntent);
                        // Opens the address manager through the event bus under the
                        // ADDRESS_MANAGER key with request code 114, then closes this dialog
                        // without animation.
                        EventSubBus.getInstance().postTask("ADDRESS_MANAGER", addressParams);
                        TipsAddressDialogActivity.this.finish();
                        TipsAddressDialogActivity.this.overridePendingTransition(0, 0);
                    }

                    break;

                default:
                    break;
            }
        }

        @Override
        public void onHttpRequestFailed(String code, HttpContext context)
        {
            // Failures only run the base handling, so the dialog stays open and the user can retry
            // or cancel.
            super.onHttpRequestFailed(code, context);
        }
    };

    /**
     * 修改地址请求
     */
    private void addressRequest()
    {
        // Posts the order code to com_cmall_familyhas_api_ApiForSmgIsModAddress; the same API name
        // appears in both the URL and the request envelope. The reply is parsed as
        // ScanCodeAddAddressResponse and handed to addAddressRequestListener.
        ScanCodeAddAddressRequest scanCodeAddAddressRequest = new ScanCodeAddAddressRequest();
        scanCodeAddAddressRequest.setOrderCode(mOrderCode);
        new HttpHelper(this).doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForSmgIsModAddress",
                JYHttpHandler.getRequest(this, scanCodeAddAddressRequest,
                        "com_cmall_familyhas_api_ApiForSmgIsModAddress"), ScanCodeAddAddressResponse.class,
                addAddressRequestListener);
    }
}
