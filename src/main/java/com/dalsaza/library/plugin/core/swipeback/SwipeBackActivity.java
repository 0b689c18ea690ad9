package com.dalsaza.library.plugin.core.swipeback;

/**
 * 插件库中的侧滑返回 Activity，即 com.dalsaza.libs.core.swipeback.SwipeBackActivity
 */
public class SwipeBackActivity extends com.dalsaza.libs.core.swipeback.SwipeBackActivity {
}
