/*
 * Shows a centered dialog that lists cancel reasons, each row with a radio-style image, and
 * reports the chosen row's index when the user confirms. getInstance inflates the layout once per
 * instance. showSheet builds a Dialog and lets setListener rebuild the rows from the given list
 * and wire the buttons. Row clicks store the index in the shared position field and repaint the
 * images through changeBg. The confirm button reads that field, so it will not proceed until a row
 * has been tapped.
 */
package com.raltelin.qianheshengyun.app.module.order.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.CancelShipReason;

import java.util.ArrayList;

public class CancelShipView {
    private Context context;

    private LinearLayout layout;
    private LinearLayout mLayoutContent;
    private TextView mCancel;
    private TextView mConfirm;

    /**
     * Index of the tapped reason, or -1 while none is chosen; showSheet does not reset it, so a
     * second showSheet on the same instance starts with the earlier choice.
     */
    private int position = -1;

    private CancelShipView(Context paramContext) {
        context = paramContext;
        initView();
    }

    public static CancelShipView getInstance(Context paramContext) {
        return new CancelShipView(paramContext);
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = (LinearLayout) inflater.inflate(R.layout.cacel_ship_view, null);
        mLayoutContent = (LinearLayout) layout
                .findViewById(R.id.cancel_ship_view_layout);
        mCancel = (TextView) layout.findViewById(R.id.cancel_ship_view_no);
        mConfirm = (TextView) layout.findViewById(R.id.cancel_ship_view_ok);
    }

    /**
     * Runs before the dialog is shown; clearing mLayoutContent first leaves exactly one row per
     * list item, in list order, which changeBg depends on.
     */
    private void setListener(final ButtonListener listener, final Dialog paramDialog, final ArrayList<CancelShipReason> mArrayList) {

        mCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                paramDialog.dismiss();
            }
        });

        mConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // While position is still -1 the dialog stays open and a toast asks for a reason;
                // otherwise the listener gets the index into mArrayList before the dialog closes.
                if (position < 0) {
                    ToastUtils.showToast(context, context.getString(R.string.cancel_order_failed_cause));
                } else {
                    listener.onButtonClick(position);
                    paramDialog.dismiss();
                }
            }
        });
        mLayoutContent.removeAllViews();
        for (int i = 0; i < mArrayList.size(); i++) {
            View parent_view = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.cancel_ship_view_item, null);

            ImageView image = (ImageView) parent_view
                    .findViewById(R.id.cancel_ship_view_item_image);
            // Every row starts unselected; only a tap switches its image to the selected drawable.
            image.setBackgroundResource(R.drawable.not);
            TextView textName = (TextView) parent_view
                    .findViewById(R.id.cancel_ship_view_item_name);
            CancelShipReason mCancelShipReason = mArrayList.get(i);
            textName.setText(mCancelShipReason.reson_content);
            mLayoutContent.addView(parent_view);

            // Copied to a final local so each click listener keeps its own row index.
            final int index = i;
            parent_view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    changeBg(mArrayList, index);
                    position = index;
                }
            });
        }
    }

    /**
     * Repaints every row so exactly one shows the selected drawable: with four rows and index 2,
     * child 2 gets the selected image and children 0, 1 and 3 get the unselected one. It reads
     * children by position, so the list must be the one the rows were built from.
     */
    private void changeBg(ArrayList<CancelShipReason> mCancelShipReasons, int index) {
        for (int i = 0; i < mCancelShipReasons.size(); i++) {
            View linearlayout = mLayoutContent
                    .getChildAt(i);
            ImageView image = (ImageView) linearlayout
                    .findViewById(R.id.cancel_ship_view_item_image);
            if (i == index) {
                image.setBackgroundResource(R.drawable.order_confirm_shected);
            } else {
                image.setBackgroundResource(R.drawable.not);
            }

        }
    }

    public Dialog showSheet(final ButtonListener listener, ArrayList<CancelShipReason> mArrayList) {
        final Dialog paramDialog = new Dialog(this.context, R.style.ActionSheet);
        setListener(listener, paramDialog, mArrayList);
        WindowManager.LayoutParams localLayoutParams = paramDialog.getWindow().getAttributes();
        localLayoutParams.x = 0;
        localLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
        paramDialog.onWindowAttributesChanged(localLayoutParams);
        // Touching outside closes the dialog without calling the listener, as the cancel button
        // does.
        paramDialog.setCanceledOnTouchOutside(true);
        paramDialog.setContentView(this.layout);
        paramDialog.show();
        return paramDialog;
    }

    public interface ButtonListener {
        public void onButtonClick(int i);
    }
}
