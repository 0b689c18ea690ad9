/*
 * Draws a horizontal progress bar behind a TextView's text by stroking two thick lines. The
 * foreground pen covers the done part, from the left padding to a split point, and the background
 * pen covers the rest. Colors come from the ProgressWithText styled attributes. setProgress stores
 * a fraction clamped to 0..1 and invalidates. onMeasure records the view size in fields that
 * onDraw uses for the stroke width, the vertical center and the split point, and TextView then
 * draws the text on top.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.qianheshengyun.app.R;

/**
 * 进度指示器；
 */
public class ProgressWithText extends TextView {
    private static final String TAG = ProgressWithText.class.getSimpleName();
    /**
     * Fallback for any of the three color attributes that the layout leaves out.
     */
    private final int DEFAULT_COLOR = 0xFF00FF00;

    private Context mContext;
    private TypedArray mStyle;

    /**
     * 画笔相关 已完成部分和未完成部分画笔相连在一起，分界点随着进度改变而移动；
     */
    private Paint mForgroundPen;
    private int mForgroundPenColor;
    private Paint mBackgroundPen;
    private int mBackgroundPenColor;
    private int mBackgroundColor;

    /**
     * 进度相关 取值范围为0~1；
     */
    private double mProgress;
    /**
     * Size used when the parent does not force one; each measure pass overwrites it.
     */
    private int mViewWidth = 100;
    private int mViewHeight = 30;
    private int mPaddingLeft = 0;
    private int mPaddingRight = 0;
    private int mPaddingTop = 10;
    private int mPaddingBottom = 0;

    public ProgressWithText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mStyle = context.obtainStyledAttributes(attrs, R.styleable.ProgressWithText);
        init(attrs);
    }

    public ProgressWithText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init(attrs);
    }

    public void init(AttributeSet attrs) {
        mStyle = mContext.obtainStyledAttributes(attrs, R.styleable.ProgressWithText);
        mForgroundPen = new Paint();
        mForgroundPen.setAntiAlias(true);
        // Indexes 0, 1 and 2 are positions in the ProgressWithText styleable array, read as the
        // background color, the background pen color and the foreground pen color.
        mForgroundPenColor = mStyle.getColor(2, DEFAULT_COLOR);
        mForgroundPen.setColor(mForgroundPenColor);

        mBackgroundPen = new Paint();
        mBackgroundPen.setAntiAlias(true);
        mBackgroundPenColor = mStyle.getColor(1, DEFAULT_COLOR);
        mBackgroundPen.setColor(mBackgroundPenColor);

        mBackgroundColor = mStyle.getColor(0, DEFAULT_COLOR);
        setBackgroundColor(mBackgroundColor);
        // Recycled after the last read, so mStyle must not be read again.
        mStyle.recycle();
        // Padding is read only once here, so padding changed later does not move the bar.
        mPaddingLeft = getPaddingLeft();
        mPaddingRight = getPaddingRight();
        mPaddingTop = getPaddingTop();
        mPaddingBottom = getPaddingBottom();
    }

    /**
     * 对外提供的填充参数 解析进度百分比
     * 
     * @param percent
     */
    public void setProgress(double percent) {

        // Out-of-range values are clamped and logged: -0.2 is stored as 0 and 1.5 as 1.
        if (percent < 0) {
            percent = 0;
            mProgress = percent;
            LogUtils.w(TAG, "the percent should be >= 0");
        } else if (percent > 1) {
            percent = 1;
            mProgress = percent;
            LogUtils.w(TAG, "the percent should be <= 1");
        }
        mProgress = percent;
        // invalidate schedules onDraw, which reads mProgress for the split point.
        invalidate();
    }

    /**
     * 重载， 这种方式适用于很多现有业务中返回值直接是一个double型， 但是需要与当前总数进行除法；
     * 
     * @param progress
     * @param total
     */
    public void setProgress(double progress, double total) {
        // Divides before clamping, so 30 of 120 gives 0.25; a positive progress over a zero total
        // gives infinity, which is clamped to 1.
        setProgress(progress / total);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * 绘画两条线，两种颜色；
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Both pens use a stroke width equal to the padded height, so each line fills the bar from
        // the top padding to the bottom padding.
        mForgroundPen.setStrokeWidth(getPaintWidth());
        mBackgroundPen.setStrokeWidth(mViewHeight - mPaddingTop - mPaddingBottom);
        if (canvas != null) {
            int paintY = getPaintY();
            canvas.drawLine(mPaddingLeft, paintY, getSeparateX(), paintY, mForgroundPen);
            canvas.drawLine(getSeparateX(), paintY, mViewWidth - mPaddingRight, paintY, mBackgroundPen);
        }
        // The text is painted last, on top of both lines.
        super.onDraw(canvas);

    }

    /**
     * 画笔的宽度,即视图的高度，因为是用画线的方式实现进度条的；
     * 
     * @return
     */
    private int getPaintWidth() {
        return mViewHeight - mPaddingTop - mPaddingBottom;
    }

    private int getPaintY() {
        // Vertical center of the padded area: height 30 with top padding 10 and bottom padding 0
        // gives y 20, so the 20-pixel stroke spans 10 to 30.
        return mPaddingTop + (mViewHeight - mPaddingBottom - mPaddingTop) / 2;
    }

    /**
     * 返回进度条分界点；
     * 
     * @return
     */
    private float getSeparateX() {
        // Linear split within the padded width: width 100, no padding and progress 0.25 give x 25.
        return (float) (mPaddingLeft + (mViewWidth - mPaddingRight - mPaddingLeft) * mProgress);
    }

    /**
     * 为前景色画笔重设颜色；
     * 
     * @param penColor
     */
    public void setForgroundPenColor(int penColor) {
        // Changes the pen only; mForgroundPenColor keeps the styled color for resetAllColor, and
        // no redraw is requested, so the new color appears at the next draw.
        mForgroundPen.setColor(penColor);
    }

    /**
     * 为背景色画笔重设颜色；
     * 
     * @param penColor
     */
    public void setBackgroundPenColor(int penColor) {
        mBackgroundPen.setColor(penColor);
    }

    /**
     * 设置成一种颜色；
     * 
     * @param resultColor
     */
    public void setAllColor(int resultColor) {
        // Makes the view background and both bar parts one color; resetAllColor restores the
        // colors read from the attributes.
        setBackgroundColor(resultColor);
        setForgroundPenColor(resultColor);
        setBackgroundPenColor(resultColor);
    }

    /**
     * 重置为原初始颜色；
     */
    public void resetAllColor() {
        setBackgroundColor(mBackgroundColor);
        setForgroundPenColor(mForgroundPenColor);
        setBackgroundPenColor(mBackgroundPenColor);
    }

    private int measureHeight(int measureSpec, int mWidth) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // EXACTLY uses the given size; any other mode keeps the stored height.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = mViewHeight;
        }
        // Stored so that onDraw and the next measure pass use the measured value.
        mViewHeight = result;
        return result;
    }

    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = mViewWidth;
        }
        mViewWidth = result;
        return result;
    }
}
