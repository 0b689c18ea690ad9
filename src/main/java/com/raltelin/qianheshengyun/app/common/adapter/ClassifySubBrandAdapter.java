/*
 * Fills the brand grid of the category pane, one cell per BrandInfo. Each cell is an image sized
 * from the window width and loaded from brandPic, with no text. Taps are handled by the grid item
 * listener that ClassifySubAdapter attaches.
 */
package com.raltelin.qianheshengyun.app.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.BaseFrameAdapter;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.BrandInfo;

import java.util.List;

public class ClassifySubBrandAdapter  extends BaseFrameAdapter<BrandInfo> {

    public ClassifySubBrandAdapter(Context context, List<BrandInfo> list) {
        super(context, list);
    }

    @Override
    protected View onViewCreate(int position, LayoutInflater inflater, ViewGroup root) {
        View layout = inflater.inflate(R.layout.item_classify_sub_brand, root, false);
        // Two cells share two thirds of the window, less 20dp each. With 1080 px and 20dp as 60
        // px, (1080 - 360) / 2 - 60 = 300, giving a 300 x 109 image at the 350:128 ratio.
        int width = (DeviceUtil.getWindowWidth(getContext()) - DeviceUtil.getWindowWidth(getContext()) / 3) / 2 - DensityUtil.dip2px(getContext(), 20f);
        ImageView icon = ViewHolder.get(layout, R.id.iv_brand);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width * 128 / 350);
        icon.setLayoutParams(layoutParams);
        return layout;
    }

    @Override
    protected void onViewAttach(int position, BrandInfo data, View view) {
        ImageView icon = ViewHolder.get(view, R.id.iv_brand);
        // A null item leaves the image a recycled cell already showed. The Activity cast requires
        // an Activity context.
        if(data != null)
            ImageLoadManager.getInstance().getFrame().loadImage((Activity) getContext(), data.brandPic,
                    icon, R.drawable.bg_loading_index);
    }
}
