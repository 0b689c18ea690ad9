package com.raltelin.qianheshengyun.app.module.firstpage;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.common.util.exposure.ProgrammeScheduleLiveGoodsExposure;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.Follow;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HostProductBean;
import com.raltelin.qianheshengyun.app.entity.TodayProduct;
import com.raltelin.qianheshengyun.app.entity.requestentity.TvLiveListCardUserRequest;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.TvLiveListFocusResponseEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.CoordinatorLiveGoodsAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.HostGoodsAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.ProgrammeScheduleLiveGoodsAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.SmoothScrollLayoutManager;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.TopSmoothScroller;
import com.raltelin.qianheshengyun.app.module.login.LoginNativeActivity;
import com.raltelin.qianheshengyun.app.module.videorecord.util.Utils;
import com.raltelin.qianheshengyun.app.module.wap.jsinterface.NormalJSInterface;
import com.raltelin.qianheshengyun.app.module.wap.jsinterface.WapJSInterface;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */
public class GroupAdapterHomeFragment extends LazyLoadFragment implements View.OnClickListener, WapJSInterface, NormalJSInterface {
    private List<TodayProduct> products;
    private List<TodayProduct> allProducts;
    private SmoothScrollLayoutManager smoothScrollLayoutManager;
    private SmartRefreshLayout smartRefreshProgramme;
    //主播Adapter
    private HostGoodsAdapter hostGoodsAdapter;
    private List<HostProductBean> hostList;
    //节目表单品列表Adapter
    private CoordinatorLiveGoodsAdapter coordinatorLiveGoodsAdapter;
    private ProgrammeScheduleLiveGoodsExposure programmeScheduleLiveGoodsExposure;
    private ProgrammeScheduleLiveGoodsAdapter programmeScheduleLiveGoodsAdapter;
    private RecyclerView recyclerView_live_goods;
    private RecyclerView recyclerView_live_goods_coordinator;
    private HomeNavListBeanEntity homeNavListBean;
    private List<HomeModelEntity> mColumnList = new ArrayList<>();
    private boolean isHostList;
    //日期、主播搜索条件
    private TextView tv_dateSearch, tv_compereSearch;
    private View view_dateSearch, view_compereSearch;
    //控制左滑、右滑recyclerView联动
    private boolean clickRightItem;
    private TodayProduct todayProduct;

    /**
     * Rebuilds the left list from allProducts, not from products. If an earlier host click
     * filtered products, that list is not updated here. The right-hand adapter is then chosen by
     * isHostList.
     */
    private void updateListData() {
        smartRefreshProgramme.finishRefresh();
        programmeScheduleLiveGoodsAdapter = new ProgrammeScheduleLiveGoodsAdapter(mActivity, allProducts, isHostList, null, "1001", getResourceClick());
        recyclerView_live_goods.setAdapter(programmeScheduleLiveGoodsAdapter);
        programmeScheduleLiveGoodsAdapter.setOnClickItemVideoListener(new ProgrammeScheduleLiveGoodsAdapter.OnClickItemVideoListener() {
            @Override
            public void clickItem(int position) {
                startPlay(position);
            }
        });

        if (isHostList) {
            hostGoodsAdapter = new HostGoodsAdapter(mActivity, hostList);
            recyclerView_live_goods_coordinator.setAdapter(hostGoodsAdapter);
        } else {
            coordinatorLiveGoodsAdapter = new CoordinatorLiveGoodsAdapter(mActivity, allProducts);
            recyclerView_live_goods_coordinator.setAdapter(coordinatorLiveGoodsAdapter);
        }
        // Keeps the right-hand list in step with the left list. While the user scrolls the left
        // list, its first visible row is selected and scrolled to on the right. This runs only for
        // the non-host layout, where both lists are built from allProducts, so their positions
        // line up.
        recyclerView_live_goods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // clickRightItem blocks the sync while a scroll started by a right-list click is
                // in progress. Without it, the left list's scroll would push the selection back
                // through every row it passes. The flag is cleared once scrolling goes idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    clickRightItem = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!clickRightItem) {
                    if (!isHostList) {
                        LinearLayoutManager manager = (LinearLayoutManager) recyclerView_live_goods.getLayoutManager();
                        int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                        scrollToPosition(recyclerView_live_goods_coordinator, firstVisibleItemPosition);
                        coordinatorLiveGoodsAdapter.setSelectPosition(firstVisibleItemPosition);
                    }
                }
            }
        });
        // Only one of the two right-hand adapters is built per call to updateListData. The other
        // field may still hold an adapter from an earlier call, so both checks below can pass.
        if (coordinatorLiveGoodsAdapter != null) {
            coordinatorLiveGoodsAdapter.setOnItemClickListener(new CoordinatorLiveGoodsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(final int position) {
                    LogUtils.e("right list click position", position + "------------");
                    clickRightItem = true;
                    scrollToPosition(recyclerView_live_goods, position);
                }
            });
        }

        if (hostGoodsAdapter != null) {
            hostGoodsAdapter.setOnItemClickListener(new HostGoodsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // 点击主播埋点
                    RecordAgent.onEvent(mActivity, "2098");
                    RecordAgent2FZ.getInstance().resourceClick(getActivity(), new ResourceClick.Builder()
                            .page_name("首页")
                            .resource_rank_name(mColumnList.get(0).getColumnTypeName() + "主持人_点击")
                            .resource_rank(String.valueOf(position + 1))
                            .resource_name(mColumnList.get(0).getColumnName())
                            .resource_type(mColumnList.get(0).getColumnTypeName())
                            .resource_id(mColumnList.get(0).getColumnID())
                            .navigation_name(TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName())
                            .url(GroupAdapterHomeFragment.class.getSimpleName())
                            .buildMap());

                    HostProductBean hostProductBean = hostList.get(position);
                    List<TodayProduct> fitList = new ArrayList<>();
                    if (hostProductBean != null) {
                        // A product is kept when its hostIds text contains the host's zid. This is
                        // a substring match, so a zid that appears inside a longer id also
                        // matches. Products with empty hostIds are always skipped.
                        for (int i = 0; i < allProducts.size(); i++) {
                            if (!TextUtils.isEmpty(allProducts.get(i).getHostIds())) {
                                if (allProducts.get(i).getHostIds().contains(hostProductBean.getZid())) {
                                    fitList.add(allProducts.get(i));
                                }
                            }
                        }
                    }
                    // products is switched to the filtered list, so startPlay positions refer to
                    // the new adapter's rows.
                    products = fitList;
                    programmeScheduleLiveGoodsAdapter = new ProgrammeScheduleLiveGoodsAdapter(mActivity, fitList, isHostList, null, "1001", getResourceClick());
                    recyclerView_live_goods.setAdapter(programmeScheduleLiveGoodsAdapter);
                    programmeScheduleLiveGoodsAdapter.setOnClickItemVideoListener(new ProgrammeScheduleLiveGoodsAdapter.OnClickItemVideoListener() {
                        @Override
                        public void clickItem(int position) {
                            startPlay(position);
                        }
                    });
                    programmeScheduleLiveGoodsExposure.onTouchExposure();
                }

                @Override
                public void onClickCare(int position) {
                    RecordAgent.onEvent(getActivity(), "2104");
                    // Following requires a login. Otherwise the login screen opens with request
                    // code 600 and nothing is sent.
                    if (LoginUtils.isLoginIn(getActivity())) {
                        careUser(position);
                    } else {
                        Intent intent = new Intent(getActivity(), LoginNativeActivity.class);
                        intent.putExtra("from", "programme");
                        startActivityForResult(intent, 600);
                    }
                }
            });
        }
    }

    private void createExposeMap(TodayProduct todayProduct, int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("page_name", "首页");
        map.put("sliding_type", "纵向滑动");
        map.put("resource_name", "节目表页商品_曝光");
        // resource_rank is 1-based; for example, position 0 is recorded as "1".
        map.put("resource_rank", String.valueOf(position + 1));
        // Prices are parsed with Double.valueOf, so a non-empty text that is not a number throws.
        // Empty prices are recorded as null. Note that present price is read from markPrice and
        // original price from salePrice.
        map.put("product_id", todayProduct.getId() != null ? String.valueOf(todayProduct.getId()) : null);
        map.put("product_name", todayProduct.getName() != null ? String.valueOf(todayProduct.getName()) : null);
        map.put("product_present_price", TextUtils.isEmpty(todayProduct.getMarkPrice()) ? null : Double.valueOf(todayProduct.getMarkPrice()));
        map.put("product_original_price", !TextUtils.isEmpty(todayProduct.getSalePrice()) ? Double.valueOf(todayProduct.getSalePrice()) : null);
        map.put("$url", "GroupAdapterHomeFragment");
        RecordAgent2FZ.getInstance().exposure(getActivity(), map);
    }

    protected StandardVideoController mController;
    protected VideoView mVideoView;
    protected int mCurPos;
    private boolean is_live;

    /**
     * Plays the item at position in products (the currently shown list, which can be a
     * host-filtered subset of allProducts). Tapping the item that is already playing does nothing;
     * mCurPos of -1 means nothing is playing, so there is no player to release first.
     */
    protected void startPlay(int position) {
        if (mCurPos == position) {
            return;
        }
        if (mCurPos != -1) {
            releaseVideoView();
        }
        // position indexes products, not allProducts, so the caller must pass a position from the
        // adapter built on that same list.
        todayProduct = products.get(position);
        long endTime = TimeUtils.getStringDateToTime(todayProduct.getEndTime(), "yyyy-MM-dd HH:mm:ss");
        long currentTimeMillis = System.currentTimeMillis();
        String mLiveVideoUrl = todayProduct.getVideoUrlTV();
        String playbackUrl = todayProduct.getPlaybackUrl();
        // Programmes that have already ended play the playback URL. A programme still running
        // plays the live URL if one exists, and otherwise also falls back to playback. is_live
        // records which case applied.
        if (currentTimeMillis > endTime) {
            mVideoView.setUrl(playbackUrl);
            is_live = false;
        } else if (TextUtils.isEmpty(mLiveVideoUrl)) {
            mVideoView.setUrl(playbackUrl);
            is_live = false;
        } else {
            mVideoView.setUrl(mLiveVideoUrl);
            is_live = true;
        }

        // If the row is off screen there is no view to attach the player to. The URL is set but
        // playback does not start, and mCurPos stays unchanged so a later tap on this row can
        // retry.
        View itemView = smoothScrollLayoutManager.findViewByPosition(position);
        if (itemView == null) return;
        final ProgrammeScheduleLiveGoodsAdapter.ProgrammeScheduleLiveGoodsViewHolder viewHolder = (ProgrammeScheduleLiveGoodsAdapter.ProgrammeScheduleLiveGoodsViewHolder) itemView.getTag();
        mController.addControlComponent(viewHolder.mPrepareView, true);
        // The player is detached from any previous row before it is added, because a View can have
        // only one parent.
        Utils.removeViewFormParent(mVideoView);
        viewHolder.player_container.addView(mVideoView, 0);
        VideoViewManager.instance().add(mVideoView, "list");
        mVideoView.setLooping(false);
        //不循环
        mVideoView.start();
        // mCurPos is updated only after start(), so the early return at the top of the method
        // matches only a row that actually started playing.
        mCurPos = position;
    }

    /**
     * Toggles follow state for the host at index i. An is_focus of 0 sends "1" (follow); any other
     * value sends "0" (unfollow).
     */
    public void careUser(int i) {
        final HostProductBean tvLiveListCardListBean = hostList.get(i);
        TvLiveListCardUserRequest request = new TvLiveListCardUserRequest();
        request.setHost_nm(tvLiveListCardListBean.getHostName());
        final int is_focus = tvLiveListCardListBean.getIs_focus();
        if (is_focus == 0) {
            request.setIs_focus("1");
        } else {
            request.setIs_focus("0");
        }
        HttpHelper httpHelper = new HttpHelper(getActivity());
        RequestParams requestParams = JYHttpHandler.getRequest(getActivity(), request, "com_cmall_familyhas_api_ApiForTVFocus");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForTVFocus", requestParams
                , TvLiveListFocusResponseEntity.class, new RequestListener() {
                    @Override
                    public void onHttpRequestSuccess(String content, HttpContext httpContext) {
                        super.onHttpRequestSuccess(content, httpContext);
                        TvLiveListFocusResponseEntity responseEntity = (TvLiveListFocusResponseEntity) httpContext.getResponseObject();
                        // The local flag is flipped only on resultCode 1, and the list is redrawn
                        // to show it. A null response leaves everything unchanged, and so does a
                        // failed request, which has no handler of its own.
                        if (responseEntity != null) {
                            if (responseEntity.getResultCode() == 1) {
                                if (is_focus == 0) {
                                    tvLiveListCardListBean.setIs_focus(1);
                                } else {
                                    tvLiveListCardListBean.setIs_focus(0);
                                }
                                RecordAgent2FZ.getInstance().followClick(mActivity, new Follow.Builder().compere(tvLiveListCardListBean.getHostName()).desc(tvLiveListCardListBean.getIs_focus() == 1 ? "已关注" : "取消关注").buildMap());
                                hostGoodsAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showShort(getActivity(), "网络错误，请稍后再试");
                            }
                        }
                    }

                    @Override
                    public void onHttpRequestFailed(String content, HttpContext httpContext) {
                        super.onHttpRequestFailed(content, httpContext);
                    }
                });
    }

    /**
     * Uses TopSmoothScroller with the given target position and starts it through the
     * RecyclerView's layout manager, which must already be set.
     */
    public void scrollToPosition(RecyclerView recyclerView, int position) {
        TopSmoothScroller topSmoothScroller = new TopSmoothScroller(mActivity);
        topSmoothScroller.setTargetPosition(position);
        recyclerView.getLayoutManager().startSmoothScroll(topSmoothScroller);
    }

    /**
     * type 0 highlights the date tab; any other value highlights the host tab. The lists are
     * rebuilt afterwards in either case, and exposure is re-counted when an exposure tracker
     * exists.
     */
    public void changeSearchCondition(int type) {
        if (type == 0) {
            tv_dateSearch.setTextColor(getResources().getColor(R.color.group_booking_text_color));
            view_dateSearch.setVisibility(View.VISIBLE);
            tv_compereSearch.setTextColor(getResources().getColor(R.color.text_color_333333));
            view_compereSearch.setVisibility(View.GONE);
        } else {
            tv_dateSearch.setTextColor(getResources().getColor(R.color.text_color_333333));
            view_dateSearch.setVisibility(View.GONE);
            tv_compereSearch.setTextColor(getResources().getColor(R.color.group_booking_text_color));
            view_compereSearch.setVisibility(View.VISIBLE);
        }
        updateListData();
        if (programmeScheduleLiveGoodsExposure != null) {
            programmeScheduleLiveGoodsExposure.onTouchExposure();
        }

    }

    @Override
    public void showWebLoadingAnimation(String reason) {
    }

    @Override
    public String getDeviceInfomation() {
        return null;
    }

    @JavascriptInterface
    @Override
    public String getWebLocation() {
        // Location code returned to the web page through the JavaScript bridge.
        return "10001";
    }

    @JavascriptInterface
    @Override
    public void notifyOnAndroid(String string) {
    }


    @Override
    public void isNeedPullRefresh(String isNeedPullRefresh) {

    }

    @Override
    public void isNOtLoginPopWeb(String reason) {
    }

    @Override
    public void backwindow() {

    }

    @Override
    public void addEvent(String s, String s1, String s2) {

    }

    @Override
    public void closewindow() {

    }
}
