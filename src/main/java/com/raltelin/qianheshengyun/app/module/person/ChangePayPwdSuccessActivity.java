/*
 * Confirms a changed payment password and closes itself after a three-second countdown, returning
 * RESULT_OK. The countdown, the back button and the title-bar image button all set RESULT_OK
 * before finishing, which is the signal ChangePayPwdActivity waits for to close as well.
 */
package com.raltelin.qianheshengyun.app.module.person;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;

import com.obtaren.ANSAutoPageTracker;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.module.BaseFrameSwipBackActivity;

import java.util.Map;

public class ChangePayPwdSuccessActivity extends BaseFrameSwipBackActivity implements View.OnClickListener, ANSAutoPageTracker {
    private Button btn_back;
    private CountDownTimer mTimer;

    @Override
    protected int onLayoutInflate() {
        return R.layout.activity_change_pay_pwd_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        navigationController.setTitle("支付密码");
        navigationController.setBackgroundColor(Color.WHITE);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        btn_back.setText("3s后自动返回");
        // The timer runs for 3000 ms and ticks every 1000 ms, and it starts as soon as it is built
        // in initView.
        mTimer = new CountDownTimer(3000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates. A tick at 2999 ms shows "2秒后自动返回", so the text can
                // show one second less than what remains.
                btn_back.setText(millisUntilFinished / 1000 + "秒后自动返回");
            }

            @Override
            public void onFinish() {
                // RESULT_OK must be set before finish() so the caller's onActivityResult sees it.
                setResult(RESULT_OK);
                finish();
            }
        }.start();
        mImageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        if (mTimer != null) {
            // Cancelling on stop keeps the timer from finishing a screen that is no longer
            // visible. The timer is created only in onCreate and is not restarted, so after
            // returning the user must leave with a button.
            mTimer.cancel();
        }
    }

    @Override
    protected String initPageCode() {
        return null;
    }

    @Override
    public String registerPageUrl() {
        return null;
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        return RecordAgent2FZ.getInstance().getPageProperties(ChangePayPwdSuccessActivity.class.getSimpleName());
    }

}
