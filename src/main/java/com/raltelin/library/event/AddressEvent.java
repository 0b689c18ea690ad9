/*
 * String keys for opening the shipping-address screen or picker; each value equals its constant's
 * name, and the class holds no state.
 */
package com.raltelin.library.event;

public class AddressEvent {
    /**
     * 打开收货地址, 携带ID
     */
    public static final String OPEN_ADDRESS = "OPEN_ADDRESS";

    /**
     * 打开收货地址, 不携带ID, 没有返回结果
     */
    public static final String OPEN_ADDRESS_NO_REQUESTCODE = "OPEN_ADDRESS_NO_REQUESTCODE";

    /**
     * 打开收货地址选择器, 没有跳转到登录
     */
    public static final String OPEN_ADDRESS_NO_LOGIN_FOR_RESULT = "OPEN_ADDRESS_NO_LOGIN_FOR_RESULT";
}
