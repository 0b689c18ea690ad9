/*
 * Binds each video comment row: avatar, nickname, time, content, an author badge, a praise count
 * with its icon, and a nested reply layout. Taps on the row or on the praise count report the
 * row's data index to an externally set listener. The reply layout is filled only when the row's
 * data index is a key in the show-more map; the map's value for that key is passed as the expand
 * flag. A rebind that carries a payload redraws only the praise area and updates one reply at the
 * stored second-level index, so that index must be set before such a notify.
 */
package com.raltelin.qianheshengyun.app.module.videorecord.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.responseentity.VideoCommnetListContentEntity;
import com.raltelin.qianheshengyun.app.module.videorecord.view.VerticalCommentLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoCommentAdapter extends BaseQuickAdapter<VideoCommnetListContentEntity, BaseViewHolder> {
    /**
     * Kept from the constructor and used only for loading the avatar image.
     */
    private final Context context;
    /**
     * Handed to the reply layout of each row whose reply list gets filled.
     */
    private VerticalCommentLayout.CommentItemClickListener mItemClickListener;
    /**
     * Keys are data indices and values are expand flags. While this is null, a row with replies
     * shows its reply layout but never fills it.
     */
    private HashMap<Integer, Boolean> showMoreMap;
    /**
     * Read only by the payload rebind to choose which reply to update.
     */
    private int secondLevelPosition;
    /**
     * The payload rebind indexes this list by the adapter position it is given.
     */
    private List<VideoCommnetListContentEntity> allCommentList;
    public OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setShowMoreMap(HashMap<Integer, Boolean> showMoreMap) {
        this.showMoreMap = showMoreMap;
    }

    public void setSecondLevelPosition(int secondLevelPosition) {
        this.secondLevelPosition = secondLevelPosition;
    }

    public VideoCommentAdapter(Context context, List<VideoCommnetListContentEntity> data, VerticalCommentLayout.CommentItemClickListener itemClickListener) {
        // The row layout is fixed, so every item uses the same view type.
        super(R.layout.item_video_comment);
        this.context=context;
        this.allCommentList=data;
        mItemClickListener=itemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoCommnetListContentEntity item) {
        final TextView tvCommentContent = helper.getView(R.id.tv_comment_content);
        final TextView tvUsername = helper.getView(R.id.tv_username);
        final TextView tvCommentTime = helper.getView(R.id.tv_comment_time);
        ImageView ivHead = helper.getView(R.id.iv_head);
        RelativeLayout rlRoot = helper.getView(R.id.rl_root);
        VerticalCommentLayout commentLayout = helper.getView(R.id.commentLayout);
        final TextView tv_praise_num = helper.getView(R.id.tv_praise_num);
        TextView tvIsAuthor = helper.getView(R.id.tv_isAuthor);
        // Only the string "1" selects the praised icon. Any other value, including null, gets the
        // default icon.
        Drawable img_left = "1".equals(item.getIsPraise()) ? mContext.getResources().getDrawable(R.drawable.icon_praise_successed) : mContext.getResources().getDrawable(R.drawable.icon_praise_comment_default);
        tv_praise_num.setCompoundDrawablesWithIntrinsicBounds(img_left, null, null, null);
        tv_praise_num.setCompoundDrawablePadding(DensityUtil.dip2px(mContext, 5f));
        String praiseNum = item.getPraiseNum();
        // A count of "0" shows the word 赞 and "12" shows 12. A null or non-numeric count throws,
        // which is swallowed, so the text keeps whatever it held before.
        try {
            int num=Integer.parseInt(praiseNum);
            if(num==0){
                tv_praise_num.setText("赞");
            }else {
                tv_praise_num.setText(num + "");
            }
        }catch (Exception e){
        }
        tvCommentContent.setText(item.getContent());
        tvUsername.setText(item.getNickName());
        tvCommentTime.setText(item.getDateformat());
        ImageLoadManager.getInstance().getFrame().loadImage(context, item.getAvatar(), ivHead, R.drawable.personal_picture);
        // The author badge shows only for "1". GONE, not INVISIBLE, so it takes no space
        // otherwise.
        if("1".equals(item.getIsAuthor())){
            tvIsAuthor.setVisibility(View.VISIBLE);
        }else {
            tvIsAuthor.setVisibility(View.GONE);
        }
        rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header count is subtracted so the listener gets a data index. For example,
                // with one header, layout position 3 reports 2.
                if(onItemClickListener!=null){
                    onItemClickListener.click(helper.getLayoutPosition()-getHeaderLayoutCount());
                }
            }
        });
        tv_praise_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null){
                    // The view is passed along so the listener can update the praise display in
                    // place.
                    onItemClickListener.clickPraise(helper.getLayoutPosition()-getHeaderLayoutCount(),tv_praise_num);
                }
            }
        });
        // A null or empty reply list hides the reply layout.
        if(item.getInfoList()!=null){
            int totalCount = item.getInfoList().size();
            if(totalCount>0) {
                commentLayout.setVisibility(View.VISIBLE);
                // Every entry is scanned, but only the one whose key equals this row's data index
                // fills the layout.
                if(showMoreMap!=null) {
                    for(Map.Entry<Integer,Boolean> commentEntity : showMoreMap.entrySet()){
                        if(helper.getLayoutPosition()-getHeaderLayoutCount()==commentEntity.getKey()){
                            Boolean key = commentEntity.getValue();
                            // The reply layout receives the adapter position, which still includes
                            // headers, unlike the data index used for matching.
                            commentLayout.setTotalCount(totalCount);
                            commentLayout.setPosition(helper.getAdapterPosition());
                            // The limit of 1 and the stored flag decide how many replies show. The
                            // row's entity and adapter position are passed along as well.
                            commentLayout.addCommentsWithLimit(item.getInfoList(), 1, key,item,helper.getAdapterPosition());
                            commentLayout.setOnCommentItemClickListener(mItemClickListener);
                        }
                    }
                }
            }else{
                commentLayout.setVisibility(View.GONE);
            }
        }else{
            commentLayout.setVisibility(View.GONE);
        }
    }
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder,position,payloads);
        // With no payload, the two-argument bind runs, which does a full row bind.
        if(payloads.isEmpty()){
            onBindViewHolder(holder,position);
        }else {
            // Only praise state and a single reply are refreshed here. The avatar, text, badge and
            // listeners set in convert are left as they are.
            VideoCommnetListContentEntity item = allCommentList.get(position);
            if(item!=null){
                final TextView tv_praise_num = holder.getView(R.id.tv_praise_num);
                String praiseNum = item.getPraiseNum();
                try {
                    int num=Integer.parseInt(praiseNum);
                    if(num==0){
                        tv_praise_num.setText("赞");
                    }else {
                        tv_praise_num.setText(num + "");
                    }
                }catch (Exception e){
                }
                Drawable img_left = "1".equals(item.getIsPraise()) ? mContext.getResources().getDrawable(R.drawable.icon_praise_successed) : mContext.getResources().getDrawable(R.drawable.icon_praise_comment_default);
                tv_praise_num.setCompoundDrawablesWithIntrinsicBounds(img_left, null, null, null);
                tv_praise_num.setCompoundDrawablePadding(DensityUtil.dip2px(mContext, 5f));
                VerticalCommentLayout commentLayout = holder.getView(R.id.commentLayout);
                // Updates just the reply at secondLevelPosition from the item's current reply
                // list.
                commentLayout.updateTargetComment(secondLevelPosition,item.getInfoList(),position);
            }
        }
    }

    /**
     * Both callbacks receive the data index, already adjusted for headers.
     */
    public interface OnItemClickListener{
        void click(int position);
        void clickPraise(int position,View  view);
    }
}
