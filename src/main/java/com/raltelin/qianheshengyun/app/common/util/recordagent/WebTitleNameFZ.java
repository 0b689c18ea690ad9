/*
 * Holds one process-wide web title in a lazily created singleton. RecordAgent2FZ reads it as the
 * referrer after leaving the page named "打开网页"; the setter replaces the title and does no checks.
 */
package com.raltelin.qianheshengyun.app.common.util.recordagent;

/**
 * web title
 */
public class WebTitleNameFZ {
    private static volatile WebTitleNameFZ instance;
    private String referrerTitle;

    public static WebTitleNameFZ getInstance() {
        if (instance == null) {
            synchronized (WebTitleNameFZ.class) {
                if (instance == null) {
                    instance = new WebTitleNameFZ();
                }
            }
        }
        return instance;
    }

    public String getReferrerTitle() {
        return referrerTitle;
    }

    public void setReferrerTitle(String webTitleName) {
        referrerTitle = webTitleName;
    }
}
