package com.raltelin.qianheshengyun.app.module.firstpage.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupAdapterHomeFragment;

/**
 * The auto-playing video card of the home video module: it shows the one content entry it is
 * given (its picture as the cover) and reports a tap with that entry.
 */
public class AutoVideoListAdapter extends RecyclerView.Adapter<AutoVideoListAdapter.VideoHolder> {

    public interface RecyclerItemClickListener {
        void onItemClick(View view, int position, HomeRowContentEntity entity);
    }

    private final Context mContext;
    private final HomeRowContentEntity mEntity;
    private final Handler mHandler;
    private final GroupAdapterHomeFragment mFragment;
    private RecyclerItemClickListener mListener;

    public AutoVideoListAdapter(Context context, HomeRowContentEntity entity, Handler handler, GroupAdapterHomeFragment fragment) {
        this.mContext = context;
        this.mEntity = entity;
        this.mHandler = handler;
        this.mFragment = fragment;
    }

    public void setOnRecyclerItemClickListener(RecyclerItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoHolder(LayoutInflater.from(mContext).inflate(R.layout.item_auto_video_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final VideoHolder holder, final int position) {
        ImageLoadManager.getInstance().getFrame().loadImage(mContext, mEntity.getPicture(), holder.ivVideoPicture, R.drawable.bg_loading_index);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v, holder.getAdapterPosition(), mEntity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mEntity == null ? 0 : 1;
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        ImageView ivVideoPicture;

        VideoHolder(View itemView) {
            super(itemView);
            ivVideoPicture = (ImageView) itemView.findViewById(R.id.iv_video_picture);
        }
    }
}
