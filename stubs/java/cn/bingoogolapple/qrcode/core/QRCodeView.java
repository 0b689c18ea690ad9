package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for BGAQRCode's QRCodeView (cn.bingoogolapple.qrcode), which the registry does not
 * serve. Scanning through the camera is not rebuilt: the view shows its scan box, and starting the
 * camera reports to the delegate that the camera could not be opened, so nothing is ever scanned.
 */
public abstract class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private final ScanBoxView scanBoxView;
    private Delegate delegate;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scanBoxView = new ScanBoxView(context);
        scanBoxView.setVisibility(GONE);
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    /**
     * Opens no camera in this stub, only reports an open error; BGAQRCode opens the camera.
     */
    public void startCamera() {
        post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.onScanQRCodeOpenCameraError();
                }
            }
        });
    }

    public void stopCamera() {
        scanBoxView.setVisibility(GONE);
    }

    public void startSpot() {
    }

    public void startSpotAndShowRect() {
        scanBoxView.setVisibility(VISIBLE);
    }
}
