/*
 * Shows a grid of images, one per string in the list given to setData, each loaded into a recycled
 * ImageView with a loading placeholder.
 */
package com.raltelin.qianheshengyun.app.module.order.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.raltelin.qianheshengyun.app.R;

import java.util.ArrayList;

/**
 * 展示图片 adapeter
 */
public class GridViewAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<String> mData;

    static class ViewHolder {
        ImageView mImageView;
    }

    public GridViewAdapter(Context context) {
        mContext = context;
    }

    public void setData(ArrayList<String> data) {
        // Doesn't notify the grid, so callers must call notifyDataSetChanged after replacing the
        // data.
        mData = data;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid, so getView is not reached while mData is null.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = null;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_gridview_layout, parent, false);
            holder.mImageView = (ImageView) view.findViewById(R.id.item_img);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }


        // The context is cast to Activity, so the adapter must be built with an Activity; the
        // string at this position is passed to the image loader as the source.
        ImageLoadManager.getInstance().getFrame().loadImage((Activity)mContext, mData.get(position) , holder.mImageView, R.drawable.bg_loading_index);

        return view;

    }
}
