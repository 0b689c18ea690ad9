/*
 * Lists third-party platforms, each with a logo, a name and bind-state text, and forwards row taps
 * to a registered listener. The listener receives the platform name, the bind flag, the type as a
 * string and the position. The list is held as given, so it must be non-null.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.person.utils.ThirdPlatformView;

import java.util.List;

/**
 * ThirdPlatformBindAdapter
 * 第三方平台绑定列表
 */
public class ThirdPlatformBindAdapter extends RecyclerView.Adapter<ThirdPlatformBindAdapter.PlatformViewHolder> {

    private Context mContext;
    private List<ThirdPlatformView> mList;
    private int lastAnimatedPosition = -1;
    private boolean animationsLocked = false;
    private boolean delayEnterAnimation = true;

    private RecyclerItemClickListener mRecyclerItemClickListener;

    public ThirdPlatformBindAdapter(Context context, List<ThirdPlatformView> list) {
        this.mContext = context;
        this.mList = list;
    }


    //创建View
    @Override
    public ThirdPlatformBindAdapter.PlatformViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlatformViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_third_platform_bind, parent, false));
    }

    //绑定ViewHolder
    @Override
    public void onBindViewHolder(PlatformViewHolder holder, int position) {
        // getIndex supplies both the displayed platform name and the content argument passed to
        // the listener.
        ThirdPlatformView data = mList.get(position);
        holder.iv_logo.setImageResource(mList.get(position).getResId());
        holder.tv_platName.setText(mList.get(position).getIndex());

        LogUtils.e("绑定状态", data.getIsbind());

        String isbind = data.getIsbind();
        // "Y" shows 解除绑定 and any other non-empty value shows 去绑定. A null or empty flag leaves the
        // text the recycled view already had.
        if (!TextUtils.isEmpty(isbind)) {
            if ("Y".equals(isbind)) {
                holder.tv_bindState.setText("解除绑定");
            } else {
                holder.tv_bindState.setText("去绑定");
            }
        }

        // A new click handler replaces the old one on each bind, so a recycled row never reports
        // the previous row's data.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRecyclerItemClickListener != null) {
                    // The listener is checked at click time, so it may be set after binding. The
                    // position is the one captured at bind time, and type is turned into a String
                    // by concatenation.
                    mRecyclerItemClickListener.onItemClick(mList.get(position).getIndex(), mList.get(position).getIsbind(), mList.get(position).getType() + "", position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws if the list given to the constructor was null.
        return mList.size();
    }


    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnPlatformItemClickListener(RecyclerItemClickListener listener) {
        this.mRecyclerItemClickListener = listener;
    }


    public interface RecyclerItemClickListener {
        void onItemClick(String content, String isbind, String type, int position);
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    class PlatformViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_platName;
        public ImageView iv_logo;
        public TextView tv_bindState;

        public PlatformViewHolder(View itemView) {
            super(itemView);

            iv_logo = (ImageView) itemView.findViewById(R.id.iv_logo);
            tv_platName = (TextView) itemView.findViewById(R.id.tv_platName);
            tv_bindState = (TextView) itemView.findViewById(R.id.tv_bindState);
        }
    }


}
