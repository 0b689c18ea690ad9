/*
 * Full-screen, focusable popup whose content view dismisses it when a touch is released above the
 * top edge of the view with id tl_goodsdetaulpop_itemhead, treating that area as outside the menu.
 * The background is a ColorDrawable of color 0, fully transparent.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.raltelin.qianheshengyun.app.R;

public class SelectPicPopupWindow extends PopupWindow {


    public SelectPicPopupWindow(final View menuView) {
        //设置SelectPicPopupWindow的View
        this.setContentView(menuView);
        //设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        //设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        //实例化一个ColorDrawable颜色为全透明
        ColorDrawable dw = new ColorDrawable(0);
        //设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框

        menuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Looked up on every touch, so menuView must contain that id. Example: with the
                // head's top at 600, a release at y 300 dismisses and one at y 700 does not;
                // returning true consumes every touch on menuView.
                int height = menuView.findViewById(R.id.tl_goodsdetaulpop_itemhead).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

    }

}
