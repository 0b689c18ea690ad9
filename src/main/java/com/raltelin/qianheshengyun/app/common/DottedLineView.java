/*
 * Draws a grey vertical dashed line in a view whose size is forced to 2dp wide by 70dp tall,
 * whatever the parent's measure specs. onMeasure and onDraw both work from the same 70dp height,
 * so the line spans that height minus 11 pixels at each end.
 */
package com.raltelin.qianheshengyun.app.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.raltelin.qianheshengyun.app.common.util.DensityUtil;

/**
 * 虚线
 */
public class DottedLineView extends View {

    private int height;

    public DottedLineView(Context context) {
        super(context);
    }

    public DottedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DottedLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming width and height specs are discarded, and both dimensions are replaced by
        // EXACTLY specs built from these dp values.
        int w = DensityUtil.dip2px(getContext(), 2);
        int h = DensityUtil.dip2px(getContext(), 70);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        // super.onMeasure with EXACTLY specs makes the measured size exactly w by h.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        Paint paint = new Paint(); // 创建画笔
        paint.setStyle(Paint.Style.STROKE); // 设置为空心
        paint.setColor(Color.parseColor("#7d7d7d")); // 设置颜色
        Path path = new Path();
        // This is recomputed rather than read from getHeight(), so the line length follows the
        // same 70dp used in onMeasure.
        float px = DensityUtil.dip2px(getContext(), 70);
        // 创建竖线路径

        path.moveTo(1, 11);
        // The path runs at x=1 and stops 11 pixels short of each end. For example, if dip2px
        // returns 140, the line goes from y=11 to y=129.
        path.lineTo(1, px - 11);

        // Dashes repeat as 5 drawn and 5 skipped; a phase of 1 shifts where the pattern starts by
        // one unit.
        paint.setPathEffect(new DashPathEffect(new float[] { 5, 5, 5, 5 }, 1));// 设置虚线效果
        canvas.drawPath(path, paint); // 绘制虚线

        super.onDraw(canvas);

    }

    public void setHeight(int h) {
        this.height = h;
    }
}
