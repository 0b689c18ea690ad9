/*
 * Copies recommended goods beans one by one into HomePageMaybeLoveEntity objects for the
 * maybe-like list, keeping the input order and size.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.utils;

import com.raltelin.qianheshengyun.app.entity.HomePageFloatGoodsBean;
import com.raltelin.qianheshengyun.app.entity.HomePageMaybeLoveEntity;

import java.util.ArrayList;
import java.util.List;

//正常推荐商品转换为猜你喜欢数据
public class NormalRecommendGoodsToMayBelikeUtil {

    /**
     * 将推荐商品列表转换为猜你喜欢列表，列表为null时返回null
     *
     * @param goodsBeanList
     * @return
     */
    public List<HomePageMaybeLoveEntity> transData(List<HomePageFloatGoodsBean> goodsBeanList) {
        if (goodsBeanList == null) {
            return null;
        }
        // Non-null input always yields a new list of the same size, empty for an empty input; the
        // input list is not modified.
        List<HomePageMaybeLoveEntity> homePageMaybeLoveEntityList = new ArrayList<>();
        for (int i = 0; i < goodsBeanList.size(); i++) {
            HomePageFloatGoodsBean homePageFloatGoods = goodsBeanList.get(i);
            HomePageMaybeLoveEntity maybeLoveEntity = new HomePageMaybeLoveEntity();
            maybeLoveEntity.setProClassifyTag(homePageFloatGoods.getProClassifyTag());
            maybeLoveEntity.setProductNameString(homePageFloatGoods.getProductName());
            maybeLoveEntity.setProcuctCode(homePageFloatGoods.getProductCode());

            // The sell price becomes the product price and the mark price becomes the sku price;
            // the remaining fields map to setters of matching meaning.
            maybeLoveEntity.setProductPrice(homePageFloatGoods.getSellPrice());
            maybeLoveEntity.setSkuPrice(homePageFloatGoods.getMarkPrice());
            maybeLoveEntity.setMainpic_url(homePageFloatGoods.getMainpicUrl());

            maybeLoveEntity.setLabelsInfo(homePageFloatGoods.getLabelsInfo());

            homePageMaybeLoveEntityList.add(maybeLoveEntity);
        }
        return homePageMaybeLoveEntityList;
    }
}
