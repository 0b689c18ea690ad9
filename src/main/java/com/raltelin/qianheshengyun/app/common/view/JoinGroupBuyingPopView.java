/*
 * Shows a full-screen popup inviting the user to join a group purchase started by the person in a
 * CollagePersonInfo: their avatar loads through Glide, their nickname and the number of people
 * still needed are shown, and a countdown runs to the group's end time. The constructor builds
 * everything through init, so show can be called right after construction. The join button reports
 * true through the Callback and then dismisses the window, while the close icon only dismisses it.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.module.groupbuying.entity.CollagePersonInfo;

/**
 * 加入拼团
 */
public class JoinGroupBuyingPopView {
    private View view;

    private PopupWindow popWindow;
    private boolean isJoinGroupBuying = false;//是否 加入拼团

    private Context mContext;

    public JoinGroupBuyingPopView(Context context, CollagePersonInfo collageInfo, JoinGroupBuyingPopView.Callback simpleCallback) {
        mContext = context;
        init(context, collageInfo, simpleCallback);
    }


    public void init(Context context, CollagePersonInfo collageInfo, JoinGroupBuyingPopView.Callback simpleCallback) {
        // Inflated with a null parent, so the root's own layout params are ignored; the
        // PopupWindow created below sizes it to match parent in both directions.
        view = LayoutInflater.from(context).inflate(R.layout.join_groupbuying_pop_view, null);
        GroupBuyingItemCountDownView groupBuyingCountDownView1 = (GroupBuyingItemCountDownView) view.findViewById(R.id.groupBuyingCountDownView);

        ImageView ivCancle = (ImageView) view.findViewById(R.id.iv_cancle);
        TextView tvGroupBuyingHeader = (TextView) view.findViewById(R.id.tv_groupbuying_header);
        TextView tvGroupBuyingNum = (TextView) view.findViewById(R.id.tv_groupbuying_num);
        TextView tvJoinGroupBuying = (TextView) view.findViewById(R.id.tv_join_groupbuying);

        CircleImageView circleImageView = view.findViewById(R.id.circle_header_view);
        LinearLayout ll_background = view.findViewById(R.id.ll_background);
        Drawable drawable = ll_background.getBackground();
        // 180 out of 255 leaves the background roughly 70% opaque, so the screen behind shows
        // through.
        drawable.setAlpha(180);

        Glide.with(mContext)
                .load(collageInfo.headPhoto)
                .placeholder(R.drawable.groupbuying_header)
                .dontAnimate()
                .into(circleImageView);

        tvGroupBuyingHeader.setText(collageInfo.nickname);
        tvGroupBuyingNum.setText(collageInfo.needPersonCount + "人");

        // Milliseconds left until collageEndTime, parsed with the pattern yyyy-MM-dd HH:mm:ss; for
        // example, an end time 90.5 s away gives about 90500.
        long countDownTime = TimeUtils.getStringDateToTime(collageInfo.collageEndTime, "yyyy-MM-dd HH:mm:ss") - System.currentTimeMillis();

        groupBuyingCountDownView1.setMmSecondIsVisibilty(View.VISIBLE);
        groupBuyingCountDownView1.setPromptIsVisibilty(View.GONE);
        // Integer division truncates, so 90500 ms becomes 90 seconds.
        groupBuyingCountDownView1.setEndTime(countDownTime / 1000);


        ivCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // popWindow is assigned later in init, but a click can only happen after show, by
                // which time it is set.
                popWindow.dismiss();
            }
        });

        tvJoinGroupBuying.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the dismiss and always receives true.
                simpleCallback.success(true);

                popWindow.dismiss();
            }
        });

        popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setAnimationStyle(R.style.search_filter_pop_anni);
        // Touches outside don't dismiss it and the window takes no focus, so the close icon and
        // the join button are the dismissal paths this class provides.
        popWindow.setOutsideTouchable(false);
        popWindow.setFocusable(false);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

    }

    public void show(View parentView) {
        // Centres the window over the window that holds parentView, so parentView must already be
        // attached.
        popWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
    }

    public interface Callback {
        void success(boolean isOpenVip);
    }
}
