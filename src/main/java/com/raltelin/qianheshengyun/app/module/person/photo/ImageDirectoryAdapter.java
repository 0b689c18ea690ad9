/*
 * List adapter for image folders: each row shows the folder's first file as a thumbnail, decoded
 * by BitMapUtils to fit within 600 by 700, and the folder name followed by its file count in
 * parentheses.
 */
package com.raltelin.qianheshengyun.app.module.person.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.BaseFrameAdapter;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.ImageDirectoryEntity;

import java.util.List;

public class ImageDirectoryAdapter extends BaseFrameAdapter<ImageDirectoryEntity> {

    public ImageDirectoryAdapter(Context context, List<ImageDirectoryEntity> data) {
        super(context, data);
    }

    @Override
    protected View onViewCreate(int position, LayoutInflater inflater, ViewGroup parent) {

        return inflater.inflate(R.layout.select_photo_directory, null);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onViewAttach(int position, ImageDirectoryEntity entity, View itemView) {

        ImageView directory_image = ViewHolder.get(itemView, R.id.img_directoryphoto);
        TextView directory_name = ViewHolder.get(itemView, R.id.tv_directoryname);

        // Each folder must hold at least one file, or get(0) throws; the decode runs synchronously
        // every time a row is attached.
        String path = entity.files.get(0).data;
        // convertToBitmap returns null when decoding fails, and that null is passed straight to
        // the ImageView.
        Bitmap bitmap = BitMapUtils.convertToBitmap(path, 600, 700);

        directory_image.setImageBitmap(bitmap);

        // A folder named Camera with 42 files shows as "Camera (42)".
        String name = entity.name + " (" + entity.files.size() + ")";
        directory_name.setText(name);
    }
}
