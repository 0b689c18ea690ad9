/*
 * Shows a list of image URLs as RecyclerView items, loading each one with Glide into an ImageView
 * from R.layout.item_image. A single OnItemClickListener receives two kinds of events. Taps on an
 * item report its adapter position. The shared CenterSnapHelper, which each holder hooks into when
 * created, reports a position through onCallPosition. Both paths read the listener field when the
 * event fires, so setOnItemClickListener may be called before or after holders exist.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.scaleLayoutManager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.R;

import java.util.ArrayList;
import java.util.List;

public class DataAdapter extends RecyclerView.Adapter<DataAdapter.MyViewHolder> {

    public OnItemClickListener onItemClickListener;
    /**
     * The constructor replaces this empty list with the caller's list without copying it, so later
     * changes to that list show up only after the adapter is notified.
     */
    List<String> mDataList = new ArrayList<>();
    Context mContext;
    CenterSnapHelper mCenterSnapHelper;

    public DataAdapter(Context context, CenterSnapHelper centerSnapHelper, List<String> dataList) {
        this.mDataList = dataList;
        mContext = context;
        mCenterSnapHelper = centerSnapHelper;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_image, parent, false));
    }

    /**
     * The image request goes through the application instance rather than the holder's view. The
     * same drawable serves as both placeholder and error image, so a failed or slow URL still
     * shows that drawable.
     */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        ((RequestBuilder) ((RequestBuilder) Glide.with(AppApplication.instance)
                .load(mDataList.get(position))
                .placeholder(R.drawable.icon_groupbuying_product_bg))
                .error(R.drawable.icon_groupbuying_product_bg))
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            // getAdapterPosition can return RecyclerView.NO_POSITION while the item is being
            // removed or is not yet laid out, so listeners may receive -1.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });

            // Every new holder registers a callback on the one shared CenterSnapHelper. The
            // callback ignores this holder and only forwards the snapped position to the adapter's
            // current listener, so nothing depends on which holder's callback ends up registered.
            mCenterSnapHelper.setCallBackPositionListener(new CenterSnapHelper.CallBackPositionListener() {
                @Override
                public void callBackPosition(int position) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onCallPosition(position);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * 位置回调
         * @param position
         */
        void onCallPosition(int position);

        /**
         * item 点击事件
         * @param v
         * @param position
         */
        void onItemClick(View v, int position);
    }
}
