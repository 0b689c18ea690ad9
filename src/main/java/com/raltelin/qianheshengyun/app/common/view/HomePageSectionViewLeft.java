/*
 * Builds one home-page section row from the section_home_model_left layout, with a title, an
 * optional "more" touch area and a slot for content. setData sets the title, then calls
 * setMoreDetailText, which binds the more area's click to setNextPageInfo and then to the optional
 * SectionViewListener. The two static setNextPageInfo overloads compare a code from the entity
 * against the TYPE_ constants. Each match either starts an activity, routes a DalsazaIntent
 * through IntentBus, posts a task to a named manager on EventSubBus, or sends an RxBus message.
 * Every view lookup relies on the layout added by init, which all three constructors run first.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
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
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.adapter.ClassifySubAdapter;
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.RxBusBaseMessage;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.SeckillActivity;
import com.raltelin.qianheshengyun.app.module.groupbuying.GroupBuyingBigPicListActivity;
import com.raltelin.qianheshengyun.app.module.groupbuying.GroupBuyingListActivity;
import com.raltelin.qianheshengyun.app.module.search.SearchActivity;

/**
 * 首页单行区段
 */
public class HomePageSectionViewLeft extends RelativeLayout {

    /**
     * Each of these codes is compared with equals against a link-type or column-type string from
     * an entity; a string that matches none of them makes setNextPageInfo do nothing.
     */
    public static final String TYPE_TV = "4497471600010010";
    public static final String TYPE_CLASSFY = "4497471600020003";
    public static final String TYPE_KEYWORD = "4497471600020002";
    public static final String TYPE_AD_URL = "4497471600020007";
    public static final String TYPE_URL = "4497471600020001";
    public static final String TYPE_AV_LIST = "4497471600020008";
    public static final String TYPE_AV_LIST_NEW = "4497471600010016";
    public static final String TYPE_RIGHT_TWO_TV = "4497471600010040";
    public static final String TYPE_GROUP_LIST_ = "4497471600020009";
    public static final String TYPE_GOODSDETIAL = "4497471600020004";
    public static final String TYPE_SECKILL_GOODS_LIST = "4497471600020010";
    public static final String TYPE_GROUP_BUYING_BIG_PIC_LIST = "4497471600020015";
    public static final String TYPE_SEARCH_BRAND = "4497471600020014";
    public static final String TYPE_GET_COUPON = "4497471600020018";

    public static final String ACTIVITY_FORM = "HomePageSectionView";
    protected static final String TAG = HomePageSectionViewLeft.class.getSimpleName();
    /**
     * Stays null until setSectionListener is called; it is read only inside the more-area click
     * handler, so setting it after setData still takes effect.
     */
    private SectionViewListener sectionViewListener;


    public HomePageSectionViewLeft(Context context) {
        super(context);
        init();
    }

    public HomePageSectionViewLeft(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public HomePageSectionViewLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        // The layout is inflated with no parent, so its root's own layout_ attributes are not
        // applied, and addView gives it this RelativeLayout's default parameters instead.
        RelativeLayout view = (RelativeLayout) inflate(getContext(), R.layout.section_home_model_left, null);
        addView(view);
    }

    public void setBackGround(boolean isWhite) {
        RelativeLayout rl_root = (RelativeLayout) findViewById(R.id.rl_root);
        // true gives plain white; false uses the color_background resource.
        if (isWhite) {
            rl_root.setBackgroundColor(Color.WHITE);
        } else {
            rl_root.setBackgroundColor(getResources().getColor(R.color.color_background));
        }
    }


    public void setSectionName(CharSequence text) {
        TextView textview_section_name = (TextView) findViewById(R.id.textview_section_name);
        // An empty or null title is hidden with GONE so it takes no space; the text is still
        // assigned in both cases.
        if (TextUtils.isEmpty(text)) {
            textview_section_name.setVisibility(View.GONE);
        } else {
            textview_section_name.setVisibility(View.VISIBLE);
        }
        textview_section_name.setText(text);
    }


    public void setSectionGrivaty(boolean center) {
        TextView textview_section_name = (TextView) findViewById(R.id.textview_section_name);
        // The title's parent in the layout must be a LinearLayout; any other parent type makes
        // this cast throw ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textview_section_name.getLayoutParams();
        if (center) {
            params.gravity = Gravity.CENTER;
        } else {
            params.gravity = Gravity.LEFT;
        }
        // Setting the params again requests a new layout, which applies the changed gravity.
        textview_section_name.setLayoutParams(params);
    }


    public void setTitleImageShow(int num) {


    }

    public void setSectionListener(SectionViewListener listener) {
        this.sectionViewListener = listener;
    }


    public void setDetailText(CharSequence text) {
        // The more area is made visible first, so a caller only needs this one call to show a
        // label.
        showMoreDetailView(true);

        TextView textview_section_detail = (TextView) findViewById(R.id.textview_section_detail);
        textview_section_detail.setText(text);
    }


    public void showMoreDetailView(boolean show) {
        View view_section_detail_touch = findViewById(R.id.view_section_detail_touch);
        // Hiding uses INVISIBLE rather than GONE, so the more area keeps its space and the rest of
        // the row does not shift.
        int visible = show ? View.VISIBLE : View.INVISIBLE;

        // Returns early when the view is already in the requested state, which skips a redundant
        // setVisibility call.
        if (visible == view_section_detail_touch.getVisibility()) {
            return;
        }

        view_section_detail_touch.setVisibility(visible);
    }

    public void setMoreDetailText(final HomeModelEntity data, final String uMPageCode) {
        // An empty or null showmore title only hides the area. A click listener set by an earlier
        // call stays attached, but an invisible view does not receive clicks.
        if (TextUtils.isEmpty(data.getShowmoreTitle())) {
            showMoreDetailView(false);
        } else {
            showMoreDetailView(true);
            TextView textview_section_detail = (TextView) findViewById(R.id.textview_section_detail);
            textview_section_detail.setText(data.getShowmoreTitle());
            // The listener captures this data and uMPageCode, so each call replaces the previous
            // listener with one bound to the newest entity.
            getDetailView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Navigation is started before the listener is told, so onMoreViewClicked runs
                    // after the target has been requested.
                    setNextPageInfo(data, getContext(), uMPageCode);
                    if (sectionViewListener != null) {
                        sectionViewListener.onMoreViewClicked();
                    }
                }
            });
        }

    }


    /**
     * The link type is checked first for URL, keyword, category and goods detail. Only if none of
     * these match is the column type checked for the three TV codes, and after that the remaining
     * link types. For example, an entity whose link type is TYPE_URL and whose column type is
     * TYPE_TV opens the wap page, not live TV.
     */
    public static void setNextPageInfo(HomeModelEntity data, Context context, String uMPageCode) {
        if (null == data) {
            return;
        }
        LogUtils.i(TAG, "data=" + data.toString());
        // The wap page is not started here: the intent, wrapped with the raw link value, is posted
        // as "openWap" to WAP_MANAGER, and that handler decides how to open it.
        if (TYPE_URL.equals(data.getShowmoreLinktype())) {// 跳转至活动 wap 页面
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);//不重复打开wap页面
            intent.putExtra("url", data.getShowmoreLinkvalue());
            intent.putExtra("isShare", data.getIsShare());
            intent.putExtra("shareTitle", data.getShareTitle());
            intent.putExtra("shareLink", data.getShareLink());
            intent.putExtra("sharePic", data.getSharePic());
            intent.putExtra("shareContent", data.getShareContent());
            // UMPage is added only when the code is non-empty, so a receiver sees no extra rather
            // than an empty string.
            if (!TextUtils.isEmpty(uMPageCode)) {
                intent.putExtra("UMPage", uMPageCode);
            }
            DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionViewLeft.class.getName(), intent, data.getShowmoreLinkvalue());
            WapParams params = new WapParams("WAP_MANAGER",
                    "openWap", context, null);
            params.setDalsazaIntent(dalsazaIntent);
            EventSubBus.getInstance().postTask("WAP_MANAGER", params);
        } else if (TYPE_KEYWORD.equals(data.getShowmoreLinktype())) {//跳转 关键字搜索列表 宝贝列表页面
            Intent intent = new Intent(context, SearchActivity.class);
            intent.putExtra("searchkey", data.getShowmoreLinkvalue());

            // The third DalsazaIntent argument is a route key built as prefix plus link value, e.g.
            // "searchkey/" + value; category and brand use their own prefixes.
            DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionViewLeft.class.getName(), intent, "searchkey/" + data.getShowmoreLinkvalue());
            IntentBus.getInstance().startActivity(context, dalsazaIntent);
        } else if (TYPE_CLASSFY.equals(data.getShowmoreLinktype())) {//跳转 分类搜索列表 宝贝列表页面
            // Same as the keyword route, plus categoryOrBrand "category" and the entity's
            // categoryCode; the route key uses the "category/" prefix.
            Intent intent = new Intent(context, SearchActivity.class);
            intent.putExtra("searchkey", data.getShowmoreLinkvalue());
            intent.putExtra("categoryOrBrand", "category");
            intent.putExtra("categoryCode", data.getCategoryCode());
            DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionViewLeft.class.getName(), intent, "category/" + data.getShowmoreLinkvalue());
            IntentBus.getInstance().startActivity(context, dalsazaIntent);
        } else if (TYPE_GOODSDETIAL.equals(data.getShowmoreLinktype())) {//跳转 商品详情页
            Intent intent = new Intent();
            intent.putExtra("goodsNum", data.getShowmoreLinkvalue());
            // Here "from" is GlobalValue.FROM_HOME, while the HomeRowContentEntity overload sends
            // this class's name.
            intent.putExtra("from", GlobalValue.FROM_HOME);
            ProductParams params = new ProductParams("PRODUCT_DETAIL_MANAGER",
                    "OPEN_GOODS_DETAIL", context, null);
            DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionViewLeft.class.getName(), intent, data.getShowmoreLinkvalue());
            params.setDalsazaIntent(dalsazaIntent);
            EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", params);

        } else if (TYPE_TV.equals(data.getColumnType()) || TYPE_AV_LIST_NEW.equals(data.getColumnType())
                || TYPE_RIGHT_TWO_TV.equals(data.getColumnType())) {


            // The TV route is chosen by column type, not link type. The intent carries only
            // futureProgram, and only when it is non-empty; the link value travels as the
            // DalsazaIntent's third argument to TVLIVE_MANAGER.
            Intent intent = new Intent();
            if (data.getFutureProgram() != null && !TextUtils.isEmpty(data.getFutureProgram())) {
                intent.putExtra("futureProgram", data.getFutureProgram());//预告片
            }

            DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionViewLeft.class.getName(), intent, data.getShowmoreLinkvalue());
            TvLiveParams params = new TvLiveParams("TVLIVE_MANAGER", "OPEN_TV_LIVE", context, null);
            params.setDalsazaIntent(dalsazaIntent);
            EventSubBus.getInstance().postTask("TVLIVE_MANAGER", params);

        } else if (TYPE_GROUP_LIST_.equals(data.getShowmoreLinktype())) { //团购列表
            // The group-buying list and the big-picture list are started directly with
            // context.startActivity, so no DalsazaIntent or route key is built for them.
            Intent intent = new Intent(context, GroupBuyingListActivity.class);
            context.startActivity(intent);
        } else if (TYPE_SECKILL_GOODS_LIST.equals(data.getShowmoreLinktype())) { //秒杀列表
            Intent intent = new Intent(context, SeckillActivity.class);
            // Seckill passes null as the route key, unlike the search routes, which pass a
            // prefixed key.
            DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionViewLeft.class.getName(), intent, null);
            IntentBus.getInstance().startActivity(context, dalsazaIntent);
        } else if (TYPE_GROUP_BUYING_BIG_PIC_LIST.equals(data.getShowmoreLinktype())) { //团购大图列表
            Intent intent = new Intent(context, GroupBuyingBigPicListActivity.class);
            context.startActivity(intent);
        } else if (TYPE_SEARCH_BRAND.equals(data.getShowmoreLinktype())) { //品牌搜索列表
            Intent intent = new Intent(context, SearchActivity.class);
            intent.putExtra("searchkey", data.getShowmoreLinkvalue());
            intent.putExtra("categoryOrBrand", "brand");
            // The brand route names ClassifySubAdapter, not this class, as the DalsazaIntent's
            // first argument; its route key is "brand/" plus the link value.
            DalsazaIntent dalsazaIntent = new DalsazaIntent(ClassifySubAdapter.class.getName(), intent, "brand/" + data.getShowmoreLinkvalue());
            IntentBus.getInstance().startActivity(context, dalsazaIntent);
        } else if (TYPE_GET_COUPON.equals(data.getShowmoreLinktype())) {//领取优惠卷
            // No screen is opened; the link value is sent on RxBus wrapped in an RxBusBaseMessage,
            // for subscribers registered under the same first argument to act on.
            RxBus.getInstance().send(5555, new RxBusBaseMessage(109, data.getShowmoreLinkvalue()));
        }

    }


    /**
     * This overload routes on the link type alone and never reads the column type. After the URL,
     * keyword, category and goods-detail checks, the other codes are tried only when the link type
     * is non-empty. Unlike the HomeModelEntity overload, it also handles TYPE_AD_URL, and it
     * matches TYPE_AV_LIST but deliberately does nothing for it.
     */
    public static void setNextPageInfo(HomeRowContentEntity data, Context context, String uMPageCode) {
        if (null == data) {
            return;
        }


        if (TYPE_URL.equals(data.getShowmoreLinktype())) {// 跳转至活动 wap 页面
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);//不重复打开wap页面
            intent.putExtra("url", data.getShowmoreLinkvalue());
            intent.putExtra("isShare", data.getIsShare());
            intent.putExtra("shareTitle", data.getShareTitle());
            intent.putExtra("shareLink", data.getShareLink());
            intent.putExtra("sharePic", data.getSharePic());
            intent.putExtra("shareContent", data.getShareContent());
            if (!TextUtils.isEmpty(uMPageCode)) {
                intent.putExtra("UMPage", uMPageCode);
            }

            DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionViewLeft.class.getName(), intent, data.getShowmoreLinkvalue());
            WapParams params = new WapParams("WAP_MANAGER",
                    "openWap", context, null);
            params.setDalsazaIntent(dalsazaIntent);
            EventSubBus.getInstance().postTask("WAP_MANAGER", params);
        } else if (TYPE_KEYWORD.equals(data.getShowmoreLinktype())) {//跳转 关键字搜索列表 宝贝列表页面
            Intent intent = new Intent(context, SearchActivity.class);
            LogUtils.i(TAG, "关键字 data.getShowmoreLinkvalue()=" + data.getShowmoreLinkvalue());
            intent.putExtra("searchkey", data.getShowmoreLinkvalue());

            DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionViewLeft.class.getName(), intent, "searchkey/" + data.getShowmoreLinkvalue());
            IntentBus.getInstance().startActivity(context, dalsazaIntent);
        } else if (TYPE_CLASSFY.equals(data.getShowmoreLinktype())) {//跳转 分类搜索列表 宝贝列表页面
            Intent intent = new Intent(context, SearchActivity.class);
            LogUtils.i(TAG, "分类 data.getShowmoreLinkvalue()=" + data.getShowmoreLinkvalue());
            intent.putExtra("searchkey", data.getShowmoreLinkvalue());
            intent.putExtra("categoryOrBrand", "category");
            // Reads the categoryCode field directly instead of through a getter.
            intent.putExtra("categoryCode", data.categoryCode);
            DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionViewLeft.class.getName(), intent, "category/" + data.getShowmoreLinkvalue());
            IntentBus.getInstance().startActivity(context, dalsazaIntent);
        } else if (TYPE_GOODSDETIAL.equals(data.getShowmoreLinktype())) {//跳转 商品详情页
            Intent intent = new Intent();
            intent.putExtra("goodsNum", data.getShowmoreLinkvalue());
            intent.putExtra("from", HomePageSectionViewLeft.class.getName());
            ProductParams params = new ProductParams("PRODUCT_DETAIL_MANAGER",
                    "OPEN_GOODS_DETAIL", context, null);
            DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionViewLeft.class.getName(), intent, data.getShowmoreLinkvalue());
            params.setDalsazaIntent(dalsazaIntent);
            EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", params);
        } else {
            // A null or empty link type skips every remaining check, so the click does nothing.
            if (!TextUtils.isEmpty(data.getShowmoreLinktype())) {
                if (TYPE_TV.equals(data.getShowmoreLinktype())) {
                    Intent intent = new Intent();
                    // The intent is empty and the route key is null; this overload sends no
                    // futureProgram.
                    DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionViewLeft.class.getName(), intent, null);
                    TvLiveParams params = new TvLiveParams("TVLIVE_MANAGER", "OPEN_TV_LIVE", context, null);
                    params.setDalsazaIntent(dalsazaIntent);
                    EventSubBus.getInstance().postTask("TVLIVE_MANAGER", params);
                    // This TV branch both posts the open task and starts the same DalsazaIntent
                    // through IntentBus, so both paths run for one click.
                    IntentBus.getInstance().startActivity(context, dalsazaIntent);
                } else if (TYPE_GROUP_LIST_.equals(data.getShowmoreLinktype())) { //团购列表
                    Intent intent = new Intent(context, GroupBuyingListActivity.class);
                    context.startActivity(intent);
                } else if (TYPE_AD_URL.equals(data.getShowmoreLinktype())) {//广告页面
                    // The ad page gets only the url: there are no share extras and no single-top
                    // flag, and WAP_MANAGER is asked for "openTranWap" instead of "openWap".
                    Intent intent = new Intent();
                    intent.putExtra("url", data.getShowmoreLinkvalue());
                    DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionViewLeft.class.getName(), intent, data.getShowmoreLinkvalue());
                    WapParams params = new WapParams("WAP_MANAGER",
                            "openTranWap", context, null);
                    params.setDalsazaIntent(dalsazaIntent);
                    EventSubBus.getInstance().postTask("WAP_MANAGER", params);
                } else if (TYPE_AV_LIST.equals(data.getShowmoreLinktype())) {// 不做处理
                } else if (TYPE_SECKILL_GOODS_LIST.equals(data.getShowmoreLinktype())) { //秒杀列表
                    Intent intent = new Intent(context, SeckillActivity.class);
                    DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionViewLeft.class.getName(), intent, null);
                    IntentBus.getInstance().startActivity(context, dalsazaIntent);
                } else if (TYPE_GROUP_BUYING_BIG_PIC_LIST.equals(data.getShowmoreLinktype())) { //团购大图列表
                    Intent intent = new Intent(context, GroupBuyingBigPicListActivity.class);
                    context.startActivity(intent);
                } else if (TYPE_SEARCH_BRAND.equals(data.getShowmoreLinktype())) { //品牌搜索列表
                    Intent intent = new Intent(context, SearchActivity.class);
                    intent.putExtra("searchkey", data.getShowmoreLinkvalue());
                    intent.putExtra("categoryOrBrand", "brand");
                    DalsazaIntent dalsazaIntent = new DalsazaIntent(ClassifySubAdapter.class.getName(), intent, "brand/" + data.getShowmoreLinkvalue());
                    IntentBus.getInstance().startActivity(context, dalsazaIntent);
                } else if (TYPE_GET_COUPON.equals(data.getShowmoreLinktype())) {//领取优惠卷
                    RxBus.getInstance().send(5555, new RxBusBaseMessage(109, data.getShowmoreLinkvalue()));
                }
            }
        }
    }

    /**
     * Removes the previous children so the slot holds exactly the one given view. A view that
     * already has a parent makes addView throw IllegalStateException.
     */
    public void setContentView(View view) {
        LinearLayout view_section_contentview = (LinearLayout) findViewById(R.id.view_section_contentview);
        view_section_contentview.removeAllViews();
        view_section_contentview.addView(view);

    }

    /**
     * Returns the touch area that setMoreDetailText attaches its click listener to, and whose
     * visibility showMoreDetailView toggles.
     */
    public View getDetailView() {
        return findViewById(R.id.view_section_detail_touch);
    }

    /**
     * Null data returns without changes, so the row keeps whatever title and more area an earlier
     * bind left.
     */
    public void setData(final HomeModelEntity data, String uMPageCode) {
        if (null == data) {
            return;
        }
        setSectionName(data.getColumnName());
        setMoreDetailText(data, uMPageCode);

    }

    /**
     * Called after setNextPageInfo has started the navigation for a more-area click.
     */
    public interface SectionViewListener {
        void onMoreViewClicked();
    }


}
