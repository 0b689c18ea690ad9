/*
 * Shows a home-page module as a single full-width ad card, using only the first content row. Each
 * bind sizes the image from the screen width and applies the top edge and title visibility through
 * ModelSettingsUtil. It then wires a tracking call for the section's "more" tap and a click on the
 * touch view that opens row 0. Finally it fills the picture, title and description from row 0, or
 * hides the whole layout when there are no rows.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.modeladapter;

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
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.ViewUtil;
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

public class ModelOneLinesADAdapter extends DelegateAdapter.Adapter<ModelOneLinesADAdapter.ModelOneLinesADViewHolder> {

    private final Context mContext;
    private final SingleLayoutHelper mLayoutHelper;
    /**
     * getItemCount returns this value unchanged. Each item binds the same module entity whatever
     * its position.
     */
    private final int mCount;
    private final HomeModelEntity mHomeModelEntity;
    private final int mPosition;
    private HomeNavListBeanEntity mHomeNavListBean;
    private HomeFragment mHomeFragment;

    public ModelOneLinesADAdapter(Context context, SingleLayoutHelper layoutHelper, int count, HomeModelEntity homeModelEntity, int position, HomeNavListBeanEntity mHomeNavListBean, HomeFragment mHomeFragment) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        this.mCount = count;
        this.mHomeModelEntity = homeModelEntity;
        this.mPosition = position;
        this.mHomeNavListBean = mHomeNavListBean;
        this.mHomeFragment = mHomeFragment;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public ModelOneLinesADViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_model_one, parent, false);
        return new ModelOneLinesADViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ModelOneLinesADViewHolder holder, final int position) {
        //获取屏幕宽度然后设置控件比例
        int windows_width = DeviceUtils.getWindowWidth(mContext);
        // The multiplication comes first so integer division does not turn 540/1080 into 0. A
        // width of 1080 gives 540 and 720 gives 360. A width of 721 gives 389340/1080 = 360,
        // because the remainder is dropped.
        int mHeight = windows_width * 540 / 1080;
        // New params carry no rules or margins, so any that the XML set on the image are replaced.
        // The params type requires the image's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(windows_width, mHeight);
        holder.mImageview.setLayoutParams(params);
        //控制是否显示横向的间隔条 对应模型之间的间隔
        ModelSettingsUtil.settingModelTopEdge(mHomeModelEntity, holder.modeOneLinesADEdge);
        //控制是否显示标题模块
        ModelSettingsUtil.settingModelTitleVisible(mHomeModelEntity, holder.sectionView, null);
        // The listener is replaced on each bind. The tracking name falls back to the nav bean's
        // remark when its nav name is empty.
        holder.sectionView.setSectionListener(new HomePageSectionView.SectionViewListener() {
            @Override
            public void onMoreViewClicked() {
                //埋点记录   更多
                RecordAgent.collectAgent(mContext, "1306", mPosition, mHomeModelEntity.getShowmoreLinktype(),
                        mHomeModelEntity.getShowmoreLinkvalue(), mHomeModelEntity.getColumnType(), mHomeModelEntity.
                                getColumnName(), TextUtils.isEmpty(mHomeNavListBean.getNavName()) ? mHomeNavListBean.getRemark() : mHomeNavListBean.getNavName());
            }
        });
        // The click does nothing when the module or its content list is null or empty. Otherwise
        // it opens row 0 and logs index 0.
        holder.mTouchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mHomeModelEntity != null && mHomeModelEntity.getContentList() != null && mHomeModelEntity.getContentList().size() > 0) {
                    HomePageSectionView.setNextPageInfo(mHomeModelEntity.getContentList().get(0), mContext, null);
                    //埋点
                    RecordAgent.collectAgent(mContext, "1305", mPosition, mHomeModelEntity.getContentList().get(0).getShowmoreLinktype(),
                            mHomeModelEntity.getContentList().get(0).getShowmoreLinkvalue(), mHomeModelEntity.getColumnType(),
                            mHomeModelEntity.getColumnName(), mHomeNavListBean.getNavName(), 0);
                }
            }
        });
        List<HomeRowContentEntity> mContentList = mHomeModelEntity.getContentList();
        // A null or empty list hides the whole card, while the edge and section settings above
        // still apply.
        if (mContentList == null || mContentList.size() <= 0) {
            //隐藏该模块
            ViewUtil.setViewVisibility(View.GONE, holder.mModelFiveViewLayout);
        } else {
            //显示该模块
            ViewUtil.setViewVisibility(View.VISIBLE, holder.mModelFiveViewLayout);
            HomeRowContentEntity homeRowContentEntity = mContentList.get(0);
            // The image and texts are set only when row 0 exists and has product info. Otherwise a
            // recycled holder keeps what its earlier bind set.
            if (homeRowContentEntity != null && homeRowContentEntity.getProductInfo() != null) {
                //加载图片
                ImageLoadManager.getInstance().getFrame().loadImage(mHomeFragment, homeRowContentEntity.getPicture(), holder.mImageview, R.drawable.default_big_bg);
                holder.mLableTextView.setText(homeRowContentEntity.getTitle());
                holder.mDetailTextView.setText(homeRowContentEntity.getDescription());
                // Color.parseColor throws on a null or unparseable string. The catch then leaves
                // the label's current color.
                try {
                    holder.mLableTextView.setTextColor(Color.parseColor(homeRowContentEntity.getTitleColor()));
                } catch (Exception e) {
                }
                try {
                    // The same rule holds for the description color, which is parsed separately,
                    // so one bad color does not stop the other.
                    holder.mDetailTextView.setTextColor(Color.parseColor(homeRowContentEntity.getDescriptionColor()));
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    public class ModelOneLinesADViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageview;
        public HomePageSectionView sectionView;//控制是否显示标题 隐藏用
        public View modeOneLinesADEdge;
        public View mTouchView;
        public TextView mLableTextView;
        public TextView mDetailTextView;
        public LinearLayout mModelFiveViewLayout;

        public ModelOneLinesADViewHolder(View itemView) {
            super(itemView);
            mImageview = itemView.findViewById(R.id.imageview_icon);
            sectionView = (HomePageSectionView) itemView.findViewById(R.id.view_section);
            modeOneLinesADEdge = itemView.findViewById(R.id.view_modeOneLinesADEdge);
            mTouchView = itemView.findViewById(R.id.view_touch);
            mLableTextView = (TextView) itemView.findViewById(R.id.textview_label);
            mDetailTextView = (TextView) itemView.findViewById(R.id.textview_detail);
            mModelFiveViewLayout = (LinearLayout) itemView.findViewById(R.id.item_model_one_layout);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every item of this adapter has the same fixed view type, so RecyclerView pools these
        // holders under 5.
        return 5;
    }
}
