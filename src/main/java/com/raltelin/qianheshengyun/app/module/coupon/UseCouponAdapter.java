/*
 * Shows coupons in a list with sticky headers so the user can pick coupons for an order. getView
 * fills each row from one entity: the price and type label come from the money type code, and the
 * date range or countdown comes from the start and end strings. The selector's style and
 * visibility follow the status. getHeaderId groups rows by status, and only groups with status 4
 * show a visible header. The adapter holds the same list object the activity passed in.
 * setHistoryCouponList rewrites that list in place: it marks previously chosen coupons as checked,
 * changes statuses through judgeGiftTotalMoney and the type/activity rule, then moves checked
 * coupons to the front, and it does not call notifyDataSetChanged.
 */
package com.raltelin.qianheshengyun.app.module.coupon;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.dalsaza.libs.core.utils.ColorUtils;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.raltelin.library.common.entity.CouponInfoEntity;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.common.view.CouponsListCountDownView;
import com.raltelin.qianheshengyun.app.common.view.NoClickImageView;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.module.order.utils.RemoveZeroUtils;

import java.util.ArrayList;
import java.util.List;

public class UseCouponAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    protected static final String TAG = UseCouponAdapter.class.getSimpleName();

    /**
     * Caches the views of one inflated content row and is stored as that row's tag, so a recycled
     * row skips the findViewById lookups on later binds.
     */
    class ViewHolder {

        private PriceTextView mTextPrice;
        private TextView mTextTitle;// 限XXX使用
        private TextView mTextContent;// 满200使用
        private TextView mTextTime;
        private CouponsListCountDownView coupon_list_countdown_view;
        private TextView mTextTimeTipe;
        private ImageView mImagePlatform;
        private TextView mTextState;// 已使用，已过期
        private RelativeLayout mLayoutBg;
        View mViewLine;
        private NoClickImageView mCouponSelector;
        private RelativeLayout rl_item_coupon;

        private TextView tv_coupons_type;//"金额券/折扣券/礼金券"
        private LinearLayout ll_coupons_left;
        private ImageView iv_coupons_outline;//getIsShowDue为"1"时显示
        private ImageView iv_coupons_remind; //如果是可以调整的金额券，则显示
        private ImageView iv_gift_card;
    }

    private class HeaderViewHolder {

        private TextView mcouponHead;
        private RelativeLayout rl_item_coupon;
    }

    /**
     * This is the very list the activity passed to the constructor, not a copy, so
     * setHistoryCouponList changes the activity's list too.
     */
    private ArrayList<CouponInfoEntity> mCouponInfoEntityList;
    private LayoutInflater mInflater;
    private UseCouponActivity mActivity;

    public UseCouponAdapter(UseCouponActivity activity, ArrayList<CouponInfoEntity> datas) {
        super();
        this.mActivity = activity;
        mCouponInfoEntityList = datas;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return mCouponInfoEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCouponInfoEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the coupon's status, so every row with the same status gets the same id; ids
        // do not tell coupons apart.
        return mCouponInfoEntityList.get(position).getStatus();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // A null convertView means there is no recycled row: inflate one, look up its views once
        // and keep them in the tag. Otherwise reuse the holder from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_coupon_content, parent, false);
            viewHolder.mTextPrice = (PriceTextView) convertView.findViewById(R.id.coupons_item_price);
            viewHolder.mTextTitle = (TextView) convertView.findViewById(R.id.coupons_item_title);
            viewHolder.mTextContent = (TextView) convertView.findViewById(R.id.coupons_item_content);
            viewHolder.mTextTime = (TextView) convertView.findViewById(R.id.coupons_item_time);
            viewHolder.coupon_list_countdown_view = (CouponsListCountDownView) convertView.findViewById(R.id.coupon_list_countdown_view);
            viewHolder.tv_coupons_type = (TextView) convertView.findViewById(R.id.tv_coupons_type);
            viewHolder.ll_coupons_left = (LinearLayout) convertView.findViewById(R.id.ll_coupons_left);
            viewHolder.iv_coupons_outline = (ImageView) convertView.findViewById(R.id.iv_coupons_outline);

            viewHolder.iv_coupons_remind = (ImageView) com.dalsaza.libs.core.utils.ViewHolder.get(convertView, R.id.iv_coupons_remind);

            viewHolder.mCouponSelector = (NoClickImageView) convertView
                    .findViewById(R.id.coupons_item_selector);

            viewHolder.rl_item_coupon = (RelativeLayout) convertView.findViewById(R.id.rl_item_coupon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final CouponInfoEntity couponInfo = mCouponInfoEntityList.get(position);
        // rl_item_coupon is shown only on the first row, and only when that row's status is not 4;
        // every later row hides it.
        if (position == 0) {
            if (couponInfo.getStatus() == 4) {
                viewHolder.rl_item_coupon.setVisibility(View.GONE);
            } else {
                viewHolder.rl_item_coupon.setVisibility(View.VISIBLE);
            }

        } else {
            viewHolder.rl_item_coupon.setVisibility(View.GONE);
        }

        if (couponInfo != null && couponInfo.getMoneyType() != null) {
            // Each of the three type codes decides how the price is drawn, the type label and
            // whether the remind icon shows. Only the first code can show the remind icon, and
            // only when getIs_change is "Y".
            switch (couponInfo.getMoneyType()) {
                case "449748120001":

                    if ("Y".equals(couponInfo.getIs_change())) {
                        viewHolder.iv_coupons_remind.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.iv_coupons_remind.setVisibility(View.GONE);
                    }

                    // An empty surplus leaves the price view unchanged. A surplus of exactly "0"
                    // shows the initial money as it is. Any other surplus is passed through
                    // RemoveZeroUtils.removeDecimalZero and shown instead. All three use the same
                    // 17/36/17 dip sizes.
                    if (!TextUtils.isEmpty(couponInfo.getSurplusMoney())) {
                        if ("0".equals(couponInfo.getSurplusMoney())) {
                            viewHolder.mTextPrice.setPriceText(couponInfo.getInitialMoney(),
                                    DensityUtil.dip2px(mActivity, 17), DensityUtil.dip2px(mActivity, 36), DensityUtil.dip2px(mActivity, 17), false);
                        } else {
                            viewHolder.mTextPrice.setPriceText(RemoveZeroUtils.removeDecimalZero(couponInfo.getSurplusMoney()),
                                    DensityUtil.dip2px(mActivity, 17), DensityUtil.dip2px(mActivity, 36), DensityUtil.dip2px(mActivity, 17), false);
                        }
                    }

                    viewHolder.tv_coupons_type.setText("金额券");
                    break;
                case "449748120002":
                    // The discount type shows plain text with "折" appended, so an initial money of
                    // "8.5" appears as "8.5折", without the sized price layout.
                    if (!TextUtils.isEmpty(couponInfo.getInitialMoney()))
                        viewHolder.mTextPrice.setText(couponInfo.getInitialMoney() + "折");
                    viewHolder.tv_coupons_type.setText("折扣券");
                    viewHolder.iv_coupons_remind.setVisibility(View.GONE);
                    break;
                case "449748120003":
                    // This type shows the initial money with the same sized layout as the first
                    // type, and hides the remind icon.
                    if (!TextUtils.isEmpty(couponInfo.getInitialMoney()))
                        viewHolder.mTextPrice.setPriceText(couponInfo.getInitialMoney(),
                                DensityUtil.dip2px(mActivity, 17), DensityUtil.dip2px(mActivity, 36), DensityUtil.dip2px(mActivity, 17), false);
                    viewHolder.tv_coupons_type.setText("礼金券");
                    viewHolder.iv_coupons_remind.setVisibility(View.GONE);
                    break;
            }

            viewHolder.mTextTitle.setText(couponInfo.getUseLimit());

            viewHolder.mTextContent.setText(couponInfo.getLimitCondition());

            // Both times must be non-empty and at least 10 characters long, because only their
            // first 10 characters are kept. Dashes become dots, so "yyyy-MM-dd HH:mm:ss" turns
            // into "yyyy.MM.dd" and the two parts are joined with "-".
            if (!TextUtils.isEmpty(couponInfo.getStartTime()) && !TextUtils.isEmpty(couponInfo.getEndTime())) {
                if (couponInfo.getStartTime().length() >= 10 && couponInfo.getEndTime().length() >= 10) {
                    viewHolder.mTextTime.setText(couponInfo.getStartTime().substring(0, 10).replace("-", ".") + "-" + couponInfo.getEndTime().substring(0, 10).replace("-", "."));
                    viewHolder.mTextTime.setTextColor(ColorUtils.getColor(mActivity, R.color.text_color_999999));
                }
            }

            if (couponInfo.getIsShowDue().equals("1")) {
                viewHolder.iv_coupons_outline.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_coupons_outline.setVisibility(View.GONE);
            }

            // The selector drawable follows the checked flag on every row, but the status branch
            // below decides whether the selector is visible at all.
            if (mCouponInfoEntityList.get(position).isChecked()) {
                //选择了
                viewHolder.mCouponSelector.setBackgroundResource(R.drawable.ic_coupon_order_confirm_shected);
            } else {
                //未选择
                viewHolder.mCouponSelector.setBackgroundResource(R.drawable.ic_coupon_order_confirm_unselect_gray);
            }

            // Status 3 shows the selector with the red style. Status 6 shows the selector with the
            // gray style. Any other status hides the selector. Only status 3 can show the
            // countdown; rows with other statuses show the time text and hide the countdown.
            if (couponInfo.getStatus() == 3) {
                ViewUtil.setViewVisibility(View.VISIBLE, viewHolder.mCouponSelector);
                viewHolder.ll_coupons_left.setBackgroundResource(R.drawable.icon_coupons_left_bg);
                viewHolder.tv_coupons_type.setBackgroundResource(R.drawable.red_corners_bg_2);

                if (!TextUtils.isEmpty(couponInfo.getStartTime()) && !TextUtils.isEmpty(couponInfo.getEndTime())) {
                    if (couponInfo.getStartTime().length() >= 10 && couponInfo.getEndTime().length() >= 10) {
                        // time is the number of milliseconds from now until the end time. The end
                        // string must match "yyyy-MM-dd HH:mm:ss" to be parsed.
                        long currentTime = System.currentTimeMillis();
                        long firstTime = TimeUtils.getStringDateToTime(couponInfo.getEndTime(), "yyyy-MM-dd HH:mm:ss");
                        long time = firstTime - currentTime;

                        // One day is 86,400,000 ms and two days is 172,800,000 ms, so the int
                        // products do not overflow. A remaining time of 1.5 days (129,600,000 ms)
                        // falls in this range and shows the red "仅剩2天" text.
                        if (time >= 3600 * 24 * 1000 && time < 3600 * 2 * 24 * 1000) {
                            viewHolder.mTextTime.setText("仅剩2天");
                            viewHolder.mTextTime.setTextColor(Color.parseColor("#FC1B1B"));
                            viewHolder.coupon_list_countdown_view.setVisibility(View.GONE);
                            viewHolder.mTextTime.setVisibility(View.VISIBLE);
                        } else if (time < (3600 * 24 * 1000)) {
                            //小于1天显示时间
                            viewHolder.coupon_list_countdown_view.setEndTime(time / 1000);
                            viewHolder.coupon_list_countdown_view.setVisibility(View.VISIBLE);
                            viewHolder.mTextTime.setVisibility(View.GONE);
                        } else {
                            // Two days or more rebuilds the same gray date range as above and
                            // hides the countdown.
                            viewHolder.mTextTime.setText(couponInfo.getStartTime().substring(0, 10).replace("-", ".") + "-" + couponInfo.getEndTime().substring(0, 10).replace("-", "."));
                            viewHolder.mTextTime.setTextColor(ColorUtils.getColor(mActivity, R.color.text_color_999999));
                            viewHolder.coupon_list_countdown_view.setVisibility(View.GONE);
                            viewHolder.mTextTime.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else if (couponInfo.getStatus() == 6) {
                // For status 6 the selector stays visible but the backgrounds switch to gray. The
                // time text shows the date range set earlier, or whatever it already held.
                ViewUtil.setViewVisibility(View.VISIBLE, viewHolder.mCouponSelector);
                viewHolder.coupon_list_countdown_view.setVisibility(View.GONE);
                viewHolder.mTextTime.setVisibility(View.VISIBLE);
                viewHolder.ll_coupons_left.setBackgroundResource(R.drawable.icon_gray_coupons_left_bg);
                viewHolder.tv_coupons_type.setBackgroundResource(R.drawable.gray_corners_bg_2);
            } else {
                ViewUtil.setViewVisibility(View.GONE, viewHolder.mCouponSelector);
                viewHolder.coupon_list_countdown_view.setVisibility(View.GONE);
                viewHolder.mTextTime.setVisibility(View.VISIBLE);
                viewHolder.ll_coupons_left.setBackgroundResource(R.drawable.icon_gray_coupons_left_bg);
                viewHolder.tv_coupons_type.setBackgroundResource(R.drawable.gray_corners_bg_2);
            }
        }

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // StickyListHeaders places consecutive rows with the same header id under one header, so
        // each run of equal statuses shares a header.
        return mCouponInfoEntityList.get(position).getStatus();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder headerViewHolder = null;

        if (convertView == null) {
            headerViewHolder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.item_coupon_head, parent, false);
            headerViewHolder.mcouponHead = (TextView) convertView
                    .findViewById(R.id.tv_coupon_head_item);
            headerViewHolder.rl_item_coupon = (RelativeLayout) convertView
                    .findViewById(R.id.rl_item_coupon);
            convertView.setTag(headerViewHolder);
        } else {
            headerViewHolder = (HeaderViewHolder) convertView.getTag();
        }
        // Only a group with status 4 shows its header, with the coupon_no_useful text. Headers for
        // every other status are inflated but have their content hidden.
        if (mCouponInfoEntityList.get(position).getStatus() == 4) {
            headerViewHolder.mcouponHead.setText(mActivity.getResources().getString(R.string.coupon_no_useful));
            headerViewHolder.rl_item_coupon.setVisibility(View.VISIBLE);
        } else {
            headerViewHolder.rl_item_coupon.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 设置历史选中优惠券列表
     *
     * @param couponInfo_list
     * @param money
     */
    public void setHistoryCouponList(List<CouponInfoEntity> couponInfo_list, double money) {

        // An empty history list returns before any entity is changed. A null list would throw
        // here.
        if (couponInfo_list.size() == 0) {
            return;
        }

        // Every adapter coupon whose code equals a code in the history list is marked checked. No
        // coupon is ever unchecked here, so earlier checks stay.
        for (int i = 0; i < couponInfo_list.size(); i++) {
            for (CouponInfoEntity couponInfo : mCouponInfoEntityList) {
                if (couponInfo_list.get(i).getCouponCode().equals(couponInfo.getCouponCode())) {
                    couponInfo.setChecked(true);
                }
            }
        }
        // The selected codes let judgeGiftTotalMoney skip the chosen coupons when it disables
        // others.
        ArrayList<String> couponCodes = new ArrayList<>();
        for (CouponInfoEntity coupon : couponInfo_list) {
            couponCodes.add(coupon.getCouponCode());
        }
        // 对可用的礼金券进行判断，礼金券总额大于商品总额，将可用的礼金券变为不可用
        judgeGiftTotalMoney(couponInfo_list, money, couponCodes);

        //更改其他优惠券状态，有排他属性金额券，折扣券，礼金券
        String moneyType = couponInfo_list.get(0).getMoneyType();
        String activityCode = couponInfo_list.get(0).getActivityCode();
        //选中之后其他类型或活动码不同的券不可以使用
        for (CouponInfoEntity couponInfo : mCouponInfoEntityList) {
            // Java reads this as (same type and same activity code) or status 4. Such coupons keep
            // their status, and every other coupon becomes 6.
            if ((moneyType.equals(couponInfo.getMoneyType())) && (activityCode.equals(couponInfo.getActivityCode())) || couponInfo.getStatus() == 4) {//活动码一样礼金券可以选中多张
                continue;
            } else {
                couponInfo.setStatus(6);//其他券立即失效
            }
        }

        //1、未被选中的可用券跟已被选中的券排列在一起放在最前面
        //2、已被选中的排列在前面，然后不可使用的券在后面
        List<CouponInfoEntity> selectedList = new ArrayList<>();//选中的优惠券
        List<CouponInfoEntity> notSelectList = new ArrayList<>(); //未选中的可使用的优惠券
        List<CouponInfoEntity> sortList = new ArrayList<>();//要展示的优惠券集合

        int checkedItem = 0;                            //已选中的优惠券个数

        // selectedList keeps the checked coupons in their current list order. checkedItem equals
        // its size.
        for (CouponInfoEntity entity : mCouponInfoEntityList) {
            if (entity.isChecked()) {
                checkedItem++;
                selectedList.add(entity);
                continue;
            }
        }

        // With checked coupons, the unchecked status-3 coupons come next, then the unchecked
        // status-6 ones. Without any checked coupon, all status-3 then all status-6 coupons are
        // taken in list order.
        if (checkedItem > 0) {
            for (CouponInfoEntity entity : mCouponInfoEntityList) {
                if (entity.getStatus() == 3 && !selectedList.contains(entity)) {
                    notSelectList.add(entity);
                    continue;
                }
            }

            for (CouponInfoEntity entity : mCouponInfoEntityList) {
                if (entity.getStatus() == 6 && !selectedList.contains(entity)) {
                    notSelectList.add(entity);
                    continue;
                }
            }
        } else {
            for (CouponInfoEntity entity : mCouponInfoEntityList) {
                if (entity.getStatus() == 3) {
                    notSelectList.add(entity);
                    continue;
                }
            }

            for (CouponInfoEntity entity : mCouponInfoEntityList) {
                if (entity.getStatus() == 6) {
                    notSelectList.add(entity);
                    continue;
                }
            }
        }

        sortList.addAll(selectedList);
        sortList.addAll(notSelectList);

        // Every coupon already placed is removed from the adapter list. The remainder, such as
        // status 4 or other statuses, is appended in its old order, so status-4 rows end up last
        // and under one header.
        for (CouponInfoEntity entity : sortList) {
            if (mCouponInfoEntityList.contains(entity)) {
                mCouponInfoEntityList.remove(entity);
            }
        }

        sortList.addAll(mCouponInfoEntityList);

        // The list is refilled rather than replaced, so the activity's reference sees the new
        // order. The list view redraws only once the adapter is notified.
        mCouponInfoEntityList.clear();
        mCouponInfoEntityList.addAll(sortList);
    }

    private static double parseMoney(String value) {
        // A null or empty string counts as 0. Anything else goes to Double.parseDouble, which
        // throws NumberFormatException for non-numeric text.
        return TextUtils.isEmpty(value) ? 0 : Double.parseDouble(value);
    }

    /**
     * 对可用的礼金券进行判断，礼金券总额大于商品总额，将可用的礼金券变为不可用
     *
     * @param couponInfo_list
     * @param money
     * @param couponCodes
     */
    private void judgeGiftTotalMoney(List<CouponInfoEntity> couponInfo_list, double money, List<String> couponCodes) {
        // Each coupon counts as its initial money, or as its surplus money when the initial money
        // parses to exactly 0. For example, initial "0" with surplus "30" adds 30, and initial
        // "50" adds 50 whatever the surplus is. A null or empty string counts as 0, and a
        // non-numeric string throws while parsing.
        double sum = 0;
        for (CouponInfoEntity entity : couponInfo_list) {
            double price = parseMoney(entity.getInitialMoney()) == 0
                    ? parseMoney(entity.getSurplusMoney()) : parseMoney(entity.getInitialMoney());
            sum += price;
        }
        // Example: chosen coupons worth 50 and 30 give a sum of 80. With money 70, every other
        // multi-use coupon not in status 4 becomes 6. With money 80 or more, the else branch runs.
        if (sum > money) {
            for (CouponInfoEntity entity : mCouponInfoEntityList) {
                if ("Y".equals(entity.getIs_multi_use()) && entity.getStatus() != 4
                        && !couponCodes.contains(entity.getCouponCode())) {
                    entity.setStatus(6);
                }
            }
        } else {
            // When the sum is within the money, every multi-use coupon not in status 4 becomes 3,
            // including the chosen ones and any disabled by an earlier call.
            for (CouponInfoEntity entity : mCouponInfoEntityList) {
                if ("Y".equals(entity.getIs_multi_use()) && entity.getStatus() != 4) {
                    entity.setStatus(3);
                }
            }
        }
    }
}
