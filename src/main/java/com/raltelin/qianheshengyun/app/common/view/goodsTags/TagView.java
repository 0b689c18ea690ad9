package com.raltelin.qianheshengyun.app.common.view.goodsTags;

import android.content.Context;
import android.view.Gravity;
import android.widget.CheckBox;

/**
 * 规格标签按钮：可选中的文字框，带它的 Tag 数据；checkEnable 为 false 时点击不改变选中状态
 */
public class TagView extends CheckBox {

    private Tag tagData;
    private boolean checkEnable = true;
    private boolean flag;

    public TagView(Context context) {
        super(context);
        // Removes the check box square so only the text and background show.
        setButtonDrawable(null);
        setGravity(Gravity.CENTER);
        int h = (int) (12 * context.getResources().getDisplayMetrics().density);
        int v = (int) (5 * context.getResources().getDisplayMetrics().density);
        setPadding(h, v, h, v);
    }

    public Tag getTagData() {
        return tagData;
    }

    void setTagData(Tag tag) {
        this.tagData = tag;
        setText(tag.getTitle());
        // Resource id 0 means none, so the default background is kept.
        if (tag.getBackgroundResId() != 0) {
            setBackgroundResource(tag.getBackgroundResId());
        }
        // The state comes from the tag, so nothing is written back to it.
        super.setChecked(tag.isChecked());
    }

    public void setCheckEnable(boolean checkEnable) {
        this.checkEnable = checkEnable;
    }

    public boolean isCheckEnable() {
        return checkEnable;
    }

    /**
     * Keeps the Tag's checked flag in sync with the view.
     */
    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        if (tagData != null) {
            tagData.setChecked(checked);
        }
    }

    @Override
    public void toggle() {
        if (checkEnable) {
            super.toggle();
            if (tagData != null) {
                tagData.setChecked(isChecked());
            }
        }
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
