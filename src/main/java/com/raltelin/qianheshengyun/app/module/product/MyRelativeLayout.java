/*
 * A RelativeLayout whose isIntercept flag, true by default, makes onInterceptTouchEvent claim
 * every touch event, so its children receive none. setIsIntercept(false) restores normal dispatch
 * to children.
 */
package com.raltelin.qianheshengyun.app.module.product;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class MyRelativeLayout extends RelativeLayout {
    public boolean isIntercept = true;
	public MyRelativeLayout(Context context) {
		super(context);
	}

	public MyRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(isIntercept){
            return true;
        }
		return super.onInterceptTouchEvent(ev);
	}

    public void setIsIntercept(boolean isIntercept){
        this.isIntercept = isIntercept;
    }
}
