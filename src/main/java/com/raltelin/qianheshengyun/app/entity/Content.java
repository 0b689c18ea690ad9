/*
 * Serializable holder for an image name and its height, with accessors and a toString.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

public class Content implements Serializable{
	
		private static final long serialVersionUID = -2320776849192434591L;
		private String content_img_name;
		/**
		 * Height is stored as text, so callers must parse it themselves before using it as a
		 * number.
		 */
		private String img_height;
		public String getContent_img_name() {
			return content_img_name;
		}
		public void setContent_img_name(String content_img_name) {
			this.content_img_name = content_img_name;
		}
		public String getImg_height() {
			return img_height;
		}
		public void setImg_height(String img_height) {
			this.img_height = img_height;
		}
		@Override
		public String toString() {
			return "Content [content_img_name=" + content_img_name
					+ ", img_height=" + img_height + "]";
		}
	}
