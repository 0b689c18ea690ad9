/*
 * Shows the user's collected goods in a paging list, one swipe-to-delete row per CollectProduct
 * with image, label, name, price pair, sale status and tag chips. setCollectStatus picks the mode.
 * In mode 1, swiping is disabled and a select icon shows whether the row's index is in positions.
 * In any other mode, swiping is enabled and the icon is hidden. The owner adds and removes indexes
 * with addNumber and delNumber, reads them with getPositions and empties them with clear. Row taps
 * and delete taps go to OnItemClickListener; the adapter never changes the selection or removes
 * data itself.
 */
package com.raltelin.qianheshengyun.app.module.person.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.LableUtils;
import com.raltelin.qianheshengyun.app.common.util.TextImgRankUtils;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.common.view.SwipeDelLayout;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.GoodsListTags;
import com.raltelin.qianheshengyun.app.entity.responseentity.CollectProduct;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionGoodsAdapter extends BasePagingFrameAdapter<CollectProduct> {

    private View itemDeliver;//分隔线
    private Activity activity;
    /**
     * Created from the activity in the constructor and used to inflate the tag chips.
     */
    private LayoutInflater mLayoutInflater;

    public MyCollectionGoodsAdapter(Activity a, List<CollectProduct> list) {
        super(a, list);
        this.activity = a;
        mLayoutInflater = LayoutInflater.from(activity);
    }

    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * 自定义监听事件
     */
    public  interface OnItemClickListener {

        /**
         * Passes the row's select icon along with its index, so the listener can change that image
         * directly.
         */
        void clickItem(int position, ImageView iv_select);

        void delGoods(int position);

    }

    /**
     * 1 means select mode; any other value, including the default 0, means normal swipe mode. A
     * change takes effect only on the next bind, so the list must be refreshed after
     * setCollectStatus.
     */
    private int mCollectStatus;

    /**
     * Indexes are stored as strings, e.g. row 3 as "3", and matched with equals. addNumber does
     * not skip duplicates, so an index added twice needs two delNumber calls to clear it.
     */
    private List<String> positions = new ArrayList<>();

    public List<String> getPositions() {
        if (null == positions) {
            positions = new ArrayList<>();
        }
        return positions;
    }

    public void addNumber(String position) {
        positions.add(position);
    }

    public void delNumber(String position) {
        // List.remove drops only the first equal entry; an absent value changes nothing.
        positions.remove(position);
    }

    @Override
    protected View onViewCreate(int position, LayoutInflater inflater, ViewGroup group) {
        return inflater.inflate(R.layout.item_collection_del, group,
                false);
    }

    public void setCollectStatus(int collectStatus) {
        this.mCollectStatus = collectStatus;
    }


    @Override
    protected void onViewAttach(int position, CollectProduct entity, View convertView) {

        //商品图片
        ImageView iv_goodsIcon = (ImageView) ViewHolder.get(convertView,
                R.id.iv_goodslistitem_goodsicon);
        //海外购
        ImageView iv_goodslistitem_overseas_purchase = (ImageView) ViewHolder.get(convertView,
                R.id.iv_goodslistitem_overseas_purchase);
        //商品上架状态
        ImageView iv_salesStatus = (ImageView) ViewHolder.get(convertView,
                R.id.sales_status);
        //收藏选中icon
        ImageView iv_select = (ImageView) ViewHolder.get(convertView,
                R.id.iv_select);

        // 商品名称
        TextView tv_goodsname = (TextView) ViewHolder.get(convertView,
                R.id.tv_goodslist_goodsname);
        // 预售状态
        TextView tv_salesStatus = (TextView) ViewHolder.get(convertView,
                R.id.tv_sales_status);

        //降价狂欢
        TextView tv_price_down = (TextView) ViewHolder.get(convertView,
                R.id.tv_priceDown);

        // 商品vip价
        PriceTextView tv_vipprice = (PriceTextView) ViewHolder.get(convertView,
                R.id.tv_goodslistitem_vipuserprice);
        // 商品原价
        PriceTextView tv_normalprice = (PriceTextView) ViewHolder.get(
                convertView, R.id.tv_goodslistitem_normalprice);

        //整个子条目
        RelativeLayout rl_itemRoot = (RelativeLayout) ViewHolder.get(convertView,
                R.id.rl_itemRoot);

        //删除按钮
        Button btnDelete = (Button) ViewHolder.get(convertView,
                R.id.btnDelete);

        //滑动布局
        final SwipeDelLayout swipeDel = (SwipeDelLayout) ViewHolder.get(convertView,
                R.id.swipeDel);

        //团购商品人数标签
        RelativeLayout rl_groupCount = (RelativeLayout) ViewHolder.get(convertView,
                R.id.rl_groupCount);

        TextView tv_groupNum = (TextView) ViewHolder.get(convertView,
                R.id.tv_groupNum);

        GoodsListTags itemView = (GoodsListTags) ViewHolder.get(convertView, R.id.goods_list_tag);

        LinearLayout llPriceDown = ViewHolder.get(convertView, R.id.ll_priceDown);

        // Every view lookup above runs before this check, and the two click listeners below are
        // set even when the entity is null.
        if (null != entity) {


            ImageLoadManager.getInstance().getFrame().loadImage(activity, entity.getPicture(), iv_goodsIcon, R.drawable.defaulticon_mid);

            //商品名称
            String goodsname = entity.getProductName();

            //设置标签图片
            LableUtils.setLablePic(activity, entity.labelsPic, iv_goodslistitem_overseas_purchase, 60);

            //有分类标签时图文混排显示名称
            if (!TextUtils.isEmpty(entity.getProClassifyTag())) {
                // A null name becomes "" on both paths, so TextImgRankUtils never gets null text.
                new TextImgRankUtils().loadLableImage(activity, entity.getProClassifyTag(), goodsname == null ? "" : goodsname, tv_goodsname);
            } else {
                tv_goodsname.setText(goodsname == null ? "" : goodsname);
            }



            String productType = entity.getProductType();

            if (!TextUtils.isEmpty(productType)) {
                // One specific type code shows only the sell price. Any other non-empty code shows
                // the group-buying price, makes the SKU price visible, and shows a person-count
                // badge when the count is positive. A null or empty type takes the else branch,
                // which sets the same views as the specific code.
                switch (productType) {//商品类型
                    case "4497472000050002":
                        //降价狂欢标签隐藏
                        rl_groupCount.setVisibility(View.GONE);
                        //降价狂欢原价隐藏
                        tv_normalprice.setVisibility(View.GONE);
                        //降价狂欢现价
                        tv_vipprice.setPriceText(entity.getSellPrice(), DensityUtil.dip2px(activity, 12), DensityUtil.dip2px(activity, 16), DensityUtil.dip2px(activity, 16), false);

                        // The SKU price text is written even while hidden, so it is current
                        // whenever a later bind shows the view.
                        tv_normalprice.setPriceText(entity.getSkuPrice(), DensityUtil.dip2px(activity, 12), DensityUtil.dip2px(activity, 14), DensityUtil.dip2px(activity, 14), true);

                        break;
                    default://团购商品
                        int collagePersonCount = entity.getCollagePersonCount();

                        if (collagePersonCount > 0) {
                            rl_groupCount.setVisibility(View.VISIBLE);
                            // Concatenating with "" makes the count a string, since an int passed
                            // straight to setText is read as a string resource id.
                            tv_groupNum.setText(collagePersonCount + "");
                        } else {
                            rl_groupCount.setVisibility(View.GONE);
                        }

                        //团购原价
                        tv_normalprice.setVisibility(View.VISIBLE);
                        //团购价
                        tv_vipprice.setPriceText(entity.getGroupBuyingPrice(), DensityUtil.dip2px(activity, 12), DensityUtil.dip2px(activity, 16), DensityUtil.dip2px(activity, 16), false);

                        tv_normalprice.setPriceText(entity.getSkuPrice(), DensityUtil.dip2px(activity, 12), DensityUtil.dip2px(activity, 14), DensityUtil.dip2px(activity, 14), true);
                        break;
                }

            } else {
                //其它
                rl_groupCount.setVisibility(View.GONE);
                //原价隐藏
                tv_normalprice.setVisibility(View.GONE);
                //现价
                tv_vipprice.setPriceText(entity.getSellPrice(), DensityUtil.dip2px(activity, 12), DensityUtil.dip2px(activity, 16), DensityUtil.dip2px(activity, 16), false);

                tv_normalprice.setPriceText(entity.getSkuPrice(), DensityUtil.dip2px(activity, 12), DensityUtil.dip2px(activity, 14), DensityUtil.dip2px(activity, 14), true);
            }


            //商品状态
            if ("4497471600050002".equals(entity.getProductStatus())) {
                iv_salesStatus.setVisibility(View.VISIBLE);
                tv_salesStatus.setVisibility(View.VISIBLE);
                tv_salesStatus.setText("抢光了");
            } else if (!"4497153900060002".equals(entity.getProductStatus())) {
                iv_salesStatus.setVisibility(View.VISIBLE);
                tv_salesStatus.setVisibility(View.VISIBLE);
                tv_salesStatus.setText("下架");
            } else {
                iv_salesStatus.setVisibility(View.GONE);
                tv_salesStatus.setVisibility(View.GONE);
            }

            // Example: with positions holding "0" and "2", rows 0 and 2 show the pressed icon and
            // row 1 the normal one.
            if (1 == mCollectStatus) {

                swipeDel.setSwipeEnable(false);

                iv_select.setVisibility(View.VISIBLE);

                if (positions.contains(position + "")) {
                    iv_select.setImageResource(R.drawable.icon_collection_pressed);
                } else {
                    iv_select.setImageResource(R.drawable.icon_collection_normal);
                }
            } else {
                swipeDel.setSwipeEnable(true);
                iv_select.setVisibility(View.GONE);
            }

            setTags(mLayoutInflater, entity.getTagList(), itemView, false);

        }


        // The listeners capture this bind's position and are replaced on every bind, so a recycled
        // row reports its current index.
        rl_itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.clickItem(position, iv_select);
                }
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.delGoods(position);
                    // The row is closed right after the delete callback, and only when a listener
                    // is set.
                    swipeDel.quickClose();
                }
            }
        });

    }

    /**
     * 赋值标签
     *
     * @param list
     */
    public void setTags(LayoutInflater mLayoutInflater, List<String> list, GoodsListTags itemView, boolean center) {
        // A null or empty list hides the tag view with INVISIBLE, which keeps its space in the
        // layout.
        if (null == list || list.size() <= 0) {
            itemView.setVisibility(View.INVISIBLE);
        } else {
            itemView.setTags(getTagView(mLayoutInflater, list), center);
            itemView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Blank tags are skipped. If every tag is blank, setTags still receives a list and shows the
     * tag view with no children.
     */
    private List<View> getTagView(LayoutInflater mLayoutInflater, List<String> tags) {
        List<View> list = new ArrayList<>();
        String tag;
        for (int i = 0; i < tags.size(); i++) {
            tag = tags.get(i);
            if (TextUtils.isEmpty(tag)) continue;
            // Inflated with a null parent, so the root's layout_ attributes from the XML are not
            // applied to the returned view.
            View view = mLayoutInflater.inflate(R.layout.item_goods_tag_tv, null);
            TextView tvLabel = (TextView) view.findViewById(R.id.textview_label);
            tvLabel.setText(tag);
            list.add(view);
        }
        return list;
    }

    public void clear() {
        // Empties the selection without refreshing the list; icons change only on the next bind.
        if (null != positions && positions.size() > 0) {
            positions.clear();
        }
    }

}
