package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Stand-in for Android-PickerView's OnTimeSelectListener (com.bigkoo.pickerview 4.x), which the registry does not serve. */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
