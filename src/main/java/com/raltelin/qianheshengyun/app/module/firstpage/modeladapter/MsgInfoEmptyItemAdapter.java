/*
 * A vlayout delegate adapter that adds one empty-state row, inflated from item_msg_list_empty. At
 * bind time the row's no-data block is set to half the screen height. The layout helper passed in
 * is returned unchanged, so the caller decides where the row sits among the other delegate
 * adapters. The row count is fixed at one, whatever count is passed to the constructor.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.modeladapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.raltelin.library.guide.ScreenUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.responseentity.MsgCountResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.SeckillTimeListItemBean;

/**
 * 类描述：---空页面
 *
 */

public class MsgInfoEmptyItemAdapter extends DelegateAdapter.Adapter<MsgInfoEmptyItemAdapter.MsgInfoEmptyItemViewHolder> {

    private static final String TAG = "GroupBookingGoodsListAd";
    private final int mCount;

    private final Context mContext;

    private final SingleLayoutHelper mLayoutHelper;
    private MsgCountResponseEntity.MsgItemBean mMsgItemBean;

    private SeckillTimeListItemBean mSeckillTimeListItemBean;
    private int count=0;
    private boolean isClear = false;

    /**
     * Keeps the context for both inflation and the screen-height lookup; the layout helper and
     * count are stored as given.
     */
    public MsgInfoEmptyItemAdapter(Context context, SingleLayoutHelper layoutHelper, int count,MsgCountResponseEntity.MsgItemBean mMsgItemBean) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        this.mCount = count;
        this.mMsgItemBean=mMsgItemBean;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MsgInfoEmptyItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_msg_list_empty, parent, false);
        return new MsgInfoEmptyItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MsgInfoEmptyItemViewHolder holder, final int position) {

        // The cast requires rl_nodata's parent in item_msg_list_empty to be a LinearLayout; any
        // other parent type throws ClassCastException here.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.rl_nodata.getLayoutParams();
        // Integer math truncates: a 1920 px screen gives 960, and 1921 px also gives 960.
        linearParams.height = ScreenUtils.getScreenHeight(mContext) * 1 / 2;
        holder.rl_nodata.setLayoutParams(linearParams);


    }

    @Override
    public int getItemCount() {
        // Exactly one row is always shown, independent of mCount.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only one view type exists, so every holder comes from onCreateViewHolder's single
        // layout.
        return 0;
    }



    public class MsgInfoEmptyItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_nodata;

        public MsgInfoEmptyItemViewHolder(View view) {
            super(view);

            // Resolved once per holder so that each bind only has to resize it.
            rl_nodata = (RelativeLayout) view.findViewById(R.id.rl_nodata);

        }
    }


}
