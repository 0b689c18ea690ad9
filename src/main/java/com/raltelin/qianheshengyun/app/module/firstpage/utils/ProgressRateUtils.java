/*
 * Shows a seckill product's grab percentage. A numeric rate string sets the progress view and the
 * 已抢 N% label, while an empty or unparsable rate hides the whole progress row.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.utils;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.common.view.SeckillGoodsProgressView;

public class ProgressRateUtils {
    private static final String TAG = "ProgressRateUtils";

    public static void setProgress(String processrate, LinearLayout llProductProgress, SeckillGoodsProgressView spvSeckillProduct, TextView txtSeckillProductPer) {
        if (!TextUtils.isEmpty(processrate)) {
            try {
                llProductProgress.setVisibility(View.VISIBLE);
                // Parsing runs before setText, so "45.5" throws NumberFormatException, the label
                // stays unchanged and the row is hidden. No range check is done, so "150" passes
                // through as is.
                spvSeckillProduct.setProgress(Integer.parseInt(processrate));
                txtSeckillProductPer.setText("已抢" + (processrate) + "%");
            } catch (Exception e) {
                Log.e(TAG, "onBindViewHolder: 返回进度错误！");
                llProductProgress.setVisibility(View.GONE);
            }
        } else {
            llProductProgress.setVisibility(View.GONE);
        }
    }
}
