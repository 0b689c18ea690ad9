package com.raltelin.qianheshengyun.app.common.view;

import com.raltelin.qianheshengyun.app.common.view.goodsTags.Tag;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.TagListView;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.TagView;

/**
 * A tag of the style row of GoodsdetailPopView was clicked: the pop view records it and updates the
 * other row (100 names that other row).
 */
class PopStyleTagClickListener implements TagListView.OnTagClickListener {
    private final GoodsdetailPopView popView;

    PopStyleTagClickListener(GoodsdetailPopView popView) {
        this.popView = popView;
    }

    @Override
    public void onTagClick(TagView tagView, Tag tag) {
        // Passes the style-row key with 100. The property-row listener uses 101, and swapping the
        // numbers would update the wrong row.
        popView.onTagClicked(tagView, tag, "GoodsdetailPopView_style", 100);
    }
}
