/*
 * Shows a customer-service screen: a list of common questions loaded from the server, plus a
 * footer of contact options whose sections are shown or hidden according to the contact entries
 * the server returns. onCreate runs init to find views in the layout and in the inflated header
 * and footer, then logic to attach the footer and an empty adapter and send the request, then
 * listener to wire taps. The request listener toggles a loading and no-network overlay, fills the
 * adapter, adds the header only when questions arrive, and passes contact entries to
 * setServiceInfo. Tapping a question opens a detail screen; tapping a footer item logs an event,
 * then starts a call, opens a dialog, copies text or opens the help screen.
 */
package com.raltelin.qianheshengyun.app.module.person;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.entity.CustomerServiceList;
import com.raltelin.qianheshengyun.app.entity.QuestionList;
import com.raltelin.qianheshengyun.app.entity.requestentity.CustomerServiceRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.CustomerServiceResponse;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.login.LoginConstants;
import com.raltelin.qianheshengyun.app.module.person.adapter.CustomerServiceAdapter;
import com.raltelin.qianheshengyun.app.module.person.photo.PhoneUtils;
import com.raltelin.qianheshengyun.app.module.setting.HelpCenterActivity;

import java.util.ArrayList;
import java.util.Map;

/**
 * Acts as the click listener for the header and footer views, and supplies page properties for
 * tracking through registerPageProperties.
 */
public class CustomerServiceActivity extends BaseActivity implements View.OnClickListener, ANSAutoPageTracker {

	private ListView mListView; // 问题列表
	private CustomerServiceAdapter mAdapter; // 问题适配器
	private LinearLayout mLayoutLoading; // 加载文本
	private LinearLayout mLayoutNet; // 无网提示
	private TextView mTextMoreProblems; // 更多问题
	/**
	 * Despite their names, this field and the next are layout rows in the footer; mTextPeople is
	 * toggled for contact type "1" and mTextPhone for type "2".
	 */
	private LinearLayout mTextPeople; // 在线客服
	private LinearLayout mTextPhone; // 拨打电话
	/**
	 * mTextWX shows the content of a type "3" entry; tapping mTextWXCopy or its row copies that
	 * text to the clipboard.
	 */
	private TextView mTextWX, mTextWXCopy; // 微信/复制
	private RelativeLayout mLayoutTips; // 无网根布局

	private LinearLayout mLayoutPhoneTitle, mLayoutPhoneItem, mLayoutWinxinTitle; // 联系我们标题/微信标题
	private RelativeLayout mLayoutWinxinContent; // 微信内容

	/**
	 * Both are inflated once in init; the footer is added to the list in logic, the header only
	 * after a response with at least one question.
	 */
	private View headerView, footerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init must come after setContentView, because findViewById needs this layout to be set.
		setContentView(R.layout.activity_customer_service);
		init();
		logic();
		listener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the onPause call using the same code, so each resume of this page is matched
		// by a pause record.
		RecordAgent.onResume(this, "1112");
	}

	@Override
	protected void onPause() {
		super.onPause();
		RecordAgent.onPause(this, "1112");
	}

	private void init() {
		mListView = (ListView) findViewById(R.id.activity_customer_service_listview);
		mLayoutTips = (RelativeLayout) findViewById(R.id.activity_customer_service_no_net);
		mLayoutNet = (LinearLayout) findViewById(R.id.view_message);
		mLayoutLoading = (LinearLayout) findViewById(R.id.view_loading);
		// Inflated with no parent, so neither view appears until it is added to the list.
		headerView = LayoutInflater.from(this).inflate(R.layout.customer_service_header, null);
		footerView = LayoutInflater.from(this).inflate(R.layout.customer_service_footer, null);
		mTextMoreProblems = (TextView) footerView.findViewById(R.id.customer_service_footer_more_problems);

		mTextPeople = (LinearLayout) footerView.findViewById(R.id.customer_service_footer_people_layout);
		mTextPhone = (LinearLayout) footerView.findViewById(R.id.customer_service_footer_phone_layout);
		mTextWX = (TextView) footerView.findViewById(R.id.customer_service_footer_weixin_content);
		mTextWXCopy = (TextView) footerView.findViewById(R.id.customer_service_footer_weixin_copy);
		mLayoutPhoneTitle = (LinearLayout) footerView.findViewById(R.id.customer_service_footer_phone_title_layout);
		mLayoutPhoneItem = (LinearLayout) footerView.findViewById(R.id.customer_service_footer_phone_item);
		mLayoutWinxinTitle = (LinearLayout) footerView.findViewById(R.id.customer_service_footer_weixin_title_layout);
		mLayoutWinxinContent = (RelativeLayout) footerView.findViewById(R.id.customer_service_footer_weixin_content_layout);
	}

	private void logic() {
		setHeadTiltil(R.id.activity_customer_service_title, 0, "\u5ba2\u670d\u4e0e\u5e2e\u52a9", this, "");
		// The footer is attached before the adapter is set and stays in the list whether or not
		// any questions load.
		mListView.addFooterView(footerView);
		// The adapter starts with no data and is filled only by addData in the success callback.
		mAdapter = new CustomerServiceAdapter(this, null);
		mListView.setAdapter(mAdapter);
		getDataFromNetwork();
	}

	private void listener() {
		ViewUtil.setViewListener(this, headerView, mTextPeople, mTextPhone, mLayoutWinxinContent, mTextWXCopy, mTextMoreProblems);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is treated as the header and getCount() + 1 as the footer; with 5
				// questions, positions 1 to 5 map to adapter items 0 to 4 and position 6 is
				// ignored.
				if (position == 0 || position == mAdapter.getCount() + 1)
					return;
				Intent mIntent = new Intent(CustomerServiceActivity.this, CommonProblemActivity.class);
				// The -= changes position itself, so the next line reads content from the same
				// shifted index.
				mIntent.putExtra("title", mAdapter.getItem(position -= 1).title);
				mIntent.putExtra("content", mAdapter.getItem(position).content);
				DalsazaIntent mDalsazaIntent = new DalsazaIntent(UserCenterFragment.class.getName(), mIntent, null);
				IntentBus.getInstance().startActivity(CustomerServiceActivity.this, mDalsazaIntent);
			}
		});
	}

	/**
	 * 
	 * 获取网络数据
	 */
	private void getDataFromNetwork() {
		// With no network the overlay shows its message view, the spinner is hidden and no request
		// is sent.
		if (!NetUtil.checkNetWork(this)) {
			ViewUtil.setViewVisibility(View.VISIBLE, mLayoutTips, mLayoutNet);
			ViewUtil.setViewVisibility(View.GONE, mLayoutLoading);
			return;
		}
		CustomerServiceRequestEntity mCustomerServiceRequestEntity = new CustomerServiceRequestEntity();
		mCustomerServiceRequestEntity.type = "449747890001";
		// The same API name is used to build the request parameters and, appended to ERP_URL, as
		// the endpoint.
		RequestParams mRequestParams = JYHttpHandler.getRequest(this, mCustomerServiceRequestEntity, "com_cmall_familyhas_api_ApiQuestionOnline");
		new HttpHelper(this).doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiQuestionOnline", mRequestParams,
				CustomerServiceResponse.class, mRequestListener);
	}

	/**
	 * HttpRequest Callback
	 */
	RequestListener mRequestListener = new RequestListener() {
		@Override
		public void onHttpRequestBegin(String BackType) {
			super.onHttpRequestBegin(BackType);
			// While the request runs, the overlay shows the loading view and hides the message
			// view.
			ViewUtil.setViewVisibility(View.VISIBLE, mLayoutTips, mLayoutLoading);
			ViewUtil.setViewVisibility(View.GONE, mLayoutNet);
		}

		@Override
		public void onHttpRequestSuccess(String BackType, HttpContext mHttpContext) {
			super.onHttpRequestSuccess(BackType, mHttpContext);
			ViewUtil.setViewVisibility(View.VISIBLE, mLayoutTips, mLayoutNet);
			CustomerServiceResponse mResponse = (CustomerServiceResponse) mHttpContext.getResponseObject();
			ArrayList<QuestionList> questionList = mResponse.questionList;
			// When there are no questions, the header is never added and the more-problems link is
			// hidden.
			if (questionList != null && questionList.size() > 0) {
				mListView.addHeaderView(headerView);
				mAdapter.addData(questionList);
			} else {
				ViewUtil.setViewVisibility(View.VISIBLE, mLayoutTips, mLayoutNet);
				ViewUtil.setViewVisibility(View.GONE, mLayoutLoading, mTextMoreProblems);
			}
			ArrayList<CustomerServiceList> customer = mResponse.customer;
			// Visibility is chosen by entry count: three entries show every section, two are
			// sorted by type flags, one by its own type; any other count leaves the layout's
			// default visibility.
			if (customer != null && customer.size() > 0) {
				
				if (customer.size() == 3) {
					ViewUtil.setViewVisibility(View.VISIBLE, mLayoutPhoneTitle, mLayoutPhoneItem, mLayoutWinxinTitle, mLayoutWinxinContent);
					for (int i = 0; i < customer.size(); i++) {
						setServiceInfo(customer.get(i));
					}
				} else if (customer.size() == 2) {
					//标记各类型客服是否出现
					boolean hasWeixin = false;
					boolean hasPeople = false;
					boolean hasPhone = false;
					for (int i = 0; i < customer.size(); i++) {
						// Type "1" sets hasPeople, "2" sets hasPhone and "3" sets hasWeixin. For
						// example, entries of type "1" and "3" give hasPeople and hasWeixin true
						// and hasPhone false, so the branch at hasWeixin shows the people row and
						// hides the phone row.
						if (hasPeople == false && customer.get(i).type.equals("1")) {
							hasPeople = true;
						}
						if (hasPhone == false && customer.get(i).type.equals("2")) {
							hasPhone = true;
						}
						if (hasWeixin == false && customer.get(i).type.equals("3")) {
							hasWeixin = true;
						}
						setServiceInfo(customer.get(i));
					}
					//有微信的情况下
					if (hasWeixin) {
						ViewUtil.setViewVisibility(View.VISIBLE, mLayoutWinxinTitle, mLayoutWinxinContent);
						if (!hasPeople && hasPhone) {
							ViewUtil.setViewVisibility(View.VISIBLE, mLayoutPhoneTitle, mLayoutPhoneItem, mTextPhone);
							ViewUtil.setViewVisibility(View.GONE, mTextPeople);
						} else if (!hasPhone && hasPeople) {
							ViewUtil.setViewVisibility(View.VISIBLE, mLayoutPhoneTitle, mLayoutPhoneItem, mTextPeople);
							ViewUtil.setViewVisibility(View.GONE, mTextPhone);
						} else {
							// Reached when the other entry is neither type "1" nor "2" (another
							// "3" or an unknown type); all contact sections, including
							// mLayoutWinxinContent, are hidden.
							ViewUtil.setViewVisibility(View.GONE, mLayoutPhoneTitle, mLayoutPhoneItem, mLayoutWinxinTitle, mLayoutWinxinContent);
						}
					} else {
						ViewUtil.setViewVisibility(View.GONE, mLayoutWinxinTitle, mLayoutWinxinContent);
						if (hasPeople && hasPhone) {
							ViewUtil.setViewVisibility(View.VISIBLE, mLayoutPhoneTitle, mLayoutPhoneItem, mTextPhone, mTextPeople);
						} else if (!hasPeople && hasPhone) {
							ViewUtil.setViewVisibility(View.VISIBLE, mLayoutPhoneTitle, mLayoutPhoneItem, mTextPhone);
							ViewUtil.setViewVisibility(View.GONE, mTextPeople);
						} else if (!hasPhone && hasPeople) {
							ViewUtil.setViewVisibility(View.VISIBLE, mLayoutPhoneTitle, mLayoutPhoneItem, mTextPeople);
							ViewUtil.setViewVisibility(View.GONE, mTextPhone);
						} else {
							// Reached when neither entry has type "1", "2" or "3"; every contact
							// section is hidden.
							ViewUtil.setViewVisibility(View.GONE, mLayoutPhoneTitle, mLayoutPhoneItem, mLayoutWinxinTitle, mLayoutWinxinContent);
						}
					}
				} else if (customer.size() == 1) {
					String type = customer.get(0).type;
					if (type.equals("3")) {
						ViewUtil.setViewVisibility(View.GONE, mLayoutPhoneTitle, mLayoutPhoneItem);
						ViewUtil.setViewVisibility(View.VISIBLE, mLayoutWinxinTitle, mLayoutWinxinContent);
					} else {
						ViewUtil.setViewVisibility(View.GONE, mLayoutWinxinTitle, mLayoutWinxinContent);
						switch (type) {
						case "1":
							ViewUtil.setViewVisibility(View.VISIBLE, mLayoutPhoneTitle, mLayoutPhoneItem, mTextPeople);
							ViewUtil.setViewVisibility(View.GONE, mTextPhone);
							break;
						case "2":
							ViewUtil.setViewVisibility(View.VISIBLE, mLayoutPhoneTitle, mLayoutPhoneItem, mTextPhone);
							ViewUtil.setViewVisibility(View.GONE, mTextPeople);
							break;
						default:
							ViewUtil.setViewVisibility(View.GONE, mLayoutPhoneTitle, mLayoutPhoneItem, mLayoutWinxinTitle, mLayoutWinxinContent);
							break;
						}
					}
				}
				// For a single entry this is its only setServiceInfo call; with two or three
				// entries the first one is applied again after the loop.
				setServiceInfo(customer.get(0));
			} else {
				// A null or empty customer list hides every contact section.
				ViewUtil.setViewVisibility(View.GONE, mLayoutPhoneTitle, mLayoutPhoneItem, mLayoutWinxinTitle, mLayoutWinxinContent);
			}
		}

		@Override
		public void onHttpRequestComplete(String BackType, HttpContext mHttpContext) {
			// Hides the whole overlay, so whatever loading or message state its children were left
			// in is no longer seen.
			ViewUtil.setViewVisibility(View.GONE, mLayoutTips);
		}

		@Override
		public void onHttpRequestFailed(String BackType, HttpContext mHttpContext) {
			super.onHttpRequestFailed(BackType, mHttpContext);
			// On failure the overlay shows the message view instead of the spinner.
			ViewUtil.setViewVisibility(View.VISIBLE, mLayoutTips, mLayoutNet);
			ViewUtil.setViewVisibility(View.GONE, mLayoutLoading);
		}
	};

	/**
	 * 初始化客服信息
	 * 
	 * @param customerServiceList
	 */
	private void setServiceInfo(CustomerServiceList customerServiceList) {
		// A type "1" entry with non-empty content is stored through MyPreferences.saveServiceTel
		// with the ordering already saved there; empty content leaves the stored value as it was.
		// Types other than "1" and "3" change nothing.
		if (customerServiceList.type.equals("1") && !TextUtils.isEmpty(customerServiceList.content)) {
			MyPreferences.saveServiceTel(this, customerServiceList.content, MyPreferences.getTelOrdering(this));
		} else if (customerServiceList.type.equals("3")) {
			// Empty or null content falls back to the literal "hjy-home".
			mTextWX.setText(TextUtils.isEmpty(customerServiceList.content) ? "hjy-home" : customerServiceList.content);
		}
	}

	@Override
	public void onClick(View view) {
		// Each branch logs its own event code before acting; taps on any other view, such as the
		// header, do nothing.
		if (view == mTextMoreProblems) {
			RecordAgent.onEvent(this, "1886");
			Intent mIntent = new Intent(this, HelpCenterActivity.class);
			DalsazaIntent mDalsazaIntent = new DalsazaIntent(CustomerServiceActivity.class.getName(), mIntent, null);
			IntentBus.getInstance().startActivity(this, mDalsazaIntent);
		} else if (view == mTextPeople) {
			RecordAgent.onEvent(this, "1887");

			PhoneUtils.CallLineService(this, null, null);
		} else if (view == mTextPhone) {
			RecordAgent.onEvent(this, "1888");
			PhoneUtils.showCallTELDialog(this);
		} else if (view == mLayoutWinxinContent || view == mTextWXCopy) {
			RecordAgent.onEvent(this, "1889");
			ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			// The displayed text is trimmed, so leading or trailing spaces in the server content
			// are not copied.
			cmb.setText(mTextWX.getText().toString().trim());
			ToastUtils.showToast(this, getString(R.string.order_copy_success));
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning from request 1002 with the JUMP_TO_ON_LINE_KE_FU result repeats the
		// online-service call that mTextPeople triggers.
		if(requestCode == 1002 && resultCode == LoginConstants.JUMP_TO_ON_LINE_KE_FU){
			PhoneUtils.CallLineService(this, null, null);
		}
	}

	@Override
	public Map<String, Object> registerPageProperties() {
		// Page properties are looked up by this activity's simple class name.
		return RecordAgent2FZ.getInstance().getPageProperties(CustomerServiceActivity.class.getSimpleName());
	}

	@Override
	public String registerPageUrl() {
		return null;
	} 

}
