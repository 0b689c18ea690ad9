package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.OrderStateNumberEntity;
import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class OrderNumberInterfaceEntity extends BaseResponse implements Serializable {
	public int couponCount;
	public String custLvl;
	public String czjTotal;
	public String expireIntegral;
	public String hbTotal;
	public String integralTotal;
	public List<OrderStateNumberEntity> list;
	public OrderNumberInterfaceEntity.PlusInfoBean plusInfo;
	/**
	 * Reads 0 when the key is absent.
	 */
	public int plusShowFlag;
	public String withdrawableAmount;

	/**
	 * Static so Gson and Java serialization can build it without an enclosing instance; its fields
	 * are keys inside the plusInfo object.
	 */
	public static class PlusInfoBean implements Serializable {
		public String name;
		public int stat;
		public String productCode;

		public String getName() {
			return name;
		}

		public int getStat() {
			return stat;
		}

		public String getProductCode() {
			return productCode;
		}
	}
}
