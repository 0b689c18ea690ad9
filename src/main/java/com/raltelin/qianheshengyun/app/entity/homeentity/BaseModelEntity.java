package com.raltelin.qianheshengyun.app.entity.homeentity;

/** 类描述： 模型基类，所有模型继承它*/
public class BaseModelEntity {

    /**
     * 模板枚举类类型
     */
    public enum EmployeeRowTypes {
        //顶部3个栏目（3条数据）使用一个模板类型
        MODEL_ONE, MODEL_TWO, MODEL_THREE, MODEL_FOUR,
        // 大日历更多使用
        MODEL_FIVE,
        // 每月推荐，大家都在买使用
        MODEL_SIX,
        // 推荐内容通知列表item 每月推荐内容里面
        MODEL_SEVEN,
        MODEL_EIGHT,
        // 开卖提醒使用
        MODEL_NINE,
        // 更多模式
        MODEL_TEN,
        // 已开卖的时候市场价判断使用的模板one one
        MODEL_ELEVEN,
        //专题活动里面 自定义
        MODEL_TWELVE,
        //活动汇使用
        MODEL_THIRTEEN,
        //活动汇 明日预告 使用
        MODEL_FORTEEN
    }

    /**
     * 返回type格式化字符串
     */
    public String getEmployeeName() {
        // Produces text such as "模板:3" for row type 3.
        return "模板:" + getRowType();
    }

    /**
     * 需要在基类中声明此方法
     */
    public int getRowType() {
        // The default 0 is the position of MODEL_ONE. Subclasses override this to pick their
        // template.
        return 0;
    }
}
