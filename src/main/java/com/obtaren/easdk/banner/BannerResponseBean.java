/*
 * Response model that adds a list of TableBannerBean rows, under data, to the fields of
 * HttpResponseBean.
 */
package com.obtaren.easdk.banner;

import com.obtaren.easdk.bean.HttpResponseBean;
import com.obtaren.easdk.db.TableBannerBean;

import java.util.List;

public class BannerResponseBean extends HttpResponseBean {
    private List<TableBannerBean> data;

    public List<TableBannerBean> getData() {
        return data;
    }

    public void setData(List<TableBannerBean> data) {
        this.data = data;
    }

}
