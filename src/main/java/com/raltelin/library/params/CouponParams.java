/*
 * Extends the data-bus Params with a request code and an intent, both held only through plain
 * getters and setters. requestCode reads 0 and the intent reads null until they are set.
 */
package com.raltelin.library.params;

import android.content.Context;

import com.dalsaza.libs.core.centerbus.DataBusCallBack;
import com.dalsaza.libs.core.centerbus.Params;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;

public class CouponParams extends Params {
    /**
     * 请求 activity 的requestCode
     */
    private int requestCode;
    private DalsazaIntent dalsazaIntent;

    public CouponParams(String moduleName, String serviceName, Context context, DataBusCallBack dataBusCallBack) {
        super(moduleName, serviceName, context, dataBusCallBack);
    }

    public DalsazaIntent getDalsazaIntent() {
        return dalsazaIntent;
    }

    public void setDalsazaIntent(DalsazaIntent dalsazaIntent) {
        this.dalsazaIntent = dalsazaIntent;
    }

    /**
     * Returns 0 when setRequestCode was never called.
     */
    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

}
