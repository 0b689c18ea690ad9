/*
 * Binds goods of an event list into paged rows with picture, name, price, monthly sales, tags and
 * a sale-status badge, and lets each row's cart icon add the item to the shopping cart. A cart tap
 * stores a sold-out flag in shared preferences, then requests product details through the one
 * ProductHttpHelpter the adapter owns. When product and SKU data both arrive, a
 * ProductDetailDialog opens, and its cart button adds the chosen SKU to ShoppingCartManager and
 * syncs it. The context passed in must be an Activity, since image and label loading cast it to
 * one.
 */
package com.raltelin.qianheshengyun.app.module.event;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;
import com.raltelin.library.common.entity.SkuGoodsInfoEntity;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.TextImgRankUtils;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.GoodsListTags;
import com.raltelin.qianheshengyun.app.entity.GoodsResponseEntity;
import com.raltelin.qianheshengyun.app.entity.PlusModelSkuInfo;
import com.raltelin.qianheshengyun.app.entity.TagListInfoBean;
import com.raltelin.qianheshengyun.app.entity.responseentity.EventListGoodsEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.SKUGoodsResponseEntity;
import com.raltelin.qianheshengyun.app.module.product.GoodsDeta;
import com.raltelin.qianheshengyun.app.module.product.PopviewTransformUtil;
import com.raltelin.qianheshengyun.app.module.product.ProductDetailDialog;
import com.raltelin.qianheshengyun.app.module.product.ProductDetailSeckillPopView;
import com.raltelin.qianheshengyun.app.module.product.ProductHelper;
import com.raltelin.qianheshengyun.app.module.product.ProductHttpHelpter;
import com.raltelin.qianheshengyun.app.module.shoptrolley.ShoppingCartManager;

import java.util.ArrayList;
import java.util.List;

public class EventListAdapter extends BasePagingFrameAdapter<EventListGoodsEntity> {
    private Context mContext;
    private List<EventListGoodsEntity> goodsEntityList;

    /**
     * Obtained once from getInstance and used by every cart click from the dialog.
     */
    private ShoppingCartManager shoppingCartManager = ShoppingCartManager.getInstance();
    /**
     * One helper per adapter: each cart tap replaces its callback, so only the latest tap's
     * callback receives the response.
     */
    private ProductHttpHelpter httpHelpter;
    /**
     * Recreated on every cart tap and read by the callback when details arrive, so it refers to
     * the dialog of the most recent tap.
     */
    public ProductDetailDialog mGoodsDetailDialog;
    /**
     * Set to the picture of the last SKU added to the cart from the dialog, and null until then.
     */
    public String pic_url;

    public EventListAdapter(Context context, List<EventListGoodsEntity> goodsEntityList) {
        super(context, goodsEntityList);
        this.mContext = context;
        this.goodsEntityList = goodsEntityList;
        httpHelpter = new ProductHttpHelpter();
    }

    @Override
    protected View onViewCreate(int position, LayoutInflater inflater, ViewGroup parent) {
        // Inflated against parent with attachToRoot false, so the item keeps its layout params
        // without being added to parent here.
        return inflater.inflate(R.layout.event_list_item, parent, false);
    }

    @Override
    protected void onViewAttach(final int position, final EventListGoodsEntity entity, View convertView) {

        ImageView goods_icon = ViewHolder.get(convertView, R.id.event_list_item_goodsicon);
        ImageView cart = ViewHolder.get(convertView, R.id.event_list_item_cart);
        TextView sales_status = ViewHolder.get(convertView, R.id.event_list_item_sales_status);
        TextView name = ViewHolder.get(convertView, R.id.event_list_item_name);
        PriceTextView price = ViewHolder.get(convertView, R.id.event_list_item_price);
        TextView sales_volume = ViewHolder.get(convertView, R.id.event_list_item_sales_volume);
        GoodsListTags goodsTags = ViewHolder.get(convertView, R.id.event_list_item_tag);

        // Casts mContext to Activity, so a context of any other kind throws ClassCastException
        // here.
        ImageLoadManager.getInstance().getFrame().loadImage((Activity) mContext, entity.commodityPic, goods_icon, R.drawable.bg_loading_index);

        // With a classify tag, TextImgRankUtils sets the name together with a label image;
        // otherwise plain text is set.
        if (!TextUtils.isEmpty(entity.proClassifyTag)) {
            TextImgRankUtils utils = new TextImgRankUtils();
            utils.loadLableImage((Activity) mContext, entity.proClassifyTag, entity.commodityName, name);
        } else {
            name.setText(entity.commodityName);
        }
        price.setTextContent(entity.currentPrice);
        // For example, a saleNum of 25 shows 月销25件.
        sales_volume.setText("月销" + entity.saleNum + "件");

        List<TagListInfoBean> tagInfoList = entity.getTagInfoList();
        // Tags are shown only for a non-empty list. mInflater is the inflater held by the base
        // adapter.
        if (tagInfoList != null && tagInfoList.size() > 0) {
            goodsTags.setVisibility(View.VISIBLE);
            setCommodityTags(mInflater, tagInfoList, goodsTags);
        } else {
            goodsTags.setVisibility(View.GONE);
        }

        // Each tap records an analytics event, writes isSaleOver into the huijiayou_goods_event
        // store, then opens the detail popup in cart mode.
        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordAgent.onEvent(getContext(),"1668");
                //在售状态
                if ("4497153900060002".equals(entity.productStatus)) {
                    // Stock above zero with the on-sale status stores false. Zero or less, or any
                    // other status, stores true, and the flag is written before showPopWindow
                    // starts the request.
                    int stockTotalNum = PopviewTransformUtil.stockTotalNumber(entity);
                    if (stockTotalNum > 0) {
                        SPUtil.setValue("huijiayou_goods_event", "isSaleOver", false);
                    } else {
                        SPUtil.setValue("huijiayou_goods_event", "isSaleOver", true);
                    }
                } else {
                    SPUtil.setValue("huijiayou_goods_event", "isSaleOver", true);
                }
                showPopWindow(ProductDetailSeckillPopView.TYPE.CAR, entity, position);
            }
        });

        // Same test as the cart click: on sale with stock hides the badge, on sale without stock
        // shows 抢光了, and any other status shows 下架.
        if ("4497153900060002".equals(entity.productStatus)) {
            int stockTotalNum = PopviewTransformUtil.stockTotalNumber(entity);
            if (stockTotalNum > 0) {
                sales_status.setVisibility(View.GONE);
            } else {
                sales_status.setText("抢光了");
                sales_status.setVisibility(View.VISIBLE);
            }
        } else {
            sales_status.setVisibility(View.VISIBLE);
            sales_status.setText("下架");
        }

    }

    private void showPopWindow(final ProductDetailSeckillPopView.TYPE type, EventListGoodsEntity entity, final int position) {
        // The callback is registered and the dialog created before the request is posted, because
        // onAllSuccess uses mGoodsDetailDialog when the reply arrives.
        setListner(type, entity);
        mGoodsDetailDialog = new ProductDetailDialog(mContext);
        // Only the commodity code varies between requests; the other arguments are fixed.
        httpHelpter.post(mContext, entity.commodityCode, null, "", true, "", "");
    }

    private void setListner(final ProductDetailSeckillPopView.TYPE type, EventListGoodsEntity entity) {
        // Only onAllSuccess acts. The other callbacks are empty, so a failed request shows
        // nothing.
        httpHelpter.setHttpHelpter(new ProductHttpHelpter.ProductHttpCallback() {
            @Override
            public void onProductSuccess(GoodsResponseEntity goodsResponseEntity) {

            }

            @Override
            public void onSukSuccess(SKUGoodsResponseEntity skuGoodsResponseEntity) {

            }

            @Override
            public void onAllSuccess(GoodsDeta goodsDeta) {
                // Product and SKU data are converted by PopviewTransformUtil before being shown,
                // with the type captured from the tap.
                mGoodsDetailDialog.showPopWindow(mContext, PopviewTransformUtil.detailExchange(goodsDeta.productDate), PopviewTransformUtil.detailExchange(goodsDeta.skuDate), type, goodsDeta, new ProductDetailSeckillPopView.onButtonClickListener() {
                    @Override
                    public void onBuyClick(View view, PlusModelSkuInfo skuInfo, int good_num, String speciesString) {

                    }

                    @Override
                    public void onCartClick(View view, PlusModelSkuInfo skuInfo, int good_num, String speciesString) {
                        RecordAgent.onEvent(getContext(),"1669");
                        // A null result means the selection cannot be added, and speciesString
                        // from the popup is shown as a toast. Otherwise the SKU is added locally,
                        // then synced with the server and database.
                        SkuGoodsInfoEntity data = ProductHelper.getShoppingCarDataNew(mContext, skuInfo, good_num, shoppingCartManager);
                        if (null != data) {
                            pic_url = skuInfo.skuPicUrl;
                            shoppingCartManager.addSkuGoods(data);
                            shoppingCartManager.syncNetAndDataBase(mContext.getApplicationContext(), 1);
                        } else {
                            ToastUtils.showToast(mContext, speciesString);
                        }
                    }

                    @Override
                    public void onOkClick(View view) {

                    }

                    @Override
                    public void onCancleClick(View view) {
                        // Only cancel dismisses the popup here; buy and OK do nothing.
                        mGoodsDetailDialog.dismissPopDialog();
                    }
                });
            }

            @Override
            public void onFailed() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 设置商品标签tagstr数据
     */
    private void setCommodityTags(LayoutInflater inflater, List<TagListInfoBean> goodsTagLabels, GoodsListTags viewGroup) {
        //显示商品标签tag，
        if (goodsTagLabels != null && goodsTagLabels.size() > 0) {
            // Builds one label view per named tag and passes them to setTags with false as its
            // second argument.
            List<View> list_view = getTagView(inflater, goodsTagLabels);
            viewGroup.setTags(list_view, false);
            viewGroup.setVisibility(View.VISIBLE);
        } else {
            viewGroup.setVisibility(View.GONE);
        }
    }

    private List<View> getTagView(LayoutInflater inflater, List<TagListInfoBean> goodsTagLabels) {
        List<View> views = new ArrayList<View>();
        // A null list gives an empty result. Tags with empty names are skipped, so the returned
        // list may be shorter than the input.
        if (goodsTagLabels == null) {
            return views;
        }
        if (goodsTagLabels.size() > 0) {
            for (TagListInfoBean tagListInfoBean : goodsTagLabels) {
                if (!TextUtils.isEmpty(tagListInfoBean.name)) {

                    //增加一个标签
                    View view = inflater.inflate(R.layout.item_goods_tag_tv, null);
                    TextView tv_label = (TextView) view.findViewById(R.id.textview_label);
                    // Style "1" gets the orange card background with text #a37b3a. Any other
                    // style, including null, gets the default background with #ff5510.
                    if ("1".equals(tagListInfoBean.style)) {
                        tv_label.setBackgroundResource(R.drawable.special_price_sales_tag_tv_orange_card);
                        tv_label.setTextColor(Color.parseColor("#a37b3a"));
                    } else {
                        tv_label.setBackgroundResource(R.drawable.special_price_sales_tag_tv);
                        tv_label.setTextColor(Color.parseColor("#ff5510"));
                    }

                    tv_label.setText(tagListInfoBean.name);

                    views.add(view);
                }
            }
        }

        return views;
    }
}
