/*
 * String keys for shopping-cart actions such as adding goods, syncing local and network data, and
 * deleting checked items. Most values repeat the constant name. DELETE_CHECKED_LIST is the
 * exception: it holds a lowercase string, so compare against the constant rather than a retyped
 * name.
 */
package com.raltelin.library.event;

public class CartEvent {

    /**
     * 注册购物车的监听器
     */
    public static final String REGISTER_SHOPCART_EVENT_LISTENER = "REGISTER_SHOPCART_EVENT_LISTENER";

    /**
     * 取消购物车的监听器
     */
    public static final String UNREGISTER_SHOPCART_EVENT_LISTENER = "UNREGISTER_SHOPCART_EVENT_LISTENER";

    /**
     * 加入到购物车
     */
    public static final String ADD_TO_CART = "ADD_TO_CART";

    /**
     * 清空所有商品
     */
    public static final String CLEAR_ALL_GOODS = "CLEAR_ALL_GOODS";

    /**
     * 本地数据与网络数据同步
     */
    public static final String SYNC_NET_AND_DB = "SYNC_NET_AND_DB";

    /**
     * 登录成功后，触发
     */
    public static final String SYNC_LOGIN = "SYNC_LOGIN";

    /**
     * 设置商品的选中状态
     */
    public static final String SET_GOODS_FOR_CHEKED = "SET_GOODS_FOR_CHEKED";

    /**
     * 多选删除
     */
    public static final String DELETE_CHECKED_LIST = "delete_checked_list";

    /**
     * 不可用删除
     */
    public static final String DELETE_UNABLE_LIST = "DELETE_UNABLE_LIST";

    /**
     * 可用删除
     */
    public static final String DELETE_ABLE_LIST = "DELETE_ABLE_LIST";


    /**
     * These last three keys have no description, and their values repeat their constant names
     * exactly.
     */
    public static final String CHANGE_SHOPCART_NUM = "CHANGE_SHOPCART_NUM";

    public static final String SHOPPING_CART_INIT = "SHOPPING_CART_INIT";

    public static final String SHOPPING_CART_OPEN = "SHOPPING_CART_OPEN";
}
