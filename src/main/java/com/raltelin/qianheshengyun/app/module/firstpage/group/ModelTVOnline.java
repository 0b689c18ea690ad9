/*
 * Binds the home page's TV-online section, a clipped ViewPager of program entries. One pager field
 * and one status map, both created in onModelCreate, are shared by every row this model binds.
 * onGroupViewAttach wires touch forwarding, title visibility, the more-click and page tracking. It
 * rebuilds the pager through setPagerData only when the row was never bound, or when the pager no
 * longer matches the row. setPagerData creates a TvOnlineAdapter and opens at the first entry that
 * getCurrentPosition finds.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.ScalePageTransformer;
import com.dalsaza.libs.core.view.adapter.group.AdapterGroupModel;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupAdapterHomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.ClipViewPager;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.TvOnlineAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页-TV在线 模块
 */
public class ModelTVOnline implements AdapterGroupModel<HomeModelEntity> {

    private Context mContext;
    /**
     * Holds the pager of the most recent attach; setPagerData acts on whichever pager is stored
     * here.
     */
    private ClipViewPager mViewPager;
    /**
     * Updated both by page selection and by setPagerData; the rebind check looks for a page tagged
     * with this value.
     */
    private int currPosition = 0;
    /**
     * Maps row position to true once setPagerData has run for that row.
     */
    private Map<Integer, Boolean> status;
    /**
     * Replaced in each setPagerData call before getCurrentPosition reads it.
     */
    private TvOnlineAdapter mPagerAdapter;
    private HomeNavListBeanEntity homeNavListBean;
    private GroupAdapterHomeFragment mGroupAdapterHomeFragment;

    public ModelTVOnline(HomeNavListBeanEntity homeNavListBean, GroupAdapterHomeFragment mGroupAdapterHomeFragment) {
        this.homeNavListBean = homeNavListBean;
        this.mGroupAdapterHomeFragment = mGroupAdapterHomeFragment;
    }

    @Override
    public void onModelCreate(Context context) {
        this.mContext = context;
        status = new HashMap<>();
    }

    @Override
    public View getGroupViewCreate(int position, HomeModelEntity entity, LayoutInflater inflater, ViewGroup parent) {
        // Inflation only; all views are looked up and bound in onGroupViewAttach.
        return inflater.inflate(R.layout.tv_online, null);
    }

    @Override
    public void onGroupViewAttach(final int parentPosition, final HomeModelEntity data, View convertView) {

        // Applied before the empty-data return below, so the spacer is set even when nothing else
        // is bound.
        ModelSettingsUtil.settingModelTopEdge(data, ViewHolder.<View>get(convertView, R.id.view_modeTvOnlineEdge));

        HomePageSectionView tvOnlineHpsv = ViewHolder.get(convertView, R.id.tv_online_section);
        mViewPager = ViewHolder.get(convertView, R.id.tv_onlne_clipviewpager);
        mViewPager.setPageTransformer(true, new ScalePageTransformer());
        View pageContainerlt = ViewHolder.get(convertView, R.id.page_container);
        final ClipViewPager rowViewPager = mViewPager;
        // Touches on the container are forwarded to the pager, so swipes on the area around the
        // clipped centre page also scroll it.
        pageContainerlt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return rowViewPager.dispatchTouchEvent(event);
            }
        });
        // With null data or an empty list, the method returns here, leaving the title, listener
        // and pages unset.
        if (data == null || data.getContentList() == null || data.getContentList().size() <= 0) return;
        ModelSettingsUtil.settingModelTitleVisible(data, tvOnlineHpsv, null);

        tvOnlineHpsv.setSectionListener(new HomePageSectionView.SectionViewListener() {
            @Override
            public void onMoreViewClicked() {
                HomePageSectionView.setNextPageInfo(data, mContext, null);
                // Records event "1938"; the label is the nav name, or the remark when the name is
                // empty.
                RecordAgent.collectAgent(mContext, "1938", parentPosition, data.getShowmoreLinktype(), data.getShowmoreLinkvalue(), data.getColumnType(), data.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName())?homeNavListBean.getRemark():homeNavListBean.getNavName());

            }
        });
        // Keeps currPosition in step with the page the user selects.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 首次绑定，或当前页视图已不存在，或该视图属于其他行时才重新设置数据
        if (status.get(parentPosition) == null || !status.get(parentPosition)) {
            // First bind of this row, or a row whose status entry is false.
            setPagerData(parentPosition, data);
        } else if (mViewPager.findViewWithTag(currPosition) == null
                || !Integer.valueOf(parentPosition).equals(mViewPager.getTag(R.id.tv_onlne_clipviewpager))) {
            // The row was bound before, but either no child is tagged with currPosition or the
            // pager's tag holds another row's position, so the view was reused or lost.
            setPagerData(parentPosition, data);
        }
    }

    private void setPagerData(int position, HomeModelEntity data) {

        mPagerAdapter = new TvOnlineAdapter(mContext, homeNavListBean, position, data, mGroupAdapterHomeFragment);
        mPagerAdapter.addAll(data.getContentList(), data.getSysTime());
        mViewPager.setAdapter(mPagerAdapter);
        // Tagging the pager with the row lets a later attach spot reuse by a different row.
        mViewPager.setTag(R.id.tv_onlne_clipviewpager, position);

        int index = getCurrentPosition(data.getContentList());
        // Both branches equal index + 20·size, since index is 0 in the else case. With 5 entries
        // and a match at 2, the pager opens at 102; with no match, at 100.
        if (index != 0) {
            currPosition = index + data.getContentList().size() * 20;
        } else {
            currPosition = (data.getContentList()).size() * 20;
        }
        mViewPager.setCurrentItem(currPosition);
        mViewPager.setPageMargin(mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_global_space10));
        // Keeps three pages on each side alive so the neighbours shown beside the clipped centre
        // page are already built.
        mViewPager.setOffscreenPageLimit(3);
        // Only now is the row marked bound, so an exception above leaves it to be rebuilt next
        // time.
        status.put(position, true);
    }

    private int getCurrentPosition(List<HomeRowContentEntity> data) {
        for (int i = 0; i < data.size(); i++) {
            // Returns the first entry whose start/end pair the adapter classes as type 2; when
            // none does, 0 is returned, the same as a match at the first entry.
            if (mPagerAdapter.getTVType(data.get(i).getStartTime(), data.get(i).getEndTime()) == 2) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public String getGroupModelID() {
        return "4497471600010016";
    }
}
