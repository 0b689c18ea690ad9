/*
 * Shows a grid of picked photos plus an optional trailing "add" cell, and reports taps back
 * through OnImageClickListener. getCount decides whether the add cell exists by comparing the list
 * size with maxNumber. getView then binds each position either as a photo cell or as the add cell,
 * switching between two layouts inside one recycled item view. The static visibility helpers do
 * that switch and fade in a layout only when it actually changes state.
 */
package com.raltelin.qianheshengyun.app.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.raltelin.qianheshengyun.app.R;

import java.util.List;

/**
 * 图片选择适配器
 */
public class PhotoPickerAdapter extends BaseAdapter {
    static String TAG = PhotoPickerAdapter.class.getSimpleName();
    private LayoutInflater mInflater;

    private Context mContext;
    private List<String> mBitmaps;
    private OnImageClickListener mOnImageClick;
    private int maxNumber;

    /**
     * The list is held by reference, not copied. The caller's changes show only after
     * notifyDataSetChanged or notifyWithData.
     */
    public PhotoPickerAdapter(Context context, List<String> bitmaps, OnImageClickListener onImageClick) {

        mInflater = LayoutInflater.from(context);
        mBitmaps = bitmaps;
        mOnImageClick = onImageClick;
        mContext = context;
    }

    /**
     * maxNumber starts at 0, so until this is called no add cell is ever shown.
     */
    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }

    /**
     * Replaces the held list with the given one and redraws every cell.
     */
    public void notifyWithData(List<String> bitmaps) {
        mBitmaps = bitmaps;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra slot is reserved for the add cell while there is room left. For example, with
        // maxNumber 9 and 3 photos the count is 4, and position 3 becomes the add cell. With 9
        // photos the count stays 9.
        if (mBitmaps.size() < maxNumber) {
            return (mBitmaps.size() + 1);
        }
        return mBitmaps.size();
    }

    @Override
    public Object getItem(int position) {
        return mBitmaps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // The inflated item has both an image layout and an add layout. The ViewHolder is
            // stored as the tag so recycled views skip the findViewById lookups.
            convertView = mInflater.inflate(R.layout.adapter_photo_picker_item, null);

            holder.mLayoutImg = (RelativeLayout) convertView.findViewById(R.id.layout_img);
            holder.mImageShow = (ImageView) convertView.findViewById(R.id.img_show);
            holder.mDeleteImg = (ImageView) convertView.findViewById(R.id.img_delete);
            holder.mLayoutAdd = (RelativeLayout) convertView.findViewById(R.id.layout_add);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        // Positions inside the list are photo cells. The extra position at the end is the add
        // cell.
        if(position < mBitmaps.size()){
            swapViewWithAnimation(holder.mLayoutAdd, holder.mLayoutImg, true);
            Glide.with(mContext).load(mBitmaps.get(position)).error(R.drawable.defaulticon_mid).placeholder(R.drawable.defaulticon_mid).into(holder.mImageShow);


            // Listeners are set again on every bind because recycled views would otherwise keep
            // the position from an earlier bind.
            holder.mImageShow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnImageClick.onImageClick(position);
                }
            });
            holder.mDeleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnImageClick.onImageDeleteClick(position);
                }
            });
        }else{
            // The photo-cell listeners may still be attached from an earlier bind, but their
            // layout is hidden here.
            swapViewWithAnimation(holder.mLayoutImg, holder.mLayoutAdd, true);
            holder.mLayoutAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnImageClick.onImageAddClick();
                }
            });
        }
        return convertView;
    }

    private class ViewHolder {
        private RelativeLayout mLayoutImg;
        private RelativeLayout mLayoutAdd;
        private ImageView mImageShow;
        private ImageView mDeleteImg;

    }

    /**
     * Hides goneView first, then shows showView. Only showView can be faded in, because the
     * animation is applied only to views made VISIBLE.
     */
    public static void swapViewWithAnimation(View goneView, View showView, boolean atrueimate) {
        setViewVisiblityWithAnimation(View.GONE, atrueimate, goneView);
        setViewVisiblityWithAnimation(View.VISIBLE, atrueimate, showView);
    }

    /**
     * 根据模式选择显示和隐藏View，是否开启动画
     */
    public static void setViewVisiblityWithAnimation(int targetState, boolean atrueimate, View... targetViews) {
        if (targetViews == null || targetViews.length == 0) {
            return;
        }
        // A single fade-in object is shared by every view that becomes visible in this call.
        AlphaAnimation animation = null;
        if (atrueimate) {
            animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(600);
        }
        for (int i = 0; i < targetViews.length; i++) {
            View targetView = targetViews[i];
            // Views already in the target state are skipped. A recycled cell that keeps its layout
            // is therefore not faded in again.
            if (targetView.getVisibility() != targetState) {
                targetView.setVisibility(targetState);
                if (targetState == View.VISIBLE && animation != null) {
                    targetView.setAnimation(animation);
                }
            }
        }
    }


    public interface OnImageClickListener {
        public void onImageClick(int position);
        public void onImageDeleteClick(int position);
        public void onImageAddClick();
    }
}
