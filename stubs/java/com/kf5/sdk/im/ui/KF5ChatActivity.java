package com.kf5.sdk.im.ui;

/**
 * Stand-in for the KF5 customer-service SDK's KF5ChatActivity (com.kf5.sdk), not served: the same
 * "not available" screen as BaseChatActivity.
 */
public class KF5ChatActivity extends BaseChatActivity {
}
