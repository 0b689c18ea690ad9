/*
 * RecyclerView adapter for a home page. Position 0 is a pull-to-refresh header, and each
 * HomeModelEntity below it becomes one module row whose view holder is chosen by the entity's
 * column-type code. notifyDataChanged turns each code into a numeric view type stored in mModelMap
 * by list index. getItemViewType shifts by one for the header, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills it according to the holder's class; rows with no
 * holder of their own go to the AdapterGroupModel templates. Binding builds nested adapters,
 * auto-scrolling pagers, countdowns and video players, and each click is reported through
 * RecordAgent and the upLoadFZResourceClick overloads, usually before navigation. Pager positions,
 * the goods group on show and the guess-you-like adapter live in fields shared by all rows. A
 * refresh header has to be supplied before the header row is created.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.dalsaza.libs.core.view.ScalePageTransformer;
import com.google.android.material.tabs.TabLayout;
import com.raltelin.library.constants.GlobalValue;
import com.raltelin.library.guide.ScreenUtils;
import com.raltelin.library.params.ProductParams;
import com.raltelin.library.params.VideoParams;
import com.raltelin.library.utils.DateUtil;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.CornerLableUtil;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtils;
import com.raltelin.qianheshengyun.app.common.util.FontUtil;
import com.raltelin.qianheshengyun.app.common.util.GlideRoundTransform;
import com.raltelin.qianheshengyun.app.common.util.IntentUtil;
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.RxLoadingMessage;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.VideoPlay;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.common.view.GroupBuyingFreeCountDownTimerView;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionViewLeft;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.common.view.RightTwoFlashBuyTimerView;
import com.raltelin.qianheshengyun.app.common.view.SeckillCountDownTimerView;
import com.raltelin.qianheshengyun.app.common.view.VerticalPager;
import com.raltelin.qianheshengyun.app.common.view.autoviewpager.AutoScrollViewPager;
import com.raltelin.qianheshengyun.app.common.view.danmu.DanmakuItem;
import com.raltelin.qianheshengyun.app.common.view.danmu.IDanmakuItem;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.GoodsListTags;
import com.raltelin.qianheshengyun.app.entity.BeforeTwoContentEntity;
import com.raltelin.qianheshengyun.app.entity.BeforeTwoProductForContent;
import com.raltelin.qianheshengyun.app.entity.HomeGoodsEntity;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomePageMaybeLoveEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.PicInfo;
import com.raltelin.qianheshengyun.app.entity.RecommendTitleEntity;
import com.raltelin.qianheshengyun.app.entity.TagListInfoBean;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.TvAreaEntityResponse;
import com.raltelin.qianheshengyun.app.module.firstpage.AutoHeightViewPager;
import com.raltelin.qianheshengyun.app.module.firstpage.FloatingLayerActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.GridUIView;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupAdapterHomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupHomeListFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.ProgrammeScheduleActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.ThreeColumnContentListActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.AutoVideoListAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.BaseViewPagerAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.ClipViewPager;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.FlashBuyGalleryAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.GalleryAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.GroupBookingGoodsAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.GroupBuyingListBigPicAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.MultipleColumnADAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.NavigationTemplateAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.OneColumnCommonItemAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.OneColumnMutiCrowsGoodsAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.SeckillGalleryAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.TvOnlineAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.VideoListAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.BuyerShowActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity.BuyerShowEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.customview.PopAreaListView;
import com.raltelin.qianheshengyun.app.module.firstpage.group.ModelBuyerShowNavigationTwo;
import com.raltelin.qianheshengyun.app.module.firstpage.group.ModelThreeCommoditiesEachRow;
import com.raltelin.qianheshengyun.app.module.firstpage.group.ModelTwoCommoditiesEachRow;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.fragment.FloatNavigationFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.inter.IRefreshHeader;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.view.NestedScrollingParent2LayoutImpl3;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.BuyShowOneViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.BuyShowTwoViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.CustomRightTwoHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.view.RefreshHeaderRecyclerView;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.DefaultViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.FlashBuyViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.GroupBookingGoodsListViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.GroupBuyingBigPicListViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.GroupBuyingFreeViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.GuessYouLikeTitleHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.GuessYouLikeViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.HotCategoryViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.LeftTwoViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.ModelSeckillViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.NavigationTempleteHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.NoticeModelHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.NotificationViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.OneColumnCommentListViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.OneColumnMutiCrowsViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.OneImageViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.OneLineADViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.OneLinesMutiColumnsViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.PicCarouselHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.ProductSellerViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.RefreshHeaderViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.RightTwoFlashBuyViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.RightTwoSeckillHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.RightTwoTvBuyHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.RightTwoViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.ThreeCommoditiesEachRowViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.TopBannerViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.TvBuyHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.TvBuyNewViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.TvOnlineViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.TwoColumnRecommendViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.TwoCommoditiesEachRowHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.VideoAutoPlayListViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.VideoListViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.ViewPagerViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.scaleLayoutManager.CenterSnapHelper;
import com.raltelin.qianheshengyun.app.module.firstpage.scaleLayoutManager.DataAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.scaleLayoutManager.ScaleLayoutManager;
import com.raltelin.qianheshengyun.app.module.firstpage.scaleLayoutManager.ScrollHelper;
import com.raltelin.qianheshengyun.app.module.firstpage.scaleLayoutManager.Util;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;
import com.raltelin.qianheshengyun.app.module.groupbuying.GroupBuyingListActivity;
import com.raltelin.qianheshengyun.app.module.person.utils.FullyGridLayoutManager;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;
import com.raltelin.qianheshengyun.app.module.product.JayCommonUtil;
import com.raltelin.qianheshengyun.app.module.video.UrlParser;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerWindowStandard;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerWindowStandardTvNew;
import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import com.dalsaza.libs.core.view.adapter.group.AdapterGroupModel;
import java.util.Map;
import pl.droidsonroids.gif.GifDrawable;
/**
 * Home-page adapter that maps each column type to a view type and builds the
 * matching view holder for a row.
 */
public class RefreshHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Listener set through setRefreshListener. The second buyer-show row calls its refresh() after
     * clearing the application-wide new-buyer-show flag, so whoever listens sees the flag already
     * false. When no listener was set, that call is skipped and the row still opens the buyer-show
     * page.
     */
    ModelBuyerShowNavigationTwo.CallBackRefreshListner callBackRefreshListner;
    /**
     * Adapter of the guess-you-like row that was bound most recently. Every bind of that row
     * creates a new one and overwrites this field, and setLoadMore, setMayBeLikeLoading and
     * setLoadMaybeLikeComplete forward to whatever instance is stored here. Before any such row
     * has been bound it is null, and those three methods do nothing.
     */
    public FloatNavigationGoodsAdapter floatNavigationGoodsAdapter;
    /**
     * Used for inflating, reading resources and starting activities. initItems, the hot-category
     * right-hand image load and createScrollView cast it to Activity, so rows that use them need
     * an Activity context or the cast throws ClassCastException.
     */
    private Context mContext;
    /**
     * Module rows below the header: adapter position p shows mLists.get(p - 1). The constructor
     * stores the first list but does not build mModelMap; notifyDataChanged replaces the list and
     * rebuilds the map together.
     */
    private List<HomeModelEntity> mLists;
    /**
     * Source of the header view for view type 1000. It is set either by onAttachedToRecyclerView,
     * when the list is a RefreshHeaderRecyclerView, or by setRefreshHeader. onCreateViewHolder
     * dereferences it for position 0, so it must be non-null by the time the header holder is
     * created.
     */
    private IRefreshHeader mRefreshHeader;
    /** Templates for the module types that have no holder of their own (rows of TYPE_DEFAULT). */
    private List<AdapterGroupModel<HomeModelEntity>> mGroupModels;
    /**
     * Title handed in by the constructor. In the code here it only appears in the debug log of the
     * tabbed pager row.
     */
    private String title;
    /**
     * Host fragment. It serves as the lifecycle owner for ImageLoadManager calls and supplies
     * getActivity() for Glide requests. Each TV programme page calls its startTVTimer with the
     * programme's end time plus two seconds.
     */
    private GroupAdapterHomeFragment groupAdapterHomeFragment;
    /**
     * Nested-scrolling parent that wraps the list. The tabbed pager row registers its item view
     * with it through setLastItem, and on a tab change calls showHead and then scrolls the
     * selected fragment to its top. Every read in onBindViewHolder checks for null first, and each
     * FloatNavigationFragment is handed the same reference.
     */
    private NestedScrollingParent2LayoutImpl3 nestedScrollingParent2Layout;
    /**
     * Its FragmentManager backs the HomePagerAdapter, which holds the FloatNavigationFragment
     * pages of the tabbed pager row.
     */
    private GroupHomeListFragment groupHomeListFragment;
    /**
     * Navigation entry the page belongs to. Every click report sends its nav name, or its remark
     * when the name is empty, as navigation_name. It must therefore be non-null whenever a click
     * or tab selection fires a report.
     */
    private HomeNavListBeanEntity homeNavListBean;
    /**
     * Handler owned by the host. The one-column and auto-play video rows send it empty message 5
     * before navigating on an item click, and pass it to their nested adapters.
     */
    private Handler myHandler;

    /**
     * Holds the same key string that both TV-area pickers pass to SPUtil.putObject when they
     * persist the chosen area and channel.
     */
    public static final String GPS_AREA_INFO = "gps_area";

    /**
     * View type for column codes with no dedicated holder. The final else in onCreateViewHolder
     * turns it, like any other unmatched type, into a DefaultViewHolder, and onBindViewHolder then
     * passes that holder's item view to bindGroupModel.
     */
    private final static int TYPE_DEFAULT = 99999;

    /**
     * Reassigned from the parent's context on every onCreateViewHolder call and only used there.
     */
    private LayoutInflater mInflater;

    private int mSelectedPosition;

    private int tvContentHeight;
    /**
     * Area and channel data for the TV rows, set through setTvBuyAreaData. When it is null both TV
     * rows hide their area picker. After a pick, the right-two TV row replaces this field with the
     * new choice, while the older TV row only writes the choice to SPUtil and its labels.
     */
    private TvAreaEntityResponse tvAreaEntityResponse;

    /**
     * Rank counter of the one-column list row. Each bind of that row captures the current value
     * for its click report and then adds one. Only that branch changes it, so a rebind of the same
     * row, or a second row of the same type, reports a higher rank than the first bind did.
     */
    private int OneColumnBigImgIndex = 0;
    /**
     * Last selected dot of every pager set up by setViewPagerInfo or initPagerInfo, and the start
     * page of initPagerInfoGroupBuyFree. Because all of those pagers share it, a page chosen in
     * one row decides the start page and the highlighted dot of the next such row that binds.
     */
    int oldPosition = 0;
    /**
     * Current page of the group-buy-free pager, updated in onPageSelected. On bind it picks which
     * dot gets the highlighted background, and in createScrollView's click report it supplies the
     * page part of the item index (page * 4 + slot).
     */
    int oldPositionGroupBuy = 0;
    /**
     * Last selected dot shared by the right-two seckill and custom right-two pagers. Each of those
     * rows restores setCurrentItem and the enabled dot from it on bind, and its onPageSelected
     * writes it back.
     */
    int oldIndex = 0;
    /**
     * Epoch milliseconds at which the current video started playing. A player reaching state 2
     * writes it, and a player reaching state 0 or 5 reads it to report play_time and
     * video_duration. All players built by this adapter share this one field.
     */
    private long startTime = 0L;
    /**
     * Reference refresh rate for danmaku speed. initItems multiplies the speed by this value
     * divided by the display's actual rate, so faster displays get a proportionally smaller speed
     * factor.
     */
    int baseRefreshRate = 60;
    /**
     * Goods group currently drawn by the two- and three-column product rows. Both binds and both
     * exchange clicks overwrite it just before calling notifyUi, so it always holds whichever
     * group was drawn last by either row.
     */
    private List<HomeRowContentEntity> mArrayListShow = new ArrayList<>();


    /**
     * Stores collaborators only. mModelMap stays null until notifyDataChanged runs, so until then
     * getItemViewType falls back to the base type, every row is created as a DefaultViewHolder,
     * and bindGroupModel draws it.
     */
    public RefreshHeaderAdapter(List<HomeModelEntity> result, Context context, GroupAdapterHomeFragment groupAdapterHomeFragment, String title, HomeNavListBeanEntity homeNavListBean, Handler myHandler, GroupHomeListFragment groupHomeListFragment, NestedScrollingParent2LayoutImpl3 nestedScrollingParent2Layout2) {
        mLists = result;
        mContext = context;
        this.groupAdapterHomeFragment = groupAdapterHomeFragment;
        this.title = title;
        this.homeNavListBean = homeNavListBean;
        this.myHandler = myHandler;
        this.groupHomeListFragment = groupHomeListFragment;
        this.nestedScrollingParent2Layout = nestedScrollingParent2Layout2;

    }

    /**
     * Maps list index (adapter position minus one) to a view type. Only notifyDataChanged builds
     * it, and getItemViewType reads it.
     */
    HashMap<Integer, Integer> mModelMap;
    private String[] titles = {"头条", "新闻", "娱乐"};
    /**
     * Rebuilds the index-to-type map from each entity's column type and then refreshes every row.
     * A null or empty list leaves the previous map in place; getItemCount then reports only the
     * header, so no old entry is read.
     */
    public void notifyDataChanged(List<HomeModelEntity> list) {
        mLists = list;
        if (mLists != null && mLists.size() > 0) {
            mModelMap = new HashMap<>();
            for (int i = 0; i < mLists.size(); i++) {
                // Each code is tested with equals on the literal, so a null column type fails
                // every test and falls to TYPE_DEFAULT.
                String moduleType = mLists.get(i).getColumnType();
                // Most view types are 1000 plus the last two digits of the code, for example
                // ...0031 → 1031. The buyer-show codes (1088, 1089) and the last two codes (1100,
                // 1101) do not follow that pattern, so a new code always needs its own branch both
                // here and in onCreateViewHolder.
                if ("4497471600010002".equals(moduleType)) {
                    mModelMap.put(i, 1002);
                } else if ("4497471600010031".equals(moduleType)) {
                    mModelMap.put(i, 1031);
                } else if ("4497471600010036".equals(moduleType)) {//电视购
                    mModelMap.put(i, 1036);
                } else if ("4497471600010011".equals(moduleType)) {
                    mModelMap.put(i, 1011);
                }else if ("4497471600010025".equals(moduleType)) {
                    mModelMap.put(i, 1025);
                } else if ("4497471600010039".equals(moduleType)) {
                    mModelMap.put(i, 1039);
                } else if ("4497471600010014".equals(moduleType)) {
                    mModelMap.put(i, 1014);
                } else if ("4497471600010099".equals(moduleType)) {//猜你喜欢
                    mModelMap.put(i, 1099);
                } else if ("4497471600010098".equals(moduleType)) {
                    mModelMap.put(i, 1098);
                } else if ("4497471600010035".equals(moduleType)) {//轮播图
                    mModelMap.put(i, 1035);
                } else if ("4497471600010041".equals(moduleType)) {//公告
                    mModelMap.put(i, 1041);
                } else if ("4497471600010004".equals(moduleType)) {//导航
                    mModelMap.put(i, 1004);
                } else if ("4497471600010010".equals(moduleType)) {//电视购
                    mModelMap.put(i, 1010);
                } else if ("4497471600010013".equals(moduleType)) {
                    mModelMap.put(i, 1013);
                } else if ("4497471600010009".equals(moduleType)) {
                    mModelMap.put(i, 1009);
                } else if ("4497471600010020".equals(moduleType)) {
                    mModelMap.put(i, 1020);
                } else if ("4497471600010021".equals(moduleType)) {
                    mModelMap.put(i, 1021);
                } else if ("4497471600010018".equals(moduleType)) {
                    mModelMap.put(i, 1018);
                } else if ("4497471600010017".equals(moduleType)) {
                    mModelMap.put(i, 1017);
                } else if ("4497471600010001".equals(moduleType)) {
                    mModelMap.put(i, 1001);
                } else if ("4497471600010003".equals(moduleType)) {
                    mModelMap.put(i, 1003);
                } else if ("4497471600010005".equals(moduleType)) {
                    mModelMap.put(i, 1005);
                } else if ("4497471600010006".equals(moduleType)) {
                    mModelMap.put(i, 1006);
                } else if ("4497471600010007".equals(moduleType)) {
                    mModelMap.put(i, 1007);
                } else if ("4497471600010008".equals(moduleType)) {
                    mModelMap.put(i, 1008);
                } else if ("4497471600010012".equals(moduleType)) {
                    mModelMap.put(i, 1012);
                } else if ("4497471600010016".equals(moduleType)) {//电视模板
                    mModelMap.put(i, 1016);
                } else if ("4497471600010022".equals(moduleType)) {//秒杀
                    mModelMap.put(i, 1022);
                } else if ("4497471600010023".equals(moduleType)) {//拼团列表
                    mModelMap.put(i, 1023);
                } else if ("4497471600010024".equals(moduleType)) {//拼团
                    mModelMap.put(i, 1024);
                } else if ("449748590001".equals(moduleType)) {
                    mModelMap.put(i, 1088);
                } else if ("449748590002".equals(moduleType)) {//买家秀导航
                    mModelMap.put(i, 1089);
                } else if ("4497471600010034".equals(moduleType)) {//拼团大图
                    mModelMap.put(i, 1034);
                } else if ("4497471600010040".equals(moduleType)) {
                    mModelMap.put(i, 1040);
                } else if ("4497471600010042".equals(moduleType)) {
                    mModelMap.put(i, 1100);  //限时购买
                } else if ("4497471600010043".equals(moduleType)) {
                    mModelMap.put(i, 1101);  //自定义
                }  else {
                    mModelMap.put(i, TYPE_DEFAULT);
                }
            }
        }
        // Refreshes every row, since any index may have changed type along with the list.
        notifyDataSetChanged();
    }

    /**
     * Creates the holder for a view type. Each known type inflates its own layout into its own
     * holder class, which onBindViewHolder later recognises with instanceof. Any other type,
     * including TYPE_DEFAULT and the base type 0, gets the default layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Taken from the parent on every call, so inflation uses the RecyclerView's context and
        // theme.
        mInflater = LayoutInflater.from(parent.getContext());

        // 1000 is the type getItemViewType returns for position 0. The header view is not
        // inflated: it comes from mRefreshHeader, which must already be set.
        if (viewType == 1000) {
            return new RefreshHeaderViewHolder(mRefreshHeader.getHeaderView());
        } else if (viewType == 1031) {
            View view = mInflater.inflate(R.layout.item_model_one_column_common_list, parent, false);
            return new OneColumnCommentListViewHolder(view);
        } else if (viewType == 1036) {
            View view = mInflater.inflate(R.layout.item_model_tv_buy_new, parent, false);
            return new TvBuyNewViewHolder(view);
        } else if (viewType == 1011) {
            View view = mInflater.inflate(R.layout.item_model_nine, parent, false);
            return new FlashBuyViewHolder(view);
        } else if (viewType == 1025) {
            View view = mInflater.inflate(R.layout.item_model_one_column_muti_rows_list, parent, false);
            return new OneColumnMutiCrowsViewHolder(view);
        } else if (viewType == 1039) {
            View view = mInflater.inflate(R.layout.item_view_page, parent, false);
            return new ViewPagerViewHolder(view);
        } else if (viewType == 1099) {
            View view = mInflater.inflate(R.layout.item_guess_you_like, null, false);
            return new GuessYouLikeViewHolder(view);
        } else if (viewType == 1014) {
            View view = mInflater.inflate(R.layout.item_model_three_commodities_two_column, parent, false);
            return new TwoCommoditiesEachRowHolder(view);
        } else if (viewType == 1035) {
            View view = mInflater.inflate(R.layout.item_model_pic_carouse, parent, false);
            return new PicCarouselHolder(view);
        } else if (viewType == 1041) {
            View view = mInflater.inflate(R.layout.item_notice, parent, false);
            return new NoticeModelHolder(view);
        } else if (viewType == 1098) {
            View view = mInflater.inflate(R.layout.item_model_seventeen, parent, false);
            return new GuessYouLikeTitleHolder(view);
        } else if (viewType == 1004) {
            View view = mInflater.inflate(R.layout.model_navigation_template, parent, false);
            return new NavigationTempleteHolder(view);
        } else if (viewType == 1010) {
            View view = mInflater.inflate(R.layout.item_model_eight, parent, false);
            return new TvBuyHolder(view);
        } else if (viewType == 1040) {
            View view = mInflater.inflate(R.layout.item_right_two_tv_buy, parent, false);
            return new RightTwoTvBuyHolder(view);
        } else if (viewType == 1013) {
            // Inflates the same layout as type 1014 but wraps it in the three-commodity holder, so
            // both product-grid rows share one layout file.
            View view = mInflater.inflate(R.layout.item_model_three_commodities_two_column, parent, false);
            return new ThreeCommoditiesEachRowViewHolder(view);
        } else if (viewType == 1002) {
            View view = mInflater.inflate(R.layout.item_model_ten, parent, false);
            return new OneImageViewHolder(view);
        } else if (viewType == 1009) {
            View view = mInflater.inflate(R.layout.item_model_seven, parent, false);
            return new HotCategoryViewHolder(view);
        } else if (viewType == 1020) {
            View view = mInflater.inflate(R.layout.item_model_video_auto_play_list, parent, false);
            return new VideoAutoPlayListViewHolder(view);
        } else if (viewType == 1021) {
            View view = mInflater.inflate(R.layout.item_model_one_lines_multiple_columns, parent, false);
            return new OneLinesMutiColumnsViewHolder(view);
        } else if (viewType == 1018) {
            View view = mInflater.inflate(R.layout.item_model_eighteen, parent, false);
            return new RightTwoFlashBuyViewHolder(view);
        } else if (viewType == 1017) {
            View view = mInflater.inflate(R.layout.item_model_video_play_list, parent, false);
            return new VideoListViewHolder(view);
        } else if (viewType == 1001) {
            View view = mInflater.inflate(R.layout.adapter_model_homepage_top, parent, false);
            return new TopBannerViewHolder(view);
        } else if (viewType == 1003) {
            View view = mInflater.inflate(R.layout.model_two_columns_recommended, parent, false);
            return new TwoColumnRecommendViewHolder(view);
        } else if (viewType == 1005) {
            View view = mInflater.inflate(R.layout.item_model_one, parent, false);
            return new OneLineADViewHolder(view);
        } else if (viewType == 1006) {
            View view = mInflater.inflate(R.layout.item_model_four, parent, false);
            return new RightTwoViewHolder(view);
        } else if (viewType == 1007) {
            View view = mInflater.inflate(R.layout.item_model_six, parent, false);
            return new LeftTwoViewHolder(view);
        } else if (viewType == 1008) {
            View view = mInflater.inflate(R.layout.item_model_two, parent, false);
            return new ProductSellerViewHolder(view);
        } else if (viewType == 1012) {
            View view = mInflater.inflate(R.layout.item_model_notification, parent, false);
            return new NotificationViewHolder(view);
        } else if (viewType == 1016) {
            View view = mInflater.inflate(R.layout.tv_online, parent, false);
            return new TvOnlineViewHolder(view);
        } else if (viewType == 1022) {
            View view = mInflater.inflate(R.layout.item_model_seckill, parent, false);
            return new ModelSeckillViewHolder(view);
        } else if (viewType == 1023) {
            // Reuses the video-list layout of type 1017 with the group-booking holder.
            View view = mInflater.inflate(R.layout.item_model_video_play_list, parent, false);
            return new GroupBookingGoodsListViewHolder(view);
        } else if (viewType == 1024) {
            View view = mInflater.inflate(R.layout.item_model_group_buying_free, parent, false);
            return new GroupBuyingFreeViewHolder(view);
        } else if (viewType == 1088) {
            View view = mInflater.inflate(R.layout.item_buyer_show_navigation, parent, false);
            return new BuyShowOneViewHolder(view);
        }else if (viewType == 1089) {
            View view = mInflater.inflate(R.layout.item_buyer_show_navigation_two, parent, false);
            return new BuyShowTwoViewHolder(view);
        } else if (viewType == 1034) {
            View view = mInflater.inflate(R.layout.item_model_group_buy_big_pic_list, parent, false);
            return new GroupBuyingBigPicListViewHolder(view);
        } else if (viewType == 1100) {
            View view = mInflater.inflate(R.layout.item_right_two_seckill, parent, false);
            return new RightTwoSeckillHolder(view);
        } else if(viewType == 1101){
            View view = mInflater.inflate(R.layout.item_right_two_custom, parent, false);
            return new CustomRightTwoHolder(view);
        } else {
            // Reached by TYPE_DEFAULT, by the base type 0 and by any other unmatched type. The
            // empty default layout is filled later by bindGroupModel.
            return new DefaultViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.default_layout, parent, false));
        }
    }


    /**
     * Binds one row. Position 0 and an empty list return at once. Otherwise the entity at
     * position0 - 1 is bound by holder class, and the listeners set up here capture that shifted
     * position together with the entity.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position0) {
        // Position 0 is the refresh header, whose view is managed by mRefreshHeader, so there is
        // nothing to bind.
        if (position0 == 0) {
            return;
        }
        if (mLists == null || mLists.size() == 0) {
            return;
        }
        // Shifts past the header: adapter position 1 is list index 0. Reports build location from
        // position + 1, which equals the adapter position.
        final int position = position0 - 1;
        final HomeModelEntity entity = mLists.get(position);
        if (holder == null) {
            return;
        }
        // Rows without a dedicated holder are drawn from the group-model templates and skip every
        // holder-specific branch below.
        if (holder instanceof DefaultViewHolder) {
            bindGroupModel((ViewGroup) holder.itemView, position, entity);
            return;
        }
        if (holder instanceof OneColumnCommentListViewHolder) {
            // Vertical scrolling is turned off so that the nested list lays out all of its items
            // inside the row, leaving scrolling to the outer list.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            // Captures this bind's counter value; the item click reports it as resource_rank index
            // + 1, and the counter is incremented at the end of the branch.
            final int index = OneColumnBigImgIndex;
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            OneColumnCommentListViewHolder oneColumnCommentListViewHolder = (OneColumnCommentListViewHolder) holder;
            oneColumnCommentListViewHolder.mRecyclerView.setLayoutManager(layoutManager);
            ModelSettingsUtil.settingModelTopEdge(entity, oneColumnCommentListViewHolder.modeVideoPlayEdge);
            if (entity != null && entity.getContentList() != null && entity.getContentList().size() > 0) {
                ModelSettingsUtil.settingModelTitleVisible(entity, oneColumnCommentListViewHolder.sectionView, null);
                oneColumnCommentListViewHolder.sectionView.showMoreDetailView(false);
                oneColumnCommentListViewHolder.sectionView
                        .setSectionListener(new HomePageSectionView.SectionViewListener() {
                            @Override
                            public void onMoreViewClicked() {
                                RecordAgent.collectAgent(mContext, "1977", position, entity.getShowmoreLinktype(), entity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName());
                                upLoadFZResourceClick(entity, position);
                            }
                        });
                ViewUtil.setViewVisibility(View.VISIBLE, oneColumnCommentListViewHolder.mModelVideoPlayListLayout);
                // The nested adapter receives only the first content item, and the click report
                // below reads its product info.
                OneColumnCommonItemAdapter adapter = new OneColumnCommonItemAdapter(mContext, entity.getContentList().get(0), myHandler, groupAdapterHomeFragment, entity);
                oneColumnCommentListViewHolder.mRecyclerView.setAdapter(adapter);
                adapter.setOnRecyclerItemClickListener(new OneColumnCommonItemAdapter.RecyclerItemClickListener() {
                    @Override
                    public void onItemClick(View view, int mposition, HomeRowContentEntity data) {
                        if (data != null) {
                            // Empty message 5 goes to the host handler before the click is
                            // reported and the page navigates.
                            myHandler.sendEmptyMessage(5);
                            String titleText = "";
                            // When the first item's show-more link type equals this code, the rank
                            // name ends in "_商品点击" and, further down, the map is stored with
                            // setFromPageResourceMsg; any other type gets "_点击" and no stored map.
                            if (TextUtils.equals(entity.getContentList().get(0).getShowmoreLinktype(), "4497471600020004")) {
                                titleText = "_商品点击";
                            } else {
                                titleText = "_点击";
                            }
                            HashMap<String, Object> params = new ResourceClick.Builder()
                                    .page_name("首页")
                                    .resource_name(entity.getColumnName())
                                    .resource_rank_name(entity.getColumnTypeName() + titleText)
                                    .location(String.valueOf(position + 1))
                                    .resource_rank(String.valueOf(index + 1))
                                    .navigation_name(TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName())
                                    .resource_type(entity.getColumnTypeName())
                                    .product_name(entity.getContentList().get(0).getProductInfo().getProductName())
                                    .product_id(entity.getContentList().get(0).getProductInfo().getProductCode())
                                    .product_present_price(entity.getContentList().get(0).getProductInfo().getSellPrice())
                                    .resource_id(entity.getColumnID())
                                    .url(RefreshHeaderAdapter.class.getSimpleName())
                                    .activityPnm(entity.getContentList().get(0).getActivityPnm())
                                    .ygActivityName(entity.getContentList().get(0).getYgActivityName())
                                    .buildMap();
                            // location_url is added only for this link-type code, and it carries
                            // the first item's show-more link value.
                            if (TextUtils.equals(entity.getContentList().get(0).getShowmoreLinktype(), "4497471600020001")) {
                                params.put("location_url", entity.getContentList().get(0).getShowmoreLinkvalue());
                            }
                            RecordAgent2FZ.getInstance().resourceClick(mContext, params);
                            //传递页面链接数据统计使用
                            if (TextUtils.equals(entity.getContentList().get(0).getShowmoreLinktype(), "4497471600020004")) {
                                RecordAgent2FZ.getInstance().setFromPageResourceMsg(params);
                            }
                            HomePageSectionView.setNextPageInfo(data, mContext, null);
                            RecordAgent.collectAgent(mContext, "2099", position, data.getShowmoreLinktype(), data.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), mposition);
                        }
                    }

                    @Override
                    public void onItemMoreClick(View view, int mposition) {
                        upLoadFZResourceClick(entity, position);
                    }
                });
            } else {
                ViewUtil.setViewVisibility(View.GONE, oneColumnCommentListViewHolder.mModelVideoPlayListLayout);
            }
            // Incremented after every bind of this row, including rebinds of the same position.
            OneColumnBigImgIndex++;
        } else if (holder instanceof TvBuyNewViewHolder) {
            List<View> newList = new ArrayList<View>();
            // Pages for this row's pager. createImage appends one view per call and notifies the
            // BaseViewPagerAdapter that wraps this list.
            List<View> pagerViews = new ArrayList<View>();
            pagerViews.clear();
            if (entity != null && entity.getContentList() != null && entity.getContentList().size() > 0) {
                ((TvBuyNewViewHolder) holder).sectionView.setVisibility(View.VISIBLE);
                ((TvBuyNewViewHolder) holder).modeTvBuyEdge.setVisibility(View.VISIBLE);
                ((TvBuyNewViewHolder) holder).tv_mode.setVisibility(View.VISIBLE);
                ModelSettingsUtil.settingModelTitleVisible(entity, ((TvBuyNewViewHolder) holder).sectionView, null);
                ModelSettingsUtil.settingModelTopEdge(entity, ((TvBuyNewViewHolder) holder).modeTvBuyEdge);
                List<HomeRowContentEntity> list = entity.getContentList();
                BaseViewPagerAdapter baseViewPagerAdapter = new BaseViewPagerAdapter(pagerViews, mContext);
                ((TvBuyNewViewHolder) holder).mLayoutPoint.removeAllViews();
                newList.clear();
                // Each indicator dot is 11 dp square with a 10 px left margin, for example 33 x 33
                // px at density 3.
                int vWidth = DensityUtil.dip2px(mContext, 11);
                int vHeight = DensityUtil.dip2px(mContext, 11);
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(vWidth, vHeight);
                params.leftMargin = 10;
                if (list != null && list.size() > 0) {
                    // One pager page and one dot per programme, in order. Dots start disabled, and
                    // setViewPagerInfo enables the current one.
                    for (int i = 0; i < list.size(); i++) {
                        HomeRowContentEntity homeRowContentEntity = list.get(i);
                        createImage(pagerViews, baseViewPagerAdapter, i, homeRowContentEntity, entity, position, ((TvBuyNewViewHolder) holder).mAutoScrollViewPager);
                        ImageView emptyPoint = new ImageView(mContext);
                        emptyPoint.setBackgroundResource(R.drawable.point_background);
                        emptyPoint.setLayoutParams(params);
                        emptyPoint.setEnabled(false);
                        // With a single programme its dot stays hidden, so no indicator shows.
                        if (list.size() == 1) {
                            ViewUtil.setViewVisibility(View.GONE, emptyPoint);
                        }
                        ((TvBuyNewViewHolder) holder).mLayoutPoint.addView(emptyPoint);
                    }
                    // With exactly two programmes both pages are built again, giving four pages
                    // but only two dots. onPageSelected maps page p to dot p % 2, so page 2 lights
                    // dot 0 and page 3 lights dot 1.
                    if (list.size() == 2) {
                        createImage(pagerViews, baseViewPagerAdapter, 0, list.get(0), entity, position, ((TvBuyNewViewHolder) holder).mAutoScrollViewPager);
                        createImage(pagerViews, baseViewPagerAdapter, 1, list.get(1), entity, position, ((TvBuyNewViewHolder) holder).mAutoScrollViewPager);
                    }
                    // Attaches the adapter, restores the shared oldPosition, enables that dot and
                    // starts auto-scrolling every 3 seconds.
                    setViewPagerInfo(baseViewPagerAdapter, ((TvBuyNewViewHolder) holder).mAutoScrollViewPager,
                            ((TvBuyNewViewHolder) holder).mLayoutPoint);
                }
            } else {
                ((TvBuyNewViewHolder) holder).sectionView.setVisibility(View.GONE);
                ((TvBuyNewViewHolder) holder).modeTvBuyEdge.setVisibility(View.GONE);
                ((TvBuyNewViewHolder) holder).tv_mode.setVisibility(View.GONE);
            }
        } else if (holder instanceof FlashBuyViewHolder) {
            boolean isHasPic = false;
            FlashBuyViewHolder flashBuyViewHolder = (FlashBuyViewHolder) holder;
            // The timer gets start, end and server time from the module, and start() runs it.
            flashBuyViewHolder.flash_buy_timer.setTime(entity.getStartTime(), entity.getEndTime(), entity.getSysTime());
            flashBuyViewHolder.flash_buy_timer.start();
            // Horizontal goods strip. The layout manager is built with the application context
            // rather than mContext.
            LinearLayoutManager mLayouManager = new LinearLayoutManager(AppApplication.instance, LinearLayoutManager.HORIZONTAL, false);
            flashBuyViewHolder.recyclerView_goods.setLayoutManager(mLayouManager);
            final List<HomeRowContentEntity> mList = entity.getContentList();
            FlashBuyGalleryAdapter galleryAdapter = new FlashBuyGalleryAdapter(mContext, mList, entity.getShowmoreLinkvalue(), groupAdapterHomeFragment);
            flashBuyViewHolder.recyclerView_goods.setAdapter(galleryAdapter);
            // The edge view changes only when the edge setting is non-null; with null it keeps the
            // visibility left by the recycled holder's last bind.
            if (entity != null && entity.getHasEdgeDistance() != null) {
                if (entity.getHasEdgeDistance().equals("4497479100010002")) {
                    flashBuyViewHolder.modeFlashBuyEdge.setVisibility(View.VISIBLE);
                } else {
                    flashBuyViewHolder.modeFlashBuyEdge.setVisibility(View.GONE);
                }
            }
            // With a background URL, the picture view's height is set to the root's measured
            // height plus 20 dp. For example, a root measuring 300 px at density 3 gives 360 px.
            PicInfo columnBgpic = entity.getColumnBgpic();
            if (columnBgpic != null) {
                String picNewUrl = columnBgpic.getPicNewUrl();
                if (!TextUtils.isEmpty(picNewUrl)) {
                    isHasPic = true;
                    Glide.with(mContext).load(picNewUrl).into(flashBuyViewHolder.iv_bg);
                    // measure(0, 0) passes 0 specs, which is MeasureSpec.UNSPECIFIED, so the root
                    // reports the height it wants before any layout pass.
                    flashBuyViewHolder.rl_root.measure(0, 0);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) flashBuyViewHolder.iv_bg.getLayoutParams();
                    layoutParams.height = flashBuyViewHolder.rl_root.getMeasuredHeight() + DensityUtil.dip2px(mContext, 20);
                    flashBuyViewHolder.iv_bg.setLayoutParams(layoutParams);
                } else {
                    // Starting a new Glide request for an empty string replaces any earlier
                    // request on this view, so a recycled holder does not keep the previous row's
                    // background.
                    Glide.with(mContext).load("").into(flashBuyViewHolder.iv_bg);
                }
            } else {
                Glide.with(mContext).load("").into(flashBuyViewHolder.iv_bg);
            }
            // Color.parseColor throws IllegalArgumentException for an unparseable string. The
            // catch then sets the default title color and #A1A1A1 on both texts, the same values
            // used when no color is given.
            String columnNameColor = entity.getColumnNameColor();
            if (!TextUtils.isEmpty(columnNameColor)) {
                try {
                    ((FlashBuyViewHolder) holder).tv_title.setTextColor(Color.parseColor(columnNameColor));
                    ((FlashBuyViewHolder) holder).tv_more.setTextColor(Color.parseColor(columnNameColor));
                } catch (Exception e) {
                    Log.e("颜色值出错！！！！", "颜色值出错:");
                    flashBuyViewHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.text_color_222222));
                    flashBuyViewHolder.tv_more.setTextColor(Color.parseColor("#A1A1A1"));
                }
            } else {
                flashBuyViewHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.text_color_222222));
                flashBuyViewHolder.tv_more.setTextColor(Color.parseColor("#A1A1A1"));
            }
            setSectionName(flashBuyViewHolder.tv_title, entity.getColumnName());
            // Page code 1080 is what setNextPageInfo receives when the more text is clicked.
            setMoreDetailText(entity, "1080", flashBuyViewHolder.tv_more, position);
            galleryAdapter.setOnItemClickListener(new FlashBuyGalleryAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position0, HomeRowContentEntity data) {
                    HomePageSectionView.setNextPageInfo(entity, mContext, null);
                    upLoadFZResourceClick(entity, position, position0, true);
                }

                @Override
                public void onMoreItemClick(int mposition) {
                    HomePageSectionView.setNextPageInfo(entity, mContext, null);
                    upLoadFZResourceClick(entity, position, "节目表");
                }

                @Override
                public void onScrolled(View view, int position) {
                }
            });
            // The timer's background style depends on whether a background picture URL was
            // present.
            flashBuyViewHolder.flash_buy_timer.setTimerBg(isHasPic);


        } else if (holder instanceof OneColumnMutiCrowsViewHolder) {
            LinearLayoutManager linearlayout = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            linearlayout.setOrientation(LinearLayoutManager.VERTICAL);
            OneColumnMutiCrowsViewHolder viewHolder = (OneColumnMutiCrowsViewHolder) holder;
            viewHolder.mRecyclerView.setLayoutManager(linearlayout);
            if (entity != null && entity.getContentList() != null && entity.getContentList().size() > 0) {
                ModelSettingsUtil.settingModelTopEdge(entity, viewHolder.modeVideoPlayEdge);
                // Left-aligned section title with page code 2010; the section's background is
                // turned off next.
                ModelSettingsUtil.settingModelTitleVisibleLeft(entity, viewHolder.sectionView, "2010", false);
                viewHolder.sectionView.setBackGround(false);
                viewHolder.sectionView
                        .setSectionListener(new HomePageSectionViewLeft.SectionViewListener() {
                            @Override
                            public void onMoreViewClicked() {
                                upLoadFZResourceClick(entity, position);
                            }
                        });
                ViewUtil.setViewVisibility(View.VISIBLE, viewHolder.mModelVideoPlayListLayout);
                OneColumnMutiCrowsGoodsAdapter oneColumnMutiCrowsGoodsAdapter = new OneColumnMutiCrowsGoodsAdapter(mContext, entity.getContentList(), groupAdapterHomeFragment, homeNavListBean);
                viewHolder.mRecyclerView.setAdapter(oneColumnMutiCrowsGoodsAdapter);
                oneColumnMutiCrowsGoodsAdapter.setOnItemClickListener(new OneColumnMutiCrowsGoodsAdapter.OnItemClickListener() {
                    @Override
                    public void clickItem(int mposition) {
                        HomeRowContentEntity data = entity.getContentList().get(mposition);
                        upLoadFZResourceClick(entity, position, mposition, false);
                        Intent intent = new Intent(mContext, BaseProductDetailActivity.class);
                        intent.putExtra("goodsNum", entity.getContentList().get(mposition).getProductInfo().getProductCode());
                        mContext.startActivity(intent);
                        RecordAgent.collectAgent(mContext, "2062", mposition, data.getShowmoreLinktype(), data.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), mposition);
                    }
                });
            } else {
                ViewUtil.setViewVisibility(View.GONE, viewHolder.mModelVideoPlayListLayout);
            }
        } else if (holder instanceof ViewPagerViewHolder) {
            LogUtils.e("ViewPagerViewHolder", position0 + "--------");
            final List<RecommendTitleEntity> recommendColumn = entity.getRecommendColumnList();
            // Without recommend columns the bind stops here and the row keeps what its last bind
            // set.
            if (recommendColumn == null) {
                return;
            }
            // One fragment per recommend column. Each receives the column as the Serializable
            // "data" argument, plus the shared scroll parent, navigation bean, host fragment and
            // this row's position.
            final List<FloatNavigationFragment> viewList = new ArrayList<>();
            for (int i = 0; i < recommendColumn.size(); i++) {
                FloatNavigationFragment floatNavigationFragment = new FloatNavigationFragment();
                floatNavigationFragment.setIndex(i);
                floatNavigationFragment.setNestedParentLayout(nestedScrollingParent2Layout);
                floatNavigationFragment.setHomeNavBean(homeNavListBean);
                floatNavigationFragment.setGroupAdapterHome(groupAdapterHomeFragment);
                floatNavigationFragment.setModePosition(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", (Serializable) recommendColumn.get(i));
                floatNavigationFragment.setArguments(bundle);
                // The tab index is captured for the report's resource_rank (finalI + 1) and to
                // look up that tab's maybeLove code, so the rank identifies the tab rather than
                // the tapped goods item.
                final int finalI = i;
                floatNavigationFragment.setOnItemClickListener(new FloatNavigationGoodsAdapter.OnItemClickListener() {
                    @Override
                    public void ItemClickListener(int mposition, HomePageMaybeLoveEntity data) {
                        HashMap<String, Object> params = new ResourceClick.Builder()
                                .page_name("首页")
                                .resource_rank(String.valueOf(finalI + 1))
                                .resource_type(entity.getColumnTypeName())
                                .resource_id(entity.getColumnID())
                                .location(String.valueOf(position + 1))
                                .navigation_name(TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName())
                                .product_name(data.getProductNameString())
                                .product_id(data.getProcuctCode())
                                .product_present_price(data.getProductPrice())
                                .url(RefreshHeaderAdapter.class.getSimpleName())
                                .buildMap();
                        // Tabs whose maybeLove equals this code get fixed guess-you-like rank and
                        // resource names; other tabs use the module's type name plus "_商品点击" and
                        // its column name.
                        if (TextUtils.equals(recommendColumn.get(finalI).getMaybeLove(), "4497480100020001")) {
                            params.put("resource_rank_name", "首页猜你喜欢商品_点击");
                            params.put("resource_name", "首页猜你喜欢商品_点击");
                        } else {
                            params.put("resource_rank_name", entity.getColumnTypeName() + "_商品点击");
                            params.put("resource_name", entity.getColumnName());
                        }
                        RecordAgent2FZ.getInstance().resourceClick(mContext, params);
                        //传递页面数据，数据统计使用
                        RecordAgent2FZ.getInstance().setFromPageResourceMsg(params);
                    }
                });
                viewList.add(floatNavigationFragment);
            }
            // Fragments are managed through the list fragment's FragmentManager, and the adapter
            // also receives the column titles.
            final HomePagerAdapter homePagerAdapter = new HomePagerAdapter(groupHomeListFragment.getFragmentManager(), recommendColumn, viewList);
            ViewPagerViewHolder viewPagerViewHolder = (ViewPagerViewHolder) holder;
            viewPagerViewHolder.viewPager.setAdapter(homePagerAdapter);
            // A limit equal to the tab count keeps every page alive, so switching tabs does not
            // recreate fragments.
            viewPagerViewHolder.viewPager.setOffscreenPageLimit(viewList.size());
            // Removes listeners left by earlier binds of this recycled holder before
            // setupWithViewPager adds its own. After that, the custom listener below is the only
            // extra one.
            viewPagerViewHolder.tab.clearOnTabSelectedListeners();
            viewPagerViewHolder.tab.setupWithViewPager(viewPagerViewHolder.viewPager);
            viewPagerViewHolder.tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (tab != null) {
                        // Only tabs that carry a custom view from getTabView are restyled; their
                        // colors match the first-tab styling that getTabView applies.
                        View view = tab.getCustomView();
                        if (view != null) {
                            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                            TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
                            tv_title.setTextColor(mContext.getResources().getColor(R.color.group_booking_text_color));
                            tv_desc.setTextColor(mContext.getResources().getColor(R.color.white));
                            tv_desc.setBackgroundResource(R.drawable.shape_float_title_selected);
                        }
                        // When the row is not at the very top of the list, selecting a tab asks
                        // the parent to show its head and scrolls that tab's fragment to its top.
                        int tabPosition = tab.getPosition();
                        if (((ViewPagerViewHolder) holder).itemView.getTop() != 0 && nestedScrollingParent2Layout != null) {
                            nestedScrollingParent2Layout.showHead();
                            viewList.get(tabPosition).scrollToTop();
                        }
                        String maybeLove = "0";
                        RecommendTitleEntity recommendTitleEntity = recommendColumn.get(tabPosition);
                        if (recommendTitleEntity != null) {
                            maybeLove = recommendTitleEntity.getMaybeLove();
                            upLoadFZResourceClick(entity, position, recommendTitleEntity.getTitle());
                            // For the guess-you-like code, event 2102 is sent with an empty link
                            // value; other tabs send their recommend code. Both pass the adapter
                            // position as the last argument.
                            if ("4497480100020001".equals(maybeLove)) {
                                RecordAgent.collectAgent(mContext, "2102", position, "", "", entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), position0);
                            } else {
                                RecordAgent.collectAgent(mContext, "2102", position, "", recommendTitleEntity.getRecoCode(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), position0);
                            }
                        }
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    if (tab != null) {
                        View view = tab.getCustomView();
                        if (view != null) {
                            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                            TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
                            tv_title.setTextColor(mContext.getResources().getColor(R.color.text_color_222222));
                            tv_desc.setTextColor(mContext.getResources().getColor(R.color.text_color_666666));
                            tv_desc.setBackground(null);
                        }
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // Custom views are set after setupWithViewPager has created one tab per adapter page.
            // getTabView returns null for a null column, and such a tab keeps its default view.
            for (int i = 0; i < recommendColumn.size(); i++) {
                View tabView = getTabView(recommendColumn.get(i), i);
                if (tabView != null) {
                    viewPagerViewHolder.tab.getTabAt(i).setCustomView(tabView);
                }
            }
            LogUtils.e("onGlobalLayout", "setLastItem =====" + title + "----- " + ((ViewPagerViewHolder) holder).itemView.getTop() + "======nestedScrollingParent2Layout ==" + nestedScrollingParent2Layout);
            // Registers this row's item view with the nested-scrolling parent as its last item.
            if (nestedScrollingParent2Layout != null) {
                nestedScrollingParent2Layout.setLastItem(((ViewPagerViewHolder) holder).itemView);
            }
        } else if (holder instanceof TwoCommoditiesEachRowHolder) {
            final List<HomeRowContentEntity> mColumnList = entity.getContentList();
            // Per-bind state captured by the click listener: clickCount counts exchange clicks and
            // startIndex is the group on show. Both restart at 0 on every bind, so a rebind shows
            // the first group labelled 换一换.
            final int[] clickCount = {0};
            final int[] startIndex = {0};
            // Goods grouped by JayCommonUtil.splitColumnList with 4; startIndex picks the group
            // that is drawn.
            final List<List<HomeRowContentEntity>> mListsTWo = JayCommonUtil.splitColumnList(mColumnList, 4);
            ModelSettingsUtil.settingModelTopEdge(entity, ((TwoCommoditiesEachRowHolder) holder).modelThreeCommoditiesEachRowEdge);

            final List<HomeRowContentEntity> mArrayList = entity.getContentList();
            if (mArrayList != null) {
                int commodity_Size = mArrayList.size();  // 当前商品大小
                ((TwoCommoditiesEachRowHolder) holder).mLayoutParent.setVisibility(View.VISIBLE);
                String title = entity.getColumnName();
                // 此为两栏两行商品展示
                String twoCrows = "449746250001";
                // The title row and exchange button show only for this show-name code. getShowName
                // is dereferenced directly, so it must be non-null.
                if (entity.getShowName().equals(twoCrows)) {
                    ViewUtil.setViewVisibility(View.VISIBLE, ((TwoCommoditiesEachRowHolder) holder).mLayoutTitle);
                    // The exchange button appears only with more than 4 goods, that is, more than
                    // one group's worth.
                    if (commodity_Size > 4) {
                        String text = ((TwoCommoditiesEachRowHolder) holder).mTextExchange.getText().toString().trim();
                        if (clickCount[0] == 0) {
                            ((TwoCommoditiesEachRowHolder) holder).mTextExchange.setText("换一换");
                        }
                        ViewUtil.setViewVisibility(View.VISIBLE, ((TwoCommoditiesEachRowHolder) holder).mTextExchange);
                    } else {
                        ViewUtil.setViewVisibility(View.GONE, ((TwoCommoditiesEachRowHolder) holder).mTextExchange);
                    }
                    if (TextUtils.isEmpty(title)) {
                        ViewUtil.setViewVisibility(View.GONE, ((TwoCommoditiesEachRowHolder) holder).mTextTitle);
                    } else {
                        ViewUtil.setViewVisibility(View.VISIBLE, ((TwoCommoditiesEachRowHolder) holder).mTextTitle);
                        ((TwoCommoditiesEachRowHolder) holder).mTextTitle.setText(title);
                    }
                } else {
                    ViewUtil.setViewVisibility(View.GONE, ((TwoCommoditiesEachRowHolder) holder).mLayoutTitle);
                }

                // startIndex was created as 0 above, so every bind clears the layout and draws the
                // first group.
                if (startIndex[0] == 0) {
                    if (mListsTWo != null && mListsTWo.size() > 0) {
                        mArrayListShow = mListsTWo.get(0);
                    }
                    ((TwoCommoditiesEachRowHolder) holder).mLayoutCommodities.removeAllViews();
                    // Template type 2 draws two columns. The holder class name goes to the grid as
                    // its title argument, and the rank text is not read by notifyUi.
                    notifyUi(position, entity, mArrayListShow, ((TwoCommoditiesEachRowHolder) holder).mLayoutCommodities, 2, ModelTwoCommoditiesEachRow.class.getName(), "两栏两行推荐商品_点击");
                }
            } else {
                ((TwoCommoditiesEachRowHolder) holder).mLayoutCommodities.removeAllViews();
                ((TwoCommoditiesEachRowHolder) holder).mLayoutParent.setVisibility(View.GONE);
            }
            ((TwoCommoditiesEachRowHolder) holder).mTextExchange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button's current label decides the action: 换一换 moves to the next group,
                    // 更多 > reports and opens ThreeColumnContentListActivity for this column.
                    String textBack = ((TwoCommoditiesEachRowHolder) holder).mTextExchange.getText().toString().trim();
                    if ("换一换".equals(textBack)) {
                        if (mArrayList != null && mArrayList.size() > 0) {
                            startIndex[0]++;
                            // Wraps after the last group. With three groups, successive clicks
                            // show groups 1, 2, 0, 1.
                            if (startIndex[0] > mListsTWo.size() - 1) {
                                startIndex[0] = 0;
                            }
                            mArrayListShow = mListsTWo.get(startIndex[0]);
                            ((TwoCommoditiesEachRowHolder) holder).mLayoutCommodities.removeAllViews();
                            notifyUi(position, entity, mArrayListShow, ((TwoCommoditiesEachRowHolder) holder).mLayoutCommodities, 2, ModelTwoCommoditiesEachRow.class.getName(), "两栏两行推荐换一换_点击");
                            upLoadFZResourceClick(entity, position, "换一换");

                        }
                    } else if ("更多 >".equals(textBack)) {
                        upLoadFZResourceClick(entity, position, "更多");
                        Intent intent = new Intent(mContext, ThreeColumnContentListActivity.class);
                        intent.putExtra("columnID", entity.getColumnID());
                        intent.putExtra("columnName", entity.getColumnName());
                        mContext.startActivity(intent);
                    }
                    // The label is updated after the action and before clickCount increments.
                    // Clicks one to three keep 换一换, the fourth exchange click switches the label
                    // to 更多 >, and the fifth click opens the full list.
                    if (clickCount[0] > 2) {
                        ((TwoCommoditiesEachRowHolder) holder).mTextExchange.setText("更多 >");
                    } else {
                        ((TwoCommoditiesEachRowHolder) holder).mTextExchange.setText("换一换");
                    }
                    clickCount[0]++;
                    // Event 1621 is recorded on every click, whichever action ran.
                    RecordAgent.onEvent(mContext, "1621");
                }
            });
        } else if (holder instanceof GuessYouLikeViewHolder) {
            LogUtils.e("更新猜你喜欢", "更新猜你喜欢");
            GuessYouLikeViewHolder guessYouLikeViewHolder = (GuessYouLikeViewHolder) holder;
            // Focusable in touch mode but not focusable, which keeps the nested grid from taking
            // focus when it is laid out inside the outer list.
            guessYouLikeViewHolder.recyclerView.setFocusableInTouchMode(true);
            guessYouLikeViewHolder.recyclerView.setFocusable(false);
            guessYouLikeViewHolder.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            // A fresh adapter on each bind replaces the field, so later load-more data and loading
            // states go to the grid bound last.
            floatNavigationGoodsAdapter = new FloatNavigationGoodsAdapter(mContext);
            guessYouLikeViewHolder.recyclerView.setAdapter(floatNavigationGoodsAdapter);
            floatNavigationGoodsAdapter.setOnItemClickListener(new FloatNavigationGoodsAdapter.OnItemClickListener() {
                @Override
                public void ItemClickListener(int position, HomePageMaybeLoveEntity entity) {
                    //首页猜你喜欢商品点击埋点
                    HashMap<String, Object> params = new ResourceClick.Builder()
                            .page_name("首页")
                            .resource_rank_name("首页猜你喜欢商品_点击")
                            .resource_rank(String.valueOf(position + 1))
                            .resource_name("首页猜你喜欢商品_点击")
                            .navigation_name(TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName())
                            .product_name(entity.getProductNameString())
                            .product_id(entity.getProcuctCode())
                            .product_present_price(entity.getProductPrice())
                            .url(RefreshHeaderAdapter.class.getSimpleName())
                            .buildMap();
                    RecordAgent2FZ.getInstance().resourceClick(mContext, params);
                    //传递页面数据，数据统计使用
                    RecordAgent2FZ.getInstance().setFromPageResourceMsg(params);
                }
            });
        } else if (holder instanceof NoticeModelHolder) {
            NoticeModelHolder noticeModelHolder = (NoticeModelHolder) holder;
            // Start x is the danmaku view's current width; before the view has been laid out that
            // width is 0.
            List<IDanmakuItem> items = initItems(noticeModelHolder.danmakuView.getWidth(), entity.getNoticeMessage());
            noticeModelHolder.danmakuView.addItem(items, true);
            noticeModelHolder.danmakuView.show();
            ModelSettingsUtil.settingModelTopEdge(entity, noticeModelHolder.modeColumnEdge);
        } else if (holder instanceof PicCarouselHolder) {
            // Item spacing of 10 dp, converted with Util.Dp2px, for the scale carousel.
            ScaleLayoutManager mLayoutManager = new ScaleLayoutManager(mContext, Util.Dp2px(mContext, 10));
            PicCarouselHolder picCarouselHolder = (PicCarouselHolder) holder;
            initLayoutManagerSetting(picCarouselHolder.mRecyclerView, mLayoutManager);
            picCarouselHolder.mRecyclerView.setLayoutManager(mLayoutManager);

            // The page label is rebuilt on every bind: white text on a rounded translucent
            // background, centered at the bottom 10 dp above the edge. It stays empty until the
            // data branch below fills it.
            picCarouselHolder.rl_page.removeAllViews();
            TextView tv_current_page = new TextView(mContext);
            tv_current_page.setPadding(DensityUtil.dip2px(mContext, 20), DensityUtil.dip2px(mContext, 2), DensityUtil.dip2px(mContext, 20), DensityUtil.dip2px(mContext, 2));
            tv_current_page.setBackgroundResource(R.drawable.black_trans_corners_bg_20);
            tv_current_page.setTextColor(mContext.getResources().getColor(R.color.white));
            RelativeLayout.LayoutParams params_text = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_text.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params_text.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params_text.setMargins(0, 0, 0, DensityUtil.dip2px(mContext, 10));
            tv_current_page.setLayoutParams(params_text);
            picCarouselHolder.rl_page.addView(tv_current_page);

            ModelSettingsUtil.settingModelTopEdge(entity, picCarouselHolder.modeColumnEdge);

            // Fewer than 3 pictures hides the whole carousel, so nothing below runs for them.
            if (entity == null || entity.getContentList() == null || entity.getContentList().size() < 3) {
                ViewUtil.setViewVisibility(View.GONE, picCarouselHolder.llItemAll);
            } else {
                ViewUtil.setViewVisibility(View.VISIBLE, picCarouselHolder.llItemAll);
                List<String> strList = new ArrayList<>();
                for (int i = 0; i < entity.getContentList().size(); i++) {
                    strList.add(entity.getContentList().get(i).getPicture());
                }
                CenterSnapHelper mSnapHelper = new CenterSnapHelper();
                // The snap helper keeps one picture centered and is also handed to the data
                // adapter.
                mSnapHelper.attachToRecyclerView(picCarouselHolder.mRecyclerView);
                final DataAdapter mLayoutAdapter = new DataAdapter(mContext, mSnapHelper, strList);
                picCarouselHolder.mRecyclerView.setAdapter(mLayoutAdapter);
                mLayoutAdapter.setOnItemClickListener(new DataAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position0) {
                        upLoadFZResourceClick(entity, position, position0, false);

                        HomePageSectionView.setNextPageInfo(entity.getContentList().get(position0), mContext, null);
                        ScrollHelper.smoothScrollToTargetView(((PicCarouselHolder) holder).mRecyclerView, view);
                        // The event id is 3000 plus the picture index, for example "3002" for the
                        // third picture.
                        int eventId = Integer.parseInt("3000") + position0;
                        RecordAgent.collectAgent(mContext, eventId + "", position0, entity.getShowmoreLinktype(), entity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), position0);
                    }

                    @Override
                    public void onCallPosition(int mposition) {
                        // 滑动后返回的当前位置
                        tv_current_page.setText((mposition + 1) + "/" + entity.getContentList().size());
                    }
                });

                // Label before any scroll, for example "1/5" for five pictures; onCallPosition
                // updates it later.
                tv_current_page.setText("1/" + entity.getContentList().size());
            }
        } else if (holder instanceof NavigationTempleteHolder) {
            //首页导航模板
            NavigationTempleteHolder navigationTemplteHolder = (NavigationTempleteHolder) holder;
            ModelSettingsUtil.settingModelTopEdge(entity, navigationTemplteHolder.modeNavigationTemplateEdge);
            // The background height is parsed from a string as pixels, so a non-numeric value
            // throws NumberFormatException here.
            if (entity.columnBgpic != null) {
                navigationTemplteHolder.bgImage.getLayoutParams().height = Integer.parseInt(entity.columnBgpic.getHeight());
                ImageLoadManager.getInstance().getFrame().loadImage(groupAdapterHomeFragment, entity.columnBgpic.getPicNewUrl(), navigationTemplteHolder.bgImage, R.drawable.bg_loading_index);
            }
            List<HomeRowContentEntity> contentList = entity.getContentList();
            // Only these two column-count codes set up the grid; any other value leaves the
            // recycler as its last bind left it.
            switch (entity.getColumnsPerRow()) {
                case "4497480100030002":
                    //一行5栏
                    setNavigationItem(5, position, entity, navigationTemplteHolder.navigationRecyclerView, contentList);
                    break;
                case "4497480100030001":
                    //一行4栏
                    setNavigationItem(4, position, entity, navigationTemplteHolder.navigationRecyclerView, contentList);
                    break;
            }


        } else if (holder instanceof TvBuyHolder) {

            int vWidth = DensityUtil.dip2px(mContext, 11);
            int vHeight = DensityUtil.dip2px(mContext, 11);
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(vWidth, vHeight);
            params.leftMargin = 10;
            if (entity != null && entity.getContentList() != null && entity.getContentList().size() > 0) {

                ((TvBuyHolder) holder).ll_title.setVisibility(View.VISIBLE);
                ((TvBuyHolder) holder).modeTvBuyEdge.setVisibility(View.VISIBLE);
                ((TvBuyHolder) holder).tv_mode.setVisibility(View.VISIBLE);
                ModelSettingsUtil.settingModelTopEdge(entity, ((TvBuyHolder) holder).modeTvBuyEdge);

                ((TvBuyHolder) holder).ll_title.setVisibility(View.VISIBLE);

                List<View> newList = new ArrayList<View>();
                if (entity != null) {
                    // Both outcomes leave the programme link visible. A non-empty show-more title
                    // is written only into the more text, which is hidden.
                    if (!TextUtils.isEmpty(entity.getShowmoreTitle())) {
                        ((TvBuyHolder) holder).ll_programme.setVisibility(View.VISIBLE);
                        ((TvBuyHolder) holder).tv_more.setVisibility(View.GONE);
                        ((TvBuyHolder) holder).tv_more.setText(entity.getShowmoreTitle());
                    } else {
                        ((TvBuyHolder) holder).ll_programme.setVisibility(View.VISIBLE);
                    }
                    ((TvBuyHolder) holder).tv_columnName.setText(entity.getColumnName());
                }
                ((TvBuyHolder) holder).ll_programme.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The programme-link click navigates by the module's show-more link and
                        // reports with the module's show-more title.
                        if (mContext != null && entity != null) {
                            Log.i("TAG", "TvBuyHolder tv 节目表");
                            HomePageSectionView.setNextPageInfo(entity, mContext, null);
                            upLoadFZResourceClick(entity, position, entity.getShowmoreTitle());
                        }
                    }
                });
                // With area data present, the picker labels, the click handler and the stored area
                // name are set, although the pop view itself stays hidden here.
                if (tvAreaEntityResponse != null) {
                    ((TvBuyHolder) holder).ll_pop.setVisibility(View.GONE);
                    ((TvBuyHolder) holder).tv_area.setText(tvAreaEntityResponse.getAreaName());
                    ((TvBuyHolder) holder).tv_channel.setText(tvAreaEntityResponse.getChannelName());

                    SPUtil.putString("selectAreaSp", "selectAreaName", tvAreaEntityResponse.getAreaName());
                    ((TvBuyHolder) holder).ll_pop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RecordAgent.onEvent(mContext, "2093");
                            PopAreaListView popAreaListView = new PopAreaListView(mContext, tvAreaEntityResponse.getArea_channel());
                            popAreaListView.show();
                            popAreaListView.setOnSureListener(new PopAreaListView.OnSureListener() {
                                @Override
                                public void clickSure(TvAreaEntityResponse.TvChannelBean area_channelBean) {

                                    ((TvBuyHolder) holder).tv_area.setText(area_channelBean.getAreaName());
                                    ((TvBuyHolder) holder).tv_channel.setText(area_channelBean.getChannelName());

                                    // This local copy shadows the field, hence
                                    // RefreshHeaderAdapter.this to keep the channel list. Only the
                                    // stored copy and the labels change; the field keeps its area.
                                    TvAreaEntityResponse tvAreaEntityResponse = new TvAreaEntityResponse();
                                    tvAreaEntityResponse.setAreaName(area_channelBean.getAreaName());
                                    tvAreaEntityResponse.setChannelName(area_channelBean.getChannelName());
                                    tvAreaEntityResponse.setArea_channel(RefreshHeaderAdapter.this.tvAreaEntityResponse.getArea_channel());
                                    SPUtil.putString("selectAreaSp", "selectAreaName", area_channelBean.getAreaName());
                                    SPUtil.putObject("gps_area", tvAreaEntityResponse);

                                }
                            });
                        }
                    });
                } else {
                    ((TvBuyHolder) holder).ll_pop.setVisibility(View.GONE);
                }

                PicInfo columnBgpic = entity.getColumnBgpic();
                if (columnBgpic != null) {
                    String picNewUrl = columnBgpic.getPicNewUrl();
                    if (!TextUtils.isEmpty(picNewUrl)) {
                        // Once Glide delivers the bitmap it becomes the online area's background.
                        // onLoadCleared does nothing, leaving the current background in place.
                        Glide.with(mContext)
                                .asBitmap()
                                .load(picNewUrl)
                                .into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        ((TvBuyHolder) holder).ll_tv_online.setBackground(new BitmapDrawable(resource));
                                    }

                                    @Override
                                    public void onLoadCleared(Drawable placeholder) {

                                    }
                                });

                    } else {
                        ((TvBuyHolder) holder).ll_tv_online.setBackground(null);
                    }
                } else {
                    ((TvBuyHolder) holder).ll_tv_online.setBackground(null);
                }
                //画点
                final List<HomeRowContentEntity> list = entity.getContentList();
                // Same page and dot scheme as the newer TV row: one page and one dot per
                // programme, with pages 0 and 1 added again when there are exactly two.
                final BaseViewPagerAdapter baseViewPagerAdapter = new BaseViewPagerAdapter(newList, mContext);
                ((TvBuyHolder) holder).mLayoutPoint.removeAllViews();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        HomeRowContentEntity homeRowContentEntity = list.get(i);
                        createImageTvBuy(newList, baseViewPagerAdapter, i, homeRowContentEntity, entity, position, ((TvBuyHolder) holder).mAutoScrollViewPager);
                        ImageView emptyPoint = new ImageView(mContext);
                        emptyPoint.setBackgroundResource(R.drawable.point_background);
                        emptyPoint.setLayoutParams(params);
                        emptyPoint.setEnabled(false);
                        if (list.size() == 1) {
                            ViewUtil.setViewVisibility(View.GONE, emptyPoint);
                        }
                        ((TvBuyHolder) holder).mLayoutPoint.addView(emptyPoint);
                    }
                    if (list.size() == 2) {
                        createImageTvBuy(newList, baseViewPagerAdapter, 0, list.get(0), entity, position, ((TvBuyHolder) holder).mAutoScrollViewPager);
                        createImageTvBuy(newList, baseViewPagerAdapter, 1, list.get(1), entity, position, ((TvBuyHolder) holder).mAutoScrollViewPager);
                    }

                    setViewPagerInfo(baseViewPagerAdapter, ((TvBuyHolder) holder).mAutoScrollViewPager,
                            ((TvBuyHolder) holder).mLayoutPoint);
                }
            } else {
                ((TvBuyHolder) holder).ll_title.setVisibility(View.GONE);
                ((TvBuyHolder) holder).modeTvBuyEdge.setVisibility(View.GONE);
                ((TvBuyHolder) holder).tv_mode.setVisibility(View.GONE);
            }

        } else if (holder instanceof RightTwoTvBuyHolder) {
            int vWidth = DensityUtil.dip2px(mContext, 11);
            int vHeight = DensityUtil.dip2px(mContext, 11);
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(vWidth, vHeight);
            params.leftMargin = 10;
            //精选商品
            if (entity != null && entity.getBeforeTowProduct() != null && entity.getBeforeTowProduct().size() > 0) {
                // The first slot fills from product 0 while the second stays invisible; the block
                // below shows it once a second product exists.
                if (entity.getBeforeTowProduct().size() > 0) {
                    ((RightTwoTvBuyHolder) holder).ll_first.setVisibility(View.VISIBLE);
                    ((RightTwoTvBuyHolder) holder).ll_second.setVisibility(View.INVISIBLE);
                    List<BeforeTwoContentEntity> beforeTowProductList = entity.getBeforeTowProduct();
                    final BeforeTwoContentEntity beforeTwoContentEntity = beforeTowProductList.get(0);
                    RelativeLayout.LayoutParams params_imagview = (RelativeLayout.LayoutParams) ((RightTwoTvBuyHolder) holder).iv_first.getLayoutParams();
                    // Square thumbnail side = (screen width - 45 dp) * 0.23076923 - 10 dp. At 1080
                    // px and density 3: (1080 - 135) * 0.23076923 = 218, minus 30, gives 188 px.
                    int v_imagview_wh = (int) ((ScreenUtils.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 45)) * 0.23076923f) - DensityUtil.dip2px(mContext, 10);
                    params_imagview.width = v_imagview_wh;
                    params_imagview.height = v_imagview_wh;
                    ((RightTwoTvBuyHolder) holder).iv_first.setLayoutParams(params_imagview);
                    Glide.with(mContext).load(beforeTwoContentEntity.getProductMainPic()).error(R.drawable.defaulticon_mid).placeholder(R.drawable.defaulticon_mid).into(((RightTwoTvBuyHolder) holder).iv_first);
                    ((RightTwoTvBuyHolder) holder).tv_first.setText(beforeTwoContentEntity.getProductName());
                    String beginTime = beforeTwoContentEntity.getBeginTime();
                    try {
                        ((RightTwoTvBuyHolder) holder).ll_clockFirst.setVisibility(View.VISIBLE);
                        // The begin time is parsed with the server pattern and reformatted to
                        // hours and minutes. A ParseException hides the clock.
                        Date beginDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(beginTime);
                        SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm");
                        String formattedTime = timeFormatter.format(beginDate);
                        ((RightTwoTvBuyHolder) holder).tv_clockFirst.setText(formattedTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        ((RightTwoTvBuyHolder) holder).ll_clockFirst.setVisibility(View.GONE);
                    }
                    ((RightTwoTvBuyHolder) holder).ll_first.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Event 2108 uses the unshifted adapter position and index 0; the
                            // report that follows uses resource_rank "1".
                            RecordAgent.collectAgent(mContext, "2108", position0, entity.getShowmoreLinktype(), entity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), 0);
                            HashMap<String, Object> params = new ResourceClick.Builder()
                                    .page_name("首页")
                                    .resource_rank_name(entity.getColumnTypeName() + "_商品点击")
                                    .resource_name(entity.getColumnName())
                                    .navigation_name(TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName())
                                    .location(String.valueOf(position + 1))
                                    .resource_rank("1")
                                    .resource_type(entity.getColumnTypeName())
                                    .product_name(beforeTwoContentEntity.getProductName())
                                    .product_id(beforeTwoContentEntity.getProductCode())
                                    .resource_id(entity.getColumnID())
                                    .url(RefreshHeaderAdapter.class.getSimpleName())
                                    .buildMap();
                            RecordAgent2FZ.getInstance().resourceClick(mContext, params);
                            //传递页面数据，数据统计使用
                            RecordAgent2FZ.getInstance().setFromPageResourceMsg(params);
                            // Navigation needs a product code, but the reports above are sent
                            // either way; the playback URL goes along to the detail page.
                            String productCode = beforeTwoContentEntity.getProductCode();
                            if (!TextUtils.isEmpty(productCode)) {
                                IntentUtil.startGoodDetail(mContext, productCode, "", beforeTwoContentEntity.getPlaybackUrl());
                            }
                        }
                    });

                    if (entity.getBeforeTowProduct().size() > 1) {
                        ((RightTwoTvBuyHolder) holder).ll_first.setVisibility(View.VISIBLE);
                        ((RightTwoTvBuyHolder) holder).ll_second.setVisibility(View.VISIBLE);
                        final BeforeTwoContentEntity beforeTwoContentEntitySecond = beforeTowProductList.get(1);
                        RelativeLayout.LayoutParams params_imagview_second = (RelativeLayout.LayoutParams) ((RightTwoTvBuyHolder) holder).iv_second.getLayoutParams();
                        // The second thumbnail reuses the side length computed for the first.
                        params_imagview_second.width = v_imagview_wh;
                        params_imagview_second.height = v_imagview_wh;
                        ((RightTwoTvBuyHolder) holder).iv_second.setLayoutParams(params_imagview_second);
                        Glide.with(mContext).load(beforeTwoContentEntitySecond.getProductMainPic()).error(R.drawable.defaulticon_mid).placeholder(R.drawable.defaulticon_mid).into(((RightTwoTvBuyHolder) holder).iv_second);

                        ((RightTwoTvBuyHolder) holder).tv_second.setText(beforeTwoContentEntitySecond.getProductName());
                        ((RightTwoTvBuyHolder) holder).ll_second.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RecordAgent.collectAgent(mContext, "2109", position0, entity.getShowmoreLinktype(), entity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), 1);
                                HashMap<String, Object> params = new ResourceClick.Builder()
                                        .page_name("首页")
                                        .resource_rank_name(entity.getColumnTypeName() + "_商品点击")
                                        .resource_name(entity.getColumnName())
                                        .navigation_name(TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName())
                                        .location(String.valueOf(position + 1))
                                        .resource_rank("2")
                                        .resource_type(entity.getColumnTypeName())
                                        .product_name(beforeTwoContentEntitySecond.getProductName())
                                        .product_id(beforeTwoContentEntitySecond.getProductCode())
                                        .resource_id(entity.getColumnID())
                                        .url(RefreshHeaderAdapter.class.getSimpleName())
                                        .buildMap();
                                RecordAgent2FZ.getInstance().resourceClick(mContext, params);
                                //传递页面数据，数据统计使用
                                RecordAgent2FZ.getInstance().setFromPageResourceMsg(params);
                                String productCode = beforeTwoContentEntitySecond.getProductCode();
                                if (!TextUtils.isEmpty(productCode)) {
                                    IntentUtil.startGoodDetail(mContext, productCode, "", beforeTwoContentEntitySecond.getPlaybackUrl());
                                }
                            }
                        });
                        beginTime = beforeTwoContentEntitySecond.getBeginTime();
                        try {
                            ((RightTwoTvBuyHolder) holder).ll_clockSecond.setVisibility(View.VISIBLE);
                            Date beginDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(beginTime);
                            SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm");
                            String formattedTime = timeFormatter.format(beginDate);
                            ((RightTwoTvBuyHolder) holder).tv_clockSecond.setText(formattedTime);
                        } catch (ParseException e) {
                            e.printStackTrace();
                            ((RightTwoTvBuyHolder) holder).ll_clockSecond.setVisibility(View.GONE);
                        }

                    }
                }
            } else {
                ((RightTwoTvBuyHolder) holder).ll_first.setVisibility(View.INVISIBLE);
                ((RightTwoTvBuyHolder) holder).ll_second.setVisibility(View.INVISIBLE);
            }
            if (entity != null && entity.getContentList() != null && entity.getContentList().size() > 0) {

                ((RightTwoTvBuyHolder) holder).ll_title.setVisibility(View.VISIBLE);
                ((RightTwoTvBuyHolder) holder).modeTvBuyEdge.setVisibility(View.VISIBLE);
                ((RightTwoTvBuyHolder) holder).tv_mode.setVisibility(View.VISIBLE);
                List<View> newList = new ArrayList<View>();

                if (entity != null) {

                    // Text sizes are 16 and 20 sp when FontUtil reports scaled fonts, otherwise 15
                    // and 19.
                    if (FontUtil.isScaled(mContext)) {
                        ((RightTwoTvBuyHolder) holder).tv_more.setTextSize(16);
                        ((RightTwoTvBuyHolder) holder).tv_columnName.setTextSize(20);
                    } else {
                        ((RightTwoTvBuyHolder) holder).tv_more.setTextSize(15);
                        ((RightTwoTvBuyHolder) holder).tv_columnName.setTextSize(19);
                    }

                    if (!TextUtils.isEmpty(entity.getShowmoreTitle())) {
                        ((RightTwoTvBuyHolder) holder).ll_programme.setVisibility(View.VISIBLE);
                        ((RightTwoTvBuyHolder) holder).tv_more.setText(entity.getShowmoreTitle());
                    } else {
                        ((RightTwoTvBuyHolder) holder).ll_programme.setVisibility(View.GONE);
                    }
                    ((RightTwoTvBuyHolder) holder).tv_columnName.setText(entity.getColumnName());
                }


                ((RightTwoTvBuyHolder) holder).ll_programme.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null == mContext || null == entity) {
                            return;
                        }
                        upLoadFZResourceClick(entity, position);

                        HomePageSectionView.setNextPageInfo(entity, mContext, null);

                    }
                });
                if (tvAreaEntityResponse != null) {
                    ((RightTwoTvBuyHolder) holder).ll_pop.setVisibility(View.VISIBLE);
                    ((RightTwoTvBuyHolder) holder).tv_area.setText(tvAreaEntityResponse.getAreaName());
                    ((RightTwoTvBuyHolder) holder).tv_channel.setText(tvAreaEntityResponse.getChannelName());

                    SPUtil.putString("selectAreaSp", "selectAreaName", tvAreaEntityResponse.getAreaName());
                    ((RightTwoTvBuyHolder) holder).ll_pop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PopAreaListView popAreaListView = new PopAreaListView(mContext, tvAreaEntityResponse.getArea_channel());
                            popAreaListView.show();
                            popAreaListView.setOnSureListener(new PopAreaListView.OnSureListener() {
                                @Override
                                public void clickSure(TvAreaEntityResponse.TvChannelBean area_channelBean) {

                                    ((RightTwoTvBuyHolder) holder).tv_area.setText(area_channelBean.getAreaName());
                                    ((RightTwoTvBuyHolder) holder).tv_channel.setText(area_channelBean.getChannelName());

                                    TvAreaEntityResponse tvAreaEntityResponse = new TvAreaEntityResponse();
                                    tvAreaEntityResponse.setAreaName(area_channelBean.getAreaName());
                                    tvAreaEntityResponse.setChannelName(area_channelBean.getChannelName());
                                    tvAreaEntityResponse.setArea_channel(RefreshHeaderAdapter.this.tvAreaEntityResponse.getArea_channel());
                                    SPUtil.putString("selectAreaSp", "selectAreaName", area_channelBean.getAreaName());
                                    SPUtil.putObject("gps_area", tvAreaEntityResponse);
                                    // Unlike the other TV row, the picked area also replaces the
                                    // adapter's field, so later binds show it.
                                    RefreshHeaderAdapter.this.tvAreaEntityResponse = tvAreaEntityResponse;

                                }
                            });
                        }
                    });
                } else {
                    ((RightTwoTvBuyHolder) holder).ll_pop.setVisibility(View.GONE);
                }

                //画点
                final List<HomeRowContentEntity> list = entity.getContentList();
                final BaseViewPagerAdapter baseViewPagerAdapter = new BaseViewPagerAdapter(newList, mContext);
                ((RightTwoTvBuyHolder) holder).mLayoutPoint.removeAllViews();
                if (list != null && list.size() > 0) {
                    // One page and one dot per programme; each page is also handed the
                    // last-two-programme layout of the holder.
                    for (int i = 0; i < list.size(); i++) {
                        HomeRowContentEntity homeRowContentEntity = list.get(i);
                        createImageTvBuyRightTwo(newList, baseViewPagerAdapter, i, homeRowContentEntity, entity, position, ((RightTwoTvBuyHolder) holder).mAutoScrollViewPager,
                                ((RightTwoTvBuyHolder) holder).ll_lastTwoProgramme);
                        ImageView emptyPoint = new ImageView(mContext);
                        emptyPoint.setBackgroundResource(R.drawable.point_background);
                        emptyPoint.setLayoutParams(params);
                        emptyPoint.setEnabled(false);
                        if (list.size() == 1) {
                            ViewUtil.setViewVisibility(View.GONE, emptyPoint);
                        }
                        ((RightTwoTvBuyHolder) holder).mLayoutPoint.addView(emptyPoint);
                    }
                    if (list.size() == 2) {
                        createImageTvBuyRightTwo(newList, baseViewPagerAdapter, 0, list.get(0), entity, position, ((RightTwoTvBuyHolder) holder).mAutoScrollViewPager,
                                ((RightTwoTvBuyHolder) holder).ll_lastTwoProgramme);
                        createImageTvBuyRightTwo(newList, baseViewPagerAdapter, 1, list.get(1), entity, position, ((RightTwoTvBuyHolder) holder).mAutoScrollViewPager,
                                ((RightTwoTvBuyHolder) holder).ll_lastTwoProgramme);
                    }


                    setViewPagerInfo(baseViewPagerAdapter, ((RightTwoTvBuyHolder) holder).mAutoScrollViewPager,
                            ((RightTwoTvBuyHolder) holder).mLayoutPoint);
                }

                // True only when a background URL was requested. It decides whether the top and
                // bottom edge views show, or whether the edge gets the divider background instead.
                boolean isHasPic = false;
                if (entity != null) {
                    PicInfo columnBgpic = entity.getColumnBgpic();
                    if (columnBgpic != null) {
                        String picNewUrl = columnBgpic.getPicNewUrl();
                        if (!TextUtils.isEmpty(picNewUrl)) {
                            Glide.with(mContext)
                                    .asBitmap()
                                    .load(picNewUrl)
                                    .into(new CustomTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                            ((RightTwoTvBuyHolder) holder).ll_tv_online.setBackground(new BitmapDrawable(resource));
                                        }

                                        @Override
                                        public void onLoadCleared(Drawable placeholder) {

                                        }
                                    });
                            isHasPic = true;
                        } else {
                            ((RightTwoTvBuyHolder) holder).ll_tv_online.setBackground(null);
                        }
                    } else {
                        ((RightTwoTvBuyHolder) holder).ll_tv_online.setBackground(null);
                    }
                }
                // The top edge is set up first; when there is no picture, the branch after it
                // hides the extra edge views and overrides the edge's background.
                ModelSettingsUtil.settingModelTopEdge(entity, ((RightTwoTvBuyHolder) holder).modeTvBuyEdge);
                if (!isHasPic) {
                    ((RightTwoTvBuyHolder) holder).view_modeTvBuyBottom.setVisibility(View.GONE);

                    ((RightTwoTvBuyHolder) holder).view_modeTvBuyTop.setVisibility(View.GONE);
                    ((RightTwoTvBuyHolder) holder).modeTvBuyEdge.setBackgroundResource(R.drawable.list_divider_bg);
                } else {
                    ((RightTwoTvBuyHolder) holder).view_modeTvBuyBottom.setVisibility(View.VISIBLE);
                    ((RightTwoTvBuyHolder) holder).view_modeTvBuyTop.setVisibility(View.VISIBLE);
                }
            } else {
                ((RightTwoTvBuyHolder) holder).ll_title.setVisibility(View.GONE);
                ((RightTwoTvBuyHolder) holder).modeTvBuyEdge.setVisibility(View.GONE);
                ((RightTwoTvBuyHolder) holder).tv_mode.setVisibility(View.GONE);
            }
        } else if (holder instanceof ThreeCommoditiesEachRowViewHolder) {//3*2商品展示
            final int[] clickCount = {0};
            final int[] startIndex = {0};
            final List<HomeRowContentEntity> mArrayList = entity.getContentList();
            // This local list of goods groups (splitColumnList with 6) shadows the adapter's
            // mLists field inside this branch and its click listener.
            final List<List<HomeRowContentEntity>> mLists = JayCommonUtil.splitColumnList(mArrayList, 6);
            ModelSettingsUtil.settingModelTopEdge(entity, ((ThreeCommoditiesEachRowViewHolder) holder).view_ModelThreeCommoditiesEachRowEdge);
            if (mArrayList != null) {
                int commodity_Size = mArrayList.size();  // 当前商品大小
                ((ThreeCommoditiesEachRowViewHolder) holder).item_model_three_commodities_layout.setVisibility(View.VISIBLE);
                String title = entity.getColumnName();
                // 此为三栏两行商品展示
                String threeCrows = "449746250001";
                // This uses the same show-name code as the two-column branch. When it does not
                // match, the title row is hidden and the goods still show.
                if (entity.getShowName().equals(threeCrows)) {
                    ViewUtil.setViewVisibility(View.VISIBLE, ((ThreeCommoditiesEachRowViewHolder) holder).item_model_three_commodities_title_layout);
                    // The exchange button shows only with more than 6 goods.
                    if (commodity_Size > 6) {
                        if (clickCount[0] == 0) {
                            ((ThreeCommoditiesEachRowViewHolder) holder).item_model_three_commodities_exchange.setText("换一换");
                        }
                        ((ThreeCommoditiesEachRowViewHolder) holder).item_model_three_commodities_exchange.setVisibility(View.VISIBLE);
                    } else {
                        ((ThreeCommoditiesEachRowViewHolder) holder).item_model_three_commodities_exchange.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(title)) {
                        ViewUtil.setViewVisibility(View.GONE, ((ThreeCommoditiesEachRowViewHolder) holder).item_model_three_commodities_title);
                    } else {
                        ViewUtil.setViewVisibility(View.VISIBLE, ((ThreeCommoditiesEachRowViewHolder) holder).item_model_three_commodities_title);
                        ((ThreeCommoditiesEachRowViewHolder) holder).item_model_three_commodities_title.setText(title);
                    }
                } else {
                    ViewUtil.setViewVisibility(View.GONE, ((ThreeCommoditiesEachRowViewHolder) holder).item_model_three_commodities_title_layout);
                }

                // startIndex was just created as 0, so each bind draws the first group with three
                // columns.
                if (startIndex[0] == 0) {
                    if (mLists != null && mLists.size() > 0) {
                        mArrayListShow = mLists.get(0);
                    }
                    ((ThreeCommoditiesEachRowViewHolder) holder).item_model_three_commodities_layout.removeAllViews();
                    notifyUi(position, entity, mArrayListShow, ((ThreeCommoditiesEachRowViewHolder) holder).item_model_three_commodities_layout, 3, ModelThreeCommoditiesEachRow.class.getName(), "三栏两行推荐商品_点击");
                }
            } else {
                ((ThreeCommoditiesEachRowViewHolder) holder).item_model_three_commodities_layout.removeAllViews();
                ((ThreeCommoditiesEachRowViewHolder) holder).item_model_three_commodities_layout.setVisibility(View.GONE);
            }
            ((ThreeCommoditiesEachRowViewHolder) holder).item_model_three_commodities_exchange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String textBack = ((ThreeCommoditiesEachRowViewHolder) holder).item_model_three_commodities_exchange.getText().toString().trim();
                    if ("换一换".equals(textBack)) {
                        startIndex[0]++;
                        // Wraps to group 0 after the last one, as in the two-column row.
                        if (startIndex[0] > mLists.size() - 1) {
                            startIndex[0] = 0;
                        }
                        mArrayListShow = mLists.get(startIndex[0]);
                        ((ThreeCommoditiesEachRowViewHolder) holder).item_model_three_commodities_layout.removeAllViews();
                        notifyUi(position, entity, mArrayListShow, ((ThreeCommoditiesEachRowViewHolder) holder).item_model_three_commodities_layout, 3, ModelThreeCommoditiesEachRow.class.getName(), "三栏两行推荐换一换_点击");
                        upLoadFZResourceClick(entity, position, "换一换");
                    } else if ("更多 >".equals(textBack)) {
                        upLoadFZResourceClick(entity, position, "更多");
                        Intent intent = new Intent(mContext, ThreeColumnContentListActivity.class);
                        intent.putExtra("columnID", entity.getColumnID());
                        intent.putExtra("columnName", entity.getColumnName());
                        mContext.startActivity(intent);
                    }

                    // Event 1614 is recorded for every click before the label update.
                    RecordAgent.onEvent(mContext, "1614");
                    // Same label schedule as the two-column row: the fourth exchange click
                    // switches the button to 更多 >, and the next click opens the full list.
                    if (clickCount[0] > 2) {
                        ((ThreeCommoditiesEachRowViewHolder) holder).item_model_three_commodities_exchange.setText("更多 >");
                    } else {
                        ((ThreeCommoditiesEachRowViewHolder) holder).item_model_three_commodities_exchange.setText("换一换");
                    }
                    clickCount[0]++;

                }
            });
        } else if (holder instanceof OneImageViewHolder) {
            ModelSettingsUtil.settingModelTopEdge(entity, ((OneImageViewHolder) holder).view_modeOneImage);
            final List<HomeRowContentEntity> contentList = entity.getContentList();
            if (contentList != null && contentList.size() > 0) {
                ViewUtil.setViewVisibility(View.VISIBLE, ((OneImageViewHolder) holder).modelTwoViewLayout);
                HomeRowContentEntity homeRowContentEntity = contentList.get(0);
                if (homeRowContentEntity != null) {
                    // A positive picture height replaces the image's layout params with
                    // match-parent width and that height in px.
                    if (homeRowContentEntity.getPicHeight() > 0) {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, homeRowContentEntity.getPicHeight());
                        ((OneImageViewHolder) holder).gif_imageview.setLayoutParams(lp);
                    }
                    // Nothing is loaded when the first item carries no product info, and the image
                    // keeps its earlier content.
                    if (homeRowContentEntity.getProductInfo() != null) {
                        final GifDrawable[] mGifDrawable = {null};
                        // GIF URLs load through Glide as GIF and are rewrapped from that GIF's
                        // byte buffer into a droidsonroids GifDrawable. An IOException only prints
                        // its stack trace.
                        if (homeRowContentEntity.getPicture().endsWith(".gif")) {
                            LogUtils.e("devtag", "refresh one big pic url " + homeRowContentEntity.getPicture());
                            Glide.with(groupAdapterHomeFragment.getActivity())
                                    .asGif()
                                    .load(homeRowContentEntity.getPicture())
                                    .into(new CustomTarget<com.bumptech.glide.load.resource.gif.GifDrawable>() {
                                        @Override
                                        public void onResourceReady(com.bumptech.glide.load.resource.gif.GifDrawable resource,
                                                Transition<? super com.bumptech.glide.load.resource.gif.GifDrawable> transition) {
                                            try {
                                                mGifDrawable[0] = new GifDrawable(resource.getBuffer());
                                                ((OneImageViewHolder) holder).gif_imageview
                                                        .setImageDrawable(mGifDrawable[0]);
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onLoadCleared(Drawable placeholder) {
                                        }
                                    });
                        } else {
                            // Images taller than 50 px get the big default placeholder, shorter
                            // ones a white one.
                            if (homeRowContentEntity.getPicHeight() > 50) {
                                Glide.with(groupAdapterHomeFragment.getActivity()).load(homeRowContentEntity.getPicture()).placeholder(R.drawable.default_big_bg).into(((OneImageViewHolder) holder).gif_imageview);
                            } else {
                                Glide.with(groupAdapterHomeFragment.getActivity()).load(homeRowContentEntity.getPicture()).placeholder(R.drawable.white).into(((OneImageViewHolder) holder).gif_imageview);
                            }
                        }
                    }
                }
            } else {
                ViewUtil.setViewVisibility(View.GONE, ((OneImageViewHolder) holder).modelTwoViewLayout);
            }
            ((OneImageViewHolder) holder).gif_imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click always targets the first content item, reports event 1335 and then
                    // sends the content report for index 0.
                    HomePageSectionView.setNextPageInfo(entity.getContentList().get(0), mContext, null);
                    RecordAgent.collectAgent(mContext, "1335", position, entity.getContentList().get(0).getShowmoreLinktype(), entity.getContentList().get(0).getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), 0);
                    upLoadFZResourceClick(entity, position, 0, false);
                }
            });
        } else if (holder instanceof HotCategoryViewHolder) {
            // Top images are half the window width with a 7:9 ratio; at 1080 px that is 540 x 420.
            int windowWidth = DeviceUtil.getWindowWidth(mContext);
            int image_wh = windowWidth / 2;
            int image_height = image_wh * 7 / 9;
            ((HotCategoryViewHolder) holder).mImageViewTopLeft.setLayoutParams(new RelativeLayout.LayoutParams(image_wh, image_height));
            ((HotCategoryViewHolder) holder).mImageViewTopRight.setLayoutParams(new RelativeLayout.LayoutParams(image_wh, image_height));

            int[] ids_title = {R.id.textview_top_left_name, R.id.textview_top_right_name};
            int[] ids_desc = {R.id.textview_top_left_detail, R.id.textview_top_right_detail};
            TextView[] topTitles = new TextView[ids_title.length];
            TextView[] decribles = new TextView[ids_title.length];
            //两个上面的左图右图
            for (int i = 0; i < ids_title.length; i++) {
                topTitles[i] = ViewHolder.get(((HotCategoryViewHolder) holder).itemView, ids_title[i]);
            }
            for (int i = 0; i < ids_title.length; i++) {
                decribles[i] = ViewHolder.get(((HotCategoryViewHolder) holder).itemView, ids_desc[i]);
            }
            if (((HotCategoryViewHolder) holder).childViewGroup != null) {
                ((HotCategoryViewHolder) holder).childViewGroup.removeAllViews();
            }
            //虚线内容种类
            LinearLayout.LayoutParams child_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (image_wh / 2.5f));
            // After removeAllViews the count is 0, so ten item rows (ids 56645456 + j) and ten
            // 1-px dividers (56645500 + j) are built on each bind. Each row is image_wh / 2.5
            // high, 216 px at 540, and the fixed ids let the code below find them.
            if (((HotCategoryViewHolder) holder).childViewGroup.getChildCount() < 20) {
                for (int j = 0; j < 10; j++) {
                    View child_view = LayoutInflater.from(mContext).inflate(R.layout.item_homepage_model_item, null);
                    ((LinearLayout) child_view.findViewById(R.id.layout_child)).setLayoutParams(child_params);
                    child_view.setId(56645456 + j);
                    ((HotCategoryViewHolder) holder).childViewGroup.addView(child_view);
                    View line_view = new View(mContext);
                    line_view.setId(56645500 + j);
                    RelativeLayout.LayoutParams layoutParams_line = new RelativeLayout.LayoutParams(windowWidth, 1);
                    line_view.setLayoutParams(layoutParams_line);
                    line_view.setBackgroundColor(mContext.getResources().getColor(R.color.line_bg));
                    ((HotCategoryViewHolder) holder).childViewGroup.addView(line_view);
                }
            }
            // Bottom images are half the window width with height * 218/540, which at 540 px is
            // 218 px.
            RelativeLayout.LayoutParams imageViews_bottom_params = new RelativeLayout.LayoutParams(image_wh, image_wh * 218 / 540);
            ImageView[] imageViews_bottom = {ViewHolder.get(((HotCategoryViewHolder) holder).itemView, R.id.imageview_left_botom), ViewHolder.get(((HotCategoryViewHolder) holder).itemView, R.id.imageview_right)};
            ModelSettingsUtil.settingModelTopEdge(entity, ((HotCategoryViewHolder) holder).modeHotCateGoryEdge);
            ModelSettingsUtil.settingModelTitleVisible(entity, ((HotCategoryViewHolder) holder).sectionView, null);
            List<HomeRowContentEntity> hotCategoryDetailEntityList;
            //还原子控件的显示状态
            for (int j = 0; j < 10; j++) {
                // Every row and divider is hidden first; the loop below shows only those the
                // entries need.
                View child_view = ((HotCategoryViewHolder) holder).childViewGroup.findViewById(56645456 + j);
                View line_view = ((HotCategoryViewHolder) holder).childViewGroup.findViewById(56645500 + j);
                ViewUtil.setViewVisibility(View.GONE, child_view, line_view);
            }
            //  顶部推荐的数据源
            hotCategoryDetailEntityList = entity.getContentList();
            // The row area shows only with more than two entries, since the first two go to the
            // top images.
            ViewUtil.setViewVisibility(hotCategoryDetailEntityList.size() > 2 ? View.VISIBLE : View.GONE, ((HotCategoryViewHolder) holder).childViewGroup);
            if (hotCategoryDetailEntityList.size() > 0) {
                ViewUtil.setViewVisibility(View.VISIBLE, ((HotCategoryViewHolder) holder).mModelNineViewLayout);
                for (int k = 0; k < hotCategoryDetailEntityList.size(); k++) {
                    final HomeRowContentEntity categoryDetailEntity = hotCategoryDetailEntityList.get(k);
                    // The divider index is (int)(k/2 + 1): entries 0 and 1 use divider 1, entries
                    // 2 and 3 divider 2, entries 4 and 5 divider 3. The last entry hides its
                    // divider.
                    final View line_view = ((HotCategoryViewHolder) holder).childViewGroup.findViewById(56645500 + (int) (k / 2f + 1));
                    ViewUtil.setViewVisibility(k == hotCategoryDetailEntityList.size() - 1 ? View.GONE : View.VISIBLE, line_view);
                    // Entries 0 and 1 fill the two image views in imageViews_bottom and the top
                    // title and description texts.
                    if (k < 2) {
                        ImageLoadManager.getInstance().getFrame().loadImage(groupAdapterHomeFragment, categoryDetailEntity.getPicture(), imageViews_bottom[k], R.drawable.bg_loading_index);
                        topTitles[k].setText(categoryDetailEntity.getTitle());
                        decribles[k].setText(categoryDetailEntity.getDescription());
                        try {
                            // An unparseable color is dropped silently and the text keeps its
                            // current color.
                            topTitles[k].setTextColor(Color.parseColor(categoryDetailEntity.getTitleColor()));
                        } catch (Exception e) {

                        }
                        try {
                            decribles[k].setTextColor(Color.parseColor(categoryDetailEntity.getDescriptionColor()));
                        } catch (Exception e) {

                        }
                        final int index = k;
                        imageViews_bottom[k].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HomePageSectionView.setNextPageInfo(entity.getContentList().get(index), mContext, null);
                                RecordAgent.collectAgent(mContext, "1336", position, categoryDetailEntity.getShowmoreLinktype(), categoryDetailEntity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), index);
                                upLoadFZResourceClick(entity, position, index, false);
                            }
                        });
                    } else {
                        View child_touch;
                        // Rows use the same (int)(k/2 + 1) mapping, so rows 0 and 1 stay hidden.
                        // Even entries fill a row's left half, odd entries its right half; entries
                        // 2 and 3 share row 2.
                        View child_view = ((HotCategoryViewHolder) holder).childViewGroup.findViewById(56645456 + (int) (k / 2f + 1));
                        ViewUtil.setViewVisibility(View.VISIBLE, child_view);
                        if (k % 2 == 0) {
                            child_touch = child_view.findViewById(R.id.view_left_touch);
                            ImageView imageView_left = (ImageView) child_view.findViewById(R.id.imageview_left);
                            TextView textView_left_name = (TextView) child_view.findViewById(R.id.textview_left_name);
                            TextView textView_left_detail = (TextView) child_view.findViewById(R.id.textview_left_detail);
                            imageView_left.setLayoutParams(imageViews_bottom_params);
                            textView_left_name.setText(categoryDetailEntity.getTitle());
                            textView_left_detail.setText(categoryDetailEntity.getDescription());
                            try {
                                textView_left_name.setTextColor(Color.parseColor(categoryDetailEntity.getTitleColor()));
                            } catch (Exception e) {
                                Log.e("color wrong", "onGroupViewAttach: color wrong");
                            }
                            try {
                                textView_left_detail.setTextColor(Color.parseColor(categoryDetailEntity.getDescriptionColor()));
                            } catch (Exception e) {
                                Log.e("color wrong", "onGroupViewAttach: color wrong");
                            }
                            ImageLoadManager.getInstance().getFrame().loadImage(groupAdapterHomeFragment, categoryDetailEntity.getPicture(), imageView_left, R.drawable.bg_loading_index);

                            final int index = k;
                            child_touch.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HomePageSectionView.setNextPageInfo(categoryDetailEntity, mContext, null);
                                    RecordAgent.collectAgent(mContext, "1336", position, categoryDetailEntity.getShowmoreLinktype(), categoryDetailEntity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), index);
                                    upLoadFZResourceClick(entity, position, index, false);
                                }
                            });
                        } else {
                            child_touch = child_view.findViewById(R.id.view_right_touch);
                            ImageView imageView_right = (ImageView) child_view.findViewById(R.id.imageview_right);
                            TextView textView_right_name = (TextView) child_view.findViewById(R.id.textview_right_name);
                            TextView textView_right_detail = (TextView) child_view.findViewById(R.id.textview_right_detail);
                            imageView_right.setLayoutParams(imageViews_bottom_params);
                            textView_right_name.setText(categoryDetailEntity.getTitle());
                            textView_right_detail.setText(categoryDetailEntity.getDescription());
                            try {
                                textView_right_name.setTextColor(Color.parseColor(categoryDetailEntity.getTitleColor()));
                            } catch (Exception e) {
                                Log.e("color wrong", "onGroupViewAttach: color wrong");
                            }
                            try {
                                textView_right_detail.setTextColor(Color.parseColor(categoryDetailEntity.getDescriptionColor()));
                            } catch (Exception e) {
                                Log.e("color wrong", "onGroupViewAttach: color wrong");
                            }
                            ImageLoadManager.getInstance().getFrame().loadImage((Activity) mContext, categoryDetailEntity.getPicture(), imageView_right, R.drawable.bg_loading_index);

                            final int index = k;
                            child_touch.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HomePageSectionView.setNextPageInfo(categoryDetailEntity, mContext, null);
                                    RecordAgent.collectAgent(mContext, "1336", position, categoryDetailEntity.getShowmoreLinktype(), categoryDetailEntity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), index);
                                    upLoadFZResourceClick(entity, position, index, false);
                                }
                            });
                        }
                    }
                }
            } else {
                ViewUtil.setViewVisibility(View.GONE, ((HotCategoryViewHolder) holder).mModelNineViewLayout);
            }
            //点击更多按钮
            ((HotCategoryViewHolder) holder).sectionView.setSectionListener(new HomePageSectionView.SectionViewListener() {
                @Override
                public void onMoreViewClicked() {
                    RecordAgent.collectAgent(mContext, "1356", position, entity.getShowmoreLinktype(), entity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName());
                    upLoadFZResourceClick(entity, position);
                }
            });
        } else if (holder instanceof VideoAutoPlayListViewHolder) {
            LinearLayoutManager linearlayout = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            linearlayout.setOrientation(LinearLayoutManager.VERTICAL);
            VideoAutoPlayListViewHolder viewHolder = (VideoAutoPlayListViewHolder) holder;
            viewHolder.mRecyclerView.setLayoutManager(linearlayout);
            ModelSettingsUtil.settingModelTopEdge(entity, viewHolder.modeVideoPlayEdge);

            if (entity != null && entity.getContentList() != null && entity.getContentList().size() > 0) {
                ModelSettingsUtil.settingModelTitleVisible(entity, viewHolder.sectionView, null);
                viewHolder.sectionView
                        .setSectionListener(new HomePageSectionView.SectionViewListener() {
                            @Override
                            public void onMoreViewClicked() {
                                RecordAgent.collectAgent(mContext, "1977", position, entity.getShowmoreLinktype(), entity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName());
                                upLoadFZResourceClick(entity, position);
                            }
                        });
                ViewUtil.setViewVisibility(View.VISIBLE, viewHolder.mModelVideoPlayListLayout);
                // The nested adapter gets only the first content item; item clicks report with the
                // tapped index.
                AutoVideoListAdapter autoVideoListAdapter = new AutoVideoListAdapter(mContext, entity.getContentList().get(0), myHandler, groupAdapterHomeFragment);
                viewHolder.mRecyclerView.setAdapter(autoVideoListAdapter);
                autoVideoListAdapter.setOnRecyclerItemClickListener(new AutoVideoListAdapter.RecyclerItemClickListener() {
                    @Override
                    public void onItemClick(View view, int mposition, HomeRowContentEntity data) {
                        if (data != null) {
                            myHandler.sendEmptyMessage(5);
                            HomePageSectionView.setNextPageInfo(data, mContext, null);
                            RecordAgent.collectAgent(mContext, "1971", position, data.getShowmoreLinktype(), data.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), mposition);
                            upLoadFZResourceClick(entity, position, mposition, false);
                        }
                    }
                });
            } else {
                ViewUtil.setViewVisibility(View.GONE, viewHolder.mModelVideoPlayListLayout);
            }
        } else if (holder instanceof OneLinesMutiColumnsViewHolder) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            OneLinesMutiColumnsViewHolder aDviewHolder = (OneLinesMutiColumnsViewHolder) holder;
            aDviewHolder.mRecyclerView.setLayoutManager(layoutManager);
            ModelSettingsUtil.settingModelTopEdge(entity, aDviewHolder.modeMultipleColumnEdge);
            aDviewHolder.modeMultipleColumnSection.setSectionListener(new HomePageSectionView.SectionViewListener() {

                @Override
                public void onMoreViewClicked() {
                    RecordAgent.collectAgent(mContext, "1976", position, entity.getShowmoreLinktype(), entity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName());
                }
            });
            if (entity != null && entity.getContentList() != null && entity.getContentList().size() > 0) {
                ViewUtil.setViewVisibility(View.VISIBLE, aDviewHolder.mModelMultipleColumnLayout);
                int number = 0;
                // NumLan codes map to 1 to 4 columns. When NumLan is set and not "0", the bind
                // returns unless the item count equals that number, for example the 3-column code
                // with 2 items. An unrecognised code leaves number at 0, which cannot equal a
                // non-empty count, so it returns too. The layout stays visible with its previous
                // adapter.
                if (!TextUtils.isEmpty(entity.getNumLan()) && !entity.getNumLan().equals("0")) {

                    if (entity.getNumLan().equals("4497471600360001")) {
                        number = 1;
                    } else if (entity.getNumLan().equals("4497471600360002")) {
                        number = 2;
                    } else if (entity.getNumLan().equals("4497471600360003")) {
                        number = 3;
                    } else if (entity.getNumLan().equals("4497471600360004")) {
                        number = 4;
                    }
                    if (number != entity.getContentList().size()) {
                        return;
                    }
                }

                MultipleColumnADAdapter multipleColumnADAdaptor = new MultipleColumnADAdapter(mContext, entity.getContentList(), groupAdapterHomeFragment);
                aDviewHolder.mRecyclerView.setAdapter(multipleColumnADAdaptor);
                multipleColumnADAdaptor.setOnItemClickListener(new MultipleColumnADAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int mposition, HomeRowContentEntity data) {
                        if (data != null) {
                            HomePageSectionView.setNextPageInfo(data, mContext, null);
                            RecordAgent.collectAgent(mContext, "1975", position, data.getShowmoreLinktype(), data.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), mposition);
                            upLoadFZResourceClick(entity, position, mposition, false);
                        }
                    }
                });

            } else {
                ViewUtil.setViewVisibility(View.GONE, aDviewHolder.mModelMultipleColumnLayout);
            }
        } else if (holder instanceof RightTwoFlashBuyViewHolder) {
            // The left box is half the window width with height * 375/540, and each right box is
            // half that height: at 1080 px, 540 x 375 and 540 x 187.
            int image_wh = DeviceUtil.getWindowWidth(mContext) / 2;
            int image_height = image_wh * 375 / 540;
            ((RightTwoFlashBuyViewHolder) holder).mLayoutLeft.setLayoutParams(new RelativeLayout.LayoutParams(image_wh, image_height));
            ((RightTwoFlashBuyViewHolder) holder).mLayoutRightTop.setLayoutParams(new RelativeLayout.LayoutParams(image_wh, image_height / 2));
            ((RightTwoFlashBuyViewHolder) holder).mLayoutRightBottom.setLayoutParams(new RelativeLayout.LayoutParams(image_wh, image_height / 2));

            int[] ids_image = {R.id.image_view_left, R.id.image_view_right_top, R.id.image_view_right_bottom};
            int[] ids_title = {R.id.tv_title_left, R.id.tv_title_right_top, R.id.tv_title_right_bottom};
            int[] ids_desc = {R.id.tv_time_describe_left, R.id.tv_desc_right_top, R.id.tv_desc_right_bottom};
            int[] ids_layout = {R.id.rl_left, R.id.rl_right_top, R.id.rl_right_bottom};
            ImageView[] imageViews = new ImageView[ids_image.length];
            TextView[] titleTexts = new TextView[ids_title.length];
            TextView[] descTexts = new TextView[ids_desc.length];
            RelativeLayout[] relativeLayouts = new RelativeLayout[ids_layout.length];
            //ModelId 数组
            String[] moduleIds = {"1933", "1934", "1935"};
            for (int k = 0; k < ids_image.length; k++) {
                imageViews[k] = ViewHolder.get(((RightTwoFlashBuyViewHolder) holder).itemView, ids_image[k]);
            }
            for (int j = 0; j < ids_title.length; j++) {
                titleTexts[j] = ViewHolder.get(((RightTwoFlashBuyViewHolder) holder).itemView, ids_title[j]);
            }
            for (int j = 0; j < ids_desc.length; j++) {
                descTexts[j] = ViewHolder.get(((RightTwoFlashBuyViewHolder) holder).itemView, ids_desc[j]);
            }
            for (int j = 0; j < ids_layout.length; j++) {
                relativeLayouts[j] = ViewHolder.get(((RightTwoFlashBuyViewHolder) holder).itemView, ids_layout[j]);
            }

            //设置上下边距的背景图片
            ModelSettingsUtil.settingModelTopEdge(entity, ((RightTwoFlashBuyViewHolder) holder).modeTopEdge);

            //限时抢购的数据加载
            if (entity != null && entity.getContentList() != null) {
                ViewUtil.setViewVisibility(View.VISIBLE, ((RightTwoFlashBuyViewHolder) holder).mLayoutMain);
                ModelSettingsUtil.settingModelTitleVisible(entity, ((RightTwoFlashBuyViewHolder) holder).sectionView, null);
                ((RightTwoFlashBuyViewHolder) holder).sectionView.setSectionListener(new HomePageSectionView.SectionViewListener() {
                    @Override
                    public void onMoreViewClicked() {
                        RecordAgent.collectAgent(mContext, "1941", position, entity.getShowmoreLinktype(), entity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName());
                        upLoadFZResourceClick(entity, position);
                    }
                });
                final List<HomeRowContentEntity> contentList = entity.getContentList();
                // The timer is configured and started only when there is content.
                if (contentList.size() > 0) {
                    setTimerView(entity, ((RightTwoFlashBuyViewHolder) holder).mTimerView);
                }
                // Three fixed slots with event ids 1933 to 1935. A slot with no data gets an empty
                // image and empty texts, so a recycled holder shows nothing stale.
                for (int k = 0; k < imageViews.length; k++) {
                    if (k < contentList.size()) {
                        HomeRowContentEntity homeRowContentEntity = contentList.get(k);
                        setCommodityData(entity, position, entity.getColumnType(), imageViews[k],
                                titleTexts[k], descTexts[k], relativeLayouts[k], homeRowContentEntity, moduleIds[k],
                                entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), k, "右两栏闪购_点击");
                    } else {
                        ImageLoadManager.getInstance().getFrame().loadImage(groupAdapterHomeFragment, "", imageViews[k], R.drawable.white);
                        titleTexts[k].setText("");
                        descTexts[k].setText("");

                    }
                }
            } else {
                ViewUtil.setViewVisibility(View.GONE, ((RightTwoFlashBuyViewHolder) holder).mLayoutMain);
            }
        } else if (holder instanceof VideoListViewHolder) {

            LinearLayoutManager linearlayout = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            linearlayout.setOrientation(LinearLayoutManager.VERTICAL);
            ((VideoListViewHolder) holder).mRecyclerView.setLayoutManager(linearlayout);
            ModelSettingsUtil.settingModelTopEdge(entity, ((VideoListViewHolder) holder).modeVideoPlayEdge);

            ModelSettingsUtil.settingModelTitleVisible(entity, ((VideoListViewHolder) holder).sectionView, null);

            if (entity != null && entity.getContentList() != null && entity.getContentList().size() > 0) {
                ViewUtil.setViewVisibility(View.VISIBLE, ((VideoListViewHolder) holder).mModelVideoPlayListLayout);
                VideoListAdapter videoListAdapter = new VideoListAdapter(mContext, entity.getContentList(), groupAdapterHomeFragment);
                ((VideoListViewHolder) holder).mRecyclerView.setAdapter(videoListAdapter);
                videoListAdapter.setOnRecyclerItemClickListener(new VideoListAdapter.RecyclerItemClickListener() {
                    @Override
                    public void onItemClick(View view, int mposition, HomeRowContentEntity data) {
                        if (data != null) {
                            HomePageSectionView.setNextPageInfo(data, mContext, null);
                            RecordAgent.collectAgent(mContext, "1940", position, data.getShowmoreLinktype(), data.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), mposition);
                            upLoadFZResourceClick(entity, position, 0, false);

                        }
                    }
                });
            } else {
                ViewUtil.setViewVisibility(View.GONE, ((VideoListViewHolder) holder).mModelVideoPlayListLayout);

            }
        } else if (holder instanceof TopBannerViewHolder) {
            final List<View> newList = new ArrayList<View>();
            final BaseViewPagerAdapter baseViewPagerAdapter = new BaseViewPagerAdapter(newList, mContext);
            ModelSettingsUtil.settingModelTopEdge(entity, ((TopBannerViewHolder) holder).modeTopEdge);

            int vWidth = DensityUtil.dip2px(mContext, 11);
            int vHeight = DensityUtil.dip2px(mContext, 11);

            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(vWidth, vHeight);
            params.leftMargin = 10;
            int windowWidth = DeviceUtils.getWindowWidth(mContext);
            // The banner height is the first picture's height when that is positive, otherwise
            // width * 29/54, which is 580 at 1080 px.
            int ViewPagerHeight = entity != null && entity.getContentList() != null && entity.getContentList().size() > 0
                    && entity.getContentList().get(0).getPicHeight() > 0
                    ? entity.getContentList().get(0).getPicHeight() : windowWidth * 29 / 54;
            LinearLayout.LayoutParams auto_lp = new LinearLayout.LayoutParams(windowWidth, ViewPagerHeight);
            ((TopBannerViewHolder) holder).mLayoutAuto.setLayoutParams(auto_lp);
            ((TopBannerViewHolder) holder).mViewPageIntercepet.removeAllViews();
            // One disabled dot per banner item.
            for (int i = 0; i < entity.getContentList().size(); i++) {
                ImageView emptyPoint = new ImageView(mContext);
                emptyPoint.setBackgroundResource(R.drawable.point_background);
                emptyPoint.setLayoutParams(params);
                emptyPoint.setEnabled(false);
                ((TopBannerViewHolder) holder).mViewPageIntercepet.addView(emptyPoint);
            }
            // Enables the dot at the shared oldPosition when it exists, so the banner marks the
            // page that any pager sharing that field selected last.
            if (((TopBannerViewHolder) holder).mViewPageIntercepet.getChildAt(oldPosition) != null) {
                ((TopBannerViewHolder) holder).mViewPageIntercepet.getChildAt(oldPosition).setEnabled(true);
            }
            // The list is cleared and the adapter notified before pages are added; each
            // createImageTopBanner call appends one page and notifies again.
            newList.clear();
            baseViewPagerAdapter.notifyDataSetChanged();
            if (entity != null && entity.getContentList() != null && entity.getContentList().size() > 0) {
                for (int i = 0; i < entity.getContentList().size(); i++) {
                    HomeRowContentEntity homeRowContentEntity = entity.getContentList().get(i);
                    createImageTopBanner(baseViewPagerAdapter,
                            position, i, homeRowContentEntity, entity, newList);
                }
                // With exactly two banners, pages 0 and 1 are added again, giving four pages over
                // two dots.
                if (entity.getContentList().size() == 2) {
                    createImageTopBanner(baseViewPagerAdapter, position, 0, entity.getContentList().get(0), entity, newList);
                    createImageTopBanner(baseViewPagerAdapter, position, 1, entity.getContentList().get(1), entity, newList);
                }
                initPagerInfo(((TopBannerViewHolder) holder).mAutoScrollViewPager,
                        baseViewPagerAdapter, ((TopBannerViewHolder) holder).mViewPageIntercepet);
            }

        } else if (holder instanceof TwoColumnRecommendViewHolder) {
            // Each image is half the window width with height * 109/270, which is 540 x 218 at
            // 1080 px.
            int image_wh = DeviceUtils.getWindowWidth(mContext) / 2;
            int image_height = image_wh * 109 / 270;
            ((TwoColumnRecommendViewHolder) holder).mImageLeft.setLayoutParams(new LinearLayout.LayoutParams(image_wh, image_height));
            ((TwoColumnRecommendViewHolder) holder).mImageRight.setLayoutParams(new LinearLayout.LayoutParams(image_wh, image_height));
            //设置上下边距的背景图片
            ModelSettingsUtil.settingModelTopEdge(entity, ((TwoColumnRecommendViewHolder) holder).modeTwoColumnsRecommendedEdge);
            ImageView[] imageViews = {ViewHolder.get(((TwoColumnRecommendViewHolder) holder).itemView, R.id.model_two_columns_recommended_left),
                    ViewHolder.get(((TwoColumnRecommendViewHolder) holder).itemView, R.id.model_two_columns_recommended_right)};
            List<HomeRowContentEntity> RecommendList = entity.getContentList();
            // Event id per slot: 1284 for the left image, 1285 for the right.
            String[] moduleIds = {"1284", "1285"};
            if (RecommendList != null) {
                ((TwoColumnRecommendViewHolder) holder).layout.setVisibility(View.VISIBLE);
                // An empty list or exactly one entry hides the whole module and ends the bind.
                if (RecommendList.size() <= 1) {
                    ((TwoColumnRecommendViewHolder) holder).layout.setVisibility(View.GONE);
                    return;
                }
                for (int i = 0; i < imageViews.length; i++) {
                    // Both images use the first item's origin height, or the computed height when
                    // that is 0.
                    int original_height = entity.getContentList().get(0).getPicOriginHeight();
                    original_height = original_height == 0 ? image_height : original_height;
                    imageViews[i].setLayoutParams(new LinearLayout.LayoutParams(image_wh, original_height));
                    if (i < RecommendList.size()) {
                        HomeRowContentEntity homeRowContentEntity = RecommendList.get(i);
                        setImageData(position, moduleIds[i], entity, imageViews[i], homeRowContentEntity, i);
                    }
                }


            }
        } else if (holder instanceof OneLineADViewHolder) {

            // Full-width image whose height is half the width, for example 1080 x 540.
            int screen_wh = DeviceUtils.getWindowWidth(mContext);
            ((OneLineADViewHolder) holder).mImageview.setLayoutParams(new RelativeLayout.LayoutParams(screen_wh, screen_wh * 540 / 1080));
            //设置上下边距的背景图片
            ModelSettingsUtil.settingModelTopEdge(entity, ((OneLineADViewHolder) holder).modeOneLinesADEdge);
            ModelSettingsUtil.settingModelTitleVisible(entity, ((OneLineADViewHolder) holder).sectionView, null);
            ((OneLineADViewHolder) holder).sectionView.setSectionListener(new HomePageSectionView.SectionViewListener() {
                @Override
                public void onMoreViewClicked() {
                    RecordAgent.collectAgent(mContext, "1306", position, entity.getShowmoreLinktype(), entity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName());
                    upLoadFZResourceClick(entity, position);
                }
            });

            ((OneLineADViewHolder) holder).mTouchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (entity != null && entity.getContentList() != null && entity.getContentList().size() > 0) {
                        HomePageSectionView.setNextPageInfo(entity.getContentList().get(0), mContext, null);
                        RecordAgent.collectAgent(mContext, "1305", position, entity.getContentList().get(0).getShowmoreLinktype(), entity.getContentList().get(0).getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), 0);
                        upLoadFZResourceClick(entity, position, 0, false);
                    }
                }
            });
            final List<HomeRowContentEntity> mArrayList = entity.getContentList();
            if (mArrayList != null && mArrayList.size() > 0) {
                ViewUtil.setViewVisibility(View.VISIBLE, ((OneLineADViewHolder) holder).mModelFiveViewLayout);
                HomeRowContentEntity homeRowContentEntity = mArrayList.get(0);
                // The image and texts are set only when the first item has product info; the title
                // and description colors are parsed separately.
                if (homeRowContentEntity != null && homeRowContentEntity.getProductInfo() != null) {
                    ImageLoadManager.getInstance().getFrame().loadImage(groupAdapterHomeFragment, homeRowContentEntity.getPicture(), ((OneLineADViewHolder) holder).mImageview, R.drawable.default_big_bg);
                    ((OneLineADViewHolder) holder).mLableTextView.setText(homeRowContentEntity.getTitle());
                    ((OneLineADViewHolder) holder).mDetailTextView.setText(homeRowContentEntity.getDescription());
                    try {
                        ((OneLineADViewHolder) holder).mLableTextView.setTextColor(Color.parseColor(homeRowContentEntity.getTitleColor()));
                    } catch (Exception e) {
                        Log.e("color wrong", "onGroupViewAttach: color wrong");
                    }

                    try {
                        ((OneLineADViewHolder) holder).mDetailTextView.setTextColor(Color.parseColor(homeRowContentEntity.getDescriptionColor()));
                    } catch (Exception e) {
                        Log.e("color wrong", "onGroupViewAttach: color wrong");
                    }
                }
            } else {
                ViewUtil.setViewVisibility(View.GONE, ((OneLineADViewHolder) holder).mModelFiveViewLayout);
            }
        } else if (holder instanceof RightTwoViewHolder) {
            int image_wh = DeviceUtil.getWindowWidth(mContext) / 2;
            ImageView[] imageViews = new ImageView[3];
            imageViews[0] = ViewHolder.get(((RightTwoViewHolder) holder).itemView, R.id.imageview_left);
            imageViews[1] = ViewHolder.get(((RightTwoViewHolder) holder).itemView, R.id.imageview_right_top);
            imageViews[2] = ViewHolder.get(((RightTwoViewHolder) holder).itemView, R.id.imageview_right_bottom);

            int[] ids_title = {R.id.tv_title_left, R.id.tv_title_right_top, R.id.tv_title_right_bottom};
            int[] ids_desc = {R.id.tv_desc_left, R.id.tv_desc_right_top, R.id.tv_desc_right_bottom};
            int[] ids_layout = {R.id.rl_left, R.id.rl_right_top, R.id.rl_right_bottom};
            TextView[] titleTexts = new TextView[ids_title.length];
            TextView[] descTexts = new TextView[ids_desc.length];
            RelativeLayout[] relativeLayouts = new RelativeLayout[ids_layout.length];
            //ModelId 数组
            String[] moduleIds = {"1311", "1312", "1313"};
            for (int i = 0; i < ids_title.length; i++) {
                titleTexts[i] = ViewHolder.get(((RightTwoViewHolder) holder).itemView, ids_title[i]);
            }
            for (int j = 0; j < ids_desc.length; j++) {
                descTexts[j] = ViewHolder.get(((RightTwoViewHolder) holder).itemView, ids_desc[j]);
            }
            for (int j = 0; j < ids_layout.length; j++) {
                relativeLayouts[j] = ViewHolder.get(((RightTwoViewHolder) holder).itemView, ids_layout[j]);
            }
            //设置上下边距的背景图片
            ModelSettingsUtil.settingModelTopEdge(entity, ((RightTwoViewHolder) holder).modeRightTwoEdge);

            if (entity != null && entity.getContentList() != null) {
                ViewUtil.setViewVisibility(View.VISIBLE, ((RightTwoViewHolder) holder).mLayoutMain);
                ModelSettingsUtil.settingModelTitleVisible(entity, ((RightTwoViewHolder) holder).sectionView, null);
                ((RightTwoViewHolder) holder).sectionView.setSectionListener(new HomePageSectionView.SectionViewListener() {
                    @Override
                    public void onMoreViewClicked() {
                        RecordAgent.collectAgent(mContext, "1314", position, entity.getShowmoreLinktype(), entity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName());
                        upLoadFZResourceClick(entity, position);
                    }
                });
                List<HomeRowContentEntity> mArrayList = entity.getContentList();
                // The layout is driven by the first item's origin height, so this branch reads
                // mArrayList.get(0) and expects at least one item.
                int right_top_height = mArrayList.get(0).getPicOriginHeight();
                LogUtils.e("TAG", "右两栏取第一张图片高度：" + right_top_height);
                // With a height from the server, the left image takes the full height and each
                // right image half: 400 gives 400, 200, 200.
                for (int i = 0; i < imageViews.length; i++) {
                    ViewGroup.LayoutParams img_lp = imageViews[i].getLayoutParams();
                    img_lp.width = image_wh;
                    //如果后台返回有图片高度，则按照返回高度设置，
                    if (right_top_height > 0) {
                        switch (i) {
                            case 0:
                                img_lp.height = right_top_height;
                                break;
                            case 1:
                                img_lp.height = right_top_height / 2;
                                break;
                            case 2:
                                img_lp.height = right_top_height / 2;
                                break;
                            default:
                                break;
                        }

                    } else {
                        //如果后台没有返回高度，则按照产品比例设计好的尺寸设置
                        int ratio_wh = image_wh * 428 / 540;
                        // Fallback heights use 428/540 of the half width: 540 becomes 428, giving
                        // 428, 214, 214.
                        switch (i) {
                            case 0:
                                img_lp.height = ratio_wh;
                                break;
                            case 1:
                                img_lp.height = ratio_wh / 2;
                                break;
                            case 2:
                                img_lp.height = ratio_wh / 2;
                                break;
                            default:
                                break;
                        }

                    }
                    imageViews[i].setLayoutParams(img_lp);
                    LogUtils.e("TAG", "宽：" + img_lp.width + "高：" + img_lp.height);
                    if (i < mArrayList.size()) {
                        HomeRowContentEntity homeRowContentEntity = mArrayList.get(i);
                        setCommodityData(entity, position, entity.getColumnType(), imageViews[i],
                                titleTexts[i], descTexts[i], relativeLayouts[i], homeRowContentEntity, moduleIds[i],
                                entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), i, "右两栏推荐_点击");
                    } else {
                        ImageLoadManager.getInstance().getFrame().loadImage(groupAdapterHomeFragment, "", imageViews[i], R.drawable.white);
                        titleTexts[i].setText("");
                        descTexts[i].setText("");
                    }
                }
            }
        } else if (holder instanceof LeftTwoViewHolder) {
            int image_wh = DeviceUtil.getWindowWidth(mContext) / 2;
            String[] moduleIds = {"1307", "1308", "1309"};

            ImageView[] imageViews = new ImageView[3];
            imageViews[0] = ViewHolder.get(((LeftTwoViewHolder) holder).itemView, R.id.imageview_left_top);
            imageViews[1] = ViewHolder.get(((LeftTwoViewHolder) holder).itemView, R.id.imageview_left_bottom);
            imageViews[2] = ViewHolder.get(((LeftTwoViewHolder) holder).itemView, R.id.imageview_right);

            int[] ids_title = {R.id.tv_title_left_top, R.id.tv_title_left_bottom, R.id.tv_title_right};
            int[] ids_desc = {R.id.tv_descrip_left_top, R.id.tv_descrip_left_bottom, R.id.tv_descrip_right};
            int[] ids_layout = {R.id.rl_left_top, R.id.rl_left_bottom, R.id.rl_right};
            TextView[] titleTexts = new TextView[ids_title.length];
            TextView[] descTexts = new TextView[ids_desc.length];
            RelativeLayout[] relativeLayouts = new RelativeLayout[ids_layout.length];

            for (int i = 0; i < ids_title.length; i++) {
                titleTexts[i] = ViewHolder.get(((LeftTwoViewHolder) holder).itemView, ids_title[i]);
            }
            for (int j = 0; j < ids_desc.length; j++) {
                descTexts[j] = ViewHolder.get(((LeftTwoViewHolder) holder).itemView, ids_desc[j]);
            }
            for (int j = 0; j < ids_layout.length; j++) {

                relativeLayouts[j] = ViewHolder.get(((LeftTwoViewHolder) holder).itemView, ids_layout[j]);
            }
            //设置上下边距的背景图片
            ModelSettingsUtil.settingModelTopEdge(entity, ((LeftTwoViewHolder) holder).modeLeftTwoEdge);
            if (entity != null && entity.getContentList() != null) {
                ViewUtil.setViewVisibility(View.VISIBLE, ((LeftTwoViewHolder) holder).mLayoutMain);
                ModelSettingsUtil.settingModelTitleVisible(entity, ((LeftTwoViewHolder) holder).sectionView, null);
                ((LeftTwoViewHolder) holder).sectionView.setSectionListener(new HomePageSectionView.SectionViewListener() {
                    @Override
                    public void onMoreViewClicked() {
                        RecordAgent.collectAgent(mContext, "1310", position, entity.getShowmoreLinktype(), entity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName());
                        upLoadFZResourceClick(entity, position);
                    }
                });
                List<HomeRowContentEntity> mArrayList = entity.getContentList();
                int right_height = 0;
                // The third item's height drives the layout; with two or fewer items the ratio
                // fallback is used.
                if (mArrayList.size() > 2) {
                    right_height = mArrayList.get(2).getPicOriginHeight();
                }
                for (int i = 0; i < imageViews.length; i++) {
                    ViewGroup.LayoutParams imageParams = imageViews[i].getLayoutParams();
                    imageParams.width = image_wh;
                    // Mirror of the right-two layout: the two left images get half the height and
                    // the right image the full height.
                    if (right_height > 0) {
                        switch (i) {
                            case 0:
                                imageParams.height = right_height / 2;
                                break;
                            case 1:
                                imageParams.height = right_height / 2;
                                break;
                            case 2:
                                imageParams.height = right_height;
                                break;
                            default:
                                break;
                        }
                    } else {
                        //如果后台没有返回高度，则按照产品比例设计好的尺寸设置
                        int ratio_wh = image_wh * 428 / 540;
                        // Fallback, for example 214, 214, 428 at a half width of 540 px.
                        switch (i) {
                            case 0:
                                imageParams.height = ratio_wh / 2;
                                break;
                            case 1:
                                imageParams.height = ratio_wh / 2;
                                break;
                            case 2:
                                imageParams.height = ratio_wh;
                                break;
                            default:
                                break;
                        }

                    }
                    imageViews[i].setLayoutParams(imageParams);

                    if (i < mArrayList.size()) {
                        HomeRowContentEntity homeRowContentEntity = mArrayList.get(i);
                        setCommodityData(entity, position, entity.getColumnType(), imageViews[i],
                                titleTexts[i], descTexts[i], relativeLayouts[i], homeRowContentEntity, moduleIds[i],
                                entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), i, "左两栏推荐_点击");
                    } else {
                        ImageLoadManager.getInstance().getFrame().loadImage(groupAdapterHomeFragment, "", imageViews[i], R.drawable.white);
                        titleTexts[i].setText("");
                        descTexts[i].setText("");
                    }
                }
            }
        } else if (holder instanceof ProductSellerViewHolder) {

            LinearLayoutManager linearlayout = new LinearLayoutManager(mContext);
            linearlayout.setOrientation(LinearLayoutManager.HORIZONTAL);
            ((ProductSellerViewHolder) holder).mRecyclerView.setLayoutManager(linearlayout);

            ModelSettingsUtil.settingModelTopEdge(entity, ((ProductSellerViewHolder) holder).modeProductSellerEdge);
            ModelSettingsUtil.settingModelTitleVisibleLeft(entity, ((ProductSellerViewHolder) holder).sectionView, null, true, false);
            ((ProductSellerViewHolder) holder).sectionView.setSectionListener(new HomePageSectionView.SectionViewListener() {
                @Override
                public void onMoreViewClicked() {
                    RecordAgent.collectAgent(mContext, "1542", position, entity.getShowmoreLinktype(), entity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName());
                    upLoadFZResourceClick(entity, position);
                }
            });
            if (entity != null && entity.getContentList() != null && entity.getContentList().size() > 0) {


                ViewUtil.setViewVisibility(View.VISIBLE, ((ProductSellerViewHolder) holder).mModelEightViewLayout);
                GalleryAdapter galleryAdapter = new GalleryAdapter(mContext, entity.getContentList(), entity.getShowmoreLinkvalue(), groupAdapterHomeFragment);
                ((ProductSellerViewHolder) holder).mRecyclerView.setAdapter(galleryAdapter);
                galleryAdapter.setOnItemClickListener(new GalleryAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int mposi, HomeRowContentEntity data) {
                        if (data != null) {
                            HomePageSectionView.setNextPageInfo(data, mContext, null);
                            RecordAgent.collectAgent(mContext, "1315", position, data.getShowmoreLinktype(), data.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), mposi);
                            upLoadFZResourceClick(entity, position, mposi, false);
                        }
                    }

                    @Override
                    public void onMoreItemClick(int mposition) {
                        upLoadFZResourceClick(entity, position);
                        HomePageSectionView.setNextPageInfo(entity, mContext, null);
                        RecordAgent.collectAgent(mContext, "1939", position, entity.getShowmoreLinktype(), entity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), mposition);
                    }

                    @Override
                    public void onScrolled(View view, int position) {
                    }
                });
            } else {
                ViewUtil.setViewVisibility(View.GONE, ((ProductSellerViewHolder) holder).mModelEightViewLayout);
            }

        } else if (holder instanceof NotificationViewHolder) {
            ModelSettingsUtil.settingModelTopEdge(entity, ((NotificationViewHolder) holder).modeNotificationEdge);
            // The interval defaults to 3 when the module gives 0 or less.
            int intervalTime = entity.getIntervalSecond() > 0 ? entity.getIntervalSecond() : 3;
            ((NotificationViewHolder) holder).mVerticalPager.setDuration(intervalTime);
            ((NotificationViewHolder) holder).mVerticalPager.removeAllViews();
            // With several items one extra child repeats the first, so A, B, C become A, B, C, A
            // at positions 0 to 3, and that copy reports position 3.
            if (entity.getContentList().size() > 1) {
                for (int i = 0; i < entity.getContentList().size() + 1; i++) {
                    addChildView(i == entity.getContentList().size() ? entity.getContentList().get(0) : entity.getContentList().get(i), i, entity, position, ((NotificationViewHolder) holder).mVerticalPager, ((NotificationViewHolder) holder).modeNotificationEdge);
                }
            } else {
                // Single-item path; it reads get(0), so it requires at least one item.
                addChildView(entity.getContentList().get(0), 0, entity, position, ((NotificationViewHolder) holder).mVerticalPager, ((NotificationViewHolder) holder).modeNotificationEdge);
            }
        } else if (holder instanceof TvOnlineViewHolder) {
            // Per-bind state: currPosition follows the selected page, and flags records the
            // positions that setPagerData has filled.
            final int[] currPosition = {0};
            final Map<Integer, Boolean> flags = new HashMap<>();
            //设置上下边距的背景图片
            ModelSettingsUtil.settingModelTopEdge(entity, ((TvOnlineViewHolder) holder).modeTvBuyEdge);
            //对ViewPager设置切换动画
            ((TvOnlineViewHolder) holder).mViewPager.setPageTransformer(true, new ScalePageTransformer());
            //把容器的触摸事件交给ViewPager处理
            ViewHolder.get(((TvOnlineViewHolder) holder).itemView, R.id.page_container).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Touches anywhere in the container are passed to the pager, so dragging on
                    // the area around the pager also moves it.
                    return ((TvOnlineViewHolder) holder).mViewPager.dispatchTouchEvent(event);
                }
            });
            if (entity != null && entity.getContentList() != null && entity.getContentList().size() > 0) {
                ModelSettingsUtil.settingModelTitleVisible(entity, ((TvOnlineViewHolder) holder).mHomePageSectionView, null);
                ((TvOnlineViewHolder) holder).mHomePageSectionView.setSectionListener(new HomePageSectionView.SectionViewListener() {
                    @Override
                    public void onMoreViewClicked() {
                        upLoadFZResourceClick(entity, position, entity.getShowmoreTitle());
                        HomePageSectionView.setNextPageInfo(entity, mContext, null);
                        RecordAgent.collectAgent(mContext, "1938", position, entity.getShowmoreLinktype(), entity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName());
                    }
                });
                ((TvOnlineViewHolder) holder).mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Records the selected page into currPosition.
                        currPosition[0] = position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // setPagerData runs unless flags marks this position and a page tagged with
                // currPosition already exists in the pager.
                if (flags.get(position) != null && flags.get(position)) {
                    if (((TvOnlineViewHolder) holder).mViewPager.findViewWithTag(currPosition[0]) == null) {
                        setPagerData(position, entity, ((TvOnlineViewHolder) holder).mViewPager, currPosition[0], flags);
                    }
                } else {
                    setPagerData(position, entity, ((TvOnlineViewHolder) holder).mViewPager, currPosition[0], flags);
                }
            }
        } else if (holder instanceof ModelSeckillViewHolder) {
            ModelSeckillViewHolder modelSeckillViewHolder = (ModelSeckillViewHolder) holder;
            modelSeckillViewHolder.countDown.setAlarmVisible(false);
            modelSeckillViewHolder.countDown.setTimeBackground(R.drawable.background_homepage_timer_red);
            modelSeckillViewHolder.countDown.setNoteVisible(false);
            modelSeckillViewHolder.countDown.setMescInvisiable();

            String startTime = entity.getStartTime();
            String sysTime = entity.getSysTime();
            long acrossday = 0;
            acrossday = DateUtil.getTime(startTime) - DateUtil.getTime(sysTime);
            // Before the start, the countdown is given the gap between start and server time and
            // labelled 距开始. From the start on, it receives start, end and server time and is
            // labelled 距离结束.
            if (DateUtil.getTime(sysTime) < DateUtil.getTime(startTime)) {
                modelSeckillViewHolder.countDown.setTime(acrossday);
                modelSeckillViewHolder.tv_clockState.setText("距开始");
            } else {
                modelSeckillViewHolder.tv_clockState.setText("距离结束");
                modelSeckillViewHolder.countDown.setTime(entity.getStartTime(), entity.getEndTime(), entity.getSysTime());
            }
            modelSeckillViewHolder.countDown.start();
            modelSeckillViewHolder.countDown.setCountDownComplete(new SeckillCountDownTimerView.CountDownComplete() {
                @Override
                public void completeCountDown() {
                    // On completion a bus message with code 222 and RxLoadingMessage(818, true) is
                    // sent; the group-buy-free row sends the same.
                    RxBus.getInstance().send(222, new RxLoadingMessage(818, true));
                }
            });
            if (entity != null) {
                String sectionName = entity.getColumnName();
                //设置标题
                modelSeckillViewHolder.tv_column.setText(sectionName);
                if (entity.getHasEdgeDistance() != null) {
                    if (entity.getHasEdgeDistance().equals("4497479100010002")) {
                        modelSeckillViewHolder.view_modeFlashBuyEdge.setVisibility(View.VISIBLE);
                    } else {
                        modelSeckillViewHolder.view_modeFlashBuyEdge.setVisibility(View.GONE);
                    }
                }
                LinearLayoutManager linearlayout = new LinearLayoutManager(mContext);
                linearlayout.setOrientation(LinearLayoutManager.HORIZONTAL);
                modelSeckillViewHolder.rv_seckillList.setLayoutManager(linearlayout);

                final List<HomeRowContentEntity> mList = entity.getContentList();
                SeckillGalleryAdapter galleryAdapter = new SeckillGalleryAdapter(mContext, mList, entity.getShowmoreLinkvalue(), groupAdapterHomeFragment);
                modelSeckillViewHolder.rv_seckillList.setAdapter(galleryAdapter);
                galleryAdapter.setOnItemClickListener(new SeckillGalleryAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int mposi, HomeRowContentEntity data) {

                        // Item clicks report with isShowMore true and navigate by the module, not
                        // by the tapped item.
                        upLoadFZResourceClick(entity, position, mposi, true);
                        RecordAgent.collectAgent(mContext, "2008", position, entity.getShowmoreLinktype(), entity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), 0);
                        HomePageSectionView.setNextPageInfo(entity, mContext, null);

                    }

                    @Override
                    public void onMoreItemClick(int mposition) {
                        upLoadFZResourceClick(entity, position);
                        HomePageSectionView.setNextPageInfo(entity, mContext, null);
                        RecordAgent.collectAgent(mContext, "2009", position, entity.getShowmoreLinktype(), entity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), 0);
                    }

                    @Override
                    public void onScrolled(View view, int position) {
                    }
                });
                modelSeckillViewHolder.ll_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        upLoadFZResourceClick(entity, position, 0, true);
                        RecordAgent.collectAgent(mContext, "2007", position, entity.getShowmoreLinktype(), entity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), 0);
                        HomePageSectionView.setNextPageInfo(entity, mContext, null);
                    }
                });
                PicInfo columnBgpic = entity.getColumnBgpic();
                boolean isHasPic = false;
                if (columnBgpic != null) {
                    String picNewUrl = columnBgpic.getPicNewUrl();
                    if (!TextUtils.isEmpty(picNewUrl)) {
                        isHasPic = true;
                        Glide.with(mContext).load(picNewUrl).into(modelSeckillViewHolder.iv_bg);
                        // Background height is the root's unspecified-spec measure plus 10 dp.
                        modelSeckillViewHolder.ll_root.measure(0, 0);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) modelSeckillViewHolder.iv_bg.getLayoutParams();
                        LogUtils.e("ll_root", modelSeckillViewHolder.ll_root.getMeasuredHeight() + "------");
                        layoutParams.height = modelSeckillViewHolder.ll_root.getMeasuredHeight() + DensityUtil.dip2px(mContext, 10);
                        modelSeckillViewHolder.iv_bg.setLayoutParams(layoutParams);
                    } else {
                        Glide.with(mContext).load("").into(modelSeckillViewHolder.iv_bg);
                    }
                } else {
                    Glide.with(mContext).load("").into(modelSeckillViewHolder.iv_bg);
                }
                String columnNameColor = entity.getColumnNameColor();
                if (!TextUtils.isEmpty(columnNameColor)) {
                    try {
                        ((ModelSeckillViewHolder) holder).tv_column.setTextColor(Color.parseColor(columnNameColor));
                        ((ModelSeckillViewHolder) holder).tv_clockState.setTextColor(Color.parseColor(columnNameColor));
                    } catch (Exception e) {
                        Log.e("颜色值出错！！！！", "颜色值出错:");
                        modelSeckillViewHolder.tv_column.setTextColor(mContext.getResources().getColor(R.color.text_color_333333));
                        modelSeckillViewHolder.tv_clockState.setTextColor(mContext.getResources().getColor(R.color.text_color_222222));
                    }
                } else {
                    modelSeckillViewHolder.tv_column.setTextColor(mContext.getResources().getColor(R.color.text_color_333333));
                    modelSeckillViewHolder.tv_clockState.setTextColor(mContext.getResources().getColor(R.color.text_color_222222));
                }
                modelSeckillViewHolder.countDown.setHasBg(isHasPic);
            }

        } else if (holder instanceof GroupBookingGoodsListViewHolder) {
            LinearLayoutManager linearlayout = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            linearlayout.setOrientation(LinearLayoutManager.VERTICAL);
            ((GroupBookingGoodsListViewHolder) holder).mRecyclerView.setLayoutManager(linearlayout);
            ModelSettingsUtil.settingModelTopEdge(entity, ((GroupBookingGoodsListViewHolder) holder).modeVideoPlayEdge);


            ModelSettingsUtil.settingModelTitleVisible(entity, ((GroupBookingGoodsListViewHolder) holder).sectionView, "2010", true);
            ((GroupBookingGoodsListViewHolder) holder).sectionView
                    .setSectionListener(new HomePageSectionView.SectionViewListener() {
                        @Override
                        public void onMoreViewClicked() {
                            upLoadFZResourceClick(entity, position);
                        }
                    });

            if (entity != null && entity.getContentList() != null && entity.getContentList().size() > 0) {
                ViewUtil.setViewVisibility(View.VISIBLE, ((GroupBookingGoodsListViewHolder) holder).mModelVideoPlayListLayout);
                GroupBookingGoodsAdapter videoListAdapter = new GroupBookingGoodsAdapter(mContext, entity.getContentList(), groupAdapterHomeFragment);
                ((GroupBookingGoodsListViewHolder) holder).mRecyclerView.setAdapter(videoListAdapter);
                videoListAdapter.setOnRecyclerItemClickListener(new GroupBookingGoodsAdapter.RecyclerItemClickListener() {
                    @Override
                    public void onItemClick(View view, int mposition, HomeRowContentEntity data) {
                        if (data != null) {
                            upLoadFZResourceClick(entity, position, mposition, false);
                            Intent intent = new Intent(mContext, BaseProductDetailActivity.class);
                            intent.putExtra("goodsNum", data.getProductInfo().getProductCode());
                            mContext.startActivity(intent);
                        }
                    }
                });
            } else {
                ViewUtil.setViewVisibility(View.GONE, ((GroupBookingGoodsListViewHolder) holder).mModelVideoPlayListLayout);
            }
        } else if (holder instanceof GroupBuyingFreeViewHolder) {
            String endTime = entity.getEndTime();
            String sysTime = entity.getSysTime();
            // Server times use this pattern. A ParseException skips the day label and the
            // countdown for this bind.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {

                // restDays is the whole-day interval from server time to end time. Subtracting that many
                // days from the end time gives the target passed to the countdown. With restDays = 2,
                // 172,800,000 ms are taken off.
                long restDays = TimeUtils.caculateIntervalTime(sysTime, endTime);
                Date endTimeDate = format.parse(endTime);
                long time = endTimeDate.getTime();
                // restDays is a long, so the product is computed in long arithmetic and does not overflow
                // for large day counts.
                long pickTime = time - restDays * 24 * 60 * 60 * 1000;
                Date pickDate = new Date(pickTime);
                String duringTime = format.format(pickDate);
                LogUtils.e("duringTime", duringTime);
                ((GroupBuyingFreeViewHolder) holder).tv_restDay.setText(restDays + "天");
                //可以根据endtime 减去天数*24*3600*1000来得到 结束时间，然后设置setTime
                ((GroupBuyingFreeViewHolder) holder).countDown.setTime("", duringTime, sysTime);
                ((GroupBuyingFreeViewHolder) holder).countDown.start();
            } catch (ParseException e) {

            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 18 px gap between page dots.
            layoutParams.leftMargin = 18;
            GroupBuyingFreeViewHolder groupBuyingFreeViewHolder = (GroupBuyingFreeViewHolder) holder;
            ModelSettingsUtil.settingModelTopEdge(entity, groupBuyingFreeViewHolder.view_ModelThreeCommoditiesEachRowEdge);

            if (entity != null) {
                // The title area shows only for show-name code 449746250001, the same code the
                // product-grid rows check. getShowName must be non-null here.
                if (entity.getShowName().equals("449746250001")) {
                    groupBuyingFreeViewHolder.rl_title.setVisibility(View.VISIBLE);
                    String title = entity.getColumnName();
                    if (TextUtils.isEmpty(title)) {
                        groupBuyingFreeViewHolder.tv_column.setVisibility(View.GONE);
                    } else {
                        groupBuyingFreeViewHolder.tv_column.setVisibility(View.VISIBLE);
                        groupBuyingFreeViewHolder.tv_column.setText(title);
                    }

                    String showMoreTitle = entity.getShowmoreTitle();

                    if (!TextUtils.isEmpty(showMoreTitle)) {
                        groupBuyingFreeViewHolder.ll_detail.setVisibility(View.VISIBLE);
                        groupBuyingFreeViewHolder.item_model_three_commodities_exchange.setText(showMoreTitle);
                        groupBuyingFreeViewHolder.ll_detail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                upLoadFZResourceClick(entity, position);
                                mContext.startActivity(new Intent(mContext, GroupBuyingListActivity.class));
                            }
                        });
                    } else {
                        groupBuyingFreeViewHolder.ll_detail.setVisibility(View.GONE);
                    }
                } else {
                    groupBuyingFreeViewHolder.rl_title.setVisibility(View.GONE);
                    groupBuyingFreeViewHolder.ll_detail.setVisibility(View.GONE);
                }
                List<View> newList = new ArrayList<View>();
                final BaseViewPagerAdapter baseViewPagerAdapter = new BaseViewPagerAdapter(newList, mContext);
                int windowWidth = DeviceUtils.getWindowWidth(mContext);
                newList.clear();
                baseViewPagerAdapter.notifyDataSetChanged();
                //画点
                final List<HomeRowContentEntity> mList = entity.getContentList();
                int count = mList.size();
                //有几页
                int pageCount = (int) Math.ceil(count % 4 == 0 ? mList.size() / 4 : mList.size() / 4 + 1);
                // Pages of four goods: 8 goods give 2 pages, 9 give 9 / 4 + 1 = 3, and none give
                // 0.
                groupBuyingFreeViewHolder.ll_goodsdetail_points.removeAllViews();
                // Several pages get a 160 dp pager and one dot per page, with the dot at
                // oldPositionGroupBuy drawn as selected. One page gets 150 dp and no dots, and an
                // empty list gets height 0.
                if (pageCount > 1) {
                    int autoLayoutHeight = 0;
                    if (entity.getContentList() != null && entity.getContentList().size() > 0) {
                        autoLayoutHeight = DensityUtil.dip2px(mContext, 160);
                    }
                    groupBuyingFreeViewHolder.rl_autoLayout.setLayoutParams(new LinearLayout.LayoutParams(windowWidth, autoLayoutHeight));
                    groupBuyingFreeViewHolder.ll_goodsdetail_points.setVisibility(View.VISIBLE);
                    for (int i = 0; i < pageCount; i++) {
                        ImageView emptyPoint = new ImageView(mContext);
                        emptyPoint.setBackgroundResource(R.drawable.details_circle);
                        emptyPoint.setLayoutParams(layoutParams);
                        emptyPoint.setEnabled(false);
                        groupBuyingFreeViewHolder.ll_goodsdetail_points.addView(emptyPoint);
                    }
                    if (groupBuyingFreeViewHolder.ll_goodsdetail_points.getChildAt(oldPositionGroupBuy) != null) {
                        groupBuyingFreeViewHolder.ll_goodsdetail_points.getChildAt(oldPositionGroupBuy).setBackgroundResource(R.drawable.details_rec);
                    }
                } else {
                    int autoLayoutHeight = 0;
                    if (entity.getContentList() != null && entity.getContentList().size() > 0) {
                        autoLayoutHeight = DensityUtil.dip2px(mContext, 150);
                    }
                    groupBuyingFreeViewHolder.rl_autoLayout.setLayoutParams(new LinearLayout.LayoutParams(windowWidth, autoLayoutHeight));
                    groupBuyingFreeViewHolder.ll_goodsdetail_points.setVisibility(View.GONE);
                }
                //分组
                final List<List<HomeRowContentEntity>> lists = JayCommonUtil.splitColumnList(mList, 4);
                // The pager is set up before its pages exist; each createScrollView call appends a
                // page and notifies the adapter.
                initPagerInfoGroupBuyFree(groupBuyingFreeViewHolder.vp_autoScroll, baseViewPagerAdapter, groupBuyingFreeViewHolder.ll_goodsdetail_points, pageCount);
                if (entity != null && entity.getContentList() != null && entity.getContentList().size() > 0) {
                    // Page i takes group i from splitColumnList, so the grouping has to yield at
                    // least pageCount groups.
                    if (pageCount == 1) {
                        createScrollView(baseViewPagerAdapter, position, 0, lists.get(0), entity, newList);
                    } else
                        for (int i = 0; i < pageCount; i++) {
                            createScrollView(baseViewPagerAdapter, position, i, lists.get(i), entity, newList);
                        }

                }
            }
            // Set on every bind, whether or not the countdown was started above.
            groupBuyingFreeViewHolder.countDown.setCountDownComplete(new GroupBuyingFreeCountDownTimerView.CountDownComplete() {
                @Override
                public void completeCountDown() {
                    RxBus.getInstance().send(222, new RxLoadingMessage(818, true));
                }
            });
        } else if (holder instanceof BuyShowOneViewHolder) {
            BuyShowOneViewHolder buyShowOneViewHolder = (BuyShowOneViewHolder) holder;
            ModelSettingsUtil.settingModelTopEdge(entity, buyShowOneViewHolder.view_modeNotificationEdge);
            // Needs a non-null buyer-show list; an empty one hides the row.
            if (null != entity && entity.getBuyerShowList().size() > 0) {
                ViewUtil.setViewVisibility(View.VISIBLE, buyShowOneViewHolder.rl_item_all);
                buyShowOneViewHolder.rl_item_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, BuyerShowActivity.class));
                        upLoadFZResourceClick(entity, position);
                        RecordAgent.onEvent(mContext, "2111");
                    }
                });
                // Flipper pages are rebuilt on each bind. With one entry or none, flipping is
                // stopped; otherwise it starts automatically.
                buyShowOneViewHolder.viewFlipper.removeAllViews();
                showViewFlipper(entity.getBuyerShowList(), buyShowOneViewHolder.viewFlipper);
                if (entity.getBuyerShowList().size() <= 1) {
                    buyShowOneViewHolder.viewFlipper.setAutoStart(false);
                    buyShowOneViewHolder.viewFlipper.stopFlipping();
                } else {
                    buyShowOneViewHolder.viewFlipper.setAutoStart(true);
                    buyShowOneViewHolder.viewFlipper.startFlipping();
                }
            } else {
                ViewUtil.setViewVisibility(View.GONE, buyShowOneViewHolder.rl_item_all);
            }
        } else if (holder instanceof BuyShowTwoViewHolder) {
            BuyShowTwoViewHolder buyShowTwoViewHolder = (BuyShowTwoViewHolder) holder;
            ModelSettingsUtil.settingModelTopEdge(entity, buyShowTwoViewHolder.view_modeNotificationEdge);
            if (null != entity && entity.getContentList() != null && entity.getBuyerShowAvatarList().size() > 0) {
                ViewUtil.setViewVisibility(View.VISIBLE, buyShowTwoViewHolder.rl_item_all);
                // The red dot mirrors the application-wide new-buyer-show flag.
                if (AppApplication.isHaveNewBuyerShow) {
                    buyShowTwoViewHolder.tv_red_circle.setVisibility(View.VISIBLE);
                } else {
                    buyShowTwoViewHolder.tv_red_circle.setVisibility(View.GONE);
                }

                Glide.with(AppApplication.instance)
                        .load(entity.getBuyerShowIcon())
                        .placeholder(R.drawable.icon_default)
                        .error(R.drawable.icon_default)
                        .into(buyShowTwoViewHolder.iv_ad);


                buyShowTwoViewHolder.rl_item_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is cleared before the callback, so a refresh the callback
                        // triggers already hides the dot.
                        AppApplication.isHaveNewBuyerShow = false;
                        if (null != callBackRefreshListner) {
                            callBackRefreshListner.refresh();
                        }
                        mContext.startActivity(new Intent(mContext, BuyerShowActivity.class));
                        upLoadFZResourceClick(entity, position);
                        RecordAgent.onEvent(mContext, "2111");
                    }
                });
                buyShowTwoViewHolder.rl_head.setVisibility(View.VISIBLE);
                // Up to three avatars: 3 or more show the first three, 2 or 1 show that many, and
                // none hides the head area.
                if (entity.getBuyerShowAvatarList().size() >= 3) {
                    buyShowTwoViewHolder.circle_header_one.setVisibility(View.VISIBLE);
                    buyShowTwoViewHolder.circle_header_two.setVisibility(View.VISIBLE);
                    buyShowTwoViewHolder.circle_header_three.setVisibility(View.VISIBLE);

                    Glide.with(AppApplication.instance)
                            .load(entity.getBuyerShowAvatarList().get(0))
                            .placeholder(R.drawable.icon_default)
                            .error(R.drawable.icon_default)
                            .into(buyShowTwoViewHolder.circle_header_one);

                    Glide.with(AppApplication.instance)
                            .load(entity.getBuyerShowAvatarList().get(1))
                            .placeholder(R.drawable.icon_default)
                            .error(R.drawable.icon_default)
                            .into(buyShowTwoViewHolder.circle_header_two);

                    Glide.with(AppApplication.instance)
                            .load(entity.getBuyerShowAvatarList().get(2))
                            .placeholder(R.drawable.icon_default)
                            .error(R.drawable.icon_default)
                            .into(buyShowTwoViewHolder.circle_header_three);
                } else if (entity.getBuyerShowAvatarList().size() == 2) {
                    buyShowTwoViewHolder.circle_header_one.setVisibility(View.VISIBLE);
                    buyShowTwoViewHolder.circle_header_two.setVisibility(View.VISIBLE);
                    buyShowTwoViewHolder.circle_header_three.setVisibility(View.GONE);

                    Glide.with(AppApplication.instance)
                            .load(entity.getBuyerShowAvatarList().get(0))
                            .placeholder(R.drawable.icon_default)
                            .error(R.drawable.icon_default)
                            .into(buyShowTwoViewHolder.circle_header_one);

                    Glide.with(AppApplication.instance)
                            .load(entity.getBuyerShowAvatarList().get(1))
                            .placeholder(R.drawable.icon_default)
                            .error(R.drawable.icon_default)
                            .into(buyShowTwoViewHolder.circle_header_two);
                } else if (entity.getBuyerShowAvatarList().size() == 1) {
                    buyShowTwoViewHolder.circle_header_one.setVisibility(View.VISIBLE);
                    buyShowTwoViewHolder.circle_header_two.setVisibility(View.GONE);
                    buyShowTwoViewHolder.circle_header_three.setVisibility(View.GONE);
                    Glide.with(AppApplication.instance)
                            .load(entity.getBuyerShowAvatarList().get(0))
                            .placeholder(R.drawable.icon_default)
                            .error(R.drawable.icon_default)
                            .into(buyShowTwoViewHolder.circle_header_one);
                } else {
                    buyShowTwoViewHolder.rl_head.setVisibility(View.GONE);
                }

            } else {
                ViewUtil.setViewVisibility(View.GONE, buyShowTwoViewHolder.rl_item_all);
            }
        } else if (holder instanceof GroupBuyingBigPicListViewHolder) {//大图组团商品列表
            LinearLayoutManager linearlayout = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            linearlayout.setOrientation(LinearLayoutManager.VERTICAL);
            ((GroupBuyingBigPicListViewHolder) holder).mRecyclerView.setLayoutManager(linearlayout);
            ModelSettingsUtil.settingModelTopEdge(entity, ((GroupBuyingBigPicListViewHolder) holder).modeVideoPlayEdge);

            if (entity != null && entity.getContentList() != null && entity.getContentList().size() > 0) {
                String isShowmore = entity.getIsShowmore();// 449746250001：显示
                // The look-more button shows only when isShowmore equals the code noted at its
                // read. Empty or any other value hides it.
                if (TextUtils.isEmpty(isShowmore)) {
                    ((GroupBuyingBigPicListViewHolder) holder).ll_lookMore.setVisibility(View.GONE);
                } else if ("449746250001".equals(isShowmore)) {
                    ((GroupBuyingBigPicListViewHolder) holder).ll_lookMore.setVisibility(View.VISIBLE);
                    ((GroupBuyingBigPicListViewHolder) holder).btn_lookMore.setText(entity.getShowmoreTitle());
                    ((GroupBuyingBigPicListViewHolder) holder).btn_lookMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            upLoadFZResourceClick(entity, position);
                            RecordAgent.collectAgent(mContext, "2092", position, entity.getShowmoreLinktype(), entity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), position);
                            HomePageSectionView.setNextPageInfo(entity, mContext, "2010");
                        }
                    });
                } else {
                    ((GroupBuyingBigPicListViewHolder) holder).ll_lookMore.setVisibility(View.GONE);
                }

                ModelSettingsUtil.settingModelTitleVisible(entity, ((GroupBuyingBigPicListViewHolder) holder).sectionView, null);
                ((GroupBuyingBigPicListViewHolder) holder).sectionView.getDetailView().setVisibility(View.INVISIBLE);
                // The big-picture adapter receives the module as well as its items; a click opens
                // product detail for the tapped item.
                GroupBuyingListBigPicAdapter videoListAdapter = new GroupBuyingListBigPicAdapter(entity, mContext, entity.getContentList());
                ((GroupBuyingBigPicListViewHolder) holder).mRecyclerView.setAdapter(videoListAdapter);
                videoListAdapter.setOnItemClickListener(new GroupBuyingListBigPicAdapter.OnItemClickListener() {
                    @Override
                    public void clickItem(int position0, HomeRowContentEntity homeRowContentEntity) {
                        upLoadFZResourceClick(entity, position, position0, false);
                        RecordAgent.collectAgent(mContext, "2091", position, homeRowContentEntity.getShowmoreLinktype(), homeRowContentEntity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), position0);
                        Intent intent = new Intent(mContext, BaseProductDetailActivity.class);
                        intent.putExtra("goodsNum", entity.getContentList().get(position0).getProductInfo().getProductCode());
                        mContext.startActivity(intent);
                    }
                });
            }
        } else if (holder instanceof RightTwoSeckillHolder) {
            RightTwoSeckillHolder rightTwoSeckillHolder = (RightTwoSeckillHolder) holder;
            ModelSettingsUtil.settingModelTopEdge(entity, ((RightTwoSeckillHolder) holder).view_modeNotificationEdge);
            List<View> newList = new ArrayList<View>();
            final BaseViewPagerAdapter baseViewPagerAdapter = new BaseViewPagerAdapter(newList, mContext);
            AutoScrollViewPager autoScrollViewPager = rightTwoSeckillHolder.viewPager;
            LinearLayout ll_points = rightTwoSeckillHolder.ll_points;
            final ImageView iv_first = rightTwoSeckillHolder.iv_first;
            final ImageView iv_second = rightTwoSeckillHolder.iv_second;

            //画点
            ll_points.removeAllViews();
            // Dots here are 8 dp square with a 10 px left margin.
            int vWidth = DensityUtil.dip2px(mContext, 8);
            int vHeight = DensityUtil.dip2px(mContext, 8);
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(vWidth, vHeight);
            params.leftMargin = 10;
            for (int i = 0; i < entity.getContentList().size(); i++) {
                ImageView emptyPoint = new ImageView(mContext);
                emptyPoint.setBackgroundResource(R.drawable.point_background);
                emptyPoint.setLayoutParams(params);
                emptyPoint.setEnabled(false);
                ll_points.addView(emptyPoint);
            }
            // The enabled dot is restored from the shared oldIndex.
            if (ll_points.getChildAt(oldIndex) != null) {
                ll_points.getChildAt(oldIndex).setEnabled(true);
            }
            newList.clear();
            baseViewPagerAdapter.notifyDataSetChanged();
            // The two top images come from BeforeTwoProductForContent. The second image's click
            // returns early when only one product exists, while the first image's click reads
            // product 0.
            if (entity.getBeforeTwoProductForContent() != null) {
                if (entity.getBeforeTwoProductForContent().size() > 0) {
                    Glide.with(mContext).load(entity.getBeforeTwoProductForContent().get(0).getPicture()).into(iv_first);
                }
                if (entity.getBeforeTwoProductForContent().size() > 1) {
                    Glide.with(mContext).load(entity.getBeforeTwoProductForContent().get(1).getPicture()).into(iv_second);
                }

                iv_first.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecordAgent.collectAgent(mContext, "2131", position, entity.getBeforeTwoProductForContent().get(0).getShowmoreLinktype(), entity.getBeforeTwoProductForContent().get(0).getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName());
                        // Uses the overload for these products: location is position + 1 and rank
                        // is the raw index 0 or 1.
                        upLoadFZResourceClick(entity, entity.getBeforeTwoProductForContent().get(0), position, 0);
                        HomePageSectionView.setNextPageInfo(entity.getBeforeTwoProductForContent().get(0), mContext);
                    }
                });
                iv_second.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (entity.getBeforeTwoProductForContent().size() < 2) {
                            return;
                        }
                        RecordAgent.collectAgent(mContext, "2132", position, entity.getBeforeTwoProductForContent().get(1).getShowmoreLinktype(), entity.getBeforeTwoProductForContent().get(1).getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName());
                        upLoadFZResourceClick(entity, entity.getBeforeTwoProductForContent().get(1), position, 1);
                        HomePageSectionView.setNextPageInfo(entity.getBeforeTwoProductForContent().get(1), mContext);
                    }
                });


            }

            if (entity != null && entity.getContentList() != null && entity.getContentList().size() > 0) {
                for (int i = 0; i < entity.getContentList().size(); i++) {
                    HomeRowContentEntity bean = entity.getContentList().get(i);
                    final View view = View.inflate(mContext, R.layout.item_right_two_seckill_viewpager, null);
                    ImageView iv_left_first = (ImageView) view.findViewById(R.id.iv_left_first);
                    TextView tv_goods_introduce = (TextView) view.findViewById(R.id.tv_goods_introduce);
                    PriceTextView tv_groupbuy_price = (PriceTextView) view.findViewById(R.id.tv_groupbuy_price);
                    PriceTextView tv_product_price = (PriceTextView) view.findViewById(R.id.tv_product_price);
                    ImageLoadManager.getInstance().getFrame().loadImage(groupAdapterHomeFragment, bean.getPicture(), iv_left_first);
                    Glide.with(mContext)
                            .load(bean.getPicture())
                            .into(iv_left_first);
                    // Product info is optional, so the name and prices are set only when it is
                    // present.
                    if (bean.getProductInfo() != null) {
                        tv_goods_introduce.setText(bean.getProductInfo().getProductName());
                        tv_groupbuy_price.setPriceText(bean.getProductInfo().getSellPrice(), DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 14), DensityUtil.dip2px(mContext, 14), false);
                        tv_product_price.setPriceText(bean.getProductInfo().getMarkPrice(), DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 10), true);
                    }

                    newList.add(view);
                    // slideIndex ties each page's click to its own content item for the report and
                    // navigation.
                    final int slideIndex = i;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RecordAgent.collectAgent(mContext, "2130", position, entity.getShowmoreLinktype(), entity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), slideIndex);
                            upLoadFZResourceClick(entity, position, slideIndex, true);
                            HomePageSectionView.setNextPageInfo(entity.getContentList().get(slideIndex), mContext, null);
                        }
                    });
                }

                autoScrollViewPager.setAdapter(baseViewPagerAdapter);
                // Starts at the shared oldIndex, scrolls every 3 s and pauses while touched.
                autoScrollViewPager.setCurrentItem(oldIndex);
                autoScrollViewPager.setInterval(3000);
                autoScrollViewPager.setStopScrollWhenTouch(true);
                autoScrollViewPager.startAutoScroll();
                autoScrollViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        if (ll_points.getChildCount() > 0) {
                            // Dot = page % dot count; the selected index is saved to oldIndex for
                            // the next bind of either seckill-style row.
                            int newposition = position % ll_points.getChildCount();
                            for (int i = 0; i < ll_points.getChildCount(); i++) {
                                if (i == newposition) {
                                    oldIndex = newposition;
                                    ll_points.getChildAt(i).setEnabled(true);
                                } else {
                                    ll_points.getChildAt(i).setEnabled(false);
                                }
                            }
                        }
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

            }
        } else if (holder instanceof CustomRightTwoHolder) {
            CustomRightTwoHolder customRightTwoHolder = (CustomRightTwoHolder) holder;
            ModelSettingsUtil.settingModelTopEdge(entity, ((CustomRightTwoHolder) holder).view_modeNotificationEdge);
            ModelSettingsUtil.settingModelTitleVisibleLeft(entity, ((CustomRightTwoHolder) holder).sectionView, null, false, true);
            boolean isHasPic = false;
            if (entity != null) {
                PicInfo columnBgpic = entity.getColumnBgpic();
                if (columnBgpic != null) {
                    String picNewUrl = columnBgpic.getPicNewUrl();
                    if (!TextUtils.isEmpty(picNewUrl)) {

                        Glide.with(mContext)
                                .asBitmap()
                                .load(picNewUrl)
                                .into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        ((CustomRightTwoHolder) holder).rl_root_right_two_seckill.setBackground(new BitmapDrawable(resource));
                                    }

                                    @Override
                                    public void onLoadCleared(Drawable placeholder) {

                                    }
                                });

                        isHasPic = true;
                    } else {
                        ((CustomRightTwoHolder) holder).rl_root_right_two_seckill.setBackground(null);
                    }
                } else {
                    ((CustomRightTwoHolder) holder).rl_root_right_two_seckill.setBackground(null);
                }
            }
            // Without a background picture the edge views hide and the edge gets the divider
            // background.
            if (!isHasPic) {
                ((CustomRightTwoHolder) holder).view_modeBottomView.setVisibility(View.GONE);
                ((CustomRightTwoHolder) holder).view_modeTopView.setVisibility(View.GONE);
                ((CustomRightTwoHolder) holder).view_modeNotificationEdge.setBackgroundResource(R.drawable.list_divider_bg);
            } else {
                ((CustomRightTwoHolder) holder).view_modeBottomView.setVisibility(View.VISIBLE);
                ((CustomRightTwoHolder) holder).view_modeTopView.setVisibility(View.VISIBLE);
            }

            List<View> newList = new ArrayList<View>();
            final BaseViewPagerAdapter baseViewPagerAdapter = new BaseViewPagerAdapter(newList, mContext);
            AutoScrollViewPager autoScrollViewPager = customRightTwoHolder.viewPager;
            LinearLayout ll_points = customRightTwoHolder.ll_points;
            //画点
            ll_points.removeAllViews();
            int vWidth = DensityUtil.dip2px(mContext, 8);
            int vHeight = DensityUtil.dip2px(mContext, 8);
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(vWidth, vHeight);
            params.leftMargin = 10;
            // One disabled 8 dp dot per content item, as in the seckill row.
            for (int i = 0; i < entity.getContentList().size(); i++) {
                ImageView emptyPoint = new ImageView(mContext);
                emptyPoint.setBackgroundResource(R.drawable.point_background);
                emptyPoint.setLayoutParams(params);
                emptyPoint.setEnabled(false);
                ll_points.addView(emptyPoint);
            }
            if (ll_points.getChildAt(oldIndex) != null) {
                ll_points.getChildAt(oldIndex).setEnabled(true);
            }
            newList.clear();
            baseViewPagerAdapter.notifyDataSetChanged();

            if (entity != null && entity.getContentList() != null && entity.getContentList().size() > 0) {
                for (int i = 0; i < entity.getContentList().size(); i++) {
                    HomeRowContentEntity bean = entity.getContentList().get(i);
                    final View view = View.inflate(mContext, R.layout.item_right_two_new_viewpager, null);
                    ImageView iv_left_first = (ImageView) view.findViewById(R.id.iv_left_first);
                    ImageLoadManager.getInstance().getFrame().loadImage(groupAdapterHomeFragment, bean.getPicture(), iv_left_first);
                    LogUtils.e("devtag", "左一右二url" + bean.getPicture());
                    Glide.with(mContext)
                            .load(bean.getPicture())
                            .into(iv_left_first);
                    newList.add(view);
                    final int slideIndex = i;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Page clicks record event 3036 and navigate by the item; no
                            // upLoadFZResourceClick report is sent from here.
                            RecordAgent.collectAgent(mContext, "3036", position, entity.getShowmoreLinktype(), entity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), slideIndex);
                            HomePageSectionView.setNextPageInfo(entity.getContentList().get(slideIndex), mContext, null);
                        }
                    });
                }

                autoScrollViewPager.setAdapter(baseViewPagerAdapter);
                autoScrollViewPager.setCurrentItem(oldIndex);
                autoScrollViewPager.setInterval(3000);
                autoScrollViewPager.setStopScrollWhenTouch(true);
                autoScrollViewPager.startAutoScroll();
                autoScrollViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        if (ll_points.getChildCount() > 0) {
                            int newposition = position % ll_points.getChildCount();
                            for (int i = 0; i < ll_points.getChildCount(); i++) {
                                if (i == newposition) {
                                    oldIndex = newposition;
                                    ll_points.getChildAt(i).setEnabled(true);
                                } else {
                                    ll_points.getChildAt(i).setEnabled(false);
                                }
                            }
                        }
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

            }
            List<HomeRowContentEntity> rightTwoProductForContent = entity.getRightTwoProductForContent();
            // Item 0 fills the left block (banner, title, two goods) and item 1 the right block.
            // Each block needs its own nested content list to show goods.
            if (rightTwoProductForContent != null && rightTwoProductForContent.size() != 0) {
                //左
                if (rightTwoProductForContent.get(0) != null) {
                    final HomeRowContentEntity homeRowContentEntity = rightTwoProductForContent.get(0);
                    ImageView iv_limited_time_flash_kill = customRightTwoHolder.iv_limited_time_flash_kill;
                    TextView tv_limited_time_flash_kill_title = customRightTwoHolder.tv_limited_time_flash_kill_title;
                    final ImageView iv_first = customRightTwoHolder.iv_first;
                    ImageView iv_second = customRightTwoHolder.iv_second;
                    final PriceTextView tv_first_amount = customRightTwoHolder.tv_first_amount;
                    PriceTextView tv_second_amount = customRightTwoHolder.tv_second_amount;
                    // A null picture falls back to the bundled flash-kill drawable.
                    if (homeRowContentEntity.getPicture() != null) {
                        Glide.with(mContext).load(rightTwoProductForContent.get(0).getPicture()).into(iv_limited_time_flash_kill);
                    } else {
                        Glide.with(mContext).load(R.drawable.bg_limited_time_flash_kill).into(iv_limited_time_flash_kill);
                    }
                    iv_limited_time_flash_kill.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RecordAgent.collectAgent(mContext, "3037", position, homeRowContentEntity.getShowmoreLinktype(), homeRowContentEntity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName());
                            HomePageSectionView.setNextPageInfo(homeRowContentEntity, mContext, null);
                        }
                    });

                    tv_limited_time_flash_kill_title.setText(homeRowContentEntity.getTitle());
                    // An unreadable colour string is logged and the title keeps its colour.
                    try {
                        tv_limited_time_flash_kill_title.setTextColor(Color.parseColor(homeRowContentEntity.getTitleColor()));
                    } catch (Exception e) {
                        Log.e("color wrong", "onBindViewHolder: color wrong");
                    }
                    //首图
                    if (homeRowContentEntity.getContentList() != null && homeRowContentEntity.getContentList().size() > 0 && homeRowContentEntity.getContentList().get(0) != null) {
                        // Goods pictures and price labels come from the nested items' product
                        // info, which must be non-null.
                        HomeRowContentEntity homeRowContentEntity1 = homeRowContentEntity.getContentList().get(0);
                        Glide.with(mContext).load(homeRowContentEntity1.getProductInfo().getMainpicUrl()).into(iv_first);
                        setPriceLabe(homeRowContentEntity1.getProductInfo(), tv_first_amount);
                    }
                    //次图
                    if (homeRowContentEntity.getContentList() != null && homeRowContentEntity.getContentList().size() > 1 && homeRowContentEntity.getContentList().get(1) != null) {
                        HomeRowContentEntity homeRowContentEntity2 = homeRowContentEntity.getContentList().get(1);
                        Glide.with(mContext).load(homeRowContentEntity2.getProductInfo().getMainpicUrl()).into(iv_second);
                        setPriceLabe(homeRowContentEntity2.getProductInfo(), tv_second_amount);

                    }
                }
                //右
                if (rightTwoProductForContent.size() > 1 && rightTwoProductForContent.get(1) != null) {
                    final HomeRowContentEntity homeRowContentEntity = rightTwoProductForContent.get(1);
                    ImageView iv_limited_time_flash_kill2 = customRightTwoHolder.iv_limited_time_flash_kill2;
                    TextView tv_limited_time_flash_kill_title2 = customRightTwoHolder.tv_limited_time_flash_kill_title2;
                    final ImageView iv_three = customRightTwoHolder.iv_three;
                    final ImageView iv_fourth = customRightTwoHolder.iv_fourth;
                    PriceTextView tv_three_amount = customRightTwoHolder.tv_three_amount;
                    PriceTextView tv_fourth_amount = customRightTwoHolder.tv_fourth_amount;
                    if (rightTwoProductForContent.get(1).getPicture() != null) {
                        Glide.with(mContext).load(homeRowContentEntity.getPicture()).into(iv_limited_time_flash_kill2);
                    } else {
                        Glide.with(mContext).load(R.drawable.bg_limited_time_flash_kill).into(iv_limited_time_flash_kill2);
                    }
                    iv_limited_time_flash_kill2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RecordAgent.collectAgent(mContext, "3038", position, homeRowContentEntity.getShowmoreLinktype(), homeRowContentEntity.getShowmoreLinkvalue(), entity.getColumnType(), entity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName());
                            HomePageSectionView.setNextPageInfo(homeRowContentEntity, mContext, null);
                        }
                    });

                    tv_limited_time_flash_kill_title2.setText(homeRowContentEntity.getTitle());
                    try {
                        tv_limited_time_flash_kill_title2.setTextColor(Color.parseColor(homeRowContentEntity.getTitleColor()));
                    } catch (Exception e) {
                        Log.e("color wrong", "onBindViewHolder: color wrong");
                    }
                    //首图
                    if (homeRowContentEntity.getContentList() != null && homeRowContentEntity.getContentList().size() > 0 && homeRowContentEntity.getContentList().get(0) != null) {
                        HomeRowContentEntity homeRowContentEntity1 = homeRowContentEntity.getContentList().get(0);
                        Glide.with(mContext).load(homeRowContentEntity1.getProductInfo().getMainpicUrl()).into(iv_three);
                        setPriceLabe(homeRowContentEntity1.getProductInfo(), tv_three_amount);
                    }
                    //次图
                    if (homeRowContentEntity.getContentList() != null && homeRowContentEntity.getContentList().size() > 1 && homeRowContentEntity.getContentList().get(1) != null) {
                        HomeRowContentEntity homeRowContentEntity2 = homeRowContentEntity.getContentList().get(1);
                        Glide.with(mContext).load(homeRowContentEntity2.getProductInfo().getMainpicUrl()).into(iv_fourth);
                        setPriceLabe(homeRowContentEntity2.getProductInfo(), tv_fourth_amount);

                    }
                }
            }
        }
    }

    /**
     * Styles a price label by the product's rt_showType: hidden, the sell price right-aligned on
     * the buying background, or the start of the product name centered. Any other value leaves the
     * label as its last bind left it.
     */
    private void setPriceLabe(HomeGoodsEntity mGoodsEntity, PriceTextView mTvPrice) {
        switch (mGoodsEntity.getRt_showType()) {
            case "4497471600830001":// 无显示
                mTvPrice.setVisibility(View.GONE);
                break;
            case "4497471600830002":// 促销
                mTvPrice.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                mTvPrice.setPadding(0, 0, DensityUtil.dip2px(mContext, 18), 0);
                mTvPrice.setBackgroundResource(R.drawable.bg_panic_buying);
                mTvPrice.setPriceText(mGoodsEntity.getSellPrice(), DensityUtil.dip2px(mContext, 8), DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 12), false);
                mTvPrice.setVisibility(View.VISIBLE);
                break;
            case "4497471600830003":// 名称
                mTvPrice.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                mTvPrice.setPadding(0, 0, 0, 0);
                mTvPrice.setBackgroundResource(R.drawable.bg_not_panic_buying);
                String productName = mGoodsEntity.getProductName();
                // At most the first four characters: a six-character name shows four, a
                // three-character name shows all three.
                mTvPrice.setTextViewContent(productName.substring(0, Math.min(4, productName.length())));
                mTvPrice.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 弹幕设置
     */
    private List<IDanmakuItem> initItems(int startX, String content) {
        // Builds 200 items. Each one's speed is scaled by the display refresh rate so motion stays
        // the same across displays; mContext must be an Activity for getWindowManager.
        List<IDanmakuItem> items = new ArrayList<IDanmakuItem>();
        WindowManager windowManager = ((Activity) mContext).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // The refresh rate is truncated to int. At 120 Hz the ratio is 60 / 120 = 0.5, so the
        // speed factor is 0.7 * 0.5 = 0.35; at 60 Hz it stays 0.7.
        int refreshCulle = (int) display.getRefreshRate();   //实际刷新频率
        float ratio = (float) baseRefreshRate / refreshCulle;
        // 200 identical items carrying the same content and startX value.
        for (int i = 0; i < 200; i++) {
            IDanmakuItem item;
            item = new DanmakuItem(mContext, content, startX);
            item.setTextSize(14);
            item.setSpeedFactor(0.7f * ratio);
            item.setTextColor(R.color.text_color_333333);
            items.add(item);
        }
        return items;
    }

    /**
     * Stores the callback the second buyer-show row calls after clearing the new-buyer-show flag.
     */
    public void setRefreshListener(ModelBuyerShowNavigationTwo.CallBackRefreshListner callBackRefreshListner) {
        this.callBackRefreshListner = callBackRefreshListner;
    }

    /**
     * 添加轮播数据
     */
    private void showViewFlipper(final List<BuyerShowEntity> list, final ViewFlipper mViewFlipper) {
        // Adds one page per entry: the product picture, center-cropped with rounded corners of 5,
        // and the review text. The caller clears the flipper before calling.
        for (int i = 0; i < list.size(); i++) {
            View view = View.inflate(mContext, R.layout.buyershow_navigation_one_layout,
                    null);
            ImageView iv_goods = (ImageView) view.findViewById(R.id.iv_goods);
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            Glide.with(AppApplication.instance)
                    .load(list.get(i).getProdPicUrl())
                    .placeholder(R.drawable.icon_groupbuying_product_bg)
                    .error(R.drawable.icon_groupbuying_product_bg)
                    .centerCrop()
                    .transform(new GlideRoundTransform(AppApplication.instance, 5))
                    .into(iv_goods);
            tv_content.setText(list.get(i).getOrderAssessment());
            mViewFlipper.addView(view);
        }
    }
    /**
     * Builds one group-buy pager page. An item view is added to ll_goods for each entry; the page
     * is then appended to viewList and the adapter notified, so page order follows the call order.
     */
    private void createScrollView(final BaseViewPagerAdapter baseViewPagerAdapter, final int parentPos, final int pos, final List<HomeRowContentEntity> mHomeRowContentEntities, final HomeModelEntity homeModelEntity, final List<View> viewList) {
        View view = View.inflate(mContext, R.layout.item_group_buying_free,
                null);
        LinearLayout ll_goods = (LinearLayout) view.findViewById(R.id.ll_goods);
        for (int i = 0; i < mHomeRowContentEntities.size(); i++) {
            /**
             * 获取item布局文件的view
             */
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_group_buying_free_goods, ll_goods, false);
            ImageView iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            PriceTextView tv_sellPrice = (PriceTextView) itemView.findViewById(R.id.tv_sellPrice);
            PriceTextView ll_marketPrice = (PriceTextView) itemView.findViewById(R.id.ll_marketPrice);
            LinearLayout ll_root_auto_video = (LinearLayout) itemView.findViewById(R.id.ll_root_auto_video);
            RelativeLayout rl_icon = (RelativeLayout) itemView.findViewById(R.id.rl_icon);
            LinearLayout ll_label = (LinearLayout) itemView.findViewById(R.id.ll_label);
            ImageView iv_indicator = (ImageView) itemView.findViewById(R.id.iv_indicator);
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) ll_root_auto_video.getLayoutParams();//取控件当前的布局参数
            int screeHeight = ScreenUtils.getScreenWidth(mContext);//屏幕宽度
            // Each item is a quarter of the screen width, for example 270 px at 1080.
            param.width = screeHeight / 4;//宽度设置为屏幕的四分之一
            ll_root_auto_video.setLayoutParams(param);

            HomeRowContentEntity homeRowContentEntity = mHomeRowContentEntities.get(i);
            // The icon area is measured with unspecified specs so its size can be passed to the
            // corner labels before layout.
            rl_icon.measure(0, 0); // 手动调用

            int width = rl_icon.getMeasuredWidth();   // 获取宽度
            int height = rl_icon.getMeasuredHeight();  //获取高度
            CornerLableUtil.setColumnLabels((Activity) mContext, homeRowContentEntity.getLabelsInfo(), ll_label, iv_indicator, width, height);
            Glide.with(groupAdapterHomeFragment.getActivity())
                    .load(homeRowContentEntity.getProductInfo().getMainpicUrl())
                    .transform(new GlideRoundTransform(mContext, 5))
                    .into(iv_pic);
            ll_marketPrice.setPriceText(homeRowContentEntity.getProductInfo().getMarkPrice(),
                    DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 12), true);
            tv_sellPrice.setPriceText(homeRowContentEntity.getProductInfo().getSellPrice(),
                    DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 12), false);
            ll_goods.addView(itemView);
            int finalI = i;
            ll_root_auto_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reported index is oldPositionGroupBuy * 4 + slot, with the page taken at
                    // click time; slot 1 while page 2 is selected reports index 9.
                    upLoadFZResourceClick(homeModelEntity, parentPos, oldPositionGroupBuy * 4 + finalI, false);
                    Intent intent = new Intent(mContext, BaseProductDetailActivity.class);
                    intent.putExtra("goodsNum", homeRowContentEntity.getProductInfo().getProductCode());//商品ID
                    mContext.startActivity(intent);
                }
            });
        }
        viewList.add(view);
        baseViewPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Attaches the adapter, starts on the shared oldPosition and, with more than one page, jumps
     * to pageCount * 100. For three pages that is item 300, and 300 % 3 = 0 selects dot 0. Scrolls
     * every 5 s and keeps scrolling when touched.
     */
    private void initPagerInfoGroupBuyFree(AutoScrollViewPager autoScrollViewPager, final BaseViewPagerAdapter baseViewPagerAdapter,
                                           final LinearLayout mViewPageIntercepet, final int oldPositionList) {
        autoScrollViewPager.setAdapter(baseViewPagerAdapter);
        autoScrollViewPager.setCurrentItem(oldPosition);
        if (oldPositionList > 1) {
            autoScrollViewPager.setCurrentItem(oldPositionList * 100);
        }
        autoScrollViewPager.setInterval(5000L);
        autoScrollViewPager.setStopScrollWhenTouch(false);
        autoScrollViewPager.startAutoScroll();
        autoScrollViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override

            public void onPageSelected(int position) {
                if (mViewPageIntercepet.getChildCount() > 0) {
                    int newPosition = position % mViewPageIntercepet.getChildCount();
                    //取得实际位置
                    for (int i = 0; i < mViewPageIntercepet.getChildCount(); i++) {
                        if (i == newPosition) {
                            // oldPositionGroupBuy follows the selected page, so the next bind and
                            // createScrollView's clicks use it.
                            oldPositionGroupBuy = newPosition;
                            mViewPageIntercepet.getChildAt(i).setBackgroundResource(R.drawable.details_rec);
                        } else {
                            mViewPageIntercepet.getChildAt(i).setBackgroundResource(R.drawable.details_circle);
                        }
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 轮播数据
     */
    private void setPagerData(final int parentPosition, final HomeModelEntity homeModelEntity, final ClipViewPager pager,
                              final int pageIndex, final Map<Integer, Boolean> isAddMap) {
        // Fills the TV-online pager with a new adapter holding the module's items and server time.
        // Item clicks are reported with their index. The pager starts near the live programme,
        // gets a dimen_global_space10 margin and 3 offscreen pages, and parentPosition is marked
        // in isAddMap.
        final TvOnlineAdapter tVOnlineAdapter = new TvOnlineAdapter(mContext, homeNavListBean, parentPosition, homeModelEntity, groupAdapterHomeFragment);
        tVOnlineAdapter.addAll(homeModelEntity.getContentList(), homeModelEntity.getSysTime());
        pager.setAdapter(tVOnlineAdapter);
        tVOnlineAdapter.setOnItemClick(new TvOnlineAdapter.OnItemClick() {
            @Override
            public void setOnItemClickListener(int pos, HomeRowContentEntity rowContentEntity) {
                upLoadFZResourceClick(homeModelEntity, parentPosition, pos, false);
            }
        });
        int currentpostion = getCurrentPosition(homeModelEntity.getContentList(), tVOnlineAdapter);
        // Start page = size * 20 + index of the first live programme: 5 items with the live one at
        // index 2 give 102. With none live, or the live one at index 0, it is size * 20.
        if (currentpostion != 0) {//找到需要直播的地方x20
            currentpostion = homeModelEntity.getContentList().size() * 20 + currentpostion;
        } else {//找到想要的*20

            currentpostion = homeModelEntity.getContentList().size() * 20;
        }
        pager.setCurrentItem(currentpostion);

        pager.setPageMargin(mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_global_space10));
        pager.setOffscreenPageLimit(3);
        isAddMap.put(parentPosition, true);
    }


    /**
     * Returns the index of the first item whose getTVType is 2, or 0 when there is none.
     */
    private int getCurrentPosition(List<HomeRowContentEntity> list, TvOnlineAdapter adapter) {
        int currentPosition = 0;
        for (int i = 0; i < list.size(); i++) {
            if (adapter.getTVType(list.get(i).getStartTime(), list.get(i).getEndTime()) == 2) {//正在直播
                currentPosition = i;
                break;
            }
        }
        return currentPosition;
    }


    /**
     * Adds one notification entry to the vertical pager: title, icon and a click handler. The
     * click opens FloatingLayerActivity for the link type marked there and otherwise follows the
     * item link, then reports with this child's position.
     */
    private void addChildView(final HomeRowContentEntity mHomeRowContentEntity, final int position,
                              final HomeModelEntity mHomeModelEntity, final int parentPosition, VerticalPager page, View doAddShow) {
        View contentView = View.inflate(mContext, R.layout.notification_fragment, null);
        TextView tv = (TextView) contentView.findViewById(R.id.notification_fragment_title);
        View line = contentView.findViewById(R.id.line_notification);
        ImageView iv = (ImageView) contentView.findViewById(R.id.notification_fragment_button);
        // Only applies when doAddShow, the module's edge view, is visible.
        if (doAddShow.getVisibility() == View.VISIBLE) {//动态设置避免标题左移
            ViewUtil.setMargins(iv, 15, 0, 0, 15);
            ViewUtil.setMargins(line, 15, 0, 24, 15);
            ViewUtil.setMargins(tv, 0, 0, 0, 15);
        }
        tv.setText(mHomeRowContentEntity.getTitle());
        ImageLoadManager.getInstance().getFrame().loadImage(groupAdapterHomeFragment, mHomeRowContentEntity.getPicture(), iv, R.drawable.bg_loading_index);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHomeRowContentEntity != null) {
                    // equals is called on the link type, so it must be non-null.
                    if (mHomeRowContentEntity.getShowmoreLinktype().equals("4497471600020005")) {//悬浮
                        Intent intent = new Intent(mContext, FloatingLayerActivity.class);
                        intent.putExtra(HomeRowContentEntity.class.getName(), mHomeRowContentEntity);
                        mContext.startActivity(intent);
                    } else {
                        HomePageSectionView.setNextPageInfo(mHomeRowContentEntity, mContext, null);
                    }
                }
                if (mHomeModelEntity != null) {
                    RecordAgent.collectAgent(mContext, "1626", parentPosition, mHomeRowContentEntity.getShowmoreLinktype(), mHomeRowContentEntity.getShowmoreLinkvalue()
                            , mHomeModelEntity.getColumnType(), mHomeModelEntity.getColumnName(),
                            TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), position);
                    upLoadFZResourceClick(mHomeModelEntity, parentPosition, position, false);
                }
            }
        });
        page.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 固定四个位置的数据添加
     */
    private void setImageData(final int parentPosition, final String typeCode, final HomeModelEntity mEntity,
                              final ImageView mImageView, final HomeRowContentEntity mRowEntity, final int rank) {
        // GIF pictures go through Glide as GIF and are rewrapped in a droidsonroids GifDrawable;
        // anything else loads through ImageLoadManager with the loading placeholder.
        if (mRowEntity.getPicture().endsWith(".gif")) {
            final GifDrawable[] gifFromAssets = {null};
            Glide.with(groupAdapterHomeFragment.getActivity())
                    .asGif()
                    .load(mRowEntity.getPicture())
                    .into(new CustomTarget<com.bumptech.glide.load.resource.gif.GifDrawable>() {
                              @Override
                              public void onResourceReady(com.bumptech.glide.load.resource.gif.GifDrawable resource, Transition<? super com.bumptech.glide.load.resource.gif.GifDrawable> transition) {
                                  try {
                                      gifFromAssets[0] = new GifDrawable(resource.getBuffer());
                                      mImageView.setImageDrawable(gifFromAssets[0]);
                                  } catch (IOException e) {
                                      e.printStackTrace();
                                  }
                              }

                              @Override
                              public void onLoadCleared(Drawable placeholder) {

                              }

                          }
                    );
        } else {
            ImageLoadManager.getInstance().getFrame().loadImage(mContext, mRowEntity.getPicture(), mImageView, R.drawable.bg_loading_index);
        }
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomePageSectionView.setNextPageInfo(mRowEntity, mContext, null);
                RecordAgent.collectAgent(mContext, typeCode, parentPosition, mRowEntity.getShowmoreLinktype(), mRowEntity.getShowmoreLinkvalue(), mEntity.getColumnType(),
                        mEntity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), rank);

                String suffix;
                // This code picks both the "_商品点击" suffix and, below, the setFromPageResourceMsg
                // call. location_url is added only for the ...0001 code.
                if (mRowEntity.getShowmoreLinktype().equals("4497471600020004")) {
                    suffix = "_商品点击";
                } else {
                    suffix = "_点击";
                }
                // Product fields are read from the item's product info, which must be non-null
                // when clicked. location is the parent position + 1 and rank is the slot + 1.
                HashMap<String, Object> map = new ResourceClick.Builder()
                        .page_name("首页")
                        .resource_rank_name(mEntity.getColumnTypeName() + suffix)
                        .resource_name(mEntity.getColumnName())
                        .location(String.valueOf(parentPosition + 1))
                        .resource_rank(String.valueOf(rank + 1))
                        .navigation_name(TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName())
                        .resource_type(mEntity.getColumnTypeName())
                        .product_name(mRowEntity.getProductInfo().getProductName())
                        .product_id(mRowEntity.getProductInfo().getProductCode())
                        .product_present_price(mRowEntity.getProductInfo().getSellPrice())
                        .resource_id(mEntity.getColumnID())
                        .activityPnm(mRowEntity.getActivityPnm())
                        .ygActivityName(mRowEntity.getYgActivityName())
                        .url(RefreshHeaderAdapter.class.getSimpleName())
                        .buildMap();
                if (TextUtils.equals(mRowEntity.getShowmoreLinktype(), "4497471600020001")) {
                    map.put("location_url", mRowEntity.getShowmoreLinkvalue());
                }
                RecordAgent2FZ.getInstance().resourceClick(mContext, map);
                if (mRowEntity.getShowmoreLinktype().equals("4497471600020004")) {
                    RecordAgent2FZ.getInstance().setFromPageResourceMsg(map);
                }
            }
        });
    }


    /**
     * Appends one banner page whose image uses the big default placeholder. A click reports
     * location idPosition + 1 and rank position + 1, navigates by the banner item and records
     * event 1269.
     */
    private void createImageTopBanner(final BaseViewPagerAdapter adapter,
                                      final int idPosition, final int position, final HomeRowContentEntity mEntity, final HomeModelEntity data, List<View> list) {
        View view = View.inflate(mContext, R.layout.item_headviewpager, null);
        ImageView img_viewpager = view.findViewById(R.id.img_viewpager);
        LogUtils.e("zhb", "首页轮播图" + "url" + mEntity.getPicture());
        ImageLoadManager.getInstance().getFrame().loadImage(groupAdapterHomeFragment,
                mEntity.getPicture(), img_viewpager, R.drawable.default_big_bg);
        img_viewpager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mNmae = mEntity.getShowmoreLinktype().equals("4497471600020004") ? "_商品点击" : "_点击";
                HashMap<String, Object> map = new ResourceClick.Builder().page_name("首页").resource_rank_name(data.getColumnTypeName() + mNmae).resource_name(data.getColumnName())
                        .location(String.valueOf(idPosition + 1)).resource_rank(String.valueOf(position + 1))
                        .navigation_name(TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName())
                        .resource_type(data.getColumnTypeName()).product_name(mEntity.getProductInfo().getProductName())
                        .product_id(mEntity.getProductInfo().getProductCode()).product_present_price(mEntity.getProductInfo().getSellPrice())
                        .resource_id(data.getColumnID()).url(RefreshHeaderAdapter.class.getSimpleName())
                        .activityPnm(mEntity.getActivityPnm())
                        .ygActivityName(mEntity.getYgActivityName())
                        .buildMap();

                if (TextUtils.equals(mEntity.getShowmoreLinktype(), "4497471600020001")) {
                    map.put("location_url", mEntity.getShowmoreLinkvalue());
                }
                RecordAgent2FZ.getInstance().resourceClick(mContext, map);
                if (mEntity.getShowmoreLinktype().equals("4497471600020004")) {
                    RecordAgent2FZ.getInstance().setFromPageResourceMsg(map);
                }
                HomePageSectionView.setNextPageInfo(mEntity, mContext, null);
                RecordAgent.collectAgent(mContext, "1269", idPosition, mEntity.getShowmoreLinktype(), mEntity.getShowmoreLinkvalue(), data.getColumnType(), data.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), position);
            }
        });
        list.add(view);
        adapter.notifyDataSetChanged();
    }
    /**
     * 初始化View
     *
     * @param mAutoScrollViewPager
     * @param adapter
     * @param mViewPageIntercepet
     */
    private void initPagerInfo(AutoScrollViewPager mAutoScrollViewPager, BaseViewPagerAdapter adapter, final LinearLayout mViewPageIntercepet) {
        // Starts at the shared oldPosition. Dots are not enabled here; the banner bind does that
        // itself.
        mAutoScrollViewPager.setAdapter(adapter);
        mAutoScrollViewPager.setCurrentItem(oldPosition);
        mAutoScrollViewPager.setInterval(3000);
        mAutoScrollViewPager.setStopScrollWhenTouch(true);
        mAutoScrollViewPager.startAutoScroll();
        mAutoScrollViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pagerPosition) {
                if (mViewPageIntercepet.getChildCount() > 0) {
                    // Dot = page % dot count: page 5 with 2 dots is dot 1, and it becomes the new
                    // oldPosition.
                    int position = pagerPosition % mViewPageIntercepet.getChildCount();
                    for (int i = 0; i < mViewPageIntercepet.getChildCount(); i++) {
                        if (i == position) {
                            oldPosition = position;
                            mViewPageIntercepet.getChildAt(i).setEnabled(true);
                        } else
                            mViewPageIntercepet.getChildAt(i).setEnabled(false);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Configures the flash-sale timer with the alarm and note hidden and the flash-buy background,
     * applies start, end and server time, then starts it.
     */
    private void setTimerView(HomeModelEntity data, RightTwoFlashBuyTimerView mFlashBuyTimerView) {
        mFlashBuyTimerView.setAlarmVisible(false);
        mFlashBuyTimerView.setNoteVisible(false);
        mFlashBuyTimerView.setTimeBackground(R.drawable.background_flashbuy_timer);
        mFlashBuyTimerView.setTime(
                data.getStartTime(),
                data.getEndTime(),
                data.getSysTime());
        mFlashBuyTimerView.start();
    }

    /**
     * 商品展示  重用布局
     */

    private void setCommodityData(final HomeModelEntity data, final int IdPosition, final String type, ImageView ivSingleCommodityPicture, TextView tvSingleCommodityTitle, TextView tvSingleCommodityDescription, RelativeLayout relatMagHomeGoods, final HomeRowContentEntity mEntity, final String typeCode, final String columnName, final String tabName, final int position, String eventCount) {

        // Fills one slot with picture, title and description. Unparseable colors are logged and
        // ignored. A click on the slot container navigates, records typeCode with the slot
        // position, and reports via the content overload.
        ImageLoadManager.getInstance().getFrame().loadImage(groupAdapterHomeFragment, mEntity.getPicture(),
                ivSingleCommodityPicture, R.drawable.bg_loading_index);

        tvSingleCommodityTitle.setText(mEntity.getTitle());
        try {
            tvSingleCommodityTitle.setTextColor(Color.parseColor(mEntity.getTitleColor()));
        } catch (Exception e) {
            Log.e("color wrong", "setCommodityData:color wrong ");
        }
        tvSingleCommodityDescription.setText(mEntity.getDescription());
        try {
            tvSingleCommodityDescription.setTextColor(Color.parseColor(mEntity.getDescriptionColor()));
        } catch (Exception e) {
            Log.e("color wrong", "setCommodityData:color wrong ");
        }

        relatMagHomeGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomePageSectionView.setNextPageInfo(mEntity, mContext, null);
                RecordAgent.collectAgent(mContext, typeCode, IdPosition,
                        mEntity.getShowmoreLinktype(),
                        mEntity.getShowmoreLinkvalue(), type, columnName, tabName, position);
                upLoadFZResourceClick(data, IdPosition, position, false);
            }
        });
    }

    /**
     * 创建 TV购
     *
     * @param list
     * @param mAdapter
     * @param index
     * @param data
     */
    private void createImageTvBuy(List<View> list, BaseViewPagerAdapter mAdapter, final int index, final HomeRowContentEntity homeRowContentEntity, final HomeModelEntity data, final int parentPosition, AutoHeightViewPager mAutoScrollViewPager) {
        // Builds one TV programme page: a 16:9 player whose URL is parsed asynchronously, the
        // product name and prices, and an info click that posts an open-detail task to
        // EventSubBus. A TV timer is set for two seconds after the programme ends.
        View view = View.inflate(mContext, R.layout.item_home_goodsviewpager_play_new, null);
        RelativeLayout mLl_info = ViewHolder.get(view, R.id.rl_info);
        RelativeLayout mRl_video = ViewHolder.get(view, R.id.rl_video);
        LinearLayout mll_discount = ViewHolder.get(view, R.id.ll_discount);
        TextView mTv_discount = ViewHolder.get(view, R.id.tv_discount);
        LinearLayout mll_save = ViewHolder.get(view, R.id.ll_save);
        TextView mTv_saveValue = ViewHolder.get(view, R.id.tv_saveValue);
        TextView mTv_saveTitle = ViewHolder.get(view, R.id.tv_saveTitle);
        PriceTextView mTv_TVPrice = ViewHolder.get(view, R.id.tv_TVPrice);
        PriceTextView mTv_phonePrice = ViewHolder.get(view, R.id.tv_phonePrice);
        TextView mTv_productName = ViewHolder.get(view, R.id.tv_productName);
        TextView mTv_saleNum = ViewHolder.get(view, R.id.tv_saleNum);
        final JCVideoPlayerWindowStandard mJc_video = ViewHolder.get(view, R.id.jv_video);
        // The player uses a 16:9 ratio.
        mJc_video.widthRatio = 16;
        mJc_video.heightRatio = 9;
        mJc_video.setOnClickFullScreenListener(new JCVideoPlayer.OnClickFullScreenListener() {
            @Override
            public void click() {
                RecordAgent.onEvent(mContext, "2082");
                // Before going full screen, every player is released and the pager resumes
                // scrolling; openVideoActivity then opens the video page.
                JCVideoPlayer.releaseAllVideos();
                mAutoScrollViewPager.startAutoScroll();
                openVideoActivity(homeRowContentEntity.getVideoUrlTV(), data.getColumnID());
            }
        });
        mJc_video.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoadManager.getInstance().getFrame().loadImage(groupAdapterHomeFragment, homeRowContentEntity.getPicUrl(), mJc_video.thumbImageView,
                R.drawable.tv);
        // The player of this page is set up with this page's parsed URL when the parse returns.
        UrlParser.parserUrl(mContext, homeRowContentEntity.getVideoUrlTV(), new UrlParser.ParserHandler() {
            @Override
            public void onParser(String url) {
                setUpParsedUrl(mJc_video, url);
            }
        });
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRl_video.getLayoutParams();
        // Video box = screen width - 20 dp wide and 0.5625 of that high: at 1080 px and density 3,
        // 1020 x 573.
        int width = ScreenUtils.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 20);
        layoutParams.width = width;// 控件的宽设为屏幕宽减去20dp
        layoutParams.height = (int) (width * 0.5625);// 控件的高强制设成宽的0.5625
        mRl_video.setLayoutParams(layoutParams);
        mAutoScrollViewPager.startAutoScroll();
        mJc_video.setOnStateChangeListenerr(new JCVideoPlayer.OnStateChangeListener() {
            private boolean isPlaying;

            @Override
            public void currentState(int state) {
                // States 1, 2 and 3 stop the pager's auto-scroll; any other state restarts it.
                if (state == 2 || state == 3 || state == 1) {
                    mAutoScrollViewPager.stopAutoScroll();
                } else {
                    mAutoScrollViewPager.startAutoScroll();
                }
                HomeGoodsEntity info = homeRowContentEntity.getProductInfo();
                Map<String, Object> map = new VideoPlay.Builder().page_name("首页").product_id(info.getProductCode()).product_name(info.getProductName()).resource_name(data.getColumnName())
                        .resource_type(data.getColumnTypeName()).resource_id(data.getColumnID()).compere(info.getHostNames())
                        .is_live(true).tv_price(info.getMarkPrice()).phone_price(info.getSellPrice()).buildMap();
                // isPlaying gives each play one start and one end report. State 2 sets startTime
                // once; state 0 or 5 reports the duration in seconds, so 12,500 ms becomes 12.5.
                switch (state) {
                    case 2:
                        if (!isPlaying) {
                            isPlaying = true;
                            startTime = System.currentTimeMillis();
                            map.put("play_time", TimeUtils.stampToDate24(startTime));
                            RecordAgent2FZ.getInstance().videoPlayClick(mContext, map);
                        }
                        break;
                    case 0:
                    case 5:
                        if (isPlaying) {
                            map.put("play_time", TimeUtils.stampToDate24(startTime));
                            map.put("video_duration", (System.currentTimeMillis() - startTime) / 1000.);
                            RecordAgent2FZ.getInstance().videoPlayEndClick(mContext, map);
                            isPlaying = false;
                        }
                        break;
                }
            }
        });
        /**
         * 切换viewpager时,停止别的视频播放
         */
        mAutoScrollViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Any scroll of the pager releases every player, so a video stops as soon as pages
                // move.
                if (mJc_video != null) {
                    JCVideoPlayer.releaseAllVideos();
                }
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
        final HomeGoodsEntity goodsEntity = homeRowContentEntity.getProductInfo();
        if (goodsEntity != null) {
            // 商品标题
            String productName = goodsEntity.getProductName();
            if (!TextUtils.isEmpty(productName)) {
                mTv_productName.setVisibility(View.VISIBLE);
                mTv_productName.setText(productName);
            } else {
                mTv_productName.setVisibility(View.GONE);
            }
            // 电视价
            String markPrice = goodsEntity
                    .getMarkPrice();
            if (!TextUtils.isEmpty(markPrice)) {
                mTv_TVPrice.setVisibility(View.VISIBLE);
                mTv_TVPrice.setText(markPrice);
                mTv_TVPrice.setPriceText(markPrice, DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 14), DensityUtil.dip2px(mContext, 14), true);
            } else {
                mTv_TVPrice.setVisibility(View.GONE);
            }

            // 手机价
            String sellPrice = goodsEntity.getSellPrice();
            if (!TextUtils.isEmpty(sellPrice)) {
                mTv_phonePrice.setVisibility(View.VISIBLE);
                mTv_phonePrice.setPriceText(sellPrice, DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 18), DensityUtil.dip2px(mContext, 18), false);
            } else {
                mTv_phonePrice.setVisibility(View.GONE);
            }
            // 节省
            String eventType = goodsEntity.getEventType();
            if (!TextUtils.isEmpty(eventType)) {
                if ("4497472600010018".equals(eventType) || "4497472600010030"
                        .equals(eventType)) { //"节目节省金额"
                } else if ("4497472600010024".equals(eventType)) { //"节目折扣"
                }
            }
        }
        mLl_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without product info the click does nothing.
                if (goodsEntity == null) {
                    return;
                }
                upLoadFZResourceClick(data, parentPosition, index, false);
                Intent intent = new Intent();
                // goodsEntity is non-null here, because the click returns early without it.
                intent.putExtra("goodsNum", goodsEntity.getProductCode());
                intent.putExtra("from", GlobalValue.FROM_HOME);
                ProductParams productParams = new ProductParams("PRODUCT_DETAIL_MANAGER",
                        "OPEN_GOODS_DETAIL", mContext, null);
                productParams.setDalsazaIntent(new DalsazaIntent(
                        HomePageSectionView.class.getName(), intent, data.getShowmoreLinkvalue()));
                EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER",
                        productParams);
                RecordAgent.collectAgent(mContext, "1299", parentPosition, homeRowContentEntity.getShowmoreLinktype(),
                        homeRowContentEntity.getShowmoreLinkvalue(), data.getColumnType(), data.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), index);
            }
        });
        String endTime = homeRowContentEntity.getEndTime();
        // The timer target is the programme's end time plus 2 seconds.
        String timerTime = TimeUtils.addSecond(endTime, 2);
        groupAdapterHomeFragment.startTVTimer(timerTime);
        list.add(view);
        mAdapter.notifyDataSetChanged();
    }//视频开始播放时间

    //创建电视购大屏
    private void createImageTvBuyRightTwo(final List<View> list,
                                          BaseViewPagerAdapter mNormalBaseViewPagerAdapter,
                                          final int column, final HomeRowContentEntity homeRowContentEntity,
                                          final HomeModelEntity entity, final int position,
                                          final AutoHeightViewPager mAutoScrollViewPager,
                                          LinearLayout viewPagerLayout) {

        // Builds one page for the right-two TV row: a 16:9 player narrower than the screen,
        // product name, prices and tags, an info click that posts an open-detail task and reports,
        // and a TV timer for two seconds after the end.
        View view = View.inflate(mContext, R.layout.item_right_two_tvbuy_goodsviewpager_play, null);

        RelativeLayout mViewInfo = ViewHolder.get(view, R.id.rl_info);
        RelativeLayout rlVideo = ViewHolder.get(view, R.id.rl_video);
        final PriceTextView tvSellPrice = ViewHolder.get(view, R.id.tv_sellPrice);
        final PriceTextView tvMarketPrice = ViewHolder.get(view, R.id.tv_marketPrice);
        final TextView tvProductName = ViewHolder.get(view, R.id.tv_productName);
        final GoodsListTags tagView = ViewHolder.get(view, R.id.goods_list_tag);
        final LinearLayout rl_root_auto_video = ViewHolder.get(view, R.id.ll_root_auto_video);
        final JCVideoPlayerWindowStandard mJc_video = ViewHolder.get(view, R.id.jv_video);
        mJc_video.widthRatio = 16;
        mJc_video.heightRatio = 9;
        // Full screen releases every player, restarts the pager's scrolling and opens the video
        // page.
        mJc_video.setOnClickFullScreenListener(new JCVideoPlayer.OnClickFullScreenListener() {
            @Override
            public void click() {
                RecordAgent.onEvent(mContext, "2082");
                //全屏前暂停播放
                JCVideoPlayer.releaseAllVideos();
                mAutoScrollViewPager.startAutoScroll();
                openVideoActivity(homeRowContentEntity.getVideoUrlTV(), entity.getColumnID());
            }
        });
        mJc_video.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoadManager.getInstance().getFrame().loadImage(groupAdapterHomeFragment, homeRowContentEntity.getPicUrl(), mJc_video.thumbImageView, R.drawable.tv);
        UrlParser.parserUrl(mContext, homeRowContentEntity.getVideoUrlTV(), new UrlParser.ParserHandler() {
            @Override
            public void onParser(String url) {
                LogUtils.e("TAG", "视频链接： " + url);
                // The player of this page is set up with this page's parsed URL.
                setUpParsedUrl(mJc_video, url);
            }
        });
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlVideo.getLayoutParams();
        int w = ScreenUtils.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 30);
        float left = ScreenUtils.getScreenWidth(mContext) * 75f / 325f;
        // Video width = (screen - 30 dp) - screen * 75/325. At 1080 px and density 3: 990 - 249 =
        // 741 px wide and 741 / 16 * 9 = 416 px high.
        int multiW = w - ((int)left);
        params.width = multiW;
        params.height = (int) (multiW / 16.0 * 9);//按16:9计算视频区域高度
        rlVideo.setLayoutParams(params);
        mAutoScrollViewPager.startAutoScroll();
        mJc_video.setOnStateChangeListenerr(new JCVideoPlayer.OnStateChangeListener() {
            // Per-page play flag: state 2 starts a play and records startTime, while 0 and 5 end
            // it with the duration; states 1 and 3 send nothing.
            private boolean isPlaying=false;
            @Override
            public void currentState(int currentState) {
                HomeGoodsEntity goodsInfo = homeRowContentEntity.getProductInfo();
                Map<String,Object> params=new VideoPlay.Builder().page_name("首页")
                        .product_id(goodsInfo.getProductCode())
                        .product_name(goodsInfo.getProductName())
                        .resource_name(entity.getColumnName())
                        .resource_type(entity.getColumnTypeName())
                        .resource_id(entity.getColumnID())
                        .compere(goodsInfo.getHostNames())
                        .is_live(true)
                        .tv_price(goodsInfo.getMarkPrice())
                        .phone_price(goodsInfo.getSellPrice())
                        .buildMap();
                switch (currentState) {
                    case 0:
                        if(isPlaying) {
                            params.put("play_time", TimeUtils.stampToDate24(startTime));
                            params.put("video_duration",((double)(System.currentTimeMillis()-startTime)/1000));
                            RecordAgent2FZ.getInstance().videoPlayEndClick(mContext,params);//结束视频
                            isPlaying=false;
                        }
                        break;
                    case 1:
                        break;
                    case 2:
                        if(!isPlaying) {
                            isPlaying=true;
                            startTime = System.currentTimeMillis();
                            params.put("play_time", TimeUtils.stampToDate24(startTime));
                            RecordAgent2FZ.getInstance().videoPlayClick(mContext, params);//开始视频
                        }
                        break;
                    case 3:
                        break;
                    case 5:
                        if(isPlaying) {
                            params.put("play_time", TimeUtils.stampToDate24(startTime));
                            params.put("video_duration",((double)(System.currentTimeMillis()-startTime)/1000));
                            RecordAgent2FZ.getInstance().videoPlayEndClick(mContext,params);//结束视频
                            isPlaying=false;
                        }
                        break;
                }
                // States 1 to 3 pause the pager's auto-scroll; any other state resumes it.
                if (currentState == 2 || currentState == 3 || currentState == 1) {
                    mAutoScrollViewPager.stopAutoScroll();
                } else {
                    mAutoScrollViewPager.startAutoScroll();
                }
            }
        });
        mAutoScrollViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mJc_video != null) {
                    JCVideoPlayer.releaseAllVideos();
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //设置商品信息
        final HomeGoodsEntity goodsEntity = homeRowContentEntity.getProductInfo();
        // Empty name or prices turn the views INVISIBLE rather than GONE, so the page layout keeps
        // its size.
        if (goodsEntity != null) {
            String productName = goodsEntity.getProductName();
            if (!TextUtils.isEmpty(productName)) {
                tvProductName.setVisibility(View.VISIBLE);
                tvProductName.setText(productName);
            } else {
                tvProductName.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(goodsEntity.getMarkPrice())) {
                tvMarketPrice.setVisibility(View.VISIBLE);
                tvMarketPrice.setHasDistance(false);
                //第一个参数是价格,第二个是小数点文字大小,第三个是整数文字大小,第四个是小数文字大小
                tvMarketPrice.setPriceText(goodsEntity.getMarkPrice(), DensityUtil.dip2px(mContext, 9), DensityUtil.dip2px(mContext, 15), DensityUtil.dip2px(mContext, 15), true);
            } else {
                tvMarketPrice.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(goodsEntity.getSellPrice())) {
                tvSellPrice.setVisibility(View.VISIBLE);
                tvSellPrice.setHasDistance(false);
                tvSellPrice.setPriceText(goodsEntity.getSellPrice(), DensityUtil.dip2px(mContext, 14), DensityUtil.dip2px(mContext, 24), DensityUtil.dip2px(mContext, 24), false);
            } else {
                tvSellPrice.setVisibility(View.INVISIBLE);
            }

            List<TagListInfoBean> tagInfoList = goodsEntity.getTagInfoList();
            if (tagInfoList != null && tagInfoList.size() > 0) {
                // Tags are replaced only when the list is non-empty; otherwise the view keeps what
                // its layout holds.
                tagView.setTags(getTagView(LayoutInflater.from(mContext), tagInfoList), false);
            }
        }
        // Reads goodsEntity for the product code, so the page's product info must be non-null when
        // clicked.
        mViewInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("goodsNum", goodsEntity.getProductCode());
                intent.putExtra("from", GlobalValue.FROM_HOME);
                ProductParams productParams = new ProductParams("PRODUCT_DETAIL_MANAGER",
                        "OPEN_GOODS_DETAIL", mContext, null);
                DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionView.class.getName(),
                        intent, entity.getShowmoreLinkvalue());
                productParams.setDalsazaIntent(dalsazaIntent);
                EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", productParams);
                //埋点，点击了策略商品
                RecordAgent.collectAgent(mContext, "2107", position,
                        homeRowContentEntity.getShowmoreLinktype(),
                        homeRowContentEntity.getShowmoreLinkvalue(),
                        entity.getColumnType(),
                        entity.getColumnName(),
                        TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), column);
                upLoadFZResourceClick(entity, position, column, false);
            }
        });
        //计算2秒后去请求商品带标签
        String endTime = TimeUtils.addSecond(homeRowContentEntity.getEndTime(), 2);
        // Starts the host's TV refresh timer for that moment.
        groupAdapterHomeFragment.startTVTimer(endTime);//开启定时刷新TV
        list.add(view);
        mNormalBaseViewPagerAdapter.notifyDataSetChanged();
    }

    /**
     * 根据结果得到标签
     */
    private List<View> getTagView(LayoutInflater inflater, List<TagListInfoBean> tags) {
        // Builds tag labels. Nameless tags are skipped; style "1" and style "0" get their own
        // background and color, and anything else gets white text. Null tags give an empty list.
        List<View> tabs = new ArrayList<>();
        if (tags == null) {
            return tabs;
        }
        for (int i = 0; i < tags.size(); i++) {
            TagListInfoBean tagInfo = tags.get(i);
            if (!TextUtils.isEmpty(tagInfo.name)) {
                View view = inflater.inflate(R.layout.item_goods_tag_tvbuy, null);
                TextView tv = (TextView) view.findViewById(R.id.textview_label);
                if ("1".equals(tagInfo.style)) {
                    tv.setBackgroundResource(R.drawable.shape_right_two_tvbuy_tag);
                    tv.setTextColor(Color.parseColor("#E33131"));
                } else if ("0".equals(tagInfo.style)) {
                    tv.setBackgroundResource(R.drawable.shape_right_two_tvbuy);
                    tv.setTextColor(Color.parseColor("#ff5510"));
                } else {
                    tv.setBackgroundResource(R.drawable.shape_tv_buy_right_two);
                    tv.setTextColor(Color.parseColor("#ffffff"));
                }
                tv.setText(tagInfo.name);
                tabs.add(view);
            }
        }
        return tabs;
    }


    /**
     * Stores the area data both TV rows read on their next bind; the adapter is not notified.
     */
    public void setTvBuyAreaData(TvAreaEntityResponse tvAreaEntityResponse) {
        this.tvAreaEntityResponse = tvAreaEntityResponse;
    }


    /**
     * 顶部导航
     */
    private void setNavigationItem(int itemTypeSpan, final int position, final HomeModelEntity entity, final RecyclerView mRecyclerViewNavigation, List<HomeRowContentEntity> homeContentRowsList) {
        // Grid with itemTypeSpan columns; vertical scrolling is off so the grid lays out fully
        // inside the row.
        final FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(mContext, itemTypeSpan) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        fullyGridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewNavigation.setLayoutManager(fullyGridLayoutManager);
        mRecyclerViewNavigation.removeAllViews();
        //根据不同模版显示item
        if (itemTypeSpan == 4) {//4个数据
            // Four columns get 33 px side padding, the host fragment and event 1286. Other counts
            // get no padding, a null fragment and event 1936.
            mRecyclerViewNavigation.setPadding(33, 0, 33, 0);
            final NavigationTemplateAdapter mNavigationAdapter = new NavigationTemplateAdapter(mContext, homeContentRowsList, itemTypeSpan, groupAdapterHomeFragment);
            mRecyclerViewNavigation.setAdapter(mNavigationAdapter);
            mNavigationAdapter.setOnRecyclerItemClickListener(new NavigationTemplateAdapter.NavigationItemClickListener() {
                @Override
                public void onNavigationItemClick(HomeRowContentEntity rowsBean, final int adapterPosition) {
                    if (rowsBean != null) {
                        // Page code is 1072 + index, for example "1074" for the third item.
                        HomePageSectionView.setNextPageInfo(rowsBean, mContext, String.valueOf(1072 + adapterPosition));

                        RecordAgent.collectAgent(mContext, "1286", position,
                                rowsBean.getShowmoreLinktype(),
                                rowsBean.getShowmoreLinkvalue(),
                                entity.getColumnType(),
                                entity.getColumnName(),
                                TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), adapterPosition);
                        upLoadFZResourceClick(entity, position, adapterPosition, false);
                    }
                }
            });
        } else {
            mRecyclerViewNavigation.setPadding(0, 0, 0, 0);
            final NavigationTemplateAdapter mNavigationAdapter = new NavigationTemplateAdapter(mContext, homeContentRowsList, itemTypeSpan, null);
            mRecyclerViewNavigation.setAdapter(mNavigationAdapter);
            mNavigationAdapter.setOnRecyclerItemClickListener(new NavigationTemplateAdapter.NavigationItemClickListener() {
                @Override
                public void onNavigationItemClick(HomeRowContentEntity rowsBean, final int adapterPosition) {
                    if (rowsBean != null) {
                        HomePageSectionView.setNextPageInfo(rowsBean, mContext, String.valueOf(1072 + adapterPosition));

                        RecordAgent.collectAgent(mContext, "1936", position,
                                rowsBean.getShowmoreLinktype(),
                                rowsBean.getShowmoreLinkvalue(),
                                entity.getColumnType(),
                                entity.getColumnName(),
                                TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), adapterPosition);
                        upLoadFZResourceClick(entity, position, adapterPosition, false);
                    }
                }
            });
        }
    }

    /**
     * Scrolls to the start, then configures an infinite carousel with move speed 1, side items
     * scaled to 0.85 and no item space.
     */
    private void initLayoutManagerSetting(RecyclerView mRecycler, ScaleLayoutManager mLayoutManager) {
        mRecycler.scrollToPosition(0);
        mLayoutManager.setInfinite(true);                   //无限滚轮
        mLayoutManager.setMoveSpeed(1f);                  //移动速率
        mLayoutManager.setMinScale(0.85f);               //最小区域的比值
        mLayoutManager.setItemSpace(0);
    }

    /**
     * 设置加载更多
     */
    public void setLoadMore(final List<HomePageMaybeLoveEntity> mHomeList, final int page) {
        // Forwards to the guess-you-like grid bound last; does nothing before one has been bound.
        if (floatNavigationGoodsAdapter != null) {
            floatNavigationGoodsAdapter.setNewData(mHomeList, page);
        }
    }

    /**
     * 猜你喜欢loading
     */
    public void setMayBeLikeLoading() {
        // Same forwarding rule as setLoadMore.
        if (floatNavigationGoodsAdapter != null) {
            floatNavigationGoodsAdapter.loadMoreLoading();
        }
    }

    /**
     * 猜你喜欢加载完成
     */
    public void setLoadMaybeLikeComplete() {
        // Same forwarding rule as setLoadMore.
        if (floatNavigationGoodsAdapter != null) {
            floatNavigationGoodsAdapter.loadMoreComplete();
        }
    }

    /**
     * 模版的ui
     */
    private void notifyUi(final int position, final HomeModelEntity entity, final List<HomeRowContentEntity> homeContentRowsList, LinearLayout mLinearLayout, int templateType, String title, String subTitle) {
        // Appends a GridUIView for one group with the given template type, 2 or 3 columns from the
        // callers; callers clear the layout first.
        GridUIView ui = new GridUIView(mContext);
        ui.initUI(homeContentRowsList, templateType, title, groupAdapterHomeFragment);
        mLinearLayout.addView(ui);
        ui.setListener(new GridUIView.onItemClickListener() {
            @Override
            public void onItemClick(HomeRowContentEntity homeContentBean, int column) {
                // Reporting is skipped when entity is null, but navigation below still happens.
                if (entity != null) {
                    // Event id is 1622 + column, for example "1624" for column 2. Reports are
                    // skipped when entity is null.
                    RecordAgent.collectAgent(mContext, 1622 + column + "", position,
                            homeContentBean.getShowmoreLinktype(),
                            homeContentBean.getShowmoreLinkvalue(),
                            entity.getColumnType(),
                            entity.getColumnName(),
                            TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), column);
                    upLoadFZResourceClick(entity, position, column, false);
                }
                // Navigation page code is 1072 + column.
                HomePageSectionView.setNextPageInfo(homeContentBean, mContext, String.valueOf(1072 + column));
            }
        });
    }

    /**
     * Header plus one row per entity.
     */
    @Override
    public int getItemCount() {
        // An empty or null list still shows the header row.
        if (mLists != null && mLists.size() != 0) {
            return 1 + mLists.size();
        } else {
            return 1;
        }
    }


    /**
     * Position 0 is the header type 1000. Other positions read mModelMap at position - 1; before
     * the map exists the base type (0) is returned and the row becomes a DefaultViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1000;
        }
        if (mModelMap != null && mModelMap.size() >= 1) {
            return mModelMap.get(position - 1);
        }
        return super.getItemViewType(position);
    }





    /**
     * Replaces the parent given to the constructor; only rows bound afterwards use the new one.
     */
    public void setNestedParentLayout(NestedScrollingParent2LayoutImpl3 parent){
        nestedScrollingParent2Layout = parent;
    }
    /**
     * Templates used by bindGroupModel; rows already on screen are not redrawn.
     */
    public void setGroupModels(List<AdapterGroupModel<HomeModelEntity>> groupModels) {
        this.mGroupModels = groupModels;
    }

    /**
     * Shows a row of a module type without a holder of its own through the template whose id is
     * that type; with no such template the row stays empty.
     */
    private void bindGroupModel(ViewGroup container, int position, HomeModelEntity entity) {
        // Clears the recycled container first, so a row whose type has no template shows nothing
        // rather than a previous row's view.
        container.removeAllViews();
        if (mGroupModels == null || entity == null) {
            return;
        }
        for (AdapterGroupModel<HomeModelEntity> model : mGroupModels) {
            // The first template whose id equals the column type wins; later duplicates are
            // ignored.
            if (TextUtils.equals(model.getGroupModelID(), entity.getColumnType())) {
                View view = model.getGroupViewCreate(position, entity, LayoutInflater.from(mContext), container);
                model.onGroupViewAttach(position, entity, view);
                container.addView(view);
                return;
            }
        }
    }

    /**
     * Picks up the header automatically when the list is a RefreshHeaderRecyclerView.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView instanceof RefreshHeaderRecyclerView) {
            setRefreshHeader(((RefreshHeaderRecyclerView) recyclerView).getRefreshHeader());
        }
    }

    /**
     * A null header is ignored, keeping any earlier one.
     */
    public void setRefreshHeader(IRefreshHeader header) {
        if (header != null) {
            this.mRefreshHeader = header;

        }
    }

    /**
     * 设置板块名字
     *
     * @param mSectionName
     * @param sectionName
     */
    public void setSectionName(TextView mSectionName, CharSequence sectionName) {
        // An empty name hides the view; the text is set in both cases.
        if (TextUtils.isEmpty(sectionName)) {
            mSectionName.setVisibility(View.GONE);
        } else {
            mSectionName.setVisibility(View.VISIBLE);
        }
        mSectionName.setText(sectionName);
    }

    /**
     * 设置更多文字
     *
     * @param data
     * @param mTvMore
     */
    public void setMoreDetailText(HomeModelEntity data, String uMPageCode, final TextView mTvMore, final int parentPos) {
        // A title "All" shows as "All >". A click reports the module, navigates with uMPageCode
        // and records event 1297.
        if (TextUtils.isEmpty(data.getShowmoreTitle())) {
            showMoreDetailView(false, mTvMore);
        } else {
            showMoreDetailView(true, mTvMore);
            mTvMore.setText(data.getShowmoreTitle() + " >");
            mTvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    upLoadFZResourceClick(data, parentPos);
                    HomePageSectionView.setNextPageInfo(data, mContext, uMPageCode);
                    RecordAgent.collectAgent(mContext, "1297", parentPos, data.getShowmoreLinktype(), data.getShowmoreLinkvalue(), data.getColumnType(), data.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName());
                }
            });
        }
    }

    /**
     * 更多详情是否显示
     *
     * @param isShowMore
     * @param mTvMore
     */
    public void showMoreDetailView(boolean isShowMore, final TextView mTvMore) {
        mTvMore.setVisibility(isShowMore ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置首页的焦点图
     */
    private void setViewPagerInfo(final BaseViewPagerAdapter adapter, final AutoHeightViewPager pager, final LinearLayout mViewPageIntercepet) {
        // Attaches the adapter, starts at the shared oldPosition and enables that dot when it
        // exists, then scrolls every 3 s and pauses on touch.
        pager.setAdapter(adapter);
        pager.setCurrentItem(oldPosition);
        if (mViewPageIntercepet.getChildAt(oldPosition) != null) {
            mViewPageIntercepet.getChildAt(oldPosition).setEnabled(true);// //让第一个点可以点
        }

        //当界面切换的时候，增加指示器的监听，使当前的指示器可以点击
        pager.setInterval(3000);
        pager.setStopScrollWhenTouch(true);
        pager.startAutoScroll();

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mViewPageIntercepet.getChildCount() > 0) {
                    // Dot = page % dot count; the selected dot becomes the new oldPosition.
                    int i = position % mViewPageIntercepet.getChildCount();
                    for (int j = 0; j < mViewPageIntercepet.getChildCount(); j++) {
                        if (j == i) {//判断哪个点被点中
                            oldPosition = i;
                            mViewPageIntercepet.getChildAt(j).setEnabled(true);//设置成可以点的状态
                        } else {
                            mViewPageIntercepet.getChildAt(j).setEnabled(false);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }//缓存视频url，TvBuyNewViewHolder
    /**
     * Builds one page of the newer TV row: a live indicator GIF, a full-width 16:9 player whose
     * URL is parsed asynchronously, product name and prices, and programme and buy-now clicks. A
     * TV timer is set for two seconds after the end.
     */
    private void createImage(List<View> list, BaseViewPagerAdapter adapter, final int rowPosition, final HomeRowContentEntity homeRowContentEntity, final HomeModelEntity data, final int parentPosition,final AutoHeightViewPager mAutoScrollViewPager) {
        //轮播图
        View imageView = View.inflate(mContext, R.layout.item_home_tv_buy_new, null);
        final ImageView iv_online = (ImageView) ViewHolder.get(imageView, R.id.iv_online);
        final RelativeLayout rl_video = (RelativeLayout) ViewHolder.get(imageView, R.id.rl_video);
        final PriceTextView tv_marketPrice = (PriceTextView) ViewHolder.get(imageView, R.id.tv_marketPrice);
        final PriceTextView tv_sellPrice = (PriceTextView) ViewHolder.get(imageView, R.id.tv_sellPrice);


        final TextView tv_productName = (TextView) ViewHolder.get(imageView, R.id.tv_productName);
        final TextView tv_buyNow = (TextView) ViewHolder.get(imageView, R.id.tv_buyNow);
        final LinearLayout ll_programme = (LinearLayout) ViewHolder.get(imageView, R.id.ll_programme);
        final LinearLayout ll_bottomContent = (LinearLayout) ViewHolder.get(imageView, R.id.ll_bottomContent);

        // Animated playing indicator, loaded as a center-cropped GIF.
        RequestBuilder<com.bumptech.glide.load.resource.gif.GifDrawable> drawable = Glide.with(mContext)
                .asGif()
                .load(R.drawable.tv_online_playing)
                .centerCrop();
        drawable.into(iv_online);

        final JCVideoPlayerWindowStandardTvNew mJc_video = (JCVideoPlayerWindowStandardTvNew) ViewHolder.get(imageView, R.id.jc_video);
        //设置比列大小：
        mJc_video.widthRatio = 16;
        mJc_video.heightRatio = 9;
        mJc_video.setOnClickFullScreenListener(new JCVideoPlayer.OnClickFullScreenListener() {
            @Override
            public void click() {
                RecordAgent.collectAgent(mContext, "2082", parentPosition, homeRowContentEntity.getShowmoreLinktype(), homeRowContentEntity.getShowmoreLinkvalue(), data.getColumnType(), data.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), rowPosition);
                // Releases every player, restarts the pager's scrolling and opens the video page
                // after recording event 2082.
                JCVideoPlayer.releaseAllVideos();//停止所有视频
                //开始自动轮播
                mAutoScrollViewPager.startAutoScroll();
                openVideoActivity(homeRowContentEntity.getVideoUrlTV(), data.getColumnID());

            }
        });
        mJc_video.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoadManager.getInstance().getFrame().loadImage(groupAdapterHomeFragment, homeRowContentEntity.getPicUrl(), mJc_video.thumbImageView, R.drawable.tv);//加载图片

        //解析视频地址
        UrlParser.parserUrl(mContext, homeRowContentEntity.getVideoUrlTV(), new UrlParser.ParserHandler() {
            @Override
            public void onParser(String url                         // 参一：解析后的url
            ) {
                LogUtils.e("TAG", "视频链接： " + url);
                // The player of this slide is set up with this slide's parsed URL.
                setUpParsedUrl(mJc_video, url);
            }
        });

        //视频大小设置为16：9
        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) rl_video.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(mContext);// 屏幕宽  
        para.width = screenWidth;
        // Full screen width at 0.5625 height: 1080 x 607 at 1080 px.
        para.height = (int) (screenWidth * 0.5625);
        rl_video.setLayoutParams(para);

        //开始自动轮播
        mAutoScrollViewPager.startAutoScroll();

        // Per-page play flag, as in createImageTvBuy; states 1 to 3 also hide the bottom content.
        mJc_video.setOnStateChangeListenerr(new JCVideoPlayer.OnStateChangeListener() {
            private boolean isPlaying;

            @Override
            public void currentState(int newState) {
                // 1、2、3 为准备、播放、缓冲中
                if (newState != 2 && newState != 3 && newState != 1) {
                    //开始自动轮播
                    mAutoScrollViewPager.startAutoScroll();
                    //显示底部内容
                    ll_bottomContent.setVisibility(View.VISIBLE);
                } else {
                    //停止自动轮播
                    mAutoScrollViewPager.stopAutoScroll();
                    //隐藏底部内容
                    ll_bottomContent.setVisibility(View.GONE);
                }


                HomeGoodsEntity productInfo = homeRowContentEntity.getProductInfo();
                Map<String, Object> params = new VideoPlay.Builder()
                        .page_name("首页")
                        .product_id(productInfo.getProductCode())
                        .product_name(productInfo.getProductName())
                        .resource_name(data.getColumnName())
                        .resource_type(data.getColumnTypeName())
                        .resource_id(data.getColumnID())
                        .compere(productInfo.getHostNames())
                        .is_live(true)
                        .tv_price(productInfo.getMarkPrice())
                        .phone_price(productInfo.getSellPrice())
                        .buildMap();

                // State 2 starts a play once; 0 or 5 end it with the duration in seconds.
                switch (newState) {
                    case 0:
                    case 5:
                        if (isPlaying) {
                            //视频播放结束
                            params.put("play_time", TimeUtils.stampToDate24(startTime));
                            params.put("video_duration", (System.currentTimeMillis() - startTime) / 1000.0);
                            RecordAgent2FZ.getInstance().videoPlayEndClick(mContext,params);
                            isPlaying = false;
                        }
                        break;
                    case 2:
                        if (!isPlaying) {
                            isPlaying = true;
                            //视频开始播放
                            startTime = System.currentTimeMillis();
                            params.put("play_time", TimeUtils.stampToDate24(startTime));
                            RecordAgent2FZ.getInstance().videoPlayClick(mContext,params);
                        }
                        break;
                }

            }
        });
        mAutoScrollViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mJc_video != null) {
                    JCVideoPlayer.releaseAllVideos();//停止所有视频
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Records event 2095, reports with the show-more title + "节目表", and opens
        // ProgrammeScheduleActivity with the future programmes and column id.
        ll_programme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("TAG", "TvBuyNewViewHolder tv 节目表");
                //查看节目表
                RecordAgent.collectAgent(mContext, "2095", parentPosition, data.getShowmoreLinktype(), data.getShowmoreLinkvalue(), data.getColumnType(), data.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), parentPosition);
                upLoadFZResourceClick(data, parentPosition, data.getShowmoreTitle() + "节目表");
                //跳转节目单
                final Intent intent = new Intent(mContext, ProgrammeScheduleActivity.class);
                // The future-programme data is passed as the "futureProgram" extra and the column
                // id as "columnId".
                intent.putExtra("futureProgram", data.getFutureProgram());
                intent.putExtra("columnId", data.getColumnID());
                mContext.startActivity(intent);
            }
        });
        //商品信息
        final HomeGoodsEntity goodsEntity = homeRowContentEntity.getProductInfo();
        // Hidden price or name views are GONE here, unlike the INVISIBLE of the right-two pages.
        if (goodsEntity != null) {

            String productName = goodsEntity.getProductName();
            // 商品名称
            if (!TextUtils.isEmpty(productName)) {
                tv_productName.setVisibility(View.VISIBLE);
                tv_productName.setText(productName);
            } else {
                tv_productName.setVisibility(View.GONE);
            }

            // 市场价
            String markPrice = goodsEntity.getMarkPrice();
            if (!TextUtils.isEmpty(markPrice)) {
                tv_marketPrice.setVisibility(View.VISIBLE);

                tv_marketPrice.setPriceText(markPrice, DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 12), true);

            } else {
                tv_marketPrice.setVisibility(View.GONE);
            }

            //售价
            String sellPrice = goodsEntity.getSellPrice();
            if (!TextUtils.isEmpty(sellPrice)) {
                tv_sellPrice.setVisibility(View.VISIBLE);
                tv_sellPrice.setPriceText(sellPrice, DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 18), DensityUtil.dip2px(mContext, 18), false);
            } else {
                tv_sellPrice.setVisibility(View.GONE);
            }

        }
        //立即购买
        tv_buyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records event 2094, reports index 0, posts the open-detail task for the page's
                // product, then records event 1299 with the slide index.
                RecordAgent.collectAgent(mContext, "2094", parentPosition, data.getShowmoreLinktype(), data.getShowmoreLinkvalue(), data.getColumnType(), data.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), parentPosition);
                upLoadFZResourceClick(data, parentPosition, 0, false);
                Intent intent = new Intent();
                intent.putExtra("goodsNum", goodsEntity.getProductCode());
                intent.putExtra("from", GlobalValue.FROM_HOME);
                ProductParams params = new ProductParams("PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL", mContext, null);
                params.setDalsazaIntent(new DalsazaIntent(HomePageSectionView.class.getName(), intent, data.getShowmoreLinkvalue()));
                EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", params);
                RecordAgent.collectAgent(mContext, "1299", parentPosition, homeRowContentEntity.getShowmoreLinktype(), homeRowContentEntity.getShowmoreLinkvalue(), data.getColumnType(), data.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), rowPosition);
            }
        });

        //直播结束两秒后启动定时器
        String time = TimeUtils.addSecond(homeRowContentEntity.getEndTime(), 2);
        // Starts the host's TV timer two seconds after this programme ends.
        groupAdapterHomeFragment.startTVTimer(time);

        list.add(imageView);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets the player up with a parsed video URL. The start button is shown only when that URL is
     * non-empty.
     */
    private static void setUpParsedUrl(JCVideoPlayerStandard player, String url) {
        player.setUp(url, 0, "", "", "", "");
        if (url != null && url.length() > 0) {
            player.start.setVisibility(View.VISIBLE);
        } else {
            player.start.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the video page through the event bus: extras url, type 1 and columnId are wrapped in a
     * DalsazaIntent from HomeActivity and posted as OPEN_VIDEO_ACTIVITY to VIDEO_MANAGER.
     */
    private void openVideoActivity(String videoUrl, String columnId) {
        Intent intent = new Intent();
        intent.putExtra("url", videoUrl);
        intent.putExtra("type", 1);
        //一级栏目ID
        intent.putExtra("columnId", columnId);
        DalsazaIntent dalsazaIntent = new DalsazaIntent(HomeActivity.class.getName(), intent, videoUrl);
        VideoParams videoParams = new VideoParams("VIDEO_MANAGER", "OPEN_VIDEO_ACTIVITY", mContext, null);
        videoParams.setDalsazaIntent(dalsazaIntent);
        EventSubBus.getInstance().postTask("VIDEO_MANAGER", videoParams);
    }



    /**
     * Builds a custom tab view, returning null for a null item.
     */
    public View getTabView(RecommendTitleEntity item, int position){
        if(item==null){
            return null;
        }
        View tabView= LayoutInflater.from(mContext).inflate(R.layout.item_float_tab,null);
        TextView tvTitle=  tabView.findViewById(R.id.tv_title);
        TextView tvDesc= tabView.findViewById(R.id.tv_desc);
        tvTitle.setText(item.getTitle());
        tvDesc.setText(item.getDescText());
        // Tab 0 starts with the same selected styling that onTabSelected applies, and the rest
        // with the unselected styling, so the first tab looks selected before any selection event.
        if(position==0){
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.group_booking_text_color));
            tvDesc.setTextColor(mContext.getResources().getColor(R.color.white));
            tvDesc.setBackgroundResource(R.drawable.shape_float_title_selected);
        }else{
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_color_222222));
            tvDesc.setTextColor(mContext.getResources().getColor(R.color.text_color_666666));
            tvDesc.setBackground(null);
        }
        return tabView;
    }




    public interface CallBackRefreshListner {
        void refresh();
    }


    /**
     * Report for BeforeTwoProductForContent clicks: location is itemPos + 1 and resource_rank is
     * itemPosition itself, so the first product reports "0".
     */
    private void upLoadFZResourceClick(HomeModelEntity modelEntity, BeforeTwoProductForContent contentEntity, int itemPos, int itemPosition) {

        String linkTaill = "_点击";
        // The suffix and the stored page message depend on product 0's link type; location_url
        // depends on the clicked product's type.
        if (TextUtils.equals(modelEntity.getBeforeTwoProductForContent().get(0).getShowmoreLinktype(), "4497471600020004")) {
            linkTaill = "_商品点击";
        }
        HashMap<String, Object> stringObjectHashMap = new ResourceClick
                .Builder()
                .page_name("首页")
                .resource_name(modelEntity.getColumnName())
                .resource_rank_name(modelEntity.getColumnTypeName() + linkTaill)
                .location(String.valueOf(itemPos + 1))//:坑位
                .resource_rank(String.valueOf(itemPosition))//:坑位内第几个内容
                .navigation_name(TextUtils.isEmpty(homeNavListBean.getNavName())?homeNavListBean.getRemark():homeNavListBean.getNavName())//:中心1级
                .resource_type(modelEntity.getColumnTypeName())//:坑位类型
                .product_name(contentEntity.getProductInfo().getProductName())//:商品名称
                .product_id(contentEntity.getProductInfo().getProductCode())//商品编码ID
                .product_present_price(contentEntity.getProductInfo().getSellPrice())//:商品价格
                .resource_id(modelEntity.getColumnID())//:坑位id
                .url(RefreshHeaderAdapter.class.getSimpleName())
                .activityPnm(contentEntity.getActivityPnm())
                .ygActivityName(contentEntity.getYgActivityName())
                .buildMap();
        if (TextUtils.equals(modelEntity.getBeforeTwoProductForContent().get(itemPosition).getShowmoreLinktype(), "4497471600020001")) {
            stringObjectHashMap.put("location_url", modelEntity.getShowmoreLinkvalue());
        }
        RecordAgent2FZ.getInstance().resourceClick(mContext, stringObjectHashMap);
        //上报跳转的数据
        if (TextUtils.equals(modelEntity.getBeforeTwoProductForContent().get(0).getShowmoreLinktype(), "4497471600020004")) {
            RecordAgent2FZ.getInstance().setFromPageResourceMsg(stringObjectHashMap);
        }
    }

    /**
     * Returns "_商品点击" or "_点击". With local true it checks the module's show-more link type;
     * otherwise it checks the item at itemPosition. A null content list returns "".
     */
    private String getRankNameTail(HomeModelEntity modelEntity, int itemPosition, boolean local) {
        String linkTaill = "_点击";
        if (local) {
            if (TextUtils.equals(modelEntity.getShowmoreLinktype(), "4497471600020004")) {
                linkTaill = "_商品点击";
            }
        } else {
            if (modelEntity.getContentList() == null) {
                return "";
            }
            if (TextUtils.equals(modelEntity.getContentList().get(itemPosition).getShowmoreLinktype(), "4497471600020004")) {
                linkTaill = "_商品点击";
            }
        }
        return linkTaill;
    }

    /**
     * Item report: location itemPos + 1 and rank itemPosition + 1. Product fields are read from
     * the item at itemPosition even when isShowMore is true, so that item and its product info
     * must exist.
     */
    private void upLoadFZResourceClick(HomeModelEntity modelEntity, int itemPos, int itemPosition, boolean isShowMore) {
        String linkTaill = getRankNameTail(modelEntity, itemPosition, isShowMore);
        HashMap<String, Object> stringObjectHashMap = new ResourceClick
                .Builder()
                .page_name("首页")
                .resource_name(modelEntity.getColumnName())
                .resource_rank_name(modelEntity.getColumnTypeName() + linkTaill)
                .location(String.valueOf(itemPos + 1))//:坑位
                .resource_rank(String.valueOf(itemPosition + 1))//:坑位内第几个内容
                .navigation_name(TextUtils.isEmpty(homeNavListBean.getNavName())?homeNavListBean.getRemark():homeNavListBean.getNavName())//:中心1级
                .resource_type(modelEntity.getColumnTypeName())//:坑位类型
                .product_name(modelEntity.getContentList().get(itemPosition).getProductInfo().getProductName())//:商品名称
                .product_id(modelEntity.getContentList().get(itemPosition).getProductInfo().getProductCode())//商品编码ID
                .product_original_price(modelEntity.getContentList().get(itemPosition).getProductInfo().getMarkPrice())//:商品原价
                .product_present_price(modelEntity.getContentList().get(itemPosition).getProductInfo().getSellPrice())//:商品价格
                .resource_id(modelEntity.getColumnID())//:坑位id
                .url(RefreshHeaderAdapter.class.getSimpleName())
                .activityPnm(modelEntity.getContentList().get(itemPosition).getActivityPnm())
                .ygActivityName(modelEntity.getContentList().get(itemPosition).getYgActivityName())
                .buildMap();
        // location_url is always present: the link value for the ...0001 code, otherwise "".
        stringObjectHashMap.put("location_url", getLocationUrl(modelEntity, itemPosition, isShowMore));
        RecordAgent2FZ.getInstance().resourceClick(mContext, stringObjectHashMap);
        //上报跳转的数据
        if (isShowMore) {
            // The map is stored for the next page only for the code that selects "_商品点击".
            if (TextUtils.equals(modelEntity.getShowmoreLinktype(), "4497471600020004")) {
                RecordAgent2FZ.getInstance().setFromPageResourceMsg(stringObjectHashMap);
            }
        } else {
            if (TextUtils.equals(modelEntity.getContentList().get(itemPosition).getShowmoreLinktype(), "4497471600020004")) {
                RecordAgent2FZ.getInstance().setFromPageResourceMsg(stringObjectHashMap);
            }
        }
    }

    /**
     * Uses the module's show-more title as the rank text.
     */
    private void upLoadFZResourceClick(HomeModelEntity modelEntity, int position) {
        upLoadFZResourceClick(modelEntity, position, modelEntity.getShowmoreTitle());

    }

    private void upLoadFZResourceClick(HomeModelEntity modelEntity, int position, String showmoreTitle) {
        // Rank name = type name + title + "_点击", for example "X" with "换一换" gives "X换一换_点击"; a
        // null title gives "X更多_点击".
        HashMap<String, Object> stringObjectHashMap = new ResourceClick
                .Builder()
                .page_name("首页")
                .resource_name(modelEntity.getColumnName())
                .resource_rank_name(modelEntity.getColumnTypeName() + (showmoreTitle == null ? "更多_点击" : showmoreTitle + "_点击"))
                .location(String.valueOf(position + 1))//:坑位
                .navigation_name(TextUtils.isEmpty(homeNavListBean.getNavName())?homeNavListBean.getRemark():homeNavListBean.getNavName())//:中心1级
                .resource_type(modelEntity.getColumnTypeName())//:坑位类型
                .resource_id(modelEntity.getColumnID())//:坑位id
                .url(RefreshHeaderAdapter.class.getSimpleName())
                .activityPnm(modelEntity.getActivityPnm())
                .ygActivityName(modelEntity.getYgActivityName())
                .buildMap();
        // location_url is added only for the ...0001 link type.
        if (TextUtils.equals(modelEntity.getShowmoreLinktype(), "4497471600020001")) {
            //location_url
            stringObjectHashMap.put("location_url", modelEntity.getShowmoreLinkvalue());
        }

        RecordAgent2FZ.getInstance().resourceClick(mContext, stringObjectHashMap);
    }

    /**
     * Returns the link value when the chosen link type is the ...0001 code; otherwise "".
     */
    private String getLocationUrl(HomeModelEntity modelEntity, int itemPosition, boolean isShowMore) {
        if (isShowMore) {
            if (TextUtils.equals(modelEntity.getShowmoreLinktype(), "4497471600020001")) {
                return modelEntity.getShowmoreLinkvalue();
            }
        } else {
            if (TextUtils.equals(modelEntity.getContentList().get(itemPosition).getShowmoreLinktype(), "4497471600020001")) {
                return modelEntity.getContentList().get(itemPosition).getShowmoreLinkvalue();
            }
        }
        return "";
    }

}
