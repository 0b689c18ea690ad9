/*
 * Holds the uid of one order comment to delete.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

/**
 * 删除订单评论的请求参数
 */

public class OrderCommentDelReqEntity {

    public String uid;  //删除订单评论唯一id
}
