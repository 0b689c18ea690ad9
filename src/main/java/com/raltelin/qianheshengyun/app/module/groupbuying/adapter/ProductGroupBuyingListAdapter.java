package com.raltelin.qianheshengyun.app.module.groupbuying.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.groupbuying.entity.CollagePersonInfo;

import java.util.List;

/**
 * The open teams shown on the product page: the leader's avatar and nickname and how many people
 * the team still needs. At most two rows show; the rest open in ShowMoreGroupBuyingPopView.
 */
public class ProductGroupBuyingListAdapter extends BaseAdapter {
    private static final int MAX_SHOWN = 2;
    private Activity mActivity;
    private List<CollagePersonInfo> mList;

    public ProductGroupBuyingListAdapter(Activity activity, List<CollagePersonInfo> list) {
        mActivity = activity;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : Math.min(mList.size(), MAX_SHOWN);
    }

    @Override
    public CollagePersonInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_product_groupbuying, parent, false);
        }
        CollagePersonInfo info = getItem(position);
        ImageView ivHead = convertView.findViewById(R.id.iv_head);
        TextView tvName = convertView.findViewById(R.id.tv_name);
        TextView tvNeed = convertView.findViewById(R.id.tv_need_person);
        tvName.setText(info.nickname);
        tvNeed.setText(mActivity.getString(R.string.groupbuying_need_person, info.needPersonCount));
        Glide.with(mActivity).load(info.headPhoto).into(ivHead);
        return convertView;
    }
}
