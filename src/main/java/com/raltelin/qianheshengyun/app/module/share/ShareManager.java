/*
 * Routes share requests that arrive on the center bus and opens the share panel. onEvent acts only
 * on ShareParams whose manager key is "SHARE_MANAGER", and it dispatches on the function key. The
 * OPENSHARE path checks login first. The NOLOGIN path goes straight to openShare. openShare adds
 * the logged-in user's phone to the content URL and hands the text, the image and the link to
 * ShareUtils. It then sets the static isShareViewShow flag, after setting
 * GlobalValue.isFromGoodsDetailActivity.
 */
package com.raltelin.qianheshengyun.app.module.share;

import android.app.Activity;
import android.text.TextUtils;

import com.dalsaza.libs.core.centerbus.CenterManager;
import com.dalsaza.libs.core.centerbus.Params;
import com.raltelin.library.constants.GlobalValue;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.ShareEntity;
import com.umeng.share.ShareUtils;

/**
 *分享中心
 */
public class ShareManager extends CenterManager {

	/**
	 * Set to true after each panel is opened in openShare; nothing in this class sets it back to
	 * false.
	 */
	public static boolean isShareViewShow = false;

	@Override
	public void onEvent(Params params) {
		if (params instanceof ShareParams) {
			ShareParams shareDataParams = (ShareParams) params;
			String managerKey = shareDataParams.getKeyManager();
			String functionKey = shareDataParams.getKeyFunction();
			if (managerKey.equals("SHARE_MANAGER")) {
				if (functionKey.equals(ShareEvent.SHAREMANAGER_SHAREEVENT_OPENSHARE)) {
					OpenShareEvent(shareDataParams);
				}else if(functionKey.equals(ShareEvent.SHAREMANAGER_SHAREEVENT_NOLOGIN_OPENSHARE)){
					openShare(shareDataParams) ;
                }else if (functionKey.equals(ShareEvent.SHAREMANAGER_SHAREEVENT_CLOSE_SHARE_VIEW)) {
				} 
			}
		}
	}
 /**
  * 分享事件
  * @param params
  */
    public void OpenShareEvent(ShareParams params){
       // The no-login callback fires only when a listener is set. A logged-out user with no
       // listener still reaches openShare, where the phone step is skipped because the user is not
       // logged in.
       if(!LoginUtils.isLoginIn(params.getContext()) && params.getmShareListenter() != null){
           params.getmShareListenter().onNoLogin();
       }else{
           openShare(params);
       }
   }
    public void openShare( ShareParams params){
        ShareEntity shareEntity = params.getShareEntity();
        // With no entity nothing is shown, and isShareViewShow keeps its old value.
        if(shareEntity == null){
            return;
        }
		String url = shareEntity.getContentUrl();
		if(!TextUtils.isEmpty(url)&&LoginUtils.isLoginIn(params.getContext())){
			// The phone is appended only when the user is logged in and the URL lacks it, so links
			// that already carry it stay unchanged. For example, "a.html" becomes
			// "a.html?wxPhone=<phone>" and "a.html?x=1" becomes "a.html?x=1&wxPhone=<phone>".
			if(!url.contains("wxPhone=")){

				if(!url.contains("?")){
					url = shareEntity.getContentUrl()+"?wxPhone="+LoginUtils.getLoginMsg(params.getContext()).getUser_phone();
				}else{
					url = shareEntity.getContentUrl()+"&wxPhone="+LoginUtils.getLoginMsg(params.getContext()).getUser_phone();
				}
			}
		}
        GlobalValue.isFromGoodsDetailActivity = true;
		String content = shareEntity.getShareContent();
		String imageUrl = shareEntity.getPicUrl();
        if(content == null){
            content = "null";
        }
        // An empty or null picture URL falls back to the app launcher drawable as the share image.
        if (TextUtils.isEmpty(imageUrl)) {
            // The context is cast to Activity, so callers must build ShareParams with an Activity
            // context.
            ShareUtils.openShare((Activity) params.getContext(), "来自乐购坊的分享", R.drawable.launcher, content,
                    url);
        } else {
            ShareUtils.openShare((Activity) params.getContext(), "来自乐购坊的分享", imageUrl, content,
                    url);
        }
		isShareViewShow = true;
    }
}
