/*
 * Lists help questions for a ListView through a BaseAdapter. getView reuses row views via a
 * ViewHolder stored as the view's tag and shows each entry's qa_title. On tap it opens
 * HelpDetailWebActivity with a URL made of ServiceConfig.HELP_WEB_PREFIXX, the entry's qa_code and
 * "&showtitle=". getItem and getItemId return fixed values, so callers get no entry object or id
 * from them.
 */
package com.raltelin.qianheshengyun.app.module.person.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.CustomHelpListBean;
import com.raltelin.qianheshengyun.app.module.person.HelpDetailWebActivity;

import java.util.ArrayList;

public class QuestionListAdapter extends BaseAdapter {
    private ArrayList<CustomHelpListBean> mQuestions;
    private Context mContext;

    public QuestionListAdapter(ArrayList<CustomHelpListBean> mQuestions, Context context) {
        this.mQuestions = mQuestions;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mQuestions.size()==0 ? 0: mQuestions.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
         ViewHolder viewHolder;
        // Inflates only when no recycled view is offered; the holder saved as tag lets later calls
        // skip the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext,R.layout.item_question_list,null);
            viewHolder = new ViewHolder();
            viewHolder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            viewHolder.tv_question = (TextView) convertView.findViewById(R.id.tv_question);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final CustomHelpListBean customHelpListBean = mQuestions.get(position);
        // A null entry leaves the row's text and click listener as the recycled view last had
        // them.
        if(customHelpListBean != null){
            viewHolder.tv_question.setText(customHelpListBean.qa_title);

            viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, HelpDetailWebActivity.class);
                    // With qa_code "Q1" the extra is the prefix followed by "Q1&showtitle=".
                    intent.putExtra("url", ServiceConfig.HELP_WEB_PREFIXX + customHelpListBean.qa_code+"&showtitle=");
                    mContext.startActivity(intent);
                }
            });
        }
        return convertView;
    }
    class ViewHolder{
        RelativeLayout rl_item;
        TextView tv_question;
    }

}
