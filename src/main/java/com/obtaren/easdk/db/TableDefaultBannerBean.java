package com.obtaren.easdk.db;

import android.graphics.Bitmap;
import com.obtaren.easdk.banner.BannerResourceBean;
import com.raizlabs.android.dbflow.structure.BaseModel;
import java.util.List;

/**
 * Default banner of a location (DBFlow table); bitmap and resource are parsed, not stored.
 */
public class TableDefaultBannerBean extends BaseModel {

    /**
     * Unlike TableBannerBean, this has no id, time window or events; locationId is its only
     * identifying field.
     */
    private String locationId;
    private int style;
    private String clickEvent;
    private String content;
    /**
     * resource is the raw JSON and resourceBean its parsed form; each is set separately.
     */
    private String resource;
    private List<Bitmap> bitmap;
    private BannerResourceBean resourceBean;

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getClickEvent() {
        return clickEvent;
    }

    public void setClickEvent(String clickEvent) {
        this.clickEvent = clickEvent;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public List<Bitmap> getBitmap() {
        return bitmap;
    }

    public void setBitmap(List<Bitmap> bitmap) {
        this.bitmap = bitmap;
    }

    public BannerResourceBean getResourceBean() {
        return resourceBean;
    }

    public void setResourceBean(BannerResourceBean resourceBean) {
        this.resourceBean = resourceBean;
    }
}
