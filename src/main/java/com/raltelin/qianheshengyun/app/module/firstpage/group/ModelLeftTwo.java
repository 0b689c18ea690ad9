/*
 * Renders one home-page section with three fixed slots, two stacked on the left and one on the
 * right, filled from the first three entries of the model's content list. getGroupViewCreate
 * inflates the layout and stores half the screen width in picWidth. onGroupViewAttach gives each
 * slot image that width and a height based on the third entry's original picture height, or on a
 * fixed ratio when no height is known. setCommodityData then fills the image, text and click
 * handling for each slot that has an entry. Slots without an entry get a blank image and empty
 * text.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.group;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.dalsaza.libs.core.view.adapter.group.AdapterGroupModel;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupAdapterHomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;

import java.util.List;

/**模块样式6**/
public class ModelLeftTwo implements AdapterGroupModel<HomeModelEntity> {

	private Context mContext;
	/**
	 * Every slot image gets this width in onGroupViewAttach.
	 */
	private int picWidth;//图片宽度

	private HomeNavListBeanEntity homeNavListBean;

	/**
	 * Owner passed to the image loader for all three slot images.
	 */
	private GroupAdapterHomeFragment mGroupAdapterHomeFragment;

	public ModelLeftTwo(HomeNavListBeanEntity homeNavListBean, GroupAdapterHomeFragment homeFragment){
		this.homeNavListBean = homeNavListBean;
		mGroupAdapterHomeFragment = homeFragment;
	}
	
	@Override
	public void onModelCreate(Context context) {
		this.mContext = context;
	}

	@Override
	public View getGroupViewCreate(int groupPosition, HomeModelEntity data,LayoutInflater inflater, ViewGroup parent) {
		View view = inflater.inflate(R.layout.item_model_six,null);
		// picWidth is set here, not in attach, so getGroupViewCreate must run before
		// onGroupViewAttach.
		picWidth=DeviceUtil.getWindowWidth(mContext)/2;
		return view;
	}

	@Override
	public void onGroupViewAttach(final int groupPosition, final HomeModelEntity data, View view) {
		final HomePageSectionView homeModelTitleView = (HomePageSectionView) ViewHolder.get(view, R.id.view_section);//标题
		View edge = ViewHolder.get(view, R.id.view_modeLeftTwoEdge);

		LinearLayout recommendLayout = (LinearLayout) ViewHolder.get(view, R.id.ll_left_twoitems_recommend);

		//添加子条目的事件类型
		final String[] eventType = new String[] {"1307","1308","1309"};
		//图片
		final ImageView[] modelImages = new ImageView[] { (ImageView) ViewHolder.get(view, R.id.imageview_left_top),
				(ImageView) ViewHolder.get(view, R.id.imageview_left_bottom), (ImageView) ViewHolder.get(view, R.id.imageview_right)};

		//标题
		final TextView[] modelTitles = new TextView[] { (TextView) ViewHolder.get(view, R.id.tv_title_left_top),
				(TextView) ViewHolder.get(view, R.id.tv_title_left_bottom), (TextView) ViewHolder.get(view, R.id.tv_title_right) };
		//描述
		final TextView[] modelDescriptions = new TextView[] { (TextView) ViewHolder.get(view, R.id.tv_descrip_left_top),
				(TextView) ViewHolder.get(view, R.id.tv_descrip_left_bottom), (TextView) ViewHolder.get(view, R.id.tv_descrip_right) };

		//点击区域
		final RelativeLayout [] itemLayoutes = new RelativeLayout[]{(RelativeLayout) ViewHolder.get(view, R.id.rl_left_top),
				(RelativeLayout) ViewHolder.get(view, R.id.rl_left_bottom),(RelativeLayout) ViewHolder.get(view, R.id.rl_right)};


		ModelSettingsUtil.settingModelTopEdge(data, edge);
		// With no data or no content list, the method returns after the edge setting, so the
		// title, listeners and slots keep whatever they already showed.
		if(data==null||data.getContentList()==null) {
			return;
		}
		ViewUtil.setViewVisibility(View.VISIBLE, recommendLayout);

		ModelSettingsUtil.settingModelTitleVisible(data, homeModelTitleView, null);
		homeModelTitleView.setSectionListener(new HomePageSectionView.SectionViewListener() {
			@Override
			public void onMoreViewClicked() {
				RecordAgent.collectAgent(mContext, "1310", groupPosition, data.getShowmoreLinktype(), data.getShowmoreLinkvalue(),
						data.getColumnType(), data.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark()
								: homeNavListBean.getNavName());
			}
		});

		//推荐位数据
		List<HomeRowContentEntity> contentList = data.getContentList();
		// The height comes from the third entry, the right slot, which spans both left slots. With
		// fewer than three entries it stays 0 and the ratio fallback below is used.
		int modelHeight = 0;
		if (contentList.size() > 2){
			HomeRowContentEntity image = contentList.get(2);
			modelHeight = image.getPicOriginHeight();
		}
		LogUtils.e("TAG", "左两栏取第三张图片高度："+modelHeight);
		// The slots are, in order, left top, left bottom and right. The same index picks the
		// image, title, description, click area and event code (1307, 1308, 1309).
		for (int i = 0; i < modelImages.length; i++) {
			ViewGroup.LayoutParams layoutParams = modelImages[i].getLayoutParams();
			int width = layoutParams.width = picWidth;

			// Example: an original height of 600 gives left slots of 300 each and a right slot of
			// 600. With no height and a picWidth of 540, the fallback is 540 * 428 / 540 = 428,
			// giving 214 and 428.
			if (modelHeight > 0){
				setLayoutParamsHeight(i, layoutParams, modelHeight);
			}else {
				//自定义高度
				setLayoutParamsHeight(i, layoutParams, width * 428 / 540);
			}

			modelImages[i].setLayoutParams(layoutParams);
			LogUtils.e("TAG", "宽："+layoutParams.width+"高："+layoutParams.height);

			// Entries after the third are ignored. A slot with no entry gets an empty image URL
			// with a white placeholder, and its title and description are cleared.
			if (i < contentList.size()) {
				HomeRowContentEntity entity = contentList.get(i);
				// The nav name sent with the event falls back to the remark when the name is
				// empty.
				setCommodityData(groupPosition, data.getColumnType(), modelImages[i], modelTitles[i], modelDescriptions[i],itemLayoutes[i], entity, eventType[i], data.getColumnName(),
						TextUtils.isEmpty(homeNavListBean.getNavName())?homeNavListBean.getRemark():homeNavListBean.getNavName(),i);
			} else {
				// 填充空白图片
				ImageLoadManager.getInstance().getFrame().loadImage(mGroupAdapterHomeFragment, "", modelImages[i],
						R.drawable.white);
				modelTitles[i].setText("");
				modelDescriptions[i].setText("");
			}
		}

	}

	/**设置高度*/
	private void setLayoutParamsHeight(int slotIndex, ViewGroup.LayoutParams layoutParams, int height) {
		// Left slots get half the height so that the two stack to the right slot's height. Integer
		// division drops a pixel for odd heights, e.g. 601 gives 300. Any index other than 0 to 2
		// leaves the height unchanged.
		switch (slotIndex) {
			case 0:
				layoutParams.height = height / 2;
				break;
			case 1:
				layoutParams.height = height / 2;
				break;
			case 2:
				layoutParams.height = height;
				break;
		}
	}

	/** 设置推荐位数据 */
	private void setCommodityData(int IdPosition, final String type, ImageView image, TextView mTitle, TextView mDescription,
								  RelativeLayout layout, final HomeRowContentEntity mEntity, final String eventCode,
								  final String columnName,final String navName,final int modePosition) {

		// Fills one slot from its entry and makes the click area open the entry's target and
		// record eventCode with the group position and the slot index.
		ImageLoadManager.getInstance().getFrame().loadImage(mGroupAdapterHomeFragment, mEntity.getPicture(), image,
				R.drawable.bg_loading_index);
		mTitle.setText(mEntity.getTitle());
		// An unreadable color makes parseColor throw; the exception is ignored, leaving the text's
		// current color.
		try {
			mTitle.setTextColor(Color.parseColor(mEntity.getTitleColor()));//设置颜色值
		}catch (Exception e){}

		try {
			mDescription.setTextColor(Color.parseColor(mEntity.getDescriptionColor()));//设置颜色值
		}catch (Exception e){}
		mDescription.setText(mEntity.getDescription());

		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HomePageSectionView.setNextPageInfo(mEntity, mContext, null);
				RecordAgent.collectAgent(mContext, eventCode, IdPosition, mEntity.getShowmoreLinktype(),
						mEntity.getShowmoreLinkvalue(), type,columnName,navName,modePosition);
			}
		});
	}

	@Override
	public String getGroupModelID() {
		return "4497471600010007";
	}
}
