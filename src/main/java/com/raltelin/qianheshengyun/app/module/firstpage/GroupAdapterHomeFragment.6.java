package com.raltelin.qianheshengyun.app.module.firstpage;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.view.adapter.group.AdapterGroupModel;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.view.webview.HomePageWebView;
import com.raltelin.qianheshengyun.app.common.util.exposure.BuyerShowExposure;
import com.raltelin.qianheshengyun.app.common.util.exposure.HomeCommentExposure;
import com.raltelin.qianheshengyun.app.common.util.exposure.HomeExposureBuriedPoint;
import com.raltelin.qianheshengyun.app.common.util.exposure.OnItemExposureListener;
import com.raltelin.qianheshengyun.app.common.util.exposure.ProgrammeScheduleLiveGoodsExposure;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.TodayProduct;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.TvAreaEntityResponse;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.HomeCommentAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.adapter.BuyerShowAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity.BuyerShowEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.group.ModelBuyerShowNavigationTwo;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.adapter.RefreshHeaderAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.view.NestedScrollingParent2LayoutImpl3;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.view.RefreshHeaderRecyclerView;
import com.raltelin.qianheshengyun.app.module.wap.jsinterface.NormalJSInterface;
import com.raltelin.qianheshengyun.app.module.wap.jsinterface.WapJSInterface;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import java.util.ArrayList;
import java.util.List;

public class GroupAdapterHomeFragment extends LazyLoadFragment implements View.OnClickListener, WapJSInterface, NormalJSInterface {

    private PtrClassicFrameLayout mPtrFrame;
    private ProgressDialog mProgressDialog;
    private List<HomeModelEntity> mColumnList = new ArrayList<>();
    private int mFragmentIndex;
    ListView buyerShowListView;
    private RefreshHeaderRecyclerView recyclerViewParent;
    private RefreshHeaderAdapter adapter;
    private List<AdapterGroupModel<HomeModelEntity>> adapterModel;
    private HomePageWebView webView;
    private TvAreaEntityResponse tvAreaEntityResponse;
    //标记是否含有推荐或者直播节目表
    private String mayBeLove = "";
    //标记是否包含wap模板
    private boolean isHaveWap = false;
    //标记是否包含商品评论模板
    private boolean isHaveComment = false;
    //是否包含买家秀模版
    private boolean isHaveBuyerShow = false;
    private boolean isHaveTVBuy = false;
    BuyerShowAdapter buyershowAdapter;
    private List<BuyerShowEntity> mDataList = new ArrayList<>();
    // 评论列表
    private RecyclerView mRv_comment;
    private HomeCommentAdapter mHomeCommentAdapter;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;
    private boolean isBuyerShowFirstLoad=true;
    private boolean hasFloat=false;
    private HomeModelEntity removeFloatData;
    /**
     * 手势坐标浮动层
     */
    private RelativeLayout longClickLayout;
    private SmartRefreshLayout mSmartRefreshLayout;   // 刷新控件
    private SmartRefreshLayout buyerShowRefreshLayout;   // 刷新控件
    //商品评论曝光
    private HomeCommentExposure homeCommentExposure;
    private ProgrammeScheduleLiveGoodsExposure programmeScheduleLiveGoodsExposure;
    private HomeExposureBuriedPoint homeExposureBuriedPoint;
    private BuyerShowExposure buyerShowExposure;
    private String columnID = "";
    private RecyclerView recyclerView_live_goods;
    private List<TodayProduct> allProducts;
    private boolean hasProgrammeColumn = false;
    private boolean isFirstLoadProgrammeExposure = true;
    private boolean isFirstLoadBuyerShowExposure = true;
    private boolean isFirstLoadCommentExposure = true;

    private HomeNavListBeanEntity homeNavListBean;
    private GroupHomeListFragment groupHomeListFragment;
    private NestedScrollingParent2LayoutImpl3 nestedScrollingParent2Layout;

    /**
     * Resets the template flags and then scans mColumnList, not the columnList argument. It
     * removes the float column and both appended placeholder types in place, so it has to run
     * before bindList2Adapte rebuilds the list. hasProgrammeColumn and columnID are never reset
     * here, so once set they stay set across reloads.
     */
    private void templateTypeJudge(List<HomeModelEntity> columnList) {
        isHaveWap = false;
        isHaveComment = false;
        isHaveBuyerShow = false;
        isHaveTVBuy = false;
        hasFloat = false;
        for (int i = 0; i < mColumnList.size(); i++) {
            if ("4497471600010019".equals(mColumnList.get(i).getColumnType())) {
                isHaveWap = true;
                break;
            }
        }
        for (int i = 0; i < mColumnList.size(); i++) {
            if ("4497471600010027".equals(mColumnList.get(i).getColumnType())) {
                isHaveComment = true;
                break;
            }
        }
        for (int i = 0; i < mColumnList.size(); i++) {
            if ("4497471600010029".equals(mColumnList.get(i).getColumnType())) {
                isHaveBuyerShow = true;
                break;
            }
        }
        for (int i = 0; i < mColumnList.size(); i++) {
            if ("4497471600010010".equals(mColumnList.get(i).getColumnType())
                    || "4497471600010036".equals(mColumnList.get(i).getColumnType())
                    || "4497471600010040".equals(mColumnList.get(i).getColumnType())) {
                isHaveTVBuy = true;
                break;
            }
        }
        for (int i = 0; i < mColumnList.size(); i++) {
            if ("4497471600010038".equals(mColumnList.get(i).getColumnType())) {
                hasProgrammeColumn = true;
                Log.i("ZHB", "是否包含节目表模板 -- hasProgrammeColumn "+ hasProgrammeColumn);
                columnID = mColumnList.get(i).getColumnID();
                break;
            }
        }

        // The removal is not followed by i--, so the element that shifts into slot i is never
        // checked. Of two adjacent float columns, only the first is removed, and removeFloatData
        // keeps the last one removed.
        for (int i = 0; i < mColumnList.size(); i++) {
            if("4497471600010039".equals(mColumnList.get(i).getColumnType())){
                hasFloat=true;
                removeFloatData= mColumnList.remove(i);
                groupHomeListFragment.setFloatIndex(mFragmentIndex);
            }
        }
        // Removes the guess-you-like and live-schedule placeholders that bindList2Adapte appended
        // on a previous load. Without this, every refresh would append them again. The i--
        // re-checks the element that shifted into the freed slot.
        for (int i = 0; i < mColumnList.size(); i++) {
            if ("4497471600010099".equals(mColumnList.get(i).getColumnType())
                || "4497471600010098".equals(mColumnList.get(i).getColumnType())) {
                mColumnList.remove(i);
                i--;
            }
        }
    }

    //判断是否显示推荐节目表数据
    public boolean isShowMayBeLove() {
        // True only when mayBeLove equals this one type code. An empty value is always false.
        return !TextUtils.isEmpty(mayBeLove) && ("4497480100020001".equals(mayBeLove));
    }


    /**
     * Only one floating gesture layer is visible at a time. Showing a new one hides the previously
     * held layer first. Hiding leaves the reference in place.
     */
    public void setLongClickLayout(RelativeLayout longClickLayout, boolean show) {
        if (show) {
            if (this.longClickLayout == null) {
                this.longClickLayout = longClickLayout;
                this.longClickLayout.setVisibility(View.VISIBLE);
            } else {
                this.longClickLayout.setVisibility(View.GONE);
                this.longClickLayout = longClickLayout;
                this.longClickLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (this.longClickLayout != null) {
                this.longClickLayout.setVisibility(View.GONE);
            }
        }
    }

    private void bindList2Adapte() {
        adapterModel = new ArrayList<>();
        if (hasProgrammeColumn){
            recyclerViewParent.setVisibility(View.GONE);
            initProgrammeView();
            initProgrammeExposure();
        }else if (isHaveComment){
            recyclerViewParent.setVisibility(View.GONE);
            closeLoading();
            mPtrFrame.setVisibility(View.GONE);
            buyerShowRefreshLayout.setVisibility(View.GONE);
            mSmartRefreshLayout.setVisibility(View.VISIBLE);
            mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            mStaggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            mRv_comment.setLayoutManager(mStaggeredGridLayoutManager);
            // The comment template reads only the first column and assumes mColumnList is not
            // empty.
            mHomeCommentAdapter = new HomeCommentAdapter(mActivity, mColumnList.get(0), homeNavListBean);
            mRv_comment.setAdapter(mHomeCommentAdapter);
            mHomeCommentAdapter.notifyDataSetChanged();
            initCommentExposure();
        }else if(isHaveBuyerShow) {
            recyclerViewParent.setVisibility(View.GONE);
            closeLoading();
            mPtrFrame.setVisibility(View.GONE);
            mSmartRefreshLayout.setVisibility(View.GONE);
            buyerShowRefreshLayout.setVisibility(View.VISIBLE);
            mDataList.clear();
            // The size check guards only the prompt and data copy. The ResourceClick built below
            // still reads mColumnList.get(0) and homeNavListBean.
            if (mColumnList.size()>0){
                mDataList.addAll(mColumnList.get(0).getBuyerShowList());
                // The prompt is evaluated only on the first buyer-show load of this fragment
                // instance, not on refreshes.
                if(isBuyerShowFirstLoad){
                    controlBuyerShowPrompt(mColumnList.get(0).getTotal_integral(),mColumnList.get(0).getTagType(),mColumnList.get(0).getIsRemind(),mColumnList.get(0).getCanEvaluateMainpic());
                    isBuyerShowFirstLoad=false;
                }
            }
            // The navigation name falls back to the remark when the name is empty.
            ResourceClick entity = new ResourceClick.Builder() .resource_id(mColumnList.get(0).getColumnID()).resource_type(mColumnList.get(0).getColumnTypeName())
                    .navigation_name(TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName()).build();
            buyershowAdapter = new BuyerShowAdapter(mActivity, mDataList, entity);
            buyerShowListView.setAdapter(buyershowAdapter);
            buyershowAdapter.notifyDataSetChanged();
            initBuyerShowExposure(mDataList, entity);
        } else {
            mPtrFrame.setVisibility(View.VISIBLE);
            mSmartRefreshLayout.setVisibility(View.GONE);
            buyerShowRefreshLayout.setVisibility(View.GONE);
            // Template priority is fixed: the programme schedule wins over comments, comments win
            // over buyer show, and only if none of these is present is the normal list or the wap
            // page used.
            if (!isHaveWap) {
                RecyclerView.RecycledViewPool recycledViewPool = recyclerViewParent.getRecycledViewPool();
                // Caps the recycled pool at one view for these three view types and keeps up to 50
                // off-screen views cached.
                recycledViewPool.setMaxRecycledViews(1099, 1);
                recycledViewPool.setMaxRecycledViews(1098, 1);
                recycledViewPool.setMaxRecycledViews(1039, 1);
                recyclerViewParent.setItemViewCacheSize(50);
                recyclerViewParent.setRecycledViewPool(recycledViewPool);
                recyclerViewParent.setOnRefreshListener(new com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.inter.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        initData(true);
                    }
                });

                // 把商品列表栏目拆成每个商品一条
                List<List<HomeModelEntity>> listAllList = new ArrayList<>();
                List<Integer> every = new ArrayList<>();
                // Each product-list column with a non-empty content list becomes one row per
                // product. The first row carries the column's heading and show-more fields. The
                // last row carries the show-more footer. Middle rows get fixed edge-distance and
                // show-name values. A single-product column gets only the first-row branch, so its
                // isShowmore is not copied.
                for (int i = 0; i < mColumnList.size(); i++) {
                    if ("4497471600010031".equals(mColumnList.get(i).getColumnType())) {
                        // A column whose content list is empty is not recorded in every. It stays
                        // in mColumnList unchanged as one row. A null content list would throw
                        // here.
                        List contentList = mColumnList.get(i).getContentList();
                        if (contentList.size() > 0) {
                            every.add(i);
                            List<HomeModelEntity> aList = new ArrayList<>();
                            for (int j = 0; j < contentList.size(); j++) {
                                HomeModelEntity modelEntity = new HomeModelEntity();
                                List bList = new ArrayList<>();
                                bList.add(contentList.get(j));
                                modelEntity.setContentList(bList);
                                modelEntity.setColumnType("4497471600010031");
                                modelEntity.setColumnName(mColumnList.get(i).getColumnName());
                                modelEntity.setColumnID(mColumnList.get(i).getColumnID());
                                modelEntity.setColumnType(mColumnList.get(i).getColumnType());
                                modelEntity.setColumnTypeName(mColumnList.get(i).getColumnTypeName());
                                //第一个商品
                                if (j == 0) {
                                    modelEntity.setHasEdgeDistance(mColumnList.get(i).getHasEdgeDistance());
                                    modelEntity.setShowmoreTitle(mColumnList.get(i).getShowmoreTitle());
                                    modelEntity.setShowmoreLinktype(mColumnList.get(i).getShowmoreLinktype());
                                    modelEntity.setShowmoreLinkvalue(mColumnList.get(i).getShowmoreLinkvalue());
                                    modelEntity.setShowmoreTitle(mColumnList.get(i).getShowmoreTitle());
                                    modelEntity.setShowName(mColumnList.get(i).getShowName());
                                } else if (j == (contentList.size() - 1)) {
                                    //最后一个商品
                                    modelEntity.setHasEdgeDistance("4497479100010002");
                                    modelEntity.setIsShowmore(mColumnList.get(i).getIsShowmore());
                                    modelEntity.setShowmoreTitle(mColumnList.get(i).getShowmoreTitle());
                                    modelEntity.setShowmoreLinktype(mColumnList.get(i).getShowmoreLinktype());
                                    modelEntity.setShowmoreLinkvalue(mColumnList.get(i).getShowmoreLinkvalue());
                                    modelEntity.setShowName(mColumnList.get(i).getShowName());
                                } else {
                                    modelEntity.setHasEdgeDistance("4497479100010002");
                                    modelEntity.setShowName("449746250002");
                                }
                                aList.add(modelEntity);
                            }
                            listAllList.add(aList);
                        }


                    }
                }

                // Walks the recorded indices from last to first, so each splice leaves the earlier
                // indices valid. For example, with every = [2, 5], replacing index 5 first leaves
                // index 2 unchanged, even if the column at 5 expands into several rows.
                for (int i = every.size() - 1; i >= 0; i--) {
                    mColumnList.remove(mColumnList.get(every.get(i)));
                    mColumnList.addAll(every.get(i), listAllList.get(i));
                }
                // The float column and the recommendation rows exclude each other. When a float
                // column exists, mayBeLove is cleared and the removed float column is re-appended
                // as the last row. This path runs only when hasFloat is true, so removeFloatData
                // is set.
                if (!hasFloat){
                    boolean showMayBeLove = isShowMayBeLove();
                    LogUtils.e("showMayBeLove", showMayBeLove + "-------");
                    if (showMayBeLove) {
                        //猜你喜欢
                        HomeModelEntity guessLike = new HomeModelEntity();
                        guessLike.setColumnType("4497471600010098");
                        mColumnList.add(guessLike);

                        //推送直播节目表
                        HomeModelEntity guessLike1 = new HomeModelEntity();
                        guessLike1.setColumnType("4497471600010099");
                        mColumnList.add(guessLike1);
                    }
                }else {
                    mayBeLove="";
                    mColumnList.add(removeFloatData);
                }

                // The nested-scroll parent is wired only when a float column is present. Otherwise
                // the adapter keeps whatever parent it had before.
                if (nestedScrollingParent2Layout != null&&hasFloat) {
                    nestedScrollingParent2Layout.setParentRecyclerView(recyclerViewParent,homeNavListBean.getNavName());
                    adapter.setNestedParentLayout(nestedScrollingParent2Layout);
                }

                // When logged in, rows with isDisplayAfterLogin equal to "0" are dropped. When
                // logged out, all rows are kept. The i-- re-checks the shifted element.
                if (LoginUtils.isLoginIn(mActivity)) {
                    for (int i = 0; i < mColumnList.size(); i++) {
                        if (TextUtils.equals(mColumnList.get(i).getIsDisplayAfterLogin(), "0")) {
                            mColumnList.remove(i);
                            i--;
                        }
                    }
                }


                // The TV-area data must be set before notifyDataChanged so the rebuilt rows can
                // use it. The exposure tracker then receives the same final list.
                adapter.setTvBuyAreaData(tvAreaEntityResponse);
                adapter.notifyDataChanged(mColumnList);
                homeExposureBuriedPoint.setData(mColumnList);
                adapter.setRefreshListener(new ModelBuyerShowNavigationTwo.CallBackRefreshListner() {
                    @Override
                    public void refresh() {
                        initData(true);
                    }
                });
                closeLoading();
            } else {
                recyclerViewParent.setVisibility(View.GONE);
                closeLoading();
                webView.setVisibility(View.VISIBLE);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDomStorageEnabled(true);
                // The web page URL is the first column's showmoreLinkvalue. With no columns, the
                // web view is made visible but nothing is loaded.
                if (!(mColumnList == null || mColumnList.size() <= 0)) {
                    initWebView(mColumnList.get(0).showmoreLinkvalue);

                }
            }
        }
    }


    /**
     * 初始化评论列表曝光统计数据
     */
    private void initCommentExposure() {
        // The tracker and its scroll callback are created once per fragment. Later loads only push
        // new data. Registering the callback again would duplicate the scroll events.
        if (isFirstLoadCommentExposure) {
            homeCommentExposure = new HomeCommentExposure(getActivity(), mRv_comment);
            homeCommentExposure.scrollEventCallBack();
            isFirstLoadCommentExposure = false;
        }
        homeCommentExposure.setData(mColumnList.get(0), homeNavListBean);
    }
    /**
     * 初始化买家晒曝光统计数据
     */
    private void initBuyerShowExposure(List<BuyerShowEntity> mDataList, ResourceClick entity) {
        // Created once per fragment. Each load only replaces the data and entity.
        if (isFirstLoadBuyerShowExposure) {
            buyerShowExposure = new BuyerShowExposure(getActivity(), buyerShowListView);
            isFirstLoadBuyerShowExposure = false;
        }
        buyerShowExposure.setData(mDataList, entity);
    }
    /**
     * 初始化节目表直播商品曝光统计数据
     */
    private void initProgrammeExposure() {
        // Unlike the other two trackers, no data is pushed here. The listener reads allProducts at
        // the time each exposure fires.
        if (isFirstLoadProgrammeExposure) {
            programmeScheduleLiveGoodsExposure = new ProgrammeScheduleLiveGoodsExposure(getActivity(), recyclerView_live_goods);
            programmeScheduleLiveGoodsExposure.setOnItemExposureListener(new OnItemExposureListener() {
                @Override
                public void onExposeListener(Boolean show, int index) {
                    LogUtils.i("zhb", "OtherExposureBuriedPoint  onExposeListener " + index);
                    // Negative indices are ignored. An index beyond allProducts would still throw.
                    if (index < 0) {
                        return;
                    }
                    if (allProducts != null) {
                        if (allProducts.get(index) !=null){
                            createExposeMap(allProducts.get(index), index);
                        }else {
                            return;
                        }
                    }
                }
            });
            isFirstLoadProgrammeExposure=false;
        }
    }

    /**
     * Skipped once the host activity is gone or finishing, since closing a dialog attached to it
     * then can fail.
     */
    public void closeLoading() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mProgressDialog != null) {
            ProgressDialogUtils.CloseProgressDialog(mProgressDialog);
        }
    }
}
