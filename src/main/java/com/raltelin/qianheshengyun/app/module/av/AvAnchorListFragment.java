/*
 * Shows a paged list of live anchors, two per row, fetched by POST from the userinfo/anchors.htm
 * endpoint. The list sits inside an ExpandBasicView that switches between loading, error, empty
 * and content states. onCreate builds the content view, the adapter and the pull-to-refresh
 * handler once, then sets isPrepared. lazyLoad, pull-to-refresh and the retry views all load page
 * 1, while the adapter's paging listener asks for later pages. Every request goes through
 * sendRequest and answers to the shared listener, which passes page data to parserOrderListData to
 * pair with list2Grid and then replace or append by page.
 */
package com.raltelin.qianheshengyun.app.module.av;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;
import com.dalsaza.libs.core.view.basicview.ExpandBasicView;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.pullheader.PullHeaderView;
import com.raltelin.qianheshengyun.app.entity.AvAnthorEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.AvAnchorListResquestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.AvAnthorListResultEntity;
import com.raltelin.qianheshengyun.app.module.BaseDialogFragment;
import com.raltelin.qianheshengyun.app.module.interactivetv.utils.LiveManager;
import com.raltelin.qianheshengyun.app.module.interactivetv.utils.LiveParams;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class AvAnchorListFragment extends BaseDialogFragment {

    private static final String TAG = AvAnchorListFragment.class.getSimpleName();

    /**
     * Set from getActivity() in onCreate and used only to inflate the content view.
     */
    private Context context;
    /**
     * Content view inflated once in onCreate; each call to onCreateView places it inside
     * mBasicView.
     */
    private View view;

    /**
     * State container returned from onCreateView; its loading, error and empty views are set up in
     * initExpandBasicView.
     */
    private ExpandBasicView mBasicView;
    private ListView mListView;

    private PtrClassicFrameLayout mPtrFrame;

    /**
     * Passed as the status argument of every sendRequest call; this class never changes it from
     * empty.
     */
    private String orderState = "";

    private AvAnchorAdapter adapter;

    //记录是否准备就绪
    private boolean isPrepared;

    //每行2个item整合成（左，右）的组合
    public class GridAvAnthorEntity{
        /**
         * Either field may be null; list2Grid leaves the right one null for an unpaired last
         * anchor.
         */
        public AvAnthorEntity leftAvAnthorEntity;
        public AvAnthorEntity rightAvAnthorEntity;
    }
    /**
     * Initial list given to the adapter; later results go to the adapter's resetData and addData,
     * not to this field.
     */
    private ArrayList<GridAvAnthorEntity> date = new ArrayList<GridAvAnthorEntity>();


    /**
     * Returns a new fragment with no arguments on each call.
     */
    public static AvAnchorListFragment getInstance(){
        return new AvAnchorListFragment();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the content view is inflated, so mBasicView exists by the time onCreateView
        // wraps the content.
        initExpandBasicView();
        context = getActivity();
        view = LayoutInflater.from(context).inflate(R.layout.fragment_av_anchorlist, null);
        // 硬件加速
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mListView = (ListView)view.findViewById(R.id.av_anchor_listview);
        mPtrFrame = (PtrClassicFrameLayout)view.findViewById(R.id.av_anchor_pulllayout);
        PullHeaderView header = new PullHeaderView(getActivity());
        mPtrFrame.setHeaderView( header );
        mPtrFrame.addPtrUIHandler( header );

        adapter = new AvAnchorAdapter(getActivity(), date);
        // Both handlers do the same thing for their half. They record event 1874; then, if the
        // network is available, they post a LiveManager ANCHOR_GOODS task whose wanted intent
        // carries the anchor's memberCode as anchorId. Otherwise they show the network error
        // toast.
        adapter.setAnchorAdapterClickListenter(new AvAnchorAdapter.AnchorAdapterClickListenter() {
            @Override
            public void onLeftClick(AvAnthorEntity info) {
                RecordAgent.onEvent(getActivity(), "1874");
                if (NetUtil.checkNetWork(getActivity())) {
                    Intent intent=new Intent();
                    intent.putExtra("anchorId", info.memberCode);
                    DalsazaIntent dalsazaIntent=new DalsazaIntent(AvAnchorListFragment.class.getName(),intent,null);
                    LiveParams params=new LiveParams(LiveManager.LIVE_MANAGER, LiveManager.ANCHOR_GOODS,getActivity(),null);
                    params.setWantDalsazaIntent(dalsazaIntent);
                    EventSubBus.getInstance().postTask(LiveManager.LIVE_MANAGER, params);
                } else {
                    ToastUtils.showToast(getActivity().getApplicationContext(), getResources().getString(R.string.net_exception));
                }
            }

            @Override
            public void onRightClick(AvAnthorEntity info) {
                RecordAgent.onEvent(getActivity(), "1874");
                if (NetUtil.checkNetWork(getActivity())) {
                    Intent intent=new Intent();
                    intent.putExtra("anchorId", info.memberCode);
                    DalsazaIntent dalsazaIntent=new DalsazaIntent(AvAnchorListFragment.class.getName(),intent,null);
                    LiveParams params=new LiveParams(LiveManager.LIVE_MANAGER, LiveManager.ANCHOR_GOODS,getActivity(),null);
                    params.setWantDalsazaIntent(dalsazaIntent);
                    EventSubBus.getInstance().postTask(LiveManager.LIVE_MANAGER, params);
                } else {
                    ToastUtils.showToast(getActivity().getApplicationContext(), getResources().getString(R.string.net_exception));
                }
            }
        });
        mListView.setAdapter(adapter);
        // Set only after the list, adapter and listeners exist, because lazyLoad does nothing
        // until this flag is true.
        isPrepared = true;
        // Pages are numbered from 1, matching the curPage sent by LoadFirstPageRequest.
        adapter.setStartPage(1);
        adapter.setOnPagingListener(pageListenter);

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull always reloads page 1, and its response replaces the adapter data instead
                // of appending to it.
                LoadFirstPageRequest();
            }
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets the pull start only when the library's default check says the list content
                // can be pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    /**
     * The error and empty views come from the same empty_and_error_page layout and differ only in
     * icon and text. The error view gets the no-network icon with the network error string; the
     * empty view gets the no-data image with the anchor_nodate string.
     */
    private void initExpandBasicView() {
        mBasicView = new ExpandBasicView(getActivity());
        View mLoadingView = View.inflate(getActivity(), R.layout.progress_towball, null);
        View mErrorView = View.inflate(getActivity(), R.layout.empty_and_error_page, null);
        ((ImageView) mErrorView.findViewById(R.id.tv_account_icon)).setImageResource(R.drawable.icon_no_network);
        ((TextView) mErrorView.findViewById(R.id.tv_nonet_text)).setText(getResources().getString(R.string.net_exception));

        View mEmptyView = View.inflate(getActivity(), R.layout.empty_and_error_page, null);
        ((ImageView) mEmptyView.findViewById(R.id.tv_account_icon)).setImageResource(R.drawable.image_no_data);
        ((TextView) mEmptyView.findViewById(R.id.tv_nonet_text)).setText(getResources().getString(R.string.anchor_nodate));

        mBasicView.setLoadingView(mLoadingView);
        mBasicView.setErrorView(mErrorView);
        mBasicView.setEmptyView(mEmptyView);
    }

    /**
     * 可见且准备就绪时加载第一页
     */
    @Override
    protected void lazyLoad() {
        // Loads only once the fragment is both visible and prepared. When offline it shows the
        // error view instead, whose tap retries page 1.
        if(!isVisible) {
            return;
        }
        if(!isPrepared) {
            return;
        }
        if(NetUtil.checkNetWork(getActivity())){
            LoadFirstPageRequest();
        }else{
            showErrorView();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getSupportFragmentManager().saveFragmentInstanceState(this);
        // The content view is created once in onCreate and reused, so on a repeat call it may
        // still sit in an earlier parent. Clearing that parent lets setContentView add it again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        mBasicView.setContentView(view);
        return mBasicView;
    }

    //http请求监听
    RequestListener listener=new RequestListener() {

        // Data is parsed only while the fragment is visible and the result code is 1; other codes
        // toast the server message. Then an empty infos list shows the empty view, whatever page
        // was asked for. Any other case, including a null infos, ends the loading state. A null
        // parsed response changes nothing here.
        @Override
        public void onHttpRequestSuccess(String url, HttpContext context) {
            super.onHttpRequestSuccess(url, context);
            LogUtils.d(TAG,"url:"+url);
            LogUtils.d(TAG,"getResponse:"+context.getResponse());
            LogUtils.d(TAG,"getRequest:"+context.getRequest());
            AvAnthorListResultEntity resultEntity = (AvAnthorListResultEntity)context.getResponseObject();
            if(null != resultEntity) {
                // While the fragment is not visible, the page data is dropped, but the loading
                // state below is still updated.
                if(isVisible){
                    if(resultEntity.getResultCode()==1) {
                        parserOrderListData(resultEntity);
                    }else{
                        ToastUtils.showToast(getActivity(), resultEntity.getResultMessage());
                    }
                }
                if(resultEntity.infos != null&&resultEntity.infos.size()==0){
                    showNodateView();
                }else{
                    mBasicView.onLoadingComplate();
                }
            }
        }
        // Cancel and completion both end the pull-to-refresh animation, so the header closes
        // however the request ends.
        @Override
        public void onHttpRequestCancel(String url, HttpContext context) {
            super.onHttpRequestCancel(url, context);
            mPtrFrame.refreshComplete();
        }
        @Override
        public void onHttpRequestComplete(String url, HttpContext context) {
            mPtrFrame.refreshComplete();
        }
        // Only a first load into an empty adapter switches to the error view. When rows are
        // already shown, a failed request leaves them in place.
        @Override
        public void onHttpRequestFailed(String url, HttpContext context) {
            //刷新失败情况
            if(adapter.getPage() == 1 && adapter.getCount() == 0){
                showErrorView();
            }
        }
    };

    //发送请求
    private void sendRequest(String status, int curPage) {
        // When offline, it shows the network toast, ends any pull refresh in progress and sends
        // nothing.
        if (getActivity() != null && !NetUtil.checkNetWork(getActivity())) {
            ToastUtils.showToast(getActivity().getApplicationContext(), getActivity().getResources().getString(R.string.net_exception));
            mPtrFrame.refreshComplete();
            return;
        }
        // The full-screen loading view is used only while nothing is shown yet; pull refreshes and
        // later pages keep the list on screen.
        if(adapter.getPage() == 1 && adapter.getCount() == 0){
            mBasicView.onViewLoading();
        }
        HttpHelper httpHelper = new HttpHelper(getActivity());
        AvAnchorListResquestEntity resquestEntity = new AvAnchorListResquestEntity();
        resquestEntity.curPage = curPage;
        //加入统一request参数
        RequestParams params = JYHttpHandler.getRequest(getActivity(), resquestEntity, "userinfo/anchors.htm");
        // The response is parsed into AvAnthorListResultEntity and delivered to the shared
        // listener.
        httpHelper.doPost(ServiceConfig.SECOND_ERP_URL + "userinfo/anchors.htm", params, AvAnthorListResultEntity.class, listener);
    }

    //加载第一页
    public void LoadFirstPageRequest() {
        sendRequest(orderState, 1);
    }

    /**
     * Page 1 replaces the adapter data and any other page appends to it, both after pairing with
     * list2Grid. Paging then stops once the adapter's page reaches totalPage. For example, with
     * totalPage 3, page 2 keeps more pages possible and page 3 calls noMorePage.
     */
    private void parserOrderListData(AvAnthorListResultEntity resultEntity) {
        if(resultEntity!=null&&resultEntity.infos!=null){
            if(resultEntity.curPage==1){
                adapter.resetData(list2Grid(resultEntity.infos));
                adapter.notifyDataSetChanged();
                LogUtils.d(TAG,"parserOrderListData  1   "+resultEntity.infos.size());
            }else{
                adapter.addData(list2Grid(resultEntity.infos));
                adapter.notifyDataSetChanged();
                LogUtils.d(TAG, "parserOrderListData  2  "+resultEntity.infos.size());
            }
        }
        if(adapter.getPage()>=resultEntity.totalPage){
            adapter.noMorePage();
        }else{
            adapter.mayHaveNextPage();
        }
    }

    //失败视图监听
    private void showErrorView() {
        // Tapping the error view retries from page 1.
        mBasicView.onLoadingError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadFirstPageRequest();
            }
        });
    }

    //空数据视图监听
    private void showNodateView() {
        // Tapping the empty view also retries from page 1.
        mBasicView.onLoadingEmpty(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadFirstPageRequest();
            }
        });
    }

    //分页监听
    BasePagingFrameAdapter.PagingListener<GridAvAnthorEntity> pageListenter = new BasePagingFrameAdapter.PagingListener<GridAvAnthorEntity>() {
        @Override
        public void onNextPageRequest(BasePagingFrameAdapter<GridAvAnthorEntity> adapter, int nextpage) {
            // Page 1 is loaded only through LoadFirstPageRequest, so this callback asks only for
            // pages from 2 on.
            if(nextpage!=1){
                sendRequest(orderState,nextpage);
            }
        }
    };

    /**
     * 每行两个item实体化api接口返回的信息(每个item信息包含左右两个item)
     */
    private List<GridAvAnthorEntity> list2Grid(List<AvAnthorEntity> list) {
        // Pairs anchors in order into rows: the first of each pair goes left and the second goes
        // right. An unpaired last anchor forms a row with only a left entry. Five anchors A to E
        // give (A,B), (C,D), (E,null). An empty list gives an empty list, and a null list returns
        // null.
        List<GridAvAnthorEntity> resultList=null;
        if(list!=null){
            resultList=new ArrayList<GridAvAnthorEntity>();
            GridAvAnthorEntity entity=null;
            for(int i=0;i<list.size();i++){
                AvAnthorEntity anchor=list.get(i);
                if(entity==null){
                    entity=new GridAvAnthorEntity();
                    entity.leftAvAnthorEntity=anchor;
                }else{
                    entity.rightAvAnthorEntity=anchor;
                    resultList.add(entity);
                    entity=null;
                }
            }
            if(entity!=null){
                resultList.add(entity);
            }
        }
        return resultList;
    }
}
