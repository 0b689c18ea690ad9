package com.raltelin.qianheshengyun.app.module.share;

/**
 * 分享事件key
 *
 */
public class ShareEvent {

	/** 打开分享 */
	public static final String SHAREMANAGER_SHAREEVENT_OPENSHARE = "SHAREMANAGER_SHAREEVENT_OPENSHARE";
    /**未登录情况下分享 */
    public static final String SHAREMANAGER_SHAREEVENT_NOLOGIN_OPENSHARE = "SHAREMANAGER_SHAREEVENT_NOLOGIN_OPENSHARE";
	/**关闭分享*/
	public static final String SHAREMANAGER_SHAREEVENT_CLOSE_SHARE_VIEW = "SHAREMANAGER_SHAREEVENT_CLOSE_SHARE_VIEW";
}
