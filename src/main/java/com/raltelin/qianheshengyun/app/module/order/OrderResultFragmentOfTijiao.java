/*
 * Shows the screen that follows a submitted order. It reads the order result and order code from
 * its arguments and fills a ListView header with the order numbers, amount, pay method and safety
 * reminder. It then branches on the host activity's collageCode: with a code it fetches team
 * details for the countdown, progress and avatars; without one it fetches related goods. Below the
 * header, RecommendCommodityAdapter pages recommendations through onNextPageRequest,
 * getDataFromNetwork and mRequestListener. The fragment observes address changes from
 * onViewCreated until onDestroy, and closes the screen and opens home when a save succeeds or the
 * controller asks for it.
 */
package com.raltelin.qianheshengyun.app.module.order;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;
import com.raltelin.library.common.entity.ConsigneeReponseEntity;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.WapParams;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.library.utils.UserManager;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.adapter.RecommendCommodityAdapter;
import com.raltelin.qianheshengyun.app.common.util.AppEnvironmentCompareUtils;
import com.raltelin.qianheshengyun.app.common.util.BfdUtil;
import com.raltelin.qianheshengyun.app.common.util.DensityUtils;
import com.raltelin.qianheshengyun.app.common.util.DgUtils;
import com.raltelin.qianheshengyun.app.common.util.OrderStateTransform;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.common.view.CircleImageView;
import com.raltelin.qianheshengyun.app.common.view.GroupBuyingItemCountDownView;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.entity.OrderInfoIfSuccess;
import com.raltelin.qianheshengyun.app.entity.RecommendProduce;
import com.raltelin.qianheshengyun.app.entity.requestentity.OrderRelativeGoodsRequest;
import com.raltelin.qianheshengyun.app.entity.requestentity.RecProductInfoRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderPaySuccessRelativeGoodsResponse;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderResultResponse;
import com.raltelin.qianheshengyun.app.entity.responseentity.RecProductInfoResponseEntity;
import com.raltelin.qianheshengyun.app.module.address.AddressController;
import com.raltelin.qianheshengyun.app.module.address.AddressObserver;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;
import com.raltelin.qianheshengyun.app.module.groupbuying.GroupBuyingInviteActivity;
import com.raltelin.qianheshengyun.app.module.groupbuying.entity.GroupBuyingDetailsRequest;
import com.raltelin.qianheshengyun.app.module.groupbuying.entity.GroupBuyingDetailsResponse;
import com.raltelin.qianheshengyun.app.module.order.adapter.OrderPaySuccessAdAdapter;
import com.raltelin.qianheshengyun.app.module.order.adapter.RelativeGoodsAdapter;
import com.raltelin.qianheshengyun.app.module.order.utils.RecommendedUtils;
import com.raltelin.qianheshengyun.app.module.person.utils.OpenNotificationDialog;
import com.raltelin.qianheshengyun.app.module.search.SearchActivity;
import com.raltelin.qianheshengyun.app.module.wap.TipsAddressDialogActivity;
import com.kf5.sdk.system.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.share.ShareUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements PagingListener so the recommendation adapter can ask for each page through
 * onNextPageRequest, and AddressObserver so AddressController can report address save results
 * through onChanged.
 */
public class OrderResultFragmentOfTijiao extends Fragment implements BasePagingFrameAdapter.PagingListener<RecommendedUtils.GridItemBean>, AddressObserver {
    private static final String TAG = "OrderResultFragmentOfTi";

    /**
     * Order result restored from the "data" argument in onCreate; setData, initAddressDialog and
     * initAd all read from it after the views are bound.
     */
    private OrderResultResponse data;

    private TextView lookOrderDetailButton;
    private TextView gotoShopButton;

    private PriceTextView tv_shouldPay;
    private TextView tv_payMethod;
    private LinearLayout safeHintLayout;
    private TextView safeHintTextview;
    private LinearLayout paySuccessLayout;
    private TextView createTimeTextview;
    private LinearLayout splitListLayout;
    private TextView splitHintLable;
    private TextView splitHintTextview;
    private PriceTextView paymonyTextview;
    private TextView payMethodTextview;
    private LinearLayout ll_groupbuying_pay;
    private RecyclerView mRv_ads;
    private LinearLayout mLl_relativeGoods;
    private RecyclerView rv_releativeGoods;
    /**
     * Category code taken from a successful related-goods response; the search row only opens
     * SearchActivity once this is non-empty.
     */
    private String mCCategory;
    private RelativeLayout mRl_goSearch;
    private RecommendCommodityAdapter mAdapter;
    private ListView mListView;
    private LinearLayout mLl_btns;
    private RelativeLayout mLayoutLike;
    private TextView mTextTips;
    private TextView mTextLikeTitle;
    /**
     * Copied from data.plusFlag in setData. A value of 0 shows the order-detail button and sends
     * "continue shopping" to the home page; any other value hides the button and goes to the user
     * center.
     */
    private int mPlusFlag;// 0 或 1 plus
    /**
     * Host activity, cast in onCreate; its collageCode selects the group-buying or normal branch
     * in init, and its back methods serve the continue-shopping button.
     */
    private OrderResultActivity activity;
    private LinearLayout ll_groupbuying_prompt;
    private TextView tv_invite;
    private CircleImageView circle_header_view;
    private CircleImageView circle_friend_view_one;
    private CircleImageView circle_friend_view_two;
    private CircleImageView circle_friend_view_three;
    TextView tv_more;
    private LinearLayout ll_timer_count_down;
    private LinearLayout ll_order_result_right_net;
    private GroupBuyingItemCountDownView timer_count_down;
    private ImageView iv_groupbuying_progress;
    private TextView tv_groupbuying_progress;
    private RecyclerView rv_ads_group;
    private ImageView iv_ad;
    private ImageView iv_ad_groupBuy;
    RelativeLayout rl_header;
    RelativeLayout rl_friend_one;
    RelativeLayout rl_friend_two;
    RelativeLayout rl_friend_three;
    RelativeLayout rl_friend_placeholder;
    private TextView tv_hint;
    /**
     * Order code from the "ordercode" argument; sent with the related-goods request, passed to the
     * address dialog, and shown as the only order number when there is no split list.
     */
    private String orderCode;
    private LinearLayout ll_remind;
    private TextView tv_remind;

    /**
     * Packs the result (as a Serializable) and the order code under the keys "data" and
     * "ordercode", which are exactly the keys onCreate reads back, so the fragment should be built
     * through this method.
     */
    public static OrderResultFragmentOfTijiao getFragment(
            OrderResultResponse data, String orderCode) {
        OrderResultFragmentOfTijiao fragment = new OrderResultFragmentOfTijiao();
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        args.putString("ordercode", orderCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done in onCreate, before any view exists, because init and the network callbacks rely on
        // activity fields such as collageCode; a host of another type makes this cast throw
        // ClassCastException.
        activity = (OrderResultActivity) getActivity();
        data = (OrderResultResponse) getArguments().getSerializable("data");
        orderCode = getArguments().getString("ordercode");

        Log.e("data===", "====" + data + "----");
        Log.d("data===", "====" + data.coupon + "----");
        // When the result carries a coupon, the coupon tips screen opens through IntentBus with
        // its trigger, amount and comment as the title, price and tips extras; without a coupon
        // nothing opens.
        if (data.coupon != null) {
            Intent intent = new Intent(getActivity(), SendCouponsTipsActivity.class);
            intent.putExtra("title", data.coupon.trigger);
            intent.putExtra("price", data.coupon.amount);
            intent.putExtra("tips", data.coupon.comment);
            DalsazaIntent targetIntent = new DalsazaIntent(OrderResultFragmentOfTijiao.class.getName(), intent, null);
            IntentBus.getInstance().startActivity(getActivity(), targetIntent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_orderresult_success, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: init binds every view and attaches the list header, setData then sets the
        // adapter and fills the header, and initAd uses the ad recycler views that init bound.
        init(view);
        setData();
        setListenter();
        initAddressDialog();
        initAd();
        // Paired with the unregister call in onDestroy, so address results reach onChanged for the
        // rest of the fragment's life.
        AddressController.instance().registerContentObserver(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a page view each time the fragment resumes, not only on first display.
        RecordAgent2FZ.getInstance().pageView(getActivity(), OrderResultFragmentOfTijiao.class.getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AddressController.instance().unRegisterContentObserver(this);
    }

    private void initAddressDialog() {
        // Only orders flagged as having no address start the address tips activity, which gets
        // this order's code under "ordercode".
        if (data.isHasNoAddress()) {
            Intent intent = new Intent(getActivity(), TipsAddressDialogActivity.class);
            intent.putExtra("ordercode", this.orderCode);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Builds the ad strip only when the response has an advert with at least one entry; otherwise
     * both ad lists keep their layout visibility. One adapter instance backs both mRv_ads and
     * rv_ads_group, and the click listener indexes the same list the adapter shows, so a position
     * maps straight to advertiseColumnmentInfos.
     */
    private void initAd() {
        if (data != null) {
            final OrderResultResponse.AdverInfoBean advert = data.advert;

            if (advert != null) {
                final String programa_num = data.advert.programa_num;
                final List<OrderResultResponse.AdverInfoDetailBean> advertiseColumnmentInfos
                        = data.advert.advertiseColumnmentInfos;


                if (advertiseColumnmentInfos != null && advertiseColumnmentInfos.size() > 0) {
                    mRv_ads.setVisibility(View.VISIBLE);
                    rv_ads_group.setVisibility(View.VISIBLE);

                    final OrderPaySuccessAdAdapter adapter =
                            new OrderPaySuccessAdAdapter(getActivity(), advertiseColumnmentInfos);
                    mRv_ads.setAdapter(adapter);
                    // The same adapter is set on both recycler views, so one setOnClickAdListener
                    // call covers clicks in either list.
                    rv_ads_group.setAdapter(adapter);
                    adapter.setOnClickAdListener(new OrderPaySuccessAdAdapter.OnClickAdListener() {
                        @Override
                        public void clickAd(int position) {
                            OrderResultResponse.AdverInfoDetailBean adverInfoDetailBean = advertiseColumnmentInfos.get(position);
                            if (adverInfoDetailBean != null) {
                                String isShare = adverInfoDetailBean.isShare;
                                // A null or empty isShare makes the click do nothing. "Y" opens a
                                // WeChat share with the ad's title, image, content and link. Any
                                // other value falls through to the jump type.
                                if (!TextUtils.isEmpty(isShare)) {
                                    if ("Y".equals(isShare)) {
                                        ShareUtils.openWeChatShare(getActivity(),
                                                adverInfoDetailBean.shareTitle, adverInfoDetailBean.shareImgUrl,
                                                adverInfoDetailBean.shareContent, adverInfoDetailBean.urlLink);
                                    } else {
                                        //不分享可能是H5或小程序
                                        String jumpType = adverInfoDetailBean.jumpType;

                                        // jumpTarget maps the jump type onto a branch: 1 opens a
                                        // mini program, 0 opens a web page, and -1 (an unknown
                                        // type) does nothing. A null jumpType counts as an unknown
                                        // type.
                                        int jumpTarget = -1;
                                        switch (jumpType == null ? "" : jumpType) {
                                            case "4497471600640001":
                                                //小程序
                                                jumpTarget = 1;
                                                break;
                                            case "4497471600640002":
                                                jumpTarget = 0;
                                                break;
                                        }
                                        switch (jumpTarget) {
                                            case 0:
                                                // The web page opens only when urlLink is non-empty:
                                                // the link travels as the "url" extra inside a
                                                // DalsazaIntent, posted as an openWap task to
                                                // WAP_MANAGER through EventSubBus.
                                                String link = adverInfoDetailBean.urlLink;
                                                if (!TextUtils.isEmpty(link)) {
                                                    Intent intent = new Intent();
                                                    intent.putExtra("url", link);
                                                    DalsazaIntent targetIntent = new DalsazaIntent(OrderResultFragmentOfTijiao.class.getName(), intent, link);
                                                    WapParams wapParams = new WapParams("WAP_MANAGER", "openWap", getActivity(), null);
                                                    wapParams.setDalsazaIntent(targetIntent);
                                                    EventSubBus.getInstance().postTask("WAP_MANAGER", wapParams);
                                                }
                                                break;
                                            case 1:
                                                IWXAPI wxapi = WXAPIFactory.createWXAPI(getActivity(),
                                                        "YOUR_WECHAT_APP_ID");
                                                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                                // 正式版 0,测试版 1,体验版 2
                                                if (AppEnvironmentCompareUtils.getCurVersion() == 1) {
                                                    req.miniprogramType = 1;
                                                } else if (AppEnvironmentCompareUtils.getCurVersion() == 2) {
                                                    req.miniprogramType = 2;
                                                } else {
                                                    req.miniprogramType = 0;
                                                }
                                                // An empty originalId on the ad falls back to the
                                                // fixed id. The path is passed as-is and may be
                                                // null.
                                                req.userName = TextUtils.isEmpty(adverInfoDetailBean.originalId) ? "YOUR_MINI_PROGRAM_ORIGINAL_ID" : adverInfoDetailBean.originalId;
                                                req.path = adverInfoDetailBean.path;
                                                wxapi.sendReq(req);
                                                break;
                                        }
                                    }
                                }
                            }
                        }
                    });

                }
            }
        }
    }

    /**
     * Inflates the header, binds its views, and gives mRv_ads and rv_releativeGoods horizontal
     * layout managers. It starts exactly one network request, chosen by collageCode, and attaches
     * the header last. Because setData sets the adapter only after this returns, addHeaderView
     * runs before setAdapter, as older platform versions require.
     */
    private void init(View view) {
        mListView = (ListView) view.findViewById(R.id.order_result_success_listview);
        // Inflated with a null parent, so the ListView supplies the header's layout params when it
        // is added.
        View headView = LayoutInflater.from(activity).inflate(R.layout.order_result_success_head, null);
        ll_order_result_right_net = (LinearLayout) headView.findViewById(R.id.ll_order_result_right_net);
        mLl_btns = (LinearLayout) headView.findViewById(R.id.ll_btns);
        paySuccessLayout = (LinearLayout) headView.findViewById(R.id.paySuccessLayout);
        lookOrderDetailButton = (TextView) headView.findViewById(R.id.tv_order_result_look_order);
        gotoShopButton = (TextView) headView.findViewById(R.id.tv_order_result_go_shop);

        tv_shouldPay = (PriceTextView) headView.findViewById(R.id.tv_shouldPay);
        tv_payMethod = (TextView) headView.findViewById(R.id.tv_payMethod);
        tv_hint = (TextView) headView.findViewById(R.id.tv_hint);
        // The fixed title reads "order submitted successfully", whichever branch below runs.
        tv_hint.setText("订单提交成功");

        //安全提醒
        ll_remind = (LinearLayout) headView.findViewById(R.id.ll_remind);
        tv_remind = (TextView) headView.findViewById(R.id.tv_remind);


        //广告位
        mRv_ads = (RecyclerView) headView.findViewById(R.id.rv_ads);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRv_ads.setLayoutManager(linearLayoutManager);

        //支付成功，猜你喜欢
        mLl_relativeGoods = (LinearLayout) headView.findViewById(R.id.ll_relativeGoods);
        mRl_goSearch = (RelativeLayout) headView.findViewById(R.id.rl_goSearch);
        rv_releativeGoods = (RecyclerView) headView.findViewById(R.id.rv_releativeGoods);
        LinearLayoutManager startCityLinerLayoutManager = new LinearLayoutManager(activity);
        startCityLinerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_releativeGoods.setLayoutManager(startCityLinerLayoutManager);


        mTextTips = (TextView) headView.findViewById(R.id.order_result_success_tips);
        mLayoutLike = (RelativeLayout) headView.findViewById(R.id.order_result_success_like_layout);
        mTextLikeTitle = (TextView) headView.findViewById(R.id.order_result_success_like_title);
        createTimeTextview = (TextView) headView.findViewById(R.id.tv_order_result_creat_time);
        splitListLayout = (LinearLayout) headView.findViewById(R.id.tv_order_result_split_list_Layout);
        splitHintLable = (TextView) headView.findViewById(R.id.tv_order_result_split_lable);
        splitHintTextview = (TextView) headView.findViewById(R.id.tv_order_result_split_hint);
        paymonyTextview = (PriceTextView) headView.findViewById(R.id.tv_order_result_money);
        payMethodTextview = (TextView) headView.findViewById(R.id.tv_order_result_pay_method);
        safeHintLayout = (LinearLayout) headView.findViewById(R.id.ll_order_result_safe_hint_layout);
        safeHintTextview = (TextView) headView.findViewById(R.id.tv_order_result_safe_hint);

        timer_count_down = (GroupBuyingItemCountDownView) headView.findViewById(R.id.timer_count_down);
        ll_groupbuying_pay = (LinearLayout) headView.findViewById(R.id.ll_groupbuying_pay);
        ll_groupbuying_prompt = (LinearLayout) headView.findViewById(R.id.ll_groupbuying_prompt);
        //拼团进度
        iv_groupbuying_progress = (ImageView) headView.findViewById(R.id.iv_groupbuying_progress);
        tv_groupbuying_progress = (TextView) headView.findViewById(R.id.tv_groupbuying_progress);
        rv_ads_group = (RecyclerView) headView.findViewById(R.id.rv_ads_group);


        circle_header_view = (CircleImageView) headView.findViewById(R.id.circle_header_view);
        circle_friend_view_one = (CircleImageView) headView.findViewById(R.id.circle_friend_view_one);
        circle_friend_view_two = (CircleImageView) headView.findViewById(R.id.circle_friend_view_two);
        circle_friend_view_three = (CircleImageView) headView.findViewById(R.id.circle_friend_view_three);
        rl_header = (RelativeLayout) headView.findViewById(R.id.rl_header);

        tv_more = (TextView) headView.findViewById(R.id.tv_more);
        rl_friend_one = (RelativeLayout) headView.findViewById(R.id.rl_friend_one);
        rl_friend_two = (RelativeLayout) headView.findViewById(R.id.rl_friend_two);
        rl_friend_three = (RelativeLayout) headView.findViewById(R.id.rl_friend_three);
        rl_friend_placeholder = (RelativeLayout) headView.findViewById(R.id.rl_friend_placeholder);

        tv_invite = (TextView) headView.findViewById(R.id.tv_invite);
        ll_timer_count_down = (LinearLayout) headView.findViewById(R.id.ll_timer_count_down);
        // Hides the countdown's prompt and millisecond parts and sets its theme color before any
        // end time is given to it in initGroupBuyingData.
        timer_count_down.setPromptIsVisibilty(View.GONE);
        timer_count_down.setMmSecondIsVisibilty(View.GONE);
        timer_count_down.setThemeCorlor(activity.getResources().getColor(R.color.color_sales_tag));


        // A non-empty collageCode shows the group-buying pane, hides the pay-success pane and
        // requests team info. An empty or null code does the reverse and requests related goods
        // instead.
        if (!TextUtils.isEmpty(activity.collageCode)) {
            ll_groupbuying_pay.setVisibility(View.VISIBLE);
            ll_order_result_right_net.setVisibility(View.VISIBLE);
            //支付成功
            paySuccessLayout.setVisibility(View.GONE);
            //拼团详情
            requestHttp();

        } else {
            ll_groupbuying_pay.setVisibility(View.GONE);
            ll_order_result_right_net.setVisibility(View.GONE);
            //支付成功
            paySuccessLayout.setVisibility(View.VISIBLE);

            //普通商品详情
            requestRelativeGoods();

        }

        mListView.addHeaderView(headView);
    }

    /**
     * Posts this order's code to the correlation-product API; the reply is parsed as
     * OrderPaySuccessRelativeGoodsResponse and handled by goodsRequestListener.
     */
    private void requestRelativeGoods() {

        OrderRelativeGoodsRequest request = new OrderRelativeGoodsRequest();
        request.setOrderCode(orderCode);

        HttpHelper relativeHttpHelper = new HttpHelper(activity);
        relativeHttpHelper.doPost(
                ServiceConfig.ERP_URL +
                        "com_cmall_familyhas_api_ApiForCorrelationProduct",
                JYHttpHandler.getRequest(activity, request,
                        "com_cmall_familyhas_api_ApiForCorrelationProduct"),
                OrderPaySuccessRelativeGoodsResponse.class,
                goodsRequestListener);
    }

    /**
     * If the url, context or response object is missing, the callback returns without touching any
     * view, so the related-goods row keeps its layout visibility. A result code other than 1 only
     * shows the server message as a toast.
     */
    RequestListener goodsRequestListener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String url, HttpContext httpContext) {
            super.onHttpRequestSuccess(url, httpContext);
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (httpContext == null || httpContext.getResponseObject() == null) {
                return;
            }
            if (httpContext.getResponseObject() == null) {
                return;
            }
            OrderPaySuccessRelativeGoodsResponse response = (OrderPaySuccessRelativeGoodsResponse) httpContext.getResponseObject();
            if (response == null) {
                return;
            }

            if (response.getResultCode() == 1) {
                //成功
                mCCategory = response.getcCategory();

                List<OrderPaySuccessRelativeGoodsResponse.CorrelationProduct>
                        correlationProducts = response.getProducts();

                // The row needs at least three products: with 2 products, or a null list, it is
                // hidden; with 3 or more, a new RelativeGoodsAdapter gets the products and the
                // category code.
                if (correlationProducts == null || correlationProducts.size() < 3) {
                    mLl_relativeGoods.setVisibility(View.GONE);
                } else {
                    mLl_relativeGoods.setVisibility(View.VISIBLE);
                    RelativeGoodsAdapter goodsAdapter = new RelativeGoodsAdapter(correlationProducts, activity, mCCategory);
                    rv_releativeGoods.setAdapter(goodsAdapter);
                }


            } else {
                ToastUtil.showToast(activity, response.getResultMessage());
            }

        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext httpContext) {
            super.onHttpRequestFailed(url, httpContext);
        }
    };

    /**
     * Posts the host's collageCode to the team-info API; the reply is parsed as
     * GroupBuyingDetailsResponse and handled by requestListener.
     */
    private void requestHttp() {
        GroupBuyingDetailsRequest orderRelativeGoodsRequest = new GroupBuyingDetailsRequest();
        orderRelativeGoodsRequest.setCollageCode(activity.collageCode);
        HttpHelper httpHelper = new HttpHelper(getActivity());
        httpHelper.doPost(
                ServiceConfig.ERP_URL +
                        "com_cmall_familyhas_api_ApiCollageTeamInfo",
                JYHttpHandler.getRequest(getActivity(), orderRelativeGoodsRequest,
                        "com_cmall_familyhas_api_ApiCollageTeamInfo"),
                GroupBuyingDetailsResponse.class,
                requestListener);
    }

    /**
     * Only a result code of 1 reaches initGroupBuyingData; other codes show the server message as
     * a toast, and missing responses return silently. The begin, cancel and complete callbacks are
     * overridden with empty bodies.
     */
    RequestListener requestListener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String url, HttpContext httpContext) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (httpContext == null || httpContext.getResponseObject() == null) {
                return;
            }
            if (httpContext.getResponseObject() == null) {
                return;
            }
            GroupBuyingDetailsResponse response = (GroupBuyingDetailsResponse) httpContext.getResponseObject();
            if (response == null) {
                return;
            }

            if (response.getResultCode() == 1) {
                initGroupBuyingData(response);
            } else {
                ToastUtil.showToast(activity, response.getResultMessage());
            }

        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext httpContext) {
            super.onHttpRequestFailed(url, httpContext);
        }

        @Override
        public void onHttpRequestCancel(String url, HttpContext httpContext) {
        }

        @Override
        public void onHttpRequestBegin(String url) {
        }

        @Override
        public void onHttpRequestComplete(String url, HttpContext httpContext) {
        }
    };

    /**
     * Fills the group-buying pane from team details. The countdown gets the time left in seconds,
     * and the collage status decides the progress icon, the text and the invite button. Avatars
     * are then laid out by showHeadPhoto, and the invite click is bound.
     */
    private void initGroupBuyingData(GroupBuyingDetailsResponse groupBuyingDetailsResponse) {
        // 计算剩余时间
        long differTimes = TimeUtils.getStringDateToTime(groupBuyingDetailsResponse.endTime, "yyyy-MM-dd HH:mm:ss")
                - System.currentTimeMillis();
        // The time left is the parsed endTime minus the current time, in milliseconds, divided by
        // 1000 with truncation. For example, 90,500 ms left gives 90 seconds. An end time already
        // past gives a negative value.
        timer_count_down.setEndTime(differTimes / 1000);
        String collageStatus = groupBuyingDetailsResponse.collageStatus;

        // For this status the missing count is collagePerson minus the members listed. For
        // example, collagePerson "3" with 1 member shows "invite 2 more friends". A non-numeric
        // collagePerson makes Integer.parseInt throw NumberFormatException. A reCollage of "1"
        // also reveals the prompt layout.
        if ("449748300001".equals(collageStatus)) {
            int totalNum = Integer.parseInt(groupBuyingDetailsResponse.collagePerson);
            int nowNum = groupBuyingDetailsResponse.personInfo.size();
            iv_groupbuying_progress.setImageResource(R.drawable.icon_paysuccessed_one);
            tv_groupbuying_progress.setText("还差一步，再邀请" + (totalNum - nowNum) + "位好友参团");
            tv_invite.setText("再邀" + (totalNum - nowNum) + "人即可拼团成功");
            if ("1".equals(groupBuyingDetailsResponse.reCollage)) {
                //重新开团
                ll_groupbuying_prompt.setVisibility(View.VISIBLE);
            }
        } else if ("449748300002".equals(collageStatus)) {
            // This status shows the full-progress icon and the success text, and hides the
            // countdown and the invite button. Any other status leaves all these views as the
            // layout set them.
            iv_groupbuying_progress.setImageResource(R.drawable.icon_paysuccessed_all);
            tv_groupbuying_progress.setText("拼团成功");
            ll_timer_count_down.setVisibility(View.GONE);
            tv_invite.setVisibility(View.GONE);

        }
        // Avatars are drawn after the progress views. showHeadPhoto's switch only handles the same
        // two status codes, so any other status draws no avatars.
        showHeadPhoto(groupBuyingDetailsResponse);

        // The invite click records an event, opens the invite screen with the collage code as
        // "groupCode", and finishes the host activity. It is bound for every status, including the
        // one where the button is hidden.
        tv_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordAgent.onEvent(getActivity(), "2018");
                Intent intent = new Intent(getActivity(), GroupBuyingInviteActivity.class);
                intent.putExtra("groupCode", activity.collageCode);
                startActivity(intent);
                getActivity().finish();
            }
        });

    }


    /**
     * 展示头像
     */
    private void showHeadPhoto(GroupBuyingDetailsResponse groupBuyingDetailsResponse) {

        // Switching on a String calls hashCode on it, so a null collageStatus throws
        // NullPointerException here, whereas the equals checks in initGroupBuyingData accept null.
        switch (groupBuyingDetailsResponse.collageStatus) {
            // In this status the header always shows member 0, and collagePerson is parsed as a
            // number to pick the friend-slot layout. It relies on personInfo holding enough
            // entries for the indexes each branch reads.
            case "449748300002":
                //成功里面有 头条人头像，规划好位置显示。 头条的位置要根据总拼团总人数来
                int totalNum = Integer.parseInt(groupBuyingDetailsResponse.collagePerson);

                Glide.with(getActivity()).
                        load(groupBuyingDetailsResponse.personInfo.get(0).headPhoto).
                        placeholder(R.drawable.groupbuying_header).
                        into(circle_header_view);
                // With two people, only slot one stays, and it shows member 1.
                if (totalNum == 2) {
                    rl_friend_two.setVisibility(View.GONE);
                    rl_friend_three.setVisibility(View.GONE);

                    Glide.with(getActivity()).
                            load(groupBuyingDetailsResponse.personInfo.get(1).headPhoto).
                            placeholder(R.drawable.groupbuying_friend).
                            into(circle_friend_view_one);

                } else if (totalNum == 3) {
                    // With three people, slot three is hidden and slot one gets a 72dp left
                    // margin. Slot two shows member 1 and slot one shows member 2.
                    rl_friend_three.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) rl_friend_one.getLayoutParams();
                    layoutParams1.leftMargin = DensityUtils.dp2px(activity, 72f);
                    rl_friend_one.setLayoutParams(layoutParams1);

                    Glide.with(getActivity()).
                            load(groupBuyingDetailsResponse.personInfo.get(1).headPhoto).
                            placeholder(R.drawable.groupbuying_friend).
                            into(circle_friend_view_two);
                    Glide.with(getActivity()).
                            load(groupBuyingDetailsResponse.personInfo.get(2).headPhoto).
                            placeholder(R.drawable.groupbuying_friend).
                            into(circle_friend_view_one);
                } else if (totalNum >= 4) {
                    // With four or more people, the "more" label appears and slots one and two get
                    // 10dp and 5dp margins. The three slots show the last three members: for 5
                    // members, slot three gets index 2, slot two index 3 and slot one index 4.
                    tv_more.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) rl_friend_one.getLayoutParams();
                    layoutParams1.leftMargin = DensityUtils.dp2px(activity, 10f);
                    rl_friend_one.setLayoutParams(layoutParams1);
                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) rl_friend_two.getLayoutParams();
                    layoutParams2.leftMargin = DensityUtils.dp2px(activity, 5f);
                    rl_friend_two.setLayoutParams(layoutParams2);
                    Glide.with(getActivity()).
                            load(groupBuyingDetailsResponse.personInfo.get(groupBuyingDetailsResponse.personInfo.size() - 3).headPhoto).
                            placeholder(R.drawable.groupbuying_friend).
                            into(circle_friend_view_three);
                    Glide.with(getActivity()).
                            load(groupBuyingDetailsResponse.personInfo.get(groupBuyingDetailsResponse.personInfo.size() - 2).headPhoto).
                            placeholder(R.drawable.groupbuying_friend).
                            into(circle_friend_view_two);
                    Glide.with(getActivity()).
                            load(groupBuyingDetailsResponse.personInfo.get(groupBuyingDetailsResponse.personInfo.size() - 1).headPhoto).
                            placeholder(R.drawable.groupbuying_friend).
                            into(circle_friend_view_one);
                }
                break;
            // In this status the header and slot-one backgrounds are cleared and the placeholder
            // slot is shown. The header shows member 0, and the friend slots depend on
            // collagePerson compared as a string together with how many members have joined.
            case "449748300001":
                //人头像从第一头条显示起来，显示完后占位
                rl_header.setBackground(null);
                rl_friend_one.setBackground(null);
                rl_friend_placeholder.setVisibility(View.VISIBLE);

                Glide.with(getActivity()).
                        load(groupBuyingDetailsResponse.personInfo.get(0).headPhoto).
                        placeholder(R.drawable.groupbuying_header).
                        into(circle_header_view);
                // A two-person team hides all friend slots, whatever the member count.
                if (groupBuyingDetailsResponse.collagePerson.equals("2")) {
                    rl_friend_one.setVisibility(View.GONE);
                    rl_friend_two.setVisibility(View.GONE);
                    rl_friend_three.setVisibility(View.GONE);
                } else if (groupBuyingDetailsResponse.collagePerson.equals("3")) {
                    // A three-person team handles only 1 or 2 joined members. With 2, slot one
                    // shows member 1. Other sizes leave slot visibility unchanged.
                    if (groupBuyingDetailsResponse.personInfo.size() == 1) {
                        rl_friend_one.setVisibility(View.GONE);
                        rl_friend_two.setVisibility(View.GONE);
                        rl_friend_three.setVisibility(View.GONE);
                    } else if (groupBuyingDetailsResponse.personInfo.size() == 2) {
                        rl_friend_one.setVisibility(View.VISIBLE);
                        rl_friend_two.setVisibility(View.GONE);
                        rl_friend_three.setVisibility(View.GONE);
                        Glide.with(getActivity()).
                                load(groupBuyingDetailsResponse.personInfo.get(1).headPhoto).
                                placeholder(R.drawable.groupbuying_friend).
                                into(circle_friend_view_one);
                    }
                } else if (groupBuyingDetailsResponse.collagePerson.equals("4")) {
                    // A four-person team handles 1 to 3 joined members. With 3, slots one and two
                    // show members 2 and 1 and slot one gets a 5dp margin. Other sizes leave the
                    // slots unchanged.
                    if (groupBuyingDetailsResponse.personInfo.size() == 1) {
                        rl_friend_one.setVisibility(View.GONE);
                        rl_friend_two.setVisibility(View.GONE);
                        rl_friend_three.setVisibility(View.GONE);
                    } else if (groupBuyingDetailsResponse.personInfo.size() == 2) {
                        rl_friend_one.setVisibility(View.VISIBLE);
                        rl_friend_two.setVisibility(View.GONE);
                        rl_friend_three.setVisibility(View.GONE);
                        Glide.with(getActivity()).
                                load(groupBuyingDetailsResponse.personInfo.get(1).headPhoto).
                                placeholder(R.drawable.groupbuying_friend).
                                into(circle_friend_view_one);
                    } else if (groupBuyingDetailsResponse.personInfo.size() == 3) {
                        rl_friend_one.setVisibility(View.VISIBLE);
                        rl_friend_two.setVisibility(View.VISIBLE);
                        rl_friend_three.setVisibility(View.GONE);
                        Glide.with(getActivity()).
                                load(groupBuyingDetailsResponse.personInfo.get(2).headPhoto).
                                placeholder(R.drawable.groupbuying_friend).
                                into(circle_friend_view_one);
                        Glide.with(getActivity()).
                                load(groupBuyingDetailsResponse.personInfo.get(1).headPhoto).
                                placeholder(R.drawable.groupbuying_friend).
                                into(circle_friend_view_two);
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) rl_friend_one.getLayoutParams();
                        layoutParams1.leftMargin = DensityUtils.dp2px(activity, 5f);
                        rl_friend_one.setLayoutParams(layoutParams1);
                    }
                } else {
                    // Any other collagePerson value shows the "more" label and all three slots,
                    // filled from the end of the list. When the list has fewer than 2 or 3
                    // entries, null is passed to Glide for the missing slots.
                    tv_more.setVisibility(View.VISIBLE);
                    rl_friend_one.setVisibility(View.VISIBLE);
                    rl_friend_two.setVisibility(View.VISIBLE);
                    rl_friend_three.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).
                            load(groupBuyingDetailsResponse.personInfo.get(groupBuyingDetailsResponse.personInfo.size() - 1).headPhoto).
                            placeholder(R.drawable.groupbuying_friend).
                            into(circle_friend_view_one);
                    Glide.with(getActivity()).
                            load(groupBuyingDetailsResponse.personInfo.size() >= 2 ? groupBuyingDetailsResponse.personInfo.get(groupBuyingDetailsResponse.personInfo.size() - 2).headPhoto : null).
                            placeholder(R.drawable.groupbuying_friend).
                            into(circle_friend_view_two);
                    Glide.with(getActivity()).
                            load(groupBuyingDetailsResponse.personInfo.size() >= 3 ? groupBuyingDetailsResponse.personInfo.get(groupBuyingDetailsResponse.personInfo.size() - 3).headPhoto : null).
                            placeholder(R.drawable.groupbuying_friend).
                            into(circle_friend_view_three);
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) rl_friend_one.getLayoutParams();
                    layoutParams1.leftMargin = DensityUtils.dp2px(activity, 10f);
                    rl_friend_one.setLayoutParams(layoutParams1);
                    ((RelativeLayout.LayoutParams) rl_friend_two.getLayoutParams()).leftMargin = DensityUtils.dp2px(activity, 5f);
                }

                break;
        }

    }

    /**
     * Creates the recommendation adapter with no data, starting at page 1 with this fragment as
     * its paging listener, and sets it on the list. It then fills the header from data. It runs
     * after init, so the header is already attached and every header view it touches is bound.
     */
    public void setData() {

        safeHintLayout.setVisibility(View.VISIBLE);
        mAdapter = new RecommendCommodityAdapter(activity, null);
        mAdapter.setFragmentName(OrderResultFragmentOfTijiao.class.getName());
        mListView.setAdapter(mAdapter);
        // Page 1 is the value mRequestListener treats as the first load, where it resets the data
        // and may hide the section; later pages append.
        mAdapter.setStartPage(1);
        mAdapter.setOnPagingListener(this);

        if (data != null) {
            mPlusFlag = data.plusFlag;
            if (mPlusFlag == 0) {
                lookOrderDetailButton.setVisibility(View.VISIBLE);
            } else {
                lookOrderDetailButton.setVisibility(View.GONE);
            }
            String createTime = data.getCreateDate();
            // 记录订单号信息用的
            ArrayList<OrderInfoIfSuccess> splitList = data.getSplitOrderList();
            // 标题
            String splitHint = data.getSplitOrderHint();
            // 支付金额
            String payMoney = data.getDueMoney();
            // 支付方式
            String payMethod = data.getDefault_Pay_type();
            // 安全提醒
            String safetyHint = data.getSafetyHint();
            createTimeTextview.setText(createTime);
            // Cleared first so a repeated setData call does not stack a second set of order-number
            // rows.
            splitListLayout.removeAllViews();
            // Adds one 16sp grey row per split order code, each with a 15-pixel bottom margin; two
            // split orders give two rows. A null or empty split list gives a single row with this
            // fragment's orderCode.
            if (splitList != null && splitList.size() > 0) {
                for (int i = 0; i < splitList.size(); i++) {
                    TextView hintTextView = new TextView(activity);
                    hintTextView.setTextSize(16);
                    hintTextView.setTextColor(0xff666666);
                    hintTextView.setGravity(Gravity.CENTER_VERTICAL);
                    hintTextView.setText(splitList.get(i).getOrderCode());
                    LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    linearLayout.bottomMargin = 15;
                    splitListLayout.addView(hintTextView, linearLayout);

                }
            } else {
                TextView hintTextView = new TextView(activity);
                hintTextView.setTextSize(16);
                hintTextView.setTextColor(0xff666666);
                hintTextView.setGravity(Gravity.CENTER_VERTICAL);
                hintTextView.setText(orderCode);
                LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout.bottomMargin = 15;
                splitListLayout.addView(hintTextView, linearLayout);

            }
            // The same due amount fills both amount views, and the raw pay type goes through
            // OrderStateTransform to get a display name for both pay-method views.
            paymonyTextview.setTextContent(payMoney);
            payMethodTextview.setText(OrderStateTransform.getPayTypeName(payMethod));
            //商品金额小计
            tv_shouldPay.setTextContent(payMoney);
            //支付方式
            tv_payMethod.setText("支付方式：" + OrderStateTransform.getPayTypeName(payMethod));

            // The "安全提醒" prefix is four characters, and substring(5) drops it plus the character
            // that follows. For example, "安全提醒：请勿…" becomes "请勿…". An empty hint hides the
            // reminder layout.
            String hintText = this.data.getSafetyHint();
            if (!TextUtils.isEmpty(hintText)) {
                ll_remind.setVisibility(View.VISIBLE);
                if (hintText.startsWith("安全提醒")) {
                    hintText = hintText.substring(5, hintText.length());
                }
                tv_remind.setText(hintText);
            } else {
                ll_remind.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds the order-detail, continue-shopping and similar-goods click handlers; the views were
     * bound in init, which must run first.
     */
    private void setListenter() {


        /**
         * 查看订单
         */
        lookOrderDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With notifications on, the click opens the order list with jumpId "2". With them
                // off, the notification dialog appears only when a stored click time exists and is
                // at least a day old. For example, last click at T: clicking at T+23h opens the
                // list, while T+25h shows the dialog. With no stored time, the list opens
                // directly.
                RecordAgent.onEvent(activity, "1607");
                String buttonTime = SPUtil.getString("TimeStamp", "clicllookOrderDetailButtonTime", "");
                if (NotificationManagerCompat.from(AppApplication.instance).areNotificationsEnabled()) {
                    Intent intent = new Intent(activity, OrderActivity.class);
                    intent.putExtra("jumpId", "2");
                    DalsazaIntent targetIntent = new DalsazaIntent(OrderResultFragmentOfSuccess.class.getName(),
                            intent, null);
                    IntentBus.getInstance().startActivity(activity,
                            targetIntent);
                } else if (!TextUtils.isEmpty(buttonTime)) {
                    long nowTime = System.currentTimeMillis();
                    // 86,400,000 ms, which fits in an int before it widens to long.
                    long aDayTime = 24 * 60 * 60 * 1000;
                    if (nowTime - Long.parseLong(buttonTime) >= aDayTime) {
                        final OpenNotificationDialog openNotificationDialog = new OpenNotificationDialog(getActivity());
                        openNotificationDialog.show();
                        openNotificationDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        openNotificationDialog.setOnButtonClickListener(new OpenNotificationDialog.OnButtonClickListener() {
                            @Override
                            public void clickButton() {
                                // Confirming dismisses the dialog and opens the system settings.
                                // Cancelling dismisses it and opens the order list as usual.
                                openNotificationDialog.dismiss();
                                gotoNotificationSetting();
                            }

                            @Override
                            public void clickCancel() {
                                openNotificationDialog.dismiss();
                                Intent intent = new Intent(activity, OrderActivity.class);
                                intent.putExtra("jumpId", "2");
                                DalsazaIntent targetIntent = new DalsazaIntent(OrderResultFragmentOfSuccess.class.getName(),
                                        intent, null);
                                IntentBus.getInstance().startActivity(activity,
                                        targetIntent);
                            }
                        });
                    } else {
                        Intent intent = new Intent(activity, OrderActivity.class);
                        intent.putExtra("jumpId", "2");
                        DalsazaIntent targetIntent = new DalsazaIntent(OrderResultFragmentOfSuccess.class.getName(),
                                intent, null);
                        IntentBus.getInstance().startActivity(activity,
                                targetIntent);
                    }
                } else {
                    Intent intent = new Intent(activity, OrderActivity.class);
                    intent.putExtra("jumpId", "2");
                    DalsazaIntent targetIntent = new DalsazaIntent(OrderResultFragmentOfSuccess.class.getName(),
                            intent, null);
                    IntentBus.getInstance().startActivity(activity,
                            targetIntent);
                }
                // Runs after every branch, so each click resets the one-day window. The time is
                // stored as a decimal string that Long.parseLong reads back on the next click.
                SPUtil.putString("TimeStamp", "clicllookOrderDetailButtonTime",
                        System.currentTimeMillis() + "");
            }
        });
        /**
         * 继续购物
         */
        gotoShopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordAgent.onEvent(activity, "1606");
                // Uses the flag stored by setData: 0 returns home, and any other value returns to
                // the user center.
                if (mPlusFlag == 0) {
                    activity.backHomePage();
                } else {
                    activity.backUserCenterPage();
                }
            }
        });
        //去搜索相似商品
        mRl_goSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordAgent.onEvent(activity, "2061");
                // The click records its event even when mCCategory is still empty, for example
                // before the related-goods reply or on the group-buying path. In that case no
                // search screen opens.
                if (!TextUtils.isEmpty(mCCategory)) {
                    Intent intent = new Intent(activity, SearchActivity.class);
                    intent.putExtra("categoryCode", mCCategory);
                    intent.putExtra("searchKeyEmpty", true);
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * Builds an intent for this app's settings page. From GINGERBREAD up it uses the
     * application-details action with a package URI; at FROYO and below it targets the settings
     * InstalledAppDetails screen with the package as an extra. The two conditions cover every API
     * level.
     */
    private void gotoNotificationSetting() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", AppApplication.instance.getPackageName(), null);
            intent.setData(uri);
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", AppApplication.instance.getPackageName());
        }
        startActivity(intent);
    }

    /**
     * 大家正在看的
     */
    private void getDataFromNetwork(int currentPage) {
        // The stored config defaults to "dg_get", which requests 30 items per page from the DG
        // recommend API, with recommendType "1" when logged in and "3" otherwise. "bfd_get"
        // requests 10 per page from the product-info API with uid, channel, sequence number and,
        // if known, buyer type. Any other value sends no request, so that page gets no reply.
        String recGetConfig = SPUtil.getString("HJY_REC_CONFIG", "getConfig", "dg_get");
        RecProductInfoRequestEntity reqEntity = new RecProductInfoRequestEntity();

        if (recGetConfig.equals("dg_get")) {
            reqEntity.imei = AppUtils.getDeviceUuidFactory(getActivity());
            reqEntity.pageSize = 30;
            reqEntity.navCode = "";
            reqEntity.isPurchase = 1;
            if (LoginUtils.isLoginIn(getActivity())) {
                reqEntity.recommendType = "1";
            } else {
                reqEntity.recommendType = "3";
            }
            reqEntity.pageIndex = currentPage;
            reqEntity.version = AppUtils.getAppVersionCode(getActivity());

            HttpHelper httpHelper = new HttpHelper(getActivity());
            RequestParams requestParams = JYHttpHandler.getRequest(getActivity(), reqEntity, "com_cmall_familyhas_api_ApiDgGetRecommend");
            httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiDgGetRecommend",
                    requestParams, RecProductInfoResponseEntity.class, mRequestListener);
        } else if (recGetConfig.equals("bfd_get")) {
            reqEntity.uid = BfdUtil.getUid(getActivity());
            reqEntity.channelNO = AppUtils.getChannel(getActivity());
            reqEntity.operFlag = "orderdetail";
            reqEntity.sequenceNO = AppUtils.getConfigValue("sqNum", getActivity());
            reqEntity.version = AppUtils.getAppVersionCode(getActivity());
            if (!TextUtils.isEmpty(UserManager.getInstance().getBuyerType())) {
                reqEntity.buyerType = UserManager.getInstance().getBuyerType();
            }
            reqEntity.pageIndex = currentPage;
            reqEntity.pageSize = 10;
            reqEntity.isPurchase = 1;

            HttpHelper httpHelper = new HttpHelper(getActivity());
            RequestParams requestParams = JYHttpHandler.getRequest(getActivity(), reqEntity, "com_cmall_familyhas_api_ApiRecProductInfo");
            httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiRecProductInfo",
                    requestParams, RecProductInfoResponseEntity.class, mRequestListener);
        }
    }

    /**
     * 网络请求的回调
     */
    RequestListener mRequestListener = new RequestListener() {

        @Override
        public void onHttpRequestBegin(String url) {
            super.onHttpRequestBegin(url);
        }

        // The cast response is read without a null check on httpContext. Page 1 sets the title
        // (server name or the default) and replaces the adapter data, while later pages append.
        // Each page is converted to grid rows by list2Grid.
        @Override
        public void onHttpRequestSuccess(String url, HttpContext httpContext) {
            super.onHttpRequestSuccess(url, httpContext);
            RecProductInfoResponseEntity response = (RecProductInfoResponseEntity) httpContext.getResponseObject();
            if (response != null && response.getResultCode() == 1) {
                List<RecommendProduce> productMaybeLove = response.productMaybeLove;
                // A missing list counts as empty. The section hides only when page 1 comes back
                // empty. Later pages keep it as it is.
                if (productMaybeLove == null) {
                    productMaybeLove = new ArrayList<RecommendProduce>();
                }
                if (mAdapter.getPage() == 1 && productMaybeLove.size() == 0) {
                    ViewUtil.setViewVisibility(View.GONE, mLayoutLike);
                } else {
                    ViewUtil.setViewVisibility(View.VISIBLE, mLayoutLike);
                }
                //浏览相关结果商品详情
                DgUtils.browseRecResultGoodsDetails(productMaybeLove);

                // 有可能获取不到服务端传过来的推荐语
                if (mAdapter.getPage() == 1) {
                    String recBarName = response.recBarName;
                    if (!TextUtils.isEmpty(recBarName)) {
                        mTextLikeTitle.setText(recBarName);
                    } else {
                        mTextLikeTitle.setText("相关推荐");
                    }
                    mAdapter.resetData(RecommendedUtils.list2Grid(productMaybeLove));
                } else {
                    mAdapter.addData(RecommendedUtils.list2Grid(productMaybeLove));
                }
                // 是否有下一页
                int pagination = response.pagination;
                // The server's page total decides paging. For example, with pagination 3, page 2
                // leaves a next page open and page 3 stops paging; a pagination of 0 stops after
                // page 1.
                if (mAdapter.getPage() >= pagination) {
                    mAdapter.noMorePage();
                } else {
                    mAdapter.mayHaveNextPage();
                }

            } else {
                // A failed result on page 1 hides the whole section. On later pages the already
                // loaded rows stay visible.
                if (mAdapter.getPage() == 1) {
                    ViewUtil.setViewVisibility(View.GONE, mLayoutLike);
                }
            }
        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext httpContext) {
            super.onHttpRequestFailed(url, httpContext);
            // Same rule for transport failures: only a first-page failure hides the section.
            if (mAdapter.getPage() == 1) {
                ViewUtil.setViewVisibility(View.GONE, mLayoutLike);
            }
        }

        @Override
        public void onHttpRequestComplete(String url, HttpContext httpContext) {
        }
    };

    @Override
    public void onNextPageRequest(BasePagingFrameAdapter<RecommendedUtils.GridItemBean> adapter, int page) {
        // Forwards the adapter's requested page number unchanged, so the page the adapter tracks
        // and the request's pageIndex stay the same.
        getDataFromNetwork(page);
    }

    @Override
    public void onChanged(int state, String msg, List<ConsigneeReponseEntity> list, String areaCode) {
        // On success, or when the controller reports an error that should return home, the
        // fragment shows a toast, finishes the host and opens home. Other errors only show the
        // message, and a network error shows the network toast. Any other state is ignored.
        LogUtils.e("地址更新回调", "----------------areaCode = " + areaCode);
        switch (state) {
            case CODE_SUCCESS:
                ToastUtils.showToast(this.getActivity(), R.string.save_success);
                // finish only schedules the activity's end, so getActivity() inside openHomePage
                // still returns the host.
                getActivity().finish();
                openHomePage();
                break;
            case CODE_ERROR_RETURN_HOME:
                ToastUtils.showToast(this.getActivity(), msg);
                getActivity().finish();
                openHomePage();
                break;
            case CODE_ERROR_OTHER:

                ToastUtils.showToast(this.getActivity(), msg);
                break;
            case CODE_ERROR_NET:
                ToastUtils.showToast(this.getActivity(), R.string.net_exception);
                break;
        }
    }


    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing home activity in the task to the front and
     * clears the activities above it, instead of stacking a new one.
     */
    private void openHomePage() {
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        DalsazaIntent dalsazaIntent = new DalsazaIntent(OrderResultFragmentOfSuccess.class.getName(),
                intent, null);
        IntentBus.getInstance().startActivity(getActivity(),
                dalsazaIntent);
    }

}
