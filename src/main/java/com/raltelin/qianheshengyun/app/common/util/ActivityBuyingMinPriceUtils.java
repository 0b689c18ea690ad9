package com.raltelin.qianheshengyun.app.common.util;

import android.text.TextUtils;

import com.raltelin.qianheshengyun.app.entity.PlusModelSkuInfo;
import com.raltelin.qianheshengyun.app.entity.responseentity.SKUGoodsResponseEntity;

import java.math.BigDecimal;
import java.util.List;

/**
 * 活动商品的最低价：在参加该活动类型的 SKU 中取最低的活动价（sellPrice）或原价（skuPrice）；
 * 没有参加该活动的 SKU 时看全部 SKU，没有 SKU 时用商品本身的价格
 */
public class ActivityBuyingMinPriceUtils {

    public static String getMinSellPrice(SKUGoodsResponseEntity goods, String eventType) {
        return minPrice(goods, eventType, true);
    }

    public static String getMinSkuPrice(SKUGoodsResponseEntity goods, String eventType) {
        return minPrice(goods, eventType, false);
    }

    private static String minPrice(SKUGoodsResponseEntity goods, String eventType, boolean sellPrice) {
        if (goods == null) {
            // Null goods gives "" rather than a formatted price.
            return "";
        }
        BigDecimal min = min(goods.getSkus(), eventType, sellPrice);
        if (min == null) {
            // No SKU of this event type has a usable price, so every SKU is compared instead; a
            // null type matches all of them.
            min = min(goods.getSkus(), null, sellPrice);
        }
        if (min == null) {
            // If no SKU price parsed at all, the goods' own price string is formatted as it is.
            return PriceFormatUtil.formatPrice(sellPrice ? goods.getSellPrice() : goods.getSkuPrice());
        }
        // toPlainString avoids exponent text, so a value parsed from "1E+2" becomes "100".
        return PriceFormatUtil.formatPrice(min.toPlainString());
    }

    private static BigDecimal min(List<PlusModelSkuInfo> skus, String eventType, boolean sellPrice) {
        BigDecimal min = null;
        if (skus == null) {
            return null;
        }
        for (PlusModelSkuInfo sku : skus) {
            if (eventType != null && !eventType.equals(sku.getEventType())) {
                continue;
            }
            String price = sellPrice ? sku.getSellPrice() : sku.getSkuPrice();
            if (TextUtils.isEmpty(price)) {
                continue;
            }
            try {
                BigDecimal value = new BigDecimal(price.trim());
                // compareTo ignores scale, so "9.9" and "9.90" tie and the first one met is kept.
                if (min == null || value.compareTo(min) < 0) {
                    min = value;
                }
            } catch (NumberFormatException ignored) {
                // 价格不是数字的 SKU 不参与比较
            }
        }
        return min;
    }
}
