package com.raltelin.qianheshengyun.app.entity;

/**
 * 标识列表每一项的布局类型
 */
public class BaseModelEntity {

    /**
     * Layout types for list rows. Adding or reordering constants shifts their ordinal values, so
     * any code that maps ordinals to layouts must stay in step.
     */
    public enum EmployeeRowTypes {
        MODEL_ONE,// 首页普通布局
        MODEL_TWO,// 首页中间导航布局:4个类别
        MODEL_THREE,//文案广播
        MODEL_FOUR,//大标题
        MODEL_FIVE,//下半部轮播图
        MODEL_SIX,//楼层(标题+一张大图)
        MODEL_SEVEN,//楼层(标题+两张中图)
        MODEL_EIGHT,//楼层(分类条目+三张小图)
        MODEL_NINE,// 本地数据,首页主分类
        MODEL_TEN,//秒杀商品列表
        MODEL_ELEVEN,//楼层(分类条目+四张小图)
        MODEL_TWELVE,//会员秀列表
        MODEL_THIRTEEN,//限时购商品列表
        MODEL_FORTEEN,//全部
        MODEL_SIXTEEN,//头部展位图(展位图)产品推荐
        MODEL_SEVENTEEN,//至尊滑动标题
        MODEL_EIGHTEEN,//至尊实时新闻
        MODEL_NINETEEN,//至尊轮播图
        MODEL_TWENTY,//至尊会员头像
    }


    /**
     * Base rows always report 0; subclasses override this to choose their layout.
     */
    public int getRowType() {
        return 0;
    }

    /**
     * Label built from the row type, for example "模板:0" for the base class.
     */
    public String getEmployeeName() {
        return "模板:" + getRowType();
    }

}
