/*
 * Home-page group module that shows a buyer-show entry: a banner icon, up to three avatars, and a
 * red dot while the app-wide isHaveNewBuyerShow flag is set. getGroupViewCreate inflates the
 * layout and stores its views in fields. onGroupViewAttach binds into those fields rather than the
 * groupView argument, so it must follow a create call. A tap clears the flag, calls the optional
 * refresh callback and opens BuyerShowActivity.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.group;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.dalsaza.libs.core.view.adapter.group.AdapterGroupModel;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.CircleImageView;
import com.raltelin.qianheshengyun.app.common.view.roundimage.CircularImageView;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupAdapterHomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.BuyerShowActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;

public class ModelBuyerShowNavigationTwo implements AdapterGroupModel<HomeModelEntity> {
    private Context mContext;

    private HomeNavListBeanEntity mHomeNavListBean;

    private GroupAdapterHomeFragment mGroupAdapterHomeFragment;
    RelativeLayout rl_item_all;
    TextView tv_red_circle;
    RelativeLayout rl_head;
    CircularImageView circle_header_one;
    CircleImageView circle_header_two;
    CircleImageView circle_header_three;

    TextView tv_content;

    ImageView iv_ad;

    View view_modeNotificationEdge;

    /**
     * May be null; the click handler checks it before calling.
     */
    CallBackRefreshListner callBackRefreshListner;

    public ModelBuyerShowNavigationTwo(HomeNavListBeanEntity mHomeNavListBean, GroupAdapterHomeFragment mGroupAdapterHomeFragment, CallBackRefreshListner callBackRefreshListner) {
        this.mHomeNavListBean = mHomeNavListBean;
        this.mGroupAdapterHomeFragment = mGroupAdapterHomeFragment;
        this.callBackRefreshListner = callBackRefreshListner;
    }


    @Override
    public void onModelCreate(Context context) {
        mContext = context;
    }

    @Override
    public View getGroupViewCreate(int groupPosition, HomeModelEntity groupData, LayoutInflater layoutInflater, ViewGroup viewParent) {
        View myView = layoutInflater.inflate(R.layout.item_buyer_show_navigation_two, null);

        iv_ad = ViewHolder.get(myView, R.id.iv_ad);
        view_modeNotificationEdge = ViewHolder.get(myView, R.id.view_modeNotificationEdge);
        tv_content = ViewHolder.get(myView, R.id.tv_content);
        rl_head = ViewHolder.get(myView, R.id.rl_head);
        tv_red_circle = ViewHolder.get(myView, R.id.tv_red_circle);
        rl_item_all = ViewHolder.get(myView, R.id.rl_item_all);
        circle_header_one = ViewHolder.get(myView, R.id.circle_header_one);
        circle_header_two = ViewHolder.get(myView, R.id.circle_header_two);
        circle_header_three = ViewHolder.get(myView, R.id.circle_header_three);
        return myView;
    }

    @Override
    public void onGroupViewAttach(final int groupPosition, final HomeModelEntity mHomeModelEntity, final View groupView) {
        ModelSettingsUtil.settingModelTopEdge(mHomeModelEntity, view_modeNotificationEdge);
        // Hidden when the entity or its content list is null, or when the avatar list is null or
        // empty; the content list itself is not shown here.
        if (mHomeModelEntity == null || mHomeModelEntity.getContentList() == null || mHomeModelEntity.getBuyerShowAvatarList() == null || mHomeModelEntity.getBuyerShowAvatarList().size() <= 0) {
            ViewUtil.setViewVisibility(View.GONE, rl_item_all);
            return;
        } else {
            ViewUtil.setViewVisibility(View.VISIBLE, rl_item_all);
        }
        // The dot follows a static flag on AppApplication, so every bind reads its current value
        // rather than anything in the entity.
        if (AppApplication.isHaveNewBuyerShow) {
            tv_red_circle.setVisibility(View.VISIBLE);
        } else {
            tv_red_circle.setVisibility(View.GONE);
        }
        // The icon comes from getBuyerShowIcon, with icon_default shown while it loads and if
        // loading fails.
        Glide.with(AppApplication.instance).load(mHomeModelEntity.getBuyerShowIcon())
                .placeholder(R.drawable.icon_default)
                .error(R.drawable.icon_default)
                .into(iv_ad);
        // The listener is set anew on every bind, replacing the earlier one.
        rl_item_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is cleared before refresh() runs, so any rebind the callback triggers
                // already sees false and hides the dot.
                AppApplication.isHaveNewBuyerShow = false;
                if(callBackRefreshListner!=null){
                    callBackRefreshListner.refresh();
                }
                // The activity is started from the context stored by onModelCreate, so
                // onModelCreate must have run before a tap.
                mContext.startActivity(new Intent(mContext, BuyerShowActivity.class));
            }
        });
        rl_head.setVisibility(View.VISIBLE);

        // Avatars fill the circles in list order, and any beyond the third are ignored. Example:
        // five URLs show entries 0 to 2, while two URLs fill the first two circles and hide the
        // third. Each non-empty branch sets all three visibilities, because a reused view may
        // still show circles from a longer list.
        if (mHomeModelEntity.getBuyerShowAvatarList().size() >= 3) {
            circle_header_one.setVisibility(View.VISIBLE);
            circle_header_two.setVisibility(View.VISIBLE);
            circle_header_three.setVisibility(View.VISIBLE);
            Glide.with(AppApplication.instance).load(mHomeModelEntity.getBuyerShowAvatarList().get(0))
                    .placeholder(R.drawable.icon_default)
                    .error(R.drawable.icon_default)
                    .into(circle_header_one);
            Glide.with(AppApplication.instance).load(mHomeModelEntity.getBuyerShowAvatarList().get(1))
                    .placeholder(R.drawable.icon_default)
                    .error(R.drawable.icon_default)
                    .into(circle_header_two);
            Glide.with(AppApplication.instance).load(mHomeModelEntity.getBuyerShowAvatarList().get(2))
                    .placeholder(R.drawable.icon_default)
                    .error(R.drawable.icon_default)
                    .into(circle_header_three);

        } else if (mHomeModelEntity.getBuyerShowAvatarList().size() == 2) {
            circle_header_one.setVisibility(View.VISIBLE);
            circle_header_two.setVisibility(View.VISIBLE);
            circle_header_three.setVisibility(View.GONE);
            Glide.with(AppApplication.instance).load(mHomeModelEntity.getBuyerShowAvatarList().get(0))
                    .placeholder(R.drawable.icon_default)
                    .error(R.drawable.icon_default)
                    .into(circle_header_one);
            Glide.with(AppApplication.instance).load(mHomeModelEntity.getBuyerShowAvatarList().get(1))
                    .placeholder(R.drawable.icon_default)
                    .error(R.drawable.icon_default)
                    .into(circle_header_two);
        } else if (mHomeModelEntity.getBuyerShowAvatarList().size() == 1) {
            circle_header_one.setVisibility(View.VISIBLE);
            circle_header_two.setVisibility(View.GONE);
            circle_header_three.setVisibility(View.GONE);
            Glide.with(AppApplication.instance).load(mHomeModelEntity.getBuyerShowAvatarList().get(0))
                    .placeholder(R.drawable.icon_default)
                    .error(R.drawable.icon_default)
                    .into(circle_header_one);
        } else {
            rl_head.setVisibility(View.GONE);
        }

    }

    @Override
    public String getGroupModelID() {
        return "449748590002";
    }

    /**
     * Implemented by the owner of this module, which is told on each tap that the new-buyer-show
     * flag was cleared.
     */
    public interface CallBackRefreshListner{
        void refresh();
    }

}
