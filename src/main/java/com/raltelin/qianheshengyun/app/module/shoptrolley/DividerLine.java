/*
 * Item decoration that reserves a right-hand gap after RecyclerView items and paints a bar beside
 * or below each visible child. The offset and the painted bar are separate. getItemOffsets always
 * reserves 4dp on the right, while the bar's thickness comes from setSize and its colour from
 * setColor. Orientation picks the drawing: VERTICAL paints a bar to the right of each child and
 * HORIZONTAL paints one under it.
 */
package com.raltelin.qianheshengyun.app.module.shoptrolley;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.utils.DensityUtil;

public class DividerLine extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;

    private Paint paint;
    private int orientation;
    private int size;
    private int color;
    private int mDividerHeight = 0;//分割线高度
    /**
     * When true, the gap is given only while mDividerHeight is still 0, which means only the first
     * item this decoration measures.
     */
    private boolean isNeedControl = false;
    private Context activity;

    public DividerLine(Context context) {
        this(VERTICAL,context);
    }

    public DividerLine(int orientation,Context context) {
        this.orientation = orientation;
        this.activity = context;
        paint = new Paint();
    }

    public void setNeedControl(boolean isNeedControl){
        this.isNeedControl = isNeedControl;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // With control on, the first call stores the pixel height. For example, the first item
        // gets (0,0,8,0) where 4dp converts to 8px, and every later item, in any list using this
        // instance, gets (0,0,0,0).
        if(isNeedControl){
            if(mDividerHeight == 0){
                setDividerHeight(outRect);
            }else{
                outRect.set(0,0,0,0);
            }
        }else {
            setDividerHeight(outRect);
        }

    }

    /**
     * Converts 4dp to pixels on each call and uses the result as the right inset only. The top,
     * left and bottom stay 0.
     */
    private void setDividerHeight(Rect outRect){
        mDividerHeight = DensityUtil.dip2px(activity,4f);
        outRect.set(0, 0, mDividerHeight, 0);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Drawn in onDrawOver, so the bars are painted on top of the children rather than under
        // them.
        super.onDrawOver(c, parent, state);
        if (orientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

    public void setSize(int size) {
        this.size = size;
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // The bar starts at the child's right edge plus its right margin and covers the
            // parent's full padded height, so a size of 0 paints nothing visible.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + size;
            c.drawRect(left, top, right, bottom, paint);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // The bar starts below the child's bottom margin and runs across the parent's padded
            // width, size pixels tall.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + size;
            c.drawRect(left, top, right, bottom, paint);
        }
    }
}
