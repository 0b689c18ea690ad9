/*
 * Shows a full-screen popup listing a live room's products and appends further pages as the user
 * scrolls to the end. The list handed to the constructor is displayed by ProductListAdapter and
 * grown in place by getProductListPost whenever SmartRefreshLayout asks for more; curPages holds
 * the page to request next. Tapping a row opens a product detail activity found by class name,
 * passing the product code and the live room id from TCUserMgr. Every dismissal reports back
 * through Callback.success(true). The constructor runs init, so the window exists before show() is
 * called.
 */
package com.tencent.qcloud.xiaozhibo.audience;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.tencent.qcloud.xiaozhibo.R;
import com.tencent.qcloud.xiaozhibo.audience.adapter.ProductListAdapter;
import com.tencent.qcloud.xiaozhibo.audience.entity.LivePlayingProduct;
import com.tencent.qcloud.xiaozhibo.audience.entity.ProductRequest;
import com.tencent.qcloud.xiaozhibo.audience.entity.ProductResp;
import com.tencent.qcloud.xiaozhibo.login.TCUserMgr;

import java.util.List;

public class ProductListPopWindow {

    private Context mContext;
    private View view;
    private PopupWindow popWindow;
    /**
     * The caller's list itself, not a copy: the same reference goes to the adapter, and
     * getProductListPost appends later pages to it, so the caller's list grows too.
     */
    private List<LivePlayingProduct> mDataList;
    ProductListAdapter adapter;
    /**
     * Page number sent by the next load-more request. It starts at 2, so the first pull past the
     * end asks for page 2, and it rises by one only after a reply with result code 1.
     */
    int curPages = 2;

    SmartRefreshLayout smart_layout;

    public interface Callback {
        void success(boolean successble);
    }

    public ProductListPopWindow(final Context context, List<LivePlayingProduct> dataList, Callback simpleCallback) {
        this.mContext = context;
        this.init(context, dataList, simpleCallback);
    }

    /**
     * 初始化控件
     */
    public void init(Context context, List<LivePlayingProduct> mDataList, ProductListPopWindow.Callback simpleCallback) {
        this.mDataList = mDataList;
        // Inflated with a null parent because the view becomes the PopupWindow's content rather
        // than part of an existing hierarchy.
        view = LayoutInflater.from(context).inflate(R.layout.product_list_popwindow, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        smart_layout = (SmartRefreshLayout) view.findViewById(R.id.smart_layout);

        View iv_close_view = view.findViewById(R.id.view_place_hold);

        ImageView iv_close_img = (ImageView) view.findViewById(R.id.iv_close);

        // The placeholder area and the close icon both dismiss the popup, and the dismiss listener
        // set below then fires the callback.
        iv_close_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        iv_close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        // The later setItemViewCacheSize(10) replaces this value, so 10 offscreen rows are cached;
        // the pool keeps up to 10 recycled views of view type 1.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        RecyclerView.RecycledViewPool pool = recyclerView.getRecycledViewPool();
        pool.setMaxRecycledViews(1, 10);
        recyclerView.setItemViewCacheSize(10);


        // Fired by SmartRefreshLayout when the user pulls up past the last row; every success and
        // failure path in getProductListPost ends with finishLoadMore, so the footer stops
        // loading.
        smart_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getProductListPost(curPages);
            }
        });

        adapter = new ProductListAdapter(context, mDataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnViewItemClickListener(new ProductListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView) {
                // Maps the tapped row view back to its adapter position, which indexes the same
                // list the adapter shows.
                int pos = recyclerView.getChildAdapterPosition(itemView);
                LivePlayingProduct product = mDataList.get(pos);

                try {
                    // The detail activity is looked up by name, so this class needs no
                    // compile-time reference to it; if the class is absent, the exception is
                    // swallowed, nothing opens and the popup stays open.
                    Class productDetailClass = Class.forName("com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity");
                    Intent intent = new Intent(mContext, productDetailClass);
                    intent.putExtra("goodsNum", product.getProductCode());
                    intent.putExtra("liveRoomId",TCUserMgr.getInstance().getLiveRoomId());
                    mContext.startActivity(intent);
                    // Dismissing after starting the activity also fires the dismiss callback with
                    // true.
                    popWindow.dismiss();
                } catch (ClassNotFoundException e) {
                }


            }

            @Override
            public void onLongItemClick(View itemView) {
            }
        });


        // MATCH_PARENT in both directions makes the popup cover the window, and the final true
        // makes it focusable so it receives key events such as back.
        popWindow = new PopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popWindow.setFocusable(true);
        popWindow.setAnimationStyle(R.style.AnimBottom);
        popWindow.update();
        // Every dismissal, whether from the close controls, a row tap or the system, reports true,
        // so callers cannot tell the causes apart.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                simpleCallback.success(true);
            }
        });
    }

    /**
     * 弹窗显示
     *
     * @param parent 参考view
     */
    public void show(View parent) {
        // Centered in the window that holds parent; parent only supplies the window token, and
        // both offsets are zero.
        popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        popWindow.setFocusable(true);//设置可以获取焦点
    }


    /**
     * 加载直播间商品列表的下一页
     **/
    private void getProductListPost(int lastPage) {
        HttpHelper httpHelper = new HttpHelper(mContext);
        ProductRequest request = new ProductRequest();
        TCUserMgr mInstance = TCUserMgr.getInstance();
        // The only caller passes curPages, so this is the page after the last one loaded.
        request.setPage(lastPage);
        request.setLiveRoomId(mInstance.getLiveRoomId());

        // The API name is used both to build the request parameters and as the suffix of the ERP
        // URL, so the two must match.
        RequestParams requestForErp = JYHttpHandler.getRequest(mContext,
                request, "com_cmall_familyhas_api_ApiForGetLiveRoomProdList");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForGetLiveRoomProdList", requestForErp,
                ProductResp.class, new RequestListener() {
                    @Override
                    public void onHttpRequestBegin(String actions) {
                        super.onHttpRequestBegin(actions);

                    }

                    @Override
                    public void onHttpRequestSuccess(String actions, HttpContext context) {
                        super.onHttpRequestSuccess(actions, context);

                        ProductResp object = (ProductResp) context.getResponseObject();

                        if (object != null) {

                            int resultCode = object.getResultCode();

                            if (resultCode == 1) {

                                // An empty page appends nothing but still refreshes the adapter
                                // and advances curPages.
                                if(object.getLiveProdList().size()>0){
                                    mDataList.addAll(object.getLiveProdList());
                                }
                                adapter.notifyDataSetChanged();
                                // The arguments are finishLoadMore(delay, success, noMoreData);
                                // more pages remain while curPages is below totalPage. With
                                // totalPage 3, loading page 2 leaves loading enabled, and loading
                                // page 3 marks no more data.
                                if (curPages<object.getTotalPage()) {
                                    smart_layout.finishLoadMore(1000,true,false);
                                } else {
                                    smart_layout.finishLoadMore(1000,true,true);
                                }
                                curPages++;
                            } else {
                                // A result code other than 1, a null response object and an HTTP
                                // failure all end the load as failed without touching curPages, so
                                // the next pull retries the same page.
                                smart_layout.finishLoadMore(false);
                            }
                        } else {
                            smart_layout.finishLoadMore(false);
                        }

                    }

                    @Override
                    public void onHttpRequestFailed(String actions, HttpContext context) {
                        super.onHttpRequestFailed(actions, context);
                        smart_layout.finishLoadMore(false);

                    }

                    @Override
                    public void onHttpRequestComplete(String actions, HttpContext context) {
                        super.onHttpRequestComplete(actions, context);


                    }
                });
    }


}
