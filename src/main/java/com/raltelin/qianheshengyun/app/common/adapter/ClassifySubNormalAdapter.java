/*
 * Fills the sub-category grid of the category pane: each SellerCategoryThInfo becomes an icon
 * loaded from categoryPic above its categoryName. The icon size is fixed when the cell is
 * inflated, and the content is set on each bind. Clicks are handled by the grid listener set in
 * ClassifySubAdapter.
 */
package com.raltelin.qianheshengyun.app.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.BaseFrameAdapter;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.SellerCategoryThInfo;

import java.util.List;

public class ClassifySubNormalAdapter extends BaseFrameAdapter<SellerCategoryThInfo> {

    public ClassifySubNormalAdapter(Context context, List<SellerCategoryThInfo> list) {
        super(context, list);
    }

    @Override
    protected View onViewCreate(int position, LayoutInflater inflater, ViewGroup root) {
        View layout = inflater.inflate(R.layout.item_classify_sub_normal_gv, root, false);
        // This is the same pane width as in ClassifySubAdapter, and the icon takes a third of it.
        // With 1080 px and 20dp as 60 px, the icon is 660 / 3 = 220 wide and 220 * 103 / 110 = 206
        // tall; the width is divided first, so it is truncated before the ratio is applied.
        int width = DeviceUtil.getWindowWidth(getContext()) - DeviceUtil.getWindowWidth(getContext()) / 3 - DensityUtil.dip2px(getContext(), 20f);
        ImageView icon = ViewHolder.get(layout, R.id.iv_icon);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( width / 3, width / 3 * 103 / 110);
        icon.setLayoutParams(layoutParams);
        return layout;
    }

    @Override
    protected void onViewAttach(int position, SellerCategoryThInfo data, View view) {
        ImageView icon = ViewHolder.get(view, R.id.iv_icon);
        TextView text = ViewHolder.get(view, R.id.tv_title);
        // With a null item neither the title nor the icon is touched, so a recycled cell keeps its
        // earlier content. getContext must be an Activity for the image loader cast.
        if (data != null){
            text.setText(data.categoryName);

            ImageLoadManager.getInstance().getFrame().loadImage((Activity) getContext(), data.categoryPic,
                    icon, R.drawable.bg_loading_index);
        }
    }
}
