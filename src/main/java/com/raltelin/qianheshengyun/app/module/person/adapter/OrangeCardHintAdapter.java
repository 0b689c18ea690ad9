/*
 * Shows an orange-card membership page as a RecyclerView whose position 0 is a header card and
 * whose later positions are recommended products from the list given to the constructor. The
 * header reads the PlusCenterResponse stored by setPlusInfo and switches between a non-member
 * layout and a member layout, based on the member's privilege flag. Both the open layout and the
 * renew button call goToOrderConfirmOrangeCard. That method either starts the order screen or
 * posts a login task. Product tiles are sized from the window width, tagged through
 * setTags/getTagView, and on click they record analytics and post a product-detail task on
 * EventSubBus.
 */
package com.raltelin.qianheshengyun.app.module.person.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.raltelin.library.common.entity.SkuCodeEntity;
import com.raltelin.library.params.ProductParams;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.TextImgRankUtils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.BtnClick;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;
import com.raltelin.qianheshengyun.app.common.view.PriceLineTextView;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.common.view.PriceTextViewWithNoMargin;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.GoodsListTags;
import com.raltelin.qianheshengyun.app.common.view.roundimage.CircularImageView;
import com.raltelin.qianheshengyun.app.entity.TagListInfoBean;
import com.raltelin.qianheshengyun.app.entity.responseentity.PlusCenterResponse;
import com.raltelin.qianheshengyun.app.entity.responseentity.PlusProductResponseEntity;
import com.raltelin.qianheshengyun.app.module.event.IntentUtils;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;
import com.raltelin.qianheshengyun.app.module.login.LoginConstants;
import com.raltelin.qianheshengyun.app.module.login.LoginParams;
import com.raltelin.qianheshengyun.app.module.order.OrderConfirmOrangeCardActivity;
import com.raltelin.qianheshengyun.app.module.order.utils.RemoveZeroUtils;
import com.raltelin.qianheshengyun.app.module.person.OrangeCardHintActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrangeCardHintAdapter extends RecyclerView.Adapter {
    /**
     * The hosting activity, used for inflation, image loading, unit conversion, starting
     * activities and as the sender of bus tasks.
     */
    private OrangeCardHintActivity context;
    /**
     * Null until setPlusInfo is called; while it is null, the header only updates ll_title's
     * visibility.
     */
    private PlusCenterResponse plusResponse;
    //猜你喜欢
    private List<PlusProductResponseEntity.PlusSaleProduct> maybeloveList;
    //头布局类型
    public final static int TYPE_HEAD = 1;
    //内容项类型
    public final static int TYPE_CONTENT = 2;

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to that list
     * show up at the next bind.
     */
    public OrangeCardHintAdapter(OrangeCardHintActivity context, List<PlusProductResponseEntity.PlusSaleProduct> data) {
        this.context = context;
        this.maybeloveList = data;
    }

    /**
     * Any view type other than TYPE_HEAD gets a product holder, so getItemViewType is the single
     * place that decides which holder a position gets.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 直接创建一个ViewHolder，在ViewHolder中返回布局
        if (viewType == TYPE_HEAD) {
            View headView = LayoutInflater.from(context).inflate(R.layout.item_orange_card_hint_head, parent, false);
            OrangeCardHintHeaderHolder holder = new OrangeCardHintHeaderHolder(headView);
            return holder;
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.orange_card_hint_maybelove_item, parent, false);
            OrangeCardHintContentHolder holder = new OrangeCardHintContentHolder(view); //新建一个ViewHolder
            return holder;

        }
    }

    /**
     * The header and product rows are told apart by holder class rather than by position; product
     * rows convert the adapter position to a list index by subtracting one.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 进行绑定
        if (holder instanceof OrangeCardHintHeaderHolder) {

            // The section title above the products is hidden when there are no products to follow
            // it, so an empty list shows only the card.
            if (maybeloveList == null || maybeloveList.size() == 0) {
                ((OrangeCardHintHeaderHolder) holder).ll_title.setVisibility(View.GONE);
            } else {
                ((OrangeCardHintHeaderHolder) holder).ll_title.setVisibility(View.VISIBLE);
            }


            OrangeCardHintHeaderHolder headHolder = (OrangeCardHintHeaderHolder) holder;

            // The cast requires ll_gifts' parent in item_orange_card_hint_head to be a
            // LinearLayout; the changed topMargin only takes effect at the setLayoutParams call
            // further down.
            ViewGroup.LayoutParams lp = headHolder.ll_gifts.getLayoutParams();

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lp;

            // Both branches read memberInfo and plusInfo from this response, so everything below
            // depends on setPlusInfo having been called with a populated response.
            if (plusResponse != null) {
                PlusCenterResponse.PlusMemberInfo memberInfo = plusResponse.memberInfo;
                PlusCenterResponse.PlusInfo plusInfo = plusResponse.plusInfo;

                // Loads the avatar into the round header image, with personal_picture as the
                // placeholder.
                ImageLoadManager.getInstance().getFrame().loadImage(context, memberInfo.getAvatar(), headHolder.iv_header, R.drawable.personal_picture);
                // A flag of 0 selects the non-member layout; any other value selects the member
                // layout. The gift block's top margin differs between them: 24 dp here and 150 dp
                // for members.
                if (memberInfo.getPrivilegeflag() == 0) {
                    //非会员的显示
                    params.topMargin = DensityUtil.dip2px(context, 24);

                    headHolder.iv_bg_top.setVisibility(View.GONE);
                    headHolder.ll_priceNote.setVisibility(View.GONE);
                    headHolder.btn_buyTwice.setVisibility(View.GONE);
                    headHolder.ll_open.setVisibility(View.VISIBLE);
                    headHolder.ll_opendName.setVisibility(View.GONE);
                    headHolder.tv_toOpenName.setVisibility(View.VISIBLE);
                    headHolder.tv_toOpenName.setText(memberInfo.getNickName());

                    // With no nickname, the stored login phone is shown masked by keeping the
                    // first three characters and everything from index 7 on, e.g. "12345678901"
                    // becomes "123****8901". A phone of 7 or fewer characters leaves tv_phone
                    // unchanged.
                    if (TextUtils.isEmpty(memberInfo.getNickName())) {
                        String phone = MyPreferences.getLoginMsg(context).getUser_phone();
                        if (phone.length() > 7) {
                            headHolder.tv_phone.setText(phone.substring(0, 3) + "****" + phone.substring(7, phone.length()));
                        }
                    } else {
                        headHolder.tv_phone.setText(memberInfo.getNickName());
                    }
                    // The sell and show prices are converted to strings by concatenation and
                    // passed to the price views with the same dp-based size for all three size
                    // arguments.
                    headHolder.tv_sellPrice.setPriceText(plusInfo.getSellPrice() + "", DensityUtil.dip2px(context, 21), DensityUtil.dip2px(context, 21), DensityUtil.dip2px(context, 21), false);
                    headHolder.tv_orignalPrice.setPriceText(plusInfo.getShowPrice() + "", DensityUtil.dip2px(context, 14), DensityUtil.dip2px(context, 14), DensityUtil.dip2px(context, 14), false);
                    headHolder.iv_icon_gift.setBackgroundResource(R.drawable.icon_member_gifts);
                } else {
                    //会员的显示
                    params.topMargin = DensityUtil.dip2px(context, 150);

                    headHolder.iv_bg_top.setVisibility(View.VISIBLE);

                    headHolder.ll_priceNote.setVisibility(View.VISIBLE);
                    headHolder.btn_buyTwice.setVisibility(View.VISIBLE);
                    headHolder.ll_open.setVisibility(View.GONE);
                    headHolder.ll_opendName.setVisibility(View.VISIBLE);
                    headHolder.tv_toOpenName.setVisibility(View.GONE);
                    headHolder.iv_icon_gift.setBackgroundResource(R.drawable.icon_mygifts);
                    if (TextUtils.isEmpty(memberInfo.getNickName())) {
                        String phone = MyPreferences.getLoginMsg(context).getUser_phone();
                        if (phone.length() > 7) {
                            headHolder.tv_phone.setText(phone.substring(0, 3) + "****" + phone.substring(7, phone.length()));
                        }
                    } else {
                        headHolder.tv_phone.setText(memberInfo.getNickName());
                    }
                    // The expiry date is shown as received, after a fixed prefix; the saved amount
                    // goes through RemoveZeroUtils before display.
                    headHolder.tv_expert_time.setText("有效期至" + memberInfo.getExpireDate());
                    headHolder.tv_savePrice.setText(RemoveZeroUtils.removeZero(memberInfo.getSaveMoney() + ""));
                }
                // A new three-column GridLayoutManager and PlusPrivilegeAdapter are created on
                // every header bind, replacing the ones set on earlier binds.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);//创建布局管理
                headHolder.rv_item.setLayoutManager(gridLayoutManager);//设置布局管理器

                if (plusResponse != null && plusResponse.plusInfo != null) {
                    PlusPrivilegeAdapter plusPrivilegeAdapter = new PlusPrivilegeAdapter(context, plusResponse.plusInfo.getPlusPrivilageInfos());//创建adapter
                    headHolder.rv_item.setAdapter(plusPrivilegeAdapter);
                }
                headHolder.ll_gifts.setLayoutParams(params); //使设置好的布局参数应用到控件
                // tv_control opens the privilege description from plusInfo in a web view via
                // IntentUtils.
                headHolder.tv_control.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentUtils.jumpWebView(context, plusInfo.getPrivilegeDesc());
                    }
                });
                // The renew button (members) and ll_open (non-members) lead to the same order flow
                // with the same plusInfo.
                headHolder.btn_buyTwice.setOnClickListener(new View.OnClickListener() {//续费
                    @Override
                    public void onClick(View view) {
                        goToOrderConfirmOrangeCard(plusInfo);
                    }
                });
                headHolder.ll_open.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        goToOrderConfirmOrangeCard(plusInfo);
                    }
                });
            }

        } else if (holder instanceof OrangeCardHintContentHolder) {
            // Guards the index lookup below when the list is null or empty.
            if (maybeloveList == null || maybeloveList.size() <= 0) {
                return;
            }
            // Position 0 is the header, so position 1 maps to list index 0 and position n to index
            // n-1.
            final PlusProductResponseEntity.PlusSaleProduct mEntity = maybeloveList.get(position - 1);  //这里position必须减1，因为列表后面都是商品

            // With a classify tag, TextImgRankUtils draws a label image together with the product
            // name into mTextName; without one, the plain name is set.
            if (!TextUtils.isEmpty(mEntity.getProClassifyTag())) {
                TextImgRankUtils textImgRankUtils = new TextImgRankUtils();
                textImgRankUtils.loadLableImage(context, mEntity.getProClassifyTag(), mEntity.getProductName(), ((OrangeCardHintContentHolder) holder).mTextName);
            } else {
                ((OrangeCardHintContentHolder) holder).mTextName.setText(mEntity.getProductName());
            }
            List<TagListInfoBean> arrLsLabel = mEntity.getTagInfoList();

            // With no tags, the tag view is made INVISIBLE rather than GONE, so it still takes up
            // its layout space.
            if (arrLsLabel != null && arrLsLabel.size() > 0) {
                ((OrangeCardHintContentHolder) holder).goods_list_tag.setVisibility(View.VISIBLE);
                setTags(((OrangeCardHintContentHolder) holder).goods_list_tag, ((OrangeCardHintContentHolder) holder).rl_root, LayoutInflater.from(context), arrLsLabel);
            } else {
                ((OrangeCardHintContentHolder) holder).goods_list_tag.setVisibility(View.INVISIBLE);
            }
            // The VIP price is the main price; the original sell price is drawn grey below it,
            // with a strike-through line set on its Paint.
            double productPrice_normal = mEntity.getOrgSellPrice();
            double productPrice = mEntity.getPlusVipPrice();
            ((OrangeCardHintContentHolder) holder).mTextPrice.setPriceText(productPrice + "", DensityUtil.dip2px(context, 12), DensityUtil.dip2px(context, 14), DensityUtil.dip2px(context, 14), false);
            ((OrangeCardHintContentHolder) holder).mTextPrice.setVisibility(View.VISIBLE);
            ((OrangeCardHintContentHolder) holder).mTextNormalPrice.setVisibility(View.VISIBLE);
            ((OrangeCardHintContentHolder) holder).mTextNormalPrice.setPriceText(productPrice_normal + "", DensityUtil.dip2px(context, 12), DensityUtil.dip2px(context, 14), DensityUtil.dip2px(context, 12), true);//灰色
            ((OrangeCardHintContentHolder) holder).mTextNormalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//删除线

            // The tile is square, and its side is half of the window width minus 15 dp. For
            // example, on a 1080 px window where 15 dp is 45 px, (1080 - 45) / 2 gives 517 after
            // integer division.
            int width = (DeviceUtil.getWindowWidth(context) - DensityUtil.dip2px(context, 5 * 3)) / 2;
            // The cast requires imageview_left's parent to be a RelativeLayout; the same params
            // object, sized to the square, is then applied to both the image and its container.
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) ((OrangeCardHintContentHolder) holder).mImageView.getLayoutParams();
            param.height = width;
            param.width = width;

            ((OrangeCardHintContentHolder) holder).mImageView.setLayoutParams(param);
            ((OrangeCardHintContentHolder) holder).rl_product_image_layout.setLayoutParams(param);

            // defalut_nomargin is shown until the product image loads, and also if the load fails.
            ImageLoadManager.getInstance().getFrame().loadImage(context, mEntity.getProductUrl(), ((OrangeCardHintContentHolder) holder).mImageView, R.drawable.defalut_nomargin);

            ((OrangeCardHintContentHolder) holder).mTextName.measure(0, 0);
            // measure(0, 0) passes UNSPECIFIED specs, so the height comes from measuring the name
            // with no width limit.
            int textHeight = ((OrangeCardHintContentHolder) holder).mTextName.getMeasuredHeight();

            // This is the height declared in the price layout's params, not a measured value.
            int priceHeight = ((OrangeCardHintContentHolder) holder).mRlProductPriceLayout.getLayoutParams().height;

            // The long-click area is as tall as the square image plus the name height, the price
            // block height and 5 dp, and as wide as the image.
            int recycleViewItemHeight = width + textHeight + priceHeight + DensityUtil.dip2px(context, 5);
            RelativeLayout.LayoutParams paramSecond = new RelativeLayout.LayoutParams(width, recycleViewItemHeight);

            ((OrangeCardHintContentHolder) holder).mRlLongClickLayout.setLayoutParams(paramSecond);

            ((OrangeCardHintContentHolder) holder).maybeLoveItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Captured from mEntity at bind time, so each click uses the product bound to
                    // this holder when the listener was set.
                    String goodsnum = mEntity.getProductCode();

                    // resource_rank is the adapter position, so it starts at 1 because the header
                    // takes position 0.
                    HashMap<String, Object> map = new ResourceClick.Builder()
                            .page_name("橙意卡详情")
                            .resource_name("尊享爆品商品_点击")
                            .resource_rank(String.valueOf(position))
                            .product_id(mEntity.getProductCode())
                            .product_name(mEntity.getProductName())
                            .product_present_price(String.valueOf(mEntity.getPlusVipPrice()))
                            .product_original_price(String.valueOf(mEntity.getOrgSellPrice()))
                            .url(OrangeCardHintAdapter.class.getSimpleName())
                            .buildMap();
                    RecordAgent2FZ.getInstance().resourceClick(context, map);
                    // The same map is stored as the source-page information, in addition to being
                    // sent as a click event.
                    RecordAgent2FZ.getInstance().setFromPageResourceMsg(map);

                    // The product code travels both as the "goodsNum" extra and as the third
                    // DalsazaIntent argument. The task is posted to "PRODUCT_DETAIL_MANAGER" with
                    // HomeActivity's class name.
                    Intent intent = new Intent();
                    intent.putExtra("goodsNum", goodsnum);
                    ProductParams productParams = new ProductParams("PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL", context, null);
                    DalsazaIntent dalsazaIntent = new DalsazaIntent(HomeActivity.class.getName(), intent, goodsnum);
                    productParams.setDalsazaIntent(dalsazaIntent);
                    EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", productParams);
                }
            });
        }

    }
    /**
     * Logged-in users with non-null info get the order screen; logged-in users with null info get
     * nothing; users who are not logged in get a login task instead.
     */
    private void goToOrderConfirmOrangeCard(PlusCenterResponse.PlusInfo info) {
        if (isLogin()) {
            if (info != null) {
                Intent intent = new Intent(context, OrderConfirmOrangeCardActivity.class);
                // The order screen receives a one-element Serializable list holding the plus
                // product's SKU and product code, with a quantity of "1".
                List<Serializable> data = new ArrayList<Serializable>();
                SkuCodeEntity skuCodeEntity = new SkuCodeEntity();
                skuCodeEntity.sku_code = info.getPlusSkuCode();
                skuCodeEntity.product_code = info.getPlusProductCode();
                skuCodeEntity.sku_num = "1";

                data.add(skuCodeEntity);
                intent.putExtra("goods", (Serializable) data);
                // The order type is a fixed code passed through unchanged.
                intent.putExtra("order_type", "449715200005");
                context.startActivity(intent);

                // The click is recorded only after the order screen has been started, and only on
                // the logged-in path with non-null info.
                RecordAgent2FZ.getInstance()
                        .btnClick(context,
                                new BtnClick.Builder().page_name("橙意卡会员页")
                                        .btn_name("立即开通/续费")
                                        .is_default_page(false).buildMap());
            }

        } else {
            // The login task carries LOGIN_REQUEST_CODE and a DalsazaIntent naming this adapter's
            // class, with no extras.
            LoginParams params = new LoginParams("LOGIN_MANAGER", "OPEN_LOGIN", context, null);

            Intent intent = new Intent();
            DalsazaIntent eventIntent = new DalsazaIntent(OrangeCardHintAdapter.class.getName(), intent, null);
            params.setRequestCode(LoginConstants.LOGIN_REQUEST_CODE);
            params.setLoginDalsazaIntent(eventIntent);
            EventSubBus.getInstance().postTask("LOGIN_MANAGER", params);

        }
    }

    /**
     * Delegates to LoginUtils using the hosting activity.
     */
    private boolean isLogin() {
        return LoginUtils.isLoginIn(context);
    }

    /**
     * Views of one product tile, looked up once per holder from orange_card_hint_maybelove_item.
     */
    public static class OrangeCardHintContentHolder extends RecyclerView.ViewHolder {

        //猜你喜欢的item
        ImageView mImageView;
        TextView mTextName;
        PriceTextView mTextPrice;
        PriceTextView mTextNormalPrice;

        RelativeLayout mRlProductPriceLayout;
        RelativeLayout mRlLongClickLayout;
        ImageView mIvCollectProductButton;
        RelativeLayout rl_groupCount;
        TextView tv_groupNum;
        CardView cardView;
        RelativeLayout rl_product_image_layout;
        LinearLayout ll_label;//标签
        ImageView iv_indicator;
        GoodsListTags goods_list_tag;
        RelativeLayout rl_root;
        RelativeLayout maybeLoveItem;

        /**
         * findViewById returns null for any id missing from the inflated layout; onBindViewHolder
         * uses maybeLoveItem, mTextName, both price views, mImageView, the two layouts,
         * goods_list_tag and rl_root without null checks.
         */
        public OrangeCardHintContentHolder(View v) {
            super(v);
            maybeLoveItem = v.findViewById(R.id.ll_shop_trolley_maybe_love_item);
            mTextName = v.findViewById(R.id.textview_goodsname_left);
            mTextPrice = v.findViewById(R.id.textview_vipprice_left);
            mTextNormalPrice = v.findViewById(R.id.textview_normalprice_left);
            mImageView = v.findViewById(R.id.imageview_left);
            mRlProductPriceLayout = v.findViewById(R.id.rl_product_price_layout);
            mRlLongClickLayout = v.findViewById(R.id.rl_long_click_layout);
            mIvCollectProductButton = v.findViewById(R.id.iv_collect_product_button);
            rl_groupCount = v.findViewById(R.id.rl_groupCount);
            tv_groupNum = v.findViewById(R.id.tv_groupNum);

            cardView = v.findViewById(R.id.cardView);

            rl_product_image_layout = v.findViewById(R.id.rl_product_image_layout);
            ll_label = v.findViewById(R.id.ll_label);
            iv_indicator = v.findViewById(R.id.iv_indicator);

            goods_list_tag = v.findViewById(R.id.goods_list_tag);
            rl_root = v.findViewById(R.id.rl_root);
        }
    }

    /**
     * Views of the membership card header from item_orange_card_hint_head; the fields are public
     * so that onBindViewHolder can toggle them directly.
     */
    public static class OrangeCardHintHeaderHolder extends RecyclerView.ViewHolder {//头布局
        public ImageView iv_card_bg;
        public LinearLayout ll_gifts;
        public ImageView iv_bg_top;
        public LinearLayout ll_priceNote;
        public Button btn_buyTwice;
        public LinearLayout ll_open;
        public TextView tv_toOpenName;
        public LinearLayout ll_opendName;
        public CircularImageView iv_header;
        public TextView tv_phone;
        public TextView tv_expert_time;
        public TextView tv_control;
        public PriceTextViewWithNoMargin tv_sellPrice;
        public PriceLineTextView tv_orignalPrice;
        public ImageView iv_icon_gift;
        public RecyclerView rv_item;
        public TextView tv_savePrice;
        public LinearLayout ll_title;

        public OrangeCardHintHeaderHolder(View v) {
            super(v);
            iv_card_bg = v.findViewById(R.id.iv_card_bg);
            ll_gifts = v.findViewById(R.id.ll_gifts);
            iv_bg_top = v.findViewById(R.id.iv_bg_top);
            ll_priceNote = v.findViewById(R.id.ll_priceNote);
            btn_buyTwice = v.findViewById(R.id.btn_buyTwice);
            ll_open = v.findViewById(R.id.ll_open);
            tv_toOpenName = v.findViewById(R.id.tv_toOpenName);
            ll_opendName = v.findViewById(R.id.ll_opendName);
            iv_header = v.findViewById(R.id.iv_header);
            tv_phone = v.findViewById(R.id.tv_phone);
            tv_expert_time = v.findViewById(R.id.tv_expert_time);
            tv_control = v.findViewById(R.id.tv_control);
            tv_sellPrice = v.findViewById(R.id.tv_sellPrice);
            tv_orignalPrice = v.findViewById(R.id.tv_orignalPrice);
            iv_icon_gift = v.findViewById(R.id.iv_icon_gift);
            rv_item = v.findViewById(R.id.rv_item);
            tv_savePrice = v.findViewById(R.id.tv_savePrice);
            ll_title = v.findViewById(R.id.ll_title);
        }
    }

    /**
     * Returns one row for the header plus one per product: a null or empty list gives 1, and ten
     * products give 11.
     */
    @Override
    public int getItemCount() {
        return maybeloveList != null && maybeloveList.size() != 0 ? maybeloveList.size() + 1 : 1;  //因为要加个头布局
    }

    /**
     * Only stores the response without notifying, so the header shows it at its next bind.
     */
    public void setPlusInfo(PlusCenterResponse plusResponse) {
        this.plusResponse = plusResponse;
    }

    /**
     * Only position 0 is the header; every other position is a product row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        } else {
            return TYPE_CONTENT;
        }
    }


    /**
     * Does nothing for a null or empty list; otherwise it passes the views built by getTagView to
     * GoodsListTags with false as the second argument, and shows it.
     */
    public void setTags(GoodsListTags tags, RelativeLayout rlContent, LayoutInflater inflater, List<TagListInfoBean> tagLists) {
        if (tagLists != null && tagLists.size() > 0) {
            tags.setTags(getTagView(inflater, tagLists, rlContent), false);
            tags.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 创建标签
     */
    private List<View> getTagView(LayoutInflater inflater, List<TagListInfoBean> tagLists, RelativeLayout rlContent) {
        // Builds one inflated tag view per entry with a non-empty name; entries with no name are
        // skipped, and a null list gives an empty result.
        List<View> tagViews = new ArrayList<>();
        if (tagLists == null) {
            return tagViews;
        }
        for (int i = 0; i < tagLists.size(); i++) {
            TagListInfoBean mLabelInfo = tagLists.get(i);
            if (!TextUtils.isEmpty(mLabelInfo.name)) {
                View view = inflater.inflate(R.layout.item_goods_tag_tv, rlContent, false);
                // The FrameLayout.LayoutParams cast below requires textview_label's parent in
                // item_goods_tag_tv to be a FrameLayout.
                TextView tv_label = (TextView) view.findViewById(R.id.textview_label);
                // Style "1" selects the orange-card background and its text color; any other
                // style, including null, gets the default tag look.
                if ("1".equals(mLabelInfo.style)) {//style为1，则用橙意卡特有背景
                    tv_label.setBackgroundResource(R.drawable.special_price_sales_tag_tv_orange_card);
                    tv_label.setTextColor(Color.parseColor("#a37b3a"));
                } else {
                    tv_label.setBackgroundResource(R.drawable.special_price_sales_tag_tv);
                    tv_label.setTextColor(Color.parseColor("#ff5510"));
                }
                tv_label.setText(mLabelInfo.name);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tv_label.getLayoutParams();
                // The left margin grows with the index in the original list, counting skipped
                // entries: index 2 gets 2 dp. Index 0 keeps the margin from the layout.
                if (i != 0) {
                    params.leftMargin = DensityUtil.dip2px(context, 1) * i;
                }
                tv_label.setLayoutParams(params);
                tagViews.add(view);
            }
        }
        return tagViews;
    }

}
