/*
 * Builds a text-only popup from maps: the title and content maps supply text, an optional
 * defaultText and alignmentType, and up to three button maps each supply text and clickEvent. The
 * base dialog calls onCreateView to inflate the layout and keep the four TextViews. It then calls
 * setUiBeforShow, which fills those views, reports an impression through CommonUtils.uploadEvent
 * and wires the buttons. Two button shapes are handled: the middle button alone, shown in the left
 * slot with the right slot hidden, or left plus right. Each click reports the button, dismisses
 * the dialog, may start the clickEvent target, and tells the DialogManager listener whether a
 * target existed.
 */
package com.obtaren.easdk.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtaren.easdk.R;
import com.obtaren.easdk.util.CommonUtils;
import com.obtaren.easdk.util.LogUtils;
import com.obtaren.easdk.util.StartActivityUtils;
import com.flyco.dialog.widget.base.BaseDialog;

import java.util.Map;

/**
 * 多按钮弹窗
 */
public class CustomTextDialog extends BaseDialog<ImageDialog> {

    private static final String TAG = "CustomTextDialog";
    private TextView titleTextView, contentTextView, leftButtonTextView, rightButtonTextView;
    private Context context;
    /**
     * Read by setUiBeforShow for text, defaultText and alignmentType, each cast to String; text
     * and alignmentType must be present or the later calls on them throw.
     */
    private Map<String, Object> content;
    private Map<String, Object> title;
    /**
     * A null button map means that button is absent, and which of the three are null picks the
     * layout in setUiBeforShow; a present map supplies text and clickEvent.
     */
    private Map<String, Object> leftButtonBean;
    private Map<String, Object> middleButtonBean;
    private Map<String, Object> rightButtonBean;
    private String activityId;
    /**
     * May be null, in which case clickEvent does nothing.
     */
    private DialogManager.DialogClickListener listener;

    public CustomTextDialog(Context context,
                            String activityId,
                            Map<String, Object> title,
                            Map<String, Object> content,
                            Map<String, Object> leftButtonBean,
                            Map<String, Object> middleButtonBean,
                            Map<String, Object> rightButtonBean,
                            DialogManager.DialogClickListener listener) {
        super(context);
        this.context = context;
        this.content = content;
        this.title = title;
        this.leftButtonBean = leftButtonBean;
        this.middleButtonBean = middleButtonBean;
        this.rightButtonBean = rightButtonBean;
        this.activityId = activityId;
        this.listener = listener;
    }

    public CustomTextDialog(Context context, boolean cancelable) {
        super(context, cancelable);
    }


    @Override
    public View onCreateView() {
        // No middle button view is looked up; a lone middle button is drawn in the left view.
        View contentView = View.inflate(context, R.layout.ea_dialog_text_view, null);
        titleTextView = contentView.findViewById(R.id.ad_title);
        contentTextView = contentView.findViewById(R.id.ad_content);
        leftButtonTextView = contentView.findViewById(R.id.left_button);
        rightButtonTextView = contentView.findViewById(R.id.right_button);
        return contentView;
    }

    @Override
    public void setUiBeforShow() {
        LogUtils.d(TAG, "title = " + title.get("text") + "; content = " + content.get("text"));
        //处理文案中的变量
        String titleText = (String) title.get("text");
        String titleDefaultText = (String) title.get("defaultText");
        // Example: text "Hi ${event.name}" with defaultText "Hi" shows "Hi"; with a missing or
        // empty defaultText the raw text, placeholder included, is shown.
        String title = titleText.indexOf("${event.") != -1 && titleDefaultText != null && !titleDefaultText.isEmpty() ? titleDefaultText : titleText;//防止标题是变量内容时没有默认值，导致乱数据
        String contentText = (String) content.get("text");
        String contentDefaultText = (String) content.get("defaultText");
        // The locals title and content shadow the fields from here on, which is why the alignment
        // check below reads this.content.
        String content = contentText.indexOf("${event.") != -1 && contentDefaultText != null && !contentDefaultText.isEmpty() ? contentDefaultText : contentText;//防止内容是变量内容时没有默认值，导致乱数据

        // The impression goes out while the UI is being prepared, before any button is wired;
        // activityId links it to later click events.
        CommonUtils.uploadEvent("$impDialog", CommonUtils.EVENT_TYPE_SHOW_DIALOG, activityId, null);//上传展现事件

        titleTextView.setText(title);
        titleTextView.setTextColor(Color.parseColor("#333333"));
        // All sizes pass through CommonUtils.px2dip with the same context; 58 for the title, 48
        // for content and 56 for buttons are the inputs used in this dialog.
        titleTextView.setTextSize(CommonUtils.px2dip(context, 58));

        // The cast requires the content view's parent in ea_dialog_text_view to be a LinearLayout;
        // any other parent makes it throw.
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentTextView.getLayoutParams();
        contentParams.rightMargin = CommonUtils.px2dip(context, 30);
        contentParams.leftMargin = CommonUtils.px2dip(context, 40);
        contentParams.topMargin = CommonUtils.px2dip(context, 20);
        contentTextView.setLayoutParams(contentParams);

        contentTextView.setText(content);
        contentTextView.setTextColor(Color.parseColor("#333333"));
        contentTextView.setTextSize(CommonUtils.px2dip(context, 48));
        // Center is the default, and alignmentType "left" or "right" overrides it; any other value
        // keeps center.
        contentTextView.setGravity(Gravity.CENTER);
        if (((String) this.content.get("alignmentType")).equals("left")) {
            contentTextView.setGravity(Gravity.LEFT);
        } else if (((String) this.content.get("alignmentType")).equals("right")) {
            contentTextView.setGravity(Gravity.RIGHT);
        }
        //只保留中间按钮
        if (middleButtonBean != null && leftButtonBean == null && rightButtonBean == null) {
            rightButtonTextView.setVisibility(View.GONE);
            // The single button gets 40 on both sides, so it sits evenly in the left slot.
            buttonStyle(leftButtonTextView, 40, 40);
            // Captured by the listener below and reported as the clicked button's text.
            String btnText = (String) middleButtonBean.get("text");
            leftButtonTextView.setText(btnText);
            leftButtonTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.i(TAG, "click event");
                    clickButtonMiddle(btnText);
                }
            });
        }
        //只保留左右按钮
        else if (middleButtonBean == null && leftButtonBean != null && rightButtonBean != null) {
            // Arguments are right margin then left, so the inner edges get 20 and the outer edges
            // 40, leaving a narrower gap between the two buttons.
            buttonStyle(leftButtonTextView, 20, 40);
            buttonStyle(rightButtonTextView, 40, 20);
            String btnRightText = (String) rightButtonBean.get("text");
            rightButtonTextView.setText(btnRightText);
            rightButtonTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickButtonRight(btnRightText);
                }
            });

            String btnLeftText = (String) leftButtonBean.get("text");
            leftButtonTextView.setText(btnLeftText);
            leftButtonTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickButtonLeft(btnLeftText);
                }
            });
        }
    }

    /**
     * Applies the shared button text size, colour and margins. Margins go through px2dip like
     * every other size here, while the height comes from the base dialog's dp2px(48). The view's
     * parent must be a LinearLayout for the cast.
     */
    private void buttonStyle(TextView textView, int right, int left) {
        textView.setTextSize(CommonUtils.px2dip(context, 56));
        textView.setTextColor(Color.parseColor("#3A3A3A"));
        LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        buttonParams.height = dp2px(48);
        buttonParams.rightMargin = CommonUtils.px2dip(context, right);
        buttonParams.leftMargin = CommonUtils.px2dip(context, left);
        buttonParams.topMargin = CommonUtils.px2dip(context, 80);
        buttonParams.bottomMargin = CommonUtils.px2dip(context, 40);
        textView.setLayoutParams(buttonParams);
    }


    /**
     * Reports the click, dismisses, then notifies. When checkStrInvalid returns true for
     * clickEvent, the listener hears isHasClickEvent true before an activity is started with that
     * value; otherwise it hears false and nothing is started.
     */
    private void clickButtonLeft(String btn_text) {
        CommonUtils.uploadEvent("$clickDialog", CommonUtils.EVENT_TYPE_BUTTON_LEFT, activityId, btn_text);
        dismiss();
        if (CommonUtils.checkStrInvalid((String) leftButtonBean.get("clickEvent"))) {
            clickEvent(false, true);
            StartActivityUtils.startActivity(context, (String) leftButtonBean.get("clickEvent"));
        } else {
            clickEvent(false, false);
        }
    }

    /**
     * Same flow as clickButtonLeft, using the middle map and the middle event type.
     */
    private void clickButtonMiddle(String btn_text) {
        CommonUtils.uploadEvent("$clickDialog", CommonUtils.EVENT_TYPE_BUTTON_MIDDLE, activityId, btn_text);
        dismiss();
        if (CommonUtils.checkStrInvalid((String) middleButtonBean.get("clickEvent"))) {
            clickEvent(false, true);
            StartActivityUtils.startActivity(context, (String) middleButtonBean.get("clickEvent"));
        } else {
            clickEvent(false, false);
        }
    }

    /**
     * Same flow as clickButtonLeft, using the right map and the right event type.
     */
    private void clickButtonRight(String btn_text) {
        CommonUtils.uploadEvent("$clickDialog", CommonUtils.EVENT_TYPE_BUTTON_RIGHT, activityId, btn_text);
        dismiss();
        if (CommonUtils.checkStrInvalid((String) rightButtonBean.get("clickEvent"))) {
            clickEvent(false, true);
            StartActivityUtils.startActivity(context, (String) rightButtonBean.get("clickEvent"));
        } else {
            clickEvent(false, false);
        }
    }

    /**
     * With isClose true the listener gets onDialogClose, otherwise onDialogClick with the flag; a
     * null listener makes both branches skip.
     */
    private void clickEvent(boolean isClose, boolean isHasClickEvent) {
        if (listener != null & isClose) {
            listener.onDialogClose(activityId);
        } else if (listener != null) {
            listener.onDialogClick(activityId, isHasClickEvent);
        }
    }
}
