package com.raltelin.qianheshengyun.app.common.adapter;

import android.content.Context;

/**
 * 物流跟踪列表，与 LogistDetailAdapter 相同
 */
public class LogisticsAdapter extends LogistDetailAdapter {

    /**
     * All list behaviour comes from LogistDetailAdapter.
     */
    public LogisticsAdapter(Context context) {
        super(context);
    }
}
