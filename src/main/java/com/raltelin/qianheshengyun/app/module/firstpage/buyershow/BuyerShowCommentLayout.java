/*
 * Shows a comment panel for one buyer show: a paged list of comments, a text box to post a new
 * one, and a close icon and dimmed backdrop that report dismissal through a callback. The owner
 * fills it with notifyChangeData, which supplies the context, the show id and the first batch of
 * comments. Sending and loading more both depend on those values. A post goes through
 * buyerShowOperation, which checks login, sends the comment and, on success, resets the page
 * counter to 1 and calls commentListPost. commentListPost fetches the page held in commentCurPage,
 * replaces or appends rows in the shared list depending on that page, and then advances the
 * counter.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.buyershow;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.adapter.BuyershowCommentAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity.BuyerShowCommentEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity.BuyerShowCommentRep;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity.BuyerShowOperationEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity.BuyerShowOperationRequest;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity.BuyerShowRequest;
import com.raltelin.qianheshengyun.app.module.login.LoginNativeActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical LinearLayout that inflates the comment panel into itself; closing only works once a
 * dismiss listener has been registered.
 */
public class BuyerShowCommentLayout extends LinearLayout {
    private SmartRefreshLayout refreshLayout;
    private Context mContext;
    /**
     * Backing list for the adapter; the same object is handed to the adapter once and afterwards
     * only cleared and refilled in place, each change followed by notifyDataSetChanged.
     */
    private List<BuyerShowCommentEntity> mDataList = new ArrayList<>();
    BuyershowCommentAdapter adapter;
    EditText et_comment_msg;

    CallBackDissMissLayoutListener callBackDissMissLayoutListener;                //消失回调
    String buyerShowUid;
    TextView tv_comment_num;
    /**
     * Page asked for by the next list request; with the default 2 the first load-more asks for
     * page 2, each successful list reply adds one, and a successful new comment sets it back to 1.
     */
    int commentCurPage = 2;                                             //评论列表当前页码默认2

    View rootView;
    /**
     * Each constructor runs initView, so the panel is fully built whether created in code or
     * inflated from XML.
     */
    public BuyerShowCommentLayout(Context context) {
        super(context);
        initView(context);
    }

    public BuyerShowCommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BuyerShowCommentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context){
         // With a non-null root, inflate attaches the layout to this view and returns this view
         // itself, so rootView is the panel and later supplies the window token for hiding the
         // keyboard.
         rootView = LayoutInflater.from(context).inflate(R.layout.buyershow_comment_popwindow, this);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        et_comment_msg = rootView.findViewById(R.id.et_comment_msg);
        TextView tv_send_msg = rootView.findViewById(R.id.tv_send_msg);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        ImageView iv_close = (ImageView) rootView.findViewById(R.id.iv_close);
        tv_comment_num = (TextView) rootView.findViewById(R.id.tv_comment_num);
        View view_place_hold = rootView.findViewById(R.id.view_place_hold);
        // 150 out of 255 makes the backdrop background about 59% opaque.
        view_place_hold.getBackground().setAlpha(150);              //0~255透明度值

        // The close icon and the backdrop only forward to the dismiss callback; hiding the panel
        // is left to the listener, and with none registered a tap does nothing.
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBackDissMissLayoutListener!=null){
                    callBackDissMissLayoutListener.dissmiss();
                }
            }
        });
        view_place_hold.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBackDissMissLayoutListener!=null){
                    callBackDissMissLayoutListener.dissmiss();
                }
            }
        });

        tv_send_msg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input of only spaces counts as empty and is refused with a
                // toast instead of being sent.
                String msgStr = et_comment_msg.getText().toString().trim();
                if (TextUtils.isEmpty(msgStr)){
                    ToastUtils.showToast(mContext,"评论内容不能为空!");
                    return;
                }
                // Touch type "1" marks a comment, and the reply echoing "1" is what triggers the
                // reload; mContext and buyerShowUid are set only by notifyChangeData, so that call
                // must come before a send.
                buyerShowOperation(buyerShowUid,"1",msgStr);

            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more requests whatever page commentCurPage holds; the footer is closed
                // again by the success or failure handler of that request.
                commentListPost(buyerShowUid);
            }
        });

        /** RecyclerView布局管理器 */
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        /**优化RecyclerView*/
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.getRecycledViewPool().setMaxRecycledViews(1, 10);
        // This second call overrides the 20 set above, so the cache in effect holds 10 off-screen
        // item views.
        recyclerView.setItemViewCacheSize(10);

        //RecyclerView 设置适配器
        //评论
        adapter = new BuyershowCommentAdapter(context, mDataList);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Replaces the list with the given reply's rows and shows its total count, for example 12 as
     * "(12)"; it stores the context and show id for later requests and leaves commentCurPage
     * unchanged.
     */
    public void notifyChangeData(Context context,String buyerShowUid,BuyerShowCommentRep intentObject){
        this.mContext = context;
        this.buyerShowUid = buyerShowUid;
        tv_comment_num.setText("("+intentObject.getEvaluationNum()+")");
        mDataList.clear();
        mDataList.addAll(intentObject.getBuyerShowList());
        adapter.notifyDataSetChanged();
    }
    public interface CallBackDissMissLayoutListener{
        void dissmiss();
    }

    public void setCallBackDissMissLayoutListener(CallBackDissMissLayoutListener dissMissListener){
        this.callBackDissMissLayoutListener = dissMissListener;
    }

    /**
     * 点赞评论公共接口
     * @param buyerShowUid
     * @param touchType
     * @param contentEvaluation
     */
    private void buyerShowOperation(final String buyerShowUid, final String touchType, final String contentEvaluation) {
        /************************** 常规网络请求方式 ***********************************************************/
        HttpHelper httpHelper = new HttpHelper(mContext);
        BuyerShowOperationRequest request = new BuyerShowOperationRequest();
        request.setBuyerShowUid(buyerShowUid);
        request.setTouchType(touchType);
        request.setContentEvaluation(contentEvaluation);
        // The request is built before this check; a logged-out user is sent to the login screen
        // and no request is made, so the typed comment stays in the box.
        if (!(LoginUtils.isLoginIn(mContext))) {
            mContext.startActivity(new Intent(mContext, LoginNativeActivity.class));
            return;
        }

        // The API name is used twice, once passed to JYHttpHandler.getRequest with the request and
        // once appended to ERP_URL as the endpoint, so both must change together.
        com.raltelin.library.common.entity.RequestParams requestParams = JYHttpHandler.getRequest(mContext, request, "com_cmall_familyhas_api_ApiForBuyerShowAbout");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForBuyerShowAbout",
                requestParams, BuyerShowOperationEntity.class, new RequestListener() {
                    @Override
                    public void onHttpRequestBegin(String url) {
                        super.onHttpRequestBegin(url);
                    }

                    @Override
                    public void onHttpRequestSuccess(String url, HttpContext httpContext) {
                        super.onHttpRequestSuccess(url, httpContext);
                        BuyerShowOperationEntity intentObject = (BuyerShowOperationEntity) httpContext.getResponseObject();
                        // A null response object ends handling here without any message.
                        if (intentObject == null) {
                            return;
                        }
                        // Only result code 1 with back type "1" causes a reaction; setting the
                        // page to 1 makes the following reload replace the list and clear the
                        // input, while other codes and types leave the panel unchanged.
                        if (intentObject.getResultCode() == 1) {        //成功
                            String backTouchType = intentObject.getBackTouchType();
                            switch (backTouchType) {
                                case "1":                               //评论
                                    commentCurPage = 1;
                                    commentListPost(buyerShowUid);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onHttpRequestFailed(String url, HttpContext httpContext) {
                        // A failed post keeps the typed text and adds no feedback of its own.
                        super.onHttpRequestFailed(url, httpContext);
                    }

                    @Override
                    public void onHttpRequestComplete(String url, HttpContext httpContext) {
                        super.onHttpRequestComplete(url, httpContext);
                    }
                });
    }

    /**
     * 获取评论列表
     *
     * @param buyerShowUid
     */
    private void commentListPost(final String buyerShowUid) {
        /************************** 常规网络请求方式 ***********************************************************/
        HttpHelper httpHelper = new HttpHelper(mContext);
        BuyerShowRequest request = new BuyerShowRequest();
        request.setBuyerShowUid(buyerShowUid);
        // The reply handler reads this same field to choose between replacing and appending: 1
        // after a new comment, 2 or more on load-more.
        request.setPage(commentCurPage);
        com.raltelin.library.common.entity.RequestParams requestParams = JYHttpHandler.getRequest(mContext, request, "com_cmall_familyhas_api_ApiForGetBuyerShowEvaList");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForGetBuyerShowEvaList",
                requestParams, BuyerShowCommentRep.class, new RequestListener() {
                    @Override
                    public void onHttpRequestBegin(String url) {
                        super.onHttpRequestBegin(url);
                    }

                    @Override
                    public void onHttpRequestSuccess(String url, HttpContext httpContext) {
                        super.onHttpRequestSuccess(url, httpContext);
                        BuyerShowCommentRep intentObject = (BuyerShowCommentRep) httpContext.getResponseObject();
                        if (intentObject != null && intentObject.getResultCode() == 1) {        //成功
                            // Page 1 (reloaded after a new comment) clears the input box, hides
                            // the keyboard and replaces the list, and an empty result clears it.
                            // Any later page is appended to what is already shown, so loading
                            // more keeps any half-typed text.
                            if (commentCurPage == 1) {
                                et_comment_msg.setText("");
                                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (imm != null) {
                                    imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                }
                                if (intentObject.getBuyerShowList().size() == 0) {
                                    mDataList.clear();
                                } else {
                                    mDataList.clear();
                                    mDataList.addAll(intentObject.getBuyerShowList());
                                }
                            } else {
                                mDataList.addAll(intentObject.getBuyerShowList());
                            }
                            adapter.notifyDataSetChanged();
                            //第1编主数据页数，第2编总页数
                            if (commentCurPage < intentObject.getTotalPage()) {
                                refreshLayout.finishLoadMore(1000, true, false);//最后参数表示是否已无更多数据
                            } else {
                                refreshLayout.finishLoadMore(1000, true, true);
                            }
                            // The count label is refreshed from every successful reply, so a new
                            // comment updates it without a separate call.
                            tv_comment_num.setText("("+intentObject.getEvaluationNum()+")");
                            // The page advances only on result code 1, so a failed load-more
                            // asks for the same page on the next attempt. Failed requests never
                            // reach this listener and leave the page unchanged.
                            commentCurPage++;
                        } else {
                            // A non-success result only shows the server message (an unparsed
                            // response shows none) and keeps the current list.
                            if (intentObject != null) {
                                ToastUtils.showToast(mContext, intentObject.getResultMessage());
                            }
                            // Closing the footer as failed lets the user pull again, which asks
                            // for the same page because the counter did not move.
                            refreshLayout.finishLoadMore(false);
                        }
                        // finishRefresh runs on every reply that reaches this handler, successful
                        // or not.
                        refreshLayout.finishRefresh();

                    }

                    @Override
                    public void onHttpRequestFailed(String url, HttpContext httpContext) {
                        super.onHttpRequestFailed(url, httpContext);
                        // A network failure only closes the footer as failed; the list, the count
                        // label and the page counter stay as they were.
                        refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onHttpRequestComplete(String url, HttpContext httpContext) {
                        super.onHttpRequestComplete(url, httpContext);
                    }
                });
    }


}
