/*
 * Lists the goods of one order as rows showing name, picture, spec text and an optional comment
 * button. Tapping that button posts an order-comment request and, on success, opens the comment
 * screen. getView binds each row through a cached ViewHolder. Every row's click shares the single
 * listener field, whose success path reads and changes the orderInfoEntity passed to the
 * constructor. The list items must be OrderGoodsInfoEntity, because getView casts each one to that
 * type.
 */
package com.raltelin.qianheshengyun.app.module.evaluation.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.OrderGoodsInfoEntity;
import com.raltelin.qianheshengyun.app.entity.OrderGoodsProperty;
import com.raltelin.qianheshengyun.app.entity.OrderInfoEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.OrderCommentReqEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderCommentRspEntity;
import com.raltelin.qianheshengyun.app.module.order.OrderCommentActivity;

import java.util.List;

public class GoodsCommentAdapter<T> extends BaseAdapter {

    private Activity mActivity;
    /**
     * 数据
     */
    private List<T> list;

    /**
     * Chosen once in the constructor. When false, the comment button is made INVISIBLE rather than
     * GONE, so each row keeps its layout width.
     */
    private boolean isShowComment = true;
    private OrderInfoEntity orderInfoEntity;
    private LayoutInflater inflater;
    /**
     * One callback is shared by every row's comment button, and its result is applied to
     * orderInfoEntity rather than to a single row.
     */
    private RequestListener listener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String response, HttpContext httpContext) {
            super.onHttpRequestSuccess(response, httpContext);
            OrderCommentRspEntity orderCommentRspEntity = (OrderCommentRspEntity) httpContext.getResponseObject();
            // Only a non-null response with result code 1 goes on. Any other code, or a failed
            // request, leaves the screen as it is.
            if (orderCommentRspEntity != null && orderCommentRspEntity.getResultCode() == 1) {
                List<OrderGoodsInfoEntity> apiSellerList = orderInfoEntity.getApiSellerList();

                // Copies the same two integral values from the response onto every seller entry,
                // so the comment screen receives them inside the order entity it is given.
                for (int j = 0; j < apiSellerList.size(); j++) {
                    apiSellerList.get(j).setIntegral(orderCommentRspEntity.getIntegral());
                    apiSellerList.get(j).setBuyerShowIntegral(orderCommentRspEntity.getBuyerShowIntegral());

                }
                Intent intent = new Intent(mActivity, OrderCommentActivity.class);
                intent.putExtra(OrderInfoEntity.class.getName(), orderInfoEntity);
                intent.putExtra("confirmReceipt", "confirmReceipt");
                intent.putExtra("hint", "tishi");
                // Started for result with request code 10002, so the hosting activity's result
                // handling has to match that code to react when commenting finishes.
                mActivity.startActivityForResult(intent, 10002);
            }
        }

        @Override
        public void onHttpRequestFailed(String s, HttpContext httpContext) {
            super.onHttpRequestFailed(s, httpContext);

        }

        @Override
        public void onHttpRequestComplete(String s, HttpContext httpContext) {
            super.onHttpRequestComplete(s, httpContext);
        }
    };

    /**
     * The list is kept by reference, not copied, so later changes to it show after
     * notifyDataSetChanged. The inflater is built from the activity once here and reused for every
     * row.
     */
    public GoodsCommentAdapter(Activity context, boolean isShowComment, OrderInfoEntity orderInfoEntity, List<T> list) {
        super();
        this.mActivity = context;
        this.list = list;
        this.isShowComment = isShowComment;
        this.orderInfoEntity = orderInfoEntity;
        inflater = LayoutInflater.from(mActivity);

    }

    @Override
    public int getCount() {
        return list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // child views are cached in a ViewHolder tag. Otherwise the cached holder is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.goods_comment_item, null);
            holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.tv_go_comment = (TextView) convertView.findViewById(R.id.tv_go_comment);
            holder.iv_goods = (ImageView) convertView.findViewById(R.id.iv_goods);
            holder.view_gap = convertView.findViewById(R.id.view_gap);
            holder.goodsStyle1 = (TextView) convertView.findViewById(R.id.order_tv_style_and_size);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Unchecked cast: an element of any other type throws ClassCastException here.
        final OrderGoodsInfoEntity goodsinfo = (OrderGoodsInfoEntity) list.get(position);

        holder.tv_goods_name.setText(goodsinfo.getProduct_name());
        // The same default icon shows while the picture loads and when the load fails.
        Glide.with(mActivity).load(goodsinfo.getMainpic_url())
                .error(R.drawable.defaulticon_mid)
                .placeholder(R.drawable.defaulticon_mid)
                .into(holder.iv_goods);
        if (isShowComment) {
            holder.tv_go_comment.setVisibility(View.VISIBLE);
        } else {
            holder.tv_go_comment.setVisibility(View.INVISIBLE);
        }
        // The divider under a row is hidden only for the last one. With three items, position 2
        // hides it and positions 0 and 1 show it.
        if (position == list.size() - 1) {
            holder.view_gap.setVisibility(View.GONE);
        } else {
            holder.view_gap.setVisibility(View.VISIBLE);
        }
        // Set again on every bind because rows are recycled. The request passes the window width
        // in pixels as its third argument and always posts to the same API name, with listener
        // handling the reply.
        holder.tv_go_comment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HttpHelper helper = new HttpHelper(mActivity);
                int pageWidth = DeviceUtil.getWindowWidth(mActivity);
                OrderCommentReqEntity orderCommentReqEntity = new OrderCommentReqEntity("1", "1", pageWidth + "");
                RequestParams requestParams = JYHttpHandler.getRequest(mActivity, orderCommentReqEntity, "com_cmall_familyhas_api_ApiForOrderComment");
                helper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForOrderComment", requestParams, OrderCommentRspEntity.class, listener);
            }
        });

        //规格样式
        List<OrderGoodsProperty> standardAndStyleList = goodsinfo.getStandardAndStyleList();
        // Each property is put in front of the text built so far, so the result ends up in reverse
        // list order. For [color:red, size:L] it becomes "size : L  color : red  ". An empty or
        // null list leaves an empty string.
        String standerStyle = "";
        if (null != standardAndStyleList && standardAndStyleList.size() > 0) {
            for (int i = 0; i < standardAndStyleList.size(); i++) {
                OrderGoodsProperty property = standardAndStyleList.get(i);
                standerStyle = property.getStandardAndStyleKey() + " : " + property.getStandardAndStyleValue() + "  " + standerStyle;
            }
        }
        holder.goodsStyle1.setText(standerStyle);

        return convertView;
    }

    class ViewHolder {
        public TextView tv_goods_name, tv_go_comment, goodsStyle1, goodsStyle2;
        public ImageView iv_goods;
        public View view_gap;
    }

}
