/*
 * Lets the user drill down from province to city to district in a single list. The list view's
 * adapter is built over the items list, and refreshList refills that same list from whichever
 * level is selected before notifying the adapter. Province data is fetched on a
 * StoreSiteFetchThread while a progress dialog shows. Without a network, a reload panel replaces
 * the list and its click listener handles the retry. The static loadStoreDistricts posts a
 * separate store-district request and can be called with any context.
 */
package com.raltelin.qianheshengyun.app.module.address.deprecated;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.swipeback.SwipeBackActivity;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtils;
import com.raltelin.qianheshengyun.app.common.util.ToastUtil;
import com.raltelin.qianheshengyun.app.common.util.NetworkUtil;
import com.raltelin.qianheshengyun.app.entity.City;
import com.raltelin.qianheshengyun.app.entity.District;
import com.raltelin.qianheshengyun.app.entity.Province;
import com.raltelin.qianheshengyun.app.entity.responseentity.StoreSite;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import config.ApiConfig;
import network.ApiClient;

/**
* @category 已废弃的选择地址页面
*/
public class SelectAddress extends SwipeBackActivity {
    static String TAG = SelectAddress.class.getSimpleName();
    private ImageView backButton;
    ListView listView;
    private com.raltelin.qianheshengyun.app.module.address.AddressAdapter adapter;
    List<Province> provinces;
    private List<String> items;
    ProgressDialog progressDialog;
    StoreSite storeSite;
    /**
     * selectedProvince and selectedCity are only read in this class; refreshList uses whichever is
     * non-null to choose the level shown.
     */
    Province selectedProvince;
    City selectedCity;
    int level = 1;
    TextView proText, cityText;
    RelativeLayout noNetLayout;
    private ImageView noNetIcon;
    private TextView noNetText;

    @SuppressLint("HandlerLeak")
    Handler handler = new SelectAddressHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectaddress);
        initViews();
    }

    private void initViews() {
        noNetLayout = (RelativeLayout) findViewById(R.id.in_gaddress_nonte);
        noNetText = (TextView) noNetLayout.findViewById(R.id.tv_nonet_text);
        noNetText.setText("获取收货地址失败，点击重新加载");
        noNetIcon = (ImageView) noNetLayout.findViewById(R.id.tv_account_icon);
        // Created at most once per activity instance and dismissed in onDestroy.
        if (progressDialog == null) {
            progressDialog = DeviceUtils.createProgressDialog("加载中...", this, false);
        }
        backButton = (ImageView) findViewById(R.id.tittle_select_back);
        listView = (ListView) findViewById(R.id.lv_selectaddress_item);
        proText = (TextView) findViewById(R.id.tv_selectaddress_pro);
        cityText = (TextView) findViewById(R.id.tv_selectaddress_city);
        // refreshList clears and refills this same instance instead of assigning a new list, so
        // the adapter built over it sees the changes after notifyDataSetChanged.
        items = new ArrayList<String>();
        adapter = new com.raltelin.qianheshengyun.app.module.address.AddressAdapter(this, items);
        listView.setAdapter(adapter);
        // With a network, the dialog is shown and loading starts on a background thread. Otherwise
        // the no-network panel is shown and the list hidden, and nothing is fetched until the
        // panel is clicked.
        if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            progressDialog.show();
            fetchStoreSites();
        } else {
            noNetLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        initListeners();
    }

    private void initListeners() {
        noNetLayout.setOnClickListener(new NoNetClickListener(this));
        backButton.setOnClickListener(new SelectBackClickListener(this));
        listView.setOnItemClickListener(new ProvinceItemClickListener(this));
    }

    /**
    * 加载站点
    */
    public static void loadStoreDistricts(final Context context) {
        // With no network, only a toast with the net_exception string appears and no request is
        // built. Otherwise the same API name serves as the method name in the params and as the
        // path appended to ApiConfig.baseUrl.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.show(context.getApplicationContext(), context.getResources().getString(R.string.net_exception));
        } else {
            StoreDistrictCallback controller = new StoreDistrictCallback(context, context);
            RequestParams map = ApiClient.buildParams("com_cmall_familyhas_api_ApiForGetStoreDistrict", "", context);
            ApiClient.post(ApiConfig.baseUrl + "com_cmall_familyhas_api_ApiForGetStoreDistrict", map, controller);
        }
    }

    /**
     * Starts a new thread on every call, so calling again while a fetch is running starts a second
     * fetch.
     */
    final void fetchStoreSites() {
        StoreSiteFetchThread thread = new StoreSiteFetchThread(this);
        thread.start();
    }

    /**
     * Chooses the deepest selection. A selected city lists its districts even when a province is
     * also selected, and a selected province alone lists its cities. With neither selected, the
     * full province list is shown, which requires provinces to be loaded. For example, with
     * province P selected and no city, items become P's city names in order.
     */
    final void refreshList() {
        if (items != null) {
            items.clear();
        }
        if (selectedCity != null) {
            List<District> list = selectedCity.getDistrictList();
            for (int i = 0; i < list.size(); i++) {
                District district = list.get(i);
                items.add(district.getDistrict());
            }
        } else if (selectedProvince != null) {
            List<City> list = selectedProvince.getCityList();
            for (int i = 0; i < list.size(); i++) {
                City city = list.get(i);
                items.add(city.getCityName());
            }
        } else {
            for (int i = 0; i < provinces.size(); i++) {
                Province p = provinces.get(i);
                items.add(p.getProvinceName());
            }
        }
        adapter.notifyDataSetChanged();
        // Returns to the top so a new level does not open at the previous scroll offset.
        listView.smoothScrollToPosition(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity is torn down so its window is not left
        // attached.
        DeviceUtils.dismissDialog(progressDialog);
        super.onDestroy();
    }
}
