package com.obtaren.easdk.dialog;

import java.util.List;
import com.obtaren.easdk.bean.HttpResponseBean;
import com.obtaren.easdk.db.TableDialogBean;

/**
 * Answer with the in-app dialog rules.
 */
public class DialogResponseBean extends HttpResponseBean {

    /**
     * Null until it is set, for example when the answer has no data.
     */
    private List<TableDialogBean> data;

    public List<TableDialogBean> getData() {
        return data;
    }

    public void setData(List<TableDialogBean> data) {
        this.data = data;
    }
}
