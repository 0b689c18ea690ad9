/*
 * Feeds a RecyclerView of system messages. getItemViewType uses each MsgItemBean's layout code to
 * pick one of five row kinds, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder fills in the texts and images. For the two message types that itemClick opens
 * as a web page or a product page, a non-empty end_time is compared with the current minute, and a
 * past end_time greys the row and marks it as over. A click listener is attached through itemClick
 * only when a row is not marked over. On click it routes by message type to a web page, a product
 * detail, an after-sale detail or a logistics screen, and every click reports a resource-click
 * event. The adapter keeps the caller's list by reference and reads it by position.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.raltelin.library.common.entity.MsgListResponseEntity;
import com.raltelin.library.params.WapParams;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.adapter.OrderListExpandableLayoutAdapter;
import com.raltelin.qianheshengyun.app.common.util.GlideRoundTransform;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;
import com.raltelin.qianheshengyun.app.module.aftersale.AfterSaleDetailActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.MsgListActivity;
import com.raltelin.qianheshengyun.app.module.logistics.LogisticsLookActivity;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The five TYPE_ constants are the view-type ids that getItemViewType returns and
 * onCreateViewHolder branches on, so each value must stay distinct. TYPE_TEXT_IMAGE_LEFT_RIGHT and
 * TYPE_TEXT_IMAGE_LEFT carry the same label in their doc comments, but they inflate different
 * layouts and bind different picture fields.
 */
public class MsgListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 上图下文
     */
    public final static int TYPE_TEXT_IMAGE_TOP_BOTTOM = 0;

    /**
     * 纯文字
     */
    public final static int TYPE_TEXT = 1;

    /**
     * 左图右文
     */
    public final static int TYPE_TEXT_IMAGE_LEFT_RIGHT = 2;

    /**
     * 意见反馈
     */
    public final static int TYPE_FEED_BACK = 3;

    /**
     * 左图右文
     */
    public final static int TYPE_TEXT_IMAGE_LEFT = 4;


    /**
     * Serves for inflation through mLayoutInflater, for starting activities from click handlers,
     * and as the context passed to the analytics and WAP bus calls.
     */
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * Held by reference from the constructor, so the caller's later edits to this list show up
     * here once the adapter is notified. A null list gives zero rows.
     */
    private List<MsgListResponseEntity.MsgItemBean> mDataList;
    private String mClassifyCode;

    /**
     * The inflater is built once from the given context. classifyCode is only stored.
     */
    public MsgListItemAdapter(Context context, List<MsgListResponseEntity.MsgItemBean> data, String classifyCode) {
        this.mContext = context;
        this.mDataList = data;
        this.mClassifyCode = classifyCode;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Starts as null, but getItemViewType only ever returns one of the five TYPE_ values, and
        // each of them has a branch here. So a holder is created for every type this adapter
        // produces.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_TEXT_IMAGE_TOP_BOTTOM) {
            View view = mLayoutInflater.inflate(R.layout.msg_item_text_img, parent, false);
            holder = new ImageTextHolder(view);
        } else if (viewType == TYPE_TEXT) {
            View view = mLayoutInflater.inflate(R.layout.msg_item_text, parent, false);
            holder = new TextViewHolder(view);
        } else if (viewType == TYPE_TEXT_IMAGE_LEFT_RIGHT) {
            View view = mLayoutInflater.inflate(R.layout.msg_item_text_img_left_right, parent, false);
            holder = new ImageTextLeftRightViewHolder(view);
        } else if (viewType == TYPE_FEED_BACK) {
            View view = mLayoutInflater.inflate(R.layout.msg_item_feed_back, parent, false);
            holder = new FeedBackViewHolder(view);
        } else if (viewType == TYPE_TEXT_IMAGE_LEFT) {
            View view = mLayoutInflater.inflate(R.layout.msg_item_text_img_left, parent, false);
            holder = new ImageTextLeftViewHolder(view);
        }
        return holder;
    }


    /**
     * Binding runs five separate instanceof checks, and a holder matches exactly one of them,
     * since each holder class extends RecyclerView.ViewHolder directly. Each branch sets the texts
     * and then decides between live and over styling.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Entries must be non-null here, because their fields are read directly, whereas
        // getItemViewType tolerates a null entry.
        final MsgListResponseEntity.MsgItemBean msgItemBean = mDataList.get(position);
        String end_time = msgItemBean.end_time;
        final String type = msgItemBean.type;
        // Clears any listener a previous row left on this recycled holder. Branches that mark the
        // row over, or that hit a parse error, never call itemClick, so those rows stay
        // unclickable.
        holder.itemView.setOnClickListener(null);
        if (holder instanceof TextViewHolder) {
            ((TextViewHolder) holder).tv_date.setText(msgItemBean.start_time);
            ((TextViewHolder) holder).tv_noticeTitle.setText(msgItemBean.title);
            ((TextViewHolder) holder).tv_noticeContent.setText(msgItemBean.content);

            // With no end_time the row never counts as over, whatever its type, and it gets full
            // opacity and a listener.
            if (TextUtils.isEmpty(end_time)) {
                ((TextViewHolder) holder).ll_notice.setBackgroundResource(R.drawable.shape_msg_text_bg);
                ((TextViewHolder) holder).iv_over.setVisibility(View.GONE);
                ((TextViewHolder) holder).tv_noticeTitle.setAlpha(1.0f);
                ((TextViewHolder) holder).tv_noticeContent.setAlpha(1.0f);
                itemClick(holder, type, msgItemBean);
            } else {
                // An empty type, or any type other than the two checked next, skips the date test
                // and is always shown as live.
                if (!TextUtils.isEmpty(type)) {
                    // 只有链接和商品类型的消息判断是否过期
                    if ("4497471600410002".equals(type) || "4497471600410003".equals(type)) {
                        // The pattern drops seconds, and end_time must use this same pattern,
                        // Chinese year, month and day markers included, or parsing it throws
                        // ParseException.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                        String nowDataStr = formatter.format(new Date());
                        try {
                            // Formatting now and parsing it back rounds the current time down to
                            // the minute, so at 14:30:45 nowDate becomes 14:30:00. Both sides of
                            // the comparison then have minute precision.
                            Date nowDate = formatter.parse(nowDataStr);
                            Date endData = formatter.parse(end_time);
                            // The test is strictly greater, so a row whose end_time equals the
                            // current minute is still live. With end_time 14:30 the row stays live
                            // through 14:30:59 and turns over at 14:31:00, when nowDate first
                            // exceeds it.
                            if (nowDate.getTime() > endData.getTime()) {
                                ((TextViewHolder) holder).ll_notice.setBackgroundResource(R.drawable.shape_msg_text_bg_over);
                                ((TextViewHolder) holder).iv_over.setVisibility(View.VISIBLE);
                                ((TextViewHolder) holder).tv_noticeTitle.setAlpha(0.4f);
                                ((TextViewHolder) holder).tv_noticeContent.setAlpha(0.4f);
                            } else {
                                ((TextViewHolder) holder).ll_notice.setBackgroundResource(R.drawable.shape_msg_text_bg);
                                ((TextViewHolder) holder).iv_over.setVisibility(View.GONE);
                                ((TextViewHolder) holder).tv_noticeTitle.setAlpha(1.0f);
                                ((TextViewHolder) holder).tv_noticeContent.setAlpha(1.0f);
                                itemClick(holder, type, msgItemBean);
                            }
                        } catch (ParseException e) {
                            // A malformed end_time lands here. The stack trace is printed and the
                            // row keeps whatever background, alpha and over mark the holder last
                            // had. It also gets no click listener, since that was cleared at the
                            // start of binding.
                            e.printStackTrace();
                        }
                    } else {
                        ((TextViewHolder) holder).ll_notice.setBackgroundResource(R.drawable.shape_msg_text_bg);
                        ((TextViewHolder) holder).iv_over.setVisibility(View.GONE);
                        ((TextViewHolder) holder).tv_noticeTitle.setAlpha(1.0f);
                        ((TextViewHolder) holder).tv_noticeContent.setAlpha(1.0f);
                        itemClick(holder, type, msgItemBean);
                    }
                } else {
                    ((TextViewHolder) holder).ll_notice.setBackgroundResource(R.drawable.shape_msg_text_bg);
                    ((TextViewHolder) holder).iv_over.setVisibility(View.GONE);
                    ((TextViewHolder) holder).tv_noticeTitle.setAlpha(1.0f);
                    ((TextViewHolder) holder).tv_noticeContent.setAlpha(1.0f);
                    itemClick(holder, type, msgItemBean);
                }
            }
        }
        // Top-image, bottom-text rows follow the same expiry rules as the text row, but they also
        // load picture and dim it.
        if (holder instanceof ImageTextHolder) {
            ((ImageTextHolder) holder).tv_date.setText(msgItemBean.start_time);
            ((ImageTextHolder) holder).tv_msgTitle.setText(msgItemBean.title);
            ((ImageTextHolder) holder).tv_msgContent.setText(msgItemBean.content);
            // Loads picture with default_big_bg shown until it arrives, applying
            // GlideRoundTransform built from mContext and 5. The request goes through
            // AppApplication.instance rather than mContext.
            Glide.with(AppApplication.instance).load(msgItemBean.picture).placeholder(R.drawable.default_big_bg).transform(new GlideRoundTransform(mContext, 5)).into(((ImageTextHolder) holder).iv_msgPic);
            if (TextUtils.isEmpty(end_time)) {
                ((ImageTextHolder) holder).iv_over.setVisibility(View.GONE);
                ((ImageTextHolder) holder).tv_msgTitle.setAlpha(1.0f);
                ((ImageTextHolder) holder).tv_msgContent.setAlpha(1.0f);
                ((ImageTextHolder) holder).iv_msgPic.setAlpha(1.0f);
                itemClick(holder, type, msgItemBean);
            } else {
                // 判断下是否过期
                if (!TextUtils.isEmpty(type)) {
                    if ("4497471600410002".equals(type) || "4497471600410003".equals(type)) {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                        String nowDataStr = formatter.format(new Date());
                        try {
                            Date nowDate = formatter.parse(nowDataStr);
                            Date endData = formatter.parse(end_time);
                            // Over rows fade the title and content to 0.4 but the picture only to
                            // 0.75. This row kind has no background to swap.
                            if (nowDate.getTime() > endData.getTime()) {
                                ((ImageTextHolder) holder).tv_msgTitle.setAlpha(0.4f);
                                ((ImageTextHolder) holder).tv_msgContent.setAlpha(0.4f);
                                ((ImageTextHolder) holder).iv_msgPic.setAlpha(0.75f);
                                ((ImageTextHolder) holder).iv_over.setVisibility(View.VISIBLE);
                            } else {
                                ((ImageTextHolder) holder).iv_over.setVisibility(View.GONE);
                                ((ImageTextHolder) holder).tv_msgTitle.setAlpha(1.0f);
                                ((ImageTextHolder) holder).tv_msgContent.setAlpha(1.0f);
                                ((ImageTextHolder) holder).iv_msgPic.setAlpha(1.0f);
                                itemClick(holder, type, msgItemBean);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ((ImageTextHolder) holder).iv_over.setVisibility(View.GONE);
                        ((ImageTextHolder) holder).tv_msgTitle.setAlpha(1.0f);
                        ((ImageTextHolder) holder).tv_msgContent.setAlpha(1.0f);
                        ((ImageTextHolder) holder).iv_msgPic.setAlpha(1.0f);
                        itemClick(holder, type, msgItemBean);
                    }
                } else {
                    ((ImageTextHolder) holder).iv_over.setVisibility(View.GONE);
                    ((ImageTextHolder) holder).tv_msgTitle.setAlpha(1.0f);
                    ((ImageTextHolder) holder).tv_msgContent.setAlpha(1.0f);
                    ((ImageTextHolder) holder).iv_msgPic.setAlpha(1.0f);
                    itemClick(holder, type, msgItemBean);
                }
            }
        }
        // Left-right rows show the over state with the rl_over overlay alone and change no alpha.
        if (holder instanceof ImageTextLeftRightViewHolder) {
            ((ImageTextLeftRightViewHolder) holder).tv_date.setText(msgItemBean.start_time);
            ((ImageTextLeftRightViewHolder) holder).tv_title.setText(msgItemBean.title);
            ((ImageTextLeftRightViewHolder) holder).tv_content.setText(msgItemBean.content);
            // Loads prod_main_pic, a different field from the product_main_pic that the left-image
            // row and getItemViewType read, with defaulticon_big as placeholder.
            Glide.with(AppApplication.instance).load(msgItemBean.prod_main_pic).placeholder(R.drawable.defaulticon_big).into(((ImageTextLeftRightViewHolder) holder).iv_logo);
            if (TextUtils.isEmpty(end_time)) {
                ((ImageTextLeftRightViewHolder) holder).rl_over.setVisibility(View.GONE);
                itemClick(holder, type, msgItemBean);
            } else {
                // 判断下是否过期
                if (!TextUtils.isEmpty(type)) {
                    if ("4497471600410002".equals(type) || "4497471600410003".equals(type)) {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                        String nowDataStr = formatter.format(new Date());
                        try {
                            Date nowDate = formatter.parse(nowDataStr);
                            Date endData = formatter.parse(end_time);
                            if (nowDate.getTime() > endData.getTime()) {
                                ((ImageTextLeftRightViewHolder) holder).rl_over.setVisibility(View.VISIBLE);
                            } else {
                                ((ImageTextLeftRightViewHolder) holder).rl_over.setVisibility(View.GONE);
                                itemClick(holder, type, msgItemBean);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ((ImageTextLeftRightViewHolder) holder).rl_over.setVisibility(View.GONE);
                        itemClick(holder, type, msgItemBean);
                    }
                } else {
                    ((ImageTextLeftRightViewHolder) holder).rl_over.setVisibility(View.GONE);
                    itemClick(holder, type, msgItemBean);
                }
            }
        }

        // Feedback rows show the feedback time, the suggestion and the reply. An over result swaps
        // the background to shape_msg_text_bg_over and shows tv_over, and a live result after the
        // date test hides tv_over again.
        if (holder instanceof FeedBackViewHolder) {
            ((FeedBackViewHolder) holder).tv_date.setText(msgItemBean.start_time);
            ((FeedBackViewHolder) holder).tv_feedTime.setText(msgItemBean.feedbackTime);
            ((FeedBackViewHolder) holder).tv_advice.setText(msgItemBean.suggestion_feedback);
            ((FeedBackViewHolder) holder).tv_replayContent.setText(msgItemBean.repply_content);

            if (TextUtils.isEmpty(end_time)) {
                ((FeedBackViewHolder) holder).rl_all.setBackgroundResource(R.drawable.shape_msg_text_bg);
                itemClick(holder, type, msgItemBean);
            } else {
                if (!TextUtils.isEmpty(type)) {
                    if ("4497471600410002".equals(type) || "4497471600410003".equals(type)) {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                        String nowDataStr = formatter.format(new Date());
                        try {
                            Date nowDate = formatter.parse(nowDataStr);
                            Date endData = formatter.parse(end_time);
                            if (nowDate.getTime() > endData.getTime()) {
                                ((FeedBackViewHolder) holder).rl_all.setBackgroundResource(R.drawable.shape_msg_text_bg_over);
                                ((FeedBackViewHolder) holder).tv_over.setVisibility(View.VISIBLE);
                            } else {
                                ((FeedBackViewHolder) holder).rl_all.setBackgroundResource(R.drawable.shape_msg_text_bg);
                                ((FeedBackViewHolder) holder).tv_over.setVisibility(View.GONE);
                                itemClick(holder, type, msgItemBean);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ((FeedBackViewHolder) holder).rl_all.setBackgroundResource(R.drawable.shape_msg_text_bg);
                        itemClick(holder, type, msgItemBean);
                    }
                } else {
                    ((FeedBackViewHolder) holder).rl_all.setBackgroundResource(R.drawable.shape_msg_text_bg);
                    itemClick(holder, type, msgItemBean);
                }
            }

        }

        // Left-image rows only arise from the layout code whose product_main_pic is non-empty.
        // Over rows fade the title and content to 0.4 and show iv_over.
        if (holder instanceof ImageTextLeftViewHolder) {
            ((ImageTextLeftViewHolder) holder).tv_date.setText(msgItemBean.start_time);
            ((ImageTextLeftViewHolder) holder).tv_title.setText(msgItemBean.title);
            ((ImageTextLeftViewHolder) holder).tv_content.setText(msgItemBean.content);
            // Uses the same product_main_pic field that getItemViewType checked to choose this row
            // kind, with no rounding transform, unlike the top-image row.
            Glide.with(AppApplication.instance).load(msgItemBean.product_main_pic).placeholder(R.drawable.defaulticon_big).into(((ImageTextLeftViewHolder) holder).iv_logo);
            if (TextUtils.isEmpty(end_time)) {
                ((ImageTextLeftViewHolder) holder).iv_over.setVisibility(View.GONE);
                ((ImageTextLeftViewHolder) holder).tv_title.setAlpha(1.0f);
                ((ImageTextLeftViewHolder) holder).tv_content.setAlpha(1.0f);
                itemClick(holder, type, msgItemBean);
            } else {
                // 判断下是否过期
                if (!TextUtils.isEmpty(type)) {
                    if ("4497471600410002".equals(type) || "4497471600410003".equals(type)) {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                        String nowDataStr = formatter.format(new Date());
                        try {
                            Date nowDate = formatter.parse(nowDataStr);
                            Date endData = formatter.parse(end_time);
                            if (nowDate.getTime() > endData.getTime()) {
                                ((ImageTextLeftViewHolder) holder).iv_over.setVisibility(View.VISIBLE);
                                ((ImageTextLeftViewHolder) holder).tv_title.setAlpha(0.4f);
                                ((ImageTextLeftViewHolder) holder).tv_content.setAlpha(0.4f);
                            } else {
                                ((ImageTextLeftViewHolder) holder).iv_over.setVisibility(View.GONE);
                                ((ImageTextLeftViewHolder) holder).tv_title.setAlpha(1.0f);
                                ((ImageTextLeftViewHolder) holder).tv_content.setAlpha(1.0f);
                                itemClick(holder, type, msgItemBean);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ((ImageTextLeftViewHolder) holder).iv_over.setVisibility(View.GONE);
                        ((ImageTextLeftViewHolder) holder).tv_title.setAlpha(1.0f);
                        ((ImageTextLeftViewHolder) holder).tv_content.setAlpha(1.0f);
                        itemClick(holder, type, msgItemBean);
                    }
                } else {
                    ((ImageTextLeftViewHolder) holder).iv_over.setVisibility(View.GONE);
                    ((ImageTextLeftViewHolder) holder).tv_title.setAlpha(1.0f);
                    ((ImageTextLeftViewHolder) holder).tv_content.setAlpha(1.0f);
                    itemClick(holder, type, msgItemBean);
                }
            }
        }

    }

    /**
     * Installs a listener that captures the holder, type and item of this bind. It is called only
     * from live outcomes of onBindViewHolder, so a row's clickability follows its over state.
     */
    public void itemClick(final RecyclerView.ViewHolder holder, final String type, final MsgListResponseEntity.MsgItemBean msgItemBean) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built on each click, and the rank is read at click time as getLayoutPosition() +
                // 1. So the row at position 0 reports "1", and a row that has moved since binding
                // reports its current place.
                HashMap<String, Object> params = new ResourceClick.Builder().resource_name("广告点击").resource_rank(String.valueOf(holder.getLayoutPosition() + 1)).page_name("系统消息").url(MsgListItemAdapter.class.getSimpleName()).buildMap();
                // An empty or unrecognised type opens nothing, yet still falls through to the
                // final resource-click call with only the base parameters.
                if (!TextUtils.isEmpty(type)) {
                    // 打开网页
                    if ("4497471600410002".equals(type)) {
                        // This branch and the product branch send their RecordAgent event before
                        // checking their target field, so the event goes out even when url or
                        // product_code is empty.
                        RecordAgent.onEvent(mContext, "2050");
                        if (!TextUtils.isEmpty(msgItemBean.url)) {
                            params.put("location_url", msgItemBean.url);
                            Intent intent = new Intent();
                            intent.putExtra("url", msgItemBean.url);
                            // The page is not opened directly. The URL travels in an Intent
                            // wrapped in a DalsazaIntent tagged with MsgListActivity's class name,
                            // and the WapParams carrying it is posted as a task under the
                            // WAP_MANAGER key on EventSubBus.
                            DalsazaIntent dalsazaIntent = new DalsazaIntent(MsgListActivity.class.getName(), intent, msgItemBean.url);
                            WapParams wapParams = new WapParams("WAP_MANAGER", "openWap", mContext, null);
                            wapParams.setDalsazaIntent(dalsazaIntent);
                            EventSubBus.getInstance().postTask("WAP_MANAGER", wapParams);
                        }
                    } else if ("4497471600410003".equals(type)) {
                        // 商品详情
                        RecordAgent.onEvent(mContext, "2051");
                        if (!TextUtils.isEmpty(msgItemBean.product_code)) {
                            params.put("product_id", msgItemBean.product_code);
                            // Opens the product page directly through mContext, passing
                            // product_code under the goodsNum extra key.
                            Intent intent = new Intent(mContext, BaseProductDetailActivity.class);
                            intent.putExtra("goodsNum", msgItemBean.product_code);
                            mContext.startActivity(intent);
                        }
                    } else if ("4497471600410004".equals(type)) {
                        // 售后详情
                        if (!TextUtils.isEmpty(msgItemBean.afterSaleCode)) {
                            // The after-sale screen receives afterSaleCode under the afterCode
                            // key. No RecordAgent event is sent for this type, only the final
                            // resource click.
                            Intent intent = new Intent(mContext, AfterSaleDetailActivity.class);
                            intent.putExtra("afterCode", msgItemBean.afterSaleCode);
                            mContext.startActivity(intent);
                        }
                    } else if ("4497471600410005".equals(type)) {
                        // 查看物流
                        if (!TextUtils.isEmpty(msgItemBean.order_code)) {
                            Intent intent = new Intent(mContext, LogisticsLookActivity.class);
                            intent.putExtra("ordercode", msgItemBean.order_code);
                            // Unlike the product and after-sale branches, the logistics screen is
                            // started through IntentBus. Its DalsazaIntent is tagged with
                            // OrderListExpandableLayoutAdapter's class name and the order code.
                            DalsazaIntent dalsazaIntent = new DalsazaIntent(OrderListExpandableLayoutAdapter.class.getName(), intent, msgItemBean.order_code);
                            IntentBus.getInstance().startActivity(mContext, dalsazaIntent);
                        }
                    }
                }
                // Runs on every click, whatever the type and whether anything opened. params
                // carries location_url or product_id only when the web or product branch found its
                // field non-empty.
                RecordAgent2FZ.getInstance().resourceClick(mContext, params);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports no rows, so RecyclerView asks for no positions and the
        // position-based methods below are not reached.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is tolerated here and falls back to the top-image, bottom-text type.
        MsgListResponseEntity.MsgItemBean longListBean = mDataList.get(position);
        if (null != longListBean) {
            String layout = longListBean.layout;
            if (!TextUtils.isEmpty(layout)) {
                // This layout code splits on product_main_pic: empty gives the plain-text row,
                // anything else gives the left-image row. For example, an item with this code and
                // a picture URL maps to TYPE_TEXT_IMAGE_LEFT, value 4.
                if ("4497471600440001".equals(layout)) {
                    if (TextUtils.isEmpty(longListBean.product_main_pic)) {
                        return TYPE_TEXT;
                    } else {
                        return TYPE_TEXT_IMAGE_LEFT;
                    }
                }
                if ("4497471600440002".equals(layout))
                    return TYPE_TEXT_IMAGE_TOP_BOTTOM;
                else if ("4497471600440003".equals(layout))
                    return TYPE_TEXT_IMAGE_LEFT_RIGHT;
                else if ("4497471600440004".equals(layout))
                    return TYPE_FEED_BACK;
            }
        }
        // A null item, an empty layout or any unlisted layout code falls back to the top-image,
        // bottom-text row.
        return TYPE_TEXT_IMAGE_TOP_BOTTOM;
    }


    /**
     * Holder for plain-text rows. Binding writes tv_date, the title and content, ll_notice's
     * background and iv_over.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_date;
        public TextView tv_noticeTitle;
        public TextView tv_noticeContent;
        public LinearLayout ll_notice;
        public TextView tv_over;
        public ImageView iv_over;

        public TextViewHolder(View itemView) {
            super(itemView);
            // findViewById returns null for an id missing from the inflated layout, and the cast
            // fails if a view of another class carries the id. So the layouts must keep these ids
            // with these view classes.
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_noticeTitle = (TextView) itemView.findViewById(R.id.tv_noticeTitle);
            tv_noticeContent = (TextView) itemView.findViewById(R.id.tv_noticeContent);
            ll_notice = (LinearLayout) itemView.findViewById(R.id.ll_notice);
            tv_over = (TextView) itemView.findViewById(R.id.tv_over);
            iv_over = (ImageView) itemView.findViewById(R.id.iv_over);
        }
    }

    /**
     * Holder for top-image rows. Binding uses the date, title, content and picture views plus
     * iv_over.
     */
    public class ImageTextHolder extends RecyclerView.ViewHolder {
        public TextView tv_date;
        public TextView tv_msgTitle;
        public TextView tv_msgContent;
        public ImageView iv_msgPic;
        public TextView tv_over;
        public ImageView iv_over;
        public LinearLayout ll_root;

        public ImageTextHolder(View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_msgTitle = (TextView) itemView.findViewById(R.id.tv_msgTitle);
            tv_msgContent = (TextView) itemView.findViewById(R.id.tv_msgContent);
            iv_msgPic = (ImageView) itemView.findViewById(R.id.iv_msgPic);
            tv_over = (TextView) itemView.findViewById(R.id.tv_over);
            iv_over = (ImageView) itemView.findViewById(R.id.iv_over);
            ll_root = (LinearLayout) itemView.findViewById(R.id.ll_root);
        }
    }

    /**
     * Holder for left-right rows. rl_root is cast as a LinearLayout and rl_over as a
     * RelativeLayout, so the layout's views must be of those classes.
     */
    public class ImageTextLeftRightViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_date;
        public TextView tv_title;
        public TextView tv_content;
        public ImageView iv_logo;
        public LinearLayout rl_root;
        public RelativeLayout rl_over;

        public ImageTextLeftRightViewHolder(View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);

            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            rl_root = (LinearLayout) itemView.findViewById(R.id.rl_root);
            iv_logo = (ImageView) itemView.findViewById(R.id.iv_logo);
            rl_over = (RelativeLayout) itemView.findViewById(R.id.rl_over);
        }
    }

    /**
     * Holder for feedback rows. rl_all carries the live or over background and tv_over the over
     * label.
     */
    public class FeedBackViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_date;
        public TextView tv_feedTime;
        public TextView tv_advice;
        public TextView tv_replayContent;
        public TextView tv_over;
        public RelativeLayout rl_all;

        public FeedBackViewHolder(View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_feedTime = (TextView) itemView.findViewById(R.id.tv_feedTime);
            tv_advice = (TextView) itemView.findViewById(R.id.tv_advice);
            tv_replayContent = (TextView) itemView.findViewById(R.id.tv_replayContent);
            tv_over = (TextView) itemView.findViewById(R.id.tv_over);
            rl_all = (RelativeLayout) itemView.findViewById(R.id.rl_all);
        }
    }

    /**
     * Holder for left-image rows. Here iv_over, rather than an overlay layout, signals the over
     * state.
     */
    public class ImageTextLeftViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_date;
        public TextView tv_title;
        public TextView tv_content;
        public ImageView iv_logo;
        public LinearLayout rl_root;
        public ImageView iv_over;

        public ImageTextLeftViewHolder(View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);

            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            rl_root = (LinearLayout) itemView.findViewById(R.id.rl_root);
            iv_logo = (ImageView) itemView.findViewById(R.id.iv_logo);
            iv_over = (ImageView) itemView.findViewById(R.id.iv_over);
        }
    }

}
