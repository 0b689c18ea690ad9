/*
 * Response body holding one list of AfterSaleList entries, read and written through getList and
 * setList rather than accessors named after the field.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;

import java.util.List;

public class AfterSaleDetailResponseEntity extends BaseResponse {
    private List<AfterSaleList> afterSaleList;

    public List<AfterSaleList> getList() {
        return afterSaleList;
    }

    public void setList(List<AfterSaleList> afterSaleList) {
        this.afterSaleList = afterSaleList;
    }
}
