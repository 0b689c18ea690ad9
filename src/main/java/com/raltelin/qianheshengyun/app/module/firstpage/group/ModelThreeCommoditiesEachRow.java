/*
 * Renders a home-page floor of commodity tiles, three per row, showing one group of contents at a
 * time and letting a button cycle through the groups. onGroupViewAttach splits the model's content
 * list into groups, sets up the title bar and the exchange button, and draws the first group
 * through notifyUi. notifyUi builds a GridUIView and wires tile clicks to navigation and event
 * recording. The fields startIndex, mLists and clickCount are shared between attach and the click
 * handler, so the group on screen and the button label persist across clicks on the same instance.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.group;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.dalsaza.libs.core.view.adapter.group.AdapterGroupModel;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.GridUIView;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupAdapterHomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.ThreeColumnContentListActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;
import com.raltelin.qianheshengyun.app.module.product.JayCommonUtil;

import java.util.List;

/**
 * 商品推荐屏占1/3的model
 */

public class ModelThreeCommoditiesEachRow implements AdapterGroupModel<HomeModelEntity> {
    /**
     * Position given to the constructor. notifyUi and the event reports use it as the floor
     * position, not the adapter position passed to onGroupViewAttach.
     */
    private int mCurrPosition;
    private List<HomeRowContentEntity> mArrayListShow;
    private List<HomeRowContentEntity> mMArrayList;
    private Context mContext;
    /**
     * Index into mLists of the group on screen. The click handler advances it, and
     * onGroupViewAttach only draws while it is zero.
     */
    private int startIndex = 0; //遍历开始的位置
    /**
     * Groups produced from the content list. Each group is one page that the exchange button steps
     * through.
     */
    private List<List<HomeRowContentEntity>> mLists;
    private final int COMMODITY_NUMBER_PRE_ROW = 3;
    private final int DISPLAYED_TOTAL_NUMBER = 6;
    private HomeNavListBeanEntity homeNavListBean;
    /**
     * Counts exchange-button clicks on this instance and decides when the label switches from
     * "换一换" to "更多 >".
     */
    private int clickCount;
    private GroupAdapterHomeFragment mGroupAdapterHomeFragment;

    public ModelThreeCommoditiesEachRow(int position, HomeNavListBeanEntity mNavListBean, GroupAdapterHomeFragment mGroupAdapterHomeFragment) {
        this.mCurrPosition = position;
        this.homeNavListBean = mNavListBean;
        this.mGroupAdapterHomeFragment = mGroupAdapterHomeFragment;
    }

    @Override
    public void onModelCreate(Context context) {
        this.mContext = context;
    }

    @Override
    public String getGroupModelID() {
        return "4497471600010013";
    }

    @Override
    public View getGroupViewCreate(final int position, HomeModelEntity item, LayoutInflater inflater, ViewGroup container) {
        View convertView = null;
        convertView = inflater.inflate(R.layout.item_model_three_commodities_two_column, null);
        return convertView;
    }

    @Override
    public void onGroupViewAttach(final int position, final HomeModelEntity mHomeModelEntity, View view) {
        mMArrayList = mHomeModelEntity.getContentList();
        // Recomputed on every attach from the current content list, so the click handler cycles
        // over the groups of the latest binding.
        mLists = JayCommonUtil.splitColumnList(mMArrayList, 6);
        final LinearLayout item_model_three_commodities_layout = ViewHolder.get(view, R.id.item_model_three_commodities_layout);
        final View edgeView = ViewHolder.get(view, R.id.view_ModelThreeCommoditiesEachRowEdge);
        RelativeLayout titleLayout = ViewHolder.get(view, R.id.item_model_three_commodities_title_layout);
        TextView titleView = ViewHolder.get(view, R.id.item_model_three_commodities_title);
        final TextView item_model_three_commodities_exchange = ViewHolder.get(view, R.id.item_model_three_commodities_exchange);
        ModelSettingsUtil.settingModelTopEdge(mHomeModelEntity, edgeView);
        if (null != mMArrayList) {
            final int rowNumber = mMArrayList.size();
            item_model_three_commodities_layout.setVisibility(View.VISIBLE);
            String ownTitle = mHomeModelEntity.getColumnName();

            // Only the floor whose show name equals this code gets the title bar and exchange
            // button. Every other floor hides the whole title layout.
            if (mHomeModelEntity.getShowName().equals("449746250001")) {//商品推荐楼层，标题和换一换
                ViewUtil.setViewVisibility(View.VISIBLE, titleLayout);
                // More than six items means there is more than one group, so the exchange button
                // is shown. With six or fewer it is hidden.
                if (rowNumber > 6) {
                    String spanTitle = item_model_three_commodities_exchange.getText().toString().trim();
                    if (!TextUtils.isEmpty(spanTitle)) {
                        if ("换一换".equals(spanTitle)) {
                        }
                    }
                    // The label is set only before any click, so a rebind after clicks keeps
                    // whatever label the clicks produced.
                    if (clickCount == 0) {
                        item_model_three_commodities_exchange.setText("换一换");
                    }
                    item_model_three_commodities_exchange.setVisibility(View.VISIBLE);
                } else {
                    item_model_three_commodities_exchange.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(ownTitle)) {
                    ViewUtil.setViewVisibility(View.GONE, titleView);
                } else {
                    ViewUtil.setViewVisibility(View.VISIBLE, titleView);
                    titleView.setText(ownTitle);
                }
            } else {
                ViewUtil.setViewVisibility(View.GONE, titleLayout);
            }

            //当开始索引为零，即刚进入界面时，默认显示第一个集合数据集
            if (startIndex == 0) {
                // If splitting yields no groups, mArrayListShow keeps its previous value, which is
                // null on the first attach.
                if (mLists != null && mLists.size() > 0) {
                    mArrayListShow = mLists.get(0);
                }
                // Cleared first because notifyUi appends a new grid instead of replacing the old
                // one.
                item_model_three_commodities_layout.removeAllViews();
                notifyUi(mCurrPosition, mHomeModelEntity, mArrayListShow, item_model_three_commodities_layout);
            }
        } else {
            // A null content list empties and hides the commodity area.
            item_model_three_commodities_layout.removeAllViews();
            item_model_three_commodities_layout.setVisibility(View.GONE);
        }

        //换一换监听
        item_model_three_commodities_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String spanTitle = item_model_three_commodities_exchange.getText().toString().trim();
                // The label text itself acts as the mode switch. "换一换" cycles the groups and "更多
                // >" opens the full list.
                if ("换一换".equals(spanTitle)) {
                    startIndex = startIndex + 1;
                    // Wraps around: with three groups, startIndex goes 0, 1, 2, then back to 0.
                    if (startIndex > mLists.size() - 1) {
                        startIndex = 0;
                    }
                    mArrayListShow = mLists.get(startIndex);
                    item_model_three_commodities_layout.removeAllViews();
                    notifyUi(mCurrPosition, mHomeModelEntity, mArrayListShow, item_model_three_commodities_layout);
                } else if ("更多 >".equals(spanTitle)) {//跳转更多
                    // Opens the full three-column list for this column, passing its id and name as
                    // extras.
                    Intent intent = new Intent(mContext, ThreeColumnContentListActivity.class);
                    intent.putExtra("columnID", mHomeModelEntity.getColumnID());
                    intent.putExtra("columnName", mHomeModelEntity.getColumnName());
                    mContext.startActivity(intent);
                }

                RecordAgent.onEvent(mContext, "1614");
                // clickCount is read before it is incremented. Clicks one to three see 0, 1 and 2
                // and keep "换一换". The fourth click sees 3, still cycles, then sets "更多 >", so the
                // fifth click opens the full list.
                if (clickCount > 2) {
                    item_model_three_commodities_exchange.setText("更多 >");
                } else {
                    item_model_three_commodities_exchange.setText("换一换");
                    RotateAnimation rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(500);
                    rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (clickCount == 3) {
                                item_model_three_commodities_exchange.setText("更多 >");
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                clickCount++;
            }
        });
    }

    //floorPickGrid 是楼层的数据集
    private void notifyUi(final int position, final HomeModelEntity mHomeModelEntity, List<HomeRowContentEntity> floorPickGrid, LinearLayout item_model_three_commodities_layout) {
        // Creates a new three-per-row grid on every call and adds it to the container. Callers
        // clear the container beforehand.
        final GridUIView gridUIView = new GridUIView(mContext);
        gridUIView.initUI(floorPickGrid, COMMODITY_NUMBER_PRE_ROW, ModelThreeCommoditiesEachRow.class.getName(), mGroupAdapterHomeFragment);
        item_model_three_commodities_layout.addView(gridUIView);
        gridUIView.setListener(new GridUIView.onItemClickListener() {
            @Override
            public void onItemClick(HomeRowContentEntity homeRowContentEntity, int relativeIndexInWholeContainer) {
                // The next-page info gets the tile index offset by 1072, passed as a string.
                HomePageSectionView.setNextPageInfo(homeRowContentEntity, mContext, String.valueOf(relativeIndexInWholeContainer + 1072));
                //信息流点击打点
                String recordCode = String.valueOf(Integer.parseInt("1615") + relativeIndexInWholeContainer);//记录某模块号码
                RecordAgent.collectAgent(mContext, recordCode, position, homeRowContentEntity.getShowmoreLinktype(), homeRowContentEntity.getShowmoreLinkvalue(),
                        mHomeModelEntity.getColumnType(), mHomeModelEntity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), relativeIndexInWholeContainer);
            }
        });
    }
}
