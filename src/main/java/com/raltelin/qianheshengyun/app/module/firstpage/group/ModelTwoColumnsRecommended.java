/*
 * Renders a home-page row of two recommendation images side by side, each half the window width.
 * onModelCreate must run first to set that width, and getGroupViewCreate sizes both slots by a
 * 270:109 ratio. onGroupViewAttach shows the row only when there are at least two entries, then
 * fills the left and right slots from the first two. setImageData loads each picture, with GIFs
 * taking a separate path, and wires a click that navigates to the entry's target and records
 * slot-specific analytics.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.group;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.group.AdapterGroupModel;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtils;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupAdapterHomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;

import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ModelTwoColumnsRecommended implements AdapterGroupModel<HomeModelEntity> {
    private Context mContext;
    private int width;
    private HomeNavListBeanEntity homeNavListBean;//整个tab的信息
    private GroupAdapterHomeFragment mGroupAdapterHomeFragment;

    public ModelTwoColumnsRecommended(HomeNavListBeanEntity homeNavListBean, GroupAdapterHomeFragment mGroupAdapterHomeFragment) {
        this.homeNavListBean = homeNavListBean;
        this.mGroupAdapterHomeFragment = mGroupAdapterHomeFragment;
    }

    @Override
    public void onModelCreate(Context context) {
        mContext = context;
        // Half the window width by integer division; a 1081 px window gives 540.
        width = DeviceUtils.getWindowWidth(mContext)/2;
    }

    @Override
    public View getGroupViewCreate(int groupPostion, HomeModelEntity data, LayoutInflater inflater, ViewGroup parentgroup) {
        View view = inflater.inflate(R.layout.model_two_columns_recommended,null);
        ImageView model_two_columns_recommended_left = ViewHolder.get(view, R.id.model_two_columns_recommended_left);
        ImageView model_two_columns_recommended_right = ViewHolder.get(view, R.id.model_two_columns_recommended_right);
        // Default slot height from the 270:109 ratio: width 540 gives 540 * 109 / 270 = 218.
        int height = width * 109 / 270;
        model_two_columns_recommended_left.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        model_two_columns_recommended_right.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        return view;
    }

    @Override
    public void onGroupViewAttach(int groupPostion, HomeModelEntity data, View convertView) {
        LinearLayout recommended_layout = ViewHolder.get(convertView, R.id.recommended_layout);
        ModelSettingsUtil.settingModelTopEdge(data, ViewHolder.get(convertView, R.id.view_modelTwoColumnsRecommended));
        // The two slots are fetched as GifImageView so animated drawables can be set on them; left
        // is index 0, right is index 1.
        GifImageView[] imageViews = {
                ViewHolder.get(convertView, R.id.model_two_columns_recommended_left),
                ViewHolder.get(convertView, R.id.model_two_columns_recommended_right)
        };
        List<HomeRowContentEntity> list = data.getContentList();
        // Analytics code per slot: left clicks log 1284, right clicks log 1285.
        String[] TwoRecommendedIDs = {"1284", "1285"};
        if (null != list) {
            // An empty list or exactly one entry hides the whole row. A null list leaves the views as inflated.
            if (list.size() <= 1) {
                recommended_layout.setVisibility(View.GONE);
            } else {
                recommended_layout.setVisibility(View.VISIBLE);
                for (int index = 0; index < imageViews.length; index++) {
                    // Both slots take the first entry's origin height, in raw pixels, so the two
                    // always share a height; a zero height falls back to the ratio default.
                    int height = list.get(0).getPicOriginHeight();
                    if (height == 0) {
                        height = width * 109 / 270;
                    }
                    imageViews[index].setLayoutParams(new LinearLayout.LayoutParams(width, height));
                    // Entries past the second are ignored.
                    if (index < list.size()) {
                        HomeRowContentEntity mRowEntity = list.get(index);
                        setImageData(groupPostion, TwoRecommendedIDs[index], data, imageViews[index], mRowEntity, index);
                    }
                }
            }
        }
    }

    private void setImageData(final int parentPosition, final String typeCode, final HomeModelEntity mEntity, final ImageView mImageView, final HomeRowContentEntity mRowEntity, final int index) {
        // The extension test is case-sensitive, so a URL ending in .GIF goes through the ordinary
        // loader.
        if(mRowEntity.getPicture().endsWith(".gif")){
            final GifDrawable[] gifDrawable = {null};
            // Glide decodes the GIF, then its raw bytes are re-wrapped as an android-gif-drawable
            // GifDrawable for display; on IOException the stack trace is printed and the view
            // keeps its current image.
            Glide.with(mContext).asGif().load(mRowEntity.getPicture()).into(new CustomTarget<com.bumptech.glide.load.resource.gif.GifDrawable>() {
                @Override
                public void onResourceReady(@NonNull com.bumptech.glide.load.resource.gif.GifDrawable resource, @Nullable Transition<? super com.bumptech.glide.load.resource.gif.GifDrawable> transition) {
                    try {
                        gifDrawable[0] = new pl.droidsonroids.gif.GifDrawable(resource.getBuffer());
                        mImageView.setImageDrawable(gifDrawable[0]);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Clearing does nothing, so the last drawable stays on the view.
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        }else{
            // Static pictures load with bg_loading_index as placeholder.
            ImageLoadManager.getInstance().getFrame().loadImage(mContext, mRowEntity.getPicture(), mImageView, R.drawable.bg_loading_index);
        }
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigates first, then records the click with the slot's code and index.
                HomePageSectionView.setNextPageInfo(mRowEntity, mContext, null);
                RecordAgent.collectAgent(mContext, typeCode, parentPosition, mRowEntity.getShowmoreLinktype(),
                        mRowEntity.getShowmoreLinkvalue(), mEntity.getColumnType(), mEntity.getColumnName(),
                        TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(),
                        index);
            }
        });
    }
    @Override
    public String getGroupModelID() {
        return "4497471600010003";
    }
}
