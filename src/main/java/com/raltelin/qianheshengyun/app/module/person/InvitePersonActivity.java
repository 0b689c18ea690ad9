/*
 * Shows an invite-a-friend page. On creation it binds views and posts one request for the page's
 * share data. When the result code is 1, it fills in the titles, the rule text and an optional
 * cash amount, and copies the share fields into members. The invite button opens a share board:
 * its platform buttons build a per-user link and share it, and its extra QR-code button lays a QR
 * image over the page. mFriendShareData is set only by the request callback and gates both share
 * paths, so until it arrives the button shows a toast instead. The back key, a tap on the overlay
 * and the save-image flow each hide that overlay and bring back the navigation bar.
 */
package com.raltelin.qianheshengyun.app.module.person;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.view.dialog.JYDialog;
import com.raltelin.library.common.entity.Login;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.permission.PermissionUtil;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.PermissionDialogUtils;
import com.raltelin.qianheshengyun.app.common.util.SaveQRCodeUtils;
import com.raltelin.qianheshengyun.app.common.util.ShareUtil_Compress;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.entity.requestentity.FriendShareRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.FriendShareResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseFrameSwipBackActivity;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.share.ShareUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class InvitePersonActivity extends BaseFrameSwipBackActivity implements View.OnClickListener, ANSAutoPageTracker {
	// 现金红包描述
	private LinearLayout ll_couponDesc;
	// 现金金额
	private TextView tv_rntNum;
	// 二维码的布局
	private RelativeLayout mLayoutScan;
	// 扫一扫的图片
	private ImageView mImageScan;
	// 立即邀请
	private TextView tv_inviteAtOnce;
	// 查看邀请明细
	private LinearLayout ll_lookInviteRecord;
	// 邀请返现
	private TextView tv_inviteTitle;
	// 规则明细
	private TextView tv_recommendRuleInfo;

	/**
	 * Tag for the debug logs of the outgoing request and the raw response.
	 */
	private final String TAG = InvitePersonActivity.class.getSimpleName();
	// 返回数据
	private FriendShareResponseEntity mFriendShareData;
	// dialog
	private ProgressDialog mProgressDialog;
	private TextView mTextTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		init();
	}

	private void init() {
		// findView must run first, because setInfo, reached from the request callback, writes into
		// the views it binds.
		findView();
		requestInfo();
	}

	private void findView() {
		ll_couponDesc = (LinearLayout) findViewById(R.id.ll_couponDesc);
		tv_rntNum = (TextView) findViewById(R.id.tv_rntNum);
		mLayoutScan = (RelativeLayout) findViewById(R.id.erweima_layout);
		mImageScan = (ImageView) findViewById(R.id.iv_erweima);
		tv_inviteAtOnce = (TextView) findViewById(R.id.tv_inviteAtOnce);
		// Both clickable views route to this activity's onClick, which switches on the view id.
		tv_inviteAtOnce.setOnClickListener(this);
		ll_lookInviteRecord = (LinearLayout) findViewById(R.id.ll_lookInviteRecord);
		ll_lookInviteRecord.setOnClickListener(this);
		tv_inviteTitle = (TextView) findViewById(R.id.tv_inviteTitle);
		tv_recommendRuleInfo = (TextView) findViewById(R.id.tv_recommendRuleInfo);
		// A second title view that showErWeiMaDialog rewrites while the QR overlay is shown.
		mTextTitle = (TextView) findViewById(R.id.tv_optionName);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_inviteAtOnce:
				//点击分享
				if(mFriendShareData == null){
					ToastUtils.showToast(InvitePersonActivity.this,getString(R.string.share_not_support));
				}else{
					// Opens the share board; whichever platform is picked, doShare rebuilds the
					// payload from mFriendShareData rather than from these arguments.
					UMImage umAlert = new UMImage(this, mSharePic);
					openShareDialog(InvitePersonActivity.this, "来自惠家有的分享", mShareTitle, mShareLink, umAlert);
				}
				break;
			case R.id.ll_lookInviteRecord:
				// An analytics event is recorded before the invite record page is opened.
				RecordAgent.onEvent(getApplicationContext(),"1549");
				openLookInviteDetailPage();
				break;
		}


	}
	
	//进入邀请记录页面
	private void openLookInviteDetailPage(){
		Intent intent = new Intent(this,InviteRecordDetailActivity.class);
		// The intent is wrapped with this class's name as its source and handed to IntentBus,
		// which starts the record page.
		DalsazaIntent dalsazaIntent = new DalsazaIntent(InvitePersonActivity.class
				.getName(), intent, null);
		IntentBus.getInstance().startActivity(this, dalsazaIntent);
	}

	@Override
	protected int onLayoutInflate() {
		return R.layout.activity_invite_person;
	}
	
	@Override
	protected String initPageCode() {
		// Fixed page code that the base activity asks for.
		return "1082";
	}

	@Override
	public String registerPageUrl() {
		return null;
	}

	private void requestInfo() {
		HttpHelper httpHelper = new HttpHelper(this);
		// The same API name builds the request parameters and, appended to ERP_URL, gives the
		// endpoint path.
		RequestParams request = JYHttpHandler.getRequest(this, new FriendShareRequestEntity(), "com_cmall_familyhas_api_ApiRecommendedFrPageInfo");
		LogUtils.d(TAG, "请求参数：" + request.toString());
		String url= ServiceConfig.ERP_URL+"com_cmall_familyhas_api_ApiRecommendedFrPageInfo";
		httpHelper.doPost(url,request, FriendShareResponseEntity.class, new RequestListener() {
			@Override
			public void onHttpRequestBegin(String url) {
				super.onHttpRequestBegin(url);
				// The progress dialog opened here is closed in both onHttpRequestComplete and
				// onHttpRequestSuccess, each time behind a null check.
				mProgressDialog = ProgressDialogUtils.getProgressDialog("加载中...", InvitePersonActivity.this, false);
			}

			@Override
			public void onHttpRequestComplete(String url, HttpContext context) {
				super.onHttpRequestComplete(url, context);
				if (mProgressDialog != null) {
					ProgressDialogUtils.CloseProgressDialog(mProgressDialog);
				}
			}

			@Override
			public void onHttpRequestSuccess(String url, HttpContext httpContext) {
				super.onHttpRequestSuccess(url, httpContext);
				if (mProgressDialog != null) {
					ProgressDialogUtils.CloseProgressDialog(mProgressDialog);
				}

				LogUtils.d(TAG, "返回参数：" + httpContext.getResponse());
				// The helper parses the body into the FriendShareResponseEntity class passed to
				// doPost; a null result leaves the page unfilled.
				mFriendShareData = (FriendShareResponseEntity) httpContext.getResponseObject();
				if (mFriendShareData == null) {
					return;
				}
				// Any code other than 1 shows the server's message as a toast and skips setInfo.
				if (1 != mFriendShareData.getResultCode()) {
					Toast.makeText(InvitePersonActivity.this, mFriendShareData.getResultMessage(), Toast.LENGTH_SHORT).show();
					return;
				}
				setInfo(mFriendShareData);
			}
		});

	}

	private void setInfo(FriendShareResponseEntity friendShareData) {

		// A text field is only overwritten when the response value is non-empty, so layout
		// defaults stay for missing values; the page title alone falls back to a fixed string.
		String ruleTitle = friendShareData.getRuleTitle();
		if (!TextUtils.isEmpty(ruleTitle)) {
			tv_inviteTitle.setText(ruleTitle);
		}
		String pageTitle = friendShareData.getPageTitle();
		if (!TextUtils.isEmpty(pageTitle)) {
			navigationController.setTitle(pageTitle);
		}else{
			navigationController.setTitle("推荐有礼");
		}

		String recommendRuleInfo = friendShareData.getRecommendRuleInfo();
		if (!TextUtils.isEmpty(recommendRuleInfo)) {
			tv_recommendRuleInfo.setText(recommendRuleInfo);
		}

		// The invite button reads these copies, while doShare reads mFriendShareData directly.
		mShareContent = friendShareData.getShareContent();
		mShareLink = friendShareData.getShareLink();
		mSharePic = friendShareData.getSharePic();
		mShareTitle = friendShareData.getShareTitle();

		String rntNum = friendShareData.getRntNum();
		// The cash section is visible only when an amount string is present, and hidden otherwise.
		if (!TextUtils.isEmpty(rntNum)) {
			ll_couponDesc.setVisibility(View.VISIBLE);
			tv_rntNum.setText(rntNum);
		} else {
			ll_couponDesc.setVisibility(View.GONE);
		}
	}


	/**
	 * Share fields filled by setInfo; they stay null until a response with code 1 arrives.
	 */
	private String mShareContent;
	private String mShareLink;
	private String mSharePic;
	private String mShareTitle;

	/** 调分享模版面板 */
	private void openShareDialog(final Activity context, String uid, String title, String url, UMImage thumb) {
		// The board offers five platforms plus a custom QR button, and the label given to
		// addButton is the key the click callback matches on.
		ShareBoardConfig shareBoardConfig = getShareBoardConfig();
		new ShareAction(context)
				.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,
						SHARE_MEDIA.QQ,SHARE_MEDIA.SMS)
				.addButton("二维码", "welfare_erweima", "welfare_share_erweima", "welfare_share_erweima")
				.withMedia(new UMImage(this,R.drawable.launcher))
				.setCallback(umShareListener).setShareboardclickCallback(new ShareBoardlistener() {
			@Override
			public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
				// The match is on the display word, so this string must stay identical to the
				// label passed to addButton.
				if(snsPlatform.mShowWord.equals("二维码")){
					doShareErweima();
				}else{
					// Every other button passes its platform to doShare, which builds the link and
					// content itself.
					doShare(snsPlatform.mPlatform);
				}
			}
		}).open(shareBoardConfig);
	}




	private ShareBoardConfig getShareBoardConfig() {
		// Board without title, indicator or cancel button, anchored at the bottom on white, with
		// no shaped item backgrounds.
		ShareBoardConfig config = new ShareBoardConfig();
		config.setTitleVisibility(false);
		config.setTitleText("");
		config.setIndicatorVisibility(false);
		config.setCancelButtonVisibility(false);
		config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
		config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
		config.setShareboardBackgroundColor(Color.WHITE);
		return config;
	}

	private void doShareErweima() {
		// With no data or an empty QR link, picking the QR button has no visible effect.
		if(mFriendShareData != null){
			if(!TextUtils.isEmpty(mFriendShareData.getQrcodeLink())){
				showErWeiMaDialog(mFriendShareData.getQrcodeLink());
			}
		}
	}

	private void showErWeiMaDialog(String qrcodeLink) {
		// Not a real dialog. It hides the navigation bar, sets both title views to the same
		// string, shows the full-page overlay and loads the QR image from its URL.
		navigationController.hideNavigation(true);
		tv_inviteTitle.setText(getString(R.string.welfare_huijiayou_title));
		mLayoutScan.setVisibility(View.VISIBLE);
		mTextTitle.setText(getString(R.string.welfare_huijiayou_title));
		ImageLoadManager.getInstance().getFrame().loadImage(this, qrcodeLink, mImageScan);
		// The listeners are set again each time the overlay opens. A tap anywhere on the overlay
		// logs an event and closes it.
		mLayoutScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RecordAgent.onEvent(getApplicationContext(),"1550");
				navigationController.hideNavigation(false);
				mLayoutScan.setVisibility(View.GONE);
			}
		});
		// A long press asks for confirmation before saving; returning true consumes the press so
		// no click follows.
		mImageScan.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				final JYDialog myDialog = new JYDialog(InvitePersonActivity.this, null, true);
				myDialog.setTitleIsVisible(false);
				myDialog.setContentGravity("是否保存您的二维码信息到本地？");
				myDialog.setOkText("保存", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The app's own explanation dialog is shown first, and the system
						// permission request starts only from its tipComplete.
						new PermissionDialogUtils().showReadWriteDialog(InvitePersonActivity.this, new PermissionDialogUtils.TipListener() {
							@Override
							public void tipComplete() {
								RxPermissions rxPermissions = new RxPermissions(InvitePersonActivity.this);
								// requestEach emits a separate Permission for each name, so accept
								// runs once for the write permission and once for the read
								// permission.
								rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
									@Override
									public void accept(Permission permission) throws Exception {
										if(permission.granted){
											// The grant is remembered in shared preferences under
											// this key before saving.
											SPUtil.put("isGetReadWritePermissions",true);
											saveQrCodeImage(myDialog);
										}else if(permission.shouldShowRequestPermissionRationale){
											dismissDialog(myDialog);
											// 用户开始权限点击禁止或拒绝，未来得及勾选“Don’t ask again”
											ToastUtils.showToast(InvitePersonActivity.this, getResources().getString(R.string.please_open_storage_permission));
										}else{
											// Denied without a rationale to show: close
											// everything, then after 500 ms open the app's storage
											// permission dialog.
											dismissDialog(myDialog);
											new Handler().postDelayed(new Runnable() {
												@Override
												public void run() {
													PermissionUtil.showPermissionDialog(InvitePersonActivity.this,getResources().getString(R.string.storage_permission_name), false);
												}
											}, 500);
										}
									}
								});
							}
						});

					}
				}).setCancelText("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						myDialog.dismiss();
					}
				}).show();
				return true;
			}
		});
	}

	private void saveQrCodeImage(JYDialog myDialog) {
		try {
			// The image is saved from the view's rendered drawing cache, which is enabled only for
			// the copy and disabled afterwards.
			mImageScan.setDrawingCacheEnabled(true);
			if (SaveQRCodeUtils.saveImageToGallery(this, mImageScan.getDrawingCache(), "info_scan.png")) {
				ToastUtils.showToast(InvitePersonActivity.this,getString(R.string.save_success));
			} else {
				ToastUtils.showToast(InvitePersonActivity.this,getString(R.string.save_failed));
			}
			mImageScan.setDrawingCacheEnabled(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This sits outside the try, so the dialog and overlay close whether saving succeeded,
		// failed or threw.
		dismissDialog(myDialog);
	}

	private void dismissDialog(JYDialog myDialog) {
		// Closes the confirm dialog and the QR overlay together, and shows the navigation bar
		// again.
		myDialog.dismiss();
		mLayoutScan.setVisibility(View.GONE);
		navigationController.hideNavigation(false);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// isShown is also false when an ancestor is hidden. The back key first closes the
			// overlay, and only finishes the page when no overlay is showing.
			boolean shown = mLayoutScan.isShown();
			if(shown){
				mLayoutScan.setVisibility(View.GONE);
				navigationController.hideNavigation(false);
			}else{
				finish();
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}




	private void doShare(SHARE_MEDIA platform) {
		// Same guard as the invite button, for board clicks that arrive before any data.
		if(mFriendShareData == null){
			ToastUtils.showToast(InvitePersonActivity.this,getString(R.string.share_not_support));
			return;
		}

		Login loginMsg = LoginUtils.getLoginMsg(getApplicationContext());

		String nickName = "";
		try {
			// The nickname is URL-encoded as UTF-8; if encoding fails it stays empty and the
			// nickNm parameter is left out.
			nickName = URLEncoder.encode(loginMsg.username,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// For link L, phone P, photo H and nickname N this yields "L?pm=P&headImg=H&nickNm=N";
		// without a phone it yields "L?&headImg=H&nickNm=N". A null link empties join, which makes
		// targetUrl empty whatever the user fields are.
		String join = mFriendShareData.getShareLink() == null?"":mFriendShareData.getShareLink()+"?";
		String memberPhone = loginMsg.getUser_phone() == null?"":("pm="+loginMsg.getUser_phone());
		String memberHeadImage = loginMsg.userheadphoto == null ? "":("&headImg="+loginMsg.userheadphoto);
		String memberNickName = TextUtils.isEmpty(nickName) ? "": ("&nickNm="+nickName);
		String targetUrl = (!TextUtils.isEmpty(join)) ? (join + memberPhone + memberHeadImage + memberNickName):"";
		// The content falls back to a string resource when it is null or empty, but the title
		// falls back only when null, so an empty title is kept.
		String mContent = TextUtils.isEmpty(mFriendShareData.getShareContent()) ? (getString(R.string.welfare_share_sms_content_default)):mFriendShareData.getShareContent();
		String mTitle = mFriendShareData.getShareTitle() == null ? "惠家有新人礼券":mFriendShareData.getShareTitle();
		LogUtils.e("data===","分享内容：---"+mTitle +"==="+ mFriendShareData.getSharePic()+"---"+ mContent+"==="+targetUrl);
		// Without a share picture the bundled logo is used; otherwise the picture URL goes through
		// the compressing share helper.
		if(mFriendShareData.getSharePic() == null || TextUtils.isEmpty(mFriendShareData.getSharePic())){
			ShareUtils.share(InvitePersonActivity.this,mTitle,R.drawable.bg_logo, mContent,targetUrl,platform);
		}else{
			ShareUtil_Compress.shareCompressPic(InvitePersonActivity.this,mTitle,mFriendShareData.getSharePic(),mContent,targetUrl,platform);
		}
	}

	/**
	 * Attached to the board's ShareAction. Success and failure are reported by toast, and a cancel
	 * is only logged.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(InvitePersonActivity.this,"分享成功啦",Toast.LENGTH_LONG).show();
			Log.e("ShareUtils",platform +" 分享成功啦");
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(InvitePersonActivity.this,"小主，不好意思，分享失败啦",Toast.LENGTH_LONG).show();
			if(t != null){
				Log.d("ShareUtils","throw:" + t.getMessage());
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Log.e("ShareUtils",platform +" 分享取消了");
		}

		@Override
		public void onStart(SHARE_MEDIA share_media) {
		}
	};

	private static UMWeb web;

	@Override
	public Map<String, Object> registerPageProperties() {
		// Page properties come from RecordAgent2FZ, keyed by this class's simple name.
		return RecordAgent2FZ.getInstance().getPageProperties(InvitePersonActivity.class.getSimpleName());
	}
}
