/*
 * Shows the home page's TV-live block: a section header with a "more" action over a pager of
 * program cards built by TvOnlineAdapter. On the first bind for a block position, setPagerData
 * fills the pager, opens it at the first airing program pushed 20 list-lengths in, and marks the
 * position in status. Later binds keep the pager unless it holds another adapter or the last
 * selected page is gone. currPosition is shared: the page-change listener writes it on each swipe,
 * and setPagerData resets it. With no content, a bind only sets the top edge and the touch
 * forwarding.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.modeladapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.dalsaza.libs.core.view.ScalePageTransformer;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.ClipViewPager;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.TvOnlineAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Home-page TV live module: a clipped ViewPager showing program cards with a scale transform. Each
 * holder keeps its own pager; the adapter points at the pager of the holder being bound.
 */
public class ModelTVOnlineAdapter extends DelegateAdapter.Adapter<ModelTVOnlineAdapter.ModelTVOnlineViewHolder> {
    private HomeFragment mHomeFragment;


    private final Context mContext;
    private final SingleLayoutHelper mLayoutHelper;
    private final int mCount;
    private final HomeModelEntity mHomeModelEntity;

    /**
     * The block's place on the page. It is used as the status key, passed to TvOnlineAdapter and
     * logged with the "more" click.
     */
    private final int mPosition;
    private HomeNavListBeanEntity mHomeNavListBean;
    /**
     * The last adapter built by setPagerData. getCurrentPosition calls into it, so it must be
     * assigned before that call.
     */
    private TvOnlineAdapter mPagerAdapter;
    private ClipViewPager mViewPager;

    /**
     * Absolute pager index, not a list index. setPagerData offsets it by 20 list-lengths, and
     * swipes update it, so it holds the last selected page across binds.
     */
    private int currPosition=0;
    public ModelTVOnlineAdapter(Context context, SingleLayoutHelper layoutHelper, int count, HomeModelEntity homeModelEntity, int position, HomeNavListBeanEntity homeNavListBean, HomeFragment mHomeFragment) {
        mContext = context;
        mLayoutHelper = layoutHelper;
        mCount = count;
        mHomeModelEntity = homeModelEntity;
        mPosition = position;
        mHomeNavListBean = homeNavListBean;
        this.mHomeFragment=mHomeFragment;
        // status starts empty, so the first bind for any position always takes the full
        // setPagerData path.
        status = new HashMap<>();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public ModelTVOnlineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.tv_online, parent, false);
        return new ModelTVOnlineViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ModelTVOnlineViewHolder holder, final int position) {
        final ClipViewPager holderPager = holder.mClipViewPager;
        mViewPager = holderPager;
        // 边距
        ModelSettingsUtil.settingModelTopEdge(mHomeModelEntity, holder.modeTvBuyEdge);
        // Gestures anywhere in the container are passed to the pager, so they scroll it too; the
        // return value is the pager's own.
        holder.page_container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                        return holderPager.dispatchTouchEvent(event);
            }
        });

        // The header, listeners and pager are set up only when the entity has at least one content
        // item. A null entity or an empty list leaves the pager as it was.
        if (mHomeModelEntity != null && mHomeModelEntity.getContentList() != null && mHomeModelEntity.getContentList().size() > 0) {
            // 标题
            ModelSettingsUtil.settingModelTitleVisible(mHomeModelEntity, holder.mHomePageSectionView, null);
            // 添加更多事件
            holder.mHomePageSectionView.setSectionListener(new HomePageSectionView.SectionViewListener() {
                @Override
                public void onMoreViewClicked() {
                    // Like the item taps elsewhere, "more" opens the entity's own link. The record
                    // then names the nav entry by navName, or by its remark when navName is empty.
                    HomePageSectionView.setNextPageInfo(mHomeModelEntity, mContext, null);
                    // 记录埋点
                    RecordAgent.collectAgent(mContext, "1938", mPosition, mHomeModelEntity.getShowmoreLinktype(), mHomeModelEntity.getShowmoreLinkvalue(), mHomeModelEntity.getColumnType(), mHomeModelEntity.getColumnName(), TextUtils.isEmpty(mHomeNavListBean.getNavName()) ? mHomeNavListBean.getRemark() : mHomeNavListBean.getNavName());

                }
            });
            // Each selected index is stored in currPosition, which the reuse check below looks up
            // by tag on later binds.
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    currPosition=position;
                }
            });
            // After the first set-up, the pager is only rebuilt if it holds another adapter's
            // pages or no page tagged with the last selected position can be found. This keeps the
            // user's page across rebinds that still have the view attached.
            if (status.get(mPosition)!=null&&status.get(mPosition)) {
                if (mViewPager.getAdapter() != mPagerAdapter || mViewPager.findViewWithTag(currPosition) == null) {
                    // Rebuilding resets currPosition, so the pager jumps back to the airing
                    // program rather than to the last page the user chose.
                    setPagerData(mPosition, mHomeModelEntity);
                }
            } else {
                setPagerData(mPosition, mHomeModelEntity);
            }

        }
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    private Map<Integer, Boolean> status;

    /**
     * Builds a fresh adapter from the list and the server time, sets it on the pager, and jumps
     * deep into the pages. Example: 5 items with the second-airing check hitting index 2 give
     * currPosition 2 + 5 × 20 = 102.
     */
    private void setPagerData(int position, HomeModelEntity mHomeModelEntity) {
        mPagerAdapter = new TvOnlineAdapter(mContext,null,position,mHomeModelEntity,null);
        mPagerAdapter.addAll(mHomeModelEntity.getContentList(), mHomeModelEntity.getSysTime());
        mViewPager.setAdapter(mPagerAdapter);
        // Has to run after mPagerAdapter is assigned, because the lookup asks that adapter to
        // classify each item's times.
        int currentPosition = getCurrentPosition(mHomeModelEntity.getContentList());
        // When no item matches, or the match is at index 0, the pager starts at size × 20, so both
        // cases land on the same page.
        if (currentPosition!=0){
            currPosition= (currentPosition+mHomeModelEntity.getContentList().size()*20);
        }else {
            currPosition = (mHomeModelEntity.getContentList().size()*20);
        }
        mViewPager.setCurrentItem(currPosition);
        mViewPager.setPageMargin(mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_global_space10));//页面间距。
        // ViewPager keeps three pages alive on each side of the current one.
        mViewPager.setOffscreenPageLimit(3); //保存缓存的页面数
        // Marks the position as built, so later binds take the reuse check instead of rebuilding.
        status.put(position, true);
    }

    /**
     * Returns the first index whose start and end times make getTVType return 2. It returns 0 when
     * no item matches or the list is empty.
     */
    private int getCurrentPosition(List<HomeRowContentEntity> list) {
        for (int i = 0; i < list.size(); i++) {
            if (mPagerAdapter.getTVType(list.get(i).getStartTime(),list.get(i).getEndTime())==2){
                return  i;
            }
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed view type for this block. It must stay distinct from the seckill block's 22 so
        // RecyclerView does not hand one block's holder to the other.
        return 16;
    }

    public class ModelTVOnlineViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout page_container;
        public View modeTvBuyEdge;
        public HomePageSectionView mHomePageSectionView;
        public ClipViewPager mClipViewPager;

        public ModelTVOnlineViewHolder(View itemView) {
            super(itemView);
            modeTvBuyEdge = itemView.findViewById(R.id.view_modeTvOnlineEdge);
            mHomePageSectionView = (HomePageSectionView) itemView.findViewById(R.id.tv_online_section);
            // The holder keeps its own pager; the adapter takes it over when this holder is bound.
            mClipViewPager = (ClipViewPager) itemView.findViewById(R.id.tv_onlne_clipviewpager);
            // The true argument makes the pager draw its pages from last to first while the scale
            // transform is applied.
            mClipViewPager.setPageTransformer(true, new ScalePageTransformer());
            page_container = (RelativeLayout) itemView.findViewById(R.id.page_container);

        }
    }

}
