/*
 * Shows one home-page row as a single video item in a list of at most one. Each bind loads the
 * row's cover picture and resolves its video link through UrlParser into mVideoUrl. If a URL is
 * present, it sets up the auto-play player with the product's video-ad, name, sell-price and
 * activity values. When playback completes by itself, the Handler passed to the constructor gets
 * empty message 4. An optional RecyclerItemClickListener receives video clicks together with the
 * whole row entity.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.modeladapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.HomeGoodsEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.module.video.UrlParser;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandardAutoPlay;

/**
 * 描述:首页video模块适配器
 */


public class AutoPlayVideoListAdapter extends RecyclerView.Adapter<AutoPlayVideoListAdapter.MyViewHolder> {

    private Context mContext;
    //通过LayoutInflater对象来生成Item视图
    private LayoutInflater mInflater;
    /**
     * Last URL delivered by the UrlParser callback; the field persists across binds, so a value
     * stored by an earlier bind is still seen by a later one.
     */
    private String mVideoUrl;
    //回调接口
    private RecyclerItemClickListener mRecyclerItemClickListener;
    /**
     * The single row this adapter shows; null gives an empty list.
     */
    private HomeRowContentEntity contentEntity;
    /**
     * Called without a null check when playback auto-completes, so it must be non-null once a
     * player has been set up with a URL.
     */
    private Handler mMyHandler;

    public AutoPlayVideoListAdapter(Context context, HomeRowContentEntity entity, Handler handler) {
        this.mContext = context;
        this.contentEntity = entity;
        this.mMyHandler = handler;
        // The inflater is built once from the given context and reused for every holder.
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //将布局加载进来
        View view = mInflater.inflate(R.layout.item_videoview, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        LogUtils.e("onBindViewHolder", "视频播放列表可见了  该开始加载了");
        if (contentEntity != null) {

            HomeGoodsEntity goodsEntity = contentEntity.getProductInfo();
            // A row without product info hides the player, but the click listener below is still
            // attached.
            if (goodsEntity != null) {
                //设置封面
                ImageLoadManager.getInstance().getFrame().loadImage(mContext, contentEntity.getPicture(),
                        holder.videoPlayer.thumbImageView, R.drawable.default_big_bg);
                //播放地址
                UrlParser.parserUrl(mContext, contentEntity.getVideoLink(), new UrlParser.ParserHandler() {
                    @Override
                    public void onParser(String url) {
                        LogUtils.e("TAG", "视频链接： " + url);
                        // The link is stored in a field, not used here, so the check below sees it
                        // only if this callback has already run by then.
                        mVideoUrl = url;
                    }

                });
                // Only when some URL is present is the player given a source; otherwise only the
                // cover picture is set.
                if (mVideoUrl != null) {
                    holder.videoPlayer.setUp(mVideoUrl, 1, goodsEntity.getVideoAd(),
                            goodsEntity.getProductName(), goodsEntity.getSellPrice(), goodsEntity.getIsActivity());
                    // Seven visibility values in the player's parameter order; the third, fifth
                    // and sixth are visible and the rest invisible.
                    holder.videoPlayer.setAllControlsVisible(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View
                            .INVISIBLE, View.VISIBLE, View
                            .VISIBLE, View.INVISIBLE);
                    holder.videoPlayer.setAutoCompleteListener(new JCVideoPlayerStandardAutoPlay
                            .AutoCompleteListener() {
                        @Override
                        public void onAutoComplete() {
                            // Hands the event to whoever owns the Handler; what message 4 leads to
                            // is decided there.
                            mMyHandler.sendEmptyMessage(4);
                        }
                    });
                }

            } else {
                ViewUtil.setViewVisibility(View.GONE, holder.videoPlayer);
            }
            // The listener is read at bind time, so one set later takes effect only on the next
            // bind.
            if (mRecyclerItemClickListener != null) {
                holder.videoPlayer.setVideoClickListener(new JCVideoPlayerStandardAutoPlay.VideoClickListener() {
                    @Override
                    public void onVideoClick() {
                        // Position is always 0 here, since getItemCount never exceeds 1.
                        mRecyclerItemClickListener.onItemClick(holder.itemView, position, contentEntity);
                    }
                });
            }
        }


    }

    @Override
    public int getItemCount() {
        // Zero or one item: the adapter never shows more than its one row entity.
        return contentEntity == null ? 0 : 1;
    }

    /**
     * 设置点击事件
     *
     * @param listener
     */
    public void setOnRecyclerItemClickListener(RecyclerItemClickListener listener) {
        mRecyclerItemClickListener = listener;
    }


    /**
     * 定义一个Recycler的ViewHolder，用来加载Item布局
     */

    class MyViewHolder extends RecyclerView.ViewHolder {

        JCVideoPlayerStandardAutoPlay videoPlayer;

        public MyViewHolder(View view) {
            super(view);
            // The cast requires item_videoview's videoPlayer view to be this player class;
            // otherwise a ClassCastException is thrown.
            videoPlayer = (JCVideoPlayerStandardAutoPlay) view.findViewById(R.id.videoPlayer);

        }
    }

    /**
     * 声明一个接口，用于设置点击事件
     */
    public interface RecyclerItemClickListener {
        void onItemClick(View view, int position, HomeRowContentEntity eventEntity);
    }
}
