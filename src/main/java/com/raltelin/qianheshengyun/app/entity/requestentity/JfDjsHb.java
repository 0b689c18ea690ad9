package com.raltelin.qianheshengyun.app.entity.requestentity;

import java.io.Serializable;

public class JfDjsHb implements Serializable {

    /**
     * Both fields start at 0 and have no setters. A status of 0 is none of the listed codes 1 to
     * 4.
     */
    int countdownSeconds = 0;//	int	倒计时秒
    int status = 0;//	int	1抢的过 and 2抢不过 and 3抢红包 and  4抢到红包


    public int getCountdownSeconds() {
        return countdownSeconds;
    }

    public int getStatus() {
        return status;
    }
}
