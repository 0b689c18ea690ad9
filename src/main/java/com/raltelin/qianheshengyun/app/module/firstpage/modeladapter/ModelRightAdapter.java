/*
 * Renders one home-page section as a three-slot grid with one large picture on the left and two
 * stacked pictures on the right, for a single section entity held by the adapter. onBindViewHolder
 * sizes the three image views from the device width and the first item's picture height, then
 * fills each slot from the entity's content list or blanks it when there is no item for it.
 * setCommodityData fills one slot and wires its tap to both navigation and a RecordAgent event. A
 * tap on the section's "more" view records its own event. The view type is fixed and item count
 * comes from the constructor.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.modeladapter;

import android.app.Activity;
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

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;

import java.util.List;

/**
 * 左一右二布局的adapter
 */

public class ModelRightAdapter extends DelegateAdapter.Adapter<ModelRightAdapter.ModelRightAdapterViewHolder> {
    Context mContext;
    private LayoutHelper mLayoutHelper;
    /**
     * Number of rows reported to the delegate layout; the bind code ignores its position argument,
     * so every row shows the same entity.
     */
    private int mCount = 0;
    private HomeModelEntity mHomeModelEntity;
    /**
     * Position of this section, passed to every RecordAgent event as the id position.
     */
    private final int mPosition;
    /**
     * Supplies the nav name (or its remark when the name is empty) sent with tracking events; read
     * without a null check, so it must be non-null.
     */
    private final HomeNavListBeanEntity mHomeNavListBean;
    /**
     * Half the window width, recomputed on every bind rather than once in the constructor.
     */
    private int picWidth;
    /**
     * Passed to the image loader for slots that have data, while empty slots load through the
     * context cast to an Activity.
     */
    private HomeFragment mHomeFragment;

    /**
     * Stores the layout helper, count, section entity and tracking context given by whoever builds
     * the home page adapters.
     */
    public ModelRightAdapter(Context context, LayoutHelper layoutHelper, int count, HomeModelEntity entity, int position, HomeNavListBeanEntity mHomeNavListBean, HomeFragment mHomeFragment) {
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
        // Returns the helper passed in, so the caller decides how vlayout lays out this block.
        return mLayoutHelper;
    }

    @Override
    public ModelRightAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row inflates the same layout, whatever viewType is.
        return new ModelRightAdapterViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_model_four, parent, false));
    }

    @Override
    public void onBindViewHolder(final ModelRightAdapterViewHolder holder, int position) {
        // Example: a 1080 px wide window gives picWidth 540 for every slot.
        picWidth = DeviceUtil.getWindowWidth(mContext) / 2;
        // Tracking codes for the left, right-top and right-bottom slots, index-aligned with the
        // view arrays below.
        String[] types = new String[]{"1311", "1312", "1313"};
        // Runs before the null check, so it receives the entity even when it is null.
        ModelSettingsUtil.settingModelTopEdge(mHomeModelEntity, holder.modeRightTwoEdge);
        // These four arrays share index order (0 left, 1 right top, 2 right bottom) so one loop
        // index addresses a whole slot.
        ImageView[] imgs = new ImageView[]{holder.imageview_left
                , holder.imageview_right_top
                , holder.imageview_right_bottom};
        TextView[] titles = new TextView[]{holder.tv_title_left
                , holder.tv_title_right_top
                , holder.tv_title_right_bottom};
        TextView[] describes = new TextView[]{holder.tv_desc_left
                , holder.tv_desc_right_top
                , holder.tv_desc_right_bottom};
        RelativeLayout[] rls = new RelativeLayout[]{holder.rl_left
                , holder.rl_right_top
                , holder.rl_right_bottom};
        // With no entity or no content list nothing here runs, so a recycled holder keeps whatever
        // it showed before.
        if (mHomeModelEntity != null && mHomeModelEntity.getContentList() != null) {
            ViewUtil.setViewVisibility(View.VISIBLE, holder.mLayoutMain);
            ModelSettingsUtil.settingModelTitleVisible(mHomeModelEntity, holder.sectionView, null);
            holder.sectionView.setSectionListener(new HomePageSectionView.SectionViewListener() {
                @Override
                public void onMoreViewClicked() {

                    // Records the "more" tap with code 1314, using the nav remark in place of the
                    // nav name when the name is empty.
                    RecordAgent.collectAgent(mContext, "1314", mPosition, mHomeModelEntity.getShowmoreLinktype(), mHomeModelEntity.getShowmoreLinkvalue(), mHomeModelEntity.getColumnType(), mHomeModelEntity.getColumnName(), TextUtils.isEmpty(mHomeNavListBean.getNavName()) ? mHomeNavListBean.getRemark() : mHomeNavListBean.getNavName());
                }


            });
            List<HomeRowContentEntity> dataList = mHomeModelEntity.getContentList();
            //取第一张图片高度
            int height = dataList.isEmpty() ? 0 : dataList.get(0).getPicOriginHeight();
            LogUtils.e("TAG", "右两栏取第一张图片高度：" + height);
            // Every slot is sized even when the list has fewer than three items, keeping the grid
            // shape stable.
            for (int i = 0; i < imgs.length; i++) {
                ViewGroup.LayoutParams layoutParams = imgs[i].getLayoutParams();
                layoutParams.width = picWidth;
                // Example with picWidth 540: an origin height of 600 gives 600 on the left and 300
                // for each right slot; with height 0 (or an empty list) it uses 540*428/540 = 428,
                // giving 428 and 214.
                if (height > 0) {
                    //有高度用原图高度
                    setLayoutParamsHeight(i, layoutParams, height);
                } else {
                    //无图片高度,按540*428的比例计算
                    setLayoutParamsHeight(i, layoutParams, picWidth * 428 / 540);
                }
                // Reassigning the params is what makes the width and height changes take effect on
                // the view.
                imgs[i].setLayoutParams(layoutParams);
                //添加右下一个像素的边
                switch (i) {
                    // The left slot gets a 1 px right and bottom inset and the right slots only a
                    // bottom inset, so one line separates the columns and each row.
                    case 0:
                        imgs[i].setPadding(0, 0, 1, 1);
                        break;
                    case 1:
                        imgs[i].setPadding(0, 0, 0, 1);
                        break;
                    case 2:
                        imgs[i].setPadding(0, 0, 0, 1);
                        break;

                }

                LogUtils.e("TAG", "宽：" + layoutParams.width + "高：" + layoutParams.height);
                // Slots beyond the list length are cleared to a white image and empty texts so
                // recycled views do not show stale items.
                if (i < dataList.size()) {
                    HomeRowContentEntity entity = dataList.get(i);
                    setCommodityData(mPosition, mHomeModelEntity.getColumnType(), imgs[i], titles[i], describes[i], rls[i], entity, types[i], mHomeModelEntity.getColumnName(), mHomeNavListBean.getNavName(), i);
                } else {
                    // The cast requires the context to be an Activity; any other context throws
                    // ClassCastException here.
                    ImageLoadManager.getInstance().getFrame().loadImage((Activity) mContext, "", imgs[i], R.drawable.white);
                    titles[i].setText("");
                    describes[i].setText("");
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns the count given at construction, not the content list size.
        return this.mCount;
    }

    /**
     * The left slot takes the full height and each right slot half of it, so the two right slots
     * stack to the left's height (an odd height loses 1 px to integer division). Other indexes
     * leave the height unchanged.
     */
    private void setLayoutParamsHeight(int slotIndex, ViewGroup.LayoutParams layoutParams, int height) {
        switch (slotIndex) {
            case 0:
                layoutParams.height = height;
                break;
            case 1:
                layoutParams.height = height / 2;
                break;
            case 2:
                layoutParams.height = height / 2;
                break;
        }
    }

    /**
     * Holds the views of one inflated grid row, looked up once per holder.
     */
    static class ModelRightAdapterViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageview_left;
        public ImageView imageview_right_top;
        public ImageView imageview_right_bottom;
        public TextView tv_title_left;
        public TextView tv_title_right_top;
        public TextView tv_title_right_bottom;
        public TextView tv_desc_left;
        public TextView tv_desc_right_top;
        public TextView tv_desc_right_bottom;
        public RelativeLayout rl_left;
        public RelativeLayout rl_right_top;
        public RelativeLayout rl_right_bottom;
        /**
         * Refers to the same view id as sectionView below; only sectionView is used by the bind
         * code.
         */
        public HomePageSectionView view_section;
        public HomePageSectionView sectionView;
        public LinearLayout mLayoutMain;
        public View modeRightTwoEdge;

        public ModelRightAdapterViewHolder(View itemView) {
            super(itemView);
            modeRightTwoEdge = itemView.findViewById(R.id.view_modeRightTwoEdge);
            view_section = (HomePageSectionView) itemView.findViewById(R.id.view_section);
            imageview_left = (ImageView) itemView.findViewById(R.id.imageview_left);
            imageview_right_top = (ImageView) itemView.findViewById(R.id.imageview_right_top);
            imageview_right_bottom = (ImageView) itemView.findViewById(R.id.imageview_right_bottom);

            tv_title_left = (TextView) itemView.findViewById(R.id.tv_title_left);
            tv_title_right_top = (TextView) itemView.findViewById(R.id.tv_title_right_top);
            tv_title_right_bottom = (TextView) itemView.findViewById(R.id.tv_title_right_bottom);

            tv_desc_left = (TextView) itemView.findViewById(R.id.tv_desc_left);
            tv_desc_right_top = (TextView) itemView.findViewById(R.id.tv_desc_right_top);
            tv_desc_right_bottom = (TextView) itemView.findViewById(R.id.tv_desc_right_bottom);
            rl_left = (RelativeLayout) itemView.findViewById(R.id.rl_left);
            rl_right_top = (RelativeLayout) itemView.findViewById(R.id.rl_right_top);
            rl_right_bottom = (RelativeLayout) itemView.findViewById(R.id.rl_right_bottom);
            mLayoutMain = (LinearLayout) itemView.findViewById(R.id.ll_right_twoitems_recommend);
            sectionView = (HomePageSectionView) itemView.findViewById(R.id.view_section);
        }
    }

    /**
     * Fills one slot from its content item: picture, title, description and their colors, then
     * sets a tap listener that opens the item's next page and records the slot's tracking code
     * with its index.
     */
    private void setCommodityData(final int IdPosition, final String type, ImageView imageView, TextView titleView, TextView describeView, RelativeLayout relativeLayout,
                                  final HomeRowContentEntity mEntity, final String typeCode, final String columnName, final String typeCodeName, final int position) {
        ImageLoadManager.getInstance().getFrame().loadImage(mHomeFragment, mEntity.getPicture(), imageView,R.drawable.bg_loading_index);
        titleView.setText(mEntity.getTitle());
        // A missing or unparseable color throws and is swallowed, leaving the view's current
        // color, which may be one set by an earlier bind.
        try {
            titleView.setTextColor(Color.parseColor(mEntity.getTitleColor()));
        } catch (Exception ignored) {
        }
        describeView.setText(mEntity.getDescription());
        try {
            describeView.setTextColor(Color.parseColor(mEntity.getDescriptionColor()));
        } catch (Exception ignored) {
        }
        // A new listener replaces the previous one on each bind, so a recycled slot always acts on
        // the entity bound last.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation runs before the tracking call, with the same entity the slot
                // displays.
                HomePageSectionView.setNextPageInfo(mEntity, mContext,null);
                RecordAgent.collectAgent(mContext, typeCode, IdPosition, mEntity.getShowmoreLinktype(), mEntity.getShowmoreLinkvalue(), type, columnName, typeCodeName, position);
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // Constant type 6 for every row, which keeps this block's holders separate from other
        // adapters' holders in the shared pool.
        return 6;
    }
}
