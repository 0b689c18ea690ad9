/*
 * Serializable group entry with a public typeCode, a typeTitle and an ArrayList of
 * CustomHelpListBean questions; CustomerAndHelpResponse holds a list of these entries.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.CustomHelpListBean;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomerServiceHelpResponse extends BaseResponse implements Serializable {
    public String typeCode;
    public String typeTitle;
    public ArrayList<CustomHelpListBean> questions;
}
