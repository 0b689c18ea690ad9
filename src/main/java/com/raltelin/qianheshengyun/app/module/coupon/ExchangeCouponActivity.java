/*
 * Lets the user type a coupon code and redeem it with a server call. bindViews sets up the header
 * and input, then fills a description and image from a saved CouponPic if one exists, and attaches
 * the exchange button listener. exchangeCoupon first checks the network, then Base64-encodes the
 * code and posts it to the exchange API, with the package-level listener handling the reply.
 * handleExchangeResult reads the response field: a null response gives a network error message;
 * result code 1 closes the page with result 10, which CouponActivity treats as the signal to
 * reload its lists. The shared fields are package-visible, so helper classes in the same package
 * can reach them.
 */
package com.raltelin.qianheshengyun.app.module.coupon;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.CouponPic;
import com.raltelin.library.common.entity.ExchangeCouponRequestEntity;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.NetUtil;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.library.utils.ToastUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.BaseActivity;

/**
 * 兑换优惠券
 *
 */
public class ExchangeCouponActivity extends BaseActivity {

	private EditText couponInput;
	private Button btn_exchange;

	boolean netError;
	String couponCode;

	private String pageId = "1066";

	/*
	 * 绑定控件
	 */
	private void bindViews() {

		setHeadTiltil(R.id.title_exchange_coupon, 0, "兑换优惠券", this);

		couponInput = (EditText) findViewById(R.id.et_exchange_coupon);
		btn_exchange = (Button) findViewById(R.id.btn_exchange_coupon);

		TextView exchange_description = (TextView) findViewById(R.id.exchange_description);
		ImageView couponPic = (ImageView) findViewById(R.id.coupon_pic);

		// With no saved CouponPic, the description and image keep the defaults from the layout.
		CouponPic couponPicClass = MyPreferences
				.getCouponPic(ExchangeCouponActivity.this);
		if (couponPicClass != null) {
			if (!TextUtils.isEmpty(couponPicClass.couponText)) {
				exchange_description.setText(couponPicClass.couponText);
			}
			ImageLoadManager.getInstance()
					.getFrame()
					.loadImage(ExchangeCouponActivity.this,
							couponPicClass.couponUrl, couponPic,
							R.drawable.an);
		}

		btn_exchange.setOnClickListener(new ExchangeButtonClickListener(this));
	}

	/*
	 * 兑换优惠券
	 */
	final void exchangeCoupon(String couponCode) {
		// With no network it shows a toast, sets netError and sends nothing.
		if (!NetUtil.checkNetWork(this)) {
			ToastUtils.showToast(getApplicationContext(), getResources()
					.getString(R.string.net_exception));
			netError = true;
			return;
		} else {
			// Base64.DEFAULT ends its output with a line break, and trim removes it; for example
			// "abc" encodes to "YWJj" plus a newline and is sent as "YWJj".
			byte[] encodecode = Base64.encode(couponCode.getBytes(),
					Base64.DEFAULT);
			String couponCodeTemp = new String(encodecode);
			couponCodeTemp = couponCodeTemp.trim();

			HttpHelper helper = new HttpHelper(getApplicationContext());
			ExchangeCouponRequestEntity entity = new ExchangeCouponRequestEntity();
			entity.setCouponCode(couponCodeTemp);
			RequestParams params = JYHttpHandler.getRequest(
					getApplicationContext(), entity,
					"com_cmall_familyhas_api_ApiForCouponCodeExchange");
			helper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForCouponCodeExchange",
					params, BaseResponse.class, listener);
		}
	}

	BaseResponse response = null;

	// 兑换优惠券回调函数
	RequestListener listener = new ExchangeCouponRequestListener(this);

	/*
	 * 对输入内容进行验证
	 */

	final Boolean validateInput() {
		// Text from an EditText is never null here, so in practice only an empty field fails;
		// whitespace-only input counts as valid.
		Boolean isVaild = false;
		couponCode = couponInput.getText().toString();
		if ("".equals(couponCode) || couponCode == null) {
			ToastUtils.showToast(ExchangeCouponActivity.this, "请输入优惠码");
		} else {
			isVaild = true;
		}
		return isVaild;
	}

	/*
	 * 处理兑换结果
	 */
	final void handleExchangeResult() {
		// The response field is null until a reply has been stored, so a lost or unparsed reply is
		// shown as a network error.
		if (response == null) {
			ToastUtils.showToast(ExchangeCouponActivity.this, "网络错误，请重试");
		} else if (response.getResultCode() == 1) {
			ToastUtils.showToast(ExchangeCouponActivity.this, "兑换成功");
			hideKeyBoode(ExchangeCouponActivity.this);
			// Result code 10 is the value CouponActivity.onActivityResult checks before reloading
			// its coupon lists.
			setResult(10);
			finish();
		} else {
			// Appending "" turns a null server message into the text "null" rather than passing
			// null to the toast.
			ToastUtils.showToast(ExchangeCouponActivity.this, response.getResultMessage() + "");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_coupon);
		bindViews();
		netError = true;

	}

	@Override
	public void onStart() {
		super.onStart();
		// The field is cleared each time the activity becomes visible, including a return from the
		// background, so an old code is never shown again.
		couponInput.setText("");
	}

	@Override
	public void onResume() {
		RecordAgent.onResume(this, pageId);
		super.onResume();
	}

	@Override
	public void onPause() {
		RecordAgent.onPause(this, pageId);
		super.onPause();
	}

}
