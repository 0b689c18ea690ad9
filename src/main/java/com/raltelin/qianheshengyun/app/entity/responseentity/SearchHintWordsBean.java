/*
 * Serializable holder for one search hint word entry: its text, a click type and value, and begin
 * and end times, all as public Strings.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import java.io.Serializable;

/**
 * 搜索:点击[输入框区域]返回数据
 */

public class SearchHintWordsBean implements Serializable {
    private static final long serialVersionUID = 3751912151015023476L;
    public String begin_time;

    public String click_type;

    public String click_value;

    public String end_time;

    public String words;

    /**
     * Quotes each field, so a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "SearchHintWordsBean{" +
                "begin_time='" + begin_time + '\'' +
                ", click_type='" + click_type + '\'' +
                ", click_value='" + click_value + '\'' +
                ", end_time='" + end_time + '\'' +
                ", words='" + words + '\'' +
                '}';
    }
}
