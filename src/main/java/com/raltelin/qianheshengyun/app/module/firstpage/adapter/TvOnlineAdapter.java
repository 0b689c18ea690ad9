/*
 * Backs an endlessly scrolling pager of live-broadcast cards. addAll hands in the rows and a
 * reference time, getCount reports Integer.MAX_VALUE, and getRealPosition folds every pager
 * position back onto the list. For each card, getView sorts the row into upcoming, live or ended
 * through getTVType, then sets the status label and background, fills the product fields through
 * setContent and, only for live rows, starts a countdown view. A tap on the card image opens the
 * next page, records an analytics event and notifies the optional OnItemClick listener with the
 * folded index.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.common.view.TVOnlineTimerView;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupAdapterHomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeFragment;

import java.util.List;

/**
 * 类 名 称：     TvOnlineAdapter
 * 内容摘要：     直播适配器（ViewPager用）
 */
public class TvOnlineAdapter extends RecyclingPagerAdapter {

    private final Context mContext;
    /**
     * Stays null until addAll runs, and must then be non-empty, because every lookup takes the
     * position modulo its size.
     */
    private List<HomeRowContentEntity> mList;
    private HomeNavListBeanEntity homeNavListBean;
    private int parentPosition;
    private HomeModelEntity data;
    /**
     * Time string handed to each live card's timer together with the row's start and end times.
     */
    private String sysTime;
    private OnItemClick mItemListener;
    /**
     * Pixel sizes converted once from 13dp and 17dp here, then reused by every setPriceText call
     * instead of converting per bind.
     */
    private int dp13, dp17;//价格字体大小
    private HomeFragment mHomeFragment;
    /**
     * Passed to the image loader as its first argument on every image load.
     */
    private GroupAdapterHomeFragment mGroupAdapterHomeFragment;

    public TvOnlineAdapter(Context context, HomeNavListBeanEntity homeNavListBean, int parentPosition,
                           HomeModelEntity data,GroupAdapterHomeFragment mGroupAdapterHomeFragment) {
        this.mContext = context;
        this.homeNavListBean = homeNavListBean;
        this.parentPosition = parentPosition;
        this.data = data;
        dp13 = DensityUtil.dip2px(mContext, 13);
        dp17 = DensityUtil.dip2px(mContext, 17);
        this.mGroupAdapterHomeFragment = mGroupAdapterHomeFragment;
    }

    /**
     * Replaces the current rows rather than appending to them, and keeps the caller's list
     * reference; notifyDataSetChanged makes the pager rebuild its cards.
     */
    public void addAll(List<HomeRowContentEntity> list, String sysTime) {
        this.mList = list;
        this.sysTime = sysTime;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        View holder;
        if (null == convertView) {
            holder = View.inflate(mContext, R.layout.item_tv_online, null);
        } else {
            holder = convertView;
        }
        // The tag holds the virtual pager position, which can be far larger than the list, not the
        // folded list index.
        holder.setTag(position);
        LinearLayout loop_ll = (LinearLayout) holder
                .findViewById(R.id.tvonline_loop_ll);
        ImageView loop_bg = (ImageView) holder.findViewById(R.id.tvonline_loop_bg);
        TextView loop_title = (TextView) holder.findViewById(R.id.tvonline_loop_title);
        PriceTextView loop_price = (PriceTextView) holder.findViewById(R.id.tvonline_loop_price);
        TextView loop_save_price = (TextView) holder.findViewById(R.id.tvonline_loop_save_price);
        TextView loop_english_price = (TextView) holder.findViewById(R.id.tvonline_loop_online_status);
        LinearLayout loop_status_linear = (LinearLayout) holder.findViewById(R.id.tvonline_loop_online_status_ll);
        TVOnlineTimerView loop_timer = (TVOnlineTimerView) holder.findViewById(R.id.tvonline_loop_online_timer);
        loop_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is recomputed when the tap happens, so it is folded against whatever
                // list addAll has set by then.
                HomeRowContentEntity entity = mList.get(getRealPosition(position));
                // A row with its own link type opens its own target; otherwise navigation falls
                // back to the module-level data passed to the constructor.
                if (!TextUtils.isEmpty(entity.getShowmoreLinktype())) {
                    HomePageSectionView.setNextPageInfo(entity, mContext, null);
                } else {
                    HomePageSectionView.setNextPageInfo(data, mContext, null);
                }
                // The event is recorded only when both the module data and the nav entry exist; it
                // carries the parent position, the link type and value, column type and name, nav
                // name and folded index.
                if (data != null && homeNavListBean != null) {
                    RecordAgent.collectAgent(mContext, "1938", parentPosition, entity.getShowmoreLinktype(),
                            entity.getShowmoreLinkvalue(), data.getColumnType(), data.getColumnName(),
                            homeNavListBean.getNavName(), getRealPosition(position));
                }

                // Same modulo as getRealPosition, e.g. 3 rows and pager position 7 give index 1.
                if (mItemListener != null)
                    mItemListener.setOnItemClickListener(position % mList.size(), entity);

            }
        });
        if (TextUtils.isEmpty(mList.get(getRealPosition(position)).getPicUrl())) {
            ImageLoadManager.getInstance().getFrame().loadImage(mGroupAdapterHomeFragment,mList.get(getRealPosition(position)).getPicUrl(), loop_bg, R.drawable.tv_online_default);
        } else {
            ImageLoadManager.getInstance().getFrame().loadImage(mGroupAdapterHomeFragment,mList.get(getRealPosition(position)).getPicUrl(), loop_bg, R.drawable.bg_loading_index);
        }
        // Turns the row's start and end times into one of the three states handled by the cases
        // below.
        int type = getTVType(mList.get(getRealPosition(position)).getStartTime(), mList.get(getRealPosition(position)).getEndTime());
        switch (type) {
            case 1://直播没开始
                loop_english_price.setText("即将开始");
                // An upcoming row without a link type hides the product area and its text; one
                // with a link type shows product info like the other states.
                if (TextUtils.isEmpty(mList.get(getRealPosition(position)).getShowmoreLinktype())) {
                    ViewUtil.setViewVisibility(View.GONE, loop_ll);
                    setContent(position, loop_title, loop_price, loop_save_price, false);
                } else {
                    setContent(position, loop_title, loop_price, loop_save_price, true);
                    ViewUtil.setViewVisibility(View.VISIBLE, loop_ll);
                }
                // Only the live state shows and starts the timer, so upcoming and ended cards hide
                // it.
                ViewUtil.setViewVisibility(View.GONE, loop_timer);
                loop_status_linear.setBackgroundResource(R.drawable.tvonline_online_wait);
                break;
            case 2://直播开始中
                ViewUtil.setViewVisibility(View.VISIBLE, loop_ll);
                ViewUtil.setViewVisibility(View.VISIBLE, loop_timer);
                initTimerView(position, loop_timer);
                loop_english_price.setText("直播中");
                loop_status_linear.setBackgroundResource(R.drawable.tvonline_online_on);
                setContent(position, loop_title, loop_price, loop_save_price, true);
                break;
            case 3://直播结束
                ViewUtil.setViewVisibility(View.VISIBLE, loop_ll);
                ViewUtil.setViewVisibility(View.GONE, loop_timer);
                loop_english_price.setText("已结束");
                loop_status_linear.setBackgroundResource(R.drawable.tvonline_online_end);
                setContent(position, loop_title, loop_price, loop_save_price, true);
                break;
        }

        return holder;
    }

    /**
     * 设置是否显示
     */
    private void setContent(int position, TextView loop_title, PriceTextView loop_price, TextView loop_save_price, boolean b) {
        // When the flag is false, every product text field is hidden and the entity is not read.
        if (b) {
            int position_all = getRealPosition(position);
            HomeRowContentEntity entity = mList.get(position_all);
            // This path reads getProductInfo() unchecked, so rows shown with content must carry
            // product info.
            if (TextUtils.isEmpty(entity.getProductInfo().getSellPrice())) {
                loop_price.setVisibility(View.GONE);
            } else {
                loop_price.setVisibility(View.VISIBLE);
                loop_price.setPriceText(entity.getProductInfo().getSellPrice(), dp13, dp17, dp17, false);
            }
            // Tips go into the save-price view and the product name into the title; setView hides
            // either one when it is empty.
            setView(loop_save_price, entity.getProductInfo().getTvTips());
            setView(loop_title, entity.getProductInfo().getProductName());
        } else {
            ViewUtil.setViewVisibility(View.GONE, loop_title);
            ViewUtil.setViewVisibility(View.GONE, loop_price);
            ViewUtil.setViewVisibility(View.GONE, loop_save_price);
            ViewUtil.setViewVisibility(View.GONE);
        }
    }

    /**
     * 设置内容
     */
    private void setView(TextView textView, String showmoreLinkvalue) {
        // TextUtils.isEmpty is true for both null and "", so either one hides the view rather than
        // showing a blank line.
        if (TextUtils.isEmpty(showmoreLinkvalue)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(showmoreLinkvalue);
        }
    }

    /**
     * Checks are made in order: a true result for the start time gives 1, otherwise a true result
     * for the end time gives 2, otherwise 3.
     */
    public int getTVType(String startTime, String endTime) {
        if (TimeUtils.compareNowTime(startTime)) {
            return 1;
        } else if (!TimeUtils.compareNowTime(startTime)
                && TimeUtils.compareNowTime(endTime)) {
            return 2;
        } else if (!TimeUtils.compareNowTime(endTime)) {
            return 3;
        } else {
            return 1;
        }
    }

    /**
     * Passes the row's start and end times plus the shared time string, then starts the view's
     * countdown.
     */
    private void initTimerView(int position, TVOnlineTimerView double_view) {
        int position_all = getRealPosition(position);
        double_view.setTime(mList.get(position_all).getStartTime(),
                mList.get(position_all).getEndTime(), sysTime);
        double_view.start();
    }

    @Override
    public int getCount() {
        // The huge count lets the pager scroll on in either direction; getRealPosition maps each
        // position back to a real row.
        return Integer.MAX_VALUE;
    }

    /**
     * Divides by the list size, so it needs a non-empty list set through addAll.
     */
    public int getRealPosition(int position) {
        return position % mList.size();
    }

    public interface OnItemClick {
        void setOnItemClickListener(int position, HomeRowContentEntity entity);
    }

    public void setOnItemClick(OnItemClick itemClick) {
        this.mItemListener = itemClick;
    }

}
