/*
 * Renders the group-buying big-picture module: a titled section, a vertical non-scrolling list of
 * large product cards, and an optional "look more" button. The layout is only inflated on
 * creation; every attach binds it again with a new layout manager and
 * GroupBuyingListBigPicAdapter. Clicks first record an analytics event, using the nav bean for the
 * channel name. They then navigate either through HomePageSectionView or straight to
 * BaseProductDetailActivity with the product code. mContext from onModelCreate must be set before
 * attach.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.group;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.group.AdapterGroupModel;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.BaseRecyclerView;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupAdapterHomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.GroupBuyingListBigPicAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;

/**
 * 团购大图列表模板
 */
public class ModelGroupBuyingBigPicList implements AdapterGroupModel<HomeModelEntity> {

	/**
	 * 所属activity上下文
	 */
	private Context mContext;

	/**
	 * Both fields are fixed at construction. Only homeNavListBean is read in this class, to pick
	 * the channel label for analytics.
	 */
	private final HomeNavListBeanEntity homeNavListBean;
	private final GroupAdapterHomeFragment groupAdapterHomeFragment;

	public ModelGroupBuyingBigPicList(HomeNavListBeanEntity homeNavListBean, GroupAdapterHomeFragment groupAdapterHomeFragment) {
		this.homeNavListBean = homeNavListBean;
		this.groupAdapterHomeFragment = groupAdapterHomeFragment;
	}

	@Override
	public void onModelCreate(Context context) {
		this.mContext = context;
	}

	@Override
	public View getGroupViewCreate(int groupPosition, HomeModelEntity entity, LayoutInflater layoutInflater, ViewGroup parent) {
		return layoutInflater.inflate(R.layout.item_model_group_buy_big_pic_list, null);
	}

	@Override
	public void onGroupViewAttach(final int parentPosition, final HomeModelEntity data, View view) {
		
		View viewModeVideoAutoPlayListEdge = ViewHolder.get(view, R.id.view_modeVideoAutoPlayListEdge);
		HomePageSectionView sectionView = ViewHolder.get(view, R.id.video_auto_play_list_section);
		LinearLayout ll_lookMore = ViewHolder.get(view, R.id.ll_lookMore);
		Button btn_lookMore = ViewHolder.get(view, R.id.btn_lookMore);
		// The section is switched to its shaped background before any data checks, so the setting
		// holds even for empty data.
		sectionView.setBackgroundShape(true);

		BaseRecyclerView recyclerView = ViewHolder.get(view, R.id.id_video_auto_play_recycler_view);
		// Disabling vertical scrolling leaves vertical scrolling to the outer feed.
		LinearLayoutManager llm = new LinearLayoutManager(mContext) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};
		llm.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(llm);
		
		// The edge spacer is set before the empty check. A null entity or an empty list returns
		// early and leaves the look-more row, the title and any earlier adapter as they were.
		ModelSettingsUtil.settingModelTopEdge(data, viewModeVideoAutoPlayListEdge);

		if (data == null || data.getContentList() == null || data.getContentList().size() <= 0) {
			return;
		}
		
		// There are three cases. An empty flag hides the button row, the exact code shows it with
		// the show-more title and a click handler, and any other value hides it.
		if (TextUtils.isEmpty(data.getIsShowmore())) {
			ll_lookMore.setVisibility(View.GONE);
		} else if ("449746250001".equals(data.getIsShowmore())) {
			ll_lookMore.setVisibility(View.VISIBLE);
			btn_lookMore.setText(data.getShowmoreTitle());
			btn_lookMore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The module position fills both the position slot and the trailing index slot
					// of event "2092". Navigation then uses the whole module entity with page code
					// "2010".
					RecordAgent.collectAgent(mContext, "2092", parentPosition, data.getShowmoreLinktype(),
							data.getShowmoreLinkvalue(), data.getColumnType(),
							data.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), parentPosition);
					HomePageSectionView.setNextPageInfo(data, mContext, "2010");
				}
			});

		} else {
			ll_lookMore.setVisibility(View.GONE);
		}
		ModelSettingsUtil.settingModelTitleVisible(data, sectionView, null);
		// The title is configured first and the detail view is then forced INVISIBLE, so it stays
		// hidden but, unlike GONE, still takes up its layout space.
		sectionView.getDetailView().setVisibility(View.INVISIBLE);
		GroupBuyingListBigPicAdapter groupBuyingListBigPicAdapter = new GroupBuyingListBigPicAdapter(data, mContext, data.getContentList());

		recyclerView.setAdapter(groupBuyingListBigPicAdapter);
		groupBuyingListBigPicAdapter.setOnItemClickListener(new GroupBuyingListBigPicAdapter.OnItemClickListener() {
			@Override
			public void clickItem(int pos, HomeRowContentEntity entity) {
				// Event "2091" records the tapped row's link type and value, the module column
				// fields, the nav name or remark fallback, and the row index.
				RecordAgent.collectAgent(mContext, "2091", parentPosition, entity.getShowmoreLinktype(),
						entity.getShowmoreLinkvalue(), data.getColumnType(),
						data.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), pos);
				// 商品跳转
				Intent intent = new Intent(mContext, BaseProductDetailActivity.class);
				// The product code is read by index from the module's list, the same list given to
				// the adapter, so pos must fall within it and the row's product info must be
				// non-null.
				intent.putExtra("goodsNum", data.getContentList().get(pos).getProductInfo().getProductCode());
				mContext.startActivity(intent);
			}
		});
	
	}

	@Override
	public String getGroupModelID() {
		return "4497471600010034";
	}
}
