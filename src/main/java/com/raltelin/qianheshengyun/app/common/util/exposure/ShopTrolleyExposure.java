/*
 * Reports exposure events for product cards in a RecyclerView. After the first layout pass, or on
 * each scroll callback, a message is posted to MyHandler. When that message fires, every visible
 * card whose rl_survey area is at least a quarter on screen becomes a field map sent to
 * RecordAgent2FZ. The handler, mInterval and lastTime together form a delay-and-restart timer
 * shared by both entry points. setData must first supply a list indexed like the adapter, or
 * nothing is reported.
 */
package com.raltelin.qianheshengyun.app.common.util.exposure;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.view.SwipeExpandableListView;
import com.raltelin.qianheshengyun.app.entity.HomePageMaybeLoveEntity;
import com.raltelin.qianheshengyun.app.module.person.utils.FullyGridLayoutManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopTrolleyExposure {
    /**
     * Built through Handler's no-argument constructor, so it posts to the Looper of the thread
     * constructing this object; constructing on a thread without a Looper throws.
     */
    private MyHandler handler = new MyHandler(this);
    /**
     * Delay in milliseconds before the visibility check; at 0 the message is delivered on the next
     * turn of the message queue.
     */
    private int mInterval = 0;
    /**
     * elapsedRealtime of the last scheduling call, compared with mInterval to decide whether a
     * still-pending check is cancelled.
     */
    private long lastTime = 0;
    private Context mContext;
    private SwipeExpandableListView shopTrolleyList;
    private RecyclerView recyclerView;
    /**
     * Indexed by adapter position; while null, every check reports nothing.
     */
    private List<HomePageMaybeLoveEntity> mListEntitys;

    public ShopTrolleyExposure(Context context, SwipeExpandableListView shopTrolleyList, RecyclerView recyclerView) {
        this.mContext = context;
        this.shopTrolleyList = shopTrolleyList;
        this.recyclerView = recyclerView;
    }


    /**
     * Each call adds a fresh one-shot listener, deferring the check until layout has given the
     * views real positions and measured heights.
     */
    public void onPageResume() {
        /**布局完成后只处理一次，随即移除监听*/
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("LongLogTag")
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                LogUtils.i("expo", "ShopTrolleyExposure addOnGlobalLayoutListener ");
                // Removed before scheduling so only the first layout after this registration
                // triggers a check.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                calculateHandler();//处理第一次方案
            }
        });
    }

    @SuppressLint("LongLogTag")
    private void calculateHandler() {
        LogUtils.i("expo", "ShopTrolleyExposure calculateHandler ");
        // With mInterval at 0 the difference is never below 0, so nothing is cancelled and each
        // call queues its own check; with mInterval 500, calls at 1000 and 1200 ms would cancel
        // the first message and run one check at 1700.
        if (SystemClock.elapsedRealtime() - lastTime < mInterval) {//倒计时但是没有结束
            handler.removeMessages(1);
        }
        handler.sendEmptyMessageDelayed(1, mInterval);
        lastTime = SystemClock.elapsedRealtime();
    }

    /**
     * 滑动回调
     */
    public void scrollEventCallBack() {
        calculateHandler();//处理滑动方案
    }

    /**
     * 处理曝光，当前可见的item
     */
    @SuppressLint("LongLogTag")
    private void handlerCurrentVisibleItem() throws Exception {

        // If another layout manager is set, this cast throws ClassCastException, which MyHandler
        // catches, so the pass reports nothing.
        FullyGridLayoutManager layoutManager = (FullyGridLayoutManager) recyclerView.getLayoutManager();
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();

        // Index i is an adapter position. The matching view is looked up by position, and the
        // same index is used as the position in the data list.
        for (int i = firstPosition; i <= lastPosition; i++) {
            View itemView = layoutManager.findViewByPosition(i);
            if (recyclerView != null && itemView != null && itemView.findViewById(R.id.ll_shop_trolley_maybe_love_item) != null) {
                /**可见高度不少于四分之一时，才算作曝光*/
                View view = itemView.findViewById(R.id.rl_survey);
                // getGlobalVisibleRect returns false when no part is on screen; the threshold uses
                // integer division, so a 401-pixel rl_survey needs at least 100 visible pixels.
                Rect rect = new Rect();
                //此处的rect是子View在屏幕中的可见区域
                if (view.getGlobalVisibleRect(rect) && (rect.height() >= (view.getMeasuredHeight() / 4))) {
                    int childIndex = i;
                    // Nothing is deduplicated: a position is reported again on every later check
                    // while it stays visible.
                    onExposeListener(true, childIndex);
                }
            }
        }
    }

    /**
     * 延时结束后处理当前可见item的曝光
     */
    public static class MyHandler extends Handler {
        /**
         * Weak, so a queued message does not keep the exposure object alive; once it is collected
         * the message does nothing.
         */
        WeakReference<ShopTrolleyExposure> reference;

        @SuppressLint("LongLogTag")
        public MyHandler(ShopTrolleyExposure activity) {
            reference = new WeakReference<>(activity);
        }

        @SuppressLint("LongLogTag")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ShopTrolleyExposure activity = reference.get();
            if (msg.what == 1) {
                LogUtils.i("expo：", "ShopTrolleyExposure handleMessage 倒计时结束  ");
                //处理当前可见item的曝光
                if (activity != null) {
                    // Any exception, such as a position past the end of mListEntitys, ends the
                    // pass here, and the remaining visible cards of that pass go unreported.
                    try {
                        activity.handlerCurrentVisibleItem();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * A null isVisible throws NullPointerException on unboxing; false does nothing; an index
     * outside the list throws IndexOutOfBoundsException, and null entries are skipped.
     */
    public void onExposeListener(Boolean isVisible, int i) throws Exception {
        LogUtils.i("expo", "ShopTrolleyExposure onExposeListener " + i);
        if (isVisible) {
            if (mListEntitys != null && mListEntitys.get(i) != null) {
                /**封装入参*/
                createExposeMap(mListEntitys.get(i), i);
            }
        }
    }


    /**
     * Only the reference is kept, so the caller's later edits to the list show up in the next
     * check.
     */
    public void setData(List<HomePageMaybeLoveEntity> listEntitys) {
        mListEntitys = listEntitys;
    }


    /*** 曝光实体类封装*/
    private void createExposeMap(HomePageMaybeLoveEntity entity, int adapterPosition) throws Exception {

        Map<String, Object> exposure = new HashMap<>();
        String pageName = "购物车";
        exposure.put("page_name", pageName);
        exposure.put("sliding_type", "纵向滑动");
        exposure.put("resource_name", "购物车猜你喜欢_曝光");
        // 1-based rank: adapter position 0 is sent as "1".
        exposure.put("resource_rank", String.valueOf(adapterPosition + 1));
        exposure.put("product_id", entity.getProcuctCode() != null ? String.valueOf(entity.getProcuctCode()) : null);
        exposure.put("product_name", entity.getProductNameString() != null ? String.valueOf(entity.getProductNameString()) : null);
        // Empty or null prices become null, but non-numeric text makes Double.valueOf throw
        // NumberFormatException and no event is sent.
        exposure.put("product_present_price", TextUtils.isEmpty(entity.getProductPrice()) ? null : Double.valueOf(entity.getProductPrice()));
        exposure.put("product_original_price", !TextUtils.isEmpty(entity.getMarket_price()) ? Double.valueOf(entity.getMarket_price()) : null);
        // Class-name literal marking which exposure class produced the event.
        exposure.put("$url", "ShopTrolleyExposure");

        RecordAgent2FZ.getInstance().exposure(mContext, exposure);
    }
}
