package com.raltelin.qianheshengyun.app.module.firstpage;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.BaseCommonFragment;
import com.raltelin.qianheshengyun.app.entity.requestentity.SeckillGoodsListRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.SeckillListProductResponse;
import com.raltelin.qianheshengyun.app.entity.responseentity.SeckillTimeListItemBean;
import com.raltelin.qianheshengyun.app.entity.responseentity.SeckillTimeListResponse;
import com.raltelin.qianheshengyun.app.module.firstpage.modeladapter.SeckillGoodsListAdapter;

/**
 * One session of the seckill list. Its goods rows show a long-press layer (collect and similar
 * goods); only one row's layer is open at a time.
 * The sessions of the day come as tabs (ApiSeckillTimeList, checkStatus "1" is the one shown
 * first); a tab's goods (ApiSeckillGoodsList with its eventCode) go through SeckillGoodsListAdapter.
 */
public class SeckillListFragment extends BaseCommonFragment {

    private static final String TAG = "SeckillListFragment";
    private static final String TIME_LIST = "com_cmall_familyhas_api_ApiSeckillTimeList";
    private static final String GOODS_LIST = "com_cmall_familyhas_api_ApiSeckillGoodsList";

    public String mActType;
    public String mActParam;
    private RelativeLayout longClickLayout;
    private LinearLayout mLlTime;
    private RecyclerView mRecyclerView;
    private SeckillTimeListItemBean mDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mActType = args.getString("actType");
            mActParam = args.getString("actParam");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_seckill_list, container, false);
        mLlTime = view.findViewById(R.id.ll_seckill_time);
        mRecyclerView = view.findViewById(R.id.rv_seckill_goods);
        getTimeList();
        return view;
    }

    /** 获取秒杀场次 */
    private void getTimeList() {
        RequestParams params = JYHttpHandler.getRequest(mActivity, null, TIME_LIST);
        new HttpHelper(mActivity).doPost(ServiceConfig.ERP_URL + TIME_LIST, params, SeckillTimeListResponse.class, new RequestListener() {
            @Override
            public void onHttpRequestSuccess(String url, HttpContext httpcontext) {
                super.onHttpRequestSuccess(url, httpcontext);
                SeckillTimeListResponse response = (SeckillTimeListResponse) httpcontext.getResponseObject();
                if (response == null || response.flashSaleEventList == null || !isAdded()) {
                    return;
                }
                mLlTime.removeAllViews();
                for (final SeckillTimeListItemBean item : response.flashSaleEventList) {
                    TextView tab = new TextView(mActivity);
                    tab.setGravity(Gravity.CENTER);
                    tab.setPadding(0, 16, 0, 16);
                    tab.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                    tab.setTag(item);
                    tab.setTextColor(Color.parseColor("#333333"));
                    tab.setText(item.startTime + "\n" + ("3".equals(item.status) || "4".equals(item.status)
                            ? getString(R.string.seckill_coming) : getString(R.string.seckill_running)));
                    tab.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectTime(item);
                        }
                    });
                    mLlTime.addView(tab);
                    if ("1".equals(item.checkStatus)) {
                        selectTime(item);
                    }
                }
            }

            @Override
            public void onHttpRequestFailed(String url, HttpContext httpcontext) {
                super.onHttpRequestFailed(url, httpcontext);
                LogUtils.e(TAG, "time list failed");
            }
        });
    }

    /** 选中场次，获取该场次的商品 */
    private void selectTime(final SeckillTimeListItemBean date) {
        mDate = date;
        for (int i = 0; i < mLlTime.getChildCount(); i++) {
            TextView tab = (TextView) mLlTime.getChildAt(i);
            tab.setTextColor(tab.getTag() == date ? Color.parseColor("#F27122") : Color.parseColor("#333333"));
        }
        SeckillGoodsListRequestEntity entity = new SeckillGoodsListRequestEntity();
        entity.eventCode = date.eventCode;
        RequestParams params = JYHttpHandler.getRequest(mActivity, entity, GOODS_LIST);
        new HttpHelper(mActivity).doPost(ServiceConfig.ERP_URL + GOODS_LIST, params, SeckillListProductResponse.class, new RequestListener() {
            @Override
            public void onHttpRequestSuccess(String url, HttpContext httpcontext) {
                super.onHttpRequestSuccess(url, httpcontext);
                SeckillListProductResponse response = (SeckillListProductResponse) httpcontext.getResponseObject();
                if (response == null || response.getItems() == null || date != mDate || !isAdded()) {
                    return;
                }
                VirtualLayoutManager layoutManager = new VirtualLayoutManager(mActivity);
                mRecyclerView.setLayoutManager(layoutManager);
                DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
                delegateAdapter.addAdapter(new SeckillGoodsListAdapter(mActivity, new SingleLayoutHelper(), 1, response, date));
                mRecyclerView.setAdapter(delegateAdapter);
            }
        });
    }

    public void setLongClickLayout(RelativeLayout longClickLayout, boolean show) {
        if (this.longClickLayout != null) {
            this.longClickLayout.setVisibility(View.GONE);
        }
        if (show) {
            this.longClickLayout = longClickLayout;
            this.longClickLayout.setVisibility(View.VISIBLE);
        }
    }
}
