/*
 * Builds the help-category list, one card for each CustomerServiceHelpResponse. Each card shows a
 * title, an icon picked from the category's type code, and a nested two-column grid of its
 * questions. Every bind creates a fresh HelpContentAdapter over that category's questions, so the
 * inner grid always has four cells however many questions exist. Tapping a grid cell opens
 * HelpDetailWebActivity with a URL built from that question's code. Tapping the card's header
 * opens CustomHelpQuestionListActivity with the category's whole question list and title.
 */
package com.raltelin.qianheshengyun.app.module.person.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.CustomHelpListBean;
import com.raltelin.qianheshengyun.app.entity.responseentity.CustomerServiceHelpResponse;
import com.raltelin.qianheshengyun.app.module.person.CustomHelpQuestionListActivity;
import com.raltelin.qianheshengyun.app.module.person.HelpDetailWebActivity;

import java.util.ArrayList;

/**
 * @ClassName: CustomServiceAndHelpAdapter
 * @Description: 客服与帮助分类列表的适配器
 */
public class CustomServiceAndHelpAdapter extends RecyclerView.Adapter<CustomServiceAndHelpAdapter.CustomServiceAndHelpViewHolder> {


    /**
     * Used both to inflate rows and for every startActivity call made from a card.
     */
    private Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * Kept as the caller's list, read on every bind and count, so changes to it appear only after
     * a notify call.
     */
    private ArrayList<CustomerServiceHelpResponse> mList;


    public CustomServiceAndHelpAdapter(ArrayList<CustomerServiceHelpResponse> list, Context context) {
        mList = list;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public CustomServiceAndHelpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_customservice, parent, false);
        return new CustomServiceAndHelpViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomServiceAndHelpViewHolder holder, final int position) {
        // A null entry skips all binding, so the recycled holder keeps the views and listeners
        // from its previous bind.
        final CustomerServiceHelpResponse customerServiceHelpResponse = mList.get(position);
        if (null != customerServiceHelpResponse) {
            //设置标题
            String typeTitle = customerServiceHelpResponse.typeTitle;
            // Plain string concatenation, so a null typeTitle shows as "null>".
            holder.tv_itemTitle.setText(typeTitle + ">");

            //设置每一个分类的内容
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
            holder.rv_help.setLayoutManager(gridLayoutManager);

            final ArrayList<CustomHelpListBean> questions = customerServiceHelpResponse.questions;
            HelpContentAdapter helpContentAdapter = new HelpContentAdapter(mContext, questions);
            holder.rv_help.setAdapter(helpContentAdapter);

            // The position here is the inner cell index (0–3), used to index questions.
            // HelpContentAdapter attaches a click only to cells below questions.size(), so every
            // reported index has a matching question.
            helpContentAdapter.setOnItemClickListener(new HelpContentAdapter.OnItemClickListener() {
                @Override
                public void click(int position) {
                    String qa_code = questions.get(position).qa_code;
                    String qa_title = questions.get(position).qa_title;

                    Intent intent = new Intent(mContext, HelpDetailWebActivity.class);

                    // Only the question code goes into the URL, after the configured prefix and
                    // followed by an empty showtitle parameter.
                    intent.putExtra("url", ServiceConfig.HELP_WEB_PREFIXX + qa_code + "&showtitle=");

                    mContext.startActivity(intent);
                }
            });

            //设置icon
            String typeCode = customerServiceHelpResponse.typeCode;
            // A null or empty code, or one matching none of the six cases, leaves the icon as the
            // recycled holder or the layout last set it.
            if(!TextUtils.isEmpty(typeCode)){
                switch (typeCode) {
                    case "449748260001":
                        holder.iv_icon.setImageResource(R.drawable.wuliu_question);
                        break;
                    case "449748260002":
                        holder.iv_icon.setImageResource(R.drawable.shouhou_question);
                        break;
                    case "449748260003":
                        holder.iv_icon.setImageResource(R.drawable.dingdan_question);
                        break;
                    case "449748260004":
                        holder.iv_icon.setImageResource(R.drawable.zhifu_question);
                        break;
                    case "449748260005":
                        holder.iv_icon.setImageResource(R.drawable.youhuiquan_question);
                        break;
                    case "449748260006":
                        holder.iv_icon.setImageResource(R.drawable.zhanghao_question);
                        break;
                }
            }




            //设置条目点击事件
            holder.ll_question.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is read again at click time from the bound entity. An empty list
                    // makes the tap do nothing. The ArrayList goes through the Serializable
                    // putExtra overload, so its elements must be serializable for the launch to
                    // succeed.
                    ArrayList<CustomHelpListBean> questions = customerServiceHelpResponse.questions;
                    if (questions.size() > 0) {
                        Intent intent = new Intent(mContext, CustomHelpQuestionListActivity.class);
                        intent.putExtra("list", questions);
                        intent.putExtra("title", customerServiceHelpResponse.typeTitle);
                        mContext.startActivity(intent);
                    }
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // Both branches yield mList.size(), so an empty list gives zero rows.
        return mList.size() == 0 ? 0 : mList.size();
    }



    /**
     * Looks up the four views of an item_customservice row once, when the holder is created, so
     * binds don't search for them again.
     */
    class CustomServiceAndHelpViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_itemTitle;
        public RecyclerView rv_help;

        public LinearLayout ll_question;
        public ImageView iv_icon;


        public CustomServiceAndHelpViewHolder(View itemView) {
            super(itemView);

            tv_itemTitle = itemView.findViewById(R.id.tv_itemTitle);
            rv_help = itemView.findViewById(R.id.rv_help);
            ll_question = itemView.findViewById(R.id.ll_question);
            iv_icon = itemView.findViewById(R.id.iv_icon);
        }
    }

}
