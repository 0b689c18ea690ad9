package com.qiyukf.unicorn.api;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Qiyu customer-service SDK's product card (com.qiyukf.unicorn), not served. */
public class ProductDetail {

    private String title;
    private String desc;
    private String picture;
    private String url;
    private String note;
    private boolean alwaysSend;
    private boolean sendByUser;
    private int show;
    private List<Tag> tags = new ArrayList<>();

    /** A button on the card. */
    public static class Tag {
    }

    public static class Builder {
        private final ProductDetail detail = new ProductDetail();

        public Builder setTitle(String title) {
            detail.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            detail.desc = desc;
            return this;
        }

        public Builder setPicture(String picture) {
            detail.picture = picture;
            return this;
        }

        public Builder setUrl(String url) {
            detail.url = url;
            return this;
        }

        public Builder setNote(String note) {
            detail.note = note;
            return this;
        }

        public Builder setAlwaysSend(boolean alwaysSend) {
            detail.alwaysSend = alwaysSend;
            return this;
        }

        public Builder setSendByUser(boolean sendByUser) {
            detail.sendByUser = sendByUser;
            return this;
        }

        public Builder setShow(int show) {
            detail.show = show;
            return this;
        }

        public Builder setTags(List<Tag> tags) {
            detail.tags = tags;
            return this;
        }

        public ProductDetail build() {
            return detail;
        }
    }

    @Override
    public String toString() {
        return "ProductDetail{title=" + title + ", desc=" + desc + ", picture=" + picture + ", url=" + url
                + ", note=" + note + ", show=" + show + ", tags=" + tags.size() + '}';
    }
}
