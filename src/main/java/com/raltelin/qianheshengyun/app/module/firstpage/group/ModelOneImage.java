/*
 * Renders a home-page block as a single image taken from the first content row. The image loads as
 * an animated GIF when the picture URL ends in ".gif" and as a still image otherwise. As with the
 * other group models, the Context comes from onModelCreate, getGroupViewCreate inflates the
 * layout, and onGroupViewAttach binds it. Image loads are tied to the fragment through Glide.with.
 * A tap on the image opens the first row's target page and records the click through RecordAgent.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.group;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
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
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;

import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ModelOneImage implements AdapterGroupModel<HomeModelEntity> {

    private Context mContext;
    /**
     * Source of the tab label for click records: its name, or its remark when the name is empty.
     */
    private HomeNavListBeanEntity homeNavListBean;
    /**
     * Passed to Glide.with so that image requests follow this fragment's lifecycle.
     */
    private GroupAdapterHomeFragment mGroupAdapterHomeFragment;

    public ModelOneImage(HomeNavListBeanEntity homeNavListBean,GroupAdapterHomeFragment fragment) {
        this.homeNavListBean = homeNavListBean;
        mGroupAdapterHomeFragment = fragment;
    }

    @Override
    public void onModelCreate(Context context) {
        mContext = context;
    }

    @Override
    public View getGroupViewCreate(int position, HomeModelEntity data, LayoutInflater inflater, ViewGroup parentView) {
        // Inflated with a null parent, so the root view gets no layout params from the list
        // container.
        return inflater.inflate(R.layout.item_model_ten, null);
    }

    @Override
    public void onGroupViewAttach(final int parentPosition, final HomeModelEntity data, View groupView) {
        View item_model_ten_layout = ViewHolder.get(groupView, R.id.item_model_ten_layout);
        View edgeView = ViewHolder.get(groupView, R.id.view_modeOneImage);
        GifImageView gif_imageview = ViewHolder.get(groupView, R.id.gif_imageview);

        // The top edge is applied before any content check, so it is set even when the block has
        // no rows.
        ModelSettingsUtil.settingModelTopEdge(data, edgeView);
        List<HomeRowContentEntity> contentList = data.getContentList();
        if (contentList != null && contentList.size() > 0) {
            ViewUtil.setViewVisibility(View.VISIBLE, item_model_ten_layout);
            HomeRowContentEntity item = contentList.get(0);
            if (item != null && item.getProductInfo() != null) {
                // A positive height fixes the image at that many pixels and full width; zero or a
                // negative value keeps the layout's own height.
                if (item.getPicHeight() > 0) {
                    gif_imageview.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, item.getPicHeight()));
                }
                // A one-element array lets the anonymous target store the decoded drawable,
                // because a captured local must be effectively final.
                final GifDrawable[] gifDrawable = {null};
                // The ".gif" check is case-sensitive, so a URL ending in ".GIF" takes the
                // still-image path.
                if (item.getPicture().endsWith(".gif")) {
                    Glide.with(mGroupAdapterHomeFragment)
                            .asGif()
                            .load(item.getPicture())
                            .into(new CustomTarget<com.bumptech.glide.load.resource.gif.GifDrawable>() {

                                @Override
                                public void onResourceReady(com.bumptech.glide.load.resource.gif.GifDrawable resource1, Transition<? super com.bumptech.glide.load.resource.gif.GifDrawable> transition) {
                                    try {
                                        // Glide's decoded GIF exposes its raw bytes through
                                        // getBuffer, and an android-gif-drawable GifDrawable is
                                        // rebuilt from them for the GifImageView. On an
                                        // IOException only the stack trace is printed and
                                        // setImageDrawable is not called.
                                        gifDrawable[0] = new GifDrawable(resource1.getBuffer());
                                        gif_imageview.setImageDrawable(gifDrawable[0]);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onLoadCleared(Drawable placeholder) {

                                }


                            });
                } else {
                    // Heights above 50 get the large default placeholder and all others a white
                    // one. For example, 300 shows default_big_bg, while 40 or 0 shows white.
                    if (item.getPicHeight() > 50) {
                        Glide.with(mGroupAdapterHomeFragment).load(item.getPicture()).placeholder(R.drawable.default_big_bg).into(gif_imageview);
                    } else {
                        Glide.with(mGroupAdapterHomeFragment).load(item.getPicture()).placeholder(R.drawable.white).into(gif_imageview);
                    }
                }

            }
        } else {
            // The click handler below returns early in this case, so tapping the blank area does
            // nothing.
            ViewUtil.setViewVisibility(View.VISIBLE, item_model_ten_layout);//仍然显示 图片展示为空白
        }
        gif_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The content is checked again at tap time because the list is read from the
                // entity when the click happens.
                if (data.getContentList() == null || data.getContentList().isEmpty()) {
                    return;
                }
                //直接跳转 只有一个条目 默认点击第一项即可
                HomePageSectionView.setNextPageInfo(data.getContentList().get(0), mContext, null);
                // The block position is sent, and the final argument is 0 because only the first
                // row is ever used.
                RecordAgent.collectAgent(mContext, "1335", parentPosition,
                        data.getContentList().get(0).getShowmoreLinktype(),
                        data.getContentList().get(0).getShowmoreLinkvalue(),
                        data.getColumnType(),
                        data.getColumnName(),
                        TextUtils.isEmpty(homeNavListBean.getNavName()) ?
                                homeNavListBean.getRemark() : homeNavListBean.getNavName(),
                        0);
            }
        });
    }

    @Override
    public String getGroupModelID() {
        // Fixed identifier returned unchanged, which the group adapter uses to match blocks to
        // this model.
        return "4497471600010002";
    }
}
