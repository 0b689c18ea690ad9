/*
 * Makes a ViewPager switch to a neighbouring page when that page is tapped rather than swiped.
 * dispatchTouchEvent stores the ACTION_DOWN point. On ACTION_UP, if the finger moved at most
 * DISTANCE pixels on both axes, viewOfClickOnScreen finds the child whose adjusted screen box
 * holds the raw touch point, and setCurrentItem moves to the page index kept in that child's tag.
 * Every child must carry an Integer tag with its page position, and each event still reaches
 * ViewPager's own handling.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ClipViewPager extends ViewPager {

	private float downX;
	private float downY;
	/**
	 * Movement in pixels on either axis beyond which the gesture is treated as a drag, not a tap;
	 * a move of exactly 10 still counts as a tap.
	 */
	private final static float DISTANCE = 10F;

	public ClipViewPager(Context context) {
		super(context);
	}

	public ClipViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 事件分发，对点击事件初次吧关处理
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		//根据动作处理对应的动作
		if(ev.getAction() == MotionEvent.ACTION_DOWN){
			downX = ev.getX();
			downY = ev.getY();
		}else if(ev.getAction() == MotionEvent.ACTION_UP){
			float moveX = ev.getX();
			float moveY = ev.getY();
			float dx =Math.abs(moveX-downX);
			float dy = Math.abs(moveY-downY);
			if(dx > DISTANCE || dy > DISTANCE){
				return super.dispatchTouchEvent(ev);
			}
			//获得点击到的View
			View clickView = viewOfClickOnScreen(ev);
			if(clickView!=null){
				int pageViewPos = (Integer) clickView.getTag();
				if(getCurrentItem() != pageViewPos){
					// Tapping the page already shown changes nothing, and the UP event still falls
					// through to ViewPager below.
					setCurrentItem(pageViewPos);
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 获取点击事件落点处的View
	 */
	private View viewOfClickOnScreen(MotionEvent event){
		//总共子View数量
		int count = getChildCount();
		//当前ViewPager的currentPosition
		int currId = getCurrentItem();
		//获取了子view的屏幕坐标，并取出view的左右上下，根据缩放等计算左右上下距离
		int[] pos = new int[2];
		for(int i=0; i<count ; i++){
			View child = getChildAt(i);
			//根据tag得到其所在位置，tag需要在instantiateItem中设好
			int pageViewPos = (Integer) child.getTag();
			child.getLocationOnScreen(pos);
			int left = pos[0];
			int top = pos[1];
			int right = pos[0] + child.getWidth();
			int bottom = pos[1] + child.getHeight();
			//如果该childView是当前currentItem，那么点击事件left需要增加水平缩放产生的左边距差值
			if (pageViewPos < currId) {
				// Boxes are shifted by a fraction of the child width. For a 300 px child, earlier
				// pages move both edges left by about 15 + 15 = 30 px, the current page's left
				// edge moves right by about 30 px, and later pages move both edges left by about
				// 15 px.
				right = (int) (right - (child.getWidth() * 0.100000024F * .5 + child.getWidth()
						* Math.abs(-0.100000024F) * .5));
				left = (int) (left - (child.getWidth() * 0.100000024F * .5 + child.getWidth()
						* Math.abs(-0.100000024F) * .5));
			} else if (pageViewPos == currId) {
				left = (int) (left + (child.getWidth() * Math.abs(-0.100000024F)));
			} else if (pageViewPos > currId) {
				right = (int) (right - (child.getWidth() * Math.abs(-0.100000024F) * .5));
				left = (int) (left - (child.getWidth() * Math.abs(-0.100000024F) * .5));
			}
			//点击事件逻辑判断，在范围内就返回
			float x = event.getRawX();
			float y = event.getRawY();
			if(x > left && x < right
					&& y > top && y < bottom){
				return child;
			}
		}
		return null;
	}
}
