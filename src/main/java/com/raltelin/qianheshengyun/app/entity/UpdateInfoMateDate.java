/*
 * Constant keys, one per UpdateInfo field plus UPDATE_INFO for the object as a whole; interface
 * fields are implicitly public static final.
 */
package com.raltelin.qianheshengyun.app.entity;

// 更新信息的元数据键名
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
}
