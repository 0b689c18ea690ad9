/*
 * Renders a home-page block with one large image on the left and two half-height images stacked on
 * the right, filling the slots from the first three entries of a HomeModelEntity's content list.
 * onModelCreate must run before getGroupViewCreate, because the latter reads mContext to compute
 * picWidth, and onGroupViewAttach in turn depends on that picWidth. On attach, every slot is
 * sized, then either bound to its entry (image, title, description, colors and click handler) or
 * blanked when the list has fewer than three entries. Taps on the section's more-link and on each
 * slot are reported through RecordAgent with per-slot codes, and the tab name falls back to the
 * nav remark when the nav name is empty.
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

public class ModelRightTwo implements AdapterGroupModel<HomeModelEntity> {
    private Context mContext;
    /**
     * Half the window width in pixels, set in getGroupViewCreate and applied as the width of all
     * three images on attach; it stays 0 until a view has been created.
     */
    private int picWidth;
    /**
     * Navigation entry whose name, or its remark when the name is empty, is sent as the tab name
     * with every click report.
     */
    private HomeNavListBeanEntity homeNavListBean;
    /**
     * Passed as the first argument of every image load in this model.
     */
    private GroupAdapterHomeFragment mGroupAdapterHomeFragment;

    public ModelRightTwo(HomeNavListBeanEntity homeNavListBean, GroupAdapterHomeFragment fragment) {
        this.homeNavListBean = homeNavListBean;
        mGroupAdapterHomeFragment = fragment;
    }

    @Override
    public void onModelCreate(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public String getGroupModelID() {
        // Fixed identifier returned to the group adapter for this model.
        return "4497471600010006";
    }

    @Override
    public View getGroupViewCreate(int position, HomeModelEntity mEntity,
                                   LayoutInflater mLayoutInflater, ViewGroup parent) {
        View v = mLayoutInflater.inflate(R.layout.item_model_four, null);
        // Computed here rather than on attach, so onGroupViewAttach relies on a view having been
        // created first; a 1080-pixel-wide window gives 540.
        picWidth = DeviceUtil.getWindowWidth(mContext) / 2;
        return v;
    }

    @Override
    public void onGroupViewAttach(final int parentPosition, final HomeModelEntity data, View mGroupView) {
        LinearLayout ll_right_two_recommend = (LinearLayout) ViewHolder.get(mGroupView, R.id.ll_right_twoitems_recommend);//可见组
        HomePageSectionView view_section = (HomePageSectionView) ViewHolder.get(mGroupView, R.id.view_section);
        View view_modeRightTwoEdge = ViewHolder.get(mGroupView, R.id.view_modeRightTwoEdge);


        // Index 0 is the left slot, and 1 and 2 are the right top and right bottom; the title,
        // description, layout and code arrays below follow the same order, so the loop binds slot
        // i from all of them.
        ImageView[] im = new ImageView[3];
        im[0] = (ImageView) ViewHolder.get(mGroupView, R.id.imageview_left);
        im[1] = (ImageView) ViewHolder.get(mGroupView, R.id.imageview_right_top);
        im[2] = (ImageView) ViewHolder.get(mGroupView, R.id.imageview_right_bottom);


        TextView[] tv_title = new TextView[3];
        tv_title[0] = (TextView) ViewHolder.get(mGroupView, R.id.tv_title_left);
        tv_title[1] = (TextView) ViewHolder.get(mGroupView, R.id.tv_title_right_top);
        tv_title[2] = (TextView) ViewHolder.get(mGroupView, R.id.tv_title_right_bottom);

        TextView[] tv_desc = new TextView[3];
        tv_desc[0] = (TextView) ViewHolder.get(mGroupView, R.id.tv_desc_left);
        tv_desc[1] = (TextView) ViewHolder.get(mGroupView, R.id.tv_desc_right_top);
        tv_desc[2] = (TextView) ViewHolder.get(mGroupView, R.id.tv_desc_right_bottom);


        RelativeLayout[] rLayout = new RelativeLayout[3];
        rLayout[0] = (RelativeLayout) ViewHolder.get(mGroupView, R.id.rl_left);
        rLayout[1] = (RelativeLayout) ViewHolder.get(mGroupView, R.id.rl_right_top);
        rLayout[2] = (RelativeLayout) ViewHolder.get(mGroupView, R.id.rl_right_bottom);


        // Click report codes, one per slot, sent when the matching slot is tapped.
        final String[] code = {"1311", "1312", "1313"};

        // Applied before the null check, so the top edge is set even when data or its content list
        // is null.
        ModelSettingsUtil.settingModelTopEdge(data, view_modeRightTwoEdge);
        // When data or its content list is null, nothing below runs and the visible group's
        // visibility is left as it was.
        if (data != null && data.getContentList() != null) {
            ViewUtil.setViewVisibility(View.VISIBLE, ll_right_two_recommend);
            ModelSettingsUtil.settingModelTitleVisible(data, view_section, null);
            view_section.setSectionListener(new HomePageSectionView.SectionViewListener() {
                @Override
                public void onMoreViewClicked() {
                    // Reports a more-link tap with code "1314"; TextUtils.isEmpty treats null as
                    // empty, so a null nav name also falls back to the remark.
                    RecordAgent.collectAgent(mContext, "1314", parentPosition,
                            data.getShowmoreLinktype(), data.getShowmoreLinkvalue(),
                            data.getColumnType(), data.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName());
                }
            });
            final List<HomeRowContentEntity> contentList = data.getContentList();
            // Only the first entry's original picture height drives the layout; an empty list
            // yields 0, which selects the width-based fallback below.
            int picHeight = contentList.isEmpty() ? 0 : contentList.get(0).getPicOriginHeight();
            LogUtils.e("TAG", "右两栏取第一张图片高度：" + picHeight);
            // Iterates the three slots rather than the list, so entries past the third are ignored
            // and missing ones are blanked.
            for (int i = 0; i < im.length; i++) {
                ViewGroup.LayoutParams layoutParams = im[i].getLayoutParams();
                layoutParams.width = picWidth;
                // With a positive height such as 600, the left image gets 600 and each right image
                // 300; otherwise the fallback keeps a 540:428 ratio, so a picWidth of 540 gives
                // 428 on the left and 214 for each right image.
                if (picHeight > 0) {
                    setLayoutParamsHeight(i, layoutParams, picHeight);
                } else {
                    setLayoutParamsHeight(i, layoutParams, picWidth *  428 / 540);
                }

                // Reassigned so the changed width and height take effect on the image.
                im[i].setLayoutParams(layoutParams);
                LogUtils.e("TAG", "宽：" + layoutParams.width + "高：" + layoutParams.height);
                if (i < contentList.size()) {
                    final HomeRowContentEntity mEntity = contentList.get(i);
                    setCommodityData(parentPosition, data.getColumnType(), im[i], tv_title[i], tv_desc[i], rLayout[i], mEntity,
                            code[i], data.getColumnName(),
                            TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), i);
                } else {
                    // A slot with no entry gets an empty URL with the white drawable and cleared
                    // texts, replacing whatever it showed before.
                    ImageLoadManager.getInstance().getFrame().loadImage(mGroupAdapterHomeFragment,
                            "",
                            im[i], R.drawable.white);
                    tv_title[i].setText("");
                    tv_desc[i].setText("");
                }
            }
        }
    }

    /**
     * The left slot (position 0) gets the full height and both right slots get half, rounded down
     * by integer division; any other position leaves the height unchanged.
     */
    private void setLayoutParamsHeight(int position, ViewGroup.LayoutParams layoutParams,
                                       int picHeight) {
        switch (position) {
            case 0: {
                layoutParams.height = picHeight;
                break;
            }

            case 1: {
                layoutParams.height = picHeight / 2;
                break;
            }

            case 2: {
                layoutParams.height = picHeight / 2;
                break;
            }
        }
    }

    /**
     * 设置对应商品item中的数据
     *
     * @param mEntity     每个图的Entity
     * @param mImg_Good   view 里的图片
     * @param mTv_Title   标题
     */
    private void setCommodityData(final int IdPosition, final String type, ImageView mImg_Good,
                                  TextView mTv_Title,
                                  TextView mtvDesc,
                                  RelativeLayout mLRelativeLayout,
                                  final HomeRowContentEntity mEntity,
                                  final String typeCode,
                                  final String columnName,
                                  final String tabName,
                                  final int position) {

        // Loads the entry's picture, passing bg_loading_index as the loader's drawable argument.
        ImageLoadManager.getInstance().getFrame().loadImage(mGroupAdapterHomeFragment,
                mEntity.getPicture(),
                mImg_Good, R.drawable.bg_loading_index);
        mTv_Title.setText(mEntity.getTitle());
        // Color.parseColor throws on a null or unparseable string; the exception is swallowed, so
        // the title keeps its current color.
        try {
            mTv_Title.setTextColor(Color.parseColor(mEntity.getTitleColor()));
        } catch (Exception e) {

        }

        mtvDesc.setText(mEntity.getDescription());
        // Same handling for the description color: a bad value leaves the current color in place.
        try {
            mtvDesc.setTextColor(Color.parseColor(mEntity.getDescriptionColor()));
        } catch (Exception e) {

        }
        //单个点击跳转
        mLRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap opens the page described by the entry, then reports the slot's code, the
                // group position, the entry's link type and value, the column type and name, the
                // tab name and the slot index.
                HomePageSectionView.setNextPageInfo(mEntity, mContext, null);
                RecordAgent.collectAgent(mContext, typeCode, IdPosition,
                        mEntity.getShowmoreLinktype(), mEntity.getShowmoreLinkvalue(),
                        type, columnName, tabName, position);
            }
        });
    }
}
