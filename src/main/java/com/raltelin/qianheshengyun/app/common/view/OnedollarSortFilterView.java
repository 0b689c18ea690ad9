/*
 * Category picker panel. It reads a cached CategoryModelEntityResponse from CacheFileManager, puts
 * a "全部分类" entry with an empty code first, and shows the categories in a grid. Selection is
 * tracked by name in contentsCheckTxtList, which starts with "全部分类", so that entry is highlighted
 * first. Tapping an item makes it the only selected name, redraws the grid and reports
 * success(true, item); tapping the placeholder area reports success(false, null).
 * setSimpleCallback must be called before any tap, because both handlers call the callback without
 * a null check.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.ViewHolder;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.cachefile.CacheFileManager;
import com.raltelin.qianheshengyun.app.entity.CategoryInfo;
import com.raltelin.qianheshengyun.app.entity.CategoryModelEntityResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出分类view
 */
public class OnedollarSortFilterView extends LinearLayout {
    private Context mContext;
    private Callback simpleCallback;

    private View view;
    GridView gridView;
    private GridAdapter adapter;
    LinearLayout ll_place_hold;
    /**
     * Selected category names; matching is by name, so categories sharing a name are highlighted
     * together.
     */
    List<String> contentsCheckTxtList;

    public OnedollarSortFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        contentsCheckTxtList = new ArrayList<>();
        contentsCheckTxtList.add("全部分类");
        initView(context);
    }

    /**
     * 设置回调
     *
     * @param simpleCallback
     */
    public void setSimpleCallback(Callback simpleCallback) {
        this.simpleCallback = simpleCallback;
    }

    public void initView(Context context) {

        view = LayoutInflater.from(context).inflate(R.layout.onedollar_sort_filter_view, this);

        gridView = (GridView) view.findViewById(R.id.gridView);
        ll_place_hold = (LinearLayout) view.findViewById(R.id.ll_place_hold);


        LinearLayout ll_root_auto_video = view.findViewById(R.id.ll_root_auto_video);
        Drawable drawable = ll_root_auto_video.getBackground();
        // mutate gives each view its own drawable state, so the alpha of 180 does not spread to
        // other users of the same resource.
        drawable.mutate().setAlpha(180);
        drawable = ll_place_hold.getBackground();
        drawable.mutate().setAlpha(180);

        ll_place_hold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                simpleCallback.success(false, null);

            }
        });
        initData();
    }

    /**
     * 点击事件
     *
     * @param views
     */
    private void setOnClick(View... views) {
        if (views != null && views.length != 0) {
            for (int i = 0; i < views.length; i++) {
                views[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }
    }


    public void initData() {
        // Skips the cache read in the layout editor preview.
        if (isInEditMode()) {
            return;
        }

        CategoryModelEntityResponse response = CacheFileManager.getInstance().getObjFromfile("classify_reponse", CategoryModelEntityResponse.class, mContext);
        // With nothing cached, the grid keeps its layout-defined state and no item listener is
        // attached.
        if (null == response) {
            return;
        }
        List<CategoryInfo> categoryList = response.getScs();

        CategoryInfo categoryInfo = new CategoryInfo();
        categoryInfo.setCategoryName("全部分类");
        categoryInfo.setCategoryCode("");
        // Inserted into the list returned by getScs, so grid position 0 is the "全部分类" entry.
        categoryList.add(0, categoryInfo);
        adapter = new GridAdapter(categoryList);
        gridView.setAdapter(adapter);
        gridView.setVisibility(VISIBLE);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //更新选中状态
                contentsCheckTxtList.clear();
                // i indexes categoryList directly, because the adapter wraps this same list;
                // getItem is not used.
                contentsCheckTxtList.add(categoryList.get(i).getCategoryName());
                adapter.notifyDataSetChanged();




                // The callback fires after the redraw is requested, with the tapped CategoryInfo.
                simpleCallback.success(true, categoryList.get(i));
            }
        });

    }

    private void showKeyBoard(View view) {             //显示输入键盘
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }


    public interface Callback {
        void success(boolean isOpenVip, CategoryInfo categoryInfo);
    }


    class GridAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater;

        private List<CategoryInfo> categoryInfoList;


        public GridAdapter(List<CategoryInfo> categoryInfo
        ) {
            this.categoryInfoList = categoryInfo;
            layoutInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return categoryInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.onedollar_sort_item, null);
            }
            TextView tv_service_name = (TextView) ViewHolder.get(convertView, R.id.tv_service_name);
            ImageView iv_selected = (ImageView) ViewHolder.get(convertView, R.id.iv_selected);

            // Both branches set the state because recycled rows keep their previous icon and
            // colour. INVISIBLE keeps the check icon's space, so row layout stays the same.
            if (contentsCheckTxtList.contains(categoryInfoList.get(position).getCategoryName())) {
                iv_selected.setVisibility(View.VISIBLE);
                tv_service_name.setTextColor(mContext.getResources().getColor(R.color.color_f37121));
            } else {
                iv_selected.setVisibility(View.INVISIBLE);
                tv_service_name.setTextColor(mContext.getResources().getColor(R.color.text_color_333333));
            }
            tv_service_name.setText(categoryInfoList.get(position).getCategoryName());

            return convertView;
        }
    }
}
