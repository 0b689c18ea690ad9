package com.raltelin.qianheshengyun.app.module.wap;

/**
 * 网页选图（首页网页模块持有一个，没有调用它的成员）
 */
public class ImagePick {
}
