/*
 * Holds a navigation module's edge view, background image and nested list. Each is looked up once,
 * so binding code can fill them without searching the tree again.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.qianheshengyun.app.R;

public class NavigationTempleteHolder extends RecyclerView.ViewHolder {


    public View modeNavigationTemplateEdge;
    public RecyclerView navigationRecyclerView;
    public ImageView bgImage;

    public NavigationTempleteHolder(View view) {
        super(view);
        modeNavigationTemplateEdge = view.findViewById(R.id.view_modeNavigationTemplateEdge);
        bgImage= (ImageView) view.findViewById(R.id.model_navigation_template_bg_image);
        navigationRecyclerView= (RecyclerView) view.findViewById(R.id.navigation_recycler_view);
    }
}
