/*
 * Floating window holding a GL video view that the user can drag. Move events pass raw screen
 * deltas to FloatWindowManager.moveView. On release, a finger that stayed within 5 px of its down
 * point on both axes counts as a tap and calls onTouchRelease.
 */
package com.raltelin.qianheshengyun.app.module.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.live.FloatWindowManager;
import com.tencent.av.opengl.ui.GLRootView;

public class LiveFloatView extends LinearLayout{
    /**
     * Copied from the GL view's layout params at construction; changes made later are not
     * reflected.
     */
    public int glWidth;
    public int glHeight;
    private GLRootView glView;
    private int lastX, lastY, currentX,currentY;
    private int downX, downY;
    private boolean dragged;
    private FloatWindowManager floatWindowManager;

    public LiveFloatView(Context context) {
        this(context, null);
    }

    public LiveFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.qav_video_layer_ui, this);
        glView = (GLRootView)findViewById(R.id.av_video_glview);
        glWidth = glView.getLayoutParams().width;
        glHeight = glView.getLayoutParams().height;
        floatWindowManager = FloatWindowManager.getInstance(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are on the screen, so they do not shift as the window moves
                // under the finger.
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                // The down point is kept apart from lastX/lastY, which advance on each move, so
                // the tap test on release measures total travel.
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = (int) event.getRawX();
                currentY = (int) event.getRawY();
                //更新浮动窗口位置参数
                floatWindowManager.moveView(this, currentX - lastX , currentY - lastY);
                lastX = currentX;
                lastY = currentY;
                break;
            case MotionEvent.ACTION_UP:
                int cEventLastX = (int)event.getRawX();
                int cEventLastY = (int)event.getRawY();

                // Absolute difference: down at 50 and up at 47 give 3.
                int xOffSet = downX - cEventLastX > 0 ? downX - cEventLastX : cEventLastX - downX;
                int yOffSet = downY - cEventLastY > 0 ? downY - cEventLastY : cEventLastY - downY;

                // It counts as a drag if either axis moved at least 5 px. A 20 px horizontal
                // move with 2 px vertical is treated as a drag.
                if (xOffSet >= 5 || yOffSet >= 5) {
                    dragged = true;//移动超过了阈值，不是单击
                } else {
                    dragged = false;//移动的阈值之内，则是单击
                }
                if(!dragged){
                    floatWindowManager.onTouchRelease();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
