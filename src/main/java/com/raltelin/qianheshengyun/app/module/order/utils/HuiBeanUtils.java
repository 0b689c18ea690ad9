/*
 * Keeps one shared bottom dialog that holds a ChooseHuiBeanView picker built from a list of
 * integers, and reports the confirmed row and its text through OnSelectedListener.
 * initDialogParams stores its inputs. On first use, or when reset_flag is true, it drops the old
 * picker so that preDialog builds a new one through initDialog; otherwise the existing dialog is
 * just shown again. position holds the last confirmed index and oldPosition its value at the
 * previous dismiss, and comparing the two decides whether a dismiss discards an unconfirmed
 * scroll. destoryView clears the picker so the next initDialogParams builds it anew.
 */
package com.raltelin.qianheshengyun.app.module.order.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.order.ChooseHuiBeanView;

import java.util.Collections;
import java.util.List;

public class HuiBeanUtils {

    private Dialog dialog;
    private List<Integer> list;
    /**
     * Created when the class loads, so getInstance always returns this one object and every caller
     * shares its dialog and positions.
     */
    private static HuiBeanUtils huiBeanUtils = new HuiBeanUtils();
    private boolean reset_flag = false;
    private boolean is_show = false;
    private Context mContext;
    private ChooseHuiBeanView huiBeanView;
    private OnSelectedListener onSelectedListener;
    private int position = 0;
    private int oldPosition = 0;

    public static synchronized HuiBeanUtils getInstance() {
        return huiBeanUtils;
    }

    /**
     * 初始化对话框的参数
     *
     * @param context          上下文
     * @param reset_flag       是否重设，true 重设，false，不重设
     * @param list             数据源
     * @param onSelectedListener 选中回调
     * @param is_show          是否立即显示
     */
    public void initDialogParams(Context context,  boolean reset_flag, List<Integer> list, OnSelectedListener onSelectedListener, boolean is_show) {
        this.mContext = context;
        this.reset_flag = reset_flag;
        this.is_show = is_show;
        // Only here are the list and listener replaced; without a reset, a later call keeps the
        // first picker's data and listener.
        if (huiBeanView == null || reset_flag) {
            huiBeanView = null;
            if (list != null && list.size() > 0) {
                // Collections.reverse reorders the caller's list in place, so the caller sees the
                // reversed order too. A null or empty list leaves the previous list and positions
                // in place.
                Collections.reverse(list);//逆序
                this.list = list;
                position = 0;
                oldPosition = 0;
            }
            this.onSelectedListener = onSelectedListener;

        }
        preDialog(context, is_show);
    }

    /**
     * 创建对话框
     *
     * @param context
     * @param is_show
     */
    private void preDialog(final Context context, boolean is_show) {

        // Both of the first two branches rebuild the dialog; an existing picker without a reset is
        // only shown again, and only when is_show is true and a dialog exists.
        if (huiBeanView == null) {
            initDialog(context);
        } else if (reset_flag) {
            initDialog(context);
        } else {
            if (is_show && dialog != null) {
                dialog.show();
            }
        }

        // 选中
        huiBeanView.getView()
                .findViewById(R.id.ok)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setShowView();
                    }
                });

        // 取消
        huiBeanView.getView().findViewById(R.id.cencle)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

        // 设置对话框消失监听
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface arg0) {

                // Equal positions mean nothing new was confirmed since the last dismiss, so the
                // dialog and picker are rebuilt hidden at the last confirmed index and any scroll
                // is discarded. Example: confirming row 2 sets position 2 while oldPosition is 0,
                // so this dismiss stores oldPosition 2. If the user then reopens, scrolls to row 4
                // and cancels, 2 == 2 and the picker is rebuilt at row 2.
                if (oldPosition == position) {
                    HuiBeanUtils.this.is_show = false;
                    initDialog(mContext);
                } else {
                    oldPosition = position;
                }

            }
        });
    }

    /**
     * 当确定对话框的事件
     */
    public void setShowView() {
        if (huiBeanView == null) {
            return;
        }
        // The picker's value is cast to String, and onSelectedListener must be set or the call
        // below throws.
        String text = (String) huiBeanView.getHuiBean();
        position = huiBeanView.getHuiBeanPosition();
        onSelectedListener.onSelected(position, text);
        dialog.dismiss();
    }

    /**
     * 功能：初始化控件
     * 参数：@param context
     */
    public void initWheel(Context context) {
        // Clears the stored selection and builds the dialog hidden; the ok and cancel buttons are
        // bound only by preDialog.
        position = 0;
        oldPosition = 0;
        is_show = false;
        initDialog(context);
    }

    /**
     * 加载dialog
     *
     * @param context
     */
    private void initDialog(Context context) {
        dialog = new Dialog(context, R.style.Theme_dialog);
        huiBeanView = new ChooseHuiBeanView(context, list, position);
        Window window = dialog.getWindow();
        // Zero decor padding, together with MATCH_PARENT width and bottom gravity, lets the picker
        // span the full screen width along the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER);

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay();

        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(huiBeanView);
        if (is_show) {
            dialog.show();
        }
    }

    /**
     * 清理资源
     */
    public void destoryView() {
        // Leaves the list and listener untouched; the next initDialogParams finds huiBeanView null
        // and builds a new picker.
        position = 0;
        oldPosition = 0;
        dialog = null;
        if (huiBeanView != null) {
            huiBeanView.clearView();
            huiBeanView = null;
        }
    }

    /**
     * 选中接口
     */
    public interface OnSelectedListener {

        void onSelected(int position, String huibean);
    }


}
