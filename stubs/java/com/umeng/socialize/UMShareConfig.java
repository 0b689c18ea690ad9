package com.umeng.socialize;

/** Stand-in for Umeng share's config (com.umeng.socialize), not served. */
public class UMShareConfig {

    private boolean needAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        // Never read in this stub, unlike Umeng, where it makes getPlatformInfo ask for
        // authorization again.
        needAuthOnGetUserInfo = need;
        return this;
    }
}
