/*
 * Link reached from NoUpdateState. Status "2" calls onUpdateNote; otherwise MustUpdateState gets
 * the status. The chain only moves forward, so a context left here by a "2" request answers a
 * later "3" with onOthers.
 */
package com.raltelin.qianheshengyun.app.entity.update.state;

import com.raltelin.qianheshengyun.app.entity.update.UpdateContext;
import com.raltelin.qianheshengyun.app.entity.update.UpdateStatusOper;

/**
 * 坐标：com.raltelin.qianheshengyun.app.entity.update.state.NoteUpdateState
 */
public class NoteUpdateState extends UpdateState {

    public NoteUpdateState(UpdateStatusOper oper) {
        super(oper);
    }

    @Override
    public void handle(UpdateContext context, String status) {
        if ("2".equals(status)) {
            mOper.onUpdateNote();
            return;
        }

        context.setState(new MustUpdateState(mOper));
        context.request(status);
    }
}
