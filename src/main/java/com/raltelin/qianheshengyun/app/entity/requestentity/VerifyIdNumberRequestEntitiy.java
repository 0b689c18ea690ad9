/*
 * Sends an idNumber and an operFlag for an identity check. The note on operFlag marks 0 and 1 as
 * the two allowed values.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;

/**
 * 验证身份证信息
 */
public class VerifyIdNumberRequestEntitiy extends BaseRequest {


    public String idNumber;
    // 成功标识 0 上海 1非上海
    public String operFlag;


    @Override
    public String toString() {
        // Includes the inherited api_key, api_token and buyerType in the output.
        return "VerifyIdNumberRequestEntitiy [idNumber=" + idNumber + ", operFlag=" + operFlag + ", api_key=" + api_key
                + ", api_token=" + api_token + ", buyerType=" + buyerType + "]";
    }

}
