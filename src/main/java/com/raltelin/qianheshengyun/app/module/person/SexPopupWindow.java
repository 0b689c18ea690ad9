/*
 * Popup offering two sex choices and a cancel option. The constructor inflates the layout, wires
 * the three text views and then configures the window, and setPopupWindow depends on the view that
 * initLayout inflates. Picking a choice logs an event and passes "Male" or "FeMale" to the
 * listener set through setOnClickPopListener. A pick does not dismiss the popup here, while cancel
 * logs its event and dismisses it.
 */
package com.raltelin.qianheshengyun.app.module.person;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;

/**
 * 个人中心改变性别
 */

public class SexPopupWindow extends PopupWindow {
    private Context context;
    private View popUpWindow;
    private TextView tvMan;
    private TextView tvWoman;
    private TextView tvCancel;
    private OnPopupClickListener onPopupClickListener;

    public SexPopupWindow(Context context) {
        this.context = context;
        initLayout();
        initListener();
        setPopupWindow();
    }

    /**
     * 初始化界面
     */
    private void initLayout() {
        popUpWindow = View.inflate(context, R.layout.individual_sex_comment, null);
        // The layout's tv_camera and tv_photoalbum views are relabelled as the two sex choices.
        tvMan = (TextView) popUpWindow.findViewById(R.id.tv_camera);
        tvMan.setText("男");
        tvWoman = (TextView) popUpWindow.findViewById(R.id.tv_photoalbum);
        tvWoman.setText("女");
        tvCancel = (TextView) popUpWindow.findViewById(R.id.tv_cancel);
    }

    /**
     * 初始化点击监听
     */
    private void initListener() {
        tvMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a pick does nothing at all, and no event is logged.
                if (onPopupClickListener != null) {
                    RecordAgent.onEvent(context, "3028");
                    onPopupClickListener.onClick("Male");
                }
            }
        });
        tvWoman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPopupClickListener != null) {
                    RecordAgent.onEvent(context, "3029");
                    onPopupClickListener.onClick("FeMale");
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel logs and dismisses whether or not a listener is set.
                RecordAgent.onEvent(context, "3030");
                dismiss();
            }
        });
    }

    /**
     * 出现动画
     */
    private void setPopupWindow() {
        setContentView(popUpWindow);//设置View
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//设置宽
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);//设置高
        setFocusable(true);//设置可获取焦点
        setAnimationStyle(R.style.AnimBottom);//设置动画
        // An alpha of 0xb0 is 176 out of 255, about 69% opacity, so the full-screen window dims
        // whatever lies behind it.
        ColorDrawable colorDrawable = new ColorDrawable(0xb0000000);//半透明背景
        setBackgroundDrawable(colorDrawable);//设置背景
    }

    /**
     * popwindow点击监听
     */
    public interface OnPopupClickListener {
        void onClick(String sex);
    }

    /**
     * It may be set at any time after construction, because the click handlers read the field only
     * when a click happens.
     */
    public void setOnClickPopListener(OnPopupClickListener onPopupClickListener) {
        this.onPopupClickListener = onPopupClickListener;
    }
}
