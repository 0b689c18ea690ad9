/*
 * Shows a plain list of QuestionList entries, one text row each, through BaseFrameAdapter's two
 * hooks: onViewCreate inflates customer_service_problem and onViewAttach writes the entry's title
 * into it.
 */
package com.raltelin.qianheshengyun.app.module.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.BaseFrameAdapter;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.QuestionList;

import java.util.List;

public class CustomerServiceAdapter extends BaseFrameAdapter<QuestionList> {
    public CustomerServiceAdapter(Context context, List<QuestionList> objectList) {
        super(context, objectList);
    }

    @Override
    protected View onViewCreate(int position, LayoutInflater inflater, ViewGroup group) {

        return inflater.inflate(R.layout.customer_service_problem, group, false);

    }

    @Override
    protected void onViewAttach(int position, QuestionList entity, View convertView) {

        // ViewHolder.get finds the title view inside the row. TextView.setText treats a null title
        // as empty text.
        TextView customer_service_problem_title = ViewHolder.get(convertView, R.id.customer_service_problem_title);

        customer_service_problem_title.setText(entity.title);

    }
}
