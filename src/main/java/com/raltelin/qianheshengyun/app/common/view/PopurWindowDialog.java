/*
 * Inflates a two-button confirmation layout, fills in the message and button labels, and shows it
 * in a MyPopurWindow right away, so constructing the object is the whole call and the instance
 * keeps no state. Both constructors go through init; the short one uses fixed cancel and confirm
 * labels with the left button shown.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;

public class PopurWindowDialog {
    public PopurWindowDialog(Context context, String content, final OnClickLisener lisener){
        init(context, "取消", "确定", content, true, lisener);
    }

    public PopurWindowDialog(Context context, String content, String left, String right, boolean isLeft, final OnClickLisener lisener){
        init(context, left, right, content, isLeft, lisener);
    }

    private void init(Context context, String left, String right, String content, boolean isLeft, final OnClickLisener lisener){
        View d = View.inflate(context, R.layout.alarm_popurwindow, null);

        TextView tv_content = (TextView) d.findViewById(R.id.popurwindow_content);
        TextView tv_left = (TextView) d.findViewById(R.id.popurwindow_left);
        View v_line = d.findViewById(R.id.popurwindow_line);
        TextView tv_right = (TextView) d.findViewById(R.id.popurwindow_right);

        tv_content.setText(content);
        tv_left.setText(left);
        tv_right.setText(right);

        // With isLeft false the left button and its divider line are removed from the layout,
        // leaving only the right button.
        if (!isLeft){
            tv_left.setVisibility(View.GONE);
            v_line.setVisibility(View.GONE);
        }

        final MyPopurWindow window = new MyPopurWindow(context, d, null);
        window.show();

        // Each click handler calls the optional listener first and then dismisses; with a null
        // listener the click just closes the window.
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lisener != null)
                    lisener.onCancelClick();
                window.dismiss();
            }
        });

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lisener != null)
                    lisener.onOKClick();
                window.dismiss();
            }
        });
    }

    /**
     * onCancelClick always comes from the left button and onOKClick from the right, whatever
     * labels were passed in.
     */
    public interface OnClickLisener{
        void onCancelClick();
        void onOKClick();
    }

}
