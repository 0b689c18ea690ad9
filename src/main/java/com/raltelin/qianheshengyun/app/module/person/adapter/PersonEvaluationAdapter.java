/*
 * Renders one row on the user-center list that prompts the signed-in user to review purchased
 * goods that have no review yet, using the data held in a PersonLogisticaMsgResp. The row shows
 * the first pending item's picture and name, plus a points figure for the whole pending batch.
 * Tapping the row logs a click event, packs every pending item into one OrderInfoEntity and opens
 * OrderCommentActivity. The response is passed in through the constructor or resetData and read
 * again on each bind. Visibility is decided in onBindViewHolder, then initLoginStatus runs last
 * and can hide the row.
 */
package com.raltelin.qianheshengyun.app.module.person.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.bumptech.glide.Glide;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.BtnClick;
import com.raltelin.qianheshengyun.app.entity.OrderGoodsInfoEntity;
import com.raltelin.qianheshengyun.app.entity.OrderInfoEntity;
import com.raltelin.qianheshengyun.app.module.logistics.entity.EvaluationEntity;
import com.raltelin.qianheshengyun.app.module.logistics.entity.PersonLogisticaMsgResp;
import com.raltelin.qianheshengyun.app.module.order.OrderCommentActivity;
import com.raltelin.qianheshengyun.app.module.person.UserCenterFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-row delegate for the vlayout DelegateAdapter; its placement comes from the
 * SingleLayoutHelper passed in.
 */
public class PersonEvaluationAdapter extends DelegateAdapter.Adapter<PersonEvaluationAdapter.MsgInfoItemViewHolder> {
    /**
     * *******************************************************************************************
     * Attribute
     * ********************************************************************************************
     */
    /**
     * TAG
     */
    private static final String TAG = "PersonEvaluationAdapter";
    /**
     * 布局
     */
    private final SingleLayoutHelper mLayoutHelper;
    private final Context mContext;
    private final int mCount;
    /**
     * Response whose pending-review list drives the row; it may be null, and binding then hides
     * the row.
     */
    private PersonLogisticaMsgResp personLogisticaMsgResp;
    /**
     * Holds the most recently created holder so that outside code can reach it through getHolder.
     */
    private MsgInfoItemViewHolder holder;
    UserCenterFragment userCenterFragment;

    public PersonEvaluationAdapter(Context context, UserCenterFragment userCenterFragment, SingleLayoutHelper helper, int count, PersonLogisticaMsgResp personLogisticaMsgResp) {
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
        // Only swaps the reference and does not request a rebind, so the new data appears on the
        // next onBindViewHolder.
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
        // Inflated with attachToRoot false because RecyclerView attaches item views itself.
        View msgInfoItem = LayoutInflater.from(mContext).inflate(R.layout.item_person_evaluation, parent, false);
        holder = new MsgInfoItemViewHolder(msgInfoItem);
        return holder;
    }

    //未登录处理
    public void initLoginStatus(MsgInfoItemViewHolder holder) {
        // The holder from getHolder is null until onCreateViewHolder has run, so this returns
        // early in that case.
        if (holder == null)
            return;
        //如果未登录，不显示数据
        if (!LoginUtils.isLoginIn(mContext)) {
            // Only ever hides the row; when the user is signed in, the visibility set during
            // binding stays as it was.
            holder.rl_evaluation.setVisibility(View.GONE);
        }
    }

    /**
     * Set from outside to suppress the prompt even when pending items exist; it is read on the
     * next bind.
     */
    boolean isShowEvaluation = true;

    public void setEvaluationIsVisiable(boolean isShowEvaluation) {
        this.isShowEvaluation = isShowEvaluation;
    }

    @Override
    public void onBindViewHolder(MsgInfoItemViewHolder holder, int position) {
        // Any response that is missing, has a result code other than 1, or has no pending list
        // hides the row.
        if (personLogisticaMsgResp == null || personLogisticaMsgResp.getResultCode() != 1 || personLogisticaMsgResp.getApiHomeNoEvaluationOrderListResult() == null) {
            holder.rl_evaluation.setVisibility(View.GONE);
        } else {
            if (personLogisticaMsgResp.getApiHomeNoEvaluationOrderListResult().size() > 0 && isShowEvaluation) {
                // Only the first pending item supplies the picture and name that are shown.
                EvaluationEntity evaluationEntity = personLogisticaMsgResp.getApiHomeNoEvaluationOrderListResult().get(0);
                holder.rl_evaluation.setVisibility(View.VISIBLE);
                holder.tv_goods_name.setText(evaluationEntity.getProduct_name());
                Glide.with(AppApplication.instance).load(evaluationEntity.getMainpic_url())
                        .placeholder(R.drawable.defaulticon_mid).error(R.drawable.defaulticon_mid).into(holder.iv_goods);
                // Empty point strings count as "0" so that the parse below has a number to read.
                String buyerShowIn = TextUtils.isEmpty(evaluationEntity.getBuyerShowIntegral()) ? "0" : evaluationEntity.getBuyerShowIntegral();
                String integral = TextUtils.isEmpty(evaluationEntity.getIntegral()) ? "0" : evaluationEntity.getIntegral();
                // Adds the first item's base and buyer-show points and multiplies the sum by the
                // number of pending items; for example integral "5", an empty buyer-show value and
                // 3 items give (5 + 0) * 3 = 15.
                int integralTotal = (Integer.parseInt(integral) + Integer.parseInt(buyerShowIn)) * personLogisticaMsgResp.getApiHomeNoEvaluationOrderListResult().size();
                holder.tv_desp.setText(integralTotal + "");
                holder.rl_evaluation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        RecordAgent2FZ.getInstance().btnClick(mContext,
                                new BtnClick.Builder()
                                        .page_name("个人中心")
                                        .btn_name("弹框待评价_点击")
                                        .buildMap());


                        Intent intent = new Intent(mContext, OrderCommentActivity.class);

                        OrderInfoEntity orderInfoEntity = new OrderInfoEntity();
                        List<OrderGoodsInfoEntity> orderGoodsInfoEntities = new ArrayList<>();
                        // After the loop this holds the order code of the last pending item, and
                        // that code is set on the entity as the order being reviewed.
                        String order_code = "";
                        // Copies every pending item, not only the one shown, into the goods list
                        // passed to the comment screen.
                        for (EvaluationEntity evaluationEntity : personLogisticaMsgResp.getApiHomeNoEvaluationOrderListResult()) {
                            order_code = evaluationEntity.getOrder_code();
                            OrderGoodsInfoEntity orderGoodsInfoEntity = new OrderGoodsInfoEntity();
                            orderGoodsInfoEntity.setMainpic_url(evaluationEntity.getMainpic_url());
                            orderGoodsInfoEntity.setSku_code(evaluationEntity.getSku_code());
                            orderGoodsInfoEntity.setProduct_name(evaluationEntity.getProduct_name());
                            orderGoodsInfoEntity.setProduct_code(evaluationEntity.getProduct_code());
                            orderGoodsInfoEntity.setIntegral(evaluationEntity.getIntegral());
                            orderGoodsInfoEntity.setBuyerShowIntegral(evaluationEntity.getBuyerShowIntegral());
                            orderGoodsInfoEntities.add(orderGoodsInfoEntity);
                        }
                        orderInfoEntity.setApiSellerList(orderGoodsInfoEntities);

                        orderInfoEntity.setOrder_code(order_code);
                        // The entity is keyed by its class name, and two fixed string extras go
                        // with it.
                        intent.putExtra(OrderInfoEntity.class.getName(), orderInfoEntity);
                        intent.putExtra("confirmReceipt", "1");
                        intent.putExtra("hint", "hint");
                        mContext.startActivity(intent);
                    }
                });
            } else {
                holder.rl_evaluation.setVisibility(View.GONE);
            }
        }

        // Runs after the data checks so that being signed out overrides any visibility chosen
        // above.
        initLoginStatus(holder);
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whether or not there is data; when there is nothing to show, the
        // row is hidden rather than removed.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 keeps this row apart from PersonLogisticalAdapter, which reports type 1.
        return 2;
    }

    public class MsgInfoItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_evaluation;
        public ImageView iv_goods;
        public TextView tv_goods_name, tv_desp, tv_evaluation;


        public MsgInfoItemViewHolder(View itemView) {
            super(itemView);
            // The lookups assume item_person_evaluation contains these IDs; tv_evaluation is
            // looked up but never changed in this adapter.
            rl_evaluation = (RelativeLayout) itemView.findViewById(R.id.rl_evaluation);
            iv_goods = (ImageView) itemView.findViewById(R.id.iv_goods);
            tv_goods_name = (TextView) itemView.findViewById(R.id.tv_goods_name);
            tv_desp = (TextView) itemView.findViewById(R.id.tv_desp);
            tv_evaluation = (TextView) itemView.findViewById(R.id.tv_evaluation);
        }
    }
}
