/*
 * Activity that lets the user pick a delivery address from one list that steps through provinces,
 * cities and districts. On start it builds the views and, if the network is up, shows a progress
 * dialog and starts a LoadDistrictThread; otherwise it shows the no-network layout in place of the
 * list. refreshList decides what to list from the shared fields selectedCity, selectedProvince and
 * provinceList. Retry, back and item clicks go to separate listener classes, and a
 * SelectAddressHandler is created with this activity. The static loadDistricts posts the district
 * request with a DistrictCallback.
 */
package com.raltelin.qianheshengyun.app.module.person;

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

import adapter.AddressAdapter;
import net.ApiClient;
import config.ApiConfig;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.swipeback.SwipeBackActivity;
import com.raltelin.qianheshengyun.app.common.util.AppUtils;
import com.raltelin.qianheshengyun.app.common.util.NetworkUtil;
import com.raltelin.qianheshengyun.app.common.util.ToastUtil;
import com.raltelin.qianheshengyun.app.entity.City;
import com.raltelin.qianheshengyun.app.entity.District;
import com.raltelin.qianheshengyun.app.entity.Province;
import com.raltelin.qianheshengyun.app.entity.responseentity.StoreSite;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择送货地址
 */
public class SelectAddress extends SwipeBackActivity {

    static String TAG = SelectAddress.class.getSimpleName();

    /**
     * 显示列表中的地址数据
     */
    private List<String> items;

    StoreSite storeSite;

    /**
     * 省的集合
     */
    List<Province> provinceList;

    /**
     * 当前选中的省,加载市的时候需要传过来
     */
    Province selectedProvince;

    /**
     * 当前选中的市;
     */
    City selectedCity;

    /**
     * 显示界面标题省对象
     */
    TextView provinceView;

    /**
     * 显示界面标题市对象
     */
    TextView cityView;

    /**
     * 加载的级别,省,市,区/县
     */
    int level = 1;

    /**
     * 显示地址列表
     */
    ListView listView;

    /**
     * 列表的适配器
     */
    private AddressAdapter addressAdapter;

    /**
     * 返回按钮
     */
    private ImageView backButton;

    /**
     * 进度条
     */
    ProgressDialog progressDialog;

    /**
     * noNetLayout 无网络提示布局
     */
    RelativeLayout noNetLayout;

    /**
     * noNetText 无网络文字显示主题TextView
     */
    private TextView noNetText;

    /**
     * noNetIcon 无网络文字显示图片ImageView
     */
    private ImageView noNetIcon;

    /**
     * Handler对象
     */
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
        // The no-network layout is reused here, so its text is replaced with a prompt that tapping
        // it reloads the addresses; AddressRetryClickListener is attached to it in bindListeners.
        noNetText = (TextView) noNetLayout.findViewById(R.id.tv_nonet_text);
        noNetText.setText("获取收货地址失败，点击重新加载");
        noNetIcon = (ImageView) noNetLayout.findViewById(R.id.tv_account_icon);
        // Created only once, so calling initViews again does not stack a second dialog.
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog("加载中...", this, false);
        }
        backButton = (ImageView) findViewById(R.id.tittle_select_back);
        listView = (ListView) findViewById(R.id.lv_selectaddress_item);
        provinceView = (TextView) findViewById(R.id.tv_selectaddress_pro);
        cityView = (TextView) findViewById(R.id.tv_selectaddress_city);
        // The adapter keeps this same list, so refreshList refills it in place and notifies the
        // adapter rather than building a new one.
        items = new ArrayList<>();
        addressAdapter = new AddressAdapter(this, items);
        listView.setAdapter(addressAdapter);
        // When offline no load is started; the list is hidden and the retry layout is shown
        // instead.
        if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            progressDialog.show();
            startLoading();
        } else {
            noNetLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        bindListeners();
    }

    private void bindListeners() {
        noNetLayout.setOnClickListener(new AddressRetryClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
        listView.setOnItemClickListener(new AddressItemClickListener(this));
    }

    /**
     * 获取省、市、区/县数据;
     */
    public static void loadDistricts(final Context context) {


        // Without a network it only shows a toast and returns, so no DistrictCallback is created
        // and no request is sent.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.showToast(context.getApplicationContext(), context.getResources().getString(R.string.net_exception));
            return;
        }

        DistrictCallback handler = new DistrictCallback(context);
        // The same service name is used for the request parameters and as the suffix of the posted
        // URL.
        RequestParams params = ApiClient.createParams("com_cmall_familyhas_api_ApiForGetStoreDistrict", "", context);
        ApiClient.post(ApiConfig.baseUrl + "com_cmall_familyhas_api_ApiForGetStoreDistrict", params, handler);
    }

    /**
     * 开始加载省的数据
     */
    final void startLoading() {
        //创建线程对象,进行访问数据
        LoadDistrictThread loadDistrictThread = new LoadDistrictThread(this);
        //开启线程对象
        loadDistrictThread.start();
    }

    /**
     * 刷新数据显示;
     */
    final void refreshList() {

        if (items != null) {
            items.clear();
        }

        // The city is checked before the province because both can be set at once; with both
        // non-null, districts are listed. Example: province and city chosen gives districts,
        // province only gives cities, neither gives provinces.
        if (selectedCity != null) {
            List<District> districtList = selectedCity.getDistrictList();
            for (int i = 0; i < districtList.size(); i++) {
                District district = districtList.get(i);
                items.add(district.getDistrict());
            }
        } else if (selectedProvince != null) {
            List<City> cityList = selectedProvince.getCityList();
            for (int i = 0; i < cityList.size(); i++) {
                City city = cityList.get(i);
                items.add(city.getCityName());
            }
        } else {
            // Reached when nothing is selected; provinceList must already be loaded here, since a
            // null list would fail on size().
            for (int i = 0; i < provinceList.size(); i++) {
                Province province = provinceList.get(i);
                items.add(province.getProvinceName());
            }
        }
        addressAdapter.notifyDataSetChanged();
        // Scrolls back to the top so each new level starts at its first entry.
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
        // The dialog is dismissed before super.onDestroy so it does not outlive the activity's
        // window.
        AppUtils.dismissProgressDialog(progressDialog);
        super.onDestroy();
    }
}
