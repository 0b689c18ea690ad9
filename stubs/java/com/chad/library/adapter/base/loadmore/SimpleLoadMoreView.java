package com.chad.library.adapter.base.loadmore;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Stand-in for BRVAH's SimpleLoadMoreView (com.chad.library 2.x), not served: one line of text. */
public class SimpleLoadMoreView extends LoadMoreView {

    @Override
    public View createView(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 30, 0, 30);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void show(View view, int status) {
        TextView text = (TextView) view;
        switch (status) {
            case STATUS_LOADING:
            case STATUS_DEFAULT:
                text.setText("正在加载...");
                break;
            case STATUS_FAIL:
                text.setText("加载失败，点击重试");
                break;
            default:
                text.setText("没有更多了");
                break;
        }
    }
}
