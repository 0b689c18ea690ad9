package com.raltelin.qianheshengyun.app.entity;

import com.raltelin.library.common.entity.SkuGoodsInfoEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * <b>功能描述：订单商品清单</b> 
 *
 */
public class OrderGoodsDetailInfo implements Serializable{
	/**
	 * A fixed serialVersionUID; the listed goods entities must also be Serializable.
	 */
	private static final long serialVersionUID = -3814919956851588538L;

	/**
	 * 商品总数
	 */
	private double totle;
	
	/**
	 * 订单商品列表
	 */
	private List<SkuGoodsInfoEntity> goodsInfos;

	/**
	 * @return the totle
	 */
	public double getTotle() {
		return totle;
	}

	/**
	 * @param totle the totle to set
	 */
	public void setTotle(double totle) {
		this.totle = totle;
	}

	/**
	 * @return the goodsInfos
	 */
	public List<SkuGoodsInfoEntity> getGoodsInfos() {
		return goodsInfos;
	}

	/**
	 * @param goodsInfos the goodsInfos to set
	 */
	public void setGoodsInfos(List<SkuGoodsInfoEntity> goodsInfos) {
		this.goodsInfos = goodsInfos;
	}

	@Override
	public String toString() {
		// Prints the goods list before the total.
		return "OrderGoodsDetailInfo [goodsInfos=" + goodsInfos + ", totle="
				+ totle + "]";
	}
	
}
