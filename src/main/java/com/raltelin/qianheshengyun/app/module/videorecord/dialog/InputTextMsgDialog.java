package com.raltelin.qianheshengyun.app.module.videorecord.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;

/**
 * @des 短视频评论输入框：底部输入框加发送按钮，发送时把文字交给 OnTextSendListener
 */
public class InputTextMsgDialog extends Dialog {

    /**
     * Called every time the dialog closes, whatever closed it.
     */
    public interface OnTextSendListener {
        void onTextSend(String msg);

        void dismiss();
    }

    private EditText etInput;
    private OnTextSendListener mOnTextSendListener;

    public InputTextMsgDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_input_text_msg);
        etInput = findViewById(R.id.et_input_message);
        TextView tvSend = findViewById(R.id.tv_send);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTextSendListener != null) {
                    // The text is trimmed; empty or blank input still calls onTextSend with "".
                    mOnTextSendListener.onTextSend(etInput.getText().toString().trim());
                }
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The keyboard opens together with the dialog.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    public void setHint(String hint) {
        etInput.setHint(hint);
    }

    /**
     * Without a listener, tapping send does nothing.
     */
    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        this.mOnTextSendListener = onTextSendListener;
    }

    @Override
    public void dismiss() {
        // Back and touches outside also end here, because cancel goes through dismiss.
        super.dismiss();
        // 清空输入，下次打开是空的
        etInput.setText("");
        if (mOnTextSendListener != null) {
            mOnTextSendListener.dismiss();
        }
    }
}
