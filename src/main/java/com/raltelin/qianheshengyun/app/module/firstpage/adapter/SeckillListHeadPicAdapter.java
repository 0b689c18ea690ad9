/*
 * Shows header banner images for the seckill list. Each image's height is scaled to the picture's
 * aspect ratio across the screen width minus 20dp. A tap builds a resource-click tracking map
 * whose navigation name comes from the state passed in. It then opens a web page, opens product
 * detail, or posts an EventBus message, depending on the bean's skip type, and finally records the
 * click. The list and state are fixed at construction.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.raltelin.library.guide.ScreenUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.RxBusBaseMessage;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;
import com.raltelin.qianheshengyun.app.entity.responseentity.SeckillListHeadPicBean;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;
import com.raltelin.qianheshengyun.app.module.wap.NormalWebViewActivity;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SeckillListHeadPicAdapter extends RecyclerView.Adapter<SeckillListHeadPicAdapter.SeckillListHeadPicViewHolder> {


    private final Context mContext;
    private final List<SeckillListHeadPicBean> lunBoList;
    private final String state;//当前秒杀状态值

    /**
     * The state value "1" or "2" maps to 正在疯抢 in tracking; any other value, null included, maps to
     * 即将开抢.
     */
    public SeckillListHeadPicAdapter(Context context, List<SeckillListHeadPicBean> lunBoList, String state) {
        this.mContext = context;
        this.lunBoList = lunBoList;
        this.state = state;
    }


    @Override
    public SeckillListHeadPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seckill_head_pic, parent, false);
        return new SeckillListHeadPicViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(SeckillListHeadPicViewHolder holder, int position) {

        final SeckillListHeadPicBean seckillListHeadPicBean = lunBoList.get(position);

        if (seckillListHeadPicBean != null) {


            final LinearLayout.LayoutParams headPicLayoutParams = (LinearLayout.LayoutParams) holder.iv_pic.getLayoutParams();//获取父布局参数


            // This request only displays the image; the bitmap request below loads it again just
            // to read its dimensions for the height.
            Glide.with(mContext).load(seckillListHeadPicBean.getImgUrl()).into(holder.iv_pic);

            // 按图片宽高比设置图片高度
            Glide.with(mContext).asBitmap().load(seckillListHeadPicBean.getImgUrl()).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    int bitmapWidth = resource.getWidth();
                    int bitmapHeight = resource.getHeight();
                    // Example: screen 1080px, 20dp = 60px at density 3, bitmap 750x300 gives
                    // (1080-60)*300/750 = 408px. Multiplying before dividing keeps integer
                    // precision; the bitmap width must be nonzero.
                    headPicLayoutParams.height = (ScreenUtils.getScreenWidth(mContext) - DensityUtil.dip2px(mContext,20)) * bitmapHeight / bitmapWidth;
                    holder.iv_pic.setLayoutParams(headPicLayoutParams);
                }

                // Left empty because the target keeps no reference to the bitmap after reading its
                // size.
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });


            holder.iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String skipType = seckillListHeadPicBean.getSkipType();

                    // resource_rank is 1-based, so position 0 reports "1"; it uses the position
                    // captured when the row was bound.
                    HashMap<String, Object> buildMap = new ResourceClick.Builder().page_name("秒杀列表").resource_name("秒杀列表广告_点击").navigation_name(TextUtils.equals(state, "1") ? "正在疯抢" : TextUtils.equals(state, "2") ? "正在疯抢" : "即将开抢").resource_rank(String.valueOf(position + 1)).url(SeckillListHeadPicAdapter.class.getSimpleName()).buildMap();

                    // With an empty skip type nothing opens and no click is recorded. An
                    // unrecognised non-empty type is still recorded, but without a location_url.
                    if (!TextUtils.isEmpty(skipType)) {
                        //4497471600020001	活动链接
                        //4497471600020004	商品详情
                        //4497471600020005	优惠券活动
                        if ("4497471600020001".equals(skipType)) {
                            Intent intent = new Intent(mContext, NormalWebViewActivity.class);
                            intent.putExtra("url", seckillListHeadPicBean.getForwardUrl());
                            SeckillListHeadPicAdapter.this.mContext.startActivity(intent);
                            // Added before resourceClick below runs, so the recorded click carries
                            // the destination URL.
                            buildMap.put("location_url",seckillListHeadPicBean.getForwardUrl());
                        } else if ("4497471600020004".equals(skipType)) {
                            //来源页面资源点击贯穿
                            RecordAgent2FZ.getInstance().setFromPageResourceMsg(buildMap);

                            // For product detail, forwardUrl holds the goods number rather than a
                            // URL.
                            Intent intent = new Intent(mContext, BaseProductDetailActivity.class);
                            intent.putExtra("goodsNum", seckillListHeadPicBean.getForwardUrl());
                            SeckillListHeadPicAdapter.this.mContext.startActivity(intent);
                        } else if ("4497471600020005".equals(skipType)) {
                            // The coupon case starts no activity; it posts forwardUrl as payload
                            // under message code 822 for EventBus subscribers.
                            EventBus.getDefault().post(new RxBusBaseMessage(822, seckillListHeadPicBean.getForwardUrl()));
                            buildMap.put("location_url","兑换优惠券码:"+seckillListHeadPicBean.getForwardUrl());
                        }
                        RecordAgent2FZ.getInstance().resourceClick(mContext, buildMap);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return lunBoList == null ? 0 : lunBoList.size();
    }


    /**
     * Holds the single banner ImageView of item_seckill_head_pic.
     */
    public static class SeckillListHeadPicViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_pic;

        public SeckillListHeadPicViewHolder(View itemView) {
            super(itemView);

            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
        }
    }

}
