/*
 * Bundles the widgets that belong to one product in a comment form: a text field, a rating bar and
 * a photo picker, together with the ProductItemListBean they describe. All four are supplied to
 * the constructor and can each be replaced through setters. The holder keeps references to the
 * live views, so reading the text, rating or photos through its getters returns the user's current
 * input at the time of the call.
 */
package com.raltelin.qianheshengyun.app.entity;

import android.widget.EditText;
import android.widget.RatingBar;

import com.raltelin.qianheshengyun.app.common.view.PhotoPickerView;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderCommentRspEntity;

public class CompleteCenterViewSetter {
    private EditText editText;
    private RatingBar ratingBar;
    private OrderCommentRspEntity.ProductItemListBean itemListBean;
    private  PhotoPickerView photopickerview;

    /**
     * Nothing is checked here, so any argument may be null, and the matching getter will then
     * return null.
     */
    public CompleteCenterViewSetter(EditText editText, RatingBar ratingBar,
                                    OrderCommentRspEntity.ProductItemListBean itemListBean, PhotoPickerView photopickerview) {
        this.editText = editText;
        this.ratingBar = ratingBar;
        this.itemListBean = itemListBean;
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

    /**
     * This accessor pair reads and writes itemListBean, although its name refers to an order goods
     * entity, so callers must use these method names to reach the bean.
     */
    public OrderCommentRspEntity.ProductItemListBean getOrderGoodsInfoEntity() {
        return itemListBean;
    }

    public void setOrderGoodsInfoEntity(OrderCommentRspEntity.ProductItemListBean itemListBean) {
        this.itemListBean = itemListBean;
    }


}
