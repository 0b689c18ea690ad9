package com.raltelin.qianheshengyun.app.entity.requestentity;

/**
 * 个人信息请求实体
 */
public class UserInfoRequestEntity
{
    
    // 用户地址
    public String address;
    
    // 生日
    public String birthday;
    
    // 昵称
    public String nickName;
    
    // 头像
    public String headPhoto;
    
    // 性别
    public String gender;
    
    // 地址名称
    public String addressName;
    
}
