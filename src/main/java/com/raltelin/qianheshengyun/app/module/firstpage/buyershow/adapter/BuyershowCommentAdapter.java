/*
 * Shows buyer-show comments in a RecyclerView and lets a logged-in user like or unlike each one.
 * onCreateViewHolder builds each row and forwards its clicks and long clicks to an optional
 * OnItemClickListener. onBindViewHolder fills the row from the BuyerShowCommentEntity at that
 * position. Tapping the like count calls buyerShowOperation, which posts a
 * BuyerShowOperationRequest. On a successful reply it changes the matching entry in the shared
 * list and redraws all rows. The list given to the constructor is read and written in place, so
 * the caller and the adapter share it.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.buyershow.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity.BuyerShowCommentEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity.BuyerShowOperationEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity.BuyerShowOperationRequest;
import com.raltelin.qianheshengyun.app.module.login.LoginNativeActivity;

import java.util.List;

/**
 * The type parameter is not enforced: binding and the like reply both cast entries to
 * BuyerShowCommentEntity, so any other element type throws ClassCastException.
 */
public class BuyershowCommentAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference from the constructor; the like reply replaces an entry in this list, so
     * the caller sees the updated count and flag.
     */
    private List<T> mDataList;
    /**
     * Null until setOnViewItemClickListener is called; while null, clicks do nothing and long
     * presses are still consumed.
     */
    OnItemClickListener onItemClickListener;
    public BuyershowCommentAdapter(Context mContext, List<T> dataList) {
        this.mContext = mContext;
        this.mDataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LogUtils.i(BuyershowCommentAdapter.class.getSimpleName() , "创建....");

        // Inflated with no parent, so the layout root's own layout attributes are not applied and
        // RecyclerView gives the row its default layout params when it is added.
        View view = View.inflate(mContext, R.layout.item_buyer_comment, null);
        final RecyclerView.ViewHolder holder = new MyViewHolder(view);
        // 点击事件
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v);
                }
            }
        });

        // 长按事件
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onLongItemClick(v);
                }
                // Returning true consumes the long press, so the plain click listener does not
                // also fire when the finger lifts.
                return true;
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void setOnViewItemClickListener(BuyershowCommentAdapter.OnItemClickListener l) {
        this.onItemClickListener = l;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LogUtils.i(BuyershowCommentAdapter.class.getSimpleName() , "处理....");
        // Each position must hold a BuyerShowCommentEntity, or this cast throws.
        BuyerShowCommentEntity data = (BuyerShowCommentEntity) mDataList.get(position);
        MyViewHolder viewHolder = (MyViewHolder) holder;
        int PlaceHolderId;
        PlaceHolderId = R.drawable.personal_picture;

        // Loads through the application context, so the image request follows the application's
        // lifecycle rather than one screen's; the placeholder shows until the avatar arrives.
        Glide.with(AppApplication.instance).load(data.getAvatar()).placeholder(PlaceHolderId).into(viewHolder.iv_head);

        viewHolder.tv_comment_content.setText(data.getContentEvaluation());
        viewHolder.tv_comment_time.setText(data.getCreateTime());
        viewHolder.tv_username.setText(data.getNickname());

        Drawable drawableLeft;
        // Only the string "1" counts as liked; null or any other value shows the default icon.
        if ("1".equals(data.getIsApprove())) {
            drawableLeft = mContext.getResources().getDrawable(R.drawable.icon_praise_successed);
        } else {
            drawableLeft = mContext.getResources().getDrawable(R.drawable.icon_praise_default);
        }
        viewHolder.tv_praise_num.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
        viewHolder.tv_praise_num.setCompoundDrawablePadding(DensityUtil.dip2px(mContext, 5));

        // "0" shows the word label instead of a number, and values above 99 are capped: "150"
        // shows "99+", "42" shows "42". A null or non-numeric count reaches parseInt and throws
        // NumberFormatException.
        if ("0".equals(data.getEvaApproveNum())) {
            viewHolder.tv_praise_num.setText("赞");
        } else if (Integer.parseInt(data.getEvaApproveNum()) > 99) {
            viewHolder.tv_praise_num.setText("99+");
        } else {
            viewHolder.tv_praise_num.setText(data.getEvaApproveNum());
        }

        // A new listener is set on every bind and replaces the one left on this reused view; it
        // captures the position from this bind.
        viewHolder.tv_praise_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry is read again at tap time, at the position captured when the row was
                // bound.
                BuyerShowCommentEntity bean = (BuyerShowCommentEntity) mDataList.get(position);
                // Touch type "4" is the comment-like operation, the only type the reply handler
                // acts on.
                buyerShowOperation(position, bean.getBuyerShowEvaUid(), "4", bean.getMemberCode(), view);
            }
        });
    }

    /**
     * Sends a like/unlike toggle for one comment. If the user is not logged in, it opens the login
     * screen and sends nothing. The reply updates the row at requestPosition, so a second tap before
     * the reply does not change which row it updates.
     */
    private void buyerShowOperation(final int requestPosition, String buyerShowEvaUid, String touchType, String evaMemberCode, final View view) {
        HttpHelper helper = new HttpHelper(mContext);
        BuyerShowOperationRequest entity = new BuyerShowOperationRequest();
        entity.setBuyerShowEvaUid(buyerShowEvaUid);
        entity.setTouchType(touchType);

        // Without a login no request is built; the login screen opens instead and the row stays
        // clickable.
        if (LoginUtils.isLoginIn(mContext)) {
            entity.setEvaMemberCode(evaMemberCode);
            // Disabled until the success callback turns it back on, so repeated taps cannot send
            // overlapping toggles.
            view.setClickable(false);
            // The same API name goes to the parameter builder and is appended to
            // ServiceConfig.ERP_URL to form the endpoint.
            RequestParams params = JYHttpHandler.getRequest(mContext, entity, "com_cmall_familyhas_api_ApiForBuyerShowAbout");
            helper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForBuyerShowAbout", params, BuyerShowOperationEntity.class, new RequestListener() {
                @Override
                public void onHttpRequestBegin(String requestUrl) {
                    super.onHttpRequestBegin(requestUrl);
                }

                @Override
                public void onHttpRequestSuccess(String requestUrl, HttpContext context) {
                    super.onHttpRequestSuccess(requestUrl, context);
                    BuyerShowOperationEntity entity = (BuyerShowOperationEntity) context.getResponseObject();
                    // Any other result code, or a reply with no parsed object, leaves the list
                    // unchanged.
                    if (entity != null && entity.getResultCode() == 1) {
                        String touchType = entity.getBackTouchType();
                        // Only "4" is handled; any other returned type changes nothing.
                        switch (touchType) {
                            case "4"://评论的点赞
                                BuyerShowCommentEntity bean = (BuyerShowCommentEntity) mDataList.get(requestPosition);
                                int approveNum = Integer.parseInt(bean.getEvaApproveNum());
                                // The reply, not the local flag, decides the direction: "1" means
                                // now liked. With a count of "5" a like gives "6" and isApprove
                                // "1"; otherwise the result is "4" and isApprove "0".
                                if ("1".equals(entity.getCancelOrApprove())) {
                                    bean.setIsApprove("1");
                                    bean.setEvaApproveNum(approveNum + 1 + "");
                                } else {
                                    bean.setIsApprove("0");
                                    bean.setEvaApproveNum(approveNum - 1 + "");
                                }
                                // Writes back the same object, already changed in place, then
                                // redraws every row, which also re-attaches the like listeners.
                                mDataList.set(requestPosition, (T) bean);
                                notifyDataSetChanged();
                                break;
                        }
                    }
                    // Runs for every successful HTTP reply whatever its result code, so the like
                    // control can be tapped again.
                    view.setClickable(true);
                }

                @Override
                public void onHttpRequestFailed(String requestUrl, HttpContext context) {
                    super.onHttpRequestFailed(requestUrl, context);
                }

                @Override
                public void onHttpRequestComplete(String requestUrl, HttpContext context) {
                    super.onHttpRequestComplete(requestUrl, context);
                }
            });
        } else {
            Intent intent = new Intent(mContext, LoginNativeActivity.class);
            mContext.startActivity(intent);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has the same type, so any recycled row view can be reused at any position.
        return 1;
    }

    public interface OnItemClickListener {
        void onItemClick(View view);

        void onLongItemClick(View view);
    }

    /**
     * Finds the row's subviews once when the holder is created, so binding only sets values.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_head;// 头像
        TextView tv_username;// 用户呢称
        TextView tv_comment_time;// 评论时间
        TextView tv_praise_num;// 赞数
        TextView tv_comment_content;// 评论内容

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_head = ViewHolder.get(itemView, R.id.iv_head);
            tv_username = ViewHolder.get(itemView, R.id.tv_username);
            tv_comment_time = ViewHolder.get(itemView, R.id.tv_comment_time);
            tv_praise_num = ViewHolder.get(itemView, R.id.tv_praise_num);
            tv_comment_content = ViewHolder.get(itemView, R.id.tv_comment_content);
        }
    }
}
