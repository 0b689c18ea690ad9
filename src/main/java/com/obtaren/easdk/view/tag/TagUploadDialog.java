/*
 * Shows a dialog holding one image, chosen by resource ID at construction, and closes it either
 * when the image is tapped or after a one-second timer. The view is built in onCreateView and
 * wired up in setUiBeforShow, which uses the image view created there.
 */
package com.obtaren.easdk.view.tag;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.obtaren.easdk.R;
import com.obtaren.easdk.util.LogUtils;
import com.flyco.dialog.widget.base.BaseDialog;

import java.util.Timer;
import java.util.TimerTask;

public class TagUploadDialog extends BaseDialog<TagUploadDialog> {

    private static final String TAG = "TagUploadDialog";
    private Context context;
    /**
     * Drawable resource ID stored by the constructor and applied to the image view in
     * onCreateView.
     */
    private int resID;
    private ImageView image_view;

    public TagUploadDialog(Context context, int resID) {
        super(context);
        this.context = context;
        this.resID = resID;
    }

    @Override
    public View onCreateView() {
        LogUtils.d(TAG, "onCreateView");
        widthScale(0.85f);
        View contentView = View.inflate(context, R.layout.tag_image_view, null);
        image_view = (ImageView) contentView.findViewById(R.id.iv_tag);
        image_view.setImageResource(resID);
        return contentView;

    }

    @Override
    public void setUiBeforShow() {
        LogUtils.d(TAG, "setUiBeforShow");
        // Uses image_view assigned in onCreateView, so calling this method before it would throw a
        // NullPointerException.
        image_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Close the dialog automatically after one second.
        final Timer t = new Timer();
        t.schedule(new TimerTask() {
            public void run() {
                dismiss();
                // Cancelling the timer lets its background thread end after this single run.
                t.cancel();
            }
        }, 1000);
    }
}
