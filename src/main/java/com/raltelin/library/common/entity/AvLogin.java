/*
 * Holds a member's login values in four public fields that callers set directly, and toString
 * lists each field by name.
 */
package com.raltelin.library.common.entity;

import java.io.Serializable;

public class AvLogin implements Serializable {

    public String memberCode;
    public String sig;
    public int identityType;
    public String nickName;

    @Override
    public String toString() {
        return "AvLogin{" +
                "memberCode='" + memberCode + '\'' +
                ", sig='" + sig + '\'' +
                ", identityType=" + identityType +
                ", nickName=" + nickName +
                '}';
    }
}
