/*
 * Collects goods to sync in one request. addGoodsList turns each SkuGoodsInfoEntity into a
 * SkuGoodsInfoSync and appends it to an internal list, optionally keeping only selected items. The
 * list starts empty and is never replaced. It grows with each call until clearGoodsList empties
 * it, so a reused instance should be cleared first or earlier items are sent again.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;
import com.raltelin.library.common.entity.SkuGoodsInfoEntity;
import com.raltelin.qianheshengyun.app.entity.SkuGoodsInfoSync;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 同步多个商品
 */
public class TrolleyRequestBundle extends BaseRequest implements Serializable {

    private static final long serialVersionUID = -2906993794984278782L;
    // 会员编号
    private String buyer_code;

    // 同步的商品
    private List<SkuGoodsInfoSync> goodsList = new ArrayList<>();
    // 购买标识符,非会员传0(购买会员前),会员传1(升级到预约会员续费的升级),预约会员传2(购买会员时)
    public int isPurchase;

    public TrolleyRequestBundle() {

    }

    public String getBuyer_code() {
        return buyer_code;
    }

    public void setBuyer_code(String buyer_code) {
        this.buyer_code = buyer_code;
    }

    /**
     * Returns the live list itself, not a copy, so changes made through the result alter what is
     * sent.
     */
    public List<SkuGoodsInfoSync> getGoodsList() {
        return goodsList;
    }

    public int getIsPurchase() {
        return isPurchase;
    }

    public void setIsPurchase(int isPurchase) {
        this.isPurchase = isPurchase;
    }

    /**
     * 添加要同步的商品
     *
     * @param goodsList    商品列表
     * @param onlySelected 为true时只添加选中状态的商品，否则全部添加
     */
    public void addGoodsList(List<SkuGoodsInfoEntity> goodsList, boolean onlySelected) {
        // A null or empty argument leaves the list unchanged. Entries already present are kept,
        // since this only appends.
        if (null != goodsList && !goodsList.isEmpty()) {
            if (onlySelected) {
                for (SkuGoodsInfoEntity goodsInfoEntity : goodsList) {
                    // An item counts as selected only when getOption() returns 1. For example,
                    // options 1, 0, 1 add the first and third items.
                    if (1 == goodsInfoEntity.getOption()) {// 选中状态的
                        this.goodsList.add(new SkuGoodsInfoSync(goodsInfoEntity));
                    }
                }
            } else {//全部添加
                for (SkuGoodsInfoEntity goodsInfoEntity : goodsList) {
                    this.goodsList.add(new SkuGoodsInfoSync(goodsInfoEntity));
                }
            }
        }

    }

    /**
     * Empties the list in place. Any reference already obtained from getGoodsList sees it empty
     * too.
     */
    public void clearGoodsList() {
        this.goodsList.clear();
    }

    @Override
    public String toString() {
        // Also prints the inherited api_key, api_token and buyerType fields.
        return "TrolleyRequestBundle [buyer_code=" + buyer_code + ", goodsList=" + goodsList + ", api_key=" + api_key
                + ", isPurchase=" + isPurchase + ", api_token=" + api_token + ", buyerType=" + buyerType + "]";
    }

}
