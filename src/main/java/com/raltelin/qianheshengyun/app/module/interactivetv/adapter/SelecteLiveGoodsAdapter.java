/*
 * Binds search-result Items to two-column grid cells and keeps a tick state for each cell. The
 * state is a list of adapter positions, toggled by the tick icon's click listener and read back by
 * the activity through getPositions. onViewAttach redraws the tick from that list on every bind,
 * so reused cells show the right state. New ticks are refused with a toast once the positions
 * already ticked plus selectNum (the count passed in by the caller) reach 20. Stock status is
 * shown only for values other than HAS_STOCK, and the original price is drawn struck through.
 */
package com.raltelin.qianheshengyun.app.module.interactivetv.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.BaseFrameAdapter;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtils;
import com.raltelin.qianheshengyun.app.common.util.LableUtils;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.entity.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播选择商品列表适配器
 */
public class SelecteLiveGoodsAdapter extends BaseFrameAdapter<Item> {

    /**
     * 商品可售状态 有货
     */
    public static final String HAS_STOCK = "有货";

    /**
     * Holds indices into this adapter's item list, in the order they were ticked, with no
     * duplicates.
     */
    private List<Integer> selectGoodsPosition;//选择的商品位置
    /**
     * Goods already chosen before this screen opened; they count toward the limit of 20.
     */
    private int selectNum;

    public SelecteLiveGoodsAdapter(Context context, List<Item> beans, int selectNum) {
        super(context, beans);
        selectGoodsPosition = new ArrayList<Integer>();
        this.selectNum = selectNum;
    }

    @Override
    protected View onViewCreate(int position, LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_collect_gridview, parent, false);
        // Same square sizing as the other goods grids: half of the screen width minus 4dp.
        int width = (DeviceUtils.getWindowWidth(getContext()) - DensityUtil.dip2px(getContext(), 4)) / 2;
        ImageView imagePic = (ImageView)ViewHolder.get(view, R.id.imageview_collect);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
        imagePic.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    protected void onViewAttach(final int index, Item item, View rootView) {
        ImageView imagePic = (ImageView) ViewHolder.get(rootView, R.id.imageview_collect);//商品图
        ImageView overseasPic = (ImageView) ViewHolder.get(rootView, R.id.iv_collect_overseas_purchase);//海外购
        final ImageView imagePicSellect = (ImageView) ViewHolder.get(rootView, R.id.imageview_sellect);//是否被选中
        TextView tvGoodsName = (TextView) ViewHolder.get(rootView, R.id.textview_goodsname);//名称
        PriceTextView currentPrice = (PriceTextView) ViewHolder.get(rootView, R.id.textview_productprice);//当前价格
        PriceTextView originalPrice = (PriceTextView) ViewHolder.get(rootView, R.id.textview_marketprice);//市场价格
        ImageView salesStatusPic = (ImageView)ViewHolder.get(rootView, R.id.sales_status);//销售状态图片
        TextView salesStatus = (TextView)ViewHolder.get(rootView, R.id.tv_sales_status);//销售状态文字

        // The tick icon is always visible here, and its image is chosen from the selection list
        // because cells are reused across positions.
        imagePicSellect.setVisibility(View.VISIBLE);
        if (selectGoodsPosition.contains(index)) {
            imagePicSellect.setImageResource(R.drawable.icon_collection_pressed);
        } else {
            imagePicSellect.setImageResource(R.drawable.icon_collection_normal);
        }
        ImageLoadManager.getInstance().getFrame().loadImage((Activity) getContext(),
                item.getImgUrl(), imagePic, R.drawable.default_half_with_bg);
        LableUtils.setLablePic((Activity)getContext(), item.labelsPic, overseasPic, 40);
        // The status appears only when stockNum is non-empty and differs from HAS_STOCK; for
        // example, an "有货" value hides both the tag and its icon.
        if (!TextUtils.isEmpty(item.getStockNum()) && !HAS_STOCK.equals(item.getStockNum())) {
            salesStatus.setVisibility(View.VISIBLE);
            salesStatusPic.setVisibility(View.VISIBLE);
            salesStatus.setText(item.getStockNum());
        } else {
            salesStatus.setVisibility(View.GONE);
            salesStatusPic.setVisibility(View.GONE);
        }
        tvGoodsName.setText(item.getProductName());
        currentPrice.setPriceText(item.getCurrentPrice(), DensityUtil.dip2px(getContext(), 12),
                DensityUtil.dip2px(getContext(), 16), DensityUtil.dip2px(getContext(), 16), false);
        originalPrice.setPriceText(item.getOriginalPrice(), DensityUtil.dip2px(getContext(), 12),
                DensityUtil.dip2px(getContext(), 16), DensityUtil.dip2px(getContext(), 16), true);
        // Strikes through the original price so it reads as the former price next to the current
        // one.
        originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        imagePicSellect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a ticked cell unticks it; tapping an unticked cell ticks it only if the
                // cap allows.
                if (selectGoodsPosition.contains(index)) {
                    imagePicSellect.setImageResource(R.drawable.icon_collection_normal);
                    delNumber(index);
                } else {
                    // With selectNum 17 and 3 ticked, 3 + 17 = 20 reaches the cap and shows the
                    // toast. If selectNum is already 20 or more, no cell can be ticked.
                    if((getPositions().size() + selectNum) >= 20) {
                        ToastUtils.showToast(getContext(), getContext().getString(R.string.most_sell_notice));
                    }else{
                        imagePicSellect.setImageResource(R.drawable.icon_collection_pressed);
                        addNumber(index);
                    }
                }
            }

        });
    }

    /**
     * 获取选择的商品位置
     */
    public List<Integer> getPositions() {
        // The constructor always creates the list, so this fallback only guards against it being
        // null later.
        if(selectGoodsPosition == null){
            selectGoodsPosition = new ArrayList<>();
        }
        return selectGoodsPosition;
    }
    /*
     * 添加选择数量
     */
    public void addNumber(int position) {
        // The click listener checks contains first, so the same position is not added twice
        // through the UI.
        selectGoodsPosition.add(position);
    }

    /*
     * 减少选择数量
     */
    public void delNumber(int position) {
        // Scans the list and removes the entry equal to position, leaving the other positions in
        // their tick order.
        for(int i=0;i<selectGoodsPosition.size();i++){
            if(selectGoodsPosition.get(i) == position){
                selectGoodsPosition.remove(i);
            }
        }
    }
}
