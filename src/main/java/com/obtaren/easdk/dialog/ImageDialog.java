/*
 * Shows a dialog holding a bitmap inside a scroll view, with a close button. onCreateView inflates
 * the layout, sizes the scroll view from the screen metrics and sets the image. setUiBeforShow
 * then reports a show event and wires the two click handlers, so it depends on the views found in
 * onCreateView. An image click first reports a click event; then, when checkStrInvalid accepts the
 * stored URL, it notifies the listener, starts an activity for that URL and dismisses. The close
 * button reports a close event, notifies the listener and dismisses.
 */
package com.obtaren.easdk.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.obtaren.easdk.R;
import com.obtaren.easdk.util.CommonUtils;
import com.obtaren.easdk.util.LogUtils;
import com.obtaren.easdk.util.StartActivityUtils;
import com.flyco.dialog.widget.base.BaseDialog;

public class ImageDialog extends BaseDialog<ImageDialog> {
    private static final String TAG = "ImageDialog";
    private Context context;
    private DialogManager.DialogClickListener listener;

    //点击图片后跳转的地址
    private String clickImageUrl;

    //图片
    private Bitmap bitmap;

    //返回按钮
    private ImageView backView;
    private ImageView image_view;

    private String activityId;
    private ScrollView scrollView;

    public ImageDialog(Context context, String activityId, Bitmap bitmap, String clickImageUrl, DialogManager.DialogClickListener listener) {
        super(context);
        this.context = context;
        this.bitmap = bitmap;
        this.clickImageUrl = clickImageUrl;
        this.activityId = activityId;
        this.listener = listener;

    }

    @Override
    public View onCreateView() {
        LogUtils.d(TAG ,"onCreateView");
        widthScale(0.85f);
        View contentView = View.inflate(context, R.layout.image_view, null);

        image_view=contentView.findViewById(R.id.iv_ad);
        backView =contentView.findViewById(R.id.ad_back);
        scrollView = contentView.findViewById(R.id.scroll_view);

        //获取设备分辨率
        DisplayMetrics dm = new DisplayMetrics();
        // The screen's pixel size, read from the window's default display, drives the scroll view
        // sizes set below.
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)scrollView.getLayoutParams();
        // The scroll view width is 80% of the screen width. Its height is capped at 70% of the
        // screen height only when the bitmap is taller than that; otherwise the inflated height
        // stays. Example: on a 1080x1920 screen the width becomes 864, and a 2000-pixel-tall
        // bitmap gets height 1344, while a 1000-pixel-tall one keeps the layout's own height.
        marginLayoutParams.width = (int) (width * 0.8);
        if (bitmap.getHeight() > height * 0.7) {
            marginLayoutParams.height = (int) (height * 0.7);
        }
        marginLayoutParams.leftMargin = CommonUtils.px2dip(context, 40.0F);
        marginLayoutParams.rightMargin = CommonUtils.px2dip(context, 40.0F);
        scrollView.setLayoutParams(marginLayoutParams);
        LogUtils.i(TAG, "width = " + width + "; height = " + height);
        //图片
        image_view.setImageBitmap(this.bitmap);

        return contentView;
    }

    @Override
    public void setUiBeforShow() {
        // The show event is uploaded each time this runs, before the click handlers are attached.
        LogUtils.d(TAG ,"setUiBeforShow");

        //上报打开 event
        CommonUtils.uploadEvent("$impDialog", CommonUtils.EVENT_TYPE_SHOW_DIALOG, activityId, null);

        //图片点击
        image_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //上报点击 event
                CommonUtils.uploadEvent("$clickDialog", CommonUtils.EVENT_TYPE_IMAGE_CLICK, activityId, null);
                // The click event upload above always fires, but listener notification, navigation
                // and dismissal happen only when checkStrInvalid returns true for the URL.
                if (CommonUtils.checkStrInvalid(clickImageUrl)){
                    // Passing (false, true) routes to onDialogClick with isClick set to true.
                    clickEvent(false, true);
                    StartActivityUtils.startActivity(context, clickImageUrl);
                    dismiss();//关闭dialog
                }
            }
        });

        //关闭按钮点击
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.i(TAG, "backView dismiss");
                //上报关闭 event
                CommonUtils.uploadEvent("$closeDialog", CommonUtils.EVENT_TYPE_BACK, activityId, null);

                // Passing (true, false) routes to onDialogClose.
                clickEvent(true, false);

                dismiss();//关闭dialog
            }
        });

    }

    /**
     * A true isCloseEvent goes to onDialogClose; any other call goes to onDialogClick with the
     * given isClick flag. With a null listener no callback is made.
     */
    private void clickEvent(boolean isCloseEvent, boolean isClick) {
        if (listener != null && isCloseEvent) {
            listener.onDialogClose(activityId);
        } else if (listener != null) {
            listener.onDialogClick(activityId, isClick);
        }
    }
}
