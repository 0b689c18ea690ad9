/*
 * Head of the status chain, since no state hands off to it. Status "3" calls onNoRecentlyRelease;
 * otherwise NoteUpdateState takes over. Starting here, request("4") passes through Note and Must
 * before NoNoteUpdateState answers it.
 */
package com.raltelin.qianheshengyun.app.entity.update.state;

import com.raltelin.qianheshengyun.app.entity.update.UpdateContext;
import com.raltelin.qianheshengyun.app.entity.update.UpdateStatusOper;

/**
 * 坐标：com.raltelin.qianheshengyun.app.entity.update.state.NoUpdateState
 */
public class NoUpdateState extends UpdateState {
    public NoUpdateState(UpdateStatusOper oper) {
        super(oper);
    }

    @Override
    public void handle(UpdateContext context, String status) {
        if ("3".equals(status)) {
            mOper.onNoRecentlyRelease();
            return;
        }
        context.setState(new NoteUpdateState(mOper));
        context.request(status);
    }
}
