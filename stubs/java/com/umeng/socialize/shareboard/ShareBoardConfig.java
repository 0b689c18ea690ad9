package com.umeng.socialize.shareboard;

/** Stand-in for Umeng share's board settings (com.umeng.socialize), not served. */
public class ShareBoardConfig {
    public static final int SHAREBOARD_POSITION_BOTTOM = 3;
    public static final int BG_SHAPE_NONE = 0;

    private String titleText = "分享到";
    private boolean titleVisible = true;
    private boolean cancelVisible = true;
    private int backgroundColor = 0xFFFFFFFF;

    public String getTitleText() {
        return titleText;
    }

    public boolean isTitleVisible() {
        return titleVisible;
    }

    public boolean isCancelVisible() {
        return cancelVisible;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public ShareBoardConfig setTitleText(String text) {
        titleText = text;
        return this;
    }

    public ShareBoardConfig setTitleVisibility(boolean visible) {
        titleVisible = visible;
        return this;
    }

    public ShareBoardConfig setCancelButtonVisibility(boolean visible) {
        cancelVisible = visible;
        return this;
    }

    /**
     * These three setters ignore their argument in this stub, unlike Umeng's board, which applies
     * them.
     */
    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        return this;
    }

    public ShareBoardConfig setShareboardPostion(int position) {
        return this;
    }

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        return this;
    }

    public ShareBoardConfig setShareboardBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }
}
