/*
 * Shows the user's consignee address list with swipe-to-delete, and in status 1 hands a chosen
 * address back to the hosting activity with result code 204; status 2 only manages the list. Data
 * flows through the AddressController singleton: onViewCreated registers this fragment as an
 * observer and asks for a query, and results arrive in onChanged, which refills the list through
 * responseSync or, after a delete, queries again. Adding and editing replace this fragment with an
 * EditAddressFragment on the back stack. Deletion goes through a confirm dialog that keeps its
 * target in deleteConsignee until the controller reports success.
 */
package com.raltelin.qianheshengyun.app.module.address;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.view.dialog.JYDialog;
import com.dalsaza.sdk.agent.CollectAgentHelper;
import com.raltelin.library.common.entity.ConsigneeReponseEntity;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.adapter.AddressListAdapter;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.view.swipemenulistview.SwipeMenu;
import com.raltelin.qianheshengyun.app.common.view.swipemenulistview.SwipeMenuCreator;
import com.raltelin.qianheshengyun.app.common.view.swipemenulistview.SwipeMenuItem;
import com.raltelin.qianheshengyun.app.common.view.swipemenulistview.SwipeMenuListView;
import com.raltelin.qianheshengyun.app.common.view.swipemenulistview.SwipeMenuProListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ManagerAddressFragment extends AddressBaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		AddressObserver {
	private Button bt_add;
	private ImageView ivBack;
	private TextView tvName,tvNetworkError, tvAddressEmpty;
	private SwipeMenuProListView lvAddress;
	private RelativeLayout rlAdd;
	
	/**
	 * Filled in place by responseSync with clear and addAll. The adapter is constructed with this
	 * same instance, so the reference is never reassigned.
	 */
	private List<ConsigneeReponseEntity> addresses = new ArrayList<>();
	private AddressListAdapter adapter;
	/**
	 * Also acts as a flag: if it is non-null when a success arrives in onChanged, that success
	 * belongs to a delete, so the list is queried again instead of shown.
	 */
	private ConsigneeReponseEntity deleteConsignee;
	private JYDialog deleteDialog;

	// 从那里跳转过来的
	private int initStatus = 1; 
	// 记录当前状态
	private int currentStatus = -1; 
	private String currentConsigneeId;//当前列表高亮收货人
	// 如果为true，表示进入时需要请求收货人信息
	private boolean isNeedRefresh = true;
	// true 有列表，false 无列表
	private boolean isNotData = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.fragment_address_manager, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The arguments carry the page mode and the id of the consignee to highlight.
		if (getArguments() != null) {
			initStatus = getArguments().getInt("address_status", 1);
			currentConsigneeId = getArguments().getString("get_consignee_id");
			currentStatus = initStatus;
		}
		// Registered before the first query so that the query's result reaches onChanged.
		AddressController.instance().registerContentObserver(this);

		initView(view);
		updateView(initStatus);

		// A caller can call setNeedRefresh(false) before the view is created to skip this initial
		// load.
		if (isNeedRefresh) {
			// Passing false shows no loading dialog on the first load.
			requestConsigneees(false);
		}
	}

	@Override
	public void onResume() {
		// Page analytics are keyed by mode. onPause uses the same keys, so each resume is paired
		// with its pause.
		if (currentStatus == 1) {
			RecordAgent.onResume(getActivity(), "1055");
			RecordAgent2FZ.getInstance().pageView(getActivity(), ManagerAddressFragment.class.getSimpleName() + "_1");
		} else {
			RecordAgent.onResume(getActivity(), "1052");
			RecordAgent2FZ.getInstance().pageView(getActivity(), ManagerAddressFragment.class.getSimpleName() + "_2");
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		if (currentStatus == 1) {
			RecordAgent.onPause(getActivity(), "1055");
		} else {
			RecordAgent.onPause(getActivity(), "1052");
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		AddressController.instance().unRegisterContentObserver(this);
		if (deleteDialog != null) {
			deleteDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_add:
			// At most 20 addresses are allowed. This limit is checked before the fast-click guard,
			// so the toast shows even on repeated taps.
			if (addresses != null && addresses.size() >= 20) {
				ToastUtils.showToast(getActivity(), R.string.consignee_too_much);
				return;
			}
			if(interceptFastClick(v)){
				return;
			}
			if (currentStatus == 2) {
				RecordAgent.onEvent(getActivity(), "1232");
			} else {
				RecordAgent.onEvent(getActivity(), "1248");
			}
			// Flag 0 opens the editor for a new address, with no entity passed.
			showEditAddress(0, null);
			break;
		case R.id.iv_back:
			if (currentStatus == 2) {
				MobclickAgent.onEvent(getActivity(), "1238");
                CollectAgentHelper.instance().postEvent("1238");
			} else {
				MobclickAgent.onEvent(getActivity(), "1249");
                CollectAgentHelper.instance().postEvent("1249");
			}
			responseBack();
			break;
		case R.id.tv_network_error_lab:
			if(interceptFastClick(v)){
				return;
			}
			// A retry hides the error label and, with true, shows the loading dialog until
			// onChanged answers.
			tvNetworkError.setVisibility(View.GONE);
			requestConsigneees(true);
			break;
		}

	}

	private void initView(View v) {
		ivBack = (ImageView) v.findViewById(R.id.iv_back);
		tvName = (TextView) v.findViewById(R.id.tv_name);
		lvAddress = (SwipeMenuProListView) v.findViewById(R.id.lv_address);
		rlAdd = (RelativeLayout) v.findViewById(R.id.rl_add);
		bt_add = (Button) v.findViewById(R.id.bt_add);
		tvAddressEmpty = (TextView) v.findViewById(R.id.tv_consignee_address_empty_lab);
		tvNetworkError = (TextView) v.findViewById(R.id.tv_network_error_lab);
		ivBack.setOnClickListener(this);
		bt_add.setOnClickListener(this);
		tvNetworkError.setOnClickListener(this);
		
		lvAddress.setOnItemClickListener(this);
		lvAddress.setOnItemLongClickListener(this);
		lvAddress.setDivider(null);

		adapter = new AddressListAdapter(getActivity(), addresses);
		//判断左侧按钮是否按亮
		adapter.setCurrentConsigneeId(currentConsigneeId);
		// On first creation the list is still empty, so this is false. responseSync works it out
		// again once data arrives.
		adapter.setHasCurrentConsignee(judgeHasCurrentConsignee(currentStatus));

		lvAddress.setAdapter(adapter);

		// Builds one red delete item, 74dp wide. Being the only item, it has index 0, which
		// matches case 0 in the click listener below.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
				deleteItem.setBackground(new ColorDrawable(getResources()
						.getColor(R.color.color_ff3b30)));
				deleteItem.setWidth(DensityUtil.dip2px(getActivity(), 74));
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(20);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		};
		lvAddress.setMenuCreator(creator);
		lvAddress
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

					@Override
					public void onMenuItemClick(int position, SwipeMenu menu,
							int index) {
						// Stored before the dialog opens so that the confirm handler knows which
						// entry to delete.
						deleteConsignee = (ConsigneeReponseEntity) lvAddress
								.getItemAtPosition(position);
						switch (index) {
						case 0: // 点击删除
							showDeleteDialog();
							break;
						default:
							break;
						}

					}
				});
		adapter.setOnClickAddressListListener(new AddressListAdapter.OnClickAddressListListener() {

			@Override
			public void onClick(View view, int pos) {
				// Only the edit icon inside a row is handled. Flag 1 opens the editor on the
				// existing entry.
				if (view.getId() == R.id.im_edit_address) {
					ConsigneeReponseEntity consignee = adapter.getItem(pos);
					RecordAgent.onEvent(getActivity(), "1576");
					showEditAddress(1, consignee);
				}
			}
		});
		if (isNotData) {//控制空列表是否显示
            tvAddressEmpty.setVisibility(View.GONE);
        } else {
            tvAddressEmpty.setVisibility(View.VISIBLE);
        }

	}
	/**
	 * 判断是否有选中的状态
	 */
	public boolean judgeHasCurrentConsignee(int currentStatus) {
		// Returns true only when a non-empty currentConsigneeId equals the id of some non-null
		// entry. An empty list or a null or empty id gives false.
		if (addresses != null && currentConsigneeId != null
				&& !currentConsigneeId.isEmpty()) {
			for (ConsigneeReponseEntity consignee : addresses) {
				if (consignee != null && currentConsigneeId.equals(consignee.id)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Any other status leaves the title unchanged.
	 */
	private void updateView(int status) {
		switch (status) {
		case 1:
			tvName.setText(R.string.address_select);
			break;
		case 2:
			tvName.setText(R.string.address_manager);
			break;
		default:
			break;
		}
	}

	public void setNeedRefresh(boolean isNeedRefresh) {
		this.isNeedRefresh = isNeedRefresh;
	}

	/**
	 * The result comes back later through onChanged, which dismisses the loading dialog.
	 */
	private void requestConsigneees(boolean isVisiable) {
		if (isVisiable) {
			loadingDialog.show();
		}
		AddressController.instance().queryConsigneeAddress(getActivity());
	}

	public void responseBack() {
		// When the page was opened in select mode but is now in another mode, back returns to
		// select mode instead of closing. It swaps the analytics page from 1052 to 1055.
		if (initStatus == 1
				&& initStatus != currentStatus) {
			currentStatus = initStatus;
			adapter.notifyDataSetChanged(judgeHasCurrentConsignee(currentStatus));
			RecordAgent.onResume(getActivity(), "1055");
			RecordAgent.onPause(getActivity(), "1052");
			updateView(currentStatus);
		} else {
			// In select mode, back returns the highlighted consignee if it is still listed,
			// otherwise the first entry, otherwise null. For example, with highlighted id "7"
			// removed and list [A, B], A is returned.
			if (currentStatus == 1) {
				Intent intent = new Intent();
				ConsigneeReponseEntity con = null;
				if (addresses != null && !addresses.isEmpty()) {
					if (judgeHasCurrentConsignee(currentStatus)) {
						for (ConsigneeReponseEntity consignee : addresses) {
							if (consignee != null && currentConsigneeId.equals(consignee.id)){
								con = consignee;
								break;
							}
						}
					}else {
						con = addresses.get(0);
					}
				}
				intent.putExtra("get_consignee", con);
				// Uses the same result code 204 as onItemClick, so the caller reads
				// "get_consignee" either way.
				getActivity().setResult(204, intent);
			}
			getActivity().finish();
		}
	}

	/*******************************************
	 * 以下方法为AdapterView.OnItemLongClickListener接口实现方法
	 ******************************************/
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		RecordAgent.onEvent(getActivity(), "1235");
		// Opens the same confirm dialog as the swipe menu. Returning true consumes the long press.
		deleteConsignee = adapter.getItem(position);
		showDeleteDialog();
		return true;
	}

	/*********************************************
	 * 以下方法为ItemClickListener接口实现方法
	 ********************************************/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		ConsigneeReponseEntity consignee = adapter.getItem(position);
		// Taps act only in select mode; in manage mode they do nothing.
		if (currentStatus == 1) {
			// If an ID number is required and this entry has none, flag 3 opens the editor so the
			// number can be filled in, instead of returning the entry.
			if (mIsRequired == 1) {
                if (TextUtils.isEmpty(consignee.idNumber)) {
                    RecordAgent.onEvent(getActivity(), "1576");
                    showEditAddress(3, consignee);
                } else {
                    RecordAgent.onEvent(getActivity(), "1246");
                    Intent intent = new Intent();
                    intent.putExtra("get_consignee", consignee);
                    getActivity().setResult(204, intent);
                    getActivity().finish();
                }
            } else {
                RecordAgent.onEvent(getActivity(), "1246");
                Intent intent = new Intent();
                intent.putExtra("get_consignee", consignee);
                getActivity().setResult(204, intent);
                getActivity().finish();
            }

		}
	}

	/*********************************************
	 * 以下方法为实现AddressObserver接口方法
	 **********************************************/

	@Override
	public void onChanged(int nResult, String msg,
			List<ConsigneeReponseEntity> response, String areaCode) {

		switch (nResult) {
		case CODE_SUCCESS: 
			// This is the first success after a delete: the flag is cleared and a fresh query is
			// made. The loading dialog stays up until that query's success comes in.
			if (deleteConsignee != null) {
				deleteConsignee = null;
				AddressController.instance().queryConsigneeAddress(getActivity());
			} else {
				loadingDialog.dismiss();
				responseSync(response);
			}
			break;
		// Both error cases swap the list and the add bar for the retry label. Only this case shows
		// the server message, and only while the activity still exists.
		case CODE_ERROR_OTHER: // 请求失败
			tvNetworkError.setVisibility(View.VISIBLE);
			lvAddress.setVisibility(View.GONE);
			rlAdd.setVisibility(View.GONE);
			loadingDialog.dismiss();
			if (getActivity() != null) {//如果页面退出则不显示Toast
				ToastUtils.showToast(getActivity(), msg);
			}
			break;
		case CODE_ERROR_NET:
			tvNetworkError.setVisibility(View.VISIBLE);
			lvAddress.setVisibility(View.GONE);
			rlAdd.setVisibility(View.GONE);
			loadingDialog.dismiss();
			break;
		default:
			break;
		}
	}

	private void responseSync(List<ConsigneeReponseEntity> response) {
		tvNetworkError.setVisibility(View.GONE);
		lvAddress.setVisibility(View.VISIBLE);
		rlAdd.setVisibility(View.VISIBLE);
		
		// Cleared before the check, so an empty or null response leaves an empty list and shows
		// the empty label.
		addresses.clear();
		if (response != null && !response.isEmpty()) {
			isNotData = true;
			tvAddressEmpty.setVisibility(View.GONE);
			addresses.addAll(response);
			//判断左侧按钮是否按亮
			adapter.notifyDataSetChanged(judgeHasCurrentConsignee(currentStatus));
		} else {
			isNotData = false;
			tvAddressEmpty.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged(judgeHasCurrentConsignee(currentStatus));
		}
	}

	/**
	 * Defaults to 0. The host sets it, and showEditAddress passes it on to the editor.
	 */
	private int mIsRequired;
    public void idNumberIsRequired(int mIsRequired) {
        this.mIsRequired = mIsRequired;
    }

	public void showEditAddress(int flag, ConsigneeReponseEntity consignee) {
		Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		FragmentTransaction ftc = getActivity().getSupportFragmentManager()
				.beginTransaction();
		ftc.setCustomAnimations(R.anim.fragment_push_left_in,
				R.anim.fragment_push_left_out, R.anim.fragment_back_left_in,
				R.anim.fragment_back_right_out);

		EditAddressFragment fragment = new EditAddressFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("flag", flag);
		// Only flags 1 and 3 carry an entity, sent as a clone under the entity class name. Flag 0
		// sends none.
		if ((flag == 1 || flag == 3) && consignee != null) {
			consignee = consignee.clone();
			bundle.putSerializable(ConsigneeReponseEntity.class.getName(),
					consignee);
		}
		fragment.idNumberIsRequired(mIsRequired);
		fragment.setArguments(bundle);

		// Added to the back stack, so pressing back in the editor returns to this fragment.
		ftc.replace(R.id.fl_content_shop, fragment, "editAddressFragment");
		ftc.addToBackStack(null);
		ftc.commit();
	}

	private void showDeleteDialog() {
		final Activity instance = getActivity();
		if (instance == null) {
			return;
		}
		// The labels are the reverse of the method names: setOkText gets the cancel text and only
		// closes the dialog, while setCancelText gets the confirm text and runs the delete.
		deleteDialog = new JYDialog(getActivity(), null, true);
		deleteDialog.setTitleIsVisible(false);
		deleteDialog.setContent(getString(R.string.confirm_delete_address));
		deleteDialog.setRightButtonTextStyle();
		deleteDialog.setRightButtonTextColor(getResources().getColor(
				R.color.color_d10e4c));
		deleteDialog
				.setOkText(getString(R.string.cancel),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								RecordAgent.onEvent(getActivity(), "1236");
								deleteDialog.dismiss();
								deleteDialog = null;
							}
						})
				.setCancelText(getString(R.string.confirm),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								deleteDialog.dismiss();
								deleteDialog = null;
								// The loading dialog is shown here; the second success, from the
								// fresh query, dismisses it in onChanged.
								loadingDialog.show();
								AddressController.instance().deleteConsigneeAddress(
												instance, deleteConsignee);
								RecordAgent.onEvent(getActivity(), "1237");
							}
						}).show();
	}

}
