/*
 * Holds a keyword string and an int count, with accessors and a toString of both, and is
 * Serializable.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * 
 * @描述: 搜索联想
 */
public class SearchAssociate implements Serializable{

	private static final long serialVersionUID = 8048153593500159038L;

	private String associateWord;/*联想关键字*/
	/**
	 * As a primitive int this count reads 0 when unset, so a missing count looks the same as zero.
	 */
	private int associateWordNum;/*联想关键字的商品个数*/
	public String getAssociateWord() {
		return associateWord;
	}
	public void setAssociateWord(String associateWord) {
		this.associateWord = associateWord;
	}
	public int getAssociateWordNum() {
		return associateWordNum;
	}
	public void setAssociateWordNum(int associateWordNum) {
		this.associateWordNum = associateWordNum;
	}
	@Override
	public String toString() {
		return "SearchAssociate [associateWord=" + associateWord
				+ ", associateWordNum=" + associateWordNum + "]";
	}
	
	
}
