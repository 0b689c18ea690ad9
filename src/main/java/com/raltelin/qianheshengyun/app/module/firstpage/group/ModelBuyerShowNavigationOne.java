/*
 * Home-page group module that shows buyer-show entries as the pages of a ViewFlipper, each page an
 * image with its review text; a tap opens BuyerShowActivity. onModelCreate supplies the context,
 * getGroupViewCreate inflates the layout and keeps its views in fields, and onGroupViewAttach
 * binds data. Binding writes to those fields, not to the groupView argument, so it targets the
 * views from the latest getGroupViewCreate call.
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
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.dalsaza.libs.core.view.adapter.group.AdapterGroupModel;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.GlideRoundTransform;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupAdapterHomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.BuyerShowActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity.BuyerShowEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;

import java.util.List;

public class ModelBuyerShowNavigationOne implements AdapterGroupModel<HomeModelEntity> {
    private Context mContext;

    private HomeNavListBeanEntity mHomeNavListBean;

    private GroupAdapterHomeFragment mGroupAdapterHomeFragment;
    ViewFlipper viewFlipper;
    RelativeLayout rl_item_all;

    View view_modeNotificationEdge;


    public ModelBuyerShowNavigationOne(HomeNavListBeanEntity mHomeNavListBean, GroupAdapterHomeFragment mGroupAdapterHomeFragment) {
        this.mHomeNavListBean = mHomeNavListBean;
        this.mGroupAdapterHomeFragment = mGroupAdapterHomeFragment;
    }


    @Override
    public void onModelCreate(Context context) {
        mContext = context;
    }

    @Override
    public View getGroupViewCreate(int groupPosition, HomeModelEntity groupData, LayoutInflater layoutInflater, ViewGroup viewParent) {
        View myView = layoutInflater.inflate(R.layout.item_buyer_show_navigation, null);
        viewFlipper = ViewHolder.get(myView, R.id.viewFlipper);
        rl_item_all = ViewHolder.get(myView, R.id.rl_item_all);
        view_modeNotificationEdge = ViewHolder.get(myView, R.id.view_modeNotificationEdge);
        return myView;
    }

    @Override
    public void onGroupViewAttach(final int groupPosition, final HomeModelEntity mHomeModelEntity, final View groupView) {
        ModelSettingsUtil.settingModelTopEdge(mHomeModelEntity, view_modeNotificationEdge);
        // The module hides itself when the entity or its content list is null, or when the
        // buyer-show list is null or empty, though only the buyer-show list is displayed.
        if (mHomeModelEntity == null || mHomeModelEntity.getContentList() == null || mHomeModelEntity.getBuyerShowList() == null || mHomeModelEntity.getBuyerShowList().size() <= 0) {
            ViewUtil.setViewVisibility(View.GONE, rl_item_all);
            return;
        } else {
            ViewUtil.setViewVisibility(View.VISIBLE, rl_item_all);
        }
        // The click listener is replaced on each bind. It opens the buyer-show page using the
        // context stored by onModelCreate.
        rl_item_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, BuyerShowActivity.class));
            }
        });
        // Clearing first keeps a rebind from appending a second set of pages to the ones already
        // there.
        viewFlipper.removeAllViews();
        showViewFlipper(mHomeModelEntity.getBuyerShowList());
        // A single page gives nothing to flip, so auto start is turned off and flipping stopped.
        // With two or more pages, flipping starts at once.
        if(mHomeModelEntity.getBuyerShowList().size()<=1){
            viewFlipper.setAutoStart(false);
            viewFlipper.stopFlipping();
        }else {
            viewFlipper.setAutoStart(true);
            viewFlipper.startFlipping();
        }
    }

    private void showViewFlipper(final List<BuyerShowEntity> buyerShowList) {
        // Pages are added in list order, one inflated layout per entry, each with its own
        // RequestOptions: center crop followed by GlideRoundTransform.
        for (int i = 0; i < buyerShowList.size(); i++) {
            View view = View.inflate(mContext, R.layout.buyershow_navigation_one_layout, null);
            ImageView iv_goods = (ImageView) view.findViewById(R.id.iv_goods);
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            RequestOptions options = new RequestOptions();
            options.centerCrop();
            options.transform(new GlideRoundTransform(AppApplication.instance, 5));

            // The same drawable is shown while the image loads and when loading fails.
            Glide.with(AppApplication.instance).load(buyerShowList.get(i).getProdPicUrl())
                    .placeholder(R.drawable.icon_groupbuying_product_bg)
                    .error(R.drawable.icon_groupbuying_product_bg)
                    .apply(options)
                    .into(iv_goods);
            tv_content.setText(buyerShowList.get(i).getOrderAssessment());
            viewFlipper.addView(view);

        }
    }

    @Override
    public String getGroupModelID() {
        return "449748590001";
    }

}
