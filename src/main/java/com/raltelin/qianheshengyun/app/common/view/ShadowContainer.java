package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 给子视图画一圈柔和阴影的容器（卡片效果）
 */
public class ShadowContainer extends FrameLayout {

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float radius;

    public ShadowContainer(Context context) {
        this(context, null);
    }

    public ShadowContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 4 * density;
        shadowPaint.setColor(Color.WHITE);
        shadowPaint.setShadowLayer(radius, 0, density, 0x33000000);
        // Shadow layers on shapes are only drawn in software on many API levels, hence the
        // software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
        int pad = (int) radius;
        // Padding equal to the blur radius leaves room for the shadow around the children.
        setPadding(pad, pad, pad, pad);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                rect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                // A white rounded rect under each visible child casts the shadow. It is drawn
                // before the children so they cover it.
                canvas.drawRoundRect(rect, radius, radius, shadowPaint);
            }
        }
        super.dispatchDraw(canvas);
    }
}
