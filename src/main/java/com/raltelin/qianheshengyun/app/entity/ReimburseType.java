/*
 * Holds a text and a code as public fields, with no accessors.
 */
package com.raltelin.qianheshengyun.app.entity;

public class ReimburseType {
    public String reimburseContext;
    public String reimburseCode;
}
