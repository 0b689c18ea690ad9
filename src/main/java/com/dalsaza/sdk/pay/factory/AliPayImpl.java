/*
 * Runs an Alipay payment on a new background thread and reports the outcome to the caller's
 * Handler as a PayCallBackEvent code in Message.what. The signed order string from PayParams is
 * passed to PayTask, retried up to POLL_NUM times while the parsed status is null, and the final
 * status is mapped to success, cancel, failure or network error.
 */
package com.dalsaza.sdk.pay.factory;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.dalsaza.sdk.pay.AliPayResult;
import com.dalsaza.sdk.pay.PayCallBackEvent;
import com.dalsaza.sdk.pay.bean.PayParams;

/**
 * 描述:阿里支付实现类
 */
public class AliPayImpl implements PayInterface {


    /**
     * Upper bound on pay attempts; the loop exits at the first non-null status, so a status on the
     * second try means just two calls.
     */
    private final int POLL_NUM = 5;


    @Override
    public void pay(final PayParams params, final Activity activity, final Handler handler) {

        // pay returns at once; the outcome arrives only later, as a message through handler.
        Thread payThread = new Thread() {
            public void run() {
                PayTask alipay = new PayTask(activity);
                try {
                    String result = null;

                    //支持轮询
                    for (int i = 0; i < POLL_NUM; i++) {
                        String alipayStr = alipay.pay(params.getAliSign(), true);
                        Log.e("pay", "alipayStr=" + alipayStr);
                        AliPayResult aliPayResult = new AliPayResult(alipayStr);
                        result = aliPayResult.getResultStatus();
                        if (result != null) {
                            break;
                        }

                    }

                    // A status code that is not listed is reported as a failed payment.
                    Message msg = new Message();
                    // Covers a status still null after all five attempts, or an empty string,
                    // which ends the loop at once because it is not null.
                    if (TextUtils.isEmpty(result)) {
                        msg.what = PayCallBackEvent.ALIPAY_NO_STIR_UP;
                    } else {
                        // parseInt throws on a non-numeric status; the catch below then ends the
                        // thread with no message sent.
                        int res = Integer.parseInt(result);
                        // For example, "9000" gives PAY_SUCCEED, "6001" gives PAY_CANCEL, and
                        // "8000" falls to the default and gives PAY_FAIL.
                        switch (res) {
                            case 4000:
                                msg.what = PayCallBackEvent.PAY_FAIL;
                                break;
                            case 9000:
                                msg.what = PayCallBackEvent.PAY_SUCCEED;
                                break;
                            case 6001:
                                msg.what = PayCallBackEvent.PAY_CANCEL;
                                break;
                            case 6002:
                                msg.what = PayCallBackEvent.PAY_NET_ERROR;
                                break;
                            default:
                                msg.what = PayCallBackEvent.PAY_FAIL;
                                break;
                        }
                    }
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
        payThread.start();
    }


}
