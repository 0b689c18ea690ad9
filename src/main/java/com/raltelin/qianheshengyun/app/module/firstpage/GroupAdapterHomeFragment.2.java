package com.raltelin.qianheshengyun.app.module.firstpage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.JsonParseUtils;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.utils.loginfo.LogWatcher;
import com.dalsaza.libs.core.view.dialog.JYDialog;
import com.raltelin.library.common.entity.CouponEntity;
import com.raltelin.library.common.entity.Login;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.params.WapParams;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.view.webview.HomePageWebView;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DgUtils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.BtnClick;
import com.raltelin.qianheshengyun.app.common.view.CouponsReleaseReminderPopView;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.model.WebViewCallBackModel;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomePageMaybeLoveResponseEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.adapter.RefreshHeaderAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.view.RefreshHeaderRecyclerView;
import com.raltelin.qianheshengyun.app.module.search.SearchActivity;
import com.raltelin.qianheshengyun.app.module.wap.entity.WapPayResult;
import com.raltelin.qianheshengyun.app.module.wap.jsinterface.NormalJSInterface;
import com.raltelin.qianheshengyun.app.module.wap.jsinterface.WapJSInterface;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupAdapterHomeFragment extends LazyLoadFragment implements View.OnClickListener,
        WapJSInterface, NormalJSInterface {


    protected String toNextFrom = "";

    //前N个版块
    private List<HomeModelEntity> mColumnList = new ArrayList<HomeModelEntity>();

    private int deviceHeight = 0;

    //根据滑动的距离对阈值判定，是否显示返回顶部ImageView
    private ImageView mAutoScrollToTopImageView;

    /**
     * 首页列表
     */
    private boolean isFirstLoadRecommand = true;
    private LinearLayoutManager columnLinearLayoutManager;
    private RefreshHeaderRecyclerView recyclerViewParent;
    private RefreshHeaderAdapter adapter;
    private HomePageMaybeLoveResponseEntity mayBeLikeResponse;
    private int currentPage = 1;

    private ProgressDialog mDialog;
    private View mRootView;
    private HomePageWebView webView;

    private int pagination;

    private HashMap<String, WebViewCallBackModel> maps = new HashMap<>();


    /**
     * 猜你喜欢推荐请求的回调
     */
    private RequestListener recomendListener = new RequestListener() {


        @Override
        public void onHttpRequestBegin(String arg0) {
            super.onHttpRequestBegin(arg0);
        }

        @Override
        public void onHttpRequestComplete(String arg0, HttpContext context) {

            loadingData = false;
            if (null == mActivity || isRemoving()) {
                return;
            }
            if ((ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiRecProductInfo")
                    .equals(arg0)

                    || (ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiDgGetRecommend")
                    .equals(arg0)) {

                mayBeLikeResponse = (HomePageMaybeLoveResponseEntity) context
                        .getResponseObject();

                if (mayBeLikeResponse == null
                        || mayBeLikeResponse.getResultCode() != 1) {
                    if (mActivity != null) {
                        ToastUtils.showToast(mActivity,
                                getString(R.string.service_exception));
                    }

                    if (adapter != null) {
                        adapter.setLoadMaybeLikeComplete();
                    }

                    return;
                }

                final List tempbody = mayBeLikeResponse
                        .getProductMaybeLove();

                if (null != adapter) {
                    if (currentPage == 1
                            && tempbody.size() == 0) {


                        for (int i = 0; i < mColumnList.size(); i++) {
                            if ("4497471600010098".equals(mColumnList.get(i).getColumnType())) {
                                mColumnList.remove(i);
                            }
                        }


                        for (int j = 0; j < mColumnList.size(); j++) {
                            if ("4497471600010099".equals(mColumnList.get(j).getColumnType())) {
                                mColumnList.remove(j);
                            }
                        }

                        adapter.notifyDataSetChanged();
                        return;

                    } else {
                        // 列表添加数据
                        recyclerViewParent.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adapter.setLoadMore(tempbody, currentPage);
                            }
                        }, 500);


                        pagination = mayBeLikeResponse.getPagination();
                        if (currentPage >= pagination) { // 最后一页
                            adapter.setLoadMaybeLikeComplete();
                        }
                    }
                }

                currentPage = currentPage + 1;


                if (isFirstLoadRecommand && mayBeLikeResponse != null) {
                    DgUtils.browseRecResult(mayBeLikeResponse.getProductMaybeLove());
                    isFirstLoadRecommand = false;

                }

            }

        }

        @Override
        public void onHttpRequestFailed(String arg0, HttpContext arg1) {
            super.onHttpRequestFailed(arg0, arg1);
            loadingData = false;
        }

    };

    private boolean hasFloat = false;

    //滚动事件
    public boolean loadingData = false;
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        /**
         * 滚动Y距离
         */
        private int scrollY;
        /**
         * 用于临时记录需要获取高度的子Item
         */
        private SparseArray<ItemRecod> recordSp = new SparseArray<>(0);
        /**
         * 当前可见顶部第一个子Item位置
         */
        private int mCurrentfirstVisibleItem = 0;

        /**
         * 用于计算滚动距离的方法
         *
         * @return 滚动距离
         */
        private int getScrollY() {
            int height = 0;
            for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
                ItemRecod itemRecod = recordSp.get(i);
                if (null != itemRecod) {
                    height += itemRecod.height;
                }
            }
            ItemRecod itemRecod = recordSp.get(mCurrentfirstVisibleItem);
            if (null == itemRecod) {
                itemRecod = new ItemRecod();
            }
            return height - itemRecod.top;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                autoPlayVideo(recyclerViewParent, false);
            }
        }


        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int firstVisiblePosition = columnLinearLayoutManager.findFirstVisibleItemPosition();
            int lastVisible = columnLinearLayoutManager.findLastVisibleItemPosition();
            visibleCount = lastVisible - firstVisiblePosition;

            View lastChildView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
            int lastChildBottom = lastChildView.getBottom();
            int recyclerBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
            int lastPosition = recyclerView.getLayoutManager().getPosition(lastChildView);


            // 判断滚动到底部
            if (!hasFloat) {
                mCurrentfirstVisibleItem = firstVisiblePosition;

                View curFirstView = recyclerView.getChildAt(0);

                if (null != curFirstView) {
                    ItemRecod itemRecod = recordSp.get(firstVisiblePosition);
                    if (null == itemRecod) {
                        itemRecod = new ItemRecod();
                    }
                    itemRecod.height = curFirstView.getHeight();
                    itemRecod.top = curFirstView.getTop();
                    recordSp.append(firstVisiblePosition, itemRecod);
                }

                scrollY = getScrollY();


                if (getScrollY() < deviceHeight && getScrollY() != 0) {
                    mAutoScrollToTopImageView.setVisibility(View.GONE);
                } else if (getScrollY() > deviceHeight && getScrollY() != 0) {
                    mAutoScrollToTopImageView.setVisibility(View.VISIBLE);
                }

                if (isShowMayBeLove() && !loadingData && lastChildBottom == recyclerBottom && lastPosition == recyclerView.getLayoutManager().getItemCount() - 1
                        && adapter != null) {

                    if (currentPage == 1 || currentPage < pagination) {
                        if (null != adapter) {
                            adapter.setMayBeLikeLoading();
                        }
                        loadingData = true;
                        doRecomendPost(currentPage, HOME_HTTP_TYPE.PULL_REQUEST);
                    } else {
                        adapter.setLoadMaybeLikeComplete();
                    }

                }
            }
        }
    };


    public int firstVisible = 0;
    public int visibleCount = 0;
    public int totalCount = 0;

    /**
     * 红包请求
     */
    private RequestListener couponRequestListener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String url, HttpContext context) {
            super.onHttpRequestSuccess(url, context);
            CouponEntity entity = (CouponEntity) context.getResponseObject();
            if (entity != null && entity.getResultCode() == 1) {

                if (null != getActivity() && isAdded() && entity.getCouponInfoList().size() > 0) {
                    CouponsReleaseReminderPopView couponsReleaseReminderPopView = new CouponsReleaseReminderPopView(getActivity(), entity.getCouponInfoList(), new CouponsReleaseReminderPopView.Callback() {
                        @Override
                        public void gotoClick() {
                            RecordAgent2FZ.getInstance().btnClick(mActivity, new BtnClick.Builder()
                                    .page_name("首页")
                                    .btn_name("优惠券立即使用_点击")
                                    .buildMap());
                        }

                        @Override
                        public void open() {
                            RecordAgent2FZ.getInstance().btnClick(mActivity, new BtnClick.Builder()
                                    .page_name("首页")
                                    .btn_name("优惠券弹框_点击查看")
                                    .buildMap());
                        }

                        @Override
                        public void close(boolean isForceOpenVip) {
                            RecordAgent2FZ.getInstance().btnClick(mActivity, new BtnClick.Builder()
                                    .page_name("首页")
                                    .btn_name("优惠券弹框_关闭")
                                    .buildMap());

                        }
                    });
                    couponsReleaseReminderPopView.show(mRootView);
                }

            } else {
                closeLoading();
            }
        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext context) {
            super.onHttpRequestFailed(url, context);
        }

        @Override
        public void onHttpRequestComplete(String url, HttpContext context) {
            super.onHttpRequestComplete(url, context);

            showHint();
        }
    };

    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtils.e("GroupAdapterHomeFragment", "payHandler msg.what=" + msg.what);
            WapPayResult result = new WapPayResult();
            WebViewCallBackModel model = maps.get("jsBridgeNative");
            String callbackID = model.getFailureCallBackID();
            switch (msg.what) {
                case 1:
                    result.setPayresult("true");
                    callbackID = model.getSuccessCallBackID();
                    break;
                case 2:
                    result.setPayresult("false");
                    result.setReason("支付取消");
                    callbackID = model.getFailureCallBackID();
                    break;
                case 3:
                    result.setPayresult("false");
                    result.setReason("未知错误！");
                    break;
                case 4:
                    result.setPayresult("false");
                    result.setReason("网络错误！");
                    callbackID = model.getFailureCallBackID();
                    break;
                case 5:
                    result.setPaygate("663");
                    result.setPayresult("false");
                    result.setReason("支付宝未调起！");
                    callbackID = model.getFailureCallBackID();
                    break;
                case 6:
                    result.setPaygate("763");
                    result.setPayresult("false");
                    result.setReason("微信未调起！");
                    callbackID = model.getFailureCallBackID();
                    break;
                case 7:
                    result.setPaygate("763");
                    result.setPayresult("false");
                    result.setReason("未知错误！");
                    callbackID = model.getFailureCallBackID();
                    break;
                default:
                    break;
            }
            webView.loadUrl("javascript:nativeBridgeJs('pay','" + JsonParseUtils.obj2Json(result) + "')");
            webView.loadUrl("javascript:appClient.publicCallback('" + callbackID + "'," + JsonParseUtils.obj2Json(result) + ")");
        }
    };

    class ItemRecod {
        /**
         * 滑动距离及高度
         */
        int height = 0;
        int top = 0;
    }

    public enum HOME_HTTP_TYPE {
        /**
         * 抓取请求
         */
        CATCH_REQUEST,//抓取请求
        /**
         * 用户拉动请求
         */
        PULL_REQUEST,//用户拉动请求
        /**
         * 请求更多（使用PULL）
         */
        AUTO_REQUEST,//请求更多（使用PULL）
        /**
         * 网络异常点击重新请求
         */
        NO_NET_CLICK_REQUEST;
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bunde = msg.getData();
            String new_url = null;
            String parameter = null;
            String picUrl = null;
            if (bunde != null) {
                new_url = bunde.getString("new_url");
                parameter = bunde.getString("parameter");
                picUrl = bunde.getString("picUrl");
            }
            switch (msg.what) {
                case 1:
                    jumpGoodsDetail(parameter);
                    break;

                case 2:
                    Intent search_intent = new Intent(mActivity,
                            SearchActivity.class);
                    search_intent.putExtra("searchkey", parameter);
                    DalsazaIntent dalsaza_search_intent = new DalsazaIntent(toNextFrom,
                            search_intent, "searchkey/" + parameter);
                    IntentBus.getInstance().startActivity(mActivity,
                            dalsaza_search_intent);

                    break;

                case 5:
                    try {
                        Intent intent2 = new Intent();
                        intent2.setAction(new_url);
                        intent2.putExtra("intent_bus:", parameter);

                        DalsazaIntent mIntent2 = new DalsazaIntent(toNextFrom, intent2, null);

                        IntentBus.getInstance().startActivityIntentBus(mActivity, mIntent2);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 3:
                    Intent s_intent = new Intent(mActivity,
                            SearchActivity.class);
                    s_intent.putExtra("searchkey", parameter);
                    s_intent.putExtra("categoryOrBrand", "category");
                    DalsazaIntent dalsaza_intent = new DalsazaIntent(toNextFrom,
                            s_intent, "category/" + parameter);
                    IntentBus.getInstance().startActivity(mActivity, dalsaza_intent);
                    break;

                case 4:
                    Intent others_Intent = new Intent();
                    others_Intent.putExtra("url", new_url);
                    DalsazaIntent dalsaza_others_intent = new DalsazaIntent(toNextFrom,
                            others_Intent, new_url);

                    WapParams params = new WapParams("WAP_MANAGER", "openWap", mActivity, null);
                    params.setDalsazaIntent(dalsaza_others_intent);
                    EventSubBus.getInstance().postTask("WAP_MANAGER", params);

                    break;
                case 12:
                    if (null != bunde) {
                        openWebViewShare(bunde);
                    } else {
                        LogWatcher
                                .getInstance()
                                .putMessage(
                                        "分享对象是空的，无法分享");
                        Log.e("data===", "分享对象是空的，无法分享");
                        ToastUtils.showToast(mActivity, mActivity
                                .getString(R.string.share_not_support));
                    }
                    break;
                case 13: {
                    final JYDialog mDialog = new JYDialog(mActivity, null, true);
                    mDialog.setContent("保存图片到相册？");
                    final String finalPicUrl = picUrl;
                    mDialog.setOkText("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                            savePic(finalPicUrl);
                        }
                    }).setCancelText("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    }).show();

                }
                break;
                case 14: {
                    requestTvProgrammeList();
                }
                break;
                case 15:
                    Login login = MyPreferences.getLoginMsg(getActivity());
                    String mobilephone = login.getUser_phone();
                    JSONObject js = new JSONObject();
                    try {
                        js.put("resultCode", 1);
                        js.put("resultMessage", "成功");
                        js.put("mobilephone", mobilephone);
                        js.put("token", login.getUser_token());
                        WebViewCallBackModel model = maps.get("getDataToJs");
                        webView.loadUrl("javascript:appClient.publicCallback('" + model.getSuccessCallBackID() + "'," + js.toString() + ")");
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    break;


                default:
                    break;
            }
        }

    };

}
