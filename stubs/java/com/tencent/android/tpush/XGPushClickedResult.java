package com.tencent.android.tpush;

/**
 * Stand-in for XG push (com.tencent.android.tpush), which the registry does not serve. This device
 * has no XG push service: a notification click or dismissal, never received here.
 */
public class XGPushClickedResult {

    public static final int NOTIFACTION_CLICKED_TYPE = 0;
    public static final int NOTIFACTION_DELETED_TYPE = 2;

    private final long actionType;
    private final String customContent;

    public XGPushClickedResult(long actionType, String customContent) {
        this.actionType = actionType;
        this.customContent = customContent;
    }

    public long getActionType() {
        return actionType;
    }

    public String getCustomContent() {
        return customContent;
    }
}
