/*
 * Extends the data-bus Params with a source tag, a single SKU entity or a list of them, a checked
 * flag, a listener and an intent. Each is held only through its own getter and setter, with no
 * checks, and reads null or false until it is set.
 */
package com.raltelin.library.params;

import android.content.Context;

import com.dalsaza.libs.core.centerbus.DataBusCallBack;
import com.dalsaza.libs.core.centerbus.Params;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.raltelin.library.common.entity.SkuGoodsInfoEntity;
import com.raltelin.library.common.inter.ShopCarEventListener;

import java.util.ArrayList;

public class CartParams extends Params {
    private String mFromWhere;//是从哪里传入的
    private SkuGoodsInfoEntity skuGoodsInfoEntity;
    private boolean isChecked;
    /**
     * Stored as given, so the caller and this object hold the same list, and changes made through
     * either one are visible to both.
     */
    private ArrayList<SkuGoodsInfoEntity> mList;
    private ShopCarEventListener mShopCarEventListener;//添加到购物车回调
    private DalsazaIntent dalsazaIntent;

    public CartParams(String moduleName, String serviceName, Context context, DataBusCallBack dataBusCallBack) {
        super(moduleName, serviceName, context, dataBusCallBack);
    }

    /**
     * Reads false until setChecked is called.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getmFromWhere() {
        return mFromWhere;
    }

    public void setmFromWhere(String mFromWhere) {
        this.mFromWhere = mFromWhere;
    }

    public SkuGoodsInfoEntity getSkuGoodsInfoEntity() {
        return skuGoodsInfoEntity;
    }

    public void setSkuGoodsInfoEntity(SkuGoodsInfoEntity skuGoodsInfoEntity) {
        this.skuGoodsInfoEntity = skuGoodsInfoEntity;
    }

    /**
     * Returns the stored reference itself, which is null if setList was never called.
     */
    public ArrayList<SkuGoodsInfoEntity> getList() {
        return mList;
    }

    public void setList(ArrayList<SkuGoodsInfoEntity> list) {
        mList = list;
    }

    public ShopCarEventListener getShopCarEventListener() {
        return mShopCarEventListener;
    }

    public void setShopCarEventListener(ShopCarEventListener shopCarEventListener) {
        mShopCarEventListener = shopCarEventListener;
    }

    public DalsazaIntent getDalsazaIntent() {
        return dalsazaIntent;
    }

    public void setDalsazaIntent(DalsazaIntent dalsazaIntent) {
        this.dalsazaIntent = dalsazaIntent;
    }
}
