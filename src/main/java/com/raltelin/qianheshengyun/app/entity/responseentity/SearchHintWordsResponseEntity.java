/*
 * Response wrapping a list of SearchHintWordsBean entries; it reuses that bean's serialVersionUID
 * value, which links nothing since each class is checked separately.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索:点击[输入框区域]返回数据
 */

public class SearchHintWordsResponseEntity extends BaseResponse implements Serializable {
    private static final long serialVersionUID = 3751912151015023476L;
    public List<SearchHintWordsBean> list;

    @Override
    public String toString() {
        return "SearchHintWordsResponseEntity{" +
                "list=" + list +
                '}';
    }
}
