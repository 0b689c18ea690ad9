package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.TextRefreshPart;

/**
 * Stand-in for SmartRefreshLayout's classic header (com.scwang.smartrefresh 1.1.x): a text line
 * that follows the pull-to-refresh states. It is the layout's header when none is set.
 */
public class ClassicsHeader extends TextRefreshPart implements RefreshHeader {

    public static String REFRESH_HEADER_PULLING = "下拉可以刷新";
    public static String REFRESH_HEADER_RELEASE = "释放立即刷新";
    public static String REFRESH_HEADER_REFRESHING = "正在刷新...";
    public static String REFRESH_HEADER_FINISH = "刷新完成";
    public static String REFRESH_HEADER_FAILED = "刷新失败";

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    /**
     * Only the text changes here; the library's ClassicsHeader also shows an arrow and a progress
     * image.
     */
    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(REFRESH_HEADER_PULLING);
    }

    @Override
    protected String textFor(RefreshState state) {
        switch (state) {
            case None:
            case PullDownToRefresh:
                return REFRESH_HEADER_PULLING;
            case ReleaseToRefresh:
                return REFRESH_HEADER_RELEASE;
            case RefreshReleased:
            case Refreshing:
                return REFRESH_HEADER_REFRESHING;
            default:
                return null;
        }
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        setText(success ? REFRESH_HEADER_FINISH : REFRESH_HEADER_FAILED);
        return 300;
    }
}
