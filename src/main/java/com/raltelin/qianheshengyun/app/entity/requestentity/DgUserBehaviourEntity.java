/*
 * One user action record; playTime is an int and defaults to 0.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

public class DgUserBehaviourEntity {
    public String userAction;
    public String actionNum;
    public String productCode;
    public String searchTxt;
    public int playTime;
    public String dgRequestId;  //列表接口返回

}
