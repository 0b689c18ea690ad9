/*
 * Drives a step-by-step region picker where a ListView shows one level of areas at a time,
 * starting from the top-level list fetched with an empty parent code. Each row click records the
 * row's name for its level, clears the shared cityList and requests that row's children;
 * requestStoreSite posts the request and fillData filters the reply into cityList, caches it by
 * level and refreshes the adapter. The back button steps mCodeLvl down and refills the list from
 * those caches without a request. When a request returns no children, the collected names go to
 * the registered callback and the page closes.
 */
package com.raltelin.qianheshengyun.app.module.address;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.adapter.SelectLocationAdapter;
import com.raltelin.qianheshengyun.app.entity.Province;
import com.raltelin.qianheshengyun.app.entity.requestentity.GetStoreDistrictNewRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.AddressBean;
import com.raltelin.qianheshengyun.app.entity.responseentity.AddressDataResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址
 *
 */
public class SelectLocationFragment extends AddressBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final int FLAG_OBTAIN_SUCCESS = 1;
    private static final int FLAG_OBTAIN_FAILURE = 0;
    private static final String TAG = "SelectLocationFragment";
    private ImageView back;
    private TextView town;
    private TextView cityTv;
    private TextView pro;
    private ListView cityView;
    private SelectLocationAdapter adapter;
    private List<AddressBean> cityList; //显示的城市数据
    private List<AddressBean> mAreaList; //接口返回的市区县
    private static IHandler<SelectLocationFragment> mHandler;
    private List<Province> provinces;
    private AddressDataResponse mAddressDataResponse; //接口
    private String mAddress;
    private RelativeLayout noNetLayout;
    private TextView no_net;
    /**
     * Caches of the visible rows at each level. fillData replaces them, so the back button
     * can refill the list without another request.
     */
    private List<AddressBean> provinceListData = new ArrayList<>();
    private List<AddressBean> cityListData = new ArrayList<>();
    private List<AddressBean> districtData = new ArrayList<>();
    private int currentPage = 1;
    private String codeLvl = "1";
    /**
     * Names picked at each level, passed to the callback once no deeper level comes back.
     */
    String province = "";
    String city = "";
    String district = "";
    String street = "";  //街道
    String streetId = "";  //地址码

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_location, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        init(v);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The back button and the retry layout share this handler and are told apart by view id.
        switch (v.getId()) {
            case R.id.tittle_select_back:
                LogUtils.e("mCodeLvl", mCodeLvl);
                // The list is emptied first so that each branch below refills it from exactly one
                // cache.
                cityList.clear();
                if (TextUtils.isEmpty(mCodeLvl)) {

                } else {
                    // Towns under a district are shown, so the cached districts are restored and
                    // the level drops to "2"; if that cache is empty, it falls through to cities,
                    // then provinces, lowering mCodeLvl and hiding each header label it passes.
                    // Example: province, city and district picked, then back shows the districts
                    // again with level "2".
                    if ("3".equals(mCodeLvl)) {
                        mCodeLvl = "2";
                        town.setVisibility(View.GONE);
                        if (districtData != null && districtData.size() > 0) {
                            cityList.addAll(districtData);
                        } else {
                            mCodeLvl = "1";
                            cityTv.setVisibility(View.GONE);
                            if (cityListData != null && cityListData.size() > 0) {
                                cityList.addAll(cityListData);
                            } else {
                                mCodeLvl = "0";
                                pro.setVisibility(View.GONE);
                                cityList.addAll(provinceListData);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else if ("2".equals(mCodeLvl)) {
                        mCodeLvl = "1";
                        cityTv.setVisibility(View.GONE);
                        if (cityListData != null && cityListData.size() > 0) {
                            cityList.addAll(cityListData);
                        } else {
                            mCodeLvl = "0";
                            pro.setVisibility(View.GONE);
                            cityList.addAll(provinceListData);
                        }
                        adapter.notifyDataSetChanged();
                    } else if ("1".equals(mCodeLvl)) {
                        mCodeLvl = "0";
                        pro.setVisibility(View.GONE);
                        cityList.addAll(provinceListData);
                        adapter.notifyDataSetChanged();
                    } else {
                        closePage();
                    }
                }
                break;
            // A retry tap restarts from the top level; resetting the level to "0" makes fillData
            // cache the reply as provinces.
            case R.id.in_gaddress_nonte:
                loadingDialog.show();
                mCodeLvl = "0";
                requestStoreSite("");
                break;
        }
    }

    /**
     * Holds the level of the last clicked row, which is the level of the rows' parent; fillData
     * uses it to choose the cache for the children, and onClick uses it to choose the list to
     * restore.
     */
    private String mCodeLvl = "0"; //0 省； 1 市；2 区县；3 乡镇 ;4 地址

    /**
     * 点击列表，获取code
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked row's own level becomes the current level. Example: clicking a province row
        // with level "1" sets mCodeLvl to "1", and the cities that come back are cached in
        // cityListData.
        AddressBean bean = cityList.get(position);
        mCodeLvl = bean.getCodeLvl();
        LogUtils.e("onItemClick codeLvl", mCodeLvl);
        if (TextUtils.isEmpty(mCodeLvl)) {

        } else {
            // Only levels 1 to 3 have a header label; level 4 keeps the street name and id without
            // showing one.
            if ("1".equals(mCodeLvl)) { //省份
                province = bean.getAreaName();
                pro.setText(province);
                pro.setVisibility(View.VISIBLE);
            } else if ("2".equals(mCodeLvl)) { //市
                this.city = bean.getAreaName();
                cityTv.setText(this.city);
                cityTv.setVisibility(View.VISIBLE);
            } else if ("3".equals(mCodeLvl)) { //区县
                this.district = bean.getAreaName();
                this.town.setVisibility(View.VISIBLE);
                this.town.setText(this.district);
            } else if ("4".equals(mCodeLvl)) { //乡镇
                this.street = bean.getAreaName();
                this.streetId = bean.getAreaId();
            }
        }
        /**
         * 访问网络获取下一级列表
         */
        loadingDialog.show();
        if (cityList != null) {
            // Cleared before the request so that fillData appends only the new children.
            cityList.clear();
        }
        // The row's area id is the parent code; if its children come back empty, fillData passes
        // this id to the callback.
        requestStoreSite(bean.getAreaId());
    }

    private void closePage() {

        FragmentManager manager = getActivity().getSupportFragmentManager();
        int count = manager.getBackStackEntryCount();
        // With a single back-stack entry this fragment is the last one, so the hosting activity is
        // finished instead of popped.
        if (count == 1) {
            getActivity().finish();
        } else {
            manager.popBackStack();
        }
    }


    /**
     * 初始化参数
     *
     * @param view
     */
    private void init(View view) {
        noNetLayout = (RelativeLayout) view.findViewById(R.id.in_gaddress_nonte);
        no_net = (TextView) noNetLayout.findViewById(R.id.tv_nonet_text);
        no_net.setText("获取收货地址失败，点击重新加载");
        back = (ImageView) view.findViewById(R.id.tittle_select_back);
        cityView = (ListView) view.findViewById(R.id.lv_selectaddress_item);
        pro = (TextView) view.findViewById(R.id.tv_selectaddress_pro);
        cityTv = (TextView) view.findViewById(R.id.tv_selectaddress_city);
        town = (TextView) view.findViewById(R.id.tv_selectaddress_town);

        //初始化省
        cityList = new ArrayList<>();
        adapter = new SelectLocationAdapter(addressActivity, cityList);
        cityView.setAdapter(adapter);
        // Without a network at start, the retry layout replaces the list; tapping it reloads the
        // top level.
        if (NetUtil.checkNetWork(addressActivity.getApplicationContext())) {
            loadingDialog.show();
            cityList.clear();
            requestStoreSite("");
        } else {
            noNetLayout.setVisibility(View.VISIBLE);
            cityView.setVisibility(View.GONE);
        }
        noNetLayout.setOnClickListener(this);
        back.setOnClickListener(this);
        cityView.setOnItemClickListener(this);


    }


    private void requestStoreSite(String areaCode) {
        // Offline, a toast replaces the request and the loading dialog is dismissed here because
        // no listener will run.
        if (getActivity() != null && !NetUtil.checkNetWork(getActivity())) {
            ToastUtils.showToast(getActivity().getApplicationContext(), getActivity().getResources().getString(R.string.net_exception));
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
            return;
        }
        // Kept final so the anonymous listener can hand it to fillData.
        final String parentCode = areaCode;
        HttpHelper httpHelper = new HttpHelper(getActivity());
        GetStoreDistrictNewRequestEntity getStoreDistrictNewRequestEntity = new GetStoreDistrictNewRequestEntity();
        getStoreDistrictNewRequestEntity.setParentCode(areaCode);
        RequestParams params = JYHttpHandler.getRequest(getActivity(), getStoreDistrictNewRequestEntity, "com_cmall_familyhas_api_ApiForGetStoreDistrictNew");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForGetStoreDistrictNew", params, AddressDataResponse.class, new RequestListener() {
            @Override
            public void onHttpRequestSuccess(String url, HttpContext context) {
                super.onHttpRequestSuccess(url, context);
                mAddressDataResponse = (AddressDataResponse) context.getResponseObject();
                // A null parsed response shows the retry layout instead of refilling the list.
                if (mAddressDataResponse != null) {
                    cityView.setVisibility(View.VISIBLE);
                    noNetLayout.setVisibility(View.GONE);
                    mAreaList = mAddressDataResponse.getAreaList();
                    fillData(parentCode);
                } else {
                    noNetLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onHttpRequestComplete(String url, HttpContext context) {
                super.onHttpRequestComplete(url, context);
                // Dismisses the dialog if it is still showing; fillData may already have closed
                // it.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onHttpRequestFailed(String url, HttpContext context) {
                super.onHttpRequestFailed(url, context);
                noNetLayout.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Appends the visible children to cityList, which callers have emptied. A null list shows the
     * retry layout, an empty list ends the selection, and a list with no visible rows triggers a
     * request for the first row's children.
     */
    private void fillData(String parentCode) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (mAreaList == null) {
            noNetLayout.setVisibility(View.VISIBLE);
            return;
        }
        // No children below parentCode: the chosen names and parentCode go to the callback, then
        // the page closes.
        if (mAreaList.size() <= 0) {
            if (callback != null) {
                callback.callback(province, city, district, street, parentCode);
            }
            closePage();
        } else {
            for (int i = 0; i < mAreaList.size(); i++) {
                String isShow = mAreaList.get(i).getIsShow();
                // Only rows whose isShow is exactly "Y" are listed; empty or other values are
                // hidden.
                if (!TextUtils.isEmpty(isShow)) {
                    if ("Y".equals(isShow)) {
                        cityList.add(mAreaList.get(i));
                    }
                }
            }
            // When every row is hidden, this level is skipped by adopting the first row's level
            // and fetching its children. Example: a city whose only district is hidden leads
            // straight to that district's towns.
            if (cityList != null && cityList.size() <= 0) {
                mCodeLvl = mAreaList.get(0).getCodeLvl();
                requestStoreSite(mAreaList.get(0).getAreaId());
            } else {
                // mCodeLvl is the level of the parent row, so "0" means provinces were just
                // loaded, "1" cities and "2" districts; towns are not cached, which is why back
                // from a later level has nothing deeper to restore.
                if ("0".equals(mCodeLvl)) {
                    provinceListData.clear();
                    provinceListData.addAll(cityList);
                } else if ("1".equals(mCodeLvl)) {
                    cityListData.clear();
                    cityListData.addAll(cityList);
                } else if ("2".equals(mCodeLvl)) {
                    districtData.clear();
                    districtData.addAll(cityList);
                }
                adapter.notifyDataSetChanged();
                // Each new level starts scrolled to the top.
                cityView.smoothScrollToPosition(0);
            }
        }

    }


    /**
     * Receives the names picked at each level; the fifth argument is the parent code whose
     * children came back empty.
     */
    public interface OnSelectLocationCallback {
        void callback(String parentrName, String cityName, String districtName, String street, String townName);
    }

    private OnSelectLocationCallback callback;

    /**
     * With no callback set, finishing a selection only closes the page.
     */
    public void setOnSelectLocationCallback(OnSelectLocationCallback callback) {
        this.callback = callback;
    }

}
