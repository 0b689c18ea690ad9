/*
 * Feeds an ExpandableListView with shopping-cart groups (ShoppingCarItem) and the goods in each
 * group (SkuGoodsInfoEntity), and binds rows through cached view holders. A group row shows
 * promotion labels only for group 0. A child row is built from three sections: a header on the
 * first child and a footer on the last child, both only for groups of one type code, with the
 * goods content between them. Checkbox, quantity, delete and collect actions write into the
 * ShoppingCartManager and then call syncNetAndDataBase. Checkbox and quantity changes sync only
 * while the public status field is FLAG_NORMAL (0), and listeners read status when they fire. Each
 * notifyDataSetChanged call first expands every group.
 */
package com.raltelin.qianheshengyun.app.module.shoptrolley.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.GoodsPropertyEntity;
import com.raltelin.library.common.entity.DalsazaActivityInfo;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.common.entity.ShoppingCarItem;
import com.raltelin.library.common.entity.SkuGoodsInfoEntity;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.WapParams;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DgUtils;
import com.raltelin.qianheshengyun.app.common.util.IntentUtil;
import com.raltelin.qianheshengyun.app.common.util.TextImgRankUtils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;
import com.raltelin.qianheshengyun.app.common.view.FluidLayout;
import com.raltelin.qianheshengyun.app.common.view.NumberCountView;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.common.view.SpecialCrossProductPopView;
import com.raltelin.qianheshengyun.app.entity.ActivitySell;
import com.raltelin.qianheshengyun.app.entity.requestentity.GoodsDetailCollectEntity;
import com.raltelin.qianheshengyun.app.module.event.IntentUtils;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;
import com.raltelin.qianheshengyun.app.module.shoptrolley.ShopCarAsynchronizationDao;
import com.raltelin.qianheshengyun.app.module.shoptrolley.ShoppingCartManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The adapter keeps the caller's list object by reference. Any change the caller makes to that
 * list is seen on the next refresh.
 */
public class NEWshopCarAdapter extends BaseExpandableListAdapter {
    private Activity mActivity;
    private LayoutInflater inflater;
    /**
     * Groups in this list may be null. getChildrenCount, setHeaderOfChild and setfooterOfChild
     * check for null, but getGroup and getChild do not.
     */
    private List< ShoppingCarItem> list;
    /**
     * Public mode switch, FLAG_NORMAL or FLAG_EDIT. Click and quantity listeners compare it when
     * they fire, so a change applies to rows that are already bound.
     */
    public int status = FLAG_NORMAL;
    /**
     * Used only to expand groups in notifyDataSetChanged.
     */
    private ExpandableListView shopTrolleyList;
    private ShoppingCartManager shoppingCartManager;
    public static final int FLAG_NORMAL = 0;
    public static final int FLAG_EDIT = 1;
    private final static String TAG = NEWshopCarAdapter.class.getSimpleName();
    /**
     * Counts notifyDataSetChanged calls. The count is used only in a log line.
     */
    int refreshCount = 0;//刷新次数
    /**
     * Overwritten by every child bind, so it reflects only the row bound last: true when that
     * goods has 1 to 5 items in stock.
     */
    boolean hasStock = false;
    /**
     * A single dialog shared by all collect requests. It is shown when a request begins and closed
     * when it completes.
     */
    ProgressDialog mDialog;


    public NEWshopCarAdapter(Activity activity, List< ShoppingCarItem> list, ExpandableListView shopTrolleyList) {
        // The manager holds the cart state that this adapter reads (labels, able goods) and
        // changes (flags, counts, deletions).
        shoppingCartManager = ShoppingCartManager.getInstance();//初始化数据源
        this.mActivity = activity;
        this.list = list;
        this.shopTrolleyList = shopTrolleyList;
        this.inflater = activity.getLayoutInflater();
        mDialog = ProgressDialogUtils.getProgressDialog(activity.getString(R.string.loading), activity, false);
    }

    @Override
    public int getGroupCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public void notifyDataSetChanged() {
        // Expands each group before the base refresh, so every group, including ones newly added
        // to the list, is always shown open.
        int groupCount = getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            shopTrolleyList.expandGroup(i);
        }

        super.notifyDataSetChanged();

        refreshCount++;
        Log.i(TAG, "刷新次数" + refreshCount);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An index past the end gives 0 children. A null item or a null goods list also gives 0
        // children, because getChild and getChildView both read goods directly.
        if (list != null && list.size() > groupPosition) {
            if (list.get(groupPosition) != null && list.get(groupPosition).goods != null) {
                return list.get(groupPosition).goods.size();
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    public ShoppingCarItem getGroup(int groupPosition) {
        // Expects a valid index, because List.get throws IndexOutOfBoundsException otherwise.
        return list.get(groupPosition);
    }

    @Override
    public SkuGoodsInfoEntity getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).goods.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions. With hasStableIds true, the list treats a row at the same
        // position as the same item across refreshes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentViewHolder parentViewHolder;
        // A view is inflated and its children looked up only the first time. Recycled views get
        // their holder back from the tag.
        if (convertView == null) {
            parentViewHolder = new ParentViewHolder();
            convertView = inflater.inflate(R.layout.label_trolley_salesadv_and_activityinfo, null);
            parentViewHolder.ll_infos_container = (LinearLayout) convertView.findViewById(R.id.ll_infos_container);
            parentViewHolder.ll_sale_infos = (LinearLayout) convertView.findViewById(R.id.ll_sale_infos);
            parentViewHolder.view_gap = convertView.findViewById(R.id.view_gap);
            convertView.setTag(parentViewHolder);
            Log.d(TAG, "parentFindViewById");
        } else {
            parentViewHolder = (ParentViewHolder) convertView.getTag();
        }

        // Labels are salesAdv first, then each non-empty activity_info in order. salesAdv is added
        // only when it is non-empty.
        if (groupPosition == 0 && shoppingCartManager.getAllAbleGoodsNumber() != 0) {//显示标签
            List<String> labelList = new ArrayList<>();
            // getNewSetNetData is read twice and is not null-checked, so it must return data once
            // able goods exist.
            String salesAdv = shoppingCartManager.getNewSetNetData().salesAdv;
            if (!TextUtils.isEmpty(salesAdv)) {
                labelList.add(salesAdv);
            }

            List<DalsazaActivityInfo> activityInfos = shoppingCartManager.getNewSetNetData().activityList;
            if (activityInfos != null) {
                for (DalsazaActivityInfo activityInfo : activityInfos) {
                    if (activityInfo == null) {
                        continue;
                    }
                    String info = activityInfo.getActivity_info();
                    if (!TextUtils.isEmpty(info)) {
                        labelList.add(info);
                    }
                }
            }

            // The label row is rebuilt on every bind because a recycled view still holds the
            // labels it had before.
            parentViewHolder.ll_sale_infos.removeAllViews();
            for (int i = 0; i < labelList.size(); i++) {
                // The inflated root is cast straight to TextView, so the item layout's root must
                // be a TextView.
                View view = View.inflate(mActivity, R.layout.shop_trolley_header_activities_item, null);
                TextView label_tv = (TextView) view;
                String label = labelList.get(i);
                // Finds a bracketed part using an ASCII or a full-width parenthesis. The two sides
                // are searched separately, so "(..）" also matches. Every label here is non-empty.
                int openIndex = label.indexOf('(');
                if (openIndex == -1) {
                    openIndex = label.indexOf('（');
                }

                int closeIndex = label.indexOf(')');
                if (closeIndex == -1) {
                    closeIndex = label.indexOf('）');
                }
                // For example, with the label "Save 10 (today)", openIndex is 8 and closeIndex is
                // 14. The span then covers indexes 8 to 14, which is "(today)", and that text is
                // drawn at 80% size.
                if (openIndex != -1 && closeIndex != -1) {
                    SpannableString spannableStr = new SpannableString(label);
                    RelativeSizeSpan smallSize = new RelativeSizeSpan((float) 0.8);
                    // closeIndex + 1 is used because the end of setSpan is exclusive, so the
                    // closing parenthesis is shrunk too.
                    spannableStr.setSpan(smallSize, openIndex, closeIndex + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    label_tv.setText(spannableStr);
                } else {
                    label_tv.setText(label);
                }

                parentViewHolder.ll_sale_infos.addView(label_tv);
            }

            // The container is hidden when no label was added, for example when salesAdv is empty
            // and no activity has info text.
            if (parentViewHolder.ll_sale_infos.getChildCount() == 0) {
                parentViewHolder.ll_infos_container.setVisibility(View.GONE);
            } else {
                parentViewHolder.ll_infos_container.setVisibility(View.VISIBLE);
            }

            // The gap view separates groups. It is hidden only on the labelled first group.
            parentViewHolder.view_gap.setVisibility(View.GONE);
        } else {
            parentViewHolder.ll_infos_container.setVisibility(View.GONE);
            parentViewHolder.view_gap.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        ContentViewHolder holder = null;
        if (view == null) {
            holder = new ContentViewHolder();
            // Inflating against parent with attachToRoot false keeps the layout params of the
            // row's root.
            view = inflater.inflate(R.layout.shop_trolley_item_new, parent, false);
            holder.tv_move_collet = (TextView) view.findViewById(R.id.tv_move_collet);
            holder.tv_delete = (TextView) view.findViewById(R.id.tv_delete);
            holder.headview = (LinearLayout) view.findViewById(R.id.ll_shop_trilley_head_layout);
            holder.tv_tag_info = (TextView) view.findViewById(R.id.tv_tag_info);
            holder.tv_tag_name = (TextView) view.findViewById(R.id.tv_tag_name);
            holder.tv_tag_right = (TextView) view.findViewById(R.id.tv_tag_right);

            holder.rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
            holder.check = (CheckBox) view.findViewById(R.id.check);
            holder.special_price_tag = (TextView) view.findViewById(R.id.special_price_tag);
            holder.fluidlayout_tag = (FluidLayout) view.findViewById(R.id.fluidlayout_tag);
            holder.tv_stock = (TextView) view.findViewById(R.id.tv_stock);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.price = (PriceTextView) view.findViewById(R.id.price);
            holder.ncv_count = (NumberCountView) view.findViewById(R.id.ncv_count);
            holder.tv_low_stock = (TextView) view.findViewById(R.id.tv_low_stock);
            holder.goods_icon = (ImageView) view.findViewById(R.id.goods_icon);
            holder.standard = (TextView) view.findViewById(R.id.standard);
            holder.standard_lab = (TextView) view.findViewById(R.id.standard_lab);
            holder.style = (TextView) view.findViewById(R.id.style);
            holder.tv_saleout = (TextView) view.findViewById(R.id.tv_saleout);
            holder.style_lab = (TextView) view.findViewById(R.id.style_lab);
            holder.special_price_jiangjia = (TextView) view.findViewById(R.id.special_price_jiangjia);
            holder.image_layout = (RelativeLayout) view.findViewById(R.id.image_layout);
            holder.tt_trolley_derateprice = (PriceTextView) view.findViewById(R.id.tt_trolley_derateprice);
            holder.tt_trolley_payprice = (PriceTextView) view.findViewById(R.id.tt_trolley_payprice);
            holder.rl_footer = (RelativeLayout) view.findViewById(R.id.rl_footer);

            holder.ll_label = (LinearLayout) view.findViewById(R.id.ll_label);
            holder.iv_indicator = (ImageView) view.findViewById(R.id.iv_indicator);
            view.setTag(holder);
            Log.d(TAG, "childFindViewById");
        } else {
            holder = (ContentViewHolder) view.getTag();
        }

        // When the group index is out of range, the view is returned unbound. The child index is
        // not checked here.
        if (list == null || list.size() <= groupPosition) {
            return view;
        }

        // Header, content and footer each set their own visibility and texts on every bind, so a
        // recycled row does not keep another goods' state.
        setHeaderOfChild(list.get(groupPosition), holder, groupPosition, childPosition);
        setContentOfChild(groupPosition, list.get(groupPosition).goods.get(childPosition), holder);
        setfooterOfChild(list.get(groupPosition), holder, groupPosition, childPosition);
        // Swipe listeners are replaced on every bind so that they act on the goods currently shown
        // in this row.
        setSwipeClick(list.get(groupPosition).goods.get(childPosition), holder);
        return view;
    }

    /**
     * Wires the row's swipe actions: delete removes the goods at once, and move-to-collect sends
     * collect request flag 1, which deletes the goods only after the server reports success.
     */
    private void setSwipeClick(final SkuGoodsInfoEntity skuInfo, ContentViewHolder holder) {
        holder.tv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteGoods(skuInfo);
            }
        });

        holder.tv_move_collet.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                collectGoods(1, skuInfo);
            }
        });
    }

    /**
     * Wraps the single goods in a list for the manager's batch delete, then syncs. Unlike quantity
     * and checkbox changes, this syncs even when status is FLAG_EDIT.
     */
    private void deleteGoods(SkuGoodsInfoEntity skuInfo) {
        List<SkuGoodsInfoEntity> deleteGoodsList = new ArrayList<>();
        deleteGoodsList.add(skuInfo);
        shoppingCartManager.deleteGoodsInAbleList(deleteGoodsList);
        shoppingCartManager.syncNetAndDataBase(mActivity.getApplication(), 0);
    }

    /**
     * flag becomes the request's operateType, and the swipe action passes 1. On result code 1 the
     * goods is deleted from the cart, so a successful collect also removes it. The progress dialog
     * brackets the request through onHttpRequestBegin and onHttpRequestComplete.
     */
    public void collectGoods(int flag, final SkuGoodsInfoEntity skuInfo) {
        DgUtils.collectGoods(skuInfo.getProduct_code());
        HttpHelper httpHelper = new HttpHelper(mActivity);
        GoodsDetailCollectEntity collectEntity = new GoodsDetailCollectEntity();
        // When the goods has no SKU code, skuCode is left unset. The price and the single product
        // code are always sent.
        if (!TextUtils.isEmpty(skuInfo.getSku_code())) {
            collectEntity.skuCode = skuInfo.getSku_code();
        }
        collectEntity.skuPrice = String.valueOf(skuInfo.getSku_price());
        collectEntity.setOperateType(String.valueOf(flag));
        List<String> productCode = new ArrayList<>();
        productCode.add(skuInfo.getProduct_code());
        collectEntity.setProductCode(productCode);
        // The same API name is used both to build the signed request parameters and as the URL
        // suffix.
        RequestParams params = JYHttpHandler.getRequest(mActivity, collectEntity, "com_cmall_familyhas_api_APiCollectionProduct");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiCollectionProduct", params, BaseResponse.class, new RequestListener() {

            @Override
            public void onHttpRequestSuccess(String requestUrl, HttpContext requestContext) {
                // If the URL is empty or there is no response object, nothing is shown and the
                // cart is not changed.
                if (!TextUtils.isEmpty(requestUrl) && requestContext != null && requestContext.getResponseObject() != null) {
                    BaseResponse resObject = (BaseResponse) requestContext.getResponseObject();
                    // Only result code 1 counts as success. Any other code shows the server's
                    // message, and the goods stays in the cart.
                    if (resObject.getResultCode() == 1) {
                        ToastUtils.showToast(mActivity.getApplicationContext(), mActivity.getString(R.string.collect_success));
                        deleteGoods(skuInfo);
                    } else {
                        ToastUtils.showToast(mActivity.getApplicationContext(), resObject.getResultMessage());
                    }
                }
            }

            @Override
            public void onHttpRequestFailed(String requestUrl, HttpContext requestContext) {
                // Failure handling is left to the base listener. Closing the dialog is left to
                // onHttpRequestComplete.
                super.onHttpRequestFailed(requestUrl, requestContext);
            }

            @Override
            public void onHttpRequestCancel(String requestUrl, HttpContext requestContext) {
            }

            @Override
            public void onHttpRequestComplete(String requestUrl, HttpContext requestContext) {
                ProgressDialogUtils.CloseProgressDialog(mDialog);
            }

            @Override
            public void onHttpRequestBegin(String requestUrl) {
                mDialog.show();
            }
        });

    }

    /**
     * Binds the activity header, which is shown only above the first child of a group whose type
     * equals the code compared below. Every other row hides the header and returns early.
     */
    private void setHeaderOfChild(final ShoppingCarItem item, ContentViewHolder holder, final int groupPosition, final int childPosition) {
        if (item == null) {
            return;
        }

        String type = "";
        // When the group index is out of range, type stays empty, so the header is hidden.
        if (list != null && groupPosition < list.size()) {
            type = list.get(groupPosition).type;
        }

        if (!"4497472600010008".equals(type) || childPosition != 0) {//处理标签
            holder.headview.setVisibility(View.GONE);
            return;
        }

        // flagAddOrder "10000" shows the right-hand text with no arrow, and "10001" shows an arrow
        // and hides that text. Any other value leaves these two views as the recycled row had
        // them.
        if ("10000".equals(item.flagAddOrder)) {
            holder.tv_tag_info.setCompoundDrawables(null, null, null, null);
            holder.tv_tag_right.setVisibility(View.VISIBLE);
        } else if ("10001".equals(item.flagAddOrder)) {
            Drawable drawable = mActivity.getResources().getDrawable(R.drawable.arrow);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are
            // set to its intrinsic minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tv_tag_info.setCompoundDrawables(null, null, drawable, null);
            holder.tv_tag_right.setVisibility(View.GONE);
        }
        if (item.event != null) {
            // A two-character tag name gets a space between its characters, so "AB" is shown as "A
            // B". Names of other lengths are shown unchanged.
            if (item.event.tagname.length() == 2) {
                holder.tv_tag_name.setText(item.event.tagname.charAt(0) + " " + item.event.tagname.charAt(1));
            } else {
                holder.tv_tag_name.setText(item.event.tagname);
            }
            //活动类型的背景颜色
            setBackGround(holder.tv_tag_name, item.event.eventNameColor);
            holder.tv_tag_info.setText(item.event.description);

            // A header click always records a resource click, using groupPosition as the rank.
            // forwardType "100001" opens the event list with the group's times, pay money and
            // event code. "100002" posts an openWap task with forwardVal as the url. Any other
            // type only records the click.
            holder.headview.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecordAgent2FZ.getInstance().resourceClick(mActivity, new ResourceClick.
                            Builder().
                            page_name("购物车").
                            resource_name("购物车满减_点击").
                            resource_rank(String.valueOf(groupPosition)).
                            buildMap());
                    if ("100001".equals(item.event.forwardType)) {
                        RecordAgent.onEvent(mActivity, "1673");
                        ActivitySell activitySell = new ActivitySell();
                        activitySell.setForwardVal(item.event.forwardVal);
                        activitySell.setEndTime(item.end_time);
                        activitySell.setStartTime(item.start_time);
                        activitySell.setPayMoney(item.payMoney);
                        activitySell.setActivityCode(item.eventCode);
                        IntentUtils.intoEventListActivity(mActivity, activitySell, "0");
                    } else if ("100002".equals(item.event.forwardType)) {
                        Intent intent = new Intent();
                        intent.putExtra("url", item.event.forwardVal);
                        DalsazaIntent dalsazaIntent = new DalsazaIntent(BaseProductDetailActivity.class.getName(), intent, null);
                        WapParams params = new WapParams("WAP_MANAGER", "openWap", mActivity, null);
                        params.setDalsazaIntent(dalsazaIntent);
                        EventSubBus.getInstance().postTask("WAP_MANAGER", params);
                    }
                }
            });
        } else {
            // With no event, the click listener and both texts are cleared, so a recycled header
            // cannot open another group's activity.
            holder.headview.setOnClickListener(null);
            holder.tv_tag_name.setText("");
            holder.tv_tag_info.setText("");
        }
        holder.headview.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the view with a rounded rectangle of the given color, with a 2dp radius, for example
     * "#FF5510". A null or unparsable color makes parseColor throw. The exception is caught and
     * the view keeps its previous background.
     */
    private void setBackGround(View view, String color) {
        try {
            int colorId = Color.parseColor(color);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(colorId);
            drawable.setCornerRadius(DensityUtil.dip2px(mActivity, 2));
            view.setBackgroundDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
            //不做任何处理，保留原状态
        }
    }

    /**
     * 设置购物车商品内容
     */
    private void setContentOfChild(final int groupPosition, final SkuGoodsInfoEntity skuInfo, ContentViewHolder holder) {
        if (skuInfo == null) {
            return;
        }
        // The counter's click-to-edit dialog is enabled on every bind, and each opening of the
        // dialog is recorded as an event.
        holder.ncv_count.openEditOnClickListener();
        holder.ncv_count.setOnShowDialogListener(new NumberCountView.OnShowDialogListener() {
            @Override
            public void showDialog() {
                RecordAgent.onEvent(mActivity, "1147"); //跟踪
            }
        });
        // Both modes enable the counter from the goods' isEdited value, so status does not change
        // this setting.
        switch (status) {
            case FLAG_NORMAL:
                holder.ncv_count.setEnabled(skuInfo.isEdited());
                break;
            case FLAG_EDIT:
                holder.ncv_count.setEnabled(skuInfo.isEdited());
                break;
        }
        // Only chooseFlag "1" shows as checked. Any other value, including null, shows as
        // unchecked.
        holder.check.setChecked("1".equals(skuInfo.getChooseFlag()));
        holder.check.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                boolean isChecked = false;
                boolean isSpecialCrossChecked = false;
                for (ShoppingCarItem item : list) {
                    if ("1".equals(item.chooseFlag)) {
                        isChecked = true;
                        for (SkuGoodsInfoEntity goodsInfo : item.goods) {
                            if ("1".equals(goodsInfo.getChooseFlag()) && "Y".equals(goodsInfo.getIsSpecialCrossProduct())) {
                                isSpecialCrossChecked = true;
                                break;
                            }
                        }
                    }
                }

                // && binds tighter than ||, so a conflict is either a chosen special goods with a
                // tapped "N" goods, or no chosen special goods with a tapped "Y" goods, and both
                // need isChecked. For example, with isChecked true, isSpecialCrossChecked false
                // and a tapped "Y" goods, the popup is shown. A flag other than "Y" or "N" never
                // conflicts.
                if (isChecked && (isSpecialCrossChecked && "N".equals(skuInfo.getIsSpecialCrossProduct()) || !isSpecialCrossChecked && "Y".equals(skuInfo.getIsSpecialCrossProduct()))) {
                    SpecialCrossProductPopView specialCrossProductPopView = new SpecialCrossProductPopView(mActivity, "取消", "确认", "此商品独立付款，是否放弃已选择商品？", new SpecialCrossProductPopView.Callback() {
                        @Override
                        public void success(boolean special) {
                            if (special) {
                                // Walks the manager's able, nonzero list rather than the adapter's
                                // list. A single sync follows the loop.
                                for (ShoppingCarItem item : shoppingCartManager.getAbleListAndNoZero()) {
                                    for (SkuGoodsInfoEntity goodsInfo : item.goods) {
                                        // On confirm, this SKU becomes the only chosen goods.
                                        // Every goods is marked as changed, and the local DAO is
                                        // set to the flag just set.
                                        if (skuInfo.getSku_code().equals(goodsInfo.getSku_code())) {
                                            goodsInfo.setChooseFlag("1");
                                        } else {
                                            goodsInfo.setChooseFlag("0");
                                        }
                                        goodsInfo.setOption(1);
                                        ShopCarAsynchronizationDao.getInstance().setGoodsChooseFlag(goodsInfo.getSku_code(), goodsInfo.getChooseFlag());
                                    }
                                }
                                shoppingCartManager.syncNetAndDataBase(mActivity.getApplication(), 0);
                            } else {
                                ((CheckBox) v).setChecked(false);
                            }
                        }
                    });
                    specialCrossProductPopView.show(v);
                } else {
                    // Without a conflict, the choice is toggled through the manager as usual.
                    updateCheckBoxState(skuInfo);
                }
            }
        });

        //标签
        if (!TextUtils.isEmpty(skuInfo.getProClassifyTag())) {
            // When the goods has a classify tag, a label image is loaded together with the name
            // into the name view. Otherwise the plain name is set.
            new TextImgRankUtils().loadLableImage(mActivity, skuInfo.getProClassifyTag(), skuInfo.getSku_name(), holder.name);
        } else {
            holder.name.setText(skuInfo.getSku_name());
        }

        // Sets the sold-out overlay background to alpha 150 out of 255 on every bind.
        holder.tv_saleout.getBackground().setAlpha(150);
        // Checks are made in order: stock flag "0", then a count over the order limit, then a
        // count over the stock. For example, with sku_num 6, limit 5 and stock 3, the limit
        // message wins because it is checked first, and the sold-out overlay stays hidden.
        if ("0".equals(skuInfo.getFlag_stock())) {
            holder.tv_saleout.setVisibility(View.VISIBLE);
            holder.tv_low_stock.setText("库存不足");
            holder.tv_low_stock.setVisibility(View.VISIBLE);
        } else {
            if (skuInfo.getSku_num() > skuInfo.getLimit_order_num()) {
                // The limit_buy string is formatted with the limit number, which gives the message
                // shown when the count exceeds the limit.
                holder.tv_low_stock.setText(String.format(mActivity.getResources().getString(R.string.limit_buy), skuInfo.getLimit_order_num()));
                holder.tv_low_stock.setVisibility(View.VISIBLE);
                holder.tv_saleout.setVisibility(View.GONE);
            } else if (skuInfo.getSku_num() > skuInfo.getSku_stock()) {
                holder.tv_saleout.setVisibility(View.VISIBLE);
                holder.tv_low_stock.setText("库存不足");
                holder.tv_low_stock.setVisibility(View.VISIBLE);
                LogUtils.i(mActivity.getClass().getName(), "库存不足: " + "商品名称：" + skuInfo.getSku_name());
            } else {
                holder.tv_low_stock.setVisibility(View.GONE);
                holder.tv_saleout.setVisibility(View.GONE);
            }
        }

        int stock = skuInfo.getSku_stock();
        // A low-stock hint is shown only for a stock of 1 to 5, for example "还剩3件" for a stock of
        // 3. A stock of 0 or more than 5 hides the hint.
        if (stock > 0 && stock <= 5) {
            hasStock = true;
            holder.tv_stock.setVisibility(View.VISIBLE);
            holder.tv_stock.setText("还剩" + stock + "件");
        } else {
            hasStock = false;
            holder.tv_stock.setVisibility(View.GONE);
        }

        // The counter's range is 1 to the order limit, and it starts at the goods' current count.
        holder.ncv_count.setMinValue(1);
        holder.ncv_count.setMaxValue(skuInfo.getLimit_order_num());
        holder.ncv_count.setDefaultCount(skuInfo.getSku_num());
        // Every callback stores the new count in the manager. The count is synced only while
        // status is 0, so in edit mode it is only stored in the manager.
        holder.ncv_count.setOnNumChangedListener(new NumberCountView.OnNumChangedListener() {
            @Override
            public void onMinWarning(NumberCountView numberCountView, int currentValue) {
                // Locale.CHINA fixes the number format used in the min_notice message.
                ToastUtils.showToast(mActivity, String.format(Locale.CHINA, mActivity.getResources().getString(R.string.min_notice), currentValue));
                shoppingCartManager.setSkuGoodsNum(skuInfo.getSku_code(), currentValue);
                if (status == 0) {
                    shoppingCartManager.syncNetAndDataBase(mActivity.getApplication(), 0);
                }
            }

            @Override
            public void onMaxWarning(NumberCountView numberCountView, int currentValue) {
                ToastUtils.showToast(mActivity, String.format(Locale.CHINA, mActivity.getResources().getString(R.string.max_notice), currentValue));
                shoppingCartManager.setSkuGoodsNum(skuInfo.getSku_code(), currentValue);
                if (status == 0) {
                    shoppingCartManager.syncNetAndDataBase(mActivity.getApplication(), 0);
                }
            }

            @Override
            public void onChanged(NumberCountView view, int currentCount, int previousCount) {
                Log.i("ZHB", "购物车 添加删除按钮点击 ");
                shoppingCartManager.setSkuGoodsNum(skuInfo.getSku_code(), currentCount);
                if (status == 0) {
                    shoppingCartManager.syncNetAndDataBase(mActivity.getApplication(), 0);
                }
            }
        });
        // The price is passed as text by string concatenation of the numeric value.
        holder.price.setTextContent(skuInfo.getSku_price() + "");

        // Reads two properties only when there are at least two. The first is shown as style and
        // the second as standard. A goods with fewer properties clears the recycled text.
        if (skuInfo.hasGoodsProperties() && skuInfo.getSku_property().size() >= 2) {
            List<GoodsPropertyEntity> propertyEntitys = skuInfo.getSku_property();
            GoodsPropertyEntity styleProperty = propertyEntitys.get(0);
            if (styleProperty != null) {
                holder.style_lab.setText(styleProperty.getPropertyKey() + ":");
                holder.style.setText(styleProperty.getPropertyValue());
            }
            GoodsPropertyEntity standardProperty = propertyEntitys.get(1);
            // A null second property is skipped.
            if (standardProperty != null) {
                holder.standard_lab.setText(" " + standardProperty.getPropertyKey() + ":");
                holder.standard.setText(standardProperty.getPropertyValue());
            }
        } else {
            holder.style_lab.setText("");
            holder.style.setText("");
            holder.standard_lab.setText("");
            holder.standard.setText("");
        }

        // Tags are rebuilt on each bind. Style "1" uses the orange card colors and any other style
        // uses the default tag colors. Each tag uses 10sp text, 3dp by 1dp padding and 2dp side
        // margins.
        if (skuInfo.getTagInfoList() != null && skuInfo.getTagInfoList().size() > 0) {
            holder.fluidlayout_tag.setVisibility(View.VISIBLE);
            holder.fluidlayout_tag.removeAllViews();
            holder.fluidlayout_tag.setGravity(Gravity.CENTER);
            for (SkuGoodsInfoEntity.TagInfo tagInfo : skuInfo.getTagInfoList()) {
                TextView textView = new TextView(mActivity);
                textView.setTextSize(10);
                textView.setPadding(DensityUtil.dip2px(mActivity, 3), DensityUtil.dip2px(mActivity, 1), DensityUtil.dip2px(mActivity, 3), DensityUtil.dip2px(mActivity, 1));
                if ("1".equals(tagInfo.getStyle())) {
                    textView.setTextColor(mActivity.getResources().getColor(R.color.text_color_orange_card));
                    textView.setBackgroundResource(R.drawable.special_price_sales_tag_tv_orange_card);
                } else {
                    textView.setTextColor(mActivity.getResources().getColor(R.color.color_ff5510));
                    textView.setBackgroundResource(R.drawable.special_price_sales_tag_tv);
                }
                textView.setText(tagInfo.getName());
                FluidLayout.LayoutParams layoutParams = new FluidLayout.LayoutParams(FluidLayout.LayoutParams.WRAP_CONTENT, FluidLayout.LayoutParams.WRAP_CONTENT);
                int margin = DensityUtil.dip2px(mActivity, 2);
                layoutParams.setMargins(margin, 0, margin, 0);
                holder.fluidlayout_tag.addView(textView, layoutParams);
            }
        } else {
            holder.fluidlayout_tag.setVisibility(View.GONE);
        }

        // Glide shows the placeholder while loading. A null or empty URL sets the default icon
        // directly, so a recycled image is not left behind.
        String totalImg = skuInfo.getPic_url();
        if (totalImg != null && !totalImg.isEmpty()) {
            Glide.with(mActivity).load(totalImg).placeholder(R.drawable.defaulticon_mid).into(holder.goods_icon);
        } else {
            holder.goods_icon.setImageResource(R.drawable.defaulticon_mid);
        }

        // A tap on the row opens goods detail only in normal mode and only when the network check
        // passes. In edit mode the tap does nothing.
        holder.rl_content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == FLAG_NORMAL) {
                    if (!NetUtil.checkNetWork(mActivity)) {
                        ToastUtils.showToast(mActivity, R.string.net_exception);
                        return;
                    }

                    RecordAgent.onEvent(mActivity, "1151");
                    IntentUtil.startGoodDetail(mActivity, skuInfo.getProduct_code(), "intent_jump_from_home");
                }
            }
        });

        // The price-drop title is cleared as well as hidden when empty, so a recycled row cannot
        // show the previous goods' title.
        if (!TextUtils.isEmpty(skuInfo.sub_price_title)) {
            holder.special_price_jiangjia.setVisibility(View.VISIBLE);
            holder.special_price_jiangjia.setText(skuInfo.sub_price_title);
        } else {
            holder.special_price_jiangjia.setVisibility(View.GONE);
            holder.special_price_jiangjia.setText("");
        }
    }

    /**
     * Toggles the choice based on the entity's current flag: "1" becomes "0", and any other value
     * becomes "1". In normal mode the change is synced and one event is recorded. In edit mode
     * only a different event is recorded.
     */
    private void updateCheckBoxState(SkuGoodsInfoEntity skuInfo) {
        if ("1".equals(skuInfo.getChooseFlag())) {
            shoppingCartManager.setGoodsforCheked(skuInfo.getSku_code(), "0");
        } else {
            shoppingCartManager.setGoodsforCheked(skuInfo.getSku_code(), "1");
        }

        if (status == 0) {
            RecordAgent.onEvent(mActivity, "1155");
            shoppingCartManager.syncNetAndDataBase(mActivity.getApplication(), 0);
        } else {
            RecordAgent.onEvent(mActivity, "1146"); // 点击产品选择框
        }
    }

    /**
     * The footer with the group's derate and pay money is shown only under the last child of
     * groups with the matching type code. For example, in a group of 3 goods it appears on
     * childPosition 2, because 2 + 1 == 3.
     */
    private void setfooterOfChild(ShoppingCarItem item, ContentViewHolder holder, int groupPosition, int childPosition) {
        if (item == null) {
            return;
        }

        String type = "";
        if (list != null && groupPosition < list.size()) {
            type = list.get(groupPosition).type;
        }

        if ("4497472600010008".equals(type) && childPosition + 1 == getChildrenCount(groupPosition)) {
            holder.tt_trolley_derateprice.setTextContent(item.derateMoney + "");
            holder.tt_trolley_payprice.setTextContent(item.payMoney + "");
            holder.rl_footer.setVisibility(View.VISIBLE);
        } else {
            holder.rl_footer.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are never selectable. Taps are handled instead by the click listeners on the
        // row's own views.
        return false;
    }

    /**
     * Caches the group row's label container, label row and gap view.
     */
    class ParentViewHolder {
        public LinearLayout ll_sale_infos,ll_infos_container;
        public View view_gap;
    }

    /**
     * Caches the child row's views. They are looked up once at inflation and reused through the
     * view tag.
     */
    class ContentViewHolder {
        public RelativeLayout rl_content;
        public CheckBox check;
        public TextView special_price_jiangjia;
        public TextView special_price_tag;
        public FluidLayout fluidlayout_tag;
        public ImageView goods_icon;
        public TextView name;
        public RelativeLayout image_layout;
        public PriceTextView price;
        public TextView style;
        public TextView style_lab;
        public TextView standard;
        public TextView standard_lab;
        public NumberCountView ncv_count;
        public TextView tv_low_stock;
        public RelativeLayout rl_footer;
        public TextView tv_stock;
        public TextView tv_saleout;

        public PriceTextView tt_trolley_derateprice;
        public PriceTextView tt_trolley_payprice;

        public LinearLayout headview;
        public TextView tv_move_collet; // 移到收藏
        public TextView tv_delete; // 删除
        private LinearLayout ll_label;
        private ImageView iv_indicator;

        public TextView tv_tag_name;
        public TextView tv_tag_info;
        public TextView tv_tag_right;
    }

}
