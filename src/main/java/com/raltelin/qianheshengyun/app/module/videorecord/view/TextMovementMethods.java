/*
 * Turns taps on TextClickSpans ranges inside a TextView into clicks while keeping drags from
 * selecting text. On ACTION_DOWN it finds the span under the finger, remembers it in
 * mTextClickSpan, marks it pressed and selects its range. ACTION_UP clicks and releases that same
 * span, and any other action except a move releases it without clicking. Every event is still
 * passed on to Touch.onTouchEvent afterwards, so scrolling keeps working.
 */
package com.raltelin.qianheshengyun.app.module.videorecord.view;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.view.MotionEvent;
import android.widget.TextView;

public class TextMovementMethods extends LinkMovementMethod {



    private TextClickSpans mTextClickSpan;



    /**
     * True when the latest ACTION_DOWN landed on a span, so callers can tell span taps apart from
     * taps elsewhere in the text.
     */
    public boolean isSpanClick() {
        return isSpanClick;
    }

    public void setSpanClick(boolean spanClick) {
        isSpanClick = spanClick;
    }

    private boolean isSpanClick;



    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

         // The span is looked up only on ACTION_DOWN. The later ACTION_UP acts on the remembered
         // span even if the finger has moved off it in between.
         if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mTextClickSpan = getTextSpan(widget, buffer, event);
                if (mTextClickSpan != null) {
                    setSpanClick(true);
                    mTextClickSpan.setPressed(true);
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(mTextClickSpan),
                            buffer.getSpanEnd(mTextClickSpan));
                }else {
                    setSpanClick(false);
                }

            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // 拖动时不做处理，否则会出现选择文字情况
            } else {
                 //手抬起的时候，触发点击事件
                 if (event.getAction() == MotionEvent.ACTION_UP) {

                     if (mTextClickSpan != null) {
                         mTextClickSpan.onClick(widget);
                         mTextClickSpan.setPressed(false);
                         mTextClickSpan = null;                    }
                     Selection.removeSelection(buffer);

                }else {
                     // Any other action, such as ACTION_CANCEL, releases the remembered span
                     // without clicking it: only ACTION_UP completes a tap.
                     if (mTextClickSpan != null) {
                         mTextClickSpan.setPressed(false);
                         mTextClickSpan = null;                    }
                     Selection.removeSelection(buffer);
                }

            }
            return Touch.onTouchEvent(widget, buffer, event);


    }
//获取触摸位置的span
    private TextClickSpans getTextSpan(TextView widget, Spannable buffer,
                                           MotionEvent event) {
        // Converts the touch point from view coordinates to text layout coordinates by subtracting
        // padding and adding scroll. For example, a touch at x=50 with 10px of left padding and
        // scrollX 0 gives layout x=40.
        int x = (int) event.getX();
        int y = (int) event.getY();
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();
        x += widget.getScrollX();
        y += widget.getScrollY();
        Layout layout = widget.getLayout();
        // The vertical position picks the line, and the horizontal position then picks the
        // character offset within that line. A zero-length range at that offset finds the spans
        // covering it, and the first match wins.
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        TextClickSpans[] urlSpanArray = buffer.getSpans(off, off,
                TextClickSpans.class);
        TextClickSpans touchedSpan = null;
        if (urlSpanArray.length > 0) {
            touchedSpan = urlSpanArray[0];
        }
        return touchedSpan;
    }
}
