package com.raltelin.library.utils;

/**
 * 网络是否可用，即 com.dalsaza.libs.core.utils.NetUtil（继承其静态方法）
 */
public class NetUtil extends com.dalsaza.libs.core.utils.NetUtil {
}
