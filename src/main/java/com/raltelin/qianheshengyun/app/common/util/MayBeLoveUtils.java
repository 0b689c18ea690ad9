/*
 * Routes a tap on a home-page "see more" entry to its destination by comparing the entity's link
 * type code with the constants below. The link value is used as a URL, a search key, a product
 * number or a JSON object, depending on the type. Destinations are reached in three ways: by
 * posting a named task to EventSubBus (web pages, product detail, TV, login), by starting a
 * DalsazaIntent through IntentBus, or by calling context.startActivity directly. A null entity, an
 * empty type or an unmatched type does nothing. The class holds no state beyond its constants.
 */
package com.raltelin.qianheshengyun.app.common.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.library.params.ProductParams;
import com.raltelin.library.params.TvLiveParams;
import com.raltelin.library.params.WapParams;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.qianheshengyun.app.common.adapter.ClassifySubAdapter;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.entity.HomePageMaybeLoveEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupAdapterHomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.SeckillActivity;
import com.raltelin.qianheshengyun.app.module.groupbuying.GroupBuyingBigPicListActivity;
import com.raltelin.qianheshengyun.app.module.groupbuying.GroupBuyingListActivity;
import com.raltelin.qianheshengyun.app.module.login.LoginParams;
import com.raltelin.qianheshengyun.app.module.person.OrangeCardHintActivity;
import com.raltelin.qianheshengyun.app.module.person.UserCenterFragment;
import com.raltelin.qianheshengyun.app.module.search.SearchActivity;
import com.raltelin.qianheshengyun.app.module.videoliveplaying.VideoLivePlayingActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 猜你喜欢 跳转
 * 
 */
public class MayBeLoveUtils {
    /** 指定页面链接*/
    public static final String TYPE_URL = "4497471600020001";
    /** 1 关键字*/
    public static final String TYPE_KEYWORD = "4497471600020002";
    /** 2 二级分类*/
    public static final String TYPE_CLASSFY = "4497471600020003";
    /** 3 商品*/
    public static final String TYPE_GOODSDETIAL = "4497471600020004";
    /** 3 专场*/
    public static final String TYPE_AV_LIST = "4497471600020008";
    /** 3 专场1*/
    public static final String TYPE_AV_LIST_NEW = "4497471600010016";
    /** 3 广告链接*/
    public static final String TYPE_AD_URL = "4497471600020007";
    /** 3 tv频道*/
    public static final String TYPE_TV = "4497471600010010";
    /**闪购*/
    public static final String TYPE_SECKILL_GOODS_LIST = "4497471600020010";
    /**拼团*/
    public static final String TYPE_GROUP_LIST_ = "4497471600020009";
    /**拼团大图*/
    public static final String TYPE_GROUP_BUYING_BIG_PIC_LIST = "4497471600020015";
    /**品牌*/
    public static final String TYPE_SEARCH_BRAND = "4497471600020014";
    /**直播*/
    public static final String TYPE_LIVE_PLAYING = "4497471600020016";
    /**右侧2个电视链接跳转到智能电视*/
    public static final String TYPE_RIGHT_TWO_TV = "4497471600010040";
    /**smart TV*/
    public static final String TYPE_SMART_VIDEO = "4497471600020017";
    /**领取优惠券*/
    public static final String TYPE_GET_COUPON = "4497471600020018";
    /**橙意卡*/
    public static final String TYPE_OPEN_ORANGE_CARD = "4497471600020019";
    /**打开小程序*/
    public static final String TYPE_OPEN_WX_APPLET = "4497471600020012";
    /**
     * Log tag used only by the keyword and category branches.
     */
    protected static final String TAG = MayBeLoveUtils.class.getSimpleName();
	
	
    
    
	/**
	 * The URL, keyword, category and product types are tested before the empty-type guard. Because
	 * each test calls equals on a constant, a null link type simply falls through. The um argument
	 * is only used by the URL branch.
	 */
	public static void setNextPageInfo(HomePageMaybeLoveEntity data,Context context,String um) {
		if (data == null) {
			return ;
		}
		if (TYPE_URL.equals(data.getShowmoreLinktype())) { // 开启指定页面
            // SINGLE_TOP is set only here. The wrapped intent does not open a page itself: the
            // WAP_MANAGER handler receives it under the openWap action, with the link value as
            // both the "url" extra and the DalsazaIntent key.
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("url", data.getShowmoreLinkvalue());
            // The UMPage extra is added only when um is non-empty, so callers may pass null or "".
            if (!TextUtils.isEmpty(um)) {
            	intent.putExtra("UMPage", um);
			}
            DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionView.class.getName(), intent, data.getShowmoreLinkvalue());

            WapParams params = new WapParams("WAP_MANAGER", "openWap",context, null);
            params.setDalsazaIntent(dalsazaIntent);
            EventSubBus.getInstance().postTask("WAP_MANAGER", params);
        } else if (TYPE_KEYWORD.equals(data.getShowmoreLinktype())) { // 搜索页面
            Intent intent = new Intent(context, SearchActivity.class);
            LogUtils.i(TAG, "关键字 data.getShowmoreLinkvalue()="+ data.getShowmoreLinkvalue());
            intent.putExtra("searchkey", data.getShowmoreLinkvalue());
            // The third DalsazaIntent argument is a path-like key prefixed by kind, for example
            // "searchkey/shoes", so keyword, category and brand searches on the same value stay
            // apart.
            DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionView.class.getName(), intent, "searchkey/" + data.getShowmoreLinkvalue());
            IntentBus.getInstance().startActivity(context, dalsazaIntent);

        } else if (TYPE_CLASSFY.equals(data.getShowmoreLinktype())) { // 二级分类
            // Works like the keyword branch, plus categoryOrBrand="category" and the entity's
            // categoryCode. Its key prefix is "category/" instead of "searchkey/".
            Intent intent = new Intent(context, SearchActivity.class);
            LogUtils.i(TAG, "分类 data.getShowmoreLinkvalue()="+ data.getShowmoreLinkvalue());
            intent.putExtra("searchkey", data.getShowmoreLinkvalue());
            intent.putExtra("categoryOrBrand", "category");
            intent.putExtra("categoryCode", data.getCategoryCode());
            DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionView.class.getName(), intent, "category/" + data.getShowmoreLinkvalue());
            IntentBus.getInstance().startActivity(context, dalsazaIntent);

        } else if (TYPE_GOODSDETIAL.equals(data.getShowmoreLinktype())) { // 商品详情页面
            // This intent names no target class. PRODUCT_DETAIL_MANAGER opens the page for
            // OPEN_GOODS_DETAIL, reading the product number from "goodsNum" and the origin from
            // "from".
            Intent intent = new Intent();
            intent.putExtra("goodsNum", data.getShowmoreLinkvalue());
            intent.putExtra("from", HomePageSectionView.class.getName());
            ProductParams params = new ProductParams("PRODUCT_DETAIL_MANAGER","OPEN_GOODS_DETAIL",context, null);

            DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionView.class.getName(), intent, data.getShowmoreLinkvalue());
            params.setDalsazaIntent(dalsazaIntent);
            EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", params);

        } else {
			// Every remaining type needs a non-empty code. A code matching none of the tests below
			// leaves the method with nothing done.
			if (!TextUtils.isEmpty(data.getShowmoreLinktype())) {
				if (TYPE_TV.equals(data.getShowmoreLinktype())) {//tv频道
				    Intent intent = new Intent();
				    DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionView.class.getName(), intent, null);
					// The TV branch does two things: it posts the TVLIVE_MANAGER task, and it also
					// starts the same DalsazaIntent through IntentBus.
					TvLiveParams params = new TvLiveParams("TVLIVE_MANAGER", "OPEN_TV_LIVE", context, null);
					params.setDalsazaIntent(dalsazaIntent);
	                EventSubBus.getInstance().postTask("TVLIVE_MANAGER", params);
	                
	                IntentBus.getInstance().startActivity(context, dalsazaIntent);
				} else if (TYPE_AD_URL.equals(data.getShowmoreLinktype())) {//广告链接
				    Intent intent = new Intent();
				    intent.putExtra("url", data.getShowmoreLinkvalue());
				    DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionView.class.getName(), intent, data.getShowmoreLinkvalue());

				    // Unlike the URL branch, this one uses the openTranWap action, sets no
				    // SINGLE_TOP flag and adds no UMPage extra.
				    WapParams params = new WapParams("WAP_MANAGER", "openTranWap", context, null);
	                params.setDalsazaIntent(dalsazaIntent);
					EventSubBus.getInstance().postTask("WAP_MANAGER", params);
				} else if (TYPE_AV_LIST.equals(data.getShowmoreLinktype())) {//专场
				} else if(TYPE_SECKILL_GOODS_LIST.equals(data.getShowmoreLinktype())){
					//闪购
					Intent friendlinksIntent = new Intent(context, SeckillActivity.class);
                    DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionView.class.getName(), friendlinksIntent,null);
                    IntentBus.getInstance().startActivity(context, dalsazaIntent);
				}
				else if (TYPE_GROUP_BUYING_BIG_PIC_LIST.equals(data.getShowmoreLinktype())) {
					//拼团大图
					context.startActivity(new Intent(context, GroupBuyingBigPicListActivity.class));
				}
				else if (TYPE_GROUP_LIST_.equals(data.getShowmoreLinktype())) {
					//拼团
					context.startActivity(new Intent(context, GroupBuyingListActivity.class));
				}
				else if (TYPE_SEARCH_BRAND.equals(data.getShowmoreLinktype())) {
					//品牌
					Intent intent = new Intent(context, SearchActivity.class);
					intent.putExtra("searchkey", data.getShowmoreLinkvalue());
		            intent.putExtra("categoryOrBrand", "brand");
		            // The origin class recorded here is ClassifySubAdapter rather than
		            // HomePageSectionView, and the key prefix "brand/" keeps it apart from keyword
		            // and category keys.
		            DalsazaIntent dalsazaIntent = new DalsazaIntent(ClassifySubAdapter.class.getName(), intent, "brand/" + data.getShowmoreLinkvalue());
		            IntentBus.getInstance().startActivity(context, dalsazaIntent);
				}else if (TYPE_LIVE_PLAYING.equals(data.getShowmoreLinktype())) {
					//直播
					Intent goVideoplay = new Intent(context, VideoLivePlayingActivity.class);
					// The live and smart-TV types open the same activity and differ only in
					// curItem: 1 here, 0 for smart TV.
					goVideoplay.putExtra("curItem", 1);
					context.startActivity(goVideoplay);
				}else if (TYPE_SMART_VIDEO.equals(data.getShowmoreLinktype())) {
					//smart tv
					Intent goVideoplay = new Intent(context, VideoLivePlayingActivity.class);
					goVideoplay.putExtra("curItem", 0);
					context.startActivity(goVideoplay);
				}else if (TYPE_GET_COUPON.equals(data.getShowmoreLinktype())) {
					//优惠券
					RxBusBaseMessage mBaseMessage = new RxBusBaseMessage(109,
				    		data.getShowmoreLinkvalue());
				    // Nothing is opened here; the link value is posted on RxBus inside a message,
				    // and whatever receives code 5555 acts on it.
				    RxBus.getInstance().send(5555, mBaseMessage);
				}else if (TYPE_OPEN_ORANGE_CARD.equals(data.getShowmoreLinktype())) {
					//橙意卡
					if(LoginUtils.isLoginIn(context)){
						Intent goOrange = new Intent(context, OrangeCardHintActivity.class);
						context.startActivity(goOrange);
					}
					else{
						Intent wantintent = new Intent();
						Intent orange = new Intent(context, OrangeCardHintActivity.class);
						DalsazaIntent wantDalsazaIntent = new DalsazaIntent(UserCenterFragment.class.getName(), orange, null);
						DalsazaIntent loginDalsazaIntent = new DalsazaIntent(GroupAdapterHomeFragment.class.getName(), wantintent, null);
						LoginParams loginParams = new LoginParams("LOGIN_MANAGER","OPEN_LOGIN_AND_WANT_VIEW",context, null);
						loginParams.setLoginDalsazaIntent(loginDalsazaIntent);
						loginParams.setWantDalsazaIntent(wantDalsazaIntent);
						EventSubBus.getInstance().postTask("LOGIN_MANAGER", loginParams);
					}
					
				}else if (TYPE_OPEN_WX_APPLET.equals(data.getShowmoreLinktype())) {

						JSONObject jsonObject = null;
						try {
							// The link value must be a JSON object with string fields "path" and
							// "originalId", for example {"path":"pages/a","originalId":"x"}. A
							// missing field or non-JSON text throws JSONException.
							jsonObject = new JSONObject(data.getShowmoreLinkvalue());
							String path = jsonObject.getString("path");
							String userName = jsonObject.getString("originalId");
							
							// A new IWXAPI is created on every call; nothing is cached between
							// taps.
							IWXAPI api = WXAPIFactory.createWXAPI(context,"YOUR_WECHAT_APP_ID");//生成wxapi
							WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
							// The mini program type follows the app's current environment: the test
							// environment gives the test type, 2 the preview type, any other value release.
							if (AppEnvironmentCompareUtils.getCurVersion() == AppEnvironmentCompareUtils.TEST) {
							    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST;
							}else if (AppEnvironmentCompareUtils.getCurVersion() == 2) {
								req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
							}else {
							    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
							}
							// The WeChat request's userName takes the originalId field, and its
							// path takes the path field.
							req.userName = userName;
							req.path = path;
							api.sendReq(req);
						} catch (JSONException e) {
							// The parse failure is rethrown unchecked, so bad link JSON propagates
							// out of setNextPageInfo to the caller.
							throw new RuntimeException(e);
						}
					
					
				}
			}
		}
	}
}
