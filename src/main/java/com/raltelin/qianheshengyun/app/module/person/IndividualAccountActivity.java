/*
 * Shows the signed-in user's profile (head photo, nickname, delivery address, gender, birthday,
 * completion percentage) and lets each field be edited. initData sends one request type for every
 * case: type "1" only fetches, while "2", "3" and "4" also carry the address, gender or birthday
 * held in the pending fields. The shared requestlistener then redraws every view from the server's
 * reply, so a picker changes nothing on screen until the server answers. Photo and nickname edits
 * go through other activities and come back through onActivityResult, which shows the returned
 * path or name locally without sending a request.
 */
package com.raltelin.qianheshengyun.app.module.person;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.FileUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.utils.ToastView;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.roundimage.CircularImageView;
import com.raltelin.qianheshengyun.app.entity.requestentity.UserInfoRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.UserInfoResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.address.SelectAddressPop;
import com.raltelin.qianheshengyun.app.module.person.photo.PhotoActionSheet;
import com.raltelin.qianheshengyun.app.module.person.photo.PhotoAlbumActivity;
import com.raltelin.qianheshengyun.app.module.person.photo.PhotoGlobaValue;
import com.raltelin.qianheshengyun.app.module.person.photo.PhotoOperateActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class IndividualAccountActivity extends BaseActivity implements PhotoActionSheet.PhotosActionSheetListener {
	private RelativeLayout mLayoutUserName, mSexLayout, mMyBrithday, mAddress; // 整体布局-账户名字；性别：男/女；生日；收货地址

	private CircularImageView mImageHeadPhoto; // 圆图像
	private TextView mTextUserName;
	private TextView mSex;// 性别
	private TextView mMyBrithdayText;// 生日
	private LinearLayout llAll;
	/**
	 * Pending values chosen in the address, gender and birthday pickers; initData reads only the
	 * one that matches its update type, so each must be set before initData is called with that
	 * type.
	 */
	private String address = "";
	private String addressName = "";
	private String birthday = "";
	private String gender = "";

	/**
	 * Holds avatarStatus from the last successful response, so it stays null until the first load
	 * succeeds; only the value "1" opens the photo sheet.
	 */
	private String canModifyHeadPhoto;

	/** 收货地址 */
	private TextView mMyAddress;
	/** 进度条部分 */
	private ProgressBar progressBar;
	private TextView tvProgressText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_individual_account);
		initView();
		// Type "1" sends an empty entity, which loads the current profile without changing
		// anything.
		initData("1");
		initListener();
	}

	private void initListener() {

		mLayoutUserName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RecordAgent.onEvent(IndividualAccountActivity.this,"3021");
				Intent nameIntent = new Intent(IndividualAccountActivity.this, ModifyUserNameActivity.class);// 跳转到昵称修改界面
				// With an empty name no "username" extra is sent, and the label falls back to the
				// default tip text.
				if (!TextUtils.isEmpty(mTextUserName.getText().toString())) {
					nameIntent.putExtra("username", mTextUserName.getText().toString()); // 传递用户名
				} else {
					mTextUserName.setText(getString(R.string.default_username_tips));
				}
				startActivityForResult(nameIntent, PhotoGlobaValue.CHANGEUSERNAME);// 跳转
			}
		});
		mImageHeadPhoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RecordAgent.onEvent(IndividualAccountActivity.this,"3020");
				// Until the first response arrives this is null, and taps on the photo are
				// silently ignored.
				if (null != canModifyHeadPhoto) {

					if (canModifyHeadPhoto.equals("1")) {
						RecordAgent.onEvent(IndividualAccountActivity.this, "1807");
						PhotoActionSheet.getInstance(IndividualAccountActivity.this).showSheet(IndividualAccountActivity.this, null);
					} else {
						Toast.makeText(IndividualAccountActivity.this, getString(R.string.you_can_not_modify_head_photo), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		mAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RecordAgent.onEvent(IndividualAccountActivity.this,"3024");
				SelectAddressPop addressPopupWindow = new SelectAddressPop();
				//限制三级地址选择
				addressPopupWindow.getThreeAddress(true);
				addressPopupWindow.show(getSupportFragmentManager(), "address");
				addressPopupWindow.setOnSelectLocationCallback(new SelectAddressPop.OnSelectLocationCallback() {
					@Override
					public void callback(String province, String city, String county, String code1, String code) {
						// Only the last code argument is sent as the address; the display name
						// joins the three parts with single spaces, for example "P C D".
						address = code;
						addressName = province + " " + city + " " + county;

						initData("2");
					}
				});
			}
		});
		mSexLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RecordAgent.onEvent(IndividualAccountActivity.this,"3022");
				SexPopupWindow sexPopupWindow = new SexPopupWindow(IndividualAccountActivity.this);
				// A new window is built on every tap, so this check runs against that fresh
				// instance.
				if (sexPopupWindow.isShowing()) {
					return;
				} else {
					sexPopupWindow.setOnClickPopListener(new SexPopupWindow.OnPopupClickListener() {
						@Override
						public void onClick(String gender) {
							IndividualAccountActivity.this.gender = gender;
							initData("3");
							sexPopupWindow.dismiss();
						}
					});
					sexPopupWindow.showAtLocation(llAll, Gravity.BOTTOM, 0, 0);
				}
			}
		});
		mMyBrithday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RecordAgent.onEvent(IndividualAccountActivity.this,"3023");
				String birthdayText = mMyBrithdayText.getText().toString().trim();
				// The placeholder text is written by the response handler when the server has no
				// birthday, so matching it is how an unset birthday is detected; the two strings
				// must stay identical. Once a birthday is set, it can no longer be edited.
				if ("生日当天会收到示例商城的祝福".equals(birthdayText)) {
					ToastView.getInstance(IndividualAccountActivity.this).showLongWindowToast("请慎重填写，维护后不可以修改");

					// 时间选择器
					Calendar selectedDate = Calendar.getInstance();
					Calendar startDate = Calendar.getInstance();
					Calendar endDate = Calendar.getInstance();
					int year = endDate.get(Calendar.YEAR);
					int month = endDate.get(Calendar.MONTH);
					int day = endDate.get(Calendar.DAY_OF_MONTH);
					// Calendar months are zero-based, so 0 is January: the picker opens on
					// 2000-01-01 and allows dates from 1900-01-01 up to today.
					selectedDate.set(2000, 0, 1);
					startDate.set(1900, 0, 1);
					endDate.set(year, month, day);
					final TimePickerView pvTime = new TimePickerBuilder(IndividualAccountActivity.this, new OnTimeSelectListener() {
						@Override
						public void onTimeSelect(Date date, View v) {//选中事件回调
							birthday = getTime(date);
							initData("4");
							RecordAgent.onEvent(IndividualAccountActivity.this,"3031");

						}
					})
							.setType(new boolean[]{true,true,true,false,false,false})// 年月日时分秒 的显示与否，不设置则默认全部显示
							.setCancelText("取消")//取消按钮文字
							.setSubmitText("完成")//确认按钮文字
							.setContentTextSize(25)//滚轮文字大小
							.setTitleSize(18)//标题文字大小
							.setTitleText("请选择您的生日")//标题文字
							.setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
							.isCyclic(false)//是否循环滚动
							.setSubmitColor(Color.BLACK)//确定按钮文字颜色
							.setCancelColor(Color.parseColor("#666666"))//取消按钮文字颜色
									.setDate(selectedDate)
									.setRangDate(startDate, endDate)
									.setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
									.isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
							.build();
					pvTime.show();
					// Setting a listener on the picker's cancel button replaces the one already on
					// it, so this handler must dismiss the picker itself as well as log the event.
					View view = pvTime.findViewById(R.id.btnCancel);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							pvTime.dismiss();
							RecordAgent.onEvent(IndividualAccountActivity.this,"3032");
						}
					});

				} else {

					ToastView.getInstance(IndividualAccountActivity.this).showLongWindowToast("生日填写后不可修改");

				}
			}
		});

	}

	private String getTime(Date date) {
		// Produces the server's date form; for example, 1 March 1990 becomes "1990-03-01".
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}

	private void initView() {
		setHeadTiltil(R.id.title_myaccount, 0, getResources().getString(R.string.individual_account), this);
		llAll = findViewById(R.id.ll_all);
		mImageHeadPhoto = (CircularImageView) findViewById(R.id.my_account_photo_image);// 设置头像

		mLayoutUserName = (RelativeLayout) findViewById(R.id.my_account_name_layout); // 设置昵称布局
		mTextUserName = (TextView) findViewById(R.id.my_account_name); // 设置昵称

		mAddress = findViewById(R.id.my_account_address_layout);
		mMyAddress = findViewById(R.id.my_account_address); // 设置收货地址

		mSexLayout = (RelativeLayout) findViewById(R.id.my_account_sex_layout); // 设置性别
		mSex = (TextView) findViewById(R.id.my_account_sex);

		mMyBrithday = (RelativeLayout) findViewById(R.id.my_account_brithday_layout); // 设置生日
		mMyBrithdayText = (TextView) findViewById(R.id.my_account_brithday);

		progressBar = findViewById(R.id.progressBar);
		tvProgressText = findViewById(R.id.tv_progress_text);

	}

	private void initData(String updataType) {
		UserInfoRequestEntity entity = new UserInfoRequestEntity();
		// Type "1", or any unknown type, leaves every field of the entity unset, so the call
		// becomes a plain fetch.
		if (!"1".equals(updataType)) {
			if ("2".equals(updataType)) {
				entity.address = address;
				entity.addressName = addressName;
			} else if ("3".equals(updataType)) {
				entity.gender = gender;
			} else if ("4".equals(updataType)) {
				entity.birthday = birthday;
			}
		}
		// Every update type uses the same service code and URL; only the filled fields of the
		// entity differ.
		RequestParams requestParams = JYHttpHandler.getNativeRequest(this, entity, ServiceConfig.GET_NICK_HEAD);
		HttpHelper httpHelper = new HttpHelper(this);
		httpHelper.doPost(ServiceConfig.LOGIN_URL, requestParams, UserInfoResponseEntity.class, requestlistener);
	}

	/**
	 * Shared by all initData calls: each reply, whether from a load or an edit, rewrites every
	 * profile view.
	 */
	RequestListener requestlistener = new RequestListener() {
		public void onHttpRequestBegin(String url) {
			super.onHttpRequestBegin(url);
		};

		public void onHttpRequestSuccess(String result, HttpContext context) {
			super.onHttpRequestSuccess(result, context);

		};

		public void onHttpRequestFailed(String result, HttpContext context) {
			super.onHttpRequestFailed(result, context);
		};

		public void onHttpRequestComplete(String result, HttpContext context) {
			super.onHttpRequestComplete(result, context);
			UserInfoResponseEntity listResponseEntity = (UserInfoResponseEntity) context.getResponseObject();
			// With no parsed object or a result code other than 1, a network toast is shown and
			// every view keeps its old content.
			if (listResponseEntity == null || listResponseEntity.getResultCode() != 1) {

				ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.net_exception));
				return;
			}
			canModifyHeadPhoto = listResponseEntity.avatarStatus;
			showgetIntentName(listResponseEntity.nickName);
			showgetIntentHeadphoto(listResponseEntity.headPhoto);
			// 设置收货地址
			mMyAddress.setText(listResponseEntity.addressName);

			// 设置性别
			if ("Male".equals(listResponseEntity.gender)) {
				mSex.setText("男");
			} else if ("FeMale".equals(listResponseEntity.gender)) {
				mSex.setText("女");
			}

			// 设置生日
			if (TextUtils.isEmpty(listResponseEntity.birthday)) {
				mMyBrithdayText.setText("生日当天会收到示例商城的祝福");
				mMyBrithdayText.setTextColor(Color.parseColor("#999999"));
			} else {
				mMyBrithdayText.setText(listResponseEntity.birthday);
				mMyBrithdayText.setTextColor(Color.parseColor("#666666"));
			}
			// If infoCompletion is null, unboxing throws and the catch skips both views; otherwise
			// the value is cut to an int for the bar, so 66.5 gives a progress of 66 and the text
			// "信息完成度66.5%".
			try {
				Double infoCompletion = listResponseEntity.infoCompletion;
				progressBar.setProgress(infoCompletion.intValue());
				tvProgressText.setText("信息完成度" + listResponseEntity.infoCompletion + "%");
			} catch (Exception e) {
				e.printStackTrace();
			}
		};

		public void onHttpRequestCancel(String result, HttpContext context) {
			super.onHttpRequestCancel(result, context);
		}

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When the camera wrote to the EXTRA_OUTPUT file, it returns OK with no intent, so the
		// crop screen is started with only the source marker and reads the file itself.
		if (resultCode == RESULT_OK && requestCode == PhotoGlobaValue.CAMERA && null == data) {
			Intent intent = new Intent();
			intent.putExtra("from", PhotoGlobaValue.CAMERA);
			intent.setClass(IndividualAccountActivity.this, PhotoOperateActivity.class);
			startActivityForResult(intent, PhotoGlobaValue.PHOTO_OPERATE);
		}
		// Only results that carry an intent reach this switch; the camera case below handles a
		// capture that came back with data.
		if (resultCode == RESULT_OK && null != data) {
			switch (requestCode) {
			case PhotoGlobaValue.PHOTO_OPERATE:
				String path = data.getStringExtra("userheadphoto");
				// The path is only displayed here; no profile request is sent.
				showgetIntentHeadphoto(path); // 提交设置头像

				break;
			case PhotoGlobaValue.CHANGEUSERNAME:
				String nameresult = data.getStringExtra("username");
				showgetIntentName(nameresult); // 提交修改昵称
				break;
			case PhotoGlobaValue.CAMERA:/* 拍照裁剪 */
				data.putExtra("from", PhotoGlobaValue.CAMERA);
				data.setClass(IndividualAccountActivity.this, PhotoOperateActivity.class);
				startActivityForResult(data, PhotoGlobaValue.PHOTO_OPERATE);
				break;
			/** 相册照片裁剪 */
			case PhotoGlobaValue.PHOTOALBUM:
				data.putExtra("from", PhotoGlobaValue.PHOTOALBUM);
				data.putExtra("userheadphoto", data.getStringExtra("userheadphoto"));
				data.setClass(IndividualAccountActivity.this, PhotoOperateActivity.class);
				startActivityForResult(data, PhotoGlobaValue.PHOTO_OPERATE);
				break;
			default:
				break;
			}
		}
	}

	// 修改昵称
	private void showgetIntentName(String nameresult) {
		if (!TextUtils.isEmpty(nameresult)) {
			mTextUserName.setText(nameresult); // 名字同步
		} else {
			mTextUserName.setText(getString(R.string.default_username_tips));
		}
	}

	/**
	 * 提交修改头像
	 * 
	 * @param headphoto
	 */
	private void showgetIntentHeadphoto(String headphoto) {
		if (!TextUtils.isEmpty(headphoto)) {
			ImageLoadManager.getInstance().getFrame().loadImage(IndividualAccountActivity.this, headphoto, mImageHeadPhoto, R.drawable.personal_picture);
		} else {
			mImageHeadPhoto.setImageResource(R.drawable.personal_picture);// 默认图片
		}
	}

	@Override
	public void onPhotosActionSheetClick(int index) {
		switch (index) {
		case 0: {// 拍照
			RecordAgent.onEvent(IndividualAccountActivity.this,"3025");
			Intent cameraAction = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			if (FileUtil.isSdCard()) {// check sdcard 是否可用
				// The photo is saved under a fixed name in the external storage root, and each
				// capture overwrites the last one.
				File file = new File(Environment.getExternalStorageDirectory(), PhotoGlobaValue.HEAD_PHOTO_NAME);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					Uri fileUri = FileProvider.getUriForFile(IndividualAccountActivity.this, "com.hjy.android.app.fileprovider", file);
					cameraAction.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
				} else {
					cameraAction.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));// 指定图片输出地址
				}
			}
			// Without an SD card no output URI is set, and the camera returns its result in the
			// intent, which the CAMERA case forwards.
			startActivityForResult(cameraAction, PhotoGlobaValue.CAMERA);
		}
			break;
		case 1: {// 相册
			RecordAgent.onEvent(IndividualAccountActivity.this,"3026");
			Intent intent = new Intent(IndividualAccountActivity.this, PhotoAlbumActivity.class);
			// The album screen is limited to one selection, because only a single head photo is
			// used.
			intent.putExtra("intent_max_select", 1);
			startActivityForResult(intent, PhotoGlobaValue.PHOTOALBUM);
		}
			break;
		case 2: {
			// 取消
			RecordAgent.onEvent(IndividualAccountActivity.this,"3027");
			break;
		}
		default:
			break;
		}

	}
}
