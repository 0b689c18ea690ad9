/*
 * Holds a shopping cart response: the cart's goods, its activities, promotion text, result code,
 * message and counts of disabled items. Two counts are derived rather than stored. getEnableSku
 * sums the quantities of the goods in the list, and getTotalSku adds the stored disableSku to that
 * sum, so both follow any change to the list or to disableSku. The two has-methods are the
 * null-and-empty checks that this derivation and callers rely on.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.util.List;

/** 类描述 : 购物车*/
public class ShopTrolleyInfo {
    /**
     * 促销语句
     */
    private String salesAdv;

    /**
     * 商品列表
     */
    private List<SkuGoodsInfoEntity> shoppingCartList;

    /**
     * 失效数量
     */
    private int disableSku;

    /**
     * 返回状态
     */
    private int resultCode;

    /**
     * 活动列表
     */
    private List<DalsazaActivityInfo> activityList;

    /**
     * 描述
     */
    private String resultMessage;

    /**
     * 失效数量
     */
    private int disable_account_num;

    /**
     * 商品数量
     */
    private int acount_num;

    /**
     * 上传失效商品和有效商品后增加坑位的数量
     */
    private int totalSku;


    /**
     * True only for a non-null, non-empty list, which lets getEnableSku loop without checking the
     * list for null.
     */
    public boolean hasSkuGoodsInfos() {
        return shoppingCartList != null && !shoppingCartList.isEmpty();
    }
    
    public boolean hasActivityInfos() {
        return activityList != null && !activityList.isEmpty();
    }
    /**
     * 获取可购买数量
     */
    public  int getEnableSku(){
    	// Sums sku_num over the items and skips null entries; items with quantities 2 and 3 plus
    	// one null entry give 5, and a null or empty list gives 0.
    	if (hasSkuGoodsInfos()) {
    		int num= 0;
    		for (int i = 0; i < shoppingCartList.size(); i++) {
    			SkuGoodsInfoEntity skuGoodsInfoEntity =shoppingCartList.get(i);
    			if (null!=skuGoodsInfoEntity) {	
    				num+=skuGoodsInfoEntity.getSku_num();
    			}
    		}
    		return num;
    	}
    	return 0;
    }

    public String getSalesAdv() {
        return salesAdv;
    }

    public void setSalesAdv(String salesAdv) {
        this.salesAdv = salesAdv;
    }

    public List<SkuGoodsInfoEntity> getShoppingCartList() {
        return shoppingCartList;
    }

    public void setShoppingCartList(List<SkuGoodsInfoEntity> shoppingCartList) {
        this.shoppingCartList = shoppingCartList;
    }

    public int getDisableSku() {
        return disableSku;
    }

    public void setDisableSku(int disableSku) {
        this.disableSku = disableSku;
    }

    public int getTotalSku() {

    	// Computed on every call, so disableSku 1 plus item quantities 2 and 3 gives 6; the
    	// totalSku field written by setTotalSku is not read here.
    	return getDisableSku()+getEnableSku();
    }
    

    public void setTotalSku(int totalSku) {
        this.totalSku = totalSku;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public List<DalsazaActivityInfo> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<DalsazaActivityInfo> activityList) {
        this.activityList = activityList;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public int getDisable_account_num() {
        return disable_account_num;
    }

    public void setDisable_account_num(int disable_account_num) {
        this.disable_account_num = disable_account_num;
    }

    public int getAcount_num() {

    return acount_num;
    }
    

    public void setAcount_num(int acount_num) {
        this.acount_num = acount_num;
    }

    @Override
    public String toString() {
        return "ShopTrolleyInfo [salesAdv=" + salesAdv + ", shoppingCartList=" + shoppingCartList + ", disableSku="
            + disableSku + ", totalSku=" + totalSku + ", resultCode=" + resultCode + ", activityList=" + activityList
            + ", resultMessage=" + resultMessage + ", disable_account_num=" + disable_account_num + ", acount_num="
            + acount_num + "]";
    }

}
