package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * 订单实体对象
 * 
 */
public class OrderEntity implements Serializable{

	/**
	 * Fixed stream id, so stored order rows still deserialize after fields change.
	 */
	private static final long serialVersionUID = 9166263679244633618L;
	
	/**
	 * 订单编号
	 */
	private String orderfrom_num;
	
	/**
	 * 商品价格
	 * */
	private String final_price;
	
	/**
	 * 商品名称
	 * **/
	private String goods_name;
	
	/**
	 * 商品图片
	 * */
	private String img_url;
	
	/**
	 * 状态
	 * **/
	private String order_status;
	
	/**
	 * 时间
	 * */
	private String orderfrom_time;
	
	/**
	 * 用户
	 * **/
	private String user_name;
	
	/**
	 * 是否显示加号
	 */
	private boolean isAdd=false;

	public String getOrderfrom_num() {
		return orderfrom_num;
	}

	public void setOrderfrom_num(String orderfrom_num) {
		this.orderfrom_num = orderfrom_num;
	}

	/**
	 * The price is text, so callers must parse it before doing arithmetic, and no number
	 * formatting is applied here.
	 */
	public String getFinal_price() {
		return final_price;
	}

	public void setFinal_price(String final_price) {
		this.final_price = final_price;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getOrder_status() {
		return order_status;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	public String getOrderfrom_time() {
		return orderfrom_time;
	}

	public void setOrderfrom_time(String orderfrom_time) {
		this.orderfrom_time = orderfrom_time;
	}



	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	/**
	 * Boolean accessor pair named isAdd/setAdd, so bean-style tools that read the methods see a
	 * property called add, while the field itself is named isAdd.
	 */
	public boolean isAdd() {
		return isAdd;
	}

	public void setAdd(boolean isAdd) {
		this.isAdd = isAdd;
	}

	@Override
	public String toString() {
		return "OrderEntity [final_price=" + final_price + ", goods_name="
				+ goods_name + ", img_url=" + img_url + ", order_status="
				+ order_status + ", orderfrom_time=" + orderfrom_time
				+ ", user_name=" + user_name + ", orderfrom_num="
				+ orderfrom_num + ", isAdd=" + isAdd + "]";
	}


}
