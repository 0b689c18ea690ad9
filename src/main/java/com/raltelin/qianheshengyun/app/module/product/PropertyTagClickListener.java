package com.raltelin.qianheshengyun.app.module.product;

import com.raltelin.qianheshengyun.app.common.view.goodsTags.Tag;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.TagListView;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.TagView;

/**
 * A tag of the property row of ProductDetailPopView was clicked: the pop view records it and updates
 * the other row (101 names that other row).
 */
class PropertyTagClickListener implements TagListView.OnTagClickListener {
    private final ProductDetailPopView popView;

    PropertyTagClickListener(ProductDetailPopView popView) {
        this.popView = popView;
    }

    @Override
    public void onTagClick(TagView tagView, Tag tag) {
        // Must stay paired with StyleTagClickListener: each passes its own row key and the number
        // of the opposite row.
        popView.onTagSelected(tagView, tag, "ProductDetailPopView_property", 101);
    }
}
