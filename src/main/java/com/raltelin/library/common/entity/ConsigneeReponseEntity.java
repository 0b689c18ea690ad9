/*
 * Holds one delivery address and its recipient as public string fields, several of them in two
 * naming styles, such as area_code and areaCode. clone gives a field-by-field copy through
 * Object.clone, and toString prints most of the fields.
 */
package com.raltelin.library.common.entity;

import java.io.Serializable;

public class ConsigneeReponseEntity implements Serializable, Cloneable {

	private static final long serialVersionUID = 1744778512457026760L;

	public String address_id;// 收货地址id
	/**
	 * Defaults to "0" rather than null, so readers and toString see "0" before it is set.
	 */
	public String isdefault = "0"; // 是否默认收货地址
	public String id; // 字符串类型的收货地址id
	public String address;// 收货地址
	public String postcode;// 邮编
	public String mobile;// 目前也是手机号
	public String provinces;// # 省份
	public String city_name;
	public String prov_code;
	public String prov_name;
	public String area_name;// # 区域名称
	public String area_code;
	public String city_code;
	public String flag_default; // 是否默认收货地址
	public String receive_person; // 收货人
	public String idNumber;
	public String price; // 快递费用
	public String email; // 邮箱
	public String mobilephone; // 手机
	public String name; // 收货人
	public String street; // 购买时生成的订单信息 街道名称
	public String street_code; // 购买时生成的订单信息 街道code
	public String street_name; // 购买时生成的订单信息 街道名称
	public String areaCode;

	@Override
	public ConsigneeReponseEntity clone() {
		ConsigneeReponseEntity con=null;
		try {
			// Object.clone copies each field reference, and every field is an immutable String, so
			// fields of the copy can be reassigned without affecting the original.
			con= (ConsigneeReponseEntity) super.clone();
		} catch (CloneNotSupportedException e) {
			// The class implements Cloneable, so this branch is not reached; if it were, clone
			// would return null.
			e.printStackTrace();
		}
		return con;
	}
	
	@Override
	public String toString() {
		// street_code and street_name are not part of this text.
		return "Consignee [id=" + id + ", isdefault=" + isdefault + ", email="
				+ email + ", areaCode=" + areaCode + ", name=" + name
				+ ", street=" + street + ", postcode=" + postcode
				+ ", provinces=" + provinces + ", mobile=" + mobile
				+ ", prov_code=" + prov_code + ", city_name=" + city_name
				+ ", flag_default=" + flag_default + ", receive_person="
				+ receive_person + ", area_code=" + area_code + ", prov_name="
				+ prov_name + ", mobilephone=" + mobilephone + ", price="
				+ price + ", address_id=" + address_id + ", address="
				+ address + ", area_name=" + area_name + ", city_code="
				+ city_code + ",idNumber="+idNumber+"]";
	}

}
