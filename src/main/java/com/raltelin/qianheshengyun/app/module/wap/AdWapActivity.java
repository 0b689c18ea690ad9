/*
 * Shows a translucent promotional popup whose pictures come from intent extras, chosen by the
 * integer extra source_type, and turns a tap on a picture into a web page, a WeChat mini program
 * launch, a coupon redemption or a native product page. onCreate sizes the ad area, builds the
 * picture list, bumps per-source show counters in preferences and starts an auto-scrolling pager.
 * The pager's adapter reports a huge page count when there are several pictures, and positions are
 * mapped back to pictures with modulo so they loop. setSelectPoint redraws the dot indicator on
 * each page change. The coupon path goes through sendRequest, whose response lands in
 * couponRequestListener, which shares mProgressDialog, rl_ad, closed_popup and mPageName with the
 * rest of the activity.
 */
package com.raltelin.qianheshengyun.app.module.wap;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obtaren.ANSAutoPageTracker;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.raltelin.library.common.entity.CouponEntity;
import com.raltelin.library.common.entity.ExchangeCouponRequestEntity;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.guide.ScreenUtils;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.AppEnvironmentCompareUtils;
import com.raltelin.qianheshengyun.app.common.util.PrefUtils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.BtnClick;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;
import com.raltelin.qianheshengyun.app.common.view.CouponsReleaseReminderPopView;
import com.raltelin.qianheshengyun.app.common.view.autoviewpager.AutoScrollViewPager;
import com.raltelin.qianheshengyun.app.common.view.popup.CustomPopupOneBtn;
import com.raltelin.qianheshengyun.app.common.view.popup.CustomPopupTwoBtn;
import com.raltelin.qianheshengyun.app.entity.responseentity.AppHomeDialogPopupsPicture;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.coupon.CouponListActivity;
import com.raltelin.qianheshengyun.app.module.login.LoginParams;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;
import com.lxj.xpopup.XPopup;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 广告弹框页
 *
 */
public class AdWapActivity extends BaseActivity implements ANSAutoPageTracker {
    ImageView closed_popup;
    AutoScrollViewPager view_pager;
    /**
     * Pictures shown by the pager; the adapter, the dot indicator and the click handlers all read
     * this same list by reference.
     */
    List<AppHomeDialogPopupsPicture> popupsPictureEntityList;
    LinearLayout ll_page_num;
    RelativeLayout rl_ad;
    private ProgressDialog mProgressDialog;
    /**
     * Read once from the intent in onCreate and read again by each picture click, both to pick the
     * click resource name and to pass to RecordAgent.onEventAdPop.
     */
    private int source_type;
    /**
     * Left null for the default source, where no page name is set.
     */
    private String mPageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transview);
        setSwipeBackEnable(false);
        setStartTranslucent(true);
        ImmersionBar.with(this).transparentBar().init();
        RelativeLayout rl_root = findViewById(R.id.rl_root);
        // Created up front so the coupon request listener can show it when a request begins and
        // close it when the request completes.
        mProgressDialog = ProgressDialogUtils.getProgressDialogs(this, true, 0);

        closed_popup = findViewById(R.id.closed_popup);
        closed_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //广告页关闭按钮
                RecordAgent.onEvent(AdWapActivity.this, "1850");

                // Reports the close tap with the current page name before the activity finishes.
                RecordAgent2FZ.getInstance().btnClick(AdWapActivity.this, new BtnClick.Builder().btn_name("广告弹框_点击关闭").page_name(mPageName).is_default_page(false).buildMap());

                finish();
            }
        });
        view_pager = findViewById(R.id.view_pager);
        rl_ad = findViewById(R.id.rl_ad);

        // Ad width is the screen width minus twice dip2px(40); for example a 1080 screen with
        // dip2px(40) returning 120 gives 840, and the height below becomes 840 * 5 / 4 = 1050.
        int width = ScreenUtils.getScreenWidth(this) - DensityUtil.dip2px(AdWapActivity.this, 40) * 2;
        //广告弹框是长方形  宽高 4:5 的比例
        int height = width * 5 / 4;
        // The container is centered in its parent, while the pager gets its own params of the same
        // size without the centering rule, since it sits inside the container.
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(width, height);
        relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl_ad.setLayoutParams(relativeParams);

        RelativeLayout.LayoutParams relativeParams2 = new RelativeLayout.LayoutParams(width, height);
        view_pager.setLayoutParams(relativeParams2);

        // Starts as an empty list because the default branch never replaces it. The default branch
        // appends its single entry to it.
        popupsPictureEntityList = new ArrayList<>();

        // Only used by sources 0 and 1, and only stored when non-empty, so an earlier stored adUrl
        // survives an open without this extra.
        String url = getIntent().getStringExtra("eventUrl");

        // A missing extra falls back to 4, which lands in the default branch.
        source_type = getIntent().getIntExtra("source_type", 4);
        switch (source_type) {
            // Case 0 has no break and falls through into case 1, so both sources run the same
            // counting and list loading; only the gray page and the page name differ.
            case 0:
                //首页
            case 1:
                //tv直播列表
                if (source_type == 0) {
                    setPageGray(rl_root);
                }
                mPageName = source_type == 0 ? "首页" : "TV直播列表";

                // Each open from source 0 or 1 increments both adShowCount and adShowCountTV by
                // one.
                PrefUtils.putInt(this, "adShowCount", PrefUtils.getInt(this, "adShowCount", 0) + 1);  //App首页
                if (!TextUtils.isEmpty(url)) {
                    PrefUtils.putString(this, "adUrl", url);
                }

                PrefUtils.putInt(this,"adShowCountTV", PrefUtils.getInt(this, "adShowCountTV", 0) + 1);

                // Replaces the empty list with the list passed in the intent as a serializable
                // extra.
                popupsPictureEntityList = (List<AppHomeDialogPopupsPicture>) getIntent().getSerializableExtra("popupsPictureEntity");
                break;
            case 2:
                //支付成功
                mPageName = "支付结果";
                popupsPictureEntityList = (List<AppHomeDialogPopupsPicture>) getIntent().getSerializableExtra("popupsPictureEntity");
                break;
            case 3:
                //我的页面
                mPageName = "我的页面";

                // Source 3 counts its own opens under UserAdShowCount before loading the passed
                // list.
                PrefUtils.putInt(this, "UserAdShowCount", PrefUtils.getInt(this, "UserAdShowCount", 0) + 1);
                popupsPictureEntityList = (List<AppHomeDialogPopupsPicture>) getIntent().getSerializableExtra("popupsPictureEntity");
                break;
            default:
                // Builds a single web-type entry from the "url" extra, using that URL both as the
                // picture and as the page opened on tap.
                AppHomeDialogPopupsPicture appHomeDialogPopupsPicture = new AppHomeDialogPopupsPicture();
                appHomeDialogPopupsPicture.jumpType = "449748690001";
                appHomeDialogPopupsPicture.pictureUrl = getIntent().getStringExtra("url");
                appHomeDialogPopupsPicture.eventUrl = getIntent().getStringExtra("url");
                popupsPictureEntityList.add(appHomeDialogPopupsPicture);
                break;
        }

        ImageViewPagerAdapter balanceViewAdapter = new ImageViewPagerAdapter(this, popupsPictureEntityList);
        view_pager.setAdapter(balanceViewAdapter);

        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pager positions run far past the list size, so the modulo turns position 301
                // with three pictures into dot 1.
                setSelectPoint(position % popupsPictureEntityList.size(), popupsPictureEntityList);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Assigned before setCurrentItem below, because moving the pager can fire onPageSelected,
        // which fills this layout through setSelectPoint.
        ll_page_num = findViewById(R.id.ll_page_num);

        //无限轮播
        view_pager.setInterval(5000);
        view_pager.setStopScrollWhenTouch(false);

        // Scrolling is started before the jump to the start position.
        view_pager.startAutoScroll();

        //控制循环轮播
        if (popupsPictureEntityList.size() > 1) {
            // With several pictures the pager starts at size * 100, a multiple of the size, so it
            // shows the first picture and can still be swiped backwards; three pictures start at
            // 300, and 300 % 3 is 0.
            view_pager.setCurrentItem(popupsPictureEntityList.size() * 100);
        } else {
            view_pager.setCurrentItem(0);
        }

        // Draws the dots for index 0 to match the start position chosen above.
        setSelectPoint(0, popupsPictureEntityList);
    }

    /**
     * Rebuilds every dot from scratch on each call, drawing the selected dot at dip2px(10) square
     * and the others at dip2px(5) square.
     */
    private void setSelectPoint(int index, List<AppHomeDialogPopupsPicture> dialogPopupsPictures) {
        ll_page_num.removeAllViews();
        for (int i = 0; i < dialogPopupsPictures.size(); i++) {
            ImageView view = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if (index == i) {
                layoutParams.width = DensityUtil.dip2px(this, 10);
                layoutParams.height = DensityUtil.dip2px(this, 10);
            } else {
                layoutParams.width = DensityUtil.dip2px(this, 5);
                layoutParams.height = DensityUtil.dip2px(this, 5);
            }
            // With an even count every dot gets a right margin; with an odd count all but the last
            // do. For three pictures with index 1 the sizes are 5, 10, 5 and only the first two
            // have margins.
            if (dialogPopupsPictures.size() % 2 == 0) {
                layoutParams.setMargins(0, 0, DensityUtil.dip2px(this, 10), 0);
            } else if (i != dialogPopupsPictures.size() - 1) {
                layoutParams.setMargins(0, 0, DensityUtil.dip2px(this, 10), 0);
            }

            view.setLayoutParams(layoutParams);
            view.setImageResource(R.drawable.icon_circle_ad);
            ll_page_num.addView(view);
        }
    }

    /**
     * Inner class so click handlers can reach source_type, mPageName, sendRequest and finish on
     * the activity.
     */
    class ImageViewPagerAdapter extends PagerAdapter {
        List<AppHomeDialogPopupsPicture> list;
        Context mContext;

        public ImageViewPagerAdapter(Context context, List<AppHomeDialogPopupsPicture> list) {
            this.list = list;
            this.mContext = context;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }

        @Override
        public int getCount() {
            // 2147483647 is Integer.MAX_VALUE, which lets the pager scroll a loop of several
            // pictures almost without end; a single picture gives exactly one page and no looping.
            return list.size() > 1 ? 2147483647 : 1;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // The page key returned by instantiateItem is the inflated view itself, so identity
            // comparison is enough.
            return view == o;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager drop and rebuild its pages whenever the adapter
            // reports a data change.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view that instantiateItem added, keeping the container from growing as
            // pages scroll past.
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated without a parent and added to the container explicitly at the end of this
            // method.
            View view = LayoutInflater.from(mContext).inflate(R.layout.image_ad_layout, null);
            ImageView ivImage = view.findViewById(R.id.iv_ad);
            // Maps the unbounded pager position onto the list, so page 301 of three pictures shows
            // the picture at index 1.
            final AppHomeDialogPopupsPicture entity = list.get(position % list.size());
            Glide.with(AdWapActivity.this).load(entity.pictureUrl).placeholder(R.drawable.default_big_bg).error(R.drawable.default_big_bg).into(ivImage);

            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Source 3 and the default source leave the resource name empty.
                    String resourceName = "";
                    switch (source_type) {
                        case 0:
                            resourceName = "弹框点击进入";
                            break;
                        case 1:
                            resourceName = "节目表页弹框_点击";
                            break;
                        case 2:
                            resourceName = "支付结果页弹框_点击";
                            break;
                        default:
                            break;
                    }

                    // The rank is 1-based within the list, so position 301 with three pictures
                    // reports rank 2; the page URL field carries this activity's simple class
                    // name.
                    Map<String, Object> resourceMap = new ResourceClick.Builder().resource_name(resourceName).resource_rank(String.valueOf((position % list.size()) + 1))
                            .page_name(mPageName).url(AdWapActivity.class.getSimpleName()).activityPnm(entity.activityPnm).ygActivityName(entity.ygActivityName).buildMap();

                    // Each branch adds its destination to resourceMap before the shared
                    // resourceClick report at the end; an unknown jump type navigates nowhere but
                    // still reports the click.
                    switch (entity.jumpType) {
                        case "449748690001": {
                            //只有WebView
                            RecordAgent.onEventAdPop(AdWapActivity.this, source_type, position);
                            String url = entity.eventUrl;
                            // An empty URL returns from the handler, so neither navigation nor the
                            // resourceClick report happens.
                            if (TextUtils.isEmpty(url))
                                return;

                            Intent intent = new Intent(AdWapActivity.this, NormalWebViewActivity.class);
                            intent.putExtra("url", url);
                            resourceMap.put("location_url", url);
                            startActivity(intent);
                            finish();
                            break;
                        }
                        case "449748690002": {
                            //跳转小程序
                            RecordAgent.onEventAdPop(AdWapActivity.this, source_type, position);
                            IWXAPI api = WXAPIFactory.createWXAPI(AdWapActivity.this, "YOUR_WX_APP_ID");

                            // The mini program type copies getCurVersion when it is 1 or 2 and is
                            // 0 for every other value; the target comes from the entity's
                            // originalId and path.
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();

                            //小程序版本
                            if (AppEnvironmentCompareUtils.getCurVersion() == 1) {
                                req.miniprogramType = 1;
                            } else if (AppEnvironmentCompareUtils.getCurVersion() == 2) {
                                req.miniprogramType = 2;
                            } else {
                                req.miniprogramType = 0;
                            }

                            //拉起的小程序的username
                            req.userName = entity.originalId;
                            req.path = entity.path;

                            resourceMap.put("location_url", entity.originalId + ":" + entity.path);

                            api.sendReq(req);

                            finish();

                            break;
                        }
                        case "449748690003": { //优惠券
                            RecordAgent.onEventAdPop(AdWapActivity.this, source_type, position);
                            // A logged-in user redeems the coupon code right away; otherwise a
                            // login task is posted and the popup stays open.
                            if (LoginUtils.isLoginIn(AdWapActivity.this)) {
                                sendRequest(entity.conversionCode);

                            } else {
                                // The login request carries request code 102 and an intent naming
                                // this activity with "from" set to "Web_get_coupon", so the login
                                // flow knows where the request came from.
                                LoginParams params = new LoginParams("LOGIN_MANAGER", "OPEN_LOGIN", AdWapActivity.this, null);
                                Intent intent = new Intent();
                                intent.putExtra("from", "Web_get_coupon");
                                DalsazaIntent ichsyintent = new DalsazaIntent(AdWapActivity.class.getName(), intent, null);
                                params.setRequestCode(102);
                                params.setLoginDalsazaIntent(ichsyintent);
                                EventSubBus.getInstance().postTask("LOGIN_MANAGER", params);

                                // The coupon destination is recorded only in the not-logged-in
                                // branch; the logged-in branch adds no location_url.
                                resourceMap.put("location_url", "兑换优惠券码:" + entity.productCode);
                            }
                            break;
                        }
                        case "449748690004": {
                            //原生商品详情
                            RecordAgent.onEventAdPop(AdWapActivity.this, source_type, position);
                            // Hands the resource map to the page-source tracker before product_id
                            // is added below.
                            RecordAgent2FZ.getInstance().setFromPageResourceMsg(resourceMap);

                            Intent intent = new Intent(AdWapActivity.this, BaseProductDetailActivity.class);
                            intent.putExtra("goodsNum", entity.productCode);
                            resourceMap.put("product_id", entity.productCode);
                            startActivity(intent);
                            finish();

                            break;
                        }
                        default:
                            break;
                    }

                    // Runs after the switch for every branch except an empty web URL, so it
                    // reports whatever destination keys the branch added.
                    RecordAgent2FZ.getInstance().resourceClick(AdWapActivity.this, resourceMap);
                }
            });
            container.addView(view);
            return view;
        }
    }

    /**
     * 兑换优惠券
     *
     */
    private void sendRequest(String s) {
        // Base64.DEFAULT ends the output with a newline, which the trim removes; for example "ABC"
        // encodes to "QUJD\n" and is sent as "QUJD".
        byte[] b = Base64.encode(s.getBytes(), Base64.DEFAULT);
        String url = new String(b);
        url = url.trim();
        HttpHelper httpHelper = new HttpHelper(this);
        ExchangeCouponRequestEntity entity = new ExchangeCouponRequestEntity();
        entity.setCouponCode(url);
        String methodName = "com_cmall_familyhas_api_ApiForCouponCodeExchange";
        RequestParams params = JYHttpHandler.getRequest(this, entity, methodName);
        // The response is parsed into CouponEntity and handed to couponRequestListener.
        httpHelper.doPost(ServiceConfig.ERP_URL + methodName, params, CouponEntity.class, couponRequestListener);
    }

    /**
     * Reacts to the coupon exchange started by sendRequest: shows the progress dialog when the
     * request begins, closes it when it completes, and chooses a popup from the result code.
     */
    private RequestListener couponRequestListener = new RequestListener() {

        @Override
        public void onHttpRequestSuccess(String url, HttpContext httpContext) {
            super.onHttpRequestSuccess(url, httpContext);
            CouponEntity entity = (CouponEntity) httpContext.getResponseObject();
            if (entity == null) {
                return;
            }
            // Result code 1 hides the ad area and close button before any coupon popup appears.
            if (entity.getResultCode() == 1) {
                rl_ad.setVisibility(View.GONE);
                closed_popup.setVisibility(View.GONE);
                //成功返回值
                if (entity.getCouponInfoList().size() != 0) {
                    // Shown only when at least one coupon came back, anchored to the pager; each
                    // of its three callbacks records a button click and finishes the activity.
                    new CouponsReleaseReminderPopView(AdWapActivity.this, entity.getCouponInfoList(), new CouponsReleaseReminderPopView.Callback() {
                        @Override
                        public void gotoClick() {
                            RecordAgent2FZ.getInstance().btnClick(AdWapActivity.this, new BtnClick.Builder().page_name(mPageName).btn_name("优惠券立即使用_点击").buildMap());

                            finish();
                        }

                        @Override
                        public void open() {
                            RecordAgent2FZ.getInstance().btnClick(AdWapActivity.this, new BtnClick.Builder().page_name(mPageName).btn_name("优惠券弹框_点击查看").buildMap());

                            finish();
                        }

                        @Override
                        public void close(boolean isChecked) {
                            RecordAgent2FZ.getInstance().btnClick(AdWapActivity.this, new BtnClick.Builder().page_name(mPageName).btn_name("优惠券弹框_关闭").buildMap());
                            finish();
                        }
                    }).show(view_pager);
                }
            } else if (entity.getResultCode() == -2 || entity.getResultCode() == -3 || entity.getResultCode() == 939301311) {
                // Result codes -2, -3 and 939301311 get a two-button popup with the server message
                // whose confirm button opens the coupon list; touching outside does not dismiss
                // it.
                new XPopup.Builder(AdWapActivity.this).dismissOnTouchOutside(false).asCustom(new CustomPopupTwoBtn(AdWapActivity.this, entity.getResultMessage()).setOnSubmitClick(new CustomPopupTwoBtn.SubmitListener() {
                    @Override
                    public void OnSubmitListener() {
                        startActivity(new Intent(AdWapActivity.this, CouponListActivity.class));
                    }
                })).show();
            } else {
                // Every other result code gets a one-button popup showing the server message.
                new XPopup.Builder(AdWapActivity.this).dismissOnTouchOutside(false).asCustom(new CustomPopupOneBtn(AdWapActivity.this, entity.getResultMessage(), null)).show();
            }

        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext httpContext) {
            // A failed request adds nothing beyond the base handling; the progress dialog is
            // closed in onHttpRequestComplete.
            super.onHttpRequestFailed(url, httpContext);
        }

        /**
         * 通知调用者 请求结束
         * @param url url地址
         * @param httpContext 返回httpcontext
         */
        @Override
        public void onHttpRequestComplete(String url, HttpContext httpContext) {
            super.onHttpRequestComplete(url, httpContext);
            // Closing here covers both success and failure paths.
            ProgressDialogUtils.CloseProgressDialog(mProgressDialog);
        }

        /**
         * 通知调用者 请求开始
         * @param url url地址
         */
        @Override
        public void onHttpRequestBegin(String url) {
            super.onHttpRequestBegin(url);
            // The dialog is guarded against null before being shown.
            if (mProgressDialog != null)
                mProgressDialog.show();
        }
    };

    @Override
    public void onBackPressed() {
        // Defers to the default back handling.
        super.onBackPressed();
    }

    @Override
    public String registerPageUrl() {
        // Returns no page URL to the page tracker.
        return null;
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        // Page properties are looked up by this activity's simple class name.
        return RecordAgent2FZ.getInstance().getPageProperties(AdWapActivity.class.getSimpleName());
    }
}
