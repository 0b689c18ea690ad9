/*
 * Shows the chosen repurchase goods as a list with a delete icon on each row, or a single "无"
 * (none) row when nothing is chosen. notifyRepurchaseEvent rebuilds the list from the server
 * results flagged "1", merges their sku codes into skuCodeList and broadcasts that list on RxBus
 * under code 25801. Deleting a row removes its code and item and broadcasts again. Both paths
 * report the new size to an optional listener. skuCodeList is the caller's own instance, so every
 * change made here is visible to the caller.
 */
package com.raltelin.qianheshengyun.app.module.rushtobuy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.ViewHolder;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.RxBusBaseMessage;
import com.raltelin.qianheshengyun.app.entity.responseentity.RepurchaseEvent;
import com.raltelin.qianheshengyun.app.module.rushtobuy.entity.ApiGetRepurchaseProductResult;

import java.util.ArrayList;
import java.util.List;

public class GoodsListAdapter<T> extends BaseAdapter {
    private Context mContext;
    private List<T> list = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Sku codes of the chosen goods; the constructor replaces this default with the caller's list,
     * and that same instance is mutated and broadcast.
     */
    private List<String> skuCodeList = new ArrayList<>();
    RepurchaseEvent repurchaseEvent;
    public GoodsListAdapter(Context mContext, List<T> list,List<String> skuCodeList) {
        this.mContext = mContext;
        this.list = list;
        this.skuCodeList = skuCodeList;
        inflater = LayoutInflater.from(mContext);

    }
    @Override
    public int getCount() {
        // 空列表时显示一行占位
        if(list.size() == 0){
            // The extra row is drawn by getView, which checks list.size() itself rather than
            // relying on the count.
            return 1;
        }else {
            return list.size();
        }

    }
    public void notifyRepurchaseEvent(RepurchaseEvent repurchaseEvent, List<ApiGetRepurchaseProductResult> mDataList,int selectCount) {
        this.repurchaseEvent = repurchaseEvent;
        // Only the display list is rebuilt; server items not flagged "1" never appear.
        list.clear();
        for(ApiGetRepurchaseProductResult bean : mDataList){
            if("1".equals(bean.getSelectedFlag())){
                // Appends without clearing, skipping sku codes that skuCodeList already holds.
                if(!skuCodeList.contains(bean.getSku_code())){
                    skuCodeList.add(bean.getSku_code());
                }
                // Unchecked cast: T is assumed to be ApiGetRepurchaseProductResult, which getView
                // casts back.
                list.add((T) bean);
            }
        }
        // Sent once after the loop, even when no code was added.
        RxBus.getInstance().send(25801, new RxBusBaseMessage(102, skuCodeList));
        if(mCallBackListSizeListner!=null){
            // The size goes out as text, e.g. three rows give "3".
            mCallBackListSizeListner.callback(""+list.size());
        }
        notifyDataSetChanged();
    }
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.goods_repurchase_item,null);
        }
        TextView tv_placehold =  ViewHolder.get(convertView,R.id.tv_placehold);
        TextView tv_goods_num =  ViewHolder.get(convertView,R.id.tv_goods_num);
        TextView tv_goods_name =  ViewHolder.get(convertView,R.id.tv_goods_name);
        ImageView iv_delete =  ViewHolder.get(convertView,R.id.iv_delete);
        // Only the first row shows the label; INVISIBLE keeps its space on the other rows.
        if(position == 0){
            tv_placehold.setVisibility(View.VISIBLE);
        }else {
            tv_placehold.setVisibility(View.INVISIBLE);
        }
        if(list.size() == 0){
            tv_goods_name.setText("无");
            tv_goods_num.setVisibility(View.GONE);
            iv_delete.setVisibility(View.GONE);
        }else {
            tv_goods_name.setText(((ApiGetRepurchaseProductResult)list.get(position)).getSku_name());
            tv_goods_num.setVisibility(View.VISIBLE);
            iv_delete.setVisibility(View.VISIBLE);
        }
        // The position is stored on the view at every bind, so a recycled row always carries its
        // current index; the click handler reads this tag.
        iv_delete.setTag(position);
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                ApiGetRepurchaseProductResult bean = (ApiGetRepurchaseProductResult) list.get(position);
                // Codes are unique because of the contains check on add, so removing the first
                // match clears the code fully; the item is then removed by index.
                skuCodeList.remove(bean.getSku_code());
                RxBus.getInstance().send(25801, new RxBusBaseMessage(102, skuCodeList));
                list.remove(position);
                // After the last row is deleted, getCount returns 1 and the "无" row appears, with
                // the delete icon GONE.
                notifyDataSetChanged();
                if(mCallBackListSizeListner!=null){
                    mCallBackListSizeListner.callback(""+list.size());
                }
            }
        });
        return convertView;
    }
    CallBackListSizeListner mCallBackListSizeListner;
    public void setCallBackListSizeListner(CallBackListSizeListner mCallBackListSizeListner){
        this.mCallBackListSizeListner = mCallBackListSizeListner;
    }
    public interface CallBackListSizeListner{
        void callback(String size);
    }
}
