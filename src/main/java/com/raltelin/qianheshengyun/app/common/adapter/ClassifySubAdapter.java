/*
 * Builds the right-hand pane of a category screen for one selected category: up to three rows, an
 * ad banner, a grid of sub-categories and a grid of brands, always in that order and each present
 * only when enabled or non-empty. The rows come from the category passed to setSelectClassifySub,
 * not from the list given to the constructor, so getCount and getItemViewType both read
 * mClassifySub and must agree on the same layout. Each grid row gets a new child adapter over that
 * category's scs or brands list. Every tap is recorded through RecordAgent before
 * startWhichActivity opens a web page or the search screen.
 */
package com.raltelin.qianheshengyun.app.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.BaseFrameAdapter;
import com.raltelin.library.params.WapParams;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.GridViewUtils;
import com.raltelin.qianheshengyun.app.entity.SellerCategorySeInfo;
import com.raltelin.qianheshengyun.app.module.search.SearchActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifySubAdapter extends BaseFrameAdapter<SellerCategorySeInfo> {

    private Context mContext;

    private final int AD_TYPE = 0;//广告位类型

    private final int NORMAL_TYPE = 1;//中间分类类型

    private final int BRAND_TYPE = 2;//品牌类型

    private final int ITEM_TYPE_COUNT = 3;//类型总数

    /**
     * Usable pane width in pixels: the window width minus a third of it, minus 20dp. It is
     * computed once in the constructor and does not follow later window size changes.
     */
    private int width;

    /**
     * The category whose ad, sub-categories and brands are shown. getCount, getItemViewType and
     * the click handlers all dereference it, so it must be set to a non-null value before the list
     * is laid out.
     */
    private SellerCategorySeInfo mClassifySub;

    /**
     * Replaced with a new instance each time a brand row is bound; only the latest one is kept.
     */
    private ClassifySubBrandAdapter mBrandAdapter;

    /**
     * Replaced with a new instance each time a sub-category row is bound.
     */
    private ClassifySubNormalAdapter mNormalAdapter;

    //是否显示广告位
    private boolean isHaveAD = true;

    public ClassifySubAdapter(Context context, List<SellerCategorySeInfo> list) {
        super(context, list);
        this.mContext = context;
        // With a 1080 px window and 20dp taken as 60 px, width is 1080 - 360 - 60 = 660.
        width = DeviceUtil.getWindowWidth(mContext) - DeviceUtil.getWindowWidth(context) / 3 - DensityUtil.dip2px(getContext(), 20f);
    }

    /**
     * Only stores the reference; nothing is redrawn here, so the list must be notified before the
     * new category shows.
     */
    public void setSelectClassifySub(SellerCategorySeInfo selectClassifySub) {
        this.mClassifySub = selectClassifySub;
    }

    /**
     * Only flips the flag; the row count and row types change on the next layout pass.
     */
    public void resetIsHaveAD(boolean isHaveAD) {
        this.isHaveAD = isHaveAD;
    }

    @Override
    public int getCount() {
        // The branches give one row per present section: one for the ad when isHaveAD is true, one
        // for a non-empty scs, one for a non-empty brands. For example, ad on, no brands and three
        // sub-categories gives 2, and ad off with both lists empty gives 0.
        int count;
        if (isHaveAD && mClassifySub.brands.size() != 0 && mClassifySub.scs.size() != 0) {
            count = 3;
        } else if (isHaveAD && mClassifySub.brands.size() == 0 && mClassifySub.scs.size() != 0) {
            count = 2;
        } else if (isHaveAD && mClassifySub.brands.size() != 0 && mClassifySub.scs.size() == 0) {
            count = 2;
        } else if (!isHaveAD && mClassifySub.brands.size() != 0 && mClassifySub.scs.size() != 0) {
            count = 2;
        } else if (isHaveAD || mClassifySub.brands.size() == 0 || mClassifySub.scs.size() == 0) {
            if (isHaveAD || mClassifySub.brands.size() != 0 || mClassifySub.scs.size() != 0) {
                count = 1;
            } else {
                count = 0;
            }
        } else {
            count = 2;
        }
        return count;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay 3 because getItemViewType returns 0, 1 or 2, and the adapter contract needs
        // every type to be below this count for view recycling.
        return ITEM_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps a position to its section, skipping absent sections in the fixed order ad, normal,
        // brand. With the ad off, scs empty and brands present, position 0 is BRAND_TYPE. With the
        // ad on and scs empty, position 1 is BRAND_TYPE. Positions from 2 on can only be the brand
        // row, which exists only when all three sections are present.
        int type = 0;
        if (position == 0) {
            if (isHaveAD) {
                type = AD_TYPE;
            } else if (!isHaveAD && mClassifySub.scs.size() != 0) {
                type = NORMAL_TYPE;
            } else if (!isHaveAD && mClassifySub.brands.size() != 0) {
                type = BRAND_TYPE;
            } else {
                // Reached only when no section is present, where getCount is 0 and no row asks for
                // a type.
                type = AD_TYPE;
            }
        } else if (position == 1) {
            if (isHaveAD && mClassifySub.scs.size() == 0) {
                type = BRAND_TYPE;
            } else if (!isHaveAD && mClassifySub.scs.size() != 0 && mClassifySub.brands.size() != 0) {
                type = BRAND_TYPE;
            } else if (isHaveAD) {
                type = NORMAL_TYPE;
            } else {
                // Reached only with the ad off and at most one section present, where getCount is
                // at most 1, so position 1 is not requested.
                type = AD_TYPE;
            }
        } else {
            type = BRAND_TYPE;
        }
        return type;
    }

    @Override
    protected View onViewCreate(int position, LayoutInflater inflater, ViewGroup root) {
        // Views are inflated per type, so recycling depends on getItemViewType giving the same
        // answer here and in onViewAttach for a position.
        int type = getItemViewType(position);
        View layout = null;
        switch (type) {
            case AD_TYPE:
                layout = inflater.inflate(R.layout.item_classify_sub_ad, root, false);
                ImageView iv_ad = ViewHolder.get(layout, R.id.iv_ad);
                // The banner keeps a 750:218 aspect ratio of the pane width; for a width of 660
                // its height is 660 * 218 / 750 = 191 px after integer division.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width * 218 / 750);
                iv_ad.setLayoutParams(layoutParams);
                break;
            case NORMAL_TYPE:
                layout = inflater.inflate(R.layout.item_classify_sub_normal,
                        root, false);
                break;
            case BRAND_TYPE:
                layout = inflater.inflate(R.layout.item_classify_sub_brand_gv, root, false);
                break;
        }
        return layout;
    }

    @Override
    protected void onViewAttach(int position, SellerCategorySeInfo data, View view) {
        // Listeners and child adapters are set on every bind, because a recycled row view may have
        // shown an earlier category.
        int type = getItemViewType(position);
        switch (type) {
            case AD_TYPE://点击广告区域
                ImageView iv_ad = ViewHolder.get(view, R.id.iv_ad);
                iv_ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> map = new HashMap<String, String>();
                        // The ad slot is always reported as slot 1. The map also carries the
                        // category code and ad URL under numeric string keys for event 1379.
                        map.put("20", 1 + "");
                        map.put("26", mClassifySub.categoryCode);
                        map.put("25", mClassifySub.advUrl);
                        RecordAgent.onEvent(mContext, "1379", map);
                        // Type 0 equals AD_TYPE, so this opens the ad URL; -1 is passed because
                        // that branch never indexes a list.
                        startWhichActivity(mClassifySub, 0, -1);
                    }
                });
                // Falls back to the loading placeholder when no category is selected. The cast
                // means this adapter must be built with an Activity context.
                if (mClassifySub != null)
                    ImageLoadManager.getInstance().getFrame().loadImage((Activity) mContext, mClassifySub.advPic,
                            iv_ad, R.drawable.bg_loading_index);
                else
                    iv_ad.setImageResource(R.drawable.bg_loading_index);
                break;
            case NORMAL_TYPE://中间分类
                GridView gv_normal = ViewHolder.get(view, R.id.gv_normal);
                gv_normal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Map<String, String> map = new HashMap<String, String>();
                        // GridView positions start at 0, so one is added to report a 1-based slot;
                        // the same position indexes scs to get the tapped sub-category's code.
                        map.put("20", (position + 1) + "");
                        map.put("26", mClassifySub.categoryCode);
                        map.put("25", mClassifySub.scs.get(position).categoryCode);
                        RecordAgent.onEvent(mContext, "1380", map);
                        startWhichActivity(mClassifySub, 1, position);
                    }
                });
                // The new child adapter wraps the current category's scs list.
                // notifyDataSetChanged right after setAdapter makes the grid draw from it.
                mNormalAdapter = new ClassifySubNormalAdapter(mContext, mClassifySub.scs);
                gv_normal.setAdapter(mNormalAdapter);
                mNormalAdapter.notifyDataSetChanged();
                GridViewUtils.setGridViewHeightBasedOnChildren(gv_normal);
                break;
            case BRAND_TYPE://品牌
                GridView gv_brand = ViewHolder.get(view, R.id.gv_grand);
                gv_brand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("20", (position + 1) + "");
                        map.put("26", mClassifySub.categoryCode);
                        // brands is indexed by the grid position, which matches because the brand
                        // grid's adapter is built over this same list.
                        map.put("25", mClassifySub.brands.get(position).brandCode);
                        RecordAgent.onEvent(mContext, "1381", map);
                        startWhichActivity(mClassifySub, 2, position);
                    }
                });
                mBrandAdapter = new ClassifySubBrandAdapter(mContext, mClassifySub.brands);
                gv_brand.setAdapter(mBrandAdapter);
                mBrandAdapter.notifyDataSetChanged();
                GridViewUtils.setGridViewHeightBasedOnChildren(gv_brand);
                break;
        }
    }

    /**
     * The type argument reuses the view-type constants. 0 opens the ad URL through the WAP event
     * bus, while 1 and 2 open SearchActivity for a sub-category name or a brand name. position
     * indexes scs or brands and is ignored for the ad.
     */
    private void startWhichActivity(SellerCategorySeInfo classifySub, int type, int position) {
        Intent intent;
        DalsazaIntent dalsazaIntent;
        switch (type) {
            case AD_TYPE:
                // A null or empty ad URL makes the ad tap do nothing beyond the tracking already
                // recorded.
                if (TextUtils.isEmpty(classifySub.advUrl))
                    return;
                intent = new Intent();
                intent.putExtra("url", classifySub.advUrl);
                dalsazaIntent = new DalsazaIntent(ClassifySubAdapter.class.getName(), intent, classifySub.advUrl);
                WapParams wapParams = new WapParams("WAP_MANAGER", "openWap", mContext, null);
                wapParams.setDalsazaIntent(dalsazaIntent);
                // The page is opened indirectly: a task named WAP_MANAGER is posted on EventSubBus
                // carrying the intent with the URL and the openWap action.
                EventSubBus.getInstance().postTask("WAP_MANAGER", wapParams);
                break;
            case NORMAL_TYPE:
                intent = new Intent(mContext, SearchActivity.class);
                intent.putExtra("searchkey", classifySub.scs.get(position).categoryName);
                intent.putExtra("categoryOrBrand", "category");
                // The search screen gets the name as searchkey and "category" as categoryOrBrand;
                // the path tag is "category/" followed by the same name.
                dalsazaIntent = new DalsazaIntent(ClassifySubAdapter.class.getName(), intent, "category/" + classifySub.scs.get(position).categoryName);
                IntentBus.getInstance().startActivity(mContext, dalsazaIntent);
                break;
            case BRAND_TYPE:
                intent = new Intent(mContext, SearchActivity.class);
                // Brands are searched by brandZNName and marked "brand", with a "brand/" path tag.
                intent.putExtra("searchkey", classifySub.brands.get(position).brandZNName);
                intent.putExtra("categoryOrBrand", "brand");
                dalsazaIntent = new DalsazaIntent(ClassifySubAdapter.class.getName(), intent, "brand/" + classifySub.brands.get(position).brandZNName);
                IntentBus.getInstance().startActivity(mContext, dalsazaIntent);
                break;
        }
    }
}
