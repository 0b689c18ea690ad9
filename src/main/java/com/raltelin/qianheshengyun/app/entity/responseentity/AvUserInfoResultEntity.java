/*
 * Response body with public fields for a member code, a sig string, an int identityType and a
 * nickName, plus a toString for logging.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;

import java.io.Serializable;

public class AvUserInfoResultEntity extends BaseResponse implements Serializable {

    public String memberCode;
    public String sig;
    public int identityType;
    public String nickName;

    /**
     * toString quotes memberCode and sig but prints nickName and the int without quotes.
     */
    @Override
    public String toString() {
        return "AvUserInfoResultEntity{" +
                "memberCode='" + memberCode + '\'' +
                ", sig='" + sig + '\'' +
                ", identityType=" + identityType +
                ", nickName=" + nickName +
                '}';
    }
}
