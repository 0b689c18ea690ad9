/*
 * Supplies a vlayout DelegateAdapter section that renders an account summary card from one
 * HuibiInfoEntityResp. Each bind writes three amounts and wires four click targets. Three of them
 * open the order list, the income and expense list and the withdrawal detail list. The withdraw
 * button checks that WeChat is available and that withdrawal is allowed, then launches a WeChat
 * mini program page. resetData only swaps the response object, so the displayed amounts change
 * when the card is next bound.
 */
package com.raltelin.qianheshengyun.app.module.huibi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.AppEnvironmentCompareUtils;
import com.raltelin.qianheshengyun.app.module.huibi.HuiBiIncomeExpensesActivity;
import com.raltelin.qianheshengyun.app.module.huibi.HuiBiOrderListActivity;
import com.raltelin.qianheshengyun.app.module.huibi.HuiBiWithDrawActivity;
import com.raltelin.qianheshengyun.app.module.huibi.entity.HuibiInfoEntityResp;
import com.raltelin.qianheshengyun.app.module.order.utils.RemoveZeroUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.share.ShareUtils;

public class HuiBiAccountInfoAdapter extends DelegateAdapter.Adapter<HuiBiAccountInfoAdapter.MyViewHolder> {
    private final Context mContext;
    private final SingleLayoutHelper mLayoutHelper;
    /**
     * Fixed at construction and returned by getItemCount; every item binds the same response.
     */
    private final int mCount;
    /**
     * The click listeners read this field when clicked, not when bound, so after resetData a click
     * uses the new response even before the card is rebound.
     */
    HuibiInfoEntityResp huibiInfoEntityResp;

    public HuiBiAccountInfoAdapter(Context context, SingleLayoutHelper layoutHelper, int count, HuibiInfoEntityResp huibiInfoEntityResp) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        this.mCount = count;
        this.huibiInfoEntityResp = huibiInfoEntityResp;
    }

    /**
     * Does not notify the adapter; the caller decides when to rebind.
     */
    public void resetData(HuibiInfoEntityResp huibiInfoEntityResp) {
        this.huibiInfoEntityResp = huibiInfoEntityResp;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper passed to the constructor, so the caller decides how this section is
        // laid out.
        return mLayoutHelper;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_account_info, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Listeners are set on every bind, replacing any set on a recycled holder.
        holder.ll_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, HuiBiOrderListActivity.class));
            }
        });

        holder.ll_income.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, HuiBiIncomeExpensesActivity.class));

            }
        });

        holder.ll_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, HuiBiWithDrawActivity.class));
            }
        });

        holder.tv_account_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WeChat availability is checked before the withdraw flag; without WeChat, only
                // the toast is shown.
                boolean weiXinAvilible = ShareUtils.isWeiXinAvailable(mContext);
                if (!weiXinAvilible) {
                    ToastUtils.showToast(mContext, "请去往示例特卖小程序提现！");
                } else {
                    // Only a withdraw value of exactly "0" blocks, with the server's reason shown
                    // as a toast. Any other value, including null, goes on to launch the mini
                    // program.
                    if ("0".equals(huibiInfoEntityResp.getWithdraw())) {
                        //不能提现
                        ToastUtils.showToast(mContext, huibiInfoEntityResp.getReason());
                    } else {
                        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                        //调用api接口，发送数据到微信
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = "YOUR_MINIPROGRAM_ORIGINAL_ID";  //小程序原始id
                        // The page path comes from the response, so the server chooses which mini
                        // program page opens.
                        req.path = huibiInfoEntityResp.getMiniprogram_path();                 //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                        //可选打开 开发版，体验版和正式版
                        if (AppEnvironmentCompareUtils.getCurVersion() == 1) {
                            req.miniprogramType = 1;
                        } else if (AppEnvironmentCompareUtils.getCurVersion() == 2) {
                            req.miniprogramType = 2;
                        } else {
                            req.miniprogramType = 0;
                        }
                        api.sendReq(req);
                    }
                }
            }
        });

        // Each amount is passed through RemoveZeroUtils.removeZero before display. hbTotal goes to
        // tv_actual_account, ytxhbTotal to tv_total_account and yghbTotal to tv_wait_account.
        holder.tv_actual_account.setText(RemoveZeroUtils.removeZero(huibiInfoEntityResp.getHbTotal()));
        holder.tv_total_account.setText(RemoveZeroUtils.removeZero(huibiInfoEntityResp.getYtxhbTotal()));
        holder.tv_wait_account.setText(RemoveZeroUtils.removeZero(huibiInfoEntityResp.getYghbTotal()));
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_actual_account, tv_wait_account, tv_total_account, tv_account_withdraw;
        LinearLayout ll_order, ll_income, ll_withdraw;

        /**
         * Finds the views once per holder, so onBindViewHolder only sets text and listeners.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            ll_order = (LinearLayout) itemView.findViewById(R.id.ll_order);
            ll_income = (LinearLayout) itemView.findViewById(R.id.ll_income);
            ll_withdraw = (LinearLayout) itemView.findViewById(R.id.ll_withdraw);
            tv_actual_account = (TextView) itemView.findViewById(R.id.tv_actual_account);
            tv_wait_account = (TextView) itemView.findViewById(R.id.tv_wait_account);
            tv_total_account = (TextView) itemView.findViewById(R.id.tv_total_account);
            tv_account_withdraw = (TextView) itemView.findViewById(R.id.tv_account_withdraw);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same view type, 4.
        return 4;
    }
}
