package com.raltelin.qianheshengyun.app.module.product;

import com.raltelin.qianheshengyun.app.common.view.goodsTags.Tag;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.TagListView;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.TagView;

/**
 * A tag of the style row of ProductDetailPopView was clicked: the pop view records it and updates
 * the other row (100 names that other row).
 */
class StyleTagClickListener implements TagListView.OnTagClickListener {
    private final ProductDetailPopView popView;

    StyleTagClickListener(ProductDetailPopView popView) {
        this.popView = popView;
    }

    @Override
    public void onTagClick(TagView tagView, Tag tag) {
        // The mirror of the property row: the style key goes with 100, and the property row passes
        // 101.
        popView.onTagSelected(tagView, tag, "ProductDetailPopView_style", 100);
    }
}
