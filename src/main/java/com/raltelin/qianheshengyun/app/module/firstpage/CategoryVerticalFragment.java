/*
 * Builds the vertical list page for one category, taking a CategoryInfo that newInstance stores in
 * the arguments and onCreate reads back. onCreateView inflates the ListView and, only when that
 * data is non-null, dealData fills it. dealData adds an optional ad image header, the content
 * adapter and an optional brand grid footer. Header taps log an event and go through
 * startWhichActivity, which posts an open-WAP task on the event bus. Brand taps log events and
 * open search. mTitleCode is read only inside click handlers, so setTitleCode must run before the
 * user taps.
 */
package com.raltelin.qianheshengyun.app.module.firstpage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.raltelin.library.params.WapParams;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.adapter.CategoryBrandAdapter;
import com.raltelin.qianheshengyun.app.common.adapter.ClassifySubAdapter;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.BtnClick;
import com.raltelin.qianheshengyun.app.entity.BrandInfo;
import com.raltelin.qianheshengyun.app.entity.CategoryDetailInfo;
import com.raltelin.qianheshengyun.app.entity.CategoryInfo;
import com.raltelin.qianheshengyun.app.module.BaseCommonFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.CategoryContentAdapter;
import com.raltelin.qianheshengyun.app.module.search.SearchActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryVerticalFragment extends BaseCommonFragment {

    private ListView mLv_category;
    /**
     * Read in onCreate from the "categoryData" argument; if it is null, dealData is skipped and
     * the list stays empty.
     */
    private CategoryInfo mCategoryData;
    private CategoryContentAdapter mCategoryContentAdapter;
    private int width;
    private final int AD_TYPE = 0;
    /**
     * Passed into the content adapter; newInstance does not store the "viewpager" key, so this
     * stays null unless the caller adds it to the arguments.
     */
    private DummyViewPager mViewpager;
    private String mTitleCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments bundle, as newInstance does.
        mCategoryData = (CategoryInfo) arguments.getSerializable("categoryData");
    }

    public static CategoryVerticalFragment newInstance(CategoryInfo categoryInfos) {
        Bundle args = new Bundle();
        args.putSerializable("categoryData",categoryInfos);
        CategoryVerticalFragment fragment = new CategoryVerticalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_categoryvertical, container, false);
        mLv_category = (ListView) view.findViewById(R.id.lv_category);
        // Read before dealData because the adapter built there receives this reference.
        mViewpager = (DummyViewPager) getArguments().getSerializable("viewpager");
        //去掉ListView顶部阴影
        mLv_category.setOverScrollMode(View.OVER_SCROLL_NEVER);
        if (mCategoryData != null){
            // Runs on every onCreateView, so a recreated view gets a fresh header, adapter and
            // footer on its newly inflated ListView.
            dealData();
        }
        return view;
    }

    /**
     * 处理二级菜单数据
     */
    private void dealData() {
        //跳转参数
        String isBfdCatefory = mCategoryData.isBfdCatefory;
        // 添加广告图片地址
        if (!TextUtils.isEmpty(mCategoryData.advPic)){
            // Banner width is the window width minus 124dp; for example, a 1080px window at
            // density 3 loses 372px, leaving 708px.
            width = DeviceUtil.getWindowWidth(mActivity) - DensityUtil.dip2px(getContext(), 124);

            //创建一个带广告的headView
            View headview = LayoutInflater.from(mActivity).inflate(R.layout.item_classify_sub_ad, mLv_category, false);

            ImageView iv_ad = (ImageView) headview.findViewById(R.id.iv_ad);
            // Height keeps a 750:300 ratio with integer division, so a width of 708 gives
            // 212400/750 = 283px.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width * 300 / 750);
            //距左右边距10dp
            layoutParams.leftMargin = DensityUtil.dip2px(getContext(), 10);
            layoutParams.rightMargin = DensityUtil.dip2px(getContext(), 10);
            layoutParams.topMargin = DensityUtil.dip2px(getContext(), 21);
            iv_ad.setLayoutParams(layoutParams);
            if (mCategoryData != null) {
                ImageLoadManager.getInstance().getFrame().loadImage(mActivity, mCategoryData.advPic, iv_ad, R.drawable.bg_loading_index);
            } else {
                iv_ad.setImageResource(R.drawable.bg_loading_index);
            }

            //给整个的广告页添加点击事件
            mLv_category.addHeaderView(headview);

            headview.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //统计埋点
                    Map<String, String> map = new HashMap<String, String>();
                    // Uses the same keys as brand clicks, with the position fixed at "1" and the
                    // ad URL in place of a brand code.
                    map.put("20", "1");
                    map.put("26", mTitleCode);
                    map.put("25", mCategoryData.advUrl);
                    RecordAgent.onEvent(mActivity, "1379", map);
                    // Passing AD_TYPE selects the WAP branch in startWhichActivity.
                    startWhichActivity(mCategoryData, AD_TYPE, -1);
                }
            });
        }
        //adapter
        List<CategoryDetailInfo> itemArray = mCategoryData.scsThree;
        // The adapter receives the third-level items plus scs and the view pager; the ad header,
        // if present, sits above these rows.
        mCategoryContentAdapter = new CategoryContentAdapter(mActivity, itemArray, mViewpager, mCategoryData.scs);
        mLv_category.setAdapter(mCategoryContentAdapter);

        final List<BrandInfo> brands = mCategoryData.brands;
        // The brand footer is only added when the list is non-null and non-empty.
        if (brands != null && brands.size() > 0) {
            //品牌馆
            View view = LayoutInflater.from(mActivity).inflate(R.layout.footer_brand, mLv_category, false);
            mLv_category.addFooterView(view);
            ShowAllGridView gv_brand = (ShowAllGridView) view.findViewById(R.id.gv_brand);
            CategoryBrandAdapter brandAdapter = new CategoryBrandAdapter(mActivity, brands);
            gv_brand.setAdapter(brandAdapter);
            gv_brand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //统计埋点
                    Map<String, String> map = new HashMap<String, String>();
                    // Grid positions are 0-based, so the third brand is logged as "3".
                    map.put("20", String.valueOf(position + 1));
                    map.put("26", mTitleCode);
                    map.put("25", (brands.get(position)).brandCode);
                    // The brand tap is logged twice, once through RecordAgent2FZ with the brand's
                    // name and once through RecordAgent as event "1381".
                    RecordAgent2FZ.getInstance().btnClick(mActivity, new BtnClick.Builder()
                            .btn_name(brands.get(position).brandZNName)
                            .page_name("分类")
                            .desc("品牌")
                            .is_default_page(false)
                            .buildMap());
                    RecordAgent.onEvent(mActivity,"1381",map);

                    Intent intent = new Intent(mActivity, SearchActivity.class);
                    intent.putExtra("searchkey", brands.get(position).brandZNName);
                    intent.putExtra("categoryOrBrand", "brand");
                    // Search is routed through IntentBus with path "brand/" plus the brand name,
                    // and the intent extras mark the keyword as a brand.
                    DalsazaIntent dalsazaIntent = new DalsazaIntent(
                            ClassifySubAdapter.class.getName(), intent,
                            "brand/" + brands.get(position).brandZNName);
                    IntentBus.getInstance().startActivity(mActivity, dalsazaIntent);
                }
            });
        }

    }

    private void startWhichActivity(CategoryInfo bean, int type, int percent) {
        switch (type) {
            case AD_TYPE:
                // An empty ad URL returns without posting anything, although the header's click
                // event has already been logged.
                if (TextUtils.isEmpty(bean.advUrl)) {
                    return;
                }
                // wap跳转
                Intent intent = new Intent();
                intent.putExtra("url", bean.advUrl);
                DalsazaIntent dalsazaIntent = new DalsazaIntent(
                        CategoryVerticalFragment.class.getName(), intent,
                        bean.advUrl);
                // The task is keyed "WAP_MANAGER" and posted under that same key, so whichever
                // handler subscribes to it opens the URL held in the intent's "url" extra.
                WapParams wapParams = new WapParams("WAP_MANAGER", "openWap", mActivity, null);
                wapParams.setDalsazaIntent(dalsazaIntent);
                EventSubBus.getInstance().postTask("WAP_MANAGER", wapParams);

                break;
        }
    }
    /**
     * Stores the code that the ad and brand click events log under key "26"; until this is called,
     * that value is null.
     */
    public void setTitleCode(String titleCode){
        this.mTitleCode = titleCode;
    }
}
