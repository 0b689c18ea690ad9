package com.raltelin.qianheshengyun.app.module.firstpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The floating reminder of coupons about to expire on the home tab: shows the amount and the
 * expiry time it is given.
 */
public class DragFloatActionView extends AppCompatTextView {

    public DragFloatActionView(Context context) {
        this(context, null);
    }

    public DragFloatActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setData(Object expireTime, Object money) {
        // Null parts show as empty, e.g. money 5 with no time gives "¥5" over an empty second
        // line.
        setText("¥" + (money == null ? "" : money) + "\n" + (expireTime == null ? "" : expireTime));
    }
}
