/*
 * Renders one retail order as the header, content rows and footer of an OrderExpandableLayout,
 * reading everything from the ApiForQueryAgentOrderInfo given at construction. The header shows
 * the order code and status, the footer the expected income, goods count and amount paid. There is
 * one content row per seller-list entry, or a single hidden row when that list is null or empty.
 * Each getter reuses the view it is handed when non-null and looks up children through ViewHolder.
 */
package com.raltelin.qianheshengyun.app.common.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.OrderStateTransform;
import com.raltelin.qianheshengyun.app.common.util.TextImgRankUtils;
import com.raltelin.qianheshengyun.app.common.view.OrderExpandableLayoutBaseAdapter;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.entity.ApiForQueryAgentOrderInfo;
import com.raltelin.qianheshengyun.app.entity.ApiSellerListResult;
import com.raltelin.qianheshengyun.app.entity.CancelReasonPopItemBean;
import com.raltelin.qianheshengyun.app.entity.OrderButton;
import com.raltelin.qianheshengyun.app.entity.OrderGoodsProperty;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderCancelEntity;
import com.raltelin.qianheshengyun.app.module.event.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description：零售订单适配器（非列表）
 */
public class DispersedOrderListExpandableLayoutAdapter implements OrderExpandableLayoutBaseAdapter {

    private Activity activity;
    private ApiForQueryAgentOrderInfo orderInfoEntity;
    private LinearLayout mLayoutForButton;
    private int ALL_SUCCESS = 0;
    private int SOME_SUCCESS = 1;
    private int ALL_FAIL = 2;

    private int remindButtonPosition;
    private ArrayList<OrderButton> buttonList;
    private List<CancelReasonPopItemBean> mReasonList;
    private String mCancelReason;
    private String mCancelCode;
    private OrderCancelEntity cancelEntity;
    protected ProgressDialog dialog;
    private HorizontalScrollView mHorizontalScrollView;
    private FragmentManager mChildFragmentManager;
    private ProgressDialog mLoadingDialog;
    private OrderListSplitedAdapter.OnDeleteOrederListener mOnDeleteOrederListener;
    private OrderListSplitedAdapter.OnCancelDeliveryListener mOnCancelDeliveryListener;

    public DispersedOrderListExpandableLayoutAdapter(Activity context, ApiForQueryAgentOrderInfo data, FragmentManager childFragmentManager) {
        this.activity = context;
        this.orderInfoEntity = data;
        this.mChildFragmentManager = childFragmentManager;
        // Built once per adapter instance from the loading string, so each attached row owns a
        // separate dialog.
        mLoadingDialog = ProgressDialogUtils.getProgressDialog(this.activity.getString(R.string.loading), context, true);
    }

    @Override
    public int getContentViewCount() {
        // Must agree with the check in getContentView: with three seller entries positions 0 to 2
        // are requested, and with none, one slot is still returned so that method can hide it.
        if (orderInfoEntity != null && orderInfoEntity.getApiSellerList() != null && orderInfoEntity.getApiSellerList().size() > 0) {
            return orderInfoEntity.getApiSellerList().size();
        }
        return 1;
    }

    @Override
    public View getHeaderView(final Context context, View headerView) {
        if (headerView == null) {
            // Inflated only when no reusable header is passed; otherwise the old view is refilled,
            // and if the order is null it keeps its previous texts.
            headerView = View.inflate(context, R.layout.item_orderlist_head, null);

        }
        TextView tvOrderName = ViewHolder.get(headerView, R.id.tv_orderlistitem_ordername);
        TextView tvOrderNum = ViewHolder.get(headerView, R.id.tv_orderlistitem_ordernum);
        final TextView tvOrderStatus = ViewHolder.get(headerView, R.id.tv_orderlistietm_orderstatus);
        ImageView ivExange = ViewHolder.get(headerView, R.id.iv_exchange);
        ImageView ivDelete = ViewHolder.get(headerView, R.id.iv_delete_order);
        if (orderInfoEntity != null) {
            tvOrderNum.setText(orderInfoEntity.getOrder_code());
            if (!TextUtils.isEmpty(orderInfoEntity.getOrder_status())) {
                String orderStateName = OrderStateTransform.getOrderStateName(orderInfoEntity.getOrder_status());
                // States whose name ends with "交易成功" or "已取消" keep the layout's text color; any
                // other state is set to R.color.color_d10e4c.
                if (!orderStateName.endsWith("交易成功") && !orderStateName.endsWith("已取消")) {
                    tvOrderStatus.setTextColor(context.getResources().getColor(R.color.color_d10e4c));
                }
                tvOrderStatus.setText(orderStateName);
            }
            //零售列表不显示删除按钮
            ivDelete.setVisibility(View.GONE);
            // Right margin of 10 dp, converted to pixels for the current display.
            ViewUtil.setMargins(tvOrderStatus, 0, 0, ViewUtil.dip2px(activity, 10), 0);
            //兑换圆点隐藏
            ivExange.setVisibility(View.GONE);
        }
        return headerView;

    }

    @Override
    public View getContentView(Context context, final int position, View contentView) {
        if (contentView == null) {
            contentView = View.inflate(context, R.layout.item_dispersed_order_list_content, null);
        }
        LinearLayout ll_content = ViewHolder.get(contentView, R.id.ll_content);
        // Guards the get(position) below; position comes from getContentViewCount, so it is in
        // range whenever the list is non-empty.
        if (orderInfoEntity != null && orderInfoEntity.getApiSellerList() != null && orderInfoEntity.getApiSellerList().size() > 0) {
            ll_content.setVisibility(View.VISIBLE);
            ImageView ivGoods = ViewHolder.get(contentView, R.id.iv_orderlistitem_goodsicon);
            TextView tvGoods = ViewHolder.get(contentView, R.id.tv_orderlistitem_goodsname);
            PriceTextView tvMoney = ViewHolder.get(contentView, R.id.tv_orderlistitem_goodsprice);
            TextView tvNumber = ViewHolder.get(contentView, R.id.order_tv_number);
            TextView tvStyle = ViewHolder.get(contentView, R.id.order_tv_style);
            TextView tvSize = ViewHolder.get(contentView, R.id.order_tv_size);
            ImageView ivValidIdNumber = ViewHolder.get(contentView, R.id.valid_Id_number_image);
            TextView tvPromoteNumber = ViewHolder.get(contentView, R.id.tv_promote_money);
            LinearLayout llPromoteMoney = ViewHolder.get(contentView, R.id.ll_promote);
            RelativeLayout rl_pic = ViewHolder.get(contentView, R.id.rl_pic);
            LinearLayout ll_lable = ViewHolder.get(contentView, R.id.ll_label);
            ImageView ivIndicator = ViewHolder.get(contentView, R.id.iv_indicator);

            llPromoteMoney.setVisibility(View.GONE);
            llPromoteMoney.setTag(position);
            // Entries may be null, in which case the reused row keeps whatever it last showed
            // apart from the cleared promotion area.
            ApiSellerListResult apiSellerListResult = orderInfoEntity.getApiSellerList().get(position);
            if (apiSellerListResult != null) {
                // The click re-reads the entry by the captured position at click time and opens
                // goods details only when its product code is non-empty.
                ll_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(orderInfoEntity.getApiSellerList().get(position).getProduct_code())) {
                            IntentUtils.jumpGoodsDetail(activity, orderInfoEntity.getApiSellerList().get(position).getProduct_code());

                        }
                    }
                });

                String image_url = apiSellerListResult.getMainpic_url();
                if (!TextUtils.isEmpty(image_url)) {
                    // Casts the passed Context to Activity, so callers must supply an Activity
                    // context; an empty URL falls back to the default icon.
                    ImageLoadManager.getInstance().getFrame().loadImage((Activity) context, image_url, ivGoods, R.drawable.icon_default);
                } else {
                    ivGoods.setImageResource(R.drawable.icon_default);
                }
                // Constant-first equals keeps a null noPassCustom from throwing; only the exact
                // value "1" shows the badge.
                ViewUtil.setViewVisibility("1".equals(apiSellerListResult.noPassCustom) ? View.VISIBLE : View.GONE, ivValidIdNumber);

                // With a classify tag, TextImgRankUtils sets the name together with the label
                // image; otherwise plain text is used.
                if (!TextUtils.isEmpty(apiSellerListResult.getProClassifyTag())) {
                    TextImgRankUtils rankUtils = new TextImgRankUtils();
                    rankUtils.loadLableImage((Activity) context, apiSellerListResult.getProClassifyTag(), apiSellerListResult.getProduct_name(), tvGoods);
                } else {
                    tvGoods.setText(apiSellerListResult.getProduct_name());
                }
                tvNumber.setText("x " + apiSellerListResult.getProduct_number());
                //显示规格与样式
                List<OrderGoodsProperty> clist = apiSellerListResult.getStandardAndStyleList();
                // Cleared first so a reused row never shows a previous order's properties.
                tvStyle.setText("");
                tvSize.setText("");
                // The first property goes to tvStyle and every later one overwrites tvSize, so for
                // three properties A, B, C the row shows A and C.
                if (clist != null && clist.size() > 0) {
                    for (int i = 0; i < clist.size(); i++) {
                        OrderGoodsProperty goodsProperty = clist.get(i);
                        String key = goodsProperty.getStandardAndStyleKey();
                        String value = goodsProperty.getStandardAndStyleValue();
                        if (i == 0) {
                            tvStyle.setText(key + " : " + value);
                        } else {
                            tvSize.setText(key + " : " + value);
                        }

                    }
                }
                // The price is only set when integral parses as an int; null or non-numeric values
                // leave the price text empty.
                tvMoney.setText("");
                // Three cases, traced: integral "0" gives "¥19.9"; integral "50" with price "0"
                // gives "50积分"; integral "50" with price "19.9" gives "¥19.9+50积分".
                if (isCanParseInt(apiSellerListResult.getIntegral())) {
                    if (Integer.parseInt(apiSellerListResult.getIntegral()) == 0) {
                        tvMoney.setText("¥" + apiSellerListResult.getSell_price());
                    } else {
                        if (Double.parseDouble(apiSellerListResult.getSell_price()) == 0) {
                            tvMoney.setText(apiSellerListResult.getIntegral() + "积分");
                        } else {
                            tvMoney.setText("¥" + apiSellerListResult.getSell_price() + "+" + apiSellerListResult.getIntegral() + "积分");
                        }
                    }
                }
            }

        } else {
            //未匹配到商品信息时隐藏内容区域
            ll_content.setVisibility(View.GONE);
        }
        return contentView;
    }

    /**
     * 判断是否可以转换为int型
     */
    boolean isCanParseInt(String str) {
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }


    @Override
    public View getFooterView(Context context, View footerView) {
        if (footerView == null) {
            // Reuses a passed footer; when the order is null the reused view keeps its earlier
            // values.
            footerView = View.inflate(context, R.layout.item_dispersed_order_list_footer, null);
        }
        //预计收益（预计返利）
        TextView textExpect = (TextView) footerView.findViewById(R.id.tv_expect_income);
        //订单商品数量
        TextView textGoodsNum = (TextView) footerView.findViewById(R.id.tv_goods_number);
        //实付总款
        TextView textRealPay = (TextView) footerView.findViewById(R.id.tv_real_pay);
        if (orderInfoEntity != null) {
            // Values are concatenated as returned, so a null field appears as the text "null",
            // e.g. "¥null".
            textExpect.setText("¥" + orderInfoEntity.getPredict_money());
            textGoodsNum.setText("共" + orderInfoEntity.getTotal_product_number() + "件");
            textRealPay.setText("实付 ¥" + orderInfoEntity.getDue_money());
        }
        return footerView;
    }


}
