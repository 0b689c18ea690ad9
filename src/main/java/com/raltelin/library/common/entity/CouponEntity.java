package com.raltelin.library.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券列表实体
 */
public class CouponEntity extends BaseResponse implements Serializable {

    /**
     * Fixed serial version, so that serialized coupon lists stay compatible.
     */
    private static final long serialVersionUID = -1188511595867025642L;
    private String skipSignUrl;
    /** couponInfoList : 优惠券list
	*/
	private List<CouponInfoEntity> couponInfoList;
	/**
	 * Page indicator from the server. It defaults to 0 when absent.
	 */
	private int pagination;

	/**
	* 获取skipSignUrl
	* @return skipSignUrl skipSignUrl
	*/
	public String getSkipSignUrl() {
		return skipSignUrl;
	}


	/**
	* 设置skipSignUrl
	* @param skipSignUrl skipSignUrl
	*/
	public void setSkipSignUrl(String skipSignUrl) {
		this.skipSignUrl = skipSignUrl;
	}


	/**
	 * 获取pagination
	 * @return pagination pagination
	 */
	public int getPagination() {
		return pagination;
	}

	/**
	 * 设置pagination
	 * @param pagination pagination
	 */
	public void setPagination(int pagination) {
		this.pagination = pagination;
	}

	/**
	* 获取优惠券list
	* @return 优惠券list
	*/
	public List<CouponInfoEntity> getCouponInfoList() {
		// Returns the stored list as-is. It may be null if the response had no coupon list.
		return couponInfoList;
	}

	/**
	* 设置优惠券list
	* @param couponInfoList 优惠券list
	*/
	public void setCouponInfoList(List<CouponInfoEntity> couponInfoList) {
		this.couponInfoList = couponInfoList;
	}

	/**
	 * Leaves out skipSignUrl. Only the list and pagination are printed.
	 */
	@Override
	public String toString() {
		return "CouponEntity [couponInfoList=" + couponInfoList
				+ ", pagination=" + pagination + "]";
	}

}
