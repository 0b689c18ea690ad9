/*
 * Serializable response body holding a show-type string, an int total page count and a list of
 * HomeRowContentEntity items. Each is private and has a getter and setter, and none of the three
 * depends on the others.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;

import java.io.Serializable;
import java.util.List;

public class GoodsCommentEntityResponse extends BaseResponse implements Serializable {

    private String homeShowType;
    /**
     * Because this is an int, it reads 0 when never set, and getTotalPage returns that 0 rather
     * than null.
     */
    private int totalPage;
    private List<HomeRowContentEntity> contentList;

    public String getHomeShowType() {
        return homeShowType;
    }

    public void setHomeShowType(String homeShowType) {
        this.homeShowType = homeShowType;
    }

    public List<HomeRowContentEntity> getContentList() {
        return contentList;
    }

    public void setContentList(List<HomeRowContentEntity> contentList) {
        this.contentList = contentList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

}
