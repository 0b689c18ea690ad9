package com.raltelin.qianheshengyun.app.constant;

/**
 * Fragment 间通信消息Key
 */
public class ShopTrolleyConstants {

    //购物车SKU最小数量
    public static final int MIN_SKU_NUM=1;
    //mini 购物车列表SKU最大数量
    public static final int MAX_SKU_NUM=99;
    //商品最大数量
    public static final int MAX_GOODS_NUM=99;


    //////////////////////////////////////////MESSAGE//////////////////////

    //对话框操作 -- 正常方式
    public static final int OPTION_NORMAL = 0;
    //对话框操作 --- 更新方式
    public static final int OPTION_UPDATE = 1;

    /** 同步成功 */
    public static final int EVENT_SYNC_SUCCESS= 101;
    /** 同步失败 */
    public static final int EVENT_SYNC_FAIL= 102;

    /** 同步码错误 */
    public static final int EVENT_CODE_ERROR= 103;

    /** 同步完成 */
    public static final int EVENT_SNYC_COMPLETE= 104;

    /** 远程添加购物车，返回成功数据 */
    public static final int EVENT_ADD_SUCCESS= 105;

    /** 远程添加购物车，返回失败 */
    public static final int EVENT_ADD_FAIL= 106;



    /** 本地同步完成。*/
    public static final int EVENT_LOCAL_COMPLATE= 1;


    /** 选择状态改变。*/
    public static final int EVENT_CHECK_CHANGE= 2;

    /** 商品数量不能再增加。 */
    public static final int EVENT_NUM_NO_UP= 3;

    /** 商品种类不能再增加。 */
    public static final int EVENT_KIND_NO_UP=4;

    /** 商品数量不能再减少 。 */
    public static final int EVENT_NUM_NO_DOWN= 5;

    /** 清空购物车 。 */
    public static final int EVENT_CLEAR_ALL= 6;

    /**  网络状态事件，当前有网。 */
    public static final int EVENT_BECOME_HAS_NET = 107;

    /**  网络状态事件，当前无网。 */
    public static final int EVENT_BECOME_NO_NET = 108;


}
