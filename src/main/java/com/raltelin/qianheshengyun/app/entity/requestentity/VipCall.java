/*
 * Holds a member number, a mobile number and a purchase quantity, all stored as strings behind
 * getters and setters.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

/**
 * 呼叫会员实体
 */
public class VipCall
{
    // 会员号码
    private String vipuser_num;
    
    // 手机号码
    private String mobile;
    
    // 购买数量
    private String goods_num;
    
    public String getVipuser_num()
    {
        return vipuser_num;
    }
    
    public void setVipuser_num(String vipuser_num)
    {
        this.vipuser_num = vipuser_num;
    }
    
    public String getMobile()
    {
        return mobile;
    }
    
    public void setMobile(String mobile)
    {
        this.mobile = mobile;
    }
    
    /**
     * goods_num is a string, so a caller must parse it before doing arithmetic, e.g.
     * Integer.parseInt("3") gives 3.
     */
    public String getGoods_num()
    {
        return goods_num;
    }
    
    public void setGoods_num(String goods_num)
    {
        this.goods_num = goods_num;
    }
    
    @Override
    public String toString()
    {
        // Prints each field unquoted, so an unset field appears as null.
        return "VipCall [vipuser_num=" + vipuser_num + ", mobile=" + mobile + ", goods_num=" + goods_num + "]";
    }

}
