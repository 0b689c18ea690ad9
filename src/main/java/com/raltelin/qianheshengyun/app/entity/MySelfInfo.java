package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * The signed-in member's own details for the AV (live) rooms, kept for the running app.
 */
public class MySelfInfo implements Serializable {

    /**
     * One instance for the whole process, created when the class loads; every caller shares its
     * state.
     */
    private static final MySelfInfo INSTANCE = new MySelfInfo();

    private String nickName;

    public static MySelfInfo getInstance() {
        return INSTANCE;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
