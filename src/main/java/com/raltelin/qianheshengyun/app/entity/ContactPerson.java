package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class ContactPerson implements Serializable {
	/**
	 * Needed so instances can be built with every field at its default.
	 */
	public ContactPerson() {
	}

	/**
	 * Leaves phoneNum and pinYinName null and every flag false.
	 */
	public ContactPerson(String name) {
		this.name = name;
	}

	public String name;
	public String phoneNum;
	public String pinYinName;
	/**
	 * These booleans default to false when their keys are absent.
	 */
	public boolean havesend;
	public boolean rec;
	public boolean selected;
	/**
	 * Has a setter but no getter, so it is read through the field.
	 */
	public boolean person;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getPinYinName() {
		return pinYinName;
	}

	public void setPinYinName(String pinYinName) {
		this.pinYinName = pinYinName;
	}

	public boolean isHavesend() {
		return havesend;
	}

	public void setHavesend(boolean havesend) {
		this.havesend = havesend;
	}

	public boolean isRec() {
		return rec;
	}

	public void setRec(boolean rec) {
		this.rec = rec;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setPerson(boolean person) {
		this.person = person;
	}
}
