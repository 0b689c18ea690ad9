package com.raltelin.qianheshengyun.app.module.person;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.BaseRequest;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.huibi.entity.HuibiInfoEntityResp;

/**
 * 我的收益：惠币账户的累计、预估和已提现（com_cmall_familyhas_api_ApiPersonHb）
 */
public class MyIncomeActivity extends FragmentActivity {

    /**
     * The same name forms the address after ERP_URL and is passed to getRequest, so the two must
     * stay equal.
     */
    private static final String API = "com_cmall_familyhas_api_ApiPersonHb";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_income);
        findViewById(R.id.iv_income_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // One request per creation, with an empty BaseRequest; the three totals stay as the layout
        // has them until it answers.
        new HttpHelper(this).doPost(ServiceConfig.ERP_URL + API, JYHttpHandler.getRequest(this, new BaseRequest(), API),
                HuibiInfoEntityResp.class, new RequestListener() {
                    @Override
                    public void onHttpRequestSuccess(String url, HttpContext httpContext) {
                        super.onHttpRequestSuccess(url, httpContext);
                        HuibiInfoEntityResp resp = (HuibiInfoEntityResp) httpContext.getResponseObject();
                        // Only result code 1 fills the totals. Any other code shows the server's
                        // message, and a null response object shows nothing.
                        if (resp != null && resp.getResultCode() == 1) {
                            ((TextView) findViewById(R.id.tv_income_total)).setText(resp.getHbTotal());
                            ((TextView) findViewById(R.id.tv_income_expected)).setText(resp.getYghbTotal());
                            ((TextView) findViewById(R.id.tv_income_withdrawn)).setText(resp.getYtxhbTotal());
                        } else if (resp != null) {
                            ToastUtils.showToast(MyIncomeActivity.this, resp.getResultMessage());
                        }
                    }

                    @Override
                    public void onHttpRequestFailed(String url, HttpContext httpContext) {
                        super.onHttpRequestFailed(url, httpContext);
                        // A transport failure shows the generic network text, never a server
                        // message.
                        ToastUtils.showToast(MyIncomeActivity.this, getString(R.string.net_exception));
                    }
                });
    }
}
