package com.tencent.qcloud.xiaozhibo.common.net;

import org.json.JSONObject;

/**
 * The live module's HTTP manager; its callers use only the result callback, which the live
 * sign-in (TCUserMgr) answers.
 */
public class TCHTTPMgr {

    public interface Callback {
        void onSuccess(JSONObject data);

        /**
         * TCUserMgr reports -1 when the user id or signature is empty.
         */
        void onFailure(int code, String msg);
    }
}
