/*
 * Shows one finished product comment in a single-row list and lets the user edit or delete it. The
 * right title button is labelled only when the grade is 3 or lower. The launcher passes the
 * comment, the product item, a hint text and a buyer-show integral as intent extras. Editing
 * forwards them to CompleteCenterActivity, and deleting posts the comment uid to the
 * comment-delete API. The back key, the first title listener, a successful delete and a 102 result
 * from the editor each set result 102 before finishing, so the caller sees the same code on each
 * of these exits.
 */
package com.raltelin.qianheshengyun.app.module.evaluation;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.view.dialog.JYDialog;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.RxBusBaseMessage;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.entity.CdogProductComment;
import com.raltelin.qianheshengyun.app.entity.requestentity.OrderCommentDelReqEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderCommentRspEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.product.comment.ProductCommentListViewAdapter;
import com.kf5.sdk.system.utils.ToastUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 完成评价详情
 */
public class ReadCompleteActivity extends BaseActivity implements ANSAutoPageTracker {
    private ListView mListview;
    ProductCommentListViewAdapter adapter;
    /**
     * Hint text from the "hint" extra, forwarded unchanged to the edit screen.
     */
    private String mHintText;
    /**
     * Replaced in onCreate by the "buyerShowIntegral" extra, so it is null when the launcher omits
     * that extra; it is handed to the adapter in initData.
     */
    String buyerShowIntegral = "";
    private Disposable mRxBusDisposable;
    /**
     * Handles the reply to delComment. Only result code 1 counts as success: it shows a toast,
     * sets result 102 and closes the screen. Any other code on a delivered reply does nothing
     * visible. A failed request shows the server's result message instead.
     */
    RequestListener requestListener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String url, HttpContext context) {
            BaseResponse response = (BaseResponse) context.getResponseObject();
            if (response.getResultCode() == 1) {
                ToastUtil.showToast(ReadCompleteActivity.this, "删除成功!");
                setResult(102);
                finish();
            }
        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext context) {
            BaseResponse response = (BaseResponse) context.getResponseObject();
            ToastUtil.showToast(ReadCompleteActivity.this, response.getResultMessage());
        }

        @Override
        public void onHttpRequestBegin(String url) {

        }

        @Override
        public void onHttpRequestComplete(String url, HttpContext context) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_readcomplete);
        // The adapter that opens this screen puts the comment under "CdogProductComment" next to
        // "hint" and "buyerShowIntegral".
        buyerShowIntegral = getIntent().getStringExtra("buyerShowIntegral");
        CdogProductComment mCdogProductComment = (CdogProductComment) getIntent().getSerializableExtra("CdogProductComment");
        mHintText = getIntent().getStringExtra("hint");
        String right_bg = "";
        // The grade arrives as a string. A grade of 3 or lower sets the right title text to "修改",
        // and a higher grade leaves it empty. For example "2" gives the label and "5" gives none.
        // A non-numeric grade makes parseInt throw NumberFormatException.
        if (Integer.parseInt(mCdogProductComment.getGrade()) <= 3) {
            right_bg = "修改";
        }
        // The first listener closes the screen with result 102, the same as the back key. The
        // second opens the edit action sheet and records its event first.
        setHeadTiltilAndMultRight(R.id.title_complete_read, 0, getResources().getString(R.string.comment_details_title)
                , right_bg, this, R.color.color_tv_online_red, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(102);
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecordAgent.onEvent(mContext,"2002");
                EditCommentActionSheet.getInstance(ReadCompleteActivity.this).showSheet(
                        new EditCommentActionSheet.PhotosActionSheetListener() {
                            @Override
                            public void onPhotosActionSheetClick(int which) {
                                // Choice 0 opens the editor, choice 1 asks for confirmation and
                                // deletes, and choice 2 only records an event.
                                switch (which) {
                                    case 0:
                                        RecordAgent.onEvent(mContext,"2003");
                                        // Reuses this activity's own launch intent, so every extra
                                        // it arrived with is carried along. Only the target class
                                        // changes, and the item, "orderStatus" and "hint" extras
                                        // are put again. Status "4" is also what the adapter sends
                                        // when it opens an existing comment for editing.
                                        Intent intent = getIntent();
                                        OrderCommentRspEntity.ProductItemListBean item =
                                                (OrderCommentRspEntity.ProductItemListBean) intent
                                                        .getSerializableExtra(OrderCommentRspEntity.ProductItemListBean.class
                                                                .getName());
                                        intent.setClass(ReadCompleteActivity.this, CompleteCenterActivity.class);
                                        intent.putExtra(OrderCommentRspEntity.ProductItemListBean.class.getName(), item);
                                        intent.putExtra("orderStatus", "4");
                                        intent.putExtra("hint", mHintText);
                                        // Whatever request code is used, onActivityResult closes
                                        // this screen once the editor answers with result code
                                        // 102.
                                        startActivityForResult(intent, 102);
                                        break;
                                    case 1:
                                        RecordAgent.onEvent(mContext,"2004");
                                        final OrderCommentRspEntity.ProductItemListBean item1 =
                                                (OrderCommentRspEntity.ProductItemListBean) getIntent()
                                                        .getSerializableExtra(OrderCommentRspEntity.ProductItemListBean.class
                                                                .getName());
                                        // The delete needs a comment uid, so with an empty comment
                                        // list no dialog appears. Only the first comment's uid is
                                        // deleted.
                                        if (item1.getProductCommentList().size() > 0) {
                                            final JYDialog jyDialog = new JYDialog(ReadCompleteActivity.this, null, false);
                                            jyDialog.setTitleIsVisible(false)
                                                    .setContentGravity(
                                                            "删除以后不能恢复，确定删除？")
                                                    .setRightButtonTextColor(getResources().getColor(R.color.color_d10e4c))
                                                    .setRightButtonTextStyle().setShowCancle(true)
                                                    .setCancelText("确定", new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            delComment(item1.getProductCommentList().get(0).getUid());
                                                            jyDialog.dismiss();
                                                        }
                                                    }).setOkText("取消", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    jyDialog.dismiss();
                                                }
                                            })
                                                    .show();
                                        }
                                        break;
                                    case 2:
                                        RecordAgent.onEvent(mContext,"2005");
                                        break;

                                }
                            }
                        }, null);


            }
        });
        mListview = (ListView) findViewById(R.id.activity_readcomplete_listview);

        // A bus message with code 102 on channel 20004 redraws the list. The adapter exists only
        // if initData received a non-null comment, and the subscription is disposed in
        // onDestroy.
        mRxBusDisposable = RxBus.getInstance().tObservable(20004, RxBusBaseMessage.class).subscribe(new Consumer<RxBusBaseMessage>() {
            @Override
            public void accept(RxBusBaseMessage rxBusBaseMessage) throws Exception {
                if (rxBusBaseMessage.getCode() == 102) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Runs after the bus subscription exists. With a null comment no adapter is created.
        initData(mCdogProductComment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops bus messages from reaching this destroyed activity and its adapter.
        if (mRxBusDisposable != null && !mRxBusDisposable.isDisposed()) {
            mRxBusDisposable.dispose();
        }
        // Releases every JCVideoPlayer instance, so playback started from the list does not go on
        // after the screen is gone.
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Posts the uid to the comment-delete API at ServiceConfig.ERP_URL. The API name is both the
     * URL suffix and the name handed to JYHttpHandler.getRequest. The reply is parsed as
     * BaseResponse and handled by requestListener.
     */
    private void delComment(String uid) {
        HttpHelper mHttpHelper = new HttpHelper(ReadCompleteActivity.this);
        OrderCommentDelReqEntity mOrderCommentDelReqEntity = new OrderCommentDelReqEntity();
        mOrderCommentDelReqEntity.uid = uid;
        RequestParams mRequestParams = JYHttpHandler.getRequest(this, mOrderCommentDelReqEntity,
                "com_cmall_familyhas_api_ApiProductCommentDel");
        mHttpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiProductCommentDel",
                mRequestParams, BaseResponse.class, requestListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Intercepts only the back key's down event, so the caller still receives result 102.
        // Every other key goes to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(102);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child screen answering with 102 makes this screen pass 102 up and close, whatever
        // the request code was. This lets a finished edit close the chain back to the list.
        if (resultCode == 102) {
            setResult(102);
            finish();
        }
    }

    /**
     * Wraps the single comment in a one-element list so the shared product-comment adapter can
     * show it. The buyer-show integral is set before the adapter is attached to the ListView.
     */
    private void initData(CdogProductComment comment) {
        if (comment != null) {
            List<CdogProductComment> beans = new ArrayList<>();
            beans.add(comment);
            adapter = new ProductCommentListViewAdapter(this, beans, false);
            adapter.setBuyerShowIntegral(buyerShowIntegral);
            mListview.setAdapter(adapter);
        }

    }

    @Override
    public Map<String, Object> registerPageProperties() {
        return RecordAgent2FZ.getInstance().getPageProperties(ReadCompleteActivity.class.getSimpleName());
    }

    @Override
    public String registerPageUrl() {
        return null;
    }
}
