package com.dalsaza.libs.core.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.dalsaza.core.library.R;

import java.util.List;

/**
 * 分页列表适配器。列表末尾有一行页脚：还有下一页时显示“加载中”，并在页脚第一次显示时
 * 通过 PagingListener 请求下一页（页码从 setStartPage 设置的起始页开始）；
 * 没有更多时显示“已全部加载”。
 * 请求返回后调用方用 resetData（第一页）或 addData（后续页）填数据，
 * 再调用 mayHaveNextPage 或 noMorePage。
 */
public abstract class BasePagingFrameAdapter<T> extends BaseFrameAdapter<T> {

	private static final int TYPE_ITEM = 0;
	private static final int TYPE_FOOTER = 1;

	public interface PagingListener<T> {
		void onNextPageRequest(BasePagingFrameAdapter<T> adapter, int nextPage);
	}

	private PagingListener<T> mPagingListener;
	private int mStartPage = 1;
	/**
	 * Sits one below the start page until the first request increments it.
	 */
	private int mPage = mStartPage - 1;
	private boolean mHasNextPage = true;
	private boolean mRequesting;
	private boolean mShowLoadCompleteText = true;
	private String mLoadCompleteText;
	private boolean mMarginBottom;

	public BasePagingFrameAdapter(Context context, List<T> list) {
		super(context, list);
	}

	public void setOnPagingListener(PagingListener<T> listener) {
		mPagingListener = listener;
	}

	/**
	 * 设置起始页并从头开始分页
	 */
	public void setStartPage(int startPage) {
		mStartPage = startPage;
		mPage = startPage - 1;
		mHasNextPage = true;
		mRequesting = false;
		notifyDataSetChanged();
	}

	/**
	 * 当前（最近请求的）页码
	 */
	public int getPage() {
		return mPage;
	}

	public void setIsShowLoadCompleteText(boolean show) {
		mShowLoadCompleteText = show;
	}

	/** 没有更多时页脚显示的文字（null 时为“已全部加载”） */
	public void setLoadCompleteText(String text) {
		mLoadCompleteText = text;
		notifyDataSetChanged();
	}

	/** 页脚下方是否多留一段空白 */
	public void setMarginBottom(boolean marginBottom) {
		mMarginBottom = marginBottom;
		notifyDataSetChanged();
	}

	/** 删除一行数据 */
	public void removeData(int position) {
		if (position >= 0 && position < getData().size()) {
			getData().remove(position);
			notifyDataSetChanged();
		}
	}

	/**
	 * 第一页的数据：替换已有数据，页码回到起始页
	 */
	public void resetData(List<T> list) {
		// The next footer request then asks for start page + 1.
		mPage = mStartPage;
		mRequesting = false;
		setData(list);
	}

	/**
	 * 下一页的数据：追加到末尾
	 */
	public void addData(List<T> list) {
		mRequesting = false;
		if (list != null) {
			getData().addAll(list);
		}
		notifyDataSetChanged();
	}

	public void mayHaveNextPage() {
		mHasNextPage = true;
		mRequesting = false;
		notifyDataSetChanged();
	}

	public void noMorePage() {
		mHasNextPage = false;
		mRequesting = false;
		notifyDataSetChanged();
	}

	private boolean hasFooter() {
		// There is no footer when the list is empty and no next page is expected.
		return mHasNextPage || (mShowLoadCompleteText && !getData().isEmpty());
	}

	@Override
	public int getCount() {
		return super.getCount() + (hasFooter() ? 1 : 0);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Every position past the data is the footer, so footers recycle only as footers.
		return position >= getData().size() ? TYPE_FOOTER : TYPE_ITEM;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position < getData().size()) {
			return super.getView(position, convertView, parent);
		}
		TextView footer = convertView instanceof TextView ? (TextView) convertView : createFooter();
		if (mHasNextPage) {
			footer.setText(R.string.loading);
			// getView can run many times for the footer. mRequesting limits this to one request
			// until data or a page-state call arrives.
			requestNextPage();
		} else if (mLoadCompleteText != null) {
			footer.setText(mLoadCompleteText);
		} else {
			footer.setText(R.string.had_all_loading);
		}
		int padding = footer.getPaddingTop();
		// Bottom padding is recomputed from the unchanged top each time, so it never compounds. At
		// density 2, 12dp gives 24 px top and 96 px bottom with the margin.
		footer.setPadding(0, padding, 0, mMarginBottom ? padding * 4 : padding);
		return footer;
	}

	private TextView createFooter() {
		TextView footer = new TextView(getContext());
		footer.setGravity(Gravity.CENTER);
		int padding = (int) (12 * getContext().getResources().getDisplayMetrics().density);
		footer.setPadding(0, padding, 0, padding);
		footer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return footer;
	}

	private void requestNextPage() {
		if (mRequesting || mPagingListener == null) {
			return;
		}
		mRequesting = true;
		// Incremented before the callback, so getPage already returns the page being fetched.
		mPage++;
		mPagingListener.onNextPageRequest(this, mPage);
	}
}
