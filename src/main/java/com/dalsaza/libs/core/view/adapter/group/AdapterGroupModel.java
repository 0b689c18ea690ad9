package com.dalsaza.libs.core.view.adapter.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 *
 * 局部ListView|GridView界面组件，例如局部广告、局部区域信息栏等等
 *
 */
public interface AdapterGroupModel<T> {
	
	/**
	 * 界面创建接口
	 */
	public View getGroupViewCreate(int position,T t,LayoutInflater mLayoutInflater,ViewGroup parent);
	
	/**
	 * 视图绑定
	 */
	public void onGroupViewAttach(int position,T t, View convertView);
	
	
	/**
	 * Model对象创建时回调
	 * @param context
	 */
	public void onModelCreate(Context context);
	
	/**
	 * 用于唯一标识该model
	 */
	public String getGroupModelID();
}
