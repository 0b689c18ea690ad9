/*
 * Shows one icon per third-party login platform and reports a tapped icon's platform index string
 * to RecyclerItemClickListener. The first bind of each new position plays a staggered
 * slide-up-and-fade-in, tracked by lastAnimatedPosition. When any entrance animation finishes,
 * animationsLocked is set, and later binds then skip the animation entirely.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.person.utils.ThirdPlatformView;

import java.util.List;

public class PlatformAdapter extends RecyclerView.Adapter<PlatformAdapter.PlatformViewHolder> {

    private Context mContext;
    private List<ThirdPlatformView> mList;
    private RecyclerItemClickListener mRecyclerItemClickListener;

    /**
     * The highest position animated so far, starting at -1 so that position 0 qualifies.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Set by the first entrance animation to finish, and never cleared.
     */
    private boolean animationsLocked = false;
    /**
     * Never reassigned, so start delays are always staggered by position.
     */
    private boolean delayEnterAnimation = true;

    public PlatformAdapter(Context context, List<ThirdPlatformView> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public PlatformViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlatformViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_third_platform_login, parent, false));
    }

    @Override
    public void onBindViewHolder(PlatformViewHolder holder, final int position) {
        runEnterAnimation(holder.itemView, position);
        holder.ivImagePlatform.setImageResource(mList.get(position).getResId());

        // The click handler is attached only if a listener was registered before this bind; rows
        // bound earlier keep no handler.
        if (null != mRecyclerItemClickListener) {
            holder.ivImagePlatform.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the platform's own index string, not the adapter position.
                    mRecyclerItemClickListener.onLinearLayoutClick(mList.get(position).getIndex());
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // The list must be non-null.
        return mList.size();
    }

    public void setOnPlatformItemClickListener(RecyclerItemClickListener onRecyclerItemClickListener) {
        this.mRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    public interface RecyclerItemClickListener {
        void onLinearLayoutClick(String index);
    }

    class PlatformViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImagePlatform;

        public PlatformViewHolder(View itemView) {
            super(itemView);
            ivImagePlatform = itemView.findViewById(R.id.iv_image_platform);
        }

    }

    /**
     * Animation方法
     */
    private void runEnterAnimation(View view, int position) {
        // Once locked, rebinding or scrolling never replays the animation.
        if (animationsLocked) return;

        // Only positions beyond the previous maximum animate: binding 0, 1 and 2 and then
        // rebinding 1 animates three times.
        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            // Starts 400 px below and fully transparent, then moves back to place over 300 ms with
            // an overshoot of 1.5. The delay is 300 ms times the position, so position 2 waits 600
            // ms.
            view.setTranslationY(400);
            view.setAlpha(0.f);
            view.animate()
                    .translationY(0).alpha(1.f)
                    .setStartDelay(delayEnterAnimation ? 300 * position : 0)
                    .setInterpolator(new OvershootInterpolator(1.5f))
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The first animation to end sets the lock. Animations already started
                            // still run, but no new ones begin.
                            animationsLocked = true;
                        }
                    })
                    .start();
        }
    }
}
