/*
 * Renders one home-page section as two large items side by side, followed by up to ten rows of two
 * smaller items each, all taken from the model's content list. onModelCreate stores the context.
 * getGroupViewCreate then inflates the layout, sizes the top images from the screen width, builds
 * every row and divider with computed ids, and stores the small-image size in a field.
 * onGroupViewAttach finds those rows by id, hides them all, and shows and fills only the ones the
 * current items need. Each item and the section's more area get click listeners that open the
 * target page and record analytics events.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.group;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.DeviceUtil;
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

public class ModelHotCateGory implements AdapterGroupModel<HomeModelEntity> {

	private Context mContext;
	/**
	 * Base ids for the built rows and their divider lines. With CHILD_MAX_SIZE at 10, rows take
	 * 56645456 to 56645465 and lines take 56645500 to 56645509, so the two ranges never overlap
	 * and findViewById on contentLayout can tell a row from a line.
	 */
	private static final int ID_CHILD = 56645456,ID_CHILD_LINE = 56645500;
	/**
	 * The number of row views created up front. onGroupViewAttach hides all of them and then shows
	 * only those that the items reach through childRow.
	 */
	private static final int CHILD_MAX_SIZE = 10;
	/**
	 * Set in getGroupViewCreate and read in onGroupViewAttach, so it stays null until a group view
	 * has been created. The same instance is given to every small image in the lower rows.
	 */
	private RelativeLayout.LayoutParams smallLayout;//小图片的布局

	/**
	 * Its nav name is sent with every analytics event recorded here; when the name is empty, its
	 * remark is sent instead.
	 */
	private HomeNavListBeanEntity homeNavListBean;

	/**
	 * Owner passed to the image loader for the top images and the left-hand row images.
	 */
	private GroupAdapterHomeFragment mGroupAdapterHomeFragment;
	
	public ModelHotCateGory(HomeNavListBeanEntity homeNavListBean, GroupAdapterHomeFragment homeFragment){
		this.homeNavListBean = homeNavListBean;
		mGroupAdapterHomeFragment = homeFragment;
	}
	
	@Override
	public void onModelCreate(Context context) {
		// Needed for screen width, inflation and resources in getGroupViewCreate, so this must be
		// called before any view is created.
		this.mContext = context;
	}

	@Override
	public View getGroupViewCreate(int groupPosition, HomeModelEntity data,
                                   LayoutInflater inflater, ViewGroup parent) {
		View view = inflater.inflate(R.layout.item_model_seven,	null);
		//初始化宽高
		ImageView leftIm = (ImageView) ViewHolder.get(view, R.id.imageview_left_botom);
		ImageView rightIm = (ImageView) ViewHolder.get(view, R.id.imageview_right);
		// Each top image is half the screen wide at a 9:7 shape, e.g. 540 by 420 px on a 1080 px
		// wide screen.
		int width = DeviceUtil.getWindowWidth(mContext);
		int leftWidth = width/2;
		int leftHeight = leftWidth*7/9;
        leftIm.setLayoutParams(new RelativeLayout.LayoutParams(leftWidth, leftHeight));
        rightIm.setLayoutParams(new RelativeLayout.LayoutParams(leftWidth, leftHeight));

		/*初始化所有的文字及图片的对象放进数组中:*/
		int[] idNames = new int[]{ R.id.textview_top_left_name,
                R.id.textview_top_right_name };
		int[] idDetails = new int[]{ R.id.textview_top_left_detail,
                R.id.textview_top_right_detail };
		TextView[] modelNames = new TextView[idNames.length];
		TextView[] modelDetails = new TextView[idDetails.length];

		for (int i = 0; i < idNames.length; i++) {
			modelNames[i] = (TextView) ViewHolder.get(view, idNames[i]);
		}
		for (int i = 0; i < idDetails.length; i++) {
			modelDetails[i] = (TextView) ViewHolder.get(view, idDetails[i]);
		}

		//满二条数据时，动态加入再加的条目：
		LinearLayout contentLayout = (LinearLayout) ViewHolder.get(view, R.id.view_list_content);
		// Each lower row is half-screen width divided by 2.5 tall, e.g. 540 / 2.5 = 216 px on a
		// 1080 px screen.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (leftWidth/2.5f));
        // The children of contentLayout alternate row, line, row, line, so attach only switches
        // visibility and never adds or removes views.
        for (int i = 0; i < CHILD_MAX_SIZE; i++) {
			View child = LayoutInflater.from(mContext).inflate(R.layout.item_homepage_model_item, null);
			LinearLayout childLayout = (LinearLayout) child.findViewById(R.id.layout_child);
			childLayout.setLayoutParams(layoutParams);
			child.setId(ID_CHILD + i);
			contentLayout.addView(child);
			
			View view_line = new View(mContext);
			view_line.setId(ID_CHILD_LINE + i);
			view_line.setLayoutParams(new RelativeLayout.LayoutParams(width,1));
			view_line.setBackgroundColor(mContext.getResources().getColor(R.color.line_bg));
			contentLayout.addView(view_line);
		}

        // Small images are half the screen wide with a 540:218 shape, e.g. 540 by 218 px on a 1080
        // px screen.
        smallLayout = new RelativeLayout.LayoutParams(leftWidth, leftWidth * 218 / 540);//小图片的布局

		return view;
	}

	@Override
	public void onGroupViewAttach(final int groupPosition, final HomeModelEntity data, View view) {
		
		HomePageSectionView homeModelTitleView = (HomePageSectionView) ViewHolder.get(view, R.id.view_section);
		View edge = ViewHolder.get(view, R.id.view_modeHotCateGoryEdge);
		LinearLayout itemModelLayout = (LinearLayout) ViewHolder.get(view, R.id.item_model_seven_layout);
		LinearLayout contentLayout = (LinearLayout) ViewHolder.get(view, R.id.view_list_content);

		//顶部两项数据
		int[] idNames = new int[]{ R.id.textview_top_left_name,
                R.id.textview_top_right_name };
		int[] idDetails = new int[]{ R.id.textview_top_left_detail,
								     R.id.textview_top_right_detail };
		int[] idImages = new int[]{ R.id.imageview_left_botom,
									R.id.imageview_right };

		TextView[] modelNames = new TextView[idNames.length];
		TextView[] modelDetails = new TextView[idDetails.length];
		ImageView[] modelTopIms = new ImageView[idImages.length];

		for (int i = 0; i < modelNames.length; i++) {
			modelNames[i] = (TextView) ViewHolder.get(view, idNames[i]);
			modelDetails[i] = (TextView) ViewHolder.get(view, idDetails[i]);
			modelTopIms[i] = (ImageView) ViewHolder.get(view, idImages[i]);
		}

        ModelSettingsUtil.settingModelTopEdge(data, edge);//设置无数据情况下的margin间距值
		ModelSettingsUtil.settingModelTitleVisible(data, homeModelTitleView, null);//设置模块标题以及更多区域的点击事件
		
		// Resets every row and divider to GONE, so rows filled by an earlier attach of this view
		// do not stay visible when the new list is shorter.
		for (int i = 0; i < CHILD_MAX_SIZE; i++) {
			View child = contentLayout.findViewById(ID_CHILD + i);
			View child_line = contentLayout.findViewById(ID_CHILD_LINE + i);
			ViewUtil.setViewVisibility(View.GONE,child,child_line);
		}
		
		// data and its content list must be non-null here, since both are used without a check.
		final List<HomeRowContentEntity> modelEntities = data.getContentList(); 
		
		// Lower rows are only used from the third item on, so with two items or fewer the whole
		// list area is hidden. With no items, the whole model is hidden in the else branch below.
		ViewUtil.setViewVisibility(modelEntities.size() > 2 ? View.VISIBLE : View.GONE,contentLayout);
		if (modelEntities.size() > 0) {
			ViewUtil.setViewVisibility(View.VISIBLE, itemModelLayout);
			for (int i = 0; i < modelEntities.size(); i++) {
				final HomeRowContentEntity rowEntity = modelEntities.get(i);

				//最后一项隐藏横线
				int childRow = Math.max(i / 2 - 1, 0);
				// Row 10 is first reached at item 22, so at most 22 items are shown (2 on top and
				// 20 below) and the rest are skipped.
				if (childRow >= CHILD_MAX_SIZE) {
					break;
				}
				// The divider id uses the same childRow as the child view, so a row and the line below
				// it are always toggled together; the last item hides its row's line.
				View view_line = contentLayout.findViewById(childRow + ID_CHILD_LINE);
				// With three items, items 0 and 1 turn row 0's line on and item 2, being last,
				// turns it off again.
				ViewUtil.setViewVisibility(i == modelEntities.size() - 1 ? View.GONE : View.VISIBLE, view_line);

				//顶部两项的文案以及图片
				if (i < idNames.length) {
					final int index = i;
					ImageLoadManager.getInstance().getFrame().loadImage(mGroupAdapterHomeFragment,
                            rowEntity.getPicture(), modelTopIms[i], R.drawable.bg_loading_index);
					rowEntity.getProductInfo();

					modelNames[i].setText(rowEntity.getTitle());
					modelDetails[i].setText(rowEntity.getDescription());
					// Color.parseColor throws on a color string it cannot read. The exception is
					// swallowed, so the text keeps whatever color it already had.
					try {
                        modelNames[i].setTextColor(Color.parseColor(rowEntity.getTitleColor()));//设置颜色值
                    } catch (Exception e) {
					}
					try {
                        modelDetails[i].setTextColor(Color.parseColor(rowEntity.getDescriptionColor()));//设置颜色值
                    } catch (Exception e) {
					}
					
					// A click on a top image opens the item's target page and records event 1336
					// with the group position and the item index.
					modelTopIms[i].setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
                            HomePageSectionView.setNextPageInfo(modelEntities.get(index), mContext, null);

							RecordAgent.collectAgent(mContext, "1336",groupPosition,rowEntity.getShowmoreLinktype(),
									rowEntity.getShowmoreLinkvalue(),data.getColumnType(),data.getColumnName(),
									TextUtils.isEmpty(homeNavListBean.getNavName())?homeNavListBean.getRemark():homeNavListBean.getNavName(),
                                    index);
						}
					});
				} else {
					//下方产品
					View child = contentLayout.findViewById(childRow + ID_CHILD);
					ViewUtil.setViewVisibility(View.VISIBLE, child);
					View left_child = null;
					View right_child = null;
					// Even indexes fill the left half of the row and odd ones the right half, e.g.
					// item 4 goes to row 1 left and item 5 to row 1 right.
					if (i % 2 == 0) {
						left_child = child.findViewById(R.id.view_left_touch);
						ImageView left_im = (ImageView) child.findViewById(R.id.imageview_left);
						TextView left_name = (TextView) child.findViewById(R.id.textview_left_name);
						TextView left_detail = (TextView) child.findViewById(R.id.textview_left_detail);

						left_im.setLayoutParams(smallLayout);//动态设置小图片的宽高
						left_name.setText(rowEntity.getTitle());
						left_detail.setText(rowEntity.getDescription());
						try {
                            left_name.setTextColor(Color.parseColor(rowEntity.getTitleColor()));//设置颜色值
                        } catch (Exception e) {
                            Log.e("color wrong", "onGroupViewAttach: color wrong");
						}
						try {
                            left_detail.setTextColor(Color.parseColor(rowEntity.getDescriptionColor()));//设置颜色值
                        } catch (Exception e) {
                            Log.e("color wrong", "onGroupViewAttach: color wrong");
                        }
						ImageLoadManager.getInstance().getFrame().loadImage(mGroupAdapterHomeFragment,
								rowEntity.getPicture(), left_im, R.drawable.bg_loading_index);
						//左边项点击
						final int index = i;
						left_child.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								HomePageSectionView.setNextPageInfo(rowEntity,mContext,null);

								RecordAgent.collectAgent(mContext, "1336",groupPosition,rowEntity.getShowmoreLinktype(),
										rowEntity.getShowmoreLinkvalue(),data.getColumnType(),data.getColumnName(),
										TextUtils.isEmpty(homeNavListBean.getNavName())?homeNavListBean.getRemark():homeNavListBean.getNavName(),
                                        index);
							}
						});
					}else {
						right_child = child.findViewById(R.id.view_right_touch);
						ImageView right_im = (ImageView) child.findViewById(R.id.imageview_right);
						TextView right_name = (TextView) child.findViewById(R.id.textview_right_name);
						TextView right_detail = (TextView) child.findViewById(R.id.textview_right_detail);

						right_im.setLayoutParams(smallLayout);//动态设置小图片的宽高
						right_name.setText(rowEntity.getTitle());
						right_detail.setText(rowEntity.getDescription());
						try {
                            right_name.setTextColor(Color.parseColor(rowEntity.getTitleColor()));//设置颜色值
                        } catch (Exception e) {
                            Log.e("color wrong", "onGroupViewAttach: color wrong");
						}
						try {
                            right_detail.setTextColor(Color.parseColor(rowEntity.getDescriptionColor()));//设置颜色值
                        } catch (Exception e) {
                            Log.e("color wrong", "onGroupViewAttach: color wrong");
                        }
						// Unlike the other loads, this one casts mContext to Activity, so the
						// context given to onModelCreate must be an Activity once there are
						// right-hand items.
						ImageLoadManager.getInstance().getFrame().loadImage((Activity) mContext, rowEntity.getPicture(), right_im,
								R.drawable.bg_loading_index);
						//右边项点击
						final int index = i;
						right_child.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								HomePageSectionView.setNextPageInfo(rowEntity,mContext,null);

								RecordAgent.collectAgent(mContext, "1336",groupPosition,rowEntity.getShowmoreLinktype(),
										rowEntity.getShowmoreLinkvalue(),data.getColumnType(),data.getColumnName(),
										TextUtils.isEmpty(homeNavListBean.getNavName())?homeNavListBean.getRemark():homeNavListBean.getNavName(),
                                        index);
							}
						});
					}
				
				}
			}
		}else {
			ViewUtil.setViewVisibility(View.GONE, itemModelLayout);
		}

		// The section's more area records event 1356 with the model's own link type and value, not
		// an item's.
		homeModelTitleView.setSectionListener(new HomePageSectionView.SectionViewListener() {
			@Override
			public void onMoreViewClicked() {
                RecordAgent.collectAgent(mContext, "1356", groupPosition, data.getShowmoreLinktype(), data.getShowmoreLinkvalue(),
                        data.getColumnType(), data.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark()
                                : homeNavListBean.getNavName());
			}
		});
	}

	@Override
	public String getGroupModelID() {
		return "4497471600010009";
	}

}
