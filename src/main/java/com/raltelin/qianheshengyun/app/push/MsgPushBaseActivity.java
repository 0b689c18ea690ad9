package com.raltelin.qianheshengyun.app.push;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.raltelin.library.params.OrderParams;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.init.NewSplashActivity;
import com.raltelin.qianheshengyun.app.module.login.LoginParams;

/**
 * Base of the screen that a tapped push or alarm notification opens. The subclass reads the
 * message ({@link #initValue()}) into ctype/ckey and calls {@link #openAPP()}: when the app was not
 * running, it starts through the splash, which turns the push type into a jump rule for the home
 * screen; otherwise {@link #switchActivity(String, String)} opens the screen that the type names.
 */
public abstract class MsgPushBaseActivity extends BaseActivity {

	protected String ctype;
	protected String ckey;
	protected String ctitle;
	protected String cmsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs right after super.onCreate, so a subclass fills ctype and ckey here; onCreate never
		// calls openAPP itself.
		initValue();
	}

	public abstract void initValue();

	public abstract void switchActivity(String cType, String value);

	protected void openAPP() {
		// True when no other screen of the task lies below this one, i.e. the app has to be
		// started from scratch.
		if (isTaskRoot()) {
			Intent intent = new Intent(this, NewSplashActivity.class);
			try {
				// A null or non-numeric ctype makes parseInt throw NumberFormatException, so the
				// splash gets -1.
				intent.putExtra("dalsaza_push_key", Integer.parseInt(ctype));
			} catch (NumberFormatException e) {
				intent.putExtra("dalsaza_push_key", -1);
			}
			intent.putExtra("dalsaza_push_value", ckey);
			startActivity(intent);
			// Finishing keeps this screen out of the back stack under the splash.
			finish();
		} else {
			// This path gets ctype as the raw string, not the parsed number the splash gets.
			switchActivity(ctype, ckey);
		}
	}

	protected boolean isLogin() {
		return LoginUtils.isLoginIn(this);
	}

	/** Opens the login screen, which opens the wanted screen after a successful login. */
	protected void openLoginThenWant(DalsazaIntent want) {
		DalsazaIntent login = new DalsazaIntent(getClass().getName(), new Intent(), (String) null);
		LoginParams loginParams = new LoginParams("LOGIN_MANAGER", "OPEN_LOGIN_AND_WANT_VIEW", this, null);
		loginParams.setLoginDalsazaIntent(login);
		loginParams.setWantDalsazaIntent(want);
		EventSubBus.getInstance().postTask("LOGIN_MANAGER", loginParams);
	}

	/** Opens the order centre on the given tab, through the login when needed. */
	protected void jumpToMyOrder(String index) {
		Intent intent = new Intent();
		intent.putExtra("jumpId", index);
		DalsazaIntent order = new DalsazaIntent(getClass().getName(), intent, index);
		// Not logged in: the order intent is handed to the login and sent only after it succeeds.
		if (!isLogin()) {
			openLoginThenWant(order);
			return;
		}
		OrderParams orderParams = new OrderParams("ORDER_MANAGER", "ORDERMANAGER_ORDEREVENT_ORDERMODULE", this, null);
		orderParams.setDalsazaIntent(order);
		EventSubBus.getInstance().postTask("ORDER_MANAGER", orderParams);
	}

	/** The flash sale of the open wap page starts: "go" lets that page reload its sale. */
	protected void showFlashDialog() {
		// Copied into a final local for the listener, so the dialog keeps the ckey it had when
		// shown.
		final String url = ckey;
		new AlertDialog.Builder(this)
				.setMessage(R.string.flash_sales_dialog_title)
				.setNegativeButton(R.string.cancel, null)
				.setPositiveButton("去抢", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Every receiver of this action gets the url; cancel sends nothing.
						Intent intent = new Intent("com.dalsaza.huijiayou.wap.timeisup");
						intent.putExtra("url", url);
						sendBroadcast(intent);
					}
				})
				.show();
	}
}
