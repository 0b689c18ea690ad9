/*
 * Renders the home-page group-booking goods module as a vertical list that does not scroll on its
 * own inside the home feed. getGroupViewCreate only inflates the layout. All binding happens in
 * onGroupViewAttach, which creates a fresh layout manager and GroupBookingGoodsAdapter on each
 * attach. The nav bean supplies the channel name for analytics, and mContext from onModelCreate
 * feeds the layout manager, the adapter and navigation.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.dalsaza.libs.core.view.adapter.group.AdapterGroupModel;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.BaseRecyclerView;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupAdapterHomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.GroupBookingGoodsAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;

/**
 * 首页拼团商品列表模板
 */

public class ModelGroupBookingGoodsList implements AdapterGroupModel<HomeModelEntity> {

    /**
     * 所属activity上下文
     */
    private Context mContext;

    private HomeNavListBeanEntity mHomeNavListBean;

	private GroupAdapterHomeFragment mGroupAdapterHomeFragment;
	/**
	 * The fragment is only forwarded to GroupBookingGoodsAdapter; the nav bean is read when a row
	 * click is recorded.
	 */
	public ModelGroupBookingGoodsList(HomeNavListBeanEntity homeNavListBean, GroupAdapterHomeFragment groupAdapterHomeFragment){
		mHomeNavListBean = homeNavListBean;
		mGroupAdapterHomeFragment = groupAdapterHomeFragment;
	}

    @Override
    public void onModelCreate(Context context) {
        this.mContext = context;
    }

    @Override
    public View getGroupViewCreate(int groupPosition, HomeModelEntity entity, LayoutInflater layoutInflater, ViewGroup parent) {
        return layoutInflater.inflate(R.layout.item_model_video_play_list, null);
    }

	@Override
	public void onGroupViewAttach(final int parentPosition, final HomeModelEntity mHomeModelEntity, View view) {
		LinearLayout mLayoutModelVideoPlayList = ViewHolder.get(view,R.id.layout_model_video_play_list);
		View viewModeVideoPlayListEdge = ViewHolder.get(view, R.id.view_modeVideoPlayListEdge);
		HomePageSectionView sectionView = ViewHolder.get(view, R.id.video_play_list_section);
		BaseRecyclerView recyclerView = ViewHolder.get(view, R.id.id_video_play_recycler_view);
		// Returning false from canScrollVertically means this inner list never scrolls vertically
		// itself, which leaves vertical scrolling to the enclosing feed.
		LinearLayoutManager llm = new LinearLayoutManager(mContext){
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};
		llm.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(llm);
	
		// The edge spacer and the title (page code "2010") are configured before the empty check,
		// so they apply even when the list body is hidden.
		ModelSettingsUtil.settingModelTopEdge(mHomeModelEntity,viewModeVideoPlayListEdge);
		ModelSettingsUtil.settingModelTitleVisible(mHomeModelEntity,sectionView,"2010",true);
		// A null entity, a null list or an empty list hides the whole module layout and returns
		// before any adapter is set. The else branch restores VISIBLE so that a later attach with
		// data undoes an earlier hide.
		if(mHomeModelEntity == null || mHomeModelEntity.getContentList() == null || mHomeModelEntity.getContentList().size() <=0){
			ViewUtil.setViewVisibility(View.GONE,mLayoutModelVideoPlayList);
			return;
		}else {
			ViewUtil.setViewVisibility(View.VISIBLE,mLayoutModelVideoPlayList);
		}
		GroupBookingGoodsAdapter adapter = new GroupBookingGoodsAdapter(mContext,mHomeModelEntity.getContentList(),mGroupAdapterHomeFragment);
		recyclerView.setAdapter(adapter);
		adapter.setOnRecyclerItemClickListener(new GroupBookingGoodsAdapter.RecyclerItemClickListener() {
			@Override
			public void onItemClick(View itemView, int pos, HomeRowContentEntity entity) {
				// A null row is ignored. Otherwise navigation uses the row entity itself, and
				// event "2011" records the module position, the row's link type and value, the
				// column type and name, the nav name (or its remark when the name is empty) and
				// the row index.
				if(entity == null){
					return;
				}
				HomePageSectionView.setNextPageInfo(entity,mContext,null);
				RecordAgent.collectAgent(mContext, "2011", parentPosition, entity.getShowmoreLinktype(),
						entity.getShowmoreLinkvalue(),mHomeModelEntity.getColumnType(),mHomeModelEntity.getColumnName(),
						TextUtils.isEmpty(mHomeNavListBean.getNavName()) ? mHomeNavListBean.getRemark() : mHomeNavListBean.getNavName(),pos);

			}
		});

	}

	@Override
	public String getGroupModelID() {
		// Constant model identifier returned through AdapterGroupModel.
		return "4497471600010023";
	}
}
