/*
 * Lets the user build a list of contacts to recommend the app to, choose which rows to send, and
 * post chosen numbers to the recommend service. Contacts returned by a picker are copied into
 * addedContacts and merged with manualContacts into contacts, the list behind contactAdapter.
 * onActivityResult only rebuilds the data and sets needRefresh; onResume then redraws the list and
 * the select-all state. buildSelectedPhones turns selected rows into phoneNums and selectedNames,
 * and requestRecommend posts a given phone string together with the stored user phone.
 */
package com.raltelin.qianheshengyun.app.module.person;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adapter.ContactListAdapter;
import api.ApiConfig;
import http.ApiClient;
import utils.JsonUtil;
import utils.LogUtil;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.swipeback.SwipeBackActivity;
import com.raltelin.qianheshengyun.app.common.util.AnalyticsUtil;
import com.raltelin.qianheshengyun.app.common.util.ContactListUtil;
import com.raltelin.qianheshengyun.app.common.util.NetworkUtil;
import com.raltelin.qianheshengyun.app.common.util.ToastUtil;
import com.raltelin.qianheshengyun.app.entity.ContactPerson;
import com.raltelin.qianheshengyun.app.entity.requestentity.RecommendContactsRequestEntity;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class InstroduceActivity extends SwipeBackActivity {

	private LinearLayout addNumLayout;
	private RelativeLayout addFromContactLayout;
	private ListView contactListView;
	private Button sendButton;
	CheckBox selectAllBox;
	TextView selectedCountText;

	/**
	 * Numbers entered by hand; onActivityResult does not clear this list, so these rows survive
	 * each new import and are appended after the imported ones.
	 */
	List<ContactPerson> manualContacts;
	/**
	 * Rebuilt from scratch on every picker result, holding fresh ContactPerson copies marked
	 * selected.
	 */
	private List<ContactPerson> addedContacts;
	/**
	 * Rows shown in contactListView; this list object is handed to contactAdapter in initViews and
	 * is later cleared and refilled in place.
	 */
	List<ContactPerson> contacts;
	EditText phoneEdit;
	private String userPhone;
	private SharedPreferences prefs;
	/**
	 * Output of buildSelectedPhones: selected numbers joined by commas, with selectedNames holding
	 * matching name:phone pairs joined the same way.
	 */
	String phoneNums;
	List<String> phoneList;
	private String recommendPhone;
	private String selectedNames;
	List<ContactPerson> pickedContacts;
	private boolean selectAll = true;
	static final String TAG = InstroduceActivity.class.getSimpleName();
	ContactListAdapter contactAdapter;
	/**
	 * Set when a picker result has rebuilt contacts; onResume consumes it so the list is redrawn
	 * once after returning.
	 */
	private boolean needRefresh;
	private final String pageId = "1018";//页面统计编号
	boolean skipSync = false;

	Handler handler = new InstroduceHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_instroduce);
		// Mode 0 is MODE_PRIVATE; a missing user_phone leaves userPhone empty, and that empty
		// value is what requestRecommend sends as the mobile field.
		prefs = getSharedPreferences("isLogin", 0);
		userPhone = prefs.getString("user_phone", "");
		initViews();
		initHeader(R.id.in_instroduce_back, 0, "推荐给好友",
				this);
	}

	/**
	 * Counts selected rows to drive the select-all box and the (N人) label. Example: 3 rows with 2
	 * selected gives an unchecked box and (2人); with an empty list both counts are 0, so the box
	 * is checked and the label reads (0人).
	 */
	void refreshSelectState() {
		int selectCount = 0;
		for (int i = 0; i < contacts.size(); i++) {
			if (contacts.get(i).isSelected()) {
				selectCount++;
			}
		}

		if (selectCount == contacts.size()) {
			selectAllBox.setChecked(true);
		} else {
			selectAllBox.setChecked(false);
		}
		selectedCountText.setText("(" + selectCount + "人)");
	}

	/**
	 * All lists are created before any listener is bound, so later callbacks find them non-null.
	 */
	void initViews() {
		contacts = new ArrayList<ContactPerson>();
		pickedContacts = new ArrayList<ContactPerson>();

		addedContacts = new ArrayList<ContactPerson>();
		manualContacts = new ArrayList<ContactPerson>();

		phoneEdit = (EditText) findViewById(R.id.et_instroduce_phonenum);
		phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);

		addFromContactLayout = (RelativeLayout) findViewById(R.id.rl_instroduce_addnumfromcontact);
		addNumLayout = (LinearLayout) findViewById(R.id.btn_instroduce_addnum);
		contactListView = (ListView) findViewById(R.id.lv_instroduce_contacts);
		sendButton = (Button) findViewById(R.id.btn_instroduce_send);
		selectAllBox = (CheckBox) findViewById(R.id.cb_instroduce_selectall);
		selectedCountText = (TextView) findViewById(R.id.tv_instroduce_selectedcount);

		LayoutInflater inflater = getLayoutInflater();
		contactAdapter = new ContactListAdapter(contacts,
				getApplicationContext(), inflater);
		contactListView.setAdapter(contactAdapter);
		bindListeners();
	}

	void bindListeners() {

		contactListView.setOnItemClickListener(new ContactItemClickListener(
				InstroduceActivity.this));

		selectAllBox.setOnClickListener(new SelectAllClickListener(this));

		addFromContactLayout
				.setOnClickListener(new AddFromContactClickListener(this));

		addNumLayout.setOnClickListener(new AddNumClickListener(this));

		sendButton.setOnClickListener(new SendClickListener(this));
	}

	/**
	 * 用于根据接口要求将需选中的联系方式放入一个拼接字符串。由N个联系方式转换成一个字符串
	 */
	final void buildSelectedPhones() {

		phoneNums = "";
		selectedNames = "";
		// Example for the default case: rows A(selected, 111), B(selected, 222), C(unselected,
		// 333) build 111,222, in the loop, and the trailing comma is then cut to give 111,222 and
		// A:111,B:222.
		switch (contacts.size()) {
		// An empty list shows a toast and leaves both strings empty.
		case 0:

			ToastUtil.show(getApplicationContext(), "请选择联系人");
			return;

		case 1:
			// A single unselected row leaves both strings empty with no toast.
			if (contacts.get(0).isSelected()) {
				phoneNums = contacts.get(0).getPhoneNum();
				selectedNames = selectedNames + contacts.get(0).getName()
						+ ":" + contacts.get(0).getPhoneNum();

			}
			break;

		default:
			// A comma is added after every selected entry except the last list position. If the
			// last row is unselected, the trailing comma left behind is removed after the loop.
			for (int i = 0; i < contacts.size(); i++) {
				if (contacts.get(i).isSelected()) {

					if (i != contacts.size() - 1) {
						phoneNums += contacts.get(i).getPhoneNum() + ",";
						selectedNames += contacts.get(i).getName() + ":"
								+ contacts.get(i).getPhoneNum() + ",";
					} else {
						phoneNums += contacts.get(i).getPhoneNum();
						selectedNames += contacts.get(i).getName() + ":"
								+ contacts.get(i).getPhoneNum();
					}
				}
			}
			// Both strings get their commas in the same steps, so cutting one character from each
			// keeps them aligned; with no row selected both stay empty and nothing is cut.
			if (phoneNums.endsWith(",")) {
				phoneNums = phoneNums.substring(0, phoneNums.length() - 1);
				selectedNames = selectedNames.substring(0, selectedNames.length() - 1);
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		AnalyticsUtil.onPageStart(this, pageId);

		// onActivityResult runs before onResume when this screen returns from the picker, so the
		// rebuilt list is shown here.
		if (needRefresh) {
			if (contacts == null) {
				contacts = new ArrayList<ContactPerson>();
			}
			contactAdapter.notifyDataSetChanged();
			refreshSelectState();
			needRefresh = false;
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsUtil.onPageEnd(this, pageId);
	}

	void requestRecommend(String phones) {

		// Offline, only a toast is shown; no request is queued for later.
		if (!NetworkUtil.isNetworkAvailable(this)) {

			ToastUtil.show(getApplicationContext(), getResources()
					.getString(R.string.net_exception));
		} else {

			RecommendCallback callback = new RecommendCallback(this,
					getApplicationContext());

			RecommendContactsRequestEntity param = new RecommendContactsRequestEntity();
			param.setTels(phones);
			param.setMobile(userPhone);

			// The same API name is used both to build the request parameters and as the path
			// appended to BASE_URL.
			RequestParams params = ApiClient.buildParams(
					"com_cmall_groupcenter_recommend_api_ApiRecommendContacts",
					JsonUtil.toJson(param), getApplicationContext());
			ApiClient.post(ApiConfig.BASE_URL
					+ "com_cmall_groupcenter_recommend_api_ApiRecommendContacts",
					params, callback);

			LogUtil.d(TAG, "params=" + params.toString());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// All three must match; any other result or a null Intent leaves the list and needRefresh
		// unchanged.
		if (data != null && requestCode == 123 && resultCode == 456) {
			needRefresh = true;

			pickedContacts = (List<ContactPerson>) data
					.getSerializableExtra("contactPerson");

			if (addedContacts == null) {
				addedContacts = new ArrayList<ContactPerson>();
			}
			addedContacts.clear();

			// Each picked contact is copied into a new ContactPerson carrying only name and phone,
			// with selected forced to true, so rows share no objects with the picker's list.
			for (int i = 0; i < pickedContacts.size(); i++) {
				ContactPerson added = new ContactPerson();

				added.setSelected(true);
				added.setName(pickedContacts.get(i).getName());
				added.setPhoneNum(pickedContacts.get(i).getPhoneNum());
				addedContacts.add(added);
			}

			// Rebuilt order: imported rows first, then the manualContacts objects themselves,
			// keeping their own selected flags.
			contacts.clear();

			for (int i = 0; i < addedContacts.size(); i++) {

				ContactPerson p = addedContacts.get(i);
				p.setSelected(true);
				contacts.add(p);
			}

			for (int i = 0; i < manualContacts.size(); i++) {
				ContactPerson cp = new ContactPerson();
				cp = manualContacts.get(i);
				contacts.add(cp);
			}

			ContactListUtil.normalize(contacts);
		}
	}

	/**
	 * Copies each row's selected flag to every manualContacts and addedContacts entry with an
	 * equal phone number, so both source lists follow what was ticked in contacts; a number
	 * present in both lists updates both entries.
	 */
	void syncSelection() {
		for (int i = 0; i < contacts.size(); i++) {// 遍历添加的联系人

			ContactPerson added = new ContactPerson();
			added = contacts.get(i);

			// 从手动添加的找是否曾经存在于手动添加的列表中
			for (int j = 0; j < manualContacts.size(); j++) {

				ContactPerson manual = new ContactPerson();
				manual = manualContacts.get(j);

				if (added.getPhoneNum().equals(manual.getPhoneNum())) {
					manualContacts.get(j).setSelected(contacts.get(i).isSelected());
				}
			}

			// 从导入的联系人找，是否曾经存在于导入的联系人
			for (int k = 0; k < addedContacts.size(); k++) {
				ContactPerson imported = new ContactPerson();
				imported = addedContacts.get(k);

				if (added.getPhoneNum().equals(imported.getPhoneNum())) {
					addedContacts.get(k).setSelected(contacts.get(i).isSelected());
				}
			}
		}
	}
}
