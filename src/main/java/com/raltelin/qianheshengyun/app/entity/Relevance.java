/*
 * Wraps a single image string in a Serializable object with a getter, a setter and a toString
 * showing that one field.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * @ClassName: Relevance
 * @描述: 商品关联图
 */
public class Relevance implements Serializable {
	
	private static final long serialVersionUID = 2967619082743617158L;
	
	private String rel_img;

	public String getRel_img() {
		return rel_img;
	}

	public void setRel_img(String rel_img) {
		this.rel_img = rel_img;
	}

	@Override
	public String toString() {
		return "Relevance [rel_img=" + rel_img + "]";
	}
	
	
	

}
