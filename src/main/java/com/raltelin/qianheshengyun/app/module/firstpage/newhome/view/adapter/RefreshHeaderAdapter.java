package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.adapter;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.TvAreaEntityResponse;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupAdapterHomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupHomeListFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.group.ModelBuyerShowNavigationTwo;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.inter.IRefreshHeader;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.view.NestedScrollingParent2LayoutImpl3;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.BuyShowOneViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.BuyShowTwoViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.CustomRightTwoHolder;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Home-page adapter that maps each column type to a view type and builds the
 * matching view holder for a row.
 */
public class RefreshHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ModelBuyerShowNavigationTwo.CallBackRefreshListner callBackRefreshListner;
    public FloatNavigationGoodsAdapter floatNavigationGoodsAdapter;
    private Context mContext;
    private List<HomeModelEntity> mLists;
    private IRefreshHeader mRefreshHeader;
    private String title;
    private GroupAdapterHomeFragment groupAdapterHomeFragment;
    private NestedScrollingParent2LayoutImpl3 nestedScrollingParent2Layout;
    private GroupHomeListFragment groupHomeListFragment;
    private HomeNavListBeanEntity homeNavListBean;
    private Handler myHandler;

    public static final String GPS_AREA_INFO = "gps_area";

    /**
     * Chosen well outside the 1000-range view types so it cannot collide with a mapped column
     * type.
     */
    private final static int TYPE_DEFAULT = 99999;

    private LayoutInflater mInflater;

    private int mSelectedPosition;

    private int tvContentHeight;
    private TvAreaEntityResponse tvAreaEntityResponse;

    private int OneColumnBigImgIndex = 0;
    int oldPosition = 0;
    String mVideoUrlTVBuy = "";
    String mVideoUrlTVBuyNew = "";
    int oldPositionGroupBuy = 0;
    int oldIndex = 0;
    private long startTime = 0L;
    int baseRefreshRate = 60;
    private List<HomeRowContentEntity> mArrayListShow = new ArrayList<>();


    /**
     * Only stores references. The type map is built later by notifyDataChanged, so that method
     * must run before the adapter is asked for rows.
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

    HashMap<Integer, Integer> mModelMap;
    private String[] titles = {"头条", "新闻", "娱乐"};
    /**
     * Rebuilds the row-position to view-type map for a new list and then refreshes every row. Each
     * column-type code maps to a fixed view type, which onCreateViewHolder must turn into a
     * holder.
     */
    public void notifyDataChanged(List<HomeModelEntity> list) {
        mLists = list;
        // The map is rebuilt only for a non-empty list. A null or empty list leaves mModelMap as
        // it was, and it stays null until this method first runs with rows.
        if (mLists != null && mLists.size() > 0) {
            // Keys are row indexes into mLists, so the map is only valid for the list it was built
            // from. It has to be rebuilt whenever rows are added, removed or reordered.
            mModelMap = new HashMap<>();
            for (int i = 0; i < mLists.size(); i++) {
                String moduleType = mLists.get(i).getColumnType();
                // Most codes map to 1000 plus their last two digits. For example,
                // "4497471600010031" gives 1031 and "4497471600010002" gives 1002.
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
        // Called even when the map was not rebuilt, so the RecyclerView rebinds all rows against
        // the current mLists.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Taken from the parent's context on every call, so inflated views pick up the theme of
        // the RecyclerView they are placed in.
        mInflater = LayoutInflater.from(parent.getContext());

        // Type 1000 is never produced by notifyDataChanged. Its holder wraps the view supplied by
        // mRefreshHeader instead of an inflated layout, so mRefreshHeader must be non-null before
        // this type is requested.
        if (viewType == 1000) {
            return new RefreshHeaderViewHolder(mRefreshHeader.getHeaderView());
        } else if (viewType == 1031) {
            // Inflating with the parent and attachToRoot false gives the row the parent's layout
            // params, but leaves attaching the view to the RecyclerView.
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
            // 1014 and 1013 inflate the same layout but bind through different holders, so a
            // change to that layout affects both.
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
            // 1017 and 1023 share this video-list layout with different holders, so layout edits
            // must suit both.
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
            // Reached for TYPE_DEFAULT and for any view type with no branch above.
            return new DefaultViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.default_layout, parent, false));
        }
    }

}
