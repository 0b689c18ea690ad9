/*
 * Draws the root category names as a list. The row at the selected position gets a white
 * background, accent text and a coloured left bar. All other rows get the unselected colours and a
 * visible right divider. The caller sets the position and then refreshes, and -1 selects none.
 */
package com.raltelin.qianheshengyun.app.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.BaseFrameAdapter;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.SellerCategorySeInfo;

import java.util.List;

/**
 * 分类根名称加载分类下跟名称
 */
public class ClassifyRootAdapter extends BaseFrameAdapter<SellerCategorySeInfo> {
    private Context mContext;
    /**
     * -1 matches no position, so every row is drawn unselected until a position is set.
     */
    private int mSelectedPosition = -1;

    public ClassifyRootAdapter(Context context, List<SellerCategorySeInfo> list) {
        super(context, list);
        mContext = context;
    }

    @Override
    protected View onViewCreate(int position, LayoutInflater mInflater, ViewGroup viewGroup) {
        return mInflater.inflate(R.layout.item_classify_root, viewGroup, false);
    }

    @Override
    protected void onViewAttach(int position, SellerCategorySeInfo sellerCategorySeInfo, View view) {
        TextView tv_category_title = ViewHolder.get(view,R.id.textClassifyTitle);
        TextView view_verticalline_left = ViewHolder.get(view,R.id.view_verticalline_left);
        TextView view_verticalline_right = ViewHolder.get(view, R.id.view_verticalline_right);
        // Every property is set in both branches, so a reused row never keeps the look of its
        // previous selection state.
        if ( mSelectedPosition == position) {
            view.setBackgroundColor(Color.WHITE);
            tv_category_title.setTextColor(mContext.getResources().getColor(R.color.color_d10e4c));
            view_verticalline_left.setBackgroundColor(mContext.getResources().getColor(R.color.color_d10e4c));
            view_verticalline_right.setBackgroundColor(Color.TRANSPARENT);
        } else {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.classify_root_listitem_unselect));
            tv_category_title.setTextColor(mContext.getResources().getColor(R.color.text_color_333333));
            view_verticalline_left.setBackgroundColor(Color.TRANSPARENT);
            view_verticalline_right.setBackgroundColor(mContext.getResources().getColor(R.color.line_bg));
        }
        tv_category_title.setText(sellerCategorySeInfo.categoryName);

    }

    /**
     * Only stores the value. The list changes only after the adapter is refreshed.
     */
    public void setSelectedPosition(int selectedPosition) {
        mSelectedPosition = selectedPosition;
    }

}
