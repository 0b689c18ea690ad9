/*
 * Frame container with four LinearLayout slots (loading, content, error, empty) from an inflated
 * layout, plus methods that switch which slot is visible. Every constructor runs init, so
 * mViewModel is set before any setter or state method is called. The set*View methods replace a
 * slot's children with a single view. onViewLoading, onLoadingComplate, onLoadingError and
 * onLoadingEmpty each show exactly one slot, while onViewLoading2 shows loading with the content
 * still visible.
 */
package com.dalsaza.libs.core.view.basicview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dalsaza.core.library.R;

public class ExpandBasicView extends FrameLayout implements ViewHandler {

	/**
	 * 预定义布局集合
	 */
	private BasicViewModel mViewModel;

	public ExpandBasicView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ExpandBasicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ExpandBasicView(Context context) {
		super(context);
		init();
	}

	private void init() {
		// Inflated with a null root and then added, so its layout params are set explicitly in
		// onViewInit.
		View basicView = inflate(getContext(), R.layout.frame_basic_expand_layout, null);
		addView(basicView);
		onViewInit(basicView);
	}

	@Override
	public void onViewInit(View super_view) {
		// Makes the inflated layout fill this frame in both directions.
		super_view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mViewModel = new BasicViewModel();
		mViewModel.loadingView = (LinearLayout) super_view.findViewById(R.id.view_loading);
		mViewModel.contentView = (LinearLayout) super_view.findViewById(R.id.view_content);
		mViewModel.errorView = (LinearLayout) super_view.findViewById(R.id.view_error);
		mViewModel.emptyView = (LinearLayout) super_view.findViewById(R.id.view_empty);
	}

	/**
	 * 设置内容View
	 * 
	 * @param view
	 */
	public void setContentView(View view) {
		// Clearing first means the slot holds only the latest view; calling again replaces it
		// rather than stacking views.
		mViewModel.contentView.removeAllViews();
		mViewModel.contentView.addView(view);
	}

	/**
	 * 设置加载中布局
	 * 
	 * @param view
	 */
	public void setLoadingView(View view) {
		mViewModel.loadingView.removeAllViews();
		mViewModel.loadingView.addView(view);
	}

	/**
	 * 设置加载错误布局
	 * 
	 * @param view
	 */
	public void setErrorView(View view) {
		mViewModel.errorView.removeAllViews();
		mViewModel.errorView.addView(view);
	}

	/**
	 * 设置空数据View
	 * 
	 * @param view
	 */
	public void setEmptyView(View view) {
		mViewModel.emptyView.removeAllViews();
		mViewModel.emptyView.addView(view);
	}

	@Override
	public void onViewLoading() {

		mViewModel.loadingView.setVisibility(View.VISIBLE);
		mViewModel.contentView.setVisibility(View.GONE);
		mViewModel.errorView.setVisibility(View.GONE);
		mViewModel.emptyView.setVisibility(View.GONE);
	}
	/**
	 * 显示加载中布局，同时保留内容布局可见
	 */
	public void onViewLoading2() {
		mViewModel.loadingView.setVisibility(View.VISIBLE);
		mViewModel.contentView.setVisibility(View.VISIBLE);
		mViewModel.errorView.setVisibility(GONE);
		mViewModel.emptyView.setVisibility(GONE);
	}

	@Override
	public void onLoadingComplate() {

		mViewModel.loadingView.setVisibility(View.GONE);
		mViewModel.contentView.setVisibility(View.VISIBLE);
		mViewModel.errorView.setVisibility(View.GONE);
		mViewModel.emptyView.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingError(OnClickListener onClickListener) {

		mViewModel.loadingView.setVisibility(View.GONE);
		mViewModel.contentView.setVisibility(View.GONE);
		mViewModel.errorView.setVisibility(View.VISIBLE);
		mViewModel.emptyView.setVisibility(View.GONE);

		// A null listener leaves any listener set earlier on the error slot in place; it does not
		// clear it.
		if (onClickListener != null) {
			mViewModel.errorView.setOnClickListener(onClickListener);
		}
	}

	@Override
	public void onLoadingEmpty(OnClickListener onClickListener) {

		mViewModel.loadingView.setVisibility(View.GONE);
		mViewModel.contentView.setVisibility(View.GONE);
		mViewModel.errorView.setVisibility(View.GONE);
		mViewModel.emptyView.setVisibility(View.VISIBLE);

		// As with the error slot, passing null keeps the empty slot's earlier listener.
		if (onClickListener != null) {
			mViewModel.emptyView.setOnClickListener(onClickListener);
		}
	}

	/**
	 * Returns the same holder the state methods toggle, so changing its fields changes which views
	 * they show or hide.
	 */
	public BasicViewModel getViewModel() {
		return mViewModel;
	}
}
