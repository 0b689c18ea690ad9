/*
 * Holds the brand ImageView of one recycled CategoryBrandAdapter row.
 */
package com.raltelin.qianheshengyun.app.common.adapter;

import android.widget.ImageView;

class CategoryBrandViewHolder {

    public ImageView iv_brand;
}
