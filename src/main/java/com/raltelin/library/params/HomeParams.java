/*
 * Extends the data-bus Params with a single intent held through a plain getter and setter. The
 * module name, service name, context and callback travel in the inherited fields.
 */
package com.raltelin.library.params;

import android.content.Context;

import com.dalsaza.libs.core.centerbus.DataBusCallBack;
import com.dalsaza.libs.core.centerbus.Params;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;

public class HomeParams extends Params {
    /**
     * Null until setDalsazaIntent is called.
     */
    private DalsazaIntent dalsazaIntent;

    public HomeParams(String moduleName, String serviceName, Context context, DataBusCallBack dataBusCallBack) {
        super(moduleName, serviceName, context, dataBusCallBack);
    }

    public DalsazaIntent getDalsazaIntent() {
        return dalsazaIntent;
    }

    public void setDalsazaIntent(DalsazaIntent dalsazaIntent) {
        this.dalsazaIntent = dalsazaIntent;
    }
}
