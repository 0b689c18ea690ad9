/*
 * End of the chain. It calls onOthers for every status without checking it, and it never changes
 * state, so every later request on the same context also gets onOthers.
 */
package com.raltelin.qianheshengyun.app.entity.update.state;

import com.raltelin.qianheshengyun.app.entity.update.UpdateContext;
import com.raltelin.qianheshengyun.app.entity.update.UpdateStatusOper;

/**
 * 坐标：com.raltelin.qianheshengyun.app.entity.update.state.OtherUpdateState
 */
public class OtherUpdateState extends UpdateState {
    public OtherUpdateState(UpdateStatusOper oper) {
        super(oper);
    }

    @Override
    public void handle(UpdateContext context, String status) {
        mOper.onOthers();
    }
}
