/*
 * Serializable response body holding an int maxNum and a list of Item entries, both private and
 * reached through getters and setters.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.Item;

import java.io.Serializable;
import java.util.List;

public class GetPersonalBuyRecordResponseEntity extends BaseResponse implements Serializable {

    /**
     * Defaults to 0 until setMaxNum is called, so getMaxNum returns 0 on a fresh instance.
     */
    private int maxNum;
    private List<Item> infoList;


    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public List<Item> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<Item> infoList) {
        this.infoList = infoList;
    }
}
