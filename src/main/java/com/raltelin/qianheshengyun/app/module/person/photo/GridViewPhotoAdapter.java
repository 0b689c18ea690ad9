/*
 * Grid adapter for local image files. onViewCreate inflates each cell with a square image sized to
 * a third of the window width, and onViewAttach loads the file, sets the check mark from the
 * hosting PhotoAlbumActivity's selection map, and passes check-mark taps with the file path to the
 * listener. An mSelectNumber of 1 hides the check mark.
 */
package com.raltelin.qianheshengyun.app.module.person.photo;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.BaseFrameAdapter;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtils;
import com.raltelin.qianheshengyun.app.entity.ImageFileEntity;

import java.util.List;

public class GridViewPhotoAdapter extends BaseFrameAdapter<ImageFileEntity> {

    private int mSelectNumber = 0;
    private int width = 0;

    public GridViewPhotoAdapter(Context context, List<ImageFileEntity> data) {
        super(context, data);
        // Integer arithmetic: a 1080 px wide window gives (1080 - 10) / 3 = 356 px per side.
        width = (DeviceUtils.getWindowWidth(context) - 10) / 3;
    }

    public void setSelectNumber(int selectNumber) {
        this.mSelectNumber = selectNumber;
    }

    @Override
    protected View onViewCreate(int position, LayoutInflater inflater, ViewGroup parent) {

        View itemView = inflater.inflate(R.layout.select_grid_photo, null);
        ImageView grid_photo = ViewHolder.get(itemView, R.id.select_grid_photo_image);
        // Width and height are both set to the computed size so every cell is square.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
        grid_photo.setLayoutParams(params);
        return itemView;
    }

    @Override
    protected void onViewAttach(int position, final ImageFileEntity entity, View itemView) {

        ImageView grid_photo = ViewHolder.get(itemView, R.id.select_grid_photo_image);
        ImageView grid_photo_check = ViewHolder.get(itemView, R.id.select_grid_photo_check);

        Context context = getContext();
        // entity.data is treated as a local file path and turned into a file URI; the context must
        // be an Activity for this cast.
        ImageLoadManager.getInstance().getFrame().loadImage((Activity) context, "file://" + entity.data, grid_photo, R.drawable.bg_loading_index);
        // The context must be a PhotoAlbumActivity. A path missing from its selection map counts
        // as unchecked; otherwise the stored Boolean picks the checked or unchecked icon.
        if (((PhotoAlbumActivity) context).getSelectImageMap().get(entity.data) == null) {
            grid_photo_check.setBackgroundResource(R.drawable.icon_photo_uncheck);
        } else {
            grid_photo_check.setBackgroundResource(((PhotoAlbumActivity) context).getSelectImageMap().get(entity.data) ? R.drawable.icon_photo_check : R.drawable.icon_photo_uncheck);
        }
        // A value of 1 hides the check mark; any other value, including the default 0, shows it.
        if (mSelectNumber == 1) {
            grid_photo_check.setVisibility(View.GONE);
        } else {
            grid_photo_check.setVisibility(View.VISIBLE);
        }
        // Rebound on every attach so the tap reports the entity currently shown in this cell; taps
        // are ignored while no listener is set.
        grid_photo_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickCheckListener(v, entity.data);
                }
            }
        });
    }

    private CheckPhotoListener listener;

    void setClickListener(CheckPhotoListener listener) {
        this.listener = listener;
    }

    interface CheckPhotoListener {
        void clickCheckListener(View v, String selectPath);
    }
}
