/*
 * Address-list request that declares no fields of its own; it adds only a fixed serialVersionUID
 * and a toString that prints the inherited api_key, api_token and buyerType.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;

import java.io.Serializable;

public class AddressListRequestEntity extends BaseRequest implements Serializable {
    private static final long serialVersionUID = -4733781172870473849L;

    @Override public String toString() {
        return "AddressListRequest [api_key=" + api_key + ", api_token=" + api_token + ", buyerType=" + buyerType + "]";
    }

}
