/*
 * Holds an ID-number verification request together with its response as one Serializable object;
 * both public fields start null and are set directly by callers, and toString joins their string
 * forms.
 */
package com.raltelin.qianheshengyun.app.entity.model;

import com.raltelin.qianheshengyun.app.entity.requestentity.VerifyIdNumberRequestEntitiy;
import com.raltelin.qianheshengyun.app.entity.responseentity.VerifyIdNumberResponseEntity;

import java.io.Serializable;

public class VerifyIdNumberModel implements Serializable {

    private static final long serialVersionUID = -2231912167106950765L;
    public VerifyIdNumberRequestEntitiy request;
    public VerifyIdNumberResponseEntity response;

    @Override public String toString() {
        return "AddAddressModel [request=" + request + ", response=" + response + "]";
    }
}
