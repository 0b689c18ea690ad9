package com.obtaren.easdk.banner;

/**
 * Text of a banner: text, colour ("#rrggbb") and alignment ("left", "middle", "right").
 */
public class BannerContentBean {

    private String text;
    /**
     * Kept as the raw string; nothing here checks the "#rrggbb" form.
     */
    private String color;
    private String alignmentType;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getAlignmentType() {
        return alignmentType;
    }

    public void setAlignmentType(String alignmentType) {
        this.alignmentType = alignmentType;
    }
}
