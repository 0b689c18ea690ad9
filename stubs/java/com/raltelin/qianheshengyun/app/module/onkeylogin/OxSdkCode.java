package com.raltelin.qianheshengyun.app.module.onkeylogin;

/**
 * Stand-in for the one-key login SDK's result codes (a carrier sign-in service, not rebuilt): it
 * knows no code, so the caller's own message is shown.
 */
public final class OxSdkCode {

	private OxSdkCode() {
	}

	public static String msgByCode(String code, String defaultMsg) {
		return defaultMsg;
	}
}
