/*
 * Extends the data-bus Params with what a payment call carries beside the base fields: payment
 * parameters, an Activity, a Handler, an intent and a pay-type string. Each is held only through
 * its own getter and setter, with no checks, and reads null until it is set.
 */
package com.raltelin.library.params;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.dalsaza.libs.core.centerbus.DataBusCallBack;
import com.dalsaza.libs.core.centerbus.Params;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.sdk.pay.bean.PayParams;

public class OnlinePayParams extends Params {
    private PayParams payParams;
    /**
     * Keeps a strong reference to the Activity, so while this object is reachable, that Activity
     * cannot be garbage collected.
     */
    private Activity activity;
    /**
     * The Handler is stored as given. The thread it posts to is set by the Looper it was created
     * with.
     */
    private Handler    handler;

    private DalsazaIntent dalsazaIntent;
    private String payType;


    public OnlinePayParams(String moduleName, String serviceName, Context context, DataBusCallBack  dataBusCallBack) {
        super(moduleName, serviceName,context,dataBusCallBack );
    }

    public PayParams getPayParams() {
        return payParams;
    }

    public void setPayParams(PayParams payParams) {
        this.payParams = payParams;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public DalsazaIntent getDalsazaIntent() {
        return dalsazaIntent;
    }

    public void setDalsazaIntent(DalsazaIntent dalsazaIntent) {
        this.dalsazaIntent = dalsazaIntent;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
