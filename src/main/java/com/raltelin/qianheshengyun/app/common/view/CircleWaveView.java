/*
 * Draws circles that grow outward from the view's centre and fade as they expand. start runs
 * mCreateCircle, which adds a Circle and reposts itself every mSpeed ms while mIsRunning is set.
 * Each Circle records its creation time and derives its radius and alpha from elapsed time. onDraw
 * drops circles older than mDuration and redraws every 10 ms while any remain, so stop lets
 * existing circles finish while stopImmediately clears them at once.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CircleWaveView extends View {
    private float mInitialRadius;
    private float mMaxRadius;
    private long mDuration = 2000;
    private int mSpeed = 500;

    private long mLastCreateTime;
    private boolean mIsRunning;

    private float mMaxRadiusRate = 0.85f;
    private boolean mMaxRadiusSet;

    private List<Circle> mCircleList = new ArrayList<>();
    private Paint mPaint;

    private Runnable mCreateCircle = new Runnable() {
        @Override
        public void run() {
            if(mIsRunning){
                newCircle();
                postDelayed(mCreateCircle, mSpeed);
            }
        }
    };
    private Interpolator mInterpolator = new LinearInterpolator();

    public void setStyle(Paint.Style style){
        mPaint.setStyle(style);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Without an explicit setMaxRadius, the maximum follows the smaller side: a 400 by 300
        // view at rate 0.85 gets 300 * 0.85 / 2 = 127.5. setMaxRadiusRate takes effect only at the
        // next size change.
        if(!mMaxRadiusSet){
            int min = Math.min(w, h);
            mMaxRadius = min * mMaxRadiusRate / 2.0f;
        }
    }

    public void setMaxRadiusRate(float maxRadiusRate) {
        mMaxRadiusRate = maxRadiusRate;
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    public CircleWaveView(Context context) {
        super(context);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public CircleWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void start(){
        if(!mIsRunning){
            mIsRunning = true;
            mCreateCircle.run();
        }
    }

    public void stop(){
        mIsRunning = false;
    }

    public void stopImmediately(){
        mIsRunning = false;
        mCircleList.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Iterator<Circle> it = mCircleList.iterator();
        while (it.hasNext()) {
            Circle circle = it.next();
            float radius = circle.getCurrentRadius();
            if (System.currentTimeMillis() - circle.mCreateTime < mDuration) {
                mPaint.setAlpha(circle.getAlpha());
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, mPaint);
            } else {
                it.remove();
            }
        }
        if (mCircleList.size() > 0) {
            postInvalidateDelayed(10);
        }
    }

    public void setInitialRadius(float radius) {
        mInitialRadius = radius;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setMaxRadius(float maxRadius) {
        mMaxRadius = maxRadius;
        mMaxRadiusSet = true;
    }

    public void setSpeed(int speed) {
        mSpeed = speed;
    }

    private void newCircle() {
        long currentTime = System.currentTimeMillis();
        // A circle is added only if mSpeed ms have passed since the last one, which guards against
        // extra start calls or early reposts. The first call passes because mLastCreateTime starts
        // at 0.
        if (currentTime - mLastCreateTime < mSpeed) {
            return;
        }
        Circle circle = new Circle();
        mCircleList.add(circle);
        invalidate();
        mLastCreateTime = currentTime;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
        if(interpolator == null){
            mInterpolator = new LinearInterpolator();
        }
    }

    private class Circle {
        private long mCreateTime;

        Circle() {
            mCreateTime = System.currentTimeMillis();
        }

        int getAlpha() {
            // With the default linear interpolator, percent here equals the elapsed fraction, so
            // halfway through mDuration the alpha is 255 - 127.5, truncated to 127.
            float percent = (getCurrentRadius() - mInitialRadius) / (mMaxRadius - mInitialRadius);
            return (int) (255 - mInterpolator.getInterpolation(percent) * 255);
        }

        float getCurrentRadius() {
            // Elapsed time over mDuration runs from 0 toward 1 during a circle's life, and the
            // interpolator shapes how the radius moves from mInitialRadius to mMaxRadius.
            float percent = (System.currentTimeMillis() - mCreateTime) * 1.0f / mDuration;
            return mInitialRadius + mInterpolator.getInterpolation(percent) * (mMaxRadius - mInitialRadius);
        }
    }
}
