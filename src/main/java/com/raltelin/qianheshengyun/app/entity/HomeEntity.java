/*
 * Serializable holder for a flag, a status code and a list of HomeTagEntity items, exposed through
 * plain getters and setters.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;
import java.util.List;

public class HomeEntity implements Serializable {
    /**
     * Fixed version id keeps serialized instances readable across compatible class changes.
     */
    private static final long serialVersionUID = -5642848864810885609L;

    private int flag;
    private List<HomeTagEntity> list;
    private int status_code;

    @Override
    public String toString() {
        // Prints all three fields; the list prints through its elements' toString.
        return "HomeEntity [flag=" + flag + ", list=" + list + ", status_code=" + status_code + "]";
    }


    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public List<HomeTagEntity> getList() {
        return list;
    }

    public void setList(List<HomeTagEntity> list) {
        this.list = list;
    }

    public int getStatus_code() {
        return status_code;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }


}
