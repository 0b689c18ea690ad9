/*
 * Binds flash-sale product rows into a RecyclerView and picks a standard or enlarged-font row
 * layout once for each adapter. The state string on the time-slot bean sets the action button on
 * every row. On the first row only, it also sets a header with hint text, a countdown and a nested
 * picture list. When the slot has not started, tapping the button toggles a reminder for that
 * product: it updates the item, saves the reminder list under the slot's eventCode, and sends an
 * alarm broadcast through openAlarm, operationAlarmClock and sendAlarmClockOperBroadcast. Other
 * button taps and row taps report the click and open the product detail screen.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.utils.DateUtil;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.FontUtil;
import com.raltelin.qianheshengyun.app.common.util.GlideRoundTransform;
import com.raltelin.qianheshengyun.app.common.util.TextImgRankUtils;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.common.view.SeckillGoodsListTimerView;
import com.raltelin.qianheshengyun.app.common.view.SeckillGoodsProgressView;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.GoodsListTags;
import com.raltelin.qianheshengyun.app.entity.SeckillStateBean;
import com.raltelin.qianheshengyun.app.entity.TagListADInfoBean;
import com.raltelin.qianheshengyun.app.entity.TagListInfoBean;
import com.raltelin.qianheshengyun.app.entity.responseentity.SeckillListHeadPicBean;
import com.raltelin.qianheshengyun.app.entity.responseentity.SeckillListProductItemBean;
import com.raltelin.qianheshengyun.app.entity.responseentity.SeckillListProductResponse;
import com.raltelin.qianheshengyun.app.entity.responseentity.SeckillTimeListItemBean;
import com.raltelin.qianheshengyun.app.module.firstpage.SeckillActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ProgressRateUtils;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.SpSaveListUtil;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 秒杀商品列表适配器
 */

public class SeckillProductAdapter extends RecyclerView.Adapter<SeckillProductAdapter.MyViewHolder> {

    private static final String TAG = "SeckillProductAdapter";
    /**
     * Whole response for the slot; it supplies the begin, end and server-current times for the
     * countdown, plus the header picture list.
     */
    private final SeckillListProductResponse mSeckillListProductResponse;
    private Context mContext;
    /**
     * Rows to show; getItemCount treats null as empty, and the click handlers change the isRemind
     * value on these same bean objects.
     */
    private List<SeckillListProductItemBean> mItems;
    private LayoutInflater mInflater;
    /**
     * Set to the bean being bound on each onBindViewHolder call, so it only holds the latest bound
     * row, not a particular one.
     */
    private SeckillListProductItemBean mSeckillListProductItemBean;
    /**
     * Time-slot bean whose status ("1" to "4") and eventCode drive the button labels, the header,
     * the analytics navigation name and the key for saved reminders.
     */
    private SeckillTimeListItemBean mDate;
    /**
     * Written only while binding position 0, but read again later in onBindViewHolder for every
     * row to hide the progress bar in states "3" and "4".
     */
    private String status;
    /**
     * Reminder entries for this slot; loaded from SpSaveListUtil in the constructor, changed in
     * the button handler and saved back under the same eventCode.
     */
    private List<SeckillStateBean> mSeckillData;
    private SpSaveListUtil spSaveListUtil;

    /**
     * 是否为放大字体
     */
    private final boolean scaled;

    /**
     * mContext is used for inflating, toasts, starting activities and, when a product class tag
     * exists, is cast to Activity, so it must be an Activity in that case; date must not be null,
     * because its eventCode is read right away.
     */
    public SeckillProductAdapter(Context mContext, SeckillListProductResponse listProductResponse,  List<SeckillListProductItemBean> items, SeckillTimeListItemBean date) {
        this.mContext = mContext;
        this.mSeckillListProductResponse = listProductResponse;
        this.mItems = items;
        mDate = date;
        mInflater = LayoutInflater.from(mContext);


        // Loads the reminders saved earlier for this slot; a null result becomes an empty list, so
        // later add, remove and size calls always have a list.
        spSaveListUtil = new SpSaveListUtil(mContext);
        mSeckillData = spSaveListUtil.getDataList(mDate.eventCode);
        if (mSeckillData==null){
            mSeckillData = new ArrayList<>();
        }
        // Read once, so every row from this adapter uses the same layout and text sizes, even if
        // the font setting changes while it is alive.
        scaled = FontUtil.isScaled(mContext);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        /*
         * 根据是否放大字体，显示不同样式，{标准样式}， { 大字体样式 }
         */
        MyViewHolder myViewHolder = null;
        // The two layouts must expose the same view ids, because MyViewHolder looks up the same
        // set in either case.
        if (!scaled){
            myViewHolder = new MyViewHolder(mInflater.inflate(R.layout.item_seckill_product, parent, false));
        }else {
            myViewHolder =  new MyViewHolder(mInflater.inflate(R.layout.item_seckill_product_scale_big, parent, false));
        }

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // getIsRemind is called before the null check below, so a null entry in mItems fails here
        // rather than being skipped.
        mSeckillListProductItemBean = mItems.get(position);
        // Captured at bind time and used later by the button handler; the handler's
        // notifyDataSetChanged rebinds rows so that this value catches up after each toggle.
        final String isRemind = mSeckillListProductItemBean.getIsRemind();
        if (mSeckillListProductItemBean != null) {
            // States "1" and "2" show the buy label; "3" and "4" show "取消提醒" when isRemind is "1",
            // otherwise "提醒我"; any other value leaves the label from an earlier binding.
            String status = mDate.status;
            if (!TextUtils.isEmpty(status)) {
                if ("1".equals(status)) {//正在疯抢
                    holder.tv_button.setText("马上抢 >");
                    holder.tv_button.setBackgroundResource(R.drawable.orange_corners_bg_20_gobuy);
                } else if ("2".equals(status)) {
                    holder.tv_button.setText("马上抢 >");
                    holder.tv_button.setBackgroundResource(R.drawable.orange_corners_bg_20_gobuy);
                } else if ("3".equals(status) || "4".equals(status)) {//即将开抢
                    if ("1".equals(isRemind)) {//开启提醒
                        holder.tv_button.setText("取消提醒 >");
                        holder.tv_button.setBackgroundResource(R.drawable.green_corners_bg_20_gobuy);
                    } else {
                        holder.tv_button.setText("提醒我 >");
                        holder.tv_button.setBackgroundResource(R.drawable.green_corners_bg_20_gobuy);
                    }
                }
            }
        }



        // Only the first row shows the header block (ll_root); every other row hides it, so one
        // header appears above the list.
        if (position ==0) {
            status = mDate.status;
            LogUtils.e("seckill State",status);
            if (!TextUtils.isEmpty(status)) {
                holder.ll_root.setVisibility(View.VISIBLE);
                if ("1".equals(status)) {//正在疯抢
                    holder.iv_time_seckill.setVisibility(View.GONE);
                    holder.countDown.setVisibility(View.GONE);
                    holder.tv_hint.setText("还有商品可以继续抢哦~");

                } else if ("2".equals(status)) {
                    holder.iv_time_seckill.setVisibility(View.VISIBLE);
                    holder.countDown.setVisibility(View.GONE);
                    holder.tv_hint.setText("限时秒杀");
                    holder.countDown.setNoteText("距结束");
                    holder.countDown.setSecondColor(Color.parseColor("#F27122"));
                    holder.countDown.setVisibility(View.VISIBLE);
                    holder.countDown.setAlarmVisible(false);
                    // Times are parsed with DateUtil.getTime and the countdown runs from the
                    // server's current time, not the device clock; for example, an end of 12:00:00
                    // with a current time of 11:58:30 gives 90 seconds, if getTime returns
                    // milliseconds.
                    long endTime = DateUtil.getTime(mSeckillListProductResponse.getEndTime());
                    long currencyTime = DateUtil.getTime(mSeckillListProductResponse.getCurrencyTime());
                    long time = endTime - currencyTime;
                    // A zero or negative gap means the end has already passed, so the timer shows
                    // all zeros instead of starting.
                    if (time > 0){
                        holder.countDown.setTime(time);
                        holder.countDown.start();
                    }else {
                        holder.countDown.setTime(0,0,0,0);
                    }

                } else if ("3".equals(status) || "4".equals(status)) {//即将开抢
                    holder.iv_time_seckill.setVisibility(View.GONE);
                    holder.countDown.setVisibility(View.VISIBLE);
                    holder.countDown.setAlarmVisible(false);
                    holder.countDown.setSecondColor(Color.parseColor("#F27122"));
                    holder.tv_hint.setText("即将开抢,先下单先得");
                    long beginTime = DateUtil.getTime(mSeckillListProductResponse.getBeginTime());
                    long currencyTime = DateUtil.getTime(
                            mSeckillListProductResponse.getCurrencyTime());
                    // Same calculation as above, but measured to the begin time, so the header
                    // counts down to the start of the sale.
                    long time = beginTime - currencyTime;
                    if (time > 0){
                        holder.countDown.setTime(time);
                        holder.countDown.start();
                        // When the wait before the start runs out, the hosting SeckillActivity is
                        // finished and started again so that the list reloads in its new state;
                        // the listener is set only when the remaining time was positive.
                        holder.countDown.setCountDownComplete(new SeckillGoodsListTimerView.CountDownComplete() {
                            @Override
                            public void completeCountDown() {
                                LogUtils.e("倒计时结束","-----------------");
                                // Does nothing when the adapter is hosted by any other context.
                                if (mContext instanceof SeckillActivity){
                                    ((SeckillActivity) mContext).finish();
                                    mContext.startActivity(new Intent(mContext,SeckillActivity.class));
                                }

                            }
                        });
                    }else {
                        holder.countDown.setTime(0,0,0,0);
                    }


                }
            }

            // Nested list of header pictures; a new layout manager and adapter are created on each
            // bind of row 0, and the slot status is passed down to them.
            List<SeckillListHeadPicBean> seckillListHeadPicBeans = mSeckillListProductResponse.getLunBoList();
            if (seckillListHeadPicBeans != null && seckillListHeadPicBeans.size() > 0) {
                holder.rv_headPic.setVisibility(View.VISIBLE);
                holder.rv_headPic.setLayoutManager(new LinearLayoutManager(mContext));
                SeckillListHeadPicAdapter seckillListHeadPicAdapter = new SeckillListHeadPicAdapter(mContext, seckillListHeadPicBeans, mDate.status);
                holder.rv_headPic.setAdapter(seckillListHeadPicAdapter);
            } else {
                holder.rv_headPic.setVisibility(View.GONE);
            }
        }else {
            holder.ll_root.setVisibility(View.GONE);
        }

        //移除最后一个item分割线
        if (position == getItemCount() - 1) {
            holder.view_divider.setVisibility(View.GONE);
        } else {
            holder.view_divider.setVisibility(View.VISIBLE);
        }


        // With a class tag, TextImgRankUtils draws the tag image next to the name, with a variant
        // for the enlarged font; without a tag, plain text is used.
        String proClassifyTag = mSeckillListProductItemBean.getProClassifyTag();
        if (!TextUtils.isEmpty(proClassifyTag)) {
            TextImgRankUtils textImgRank = new TextImgRankUtils();
            if (scaled){
                textImgRank.loadLableImageScale((Activity) mContext, proClassifyTag, mSeckillListProductItemBean.getProductName(), holder.tv_product_name);
            }else {
                textImgRank.loadLableImage((Activity) mContext, proClassifyTag, mSeckillListProductItemBean.getProductName(), holder.tv_product_name);
            }

        } else {
            holder.tv_product_name.setText(mSeckillListProductItemBean.getProductName());
        }

        //商品图片
        Glide.with(AppApplication.instance).load(mSeckillListProductItemBean.getProductUrl())
                .placeholder(R.drawable.icon_groupbuying_product_bg)
                .transform(new GlideRoundTransform(mContext,5))
                .into(holder.iv_product);
        // Both branches give the flash price and the original price the same sizes apart from the
        // larger values in enlarged mode (27/18 instead of 18/12 dp); the last argument is true
        // only for the original price.
        if (scaled){
            //秒杀价格
            holder.tv_groupbuy_price.setPriceText(mSeckillListProductItemBean.getKillPrice(), DensityUtil.dip2px(mContext,12),DensityUtil.dip2px(mContext,27),DensityUtil.dip2px(mContext,18),false);
            //原价
            holder.tv_product_price.setPriceText(mSeckillListProductItemBean.getOrgSellPrice(),DensityUtil.dip2px(mContext,12),DensityUtil.dip2px(mContext,18),DensityUtil.dip2px(mContext,12),true);
        }else {
            //秒杀价格
            holder.tv_groupbuy_price.setPriceText(mSeckillListProductItemBean.getKillPrice(), DensityUtil.dip2px(mContext,12),DensityUtil.dip2px(mContext,18),DensityUtil.dip2px(mContext,18),false);
            //原价
            holder.tv_product_price.setPriceText(mSeckillListProductItemBean.getOrgSellPrice(),DensityUtil.dip2px(mContext,12),DensityUtil.dip2px(mContext,12),DensityUtil.dip2px(mContext,12),true);
        }


        // The low-stock note shows only for 1 to 5 units: "3" shows 还剩3件, while "12", "0", an
        // empty value or non-numeric text such as "abc" (caught below) all hide it.
        String allSkuRealStock = mSeckillListProductItemBean.getAllSkuRealStock();
        if (!TextUtils.isEmpty(allSkuRealStock)) {
            try {
                int stock = Integer.parseInt(allSkuRealStock);
                if (stock > 0 && stock <= 5) {
                    holder.tv_stock.setVisibility(View.VISIBLE);
                    holder.tv_stock.setText("还剩" + stock + "件");
                } else {
                    holder.tv_stock.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                holder.tv_stock.setVisibility(View.GONE);
            }
        } else {
            holder.tv_stock.setVisibility(View.GONE);
        }


        // ProgressRateUtils sets the visibility and value of the progress bar from the rate string
        // first; the state check below may then hide it again.
        String rateOfProgress = mSeckillListProductItemBean.getRateOfProgress();
        ProgressRateUtils.setProgress(rateOfProgress, holder.ll_progress, holder.progressView, holder.tv_progress);

        // Reads the field set while binding row 0, not mDate.status directly; in states "3" and
        // "4" the sale has not started, so the progress bar is hidden.
        if (!TextUtils.isEmpty(status)) {
            if ("3".equals(status)||"4".equals(status)) {
                holder.ll_progress.setVisibility(View.GONE);
            }
        }


        // A rate of exactly "100" shows the sold-state overlay and any other non-empty rate hides
        // it; an empty rate leaves the view as it was.
        if (!TextUtils.isEmpty(rateOfProgress)) {
            if ("100".equals(rateOfProgress)) {
                holder.rl_sellState.setVisibility(View.VISIBLE);
            } else {
                holder.rl_sellState.setVisibility(View.GONE);
            }
        }


        // Only the first image tag is shown; a null list, an empty list or a null first entry
        // hides the tag block.
        List<TagListADInfoBean> tagForImg = mSeckillListProductItemBean.getTagForImg();
        if (tagForImg != null && tagForImg.size() > 0) {
            final TagListADInfoBean tagListADInfoBean = tagForImg.get(0);
            if (tagListADInfoBean!=null){
                //显示层

                holder.ll_cut_price_tag.setVisibility(View.VISIBLE);
                // With a tag but a null imgUrl, only the text from ads is shown, without the logo.
                if (tagListADInfoBean.imgUrl==null){
                    holder.iv_cut_price_tag_logo.setVisibility(View.GONE);
                }else {
                    holder.iv_cut_price_tag_logo.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(tagListADInfoBean.imgUrl).into(holder.iv_cut_price_tag_logo);

                }
                holder.tv_cut_price_tag.setText(tagListADInfoBean.ads);
            }else {
                holder.ll_cut_price_tag.setVisibility(View.GONE);
            }
        }else {
            holder.ll_cut_price_tag.setVisibility(View.GONE);
        }






        // The listener is replaced on each bind and captures position and isRemind, so a tap acts
        // on the values from the binding that is currently on screen.
        holder.tv_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String status = mDate.status;
                if (TextUtils.isEmpty(status)) {
                    return;
                }
                // States "3" and "4" turn the button into a reminder toggle; any other non-empty
                // state makes it open the product detail screen.
                if ("3".equals(status)||"4".equals(status)) {
                    SeckillListProductItemBean listProductItemBean = mItems.get(position);
                    // Turning off: the flag becomes "0" and each saved entry whose productCode
                    // matches is removed, with a toast and an analytics record for each removal.
                    if ("1".equals(isRemind)) {
                        listProductItemBean.setIsRemind("0");
                        //在本地集合中删除该商品code
                        for (int i = 0; i < mSeckillData.size(); i++) {
                            SeckillStateBean seckillStateBean = mSeckillData.get(i);
                            String productCode = seckillStateBean.productCode;
                            // Assumes every saved entry has a non-null productCode, since equals
                            // is called on it.
                            if (productCode.equals(listProductItemBean.getProductCode())){

                                mSeckillData.remove(i);


                                ToastUtils.showToast(mContext,R.string.flash_sales_notice_alarm_close);
                                RecordAgent.recode_5003(mContext,"2044",listProductItemBean.getProductCode(),listProductItemBean.getSkuCode());
                            }
                        }


                    } else {
                        RecordAgent.recode_5003(mContext,"2043",listProductItemBean.getProductCode(),listProductItemBean.getSkuCode());
                        ToastUtils.showToast(mContext,R.string.seckill_notice_alarm_open);
                        // Turning on: the flag becomes "1" and an entry with switchStatus "1" is
                        // added; earlier entries for the same product are not checked, so repeated
                        // toggles could store duplicates.
                        listProductItemBean.setIsRemind("1");

                        //在本地保存数据
                        SeckillStateBean seckillStateBean = new SeckillStateBean();
                        seckillStateBean.productCode = mItems.get(position).getProductCode();
                        seckillStateBean.switchStatus = "1";

                        mSeckillData.add(seckillStateBean);


                    }

                    // Saving after either branch keeps the stored list equal to the in-memory one
                    // under this slot's eventCode.
                    spSaveListUtil.setDataList(mDate.eventCode,mSeckillData);

                    // Rebinds every row so that the button label shows the new isRemind value on
                    // the item.
                    notifyDataSetChanged();
                    // Flips the value captured at bind time: "1" gives "0" (cancel), and anything
                    // else gives "1" (set), matching the branch taken above.
                    String switchStatus = "1".equals(isRemind) ? "0" : "1";
                    openAlarm(mSeckillListProductResponse, position, switchStatus,listProductItemBean);

                } else {
                    final SeckillListProductItemBean listProductItemBean = mItems.get(position);
                    // The button tap records a different event code from a row tap, then reports
                    // the same resource-click payload before opening the detail page.
                    RecordAgent.recode_5003(mContext, "2042", listProductItemBean.getProductCode(), listProductItemBean.getSkuCode());

                    upLoadFZResource(listProductItemBean, position);

                    if (listProductItemBean != null) {
                        Intent intent = new Intent(mContext, BaseProductDetailActivity.class);
                        intent.putExtra("goodsNum", listProductItemBean.getProductCode());
                        mContext.startActivity(intent);
                    }
                }
            }
        });

        // A row tap always opens the detail page keyed by productCode, whatever the slot state,
        // while the button may toggle a reminder instead.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SeckillListProductItemBean listProductItemBean = mItems.get(position);
                if (listProductItemBean != null) {
                    upLoadFZResource(listProductItemBean, position);




                    RecordAgent.recode_5003(mContext, "2041", listProductItemBean.getProductCode(), listProductItemBean.getSkuCode());
                    Intent intent = new Intent(mContext, BaseProductDetailActivity.class);
                    intent.putExtra("goodsNum", listProductItemBean.getProductCode());
                    mContext.startActivity(intent);
                }
            }
        });

        // The hint size is set on every bind, so header rows recycled between the two modes cannot
        // keep a stale size.
        if (scaled){
            holder.tv_hint.setTextSize(15);
        }else {
            holder.tv_hint.setTextSize(12);
        }
    }

    private void upLoadFZResource(SeckillListProductItemBean listProductItemBean , int position) {
        // Builds the click payload: navigation name is "正在疯抢" for states "1" and "2", "即将开抢"
        // otherwise, and rank is 1-based, so position 0 is sent as "1".
        HashMap<String, Object> objectHashMap = new ResourceClick.Builder()
                .page_name("秒杀列表")
                .resource_name("秒杀列表商品_点击")
                .navigation_name(TextUtils.equals(mDate.status,"1")||TextUtils.equals(mDate.status,"2")?"正在疯抢":"即将开抢")
                .resource_rank(String.valueOf(position + 1))
                .product_id(listProductItemBean.getProductCode())
                .product_name(listProductItemBean.getProductName())
                .product_present_price(listProductItemBean.getKillPrice())
                .product_original_price(listProductItemBean.getOrgSellPrice())
                .url(SeckillProductAdapter.class.getSimpleName())
                .buildMap();

        // The same map is sent as a click event and also kept as the source-page data for the
        // screen that opens next.
        RecordAgent2FZ.getInstance().resourceClick(mContext, objectHashMap);

        RecordAgent2FZ.getInstance().setFromPageResourceMsg(objectHashMap);

    }

    @Override
    public int getItemCount() {

        // A null list shows no rows rather than throwing.
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * 设置商品标签
     */
    public void setTags(GoodsListTags tags, LayoutInflater inflater, List<TagListInfoBean> goodsListTags, boolean isExchangeGoods) {
        // A null or empty list returns with no change, leaving the visibility of tags as it was.
        if (goodsListTags != null && goodsListTags.size() > 0) {
            List<View> viewTags = getTagView(inflater, goodsListTags);
            tags.setTags(viewTags, isExchangeGoods);
            tags.setVisibility(View.VISIBLE);
        }
    }

    private List<View> getTagView(LayoutInflater inflater, List<TagListInfoBean> tag) {
        // Builds one text view for each tag that has a name; tags with an empty name are skipped,
        // so the result can be shorter than the input or empty.
        List<View> labelViews = new ArrayList<>();
        if (tag == null) {
            return labelViews;
        }
        for (int i = 0; i < tag.size(); i++) {
            TagListInfoBean labelInfo = tag.get(i);
            if (!TextUtils.isEmpty(labelInfo.name)) {
                // Inflated with a null parent, so no layout params from a parent apply until
                // GoodsListTags adds the view.
                View labelView = inflater.inflate(R.layout.item_goods_tag_tv, null);
                TextView textView = (TextView) labelView.findViewById(R.id.textview_label);
                //style 为 1 时使用橙色卡片样式
                if ("1".equals(labelInfo.style)) {
                    textView.setBackgroundResource(R.drawable.special_price_sales_tag_tv_orange_card);
                    textView.setTextColor(Color.parseColor("#a37b3a"));
                } else {
                    textView.setBackgroundResource(R.drawable.special_price_sales_tag_tv);
                    textView.setTextColor(Color.parseColor("#ff5510"));
                }
                textView.setText(labelInfo.name);
                labelViews.add(labelView);
            }
        }
        return labelViews;
    }



    /**
     * 打开关闭闹钟
     */
    public void openAlarm(SeckillListProductResponse seckillListProductResponse, int position, String isRemind, SeckillListProductItemBean listProductItemBean) {
        // Every field of the broadcast bean comes from the response or the item here; type is
        // always "2", and the alarm time is derived from the begin time.
        SeckillStateBean seckillStateBean = new SeckillStateBean();
        seckillStateBean.startTime = seckillListProductResponse.getBeginTime();
        seckillStateBean.productCode = listProductItemBean.getProductCode();
        seckillStateBean.systemTime = seckillListProductResponse.getCurrencyTime();
        seckillStateBean.switchStatus = isRemind;
        seckillStateBean.type = "2";
        seckillStateBean.productName = listProductItemBean.getProductName();
        // 将闹钟的提醒时间点改为 提前三分钟
        seckillStateBean.startTimeLocal = TimeUtils.getTimeByMinute(seckillStateBean.startTime, -3);
        //发送闹钟操作广播
        operationAlarmClock(seckillStateBean,mDate.eventCode);
    }

    //校验后发送闹钟操作广播
    public void operationAlarmClock(SeckillStateBean seckillStateBean, String eventCode) {
        // A null bean and a bean for which its own isEmptyWithSwithStatus check returns true both
        // stop here, so no broadcast goes out.
        if (seckillStateBean == null) {
            return;
        }

        if (seckillStateBean.isEmptyWithSwithStatus()) {
            return;
        }
        sendAlarmClockOperBroadcast(seckillStateBean,eventCode);
    }

    /**
     * 发送操作闹钟广播
     */
    private void sendAlarmClockOperBroadcast(SeckillStateBean seckillStateBean, String eventCode) {
        LogUtils.e("发送操作闹钟广播","发送操作闹钟广播");
        // The receiver is matched by the action string only; the bean and eventCode go as extras,
        // so SeckillStateBean must be a type that Intent extras accept.
        Intent intent = new Intent();
        intent.setAction("alarm_clock_broadcast_action");
        intent.putExtra("alarmSaveParams", seckillStateBean);
        intent.putExtra("eventCode", eventCode);
        // Sent through the application instance, so it does not depend on the adapter's context
        // being alive.
        AppApplication.instance.sendBroadcast(intent);
    }

    /**
     * Holds the view lookups for one row; the same fields serve both row layouts, and some are
     * never touched in onBindViewHolder.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {


        ImageView iv_product;
        PriceTextView tv_groupbuy_price;
        PriceTextView tv_product_price;
        TextView tv_product_name;
        TextView tv_goto_group_buy;
        TextView tv_groupbuying_num;
        TextView tv_product_tag;
        View view_divider;
        LinearLayout ll_root;
        TextView tv_hint;
        TextView tv_stock;
        TextView tv_progress;
        TextView tv_button;
        SeckillGoodsListTimerView countDown;
        GoodsListTags goods_list_tag;
        SeckillGoodsProgressView progressView;
        RecyclerView rv_headPic;
        LinearLayout ll_progress;
        RelativeLayout rl_sellState;
        ImageView iv_time_seckill;
        LinearLayout ll_cut_price_tag;
        ImageView iv_cut_price_tag_logo;
        TextView tv_cut_price_tag;


        public MyViewHolder(View itemView) {
            super(itemView);
            iv_product = itemView.findViewById(R.id.iv_product);
            tv_groupbuy_price = itemView.findViewById(R.id.tv_groupbuy_price);
            tv_product_price = itemView.findViewById(R.id.tv_product_price);
            tv_product_name = itemView.findViewById(R.id.tv_product_name);
            tv_goto_group_buy = itemView.findViewById(R.id.tv_goto_group_buy);
            tv_groupbuying_num = itemView.findViewById(R.id.tv_groupbuying_num);
            tv_product_tag = itemView.findViewById(R.id.tv_product_tag);
            view_divider = itemView.findViewById(R.id.view_divider);
            // The header container is looked up by the id ll_root_auto_video; every row hides it
            // except position 0.
            ll_root = itemView.findViewById(R.id.ll_root_auto_video);
            tv_hint = itemView.findViewById(R.id.tv_hint);
            tv_stock = itemView.findViewById(R.id.tv_stock);
            tv_progress = itemView.findViewById(R.id.tv_progress);
            tv_button = itemView.findViewById(R.id.tv_button);
            countDown = itemView.findViewById(R.id.countDown);
            goods_list_tag = itemView.findViewById(R.id.goods_list_tag);
            progressView = itemView.findViewById(R.id.progressView);
            rv_headPic = itemView.findViewById(R.id.rv_headPic);
            ll_progress = itemView.findViewById(R.id.ll_progress);
            rl_sellState = itemView.findViewById(R.id.rl_sellState);
            iv_time_seckill = itemView.findViewById(R.id.iv_time_seckill);
            ll_cut_price_tag = itemView.findViewById(R.id.ll_cut_price_tag);
            iv_cut_price_tag_logo = itemView.findViewById(R.id.iv_cut_price_tag_logo);
            tv_cut_price_tag = itemView.findViewById(R.id.tv_cut_price_tag);

        }
    }
}
