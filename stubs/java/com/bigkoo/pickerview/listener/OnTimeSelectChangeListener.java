package com.bigkoo.pickerview.listener;

import java.util.Date;

/** Stand-in for Android-PickerView's OnTimeSelectChangeListener (com.bigkoo.pickerview 4.x), which the registry does not serve. */
public interface OnTimeSelectChangeListener {

    void onTimeSelectChanged(Date date);
}
