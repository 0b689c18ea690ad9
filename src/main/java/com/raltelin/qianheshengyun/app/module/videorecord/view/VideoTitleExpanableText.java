/*
 * Shows one title in two TextViews from the inflated layout and lets a tap switch between them:
 * tv_single is the collapsed form and tv_upText the expanded one. init inflates the layout into
 * this view and makes this view the click listener of both TextViews. setText fills both with the
 * same string and returns to the collapsed form, and onClick hides the tapped view and shows the
 * other.
 */
package com.raltelin.qianheshengyun.app.module.videorecord.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;

/**
 * 视频页用的可收起展开的textview
 */
public class VideoTitleExpanableText extends LinearLayout implements View.OnClickListener {


    private TextView tv_single;
    private TextView tv_upText;

    public VideoTitleExpanableText(Context context) {
        super(context);
        init();
    }
    public VideoTitleExpanableText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public VideoTitleExpanableText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {


        // Passing this as the root attaches the inflated children to this layout, so findViewById
        // on the returned view finds them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.video_title_expanable_text, this);
        tv_upText = (TextView)view. findViewById(R.id.tv_upText);
        tv_single = (TextView) view.findViewById(R.id.tv_single);
        tv_single.setOnClickListener(this);
        tv_upText.setOnClickListener(this);

    }

    public void setText(String text) {
        tv_single.setText(text);
        tv_upText.setText(text);
        // Each new text starts in the collapsed state showing tv_single, even if it was hidden
        // by an earlier tap.
        tv_single.setVisibility(VISIBLE);
        tv_upText.setVisibility(GONE);
    }

    @Override
    public void onClick(View view) {
        // A tap on either TextView shows the other one, so after setText or any tap exactly one of
        // the two is visible.
        switch (view.getId()){
            case R.id.tv_single:
                tv_single.setVisibility(GONE);
                tv_upText.setVisibility(VISIBLE);
                break;
            case R.id.tv_upText:
                tv_single.setVisibility(VISIBLE);
                tv_upText.setVisibility(GONE);
                break;
        }
    }
}
