/*
 * Fills a RecyclerView with recommended products, showing for each item its image, corner labels,
 * a name that may carry a classification-tag image, and a price. Each bind sets a click listener
 * on the item that records a resource-click map and keeps that map as the source-page info. It
 * then posts an open-detail task on EventSubBus that carries a DalsazaIntent for
 * BaseProductDetailActivity, and reports the click to two recommendation trackers. The constructor
 * casts the context to Activity, so the adapter must be built with an Activity.
 */
package com.raltelin.qianheshengyun.app.module.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.raltelin.library.params.ProductParams;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.CornerLableUtil;
import com.raltelin.qianheshengyun.app.common.util.DgUtils;
import com.raltelin.qianheshengyun.app.common.util.TextImgRankUtils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.entity.RecommendProduce;

import java.util.HashMap;
import java.util.List;

public class RecommandProductAdapter extends RecyclerView.Adapter<RecommandProductAdapter.MyViewHolder> {

    /**
     * Items shown in the grid; getItemCount reads its size directly, so it must not be null.
     */
    private List<RecommendProduce> mDatas;
    private Context mContext;
    /**
     * Code sent as resource_id in every click record from this list.
     */
    private String mProductCode;
    /**
     * The same object as mContext, cast once for the tag-image loader.
     */
    private Activity activity;

    public RecommandProductAdapter(Context context, List<RecommendProduce> datas, String productCode) {
        mContext = context;
        mDatas = datas;
        mProductCode = productCode;
        activity = (Activity) context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item's root layout params are not applied at
        // inflation time.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recommandproduct, null));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // An empty or null list makes binding a no-op, and a null entry leaves the holder showing
        // whatever it was last bound to.
        if (mDatas != null && mDatas.size() > 0) {
            final RecommendProduce entity = mDatas.get(position);
            if (entity != null) {
                // Measures the root with unspecified specs only to log its natural size; nothing
                // else reads these values.
                holder.rl_root.measure(0,0);
                int measuredHeight = holder.rl_root.getMeasuredHeight();
                int measuredWidth = holder.rl_root.getMeasuredWidth();
                Log.e("TAG", "onBindViewHolder: measuredHeight =="+measuredHeight+",,,measuredWidth =="+measuredWidth);
                // Labels are laid out in a 90 by 90 dp area, converted to pixels for this screen.
                CornerLableUtil.setColumnLabels((Activity) mContext,entity.getLabelsInfo(),holder.ll_label,holder.iv_indicator, DensityUtil.dip2px(mContext, 90),DensityUtil.dip2px(mContext, 90));

                // The loading drawable stays in place until the remote main picture arrives.
                ImageLoadManager.getInstance().getFrame().loadImage(mContext, entity.mainpic_url, holder.mGoodsImg, R.drawable.bg_loading_index);
                //判断产品分类标签，如果有，设置图文
                if (!TextUtils.isEmpty(entity.proClassifyTag)) {
                    TextImgRankUtils rankUtils = new TextImgRankUtils();
                    rankUtils.loadLableImage(activity, entity.proClassifyTag, entity.productNameString, holder.mGoodsName);
                } else {
                    holder.mGoodsName.setText(entity.productNameString);
                }
                // The three sizes are given in dp and converted to pixels before PriceTextView
                // formats the price.
                holder.mGoodsPrice.setPriceText(entity.productPrice, DensityUtil.dip2px
                        (mContext, 12), DensityUtil.dip2px(mContext, 16), DensityUtil.dip2px(mContext, 16), false);
                // The listener is replaced on every bind, so it always captures this bind's entity
                // and position. The rank is one-based: position 0 is reported as "1".
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (entity != null) {
                            //商品详情，相关推荐_点击
                            HashMap<String, Object> map = new ResourceClick.Builder()
                                    .page_name("商品详情")
                                    .resource_name("商品详情相关推荐_点击")
                                    .resource_id(mProductCode)
                                    .resource_rank(position + 1 + "")
                                    .product_id(entity.procuctCode)
                                    .product_name(entity.productNameString)
                                    .product_present_price(entity.productPrice)
                                    .product_original_price(entity.market_price)
                                    .url (RecommandProductAdapter.class.getSimpleName())
                                    .buildMap();
                            // The click is recorded first, and the same map is then stored as the
                            // source-page info for the page opened next.
                            RecordAgent2FZ.getInstance().resourceClick(mContext, map);
                            RecordAgent2FZ.getInstance().setFromPageResourceMsg(map);

                            Intent intent = new Intent();
                            intent.putExtra("goodsNum", entity.procuctCode);
                            // The product code is passed both as an intent extra and as the
                            // DalsazaIntent key.
                            DalsazaIntent dalsazaIntent = new DalsazaIntent(BaseProductDetailActivity.class.getName(), intent, entity.procuctCode);
                            // "PRODUCT_DETAIL_MANAGER" is repeated as the task key in postTask
                            // below, so both strings must change together.
                            ProductParams productParams = new ProductParams(
                                    "PRODUCT_DETAIL_MANAGER"
                                    , "OPEN_GOODS_DETAIL"
                                    , mContext
                                    , null
                            );
                            productParams.setDalsazaIntent(dalsazaIntent);
                            EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", productParams);
                            // Reports the click with the item's recommend id, which may be empty.
                            DgUtils.clickRecResult(entity.recommendId, entity.procuctCode);
                            //商品详情底部（可能喜欢）点击统计
                            if (!TextUtils.isEmpty(entity.recommendId)) {
                                // The last argument is 1 when the item has a recommend id and 0
                                // otherwise; position 2 is sent as 3 in either case.
                                RecordAgent.onEventMeybeLove(mContext, "1877", position + 1, 1);
                            }else{
                                RecordAgent.onEventMeybeLove(mContext, "1877", position + 1, 0);
                            }
                        }
                    }
                });
            }
        }
    }



    @Override
    public int getItemCount() {
        return mDatas.size() == 0 ? 0 : mDatas.size();
    }

    /**
     * Caches the item's child views, looked up once when the holder is created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView mGoodsImg;
        public PriceTextView mGoodsPrice;
        public TextView mGoodsName;
        public RelativeLayout rl_icon,rl_root;
        public LinearLayout ll_label;
        public ImageView iv_indicator;

        public MyViewHolder(View itemView) {
            super(itemView);
            mGoodsImg = (ImageView) itemView.findViewById(R.id.imageview_goodsimg);
            mGoodsPrice = (PriceTextView) itemView.findViewById(R.id.textview_goodsprice);
            mGoodsName = (TextView) itemView.findViewById(R.id.textview_goodsname);
            rl_icon = (RelativeLayout) itemView.findViewById(R.id.rl_icon);
            rl_root = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            ll_label = (LinearLayout) itemView.findViewById(R.id.ll_label);
            iv_indicator = (ImageView) itemView.findViewById(R.id.iv_indicator);
        }
    }
}
