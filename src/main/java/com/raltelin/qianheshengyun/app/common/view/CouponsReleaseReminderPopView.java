/*
 * Builds a full-screen popup that announces newly added coupons and lists them, one row per
 * CouponInfoEntity. The constructor does all setup: it inflates the layout, writes the coupon
 * count, binds a CouponListAdapter, wires the buttons and creates the PopupWindow, after which
 * show centres it over a given view. Clicks go back to the caller through Callback. The header
 * button opens CouponListActivity and calls open, and the close icon calls close(true) and
 * dismisses. Each row's use button forwards through GotoClickListener to gotoClick and then starts
 * SearchActivity. Each row's price, label, date line and colours are chosen from the coupon's
 * money type and status.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.ColorUtils;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;
import com.raltelin.library.common.entity.CouponInfoEntity;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.module.coupon.CouponListActivity;
import com.raltelin.qianheshengyun.app.module.order.utils.RemoveZeroUtils;
import com.raltelin.qianheshengyun.app.module.search.SearchActivity;

import java.util.List;

public class CouponsReleaseReminderPopView {
    /**
     * Created at the end of init; show and the close icon both use it, so init must have finished
     * before either runs.
     */
    private PopupWindow dialogWindow;
    private View popupWindow;
    private Context mContext;

    /**
     * All setup happens in init, so the popup is ready to show once construction returns.
     */
    public CouponsReleaseReminderPopView(Context context, List<CouponInfoEntity> couponInfoEntityList, final Callback simpleCallback) {
        this.mContext = context;
        init(context, couponInfoEntityList, simpleCallback);
    }

    /**
     * Inflating with a null parent means the root's size comes from the PopupWindow created below.
     * Inside this method the context parameter shadows the mContext field.
     */
    public void init(final Context mContext, List<CouponInfoEntity> couponInfoEntityList, final Callback simpleCallback) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        popupWindow = layoutInflater.inflate(R.layout.coupons_releasereminder_item, null);
        TextView content = (TextView) popupWindow.findViewById(R.id.content);
        ImageView iv_close = (ImageView) popupWindow.findViewById(R.id.iv_close);
        TextView lookRightNow = (TextView) popupWindow.findViewById(R.id.tv_look_right_now);
        ListView lv_coupons = (ListView) popupWindow.findViewById(R.id.lv_coupons);
        LinearLayout rootLayout = (LinearLayout) popupWindow.findViewById(R.id.ll_root_auto_video);
        // An alpha of 180 out of 255 makes the root background partly see-through.
        rootLayout.getBackground().setAlpha(180);
        // The count includes every entry in the list, even null ones or ones without a money type
        // that the adapter leaves unbound.
        content.setText("恭喜您，您的账户新增了"+couponInfoEntityList.size()+"张优惠券");
        // With three or more coupons the list is fixed at 280dp converted to pixels; with two or
        // fewer it keeps the height from the layout file.
        if(couponInfoEntityList.size()>2){
            lv_coupons.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 280)));
        }
        CouponListAdapter couponListAdapter=new CouponListAdapter(mContext, couponInfoEntityList);
        lv_coupons.setAdapter(couponListAdapter);
        // A row's use button reaches the caller only through this bridge; a null callback is
        // skipped here.
        couponListAdapter.setOnGotoClick(new GotoClickListener() {
            @Override
            public void gotoListener() {
                if(simpleCallback!=null){
                    simpleCallback.gotoClick();
                }
            }
        });
        lookRightNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records event "2065" through RecordAgent before starting the coupon list screen;
                // open is called after startActivity.
                RecordAgent.onEvent(mContext, "2065");
                // 跳转到我的优惠券
                Intent intent=new Intent(mContext, CouponListActivity.class);
                mContext.startActivity(intent);
                simpleCallback.open();

            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // close is always passed true, and it runs before the popup is dismissed.
                simpleCallback.close(true);
                dialogWindow.dismiss();
            }
        });
        // Fills the whole window; the last argument makes the popup focusable so it receives touch
        // and key input.
        dialogWindow = new PopupWindow(popupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // The input method follows the popup's focusability, and the content resizes when the soft
        // keyboard appears.
        dialogWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialogWindow.setFocusable(true);
        dialogWindow.update();
    }

    public void show(View v) {
        // Centres the popup with no offset; v only supplies the window token, so it must already
        // be attached to a window.
        dialogWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        dialogWindow.setFocusable(true);
    }

    /**
     * open follows the jump to the coupon list, close(true) follows the close icon, and gotoClick
     * follows a row's use button before the search screen starts.
     */
    public interface Callback {
        void open(); // 跳转到我的优惠券

        void close(boolean isCheckTip); // 关闭

        void gotoClick();
    }

    /**
     * Inner class, so its rows can reach the enclosing popup's fields.
     */
    public class CouponListAdapter extends BasePagingFrameAdapter<CouponInfoEntity> {
        /**
         * The same list given to the base adapter; only used here to find the last index.
         */
        List<CouponInfoEntity> couponInfoEntityList;
        private Context context;
        /**
         * Set through setOnGotoClick; it may stay null, which the click handler checks.
         */
        GotoClickListener listener;

        public CouponListAdapter(Context context, List<CouponInfoEntity> couponInfoEntityList) {
            super(context, couponInfoEntityList);
            this.context = context;
            this.couponInfoEntityList = couponInfoEntityList;
        }

        // 初始化内容视图
        @Override
        protected View onViewCreate(int index, LayoutInflater inflater, ViewGroup viewGroup) {
            // Inflated against the list but not attached to it, so the list adds the row itself
            // and the row's XML layout params still apply.
            return inflater.inflate(R.layout.coupons_releasereminder_layout, viewGroup, false);
        }

        // 添加事件监听
        @Override
        protected void onViewAttach(final int index, final CouponInfoEntity entity, View convertView) {
            // Every row view is looked up first; the steps below then set each one from this
            // coupon.
            final PriceTextView couponsItemPrice = (PriceTextView) ViewHolder.get(convertView, R.id.coupons_item_price);
            TextView couponsItemTitle = (TextView) ViewHolder.get(convertView, R.id.coupons_item_title);
            TextView couponsItemContent = (TextView) ViewHolder.get(convertView, R.id.coupons_item_content);
            TextView couponsItemTime = (TextView) ViewHolder.get(convertView, R.id.coupons_item_time);
            CouponsListCountDownView couponsListCountDownView = (CouponsListCountDownView) ViewHolder.get(convertView, R.id.coupon_list_countdown_view);
            View viewGap = ViewHolder.get(convertView, R.id.view_gap);
            TextView tvCouponsType = (TextView) ViewHolder.get(convertView, R.id.tv_coupons_type);
            LinearLayout llCouponsLeft = (LinearLayout) ViewHolder.get(convertView, R.id.ll_coupons_left);
            ImageView ivCouponsUsed = (ImageView) ViewHolder.get(convertView, R.id.iv_coupons_used);
            TextView gotoUseCoupons = (TextView) ViewHolder.get(convertView, R.id.tv_goto_use);
            ImageView ivCouponsRemind = (ImageView) ViewHolder.get(convertView, R.id.iv_coupons_remind);
            ImageView ivCouponsOutline = (ImageView) ViewHolder.get(convertView, R.id.iv_coupons_outline);
            RelativeLayout rlItemCoupon = (RelativeLayout) ViewHolder.get(convertView, R.id.rl_item_coupon);
            // The rl_item_coupon block is hidden on every bind.
            rlItemCoupon.setVisibility(View.GONE);
            // Only the last row shows the gap view; with 3 coupons, only index 2 does.
            if (index == couponInfoEntityList.size() -1) {
                viewGap.setVisibility(View.VISIBLE);
            }else {
                viewGap.setVisibility(View.GONE);
            }

            // A null coupon or money type stops binding after the gap and the hidden block are set
            // but before any text, so those other views keep what they already showed.
            if (entity == null || entity.getMoneyType() == null)
                return;
            // The money-type code picks the price text and type label; a code matching none of the
            // three cases leaves the price, label and reminder icon untouched.
            switch (entity.getMoneyType()) {
                case "449748120001":                                  // 金额券
                    // An empty surplus leaves the price as it was. A surplus of exactly "0" falls
                    // back to the initial amount, and any other surplus goes through
                    // RemoveZeroUtils.removeDecimalZero. Both calls pass three sizes of 17dp, 36dp
                    // and 17dp converted to pixels.
                    if (!TextUtils.isEmpty(entity.getSurplusMoney())) {
                        if ("0".equals(entity.getSurplusMoney())) {
                            couponsItemPrice.setPriceText(entity.getInitialMoney(), DensityUtil.dip2px(mContext, 17), DensityUtil.dip2px(mContext, 36), DensityUtil.dip2px(mContext, 17), false);
                        } else {
                            couponsItemPrice.setPriceText(RemoveZeroUtils.removeDecimalZero(entity.getSurplusMoney()), DensityUtil.dip2px(mContext, 17), DensityUtil.dip2px(mContext, 36), DensityUtil.dip2px(mContext, 17), false);
                        }
                    }
                    tvCouponsType.setText("金额券");
                    // The reminder icon shows only in this case and only when is_change is "Y";
                    // the other two cases always hide it.
                    if ("Y".equals(entity.getIs_change())) {
                        ivCouponsRemind.setVisibility(View.VISIBLE);
                    } else {
                        ivCouponsRemind.setVisibility(View.GONE);
                    }
                    break;
                case "449748120002":                                  // 折扣券
                    if (!TextUtils.isEmpty(entity.getInitialMoney())) {
                        // Plain text is used here: the initial value with 折 appended, instead of
                        // setPriceText.
                        couponsItemPrice.setText(entity.getInitialMoney() + "折");
                    }
                    tvCouponsType.setText("折扣券");
                    ivCouponsRemind.setVisibility(View.GONE);
                    break;
                case "449748120003":                                  //礼金券
                    if (!TextUtils.isEmpty(entity.getInitialMoney())) {
                        couponsItemPrice.setPriceText(entity.getInitialMoney(), DensityUtil.dip2px(mContext, 17), DensityUtil.dip2px(mContext, 36), DensityUtil.dip2px(mContext, 17), false);
                    }
                    tvCouponsType.setText("礼金券");
                    ivCouponsRemind.setVisibility(View.GONE);
                    break;
            }
            couponsItemTitle.setText(entity.getUseLimit());
            couponsItemContent.setText(entity.getLimitCondition());
            // Default date line: the first ten characters of each time, with dashes changed to
            // dots and joined by "-", so a yyyy-MM-dd start becomes yyyy.MM.dd. It is shown in
            // grey. Empty times or times shorter than ten characters leave the old text.
            if (!TextUtils.isEmpty(entity.getStartTime()) && !TextUtils.isEmpty(entity.getEndTime())){
                if (entity.getStartTime().length() >= 10 && entity.getEndTime().length() >= 10){
                    couponsItemTime.setText(entity.getStartTime().substring(0, 10).replace("-", ".") + "-" + entity.getEndTime().substring(0, 10).replace("-", "."));
                    couponsItemTime.setTextColor(ColorUtils.getColor(context, R.color.text_color_999999));
                }
            }

            // The overdue outline follows isShowDue "1", but status 1 or 2 hides it again below.
            if(entity.getIsShowDue().equals("1")){//是否有显示过期标志
                ivCouponsOutline.setVisibility(View.VISIBLE);
            }else{
                ivCouponsOutline.setVisibility(View.GONE);
            }

            // Status sets the look. Statuses 1 and 2 get grey backgrounds and no use button, with
            // the used stamp only for 1. Statuses 0 and 5 and any other value get red backgrounds,
            // and only status 5 among them hides the use button.
            if (entity.getStatus() == 1 || entity.getStatus() == 2) {//已使用 已过期
                if(entity.getStatus() == 1){
                    ivCouponsUsed.setVisibility(View.VISIBLE);
                }else {
                    ivCouponsUsed.setVisibility(View.GONE);
                }
                ivCouponsOutline.setVisibility(View.GONE);
                llCouponsLeft.setBackgroundResource(R.drawable.icon_gray_coupons_left_bg);
                tvCouponsType.setBackgroundResource(R.drawable.gray_corners_bg_2);
                gotoUseCoupons.setVisibility(View.GONE);
            }else if (entity.getStatus() == 0){//未使用未过期

                ivCouponsUsed.setVisibility(View.GONE);
                llCouponsLeft.setBackgroundResource(R.drawable.icon_coupons_left_bg);
                tvCouponsType.setBackgroundResource(R.drawable.red_corners_bg_2);
                gotoUseCoupons.setVisibility(View.VISIBLE);

                // Only status 0 replaces the date line with a warning or countdown, and only when
                // both times have at least ten characters.
                if (!TextUtils.isEmpty(entity.getStartTime()) && !TextUtils.isEmpty(entity.getEndTime())){

                    if (entity.getStartTime().length() >= 10 && entity.getEndTime().length() >= 10){

                        long timeMillis = System.currentTimeMillis();
                        // Milliseconds left until the end time, which is parsed with the full
                        // date-time pattern.
                        long time = TimeUtils.getStringDateToTime(entity.getEndTime(), "yyyy-MM-dd HH:mm:ss") - timeMillis;

                        // Between one and two days left shows the red warning text. For example,
                        // 36 hours left is 129,600,000 ms, which is at least 86,400,000 and below
                        // 172,800,000; both limits fit in an int.
                        if (time >= 1000*60*60*24 && time < 1000*60*60*24*2){
                            couponsItemTime.setText("仅剩2天");
                            couponsItemTime.setTextColor(Color.parseColor("#FC1B1B"));
                            couponsListCountDownView.setVisibility(View.GONE);
                            couponsItemTime.setVisibility(View.VISIBLE);
                        }else {
                            // Under a day left, the countdown replaces the date line and receives
                            // whole seconds: 2 hours left is 7,200,000 ms, which gives
                            // setEndTime(7200). Two days or more shows the grey date range again.
                            if (time < 1000*60*60*24){
                                couponsListCountDownView.setEndTime(time/1000);
                                couponsListCountDownView.setVisibility(View.VISIBLE);
                                couponsItemTime.setVisibility(View.GONE);
                            }else {
                                couponsItemTime.setText(entity.getStartTime().substring(0, 10).replace("-", ".") + "-" + entity.getEndTime().substring(0, 10).replace("-", "."));
                                couponsItemTime.setTextColor(ColorUtils.getColor(context, R.color.text_color_999999));
                                couponsListCountDownView.setVisibility(View.GONE);
                                couponsItemTime.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

            } else if(entity.getStatus() == 5){//审核中

                ivCouponsUsed.setVisibility(View.GONE);
                llCouponsLeft.setBackgroundResource(R.drawable.icon_coupons_left_bg);
                tvCouponsType.setBackgroundResource(R.drawable.red_corners_bg_2);
                gotoUseCoupons.setVisibility(View.GONE);

            }else {  // 未使用
                ivCouponsUsed.setVisibility(View.GONE);
                llCouponsLeft.setBackgroundResource(R.drawable.icon_coupons_left_bg);
                tvCouponsType.setBackgroundResource(R.drawable.red_corners_bg_2);
                gotoUseCoupons.setVisibility(View.VISIBLE);
            }
            // Set on every bind, even when the button is hidden. A click records event "2064",
            // runs the popup's callback through listener, then opens SearchActivity with the
            // coupon's type code as the "couponTypeCode" extra.
            gotoUseCoupons.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecordAgent.onEvent(mContext,"2064");
                    if(listener!=null){
                        listener.gotoListener();
                    }
                    String couponTypeCode = entity.getCouponTypeCode();
                    Intent intent = new Intent(mContext, SearchActivity.class);
                    intent.putExtra("couponTypeCode", couponTypeCode);
                    mContext.startActivity(intent);
                }
            });
        }

        /**
         * The popup calls this right after setting the adapter.
         */
        public void setOnGotoClick(GotoClickListener listener){
            this.listener=listener;
        }
    }

    /**
     * Connects the adapter's use button to the popup's Callback.gotoClick.
     */
    public interface GotoClickListener{
        void gotoListener();
    }
}
