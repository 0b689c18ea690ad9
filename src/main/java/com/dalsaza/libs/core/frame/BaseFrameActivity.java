package com.dalsaza.libs.core.frame;

import androidx.fragment.app.FragmentActivity;

/**
 * 应用各页面的根 Activity
 */
public class BaseFrameActivity extends FragmentActivity {
}
