/*
 * Lets the user choose coupons for an order and hands the choice back to the calling screen. The
 * order data and the coupons chosen earlier arrive in the launching Intent. onCreate binds the
 * views, builds the adapter and the pull-to-refresh handler, then posts the available-coupon
 * request. One shared RequestListener routes each reply by its URL to parseCouponListData or
 * parseExchangeCouponData. Row clicks toggle checked flags and recompute every coupon's status
 * code, and keep historyCouponCode as the current selection. The confirm button turns that string
 * back into entities and returns them with result code 201.
 */
package com.raltelin.qianheshengyun.app.module.coupon;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtaren.ANSAutoPageTracker;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.FastDoubleClickUtil;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.raltelin.library.common.entity.CouponInfoEntity;
import com.raltelin.library.common.entity.ExchangeCouponEntity;
import com.raltelin.library.common.entity.ExchangeCouponRequestEntity;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.common.entity.UseCouponResponseEntity;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.WapParams;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.view.pullheader.PullHeaderView;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.coupon.entity.GetOrderCouponsEntity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description 使用优惠券
 */
public class UseCouponActivity extends BaseActivity implements View.OnClickListener, ANSAutoPageTracker {
    /**
     * Used as the tag for the log call in the row click handler.
     */
    protected static final String TAG = UseCouponActivity.class.getSimpleName();
    //没有数据提示，无网络提示
    private RelativeLayout noNetLayout;
    //表示是在请求数据还是没网络
    private LinearLayout mLayoutNoNet;
    //正在加载提示
    private LinearLayout mLayoutLoading;
    //当无网没数据或数据异常时的自定义背景
    private View noNetBackground;
    //网络错误的文字描述
    private TextView noNetWarn;
    //网络错误的图片
    private ImageView mImageNoNet, mImageBack;
    /**
     * mTextTips is shown beside the title, and clicking it opens the coupon terms page.
     */
    private TextView mTextTitle, mTextTips;
    private StickyListHeadersListView mListView;
    private PtrClassicFrameLayout mPullFrameLayout;//刷新头部View
    private UseCouponAdapter mUseCouponAdapterAdapter;//优惠劵适配器
    /**
     * Holds the usable coupons (status 3) first, then the unusable ones (status 4). The same
     * instance is given to the adapter in initData, so it is only cleared and refilled, never
     * replaced.
     */
    private ArrayList<CouponInfoEntity> mCouponInfoEntityList;//优惠券数据源
    /**
     * Read from the Intent in initData and sent as the request body of every coupon-list request,
     * including refreshes and the reload after an exchange.
     */
    GetOrderCouponsEntity getOrderCouponsEntity;//订单中优惠券解析实体类
    private EditText mEtUseCouponInputCoupon;//输入兑换码文本框
    private TextView mTvUseCouponExchange;//兑换按钮
    private Button mBtnUseCouponMakeSure;//确定按钮
    /**
     * Holds one of three forms: empty, a single bare code, or several codes each followed by a
     * comma. For example, two checked multi-use coupons "A" and "B" give "A,B,". The confirm
     * button checks for a comma to choose how to parse it.
     */
    private String historyCouponCode = "";//最近一次选择过的优惠券码
    /**
     * Replaced by the Intent's "useCoupon" list in initData. It is rebuilt from historyCouponCode
     * when the user confirms, and then returned to the caller.
     */
    private List<CouponInfoEntity> historyCouponList = new ArrayList<>();//最近一次选择过的优惠券
    private ProgressDialog mProgressDialog;
    /**
     * Page id passed to RecordAgent in onPause and onResume.
     */
    private String mPage = "1065";
    /**
     * Only exchangeCoupon checks this flag. onHttpRequestComplete sets it back to true after
     * either request kind finishes.
     */
    private boolean isFinishLastRequest;//上一次网络请求是否完成
    /**
     * Upper bound for the summed value of checked multi-use coupons in judgeGiftTotalMoney.
     * Without a "costMoney" extra it stays 0.0, so any positive total counts as over the limit.
     */
    private double costMoney = 0.0D;//商品总价

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. init must bind the views before initData writes to them, and
        // requestData needs the order entity that initData reads. Listeners are attached last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usecoupon);
        init();
        initData();
        requestData();
        initListener();
    }

    private void init() {//适合用findViewById的用法调用。
        noNetLayout = (RelativeLayout) findViewById(R.id.no_user_coupons_layout);
        mLayoutNoNet = (LinearLayout) findViewById(R.id.view_message);
        mLayoutLoading = (LinearLayout) findViewById(R.id.view_loading);
        noNetBackground = findViewById(R.id.nonet_background);
        // A colour of 0 is fully transparent in ARGB, so the placeholder shows no background of
        // its own.
        noNetBackground.setBackgroundColor(0);
        noNetWarn = (TextView) findViewById(R.id.tv_nonet_text);
        mImageNoNet = (ImageView) findViewById(R.id.tv_account_icon);
        mImageBack = (ImageView) findViewById(R.id.tittle_back);
        mTextTitle = (TextView) findViewById(R.id.tv_optionName);
        mTextTips = (TextView) findViewById(R.id.title_save);
        mListView = (StickyListHeadersListView) findViewById(R.id.user_coupon_listview);
        mPullFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.user_coupon_list_pulllayout);
        mEtUseCouponInputCoupon = (EditText) findViewById(R.id.et_use_coupon_input_coupon);
        mTvUseCouponExchange = (TextView) findViewById(R.id.tv_use_coupon_exchange);
        // Headers scroll away with their rows instead of staying pinned at the top.
        mListView.setAreHeadersSticky(false);
        mBtnUseCouponMakeSure = (Button) findViewById(R.id.btn_use_coupon_make_sure);
    }

    private void initData() {
        Intent mIntent = getIntent();
        getOrderCouponsEntity = (GetOrderCouponsEntity) mIntent.getSerializableExtra("getOrderCouponsEntity");//所选商品相关数据
        // size() is called on this list directly, so callers have to supply the "useCoupon" extra.
        historyCouponList = (List<CouponInfoEntity>) mIntent.getSerializableExtra("useCoupon");
        // Every code gets a trailing comma. Even a single coupon "A" becomes "A,", which the
        // confirm button later treats as the multi-code form.
        if (historyCouponList.size() > 0) {
            for (CouponInfoEntity couponInfoEntity : historyCouponList) {
                historyCouponCode += couponInfoEntity.getCouponCode() + ",";
            }
        }
        if (mIntent.hasExtra("costMoney")) {
            costMoney = mIntent.getDoubleExtra("costMoney", 0D);
        }
        // Without order data there is nothing to request coupons for, so a message is shown and
        // the screen is closed.
        if (getOrderCouponsEntity == null) {
            showToast(getResources().getString(R.string.no_goods));
            finish();
        }
        mTextTitle.setText(getString(R.string.use_coupon));
        mTextTips.setText(getString(R.string.use_tip));
        mTextTips.setVisibility(View.VISIBLE);
        // The list and the adapter are created once here. Later loads only refill the list and
        // notify the adapter.
        mCouponInfoEntityList = new ArrayList<CouponInfoEntity>();
        mUseCouponAdapterAdapter = new UseCouponAdapter(this, mCouponInfoEntityList);
        mListView.setAdapter(mUseCouponAdapterAdapter);

        // Starts true so that the first exchange request is allowed.
        isFinishLastRequest = true;
        // The same header view is set as the drawn header and registered as a UI handler, so it
        // follows the pull and refresh states.
        PullHeaderView mRefreshHeader = new PullHeaderView(this);
        mPullFrameLayout.setHeaderView(mRefreshHeader);
        mPullFrameLayout.addPtrUIHandler(mRefreshHeader);
        mPullFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh rebuilds historyCouponCode from historyCouponList, which is the Intent
                // list or the last confirmed list. Clicks that were not confirmed are dropped from
                // the string before the list reloads.
                historyCouponCode = "";
                if (historyCouponList.size() > 0) {
                    for (CouponInfoEntity couponInfoEntity : historyCouponList) {
                        historyCouponCode += couponInfoEntity.getCouponCode() + ",";
                    }
                }
                getCouponListData(getOrderCouponsEntity);

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list content can be pulled down, meaning
                // it is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    private void requestData() {
        // Shows the placeholder. With a network it shows the loading view and sends the list
        // request. Without one it shows the message view and hides the confirm button. Tapping the
        // message view calls this method again.
        noNetLayout.setVisibility(View.VISIBLE);
        if (NetUtil.checkNetWork(this)) {
            mLayoutNoNet.setVisibility(View.GONE);
            mLayoutLoading.setVisibility(View.VISIBLE);
            mBtnUseCouponMakeSure.setVisibility(View.VISIBLE);
            getCouponListData(getOrderCouponsEntity);
        } else {
            mLayoutNoNet.setVisibility(View.VISIBLE);
            mLayoutLoading.setVisibility(View.GONE);
            mBtnUseCouponMakeSure.setVisibility(View.GONE);
        }
    }


    /**
     * 兑换优惠券
     */
    private void exchangeCoupon(String mCouponCode) {
        // Drops a second exchange while one is still pending.
        if (!isFinishLastRequest) {
            return;
        }
        isFinishLastRequest = false;
        // Base64.DEFAULT ends the output with a line break. trim() removes that break before the
        // code is sent.
        String encodedCouponCode = new String(Base64.encode(mCouponCode.getBytes(), Base64.DEFAULT)).trim();
        // The encoded code goes into the request body. The full endpoint URL also becomes the cmd
        // that the listener uses to route the reply to parseExchangeCouponData.
        ExchangeCouponRequestEntity mExchangeCouponEntity = new ExchangeCouponRequestEntity();
        mExchangeCouponEntity.setCouponCode(encodedCouponCode);
        HttpHelper mHttpHelper = new HttpHelper(getApplicationContext());
        RequestParams mRequestParams = JYHttpHandler.getRequest(getApplicationContext(), mExchangeCouponEntity, "com_cmall_familyhas_api_ApiForCouponCodeExchange");
        mHttpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForCouponCodeExchange", mRequestParams, ExchangeCouponEntity.class, requestListener);
        // Shows the loading view over the list until onHttpRequestComplete chooses what to show
        // next.
        noNetLayout.setVisibility(View.VISIBLE);
        mLayoutNoNet.setVisibility(View.GONE);
        mLayoutLoading.setVisibility(View.VISIBLE);
    }

    /**
     * 根据所选商品请求优惠券列表
     */
    private void getCouponListData(GetOrderCouponsEntity mOrderGoodsListToOrderConditionEntity) {
        // When there is no network, the placeholder is hidden and only a toast is shown. No
        // request is sent, so the refresh header is completed from here.
        if (!NetUtil.checkNetWork(this)) {
            ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.net_exception));
            noNetLayout.setVisibility(View.GONE);
            mPullFrameLayout.refreshComplete();
            return;
        }
        // The order entity is the request body. The URL built here must equal the string matched
        // in onHttpRequestSuccess, or the reply is ignored.
        HttpHelper mHttpHelper = new HttpHelper(getApplicationContext());
        RequestParams mRequestParams = JYHttpHandler.getRequest(getApplicationContext(), mOrderGoodsListToOrderConditionEntity, "com_cmall_familyhas_api_TeslaOrderAvailableCoupon");
        mHttpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_TeslaOrderAvailableCoupon", mRequestParams, UseCouponResponseEntity.class, requestListener);

    }

    /**
     * @param mCouponInfoEntity
     * @Description 解析优惠券列表数据
     */
    protected void parseCouponListData(UseCouponResponseEntity mCouponInfoEntity) {
        // A null reply leaves the list and the views as they were.
        if (mCouponInfoEntity == null) {
            return;
        }
        int couponCount = mCouponInfoEntity.getCouponCount();
        int disableCouponCount = mCouponInfoEntity.getDisableCouponCount();
        ArrayList<CouponInfoEntity> couponList;
        // The list is cleared before refilling, so repeated loads do not duplicate rows. Statuses
        // set by clicks (6) are lost because the rows are replaced with the new reply's entities.
        mCouponInfoEntityList.clear();
        // Example: couponCount 0 and disableCouponCount 2 lead to setViewModel(0) and only the
        // unusable list being added with status 4. The confirm button is then hidden further down,
        // because couponCount is 0.
        if (couponCount  + disableCouponCount == 0) {
            setViewModel(1);
        } else {
            setViewModel(0);
            //add 可使用的优惠券
            if (couponCount != 0) {
                couponList = mCouponInfoEntity.getCouponList();
                for (CouponInfoEntity couponInfoEntity : couponList) {
                    // Status 3 marks a usable coupon. The loop below gives unusable ones status 4,
                    // which no later click logic changes.
                    couponInfoEntity.setStatus(3);
                }
                mCouponInfoEntityList.addAll(couponList);
            }
            //add 不可使用的优惠券
            if (disableCouponCount != 0) {
                couponList = mCouponInfoEntity.getDisableCouponList();
                for (CouponInfoEntity couponInfoEntity : couponList) {
                    couponInfoEntity.setStatus(4);
                }
                mCouponInfoEntityList.addAll(couponList);
            }
        }
        // The view is settled again from the list's actual size. The reply's counts and its lists
        // are read separately, so nonzero counts with empty lists still end in the no-coupon view.
        if (mCouponInfoEntityList == null || mCouponInfoEntityList.size() == 0) {
            setViewModel(1);
        } else {
            setViewModel(0);
        }

        // *******如果没有可用的，确定按钮不可用 **********
        if (couponCount != 0) {
            mBtnUseCouponMakeSure.setVisibility(View.VISIBLE);
        } else {
            mBtnUseCouponMakeSure.setVisibility(View.GONE);
        }
        // **************
        mUseCouponAdapterAdapter.setHistoryCouponList(historyCouponList, costMoney);
        mUseCouponAdapterAdapter.notifyDataSetChanged();
    }

    /**
     * @param mExchangeCouponEntity
     * @Description 解析兑换优惠券数据
     */
    protected void parseExchangeCouponData(ExchangeCouponEntity mExchangeCouponEntity) {
        if (mExchangeCouponEntity == null) {
            return;
        }
        // Both outcomes show the server's message. Only resultCode 1 clears the input and reloads
        // the list, so the newly exchanged coupon appears.
        if (mExchangeCouponEntity.getResultCode() != 1) {
            showToast(mExchangeCouponEntity.getResultMessage());
        } else {
            showToast(mExchangeCouponEntity.getResultMessage());
            noNetLayout.setVisibility(View.VISIBLE);
            mLayoutNoNet.setVisibility(View.GONE);
            mLayoutLoading.setVisibility(View.VISIBLE);
            mEtUseCouponInputCoupon.setText("");
            getCouponListData(getOrderCouponsEntity);
        }
    }

    private void initListener() {
        // One onClick handles these five views and tells them apart by id.
        ViewUtil.setViewListener(this, mImageBack, mTextTips, mTvUseCouponExchange, mBtnUseCouponMakeSure, mLayoutNoNet);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Snapshot of the multi-use ("Y") coupons that are checked before this click
                // changes anything.
                List<CouponInfoEntity> moneyTypeChecked = new ArrayList<CouponInfoEntity>();
                for (CouponInfoEntity couponInfoEntity1 : mCouponInfoEntityList) {
                    if ("Y".equals(couponInfoEntity1.getIs_multi_use()) && couponInfoEntity1.isChecked()) {
                        moneyTypeChecked.add(couponInfoEntity1);
                    }
                }
                // 3: 可用, 4: 不可用, 6: 与所选条件不符
                if (id == 3L) {
                    // Multi-use coupons can be checked together. Single-use ones, in the else
                    // branch further down, allow one selection at a time.
                    if ("Y".equals(mCouponInfoEntityList.get(position).getIs_multi_use())) {
                        if (mCouponInfoEntityList.get(position).isChecked()) {
                            // Unchecking: the row leaves the snapshot, so the snapshot now holds
                            // the coupons that stay checked.
                            mCouponInfoEntityList.get(position).setChecked(false);
                            if (moneyTypeChecked.size() > 0) {
                                moneyTypeChecked.remove(mCouponInfoEntityList.get(position));
                            }
                            // When the last multi-use coupon is unchecked, every status other than
                            // 4 goes back to 3, which frees all coupons.
                            if (moneyTypeChecked.size() == 0) {
                                for (CouponInfoEntity couponInfoEntity : mCouponInfoEntityList) {
                                    if (couponInfoEntity.getStatus() != 4) {
                                        couponInfoEntity.setStatus(3);
                                    }
                                }
                            } else {
                                // Other multi-use coupons stay checked. Coupons with a different
                                // moneyType from the clicked one become 6. judgeGiftTotalMoney
                                // then greys or restores by total. The activityCode pass runs
                                // last, so a status 3 set by judgeGiftTotalMoney cannot reopen a
                                // coupon from another activity.
                                String moneyType = mCouponInfoEntityList.get(position).getMoneyType();
                                String activityCode = mCouponInfoEntityList.get(position).getActivityCode();
                                for (CouponInfoEntity couponInfoEntity : mCouponInfoEntityList) {
                                    if (!moneyType.equals(couponInfoEntity.getMoneyType()) && couponInfoEntity
                                            .getStatus() != 4) {
                                        couponInfoEntity.setStatus(6);
                                    }
                                }
                                judgeGiftTotalMoney(moneyTypeChecked);
                                for (CouponInfoEntity couponInfoEntity : mCouponInfoEntityList) {
                                    if (!activityCode.equals(couponInfoEntity.getActivityCode()) && couponInfoEntity
                                            .getStatus() != 4) {
                                        couponInfoEntity.setStatus(6);
                                    }
                                }
                            }
                        } else {
                            // Checking a multi-use coupon.
                            mCouponInfoEntityList.get(position).setChecked(true);
                            //点击其他可用优惠劵，取消当前选中的优惠劵
                            if (!TextUtils.isEmpty(historyCouponCode) && !historyCouponCode.equals(mCouponInfoEntityList
                                    .get(position).getCouponCode())) {
                                for (CouponInfoEntity couponInfoEntity : mCouponInfoEntityList) {
                                    if (historyCouponCode.equals(couponInfoEntity.getCouponCode()) && !"Y".equals(couponInfoEntity.getIs_multi_use())) {
                                        couponInfoEntity.setChecked(false);
                                        break;
                                    }
                                }
                            }
                            // The snapshot is rebuilt because the clicked row is now checked.
                            moneyTypeChecked.clear();
                            for (CouponInfoEntity couponInfoEntity1 : mCouponInfoEntityList) {
                                if ("Y".equals(couponInfoEntity1.getIs_multi_use()) && couponInfoEntity1.isChecked()) {
                                    moneyTypeChecked.add(couponInfoEntity1);
                                }
                            }
                            // Same three-step order as in the unchecking branch: moneyType
                            // greying, the total check, then activityCode greying.
                            String moneyType = mCouponInfoEntityList.get(position).getMoneyType();
                            String activityCode = mCouponInfoEntityList.get(position).getActivityCode();
                            for (CouponInfoEntity couponInfoEntity : mCouponInfoEntityList) {

                                if (!moneyType.equals(couponInfoEntity.getMoneyType()) && couponInfoEntity
                                        .getStatus() != 4) {
                                    couponInfoEntity.setStatus(6);
                                }
                            }
                            judgeGiftTotalMoney(moneyTypeChecked);
                            for (CouponInfoEntity couponInfoEntity : mCouponInfoEntityList) {
                                if (!activityCode.equals(couponInfoEntity.getActivityCode()) && couponInfoEntity
                                        .getStatus() != 4) {
                                    couponInfoEntity.setStatus(6);
                                }
                            }
                            Log.i(TAG, historyCouponCode);
                        }
                        // Rebuilds the selection string. Two or more checked coupons give "A,B,".
                        // Exactly one gives the bare code "A". None gives an empty string.
                        historyCouponCode = "";
                        if (moneyTypeChecked.size() >= 2) {
                            for (CouponInfoEntity couponInfoEntity : moneyTypeChecked) {
                                historyCouponCode = historyCouponCode + couponInfoEntity.getCouponCode() + ",";
                            }
                        } else if (moneyTypeChecked.size() > 0) {
                            historyCouponCode = moneyTypeChecked.get(0).getCouponCode();
                        }
                    } else {
                        // Single-use branch. historyCouponCode is first set to the last checked
                        // coupon in list order, whether single-use or multi-use.
                        historyCouponCode = "";
                        for (CouponInfoEntity couponInfoEntity : mCouponInfoEntityList) {
                            if (couponInfoEntity.isChecked()) {
                                historyCouponCode = couponInfoEntity.getCouponCode();
                            }
                        }
                        // Unchecking the selected single-use coupon clears the selection and
                        // returns every status other than 4 to 3.
                        if (mCouponInfoEntityList.get(position).isChecked()) {
                            mCouponInfoEntityList.get(position).setChecked(false);
                            historyCouponCode = "";
                            for (CouponInfoEntity couponInfoEntity : mCouponInfoEntityList) {
                                if (couponInfoEntity.getStatus() != 4) {
                                    couponInfoEntity.setStatus(3);
                                }
                            }
                        } else {
                            // Checking a single-use coupon. The first coupon whose code matches
                            // the one found above is unchecked, which leaves the clicked row as
                            // the only selection.
                            mCouponInfoEntityList.get(position).setChecked(true);
                            //点击其他可用优惠劵，取消当前选中的优惠劵
                            if (!TextUtils.isEmpty(historyCouponCode) && !historyCouponCode.equals(mCouponInfoEntityList
                                    .get(position).getCouponCode())) {
                                for (CouponInfoEntity couponInfoEntity : mCouponInfoEntityList) {
                                    if (historyCouponCode.equals(couponInfoEntity.getCouponCode())) {
                                        couponInfoEntity.setChecked(false);
                                        break;
                                    }
                                }
                            }
                            historyCouponCode = mCouponInfoEntityList.get(position).getCouponCode();
                            String moneyType = mCouponInfoEntityList.get(position).getMoneyType();
                            String activityCode = mCouponInfoEntityList.get(position).getActivityCode();
                            // Any coupon that differs from the clicked one in either moneyType or
                            // activityCode becomes 6. Example: the clicked coupon is M/X. A coupon
                            // M/Y becomes 6, while a coupon M/X keeps its status.
                            for (CouponInfoEntity couponInfoEntity : mCouponInfoEntityList) {
                                if (!(moneyType.equals(couponInfoEntity.getMoneyType()) && activityCode.equals
                                        (couponInfoEntity.getActivityCode())) && couponInfoEntity.getStatus() !=
                                        4) {
                                    couponInfoEntity.setStatus(6);
                                }
                            }
                        }
                    }
                    // Redraws the rows after the checked flags and statuses have changed.
                    mUseCouponAdapterAdapter.notifyDataSetChanged();
                } else if (id == 6L) {
                    //当商品与优惠券条件不符合时，弹出吐丝
                    Toast.makeText(UseCouponActivity.this, getString(R.string.gift_coupon_tips), Toast
                            .LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sums the value of the checked multi-use coupons. surplusMoney is used unless it is the
     * string "0", in which case initialMoney is used. Example: one coupon with surplus "0" and
     * initial "20", plus one with surplus "15", gives 35. With costMoney 30 the total is over.
     * Both fields must parse as numbers, because Double.parseDouble throws otherwise.
     */
    private void judgeGiftTotalMoney(List<CouponInfoEntity> checkedMoneyTypeCoupons) {
        double tempTotalMoney = 0D;
        for (CouponInfoEntity couponInfoEntity : checkedMoneyTypeCoupons) {
            double tempMoney = "0".equals(couponInfoEntity.getSurplusMoney()) ? Double.parseDouble(couponInfoEntity
                    .getInitialMoney()) : Double.parseDouble(couponInfoEntity.getSurplusMoney());
            tempTotalMoney += tempMoney;
        }
        // If the total is over costMoney, every unchecked multi-use coupon is greyed to 6.
        // Otherwise every multi-use coupon of the checked money type goes back to 3. Status 4 is
        // never changed.
        if (tempTotalMoney > costMoney) {//显示多选优惠劵时，实惠的总的金额不能超过商品总价格
            //将其他多选优惠劵置灰
            for (CouponInfoEntity couponInfoEntity : mCouponInfoEntityList) {
                if ("Y".equals(couponInfoEntity.getIs_multi_use())) {
                    // Checked coupons keep their status, so only the unchecked multi-use ones are
                    // greyed.
                    if (!checkedMoneyTypeCoupons.contains(couponInfoEntity) && couponInfoEntity.getStatus() != 4) {
                        couponInfoEntity.setStatus(6);
                    }
                }

            }
        } else {
            //未超过商品总价格，多选优惠劵恢复可用
            for (CouponInfoEntity couponInfoEntity : mCouponInfoEntityList) {
                if ("Y".equals(couponInfoEntity.getIs_multi_use())) {
                    // A total equal to costMoney counts as not over. With an empty list, every
                    // multi-use coupon other than status 4 is restored. Otherwise only those
                    // matching the first checked coupon's moneyType are restored.
                    if (couponInfoEntity.getStatus() != 4 && (checkedMoneyTypeCoupons.isEmpty() || TextUtils.equals(
                            checkedMoneyTypeCoupons.get(0).getMoneyType(), couponInfoEntity.getMoneyType()))) {
                        couponInfoEntity.setStatus(3);
                    }
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tittle_back:
                // The keyboard is hidden before the screen closes. No setResult call is made on
                // this path.
                hideKeyBoode(this);
                finish();
                break;
            case R.id.tv_use_coupon_exchange://兑换
                // Quick repeat taps are ignored before the event is recorded or a request is sent.
                if(FastDoubleClickUtil.isFastDoubleClick()){
                    return;
                }
                RecordAgent.onEvent(this,"1491");
                String mCouponCode = mEtUseCouponInputCoupon.getText().toString();
                // Empty input shows a hint and sends no request.
                if (TextUtils.isEmpty(mCouponCode)) {
                    showToast(getResources().getString(R.string.coupon_exchange_input_hint));
                } else {
                    //调用兑换码兑换接口
                    exchangeCoupon(mCouponCode);
                }
                break;
            case R.id.btn_use_coupon_make_sure://确定按钮
                // The dialog is created and closed within this same click, before finish().
                mProgressDialog = ProgressDialogUtils.getProgressDialog("加载中...", this, false);
                Intent couponCodeIntent = new Intent();
                //设定选择的优惠券码
                if (!TextUtils.isEmpty(historyCouponCode)) {
                    if (mCouponInfoEntityList != null) {
                        historyCouponList.clear();
                        // No comma means the string is a single bare code.
                        if (!historyCouponCode.contains(",")) {
                            for (CouponInfoEntity couponInfoEntity : mCouponInfoEntityList) {
                                if (historyCouponCode.equals(couponInfoEntity.getCouponCode())) {
                                    historyCouponList.add(couponInfoEntity);
                                    break;
                                }
                            }
                        } else {
                            // split drops trailing empty strings, so "A,B," yields exactly two
                            // codes.
                            String[] historyCouponCodes = historyCouponCode.split(",");
                            for (int i = 0; i < historyCouponCodes.length; i++) {
                                for (CouponInfoEntity couponInfoEntity : mCouponInfoEntityList) {
                                    if (historyCouponCodes[i].equals(couponInfoEntity.getCouponCode())) {
                                        historyCouponList.add(couponInfoEntity);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // An empty selection string returns an empty list to the caller.
                    historyCouponList.clear();
                }

                // Which event is recorded depends on whether the first returned coupon is checked.
                if (historyCouponList != null && historyCouponList.size() > 0) {
                    if (historyCouponList.get(0).isChecked()) {
                        RecordAgent.onEvent(UseCouponActivity.this,"1493");
                    } else {
                        RecordAgent.onEvent(UseCouponActivity.this,"1492");
                    }
                }
                // The caller reads the chosen coupons from the "checkedCouponCode" extra, paired
                // with result code 201.
                couponCodeIntent.putExtra("checkedCouponCode", (Serializable) historyCouponList);
                setResult(201, couponCodeIntent);
                // Hides the keyboard that the exchange input may have opened, before the screen
                // closes.
                InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(mEtUseCouponInputCoupon.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                if (mProgressDialog != null) {
                    ProgressDialogUtils.CloseProgressDialog(mProgressDialog);
                }
                finish();
                break;
            case R.id.title_save://使用条款
                // Opens the terms page by posting an openWap task with the disclaimer URL to the
                // event bus under "WAP_MANAGER".
                RecordAgent.onEvent(UseCouponActivity.this,"1494");
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("url", ServiceConfig.COUPON_DISCLAIMER);
                DalsazaIntent mDalsazaIntent = new DalsazaIntent(UseCouponActivity.class.getName(), intent, ServiceConfig.COUPON_DISCLAIMER);
                WapParams mWapParams = new WapParams("WAP_MANAGER", "openWap", this, null);
                mWapParams.setDalsazaIntent(mDalsazaIntent);
                EventSubBus.getInstance().postTask("WAP_MANAGER", mWapParams);
                break;
            case R.id.view_message:
                // A tap retries the request unless the placeholder shows the no-coupon text,
                // because retrying cannot help when the list was simply empty. The check compares
                // the displayed text with the string resource.
                if (!noNetWarn.getText().toString().equals(getString(R.string.no_counpon_tip))) {
                    requestData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Switches between three layouts. 0 shows the list and the confirm button. 1 shows the
     * no-coupon message and image. 2 shows the no-network message and image. Any other value
     * changes nothing.
     */
    private void setViewModel(int num) {
        switch (num) {
            case 0://有数据
                noNetLayout.setVisibility(View.GONE);
                mPullFrameLayout.setVisibility(View.VISIBLE);
                mBtnUseCouponMakeSure.setVisibility(View.VISIBLE);
                break;
            case 1://无数据
                mPullFrameLayout.setVisibility(View.GONE);
                mBtnUseCouponMakeSure.setVisibility(View.GONE);
                noNetLayout.setVisibility(View.VISIBLE);
                mLayoutLoading.setVisibility(View.GONE);
                mLayoutNoNet.setVisibility(View.VISIBLE);
                noNetWarn.setText(R.string.no_counpon_tip);
                mImageNoNet.setImageResource(R.drawable.image_no_data);
                break;
            case 2://无网络
                mPullFrameLayout.setVisibility(View.GONE);
                mBtnUseCouponMakeSure.setVisibility(View.GONE);
                noNetLayout.setVisibility(View.VISIBLE);
                mLayoutLoading.setVisibility(View.GONE);
                mLayoutNoNet.setVisibility(View.VISIBLE);
                noNetWarn.setText(R.string.no_net);
                mImageNoNet.setImageResource(R.drawable.icon_no_network);
                break;
        }
    }

    @Override
    protected void onPause() {
        // Page tracking is paired with onResume, both using mPage.
        RecordAgent.onPause(this,mPage);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        RecordAgent.onResume(this,mPage);
    }

    /**
     * Returns no URL for this page's tracking. The page properties come from
     * registerPageProperties.
     */
    @Override
    public String registerPageUrl() {
        return null;
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        // Properties are looked up by this class's simple name.
        return RecordAgent2FZ.getInstance().getPageProperties(UseCouponActivity.class.getSimpleName());
    }

    /**
     * @Description 网络请求回调
     */
    RequestListener requestListener = new RequestListener() {

        @Override
        public void onHttpRequestSuccess(String cmd, HttpContext httpContext) {
            super.onHttpRequestSuccess(cmd, httpContext);
            // A reply without a cmd cannot be routed, so it is ignored.
            if (TextUtils.isEmpty(cmd)) {
                return;
            }
            // cmd is the full request URL. It is matched against the same strings built in
            // getCouponListData and exchangeCoupon to choose the parser.
            if (cmd.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_TeslaOrderAvailableCoupon")) {//获取优惠券
                UseCouponResponseEntity mGetCouponInfoEntity = (UseCouponResponseEntity) httpContext
                        .getResponseObject();
                parseCouponListData(mGetCouponInfoEntity);
            } else if (cmd.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForCouponCodeExchange")) {//兑换优惠券
                ExchangeCouponEntity mExchangeCouponEntity = (ExchangeCouponEntity) httpContext
                        .getResponseObject();
                parseExchangeCouponData(mExchangeCouponEntity);
            }
        }

        @Override
        public void onHttpRequestComplete(String cmd, HttpContext httpContext) {
            // Runs for both request kinds. It allows the next exchange, ends the refresh header,
            // and shows the message placeholder when the adapter has no rows, otherwise hiding the
            // placeholder.
            super.onHttpRequestComplete(cmd, httpContext);
            isFinishLastRequest = true;
            mPullFrameLayout.refreshComplete();
            if (mUseCouponAdapterAdapter.getCount() == 0) {
                noNetLayout.setVisibility(View.VISIBLE);
                mLayoutLoading.setVisibility(View.GONE);
                mLayoutNoNet.setVisibility(View.VISIBLE);
            } else {
                noNetLayout.setVisibility(View.GONE);
            }
        }
    };
}
