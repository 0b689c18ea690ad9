package com.raltelin.qianheshengyun.app.common.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 弹出和收起软键盘
 */
public class KeyboardUtil {

    private final InputMethodManager inputMethodManager;

    private KeyboardUtil(View view) {
        inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Each call builds a new instance; nothing is cached between calls.
     */
    public static KeyboardUtil getInstance(View view) {
        return new KeyboardUtil(view);
    }

    public void show(View view) {
        // Focus comes first because the input method only shows for the focused view.
        view.requestFocus();
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hide(View view) {
        // Works with any view in the same window, since only its window token is used.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
