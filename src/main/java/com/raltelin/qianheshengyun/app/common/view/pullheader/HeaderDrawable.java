/*
 * Draws a pull-to-refresh indicator: a grey ring, an orange arc, a bitmap icon and a text label.
 * Positions come from the screen width, not from the drawable's bounds. While pulling, the arc
 * sweeps mCurrentProgress degrees clockwise from the top. Otherwise each draw adds 10 to
 * mCurrentProgress and draws a fixed 320-degree arc starting there, so repeated redraws make it
 * spin. startRound drives those redraws with an endlessly repeating Animation on the parent view,
 * and stop clears it.
 */
package com.raltelin.qianheshengyun.app.common.view.pullheader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.dalsaza.libs.core.utils.DensityUtil;
import com.raltelin.qianheshengyun.app.R;

public class HeaderDrawable extends Drawable {

    private Bitmap mRoundBitmap;
    /**
     * Icon drawn in the pulling state; mRoundArrowBitmap is the icon for the other state.
     */
    private Bitmap mArrowBitmap;
    private Bitmap mRoundArrowBitmap;
    private Paint mPaint;
    private int mRoundSize;
    private int radius;
    private int offSize;
    private int roundStrokeWidth;
    private float mScreenWidth;
    /**
     * In the pulling state this is the sweep angle in degrees. Otherwise it is the rotating start
     * offset, and it keeps growing by 10 per draw.
     */
    private int mCurrentProgress;

    private Context context;
    /**
     * The view this drawable paints into. It hosts mAnimation and is invalidated on every
     * animation frame.
     */
    private View parentView;
    private final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    private final int ANIMATION_DURATION = 1000;
    private Animation mAnimation;
    private String mTextContent = "下拉刷新";

    //若为true则是下拉刷新，否则为刷新中
    private boolean pulling = true;

    public HeaderDrawable(Context context, View parentView) {
        this.context = context;
        this.parentView = parentView;
        // Dimensions must be set before createBitmap, which scales to mRoundSize.
        initViewDemin();
        createBitmap();
        setupAnimations();
    }

    private void initViewDemin() {
        mRoundSize = DensityUtil.dip2px(context, 33);
        radius = DensityUtil.dip2px(context, 11);
        // The icon's top-left corner is placed offSize left of and above the ring centre.
        offSize = DensityUtil.dip2px(context, 15);
        roundStrokeWidth = DensityUtil.dip2px(context, 1);
        // Screen width in pixels. draw uses it for every horizontal position.
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        mPaint = new Paint();
    }

    private void createBitmap() {
        mRoundBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.loading01);
        mRoundBitmap = Bitmap.createScaledBitmap(mRoundBitmap, mRoundSize, mRoundSize, true);
        mArrowBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.loading05);
        mRoundArrowBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.loading06);
    }

    private void setupAnimations() {
        // The interpolated time is ignored. The animation only serves as a per-frame tick that
        // forces both the parent and this drawable to redraw.
        mAnimation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                parentView.invalidate();
                invalidateSelf();
            }
        };
        // Since time is unused, the spin speed depends on the draw rate, not the 1000 ms duration.
        // For example, at 60 draws per second the arc turns 600 degrees per second.
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.RESTART);
        mAnimation.setInterpolator(LINEAR_INTERPOLATOR);
        mAnimation.setDuration(ANIMATION_DURATION);
    }

    @Override
    public void draw(Canvas canvas) {
        // For example, a 1080 px wide screen puts the ring centre at x = 360.
        int centerX = (int) (mScreenWidth / 3);
        int centerY = DensityUtil.dip2px(context, 25);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(DensityUtil.dip2px(context,1));
        mPaint.setAntiAlias(true);
        mPaint.setColor(context.getResources().getColor(R.color.pull_bg_dfdfdf));
        // The grey ring is drawn in both states, with the current radius.
        canvas.drawCircle(centerX, centerY, radius, mPaint);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        if (pulling) {
            mPaint.setStrokeWidth(roundStrokeWidth);
            mPaint.setColor(context.getResources().getColor(R.color.color_f37121));
            RectF oval = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            // A start angle of -90 means 12 o'clock. A progress of 180 draws the right half of the
            // ring.
            canvas.drawArc(oval, -90, mCurrentProgress, false, mPaint);
            canvas.drawBitmap(mArrowBitmap, centerX - offSize, centerY - offSize, null);
        } else {
            // Advancing the start angle on each draw is what turns the gap in the 320-degree arc.
            mCurrentProgress += 10;
            RectF oval = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            mPaint.setStrokeWidth(roundStrokeWidth);
            mPaint.setColor(context.getResources().getColor(R.color.color_f37121));
            canvas.drawArc(oval, mCurrentProgress - 90, 320, false, mPaint);
            canvas.drawBitmap(mRoundArrowBitmap, centerX - offSize, centerY - offSize, null);
        }
        mPaint.setColor(context.getResources().getColor(R.color.text_color_000000));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(roundStrokeWidth);
        mPaint.setTextSize(DensityUtil.dip2px(context, 14));
        // The text starts at two fifths of the screen width plus 10 dp, for example 432 px + 10 dp
        // on a 1080 px screen. Its baseline is the ring centre plus the font's bottom metric.
        canvas.drawText(mTextContent, mScreenWidth * 2 / 5 + DensityUtil.dip2px(context, 10), centerY + fm.bottom, mPaint);
    }

    /**
     * Alpha and colour filters have no effect on this drawable.
     */
    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    /**
     * Changes the radius of the ring and the arc used on the next draw. The caller must invalidate
     * to see it.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setmCurrentProgress(int mCurrentProgress) {
        this.mCurrentProgress = mCurrentProgress;
    }

    public void setPulling(boolean pulling) {
        this.pulling = pulling;
    }

    public boolean isPulling() {
        return pulling;
    }

    public void setmTextContent(String mTextContent) {
        this.mTextContent = mTextContent;
    }

    /**
     * The animation runs on parentView, so that view must be attached for the ticks to fire.
     */
    public void startRound() {
        parentView.startAnimation(mAnimation);
    }

    /**
     * Stops the ticks. The last frame stays on screen until something invalidates again.
     */
    public void stop() {
        parentView.clearAnimation();
    }

}
