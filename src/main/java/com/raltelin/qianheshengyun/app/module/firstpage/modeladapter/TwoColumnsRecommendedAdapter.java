/*
 * Shows a row of two side-by-side images, each half the window wide, taken from the first two
 * entries of a home module's content list. The constructor computes the half width once. Each bind
 * sets the module's top spacing and sizes both images. It then hides the row if there is only one
 * entry; otherwise it loads each picture and wires a click. Each click opens the entry's next page
 * and records an analytics event under a per-side key.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.modeladapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtils;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;

import java.util.List;

/**
 * 双栏目显示适配器
 */

public class TwoColumnsRecommendedAdapter extends DelegateAdapter.Adapter<TwoColumnsRecommendedAdapter.TwoColumnsRecommendedViewHolder> {

    private final Context mContext;
    private final SingleLayoutHelper mLayoutHelper;
    private final int mCount;
    private final HomeModelEntity mHomeModelEntity;
    private int mPosition;
    private HomeNavListBeanEntity mHomeNavListBean;
    private HomeFragment mHomeFragment;
    private int width;

    public TwoColumnsRecommendedAdapter(Context context, SingleLayoutHelper helper, int count, HomeModelEntity homeModelEntity, int parentPosition, HomeNavListBeanEntity mHomeNavListBean, HomeFragment homeFragment) {
        mContext = context;
        mLayoutHelper = helper;
        mCount = count;
        mHomeModelEntity = homeModelEntity;
        mPosition = parentPosition;
        this.mHomeNavListBean = mHomeNavListBean;
        this.mHomeFragment = homeFragment;
        // Half the window width, computed once when the adapter is created and reused by every
        // bind; it is not recomputed later.
        width = DeviceUtils.getWindowWidth(mContext) / 2;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public TwoColumnsRecommendedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.model_two_columns_recommended, parent, false);
        return new TwoColumnsRecommendedViewHolder(view);
    }


    @Override
    public void onBindViewHolder(TwoColumnsRecommendedViewHolder holder, int position) {

        //板块上边间隔
        ModelSettingsUtil.settingModelTopEdge(mHomeModelEntity, holder.view_modelTwoColumnsRecommended);

        // Integer math keeps a 270:109 ratio, e.g. a 1080 px window gives width 540 and height 540
        // * 109 / 270 = 218.
        int height = width * 109 / 270;
        //动态修改imageview 的宽高
         holder.model_two_columns_recommended_left.setLayoutParams(new LinearLayout.LayoutParams(width,height));
         holder.model_two_columns_recommended_right.setLayoutParams(new LinearLayout.LayoutParams(width,height));
        //控件
        ImageView[] imageArray = new ImageView[]{holder.model_two_columns_recommended_left, holder.model_two_columns_recommended_right};

        //板块内容数据
        final List<HomeRowContentEntity> homeRowContentList =  mHomeModelEntity.getContentList();

        //采集分析位置Key
        String[] collectKeys = new String[]{"1284", "1285"};

        // With a null or empty list this bind loads no picture and sets no click listener; the
        // images keep only the ratio size.
        if (homeRowContentList != null && !homeRowContentList.isEmpty()) {
            // A single entry cannot fill both columns, so the whole row is hidden and binding
            // stops; this method never sets it visible again.
            if (homeRowContentList.size() == 1) {
                holder.recommended_layout.setVisibility(View.GONE);
                return;
            }
            for (int i = 0; i < imageArray.length; i++) {
                // This height, taken from the first entry's original picture height, overrides the
                // 270:109 size set above for both images; the ratio size only survives when the
                // list is null, empty or has one entry.
                int homeImageHeight = mHomeModelEntity.getContentList().get(0).getPicOriginHeight();
                imageArray[i].setLayoutParams(new LinearLayout.LayoutParams(width,homeImageHeight));
                // The list has at least two entries here; with more than two only the first two
                // are shown.
                HomeRowContentEntity homeRowContent = homeRowContentList.get(i);
                // Index i pairs the left image with the first analytics key and the right image
                // with the second, and is also passed on as the item's place in the row.
                setImageData(mPosition,collectKeys[i],mHomeModelEntity,imageArray[i],homeRowContent,i);
            }
        }

    }

    @Override
    public int getItemCount() {
        // The item count is whatever the caller passed in, independent of the content list's size.
        return mCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Every item of this adapter reports view type 3.
        return 3;
    }


    /**
     * Caches the spacing view, the row layout and both image views so binding does not look them
     * up again.
     */
    class TwoColumnsRecommendedViewHolder extends RecyclerView.ViewHolder {
        public View view_modelTwoColumnsRecommended;
        public LinearLayout recommended_layout;
        public ImageView model_two_columns_recommended_left;
        public ImageView model_two_columns_recommended_right;


        public TwoColumnsRecommendedViewHolder(View itemView) {
            super(itemView);

            view_modelTwoColumnsRecommended = itemView.findViewById(R.id.view_modelTwoColumnsRecommended);
            recommended_layout = (LinearLayout) itemView.findViewById(R.id.recommended_layout);
            model_two_columns_recommended_left = (ImageView) itemView.findViewById(R.id.model_two_columns_recommended_left);
            model_two_columns_recommended_right = (ImageView) itemView.findViewById(R.id.model_two_columns_recommended_right);
        }
    }


    /**
     * 设置加载的图片
     * @param pos
     * @param headerKey
     * @param mEntity
     * @param imageView
     * @param homeRowContentEntity
     * @param index
     * */
    private void setImageData(final int pos,final String headerKey, final HomeModelEntity mEntity,final ImageView imageView, final HomeRowContentEntity homeRowContentEntity, final int index) {
        // Loads the picture through the shared image loader tied to the fragment, showing
        // bg_loading_index until it arrives.
        ImageLoadManager.getInstance().getFrame().loadImage(mHomeFragment, homeRowContentEntity.getPicture(), imageView, R.drawable.bg_loading_index);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation runs before the analytics call; the event carries the side's key, the
                // parent position, the entry's link type and value, the column type and name, the
                // nav name and the side index.
                HomePageSectionView.setNextPageInfo(homeRowContentEntity, mContext,null);
                //采集数据分析参数，活动点击
                RecordAgent.collectAgent(mContext, headerKey, pos, homeRowContentEntity.getShowmoreLinktype(),
                        homeRowContentEntity.getShowmoreLinkvalue(), mEntity.getColumnType(), mEntity.getColumnName() , mHomeNavListBean.getNavName(), index);

            }
        });
    }


}
