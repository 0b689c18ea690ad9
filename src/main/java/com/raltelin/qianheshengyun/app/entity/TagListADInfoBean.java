/*
 * Three public Strings, ads, type and imgUrl, held in a Serializable bean.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

public class TagListADInfoBean implements Serializable{
    public String ads;
    public String type;
    public String imgUrl;


}
