/*
 * Screen for entering a new password, with a checkbox that toggles its visibility. Confirm
 * validates the input and, if the network is available, moves on to SetFriendActivity through
 * Navigator.
 */
package com.raltelin.qianheshengyun.app.module.account.deprecated;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import as.GoodsDetailTask;
import as.Navigator;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.NetworkUtil;
import com.raltelin.qianheshengyun.app.common.util.ToastUtil;
import com.raltelin.qianheshengyun.app.module.SwipeBackBaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class SetPassWordActivity extends SwipeBackBaseActivity implements View.OnClickListener {
	private Context context;
	EditText setPassword;
	private TextView setConfirm;
	private CheckBox setShowPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// titleBar is provided by the base class and is set before the views are looked up.
		titleBar.setTitle(context.getString(R.string.set_password));

		findViews();
		registerListeners();
	}

	private void findViews() {
		setPassword = (EditText) findViewById(R.id.set_password);
		setConfirm = (TextView) findViewById(R.id.set_confirm);
		setShowPassword = (CheckBox) findViewById(R.id.set_show_password);
	}

	private void registerListeners() {
		// Visibility toggling is delegated to PasswordVisibilityListener, which receives this
		// activity.
		setShowPassword.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
		setConfirm.setOnClickListener(this);
	}

	@Override
	protected int b() {
		return R.layout.activity_set_password;
	}

	@Override
	protected String b_() {
		return null;
	}
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.set_confirm:
			if(TextUtils.isEmpty(setPassword.getText().toString())){
				ToastUtil.showToast(context,
						context.getString(R.string.please_input_password));
			}else{//error_password
				if(!PasswordValidator.isValidPassword(setPassword.getText().toString())){
					ToastUtil.showToast(context,
							context.getString(R.string.please_input_correct_password));
				}else{
					if(!NetworkUtil.isNetworkAvailable(context)){
						ToastUtil.showToast(context, context.getString(R.string.connectCanotset));
					}else{
						Intent friendIntent = new Intent();
						friendIntent.setClass(this, SetFriendActivity.class);
						GoodsDetailTask param =new GoodsDetailTask(SetPassWordActivity.class.getName(),friendIntent,null);
						Navigator.getInstance().navigate((Context) this, param);
					}

				}
			}
			break;
		default:
			break;
        }
    }
    /**
     * Holds input-type constants for the password field; visiblePasswordInputType carries only the
     * variation bits without TYPE_CLASS_TEXT, unlike passwordInputType.
     */
    public class InputTypes {

        /**
         * Input type value for a password that is completely visible.
         */
        public static final int visiblePasswordInputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;

        /**
         * Set {@code android:inputType} to password for a password that is text-based and that
         * must be hidden.
         */
        public static final int passwordInputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;

        public static final boolean enabled = true;
    }
}
