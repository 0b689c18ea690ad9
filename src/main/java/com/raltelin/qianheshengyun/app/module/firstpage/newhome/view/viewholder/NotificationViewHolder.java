/*
 * Caches the vertical pager and the edge view of a notification module, looking each one up once
 * when the holder is created.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.common.view.VerticalPager;

public class NotificationViewHolder extends RecyclerView.ViewHolder {

    public VerticalPager mVerticalPager;//垂直滚动的Viewpager
    public LinearLayout mModelEightViewLayout;
    public HomePageSectionView sectionView;

    public View modeNotificationEdge;

    public NotificationViewHolder(View view) {
        super(view);
        // The pager is found by the id notification_fragment_verticalPager, not by its field name.
        // The cast requires a VerticalPager under that id.
        mVerticalPager = (VerticalPager) view.findViewById(R.id.notification_fragment_verticalPager);
        modeNotificationEdge = view.findViewById(R.id.view_modeNotificationEdge);

    }
}
