/*
 * Shows a screen for changing the user's display name. It takes the current name from the
 * launching intent's "username" extra, pre-fills the edit field, and keeps the header save button
 * enabled only while the field holds text. Tapping save hides the keyboard, checks the trimmed
 * text and, if it passes, posts the new nickname to the server. The response listener accepts only
 * result code 1 together with an echoed nickname equal to the one sent. On success it writes the
 * name into the stored login record, hands it back to the caller with RESULT_OK and finishes.
 * newUsername is set during validation and read by both the request and the response handler.
 */
package com.raltelin.qianheshengyun.app.module.person;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.Login;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.UserNameValid;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.view.EditableEditText;
import com.raltelin.qianheshengyun.app.entity.requestentity.UserInfoRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.UserInfoResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;

import java.util.Map;

/**
 * Acts as the click listener for the save button, as the change and right-button callback target
 * of the name field, and as a page tracker.
 */
public class ModifyUserNameActivity extends BaseActivity implements View.OnClickListener, EditableEditText.EditTextChange, EditableEditText.RightButttonClick, ANSAutoPageTracker {

    private EditableEditText mUserNameEdit;

    private String originalUsername;//修改之前的用户名
    private TextView mSaveText;

    /**
     * Holds the trimmed text from the last checkUserName call; sendReuqest sends it, and the
     * response handler compares it with the server echo, so it must be set before a request goes
     * out.
     */
    private String newUsername;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_username);
        initView();
        initData();
    }


    private void initView() {
        setHeadTiltilAndVisibility(R.id.modify_username_title_layout, View.VISIBLE, getResources().getString(R.string.changeusername),
                this, getResources().getString(R.string.name_save));
        // onClick switches on this same title_save id, so the view found here is the one whose
        // taps trigger validation and sending.
        mSaveText = (TextView) findViewById(R.id.title_save);
        mSaveText.setTextSize(18);
        mUserNameEdit = (EditableEditText) findViewById(R.id.modify_username_edit);
    }

    private void initData() {
        //获取原来的用户名
        Intent intent = getIntent();
        if (intent != null) {
            originalUsername = intent.getStringExtra("username");
        }
        // A missing extra and an empty string are treated the same way: the field shows a hint and
        // save starts out disabled.
        if (!TextUtils.isEmpty(originalUsername)) {
            mUserNameEdit.setText(originalUsername);
            // Puts the cursor after the pre-filled text.
            mUserNameEdit.setSelection(mUserNameEdit.getText().toString().length());
            mSaveText.setTextColor(this.getResources().getColor(R.color.text_color_333333));
            mSaveText.setEnabled(true);

        } else {
            mUserNameEdit.setHint(getResources().getString(R.string.changeusername_hint));
            mSaveText.setTextColor(this.getResources().getColor(R.color.line_bg));
            mSaveText.setEnabled(false);
        }
        mSaveText.setOnClickListener(this);
        // Registers this activity as the change callback with tag 1; changing() ignores the tag.
        mUserNameEdit.setEditTextChange(this, 1);

    }

    /**
     * Returns true only when the trimmed text has at least 2 characters, passes UserNameValid, and
     * differs from the original; each failure shows its own toast. For example, " a " trims to
     * "a", whose length is 1, so the format toast is shown.
     */
    private boolean checkUserName() {
        newUsername = mUserNameEdit.getText().toString().trim();
        //判断数据长度
        if (TextUtils.isEmpty(newUsername) || newUsername.length() < 2) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.username_not_fit_format));
            return false;
        }


        boolean isFormatValid = UserNameValid.checkUserNameFormat(newUsername);
        //判断数据格式
        if (!isFormatValid) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.username_not_fit_format));
            return false;
        }

        //判断是否有更改
        if (!TextUtils.isEmpty(originalUsername) && newUsername.equals(originalUsername)) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.username_have_not_modify));
            return false;
        }

        return true;
    }

    //发请求
    private void sendReuqest() {
        UserInfoRequestEntity mRequestEnty = new UserInfoRequestEntity();
        // headPhoto goes out as an empty string next to the new nickName.
        mRequestEnty.headPhoto = "";
        mRequestEnty.nickName = newUsername;
        // Builds the params for the GET_NICK_HEAD service and posts them to LOGIN_URL; the reply
        // is parsed into UserInfoResponseEntity and delivered to requestlistener.
        RequestParams params = JYHttpHandler.getNativeRequest(ModifyUserNameActivity.this, mRequestEnty, ServiceConfig.GET_NICK_HEAD);
        HttpHelper http = new HttpHelper(this);
        http.doPost(ServiceConfig.LOGIN_URL, params, UserInfoResponseEntity.class, requestlistener);

    }

    //关闭键盘事件
    private void closeKeyboard() {
        // peekDecorView can return null before the window has a decor view; in that case no
        // keyboard is hidden.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_save:
                RecordAgent.onEvent(ModifyUserNameActivity.this, "1819");//记录埋点
                // The keyboard is hidden before validation, so it closes even when the name is
                // rejected.
                closeKeyboard();
                //判断用户名
                boolean isValid = checkUserName();
                if (isValid) {
                    //发请求修改用户名
                    sendReuqest();
                }
                break;
        }
    }


    RequestListener requestlistener = new RequestListener() {
        @Override
        public void onHttpRequestFailed(String url, HttpContext info) {

            ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.changeusername_fail));

        }

        @Override
        public void onHttpRequestComplete(String url, HttpContext info) {
            UserInfoResponseEntity rensponse = (UserInfoResponseEntity) info.getResponseObject();
            // A missing parsed response object is reported as a network problem.
            if (rensponse == null) {
                ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.net_exception));
                return;
            }
            //判断返回状态码
            int code = rensponse.getResultCode();
            // Only result code 1 counts as success; any other code shows the server's own message.
            if (code != 1) {
                ToastUtils.showToast(getApplicationContext(), rensponse.getResultMessage());
                return;
            }

            //获取返回数据，判断是否修改成功
            if (rensponse.nickName.isEmpty() || !rensponse.nickName.equals(newUsername)) {
                ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.changeusername_fail));
            } else {

                //存在本地
                Login mLogin = MyPreferences.getLoginMsg(ModifyUserNameActivity.this);
                mLogin.username = rensponse.nickName;
                MyPreferences.saveLoginMsg(ModifyUserNameActivity.this, mLogin);

                ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.changeusername_success));
                Intent mIntent = new Intent();
                // Returns the new name under the same "username" key the caller used to pass the
                // original.
                mIntent.putExtra("username", newUsername);
                setResult(RESULT_OK, mIntent);
                finish();
            }


        }

        @Override
        public void onHttpRequestCancel(String url, HttpContext info) {
            // A cancelled request shows the server message only if a response object exists;
            // otherwise it stays silent.
            UserInfoResponseEntity rensponse = (UserInfoResponseEntity) info.getResponseObject();
            if (rensponse != null) {
                ToastUtils.showToast(getApplicationContext(), rensponse.getResultMessage());
            }
        }

        @Override
        public void onHttpRequestBegin(String url) {

        }

    };

    @Override
    protected void onResume() {
        super.onResume();
        RecordAgent.onResume(this, "1099");//记录埋点
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecordAgent.onPause(this, "1099");//记录埋点
    }

    @Override
    public void beforeChange(int which) {

    }

    @Override
    public void afterChange(int which) {

    }

    @Override
    public void changing(int which) {
        // Uses the untrimmed length, so a field holding only spaces enables save; checkUserName
        // then rejects it after trimming.
        if (mUserNameEdit.getText().length() > 0) {
            mSaveText.setEnabled(true);
            mSaveText.setTextColor(this.getResources().getColor(R.color.text_color_333333));
        } else {
            mSaveText.setEnabled(false);
            mSaveText.setTextColor(this.getResources().getColor(R.color.line_bg));
        }
    }

    @Override
    public void clickListener(int which) {
        RecordAgent.onEvent(ModifyUserNameActivity.this, "1820");//记录埋点
    }


    @Override
    public String registerPageUrl() {
        // No page URL is registered with the tracker.
        return null;
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        return RecordAgent2FZ.getInstance().getPageProperties(ModifyUserNameActivity.class.getSimpleName());
    }

}
