/*
 * Supplies the header, footer, content rows and row count that OrderExpandableLayout places into
 * its three sections.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.view.View;

public interface OrderExpandableLayoutBaseAdapter {

	public View getHeaderView(Context context, View convertView);
	
	public View getFooterView(Context context, View convertView);
	
	public View getContentView(Context context, int position, View convertView);
	
	public int getContentViewCount();
}
