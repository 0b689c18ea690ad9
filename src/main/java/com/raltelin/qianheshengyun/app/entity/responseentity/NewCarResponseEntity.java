/*
 * Holds the shopping cart response as public fields: activities, cart items, disabled goods,
 * repurchase events, counters and computed price totals. The price totals are doubles and the
 * counts are longs. deepClone builds an independent copy by writing this object through Java
 * serialization into a byte array and reading it back. Because of that round trip, nested lists
 * and items are duplicated too.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.DalsazaActivityInfo;
import com.raltelin.library.common.entity.ShoppingCarItem;
import com.raltelin.library.common.entity.SkuGoodsInfoEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class NewCarResponseEntity extends BaseResponse implements Serializable {
    /**
     * Version id used when deepClone writes and reads this class through serialization.
     */
    private static final long serialVersionUID = -1995102083393191408L;

    /**
     * 活动列表
     */
    public List<DalsazaActivityInfo> activityList;
    /**
     * 购物车营销语
     */
    public String salesAdv;
    /**
     * 失效商品数量
     */
    public long disable_account_num;

    /**
     * 商品总数
     */
    public long acount_num;

    /**
     * 无货商品种类
     */
    public long disableSku;
    /**
     * 购物车列表
     */
    public List<ShoppingCarItem> shoppingCartList;


    /**
     * 计算价格，选中商品的总价格 allPayMoney = allNormalMoney - singleDerateMoney
     */
    public double allPayMoney;    //合计金额，point2

    /**
     * 计算价格，选中商品的原价格 allNormalMoney
     */
    public double allNormalMoney;


    /**
     * 计算价格，点算获得 allDerateMoney = singleDerateMoney + grandDerateMoney + jbDerateMoney + jdDerateMoney + jddtDerateMoney + couponDerateMoney + discountDerateMoney
     */
    public double allDerateMoney;

    /**
     * 计算价格，选中商品的购物车总数量
     */
    public long chooseGoodsNum;

    /**
     * 计算价格，点算获得
     */
    public double excludeJJGMoney;
    public List<RepurchaseEvent> repurchaseEventList;

    public List<SkuGoodsInfoEntity> disableGoods;//失效商品
    public String maybeLove;//用户买过的商品
    /**
     * Every object reachable from these fields must be serializable; if any step throws, the stack
     * trace is printed and null is returned, so callers must check the result.
     */
    public NewCarResponseEntity deepClone(){
        NewCarResponseEntity newCarResponseEntity = null;
        try {
            //写入字节流
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Writing this object also writes every list and element it references.
            ObjectOutputStream oos = new ObjectOutputStream(byteArrayOutputStream);
            oos.writeObject(this);
            //分配内存，写入原始对象，生成新对象
            ByteArrayInputStream bis = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
            // Reading from a fresh stream over the written bytes builds new objects rather than
            // sharing references with this one.
            ObjectInputStream ois = new ObjectInputStream(bis);
            //返回生成的新对象
            newCarResponseEntity = (NewCarResponseEntity) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays null when an exception was caught before the cast result was assigned.
        return newCarResponseEntity;
    }

    @Override
    public String toString() {
        // Lists every field, with nested lists printed through their elements' toString.
        return "NewCarResponseEntity{" +
                "activityList=" + activityList +
                ", salesAdv='" + salesAdv + '\'' +
                ", disable_account_num=" + disable_account_num +
                ", acount_num=" + acount_num +
                ", disableSku=" + disableSku +
                ", shoppingCartList=" + shoppingCartList +
                ", allPayMoney=" + allPayMoney +
                ", allNormalMoney=" + allNormalMoney +
                ", excludeJJGMoney=" + excludeJJGMoney +
                ", allDerateMoney=" + allDerateMoney +
                ", chooseGoodsNum=" + chooseGoodsNum +
                ", repurchaseEventList=" + repurchaseEventList +
                ", disableGoods=" + disableGoods +
                ", maybeLove='" + maybeLove + '\'' +
                '}';
    }
}
