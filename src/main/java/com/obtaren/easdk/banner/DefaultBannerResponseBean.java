/*
 * Response model that adds a list of TableDefaultBannerBean rows, under data, to the fields of
 * HttpResponseBean, in the same shape as BannerResponseBean.
 */
package com.obtaren.easdk.banner;

import com.obtaren.easdk.bean.HttpResponseBean;
import com.obtaren.easdk.db.TableDefaultBannerBean;

import java.util.List;

public class DefaultBannerResponseBean extends HttpResponseBean {
    private List<TableDefaultBannerBean> data;

    public List<TableDefaultBannerBean> getData() {
        return data;
    }

    public void setData(List<TableDefaultBannerBean> data) {
        this.data = data;
    }
}
