/*
 * A fragment that builds its whole view once in onCreate: a pull-down list with a countdown
 * header, filled with 22 locally generated goods for its time slot. onCreateView hands back that
 * same view each time, detaching it from any old parent first. onCreate must keep its order:
 * initListView needs rootView and time, initAdapter creates goodsList, and loadGoods fills
 * goodsList and then attaches the adapter.
 */
package com.raltelin.qianheshengyun.app.module.flashsales.deprecated;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DensityUtil;
import com.raltelin.qianheshengyun.app.common.view.RushBuyCountDownTimerView;
import com.raltelin.qianheshengyun.app.common.view.customviews.PullDownView;
import com.raltelin.qianheshengyun.app.entity.FlashSalesGoodsEntity;
import com.raltelin.qianheshengyun.app.module.BaseDialogFragment;

import tools.AppLogger;
import adapter.GoodsAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;

public class FlashSalesDialogFragment extends BaseDialogFragment implements PullDownView.OnPullDownListener
{
    private PullDownView pullDownView;
    private ListView listView;
    private GoodsAdapter goodsAdapter;
    private Context context;
    private View  rootView;
    private RushBuyCountDownTimerView countDownView;
    private ArrayList<FlashSalesGoodsEntity> goodsList;
    private String time;
    private long   startTime;

    private final static String logTag = FlashSalesDialogFragment.class.getSimpleName();

    /**
     * The time slot is stored in the arguments Bundle, so the FragmentManager restores it when it
     * recreates the fragment.
     */
    public static FlashSalesDialogFragment newInstance(String time)
    {
        FlashSalesDialogFragment f = new FlashSalesDialogFragment();
        Bundle args = new Bundle();
        args.putString("time", time);
        f.setArguments(args);
        return f;
    }

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // getArguments is null unless the fragment came from newInstance, in which case this line
        // throws NullPointerException.
        time = getArguments().getString("time");
        context = getActivity();
        // The view is inflated with no parent here so the same instance can be returned by every
        // later onCreateView.
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_flashsales, null);
        // 16进制

        rootView.setBackgroundColor(0xffff0000);
        initListView();
        initAdapter();
        loadGoods();
    }

    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        if (rootView != null)
        {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // When the pager rebuilds the page, rootView may still sit in its old container, and a
            // view that already has a parent cannot be added again. This detaches it before it is
            // returned.
            if (parent != null) parent.removeAllViewsInLayout();
        } else
        {
            // Only reached if rootView was never built; the base class then supplies the view.
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return rootView;
    }

    /**
     * Generates 22 entries whose fields come from the index i; for example i = 3 gives discount
     * rate "6", sell count 15, sell price 60, sku code "10" and VIP price 45. Slot "0" gets no
     * alarm and on_status 0, and every other slot needs an alarm and gets on_status -1.
     */
    private void loadGoods()
    {
        startTime = System.currentTimeMillis();

        for (int i = 0; i < 22; i++)
        {
            FlashSalesGoodsEntity entity = new FlashSalesGoodsEntity();

            entity.setId(i + "");
            entity.setDiscount(i + "");
            entity.setDiscountRate("" + i * 2);
            entity.setEnd_time("结束：" + time);
            entity.setStart_time(time);
            if ("0".equals(time))
            {
                entity.setNeedAlarmClock(false);
                entity.setOn_status(0);
            } else
            {
                entity.setNeedAlarmClock(true);
                entity.setOn_status(-1);
            }

            entity.setActivity_url("xxx");
            entity.setFile_url("xxx");
            entity.setGoods_link("xxx");

            if (i % 2 == 0)
            {
                entity.setOpenAlarmClock(false);
            } else
            {
                entity.setOpenAlarmClock(false);
            }

            entity.setSell_count(i * 5);
            entity.setSell_price(BigDecimal.valueOf(i * 20));
            entity.setSku_code((i * 3 + 1) + "");
            entity.setSku_name("商品" + i);
            entity.setVip_price(BigDecimal.valueOf(i * 15));
            goodsList.add(entity);
        }
        goodsAdapter.setData(goodsList);
        goodsAdapter.notifyDataSetChanged();
        // The adapter is attached only after the data is set, and after initCountDown has already
        // added the header.
        if (null != listView)
        {
            listView.setAdapter(goodsAdapter);
        }
    }

    private void initAdapter()
    {
        goodsList = new ArrayList<>();
        goodsAdapter = new GoodsAdapter(context, this, goodsList);
    }

    private void initListView()
    {
        rootView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        pullDownView = (PullDownView) rootView.findViewById(R.id.ddlv_flash_flashlist);
        listView = pullDownView.getListView();
        listView.setDividerHeight(DensityUtil.dip2px(context, 10.0F));
        pullDownView.setOnPullDownListener(this);
        pullDownView.enableAutoFetchMore(true, 1);

        initCountDown();
    }

    /**
     * The header is added before setAdapter runs in loadGoods, because older Android versions
     * reject addHeaderView after an adapter is set. The countdown starts at 24:00:00, and slots
     * other than "0" show the "before start" note.
     */
    private void initCountDown()
    {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_flash_sales_head_time, null);
        countDownView = (RushBuyCountDownTimerView) v.findViewById(R.id.rushBuyCountDownTimerView1);
        listView.addHeaderView(v);
        countDownView.setTime(24, 0, 0);
        if (!time.equals("0"))
            countDownView.setNoteText("距离开始");
        countDownView.start();
    }

    @Override public void onPullDownRefresh()
    {
        // The data is local, so both pull directions just end the refresh indicator at once.
        pullDownView.refreshComplete();
    }

    @Override public void onPullUpMore()
    {
        pullDownView.refreshComplete();
    }

    public void notifyAlarm(String failDatas, long tag, boolean key)
    {
        // Assumes the hosting activity is FlashSalesActivity; any other host throws
        // ClassCastException. The broadcast uses the same action as FlashSalesActivityNew but
        // carries no extras.
        FlashSalesActivity activity = (FlashSalesActivity) context;
        AppLogger.debug(logTag, "操作闹钟");
        Intent intent = new Intent();
        intent.setAction("alarm_clock_broadcast_action");
        activity.sendBroadcast(intent);
    }
}
