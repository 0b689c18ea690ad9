/*
 * Lays out a home-page navigation block as a non-scrolling grid of four or five columns, chosen
 * from the entity's columns-per-row code, with an optional background image. onGroupViewAttach
 * sets the top edge and the background, then hands the content list to setNavigationItem. That
 * method builds the layout manager, adds the spacing decoration once per model instance and
 * installs a NavigationTemplateAdapter with a click listener. Each click opens the item's target
 * page through HomePageSectionView and logs an event through RecordAgent. onModelCreate must store
 * the Context before any attach.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.group.AdapterGroupModel;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupAdapterHomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.NavigationTemplateAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.customview.SpacesItemDecoration;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;
import com.raltelin.qianheshengyun.app.module.person.utils.FullyGridLayoutManager;

import java.util.List;

/**
 * 导航模板
 */

public class ModelNavigationTemplate implements AdapterGroupModel<HomeModelEntity> {
    private final String TAG = ModelNavigationTemplate.class.getSimpleName();
    private Context mContext;
    /**
     * Becomes 1 after the first decoration is added. It lives on the model, so it is checked
     * across every attach of this model instance.
     */
    private int count = 0;
    /**
     * Supplies the label in each click event: its nav name, or its remark when the name is empty.
     */
    private HomeNavListBeanEntity homeNavListBean;
    /**
     * Passed to the image loader with each background load, and to the adapter only for
     * four-column grids; five-column grids pass null instead.
     */
    private GroupAdapterHomeFragment mGroupAdapterHomeFragment;


    public ModelNavigationTemplate(HomeNavListBeanEntity homeNavListBean, GroupAdapterHomeFragment groupAdapterHomeFragment) {
        this.homeNavListBean = homeNavListBean;
        this.mGroupAdapterHomeFragment = groupAdapterHomeFragment;
    }

    @Override
    public void onModelCreate(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View getGroupViewCreate(int position, HomeModelEntity object, LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.model_navigation_template, null);
    }

    @Override
    public void onGroupViewAttach(int position, HomeModelEntity data, View view) {
        View view_modeNavigationTemplateEdge = ViewHolder.get(view, R.id.view_modeNavigationTemplateEdge);
        ImageView model_navigation_template_bg_image = (ImageView) ViewHolder.get(view, R.id.model_navigation_template_bg_image);
        RecyclerView navigation_recycler_view = (RecyclerView) ViewHolder.get(view, R.id.navigation_recycler_view);
        // The top edge is set before anything else, so it still applies when the column code is
        // not recognised.
        ModelSettingsUtil.settingModelTopEdge(data, view_modeNavigationTemplateEdge);
        // The background loads only when a column picture exists. Its height string is parsed and
        // written straight into the ImageView's layout params in pixels, so "120" gives a height
        // of 120 px.
        if (data.columnBgpic != null) {
            model_navigation_template_bg_image.getLayoutParams().height = Integer.parseInt(data.columnBgpic.getHeight());
            ImageLoadManager.getInstance().getFrame().loadImage(mGroupAdapterHomeFragment,
                    data.columnBgpic.getPicNewUrl(),
                    model_navigation_template_bg_image,
                    R.drawable.bg_loading_index);
        }


        List<HomeRowContentEntity> contentList = data.getContentList();

        int size = contentList.size();

        String columnsPerRow = data.getColumnsPerRow();
        // Only two codes choose a span count: the first case gives 5 columns and the second gives
        // 4. Any other value just logs an error, so the grid keeps whatever layout manager and
        // adapter it had before.
        switch (columnsPerRow) {
            case "4497480100030002":
                setNavigationItem(5, position, data, navigation_recycler_view, contentList);
                break;
            case "4497480100030001":
                setNavigationItem(4, position, data, navigation_recycler_view, contentList);
                break;
            default:
                LogUtils.e(TAG, "列数返回的不对");
                break;
        }

    }


    /**
     * Configures the grid for spanCount columns and installs a new adapter on each call. spanCount
     * 4 gets 33 px side padding and the fragment passed to the adapter; any other value, here only
     * 5, gets no padding and a null fragment. parentPosition is the group's position and goes into
     * each click event.
     */
    private void setNavigationItem(int spanCount, int parentPosition, HomeModelEntity data, RecyclerView navigation_recycler_view, List<HomeRowContentEntity> contentList) {
        // Vertical scrolling is disabled so the outer home list scrolls instead of this grid.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(mContext, spanCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        navigation_recycler_view.setLayoutManager(layoutManager);
        // Guards against adding another SpacesItemDecoration on later attaches of this model.
        if (count == 0) {
            navigation_recycler_view.addItemDecoration(new SpacesItemDecoration(-2));
            count++;
        }
        navigation_recycler_view.removeAllViews();


        if (spanCount == 4) {
            // Padding values are raw pixels, not dp.
            navigation_recycler_view.setPadding(33, 0, 33, 0);


            NavigationTemplateAdapter navigationTemplateAdapter = new NavigationTemplateAdapter(mContext, contentList, spanCount, mGroupAdapterHomeFragment);

            navigation_recycler_view.setAdapter(navigationTemplateAdapter);
            navigationTemplateAdapter.setOnRecyclerItemClickListener(new NavigationTemplateAdapter.NavigationItemClickListener() {
                @Override
                public void onNavigationItemClick(HomeRowContentEntity entity, int position) {
                    if (entity != null) {
                        // The page hint is position + 1072 as a string, so the first item
                        // (position 0) sends "1072" and the third sends "1074".
                        HomePageSectionView.setNextPageInfo(entity, mContext, String.valueOf(position + 1072));

                        // This branch logs event code "1286"; the five-column branch sends "1936"
                        // with the same remaining arguments, ending with the item position.
                        RecordAgent.collectAgent(mContext,
                                "1286",
                                parentPosition,
                                entity.getShowmoreLinktype(),
                                entity.getShowmoreLinkvalue(),
                                data.getColumnType(),
                                data.getColumnName(),
                                TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), position);
                    }
                }
            });
        } else {
            navigation_recycler_view.setPadding(0, 0, 0, 0);

            // Unlike the four-column branch, no fragment is handed to the adapter here.
            NavigationTemplateAdapter navigationTemplateAdapter = new NavigationTemplateAdapter(mContext, contentList, spanCount, null);

            navigation_recycler_view.setAdapter(navigationTemplateAdapter);
            navigationTemplateAdapter.setOnRecyclerItemClickListener(new NavigationTemplateAdapter.NavigationItemClickListener() {
                @Override
                public void onNavigationItemClick(HomeRowContentEntity entity, int position) {
                    if (entity != null) {
                        HomePageSectionView.setNextPageInfo(entity, mContext, String.valueOf(position + 1072));


                        RecordAgent.collectAgent(mContext,
                                "1936",
                                parentPosition,
                                entity.getShowmoreLinktype(),
                                entity.getShowmoreLinkvalue(),
                                data.getColumnType(),
                                data.getColumnName(),
                                TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), position);
                    }
                }
            });
        }
    }


    @Override
    public String getGroupModelID() {
        // Returns a constant string as this model's group ID.
        return "4497471600010004";
    }
}
