package com.raltelin.qianheshengyun.app.module.firstpage;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.TitleView;
import com.dueeeke.videocontroller.component.VodControlView;
import com.dueeeke.videoplayer.player.VideoView;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.NetUtil;
import com.raltelin.library.params.VideoParams;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.VideoPlay;
import com.raltelin.qianheshengyun.app.entity.DateStyle;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.TodayProduct;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.TvListDateBean;
import com.raltelin.qianheshengyun.app.entity.responseentity.TvLiveListResponseEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.ProgrammeScheduleLiveGoodsAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.TvLiveListTitleAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.customview.CustomRefreshHeader;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.SmoothLongScrollLayoutManager;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.SmoothScrollLayoutManager;
import com.raltelin.qianheshengyun.app.module.tv.TvLiveController;
import com.raltelin.qianheshengyun.app.module.videorecord.util.Utils;
import com.raltelin.qianheshengyun.app.module.wap.jsinterface.NormalJSInterface;
import com.raltelin.qianheshengyun.app.module.wap.jsinterface.WapJSInterface;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class GroupAdapterHomeFragment extends LazyLoadFragment implements View.OnClickListener, WapJSInterface,
        NormalJSInterface {

    private View mRootView;

    private HomeNavListBeanEntity homeNavListBean;
    private RecyclerView recyclerView_live_goods, recyclerView_live_goods_coordinator, recyclerView_date;
    private LinearLayout ll_dateSearch, ll_compereSearch;
    private TextView tv_dateSearch, tv_compereSearch;
    private View view_compereSearch, view_dateSearch;
    private SmartRefreshLayout smartRefreshProgramme;
    private String columnID = "";
    private List<HomeModelEntity> mColumnList = new ArrayList<>();

    private TvLiveListTitleAdapter tvLiveListTitleAdapter;
    private List<TvListDateBean> dateList;
    private int todayPosition;
    private String currentDate;
    private Date mCurrentDate;
    private Date originalDate;

    private SmoothScrollLayoutManager smoothScrollLayoutManager;

    private TvLiveListResponseEntity mResponse;
    private boolean is_live;
    protected VideoView mVideoView;
    protected int mCurPos, mLastPos;
    private boolean isPlaying;
    private long startTime;

    protected TitleView mTitleView;
    private TodayProduct todayProduct;
    protected ErrorView mErrorView;
    protected CompleteView mCompleteView;
    protected StandardVideoController mController;

    /**
     * Builds the programme section. mActivity, mRootView, mColumnList, homeNavListBean and the
     * request listeners must already be set, because the closures created here read them later
     * without null checks.
     */
    private void initProgrammeView() {
        smartRefreshProgramme = mRootView.findViewById(R.id.smartRefreshProgramme);
        smartRefreshProgramme.setVisibility(View.VISIBLE);
        smartRefreshProgramme.setRefreshHeader(new CustomRefreshHeader(mActivity));
        smartRefreshProgramme.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads through initData(true) and does not reuse the date
                // request made at the end of this method.
                initData(true);
            }
        });
        recyclerView_date = mRootView.findViewById(R.id.recyclerView_date);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_date.setLayoutManager(manager);

        ll_dateSearch = mRootView.findViewById(R.id.ll_dateSearch);
        ll_dateSearch.setOnClickListener(this);
        tv_dateSearch = mRootView.findViewById(R.id.tv_dateSearch);
        view_dateSearch = mRootView.findViewById(R.id.view_dateSearch);

        ll_compereSearch = mRootView.findViewById(R.id.ll_compereSearch);
        ll_compereSearch.setOnClickListener(this);
        tv_compereSearch = mRootView.findViewById(R.id.tv_compereSearch);
        view_compereSearch = mRootView.findViewById(R.id.view_compereSearch);

        recyclerView_live_goods = mRootView.findViewById(R.id.recyclerView_live_goods);
        recyclerView_live_goods_coordinator = mRootView.findViewById(R.id.recyclerView_live_goods_coordinator);

        smoothScrollLayoutManager = new SmoothScrollLayoutManager(mActivity);

        recyclerView_live_goods.setLayoutManager(smoothScrollLayoutManager);
        recyclerView_live_goods_coordinator.setLayoutManager(new SmoothLongScrollLayoutManager(mActivity));

        // Only one VideoView exists for the whole list. When the row holding it scrolls off
        // screen, the player is released so it cannot keep playing detached from any row.
        recyclerView_live_goods.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                FrameLayout frameLayout = view.findViewById(R.id.player_container);
                if (frameLayout == null || frameLayout.getChildCount() == 0) {
                    return;
                }
                View v = frameLayout.getChildAt(0);
                // Fullscreen is excluded because in that state the player is shown outside the
                // row, and detaching the row must not stop it.
                if (v != null && v == mVideoView && !mVideoView.isFullScreen()) {
                    releaseVideoView();
                }
            }
        });

        mVideoView = new VideoView<>(mActivity);
        // Play state codes used here: 0 is treated as idle after a release, 3 as playing, 4 and 5
        // as stopping states that end a tracked session. isPlaying guards against sending a start
        // or end event twice.
        mVideoView.setOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                // The map is built on every state change, even ones that report nothing. It needs
                // todayProduct to be non-null and mColumnList to be non-empty, or the callback
                // throws.
                Map<String, Object> buildMap = new VideoPlay.Builder().page_name("首页")
                        .resource_name(mColumnList.get(0).getColumnName())
                        .resource_type(mColumnList.get(0).getColumnTypeName())
                        .resource_id(mColumnList.get(0).getColumnID())
                        .product_id(todayProduct.getId())
                        .product_name(todayProduct.getName())
                        .is_live(is_live)
                        .compere(todayProduct.getHostNames())
                        .tv_price(todayProduct.getMarkPrice())
                        .phone_price(todayProduct.getSalePrice()).buildMap();
                Log.i("ZHB", "playState " + playState);
                switch (playState) {
                    case 0:
                        // mVideoView.isPlaying() is checked as well as the flag, so a session
                        // still gets its end event when the player reaches idle directly.
                        if (mVideoView.isPlaying() || isPlaying) {
                            isPlaying = false;
                            buildMap.put("play_time", TimeUtils.stampToDate24(startTime));
                            // Integer division here truncates before the cast, for example 2500 ms
                            // gives 2.0. Case 4/5 divides by 1000.0 and gives 2.5.
                            buildMap.put("video_duration", (double) ((System.currentTimeMillis() - startTime) / 1000L));
                            RecordAgent2FZ.getInstance().videoPlayEndClick(mActivity, buildMap);
                        }
                        // The player leaves its row on idle so the next row can attach it.
                        // mLastPos keeps the row that just stopped.
                        Utils.removeViewFormParent(mVideoView);
                        mLastPos = mCurPos;
                        mCurPos = -1;
                        break;
                    case 3:
                        if (!isPlaying) {
                            isPlaying = true;
                            startTime = System.currentTimeMillis();
                            buildMap.put("play_time", TimeUtils.stampToDate24(startTime));
                            RecordAgent2FZ.getInstance().videoPlayClick(mActivity, buildMap);
                        }
                        break;
                    case 4:
                    case 5:
                        if (isPlaying) {
                            isPlaying = false;
                            buildMap.put("play_time", TimeUtils.stampToDate24(startTime));
                            buildMap.put("video_duration", (System.currentTimeMillis() - startTime) / 1000.0);
                            RecordAgent2FZ.getInstance().videoPlayEndClick(mActivity, buildMap);
                        }
                        break;
                }
            }
        });
        mController = new StandardVideoController(mActivity);
        mErrorView = new ErrorView(mActivity);
        mController.addControlComponent(mErrorView);
        mCompleteView = new CompleteView(mActivity);
        mController.addControlComponent(mCompleteView);
        mTitleView = new TitleView(mActivity);
        mController.addControlComponent(mTitleView);
        VodControlView vodControlView = new VodControlView(mActivity);
        mController.addControlComponent(vodControlView);
        GestureView gestureView = new GestureView(mActivity);
        mController.addControlComponent(gestureView);
        // Orientation-driven fullscreen is turned off. Fullscreen goes only through the custom
        // listener below, which opens a separate video screen.
        mController.setEnableOrientation(false);

        mVideoView.setVideoController(mController);
        vodControlView.setOnClickFullScreenListener(new VodControlView.OnClickFullScreenListener() {
            @Override
            public void clickFullScreen() {
                // The inline player is released before the activity opens, so the two never play
                // at once. The TV URL is preferred, and the playback URL is used only when the TV
                // URL is empty.
                if (todayProduct != null) {
                    releaseVideoView();
                    String url = todayProduct.getVideoUrlTV();
                    String num = todayProduct.getPlaybackUrl();
                    if (TextUtils.isEmpty(url)) {
                        openVideoActivity(num, false, todayProduct.getId());
                    } else {
                        openVideoActivity(url, true, todayProduct.getId());
                    }
                }
            }
        });

        // The search mode is set before the first request, and the date strip is built when
        // dateRequestListener receives the response.
        changeSearchCondition(1);
        TvLiveController.getInstance().sendRequest(mActivity, currentDate, 0, "", columnID, dateRequestListener);
    }

    /**
     * release() runs before the fullscreen check. mCurPos = -1 marks that no row owns the player
     * now.
     */
    private void releaseVideoView() {
        mVideoView.release();
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
        }
        mCurPos = -1;
    }

    /**
     * Opens the video screen through the event bus, not by a direct startActivity. The "type"
     * extra is 1 for a TV URL and 2 for a playback URL.
     */
    private void openVideoActivity(String str, boolean isTv, String goodsNum) {
        Intent intent = new Intent();
        intent.putExtra("url", str);
        if (isTv) {
            intent.putExtra("type", 1);
        } else {
            intent.putExtra("type", 2);
        }
        intent.putExtra("goodsNum", goodsNum);
        intent.putExtra("columnId", columnID);
        DalsazaIntent dalsazaIntent = new DalsazaIntent(ProgrammeScheduleLiveGoodsAdapter.class.getName(), intent, str);
        VideoParams params = new VideoParams("VIDEO_MANAGER", "OPEN_VIDEO_ACTIVITY", mActivity, null);
        params.setDalsazaIntent(dalsazaIntent);
        EventSubBus.getInstance().postTask("VIDEO_MANAGER", params);
    }

    /**
     * Rebuilds the seven-day strip from the server's system date, not the device clock. Entries
     * are created newest first (today, yesterday, then day numbers) and then reversed, so today
     * ends up last at index 6 and is checked by default. A system date of the 10th gives the 4th
     * through the 10th.
     */
    private void updateIndicator() {
        // mCurrentDate is moved back one day per loop, so originalDate keeps the starting day.
        mCurrentDate = TimeUtils.StringToDate(mResponse.getSystemDate());
        originalDate = mCurrentDate;
        dateList.clear();
        // Limits the default-selection report to one event even if more than one entry were named
        // today.
        boolean needReport = true; //是否需要上报事件
        for (int i = 0; i < 7; i++) {
            TvListDateBean modelEntity = new TvListDateBean();
            String dateFormat = TimeUtils.DateToString(mCurrentDate, DateStyle.DD);
            modelEntity.setCurrentDate(TimeUtils.getDate(mCurrentDate, DateStyle.YYYY_MM_DD));
            if (i == 0) {
                modelEntity.setChecked(true);
                modelEntity.setDateName("今天");
            } else if (i == 1) {
                modelEntity.setChecked(false);
                modelEntity.setDateName("昨天");
            } else {
                modelEntity.setDateName(dateFormat);
                modelEntity.setChecked(false);
            }
            mCurrentDate = TimeUtils.addDay(mCurrentDate, -1);
            dateList.add(modelEntity);
        }
        Collections.reverse(dateList);
        // Finds today's index after the reverse. With seven entries this is always 6, and it sets
        // currentDate for later goods requests.
        for (int i = 0; i < dateList.size(); i++) {
            if ("今天".equals(dateList.get(i).getDateName())) {
                todayPosition = i;
                currentDate = dateList.get(i).getCurrentDate();
                if (needReport) {
                    // 相关上报
                    RecordAgent2FZ.getInstance().resourceClick(getActivity(),
                            new ResourceClick.Builder()
                                    .page_name("首页")
                                    .resource_name(mColumnList.get(0).getColumnName())
                                    .resource_rank_name(mColumnList.get(0).getColumnTypeName() + "时间_" + "点击")
                                    .resource_type(mColumnList.get(0).getColumnTypeName())
                                    .resource_id(mColumnList.get(0).getColumnID())
                                    .resource_rank(String.valueOf(i + 1))
                                    .navigation_name(TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName())
                                    .url(GroupAdapterHomeFragment.class.getSimpleName())
                                    .buildMap());
                    needReport = false;
                }
            }
        }

        tvLiveListTitleAdapter = new TvLiveListTitleAdapter(mActivity, dateList);
        recyclerView_date.setAdapter(tvLiveListTitleAdapter);
        // This cast relies on the LinearLayoutManager set in initProgrammeView(). The offset of 0
        // scrolls today to the start edge.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView_date.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(todayPosition, 0);

        // Exactly one entry is kept checked. The whole strip is redrawn, then goods for the chosen
        // day are requested and the click is reported with its 1-based position.
        tvLiveListTitleAdapter.setOnItemClickListener((point) -> {
            TvListDateBean dateBean = dateList.get(point);
            for (int i = 0; i < dateList.size(); i++) {
                TvListDateBean date = dateList.get(i);
                if (i == point) {
                    date.setChecked(true);
                } else {
                    date.setChecked(false);
                }
            }
            tvLiveListTitleAdapter.notifyDataSetChanged();

            currentDate = dateBean.getCurrentDate();
            sendRequest();
            // 相关上报
            RecordAgent2FZ.getInstance().resourceClick(getActivity(),
                    new ResourceClick.Builder()
                            .page_name("首页")
                            .resource_rank_name(mColumnList.get(0).getColumnTypeName() + "时间_" + "点击")
                            .resource_rank(String.valueOf(point + 1))
                            .resource_name(mColumnList.get(0).getColumnName())
                            .resource_type(mColumnList.get(0).getColumnTypeName())
                            .resource_id(mColumnList.get(0).getColumnID())
                            .navigation_name(TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName())
                            .url(GroupAdapterHomeFragment.class.getSimpleName())
                            .buildMap());
        });
    }

    RequestListener goodsRequestListener;

    /**
     * Does nothing when offline. Loading is shown only when a request is actually sent, and
     * goodsRequestListener handles the result.
     */
    private void sendRequest() {
        if (NetUtil.checkNetWork(mActivity)) {
            showLoading();
            TvLiveController.getInstance().sendRequest(mActivity, currentDate, 0, "", columnID, goodsRequestListener);
        }
    }

    RequestListener dateRequestListener;

    /**
     * Shared tracking fields for the first column. The navigation name falls back to the remark
     * when it is empty.
     */
    private ResourceClick getResourceClick() {
        return new ResourceClick.Builder()
                .resource_name(mColumnList.get(0).getColumnName())
                .resource_type(mColumnList.get(0).getColumnTypeName())
                .resource_id(mColumnList.get(0).getColumnID())
                .navigation_name(TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName())
                .build();
    }
}
