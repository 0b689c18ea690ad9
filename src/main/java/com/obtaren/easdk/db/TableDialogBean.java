package com.obtaren.easdk.db;

import android.graphics.Bitmap;
import com.obtaren.easdk.event.EventRuleBean;
import com.raizlabs.android.dbflow.structure.BaseModel;
import java.util.List;

/**
 * In-app dialog rule (DBFlow table); bitmap and pre-events are parsed, not stored.
 */
public class TableDialogBean extends BaseModel {

    private String id;
    private int style;
    private int type;
    private int count;
    /**
     * preEvents is the raw text and preEventsBean its parsed form; the setters do not keep them in
     * step.
     */
    private String preEvents;
    private String picture;
    private String h5Url;
    /**
     * Both times are kept as strings; their format is not checked here.
     */
    private String startTime;
    private String endTime;
    private String clickEvent;
    private String title;
    private String content;
    private String buttonLeft;
    private String buttonMiddle;
    private String buttonRight;
    private int closeDialogType;
    /**
     * Kept as raw text; nothing in this class parses it.
     */
    private String dialogRule;
    private String h5view;
    /**
     * A single Bitmap, not a list as in the banner tables.
     */
    private Bitmap bitmap;
    private List<EventRuleBean> preEventsBean;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getPreEvents() {
        return preEvents;
    }

    public void setPreEvents(String preEvents) {
        this.preEvents = preEvents;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getClickEvent() {
        return clickEvent;
    }

    public void setClickEvent(String clickEvent) {
        this.clickEvent = clickEvent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getButtonLeft() {
        return buttonLeft;
    }

    public void setButtonLeft(String buttonLeft) {
        this.buttonLeft = buttonLeft;
    }

    public String getButtonMiddle() {
        return buttonMiddle;
    }

    public void setButtonMiddle(String buttonMiddle) {
        this.buttonMiddle = buttonMiddle;
    }

    public String getButtonRight() {
        return buttonRight;
    }

    public void setButtonRight(String buttonRight) {
        this.buttonRight = buttonRight;
    }

    public int getCloseDialogType() {
        return closeDialogType;
    }

    public void setCloseDialogType(int closeDialogType) {
        this.closeDialogType = closeDialogType;
    }

    public String getDialogRule() {
        return dialogRule;
    }

    public void setDialogRule(String dialogRule) {
        this.dialogRule = dialogRule;
    }

    public String getH5view() {
        return h5view;
    }

    public void setH5view(String h5view) {
        this.h5view = h5view;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public List<EventRuleBean> getPreEventsBean() {
        return preEventsBean;
    }

    public void setPreEventsBean(List<EventRuleBean> preEventsBean) {
        this.preEventsBean = preEventsBean;
    }
}
