/*
 * Shows the after-sale detail for the after-sale code passed in the launching intent, in a list
 * backed by AfterSaleDetailAdapter. onCreate builds the views, attaches an adapter over an empty
 * list and then calls loadData. loadData either shows a loading state and posts the detail
 * request, or shows a no-network message with a retry listener. Responses go to the shared
 * requestListener, and an OK result for request code 192 reloads the detail. The action sheet
 * callback opens the dialer with the stored service number.
 */
package com.raltelin.qianheshengyun.app.module.order;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.NetUtil;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.library.utils.ToastUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.ActionSheet;
import com.raltelin.qianheshengyun.app.common.view.ErrorViewHelper;
import com.raltelin.qianheshengyun.app.entity.requestentity.AfterSaleDetailRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.AfterSaleDetailResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.AfterSaleList;
import com.raltelin.qianheshengyun.app.module.BaseActivity;

import java.util.ArrayList;

/**
 * 售后详情
 *
 */
public class AfterSaleDetailActivity extends BaseActivity implements ActionSheet.OnActionSheetSelected {
    private ListView logisticListView;
    /**
     * Read once in onCreate from the "afterCode" extra and sent with each detail request; it stays
     * null when the extra is missing or reading it throws.
     */
    private String afterCode;
    LinearLayout contactKefuLayout;
    AfterSaleDetailAdapter adapter;
    Activity activity;

    /**
     * 刷新数据
     */
    final void loadData() {
        // Without a network no request is made and only the no-network text is shown.
        if (NetUtil.checkNetWork(activity)) {
            ErrorViewHelper.getInstance().find(AfterSaleDetailActivity.this, R.id.in_searchdata_nonte)
                    .loading();
            // Clicks on the contact layout are turned off as the detail request is sent.
            contactKefuLayout.setClickable(false);
            requestDetail();
        } else {
            showNoNetText();
        }
    }

    /**
     * 显示无网络界面
     */
    private void showNoNetText() {
        // Uses the same error view that shows the loading state, replacing it with the no_net
        // string and a retry click listener built on this activity.
        ErrorViewHelper.getInstance().find(AfterSaleDetailActivity.this, R.id.in_searchdata_nonte).
                showText(getString(R.string.no_net), new AfterSaleRetryClickListener(this));
    }

    /**
     * 请求售后详情数据
     */
    private void requestDetail() {
        AfterSaleDetailRequestEntity requestEntity = new AfterSaleDetailRequestEntity();
        requestEntity.setAfterCode(afterCode);
        // The same API name is given to JYHttpHandler to build the params and appended to ERP_URL
        // as the endpoint, and the reply is parsed into AfterSaleDetailResponseEntity.
        RequestParams params = JYHttpHandler.getRequest(activity, requestEntity,
                "com_cmall_familyhas_api_ApiForAfterSaleInfo");
        new HttpHelper(activity).doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForAfterSaleInfo", params,
                AfterSaleDetailResponseEntity.class, requestListener);
    }

    /**
     * 请求响应
     */
    RequestListener requestListener = new AfterSaleDetailRequestListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results count, and of those only request code 192 reloads the detail; any
        // other code is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 192:
                    loadData();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(int index) {
        switch (index) {
            case 0:
                // Index 0 is the only handled sheet entry; a null or empty stored service number
                // makes the tap do nothing.
                String telFixed = MyPreferences.getServiceTel(activity.getApplicationContext());
                if (!TextUtils.isEmpty(telFixed)) {
                    try {
                        String uri = "tel:" + telFixed;
                        // ACTION_DIAL opens the dialer with the number filled in rather than
                        // placing the call; the intent is wrapped in a DalsazaIntent tagged with
                        // this class name and started through IntentBus.
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse(uri));
                        DalsazaIntent intentNavoges = new DalsazaIntent(
                                AfterSaleDetailActivity.class.getName(),
                                intent, null);
                        IntentBus.getInstance().startActivity(this,
                                intentNavoges);
                    } catch (Exception e) {
                        // Any exception while building or starting the dial intent ends up as the
                        // permission_nocall toast.
                        ToastUtils.showToast(this,
                                getResources().getString(R.string.permission_nocall));
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_detail);
        activity = this;
        setHeadTiltilAndRight(R.id.logistics_detail_dialog, 0, "售后详情", "", this, null);
        try {
            afterCode = getIntent().getStringExtra("afterCode");
        } catch (Exception e) {

        }
        logisticListView = (ListView) findViewById(R.id.logistic_listview);

        // An empty 80-pixel footer is added before setAdapter, because older ListView versions
        // reject addFooterView once an adapter is set.
        TextView textView = new TextView(this);
        textView.setHeight(80);
        logisticListView.addFooterView(textView);

        contactKefuLayout = (LinearLayout) findViewById(R.id.contact_kefu);
        contactKefuLayout.setOnClickListener(new com.raltelin.qianheshengyun.app.module.order.AfterSaleContactClickListener(this));
        // The adapter starts with an empty list and receives afterCode; loadData runs only after
        // the adapter is attached to the list.
        ArrayList<AfterSaleList> list = new ArrayList<AfterSaleList>();
        adapter = new AfterSaleDetailAdapter(activity, list, afterCode);
        logisticListView.setAdapter(adapter);
        loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecordAgent.onPause(this, "1101");
    }

    @Override
    protected void onResume() {
        super.onResume();
        RecordAgent.onResume(this, "1101");
    }
}
