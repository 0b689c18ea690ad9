/*
 * Renders a flash-sale home-page block with one left image and two half-height right images,
 * filled from the first three entries of the content list, plus a countdown timer.
 * getGroupViewCreate sizes the images once per created view from the window width using mContext,
 * so onModelCreate has to run first. On attach, the timer is configured from the group's start,
 * end and system times when the list has at least one entry, and then each slot is either bound to
 * its entry or blanked. The whole item group is hidden when data or its content list is null. Taps
 * on the more-link and on each slot are reported through RecordAgent with fixed codes.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.group;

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
import com.raltelin.qianheshengyun.app.common.view.RightTwoFlashBuyTimerView;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupAdapterHomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;

import java.util.List;

/**
 * Description: 右两限时抢购渲染model
 */
public class ModelRightTwoFlashBuy implements AdapterGroupModel<HomeModelEntity> {
    private Context mContext;
    private HomeNavListBeanEntity homeNavListBean;
    private GroupAdapterHomeFragment mGroupAdapterHomeFragment;
    /**
     * Looked up again on each attach and then configured by setTimerView, so it always refers to
     * the timer of the view attached most recently.
     */
    private RightTwoFlashBuyTimerView mTimerView;
    private int position;


    public ModelRightTwoFlashBuy(int position, HomeNavListBeanEntity homeNavListBean, GroupAdapterHomeFragment groupAdapterHomeFragment) {
        this.position = position;
        this.homeNavListBean = homeNavListBean;
        this.mGroupAdapterHomeFragment = groupAdapterHomeFragment;
    }

    @Override
    public void onModelCreate(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public String getGroupModelID() {
        // Fixed identifier returned to the group adapter for this model.
        return "4497471600010018";
    }

    @Override
    public View getGroupViewCreate(int position, HomeModelEntity mEntity, LayoutInflater mLayoutInflater, ViewGroup parent) {
        View v = mLayoutInflater.inflate(R.layout.item_model_eighteen, null);
        ImageView mImgViewLeft = (ImageView) ViewHolder.get(v, R.id.image_view_left);
        // For a 1080-pixel window, width is 540 and height is 540*375/540 = 375; each right image
        // gets 375/2 = 187 by integer division.
        int width = DeviceUtil.getWindowWidth(mContext) / 2;
        int height = width * 375 / 540;
        // New RelativeLayout.LayoutParams replace the ones from the inflated layout; unlike
        // ModelRightTwo, sizes are set only here and not on attach.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        mImgViewLeft.setLayoutParams(layoutParams);
        ImageView mImgViewTop = (ImageView) ViewHolder.get(v, R.id.image_view_right_top);
        ImageView mImgViewBottom = (ImageView) ViewHolder.get(v, R.id.image_view_right_bottom);
        mImgViewTop.setLayoutParams(new RelativeLayout.LayoutParams(width, height / 2));
        mImgViewBottom.setLayoutParams(new RelativeLayout.LayoutParams(width, height / 2));
        return v;
    }

    @Override
    public void onGroupViewAttach(final int parentPosition, final HomeModelEntity data, View mGroupView) {
        LinearLayout ll_right_two_items = (LinearLayout) ViewHolder.get(mGroupView, R.id.ll_right_two_flash_buy);//可见组
        HomePageSectionView view_section = (HomePageSectionView) ViewHolder.get(mGroupView, R.id.view_section);
        View view_modeRightTwoFlashBuy = ViewHolder.get(mGroupView, R.id.view_modeRightTwoFlashBuy);
        //限时抢购计时器
        mTimerView = (RightTwoFlashBuyTimerView) ViewHolder.get(mGroupView, R.id.tv_right_two_timer_view);
        // Slot order is left, right top, right bottom, matching the title, description, layout and
        // code arrays below; the left slot's description goes into the time description view.
        ImageView[] im = new ImageView[3];
        im[0] = (ImageView) ViewHolder.get(mGroupView, R.id.image_view_left);
        im[1] = (ImageView) ViewHolder.get(mGroupView, R.id.image_view_right_top);
        im[2] = (ImageView) ViewHolder.get(mGroupView, R.id.image_view_right_bottom);

        TextView[] tv_title = new TextView[3];
        tv_title[0] = (TextView) ViewHolder.get(mGroupView, R.id.tv_title_left);
        tv_title[1] = (TextView) ViewHolder.get(mGroupView, R.id.tv_title_right_top);
        tv_title[2] = (TextView) ViewHolder.get(mGroupView, R.id.tv_title_right_bottom);

        TextView[] tv_desc = new TextView[3];
        tv_desc[0] = (TextView) ViewHolder.get(mGroupView, R.id.tv_time_describe_left);
        tv_desc[1] = (TextView) ViewHolder.get(mGroupView, R.id.tv_desc_right_top);
        tv_desc[2] = (TextView) ViewHolder.get(mGroupView, R.id.tv_desc_right_bottom);

        RelativeLayout[] rLayout = new RelativeLayout[3];
        rLayout[0] = (RelativeLayout) ViewHolder.get(mGroupView, R.id.rl_left);
        rLayout[1] = (RelativeLayout) ViewHolder.get(mGroupView, R.id.rl_right_top);
        rLayout[2] = (RelativeLayout) ViewHolder.get(mGroupView, R.id.rl_right_bottom);

        // Click report codes, one per slot, sent when the matching slot is tapped.
        final String[] code = {"1933", "1934", "1935"};

        // Runs before the null check, so the top edge setting applies even when the group is then
        // hidden.
        ModelSettingsUtil.settingModelTopEdge(data, view_modeRightTwoFlashBuy);
        if (data != null && data.getContentList() != null) {
            ViewUtil.setViewVisibility(View.VISIBLE, ll_right_two_items);
            ModelSettingsUtil.settingModelTitleVisible(data, view_section, null);
            view_section.setSectionListener(new HomePageSectionView.SectionViewListener() {
                @Override
                public void onMoreViewClicked() {
                    // Reports a more-link tap with code "1941"; an empty or null nav name falls
                    // back to the remark.
                    RecordAgent.collectAgent(mContext, "1941", parentPosition,
                            data.getShowmoreLinktype(), data.getShowmoreLinkvalue(),
                            data.getColumnType(), data.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName());
                }
            });

            final List<HomeRowContentEntity> contentList = data.getContentList();
            // The timer takes its times from the group entity rather than from any entry, yet it
            // is set and started only when at least one entry exists; with an empty list the timer
            // is left untouched.
            if (contentList.size() > 0) {
                setTimerView(data);
            }


            // Iterates the three slots, so entries past the third are ignored; a slot with no
            // entry gets an empty URL with the white drawable and cleared texts.
            for (int i = 0; i < im.length; i++) {
                if (i < contentList.size()) {
                    final HomeRowContentEntity mEntity = contentList.get(i);
                    setCommodityData(parentPosition, data.getColumnType(), im[i], tv_title[i], tv_desc[i], rLayout[i], mEntity,
                            code[i], data.getColumnName(),
                            TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), i);
                } else {
                    ImageLoadManager.getInstance().getFrame().loadImage(mGroupAdapterHomeFragment,
                            "",
                            im[i], R.drawable.white);
                    tv_title[i].setText("");
                    tv_desc[i].setText("");
                }
            }
        } else {
            // Null data or a null list hides the group, whereas an empty list keeps it visible
            // with all three slots blanked.
            ViewUtil.setViewVisibility(View.GONE, ll_right_two_items);
        }

    }

    /**
     * Must run after mTimerView has been looked up in onGroupViewAttach; it hides the alarm and
     * note, sets the timer background, passes the start, end and system times, and only then
     * starts the countdown.
     */
    private void setTimerView(HomeModelEntity entity) {
        mTimerView.setAlarmVisible(false);
        mTimerView.setNoteVisible(false);
        mTimerView.setTimeBackground(R.drawable.background_flashbuy_timer);
        mTimerView.setTime(
                entity.getStartTime(),
                entity.getEndTime(),
                entity.getSysTime());
        mTimerView.start();
    }

    /**
     * 设置对应商品item中的数据
     *
     * @param mEntity   每个Entity
     * @param mImg_Good view 里面的图片
     * @param mTv_Title 标题
     * @param mTv_Desc  详情
     */
    private void setCommodityData(final int IdPosition, final String type, ImageView mImg_Good,
                                  TextView mTv_Title,
                                  TextView mTv_Desc,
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
        // Color.parseColor throws on a null or unparseable string; the exception is logged and the
        // title keeps its current color.
        try {
            mTv_Title.setTextColor(Color.parseColor(mEntity.getTitleColor()));
        } catch (Exception e) {
            Log.e("color wrong", "setCommodityData:color wrong ");
        }
        mTv_Desc.setText(mEntity.getDescription());
        // Same handling for the description color: a bad value is logged and the current color
        // stays.
        try {
            mTv_Desc.setTextColor(Color.parseColor(mEntity.getDescriptionColor()));
        } catch (Exception e) {
            Log.e("color wrong", "setCommodityData:color wrong ");
        }
        //单个点击跳转
        mLRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap opens the entry's target page, then reports the slot's code, the group
                // position, the link type and value, the column type and name, the tab name and
                // the slot index.
                HomePageSectionView.setNextPageInfo(mEntity, mContext, null);
                RecordAgent.collectAgent(mContext, typeCode, IdPosition,
                        mEntity.getShowmoreLinktype(), mEntity.getShowmoreLinkvalue(),
                        type, columnName, tabName, position);
            }
        });
    }
}
