/*
 * Shows a vertically paging ticker of notification rows, with one inflated child per content entry
 * and a switch every interval seconds. onGroupViewAttach sets the edge and the pager duration,
 * clears the old children, then calls addChildView for each entry. With more than one entry it
 * appends a copy of the first entry at the end, so n entries give n+1 pages. addChildView reads
 * the edge view that the same attach stored in a field. It adjusts margins when that edge is
 * visible and sets a click handler that opens FloatingLayerActivity or the row's target page, then
 * logs the click.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.group;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.dalsaza.libs.core.view.adapter.group.AdapterGroupModel;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.common.view.VerticalPager;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.FloatingLayerActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupAdapterHomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;

/**
 * 通知
 */
public class ModelNotification implements AdapterGroupModel<HomeModelEntity> {

    private Context mContext;
    /**
     * Default pager interval. It is replaced only by a positive interval from the entity, and a
     * replaced value carries over to later attaches whose interval is zero or less.
     */
    private int autoTime = 3;
    /**
     * Link type that sends a click to FloatingLayerActivity instead of the generic next-page
     * handler.
     */
    private final String LINK_TYPE = "4497471600020005";
    private HomeNavListBeanEntity homeNavListBean;
    private GroupAdapterHomeFragment mGroupAdapterHomeFragment;
    /**
     * Written by each attach and read by addChildView, so it must be set before any child is
     * added.
     */
    private View modeNotificationEdge;

    public ModelNotification(HomeNavListBeanEntity homeNavListBean, GroupAdapterHomeFragment groupAdapterHomeFragment) {
        this.homeNavListBean = homeNavListBean;
        this.mGroupAdapterHomeFragment = groupAdapterHomeFragment;
    }

    @Override
    public void onModelCreate(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View getGroupViewCreate(int position, HomeModelEntity object, LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_model_notification, null);
    }

    @Override
    public void onGroupViewAttach(int position, HomeModelEntity data, View view) {
        VerticalPager notification_fragment_vp = (VerticalPager) ViewHolder.get(view, R.id.notification_fragment_verticalPager);
        modeNotificationEdge = ViewHolder.get(view, R.id.view_modeNotificationEdge);
        ModelSettingsUtil.settingModelTopEdge(data, modeNotificationEdge);

        if (data.getIntervalSecond() > 0) {
            autoTime = data.getIntervalSecond();
        }
        notification_fragment_vp.setDuration(autoTime);
        // Old pages are removed first so a rebound view does not pile up children.
        notification_fragment_vp.removeAllViews();
        // Example: with 3 entries, half runs 0..3 and adds entries 0, 1 and 2, then entry 0 again
        // as page 3 with childPosition 3.
        if (data.getContentList().size() > 1) {

            for (int half = 0; half < data.getContentList().size() + 1; half++) {
                HomeRowContentEntity mHomeRowContentEntity = null;
                if (half == data.getContentList().size()) {
                    mHomeRowContentEntity = data.getContentList().get(0);
                } else {
                    mHomeRowContentEntity = data.getContentList().get(half);
                }
                addChildView(mHomeRowContentEntity, half, data, position, notification_fragment_vp);
            }

        } else {

            // A single entry gets one page; index 0 is read with no size check, so the list must
            // hold at least one entry.
            HomeRowContentEntity mHomeRowContentEntity = data.getContentList().get(0);
            addChildView(mHomeRowContentEntity, 0, data, position, notification_fragment_vp);
        }
    }

    private void addChildView(final HomeRowContentEntity mHomeRowContentEntity, final int childPosition, final HomeModelEntity mHomeModelEntity, final int parentPosition, VerticalPager notification_fragment_vp) {
        // Each page is inflated fresh with no parent.
        View view = View.inflate(mContext, R.layout.notification_fragment, null);
        TextView notification_fragment_title = (TextView) view.findViewById(R.id.notification_fragment_title);
        View line_notification = view.findViewById(R.id.line_notification);
        ImageView notification_fragment_button = (ImageView) view.findViewById(R.id.notification_fragment_button);
        // When the top edge is visible, extra margins are applied through ViewUtil.setMargins to
        // the icon, the divider line and the title.
        if (modeNotificationEdge.getVisibility() == View.VISIBLE) {
            ViewUtil.setMargins(notification_fragment_button, 15, 0, 0, 15);
            ViewUtil.setMargins(line_notification, 15, 0, 24, 15);
            ViewUtil.setMargins(notification_fragment_title, 0, 0, 0, 15);
        }
        notification_fragment_title.setText(mHomeRowContentEntity.getTitle());
        ImageLoadManager.getInstance().getFrame().loadImage(mGroupAdapterHomeFragment,
                mHomeRowContentEntity.getPicture(),
                notification_fragment_button,
                R.drawable.bg_loading_index);


        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mHomeRowContentEntity != null) {
                    // A row whose link type equals LINK_TYPE opens FloatingLayerActivity with the
                    // entity as an extra keyed by its class name. Any other row goes through
                    // setNextPageInfo with no page hint.
                    if (mHomeRowContentEntity.getShowmoreLinktype().equals(LINK_TYPE)) {
                        Intent intent = new Intent(mContext, FloatingLayerActivity.class);
                        intent.putExtra(HomeRowContentEntity.class.getName(), mHomeRowContentEntity);

                        mContext.startActivity(intent);
                    } else {
                        HomePageSectionView.setNextPageInfo(mHomeRowContentEntity, mContext, null);
                    }
                }

                // The log uses childPosition, so the trailing copy of the first entry reports
                // index n rather than 0. The label is the nav name, or the remark when the name is
                // empty.
                if (mHomeModelEntity != null) {

                    RecordAgent.collectAgent(mContext,
                            "1626",
                            parentPosition,
                            mHomeRowContentEntity.getShowmoreLinktype(),
                            mHomeRowContentEntity.getShowmoreLinkvalue(),
                            mHomeModelEntity.getColumnType(),
                            mHomeModelEntity.getColumnName(),
                            TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), childPosition);
                }

            }
        });
        notification_fragment_vp.addView(view);

    }


    @Override
    public String getGroupModelID() {
        // Returns a constant string as this model's group ID.
        return "4497471600010012";
    }
}
