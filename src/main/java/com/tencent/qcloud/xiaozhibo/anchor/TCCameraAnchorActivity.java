package com.tencent.qcloud.xiaozhibo.anchor;

import com.dalsaza.libs.core.utils.ToastUtils;
import com.tencent.qcloud.xiaozhibo.R;
import com.tencent.qcloud.xiaozhibo.audience.TCAudienceActivity;

/**
 * Stand-in for the live SDK's anchor (camera push) screen: the room's details and products show
 * as for the audience, but the camera capture and push to the room's push address are SDK work
 * that is not rebuilt, so the screen reports that pushing is not available.
 */
public class TCCameraAnchorActivity extends TCAudienceActivity {

    /**
     * onCreate calls this last, so the video view is created but never given a url or started.
     */
    @Override
    protected void startStream() {
        ToastUtils.showToast(this, getString(R.string.live_push_unavailable));
    }
}
