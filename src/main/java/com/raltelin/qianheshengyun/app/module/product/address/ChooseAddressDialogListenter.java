/*
 * Callbacks from the address dialog: onChoose receives the picked province and city, and onClose
 * runs on dismissal.
 */
package com.raltelin.qianheshengyun.app.module.product.address;

import com.raltelin.qianheshengyun.app.entity.City;
import com.raltelin.qianheshengyun.app.entity.Province;

/**
 * 选择地址弹框接口
 *
 */
public interface ChooseAddressDialogListenter {
	
	public void onClose();
	
	public void onChoose(Province province, City city);

}
