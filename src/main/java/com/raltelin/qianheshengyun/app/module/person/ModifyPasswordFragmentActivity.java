/*
 * Lets a logged-in user change their password: onCreate builds the views and wires a save button
 * and a show-password checkbox. Saving first runs validateInput, which stores the trimmed inputs
 * in fields and shows a toast for the first rule they break. Only when every check passes does
 * changePassword post the old and new passwords to the member-center API.
 * ChangePasswordResponseListener then closes the screen on result code 1, or otherwise toasts the
 * server message. Page views are recorded under pageCode in onPause and onResume.
 */
package com.raltelin.qianheshengyun.app.module.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.NetUtil;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.library.utils.ToastUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.PasswordUtils;
import com.raltelin.qianheshengyun.app.entity.requestentity.ModifyPasswordRequestEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;

/**
 * 修改密码页面
 */
public class ModifyPasswordFragmentActivity extends BaseActivity {

	EditText oldPasswordEdit;
	EditText newPasswordEdit;
	String oldPassword;
	String newPassword;
	String userPhone;
	/**
	 * Page code passed to RecordAgent on pause and resume.
	 */
	private String pageCode = "1015";
	/**
	 * Holds the latest change-password response, written by the response listener.
	 */
	BaseResponse response = null;
	private Button saveButton;
	CheckBox showPasswordBox;

	private void initViews() {
		// The content view is set here, so initViews must run before initListeners, which uses the
		// views found below.
		setContentView(R.layout.fragmentdialog_modifypwd);
		oldPasswordEdit = (EditText) findViewById(R.id.et_oldpwd);
		newPasswordEdit = (EditText) findViewById(R.id.et_newpwd);
		saveButton = (Button) findViewById(R.id.btn_savePwd);
		showPasswordBox = (CheckBox) findViewById(R.id.cb_showpwd);
		// Read from the stored login data when the screen is created.
		userPhone = MyPreferences.getLoginMsg(this).getUser_phone();
	}

	/**
	 * 修改密码
	 */
	final void changePassword(String userPhone, String oldPassword,
			String newPassword) {
		// Offline, only a toast is shown and no request is made.
		if (!NetUtil.checkNetWork(this)) {
			ToastUtils.showToast(getApplicationContext(), getResources()
					.getString(R.string.net_exception));
		} else {
			HttpHelper httpHelper = new HttpHelper(this);
			ModifyPasswordRequestEntity entity = new ModifyPasswordRequestEntity();
			entity.setNew_password(newPassword);
			entity.setOld_password(oldPassword);
			// The same API name signs the params and completes the endpoint URL.
			RequestParams params = JYHttpHandler.getRequest(this, entity,
					"com_cmall_membercenter_api_ChangePassword");
			httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_membercenter_api_ChangePassword",
					params, BaseResponse.class,
					new ChangePasswordResponseListener(this));
		}
	}

	private void initListeners() {
		setHeadTiltil(R.id.modifypwd, 0,
				getResources().getString(R.string.modify_password), this);
		saveButton.setOnClickListener(new SaveClickListener(this));
		showPasswordBox
				.setOnCheckedChangeListener(new ShowPasswordListener(this));
	}

	/**
	 * Checks run in a fixed order and only the first failure is reported: empty old password, old
	 * password shorter than 6, empty new password, new password shorter than 6, invalid characters
	 * or a space in the new one, then old equal to new. Example: old "abc123" and new " abc123 "
	 * trims to "abc123", passes both length checks and, if PasswordUtils accepts it, fails as
	 * identical.
	 */
	final Boolean validateInput() {
		// valid starts false and is set true only in the innermost branch, so any failed check
		// returns false.
		Boolean valid = false;
		// Trimming happens first, so leading and trailing spaces never count toward the
		// 6-character minimum, and the space check below catches only inner spaces.
		oldPassword = oldPasswordEdit.getText().toString().trim();
		newPassword = newPasswordEdit.getText().toString().trim();
		if (TextUtils.isEmpty(oldPassword)) {
			ToastUtils.showToast(this,
					getResources().getString(R.string.old_password_hint));
		} else {
			if (oldPassword.length() < 6) {
				ToastUtils
						.showToast(
								this,
								getResources().getString(
										R.string.limit_password_number));
			} else {
				if (TextUtils.isEmpty(newPassword)) {
					ToastUtils
							.showToast(
									this,
									getResources().getString(
											R.string.new_password_hint));
				} else {
					if (newPassword.length() < 6) {
						ToastUtils
								.showToast(
										this,
										getResources()
												.getString(
														R.string.limit_password_number));
					} else {
						if (PasswordUtils.hasInvalidChars(newPassword)
								|| newPassword.contains(" ")) {
							ToastUtils.showToast(this,
									getResources().getString(R.string.wrong_password));
						}else{
							if(oldPassword.equals(newPassword)){
								ToastUtils.showToast(this,getResources().getString(R.string.password_identical));
							}else{
								valid = true;
							}
						}
					}
				}
			}
		}
		return valid;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initListeners();
	}

	@Override
	public void onPause() {
		RecordAgent.onPause(this, pageCode);
		super.onPause();
	}

	@Override
	public void onResume() {
		RecordAgent.onResume(this, pageCode);
		super.onResume();
	}

	/** 保存：输入合格时提交修改 */
	static final class SaveClickListener implements View.OnClickListener {
		/**
		 * Holds the activity to read its fields and call its methods.
		 */
		private final ModifyPasswordFragmentActivity activity;

		SaveClickListener(ModifyPasswordFragmentActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// validateInput must run first, because it fills the oldPassword and newPassword
			// fields that changePassword reads next.
			if (activity.validateInput()) {
				activity.changePassword(activity.userPhone, activity.oldPassword, activity.newPassword);
			}
		}
	}

	/** 显示或隐藏两个密码框的明文 */
	static final class ShowPasswordListener implements CompoundButton.OnCheckedChangeListener {
		private final ModifyPasswordFragmentActivity activity;

		ShowPasswordListener(ModifyPasswordFragmentActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// When checked, both passwords show as plain text; when unchecked, both are masked
			// again.
			TransformationMethod method = isChecked ? HideReturnsTransformationMethod.getInstance()
					: PasswordTransformationMethod.getInstance();
			activity.oldPasswordEdit.setTransformationMethod(method);
			activity.newPasswordEdit.setTransformationMethod(method);
		}
	}

	/** 修改结果：成功时提示并关闭，否则提示服务器的消息 */
	static final class ChangePasswordResponseListener extends RequestListener {
		private final ModifyPasswordFragmentActivity activity;

		ChangePasswordResponseListener(ModifyPasswordFragmentActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onHttpRequestSuccess(String url, HttpContext<?> context) {
			// Stored on the activity before use, so a null response object takes the net_exception
			// branch below.
			activity.response = (BaseResponse) context.getResponseObject();
			// Only result code 1 counts as success, and the screen then closes.
			if (activity.response != null && activity.response.getResultCode() == 1) {
				ToastUtils.showToast(activity, activity.getResources().getString(R.string.modify_password));
				activity.finish();
			} else {
				// A non-null failure shows the server's own message.
				ToastUtils.showToast(activity, activity.response == null
						? activity.getResources().getString(R.string.net_exception) : activity.response.getResultMessage());
			}
		}

		@Override
		public void onHttpRequestFailed(String url, HttpContext<?> context) {
			// Transport failures get the generic network message.
			ToastUtils.showToast(activity, activity.getResources().getString(R.string.net_exception));
		}
	}
}
