/*
 * A ViewPager that, when a finger lifts more than 5 dp sideways from the stored down coordinate,
 * asks its parents not to intercept touch events. Vertical displacement leads to no action. Every
 * event except ACTION_DOWN then goes on to the normal ViewPager handling.
 */
package com.raltelin.qianheshengyun.app.module.product;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.dalsaza.libs.core.utils.DensityUtil;

/**
 * @ClassName: LeftAndRightFlingViewPager
 * @Description: 横向滑动抬起时请求不拦截触摸事件的ViewPager
 */
public class LeftAndRightFlingViewPager extends ViewPager {
    float touchDownX, touchUpX = 0;
    float touchDownY, touchUpY = 0;
    public LeftAndRightFlingViewPager(Context context) {
        super(context);
    }

    public LeftAndRightFlingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // DOWN is consumed here and never reaches ViewPager's own onTouchEvent, so the
                // pager sees the gesture only from later events.
                return true;

            case MotionEvent.ACTION_UP:
                touchUpX = event.getX();
                touchUpY = event.getY();
                // The 5 dp threshold is converted to pixels on each check. Displacement in either
                // horizontal direction beyond it triggers the same request.
                if (touchDownX - touchUpX > DensityUtil.dip2px(getContext(),5)) {
                    requestDisallowInterceptTouchEvent(true);
                }
                if (touchDownX - touchUpX < -DensityUtil.dip2px(getContext(),5)) {
                    requestDisallowInterceptTouchEvent(true);
                }
                // 纵向滑动不做处理
                if (touchDownY - touchUpY > DensityUtil.dip2px(getContext(),5)) {
                }
                if (touchDownY - touchUpY < -DensityUtil.dip2px(getContext(),5)) {
                }
                break;
        }
        return super.onTouchEvent(event);

    }
}
