/*
 * Shows a popup with an image on top, then a title, scrollable content text, one button and a
 * close icon, built from the same map shapes as the text dialog. onCreateView sets the dialog to
 * 85% width, inflates hybrid_view and keeps its views. setUiBeforShow then sizes them from the
 * screen width, fills texts and alignment, reports an impression and wires both click handlers.
 * The button reads text and clickEvent from the middleButton map, and both handlers end in
 * clickEvent, which forwards to the DialogManager listener. zoomImg is a standalone static bitmap
 * scaler.
 */
package com.obtaren.easdk.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtaren.easdk.R;
import com.obtaren.easdk.util.CommonUtils;
import com.obtaren.easdk.util.LogUtils;
import com.obtaren.easdk.util.StartActivityUtils;
import com.flyco.dialog.widget.base.BaseDialog;

import java.util.Map;

public class HybridDialog extends BaseDialog<ImageDialog> {

    private static final String TAG = "HybridDialog";
    private ImageView imageView, imageViewBack;
    /**
     * Displayed as given; setUiBeforShow does not scale it.
     */
    private Bitmap mBitmap;
    private Context context;
    private Map<String, Object> content;
    /**
     * Must be non-null: setUiBeforShow reads its text and the click handler its clickEvent.
     */
    private Map<String, Object> middleButton;
    private TextView buttonTextView, titleTextView, contentTextView;
    private Map<String, Object> title;
    private String activityId;
    /**
     * May be null, in which case clickEvent does nothing.
     */
    private DialogManager.DialogClickListener listener;


    public HybridDialog(Context context, String activityId, Bitmap bitmap, Map<String, Object> title, Map<String, Object> content, Map<String, Object> middleButton, DialogManager.DialogClickListener listener) {
        super(context);
        this.context = context;
        this.mBitmap = bitmap;
        this.middleButton = middleButton;
        this.content = content;
        this.title = title;
        this.activityId = activityId;
        this.listener = listener;
    }

    @Override
    public View onCreateView() {
        // Sets the base dialog's width fraction before the view is built.
        widthScale(0.85f);
        // Reading text here already requires title and content to be non-null.
        LogUtils.d(TAG, "title = " + title.get("text") + "; content = " + content.get("text"));

        View contentView = View.inflate(context, R.layout.hybrid_view, null);
        imageView = contentView.findViewById(R.id.iv_ad);
        buttonTextView = contentView.findViewById(R.id.ad_button);
        titleTextView = contentView.findViewById(R.id.ad_title);
        contentTextView = contentView.findViewById(R.id.ad_content);
        imageViewBack = contentView.findViewById(R.id.ad_close);

        return contentView;
    }

    @Override
    public void setUiBeforShow() {
        // Screen metrics are read from the window's display each time the UI is set up.
        DisplayMetrics metrics = new DisplayMetrics();
        Display defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();
        defaultDisplay.getMetrics(metrics);

        //处理文案中的变量
        String titleText = (String) title.get("text");
        String titleDefaultText = (String) title.get("defaultText");
        // Example: text "Hi ${event.name}" with defaultText "Hi" shows "Hi"; without a non-empty
        // defaultText the raw text, placeholder included, is shown. The locals title and content
        // shadow the fields, so the alignment checks use this.title and this.content.
        String title = titleText.indexOf("${event.") != -1 && titleDefaultText != null && !titleDefaultText.isEmpty() ? titleDefaultText : titleText;//防止标题是变量内容时没有默认值，导致乱数据

        String contentText = (String) content.get("text");
        String contentDefaultText = (String) content.get("defaultText");
        String content = contentText.indexOf("${event.") != -1 && contentDefaultText != null && !contentDefaultText.isEmpty() ? contentDefaultText : contentText;//防止内容是变量内容时没有默认值，导致乱数据

        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // Image, title and content all take 80% of screen width, e.g. 864 px on a 1080 px screen,
        // while the image height wraps the bitmap.
        layoutParams.width = (int) (screenWidth * 0.8);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        imageView.setLayoutParams(layoutParams);
        imageView.setImageBitmap(mBitmap);

        // Each cast requires the view's parent in hybrid_view to be a LinearLayout.
        LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) buttonTextView.getLayoutParams();
        buttonParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The height uses the base dialog's dp2px, while the margins go through
        // CommonUtils.px2dip.
        buttonParams.height = dp2px(48);
        buttonParams.rightMargin = CommonUtils.px2dip(context, 40);
        buttonParams.leftMargin = CommonUtils.px2dip(context, 40);
        buttonParams.topMargin = CommonUtils.px2dip(context, 80);
        buttonParams.bottomMargin = CommonUtils.px2dip(context, 40);
        buttonTextView.setLayoutParams(buttonParams);

        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) titleTextView.getLayoutParams();
        titleParams.width = (int) (screenWidth * 0.8);
        titleParams.topMargin = CommonUtils.px2dip(context, 40);
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentTextView.getLayoutParams();
        contentParams.width = (int) (screenWidth * 0.8);
        contentParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        contentParams.topMargin = CommonUtils.px2dip(context, 40);
        contentTextView.setLayoutParams(contentParams);

        titleTextView.setLayoutParams(titleParams);
        titleTextView.setText(title);
        contentTextView.setText(content);
        buttonTextView.setText((String) middleButton.get("text"));

        // Center is set first and then overridden by alignmentType "left" or "right"; the key must
        // be present in the title map or equals throws.
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setPadding(dp2px(15), dp2px(5), dp2px(15), dp2px(5));
        contentTextView.setPadding(dp2px(15), dp2px(5), dp2px(15), dp2px(5));

        titleTextView.setTextColor(Color.parseColor("#333333"));
        titleTextView.setTextSize(CommonUtils.px2dip(context, 56));
        if (((String) this.title.get("alignmentType")).equals("left")) {
            titleTextView.setGravity(Gravity.LEFT);
        } else if (((String) this.title.get("alignmentType")).equals("right")) {
            titleTextView.setGravity(Gravity.RIGHT);
        }
        contentTextView.setTextColor(Color.parseColor("#333333"));
        contentTextView.setTextSize(CommonUtils.px2dip(context, 48));


        titleTextView.setBackgroundColor(Color.parseColor("#ffffff"));
        contentTextView.setBackgroundColor(Color.parseColor("#ffffff"));

        // Lets long content scroll inside its own TextView.
        contentTextView.setMovementMethod(new ScrollingMovementMethod());
        contentTextView.setGravity(Gravity.CENTER);
        if (((String) this.content.get("alignmentType")).equals("left")) {
            contentTextView.setGravity(Gravity.LEFT);
        } else if (((String) this.content.get("alignmentType")).equals("right")) {
            contentTextView.setGravity(Gravity.RIGHT);
        }

        buttonTextView.setTextColor(Color.parseColor("#3A3A3A"));
        buttonTextView.setTextSize(CommonUtils.px2dip(context, 56));

        buttonTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The middle button reports a null button text and dismisses before notifying.
                CommonUtils.uploadEvent("$clickDialog", CommonUtils.EVENT_TYPE_BUTTON_MIDDLE, activityId, null);

                dismiss();
                // When checkStrInvalid returns true for clickEvent, the listener hears true and an
                // activity is started with that value through the base dialog's mContext.
                if (CommonUtils.checkStrInvalid((String) middleButton.get("clickEvent"))) {
                    clickEvent(false, true);
                    StartActivityUtils.startActivity(mContext, (String) middleButton.get("clickEvent"));
                } else {
                    clickEvent(false, false);
                }
            }
        });

        // Reported once per setup, between wiring the button and the close icon.
        CommonUtils.uploadEvent("$impDialog", CommonUtils.EVENT_TYPE_SHOW_DIALOG, activityId, null);//上传展现事件
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Close reports $closeDialog, dismisses, then calls onDialogClose through
                // clickEvent(true, false).
                CommonUtils.uploadEvent("$closeDialog", CommonUtils.EVENT_TYPE_BACK, activityId, null);
                dismiss();
                clickEvent(true, false);
            }
        });
    }

    /**
     * Scales bm to newWidth x newHeight with separate x and y factors, so the aspect ratio can
     * change. Only the height is compared: when newHeight exceeds the source height, the original
     * bitmap is returned. Example: 1000x500 scaled to 800x400 gives factors 0.8 and 0.8.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {

        if (newHeight > bm.getHeight()) {
            return bm;
        }
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    /**
     * With isClose true the listener gets onDialogClose, otherwise onDialogClick with the flag; a
     * null listener skips both.
     */
    private void clickEvent(boolean isClose, boolean isHasClickEvent) {
        if (listener != null & isClose) {
            listener.onDialogClose(activityId);
        } else if (listener != null) {
            listener.onDialogClick(activityId, isHasClickEvent);
        }
    }
}
