package com.raltelin.qianheshengyun.app.common.util;

import java.math.BigDecimal;

/**
 * 金额相加不带二进制误差（0.1 + 0.2 = 0.3）
 */
public class DoubleUtil {

    public static double add(double v1, double v2) {
        // Double.toString gives the short decimal "0.1", not the long binary value new
        // BigDecimal(0.1) would keep.
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
