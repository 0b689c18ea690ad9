/*
 * Pairs a sale-info submission request with its response in one Serializable holder; both public
 * fields start null, and toString prints each through its own toString.
 */
package com.raltelin.qianheshengyun.app.entity.model;

import com.raltelin.qianheshengyun.app.entity.requestentity.SubmitSaleInfoRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.SubmitSaleInfoResponseEntity;

import java.io.Serializable;

public class SubmitSaleInfoModel implements Serializable {

    private static final long serialVersionUID = -6182856891742842212L;

    public SubmitSaleInfoRequestEntity request;

    public SubmitSaleInfoResponseEntity response;

    @Override public String toString() {
        return "SubmitSaleInfoModel [request=" + request + ", response=" + response + "]";
    }
}
