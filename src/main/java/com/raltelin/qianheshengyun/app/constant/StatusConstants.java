package com.raltelin.qianheshengyun.app.constant;

/**
 * Activity 之间数据传递常量
 */
public class StatusConstants {
    //添加银行卡TypeID用来传输数据
    public static final int SELECT__BANKCARDMSG_TYPEID_SEND = 300;
    //回传添加TypeID用来传输数据
    public static final int SELECT_BANKCARDMSG_TYPEID_RETURN = 30;
    //添加银行卡bankMsgID用来传输数据
    public static final int SELECT_BANKCARDMSG_BANKMSG_SEND = 200;
    //回传添加bankMsgID用来传输数据
    public static final int SELECT_BANKCARDMSG_BANKMSG_RETURN = 20;

    //小平台Introduce列表界面Button用来传值
    public static final int MINIINSTRODUCEACTIVITY_BUTTONSEND_SEND = 400;
    //小平台Introduce列表界面Button用来传值
    public static final int MINIINSTRODUCEACTIVITY_BUTTONSEND_RETURN = 40;

    //银行卡界面Button用来传值
    public static final int BANKCARDNUM_BANKCARDMSG_SEND = 500;
    //银行卡界面Button用来传值
    public static final int BANKCARDNUM_BANKCARDMSG_RETURN = 50;

    //平台Introduce列表界面Button用来传值
    public static final int INSTRODUCEACTIVITY_BUTTONSEND_SEND = 100;
    //平台Introduce列表界面Button用来传值
    public static final int INSTRODUCEACTIVITY_BUTTONSEND_RETURN = 10;


    //购物车
    public static final int RETURN_FROME_SHOP_TROLLEY = 60;
    //收藏
    public static final int RETURN_FROME_SOLLECT = 65;
    //浏览历史
    public static final int RETURN_FROME_BROWSING_HISTORY = 66;

    //推送消息
    public static final int RETURN_FROME_PUSH_ACTIVITY = 70;

    //H5消息
    public static final int RETURN_FROME_WEB_ACTIVITY = 290;

}
