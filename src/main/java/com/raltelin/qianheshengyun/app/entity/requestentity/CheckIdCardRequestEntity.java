/*
 * Serializable ID-card check request holding one idNumber with a fixed serialVersionUID; toString
 * prints it together with the inherited api_key, api_token and buyerType.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;

import java.io.Serializable;

public class CheckIdCardRequestEntity extends BaseRequest implements Serializable{

    private static final long serialVersionUID = 6885477906232872909L;
    public String idNumber;

    @Override
    public String toString() {
        return "CheckIdCardRequestEntity [idNumber=" + idNumber + ", api_key=" + api_key + ", api_token=" + api_token + ", buyerType="
                        + buyerType + "]";
    }
    
    

}
