/*
 * Feeds a RecyclerView with one row per message category. Each bind fills a recycled holder from
 * the list entry at its position, showing an unread badge, title, time, content and a category
 * icon. A tap records two analytics events and opens MsgListActivity, passing the entry's classify
 * code and title as extras. The list is stored by reference, so callers change it and then notify.
 * clearMsg sets a flag that the bind step checks last, which hides every badge on the next redraw.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.modeladapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.BtnClick;
import com.raltelin.qianheshengyun.app.entity.responseentity.MsgCountResponseEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.MsgListActivity;

import java.util.List;

public class MsgItemAdapter extends RecyclerView.Adapter<MsgItemAdapter.MsgItemViewHolder>
{
    private static final String TAG = "MsgItemAdapter";
    /**
     * Stored exactly as passed; it may be null, which getItemCount treats as an empty list.
     */
    private final List<MsgCountResponseEntity.MsgItemBean> mApiHomeCustTrackingListResult;
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    /**
     * Overwritten on every bind with the entry just bound, so after scrolling it holds the last
     * bound row rather than any particular one; the click handler reads row data from the list by
     * position instead.
     */
    private MsgCountResponseEntity.MsgItemBean mMsgItemBean;
    /**
     * Set only by clearMsg and never reset in this class; while it is true every bound row hides
     * its badge.
     */
    private boolean isClear = false;//全部已读是否性

    public MsgItemAdapter(Context context, List<MsgCountResponseEntity.MsgItemBean> apiHomeCustTrackingListResult)
    {
        this.mContext = context;
        this.mApiHomeCustTrackingListResult = apiHomeCustTrackingListResult;
        mLayoutInflater = LayoutInflater.from(mContext);

    }


    @NonNull
    @Override
    public MsgItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType)
    {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View inflate = mLayoutInflater.inflate(R.layout.item_msg_list, viewGroup, false);
        return new MsgItemViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull final MsgItemViewHolder msgItemViewHolder, final int position)
    {
        // A null entry skips all filling and the click listener, so a recycled holder keeps its
        // old texts and listener; only the isClear check below still runs.
        mMsgItemBean = mApiHomeCustTrackingListResult.get(position);
        if (mMsgItemBean != null)
        {
            //显示未读信息
            String count = mMsgItemBean.count;
            // An empty or null count leaves the badge's visibility as the recycled holder had it.
            // A non-numeric count makes parseInt throw NumberFormatException.
            if (!TextUtils.isEmpty(count))
            {
                int countInt = Integer.parseInt(count);
                if (countInt <= 0)
                {
                    msgItemViewHolder.tv_msgCount.setVisibility(View.GONE);
                } else
                {
                    msgItemViewHolder.tv_msgCount.setVisibility(View.VISIBLE);
                    // Caps the badge text: "150" shows "99+", "99" shows "99", and "0" or "-2"
                    // hides the badge.
                    if (countInt > 99)
                    {
                        msgItemViewHolder.tv_msgCount.setText("99+");
                    } else
                    {
                        msgItemViewHolder.tv_msgCount.setText(countInt + "");
                    }
                }
            }
            //标题 -- 时间--消息内容---图标
            msgItemViewHolder.tv_title.setText(mMsgItemBean.classify);
            msgItemViewHolder.tv_date.setText(mMsgItemBean.start_time);
            msgItemViewHolder.tv_content.setText(mMsgItemBean.content);

            //图标显示
            final String classifyCode = mMsgItemBean.classifyCode;
            // Only four known codes set an icon; an empty or unknown code leaves the background a
            // recycled holder already had.
            if (!TextUtils.isEmpty(classifyCode))
            {
                if ("4497471600420001".equals(classifyCode))
                {
                    //"系统消息"
                    msgItemViewHolder.iv_icon.setBackgroundResource(R.drawable.ico_news);
                } else if ("4497471600420002".equals(classifyCode))
                {
                    //"售后消息"
                    msgItemViewHolder.iv_icon.setBackgroundResource(R.drawable.ico_shouhou);
                } else if ("4497471600420003".equals(classifyCode))
                {
                    //"物流消息"
                    msgItemViewHolder.iv_icon.setBackgroundResource(R.drawable.ico_wuliu);
                } else if ("4497471600420004".equals(classifyCode))
                {
                    //"意见反馈"
                    msgItemViewHolder.iv_icon.setBackgroundResource(R.drawable.icon_yjfk);
                }
            }

            //事件
            msgItemViewHolder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (mMsgItemBean != null)
                    {
                        // Reads the time and title from the list again, at the position captured
                        // at bind time.
                        RecordAgent.onEventMsgList(mContext, "2048", mApiHomeCustTrackingListResult.get(position).start_time, mApiHomeCustTrackingListResult.get(position).classify, position);
                    }
                    //埋点
                    upLoadBtnClick(classifyCode);


                    // Both extras come from the list entry at the captured position, not from
                    // mMsgItemBean.
                    Intent intent = new Intent(mContext, MsgListActivity.class);
                    intent.putExtra("classifyCode", mApiHomeCustTrackingListResult.get(position).classifyCode);
                    intent.putExtra("classTitle", mApiHomeCustTrackingListResult.get(position).classify);
                    mContext.startActivity(intent);
                }
            });
        }
        // Runs after the count logic so that it overrides a badge made VISIBLE above, and it also
        // runs for null entries.
        if (isClear)
        {
            msgItemViewHolder.tv_msgCount.setVisibility(View.GONE);
        }
    }

    private void upLoadBtnClick(String classifyCode)
    {
        // An unmatched code sends an empty btn_name in the click event.
        String btnName = "";
        if ("4497471600420001".equals(classifyCode))
        {
            //"系统消息"
            btnName = "系统消息";
        } else if ("4497471600420002".equals(classifyCode))
        {
            //"售后消息"
            btnName = "售后消息";
        } else if ("4497471600420003".equals(classifyCode))
        {
            //"物流消息"
            btnName = "物流消息";
        } else if ("4497471600420004".equals(classifyCode))
        {
            //"意见反馈"
            btnName = "意见反馈";
        }
        // The event map built here carries only the page name and the button name.
        RecordAgent2FZ.getInstance().btnClick(mContext, new BtnClick.Builder().page_name("消息页").btn_name(btnName).buildMap());
    }

    @Override
    public int getItemCount()
    {
        // A null list reports zero rows, so onBindViewHolder is never called for it.
        return mApiHomeCustTrackingListResult == null ? 0 : mApiHomeCustTrackingListResult.size();
    }

    public void clearMsg()
    {
        // notifyDataSetChanged rebinds every visible row, and each one then reaches the isClear
        // check; the counts stored in the list entries stay unchanged.
        isClear = true;
        notifyDataSetChanged();
    }

    /**
     * Looks up each row's views once per inflated layout, so later binds avoid repeated
     * findViewById calls.
     */
    public static class MsgItemViewHolder extends RecyclerView.ViewHolder
    {
        public TextView tv_msgCount;
        public TextView tv_title;
        public TextView tv_date;
        public TextView tv_content;
        public LinearLayout ll_item;
        public ImageView iv_icon;

        public MsgItemViewHolder(@NonNull View itemView)
        {
            super(itemView);
            tv_msgCount = itemView.findViewById(R.id.tv_msgCount);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_content = itemView.findViewById(R.id.tv_content);
            ll_item = itemView.findViewById(R.id.ll_item);
            iv_icon = itemView.findViewById(R.id.iv_icon);
        }
    }
}
