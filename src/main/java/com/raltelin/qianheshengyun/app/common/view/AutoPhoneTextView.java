/*
 * TextView that turns 11-character runs starting with '1' into clickable links when they pass a
 * mobile-number check. setText(String) finds every '1', tries an 11-character window at each one,
 * and attaches a MoblieClickSpan to each accepted window. Tapping a link opens an ActionSheet
 * offering the number and a cancel row, and choosing the number opens the dialer with it.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.IsValidMobileNoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动识别内容中手机号码的textView
 *
 */
public class AutoPhoneTextView extends TextView {

    public AutoPhoneTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AutoPhoneTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoPhoneTextView(Context context) {
        super(context);
    }

    /**
     * Null becomes an empty string, which yields no links.
     */
    public void setText(String text) {
        text = "" + ((text == null) ? "" : text) + "";
        SpannableString spannable = new SpannableString(text);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(spannable);
        spanBuilder.clearSpans();

        List<Integer> ls = checkPosition(text);
        if (ls != null && ls.size() > 0) {

            int len = text.length();
            int end = -1;
            // Positions ascend, so end marks where the last link stopped and later overlapping
            // windows are skipped. With length 20 and a '1' at 5, cha is 15 and characters 5 to 15
            // are checked; if accepted, end becomes 16 and any '1' at 6 to 15 is ignored. A '1' at
            // 12 leaves cha 8, too short for a window.
            for (int pos : ls) {

                int cha = len - pos;
                if (pos > -1 && pos >= end && (cha > 10)) {
                    String temp = text.substring(pos, pos + 11);
                    if (IsValidMobileNoUtils.IsValidMobileNo(temp)) {
                        end = pos + 11;
                        setSpan(spanBuilder, temp, pos, pos + 11);
                    }
                }
            }
        }
        setText(spanBuilder);
        // LinkMovementMethod routes touches to the spans, so the links stay inert without it.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setSpan(SpannableStringBuilder spanBuilder, String content, int statIndex, int endIndex) {
        // The span's URL is the linked number, and onClick dials this URL.
        MoblieClickSpan cs = new MoblieClickSpan(content);
        spanBuilder.setSpan(cs, statIndex, endIndex, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    /**
     * Every '1' is kept; setText skips any that fall inside an already linked 11-digit window.
     */
    private List<Integer> checkPosition(String text) {
        List<Integer> ls = new ArrayList<>();
        for (int i = 0; i < text.length(); i++) {
            int p1 = text.indexOf('1', i);
            if (p1 == -1) {
                break;
            }
            // 从找到的位置之后继续查找
            i = p1;

            ls.add(p1);
        }
        return ls;
    }

    /**
     * Inner, not static, so getContext and getResources come from the enclosing view.
     */
    public class MoblieClickSpan extends URLSpan implements ActionSheet.OnActionSheetSelected {
        public MoblieClickSpan(String url) {
            super(url);
        }

        /**
         * Overrides URLSpan's default handling: instead of opening the URL, it logs an event and
         * shows an ActionSheet whose first row is the number, with this span receiving the choice.
         */
        @Override
        public void onClick(View widget) {
            if (!TextUtils.isEmpty(getURL()) && getContext() != null) {
              RecordAgent.onEvent(getContext(), "1230");
              ActionSheet.getInstance(getContext(), getURL(), "取消").showSheet(MoblieClickSpan.this, null);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(getResources().getColor(R.color.color_027aff));
        }

        /**
         * Only row 0 acts. It builds an ACTION_DIAL intent, which fills the dialer without placing
         * a call, and starts it through IntentBus; any exception shows the no-permission toast.
         */
        @Override
        public void onClick(int whichButton) {
            try {
                if (whichButton == 0) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getURL()));
                    DalsazaIntent intentctivity = new DalsazaIntent(AutoPhoneTextView.class.getName(), intent, null);
                    if (getContext() != null) {
                        IntentBus.getInstance().startActivity(getContext(), intentctivity);
                    }
                }
            } catch (Exception e) {
                if (getContext() != null) {
                    ToastUtils.showToast(getContext(), getContext().getResources().getString(R.string.permission_nocall));
                }
            }
        }
    }
}
