package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for Umeng share's board entry (com.umeng.socialize), not served: a platform, or an extra
 * button (mPlatform null) with its label and keyword.
 */
public class SnsPlatform {
    public SHARE_MEDIA mPlatform;
    public String mShowWord;
    public String mKeyword;

    public SnsPlatform(SHARE_MEDIA platform, String showWord, String keyword) {
        mPlatform = platform;
        mShowWord = showWord;
        mKeyword = keyword;
    }
}
