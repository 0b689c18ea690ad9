/*
 * Holds a single public duration value, with no logic.
 */
package com.dalsaza.sdk.model;

public class Setting {

	public long duration;
	
}
