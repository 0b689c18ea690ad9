/*
 * Paged response body with public int curPage and totalPage fields and a public list of
 * AvRoomEntity items.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.AvRoomEntity;

import java.io.Serializable;
import java.util.List;

public class AvRoomListResultEntity extends BaseResponse implements Serializable {

    public int curPage;
    public int totalPage;
    public List<AvRoomEntity> infos;
}
