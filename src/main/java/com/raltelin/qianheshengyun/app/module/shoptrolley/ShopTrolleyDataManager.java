/*
 * Keeps the app's shopping cart in memory as one process-wide instance, split into four lists by
 * stock flag (flag_product "1" or not) and by whether the quantity is zero. init loads stored rows
 * from ShopCarDao on a background thread and then calls syncNetAndDb. Add, delete, select and
 * quantity calls edit the lists, set option 1 on each SKU they touch, and mostly pass the change
 * to ShopCarAsynchronizationDao. Those calls also fire ShopTrolleyConstants events to the
 * registered ShopCarEventListener objects. syncNetAndDb posts all four lists to the cart service,
 * and its response rebuilds the lists and the stored rows and is cached for the count getters. The
 * mutators iterate the lists without null checks, so init (or a getter that runs it) must come
 * first.
 */
package com.raltelin.qianheshengyun.app.module.shoptrolley;

import android.content.Context;
import android.text.TextUtils;

import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.net.http.RequestOptions;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.SubThreadManager;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.common.entity.ShoppingCarItem;
import com.raltelin.library.common.entity.SkuGoodsInfoEntity;
import com.raltelin.library.common.inter.ShopCarEventListener;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.CartParams;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.constant.ShopTrolleyConstants;
import com.raltelin.qianheshengyun.app.db.trolley.ShopCarDao;
import com.raltelin.qianheshengyun.app.entity.requestentity.TrolleyRequestBundle;
import com.raltelin.qianheshengyun.app.entity.responseentity.NewCarResponseEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * APP 购物车数据
 */

public class ShopTrolleyDataManager {

    private static final String TAG = ShopTrolleyDataManager.class.getSimpleName();

    /**
     * Created lazily by getInstance with double-checked locking; every caller shares this one cart
     * state.
     */
    private static ShopTrolleyDataManager instance;

    /**
     * Unlike the other three lists, this one holds groups, each wrapping one or more SKU entries
     * in its goods list; code that looks up a SKU flattens it first with expandToGoodsList. SKUs
     * are moved between the lists rather than dropped, and zero-quantity entries still go out in
     * every sync request.
     */
    private List<ShoppingCarItem> ableListNoZero;// 有货 数量>0

    private List<SkuGoodsInfoEntity> ableListZero;// 有货 数量=0

    private List<SkuGoodsInfoEntity> unAbleListNoZero;// 无货 数量>0

    private List<SkuGoodsInfoEntity> unAbleListZero;// 无货 数量=0

    /**
     * Latest cached server response; the count getters and isShowMayBeLove read it and return 0 or
     * false while it is null, which is the case before the first sync and after clearAllGoods.
     */
    private NewCarResponseEntity mNewCarResponseEntity;

    /**
     * Set by init to the application context; the list getters use it to re-run init when a list
     * is still null.
     */
    private Context mContext;

    /**
     * syncNetAndDb cancels a pending cart request only while this is false; both sync outcome
     * handlers set it to true.
     */
    private boolean lastHasSuccess = true;// 上一次是否成功

    /**
     * Created on the first registration, so null means no events are delivered; every event loop
     * checks for null first.
     */
    private List<ShopCarEventListener> mShopCarEventListeners;

    /**
     * Static and shared across all callers; onSyncSuccessTodo clears it and refills it with
     * positions of non-empty sub_price_title values.
     */
    public static List<Integer> subStatisticsList = new ArrayList<Integer>();
    /**
     * Single callback, replaced by setCallBackSubNumListerner and invoked after subStatisticsList
     * is rebuilt.
     */
    CallBackSubNumListerner mCallBackSubNumListerner = null;

    /**
     * Count of sync requests in flight: incremented before each post and decremented in
     * onHttpRequestComplete, which the HTTP helper calls once a request ends.
     */
    public static int requestCount = 0;//请求数量

    public interface CallBackSubNumListerner {
        public void refreshNum();
    }

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both saw null from each creating one.
     */
    public static ShopTrolleyDataManager getInstance() {
        if (instance == null) {
            synchronized (ShopTrolleyDataManager.class) {
                if (instance == null) {
                    instance = new ShopTrolleyDataManager();
                }
            }
        }
        return instance;
    }

    private ShopTrolleyDataManager() {
        // 构造方法不给用
    }

    /**
     * When the list is null and a context is known, init rebuilds all four lists and returns at
     * once, so the list returned here may still be empty while the background load fills it.
     * Without a context, a plain empty list is returned.
     */
    public List<ShoppingCarItem> getAbleListNoZero() {
        if (ableListNoZero == null) {
            if (mContext != null) {
                init(mContext);
            } else {
                ableListNoZero = new ArrayList<ShoppingCarItem>();
            }
        }
        return ableListNoZero;
    }

    /**
     * Same lazy rule as getAbleListNoZero, applied to the out-of-stock list with quantity above
     * zero.
     */
    public List<SkuGoodsInfoEntity> getUnAbleListNoZero() {
        if (unAbleListNoZero == null) {
            if (mContext != null) {
                init(mContext);
            } else {
                unAbleListNoZero = new ArrayList<SkuGoodsInfoEntity>();
            }
        }
        return unAbleListNoZero;
    }

    /**
     * Synchronized so that two concurrent inits do not interleave their list swaps. It returns
     * false only for a null context, and otherwise returns true before the background load and
     * sync have finished.
     */
    public synchronized boolean init(Context context) {
        LogUtils.d(TAG, "初始化数据");
        if (context == null) {
            return false;
        }
        mContext = context.getApplicationContext();

        // Each call swaps in new synchronized lists, so a list reference handed out by a getter
        // before this call no longer sees later changes.
        ableListNoZero = Collections.synchronizedList(new ArrayList<ShoppingCarItem>());
        ableListZero = Collections.synchronizedList(new ArrayList<SkuGoodsInfoEntity>());
        unAbleListNoZero = Collections.synchronizedList(new ArrayList<SkuGoodsInfoEntity>());
        unAbleListZero = Collections.synchronizedList(new ArrayList<SkuGoodsInfoEntity>());

        // The lists were just created, so these clears change nothing.
        ableListNoZero.clear();
        ableListZero.clear();
        unAbleListNoZero.clear();
        unAbleListZero.clear();

        // The async DAO is prepared here, before the mutators below forward changes to it.
        ShopCarAsynchronizationDao.getInstance().init(mContext);

        // Reading the database runs off the calling thread, and the sync with tag 0 starts only
        // after every row has been sorted into a list.
        SubThreadManager.getInstance().fetchData(new Runnable() {

            @Override
            public void run() {
                ShopCarDao shopCarDao = new ShopCarDao(mContext);
                List<SkuGoodsInfoEntity> skuGoodsInfoList = shopCarDao.queryAll();
                if (skuGoodsInfoList != null) {
                    for (SkuGoodsInfoEntity skuGoodsInfo : skuGoodsInfoList) {
                        // Only the string "1" counts as in stock; null or any other value sends
                        // the row to the out-of-stock lists.
                        if ("1".equals(skuGoodsInfo.getFlag_product())) {// 有货

                            if (skuGoodsInfo.getSku_num() == 0) {// 有货 数量=0
                                ableListZero.add(skuGoodsInfo);
                            } else {
                                // Inserting at index 0 reverses load order: rows A, B, C end up as
                                // groups C, B, A, each a single-SKU group built by changeOneData.
                                ableListNoZero.add(0, changeOneData(skuGoodsInfo));// 有货 数量>0

                            }

                        } else {// 售罄
                            if (skuGoodsInfo.getSku_num() == 0) {// 无货 数量=0
                                unAbleListZero.add(skuGoodsInfo);
                            } else {
                                unAbleListNoZero.add(skuGoodsInfo);// 无货 数量>0
                            }
                        }
                    }
                }

                // Tag 0 is not 1, so a successful response fires EVENT_SYNC_SUCCESS rather than
                // EVENT_ADD_SUCCESS.
                syncNetAndDb(mContext, 0);
            }
        });

        return true;
    }

    /**
     * The in-memory lists are emptied at once, and the rest waits for the DAO callback.
     * mCartParams and its data bus callback must be non-null, since the callback dereferences
     * both.
     */
    public void clearAllGoods(final CartParams mCartParams) {

        if (ableListNoZero != null) {
            ableListNoZero.clear();
        }
        if (ableListZero != null) {
            ableListZero.clear();
        }
        if (unAbleListNoZero != null) {
            unAbleListNoZero.clear();
        }
        if (unAbleListZero != null) {
            unAbleListZero.clear();
        }

        ShopCarAsynchronizationDao.getInstance().clearAllGoods(new ShopCarAsynchronizationDao.SimpleCallBack() {

            @Override
            public void callBackData(boolean isSuccess) {

                // The boolean becomes the string "true" or "false" for the data bus.
                mCartParams.getDataBusCallBack().DataBack(isSuccess + "", null);

                // Dropping the cached response makes every count getter return 0 until the next
                // successful sync.
                clearNewsetNetData();

                if (mShopCarEventListeners != null) {
                    for (ShopCarEventListener shopCarEventListener : mShopCarEventListeners) {
                        shopCarEventListener.onEvent(ShopTrolleyConstants.EVENT_CLEAR_ALL);
                    }
                }

            }
        });

    }

    /**
     * 获取所有属于有货商品被选中的(同步网络需要)
     */
    public List<SkuGoodsInfoEntity> getAbleCheckedListNoZero() {

        // Flattens the groups and keeps items whose chooseFlag is exactly "1"; a null flag counts
        // as unselected, and the group-level chooseFlag is ignored.
        List<SkuGoodsInfoEntity> checkedList = Collections.synchronizedList(new ArrayList<SkuGoodsInfoEntity>());
        List<SkuGoodsInfoEntity> ableListNoZero = expandToGoodsList(this.ableListNoZero);
        for (SkuGoodsInfoEntity skuGoodsInfoEntity : ableListNoZero) {
            if (skuGoodsInfoEntity.getChooseFlag() != null && skuGoodsInfoEntity.getChooseFlag().equals("1")) {
                checkedList.add(skuGoodsInfoEntity);
            }
        }

        return checkedList;
    }

    /**
     * 设置是否选中，对所有。yes 1 No 0 Cancel
     *
     * @param flag 1
     */
    public void setAllGoodsforCheked(String flag) {

        // All three flags are computed from the current state before any flag changes. They
        // enforce a rule on select-all ("1"): items whose isSpecialCrossProduct is "Y" and items
        // marked "N" are never selected together. Any other flag value simply deselects
        // everything.
        boolean hasSpecial = false;
        boolean firstIsSpecial = false;
        boolean hasChecked = false;

        if (this.ableListNoZero.size() > 0) {
            // When no group is checked, the first SKU of the first group decides which side wins,
            // so that group needs at least one SKU.
            firstIsSpecial = "Y".equals(this.ableListNoZero.get(0).goods.get(0).getIsSpecialCrossProduct());
        }

        for (ShoppingCarItem shoppingCarItem : this.ableListNoZero) {
            // The group-level chooseFlag is tested, not the item flags; changeOneData always sets
            // it to "0", so groups built locally never count as checked here.
            if ("1".equals(shoppingCarItem.chooseFlag)) {
                for (SkuGoodsInfoEntity skuInfo : shoppingCarItem.goods) {
                    if ("Y".equals(skuInfo.getIsSpecialCrossProduct())) {
                        hasSpecial = true;
                        // The break only leaves the inner loop; hasChecked is still set for this
                        // group.
                        break;
                    }
                }
                hasChecked = true;
            }
        }

        for (ShoppingCarItem shoppingCarItem : ableListNoZero) {
            // Example with no checked group, groups [A with "Y", B with "N"] and flag "1":
            // firstIsSpecial is true, so A gets "1" and B gets "0".
            if ("1".equals(flag)) {
                for (SkuGoodsInfoEntity shoppingCardData : shoppingCarItem.goods) {
                    // Every item is first set to "1" and then overwritten below if it is on the
                    // excluded side; inside this branch flag is "1", so each ternary yields "0".
                    shoppingCardData.setChooseFlag(flag);
                    if (hasChecked) {
                        // In the hasChecked branch, an item whose special flag is neither "Y" nor
                        // "N" keeps "1". In the else branch, such an item is set to "0".
                        if (hasSpecial && "N".equals(shoppingCardData.getIsSpecialCrossProduct())) {
                            shoppingCardData.setChooseFlag("1".equals(flag) ? "0" : "1");
                        }

                        if (!hasSpecial && "Y".equals(shoppingCardData.getIsSpecialCrossProduct())) {
                            shoppingCardData.setChooseFlag("1".equals(flag) ? "0" : "1");
                        }
                    } else {
                        if (firstIsSpecial) {
                            if ("Y".equals(shoppingCardData.getIsSpecialCrossProduct())) {
                                shoppingCardData.setChooseFlag(flag);
                            } else {
                                shoppingCardData.setChooseFlag("1".equals(flag) ? "0" : "1");
                            }
                        } else {
                            if ("N".equals(shoppingCardData.getIsSpecialCrossProduct())) {
                                shoppingCardData.setChooseFlag(flag);
                            } else {
                                shoppingCardData.setChooseFlag("1".equals(flag) ? "0" : "1");
                            }
                        }
                    }

                    // Option 1 marks the item as changed in memory.
                    shoppingCardData.setOption(1);
                    // The DAO receives the flag just set in memory, so the DAO and memory agree.
                    ShopCarAsynchronizationDao.getInstance().setGoodsChooseFlag(shoppingCardData.getSku_code(), shoppingCardData.getChooseFlag());
                }
            } else {
                // For deselect or any value other than "1", the given flag is applied to every
                // item unchanged.
                for (SkuGoodsInfoEntity shoppingCardData : shoppingCarItem.goods) {
                    shoppingCardData.setChooseFlag(flag);
                    shoppingCardData.setOption(1);
                    ShopCarAsynchronizationDao.getInstance().setGoodsChooseFlag(shoppingCardData.getSku_code(), flag);
                }
            }

            // This loop sits inside the outer group loop, so EVENT_CHECK_CHANGE fires once per
            // group, and not at all when the list is empty.
            if (mShopCarEventListeners != null) {
                for (ShopCarEventListener listener : mShopCarEventListeners) {
                    listener.onEvent(ShopTrolleyConstants.EVENT_CHECK_CHANGE);
                }
            }
        }
    }

    /**
     * 对某商品是否选中，参数skuCode和ChooseFlag
     */
    public void setGoodsforCheked(String skuCode, String chooseFlag) {
        // Only in-stock items with quantity above zero are searched. The first SKU that matches is
        // updated and fires one event; an unknown code changes nothing and fires no event.
        if (skuCode != null && !TextUtils.isEmpty(skuCode)) {
            List<SkuGoodsInfoEntity> goodList = expandToGoodsList(this.ableListNoZero);

            for (SkuGoodsInfoEntity skuGoodsInfo : goodList) {
                if (skuCode.equals(skuGoodsInfo.getSku_code())) {
                    skuGoodsInfo.setOption(1);
                    skuGoodsInfo.setChooseFlag(chooseFlag);
                    ShopCarAsynchronizationDao.getInstance().setGoodsChooseFlag(skuCode, chooseFlag);

                    if (mShopCarEventListeners != null) {
                        for (ShopCarEventListener listener : mShopCarEventListeners) {
                            listener.onEvent(ShopTrolleyConstants.EVENT_CHECK_CHANGE);
                        }
                    }

                    return;
                }
            }

        }
    }

    /**
     * 添加商品
     *
     * @param addSkuGoods
     */
    public boolean addSkuGoods(SkuGoodsInfoEntity addSkuGoods) {
        // Listeners hear EVENT_LOCAL_COMPLATE only on success; on a failed add, baseAddSkuGoods
        // may already have fired EVENT_KIND_NO_UP.
        if (!baseAddSkuGoods(addSkuGoods)) {
            return false;
        }

        // 添加数据成功，通知监听
        if (mShopCarEventListeners != null) {
            for (ShopCarEventListener listener : mShopCarEventListeners) {
                listener.onEvent(ShopTrolleyConstants.EVENT_LOCAL_COMPLATE);
            }
        }

        return true;
    }

    /**
     * Searches the lists in a fixed order: in stock with quantity, in stock at zero, out of stock
     * with quantity, out of stock at zero. The first match wins; with no match, a new group is
     * added.
     */
    private boolean baseAddSkuGoods(SkuGoodsInfoEntity addSkuGoods) {
        if (addSkuGoods == null) {
            return false;
        }

        String skuCode = addSkuGoods.getSku_code();
        int addNum = addSkuGoods.getSku_num();

        // A null code or a quantity of zero or less is rejected before any list is touched.
        if (skuCode == null || addNum <= 0) {
            return false;
        }

        List<SkuGoodsInfoEntity> goodList = expandToGoodsList(this.ableListNoZero);

        for (SkuGoodsInfoEntity skuGoodsInfo : goodList) {
            if (skuCode.equals(skuGoodsInfo.getSku_code())) {// 有货 数量>0

                int oldNum = skuGoodsInfo.getSku_num();

                int newNum = oldNum + addNum;

                // Quantity is capped at 99: 95 already in the cart plus 10 added gives 105, stored
                // as 99. On this path chooseFlag and the tgz and NC fields are left unchanged.
                if (newNum > 99) {
                    skuGoodsInfo.setSku_num(99);
                    skuGoodsInfo.setOption(1);// 数据改变
                    ShopCarAsynchronizationDao.getInstance().setGoodsNumAndChooseFlag(skuCode, 99);
                    LogUtils.d("111", "OPTION_UPDATE  1");
                    return true;
                } else {
                    // Example: 3 in the cart plus 2 added stores 5, forces the item selected, and
                    // copies the promoter codes and the NC flag from the incoming object.
                    skuGoodsInfo.setSku_num(newNum);
                    skuGoodsInfo.setChooseFlag("1");
                    skuGoodsInfo.setTgzShowCode(addSkuGoods.getTgzShowCode());
                    skuGoodsInfo.setTgzUserCode(addSkuGoods.getTgzUserCode());
                    skuGoodsInfo.setIsNCSpecial(addSkuGoods.getIsNCSpecial());
                    skuGoodsInfo.setOption(1);// 数据改变
                    LogUtils.d("111", "OPTION_UPDATE  2");
                    ShopCarAsynchronizationDao.getInstance().setGoodsNumAndChooseFlag(skuCode, newNum);
                    return true;
                }
            }
        }

        // The stored zero-quantity entry is discarded. The incoming object, holding only addNum,
        // is wrapped and placed first in ableListNoZero.
        for (Iterator<SkuGoodsInfoEntity> iterator = ableListZero.iterator(); iterator.hasNext(); ) {
            SkuGoodsInfoEntity skuGoodsInfo = iterator.next();
            if (skuCode.equals(skuGoodsInfo.getSku_code())) {// 有货 数量=0

                iterator.remove();
                addSkuGoods.setOption(1);// 数据改变
                this.ableListNoZero.add(0, changeOneData(addSkuGoods));
                ShopCarAsynchronizationDao.getInstance().changeGoodsNum(skuCode, addNum);
                return true;
            }
        }

        // Adds to the stored quantity with the same cap of 99. The incoming object, not the stored
        // one, moves to the front of ableListNoZero whatever its stock flag says.
        for (Iterator<SkuGoodsInfoEntity> iterator = unAbleListNoZero.iterator(); iterator.hasNext(); ) {
            SkuGoodsInfoEntity skuGoodsInfo = iterator.next();
            if (skuCode.equals(skuGoodsInfo.getSku_code())) {// 无货 数量>0

                int oldNum = skuGoodsInfo.getSku_num();

                int newNum = oldNum + addNum;

                if (newNum > 99) {
                    iterator.remove();
                    addSkuGoods.setOption(1);// 数据改变
                    addSkuGoods.setSku_num(99);
                    this.ableListNoZero.add(0, changeOneData(addSkuGoods));
                    ShopCarAsynchronizationDao.getInstance().setGoodsNum(skuCode, 99, true);
                    return true;
                } else {
                    iterator.remove();
                    addSkuGoods.setOption(1);// 数据改变
                    addSkuGoods.setSku_num(newNum);
                    this.ableListNoZero.add(0, changeOneData(addSkuGoods));
                    ShopCarAsynchronizationDao.getInstance().setGoodsNum(skuCode, newNum, true);
                    return true;
                }

            }
        }

        // As with the in-stock zero case, the stored entry is dropped and the incoming object with
        // addNum takes its place at the front.
        for (Iterator<SkuGoodsInfoEntity> iterator = unAbleListZero.iterator(); iterator.hasNext(); ) {
            SkuGoodsInfoEntity skuGoodsInfo = iterator.next();

            if (skuCode.equals(skuGoodsInfo.getSku_code())) {// 无货 数量=0

                iterator.remove();
                addSkuGoods.setOption(1);// 数据改变
                this.ableListNoZero.add(0, changeOneData(addSkuGoods));
                ShopCarAsynchronizationDao.getInstance().changeGoodsNum(skuCode, addNum, true);
                return true;
            }
        }

        // The limit counts groups, not SKUs: when exactly 99 groups exist, a brand-new SKU is
        // refused and EVENT_KIND_NO_UP fires.
        if (ableListNoZero.size() == 99) {// 有货 数量>0 的商品已达上限

            if (mShopCarEventListeners != null) {
                for (ShopCarEventListener listener : mShopCarEventListeners) {
                    listener.onEvent(ShopTrolleyConstants.EVENT_KIND_NO_UP);
                }
            }

            return false;
        }

        // A SKU not found in any list becomes a new single-SKU group at the front and is added to
        // the DAO as a whole entity.
        addSkuGoods.setOption(1);// 数据改变

        this.ableListNoZero.add(0, changeOneData(addSkuGoods));
        ShopCarAsynchronizationDao.getInstance().addGoods(addSkuGoods);
        return true;

    }

    /**
     * 删除某商品，不同步数据库和网络，不通知界面
     */
    private boolean deleteAbleGoodsNoSysc(String deleteSkuCode) {
        // Moves the first matching SKU out of its group into ableListZero with quantity 0 and
        // option 1, and drops the group once it has no goods left. deleteSkuCode must be non-null
        // because equals is called on it.
        boolean hasDelet = false;
        for (Iterator<ShoppingCarItem> iterator = ableListNoZero.iterator(); iterator.hasNext(); ) {
            ShoppingCarItem shoppingCarItem = iterator.next();
            for (int i = 0; i < shoppingCarItem.goods.size(); i++) {
                SkuGoodsInfoEntity skuGoodsInfoEntity = shoppingCarItem.goods.get(i);
                if (deleteSkuCode.equals(skuGoodsInfoEntity.getSku_code())) {

                    skuGoodsInfoEntity.setOption(1);
                    skuGoodsInfoEntity.setSku_num(0);
                    ableListZero.add(skuGoodsInfoEntity);
                    shoppingCarItem.goods.remove(i);
                    if (shoppingCarItem.goods.size() == 0) {
                        // Removal goes through the iterator so the outer loop stays valid; the
                        // inner index loop is left by break right after its own removal.
                        iterator.remove();
                    }
                    hasDelet = true;
                    break;
                }
            }

            // The search ends at the first match, so a duplicate code in a later group is left in
            // place.
            if (hasDelet) {
                break;
            }
        }
        if (hasDelet) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 删除某商品，不同步数据库和网络，不通知界面
     */
    private boolean deleteUnAbleGoodsNoSysc(String deleteSkuCode) {
        // Same move as deleteAbleGoodsNoSysc, but the out-of-stock list holds SKUs directly, so
        // there is no group to empty.
        boolean hasDelet = false;
        for (Iterator<SkuGoodsInfoEntity> iterator = unAbleListNoZero.iterator(); iterator.hasNext(); ) {
            SkuGoodsInfoEntity skuGoodsInfoEntity = iterator.next();
            if (deleteSkuCode.equals(skuGoodsInfoEntity.getSku_code())) {

                iterator.remove();
                skuGoodsInfoEntity.setOption(1);
                skuGoodsInfoEntity.setSku_num(0);
                unAbleListZero.add(skuGoodsInfoEntity);
                hasDelet = true;
                break;
            }

        }
        if (hasDelet) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 删除一组商品
     */
    public boolean deleteAbleList(List<SkuGoodsInfoEntity> deleteSkuList) {

        // A null or empty list returns false and fires nothing. SKUs with a null code are skipped,
        // and the result reflects the last non-null code. A code that is not found throws
        // IllegalStateException; SKUs handled before it stay moved, while the DAO call and the
        // events are not reached.
        LogUtils.d(TAG, "删除一组购物信息");
        boolean hasDelet = false;
        if (deleteSkuList != null && deleteSkuList.size() != 0) {
            for (SkuGoodsInfoEntity skuGoodsInfoEntity : deleteSkuList) {
                String skuCode = skuGoodsInfoEntity.getSku_code();
                if (skuCode != null) {
                    LogUtils.d(TAG, "删除一组购物信息:" + skuCode);
                    hasDelet = deleteAbleGoodsNoSysc(skuCode);
                    if (!hasDelet) {
                        throw new IllegalStateException(skuCode + "购物车中不存在此商品");
                    } else {
                        LogUtils.d(TAG, "删除成功" + skuCode);
                    }
                }
            }
            ShopCarAsynchronizationDao.getInstance().deleteGoodsOnSkuGoodsList(deleteSkuList);

            if (mShopCarEventListeners != null) {
                for (ShopCarEventListener listener : mShopCarEventListeners) {
                    LogUtils.i("txc", "shopCarEventListener=" + listener.toString());
                    listener.onEvent(ShopTrolleyConstants.EVENT_LOCAL_COMPLATE);
                }
            }

        }
        return hasDelet;
    }

    /**
     * Same flow as deleteAbleList for out-of-stock goods; the exception message here does not
     * include the code.
     */
    public boolean deleteUnableList(List<SkuGoodsInfoEntity> deleteSkuList) {
        LogUtils.d(TAG, "删除一组购物信息");
        boolean hasDelet = false;
        if (deleteSkuList != null && deleteSkuList.size() != 0) {
            for (SkuGoodsInfoEntity skuGoodsInfoEntity : deleteSkuList) {
                String skuCode = skuGoodsInfoEntity.getSku_code();
                if (skuCode != null) {
                    hasDelet = deleteUnAbleGoodsNoSysc(skuCode);
                    if (!hasDelet) {
                        throw new IllegalStateException("购物车中不存在此商品");
                    }
                }
            }
            ShopCarAsynchronizationDao.getInstance().deleteGoodsOnSkuGoodsList(deleteSkuList);

            if (mShopCarEventListeners != null) {
                for (ShopCarEventListener listener : mShopCarEventListeners) {
                    listener.onEvent(ShopTrolleyConstants.EVENT_LOCAL_COMPLATE);
                }
            }

        }
        return hasDelet;
    }

    /**
     * Moves every out-of-stock item with quantity into unAbleListZero at quantity 0. No DAO call
     * happens here, so the stored rows change only through a later sync. It always returns true
     * and always notifies.
     */
    public boolean deleteAllUnableGoods() {
        for (Iterator<SkuGoodsInfoEntity> iterator = unAbleListNoZero.iterator(); iterator.hasNext(); ) {
            SkuGoodsInfoEntity skuGoodsInfoEntity = iterator.next();
            skuGoodsInfoEntity.setSku_num(0);
            skuGoodsInfoEntity.setOption(1);
            unAbleListZero.add(skuGoodsInfoEntity);
            iterator.remove();
        }

        if (mShopCarEventListeners != null) {
            for (ShopCarEventListener listener : mShopCarEventListeners) {
                listener.onEvent(ShopTrolleyConstants.EVENT_LOCAL_COMPLATE);
            }
        }

        return true;
    }

    /**
     * 删除被选中的所有商品
     */
    public boolean deleteCheckedGoods() {
        // The two flags are set only when more than one SKU exists, so a single checked SKU is
        // always zeroed.
        List<SkuGoodsInfoEntity> skuInfoList = expandToGoodsList(ableListNoZero);

        boolean isChinaSainsbury = false;
        boolean isJd = false;
        if (skuInfoList.size() > 1) {
            for (SkuGoodsInfoEntity skuGoodsInfoEntity : skuInfoList) {
                if ("Y".equals(skuGoodsInfoEntity.getDlrCharge())) {
                    isChinaSainsbury = true;
                } else {
                    isJd = true;
                }

            }
        }

        // With a mix of DlrCharge "Y" and other items, only checked non-"Y" items are zeroed:
        // checked P ("Y") and checked Q ("N") zero Q only. Zeroed items are added to ableListZero
        // but stay in their groups. No DAO call or event happens here.
        for (SkuGoodsInfoEntity skuGoodsInfo : skuInfoList) {
            if ("1".equals(skuGoodsInfo.getChooseFlag())) {
                if (isJd && isChinaSainsbury) {
                    if (!"Y".equals(skuGoodsInfo.getDlrCharge())) {
                        skuGoodsInfo.setOption(1);
                        skuGoodsInfo.setSku_num(0);
                        ableListZero.add(skuGoodsInfo);
                    }
                } else {
                    skuGoodsInfo.setOption(1);
                    skuGoodsInfo.setSku_num(0);
                    ableListZero.add(skuGoodsInfo);
                }
            }
        }

        return true;
    }

    /**
     * 设置某商品的数量
     */
    public boolean setSkuGoodsNum(String skuCode, int num) {
        // Accepts 1 to 99. Above 99 fires EVENT_NUM_NO_UP and below 1 fires EVENT_NUM_NO_DOWN,
        // both without changes. An unknown code returns false silently, and skuCode must be
        // non-null.
        for (ShoppingCarItem shoppingCarItem : ableListNoZero) {
            for (SkuGoodsInfoEntity skuGoodsInfo : shoppingCarItem.goods) {
                if (skuCode.equals(skuGoodsInfo.getSku_code())) {
                    if (num >= 1 && num <= 99) {
                        skuGoodsInfo.setSku_num(num);
                        skuGoodsInfo.setOption(1);
                        ShopCarAsynchronizationDao.getInstance().setGoodsNum(skuCode, num);

                        if (mShopCarEventListeners != null) {
                            for (ShopCarEventListener listener : mShopCarEventListeners) {
                                listener.onEvent(ShopTrolleyConstants.EVENT_LOCAL_COMPLATE);
                            }
                        }
                        return true;
                    } else if (num > 99) {

                        if (mShopCarEventListeners != null) {
                            for (ShopCarEventListener listener : mShopCarEventListeners) {
                                listener.onEvent(ShopTrolleyConstants.EVENT_NUM_NO_UP);
                            }
                        }

                        return false;
                    } else {

                        if (mShopCarEventListeners != null) {
                            for (ShopCarEventListener listener : mShopCarEventListeners) {
                                listener.onEvent(ShopTrolleyConstants.EVENT_NUM_NO_DOWN);
                            }
                        }

                        return false;
                    }
                }
            }
        }

        return false;

    }

    /**
     * 获取有货的商品数
     */
    public int getAllAbleGoodsNum() {
        if (mNewCarResponseEntity == null) {
            return 0;
        }

        // Both counts come from the cached server response, each cast to int before subtracting:
        // acount_num 10 and disable_account_num 3 give 7.
        return (int) mNewCarResponseEntity.acount_num - (int) mNewCarResponseEntity.disable_account_num;
    }

    /**
     * 获取被选中的 商品数目
     */
    public int getAllCheckedGoodsNum() {
        // Sums quantities, not SKUs: two selected SKUs with quantities 2 and 3 give 5.
        if (this.ableListNoZero == null) {
            return 0;
        }

        int checkedCount = 0;

        List<SkuGoodsInfoEntity> checkedList = expandToGoodsList(this.ableListNoZero);
        for (SkuGoodsInfoEntity skuGoodsInfoEntity : checkedList) {
            if (skuGoodsInfoEntity.getChooseFlag() != null && skuGoodsInfoEntity.getChooseFlag().equals("1")) {
                checkedCount += skuGoodsInfoEntity.getSku_num();
            }
        }

        return checkedCount;
    }

    /**
     * Reads the server's chooseGoodsNum from the cached response, so it can differ from
     * getAllCheckedGoodsNum until the next sync.
     */
    public int getAllChekedGoodsNumFormNet() {
        if (mNewCarResponseEntity == null) {
            return 0;
        }

        return (int) mNewCarResponseEntity.chooseGoodsNum;
    }

    /**
     * 获取无货的商品数
     */
    public int getAllUnableGoodsNum() {
        if (mNewCarResponseEntity == null) {
            return 0;
        }

        return (int) mNewCarResponseEntity.disable_account_num;
    }

    /**
     * 获取所有的商品数,包括有货和无货
     */
    public int getAllGoodsNum() {
        if (mNewCarResponseEntity == null) {
            return 0;
        }

        return (int) mNewCarResponseEntity.acount_num;
    }

    /**
     * Wraps a single SKU in a new group whose group fields are reset. payMoney is the SKU's price,
     * not multiplied by its quantity.
     */
    public ShoppingCarItem changeOneData(SkuGoodsInfoEntity skuGoodsInfo) {
        ShoppingCarItem shoppingCarItem = new ShoppingCarItem();

        shoppingCarItem.goods = new ArrayList<SkuGoodsInfoEntity>();
        shoppingCarItem.goods.add(skuGoodsInfo);
        shoppingCarItem.chooseFlag = "0";
        shoppingCarItem.code = "0";
        shoppingCarItem.derateMoney = 0;
        shoppingCarItem.payMoney = shoppingCarItem.goods.get(0).getSku_price();
        shoppingCarItem.showChoose = "0";

        shoppingCarItem.type = "";
        return shoppingCarItem;
    }

    /**
     * 把购物车分组展开为商品列表
     */
    public List<SkuGoodsInfoEntity> expandToGoodsList(List<ShoppingCarItem> shoppingCarItems) {
        // The size check is always true for a non-null list, so null input gives null and an empty
        // list gives an empty result. The new list holds the same entity objects, so setters
        // called through it change the groups.
        if (shoppingCarItems != null && shoppingCarItems.size() >= 0) {
            List<SkuGoodsInfoEntity> goodsList = new ArrayList<SkuGoodsInfoEntity>();
            for (int i = 0; i < shoppingCarItems.size(); i++) {
                goodsList.addAll(shoppingCarItems.get(i).goods);
            }
            return goodsList;
        }
        return null;
    }

    /**
     * Shorthand for a member sync: isGuest false and isSyscCart true.
     */
    public void syncNetAndDb(Context context, int tag) {
        syncNetAndDb(context, tag, false);
    }

    // 多一个判断是否是游客

    public void syncNetAndDb(Context context, final int tag, boolean isGuest) {
        syncNetAndDb(context, tag, isGuest, true);
    }

    /**
     * Without a network it only shows a toast and returns, leaving requestCount and the cached
     * data untouched.
     */
    public void syncNetAndDb(Context context, final int tag, boolean isGuest, boolean isSyscCart) {
        if (!NetUtil.checkNetWork(context)) {
            ToastUtils.showToast(context, context.getString(R.string.net_exception));
            return;
        }
        // Paired with the decrement in onHttpRequestComplete.
        requestCount++;
        HttpHelper httpHelper = new HttpHelper(context);

        if (!lastHasSuccess) {
            httpHelper.cancel(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiShopCartForCache");
        }

        LogUtils.i(TAG, "初始化成功可以同步 ");

        TrolleyRequestBundle params = new TrolleyRequestBundle();
        params.setIsPurchase(1);

        // isSyscCart false sends an empty goods list. A guest or a logged-out user sends all four
        // lists with false, a logged-in user with true, and in both cases flattened groups come
        // first.
        if (!isSyscCart) {
            params.clearGoodsList();
        } else if (!LoginUtils.isLoginIn(context) || isGuest) {
            params.clearGoodsList();
            params.addGoodsList(expandToGoodsList(ableListNoZero), false);
            params.addGoodsList(ableListZero, false);
            params.addGoodsList(unAbleListNoZero, false);
            params.addGoodsList(unAbleListZero, false);
            LogUtils.e(TAG, "未登录  的同步购物车数据  request=" + params.toString());
        } else {
            params.clearGoodsList();
            params.addGoodsList(expandToGoodsList(ableListNoZero), true);
            params.addGoodsList(ableListZero, true);
            params.addGoodsList(unAbleListNoZero, true);
            params.addGoodsList(unAbleListZero, true);
            LogUtils.e(TAG, "登录  的同步购物车数据  request=" + params.toString());
        }

        // The tag travels with the request and is read back in the callbacks: tag 1 reports ADD
        // events, and any other tag reports SYNC events.
        RequestOptions _Options = new RequestOptions();
        _Options.setTag(tag);
        httpHelper.setOptions(_Options);

        RequestParams request = JYHttpHandler.getRequest(context, params, "com_cmall_familyhas_api_APiShopCartForCache");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiShopCartForCache", request,
                NewCarResponseEntity.class, new RequestListener() {
                    @Override
                    public void onHttpRequestComplete(String requestCode, HttpContext context) {
                        super.onHttpRequestComplete(requestCode, context);
                        requestCount--;
                    }

                    @Override
                    public void onHttpRequestSuccess(String requestCode, HttpContext context) {
                        super.onHttpRequestSuccess(requestCode, context);
                        // The tag is unboxed from the options, so it must have been set as an
                        // Integer, as done above.
                        int tag = (Integer) context.getOptions().getTag();
                        LogUtils.e(TAG, "同步购物车数据  Request=" + context.getRequest());
                        // The response is stored before its result code is checked; a failed
                        // response is replaced by the previous one below.
                        NewCarResponseEntity lastResponse = mNewCarResponseEntity;
                        mNewCarResponseEntity = (NewCarResponseEntity) context.getResponseObject();

                        LogUtils.e(TAG, "的同步购物车返回数据=" + mNewCarResponseEntity);
                        // In this null-response branch, mNewCarResponseEntity was just set to
                        // null, so getNewsetNetData returns null and onSyncFailTodo exits at once,
                        // leaving the lists as they were.
                        if (mNewCarResponseEntity != null) {
                            // Result code 1 means success; any other code falls back to the
                            // previous response below.
                            if (mNewCarResponseEntity.getResultCode() == 1) {// 请求成功
                                onSyncSuccessTodo(mNewCarResponseEntity);
                                if (tag == 1) {
                                    if (mShopCarEventListeners != null) {
                                        for (ShopCarEventListener shopCarEventListener : mShopCarEventListeners) {
                                            shopCarEventListener.onEvent(ShopTrolleyConstants.EVENT_ADD_SUCCESS);
                                        }
                                    }
                                } else {
                                    if (mShopCarEventListeners != null) {
                                        for (ShopCarEventListener shopCarEventListener : mShopCarEventListeners) {
                                            shopCarEventListener.onEvent(ShopTrolleyConstants.EVENT_SYNC_SUCCESS);
                                        }
                                    }
                                }

                            } else {
                                // Kept in the shared errorMessage object so the UI can read it
                                // through getErrorMessage.
                                saveErrorMessage(mNewCarResponseEntity.getResultCode(), mNewCarResponseEntity.getResultMessage());
                                // Falls back to the previous response, as on network failure, so
                                // the local lists and the database are rebuilt from it.
                                mNewCarResponseEntity = lastResponse;
                                onSyncFailTodo(getNewsetNetData());

                                if (mShopCarEventListeners != null) {
                                    for (ShopCarEventListener shopCarEventListener : mShopCarEventListeners) {
                                        shopCarEventListener.onEvent(ShopTrolleyConstants.EVENT_CODE_ERROR);
                                    }
                                }
                            }

                        } else {
                            // Whatever the tag, a null response fires EVENT_SNYC_COMPLETE and then
                            // EVENT_SYNC_FAIL.
                            onSyncFailTodo(getNewsetNetData());

                            if (mShopCarEventListeners != null) {
                                for (ShopCarEventListener shopCarEventListener : mShopCarEventListeners) {
                                    shopCarEventListener.onEvent(ShopTrolleyConstants.EVENT_SNYC_COMPLETE);
                                }
                            }

                            if (mShopCarEventListeners != null) {
                                for (ShopCarEventListener shopCarEventListener : mShopCarEventListeners) {
                                    shopCarEventListener.onEvent(ShopTrolleyConstants.EVENT_SYNC_FAIL);
                                }
                            }
                        }

                    }

                    @Override
                    public void onHttpRequestFailed(String requestCode, HttpContext context) {
                        // On network failure, the lists and the database are rebuilt from the last
                        // cached response. EVENT_SNYC_COMPLETE always fires, followed by ADD_FAIL
                        // for tag 1 or SYNC_FAIL otherwise.
                        LogUtils.e(TAG, "同步购物车数据  Request=网络失败" + context.toString());
                        int tag = (Integer) context.getOptions().getTag();
                        LogUtils.e(TAG, "同步购物车数据  getOptions=网络失败" + tag);
                        onSyncFailTodo(getNewsetNetData());
                        if (mShopCarEventListeners != null) {
                            for (ShopCarEventListener shopCarEventListener : mShopCarEventListeners) {
                                shopCarEventListener.onEvent(ShopTrolleyConstants.EVENT_SNYC_COMPLETE);
                            }
                        }

                        if (tag == 1) {
                            if (mShopCarEventListeners != null) {
                                for (ShopCarEventListener shopCarEventListener : mShopCarEventListeners) {
                                    shopCarEventListener.onEvent(ShopTrolleyConstants.EVENT_ADD_FAIL);
                                }
                            }
                        } else {
                            if (mShopCarEventListeners != null) {
                                for (ShopCarEventListener shopCarEventListener : mShopCarEventListeners) {
                                    shopCarEventListener.onEvent(ShopTrolleyConstants.EVENT_SYNC_FAIL);
                                }
                            }
                        }

                    }

                    @Override
                    public void onHttpRequestCancel(String requestCode, HttpContext context) {
                        // A cancelled request only logs; no list, cache or listener is touched.
                        LogUtils.d(TAG, "同步购物车数据  Cancel" + context.toString());
                        super.onHttpRequestCancel(requestCode, context);
                    }

                });

    }

    /**
     * Builds a flat position list. For a group whose type matches the fixed code, one "" goes in
     * for the group and then one entry per item; for any other group, each item adds "" and then
     * its title. Example: a fixed-type group with titles "x" and "", then another group with "y",
     * gives ["", "x", "", "", "y"], so indices 1 and 4 are stored.
     */
    private void onSyncSuccessTodo(NewCarResponseEntity response) {
        LogUtils.e(TAG, "onSyncSuccessTodo=" + response.acount_num + "/////////////////" + response);
        subStatisticsList.clear();
        if (response == null) {
            return;
        }
        List<String> newData = new ArrayList<String>();
        for (int k = 0; k < response.shoppingCartList.size(); k++) {
            if ("4497472600010008".equals(response.shoppingCartList.get(k).type)) {
                newData.add("");
                for (int n = 0; n < response.shoppingCartList.get(k).goods.size(); n++) {
                    newData.add(response.shoppingCartList.get(k).goods.get(n).sub_price_title);
                }
            } else {
                for (int n = 0; n < response.shoppingCartList.get(k).goods.size(); n++) {
                    newData.add("");
                    newData.add(response.shoppingCartList.get(k).goods.get(n).sub_price_title);
                }

            }
        }
        for (int i = 0; i < newData.size(); i++) {
            // TextUtils.isEmpty treats null and "" alike, so a missing title adds no index.
            if (!TextUtils.isEmpty(newData.get(i))) {
                subStatisticsList.add(i);
            }
        }
        // Both callbacks run before the lists are rebuilt from this response.
        if (mCallBackSubNumListerner != null) {
            mCallBackSubNumListerner.refreshNum();
        }
        if (getNewGoodsNumListerner != null) {
            getNewGoodsNumListerner.getNum(response.acount_num);
        }
        // Order matters: the clone is cached first, then the lists are rebuilt, then the stored
        // rows are replaced.
        lastHasSuccess = true;
        saveNewsetNetData(response);
        resetData(response);// 用返回数据更新本地列表
        refrashDB(response);

    }

    /**
     * Holds one listener only; a second call replaces the first.
     */
    public void setCallBackSubNumListerner(CallBackSubNumListerner mCallBackSubNumListerner) {
        this.mCallBackSubNumListerner = mCallBackSubNumListerner;
    }

    /**
     * Public, so callers can also assign it directly; onSyncSuccessTodo passes it the server's
     * acount_num.
     */
    public GetNewGoodsNumListerner getNewGoodsNumListerner = null;

    public interface GetNewGoodsNumListerner {
        public void getNum(long mShopCartNum);
    }

    public void setGetNewGoodsNumListerner(GetNewGoodsNumListerner getNewGoodsNumListerner) {
        this.getNewGoodsNumListerner = getNewGoodsNumListerner;
    }

    /**
     * Repeats the tail of onSyncSuccessTodo without subtotals or callbacks; a null response
     * returns without changing anything.
     */
    private void onSyncFailTodo(NewCarResponseEntity responseObject) {
        LogUtils.d(TAG, "onSyncFailTodo=" + responseObject);
        if (responseObject == null) {
            return;
        }
        lastHasSuccess = true;
        saveNewsetNetData(responseObject);
        resetData(responseObject);// 用返回数据更新本地列表
        refrashDB(responseObject);

    }

    // 用返回数据更新本地列表
    private void resetData(NewCarResponseEntity response) {
        // Requires init to have created the lists. Server groups fill ableListNoZero and
        // disableGoods fill unAbleListNoZero, while both zero lists end empty, so local
        // zero-quantity entries are dropped after each sync.
        ableListNoZero.clear();
        ableListZero.clear();
        unAbleListNoZero.clear();
        unAbleListZero.clear();

        if (response.shoppingCartList != null) {
            ableListNoZero.addAll(response.shoppingCartList);
        }

        if (response.disableGoods != null) {
            unAbleListNoZero.addAll(response.disableGoods);
        }

    }

    /**
     * 保存最近一次请求的返回数据
     */
    private void saveNewsetNetData(NewCarResponseEntity responseObject) {
        // A null response is ignored, so the previous cache survives. The cache keeps
        // responseObject.deepClone(), while resetData adds the groups of the response itself to
        // the lists.
        if (responseObject != null) {
            mNewCarResponseEntity = responseObject.deepClone();
        }
    }

    /**
     * 获取最近一次请求的返回数据
     */
    public NewCarResponseEntity getNewsetNetData() {
        return mNewCarResponseEntity;
    }

    private void clearNewsetNetData() {
        mNewCarResponseEntity = null;
    }

    // 猜你所喜欢界面是否显示
    public boolean isShowMayBeLove() {
        // Only the two fixed codes are recognised; any other value, or no cached response, returns
        // false.
        if (mNewCarResponseEntity != null) {
            if ("4497480100020001".equals(mNewCarResponseEntity.maybeLove)) {
                return true;
            } else if ("4497480100020002".equals(mNewCarResponseEntity.maybeLove)) {
                return false;
            }

        }
        return false;
    }

    private void refrashDB(NewCarResponseEntity responseObject) {
        // Only the SKUs of shoppingCartList are passed to replaceAllGoods; disableGoods are not
        // included.
        ShopCarAsynchronizationDao.getInstance().replaceAllGoods(expandToGoodsList(responseObject.shoppingCartList));
    }

    /**
     * A non-static inner class with one shared instance below, overwritten on every failed result
     * code.
     */
    public class ShopCarErrorMessage {
        public String resultMessage;
        public int resultCode;
    }

    ShopCarErrorMessage errorMessage = new ShopCarErrorMessage();

    public void saveErrorMessage(int resultCode, String resultMessage) {
        errorMessage.resultCode = resultCode;
        errorMessage.resultMessage = resultMessage;
    }

    public ShopCarErrorMessage getErrorMessage() {
        return errorMessage;
    }

    /**
     * 注册购物车事件监听
     */
    public void registerShopCarEventListener(ShopCarEventListener shopCarEventListener) {
        // Null is ignored, and a listener already present by equals is not added twice.
        if (shopCarEventListener == null) {
            return;
        }

        LogUtils.i("txc", "添加监听 shopCarEventListener=" + shopCarEventListener.toString());
        if (mShopCarEventListeners == null) {
            mShopCarEventListeners = new ArrayList<ShopCarEventListener>();
            mShopCarEventListeners.add(shopCarEventListener);
        } else {
            if (!mShopCarEventListeners.contains(shopCarEventListener)) {
                mShopCarEventListeners.add(shopCarEventListener);
            }

        }
    }

    /**
     * Removes the listener if present; an unknown or null listener is ignored.
     */
    public void unRegisterShopCarEventListener(ShopCarEventListener shopCarEventListener) {
        if (shopCarEventListener == null) {
            return;
        }

        LogUtils.i("txc", "移除监听 shopCarEventListener=" + shopCarEventListener.toString());
        if (mShopCarEventListeners != null && mShopCarEventListeners.contains(shopCarEventListener)) {
            mShopCarEventListeners.remove(shopCarEventListener);
        }

    }

}
