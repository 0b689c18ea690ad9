/*
 * Text view that logs each down, move and up touch action under the tag "dispatch" when it is
 * dispatched and again when it is handled. It then leaves the outcome to the superclass.
 */
package com.raltelin.qianheshengyun.app.module.test;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

public class MyTextView extends AppCompatTextView {
    String TAG = "dispatch";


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
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Other actions, such as cancel, are not logged.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                Log.e(TAG, "dispatchTouchEvent ACTION_DOWN2");
                break;
            case MotionEvent.ACTION_MOVE:
                Log.e(TAG, "dispatchTouchEvent ACTION_MOVE2");
                break;
            case MotionEvent.ACTION_UP:
                Log.e(TAG, "dispatchTouchEvent ACTION_UP2");
        }
        // The superclass dispatch is what calls onTouchEvent, so each action's dispatch line is
        // logged before its onTouchEvent line.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                Log.e(TAG, "onTouchEvent ACTION_DOWN2");
                break;
            case MotionEvent.ACTION_MOVE:
                Log.e(TAG, "onTouchEvent ACTION_MOVE2");
                break;
            case MotionEvent.ACTION_UP:
                Log.e(TAG, "onTouchEvent ACTION_UP2");
        }
        // The superclass result is logged so the output shows whether the view consumed the event.
        boolean onTouchEvent = super.onTouchEvent(event);
        Log.e(TAG, "ActionEvent值"+onTouchEvent);
        return super.onTouchEvent(event);
    }

}
