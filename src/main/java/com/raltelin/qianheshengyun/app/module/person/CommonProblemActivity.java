/*
 * Shows one help question, placing the "title" and "content" extras of the starting intent under a
 * fixed "常见问题" header.
 */
package com.raltelin.qianheshengyun.app.module.person;

import android.os.Bundle;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.BaseActivity;

/**
 * 常见问题Activity
 *
 * @ClassName:CommonProblemActivity
 * <p>
 * @Description: 常见问题Activity
 */
public class CommonProblemActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_problem);
        setHeadTiltil(R.id.activity_common_problem_title_layout, 0, "常见问题", this, "");

        TextView tv_title = (TextView) this.findViewById(R.id.activity_common_problem_title);
        TextView tv_content = (TextView) findViewById(R.id.activity_common_problem_content);

        Bundle bundle = getIntent().getExtras();
        // Without extras the two text views keep their layout text; a missing key sets an empty
        // string.
        if (bundle != null) {
            tv_title.setText(bundle.getString("title", ""));
            tv_content.setText(bundle.getString("content", ""));
        }
    }
}
