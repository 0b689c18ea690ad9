/*
 * Builds the single cell of a vlayout list that shows a four-column grid of tool buttons above a
 * row of advertisement images, both read from a MyCenterButtonResponseEntity. Each bind creates a
 * fresh grid adapter, and its click listener routes each button by resource id to a screen, either
 * through IntentBus or by posting a task to EventSubBus under a manager name. Buttons that need
 * login open the plain login screen, post a login task carrying the wanted destination, or, for
 * one id, store the URL in urlCustomWebView and start login for result from the fragment.
 * Advertisement images are sized from the screen width and open a web page, a WeChat mini program
 * or a WeChat share.
 */
package com.raltelin.qianheshengyun.app.module.person.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.DoubleClickUtils;
import com.raltelin.library.params.AddressParams;
import com.raltelin.library.params.CouponParams;
import com.raltelin.library.params.WapParams;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.AppEnvironmentCompareUtils;
import com.raltelin.qianheshengyun.app.common.util.DisplayUtil;
import com.raltelin.qianheshengyun.app.common.util.DoubleIntegerParseUtils;
import com.raltelin.qianheshengyun.app.common.util.GlideRoundTransform;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;
import com.raltelin.qianheshengyun.app.entity.responseentity.MyCenterButtonResponseEntity;
import com.raltelin.qianheshengyun.app.module.giftcard.GiftCardActivity;
import com.raltelin.qianheshengyun.app.module.login.LoginNativeActivity;
import com.raltelin.qianheshengyun.app.module.login.LoginParams;
import com.raltelin.qianheshengyun.app.module.person.AccountActivity;
import com.raltelin.qianheshengyun.app.module.person.BrowseHistoryDelActivity;
import com.raltelin.qianheshengyun.app.module.person.CustomerServiceAndHelpActivity;
import com.raltelin.qianheshengyun.app.module.person.FeedbackActivity;
import com.raltelin.qianheshengyun.app.module.person.IndividualAccountActivity;
import com.raltelin.qianheshengyun.app.module.person.InvitePersonActivity;
import com.raltelin.qianheshengyun.app.module.person.MyCollectionActivity;
import com.raltelin.qianheshengyun.app.module.person.TemporaryStorageMoneyActivity;
import com.raltelin.qianheshengyun.app.module.person.UserCenterFragment;
import com.raltelin.qianheshengyun.app.module.person.utils.DividerGridItemDecoration;
import com.raltelin.qianheshengyun.app.module.person.utils.FullyGridLayoutManager;
import com.raltelin.qianheshengyun.app.module.videoliveplaying.GetLivePlayingRoomInfoUtils;
import com.raltelin.qianheshengyun.app.module.wap.NormalWebViewActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.share.ShareUtils;

/**
 * 个人中心常用工具适配器
 */
public class PersonCommonToolsAdapter extends DelegateAdapter.Adapter<PersonCommonToolsAdapter.MsgInfoItemViewHolder> {
    private static final String TAG = "PersonCommonToolsAdapter";
    private final Context mContext;
    private final SingleLayoutHelper mLayoutHelper;
    private final int mCount;
    /**
     * Scratch Intent shared by several click branches; each branch reassigns it before wrapping it
     * in a DalsazaIntent, so its value from an earlier click is never reused.
     */
    private Intent intent;
    private MyCenterButtonResponseEntity myCenterButtonResponseEntity;
    /**
     * Set only when the 我的惠豆 button is clicked while logged out, so the URL can be read back
     * through getUrlWebView after the login started with request code 1003 returns; it starts
     * empty and is never cleared here.
     */
    public String urlCustomWebView = "";
    /**
     * Used only to start login for result, so that request code 1003 comes back to this fragment
     * rather than to its activity.
     */
    UserCenterFragment userCenterFragment;

    /**
     * The entity must be non-null before the first bind, because onBindViewHolder dereferences it
     * without a check.
     */
    public PersonCommonToolsAdapter(Context mContext, UserCenterFragment userCenterFragment, SingleLayoutHelper mLayoutHelper,
                                    int mCount, MyCenterButtonResponseEntity myCenterButtonResponseEntity) {
        this.mContext = mContext;
        this.mLayoutHelper = mLayoutHelper;
        this.mCount = mCount;
        this.myCenterButtonResponseEntity = myCenterButtonResponseEntity;
        this.userCenterFragment = userCenterFragment;
    }

    /**
     * Only swaps the reference and does not notify, so the new buttons and ads appear only after
     * the caller triggers a rebind.
     */
    public void resetData(MyCenterButtonResponseEntity myCenterButtonResponseEntity) {
        this.myCenterButtonResponseEntity = myCenterButtonResponseEntity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MsgInfoItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated layout must contain both recyclerView and ll_ad, because the holder looks
        // both up by id.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_info, parent, false);
        return new MsgInfoItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MsgInfoItemViewHolder holder, int position) {
        // A new four-span grid manager is set on every bind, replacing any manager left from an
        // earlier bind of the same holder.
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(mContext, 4);
        fullyGridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        holder.recyclerView.setLayoutManager(fullyGridLayoutManager);
        // With a null button list no grid adapter is set, but the ad row below is still bound.
        if (myCenterButtonResponseEntity.getBtnList() != null) {
            HomeAdapter homeAdapter = new HomeAdapter(mContext, myCenterButtonResponseEntity.getBtnList());
            holder.recyclerView.setAdapter(homeAdapter);
            // The holder can be rebound, so the divider is added only once; adding it on each bind
            // would stack decorations and thicken the lines.
            if (holder.recyclerView.getItemDecorationCount() == 0) {
                DividerGridItemDecoration itemDecoration = new DividerGridItemDecoration();
                itemDecoration.setColor(mContext.getResources().getColor(R.color.color_background));  // 颗粒线颜色
                // Converts 1dp to pixels, for example 3 px on a density-3 screen.
                itemDecoration.setSize(DensityUtil.dip2px(mContext, 1));
                holder.recyclerView.addItemDecoration(itemDecoration);
            }
            homeAdapter.setOnRecyclerItemClickListener(new HomeAdapter.RecyclerItemClickListener() {
                @Override
                public void onLinearLayoutClick(int position, String resourcenID, String url, String rank_name) {
                    // The grid position is zero-based and the FZ rank is one-based, so the first
                    // button (position 0) is recorded with rank "1".
                    RecordAgent.recode_5015(mContext, "1960", rank_name);
                    RecordAgent2FZ.getInstance().resourceClick(mContext, new ResourceClick.Builder()
                            .page_name("个人中心")
                            .resource_name("常用工具_点击")
                            .resource_rank(String.valueOf((position + 1)))
                            .resource_rank_name(rank_name)
                            .resource_id(resourcenID)
                            .url(PersonCommonToolsAdapter.class.getSimpleName())
                            .buildMap());
                    // Every click is recorded first; an id that matches no case is only recorded
                    // and opens nothing.
                    switch (resourcenID) {
                        case "449748030001":  // 我的收藏
                            JumpActivity(MyCollectionActivity.class);
                            break;
                        case "449748030002":  // 足记
                            JumpActivity(BrowseHistoryDelActivity.class);
                            break;
                        // Goes through JumpActivity, so a logged-out user is sent to login with
                        // this screen as the destination.
                        case "449748030003":
                            JumpActivity(InvitePersonActivity.class);
                            break;
                        // Opens the service screen with no login check, unlike 449748030007, which
                        // opens the same activity only after login.
                        case "449748030004":  // 客服
                            intent = new Intent(mContext, CustomerServiceAndHelpActivity.class);
                            DalsazaIntent keFuDalsazaIntent = new DalsazaIntent(UserCenterFragment.class.getName(), intent, null);
                            IntentBus.getInstance().startActivity(mContext, keFuDalsazaIntent);
                            break;
                        case "449748030005":  // 意见反馈
                            intent = new Intent(mContext, FeedbackActivity.class);
                            DalsazaIntent dalsazaIntent = new DalsazaIntent(UserCenterFragment.class.getName(), intent, null);
                            IntentBus.getInstance().startActivity(mContext, dalsazaIntent);
                            break;
                        case "449748030006":  // 我的惠豆

                            // With a null or empty URL the click does nothing beyond the recording
                            // above.
                            if (url != null && !TextUtils.isEmpty(url)) {
                                if (isLogin()) {
                                    jumpToWebView(url);
                                } else {
                                    // Stored before login starts so the fragment can open this
                                    // page once the login result arrives.
                                    urlCustomWebView = url;
                                    Intent intent = new Intent(mContext, LoginNativeActivity.class);
                                    intent.putExtra("from", "MyHuiDou");
                                    userCenterFragment.startActivityForResult(intent, 1003);
                                }
                            }

                            break;
                        case "449748030007":
                            if (isLogin()) {
                                intent = new Intent(mContext, CustomerServiceAndHelpActivity.class);
                                DalsazaIntent serviceDalsazaIntent = new DalsazaIntent(UserCenterFragment.class.getName(), intent, null);
                                IntentBus.getInstance().startActivity(mContext, serviceDalsazaIntent);
                            } else {
                                Intent serviceIntent = new Intent(mContext, CustomerServiceAndHelpActivity.class);
                                DalsazaIntent serviceDalsazaIntent = new DalsazaIntent(UserCenterFragment.class.getName(), serviceIntent, null);
                                openLoginThenWant(serviceDalsazaIntent);
                            }

                            break;
                        case "449748030008":  // 个人中心直播间
                            // A logged-out user gets the plain login screen with no destination
                            // carried along, and return leaves the click handler.
                            if (!LoginUtils.isLoginIn(mContext)) {
                                mContext.startActivity(new Intent(mContext, LoginNativeActivity.class));
                                return;
                            }

                            GetLivePlayingRoomInfoUtils getLivePlayingRoomInfoUtils = new GetLivePlayingRoomInfoUtils("");
                            ProgressDialog dialog = ProgressDialogUtils.getProgressDialog("加载中...", mContext, false);
                            // A second click within 5000 ms of the last returns before the room
                            // request. The progress dialog is created before this check.
                            final int interval = 5000;
                            if (DoubleClickUtils.isFastDoubleClick(interval)) {
                                return;
                            }
                            // Casts the context to Activity, so the adapter must be built with an
                            // Activity context for this button to work.
                            getLivePlayingRoomInfoUtils.getLiveRoomInfo((Activity) mContext, dialog, "0", "", "");
                            break;
                        case "449748030009":  // 兑换礼品卡
                            if (!LoginUtils.isLoginIn(mContext)) {
                                mContext.startActivity(new Intent(mContext, LoginNativeActivity.class));
                                return;
                            }
                            RecordAgent.recode_click(AppApplication.instance, "3012");
                            mContext.startActivity(new Intent(mContext, GiftCardActivity.class));

                            break;
                        case "449748030010":  // 收货地址
                            RecordAgent.recode_click(AppApplication.instance, "3034");
                            // The Intent has no component; the DalsazaIntent names AccountActivity
                            // with "2", and the address manager task receives both.
                            intent = new Intent();
                            intent.putExtra("FORM_WHERE_TO_ADDRESS", "FORM_CENTER_TO_ADDRESS");
                            intent.putExtra("address_status", 2);
                            DalsazaIntent addressDalsazaIntent = new DalsazaIntent(AccountActivity.class.getName(), intent, "2");

                            // Both branches post to ADDRESS_MANAGER with the same DalsazaIntent.
                            // The logged-out branch uses a for-result action with request code
                            // 101.
                            if (LoginUtils.isLoginIn(mContext)) {
                                AddressParams addressParams = new AddressParams("ADDRESS_MANAGER", "OPEN_ADDRESS_NO_REQUESTCODE", mContext.getApplicationContext(), null);
                                addressParams.setContext(mContext);
                                addressParams.setDalsazaIntent(addressDalsazaIntent);
                                EventSubBus.getInstance().postTask("ADDRESS_MANAGER", addressParams);
                            } else {
                                AddressParams addressParams = new AddressParams("ADDRESS_MANAGER", "OPEN_ADDRESS_NO_LOGIN_FOR_RESULT", mContext.getApplicationContext(), null);
                                addressParams.setContext(mContext);
                                addressParams.setDalsazaIntent(addressDalsazaIntent);
                                addressParams.setRequestCode(101);
                                EventSubBus.getInstance().postTask("ADDRESS_MANAGER", addressParams);
                            }
                            break;
                        case "449748030011":  // 个人信息
                            RecordAgent.recode_click(AppApplication.instance, "3035");
                            if (!LoginUtils.isLoginIn(mContext)) {
                                mContext.startActivity(new Intent(mContext, LoginNativeActivity.class));
                                return;
                            }
                            // This local Intent shadows the field of the same name within the
                            // switch.
                            Intent intent = new Intent(mContext, IndividualAccountActivity.class);
                            mContext.startActivity(intent);

                            break;
                        case "449748030012":  // 优惠劵
                            // No login check is made here; the task is posted to COUPON_MANAGER
                            // first, and the event is recorded after the post.
                            Intent couponIntent = new Intent();
                            DalsazaIntent couponDalsazaIntent = new DalsazaIntent(UserCenterFragment.class.getName(), couponIntent, null);
                            CouponParams couponParams = new CouponParams("COUPON_MANAGER", "TO_MY_COUPON", mContext, null);
                            couponParams.setDalsazaIntent(couponDalsazaIntent);
                            EventSubBus.getInstance().postTask("COUPON_MANAGER", couponParams);

                            RecordAgent.onEvent(mContext, "1481");
                            break;

                        // The braces scope storageIntent and storageDalsazaIntent, whose names
                        // appear in both branches.
                        case "449748030013": {  // 临时存钱

                            RecordAgent.onEvent(mContext, "1979");
                            if (isLogin()) {
                                Intent storageIntent = new Intent(mContext, TemporaryStorageMoneyActivity.class);
                                DalsazaIntent storageDalsazaIntent = new DalsazaIntent(UserCenterFragment.class.getName(), storageIntent, null);
                                IntentBus.getInstance().startActivity(mContext, storageDalsazaIntent);
                            } else {
                                Intent storageIntent = new Intent(mContext, TemporaryStorageMoneyActivity.class);
                                DalsazaIntent storageDalsazaIntent = new DalsazaIntent(UserCenterFragment.class.getName(), storageIntent, null);
                                openLoginThenWant(storageDalsazaIntent);
                            }
                            break;
                        }
                    }


                }
            });
        }
        // Runs even when the button list is null, so ads are shown without the grid.
        setImgAd(myCenterButtonResponseEntity.getAdvert(), holder);
    }

    /**
     * Returns the URL last stored by a logged-out 我的惠豆 click, or the empty string if none was
     * stored.
     */
    public String getUrlWebView() {
        return urlCustomWebView;
    }

    /**
     * The URL is passed both as an extra and in the DalsazaIntent, and the page is opened through
     * the WAP manager task.
     */
    private void jumpToWebView(String adUrl) {
        //===跳转 wap 页面 =====
        Intent intent = new Intent();
        intent.putExtra("url", adUrl); // 跳转 wap 页面
        // The URL goes both into the "url" extra and into the DalsazaIntent's third argument.
        DalsazaIntent dalsazaIntent = new DalsazaIntent(UserCenterFragment.class.getName(), intent, adUrl);

        // Reached only after isLogin() succeeds in the 我的惠豆 branch; the WAP manager opens the
        // page.
        WapParams wapParams = new WapParams("WAP_MANAGER", "openWap", mContext, null);
        wapParams.setDalsazaIntent(dalsazaIntent);
        EventSubBus.getInstance().postTask("WAP_MANAGER", wapParams);
    }

    private void setImgAd(final MyCenterButtonResponseEntity.AdvertisementInfo
                                  advert, final MsgInfoItemViewHolder holder) {
        // With no advert or no list the method returns before removeAllViews, so ll_ad keeps
        // whatever views it already had.
        if (advert == null) {
            return;
        }
        if (advert.getAdvertiseColumnmentInfos() == null) {
            return;
        }
        int adSize = advert.getAdvertiseColumnmentInfos().size();
        // Clears the images from an earlier bind so a rebind does not append a second set.
        holder.ll_ad.removeAllViews();
        for (int i = 0; i < adSize; i++) {
            final int index = i;
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (TextUtils.isEmpty(advert.getAdvertiseColumnmentInfos().get(i).getImgUrl())) {
                return;
            }
            final MyCenterButtonResponseEntity.AdvertiseColumnmentInfos advertiseColumnmentInfos = advert.getAdvertiseColumnmentInfos().get(i);
            // The width-to-height ratio of the first ad is applied to every ad in the row, so all
            // images share one height. For example, 690 by 200 gives a ratio of 3.45.
            double aspectRatio = DoubleIntegerParseUtils.IntegerParseToDouble(advert.getAdvertiseColumnmentInfos().get(0).getImgWidth()) / DoubleIntegerParseUtils.IntegerParseToDouble(advert.getAdvertiseColumnmentInfos().get(0).getImgHeight());

            // The usable width is the screen minus 11dp on each side. For example, 1080 px at
            // density 3 gives 1080 − 2·33 = 1014 px.
            final int screenWidth = DisplayUtil.getScreenWidth() - DensityUtil.dip2px(mContext, 11) * 2;
            // Shares the usable width among the ads after one 11dp gap between each neighbouring
            // pair. With two ads, (1014 − 33) / 2 = 490 by integer division, and 490 / 3.45 gives
            // a height of 142.
            int view_width = (screenWidth - DensityUtil.dip2px(mContext, 11) * (adSize - 1)) / adSize;
            int view_height = (int) (view_width / aspectRatio);

            //根据屏幕尺寸与屏幕宽度设置占用量,修改上下距离
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(view_width, view_height);
            // Each image gets an 11dp left margin and a 20dp bottom margin; only the last one also
            // gets an 11dp right margin. With the example above, the row takes 2·490 + 3·33 = 1079
            // of 1080 px.
            if (i == adSize - 1) {
                params.setMargins(DensityUtil.dip2px(AppApplication.instance, 11), 0, DensityUtil.dip2px(AppApplication.instance, 11), DensityUtil.dip2px(AppApplication.instance, 20));
            } else {
                params.setMargins(DensityUtil.dip2px(AppApplication.instance, 11), 0, 0, DensityUtil.dip2px(AppApplication.instance, 20));
            }

            imageView.setLayoutParams(params);
            // Rounds corners with radius 5, caches the source bytes on disk (DATA), and decodes to
            // the exact computed size through override.
            Glide.with(AppApplication.instance).load(advert.getAdvertiseColumnmentInfos().get(i).getImgUrl())
                    .transform(new GlideRoundTransform(AppApplication.instance, 5))
                    .placeholder(R.drawable.default_big_corner_bg)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .error(R.drawable.default_big_corner_bg).
                    override(view_width, view_height).
                    into(imageView);

            // Only the exact string "Y" turns on sharing; any other value, including null, takes
            // the jump path.
            final boolean isShare = "Y".equals(advertiseColumnmentInfos.getIsShare());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The share path skips both recording calls, which run only in the jump
                    // branch.
                    if (isShare) {
                        ShareUtils.openWeChatShare((Activity) mContext,
                                advertiseColumnmentInfos.getShareTitle(),
                                advertiseColumnmentInfos.getShareImgUrl(),
                                advertiseColumnmentInfos.getShareContent(),
                                advertiseColumnmentInfos.getUrlLink());
                    } else {
                        // With an empty link the click neither navigates nor records.
                        if (TextUtils.isEmpty(advertiseColumnmentInfos.getUrlLink())) {
                            return;
                        }
                        // An unknown jumpType opens nothing, but the click is still recorded
                        // below.
                        switch (advertiseColumnmentInfos.jumpType) {
                            case "4497471600640002":  // webview
                                Intent intent = new Intent(mContext, NormalWebViewActivity.class);
                                intent.putExtra("url", advertiseColumnmentInfos.getUrlLink());
                                mContext.startActivity(intent);
                                break;
                            case "4497471600640001":// 微信小程序
                                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
                                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                // Environment values 1 and 2 become the same mini-program type,
                                // and any other value becomes 0.
                                if (AppEnvironmentCompareUtils.getCurVersion() == 1) {
                                    req.miniprogramType = 1;
                                } else if (AppEnvironmentCompareUtils.getCurVersion() == 2) {
                                    req.miniprogramType = 2;
                                } else {
                                    req.miniprogramType = 0;
                                }
                                // Uses the ad's originalId when present and the fixed id
                                // otherwise.
                                req.userName = TextUtils.isEmpty(advertiseColumnmentInfos.originalId) ? "YOUR_MINI_PROGRAM_ID" : advertiseColumnmentInfos.originalId;
                                req.path = advertiseColumnmentInfos.path;
                                api.sendReq(req);
                                break;

                        }

                        // 中间服务采集
                        RecordAgent.collectAgent(mContext, "3017", index + 1, null, advertiseColumnmentInfos.getUrlLink(), null, null, null);
                        // FZ 采集
                        RecordAgent2FZ.getInstance().resourceClick(mContext, new ResourceClick.Builder()
                                .page_name("个人中心")
                                .resource_name("个人中心广告_点击")
                                .resource_rank(String.valueOf((index + 1)))
                                .location_url(advertiseColumnmentInfos.getUrlLink())
                                .url(PersonCommonToolsAdapter.class.getSimpleName())
                                .activityPnm(advert.getAdvertiseColumnmentInfos().get(index).getActivityPnm())
                                .ygActivityName(advert.getAdvertiseColumnmentInfos().get(index).getYgActivityName())
                                .buildMap());

                    }
                }
            });
            // Images are added in list order, so the image at index i is recorded with rank i + 1.
            holder.ll_ad.addView(imageView);

        }
    }


    /**
     * 页面跳转
     */

    private void JumpActivity(Class activity) {
        // Opens the screen directly for a logged-in user; otherwise it hands the same
        // DalsazaIntent to the login flow as the destination.
        Intent intent = new Intent(mContext, activity);
        DalsazaIntent dalsazaIntent = new DalsazaIntent(UserCenterFragment.class.getName(), intent, null);
        if (isLogin()) {
            IntentBus.getInstance().startActivity(mContext, dalsazaIntent);
        } else {
            openLoginThenWant(dalsazaIntent);
        }
    }


    /**
     * Posts an empty login intent together with the wanted destination to LOGIN_MANAGER under
     * OPEN_LOGIN_AND_WANT_VIEW, so the wanted screen travels with the login request.
     */
    private void openLoginThenWant(DalsazaIntent wantDalsazaIntent) {
        Intent loginIntent = new Intent();
        DalsazaIntent loginDalsazaIntent = new DalsazaIntent(UserCenterFragment.class.getName(), loginIntent, null);
        LoginParams loginParams = new LoginParams("LOGIN_MANAGER", "OPEN_LOGIN_AND_WANT_VIEW", mContext, null);
        loginParams.setLoginDalsazaIntent(loginDalsazaIntent);
        loginParams.setWantDalsazaIntent(wantDalsazaIntent);
        EventSubBus.getInstance().postTask("LOGIN_MANAGER", loginParams);
    }

    /**
     * Reads the login state fresh on each call, so a login that finished between clicks is seen.
     */
    private boolean isLogin() {
        return LoginUtils.isLoginIn(mContext);
    }

    @Override
    public int getItemCount() {
        // The grid and the ad row share one holder, so this cell always has exactly one item.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every item reports the fixed view type 3.
        return 3;
    }

    /**
     * Both child views are looked up once, at creation, and reused on every bind.
     */
    public class MsgInfoItemViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public LinearLayout ll_ad;

        public MsgInfoItemViewHolder(View itemView) {
            super(itemView);
            this.recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            this.ll_ad = (LinearLayout) itemView.findViewById(R.id.ll_ad);

        }
    }


}
