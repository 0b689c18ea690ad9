/*
 * Shows a centered, auto-scrolling advertisement popup built from a list of pictures, or from a
 * single URL when the source type is not 0 to 3. onCreate sizes the pager, records per-source show
 * counters in preferences and fills the pager with ImageViewPagerAdapter. A tap on a picture
 * routes by its jumpType to a web page, a mini program, a coupon exchange or a product page, and
 * then logs a resource click. The coupon path posts an exchange request whose listener shows the
 * progress dialog and then a result popup that can dismiss this one.
 */
package com.raltelin.qianheshengyun.app.common.view.popup;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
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
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.common.view.CouponsReleaseReminderPopView;
import com.raltelin.qianheshengyun.app.common.view.autoviewpager.AutoScrollViewPager;
import com.raltelin.qianheshengyun.app.entity.responseentity.AppHomeDialogPopupsPicture;
import com.raltelin.qianheshengyun.app.module.coupon.CouponListActivity;
import com.raltelin.qianheshengyun.app.module.login.LoginParams;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;
import com.raltelin.qianheshengyun.app.module.wap.AdWapActivity;
import com.raltelin.qianheshengyun.app.module.wap.NormalWebViewActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends XPopup's CenterPopupView. The constructor only stores its arguments, so every view and
 * all stored state are set up in onCreate, after XPopup has inflated getImplLayoutId.
 */
public class AdWapPopup extends CenterPopupView {
    private final Context mContext;
    private ImageView closed_popup;
    private String eventUrl;
    /**
     * Selects the page name, which preference counters are bumped and whether the picture list is
     * replaced (0 home, 1 TV list, 2 pay result, 3 user page, anything else uses url).
     */
    private int source_type;
    /**
     * Read only when source_type is outside 0 to 3, where it becomes both the picture and the link
     * of the single fallback picture.
     */
    private String url;
    private RelativeLayout rl_ad;
    /**
     * Stays null for source types outside 0 to 3, so tracking events from those popups carry no
     * page name.
     */
    private String mPageName;
    private AutoScrollViewPager view_pager;
    LinearLayout ll_page_num;
    private ProgressDialog mProgressDialog;
    /**
     * Replaced in onCreate for the fallback source type, so the adapter and dots use the rebuilt
     * list rather than the constructor argument.
     */
    private List<AppHomeDialogPopupsPicture> popupsPictureEntityList;

    public AdWapPopup(@NonNull Context mContext, String eventUrl, int source_type, List<AppHomeDialogPopupsPicture> popupsPictureEntityList, String url) {
        super(mContext);
        this.mContext = mContext;
        this.eventUrl = eventUrl;
        this.source_type = source_type;
        this.popupsPictureEntityList = popupsPictureEntityList;
        this.url = url;

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RelativeLayout rl_root = (RelativeLayout) findViewById(R.id.rl_root);
        closed_popup = (ImageView) findViewById(R.id.closed_popup);
        closed_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordAgent.onEvent(mContext, "1850");
                RecordAgent2FZ.getInstance().btnClick(mContext, new BtnClick.Builder().btn_name("广告弹框_点击关闭").page_name(mPageName).is_default_page(false).buildMap());
                dismiss();
            }
        });
        // Created here but only shown and closed by couponRequestListener around the exchange
        // request.
        mProgressDialog = ProgressDialogUtils.getProgressDialogs(mContext, true, 0);
        view_pager = findViewById(R.id.view_pager);
        rl_ad = findViewById(R.id.rl_ad);
        // Both the ad frame and the pager get the same 4:5 box, inset by 40 dp on each side. For
        // example, if 40 dp converts to 120 px on a 1080 px wide screen, width = 1080 - 240 = 840
        // and height = 840 * 5 / 4 = 1050.
        int screen_width = ScreenUtils.getScreenWidth(mContext);
        int gap = DensityUtil.dip2px(mContext, 40);
        int width = (screen_width - gap * 2);
        int height = width * 5 / 4;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl_ad.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(width, height);
        view_pager.setLayoutParams(layoutParams2);
        // Sources 0 and 1 share counters: both increment adShowCount and adShowCountTV and
        // remember a non-empty eventUrl under adUrl. Only source 0 may be grayed.
        if (source_type == 0 || source_type == 1) {
            if (source_type == 0) {
                setPageGray(rl_root);
            }
            mPageName = source_type == 0 ? "首页" : "TV直播列表";
            int showCount = PrefUtils.getInt(mContext, "adShowCount", 0);
            PrefUtils.putInt(mContext, "adShowCount", showCount + 1);
            if (!TextUtils.isEmpty(eventUrl)) {
                PrefUtils.putString(mContext, "adUrl", eventUrl);
            }
            int tvShowCount = PrefUtils.getInt(mContext, "adShowCountTV", 0);
            PrefUtils.putInt(mContext, "adShowCountTV", tvShowCount + 1);
        } else if (source_type == 2) {
            mPageName = "支付结果";
        } else if (source_type == 3) {
            mPageName = "我的页面";
            // Source 3 keeps its own UserAdShowCount, while source 2 only sets the page name and
            // stores nothing.
            int ad_count = PrefUtils.getInt(mContext, "UserAdShowCount", 0);
            PrefUtils.putInt(mContext, "UserAdShowCount", ad_count + 1);
        } else {
            // Any other source type ignores the passed list and shows url as one picture whose
            // jump type takes the web-page branch of the click handler, which opens url.
            popupsPictureEntityList = new ArrayList<>();
            AppHomeDialogPopupsPicture appHomeDialogPopupsPicture = new AppHomeDialogPopupsPicture();
            appHomeDialogPopupsPicture.jumpType = "449748690001";
            appHomeDialogPopupsPicture.eventUrl = url;
            appHomeDialogPopupsPicture.pictureUrl = url;
            popupsPictureEntityList.add(appHomeDialogPopupsPicture);
        }
        ImageViewPagerAdapter imageViewPagerNewAdapter = new ImageViewPagerAdapter(mContext, popupsPictureEntityList);
        view_pager.setAdapter(imageViewPagerNewAdapter);
        // A local copy is needed because the anonymous listener can only capture an effectively
        // final variable, and the field is reassigned above.
        List<AppHomeDialogPopupsPicture> finalPopupsPictureEntityList = popupsPictureEntityList;
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The adapter reports a huge page count for multi-picture lists, so the raw
                // position is reduced with modulo to a dot index. For example, with 3 pictures
                // page 301 selects dot 1.
                setSelectPoint(position % finalPopupsPictureEntityList.size(), finalPopupsPictureEntityList);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Must be found before setCurrentItem below, because changing the current item can fire
        // onPageSelected, which calls setSelectPoint and uses this layout.
        ll_page_num = (LinearLayout) findViewById(R.id.ll_page_num);
        view_pager.setInterval(5000);
        view_pager.setStopScrollWhenTouch(false);
        view_pager.startAutoScroll();
        if (popupsPictureEntityList.size() > 1) {
            // Starting at size * 100 lands on a multiple of the size, so the first picture shows
            // and there are pages to scroll back into. With 3 pictures the pager starts at 300,
            // and 300 % 3 = 0.
            view_pager.setCurrentItem(popupsPictureEntityList.size() * 100);
        } else {
            view_pager.setCurrentItem(0);
        }
        // Draws the dots for the first picture explicitly, so they appear even when no
        // page-selected callback fires.
        setSelectPoint(0, popupsPictureEntityList);
    }

    /**
     * Reads the shared HOME_PAGE_IS_GRAY flag. When it is "Y", a hardware layer with a
     * zero-saturation color filter renders the whole view subtree in grayscale. Otherwise the
     * layer is given a null paint, so no filter is applied.
     */
    public void setPageGray(View view) {
        String gray = SPUtil.getString("HOME_PAGE_IS_GRAY", "");
        if (TextUtils.equals("Y", gray)) {
            Paint p = new Paint();
            //灰度
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            p.setColorFilter(new ColorMatrixColorFilter(cm));
            view.setLayerType(View.LAYER_TYPE_HARDWARE, p);
        } else {
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    /**
     * Rebuilds every dot on each call: the selected index gets a 10 dp dot and all others 5 dp.
     * With an even count every dot gets a 10 dp right margin. With an odd count the last one gets
     * none, so 3 dots give margins on dots 0 and 1 only.
     */
    private void setSelectPoint(int position, List<AppHomeDialogPopupsPicture> finalPopupsPictureEntityList) {
        ll_page_num.removeAllViews();
        for (int i = 0; i < finalPopupsPictureEntityList.size(); i++) {
            ImageView iv = new ImageView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (position == i) {
                layoutParams.width = DensityUtil.dip2px(mContext, 10);
                layoutParams.height = DensityUtil.dip2px(mContext, 10);
            } else {
                layoutParams.width = DensityUtil.dip2px(mContext, 5);
                layoutParams.height = DensityUtil.dip2px(mContext, 5);
            }
            if (finalPopupsPictureEntityList.size() % 2 == 0) {
                layoutParams.setMargins(0, 0, DensityUtil.dip2px(mContext, 10), 0);
            } else {
                if (i != finalPopupsPictureEntityList.size() - 1) {
                    layoutParams.setMargins(0, 0, DensityUtil.dip2px(mContext, 10), 0);
                }
            }

            iv.setLayoutParams(layoutParams);
            iv.setImageResource(R.drawable.icon_circle_ad);
            ll_page_num.addView(iv);
        }

    }

    /**
     * Inner (non-static) class, so its click handler reads source_type and mPageName and calls
     * dismiss and sendRequest on the enclosing popup.
     */
    class ImageViewPagerAdapter extends PagerAdapter {
        Context mContext;

        public ImageViewPagerAdapter(Context mContext, List<AppHomeDialogPopupsPicture> list) {
            this.list = list;
            this.mContext = mContext;

        }

        List<AppHomeDialogPopupsPicture> list;

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }

        @Override
        public int getCount() {
            // With more than one picture the count is Integer.MAX_VALUE, giving an endless
            // carousel in which positions wrap by modulo. A single picture yields one page, so no
            // scrolling.
            return list.size() > 1 ? Integer.MAX_VALUE : 1;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each call inflates a fresh page and adds it to the container itself; destroyItem
            // removes it again, and isViewFromObject matches the returned view.
            View view = LayoutInflater.from(mContext).inflate(R.layout.image_ad_layout, null, false);
            ImageView image = (ImageView) view.findViewById(R.id.iv_ad);
            AppHomeDialogPopupsPicture entity = list.get(position % list.size());
            // Glide shows default_big_bg while loading and also when loading fails.
            Glide.with(mContext).load(entity.pictureUrl).placeholder(R.drawable.default_big_bg).error(R.drawable.default_big_bg).into(image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String resource_name = "";
                    // Only sources 0 to 2 get a resource name; other sources log an empty string.
                    switch (source_type) {
                        case 0:
                            resource_name = "弹框点击进入";
                            break;
                        case 1:
                            resource_name = "节目表页弹框_点击";
                            break;
                        case 2:
                            resource_name = "支付结果页弹框_点击";
                            break;
                    }
                    // The rank is 1-based within the list, for example position 301 with 3
                    // pictures gives rank 2. Each branch below adds its destination to this map
                    // before it is logged after the switch.
                    HashMap map = new ResourceClick.Builder()
                            .resource_name(resource_name)
                            .resource_rank(String.valueOf(position % list.size() + 1))
                            .page_name(mPageName)
                            .url(AdWapActivity.class.getSimpleName())
                            .activityPnm(entity.activityPnm)
                            .ygActivityName(entity.ygActivityName)
                            .buildMap();
                    switch (entity.jumpType) {
                        case "449748690001"://外链h5
                            // RecordAgent receives the raw pager position, not the wrapped index
                            // used for the rank.
                            RecordAgent.onEventAdPop(mContext, source_type, position);
                            String url = entity.eventUrl;
                            // Returning here skips the resourceClick call after the switch and
                            // leaves the popup open.
                            if (TextUtils.isEmpty(url))
                                return;
                            Intent intent2 = new Intent(mContext, NormalWebViewActivity.class);
                            intent2.putExtra("url", url);
                            map.put("location_url", url);
                            mContext.startActivity(intent2);
                            dismiss();
                            break;
                        case "449748690002"://小程序
                            RecordAgent.onEventAdPop(mContext, source_type, position);
                            IWXAPI widgetApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            // The mini program type follows the current app environment; any value
                            // other than 1 or 2 maps to the release type.
                            if (AppEnvironmentCompareUtils.getCurVersion() == AppEnvironmentCompareUtils.TEST) {
                                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST;
                            } else if (AppEnvironmentCompareUtils.getCurVersion() == 2) {
                                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
                            } else {
                                // userName takes the picture's originalId and path the page inside
                                // it, and both are also logged as location_url.
                                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                            }
                            req.userName = entity.originalId;
                            req.path = entity.path;
                            map.put("location_url", entity.originalId + ":" + entity.path);
                            widgetApi.sendReq(req);
                            dismiss();
                            break;
                        case "449748690003"://原生兑换优惠券
                            RecordAgent.onEventAdPop(mContext, source_type, position);
                            // A logged-in user exchanges the code at once. Otherwise a login task
                            // is posted whose follow-up intent targets AdWapActivity with request
                            // code 102. This branch does not dismiss the popup.
                            if (LoginUtils.isLoginIn(mContext)) {
                                sendRequest(entity.conversionCode);
                            } else {
                                LoginParams params = new LoginParams("LOGIN_MANAGER", "OPEN_LOGIN", mContext, null);
                                Intent intent1 = new Intent();
                                intent1.putExtra("from", "Web_get_coupon");
                                DalsazaIntent dalsazaIntent = new DalsazaIntent(AdWapActivity.class.getName(), intent1, null);
                                params.setRequestCode(102);
                                params.setLoginDalsazaIntent(dalsazaIntent);
                                EventSubBus.getInstance().postTask("LOGIN_MANAGER", params);
                                map.put("location_url", "兑换优惠券码:" + entity.productCode);
                            }
                            break;
                        case "449748690004"://原生商详
                            RecordAgent.onEventAdPop(mContext, source_type, position);
                            // The resource map is handed over before product_id is added to it and
                            // before the detail page starts.
                            RecordAgent2FZ.getInstance().setFromPageResourceMsg(map);
                            Intent intent = new Intent(mContext, BaseProductDetailActivity.class);
                            intent.putExtra("goodsNum", entity.productCode);
                            map.put("product_id", entity.productCode);
                            mContext.startActivity(intent);
                            dismiss();
                            break;
                    }
                    // Runs for every jump type, including unmatched ones, which navigate nowhere
                    // and keep the popup open.
                    RecordAgent2FZ.getInstance().resourceClick(mContext, map);

                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every page as changed whenever
            // notifyDataSetChanged is called, so pages are recreated instead of reused.
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * The code is sent Base64-encoded. Base64.DEFAULT ends its output with a newline, which trim
     * removes before the value goes into the request entity. The response is parsed as
     * CouponEntity and handled by couponRequestListener.
     */
    private void sendRequest(String couponCode) {
        byte[] bytes = Base64.encode(couponCode.getBytes(), Base64.DEFAULT);
        String couponCode_base = new String(bytes);
        couponCode = couponCode_base.trim();

        HttpHelper httpHelper = new HttpHelper(mContext);
        ExchangeCouponRequestEntity entity = new ExchangeCouponRequestEntity();
        entity.setCouponCode(couponCode);
        RequestParams requestParams = JYHttpHandler.getRequest(mContext, entity, "com_cmall_familyhas_api_ApiForCouponCodeExchange");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForCouponCodeExchange", requestParams, CouponEntity.class, couponRequestListener);
    }

    /**
     * Request lifecycle: begin shows mProgressDialog, complete closes it, and success chooses a
     * follow-up popup from the result code.
     */
    private RequestListener couponRequestListener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String tag, HttpContext httphttpContext) {
            super.onHttpRequestSuccess(tag, httphttpContext);
            CouponEntity couponEntity = (CouponEntity) httphttpContext.getResponseObject();
            if (couponEntity == null) {
                return;
            }
            // On success the ad frame and close button are hidden, and the coupon reminder popup
            // is shown only when coupons came back. Each of its callbacks logs a button click and
            // dismisses this popup.
            if (couponEntity.getResultCode() == 1) {
                rl_ad.setVisibility(GONE);
                closed_popup.setVisibility(GONE);
                if (couponEntity.getCouponInfoList().size() != 0) {
                    CouponsReleaseReminderPopView popView = new CouponsReleaseReminderPopView(mContext, couponEntity.getCouponInfoList(), new CouponsReleaseReminderPopView.Callback() {
                        @Override
                        public void gotoClick() {
                            RecordAgent2FZ.getInstance().btnClick(mContext, new BtnClick.Builder().page_name(mPageName).btn_name("优惠券立即使用_点击").buildMap());
                            dismiss();
                        }

                        @Override
                        public void open() {
                            RecordAgent2FZ.getInstance().btnClick(mContext, new BtnClick.Builder().page_name(mPageName).btn_name("优惠券弹框_点击查看").buildMap());
                            dismiss();
                        }

                        @Override
                        public void close(boolean isOpen) {
                            RecordAgent2FZ.getInstance().btnClick(mContext, new BtnClick.Builder().page_name(mPageName).btn_name("优惠券弹框_关闭").buildMap());
                            dismiss();
                        }
                    });
                    popView.show(view_pager);
                }
            } else if (couponEntity.getResultCode() == -2 || couponEntity.getResultCode() == -3 || couponEntity.getResultCode() == 939301311) {
                new XPopup.Builder(mContext)
                        .dismissOnTouchOutside(false)
                        .asCustom(new CustomPopupTwoBtn(mContext, couponEntity.getResultMessage())
                                .setOnSubmitClick(new CustomPopupTwoBtn.SubmitListener() {
                                    @Override
                                    public void OnSubmitListener() {
                                        mContext.startActivity(new Intent(mContext, CouponListActivity.class));
                                    }
                                }))
                        .show();
            } else {
                new XPopup.Builder(mContext)
                        .dismissOnTouchOutside(false)
                        .asCustom(new CustomPopupOneBtn(mContext, couponEntity.getResultMessage(), null))
                        .show();
            }
        }

        @Override
        public void onHttpRequestFailed(String tag, HttpContext httphttpContext) {
            super.onHttpRequestFailed(tag, httphttpContext);
        }

        @Override
        public void onHttpRequestComplete(String tag, HttpContext httphttpContext) {
            super.onHttpRequestComplete(tag, httphttpContext);
            ProgressDialogUtils.CloseProgressDialog(mProgressDialog);

        }

        @Override
        public void onHttpRequestBegin(String tag) {
            super.onHttpRequestBegin(tag);
            if (mProgressDialog != null) {
                mProgressDialog.show();
            }
        }
    };

    @Override
    protected int getImplLayoutId() {
        // XPopup inflates this layout into the center container; onCreate looks up rl_root,
        // closed_popup, view_pager, rl_ad and ll_page_num inside it.
        return R.layout.dialog_common_popup_adwap;
    }


}
