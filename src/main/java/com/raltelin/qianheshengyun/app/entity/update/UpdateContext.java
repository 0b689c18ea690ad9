/*
 * Holds the current UpdateState and forwards each request to it. A state that does not match calls
 * setState and then request again, so after each call the context keeps the last state reached and
 * uses it for the next request.
 */
package com.raltelin.qianheshengyun.app.entity.update;

import com.raltelin.qianheshengyun.app.entity.update.state.UpdateState;

/**
 * 坐标：com.raltelin.qianheshengyun.app.entity.update.UpdateContext
 */
public class UpdateContext {
    UpdateState mState;

    public UpdateContext(UpdateState state) {
        mState = state;
    }

    public void request(String update_status) {
        mState.handle(this, update_status);
    }

    public void setState(UpdateState state) {
        mState = state;
    }
}
