package com.raltelin.qianheshengyun.app.common.view;

import android.app.Activity;

import com.raltelin.qianheshengyun.app.module.groupbuying.entity.CollagePersonInfo;

import java.util.List;

/**
 * 商品页“查看更多拼团”：列出所有正在拼的团（团长昵称、还差几人、结束时间）
 */
public class ShowMoreGroupBuyingPopView extends SimpleTipsPopView {

    public interface Callback {
        void success(boolean isClick);
    }

    private final Callback callback;

    public ShowMoreGroupBuyingPopView(Activity activity, List<?> teams, Callback callback) {
        super(activity, "正在拼团");
        this.callback = callback;
        // A null list shows only the title and the close button. Items that are not
        // CollagePersonInfo are shown through String.valueOf.
        if (teams != null) {
            for (Object item : teams) {
                if (item instanceof CollagePersonInfo) {
                    CollagePersonInfo team = (CollagePersonInfo) item;
                    body.addView(text(team.nickname + "  还差" + team.needPersonCount + "人  " + team.collageEndTime + " 结束", 14));
                } else {
                    body.addView(text(String.valueOf(item), 14));
                }
            }
        }
        addButton("关闭", 0, true);
    }

    @Override
    protected void onButton(int index) {
        if (callback != null) {
            // The only button is close, so the callback always gets false.
            callback.success(false);
        }
    }
}
