/*
 * Serializable holder of a title and a code, both public strings.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

public class CustomHelpListBean implements Serializable {
	public String qa_title;
	public String qa_code;
}
