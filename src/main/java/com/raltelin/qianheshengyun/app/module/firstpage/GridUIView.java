/*
 * Builds a grid of product tiles for one home-page block. initUI splits a list of row entries into
 * horizontal LinearLayouts of widthRate tiles each and appends them to the container inflated from
 * home_block_layout. Each tile's width is an equal share of the window width. Its square picture
 * is narrowed by 20dp per column and centred inside the tile. The tile layout depends on engText,
 * which must equal the class name of either the three-per-row or the two-per-row group type. A tap
 * on a tile is forwarded to the listener set through setListener, with the entry and its list
 * index.
 */
package com.raltelin.qianheshengyun.app.module.firstpage;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.CornerLableUtil;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtils;
import com.raltelin.qianheshengyun.app.common.util.GlideRoundTransform;
import com.raltelin.qianheshengyun.app.common.util.TextImgRankUtils;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.entity.HomeGoodsEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.group.ModelThreeCommoditiesEachRow;
import com.raltelin.qianheshengyun.app.module.firstpage.group.ModelTwoCommoditiesEachRow;

import java.util.List;

/**
 * Description  绘制界面中类型的控件
 */
public class GridUIView extends RelativeLayout {
    /**
     * Host activity taken from the constructor's context; used for inflation, sizing, image
     * loading and label drawing.
     */
    private Activity mActivity;
    protected LinearLayout mLayoutAll;
    /**
     * One horizontal row layout per grid row, filled by initUI before the rows are added to
     * mLayoutAll.
     */
    protected View[] mViews;
    /**
     * Window width in pixels, read once in init; tile sizes are derived from it again on every
     * initUI call.
     */
    private int windowWidth;
    private int itemWidth = 0;
    private int picWidth = 0;
    /**
     * Read at click time, so it may be set before or after initUI; while it is null, taps do
     * nothing.
     */
    private onItemClickListener mOnItemClickListener;

    public GridUIView(Context context) {
        super(context);
        // The context is cast to Activity, so building this view from any other kind of context
        // throws ClassCastException.
        mActivity = (Activity) context;
        init();
    }

    public GridUIView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mActivity = (Activity) context;
        init();
    }

    public GridUIView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mActivity = (Activity) context;
        init();
    }

    protected void init() {
        // Must run before initUI, which divides this width among the tiles.
        windowWidth = DeviceUtils.getWindowWidth(mActivity);
        // Inflates the block layout with this view as parent, so layout_block can be found inside
        // it on the next line.
        inflate(mActivity, R.layout.home_block_layout, this);
        mLayoutAll = (LinearLayout) this.findViewById(R.id.layout_block);
    }

    /**
     * Each call appends new rows to mLayoutAll and does not remove earlier ones. A widthRate of
     * zero throws ArithmeticException at the first division.
     */
    public void initUI(List<HomeRowContentEntity> list, int widthRate, String engText, final GroupAdapterHomeFragment fragment) {
        final int size = list.size();
        // For example, a 1080px window and widthRate 3 give an itemWidth of 360.
        itemWidth = windowWidth / widthRate;//测量window的宽X度/控件拆分数目结果
        // Subtracts 20dp per column before dividing. At density 3 this is (1080 - 180) / 3 = 300,
        // so each picture is 300px square inside a 360px tile.
        picWidth = (windowWidth - DensityUtil.dip2px(mActivity, 20 * widthRate)) / widthRate;//测量window的宽度/控件拆分数目为控件时的宽度
        // For an empty list the widths are still updated, but no rows are built and mViews keeps
        // its previous value.
        if (size == 0) {
            return;
        }
        // Integer division plus one. For example, 7 entries at 3 per row give 3 rows, and the last
        // row holds only index 6.
        int rows = size / widthRate + 1;//控件行数
        mViews = new View[rows];
        for (int i = 0; i < rows; i++) {
            LinearLayout layout = new LinearLayout(mActivity);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            int begin = i * widthRate;
            // Row i takes indices from i*widthRate up to, but not past, size. With 7 entries and 3
            // per row, row 2 stops at 7.
            int end = (i + 1) * widthRate > size ? size : (i + 1) * widthRate;
            for (int j = begin; j < end; j++) {
                // The index and entry are copied into finals so the click listener below captures
                // this tile's values.
                final int position = j;
                final HomeRowContentEntity itemEntity = list.get(j);
                //三张图一行
                if (engText.equals((ModelThreeCommoditiesEachRow.class.getName()))) {
                    View view = View.inflate(mActivity, R.layout.item_model_commodities, null);
                    //商品图
                    ImageView picIv = (ImageView) view.findViewById(R.id.item_model_commodities_image);
                    //表情图标
                    ImageView iv_indicator = (ImageView) view.findViewById(R.id.iv_indicator);
                    //折扣
                    TextView distText = (TextView) view.findViewById(R.id.item_model_commodities_discount);
                    //商品名
                    TextView nameText = (TextView) view.findViewById(R.id.item_model_commodities_name);
                    RelativeLayout rl_icon = (RelativeLayout) view.findViewById(R.id.rl_icon);
                    //售价
                    PriceTextView priceText = (PriceTextView) view.findViewById(R.id.item_model_commodities_price);
                    //市场价
                    PriceTextView item_marketPrice = (PriceTextView) view.findViewById(R.id.item_marketPrice);
                    LinearLayout ll_label = (LinearLayout) view.findViewById(R.id.ll_label);
                    RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(picWidth, picWidth);
                    // Shifts the picture right by half the spare tile width so it sits centred;
                    // with the figures above the margin is (360 - 300) / 2 = 30px.
                    para.setMargins((itemWidth - picWidth) / 2, 0, 0, 0);
                    picIv.setLayoutParams(para);
                    if (list != null && size > 0 && itemEntity != null) {
                        HomeGoodsEntity productInfo = itemEntity.getProductInfo();
                        if (productInfo != null) {
                            // Glide loads the main picture with a rounded transform of radius 8,
                            // using the same loading drawable as both placeholder and error image.
                            Glide.with(fragment)
                                    .load(productInfo.getMainpicUrl())
                                    .transform(new GlideRoundTransform(mActivity, 8))
                                    .placeholder(R.drawable.bg_loading_index)
                                    .error(R.drawable.bg_loading_index)
                                    .into(picIv);
                            nameText.setText(productInfo.getProductName());
                            priceText.setPriceText(productInfo.getSellPrice(), DensityUtil.dip2px(getContext(), 12), DensityUtil.dip2px(getContext(), 16), DensityUtil.dip2px(getContext(), 16), false);
                            String markPrice = productInfo.getMarkPrice();
                            // An empty or null market price hides its view with GONE, so it takes
                            // no space in the tile.
                            if (!TextUtils.isEmpty(markPrice)) {
                                item_marketPrice.setVisibility(VISIBLE);
                                item_marketPrice.setPriceText(markPrice, DensityUtil.dip2px(getContext(), 14), DensityUtil.dip2px(getContext(), 14), DensityUtil.dip2px(getContext(), 14), true);
                            } else {
                                item_marketPrice.setVisibility(GONE);
                            }
                            // Measuring with a zero spec (MeasureSpec.UNSPECIFIED) gives rl_icon a
                            // measured size before layout. That width and height are passed to
                            // CornerLableUtil as the label area.
                            rl_icon.measure(0, 0);
                            CornerLableUtil.setColumnLabels((Activity) getContext(), productInfo.getLabelsInfo(), ll_label, iv_indicator, rl_icon.getMeasuredWidth(), rl_icon.getMeasuredHeight());

                        }
                    }


                    // The tile is itemWidth wide, so widthRate tiles span the window width across
                    // the row.
                    view.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, RelativeLayout.LayoutParams.WRAP_CONTENT));
                    layout.addView(view);
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(itemEntity, position);
                            }
                        }
                    });
                } else if (engText.equals(ModelTwoCommoditiesEachRow.class.getName())) {
                    View view = View.inflate(mActivity, R.layout.item_model_commodities, null);
                    //商品图
                    ImageView picIv = (ImageView) view.findViewById(R.id.item_model_commodities_image);
                    ImageView iv_indicator = (ImageView) view.findViewById(R.id.iv_indicator);
                    //折扣
                    TextView distText = (TextView) view.findViewById(R.id.item_model_commodities_discount);
                    //商品名
                    TextView nameText = (TextView) view.findViewById(R.id.item_model_commodities_name);
                    //售价
                    PriceTextView priceText = (PriceTextView) view.findViewById(R.id.item_model_commodities_price);
                    LinearLayout ll_label = (LinearLayout) view.findViewById(R.id.ll_label);
                    PriceTextView item_marketPrice = (PriceTextView) view.findViewById(R.id.item_marketPrice);
                    RelativeLayout rl_icon = (RelativeLayout) view.findViewById(R.id.rl_icon);
                    RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(picWidth, picWidth);
                    para.setMargins((itemWidth - picWidth) / 2, 0, 0, 0);
                    picIv.setLayoutParams(para);
                    if (list != null && size > 0 && itemEntity != null) {
                        HomeGoodsEntity productInfo = itemEntity.getProductInfo();
                        if (productInfo != null) {
                            Glide.with(fragment)
                                    .load(productInfo.getMainpicUrl())
                                    .transform(new GlideRoundTransform(mActivity, 8))
                                    .placeholder(R.drawable.bg_loading_index)
                                    .error(R.drawable.bg_loading_index)
                                    .into(picIv);
                            // With a non-empty classify tag, TextImgRankUtils fills nameText from
                            // the tag and the product name; otherwise the name is set as plain
                            // text.
                            if (!TextUtils.isEmpty(productInfo.getProClassifyTag())) {
                                TextImgRankUtils textImgRankUtils = new TextImgRankUtils();
                                textImgRankUtils.loadLableImage(mActivity, productInfo.getProClassifyTag(), productInfo.getProductName(), nameText);
                            } else {
                                nameText.setText(productInfo.getProductName());
                            }
                            priceText.setPriceText(productInfo.getSellPrice(), DensityUtil.dip2px(getContext(), 12), DensityUtil.dip2px(getContext(), 16), DensityUtil.dip2px(getContext(), 16), false);
                            priceText.setPriceText(productInfo.getSellPrice(), DensityUtil.dip2px(getContext(), 12), DensityUtil.dip2px(getContext(), 16), DensityUtil.dip2px(getContext(), 16), false);
                            String markPrice = productInfo.getMarkPrice();
                            if (!TextUtils.isEmpty(markPrice)) {
                                item_marketPrice.setVisibility(VISIBLE);
                                item_marketPrice.setPriceText(markPrice, DensityUtil.dip2px(getContext(), 14), DensityUtil.dip2px(getContext(), 14), DensityUtil.dip2px(getContext(), 14), true);
                            } else {
                                item_marketPrice.setVisibility(GONE);
                            }
                            rl_icon.measure(0, 0);
                            CornerLableUtil.setColumnLabels((Activity) getContext(), productInfo.getLabelsInfo(), ll_label, iv_indicator, rl_icon.getMeasuredWidth(), rl_icon.getMeasuredHeight());

                        }
                    }


                    view.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, RelativeLayout.LayoutParams.WRAP_CONTENT));
                    layout.addView(view);
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(itemEntity, position);
                            }
                        }
                    });
                }
            }

            // The row is stored even when engText matched neither group type and the row has no
            // tiles.
            mViews[i] = layout;
        }

        // Rows are added to mLayoutAll in list order, only after all of them have been built.
        for (int i = 0; i < mViews.length; i++) {
            mLayoutAll.addView(mViews[i]);
            if (engText.equals(ModelThreeCommoditiesEachRow.class.getName())) {
            } else if (engText.equals(ModelTwoCommoditiesEachRow.class.getName())) {
            }
        }
    }

    /**
     * 绘制一条线
     */
    private View setLine(int width, int height) {
        // Returns a width-by-height view filled with the line_bg colour, for use as a divider
        // line.
        View lineH = new View(mActivity);
        lineH.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        lineH.setBackgroundColor(mActivity.getResources().getColor(R.color.line_bg));
        return lineH;
    }




    /**
     * Replaces any earlier listener; passing null stops click callbacks.
     */
    public void setListener(onItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Callback that receives the tapped entry and its index in the list given to initUI.
     */
    public interface onItemClickListener {
        void onItemClick(HomeRowContentEntity itemEntity, int position);
    }
}
