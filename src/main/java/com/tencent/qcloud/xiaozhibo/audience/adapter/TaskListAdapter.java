/*
 * Renders task rows from a list of TaskListItemBean, each row with an icon, a reward description,
 * a state button and a daily-limit text. onBindViewHolder picks one of two fillings for the same
 * row by comparing the task type with a fixed code. A match hides the watch-time views and shows a
 * daily sign-in description whose state comes from the sign status. Every other task shows watched
 * minutes against a target and takes its state from the watch type. A click listener is attached
 * on each bind and reports the bound position to the listener set through
 * setOnViewItemClickListener.
 */
package com.tencent.qcloud.xiaozhibo.audience.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.xiaozhibo.R;
import com.tencent.qcloud.xiaozhibo.audience.entity.TaskListItemBean;

import java.util.List;

public class TaskListAdapter<T> extends RecyclerView.Adapter<TaskListAdapter.MyViewHolder> {
    private static final String TAG = "TaskListAdapter";
    private Context mContext;
    /**
     * Stored by reference; the constructor reads its size for logging, so a null list throws at
     * construction.
     */
    private List<TaskListItemBean> mDataList;
    OnItemClickListener onItemClickListener;
    public TaskListAdapter(Context context, List<TaskListItemBean> dataList) {
        mContext = context;
        mDataList = dataList;
        Log.e(TAG, "TaskListAdapter: "+mDataList.size() );
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_task, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * @description 暴露点击事件回调方法
     */
    public void setOnViewItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // For a null element nothing in the holder is updated and no click listener is set, so the
        // row keeps what its recycled holder last showed.
        TaskListItemBean livePlayingProduct = mDataList.get(position);
        //加载数据
        if (livePlayingProduct != null) {
            //签到任务
            if ("449748780001".equals(livePlayingProduct.getTaskType())) {
                //设置奖励描述
                holder.tv_pref.setVisibility(View.GONE);
                // Both watch-time views are hidden here and made visible again in the other
                // branch, because a recycled row may last have shown either kind of task.
                holder.tv_watchedTime.setVisibility(View.GONE);
                // Only the two prize codes tested here set the description text; any other prize
                // type leaves tv_totalDesc as it was.
                if ("449748770001".equals(livePlayingProduct.getPrizeType())) {
                    //优惠券
                    holder.tv_totalDesc.setText("每日签到" + " | " + "优惠券" +"+" + livePlayingProduct.getPrizeValue());
                } else if ("449748770002".equals(livePlayingProduct.getPrizeType())) {
                    //积分
                    holder.tv_totalDesc.setText("每日签到" + " | " + "积分" +"+" + livePlayingProduct.getPrizeValue());
                }
                holder.iv_icon.setBackgroundResource(R.drawable.icon_qiandao);
                //设置任务完成状态

                if (0  == livePlayingProduct.getSignStatus()) {
                    // A sign status of 0 shows the action text with a 0/1 daily count; any other
                    // value counts as done and shows 1/1.
                    holder.tv_task_state.setText("去签到");
                    holder.tv_task_state.setBackgroundResource(R.drawable.shape_to_finish_task);
                    holder.tv_finish_state.setText("每日上限0/1次");
                } else {

                    holder.tv_task_state.setText("已完成");
                    holder.tv_task_state.setBackgroundResource(R.drawable.shape_finished_task);
                    holder.tv_finish_state.setText("每日上限1/1次");
            }
            } else {
                //观看视频
                holder.tv_pref.setVisibility(View.VISIBLE);
                holder.tv_watchedTime.setVisibility(View.VISIBLE);
                //设置图标
                holder.iv_icon.setBackgroundResource(R.drawable.icon_video);

                //计算已观看时间
                int totalW = livePlayingProduct.getWatchTimes();
                // The user's watch count is divided by 60 with integer division and then capped at
                // the target; with a target of 2, a count of 150 gives 2, and 190 gives 3, which
                // is clamped to 2.
                int userT = livePlayingProduct.getUserWatchTimes() /60;
                if (userT >= totalW) {
                    userT = totalW;
                }
                // Concatenating with an empty string turns the int into text; passing the int
                // itself to setText would be taken as a string resource id.
                holder.tv_watchedTime.setText(""+userT);

                //计算奖励

                String prizeType = livePlayingProduct.getPrizeType();
                String prizeValue = livePlayingProduct.getPrizeValue();
                // Any prize type other than the tested code falls through to the points wording,
                // unlike the sign-in branch, which tests both codes.
                if ("449748770001".equals(prizeType)){
                    //优惠券
                    holder.tv_totalDesc.setText("/" + totalW + "分钟"  + " | " + "优惠券" + prizeValue);
                } else {
                    //积分
                    holder.tv_totalDesc.setText("/" + totalW + "分钟"  + " | " + "积分" + "+" + prizeValue);
                }

                String watchType = livePlayingProduct.getWatchType();

                // The first watch-type code shows the watch action, the second shows the
                // ready-to-claim text and background, and any other value, including null, is
                // shown as done with a 1/1 count.
                if ("449748790001".equals(watchType)) {

                    holder.tv_task_state.setText("去观看");
                    holder.tv_finish_state.setText("每日上限0/1次");
                    holder.tv_task_state.setBackgroundResource(R.drawable.shape_to_finish_task);
                }  else if ("449748790002".equals(watchType)) {
                    holder.tv_task_state.setText("待领取");
                    holder.tv_finish_state.setText("每日上限0/1次");
                    holder.tv_task_state.setBackgroundResource(R.drawable.shape_ready_get_task);
                } else {
                    holder.tv_finish_state.setText("每日上限1/1次");
                    holder.tv_task_state.setText("已完成");
                    holder.tv_task_state.setBackgroundResource(R.drawable.shape_finished_task);
                }
            }
            // Set again on every bind, replacing the listener from the row's previous item; it
            // reports the position given to this bind and does nothing while no listener is set.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A single constant type means every row shares one layout, and onCreateViewHolder ignores
        // viewType.
        return 1;
    }

    //定义点击事件接口
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Public fields are filled once per inflated row with findViewById, so each bind reuses them
     * without searching the view tree.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_icon;
        public TextView tv_task_state;
        public TextView tv_finish_state;
        public TextView tv_watchedTime;
        public TextView tv_totalDesc;
        public TextView tv_pref;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_task_state = itemView.findViewById(R.id.tv_task_state);
            tv_finish_state = itemView.findViewById(R.id.tv_finish_state);
            tv_watchedTime = itemView.findViewById(R.id.tv_watchedTime);
            tv_totalDesc = itemView.findViewById(R.id.tv_totalDesc);
            tv_pref = itemView.findViewById(R.id.tv_pref);
        }
    }
}
