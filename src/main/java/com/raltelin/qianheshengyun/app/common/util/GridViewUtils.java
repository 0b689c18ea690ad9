package com.raltelin.qianheshengyun.app.common.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.lang.reflect.Field;

public class GridViewUtils {

	public static void setGridViewHeightBasedOnChildren(GridView gridView) {
		ListAdapter listAdapter = gridView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		int mNumColumns =0;
		int mHorizontalSpacing=0;
		int mVerticalSpacing=0;
		// Column count and horizontal spacing are read through reflection on private GridView fields,
		// then the vertical spacing; if the reflection fails the spacing stays 0 and the column count
		// falls back to getNumColumns().
		Class cla = gridView.getClass();  
        try {  
        	Field f = cla.getDeclaredField("mRequestedNumColumns");  
            f.setAccessible(true);  
            mNumColumns = (Integer) f.get(gridView);
           
           //获得GridView中属性的值  
           f = cla.getDeclaredField("mRequestedHorizontalSpacing");  
           f.setAccessible(true);  
           mHorizontalSpacing = (Integer) f.get(gridView);
          
           mVerticalSpacing = gridView.getVerticalSpacing();
          
        } catch (Exception e) {  
           e.printStackTrace();  
        }  
		if (mNumColumns <= 0) {
			mNumColumns = gridView.getNumColumns();
		}
		if (mNumColumns <= 0) {
			return;
		}
		
		int count = listAdapter.getCount();
		
		int row = 0;
		// The column count is positive here, so this modulo is safe.
		if (count % mNumColumns > 0) {
			row = (listAdapter.getCount() / mNumColumns) + 1;
		} else {
			row = (listAdapter.getCount() / mNumColumns);
		}
		
		// Measures the views at positions 0 to row-1 and takes them as one per row, so uneven item
		// heights give a wrong total.
		for (int i = 0; i < row; i++) {
			View listItem = listAdapter.getView(i, null, gridView);
			listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			totalHeight += listItem.getMeasuredHeight();
		}

		// The vertical spacing is added once for each gap between rows; with 3 rows and 10px
		// spacing that adds 20px.
		totalHeight += mVerticalSpacing * (row - 1);
		
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.height = totalHeight;

		gridView.setLayoutParams(params);
	}
	
}
