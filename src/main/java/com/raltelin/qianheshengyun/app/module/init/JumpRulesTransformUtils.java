/*
 * Converts jump requests from three sources (push messages, actions from other apps and ad views)
 * into JumpRules. Each static method builds a new JumpRules, stamps from with the matching
 * GlobalValue source constant, then picks the native type by matching the incoming type and
 * sometimes the value. The methods share no state and can be called in any order. An unmatched
 * input leaves type at 0.
 */
package com.raltelin.qianheshengyun.app.module.init;

import android.util.Base64;

import com.raltelin.library.constants.GlobalValue;

/**
 * <pre>
 * 来源：push（value 原样保留）
 * type: pushType--->native_type
 * [
 *   2--->1,
 *   > 1000--->2,
 *   1000--->10,
 *   3--->11
 *   1---》按value
 *      0,1,2,3-->5
 *      5--->1
 *      6--->6
 *      7,9,10--》8
 *      8--》9
 *   12--->12
 *   13--->13
 *   14--->14
 * ]
 *
 * 来源：action
 * type：action_type--》native_type
 * [
 *      2--》1--》value
 *      1--》2--》value
 *      3--〉
 *          1--〉5--》0
 *          2--》5--》3
 *          3--》6
 *      5--》1--》value的Base64解码
 * ]
 *
 * 来源：ad
 * type：ad--》native_type
 * [
 *      4497471600210001--》1--》value
 *      4497471600210004--》2--》value
 *      4497471600210002--》3--》value
 *      4497471600210003--》4--》value
 *      4497471600210005--》5--》0
 *
 * ]
 * </pre>
 */


public class JumpRulesTransformUtils {
    private static final String TAG = JumpRulesTransformUtils.class.getSimpleName();

    public static JumpRules pushTransformNative(int type, String value) {
        JumpRules result = new JumpRules();
        result.from = GlobalValue.FROM_PUSH;
        // The order of the checks matters: type > 1000 is tested before == 1000, so 1005 maps to
        // PRODUCT_TYPE while exactly 1000 maps to AFTERSALE_DETAILS.
        if (type == 2) {
            result.type = JumpRules.WAP_TYPE;
        } else if (type > 1000) {
            result.type = JumpRules.PRODUCT_TYPE;
        } else if (type == 1000) {
            result.type = JumpRules.AFTERSALE_DETAILS;
        } else if (type == 3) {
            result.type = JumpRules.LOGISTICS_INFO;//物流信息
        } else if (type == 1) {
            // For push type 1, value is a page number that must parse as an int; a non-numeric or
            // null value throws NumberFormatException here.
            int nativeType = Integer.parseInt(value);
            switch (nativeType) {
                case 0:
                case 1:
                case 2:
                case 3:
                    result.type = JumpRules.HOME_TYPE;
                    break;
                case 5:
                    result.type = JumpRules.WAP_TYPE;
                    break;
                case 6:
                    result.type = JumpRules.COUPON_TYPE;
                    break;
                case 7:
                case 9:
                case 10:
                    result.type = JumpRules.ORDER_TYPE;
                    break;
                case 8:
                    result.type = JumpRules.TV_TYPE;
                    break;
                // Page numbers such as 4 or anything above 10 leave type at 0.
                default:
                    break;
            }
        } else if (type == 12) {
            result.type = JumpRules.MSG_LIST_INFO;//通知列表信息
        } else if (type == 13) {
            result.type = JumpRules.SECKILL_LIST_INFO;//秒杀列表信息
        }else if (type == 14) {
            result.type = JumpRules.COLLECTION_PAGE;//商品收藏夹
        }
        // The raw value is copied in every branch, so push type 1 with value "6" yields
        // COUPON_TYPE with value "6".
        result.value = value;
        return result;
    }

    /**
     * Unlike the push mapping, value is set only in some branches; type "3" with value "3" yields
     * COUPON_TYPE with a null value.
     */
    public static JumpRules actionTransformNative(String type, String value) {
        JumpRules result = new JumpRules();
        result.from = GlobalValue.FROM_OTHER_APP;
        if ("2".equals(type)) {
            result.type = JumpRules.WAP_TYPE;
            result.value = value;
        } else if ("1".equals(type)) {
            result.type = JumpRules.PRODUCT_TYPE;
            result.value = value;
        } else if ("3".equals(type)) {
            // Action page codes are remapped: "1" becomes HOME_VALUE "0" and "2" becomes
            // USERCENTER_VALUE "3".
            if ("1".equals(value)) {
                result.type = JumpRules.HOME_TYPE;
                result.value = JumpRules.HOME_VALUE;
            } else if ("2".equals(value)) {
                result.type = JumpRules.HOME_TYPE;
                result.value = JumpRules.USERCENTER_VALUE;
            } else if ("3".equals(value)) {
                result.type = JumpRules.COUPON_TYPE;
            }
        } else if ("5".equals(type)) {
            result.type = JumpRules.WAP_TYPE;
            // The link arrives Base64-encoded. A null value throws here, and malformed Base64
            // makes Base64.decode throw IllegalArgumentException.
            result.value = new String(Base64.decode(value.getBytes(), Base64.DEFAULT));
        }
        return result;
    }


    /**
     * Ad type codes are compared as whole strings; an unmatched code leaves type 0 and value null.
     */
    public static JumpRules adViewTransformNative(String type, String value) {
        JumpRules result = new JumpRules();
        result.from = GlobalValue.FROM_AD_VIEW;
        if ("4497471600210001".equals(type)) {
            result.type = JumpRules.WAP_TYPE;
            result.value = value;
        } else if ("4497471600210004".equals(type)) {
            result.type = JumpRules.PRODUCT_TYPE;
            result.value = value;
        } else if ("4497471600210002".equals(type)) {
            result.type = JumpRules.SEARCH_KEY_TYPE;
            result.value = value;
        } else if ("4497471600210003".equals(type)) {
            result.type = JumpRules.SEARCH_SORT_TYPE;
            result.value = value;
        } else if ("4497471600210005".equals(type)) {
            // The home jump ignores the incoming value and always uses HOME_VALUE.
            result.type = JumpRules.HOME_TYPE;
            result.value = JumpRules.HOME_VALUE;
        }
        return result;
    }
}
