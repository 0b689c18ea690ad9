/*
 * Declares an empty class with no fields, whose type alone tells instances apart.
 */
package com.raltelin.qianheshengyun.app.module.onkeylogin.event;

public class SmsVerifyEvent {
}
