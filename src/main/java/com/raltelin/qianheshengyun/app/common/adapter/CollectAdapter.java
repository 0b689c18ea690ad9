/*
 * Shows favourited products as a two-column grid of square images with name, selling price, market
 * price and a status badge. In edit mode (collect status 1) each cell also shows a selection icon
 * whose state comes from positions. positions is a list of item positions kept as strings, filled
 * by the host through addNumber and delNumber and read through getPositions. Changing the mode or
 * the selection does not redraw the grid, except through clear, which empties the selection and
 * refreshes.
 */
package com.raltelin.qianheshengyun.app.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.BaseFrameAdapter;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtils;
import com.raltelin.qianheshengyun.app.common.util.LableUtils;
import com.raltelin.qianheshengyun.app.common.util.TextImgRankUtils;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.entity.responseentity.CollectProduct;

import java.util.ArrayList;
import java.util.List;

public class CollectAdapter extends BaseFrameAdapter<CollectProduct> {

    private Context mContext;
    /**
     * Selected positions as decimal strings, for example "3". Duplicates are not prevented, and
     * getPositions hands out this same list object.
     */
    private List<String> positions = new ArrayList<String>();

    /**
     * 1 turns on the selection icons; any other value, including the default 0, hides them.
     */
    private int mCollectStatus;

    public CollectAdapter(Context context, List<CollectProduct> list) {
        super(context, list);
        this.mContext = context;
    }

    @Override
    protected View onViewCreate(int position, LayoutInflater inflater, ViewGroup root) {
        View layout = inflater.inflate(R.layout.item_collect_gridview, root, false);
        // Two columns with a 4dp total gap: for 1080 px and 4dp as 12 px, each image is (1080 -
        // 12) / 2 = 534 px square.
        int width = (DeviceUtils.getWindowWidth(getContext()) - DensityUtil.dip2px(getContext(), 4f)) / 2;
        ImageView imageview_collect = ViewHolder.get(layout, R.id.imageview_collect);
        imageview_collect.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
        return layout;
    }

    @Override
    protected void onViewAttach(int position, CollectProduct data, View view) {
        ImageView imageview_collect = ViewHolder.get(view, R.id.imageview_collect);
        ImageView iv_collect_overseas_purchase = ViewHolder.get(view, R.id.iv_collect_overseas_purchase);
        ImageView imageview_sellect = ViewHolder.get(view, R.id.imageview_sellect);
        TextView textview_goodsname = ViewHolder.get(view, R.id.textview_goodsname);
        PriceTextView textview_productprice = ViewHolder.get(view, R.id.textview_productprice);
        PriceTextView textview_marketprice= ViewHolder.get(view, R.id.textview_marketprice);
        ImageView sales_status = ViewHolder.get(view, R.id.sales_status);
        TextView tv_sales_status = ViewHolder.get(view, R.id.tv_sales_status);
        if (mCollectStatus == 1) {
            imageview_sellect.setVisibility(View.VISIBLE);
            // The lookup uses the string form of the position, so callers must pass the same form
            // to addNumber.
            if (positions.contains(position + ""))
                imageview_sellect.setImageResource(R.drawable.icon_collection_pressed);
            else
                imageview_sellect.setImageResource(R.drawable.icon_collection_normal);
        } else{
            imageview_sellect.setVisibility(View.GONE);
        }
        // When data is null only the selection icon is updated, and the rest of the recycled cell
        // is left as it was.
        if(data != null){
            String productName = data.getProductName();
            ImageLoadManager.getInstance().getFrame().loadImage((Activity) getContext(), data.getPicture(), imageview_collect, R.drawable.defaulticon_mid);
            LableUtils.setLablePic((Activity)getContext(), data.labelsPic, iv_collect_overseas_purchase, 60);//加载商品期标
            //拼接图片的显示
            if(!TextUtils.isEmpty(data.getProClassifyTag())){
                TextImgRankUtils textImgRankUtils = new TextImgRankUtils();
                if(productName == null){
                    productName = "";
                }
                textImgRankUtils.loadLableImage((Activity) mContext, data.getProClassifyTag(), productName, textview_goodsname);
            }else{
                if(productName == null){
                    productName = "";
                }
                textview_goodsname.setText(productName);
            }
            textview_productprice.setPriceText(data.getSellPrice(), DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 16),
                    DensityUtil.dip2px(mContext, 16), false);
            textview_marketprice.setPriceText(data.getMarketPrice(), DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 14),
                    DensityUtil.dip2px(mContext, 14), true);
            // Status is checked in order. The first code shows 抢光了. Any status other than the
            // second code, including null, shows 下架. Only the second code hides the badge.
            if("4497471600050002".equals(data.getProductStatus())){//抢光了
                sales_status.setVisibility(View.VISIBLE);
                tv_sales_status.setVisibility(View.VISIBLE);
                tv_sales_status.setText("抢光了");
            }else if(!"4497153900060002".equals(data.getProductStatus())){ //下架
                sales_status.setVisibility(View.VISIBLE);
                tv_sales_status.setVisibility(View.VISIBLE);
                tv_sales_status.setText("下架");
            }else{
                sales_status.setVisibility(View.GONE);
                tv_sales_status.setVisibility(View.GONE);
            }
        }
    }

    public void setCollectStatus(int collectStatus) {
        // No redraw happens here; the grid shows the new mode after its next notifyDataSetChanged.
        this.mCollectStatus = collectStatus;
    }

    public List<String> getPositions() {
        // Returns the live list, so a caller that modifies it changes what onViewAttach treats as
        // selected.
        if(positions == null)
            positions = new ArrayList<>();
        return positions;
    }

    public void addNumber(String index){
        // Adding the same index twice keeps it selected after one delNumber.
        positions.add(index);
    }

    public void delNumber(String index){
        // Because the argument is a String, List.remove(Object) is used. It removes the first
        // equal entry rather than the element at that index, and does nothing if the entry is
        // absent.
        positions.remove(index);
    }

    public void clear(){
        if(positions != null && positions.size() > 0)
            positions.clear();
        // Refreshes even when the list was already empty, so every selection icon is redrawn as
        // unselected.
        notifyDataSetChanged();
    }
}
