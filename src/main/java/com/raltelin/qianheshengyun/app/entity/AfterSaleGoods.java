/*
 * Serializable after-sale record with its code, its status, a show-detail int flag, and the lists
 * of products and order buttons, all exposed as public fields.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class AfterSaleGoods implements Serializable {
    private static final long serialVersionUID = 1031458201177480684L;

    public String afterCode;
    public String afterStatus;
    public int ifShowDetail;
    public ArrayList<ProductListResult> productList;
    public ArrayList<OrderButton> orderButtonList;


}
