/*
 * Shows a bottom action sheet with a cancel button and one centered text row per string, and
 * reports the index of the tapped row. getInstance inflates the layout once. showSheet creates the
 * Dialog, lets setListener rebuild the rows and bind their clicks, then positions and shows the
 * window. A row tap closes the dialog and hands that row's index in the given list to the
 * listener.
 */
package com.raltelin.qianheshengyun.app.module.order.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.DensityUtil;
import com.raltelin.qianheshengyun.app.R;

import java.util.ArrayList;

public class DialogView {
    private Context context;

    private LinearLayout layout;
    private LinearLayout mLayoutContent;
    private TextView mCancel;

    private DialogView(Context paramContext) {
        context = paramContext;
        initView();
    }

    public static DialogView getInstance(Context paramContext) {
        return new DialogView(paramContext);
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = (LinearLayout) inflater.inflate(R.layout.after_sale_select_dialog, null);
        // A minimum width far larger than any screen makes the sheet stretch to the full width the
        // window allows.
        layout.setMinimumWidth(10000);
        mLayoutContent = (LinearLayout) layout.findViewById(R.id.after_sale_select_dialog_layout);
        mCancel = (TextView) layout.findViewById(R.id.after_sale_select_dialog_cancel);
    }

    private void setListener(final ButtonListener listener, final Dialog paramDialog, ArrayList<String> mArrayList) {

        mCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                paramDialog.dismiss();
            }
        });

        // Rows are rebuilt from scratch on each call, so the indices always match the current
        // list.
        mLayoutContent.removeAllViews();
        for (int i = 0; i < mArrayList.size(); i++) {
            // Each row is 40 dp tall, converted to pixels for this device, and fills the parent's
            // width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, 40));
            TextView mTextView = new TextView(context);
            mTextView.setLayoutParams(params);
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setTextColor(context.getResources().getColor(R.color.text_color_333333));
            mTextView.setTextSize(16);
            mTextView.setText(mArrayList.get(i));
            mLayoutContent.addView(mTextView);

            View line = new View(context);
            line.setBackgroundColor(context.getResources().getColor(R.color.line_bg));
            line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, 1)));
            // A 1 dp divider goes between rows but not after the last one: three items give
            // dividers after rows 0 and 1 only.
            if(i<mArrayList.size() - 1){
                mLayoutContent.addView(line);
            }
            final int index = i;
            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed first and then the listener gets the row index; the
                    // cancel button only dismisses.
                    paramDialog.dismiss();
                    listener.onButtonClick(index);
                }
            });
        }
    }

    public Dialog showSheet(final ButtonListener listener, ArrayList<String> mArrayList) {
        final Dialog paramDialog = new Dialog(this.context, R.style.ActionSheet);
        setListener(listener, paramDialog, mArrayList);
        WindowManager.LayoutParams localLayoutParams = paramDialog.getWindow().getAttributes();
        localLayoutParams.x = 0;
        localLayoutParams.y = -1000;
        // Bottom gravity anchors the sheet to the lower screen edge, and x = 0 leaves it
        // horizontally unshifted.
        localLayoutParams.gravity = Gravity.BOTTOM;
        paramDialog.onWindowAttributesChanged(localLayoutParams);
        paramDialog.setCanceledOnTouchOutside(true);
        paramDialog.setContentView(this.layout);
        paramDialog.show();
        return paramDialog;
    }

    public interface ButtonListener {
        public void onButtonClick(int i);
    }
}
