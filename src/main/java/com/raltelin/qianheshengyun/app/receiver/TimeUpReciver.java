/*
 * Reacts to a fired sale alarm whose extras carry an alarm type, a page url and a serialized
 * AlarmClockEntity; a broadcast without the entity is ignored. If it arrives on the splash screen,
 * the work is put off 6 s to DelayedAlarmTask, which then shows the prompt dialog unless the
 * activity is finishing. Otherwise a matching type pair is forwarded as a "timeisup" broadcast
 * carrying the url. Any other case gets a dialog whose confirm button posts an openWap task to the
 * event bus.
 */
package com.raltelin.qianheshengyun.app.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.raltelin.library.params.WapParams;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.PopurWindowDialog;
import com.raltelin.qianheshengyun.app.entity.AlarmClockEntity;
import com.raltelin.qianheshengyun.app.module.init.NewSplashActivity;

public class TimeUpReciver extends BroadcastReceiver {

    private static final String TAG = TimeUpReciver.class.getSimpleName();

    private void showCloseDialog(final Context context, AlarmClockEntity data, final String url) {
        int dialogTitle;
        // Type "1" selects the flash-sales title. Any other type, including null, gets the seckill
        // title.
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
                // Forwarded only when activeType 3 pairs with entity type "1", or 4 with "2". For
                // example, activeType 3 with type "2" falls through to the dialog.
                if ((3 == activeType && "1".equals(data.getType())) || (4 == activeType && "2".equals(data.getType()))) {
                    Intent timeUpIntent = new Intent();
                    timeUpIntent.setAction("com.dalsaza.huijiayou.wap.timeisup");
                    timeUpIntent.putExtra("url", url);
                    // Sent as a global broadcast rather than a local one, and no dialog is shown
                    // on this path.
                    context.sendBroadcast(timeUpIntent);
                } else {
                    showCloseDialog(context, data, url);
                }
            }
        }
    }

    /** "Go" on the alarm dialog opens the sale's page. */
    static class DialogConfirmListener implements PopurWindowDialog.OnClickLisener {
        private final TimeUpReciver receiver;
        private final String url;
        private final Context context;

        DialogConfirmListener(TimeUpReciver receiver, String url, Context context) {
            this.receiver = receiver;
            this.url = url;
            this.context = context;
        }

        @Override
        public void onCancelClick() {
        }

        @Override
        public void onOKClick() {
            Intent intent = new Intent();
            intent.putExtra("url", url);
            intent.putExtra("from", receiver.getClass().getName());
            WapParams wapParams = new WapParams("WAP_MANAGER", "openWap", context, null);
            wapParams.setDalsazaIntent(new DalsazaIntent(receiver.getClass().getName(), intent, url));
            EventSubBus.getInstance().postTask("WAP_MANAGER", wapParams);
        }
    }

    /** An alarm that arrived while the splash showed, handled once the app has moved on. */
    static class DelayedAlarmTask implements Runnable {
        private final TimeUpReciver receiver;
        private final AlarmClockEntity data;
        private final String url;
        private final Context context;

        DelayedAlarmTask(TimeUpReciver receiver, int activeType, AlarmClockEntity data, String url, Context context) {
            this.receiver = receiver;
            this.data = data;
            this.url = url;
            this.context = context;
        }

        @Override
        public void run() {
            // A context that is not an Activity skips this check and always gets the dialog.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            receiver.showCloseDialog(context, data, url);
        }
    }
}
