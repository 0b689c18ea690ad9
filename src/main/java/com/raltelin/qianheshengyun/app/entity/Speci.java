/*
 * Holds one spec entry as a pair of strings, speci_num and speci_value, which Goods keeps in its
 * speci list; it is Serializable with a fixed version id, and toString prints both values.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * 特例植发：暂且将规格以及规格的值当做是属性以及属性的值
 */
public class Speci implements Serializable {

    private static final long serialVersionUID = 1067871458571724L;
    private String speci_num;
    private String speci_value;

    public String getSpeci_num() {
        return speci_num;
    }

    public void setSpeci_num(String speci_num) {
        this.speci_num = speci_num;
    }

    public String getSpeci_value() {
        return speci_value;
    }

    public void setSpeci_value(String speci_value) {
        this.speci_value = speci_value;
    }

    @Override
    public String toString() {
        return "Speci [speci_num=" + speci_num + ", speci_value=" + speci_value + "]";
    }


}
