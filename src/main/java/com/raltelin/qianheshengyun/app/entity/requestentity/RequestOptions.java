/*
 * Per-request switches: whether to toast on timeout, on error or when offline, a timeout length,
 * and a cache flag. timeOut starts at 0, and only the timeout and no-network toasts start enabled.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

public class RequestOptions {

  /**
   * 超时提示
   */
  public boolean timeOutToast = true;
  /**
   * 超时时长
   */
  public int timeOut;
  /**
   * 异常提示
   */
  public boolean errorToast = false;

  /**
   * 无网络提示
   */
  public boolean noNetToast = true;

  /**
   * Starts false, so caching stays off until setCacheQuestOption(true) is called.
   */
  private boolean isCacheQuestOption;


  public boolean isCacheQuestOption() {
    return isCacheQuestOption;
  }

  public void setCacheQuestOption(boolean cacheQuestOption) {
    isCacheQuestOption = cacheQuestOption;
  }
}
