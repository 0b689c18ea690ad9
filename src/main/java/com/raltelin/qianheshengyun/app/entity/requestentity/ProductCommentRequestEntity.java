package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;
import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class ProductCommentRequestEntity extends BaseRequest implements Serializable {
	public String gradeType;
	/**
	 * Paging goes out as a nested object and stays null when setPaging is never called.
	 */
	public PageOption paging;
	public String productCode;
	/**
	 * A primitive int, so it stays 0 unless setScreenWidth is called, and 0 is then the width
	 * sent.
	 */
	public int screenWidth;
	public String userCode;

	public void setGradeType(String gradeType) {
		this.gradeType = gradeType;
	}

	public void setPaging(PageOption paging) {
		this.paging = paging;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
}
