package com.raltelin.qianheshengyun.app.module.videorecord.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * @des 可点击的文字（如评论里的 @昵称）：按下时加浅色底，松开后恢复；点击由子类处理
 */
public abstract class TextClickSpans extends ClickableSpan {

    private boolean mPressed;

    /**
     * Takes effect only at the next redraw of the text.
     */
    public void setPressed(boolean pressed) {
        this.mPressed = pressed;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
        // Light grey while pressed, otherwise transparent.
        ds.bgColor = mPressed ? 0xFFDDDDDD : 0x00000000;
    }
}
