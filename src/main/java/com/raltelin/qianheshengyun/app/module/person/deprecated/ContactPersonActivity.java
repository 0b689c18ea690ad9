/*
 * Lists contacts in two tabs, not yet recommended and already recommended, with an A–Z letter bar,
 * and returns the contacts the user ticks to the activity that started it. Each onResume empties
 * the lists and starts loadRunnable on a new thread. mergeContacts then moves contacts whose
 * phones are in recommendedPhones from unrecommendedMap to recommendedMap, adds the contacts from
 * the "returnContact" extra as selected, and fills both tab lists. showList rebuilds displayList,
 * a sorted sequence of single-letter header rows and contact rows, and loads it into the adapter,
 * while refreshTabs derives each tab's count from selectedMap. The confirm button puts the
 * selected contacts in the "contactPerson" extra with result code 456 and finishes.
 */
package com.raltelin.qianheshengyun.app.module.person.deprecated;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.swipeback.SwipeBackActivity;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtils;
import com.raltelin.qianheshengyun.app.common.util.NetworkUtil;
import com.raltelin.qianheshengyun.app.common.util.PageStatistics;
import com.raltelin.qianheshengyun.app.common.util.PinYinUtil;
import com.raltelin.qianheshengyun.app.common.util.ToastUtil;
import com.raltelin.qianheshengyun.app.entity.ContactPerson;
import com.raltelin.qianheshengyun.app.entity.requestentity.GetRecommendContactsRequestEntity;
import com.loopj.android.http.RequestParams;

import helper.JsonUtil;
import network.ApiClient;
import config.ApiConfig;
import adapter.ContactPersonAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * 联系人页面
 */
public class ContactPersonActivity extends SwipeBackActivity {

	protected static final String logTag = ContactPersonActivity.class.getSimpleName();
	/**
	 * Pixel height of each letter in the bar: the bar's measured height divided by the 26 letters,
	 * set once in onWindowFocusChanged.
	 */
	int letterHeight;
	private Button				tabContactButton, tabRecommendButton;
	private CheckBox selectAllCheck,selectAllRecommendCheck;
	private TextView selectedCountView;
	private List<ContactPerson> returnedContacts;
	
	 /**
	  * The 26 bar letters; buildLetterIndex finds header rows by these exact strings, so a header
	  * gets an index only when it is one uppercase letter A–Z.
	  */
	 String[] letters = new String[] {
		"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", 
		"Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	    
	 //保存联系人中所有字母（大写）首字的第一次出现的位置 
	 HashMap<String, Integer> letterIndex;
	 
     /**
      * Phones looked up in unrecommendedMap by mergeContacts; each match moves that contact to the
      * recommended tab. Null or empty skips that step.
      */
     List<String> recommendedPhones;
	 LinearLayout letterBar;
	 ListView contactList;
     TextView emptyView;
	 /**
	  * Contacts of the not-recommended tab keyed by phone number. onResume resets it to null, and
	  * mergeContacts always reads it through appendMapValues, so it must be filled again before
	  * that runs.
	  */
	 Map<String, ContactPerson> unrecommendedMap = null;
	 private Map<String, ContactPerson> recommendedMap = null;
     private ContactPersonAdapter adapter;
     /**
      * Rows handed to the adapter: header rows created with setPerson(false), interleaved with
      * contacts in sorted order. fillDisplayList adds to it without a null check, so onResume
      * creates it before any load.
      */
     List<ContactPerson> displayList=null;
     private boolean letterBarReady = false; //字母条是否已经设定好
     ProgressDialog loadingDialog;
     private LayoutInflater inflater;
     private List<ContactPerson> contactPersons;//未推荐过的联系人
     private List<ContactPerson> recommendedPersons;//推荐过的联系人
     private List<ContactPerson> selectedPersons;//已选择的联系人
     boolean pendingLoad = false;

     private SharedPreferences loginPrefs;
 	 private String userPhone;
 	
	 private String pageCode ="1019";
 	 
 	 ImageView headerImage = null;
 	 //是否是未推荐tab
 	 boolean isContactTab = true;
 	 
 	 boolean recommendTabShown = true;
 	 
 	 /**
 	  * Selected counts per tab. mergeContacts raises them for returned contacts with new phones,
 	  * and refreshTabs recomputes each as selectedMap size minus the other tab's count.
 	  */
 	 private int unrecommendedCount = 0;
 	 private int recommendedCount = 0;
 	 /**
 	  * Selected contacts of both tabs keyed by phone, so one phone is counted once.
 	  */
 	 Map<String, ContactPerson> selectedMap;
 	 /**
 	  * Set false only while refreshTabs unchecks a select-all box and restored to true right
 	  * after, so code that reads it during that setChecked call sees false.
 	  */
 	 boolean contactAllChecked = true;
 	 boolean recommendAllChecked = true;
 	 Handler uiHandler = new ContactPersonHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_persons);
		// These contacts are put back into the tab maps and into selectedMap by mergeContacts, so
		// they start out counted as selected.
		returnedContacts = (List<ContactPerson>)getIntent().getSerializableExtra("returnContact");
		recommendedMap = new HashMap<String, ContactPerson>();
		initTitleBar(R.id.contact_back, 0, "我的通讯录", this);
		initViews();

		bindListeners();
		
	}
	
	private void initViews() {
		if (loadingDialog == null) {
			loadingDialog = DeviceUtils.createProgressDialog("加载中...", this, false);
		}
		letterBar = (LinearLayout) findViewById(R.id.layout);
		contactList = (ListView) findViewById(R.id.listView);
		emptyView = (TextView) findViewById(R.id.tv);
		emptyView.setVisibility(View.GONE);
		tabContactButton = (Button) findViewById(R.id.btn_myContact);
		tabRecommendButton = (Button) findViewById(R.id.btn_myReccomand);
		tabContactButton.setText(Html.fromHtml("未推荐<font color='#bb2857'>(" + unrecommendedCount + ")</font>"));
		selectAllCheck = (CheckBox) findViewById(R.id.cb_selecteall);
		selectAllRecommendCheck = (CheckBox) findViewById(R.id.cb_selecteallrec);
		selectedCountView = (TextView) findViewById(R.id.tv_seleteced);
		selectedPersons = new ArrayList<ContactPerson>();
		recommendedPersons = new ArrayList<ContactPerson>();
		contactPersons = new ArrayList<ContactPerson>();
		selectedMap = new HashMap<String, ContactPerson>();
		// user_phone becomes the mobile field of the recommendation-log request; it is an empty
		// string when not stored.
		loginPrefs = getApplicationContext().getSharedPreferences("isLogin", Context.MODE_PRIVATE);
		userPhone = loginPrefs.getString("user_phone", "");
        inflater = LayoutInflater.from(getApplicationContext());
		adapter = new ContactPersonAdapter(getApplicationContext(),inflater);
		
	}
	 
	Runnable loadRunnable = new ContactLoadRunnable(this);
	 

	 /**
	  * Builds displayList from the sorted array from buildLetterArray. An entry longer than one
	  * character is a pinyin name and adds every contact with that pinyin; an entry of length 0 or
	  * 1 becomes a header row holding that text. displayList is cleared first and must already
	  * exist.
	  */
	 private void fillDisplayList(String arr[], List<ContactPerson> list)
    {
		if (displayList != null )
		{
			displayList.clear();
		}
		
	    for (int i = 0; i < arr.length; i++)
		 {
		    if (arr[i].length() > 1 )
		    {
		    	for (int j = 0; j < list.size(); j++)
				{
		    		// The phone check stops repeats: two contacts sharing a pinyin appear twice in
		    		// the array, and each occurrence matches both, so without it both would be
		    		// added twice.
		    		if( arr[i].equals(list.get(j).getPinYinName()) && !containsPhone(displayList,list.get(j).getPhoneNum()))
		    		{
						displayList.add(list.get(j));
					
					}
				}
		    }
		    else
		    {
		    	// A contact whose name is null gives an empty string in the array, so it lands
		    	// here as an empty header row and the contact itself is not listed.
		    	ContactPerson cp = new ContactPerson(arr[i]);
		    	cp.setPerson(false);
				displayList.add(cp);
		    }
		}

    }

	 /**
	  * Linear scan by phone; the phone must be non-null because equals is called on it.
	  */
	 private static boolean containsPhone(List<ContactPerson> list, String phone)
	{
		int allet = list.size();
		for (int i =0; i < allet; i++)
		{
			if(phone.equals(list.get(i).getPhoneNum()))
			{
				return true;
			}
		}
		return false;
	}

	 @Override
	public void onWindowFocusChanged(boolean hasFocus)
       {//取得字母条的高度，算出每两个字母间的距离
			// Runs only on the first focus change, once the bar has been laid out and its measured
			// height is known; for example, a 520-pixel bar gives 20 pixels per letter.
			if (!letterBarReady) 
			{
				letterHeight = letterBar.getMeasuredHeight() / letters.length;
				buildLetterBar();
				letterBarReady = true;
			}
       }
	 
	 //组装字母(含重复项)
	public String[] buildLetterArray(List<ContactPerson> data)
	 {
		TreeSet<String> set= new TreeSet<String>();
		for (ContactPerson person : data) {
			if(null!=person.getName()&&person.getName().length()>0)
			{
				//取得首字大写
				set.add(PinYinUtil.toUpperPinYin(person.getName()).substring(0, 1));
			}
		}
		// Sized for both parts: the letters fill the front, and the per-contact strings are copied
		// in after the set.size() letters before sorting.
		String[] srr=new String[data.size() + set.size()];
		Iterator<String> it=set.iterator();
		int i=0;
		while(it.hasNext()){
			srr[i] = it.next();
			i++;
		}
		String[] arr=new String[data.size()];
		for (int j=0;j<data.size();j++) {
			// Missing pinyin is computed from the name and cached on the contact; with no name the
			// entry is empty.
			if(data.get(j).getPinYinName()==null||"".equals(data.get(j).getPinYinName())){
				if(data.get(j).getName() ==null){
					arr[j]="";
				}else{
					data.get(j).setPinYinName(PinYinUtil.toPinYin(data.get(j).getName().toString()));
					arr[j]=PinYinUtil.toPinYin(data.get(j).getName().toString());
				}
			}else{
				arr[j]=data.get(j).getPinYinName();
			}
		}
		System.arraycopy(arr, 0, srr, set.size(), arr.length);
		
		if(srr!=null){
			Arrays.sort(srr, String.CASE_INSENSITIVE_ORDER);
		}
		return srr;

	 }
	    
	 public void buildLetterBar()
	 {
		 // Each letter view is letterHeight tall, so the 26 views together span the measured bar.
		 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,letterHeight);
	        for (int i = 0; i < letters.length; i++){
	            TextView tv = new TextView(this);
	            tv.setLayoutParams(params);
	            
	            tv.setText(letters[i]);
                final int p =10;
                final int tmp = 5;
                final float size = 12.0f;                
	            tv.setPadding(p, 0, tmp, 0);
	            tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
	            tv.setTextSize(size);
	            tv.setTextColor(getResources().getColor(R.color.color_global_colorblack6));
	            letterBar.addView(tv);
	            letterBar.setOnTouchListener(new LetterBarTouchListener(this));
	        }
	    }

	    protected void bindListeners()
		{
	    	contactList.setOnItemClickListener(new ContactItemClickListener(this));
	    	selectAllCheck.setOnCheckedChangeListener(new ContactAllCheckListener(this));
	    	selectAllRecommendCheck.setOnCheckedChangeListener(new RecommendAllCheckListener(this));

	}


		/**
		 * Updates one tab. Its count is selectedMap size minus the other tab's count: 5 selected
		 * with recommendedCount 2 gives 3 not recommended. Its select-all box is ticked only when
		 * that count is above zero and equals the tab's list size. Both flags are then reset, the
		 * total is shown and the adapter refreshed. Returns without change if either list is null.
		 */
		private void refreshTabs(Boolean isContacotTabs)
		{
			if (contactPersons == null || recommendedPersons == null )
			{
				return;
			}
			
			if (isContacotTabs)
			{
				unrecommendedCount = selectedMap.size() - recommendedCount;
				tabContactButton.setText(Html.fromHtml("未推荐<font color='#bb2857'>(" + unrecommendedCount + ")</font>"));
				if (unrecommendedCount>0&&unrecommendedCount == contactPersons.size())
				{
					selectAllCheck.setChecked(true);
				}
				else
				{
					contactAllChecked = false;
					selectAllCheck.setChecked(false);
				}
			}
			else
			{
				recommendedCount = selectedMap.size() - unrecommendedCount;
				tabRecommendButton.setText("已推荐(" + recommendedCount + ")");
				if ( recommendedCount>0&& recommendedCount == recommendedPersons.size())
				{
					selectAllRecommendCheck.setChecked(true);
				}
				else
				{
					recommendAllChecked = false;
					selectAllRecommendCheck.setChecked(false);
				}
			}
			
			contactAllChecked = true;
			recommendAllChecked = true;			
			selectedCountView.setText(" (" + selectedMap.size() + ")");
			
			adapter.notifyDataSetChanged();
		}

	
	
	// 获取推荐联系人信息
	protected void requestRecommendContacts() {
		// When offline, only a toast is shown and no request is sent.
		if (NetworkUtil.isNetworkAvailable(this) == false) {
			ToastUtil.show(getApplicationContext(), getResources()
					.getString(R.string.net_exception));
			return;
		}

		// The reply is handled in RecommendContactsCallback, which is given this activity.
		RecommendContactsCallback textHttpResponseHandler = new RecommendContactsCallback(
				this, getApplicationContext());
		GetRecommendContactsRequestEntity request = new GetRecommendContactsRequestEntity();
		request.setMobile(userPhone);
		String params = JsonUtil.toJson(request);
		RequestParams httpRequestHandle = ApiClient.buildParams(
				"com_cmall_groupcenter_recommend_api_ApiGetRecommendLog",
				params, getApplicationContext());
		ApiClient.post(ApiConfig.baseUrl
				+ "com_cmall_groupcenter_recommend_api_ApiGetRecommendLog",
				httpRequestHandle, textHttpResponseHandler);
	}
	
     /**
      * Needs unrecommendedMap non-null, since appendMapValues iterates it in every case. It
      * appends to contactPersons and recommendedPersons, so those must be empty beforehand, as
      * onResume makes them.
      */
     final void mergeContacts() {
    	
    	if (recommendedPhones != null && recommendedPhones.size() >0 )
 	    {
 	    	ContactPerson rcp = null;
 	    	 for(int i = 0; i< recommendedPhones.size(); i++)
 	         {
 	        	// Looked up by phone; a recommended phone with no matching contact is skipped.
 	        	rcp = unrecommendedMap.get(recommendedPhones.get(i));
 	        	if (rcp!= null)
 	        	{
 	        		rcp.setRec(true);
 	        		recommendedMap.put(rcp.getPhoneNum(), rcp);
 	        		unrecommendedMap.remove(recommendedPhones.get(i));
 	        	}
 	         }

 	    }
    	 
    	// Returned contacts are placed by their own recommended flag and also marked selected. The
    	// same phone replaces the earlier map entry and raises the count only when it is new.
    	if (returnedContacts != null && returnedContacts.size() > 0) {
			for (int i = 0; i < returnedContacts.size(); i++) {
				if (returnedContacts.get(i).isRec() == false) {
					unrecommendedMap.put(returnedContacts.get(i).getPhoneNum(),
							returnedContacts.get(i));
					if (selectedMap.put(returnedContacts.get(i).getPhoneNum(),returnedContacts.get(i)) == null) {
						unrecommendedCount++;
					}
				} else {
					recommendedMap.put(returnedContacts.get(i).getPhoneNum(),
							returnedContacts.get(i));
					if (selectedMap.put(returnedContacts.get(i).getPhoneNum(),returnedContacts.get(i)) == null) {
						recommendedCount++;
					}
				}
					
			}
		}
    	 
    	// 将map转成list
	    appendMapValues(unrecommendedMap, contactPersons);
	    appendMapValues(recommendedMap, recommendedPersons);
	    showList(contactPersons);
	    // Both tabs are refreshed, the current one first, so both counts and both select-all boxes
	    // match the merged data.
	    refreshTabs(isContactTab);
        refreshTabs(!isContactTab);
	}
	
	/**
	 * buildLetterIndex rebuilds displayList from allPerson before allList is read. showList passes
	 * displayList as allList, so the adapter receives the freshly built rows after showList has
	 * cleared it.
	 */
	private void refreshAdapter(List<ContactPerson> allPerson,List<ContactPerson> allList)
    {
    	buildLetterIndex(allPerson);
    	if (allList != null && allList.size() > 0)
    	{
    		for (ContactPerson p : allList)
    		{
    			adapter.add(p);
    		}
		
    	}
    	adapter.notifyDataSetChanged();
		contactList.setAdapter(adapter);    	
    }
    
    private void buildLetterIndex(List<ContactPerson> allPersons)
    {
  	   String[] str = buildLetterArray(allPersons);
  	    fillDisplayList(str, allPersons);
	    
	    letterIndex = new HashMap<String, Integer>();
	    for (int i = 0; i < letters.length; i++) 
	    {
	        for (int j = 0; j < displayList.size(); j++) 
	        {
	        	
	        	// A header row's name is its letter. The map keeps the last position whose name
	        	// equals the letter, and letters with no contacts get no key.
	        	if (displayList.get(j).getName().equals(letters[i])) 
	        	{
	                letterIndex.put(letters[i], j);
	            }
	        }
	    }
    }
    
      /**
       * Appends without clearing, in the map's iteration order.
       */
      private void appendMapValues(Map<String, ContactPerson> amap, List<ContactPerson> alist)
      {
    	  
    	  for (String key : amap.keySet())
		  {
    		  alist.add(amap.get(key.toString()));
		  }
      }
      
      private void setTabBackgrounds(int lid, int rid)  {
    	  findViewById(R.id.btn_myContact).setBackgroundResource(lid);
  		  findViewById(R.id.btn_myReccomand).setBackgroundResource(rid);
      }

     public void myClick(View v){
     	switch (v.getId()) {
     	
     		
     	case R.id.btn_sure:
     		PageStatistics.record(getApplicationContext(), "1065");
     		appendMapValues(selectedMap, selectedPersons);
     		Intent intent = new Intent();
     		intent.putExtra("contactPerson", (Serializable)selectedPersons);
         	// InstroduceActivity.onActivityResult imports the contacts only for result code 456
         	// and reads them from this extra.
         	setResult(456, intent);
     		finish();
     		
     		selectedMap.clear();
     		selectedPersons.clear();
     		break;
     	case R.id.btn_myContact:
     		PageStatistics.record(getApplicationContext(), "1066");

     		setTabBackgrounds(R.drawable.choice_2_01, R.drawable.choice_2_02);

     		tabContactButton.setTextColor(getResources().getColor(R.color.color_global_colorwhite));
            tabRecommendButton.setTextColor(getResources().getColor(R.color.color_global_colorblack6));
            selectAllRecommendCheck.setVisibility(View.GONE);
     		selectAllCheck.setVisibility(View.VISIBLE);
            isContactTab = true;
     		// Switching tabs rebuilds displayList and the adapter from that tab's list.
     		showList(contactPersons);
     		break;
     	case R.id.btn_myReccomand:
     		PageStatistics.record(getApplicationContext(), "1067");
     		
     		setTabBackgrounds(R.drawable.choice_1_01, R.drawable.choice_1_02);

     		tabContactButton.setTextColor(getResources().getColor(R.color.color_global_colorblack6));
            tabRecommendButton.setTextColor(getResources().getColor(R.color.color_global_colorwhite));	
            selectAllRecommendCheck.setVisibility(View.VISIBLE);
            selectAllCheck.setVisibility(View.GONE);
            isContactTab = false;
     		showList(recommendedPersons);
			break;

		default:
			break;
		}
     	
     	
     }
     
     private void showList(List<ContactPerson> data)
     {
     	adapter.clear();
     	refreshAdapter(data,displayList);
     	
     	// Closes the dialog shown in onResume once a list is shown.
     	DeviceUtils.dismissDialog(loadingDialog);
     }

	@Override
	protected void onResume() {
		super.onResume();
		PageStatistics.record(this, pageCode);
		loadingDialog.show();
		// Nulling the map makes the check below always true, so every resume reloads on a new
		// thread. The lists are emptied first so the reload's appends start from nothing.
		unrecommendedMap = null;
		this.clearList(displayList);
		this.clearList(selectedPersons);
		this.clearList(contactPersons);
		this.clearList(recommendedPersons);
   	    if(displayList==null){
   	      displayList=new ArrayList<ContactPerson>();
		}
		if (unrecommendedMap == null) {
			new Thread(loadRunnable).start();
		} 
	}

	private void clearList(List<ContactPerson> data) {
		if (data != null ) {
			data.clear();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		PageStatistics.recordEnd(this, pageCode);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		DeviceUtils.dismissDialog(loadingDialog);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		DeviceUtils.dismissDialog(loadingDialog);
	}
}
