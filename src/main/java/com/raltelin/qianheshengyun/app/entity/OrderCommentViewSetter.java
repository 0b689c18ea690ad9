/*
 * Groups the widgets for commenting on one ordered item: a text input, a rating bar and a photo
 * picker, together with that item's goods data. The constructor sets all four together, and
 * afterwards each can be read or swapped through plain getters and setters. The class stores
 * references only and adds no logic of its own.
 */
package com.raltelin.qianheshengyun.app.entity;

import android.widget.EditText;
import android.widget.RatingBar;

import com.raltelin.qianheshengyun.app.common.view.PhotoPickerView;

/**
 * 
 * <b>功能描述：新版订单详情页评论界面ViewSetter</b> 
 * 
 *@ClassName OrderCommentViewSetter
 *
 */
public class OrderCommentViewSetter {

	private EditText editText;
	
	private RatingBar ratingBar;
	
	private OrderGoodsInfoEntity orderGoodsInfoEntity;
	private PhotoPickerView photopickerview;

	/**
	 * 构造函数
	 */
	public OrderCommentViewSetter(EditText editText,RatingBar ratingBar,OrderGoodsInfoEntity orderGoodsInfoEntity,PhotoPickerView photopickerview) {
		super();
		// References are stored as given with no null checks, so a null widget only fails later
		// where a caller uses it.
		this.editText = editText;
		this.ratingBar = ratingBar;
		this.orderGoodsInfoEntity = orderGoodsInfoEntity;
		this.photopickerview = photopickerview;
	}

	public PhotoPickerView getPhotopickerview() {
		return photopickerview;
	}

	public void setPhotopickerview(PhotoPickerView photopickerview) {
		this.photopickerview = photopickerview;
	}

	public EditText getEditText() {
		return editText;
	}

	public void setEditText(EditText editText) {
		this.editText = editText;
	}

	public RatingBar getRatingBar() {
		return ratingBar;
	}

	public void setRatingBar(RatingBar ratingBar) {
		this.ratingBar = ratingBar;
	}

	public OrderGoodsInfoEntity getOrderGoodsInfoEntity() {
		return orderGoodsInfoEntity;
	}

	public void setOrderGoodsInfoEntity(OrderGoodsInfoEntity orderGoodsInfoEntity) {
		this.orderGoodsInfoEntity = orderGoodsInfoEntity;
	}
	
}
