/*
 * Extends the data-bus Params with one intent held through a plain getter and setter. The
 * constructor forwards its four arguments unchanged to the base class.
 */
package com.raltelin.library.params;

import android.content.Context;

import com.dalsaza.libs.core.centerbus.DataBusCallBack;
import com.dalsaza.libs.core.centerbus.Params;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;

public class VideoParams extends Params {
    private DalsazaIntent dalsazaIntent;
    public VideoParams(String moduleName, String serviceName, Context context,
                       DataBusCallBack dataBusCallBack) {
        super(moduleName, serviceName, context, dataBusCallBack);
    }

    public DalsazaIntent getDalsazaIntent() {
        return dalsazaIntent;
    }

    public void setDalsazaIntent(DalsazaIntent dalsazaIntent) {
        this.dalsazaIntent = dalsazaIntent;
    }
}
