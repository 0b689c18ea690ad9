/*
 * Reply wrapper whose data field holds one User; the code and msg read by callers come from
 * BaseData.
 */
package com.raltelin.qianheshengyun.app.module.test;

public class UserData extends BaseData {

    public User data;
}
