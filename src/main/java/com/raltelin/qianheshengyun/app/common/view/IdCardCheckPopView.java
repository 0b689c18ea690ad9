/*
 * Shows a full-screen popup that asks for an ID card number. The constructor builds the
 * PopupWindow through init, and show displays it centered over the anchor's window. Submit rejects
 * empty input, then rejects input that fails IDCardUtils.IDCardValidate on the trimmed text; both
 * show a toast and leave the popup open. Valid input dismisses the popup and is passed to the
 * callback. The close icon only dismisses, without calling the callback.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.IDCardUtils;
import com.kf5.sdk.system.utils.ToastUtil;

public class IdCardCheckPopView {


    private View view;

    private String title = "";

    private Context mContext;


    public IdCardCheckPopView(Context mContext, String title, Callback callback) {
        this.mContext = mContext;
        this.title = title;

        init(mContext, callback);
    }


    public void init(Context context, final Callback simpleCallback) {

        view = LayoutInflater.from(context).inflate(R.layout.idcard_check_pop_view, null);
        RelativeLayout rl_background = (RelativeLayout) view.findViewById(R.id.rl_background);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        TextView tv_submit = (TextView) view.findViewById(R.id.tv_submit);
        final EditText et_idcard = (EditText) view.findViewById(R.id.et_idcard);
        // Drawable alpha runs from 0 to 255, so 180 leaves the backdrop about 70% opaque.
        rl_background.getBackground().setAlpha(180);
        // -1 is MATCH_PARENT, so the popup covers the whole window.
        popWindow = new PopupWindow(view, -1, -1);
        popWindow.setAnimationStyle(R.style.search_filter_pop_anni);
        popWindow.setOutsideTouchable(false);
        // Focus is needed for the EditText to receive keyboard input; outside touches do not
        // dismiss the popup.
        popWindow.setFocusable(true);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The emptiness check uses the untrimmed text, so whitespace-only input passes
                // here and is then rejected by the validation.
                if (TextUtils.isEmpty(et_idcard.getText().toString())) {
                    ToastUtil.showToast(mContext, "请输入身份证号");
                    return;
                }

                if (!IDCardUtils.IDCardValidate(et_idcard.getText().toString().trim())) {
                    ToastUtils.showToast(mContext, R.string.check_your_ID_card_information);
                    return;
                }

                popWindow.dismiss();
                // The callback receives the text as typed; only the validation used the trimmed
                // form.
                simpleCallback.success(et_idcard.getText().toString());


            }
        });


    }

    public interface Callback {
        void success(String idCardNum);
    }

    /***
     * 身份证校验的弹窗
     */
    public PopupWindow popWindow;


    /**
     * popWindow is created in the constructor, so show can be called right after construction, and
     * calling it more than once reuses the same window.
     */
    public void show(View view) {
        popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }


}
