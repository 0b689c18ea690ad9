/*
 * Lists the help questions passed in the "list" extra under the title from the "title" extra. When
 * the stored setting allows it, a footer row for online customer service is appended. One click
 * handler serves both the back icon and that footer, choosing by view id.
 */
package com.raltelin.qianheshengyun.app.module.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.CustomHelpListBean;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.person.adapter.QuestionListAdapter;
import com.raltelin.qianheshengyun.app.module.person.photo.PhoneUtils;

import java.util.ArrayList;

/**
 * @ClassName:CustomHelpQuestionListActivity
 * <p>
 * @Description: 问题列表
 */
public class CustomHelpQuestionListActivity extends BaseActivity implements
        View.OnClickListener {

    private TextView tv_title;
    private ArrayList<CustomHelpListBean> mQuestions;
    private ListView lv_question;
    private RelativeLayout rl_online;
    private ImageView tittleBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customhelp_question_list);
        // Unchecked cast of the serialized extra; null when the intent has no "list".
        mQuestions = (ArrayList<CustomHelpListBean>) getIntent().getSerializableExtra("list");
        initView();
    }

    private void initView() {
        String title = getIntent().getStringExtra("title");
        //返回
        tittleBack = (ImageView) findViewById(R.id.tittleBack);
        tittleBack.setOnClickListener(this);
        //标题
        tv_title = (TextView) findViewById(R.id.tv_title);
        // The layout's own title stays when the extra is missing or empty.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }

        lv_question = (ListView) findViewById(R.id.lv_question);
        // A null or empty question list leaves the ListView without an adapter or footer.
        if (mQuestions != null && mQuestions.size() > 0) {
            QuestionListAdapter adapter = new QuestionListAdapter(mQuestions, this);
            lv_question.setAdapter(adapter);

            // The footer is added only when the stored customer-service flag equals "1"; an empty
            // or different value leaves it out.
            if (!TextUtils.isEmpty(MyPreferences.getIsSupportCustomService(this))
                    && MyPreferences.getIsSupportCustomService(this).equals("1")) {
                View footer = LayoutInflater.from(this).inflate(R.layout.question_list_footer, null);
                RelativeLayout rl_online = (RelativeLayout) footer.findViewById(R.id.rl_online);
                rl_online.setOnClickListener(this);
                lv_question.addFooterView(footer);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_online://在线咨询客服
                RecordAgent.onEvent(this, "1887");
                // Records the event and then hands off to PhoneUtils.CallLineService with null for
                // both extra arguments.
                PhoneUtils.CallLineService(this, null, null);
                break;
            case R.id.tittleBack:
                this.finish();
                break;
            default:
                break;
        }
    }
}
