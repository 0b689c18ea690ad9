/*
 * Shows the friends a user has invited, one row each, with a masked mobile number and a colored
 * status label. Two status codes are recognised, one for an order and one for a registration.
 * Binding reads each entry from the list passed to the constructor, by position.
 */
package com.raltelin.qianheshengyun.app.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.BaseFrameAdapter;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.IsValidMobileNoUtils;
import com.raltelin.qianheshengyun.app.entity.ApiGetRecommendListResultModel;

import java.util.List;

public class WelfareInviteDetailAdapter extends BaseFrameAdapter<ApiGetRecommendListResultModel> {
    private Context mContext;
    /**
     * This is the same list reference that is passed to the base adapter, so changes made through
     * either one are seen by both.
     */
    private List<ApiGetRecommendListResultModel> mDataList;
    private final String STATUS_ORDER = "BH1002";
    private final String STATUS_REGISTER = "BH1001";

    public WelfareInviteDetailAdapter(Context context,
                                      List<ApiGetRecommendListResultModel> datas) {
        super(context, datas);
        this.mContext = context;
        this.mDataList = datas;
    }

    /**
     * Fills one row. getMobile must be non-null, because it is converted with toString and trimmed
     * before IsValidMobileNoUtils.hideSomePhoneNum masks it.
     */
    private void setInviteFriendInfo(ApiGetRecommendListResultModel content, View convertView) {
        TextView phoneNumberTV = ViewHolder.get(convertView, R.id.tv_phone_number);
        TextView statusTV = ViewHolder.get(convertView, R.id.tv_status);

        phoneNumberTV.setText(IsValidMobileNoUtils.hideSomePhoneNum(content.getMobile().toString().trim()));

        // A status that matches neither code leaves the status text and color as they were, which
        // on a reused row means the previous entry's values.
        if (STATUS_ORDER.equals(content.getStatus())) {
            statusTV.setText(mContext.getResources().getString(R.string.welfare_invite_detail_order));
            statusTV.setTextColor(mContext.getResources().getColor(R.color.color_f37121));
        } else if (STATUS_REGISTER.equals(content.getStatus())) {
            statusTV.setText(mContext.getResources().getString(R.string.welfare_invite_detail_register));
            statusTV.setTextColor(mContext.getResources().getColor(R.color.color_fea829));
        }
    }

    @Override
    protected View onViewCreate(int position, LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.invite_detail_listview_item, parent, false);
    }


    @Override
    protected void onViewAttach(final int position, ApiGetRecommendListResultModel item, View view) {
        // The entry is looked up again in mDataList by position instead of using item, so position
        // must be a valid index into that list.
        setInviteFriendInfo(mDataList.get(position), view);
    }
}
