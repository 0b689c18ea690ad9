/*
 * Routes bus events to web-view screens. onEvent accepts only WapParams whose manager key is
 * "WAP_MANAGER" and picks one of three openers by the function key. Each opener reads the "url"
 * extra from the carried intent, sets the intent's target class and starts it through IntentBus
 * with the params' context. openWap chooses AlarmWebViewActivity or NormalWebViewActivity from
 * substrings of the URL, openTranWap always targets AdWapActivity and openYinLian always targets
 * YinLianWebViewActivity. Unknown keys and a null url are ignored without any error.
 */
package com.raltelin.qianheshengyun.app.module.wap.tools;

import com.dalsaza.libs.core.centerbus.CenterManager;
import com.dalsaza.libs.core.centerbus.Params;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.raltelin.library.params.WapParams;
import com.raltelin.qianheshengyun.app.module.wap.AdWapActivity;
import com.raltelin.qianheshengyun.app.module.wap.AlarmWebViewActivity;
import com.raltelin.qianheshengyun.app.module.wap.NormalWebViewActivity;
import com.raltelin.qianheshengyun.app.module.wap.YinLianWebViewActivity;

public class WapManager extends CenterManager {
    private String FLASH_SALES_MARK = "web/ceventpage";
    private String SECKILL_MARK = "product_secKill_salesCnt_";

    @Override
    public void onEvent(Params params) {
        // Events of other types return here, before the cast below could throw ClassCastException.
        if (!(params instanceof WapParams)) {
            return;
        }
        WapParams typedParams = (WapParams) params;
        // The literal comes first, so a null key or function name compares false instead of
        // throwing.
        if ("WAP_MANAGER".equals(params.getKeyManager())) {
            if ("openWap".equals(params.getKeyFunction())) {
                openWap(typedParams);
            } else if ("openTranWap".equals(params.getKeyFunction())) {
                openTranWap(typedParams);
            } else if ("openYinLian".equals(params.getKeyFunction())) {
                openYinLian(typedParams);
            }
        }
    }

    private void openWap(WapParams wapParams) {
        String url = wapParams.getDalsazaIntent().getIntent().getStringExtra("url");
        if ( url == null) {
            return;
        }

        if (url.contains(FLASH_SALES_MARK)) {
            wapParams.getDalsazaIntent().getIntent().setClass(wapParams.getContext(), AlarmWebViewActivity.class);
            IntentBus.getInstance().startActivity(wapParams.getContext(), wapParams.getDalsazaIntent());
        } else if (url.contains(SECKILL_MARK)) {
            wapParams.getDalsazaIntent().getIntent().setClass(wapParams.getContext(), AlarmWebViewActivity.class);
            IntentBus.getInstance().startActivity(wapParams.getContext(), wapParams.getDalsazaIntent());
        } else {
            wapParams.getDalsazaIntent().getIntent().setClass(wapParams.getContext(), NormalWebViewActivity.class);
            IntentBus.getInstance().startActivity(wapParams.getContext(), wapParams.getDalsazaIntent());
        }
    }

    private void openTranWap(WapParams wapParams) {
        if ( wapParams.getDalsazaIntent().getIntent().getStringExtra("url") == null) {
            return;
        }
        
        // A null context leaves nothing to start the activity from, so the call stops here.
        if ( wapParams.getDalsazaIntent().getIntent() == null
        		|| wapParams.getContext() == null) {
            return;
        }

        
        wapParams.getDalsazaIntent().getIntent().setClass(wapParams.getContext(), AdWapActivity.class);
        IntentBus.getInstance().startActivity(wapParams.getContext(), wapParams.getDalsazaIntent());
    }

    /**
     * Any non-null url goes to YinLianWebViewActivity, and its content is not inspected.
     */
    private void openYinLian(WapParams wapParams) {
        if ( wapParams.getDalsazaIntent().getIntent().getStringExtra("url") == null) {
            return;
        }

        wapParams.getDalsazaIntent().getIntent().setClass(wapParams.getContext(), YinLianWebViewActivity.class);
        IntentBus.getInstance().startActivity(wapParams.getContext(), wapParams.getDalsazaIntent());
    }
}
