/*
 * Base for the update status links. Each subclass either answers a status through the shared
 * callback, or swaps in the next state on the context and requests again.
 */
package com.raltelin.qianheshengyun.app.entity.update.state;

import com.raltelin.qianheshengyun.app.entity.update.UpdateContext;
import com.raltelin.qianheshengyun.app.entity.update.UpdateStatusOper;

/**
 * 坐标：com.raltelin.qianheshengyun.app.entity.update.state.UpdateState
 */
public abstract class UpdateState {
    UpdateStatusOper mOper;

    public UpdateState(UpdateStatusOper oper) {
        // Rejecting null here lets every handle call mOper without a check.
        if (null == oper) {
            throw new IllegalArgumentException("the oper should not be null");
        }
        mOper = oper;
    }

    public abstract void handle(UpdateContext context, String status);
}
