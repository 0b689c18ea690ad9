/*
 * Arranges children in rows from left to right. A new row starts when the next child's width plus
 * horizontal margins would overflow the width inside the padding. onMeasure walks the visible
 * children once to find the widest row and the sum of row heights. onLayout repeats the same
 * wrapping rule, stores each row's views and height, then places the rows top to bottom. Each
 * child is aligned vertically within its row by its own gravity or the layout default. Gone
 * children take no space in either pass.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewGroup;

import com.raltelin.qianheshengyun.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局
 *
 */
public class FluidLayout extends ViewGroup{
	/**
	 * Default vertical alignment for children without their own gravity. Only exact TOP, CENTER
	 * and BOTTOM are told apart; any other value behaves as TOP.
	 */
	@ViewDebug.ExportedProperty(category = "measurement", flagMapping = {
            @ViewDebug.FlagToString(mask = Gravity.TOP, equals = Gravity.TOP, name = "TOP"),
            @ViewDebug.FlagToString(mask = Gravity.BOTTOM, equals = Gravity.BOTTOM, name = "BOTTOM"),
            @ViewDebug.FlagToString(mask = Gravity.CENTER, equals = Gravity.CENTER, name = "CENTER")
    }, formatToHexString = true)
	private int mGravity = Gravity.TOP;
	
	/**
	 * Row i's views are at index i here, and its height, vertical margins included, is at index i
	 * of mLineHeight. Both lists are cleared and refilled on every layout pass.
	 */
	private List<List<View>> mViews = new ArrayList<List<View>>(); 
	private List<Integer> mLineHeight = new ArrayList<Integer>();
    public FluidLayout(Context context) {
        this(context, null);
    }

    public FluidLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FluidLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray viewSet = context.obtainStyledAttributes(attrs, R.styleable.FluidLayoutLive);
        // -1 means the attribute is absent, which keeps TOP.
        int index = viewSet.getInt(0, -1);
        if(index >= 0) {
            setGravity(index);
        }
        viewSet.recycle();
    }
	
	
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeigh = MeasureSpec.getMode(heightMeasureSpec);

        // 记录如果是wrap_content，设置的宽、高
        int width = 0;
        int height = 0;
        
        // 记录每一行的宽、高
        int lineWidtd = 0;
        int lineHeight = 0;
        
        // 得到内部的子view的数量
        int cCount = getChildCount();

        for(int i = 0; i < cCount; i++){
            View child = getChildAt(i);
            
            // 如果不占位，就不管了
            if (child.getVisibility() == View.GONE){
                continue;
            }

            /** 测量子view，参考 {@link measureChildWithMargins}*/
            // 得到子view的宽测量规则
            measureChild(child, widthMeasureSpec,heightMeasureSpec);
            
            
            // The cast holds because checkLayoutParams and the generate methods give every child
            // this class.
            LayoutParams cParams = (LayoutParams) child.getLayoutParams();
            
            // 子view的宽、高
            int childWidth = child.getMeasuredWidth() + cParams.leftMargin + cParams.rightMargin;
            int childHeight = child.getMeasuredHeight() + cParams.topMargin + cParams.bottomMargin;
            
            // 换行时
            if (lineWidtd + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()){
            	// 保存编辑好的行宽、行高
            	width = Math.max(width, lineWidtd);
            	height += lineHeight;
            	
            	// 新起一行的行宽、行高
            	lineWidtd = childWidth;
            	lineHeight = childHeight;
            } else {
            	// 获得当前行宽、行高
            	lineWidtd += childWidth;
            	lineHeight = Math.max(lineHeight, childHeight);
            }
        }

        // 最后一行，需要把宽高再赋值一次
        width = Math.max(lineWidtd, width);
        height += lineHeight;

        // 宽度最终的测量值
        sizeWidth = modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width + getPaddingLeft() + getPaddingRight();
        // 高度最终的测量值
        sizeHeight = modeHeigh == MeasureSpec.EXACTLY ? sizeHeight : height + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(sizeWidth, sizeHeight);
    }
	
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    	mViews.clear();
    	mLineHeight.clear();
    	
    	// 得到宽度
    	int width = getWidth();
    	
    	// 当前行的view列表
    	List<View> lineViews = new ArrayList<View>();
    	
    	// 当前位置设置的总宽度、总行高
        int lineWidth = 0;
        int lineHeight = 0;
        
        int childCount = getChildCount();
        
        for (int i = 0; i < childCount; i++){
        	View child = getChildAt(i);
        	if (child.getVisibility() == View.GONE){
        		continue;
        	}
        	LayoutParams params = (LayoutParams) child.getLayoutParams();
        	
        	// 子view的宽、高
        	int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            
            // 换行时
            if (childWidth + lineWidth + params.leftMargin + params.rightMargin > width - getPaddingLeft() - getPaddingRight()){
            	// 记录view列表
            	mLineHeight.add(lineHeight);
            	mViews.add(lineViews);
            	
            	// 重新记录行高
            	lineHeight = params.topMargin + childHeight + params.bottomMargin;
            	
            	// 重新设置view列表
            	lineViews = new ArrayList<View>();
            	lineWidth = 0;
            }
            
            // 记录总宽度、总行高，并将当前遍历的view记入列表中
            lineWidth += childWidth + params.leftMargin + params.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + params.topMargin + params.bottomMargin);
            lineViews.add(child);
        }
        
        // 记录最后一行的view列表和行高
        mLineHeight.add(lineHeight);
        // The final row is always stored, even when it is empty because no child is visible.
        mViews.add(lineViews);
        
        // 宽度由 l -> r
        int left = getPaddingLeft();
        // 高度使用累计高度
        int top = getPaddingTop();
        
        for(int i = 0, j = mViews.size(); i < j; i++){
        	lineViews = mViews.get(i);
        	lineHeight = mLineHeight.get(i);
        	
        	for(int m = 0, n = lineViews.size(); m < n; m++){
        		View child = lineViews.get(m);
        		
        		// 不处理不占位的view
        		if (child.getVisibility() == View.GONE){
        			continue;
        		}
        		
        		LayoutParams params = (LayoutParams) child.getLayoutParams();
        		
        		int gravity = ((LayoutParams)child.getLayoutParams()).gravity;
        		int ct;
        		
        		// 确认当前的停靠方式
        		if (gravity < 0) gravity = mGravity;

        		// With a row height of 60, a child height of 40 and no vertical margins, CENTER
        		// puts the child's top 10 below the row top, BOTTOM 20 below, and TOP 0. The top
        		// margin is then added.
        		if (gravity == Gravity.CENTER) {
        			ct = (lineHeight - params.topMargin - params.bottomMargin - child.getMeasuredHeight()) / 2;
        			ct += top;
        		} else if (gravity == Gravity.BOTTOM) {
        			ct = lineHeight - params.topMargin - params.bottomMargin - child.getMeasuredHeight();
        			ct += top;
        		} else
                    ct = top;
        		ct += params.topMargin;
        		int cl = left + params.leftMargin, //childLeft,
				    cr = cl + child.getMeasuredWidth(), //childRight
				    cb = ct + child.getMeasuredHeight(); //childBottom
				child.layout(cl, ct, cr, cb);
				
				// 让剩余控件排在本控件的右侧
				left += child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
        	}
        	
        	// 换行之前，left重置
        	left = getPaddingLeft();
        	// 换行之前，下一方控件的top定位
        	top += lineHeight;
        }
    }

    /**
     * A new layout is requested only when the value actually changes.
     */
    public void setGravity(int gravity) {
        if (mGravity != gravity) {
            mGravity = gravity;
            requestLayout();
        }
    }
	
	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
	    // Other types are refused, so ViewGroup converts them through generateLayoutParams and the
	    // casts in measure and layout hold.
	    return p instanceof LayoutParams;
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
	    return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
	    return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
	    return new LayoutParams(p);
	}
	
	/**
	 * Margin params plus an optional per-child gravity, where -1 means use the layout's gravity.
	 */
	public static class LayoutParams extends MarginLayoutParams {
        @ViewDebug.ExportedProperty(category = "layout", mapping = {
                @ViewDebug.IntToString(from = Gravity.TOP, to = "TOP"),
                @ViewDebug.IntToString(from = Gravity.BOTTOM, to = "BOTTOM"),
                @ViewDebug.IntToString(from = Gravity.CENTER, to = "CENTER")
        })
        public int gravity = -1;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);

            TypedArray a =
                context.obtainStyledAttributes(attrs, R.styleable.FluidLayout_Layout);
            // Reads index 0 of the styleable and defaults to -1 when it is not set.
            gravity = a.getInt(0, -1);
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        /**
         * Copies gravity as well; the other copy constructors leave it at -1.
         */
        public LayoutParams(LayoutParams source) {
            super(source);
            gravity = source.gravity;
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
