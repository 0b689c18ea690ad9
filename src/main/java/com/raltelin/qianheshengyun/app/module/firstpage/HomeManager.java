/*
 * Handles bus events for the home module. When a HomeParams event carries the init manager key and
 * the init function key, the handler points the intent it carries at HomeActivity and starts it
 * through IntentBus.
 */
package com.raltelin.qianheshengyun.app.module.firstpage;

import com.dalsaza.libs.core.centerbus.CenterManager;
import com.dalsaza.libs.core.centerbus.Params;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.raltelin.library.params.HomeParams;

public class HomeManager extends CenterManager{
    @Override
    public void onEvent(Params params) {
        // Any other Params type, or any other pair of keys, is ignored.
        if(params instanceof HomeParams){
            HomeParams homeParams = (HomeParams) params;
            String key = homeParams.getKeyManager();
            String activityName = homeParams.getKeyFunction();
            if("INIT_MANAGER".equals(key) && "INITMANAGER_INITEVENT_INIT".equals(activityName)){
                openHomeActivity(homeParams);
            }
        }
    }

    /**
     * 首页
     */
    public void openHomeActivity(HomeParams homeParams){
        (homeParams.getDalsazaIntent()).getIntent().setClass(homeParams.getContext(),HomeActivity.class);
        IntentBus.getInstance().startActivity(homeParams.getContext(),homeParams.getDalsazaIntent());
    }
}
