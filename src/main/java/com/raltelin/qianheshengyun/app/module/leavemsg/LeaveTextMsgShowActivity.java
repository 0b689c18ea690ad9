/*
 * Lets the user write a text message with up to nine optional photos and submit it in two stages.
 * Submitting first uploads the picked images through UpdateUtil, then posts the trimmed text with
 * the returned image paths to the ApiYyMsgUp endpoint. One progress dialog field spans both
 * stages: it is dismissed when the upload ends and shown again for the post. The screen finishes
 * with RESULT_OK when the server returns result code 1, or when an RxBus message of type 100110
 * arrives. A title-bar action opens the voice message screen instead.
 */
package com.raltelin.qianheshengyun.app.module.leavemsg;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.adapter.PhotoPickerAdapter;
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.RxBusBaseMessage;
import com.raltelin.qianheshengyun.app.common.view.PhotoPickerView;
import com.raltelin.qianheshengyun.app.entity.requestentity.LeaveMsgRequestEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.person.photo.PhotoActionSheet;
import com.raltelin.qianheshengyun.app.module.person.photo.UpdateUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

// 文字留言
public class LeaveTextMsgShowActivity extends BaseActivity implements TextWatcher {

    private EditText et_advice;
    private TextView tv_input_advice_num;
    private TextView tv_submit;
    private PhotoPickerView mPhotoPickerView;
    /**
     * Holds the RxBus subscription made in onCreate so that onDestroy can dispose it.
     */
    private Disposable mFinishDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_msg_show);
        setTitleRight();
        initView();

        // close this page when the leave-message flow is finished elsewhere
        mFinishDisposable = RxBus.getInstance().tObservable(100110, RxBusBaseMessage.class).subscribe(new Consumer<RxBusBaseMessage>() {
            @Override
            public void accept(RxBusBaseMessage rxBusBaseMessage) throws Exception {
                // Both this event and a successful post return RESULT_OK, so the caller cannot
                // tell which one closed the screen.
                setResult(RESULT_OK);
                finish();
            }
        });
    }


    private void initView() {
        et_advice = (EditText) findViewById(R.id.et_advice);
        et_advice.addTextChangedListener(this);
        tv_input_advice_num = (TextView) findViewById(R.id.tv_input_advice_num);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        mPhotoPickerView = (PhotoPickerView) findViewById(R.id.photoPickerView);
        // The field is static, so this limit of nine is shared by every PhotoPickerView, not just
        // this one.
        PhotoPickerView.mMaxPhotoSelectNumber = 9;
        mPhotoPickerView.setOnImageClickListener(new PhotoPickerAdapter.OnImageClickListener() {
            @Override
            public void onImageDeleteClick(int position) {
                mPhotoPickerView.onImageDeleteClick(position);
            }

            @Override
            public void onImageClick(int position) {
                mPhotoPickerView.onImageClick(position);
            }

            @Override
            public void onImageAddClick() {
                mPhotoPickerView.onImageAddClick();
            }
        });
        mPhotoPickerView.setPhotosActionSheetListener(new PhotoActionSheet.PhotosActionSheetListener() {
            @Override
            public void onPhotosActionSheetClick(int index) {
                mPhotoPickerView.onPhotosActionSheetClick(index);
            }
        });
        mPhotoPickerView.setBackgroundResource(R.color.color_background);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so a message of only spaces counts as empty and submit
                // returns without showing a dialog or uploading anything.
                if (TextUtils.isEmpty(et_advice.getText().toString().trim())) {
                    return;
                }
                /*
                进行异步处理
                 */
                mProgressDialog = ProgressDialogUtils.getProgressDialog(getString(R.string.loading), LeaveTextMsgShowActivity.this, false);
                mProgressDialog.show();
                // The paths of the picked photos go to the image upload first; the message post
                // starts only from that upload's completion callback.
                List<String> bitmapPath = mPhotoPickerView.getBitmapPath();
                upFileList(bitmapPath);
            }
        });
    }

    ProgressDialog mProgressDialog;

    private void upFileList(List<String> bitmapPath) {
        UpdateUtil.getInstance().updateImages(bitmapPath, new UpdateUtil.ImageUpdateListener() {
            @Override
            public void onBegin() {


            }

            @Override
            public void onProgress(int progress, int index) {

            }

            @Override
            public void onUpdateComplate(List<String> list, boolean isSuccess) {
                // The dialog is dismissed here and shown again by uploadLeaveMsg. If isSuccess is
                // false, nothing is posted and no message is shown.
                mProgressDialog.dismiss();
                if (!isSuccess) {
                    return;
                }
                uploadLeaveMsg(list);
            }

            @Override
            public void onError(String msg) {
                mProgressDialog.dismiss();
                ToastUtils.showToast(getApplicationContext(), msg);
            }
        });
    }

    private void uploadLeaveMsg(List<String> list) {

        LeaveMsgRequestEntity leaveMsgRequestEntity = new LeaveMsgRequestEntity();
        // A null list leaves imagePath at the entity's own default, so a message without photos
        // can still be posted.
        if (list != null) {
            leaveMsgRequestEntity.imagePath = list;
        }
        leaveMsgRequestEntity.msgType = "449748250001";
        // The text is read again at post time, after the upload, so edits made during the upload
        // are what gets sent.
        leaveMsgRequestEntity.msgContent = et_advice.getText().toString().trim();

        mProgressDialog.show();

        HttpHelper httpHelper = new HttpHelper(this);
        // The same method name is used both to build the request and as the URL suffix, so the two
        // must stay equal.
        RequestParams request = JYHttpHandler.getRequest(this, leaveMsgRequestEntity, "com_cmall_familyhas_api_ApiYyMsgUp");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiYyMsgUp", request, BaseResponse.class, requestListener);

    }

    /**
     * One listener field serves every post from this screen, and it reads mProgressDialog from the
     * enclosing activity.
     */
    RequestListener requestListener = new RequestListener() {

        @Override
        public void onHttpRequestSuccess(String info, HttpContext httpHelper) {
            super.onHttpRequestSuccess(info, httpHelper);
            // The progress dialog is dismissed first, so the early returns below do not leave it
            // showing.
            mProgressDialog.dismiss();
            if (TextUtils.isEmpty(info) || httpHelper == null || httpHelper.getResponseObject() == null) {
                return;
            }
            BaseResponse baseResponse = (BaseResponse) httpHelper.getResponseObject();
            if (baseResponse == null) {
                return;
            }
            // Only result code 1 closes the screen. Any other code shows the server's result
            // message, and the user stays on the screen to retry.
            if (baseResponse.getResultCode() == 1) {
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtils.showToast(LeaveTextMsgShowActivity.this,baseResponse.getResultMessage());
            }
        }

        @Override
        public void onHttpRequestFailed(String info, HttpContext httpHelper) {
            super.onHttpRequestFailed(info, httpHelper);
            mProgressDialog.dismiss();
            ToastUtils.showToast(LeaveTextMsgShowActivity.this, getResources().getString(R.string.net_exception));
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the RxBus callback from calling setResult and finish on a destroyed
        // activity, and it releases the subscription's reference to this activity.
        if (mFinishDisposable != null) {
            mFinishDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to the picker before super, so photos from the camera or gallery
        // reach it. Results for request code 102 from the voice screen pass through here too.
        mPhotoPickerView.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setTitleRight() {
        // The right-hand title action labelled with the voice message text opens
        // LeaveVoiceActivity with request code 102.
        setHeadTiltilAndMultRight(R.id.leavemsg_title, 0, "留言", "语音留言", this, R.color.color_tv_online_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LeaveTextMsgShowActivity.this, LeaveVoiceActivity.class);
                startActivityForResult(intent, 102);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = s.length();
        // The colour is based on the untrimmed length, so typing only spaces turns the submit text
        // white even though the check in onClick will reject it.
        if (length > 0) {
            tv_submit.setTextColor(getResources().getColor(R.color.white));
        } else {
            tv_submit.setTextColor(getResources().getColor(R.color.color_fde7df));

        }
        // The counter shows the raw length, spaces included: for example, "  ab" displays as
        // 4/200.
        tv_input_advice_num.setText(s.length() + "/200");
    }
}
