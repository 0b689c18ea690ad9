/*
 * Shows an invite-reward page that fetches share data from the server when created, fills the page
 * from it, and lets the user share a personalised link to several platforms or view and save a QR
 * code. onCreate runs init, which binds the views, wires the clicks and then starts the request.
 * The response is kept in mFriendShareData, which both share actions read: until it arrives, link
 * sharing shows a toast and the QR button does nothing. The QR code appears in an overlay layout
 * that hides the navigation bar, and every path that closes the overlay shows the bar again.
 */
package com.raltelin.qianheshengyun.app.module.person;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtils;
import com.raltelin.qianheshengyun.app.common.util.PermissionDialogUtils;
import com.raltelin.qianheshengyun.app.common.util.SaveQRCodeUtils;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.entity.requestentity.FriendShareRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.FriendShareResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseFrameSwipBackActivity;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.share.ShareUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WelFareActivity extends BaseFrameSwipBackActivity implements View.OnClickListener {

	private final String TAG = WelFareActivity.class.getSimpleName();

	private ImageView mImageBack;
	private TextView mTextTitle;
	private RelativeLayout mLayoutScan;
	private ImageView mImageScan;

	/**
	 * Share data from the last successful response. It is null until then and is replaced on each
	 * success; doShare and doShareErweima check it before use.
	 */
	private FriendShareResponseEntity mFriendShareData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);



		init();
	}

	private Button btnLookInviteDetail;
	private TextView tvWeiXin;//微信
	private TextView tvWeiXinCircle;//微信圈
	private TextView tvSina;//微博
	private TextView tvQQ;//QQ
	private TextView tvSMS;//短信
	private TextView tvErWeiMa;//二维码
	private TextView tvRuleDetial;//规则文字
	private ImageView ivWelfareIcon;
	private TextView tvRuleTitle;

	/**
	 * Views must be bound before listeners are set, and the request is sent last because its
	 * callback writes into those views.
	 */
	private void init() {
		findView();
		setListener();
		requestShareInfo();
	}


	private void findView(){
		btnLookInviteDetail = findViewById(R.id.btn_look_invite_detail);
		tvWeiXin = findViewById(R.id.tv_weixi);
		tvWeiXinCircle = findViewById(R.id.tv_weixi_circle);
		tvSina = findViewById(R.id.tv_sina);
		tvQQ = findViewById(R.id.tv_qq);
		tvSMS = findViewById(R.id.tv_sms);
		tvErWeiMa = findViewById(R.id.tv_erweima);
		tvRuleDetial = findViewById(R.id.tv_rule_detail);
		ivWelfareIcon = findViewById(R.id.iv_welfare_pic);
		tvRuleTitle = findViewById(R.id.tv_rule_title);
		this.mLayoutScan = (RelativeLayout) findViewById(R.id.erweima_layout);
		this.mImageScan = (ImageView) findViewById(R.id.iv_erweima);
		this.mImageBack = (ImageView) findViewById(R.id.tittle_back);
		this.mTextTitle = (TextView) findViewById(R.id.tv_optionName);
		// The banner height is the window width divided by this ratio: on a window 1080 pixels
		// wide, 1080 / 2.909 = 371.25, which the int cast makes 371.
		final float rq = (float) 2.909090909090909090909090909091;
		float h = DeviceUtils.getWindowWidth(getApplicationContext()) / rq;
		// Fresh params replace whatever the layout file set on the banner, so its width becomes
		// the full window width.
		android.widget.LinearLayout.LayoutParams rp = new android.widget.LinearLayout.LayoutParams(DeviceUtils.getWindowWidth(getApplicationContext()), (int)h);
		ivWelfareIcon.setLayoutParams(rp);
	}

	private void setListener(){
		btnLookInviteDetail.setOnClickListener(this);
		tvWeiXin.setOnClickListener(this);
		tvWeiXinCircle.setOnClickListener(this);
		tvSina.setOnClickListener(this);
		tvQQ.setOnClickListener(this);
		tvSMS.setOnClickListener(this);
		tvErWeiMa.setOnClickListener(this);
		this.mImageBack.setOnClickListener(this);
		// The QR image gets a plain click here to close the overlay; showErWeiMaDialog later adds
		// its long-press save handler.
		this.mImageScan.setOnClickListener(this);
	}


	@Override
	protected String initPageCode() {
		return "1082";
	}

	@Override
	protected int onLayoutInflate() {
		return R.layout.activity_welfare;
	}


	@Override
	public void onClick(View v) {
		// Each share button logs its own event code before acting. The back arrow and a tap on the
		// QR image both close the overlay and restore the navigation bar without finishing the
		// page.
		switch (v.getId()){
			//微信
			case R.id.tv_weixi:
				RecordAgent.onEvent(getApplicationContext(), "1543");
				doShare(SHARE_MEDIA.WEIXIN);
				break;
			//微信圈
			case R.id.tv_weixi_circle:
				RecordAgent.onEvent(getApplicationContext(), "1544");
				doShare(SHARE_MEDIA.WEIXIN_CIRCLE);
				break;
			//微博
			case R.id.tv_sina:
				RecordAgent.onEvent(getApplicationContext(), "1545");
				doShare(SHARE_MEDIA.SINA);
				break;
			//QQ
			case R.id.tv_qq:
				RecordAgent.onEvent(getApplicationContext(), "1546");
				doShare(SHARE_MEDIA.QQ);
				break;
			case R.id.tv_sms:
				RecordAgent.onEvent(getApplicationContext(), "1547");
				doShare(SHARE_MEDIA.SMS);
				break;
			//二维码
			case R.id.tv_erweima:
				RecordAgent.onEvent(getApplicationContext(), "1548");
				doShareErweima();
				break;

			//查看具体规则
			case R.id.btn_look_invite_detail:
				RecordAgent.onEvent(getApplicationContext(), "1549");
				openLookInviteDetailPage();
				break;
			case R.id.tittle_back:
			case R.id.iv_erweima:
				this.mLayoutScan.setVisibility(View.GONE);
				this.navigationController.hideNavigation(false);
				break;
		}
	}


	private void  openLookInviteDetailPage(){
		// The intent is routed through IntentBus with this class's name as the source, rather than
		// being started directly.
		Intent intent = new Intent(this, InviteDetailActivity.class);
		DalsazaIntent dalsazaIntent=new DalsazaIntent(WelFareActivity.class.getName(), intent,null);
		IntentBus.getInstance().startActivity(this,dalsazaIntent);
	}

	/**
	 * Description: 执行分享操作
	 *
	 * @param mShareType 分享平台
	 */
	private void doShare(SHARE_MEDIA mShareType) {
		String shareLink = "", shareImgUrl = "", phonenum = "", headPic = "", nickName = "", shareTitle = "", shareContent = "";
		// Without server data there is nothing to share, so a toast is shown instead.
		if(mFriendShareData==null){
			ToastUtils.showToast(this, getString(R.string.share_not_support));
			return;
		}
		// The logged-in user's phone, head photo and name become query parameters of the shared
		// link.
		Login user = LoginUtils.getLoginMsg(getApplicationContext());
		try {
			// If encoding fails, nickName stays empty and its parameter is left out below.
			nickName = URLEncoder.encode(user.username, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		if (mFriendShareData.getShareLink() == null) {
			shareLink = "";
		} else {
			// The trailing ? lets the parameters follow directly: the first one, pm=, has no
			// ampersand, and the later ones begin with &.
			shareLink = mFriendShareData.getShareLink() + "?";
		}

		if (user.getUser_phone() == null) {
			phonenum = "";
		} else {
			phonenum = "pm=" + user.getUser_phone();
		}
		if (user.userheadphoto == null) {
			headPic = "";
		} else {
			headPic = "&headImg=" + user.userheadphoto;
		}
		if (TextUtils.isEmpty(nickName)) {
			nickName = "";
		} else {
			nickName = "&nickNm=" + nickName;
		}

		// Parameters are appended only when a link exists. For example, link L with a phone, no
		// photo and the name ab gives L?pm=<phone>&nickNm=ab, while a null link leaves the URL
		// empty whatever the user data is.
		if (!TextUtils.isEmpty(shareLink)) {
			shareImgUrl = shareLink + phonenum + headPic + nickName;
		}

		// Empty content falls back to a string resource, but the title falls back to a fixed text
		// only when it is null, so an empty title is passed on as it is.
		shareContent = TextUtils.isEmpty(mFriendShareData.getShareContent()) ? getString(R.string.welfare_share_sms_content_default) : mFriendShareData.getShareContent();

		shareTitle = mFriendShareData.getShareTitle() == null ? "惠家有新人礼券" : mFriendShareData.getShareTitle();

		LogUtils.e("data===","分享内容：---"+shareTitle+"==="+mFriendShareData.getSharePic()+"---"+shareContent+"==="+shareImgUrl);
		// Without a server picture, the bundled bg_logo drawable is shared instead.
		if (TextUtils.isEmpty(mFriendShareData.getSharePic())) {
			ShareUtils.share(this, shareTitle, R.drawable.bg_logo, shareContent, shareImgUrl, mShareType);
		} else {
			ShareUtils.share(this, shareTitle, mFriendShareData.getSharePic(), shareContent, shareImgUrl, mShareType);
		}

	}



	private void doShareErweima() {
		// Does nothing, with no message, when data has not arrived or has no QR link.
		if (this.mFriendShareData != null && !TextUtils.isEmpty(this.mFriendShareData.getQrcodeLink())) {
			this.showErWeiMaDialog(this.mFriendShareData.getQrcodeLink());
		}
	}


	private void showErWeiMaDialog(String link) {
		// The navigation bar stays hidden while the overlay is shown; each path that hides the
		// overlay shows it again.
		this.navigationController.hideNavigation(true);
		this.mTextTitle.setText(getString(R.string.welfare_huijiayou_title));
		this.mLayoutScan.setVisibility(View.VISIBLE);
		ImageLoadManager.getInstance().getFrame().loadImage(this, link, this.mImageScan);
		// These listeners are set again on every call, replacing earlier ones. A tap anywhere on
		// the overlay logs an event and closes it.
		this.mLayoutScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RecordAgent.onEvent(getApplicationContext(), "1550");
				WelFareActivity.this.navigationController.hideNavigation(false);
				WelFareActivity.this.mLayoutScan.setVisibility(View.GONE);
			}
		});
		// A long press asks whether to save the QR image. Returning true stops the press from also
		// counting as a click, which would close the overlay.
		this.mImageScan.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				final JYDialog myDialog = new JYDialog(WelFareActivity.this, null, true);
				myDialog.setTitleIsVisible(false);
				myDialog.setContentGravity("是否保存您的二维码信息到本地？");
				myDialog.setOkText("保存", new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								/**
								 * 申请读写权限
								 */
								new PermissionDialogUtils().showReadWriteDialog(WelFareActivity.this, new PermissionDialogUtils.TipListener() {
									@Override
									public void tipComplete() {
										// An explanation dialog comes first, and only after it
										// completes are both storage permissions requested.
										// requestEach delivers one result per permission, so this
										// consumer runs once for each of the two.
										new RxPermissions(WelFareActivity.this).requestEach("android.permission.WRITE_EXTERNAL_STORAGE",
												"android.permission.READ_EXTERNAL_STORAGE")
												.subscribe(new Consumer<Permission>() {
													@Override
													public void accept(Permission permission) throws Exception {
														if (permission.granted) {
															// The grant is remembered in shared preferences
															// under this key.
															SPUtil.put("isGetReadWritePermissions", true);
															saveQrCodeImage(myDialog);
														} else if (permission.shouldShowRequestPermissionRationale) {
															//点击拒绝
															dismissDialog(myDialog);
															ToastUtils.showToast(WelFareActivity.this, getResources().getString(R.string.please_open_storage_permission));
														} else {
															//点击拒绝并且不再询问
															dismissDialog(myDialog);
															// Denied for good: the dialog and overlay close, and
															// 500 ms later PermissionUtil shows a dialog naming
															// the storage permission.
															new Handler().postDelayed(new Runnable() {
																@Override
																public void run() {
																	PermissionUtil.showPermissionDialog(WelFareActivity.this, getResources().getString(R.string.storage_permission_name), false);
																}
															}, 500);
														}
													}
												});
									}
								});
							}

						}
				).setCancelText("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cancel closes only the dialog; the overlay stays open.
						myDialog.dismiss();
					}
				}).show();
				return true;
			}
		});
	}

	private void saveQrCodeImage(JYDialog dialog) {
		try {
			// The drawing cache provides a bitmap of what the ImageView currently shows, which is
			// saved to the gallery as info_scan.png; the cache is turned off again afterwards.
			mImageScan.setDrawingCacheEnabled(true);
			boolean isSaveSuccess = SaveQRCodeUtils.saveImageToGallery(this, mImageScan.getDrawingCache(), "info_scan.png");
			if (isSaveSuccess) {
				ToastUtils.showToast(this, getString(R.string.save_success));
			} else {
				ToastUtils.showToast(this, getString(R.string.save_failed));
			}
			mImageScan.setDrawingCacheEnabled(false);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs whether the save succeeded, failed or threw an Exception, so the dialog and overlay
		// close in each of these cases.
		dismissDialog(dialog);
	}


	private void dismissDialog(JYDialog dialog) {
		// Closes the confirm dialog and the QR overlay and restores the navigation bar, so each
		// permission outcome and each save leaves the page in its normal state.
		dialog.dismiss();
		this.mLayoutScan.setVisibility(View.GONE);
		this.navigationController.hideNavigation(false);
	}

	/**
	 * Description: 请求分享数据
	 */
	private void requestShareInfo() {
		// The API name is used both to build the request parameters and as the path appended to
		// the server URL, and the response is parsed into FriendShareResponseEntity.
		HttpHelper http = new HttpHelper(this);
		FriendShareRequestEntity requestEntity = new FriendShareRequestEntity();
		RequestParams params = JYHttpHandler.getRequest(this, requestEntity, "com_cmall_familyhas_api_ApiRecommendedFrPageInfo");
		LogUtils.d(TAG, "请求参数：" + params.toString());
		http.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiRecommendedFrPageInfo", params, FriendShareResponseEntity.class, new RequestListener() {

			@Override
			public void onHttpRequestSuccess(String requestUrl, HttpContext context) {
				super.onHttpRequestSuccess(requestUrl, context);
				LogUtils.d(TAG, "返回参数：" + context.getResponse());
				// The field is overwritten even with null, so a response that parses to null
				// disables sharing again; the page is filled only from non-null data.
				mFriendShareData = (FriendShareResponseEntity) context.getResponseObject();
				if (mFriendShareData != null) {
					setShareInfo(mFriendShareData);
				}
			}

		});
	}




	private void setShareInfo(FriendShareResponseEntity data) {
		// Only non-empty server values replace the title and rule texts, so otherwise the layout's
		// own texts remain.
		if (!TextUtils.isEmpty(data.getPageTitle())) {
			this.navigationController.setTitle(data.getPageTitle());
		}
		if (!TextUtils.isEmpty(data.getRuleTitle())) {
			tvRuleTitle.setText(data.getRuleTitle());
		}
		if (!TextUtils.isEmpty(data.getRecommendRuleInfo())) {
			tvRuleDetial.setText(data.getRecommendRuleInfo());
		}

		// The banner image is requested on every response, with the default_big_bg drawable passed
		// along with it.
		ImageLoadManager.getInstance().getFrame().loadImage(this, data.getImgUrl(), ivWelfareIcon, R.drawable.default_big_bg);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open QR overlay and finishes the page only when none is shown; the
		// back key is handled here and never passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 扫描分享二维码界面
			if (this.mLayoutScan.isShown()) {
				this.mLayoutScan.setVisibility(View.GONE);
				this.navigationController.hideNavigation(false);
			} else {
				finish();
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}


}
