/*
 * Renders one home-page section for a vlayout DelegateAdapter page: a section header plus an inner
 * vertical list of video rows. Each bound item gets a new non-scrolling LinearLayoutManager and an
 * AutoVideoListAdapter built from the first entry of the module's content list, or the whole block
 * is hidden when that list is null or empty. The constructor captures the module, the shared
 * Handler, the section position and the nav entry, and both click paths read them later. A "more"
 * click records an analytics event, while an inner item click sends a message to the Handler,
 * opens the next page and records its own event.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.modeladapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.BaseRecyclerView;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.AutoVideoListAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;

/**
 * 小视频播放列表
 */

public class VideoAutoPlayListAdapter extends DelegateAdapter.Adapter<VideoAutoPlayListAdapter.VideoAutoPlayListViewHolder> {

    /**
     * Returned unchanged by onCreateLayoutHelper, so the caller's helper decides where this block
     * sits in the page.
     */
    private SingleLayoutHelper mLayoutHelper;
    /**
     * Reported as the item count as given; it is not derived from the content list.
     */
    private int mCount;
    private Context mContext;
    private HomeModelEntity mHomeModelEntity;
    private Handler mHandler;
    /**
     * Section index in the page, passed into every analytics record this adapter makes.
     */
    private int mPosition;
    private HomeNavListBeanEntity mHomeNavListBean;
    private HomeFragment mHomeFragment;

    public VideoAutoPlayListAdapter(Context context, SingleLayoutHelper helper, int count, HomeModelEntity homeModeEntity, Handler handler, int position, HomeNavListBeanEntity homeNavListBean, HomeFragment homeFragment) {
        this.mContext = context;
        this.mLayoutHelper = helper;
        this.mCount = count;
        this.mHomeModelEntity = homeModeEntity;
        this.mHandler = handler;
        this.mPosition = position;
        this.mHomeNavListBean = homeNavListBean;
        this.mHomeFragment = homeFragment;
    }

    /**
     * 获取当前Layout的LayoutHelper，下面的方法因为调用过一次之后会直接使用这个对象，如果需要改变useDefaultSpan，则建议重新创建一个新的LayoutHelper
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public VideoAutoPlayListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_model_video_auto_play_list, parent, false);
        return new VideoAutoPlayListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VideoAutoPlayListViewHolder holder, int position) {
        // Vertical scrolling is turned off here and nested scrolling below, so the outer page
        // handles every scroll and the inner list only lays out its rows.
        LinearLayoutManager manager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // A fresh manager and adapter are created on each bind, so rebinding a recycled holder
        // replaces its earlier inner adapter and click listener.
        holder.mRecyclerView.setLayoutManager(manager);
        holder.mRecyclerView.setNestedScrollingEnabled(false);

        // Runs before the content check, so the top edge is set even when the block ends up
        // hidden.
        ModelSettingsUtil.settingModelTopEdge(mHomeModelEntity, holder.modeVideoPlayEdge);
        if (mHomeModelEntity != null
                && mHomeModelEntity.getContentList() != null
                && mHomeModelEntity.getContentList().size() > 0) {

            ModelSettingsUtil.settingModelTitleVisible(mHomeModelEntity, holder.sectionView, null);

            holder.sectionView.setSectionListener(new HomePageSectionView.SectionViewListener() {
                @Override
                public void onMoreViewClicked() {
                    // The nav label falls back to the remark when the nav name is empty: a nav
                    // name of "" with remark "X" records "X". mHomeNavListBean must be non-null
                    // when this fires.
                    RecordAgent.collectAgent(mContext, "1977",
                            mPosition, mHomeModelEntity.getShowmoreLinktype(), mHomeModelEntity.getShowmoreLinkvalue(),
                            mHomeModelEntity.getColumnType(), mHomeModelEntity.getColumnName(), TextUtils.isEmpty(mHomeNavListBean.getNavName()) ? mHomeNavListBean.getRemark() : mHomeNavListBean.getNavName());

                }
            });

            ViewUtil.setViewVisibility(View.VISIBLE, holder.mModelVideoPlayListLayout);

            // Only the first content row feeds the inner list, so any later rows in the module are
            // not shown by this section.
            AutoVideoListAdapter adapter = new AutoVideoListAdapter(mContext, mHomeModelEntity.getContentList().get(0), mHandler, null);
            holder.mRecyclerView.setAdapter(adapter);

            adapter.setOnRecyclerItemClickListener(new AutoVideoListAdapter.RecyclerItemClickListener() {
                @Override
                public void onItemClick(View view, int childPosition, final HomeRowContentEntity entry) {
                    // A null entry is ignored: no Handler message, no navigation and no record.
                    if (entry != null) {
                        // The Handler message is sent before navigation starts, so anything it
                        // triggers runs first.
                        mHandler.sendEmptyMessage(5);
                        HomePageSectionView.setNextPageInfo(entry, mContext, null);
                        // Unlike the "more" click, this uses the nav name with no fallback to the
                        // remark and also records the child position.
                        RecordAgent.collectAgent(mContext, "1971",
                                mPosition, entry.getShowmoreLinktype(), entry.getShowmoreLinkvalue(),
                                mHomeModelEntity.getColumnType(), mHomeModelEntity.getColumnName(), mHomeNavListBean.getNavName(),
                                childPosition);
                    }
                }
            });

        } else {
            // GONE rather than INVISIBLE, so an empty module takes no height in the page.
            ViewUtil.setViewVisibility(View.GONE, holder.mModelVideoPlayListLayout);
        }
    }

    /**
     * Looks up the four views once by id; the casts throw ClassCastException if the layout's view
     * types differ from these.
     */
    class VideoAutoPlayListViewHolder extends RecyclerView.ViewHolder {

        public BaseRecyclerView mRecyclerView;
        public View modeVideoPlayEdge;
        public HomePageSectionView sectionView;
        public LinearLayout mModelVideoPlayListLayout;

        public VideoAutoPlayListViewHolder(View itemView) {
            super(itemView);
            mRecyclerView = (BaseRecyclerView) itemView.findViewById(R.id.id_video_auto_play_recycler_view);
            modeVideoPlayEdge = itemView.findViewById(R.id.view_modeVideoAutoPlayListEdge);
            sectionView = (HomePageSectionView) itemView.findViewById(R.id.video_auto_play_list_section);
            mModelVideoPlayListLayout = (LinearLayout) itemView.findViewById(R.id.layout_model_video_auto_play_list);
        }
    }

    @Override
    public int getItemCount() {
        // With a count above one, every item binds the same module and shows the same content.
        return mCount;
    }


    @Override
    public int getItemViewType(int position) {
        // Returns 20 for every position, so all items of this adapter share one view type.
        return 20;
    }


}
