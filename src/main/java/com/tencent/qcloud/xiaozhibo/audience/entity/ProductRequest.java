package com.tencent.qcloud.xiaozhibo.audience.entity;

import com.raltelin.library.common.entity.BaseRequest;

/**
 * Request of one page of a live room's products (ApiForGetLiveRoomProdList).
 */
public class ProductRequest extends BaseRequest {

    private String liveRoomId;
    /**
     * Stays 0 if never set; the audience screen asks for page 1.
     */
    private int page;

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
