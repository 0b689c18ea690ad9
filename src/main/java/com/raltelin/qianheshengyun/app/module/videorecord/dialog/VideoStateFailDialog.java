package com.raltelin.qianheshengyun.app.module.videorecord.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.responseentity.VideoPersonCenterListContentEntity;

/**
 * @des 视频审核未通过原因
 */
public class VideoStateFailDialog extends Dialog {

    /**
     * entity must not be null; only its approval content is shown.
     */
    public VideoStateFailDialog(Context context, VideoPersonCenterListContentEntity entity) {
        super(context, R.style.dialog_center);
        setContentView(R.layout.dialog_video_state_fail);
        ((TextView) findViewById(R.id.tv_failReason)).setText(entity.getApprovalContent());
        findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
