/*
 * Draws a crop overlay. Grey bands are filled around a centered square whose side equals the view
 * width minus twice the horizontal padding. A white border is then stroked around that square. The
 * horizontal padding comes from setHorizontalPadding, and the band height above and below the
 * square is recomputed on every draw from the current size.
 */
package com.raltelin.qianheshengyun.app.module.interactivetv.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.raltelin.qianheshengyun.app.R;

/**
 * 矫正方框
 */
public class CropSquareBorderView extends View {

    private Paint mPaint;
    /** 方框宽度***/
    private int mBorderWidth = 1;
    private int mHorizontalPadding;
    /***上下的宽度**/
    private int mVerticalPadding;

    public CropSquareBorderView(Context context) {
        this(context, null);  
    }

    public CropSquareBorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0); 
    }

    public CropSquareBorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);  
        // The 1 dp default is converted to pixels, so a display density of 3 gives a 3 px border.
        mBorderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mBorderWidth, 
                                                    getResources().getDisplayMetrics());
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    @Override  
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制矩形区域
        mPaint.setColor(getResources().getColor(R.color.trokes_c4c4c4));
        mPaint.setStrokeWidth(mBorderWidth);
        mPaint.setStyle(Paint.Style.FILL);
        // With width 1080, height 1920 and padding 40, the square side is 1000 and each vertical
        // band is (1920 - 1000) / 2 = 460 px.
        mVerticalPadding = (getHeight() - (getWidth() - mHorizontalPadding * 2)) / 2;
        // 左边
        canvas.drawRect(0, 0, mHorizontalPadding, getHeight(), mPaint);
        // 右边
        canvas.drawRect(getWidth() - mHorizontalPadding, 0, getWidth(), getHeight(), mPaint);
        // 上边
        canvas.drawRect(mHorizontalPadding, 0, getWidth() - mHorizontalPadding, mVerticalPadding, mPaint);
        // 下边
        canvas.drawRect(mHorizontalPadding, getHeight() - mVerticalPadding, getWidth() - mHorizontalPadding,
                        getHeight(), mPaint);
        // 绘制白色边框
        mPaint.setColor(getResources().getColor(R.color.white));
        mPaint.setStrokeWidth(mBorderWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        // Reusing the same paint requires resetting the color and the style here, because the fill
        // pass left them as grey and FILL.
        canvas.drawRect(mHorizontalPadding, mVerticalPadding, getWidth() - mHorizontalPadding,
                        getHeight() - mVerticalPadding, mPaint);
    }

    /**
     * 设置左右的距离
     * @param mHorizontalPadding
     */
    public void setHorizontalPadding(int mHorizontalPadding) {
        // No invalidate is called, so a new padding appears only on the next draw.
        this.mHorizontalPadding = mHorizontalPadding;
    }

}
