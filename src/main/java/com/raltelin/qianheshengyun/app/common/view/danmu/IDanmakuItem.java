package com.raltelin.qianheshengyun.app.common.view.danmu;

import android.graphics.Canvas;

/**
 * 一条弹幕：在画布上从右向左移动的一段文字
 */
public interface IDanmakuItem {

    /** 字号（sp） */
    void setTextSize(int sizeSp);

    /** 颜色资源 id */
    void setTextColor(int colorRes);

    /** 速度系数，1 为每帧移动 3dp */
    void setSpeedFactor(float factor);

    /** 画出当前位置并前进一帧 */
    void doDraw(Canvas canvas);

    /** 已完全移出左边界 */
    boolean isOut();

    /** 回到起点重新开始 */
    void reset();
}
