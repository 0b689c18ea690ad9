package com.raltelin.qianheshengyun.app.module.person.utils;

import android.content.Context;

import com.raltelin.qianheshengyun.app.module.person.MyRefreshFooter;

/**
 * 收藏列表的上拉加载底部，与个人中心的底部相同
 */
public class MyRefreshCollectionFooter extends MyRefreshFooter {

    /**
     * No overrides, so it behaves exactly as MyRefreshFooter.
     */
    public MyRefreshCollectionFooter(Context context) {
        super(context);
    }
}
