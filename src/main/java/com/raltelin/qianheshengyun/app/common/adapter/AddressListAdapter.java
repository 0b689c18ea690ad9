/*
 * Binds a list of consignee address entries to address_item rows. Each row shows name, phone, id
 * number, address and a default tag, and one row is marked checked and disabled. The row to check
 * depends on the mode: with hasCurrentConsignee set it is the row whose id matches
 * currentConsigneeId, and otherwise it is the row flagged as default. The owning screen sets the
 * mode and the id and registers an edit listener. It then refreshes through
 * notifyDataSetChanged(boolean) so that the rows rebind under the new mode.
 */
package com.raltelin.qianheshengyun.app.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.BaseFrameAdapter;
import com.raltelin.library.common.entity.ConsigneeReponseEntity;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.module.address.AddressActivity;

import java.util.List;

/**
 * 用于收货地址
 * <p/>
 */
public class AddressListAdapter extends BaseFrameAdapter<ConsigneeReponseEntity> {

    /**
     * Receives taps on a row's edit icon. It may stay null, and then the taps are ignored.
     */
    private OnClickAddressListListener mOnClickAddressListListener;
    /**
     * Chooses the checking mode that onViewAttach reads. It is false until a setter or
     * notifyDataSetChanged(boolean) changes it.
     */
    private boolean hasCurrentConsignee = false;
    /**
     * Compared against each entry's id, but only when hasCurrentConsignee is true.
     */
    private String currentConsigneeId;
    private Context mContext;

    public AddressListAdapter(Context context, List<ConsigneeReponseEntity> list) {
        super(context, list);
        mContext = context;
    }

    /**
     * Only stores the id. Rows already on screen keep their old check state until the adapter is
     * refreshed.
     */
    public void setCurrentConsigneeId(String currentConsigneeId){
        this.currentConsigneeId = currentConsigneeId;
    }

    public void setHasCurrentConsignee(boolean hasCurrentConsignee) {
        this.hasCurrentConsignee = hasCurrentConsignee;
    }

    @Override
    protected View onViewCreate(int position, LayoutInflater mInflater, ViewGroup viewGroup) {
        return mInflater.inflate(R.layout.address_item, viewGroup, false);
    }

    @Override
    protected void onViewAttach(final int position, final ConsigneeReponseEntity consigneeReponseEntity, View view) {
        TextView tv_consignee_name = ViewHolder.get(view, R.id.tv_consignee_name);
        TextView tv_consignee_phone = ViewHolder.get(view, R.id.tv_consignee_phone);
        TextView tv_consignee_address = ViewHolder.get(view, R.id.tv_consignee_address);
        TextView tv_consignee_id_number = ViewHolder.get(view, R.id.tv_consignee_id_number);
        TextView tv_default = ViewHolder.get(view, R.id.tv_default);
        ImageView im_edit_address = ViewHolder.get(view, R.id.im_edit_address);
        CheckBox check = ViewHolder.get(view, R.id.check);

        // Rows are reused, so a row that was disabled for a previously checked entry is re-enabled
        // here before the checks below may disable it again.
        view.setEnabled(true);
        tv_consignee_name.setText(consigneeReponseEntity.name);
        tv_consignee_phone.setText(consigneeReponseEntity.mobile);
        //身份证号
        AddressActivity.setViewContent(tv_consignee_id_number, consigneeReponseEntity.idNumber);
        // A new listener is attached on every bind, so the captured position always matches the
        // entry this reused row currently shows.
        im_edit_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickAddressListListener != null) {
                    mOnClickAddressListListener.onClick(v, position);
                }
            }
        });

        // The displayed address is the provinces string followed directly by the street string,
        // with no separator.
        tv_consignee_address.setText(consigneeReponseEntity.provinces + consigneeReponseEntity.street);

        // Only the exact string "1" counts as default. A null or any other value hides the tag.
        if ("1".equals(consigneeReponseEntity.isdefault)) {
            tv_default.setVisibility(View.VISIBLE);
        } else {
            tv_default.setVisibility(View.GONE);
        }

        // With hasCurrentConsignee true the checked row is the one whose id equals
        // currentConsigneeId; otherwise it is the row marked as default.
        if (hasCurrentConsignee) {
            // Only when hasCurrentConsignee is true is currentConsigneeId read, and it is
            // dereferenced here, so it must be set before the list is shown in that mode.
            if (currentConsigneeId.equals(consigneeReponseEntity.id)) {
                check.setChecked(true);
                //把当前地址置灰
                view.setEnabled(false);
            } else {
                check.setChecked(false);
            }
            check.setVisibility(View.VISIBLE);
        } else {
            if ("1".equals(consigneeReponseEntity.isdefault)) {
                check.setChecked(true);
                //把当前地址置灰
                view.setEnabled(false);
            } else {
                check.setChecked(false);
            }

            // In default mode the checkbox is hidden when the stored address status is "2". It is
            // shown for any other value, including the empty fallback used when nothing is stored.
            String addressStatus = SPUtil.getString("huijiayou_address_status", "address_status", "");
            if (addressStatus.equals("2")) {
                check.setVisibility(View.GONE);
            } else {
                check.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 更新适配器UI
     */
    public void notifyDataSetChanged(boolean hasCurrentConsignee) {
        // The flag is set before the refresh so that every row rebinds under the new mode.
        this.hasCurrentConsignee = hasCurrentConsignee;
        notifyDataSetChanged();
    }

    /**
     * Callback for the edit icon. position is the adapter position the row was bound with.
     */
    public interface OnClickAddressListListener {
        public void onClick(View v, int position);
    }

    public void setOnClickAddressListListener(OnClickAddressListListener onClickAddressListListener) {
        mOnClickAddressListListener = onClickAddressListListener;
    }
}
