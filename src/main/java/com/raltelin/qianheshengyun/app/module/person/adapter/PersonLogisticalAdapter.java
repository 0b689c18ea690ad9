/*
 * Renders one user-center row holding an auto-scrolling pager, with one page per parcel being
 * tracked in a PersonLogisticaMsgResp. Each page shows the first goods picture of its order and
 * the newest tracking message. On each bind a CYLoopPagerAdapter is built over the shared
 * listResults list and attached to the pager with a 3000 ms interval. initRollPager then refills
 * that list from the response and notifies the pager. Tapping a page logs a click event and opens
 * NewLogisticsActivity with the full tracking list, reordered so that the tapped parcel comes
 * first.
 */
package com.raltelin.qianheshengyun.app.module.person.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.BtnClick;
import com.raltelin.qianheshengyun.app.common.view.autoviewpager.CYColorPointHintView;
import com.raltelin.qianheshengyun.app.common.view.autoviewpager.CYLoopPagerAdapter;
import com.raltelin.qianheshengyun.app.common.view.autoviewpager.CYRollPagerView;
import com.raltelin.qianheshengyun.app.entity.LogisticaMsgEntity;
import com.raltelin.qianheshengyun.app.entity.OrderGoodsInfoEntity;
import com.raltelin.qianheshengyun.app.module.logistics.NewLogisticsActivity;
import com.raltelin.qianheshengyun.app.module.logistics.entity.LogisticaMsgResponseEntity;
import com.raltelin.qianheshengyun.app.module.logistics.entity.PersonLogisticaMsgResp;
import com.raltelin.qianheshengyun.app.module.person.UserCenterFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PersonLogisticalAdapter extends DelegateAdapter.Adapter<PersonLogisticalAdapter.MsgInfoItemViewHolder> {
    /**
     * *******************************************************************************************
     * Attribute
     * ********************************************************************************************
     */
    /**
     * TAG
     */
    private static final String TAG = "PersonLogisticalAdapter";
    /**
     * 布局
     */
    private final SingleLayoutHelper mLayoutHelper;
    private final Context mContext;
    private final int mCount;
    /**
     * Source of the tracking list; a null value or a result code other than 1 hides the row.
     */
    private PersonLogisticaMsgResp personLogisticaMsgResp;
    private MsgInfoItemViewHolder holder;
    UserCenterFragment userCenterFragment;
    /**
     * Rebuilt on every bind, and initRollPager needs it to have been assigned before it is called.
     */
    private CYLoopPagerAdapter<OrderGoodsInfoEntity> cyLoopPagerAdapter;
    /**
     * One entry per tracking record, in the same order, so index i here matches index i of the
     * tracking list; the pager adapter reads this same list instance.
     */
    List<OrderGoodsInfoEntity> listResults = new ArrayList<OrderGoodsInfoEntity>();

    public PersonLogisticalAdapter(Context context, UserCenterFragment userCenterFragment, SingleLayoutHelper helper, int count, PersonLogisticaMsgResp personLogisticaMsgResp) {
        this.mContext = context;
        this.mLayoutHelper = helper;
        this.mCount = count;
        this.personLogisticaMsgResp = personLogisticaMsgResp;
        this.userCenterFragment = userCenterFragment;
    }

    /**
     * 刷新数据
     */
    public void resetData(PersonLogisticaMsgResp personLogisticaMsgResp) {
        // Stores the response only, without notifying, so the pager changes on the next bind.
        this.personLogisticaMsgResp = personLogisticaMsgResp;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    public MsgInfoItemViewHolder getHolder() {
        return holder;
    }

    @Override
    public MsgInfoItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View msgInfoItem = LayoutInflater.from(mContext).inflate(R.layout.item_personlogistical, parent, false);
        holder = new MsgInfoItemViewHolder(msgInfoItem);
        return holder;
    }

    //未登录处理
    public void initLoginStatus(MsgInfoItemViewHolder holder) {
        if (holder == null)
            return;
        //如果未登录，不显示数据
        if (!LoginUtils.isLoginIn(mContext)) {
            // Only ever hides the pager; being signed in leaves the visibility chosen during
            // binding unchanged.
            holder.rl_rollpager.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(MsgInfoItemViewHolder holder, int position) {
        if (personLogisticaMsgResp == null || personLogisticaMsgResp.getResultCode() != 1) {
            holder.rl_rollpager.setVisibility(View.GONE);
        } else {
            if (personLogisticaMsgResp.getApiHomeCustTrackingListResult() != null) {
                if (personLogisticaMsgResp.getApiHomeCustTrackingListResult().size() > 0) {
                    holder.rl_rollpager.setVisibility(View.VISIBLE);
                } else {
                    holder.rl_rollpager.setVisibility(View.GONE);
                }
                // The pager adapter is given the listResults instance while it may still be empty
                // or stale, and initRollPager fills it in place afterwards.
                cyLoopPagerAdapter = new CYLoopPagerAdapter<OrderGoodsInfoEntity>(holder.cyRollPagerView, listResults) {
                    @Override
                    public void bindDataToView(ViewHolder holder, int position, OrderGoodsInfoEntity itemData) {


                        // Loads the goods picture with the 1080 and 500 size arguments, and shows
                        // the newest tracking line under it.
                        holder.setImage(mContext, R.id.iv, itemData.getMainpic_url(), 1080, 500);
                        holder.setText(R.id.tv, itemData.getExpress_newest_info());
                    }

                    @Override
                    public void onItemClick(int position, OrderGoodsInfoEntity data) {


                        RecordAgent2FZ.getInstance().btnClick(mContext,
                                new BtnClick.Builder()
                                        .page_name("个人中心")
                                        .btn_name("弹框查看物流_点击")
                                        .buildMap());
                        Intent intent = new Intent(mContext, NewLogisticsActivity.class);
                        // Move the clicked entry to the end, then reverse so it comes first
                        List<LogisticaMsgResponseEntity> logisticaMsgResponseEntities = new ArrayList<>();
                        // Works on a copy so the response's own list is left in its original
                        // order.
                        logisticaMsgResponseEntities.addAll(personLogisticaMsgResp.getApiHomeCustTrackingListResult());
                        logisticaMsgResponseEntities.add(logisticaMsgResponseEntities.get(position));
                        logisticaMsgResponseEntities.remove(position);
                        Collections.reverse(logisticaMsgResponseEntities);
                        // The ArrayList is cast to Serializable to fit the putExtra overload;
                        // whether it can be serialized then depends on the entity type.
                        intent.putExtra("logisticalEntitylist", (Serializable) logisticaMsgResponseEntities);
                        mContext.startActivity(intent);

                    }

                    @Override
                    public int getItemLayoutID(int position, OrderGoodsInfoEntity itemData) {
                        return R.layout.item_layout;
                    }
                };
                // Pages advance every 3000 ms, with a CYColorPointHintView as the page indicator.
                holder.cyRollPagerView.setAdapter(cyLoopPagerAdapter, 3000, new CYColorPointHintView(mContext));
                // Must follow the assignment above, because initRollPager calls
                // notifyDataSetChanged on that adapter.
                initRollPager(personLogisticaMsgResp);
            } else {
                holder.rl_rollpager.setVisibility(View.GONE);
            }
        }

        initLoginStatus(holder);
    }

    private void initRollPager(PersonLogisticaMsgResp personLogisticaMsgResp) {
        if (personLogisticaMsgResp == null || personLogisticaMsgResp.getResultCode() != 1) {
            return;
        }
        // Cleared and refilled in place so the pager adapter, which holds this same list, sees the
        // new entries.
        listResults.clear();
        for (LogisticaMsgResponseEntity logisticaEntity : personLogisticaMsgResp.getApiHomeCustTrackingListResult()) {
            // Each parcel shows the first goods item of its order.
            if (logisticaEntity.getApiSellerList().size() > 0) {
                listResults.add(logisticaEntity.getApiSellerList().get(0));
            } else {
                // A blank entry with an empty picture URL stands in for orders with no goods,
                // keeping the list the same length as the tracking list for the loop below.
                OrderGoodsInfoEntity orderGoodsInfoEntity = new OrderGoodsInfoEntity();
                orderGoodsInfoEntity.setMainpic_url("");
                listResults.add(orderGoodsInfoEntity);
            }
        }
        // Relies on listResults being index-aligned with the tracking list; an entry gets a
        // message only when its parcel has at least one tracking record, and the record at index 0
        // is used.
        for (int i = 0; i < listResults.size(); i++) {
            if (personLogisticaMsgResp.getApiHomeCustTrackingListResult().get(i).getApiHomeOrderTrackingListResult().size() > 0) {
                LogisticaMsgEntity latestTrack = personLogisticaMsgResp.getApiHomeCustTrackingListResult().get(i).getApiHomeOrderTrackingListResult().get(0);
                listResults.get(i).setExpress_newest_info(latestTrack.getOrderTrackContent());
            }

        }
        // Stores the response that was passed in as the current data.
        this.personLogisticaMsgResp = personLogisticaMsgResp;
        cyLoopPagerAdapter.notifyDataSetChanged();


    }

    @Override
    public int getItemCount() {
        // Always one row; empty or failed data hides the row instead of removing it.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 keeps this row apart from PersonEvaluationAdapter's type 2.
        return 1;
    }

    public class MsgInfoItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_rollpager;
        public CYRollPagerView cyRollPagerView;


        public MsgInfoItemViewHolder(View itemView) {
            super(itemView);
            // The layout item_personlogistical must contain both of these IDs.
            rl_rollpager = (RelativeLayout) itemView.findViewById(R.id.rl_rollpager);
            cyRollPagerView = (CYRollPagerView) itemView.findViewById(R.id.cyRollPagerView);
        }
    }
}
