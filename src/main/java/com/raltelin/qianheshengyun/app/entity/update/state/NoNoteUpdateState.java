/*
 * Link reached from MustUpdateState. Status "4" calls onUpdateNoNote. Anything else, including
 * null, hands off to OtherUpdateState, which answers every status with onOthers; null is safe
 * because the literal is compared first.
 */
package com.raltelin.qianheshengyun.app.entity.update.state;

import com.raltelin.qianheshengyun.app.entity.update.UpdateContext;
import com.raltelin.qianheshengyun.app.entity.update.UpdateStatusOper;

/**
 * 坐标：com.raltelin.qianheshengyun.app.entity.update.state.NoNoteUpdateState
 */
public class NoNoteUpdateState extends UpdateState {

    public NoNoteUpdateState(UpdateStatusOper oper) {
        super(oper);
    }

    @Override
    public void handle(UpdateContext context, String status) {
        if ("4".equals(status)) {
            mOper.onUpdateNoNote();
            return;
        }

        context.setState(new OtherUpdateState(mOper));
        context.request(status);
    }
}
