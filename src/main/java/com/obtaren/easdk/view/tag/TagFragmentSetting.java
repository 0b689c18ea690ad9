/*
 * Tag form inside TagSettingActivity. It shows the page's class name and an optional H5 URL, lets
 * the user pick one of them as the event context with two radio buttons, and uploads a "$pageview"
 * event under the typed alias. The radio clicks fill the shared content map and the upload button
 * reads it. The network result is shown as a dialog with a success or failure image, posted to the
 * main thread.
 */
package com.obtaren.easdk.view.tag;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.obtaren.easdk.ConfigManager;
import com.obtaren.easdk.ContextManager;
import com.obtaren.easdk.R;
import com.obtaren.easdk.login.LoginManager;
import com.obtaren.easdk.util.LogUtils;
import com.obtaren.easdk.util.MainHandler;
import com.obtaren.easdk.util.NetworkCommUtils;
import com.obtaren.easdk.util.PreferencesUtils;
import com.raizlabs.android.dbflow.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagFragmentSetting extends Fragment {
    private static final String TAG = "TagFragmentSetting";
    private static final String UPLOAD_URL = "/push/sdk/pageview/upload";
    private TextView urlTextView;
    private TextView h5TextView;
    private RadioButton originRadio;
    private RadioButton h5Radio;
    private EditText tagEditText;
    /**
     * Holds at most one entry, because each radio click clears it first: "$url" for the page or
     * "h5Url" for the web page. It stays empty until a radio is tapped, which blocks the upload.
     */
    private Map<String, Object> content = new HashMap<>();
    private String url;
    private String h5;

    public TagFragmentSetting() {

    }

    /**
     * The values live only in fields, so a fragment rebuilt through the no-argument constructor
     * has both url and h5 null.
     */
    public TagFragmentSetting(String url, String h5) {
        this.url = url;
        this.h5 = h5;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.ea_fragment_set_tag, container, false);
        urlTextView = (TextView) view.findViewById(R.id.url_text);

        h5TextView = (TextView) view.findViewById(R.id.h5_text);
        originRadio = (RadioButton) view.findViewById(R.id.radio_origin);
        h5Radio = (RadioButton) view.findViewById(R.id.radio_h5);
        // Each click clears both radios before checking the tapped one, so only one is checked at
        // a time.
        originRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelClick();
                originRadio.setChecked(true);

                content.clear();
                // Reads the text view rather than the field, so values pushed in by setData are
                // the ones uploaded.
                content.put("$url", urlTextView.getText().toString());

            }
        });
        h5Radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelClick();
                h5Radio.setChecked(true);
                content.clear();
                content.put("h5Url", h5TextView.getText().toString());
            }
        });
        tagEditText = (EditText) view.findViewById(R.id.edit_tag);
        Button uploadButton = (Button) view.findViewById(R.id.button_upload);
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String alias = tagEditText.getText().toString();
                // Needs both a non-empty alias and a chosen radio; an alias of only spaces still
                // passes.
                if ((alias == null) || alias.isEmpty() ||content.isEmpty() ){
                    Toast.makeText(getContext(),"数据不能为空",Toast.LENGTH_LONG).show();
                    return;
                }
                pageViewUpload(alias, content);
            }
        });

        urlTextView.setText(url);
        // When h5 is null the H5 text view keeps the text set in the layout.
        if (h5 != null) {
            h5TextView.setText(h5);
        }
        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Must run after onCreateView, because the text views are null before then. It changes only
     * the shown text; content is rebuilt on the next radio click.
     */
    public void setData(String url, String h5) {
        Log.e(TAG, "url = " + url + "; h5 = " + h5 );
        urlTextView.setText(url);
        if (h5 != null) {
            h5TextView.setText(h5);
        }
    }


    /**
     * Unchecks both radios.
     */
    private void cancelClick() {
        originRadio.setChecked(false);
        h5Radio.setChecked(false);
    }

    /**
     * Builds the same payload as PageTagManager. It returns null when no "xwho" user ID is stored
     * or serialization throws.
     */
    private String getPostData(String alias, Map<String, Object> content) {

        PageViewUploadBean pvUploadBean = new PageViewUploadBean();
        pvUploadBean.setToken(LoginManager.getToken());
        String userID = PreferencesUtils.getString(ContextManager.getContext(), "xwho", "");
        LogUtils.d(TAG, "userID = " + userID);
        if (StringUtils.isNullOrEmpty(userID)) {
            LogUtils.e(TAG, "userID is empty");
            return null;
        }
        pvUploadBean.setUserId(userID);

        PageViewUploadBean.TagEventBean tagEventBean = new PageViewUploadBean.TagEventBean();
        tagEventBean.setXwhat("$pageview");
        tagEventBean.setAlias(alias);
        tagEventBean.setXcontext(content);

        List<PageViewUploadBean.TagEventBean> list = new ArrayList<>();
        list.add(tagEventBean);
        pvUploadBean.setEvents(list);

        try {
            return JSON.toJSONString(pvUploadBean);
        } catch (Throwable t) {
            LogUtils.e(TAG, "Tag getPostData:", t);
        }
        return null;
    }

    private void pageViewUpload(String alias, Map<String, Object> content) {

        String tagEvent = getPostData(alias, content);
        String httpUrl = ConfigManager.getsInstance().getHttpUrl() + UPLOAD_URL;
        LogUtils.i(TAG, "URL = " + httpUrl + "; tagEvent:" + tagEvent);
        NetworkCommUtils.httpPostRequest(httpUrl,tagEvent,
                new NetworkCommUtils.httpRequestListener() {
                    @Override
                    public void onFailure(int status, String errorMsg) {
                        LogUtils.e(TAG, "onFailue:" + errorMsg);
                        // Shows the failure image, while success shows the other image.
                        showDialog(R.drawable.tag_upload_failed);
                    }

                    @Override
                    public void onSuccess(String response) {
                        LogUtils.i(TAG, "pageViewUpload response = " + response);
                        showDialog(R.drawable.tag_upload_cuccess);
                    }
                });
    }

    /**
     * Network callbacks may arrive off the main thread, so the dialog is posted to the main
     * handler. If the tag screen has closed by then, the fragment is no longer added and no
     * dialog is shown.
     */
    private void showDialog(final int resID) {
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                TagUploadDialog tagUploadDialog = new TagUploadDialog(getContext(), resID);
                // The dialog can be closed with back but not by touching outside it.
                tagUploadDialog.setCanceledOnTouchOutside(false);
                tagUploadDialog.setCancelable(true);
                tagUploadDialog.show();
            }
        });
    }

}
