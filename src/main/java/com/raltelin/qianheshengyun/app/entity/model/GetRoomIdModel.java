/*
 * Pairs the room-id request with its response. With no declared serialVersionUID, the JVM computes
 * one from the class structure, so editing the class changes the serialized form's identity.
 */
package com.raltelin.qianheshengyun.app.entity.model;

import com.raltelin.qianheshengyun.app.entity.requestentity.GetRoomIdRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.GetRoomIdResponseEntity;

import java.io.Serializable;

public class GetRoomIdModel implements Serializable {
    public GetRoomIdRequestEntity request;
    public GetRoomIdResponseEntity response;

    @Override
    public String toString() {
        return "GetRoomIdModel [request=" + request + ", response=" + response
                + "]";
    }
}
