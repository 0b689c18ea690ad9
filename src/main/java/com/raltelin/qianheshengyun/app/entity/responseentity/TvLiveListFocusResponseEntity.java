/*
 * Response holding the follow result as the String is_focus, so its codes arrive as text, not
 * numbers.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;

public class TvLiveListFocusResponseEntity extends BaseResponse{
    //关注的类型 1是关注  节目名称 2是取消关注
    private String is_focus;

    public String getIs_focus() {
        return is_focus;
    }

    public void setIs_focus(String is_focus) {
        this.is_focus = is_focus;
    }
}
