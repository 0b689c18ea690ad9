package com.raltelin.qianheshengyun.app.module.address;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.ConsigneeReponseEntity;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.IsChineseUtils;
import com.raltelin.qianheshengyun.app.common.util.IsValidMobileNoUtils;
import com.raltelin.qianheshengyun.app.entity.requestentity.ConsigneeRequestEntity;
import com.umeng.share.AesEcbEncryptUtils;

import java.util.List;

/**
 * Adds (flag 0) or edits (flag 1, or 3 when the order needs the ID number the address lacks) a
 * consignee: name, phone, region from SelectAddressPop, street address, ID number when required,
 * default. The save goes through AddressController, whose observers (the address list, the order
 * confirmation) reload; then this page closes.
 */
public class EditAddressFragment extends AddressBaseFragment implements View.OnClickListener, AddressObserver {
	/**
	 * 0 adds a consignee. It is read from the "flag" argument and defaults to 0. Only flag 0 can
	 * set result code 204 on success.
	 */
	private int flag;
	/**
	 * 1 shows the ID number field and makes it mandatory. Set it through idNumberIsRequired before
	 * the view is created, because onViewCreated reads it only once.
	 */
	private int mIsRequired;
	private ConsigneeReponseEntity consignee;
	private String areaCode;
	private String regionName;
	/**
	 * True only between sending a save and its answer. onChanged ignores AddressController notices
	 * that arrive while this page has sent nothing.
	 */
	private boolean saving;

	private EditText etName, etPhone, etDetail, etIdNumber;
	private TextView tvRegion;
	private CheckBox cbDefault;

	public void idNumberIsRequired(int mIsRequired) {
		this.mIsRequired = mIsRequired;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.fragment_address_edit, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (getArguments() != null) {
			flag = getArguments().getInt("flag", 0);
			consignee = (ConsigneeReponseEntity) getArguments().getSerializable(ConsigneeReponseEntity.class.getName());
		}
		AddressController.instance().registerContentObserver(this);
		etName = view.findViewById(R.id.et_edit_address_name);
		etPhone = view.findViewById(R.id.et_edit_address_phone);
		etDetail = view.findViewById(R.id.et_edit_address_detail);
		etIdNumber = view.findViewById(R.id.et_edit_address_id_number);
		tvRegion = view.findViewById(R.id.tv_edit_address_region);
		cbDefault = view.findViewById(R.id.cb_edit_address_default);
		TextView tvTitle = view.findViewById(R.id.tv_edit_address_title);
		tvTitle.setText(consignee == null ? R.string.address_add : R.string.address_edit);
		etIdNumber.setVisibility(mIsRequired == 1 ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.iv_edit_address_back).setOnClickListener(this);
		view.findViewById(R.id.bt_edit_address_save).setOnClickListener(this);
		tvRegion.setOnClickListener(this);
		if (consignee != null) {
			etName.setText(consignee.name);
			etPhone.setText(consignee.mobile);
			etDetail.setText(consignee.street);
			// The entity carries the code under two keys. areaCode wins unless it is empty.
			areaCode = TextUtils.isEmpty(consignee.areaCode) ? consignee.area_code : consignee.areaCode;
			regionName = consignee.provinces;
			tvRegion.setText(regionName);
			cbDefault.setChecked("1".equals(consignee.isdefault));
			if (!TextUtils.isEmpty(consignee.idNumber)) {
				// The ID number is held encrypted; the field shows the decrypted text.
				etIdNumber.setText(AesEcbEncryptUtils.decrypt(consignee.idNumber));
			}
		}
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onViewCreated, so notices stop once the page is
		// destroyed.
		AddressController.instance().unRegisterContentObserver(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_edit_address_back) {
			close();
		} else if (id == R.id.tv_edit_address_region) {
			SelectAddressPop pop = new SelectAddressPop();
			pop.setIsEdit(consignee != null, consignee);
			pop.setOnSelectLocationCallback(new SelectAddressPop.OnSelectLocationCallback() {
				@Override
				public void callback(String province, String city, String district, String street, String code) {
					areaCode = code;
					// The four levels are joined with no separator, e.g. "A" + "B" + "C" + "D"
					// gives "ABCD".
					regionName = province + city + district + street;
					tvRegion.setText(regionName);
				}
			});
			pop.show(getChildFragmentManager(), "address");
		} else if (id == R.id.bt_edit_address_save && !interceptFastClick(v)) {
			save();
		}
	}

	/**
	 * Checks the form in the order the staff address form does (name, its length and characters,
	 * phone), then region, street and the ID number when required, and sends it.
	 */
	private void save() {
		String name = etName.getText().toString().trim();
		String phone = etPhone.getText().toString().trim();
		String detail = etDetail.getText().toString().trim();
		String idNumber = etIdNumber.getText().toString().trim();
		if (name.length() == 0) {
			toast(R.string.input_consignee_name);
		} else if (name.length() < 2 || name.length() > 10) {
			toast(R.string.consignee_name_string_length);
		} else if (!IsChineseUtils.IsTrueInput(name)) {
			toast(R.string.name_not_allow_contain_special_string);
		} else if (phone.length() == 0) {
			toast(R.string.input_consignee_phone);
		} else if (!IsValidMobileNoUtils.IsValidMobileNo(phone)) {
			toast(R.string.phone_number_input_error);
		} else if (TextUtils.isEmpty(areaCode)) {
			toast(R.string.address_select_region);
		} else if (detail.length() == 0) {
			toast(R.string.address_input_detail);
		} else if (mIsRequired == 1 && idNumber.length() == 0) {
			toast(R.string.address_input_id_number);
		} else {
			String isDefault = cbDefault.isChecked() ? "1" : "0";
			// An empty field goes out as null rather than an encrypted empty string. When editing,
			// this also clears an ID number stored before.
			String encryptedId = idNumber.length() == 0 ? null : AesEcbEncryptUtils.encrypt(idNumber);
			// Set before the request, so the answer's onChanged is taken as this page's.
			saving = true;
			loadingDialog.show();
			if (consignee == null) {
				ConsigneeRequestEntity request = new ConsigneeRequestEntity();
				request.name = name;
				request.phone = phone;
				request.areaCode = areaCode;
				request.province = regionName;
				request.address = detail;
				request.isDefault = isDefault;
				request.idNumber = encryptedId;
				// order_code is sent only when the page was opened with it, otherwise null.
				request.orderCode = getArguments() == null ? null : getArguments().getString("order_code");
				AddressController.instance().insertConsigneeAddress(getActivity(), request);
			} else {
				// Edits the entity from the arguments in place and sends it back. Both area-code
				// keys and both street fields are set, so either key read later matches.
				consignee.name = name;
				consignee.mobile = phone;
				consignee.area_code = areaCode;
				consignee.areaCode = areaCode;
				consignee.provinces = regionName;
				consignee.street = detail;
				consignee.address = detail;
				consignee.isdefault = isDefault;
				consignee.idNumber = encryptedId;
				AddressController.instance().updateConsigneeAddress(getActivity(), consignee);
			}
		}
	}

	private void toast(int res) {
		ToastUtils.showToast(getActivity().getApplicationContext(), getString(res));
	}

	@Override
	public void onChanged(int state, String msg, List<ConsigneeReponseEntity> dataList, String areaCode) {
		// getActivity() is null once the fragment is detached; there is nothing to update then.
		if (!saving || getActivity() == null) {
			return;
		}
		saving = false;
		ProgressDialogUtils.CloseProgressDialog(loadingDialog);
		if (state == CODE_SUCCESS) {
			// A back stack of at most one entry means close() finishes the activity, so the result
			// reaches the caller.
			if (flag == 0 && getActivity().getSupportFragmentManager().getBackStackEntryCount() <= 1) {
				// Opened to add the first address (from the order confirmation): the caller reloads.
				getActivity().setResult(204);
			}
			close();
		} else if (state == CODE_ERROR_NET) {
			toast(R.string.net_exception);
		} else {
			ToastUtils.showToast(getActivity().getApplicationContext(), msg);
		}
	}

	private void close() {
		// With more than one entry this page sits over another fragment and is popped. Otherwise
		// it is the only page and the activity closes.
		if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {
			getActivity().getSupportFragmentManager().popBackStack();
		} else {
			getActivity().finish();
		}
	}
}
