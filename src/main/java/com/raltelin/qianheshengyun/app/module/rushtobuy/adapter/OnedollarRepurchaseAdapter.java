/*
 * Shows repurchase offer products in a RecyclerView, each with an image, prices, a low-stock hint,
 * a status overlay and a checkbox. The selection lives in skuCodeList, owned by the adapter.
 * notifyRepurchaseEvent seeds it from the server flags and stores the event whose flag and
 * repurchase_num gate every checkbox tap. Each accepted change is broadcast on RxBus under code
 * 25800. notifyRepurchaseEvent does not refresh the rows, so checkboxes show the seeded codes only
 * once the caller rebinds them. Whole-item taps and long presses go to an optional listener.
 */
package com.raltelin.qianheshengyun.app.module.rushtobuy.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.FastDoubleClickUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DensityUtils;
import com.raltelin.qianheshengyun.app.common.util.GlideRoundTransform;
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.RxBusBaseMessage;
import com.raltelin.qianheshengyun.app.common.util.TextImgRankUtils;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.entity.responseentity.RepurchaseEvent;
import com.raltelin.qianheshengyun.app.module.rushtobuy.entity.ApiGetRepurchaseProductResult;

import java.util.ArrayList;
import java.util.List;

public class OnedollarRepurchaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<T> mDataList;
    private Context mContext;
    /**
     * Selected sku codes; each bind reads them to set the checkbox, and each broadcast passes this
     * same instance.
     */
    private List<String> skuCodeList;

    RepurchaseEvent repurchaseEvent;
    int  selectCount = 0;
    /**
     * The click handler reads this event's flag and limit, so it must be non-null before any
     * checkbox is tapped.
     */
    public OnedollarRepurchaseAdapter(Context context, List<T> dataList,RepurchaseEvent repurchaseEvent) {
        mContext = context;
        mDataList = dataList;
        this.repurchaseEvent = repurchaseEvent;
        skuCodeList = new ArrayList<String>();
    }
    /**
     * 通知 修改adapter
     * @param repurchaseEvent 服务器下发事件
     * @param mDataList 商品集合
     */
    public void notifyRepurchaseEvent(RepurchaseEvent repurchaseEvent, List<ApiGetRepurchaseProductResult> mDataList,int selectCount) {
        this.repurchaseEvent = repurchaseEvent;
        this.selectCount = selectCount;
        // Adds the server-selected codes without clearing skuCodeList, skipping codes that it
        // already holds.
        for(ApiGetRepurchaseProductResult bean : mDataList){
            if("1".equals(bean.getSelectedFlag()) && !skuCodeList.contains(bean.getSku_code())){
                skuCodeList.add(bean.getSku_code());
            }
        }
        // Broadcast even when no code was added.
        RxBus.getInstance().send(25800,new RxBusBaseMessage(102,skuCodeList));

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtils.i(OnedollarRepurchaseAdapter.class.getSimpleName(),"创建....");
        View view = View.inflate(mContext, R.layout.item_onedollarrepurchase_layout, null);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        // Listeners are attached once per holder and receive only the item view, so the receiver
        // must work out the position itself.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    onItemClickListener.onItemClick(v);
                }
            }
        });
        myViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(onItemClickListener != null){
                    onItemClickListener.onLongItemClick(v);
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
        return myViewHolder;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
    OnItemClickListener onItemClickListener;
    public void setOnViewItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LogUtils.i(OnedollarRepurchaseAdapter.class.getSimpleName(),"处理....");
        // Assumes T is ApiGetRepurchaseProductResult.
        ApiGetRepurchaseProductResult bean = (ApiGetRepurchaseProductResult) mDataList.get(position);
        ((MyViewHolder)holder).tv_product_tag.setText(bean.getStandard());
        ((MyViewHolder)holder).tv_product_name.setText(bean.getProduct_name());
        // With a tag URL, TextImgRankUtils renders the name together with the label image into the
        // same TextView. The cast to Activity requires mContext to be an Activity.
        String tagUrl = ((ApiGetRepurchaseProductResult) bean).getProClassifyTag();
        if(!TextUtils.isEmpty(tagUrl)) {
            new TextImgRankUtils().loadLableImage((Activity) mContext, tagUrl,
                    ((ApiGetRepurchaseProductResult) bean).getProduct_name(), ((MyViewHolder) holder).tv_product_name);
        }else{
            ((MyViewHolder)holder).tv_product_name.setText(((ApiGetRepurchaseProductResult)bean).getProduct_name());
        }
        // The value is turned into text and parsed; any non-numeric text lands in the catch and
        // hides the hint.
        String sales_num  =  bean.getSales_num()+"";
        if(!TextUtils.isEmpty(sales_num)){
            try{
                int number = Integer.parseInt(sales_num);
                // For example, 3 shows "还剩3件" (3 left), while 0 or 6 hide the hint.
                if(number > 0 && number <=5){
                    ((MyViewHolder) holder).tv_stock.setVisibility(View.VISIBLE);
                    ((MyViewHolder) holder).tv_stock.setText("还剩"+number+"件");
                }else{
                    ((MyViewHolder) holder).tv_stock.setVisibility(View.GONE);
                }
            }catch (Exception e){
                ((MyViewHolder)holder).tv_stock.setVisibility(View.GONE);
            }
        }else{
            ((MyViewHolder)holder).tv_stock.setVisibility(View.GONE);
        }
        ((MyViewHolder)holder).tv_groupbuy_price.setPriceText(((ApiGetRepurchaseProductResult)bean).getJjg_price(), DensityUtil.dip2px(mContext, 12),DensityUtil.dip2px(mContext, 18),DensityUtil.dip2px(mContext, 18),false);
        // The original price is hidden when empty; otherwise it uses a fixed 12dp size for all
        // three text parts.
        if(TextUtils.isEmpty(((ApiGetRepurchaseProductResult)bean).getSell_price())){
            ((MyViewHolder)holder).tv_product_price.setVisibility(View.GONE);
        }else{
            ((MyViewHolder)holder).tv_product_price.setVisibility(View.VISIBLE);
            ((MyViewHolder)holder).tv_product_price.setPriceText(((ApiGetRepurchaseProductResult)bean).getSell_price(), DensityUtil.dip2px(mContext, 12),DensityUtil.dip2px(mContext, 12),DensityUtil.dip2px(mContext, 12),true);
        }
        // Loads through the application instance at a 133dp square size, with rounded corners and
        // a placeholder until the image arrives.
        Glide.with(AppApplication.instance).load(bean.getMainpic_url())
                .placeholder(R.drawable.icon_groupbuying_product_bg)
                .override(DensityUtils.dp2px(mContext,133),DensityUtils.dp2px(mContext,133))
                .transform(new GlideRoundTransform(mContext, 5))
                .into(((MyViewHolder)holder).iv_product);
        ((MyViewHolder)holder).tv_sales_status.getBackground().setAlpha(150);
        // The overlay background alpha was just set to 150 of 255. The same status constant also
        // blocks selection in the click handler.
        if("4497471600050002".equals(((ApiGetRepurchaseProductResult)bean).getProductStatus())){
            ((MyViewHolder)holder).tv_sales_status.setText("抢光了");
            ((MyViewHolder)holder).tv_sales_status.setVisibility(View.VISIBLE);
        }else{
            ((MyViewHolder)holder).tv_sales_status.setVisibility(View.GONE);
        }
        // Checked state is recomputed on every bind because holders are reused for other
        // positions.
        if(skuCodeList.contains(bean.getSku_code())){
            ((MyViewHolder)holder).checkbox.setChecked(true);
        }else{
            ((MyViewHolder)holder).checkbox.setChecked(false);
        }
        ((MyViewHolder)holder).checkbox.setTag(position);
        ((MyViewHolder)holder).checkbox.setOnClickListener(new View.OnClickListener() {
            // Replaced on every bind; the position comes from the tag set just above, not from the
            // bind argument.
            @Override
            public void onClick(View v) {
                // A tap inside the double-click window changes no selection and forces the box
                // unchecked.
                if(!FastDoubleClickUtil.isFastDoubleClick()) {
                    int position = (Integer) v.getTag();
                    ApiGetRepurchaseProductResult bean = (ApiGetRepurchaseProductResult) mDataList.get(position);
                    // Checks run in order: product status, then the event flag, then the toggle,
                    // then the limit. Each rejection unchecks the box and returns without
                    // broadcasting.
                    if ("4497471600050002".equals(bean.getProductStatus())) {
                        ((CheckBox) v).setChecked(false);
                        ToastUtils.showToast(mContext, "商品抢光了,不能换购");
                        return;
                    }
                    // An event flag of "0" rejects every selection with a toast.
                    if("0".equals(repurchaseEvent.getFlag())){
                        ((CheckBox) v).setChecked(false);
                        ToastUtils.showToast(mContext, "您还没有凑单成功,不能换购");
                        return;
                    }
                    // Toggles membership: a held code is removed, otherwise it is added.
                    if (skuCodeList.contains(bean.getSku_code())) {
                        skuCodeList.remove(bean.getSku_code());
                    } else {
                        skuCodeList.add(bean.getSku_code());
                    }
                    // Example: with repurchase_num 2 and two codes held, tapping a third makes the
                    // size 3, which is over 2. The code is removed again and the toast shows the
                    // limit of 2. A removal never passes this check because it shrinks the list.
                    if(skuCodeList.size()>repurchaseEvent.getRepurchase_num()){
                        skuCodeList.remove(bean.getSku_code());
                        ((CheckBox) v).setChecked(false);
                        ToastUtils.showToast(mContext, "您最多可换购"+repurchaseEvent.getRepurchase_num()+"件");
                        return;
                    }
                    // Reached only by accepted toggles, so listeners get the list after each valid
                    // change.
                    RxBus.getInstance().send(25800, new RxBusBaseMessage(102, skuCodeList));
                }else{
                    ((CheckBox) v).setChecked(false);
                }
            }
        });

    }


    @Override
    public int getItemViewType(int position) {

        // All rows share one layout, so a single constant type is returned.
        return 1;
    }

    /**
     * Finds each child view once per holder, so binds reuse the fields.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_product;
        PriceTextView tv_groupbuy_price;
        PriceTextView tv_product_price;
        TextView tv_product_name;
        CheckBox  checkbox;
        TextView tv_product_tag;
        TextView tv_stock;
        RelativeLayout rl_rootview;
        TextView tv_sales_status;
        public MyViewHolder(View view) {
            super(view);
            iv_product = (ImageView) ViewHolder.get(view, R.id.iv_product);
            tv_groupbuy_price = (PriceTextView) ViewHolder.get(view,R.id.tv_groupbuy_price);
            tv_product_price = (PriceTextView) ViewHolder.get(view,R.id.tv_product_price);
            tv_product_name = (TextView) ViewHolder.get(view,R.id.tv_product_name);
            checkbox = (CheckBox) ViewHolder.get(view,R.id.checkbox);
            tv_product_tag = (TextView) ViewHolder.get(view,R.id.tv_product_tag);
            tv_stock = (TextView) ViewHolder.get(view,R.id.tv_stock);
            tv_sales_status = (TextView) ViewHolder.get(view,R.id.tv_sales_status);
            rl_rootview = (RelativeLayout) ViewHolder.get(view,R.id.rl_rootview);
        }
    }

    /**
     * Both callbacks pass the tapped item view, not its position.
     */
    public interface OnItemClickListener{
        void onItemClick(View view);
        void onLongItemClick(View view);
    }

}
