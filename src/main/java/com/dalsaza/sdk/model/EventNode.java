/*
 * Plain holder of an event's public string fields, with no logic.
 */
package com.dalsaza.sdk.model;

public class EventNode {

	public String event;
	public String id;
	public String eventFrom;
	public String appKey;
	public String eventParent;
	public String time;
	public String eventName;
	public String eventExt;

}
