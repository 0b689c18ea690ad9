/*
 * Renders a flash-sale home-page section as one large left picture beside two stacked right
 * pictures, plus a countdown timer. onBindViewHolder sizes the three image views from the window
 * width at a fixed ratio, starts the timer when the content list has items, and fills or blanks
 * each slot. setCommodityData fills one slot and wires its tap to navigation and a RecordAgent
 * event, while the section's "more" view records its own event. The timer view is kept as an
 * adapter field that each holder's constructor overwrites, so setTimerView works on the view of
 * the holder created last.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.modeladapter;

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

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.common.view.RightTwoFlashBuyTimerView;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;

import java.util.List;

/**
 * 左一右二闪购 Adapter
 */

public class ModelRightTwoFlashBuyAdapter extends DelegateAdapter.Adapter<ModelRightTwoFlashBuyAdapter.ModelRightTwoFlashBuyViewHolder> {
    private final Context mContext;
    /**
     * Typed as SingleLayoutHelper, so the section is laid out as a single block by vlayout.
     */
    private final SingleLayoutHelper mLayoutHelper;
    private final int mCount;
    private final HomeModelEntity mHomeModelEntity;
    private final int mPosition;
    private HomeNavListBeanEntity mHomeNavListBean;
    /**
     * Written from the holder constructor, not from onBindViewHolder; it is null until a holder
     * has been created.
     */
    private RightTwoFlashBuyTimerView mTimerView;
    private HomeFragment mHomeFragment;

    /**
     * Stores the section entity, count and tracking context used by every bind.
     */
    public ModelRightTwoFlashBuyAdapter(Context context, SingleLayoutHelper layoutHelper, int count, HomeModelEntity entity, int position, HomeNavListBeanEntity mHomeNavListBean, HomeFragment mHomeFragment) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        this.mCount = count;
        this.mHomeModelEntity = entity;
        this.mPosition = position;
        this.mHomeNavListBean = mHomeNavListBean;
        this.mHomeFragment = mHomeFragment;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public ModelRightTwoFlashBuyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_model_eighteen, parent, false);
        return new ModelRightTwoFlashBuyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ModelRightTwoFlashBuyViewHolder holder, int position) {

        // Example: a 1080 px window gives a left slot of 540 by 540*375/540 = 375 and right slots
        // of 540 by 187, since 375/2 truncates.
        int deviceWidth = DeviceUtil.getWindowWidth(mContext);
        int leftPicWidth = deviceWidth / 2;
        int leftPicHeigh = leftPicWidth * 375 / 540;
        int PicHeigh = leftPicHeigh / 2;
        // These three fields point at the same image views as image_view_left, right_top and
        // right_bottom, and fresh RelativeLayout params replace the inflated ones, so any
        // alignment rules from the layout file are not kept.
        holder.mLayoutLeft.setLayoutParams(new RelativeLayout.LayoutParams(leftPicWidth, leftPicHeigh));
        holder.mLayoutRightTop.setLayoutParams(new RelativeLayout.LayoutParams(leftPicWidth, PicHeigh));
        holder.mLayoutRightBottom.setLayoutParams(new RelativeLayout.LayoutParams(leftPicWidth, PicHeigh));
        ImageView[] imgs = new ImageView[]{holder.image_view_left
                , holder.image_view_right_top
                , holder.image_view_right_bottom};
        TextView[] titles = new TextView[]{holder.tv_title_left
                , holder.tv_title_right_top
                , holder.tv_title_right_bottom};
        // The left slot's description view is the time-describe text, not a plain description
        // view.
        TextView[] describes = new TextView[]{holder.tv_time_describe_left
                , holder.tv_desc_right_top
                , holder.tv_desc_right_bottom};
        RelativeLayout[] rls = new RelativeLayout[]{holder.rl_left
                , holder.rl_right_top
                , holder.rl_right_bottom};

        // Tracking codes for the left, right-top and right-bottom slots, index-aligned with the
        // view arrays.
        String[] typecodes = new String[]{"1933", "1934", "1935"};
        // Called before the null check, so it can receive a null entity.
        ModelSettingsUtil.settingModelTopEdge(mHomeModelEntity, holder.modeTopEdge);
        // Unlike the grid adapter, a missing entity or content list hides the main layout in the
        // else branch.
        if (mHomeModelEntity != null && mHomeModelEntity.getContentList() != null) {
            ViewUtil.setViewVisibility(View.VISIBLE, holder.mLayoutMain);
            ModelSettingsUtil.settingModelTitleVisible(mHomeModelEntity, holder.sectionView, null);
            holder.sectionView.setSectionListener(new HomePageSectionView.SectionViewListener() {
                @Override
                public void onMoreViewClicked() {
                    // Records the "more" tap with code 1941, substituting the nav remark when the
                    // nav name is empty.
                    RecordAgent.collectAgent(mContext, "1941", mPosition, mHomeModelEntity.getShowmoreLinktype(), mHomeModelEntity.getShowmoreLinkvalue(), mHomeModelEntity.getColumnType(), mHomeModelEntity.getColumnName(), TextUtils.isEmpty(mHomeNavListBean.getNavName()) ? mHomeNavListBean.getRemark() : mHomeNavListBean.getNavName());
                }
            });
            List<HomeRowContentEntity> dataList = mHomeModelEntity.getContentList();
            // The countdown starts only when there is at least one item, and it uses start, end
            // and system times from the section entity rather than from an item.
            if (dataList.size() > 0) {
                setTimerView(mHomeModelEntity);
            }
            for (int i = 0; i < imgs.length; i++) {
                // Items beyond three are ignored, and missing ones clear their slot.
                if (i < dataList.size()) {
                    HomeRowContentEntity entity = dataList.get(i);
                    // The tab name sent with slot taps is always an empty string here.
                    setCommodityData(mPosition, mHomeModelEntity.getColumnType(), imgs[i], titles[i], describes[i], rls[i], entity, typecodes[i], mHomeModelEntity.getColumnName(), "", i);

                } else {
                    // Needs mContext to be an Activity; the cast throws otherwise.
                    ImageLoadManager.getInstance().getFrame().loadImage((Activity) mContext, "", imgs[i], R.drawable.white);
                    titles[i].setText("");
                    describes[i].setText("");
                }
            }


        } else {
            // Hides the whole block when there is nothing to show.
            ViewUtil.setViewVisibility(View.GONE, holder.mLayoutMain);
        }
    }

    @Override
    public int getItemCount() {
        // Returns the constructor count regardless of content size.
        return mCount;
    }

    /**
     * Declared non-static because its constructor assigns the adapter's mTimerView field.
     */
    public class ModelRightTwoFlashBuyViewHolder extends RecyclerView.ViewHolder {
        public ImageView mLayoutLeft;
        public ImageView mLayoutRightTop;
        public ImageView mLayoutRightBottom;
        public LinearLayout mLayoutMain;
        public HomePageSectionView sectionView;
        public View modeTopEdge;
        public ImageView image_view_left;
        public ImageView image_view_right_top;
        public ImageView image_view_right_bottom;
        public TextView tv_title_left;
        public TextView tv_title_right_top;
        public TextView tv_title_right_bottom;
        public TextView tv_time_describe_left;
        public TextView tv_desc_right_top;
        public TextView tv_desc_right_bottom;
        public RelativeLayout rl_left;
        public RelativeLayout rl_right_top;
        public RelativeLayout rl_right_bottom;

        public ModelRightTwoFlashBuyViewHolder(View itemView) {
            super(itemView);
            mLayoutLeft = (ImageView) itemView.findViewById(R.id.image_view_left);
            mLayoutRightTop = (ImageView) itemView.findViewById(R.id.image_view_right_top);
            mLayoutRightBottom = (ImageView) itemView.findViewById(R.id.image_view_right_bottom);
            mLayoutMain = (LinearLayout) itemView.findViewById(R.id.ll_right_two_flash_buy);
            sectionView = (HomePageSectionView) itemView.findViewById(R.id.view_section);
            modeTopEdge = itemView.findViewById(R.id.view_modeRightTwoFlashBuy);
            // Overwrites the adapter-wide timer reference; with several holders, only the newest
            // one's timer is driven by setTimerView.
            mTimerView = (RightTwoFlashBuyTimerView) itemView.findViewById(R.id.tv_right_two_timer_view);

            image_view_left = (ImageView) itemView.findViewById(R.id.image_view_left);
            image_view_right_top = (ImageView) itemView.findViewById(R.id.image_view_right_top);
            image_view_right_bottom = (ImageView) itemView.findViewById(R.id.image_view_right_bottom);

            tv_title_left = (TextView) itemView.findViewById(R.id.tv_title_left);
            tv_title_right_top = (TextView) itemView.findViewById(R.id.tv_title_right_top);
            tv_title_right_bottom = (TextView) itemView.findViewById(R.id.tv_title_right_bottom);

            tv_time_describe_left = (TextView) itemView.findViewById(R.id.tv_time_describe_left);
            tv_desc_right_top = (TextView) itemView.findViewById(R.id.tv_desc_right_top);
            tv_desc_right_bottom = (TextView) itemView.findViewById(R.id.tv_desc_right_bottom);

            rl_left = (RelativeLayout) itemView.findViewById(R.id.rl_left);
            rl_right_top = (RelativeLayout) itemView.findViewById(R.id.rl_right_top);
            rl_right_bottom = (RelativeLayout) itemView.findViewById(R.id.rl_right_bottom);
        }

    }

    /**
     * Hides the alarm and note parts, sets the background, then sets times before start so the
     * timer begins from the entity's values; calling start first would run with earlier or no
     * times.
     */
    private void setTimerView(HomeModelEntity entity) {
        mTimerView.setAlarmVisible(false);
        mTimerView.setNoteVisible(false);
        mTimerView.setTimeBackground(R.drawable.background_flashbuy_timer);
        mTimerView.setTime(entity.getStartTime(), entity.getEndTime(), entity.getSysTime());
        mTimerView.start();
    }

    private void setCommodityData(final int IdPosition, final String type, ImageView imageView, TextView titleView, TextView describeView, RelativeLayout relativeLayout,
                                  final HomeRowContentEntity mEntity, final String typeCode, final String columnName, final String tabName, final int position) {
        // Loads through the fragment for slots with data, with a loading placeholder until the
        // picture arrives.
        ImageLoadManager.getInstance().getFrame().loadImage(mHomeFragment, mEntity.getPicture(), imageView, R.drawable.bg_loading_index);
        titleView.setText(mEntity.getTitle());
        // A bad or missing title color is logged and the view keeps its previous color;
        // description color failures are silently ignored.
        try {
            titleView.setTextColor(Color.parseColor(mEntity.getTitleColor()));
        } catch (Exception e) {
            Log.e("color wrong", "setCommodityData: color wrong");
        }
        describeView.setText(mEntity.getDescription());
        try{
            describeView.setTextColor(Color.parseColor(mEntity.getDescriptionColor()));

        }catch (Exception e){
        }
        // Each bind replaces the listener, so taps act on the item bound last to this slot.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                HomePageSectionView.setNextPageInfo(mEntity, mContext, null);
                // Sends the slot's code, section position, item link type and value, column type
                // and name, the empty tab name and the slot index.
                RecordAgent.collectAgent(mContext, typeCode, IdPosition, mEntity.getShowmoreLinktype(), mEntity.getShowmoreLinkvalue(), type, columnName, tabName, position);
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // Constant type 18 for every row, keeping these holders apart from other block types in
        // the shared pool.
        return 18;
    }
}
