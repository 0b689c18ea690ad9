/*
 * Maps an activity code string to a small int activity type. Each of the seven fixed code strings
 * gives its paired constant from 1 to 7. Any other input gives 0 (normal). Code strings and int
 * constants are paired one to one, so adding a type needs a new int constant, a new code constant
 * and a new branch in transform.
 */
package com.raltelin.qianheshengyun.app.module.product;

/**
 * @ClassName: ActivityStateTransform
 * @Description: 商品活动状态的值转换工具类
 */
public class ActivityStateTransform {
    /**
     * 普通活动
     * */
    public final static int ACVITITY_NORMAL = 0;
    /**
     * 秒杀活动
     * */
    public final static int ACVITITY_SECKILL = 1;
    /**
     * 特价商品
     * */
    public final static int ACVITITY_SPECIAL = 2;
    /**
     * 拍卖活动
     * */
    public final static int ACVITITY_PAIMAI = 3;
    /**
     * 扫码购活动
     * */
    public final static int ACVITITY_SCAN = 4;
    /**
     * 粉丝福利活动
     * */
    public final static int ACVITITY_FALH = 5;
    /**
     * app直播活动
     * */
    public final static int ACVITITY_INSIDE = 6;
    /**
     * TV直播活动
     * */
    public final static int ACVITITY_TV = 7;

    /**
     * 秒杀活动 code
     * */
    public final static String ACVITITY_SECKILL_VALUE = "4497472600010001";
    /**
     * 特价商品活动 code
     * */
    public final static String ACVITITY_SPECIAL_VALUE = "4497472600010002";
    /**
     * 拍卖 code
     * */
    public final static String ACVITITY_PAIMAI_VALUE = "4497472600010003";
    /**
     * 扫码购 code
     * */
    public final static String ACVITITY_SCAN_VALUE = "4497472600010004";
    /**
     * 粉丝福利 code
     * */
    public final static String ACVITITY_FALH_VALUE = "4497472600010005";
    /**
     * app直播活动
     * */
    public final static String ACVITITY_INSIDE_VALUE = "4497472600010006";
    /**
     * TV直播活动
     * */
    public final static String ACVITITY_TV_VALUE = "4497472600010007";



    /**
     * 根据活动code 转换为活动类型
     * @return 对应的活动类型，未匹配时为普通活动
     * */
    public static int transform(String activityCode) {
        // The constant is the receiver of equals, so a null activityCode matches no branch and
        // falls through to ACVITITY_NORMAL instead of throwing.
        if(ACVITITY_SECKILL_VALUE.equals(activityCode)){
            return ACVITITY_SECKILL;
        } else if(ACVITITY_SPECIAL_VALUE.equals(activityCode)){
            return ACVITITY_SPECIAL;
        } else if(ACVITITY_PAIMAI_VALUE.equals(activityCode)){
            return ACVITITY_PAIMAI;
        } else if(ACVITITY_SCAN_VALUE.equals(activityCode)){
            return ACVITITY_SCAN;
        } else if(ACVITITY_FALH_VALUE.equals(activityCode)){
            return ACVITITY_FALH;
        } else if(ACVITITY_INSIDE_VALUE.equals(activityCode)){
            return ACVITITY_INSIDE;
        } else if(ACVITITY_TV_VALUE.equals(activityCode)){
            return ACVITITY_TV;
        }
        // Reached for null, empty or any unlisted code, so callers cannot tell an unknown code
        // from a normal activity: an eighth code string would also return 0.
        return ACVITITY_NORMAL;
    }


}
