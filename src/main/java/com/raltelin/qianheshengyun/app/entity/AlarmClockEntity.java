/*
 * Reminder record mapped through @TableName and @Column onto an alarm table, keyed by an
 * autoincrement id. It stores a product code, start times and a sale type. It adds switchStatus
 * and systemTime, which carry no @Column. isEmpty, isEmptyWithSwithStatus, isOpenAlarm and isSame
 * give the completeness, on/off and matching checks.
 */
package com.raltelin.qianheshengyun.app.entity;

import android.text.TextUtils;

import com.dalsaza.libs.core.dao.common.Column;
import com.dalsaza.libs.core.dao.common.ID;
import com.dalsaza.libs.core.dao.common.TableName;

import java.io.Serializable;

@TableName(value = "alarm")
public class AlarmClockEntity implements Serializable {

	private static final long serialVersionUID = -4729274565955832835L;
	@Column(value = "_id")
	@ID(autoincrement = true)
	private int id;// 默认主键
	@Column(value = "goods_id")
	private String productCode;
	@Column(value = "start_time")
	private String startTime;
	@Column(value = "start_time_local")
	private String startTimeLocal;
	@Column(value = "table_goods_type")
	private String type;// 1为限时购，2为秒杀
	String switchStatus;//0关闭  1开启   查询的时候需要用
	String systemTime;//当前系统时间
	public final static String SECKILL = "2";
	public final static String FLASH_SALES = "1";
	private final static String OPEN_ALARM = "1";//打开
	private final static String CLOSE_ALARM = "0";//关闭

	/**
	 * True when any of the four annotated string fields is null or empty; id is not checked.
	 */
	public boolean isEmpty() {
		return TextUtils.isEmpty(productCode)
				|| TextUtils.isEmpty(startTime)
				|| TextUtils.isEmpty(startTimeLocal)
				|| TextUtils.isEmpty(type);
	}

	/**
	 * Also counts a null or empty switchStatus as empty, on top of the isEmpty checks.
	 */
	public boolean isEmptyWithSwithStatus() {
		return TextUtils.isEmpty(switchStatus) || isEmpty();
	}

	/**
	 * Only the exact string "1" means on; null, "0" or any other value gives false.
	 */
	public boolean isOpenAlarm(){
		if(OPEN_ALARM.equals(switchStatus))return true;
		return false;
	}

	public String getSwitchStatus() {
		return switchStatus;
	}

	public void setSwitchStatus(String switchStatus) {
		this.switchStatus = switchStatus;
	}

	public String getSystemTime() {
		return systemTime;
	}

	public void setSystemTime(String systemTime) {
		this.systemTime = systemTime;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getStartTimeLocal() {
		return startTimeLocal;
	}

	public void setStartTimeLocal(String startTimeLocal) {
		this.startTimeLocal = startTimeLocal;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Two reminders match when product code, start time and type are equal; id, startTimeLocal and
	 * switchStatus are ignored. A null or incomplete argument is rejected before equals is called
	 * on its fields. For example, the same product and start time with type "1" against "2" gives
	 * false.
	 */
	public boolean isSame(AlarmClockEntity _entity) {
		if (_entity == null) {
			return false;
		}
		if (_entity.isEmpty()) {
			return false;
		}
		if (_entity.getProductCode().equals(this.getProductCode())
				&& _entity.getStartTime().equals(this.getStartTime())
				&& _entity.getType().equals(this.type)) {
			return true;
		}
		return false;
	}

	@Override
	public String toString() {
		return "AlarmClockEntity [id=" + id + ", productCode=" + productCode
				+ ", startTime=" + startTime + ", startTimeLocal="
				+ startTimeLocal + ", type=" + getType() + ", switchStatus=" + switchStatus + ", systemTime=" + systemTime + "]";
	}

}
