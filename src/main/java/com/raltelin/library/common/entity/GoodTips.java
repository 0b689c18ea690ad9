/*
 * Holds a tip text, its type as a string and a cash-back amount as a double, all public.
 */
package com.raltelin.library.common.entity;

import java.io.Serializable;

public class GoodTips implements Serializable {
    public String tipsTypeString;
    /**
     * toString prints this with Java's double formatting, so a value of 5 appears as 5.0.
     */
    public double cash_back;
    public String tips;



    @Override
    public String toString() {
        return "GoodTips{" +
                "tipsTypeString='" + tipsTypeString + '\'' +
                ", cash_back=" + cash_back +
                ", tips='" + tips + '\'' +
                '}';
    }

}
