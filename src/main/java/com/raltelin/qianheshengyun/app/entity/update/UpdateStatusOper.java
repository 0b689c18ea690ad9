/*
 * Callback set for the update state chain; a single request ends in one of these methods.
 */
package com.raltelin.qianheshengyun.app.entity.update;

/**
 * 坐标：com.raltelin.qianheshengyun.app.entity.update.UpdateStatusOper
 */
public interface UpdateStatusOper {
    public void onNoRecentlyRelease();

    public void onUpdateNote();

    public void onUpdateMust();

    public void onUpdateNoNote();

    public void onOthers();

}
