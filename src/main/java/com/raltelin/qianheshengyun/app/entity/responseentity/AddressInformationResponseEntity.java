/*
 * Serializable holder of one address record. Every value is a public String field that callers
 * read or write directly, and toString prints all the fields in declaration order for logging.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import java.io.Serializable;

public class AddressInformationResponseEntity implements Serializable {

	private static final long serialVersionUID = 5688954239909283271L;

	public String address_code;

	public String area_code;

	public String address_province;

	public String address_mobile;

	public String address_city;

	public String address_default;

	public String sort_num;

	public String address_postalcode;

	public String address_id;

	public String address_name;

	public String app_code;

	public String address_street;

	public String address_county;

	/**
	 * This is the only field that starts as an empty string rather than null, so an unset instance
	 * prints "idNumber=" with nothing after it while the other fields print "null".
	 */
	public String idNumber = "";

	@Override
	public String toString() {
		return "AddressInformationResponseEntity [address_code=" + address_code + ", area_code=" + area_code
				+ ", address_province=" + address_province + ", address_mobile=" + address_mobile + ", address_city="
				+ address_city + ", address_default=" + address_default + ", sort_num=" + sort_num
				+ ", address_postalcode=" + address_postalcode + ", address_id=" + address_id + ", address_name="
				+ address_name + ", app_code=" + app_code + ", address_street=" + address_street + ", address_county="
				+ address_county + ", idNumber=" + idNumber + "]";
	}

}
