/*
 * Shows one home-page module as a vertically rotating notification strip inside a vlayout
 * DelegateAdapter. onCreateViewHolder inflates a layout that holds a VerticalPager and an edge
 * view. onBindViewHolder sets the edge, sets the pager's duration, clears the pager and fills it
 * through addChildView with one child per content row. Each child shows a row's title and picture.
 * Tapping a child opens FloatingLayerActivity with the row as an extra, or passes the row to
 * HomePageSectionView.setNextPageInfo. The pager interval is kept in the autoTime field and
 * carries over between binds.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.modeladapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.common.view.VerticalPager;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.FloatingLayerActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;

public class ModelNotificationAdapter extends DelegateAdapter.Adapter<ModelNotificationAdapter.ModelNotificationViewHolder> {
    private final Context mMContext;
    private final SingleLayoutHelper mLayoutHelper;
    /**
     * getItemCount returns this value unchanged. onBindViewHolder ignores its position, so every
     * item binds the same module entity.
     */
    private final int mCount;
    private final HomeModelEntity mHomeModelEntity;
    /**
     * This is the module's position on the page, not the item position. It reaches the click
     * tracking call as parentPosition.
     */
    private final int mPosition;
    private HomeNavListBeanEntity mHomeNavListBean;
    private HomeFragment mHomeFragment;
    /**
     * On click, each row's getShowmoreLinktype is compared with this value to choose between
     * FloatingLayerActivity and setNextPageInfo.
     */
    private final String LINK_TYPE = "4497471600020005";//全屏广告类型
    /**
     * Starts at 3 and is overwritten only by a positive getIntervalSecond. A later bind with a
     * zero or negative interval keeps the value from the earlier bind.
     */
    private int autoTime = 3;

    public ModelNotificationAdapter(Context context, SingleLayoutHelper layoutHelper, int count,
                                    HomeModelEntity homeModelEntity, int position, HomeNavListBeanEntity mHomeNavListBean, HomeFragment mHomeFragment) {
        this.mMContext = context;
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
    public ModelNotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mMContext).inflate(R.layout.item_model_notification, parent, false);
        return new ModelNotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ModelNotificationViewHolder holder, final int position) {
        // This must run before the children are added, because addChildView reads the edge view's
        // visibility to decide its margins.
        ModelSettingsUtil.settingModelTopEdge(mHomeModelEntity, holder.modeNotificationEdge);
        if (mHomeModelEntity.getIntervalSecond() > 0) {
            autoTime = mHomeModelEntity.getIntervalSecond();
        }
        holder.mVerticalPager.setDuration(this.autoTime);//设置轮播时间
        // A recycled holder's pager still holds the children from its last bind, so it is cleared
        // before new ones are appended.
        holder.mVerticalPager.removeAllViews();//解决初始时候图片重复的问题
        // With more than one row, the loop adds size + 1 children and repeats row 0 at the end.
        // For example, rows A, B, C become A, B, C, A, which lets the pager's last step animate
        // into a copy of the first. An empty content list adds no children.
        if (mHomeModelEntity.getContentList().size() > 1) {
            //比大于一时候,默认让VerticalPager动画过度,添加数据最前在最后
            for (int i = 0; i < mHomeModelEntity.getContentList().size() + 1; i++) {
                HomeRowContentEntity homeRowContentEntity;
                if (i == mHomeModelEntity.getContentList().size()) {
                    homeRowContentEntity = mHomeModelEntity.getContentList().get(0);
                } else {
                    homeRowContentEntity = mHomeModelEntity.getContentList().get(i);
                }
                // Here i is the child's index including the trailing copy. With rows A, B, C, the
                // repeated A reports position 3.
                addChildView(homeRowContentEntity, i, null, mPosition, holder.mVerticalPager, holder.modeNotificationEdge);
            }
        } else if (mHomeModelEntity.getContentList().size() == 1) {
            // With a single row the pager gets one child and no trailing copy.
            addChildView(mHomeModelEntity.getContentList().get(0), 0, null, mPosition, holder.mVerticalPager, holder.modeNotificationEdge);
        }
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    public class ModelNotificationViewHolder extends RecyclerView.ViewHolder {
        public VerticalPager mVerticalPager;
        public View modeNotificationEdge;

        public ModelNotificationViewHolder(View itemView) {
            super(itemView);
            mVerticalPager = (VerticalPager) itemView.findViewById(R.id.notification_fragment_verticalPager);
            modeNotificationEdge = itemView.findViewById(R.id.view_modeNotificationEdge);
        }
    }

    /**
     * The mHomeModelEntity parameter shadows the field of the same name. The click listener reads
     * this parameter, not the field.
     */
    private void addChildView(final HomeRowContentEntity mHomeRowContentEntity, final int position, final HomeModelEntity mHomeModelEntity, final int parentPosition, VerticalPager mVerticalPager, View modeNotificationEdge) {
        View mChildView;
        // The child is inflated with a null parent, so it takes its layout params only when
        // addView attaches it to the pager.
        mChildView = View.inflate(mMContext, R.layout.notification_fragment, null);
        TextView mTitle = mChildView.findViewById(R.id.notification_fragment_title);
        View mLine = mChildView.findViewById(R.id.line_notification);
        ImageView mImageView = mChildView.findViewById(R.id.notification_fragment_button);
        // Margins change only when the module's top edge is visible. Otherwise the layout's own
        // margins stay.
        if (modeNotificationEdge.getVisibility() == View.VISIBLE) {
            //设置控件距离
            ViewUtil.setMargins(mImageView, 15, 0, 0, 15);
            ViewUtil.setMargins(mLine, 15, 0, 24, 15);
            ViewUtil.setMargins(mTitle, 0, 0, 0, 15);
        }
        mTitle.setText(mHomeRowContentEntity.getTitle());
        ImageLoadManager.getInstance().getFrame().loadImage(mHomeFragment, mHomeRowContentEntity.getPicture(), mImageView, R.drawable.bg_loading_index);
        mChildView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转
                if (mHomeRowContentEntity != null) {
                    // Rows whose link type equals LINK_TYPE go to FloatingLayerActivity. Every
                    // other row goes to setNextPageInfo.
                    if (mHomeRowContentEntity.getShowmoreLinktype().equals(LINK_TYPE)) {//全屏广告的 跳转特殊处理
                        Intent mIntent = new Intent(mMContext, FloatingLayerActivity.class);
                        // The extra is keyed by HomeRowContentEntity's class name, so the
                        // receiving activity must read it with the same key. Intent.putExtra
                        // accepts the entity only as a Serializable or Parcelable.
                        mIntent.putExtra(HomeRowContentEntity.class.getName(), mHomeRowContentEntity);
                        mMContext.startActivity(mIntent);
                    } else {
                        HomePageSectionView.setNextPageInfo(mHomeRowContentEntity, mMContext, null);
                    }
                }
                //埋点记录
                if (mHomeModelEntity != null) {
                    RecordAgent.collectAgent(mMContext, "1626", parentPosition, mHomeRowContentEntity.getShowmoreLinktype(), mHomeRowContentEntity.getShowmoreLinkvalue(), mHomeModelEntity.getColumnType(), mHomeModelEntity.getColumnName(), mHomeNavListBean.getNavName(), position);
                }
            }

        });
        // Children are added in loop order, so the pager shows rows in content-list order.
        mVerticalPager.addView(mChildView);
    }
    @Override
    public int getItemViewType(int position) {
        // Every item of this adapter has the same fixed view type, so RecyclerView pools these
        // holders under 12.
        return 12;
    }
}
