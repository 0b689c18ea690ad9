/*
 * Builds a home-page section: a RelativeLayout that inflates one fixed layout holding a title row,
 * a "more" touch area and two containers for caller-supplied content. Callers fill it through
 * setData or the separate setters, and each setter finds its child view by id in that inflated
 * layout, so a constructor must have run init first. Tapping the "more" area calls the static
 * setNextPageInfo. That method compares a link type against the code constants; for
 * HomeModelEntity it checks the column type first. It then starts an activity, hands a
 * DalsazaIntent to IntentBus, posts a params object to a named EventSubBus manager, or sends an
 * RxBus message. Three overloads of setNextPageInfo serve three entity types and route overlapping
 * but not identical sets of codes.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.library.constants.GlobalValue;
import com.raltelin.library.params.ProductParams;
import com.raltelin.library.params.TvLiveParams;
import com.raltelin.library.params.WapParams;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.adapter.ClassifySubAdapter;
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.RxBusBaseMessage;
import com.raltelin.qianheshengyun.app.entity.BeforeTwoProductForContent;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupAdapterHomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.SeckillActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.scaleLayoutManager.Util;
import com.raltelin.qianheshengyun.app.module.groupbuying.GroupBuyingBigPicListActivity;
import com.raltelin.qianheshengyun.app.module.groupbuying.GroupBuyingListActivity;
import com.raltelin.qianheshengyun.app.module.login.LoginParams;
import com.raltelin.qianheshengyun.app.module.person.OrangeCardHintActivity;
import com.raltelin.qianheshengyun.app.module.person.UserCenterFragment;
import com.raltelin.qianheshengyun.app.module.search.SearchActivity;
import com.raltelin.qianheshengyun.app.module.videoliveplaying.VideoLivePlayingActivity;

/**
 * Description 首页通屏通用组织样式
 */
public class HomePageSectionView extends RelativeLayout {

    /**
     * Log tag for the LogUtils calls in the setNextPageInfo overloads, taken from the simple class
     * name so it follows a rename.
     */
    protected static final String TAG = HomePageSectionView.class.getSimpleName();

    /**
     * Description： :跳转外链
     */
    public final static String TYPE_URL = "4497471600020001";
    /**
     * Description：关键字
     */
    public final static String TYPE_KEYWORD = "4497471600020002";
    /**
     * Description：分类
     */
    public final static String TYPE_CLASSFY = "4497471600020003";
    /**
     * Description：商品详情
     */
    public final static String TYPE_GOODSDETIAL = "4497471600020004";
    /**
     * Description：采集
     */
    public final static String TYPE_TV = "4497471600010010";
    /**
     * In the HomeModelEntity overload this code, together with TYPE_TV and TYPE_AV_LIST_NEW, is
     * compared against the column type rather than the show-more link type. TYPE_TV is also
     * compared against the link type in the other two overloads, so the same constant plays both
     * roles.
     */
    public final static String TYPE_RIGHT_TWO_TV = "4497471600010040";

    /**
     * 广告位链接
     */
    public final static String TYPE_AD_URL = "4497471600020007";

    /**
     * Description：会声会影视频列表
     */
    public final static String TYPE_AV_LIST = "4497471600020008";

    /**
     * 会声会影视频列表 内容随着栏目变换
     */
    public final static String TYPE_AV_LIST_NEW = "4497471600010016";

    /**
     * Description：返回团购列表
     */
    public final static String TYPE_GROUP_LIST_ = "4497471600020009";
    /**
     * Description：超级返现 秒杀
     */
    public final static String TYPE_SECKILL_GOODS_LIST = "4497471600020010";
    /**
     * Description：品牌馆
     */
    public final static String TYPE_SEARCH_BRAND = "4497471600020014";

    /**
     * Description：团购大图列表
     */
    public final static String TYPE_GROUP_BUYING_BIG_PIC_LIST = "4497471600020015";

    /**
     * Description：直播列表
     */
    public final static String TYPE_LIVE_PLAYING = "4497471600020016";

    /**
     * Description：视频
     */
    public final static String TYPE_SMART_VIDEO = "4497471600020017";

    /**
     * Description：领券中心
     */
    public final static String TYPE_GET_COUPON = "4497471600020018";

    /**
     * Description：橙卡特权页(帅橙尊荣页)
     */
    public final static String TYPE_OPEN_ORANGE_CARD = "4497471600020019";

    /**
     * Description：打开登录页
     */
    public final static String TYPE_OPEN_LOGIN_PAGE = "4497471600020020";

    public static final String ACTIVITY_FORM = "HomePageSectionView";

    /**
     * Holds the same Context the constructors pass to super, so it matches getContext(). In this
     * class it is read only by setTitleTextStyle for the size conversion.
     */
    private Context context;

    /**
     * Stays null until setSectionListener is called. The "more" click handler checks for null, so
     * a section with no listener still navigates and just skips the callback.
     */
    private SectionViewListener sectionViewListener;

    /**
     * Each of the three constructors stores the context and then calls init. Every setter can
     * therefore call findViewById on the section layout as soon as construction returns, whichever
     * constructor the inflater or caller picks.
     */
    public HomePageSectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public HomePageSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public HomePageSectionView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * Description：初始化view
     */
    private void init() {
        // The layout root is cast to RelativeLayout, so section_home_model must have a
        // RelativeLayout root or construction throws ClassCastException. Because it is inflated
        // with a null parent, the root's own layout_width and layout_height are not applied, and
        // addView gives it this RelativeLayout's default wrap-content params instead.
        addView((RelativeLayout) inflate(getContext(), R.layout.section_home_model, null));
    }

    /**
     * Description：display the name of the section.
     *
     * @param displayName
     */
    public void setSectionName(CharSequence displayName) {
        // The title view is looked up on each call rather than cached, so every call pays a
        // findViewById.
        TextView section_textview = (TextView) findViewById(R.id.textview_section_name);
        // An empty or null name hides the title with GONE, so it takes no space. Example:
        // setSectionName("") hides it, and setSectionName("New") shows it. The text is still
        // assigned in both cases.
        if (TextUtils.isEmpty(displayName)) {
            section_textview.setVisibility(View.GONE);
        } else {
            section_textview.setVisibility(View.VISIBLE);
        }
        section_textview.setText(displayName);
    }

    /**
     * Description：set the gravity to center
     *
     * @param isCenter
     */
    public void setSectionGrivaty(boolean isCenter) {
        // The title row's existing LayoutParams are reused and mutated, and they must be
        // RelativeLayout params, which holds because the row sits inside a RelativeLayout in the
        // inflated layout.
        LinearLayout ll_title = (LinearLayout) findViewById(R.id.ll_status_bar);
        RelativeLayout.LayoutParams llParams = (LayoutParams) ll_title.getLayoutParams();
        // addRule only adds a rule and never clears the other one. A call with true followed by a
        // call with false leaves both CENTER_IN_PARENT and ALIGN_PARENT_LEFT on the params.
        if (isCenter) {
            llParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            llParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        // Setting the params back is what triggers a new layout pass so the changed rule takes
        // effect.
        ll_title.setLayoutParams(llParams);
    }

    /**
     * Description：set the background
     *
     * @param isWhite
     */
    public void setBackGround(boolean isWhite) {
        // Changes the same rl_root view that setBackgroundShape changes. Whichever of the two is
        // called last decides the background, since a color replaces a drawable and the reverse.
        RelativeLayout rl_root = (RelativeLayout) findViewById(R.id.rl_root);
        if (isWhite) {
            rl_root.setBackgroundColor(Color.WHITE);
        } else {
            // The non-white case reads the color_background resource through the view's Resources,
            // so it follows the app theme's resource set.
            rl_root.setBackgroundColor(getResources().getColor(R.color.color_background));
        }
    }

    /**
     * Description：set the inner listener
     *
     * @param listener
     */
    public void setSectionListener(SectionViewListener listener) {
        // Only one listener is kept; a new call replaces the old one, and passing null turns the
        // callback off.
        this.sectionViewListener = listener;
    }

    /**
     * Description：set the text of the extra text
     *
     * @param text
     */
    public void setDetailText(CharSequence text) {
        // Forces the detail touch area visible before writing the text, so the text is never set
        // into a hidden area. The text view sits inside that area in the layout.
        showMoreDetailView(true);
        ((TextView) findViewById(R.id.textview_section_detail)).setText(text);
    }

    /**
     * Description：显示或隐藏更多
     *
     * @param show
     */
    public void showMoreDetailView(boolean show) {
        View detailTouchView = findViewById(R.id.view_section_detail_touch);
        // The hidden state is INVISIBLE, not GONE, so the "more" area keeps its space in the title
        // row and the title does not shift when it toggles.
        int visible = (show ? VISIBLE : INVISIBLE);
        // Returns early when the visibility already matches, which skips a redundant setVisibility
        // call.
        if (visible == detailTouchView.getVisibility()) {
            // 无变化，忽略
            return;
        }
        detailTouchView.setVisibility(visible);
    }

    /**
     * Description：是否自动标题这一栏的背景图
     *
     * @param isAutoTitle
     */
    public void setBackgroundShape(boolean isAutoTitle) {
        // Swaps the rl_root background drawable between two resources. This overrides any color
        // set earlier by setBackGround on the same view.
        RelativeLayout section_rl = (RelativeLayout) findViewById(R.id.rl_root);
        if (isAutoTitle) {
            section_rl.setBackgroundResource(R.drawable.shape_white_coner_video_auto_title);
        } else {
            section_rl.setBackgroundResource(R.drawable.oneline_downbkg_white);
        }
    }

    /**
     * Description：set the extra page
     *
     * @param data
     * @param UMPageCode
     */
    public void setMoreDetailText(final HomeModelEntity data, String UMPageCode) {
        // The show-more title decides everything here. Empty or null hides the touch area and
        // installs no new click listener; any other text shows it, writes the text and binds
        // navigation.
        String showMoreText = data.getShowmoreTitle();
        if (TextUtils.isEmpty(showMoreText)) {
            // 隐藏右侧更详细的区域
            showMoreDetailView(false);
        } else {
            showMoreDetailView(true);
            ((TextView) findViewById(R.id.textview_section_detail)).setText(data.getShowmoreTitle());
            // getDetailView returns the same view whose visibility showMoreDetailView toggles, so
            // the listener sits on the area the user actually taps. Each call replaces the
            // previous listener and captures the latest data and UMPageCode.
            getDetailView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转至更多页面
                    setNextPageInfo(data, getContext(), UMPageCode);
                    // Navigation runs first and the listener is told afterwards. A listener
                    // therefore cannot stop the jump; it only reacts to it.
                    if (sectionViewListener != null) {
                        sectionViewListener.onMoreViewClicked();
                    }
                }
            });
        }
    }

    /**
     * Description：set the show_more intent to lead the content
     *
     * @param data
     * @param context
     */
    public static void setNextPageInfo(HomeModelEntity data, Context context, String UMPageCode) {
        // A null entity leads to no navigation at all, so a click on a section with stale data is
        // ignored.
        if (data == null) {
            return;
        }
        // Logs the whole entity through its toString, which makes every click visible in the log
        // with the codes that drove the choice of branch.
        LogUtils.i(TAG, "data=" + data.toString());
        // This first branch tests the column type, not the show-more link type, so it wins
        // whenever the column is one of the three TV codes. Example: a column of type TYPE_TV
        // whose link type is TYPE_URL opens TV live, not the web page.
        if (TYPE_TV.equals(data.getColumnType())
                || TYPE_AV_LIST_NEW.equals(data.getColumnType())
            || TYPE_RIGHT_TWO_TV.equals(data.getColumnType())) {
            // 打开超能直播首页 栏目ID直接传递直播反馈卡片接口
            Intent intent = new Intent();
            // Each extra is added only when non-empty, so the receiving manager sees the key
            // absent rather than blank when a column has no future program or no column id.
            if (data.getFutureProgram()!=null && !TextUtils.isEmpty(data.getFutureProgram())){
                intent.putExtra("futureProgram",data.getFutureProgram());
            }
            if (data.getColumnID()!=null && !TextUtils.isEmpty(data.getColumnID())){
                intent.putExtra("columnId",data.getColumnID());
            }
            // The show-more link value travels as the DalsazaIntent's third argument, not as an
            // extra on the intent.
            DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionView.class.getName(), intent,
                    data.getShowmoreLinkvalue());
            // 采集栏目打开超能直播
            TvLiveParams params = new TvLiveParams("TVLIVE_MANAGER",
                    "OPEN_TV_LIVE", context, null);
            // The TV live request is not started directly. It is wrapped in TvLiveParams with
            // action OPEN_TV_LIVE and posted under the TVLIVE_MANAGER key, and whatever is
            // registered for that key on EventSubBus performs it.
            params.setDalsazaIntent(dalsazaIntent);
            EventSubBus.getInstance().postTask("TVLIVE_MANAGER", params);
        } else if (TYPE_URL.equals(data.getShowmoreLinktype())) {
            // 跳转外链
            Intent intent = new Intent();
            // setFlags replaces any flags on the intent with SINGLE_TOP alone. The intent has no
            // component; the WAP manager that receives it decides the target.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("url", data.getShowmoreLinkvalue());
            // All five share extras are copied as they come from the entity, including null
            // values; nothing is filtered.
            intent.putExtra("isShare", data.getIsShare());
            intent.putExtra("shareTitle", data.getShareTitle());
            intent.putExtra("shareLink", data.getShareLink());
            intent.putExtra("sharePic", data.getSharePic());
            intent.putExtra("shareContent", data.getShareContent());
            // The UMPage extra is added only when a page code was given. Callers passing null or
            // "" get an intent without the key.
            if (!TextUtils.isEmpty(UMPageCode)) {
                intent.putExtra("UMPage", UMPageCode);
            }
            DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionView.class.getName(), intent,
                     data.getShowmoreLinkvalue());
            // Posted under WAP_MANAGER with action openWap. The link value travels both as the url
            // extra and as the DalsazaIntent's third argument.
            WapParams params = new WapParams("WAP_MANAGER",
                    "openWap", context, null);
            params.setDalsazaIntent(dalsazaIntent);
            EventSubBus.getInstance().postTask("WAP_MANAGER", params);
        } else if (TYPE_KEYWORD.equals(data.getShowmoreLinktype())) {
            // 跳转关键字
            Intent intent = new Intent(context, SearchActivity.class);
            // The keyword goes in the searchkey extra, and the DalsazaIntent path is built by
            // prefixing "searchkey/". Example: link value "tea" gives the path "searchkey/tea".
            intent.putExtra("searchkey", data.getShowmoreLinkvalue());
            DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionView.class.getName(), intent,
                    "searchkey/" + data.getShowmoreLinkvalue());
            IntentBus.getInstance().startActivity(context, dalsazaIntent);
        } else if (TYPE_CLASSFY.equals(data.getShowmoreLinktype())) {
            // 跳转分类
            Intent intent = new Intent(context, SearchActivity.class);
            intent.putExtra("searchkey", data.getShowmoreLinkvalue());
            // Same SearchActivity as the keyword route, told apart by categoryOrBrand set to
            // "category" plus the entity's categoryCode. The path prefix becomes "category/".
            intent.putExtra("categoryOrBrand", "category");
            intent.putExtra("categoryCode", data.getCategoryCode());
            DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionView.class.getName(), intent,
                    "category/" + data.getShowmoreLinkvalue());
            IntentBus.getInstance().startActivity(context, dalsazaIntent);
        } else if (TYPE_GOODSDETIAL.equals(data.getShowmoreLinktype())) {
            // 跳转商品详情
            Intent intent = new Intent();
            // "from" here is GlobalValue.FROM_HOME. The other two overloads put this class's name
            // in the same extra, so product detail receives different values depending on which
            // entity type was tapped.
            intent.putExtra("goodsNum", data.getShowmoreLinkvalue());
            intent.putExtra("from", GlobalValue.FROM_HOME);
            ProductParams params = new ProductParams("PRODUCT_DETAIL_MANAGER",
                    "OPEN_GOODS_DETAIL", context, null);
            params.setDalsazaIntent(new DalsazaIntent(HomePageSectionView.class.getName(), intent,
                    data.getShowmoreLinkvalue()));
            // Like the TV and WAP routes, product detail goes through EventSubBus under
            // PRODUCT_DETAIL_MANAGER rather than IntentBus.
            EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", params);
        } else if (TYPE_GROUP_LIST_.equals(data.getShowmoreLinktype())) {
            // 返回团购列表
            context.startActivity(new Intent(context, GroupBuyingListActivity.class));
        } else if (TYPE_SECKILL_GOODS_LIST.equals(data.getShowmoreLinktype())) {
            // 返回秒杀列表
            Intent intent = new Intent(context, SeckillActivity.class);
            // The seckill route passes null as the DalsazaIntent path, unlike the search routes,
            // which always build a prefixed path.
            DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionView.class.getName(), intent, null);
            IntentBus.getInstance().startActivity(context, dalsazaIntent);
        } else if (TYPE_GROUP_BUYING_BIG_PIC_LIST.equals(data.getShowmoreLinktype())) {
            // 返回团购大图列表
            context.startActivity(new Intent(context, GroupBuyingBigPicListActivity.class));
        } else if (TYPE_SEARCH_BRAND.equals(data.getShowmoreLinktype())) {
            // 跳转品牌馆
            Intent intent = new Intent(context, SearchActivity.class);
            // The brand route reuses SearchActivity with categoryOrBrand set to "brand" and a
            // "brand/"-prefixed path. Example: value "acme" gives "brand/acme".
            intent.putExtra("searchkey", data.getShowmoreLinkvalue());
            intent.putExtra("categoryOrBrand", "brand");
            // The brand route names ClassifySubAdapter as the DalsazaIntent source, not this class.
            // The key routes and the category routes use this class.
            DalsazaIntent dalsazaIntent = new DalsazaIntent(ClassifySubAdapter.class.getName(), intent,
                    "brand/" + data.getShowmoreLinkvalue());
            IntentBus.getInstance().startActivity(context, dalsazaIntent);
        } else if ((TYPE_GET_COUPON).equals(data.getShowmoreLinktype())) {
            // 领卷中心
            RxBusBaseMessage message = new RxBusBaseMessage(109, data.getShowmoreLinkvalue());
            // No screen is started here. The link value travels inside an RxBusBaseMessage built
            // with 109 and is sent under 5555 on the RxBus singleton, so the outcome depends on
            // whatever subscribes there.
            RxBus.getInstance().send(5555, message);
        } else if ((TYPE_OPEN_ORANGE_CARD).equals(data.getShowmoreLinktype())) {
            // A logged-in user goes straight to OrangeCardHintActivity through a plain
            // startActivity.
            if (LoginUtils.isLoginIn(context)) {
                context.startActivity(new Intent(context, OrangeCardHintActivity.class));
            } else {
                Intent orangeIntent = new Intent();
                Intent wantIntent = new Intent(context, OrangeCardHintActivity.class);
                // When logged out, two DalsazaIntents go with the login request. The "want"
                // intent, whose source is UserCenterFragment, carries the OrangeCardHintActivity
                // target; the login intent, whose source is GroupAdapterHomeFragment, carries an
                // empty Intent.
                DalsazaIntent toLoginUserIntent = new DalsazaIntent(UserCenterFragment.class.getName(), wantIntent, null);
                DalsazaIntent homeIntent = new DalsazaIntent(GroupAdapterHomeFragment.class.getName(), orangeIntent, null);
                LoginParams loginParams = new LoginParams("LOGIN_MANAGER",
                        "OPEN_LOGIN_AND_WANT_VIEW", context, null);
                loginParams.setLoginDalsazaIntent(homeIntent);
                loginParams.setWantDalsazaIntent(toLoginUserIntent);
                // The login request is posted under LOGIN_MANAGER with action
                // OPEN_LOGIN_AND_WANT_VIEW; the login manager consumes both intents.
                EventSubBus.getInstance().postTask("LOGIN_MANAGER", loginParams);
            }
        } else if ((TYPE_OPEN_LOGIN_PAGE).equals(data.getShowmoreLinktype())) {
            // Only logged-out users get the login screen; a logged-in user tapping this link sees
            // nothing happen.
            if (!LoginUtils.isLoginIn(context)) {
                LoginParams loginParams = new LoginParams("LOGIN_MANAGER",
                        "OPEN_LOGIN", context, null);
                Intent homeIntent = new Intent();
                DalsazaIntent homeDalsazaIntent = new DalsazaIntent(GroupAdapterHomeFragment.class.getName(), homeIntent,
                        null);
                // Only a login intent is set here, with an empty Intent whose source is
                // GroupAdapterHomeFragment, and no "want" intent. The action is plain OPEN_LOGIN.
                loginParams.setLoginDalsazaIntent(homeDalsazaIntent);
                EventSubBus.getInstance().postTask("LOGIN_MANAGER", loginParams);
            }
        }

    }

    /**
     * Description：set the show_more intent to lead the content
     *
     * @param data
     * @param context
     */
    public static void setNextPageInfo(HomeRowContentEntity data, Context context, String UMPageCode) {
        // Null data returns at once. Unlike the HomeModelEntity overload there is no column-type
        // check and no log of the entity; every route is chosen from the show-more link type.
        if (data == null) {
            return;
        }
        if (TYPE_URL.equals(data.getShowmoreLinktype())) {
            // 跳转外链
            Intent intent = new Intent();
            // Builds the same web intent as the HomeModelEntity overload, including the optional
            // UMPage extra, and posts it to WAP_MANAGER with openWap.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("url", data.getShowmoreLinkvalue());
            intent.putExtra("isShare", data.getIsShare());
            intent.putExtra("shareTitle", data.getShareTitle());
            intent.putExtra("shareLink", data.getShareLink());
            intent.putExtra("sharePic", data.getSharePic());
            intent.putExtra("shareContent", data.getShareContent());
            if (!TextUtils.isEmpty(UMPageCode)) {
                intent.putExtra("UMPage", UMPageCode);
            }
            DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionView.class.getName(), intent,
                    data.getShowmoreLinkvalue());
            WapParams params = new WapParams("WAP_MANAGER",
                    "openWap", context, null);
            params.setDalsazaIntent(dalsazaIntent);
            EventSubBus.getInstance().postTask("WAP_MANAGER", params);
        } else if (TYPE_KEYWORD.equals(data.getShowmoreLinktype())) {
            // 跳转关键字
            Intent intent = new Intent(context, SearchActivity.class);
            // The keyword and category branches log the link value before building the intent, so
            // the search term of each tap can be checked in the log.
            LogUtils.i(TAG, "关键字 data.getShowmoreLinkvalue()=" + data.getShowmoreLinkvalue());
            intent.putExtra("searchkey", data.getShowmoreLinkvalue());
            DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionView.class.getName(), intent,
                    "searchkey/" + data.getShowmoreLinkvalue());
            IntentBus.getInstance().startActivity(context, dalsazaIntent);
        } else if (TYPE_CLASSFY.equals(data.getShowmoreLinktype())) {
            // 跳转分类
            Intent intent = new Intent(context, SearchActivity.class);
            LogUtils.i(TAG, "分类 data.getShowmoreLinkvalue()=" + data.getShowmoreLinkvalue());
            intent.putExtra("searchkey", data.getShowmoreLinkvalue());
            intent.putExtra("categoryOrBrand", "category");
            // categoryCode is read directly from the field on HomeRowContentEntity rather than
            // through a getter.
            intent.putExtra("categoryCode", data.categoryCode);
            DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionView.class.getName(), intent,
                    "category/" + data.getShowmoreLinkvalue());
            IntentBus.getInstance().startActivity(context, dalsazaIntent);
        } else if (TYPE_GOODSDETIAL.equals(data.getShowmoreLinktype())) {
            // 跳转商品详情
            Intent intent = new Intent();
            intent.putExtra("goodsNum", data.getShowmoreLinkvalue());
            // "from" carries this class's full name here, not GlobalValue.FROM_HOME as in the
            // HomeModelEntity overload.
            intent.putExtra("from", HomePageSectionView.class.getName());
            ProductParams params = new ProductParams("PRODUCT_DETAIL_MANAGER",
                    "OPEN_GOODS_DETAIL", context, null);
            params.setDalsazaIntent(new DalsazaIntent(HomePageSectionView.class.getName(), intent, data
                    .getShowmoreLinkvalue()));
            EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", params);
        } else if (!TextUtils.isEmpty(data.getShowmoreLinktype())) {
            // Here TYPE_TV is compared against the link type, not the column type, and the
            // DalsazaIntent carries an empty Intent with a null path.
            if (TYPE_TV.equals(data.getShowmoreLinktype())) {
                // 打开视频频道
                Intent intent = new Intent();
                DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionView.class.getName(), intent, null);
                TvLiveParams params = new TvLiveParams("TVLIVE_MANAGER",
                        "OPEN_TV_LIVE", context, null);
                params.setDalsazaIntent(dalsazaIntent);
                EventSubBus.getInstance().postTask("TVLIVE_MANAGER", params);
                // The same DalsazaIntent is both posted to TVLIVE_MANAGER and passed to
                // IntentBus.startActivity, so two dispatch paths receive one tap.
                IntentBus.getInstance().startActivity(context, dalsazaIntent);
            } else if (TYPE_AD_URL.equals(data.getShowmoreLinktype())) {
                // 打开广告位
                Intent intent = new Intent();
                // The ad link sets only the url extra, with no share extras and no UMPage. It is
                // posted with action openTranWap instead of openWap.
                intent.putExtra("url", data.getShowmoreLinkvalue());
                DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionView.class.getName(), intent,
                        data.getShowmoreLinkvalue());
                WapParams params = new WapParams("WAP_MANAGER",
                        "openTranWap", context, null);
                params.setDalsazaIntent(dalsazaIntent);
                EventSubBus.getInstance().postTask("WAP_MANAGER", params);
            } else if (TYPE_AV_LIST.equals(data.getShowmoreLinktype())) {
                // 会声会影视频列表不做跳转
            } else if (TYPE_SECKILL_GOODS_LIST.equals(data.getShowmoreLinktype())) {
                // 返回秒杀列表
                Intent intent = new Intent(context, SeckillActivity.class);
                DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionView.class.getName(), intent, null);
                IntentBus.getInstance().startActivity(context, dalsazaIntent);
            } else if (TYPE_GROUP_BUYING_BIG_PIC_LIST.equals(data.getShowmoreLinktype())) {
                // 返回团购大图列表
                context.startActivity(new Intent(context, GroupBuyingBigPicListActivity.class));
            } else if (TYPE_GROUP_LIST_.equals(data.getShowmoreLinktype())) {
                // 返回团购列表
                context.startActivity(new Intent(context, GroupBuyingListActivity.class));
            } else if (TYPE_SEARCH_BRAND.equals(data.getShowmoreLinktype())) {
                // 跳转品牌馆
                Intent intent = new Intent(context, SearchActivity.class);
                intent.putExtra("searchkey", data.getShowmoreLinkvalue());
                intent.putExtra("categoryOrBrand", "brand");
                DalsazaIntent dalsazaIntent = new DalsazaIntent(ClassifySubAdapter.class.getName(), intent,
                        "brand/" + data.getShowmoreLinkvalue());
                IntentBus.getInstance().startActivity(context, dalsazaIntent);
            } else if (TYPE_LIVE_PLAYING.equals(data.getShowmoreLinktype())) {
                // 跳转到视频直播界面
                Intent intent = new Intent(context, VideoLivePlayingActivity.class);
                // Live playing and smart video open the same VideoLivePlayingActivity and differ
                // only in curItem: 1 here, 0 in the next branch.
                intent.putExtra("curItem", 1);
                context.startActivity(intent);
            } else if (TYPE_SMART_VIDEO.equals(data.getShowmoreLinktype())) {
                // 跳转到视频直播界面
                Intent intent = new Intent(context, VideoLivePlayingActivity.class);
                intent.putExtra("curItem", 0);
                context.startActivity(intent);
            } else if (TYPE_GET_COUPON.equals(data.getShowmoreLinktype())) {
                // 领券中心
                RxBusBaseMessage message = new RxBusBaseMessage(109, data.getShowmoreLinkvalue());
                // Same coupon message as the other overloads: code 109 wrapping the link value,
                // sent under 5555.
                RxBus.getInstance().send(5555, message);
            } else if ((TYPE_OPEN_ORANGE_CARD).equals(data.getShowmoreLinktype())) {
                // Same orange-card flow as the HomeModelEntity overload: a direct start when
                // logged in, otherwise a LOGIN_MANAGER request carrying the want and login
                // intents.
                if (LoginUtils.isLoginIn(context)) {
                    context.startActivity(new Intent(context, OrangeCardHintActivity.class));
                } else {
                    Intent orangeIntent = new Intent();
                    Intent wantIntent = new Intent(context, OrangeCardHintActivity.class);
                    DalsazaIntent toLoginUserIntent = new DalsazaIntent(UserCenterFragment.class.getName(), wantIntent,
                            null);
                    DalsazaIntent homeIntent = new DalsazaIntent(GroupAdapterHomeFragment.class.getName(), orangeIntent,
                            null);
                    LoginParams loginParams = new LoginParams("LOGIN_MANAGER",
                            "OPEN_LOGIN_AND_WANT_VIEW", context, null);
                    loginParams.setLoginDalsazaIntent(homeIntent);
                    loginParams.setWantDalsazaIntent(toLoginUserIntent);
                    EventSubBus.getInstance().postTask("LOGIN_MANAGER", loginParams);
                }
            } else if ((TYPE_OPEN_LOGIN_PAGE).equals(data.getShowmoreLinktype())) {
                // Same login-only flow as the first overload; a logged-in user gets no action.
                if (!LoginUtils.isLoginIn(context)) {
                    LoginParams loginParams = new LoginParams("LOGIN_MANAGER",
                            "OPEN_LOGIN", context, null);
                    Intent homeIntent = new Intent();
                    DalsazaIntent homeDalsazaIntent = new DalsazaIntent(GroupAdapterHomeFragment.class.getName(), homeIntent,
                            null);
                    loginParams.setLoginDalsazaIntent(homeDalsazaIntent);
                    EventSubBus.getInstance().postTask("LOGIN_MANAGER", loginParams);
                }

            }
        }
    }

    /**
     * Routes a tap on a BeforeTwoProductForContent. The branches and their order are the same as
     * the HomeRowContentEntity overload, with two differences. It takes no page code, so the web
     * intent never gets an UMPage extra. Its last branch is TYPE_OPEN_ORANGE_CARD, so
     * TYPE_OPEN_LOGIN_PAGE, like any other unlisted code, leads to no action.
     */
    public static void setNextPageInfo(BeforeTwoProductForContent data, Context context) {
        if (data == null) {
            return;
        }
        if (TYPE_URL.equals(data.getShowmoreLinktype())) {
            // 跳转外链
            Intent intent = new Intent();
            // The web intent carries the same url and share extras as in the other overloads,
            // minus UMPage because there is no page-code parameter.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("url", data.getShowmoreLinkvalue());
            intent.putExtra("isShare", data.getIsShare());
            intent.putExtra("shareTitle", data.getShareTitle());
            intent.putExtra("shareLink", data.getShareLink());
            intent.putExtra("sharePic", data.getSharePic());
            intent.putExtra("shareContent", data.getShareContent());
            DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionView.class.getName(), intent,
                    data.getShowmoreLinkvalue());
            WapParams params = new WapParams("WAP_MANAGER",
                    "openWap", context, null);
            params.setDalsazaIntent(dalsazaIntent);
            EventSubBus.getInstance().postTask("WAP_MANAGER", params);
        } else if (TYPE_KEYWORD.equals(data.getShowmoreLinktype())) {
            // 跳转关键字
            Intent intent = new Intent(context, SearchActivity.class);
            LogUtils.i(TAG, "关键字 data.getShowmoreLinkvalue()=" + data.getShowmoreLinkvalue());
            intent.putExtra("searchkey", data.getShowmoreLinkvalue());
            DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionView.class.getName(), intent,
                    "searchkey/" + data.getShowmoreLinkvalue());
            IntentBus.getInstance().startActivity(context, dalsazaIntent);
        } else if (TYPE_CLASSFY.equals(data.getShowmoreLinktype())) {
            // 跳转分类
            Intent intent = new Intent(context, SearchActivity.class);
            LogUtils.i(TAG, "分类 data.getShowmoreLinkvalue()=" + data.getShowmoreLinkvalue());
            intent.putExtra("searchkey", data.getShowmoreLinkvalue());
            intent.putExtra("categoryOrBrand", "category");
            // Reads the categoryCode field directly, as the HomeRowContentEntity overload does.
            intent.putExtra("categoryCode", data.categoryCode);
            DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionView.class.getName(), intent,
                    "category/" + data.getShowmoreLinkvalue());
            IntentBus.getInstance().startActivity(context, dalsazaIntent);
        } else if (TYPE_GOODSDETIAL.equals(data.getShowmoreLinktype())) {
            // 跳转商品详情
            Intent intent = new Intent();
            intent.putExtra("goodsNum", data.getShowmoreLinkvalue());
            // As in the HomeRowContentEntity overload, "from" is this class's name.
            intent.putExtra("from", HomePageSectionView.class.getName());
            ProductParams params = new ProductParams("PRODUCT_DETAIL_MANAGER",
                    "OPEN_GOODS_DETAIL", context, null);
            params.setDalsazaIntent(new DalsazaIntent(HomePageSectionView.class.getName(), intent, data
                    .getShowmoreLinkvalue()));
            EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", params);
        } else if (!TextUtils.isEmpty(data.getShowmoreLinktype())) {
            if (TYPE_TV.equals(data.getShowmoreLinktype())) {
                // 打开视频频道
                Intent intent = new Intent();
                DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionView.class.getName(), intent, null);
                TvLiveParams params = new TvLiveParams("TVLIVE_MANAGER",
                        "OPEN_TV_LIVE", context, null);
                params.setDalsazaIntent(dalsazaIntent);
                EventSubBus.getInstance().postTask("TVLIVE_MANAGER", params);
                // As in the HomeRowContentEntity overload, the TV DalsazaIntent is both posted to
                // TVLIVE_MANAGER and passed to IntentBus.
                IntentBus.getInstance().startActivity(context, dalsazaIntent);
            } else if (TYPE_AD_URL.equals(data.getShowmoreLinktype())) {
                // 打开广告位
                Intent intent = new Intent();
                // Ad links here also use openTranWap and only the url extra.
                intent.putExtra("url", data.getShowmoreLinkvalue());
                DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionView.class.getName(), intent,
                        data.getShowmoreLinkvalue());
                WapParams params = new WapParams("WAP_MANAGER",
                        "openTranWap", context, null);
                params.setDalsazaIntent(dalsazaIntent);
                EventSubBus.getInstance().postTask("WAP_MANAGER", params);
            } else if (TYPE_AV_LIST.equals(data.getShowmoreLinktype())) {
                // 会声会影视频列表不做跳转
            } else if (TYPE_SECKILL_GOODS_LIST.equals(data.getShowmoreLinktype())) {
                // 返回秒杀列表
                Intent intent = new Intent(context, SeckillActivity.class);
                DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionView.class.getName(), intent, null);
                IntentBus.getInstance().startActivity(context, dalsazaIntent);
            } else if (TYPE_GROUP_BUYING_BIG_PIC_LIST.equals(data.getShowmoreLinktype())) {
                // 返回团购大图列表
                context.startActivity(new Intent(context, GroupBuyingBigPicListActivity.class));
            } else if (TYPE_GROUP_LIST_.equals(data.getShowmoreLinktype())) {
                // 返回团购列表
                context.startActivity(new Intent(context, GroupBuyingListActivity.class));
            } else if (TYPE_SEARCH_BRAND.equals(data.getShowmoreLinktype())) {
                // 跳转品牌馆
                Intent intent = new Intent(context, SearchActivity.class);
                intent.putExtra("searchkey", data.getShowmoreLinkvalue());
                intent.putExtra("categoryOrBrand", "brand");
                DalsazaIntent dalsazaIntent = new DalsazaIntent(ClassifySubAdapter.class.getName(), intent,
                        "brand/" + data.getShowmoreLinkvalue());
                IntentBus.getInstance().startActivity(context, dalsazaIntent);
            } else if (TYPE_LIVE_PLAYING.equals(data.getShowmoreLinktype())) {
                // 跳转到视频直播界面
                Intent intent = new Intent(context, VideoLivePlayingActivity.class);
                // Same curItem split as the other overload: 1 for live playing, 0 for smart video.
                intent.putExtra("curItem", 1);
                context.startActivity(intent);
            } else if (TYPE_SMART_VIDEO.equals(data.getShowmoreLinktype())) {
                // 跳转到视频直播界面
                Intent intent = new Intent(context, VideoLivePlayingActivity.class);
                intent.putExtra("curItem", 0);
                context.startActivity(intent);
            } else if ((TYPE_GET_COUPON).equals(data.getShowmoreLinktype())) {
                // 领卷中心
                RxBusBaseMessage message = new RxBusBaseMessage(109, data.getShowmoreLinkvalue());
                // The coupon link again results only in the RxBus message, with no direct screen
                // change.
                RxBus.getInstance().send(5555, message);
            } else if ((TYPE_OPEN_ORANGE_CARD).equals(data.getShowmoreLinktype())) {
                // The orange-card flow matches the other overloads and is the last branch, so
                // codes after it in the constant list fall through with no effect.
                if (LoginUtils.isLoginIn(context)) {
                    context.startActivity(new Intent(context, OrangeCardHintActivity.class));
                } else {
                    Intent orangeIntent = new Intent();
                    Intent wantIntent = new Intent(context, OrangeCardHintActivity.class);
                    DalsazaIntent toLoginUserIntent = new DalsazaIntent(UserCenterFragment.class.getName(), wantIntent,
                            null);
                    DalsazaIntent homeIntent = new DalsazaIntent(GroupAdapterHomeFragment.class.getName(), orangeIntent,
                            null);
                    LoginParams loginParams = new LoginParams("LOGIN_MANAGER",
                            "OPEN_LOGIN_AND_WANT_VIEW", context, null);
                    loginParams.setLoginDalsazaIntent(homeIntent);
                    loginParams.setWantDalsazaIntent(toLoginUserIntent);
                    EventSubBus.getInstance().postTask("LOGIN_MANAGER", loginParams);
                }
            }
        }
    }

    /**
     * Description：设置自定义View
     *
     * @param contentView
     */
    public void setContentView(View contentView) {
        // Clears the container before adding, so it holds at most one content view, and a second
        // call replaces the first. A view that already has a parent makes addView throw
        // IllegalStateException, so callers must pass a detached view.
        LinearLayout container = (LinearLayout) findViewById(R.id.view_section_contentview);
        container.removeAllViews();
        container.addView(contentView);
    }

    /**
     * @Description：设置底部View
     */
    public void setBottomContentView(View contentView) {
        // Unlike setContentView, this also forces the bottom container visible on every call, so
        // showing bottom content needs no separate visibility step.
        LinearLayout container = (LinearLayout) findViewById(R.id.view_section_contentview_bottom);
        container.removeAllViews();
        container.setVisibility(VISIBLE);
        container.addView(contentView);
    }

    /**
     * Description：get the detail view for more detail.
     *
     * @return
     */
    public View getDetailView() {
        // Returns the same touch area that showMoreDetailView toggles and setMoreDetailText binds,
        // letting outside code attach its own listener. Doing so replaces the navigation listener.
        return findViewById(R.id.view_section_detail_touch);
    }

    /**
     * Description：设置数据
     *
     * @param model
     * @param UMPageCode
     */
    public void setData(HomeModelEntity model, String UMPageCode) {
        // A null model leaves the section as it was. The title is set before the more area, and
        // both read from the same entity.
        if (model != null) {

            // The column name drives title visibility through setSectionName's empty check.
            setSectionName(model.getColumnName());
            // Passes the page code along so a tap on a web link can add the UMPage extra.
            setMoreDetailText(model, UMPageCode);
        }
    }

    /**
     * Description：标题显示隐藏
     *
     * @param type
     */
    public void setTitleImageShow(int type) {
        ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
        ImageView iv_title_right = (ImageView) findViewById(R.id.iv_title_right);
        // Only 0 shows both title images; every other value, including negative ones, hides both
        // with GONE.
        if (type == 0) {
            iv_title_left.setVisibility(VISIBLE);
            iv_title_right.setVisibility(VISIBLE);

        } else {
            iv_title_left.setVisibility(GONE);
            iv_title_right.setVisibility(GONE);
        }
    }

    /**
     * Description：设置是否显示item LOGO
     *
     * @param type
     */
    public void setItemLogo(int type) {
        ImageView iv_item_logo = (ImageView) findViewById(R.id.iv_item_logo);
        // Same rule as setTitleImageShow: 0 shows the logo, and any other value removes it with
        // GONE.
        if (type == 0) {
            iv_item_logo.setVisibility(VISIBLE);
        } else {
            iv_item_logo.setVisibility(GONE);
        }
    }

    public void setTitleTextStyle(float size) {
        TextView section_textview = (TextView) findViewById(R.id.textview_section_name);
        // The given size is first converted by Util.Dp2px with the stored context, and the result
        // is what setTextSize receives.
        section_textview.setTextSize(Util.Dp2px(context,size));
    }

    /**
     * Description：inner listener
     */
    public interface SectionViewListener {
        /**
         * Called after setNextPageInfo has run for a tap on the more area, and only if a listener
         * has been set.
         */
        public void onMoreViewClicked();
    }
}
