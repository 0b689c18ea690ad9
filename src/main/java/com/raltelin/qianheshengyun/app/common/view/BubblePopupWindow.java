package com.raltelin.qianheshengyun.app.common.view;

/**
 * @desc：气泡弹窗
 */
public class BubblePopupWindow {
}
