/*
 * Renders a home-page product block that shows four products at a time in a two-per-row grid, with
 * a swap button that cycles through further groups of four. onGroupViewAttach splits the model's
 * content list into groups, sets the title bar and button state, and passes the current group to
 * notifyUi. notifyUi builds a GridUIView and wires its item clicks to navigation and event
 * logging. The current group index and the click count live in fields of this object, so they
 * carry over from one bind to the next and are read by the button's click listener. onModelCreate
 * must run before any bind, since the grid and the listeners use the stored Context.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 商品模块，每行展示2个商品
 */

public class ModelTwoCommoditiesEachRow implements AdapterGroupModel<HomeModelEntity> {
    /**
     * Stored by onModelCreate; notifyUi and the click listener both rely on it being set before
     * the first bind.
     */
    private Context mContext;
    /**
     * Source of the page label in logged events: its nav name, or its remark when that name is
     * empty.
     */
    private HomeNavListBeanEntity homeNavListBean;
    /**
     * Position given at construction; notifyUi reports this as the block position, not the
     * parentPosition of the bind.
     */
    private int mCurrPosition;
    /**
     * Index into mLists of the group on screen; a value of 0 also tells onGroupViewAttach to
     * rebuild the grid from the first group.
     */
    private int startIndex;
    /**
     * Counts clicks on the swap button; it decides when the label switches from "换一换" to "更多 >".
     */
    private int clickCount;
    //每行2个商品
    private final int COMMODITY_NUMBER_PRE_ROW = 2;
    //总共显示4个商品，每4个为一组，存在多组的情况
    private final int DISPLAYED_TOTAL_NUMBER = COMMODITY_NUMBER_PRE_ROW * 2;
    /**
     * Content list split into groups of DISPLAYED_TOTAL_NUMBER, rebuilt on every bind and read by
     * the click listener when cycling.
     */
    private List<List<HomeRowContentEntity>> mLists;
    /**
     * Group currently handed to the grid; starts empty so notifyUi gets a list even when no group
     * exists.
     */
    private List<HomeRowContentEntity> mArrayListShow = new ArrayList<>();
    private List<HomeRowContentEntity> mMArrayList;

    private GroupAdapterHomeFragment mGroupAdapterHomeFragment;

    public ModelTwoCommoditiesEachRow(int mCurrPosition, HomeNavListBeanEntity homeNavListBean, GroupAdapterHomeFragment mGroupAdapterHomeFragment) {
        this.startIndex = 0;
        this.mCurrPosition = mCurrPosition;
        this.homeNavListBean = homeNavListBean;
        this.mGroupAdapterHomeFragment = mGroupAdapterHomeFragment;
    }

    @Override
    public void onModelCreate(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public String getGroupModelID() {
        return "4497471600010014";
    }

    @Override
    public View getGroupViewCreate(int groupPosition, HomeModelEntity mHomeModelEntity, LayoutInflater mInflater, ViewGroup parent) {
        return mInflater.inflate(R.layout.item_model_three_commodities_two_column, null);
    }

    @Override
    public void onGroupViewAttach(final int parentPosition, final HomeModelEntity mHomeModelEntity, View convertView) {
        mMArrayList = mHomeModelEntity.getContentList();

        //将商品列表每4个拆分为一组
        mLists = JayCommonUtil.splitColumnList(mMArrayList, DISPLAYED_TOTAL_NUMBER);

        LinearLayout mLayoutThree = (LinearLayout) ViewHolder.get(convertView, R.id.three_commodity_layout);
        View mViewEdge = ViewHolder.get(convertView, R.id.view_ModelThreeCommoditiesEachRowEdge);
        RelativeLayout mRlTitle = (RelativeLayout) ViewHolder.get(convertView, R.id.item_model_three_commodities_title_layout);
        LinearLayout mLayoutCommodities = (LinearLayout) ViewHolder.get(convertView, R.id.item_model_three_commodities_layout);
        TextView mTextTitle = (TextView) ViewHolder.get(convertView, R.id.item_model_three_commodities_title);
        final TextView mTextExchange = (TextView) ViewHolder.get(convertView, R.id.item_model_three_commodities_exchange);
        //设置区内边距
        ModelSettingsUtil.settingModelTopEdge(mHomeModelEntity, mViewEdge);

        final List<HomeRowContentEntity> mArrayList = mHomeModelEntity.getContentList();

        if (mArrayList != null) {
            final int mIndexAllSize = mArrayList.size();
            mLayoutThree.setVisibility(View.VISIBLE);
            final String columnName = mHomeModelEntity.getColumnName();
            // The title bar, and with it the swap button, appears only when the show-name code
            // matches; otherwise the whole bar is hidden.
            if (mHomeModelEntity.getShowName().equals("449746250001")) {
                ViewUtil.setViewVisibility(View.VISIBLE, mRlTitle);
                // The swap button appears only when there is more than one group: 6 items exceed 4
                // and get the button, while exactly 4 do not.
                if (mIndexAllSize > DISPLAYED_TOTAL_NUMBER) {
                    String textString = mTextExchange.getText().toString().trim();
                    if (!TextUtils.isEmpty(textString)) {
                        if ("换一换".equals(textString)) {

                        }
                    }
                    // The label is reset only before the first click, so a rebind keeps "更多 >"
                    // once the button has switched.
                    if (clickCount == 0) {
                        mTextExchange.setText("换一换");
                    }
                    ViewUtil.setViewVisibility(View.VISIBLE, mTextExchange);
                } else {
                    ViewUtil.setViewVisibility(View.GONE, mTextExchange);
                }
                if (TextUtils.isEmpty(columnName)) {
                    ViewUtil.setViewVisibility(View.GONE, mTextTitle);
                } else {
                    ViewUtil.setViewVisibility(View.VISIBLE, mTextTitle);
                    mTextTitle.setText(columnName);
                }
            } else {
                ViewUtil.setViewVisibility(View.GONE, mRlTitle);
            }
            // A non-zero startIndex means the user has swapped; the grid built at that point is
            // left in place instead of being reset to the first group.
            if (startIndex == 0) {
                if (mLists != null && mLists.size() > 0) {
                    mArrayListShow = mLists.get(0);
                }
                // Cleared first because notifyUi appends a fresh GridUIView rather than replacing
                // one.
                mLayoutCommodities.removeAllViews();
                notifyUi(mCurrPosition, mHomeModelEntity, mArrayListShow, mLayoutCommodities);
            }
        } else {
            // No content: empty the product area and hide the whole block.
            mLayoutCommodities.removeAllViews();
            mLayoutThree.setVisibility(View.GONE);
        }
        mTextExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label decides the action, so the same button either cycles groups or opens
                // the full list.
                String mClickDificatin = mTextExchange.getText().toString().trim();
                if ("换一换".equals(mClickDificatin)) {
                    if (mArrayList != null && mArrayList.size() > 0) {
                        // Advance and wrap: with 3 groups, startIndex goes 1, then 2, then back to
                        // 0.
                        startIndex = startIndex + 1;
                        if (startIndex > mLists.size() - 1) {
                            startIndex = 0;
                        }
                        mArrayListShow = mLists.get(startIndex);
                        mLayoutCommodities.removeAllViews();
                        notifyUi(mCurrPosition, mHomeModelEntity, mArrayListShow, mLayoutCommodities);
                    }
                } else if ("更多 >".equals(mClickDificatin)) {
                    // Opens the full column list, passing the column's ID and name as extras.
                    Intent intent = new Intent(mContext, ThreeColumnContentListActivity.class);
                    intent.putExtra("columnID", mHomeModelEntity.getColumnID());
                    intent.putExtra("columnName", mHomeModelEntity.getColumnName());
                    mContext.startActivity(intent);
                }
                // clickCount is read before it is incremented, so clicks one to three keep "换一换".
                // The fourth click still swaps but sets "更多 >", and every later click opens the
                // list.
                if (clickCount > 2) {
                    mTextExchange.setText("更多 >");
                } else {
                    mTextExchange.setText("换一换");
                    // A half-second full turn about the view's centre; its end callback also sets
                    // "更多 >" when clickCount is 3.
                    RotateAnimation rotateAnim = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF,
                            0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnim.setDuration(500);
                    rotateAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (clickCount == 3) {
                                mTextExchange.setText("更多 >");
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
                clickCount++;
                // Every click is logged under the same event ID, whichever action the label
                // triggered.
                RecordAgent.onEvent(mContext, "1621");
            }
        });
    }

    /**
     * Builds a GridUIView for one group, two items per row, and appends it to the product area;
     * callers clear the container first.
     */
    private void notifyUi(final int parentPosition, final HomeModelEntity data, List<HomeRowContentEntity> mArrayListShow, LinearLayout mLayoutCommodities) {
        GridUIView mGridUIView = new GridUIView(mContext);
        mGridUIView.initUI(mArrayListShow, COMMODITY_NUMBER_PRE_ROW, ModelTwoCommoditiesEachRow.class.getName(), mGroupAdapterHomeFragment);
        mLayoutCommodities.addView(mGridUIView);
        mGridUIView.setListener(new GridUIView.onItemClickListener() {
            @Override
            public void onItemClick(HomeRowContentEntity entity, int index) {
                // The index is offset into a string for the next page: index 0 gives "1072".
                HomePageSectionView.setNextPageInfo(entity, mContext, String.valueOf(index + 1072));

                if (data != null) {
                    // 1622 + index is added as numbers before the string join, so index 2 logs
                    // event ID "1624"; the label is the nav name, or the remark when the name is
                    // empty.
                    RecordAgent.collectAgent(mContext, 1622 + index + "", parentPosition, entity.getShowmoreLinktype(), entity.getShowmoreLinkvalue(), data.getColumnType(), data.getColumnName(),
                            TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), index);
                }
            }
        });
    }
}
