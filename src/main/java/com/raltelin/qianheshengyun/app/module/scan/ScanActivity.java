/*
 * Drives a camera scan screen with two modes, chosen by whether the launching intent carries a
 * non-empty "loginsticsCode" extra. In barcode mode a decoded alphanumeric string is handed back
 * to the caller through setResult. Otherwise the decoded text is posted to a server QR endpoint,
 * and the response's gotoType selects a web page, a product detail page, an external-browser
 * prompt or a group-buying arrival page. The QRRequestSuccess flag is shared by the decode
 * callback, the HTTP listener, the dialogs and onResume; it blocks further decode handling once a
 * request has succeeded until a dialog button or a resume clears it.
 */
package com.raltelin.qianheshengyun.app.module.scan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.net.http.RequestOptions;
import com.dalsaza.libs.core.swipeback.SwipeBackActivity;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.view.dialog.JYDialog;
import com.raltelin.library.constants.GlobalValue;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.WapParams;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.entity.requestentity.QRRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.QRResponseEntity;
import com.raltelin.qianheshengyun.app.module.groupbuying.GroupBuyingInviteArrivalActivity;
import com.raltelin.qianheshengyun.app.module.login.LoginNativeActivity;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * 扫描
 */
public class ScanActivity extends SwipeBackActivity implements ANSAutoPageTracker {

    protected static final String TAG = ScanActivity.class.getSimpleName();
    /**
     * Only ever assigned false in init; the camera lifecycle is driven through qrCodeView rather
     * than through this flag.
     */
    private boolean hasSurface;//判断是否初始化了surfer
    private Activity mActivity;

    /**
     * These codes are compared by string equality against the gotoType the server returns, so they
     * must match the response exactly, including being text rather than numbers.
     */
    private final String SCAN_CODE_OURS_URL = "1";// 扫描一码通结果我们域名
    private final String SCAN_CODE_ACTIVITY_GOODS = "2";// 扫描结果活动商品
    private final String SCAN_CODE_NORMAL_GOODS = "3";// 扫描结果普通商品
    private final String SCAN_CODE_OTHER_URL = "4";// 扫描结果其他域名
    private final String SCAN_CODE_GROUPBUYING = "5";// 拼团到货通知码，进入拼团到货通知界面
    private ProgressDialog mLoadingDialog;
    /**
     * Null or empty selects QR mode, and non-empty selects barcode mode; this also affects the
     * titles in init and the page properties reported for analytics.
     */
    private String loginsticsCode;
    private int x = 0;
    private int y = 0;
    private int cropWidth = 0;
    private int cropHeight = 0;
    private ZXingView qrCodeView;
    private RelativeLayout mContainer = null;
    private RelativeLayout mCropLayout = null;
    private boolean vibrate;
    private boolean isNeedCapture = false;
    private static final long VIBRATE_DURATION = 200L;
    /**
     * Gate checked first in handleDecode. It is set true once a response is handled and reset by
     * onResume, a failed request, or the error and browser dialogs, so repeated decode callbacks
     * cannot start overlapping navigations.
     */
    private boolean QRRequestSuccess = false;
    /**
     * Remembers the raw scanned text so that openGroupBuyingInviteArrival can parse it after the
     * network round trip or after a login detour through onActivityResult.
     */
    private String mScanUrl = "";

    public boolean isNeedCapture() {
        return isNeedCapture;
    }

    public void setNeedCapture(boolean isNeedCapture) {
        this.isNeedCapture = isNeedCapture;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_scan);
        mActivity = this;
        // If the intent has no extras, getExtras() returns null and the resulting exception is
        // caught here, which leaves loginsticsCode null and the screen in QR mode.
        try {
            loginsticsCode = getIntent().getExtras().getString("loginsticsCode");
        } catch (Exception e) {
            e.printStackTrace();
        }

        init();
    }

    private void init() {
        hasSurface = false;
        View view = findViewById(R.id.titlebar);
        ImageView imgback = view.findViewById(R.id.tittle_back);
        TextView tvOptionName = view.findViewById(R.id.tv_optionName);
        qrCodeView = findViewById(R.id.zbarview);
        // The barcode title and hint are set only in barcode mode; QR mode keeps the layout's
        // default scan text.
        if (TextUtils.isEmpty(loginsticsCode)) {
            tvOptionName.setText(getString(R.string.scan_page_title));
        } else {
            tvOptionName.setText(getString(R.string.barcode_scan_title));
            ((TextView) findViewById(R.id.scan_text)).setText(getString(R.string.how_to_barcode_scan));
            qrCodeView.getScanBoxView().setTipText(getString(R.string.how_to_barcode_scan));
        }

        mLoadingDialog = ProgressDialogUtils.getProgressDialog(getString(R.string.loading), this, true);

        mContainer = this.findViewById(R.id.capture_containter);
        mCropLayout = this.findViewById(R.id.capture_crop_layout);
        imgback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }

        });

        qrCodeView.setDelegate(new QRCodeView.Delegate() {
            @Override
            public void onScanQRCodeSuccess(String result) {
                handleDecode(result);
            }

            @Override
            public void onCameraAmbientBrightnessChanged(boolean isDark) {
                // 这里是通过修改提示文案来展示环境是否过暗的状态，接入方也可以根据 isDark 的值来实现其他交互效果
                String tipText = qrCodeView.getScanBoxView().getTipText();
                String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
                if (isDark) {
                    if (!tipText.contains(ambientBrightnessTip)) {
                        qrCodeView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
                    }
                } else {
                    if (tipText.contains(ambientBrightnessTip)) {
                        tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                        qrCodeView.getScanBoxView().setTipText(tipText);
                    }
                }
            }

            @Override
            public void onScanQRCodeOpenCameraError() {
                Toast.makeText(mActivity, "错误", Toast.LENGTH_SHORT).show();
            }
        });
        // onStart, which runs right after onCreate, calls startCamera again and also begins
        // spotting, so this call only opens the preview early.
        qrCodeView.startCamera();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with stopCamera in onStop, so the camera is released while the screen is hidden
        // and reopened each time it becomes visible again.
        qrCodeView.startCamera();
        qrCodeView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        qrCodeView.stopCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables decoding when the user comes back from a page this screen opened after a
        // successful scan.
        QRRequestSuccess = false;

        RecordAgent.onResume(this,"1084");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Entry point for every decode result delivered by the scanner delegate. Results that arrive
     * while the gate is set are dropped without feedback. An empty result shows the error dialog.
     */
    public void handleDecode(String result) {
        if (!QRRequestSuccess) {
            playBeepSoundAndVibrate();
            if (TextUtils.isEmpty(result)) {
                showMessageDialog(getString(R.string.scan_error));
            } else {
                if (!TextUtils.isEmpty(loginsticsCode)) { //条码扫描，结果返回给调用方
                    // Accepts one or more ASCII letters or digits from start to end. For example
                    // "AB12345" is returned to the caller, while "12-345" or a URL fails and shows
                    // the error dialog.
                    String regex = "^[0-9a-zA-Z]+$";
                    Pattern pattern = Pattern.compile(regex);
                    boolean ismatch = pattern.matcher(result).matches();
                    if (ismatch) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("result", result);
                        intent.putExtras(bundle);
                        // The caller reads the code from the "result" extra only when the result
                        // code is RESULT_OK; a back press leaves the default canceled result.
                        this.setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        showMessageDialog(getString(R.string.scan_error));
                    }
                } else { //原扫码逻辑
                    QRRequest(result);
                }
            }

        }
    }

    private void QRRequest(final String url) {
        mScanUrl = url;
        QRRequestEntity request = new QRRequestEntity();
        // The concatenation with empty strings only turns a null url into the text "null"; any
        // other value passes through unchanged.
        request.setQrStr("" + url + "");
        LogUtils.i(TAG, "Request=" + request.toString());

        HttpHelper httpHelper = new HttpHelper(this);
        RequestListener listener = new RequestListener() {

            @Override
            public void onHttpRequestSuccess(String handler, HttpContext context) {
                // An empty handler or a missing response object falls through with no dialog and
                // leaves the gate false, so the next decode callback triggers another request.
                if (TextUtils.isEmpty(handler) || context == null || context.getResponseObject() == null) {

                } else {
                    // The loading dialog appears only after a usable response arrives, and
                    // onHttpRequestComplete dismisses it, so it does not cover the wait for the
                    // network.
                    showLoading();

                    QRRequestSuccess = true;
                    LogUtils.i(TAG, "result=" + context.toString());
                    QRResponseEntity result = (QRResponseEntity) context.getResponseObject();
                    // A resultCode of 1 is the only success value; any other code, or an unknown
                    // gotoType, ends in the scan error dialog.
                    if (result != null && result.getResultCode() == 1) {
                        LogUtils.i(TAG, "result=" + result.toString());
                        String gotoType = result.getGotoType();
                        String gotoContent = result.getGotoContent();
                        if (SCAN_CODE_OURS_URL.equals(gotoType)) {
                            LogUtils.i(TAG, gotoType + "(SCAN_CODE_OURS_URL)=" + gotoContent);

                            Intent intent = new Intent();
                            intent.putExtra("url", gotoContent);
                            intent.putExtra("scanUrl", url);

                            DalsazaIntent dalsazaIntent = new DalsazaIntent(ScanActivity.class.getName(), intent, gotoContent);
                            WapParams wapParams = new WapParams("WAP_MANAGER", "openWap", ScanActivity.this, null);
                            wapParams.setDalsazaIntent(dalsazaIntent);
                            // The web page is not opened directly. An openWap task carrying the
                            // target url and the original scanned text is posted to the
                            // WAP_MANAGER bus, and whatever handles that key opens it.
                            EventSubBus.getInstance().postTask("WAP_MANAGER", wapParams);
                        } else if (SCAN_CODE_ACTIVITY_GOODS.equals(gotoType)) {
                        	RecordAgent.onEvent(mActivity, "1565");
                            LogUtils.i(TAG, gotoType + "(SCAN_CODE_ACTIVITY_GOODS)=" + gotoContent);

                            Intent intent = new Intent(mActivity, BaseProductDetailActivity.class);
                            intent.putExtra("goodsNum", gotoContent);
                            intent.putExtra("scanUrl", url);
                            LogUtils.i(TAG, "scanUrl" + url);
                            intent.putExtra("from", GlobalValue.FROM_SACN);

                            DalsazaIntent dalsazaIntent = new DalsazaIntent(ScanActivity.class.getName(), intent, gotoContent);
                            IntentBus.getInstance().startActivity(mActivity, dalsazaIntent);
                        } else if (SCAN_CODE_NORMAL_GOODS.equals(gotoType)) {
                        	RecordAgent.onEvent(mActivity, "1565");
                            LogUtils.i(TAG, gotoType + "(SCAN_CODE_NORMAL_GOODS)=" + gotoContent);

                            Intent intent = new Intent(mActivity, BaseProductDetailActivity.class);
                            intent.putExtra("goodsNum", gotoContent);
                            intent.putExtra("scanUrl", url);
                            LogUtils.i(TAG, "scanUrl" + url);
                            intent.putExtra("from", GlobalValue.FROM_SACN);

                            DalsazaIntent dalsazaIntent = new DalsazaIntent(ScanActivity.class.getName(), intent, gotoContent);
                            IntentBus.getInstance().startActivity(mActivity, dalsazaIntent);
                        } else if (SCAN_CODE_OTHER_URL.equals(gotoType)) {
                            LogUtils.i(TAG, gotoType + "(SCAN_CODE_OTHER_URL)=" + gotoContent);

                            showBrowserDialog(gotoContent);
                        } else if (SCAN_CODE_GROUPBUYING.equals(gotoType)) {      //拼团到货通知码，进入拼团到货通知界面
                            if (LoginUtils.isLoginIn(ScanActivity.this)) {        //已登录
                                openGroupBuyingInviteArrival();
                            } else {                                              //未登录，先去登录
                                Intent intent = new Intent(ScanActivity.this, LoginNativeActivity.class);
                                intent.putExtra("from", "ScanActivity");
                                // Request code 10002 must match the check in onActivityResult,
                                // which resumes to the arrival page only if the login returns
                                // RESULT_OK.
                                ScanActivity.this.startActivityForResult(intent, 10002);
                            }
                        } else {
                            LogUtils.i(TAG, gotoType + "(other)=" + gotoContent);
                            showMessageDialog(getString(R.string.scan_error));
                        }
                    } else {
                        LogUtils.i(TAG, "(getResultCode!=1)=" + result.toString());
                        showMessageDialog(getString(R.string.scan_error));
                    }
                }
            }

            @Override
            public void onHttpRequestComplete(String handler, HttpContext context) {
                dissmissLoading();
            }

            @Override
            public void onHttpRequestFailed(String handler, HttpContext context) {
                LogUtils.i(TAG, "(onHttpRequestFailed)=" + context.toString());
                showMessageDialog(getString(R.string.scan_error));
                // Resetting the gate lets a rescan retry. The dialog's confirm button also
                // restarts spotting, because nothing else here restarts it after a failure.
                QRRequestSuccess = false;
            }
        };

        RequestOptions options = new RequestOptions();
        // 5000 ms timeout; if it expires the request is expected to go through
        // onHttpRequestFailed, which shows the scan error dialog.
        options.setTimeout(5000);
        httpHelper.setOptions(options);
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForQRCode", JYHttpHandler.getRequest(this, request, "com_cmall_familyhas_api_ApiForQRCode"), QRResponseEntity.class, listener);
    }

    /**
     * 打开拼团到货通知界面
     */
    private void openGroupBuyingInviteArrival() {
        Intent intent = new Intent(this, GroupBuyingInviteArrivalActivity.class);
        // Takes everything after the first "collageCode=" up to the next "&". For example
        // "...?collageCode=AB12&u=3" gives "AB12", and text without the marker splits into one
        // element and shows the error dialog instead.
        String[] arr = mScanUrl.split("collageCode=");
        if (arr.length < 2) {
            showMessageDialog(getString(R.string.scan_error));
            return;
        }
        String collageCode = arr[1].split("&")[0];
        intent.putExtra("collageCode", collageCode);
        startActivity(intent);
    }

    /**
     * 不是一码通的提示
     */
    private void showMessageDialog(String message) {
        // No cancel button, so confirm is the only way out. It resets the gate and restarts the
        // camera and spotting so scanning resumes.
        final JYDialog errorDialog = new JYDialog(this, null, false);
        errorDialog.setTitleIsVisible(false);
        errorDialog.setContent(message);
        errorDialog.setShowCancle(false);
        errorDialog.setOkText(getString(R.string.confirm), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	RecordAgent.onEvent(mActivity, "1564");
                errorDialog.dismiss();
                QRRequestSuccess = false;
                qrCodeView.startSpot();
                qrCodeView.startCamera();
                qrCodeView.startSpotAndShowRect();
            }
        }).show();
    }

    private void showBrowserDialog(final String url) {
        final JYDialog myDialog = new JYDialog(mActivity, null, false);
        myDialog.setTitle(getString(R.string.prompt));
        myDialog.setTitleIsVisible(false);
        myDialog.setContent(getString(R.string.scan_dialog_content) + url);
        myDialog.setRightButtonTextColor(getResources().getColor(R.color.color_d10e4c));
        myDialog.setLeftButtonTextStyle();

        // Confirm opens the url with a VIEW intent through IntentBus. A parse or launch exception
        // is shown in the error dialog instead of crashing, and the prompt is dismissed in both
        // cases.
        myDialog.setOkText(getString(R.string.scan_go_on_visit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	RecordAgent.onEvent(mActivity, "1567");
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    DalsazaIntent mDalsazaIntent = new DalsazaIntent(ScanActivity.class.getName(), intent, null);
                    IntentBus.getInstance().startActivity(mActivity, mDalsazaIntent);
                } catch (Exception e) {
                    LogUtils.d(TAG, e.getMessage());
                    showMessageDialog("异常" + e.getMessage());
                }

                myDialog.dismiss();
            }

        }).setCancelText(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                RecordAgent.onEvent(mActivity, "1568");
                // Cancel re-enables scanning by clearing the gate and restarting spotting; the
                // camera stays open, so it is not restarted here.
                QRRequestSuccess = false;
                qrCodeView.startSpot();
            }
        }).show();
    }

    private void showLoading() {
        // Showing can throw if the window is no longer valid, for example when the activity is
        // finishing, so the failure is only printed.
        try {
            mLoadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dissmissLoading() {
        // Both checks are needed because the complete callback runs even when no loading dialog
        // was ever shown.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10002 && resultCode == RESULT_OK) { //已登录成功，进入拼团到货通知界面
            openGroupBuyingInviteArrival();
        }
    }

    private void playBeepSoundAndVibrate() {
        // The vibration only happens when vibrate is true, and it lasts VIBRATE_DURATION, 200 ms.
        if (vibrate) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(VIBRATE_DURATION);
        }
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        // The "_barcode_scan" suffix reports the two scan modes as separate pages.
        if (TextUtils.isEmpty(loginsticsCode)) {
            return RecordAgent2FZ.getInstance().getPageProperties(ScanActivity.class.getSimpleName());
        } else {
            return RecordAgent2FZ.getInstance().getPageProperties(ScanActivity.class.getSimpleName()+"_barcode_scan");
        }
    }

    @Override
    public String registerPageUrl() {
        return null;
    }
}
