/*
 * Screen for unsellable cart goods, with actions to delete all of them or a single one. The list
 * comes from ShoppingCartManager.getUnAbleListAndNoZero. A long press selects one item and the
 * clear button selects all. Both open a confirm dialog whose buttons route back to onClick, and
 * deleteFlag records which delete was chosen. After deleting, the manager is synced with the
 * network and database. Its events come back through the listener registered in onViewCreated and
 * removed in onDetach. That listener posts messages to a handler: message 1 refreshes the list,
 * and message 2 leaves the screen once no unsellable goods remain.
 */
package com.raltelin.qianheshengyun.app.module.shoptrolley;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.view.dialog.JYDialog;
import com.raltelin.library.common.entity.SkuGoodsInfoEntity;
import com.raltelin.library.common.inter.ShopCarEventListener;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.adapter.ShopTrolleyDisableAdapter;
import com.raltelin.qianheshengyun.app.module.BaseCommonFragment;

import java.util.ArrayList;

/**
 * 不可售商品页面
 */
public class ShopTrolleyDisableFragment extends BaseCommonFragment implements
        View.OnClickListener,
        AdapterView.OnItemLongClickListener {

    private ShopTrolleyDisableAdapter adapter;
    /**
     * Set by onItemLongClick and read by onClick only when deleteFlag is 2.
     */
    private SkuGoodsInfoEntity deleteSkuGoodsInfo;             //需要删除的商品
    private int deleteFlag = 1;                                //1--一键清除无效商品   2--删除其中一个无效商品
    /**
     * A new dialog replaces this reference on every showDeleteDialog call. It is dismissed and
     * cleared by either dialog button and in onDestroy.
     */
    private JYDialog deleteDialog;                             //删除商品的对话框
    private RelativeLayout rlNet;
    /**
     * Only closed in onDestroy; nothing here opens it.
     */
    private ProgressDialog dialog;
    private ListView shopTrolleyList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_shop_trolley_expired, container, false);
	}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
        ImageView mBackButton = (ImageView) view.findViewById(R.id.iv_back);// 返回按钮
        TextView mClearText = (TextView) view.findViewById(R.id.iv_clear);
        rlNet = (RelativeLayout) view.findViewById(R.id.rl_net);
        rlNet.setOnClickListener(this);
        mClearText.setOnClickListener(this);
        mBackButton.setOnClickListener(this);
        initPullDownView(view);
        shoppingCartManager.registerShopCartEventListener(shopCarEventListener);
        // The listener below posts to this handler, so manager events are handled on the thread
        // that created it rather than on the calling thread.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 1:
                        adapter.notifyDataSetChanged();
                        break;
                    case 2:
                        // A single-item delete that leaves other unsellable goods only refreshes
                        // the list. The page is popped only when the count reaches 0.
                        if(shoppingCartManager.getAllUnableGoodsNumber() == 0){
                            if(getActivity() != null) {
                                ToastUtils.showToast(getActivity().getApplicationContext(), R.string.delete_success);
                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * A field initializer, so the manager is available before onViewCreated registers the listener
     * with it.
     */
    private ShoppingCartManager shoppingCartManager = ShoppingCartManager.getInstance();
    private Handler handler;
    ShopCarEventListener shopCarEventListener = new ShopCarEventListener() {

        @Override
        public void onEvent(int type) {
            if(getActivity() == null){
                return;
            }
            // Every event, whatever its type, first queues a list refresh.
            handler.sendEmptyMessage(1);
            switch (type){
                //失败
                case 2:
                    break;
                //被踢下线
                case 1:
                    if(getActivity() != null){
                        getActivity().finish();
                    }
                    break;
                //成功
                case 101:
                    // Type 101 queues the empty check in the handler, which may pop this fragment.
                    handler.sendEmptyMessage(2);
                    break;
                default:
                    break;
            }

        }
    };

	@Override
	public void onResume() {
		super.onResume();
		RecordAgent.onResume(getActivity(), "1046");
	}
	@Override
	public void onPause() {
		super.onPause();
		RecordAgent.onPause(getActivity(), "1046");
	}
	@Override
	public void onDetach() {
        // Unregistering here balances the registration in onViewCreated, so a detached fragment
        // gets no more manager events.
        shoppingCartManager.unRegisterShopCartEventListener(shopCarEventListener);
		super.onDetach();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the progress dialog and dismisses any open delete dialog, so neither outlives the
		// fragment.
		ProgressDialogUtils.CloseProgressDialog(dialog);
		if(deleteDialog != null){
			deleteDialog.dismiss();
			deleteDialog = null;
		}
	}
    /**
     * 页面控件初始化
     */
    private void initPullDownView(View view) {
        shopTrolleyList = (ListView) view
	            .findViewById(R.id.shop_trolley_list);
        shopTrolleyList.setDividerHeight(-1);
        shopTrolleyList.setSelector(android.R.color.transparent);
        adapter = new ShopTrolleyDisableAdapter(
        		getActivity(),shoppingCartManager.getUnAbleListAndNoZero());
        shopTrolleyList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        shopTrolleyList.setOnItemLongClickListener(this);
    }

    /**
     * 点击事件
     */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 删除商品
		case R.id.footer_close_button:
			// The dialog buttons report here because showDeleteDialog passes this fragment as
			// their listener. The dialog is closed before any deletion.
			if (deleteDialog != null) {
				deleteDialog.dismiss();
				deleteDialog = null;
			}
			// Flag 1 removes all unsellable goods. Otherwise only the long-pressed item is
			// removed, and nothing happens if none was recorded. Both branches then sync, and the
			// result arrives as a listener event.
			if (deleteFlag == 1) {
				// 一键删除
				shoppingCartManager.deleteAllUnableGoods();
				shoppingCartManager.syncNetAndDataBase(getActivity().getApplication(), 0);
			} else {
				ArrayList<SkuGoodsInfoEntity> deleteData = new ArrayList<SkuGoodsInfoEntity>();
				if (deleteSkuGoodsInfo != null) {
					deleteData.add(deleteSkuGoodsInfo);
					shoppingCartManager.deleteUnableList(deleteData);
					shoppingCartManager.syncNetAndDataBase(getActivity().getApplication(), 0);
				}
			}
			break;
        // 弹框取消
        case R.id.footer_confirm_button:
            if (deleteDialog != null) {
                deleteDialog.dismiss();
                deleteDialog = null;
            }
            break;
        case R.id.rl_net:
            // Tapping the network area retries the same sync without deleting anything.
            shoppingCartManager.syncNetAndDataBase(getActivity().getApplication(), 0);
            break;
        // 返回按钮
        case R.id.iv_back:
            if(getActivity() != null) {
                getActivity().finish();
            }
            break;
        // 一键删除无效商品
        case R.id.iv_clear:
            RecordAgent.onEvent(getActivity(), "1161");
            // 表示一键删除
            deleteFlag = 1;
            showDeleteDialog(R.string.clear_disable_goods);
            break;
        default:
            break;
        }
    }
    
	@Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (adapter != null) {
			deleteSkuGoodsInfo = adapter.getItem(position);
			if (deleteSkuGoodsInfo != null) {
				RecordAgent.onEvent(getActivity(), "1164");
				// 表示删除其中一个商品
				deleteFlag = 2;
				showDeleteDialog(R.string.confirm_delete_goods);
			}
		}
		// Returning false leaves the long press unconsumed, so the list can still deliver the
		// normal item click.
		return false;
	}

    /**
     * 删除确认对话框
     */
    public void showDeleteDialog(int contentId) {
        // Returns without a dialog once the fragment has no activity.
        if(getActivity() == null){
            return;
        }
        deleteDialog = new JYDialog(getActivity(), null, true);
        deleteDialog.setTitleIsVisible(false);
        deleteDialog.setRightButtonTextColor(getResources().getColor(R.color.color_d10e4c));
        deleteDialog.setContent(getResources().getString(contentId));
        deleteDialog.setCancelText(getResources().getString(R.string.is_positive), this);
        deleteDialog.setOkText(getResources().getString(R.string.is_negative), this);
        deleteDialog.show();
    }
}
