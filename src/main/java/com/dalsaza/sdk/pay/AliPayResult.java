package com.dalsaza.sdk.pay;

import android.text.TextUtils;

/**
 * 支付宝返回结果，格式为 resultStatus={9000};memo={...};result={...}
 */
public class AliPayResult {

	private String resultStatus;
	private String result;
	private String memo;

	public AliPayResult(String rawResult) {
		// On null or empty input, all three fields stay null.
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		for (String item : rawResult.split(";")) {
			// resultStatus must be tested before result. "resultStatus" also starts with "result",
			// so the reverse order would send that item to the result branch and overwrite result
			// with null.
			if (item.startsWith("resultStatus")) {
				resultStatus = getValue(item, "resultStatus");
			} else if (item.startsWith("result")) {
				result = getValue(item, "result");
			} else if (item.startsWith("memo")) {
				memo = getValue(item, "memo");
			}
		}
	}

	/**
	 * key={value} 中的 value
	 */
	private static String getValue(String content, String key) {
		String prefix = key + "={";
		int start = content.indexOf(prefix);
		// lastIndexOf takes the final '}', so braces inside the value are kept: "memo={a{b}}"
		// gives "a{b}".
		int end = content.lastIndexOf("}");
		// Returns null when the prefix is missing or no '}' follows it. "result={}" gives an empty
		// string, not null.
		if (start < 0 || end < start + prefix.length()) {
			return null;
		}
		return content.substring(start + prefix.length(), end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	public String getMemo() {
		return memo;
	}
}
