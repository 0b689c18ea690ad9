/*
 * Shows a gallery of add-on repurchase products, lets the user pick some into a list below it, and
 * submits the picks to the shopping cart. onCreate reads the bill total and a RepurchaseEvent from
 * the intent. It then wires up the pager, the picked-goods list, the confirm button and an RxBus
 * subscription, and only after that requests the first product page. Loaded products go into
 * mDataList, which the pager adapter shares. Picks live in selectedList and skuCodeList, and every
 * change to them rebuilds selectSkuCode and jjgPrice, which the confirm request sends. onDestroy
 * disposes the bus subscription.
 */
package com.raltelin.qianheshengyun.app.module.rushtobuy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obtaren.ANSAutoPageTracker;
import com.bumptech.glide.Glide;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.FastDoubleClickUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.library.view.TwoBallRotationProgressBar;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DoubleUtil;
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.RxBusBaseMessage;
import com.raltelin.qianheshengyun.app.common.util.TextImgRankUtils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.entity.responseentity.RepurchaseEvent;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;
import com.raltelin.qianheshengyun.app.module.rushtobuy.adapter.GoodsListAdapter;
import com.raltelin.qianheshengyun.app.module.rushtobuy.entity.ApiGetRepurchaseProductResult;
import com.raltelin.qianheshengyun.app.module.rushtobuy.entity.JjgouGoBuyEntityReq;
import com.raltelin.qianheshengyun.app.module.rushtobuy.entity.OneDollarRepurchaseReq;
import com.raltelin.qianheshengyun.app.module.rushtobuy.entity.OneDollarRepurchaseResponse;
import com.kf5.sdk.system.utils.ToastUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements the page-tracker interface, so page properties come from registerPageProperties;
 * registerPageUrl supplies null.
 */
public class NewRepurchaseActivity extends BaseActivity implements ANSAutoPageTracker {

    ViewPager viewPager;
    private ListView lv_goods;
    private TextView tv_confirm;
    private RelativeLayout rl_top;
    TwoBallRotationProgressBar twoball_loading;

    RepurchaseViewPagerAdapter repurchaseViewPagerAdapter;
    GoodsListAdapter goodsListAdapter;
    /**
     * 1-based page number passed to httpPost. requestListener increments it after every success
     * callback, and only page 1 shows the loading spinner.
     */
    int curPage = 1;
    /**
     * Every product loaded so far. The pager adapter holds this same list instance, so appending
     * here and calling notifyDataSetChanged updates the gallery. It is also where jjg_price is
     * looked up for each picked SKU.
     */
    private List<ApiGetRepurchaseProductResult> mDataList = new ArrayList<>();
    /**
     * Products added through a card's add icon, in tap order. The list is shared with
     * GoodsListAdapter, and its size drives the confirm label, the 10-item cap and the row height
     * used in setLocation.
     */
    private List<ApiGetRepurchaseProductResult> selectedList = new ArrayList<>();
    /**
     * Starts as the intent extra and is replaced by the event in each successful product response.
     * A flag of "0" blocks both adding and confirming, and getRepurchase_num caps how many SKUs
     * can be picked.
     */
    RepurchaseEvent repurchaseEvent;
    /**
     * Copied once in onCreate; the later checks call repurchaseEvent.getFlag() directly.
     */
    String flag = "";
    int curPosition = 0;//当前展示的viewpager的位置
    /**
     * SKU codes of the picked products, handed to GoodsListAdapter at construction. The bus
     * handler reassigns it to the list carried in a code-102 message.
     */
    List<String> skuCodeList = new ArrayList<>();
    /**
     * Comma-joined SKU codes with a trailing comma; for example, picks A and B give "A,B,". It is
     * empty when nothing is picked and is sent in both the product query and the cart request.
     */
    String selectSkuCode = "";
    double jjgPrice;//已选商品一元购价格总和
    double totalPrice;//已购商品的账单价格
    private Disposable busDisposable;

    /**
     * Shared callback for every product query made by httpPost.
     */
    RequestListener requestListener = new RequestListener() {
        @Override
        public void onHttpRequestBegin(String url) {
            super.onHttpRequestBegin(url);
            // The spinner appears only for the first page; it is hidden again in the failure and
            // complete callbacks.
            if (curPage == 1)
                twoball_loading.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHttpRequestSuccess(String url, HttpContext context) {
            super.onHttpRequestSuccess(url, context);
            OneDollarRepurchaseResponse oneDollarRepurchaseResponse = (OneDollarRepurchaseResponse) context.getResponseObject();
            // A result code of 1 means success. Any other non-null response shows the server's
            // message. A null response changes nothing, but curPage still advances.
            if (oneDollarRepurchaseResponse != null && oneDollarRepurchaseResponse.getResultCode() == 1) {
                if (curPage == 1) {
                    // On page 1 an empty product list is skipped; later pages are appended
                    // unchanged.
                    if (oneDollarRepurchaseResponse.getProductList().size() != 0) {
                        mDataList.addAll(oneDollarRepurchaseResponse.getProductList());
                    }
                } else {
                    mDataList.addAll(oneDollarRepurchaseResponse.getProductList());
                }
                // The server's event replaces the intent's event, so later flag and limit checks
                // use the latest values.
                repurchaseEvent = oneDollarRepurchaseResponse.getRepurchaseEvent();
                // Because getItemPosition returns POSITION_NONE, this rebuilds every card view and
                // so refreshes the add/ok icons.
                repurchaseViewPagerAdapter.notifyDataSetChanged();
                // Hands the list adapter the new event, only this response's products, and the
                // server's select count.
                goodsListAdapter.notifyRepurchaseEvent(repurchaseEvent, oneDollarRepurchaseResponse.getProductList(),
                        oneDollarRepurchaseResponse.getSelectCount());
            } else if (oneDollarRepurchaseResponse != null) {
                ToastUtils.showToast(NewRepurchaseActivity.this, oneDollarRepurchaseResponse.getResultMessage());
            }
            // Runs after every success callback whatever the result code; the failure callback
            // does not advance the page.
            curPage++;
        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext context) {
            super.onHttpRequestFailed(url, context);
            twoball_loading.setVisibility(View.GONE);
        }

        @Override
        public void onHttpRequestComplete(String url, HttpContext context) {
            twoball_loading.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_repurchase);
        setSwipeBackEnable(false);
        setStartTranslucent(true);
        viewPager = this.findViewById(R.id.viewPager);
        lv_goods = this.findViewById(R.id.lv_goods);
        tv_confirm = this.findViewById(R.id.tv_confirm);
        rl_top = this.findViewById(R.id.rl_top);
        twoball_loading = this.findViewById(R.id.twoball_loading);

        // Falls back to 0.00 when the caller put no "totalPrice" extra.
        totalPrice = getIntent().getDoubleExtra("totalPrice", 0.00);
        // The intent must carry "repurchaseEvent"; without it, the getFlag call on the next line
        // throws NullPointerException.
        repurchaseEvent = (RepurchaseEvent) getIntent().getSerializableExtra("repurchaseEvent");
        flag = repurchaseEvent.getFlag();
        repurchaseViewPagerAdapter = new RepurchaseViewPagerAdapter(NewRepurchaseActivity.this, mDataList);
        // Keeps three pages on each side of the current one attached. Together with the 20dp page
        // margin and GalleryTransformer, this shapes the gallery layout.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageMargin(DensityUtil.dip2px(this, 20));
        viewPager.setPageTransformer(false, new GalleryTransformer());
        viewPager.setAdapter(repurchaseViewPagerAdapter);

        // Only onPageSelected does any work: it records the shown position in curPosition.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }


            @Override
            public void onPageSelected(int position) {
                curPosition = position;
            }
        });

        // An alpha of 200 out of 255 makes the top bar's background partly transparent.
        rl_top.getBackground().setAlpha(200);
        goodsListAdapter = new GoodsListAdapter(this, selectedList, skuCodeList);
        // The adapter reports the picked count as a string; for example, "3" gives the label
        // 一键加购（3）. setLocation then re-lays out the list and the button.
        goodsListAdapter.setCallBackListSizeListner(new GoodsListAdapter.CallBackListSizeListner() {
            @Override
            public void callback(String size) {
                tv_confirm.setText("一键加购（" + size + "）");
                setLocation();
            }
        });
        lv_goods.setAdapter(goodsListAdapter);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Ignores rapid repeat taps so the cart request is not posted twice.
                if (FastDoubleClickUtil.isFastDoubleClick()) {
                    return;
                }

                // This is the same flag-"0" gate as the add icon, so nothing is submitted before
                // the event's condition is met.
                if ("0".equals(repurchaseEvent.getFlag())) {

                    ToastUtil.showToast(NewRepurchaseActivity.this, "您还没有凑单成功,不能换购");
                    return;
                }
                HttpHelper httpHelper = new HttpHelper(NewRepurchaseActivity.this);
                JjgouGoBuyEntityReq jjgouGoBuyEntityReq = new JjgouGoBuyEntityReq();
                // jjgPrice is sent as its String.valueOf form; for example, 1.0 + 2.5 is sent as
                // "3.5".
                jjgouGoBuyEntityReq.setSumRepurchaseMoney(String.valueOf(jjgPrice));
                jjgouGoBuyEntityReq.setSkuCodes(selectSkuCode);
                jjgouGoBuyEntityReq.setJjgEventCode(repurchaseEvent.getEvent_code());
                jjgouGoBuyEntityReq.setChannelId("449747430001");
                // The same method name is used both to build the request params and as the suffix
                // of ERP_URL, so the two must match.
                RequestParams params = JYHttpHandler.getRequest(NewRepurchaseActivity.this, jjgouGoBuyEntityReq, "com_cmall_familyhas_api_APiUpdateJJGProductForShopCart");
                httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiUpdateJJGProductForShopCart", params, BaseResponse.class, new RequestListener() {
                    @Override
                    public void onHttpRequestBegin(String url) {
                        super.onHttpRequestBegin(url);
                    }

                    @Override
                    public void onHttpRequestSuccess(String url, HttpContext context) {
                        super.onHttpRequestSuccess(url, context);
                        BaseResponse baseResponse = (BaseResponse) context.getResponseObject();
                        // On result 1 this records event "2071", shows a success toast, sets
                        // RESULT_OK for the caller and closes the page.
                        if (baseResponse.getResultCode() == 1) {
                            RecordAgent.onEvent(NewRepurchaseActivity.this, "2071");
                            ToastUtils.showToast(NewRepurchaseActivity.this, "换购成功！");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // Any other result shows the server's message and leaves the page open
                            // for another try.
                            ToastUtils.showToast(NewRepurchaseActivity.this, baseResponse.getResultMessage());
                        }
                    }

                    @Override
                    public void onHttpRequestFailed(String url, HttpContext context) {
                        super.onHttpRequestFailed(url, context);
                    }

                    @Override
                    public void onHttpRequestComplete(String url, HttpContext context) {
                        super.onHttpRequestComplete(url, context);
                    }
                });
            }
        });

        // Listens on bus channel 25801 and handles only code 102. That code replaces skuCodeList
        // with the message object, rebuilds selectSkuCode and jjgPrice, and refreshes the pager.
        busDisposable = RxBus.getInstance().tObservable(25801, RxBusBaseMessage.class)
                .subscribe(new Consumer<RxBusBaseMessage>() {
                    @Override
                    public void accept(RxBusBaseMessage busMessage) throws Exception {
                        switch (busMessage.getCode()) {
                            case 102:
                                selectSkuCode = "";
                                jjgPrice = 0.00;
                                skuCodeList = (List<String>) busMessage.getObject();
                                // For example, with skuCodeList ["A","B"] and mDataList prices A
                                // "1.00" and B "2.50", the result is "A,B," and 3.5. A SKU that is
                                // not found in mDataList is still added to the string but adds
                                // nothing to the price.
                                for (int i = 0; i < skuCodeList.size(); i++) {
                                    selectSkuCode = selectSkuCode + skuCodeList.get(i) + ",";
                                    for (ApiGetRepurchaseProductResult apiGetRepurchaseProductResult : mDataList) {
                                        if (skuCodeList.get(i).equals(apiGetRepurchaseProductResult.getSku_code())) {
                                            jjgPrice += Double.parseDouble(apiGetRepurchaseProductResult.getJjg_price());
                                            break;
                                        }
                                    }
                                }
                                repurchaseViewPagerAdapter.notifyDataSetChanged();
                                break;
                            default:
                                break;
                        }

                    }
                });

        // The first page is requested last, so the adapters and listeners already exist when its
        // callbacks run.
        httpPost(curPage);
    }

    /**
     * Decides where the confirm button goes by measuring the room from the list's top edge to the
     * screen bottom. That room, minus the 40dp button, its 10dp bottom margin and 26dp for each
     * selected row, is what is left.
     */
    private void setLocation() {
        int[] lv_goods_location = new int[2];
        lv_goods.getLocationInWindow(lv_goods_location);

        DisplayMetrics dm_phone = AppUtils.getScreenDisplay(this);
        int phoneHeight = dm_phone.heightPixels;
        // For example, on a 2000px screen with density 3, the list top at 1200px and 8 rows:
        // 2000-1200-120-30-624 = 26 > 0. With 9 rows the result is -52.
        int lv_goodsHeight = phoneHeight - lv_goods_location[1] - DensityUtil.dip2px(this, 40) - DensityUtil.dip2px(this, 10) - DensityUtil.dip2px(this, 26) * selectedList.size();

        // When the rows would not fit, the button is pinned to the parent's bottom and the list is
        // bounded between the pager and the button. Otherwise the list wraps its content under the
        // pager and the button sits directly below it. Both branches use the same margins.
        if ((lv_goodsHeight) <= 0) {
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 40));
            layoutParams1.setMargins(DensityUtil.dip2px(this, 23), 0, DensityUtil.dip2px(this, 23), DensityUtil.dip2px(this, 10));
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            tv_confirm.setLayoutParams(layoutParams1);

            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams2.setMargins(DensityUtil.dip2px(this, 50), DensityUtil.dip2px(this, 10), 0, DensityUtil.dip2px(this, 20));
            layoutParams2.addRule(RelativeLayout.ABOVE, tv_confirm.getId());
            layoutParams2.addRule(RelativeLayout.BELOW, viewPager.getId());
            lv_goods.setLayoutParams(layoutParams2);

        } else {
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams1.setMargins(DensityUtil.dip2px(this, 50), DensityUtil.dip2px(this, 10), 0, DensityUtil.dip2px(this, 20));
            layoutParams1.addRule(RelativeLayout.BELOW, viewPager.getId());
            lv_goods.setLayoutParams(layoutParams1);

            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 40));
            layoutParams2.setMargins(DensityUtil.dip2px(this, 23), 0, DensityUtil.dip2px(this, 23), DensityUtil.dip2px(this, 10));
            layoutParams2.addRule(RelativeLayout.BELOW, lv_goods.getId());
            tv_confirm.setLayoutParams(layoutParams2);
        }
    }

    //获取一元购商品价格
    private void getSelectSkuCode() {
        // Both values are reset before the rebuild, so removing a pick cannot leave stale codes or
        // price behind. The sum is taken with DoubleUtil.add.
        selectSkuCode = "";
        jjgPrice = 0.00;
        for (int i = 0; i < skuCodeList.size(); i++) {
            selectSkuCode = selectSkuCode + skuCodeList.get(i) + ",";
            for (ApiGetRepurchaseProductResult apiGetRepurchaseProductResult : mDataList) {
                if (skuCodeList.get(i).equals(apiGetRepurchaseProductResult.getSku_code())) {
                    jjgPrice = DoubleUtil.add(jjgPrice, Double.parseDouble(apiGetRepurchaseProductResult.getJjg_price()));
                    break;
                }
            }
        }
        // Rebuilds the cards so each add icon reflects the new skuCodeList.
        repurchaseViewPagerAdapter.notifyDataSetChanged();
    }

    /**
     * 查询一元购商品
     */
    private void httpPost(int curPage) {

        HttpHelper httpHelper = new HttpHelper(NewRepurchaseActivity.this);
        OneDollarRepurchaseReq oneDollarRepurchaseReq = new OneDollarRepurchaseReq();
        // Asks for 20 products per page with isPurchase 1, sending the current picks and the event
        // code. The curPage parameter shadows the field.
        oneDollarRepurchaseReq.setPage(curPage);
        oneDollarRepurchaseReq.setPageSize(20);
        oneDollarRepurchaseReq.setIsPurchase(1);
        oneDollarRepurchaseReq.setSelectedSkuCodes(selectSkuCode);
        oneDollarRepurchaseReq.setEventCode(repurchaseEvent.getEvent_code());
        RequestParams params = JYHttpHandler.getRequest(NewRepurchaseActivity.this, oneDollarRepurchaseReq, "com_cmall_familyhas_api_ApiGetRepurchaseProduct");
        // The response is handled by the shared requestListener, which appends the products and
        // advances curPage.
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiGetRepurchaseProduct", params, OneDollarRepurchaseResponse.class, requestListener);
    }

    /**
     * Builds each product card fresh from the activity's mDataList, which it shares by reference.
     */
    class RepurchaseViewPagerAdapter extends PagerAdapter {

        private List<ApiGetRepurchaseProductResult> list;
        Context mContext;


        public RepurchaseViewPagerAdapter(Context context, List<ApiGetRepurchaseProductResult> list) {
            this.list = list;
            this.mContext = context;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy and recreate every card on
            // notifyDataSetChanged; that is how icon states refresh after a pick.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the card view itself as the page key, so identity comparison
            // is enough.
            return view == object;
        }


        @Override
        public Object instantiateItem(ViewGroup viewPager, final int position) {

            // Inflated without a parent; the view is attached to the pager at the end of this
            // method.
            View view = LayoutInflater.from(mContext).inflate(R.layout.goods_repurchase_layout, null);
            ImageView iv_goods = view.findViewById(R.id.iv_goods);
            ImageView iv_close = view.findViewById(R.id.iv_close);
            TextView tv_goods_name = view.findViewById(R.id.tv_goods_name);
            PriceTextView ptv_sale_price = view.findViewById(R.id.ptv_sale_price);
            PriceTextView ptv_market_price = view.findViewById(R.id.ptv_market_price);
            ImageView iv_add = view.findViewById(R.id.iv_add);
            ApiGetRepurchaseProductResult apiGetRepurchaseProductResult = list.get(position);
            Glide.with(NewRepurchaseActivity.this).load(apiGetRepurchaseProductResult.getMainpic_url())
                    .placeholder(R.drawable.default_big_bg).error(R.drawable.default_big_bg).into(iv_goods);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close icon on any card finishes the activity without setting a result.
                    finish();
                }
            });

            iv_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NewRepurchaseActivity.this, BaseProductDetailActivity.class);
                    // The detail screen receives the product_code under the "goodsNum" key.
                    intent.putExtra("goodsNum", list.get(position).getProduct_code());
                    startActivity(intent);
                }
            });

            iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The add, detail and status checks read list.get(position), this card's own
                    // position, so a tap on a neighbouring card acts on that card's item.
                    if ("4497471600050002".equals(list.get(position).getProductStatus())) {
                        ToastUtils.showToast(mContext, "商品抢光了,不能换购");
                        return;
                    }

                    // The checks run in this order: product status, event flag, duplicate SKU,
                    // event limit, then the 10-row cap. The first one that fails stops the add.
                    if ("0".equals(repurchaseEvent.getFlag())) {
                        ToastUtils.showToast(mContext, "您还没有凑单成功,不能换购");
                        return;
                    }

                    // Tapping a product that is already picked is ignored without a message.
                    if (skuCodeList.contains(list.get(position).getSku_code())) {
                        return;
                    }

                    // The event's own limit; for example, with repurchase_num 2 and two SKUs
                    // already picked, a third tap only shows the toast.
                    if (skuCodeList.size() >= repurchaseEvent.getRepurchase_num()) {
                        ToastUtils.showToast(mContext, "您最多可换购" + repurchaseEvent.getRepurchase_num() + "件");
                        return;
                    }

                    // A fixed cap of 10 rows that applies in addition to the event's limit.
                    if (selectedList.size() >= 10) {
                        ToastUtils.showShort(NewRepurchaseActivity.this, "最多添加10个商品！");
                        return;
                    }

                    // The order matters: the row is added and the list refreshed first, then the
                    // SKU is recorded. getSelectSkuCode then recomputes the string and price and
                    // rebuilds the cards, and setLocation re-lays out for the new row count before
                    // the label updates.
                    selectedList.add(list.get(position));
                    goodsListAdapter.notifyDataSetChanged();
                    skuCodeList.add(list.get(position).getSku_code());
                    getSelectSkuCode();
                    setLocation();
                    tv_confirm.setText("一键加购（" + selectedList.size() + "）");
                }
            });


            // The icon shows whether this card's SKU is in skuCodeList at the time the card is
            // built.
            if (skuCodeList.contains(list.get(position).getSku_code())) {
                iv_add.setImageResource(R.drawable.icon_repurchase_ok);
            } else {
                iv_add.setImageResource(R.drawable.icon_repurchase_add);
            }

            // With a classify tag, TextImgRankUtils renders the tag and the name together. The
            // cast holds because the adapter is constructed with the activity.
            if (!TextUtils.isEmpty(apiGetRepurchaseProductResult.getProClassifyTag())) {
                //把标签与商品放入string中，并对标签范围做处理
                TextImgRankUtils textImgRankUtils = new TextImgRankUtils();
                textImgRankUtils.loadLableImage((Activity) mContext, apiGetRepurchaseProductResult.getProClassifyTag(), apiGetRepurchaseProductResult.getSku_name(), tv_goods_name);
            } else {
                tv_goods_name.setText(apiGetRepurchaseProductResult.getSku_name());
            }

            // The sale price shows jjg_price at 14/18/18dp. The market price shows sell_price at
            // 12dp and passes true for the final flag.
            ptv_sale_price.setPriceText(apiGetRepurchaseProductResult.getJjg_price(), DensityUtil.dip2px(NewRepurchaseActivity.this, 14), DensityUtil.dip2px(NewRepurchaseActivity.this, 18), DensityUtil.dip2px(NewRepurchaseActivity.this, 18), false);
            ptv_market_price.setPriceText(apiGetRepurchaseProductResult.getSell_price(), DensityUtil.dip2px(NewRepurchaseActivity.this, 12), DensityUtil.dip2px(NewRepurchaseActivity.this, 12), DensityUtil.dip2px(NewRepurchaseActivity.this, 12), true);

            // The view is added to the container and also returned as its own key, matching
            // isViewFromObject.
            viewPager.addView(view);
            return view;
        }

        /**
         * 销毁预加载以外的view对象, 会把需要销毁的对象的索引位置传进来就是position
         */
        @Override
        public void destroyItem(ViewGroup viewPager, int position, Object object) {
            (viewPager).removeView((View) object);
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing the subscription stops bus messages from reaching this activity after it is
        // destroyed.
        if (busDisposable != null && !busDisposable.isDisposed()) {
            busDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        // Page properties are looked up by this class's simple name.
        return RecordAgent2FZ.getInstance().getPageProperties(NewRepurchaseActivity.class.getSimpleName());
    }

    @Override
    public String registerPageUrl() {
        // No page URL is registered for this screen.
        return null;
    }
}
