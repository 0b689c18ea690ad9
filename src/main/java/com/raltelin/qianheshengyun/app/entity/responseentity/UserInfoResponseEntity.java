/*
 * Response with the user's profile: photo, nickname, gender, birthday, address text, avatar review
 * status and a completion value.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;

/**
 * 此类描述的是:个人信息的返回信息
 */
public class UserInfoResponseEntity extends BaseResponse {
	public String headPhoto;//用户头像
	public String nickName;//用户昵称
	public String gender;//用户性别
	public String birthday;//用户生日
	public String addressName;//用户地址名称
	public String address;//用户的地址
	public String avatarStatus;// ="1" 状态，0为审核初始状态，1为 审核中， 2为审核通过，3为审核失败
	/**
	 * Boxed Double, so it is null when absent; unboxing it then throws.
	 */
	public Double infoCompletion;

    /**
     * Prints only photo, nickname and avatarStatus.
     */
    @Override
    public String toString() {
        return "UserInfoResponseEntity{" +
                "headPhoto='" + headPhoto + '\'' +
                ", nickName='" + nickName + '\'' +
                ", avatarStatus='" + avatarStatus + '\'' +
                '}';
    }
}
