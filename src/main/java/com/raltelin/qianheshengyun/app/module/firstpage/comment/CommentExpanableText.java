/*
 * A custom LinearLayout control that shows a comment either in a collapsed view (tv_single) or in
 * full (tv_upText), with a toggle row (ll_state) that appears only when the full text needs more
 * than one line. setText puts the text in both views and then measures tv_upText's line count; if
 * no layout exists yet, it posts itself to run again after layout. Taps on the toggle row and
 * calls to setUpTextCollapse flip currentState between 0 and 1. Each flip swaps which text view is
 * visible and updates the label and the arrow drawable.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;

/**
 * 评价自定义控件
 */
public class CommentExpanableText extends LinearLayout implements View.OnClickListener{


    private TextView tv_upText,tv_state;
    private ImageView iv_arrow;
    private TextView tv_single;
    /*0收起状态，1展开状态*/
    private int currentState=0;
    LinearLayout ll_state;

    public CommentExpanableText(Context context) {
        super(context);
        init();
    }

    public CommentExpanableText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentExpanableText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this control as the root attaches the layout's views straight to it, so
        // view is this control and view.findViewById searches its own children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_comment_expanable_text, this);
        tv_upText = (TextView) view.findViewById(R.id.tv_upText);
        tv_single=(TextView)view.findViewById(R.id.tv_single);
        tv_state=(TextView) view.findViewById(R.id.tv_state);
        iv_arrow=(ImageView) view.findViewById(R.id.iv_arrow);
        ll_state=(LinearLayout) view.findViewById(R.id.ll_state);
        // The toggle row is the only view wired to onClick; the other views are never click
        // targets here.
        ll_state.setOnClickListener(this);

    }
    /**
     * 为评论内容设置文字
     */
    public void setText(String text){
        tv_single.setText(text);
        tv_upText.setText(text);
        // getLayout() returns null until tv_upText has been laid out at least once. Before the
        // first layout pass tv_upText is left shown, and its lines are counted again once this
        // control has been laid out.
        if(tv_upText.getLayout()==null){
            post(new Runnable() {
                @Override
                public void run() {
                    if(tv_upText.getLayout()!=null){
                        // Running setText again with the same text now reaches the measuring
                        // branch; if the layout is still null, no further retry is posted and the
                        // toggle row keeps its old visibility.
                        setText(tv_upText.getText().toString());
                    }
                }
            });
            return;
        }
        // Keeps the full view in step with currentState, so new text set while expanded stays
        // expanded.
        tv_upText.setVisibility(currentState==1?VISIBLE:GONE);
        // The count comes from tv_upText's own layout, so a comment that wraps to 3 lines shows
        // the toggle, while a one-line or empty comment hides it.
        if(tv_upText.getLayout().getLineCount()<=1){
            ll_state.setVisibility(GONE);
        }else{
            ll_state.setVisibility(VISIBLE);
       }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_state:
                //展开
                if(currentState==0){
                    // Expand: the full text is shown, the collapsed text is hidden, the label
                    // switches and the arrow becomes j_down; the else branch undoes each of these
                    // steps.
                    currentState=1;
                    tv_state.setText("收起");
                    tv_upText.setVisibility(View.VISIBLE);
                    tv_single.setVisibility(View.GONE);
                    iv_arrow.setBackgroundResource(R.drawable.j_down);
                }else{
                    currentState=0;
                    tv_state.setText("展开");
                    tv_single.setVisibility(View.VISIBLE);
                    tv_upText.setVisibility(View.GONE);
                    iv_arrow.setBackgroundResource(R.drawable.j_up);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 切换视频后收起内容
     */
    public void setUpTextCollapse(){
        // Already collapsed, so there is nothing to reset.
        if(currentState==0){
            return;
        }else{
            // These are the same steps as the collapse branch of onClick; keep the two in step
            // when changing either.
            currentState=0;
            tv_state.setText("展开");
            tv_single.setVisibility(View.VISIBLE);
            tv_upText.setVisibility(View.GONE);
            iv_arrow.setBackgroundResource(R.drawable.j_up);
        }
    }
}
