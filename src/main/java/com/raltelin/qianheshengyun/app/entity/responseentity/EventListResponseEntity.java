/*
 * Serializable response for a page of event products. It holds a description string, a list of
 * EventListGoodsEntity items, a PriceChooseObj list, the int display type with its matching value
 * string, and the page number and record count, both kept as strings.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.module.rushtobuy.entity.PriceChooseObj;

import java.io.Serializable;
import java.util.List;

/**
 * 活动列表返回实体类
 */
public class EventListResponseEntity extends BaseResponse implements Serializable {
	private static final long serialVersionUID = 2738332452931898365L;

	public String fullCutDescription;

	public List<EventListGoodsEntity> fullCutProduct;

	// 键 "addFullMoneyType" 0表示显示 “加xx元多件优惠” 提示 1表示显示“x件xx元”
	public int addFullMoneyType;

	public List<PriceChooseObj> priceList;
	// 键 "addFullMoney" 多件参与值
	public String addFullMoney;

	public String pageNum;

	public String recordNum;

	/**
	 * Prints only the description, the product list, the page number and the record count.
	 */
	@Override
	public String toString() {
		return "EventListResponseEntity{" +
				"fullCutDescription='" + fullCutDescription + '\'' +
				", fullCutProduct=" + fullCutProduct +
				", pageNum='" + pageNum + '\'' +
				", recordNum='" + recordNum + '\'' +
				'}';
	}
}
