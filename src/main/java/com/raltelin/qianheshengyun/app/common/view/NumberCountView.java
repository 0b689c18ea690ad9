/*
 * Quantity stepper made of minus and plus buttons around an EditText, kept within [min, max],
 * which defaults to 1..99. Every change of the text, whether typed, from the buttons or from the
 * dialog, passes through afterTextChanged, which validates and clamps the value, updates num and
 * notifies the OnNumChangedListener with the difference. Once openEditOnClickListener is called,
 * tapping the text opens a Dialog containing a second NumberCountView seeded with this view's min,
 * num and max; confirming copies its value back into this view's text. The dialog is held in a
 * static field shared by all instances, which release dismisses.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.raltelin.qianheshengyun.app.R;

/**
 * 带步进的Number
 */
public class NumberCountView extends RelativeLayout implements TextWatcher,
        View.OnClickListener, View.OnFocusChangeListener {

    private Context context;
    private EditText numEditText;
    private Button increaseImageView;
    private Button decreaseImageView;
    /**
     * Static, so all instances share one dialog reference; opening a dialog from any view replaces
     * it.
     */
    private static Dialog dialog;
    /**
     * The stepper inside the currently open dialog, read when confirm is tapped.
     */
    private NumberCountView ncvDialog;
    private OnNumChangedListener listener;

    private int max = 99;

    private int min = 1;

    /**
     * Last accepted value: the base for listener differences and the value used to refill an
     * emptied field.
     */
    private int num = 1;

    /**
     * The key listener adds one for each delete key down event that will remove text.
     * afterTextChanged then takes 1 off per skipped change.
     */
    private int delKeyCodeCount = 0;
    /**
     * Set by setDefaultCount so that the afterTextChanged triggered by its setText skips
     * validation and notification once.
     */
    private boolean isInit = false;
    private OnShowDialogListener dialogListener;

    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int i, KeyEvent keyEvent) {
            // Counts only when the cursor is past position 0, since a backspace at 0 removes
            // nothing and no text change would consume the count. Returning false lets the
            // EditText still handle the key.
            if (i == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN
                    && numEditText.getSelectionEnd() > 0) {
                delKeyCodeCount++;
            }
            return false;
        }
    };

    public NumberCountView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public NumberCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    /**
     * 初始化视图
     *
     * @param context
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.goods_num_count, this, true);
        decreaseImageView = (Button) view.findViewById(R.id.decrease_goods_num);
        increaseImageView = (Button) view.findViewById(R.id.increase_goods_num);
        numEditText = (EditText) view.findViewById(R.id.num_count);
        String minNum = String.valueOf(min);
        // The listeners are attached only after this, so the initial text does not run
        // afterTextChanged.
        numEditText.setText(minNum);
        changeTextColor(minNum);
        numEditText.setSelection(minNum.length());
        decreaseImageView.setOnClickListener(this);
        increaseImageView.setOnClickListener(this);
        numEditText.addTextChangedListener(this);
        numEditText.setOnFocusChangeListener(this);
        numEditText.setOnKeyListener(onKeyListener);
    }


    /**
     * Greys the minus button at exactly 1 (not at min) and the plus button at or above max; empty
     * or non-numeric text leaves both colours unchanged. This sets only colours; enabled state
     * comes from setButtonEnable.
     */
    private void changeTextColor(String goodNum) {
        //当商品数量为1，减号是不可点击状态
        if (!TextUtils.isEmpty(goodNum)) {
            int goods;
            try {
                goods = Integer.parseInt(goodNum.toString());
            } catch (NumberFormatException e) {
                return;
            }
            if (goods == 1) {
                decreaseImageView.setTextColor(context.getResources().getColorStateList(R.color.color_text_disable));
            } else {
                decreaseImageView.setTextColor(context.getResources().getColorStateList(R.color.text_color_333333));
            }
            if(goods >= max){
                increaseImageView.setTextColor(context.getResources().getColorStateList(R.color.color_text_disable));
            }else {
                increaseImageView.setTextColor(context.getResources().getColorStateList(R.color.text_color_333333));
            }
        }
    }

    public void openEditOnClickListener() {
        if (numEditText != null) {
            // Only after this call does a tap on the text reach onClick's num_count case and open
            // the dialog.
            numEditText.setOnClickListener(this);
        }
    }

    public void setSelection(int pos) {
        if (numEditText != null) {
            numEditText.setSelection(pos);
        }
    }

    public void clearEditTextFocus() {
        if (numEditText != null)
            numEditText.clearFocus();
    }

    public void requestEditTextFocus() {
        if (numEditText != null)
            numEditText.requestFocus();
    }

    public void setEditTextOnTouchListener(View.OnTouchListener onTouchListener) {
        if (numEditText != null)
            numEditText.setOnTouchListener(onTouchListener);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String numEdit = numEditText.getText().toString().trim();
        if ((!hasFocus) && TextUtils.isEmpty(numEdit)) {
            // This setText passes through afterTextChanged like any other edit.
            numEditText.setText(String.valueOf(num));
        }
    }

    @Override
    public void onClick(View v) {
        if (!isEnabled()) {
            return;
        }
        switch (v.getId()) {
            case R.id.decrease_goods_num://减
                // afterTextChanged clamps the result: with min 1, minus on "1" writes "0", which
                // is reset to 1 with onMinWarning.
                numEditText.setText(String.valueOf(getCurrentNum() - 1));
                break;
            case R.id.increase_goods_num://加
                numEditText.setText(String.valueOf(getCurrentNum() + 1));
                break;
            case R.id.num_count://显示步进 dialog
                initNumberCountDialog();
                break;
            // Reached through the dialog's buttons, whose listener is this outer view (set in
            // initNumberCountDialog).
            case R.id.dialog_cancel://dialog 取消
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                break;
            case R.id.dialog_confirm://dialog 确定
                if (ncvDialog != null) {
                    // Setting the text runs this view's afterTextChanged, so the listener sees the
                    // confirmed value.
                    numEditText.setText(String.valueOf(ncvDialog.getCurrentNum()));
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * 初始化步进器dialog
     */
    private void initNumberCountDialog() {
        final View layoutView = View.inflate(context,
                R.layout.number_count_dialog, null);
        ncvDialog = (NumberCountView) layoutView.findViewById(R.id.ncv_dialog);
        // Min is set before max because setMaxValue compares against min; setDefaultCount puts num
        // into the dialog stepper without clamping.
        ncvDialog.setMinValue(min);// 设置步进器最小值
        ncvDialog.setDefaultCount(num);// 设置步进器当前值(显示的值)
        ncvDialog.setMaxValue(max);// 设置步进器最大值
        layoutView.findViewById(R.id.dialog_cancel).setOnClickListener(this);
        layoutView.findViewById(R.id.dialog_confirm).setOnClickListener(this);
        layoutView.findViewById(R.id.num_count).requestFocus();//此处获取焦点  是为了弹出键盘
        dialog = new Dialog(context, R.style.styleNumberCount);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.setContentView(layoutView);
        dialog.show();

        if (null != dialogListener) {
            dialogListener.showDialog();
        }
    }

    /**
     * 释放dialog资源
     */
    public static void release() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Colours from the old text here; afterTextChanged recolours from the new text.
        changeTextColor(s.toString());
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    @Override
    public void afterTextChanged(Editable s) {
        changeTextColor(s.toString());
        // 当第一次初始化的时候，不做逻辑处理，直接返回
        if (isInit) {
            isInit = false;
            return;
        }

        // 进行删除操作时,不进行逻辑处理
        if (delKeyCodeCount > 0) {
            // The value is then not applied: with "12" backspaced to "1", num stays 12 and no
            // callback fires.
            delKeyCodeCount--;
            return;
        }

        // 获取用户输入的指定值
        String curNum = numEditText.getText().toString().trim();
        // Empty or non-numeric text falls back to 1; for example, "" with min 1 fails the string
        // check below and is rewritten to "1".
        int operateNum = 1;
        if (!TextUtils.isEmpty(curNum)) {
            try {
                operateNum = Integer.valueOf(curNum);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // 当指定值在大于等于最小值且小于等于最大值时,不作修改,使指定值生效
        if (operateNum >= min && operateNum <= max && curNum.equals(String.valueOf(operateNum))) {

            // 数字变化差值
            int differNum = operateNum - num;
            // 修正当前值
            num = operateNum;

            // 使下面的光标停留在最后
            numEditText.setSelection(curNum.length());
            // 调用监听器的方法,返回数字变化差值
            if (listener != null && differNum != 0) {
                // For example, num 3 and typed "5" give a difference of 2; an unchanged value
                // sends nothing.
                listener.onChanged(this, num, differNum);
            }

            // 设置按钮的可用性
            setButtonEnable(operateNum);
            return;
        }

        //处理不满足条件的输入
        int tempNum;
        //超出范围时,取最小值或最大值
        if (operateNum < min) {
            tempNum = min;
            if (null != listener) {
                listener.onMinWarning(this, tempNum);
            }

        } else if (operateNum > max) {
            tempNum = max;
            if (null != listener) {
                listener.onMaxWarning(this, tempNum);
            }
        } else {
            tempNum = operateNum;
        }

        // 设置按钮的可用性
        setButtonEnable(tempNum);

        // 修改为当前可用数字
        num = tempNum;
        String numText = String.valueOf(tempNum);
        numEditText.setText(numText);
        numEditText.setSelection(numText.length());
    }

    /**
     * 通过文本框得到用户文本的值
     *
     * @return 目前文本框的值
     */
    public int getCurrentNum() {
        // Empty or non-numeric text gives 0, so minus on an emptied field writes "-1", which
        // afterTextChanged clamps to min.
        String text = numEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            try {
                return Integer.valueOf(text);
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * 根据当前值，增减按钮的可用性
     *
     * @param current 当前值
     */
    private void setButtonEnable(int current) {
        // Disables a button only when current is exactly min-1 or max+1; every other value enables
        // both buttons.
        if (current + 1 == min) {
            decreaseImageView.setEnabled(false);
        } else if (current - 1 == max) {
            increaseImageView.setEnabled(false);
        } else {
            decreaseImageView.setEnabled(true);
            increaseImageView.setEnabled(true);
        }
    }

    /**
     * 设置默认值
     *
     * @param def
     */
    public void setDefaultCount(int def) {
        num = def;
        // isInit must be set before setText so that the watcher skips it: def is neither clamped
        // nor reported to the listener.
        isInit = true;
        numEditText.setText(String.valueOf(num));
    }

    /**
     * 设置该步进的最小值
     *
     * @param min
     */
    public void setMinValue(int min) {
        // Neither the current text nor the button colours are re-checked here.
        this.min = min;
    }

    /**
     * 设置该步进的最大值
     *
     * @param max
     */
    public void setMaxValue(int max) {
        // A max at or below min collapses to min; for example, min 5 and setMaxValue(3) give max
        // 5. Call setMinValue first.
        if (max <= min) {
            this.max = min;
        } else {
            this.max = max;
        }
        changeTextColor(String.valueOf(num));
    }

    /**
     * 设置数值变化监听器
     *
     * @param listener
     */
    public void setOnNumChangedListener(OnNumChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 设置是否可以进行编辑
     *
     * @param editAble
     */
    public void setEditAble(boolean editAble) {
        // Only blocks focusing the text for typing; the buttons still change the value.
        numEditText.setFocusable(editAble);
    }

    /**
     * 设置显示dialog监听器
     *
     * @param dialogListener
     */
    public void setOnShowDialogListener(OnShowDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public interface OnShowDialogListener {
        void showDialog();
    }


    /**
     * 数量改变的监听器
     */
    public interface OnNumChangedListener {
        /**
         * 小于最小值时的提示
         *
         * @param currentView view
         * @param minNum      最小值
         */
        void onMinWarning(NumberCountView currentView, int minNum);

        /**
         * 大于最大值时的提示
         *
         * @param currentView view
         * @param maxNum      最大值
         */
        void onMaxWarning(NumberCountView currentView, int maxNum);

        /**
         * 当数字变化时返回
         *
         * @param currentView view
         * @param current     当前值
         * @param differ      差值
         */
        void onChanged(NumberCountView currentView, int current, int differ);
    }
}
