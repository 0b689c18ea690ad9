/*
 * Abstract LinearLayout that inflates a layout chosen by the subclass into itself, then runs three
 * hooks in order: onStart, findView, setListener.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class BaseView extends LinearLayout {
    protected View mRootView;

    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract int getLayoutResource();

    protected void onStart() {

    }

    protected void findView() {

    }

    protected void setListener() {

    }

    /**
     * Android calls onFinishInflate only when this view is inflated from XML, so a view built in
     * code never inflates its layout and mRootView stays null.
     */
    @Override
    protected void onFinishInflate() {
        mRootView = inflate(getContext(), getLayoutResource(), this);
        onStart();
        findView();
        setListener();
    }
}
