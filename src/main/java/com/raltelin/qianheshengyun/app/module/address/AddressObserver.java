/*
 * Receives address load results: state is one of the CODE constants, with a message, the consignee
 * list and the area code.
 */
package com.raltelin.qianheshengyun.app.module.address;

import com.raltelin.library.common.entity.ConsigneeReponseEntity;

import java.util.List;

public interface AddressObserver {

    int CODE_SUCCESS = 0;

    int CODE_ERROR_NET = 1;

    int CODE_ERROR_OTHER = 2;

    int CODE_ERROR_RETURN_HOME = 3;

    void onChanged(int state, String msg, List<ConsigneeReponseEntity> dataList, String areaCode);
}
