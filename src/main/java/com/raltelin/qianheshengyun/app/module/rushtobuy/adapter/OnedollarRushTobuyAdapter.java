/*
 * Shows a list of event goods as cards and adds a product to the shopping cart through a product
 * detail dialog, with a fly-to-cart animation. Binding fills each card with the name (or a label
 * image plus name), current and original price, a low-stock hint, a rounded image and a row of tag
 * chips. Tapping a card's cart icon records the product image URL, registers a callback on the
 * shared ProductHttpHelpter, creates a fresh ProductDetailDialog and then posts the request. When
 * all detail data arrives, the callback opens the dialog. Choosing cart there adds the SKU to
 * ShoppingCartManager, syncs it, and animates the product image from the dialog to endView. The
 * picUrl and mGoodsDetailDialog fields carry state from the click to the later callback and
 * animation.
 */
package com.raltelin.qianheshengyun.app.module.rushtobuy.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.DoubleClickUtils;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.raltelin.library.common.entity.SkuGoodsInfoEntity;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DensityUtils;
import com.raltelin.qianheshengyun.app.common.util.GlideRoundTransform;
import com.raltelin.qianheshengyun.app.common.util.ShopCatAnimUtil;
import com.raltelin.qianheshengyun.app.common.util.TextImgRankUtils;
import com.raltelin.qianheshengyun.app.common.view.AniManager;
import com.raltelin.qianheshengyun.app.common.view.FluidLayout;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.common.view.roundimage.CircularImageView;
import com.raltelin.qianheshengyun.app.entity.GoodsResponseEntity;
import com.raltelin.qianheshengyun.app.entity.PlusModelSkuInfo;
import com.raltelin.qianheshengyun.app.entity.responseentity.EventListGoodsEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.SKUGoodsResponseEntity;
import com.raltelin.qianheshengyun.app.module.product.GoodsDeta;
import com.raltelin.qianheshengyun.app.module.product.PopviewTransformUtil;
import com.raltelin.qianheshengyun.app.module.product.ProductDetailDialog;
import com.raltelin.qianheshengyun.app.module.product.ProductDetailSeckillPopView;
import com.raltelin.qianheshengyun.app.module.product.ProductHelper;
import com.raltelin.qianheshengyun.app.module.product.ProductHttpHelpter;
import com.raltelin.qianheshengyun.app.module.shoptrolley.ShoppingCartManager;
import com.networkbench.agent.impl.NBSAppAgent;

import java.util.List;

/**
 * T is nominal only: binding and the cart click cast every element to EventListGoodsEntity, so any
 * other element type throws ClassCastException.
 */
public class OnedollarRushTobuyAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored as given, not copied, so the caller's later changes to the list show up on the next
     * bind or count.
     */
    private List<T> mDataList;
    private Context mContext;
    /**
     * Target of the fly-to-cart animation, and the view that pulses after it; its window position
     * is read when the animation starts, so it must be laid out by then.
     */
    View endView;
    private ShoppingCartManager shoppingCartManager = ShoppingCartManager.getInstance();
    AniManager mAniManager;

    /**
     * Replaced on each cart click; the HTTP callback and the animation both read this field, so
     * they act on the most recent dialog.
     */
    public com.raltelin.qianheshengyun.app.module.product.ProductDetailDialog mGoodsDetailDialog;
    private ProductHttpHelpter httpHelpter;
    /**
     * Image URL of the last product whose cart icon was tapped; the animation loads it into the
     * dialog's flying image.
     */
    public String picUrl = "";

    public OnedollarRushTobuyAdapter(Context context, List<T> dataList, View endView) {
        this.mContext = context;
        this.mDataList = dataList;
        this.endView = endView;

        mAniManager = new AniManager();
        httpHelpter = new ProductHttpHelpter();
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
        void onLongItemClick(View view);
    }

    /**
     * May stay null, in which case taps and long presses on a card do nothing beyond the default.
     */
    OnItemClickListener onItemClickListener;


    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so a single constant type is enough for recycling.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        LogUtils.i(OnedollarRushTobuyAdapter.class.getSimpleName(), "创建....");

        // Inflated with a null parent, so layout params declared on the XML root are not applied
        // to the item view.
        View itemView = View.inflate(mContext, R.layout.item_onedollarrushtobuy_layout, null);
        MyViewHolder holder = new MyViewHolder(itemView);

        // The listener field is read at click time, not at creation, so a listener set after
        // holders exist still receives clicks.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v);
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onLongItemClick(v);
                }
                // Returning true consumes the long press, so the normal click does not also fire
                // for the same gesture.
                return true;
            }
        });


        return holder;
    }

    @Override
    public int getItemCount() {
        // Size comes straight from the shared list; a null list would throw here.
        return mDataList.size();
    }

    public void setOnViewItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        LogUtils.i(OnedollarRushTobuyAdapter.class.getSimpleName(), "处理....");

        // The entity is final so the name and price code below can use it, but the cart click
        // fetches its own entity through the tag instead.
        final EventListGoodsEntity entity = (EventListGoodsEntity)mDataList.get(position);
        final String proClassifyTag = entity.proClassifyTag;
        // With a classify tag, TextImgRankUtils writes the label image and name into the view,
        // which requires mContext to be an Activity; otherwise only the name is set.
        if (!TextUtils.isEmpty(proClassifyTag)) {
            TextImgRankUtils imgRankUtils = new TextImgRankUtils();
            imgRankUtils.loadLableImage((Activity) mContext, proClassifyTag,
                    entity.commodityName, ((MyViewHolder)holder).tv_product_name);
        } else {
            ((MyViewHolder)holder).tv_product_name.setText(entity.commodityName);
        }

        ((MyViewHolder)holder).tv_groupbuy_price.setPriceText(
                entity.currentPrice, DensityUtil.dip2px(mContext, 12),
                DensityUtil.dip2px(mContext, 18),
                DensityUtil.dip2px(mContext, 18), false);

        // INVISIBLE rather than GONE keeps the original price's space, so cards without one stay
        // aligned with those that have it.
        if (!TextUtils.isEmpty(entity.originalPrice)) {
            ((MyViewHolder)holder).tv_product_price.setPriceText(
                    entity.originalPrice, DensityUtil.dip2px(mContext, 12),
                    DensityUtil.dip2px(mContext, 12),
                    DensityUtil.dip2px(mContext, 12), true);
            ((MyViewHolder)holder).tv_product_price.setVisibility(View.VISIBLE);
        } else {
            ((MyViewHolder)holder).tv_product_price.setVisibility(View.INVISIBLE);
        }

        //处理库存，显示
        String sku_stock = entity.sku_stock;
        // Only a stock of 1 to 5 shows a hint: "3" gives "还剩3件", "0" or "12" hide it, and a
        // non-number such as "abc" falls into the catch and hides it. Every branch sets visibility
        // because holders are recycled.
        if(!TextUtils.isEmpty(sku_stock)){
            try{
                int i = Integer.parseInt(sku_stock);
                if(i>0 && i<=5){
                    ((MyViewHolder)holder).tv_stock.setVisibility(View.VISIBLE);
                    ((MyViewHolder)holder).tv_stock.setText("还剩"+i+"件");
                }else {
                    ((MyViewHolder)holder).tv_stock.setVisibility(View.GONE);
                }
            }catch (Exception e){
                ((MyViewHolder)holder).tv_stock.setVisibility(View.GONE);
            }
        }else {
            ((MyViewHolder)holder).tv_stock.setVisibility(View.GONE);
        }

        // Loaded with the application instance, so the request is not tied to an Activity's
        // lifecycle; the image is sized to 133dp square and rounded with radius 5.
        Glide.with(AppApplication.instance).load(entity.commodityPic).placeholder(
                R.drawable.icon_groupbuying_product_bg)
                .override(DensityUtils.dp2px(mContext,133),DensityUtils.dp2px(mContext,133))
                .transform(new GlideRoundTransform(mContext, 5))
                .into(((MyViewHolder)holder).iv_product);

        ((MyViewHolder)holder).iv_join_shoppingcar.setTag(position);//把position放到标签
        ((MyViewHolder)holder).iv_join_shoppingcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read from the tag set at the last bind, so a recycled holder acts on
                // the item it currently shows.
                int position = (int) v.getTag();
                EventListGoodsEntity entity = (EventListGoodsEntity) mDataList.get(position);
                // Set before the fast-click check, so even a suppressed second tap updates the
                // URL.
                picUrl = entity.commodityPic;
                // 判断是否为快速点击
                if (DoubleClickUtils.isFastDoubleClick(1000*2))
                    return;
                // A 2000 ms guard above stops repeated taps from starting parallel requests and
                // dialogs.
                showPopWindow(ProductDetailSeckillPopView.TYPE.CAR, entity, position);

            }
        });

        // tagList must not be null. Clearing the old chips before adding new ones stops a recycled
        // card from collecting tags from earlier items.
        if(entity.tagList.size()>0){
            ((MyViewHolder)holder).fluidlayout_tag.setVisibility(View.VISIBLE);
            ((MyViewHolder)holder).fluidlayout_tag.removeAllViews();
            ((MyViewHolder)holder).fluidlayout_tag.setGravity(Gravity.CENTER);

            for (String str : entity.tagList){
                TextView textView = new TextView(mContext);
                // Each tag becomes a small orange chip on a fixed background with 3dp by 1dp
                // padding and 10sp text.
                textView.setTextColor(mContext.getResources().getColor(R.color.color_ff5510));
                textView.setBackgroundResource(R.drawable.special_price_sales_tag_tv);
                textView.setTextSize(10);
                textView.setPadding(DensityUtil.dip2px(mContext, 3), DensityUtil.dip2px(mContext, 1)
                        , DensityUtil.dip2px(mContext, 3), DensityUtil.dip2px(mContext, 1));

                textView.setText(str);

                FluidLayout.LayoutParams layoutParams = new FluidLayout.LayoutParams
                        (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                // 2dp on each side, so neighbouring chips end up 4dp apart.
                int leftAndrightMargin = DensityUtil.dip2px(mContext, 2);
                layoutParams.setMargins(leftAndrightMargin, 0, leftAndrightMargin, 0);

                ((MyViewHolder)holder).fluidlayout_tag.addView(textView, layoutParams);
            }
        }else {
            ((MyViewHolder)holder).fluidlayout_tag.setVisibility(View.GONE);
        }

    }

    /**
     * The callback is registered first, then the dialog is created, and only then is the request
     * posted. The response handler shows mGoodsDetailDialog, so both must exist before data can
     * arrive.
     */
    private void showPopWindow(ProductDetailSeckillPopView.TYPE type,
                               EventListGoodsEntity entity,
                               int position) {

        setListner(type, entity);
        mGoodsDetailDialog = new ProductDetailDialog(mContext);

        httpHelpter.post(mContext,
                entity.commodityCode,
                null,
                "",
                true,
                "",
                "");
    }

    /**
     * Replaces the helper's single callback on each click, so only the type captured by the latest
     * click is used when the response arrives.
     */
    private void setListner(final ProductDetailSeckillPopView.TYPE type, final EventListGoodsEntity entity) {
        httpHelpter.setHttpHelpter(new ProductHttpHelpter.ProductHttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSukSuccess(SKUGoodsResponseEntity skuGoodsResponseEntity) {

            }

            @Override
            public void onProductSuccess(GoodsResponseEntity productGoodsResponseEntity) {

            }

            // Opens the dialog only after product and SKU data both succeed, converting each
            // through PopviewTransformUtil; the other callback stages are left empty.
            @Override
            public void onAllSuccess(GoodsDeta goodsDeta) {
                mGoodsDetailDialog.showPopWindow(mContext,
                        PopviewTransformUtil.detailExchange(goodsDeta.productDate),
                        PopviewTransformUtil.detailExchange(goodsDeta.skuDate), type, goodsDeta, new ProductDetailSeckillPopView.onButtonClickListener() {
                            @Override
                            public void onCancleClick(View v) {
                                //点击详情页取消加入购物车的事件处理
                                mGoodsDetailDialog.dismissPopDialog();

                            }

                            @Override
                            public void onBuyClick(View v, PlusModelSkuInfo plusModelSkuInfo, int amount, String parmame) {

                            }

                            // ProductHelper builds the cart entry from the chosen SKU and amount.
                            // A null result means it cannot be added, and the message passed in as
                            // parmame is shown as a toast.
                            @Override
                            public void onCartClick(View v, PlusModelSkuInfo plusModelSkuInfo, int amount, String parmame) {

                                //点击详情页加入购物车的事件处理
                                SkuGoodsInfoEntity shoppingCarEntity = ProductHelper.getShoppingCarDataNew(
                                        mContext,
                                        plusModelSkuInfo,
                                        amount,
                                        shoppingCartManager);
                                if (shoppingCarEntity != null) {

                                    //动画显示
                                    showAddToShopCartAnim();

                                    shoppingCartManager.addSkuGoods(shoppingCarEntity);
                                    // Stores the new SKU locally first, then syncs the cart with
                                    // the network and database using the application context.
                                    shoppingCartManager.syncNetAndDataBase(mContext.getApplicationContext(), 1);
                                } else {
                                    //--提示不能添加
                                    ToastUtils.showToast(mContext, parmame);
                                    return;
                                }

                            }

                            @Override
                            public void onOkClick(View v) {

                            }
                        });
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed() {

            }
        });
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_product;
        PriceTextView tv_groupbuy_price;
        PriceTextView tv_product_price;
        TextView tv_product_name;
        RelativeLayout rl_rootview;
        ImageView iv_join_shoppingcar;
        TextView tv_stock;  //库存
        FluidLayout fluidlayout_tag;

        public MyViewHolder(View view) {
            super(view);


            iv_product = ViewHolder.get(view, R.id.iv_product);
            tv_groupbuy_price = ViewHolder.get(view, R.id.tv_groupbuy_price);
            tv_product_price = ViewHolder.get(view, R.id.tv_product_price);
            tv_product_name = ViewHolder.get(view, R.id.tv_product_name);
            rl_rootview = ViewHolder.get(view, R.id.rl_rootview);
            iv_join_shoppingcar = ViewHolder.get(view, R.id.iv_join_shoppingcar);
            tv_stock = ViewHolder.get(view, R.id.tv_stock);
            fluidlayout_tag = ViewHolder.get(view, R.id.fluidlayout_tag);
        }
    }

    /**
     * Grows the view from 1 to 1.2 times around its centre over 200 ms, once; fill-after is not
     * set, so it returns to normal size when done.
     */
    public void scale(View targetView) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.2f, 1, 1.2f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setFillBefore(true);
        targetView.startAnimation(scaleAnimation);
    }

    /**
     * 显示加入购物车动画
     */
    public void showAddToShopCartAnim() {
        NBSAppAgent.leaveBreadcrumb("EventListActivity showAddToShopCartAnim");
        // Each missing dialog part below returns early with no animation. The cart add in
        // onCartClick still runs afterwards, but the dialog is not dismissed here.
        if (mGoodsDetailDialog == null) {
            return;
        }
        if (mGoodsDetailDialog.mPopView == null) {
            return;
        }
        ProductDetailSeckillPopView detailSeckillPopView = mGoodsDetailDialog.mPopView;
        if (detailSeckillPopView.conView == null || detailSeckillPopView.botView == null || detailSeckillPopView.rootView == null) {
            return;
        }
        if (detailSeckillPopView.conView.addToCar == null ||
                detailSeckillPopView.botView.okButton == null ||
                detailSeckillPopView.conView.cancle == null) {
            return;
        }

        final CircularImageView imageView = detailSeckillPopView.conView.addToCar;
        final Button okButton = detailSeckillPopView.botView.okButton;
        final LinearLayout cancle = detailSeckillPopView.conView.cancle;
        final View rootView = detailSeckillPopView.rootView;


        // The flying image is shown and filled with picUrl before its start position is measured.
        imageView.setVisibility(View.VISIBLE);
        ImageLoadManager.getInstance().getFrame().loadImage((Activity) imageView.getContext(), picUrl, imageView, R.drawable.bg_loading_index);

        // Both points are in window coordinates, so the path is correct even though the dialog and
        // endView sit in different containers.
        int[] start_location = new int[2];
        int[] end_location = new int[2];

        imageView.getLocationInWindow(start_location);
        endView.getLocationInWindow(end_location);


        // Cancel, the OK button and the dialog root are disabled while the image flies, so the
        // dialog cannot be closed or resubmitted mid-animation.
        ShopCatAnimUtil.setPutInCarAnimation(mContext, imageView, start_location, end_location).setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // 动画期间禁止点击
                okButton.setClickable(false);
                cancle.setClickable(false);
                rootView.setClickable(false);


            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The image is hidden at the end so it does not stay over the cart icon, and
                // endView pulses to mark the arrival.
                imageView.setVisibility(View.INVISIBLE);
                scale(endView);
                // Dismissal is posted 20 ms later on a Handler bound to the current thread's
                // looper, while the buttons are re-enabled at once below.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {


                        mGoodsDetailDialog.dismissPopDialog();
                    }
                },20);
                okButton.setClickable(true);
                cancle.setClickable(true);
                rootView.setClickable(true);


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

}
