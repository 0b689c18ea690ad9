package com.raltelin.qianheshengyun.app.module.interactivetv.utils;

import android.content.Context;

import com.dalsaza.libs.core.centerbus.DataBusCallBack;
import com.dalsaza.libs.core.centerbus.Params;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;

/**
 * 主播的参数
 */
public class LiveParams extends Params {

    /**
     * Must be set with setWantDalsazaIntent before the event reaches LiveManager, which reads it
     * without a null check.
     */
    private DalsazaIntent wantDalsazaIntent;

    public LiveParams(String keyManager, String keyFunction, Context context, DataBusCallBack callback) {
        super(keyManager, keyFunction, context, callback);

    }

    public DalsazaIntent getWantDalsazaIntent() {
        return wantDalsazaIntent;
    }

    public void setWantDalsazaIntent(DalsazaIntent wantDalsazaIntent) {
        this.wantDalsazaIntent = wantDalsazaIntent;
    }

}
