/*
 * Response body wrapping a public list of ConsigneeReponseEntity items in the field adress, with a
 * toString that prints only that list.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.ConsigneeReponseEntity;

import java.util.List;

public class ConsigneeResponseEntity extends BaseResponse {
    public List<ConsigneeReponseEntity> adress;

    @Override
    public String toString() {
        return "ConsigneeResponseEntity{" +
                "adress=" + adress +
                '}';
    }
}
