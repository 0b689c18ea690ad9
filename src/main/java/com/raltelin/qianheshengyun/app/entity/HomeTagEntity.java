package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class HomeTagEntity implements Serializable {
	/**
	 * The snake_case key must be kept as is for mapping.
	 */
	public String type_name;

	public String getType_name() {
		return type_name;
	}
}
