package com.raltelin.library.common.entity;

import java.io.Serializable;

/**
 * 搜索热词
 */
public class HotWord implements Serializable {

    /**
     * The field shares the class name and holds only the word text.
     */
    private String hotWord;

    public String getHotWord() {
        return hotWord;
    }

    public void setHotWord(String hotWord) {
        this.hotWord = hotWord;
    }
}
