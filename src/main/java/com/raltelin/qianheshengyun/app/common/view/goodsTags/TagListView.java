package com.raltelin.qianheshengyun.app.common.view.goodsTags;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 规格标签列表：按行流式排列 TagView（超出 rowLimitNum 行的不显示）。单选模式下点一个标签会取消其它标签；
 * 点击后回调 OnTagClickListener。
 */
public class TagListView extends ViewGroup {

    public interface OnTagClickListener {
        void onTagClick(TagView tagView, Tag tag);
    }

    private final List<Tag> mTags = new ArrayList<>();
    private final List<TagView> mTagViews = new ArrayList<>();
    private OnTagClickListener mOnTagClickListener;
    private boolean mMultiSelected;
    private int mRowLimitNum;
    private ColorStateList mTextColor;
    /**
     * The same 10dp spacing is used between tags and between rows.
     */
    private final int mSpacing;

    public TagListView(Context context) {
        this(context, null);
    }

    public TagListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mSpacing = (int) (10 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setMultiSelected(boolean multiSelected) {
        mMultiSelected = multiSelected;
    }

    /** 最多显示的行数，0 为不限 */
    public void setRowLimitNum(int rowLimitNum) {
        mRowLimitNum = rowLimitNum;
        requestLayout();
    }

    /**
     * Kept so that tags added later get the same colours.
     */
    public void setTagViewTextColorRes(int colorRes) {
        mTextColor = getResources().getColorStateList(colorRes);
        for (TagView tagView : mTagViews) {
            tagView.setTextColor(mTextColor);
        }
    }

    public void setTags(List<? extends Tag> tags) {
        setTags(tags, false);
    }

    /** 重新放入全部标签；b 为 true 时先清掉旧的 */
    public void setTags(List<? extends Tag> tags, boolean b) {
        removeAllViews();
        mTags.clear();
        mTagViews.clear();
        if (tags != null) {
            for (Tag tag : tags) {
                add(tag);
            }
        }
    }

    public void showTags(List<? extends Tag> tags, boolean b) {
        setTags(tags, b);
    }

    public void add(final Tag tag) {
        mTags.add(tag);
        final TagView tagView = new TagView(getContext());
        tagView.setTagData(tag);
        if (mTextColor != null) {
            tagView.setTextColor(mTextColor);
        }
        tagView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTagViewClicked(tagView);
            }
        });
        mTagViews.add(tagView);
        addView(tagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Runs after the CheckBox click has toggled the view. In single-select mode, the others are
     * cleared only when this tag just became checked. An unchecked or locked tag leaves the others
     * alone. The listener is called in every case.
     */
    void onTagViewClicked(TagView tagView) {
        if (!mMultiSelected && tagView.isChecked() && tagView.isCheckEnable()) {
            for (TagView other : mTagViews) {
                if (other != tagView && other.isChecked()) {
                    other.setChecked(false);
                }
            }
        }
        if (mOnTagClickListener != null) {
            mOnTagClickListener.onTagClick(tagView, tagView.getTagData());
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Tag> getTags() {
        return mTags;
    }

    public List<TagView> getTagViewList() {
        return mTagViews;
    }

    /**
     * Matches by identity, not by equals.
     */
    public View getViewByTag(Tag tag) {
        for (TagView tagView : mTagViews) {
            if (tagView.getTagData() == tag) {
                return tagView;
            }
        }
        return null;
    }

    /** 选中的第一个标签，没有时为 null */
    public TagView getSelectTagView() {
        for (TagView tagView : mTagViews) {
            if (tagView.isChecked()) {
                return tagView;
            }
        }
        return null;
    }

    /** 按各 Tag 的选中状态刷新标签 */
    public void refreshTagViews() {
        for (TagView tagView : mTagViews) {
            tagView.setChecked(tagView.getTagData().isChecked());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        int widest = 0;
        int rows = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            // Wraps only when the line already has a tag. A tag wider than the row still gets a
            // row of its own. Example: width 200, tags 90, 90, 50 → 190, then 250 > 200, so row 2
            // starts.
            if (lineWidth > 0 && lineWidth + mSpacing + w > maxWidth) {
                rows++;
                height += lineHeight + mSpacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            // A limit of 0 means no limit. After the first hidden tag, lineWidth stays 0, so every
            // later tag is hidden too.
            boolean hidden = mRowLimitNum > 0 && rows > mRowLimitNum;
            child.setVisibility(hidden ? GONE : VISIBLE);
            if (hidden) {
                continue;
            }
            lineWidth += (lineWidth > 0 ? mSpacing : 0) + w;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            widest = Math.max(widest, lineWidth);
        }
        height += lineHeight;
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            // x already includes the trailing spacing, so this is the same wrap test as in
            // onMeasure. The two must match or rows will not line up with the measured height.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + child.getMeasuredHeight());
            x += w + mSpacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
