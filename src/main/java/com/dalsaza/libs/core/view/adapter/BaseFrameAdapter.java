package com.dalsaza.libs.core.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器：子类在 onViewCreate 中创建条目的 view，在 onViewAttach 中绑定数据
 */
public abstract class BaseFrameAdapter<T> extends BaseAdapter {

	private final Context mFrameContext;
	private final LayoutInflater mFrameInflater;
	/** The inflater, for subclasses that build views outside onViewCreate. */
	protected final LayoutInflater mInflater;
	/** The caller's own list (not a copy): callers may fill it and call notifyDataSetChanged. */
	private List<T> mFrameData;

	public BaseFrameAdapter(Context context, List<T> list) {
		mFrameContext = context;
		mFrameInflater = LayoutInflater.from(context);
		mInflater = mFrameInflater;
		// The caller's list is kept, not copied, so addData and clear change it.
		mFrameData = list != null ? list : new ArrayList<T>();
	}

	protected abstract View onViewCreate(int position, LayoutInflater inflater, ViewGroup parent);

	protected abstract void onViewAttach(int position, T item, View view);

	public Context getContext() {
		return mFrameContext;
	}

	public LayoutInflater getInflater() {
		return mFrameInflater;
	}

	public List<T> getData() {
		return mFrameData;
	}

	/**
	 * 替换全部数据：此后显示的就是 list 本身
	 */
	public void setData(List<T> list) {
		mFrameData = list != null ? list : new ArrayList<T>();
		notifyDataSetChanged();
	}

	/**
	 * 追加数据到末尾
	 */
	public void addData(List<T> list) {
		if (list != null) {
			mFrameData.addAll(list);
		}
		notifyDataSetChanged();
	}

	/**
	 * 换一批数据：同 setData
	 */
	public void resetData(List<T> list) {
		setData(list);
	}

	public void clear() {
		mFrameData.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mFrameData.size();
	}

	@Override
	public T getItem(int position) {
		// Out-of-range positions give null rather than throwing.
		return position >= 0 && position < mFrameData.size() ? mFrameData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when data is inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Only new rows go through onViewCreate. Recycled ones are reused as they are, so
			// onViewAttach must set every field.
			convertView = onViewCreate(position, mFrameInflater, parent);
		}
		onViewAttach(position, getItem(position), convertView);
		return convertView;
	}
}
