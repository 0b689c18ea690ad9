/*
 * Supplies one title row to a vlayout DelegateAdapter list, placed by the SingleLayoutHelper the
 * caller passes in. onBindViewHolder picks the heading text from the constructor's flag and title,
 * then shows or collapses the row's root layout according to the flag last stored by resetData.
 */
package com.raltelin.qianheshengyun.app.module.person.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.raltelin.qianheshengyun.app.R;

public class PersonMayBeLikeTitleAdapter extends DelegateAdapter.Adapter<PersonMayBeLikeTitleAdapter.GuessYouLikeTitleViewHolder> {
    private final Context mContext;
    private final SingleLayoutHelper mLayoutHelper;
    private final int mCount;
    /**
     * When true the heading starts as "热门好货", otherwise as "猜你喜欢"; a non-empty title replaces
     * either choice.
     */
    private boolean mChangeTitleName;
    /**
     * Only its emptiness is read; the text itself is not shown.
     */
    private String title;
    /**
     * 是否显示标题
     */
    private boolean isShowTitle = false;

    public PersonMayBeLikeTitleAdapter(Context context, SingleLayoutHelper singleLayoutHelper, int count, boolean isTitleName, String title) {
        mContext = context;
        mLayoutHelper = singleLayoutHelper;
        mCount = count;
        mChangeTitleName = isTitleName;
        this.title = title;
    }

    /**
     * 更新数据
     */
    public void resetData(boolean isShowTitle) {
        // Only stores the flag and does not notify the adapter, so the change appears the next
        // time this row is bound.
        this.isShowTitle = isShowTitle;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public GuessYouLikeTitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_model_guess_you_like_title, parent, false);
        return new GuessYouLikeTitleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GuessYouLikeTitleViewHolder holder, int position) {
        // Both side images are set visible on every bind, so a recycled holder cannot keep an
        // earlier hidden state.
        holder.iv_title_left.setVisibility(View.VISIBLE);
        holder.iv_title_right.setVisibility(View.VISIBLE);
        if (mChangeTitleName) {
            holder.sectionTextView.setText("热门好货");
        } else {
            holder.sectionTextView.setText("猜你喜欢");
        }

        // Checked after the flag so it wins: with mChangeTitleName true and title "x", the heading
        // ends as "相关推荐".
        if (!TextUtils.isEmpty(title)) {
            holder.sectionTextView.setText("相关推荐");
        }

        // GONE rather than INVISIBLE, so a hidden title takes no space even though getItemCount
        // still reports mCount rows.
        if (isShowTitle) {
            holder.rl_root.setVisibility(View.VISIBLE);
        } else {
            holder.rl_root.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same constant, so all rows of this adapter share one view
        // type.
        return 4;
    }

    public class GuessYouLikeTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView sectionTextView;
        public View mHomePageSectionView;
        public ImageView iv_title_left;
        public ImageView iv_title_right;
        public RelativeLayout rl_root;

        /**
         * Looks up the child views once per inflated row; bind code then reuses these references.
         */
        public GuessYouLikeTitleViewHolder(View view) {
            super(view);
            mHomePageSectionView = view.findViewById(R.id.maybelove_section);
            sectionTextView = (TextView) view.findViewById(R.id.textview_section_name);
            iv_title_left = (ImageView) view.findViewById(R.id.iv_title_left);
            iv_title_right = (ImageView) view.findViewById(R.id.iv_title_right);
            rl_root = view.findViewById(R.id.rl_root);
        }
    }

}
