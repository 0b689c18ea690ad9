/*
 * Routes bus events for live TV: a TvLiveParams event whose manager key is TVLIVE_MANAGER and
 * whose function is OPEN_TV_LIVE opens ProgrammeScheduleActivity through IntentBus, and every
 * other event is ignored.
 */
package com.raltelin.qianheshengyun.app.module.tv;

import android.content.Intent;

import com.dalsaza.libs.core.centerbus.CenterManager;
import com.dalsaza.libs.core.centerbus.Params;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.raltelin.library.params.TvLiveParams;
import com.raltelin.qianheshengyun.app.module.firstpage.ProgrammeScheduleActivity;

/**
 * 直播管理类
 */
public class TvLiveManager extends CenterManager {

    @Override
    public void onEvent(Params params) {
        if (!(params instanceof TvLiveParams)) {
            return;
        }

        TvLiveParams tvLiveParams = (TvLiveParams) params;

        // Both keys must match; any other key pair is dropped without error.
        if ("TVLIVE_MANAGER".equals(tvLiveParams.getKeyManager()) && "OPEN_TV_LIVE".equals(tvLiveParams.getKeyFunction())) {
            openTvLiveList(tvLiveParams);
        }
    }


    /**
     * 直播列表界面
     *
     * @param tvLiveParams
     */
    private void openTvLiveList(TvLiveParams tvLiveParams) {
        Intent intent = tvLiveParams.getDalsazaIntent().getIntent();
        // columnId is read from the wrapped intent and written back to it, so the activity
        // receives the same value, or null if the extra was absent.
        String columnId = intent.getStringExtra("columnId");
        intent.putExtra("columnId", columnId);
        // The target class is set on the same Intent that DalsazaIntent wraps, so the startActivity
        // call below opens ProgrammeScheduleActivity.
        intent.setClass(tvLiveParams.getContext(), ProgrammeScheduleActivity.class);
        IntentBus.getInstance().startActivity(tvLiveParams.getContext(), tvLiveParams.getDalsazaIntent());
    }


}
