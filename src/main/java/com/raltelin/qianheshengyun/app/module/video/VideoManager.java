/*
 * Opens the video screen from an event-bus request. It acts only on a VideoParams event whose
 * manager key is "VIDEO_MANAGER" and whose function is "OPEN_VIDEO_ACTIVITY". The carried Intent
 * is aimed at VideoActivity, its "url" extra is resolved through UrlParser, and the resolved URL
 * and column id are written back before IntentBus starts the activity.
 */
package com.raltelin.qianheshengyun.app.module.video;

import android.content.Intent;

import com.dalsaza.libs.core.centerbus.CenterManager;
import com.dalsaza.libs.core.centerbus.Params;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.raltelin.library.params.VideoParams;

public class VideoManager extends CenterManager {



    @Override
    public void onEvent(Params params) {
        if (params instanceof VideoParams) {
            VideoParams videoParams = (VideoParams) params;
            if ("VIDEO_MANAGER".equals(videoParams.getKeyManager())) {
                if ("OPEN_VIDEO_ACTIVITY".equals(videoParams.getKeyFunction())) {
                    openVideo(videoParams);
                }

            }
        }
    }


    private void openVideo(final VideoParams videoParams){
        Intent intent  = videoParams.getDalsazaIntent().getIntent();
        intent.setClass(videoParams.getContext(),VideoActivity.class);
        String galsoId =  intent.getStringExtra("url");
        final String columnId =  intent.getStringExtra("columnId");
        // The activity starts only inside the callback. For references that need a lookup, this
        // happens after the network reply, on the main thread, and the "url" extra may be an empty
        // string when the lookup failed.
        UrlParser.parserUrl(videoParams.getContext(), galsoId, new UrlParser.ParserHandler() {
            @Override
            public void onParser(String url) {
                Intent intent = videoParams.getDalsazaIntent().getIntent();
                intent.putExtra("url",url);
                intent.putExtra("columnId",columnId);
                IntentBus.getInstance().startActivity(videoParams.getContext(), videoParams.getDalsazaIntent());
            }
        });
    }

}
