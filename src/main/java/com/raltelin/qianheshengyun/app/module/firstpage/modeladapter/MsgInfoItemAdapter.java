/*
 * A one-row vlayout delegate adapter that hosts a nested vertical RecyclerView of message items
 * plus a white spacer below it. Each bind gives the nested list a layout manager that cannot
 * scroll vertically, then creates a fresh MsgItemAdapter over the list passed to the constructor
 * and keeps it in mMsgItemAdapter. clearMsgCount forwards to that kept adapter. It therefore works
 * only after at least one onBindViewHolder; before that the field is null and the call throws
 * NullPointerException.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.modeladapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.raltelin.library.guide.ScreenUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.responseentity.MsgCountResponseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：---消息列表
 *
 */

public class MsgInfoItemAdapter extends DelegateAdapter.Adapter<MsgInfoItemAdapter.MsgInfoItemViewHolder> {

    private static final String TAG = "MsgInfoItemAdapter";
    private final Context mContext;
    private final SingleLayoutHelper mLayoutHelper;
    private final int mCount;
    /**
     * The caller's list reference is kept and handed to each new MsgItemAdapter, so every bind
     * shows the list's contents as they are at that moment.
     */
    private  List<MsgCountResponseEntity.MsgItemBean> mApiHomeCustTrackingListResult;
    private   List<MsgCountResponseEntity.MsgItemBean> allData =new ArrayList<>();
    /**
     * Replaced on every bind; clearMsgCount reaches only the adapter from the most recent bind.
     */
    private MsgItemAdapter  mMsgItemAdapter;

    public MsgInfoItemAdapter(Context context, SingleLayoutHelper layoutHelper, int count, List<MsgCountResponseEntity.MsgItemBean> apiHomeHomeResult) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        this.mCount = count;
        this.mApiHomeCustTrackingListResult=apiHomeHomeResult;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MsgInfoItemAdapter.MsgInfoItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_msg_info, parent, false);
        return new MsgInfoItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MsgInfoItemAdapter.MsgInfoItemViewHolder holder, final int position) {
        // With vertical scrolling turned off, the nested list does not consume vertical scroll
        // gestures, so the outer vlayout list handles scrolling.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.recyclerView.setLayoutManager(linearLayoutManager);
        // A new adapter is built on each bind instead of reusing the old one. The kept reference
        // therefore always matches the adapter attached to the visible nested list.
        mMsgItemAdapter = new MsgItemAdapter(mContext,mApiHomeCustTrackingListResult);
        holder.recyclerView.setAdapter(mMsgItemAdapter);

        // The cast requires view_white's parent in item_msg_info to be a LinearLayout.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.view_white.getLayoutParams();
        // A third of the screen height, truncated: 1920 px gives 640, and 1000 px gives 333.
        linearParams.height = ScreenUtils.getScreenHeight(mContext) / 3;
        holder.view_white.setLayoutParams(linearParams);

    }
    /**
     * Precondition: onBindViewHolder must already have run, or mMsgItemAdapter is still null.
     */
    public   void clearMsgCount(){
        mMsgItemAdapter.clearMsg();

    }

    @Override
    public int getItemCount() {
        // A single row holds the whole nested list, so the count is always 1.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }



    public class MsgInfoItemViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public View view_white;

        public MsgInfoItemViewHolder(View view) {
            super(view);

            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            view_white = view.findViewById(R.id.view_white);

        }
    }


}
