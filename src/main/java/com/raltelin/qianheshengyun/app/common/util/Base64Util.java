package com.raltelin.qianheshengyun.app.common.util;

/**
 * 与 Base64 相同的编码（搜索联想词用这个名字）
 */
public class Base64Util extends Base64 {
}
