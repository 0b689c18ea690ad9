/*
 * Link reached from NoteUpdateState. Status "1" calls onUpdateMust. Any other status moves the
 * context to NoNoteUpdateState and requests it again there, so the context ends on whichever state
 * matched.
 */
package com.raltelin.qianheshengyun.app.entity.update.state;

import com.raltelin.qianheshengyun.app.entity.update.UpdateContext;
import com.raltelin.qianheshengyun.app.entity.update.UpdateStatusOper;

/**
 * 坐标：com.raltelin.qianheshengyun.app.entity.update.state.MustUpdateState
 */
public class MustUpdateState extends UpdateState {

    public MustUpdateState(UpdateStatusOper oper) {
        super(oper);
    }

    @Override
    public void handle(UpdateContext context, String status) {
        if ("1".equals(status)) {
            mOper.onUpdateMust();
            return;
        }
        context.setState(new NoNoteUpdateState(mOper));
        context.request(status);
    }
}
