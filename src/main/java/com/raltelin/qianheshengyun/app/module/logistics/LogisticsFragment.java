/*
 * Shows one shipment as a page: its tracking records, the first product picture and the carrier
 * name, and lets the user open the order detail or confirm receipt. getInStance puts a page index
 * and the whole shipment list into the arguments, and onCreate reads the entry at that index.
 * onCreateView inflates the layout once, fills it through loadData and sets the page background
 * alpha. lazyLoad refills the page only after that first fill. Confirming receipt posts the order
 * code to the ERP endpoint; result code 1 opens the success screen and finishes the host activity.
 */
package com.raltelin.qianheshengyun.app.module.logistics;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.adapter.LogistDetailAdapter;
import com.raltelin.qianheshengyun.app.common.util.GlideRoundTransform;
import com.raltelin.qianheshengyun.app.entity.LogisticaMsgEntity;
import com.raltelin.qianheshengyun.app.entity.OrderGoodsInfoEntity;
import com.raltelin.qianheshengyun.app.entity.OrderInfoEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.OrderOptionRequestEntity;
import com.raltelin.qianheshengyun.app.module.BaseDialogFragment;
import com.raltelin.qianheshengyun.app.module.logistics.entity.LogisticaMsgResponseEntity;
import com.raltelin.qianheshengyun.app.module.order.ConfirmReceiptSuccessedActivity;
import com.raltelin.qianheshengyun.app.module.order.OrderDetailActivity;

import java.io.Serializable;
import java.util.List;

public class LogisticsFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Cached root view: later onCreateView calls return it instead of inflating again, so the
     * widgets and adapter are built once per fragment instance.
     */
    private View view;
    ListView listView;

    private LogistDetailAdapter logistDetailAdapter;

    /**
     * Stays true until onCreateView has run loadData once, so lazyLoad never fills views or an
     * adapter that do not exist yet.
     */
    private boolean isFirstLoad = true;
    TextView tv_goto_order_details;
    private TextView tv_express_name;
    private ImageView iv_head_photo;
    private RelativeLayout rl_bottom;
    private RelativeLayout rl_top;
    private TextView tv_confirm_express;
    private String orderNum = "";

    /*
     * 1: the confirm-receipt button is hidden
     * */
    private int order_source = 0;
    /**
     * Index into logisticalEntityList that picks this page's entry; index 0 is also the page that
     * starts with an opaque background.
     */
    int status;

    private List<LogisticaMsgResponseEntity> logisticalEntityList;
    private OrderInfoEntity orderInfoEntity;


    /**
     * Every page gets the full list plus its own index. The cast to Serializable throws if the
     * list implementation is not serializable.
     */
    public static LogisticsFragment getInStance(int status, List<LogisticaMsgResponseEntity> logisticalEntityList) {
        LogisticsFragment logisticsFragment = new LogisticsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        bundle.putSerializable("logisticalEntityList", (Serializable) logisticalEntityList);
        logisticsFragment.setArguments(bundle);
        return logisticsFragment;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if (!isFirstLoad) {
            loadData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments come from getInStance; a missing "status" falls back to page 0.
        status = getArguments().getInt("status", 0);
        logisticalEntityList = (List<LogisticaMsgResponseEntity>) getArguments().getSerializable("logisticalEntityList");
        // get(status) throws if the index is past the end of the list. The order code feeds the
        // detail link, and the order source decides whether the confirm button shows.
        orderNum = logisticalEntityList.get(status).getOrder_code();
        order_source = logisticalEntityList.get(status).getOrder_source();

        // Holds only the seller list and order code, which is what the confirm request and the
        // success screen read.
        orderInfoEntity = new OrderInfoEntity();
        orderInfoEntity.setApiSellerList(logisticalEntityList.get(status).getApiSellerList());
        orderInfoEntity.setOrder_code(logisticalEntityList.get(status).getOrder_code());


    }

    private final String TAG = LogisticsFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_logistic, container, false);
            tv_goto_order_details = view.findViewById(R.id.tv_goto_order_details);
            listView = (ListView) view.findViewById(R.id.listView);
            iv_head_photo = view.findViewById(R.id.iv_head_photo);
            tv_express_name = view.findViewById(R.id.tv_express_name);
            tv_confirm_express = view.findViewById(R.id.tv_confirm_express);
            rl_top = view.findViewById(R.id.rl_top);
            rl_bottom = view.findViewById(R.id.rl_bottom);
            logistDetailAdapter = new LogistDetailAdapter(getActivity());
            listView.setAdapter(logistDetailAdapter);
            // The load runs before isFirstLoad is cleared, so only later lazyLoad calls refill the
            // page.
            loadData();
            isFirstLoad = false;

            // An order_source of 1 hides the confirm-receipt button; any other value shows it.
            if (order_source == 1) {
                tv_confirm_express.setVisibility(View.GONE);
            } else {
                tv_confirm_express.setVisibility(View.VISIBLE);
            }

            // Page 0 starts fully opaque (255) and the other pages start at 180 of 255, matching
            // what NewLogisticsActivity.setFragmentInitAlpha sets on page changes.
            if (status == 0) {
                setBgAlpha(255);
            } else {
                setBgAlpha(180);
            }

            tv_goto_order_details.setOnClickListener(this);
            tv_confirm_express.setOnClickListener(this);
        }
        return view;
    }


    /**
     * The activity calls this on page changes, possibly before this page's view exists; rl_bottom
     * is still null then, so the call does nothing. mutate() keeps the alpha change from spreading
     * to other views that share the same drawable state.
     */
    public synchronized void setBgAlpha(int alpha) {
        if (rl_bottom != null) {
            rl_bottom.getBackground().mutate().setAlpha(alpha);
        }
    }

    private void loadData() {
        // An empty list leaves the page unchanged.
        if (logisticalEntityList.size() <= 0 || logisticalEntityList == null) {
            return;
        }
        List<LogisticaMsgEntity> apiHomeOrderTrackingListResult = logisticalEntityList.get(status).getApiHomeOrderTrackingListResult();

        // The adapter is cleared before the rows for this index are added, so repeated loads
        // replace the rows instead of duplicating them.
        logistDetailAdapter.clear();
        for (int i = 0; i < apiHomeOrderTrackingListResult.size(); i++) {
            logistDetailAdapter.add(apiHomeOrderTrackingListResult.get(i));
        }
        logistDetailAdapter.notifyDataSetChanged();


        List<OrderGoodsInfoEntity> apiSellerList = logisticalEntityList.get(status).getApiSellerList();
        // The URL stays empty when the seller list has no items; otherwise the first item's
        // picture is loaded.
        String mainPicUrl = "";
        if (apiSellerList.size() > 0) {
            mainPicUrl = apiSellerList.get(0).getMainpic_url();
        }
        Glide.with(AppApplication.instance).load(mainPicUrl).
                placeholder(R.drawable.icon_groupbuying_product_bg).
                transform(new GlideRoundTransform(getActivity(), 5)).
                into(iv_head_photo);
        // The carrier name is shown after a fixed Chinese label.
        tv_express_name.setText("国内承运人：" + logisticalEntityList.get(status).getYc_delivergoods_user_name());


    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_goto_order_details: {
                // Opens the order detail for this page's order code, then finishes the host
                // activity so Back does not return to the pager.
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("ordercode", orderNum);
                getActivity().startActivity(intent);
                this.getActivity().finish();
                break;
            }

            case R.id.tv_confirm_express:
                sendRequest(orderInfoEntity);
                break;
        }
    }


    private void sendRequest(final OrderInfoEntity orderInfoEntity2) {

        OrderOptionRequestEntity orderOptionRequestEntity = new OrderOptionRequestEntity();
        // The buyer code comes from the stored login, and the order code comes from the entity
        // built in onCreate.
        orderOptionRequestEntity.setBuyer_code(LoginUtils.getLoginMsg(getActivity()).getMem_code());
        orderOptionRequestEntity.setOrder_code(orderInfoEntity2.getOrder_code());

        HttpHelper mHttpHeper = new HttpHelper(getActivity());

        // The same API method name signs the request and forms the URL suffix on ERP_URL.
        RequestParams requestParams = JYHttpHandler.getRequest(getActivity(), orderOptionRequestEntity, "com_cmall_familyhas_api_ApiConfirmReceiveForFamily");
        mHttpHeper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiConfirmReceiveForFamily", requestParams, BaseResponse.class, new RequestListener() {

            @Override
            public void onHttpRequestBegin(String tag) {
                super.onHttpRequestBegin(tag);
            }

            @Override
            public void onHttpRequestSuccess(String tag, HttpContext mHttpContext) {
                super.onHttpRequestSuccess(tag, mHttpContext);
                BaseResponse baseResponse = (BaseResponse) mHttpContext.getResponseObject();
                // The fragment may have been detached while the request was in flight; returning
                // here avoids calling into a null activity.
                if (getActivity() == null) {
                    return;
                }
                // Result code 1 means success: the success screen gets the order info under
                // request code 102 on the host activity, a toast confirms receipt, and the host
                // finishes. Any other code shows the server's message.
                if (baseResponse.getResultCode() == 1) {
                    Intent intent = new Intent(getContext(), ConfirmReceiptSuccessedActivity.class);
                    intent.putExtra("orderInfoEntity", orderInfoEntity2);
                    getActivity().startActivityForResult(intent, 102);
                    ToastUtils.showToast(getContext(), getActivity().getResources().getString(R.string.you_have_conform_receive_goods));
                    getActivity().finish();
                } else {
                    ToastUtils.showToast(getActivity(), baseResponse.getResultMessage());
                }


            }

        });
    }


}
