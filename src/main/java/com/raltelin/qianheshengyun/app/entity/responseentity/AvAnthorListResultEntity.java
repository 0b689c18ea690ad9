/*
 * Paged response body with public fields: the current page and the total page count as ints, and a
 * list of AvAnthorEntity items.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.AvAnthorEntity;

import java.io.Serializable;
import java.util.List;

public class AvAnthorListResultEntity extends BaseResponse implements Serializable {

    public int curPage;
    public int totalPage;
    public List<AvAnthorEntity> infos;
}
