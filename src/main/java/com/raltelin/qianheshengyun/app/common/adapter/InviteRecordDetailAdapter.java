/*
 * Binds invite records to rows. Each row shows the invitee's nickname, or, when the nickname is
 * empty, the phone number passed through hideSomePhoneNum, along with the record's date and
 * avatar. onViewAttach takes the record from the list kept at construction by position, not from
 * the data argument. setInviteFriendInfo then fills the three views found with ViewHolder.get.
 */
package com.raltelin.qianheshengyun.app.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.BaseFrameAdapter;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.IsValidMobileNoUtils;
import com.raltelin.qianheshengyun.app.common.view.roundimage.CircularImageView;
import com.raltelin.qianheshengyun.app.entity.ApiGetRecommendListResultModel;

import java.util.List;

public class InviteRecordDetailAdapter extends BaseFrameAdapter<ApiGetRecommendListResultModel> {
    
    private Context mContext;
    
    private List<ApiGetRecommendListResultModel> mDataList;
    
    
    private final String STATUS_ORDER = "BH1002";
    
    private final String STATUS_REGISTER = "BH1001";
    
    public InviteRecordDetailAdapter(Context context, List<ApiGetRecommendListResultModel> recommendResultInfos) {
        super(context, recommendResultInfos);
        mContext = context;
        mDataList = recommendResultInfos;
        
    }
    
    /**
     * When the nickname is empty, the mobile is read with toString and trimmed, so a null mobile
     * throws here.
     */
    private void setInviteFriendInfo(ApiGetRecommendListResultModel recommendResultInfo, View convertView) {
        
        TextView tv_phone_number = ViewHolder.get(convertView, R.id.tv_phone_number);
        TextView tv_status = ViewHolder.get(convertView, R.id.tv_status);
        CircularImageView iv_userHead = ViewHolder.get(convertView, R.id.iv_userHead);
        if (!TextUtils.isEmpty(recommendResultInfo.getNickName())) {
            tv_phone_number.setText(recommendResultInfo.getNickName());
        } else {
            tv_phone_number.setText(IsValidMobileNoUtils.hideSomePhoneNum(recommendResultInfo.getMobile().toString()
                    .trim()));
        }
        // The view named tv_status shows the record's date-time text.
        tv_status.setText(recommendResultInfo.getDateTime());
        
        // Loads the avatar into the round image with R.drawable.personal_picture as the resource
        // argument.
        ImageLoadManager.getInstance()
                .getFrame()
                .loadImage(mContext,
                        recommendResultInfo.getAvatar(),
                        iv_userHead,
                        R.drawable.personal_picture);
        
    }
    
    @Override
    protected View onViewCreate(int position, LayoutInflater inflater, ViewGroup parent) {
        // Inflated with attach set to false, so the row gets the parent's layout parameters
        // without being added to it.
        return inflater.inflate(R.layout.invite_detail_listview_item, parent, false);
    }
    
    @Override
    protected void onViewAttach(int position, ApiGetRecommendListResultModel data, View convertView) {
        // Position must be valid for mDataList, the list the superclass was built with.
        setInviteFriendInfo(mDataList.get(position), convertView);
    }
    
}
