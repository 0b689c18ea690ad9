package com.raltelin.qianheshengyun.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.PopurWindowDialog;
import com.raltelin.qianheshengyun.app.entity.AlarmClockEntity;
import com.raltelin.qianheshengyun.app.module.init.NewSplashActivity;

public class TimeUpReciver extends BroadcastReceiver {

    private static final String TAG = TimeUpReciver.class.getSimpleName();

    private void showCloseDialog(final Context context, AlarmClockEntity data, final String url) {
        int dialogTitle;
        if ("1".equals(data.getType())) {
            dialogTitle = R.string.flash_sales_dialog_title;
        } else {
            dialogTitle = R.string.seckill_dialog_title;
        }
        new PopurWindowDialog(context, context.getString(dialogTitle),
                "取消", "去抢", true,
                new DialogConfirmListener(this,url,context));

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int activeType = intent.getIntExtra("type", -1);
        String url = intent.getStringExtra("url");
        AlarmClockEntity data = (AlarmClockEntity) intent.getSerializableExtra("data");
        if (data != null) {
            if (context instanceof NewSplashActivity) {
                // handle the alarm later while the splash screen is showing
                new Handler().postDelayed(
                        new DelayedAlarmTask(this,activeType,data,url,context), 6000);
            } else {
                if ((3 == activeType && "1".equals(data.getType())) || (4 == activeType && "2".equals(data.getType()))) {
                    Intent intent2 = new Intent();
                    intent2.setAction("com.dalsaza.huijiayou.wap.timeisup");
                    intent2.putExtra("url", url);
                    context.sendBroadcast(intent2);
                } else {
                    showCloseDialog(context, data, url);
                }
            }
        }
    }
}
