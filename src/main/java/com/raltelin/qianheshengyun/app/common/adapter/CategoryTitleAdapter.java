/*
 * Draws a vertical list of category names with one selected row highlighted. The rows directly
 * above and below the selection get rounded-corner backgrounds. The caller sets the selected
 * position and then refreshes the adapter, and the value -1 selects no row.
 */
package com.raltelin.qianheshengyun.app.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.BaseFrameAdapter;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.CategoryInfo;

import java.util.List;

/**
 * 分类路径
 */
public class CategoryTitleAdapter extends BaseFrameAdapter<CategoryInfo> {
    private Context mContext;
    /**
     * Starts at -1. Setting it does not refresh the list by itself.
     */
    private int mSelectedPosition = -1;

    public CategoryTitleAdapter(Context context, List<CategoryInfo> list) {
        super(context, list);
        mContext = context;
    }

    @Override
    protected View onViewCreate(int position, LayoutInflater mInflater, ViewGroup viewGroup) {
        return mInflater.inflate(R.layout.item_classify_root, viewGroup, false);
    }

    @Override
    protected void onViewAttach(int position, CategoryInfo info, View view) {
        TextView tv_category_title = ViewHolder.get(view,R.id.textClassifyTitle);
        TextView tv_verticalline_left = ViewHolder.get(view,R.id.view_verticalline_left);
        TextView tv_verticalline_right = ViewHolder.get(view, R.id.view_verticalline_right);
        // Logs each bound position against the current selection at error level.
        LogUtils.e("selectPos","postion = "+position+",selectPosition = "+mSelectedPosition);
        // The selected row gets the accent colour, 18 sp text, the left bar and a clear right
        // line. Every other row resets all of these, because rows are reused.
        if ( mSelectedPosition == position) {
            tv_category_title.setTextColor(mContext.getResources().getColor(R.color.color_d10e4c));
            tv_verticalline_left.setVisibility(View.VISIBLE);
            tv_verticalline_right.setBackgroundColor(Color.TRANSPARENT);
            tv_category_title.setTextSize(18);
            view.setBackgroundResource(R.drawable.shape_category_title_select);
        } else {
            tv_category_title.setTextSize(16);
            tv_category_title.setTextColor(mContext.getResources().getColor(R.color.text_color_333333));
            tv_verticalline_left.setVisibility(View.GONE);
            tv_verticalline_right.setBackgroundColor(mContext.getResources().getColor(R.color.line_bg));
            view.setBackgroundResource(R.drawable.shape_category_title_unselect);
            // With selection 2, row 1 takes the bottom-corner background and row 3, if it exists,
            // the top-corner one. With selection -1 the first check fails, but the second matches
            // row 0, so row 0 gets the top-corner background.
            if(mSelectedPosition - 1 >= 0 && mSelectedPosition - 1 == position){//当前项的上一项
                view.setBackgroundResource(R.drawable.shape_category_title_unselect_right_bottom_corner);
            }
            if(mSelectedPosition + 1 < getCount() && mSelectedPosition + 1 == position){//当前项的下一项
                view.setBackgroundResource(R.drawable.shape_category_title_unselect_right_top_corner);
            }
        }
        tv_category_title.setText(info.categoryName);

    }

    /**
     * Only stores the value. Call notifyDataSetChanged afterwards to redraw the rows.
     */
    public void setSelectedPosition(int selectedPosition) {
        mSelectedPosition = selectedPosition;
    }

}
