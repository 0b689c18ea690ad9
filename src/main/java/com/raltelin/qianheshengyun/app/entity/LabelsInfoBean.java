/*
 * Serializable holder of one label's image and corner position; width and height are public fields
 * without accessors and default to 0.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

public class LabelsInfoBean implements Serializable{
	/**
	 * 标签图片地址,样式
	 */
	private String listPic;
	/**
	 * 标签位置，1-右上，2-左上，3-右下，4-左下
	 */
	private String labelPosition;

	/**
	 * 图片宽度（dp）
	 */
	public int width;
	/**
	 * 图片高度（dp）
	 */
	public int height;
	
	public String getListPic() {
		return listPic;
	}

	public void setListPic(String listPic) {
		this.listPic = listPic;
	}

	/**
	 * The position is a string code, not an int; the getter returns it unparsed.
	 */
	public String getLabelPosition() {
		return labelPosition;
	}

	public void setLabelPosition(String labelPosition) {
		this.labelPosition = labelPosition;
	}
}
