/*
 * Shows a full-screen popup that lists the comments on one buyer show and lets the user post a new
 * comment. The constructor receives the first page of comments, already fetched, and fills the
 * adapter. Loading more pulls later pages through commentListPost, and commentCurPage serves as
 * the shared page cursor. Sending goes through buyerShowOperation. On success it resets the cursor
 * to 1 and reuses commentListPost to reload the list from the top. Callers construct the popup,
 * may register a send listener, and then call show. Dismissal is reported through the callback
 * given to the constructor.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.buyershow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.RxBusBaseMessage;
import com.raltelin.qianheshengyun.app.common.view.CommonPopView;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.adapter.BuyershowCommentAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity.BuyerShowCommentEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity.BuyerShowCommentRep;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity.BuyerShowOperationEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity.BuyerShowOperationRequest;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity.BuyerShowRequest;
import com.raltelin.qianheshengyun.app.module.login.LoginNativeActivity;
import com.raltelin.qianheshengyun.app.module.product.ProductHttpHelpter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class BuyerShowCommentPopWindow {


    private View view;
    private PopupWindow popWindow;
    private Context mContext;
    /**
     * The code clears and refills this list in place and then calls notifyDataSetChanged, so it
     * relies on the adapter reading this same list instance. Reassigning the field would break
     * that link.
     */
    private List<BuyerShowCommentEntity> mDataList = new ArrayList<>();

    BuyershowCommentAdapter adapter;

    EditText et_comment_msg;

    private SmartRefreshLayout refreshLayout;

    /**
     * Starts at 2 because page 1 comes in through the constructor. A successful post resets it to
     * 1 so the list reloads from the top, and a success callback bumps it by one only when
     * resultCode is 1.
     */
    int commentCurPage = 2;

    String buyerShowUid;//晒单id(外层传过来)
    /**
     * Read from the hosting Activity's intent extra "taskId". It is attached to the comment
     * request only when it is non-empty.
     */
    String taskId;

    /**
     * Optional. When it is set, it receives the trimmed text before the post request is built.
     */
    private onSendClickListener mSendListener;
    TextView tv_comment_num;

    /**
     * When non-empty, a successful comment also calls browerProduct with this code.
     */
    String mTaskCode;


    Activity mActivity;

    public BuyerShowCommentPopWindow(Context context, String mBuyerShowUid, BuyerShowCommentRep rep, String mTaskCode, CommonPopView.Callback callback) {
        this.mContext = context;
        this.buyerShowUid = mBuyerShowUid;
        this.mTaskCode = mTaskCode;

        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        mActivity = (Activity) mContext;
        // Read before init runs, so the send handler can already use it.
        taskId = mActivity.getIntent().getStringExtra("taskId");

        init(context, rep, callback);
    }

    /**
     * Builds the view, the listeners, the list and the popup, and is called from the constructor,
     * so show only works once this has run. Calling it again replaces the view, the popup and the
     * adapter, and resets the list to rep's page, but leaves commentCurPage as it was.
     */
    public void init(Context context, BuyerShowCommentRep rep, CommonPopView.Callback callback) {
        // Inflated with no parent because the view becomes the popup's content view.
        view = LayoutInflater.from(context).inflate(R.layout.buyershow_comment_popwindow, null);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        et_comment_msg = (EditText) view.findViewById(R.id.et_comment_msg);


        TextView tv_send_msg = (TextView) view.findViewById(R.id.tv_send_msg);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);

        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        tv_comment_num = (TextView) view.findViewById(R.id.tv_comment_num);

        View view_place_hold = view.findViewById(R.id.view_place_hold);
        // An alpha of 150 out of 255 makes the placeholder a semi-transparent backdrop, and
        // tapping it dismisses the popup.
        view_place_hold.getBackground().setAlpha(150);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing runs the onDismiss listener set below, which calls
                // callback.success(true).
                popWindow.dismiss();
            }
        });
        view_place_hold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });

        // Shown in parentheses, so a count of 12 appears as "(12)". It is rewritten after each
        // successful list load.
        tv_comment_num.setText("(" + rep.getEvaluationNum() + ")");


        tv_send_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input that is only whitespace fails the empty check.
                String talkMsg = et_comment_msg.getText().toString().trim();
                if (TextUtils.isEmpty(talkMsg)) {
                    ToastUtils.showToast(mContext, "评论内容不能为空!");
                    return;
                }
                // The listener fires before the login check in buyerShowOperation, so it is
                // notified even when the user is then sent to log in and nothing is posted.
                if (mSendListener != null) {

                    mSendListener.sendClickListener(talkMsg);
                }
                //点击评论
                buyerShowOperation(buyerShowUid, "1", talkMsg, v);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // Requests page commentCurPage, which is 2 on the first load-more.
                commentListPost(buyerShowUid);
            }
        });


        LinearLayoutManager ms = new LinearLayoutManager(context);
        ms.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(ms);

        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // Keeps up to 10 recycled views of view type 1 in the shared pool.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(1, 10);
        // This call comes after the earlier one with 20, so 10 is the cache size that stays in
        // effect.
        recyclerView.setItemViewCacheSize(10);

        // rep.getBuyerShowList() must not be null, since its items are copied straight in.
        mDataList.clear();
        mDataList.addAll(rep.getBuyerShowList());

        adapter = new BuyershowCommentAdapter(context, mDataList);
        recyclerView.setAdapter(adapter);


        // Focusable and full screen, so the EditText can take input and the placeholder covers the
        // area outside the panel.
        popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // The keyboard can appear over the popup, and ADJUST_PAN shifts the window so the input
        // field stays visible.
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popWindow.setFocusable(true);
        popWindow.setAnimationStyle(R.style.AnimBottom);// 设置进入退出动画

        popWindow.update();
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                           @Override
                                           public void onDismiss() {
                                               // Runs on every dismissal, whether it comes from the
                                               // close icon, the backdrop or any other dismiss.
                                               callback.success(true);
                                           }
                                       }
        );

    }

    public void show(View parentView) {
        // parentView is used only for its window, so it must already be attached for
        // showAtLocation to work.
        popWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        popWindow.setFocusable(true);
    }

    /**
     * Fetches page commentCurPage. Page 1 replaces the list and any later page is appended. Page 1
     * also clears the input and hides the keyboard, because this same path serves as the
     * refresh after posting.
     */
    private void commentListPost(String buyerShowUid) {
        HttpHelper mHelper = new HttpHelper(mContext);
        BuyerShowRequest mRequest = new BuyerShowRequest();
        mRequest.setBuyerShowUid(buyerShowUid);

        mRequest.setPage(commentCurPage);

        // The same API name signs the parameters and ends the URL, so the two must stay in step.
        RequestParams mParams = JYHttpHandler.getRequest(mContext, mRequest, "com_cmall_familyhas_api_ApiForGetBuyerShowEvaList");
        mHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForGetBuyerShowEvaList", mParams, BuyerShowCommentRep
                .class, new RequestListener() {
            @Override
            public void onHttpRequestBegin(String url) {
                super.onHttpRequestBegin(url);
            }

            @Override
            public void onHttpRequestSuccess(String url, HttpContext result) {
                super.onHttpRequestSuccess(url, result);
                BuyerShowCommentRep mReponse = (BuyerShowCommentRep) result.getResponseObject();

                // A result code of 1 counts as success. Any other code, or a null response, takes
                // the else branch.
                if (mReponse != null && mReponse.getResultCode() == 1) {
                    //刷新
                    if (commentCurPage == 1) {
                        et_comment_msg.setText("");
                        InputMethodManager imm =
                                (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        // Both branches clear the list, so an empty first page leaves it empty.
                        if (mReponse.getBuyerShowList().size() == 0) {
                            //没数据
                            mDataList.clear();
                        } else {
                            //有数据
                            mDataList.clear();
                            mDataList.addAll(mReponse.getBuyerShowList());
                        }
                    } else {
                        //加载更多
                        mDataList.addAll(mReponse.getBuyerShowList());
                    }

                    adapter.notifyDataSetChanged();


                    // Example: with commentCurPage 2 and totalPage 3, loading more stays enabled.
                    // On page 3 of 3, noMoreData is true. After a post, a reload of page 1 with
                    // totalPage 1 also marks no more data.
                    if (commentCurPage < mReponse.getTotalPage()) {
                        refreshLayout.finishLoadMore(1000, true, false);//还有更多数据
                    } else {
                        refreshLayout.finishLoadMore(1000, true, true);//没有更多数据
                    }


                    tv_comment_num.setText("(" + mReponse.getEvaluationNum() + ")");

                    // This advances only on result code 1, so a failed page is asked for again on
                    // the next load-more. A network failure does not advance it.
                    commentCurPage++;
                } else {
                    // A null response gets no toast, only the failed load-more finish.
                    if (mReponse != null) {
                        ToastUtils.showToast(BuyerShowCommentPopWindow.this.mContext, mReponse.getResultMessage());
                    }
                    refreshLayout.finishLoadMore(false);
                }

                // Called after every success callback whatever the result code. The failure
                // callback only finishes load-more.
                refreshLayout.finishRefresh();


            }

            @Override
            public void onHttpRequestFailed(String url, HttpContext result) {
                super.onHttpRequestFailed(url, result);
                // The cursor is left unchanged, so the same page is requested again next time.
                refreshLayout.finishLoadMore(false);
            }

            @Override
            public void onHttpRequestComplete(String url, HttpContext result) {
                super.onHttpRequestComplete(url, result);
            }
        });
    }


    //晒单操作接口
    private void buyerShowOperation(final String BuyerShowUid, String toudchType, String contentEvaAluation, final
    View view) {
        // The send button passes touch type "1". The reply's backTouchType is switched on, and
        // only "1" is handled.
        HttpHelper mHelper = new HttpHelper(mContext);
        BuyerShowOperationRequest mRequest = new BuyerShowOperationRequest();

        mRequest.setBuyerShowUid(BuyerShowUid);
        mRequest.setTouchType(toudchType);
        if (!TextUtils.isEmpty(taskId)) {
            mRequest.setTaskId(taskId);
        }


        mRequest.setContentEvaluation(contentEvaAluation);

        // The login check comes after the request is built but before the button is disabled. A
        // user who is not logged in is sent to the login screen, nothing is posted, and the button
        // stays clickable.
        if (!LoginUtils.isLoginIn(mContext)) {
            mContext.startActivity(new Intent(mContext, LoginNativeActivity.class));
            return;
        }

        // Disabled to block double posting while the request is in flight. It is re-enabled in
        // both the success and the failure callbacks.
        view.setClickable(false);


        RequestParams mParams = JYHttpHandler.getRequest(mContext, mRequest, "com_cmall_familyhas_api_ApiForBuyerShowAbout");
        mHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForBuyerShowAbout", mParams,
                BuyerShowOperationEntity.class, new RequestListener() {
                    @Override
                    public void onHttpRequestBegin(String url) {
                        super.onHttpRequestBegin(url);
                    }

                    @Override
                    public void onHttpRequestSuccess(String url, HttpContext result) {
                        super.onHttpRequestSuccess(url, result);
                        BuyerShowOperationEntity mReponse = (BuyerShowOperationEntity) result.getResponseObject();

                        if (mReponse != null) {
                            if (mReponse.getResultCode() == 1) {
                                String backTouchType = mReponse.getBackTouchType();
                                switch (backTouchType) {

                                    case "1":

                                        // Setting the cursor to 1 makes commentListPost take its
                                        // refresh branch: it replaces the list, clears the input
                                        // and hides the keyboard. Its increment then leaves the
                                        // cursor at 2 for the next load-more.
                                        commentCurPage = 1;
                                        commentListPost(BuyerShowUid);

                                        // Reporting is skipped when no task code was passed in.
                                        if (!TextUtils.isEmpty(mTaskCode)) {
                                            new ProductHttpHelpter().browerProduct(mActivity, mTaskCode, new
                                                    RequestListener() {
                                                @Override
                                                public void onHttpRequestSuccess(String url, HttpContext result) {
                                                    super.onHttpRequestSuccess(url, result);
                                                    // An RxBus event with these codes is sent only after
                                                    // browerProduct succeeds. The receiving side must
                                                    // listen for the same codes.
                                                    RxBus.getInstance().send(10203,
                                                            new RxBusBaseMessage(102, ""));
                                                }

                                                @Override
                                                public void onHttpRequestFailed(String url, HttpContext result) {
                                                    super.onHttpRequestFailed(url, result);
                                                }
                                            });
                                        }


                                        break;

                                }

                            } else {
                                // A result code other than 1 shows the server's message, and the
                                // list is not reloaded.
                                ToastUtils.showToast(BuyerShowCommentPopWindow.this.mContext, mReponse
                                        .getResultMessage());
                            }
                        }

                        // Re-enabled after every success callback, including one with a null
                        // response.
                        view.setClickable(true);

                    }

                    @Override
                    public void onHttpRequestFailed(String url, HttpContext result) {
                        super.onHttpRequestFailed(url, result);
                        view.setClickable(true);
                    }

                    @Override
                    public void onHttpRequestComplete(String url, HttpContext result) {
                        super.onHttpRequestComplete(url, result);
                    }
                });
    }


    public interface Callback {
        void success(boolean boo);
    }

    /**
     * Returns this so the call can be chained between construction and show.
     */
    public BuyerShowCommentPopWindow setOnSendClickListener(onSendClickListener listener) {
        mSendListener = listener;
        return this;
    }

    public interface onSendClickListener {
        public void sendClickListener(String msg);
    }
}
