package com.raltelin.qianheshengyun.app.common.view.goodsTags;

import java.io.Serializable;

/**
 * 一个规格标签的数据：属性类型（如颜色）id/名称、属性值编码和显示文字
 */
public class Tag implements Serializable {

    private int id;
    private boolean checked;
    private String title;
    private String code;
    private String tagTypeId;
    private String tagTypeName;
    private int backgroundResId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTagTypeId() {
        return tagTypeId;
    }

    public void setTagTypeId(String tagTypeId) {
        this.tagTypeId = tagTypeId;
    }

    public String getTagTypeName() {
        return tagTypeName;
    }

    public void setTagTypeName(String tagTypeName) {
        this.tagTypeName = tagTypeName;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    /** 与 SKU 的 keyValue 比对用的 “属性类型id=属性值编码” */
    public String getKeyValue() {
        return tagTypeId + "=" + code;
    }
}
