/*
 * Response wrapping the list of task entries on top of the BaseResponse parent's fields.
 */
package com.tencent.qcloud.xiaozhibo.audience.entity;

import com.raltelin.library.common.entity.BaseResponse;

import java.util.List;

public class TaskListResponse extends BaseResponse {
    private List<TaskListItemBean> list;

    /**
     * Returns the stored list itself, not a copy; null until set.
     */
    public List<TaskListItemBean> getList() {
        return list;
    }

    public void setList(List<TaskListItemBean> list) {
        this.list = list;
    }
}
