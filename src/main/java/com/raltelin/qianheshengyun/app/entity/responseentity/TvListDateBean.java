package com.raltelin.qianheshengyun.app.entity.responseentity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class TvListDateBean implements Serializable {
	public String currentDate;
	public String dateName;
	/**
	 * Reads false when absent; Gson never calls these setters, which change the object only after
	 * parsing.
	 */
	public boolean checked;

	public String getCurrentDate() {
		return currentDate;
	}

	public void setCurrentDate(String currentDate) {
		this.currentDate = currentDate;
	}

	public String getDateName() {
		return dateName;
	}

	public void setDateName(String dateName) {
		this.dateName = dateName;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
