/*
 * Describes one reminder: its product code, start time, local start time, switch status and system
 * time. The id and three of the fields carry column annotations for a local table, while
 * switchStatus and systemTime carry none. The object also passes between Android components as a
 * Parcelable, so writeToParcel and the Parcel constructor must keep the same field order. isEmpty
 * and isSameProductCodeAndStartTime decide whether a reminder is usable and whether two reminders
 * share a product and a start time.
 */
package com.raltelin.qianheshengyun.app.entity.alarm;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dalsaza.libs.core.dao.common.Column;
import com.dalsaza.libs.core.dao.common.ID;
import com.dalsaza.libs.core.dao.common.TableName;

/**
 * 类描述 : 提醒功能实体
 */
@TableName(value = "alarm")
public class AlarmClockEntity implements Parcelable {

    private static final String OPEN_ALARM = "1";
    private static final String CLOSE_ALARM = "0";

    /**
     * The reminder counts as empty if any of product code, start time or local start time is null
     * or of length zero; switchStatus is checked only by isEmptyWithSwithStatus.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(productCode) || TextUtils.isEmpty(startTime) || TextUtils.isEmpty(startTimeLocal);
    }

    public boolean isEmptyWithSwithStatus() {
        return TextUtils.isEmpty(switchStatus) || isEmpty();
    }

    /**
     * Only the status "1" counts as on; null, "0" or any other value gives false.
     */
    public boolean isOpenAlarm() {
        return OPEN_ALARM.equals(switchStatus);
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

    @ID(autoincrement = true)
    @Column(value = "_id")
    private int id;

    @Column(value = "goods_id")
    private String productCode;

    @Column(value = "start_time")
    private String startTime;

    @Column(value = "start_time_local")
    private String startTimeLocal;

    /**
     * These two fields are package-private and carry no column annotation, unlike the fields
     * above.
     */
    String switchStatus;
    String systemTime;

    public AlarmClockEntity() {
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


    public boolean isSameProductCodeAndStartTime(AlarmClockEntity entity) {
        // Calling entity.isEmpty first guarantees that the other entity's product code and start
        // time are non-null before equals is called on them; a null value on this side makes the
        // match false.
        return entity != null && !entity.isEmpty() && ((entity.getProductCode().equals(this.getProductCode())) && entity.getStartTime().equals(this.getStartTime()));
    }

    /**
     * Reads the five strings in the exact order writeToParcel writes them; the id is not parceled,
     * so an entity recreated here has id 0.
     */
    public AlarmClockEntity(Parcel in) {
        this.productCode = in.readString();
        this.startTime = in.readString();
        this.systemTime = in.readString();
        this.startTimeLocal = in.readString();
        this.switchStatus = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productCode);
        dest.writeString(this.startTime);
        dest.writeString(this.systemTime);
        dest.writeString(this.startTimeLocal);
        dest.writeString(this.switchStatus);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    public static final Creator<AlarmClockEntity> CREATOR = new Creator<AlarmClockEntity>() {
        @Override
        public AlarmClockEntity createFromParcel(Parcel source) {
            return new AlarmClockEntity(source);
        }

        @Override
        public AlarmClockEntity[] newArray(int size) {
            return new AlarmClockEntity[size];
        }
    };

    @Override
    public String toString() {
        return "AlarmClockEntity [id=" + id + ", productCode=" + productCode + ", startTime=" + startTime
                + ", startTimeLocal=" + startTimeLocal + ", switchStatus=" + switchStatus + ", systemTime="
                + systemTime + ", OPEN_ALARM=" + OPEN_ALARM + ", CLOSE_ALARM=" + CLOSE_ALARM + "]";
    }

}
