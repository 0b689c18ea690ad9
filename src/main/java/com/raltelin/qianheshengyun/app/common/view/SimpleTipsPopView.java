package com.raltelin.qianheshengyun.app.common.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 居中提示弹窗的共同部分：标题、正文和一排按钮，点按钮先关闭弹窗再回调 onButton(按钮下标)。
 * ShoppingcarTipsPopView、SpecialCrossProductPopView、UnionPayPopView、ShowMoreGroupBuyingPopView 用它。
 */
class SimpleTipsPopView {

    protected final Activity activity;
    protected final LinearLayout body;
    private final LinearLayout root;
    private final LinearLayout buttons;
    private final PopupWindow popupWindow;

    /**
     * The title row is left out when the title is null or empty.
     */
    SimpleTipsPopView(Activity activity, String title) {
        this.activity = activity;
        float density = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = text(title, 17);
            titleView.setGravity(Gravity.CENTER);
            root.addView(titleView);
        }
        body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(body);
        buttons = new LinearLayout(activity);
        root.addView(buttons);
        LinearLayout frame = new LinearLayout(activity);
        frame.setGravity(Gravity.CENTER);
        // The frame fills the screen with a half-transparent dim. The white card is centred with
        // 32dp side margins.
        frame.setBackgroundColor(0x7F000000);
        frame.setPadding(pad * 2, 0, pad * 2, 0);
        frame.addView(root, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The popup is focusable and gets a background drawable, so the back key can close it.
        popupWindow = new PopupWindow(frame, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * setTextSize(int) treats the size as sp.
     */
    protected TextView text(CharSequence content, int sp) {
        TextView textView = new TextView(activity);
        textView.setText(content);
        textView.setTextSize(sp);
        textView.setTextColor(Color.parseColor("#333333"));
        return textView;
    }

    /** 加一个按钮；primary 为红底白字，否则灰底深色字 */
    protected void addButton(String label, final int index, boolean primary) {
        TextView button = text(label, 15);
        button.setGravity(Gravity.CENTER);
        int pad = (int) (10 * activity.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setBackgroundColor(primary ? Color.parseColor("#F03C3C") : Color.parseColor("#EEEEEE"));
        button.setTextColor(primary ? Color.WHITE : Color.parseColor("#333333"));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed before onButton, so the callback sees the popup already gone and may show
                // another.
                popupWindow.dismiss();
                onButton(index);
            }
        });
        // Width 0 with weight 1 splits the row evenly among all buttons.
        buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Does nothing by default. Subclasses map the index passed to addButton onto their callback.
     */
    protected void onButton(int index) {
    }

    public void show(View parent) {
        // parent only supplies the window to attach to. The card is centred on screen regardless
        // of where parent sits.
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }
}
