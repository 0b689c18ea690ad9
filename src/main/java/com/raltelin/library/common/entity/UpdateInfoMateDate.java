/*
 * Key strings matching UpdateInfo's field names, with UPDATE_INFO naming the whole record;
 * USER_OPER_COUNT and REMIND_COUNTS start with a capital letter unlike their fields.
 */
package com.raltelin.library.common.entity;

public interface UpdateInfoMateDate {
    String UPDATE_INFO = "updateInfo";
    String APP_URL = "appUrl";
    String UPGRADE_SELECT = "upgradeSelect";
    String APP_VERSION = "appVersion";
    String UPGRADE_CONTENT = "upgradeContent";
    String TIME_RECOARD = "timeRecoard";
    String TIME_USEROPER = "timeUserOper";
    String UPDATE_NEXT_TIME = "updataNextTime";
    String USER_OPER_COUNT = "UserOperCount";
    String REMIND_COUNTS = "RemindCounts";
}
