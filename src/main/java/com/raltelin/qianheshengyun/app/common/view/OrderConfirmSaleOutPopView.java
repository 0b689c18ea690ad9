/*
 * Shows a full-screen, focusable popup that lists sold-out SKU items under a title and offers a
 * button to go on. The constructor builds everything through init(): it inflates the layout, fills
 * the list through the inner adapter, wires both buttons and creates the PopupWindow, and show()
 * then places it centred over a parent view. The click listeners read the dialogWindow field only
 * when clicked, so it only has to be assigned by the end of init(). Only the "look right now"
 * button reports to the Callback, with true; the close icon just dismisses.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;
import com.raltelin.library.common.entity.SkuGoodsInfoEntity;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.R;

import java.util.List;

public class OrderConfirmSaleOutPopView {
    private Context mContext;
    private PopupWindow dialogWindow;
    private View popupWindow;


    /**
     * The context is kept in mContext, but init() receives it as a parameter and uses that copy.
     */
    public OrderConfirmSaleOutPopView(Context context, String title, List<SkuGoodsInfoEntity> dataList, Callback callback) {
        this.mContext = context;
        init(context, title, dataList, callback);
    }

    /**
     * The list, callback and title are used directly. A null list fails at the size check, and a
     * null callback fails only when the button is tapped.
     */
    public void init(Context context, String title, List<SkuGoodsInfoEntity> skuGoodsInfoEntityList, Callback mCallback) {
        LayoutInflater inflater = LayoutInflater.from(context);
        popupWindow = inflater.inflate(R.layout.saleout_item, null);
        ImageView iv_close = (ImageView) popupWindow.findViewById(R.id.iv_close);
        TextView tv_look_right_now = (TextView) popupWindow.findViewById(R.id.tv_look_right_now);
        ListView lv_list = (ListView) popupWindow.findViewById(R.id.lv_coupons);
        TextView tv_title = (TextView) popupWindow.findViewById(R.id.tv_title);
        LinearLayout ll_root_auto_video = (LinearLayout) popupWindow.findViewById(R.id.ll_root_auto_video);
        // Sets 180 of 255 on the root background to make the overlay partly see-through.
        ll_root_auto_video.getBackground().setAlpha(180);
        tv_title.setText(title);
        // With three or more items the list is fixed at 200dp tall and scrolls inside the popup.
        // With two or fewer it keeps the height from the layout file.
        if (skuGoodsInfoEntityList.size() > 2) {
            lv_list.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 200)));
        }
        GoodsSaleoutListAdapter ratePlanListAdapter = new GoodsSaleoutListAdapter(context, skuGoodsInfoEntityList);
        lv_list.setAdapter(ratePlanListAdapter);

        tv_look_right_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports true to the caller before closing, so the caller's code runs while the
                // popup is still on screen.
                mCallback.success(true);
                dialogWindow.dismiss();
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing through the icon does not call the callback, so the caller gets no
                // signal for this path.
                dialogWindow.dismiss();
            }
        });

        // The last argument makes the window focusable, so touches and the back key go to the
        // popup rather than the screen behind it. MATCH_PARENT in both directions covers the whole
        // parent window.
        dialogWindow = new PopupWindow(popupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        dialogWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialogWindow.setFocusable(true);
        dialogWindow.update();
    }

    /**
     * Must follow construction; it centres the popup on the window that holds parent, with no
     * offset.
     */
    public void show(View parent) {
        dialogWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        dialogWindow.setFocusable(true);
    }

    /**
     * Binds each SkuGoodsInfoEntity row through the base adapter's create/attach split, keeping
     * its own reference to the list so it can tell which row is last.
     */
    public class GoodsSaleoutListAdapter extends BasePagingFrameAdapter<SkuGoodsInfoEntity> {
        List<SkuGoodsInfoEntity> skuGoodsInfoEntityList;
        private Context context;

        public GoodsSaleoutListAdapter(Context context, List<SkuGoodsInfoEntity> dataList) {
            super(context, dataList);
            this.context = context;
            this.skuGoodsInfoEntityList = dataList;
        }

        @Override
        protected View onViewCreate(int pos, LayoutInflater inflater, ViewGroup parent) {
            // Passes parent with attachToRoot false, so the row takes its layout params from the
            // ListView without being added to it here.
            return inflater.inflate(R.layout.orderconfirm_saleout_layout, parent, false);
        }

        @Override
        protected void onViewAttach(int pos, SkuGoodsInfoEntity item, View convertView) {
            TextView tv_orderlistitem_goodsname = (TextView) ViewHolder.get(convertView, R.id.tv_orderlistitem_goodsname);
            TextView order_tv_number = (TextView) ViewHolder.get(convertView, R.id.order_tv_number);
            TextView tv_saleout = (TextView) ViewHolder.get(convertView, R.id.tv_saleout);
            View view_gap = ViewHolder.get(convertView, R.id.view_gap);

            ImageView iv_orderlistitem_goodsicon = (ImageView) ViewHolder.get(convertView, R.id.iv_orderlistitem_goodsicon);//商品图片
            // Loads through the application instance rather than the row's context, showing a
            // placeholder until the SKU picture arrives.
            Glide.with(AppApplication.instance)
                    .load(item.getSku_pic())
                    .placeholder(R.drawable.icon_groupbuying_product_bg)
                    .into(iv_orderlistitem_goodsicon);
            tv_saleout.getBackground().setAlpha(150);
            tv_orderlistitem_goodsname.setText(item.getSku_name());
            // Shows the quantity with an "x " prefix, for example 3 becomes "x 3".
            order_tv_number.setText("x " + item.getSku_num());

            // The gap view appears only under the last row. For a list of 4, only pos 3 shows it,
            // and recycled rows are reset to GONE.
            if (pos == skuGoodsInfoEntityList.size() - 1) {
                view_gap.setVisibility(View.VISIBLE);
            } else {
                view_gap.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives true only from the confirm button.
     */
    public interface Callback {
        void success(boolean isOffline);
    }
}
