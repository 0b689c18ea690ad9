/*
 * Shows a paged, pull-to-refresh list of live rooms and opens a room when a row is tapped. Page
 * requests go through httpBuyerShowListPost, and the shared requestListener fills mDataList, which
 * the adapter displays directly. curPage holds the number of the next page to ask for: refresh and
 * the no-network view reset it to 1, load-more reuses it, and only an accepted reply advances it.
 * A tap requires login, is throttled, and then hands the room to GetLivePlayingRoomInfoUtils in
 * the audience role "1".
 */
package com.raltelin.qianheshengyun.app.module.videoliveplaying;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.DoubleClickUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.view.TwoBallRotationProgressBar;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.BaseDialogFragment;
import com.raltelin.qianheshengyun.app.module.login.LoginNativeActivity;
import com.raltelin.qianheshengyun.app.module.videoliveplaying.adapter.LivePlayingAdapter;
import com.raltelin.qianheshengyun.app.module.videoliveplaying.entity.LivePlayingRequest;
import com.raltelin.qianheshengyun.app.module.videoliveplaying.entity.LivePlayingResp;
import com.raltelin.qianheshengyun.app.module.videoliveplaying.entity.LivePlayingRoom;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class LivePlayingFragment extends BaseDialogFragment {
    RecyclerView recyclerView;
    View rootView;
    LinearLayout no_data_layout;
    RelativeLayout no_net_layout;
    TextView tv_nodata;
    /**
     * Read from the arguments in onCreate, defaulting to 0.
     */
    int status=0;
    /**
     * True until the first onCreateView finishes, so lazyLoad can skip the load that onCreateView
     * already starts.
     */
    private boolean isFirstLoad = true;
    /**
     * Next page to request, starting at 1. Once page 1 arrives it becomes 2, so the next load-more
     * asks for page 2.
     */
    public int curPage = 1;
    TwoBallRotationProgressBar twoball_loading;
    private SmartRefreshLayout buyerShowRefreshLayout;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place, never replaced,
     * so the adapter keeps seeing the same list.
     */
    private List<LivePlayingRoom> mDataList = new ArrayList<>();
    LivePlayingAdapter livePlayingAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only getInStance sets the arguments, so a fragment created another way has none and this
        // line throws.
        status =getArguments().getInt("status",0);

    }


    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Resets to page 1 even on the first call but reloads only after the view exists, since
        // the first load comes from onCreateView.
        curPage = 1;
        if(!isFirstLoad) {
            initData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated and its listeners wired only once, and later calls return the
        // cached view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_live_playing, container, false);
            recyclerView = rootView.findViewById(R.id.recyclerView);
            twoball_loading = rootView.findViewById(R.id.twoball_loading);
            buyerShowRefreshLayout = rootView.findViewById(R.id.refreshLayout);
            tv_nodata         =(TextView)rootView. findViewById(R.id.tv_nodata);
            no_data_layout     =(LinearLayout)rootView.findViewById(R.id.no_data_layout);
            no_net_layout     =(RelativeLayout)rootView.findViewById(R.id.no_net_layout);

            no_net_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    curPage = 1;
                    httpBuyerShowListPost(curPage);
                }
            });
            buyerShowRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    curPage = 1;
                    httpBuyerShowListPost(curPage);
                }
            });

            buyerShowRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    // No reset here, because curPage already points at the page after the last one
                    // received.
                    httpBuyerShowListPost(curPage);
                }
            });
        }
            // Runs on every onCreateView, so each time a new adapter is attached and page curPage
            // is requested again.
            initData();
        isFirstLoad = false;
        return rootView;
    }
    public static LivePlayingFragment getInStance(int status) {
        LivePlayingFragment livePlayingFragment = new LivePlayingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        livePlayingFragment.setArguments(bundle);
        return livePlayingFragment;
    }
    private void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        livePlayingAdapter = new LivePlayingAdapter(getActivity(), mDataList);
        livePlayingAdapter.setOnViewItemClickListener(new LivePlayingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {

                // The login check runs before the throttle, so signed-out taps always reach the
                // login screen.
                if (!LoginUtils.isLoginIn(getActivity())) {
                    startActivity(new Intent(getActivity(), LoginNativeActivity.class));
                    return;
                }
                if (DoubleClickUtils.isFastDoubleClick(2000)) return;
                // The tapped view's adapter position indexes mDataList directly because the
                // adapter was built on that same list.
                int position = recyclerView.getChildAdapterPosition(view);
                LivePlayingRoom room = mDataList.get(position);
                ProgressDialog progressDialog = ProgressDialogUtils.getProgressDialog("加载中...", getContext(), false);
                // The dialog is passed in unshown, and GetLivePlayingRoomInfoUtils shows it when
                // its request begins and closes it when done.
                GetLivePlayingRoomInfoUtils request = new GetLivePlayingRoomInfoUtils(room.getLiveCoverPicture());
                // 观众身份
                request.getLiveRoomInfo(getActivity(), progressDialog,"1",room.getLiveRoomId(),room.getFileId());
            }

            @Override
            public void onLongItemClick(View view) {

            }
        });
        recyclerView.setAdapter(livePlayingAdapter);
        httpBuyerShowListPost(curPage);

    }

    /**
     * 获取数据
     *
     * @param pageNo 第几页
     */
    public void httpBuyerShowListPost(int pageNo) {

        // no_net_layout is null until onCreateView runs, and in that case the network check is
        // skipped and the request is sent anyway. Without a network, both refresh and load-more
        // end as failed and nothing is posted.
        if (no_net_layout != null) {
            if (!NetUtil.checkNetWork(getActivity())) {
                no_net_layout.setVisibility(View.VISIBLE);
                buyerShowRefreshLayout.finishRefresh(false);
                buyerShowRefreshLayout.finishLoadMore(false);
                return;
            }
            no_net_layout.setVisibility(View.GONE);
        }
        // Uses the application context, so the request does not depend on the hosting activity.
        HttpHelper httpHelper = new HttpHelper(AppApplication.instance);
        LivePlayingRequest request = new LivePlayingRequest();
        request.setPage(pageNo);
        RequestParams param = JYHttpHandler.getRequest(AppApplication.instance, request, "com_cmall_familyhas_api_ApiForGetLiveRoomList");
        String serviceUrl = ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForGetLiveRoomList";
        httpHelper.doPost(serviceUrl, param, LivePlayingResp.class, requestListener);
    }

    RequestListener requestListener = new RequestListener() {
        @Override
        public void onHttpRequestBegin(String url) {
            super.onHttpRequestBegin(url);
            // The centre spinner appears only for page 1, and later pages rely on the load-more
            // footer.
            if (curPage == 1 && twoball_loading != null) {
                twoball_loading.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onHttpRequestComplete(String url, HttpContext httpContext) {
            if (twoball_loading != null) {
                twoball_loading.setVisibility(View.GONE);
            }
        }

        @Override
        public void onHttpRequestSuccess(String url, HttpContext httpContext) {
            super.onHttpRequestSuccess(url, httpContext);
            LivePlayingResp responseEntity = (LivePlayingResp) httpContext.getResponseObject();
            if (responseEntity != null) {
                if (responseEntity.getResultCode() == 1) {
                    // On an empty first page the old list is cleared and the empty view is shown;
                    // a non-empty first page hides the empty view again.
                    if (curPage == 1) {
                        if (responseEntity.getLiveRoomList().size() ==0) {
                           mDataList.clear();
                           showNodata();
                        } else {
                            no_data_layout.setVisibility(View.GONE);
                            mDataList.clear();
                            mDataList.addAll(responseEntity.getLiveRoomList());
                        }
                    } else {
                        mDataList.addAll(responseEntity.getLiveRoomList());
                    }
                    if (livePlayingAdapter != null) {
                        livePlayingAdapter.notifyDataSetChanged();
                    }
                    if (buyerShowRefreshLayout != null) {
                        // Compared before curPage is incremented below. With curPage 2 and
                        // totalPage 3, more pages remain; with curPage 3 and totalPage 3, the
                        // footer is set to no more data.
                        if (curPage < responseEntity.getTotalPage()) {
                            buyerShowRefreshLayout.finishLoadMore(1000, true, false);
                        } else {
                            buyerShowRefreshLayout.finishLoadMore(1000, true, true);
                        }
                    }
                } else {
                    ToastUtils.showToast(AppApplication.instance, responseEntity.getResultMessage());
                }
            }
            // Only a page that arrived advances curPage; a refused one is asked for again.
            if (responseEntity != null && responseEntity.getResultCode() == 1) {
                curPage++;
            } else if (buyerShowRefreshLayout != null) {
                buyerShowRefreshLayout.finishLoadMore(false);
            }
            // Refresh is ended on every reply, whether accepted or not.
            if (buyerShowRefreshLayout != null) {
                buyerShowRefreshLayout.finishRefresh();
            }
        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext httpContext) {
            super.onHttpRequestFailed(url, httpContext);
            // On a transport failure curPage does not advance, so the next refresh or load-more
            // retries the same page, and both indicators end as failed.
            if (twoball_loading != null) {
                twoball_loading.setVisibility(View.GONE);
            }
            if (buyerShowRefreshLayout != null) {
                buyerShowRefreshLayout.finishRefresh(false);
                buyerShowRefreshLayout.finishLoadMore(false);
            }
        }
    };
    /**
     * Shows the empty-state view with a bold label, and the caller has already cleared the list.
     */
    private void showNodata() {
        tv_nodata.setText("暂无数据");
        tv_nodata.getPaint().setFakeBoldText(true);
        no_data_layout.setVisibility(View.VISIBLE);
    }

}
