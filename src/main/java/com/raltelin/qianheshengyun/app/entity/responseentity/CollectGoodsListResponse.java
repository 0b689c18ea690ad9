/*
 * Serializable response body that pairs a list of CollectProduct items with a CollectPager. Each
 * has a getter and setter, and a static accessor returns the class's serialVersionUID.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class CollectGoodsListResponse extends BaseResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    /************************************
     * 拿到的商品參數
     * ***************************************************/
    private List<CollectProduct> productLists;
    /**
     * The pager is created eagerly, so getPager returns a non-null object before any setter runs,
     * unless setPager is later given null.
     */
    private CollectPager pager = new CollectPager();

    public List<CollectProduct> getProductLists() {
        return productLists;
    }

    public void setProductLists(List<CollectProduct> productLists) {
        this.productLists = productLists;
    }

    public CollectPager getPager() {
        return pager;
    }

    public void setPager(CollectPager pager) {
        this.pager = pager;
    }


    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
