/*
 * Builds the auto-scrolling banner at the top of the home page: one pager page per content item,
 * with a row of indicator dots beneath it. onGroupViewAttach sizes the banner, creates the dots
 * and fills a fresh view list through createImage. It then calls initPagerInfo, which binds the
 * adapter, starts auto scrolling and keeps the enabled dot in step with the selected page.
 * oldPosition is shared between attach and the page listener, so a rebind reopens the last
 * selected page and highlights its dot.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.group.AdapterGroupModel;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtils;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.common.view.autoviewpager.AutoScrollViewPager;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupAdapterHomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.BaseViewPagerAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：自动轮转图片
 */
public class ModelTop implements AdapterGroupModel<HomeModelEntity> {

    /**
     * Built once in onModelCreate, which must run before attach, and reused for every dot.
     */
    private LinearLayout.LayoutParams params;//轮播图下小圆点布局参数设置
    private Context mContext;
    private List<View> mListViewPagerContaier;
    /**
     * Index of the selected dot. onPageSelected writes it, and attach reads it to restore both the
     * page and the dot.
     */
    private int oldPosition = 0;//轮播图中图片
    private HomeNavListBeanEntity homeNavListBean;
    private GroupAdapterHomeFragment mGroupAdapterHomeFragment;

    public ModelTop(HomeNavListBeanEntity homeNavListBean, GroupAdapterHomeFragment mGroupAdapterHomeFragment) {
        this.homeNavListBean = homeNavListBean;
        this.mGroupAdapterHomeFragment = mGroupAdapterHomeFragment;
    }

    @Override
    public void onModelCreate(Context context) {
        mContext = context;
        // Each dot is an 11 dp square. The left margin of 10 is in raw pixels and is not
        // converted.
        int dotSize = DensityUtil.dip2px(mContext, 11);
        params = new LinearLayout.LayoutParams(dotSize, dotSize);
        params.leftMargin = 10;//小圆点左边界
    }

    @Override
    public String getGroupModelID() {
        return "4497471600010001";
    }

    @Override
    public View getGroupViewCreate(int position, HomeModelEntity item, LayoutInflater inflater, ViewGroup container) {
        View convertView = null;
        convertView = inflater.inflate(R.layout.adapter_model_homepage_top, null);
        return convertView;
    }

    @Override
    public void onGroupViewAttach(int position, HomeModelEntity homeModelEntity, View view) {
        //初始化并定义adapter
        mListViewPagerContaier = new ArrayList<>();
        final BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(mListViewPagerContaier, mContext);
        RelativeLayout auto_layout = ViewHolder.get(view, R.id.auto_layout);
        View view_modeTopEdge = ViewHolder.get(view, R.id.view_modeTopEdge);
        AutoScrollViewPager viewpager_hometitle = ViewHolder.get(view, R.id.viewpager_hometitle);
        final LinearLayout mViewPageIntercepet = ViewHolder.get(view, R.id.ll_goodsdetail_points);
        ModelSettingsUtil.settingModelTopEdge(homeModelEntity, view_modeTopEdge);
        //---------------------------------大图区 根据屏幕宽度 54:29设置高度
        int bannerWidth = DeviceUtils.getWindowWidth(mContext);
        int bannerHeight;
        // Uses the first item's picHeight when it is positive. Otherwise the height follows 54:29,
        // so a width of 1080 gives 1080 * 29 / 54 = 580.
        if (homeModelEntity != null && homeModelEntity.getContentList() != null && homeModelEntity.getContentList().size() > 0 && homeModelEntity.getContentList().get(0).getPicHeight() > 0) {
            bannerHeight = homeModelEntity.getContentList().get(0).getPicHeight();
        } else {
            bannerHeight = bannerWidth * 29 / 54;
        }
        //设置宽高
        auto_layout.setLayoutParams(new LinearLayout.LayoutParams(bannerWidth, bannerHeight));
        //重新点点
        mViewPageIntercepet.removeAllViews();
        // Adds one dot per content item, all disabled, before the dot at oldPosition is enabled.
        if (homeModelEntity != null && homeModelEntity.getContentList() != null) {
            for (int i = 0; i < homeModelEntity.getContentList().size(); i++) {
                //添加圆点到布局容器中
                ImageView point = new ImageView(mContext);
                point.setBackgroundResource(R.drawable.point_background);
                point.setLayoutParams(params);//设置圆点的大小
                point.setEnabled(false);//所有的圆点都设置不可用
                mViewPageIntercepet.addView(point);//添加给布局容器
            }
        }
        // The null check covers an oldPosition beyond the new dot count, for example 3 when only
        // two items remain.
        if (mViewPageIntercepet.getChildAt(oldPosition) != null) {
            mViewPageIntercepet.getChildAt(oldPosition).setEnabled(true);
        }
        //---------------------------------初始化数据
        if (mListViewPagerContaier != null) {
            mListViewPagerContaier.clear();
            adapter.notifyDataSetChanged();
        } else {
            mListViewPagerContaier = new ArrayList<>();
            adapter.notifyDataSetChanged();
        }

        if (homeModelEntity != null && homeModelEntity.getContentList() != null && homeModelEntity.getContentList().size() > 0) {
            for (int i = 0; i < homeModelEntity.getContentList().size(); i++) {
                createImage(adapter, position, i, homeModelEntity.getContentList().get(i), homeModelEntity);
            }
            // With exactly two items both views are added again, giving four pages but only two
            // dots. onPageSelected maps pages to dots by modulo, so page 3 maps to dot 1. The
            // copies pass indexes 0 and 1, so their clicks report the same index as the originals.
            if (homeModelEntity.getContentList().size() == 2) {
                //避免数据只有两个，复制一份
                createImage(adapter, position, 0, homeModelEntity.getContentList().get(0), homeModelEntity);
                createImage(adapter, position, 1, homeModelEntity.getContentList().get(1), homeModelEntity);
            }
            initPagerInfo(viewpager_hometitle, adapter, mViewPageIntercepet);
        }
    }

    /**
     * postionInner carries the module position and position carries the item index. The click
     * listener captures both for the event report. Each call appends one view and notifies the
     * adapter.
     */
    private void createImage(BaseViewPagerAdapter adapter, final int postionInner, final int position, final HomeRowContentEntity contentEntity, final HomeModelEntity homeModelEntity) {
        //---------------------------------初始化控件资源
        View view = View.inflate(mContext, R.layout.item_headviewpager, null);
        ImageView mImageView = (ImageView) view.findViewById(R.id.img_viewpager);
        // Loads the picture through the shared image loader, tied to mGroupAdapterHomeFragment,
        // with default_big_bg as the placeholder.
        ImageLoadManager.getInstance().getFrame().loadImage(mGroupAdapterHomeFragment, contentEntity.getPicture(), mImageView, R.drawable.default_big_bg);
        mImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the item's target with no extra page info, then records event "1269" with
                // the module position and item index. The nav label falls back to remark when
                // navName is empty.
                HomePageSectionView.setNextPageInfo(contentEntity, mContext, null);

                //信息流点击打点
                RecordAgent.collectAgent(mContext, "1269", postionInner, contentEntity.getShowmoreLinktype(), contentEntity.getShowmoreLinkvalue(),
                        homeModelEntity.getColumnType(), homeModelEntity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), position);
            }
        });
        mListViewPagerContaier.add(view);
        adapter.notifyDataSetChanged();
    }

    private void initPagerInfo(AutoScrollViewPager viewpager_hometitle, BaseViewPagerAdapter adapter, final LinearLayout mViewPageIntercepet) {
        // The adapter is set before setCurrentItem so the restored page exists. Pages then advance
        // every 3000 ms and stop while touched.
        viewpager_hometitle.setAdapter(adapter);
        viewpager_hometitle.setCurrentItem(oldPosition);
        viewpager_hometitle.setInterval(3000);
        //设置是否震手离开滚动
        viewpager_hometitle.setStopScrollWhenTouch(true);
        //开始轮播
        viewpager_hometitle.startAutoScroll();
        //设置监听事件
        viewpager_hometitle.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                //判空
                if (mViewPageIntercepet.getChildCount() > 0) {
                    //给一个新的ViewPage.position--->取余数后的小于你布局上小圆点个数的position
                    int newPosition = position % mViewPageIntercepet.getChildCount();
                    //判断下小圆点内所有子控件的个数
                    for (int i = 0; i < mViewPageIntercepet.getChildCount(); i++) {
                        //i等于position就跟这次ViewPager切换内容对应的就是为true的子控件
                        if (i == newPosition) {
                            // Saved so the next attach restores this page and dot.
                            oldPosition = newPosition;
                            mViewPageIntercepet.getChildAt(i).setEnabled(true);
                        } else {//i不等于position，就是false的子控件
                            mViewPageIntercepet.getChildAt(i).setEnabled(false);
                        }
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
