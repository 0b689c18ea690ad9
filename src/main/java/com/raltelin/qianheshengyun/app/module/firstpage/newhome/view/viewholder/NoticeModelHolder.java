/*
 * Holds one notice row's edge view and a DanmakuView that shows scrolling messages, each looked up
 * once when the holder is built.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.danmu.DanmakuView;

public class NoticeModelHolder extends RecyclerView.ViewHolder {

    public DanmakuView danmakuView;
    public View modeColumnEdge;

    public NoticeModelHolder(View view) {
        super(view);
        danmakuView = (DanmakuView) view.findViewById(R.id.danmakuView);
        modeColumnEdge = view.findViewById(R.id.modeColumnEdge);
    }
}
