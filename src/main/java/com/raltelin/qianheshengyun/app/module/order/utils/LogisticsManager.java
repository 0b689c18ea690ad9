/*
 * Receives bus events and, for LogisticsParams addressed to the logistics manager, starts the
 * activity carried in the params for a result. The function key picks the request code: 190 to
 * choose an express company, 191 to scan, and 192 to add express details. Any other manager or
 * function key is ignored.
 */
package com.raltelin.qianheshengyun.app.module.order.utils;

import android.app.Activity;

import com.dalsaza.libs.core.centerbus.CenterManager;
import com.dalsaza.libs.core.centerbus.Params;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.raltelin.library.params.LogisticsParams;

public class LogisticsManager extends CenterManager {

    @Override
    public void onEvent(Params params) {
        if (params instanceof LogisticsParams) {
            LogisticsParams logisticsParams = (LogisticsParams) params;
            String keyManager = logisticsParams.getKeyManager();
            String keyFunction = logisticsParams.getKeyFunction();
            // keyManager and keyFunction must be non-null, since equals is called on them.
            if (keyManager.equals("LOGISTICS_MANAGER")) {
                if (keyFunction.equals("LOGISTICSMANAGER_LOGISTICSEVENT_CHOOSEEXPRESS")) {
                    openChooseExpressActivity(logisticsParams);
                } else if (keyFunction.equals("LOGISTICSMANAGER_LOGISTICSEVENT_SCANEXPRESS")) {
                    openScanActivity(logisticsParams);
                } else if (keyFunction.equals("LOGISTICSMANAGER_LOGISTICSEVENT_ADDEXPRESS")) {
                    openLogisticsActivity(logisticsParams);
                }
            }
        }
    }

    // 物流信息
    private void openLogisticsActivity(LogisticsParams params) {
        // The params' context must be an Activity, because it is cast to one before the activity
        // is started.
        IntentBus.getInstance().startActivityForResult((Activity) params.getContext(), params.getDalsazaIntent(), 192);
    }

    // 选择物流公司
    private void openChooseExpressActivity(LogisticsParams params) {
        IntentBus.getInstance().startActivityForResult((Activity) params.getContext(), params.getDalsazaIntent(), 190);
    }

    // 物流扫码
    private void openScanActivity(LogisticsParams params) {
        IntentBus.getInstance().startActivityForResult((Activity) params.getContext(), params.getDalsazaIntent(), 191);
    }

}
