/*
 * Serializable response body carrying a single public room_id String.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;

import java.io.Serializable;

public class GetRoomIdResponseEntity extends BaseResponse implements Serializable {

    public String room_id;

}
