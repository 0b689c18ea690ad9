/*
 * Text view that draws its text shifted upward by the gap between the font's top and ascent
 * metrics, which removes the extra space above the glyphs. The metrics are read on the first draw
 * and then reused.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MyTextView extends AppCompatTextView {

    Paint.FontMetricsInt fontMetricsInt;
    private boolean adjustTopForAscent = true;
    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adjustTopForAscent) {
            if (fontMetricsInt == null) {
                fontMetricsInt = new Paint.FontMetricsInt();
                getPaint().getFontMetricsInt(fontMetricsInt);
            }
            // top is at or above ascent (both negative), so the shift is zero or upward; for
            // example, top -30 and ascent -26 gives translate(0, -4).
            canvas.translate(0, fontMetricsInt.top - fontMetricsInt.ascent);
        }
        super.onDraw(canvas);
    }

}
