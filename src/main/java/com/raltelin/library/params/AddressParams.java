/*
 * Data-bus parameter object. The base Params carries the module name, service name, context and
 * callback, and this subclass adds a request code and an intent through plain accessors. toString
 * reports only the two added fields.
 */
package com.raltelin.library.params;

import android.content.Context;

import com.dalsaza.libs.core.centerbus.DataBusCallBack;
import com.dalsaza.libs.core.centerbus.Params;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;

public class AddressParams extends Params {
    /**
     * 请求 activity 的requestCode
     */
    private int requestCode;
    private DalsazaIntent dalsazaIntent;

    public AddressParams(String moduleName, String serviceName, Context context, DataBusCallBack dataBusCallBack) {
        super(moduleName, serviceName, context, dataBusCallBack);
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public DalsazaIntent getDalsazaIntent() {
        return dalsazaIntent;
    }

    public void setDalsazaIntent(DalsazaIntent dalsazaIntent) {
        this.dalsazaIntent = dalsazaIntent;
    }

    /**
     * Inherited fields are left out of the string. requestCode prints as 0 and the intent as null
     * when they were never set.
     */
    @Override
    public String toString() {
        return "AddressParams{" +
                "requestCode=" + requestCode +
                ", dalsazaIntent=" + dalsazaIntent +
                '}';
    }
}
