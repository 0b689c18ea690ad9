/*
 * Params subclass that passes its four constructor arguments straight to Params. It adds two
 * mutable fields, a DalsazaIntent and a request code, which are set and read through plain
 * accessors.
 */
package com.raltelin.library.params;

import android.content.Context;

import com.dalsaza.libs.core.centerbus.DataBusCallBack;
import com.dalsaza.libs.core.centerbus.Params;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;

/**
 * 微社区参数
 */
public class MicroCommuneParams extends Params{

    private DalsazaIntent dalsazaIntent;
    /**
     * Stays 0 until setRequestCode is called, and dalsazaIntent stays null until it is set.
     */
    private int requestCode;

    public MicroCommuneParams(String microcommunelistview, String open_pluguin, Context context, DataBusCallBack dataBusCallBack) {
        super(microcommunelistview,  open_pluguin,  context,  dataBusCallBack);
    }

    public DalsazaIntent getDalsazaIntent() {
        return dalsazaIntent;
    }

    public void setDalsazaIntent(DalsazaIntent dalsazaIntent) {
        this.dalsazaIntent = dalsazaIntent;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
