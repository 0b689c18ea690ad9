/*
 * Shows a dialog that lists area channels in a two-column grid and returns the chosen one. Tapping
 * a grid item only records it as tvChannelBean. The confirm button passes that record to
 * onSureListener when both exist, and always closes the dialog. Only the constructor taking a list
 * sets area_channel, which onCreate hands to the adapter and reads again on each tap.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.library.guide.ScreenUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.responseentity.TvAreaEntityResponse;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.TvChannelAdapter;

import java.util.List;

/**
 * 地区频道选择的dialog
 */
public class PopAreaListView extends Dialog {

    private RecyclerView rv_area;
    /**
     * Kept for the screen-width lookup, the grid layout manager and the adapter in onCreate.
     */
    private Context context;
    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    /**
     * May stay null; confirm then just dismisses the dialog.
     */
    public OnSureListener onSureListener;


    public PopAreaListView(@NonNull Context context, List<TvAreaEntityResponse.TvChannelBean> area_channel) {
        super(context);
        this.context = context;
        this.area_channel = area_channel;
    }

    private List<TvAreaEntityResponse.TvChannelBean> area_channel;
    public PopAreaListView(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * The last tapped channel; null until the user taps one, so confirming without a tap reports
     * nothing.
     */
    private TvAreaEntityResponse.TvChannelBean tvChannelBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pop_area_list);
        setCanceledOnTouchOutside(true);
        Button btn_sure = (Button) findViewById(R.id.btn_sure);

        //设置宽度占屏幕80%
        LinearLayout ll_root_auto_video = (LinearLayout) findViewById(R.id.ll_root_auto_video);
        // The cast holds only while this root's parent in pop_area_list is a LinearLayout.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll_root_auto_video.getLayoutParams(); //取控件当前的布局参数
        // Example: on a 1080px-wide screen the width becomes 864px.
        linearParams.width = (int) (ScreenUtils.getScreenWidth(context) * 0.8);// 控件的宽设成屏幕宽度的80%
        ll_root_auto_video.setLayoutParams(linearParams); //使设置好的布局参数应用到控件

        rv_area = (RecyclerView) findViewById(R.id.rv_area);
        rv_area.setLayoutManager(new GridLayoutManager(context,2));
        TvChannelAdapter channelAdapter = new TvChannelAdapter(context,area_channel,rv_area);
        rv_area.setAdapter(channelAdapter);
        channelAdapter.setOnItemClickListener(new TvChannelAdapter.OnItemClickListener() {
            @Override
            public void clickItem(int position) {
                // The tap position indexes area_channel directly, so the adapter must show the
                // list in the same order.
                tvChannelBean = area_channel.get(position);
            }
        });

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onSureListener != null && tvChannelBean != null){
                    onSureListener.clickSure(tvChannelBean);
                }
                // Dismisses on every confirm, whether or not a channel was reported.
                PopAreaListView.this.dismiss();
            }
        });


    }

    public interface OnSureListener{
        public void clickSure(TvAreaEntityResponse.TvChannelBean tvChannelBean);
    }

}
