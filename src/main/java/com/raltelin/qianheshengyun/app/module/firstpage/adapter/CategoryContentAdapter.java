package com.raltelin.qianheshengyun.app.module.firstpage.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.CategoryDetailInfo;
import com.raltelin.qianheshengyun.app.entity.CategoryInfo;
import com.raltelin.qianheshengyun.app.module.firstpage.DummyViewPager;
import com.raltelin.qianheshengyun.app.module.search.SearchActivity;

import java.util.List;

/**
 * The sub-categories (scs) of one top category in the category tab. Tapping one opens the search
 * results filtered by that category. The third-level entries are kept for the page but carry no
 * row of their own.
 */
public class CategoryContentAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<CategoryDetailInfo> mList;
    private final DummyViewPager mViewPager;
    private final List<CategoryInfo> mScs;

    public CategoryContentAdapter(Context context, List<CategoryDetailInfo> list, DummyViewPager viewPager, List<CategoryInfo> scs) {
        this.mContext = context;
        this.mList = list;
        this.mViewPager = viewPager;
        this.mScs = scs;
    }

    @Override
    public int getCount() {
        return mScs == null ? 0 : mScs.size();
    }

    @Override
    public CategoryInfo getItem(int position) {
        return mScs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_category_content, parent, false);
        }
        final CategoryInfo info = getItem(position);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        tvName.setText(info.categoryName);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SearchActivity.class);
                intent.putExtra("searchkey", info.categoryName);
                intent.putExtra("categoryOrBrand", "category");
                DalsazaIntent dalsazaIntent = new DalsazaIntent(CategoryContentAdapter.class.getName(), intent, "category/" + info.categoryName);
                IntentBus.getInstance().startActivity(mContext, dalsazaIntent);
            }
        });
        return convertView;
    }
}
