/*
 * Shows the tracking detail for one order: express company, waybill number and tracking records,
 * or a message panel when the device is offline or there is no data. onCreate builds the views;
 * getIntentFromOther then renders any entity passed in the intent at once and requests fresh data
 * by order code. Both the intent entity and the server response go through setDateInfomation,
 * which attaches the header and footer once and refills the adapter. Page views are recorded on
 * resume and pause, and page properties are supplied to the ANS page tracker.
 */
package com.raltelin.qianheshengyun.app.module.logistics;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.adapter.LogistDetailAdapter;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.entity.LogisticaMsgEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.LogisticaMsgRequestEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.logistics.entity.LogisticaMsgResponseEntity;

import java.util.List;
import java.util.Map;

public class LogisticsLookActivity extends BaseActivity implements ANSAutoPageTracker {

    /**
     * Intent extra keys callers must use: the order code as a String, and a Serializable
     * LogisticaMsgResponseEntity to show before the request returns.
     */
    public static final String ORDER_CODE = "ordercode";
    public static final String ORDER_LOGISTTICENTITY = "logtisentity";

    /**
     * The entity currently shown; it starts as the intent extra and is replaced by each response.
     */
    private LogisticaMsgResponseEntity logisticaMsgEntities;
    private ListView listView;

    private RelativeLayout noNetLayout;
    private TextView noNetWarn;

    private View headView;
    private View footView;
    private TextView logistic_compname;
    private TextView logistic_code;
    private LogistDetailAdapter logistDetailAdapter;
    private ImageView tv_account_icon;
    private String ordercode;
    private LinearLayout ll_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_logistical);

        logistDetailAdapter = new LogistDetailAdapter(this);

        initView();

        setHeadTiltil(R.id.logisticslook_head, 0, getResources().getString(R.string.logistics_details_title), this);
        listView.setAdapter(logistDetailAdapter);
        // Runs after setAdapter, so the adapter already exists when the intent entity is rendered.
        getIntentFromOther(getIntent());

    }

    private void getIntentFromOther(Intent intent) {
        if (intent == null) {
            return;
        }
        ordercode = intent.getStringExtra(ORDER_CODE);
        // The extra may be absent; setDateInfomation then only refreshes the adapter and the
        // request supplies the data.
        logisticaMsgEntities = (LogisticaMsgResponseEntity) intent.getSerializableExtra(ORDER_LOGISTTICENTITY);

        setDateInfomation(logisticaMsgEntities);
        // When offline, the message panel shows and becomes a retry button that sends the request
        // again for the same order code.
        if (!NetUtil.checkNetWork(this)) {
            showNoNet(getResources().getString(R.string.no_net));
            noNetLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 重新连接网络

                    sendRequest(ordercode);
                }
            });
        } else {
            // 获取详情
            sendRequest(ordercode);
        }

    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        noNetLayout = (RelativeLayout) this.findViewById(R.id.in_order_logictis_nonte);
        noNetWarn = (TextView) noNetLayout.findViewById(R.id.tv_nonet_text);
        tv_account_icon = (ImageView) noNetLayout.findViewById(R.id.tv_account_icon);
        listView = (ListView) this.findViewById(R.id.order_logist_list);

        // Header and footer are inflated without a parent; setDateInfomation attaches them later.
        // The company and waybill TextViews and the trace row live in the header.
        headView = inflater.inflate(R.layout.logist_detail_headview, null);
        footView = inflater.inflate(R.layout.logist_detail_footview, null);

        logistic_compname = (TextView) (headView.findViewById(R.id.logistic_compname));// 快递公司
        logistic_code = (TextView) (headView.findViewById(R.id.logistic_code));// 运单号

        ll_trace = (LinearLayout) headView.findViewById(R.id.ll_trace);

    }

    /**
     * 显示有网络
     */
    private void showHaveNet() {
        listView.setVisibility(View.VISIBLE);
        noNetLayout.setVisibility(View.GONE);
    }

    /**
     * 显示没网络
     */
    private void showNoNet(String content) {
        // Hides the list entirely, unlike showNoLogtics.
        listView.setVisibility(View.GONE);
        tv_account_icon.setBackgroundResource(R.drawable.icon_no_network);
        noNetLayout.setVisibility(View.VISIBLE);
        noNetWarn.setText(content);
    }

    /**
     * 显示没有物流信息
     */
    private void showNoLogtics(String content) {
        // Leaves the list visibility as it is, so the header with company and waybill can stay
        // visible above the message.
        noNetLayout.setVisibility(View.VISIBLE);
        tv_account_icon.setBackgroundResource(R.drawable.image_no_data);
        noNetWarn.setText(content);
    }

    @Override
    public void onResume() {
        RecordAgent.onResume(this, "1051");
        super.onResume();
    }

    @Override
    public void onPause() {
        RecordAgent.onPause(this, "1051");
        super.onPause();
    }

    private void sendRequest(String ordercode) {
        // Rechecks connectivity on every call, including retries; when offline it shows the panel,
        // makes it clickable again, shows a toast and sends nothing.
        if (!NetUtil.checkNetWork(this)) {
            showNoNet(getResources().getString(R.string.no_net));
            noNetLayout.setClickable(true);
            ToastUtils.showToast(getApplicationContext(),getResources().getString(R.string.net_exception));
            return;
        }
        HttpHelper mHttpHeper = new HttpHelper(this);
        LogisticaMsgRequestEntity logisticalRequestEntity = new LogisticaMsgRequestEntity();
        logisticalRequestEntity.setOrder_code(ordercode);
        RequestParams requestParams = JYHttpHandler.getRequest(this, logisticalRequestEntity, "com_cmall_groupcenter_account_api_ApiHomeOrderTracking");

        // The same API method name signs the request and forms the URL suffix.
        mHttpHeper.doPost(ServiceConfig.ERP_URL+"com_cmall_groupcenter_account_api_ApiHomeOrderTracking", requestParams,
                LogisticaMsgResponseEntity.class, new RequestListener() {
                    @Override
                    public void onHttpRequestSuccess(String tag, HttpContext mHttpContext) {
                        super.onHttpRequestSuccess(tag, mHttpContext);

                        // The response replaces the cached entity. Code 1 renders it; any other
                        // code shows the no-info message and makes the panel unclickable, so
                        // tapping it does not retry.
                        logisticaMsgEntities = (LogisticaMsgResponseEntity) mHttpContext.getResponseObject();

                        if (logisticaMsgEntities != null) {
                            //获取数据成功
                            if (logisticaMsgEntities.getResultCode() == 1) {
                                setDateInfomation(logisticaMsgEntities);
                            } else {
                                showNoLogtics(getResources().getString(
                                        R.string.no_logistics_info));
                                noNetLayout.setClickable(false);
                            }

                        }
                    }

                    @Override
                    public void onHttpRequestFailed(String tag, HttpContext mHttpContext) {
                        // A failed request shows the no-info message and leaves the panel's
                        // clickability as it was.
                        super.onHttpRequestFailed(tag, mHttpContext);
                        showNoLogtics(getResources().getString(
                                R.string.no_logistics_info));
                    }

                    @Override
                    public void onHttpRequestComplete(String tag, HttpContext mHttpContext) {
                        super.onHttpRequestComplete(tag, mHttpContext);
                        // Checks the response object again. A null object or any code other than 1
                        // shows the no-info message, which also covers a success callback that
                        // carried no response object.
                        LogisticaMsgResponseEntity logitisEntity = (LogisticaMsgResponseEntity) mHttpContext
                                .getResponseObject();
                        if (logitisEntity != null) {
                            if (logitisEntity.getResultCode() != 1) {
                                showNoLogtics(getResources().getString(
                                        R.string.no_logistics_info));
                            }
                        } else {
                            showNoLogtics(getResources().getString(
                                    R.string.no_logistics_info));
                        }

                    }
                }

        );
    }

    /**
     *              通过物流实体对象设置界面数据
     * @param response
     */
    private void setDateInfomation(LogisticaMsgResponseEntity response) {
        // Only result code 1 renders anything; a null entity or any other code only refreshes the
        // adapter below.
        if (response != null) {
            if (response.getResultCode() == 1) {
                showHaveNet();
                List<LogisticaMsgEntity> entities = response.getApiHomeOrderTrackingListResult();
                String company = response.getYc_delivergoods_user_name();
                String delivergoods_code = response.getYc_express_num();
                String msg = response.getLogisticsTips();
                // This branch runs only when the waybill number, company and tracking list are all
                // empty. Its message is the server's tips text if present, or the default no-info
                // string otherwise.
                if(TextUtils.isEmpty(delivergoods_code) && TextUtils.isEmpty(company) && (entities==null|| entities.size()<=0)){
                    // The header and footer are added only once, however often this runs.
                    if (listView.getHeaderViewsCount() == 0) {
                        listView.addHeaderView(headView);
                    }
                    if (TextUtils.isEmpty(msg)) {
                        showNoLogtics(getResources().getString(R.string.no_logistics_info));

                    } else {
                        showNoLogtics(msg);
                    }
                    noNetLayout.setClickable(false);
                }else {
                    // Fields are set only when non-empty, so a response missing one value keeps
                    // the text from the earlier render. The adapter is cleared before refilling,
                    // and the footer is attached at most once.
                    ll_trace.setVisibility(View.VISIBLE);
                    if (listView.getHeaderViewsCount() == 0) {
                        listView.addHeaderView(headView);
                    }
                    //不为空就赋值
                    if (!TextUtils.isEmpty(delivergoods_code)) {
                        logistic_code.setText(delivergoods_code);
                    }
                    if (!TextUtils.isEmpty(company)) {
                        logistic_compname.setText(company);
                    }
                    logistDetailAdapter.clear();
                    // When company or code is present, entities may still be null.
                    for (int i = 0; entities != null && i < entities.size(); i++) {
                        logistDetailAdapter.add(entities.get(i));
                    }
                    if (listView.getFooterViewsCount() == 0) {
                        listView.addFooterView(footView);
                    }
                }
                // Runs after either branch. For example, with an empty waybill number and company,
                // tips "X" and a non-null empty list, the first branch shows "X" and then this
                // step replaces it with the default message and hides the trace row.
                if(entities!=null&& entities.size()<=0){
                    showNoLogtics(getResources().getString(R.string.no_logistics_info));
                    ll_trace.setVisibility(View.GONE);
                }
            }

        }

        // Runs even for a null or failed entity, so the list always reflects the adapter's current
        // content.
        logistDetailAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        // Page properties are looked up by this class's simple name.
        return RecordAgent2FZ.getInstance().getPageProperties(LogisticsLookActivity.class.getSimpleName());
    }

    @Override
    public String registerPageUrl() {
        return null;
    }
}
