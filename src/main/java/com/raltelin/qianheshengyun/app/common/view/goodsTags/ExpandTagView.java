package com.raltelin.qianheshengyun.app.common.view.goodsTags;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 促销标签区：装一个内容视图，expand 后把它显示出来
 */
public class ExpandTagView extends FrameLayout {

    public ExpandTagView(Context context) {
        super(context);
    }

    public ExpandTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only one content view is kept; any earlier one is removed.
     */
    public void setContentView(View view) {
        removeAllViews();
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Also shows children that were hidden separately.
     */
    public void expand() {
        setVisibility(VISIBLE);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(VISIBLE);
        }
    }
}
