package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.raltelin.library.guide.ScreenUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.CornerLableUtil;
import com.raltelin.qianheshengyun.app.common.util.GlideRoundTransform;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.common.view.VerticalPager;
import com.raltelin.qianheshengyun.app.common.view.autoviewpager.AutoScrollViewPager;
import com.raltelin.qianheshengyun.app.common.view.danmu.DanmakuItem;
import com.raltelin.qianheshengyun.app.common.view.danmu.IDanmakuItem;
import com.raltelin.qianheshengyun.app.entity.HomeGoodsEntity;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.FloatingLayerActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupAdapterHomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.BaseViewPagerAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.ClipViewPager;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.TvOnlineAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity.BuyerShowEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.group.ModelBuyerShowNavigationTwo;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;

public class RefreshHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Supplies the navigation name or remark for every tracking call in this adapter.
     */
    private HomeNavListBeanEntity                             homeNavListBean;
    private GroupAdapterHomeFragment groupAdapterHomeFragment;
    /**
     * Starting page for the group-buy pager before any saved index is applied.
     */
    int                         oldPosition         = 0;

    private void setPriceLabe(HomeGoodsEntity mGoodsEntity, PriceTextView mTvPrice) {
        // A show type matching none of the cases leaves the price view exactly as it was,
        // including its visibility and background from earlier use.
        switch (mGoodsEntity.getRt_showType()) {
            case "4497471600830001":// 无显示
                mTvPrice.setVisibility(View.GONE);
                break;
            case "4497471600830002":// 促销
                mTvPrice.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                // The right padding of 18dp keeps end-aligned text clear of the edge of the
                // promotion background.
                mTvPrice.setPadding(0, 0, DensityUtil.dip2px(mContext, 18), 0);
                mTvPrice.setBackgroundResource(R.drawable.bg_panic_buying);
                mTvPrice.setPriceText(mGoodsEntity.getSellPrice(), DensityUtil.dip2px(mContext, 8), DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 12), false);
                mTvPrice.setVisibility(View.VISIBLE);
                break;
            case "4497471600830003":// 名称
                mTvPrice.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                mTvPrice.setPadding(0, 0, 0, 0);
                mTvPrice.setBackgroundResource(R.drawable.bg_not_panic_buying);
                String productName = mGoodsEntity.getProductName();
                // At most the first four characters of the name. Math.min keeps shorter names from
                // overflowing the substring bounds.
                mTvPrice.setTextViewContent(productName.substring(0, Math.min(4, productName.length())));
                mTvPrice.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 弹幕设置
     */
    private List<IDanmakuItem> initItems(int hl, String content) {
        List<IDanmakuItem> items = new ArrayList<IDanmakuItem>();
        // mContext must be an Activity here; any other Context fails this cast.
        WindowManager windowManager = ((Activity) mContext).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // The display's refresh rate, truncated to an integer.
        int refreshCulle = (int) display.getRefreshRate();   //实际刷新频率
        // Speed is scaled against a 60 Hz baseline: at 120 Hz the ratio is 0.5 and the speed
        // factor 0.35, at 60 Hz it stays 0.7.
        float ratio = (float) baseRefreshRate / refreshCulle;
        // 200 identical items carrying the same content and hl value.
        for (int i = 0; i < 200; i++) {
            IDanmakuItem item;
            item = new DanmakuItem(mContext, content, hl);
            item.setTextSize(14);
            item.setSpeedFactor(0.7f * ratio);
            item.setTextColor(R.color.text_color_333333);
            items.add(item);
        }
        return items;
    }

    int                                                      baseRefreshRate = 60;
    ModelBuyerShowNavigationTwo.CallBackRefreshListner callBackRefreshListner;
    private Context mContext;

    public void setRefreshListener(ModelBuyerShowNavigationTwo.CallBackRefreshListner callBackRefreshListner) {
        this.callBackRefreshListner = callBackRefreshListner;
    }

    /**
     * 添加轮播数据
     */
    private void showViewFlipper(final List<BuyerShowEntity> list, final ViewFlipper mViewFlipper) {
        for (int i = 0; i < list.size(); i++) {
            View view = View.inflate(mContext, R.layout.buyershow_navigation_one_layout,
                    null);
            ImageView iv_goods = (ImageView) view.findViewById(R.id.iv_goods);
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            Glide.with(AppApplication.instance)
                    .load(list.get(i).getProdPicUrl())
                    .placeholder(R.drawable.icon_groupbuying_product_bg)
                    .error(R.drawable.icon_groupbuying_product_bg)
                    .centerCrop()
                    .transform(new GlideRoundTransform(AppApplication.instance, 5))
                    .into(iv_goods);
            tv_content.setText(list.get(i).getOrderAssessment());
            mViewFlipper.addView(view);
        }
    }

    /**
     * The most recently selected group-buy page, already folded to a dot index. It is shared by
     * every group-buy row this adapter builds.
     */
    int    oldPositionGroupBuy = 0;
    private void createScrollView(final BaseViewPagerAdapter baseViewPagerAdapter, final int parentPos, final int pos, final List<HomeRowContentEntity> mHomeRowContentEntities, final HomeModelEntity homeModelEntity, final List<View> viewList) {
        View view = View.inflate(mContext, R.layout.item_group_buying_free,
                null);
        LinearLayout ll_goods = (LinearLayout) view.findViewById(R.id.ll_goods);
        for (int i = 0; i < mHomeRowContentEntities.size(); i++) {
            /**
             * 获取item布局文件的view
             */
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_group_buying_free_goods, ll_goods, false);
            ImageView iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            PriceTextView tv_sellPrice = (PriceTextView) itemView.findViewById(R.id.tv_sellPrice);
            PriceTextView ll_marketPrice = (PriceTextView) itemView.findViewById(R.id.ll_marketPrice);
            LinearLayout ll_root_auto_video = (LinearLayout) itemView.findViewById(R.id.ll_root_auto_video);
            RelativeLayout rl_icon = (RelativeLayout) itemView.findViewById(R.id.rl_icon);
            LinearLayout ll_label = (LinearLayout) itemView.findViewById(R.id.ll_label);
            ImageView iv_indicator = (ImageView) itemView.findViewById(R.id.iv_indicator);
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) ll_root_auto_video.getLayoutParams();//取控件当前的布局参数
            // The name says height, but this is the screen width. Each goods cell gets a quarter
            // of it, so four cells fill one page.
            int screeHeight = ScreenUtils.getScreenWidth(mContext);//屏幕宽度
            param.width = screeHeight / 4;//宽度设置为屏幕的四分之一
            ll_root_auto_video.setLayoutParams(param);

            HomeRowContentEntity homeRowContentEntity = mHomeRowContentEntities.get(i);
            // Measured with unspecified specs before layout so the label helper gets the icon
            // area's natural size. Without this, both sizes would still be 0.
            rl_icon.measure(0, 0); // 手动调用

            int width = rl_icon.getMeasuredWidth();   // 获取宽度
            int height = rl_icon.getMeasuredHeight();  //获取高度
            CornerLableUtil.setColumnLabels((Activity) mContext, homeRowContentEntity.getLabelsInfo(), ll_label, iv_indicator, width, height);
            Glide.with(groupAdapterHomeFragment.getActivity())
                    .load(homeRowContentEntity.getProductInfo().getMainpicUrl())
                    .transform(new GlideRoundTransform(mContext, 5))
                    .into(iv_pic);
            ll_marketPrice.setPriceText(homeRowContentEntity.getProductInfo().getMarkPrice(),
                    DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 12), true);
            tv_sellPrice.setPriceText(homeRowContentEntity.getProductInfo().getSellPrice(),
                    DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 12), false);
            // The cell joins the row before its click handler is set. The whole page view is added
            // to viewList only after every cell is built.
            ll_goods.addView(itemView);
            int finalI = i;
            ll_root_auto_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The rank assumes four goods per page: page index 1, item index 2 gives 1*4+2
                    // = 6. It reads oldPositionGroupBuy at click time, not at build time.
                    upLoadFZResourceClick(homeModelEntity, parentPos, oldPositionGroupBuy * 4 + finalI, false);
                    Intent intent = new Intent(mContext, BaseProductDetailActivity.class);
                    intent.putExtra("goodsNum", homeRowContentEntity.getProductInfo().getProductCode());//商品ID
                    mContext.startActivity(intent);
                }
            });
        }
        viewList.add(view);
        // The pager adapter must be told a page was appended, or it will not show it.
        baseViewPagerAdapter.notifyDataSetChanged();
    }

    private void initPagerInfoGroupBuyFree(AutoScrollViewPager autoScrollViewPager, final BaseViewPagerAdapter baseViewPagerAdapter,
                                           final LinearLayout mViewPageIntercepet, final int oldPositionList) {
        autoScrollViewPager.setAdapter(baseViewPagerAdapter);
        autoScrollViewPager.setCurrentItem(oldPosition);
        // A saved page index above 1 is scaled by 100 to start deep inside the looping range.
        // Indices 0 and 1 keep the start set from oldPosition.
        if (oldPositionList > 1) {
            autoScrollViewPager.setCurrentItem(oldPositionList * 100);
        }
        autoScrollViewPager.setInterval(5000L);
        autoScrollViewPager.setStopScrollWhenTouch(false);
        autoScrollViewPager.startAutoScroll();
        autoScrollViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override

            public void onPageSelected(int position) {
                if (mViewPageIntercepet.getChildCount() > 0) {
                    // Pager positions grow without bound, so they are folded onto the indicator
                    // dots. Example: 3 dots and position 301 gives dot 1. With no dots, nothing
                    // changes and oldPositionGroupBuy keeps its last value.
                    int newPosition = position % mViewPageIntercepet.getChildCount();
                    //取得实际位置
                    for (int i = 0; i < mViewPageIntercepet.getChildCount(); i++) {
                        if (i == newPosition) {
                            // The current page is remembered here because the item clicks built in
                            // createScrollView use it to compute the global rank.
                            oldPositionGroupBuy = newPosition;
                            mViewPageIntercepet.getChildAt(i).setBackgroundResource(R.drawable.details_rec);
                        } else {
                            mViewPageIntercepet.getChildAt(i).setBackgroundResource(R.drawable.details_circle);
                        }
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * 轮播数据
     */
    private void setPagerData(final int parentPosition, final HomeModelEntity homeModelEntity, final ClipViewPager pager,
                              final int pageIndex, final Map<Integer, Boolean> isAddMap) {
        final TvOnlineAdapter tVOnlineAdapter = new TvOnlineAdapter(mContext, homeNavListBean, parentPosition, homeModelEntity, groupAdapterHomeFragment);
        tVOnlineAdapter.addAll(homeModelEntity.getContentList(), homeModelEntity.getSysTime());
        pager.setAdapter(tVOnlineAdapter);
        tVOnlineAdapter.setOnItemClick(new TvOnlineAdapter.OnItemClick() {
            @Override
            public void setOnItemClickListener(int pos, HomeRowContentEntity rowContentEntity) {
                upLoadFZResourceClick(homeModelEntity, parentPosition, pos, false);
            }
        });
        // Index of the first programme that is currently live, or 0 when none is.
        int currentpostion = getCurrentPosition(homeModelEntity.getContentList(), tVOnlineAdapter);
        // The start item is pushed 20 full rounds past zero so the pager can be swiped backwards
        // as well as forwards. The position still maps to the live programme modulo the list size:
        // 5 items with item 2 live gives 5*20+2 = 102, and 102 % 5 = 2. When nothing is live, or
        // item 0 is live, it starts at size*20, which is item 0.
        if (currentpostion != 0) {//找到需要直播的地方x20
            currentpostion = homeModelEntity.getContentList().size() * 20 + currentpostion;
        } else {//找到想要的*20

            currentpostion = homeModelEntity.getContentList().size() * 20;
        }
        pager.setCurrentItem(currentpostion);

        pager.setPageMargin(mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_global_space10));
        // Keeps up to three pages each side alive, so neighbouring cards shown in the clipped
        // margins stay rendered.
        pager.setOffscreenPageLimit(3);
        // Records that this row's pager is already filled, keyed by its position in the parent
        // list.
        isAddMap.put(parentPosition, true);
    }


    private int getCurrentPosition(List<HomeRowContentEntity> list, TvOnlineAdapter adapter) {
        int currentPosition = 0;
        // The first live programme wins; later live ones are ignored. An empty list returns 0.
        for (int i = 0; i < list.size(); i++) {
            if (adapter.getTVType(list.get(i).getStartTime(), list.get(i).getEndTime()) == 2) {//正在直播
                currentPosition = i;
                break;
            }
        }
        return currentPosition;
    }


    private void addChildView(final HomeRowContentEntity mHomeRowContentEntity, final int position,
                              final HomeModelEntity mHomeModelEntity, final int parentPosition, VerticalPager page, View doAddShow) {
        View contentView = View.inflate(mContext, R.layout.notification_fragment, null);
        TextView tv = (TextView) contentView.findViewById(R.id.notification_fragment_title);
        View line = contentView.findViewById(R.id.line_notification);
        ImageView iv = (ImageView) contentView.findViewById(R.id.notification_fragment_button);
        // The extra margins are applied only when doAddShow is visible. Otherwise the layout's own
        // margins stay.
        if (doAddShow.getVisibility() == View.VISIBLE) {//动态设置避免标题左移
            ViewUtil.setMargins(iv, 15, 0, 0, 15);
            ViewUtil.setMargins(line, 15, 0, 24, 15);
            ViewUtil.setMargins(tv, 0, 0, 0, 15);
        }
        tv.setText(mHomeRowContentEntity.getTitle());
        ImageLoadManager.getInstance().getFrame().loadImage(groupAdapterHomeFragment, mHomeRowContentEntity.getPicture(), iv, R.drawable.bg_loading_index);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHomeRowContentEntity != null) {
                    if (mHomeRowContentEntity.getShowmoreLinktype().equals("4497471600020005")) {//悬浮
                        Intent i = new Intent(mContext, FloatingLayerActivity.class);
                        i.putExtra(HomeRowContentEntity.class.getName(), mHomeRowContentEntity);
                        mContext.startActivity(i);
                    } else {
                        HomePageSectionView.setNextPageInfo(mHomeRowContentEntity, mContext, null);
                    }
                }
                // Tracking runs only when the module entity is present. It still reads the row
                // entity, even though the navigation above checked that entity for null.
                if (mHomeModelEntity != null) {
                    RecordAgent.collectAgent(mContext, "1626", parentPosition, mHomeRowContentEntity.getShowmoreLinktype(), mHomeRowContentEntity.getShowmoreLinkvalue()
                            , mHomeModelEntity.getColumnType(), mHomeModelEntity.getColumnName(),
                            TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), position);
                    upLoadFZResourceClick(mHomeModelEntity, parentPosition, position, false);
                }
            }
        });
        page.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 固定四个位置的数据添加
     */
    private void setImageData(final int parentPosition, final String typeCode, final HomeModelEntity mEntity,
                              final ImageView mImageView, final HomeRowContentEntity mRowEntity, final int rank) {
        // Only pictures whose address ends in ".gif" (case-sensitive) take the animated path;
        // everything else goes through the shared image loader as a still image.
        if (mRowEntity.getPicture().endsWith(".gif")) {
            // One-element array so the anonymous target below can assign the drawable; a plain
            // local would have to be final.
            final GifDrawable[] gifFromAssets = {null};
            Glide.with(groupAdapterHomeFragment.getActivity())
                    .asGif()
                    .load(mRowEntity.getPicture())
                    .into(new CustomTarget<com.bumptech.glide.load.resource.gif.GifDrawable>() {
                              @Override
                              public void onResourceReady(com.bumptech.glide.load.resource.gif.GifDrawable resource, Transition<? super com.bumptech.glide.load.resource.gif.GifDrawable> transition) {
                                  try {
                                      // Glide's GIF is rebuilt from its raw buffer as a
                                      // pl.droidsonroids GifDrawable before display. If that
                                      // throws IOException, the ImageView keeps whatever it showed
                                      // before.
                                      gifFromAssets[0] = new GifDrawable(resource.getBuffer());
                                      mImageView.setImageDrawable(gifFromAssets[0]);
                                  } catch (IOException e) {
                                      e.printStackTrace();
                                  }
                              }

                              @Override
                              public void onLoadCleared(Drawable placeholder) {

                              }

                          }
                    );
        } else {
            ImageLoadManager.getInstance().getFrame().loadImage(mContext, mRowEntity.getPicture(), mImageView, R.drawable.bg_loading_index);
        }
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomePageSectionView.setNextPageInfo(mRowEntity, mContext, null);
                RecordAgent.collectAgent(mContext, typeCode, parentPosition, mRowEntity.getShowmoreLinktype(), mRowEntity.getShowmoreLinkvalue(), mEntity.getColumnType(),
                        mEntity.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), rank);

                String suffix;
                // Product links get the "_商品点击" suffix; every other link type gets the generic
                // "_点击".
                if (mRowEntity.getShowmoreLinktype().equals("4497471600020004")) {
                    suffix = "_商品点击";
                } else {
                    suffix = "_点击";
                }
                HashMap<String, Object> map = new ResourceClick.Builder()
                        .page_name("首页")
                        .resource_rank_name(mEntity.getColumnTypeName() + suffix)
                        .resource_name(mEntity.getColumnName())
                        .location(String.valueOf(parentPosition + 1))
                        .resource_rank(String.valueOf(rank + 1))
                        .navigation_name(TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName())
                        .resource_type(mEntity.getColumnTypeName())
                        .product_name(mRowEntity.getProductInfo().getProductName())
                        .product_id(mRowEntity.getProductInfo().getProductCode())
                        .product_present_price(mRowEntity.getProductInfo().getSellPrice())
                        .resource_id(mEntity.getColumnID())
                        .activityPnm(mRowEntity.getActivityPnm())
                        .ygActivityName(mRowEntity.getYgActivityName())
                        .url(RefreshHeaderAdapter.class.getSimpleName())
                        .buildMap();
                // The target address is attached only for this one link type.
                if (TextUtils.equals(mRowEntity.getShowmoreLinktype(), "4497471600020001")) {
                    map.put("location_url", mRowEntity.getShowmoreLinkvalue());
                }
                RecordAgent2FZ.getInstance().resourceClick(mContext, map);
                // For product links, the same map is also kept as the source-page message, so the
                // product page that opens can use it.
                if (mRowEntity.getShowmoreLinktype().equals("4497471600020004")) {
                    RecordAgent2FZ.getInstance().setFromPageResourceMsg(map);
                }
            }
        });
    }

}
