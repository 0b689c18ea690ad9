/*
 * Serializable holder for an anchor's avatar, nickname and member code, with a toString that
 * quotes each value.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

public class AvAnthorEntity implements Serializable {

    private static final long serialVersionUID = 9166263679244633618L;

    public String memberAvatar;//主播头像
    public String nickName;//主播昵称

    public String memberCode;//主播id

    @Override
    public String toString() {
        return "AvAnthorEntity{" +
                "memberAvatar='" + memberAvatar + '\'' +
                ", nickName='" + nickName + '\'' +
                ", memberCode='" + memberCode + '\'' +
                '}';
    }
}
