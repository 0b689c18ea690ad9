/*
 * Shows home-page product cards from HomeRowContentEntity rows, with an optional trailing see-all
 * footer under the same rule as the flash-buy list: six or more products plus a non-empty
 * showmoreLinkvalue. getItemCount sets showMore, getItemViewType marks positions past the content
 * as the footer, and onBindViewHolder fills the cards. When showMore is false, the last card gets
 * side margins of 27. The listener is consulted at bind time: it gets onScrolled for every bound
 * row, and a click handler is attached only when a listener exists, routing product taps to
 * onItemClick and the footer to onMoreItemClick.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.CornerLableUtil;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.entity.HomeGoodsEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupAdapterHomeFragment;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //数据集合
    private List<HomeRowContentEntity> mList;
    // 尾部个数
    private int mBottomCount = 1;
    /**正常数据类型*/
    private static final int ITEM_TYPE_CONTENT = 1;
    /**尾部*/
    private static final int ITEM_TYPE_BOTTOM = ITEM_TYPE_CONTENT + 1;
    private LayoutInflater mInflater;
    private Activity activity;
    private String showmoreLinkvalue;
    /**
     * Set as a side effect of getItemCount and read in onBindViewHolder, so it reflects the most
     * recent count.
     */
    private boolean showMore = false;
    private GroupAdapterHomeFragment mGroupAdapterHomeFragment;

    public GalleryAdapter(Context context,List<HomeRowContentEntity> mList,String showmoreLinkvalue, GroupAdapterHomeFragment mGroupAdapterHomeFragment) {
        mInflater = LayoutInflater.from(context);
        this.mList = mList;
        this.showmoreLinkvalue = showmoreLinkvalue;
        // The context must be an Activity; it is cast here and used for dp conversion and labels.
        this.activity = (Activity)context;
        this.mGroupAdapterHomeFragment = mGroupAdapterHomeFragment;
    }

    public int getContentItemCount() {
        return mList.size();
    }
    //区分View
    @Override
    public int getItemViewType(int position) {
        //判断是否为最后一条
        int contentItemCount = getContentItemCount();
        // For example, with eight products and the footer shown, position 8 is the footer; with
        // the footer hidden, no position reaches 8.
        if (mBottomCount != 0 && position >= contentItemCount) {
            return ITEM_TYPE_BOTTOM;
        } else {
            return ITEM_TYPE_CONTENT;
        }
    }

    //显示查看更多时，总数多一个尾部
    @Override
    public int getItemCount() {
        int count;
        // Five products give five items; six products with an empty link also give six items and
        // no footer.
        if(getContentItemCount() >= 6 && !TextUtils.isEmpty(showmoreLinkvalue)){
            showMore = true;
            count = getContentItemCount() + mBottomCount;

        }else {
            showMore = false;
            count = getContentItemCount();
        }
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_CONTENT) {
            return new ContentViewHolder(mInflater.inflate(R.layout.item_home_gallery, parent, false));
        } else if (viewType == ITEM_TYPE_BOTTOM) {
            return new BottomViewHolder(mInflater.inflate(R.layout.item_footer_gallery, parent, false));
        }
        return null;
    }
    //关联数据
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // An empty or null list binds nothing, attaches no handler and fires no onScrolled.
        if(mList == null || mList.size() <=0) {
            return;
        }

        if(holder instanceof ContentViewHolder) {
            HomeRowContentEntity registerUser = mList.get(position);
            HomeGoodsEntity productInfo = registerUser.getProductInfo();
            // If the row has no product info, the card keeps whatever a recycled holder last
            // showed.
            if (productInfo != null) {
                ImageLoadManager.getInstance().getFrame()
                        .loadImage(mGroupAdapterHomeFragment, productInfo.getMainpicUrl(), ((ContentViewHolder) holder).mGoodsImg, R.drawable.bg_loading_index);

                ((ContentViewHolder) holder).mGoodsName.setText(productInfo.getProductName());
                ((ContentViewHolder) holder).mGoodsPrice.setPriceText(productInfo.getSellPrice(),DensityUtil.dip2px(activity,12),DensityUtil.dip2px(activity,16),DensityUtil.dip2px(activity,16),false);

                //设置标签
                ((ContentViewHolder) holder).rl_img.measure(0,0);

                // measure(0, 0) uses UNSPECIFIED specs, so rl_img reports its wanted size before
                // layout; that size is given to setColumnLabels to place the corner labels.
                int w=((ContentViewHolder) holder).rl_img.getMeasuredWidth();
                int h=((ContentViewHolder) holder).rl_img.getMeasuredHeight();
                CornerLableUtil.setColumnLabels(activity,productInfo.getLabelsInfo(), ((ContentViewHolder) holder).ll_label, ((ContentViewHolder) holder).iv_indicator,w,h);//产品栏位标签

            }
        }else if (holder instanceof BottomViewHolder) {
            ((BottomViewHolder) holder).footView.setText("\u67E5\u770B\u66F4\u591A");
            ((BottomViewHolder) holder).footViewEnglish.setText("SEE ALL");
        }

        //不显示查看更多时，给最后一个item设置左右边距
        if(!showMore) {
            // With the footer hidden every holder is a ContentViewHolder, so the cast holds. For
            // example, with four products the card at position 3 gets a margin of 27 on the left
            // and right.
            if(position == mList.size() -1) {
                ViewUtil.setMargins(((ContentViewHolder) holder).itemLayout, 27, 0, 27, 0);
            }
        }
        //监听在绑定数据之后
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onScrolled(holder.itemView, position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //计算当前正确位置
                    int layoutPosition = holder.getLayoutPosition();
                    // The position is read when tapped; the footer sits at mList.size() and
                    // therefore goes to onMoreItemClick.
                    if (layoutPosition >= 0 && layoutPosition < mList.size()) {
                        mOnItemClickListener.onItemClick(holder.itemView, layoutPosition, mList.get(layoutPosition));
                    } else {
                        mOnItemClickListener.onMoreItemClick(layoutPosition);
                    }
                }
            });
        }
    }


    //-----------各个Holder-----------
    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemLayout;
        private ImageView mGoodsImg;
        private TextView mGoodsName;
        private PriceTextView mGoodsPrice;
        LinearLayout ll_label;
        ImageView iv_indicator;
        RelativeLayout rl_img;

        public ContentViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout)itemView.findViewById(R.id.rl_item_layout);
            mGoodsImg = (ImageView)itemView.findViewById(R.id.imageview_goodsimg);
            mGoodsPrice = (PriceTextView)itemView.findViewById(R.id.textview_goodsprice);
            mGoodsName = (TextView)itemView.findViewById(R.id.textview_goodsname);
            ll_label = itemView.findViewById(R.id.ll_label);
            iv_indicator = itemView.findViewById(R.id.iv_indicator);
            rl_img = itemView.findViewById(R.id.rl_img);
        }
    }
    public static class BottomViewHolder extends RecyclerView.ViewHolder {

        private TextView footView;
        private TextView footViewEnglish;

        public BottomViewHolder(View itemView) {
            super(itemView);
            footView = (TextView)itemView.findViewById(R.id.tv_footer);
            footViewEnglish = (TextView)itemView.findViewById(R.id.tv_footer_english);
        }
    }


    //----------单击事件---------
    private OnItemClickListener mOnItemClickListener;

    /** 添加回调接口 */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Callbacks for product taps, footer taps and each row bind.
     */
    public interface OnItemClickListener {
        /** 正常的item点击事件*/
        void onItemClick(View itemView,int pos, HomeRowContentEntity bean);
        /** 查看更多*/
        void onMoreItemClick(int pos);
        /** 滚动显示*/
        void onScrolled(View itemView,int pos);
    }
}
