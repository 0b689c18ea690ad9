/*
 * Callback carried in Params for passing back an Intent tagged with a function key.
 */
package com.dalsaza.libs.core.centerbus;

import android.content.Intent;

/**
 * 消息事件数据回掉
 * */
public interface DataBusCallBack {
	public void DataBack(String keyFunction,Intent intent);
}
