/*
 * Adds nothing to the data-bus Params. It only passes the module name, service name, context and
 * callback to the base constructor.
 */
package com.raltelin.library.params;

import android.content.Context;

import com.dalsaza.libs.core.centerbus.DataBusCallBack;
import com.dalsaza.libs.core.centerbus.Params;

public class ScanParams extends Params {

    public ScanParams(String moduleName, String serviceName, Context context, DataBusCallBack dataBusCallBack) {
        super(moduleName, serviceName, context, dataBusCallBack);
    }
}
