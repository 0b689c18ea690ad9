/*
 * Pairs the cancel-shipment request entity with its response entity. Both are public fields, and
 * toString prints each through its own toString, with "null" for any field not yet set.
 */
package com.raltelin.qianheshengyun.app.entity.model;

import com.raltelin.qianheshengyun.app.entity.requestentity.CancelShipRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.CancelShipResponseEntity;

import java.io.Serializable;

/**
 * 取消发货model
 */
public class CancelShipModel implements Serializable {
    private static final long serialVersionUID = 3657181727752121298L;
    public CancelShipRequestEntity request;
    public CancelShipResponseEntity response;
    @Override
    public String toString() {
        return "CancelShipModel [request=" + request + ", response="
                + response + "]";
    }
}
