/*
 * Shows the chosen RoomGoods in a RecyclerView, one row each with picture, name, price and a
 * delete icon. Rows are inflated and their views cached in onCreateViewHolder, then filled in
 * onBindViewHolder. Tapping delete only reports the row's position to the registered
 * OnDeleteGoodsLitener. The adapter never changes the list itself, so the owner must update it and
 * refresh the adapter.
 */
package com.raltelin.qianheshengyun.app.module.interactivetv.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.entity.RoomGoods;

import java.util.List;

/**
 * 创建直播间显示商品类
 */

public class CreateRoomAdapter extends RecyclerView.Adapter<CreateRoomAdapter.ViewHolder> {

    /**
     * Assigned directly from the constructor argument, so changes the owner makes to that list are
     * what the next refresh shows.
     */
    private List<RoomGoods> mArrayList;
    private LayoutInflater mInflater;
    private Activity acticity;
    private OnDeleteGoodsLitener mListener;
    public void setOnDeleteGoodsitener(OnDeleteGoodsLitener listener) {
        this.mListener = listener;
    }

    public CreateRoomAdapter(Context context, List<RoomGoods> arrayList) {
        mInflater = LayoutInflater.from(context);
        mArrayList = arrayList;
        // The context must be an Activity, or this cast throws; it is used for image loading.
        acticity = (Activity) context;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mArrayList == null ? 0 : mArrayList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.create_room_item, parent,false);
        ViewHolder vh = new ViewHolder(v);
        vh.mGoodsPic = (ImageView)v.findViewById(R.id.create_room_item_image);
        vh.mImageDelete = (ImageView)v.findViewById(R.id.create_room_item_image_delete);
        vh.mGoodsName = (TextView)v.findViewById(R.id.create_room_item_name);
        vh.mGoodsPrice = (PriceTextView)v.findViewById(R.id.create_room_item_price);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Rows whose entry is null are left unbound, keeping whatever the reused view showed
        // before.
        if (mArrayList != null && mArrayList.size() > 0 && mArrayList.get(position) != null) {
            RoomGoods item = mArrayList.get(position);
            ImageLoadManager.getInstance().getFrame().loadImage(acticity, item.productPic, holder.mGoodsPic, R.drawable.bg_loading_index);
            holder.mGoodsName.setText(item.productName);
            holder.mGoodsPrice.setTextContent(item.sellPrice);
            holder.mImageDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The position is the one captured when this row was bound; removing the
                        // item and refreshing is left to the listener.
                        mListener.onDeleteClick(position);
                    }
                }
            });
        }
    }

    /**
     * The view fields are filled by onCreateViewHolder right after construction.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mGoodsPic;
        ImageView mImageDelete;
        TextView mGoodsName;
        PriceTextView mGoodsPrice;

        public ViewHolder(View view) {
            super(view);
        }
    }

    public interface OnDeleteGoodsLitener{
        void onDeleteClick(int position);
    }
}
