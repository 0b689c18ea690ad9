/*
 * Turns a flat recommendation list into two-column grid rows for display, pairing items in their
 * original order.
 */
package com.raltelin.qianheshengyun.app.module.order.utils;

import com.raltelin.qianheshengyun.app.entity.RecommendProduce;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐列表
 * 
 */
public class RecommendedUtils {

	public static List<GridItemBean> list2Grid(
			List<RecommendProduce> recommendList) {

		List<GridItemBean> gridItems = null;
		if (recommendList != null) {

			gridItems = new ArrayList<GridItemBean>();

			GridItemBean item = null;
			// Pairs consecutive items, so five products become rows (0,1), (2,3), (4,null); a null
			// list returns null and an empty list returns an empty list.
			for (int i = 0; i < recommendList.size(); i++) {

				RecommendProduce pitem = recommendList.get(i);

				if (item == null) {
					item = new GridItemBean();
					item.leftItem = pitem;
				} else {
					item.rightItem = pitem;

					gridItems.add(item);
					item = null;
				}
			}

			if (item != null) {// 奇数个
				gridItems.add(item);
			}

		}

		return gridItems;
	}

	/**
	 * rightItem stays null only in the final row of an odd-length list.
	 */
	public static class GridItemBean {
		public RecommendProduce leftItem = null;
		public RecommendProduce rightItem = null;
	}

}
