/*
 * Collects the text, image and link strings for a share in one Serializable object, read and
 * written through accessors, with toString listing all six fields.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * @描述: (分享实体类)
 */
public class ShareEntity implements Serializable{
	
	private static final long serialVersionUID = 5274099431211235045L;
	/**
	 * Every field starts as an empty string rather than null, so getters return "" until a value
	 * is set. A setter given null does store null.
	 */
	private String title = "";
	private String picUrl = "";
	private String contentUrl = "";
	private String shareContent = "";
	private String smsContent = "";
	private String copyContent = "";
	@Override
	public String toString() {
		return "ShareEntity [title=" + title + ", picUrl=" + picUrl
				+ ", contentUrl=" + contentUrl + ", shareContent="
				+ shareContent + ", smsContent=" + smsContent
				+ ", copyContent=" + copyContent + "]";
	}
	
	/**
	 * Setters store the given reference without checks, so no field is guaranteed to be non-empty
	 * when read.
	 */
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public String getContentUrl() {
		return contentUrl;
	}
	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}
	public String getShareContent() {
		return shareContent;
	}
	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}
	public String getSmsContent() {
		return smsContent;
	}
	public void setSmsContent(String smsContent) {
		this.smsContent = smsContent;
	}
	public String getCopyContent() {
		return copyContent;
	}
	public void setCopyContent(String copyContent) {
		this.copyContent = copyContent;
	}
	
	
	
	
}
