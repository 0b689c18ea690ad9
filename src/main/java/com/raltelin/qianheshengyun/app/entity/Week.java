/*
 * Lists the seven weekdays with Monday first. Each constant carries a full Chinese name, a Chinese
 * alias, an English name, an English abbreviation and a number from 1 to 7. Given this declaration
 * order, number equals ordinal() + 1; for example, FRIDAY has ordinal 4 and number 5. Sunday is 7
 * here, while java.util.Calendar uses 1 for Sunday and 2 for Monday, so converting between them
 * needs a mapping.
 */
package com.raltelin.qianheshengyun.app.entity;

/**
 * 星期枚举类
 */
public enum Week {
    MONDAY("星期一","周一","Monday","Mon.",1),
    TUESDAY("星期二","周二","Tuesday","Tues.",2),
    WEDNESDAY("星期三","周三","Wednesday","Wed.",3),
    THURSDAY("星期四","周四","Thursday","Thur.",4),
    FRIDAY("星期五","周五","Friday","Fri.",5),
    SATURDAY("星期六","周六","Saturday","Sat.",6),
    SUNDAY("星期日","周日","Sunday","Sun.",7);

    Week(String name_cn, String name_cn_alias, String name_en, String name_enShort,int number) {
        this.name_cn = name_cn;
        this.name_cn_alias = name_cn_alias;
        this.name_en = name_en;
        this.name_enShort = name_enShort;
        this.number = number;
    }

    String name_cn;
    String name_cn_alias;
    String name_en;
    String name_enShort;
    int number;

    /**
     * 获取星期的中文名称
     * @return 例：星期一
     */
    public String getChineseName(){
        return name_cn;
    }

    /**
     * 获取星期的中文别名
     * @return 例：周一
     */
    public String getChineseAliasName(){
        return name_cn_alias;
    }

    /**
     * 获取星期的英文名称
     * @return 例：Monday
     */
    public String getName(){
        return name_en;
    }

    /**
     * 获取星期的英文缩写
     * @return 例：Mon.
     */
    public String getShortName(){
        // The abbreviations differ in length: "Tues." and "Thur." have four letters, while the
        // rest have three.
        return name_enShort;
    }

    /**
     * 获取星期的数字形式
     * @return 例：1
     */
    public int getNumber(){
        return number;
    }
}
