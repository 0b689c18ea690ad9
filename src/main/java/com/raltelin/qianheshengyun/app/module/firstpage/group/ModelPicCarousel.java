/*
 * Renders a home-page picture carousel for one model entry. getGroupViewCreate inflates the row
 * and gives its RecyclerView an infinite-scrolling ScaleLayoutManager. onGroupViewAttach binds the
 * data each time the row is shown. It rebuilds a page label, hides the row when there are fewer
 * than three items, and otherwise fills a DataAdapter with the items' pictures and attaches a
 * CenterSnapHelper. The adapter's callbacks keep the "current/total" label up to date. On a click
 * they open the item's page, scroll the tapped view into place and record an analytics event.
 * onModelCreate must run first, since both other calls use mContext.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.utils.DensityUtil;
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
import com.raltelin.qianheshengyun.app.module.firstpage.scaleLayoutManager.CenterSnapHelper;
import com.raltelin.qianheshengyun.app.module.firstpage.scaleLayoutManager.DataAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.scaleLayoutManager.MyRecyclerView;
import com.raltelin.qianheshengyun.app.module.firstpage.scaleLayoutManager.ScaleLayoutManager;
import com.raltelin.qianheshengyun.app.module.firstpage.scaleLayoutManager.ScrollHelper;
import com.raltelin.qianheshengyun.app.module.firstpage.scaleLayoutManager.Util;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;

import java.util.ArrayList;
import java.util.List;

public class ModelPicCarousel implements AdapterGroupModel<HomeModelEntity> {/*首页-图片轮播*/


    /**
     * Set by onModelCreate and used for view creation, unit conversion and the adapter, so it must
     * be set before the other calls.
     */
    private Context mContext;
    private GroupAdapterHomeFragment mGroupAdapterHomeFragment;
    /**
     * Supplies the page label for click records: its nav name, or its remark when the nav name is
     * empty.
     */
    private HomeNavListBeanEntity mHomeNavListBean;
    /**
     * Looked up in getGroupViewCreate and again in onGroupViewAttach from the view passed in, so
     * these fields always point at the row that was handled most recently.
     */
    MyRecyclerView mRecyclerView;
    LinearLayout llItemAll;
    View modeColumnEdge;

    public ModelPicCarousel(HomeNavListBeanEntity mHomeNavListBean, GroupAdapterHomeFragment mGroupAdapterHomeFragment) {
        this.mHomeNavListBean = mHomeNavListBean;
        this.mGroupAdapterHomeFragment = mGroupAdapterHomeFragment;
    }

    @Override
    public void onModelCreate(final Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public View getGroupViewCreate(final int position, final HomeModelEntity mHomeModelEntity, LayoutInflater mInflater, ViewGroup parent) {
        View view;
        // Inflated with no parent, so the root's own layout attributes are not turned into layout
        // params here.
        view = mInflater.inflate(R.layout.item_model_pic_carouse, null);
        mRecyclerView = (MyRecyclerView) ViewHolder.get(view, R.id.recycler);
        llItemAll = ViewHolder.get(view, R.id.ll_item_all);
        modeColumnEdge = ViewHolder.get(view, R.id.modeColumnEdge);
        // The 10 dp value is converted to pixels for this density. The manager is configured in
        // initLayoutManagerSetting before it is set on the RecyclerView.
        ScaleLayoutManager centerLayoutManager = new ScaleLayoutManager(mContext, Util.Dp2px(mContext, 10.0f));
        initLayoutManagerSetting(mRecyclerView, centerLayoutManager);
        mRecyclerView.setLayoutManager(centerLayoutManager);  // 设置布局管理器
        return view;
    }

    @Override
    public String getGroupModelID() {
        // Fixed id string for this model type, returned unchanged on every call.
        return "4497471600010035";
    }

    @Override
    public void onGroupViewAttach(final int position, final HomeModelEntity mHomeModelEntity, View view) {
        mRecyclerView = ViewHolder.get(view, R.id.recycler);
        llItemAll = ViewHolder.get(view, R.id.ll_item_all);
        modeColumnEdge = ViewHolder.get(view, R.id.modeColumnEdge);
        RelativeLayout rlPage = ViewHolder.get(view, R.id.rl_page);
        // Each attach adds a fresh label TextView, so clearing the container first keeps a
        // re-bound row from stacking a second label.
        rlPage.removeAllViews();
        TextView tv_current_page = new TextView(mContext);
        // Padding is 20 dp left and right and 2 dp top and bottom, each converted to pixels.
        tv_current_page.setPadding(DensityUtil.dip2px(mContext, 20), DensityUtil.dip2px(mContext, 2), DensityUtil.dip2px(mContext, 20), DensityUtil.dip2px(mContext, 2));
        tv_current_page.setBackgroundResource(R.drawable.black_trans_corners_bg_20);
        tv_current_page.setTextColor(mContext.getResources().getColor(R.color.white));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Places the label at the bottom centre, 10 dp above the bottom edge.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.setMargins(0, 0, 0, DensityUtil.dip2px(mContext, 10));
        tv_current_page.setLayoutParams(layoutParams);
        rlPage.addView(tv_current_page);
        // 动态设置 ，模块上部分1px线条颜色值和高度值
        ModelSettingsUtil.settingModelTopEdge(mHomeModelEntity, modeColumnEdge);
        // A null entity, a null list or fewer than three items hides the whole row and skips
        // adapter setup. For example, two items give GONE and an early return.
        if (mHomeModelEntity == null || mHomeModelEntity.getContentList() == null || mHomeModelEntity.getContentList().size() < 3) {
            ViewUtil.setViewVisibility(View.GONE, llItemAll);
            return;
        }
        ViewUtil.setViewVisibility(View.VISIBLE, llItemAll);
        // One picture per content item, in list order, so adapter position i matches content index
        // i in the callbacks below.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mHomeModelEntity.getContentList().size(); i++) {
            list.add(mHomeModelEntity.getContentList().get(i).getPicture());
        }
        // A new snap helper is made on each attach and given to the adapter as well.
        CenterSnapHelper mSnapHelper = new CenterSnapHelper();   // 设置滚动辅助工具
        mSnapHelper.attachToRecyclerView(mRecyclerView);
        final DataAdapter centerImprovedAdapter = new DataAdapter(mContext, mSnapHelper, list);
        mRecyclerView.setAdapter(centerImprovedAdapter);
        centerImprovedAdapter.setOnItemClickListener(new DataAdapter.OnItemClickListener() {
            @Override
            public void onCallPosition(int position) {
                // The position is zero-based, so position 0 of five items shows "1/5".
                tv_current_page.setText((position + 1) + "/" + mHomeModelEntity.getContentList().size());
            }

            @Override
            public void onItemClick(View view, int position) {
                // Opens the next page for the content item at the clicked position.
                HomePageSectionView.setNextPageInfo(mHomeModelEntity.getContentList().get(position), mContext, null);
                ScrollHelper.smoothScrollToTargetView(mRecyclerView, view);
                // The event id is 3000 plus the position. For example, position 2 is sent as
                // "3002", and the position is also passed as two separate arguments.
                int indexNumber = Integer.parseInt("3000") + position;
                RecordAgent.collectAgent(mContext, indexNumber + "", position, mHomeModelEntity.getShowmoreLinktype(), mHomeModelEntity.getShowmoreLinkvalue(), mHomeModelEntity.getColumnType(),
                        mHomeModelEntity.getColumnName(), TextUtils.isEmpty(mHomeNavListBean.getNavName()) ? mHomeNavListBean.getRemark() : mHomeNavListBean.getNavName(), position);
            }
        });
        // Sets "1/N" at once so the label has text before the adapter first reports a position.
        tv_current_page.setText((1) + "/" + mHomeModelEntity.getContentList().size());

    }

    /**
     * Applies the scrolling, scale and spacing settings. Called from getGroupViewCreate before the
     * manager is attached.
     */
    private void initLayoutManagerSetting(RecyclerView recyclerView, ScaleLayoutManager centerLayoutManager) {
        recyclerView.scrollToPosition(0);   // 第一个位置开始滚动
        centerLayoutManager.setInfinite(true);  // 设置无限滚动，将会把子View回收到头部或尾部
        centerLayoutManager.setMoveSpeed(1.0f);  //  设置移动加速度，数值越大，越滚得快
        centerLayoutManager.setMinScale(0.85f);  // 设置最小的缩放值
        centerLayoutManager.setItemSpace(0);  // 设置间距，如果设置的有间距  必须设置最小缩放值
    }

}
