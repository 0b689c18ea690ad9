/*
 * Sends an exposure event for each row of a grid list whose survey view is at least a quarter
 * visible. The host starts a pass either with onPageResume, which waits for the next layout, or
 * with scrollEventCallBack. Both reach calculateHandler, which posts message 1 to MyHandler, and
 * the handler calls handlerCurrentVisibleItem through a weak reference. Each qualifying row index
 * is looked up in the list from setData, built into an event map by createExposeMap and sent
 * through RecordAgent2FZ. Any exception during a pass is caught and printed in handleMessage.
 */
package com.raltelin.qianheshengyun.app.common.util.exposure;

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
import com.raltelin.qianheshengyun.app.module.person.utils.FullyGridLayoutManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchMaybeLoveExposure {

    private Context mContext;
    private RecyclerView recyclerView;
    private MyHandler handler = new MyHandler(this);
    private int mInterval = 0;
    private long lastTime = 0;
    private List<HomePageMaybeLoveEntity> mListEntitys;

    public SearchMaybeLoveExposure(Context context, RecyclerView rvMaybeLoveRacyclerView) {
        this.mContext = context;
        // No scroll listener is attached here, so passes after scrolling happen only when the host
        // calls scrollEventCallBack.
        this.recyclerView = rvMaybeLoveRacyclerView;
    }

    public void onPageResume() {

        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LogUtils.i("dev", "SearchMaybeLoveExposure addOnGlobalLayoutListener ");
                // The listener removes itself on its first layout callback, so each onPageResume
                // gives exactly one pass.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                calculateHandler();
            }
        });
    }

    private void calculateHandler() {

        LogUtils.i("dev", "SearchMaybeLoveExposure calculateHandler ");
        // A message still pending within mInterval ms is dropped before the new one is posted;
        // with the interval at 0, nothing is ever dropped.
        if (SystemClock.elapsedRealtime() - lastTime < mInterval) {
            handler.removeMessages(1);
        }

        handler.sendEmptyMessageDelayed(1, mInterval);
        lastTime = SystemClock.elapsedRealtime();
    }


    public void scrollEventCallBack() {

        calculateHandler();

    }

    private void handlerCurrentVisibleItem() throws Exception {
        // The cast requires the list to use FullyGridLayoutManager; any other manager throws
        // ClassCastException, which handleMessage catches.
        FullyGridLayoutManager linearLayoutManager = (FullyGridLayoutManager) recyclerView.getLayoutManager();
        int firstvisible = linearLayoutManager.findFirstVisibleItemPosition();
        int lastvisible = linearLayoutManager.findLastVisibleItemPosition();
        // The loop bound is the last visible adapter position, used here as a child index. Indexes
        // past the attached children return null and are skipped.
        int childCount = lastvisible;

        for (int i = 0; i <= childCount; i++) {
            if (recyclerView != null && recyclerView.getChildAt(i) != null) {
                View itemView = recyclerView.getChildAt(i).findViewById(R.id.ll_shop_trolley_maybe_love_item);
                if (itemView == null) {
                    continue;
                }
                // Any row that has the marker view must also contain rl_survey, because its rect
                // is read without a null check.
                View rlSurveyView = recyclerView.getChildAt(i).findViewById(R.id.rl_survey);
                Rect rect = new Rect();
                boolean visible = rlSurveyView.getGlobalVisibleRect(rect);
                // Needs at least a quarter of the measured height, inclusive, using integer
                // division; a 400 px tall view needs 100 visible pixels.
                boolean itemHalfVisible = rect.height() >= rlSurveyView.getMeasuredHeight() / 4;

                if (!visible || !itemHalfVisible) {

                } else {

                    // The child index i is what is passed as both the list index and the rank.
                    onExposeListener(true, i);
                }
            }

        }


    }

    public void onExposeListener(Boolean isExposed, int index) throws Exception {
        LogUtils.i("dev", "SearchMaybeLoveExposure onExposeListener " + index);

        if (isExposed) {
            // For an index past the end of the list, get throws IndexOutOfBoundsException, which
            // travels up to handleMessage and ends the pass.
            if (mListEntitys != null && mListEntitys.get(index) != null) {
                createExposeMap(mListEntitys.get(index), index);
            }
        }
    }

    public void setData(List<HomePageMaybeLoveEntity> listEntities) {

        mListEntitys = listEntities;
    }

    private void createExposeMap(HomePageMaybeLoveEntity homePageMaybeLoveEntity, int rank) throws Exception {

        Map<String, Object> exposureMap = new HashMap<>();
        exposureMap.put("page_name", "搜索页");
        exposureMap.put("sliding_type", "纵向滑动");
        exposureMap.put("resource_name", "搜索页猜你喜欢_曝光");
        // The rank is 1-based, so index 0 is sent as "1".
        exposureMap.put("resource_rank", String.valueOf(rank + 1));
        exposureMap.put("product_id", homePageMaybeLoveEntity.getProcuctCode() != null ? String.valueOf(homePageMaybeLoveEntity.getProcuctCode()) : null);
        exposureMap.put("product_name", homePageMaybeLoveEntity.getProductNameString() != null ? String.valueOf(homePageMaybeLoveEntity.getProductNameString()) : null);
        // Null or empty price strings become null. A non-numeric string makes Double.valueOf throw
        // NumberFormatException, and then no event is sent for that row.
        exposureMap.put("product_present_price", TextUtils.isEmpty(homePageMaybeLoveEntity.getProductPrice()) ? null : Double.valueOf(homePageMaybeLoveEntity.getProductPrice()));
        exposureMap.put("product_original_price", TextUtils.isEmpty(homePageMaybeLoveEntity.getMarket_price()) ? null : Double.valueOf(homePageMaybeLoveEntity.getMarket_price()));
        exposureMap.put("$url", "SearchMaybeLoveExposure");
        RecordAgent2FZ.getInstance().exposure(mContext, exposureMap);

    }


    public static class MyHandler extends Handler {
        /**
         * Held weakly so that a pending message does not keep the exposure object alive; a
         * collected referent makes the message a no-op.
         */
        WeakReference<SearchMaybeLoveExposure> reference;

        public MyHandler(SearchMaybeLoveExposure baseActivity) {
            reference = new WeakReference<>(baseActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SearchMaybeLoveExposure baseActivity = reference.get();
            if (msg.what == 1) {
                LogUtils.i("dev：", "SearchMaybeLoveExposure handleMessage 倒计时结束  ");
                if (baseActivity != null) {
                    try {
                        baseActivity.handlerCurrentVisibleItem();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
