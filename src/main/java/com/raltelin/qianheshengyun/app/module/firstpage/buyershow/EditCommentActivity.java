/*
 * Opens a translucent screen from the edit-comment layout, drawing the placeholder view's
 * background at alpha 127 out of 255, which is roughly half transparent.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.buyershow;

import android.os.Bundle;
import android.view.View;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.BaseActivity;

public class EditCommentActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_comment);
        setStartTranslucent(true);

        View viewPlaceHold = findViewById(R.id.view_place_hold);
        viewPlaceHold.getBackground().setAlpha(127);


    }

}
