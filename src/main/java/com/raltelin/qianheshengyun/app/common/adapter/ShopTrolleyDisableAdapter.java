/*
 * Lists expired shopping-cart items, showing each SKU's name, its quantity formatted through the
 * shop_trolley_count string, and its picture. When the SKU has no picture URL, the loading
 * placeholder is shown instead.
 */
package com.raltelin.qianheshengyun.app.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.BaseFrameAdapter;
import com.raltelin.library.common.entity.SkuGoodsInfoEntity;
import com.raltelin.qianheshengyun.app.R;

import java.util.List;

/**
 * 类说明 ：购物车过期商品适配器
 */
public class ShopTrolleyDisableAdapter extends BaseFrameAdapter<SkuGoodsInfoEntity> {
    private Context mContext;
    public ShopTrolleyDisableAdapter(Context context, List<SkuGoodsInfoEntity> list) {
        super(context, list);
        mContext = context;
    }

    @Override
    protected View onViewCreate(int position, LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.shop_trolley_expired_item, parent, false);
    }

    @Override
    protected void onViewAttach(int position, SkuGoodsInfoEntity item, View view) {
        TextView name = (TextView) ViewHolder.get(view,R.id.name);
        ImageView icon = (ImageView) ViewHolder.get(view, R.id.goods_icon);
        TextView count = (TextView) ViewHolder.get(view, R.id.count);
        name.setText(item.getSku_name());
        // The quantity is inserted into the shop_trolley_count format string, so that resource
        // must have a placeholder matching the type of getSku_num.
        count.setText(String.format(mContext.getString(R.string.shop_trolley_count),item.getSku_num()));
        String url = item.getPic_url();
        if (!TextUtils.isEmpty(url)) {
            // The context is cast to Activity here, so this adapter must be built with an Activity
            // context.
            ImageLoadManager.getInstance().getFrame().loadImage((Activity) mContext, url, icon, R.drawable.bg_loading_index);
        } else {
            icon.setImageResource(R.drawable.bg_loading_index);
        }
    }


}
