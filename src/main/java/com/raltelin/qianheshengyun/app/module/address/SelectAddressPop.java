/*
 * Shows a bottom-anchored dialog where the user drills down through province, city, district and
 * street, requesting each level's children from the server, and hands the chosen names and area
 * code to a callback. initView builds the views and sends the first request. When editing a saved
 * consignee whose code is not 9 characters long, it instead sends a request that returns all four
 * levels at once. Three listeners share the per-level lists, selected positions and names held in
 * fields: the HTTP callback fills the lists, an item click records the pick and requests the next
 * level, and a tab click refills the visible list from a stored level. The setters should be
 * called before the dialog is created, since initView and the listeners read their values.
 */
package com.raltelin.qianheshengyun.app.module.address;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.ConsigneeReponseEntity;
import com.raltelin.library.guide.ScreenUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DensityUtils;
import com.raltelin.qianheshengyun.app.entity.responseentity.AddressBean;
import com.raltelin.qianheshengyun.app.entity.responseentity.AddressDataResponse;
import com.raltelin.qianheshengyun.app.entity.responseentity.AddressInvalidDataResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc : 选择地址弹窗
 */
public class SelectAddressPop extends DialogFragment {
    private LinearLayout contentView;
    private ImageView ivClose;
    private RecyclerView mRecyclerAddress;
    private PagerSlidingTabStripAddress pagerTab;
    private View view;
    private Context context;
    private AddressItemAdapter mAddressItemAdapter;
    /**
     * Rows currently shown in the RecyclerView. It is passed to the adapter once, then changed in
     * place with clear and add, each change followed by notifyDataSetChanged, and it is never
     * reassigned.
     */
    private List<AddressBean> addressList = new ArrayList<>();
    /**
     * Visible entries per level, codeLvl "1" province up to "4" street. They are kept so a tab
     * click can show a level again without a new request, and each is appended to by responses;
     * picking an item clears only the list one level below it.
     */
    private List<AddressBean> provinceList = new ArrayList<>();
    private List<AddressBean> cityList = new ArrayList<>();
    private List<AddressBean> districtList = new ArrayList<>();
    private List<AddressBean> streetList = new ArrayList<>();
    private AddressDataHttpHelper mAddressDataHttpHelper;
    /**
     * Raw area list of the latest response, hidden rows included; its first entry is used when no
     * row of a response is visible.
     */
    private List<AddressBean> mAreaList;
    /**
     * Updated on every item click and whenever a hidden level is skipped, so it is the code handed
     * to the callback when a response comes back with no children.
     */
    private String areaCode = "";//当前请求的地区编码
    /**
     * Position of the picked entry in each level list, with -1 meaning nothing picked. Picking at
     * one level resets every deeper position to -1, and a tab click reselects and scrolls to the
     * stored value.
     */
    private int selectProvincePosition = -1;
    private int selectCityPosition = -1;
    private int selectDistrictPosition = -1;
    private int selectStreentPosition = -1;
    /**
     * Tab labels; they start as the single placeholder defutText, and each later array holds the
     * picked names followed by the placeholder.
     */
    private String[] addresTitle;
    private boolean isEditAddress;//是否是修改地址
    private String defutText;
    private String mProvinceName;//选中的省名
    private String mCityName;//选中的市名
    private String mDistrictName;//选中的区名
    private String mStreetName;//选中的街道名
    private OnSelectLocationCallback callback;
    private ConsigneeReponseEntity saveConsignee;
    /**
     * When true, selection stops at the district: picking a district returns at once, street rows
     * ignore clicks, and closing with the close icon logs an event.
     */
    private boolean isThreeAddress = false;


    /**
     * @param isEditAddress
     * @Desc : 设置是否为编辑，编辑时为回显地址，非编辑地址则重新选择
     */
    public void setIsEdit(boolean isEditAddress, ConsigneeReponseEntity saveConsignee) {
        // When isEditAddress is true, saveConsignee must be non-null, because initView reads its
        // areaCode; both are read during onCreateDialog, so set them before the dialog is shown.
        this.isEditAddress = isEditAddress;
        this.saveConsignee = saveConsignee;
    }

    public void setOnSelectLocationCallback(OnSelectLocationCallback callback) {
        this.callback = callback;
    }

    /**
     * DialogFragment needs a public no-argument constructor so the framework can recreate it; all
     * configuration arrives through the setters.
     */
    public SelectAddressPop() {

    }

    /**
     * Only stores the flag; it is read inside the listeners, so it affects clicks made after the
     * call.
     */
    public void getThreeAddress(boolean isThreeAddress) {
        this.isThreeAddress = isThreeAddress;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // initView must run before the Dialog is built, because setContentView needs the inflated
        // view and initView needs context.
        context = getActivity();
        initView();
        Dialog dialog = new Dialog(context, R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.select_address_pop_animStyle); //设置窗口弹出动画
        // Bottom gravity plus MATCH_PARENT width give a full-width sheet at the bottom of the
        // screen; its height is set on contentView in initView.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        return dialog;
    }

    private void initView() {
        // Inflated without a parent. contentView's layout params are later cast to
        // RelativeLayout.LayoutParams, so its parent in this layout must be a RelativeLayout or
        // the cast throws.
        view = LayoutInflater.from(context).inflate(R.layout.select_address_pop_layout, null);
        contentView = view.findViewById(R.id.contentView);
        ivClose = view.findViewById(R.id.ivClose);
        pagerTab = view.findViewById(R.id.pagerTab);
        mRecyclerAddress = view.findViewById(R.id.recyclerAddress);
        mRecyclerAddress.setLayoutManager(new LinearLayoutManager(context));
        mAddressItemAdapter = new AddressItemAdapter(context, addressList);
        mRecyclerAddress.setAdapter(mAddressItemAdapter);
        defutText = context.getString(R.string.selset_please);
        // One tab to start with; the tab count grows to one label per picked level plus a trailing
        // placeholder.
        addresTitle = new String[]{defutText};
        pagerTab.setTextSize(DensityUtils.sp2px(context, 15));
        pagerTab.setSelectedColor(getResources().getColor(R.color.color_ff5050));
        pagerTab.setTextColor(getResources().getColor(R.color.text_color_333333));
        pagerTab.setTabsText(addresTitle);
        pagerTab.setCurrentPosition(0);
        mAddressDataHttpHelper = new AddressDataHttpHelper();
        // The first request in the non-edit path, and in both edit fallbacks, is sent with this
        // empty code.
        areaCode = "";
        // Example: editing a consignee whose code has 6 characters calls
        // requestInvalidAddressData, answered by onInvalidAddressCallSuccess. A 9-character code,
        // an empty code, or the non-edit case all request with the empty field value, so the user
        // starts again from the first list.
        if (isEditAddress) {
            // This local shadows the field. The two requestAddressData calls below pass
            // this.areaCode, which is still the empty string set above.
            String areaCode = saveConsignee.areaCode;
            if (!TextUtils.isEmpty(areaCode)) {
                if (areaCode.length() != 9) {
                    mAddressDataHttpHelper.requestInvalidAddressData(context, areaCode);
                } else {
                    mAddressDataHttpHelper.requestAddressData(context, this.areaCode);
                }
            } else {
                mAddressDataHttpHelper.requestAddressData(context, this.areaCode);
            }
        } else {
            mAddressDataHttpHelper.requestAddressData(context, areaCode);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        // Content takes two thirds of the screen height, computed in integer arithmetic; for
        // example, a 1920 px screen gives 1280 px.
        layoutParams.height = ScreenUtils.getScreenHeight(context) * 2 / 3;
        contentView.setLayoutParams(layoutParams);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is recorded only in three-level mode; the dialog is dismissed either
                // way.
                if (isThreeAddress) {
                    RecordAgent.onEvent(context, "3033");
                }
                dismiss();
            }
        });

        // Only the two success hooks do anything, so a started, completed or failed request leaves
        // the list and tabs as they are.
        mAddressDataHttpHelper.setAddressHttpCallback(new AddressDataHttpHelper.AddressHttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed() {

            }

            @Override
            public void onAddresstSuccess(AddressDataResponse response) {
                // A null response is ignored and the list is not refreshed.
                if (response != null) {
                    mAreaList = response.getAreaList();
                    // A freshly loaded level starts with no row marked.
                    mAddressItemAdapter.setSelectPosition(-1);//清空选中位置
                    // An empty (non-null) child list means the last request was for a leaf.
                    // Missing names become empty strings, and the callback receives areaCode, the
                    // id whose children were requested. The dialog is dismissed only when a
                    // callback is set; otherwise it stays open on an empty list.
                    if (mAreaList != null && mAreaList.size() <= 0) {//当前无下级地址信息，直接返回已选地址
                        if (callback != null) {
                            if (TextUtils.isEmpty(mProvinceName)) {
                                mProvinceName = "";
                            }
                            if (TextUtils.isEmpty(mCityName)) {
                                mCityName = "";
                            }
                            if (TextUtils.isEmpty(mDistrictName)) {
                                mDistrictName = "";
                            }
                            if (TextUtils.isEmpty(mStreetName)) {
                                mStreetName = "";
                            }
                            callback.callback(mProvinceName, mCityName, mDistrictName, mStreetName, areaCode);
                            dismiss();
                        }
                        return;
                    } else {//区分级别
                        // Each row marked "Y" goes into addressList and also into its level list
                        // according to codeLvl. Rows with an empty isShow are skipped entirely,
                        // and rows not marked "Y" are neither shown nor stored.
                        for (int i = 0; i < mAreaList.size(); i++) {
                            String isShow = mAreaList.get(i).getIsShow();
                            String codeLvl = mAreaList.get(i).getCodeLvl();
                            if (!TextUtils.isEmpty(isShow)) {
                                if ("Y".equals(isShow)) {
                                    //显示
                                    LogUtils.e("要展示的数据", mAreaList.get(i).getAreaName());
                                    addressList.add(mAreaList.get(i));
                                }
                                if ("1".equals(codeLvl)) {
                                    if ("Y".endsWith(isShow)) {
                                        provinceList.add(mAreaList.get(i));
                                    }
                                } else if ("2".equals(codeLvl)) {
                                    if ("Y".equals(isShow)) {
                                        cityList.add(mAreaList.get(i));
                                    }
                                } else if ("3".equals(codeLvl)) {
                                    if ("Y".equals(isShow)) {
                                        districtList.add(mAreaList.get(i));
                                    }
                                } else if ("4".equals(codeLvl)) {
                                    if ("Y".equals(isShow)) {
                                        streetList.add(mAreaList.get(i));
                                    }
                                }
                            }
                        }
                    }
                    // If nothing in the response is visible, the level is skipped: the first raw
                    // entry's id becomes areaCode and its children are requested at once. For
                    // example, a city whose only district is hidden goes straight to that
                    // district's children, and the tab strip is not advanced.
                    if (addressList != null && addressList.size() <= 0) {
                        areaCode = mAreaList.get(0).getAreaId();
                        mAddressDataHttpHelper.requestAddressData(context, areaCode);
                    }
                    // Refreshes after appending; addressList is not cleared here, because every
                    // caller that requests data clears it first or starts from an empty list.
                    mAddressItemAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onInvalidAddressCallSuccess(AddressInvalidDataResponse response) {
                // This response holds all four levels of the saved address. Visible entries fill
                // the level lists, and the one flagged chosen in each level supplies that level's
                // name and selected position.
                if (response != null) {
                    List<AddressBean> level1AreaList = response.getLevel1AreaList();
                    List<AddressBean> level2AreaList = response.getLevel2AreaList();
                    List<AddressBean> level3AreaList = response.getLevel3AreaList();
                    List<AddressBean> level4AreaList = response.getLevel4AreaList();
                    // The loop index i, counted over the whole response list, is what becomes the
                    // stored position.
                    for (int i = 0; i < level1AreaList.size(); i++) {
                        AddressBean bean = level1AreaList.get(i);
                        if ("Y".equals(bean.getIsShow())) {
                            provinceList.add(bean);
                            if ("Y".equals(bean.getIsChoosed())) {
                                mProvinceName = bean.getAreaName();
                                selectProvincePosition = i;
                            }
                        }
                    }
                    for (int i = 0; i < level2AreaList.size(); i++) {
                        AddressBean bean = level2AreaList.get(i);
                        if ("Y".equals(bean.getIsShow())) {
                            cityList.add(bean);
                            if ("Y".equals(bean.getIsChoosed())) {
                                mCityName = bean.getAreaName();
                                selectCityPosition = i;
                            }
                        }
                    }
                    for (int i = 0; i < level3AreaList.size(); i++) {
                        AddressBean bean = level3AreaList.get(i);
                        if ("Y".equals(bean.getIsShow())) {
                            districtList.add(bean);
                            if ("Y".equals(bean.getIsChoosed())) {
                                mDistrictName = bean.getAreaName();
                                selectDistrictPosition = i;
                            }
                        }
                    }
                    for (int i = 0; i < level4AreaList.size(); i++) {
                        AddressBean bean = level4AreaList.get(i);
                        if ("Y".equals(bean.getIsShow())) {
                            streetList.add(bean);
                            if ("Y".equals(bean.getIsChoosed())) {
                                mStreetName = bean.getAreaName();
                                selectStreentPosition = i;
                            }
                        }
                    }
                    // The deepest non-empty level decides the screen. If streets exist, four tabs
                    // are shown with the placeholder at index 3 and the street list has no
                    // preselection. Otherwise the deepest filled level is shown with its chosen
                    // entry marked, plus a toast meaning "the current area does not support
                    // delivery, please reselect the address".
                    if (streetList != null && streetList.size() == 0) {//街道不可选
                        if (districtList != null && districtList.size() == 0) {
                            if (cityList != null && cityList.size() == 0) {
                                if (provinceList != null && cityList.size() == 0) {
                                    // Only provinces are available, so a single tab with the saved
                                    // province name is shown.
                                    String[] tabTexts = new String[]{mProvinceName};
                                    pagerTab.setTabsText(tabTexts);
                                    pagerTab.setCurrentPosition(0);
                                    mAddressItemAdapter.setSelectPosition(selectProvincePosition);
                                    addressList.addAll(provinceList);
                                    ToastUtils.showToast(getContext(), "当前区域不支持配送，请重新选择地址");
                                }
                            } else {
                                // Cities are the deepest filled level: two tabs, with the second
                                // one current and the saved city marked.
                                String[] tabTexts = new String[]{mProvinceName, mCityName};
                                pagerTab.setTabsText(tabTexts);
                                pagerTab.setCurrentPosition(1);
                                mAddressItemAdapter.setSelectPosition(selectCityPosition);
                                addressList.addAll(cityList);
                                ToastUtils.showToast(getContext(), "当前区域不支持配送，请重新选择地址");
                            }
                        } else {
                            // Districts are the deepest filled level: three tabs, with the third
                            // one current and the saved district marked.
                            String[] tabTexts = new String[]{mProvinceName, mCityName, mDistrictName};
                            pagerTab.setTabsText(tabTexts);
                            pagerTab.setCurrentPosition(2);
                            mAddressItemAdapter.setSelectPosition(selectDistrictPosition);
                            addressList.addAll(districtList);
                            ToastUtils.showToast(getContext(), "当前区域不支持配送，请重新选择地址");
                        }
                    } else {
                        String[] tabTexts = new String[]{mProvinceName, mCityName, mDistrictName, defutText};
                        pagerTab.setTabsText(tabTexts);
                        pagerTab.setCurrentPosition(3);
                        addressList.addAll(streetList);
                    }
                    // One refresh covers whichever branch filled addressList above.
                    mAddressItemAdapter.notifyDataSetChanged();
                }
            }
        });

        mAddressItemAdapter.setOnAddressItemClickListener(new AddressItemAdapter.OnAddressItemClickListener() {
            @Override
            public void itemClick(int position) {
                // The position indexes addressList, which holds only the level currently
                // displayed.
                AddressBean addressBean = addressList.get(position);
                String[] tabTexts = null;
                // In three-level mode a street row becomes null, so the click below does nothing.
                if (isThreeAddress && addressBean.getCodeLvl().equals("4")) {
                    addressBean = null;
                }
                if (addressBean != null) {
                    String codeLvl = addressBean.getCodeLvl();
                    String areaId = addressBean.getAreaId();
                    // A pick resets the stored positions of all deeper levels and clears the next
                    // level's list, which the coming response refills.
                    if ("1".equals(codeLvl)) {
                        selectProvincePosition = position;
                        selectCityPosition = -1;
                        selectDistrictPosition = -1;
                        selectStreentPosition = -1;
                        mProvinceName = addressBean.getAreaName();
                        // The tab array is the picked names plus the placeholder, so the
                        // placeholder's index equals the level number, e.g. after a province pick
                        // the array has 2 entries and the placeholder sits at index 1.
                        tabTexts = new String[]{mProvinceName, defutText};
                        cityList.clear();
                    } else if ("2".equals(codeLvl)) {
                        selectCityPosition = position;
                        selectDistrictPosition = -1;
                        selectStreentPosition = -1;
                        mCityName = addressBean.getAreaName();
                        tabTexts = new String[]{mProvinceName, mCityName, defutText};
                        districtList.clear();
                    } else if ("3".equals(codeLvl)) {
                        selectDistrictPosition = position;
                        selectStreentPosition = -1;
                        mDistrictName = addressBean.getAreaName();
                        tabTexts = new String[]{mProvinceName, mCityName, mDistrictName, defutText};
                        streetList.clear();

                        // In three-level mode the district is the last step: the callback gets the
                        // district's id and the dialog closes without requesting streets.
                        if (isThreeAddress) {
                            String areaId1 = addressBean.getAreaId();
                            if (callback != null) {
                                if (TextUtils.isEmpty(mProvinceName)) {
                                    mProvinceName = "";
                                }
                                if (TextUtils.isEmpty(mCityName)) {
                                    mCityName = "";
                                }
                                if (TextUtils.isEmpty(mDistrictName)) {
                                    mDistrictName = "";
                                }
                                if (TextUtils.isEmpty(mStreetName)) {
                                    mStreetName = "";
                                }
                                callback.callback(mProvinceName, mCityName, mDistrictName, mStreetName, areaId1);
                            }
                            pagerTab.setTabsText(tabTexts);
                            dismiss();
                            return;
                        }
                    } else if ("4".equals(codeLvl)) {
                        // The street is the final level, so its id is returned directly and no
                        // further request is made.
                        selectStreentPosition = position;
                        mStreetName = addressBean.getAreaName();
                        String areaId1 = addressBean.getAreaId();
                        String[] streetTabTexts = new String[]{mProvinceName, mCityName, mDistrictName, mStreetName};
                        //到第四级，直接返回选中地址
                        if (callback != null) {
                            if (TextUtils.isEmpty(mProvinceName)) {
                                mProvinceName = "";
                            }
                            if (TextUtils.isEmpty(mCityName)) {
                                mCityName = "";
                            }
                            if (TextUtils.isEmpty(mDistrictName)) {
                                mDistrictName = "";
                            }
                            if (TextUtils.isEmpty(mStreetName)) {
                                mStreetName = "";
                            }
                            callback.callback(mProvinceName, mCityName, mDistrictName, mStreetName, areaId1);
                        }
                        pagerTab.setTabsText(streetTabTexts);
                        dismiss();
                        return;
                    }
                    // Integer.parseInt(codeLvl) is only reached for "1" to "3", since level 4
                    // returns above. For example, level "2" selects tab index 2, the placeholder
                    // after the province and city names.
                    pagerTab.setTabsText(tabTexts);
                    pagerTab.setCurrentPosition(Integer.parseInt(codeLvl));
                    // Cleared before the request because onAddresstSuccess appends to addressList
                    // without clearing it.
                    addressList.clear();
                    mAddressItemAdapter.notifyDataSetChanged();
                    // Stored so that a response with no children can report this id through the
                    // callback.
                    areaCode = areaId;
                    mAddressDataHttpHelper.requestAddressData(context, areaId);
                }

            }
        });

        // Redisplays a stored level without a network call; it relies on the level lists still
        // holding the entries loaded earlier.
        pagerTab.setTabOnClickListener(new TabOnClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Clears the list first, so a tab whose level list is empty, and has no fallback,
                // leaves the list blank.
                addressList.clear();
                mAddressItemAdapter.notifyDataSetChanged();
                pagerTab.setCurrentPosition(position);
                switch (position) {
                    case 0://省
                        LogUtils.e("setTabOnClickListener", "选择的省-------" + selectProvincePosition);
                        if (provinceList != null && provinceList.size() > 0) {
                            addressList.addAll(provinceList);
                            mAddressItemAdapter.notifyDataSetChanged();
                            // Reselects and scrolls only when a province was picked; otherwise the
                            // marker is cleared.
                            if (selectProvincePosition != -1) {
                                mAddressItemAdapter.setSelectPosition(selectProvincePosition);
                                mRecyclerAddress.scrollToPosition(selectProvincePosition);
                            } else {
                                mAddressItemAdapter.setSelectPosition(-1);
                            }
                        }
                        break;
                    case 1://市
                        LogUtils.e("setTabOnClickListener", "选择的市-------" + selectCityPosition + cityList.toString());
                        if (cityList != null && cityList.size() > 0) {
                            addressList.addAll(cityList);
                            mAddressItemAdapter.notifyDataSetChanged();
                            if (selectCityPosition != -1) {
                                mAddressItemAdapter.setSelectPosition(selectCityPosition);
                                mRecyclerAddress.scrollToPosition(selectCityPosition);
                            } else {
                                mAddressItemAdapter.setSelectPosition(-1);
                            }
                        } else {
                            // When the city list is empty, the city tab falls back to the district
                            // list and then to the street list, using each level's own stored
                            // position.
                            if (districtList != null && districtList.size() > 0) {
                                addressList.addAll(districtList);
                                mAddressItemAdapter.notifyDataSetChanged();
                                if (selectDistrictPosition != -1) {
                                    mAddressItemAdapter.setSelectPosition(selectDistrictPosition);
                                    mRecyclerAddress.scrollToPosition(selectDistrictPosition);
                                } else {
                                    mAddressItemAdapter.setSelectPosition(-1);
                                }
                            } else if (streetList != null && streetList.size() > 0) {
                                addressList.addAll(streetList);
                                mAddressItemAdapter.notifyDataSetChanged();
                                if (selectStreentPosition != -1) {
                                    mAddressItemAdapter.setSelectPosition(selectStreentPosition);
                                    mRecyclerAddress.scrollToPosition(selectStreentPosition);
                                } else {
                                    mAddressItemAdapter.setSelectPosition(-1);
                                }
                            }
                        }
                        break;
                    case 2://区
                        LogUtils.e("setTabOnClickListener", "选择的区县-------" + selectDistrictPosition);
                        if (districtList != null && districtList.size() > 0) {
                            addressList.addAll(districtList);
                            mAddressItemAdapter.notifyDataSetChanged();
                            if (selectDistrictPosition != -1) {
                                mAddressItemAdapter.setSelectPosition(selectDistrictPosition);
                                mRecyclerAddress.scrollToPosition(selectDistrictPosition);
                            } else {
                                mAddressItemAdapter.setSelectPosition(-1);
                            }
                        } else {
                            // When the district list is empty, the district tab falls back to the
                            // street list.
                            if (streetList != null && streetList.size() > 0) {
                                addressList.addAll(streetList);
                                mAddressItemAdapter.notifyDataSetChanged();
                                if (selectStreentPosition != -1) {
                                    mAddressItemAdapter.setSelectPosition(selectStreentPosition);
                                    mRecyclerAddress.scrollToPosition(selectStreentPosition);
                                } else {
                                    mAddressItemAdapter.setSelectPosition(-1);
                                }
                            }
                        }

                        break;
                    case 3://街道
                        // An empty street list leaves the display blank after the clear above.
                        if (streetList != null && streetList.size() > 0) {
                            addressList.addAll(streetList);
                            mAddressItemAdapter.notifyDataSetChanged();
                            if (selectStreentPosition != -1) {
                                mAddressItemAdapter.setSelectPosition(selectStreentPosition);
                                mRecyclerAddress.scrollToPosition(selectStreentPosition);
                            } else {
                                mAddressItemAdapter.setSelectPosition(-1);
                            }
                        }
                        break;
                }
            }
        });
    }


    /**
     * Receives the four names, which are empty strings rather than null on every path that calls
     * it here, and the area id of the last picked or last requested level.
     */
    public interface OnSelectLocationCallback {
        void callback(String province, String city, String district, String street, String code);
    }
}
