package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class OrderConfirmCouponResponseEntity extends BaseResponse implements Serializable {
	public List<OrderConfirmCouponResponseEntity.CouponForGetListBean> couponForGetList;

	public List<OrderConfirmCouponResponseEntity.CouponForGetListBean> getCouponForGetList() {
		return couponForGetList;
	}

	public static class CouponForGetListBean implements Serializable {
		/**
		 * ifStore and status are ints that read as 0 when absent; the server defines their values.
		 */
		public int ifStore;
		public int status;
		/**
		 * money is a double, so an amount such as 0.1 is held only approximately; a missing key
		 * reads as 0.0.
		 */
		public double money;
		public String couponCode;
		public String activityCode;
		/**
		 * Start and end times stay unparsed Strings.
		 */
		public String startTime;
		public String endTime;
		public String actionType;
		public String moneyType;
		public String couponTypeCode;

		public int getIfStore() {
			return ifStore;
		}

		public int getStatus() {
			return status;
		}

		public double getMoney() {
			return money;
		}

		public String getCouponCode() {
			return couponCode;
		}

		public String getActivityCode() {
			return activityCode;
		}

		public String getStartTime() {
			return startTime;
		}

		public String getEndTime() {
			return endTime;
		}

		public String getActionType() {
			return actionType;
		}

		public String getMoneyType() {
			return moneyType;
		}

		public String getCouponTypeCode() {
			return couponTypeCode;
		}
	}
}
