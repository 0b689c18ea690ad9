/*
 * Binds each row of a two-column anchor grid. Every GridAvAnthorEntity row holds a left and a
 * right anchor, and onViewAttach fills, shows or hides each half on its own. Rows are inflated
 * from item_av_anchor in onViewCreate, and the paging base class supplies the row items. A tap on
 * a half is forwarded to the AnchorAdapterClickListenter given through the setter, with that
 * half's anchor entity.
 */
package com.raltelin.qianheshengyun.app.module.av;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.AvAnthorEntity;
import com.raltelin.qianheshengyun.app.module.av.AvAnchorListFragment.GridAvAnthorEntity;

import java.util.List;

public class AvAnchorAdapter extends BasePagingFrameAdapter<GridAvAnthorEntity> {


    /**
     * Passed as the context to every avatar image load.
     */
    private Activity mActivity;

    /**
     * Read when a half is tapped, not when it is bound, so a listener set after binding still gets
     * the clicks; while it is null, taps do nothing.
     */
    private AnchorAdapterClickListenter mAnchorAdapterClickListenter;

    public AvAnchorAdapter(Activity activity, List<GridAvAnthorEntity> gridAvAnthorEntityList){
        super(activity,gridAvAnthorEntityList);
        mActivity=activity;
    }

    @Override
    protected View onViewCreate(int position, LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_av_anchor,parent,false);
    }

    @Override
    protected void onViewAttach(int position, GridAvAnthorEntity item, View convertView) {

        // Looks up the container, avatar and name views of both halves from the row through
        // ViewHolder before any branch runs, so each half can then be shown or hidden.
        View llLeft= ViewHolder.get(convertView,R.id.left_in_layout);
        ImageView ivIconLeft=(ImageView)ViewHolder.get(convertView,R.id.item_left_headimage);
        TextView tvNameLeft=(TextView)ViewHolder.get(convertView,R.id.item_left_username);

        View llRight=ViewHolder.get(convertView,R.id.right_in_layout);
        ImageView ivIconRight=(ImageView)ViewHolder.get(convertView,R.id.item_right_headimage);
        TextView tvNameRight=(TextView)ViewHolder.get(convertView,R.id.item_right_username);


        // A null row item leaves the row's views as they are.
        if(item!=null){
            if(item.leftAvAnthorEntity!=null){
                llLeft.setVisibility(View.VISIBLE);
                llLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mAnchorAdapterClickListenter != null) {
                            mAnchorAdapterClickListenter.onLeftClick(item.leftAvAnthorEntity);
                        }
                    }
                });
                tvNameLeft.setText(item.leftAvAnthorEntity.nickName);
                // An anchor with an empty or null avatar URL gets the fixed bg_pretermission
                // image. Otherwise the URL is loaded, with default_half_with_bg as the
                // placeholder.
                if(TextUtils.isEmpty(item.leftAvAnthorEntity.memberAvatar)){
                    ivIconLeft.setImageResource(R.drawable.bg_pretermission);
                }else{
                    ImageLoadManager.getInstance().getFrame().loadImage(mActivity, item.leftAvAnthorEntity.memberAvatar,
                            ivIconLeft, R.drawable.default_half_with_bg);
                }
            }else{
                llLeft.setVisibility(View.GONE);
            }
            // The right anchor is null in the last row when list2Grid pairs an odd number of
            // anchors. For example, five anchors give a third row with only a left anchor, so the
            // right half is set GONE there.
            if(item.rightAvAnthorEntity!=null){
                llRight.setVisibility(View.VISIBLE);
                llRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mAnchorAdapterClickListenter != null) {
                            mAnchorAdapterClickListenter.onRightClick(item.rightAvAnthorEntity);
                        }
                    }
                });

                tvNameRight.setText(item.rightAvAnthorEntity.nickName);
                if(TextUtils.isEmpty(item.rightAvAnthorEntity.memberAvatar)){
                    ivIconRight.setImageResource(R.drawable.bg_pretermission);
                }else{
                    ImageLoadManager.getInstance().getFrame().loadImage(mActivity, item.rightAvAnthorEntity.memberAvatar,
                            ivIconRight, R.drawable.default_half_with_bg);
                }

            }else{
                llRight.setVisibility(View.GONE);
            }
        }
    }

    public void setAnchorAdapterClickListenter(AnchorAdapterClickListenter anchorAdapterClickListenter) {
        this.mAnchorAdapterClickListenter = anchorAdapterClickListenter;
    }

    /**
     * Callback for taps on a row half. onLeftClick and onRightClick each receive the anchor of the
     * tapped half, which is never null because a click listener is only attached to a half that
     * has an entity.
     */
    interface AnchorAdapterClickListenter {
        void onLeftClick(AvAnthorEntity info);

        void onRightClick(AvAnthorEntity info);
    }
}
