/*
 * Shows one tab of the user's coupon list, loaded page by page from a coupon query endpoint, and
 * on the status 0 tab also offers a box for exchanging a coupon code. The paging adapter asks for
 * pages through onNextPageRequest, sendRequest posts the query, and requestListener either
 * replaces or appends adapter rows depending on curPage, then tells the adapter whether another
 * page exists. Pull-to-refresh, lazyLoad, the no-network retry tap and a successful exchange all
 * restart from page 1: each resets curPage and clears totalCouponList before calling sendRequest.
 * The fields isFirstLoad, curPage, isNoMore and head are shared between the request callbacks, the
 * adapter rows and the get-coupon entry.
 */
package com.raltelin.qianheshengyun.app.module.coupon;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.ColorUtils;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.FastDoubleClickUtil;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;
import com.dalsaza.libs.core.view.basicview.ExpandBasicView;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.CouponEntity;
import com.raltelin.library.common.entity.CouponInfoEntity;
import com.raltelin.library.common.entity.ExchangeCouponRequestEntity;
import com.raltelin.library.common.entity.QueryCouponRequestEntity;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.ApplicationSettingController;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.IntentUtil;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.BtnClick;
import com.raltelin.qianheshengyun.app.common.view.CouponsListCountDownView;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.common.view.ShadowContainer;
import com.raltelin.qianheshengyun.app.common.view.popup.CustomPopupOneBtn;
import com.raltelin.qianheshengyun.app.common.view.popup.CustomPopupTwoBtn;
import com.raltelin.qianheshengyun.app.common.view.pullheader.PullHeaderView;
import com.raltelin.qianheshengyun.app.module.BaseDialogFragment;
import com.raltelin.qianheshengyun.app.module.order.CouponRelatedOrderActivity;
import com.raltelin.qianheshengyun.app.module.order.utils.RemoveZeroUtils;
import com.raltelin.qianheshengyun.app.module.search.SearchActivity;
import com.raltelin.qianheshengyun.app.module.wap.NormalWebViewActivity;
import com.lxj.xpopup.XPopup;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CouponListFragment extends BaseDialogFragment implements BasePagingFrameAdapter.PagingListener<CouponInfoEntity>, OnClickListener, TextWatcher {
    /**
     * Root view inflated once in onCreateView and returned again on later calls, so the listeners
     * wired there are attached only once.
     */
    private View view;


    /**
     * Tab selector read from the arguments in onCreate; it is sent as the coupon location of every
     * query and decides whether the exchange bar is shown.
     */
    private int status = 0;

    /**
     * True until the first successful query. While it is true, onNextPageRequest passes only the
     * page 1 request, the loading dialog may be shown, and lazyLoad sends nothing.
     */
    private boolean isFirstLoad = true;

    /**
     * Stores status in the fragment arguments rather than in a field, so onCreate can read it back
     * also when the system recreates the fragment from saved state.
     */
    public static CouponListFragment getInStance(int status) {
        CouponListFragment couponListFragment = new CouponListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        couponListFragment.setArguments(bundle);
        return couponListFragment;
    }

    private ListView mListView;
    private ExpandBasicView mBasicView;
    private CouponListAdapter mAdapter;
    private ProgressDialog mLoadingDialog;

    /**
     * Page that the pending response belongs to; requestListener compares it with 1 to choose
     * between replacing and appending rows, and with the server page count to decide whether more
     * pages exist.
     */
    private int curPage = 1;

    /**
     * Every row loaded since the last reset, used by the adapter only to find the last row: with
     * isNoMore set, the row at size minus one shows the get-coupon entry.
     */
    private List<CouponInfoEntity> totalCouponList = new ArrayList<>();
    private boolean isNoMore = false;//优惠券数据已请求完

    //无网络
    private RelativeLayout mLayoutNoNet;
    //图标
    private ImageView mImageEmpty;
    //提示
    private TextView mTextEmpty;
    //兑换
    private TextView tv_exchange_coupon;
    //局部下拉刷新
    private PtrClassicFrameLayout mPtrFrame;
    private EditText et_coupon_code;
    /**
     * Raw text of the code box, set by checkPwdInput just before sendExchangeCode is called with
     * it.
     */
    private String couponCode;
    private RelativeLayout rl_exchange_coupon;

    private TextView tv_get_coupon;
    private RelativeLayout rl_remind_coupon;
    /**
     * Result of the last exchange call, written in its success callback and read by showHint from
     * the complete callback; it stays null if no response object arrived.
     */
    private BaseResponse baseResponse;
    /**
     * Address of the get-coupon page; it is replaced by the sign-in link of every non-null query
     * response and, while still empty, filled by gotoGetCoupon with a fixed address chosen by
     * package mode.
     */
    String head = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.status = getArguments().getInt("status", 0);
        // The dialog is built once here and reused for both coupon queries and code exchanges.
        mLoadingDialog = ProgressDialogUtils.getProgressDialog(getActivity().getString(R.string.loading), getActivity(), true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.view == null) {
            view = inflater.inflate(R.layout.fragment_coupon, container, false);
            mListView = (ListView) view.findViewById(R.id.after_sale_listview);
            rl_exchange_coupon = view.findViewById(R.id.rl_exchange_coupon);

            mLayoutNoNet = (RelativeLayout) view.findViewById(R.id.no_net);
            mImageEmpty = (ImageView) view.findViewById(R.id.tv_account_icon);
            mTextEmpty = (TextView) view.findViewById(R.id.tv_nonet_text);
            tv_exchange_coupon = (TextView) view.findViewById(R.id.tv_exchange_coupon);
            et_coupon_code = (EditText) view.findViewById(R.id.et_coupon_code);
            tv_get_coupon = view.findViewById(R.id.tv_get_coupon);
            tv_get_coupon.setOnClickListener(this);
            tv_exchange_coupon.setOnClickListener(this);
            mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_pulllayout);
            PullHeaderView pull = new PullHeaderView(getActivity());
            mPtrFrame.setHeaderView(pull);
            mPtrFrame.addPtrUIHandler(pull);
            // Pulling down restarts from page 1; both query callbacks call refreshComplete, which
            // ends the pull header animation.
            mPtrFrame.setPtrHandler(new PtrHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    curPage = 1;
                    totalCouponList.clear();
                    sendRequest(curPage, status);
                }

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // Lets the pull start only when the list cannot scroll further up, the default
                    // rule of the pull-to-refresh library.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }
            });

            // The adapter starts without data; rows arrive through resetData and addData in
            // requestListener, and setStartPage(1) matches the page numbering kept in curPage.
            mAdapter = new CouponListAdapter(getActivity(), null);
            mAdapter.setIsShowLoadCompleteText(false);
            mListView.setAdapter(mAdapter);

            mAdapter.setStartPage(1);
            mAdapter.setOnPagingListener(this);

            mLayoutNoNet.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The same layout shows both the empty-coupon state and the no-network state,
                    // so its text is compared to tell them apart; only the no-network state
                    // reloads on tap.
                    if (mTextEmpty.getText().toString().trim().equals(getResources().getString(R.string.no_net))) {
                        curPage = 1;
                        totalCouponList.clear();
                        sendRequest(curPage, status);
                    }
                }
            });

            et_coupon_code.addTextChangedListener(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /** Marks the list stale (CouponActivity after an exchange), so that reload fetches page 1 again. */
    public void setNeedsReload(boolean needsReload) {
        // Only true changes anything; false leaves isFirstLoad as it was, so once cleared it stays
        // cleared.
        if (needsReload) {
            isFirstLoad = false;
        }
    }

    /**
     * Public entry for a page 1 reload; it goes through lazyLoad and so has no effect before the
     * first successful query.
     */
    public void reload() {
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // On the first load nothing is sent here; page 1 is then requested by onNextPageRequest
        // while isFirstLoad is still true.
        curPage = 1;
        if (!isFirstLoad) {
            totalCouponList.clear();
            sendRequest(curPage, status);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_exchange_coupon:
                // The click is recorded before the double-click guard, so a suppressed tap still
                // counts as an event.
                RecordAgent.onEvent(getActivity(), "1489");
                if (FastDoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (checkPwdInput()) {
                    // checkPwdInput fills couponCode as a side effect, so it must run before this
                    // call.
                    sendExchangeCode(couponCode);
                }
                break;
            case R.id.tv_get_coupon:
                RecordAgent.onEvent(getActivity(), "2031");
                gotoGetCoupon();
                break;
        }
    }

    /**
     * Returns false and shows a hint when the box is empty; otherwise stores the text unchanged,
     * leading and trailing spaces included, in couponCode.
     */
    private Boolean checkPwdInput() {
        couponCode = ((TextView) et_coupon_code).getText().toString();
        if (TextUtils.isEmpty(couponCode)) {
            ToastUtils.showToast(getActivity(), getResources().getString(R.string.coupon_exchange_input_hint));
            return false;
        }
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The trimmed text decides the button background, gray for empty or spaces only and orange
        // otherwise; the button itself stays clickable either way.
        if (TextUtils.isEmpty(s.toString().trim())) {
            tv_exchange_coupon.setBackground(getActivity().getResources().getDrawable(R.drawable.gray_corners_bg));
        } else {
            tv_exchange_coupon.setBackground(getActivity().getResources().getDrawable(R.drawable.orange_corners_bg));
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Opens head in the web view activity. When head is empty it is first set to a fixed address
     * that depends on whether the package mode is BETA, so later calls take the first branch.
     */
    private void gotoGetCoupon() {
        if (!TextUtils.isEmpty(head)) {
            String url = head;
            Intent intent = new Intent(getActivity(), NormalWebViewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }else {
            if (ApplicationSettingController.package_mode == ApplicationSettingController.PackMode.BETA) {
                head = "https://testvue-wxshop.huijiayou.cn/pages/actsignin/?opentype=1&OSisiOS=1";
            } else {
                head = "https://vue-wxshop.huijiayou.cn/pages/actsignin/?opentype=1&OSisiOS=1";
            }
            String url = head;
            Intent intent = new Intent(getActivity(), NormalWebViewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    /**
     * Binds one coupon row per CouponInfoEntity. Item views are looked up through ViewHolder.get,
     * and the branches below set the visibility, text and backgrounds they rely on, since one item
     * view may be bound to different coupons.
     */
    public class CouponListAdapter extends BasePagingFrameAdapter<CouponInfoEntity> {
        private Context context;

        public CouponListAdapter(Context context, List<CouponInfoEntity> datas) {
            super(context, datas);
            this.context = context;
        }

        @Override
        protected View onViewCreate(int position, LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.item_coupon_list_content, parent, false);
        }

        @Override
        protected void onViewAttach(int position, CouponInfoEntity entity, View itemView) {
            PriceTextView tv_money = ViewHolder.get(itemView, R.id.coupons_item_price);
            TextView tvTitle = ViewHolder.get(itemView, R.id.coupons_item_title);
            TextView tvDesc = ViewHolder.get(itemView, R.id.coupons_item_content);
            TextView tvUseTime = ViewHolder.get(itemView, R.id.coupons_item_time);
            CouponsListCountDownView couponCountDownView = ViewHolder.get(itemView, R.id.coupon_list_countdown_view);
            TextView couponsItemState = ViewHolder.get(itemView, R.id.coupons_item_state);
            ShadowContainer shadowContainer = ViewHolder.get(itemView, R.id.shadow_layout);
            TextView tvGetCoupon = ViewHolder.get(itemView, R.id.tv_get_coupon);
            TextView couponsType = ViewHolder.get(itemView, R.id.tv_coupons_type);
            LinearLayout llCouponsLeft = ViewHolder.get(itemView, R.id.ll_coupons_left);
            ImageView ivCouponsUsed = ViewHolder.get(itemView, R.id.iv_coupons_used);
            ImageView iv_coupons_remind = ViewHolder.get(itemView, R.id.iv_coupons_remind);
            TextView gotoUseCoupons = ViewHolder.get(itemView, R.id.tv_goto_use);
            ImageView ivCouponsOutline = ViewHolder.get(itemView, R.id.iv_coupons_outline);
            RelativeLayout rl_item_coupon = ViewHolder.get(itemView, R.id.rl_item_coupon);
            // This container is hidden on every bind.
            rl_item_coupon.setVisibility(View.GONE);
            // A null entity or a null money type stops the binding here, after only that container
            // has been hidden.
            if (entity == null || entity.getMoneyType() == null) {
                return;
            }
            // Each of the three money type codes sets the price text and its own type label; any
            // other code leaves both as they were and carries on with the rest of the row.
            switch (entity.getMoneyType()) {
                case "449748120001":
                    // The remind icon shows only when is_change is exactly "Y".
                    if ("Y".equals(entity.getIs_change())) {
                        iv_coupons_remind.setVisibility(View.VISIBLE);
                    } else {
                        iv_coupons_remind.setVisibility(View.GONE);
                    }
                    //金额券
                    if (!TextUtils.isEmpty(entity.getSurplusMoney())) {
                        // A surplus of "0" falls back to the initial amount; any other non-empty
                        // surplus is shown after RemoveZeroUtils.removeDecimalZero. An empty
                        // surplus leaves the price text unchanged.
                        if ("0".equals(entity.getSurplusMoney())) {
                            tv_money.setPriceText(entity.getInitialMoney(), DensityUtil.dip2px(getActivity(), 17),
                                    DensityUtil.dip2px(getActivity(), 36),
                                    DensityUtil.dip2px(getActivity(), 17), false);
                        } else {
                            tv_money.setPriceText(RemoveZeroUtils.removeDecimalZero(entity.getSurplusMoney()), DensityUtil.dip2px(getActivity(), 17),
                                    DensityUtil.dip2px(getActivity(), 36),
                                    DensityUtil.dip2px(getActivity(), 17), false);
                        }
                    }
                    couponsType.setText("金额券");
                    break;
                case "449748120002":
                    //折扣券
                    if (!TextUtils.isEmpty(entity.getInitialMoney())) {
                        // For example, an initial value of "8.5" is shown as "8.5折".
                        tv_money.setText(entity.getInitialMoney()+"折");
                    }
                    couponsType.setText("折扣券");
                    iv_coupons_remind.setVisibility(View.GONE);
                    break;
                case "449748120003":
                    //礼金券
                    if (!TextUtils.isEmpty(entity.getInitialMoney())) {
                        tv_money.setPriceText(entity.getInitialMoney(), DensityUtil.dip2px(getActivity(), 17),
                                DensityUtil.dip2px(getActivity(), 36),
                                DensityUtil.dip2px(getActivity(), 17), false);
                    }
                    couponsType.setText("礼金券");
                    iv_coupons_remind.setVisibility(View.GONE);
                    break;
            }

            tvTitle.setText(entity.getUseLimit());
            tvDesc.setText(entity.getLimitCondition());
            // Status 5 gets the pending-activation text and the shadow overlay; any other status
            // hides the overlay.
            if (entity.getStatus() == 5) {
                couponsItemState.setText("待激活●确认收货后可以使用");
                couponsItemState.setTextColor(ColorUtils.getColor(context, R.color.color_f37121));
                shadowContainer.setVisibility(View.VISIBLE);
            } else {
                shadowContainer.setVisibility(View.GONE);
            }

            if (entity.getIsShowDue().equals("1")) {
                ivCouponsOutline.setVisibility(View.VISIBLE);
            } else {
                ivCouponsOutline.setVisibility(View.GONE);
            }
            // The first 10 characters are the date part. For example, "yyyy-MM-dd HH:mm:ss"
            // becomes "yyyy.MM.dd". A missing or shorter start or end time leaves the range empty.
            if (entity.getStartTime() != null && entity.getEndTime() != null
                    && entity.getStartTime().length() >= 10 && entity.getEndTime().length() >= 10) {
                tvUseTime.setText(entity.getStartTime().substring(0, 10).replace("-", ".") + "-"
                        + entity.getEndTime().substring(0, 10).replace("-", "."));
            } else {
                tvUseTime.setText("");
            }
            // Colour, countdown visibility and date visibility are reset before the status
            // branches, so only status 0 near its end time has to override them.
            tvUseTime.setTextColor(ColorUtils.getColor(context, R.color.text_color_999999));
            couponCountDownView.setVisibility(View.GONE);
            tvUseTime.setVisibility(View.VISIBLE);
            // Status 1 shows the used stamp and status 2 does not; both get gray backgrounds and
            // hide the outline icon and the use button.
            if (entity.getStatus() == 1 || entity.getStatus() == 2) {
                //已使用 已过期
                if (entity.getStatus() == 1) {
                    ivCouponsUsed.setVisibility(View.VISIBLE);
                } else {
                    ivCouponsUsed.setVisibility(View.GONE);
                }
                ivCouponsOutline.setVisibility(View.GONE);
                llCouponsLeft.setBackgroundResource(R.drawable.icon_gray_coupons_left_bg);
                couponsType.setBackgroundResource(R.drawable.gray_corners_bg_2);
                gotoUseCoupons.setVisibility(View.GONE);
            } else if (entity.getStatus() == 0) {
                ivCouponsUsed.setVisibility(View.GONE);
                llCouponsLeft.setBackgroundResource(R.drawable.icon_coupons_left_bg);
                couponsType.setBackgroundResource(R.drawable.red_corners_bg_2);
                gotoUseCoupons.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(entity.getStartTime()) && !TextUtils.isEmpty(entity.getEndTime())
                        && entity.getStartTime().length() >= 10 && entity.getEndTime().length() >= 10) {
                    long currentTimes = System.currentTimeMillis();
                    // Remaining time in milliseconds, where 86400000 is one day and 172800000 two
                    // days. For an end time 30 hours away lastTimes is 108000000, so the row shows
                    // "仅剩2天" in red; 10 hours away gives 36000000 and a countdown started at 36000
                    // seconds.
                    long endTimes = TimeUtils.getStringDateToTime(entity.getEndTime(), "yyyy-MM-dd HH:mm:ss");
                    long lastTimes = endTimes - currentTimes;

                    //小于2天
                    if (lastTimes >= 86400000 && lastTimes < 172800000) {
                        tvUseTime.setText("仅剩2天");
                        tvUseTime.setTextColor(Color.parseColor("#FC1B1B"));
                        couponCountDownView.setVisibility(View.GONE);
                        tvUseTime.setVisibility(View.VISIBLE);
                    } else if (lastTimes < 86400000) {
                        couponCountDownView.setEndTime(lastTimes / 1000);
                        couponCountDownView.setVisibility(View.VISIBLE);
                        tvUseTime.setVisibility(View.GONE);
                    } else {
                        tvUseTime.setText(entity.getStartTime().substring(0, 10).replace("-", ".") + "-"
                                + entity.getEndTime().substring(0, 10).replace("-", "."));
                        tvUseTime.setTextColor(ColorUtils.getColor(context, R.color.text_color_999999));
                        couponCountDownView.setVisibility(View.GONE);
                        tvUseTime.setVisibility(View.VISIBLE);
                    }
                }
            } else if (entity.getStatus() == 5) {
                ivCouponsUsed.setVisibility(View.GONE);
                llCouponsLeft.setBackgroundResource(R.drawable.icon_coupons_left_bg);
                couponsType.setBackgroundResource(R.drawable.red_corners_bg_2);
                gotoUseCoupons.setVisibility(View.GONE);
            } else {
                ivCouponsUsed.setVisibility(View.GONE);
                llCouponsLeft.setBackgroundResource(R.drawable.icon_coupons_left_bg);
                couponsType.setBackgroundResource(R.drawable.red_corners_bg_2);
                gotoUseCoupons.setVisibility(View.VISIBLE);
            }

            //点击优惠券条目
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = "我的优惠券列表";
                    HashMap<String, Object> map = new BtnClick.Builder().btn_name("优惠券_点击").page_name(name).is_default_page(false).buildMap();
                    // location_url is added to the click record only for these two action types.
                    if ("4497471600280002".equals(entity.getActionType())
                            || "4497471600020001".equals(entity.getActionType())) {
                        map.put("location_url", entity.getActionValue());
                    }
                    RecordAgent2FZ.getInstance().btnClick(context, map);

                    // Status 0 opens the coupon's own target through IntentUtil.startGeneral;
                    // status 5 opens the related order screen for bigOrderCode with request code
                    // 1001; other statuses only record the click. The cast to Activity holds
                    // because the adapter is built with getActivity().
                    if (entity.getStatus() == 0) {
                        RecordAgent.onEvent(context.getApplicationContext(), "1822");
                        IntentUtil.startGeneral(context, CouponListAdapter.class.getName(), entity.getActionType(), entity.getActionValue(), entity.getCouponTypeCode());
                    } else if (entity.getStatus() == 5) {
                        Intent intent = new Intent(context, CouponRelatedOrderActivity.class);
                        intent.putExtra("bigOrderCode", entity.bigOrderCode);
                        DalsazaIntent dalsazaIntent = new DalsazaIntent(CouponListAdapter.class.getName(), intent, null);
                        IntentBus.getInstance().startActivityForResult((Activity) context, dalsazaIntent, 1001);
                    }
                }
            });
            //点击"立即使用"
            gotoUseCoupons.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the search screen with this coupon's type code as an extra.
                    String couponTypeCode = entity.getCouponTypeCode();
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    intent.putExtra("couponTypeCode", couponTypeCode);
                    startActivity(intent);
                }
            });
            //数据加载完时，最后一条显示领券入口
            if (isNoMore && position == totalCouponList.size() -1) {
                tvGetCoupon.setVisibility(View.VISIBLE);
                tvGetCoupon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoGetCoupon();
                    }
                });
            } else {
                tvGetCoupon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onNextPageRequest(BasePagingFrameAdapter<CouponInfoEntity> adapter, int pageNum) {
        // Called by the adapter with the page it wants. Before the first success only a request
        // made while curPage is 1 is sent; after it, each call first advances curPage so the
        // callbacks know which page the response is for, and pageNum itself is sent as asked.
        // Example: after page 1 succeeds and the adapter asks for page 2, curPage becomes 2 and
        // the response is appended.
        if (isFirstLoad && curPage == 1) {
            sendRequest(pageNum, status);
        }
        if (!isFirstLoad) {
            curPage++;
            sendRequest(pageNum, status);
        }
    }

    public void sendRequest(int pageNum, int couponLocation) {
        // The exchange bar is shown only on the status 0 tab and is set again before every
        // request, including offline ones.
        if (status == 0) {
            rl_exchange_coupon.setVisibility(View.VISIBLE);
        } else {
            rl_exchange_coupon.setVisibility(View.GONE);
        }
        // Offline, no request is sent: the empty layout shows the no-network image and text, which
        // makes its tap handler retry, and curPage is left as it was.
        if (!NetUtil.checkNetWork(getActivity())) {
            showEmpty(true);
            mImageEmpty.setImageResource(R.drawable.icon_no_network);
            tv_get_coupon.setVisibility(View.GONE);
            mTextEmpty.setText(getResources().getString(R.string.no_net));
            return;
        }

        HttpHelper httpHelper = new HttpHelper(getActivity());
        // Page, location and a fixed channel id go into the request entity, which JYHttpHandler
        // wraps together with the API name; the same name is appended to ServiceConfig.ERP_URL.
        QueryCouponRequestEntity couponRequestEntity = new QueryCouponRequestEntity();
        couponRequestEntity.setPageNum(pageNum);
        couponRequestEntity.setCouponLocation(couponLocation);
        couponRequestEntity.setChannelId("449747430001");
        RequestParams requestParams = JYHttpHandler.getRequest(getActivity(), couponRequestEntity, "com_cmall_familyhas_api_ApiGetAllCoupon");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiGetAllCoupon",
                requestParams, CouponEntity.class, requestListener);
    }

    /**
     * Shows either the pull frame with the list or the empty and no-network layout, never both.
     */
    private void showEmpty(boolean isEmpty) {
        if (isEmpty) {
            mPtrFrame.setVisibility(View.GONE);
            mLayoutNoNet.setVisibility(View.VISIBLE);
        } else {
            mPtrFrame.setVisibility(View.VISIBLE);
            mLayoutNoNet.setVisibility(View.GONE);
        }
    }

    RequestListener requestListener = new RequestListener() {

        @Override
        public void onHttpRequestBegin(String url) {
            super.onHttpRequestBegin(url);
            // The dialog appears only for page 1 of the first load; the isShowing check keeps a
            // second request from showing it twice.
            if (curPage == 1 && isFirstLoad) {
                if(!mLoadingDialog.isShowing()){
                    mLoadingDialog.show();
                }
            }
        }

        @Override
        public void onHttpRequestComplete(String url, HttpContext arg1) {
            // Every query closes the dialog here, whether it succeeded or failed.
            ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
        }

        @Override
        public void onHttpRequestSuccess(String arg0, HttpContext httpContext) {
            super.onHttpRequestSuccess(arg0, httpContext);
            CouponEntity couponEntity = (CouponEntity) httpContext.getResponseObject();
            if(couponEntity != null){
                // head is taken from any non-null response, even one whose result code is not 1.
                head = couponEntity.getSkipSignUrl();
            }
            if (couponEntity != null && couponEntity.getResultCode() == 1) {
                // Result code 1 marks success. Page 1 with no rows shows the empty-coupon state
                // with the get-coupon button, page 1 with rows replaces the adapter data, and
                // later pages are appended.
                if (curPage == 1) {
                    if (couponEntity.getCouponInfoList().size() == 0) {
                        showEmpty(true);
                        mImageEmpty.setImageResource(R.drawable.no_use_coupon);
                        tv_get_coupon.setVisibility(View.VISIBLE);
                        mTextEmpty.setText(getResources().getString(R.string.no_counpon_tip));
                    } else {
                        showEmpty(false);
                        mAdapter.resetData(couponEntity.getCouponInfoList());
                    }
                } else {
                    showEmpty(false);
                    mAdapter.addData(couponEntity.getCouponInfoList());
                }
                // isFirstLoad is cleared only here, on a successful query, so a failed first load
                // keeps the page 1 only behaviour.
                isFirstLoad=false;
                totalCouponList.addAll(couponEntity.getCouponInfoList());
                // Pagination is the server's page count. With 3, pages 1 and 2 keep
                // mayHaveNextPage, and page 3 gives 3 < 3 false, so isNoMore becomes true and the
                // adapter is told noMorePage.
                if(curPage < couponEntity.getPagination()){
                    isNoMore = false;
                    mAdapter.mayHaveNextPage();
                }else {
                    isNoMore = true;
                    mAdapter.noMorePage();
                }
            } else if (couponEntity != null) {
                ToastUtils.showToast(getActivity(), couponEntity.getResultMessage());
            }
            // Called on every success path, other result codes included, so the pull header is
            // always released.
            mPtrFrame.refreshComplete();
        }

        @Override
        public void onHttpRequestFailed(String arg0, HttpContext arg1) {
            super.onHttpRequestFailed(arg0, arg1);
            // On a page 1 failure the no-network image and text are set, while showEmpty(false)
            // keeps the list frame shown and the empty layout hidden.
            if (curPage == 1) {
                showEmpty(false);
                mImageEmpty.setImageResource(R.drawable.icon_no_network);
                mTextEmpty.setText(getResources().getString(R.string.no_net));
            }
            mPtrFrame.refreshComplete();
            // The toast is shown only while the fragment is attached, since the response can
            // arrive after the fragment has left its activity.
            if (isAdded() && getActivity() != null) {
                ToastUtils.showToast(getActivity(), R.string.net_exception);
            }
        }
    };

    private void sendExchangeCode(String code) {
        if (!NetUtil.checkNetWork(getActivity())) {
            ToastUtils.showToast(getActivity(), getResources().getString(R.string.net_exception));
            return;
        }
        // The code is sent Base64 encoded. The DEFAULT flag appends a newline, which trim removes:
        // "ABC" becomes "QUJD\n" and then "QUJD".
        byte[] encode = Base64.encode(code.getBytes(), android.util.Base64.DEFAULT);
        code = new String(encode).trim();
        HttpHelper httpHelper = new HttpHelper(getActivity());
        ExchangeCouponRequestEntity exchangeCouponRequest = new ExchangeCouponRequestEntity();
        exchangeCouponRequest.setCouponCode(code);
        RequestParams requestParams = JYHttpHandler.getRequest(getActivity(), exchangeCouponRequest, "com_cmall_familyhas_api_ApiForCouponCodeExchange");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForCouponCodeExchange", requestParams, BaseResponse.class, new RequestListener() {

            @Override
            public void onHttpRequestBegin(String url) {
                super.onHttpRequestBegin(url);
                // Unlike the query, every exchange shows the loading dialog.
                mLoadingDialog.show();
            }

            @Override
            public void onHttpRequestSuccess(String arg0, HttpContext httpContext) {
                super.onHttpRequestSuccess(arg0, httpContext);
                baseResponse = (BaseResponse) httpContext.getResponseObject();
            }

            @Override
            public void onHttpRequestFailed(String arg0, HttpContext arg1) {
                super.onHttpRequestFailed(arg0, arg1);
            }

            @Override
            public void onHttpRequestComplete(String url, HttpContext arg1) {
                super.onHttpRequestComplete(url, arg1);
                ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
                // showHint runs on completion after both success and failure and reads
                // baseResponse, which only the success callback sets.
                showHint();
            }
        });
    }

    /**
     * A null response shows the network toast. Result code 1 reloads from page 1 so the new coupon
     * appears; -2, -3 and 939301311 show a two-button popup whose confirm opens
     * CouponListActivity; any other code shows the server message in a one-button popup.
     */
    private void showHint() {
        if (baseResponse == null) {
            ToastUtils.showToast(getActivity(), getResources().getString(R.string.net_exception));
        } else {
            switch (baseResponse.getResultCode()) {
                case 1:
                    curPage = 1;
                    totalCouponList.clear();
                    sendRequest(curPage, status);
                    break;
                case -2:
                case -3:
                case 939301311:
                    // Both popups ignore taps outside them, so the user has to press one of the
                    // buttons.
                    new XPopup.Builder(getActivity())
                            .dismissOnTouchOutside(false)
                            .asCustom(new CustomPopupTwoBtn(getActivity(), baseResponse.getResultMessage()).setOnSubmitClick(new CustomPopupTwoBtn.SubmitListener() {
                                @Override
                                public void OnSubmitListener() {
                                    startActivity(new Intent(getActivity(), CouponListActivity.class));
                                }
                            }))
                            .show();

                    break;
                default:
                    new XPopup.Builder(getActivity())
                            .dismissOnTouchOutside(false)
                            .asCustom(new CustomPopupOneBtn(getActivity(), baseResponse.getResultMessage(), null))
                            .show();
            }
        }
    }

}
