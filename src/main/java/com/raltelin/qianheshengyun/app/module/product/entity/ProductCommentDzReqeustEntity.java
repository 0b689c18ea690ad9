package com.raltelin.qianheshengyun.app.module.product.entity;

import com.raltelin.library.common.entity.BaseRequest;

/**
 * Request of ApiForCommentsDZ: like or unlike (flag) one evaluation for one member.
 */
public class ProductCommentDzReqeustEntity extends BaseRequest {
    private String evalutionUid;
    private String userCode;
    /**
     * Like or unlike as a string; its values are not checked here.
     */
    private String flag;

    public void setEvalutionUid(String evalutionUid) {
        this.evalutionUid = evalutionUid;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
