/*
 * Collects contacts to recommend and posts their phone numbers to the recommend-contacts API.
 * Contacts picked on the contact screen come back through onActivityResult. They are copied as
 * selected and placed ahead of existingContacts in selectedContacts, the list the adapter was
 * built with, and onResume then refreshes the adapter and the select-all state.
 * buildSelectedPhones turns the selected rows into a comma-separated phone string and a name:phone
 * summary, and sendRecommend posts a phone string with the user's mobile. syncSelection copies
 * selected flags from selectedContacts back onto the imported and existing lists, matched by
 * phone.
 */
package com.raltelin.qianheshengyun.app.module.person.deprecated;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adapter.InviteContactAdapter;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.swipeback.SwipeBackActivity;
import com.raltelin.qianheshengyun.app.common.util.ContactStore;
import com.raltelin.qianheshengyun.app.common.util.NetworkUtil;
import com.raltelin.qianheshengyun.app.common.util.PageStatistics;
import com.raltelin.qianheshengyun.app.common.util.ToastUtil;
import com.raltelin.qianheshengyun.app.entity.ContactPerson;
import com.raltelin.qianheshengyun.app.entity.requestentity.RecommendContactsRequestEntity;
import com.loopj.android.http.RequestParams;

import helper.AppLogger;
import helper.JsonUtil;
import network.ApiClient;
import config.ApiConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人推荐页面
 */
public class InstroduceActivity extends SwipeBackActivity  
{

	/**
	 * Raw list from the contactPerson result extra; importedContacts holds selected copies of it.
	 */
	List<ContactPerson> pickedContacts;
	private List<ContactPerson> importedContacts;

	/**
	 * Contacts kept alongside the imported ones; onActivityResult appends these same objects to
	 * selectedContacts, after the imported copies.
	 */
	List<ContactPerson> existingContacts;
	/**
	 * Rows of the list: created once in initViews and passed to the adapter, then cleared and
	 * refilled in place by onActivityResult.
	 */
	List<ContactPerson> selectedContacts;

	EditText phoneInput;
	private RelativeLayout addFromContactsLayout;
	private LinearLayout addNumberButton;
	private ListView  contactList;
	private Button sendButton;
	CheckBox selectAllCheck;
	TextView selectedCountView;

	InviteContactAdapter contactAdapter;
	boolean isSending = false;
	/**
	 * Page code passed to PageStatistics in onResume and onPause.
	 */
	private final String pageCode = "1018";
	private boolean firstLoad = true;
	private String selectedSummary;
	static final String logTag = InstroduceActivity.class.getSimpleName();
	/**
	 * Set by onActivityResult, which Android runs before onResume on return, so the next onResume
	 * refreshes the list once and then clears the flag.
	 */
	private boolean needsRefresh;
	private SharedPreferences loginPrefs;
	private String userPhone;
	List<String> selectedPhones;
	private String pendingText;
	/**
	 * Output of buildSelectedPhones; it stays empty when nothing is selected.
	 */
	String phoneNumbers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_instroduce);
		loginPrefs = getSharedPreferences("isLogin", Context.MODE_PRIVATE);
		userPhone = loginPrefs.getString("user_phone", "");
		initViews();
		initTitleBar(R.id.in_instroduce_back, 0, "推荐给好友", this);
	}

	/**
	 * Counts selected rows and ticks select-all only when every row is selected; this also holds
	 * for an empty list, since 0 equals 0. The label reads, for example, "(2人)".
	 */
	void updateSelectionState()
	{
			int scount = 0;
			for(int j = 0; j < selectedContacts.size(); j++)
			{
				if (selectedContacts.get(j).isSelected())
					scount++;
			}
			
			if (scount == selectedContacts.size())
				selectAllCheck.setChecked(true);
			else
				selectAllCheck.setChecked(false);
			
			selectedCountView.setText("(" + scount + "人)");
	}
	void initViews()
	{
		selectedContacts = new ArrayList<ContactPerson>();
		pickedContacts = new ArrayList<ContactPerson>();
		importedContacts = new ArrayList<ContactPerson>();
		existingContacts = new ArrayList<ContactPerson>();
		phoneInput = (EditText) findViewById(R.id.et_instroduce_phonenum);
		phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
		addFromContactsLayout = (RelativeLayout) findViewById(R.id.rl_instroduce_addnumfromcontact);
		addNumberButton = (LinearLayout) findViewById(R.id.btn_instroduce_addnum);
		contactList = (ListView) findViewById(R.id.lv_instroduce_contacts);
		sendButton = (Button) findViewById(R.id.btn_instroduce_send);
		selectAllCheck = (CheckBox) findViewById(R.id.cb_instroduce_selectall);
		selectedCountView = (TextView) findViewById(R.id.tv_instroduce_selectedcount);
		contactAdapter = new InviteContactAdapter(getApplicationContext(), selectedContacts);
		contactList.setAdapter(contactAdapter);
		
		bindListeners();
	}
	
	void bindListeners()
	{
		contactList.setOnItemClickListener(new InviteItemClickListener(this));
		selectAllCheck.setOnClickListener(new InviteAllCheckListener(this));
		addFromContactsLayout.setOnClickListener(new AddFromContactsClickListener(this));
		addNumberButton.setOnClickListener(new AddNumberClickListener(this));
		sendButton.setOnClickListener(new SendClickListener(this));
	}
    
	/**
	 * Rebuilds phoneNumbers and selectedSummary from the selected rows. With no rows, only a toast
	 * appears and both stay empty; with a single unselected row, both also stay empty.
	 */
	final void buildSelectedPhones()
	{
		phoneNumbers = "";
		selectedSummary = "";
		switch(selectedContacts.size())
		{
		case 0:
			ToastUtil.show(getApplicationContext(), "请选择联系人");
			break;
		case 1:
			if (selectedContacts.get(0).isSelected())
			{
				phoneNumbers = selectedContacts.get(0).getPhoneNum();
				selectedSummary += (selectedContacts.get(0).getName() + ":" + selectedContacts.get(0).getPhoneNum());
			}
			break;
		default:
			for(int i = 0; i < selectedContacts.size(); i++)
			{
				if (selectedContacts.get(i).isSelected())
				{
					// The comma is decided by list position rather than selected position; if the
					// last row is unselected, the trailing comma left behind is removed after the loop.
					if (i != (selectedContacts.size() - 1))
					{	phoneNumbers += (selectedContacts.get(i).getPhoneNum() + ",");
						selectedSummary += (selectedContacts.get(i).getName() + ":" + selectedContacts.get(i).getPhoneNum() + ",");
					}
					else
					{
						phoneNumbers += selectedContacts.get(i).getPhoneNum();
						selectedSummary += (selectedContacts.get(i).getName() + ":" + selectedContacts.get(i).getPhoneNum());
					}
				}
			}
			// For example, rows a, b, c with only c unselected build "a,b," and end as "a,b". The
			// summary gained the same trailing comma and is trimmed by one character too.
			if (phoneNumbers.endsWith(","))
			{
				phoneNumbers = phoneNumbers.substring(0, phoneNumbers.length() - 1);
				selectedSummary = selectedSummary.substring(0, selectedSummary.length() - 1);
			}
			break;
		}
	}
	
	
	@Override
	protected void onResume() 
	{
		PageStatistics.record(this, pageCode);
		// True only after a result was accepted in onActivityResult.
		if (needsRefresh)
		{
			if (selectedContacts == null)
			{
				selectedContacts = new ArrayList<ContactPerson>();
			}
			
			contactAdapter.notifyDataSetChanged();
			updateSelectionState();
			needsRefresh = false;
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageStatistics.recordEnd(this, pageCode);
	}

	Handler uiHandler = new InstroduceHandler(this);

	
	void sendRecommend(String phoneNums)
	{
		// When offline, only a toast is shown and nothing is posted.
		if (NetworkUtil.isNetworkAvailable(this) == false) {
			ToastUtil.show(getApplicationContext(),
					getResources().getString(R.string.net_exception));
			return;
		}

		RecommendContactsCallback2 httpCallback = new RecommendContactsCallback2(
				this, getApplicationContext());
		RecommendContactsRequestEntity request = new RecommendContactsRequestEntity();
		// tels is the string as passed in; mobile comes from login prefs and is an empty string if
		// not stored.
		request.setTels(phoneNums);
		request.setMobile(userPhone);// 用户电话
		String params = JsonUtil.toJson(request);
		RequestParams httpRequestHandle = ApiClient.buildParams(
				"com_cmall_groupcenter_recommend_api_ApiRecommendContacts",
				params, getApplicationContext());
		ApiClient.post(ApiConfig.baseUrl
				+ "com_cmall_groupcenter_recommend_api_ApiRecommendContacts",
				httpRequestHandle, httpCallback);
		// Logs the built request parameters.
		AppLogger.log(logTag, "params=" + httpRequestHandle.toString());
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A result without an Intent is ignored.
		if (null == data)
			return;

		/* 判断是不是我们的请求 */
		if (requestCode == 123 && resultCode == 456) {
			needsRefresh = true;
			pickedContacts = (List<ContactPerson>) data.getSerializableExtra("contactPerson");

			if (importedContacts == null)
			{
				importedContacts = new ArrayList<ContactPerson>();
			}
			importedContacts.clear();
			// 将导入的联系人全部设为勾选
			for (int i = 0; i < pickedContacts.size(); i++)
			{
				// Only name and phone are copied, and each copy starts selected.
				ContactPerson cp = new ContactPerson();
				cp.setSelected(true);
				cp.setName(pickedContacts.get(i).getName());
				cp.setPhoneNum(pickedContacts.get(i).getPhoneNum());
				importedContacts.add(cp);
			}
			
			// Clearing keeps the same list object the adapter was built with; imported rows go in
			// first, then existingContacts.
			selectedContacts.clear();
			// 先加入导入的联系人, 再加入手动输入的
			for(int j = 0; j < importedContacts.size(); j++)
			{
				ContactPerson cp = importedContacts.get(j);
				cp.setSelected(true);
				selectedContacts.add(cp);
			}
			
			for (int k = 0; k < existingContacts.size(); k++)
			{
				ContactPerson cPerson = new ContactPerson();
				cPerson = existingContacts.get(k);
				selectedContacts.add(cPerson);
			}
			// The combined list is passed to ContactStore.save.
			ContactStore.save(selectedContacts);

		}
	}
	
	/**
	 * For each row, finds entries in existingContacts and importedContacts with the same phone and
	 * gives them that row's selected flag. Phones are compared with equals, so every row needs a
	 * non-null phone.
	 */
	void  syncSelection()
	{
		for (int i = 0; i < selectedContacts.size(); i++)
		{
			ContactPerson scp = new ContactPerson();
			scp = selectedContacts.get(i);
			for (int m = 0; m < existingContacts.size(); m++)
			{
				ContactPerson sccp = new ContactPerson();
				sccp = existingContacts.get(m);
				if (scp.getPhoneNum().equals(sccp.getPhoneNum()))
				{
					existingContacts.get(m).setSelected((selectedContacts.get(i).isSelected()));
				}
			}
			
			for (int n = 0; n < importedContacts.size(); n++)
			{
				ContactPerson pci = new ContactPerson();
				pci = importedContacts.get(n);
				if (scp.getPhoneNum().equals(pci.getPhoneNum()))
				{
					importedContacts.get(n).setSelected((selectedContacts.get(i).isSelected()));
				}
			}
		}
	}
}
