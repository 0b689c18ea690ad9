/*
 * Shows brand pictures in a plain BaseAdapter. Each row's ImageView is reused through a
 * CategoryBrandViewHolder kept in the view tag, and every image is sized from the window width.
 */
package com.raltelin.qianheshengyun.app.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.BrandInfo;

import java.util.List;

public class CategoryBrandAdapter extends BaseAdapter {
    private List<BrandInfo> mBrands;
    private Context mContext;

    public CategoryBrandAdapter(Context context, List<BrandInfo> list) {
        mContext = context;
        mBrands = list;
    }
    @Override
    public int getCount() {
        // Both branches of the conditional yield the list size, so the count is simply the number
        // of brands.
        return mBrands.size() == 0 ? 0 : mBrands.size();
    }

    @Override
    public Object getItem(int position) {
        return mBrands.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A holder is made on every call, but it is replaced by the tagged one whenever a recycled
        // view is passed in.
        CategoryBrandViewHolder holder = new CategoryBrandViewHolder();
        if (convertView != null) {
            holder = (CategoryBrandViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(mContext, R.layout.item_classify_sub_brand, null);
            holder.iv_brand = (ImageView)convertView.findViewById(R.id.iv_brand);
            convertView.setTag(holder);
        }
        // The width is half of two thirds of the window, minus 20 dp, and the height keeps a
        // 350:128 ratio. For example, a 1080 px window with 20 dp at 60 px gives (1080 - 360) / 2
        // - 60 = 300 px wide and 300 * 128 / 350 = 109 px tall after integer division.
        int itemWith = (DeviceUtil.getWindowWidth(mContext) - DeviceUtil.getWindowWidth(mContext) /3)/2 - DensityUtil.dip2px(mContext, 20);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWith,itemWith * 128 / 350);
        holder.iv_brand.setLayoutParams(layoutParams);
        String brandPic = mBrands.get(position).brandPic;
        ImageLoadManager.getInstance().getFrame().loadImage(mContext, brandPic, holder.iv_brand,
                R.drawable.icon_default);
        return convertView;
    }
}
