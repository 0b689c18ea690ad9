/*
 * Routes cart operations that arrive as CartParams events from the central bus to
 * ShopTrolleyDataManager, and also gives direct methods to callers that hold this singleton.
 * onEvent acts only when the params are CartParams whose manager key is "SHOPPING_CART_MANAGER",
 * then switches on the function key to one handler. Most handlers just read fields out of the
 * params and delegate. Only openShopCart has logic of its own: it either finishes the calling
 * activity or launches the cart screen. Cart state is kept by the data manager, not here, so
 * event-driven and direct calls work on the same cart.
 */
package com.raltelin.qianheshengyun.app.module.shoptrolley;

import android.app.Activity;
import android.content.Context;

import com.dalsaza.libs.core.centerbus.CenterManager;
import com.dalsaza.libs.core.centerbus.Params;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.raltelin.library.common.entity.ShoppingCarItem;
import com.raltelin.library.common.entity.SkuGoodsInfoEntity;
import com.raltelin.library.common.inter.ShopCarEventListener;
import com.raltelin.library.params.CartParams;
import com.raltelin.qianheshengyun.app.entity.responseentity.NewCarResponseEntity;

import java.util.List;

public class ShoppingCartManager extends CenterManager {

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static ShoppingCartManager mShoppingCartManager;

    /**
     * Reference to the data manager, taken when this singleton is built; some methods use it,
     * others call ShopTrolleyDataManager.getInstance() again.
     */
    private ShopTrolleyDataManager mShopTrolleyDataManager = ShopTrolleyDataManager.getInstance();

    public static ShoppingCartManager getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops a thread that waited on the lock from building a second instance.
        if (mShoppingCartManager == null) {
            synchronized (ShoppingCartManager.class) {
                if (mShoppingCartManager == null) {
                    mShoppingCartManager = new ShoppingCartManager();
                }
            }
        }
        return mShoppingCartManager;
    }

    @Override
    public void onEvent(final Params params) {

        // Params of any other type are ignored, so this manager reacts only to cart events posted
        // on the bus.
        if (params instanceof CartParams) {
            CartParams cartParams = (CartParams) params;
            String keyManager = cartParams.getKeyManager();
            String keyFunction = cartParams.getKeyFunction();
            // Events addressed to another manager fall through with no effect.
            if (keyManager.equals("SHOPPING_CART_MANAGER")) {
                // String switch matches keys exactly, including case, so "delete_checked_list"
                // must arrive in lower case while the other keys are upper case; a key matching no
                // case is silently ignored.
                switch (keyFunction) {
                    case "ADD_TO_CART":
                        addToCart(cartParams);
                        break;
                    case "SHOPPING_CART_OPEN":
                        openShopCart(cartParams);
                        break;
                    case "SHOPPING_CART_INIT":
                        initShopCart(cartParams);
                        break;
                    case "CLEAR_ALL_GOODS":
                        ClearAllGoods(cartParams);
                        break;
                    case "DELETE_ABLE_LIST":
                        deleteAbleList(cartParams);
                        break;
                    case "SET_GOODS_FOR_CHEKED":
                        setGoodsforCheked(cartParams);
                        break;
                    case "SYNC_NET_AND_DB":
                        syncNetAndDb(cartParams);
                        break;
                    case "REGISTER_SHOPCART_EVENT_LISTENER":
                        registerShopCarEventListener(cartParams);
                        break;
                    case "UNREGISTER_SHOPCART_EVENT_LISTENER":
                        unRegisterShopCarEventListener(cartParams);
                        break;
                    case "delete_checked_list":
                        deleteCheckedList(cartParams);
                        break;
                    // Same sync as SYNC_NET_AND_DB, but with true passed as the extra login flag.
                    case "SYNC_LOGIN":
                        syncNetAndDb(cartParams, true);
                        break;
                }
            }
        }
    }

    /**
     * 删除购物车中的所有选中商品
     *
     * @param cartParams
     */
    private void deleteCheckedList(CartParams cartParams) {
        // The params are not read; the data manager decides which goods count as checked.
        mShopTrolleyDataManager.deleteCheckedGoods();
    }

    /**
     * 添加到购物车
     *
     * @param cartParams
     */
    public void addToCart(CartParams cartParams) {
        SkuGoodsInfoEntity skuGoodsInfoEntity = cartParams.getSkuGoodsInfoEntity();
        // An event with no SKU entity is dropped rather than passed on.
        if (skuGoodsInfoEntity != null) {
            mShopTrolleyDataManager.addSkuGoods(skuGoodsInfoEntity);
        }
    }

    /**
     * 打开购物车
     *
     * @param cartParams
     */
    public void openShopCart(CartParams cartParams) {
        // When the cart was asked for from the home screen's intent jump, the calling activity is
        // finished instead of starting a new cart screen; this needs getContext() to be an
        // Activity, or the cast throws ClassCastException.
        if (cartParams.getmFromWhere() != null && cartParams.getmFromWhere().equals("intent_jump_from_home")) {
            ((Activity) cartParams.getContext()).finish();
        } else {
            // setClass changes the intent held in the params, so any extras the caller put in it
            // travel with it to ShopTrolleyActivity.
            cartParams.getDalsazaIntent().getIntent().setClass(cartParams.getContext(), ShopTrolleyActivity.class);
            IntentBus.getInstance().startActivity(cartParams.getContext(), cartParams.getDalsazaIntent());
        }
    }

    /**
     * 初始化购物车
     *
     * @param cartParams
     */
    public void initShopCart(CartParams cartParams) {
        ShopTrolleyDataManager.getInstance().init(cartParams.getContext());
    }

    /**
     * 清空所有商品
     *
     * @param cartParams
     */
    public void ClearAllGoods(CartParams cartParams) {
        ShopTrolleyDataManager.getInstance().clearAllGoods(cartParams);
    }

    /**
     * 删除有效商品
     *
     * @param cartParams
     */
    public void deleteAbleList(CartParams cartParams) {
        // Deletes the list that the data manager reports as its available checked goods; the
        // boolean result, which deleteGoodsInAbleList returns to direct callers, is dropped here.
        ShopTrolleyDataManager.getInstance().deleteAbleList(ShopTrolleyDataManager.getInstance().getAbleCheckedListNoZero());
    }

    /**
     * 删除失效商品
     *
     * @param deleteStatusList
     */
    public void deleteUnableList(List<SkuGoodsInfoEntity> deleteStatusList) {
        mShopTrolleyDataManager.deleteUnableList(deleteStatusList);
    }

    public void setGoodsforCheked(CartParams cartParams) {
        // Both values come from the params' SKU entity, which must be present: unlike addToCart,
        // there is no null check here.
        ShopTrolleyDataManager.getInstance().setGoodsforCheked(cartParams.getSkuGoodsInfoEntity().getSku_code(), cartParams.getSkuGoodsInfoEntity().getChooseFlag());
    }

    public void syncNetAndDb(CartParams cartParams) {
        // Event-driven syncs always pass page type 0; syncNetAndDataBase lets direct callers
        // choose the page type.
        ShopTrolleyDataManager.getInstance().syncNetAndDb(cartParams.getContext(), 0);
    }

    public void syncNetAndDb(CartParams cartParams, boolean isNeedOpenLogin) {
        ShopTrolleyDataManager.getInstance().syncNetAndDb(cartParams.getContext(), 0, isNeedOpenLogin);
    }


    public void registerShopCarEventListener(CartParams cartParams) {
        ShopTrolleyDataManager.getInstance().registerShopCarEventListener(cartParams.getShopCarEventListener());
    }


    public void unRegisterShopCarEventListener(CartParams cartParams) {
        ShopTrolleyDataManager.getInstance().unRegisterShopCarEventListener(cartParams.getShopCarEventListener());
    }

    public int getAllCheckedGoodsNumber() {
        return mShopTrolleyDataManager.getAllCheckedGoodsNum();
    }

    public int getAllAbleGoodsNumber() {
        return mShopTrolleyDataManager.getAllAbleGoodsNum();
    }

    public void syncNetAndDataBase(Context context, int pageType) {
        mShopTrolleyDataManager.syncNetAndDb(context, pageType);
    }

    /**
     * Passes false for both trailing flags of the four-argument sync; what those flags control is
     * decided in the data manager.
     */
    public void syncNetAndDataBaseNoInput(Context context, int pageType) {
        mShopTrolleyDataManager.syncNetAndDb(context, pageType, false, false);
    }

    /**
     * Direct counterpart of the REGISTER_SHOPCART_EVENT_LISTENER event, for callers that hold the
     * listener itself.
     */
    public void registerShopCartEventListener(ShopCarEventListener listener) {
        mShopTrolleyDataManager.registerShopCarEventListener(listener);
    }

    public void unRegisterShopCartEventListener(ShopCarEventListener listener) {
        mShopTrolleyDataManager.unRegisterShopCarEventListener(listener);
    }

    public List<ShoppingCarItem> getAbleListAndNoZero() {
        return mShopTrolleyDataManager.getAbleListNoZero();
    }

    public List<SkuGoodsInfoEntity> getUnAbleListAndNoZero() {
        return mShopTrolleyDataManager.getUnAbleListNoZero();
    }

    /**
     * The checked state is passed as a String, not a boolean; the values it accepts are decided by
     * the data manager.
     */
    public void setAllGoodsforChekedState(String isAllChecked) {
        mShopTrolleyDataManager.setAllGoodsforCheked(isAllChecked);
    }

    public boolean deleteGoodsInAbleList(List<SkuGoodsInfoEntity> ableList) {
        return mShopTrolleyDataManager.deleteAbleList(ableList);
    }

    public List<SkuGoodsInfoEntity> getAllAbleCheckedListNoZero() {
        return mShopTrolleyDataManager.getAbleCheckedListNoZero();
    }

    public int getAllGoodsNumber() {
        return mShopTrolleyDataManager.getAllGoodsNum();
    }

    public int getAllUnableGoodsNumber() {
        return mShopTrolleyDataManager.getAllUnableGoodsNum();
    }

    public NewCarResponseEntity getNewSetNetData() {
        return mShopTrolleyDataManager.getNewsetNetData();
    }

    public boolean isShowMayBeLove() {
        return mShopTrolleyDataManager.isShowMayBeLove();
    }

    public List<SkuGoodsInfoEntity> expandToGoodsList(List<ShoppingCarItem> shoppingCarItems) {
        return mShopTrolleyDataManager.expandToGoodsList(shoppingCarItems);
    }

    public ShopTrolleyDataManager.ShopCarErrorMessage getReturnErrorMessage() {
        return mShopTrolleyDataManager.getErrorMessage();
    }

    /**
     * Unlike the ADD_TO_CART handler, this returns the data manager's result and does no null
     * check.
     */
    public boolean addSkuGoods(SkuGoodsInfoEntity skuGoodsInfoEntity) {
        return mShopTrolleyDataManager.addSkuGoods(skuGoodsInfoEntity);
    }

    public void setGoodsforCheked(String skuCode, String chooseStatus) {
        mShopTrolleyDataManager.setGoodsforCheked(skuCode, chooseStatus);
    }

    public boolean setSkuGoodsNum(String sku_code, int num){
        return mShopTrolleyDataManager.setSkuGoodsNum(sku_code,num);
    }

    public boolean deleteAllUnableGoods() {
        return mShopTrolleyDataManager.deleteAllUnableGoods();
    }
}
