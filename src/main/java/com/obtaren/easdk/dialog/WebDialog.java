/*
 * Shows a web page from a given URL inside a dialog with a close button. onCreateView inflates the
 * layout, configures the WebView settings, sizes the view from the screen metrics and starts
 * loading the URL. setUiBeforShow, which needs the close view found there, wires the close button
 * to report a close event, dismiss the dialog and then tell the listener.
 */
package com.obtaren.easdk.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obtaren.easdk.R;
import com.obtaren.easdk.util.CommonUtils;
import com.obtaren.easdk.util.LogUtils;
import com.flyco.dialog.widget.base.BaseDialog;

public class WebDialog extends BaseDialog<WebDialog> {
    private static final String TAG = "WebDialog";

    //H5 跳转
    private String h5Url;
    private Context context;
    private DialogManager.DialogClickListener listener;

    //返回按钮
    private ImageView backView;
    private WebView webView;
    private String activityId;

    public WebDialog(Context context, String activityId, String h5Url, DialogManager.DialogClickListener listener) {
        super(context);
        this.context = context;
        this.h5Url = h5Url;
        this.activityId = activityId;
        this.listener = listener;

    }

    @Override
    public View onCreateView() {
        LogUtils.d(TAG ,"onCreateView");
        widthScale(0.85f);
        View contentView = View.inflate(context, R.layout.web_view, null);

        webView = (WebView) contentView.findViewById(R.id.webview_h5);
        backView =  contentView.findViewById(R.id.ad_back);

        WebSettings webview_set = webView.getSettings();
        // JavaScript is enabled and page access to local files is turned off. Zooming is allowed
        // by gesture while the on-screen zoom buttons stay hidden.
        webview_set.setJavaScriptEnabled(true);
        //隐藏webview缩放按钮
        webview_set.setDisplayZoomControls(false);

        //不允许访问本地文件
        webview_set.setAllowFileAccess(false);
        webview_set.setAllowFileAccessFromFileURLs(false);
        webview_set.setAllowUniversalAccessFromFileURLs(false);
        //开启缩放
        webview_set.setBuiltInZoomControls(true);
        //适配手机屏幕
        webview_set.setUseWideViewPort(true);
        // Wide viewport together with overview mode fits the page width to the view, and
        // SINGLE_COLUMN lays the content out in one column.
        webview_set.setLoadWithOverviewMode(true);

        webview_set.setUseWideViewPort(true); //将图片调整到适合webView的大小
        webview_set.setJavaScriptCanOpenWindowsAutomatically(true);
        webview_set.setJavaScriptEnabled(true);

        // 单列布局
        webview_set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview_set.setSupportZoom(true);

        //获取设备分辨率
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // The WebView is fixed at 80% of the screen width and 50% of the screen height, for
        // example 864 by 960 on a 1080x1920 display. The cast requires its parent in web_view to
        // be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)webView.getLayoutParams();
        layoutParams.width = (int) (width * 0.8);
        layoutParams.height = (int) (height * 0.5);
        webView.setLayoutParams(layoutParams);
        LogUtils.i(TAG, "width = " + width + "; height = " + height);
        //网页路径
        webView.loadUrl(this.h5Url);

        return contentView;
    }

    @Override
    public void setUiBeforShow() {
        LogUtils.d(TAG ,"setUiBeforShow");

        //关闭按钮点击
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.i(TAG, "backView dismiss");
                //上报关闭 event
                CommonUtils.uploadEvent("$closeDialog", CommonUtils.EVENT_TYPE_BACK, activityId, null);
                // The listener is called after dismiss and without a null check, so a listener
                // must be supplied when the close button can be pressed.
                dismiss();//关闭dialog
                listener.onDialogClose(activityId);
            }
        });

    }



}
