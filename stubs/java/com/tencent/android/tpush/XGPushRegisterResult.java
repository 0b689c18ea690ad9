package com.tencent.android.tpush;

/**
 * Stand-in for XG push (com.tencent.android.tpush), which the registry does not serve. This device
 * has no XG push service: a registration result, never produced here.
 */
public class XGPushRegisterResult {

    private final String token;

    public XGPushRegisterResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
