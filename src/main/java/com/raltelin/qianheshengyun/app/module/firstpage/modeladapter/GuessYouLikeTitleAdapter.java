/*
 * Shows a single section title row whose text is picked from three fixed labels by two constructor
 * settings, while the layout helper and the item count come from the caller.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.modeladapter;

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

public class GuessYouLikeTitleAdapter extends DelegateAdapter.Adapter<GuessYouLikeTitleAdapter.GuessYouLikeTitleViewHolder> {
    private final int mCount;
    private final Context mContext;
    private final SingleLayoutHelper mLayoutHelper;
    private boolean mChangeTitleName;
    private String title;

    public GuessYouLikeTitleAdapter(Context context, SingleLayoutHelper singleLayoutHelper, int count, boolean changeTitleName, String title) {
        this.mContext = context;
        this.mLayoutHelper = singleLayoutHelper;
        this.mCount = count;
        this.mChangeTitleName = changeTitleName;
        this.title = title;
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
        // Both side images are set visible on each bind, so a reused holder shows them regardless
        // of its earlier state.
        holder.iv_title_left.setVisibility(View.VISIBLE);
        holder.iv_title_right.setVisibility(View.VISIBLE);
        // changeTitleName picks between the first two labels. A non-empty title then overrides
        // either one with the third label, so only its emptiness matters and its own text is never
        // displayed.
        if (mChangeTitleName) {
            holder.sectionTextView.setText("热门好货");
        } else {
            holder.sectionTextView.setText("猜你喜欢");
        }
        if(!TextUtils.isEmpty(title)){
            holder.sectionTextView.setText("相关推荐");
        }
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    /**
     * Declared as an inner class rather than static, so each holder keeps a reference to the
     * adapter that created it.
     */
    public class GuessYouLikeTitleViewHolder extends RecyclerView.ViewHolder {
        public View mHomePageSectionView;
        public TextView sectionTextView;
        public ImageView iv_title_left;
        public ImageView iv_title_right;
        public RelativeLayout rl_root;

        public GuessYouLikeTitleViewHolder(View itemView) {
            super(itemView);
            mHomePageSectionView = itemView.findViewById(R.id.maybelove_section);
            sectionTextView = (TextView) itemView.findViewById(R.id.textview_section_name);
            iv_title_left = itemView.findViewById(R.id.iv_title_left);
            iv_title_right = itemView.findViewById(R.id.iv_title_right);
            rl_root = itemView.findViewById(R.id.rl_root);
        }

    }
}
