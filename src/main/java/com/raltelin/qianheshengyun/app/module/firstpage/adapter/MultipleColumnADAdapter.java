/*
 * Shows a row of advertisement pictures, one per item, each sized to an equal share of the window
 * width. Every picture's height comes from the first item's original picture height, so all
 * pictures in the row stay the same height. Clicks go to a listener that is optional and set from
 * outside. The listener is passed the clicked view, its position and its entity.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtils;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupAdapterHomeFragment;

import java.util.List;

/**
 * Description: 多列广告，图片宽度按列数均分屏幕宽度<br>
 */
public class MultipleColumnADAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;

    private LayoutInflater mInflater;
    private List<HomeRowContentEntity> mList;
    private GroupAdapterHomeFragment mGroupAdapterHomeFragment;

    /**
     * The context must be an Activity, because it is cast to one for measuring the window width.
     * The fragment is used as the owner of image loads.
     */
    public MultipleColumnADAdapter(Context context, List<HomeRowContentEntity> mList, GroupAdapterHomeFragment activity) {
        mInflater = LayoutInflater.from(context);
        this.mList = mList;
        this.activity = (Activity) context;
        this.mGroupAdapterHomeFragment = activity;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(mInflater.inflate(R.layout.item_home_multiple_column_ad, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // With an empty or null list nothing is bound, which also keeps the width division below
        // from dividing by zero.
        if (mList != null && mList.size() > 0) {
            if (holder instanceof ContentViewHolder) {
                int winWidth = DeviceUtils.getWindowWidth(activity);
                ContentViewHolder h = (ContentViewHolder) holder;
                ViewGroup.LayoutParams params = h.mGoodsImg.getLayoutParams();
                // For example, with a window 1080 px wide and 3 items, each picture is 360 px
                // wide.
                int width = winWidth / mList.size();
                int height = mList.get(0).getPicOriginHeight();
                params.width = width;
                // A positive height from the first item is used as given for every column.
                // Otherwise the 54:29 ratio gives 360 * 29 / 54 = 193 px for a 360 px width.
                if (height > 0) {
                    params.height = height;
                } else {
                    params.height = width * 29 / 54;
                }
                h.mGoodsImg.setLayoutParams(params);
                // The picture is loaded whether or not the item has product info, so a recycled
                // view never keeps another item's image.
                ImageLoadManager.getInstance().getFrame().loadImage(mGroupAdapterHomeFragment, mList.get(position).getPicture(), h.mGoodsImg, R.drawable.bg_loading_index);
            }

            // The listener is only attached when it was set before this bind, so setting it later
            // has no effect until the rows are bound again.
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than captured at bind time,
                        // and it is checked against the list size before the entity is looked up.
                        int layoutPositon = holder.getLayoutPosition();
                        if (layoutPositon >= 0 && layoutPositon < mList.size()) {
                            mOnItemClickListener.onItemClick(holder.itemView, layoutPositon, mList.get(layoutPositon));
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, HomeRowContentEntity entity);
    }

    public static class ContentViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout itemLayout;
        private ImageView mGoodsImg; // 商品图片
        private TextView mGoodsName; // 商品名称
        private PriceTextView mGoodsPrice;
        private ImageView mGoodOverseasImg;


        /**
         * Only the layout and the picture view are looked up, so the other holder fields stay
         * null.
         */
        public ContentViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item_ad_layout);
            mGoodsImg = (ImageView) itemView.findViewById(R.id.iv_goods_ad);
        }
    }
}
