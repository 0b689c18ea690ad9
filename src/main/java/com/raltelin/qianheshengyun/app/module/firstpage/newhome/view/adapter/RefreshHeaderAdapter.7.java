package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;
import com.raltelin.qianheshengyun.app.entity.BeforeTwoProductForContent;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.RecommendTitleEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import java.util.HashMap;

public class RefreshHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private HomeNavListBeanEntity homeNavListBean;



    public View getTabView(RecommendTitleEntity item, int position){
        if(item==null){
            return null;
        }
        View text= LayoutInflater.from(mContext).inflate(R.layout.item_float_tab,null);
        TextView tvTitle=  text.findViewById(R.id.tv_title);
        TextView tvDesc= text.findViewById(R.id.tv_desc);
        tvTitle.setText(item.getTitle());
        tvDesc.setText(item.getDescText());
        if(position==0){
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.group_booking_text_color));
            tvDesc.setTextColor(mContext.getResources().getColor(R.color.white));
            tvDesc.setBackgroundResource(R.drawable.shape_float_title_selected);
        }else{
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_color_222222));
            tvDesc.setTextColor(mContext.getResources().getColor(R.color.text_color_666666));
            tvDesc.setBackground(null);
        }
        return text;
    }




    public interface CallBackRefreshListner {
        void refresh();
    }


    private void upLoadFZResourceClick(HomeModelEntity modelEntity, BeforeTwoProductForContent contentEntity, int itemPos, int itemPosition) {

        String linkTaill = "_点击";
        if (TextUtils.equals(modelEntity.getBeforeTwoProductForContent().get(0).getShowmoreLinktype(), "4497471600020004")) {
            linkTaill = "_商品点击";
        }
        HashMap<String, Object> stringObjectHashMap = new ResourceClick
                .Builder()
                .page_name("首页")
                .resource_name(modelEntity.getColumnName())
                .resource_rank_name(modelEntity.getColumnTypeName() + linkTaill)
                .location(String.valueOf(itemPos + 1))//:坑位
                .resource_rank(String.valueOf(itemPosition))//:坑位内第几个内容
                .navigation_name(TextUtils.isEmpty(homeNavListBean.getNavName())?homeNavListBean.getRemark():homeNavListBean.getNavName())//:中心1级
                .resource_type(modelEntity.getColumnTypeName())//:坑位类型
                .product_name(contentEntity.getProductInfo().getProductName())//:商品名称
                .product_id(contentEntity.getProductInfo().getProductCode())//商品编码ID
                .product_present_price(contentEntity.getProductInfo().getSellPrice())//:商品价格
                .resource_id(modelEntity.getColumnID())//:坑位id
                .url(RefreshHeaderAdapter.class.getSimpleName())
                .activityPnm(contentEntity.getActivityPnm())
                .ygActivityName(contentEntity.getYgActivityName())
                .buildMap();
        if (TextUtils.equals(modelEntity.getBeforeTwoProductForContent().get(itemPosition).getShowmoreLinktype(), "4497471600020001")) {
            stringObjectHashMap.put("location_url", modelEntity.getShowmoreLinkvalue());
        }
        RecordAgent2FZ.getInstance().resourceClick(mContext, stringObjectHashMap);
        //上报跳转的数据
        if (TextUtils.equals(modelEntity.getBeforeTwoProductForContent().get(0).getShowmoreLinktype(), "4497471600020004")) {
            RecordAgent2FZ.getInstance().setFromPageResourceMsg(stringObjectHashMap);
        }
    }

    private String getRankNameTail(HomeModelEntity modelEntity, int itemPosition, boolean local) {
        String linkTaill = "_点击";
        if (local) {
            if (TextUtils.equals(modelEntity.getShowmoreLinktype(), "4497471600020004")) {
                linkTaill = "_商品点击";
            }
        } else {
            if (modelEntity.getContentList() == null) {
                return "";
            }
            if (TextUtils.equals(modelEntity.getContentList().get(itemPosition).getShowmoreLinktype(), "4497471600020004")) {
                linkTaill = "_商品点击";
            }
        }
        return linkTaill;
    }

    private void upLoadFZResourceClick(HomeModelEntity modelEntity, int itemPos, int itemPosition, boolean isShowMore) {
        String linkTaill = getRankNameTail(modelEntity, itemPosition, isShowMore);
        HashMap<String, Object> stringObjectHashMap = new ResourceClick
                .Builder()
                .page_name("首页")
                .resource_name(modelEntity.getColumnName())
                .resource_rank_name(modelEntity.getColumnTypeName() + linkTaill)
                .location(String.valueOf(itemPos + 1))//:坑位
                .resource_rank(String.valueOf(itemPosition + 1))//:坑位内第几个内容
                .navigation_name(TextUtils.isEmpty(homeNavListBean.getNavName())?homeNavListBean.getRemark():homeNavListBean.getNavName())//:中心1级
                .resource_type(modelEntity.getColumnTypeName())//:坑位类型
                .product_name(modelEntity.getContentList().get(itemPosition).getProductInfo().getProductName())//:商品名称
                .product_id(modelEntity.getContentList().get(itemPosition).getProductInfo().getProductCode())//商品编码ID
                .product_original_price(modelEntity.getContentList().get(itemPosition).getProductInfo().getMarkPrice())//:商品原价
                .product_present_price(modelEntity.getContentList().get(itemPosition).getProductInfo().getSellPrice())//:商品价格
                .resource_id(modelEntity.getColumnID())//:坑位id
                .url(RefreshHeaderAdapter.class.getSimpleName())
                .activityPnm(modelEntity.getContentList().get(itemPosition).getActivityPnm())
                .ygActivityName(modelEntity.getContentList().get(itemPosition).getYgActivityName())
                .buildMap();
        stringObjectHashMap.put("location_url", getLocationUrl(modelEntity, itemPosition, isShowMore));
        RecordAgent2FZ.getInstance().resourceClick(mContext, stringObjectHashMap);
        //上报跳转的数据
        if (isShowMore) {
            if (TextUtils.equals(modelEntity.getShowmoreLinktype(), "4497471600020004")) {
                RecordAgent2FZ.getInstance().setFromPageResourceMsg(stringObjectHashMap);
            }
        } else {
            if (TextUtils.equals(modelEntity.getContentList().get(itemPosition).getShowmoreLinktype(), "4497471600020004")) {
                RecordAgent2FZ.getInstance().setFromPageResourceMsg(stringObjectHashMap);
            }
        }
    }

    private void upLoadFZResourceClick(HomeModelEntity modelEntity, int position) {
        upLoadFZResourceClick(modelEntity, position, modelEntity.getShowmoreTitle());

    }

    private void upLoadFZResourceClick(HomeModelEntity modelEntity, int position, String showmoreTitle) {
        HashMap<String, Object> stringObjectHashMap = new ResourceClick
                .Builder()
                .page_name("首页")
                .resource_name(modelEntity.getColumnName())
                .resource_rank_name(modelEntity.getColumnTypeName() + (showmoreTitle == null ? "更多_点击" : showmoreTitle + "_点击"))
                .location(String.valueOf(position + 1))//:坑位
                .navigation_name(TextUtils.isEmpty(homeNavListBean.getNavName())?homeNavListBean.getRemark():homeNavListBean.getNavName())//:中心1级
                .resource_type(modelEntity.getColumnTypeName())//:坑位类型
                .resource_id(modelEntity.getColumnID())//:坑位id
                .url(RefreshHeaderAdapter.class.getSimpleName())
                .activityPnm(modelEntity.getActivityPnm())
                .ygActivityName(modelEntity.getYgActivityName())
                .buildMap();
        if (TextUtils.equals(modelEntity.getShowmoreLinktype(), "4497471600020001")) {
            //location_url
            stringObjectHashMap.put("location_url", modelEntity.getShowmoreLinkvalue());
        }

        RecordAgent2FZ.getInstance().resourceClick(mContext, stringObjectHashMap);
    }

    private String getLocationUrl(HomeModelEntity modelEntity, int itemPosition, boolean isShowMore) {
        if (isShowMore) {
            if (TextUtils.equals(modelEntity.getShowmoreLinktype(), "4497471600020001")) {
                return modelEntity.getShowmoreLinkvalue();
            }
        } else {
            if (TextUtils.equals(modelEntity.getContentList().get(itemPosition).getShowmoreLinktype(), "4497471600020001")) {
                return modelEntity.getContentList().get(itemPosition).getShowmoreLinkvalue();
            }
        }
        return "";
    }
}
