/*
 * Lets a user pick one address from a list supplied by AddressController, enter a consignee name
 * and phone, and return the result to the calling activity. onViewCreated registers the fragment
 * with the AddressController singleton, builds the views and runs initData, which prefills name
 * and phone from ConsigneePreferencesManager and asks the controller for the list. The list comes
 * back through onChanged. Both onChanged and onItemClick copy the chosen entry's address fields
 * into the shared consignee object. checkInfo then adds name and mobile, stores the consignee and
 * hands it back with result code 888, and the observer registration is undone in onDestroy.
 */
package com.raltelin.qianheshengyun.app.module.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.ConsigneeReponseEntity;
import com.raltelin.library.common.entity.Login;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.IsChineseUtils;
import com.raltelin.qianheshengyun.app.common.util.IsValidMobileNoUtils;

import java.util.List;

/**
 * 内部地址选择界面
 *
 */
public class InsideAddressFragment extends AddressBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AddressObserver {
    /** 监听对象 */
    private ImageView mBackImg;
    /**
     * Shown in place of the list when the query fails; tapping it reruns initData as a retry.
     */
    private TextView mNetworkErrorTv;
    /**
     * Made visible only by a successful, non-empty query and hidden on every other result, so
     * saving needs consignee to already have an address copied in.
     */
    private TextView mSaveTv;
    /**
     * List header holding the name and phone fields; being a header, it takes position 0 among the
     * list's item positions.
     */
    private LinearLayout mInsideAddressLayout;
    private ListView mAddressListView;
    /** 收货人 **/
    private EditText mConsigneeName;
    /** 手机号 **/
    private EditText mConsigneePhone;
    /** 适配器 */
    private AddressInsideListViewAdapter mAdapter;
    /** 输入法管理 */
    private InputMethodManager imm = null;
    /** 选中的内部地址 */
    private ConsigneeReponseEntity insideAddreddSelected;
    /** 内部地址列表 */
    private List<ConsigneeReponseEntity> insideAddressList;
    /** 地址信息 */
    private ConsigneeReponseEntity consignee = new ConsigneeReponseEntity();
    /** 被选中地址的位置 */
    private int position = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Cached once per attach; hideKeyBoard does nothing while it is still null.
        imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_address_inside, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered before initData issues the query, so the observer is already in place when
        // the query starts.
        AddressController.instance().registerContentObserver(this);
        initView(view);
        initListener();
        initData();
    }

    @Override
    public void onResume() {
        // Uses the same id as the onPause call, so each resume record has a matching pause record.
        RecordAgent.onResume(getActivity(), "1071");
        super.onResume();
    }

    @Override
    public void onPause() {
        RecordAgent.onPause(getActivity(), "1071");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        AddressController.instance().unRegisterContentObserver(this);
        super.onDestroy();
    }

    /**
     * 布局初始化
     *
     * @param view
     */
    private void initView(View view) {
        // The header is inflated with no parent and attached to the list below, so its edit fields
        // are looked up on it and not on the fragment view.
        mInsideAddressLayout = (LinearLayout) View.inflate(getActivity(), R.layout.address_inside_head_layout, null);
        mConsigneeName = (EditText) mInsideAddressLayout.findViewById(R.id.edit_consignee_name);
        mConsigneePhone = (EditText) mInsideAddressLayout.findViewById(R.id.edit_consignee_phone);

        mNetworkErrorTv = (TextView) view.findViewById(R.id.tv_network_error_lab);
        mBackImg = (ImageView) view.findViewById(R.id.img_back);
        mSaveTv = (TextView) view.findViewById(R.id.tv_save);
        mAddressListView = (ListView) view.findViewById(R.id.listview_address);
        mAddressListView.removeHeaderView(mInsideAddressLayout);
        // Added here, before onChanged ever sets an adapter, so the header shifts every address
        // row down by one list position; onItemClick depends on that offset.
        mAddressListView.addHeaderView(mInsideAddressLayout);
    }

    /**
     * 设置点击事件
     */
    private void initListener() {
        mBackImg.setOnClickListener(this);
        mSaveTv.setOnClickListener(this);
        mNetworkErrorTv.setOnClickListener(this);
        mAddressListView.setOnItemClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The lookup key here is the user phone with "hjy" appended, the same key checkInfo saves
        // under. getLoginMsg is dereferenced without a null check, unlike in checkInfo.
        ConsigneeReponseEntity entity = ((ConsigneeReponseEntity) ConsigneePreferencesManager
                .getConsignee(getActivity(), LoginUtils.getLoginMsg(getActivity()).getUser_phone() + "hjy"));
        // Prefill is done field by field: an empty saved name or phone leaves that edit field
        // unchanged.
        if (entity != null) {
            String name = entity.name;
            String phone = entity.mobile;
            if (!TextUtils.isEmpty(name)) {
                mConsigneeName.setText(name);
                // Puts the cursor at the end of the restored name; after a 3-character name the
                // selection index is 3.
                mConsigneeName.setSelection(name.length());
            }
            if (!TextUtils.isEmpty(phone)) {
                mConsigneePhone.setText(phone);
            }
        }
        // The list result comes back through onChanged rather than a return value; this call is
        // also the retry path from the error label.
        AddressController.instance().queryConsigneeInsideAddress(getActivity());
    }

    /**
     * 按钮的点击监听
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                //返回点击
                responseBackClick();
                break;
            case R.id.tv_save:
                //保存
                RecordAgent.onEvent(getActivity(), "1524");
                // The event is recorded before validation, so it counts taps even when checkInfo
                // rejects the input.
                checkInfo();
                break;
            case R.id.tv_network_error_lab:
                //重新加载
                initData();
                break;
        }
    }

    /**
     * 列表项的点击事件
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RecordAgent.onEvent(getActivity(), "1525");
        // Positions count the header: with the one header added in initView, tapping the header
        // gives 0 and returns, and the first address row gives 1, which is adapter index 0.
        if (position < mAddressListView.getHeaderViewsCount()) {
            return;
        }
        // parent's adapter wraps the address adapter together with the header, so the raw list
        // position is the right index for getItem.
        insideAddreddSelected = (ConsigneeReponseEntity) parent.getAdapter().getItem(position);
        // street gets the same address text and areaCode comes from street_code, as in onChanged.
        // The position parameter shadows the field, so the field keeps the value onChanged chose.
        consignee.address = insideAddreddSelected.address;
        consignee.street = insideAddreddSelected.address;
        consignee.provinces = insideAddreddSelected.prov_name;
        consignee.city_name = insideAddreddSelected.city_name;
        consignee.area_name = insideAddreddSelected.area_name;
        consignee.areaCode = insideAddreddSelected.street_code;
        consignee.street_name = insideAddreddSelected.street_name;
        // 列表有一个头部，适配器位置需减一
        mAdapter.notifywithdata(getActivity(), insideAddressList, position - 1);
    }

    /**
     * 确定保存
     */
    private void checkInfo() {
        // Both inputs are trimmed before the checks, so surrounding spaces neither count toward
        // length nor get stored.
        String name = mConsigneeName.getText().toString().trim();
        String phone = mConsigneePhone.getText().toString().trim();
        // Checks run in a fixed order and stop at the first failure with one toast: empty name,
        // name length, name characters, empty phone, phone format.
        if (name.length() == 0) {
            ToastUtils.showToast(getActivity().getApplicationContext(), getActivity().getApplicationContext().getString(R.string.input_consignee_name));
            return;
        }
        // Length is counted in chars after trimming: "张三" (2) passes, and a single character or 11
        // or more fails.
        if (name.length() < 2 || name.length() > 10) {
            ToastUtils.showToast(getActivity().getApplicationContext(), getActivity().getApplicationContext().getString(R.string.consignee_name_string_length));
            return;
        }
        if (!IsChineseUtils.IsTrueInput(name)) {
            ToastUtils.showToast(getActivity().getApplicationContext(), getActivity().getApplicationContext().getString(R.string.name_not_allow_contain_special_string));
            return;
        }
        if (phone.length() == 0) {
            ToastUtils.showToast(getActivity().getApplicationContext(), getActivity().getApplicationContext().getString(R.string.input_consignee_phone));
            return;
        }
        boolean isValidMobileNo = IsValidMobileNoUtils.IsValidMobileNo(phone);// 判断是否符合手机格式
        if (!isValidMobileNo) {
            ToastUtils.showToast(getActivity().getApplicationContext(), getActivity().getApplicationContext().getString(R.string.phone_number_input_error));
            return;
        }
        // consignee already holds the address copied by onChanged or onItemClick; only name and
        // mobile are filled in here.
        consignee.name = name;
        consignee.mobile = phone;
        Login loginMsg = LoginUtils.getLoginMsg(getActivity());
        // Without login data nothing is stored, but the consignee is still returned to the caller.
        if (loginMsg != null) {
            // Saved under the same phone-plus-"hjy" key that initData and onChanged read, which
            // lets the next visit restore the name, the phone and the selected address.
            ConsigneePreferencesManager.saveConsignee(getActivity(), loginMsg.getUser_phone() + "hjy", consignee);
        }
        Intent intent = new Intent();
        intent.putExtra("get_consignee", consignee);
        // The caller reads the consignee from the "get_consignee" extra when the result code is
        // 888.
        getActivity().setResult(888, intent);
        getActivity().finish();
        // finish only schedules the activity's end, so getActivity still returns it when
        // hideKeyBoard runs.
        hideKeyBoard();
    }

    /**
     * 响应返回点击
     */
    private void responseBackClick() {
        hideKeyBoard();
        getActivity().finish();
    }

    /**
     * 键盘不再输入
     */
    public void hideKeyBoard() {
        Activity mActivity = getActivity();
        // Each guard makes the call a no-op instead of failing: no manager, an inactive input
        // method, a detached fragment, no focused view, or a view without a window token.
        if (imm != null && imm.isActive() && mActivity != null) {
            View currentFocus = mActivity.getCurrentFocus();
            if (currentFocus == null) {
                return;
            }
            if (currentFocus.getWindowToken() == null) {
                return;
            }
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onChanged(int code, String tip, List<ConsigneeReponseEntity> consigneeInsideList, String areaCode) {
        // A code matching none of the three cases leaves the screen unchanged.
        switch (code) {
            case CODE_SUCCESS:
                mNetworkErrorTv.setVisibility(View.GONE);
                mAddressListView.setVisibility(View.VISIBLE);
                // An empty success keeps the list visible but sets no new adapter, and hides
                // saving.
                if (!consigneeInsideList.isEmpty()) {
                    mSaveTv.setVisibility(View.VISIBLE);
                    insideAddressList = consigneeInsideList;
                    // insideName stays empty when there is no login or no saved consignee, which
                    // sends control to the default-first branch.
                    String insideName = "";
                    Login loginMsg = LoginUtils.getLoginMsg(getActivity());
                    if (loginMsg != null){
                        // Same key as initData uses, the user phone with "hjy" appended; only the
                        // address field is taken and compared by exact string equality against each list entry.
                        ConsigneeReponseEntity entity = (ConsigneeReponseEntity) ConsigneePreferencesManager
                                .getConsignee(getActivity(), loginMsg.getUser_phone() + "hjy");
                        if (entity != null) {
                            insideName = entity.address;
                        }
                    }
                    boolean isMatch = false;
                    if (!TextUtils.isEmpty(insideName)) { // 区别是否已经选择过内部地址
                        // The loop has no break, so with duplicate addresses the last match wins:
                        // saved "B" against [A, B, B] ends with position 2.
                        for (int index = 0; index < insideAddressList.size(); index++) {
                            // 进行匹配，确定选中地址
                            if (insideName.equals(insideAddressList.get(index).address)) {
                                position = index;
                                isMatch = true;
                                // 获取当前选中地址
                                consignee.address = insideAddressList.get(index).address;
                                consignee.provinces = insideAddressList.get(index).prov_name;
                                consignee.city_name = insideAddressList.get(index).city_name;
                                consignee.area_name = insideAddressList.get(index).area_name;
                                consignee.street = insideAddressList.get(index).address;
                                consignee.areaCode = insideAddressList.get(index).street_code;
                                consignee.street_name = insideAddressList.get(index).street_name;
                            }
                        }
                        // With no match the fields come from entry 0, while the position field
                        // keeps its previous value: 0 unless an earlier onChanged matched.
                        if (!isMatch) { // 没有匹配到，默认选中第一个
                            // 获取当前选中地址
                            consignee.address = insideAddressList.get(0).address;
                            consignee.street = insideAddressList.get(0).address;
                            consignee.provinces = insideAddressList.get(0).prov_name;
                            consignee.city_name = insideAddressList.get(0).city_name;
                            consignee.areaCode = insideAddressList.get(0).street_code;
                            consignee.area_name = insideAddressList.get(0).area_name;
                            consignee.street_name = insideAddressList.get(0).street_name;
                        }
                    } else { // 默认选中第一个
                        // 获取当前选中地址
                        consignee.address = insideAddressList.get(0).address;
                        consignee.street = insideAddressList.get(0).address;
                        consignee.provinces = insideAddressList.get(0).prov_name;
                        consignee.areaCode = insideAddressList.get(0).street_code;
                        consignee.city_name = insideAddressList.get(0).city_name;
                        consignee.area_name = insideAddressList.get(0).area_name;
                        consignee.street_name = insideAddressList.get(0).street_name;
                    }
                    // A new adapter is built on every successful, non-empty load, with position
                    // passed as its starting row index.
                    mAdapter = new AddressInsideListViewAdapter(getActivity(), consigneeInsideList, position);
                    mAddressListView.setAdapter(mAdapter);
                } else {
                    mSaveTv.setVisibility(View.GONE);
                    ToastUtils.showToast(getActivity(), getActivity().getString(R.string.address_select_inside_is_empty));
                }
                break;
            // Network errors and other errors show the same error label, whose tap reruns
            // initData; only the other-error case also shows the tip.
            case CODE_ERROR_NET:
                mSaveTv.setVisibility(View.GONE);
                mAddressListView.setVisibility(View.GONE);
                mNetworkErrorTv.setVisibility(View.VISIBLE);
                break;
            case CODE_ERROR_OTHER:
                mSaveTv.setVisibility(View.GONE);
                mAddressListView.setVisibility(View.GONE);
                mNetworkErrorTv.setVisibility(View.VISIBLE);
                // The tip toast is shown only while an activity is attached.
                if (getActivity() != null) {
                    ToastUtils.showToast(getActivity(), tip);
                }
                break;
        }
    }
}
