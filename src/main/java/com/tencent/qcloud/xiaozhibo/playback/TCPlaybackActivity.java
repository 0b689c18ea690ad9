package com.tencent.qcloud.xiaozhibo.playback;

import com.tencent.qcloud.xiaozhibo.audience.TCAudienceActivity;

/**
 * Stand-in for the live SDK's playback screen: a finished room (live status 449746320002) replays
 * its recorded file ("play_url") with the same room screen and product list as the audience.
 */
public class TCPlaybackActivity extends TCAudienceActivity {

    @Override
    protected void startStream() {
        // Plays only "play_url" and ignores TCUserMgr's pull address, which the audience screen
        // would play first.
        mVideoView.setUrl(getIntent().getStringExtra("play_url"));
        mVideoView.start();
    }
}
