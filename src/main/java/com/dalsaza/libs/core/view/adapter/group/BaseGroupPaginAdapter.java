/*
 * Extends the paging base adapter with extra row kinds supplied by AdapterGroupModel objects. When
 * the adapter is built, each model gets a view type number above the base adapter's own types.
 * Rows the base reports as type 0 are sent through getTypeByPosition to a model ID, and getView
 * lets that model create and fill the row. An ID that matches no model falls back to a blank
 * placeholder type. Two maps are kept in step: one from model ID to holder, and one from view type
 * back to model ID.
 */
package com.dalsaza.libs.core.view.adapter.group;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;

import java.util.HashMap;
import java.util.List;

public abstract class BaseGroupPaginAdapter<T> extends BasePagingFrameAdapter<T> {

	/**
	 * Keyed by getGroupModelID; if two models share an ID, the later one replaces the earlier
	 * holder and the map's size no longer counts both.
	 */
	public HashMap<String, Holder> mModelMap = new HashMap<String, BaseGroupPaginAdapter<T>.Holder>();

	/** 唯一的标识符，用与getItemViewType <br>
	 * key 标识符id（view类型）<br>
	 * value 对应model的标识ID<br>*/
	private SparseArray<String> mModelIDMap =new  SparseArray<String>();

	public class Holder {
		public int position;
		public AdapterGroupModel<T> adapterGroupModel;
	}

	/**
	 * @param context
	 * @param list 绑定数据集
	 * @param modelList 定义的组件，可以是某一个广告、某一个栏目
	 */
	public BaseGroupPaginAdapter(Context context, List<T> list, List<AdapterGroupModel<T>> modelList) {
		super(context, list);

		// mModelMap is still empty here, so index is the base type count plus 1. With a base count
		// of 2 and two models, the models get types 3 and 4, the placeholder becomes 5 and
		// getViewTypeCount returns 6.
		int index = getTypeCounts() + 1;
		for (int i = 0; i < modelList.size(); i++) {
			AdapterGroupModel<T> model = modelList.get(i);
			model.onModelCreate(context);
			
			Holder holder = new Holder();
			holder.position = index + i;
			holder.adapterGroupModel = model;
			
			mModelMap.put(model.getGroupModelID(), holder);
			
			mModelIDMap.put(holder.position, model.getGroupModelID());
		}
	}
	
	/**
	 * 标识符总数
	 */
	@Override
	public int getViewTypeCount() {
		// The extra 2 keeps the placeholder type, getTypeCounts() + 1, inside the range 0 to count
		// minus 1.
		return getTypeCounts() + 2;
	}

	/**
	 * 总分类：基类总数（super.getViewTypeCount）+ 内置的Model 组件总数
	 * @return
	 */
	private int getTypeCounts() {
		return super.getViewTypeCount() + mModelMap.size();
	}
	
	/**
	 * 分类计算
	 */
	@Override
	public int getItemViewType(int position) {
		
		/**当前该绑定数据在整个adapter中的标识符id*/
		int itemType = super.getItemViewType(position);
		
		// Only a base type of 0 goes to the model lookup; any other base type is returned
		// unchanged.
		if (itemType != 0) {
		} else {
			Holder holder = mModelMap.get(getTypeByPosition(getData(), position));
			// 外部model类别为空
			if (holder == null) {
				return getTypeCounts() + 1;
			} else {
				return  mModelMap.get((holder.adapterGroupModel.getGroupModelID())).position;
			}
		}
		return itemType;
	}
	
	/**
     * 根据标识符id来得到model对象
     * @param itemType 标识符id
     * @return
     */
    private String getModelIDByType(int itemType){
        return  mModelIDMap.get(itemType);
    }

	/**
	 * 位置类别
	 * @return
	 */
	public abstract String getTypeByPosition(List<T> list, int position);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		// Types up to the base count are drawn by the base adapter; higher types are either the
		// placeholder or a model's type.
		if (type <= super.getViewTypeCount()) {
			return super.getView(position, convertView, parent);
		} else {
			if (type == getTypeCounts() + 1) {
				// Placeholder rows are an empty View, created once and then reused when recycled.
				if (convertView == null) {
					convertView = new View(getContext());
				}
			} else {
				AdapterGroupModel<T> groupModel= mModelMap.get(getModelIDByType(type)).adapterGroupModel;
				if (convertView == null) {
					// A recycled view of the same type skips creation, but onGroupViewAttach runs
					// on every call so it binds the current item.
					convertView =groupModel.getGroupViewCreate(position, getItem(position), getInflater(), parent);
				}
				groupModel.onGroupViewAttach(position, getItem(position), convertView);
			}
		}
		return convertView;
	}
}
