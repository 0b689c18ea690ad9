/*
 * Holds app and device version data: phone, versionApp, channelNumber, iosAndriod, serialNumber
 * and versionCode. All are private strings behind plain getters and setters. It is Serializable
 * with a fixed serialVersionUID. Values that look numeric, such as versionCode and the iosAndriod
 * code (1:Andriod, 2:IOS, 3:Table per its note), stay strings, so compare them with equals, not
 * ==.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

import java.io.Serializable;

public class VersionAppMsg implements Serializable {
   private static final long serialVersionUID = -3345274901497803684L;
   /**
    * phone 电话号码(imei)
    */
   private String phone;
   /**
    * 版本号
    */
   private String versionApp;
   /**
    * 渠道号1
    */
   private String channelNumber;
   /**
    * iosAndriod 1:Andriod 2:IOS 3:Table
    */
   private String iosAndriod;
   /**
    * serialNumber Android系统手机号码
    */
   private String serialNumber;

   /**
    * versionCode
    */
   private String versionCode;


   public String getPhone() {
      return phone;
   }

   public void setPhone(String phone) {
      this.phone = phone;
   }

   public String getVersionApp() {
      return versionApp;
   }

   public void setVersionApp(String versionApp) {
      this.versionApp = versionApp;
   }

   public String getChannelNumber() {
      return channelNumber;
   }

   public void setChannelNumber(String channelNumber) {
      this.channelNumber = channelNumber;
   }

   /**
    * Returns the platform code exactly as set; nothing here limits it to 1, 2 or 3.
    */
   public String getIosAndriod() {
      return iosAndriod;
   }

   public void setIosAndriod(String iosAndriod) {
      this.iosAndriod = iosAndriod;
   }

   public String getSerialNumber() {
      return serialNumber;
   }

   public void setSerialNumber(String serialNumber) {
      this.serialNumber = serialNumber;
   }

   public String getVersionCode() {
      return versionCode;
   }

   public void setVersionCode(String versionCode) {
      this.versionCode = versionCode;
   }

   /**
    * Prints all six fields in declaration order, and unset ones appear as null.
    */
   @Override
   public String toString() {
      return "VersionAppMsg [phone=" + phone + ", versionApp=" + versionApp + ", channelNumber=" + channelNumber
            + ", iosAndriod=" + iosAndriod + ", serialNumber=" + serialNumber + ", versionCode=" + versionCode + "]";
   }

}
