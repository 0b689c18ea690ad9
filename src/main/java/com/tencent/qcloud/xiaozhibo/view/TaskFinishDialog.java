/*
 * Shows a completed task's reward: onCreate sets the layout, then initView finds the views, wires
 * the confirm button and fills the icon, label and amount from the prize type and value passed to
 * the constructor.
 */
package com.tencent.qcloud.xiaozhibo.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qcloud.xiaozhibo.R;

public class TaskFinishDialog extends Dialog {

    private ImageView iv_state, iv_sure;
    private TextView tv_desc, tv_rewardsNum;
    private Context mContext;
    private String prizeType;
    private String prizeValue;

    public TaskFinishDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(getWindow().FEATURE_NO_TITLE); //去除标题
        setContentView(R.layout.dialog_task_success);//自定义获取界面布局
        // Unlike RedPackageDialog, an outside tap closes this dialog.
        setCanceledOnTouchOutside(true);
        // initView has to run after setContentView, since its findViewById calls look in that
        // layout.
        initView(getContext());
    }

    /**
     * Only this constructor sets the prize; a dialog built with the theme constructor has a null
     * prizeType, so initView stops after wiring the confirm button.
     */
    public TaskFinishDialog(Context context, String prizeType, String prizeValue) {
        super(context);
        this.mContext = context;
        this.prizeType = prizeType;
        this.prizeValue = prizeValue;
    }

    public void initView(Context context) {
        iv_state = (ImageView) findViewById(R.id.iv_state);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_rewardsNum = (TextView) findViewById(R.id.tv_rewardsNum);

        iv_sure = (ImageView) findViewById(R.id.iv_sure);
        iv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // An empty or null type leaves the layout's default icon and texts in place.
        if (TextUtils.isEmpty(prizeType)) {
            return;
        }
        // 449748770001  优惠券
        // 449748770002  积分
        // 其他          折扣券
        if ("449748770001".equals(prizeType)) {
            // Amounts get a ¥ sign for coupons, an X prefix for points and a 张 suffix for the
            // fallback discount voucher, e.g. value "5" shows as "¥5", "X5" or "5张".
            iv_state.setBackgroundResource(R.drawable.icon_dialog_success_youhuiquan);
            tv_desc.setText("优惠券");
            tv_rewardsNum.setText("¥" + prizeValue);
        } else if ("449748770002".equals(prizeType)) {
            iv_state.setBackgroundResource(R.drawable.icon_dialog_success_jifen);
            tv_desc.setText("积分");
            tv_rewardsNum.setText("X" + prizeValue);
        }else {
            iv_state.setBackgroundResource(R.drawable.icon_dialog_success_youhuiquan);
            tv_desc.setText("折扣券");
            tv_rewardsNum.setText( prizeValue+ "张");
        }
    }
}
