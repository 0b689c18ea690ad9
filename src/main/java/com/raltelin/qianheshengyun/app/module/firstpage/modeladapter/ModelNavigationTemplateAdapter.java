/*
 * Binds a navigation module. An optional background picture is sized to a configured height, and a
 * nested grid of entries sits on top of it. The grid's column count, 4 or 5, is chosen from the
 * module's columns-per-row code, and any other code only logs. Each grid gets a new
 * NavigationTemplateAdapter. Its item clicks open the entry's next page, tagged with the position
 * plus 1072, and record an event whose code depends on the column count.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.modeladapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.NavigationTemplateAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;

import java.util.List;

public class ModelNavigationTemplateAdapter extends DelegateAdapter.Adapter<ModelNavigationTemplateAdapter
        .ModelNavigationTemplateViewHolder> {
    private static final String TAG = "ModelNavigationTemplate";

    private Context mContext;
    private SingleLayoutHelper mLayoutHelper;
    /**
     * Returned as the item count, whatever the content list holds.
     */
    private int mCount;
    private HomeModelEntity mHomeModelEntity;
    private int mPosition;
    private HomeNavListBeanEntity mHomeNavListBean;

    private HomeFragment mHomeFragment;

    public ModelNavigationTemplateAdapter(Context context, SingleLayoutHelper singleLayoutHelper, int count,
                                          HomeModelEntity data, int position, HomeNavListBeanEntity homeNavListBean,HomeFragment homeFragment) {

        mContext = context;
        mLayoutHelper = singleLayoutHelper;
        mCount = count;
        mHomeModelEntity = data;
        mPosition = position;
        mHomeNavListBean = homeNavListBean;
        this.mHomeFragment=homeFragment;

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public ModelNavigationTemplateAdapter.ModelNavigationTemplateViewHolder onCreateViewHolder(ViewGroup parent,
                                                                                               int viewType) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.model_navigation_template, parent, false);
        return new ModelNavigationTemplateAdapter.ModelNavigationTemplateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ModelNavigationTemplateAdapter.ModelNavigationTemplateViewHolder holder, int position) {
        // Set before anything else, so the edge is applied even when the content list is empty.
        ModelSettingsUtil.settingModelTopEdge(mHomeModelEntity, holder.view_modeNavigationTemplateEdge);
        if (mHomeModelEntity.columnBgpic != null) {
            // The height arrives as a string and must be a decimal integer, or Integer.parseInt
            // throws; it is applied even when the image load below is skipped.
            holder.model_navigation_template_bg_image.getLayoutParams().height = Integer.parseInt(mHomeModelEntity.columnBgpic.getHeight());
            if (mContext != null) {
                ImageLoadManager.getInstance().getFrame().loadImage(mHomeFragment,
                        mHomeModelEntity.columnBgpic.getPicNewUrl(), holder.model_navigation_template_bg_image, R.drawable.bg_loading_index);
            }
        }
        // An empty list returns here before any grid setup, so the background and edge are the
        // only changes made in that case.
        List<HomeRowContentEntity> entity = mHomeModelEntity.getContentList();
        if (entity.size() == 0)
            return;
        // Only these two codes are mapped: the first to 4 columns, the second to 5; anything else
        // is logged and the grid is not touched.
        switch (mHomeModelEntity.getColumnsPerRow()) {
            case "4497480100030001"://4列
                setNavigationItem(4, mPosition, mHomeModelEntity, holder.navigation_recycler_view, entity);
                break;
            case "4497480100030002"://5列
                setNavigationItem(5, mPosition, mHomeModelEntity, holder.navigation_recycler_view, entity);
                break;
            default:
                LogUtils.e(TAG, "列数返回的不对");
                break;
        }

    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    @Override
    public int getItemViewType(int position) {
        return 4;
    }

    /**
     * Rebuilds the grid on every bind. The manager refuses vertical scrolling, so the grid does
     * not scroll on its own. Old child views are removed, and a new adapter over the module's
     * entries is attached with its own click listener. The column count also picks the side
     * padding and the event code.
     */
    private void setNavigationItem(int column, final int position, final HomeModelEntity data, RecyclerView recyclerView
            , final List<HomeRowContentEntity> list) {
        GridLayoutManager manager = new GridLayoutManager(mContext, column) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.removeAllViews();
        // Four columns get 33 px side padding; five columns reset it to 0, which also clears
        // padding left by an earlier 4-column bind of a recycled holder.
        if (column == 4) {
            recyclerView.setPadding(33, 0, 33, 0);
            NavigationTemplateAdapter adapter = new NavigationTemplateAdapter(mContext, list, column,null);
            recyclerView.setAdapter(adapter);
            adapter.setOnRecyclerItemClickListener(new NavigationTemplateAdapter.NavigationItemClickListener() {
                @Override
                public void onNavigationItemClick(HomeRowContentEntity entity, int pos) {
                    if (entity != null) {
                        // The tag is the tapped position plus 1072, e.g. position 2 gives "1074".
                        HomePageSectionView.setNextPageInfo(entity,mContext,String.valueOf(pos + 1072));
                        // The event carries the module position, the entry's link type and value,
                        // the column type and name, the nav name and the tapped position.
                        RecordAgent.collectAgent(mContext, "1286", position, entity.getShowmoreLinktype(),
                                entity.getShowmoreLinkvalue(), data.getColumnType(), data.getColumnName(), mHomeNavListBean.getNavName(), pos);
                    }
                }
            });
        } else {
            recyclerView.setPadding(0, 0, 0, 0);
            NavigationTemplateAdapter adapter = new NavigationTemplateAdapter(mContext, list, column,null);
            recyclerView.setAdapter(adapter);
            adapter.setOnRecyclerItemClickListener(new NavigationTemplateAdapter.NavigationItemClickListener() {
                @Override
                public void onNavigationItemClick(HomeRowContentEntity entity, int pos) {
                    if (entity != null) {
                        HomePageSectionView.setNextPageInfo(entity,mContext,String.valueOf(pos + 1072));
                        // Same flow as the 4-column branch, but records a different event code.
                        RecordAgent.collectAgent(mContext, "1936", position, entity.getShowmoreLinktype(),
                                entity.getShowmoreLinkvalue(), data.getColumnType(), data.getColumnName(), mHomeNavListBean.getNavName(), pos);
                    }
                }
            });
        }
    }

    /**
     * Looks up the edge view, background image and nested grid once per holder.
     */
    class ModelNavigationTemplateViewHolder extends RecyclerView.ViewHolder {
        public View view_modeNavigationTemplateEdge;
        public ImageView model_navigation_template_bg_image;
        public RecyclerView navigation_recycler_view;

        public ModelNavigationTemplateViewHolder(View itemView) {
            super(itemView);
            view_modeNavigationTemplateEdge = itemView.findViewById(R.id.view_modeNavigationTemplateEdge);
            model_navigation_template_bg_image = itemView.findViewById(R.id.model_navigation_template_bg_image);
            navigation_recycler_view = itemView.findViewById(R.id.navigation_recycler_view);
        }
    }
}
