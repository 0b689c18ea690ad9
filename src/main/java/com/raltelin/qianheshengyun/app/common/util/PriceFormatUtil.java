package com.raltelin.qianheshengyun.app.common.util;

import java.math.BigDecimal;

/**
 * 价格显示：去掉小数末尾多余的 0（12.50→12.5，12.00→12），不是数字时原样返回
 */
public class PriceFormatUtil {

    public static String formatPrice(String price) {
        if (price == null) {
            return "";
        }
        try {
            BigDecimal value = new BigDecimal(price.trim()).stripTrailingZeros();
            // stripTrailingZeros turns "100" into 1E+2 with scale -2; setScale(0) brings back
            // "100".
            return value.scale() < 0 ? value.setScale(0).toPlainString() : value.toPlainString();
        } catch (NumberFormatException e) {
            return price;
        }
    }
}
