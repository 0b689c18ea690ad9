/*
 * Builds a grid of home-page items inside the inflated block layout, one horizontal LinearLayout
 * per row, laid into blockLayout top to bottom. The view must be created with an Activity, which
 * sizes each cell from the screen width. bindItems picks how many entries to show from the row
 * type, fills each cell with a tag item or a product item, and attaches a per-type click listener.
 * Product rows also get thin separators between cells and between rows.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DensityUtil;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtil;
import com.raltelin.qianheshengyun.app.common.util.ImageLoadListener;
import com.raltelin.qianheshengyun.app.common.util.ImageLoader;
import com.raltelin.qianheshengyun.app.entity.HomeGoodsEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;

import java.util.List;

public class GridUIView extends RelativeLayout {

	/**
	 * The constructors cast the supplied context to Activity, so creating this view from any other
	 * Context throws ClassCastException.
	 */
	private Activity activity;
    protected LinearLayout blockLayout;
    /**
     * Row layouts built by the last bindItems call, in display order; replaced on each call.
     */
    protected View[] rows;
    /**
     * Cell width in pixels, screenWidth divided by the column count; set in bindItems.
     */
    private int itemWidth = 0;
    private int imageSize = 0;

    /**
     * Read once in init and used for every later size calculation.
     */
    private int screenWidth;

    /**
     * Stored through setListener; the shown code does not call it itself.
     */
    OnItemClickListener listener;

    public GridUIView(Context context) {
        super(context);
        this.activity=(Activity)context;
        init();
    }

    public GridUIView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activity=(Activity)context;
        init();
    }

    public GridUIView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.activity=(Activity)context;
        init();
    }

    /**
     * Runs from every constructor after activity is set, because the screen width lookup and the
     * inflation both use it. blockLayout must exist in home_block_layout or bindItems fails on
     * addView.
     */
    protected void init() {
    	screenWidth = DeviceUtil.getScreenWidth(activity);
    	setBackgroundResource(R.color.white);
        inflate(activity, R.layout.home_block_layout, this);
        blockLayout = (LinearLayout) findViewById(R.id.layout_block);
    }

    /**
     * Adds rows to blockLayout without removing earlier ones, so each call appends. columnCount
     * must be non-zero, since both sizes below divide by it.
     */
    @SuppressLint("NewApi")
	public void bindItems(final List<HomeRowContentEntity> navEntities, int columnCount, homerow.RowType rowType) {
        int itemCount = 0;
        int rowCount = 0;
        // Product rows show only whole rows, at most two. With columnCount 4: 3 entries give 0
        // items, 5 give 4 items and 9 give 8 items. Other row types show every entry.
        if( rowType instanceof homerow.ProductRowType || rowType instanceof homerow.ProductGridRowType) {
            if(navEntities.size() < columnCount) {
                itemCount = 0;
            }else if(navEntities.size() >= columnCount && navEntities.size() < columnCount * 2) {
                itemCount = columnCount;
            }else {
                itemCount = columnCount * 2;
            }
        }else {
            itemCount = navEntities.size();
        }
        // Only compared against itemCount, so an item count of zero ends the method before any row
        // is built.
        final int row = 0;
        itemWidth=screenWidth/columnCount;
        // The image is the cell width less columnCount*20 dp spread over the columns. With
        // screenWidth 1080, columnCount 3 and dip2px returning 180, imageSize is 300 and itemWidth
        // is 360.
        imageSize=(screenWidth-DensityUtil.dip2px(activity,columnCount*20))/columnCount;

        //如果不需要显示item则直接跳出
        if(itemCount==row){
            return;
        }
        //计算行数目
        rowCount=itemCount/columnCount+1;
        //新建行对象存储行
        rows=new View[rowCount];
        // rowCount is itemCount/columnCount+1. With itemCount 6 and columnCount 3 that gives 3
        // rows, and the third gets start 6 and stop 6, so it is added with no cells.
        for (int i = 0; i < rowCount; ++i) {
            final LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            int start = columnCount * i;
            // Caps the last row at itemCount, so a partial last row holds only the remaining
            // entries.
            int stop = Math.min(columnCount * (i + 1), itemCount);
            for (int j = start; j < stop; j++) {
                final HomeRowContentEntity entity = navEntities.get(j);
                if( rowType instanceof homerow.TagRowType ) {
                    View view = View.inflate(activity, R.layout.item_goodstag, null);
                    ImageView tagIconView = (ImageView) view.findViewById(R.id.imageview_hometagico);
                    TextView tagNameText = (TextView) view.findViewById(R.id.textview_hometagname);

                    // A null entry adds no cell at all, so the following cells in that row shift
                    // left.
                    if(entity != null) {
                        if (navEntities != null && itemCount > 0 && navEntities.get(j) != null) {
                            ImageLoader.displayImage(entity.getPicture(), tagIconView,
                                    new ImageLoadListener(), R.drawable.bg_loading_index);
                            tagNameText.setText(entity.getTitle());
                        }
                        view.setLayoutParams(new LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                        layout.addView(view);
                        view.setOnClickListener(new TagClickListener(this, entity, j));
                    }
                } else if( rowType instanceof homerow.ProductRowType) {
                    View view = View.inflate(activity, R.layout.item_model_commodities, null);
                    ImageView advertisingImage = (ImageView) view.findViewById(R.id.item_model_commodities_image);
                    ImageView purchaseImage = (ImageView) view.findViewById(R.id.item_model_commodities_purchase);
                    TextView discountText = (TextView) view.findViewById(R.id.item_model_commodities_discount);
                    TextView commoditiesText = (TextView) view.findViewById(R.id.item_model_commodities_name);
                    PriceTextView priceText = (PriceTextView) view.findViewById(R.id.item_model_commodities_price);

                    // The square image is centred in its cell by a left margin of half the
                    // leftover width: (360-300)/2 = 30 px in the example above.
                    RelativeLayout.LayoutParams params  =new RelativeLayout.LayoutParams(imageSize, imageSize);
                    params.setMargins((itemWidth -imageSize)/2, 0, 0, 0);
                    advertisingImage.setLayoutParams(params);

                    if(navEntities != null && itemCount > 0 && entity != null) {
                        HomeGoodsEntity info = entity.getProductInfo();
                        if(info != null) {
                            ImageLoader.displayImage(info.getMainpicUrl(), advertisingImage,
                                    new ImageLoadListener(), R.drawable.bg_loading_index);
                            commoditiesText.setText(info.getProductName());
                            priceText.setText(info.getSellPrice());
                            // The discount label stays visible for any value that is not exactly
                            // the empty string, with the discount string resource appended.
                            if(!"".equals(info.getDiscount())){
                                discountText.setVisibility(View.VISIBLE);
                                discountText.setText(info.getDiscount()
                                        +activity.getResources().getString(R.string.discount));
                            }else{
                                discountText.setVisibility(View.GONE);
                            }
                            // The purchase badge is shown only when the flag equals "1".
                            if("1".equals(info.getFlagTheSea()))
                                purchaseImage.setVisibility(View.VISIBLE);
                            else
                                purchaseImage.setVisibility(View.GONE);
                        }
                    }
                    view.setLayoutParams(new LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                    layout.addView(view);
                    // Width 1 and height -1 (MATCH_PARENT) give a one-pixel vertical line after
                    // every product cell, including the last one in the row.
                    layout.addView(createSeparator(1, -1));
                    view.setOnClickListener(new ProductClickListener(this, entity, j));
                } else if (rowType instanceof homerow.ProductGridRowType) {
                    View view = View.inflate(activity, R.layout.item_model_commodities, null);
                    ImageView advertisingImage = (ImageView) view.findViewById(R.id.item_model_commodities_image);
                    ImageView purchaseImage = (ImageView) view.findViewById(R.id.item_model_commodities_purchase);
                    TextView discountText = (TextView) view.findViewById(R.id.item_model_commodities_discount);
                    TextView commoditiesText = (TextView) view.findViewById(R.id.item_model_commodities_name);
                    PriceTextView priceText = (PriceTextView) view.findViewById(R.id.item_model_commodities_price);

                    RelativeLayout.LayoutParams params  =new RelativeLayout.LayoutParams(imageSize, imageSize);
                    params.setMargins((itemWidth -imageSize)/2, 0, 0, 0);
                    advertisingImage.setLayoutParams(params);

                    if(navEntities != null && itemCount > 0 && entity != null) {
                        HomeGoodsEntity info = entity.getProductInfo();
                        if(info != null){
                            ImageLoader.displayImage(info.getMainpicUrl(), advertisingImage,
                                    new ImageLoadListener(), R.drawable.bg_loading_index);
                            commoditiesText.setText(info.getProductName());
                            priceText.setText(info.getSellPrice());
                            if(!"".equals(info.getDiscount())){
                                discountText.setVisibility(View.VISIBLE);
                                discountText.setText(info.getDiscount()
                                        +activity.getResources().getString(R.string.discount));
                            }else{
                                discountText.setVisibility(View.GONE);
                            }
                            if("1".equals(info.getFlagTheSea()))
                                purchaseImage.setVisibility(View.VISIBLE);
                            else
                                purchaseImage.setVisibility(View.GONE);
                        }
                    }
                    view.setLayoutParams(new LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                    layout.addView(view);
                    layout.addView(createSeparator(1, -1));
                    view.setOnClickListener(new ProductGridClickListener(this, entity, j));
                }
            }
            rows[i] = layout;
        }

        for (int h = 0; h < rows.length; ++h) {
            this.blockLayout.addView(rows[h]);
            // A full-width one-pixel line goes after row h only while h < rows.length-2. With 3
            // rows that is only after row 0, and with 2 rows none is added.
            if((rowType instanceof homerow.ProductRowType || rowType instanceof homerow.ProductGridRowType) && h < rows.length-2) {
                this.blockLayout.addView(createSeparator(-1, 1));
            }
        }
    }

    /**
     * Arguments are pixel sizes or LayoutParams constants such as -1 for MATCH_PARENT. The line
     * colour comes from R.color.line_bg.
     */
    private View createSeparator(int w,int h){
        View separator= new View(activity);
        separator.setLayoutParams(new LayoutParams(w, h));
        separator.setBackgroundColor(activity.getResources().getColor(R.color.line_bg));
        return separator;
    }

    /**
     * Callback taking the clicked entity and its position in the list passed to bindItems.
     */
    public interface OnItemClickListener {
        void onItemClick(HomeRowContentEntity entity, int index);
    }

    public void setListener(OnItemClickListener listener){
        this.listener=listener;
    }
}
