/*
 * Pages over a fixed list of prebuilt views, one per tag, with each tag's type name as the page
 * title. The page count comes from tags, while pages come from views by the same index, so views
 * needs at least as many entries as tags. Pages are never removed from the container when
 * destroyed, and instantiateItem detaches a view from its parent before adding it again.
 */
package com.raltelin.qianheshengyun.app.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.raltelin.qianheshengyun.app.entity.HomeTagEntity;

import java.util.List;

public class ContactPagerAdapter extends PagerAdapter {

    private List<View> views;

    private List<HomeTagEntity> tags;

    public ContactPagerAdapter(List<View> views, List<HomeTagEntity> tags){
        this.views = views;
        this.tags = tags;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    /**
     * Left empty, so pages that scroll away stay attached to the container.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public CharSequence getPageTitle(int position) {
        HomeTagEntity tag = tags.get(position);
        return tag.getType_name();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view can be requested again while still attached, and adding a view that already has a
        // parent throws, so it is first removed from the container.
        if(view.getParent() != null)
            container.removeView(view);
        // The view is inserted at index 0. The returned view itself is the page key that
        // isViewFromObject matches by identity.
        container.addView(view, 0);
        return view;
    }

    /**
     * 获取item
     */
    public View getItem(int position) {
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (View) object;
    }
}
