/*
 * Request selecting one help page by the type string listed beside the field.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;

import java.io.Serializable;

public class CustomerServiceRequestEntity extends BaseRequest implements Serializable {
	public String type;//settingGuide		功能使用指引，settingHelp		帮助支持，settingAbout  关于

}
