package com.obtaren.easdk.event;

import java.util.List;
import com.obtaren.easdk.bean.HttpResponseBean;
import com.obtaren.easdk.db.TableTriggerEventBean;

/**
 * Answer with the trigger event rules.
 */
public class TriggerEventResponseBean extends HttpResponseBean {

    private List<TableTriggerEventBean> data;

    public List<TableTriggerEventBean> getData() {
        return data;
    }

    public void setData(List<TableTriggerEventBean> data) {
        this.data = data;
    }
}
