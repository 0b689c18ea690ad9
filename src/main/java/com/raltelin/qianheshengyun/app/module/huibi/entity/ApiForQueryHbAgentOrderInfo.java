package com.raltelin.qianheshengyun.app.module.huibi.entity;

import com.raltelin.qianheshengyun.app.entity.OrderGoodsInfoEntity;
import java.util.List;

/**
 * 带来惠币的订单一条
 */
public class ApiForQueryHbAgentOrderInfo {

    private String order_code;
    private String order_status;
    private String create_time;
    private String due_money;
    private String total_product_number;
    private String tgz_money;
    private String tgz_type;
    private List<OrderGoodsInfoEntity> apiSellerList;

    public String getOrder_code() {
        return order_code;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDue_money() {
        return due_money;
    }

    public void setDue_money(String due_money) {
        this.due_money = due_money;
    }

    public String getTotal_product_number() {
        return total_product_number;
    }

    public void setTotal_product_number(String total_product_number) {
        this.total_product_number = total_product_number;
    }

    public String getTgz_money() {
        return tgz_money;
    }

    public void setTgz_money(String tgz_money) {
        this.tgz_money = tgz_money;
    }

    public String getTgz_type() {
        return tgz_type;
    }

    public void setTgz_type(String tgz_type) {
        this.tgz_type = tgz_type;
    }

    public List<OrderGoodsInfoEntity> getApiSellerList() {
        return apiSellerList;
    }

    public void setApiSellerList(List<OrderGoodsInfoEntity> apiSellerList) {
        this.apiSellerList = apiSellerList;
    }
}
