package com.raltelin.qianheshengyun.app.common.adapter;

import android.content.Context;

import com.raltelin.qianheshengyun.app.entity.trace.KJTExpressDetailInfo;

import java.util.List;

/**
 * 包裹物流明细列表，与 TakeApartLogistDetailAdapter 相同
 */
public class ExpressDetailAdapter extends TakeApartLogistDetailAdapter {

    /**
     * This class adds nothing, so list behaviour changes belong in the parent.
     */
    public ExpressDetailAdapter(Context context, List<KJTExpressDetailInfo> data) {
        super(context, data);
    }
}
