package com.raltelin.library.common.entity;

/**
 * 登录信息，保存在 MyPreferences 的 isLogin 文件中；user_token 不为空即为已登录
 */
public class Login extends BaseResponse {

    /**
     * The private fields have both getters and setters. user_token is kept like any other string;
     * nothing here checks whether it is empty.
     */
    private String user_phone;
    private String user_token;
    private String userId;
    private String channelId;
    private String mem_code;
    /**
     * These public fields are set directly. Only userheadphoto and username have getters, and none
     * of them has a setter.
     */
    public String userheadphoto;
    public String username;
    public String headPhoto;
    public String nickName;
    public String memberCode;
    public String sig;
    /**
     * Defaults to 0 when no value is given.
     */
    public int identityType;

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getMem_code() {
        return mem_code;
    }

    public void setMem_code(String mem_code) {
        this.mem_code = mem_code;
    }

    public String getUserheadphoto() {
        return userheadphoto;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Leaves user_token, sig, channelId and the result fields out of the string.
     */
    @Override
    public String toString() {
        return "Login{" +
                "user_phone='" + user_phone + '\'' +
                ", userId='" + userId + '\'' +
                ", mem_code='" + mem_code + '\'' +
                ", username='" + username + '\'' +
                '}';
    }
}
