/*
 * RecyclerView adapter that shows at most six product tiles, each with its picture and, when the
 * product is playing, an overlay marking it as playing. Each item in the list must be a
 * TodayProduct, because binding casts it to one even though the class is generic. Click and
 * long-click on a whole tile are forwarded to the listener set through setOnViewItemClickListener.
 * The listener receives only the tapped view, so the caller must work out the position itself.
 */
package com.raltelin.qianheshengyun.app.module.search.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.TodayProduct;

import java.util.List;

public class TVPlayingShowAdapter<T> extends RecyclerView.Adapter<TVPlayingShowAdapter.MyViewHolder> {

    private Context mContext;
    private List<T> mDataList;
    private boolean scaled = false;

    public TVPlayingShowAdapter(Context context, List<T> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        LogUtils.i(TVPlayingShowAdapter.class.getSimpleName(),"创建....");
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tv_playing_search, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        // Listeners are attached once, when a view is created, not on every bind. They read
        // onItemClickListener when the tap happens, so a listener set after the list is shown
        // still receives events.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onLongItemClick(v);
                }
                // Returning true consumes the long press, so the plain click listener below does
                // not also fire for the same gesture.
                return true;
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // Caps the visible count at six: a list of 10 shows 6 tiles, and a list of 4 shows 4. The
        // list must not be null.
        return mDataList.size() > 6 ? 6 : mDataList.size();
    }

    /**
     * Stays null until setOnViewItemClickListener is called. While it is null, taps and long
     * presses are ignored.
     */
    OnItemClickListener onItemClickListener;

    public void setOnViewItemClickListener(OnItemClickListener itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view);

        void onLongItemClick(View view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        LogUtils.i(TVPlayingShowAdapter.class.getSimpleName(),"处理....");
        // Throws ClassCastException if the list holds anything other than TodayProduct.
        TodayProduct todayProduct = (TodayProduct) mDataList.get(position);
        // The placeholder is shown while the image loads, and the same default icon is used if
        // loading fails.
        Glide.with(AppApplication.instance).load(todayProduct.getProductPic()).placeholder(R.drawable.icon_default)
                .error(R.drawable.icon_default).centerCrop().into(holder.iv_goods);
        // Only status 1 shows the three playing views. The else branch hides them again, which
        // matters because holders are recycled and may still show the overlay from an earlier
        // playing item.
        if (todayProduct.getPlayStatus() == 1) {
            holder.tv_playing_status.setVisibility(View.VISIBLE);
            holder.iv_playing.setVisibility(View.VISIBLE);
            holder.view_shadow.setVisibility(View.VISIBLE);
        } else {
            holder.tv_playing_status.setVisibility(View.GONE);
            holder.iv_playing.setVisibility(View.GONE);
            holder.view_shadow.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same view type, so all rows share one pool of holders.
        return 1;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_goods;
        TextView tv_forenotice_time;
        TextView tv_playing_status;
        View view_shadow;
        ImageView iv_playing;
        public MyViewHolder(View itemView) {
            super(itemView);
            iv_goods = ViewHolder.get(itemView, R.id.iv_goods);
            view_shadow = ViewHolder.get(itemView, R.id.view_shadow);
            iv_playing = ViewHolder.get(itemView, R.id.iv_playing);
            tv_playing_status = ViewHolder.get(itemView, R.id.tv_playing_status);
            tv_forenotice_time = ViewHolder.get(itemView, R.id.tv_forenotice_time);
        }
    }

}
