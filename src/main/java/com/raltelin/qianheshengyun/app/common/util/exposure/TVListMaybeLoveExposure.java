/*
 * Delays and reports exposure events for product cards on the TV live list page. onPageResume or
 * scrollEventCallBack schedules a message on MyHandler. Its handler walks the RecyclerView's
 * attached children and keeps those with the card layout whose rl_survey is at least a quarter
 * visible. It then sends one RecordAgent2FZ event per such card. Positions come from
 * getChildAdapterPosition, so no particular layout manager is required. setData must supply a list
 * indexed like the adapter.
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
import com.raltelin.qianheshengyun.app.entity.HomePageMaybeLoveEntity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TVListMaybeLoveExposure {
    /**
     * Uses Handler's no-argument constructor, so this object must be constructed on a thread with
     * a Looper, normally the main thread.
     */
    private MyHandler handler = new MyHandler(this);
    /**
     * Delay in milliseconds; at 0 each scheduled check runs on the next pass of the message queue.
     */
    private int mInterval = 0;
    /**
     * Time of the previous scheduling call, used to detect a check still waiting within the
     * interval.
     */
    private long lastTime = 0;
    private Context mContext;
    private RecyclerView recyclerView;
    /**
     * Null until setData is called, which turns every check into a no-op.
     */
    private List<HomePageMaybeLoveEntity> mListEntitys;

    public TVListMaybeLoveExposure(Context context, RecyclerView recyclerView) {
        this.mContext = context;
        this.recyclerView = recyclerView;
    }

    /**
     * Registers a new listener per call; the check waits for layout so visible rects and measured
     * heights are meaningful.
     */
    public void onPageResume() {
        /**布局完成后只处理一次，随即移除监听*/
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("LongLogTag")
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                LogUtils.i("expo", "TVListMaybeLoveExposure addOnGlobalLayoutListener ");
                // Detaches immediately so later layout passes do not schedule further checks
                // through this listener.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                calculateHandler();//处理第一次方案
            }
        });
    }

    @SuppressLint("LongLogTag")
    private void calculateHandler() {
        LogUtils.i("expo", "TVListMaybeLoveExposure calculateHandler ");
        // elapsedRealtime never goes backwards, so with mInterval 0 this is never true; with
        // mInterval 300, calls at 2000 and 2100 ms leave one check, due at 2400.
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
        // Each child's adapter position is used as the data position.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            // Attached children can include views only partly on screen; the rect test below
            // filters them.
            View child = recyclerView.getChildAt(i);
            if (child != null && child.findViewById(R.id.ll_shop_trolley_maybe_love_item) != null) {
                /**可见高度不少于四分之一时，才算作曝光*/
                View view = child.findViewById(R.id.rl_survey);
                // If rl_survey measures 0 high the threshold is 0, so any on-screen rect passes;
                // at 200 pixels, 50 must be visible.
                Rect rect = new Rect();
                //此处的rect是子View在屏幕中的可见区域
                if (view.getGlobalVisibleRect(rect) && (rect.height() >= (view.getMeasuredHeight() / 4))) {
                    int childIndex = recyclerView.getChildAdapterPosition(child);
                    // NO_POSITION means the child has no usable adapter position, for example
                    // while it is being removed, so it is skipped rather than mapped to a wrong
                    // entry.
                    if (childIndex != RecyclerView.NO_POSITION) {
                        onExposeListener(true, childIndex);
                    }
                }
            }
        }
    }

    /**
     * 延时结束后处理当前可见item的曝光
     */
    public static class MyHandler extends Handler {
        /**
         * Weak reference lets the exposure object be collected even while a delayed message is
         * queued.
         */
        WeakReference<TVListMaybeLoveExposure> reference;

        @SuppressLint("LongLogTag")
        public MyHandler(TVListMaybeLoveExposure activity) {
            reference = new WeakReference<>(activity);
        }

        @SuppressLint("LongLogTag")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TVListMaybeLoveExposure activity = reference.get();
            // Only code 1 is posted by calculateHandler; other codes are ignored.
            if (msg.what == 1) {
                LogUtils.i("expo：", "TVListMaybeLoveExposure handleMessage 倒计时结束  ");
                //处理当前可见item的曝光
                if (activity != null) {
                    // An exception from any card, such as an out-of-range index or a bad price,
                    // stops the pass, so later children go unreported.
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
     * Passing false does nothing; a position outside mListEntitys throws
     * IndexOutOfBoundsException, and null entries are skipped.
     */
    public void onExposeListener(Boolean isVisible, int i) throws Exception {
        LogUtils.i("expo", "TVListMaybeLoveExposure onExposeListener " + i);
        if (isVisible) {
            if (mListEntitys != null && mListEntitys.get(i) != null) {
                /**封装入参*/
                createExposeMap(mListEntitys.get(i), i);
            }
        }
    }


    /**
     * Stores the caller's list itself, so edits made after this call affect later checks.
     */
    public void setData(List<HomePageMaybeLoveEntity> listEntitys) {
        mListEntitys = listEntitys;
    }


    /*** 曝光实体类封装*/
    private void createExposeMap(HomePageMaybeLoveEntity entity, int adapterPosition) throws Exception {

        // HashMap accepts the null values put below when product fields are missing.
        Map<String, Object> exposure = new HashMap<>();
        //记录页面名称
        String pageName = "TV直播列表";
        // Same text as the value ClaName2PageName holds for ProgrammeScheduleActivity; the two are
        // separate literals and must be changed together.
        exposure.put("page_name", pageName);
        //记录滑动方式 横向滑动或纵向滑动
        exposure.put("sliding_type", "纵向滑动");
        //记录资源位名称
        exposure.put("resource_name", "TV直播列表猜你喜欢_曝光");
        //记录资源位所处位置
        exposure.put("resource_rank", String.valueOf(adapterPosition + 1));
        //商品id
        exposure.put("product_id", entity.getProcuctCode() != null ? String.valueOf(entity.getProcuctCode()) : null);
        //商品名称
        exposure.put("product_name", entity.getProductNameString() != null ? String.valueOf(entity.getProductNameString()) : null);
        //商品现价
        exposure.put("product_present_price", TextUtils.isEmpty(entity.getProductPrice()) ? null : Double.valueOf(entity.getProductPrice()));
        //商品原价
        exposure.put("product_original_price", !TextUtils.isEmpty(entity.getMarket_price()) ? Double.valueOf(entity.getMarket_price()) : null);
        //控件名称
        exposure.put("$url", "TVListMaybeLoveExposure");
        RecordAgent2FZ.getInstance().exposure(mContext, exposure);  //曝光记录
    }
}
