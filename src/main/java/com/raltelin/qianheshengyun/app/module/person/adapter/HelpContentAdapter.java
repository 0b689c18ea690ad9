/*
 * Fills one category's help grid with exactly four cells, showing the first four question titles
 * and leaving any missing cells blank. Cell taps go to a single OnItemClickListener as the cell
 * index, which the parent adapter maps back to a question. Which dividers show depends only on the
 * index, laid out as two rows of two.
 */
package com.raltelin.qianheshengyun.app.module.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.CustomHelpListBean;

import java.util.ArrayList;

/**
 * @ClassName: HelpContentAdapter
 * @Description: 帮助分类下子条目的适配器
 */
public class HelpContentAdapter extends RecyclerView.Adapter<HelpContentAdapter.HelpContentViewHolder> {


    private Context mContext;
    private final LayoutInflater mLayoutInflater;
    private ArrayList<CustomHelpListBean> mQuestions;
    /**
     * A scratch field overwritten on every bind: it holds the last bound question, not a value per
     * cell.
     */
    private CustomHelpListBean mCustomHelpListBean;

    /**
     * Checked only when a cell is tapped, so a listener set after binding still receives clicks. A
     * tap while it is null is ignored.
     */
    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 自定义监听事件
     */
    public interface OnItemClickListener {
        void click(int NO);
    }


    public HelpContentAdapter(Context context, ArrayList<CustomHelpListBean> questions) {
        mContext = context;
        mQuestions = questions;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public HelpContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_helpcontent, parent, false);
        return new HelpContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HelpContentAdapter.HelpContentViewHolder holder, int position) {


        //如果本分类下的数量不足四个就占位补齐
        if (position < mQuestions.size()) {
            mCustomHelpListBean = mQuestions.get(position);
            if (null != mCustomHelpListBean) {
                holder.tv_help_content.setText(mCustomHelpListBean.qa_title);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.click(position);
                        }
                    }
                });
            }
        } else {
            holder.tv_help_content.setText("");
            holder.itemView.setOnClickListener(null);
        }
        //设置垂直间隔线
        if (position % 2 == 0) {
            holder.divider_vertical.setVisibility(View.VISIBLE);
        } else {
            holder.divider_vertical.setVisibility(View.GONE);
        }
        //设置水平间隔线
        if (position == 2 || position == 3) {//第三个第四个
            holder.divider_hor.setVisibility(View.GONE);
        } else {
            holder.divider_hor.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {

        // Fixed at four whatever the size of mQuestions; onBindViewHolder fills any shortfall with
        // blank cells.
        return 4;
    }


    public class HelpContentViewHolder extends RecyclerView.ViewHolder {
        TextView tv_help_content;
        LinearLayout ll_container;


        View divider_vertical, divider_hor;


        public HelpContentViewHolder(View itemView) {
            super(itemView);


            divider_vertical = itemView.findViewById(R.id.divider_vertical);
            divider_hor = itemView.findViewById(R.id.divider_hor);


            tv_help_content = itemView.findViewById(R.id.tv_help_content);
            ll_container = itemView.findViewById(R.id.ll_container);
        }
    }
}
