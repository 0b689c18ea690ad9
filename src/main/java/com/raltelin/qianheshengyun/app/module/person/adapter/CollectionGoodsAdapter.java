/*
 * Binds collected products to swipe-to-delete rows and also offers a multi-select mode. Each bind
 * fills the image and name, prices chosen by product type, a sale-status overlay, a price-drop
 * note, low-stock text, corner labels and a row of text tags. setCollectStatus switches between
 * swipe mode and select mode. In select mode the chosen rows are tracked in positions as decimal
 * strings, which callers change through addNumber and delNumber and reset with clear. Row taps and
 * deletes go to an optional listener, with the row's select icon passed on a tap.
 */
package com.raltelin.qianheshengyun.app.module.person.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.CornerLableUtil;
import com.raltelin.qianheshengyun.app.common.util.TextImgRankUtils;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.common.view.SwipeDelLayout;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.GoodsListTags;
import com.raltelin.qianheshengyun.app.entity.TagListInfoBean;
import com.raltelin.qianheshengyun.app.entity.responseentity.CollectProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 商品列表适配器
 */

public class CollectionGoodsAdapter extends RecyclerView.Adapter<CollectionGoodsAdapter.CollectionGoodsViewHolder> {
    private static final String TAG = CollectionGoodsAdapter.class.getSimpleName();

    /**
     * Kept by reference from the constructor; a null list gives zero rows.
     */
    private final List<CollectProduct> mProductList;
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * 1 turns on select mode in onBindViewHolder. Any other value, including the default 0, means
     * swipe mode.
     */
    private int mCollectStatus;
    public OnItemClickListener onItemClickListener;

    //设置点击事件
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CollectionGoodsAdapter(Context ctx, List<CollectProduct> productList) {
        mContext = ctx;
        mProductList = productList;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public CollectionGoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_collection_reduce, parent, false);
        CollectionGoodsViewHolder holder = new CollectionGoodsViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final CollectionGoodsViewHolder holder, final int position) {

        final CollectProduct productInfo = mProductList.get(position);

        if (productInfo != null) {
            // The plain Context is used here, but the label calls below cast it to Activity, so an
            // Activity context is required.
            ImageLoadManager.getInstance().getFrame().loadImage(mContext, productInfo.getPicture(),
                    holder.iv_goodsicon, R.drawable.defaulticon_mid);

            String productName = productInfo.getProductName();

            if (!TextUtils.isEmpty(productInfo.getProClassifyTag())) {
                TextImgRankUtils util = new TextImgRankUtils();
                // A null name becomes an empty string in both branches, so the name view never
                // receives null.
                util.loadLableImage((Activity) mContext, productInfo.getProClassifyTag(),productName==null?"":productName,holder.tv_goodsname);
            }else {
                holder.tv_goodsname.setText(productName==null?"":productName);
            }

            //根据商品类型
            String productType = productInfo.getProductType();
            // An empty type sets both the sell and sku prices. A type equal to the compared code
            // sets the sell price at the larger size and the sku price with the last flag true.
            // Any other type shows the group-buying price and leaves the market view alone here.
            // The sizes are converted from dp to px on every bind.
            if(!TextUtils.isEmpty(productType)){
               if("4497472000050002".equals(productType)){
                   holder.mTextProductPrice.setPriceText(productInfo.getSellPrice(), DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 16), DensityUtil.dip2px(mContext, 16),false);
                   holder.mTextMarketPrice.setPriceText(productInfo.getSkuPrice(), DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 14), DensityUtil.dip2px(mContext, 14), true);
               }else{
                   //拼团商品
                   holder.mTextProductPrice.setPriceText(productInfo.getGroupBuyingPrice(), DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 16), DensityUtil.dip2px(mContext, 16),false);
               }
            }else{
                //价格
                holder.mTextMarketPrice.setVisibility(View.GONE);
                // The market view is hidden here, but the sku-price check further down sets its
                // final visibility.
                holder.mTextProductPrice.setPriceText(productInfo.getSellPrice(), DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 16), DensityUtil.dip2px(mContext, 16),false);
                holder.mTextMarketPrice.setPriceText(productInfo.getSkuPrice(), DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 14), DensityUtil.dip2px(mContext, 14), true);

            }


            // This block decides the market price view last, whatever the type branch did. A
            // non-empty sku price makes it visible and sets it again; an empty one hides it. For
            // example, a group-buying item with sku price 99 still shows 99.
            if (!TextUtils.isEmpty(productInfo.getSkuPrice())) {
                holder.mTextMarketPrice.setVisibility(View.VISIBLE);
                holder.mTextMarketPrice.setPriceText(productInfo.getSkuPrice(), DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 14), DensityUtil.dip2px(mContext, 14), true);
            } else {
                holder.mTextMarketPrice.setVisibility(View.GONE);
            }

            // Same status rule as the browse list. The first code shows 抢光了. Anything except the
            // second code, null included, shows 下架. Only the second code hides the overlay.
            if("4497471600050002".equals(productInfo.getProductStatus())){
                holder.sales_status.setVisibility(View.VISIBLE);
                holder.tv_sales_status.setVisibility(View.VISIBLE);
                holder.tv_sales_status.setText("抢光了");
            }else if(!"4497153900060002".equals(productInfo.getProductStatus())){
                holder.sales_status.setVisibility(View.VISIBLE);
                holder.tv_sales_status.setVisibility(View.VISIBLE);
                holder.tv_sales_status.setText("下架");
            }else{
                holder.sales_status.setVisibility(View.GONE);
                holder.tv_sales_status.setVisibility(View.GONE);
            }

            // In select mode swiping is turned off and the select icon is shown. The icon is
            // checked when positions holds this row's index as text; for example, row 3 is checked
            // when positions contains "3".
            if(mCollectStatus==1){
                holder.swipeDel.setSwipeEnable(false);
                holder.iv_select.setVisibility( View.VISIBLE);
                if (positions.contains(position+"")) {
                    holder.iv_select.setImageResource(R.drawable.icon_collection_pressed);
                }else{
                    holder.iv_select.setImageResource(R.drawable.icon_collection_normal);
                }

            }else{
                holder.swipeDel.setSwipeEnable(true);
                holder.iv_select.setVisibility(View.GONE);
            }

            // "0" hides the price-drop strip and "1" shows it with depreciateInfo. An empty or any
            // other value leaves the strip's visibility as it already was on this holder.
            String isShowDepreciate = productInfo.isShowDepreciate;
            if (!TextUtils.isEmpty(isShowDepreciate)) {
                if ("0".equals(isShowDepreciate)) {
                    holder.ll_priceDown.setVisibility(View.GONE);
                } else if ("1".equals(isShowDepreciate)) {
                    holder.ll_priceDown.setVisibility(View.VISIBLE);
                    holder.tv_priceDown.setText(productInfo.depreciateInfo);
                }
            }
            // Becomes true only when the low-stock text is shown, and is passed to CornerLableUtil
            // below.
            boolean needCornerLabel = false;
            String skuStock = productInfo.getSkuStock();
            if(!TextUtils.isEmpty(skuStock)){

               try {
                   // Only a stock from 1 to 5 is shown. For example, "3" gives 还剩3件, while "0" or
                   // "12" hide the text. A non-number such as "abc" throws NumberFormatException,
                   // which the outer catch turns into a hidden view.
                   int i = Integer.parseInt(skuStock);
                   if(i>0&&i<=5){
                       //显示库存
                       needCornerLabel = true;
                       try {
                           holder.tv_stock.setVisibility(View.VISIBLE);
                           holder.tv_stock.setText("还剩" + i + "件");
                       }catch (Exception e){
                           holder.tv_stock.setVisibility(View.GONE);
                       }

                   }else{
                       holder.tv_stock.setVisibility(View.GONE);

                   }
               }catch (Exception e){
                   holder.tv_stock.setVisibility(View.GONE);
               }
            }else {
                holder.tv_stock.setVisibility(View.GONE);
            }

            // Measuring with spec 0, which is UNSPECIFIED with size 0, gives the icon area's
            // natural size even before layout. That lets CornerLableUtil receive a width and
            // height on the first bind.
            holder.rl_icon.measure(0,0);
            CornerLableUtil.setColumnLabelsWithStoke((Activity) mContext,
                    productInfo.getLabelsInfo(), holder.ll_label,
                    holder.iv_indicator, holder.rl_icon.getMeasuredWidth(),
                    needCornerLabel, holder.rl_icon.getMeasuredHeight());

            // Tags are rebuilt from scratch on every bind, with center passed as false.
            setTags(mLayoutInflater,productInfo.getTagInfoList(),holder.goods_list_tag,false);
            }


        // These handlers are set even when the product is null, and they capture the bind-time
        // position.
        holder.rl_itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // Passes the row's select icon along with the position.
                    onItemClickListener.clickItem(position, holder.iv_select);
                }

            }
        });

        //删除
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.delGoods(position);
                    // The swiped menu is closed only when a listener received the delete.
                    holder.swipeDel.quickClose();
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mProductList != null ? mProductList.size() : 0;
    }

    /**
     * Looks up the child views once per inflated row. rl_icon, ll_label and iv_indicator feed the
     * CornerLableUtil call in onBindViewHolder.
     */
    class CollectionGoodsViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_goodsicon;
        public TextView tv_goodsname;
        public PriceTextView mTextProductPrice, mTextMarketPrice;//折扣价格
        public ImageView iv_select;
        public RelativeLayout rl_itemRoot;
        public Button btnDelete;
        public SwipeDelLayout swipeDel;
        public TextView tv_priceDown;
        public ImageView sales_status;
        public TextView tv_sales_status;
        public RelativeLayout rl_groupCount;
        public TextView tv_groupNum;
        public TextView tv_stock;
        RelativeLayout rl_icon;
        public GoodsListTags goods_list_tag;
        LinearLayout ll_label;
        ImageView iv_indicator;

        public LinearLayout ll_priceDown;

        public CollectionGoodsViewHolder(View itemView) {
            super(itemView);
            iv_goodsicon = (ImageView) itemView.findViewById(R.id.iv_goodslistitem_goodsicon);
            tv_goodsname = (TextView) itemView.findViewById(R.id.tv_goodslist_goodsname);
            tv_stock = (TextView) itemView.findViewById(R.id.tv_stock);
            sales_status = (ImageView) itemView.findViewById(R.id.sales_status);
            tv_sales_status = (TextView) itemView.findViewById(R.id.tv_sales_status);
            mTextProductPrice = (PriceTextView) itemView.findViewById(R.id.tv_goodslistitem_vipuserprice);
            mTextMarketPrice = (PriceTextView) itemView.findViewById(R.id.tv_goodslistitem_normalprice);
            iv_select = (ImageView) itemView.findViewById(R.id.iv_select);
            rl_itemRoot = (RelativeLayout) itemView.findViewById(R.id.rl_itemRoot);
            btnDelete = (Button) itemView.findViewById(R.id.btnDelete);
            swipeDel = (SwipeDelLayout) itemView.findViewById(R.id.swipeDel);
            tv_priceDown = (TextView) itemView.findViewById(R.id.tv_priceDown);
            rl_groupCount = (RelativeLayout) itemView.findViewById(R.id.rl_groupCount);
            tv_groupNum = (TextView) itemView.findViewById(R.id.tv_groupNum);
            goods_list_tag = (GoodsListTags) itemView.findViewById(R.id.goods_list_tag);
            ll_priceDown = (LinearLayout) itemView.findViewById(R.id.ll_priceDown);
            rl_icon = itemView.findViewById(R.id.rl_icon);
            ll_label = itemView.findViewById(R.id.ll_label);
            iv_indicator = itemView.findViewById(R.id.iv_indicator);
        }
    }


    /**
     * clickItem receives the position and the row's select icon; delGoods receives the position of
     * the tapped delete button.
     */
    public interface OnItemClickListener {
        void clickItem(int position, ImageView iv_select);

        void delGoods(int position);
    }

    /**
     * Rows take on the new mode only when they are next bound, since no notify call is made here.
     */
    public void setCollectStatus(int collectStatus){
        mCollectStatus= collectStatus;
    }

    /**
     * A null or empty list hides the tag view with INVISIBLE, which keeps its space. A list whose
     * names are all empty still makes the view visible, with no tags in it.
     */
    public void setTags(LayoutInflater inflater, List<TagListInfoBean> tagInfoList, GoodsListTags tags, boolean center) {
        if (tagInfoList != null && tagInfoList.size() > 0) {
            tags.setTags(getTagView(inflater,tagInfoList), center);
            tags.setVisibility(View.VISIBLE);
        } else {
            tags.setVisibility(View.INVISIBLE);
        }

    }
    /**
     * Builds one tag view per entry with a non-empty name, in list order. Style "1" gets the
     * orange card background and #a37b3a text; any other style gets the default background and
     * #ff5510.
     */
    private List<View> getTagView(LayoutInflater inflater, List<TagListInfoBean> list) {
        List<View> views = new ArrayList<>();

        View itemView;

        for (int i = 0; i < list.size(); i++) {
            TagListInfoBean tagListInfoBean = list.get(i);

            if (!TextUtils.isEmpty(tagListInfoBean.name)) {
                // Inflated with no parent, so the view stays unattached until GoodsListTags adds
                // it.
                itemView = inflater.inflate(R.layout.item_goods_tag_tv, null);
                TextView tagView = (TextView) itemView.findViewById(R.id.textview_label);
                //设置标签
                if ("1".equals(tagListInfoBean.style)) {
                    tagView.setBackgroundResource(R.drawable.special_price_sales_tag_tv_orange_card);
                    tagView.setTextColor(Color.parseColor("#a37b3a"));
                } else {
                    tagView.setBackgroundResource(R.drawable.special_price_sales_tag_tv);
                    tagView.setTextColor(Color.parseColor("#ff5510"));
                }

                tagView.setText(tagListInfoBean.name);

                views.add(itemView);
            }
        }
        return views;
    }


    /**
     * Selected row indexes stored as decimal strings, such as "0" or "5". Duplicates can occur,
     * since addNumber does not check.
     */
    private List<String> positions = new ArrayList<>();

    /**
     * Empties the selection and redraws all rows, so every select icon goes back to normal.
     */
    public void clear() {
        if(positions != null && positions.size()>0 ){
            positions.clear();
        }
        notifyDataSetChanged();
    }
    /**
     * Returns the live list, not a copy, so changes the caller makes to it decide which rows show
     * as checked on the next bind.
     */
    public List<String> getPositions() {
        if (positions == null) {
            positions = new ArrayList<>();
        }
        return positions;
    }


    /**
     * Does not redraw; rows show the change only after the caller refreshes them.
     */
    public void addNumber(String number) {
        positions.add(number);
    }

    /**
     * Removes only the first equal string. A value that was never added is ignored.
     */
    public void delNumber(String number) {
        positions.remove(number);
    }
}
