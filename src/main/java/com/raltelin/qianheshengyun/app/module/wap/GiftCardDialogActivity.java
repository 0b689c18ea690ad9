/*
 * Shows a translucent, swipe-back-disabled dialog screen with a balance label, a checkbox and a
 * confirm button that only closes it. onCreate finds the views before initData, so the balance
 * TextView exists when its text is set. The balance shown is a fixed literal, not read from any
 * data source.
 */
package com.raltelin.qianheshengyun.app.module.wap;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.BaseActivity;

public class GiftCardDialogActivity extends BaseActivity
{
    private TextView tv_balance_money;
    private CheckBox iv_gift_card_select;
    private TextView tv_confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_card);
        setSwipeBackEnable(false);
        setStartTranslucent(true);
        ImmersionBar.with(this).transparentBar().init();
        initView();
        initData();
    }

    private void initData() {
        SpannableString msp = new SpannableString("余额¥99.00");
        // Sizes are in pixels. In "余额¥99.00", span 0–3 sets "余额¥" to 35px and span 6–8 sets the
        // final "00" to 75px, while "99." keeps the view's own size.
        msp.setSpan(new AbsoluteSizeSpan(35),0,3, 0);
        msp.setSpan(new AbsoluteSizeSpan(75),6,8, 0);
        tv_balance_money.setText(msp);
    }

    private void initView() {
        tv_balance_money = (TextView)findViewById(R.id.tv_balance_money);
        iv_gift_card_select = (CheckBox)findViewById(R.id.iv_gift_card_select);

        // Setting the checkbox to the state it already has does not notify the listener again, so
        // this does not recurse.
        iv_gift_card_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    iv_gift_card_select.setChecked(true);
                }else {
                    iv_gift_card_select.setChecked(false);
                }
            }
        });


        tv_confirm = (TextView)findViewById(R.id.tv_confirm);
        // Confirm only finishes the screen; the checkbox state is not returned to any caller.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftCardDialogActivity.this.finish();
            }
        });

    }
}
